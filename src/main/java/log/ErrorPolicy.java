/*
 * Choice between discarding and recovering when an error occurs.
 */
package log;

public enum ErrorPolicy {
    OnErrorDiscard,
    OnErrorRecover
}
