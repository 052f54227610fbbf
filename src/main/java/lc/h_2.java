package lc;

/** DataTransport's SQLiteEventStore.Function: apply maps the input (a Cursor, a database) to a result. */
public interface h_2 {
    Object apply(Object input);
}
