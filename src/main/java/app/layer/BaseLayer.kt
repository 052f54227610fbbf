package app.layer

/**
 * A drawing layer of the mask editor: it owns one bitmap (an android.graphics.Bitmap, or null until
 * one is set) that the layer draws into or merges masks into. kind tells the layer roles apart
 * (1 = a bitmap layer).
 */
open class BaseLayer(@JvmField val kind: Int) {
    var bitmap: Any? = null
}
