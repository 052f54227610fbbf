/*
 * Bundles a surface view and its context, both fixed at construction, with a mutable counter and
 * timestamp that both start at zero.
 */
package app.camera.ui;

import android.content.Context;

import com.valmevik.camera.camera.view.ValmevikSurfaceView;

public final class SurfaceHolderState {
    public int counter;
    public final Context context;
    public long timestamp;
    public final ValmevikSurfaceView surfaceView;

    public SurfaceHolderState(ValmevikSurfaceView surfaceView, Context context) {
        this.surfaceView = surfaceView;
        this.context = context;
    }
}
