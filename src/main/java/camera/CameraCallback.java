/*
 * Single-method callback, invoked through onReady with no arguments and no result.
 */
package camera;

public interface CameraCallback {
    void onReady();
}
