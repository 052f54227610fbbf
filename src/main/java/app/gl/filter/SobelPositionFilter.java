/*
 * Runs sobelPosition.fs on one input texture and passes the view size as the texSize vec2. The log
 * tag comes from a field the caller sets.
 */
package app.gl.filter;

import android.opengl.GLES20;

import com.google.android.gms.internal.measurement.t6_2;

public final class SobelPositionFilter extends GLFilter {
    public String logTag;

    public SobelPositionFilter() {
    }

    @Override
    public final void setupTexture() {
    }

    @Override
    public final String getFragmentShaderName() {
        return "sobelPosition.fs";
    }

    @Override
    public final String getTag() {
        return this.logTag;
    }

    @Override
    public final void bindTextures(int inTexHandle, int outTexHandle) {
        // This shader's sampler is named inputTexture, unlike the inputTex used by most filters
        // here.
        int inputTexLocation = GLES20.glGetUniformLocation(this.program, "inputTexture");
        t6_2.s(0, 33984, 3553, inTexHandle);
        GLES20.glUniform1i(inputTexLocation, 0);
        int programObj = this.program;
        // Width and height come from the inherited viewSize at bind time; for example, a 1920 by
        // 1080 view gives texSize (1920, 1080).
        float[] param = new float[]{this.viewSize.getWidth(), this.viewSize.getHeight()};
        GLES20.glUniform2f(GLES20.glGetUniformLocation(programObj, "texSize"), param[0], param[1]);
    }
}
