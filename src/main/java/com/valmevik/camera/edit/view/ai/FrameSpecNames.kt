package com.valmevik.camera.edit.view.ai

import app.frame.FrameSpec

/*
 * The AI panel's names for a slider spec's value: FrameSpec keeps it as progress (getValue() is the
 * mapped size), so refreshAdjustItems' copy leaves it as it is and only marks the spec ready.
 */
internal var FrameSpec.value: Float
    get() = progress
    set(v) { progress = v }

internal val FrameSpec._value: Float get() = progress
