package androidx.media3.common

/** media3's Format under its shrunk name. */
typealias b_2 = Format
