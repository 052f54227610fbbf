/*
 * Lookup from a camera mode's ordinal to a fixed case number, running from 1 for Auto to 6 for
 * Portrait, used when switching on modes.
 */
package app.camera.ui;

import app.camera.CameraMode;

public abstract class ShootModeOrdinalMap {
    public static final int[] $EnumSwitchMapping$0;

    static {
        // Sized to every constant; any mode not set below keeps 0.
        int[] iArr = new int[CameraMode.values().length];
        // Each assignment is guarded, so a constant absent at run time leaves its slot at 0
        // instead of failing class initialization.
        try {
            iArr[CameraMode.Auto.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr[CameraMode.Programmed.ordinal()] = 2;
        } catch (NoSuchFieldError unused2) {
        }
        try {
            iArr[CameraMode.Manual.ordinal()] = 3;
        } catch (NoSuchFieldError unused3) {
        }
        try {
            iArr[CameraMode.LightTrail.ordinal()] = 4;
        } catch (NoSuchFieldError unused4) {
        }
        try {
            iArr[CameraMode.Timelapse.ordinal()] = 5;
        } catch (NoSuchFieldError unused5) {
        }
        try {
            iArr[CameraMode.Portrait.ordinal()] = 6;
        } catch (NoSuchFieldError unused6) {
        }
        $EnumSwitchMapping$0 = iArr;
    }
}
