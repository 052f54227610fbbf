package flow.state

import flow.combine.SlotFlow
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater

/**
 * A collector's slot in StateFlowImpl. _state is null while free, then StateFlows.NONE,
 * StateFlows.PENDING or the collector's suspended CancellableWaiter.
 */
class SlotImpl : SlotFlow.Slot() {
    @Volatile
    @JvmField
    var _state: Any? = null

    override fun allocateLocked(): Boolean {
        if (stateUpdater.get(this) != null) return false
        stateUpdater.set(this, StateFlows.NONE)
        return true
    }

    override fun freeLocked() {
        stateUpdater.set(this, null)
    }

    companion object {
        @JvmField
        val stateUpdater: AtomicReferenceFieldUpdater<SlotImpl, Any?> =
            AtomicReferenceFieldUpdater.newUpdater(SlotImpl::class.java, Any::class.java, "_state")
    }
}
