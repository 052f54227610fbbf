package util.functional;

/**
 * Lifecycle of a look-ahead iterator; SplittingIterator leaves FAILED only when computing a piece
 * throws.
 */
public enum IteratorState {
    /** We have computed the next element and haven't returned it yet. */
    READY,

    /** We haven't yet computed or have already returned the element. */
    NOT_READY,

    /** We have reached the end of the data. */
    DONE,

    /** We've suffered an exception. */
    FAILED,
}
