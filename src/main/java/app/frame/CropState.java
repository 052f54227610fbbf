/*
 * Holds the mutable geometry of one crop: a transform matrix, the crop and image rectangles, a
 * rotation angle, two flip flags and the original orientation. parseRect turns a comma-separated
 * text back into a rectangle. The getters and setters expose originOrientation, imageRect and
 * rotateAngle under other names; they read and write the same fields, so the pairs never drift
 * apart.
 */
package app.frame;

import android.graphics.Matrix;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import app.util6.CollectionUtils2;
import photo.adjust.GeometryFormat;
import text.StringSplitter;

public final class CropState {
    public Matrix matrix;
    public RectF cropRect;
    public RectF imageRect;
    public float rotateAngle;
    public boolean hasHorizontalFlip;
    public boolean hasVerticalFlip;
    public int originOrientation;

    /**
     * Each instance gets its own matrix and rectangles. originOrientation starts at -1 and stays
     * there until setOrientation or a direct write replaces it.
     */
    public CropState() {
        this.matrix = new Matrix();
        this.cropRect = new RectF();
        this.imageRect = new RectF();
        this.originOrientation = -1;
    }

    /**
     * Splits on commas and parses each piece as a float. Exactly four values give left, top, right
     * and bottom, so "0,0,100,50" gives a 100 by 50 rectangle at the origin. An empty string, or
     * any other count such as "1,2,3", gives an empty RectF. The cropState argument is never read.
     * A piece that is not a number makes Float.parseFloat throw NumberFormatException.
     */
    public static final RectF parseRect(CropState cropState, String str) {
        if (str.length() == 0) {
            return new RectF();
        }
        Iterable iterable = (Iterable) StringSplitter.split(str, new String[]{","});
        Collection arrayList = new ArrayList(CollectionUtils2.sizeOrDefault(iterable));
        for (Object obj : iterable) {
            arrayList.add(Float.valueOf(Float.parseFloat((String) obj)));
        }
        List list = (List) arrayList;
        if (list.size() == 4) {
            return new RectF(((Number) list.get(0)).floatValue(), ((Number) list.get(1)).floatValue(), ((Number) list.get(2)).floatValue(), ((Number) list.get(3)).floatValue());
        }
        return new RectF();
    }

    public final String toString() {
        String matrixText = GeometryFormat.formatMatrix(this.matrix);
        float angle = this.rotateAngle;
        String cropText = GeometryFormat.formatRect(this.cropRect);
        String imageText = GeometryFormat.formatRect(this.imageRect);
        boolean horizontalFlip = this.hasHorizontalFlip;
        boolean verticalFlip = this.hasVerticalFlip;
        int orientation = this.originOrientation;
        return "matrix: " + matrixText + " rotateAngle: " + angle + "\ncropRect: " + cropText + " imageRect: " + imageText + "hasHorizontalFlip " + horizontalFlip + " hasVerticalFlip " + verticalFlip + " originOrientation " + orientation;
    }

    // The original EXIF orientation, under the name the JSON writer reads.
    public final int getOrientation() {
        return originOrientation;
    }

    public final void setOrientation(int value) {
        originOrientation = value;
    }

    // imageRect and rotateAngle under the names the editor reads (cropInfo.currentImageRect, cropInfo.angle).
    public final RectF getCurrentImageRect() {
        return imageRect;
    }

    /**
     * Stores the caller's rectangle reference instead of copying into the existing one, so later
     * changes the caller makes to it show up here.
     */
    public final void setCurrentImageRect(RectF value) {
        imageRect = value;
    }

    public final float getAngle() {
        return rotateAngle;
    }
}
