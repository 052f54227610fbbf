package model

/** Which hand the camera controls are laid out for; the manual-control wheel sits on the other side. */
object HandMode {
    /** True in left-hand mode (controls on the left); right-hand by default. */
    @JvmStatic
    var isLeftHand: Boolean = false
}
