package graphics

/** Tinting helpers for drawables: AndroidX's DrawableCompat (wrap, setTintMode, ...). */
typealias DrawableHelper = androidx.core.graphics.drawable.DrawableCompat
