/*
 * Bundles the five effect states of one edit and reports whether any of them changes the photo.
 * The field names do not match their types: cropState holds grain, transformState light,
 * colorState glitch, mosaicState the mosaic settings and strokeState the scratch or texture
 * effect. The get/set pairs expose the fields under names matching the effects. hasEdits and
 * equals read all five fields.
 */
package app.frame;

public final class EditParams {
    /**
     * Every field starts with a fresh default object, so none is null unless a setter is given
     * null.
     */
    public GrainEffect cropState = new GrainEffect();
    public LightEffect transformState = new LightEffect();
    public GlitchEffect colorState = new GlitchEffect();
    public MosaicParams mosaicState = new MosaicParams();
    public ScratchEffect strokeState = new ScratchEffect();

    // The effects under the names the filter chains and the adjust JSON use.
    public final GrainEffect getGrain() { return cropState; }
    public final void setGrain(GrainEffect value) { cropState = value; }
    public final LightEffect getLight() { return transformState; }
    public final void setLight(LightEffect value) { transformState = value; }
    public final GlitchEffect getGlitch() { return colorState; }
    public final void setGlitch(GlitchEffect value) { colorState = value; }
    /**
     * Texture and scratch are the same field, so setting either one replaces the other.
     */
    public final ScratchEffect getTexture() { return strokeState; }
    public final void setTexture(ScratchEffect value) { strokeState = value; }
    public final ScratchEffect getScratch() { return strokeState; }
    public final void setScratch(ScratchEffect value) { strokeState = value; }
    public final MosaicParams getDate() { return mosaicState; }
    public final void setDate(MosaicParams value) { mosaicState = value; }

    /**
     * True when any of four effects reports isActive or the mosaic type is anything but none. The
     * mosaic alignment on its own never counts as an edit.
     */
    public final boolean hasEdits() {
        return this.cropState.isActive() || this.transformState.isActive() || this.colorState.isActive() || this.mosaicState.mosaicType != MosaicType.none || this.strokeState.isActive();
    }

    /**
     * Compares the five states in order and stops at the first that differs; null or any
     * non-EditParams argument gives false.
     */
    public final boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (obj instanceof EditParams) {
            EditParams other = (EditParams) obj;
            if (!other.cropState.equals(this.cropState)) {
                return false;
            }
            if (!other.transformState.equals(this.transformState)) {
                return false;
            }
            if (!other.colorState.equals(this.colorState)) {
                return false;
            }
            if (!other.mosaicState.equals(this.mosaicState)) {
                return false;
            }
            return other.strokeState.equals(this.strokeState);
        }
        return false;
    }
}
