/*
 * Names three capture session states in the order Closed, Configured and Running, and exposes them
 * through getEntries.
 */
package camera;

public enum SessionState {
    Closed,
    Configured,
    Running;

    private static final kotlin.enums.EnumEntries entries = kotlin.enums.EnumEntriesKt.enumEntries(values());

    public static kotlin.enums.EnumEntries getEntries() {
        return entries;
    }
}
