package com.google.android.gms.internal.measurement;

import android.os.Bundle;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Result receiver of one measurement request: the task hands its answer in with a(bundle), the
 * caller waits for it with c(timeoutMs). The value travels under the key "r".
 */
public final class a1_2 {
    private final CountDownLatch done = new CountDownLatch(1);
    private volatile Bundle result;

    /** Hands in the answer; only the first one counts. */
    public final void a(Bundle bundle) {
        synchronized (this) {
            if (done.getCount() == 0) {
                return;
            }
            result = bundle;
            done.countDown();
        }
    }

    /** Waits up to timeoutMs for the answer; null when none came in time. */
    public final Bundle c(long timeoutMs) {
        try {
            done.await(timeoutMs, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return null;
        }
        return result;
    }

    /** The value under "r" cast to type; null for no bundle or no value. */
    public static Object B(Bundle bundle, Class<?> type) {
        if (bundle == null) {
            return null;
        }
        Object value = bundle.get("r");
        return value == null ? null : type.cast(value);
    }

    /** Wraps value under "r", the form B reads. */
    static Bundle wrap(Object value) {
        Bundle bundle = new Bundle();
        if (value instanceof String) {
            bundle.putString("r", (String) value);
        } else if (value instanceof Long) {
            bundle.putLong("r", (Long) value);
        } else if (value instanceof Integer) {
            bundle.putInt("r", (Integer) value);
        } else if (value instanceof java.util.ArrayList) {
            bundle.putParcelableArrayList("r", (java.util.ArrayList) value);
        }
        return bundle;
    }
}
