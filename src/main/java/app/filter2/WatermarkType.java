/*
 * Watermark kinds, each with a numeric value.
 */
package app.filter2;

public enum WatermarkType {
    /**
     * Here the value matches the ordinal, 0 to 3, but only getValue stays fixed if the constants
     * are reordered.
     */
    None(0),
    ValmevikWM(1),
    Text(2),
    Image(3);

    private static final kotlin.enums.EnumEntries ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());
    public static final WatermarkTypeFactory Companion = new WatermarkTypeFactory();
    private final int value;

    WatermarkType(int value) {
        this.value = value;
    }

    public static kotlin.enums.EnumEntries getEntries() {
        return ENTRIES;
    }

    public final int getValue() {
        return this.value;
    }
}
