package app.filter2;

/**
 * Small, Medium and Big have ordinals 0, 1 and 2; reordering changes them.
 */
public enum SizeLevel {
    Small,
    Medium,
    Big;

    private static final sl.a ENTRIES = ed.b_2.h(values());

    public static sl.a getEntries() {
        return ENTRIES;
    }
}
