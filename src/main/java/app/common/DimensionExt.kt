package app.common

import app.util4.DisplayHelper

/** This many dp in pixels. */
fun Float.dpToPxFloat(): Float = DisplayHelper.dpToPxFloat(this)
