package base

/** Hands out ids one at a time; TaskRunnable (kind 19) passes the next one to an [tracking.IdCallback]. */
interface IdSource {
    fun nextId(): Int
}
