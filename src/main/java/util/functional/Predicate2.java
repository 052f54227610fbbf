package util.functional;

/**
 * Yes-or-no test over any object; AndPredicate and CharMatcher implement it.
 */
public interface Predicate2 {
    boolean apply(Object obj);
}
