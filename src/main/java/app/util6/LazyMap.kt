package app.util6

/**
 * A map whose value is computed rather than looked up by key (getOrThrow asks it for the value).
 */
interface LazyMap {
    fun compute(): Any?
}
