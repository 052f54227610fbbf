/*
 * Adjusts highlights and shadows with highlight_shadows.fs by sending three float uniforms along
 * with the input texture on unit 0. avgLum is passed through as given and is not computed here.
 */
package app.gl.filter;

import android.opengl.GLES20;

import com.google.android.gms.internal.measurement.t6_2;

public final class HighlightShadowsFilter extends GLFilter {
    public float highlights;
    public float shadows;
    public float avgLum;

    public HighlightShadowsFilter() {
    }

    @Override
    public final void setupTexture() {
    }

    @Override
    public final String getFragmentShaderName() {
        return "highlight_shadows.fs";
    }

    @Override
    public final void bindTextures(int inTexHandle, int outTexHandle) {
        int inputTexLocation = GLES20.glGetUniformLocation(this.program, "inputTex");
        t6_2.s(0, 33984, 3553, inTexHandle);
        GLES20.glUniform1i(inputTexLocation, 0);
        int programObj = this.program;
        // Each name must match a uniform the shader actually uses; an unknown name yields location
        // -1, and glUniform1f silently ignores that location.
        int location = GLES20.glGetUniformLocation(programObj, "highlights");
        GLES20.glUniform1f(location, this.highlights);
        programObj = this.program;
        location = GLES20.glGetUniformLocation(programObj, "shadows");
        GLES20.glUniform1f(location, this.shadows);
        programObj = this.program;
        location = GLES20.glGetUniformLocation(programObj, "avgLum");
        GLES20.glUniform1f(location, this.avgLum);
    }
}
