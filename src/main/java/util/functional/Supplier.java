/*
 * Gives a value on demand; the memoizing and instance suppliers implement it.
 */
package util.functional;

public interface Supplier {
    Object get();
}
