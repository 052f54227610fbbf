/*
 * Caches the first result of a delegate supplier: get calls the delegate at most once, using
 * double-checked locking on the volatile initialized flag. value and initialized are transient, so
 * a deserialized copy starts uninitialized and calls the delegate again.
 */
package util.functional;

import java.io.Serializable;

public final class MemoizingSupplier implements Supplier, Serializable {
    private static final long serialVersionUID = 0;
    public final Supplier delegate;
    public transient volatile boolean initialized;
    public transient Object value;

    public MemoizingSupplier(Supplier supplier) {
        this.delegate = supplier;
    }

    @Override
    public final Object get() {
        if (!this.initialized) {
            synchronized (this) {
                if (!this.initialized) {
                    Object obj = this.delegate.get();
                    this.value = obj;
                    // Set only after value is stored, so a thread that sees true also sees the
                    // stored value.
                    this.initialized = true;
                    return obj;
                }
            }
        }
        return this.value;
    }

    @Override
    public final String toString() {
        Object obj;
        StringBuilder sb = new StringBuilder("Suppliers.memoize(");
        // Before the first get this prints the delegate; after it, the cached result.
        if (this.initialized) {
            obj = "<supplier that returned " + this.value + ">";
        } else {
            obj = this.delegate;
        }
        sb.append(obj);
        sb.append(")");
        return sb.toString();
    }
}
