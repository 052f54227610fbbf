package split;

import util.functional.CharMatcher;

/** Splits text at every character the separator matcher accepts (read by SplittingIterator). */
public final class SplitStrategy {
    public final Object separator;

    public SplitStrategy(CharMatcher separator) {
        this.separator = separator;
    }
}
