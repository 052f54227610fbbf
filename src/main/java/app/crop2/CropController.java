/*
 * Contract for changing a crop view's geometry by flip, rotation, zoom and translation, plus a
 * reset.
 */
package app.crop2;

public interface CropController {
    void reset();

    void setFlip(boolean horizontal, boolean vertical);

    void setRotation(float degrees);

    void setZoom(float scale);

    void translate(float dx, float dy);
}
