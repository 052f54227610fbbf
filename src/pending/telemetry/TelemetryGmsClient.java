/*
 * Service client that binds to the client telemetry service by its interface descriptor and start
 * action. The constructor passes 270 and the two listeners to ServiceClient and keeps the config,
 * whose api string goes into the request extras. createServiceInterface wraps the binder it
 * receives. The other overrides supply a minimum version, the required features and a
 * dynamic-lookup flag.
 */
package telemetry;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import service.ClientSettings;
import service.ServiceClient;
import service.TelemetryConfig;

import api.ConnectionFailureListener;
import api.ConnectionListener;

import com.google.android.gms.common.Feature;

import features.TelemetryFeatures;

public final class TelemetryGmsClient extends ServiceClient {
    public final TelemetryConfig config;

    public TelemetryGmsClient(Context context, Looper looper, ClientSettings clientSettings, TelemetryConfig config, ConnectionListener connectionListener, ConnectionFailureListener connectionFailureListener) {
        super(context, looper, 270, clientSettings, connectionListener, connectionFailureListener);
        this.config = config;
    }

    @Override
    public final int getMinApkVersion() {
        // Fixed minimum version value reported to the superclass through this override.
        return 203400000;
    }

    @Override
    public final IInterface createServiceInterface(IBinder iBinder) {
        TelemetryServiceProxy proxy;
        // A null binder yields a null interface rather than a proxy.
        if (iBinder == null) {
            proxy = null;
        } else {
            // queryLocalInterface returns a local object when the service lives in the same
            // process. That object is reused only if it is already a TelemetryServiceProxy;
            // otherwise a new proxy is built over the binder with the same descriptor and 3.
            IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.common.internal.service.IClientTelemetryService");
            proxy = queryLocalInterface instanceof TelemetryServiceProxy ? (TelemetryServiceProxy) queryLocalInterface
                    : new TelemetryServiceProxy(iBinder, "com.google.android.gms.common.internal.service.IClientTelemetryService", 3);
        }
        return proxy;
    }

    @Override
    public final Feature[] getApiFeatures() {
        return TelemetryFeatures.features;
    }

    @Override
    public final Bundle getServiceRequestExtras() {
        TelemetryConfig config = this.config;
        // getClass makes a null config fail here. The api entry is added only when the string is
        // non-null, so an unset api gives an empty Bundle.
        config.getClass();
        Bundle bundle = new Bundle();
        String str = config.api;
        if (str != null) {
            bundle.putString("api", str);
        }
        return bundle;
    }

    @Override
    public final String getServiceDescriptor() {
        // Matches the descriptor string used in createServiceInterface, so both places name the
        // same interface.
        return "com.google.android.gms.common.internal.service.IClientTelemetryService";
    }

    @Override
    public final String getStartServiceAction() {
        return "com.google.android.gms.common.telemetry.service.START";
    }

    @Override
    public final boolean usesDynamicLookup() {
        return true;
    }
}
