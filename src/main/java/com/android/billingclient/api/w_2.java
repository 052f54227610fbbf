package com.android.billingclient.api;

/**
 * An R8-merged holder: the meaning of its fields depends on the kind it is built with. Kind 17 is
 * the recorder's audio helper: {@code b} is the AudioRecord buffer size in bytes (twice the
 * platform minimum) and {@code c} the android.media.AudioRecord, or null when it could not be made.
 */
public final class w_2 {
    public final int a;
    public int b;
    public Object c;

    public w_2(int kind) {
        this.a = kind;
    }
}
