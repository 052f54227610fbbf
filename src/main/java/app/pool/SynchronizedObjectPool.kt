/*
 * Wraps the simple object pool so that acquire and release each run under one private lock, which
 * lets threads share one pool.
 */
package app.pool

import pool.SimpleObjectPool

/**
 * 对象池：线程安全版本
 */
class SynchronizedObjectPool(size: Int) : SimpleObjectPool(size) {

    private val lock: Any = Any()

    override fun acquire(): Any? {
        var instance: Any? = null
        synchronized(lock) {
            instance = super.acquire()
        }
        return instance
    }

    override fun release(instance: Any): Boolean {
        var release = false
        synchronized(lock) {
            release = super.release(instance)
        }
        return release
    }
}
