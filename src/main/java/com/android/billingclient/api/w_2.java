package com.android.billingclient.api;

/**
 * An R8-merged holder: the meaning of its fields depends on the kind it is built with. Kind 17 is
 * the recorder's audio helper: {@code b} is the AudioRecord buffer size in bytes (twice the
 * platform minimum) and {@code c} the android.media.AudioRecord, or null when it could not be made.
 */
public final class w_2 implements cameraui.FilterSetListener {
    public final int a;
    public int b;
    public Object c;

    public w_2(int kind) {
        this.a = kind;
    }

    /** Kind 7: a filter set tile's click; b = the tile's position, c = its SetFilterAdapter. */
    public w_2(int b, int kind, Object c) {
        this.a = kind;
        this.b = b;
        this.c = c;
    }

    /** Kind 7 hands the tile's click to the adapter (lorsanor.CameraClickListener's kind 24 reads b and c back). */
    @Override
    public void onClick(com.valmevik.camera.camera.view.CameraFilterSetView view) {
        if (a == 7) {
            ((cameraui.FilterSetListener) c).onClick(view);
        }
    }
}
