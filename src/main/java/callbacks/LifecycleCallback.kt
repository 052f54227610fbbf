package callbacks

/** Told when its host (activity or fragment) starts and stops. */
interface LifecycleCallback {
    fun onStart()
    fun onStop()
}
