/*
 * Holds lookup tables that turn FlashMode, MeteringMode and FocusMode ordinals into case numbers 1
 * to 3 for switch statements, so the switches keep working if the enum constants are reordered.
 * Each table is sized to its enum's values() length, and any constant not listed keeps slot value
 * 0.
 */
package camera;

import app.camera.FlashMode;
import app.camera.FocusMode;
import app.camera.MeteringMode;

public abstract class CameraEnumMaps {
    public static final int[] $SwitchMap$camerasettings$FlashMode;
    public static final int[] $SwitchMap$camerasettings$MeteringMode;
    public static final int[] $SwitchMap$camerasettings$FocusMode;

    static {
        // Each store is wrapped in its own catch of NoSuchFieldError, so a constant missing from
        // the enum at run time leaves its slot at 0 instead of failing class initialization. For
        // example, if FLASH_TORCH had ordinal 2, flashMap[2] would hold 3.
        int[] flashMap = new int[FlashMode.values().length];
        try {
            flashMap[FlashMode.FLASH_OFF.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            flashMap[FlashMode.FLASH_ON.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            flashMap[FlashMode.FLASH_TORCH.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$camerasettings$FlashMode = flashMap;
        int[] meteringMap = new int[MeteringMode.values().length];
        try {
            meteringMap[MeteringMode.Auto.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            meteringMap[MeteringMode.Point.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            meteringMap[MeteringMode.Rect.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$camerasettings$MeteringMode = meteringMap;
        int[] focusMap = new int[FocusMode.values().length];
        try {
            focusMap[FocusMode.AFC.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            focusMap[FocusMode.AFS.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            focusMap[FocusMode.MF.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$camerasettings$FocusMode = focusMap;
    }
}
