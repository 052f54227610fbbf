/*
 * A Predicate whose kind selects its test on the captured argument. Kinds 0 to 4 treat the
 * argument as a Kotlin Function1 and return its Boolean result, so they all behave alike; any
 * other kind treats the argument as a KeyHolder and accepts items whose key equals it.
 */
package camera;

import java.util.function.Predicate;

import model.KeyHolder;
import model.KeyedItem;

/** Predicate whose test, chosen by {@code kind}, uses the captured argument. */
public final class FilterPredicate implements Predicate {
    public final int kind;
    public final Object argument;

    public FilterPredicate(int kind, Object argument) {
        this.kind = kind;
        this.argument = argument;
    }

    @Override
    public final boolean test(Object obj) {
        switch (this.kind) {
            case 0:
                // The function must return a non-null Boolean, since a null result throws when
                // unboxed.
                return ((Boolean) ((kotlin.jvm.functions.Function1) this.argument).invoke(obj)).booleanValue();
            case 1:
                return ((Boolean) ((kotlin.jvm.functions.Function1) this.argument).invoke(obj)).booleanValue();
            case 2:
                return ((Boolean) ((kotlin.jvm.functions.Function1) this.argument).invoke(obj)).booleanValue();
            case 3:
                return ((Boolean) ((kotlin.jvm.functions.Function1) this.argument).invoke(obj)).booleanValue();
            case 4:
                return ((Boolean) ((kotlin.jvm.functions.Function1) this.argument).invoke(obj)).booleanValue();
            default:
                // equals is called on the item's key, so an item with a null key throws
                // NullPointerException.
                return ((KeyedItem) obj).key.equals(((KeyHolder) this.argument).key);
        }
    }
}
