/*
 * Mosaic kinds, each carrying a string name that getN returns. none is the default in MosaicParams
 * and the value EditParams.hasEdits tests against.
 */
package app.frame;

import kotlin.enums.EnumEntries;

import telemetry.EnumEntriesFactory;

public enum MosaicType {
    none("none"),
    digital("digital"),
    pixel("pixel");

    private static final EnumEntries $ENTRIES = EnumEntriesFactory.entriesOf(values());
    public static final DateTypeCompanion Companion = new DateTypeCompanion();
    private final String name;

    private MosaicType(String name) {
        this.name = name;
    }

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    public final String getN() {
        return this.name;
    }
}
