/*
 * Adapts AnalyticsApi onto the n1_2 object held in measurementService. Every method builds one
 * task object carrying its arguments and hands it to service.b. The setters stop there, while each
 * getter also passes a fresh a1_2 receiver into its task, reads it back with receiver.c and
 * converts the value through a1_2.B to the expected type. Some getters substitute a fixed fallback
 * when that read yields null: 25 for the property limit, an empty list or map, or a locally
 * derived event id. Beyond calls on the held service, the only state touched is its counter field
 * e, which generateEventId advances.
 */
package analytics;

import android.os.BaseBundle;
import android.os.Bundle;

import app.task.AnalyticsApi;

import com.google.android.gms.internal.measurement.a1_2;
import com.google.android.gms.internal.measurement.n1_2;
import com.google.android.gms.internal.measurement.p1_2;
import com.google.android.gms.internal.measurement.r1_2;
import com.google.android.gms.internal.measurement.s1_2;
import com.google.android.gms.internal.measurement.t1_2;
import com.google.android.gms.internal.measurement.u1_2;
import com.google.android.gms.internal.measurement.v1_2;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public final class AnalyticsBridge implements AnalyticsApi {
    public final n1_2 measurementService;

    /**
     * No null check is made here; a null service makes every method throw NullPointerException at
     * its first service.getClass() call, before any task is built.
     */
    public AnalyticsBridge(n1_2 service) {
        this.measurementService = service;
    }

    @Override
    public final void logEvent(String origin, String name, Bundle params) {
        n1_2 service = this.measurementService;
        service.getClass();
        // The same p1_2 type also serves getConditionalUserProperties, which passes a receiver and
        // a trailing 0 instead of a Bundle and 1.
        service.b(new p1_2(service, origin, name, params, 1));
    }

    @Override
    public final String getAppInstanceId() {
        n1_2 service = this.measurementService;
        service.getClass();
        a1_2 receiver = new a1_2();
        // s1_2 is shared by five getters, each with its own trailing int: 0 screen class, 1 app
        // instance id, 2 GMP app id, 3 event id, 4 screen name.
        service.b(new s1_2(service, receiver, 1));
        // No fallback is applied to this result, unlike the integer, list and map getters.
        return (String) a1_2.B(receiver.c(500), String.class);
    }

    @Override
    public final int getMaxUserProperties(String origin) {
        n1_2 service = this.measurementService;
        service.getClass();
        a1_2 receiver = new a1_2();
        service.b(new u1_2(service, origin, receiver));
        Integer maxProperties = (Integer) a1_2.B(receiver.c(10000), Integer.class);
        // When nothing usable is read back, 25 is returned as the limit.
        return maxProperties == null ? 25 : maxProperties.intValue();
    }

    @Override
    public final List getConditionalUserProperties(String name, String origin) {
        n1_2 service = this.measurementService;
        service.getClass();
        a1_2 receiver = new a1_2();
        service.b(new p1_2(service, name, origin, receiver, 0));
        List list = (List) a1_2.B(receiver.c(5000), List.class);
        // A null read becomes an immutable empty list, so callers can iterate without a null check
        // but cannot add to the result.
        return list == null ? Collections.emptyList() : list;
    }

    @Override
    public final void clearConditionalUserProperty(String name) {
        n1_2 service = this.measurementService;
        service.getClass();
        // r1_2 serves three calls, told apart by the trailing int: 0 here, 1 for
        // beginAdUnitExposure and 2 for setConditionalUserProperty.
        service.b(new r1_2(service, name, 0));
    }

    @Override
    public final String getCurrentScreenName() {
        n1_2 service = this.measurementService;
        service.getClass();
        a1_2 receiver = new a1_2();
        service.b(new s1_2(service, receiver, 4));
        return (String) a1_2.B(receiver.c(500), String.class);
    }

    @Override
    public final void setConditionalUserProperty(Bundle bundle) {
        n1_2 service = this.measurementService;
        service.getClass();
        service.b(new r1_2(service, bundle, 2));
    }

    @Override
    public final long generateEventId() {
        n1_2 service = this.measurementService;
        service.getClass();
        a1_2 receiver = new a1_2();
        service.b(new s1_2(service, receiver, 3));
        Long result = (Long) a1_2.B(receiver.c(500), Long.class);
        if (result == null) {
            // No id from the service: derive one locally from a time-seeded random plus a counter
            long nanoTime = System.nanoTime();
            service.b.getClass();
            // XOR mixes wall-clock millis with nanoTime; for example, millis 1000 and nanos 7 give
            // 1000 ^ 7 = 1007.
            long seed = System.currentTimeMillis() ^ nanoTime;
            // The pre-increment advances the service's shared counter first, so two fallback calls
            // that get the same seed still return values 1 apart; the long sum wraps on overflow.
            return new Random(seed).nextLong() + ++service.e;
        }
        return result;
    }

    @Override
    public final void beginAdUnitExposure(String adUnitId) {
        n1_2 service = this.measurementService;
        service.getClass();
        service.b(new r1_2(service, adUnitId, 1));
    }

    @Override
    public final Map getUserProperties(String origin, String name, boolean includeInternal) {
        n1_2 service = this.measurementService;
        service.getClass();
        a1_2 receiver = new a1_2();
        service.b(new t1_2(service, origin, name, includeInternal, receiver));
        BaseBundle properties = receiver.c(5000);
        // A null or empty result returns an immutable empty map rather than allocating one.
        if (properties == null || properties.size() == 0) {
            return Collections.emptyMap();
        }
        // The map is presized to the bundle's size even though filtering can leave it smaller.
        HashMap hashMap = new HashMap(properties.size());
        for (String key : properties.keySet()) {
            Object value = properties.get(key);
            // Only Double, Long and String values survive; a bundle holding a=1L and b=true yields
            // a map with just a=1L.
            if ((value instanceof Double) || (value instanceof Long) || (value instanceof String)) {
                hashMap.put(key, value);
            }
        }
        return hashMap;
    }

    @Override
    public final String getGmpAppId() {
        n1_2 service = this.measurementService;
        service.getClass();
        a1_2 receiver = new a1_2();
        service.b(new s1_2(service, receiver, 2));
        return (String) a1_2.B(receiver.c(500), String.class);
    }

    @Override
    public final void setUserProperty(String origin, String name, Bundle params) {
        n1_2 service = this.measurementService;
        service.getClass();
        service.b(new v1_2(service, origin, name, params));
    }

    @Override
    public final String getCurrentScreenClass() {
        n1_2 service = this.measurementService;
        service.getClass();
        a1_2 receiver = new a1_2();
        service.b(new s1_2(service, receiver, 0));
        // This getter passes 50 to receiver.c, where the other string getters pass 500.
        return (String) a1_2.B(receiver.c(50), String.class);
    }
}
