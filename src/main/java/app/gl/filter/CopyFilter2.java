/*
 * Copies through copy.fs a texture it holds itself: bindTextures ignores its texture argument and
 * binds textureId to inputTex, and getTag reports programName.
 */
package app.gl.filter;

import android.opengl.GLES20;

import com.google.android.gms.internal.measurement.t6_2;

public final class CopyFilter2 extends GLFilter {
    public String programName;
    /**
     * Must name a valid texture before binding; the value passed to bindTextures has no effect
     * here.
     */
    public int textureId;

    @Override
    public final void bindTextures(int texture, int flags) {
        int program = this.program;
        int textureId = this.textureId;
        int glGetUniformLocation = GLES20.glGetUniformLocation(program, "inputTex");
        // binds the stored texture (not the passed one) to texture unit 0
        t6_2.s(0, 33984, 3553, textureId);
        GLES20.glUniform1i(glGetUniformLocation, 0);
    }

    @Override
    public final String getFragmentShaderName() {
        return "copy.fs";
    }

    @Override
    public final String getTag() {
        return this.programName;
    }

    @Override
    public final void setupTexture() {
    }
}
