/*
 * Photo or video capture choice, with its two constants cached once in the entries list.
 */
package app.camera;

import kotlin.enums.EnumEntries;

import telemetry.EnumEntriesFactory;

public enum CaptureType {
    Photo,
    Video;

    private static final EnumEntries<CaptureType> entries = EnumEntriesFactory.enumEntries(values());

    public static EnumEntries<CaptureType> getEntries() {
        return entries;
    }
}
