package app.photoedit.ui;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * Switches map these constants through EnumSwitchMaps, which reads ordinals at runtime.
 */
public enum MaskHandle {
    RadialMove,
    RadialX1,
    RadialX2,
    RadialY1,
    RadialY2,
    LinearMove,
    LinearControl,
    ;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
