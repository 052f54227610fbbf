/*
 * Selects contrast.fs and, in bindTextures, binds the passed texture to inputTex and writes the
 * contrast and averageLuminance fields to the contrast and avgLum uniforms.
 */
package app.gl.filter;

import android.opengl.GLES20;

import com.google.android.gms.internal.measurement.t6_2;

public final class ContrastFilter extends GLFilter {
    /**
     * Sent as avgLum; uniforms apply to the program currently in use, so this.program must be
     * current when bindTextures runs.
     */
    public float averageLuminance;
    public float contrast;

    @Override
    public final void bindTextures(int texture, int flags) {
        int glGetUniformLocation = GLES20.glGetUniformLocation(this.program, "inputTex");
        // binds the input texture to texture unit 0
        t6_2.s(0, 33984, 3553, texture);
        GLES20.glUniform1i(glGetUniformLocation, 0);
        int contrastProgram = this.program;
        float contrast = this.contrast;
        GLES20.glUniform1f(GLES20.glGetUniformLocation(contrastProgram, "contrast"), contrast);
        int avgLumProgram = this.program;
        float averageLuminance = this.averageLuminance;
        GLES20.glUniform1f(GLES20.glGetUniformLocation(avgLumProgram, "avgLum"), averageLuminance);
    }

    @Override
    public final String getFragmentShaderName() {
        return "contrast.fs";
    }

    @Override
    public final void setupTexture() {
    }
}
