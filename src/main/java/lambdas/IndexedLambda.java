package lambdas;

import util.functional.Supplier;

/**
 * Supplier picked by kind. Kind 3 is the marker a memoizing supplier puts in place of its
 * delegate once the value is computed; it is never asked for a value.
 */
public final class IndexedLambda implements Supplier {

    public final int kind;

    public IndexedLambda(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object get() {
        throw new IllegalStateException();
    }
}
