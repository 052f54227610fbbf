/*
 * Selects log.fs and, in bindTextures, sets inputTex to the passed texture and the strength
 * uniform from the strength field.
 */
package app.gl.filter;

import android.opengl.GLES20;

import com.google.android.gms.internal.measurement.t6_2;

public final class LogFilter extends GLFilter {
    /**
     * Read fresh on each bind; no range is enforced here, so any float reaches the shader.
     */
    public float strength;

    @Override
    public final void bindTextures(int texture, int flags) {
        int glGetUniformLocation = GLES20.glGetUniformLocation(this.program, "inputTex");
        // binds the input texture to texture unit 0
        t6_2.s(0, 33984, 3553, texture);
        GLES20.glUniform1i(glGetUniformLocation, 0);
        int program = this.program;
        float strength = this.strength;
        GLES20.glUniform1f(GLES20.glGetUniformLocation(program, "strength"), strength);
    }

    @Override
    public final String getFragmentShaderName() {
        return "log.fs";
    }

    @Override
    public final void setupTexture() {
    }
}
