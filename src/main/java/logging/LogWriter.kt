package logging

/** Where the logger puts a record that passed its level check. */
interface LogWriter {
    fun write(level: Int, text: String)
}
