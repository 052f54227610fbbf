/*
 * Plain mutable set of fields with no logic and no synchronization; callers read and write the
 * fields directly.
 */
package app.render2;

import android.graphics.Bitmap;

import app.photoedit.EditMode;

/** Holder for bitmaps and edit state. */
public final class BitmapHolder {
    public Bitmap sourceBitmap;
    public Bitmap previewBitmap;
    public Bitmap resultBitmap;
    public EditMode model;

    public float scale;
    public int count;
    public int frameIndex;
}
