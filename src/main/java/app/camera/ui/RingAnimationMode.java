/*
 * Three ways a ring animation can run: empty the ring once clockwise, fill it once clockwise, or
 * alternate.
 */
package app.camera.ui;

import kotlin.enums.EnumEntries;
import telemetry.EnumEntriesFactory;

public enum RingAnimationMode {
    RunOnceToEmptyRingClockwise,
    RunOnceToFillRingClockwise,
    RunAlternately;

    private static final EnumEntries entries;

    static {
        entries = EnumEntriesFactory.create(values());
    }

    public static EnumEntries getEntries() {
        return entries;
    }
}
