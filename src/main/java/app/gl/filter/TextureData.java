/*
 * Immutable description of a texture: its GL name, its pixel size and a format fixed at 6408, the
 * GL_RGBA constant. Equality and hashing cover all four fields.
 */
package app.gl.filter;

import app.hash.HashHelper;
import app.text.StringUtils;

public final class TextureData {
    public final int textureId;
    public final int width;
    public final int height;
    public final int format;

    public TextureData(int textureId, int width, int height) {
        this.textureId = textureId;
        this.width = width;
        this.height = height;
        // The constructor takes no format, so every instance carries 6408 and format never
        // separates two instances made here.
        this.format = 6408;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof TextureData)) {
            return false;
        } else {
            TextureData data = (TextureData)other;
            // The same texture name at a different size counts as a different record.
            if (this.textureId != data.textureId) {
                return false;
            } else if (this.width != data.width) {
                return false;
            } else if (this.height != data.height) {
                return false;
            } else {
                return this.format == data.format;
            }
        }
    }

    @Override
    public int hashCode() {
        // Starts from textureId times 31, folds in width and height through HashHelper.combine,
        // and adds format last.
        int result = Integer.hashCode(this.textureId) * 31;
        result = HashHelper.combine(this.width, result, 31);
        result = HashHelper.combine(this.height, result, 31);
        return Integer.hashCode(this.format) + result;
    }

    @Override
    public String toString() {
        return StringUtils.appendAndBuild(new StringBuilder("TextureData(textureId=").append(this.textureId).append(", width=").append(this.width)
                .append(", height=").append(this.height).append(", format="), this.format, ')');
    }
}
