/*
 * Splits a character sequence lazily at each position that the splitter's separator matcher
 * matches. Each piece is trimmed of characters the config's matcher matches. hasNext computes the
 * next piece into nextValue and moves state from NOT_READY to READY, or to DONE at the end. next
 * hands that piece back and resets to NOT_READY. offset is where the next search starts, and -1
 * once the input is used up; limit counts how many pieces may still be produced.
 */
package util.functional;

import com.android.billingclient.api.t_2;

import java.util.Iterator;
import java.util.NoSuchElementException;

import split.SplitStrategy;

public final class SplittingIterator implements Iterator {
    public final SplitStrategy splitter;
    public IteratorState state;
    public int offset;
    public final CharMatcher matcher;
    public final boolean omitEmpty;
    public int limit;
    public final CharSequence toSplit;
    public String nextValue;

    /**
     * Reads the trim matcher and the piece limit from config. omitEmpty is false, so empty pieces
     * are returned: with a comma separator, "a,,b" gives a, an empty string, then b.
     */
    public SplittingIterator(SplitStrategy splitter, t_2 config, CharSequence toSplit) {
        this.splitter = splitter;
        this.state = IteratorState.NOT_READY;
        this.offset = 0;
        this.matcher = (CharMatcher) config.b;
        this.omitEmpty = false;
        this.limit = config.a_4;
        this.toSplit = toSplit;
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean hasNext() {
        IteratorState current = this.state;
        IteratorState failed = IteratorState.FAILED;
        // A hasNext that threw while computing leaves state at FAILED, and every later call then
        // throws IllegalStateException.
        if (current == failed) {
            throw new IllegalStateException();
        }
        boolean ready = false;
        switch (current) {
            case DONE:
                return false;
            case READY:
                return true;
            default:
                // Marked FAILED for the length of the computation, so an exception partway through
                // leaves the iterator failed rather than retrying from a half-updated offset.
                this.state = failed;
                int start = this.offset;
                String value;
                while (true) {
                    int searchFrom = this.offset;
                    // offset -1 means the last piece has already been produced.
                    if (searchFrom == -1) {
                        this.state = IteratorState.DONE;
                        value = null;
                        break;
                    }
                    int end = ((CharMatcher) this.splitter.separator).indexIn(searchFrom, this.toSplit);
                    // With no further separator, the piece runs to the end and offset becomes -1;
                    // otherwise the next search starts just past the separator. For example, "a,b"
                    // with a comma gives "a" with offset 2, then "b" with offset -1, and then
                    // DONE.
                    if (end == -1) {
                        end = this.toSplit.length();
                        this.offset = -1;
                    } else {
                        this.offset = end + 1;
                    }
                    int next = this.offset;
                    if (next == start) {
                        // Empty separator match at the piece start: step one character forward and search again
                        next++;
                        this.offset = next;
                        if (next > this.toSplit.length()) {
                            this.offset = -1;
                        }
                        continue;
                    }
                    CharMatcher charMatcher = this.matcher;
                    // Leading and trailing trims stop when start meets end, so start never passes
                    // end and a piece made only of trimmed characters becomes empty.
                    while (start < end && charMatcher.matches(this.toSplit.charAt(start))) {
                        start++;
                    }
                    while (end > start && charMatcher.matches(this.toSplit.charAt(end - 1))) {
                        end--;
                    }
                    if (this.omitEmpty && start == end) {
                        start = this.offset;
                        continue;
                    }
                    // With limit 2 on "a,b,c", the first call gives "a" and lowers limit to 1. The
                    // second call then ignores the later comma and gives "b,c". Once limit reaches
                    // 1 it is never lowered further.
                    int remaining = this.limit;
                    if (remaining == 1) {
                        // The last allowed piece takes the rest of the input
                        end = this.toSplit.length();
                        this.offset = -1;
                        // The new end was never trimmed, so the rest of the input gets its
                        // trailing trim here.
                        while (end > start && charMatcher.matches(this.toSplit.charAt(end - 1))) {
                            end--;
                        }
                    } else {
                        this.limit = remaining - 1;
                    }
                    value = this.toSplit.subSequence(start, end).toString();
                    break;
                }
                // nextValue is null when the input ran out; state becomes READY only when a piece
                // was found.
                this.nextValue = value;
                if (this.state != IteratorState.DONE) {
                    this.state = IteratorState.READY;
                    ready = true;
                }
                return ready;
        }
    }

    @Override
    public final Object next() {
        // Repeated hasNext calls while READY do not advance, so next either reuses the pending
        // piece or computes a new one here.
        boolean hasNext = hasNext();
        String str = null;
        if (hasNext) {
            // Resetting to NOT_READY makes the following hasNext compute a fresh piece. Clearing
            // nextValue drops this iterator's reference to the returned piece.
            this.state = IteratorState.NOT_READY;
            str = this.nextValue;
            this.nextValue = null;
            return str;
        }
        throw new NoSuchElementException();
    }
}
