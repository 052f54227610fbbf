package app.filter2;

/**
 * Here the value equals the ordinal (None 0, Image 3), but they are separate fields.
 */
public enum WatermarkType {
    None(0),
    ValmevikWM(1),
    Text(2),
    Image(3);

    private static final sl.a ENTRIES = ed.b_2.h(values());
    public static final WatermarkTypeFactory Companion = new WatermarkTypeFactory();
    private final int value;

    WatermarkType(int value) {
        this.value = value;
    }

    public static sl.a getEntries() {
        return ENTRIES;
    }

    public final int getValue() {
        return this.value;
    }
}
