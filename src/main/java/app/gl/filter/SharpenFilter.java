/*
 * Sharpens through sharp.fs. It sends the sharpness amount together with the width and height of
 * the inherited viewSize as float uniforms.
 */
package app.gl.filter;

import android.opengl.GLES20;

import com.google.android.gms.internal.measurement.t6_2;

public final class SharpenFilter extends GLFilter {
    public float sharpness;

    public SharpenFilter() {
    }

    @Override
    public final void setupTexture() {
    }

    @Override
    public final String getFragmentShaderName() {
        return "sharp.fs";
    }

    @Override
    public final void bindTextures(int inTexHandle, int outTexHandle) {
        int inputTexLocation = GLES20.glGetUniformLocation(this.program, "inputTex");
        t6_2.s(0, 33984, 3553, inTexHandle);
        GLES20.glUniform1i(inputTexLocation, 0);
        int programObj = this.program;
        int location = GLES20.glGetUniformLocation(programObj, "sharpness");
        GLES20.glUniform1f(location, this.sharpness);
        programObj = this.program;
        location = GLES20.glGetUniformLocation(programObj, "width");
        // viewSize is read on every bind, so a size change reaches the shader on the next draw
        // without extra calls.
        GLES20.glUniform1f(location, this.viewSize.getWidth());
        programObj = this.program;
        location = GLES20.glGetUniformLocation(programObj, "height");
        GLES20.glUniform1f(location, this.viewSize.getHeight());
    }
}
