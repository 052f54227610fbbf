/*
 * Lists the drag-selection states Idle, Selection and Scroll, with their Kotlin EnumEntries built
 * once from values().
 */
package app.selection;

import telemetry.EnumEntriesFactory;

public enum DragSelectState {
    Idle,
    Selection,
    Scroll;

    private static final kotlin.enums.EnumEntries $ENTRIES = EnumEntriesFactory.entriesOf(values());

    public static kotlin.enums.EnumEntries getEntries() {
        return $ENTRIES;
    }
}
