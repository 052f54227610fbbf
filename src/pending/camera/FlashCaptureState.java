package camera;

/**
 * Flash capture steps. Declaration order fixes each ordinal used by the entries list.
 */
public enum FlashCaptureState {
    Idle,
    Torching_WaitAutoAEStart,
    Torching_WaitAutoAEFinished,
    Take;

    private static final sl.a entries = ed.b_2.h(values());

    public static sl.a getEntries() {
        return entries;
    }
}
