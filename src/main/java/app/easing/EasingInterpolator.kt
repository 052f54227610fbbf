package app.easing

/**
 * The end action of an animation that needs none (the HSL loupe's scale in and out, kind 0):
 * ImageViewUtils.animateProperty always takes one.
 */
class EasingInterpolator(val kind: Int) : () -> Unit {
    override fun invoke() {
    }
}
