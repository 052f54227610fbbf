package transport.storage

/** One unit of work on the event store's database: apply gets the open SQLiteDatabase. */
interface DatabaseFunction {
    fun apply(input: Any?): Any?
}
