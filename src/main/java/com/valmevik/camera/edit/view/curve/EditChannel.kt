package com.valmevik.camera.edit.view.curve

/** Channel the curve editor edits; index is the editor's activeCurveIndex. */
enum class EditChannel(val index: Int) {
    RGB(0),
    RED(1),
    GREEN(2),
    BLUE(3)
}
