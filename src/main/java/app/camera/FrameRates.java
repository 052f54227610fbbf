/*
 * Holds five frame-rate values in ascending order, from 24 up to 60.
 */
package app.camera;

public abstract class FrameRates {
    public static final int[] frameRates = {24, 25, 30, 50, 60};
}
