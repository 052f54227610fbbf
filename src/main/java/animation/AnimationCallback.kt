package animation

/**
 * End action handed to ImageViewUtils.animateProperty (an R8-merged lambda class; id 5 is the
 * colour pie's ring animation, which needs nothing done when it ends).
 */
class AnimationCallback(private val id: Int) : () -> Unit {
    override fun invoke() {
    }
}
