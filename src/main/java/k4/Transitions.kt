package k4

/** androidx Transition. */
typealias o0_2 = androidx.transition.Transition

/** androidx Transition.TransitionListener. */
typealias l0_2 = androidx.transition.Transition.TransitionListener
