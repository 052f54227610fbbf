/*
 * Mutable float width and height that start at 1 by 1, compared by value and printed with CGSize
 * labels.
 */
package app.gl.filter;

public final class FloatSize {
    public float width;
    public float height;

    public FloatSize() {
        this.width = 1.0F;
        this.height = 1.0F;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof FloatSize)) {
            return false;
        } else {
            FloatSize size = (FloatSize)other;
            // Float.compare makes two NaN sizes equal and keeps 0.0 and -0.0 apart, matching what
            // Float.hashCode produces.
            if (Float.compare(this.width, size.width) != 0) {
                return false;
            } else {
                return Float.compare(this.height, size.height) == 0;
            }
        }
    }

    @Override
    public int hashCode() {
        int result = Float.hashCode(this.width);
        return result * 31 + Float.hashCode(this.height);
    }

    @Override
    public String toString() {
        return "CGSize(width=" + this.width + ", height=" + this.height + ')';
    }
}
