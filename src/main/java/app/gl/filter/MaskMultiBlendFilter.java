/*
 * Blends images under a mask with maskMultiBlend.fs, binding four textures on units 0 to 3: the
 * incoming frame, an effected image, the mask and an origin image. The caller sets the three extra
 * handles as fields before the draw. The handle values are logged under logTag, which getTag also
 * returns.
 */
package app.gl.filter;

import com.google.android.gms.internal.measurement.t6_2;

public final class MaskMultiBlendFilter extends GLFilter {
    public String logTag;
    public int maskTexture;
    public int effectedTexture;
    public int originTexture;

    public MaskMultiBlendFilter() {
    }

    @Override
    public final void setupTexture() {
    }

    @Override
    public final String getFragmentShaderName() {
        return "maskMultiBlend.fs";
    }

    @Override
    public final void bindTextures(int inTexHandle, int outTexHandle) {
        // Each texture takes its own unit, 0 through 3, so the four bindings stay separate while
        // the shader samples them.
        GlHelper.bindTextureUniform("inputTex", this.program, 0, inTexHandle);
        GlHelper.bindTextureUniform("uEffectedImage", this.program, 1, this.effectedTexture);
        GlHelper.bindTextureUniform("uMaskImage", this.program, 2, this.maskTexture);
        // uOriginImage is bound on unit 3 but is not included in the log message below.
        GlHelper.bindTextureUniform("uOriginImage", this.program, 3, this.originTexture);
        String message = "inputTex " + inTexHandle + " effectedTexHandle " + this.effectedTexture + "  maskTexHandle " + this.maskTexture;
        String tag = this.logTag;
        String line = t6_2.m(t6_2.p(tag, "tag", message, "msg", tag), " - ", message);
        com.bumptech.glide.c_2.a_4.C(3, line);
    }

    @Override
    public final String getTag() {
        return this.logTag;
    }
}
