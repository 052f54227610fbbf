/*
 * Three kinds of effect result; getEntries returns an entries list built once from values().
 */
package app.imaging;

import telemetry.EnumEntriesFactory;

public enum ResultKind {
    EffectedResult, NoEffectSource, Depth;
    private static final kotlin.enums.EnumEntries $ENTRIES = EnumEntriesFactory.entriesOf(values());

    public static kotlin.enums.EnumEntries getEntries() {
        return $ENTRIES;
    }
}
