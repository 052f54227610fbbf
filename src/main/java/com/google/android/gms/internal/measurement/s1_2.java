package com.google.android.gms.internal.measurement;

/**
 * Getter request answered into an a1_2 receiver: id 0 current screen class, 1 app instance id,
 * 2 GMP app id, 3 a new event id, 4 current screen name.
 */
public final class s1_2 implements Runnable {
    final n1_2 service;
    final a1_2 receiver;
    final int id;

    public s1_2(n1_2 service, a1_2 receiver, int id) {
        this.service = service;
        this.receiver = receiver;
        this.id = id;
    }

    @Override
    public final void run() {
        Object value;
        switch (id) {
            case 0:
                value = service.currentScreenClass;
                break;
            case 1:
                value = service.appInstanceId();
                break;
            case 2:
                value = service.gmpAppId();
                break;
            case 3:
                value = service.nextEventId();
                break;
            default:
                value = service.currentScreenName;
                break;
        }
        receiver.a(a1_2.wrap(value));
    }
}
