package com.google.android.gms.internal.measurement;

/** Answers how many user properties an origin may set. */
public final class u1_2 implements Runnable {
    /** The limit for every origin. */
    static final int MAX_USER_PROPERTIES = 25;

    final n1_2 service;
    final String origin;
    final a1_2 receiver;

    public u1_2(n1_2 service, String origin, a1_2 receiver) {
        this.service = service;
        this.origin = origin;
        this.receiver = receiver;
    }

    @Override
    public final void run() {
        receiver.a(a1_2.wrap(MAX_USER_PROPERTIES));
    }
}
