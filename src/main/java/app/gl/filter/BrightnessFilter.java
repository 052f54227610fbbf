/*
 * Selects the brightness.fs fragment shader and, when bindTextures runs, points its inputTex
 * sampler at the passed texture and copies the brightness field into the brightness uniform.
 */
package app.gl.filter;

import android.opengl.GLES20;

import com.google.android.gms.internal.measurement.t6_2;

public final class BrightnessFilter extends GLFilter {
    /**
     * Read only in bindTextures, so a change reaches the shader at the next bind.
     */
    public float brightness;

    @Override
    public final void bindTextures(int texture, int flags) {
        int glGetUniformLocation = GLES20.glGetUniformLocation(this.program, "inputTex");
        // binds the input texture to texture unit 0
        t6_2.s(0, 33984, 3553, texture);
        GLES20.glUniform1i(glGetUniformLocation, 0);
        int program = this.program;
        float brightness = this.brightness;
        GLES20.glUniform1f(GLES20.glGetUniformLocation(program, "brightness"), brightness);
    }

    @Override
    public final String getFragmentShaderName() {
        return "brightness.fs";
    }

    @Override
    public final void setupTexture() {
    }
}
