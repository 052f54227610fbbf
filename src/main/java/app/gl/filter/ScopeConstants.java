package app.gl.filter;

/**
 * Holds two shared CameraGlRenderer instances, labelled global and global2, created when the class
 * loads.
 */
public abstract class ScopeConstants {
    public static final CameraGlRenderer globalScope = new CameraGlRenderer("global");
    public static final CameraGlRenderer globalScope2 = new CameraGlRenderer("global2");
}
