/*
 * Lists the frame styles. FrameController treats Exif1, Exif2 and Exif3 as fixed layouts that show
 * only the matte slider, and the entries list is built once from values().
 */
package app.frame;

import kotlin.enums.EnumEntries;

import telemetry.EnumEntriesFactory;

public enum FrameStyle {
    None,
    Exif1,
    Exif2,
    Exif3,
    Boundless,
    Peace,
    Modern,
    Remember,
    Classic,
    Dream,
    Love,
    Thought,
    Vitality;

    private static final EnumEntries $ENTRIES = EnumEntriesFactory.entriesOf(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
