/*
 * Watermark placements, each carrying a stored value from 1 to 6.
 */
package app.filter2;

public enum WatermarkPosition {
    /**
     * The value is the ordinal plus one, so leftBottom has ordinal 0 but value 1; the two must not
     * be mixed.
     */
    leftBottom(1),
    rightBottom(2),
    centerBottom(3),
    center(4),
    leftTop(5),
    rightTop(6);

    private static final kotlin.enums.EnumEntries ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());
    public static final PreviewController Companion = new PreviewController();
    private final int value;

    WatermarkPosition(int value) {
        this.value = value;
    }

    public static kotlin.enums.EnumEntries getEntries() {
        return ENTRIES;
    }

    public final int getValue() {
        return this.value;
    }
}
