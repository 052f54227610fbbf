/*
 * Matcher that matches no character at all; its shared NONE instance prints as CharMatcher.none().
 */
package util.functional;

import text.ContentQueryHelper;

public final class NoneMatcher extends CharMatcher {
    public static final NoneMatcher NONE = new NoneMatcher();
    public final String description = "CharMatcher.none()";

    @Override
    public final int indexIn(int start, CharSequence sequence) {
        // Checks start just as CharMatcher.indexIn does, so bad indices still fail, then returns
        // -1 without scanning.
        ContentQueryHelper.checkPositionIndex(start, sequence.length());
        return -1;
    }

    @Override
    public final boolean matches(char c) {
        return false;
    }

    @Override
    public final String toString() {
        return this.description;
    }
}
