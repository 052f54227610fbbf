package text;

/** Argument checks for positions in sequences. */
public final class ContentQueryHelper {

    private ContentQueryHelper() {
    }

    /**
     * Checks that index is a valid position in a sequence of the given size (0 to size, both
     * included) and returns it; otherwise throws IndexOutOfBoundsException.
     */
    public static int checkPositionIndex(int index, int size) {
        if (index < 0) {
            throw new IndexOutOfBoundsException("index (" + index + ") must not be negative");
        }
        if (index > size) {
            throw new IndexOutOfBoundsException("index (" + index + ") must not be greater than size (" + size + ")");
        }
        return index;
    }
}
