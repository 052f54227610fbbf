package app.photoedit;

import telemetry.EnumEntriesFactory;

/**
 * The visible tool sub-panel.
 */
public enum ToolSubPanel {
    /**
     * The order of the constants sets their ordinals.
     */
    None, OpenHSL, OpenMask;

    /**
     * Returns the entries of this enum.
     */
    public static sl.a getEntries() {
        return $ENTRIES;
    }

    /**
     * Built once from values() when the class loads.
     */
    private static final sl.a $ENTRIES = EnumEntriesFactory.entriesOf(values());
    public static final BitrateLevelCompanion Companion = new BitrateLevelCompanion();
}
