/*
 * Callback that receives a new scroll state as a plain int.
 */
package app.selection;

public interface ScrollStateListener {
    void onStateChanged(int newState);
}
