/*
 * Lists the kinds of edit control, each with an int value equal to its position: 0, 1, 2.
 * getEntries returns one list of the constants, built once when the class loads.
 */
package app.photoedit.ui;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * Types of edit controls.
 */
public enum EditControlType {
    SWITCH_VIEW(0),
    SEEKBAR(1),
    DRAW_MODE(2),
    ;

    private final int value;

    EditControlType(int value) {
        this.value = value;
    }

    public final int getValue() {
        return value;
    }

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
