package app.image

import android.graphics.Bitmap

/** What the save path's image providers yield: the decoded/rendered bitmap (MediaSaveHelper.saveMultipleImages). */
typealias ImageDecodeResult = Bitmap
