package com.google.android.gms.internal.measurement;

import android.os.IInterface;

/** The Play Store's install-referrer service (IGetInstallReferrerService). */
public interface l0_2 extends IInterface {
}
