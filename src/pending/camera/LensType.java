package camera;

/**
 * Lens kinds. getEntries returns the list built once from values().
 */
public enum LensType {
    Default,
    Anamorphic;

    private static final sl.a entries = ed.b_2.h(values());

    public static sl.a getEntries() {
        return entries;
    }
}
