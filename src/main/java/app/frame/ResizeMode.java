/*
 * Four resize choices, Enlarge, Width, Height and Position, which getEntries lists in that
 * declaration order.
 */
package app.frame;

import kotlin.enums.EnumEntries;
import telemetry.EnumEntriesFactory;

public enum ResizeMode {

    Enlarge,
    Width,
    Height,
    Position;

    public static EnumEntries getEntries() {
        return ENTRIES;
    }

    private static final EnumEntries ENTRIES = EnumEntriesFactory.of(values());
}
