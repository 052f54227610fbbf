package imageutil

/** The point helpers (distance …) under the name the split-tone page imports. */
typealias ImageUtils = geometry.ImageUtils
