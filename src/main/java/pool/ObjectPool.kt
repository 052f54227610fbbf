package pool

/** The shared thread-safe object pool (acquire/release), under the name its callers import. */
typealias ObjectPool = app.pool.SynchronizedObjectPool
