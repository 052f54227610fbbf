/*
 * Describes one row of the edit options list: its control type, tag, label, highlight, change
 * callback and position. It also has a default value that can be changed, starting at 0.5, and is
 * always enabled. A bit mask on the main constructor replaces chosen arguments with defaults. The
 * short constructor builds a seek-bar row from just a title and position.
 */
package app.photoedit.ui;

import app.photoedit.OptionOnChangeFactory;

import kotlin.jvm.functions.Function1;

public final class EditOption {
    public final EditControlType type;
    public final Object tag;
    public final String label;
    public final boolean highlighted;
    public final Function1 onChange;
    public final int position;
    /**
     * This is the only field that is not final. Both constructors start it at 0.5f.
     */
    public float defaultValue;
    public final boolean enabled;

    /** Bits of {@code mask} select the default for tag, label, highlighted, onChange and position. */
    public EditOption(EditControlType type, Integer tag, String label, boolean highlighted, Function1 onChange,
                      int position, int mask) {
        // When bit 0x10 is set, each option gets its own new OptionOnChangeFactory(18), and the
        // onChange argument is ignored.
        Function1 resolvedOnChange = (mask & 0x10) != 0 ? new OptionOnChangeFactory(18) : onChange;
        Integer resolvedTag = (mask & 2) != 0 ? null : tag;
        String resolvedLabel = (mask & 4) != 0 ? "" : label;
        boolean resolvedHighlighted = (mask & 8) != 0 ? false : highlighted;
        // Bit 1 is never tested, so the type argument is always kept.
        int resolvedPosition = (mask & 0x20) != 0 ? 0 : position;
        EditControlType defaultType = EditControlType.SWITCH_VIEW;
        this.defaultValue = 0.5f;
        this.enabled = true;
        this.type = type;
        this.tag = resolvedTag;
        this.label = resolvedLabel;
        this.highlighted = resolvedHighlighted;
        this.onChange = resolvedOnChange;
        this.position = resolvedPosition;
    }

    /** The label, under the name the diff callback compares. */
    public String getTitle() {
        return label;
    }

    public EditOption(String title, int position) {
        // 26 is 0x10 + 0x08 + 0x02. The tag is therefore null, highlighted is false and onChange
        // is the default factory, while the title and position given here are kept.
        this(EditControlType.SEEKBAR, null, title, false, null, position, 26);
    }
}
