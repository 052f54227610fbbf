package app.photoedit;

import app.camera.BitrateLevelCompanion;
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
    public static kotlin.enums.EnumEntries getEntries() {
        return $ENTRIES;
    }

    /**
     * Built once from values() when the class loads.
     */
    private static final kotlin.enums.EnumEntries $ENTRIES = EnumEntriesFactory.entriesOf(values());
    public static final BitrateLevelCompanion Companion = new BitrateLevelCompanion();
}
