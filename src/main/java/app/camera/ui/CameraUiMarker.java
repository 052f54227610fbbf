package app.camera.ui;

/** 标记接口 */
public interface CameraUiMarker {}
