/*
 * Maps one object to a result, and also declares equals, which every object already has from
 * Object.
 */
package util.functional;

public interface ValueFunction {
    Object apply(Object alpha1);
    boolean equals(Object obj);
}
