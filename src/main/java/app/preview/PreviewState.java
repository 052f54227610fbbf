/*
 * Lifecycle states INIT, READY and RELEASE; getEntries returns one cached entries list built from
 * values().
 */
package app.preview;

import telemetry.EnumEntriesFactory;

public enum PreviewState {
    INIT, READY, RELEASE;

    private static final kotlin.enums.EnumEntries $ENTRIES = EnumEntriesFactory.entriesOf(values());

    public static kotlin.enums.EnumEntries getEntries() {
        return $ENTRIES;
    }
}
