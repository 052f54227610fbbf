package camera;

/**
 * Capture session states. getEntries returns the list built once from values().
 */
public enum SessionState {
    Closed,
    Configured,
    Running;

    private static final sl.a entries = ed.b_2.h(values());

    public static sl.a getEntries() {
        return entries;
    }
}
