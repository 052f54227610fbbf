package camera;

import telemetry.EnumEntriesFactory;

/**
 * $ENTRIES follows declaration order; inserting a constant shifts the positions of later ones.
 */
public enum CameraEvent {
    SetVideoFPS,
    SwitchToVideoMode,
    SwitchToPhotoMode,
    AfterUpdateCameraVideoMode,
    Test60FPS;

    private static final sl.a $ENTRIES = EnumEntriesFactory.entriesOf(values());

    public static sl.a getEntries() {
        return $ENTRIES;
    }
}
