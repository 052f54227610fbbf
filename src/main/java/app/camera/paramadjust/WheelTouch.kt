package app.camera.paramadjust

import com.valmevik.camera.camera.view.paramadjust.CameraWheelView

/** Marks the wheel as touched or released (releasing lets camera updates move it again). */
fun CameraWheelView.setIsTouching(touching: Boolean) {
    isTouching = touching
}
