/*
 * Mutable grain settings that pair a GrainType with an amount, plus a mapping from the type to a
 * SizeLevel. Activity and equality follow the same rules as the other effect classes here: the
 * amount matters only when the type is not none.
 */
package app.frame;

import com.google.android.gms.internal.play_billing.q1_2;
import app.filter2.SizeLevel;

public final class GrainEffect {

    public GrainType type = GrainType.none;
    public float amount = 0.5f;

    public final SizeLevel getSizeLevel() {
        // none shares Small with small, so an inactive grain still reports a size; a null type
        // makes this switch throw NullPointerException.
        switch (type) {
            case none:
            case small:
                return SizeLevel.Small;
            case medium:
                return SizeLevel.Medium;
            case big:
                return SizeLevel.Big;
            // Reached only by a GrainType constant that has no case here, so any new constant must
            // also be added to this switch.
            default:
                throw new androidx.fragment.app.w_2();
        }
    }

    public final SizeLevel grainSize() {
        return getSizeLevel();
    }

    public final boolean isActive() {
        if (amount == 0.0f) return false;
        return type != GrainType.none;
    }

    @Override
    public final boolean equals(Object other) {
        if (other == null) {
            return false;
        }
        if (other instanceof GrainEffect) {
            GrainEffect rhs = (GrainEffect) other;
            return rhs.type == type && (type == GrainType.none || q1_2.o(rhs.amount, amount, 1e-05f));
        } else {
            return false;
        }
    }

    // Other names callers use for the fields above.
    public final float getStrength() {
        return amount;
    }

    public final void setStrength(float value) {
        amount = value;
    }

    public final float getIntensity() {
        return amount;
    }

    public final void setIntensity(float value) {
        amount = value;
    }

    public final boolean isEnabled() {
        return isActive();
    }

    public final boolean isChanged() {
        return isActive();
    }
}
