/*
 * Three aspect-ratio choices: short, middle and long. Their ordinals follow this declaration
 * order.
 */
package app.camera.ui;

import kotlin.enums.EnumEntries;
import telemetry.EnumEntriesFactory;

public enum AspectRatioMode {
    AspectShort,
    AspectMiddle,
    AspectLong;

    /**
     * Built once in the static block from values(), so getEntries returns the same list on every
     * call.
     */
    private static final EnumEntries entries;
    public static final AspectRatioModeCompanion Companion;

    static {
        entries = EnumEntriesFactory.create(values());
        AspectRatioModeCompanion aspectRatioModeCompanion = new AspectRatioModeCompanion();
        Companion = aspectRatioModeCompanion;
    }

    public static EnumEntries getEntries() {
        return entries;
    }
}
