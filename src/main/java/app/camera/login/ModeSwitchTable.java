/*
 * Maps each CameraMode ordinal to a case number from 1 to 5 for switch statements; any ordinal not
 * listed stays 0.
 */
package app.camera.login;

import app.camera.CameraMode;

public abstract class ModeSwitchTable {
    public static final int[] $SwitchMap$app$camera$CameraMode;

    static {
        int[] iArr = new int[CameraMode.values().length];
        // Each entry has its own try, so a missing enum constant throws NoSuchFieldError and skips
        // only that entry. Its slot keeps the default 0.
        try {
            iArr[CameraMode.Manual.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[CameraMode.Programmed.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[CameraMode.Auto.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[CameraMode.Timelapse.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[CameraMode.LightTrail.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$app$camera$CameraMode = iArr;
    }
}
