package insets

/** androidx.core's Insets (TaggedHolder's window-insets roles). */
typealias Insets = androidx.core.graphics.Insets
