/*
 * Lists the editor's four modes in a fixed order. entries is built once from values(), and
 * EditSwitchMaps maps each mode's ordinal to a case number.
 */
package app.photoedit;

import telemetry.EnumEntriesFactory;

/**
 * An editing mode of the photo editor.
 */
public enum EditMode {
    Filter, Adjust, Crop, AddFrame;

    public static kotlin.enums.EnumEntries getEntries() {
        return entries;
    }

    private static final kotlin.enums.EnumEntries entries = EnumEntriesFactory.entriesOf(values());
    public static final FilterCategories Companion = new FilterCategories();
}
