package scale

import app.camera.delegate.CameraDelegate

/**
 * The vertical ruler's scroll listener: ScrollViewCustomView takes a CameraDelegate whose target is
 * the VerticalScaleScrollView it belongs to, and reads the ruler's state through it.
 */
typealias ScrollChangeListener = CameraDelegate
