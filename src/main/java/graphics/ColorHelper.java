package graphics;

/** Colour arithmetic on packed ARGB ints. */
public final class ColorHelper {
    private ColorHelper() {
    }

    /** The colour with its alpha replaced by alpha (0..255). */
    public static int withAlpha(int color, int alpha) {
        return (color & 0x00FFFFFF) | ((alpha & 0xFF) << 24);
    }
}
