package androidx.fragment.app;

/**
 * App-side exception the minifier placed in this package. Without arguments it is thrown from a
 * when or switch that no branch matched; with a message (kind 0) it reports an item type that has
 * no registered delegate.
 */
public final class w_2 extends RuntimeException {

    public final int kind;

    public w_2() {
        super();
        this.kind = -1;
    }

    public w_2(String message, int kind) {
        super(message);
        this.kind = kind;
    }
}
