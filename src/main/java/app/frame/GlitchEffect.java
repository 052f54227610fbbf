/*
 * Mutable glitch settings that pair a TintMode with an amount; the effect is active only when the
 * mode is not none and the amount is nonzero.
 */
package app.frame;

import com.google.android.gms.internal.play_billing.q1_2;

public final class GlitchEffect {

    public TintMode mode = TintMode.none;
    public float amount = 0.5f;

    public final boolean isActive() {
        // This is an exact float test, so -0.0f also counts as zero, while any tiny nonzero amount
        // keeps the effect active.
        if (amount == 0.0f) return false;
        return mode != TintMode.none;
    }

    @Override
    public final boolean equals(Object other) {
        if (other == null) {
            return false;
        }
        if (other instanceof GlitchEffect) {
            GlitchEffect rhs = (GlitchEffect) other;
            // With mode none, amounts of 0.2 and 0.9 still compare equal; for any other mode the
            // two amounts are passed to q1_2.o with 1e-05f.
            return rhs.mode == mode && (mode == TintMode.none || q1_2.o(rhs.amount, amount, 1e-05f));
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

    public final TintMode getType() {
        return mode;
    }

    public final void setType(TintMode value) {
        mode = value;
    }
}
