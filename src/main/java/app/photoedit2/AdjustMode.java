package app.photoedit2;

/**
 * The advanced adjust panels opened from the adjust bar. SplitTone, HSL and Curve are the same
 * constants under the names the tab buttons use.
 */
public enum AdjustMode {
    SPLIT_TONE,
    HSL,
    CURVE;

    public static final AdjustMode SplitTone = SPLIT_TONE;
    public static final AdjustMode Curve = CURVE;
}
