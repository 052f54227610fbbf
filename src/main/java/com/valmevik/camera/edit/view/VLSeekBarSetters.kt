package com.valmevik.camera.edit.view

import app.photoedit.ui.SeekBarListener

/*
 * The editor's panels set a bar's listener in setter form (seekBar.setListener(...)).
 */

fun VLSeekBar.setListener(listener: SeekBarListener?) {
    this.listener = listener
}

/** A slider list's listener in setter form (the frame panel's list). */
fun AdjustSeekBarRecyclerView.setListener(listener: app.photoedit.ui.EffectListener?) {
    this.listener = listener
}
