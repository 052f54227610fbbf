/*
 * Selects whiteBalance.fs and, in bindTextures, binds the passed texture to inputTex and writes
 * the temperature and tint fields to uniforms of the same names.
 */
package app.gl.filter;

import android.opengl.GLES20;

import com.google.android.gms.internal.measurement.t6_2;

public final class WhiteBalanceFilter extends GLFilter {
    /**
     * Both values go to the shader unscaled; this.program must be the current program, since
     * glUniform1f writes to whichever program is in use.
     */
    public float temperature;
    public float tint;

    @Override
    public final void bindTextures(int texture, int flags) {
        int glGetUniformLocation = GLES20.glGetUniformLocation(this.program, "inputTex");
        // binds the input texture to texture unit 0
        t6_2.s(0, 33984, 3553, texture);
        GLES20.glUniform1i(glGetUniformLocation, 0);
        int temperatureProgram = this.program;
        float temperature = this.temperature;
        GLES20.glUniform1f(GLES20.glGetUniformLocation(temperatureProgram, "temperature"), temperature);
        int tintProgram = this.program;
        float tint = this.tint;
        GLES20.glUniform1f(GLES20.glGetUniformLocation(tintProgram, "tint"), tint);
    }

    @Override
    public final String getFragmentShaderName() {
        return "whiteBalance.fs";
    }

    @Override
    public final void setupTexture() {
    }
}
