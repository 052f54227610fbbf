package color

/** Hue, saturation and value, each in 0..1. */
class HsvColor {
    @JvmField var h: Float = 0f
    @JvmField var s: Float = 0f
    @JvmField var v: Float = 0f
}
