/*
 * Enumerates three gesture kinds and caches their entries list once, from values(), when the class
 * loads.
 */
package app.camera.ui;

import kotlin.enums.EnumEntries;

import telemetry.EnumEntriesFactory;

public enum GestureType {
    Unspecified,
    DragVertical,
    Pinch;

    private static final EnumEntries $ENTRIES = EnumEntriesFactory.entriesOf(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
