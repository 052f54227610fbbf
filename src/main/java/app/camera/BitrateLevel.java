/*
 * Three bitrate levels, declared High, Middle, Low in that ordinal order, with a Companion
 * instance and an entries list built once from values().
 */
package app.camera;

import kotlin.enums.EnumEntries;

import telemetry.EnumEntriesFactory;

public enum BitrateLevel {
    High,
    Middle,
    Low;

    public static final BitrateLevelCompanion Companion = new BitrateLevelCompanion();
    private static final EnumEntries<BitrateLevel> entries = EnumEntriesFactory.enumEntries(values());

    public static EnumEntries<BitrateLevel> getEntries() {
        return entries;
    }
}
