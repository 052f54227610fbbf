/*
 * Three metering modes whose toString gives a localized label instead of the constant name.
 * Average, Spot and Multi are extra names that point at the same three constants, so they add no
 * entries.
 */
package app.camera;

import androidx.fragment.app.w_2;

import kotlin.enums.EnumEntries;
import app.viewutil.ViewUtils;

import com.valmevik.camera.R;

import telemetry.EnumEntriesFactory;

public enum MeteringMode {
    Auto,
    Point,
    Rect;

    /** The names the metering-mode button uses: average (Auto), spot (Point), multi-segment (Rect). */
    public static final MeteringMode Average = Auto;
    public static final MeteringMode Spot = Point;
    public static final MeteringMode Multi = Rect;

    private static final EnumEntries<MeteringMode> entries = EnumEntriesFactory.enumEntries(values());

    public static EnumEntries<MeteringMode> getEntries() {
        return entries;
    }

    @Override
    public String toString() {
        switch (this) {
            case Auto:
                return ViewUtils.getString2(R.string.testlight_mode_auto);
            case Point:
                return ViewUtils.getString2(R.string.testlight_mode_spot);
            case Rect:
                return ViewUtils.getString2(R.string.testlight_mode_multi_segment);
            // Reached only if a constant is added without a matching case here; it throws w_2.
            default:
                throw new w_2();
        }
    }
}
