/*
 * Names the four states of a flash capture, declared in the order Idle, two auto-exposure waiting
 * states, then Take.
 */
package camera;

public enum FlashCaptureState {
    Idle,
    Torching_WaitAutoAEStart,
    Torching_WaitAutoAEFinished,
    Take;

    private static final kotlin.enums.EnumEntries entries = kotlin.enums.EnumEntriesKt.enumEntries(values());

    public static kotlin.enums.EnumEntries getEntries() {
        return entries;
    }
}
