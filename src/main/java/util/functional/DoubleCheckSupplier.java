/*
 * Computes a delegate supplier's value once and caches it with double-checked locking. After the
 * first get stores the value, it replaces the delegate with the shared ABSENT marker. Later calls
 * then see the marker and return the cached value without locking. The delegate must be set before
 * the first get.
 */
package util.functional;

import lambdas.IndexedLambda;

public final class DoubleCheckSupplier implements Supplier {
    // Put in place of the delegate once its value has been computed
    public static final IndexedLambda ABSENT = new IndexedLambda(3);
    /**
     * volatile, so a thread that reads ABSENT also sees the value written before it.
     */
    public volatile Supplier delegate;
    public Object value;

    @Override
    public final Object get() {
        Supplier supplier = this.delegate;
        IndexedLambda computed = ABSENT;
        if (supplier != computed) {
            synchronized (this) {
                // Rechecked under the lock so that two threads racing past the first test call the
                // delegate only once.
                if (this.delegate != computed) {
                    Object obj = this.delegate.get();
                    this.value = obj;
                    // This must come after value is stored; in the other order, a reader could see
                    // ABSENT and still read an unset value.
                    this.delegate = computed;
                    return obj;
                }
            }
        }
        return this.value;
    }

    public final String toString() {
        Object current = this.delegate;
        Object shown;
        StringBuilder sb = new StringBuilder("Suppliers.memoize(");
        // Once computed, the cached value is printed in place of the delegate, which ABSENT has
        // replaced.
        if (current == ABSENT) {
            shown = "<supplier that returned " + this.value + ">";
        } else {
            shown = current;
        }
        sb.append(shown);
        sb.append(")");
        return sb.toString();
    }
}
