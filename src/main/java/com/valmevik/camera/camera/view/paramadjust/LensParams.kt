package com.valmevik.camera.camera.view.paramadjust

import app.camera.ui.ZoomRange
import camera.CameraCharacteristicsHelper
import camera.CameraController2
import camera.CameraInfo
import com.valmevik.camera.camera.view.CameraZoomView
import ui.ZoomGroup

// The zoom wheel's names for the controller's lenses (camera.CameraInfo) and their helper.

/** The lenses of the camera facing in use. */
val CameraController2.lensManager: CameraCharacteristicsHelper
    get() = getCameraCharacteristicsHelper()

/** The physical lenses facing the way the controller looks now. */
val CameraCharacteristicsHelper.lenses: List<CameraInfo>
    get() = if (controller.isFrontCamera) frontCameras else backCameras

/** The lens the controller would open for its current zoom. */
fun CameraCharacteristicsHelper.findSuitableLens(): CameraInfo? = getProperlyCameraId()

val CameraInfo.zoom: Float
    get() = zoomRatio

val CameraInfo.isLogical: Boolean
    get() = logical

fun CameraInfo.getPhysicalLenses(): List<CameraInfo> = physicalCameras

/** The lens's 35 mm equivalent focal length, rounded (CameraInfo keeps it as sensorIndex). */
fun CameraInfo.getEquivalentFocalLength(): Int = sensorIndex

/** Hands the zoom groups to the zoom buttons, one button per group, each starting at its first point. */
fun CameraZoomView.setZoomGroups(groups: List<ZoomGroup>) {
    updateList(groups.map { group ->
        ZoomRange().apply {
            for ((zoom, focal) in group.points) {
                if (focal != null) points.add(Pair(zoom, focal))
            }
        }
    })
}

/** The lenses of the facing in use, as the param bar reads them. */
val CameraCharacteristicsHelper.cameraInfos: List<CameraInfo>
    get() = lenses
