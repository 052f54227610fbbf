/*
 * Static, process-wide state for burst and time-lapse capture; the non-zero kinds of
 * BurstCaptureTimerTask increment photoCount and report it through frameCallback.
 */
package camera;

import java.util.Timer;

import app.exif.TimeLapseMode;

public abstract class BurstCaptureState {
    public static Timer burstTimer;
    public static kotlin.jvm.functions.Function1 frameCallback;
    public static int photoCount;
    public static long startTime;
    public static int savedCount;
    public static boolean isBurstActive;
    public static TimeLapseMode timeLapseMode = TimeLapseMode.TimeLapseCount;
    public static boolean isEnabled = true;
}
