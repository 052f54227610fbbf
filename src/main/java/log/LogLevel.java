/*
 * Log severities in ascending order, ending with LevelNone.
 */
package log;

public enum LogLevel {
    LevelDebug,
    LevelInfo,
    LevelWarning,
    LevelError,
    LevelNone
}
