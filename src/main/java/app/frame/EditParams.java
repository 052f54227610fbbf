package app.frame;

public final class EditParams {
    public GrainEffect cropState = new GrainEffect();
    public LightEffect transformState = new LightEffect();
    public GlitchEffect colorState = new GlitchEffect();
    public MosaicParams mosaicState = new MosaicParams();
    public ScratchEffect strokeState = new ScratchEffect();

    /**
     * True if any effect is active; the mosaic counts once its type is not none, whatever its
     * alignment.
     */
    public final boolean hasEdits() {
        return this.cropState.isActive() || this.transformState.isActive() || this.colorState.isActive() || this.mosaicState.mosaicType != MosaicType.none || this.strokeState.isActive();
    }

    /**
     * Null and other types give false; otherwise every part must be equal according to the other
     * object's equals.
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
