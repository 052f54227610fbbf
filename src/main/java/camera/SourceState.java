/*
 * Names two camera source states, Running and NewSourceStarted, and exposes them as a Kotlin
 * entries list.
 */
package camera;

public enum SourceState {
    Running,
    NewSourceStarted;

    private static final kotlin.enums.EnumEntries entries = kotlin.enums.EnumEntriesKt.enumEntries(values());

    public static kotlin.enums.EnumEntries getEntries() {
        return entries;
    }
}
