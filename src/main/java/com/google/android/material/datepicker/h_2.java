package com.google.android.material.datepicker;

import com.valmevik.camera.camera.view.CameraPreviewView;

/**
 * An R8-merged Runnable chosen by kind, holding a timestamp and a target. Others add their kinds here.
 * <ul>
 * <li>2: (photo id, CameraPreviewView), posted just after a light-trail exposure is finished: the
 * preview fetches the last frame and shows it as the thumbnail of that photo, with the shutter sound.</li>
 * </ul>
 */
public final class h_2 implements Runnable {
    public final int a;
    public final long b;
    public final Object c;

    public h_2(int kind, long b, Object c) {
        this.a = kind;
        this.b = b;
        this.c = c;
    }

    @Override
    public final void run() {
        switch (this.a) {
            case 2:
                ((CameraPreviewView) this.c).reset(this.b, null, true);
                return;
            default:
                return;
        }
    }
}
