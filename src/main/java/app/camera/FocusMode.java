/*
 * Three focus modes, AFC, AFS and MF, with a shared entries list built once at class load.
 */
package app.camera;

import kotlin.enums.EnumEntries;

import telemetry.EnumEntriesFactory;

public enum FocusMode {
    AFC,
    AFS,
    MF;

    private static final EnumEntries<FocusMode> entries = EnumEntriesFactory.enumEntries(values());

    public static EnumEntries<FocusMode> getEntries() {
        return entries;
    }
}
