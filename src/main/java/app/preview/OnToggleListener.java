/*
 * Single-method callback that receives the new boolean state after a toggle.
 */
package app.preview;

public interface OnToggleListener {
    void onToggle(boolean newState);
}
