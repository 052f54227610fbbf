package com.valmevik.camera.preview

import com.valmevik.camera.edit.activity.PhotoEditActivity

/** The item the editor was last opened for from the popup preview (cleared before each launch). */
private var lastEditSource: Any? = null

var PhotoEditActivity.Companion.editSource: Any?
    get() = lastEditSource
    set(value) {
        lastEditSource = value
    }
