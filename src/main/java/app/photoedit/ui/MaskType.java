/*
 * Lists the kinds of mask. EnumSwitchMaps gives each a switch case number that does not match its
 * ordinal.
 */
package app.photoedit.ui;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum MaskType {
    LINEAR,
    RADIAL,
    SUBJECT,
    SKY,
    FREESTYLE,
    ;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
