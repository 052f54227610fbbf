package camera;

import telemetry.EnumEntriesFactory;

/**
 * $ENTRIES is built once from values() in declaration order.
 */
public enum PanelState {
    Closed,
    Opened;

    private static final sl.a $ENTRIES = EnumEntriesFactory.entriesOf(values());

    public static sl.a getEntries() {
        return $ENTRIES;
    }
}
