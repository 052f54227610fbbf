package flow.combine

/**
 * Keeps one slot per active collector. Slots are reused once freed; the array starts with
 * newSlotArray() and doubles when every slot is taken.
 */
abstract class SlotFlow<S : SlotFlow.Slot> {

    /** A collector's place in a SlotFlow; both calls run under the flow's lock. */
    abstract class Slot {
        /** Takes this slot if it is free; false if another collector holds it. */
        abstract fun allocateLocked(): Boolean

        abstract fun freeLocked()
    }

    @JvmField
    protected var slots: Array<S?>? = null

    protected var nCollectors: Int = 0
        private set

    private var nextIndex = 0

    protected abstract fun createSlot(): S

    protected abstract fun newSlotArray(): Array<S?>

    protected fun allocateSlot(): S = synchronized(this) {
        val current = slots
        val array = when {
            current == null -> newSlotArray().also { slots = it }
            nCollectors >= current.size -> current.copyOf(2 * current.size).also { slots = it }
            else -> current
        }
        var index = nextIndex
        var slot: S
        while (true) {
            slot = array[index] ?: createSlot().also { array[index] = it }
            index++
            if (index >= array.size) index = 0
            if (slot.allocateLocked()) break
        }
        nextIndex = index
        nCollectors++
        slot
    }

    protected fun freeSlot(slot: S) {
        synchronized(this) {
            nCollectors--
            if (nCollectors == 0) nextIndex = 0
            slot.freeLocked()
        }
    }
}
