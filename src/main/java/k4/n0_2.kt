package k4

/** androidx Transition.TransitionNotification: f tells [listener] one event of [transition]. */
fun interface n0_2 {
    fun f(listener: l0_2, transition: o0_2)
}
