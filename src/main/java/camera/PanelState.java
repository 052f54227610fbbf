/*
 * Two-state open or closed flag for a panel, with entries cached from values().
 */
package camera;

import telemetry.EnumEntriesFactory;

public enum PanelState {
    Closed,
    Opened;

    private static final kotlin.enums.EnumEntries $ENTRIES = EnumEntriesFactory.entriesOf(values());

    public static kotlin.enums.EnumEntries getEntries() {
        return $ENTRIES;
    }
}
