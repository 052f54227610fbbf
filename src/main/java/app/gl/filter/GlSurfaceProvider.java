package app.gl.filter;

import android.opengl.GLSurfaceView;

/**
 * Exposes a GLSurfaceView to code that needs the view itself.
 */
public interface GlSurfaceProvider {
    GLSurfaceView getGlSurfaceView();
}
