package app.cache

import app.util.CacheKey

/** A cache key made of one string [id] (usually a Uri string); never ephemeral. */
class SimpleKey(@JvmField val id: String) : CacheKey {
    override fun isEphemeral(): Boolean = false

    override fun getKey(): String = id

    override fun equals(other: Any?): Boolean = other is SimpleKey && other.id == id

    override fun hashCode(): Int = id.hashCode()

    override fun toString(): String = id
}
