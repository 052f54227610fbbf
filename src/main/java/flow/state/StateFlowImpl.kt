/*
 * Holds one current value and lets collectors observe its changes, each through a slot allocated
 * on collect and freed when collection ends. Writers go through setValueInternal, which stores the
 * value under the lock and then walks the slots, either marking each one pending or resuming the
 * collector suspended in it. A collector emits the value and then swaps its slot back to NONE: a
 * pending mark sends it round the loop again, and otherwise it parks a waiter in the slot until a
 * writer resumes it. A null value is stored as FlowSymbols.NULL and mapped back to null on reads.
 */
@file:OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)

package flow.state

import channels.BufferOverflow
import coroutines.CancellableWaiter
import coroutines.JobHandleImpl
import coroutines.JobHandleKey
import flow.combine.BufferedFlow
import flow.combine.FlowSymbols
import flow.combine.LazyMap
import flow.combine.SlotFlow
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.coroutineContext
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater

class StateFlowImpl(initialState: Any?) : SlotFlow<SlotImpl>(), LiveDataObserver, FlowSource<Any?>,
    LazyMap {

    /**
     * Must stay volatile because stateUpdater is built on this field.
     */
    @Volatile
    private var _state: Any?
    private var version = 0

    override fun fuse(
        context: CoroutineContext,
        capacity: Int,
        onBufferOverflow: BufferOverflow
    ): FlowSource<Any?> {
        // Fusion keeps this flow unbuffered for capacity 0, 1 or -2 with DROP_OLDEST and for
        // capacity 0 or -3 with SUSPEND; anything else, such as 64 with SUSPEND, is wrapped in a
        // BufferedFlow.
        if (((capacity < 0 || capacity >= 2) && capacity != -2) || onBufferOverflow != BufferOverflow.DROP_OLDEST) {
            return if ((capacity != 0 && capacity != -3) || onBufferOverflow != BufferOverflow.SUSPEND) {
                BufferedFlow(
                    this, context, capacity,
                    onBufferOverflow
                )
            } else this
        }
        return this
    }

    override fun resetReplayCache() {
        throw UnsupportedOperationException("MutableStateFlow.resetReplayCache is not supported")
    }

    /**
     * Never fails, because storing a value never waits for collectors.
     */
    override fun tryEmit(value: Any?): Boolean {
        setValueInternal(value)
        return true
    }

    override suspend fun collect(collector: FlowCollector<Any?>) {
        val slot = allocateSlot()
        try {
            // Checked on each pass, so a cancelled collector throws its job's cancellation
            // exception before emitting again, and finally still frees the slot.
            val collectorJob = coroutineContext[JobHandleKey]
            var newState: Any? = null
            while (true) {
                // Despite its name, this holds the current state value, not the version counter.
                val version = stateUpdater.get(this)
                if (collectorJob != null && !collectorJob.isActive) {
                    throw (collectorJob as JobHandleImpl).getCancellationException()
                }
                // Values are compared with equals, so a new but equal value is not emitted twice;
                // the first pass always emits.
                if (newState == null || newState != version) {
                    collector.emit(
                        if ((version === FlowSymbols.NULL)
                        ) null else version
                    )
                    newState = version
                }
                // Consume a pending update, or suspend until the next one arrives
                val pending = SlotImpl.stateUpdater.getAndSet(slot, StateFlows.NONE)!!
                // PENDING means a change arrived since the last check, so the loop rereads the
                // state without suspending.
                if (pending !== StateFlows.PENDING) {
                    suspendCoroutineUninterceptedOrReturn<Unit> { continuation ->
                        val waiter = CancellableWaiter(1, continuation.intercepted())
                        waiter.initCancellability()
                        while (true) {
                            if (SlotImpl.stateUpdater.compareAndSet(slot, StateFlows.NONE, waiter)) {
                                break
                            }
                            // If the compare-and-set failed because a writer already marked the
                            // slot, the waiter is resumed at once so that update is not missed.
                            if (SlotImpl.stateUpdater.get(slot) !== StateFlows.NONE) {
                                waiter.resumeWith(Result.success(Unit))
                                break
                            }
                        }
                        waiter.getResult()
                    }
                }
            }
        } finally {
            freeSlot(slot)
        }
    }

    override fun createSlot(): SlotImpl {
        return SlotImpl()
    }


    override suspend fun emit(value: Any?) {
        // Never suspends; it only stores the value.
        setValueInternal(value)
    }

    override fun newSlotArray(): Array<SlotImpl?> {
        // The initial slot array holds two entries.
        return arrayOfNulls(2)
    }

    override fun getValue(): Any? {
        val version: Any = stateUpdater.get(this)
        return if (version === FlowSymbols.NULL) null else version
    }

    private fun setValueInternal(value: Any?) {
        // _state itself is never set to null here.
        val newVersion = value ?: FlowSymbols.NULL
        var currentVersion = 0
        var currentSlots: Array<SlotImpl?>? = null
        synchronized(this) {
            // A value equal to the current one returns early and wakes no collector.
            if (stateUpdater.get(this) == newVersion) return
            stateUpdater.set(this, newVersion)
            currentVersion = version
            // An odd version means another caller is already notifying the slots
            if ((currentVersion and 1) != 0) {
                // Adding 2 keeps the number odd but changes it, so the running notifier sees the
                // change: from 1 it becomes 3, and that notifier loops again instead of finishing.
                version = currentVersion + 2
                return
            }
            // An even version becomes odd, which makes this caller the notifier; from 0 it becomes
            // 1.
            currentVersion++
            version = currentVersion
            currentSlots = slots
        }
        while (true) {
            currentSlots?.let { slotArray ->
                for (slot in slotArray) {
                    if (slot == null) continue
                    // Mark the slot as pending, or wake up its suspended collector
                    while (true) {
                        // A slot whose state is null is left untouched.
                        val slotState = SlotImpl.stateUpdater.get(slot) ?: break
                        if (slotState === StateFlows.PENDING) break
                        if (slotState === StateFlows.NONE) {
                            if (SlotImpl.stateUpdater.compareAndSet(slot, slotState, StateFlows.PENDING)) break
                        } else if (SlotImpl.stateUpdater.compareAndSet(slot, slotState, StateFlows.NONE)) {
                            (slotState as CancellableWaiter).resumeWith(Result.success(Unit))
                            break
                        }
                    }
                }
            }
            synchronized(this) {
                // If no other write changed the version during the pass, moving to the next even
                // number ends the notify. Otherwise the loop rereads the slots and repeats so the
                // newer value reaches every collector: a version of 3 is picked up here and ends
                // as 4 on the next pass.
                if (version == currentVersion) {
                    version = currentVersion + 1
                    return
                }
                currentSlots = slots
                currentVersion = version
            }
        }
    }

    companion object {
        /**
         * Field updater over _state, used by the reads in collect and getValue and the writes in
         * setValueInternal.
         */
        val stateUpdater: AtomicReferenceFieldUpdater<StateFlowImpl, Any> =
            AtomicReferenceFieldUpdater.newUpdater(
                StateFlowImpl::class.java,
                Any::class.java, "_state"
            )
    }

    init {
        _state = initialState
    }
}
