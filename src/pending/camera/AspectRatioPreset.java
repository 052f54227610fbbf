package camera;

/**
 * Aspect presets. getEntries returns the list built once from values().
 */
public enum AspectRatioPreset {
    r133,
    r155;

    private static final sl.a entries = ed.b_2.h(values());

    public static sl.a getEntries() {
        return entries;
    }
}
