/*
 * Immutable cache key wrapping a non-null string; equality, hash and text all come from that
 * string.
 */
package app.util;

public final class StringCacheKey implements CacheKey {

  public final String key;

  public StringCacheKey(String key) {
    // Throws NullPointerException for a null key, so key is never null afterwards.
    key.getClass();
    this.key = key;
  }

  @Override
  public final boolean isEphemeral() {
    return false;
  }

  @Override
  public final String getKey() {
    return key;
  }

  @Override
  public final boolean equals(Object o) {
    return o == this
        || (o instanceof StringCacheKey
        && this.key.equals(((StringCacheKey) o).key));
  }

  @Override
  public final int hashCode() {
    return key.hashCode();
  }

  @Override
  public final String toString() {
    return key;
  }
}
