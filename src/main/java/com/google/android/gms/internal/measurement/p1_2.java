package com.google.android.gms.internal.measurement;

import android.os.Bundle;

import java.util.ArrayList;

/**
 * Request with two names and a third value. Id 1 logs an event (origin, name, params bundle);
 * id 0 reads conditional user properties (name, origin) into an a1_2 receiver.
 */
public final class p1_2 implements Runnable {
    final n1_2 service;
    final String first;
    final String second;
    final Object value;
    final int id;

    public p1_2(n1_2 service, String first, String second, Object value, int id) {
        this.service = service;
        this.first = first;
        this.second = second;
        this.value = value;
        this.id = id;
    }

    @Override
    public final void run() {
        if (id == 1) {
            service.store.insertEvent(first, second, (Bundle) value, service.b.currentTimeMillis());
        } else {
            ArrayList<Bundle> list = new ArrayList<>(service.store.getConditionalUserProperties(first, second));
            ((a1_2) value).a(a1_2.wrap(list));
        }
    }
}
