/*
 * Flash off, on or torch setting. getEntries returns one list, built from values() when the enum
 * loads.
 */
package app.camera;

import kotlin.enums.EnumEntries;

import telemetry.EnumEntriesFactory;

public enum FlashMode {
    FLASH_OFF,
    FLASH_ON,
    FLASH_TORCH;

    private static final EnumEntries<FlashMode> entries = EnumEntriesFactory.enumEntries(values());

    public static EnumEntries<FlashMode> getEntries() {
        return entries;
    }
}
