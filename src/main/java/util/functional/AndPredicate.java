/*
 * Predicate that holds only when every predicate in a list holds. It checks them in list order and
 * stops at the first false, so an empty list always gives true. Equality and hashing follow the
 * list, and toString prints the parts.
 */
package util.functional;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;

public final class AndPredicate implements Predicate2, Serializable {
    private static final long serialVersionUID = 0;
    public final List components;

    public AndPredicate(List list) {
        // Keeps the given list itself, so later changes to that list change this predicate.
        this.components = list;
    }

    @Override
    public final boolean apply(Object obj) {
        // Each element must be a Predicate2, or the cast throws ClassCastException when that
        // element is reached.
        for (int i = 0; i < this.components.size(); i++) {
            if (!((Predicate2) this.components.get(i)).apply(obj)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof AndPredicate) {
            return this.components.equals(((AndPredicate) obj).components);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // The fixed offset makes an AndPredicate hash differently from the bare list it wraps.
        return this.components.hashCode() + 306654252;
    }

    @Override
    public final String toString() {
        // Two parts p1 and p2 print as Predicates.and(p1,p2), with no space after the comma.
        StringBuilder sb = new StringBuilder("Predicates.and(");
        boolean first = true;
        for (Object obj : this.components) {
            if (!first) {
                sb.append(',');
            }
            sb.append(obj);
            first = false;
        }
        sb.append(')');
        return sb.toString();
    }
}
