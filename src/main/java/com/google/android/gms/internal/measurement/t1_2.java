package com.google.android.gms.internal.measurement;

/** Reads the user properties of an origin whose names start with name into the receiver (the bundle itself). */
public final class t1_2 implements Runnable {
    final n1_2 service;
    final String origin;
    final String name;
    final boolean includeInternal;
    final a1_2 receiver;

    public t1_2(n1_2 service, String origin, String name, boolean includeInternal, a1_2 receiver) {
        this.service = service;
        this.origin = origin;
        this.name = name;
        this.includeInternal = includeInternal;
        this.receiver = receiver;
    }

    @Override
    public final void run() {
        receiver.a(service.store.getUserProperties(origin, name, includeInternal));
    }
}
