/*
 * Bokeh lens blur through lensBlurBokeh.fs that reads three textures held in its own fields. The
 * image goes on unit 0, a far-depth texture on unit 1 and a near-depth texture on unit 2. Six
 * float uniforms and a vec4 called power go with them. The constructor sets nothing, so every
 * field must be assigned before the draw or it stays 0 or null.
 */
package app.gl.filter;

import android.opengl.GLES20;

import com.google.android.gms.internal.measurement.t6_2;

import app.util6.ArrayUtils;

public final class LensBlurBokehFilter extends GLFilter {
    public int inputTexture;
    public int farDepthTexture;
    public int nearDepthTexture;
    public String logTag;
    public float radius;
    public float edge;
    public float aspect;
    public float bokehWeightBias;
    public float bokehMultiply;
    /**
     * Stored as a float and sent with glUniform1f, so the shader receives the iteration count as a
     * float.
     */
    public float iterations;
    /**
     * Boxed values converted to a primitive array at draw time and uploaded as the vec4 uniform
     * power.
     */
    public Float[] power;

    public LensBlurBokehFilter() {
    }

    @Override
    public final void setupTexture() {
    }

    @Override
    public final String getFragmentShaderName() {
        return "lensBlurBokeh.fs";
    }

    @Override
    public final void bindTextures(int inTexHandle, int outTexHandle) {
        // The image is taken from the inputTexture field rather than the handle passed in. Units
        // 0, 1 and 2 give each sampler its own binding.
        GlHelper.bindTextureUniform("inputTex", this.program, 0, this.inputTexture);
        GlHelper.bindTextureUniform("farDepthTex", this.program, 1, this.farDepthTexture);
        GlHelper.bindTextureUniform("nearDepthTex", this.program, 2, this.nearDepthTexture);
        int programObj = this.program;
        int location = GLES20.glGetUniformLocation(programObj, "uRadius");
        GLES20.glUniform1f(location, this.radius);
        programObj = this.program;
        location = GLES20.glGetUniformLocation(programObj, "edge");
        GLES20.glUniform1f(location, this.edge);
        programObj = this.program;
        location = GLES20.glGetUniformLocation(programObj, "aspect");
        GLES20.glUniform1f(location, this.aspect);
        programObj = this.program;
        location = GLES20.glGetUniformLocation(programObj, "bokehWeightBias");
        GLES20.glUniform1f(location, this.bokehWeightBias);
        programObj = this.program;
        location = GLES20.glGetUniformLocation(programObj, "bokehMultiply");
        GLES20.glUniform1f(location, this.bokehMultiply);
        programObj = this.program;
        // The shader's uniform for the iteration count is named itCount.
        location = GLES20.glGetUniformLocation(programObj, "itCount");
        GLES20.glUniform1f(location, this.iterations);
        GlHelper.setUniformVec4(this.program, "power", ArrayUtils.toFloatArray(this.power));
        // Only radius, aspect and itCount go into the log message; edge, the bokeh weights and
        // power are not logged.
        String message = "uRadius " + this.radius + " aspect " + this.aspect + " itCount " + this.iterations;
        String tag = this.logTag;
        String line = t6_2.m(t6_2.p(tag, "tag", message, "msg", tag), " - ", message);
        com.bumptech.glide.c_2.a_4.C(3, line);
    }

    @Override
    public final String getTag() {
        return this.logTag;
    }
}
