package app.camera.filter2

/**
 * Merged dispatcher: one class plays several callback roles, chosen by kind, each acting on
 * target (callers build it as ActionDispatcher(kind, target) and read target back). So far only
 * its type is used here, as the kernel handed to ui.refresh.RefreshComponent.onInitialized; the
 * other roles come in with their callers.
 */
class ActionDispatcher(@JvmField val kind: Int, @JvmField val target: Any?) : fh.f_2 {
    /**
     * Kind 0 as a popup's life callback (the filter introduction popup, VerticalFilterAdapter):
     * once the popup is dismissed, the action it was opened with runs (target, a () -> Unit or null).
     */
    @Suppress("UNCHECKED_CAST")
    override fun onDismiss() {
        when (kind) {
            0 -> (target as (() -> Unit)?)?.invoke()
        }
    }
}
