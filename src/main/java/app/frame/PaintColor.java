/*
 * Eight paint colors, each mapped to two independent opaque ARGB ints, one from getColor and a
 * different one from uiDisplayColor, so editing one table never changes the other.
 */
package app.frame;

import android.graphics.Color;
import kotlin.enums.EnumEntries;
import telemetry.EnumEntriesFactory;

public enum PaintColor {

    Red,
    Orange,
    Yellow,
    Green,
    Cyan,
    Blue,
    Purple,
    Pink;

    public static EnumEntries getEntries() {
        return ENTRIES;
    }

    public final int getColor() {
        switch (this) {
            case Red:
                return 0xFFFF0000;
            case Orange:
                // Color.rgb with float arguments scales each channel by 255 and rounds, so 0.5
                // becomes 128 and this returns 0xFFFF8000.
                return Color.rgb(1.0F, 0.5F, 0.0F);
            case Yellow:
                return 0xFFFFD500;
            case Green:
                return 0xFF15FF00;
            case Cyan:
                return 0xFF00FE6A;
            case Blue:
                return 0xFF0015FE;
            case Purple:
                return Color.rgb(0.5F, 0.0F, 0.5F);
            case Pink:
                return 0xFFFF69B4;
        }
        // Reached only if a constant is added without a matching case in the switch above.
        throw new androidx.fragment.app.w_2();
    }

    public final int uiDisplayColor() {
        switch (this) {
            case Red:
                return 0xFFC72127;
            case Orange:
                return 0xFFF68832;
            case Yellow:
                return 0xFFEABF0A;
            case Green:
                return 0xFF3AA43B;
            case Cyan:
                return 0xFF09B6C7;
            case Blue:
                return 0xFF1373E6;
            case Purple:
                return 0xFF983AD5;
            case Pink:
                return 0xFFDC20DC;
        }
        // The same rule as in getColor applies: a new constant needs a case here too.
        throw new androidx.fragment.app.w_2();
    }

    private static final EnumEntries ENTRIES = EnumEntriesFactory.of(values());

}
