package app.frame

import app.filter2.LutFilter

/** The LUT strength, for callers that read it through its getter name. */
fun LutFilter.getStrength(): Float = strength
