package com.google.android.gms.internal.measurement;

import android.os.IBinder;

/** Binder proxy of the install-referrer service; call 1 takes a request bundle and answers a bundle. */
public final class n0_2 extends g0_2 implements l0_2 {
    public static final String DESCRIPTOR = "com.google.android.finsky.externalreferrer.IGetInstallReferrerService";

    public n0_2(IBinder remote) {
        super(remote, DESCRIPTOR, 0);
    }
}
