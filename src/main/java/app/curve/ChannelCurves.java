/*
 * Holds four separate ToneCurve objects, one per channel, that live as long as the holder; every
 * getter hands out one of these same instances, so an edit made through any getter changes the
 * stored curve. getCurve maps a channel index to a curve, isModified asks each curve whether its
 * table has left the identity, and copyFrom, toJson, equals and hashCode walk the curves in the
 * fixed order luminance, red, green, blue.
 */
package app.curve;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The four tone curves of the curve tool: luminance (also called white or alpha), red, green and
 * blue. JSON keys are "white", "red", "green" and "blue".
 */
public final class ChannelCurves {

    /**
     * The fields are final, so the references never change; reset and copyFrom overwrite a curve's
     * contents in place, and anyone holding a curve sees the update.
     */
    private final ToneCurve lumCurve = new ToneCurve();
    private final ToneCurve redCurve = new ToneCurve();
    private final ToneCurve greenCurve = new ToneCurve();
    private final ToneCurve blueCurve = new ToneCurve();

    public ToneCurve getLumCurve() {
        return lumCurve;
    }

    /**
     * getWhiteCurve, getWhite and getAlpha are further names for the luminance curve, so all four
     * luminance getters return one object.
     */
    public ToneCurve getWhiteCurve() {
        return lumCurve;
    }

    public ToneCurve getWhite() {
        return lumCurve;
    }

    public ToneCurve getAlpha() {
        return lumCurve;
    }

    public ToneCurve getRedCurve() {
        return redCurve;
    }

    public ToneCurve getRed() {
        return redCurve;
    }

    public ToneCurve getGreenCurve() {
        return greenCurve;
    }

    public ToneCurve getGreen() {
        return greenCurve;
    }

    public ToneCurve getBlueCurve() {
        return blueCurve;
    }

    public ToneCurve getBlue() {
        return blueCurve;
    }

    /** 0 luminance, 1 red, 2 green, 3 blue; anything else luminance. */
    public ToneCurve getCurve(int index) {
        // Example: getCurve(2) gives the green curve, while getCurve(-1) or getCurve(4) falls to
        // default and gives luminance, so no index throws.
        switch (index) {
            case 1:
                return redCurve;
            case 2:
                return greenCurve;
            case 3:
                return blueCurve;
            default:
                return lumCurve;
        }
    }

    /**
     * Stops at the first curve whose lookup table differs from the identity, and is true if any of
     * the four has been edited.
     */
    public boolean isModified() {
        return lumCurve.isModified() || redCurve.isModified() || greenCurve.isModified() || blueCurve.isModified();
    }

    public boolean isChanged() {
        return isModified();
    }

    public void resetAll() {
        lumCurve.reset();
        redCurve.reset();
        greenCurve.reset();
        blueCurve.reset();
    }

    public void reset() {
        resetAll();
    }

    /**
     * Copies curve by curve, and each ToneCurve.copyFrom rebuilds its own table, so this holder is
     * ready to render afterwards.
     */
    public void copyFrom(ChannelCurves other) {
        lumCurve.copyFrom(other.lumCurve);
        redCurve.copyFrom(other.redCurve);
        greenCurve.copyFrom(other.greenCurve);
        blueCurve.copyFrom(other.blueCurve);
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        // The checked JSONException is rethrown as IllegalStateException, so toJson declares no
        // exception to its callers.
        try {
            json.put("white", lumCurve.toJson());
            json.put("red", redCurve.toJson());
            json.put("green", greenCurve.toJson());
            json.put("blue", blueCurve.toJson());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ChannelCurves)) return false;
        ChannelCurves other = (ChannelCurves) o;
        // Two holders are equal when all four curves hold the same points in the same order, which
        // ToneCurve.equals checks.
        return lumCurve.equals(other.lumCurve) && redCurve.equals(other.redCurve)
                && greenCurve.equals(other.greenCurve) && blueCurve.equals(other.blueCurve);
    }

    @Override
    public int hashCode() {
        // Combines the four curve hashes with factor 31 in the same order that equals compares
        // them, so equal holders hash alike.
        return ((lumCurve.hashCode() * 31 + redCurve.hashCode()) * 31 + greenCurve.hashCode()) * 31 + blueCurve.hashCode();
    }

    @Override
    public String toString() {
        return "ChannelCurves(white=" + lumCurve + ", red=" + redCurve + ", green=" + greenCurve + ", blue=" + blueCurve + ")";
    }
}
