/*
 * Lists the three capture modes, normal, time-lapse and light trail, with getEntries over
 * values().
 */
package camera;

import telemetry.EnumEntriesFactory;

public enum CaptureMode {
    Normal,
    TimeLapse,
    LightTrail;

    private static final kotlin.enums.EnumEntries $ENTRIES = EnumEntriesFactory.entriesOf(values());

    public static kotlin.enums.EnumEntries getEntries() {
        return $ENTRIES;
    }
}
