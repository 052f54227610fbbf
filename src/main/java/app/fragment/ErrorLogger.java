/*
 * Callback for writing a log message and for reporting a runtime exception.
 */
package app.fragment;

public interface ErrorLogger {
    void log(String message);

    void reportError(RuntimeException exception);
}
