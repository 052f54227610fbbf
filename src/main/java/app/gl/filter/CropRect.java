/*
 * Mutable integer rectangle given by its top-left corner and size, with value equality over all
 * four fields. hashCode folds the fields in the order left, top, width, height, and toString
 * prints them under CGRect labels. Because the fields are public and mutable, changing one after
 * the rectangle is stored as a hash key leaves it filed under its old hash.
 */
package app.gl.filter;

import app.hash.HashHelper;
import app.text.StringUtils;

public final class CropRect {
    public int left;
    public int top;
    public int width;
    public int height;

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof CropRect)) {
            return false;
        } else {
            CropRect rect = (CropRect)other;
            if (this.left != rect.left) {
                return false;
            } else if (this.top != rect.top) {
                return false;
            } else if (this.width != rect.width) {
                return false;
            } else {
                return this.height == rect.height;
            }
        }
    }

    @Override
    public int hashCode() {
        // left is multiplied by 31 first, top and width are mixed in through HashHelper.combine,
        // and height is added last without a multiplier, so swapping field values usually changes
        // the hash.
        int result = Integer.hashCode(this.left) * 31;
        result = HashHelper.combine(this.top, result, 31);
        result = HashHelper.combine(this.width, result, 31);
        return Integer.hashCode(this.height) + result;
    }

    @Override
    public String toString() {
        return StringUtils.appendAndBuild(new StringBuilder("CGRect(x=").append(this.left).append(", y=").append(this.top)
                .append(", width=").append(this.width).append(", height="), this.height, ')');
    }
}
