/*
 * Enumerates camera actions, from zoom, camera switching and format or size changes to lifecycle
 * and surface events and the burst, time-lapse, light-trail and scan modes; getEntries returns
 * entries built once from values().
 */
package camera;

import telemetry.EnumEntriesFactory;

public enum CameraAction {
    SetZoom,
    SwitchFrontBackCamera,
    SetCaptureMode,
    SetPhotoSaveFormat,
    FragmentOnStart,
    SetMode,
    CameraViewShowUp,
    SurfaceTexturePrepared,
    SetAspectRatio,
    SetVideoResolution,
    OnSurfaceCreated,
    SetFps,
    CameraPermissionGranted,
    SetPhotoSize,
    RestartCamera,
    BurstMode,
    TimeLapse,
    LightTrail,
    ScanFinish;

    private static final kotlin.enums.EnumEntries $ENTRIES = EnumEntriesFactory.entriesOf(values());

    public static kotlin.enums.EnumEntries getEntries() {
        return $ENTRIES;
    }
}
