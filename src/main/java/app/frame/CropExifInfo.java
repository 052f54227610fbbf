/*
 * Holds three EXIF-derived integers for a crop: a rotation in degrees, a translation and an
 * orientation. They are public fields, with two getters for the degrees. Equality, hashing and
 * text all use all three fields, so two instances are equal exactly when all three match.
 */
package app.frame;

public final class CropExifInfo {
    public int exifDegrees;
    public int exifTranslation;
    public int exifOrientation;

    /** The EXIF rotation as a float, for the crop math. */
    public float getExifDegrees() {
        return exifDegrees;
    }

    /** exifDegrees under the name the editor reads (cropExifInfo.degree). */
    public int getDegree() {
        return exifDegrees;
    }

    /**
     * Accepts only an object whose runtime class is exactly CropExifInfo; because the class is
     * final, this behaves like an instanceof test that also rejects null.
     */
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || !CropExifInfo.class.equals(obj.getClass())) {
            return false;
        }
        CropExifInfo other = (CropExifInfo) obj;
        if (this.exifOrientation != other.exifOrientation) {
            return false;
        }
        if (this.exifDegrees != other.exifDegrees) {
            return false;
        }
        return this.exifTranslation == other.exifTranslation;
    }

    public final int hashCode() {
        // Folds orientation, degrees and translation with multiplier 31; for example orientation
        // 1, degrees 90, translation 0 gives (1*31+90)*31+0 = 3751.
        return (((this.exifOrientation * 31) + this.exifDegrees) * 31) + this.exifTranslation;
    }

    public final String toString() {
        return "CropExifInfo exifOrientation:" + this.exifOrientation + " exifDegrees:" + this.exifDegrees + " exifTranslation:" + this.exifTranslation;
    }
}
