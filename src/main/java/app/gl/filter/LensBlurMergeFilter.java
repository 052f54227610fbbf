/*
 * Merges through lensBlurBokehMerge.fs, binding the passed texture, originTexture and depthTexture
 * to inputTex, originTex and finalDepthTex with indices 0, 1 and 2; getTag returns programName.
 */
package app.gl.filter;

public final class LensBlurMergeFilter extends GLFilter {
    /**
     * Both texture ids are read on every bind, so they must be set before it.
     */
    public int depthTexture;
    public int originTexture;
    public String programName;

    @Override
    public final void bindTextures(int texture, int flags) {
        GlHelper.bindTextureUniform("inputTex", this.program, 0, texture);
        GlHelper.bindTextureUniform("originTex", this.program, 1, this.originTexture);
        GlHelper.bindTextureUniform("finalDepthTex", this.program, 2, this.depthTexture);
    }

    @Override
    public final String getFragmentShaderName() {
        return "lensBlurBokehMerge.fs";
    }

    @Override
    public final String getTag() {
        return this.programName;
    }

    @Override
    public final void setupTexture() {
    }
}
