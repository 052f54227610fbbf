/*
 * Lists the adjustable filter parameters and converts a raw scroll position into the value shown
 * in the UI, with a separate formula per parameter.
 */
package app.camera.filter2;

import com.google.android.gms.internal.measurement.t6_2;

import kotlin.enums.EnumEntries;
import telemetry.EnumEntriesFactory;

public enum FilterParameter {
    PlaceHolder,
    Strength,
    EV,
    Grain,
    Vignette,
    FrameType;

    /**
     * Built once from values() when the enum loads, so getEntries returns the same object on every
     * call.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesFactory.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    public final float convertScrollValueToUIValue(int scrollValue) {
        float value;
        switch (this) {
            case Strength:
                value = t6_2.a(scrollValue, 0.0F, 0.5F, 0.0F);
                break;
            case EV:
                // EV maps scroll to (scroll * 0.2 - 20) / 10: scroll 0 gives -2.0, scroll 100
                // gives 0 and scroll 200 gives 2.0, so each step adds 0.02.
                value = (scrollValue - 0.0F) * 0.2F + -20.0F;
                short divisor = 10;
                value /= divisor;
                break;
            case Grain:
                value = t6_2.a(scrollValue, 0.0F, 0.5F, 0.0F);
                break;
            case Vignette:
                // Vignette is centred on scroll 100: scroll 0 gives -100, 100 gives 0 and 200
                // gives 100.
                value = scrollValue - 100F;
                break;
            // PlaceHolder and FrameType fall here and use the same call and constants as Strength
            // and Grain.
            default:
                value = t6_2.a(scrollValue, 0.0F, 0.5F, 0.0F);
        }

        return value;
    }
}
