/*
 * Holds one pop-menu row: icon sources, label, selection and badge flags, and an optional click
 * action.
 */
package app.camera.delegate

import android.graphics.Bitmap

data class CameraPopMenuViewItemData(
    val imageResId: Int,
    val text: String,
    val isSelected: Boolean,
    val isTintIconImage: Boolean = false,
    val imageResIdForNotSelected: Int = 0,
    val isPro: Boolean = false,
    val imageBitmap: Bitmap? = null,
    val clickRunnable: Runnable?
){
    /**
     * Declared in the body, these flags are left out of equals, hashCode, copy and toString, so
     * rows differing only here compare equal.
     */
    var isTitle = false
    var showRedDot = false
    var showCheckIcon = false
}
