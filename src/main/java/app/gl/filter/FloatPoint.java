/*
 * Immutable pair of float coordinates with value equality, a matching hash and a Point(x=, y=)
 * string.
 */
package app.gl.filter;

public final class FloatPoint {
    public final float pointX;
    public final float pointY;

    public FloatPoint(float pointX, float pointY) {
        this.pointX = pointX;
        this.pointY = pointY;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof FloatPoint)) {
            return false;
        } else {
            FloatPoint point = (FloatPoint)other;
            // Float.compare rather than == makes NaN equal to NaN and keeps 0.0 apart from -0.0,
            // which keeps equals consistent with Float.hashCode.
            if (Float.compare(this.pointX, point.pointX) != 0) {
                return false;
            } else {
                return Float.compare(this.pointY, point.pointY) == 0;
            }
        }
    }

    @Override
    public int hashCode() {
        int result = Float.hashCode(this.pointX);
        // The x hash is multiplied by 31 before the y hash is added, so (1, 2) and (2, 1) normally
        // hash differently.
        return result * 31 + Float.hashCode(this.pointY);
    }

    @Override
    public String toString() {
        return "Point(x=" + this.pointX + ", y=" + this.pointY + ')';
    }
}
