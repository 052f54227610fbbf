/*
 * Four grain sizes, none through big, each carrying a label equal to its constant name that getS
 * returns; GrainEffect treats none as the off state.
 */
package app.frame;

import kotlin.enums.EnumEntries;
import telemetry.EnumEntriesFactory;

public enum GrainType {
    none("none"),
    small("small"),
    medium("medium"),
    big("big");

    public static EnumEntries getEntries() {
        return ENTRIES;
    }

    public static final GrainTypeCompanion Companion = new GrainTypeCompanion();

    GrainType(String label) {
        this.label = label;
    }

    public final String getS() {
        return label;
    }

    private final String label;

    private static final EnumEntries ENTRIES = EnumEntriesFactory.of(values());
}
