/*
 * Subclass of g0_2 that passes its binder, descriptor string and integer straight to the
 * superclass.
 */
package telemetry;

import android.os.IBinder;

import com.google.android.gms.internal.measurement.g0_2;

public final class TelemetryServiceProxy extends g0_2 {
    public TelemetryServiceProxy(IBinder iBinder, String str, int i) {
        super(iBinder, str, i);
    }
}
