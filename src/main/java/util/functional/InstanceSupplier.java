/*
 * Supplier that always returns the object it was built with; two instances are equal when
 * FileUtils.equalsSafe says their held objects are.
 */
package util.functional;

import app.file.FileUtils;

import java.io.Serializable;
import java.util.Arrays;

public final class InstanceSupplier implements Supplier, Serializable {
    private static final long serialVersionUID = 0;
    public final Object reference;

    public InstanceSupplier(Object obj) {
        this.reference = obj;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof InstanceSupplier)) {
            return false;
        }
        return FileUtils.equalsSafe(this.reference, ((InstanceSupplier) obj).reference);
    }

    @Override
    public final Object get() {
        return this.reference;
    }

    public final int hashCode() {
        // Hashing a one-element array gives 31 plus the held object's hash, or just 31 for null.
        return Arrays.hashCode(new Object[]{this.reference});
    }

    @Override
    public final String toString() {
        return "Suppliers.ofInstance(" + this.reference + ")";
    }
}
