package signature.ui;

public enum BrushSize {
    Small,
    Middle,
    Big;

    /**
     * Built once from values() in declaration order. Reordering constants changes the ordinals
     * that BrushSizeSwitchMap relies on.
     */
    private static final sl.a ENTRIES = ed.b_2.h(values());

    public static sl.a getEntries() {
        return ENTRIES;
    }
}
