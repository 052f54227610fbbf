package app.graphics

/** Four inset sizes (left, top, right, bottom); NONE is all zero. */
typealias InsetValues = androidx.core.graphics.Insets
