/*
 * Empty class whose single instance OverlayType exposes as its Companion field.
 */
package app.frame;

public final class OverlayTypeCompanion {
}
