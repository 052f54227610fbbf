package app.platform

/** Told of each lookup in a cache keyed by [K]: hit, miss, or a new entry put. */
interface CacheHitTracker<K> {
    fun onCacheHit(key: K)
    fun onCacheMiss(key: K)
    fun onCachePut(key: K)
}

/** The statistics sink a cache's [CacheHitTracker] belongs to. */
interface CacheStatsTracker
