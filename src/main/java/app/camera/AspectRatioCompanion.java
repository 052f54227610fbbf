/*
 * An empty class; AspectRatio exposes one instance of it as Companion.
 */
package app.camera;

public final class AspectRatioCompanion {
}
