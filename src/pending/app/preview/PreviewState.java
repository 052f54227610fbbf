package app.preview;

import telemetry.EnumEntriesFactory;

/**
 * Stages of a preview; getEntries returns a list built once from values().
 */
public enum PreviewState {
    INIT, READY, RELEASE;

    private static final sl.a $ENTRIES = EnumEntriesFactory.entriesOf(values());

    public static sl.a getEntries() {
        return $ENTRIES;
    }
}
