package camera;

import telemetry.EnumEntriesFactory;

/**
 * values() lists constants in declaration order, so reordering them changes $ENTRIES.
 */
public enum CaptureMode {
    Normal,
    TimeLapse,
    LightTrail;

    private static final sl.a $ENTRIES = EnumEntriesFactory.entriesOf(values());

    public static sl.a getEntries() {
        return $ENTRIES;
    }
}
