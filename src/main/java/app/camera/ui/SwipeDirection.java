/*
 * Lists four swipe directions plus None and caches the entries list once, when the class loads.
 */
package app.camera.ui;

import kotlin.enums.EnumEntries;

import telemetry.EnumEntriesFactory;

public enum SwipeDirection {
    ToLeft,
    ToRight,
    ToUp,
    ToDown,
    None;

    private static final EnumEntries $ENTRIES = EnumEntriesFactory.entriesOf(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
