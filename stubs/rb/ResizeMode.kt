// Stands in for Fresco's ImageRequest.CacheChoice (not served here): which disk cache an image
// request reads and writes.
package rb

enum class ResizeMode {
    /** The small-image cache. */
    SMALL,
    /** The main cache. */
    DEFAULT,
    /** A named cache, picked by the request's sourceKey. */
    DYNAMIC
}
