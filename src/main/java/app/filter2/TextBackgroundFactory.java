/*
 * Maps an ordinal back to its TextBackground by a linear search over the values array.
 */
package app.filter2;

import java.util.NoSuchElementException;

public final class TextBackgroundFactory {
    public static TextBackground fromOrdinal(int ordinal) {
        TextBackground textBackground;
        TextBackground[] values = TextBackground.values();
        int length = values.length;
        int index = 0;
        while (true) {
            // Running past the end means no match: fromOrdinal(2) stops at orangeText, while 4 or
            // -1 scans all four and falls through to the throw below.
            if (index >= length) {
                textBackground = null;
                break;
            }
            textBackground = values[index];
            if (textBackground.ordinal() == ordinal) {
                break;
            }
            index++;
        }
        if (textBackground != null) {
            return textBackground;
        }
        throw new NoSuchElementException("Array contains no element matching the predicate.");
    }
}
