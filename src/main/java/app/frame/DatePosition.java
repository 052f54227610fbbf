/*
 * Two positions, left and right, each carrying a label equal to its constant name, which getN
 * returns.
 */
package app.frame;

import kotlin.enums.EnumEntries;
import telemetry.EnumEntriesFactory;

public enum DatePosition {

    left("left"),
    right("right");

    public static EnumEntries getEntries() {
        return ENTRIES;
    }

    public static final DatePositionCompanion Companion = new DatePositionCompanion();

    DatePosition(String label) {
        this.label = label;
    }

    public final String getN() {
        return label;
    }

    private final String label;

    /**
     * Built from values(), so getEntries lists the constants in declaration order.
     */
    private static final EnumEntries ENTRIES = EnumEntriesFactory.of(values());
}
