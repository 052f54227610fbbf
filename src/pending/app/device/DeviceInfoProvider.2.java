// The rest of DeviceInfoProvider: roles that are R8-merged copies of Material's (insets listener b,
// ViewUtils' relative padding), media3's (MediaCodecListCompatV16: getCodecInfo/getCodecCount/isFeatureEnabled/
// isSoftwareCodec/supportsSecurePlayback), AndroidX Preference's (ListPreference.SimpleSummaryProvider g),
// Google Analytics for Firebase's (measurement phenotype flags getConfigValue, kinds 5-11 and default;
// AnalyticsConnectorRegistrar's component factory createComponent), a library logger's (onError(int,
// Serializable)) and a TreeSet factory's (createSortedSet) own code; no project code creates them (the project
// creates kinds 14, 19 and 20 and uses kind 14 only as VendorHelper/DeviceIdReader) and the served libraries hold the
// originals. They wait here.
// Imports only these roles use:
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.text.TextUtils;
import android.view.View;

import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.R;

import com.google.android.gms.internal.measurement.aa_2;
import com.google.android.gms.internal.measurement.ba_2;
import com.google.android.gms.internal.measurement.q7_2;
import com.google.android.gms.internal.measurement.s7_2;
import com.google.android.gms.internal.measurement.t7_2;
import com.google.android.gms.internal.measurement.w7_2;
import com.google.android.gms.internal.measurement.w9_2;
import com.google.android.gms.internal.measurement.x9_2;
import com.google.android.gms.internal.measurement.y7_2;
import com.google.android.gms.internal.measurement.y9;
import com.google.android.gms.internal.measurement.z7_2;
import com.google.android.gms.internal.measurement.z9_2;
import com.google.android.material.internal.j0_2;
import com.google.android.material.internal.k0_2;
import com.google.firebase.analytics.connector.internal.AnalyticsConnectorRegistrar;
import java.io.Serializable;
import java.util.TreeSet;
import java.util.WeakHashMap;
import app.callback.ResultCallback;
import app.config.ValueSupplier;
import app.factory.InstanceFactory;
import bg.f_2;
import app.ui.action.o0_2;
import w0.w0_2;
import w0.z1_2;

// Taken from the class line: implements androidx.preference.e_2, ResultCallback, j0_2, ValueSupplier, InstanceFactory, f_2
// (the original line read: public final class DeviceInfoProvider implements androidx.preference.e_2, DeviceIdReader, PopViewListener, ResultCallback, VendorHelper, j0_2, ValueSupplier, InstanceFactory, f_2 {)

    // Adds the system window insets to the initial relative padding, swapping start and end for RTL layouts.
    @Override
    public z1_2 b(View view, z1_2 insets, k0_2 padding) {
        // The padding object is changed in place, so a caller that passes the same object again
        // adds the insets a second time.
        int paddingBottom = padding.d;
        padding.d = insets.a() + paddingBottom;
        WeakHashMap viewMap = w0_2.a;
        // Direction 1 is View.LAYOUT_DIRECTION_RTL. In RTL, start takes the right inset and end
        // the left one: with left 0 and right 48, start grows by 48.
        boolean isRtl = view.getLayoutDirection() == 1;
        int left = insets.b();
        int right = insets.c();
        int paddingStart = padding.a;
        padding.a = paddingStart + (isRtl ? right : left);
        int paddingEnd = padding.c;
        padding.c = paddingEnd + (isRtl ? left : right);
        // Top padding (padding.b) passes through unchanged.
        view.setPaddingRelative(padding.a, padding.b, padding.c, padding.d);
        return insets;
    }

    @Override
    public MediaCodecInfo getCodecInfo(int index) {
        // Valid indices run from 0 to getCodecCount() - 1.
        return MediaCodecList.getCodecInfoAt(index);
    }

    @Override
    public int getCodecCount() {
        return MediaCodecList.getCodecCount();
    }

    @Override
    public boolean isFeatureEnabled() {
        return false;
    }

    @Override
    public boolean isSoftwareCodec(String feature, MediaCodecInfo.CodecCapabilities codecCapabilities) {
        return false;
    }

    @Override
    public boolean supportsSecurePlayback(String feature, String mimeType, MediaCodecInfo.CodecCapabilities codecCapabilities) {
        // True only for the secure-playback feature paired with the "video/avc" MIME type. The
        // capabilities argument is never consulted.
        return "secure-playback".equals(feature) && "video/avc".equals(mimeType);
    }

    @Override
    public Object createSortedSet() {
        // Natural ordering applies, so elements must be mutually Comparable.
        return new TreeSet();
    }

    @Override
    public CharSequence g(Preference preference) {
        ListPreference listPreference = (ListPreference) preference;
        listPreference.getClass();
        CharSequence entry = null;
        if (TextUtils.isEmpty(entry)) {
            return listPreference.a_4.getString(R.string.not_set);
        }
        return entry;
    }

    // Each kind reads a different measurement flag.
    @Override
    public Object getConfigValue() {
        // Kinds outside 5–11 fall through to the default flag.
        switch (this.kind) {
            case 5: {
                ((z9_2) ((w9_2) x9_2.b.get())).getClass();
                Boolean flag = (Boolean) z9_2.g.a();
                // getClass() throws NullPointerException on a null flag rather than returning
                // null.
                flag.getClass();
                return flag;
            }
            case 6: {
                ((s7_2) ((t7_2) q7_2.b.get())).getClass();
                // The Long is narrowed to int, so values outside the int range wrap. Case 8 keeps
                // the full Long.
                return (int) ((Long) s7_2.U.a()).longValue();
            }
            case 7: {
                ((s7_2) ((t7_2) q7_2.b.get())).getClass();
                return (int) ((Long) s7_2.Y.a()).longValue();
            }
            case 8: {
                ((s7_2) ((t7_2) q7_2.b.get())).getClass();
                Long value = (Long) s7_2.C.a();
                value.getClass();
                return value;
            }
            case 9: {
                ((y7_2) ((z7_2) w7_2.b.get())).getClass();
                Boolean flag = (Boolean) y7_2.d.a();
                flag.getClass();
                return flag;
            }
            case 10: {
                ((s7_2) ((t7_2) q7_2.b.get())).getClass();
                return (String) s7_2.K.a();
            }
            case 11: {
                ((s7_2) ((t7_2) q7_2.b.get())).getClass();
                Boolean flag = (Boolean) s7_2.c.a();
                flag.getClass();
                return flag;
            }
            default: {
                ((aa_2) ((ba_2) y9.b.get())).getClass();
                Boolean flag = (Boolean) aa_2.a.a();
                flag.getClass();
                return flag;
            }
        }
    }

    @Override
    public void onError(int code, Serializable serializable) {
        // Only codes 6, 7 and 8 go further; every other code is ignored.
        if (code != 6 && code != 7 && code != 8) {
            return;
        }
        // For these codes the payload must be a Throwable, or the cast throws ClassCastException.
        Throwable error = (Throwable) serializable;
    }


    @Override
    public Object createComponent(o0_2 componentContainer) {
        return AnalyticsConnectorRegistrar._lambda$getComponents$0(componentContainer);
    }
