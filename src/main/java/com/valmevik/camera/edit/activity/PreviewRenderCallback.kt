package com.valmevik.camera.edit.activity

/** What a preview run's render step reads: the editor, and when the run started (for its log). */
class PreviewRenderCallback(val startTime: Long, val activity: PhotoEditActivity)
