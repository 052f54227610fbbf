package app.gl.filter

/** Another name the GL pages use for a GlSurfaceProvider. */
interface GlSurfaceHost : GlSurfaceProvider
