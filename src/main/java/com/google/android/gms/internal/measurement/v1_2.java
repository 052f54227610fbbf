/*
 * Deferred request: when run, stores one user property of an origin through service.store, stamped
 * with service.b.currentTimeMillis().
 */
package com.google.android.gms.internal.measurement;

/** Sets the user property name of origin to value. */
public final class v1_2 implements Runnable {
    final n1_2 service;
    final String origin;
    final String name;
    /**
     * Kept as Object and handed to the store without a cast or check.
     */
    final Object value;

    public v1_2(n1_2 service, String origin, String name, Object value) {
        this.service = service;
        this.origin = origin;
        this.name = name;
        this.value = value;
    }

    @Override
    public final void run() {
        // The time is read when run executes, not at construction, so any wait before running is
        // reflected in the stamp.
        service.store.setUserProperty(origin, name, value, service.b.currentTimeMillis());
    }
}
