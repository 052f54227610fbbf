/*
 * Four text background styles, which fromValue converts back from their ordinal.
 */
package app.filter2;

public enum TextBackground {
    none,
    whiteGentle,
    orangeText,
    darkGray;

    private static final kotlin.enums.EnumEntries ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());
    public static final TextBackgroundFactory Companion = new TextBackgroundFactory();

    /** The frame type stored as this ordinal (LutFilter.frameType). */
    public static TextBackground fromValue(int value) {
        // Any value outside 0 to 3 throws NoSuchElementException instead of returning null.
        return TextBackgroundFactory.fromOrdinal(value);
    }

    public static kotlin.enums.EnumEntries getEntries() {
        return ENTRIES;
    }
}
