package app.imaging;

import telemetry.EnumEntriesFactory;

/**
 * Kinds of effect result; getEntries returns a list built once from values().
 */
public enum ResultKind {
    EffectedResult, NoEffectSource, Depth;
    private static final sl.a $ENTRIES = EnumEntriesFactory.entriesOf(values());

    public static sl.a getEntries() {
        return $ENTRIES;
    }
}
