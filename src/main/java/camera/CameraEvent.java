/*
 * Enumerates camera video and mode events; getEntries exposes the values() array, wrapped once at
 * class load.
 */
package camera;

import telemetry.EnumEntriesFactory;

public enum CameraEvent {
    SetVideoFPS,
    SwitchToVideoMode,
    SwitchToPhotoMode,
    AfterUpdateCameraVideoMode,
    Test60FPS;

    private static final kotlin.enums.EnumEntries $ENTRIES = EnumEntriesFactory.entriesOf(values());

    public static kotlin.enums.EnumEntries getEntries() {
        return $ENTRIES;
    }
}
