package camera;

/**
 * Source lifecycle states. getEntries returns the list built once from values().
 */
public enum SourceState {
    Running,
    NewSourceStarted;

    private static final sl.a entries = ed.b_2.h(values());

    public static sl.a getEntries() {
        return entries;
    }
}
