/*
 * Overlay kinds, each carrying a string code that getS returns. The code for scratch is "type1"
 * rather than its constant name, so code that reads getS sees "type1".
 */
package app.frame;

import kotlin.enums.EnumEntries;

import telemetry.EnumEntriesFactory;

public enum OverlayType {
    none("none"),
    scratch("type1"),
    folder("folder");

    private static final EnumEntries $ENTRIES = EnumEntriesFactory.entriesOf(values());
    public static final OverlayTypeCompanion Companion = new OverlayTypeCompanion();
    private final String s;

    private OverlayType(String s) {
        this.s = s;
    }

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    public final String getS() {
        return this.s;
    }
}
