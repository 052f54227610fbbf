package m4

import color.ColorVector

/** Style value read from XML (the constants are za.q_2); the companion holds ColorVector arithmetic. */
interface a {
    companion object {
        /** [v] scaled by [k]. */
        @JvmStatic
        fun t(v: ColorVector, k: Float): ColorVector = ColorVector(v.r * k, v.g * k, v.b * k)

        /** Component-wise sum. */
        @JvmStatic
        fun o(x: ColorVector, y: ColorVector): ColorVector = ColorVector(x.r + y.r, x.g + y.g, x.b + y.b)
    }
}
