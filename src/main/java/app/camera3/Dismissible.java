/*
 * Single-method contract for anything that a caller can close or remove on demand.
 */
package app.camera3;

public interface Dismissible {
    void dismiss();
}
