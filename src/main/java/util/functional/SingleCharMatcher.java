/*
 * Matches exactly one given character and prints it as a four-digit hex escape.
 */
package util.functional;

public final class SingleCharMatcher extends CharMatcher {
    public final char matchChar;

    public SingleCharMatcher(char c) {
        this.matchChar = c;
    }

    @Override
    public final boolean matches(char c) {
        return c == this.matchChar;
    }

    @Override
    public final String toString() {
        // Fills the four hex digits from the lowest nibble at index 5 back to index 2, behind a
        // backslash and u. For example 'A', code 0x41, gives the digits 0041.
        StringBuilder sb = new StringBuilder("CharMatcher.is('");

        char[] cArr = new char[6];
        cArr[0] = '\\';
        cArr[1] = 'u';
        char c = this.matchChar;
        for (int i = 0; i < 4; i++) {
            cArr[5 - i] = "0123456789ABCDEF".charAt(c & 15);
            c = (char) (c >> 4);
        }
        sb.append(String.copyValueOf(cArr));
        sb.append("')");
        return sb.toString();
    }
}
