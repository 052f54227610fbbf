/*
 * Bundles a pop menu's items with its icon size and its icon and check-mark display flags.
 */
package app.camera.delegate

data class MenuSetting(
    val list: ArrayList<CameraPopMenuViewItemData>,
    val iconSizeDP: Float = 30f,
    val showIcon: Boolean = true,
    val showCheckIcon: Boolean = false
)
