package app.holder

/**
 * The callbacks of TaggedHolder's app roles that no other interface declares: showCameraPanel is the
 * new-filter popup's answer (primary = the filter picked before the popup, secondary = the
 * CameraTabFragment: shows the camera when the user went on with another filter); logBlank and
 * onCancelled are its no-op answers. Nothing in the tree calls them yet.
 */
interface SrcViewUpdateListener {
    fun showCameraPanel()

    fun logBlank()

    fun onCancelled()
}
