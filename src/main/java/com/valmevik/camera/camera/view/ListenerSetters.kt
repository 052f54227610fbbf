package com.valmevik.camera.camera.view

import app.camera.ui.CameraObserver
import app.camera.ui.CameraUiMarker
import app.exif.ShotButtonState
import com.valmevik.camera.camera.view.paramadjust.CameraWheelView
import paramadjust.ParamAdjustListener

/*
 * The camera preview sets its child views' listener properties in setter form
 * (zoomView.setListener(...)); these are those forms.
 */

fun CameraZoomView.setListener(listener: CameraObserver?) {
    this.listener = listener
}

fun CameraWheelView.setListener(listener: ParamAdjustListener?) {
    this.listener = listener
}

fun CameraThumbnailContainerView.setListener(listener: CameraUiMarker?) {
    this.listener = listener
}

fun ShotButton.setStateChangeListener(listener: ((ShotButtonState) -> Unit)?) {
    stateChangeListener = listener
}
