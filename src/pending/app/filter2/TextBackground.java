package app.filter2;

/**
 * Companion.fromOrdinal maps 0–3 back to these constants in declaration order.
 */
public enum TextBackground {
    none,
    whiteGentle,
    orangeText,
    darkGray;

    private static final sl.a ENTRIES = ed.b_2.h(values());
    public static final TextBackgroundFactory Companion = new TextBackgroundFactory();

    public static sl.a getEntries() {
        return ENTRIES;
    }
}
