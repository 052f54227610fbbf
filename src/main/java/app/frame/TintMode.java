/*
 * Five tint choices, none plus four other modes, each with a label equal to its constant name that
 * getS returns; GlitchEffect treats none as off and ignores the amount for it.
 */
package app.frame;

import kotlin.enums.EnumEntries;
import telemetry.EnumEntriesFactory;

public enum TintMode {
    none("none"),
    redBlue("redBlue"),
    purpleGreen("purpleGreen"),
    cyanPurple("cyanPurple"),
    blueYellow("blueYellow");

    public static EnumEntries getEntries() {
        return ENTRIES;
    }

    public static final GlitchTypeCompanion Companion = new GlitchTypeCompanion();

    TintMode(String label) {
        this.label = label;
    }

    public final String getS() {
        return label;
    }

    private final String label;

    private static final EnumEntries ENTRIES = EnumEntriesFactory.of(values());
}
