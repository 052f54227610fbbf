/*
 * Lists the frame aspect ratios the camera offers and maps each one to a numeric ratio and an icon
 * drawable. aspect() returns the long side over the short side, so every value is at least 1. Most
 * ratios are fixed constants, but RATIO_FULL is worked out from the screen size each time it is
 * called. Both RATIO_16_9 and RATIO_155 get the 16:9 drawable.
 */
package app.camera;

import kotlin.enums.EnumEntries;
import app.util4.DisplayHelper;

import com.valmevik.camera.R;

import telemetry.EnumEntriesFactory;

public enum AspectRatio {
    RATIO_4_3,
    RATIO_16_9,
    RATIO_21_9,
    RATIO_3_2,
    RATIO_7_6,
    RATIO_1_1,
    RATIO_FULL,
    RATIO_155;

    public static final AspectRatioCompanion Companion = new AspectRatioCompanion();
    /**
     * Built once from values(), so its order follows the declaration order above.
     */
    private static final EnumEntries<AspectRatio> entries = EnumEntriesFactory.enumEntries(values());

    public static EnumEntries<AspectRatio> getEntries() {
        return entries;
    }

    public final float aspect() {
        switch (this) {
            case RATIO_1_1:
                return 1.0f;
            case RATIO_4_3:
                return 1.3333334f;
            case RATIO_FULL:
                // long side of the screen divided by its short side
                int height = DisplayHelper.getScreenHeight();
                int width = DisplayHelper.getScreenWidth();
                // Example: a 1080 by 2400 screen gives longSide 2400 whichever way the device is
                // held.
                float longSide = (height > width ? height : width) * 1.0f;
                // Cuts height down to the shorter side, so the result is 2400 / 1080, about 2.22,
                // in portrait and landscape alike. A zero side yields Infinity or NaN rather than
                // an exception.
                if (height > width) {
                    height = width;
                }
                return longSide / height;
            case RATIO_3_2:
                return 1.5f;
            case RATIO_7_6:
                return 1.1666666f;
            case RATIO_21_9:
                return 2.3333333f;
            case RATIO_155:
                return 2.074f;
            // RATIO_16_9 has no case of its own and lands here, giving 16 / 9.
            default:
                return 1.7777778f;
        }
    }

    public final int iconResId() {
        switch (this) {
            case RATIO_1_1:
                return R.drawable.icon_frame_11;
            case RATIO_4_3:
                return R.drawable.icon_frame_43;
            case RATIO_16_9:
                return R.drawable.icon_frame_169;
            case RATIO_FULL:
                return R.drawable.icon_fullscreen;
            case RATIO_3_2:
                return R.drawable.icon_frame_32;
            case RATIO_7_6:
                return R.drawable.icon_frame_67;
            case RATIO_21_9:
                return R.drawable.icon_frame_219;
            default:
                return R.drawable.icon_frame_169;
        }
    }
}
