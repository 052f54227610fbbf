package color

/** An RGB color as a vector, components in 0..1. */
class ColorVector(@JvmField val r: Float, @JvmField val g: Float, @JvmField val b: Float)
