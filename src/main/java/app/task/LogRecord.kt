package app.task

/** A device record: its id, tag, source, content (the device id) and creation time in milliseconds. */
class LogRecord {
    var id: String = ""
    var tag: String = ""
    var source: String = ""
    var content: String = ""
    var timestamp: Long = 0L
}
