package app.task

/**
 * Reads one measurement flag's current value (Boolean, Long, Int or String, by the implementation's
 * kind). The merged classes name the reader either getFlagValue or read: each overrides one of them,
 * and the other gives the same value.
 */
interface CalibrationPoint {
    fun getFlagValue(): Any? = read()

    fun read(): Any? = getFlagValue()
}
