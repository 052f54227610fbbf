/*
 * Applies gamma.fs to one input texture and uploads the gamma field as a uniform each time
 * bindTextures runs.
 */
package app.gl.filter;

import android.opengl.GLES20;

import com.google.android.gms.internal.measurement.t6_2;

public final class GammaFilter extends GLFilter {
    public float gamma;

    public GammaFilter() {
    }

    @Override
    public final void setupTexture() {
    }

    @Override
    public final String getFragmentShaderName() {
        return "gamma.fs";
    }

    @Override
    public final void bindTextures(int inTexHandle, int outTexHandle) {
        int inputTexLocation = GLES20.glGetUniformLocation(this.program, "inputTex");
        t6_2.s(0, 33984, 3553, inTexHandle);
        GLES20.glUniform1i(inputTexLocation, 0);
        int programObj = this.program;
        // gamma is read at draw time, so setting the field before the draw is enough; a value
        // never set stays 0.
        int location = GLES20.glGetUniformLocation(programObj, "gamma");
        GLES20.glUniform1f(location, this.gamma);
    }
}
