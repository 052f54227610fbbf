/*
 * Enumerates five reasons for trimming cache contents.
 */
package app.util;

public enum TrimReason {
  CACHE_FULL,
  CONTENT_STALE,
  USER_FORCED,
  CACHE_MANAGER_TRIMMED,
  TRIM_EXPIRED
}
