package com.google.android.gms.internal.measurement;

import android.os.Bundle;

/**
 * Request with one value: id 0 clears a conditional user property (name), id 1 begins an ad
 * unit's exposure (ad unit id), id 2 sets a conditional user property (bundle).
 */
public final class r1_2 implements Runnable {
    final n1_2 service;
    final Object value;
    final int id;

    public r1_2(n1_2 service, Object value, int id) {
        this.service = service;
        this.value = value;
        this.id = id;
    }

    @Override
    public final void run() {
        switch (id) {
            case 0:
                service.store.clearConditionalUserProperty((String) value);
                break;
            case 1:
                service.adExposureStarts.put((String) value, service.b.elapsedRealtime());
                break;
            default:
                service.store.setConditionalUserProperty((Bundle) value);
                break;
        }
    }
}
