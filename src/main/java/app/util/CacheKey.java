/*
 * Contract for cache keys: each exposes a string key and whether it is ephemeral.
 */
package app.util;

public interface CacheKey {

  boolean isEphemeral();

  String getKey();
}
