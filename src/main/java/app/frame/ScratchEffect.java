/*
 * Mutable overlay settings made of an OverlayType, an amount, a variant name and a random seed,
 * reachable through several alias accessors. The effect counts as active only with a type other
 * than none and a nonzero amount. equals compares the type and, unless it is none, the amount.
 */
package app.frame;

import com.google.android.gms.internal.play_billing.q1_2;

public final class ScratchEffect {

    public OverlayType type = OverlayType.none;
    public float amount = 0.5f;
    public String name = "";
    /**
     * Set once per instance from Math.random(), in [0, 1); two otherwise identical effects usually
     * differ here, yet equals treats them as equal.
     */
    public float seed = (float) Math.random();

    public final boolean isActive() {
        if (amount == 0.0f) return false;
        return type != OverlayType.none;
    }

    @Override
    public final boolean equals(Object other) {
        if (other == null) {
            return false;
        }
        if (other instanceof ScratchEffect) {
            ScratchEffect rhs = (ScratchEffect) other;
            return rhs.type == type && (type == OverlayType.none || q1_2.o(rhs.amount, amount, 1e-05f));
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

    public final float getRandom() {
        return seed;
    }

    public final void setRandom(float value) {
        seed = value;
    }

    public final float getRandomSeed() {
        return seed;
    }

    public final void setRandomSeed(float value) {
        seed = value;
    }

    public final String getVariant() {
        return name;
    }

    /**
     * Writes the same field that getImageName reads; nothing here checks that the name belongs to
     * the current type.
     */
    public final void setVariant(String value) {
        name = value;
    }

    public final String getImageName() {
        return name;
    }
}
