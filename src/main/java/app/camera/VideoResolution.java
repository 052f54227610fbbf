/*
 * Three video resolutions, declared so their ordinals rise with pixel count. Each one maps to an
 * icon drawable, a pixel Size and a display label. iconResId() and text() fall back to the 1080P
 * values, but sizeWH() throws w_2 for an unhandled constant. Companion holds a CaptureFlowState
 * instance.
 */
package app.camera;

import android.util.Size;

import androidx.fragment.app.w_2;

import kotlin.enums.EnumEntries;

import com.valmevik.camera.R;

import telemetry.EnumEntriesFactory;

public enum VideoResolution {
    _720P,
    _1080P,
    _4K;

    public static final CaptureFlowState Companion = new CaptureFlowState();
    private static final EnumEntries<VideoResolution> entries = EnumEntriesFactory.enumEntries(values());

    public static EnumEntries<VideoResolution> getEntries() {
        return entries;
    }

    public final int iconResId() {
        int resId;
        switch (this) {
            case _4K:
                resId = R.drawable.icon_resolution_4k;
                break;
            case _1080P:
                resId = R.drawable.icon_resolution_1080p;
                break;
            case _720P:
                resId = R.drawable.icon_resolution_720p;
                break;
            // Only reached by a constant added later without its own case; it shows the 1080P
            // icon.
            default:
                resId = R.drawable.icon_resolution_1080p;
                break;
        }
        return resId;
    }

    /**
     * Returns a new Size on every call, width first, in landscape order. For example, _4K gives
     * 3840 by 2160 and _720P gives 1280 by 720.
     */
    public final Size sizeWH() {
        switch (this) {
            case _4K:
                return new Size(3840, 2160);
            case _1080P:
                return new Size(1920, 1080);
            case _720P:
                return new Size(1280, 720);
            // Unlike iconResId and text, an unhandled constant fails here instead of falling back.
            default:
                throw new w_2();
        }
    }

    /**
     * Fixed labels that are not localized. An unhandled constant reads "1080P".
     */
    public final String text() {
        switch (this) {
            case _4K:
                return "4K";
            case _1080P:
                return "1080P";
            case _720P:
                return "720P";
            default:
                return "1080P";
        }
    }
}
