/*
 * Immutable integer pixel coordinate with value equality, a 31-based hash and a PixelPoint(x=, y=)
 * string.
 */
package app.gl.filter;

import app.text.StringUtils;

public final class PixelPoint {
    public final int pixelX;
    public final int pixelY;

    public PixelPoint(int pixelX, int pixelY) {
        this.pixelX = pixelX;
        this.pixelY = pixelY;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof PixelPoint)) {
            return false;
        } else {
            PixelPoint point = (PixelPoint)other;
            if (this.pixelX != point.pixelX) {
                return false;
            } else {
                return this.pixelY == point.pixelY;
            }
        }
    }

    @Override
    public int hashCode() {
        int result = Integer.hashCode(this.pixelX);
        // Integer.hashCode returns the value itself, so (2, 3) hashes to 2 * 31 + 3 = 65.
        return result * 31 + Integer.hashCode(this.pixelY);
    }

    @Override
    public String toString() {
        return StringUtils.appendAndBuild(new StringBuilder("PixelPoint(x=").append(this.pixelX).append(", y="), this.pixelY, ')');
    }
}
