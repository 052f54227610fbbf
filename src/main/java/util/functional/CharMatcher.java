/*
 * Base for single-character tests. Subclasses define matches, indexIn scans forward for the first
 * match, and apply adapts matches to Predicate2 by unboxing a Character.
 */
package util.functional;

import text.ContentQueryHelper;

public abstract class CharMatcher implements Predicate2 {
    /**
     * Returns the first index at or after start whose character matches, or -1 when none does.
     * start is checked against the length before the scan.
     */
    public int indexIn(int start, CharSequence sequence) {
        int length = sequence.length();
        ContentQueryHelper.checkPositionIndex(start, length);
        for (int i = start; i < length; i++) {
            if (matches(sequence.charAt(i))) {
                return i;
            }
        }
        return -1;
    }

    public abstract boolean matches(char c);

    @Override
    public final boolean apply(Object obj) {
        // Casts and unboxes, so a null or non-Character argument throws instead of returning
        // false.
        return matches((Character) obj);
    }
}
