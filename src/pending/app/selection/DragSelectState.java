package app.selection;

import telemetry.EnumEntriesFactory;

/**
 * Drag-select phases. getEntries returns one instance built once from values().
 */
public enum DragSelectState {
    Idle,
    Selection,
    Scroll;

    private static final sl.a $ENTRIES = EnumEntriesFactory.entriesOf(values());

    public static sl.a getEntries() {
        return $ENTRIES;
    }
}
