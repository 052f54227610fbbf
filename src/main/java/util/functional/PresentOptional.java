/*
 * Optional that always holds a value: isPresent is true, and get returns the object given to the
 * constructor.
 */
package util.functional;

public final class PresentOptional extends Optional {
    private static final long serialVersionUID = 0;
    public final Object reference;

    public PresentOptional(Object obj) {
        this.reference = obj;
    }

    @Override
    public final Object get() {
        return this.reference;
    }

    @Override
    public final boolean isPresent() {
        return true;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof PresentOptional) {
            // Calls equals on the held object, so a null reference throws NullPointerException
            // here and in hashCode.
            return this.reference.equals(((PresentOptional) obj).reference);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.reference.hashCode() + 1502476572;
    }

    @Override
    public final String toString() {
        return "Optional.of(" + this.reference + ")";
    }
}
