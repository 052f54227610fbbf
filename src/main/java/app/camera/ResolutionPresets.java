/*
 * Exposes a single 1920 by 1440 size as fourThreeSize, created once in the static initializer.
 */
package app.camera;

import android.util.Size;

public abstract class ResolutionPresets {
    public static final Size fourThreeSize;

    static {
        new Size(3840, 2160);
        new Size(1920, 1080);
        new Size(1280, 720);
        fourThreeSize = new Size(1920, 1440);
    }
}
