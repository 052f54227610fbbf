/*
 * Holds freehand mask brush settings: an on flag, a draw-mode flag, and a radius and hardness that
 * both default to 0.5. Equality, hashing and text cover these four fields only.
 */
package app.frame;

import app.hash.HashHelper;

public final class FreeStyleMaskData extends ToggleState {
    public boolean isOn;
    public boolean isDrawMode;
    public float radius;
    public float hardness;


    public FreeStyleMaskData() {
        // Passing false makes the inherited enabled flag start off. That flag is not read by
        // equals, hashCode or toString here.
        super(false);
        this.isOn = false;
        this.isDrawMode = true;
        this.radius = 0.5f;
        this.hardness = 0.5f;
    }

    public final boolean equals(Object maybeOther) {
        if (this == maybeOther) return true;
        if (!(maybeOther instanceof FreeStyleMaskData)) return false;
        FreeStyleMaskData other = (FreeStyleMaskData) maybeOther;
        if (this.isOn != other.isOn) return false;
        if (this.isDrawMode != other.isDrawMode) return false;
        // Float.compare treats NaN as equal to NaN and 0.0 as different from -0.0, which matches
        // how Float.hashCode hashes them.
        if (Float.compare(this.radius, other.radius) != 0) return false;
        if (Float.compare(this.hardness, other.hardness) != 0) return false;
        return true;

    }

    public final int hashCode() {
        return Float.hashCode(this.hardness) + ((Float.hashCode(this.radius) + HashHelper.hashWithBoolean(Boolean.hashCode(this.isOn) * 31, 31, this.isDrawMode)) * 31);
    }

    public final String toString() {
        return "FreeStyleMaskData(isOn=" + this.isOn + ", isDrawMode=" + this.isDrawMode + ", radius=" + this.radius + ", hardness=" + this.hardness + ")";
    }
}
