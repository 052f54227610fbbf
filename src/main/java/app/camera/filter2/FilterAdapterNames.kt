package app.camera.filter2

import app.filter2.LutFilter

/** [LutFilter.previewRes] in the call form the vertical filter list uses (0 = no bundled preview). */
fun LutFilter.getPreviewRes(): Int = previewRes
