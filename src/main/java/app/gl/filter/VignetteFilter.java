/*
 * Selects vignette.fs and, in bindTextures, binds the input texture and sends strength plus the
 * uvRect vec4 taken from UvRectUtils.getUvRect.
 */
package app.gl.filter;

import android.opengl.GLES20;

public final class VignetteFilter extends GLFilter {
    public float strength;

    @Override
    public final String getFragmentShaderName() {
        return "vignette.fs";
    }

    @Override
    public final void setupTexture() {
    }

    @Override
    public final void bindTextures(int texture, int flags) {
        GlHelper.bindTextureUniform("inputTex", this.program, 0, texture);
        int program = this.program;
        float strength = this.strength;
        GLES20.glUniform1f(GLES20.glGetUniformLocation(program, "strength"), strength);
        int uvRectProgram = this.program;
        // uvRect is fetched anew at every bind rather than stored in the filter.
        GlHelper.setUniformVec4(uvRectProgram, "uvRect", UvRectUtils.getUvRect());
    }
}
