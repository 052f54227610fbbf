/*
 * Runs one pass of a depth-guided lens blur with lensBlurBokeh2.fs. The input image goes on unit 0
 * and the depthTexture field on unit 1, and radius, stepScale and a two-component direction are
 * sent as uniforms. The constructor sets radius 1, stepScale 1 and direction (1, 1). depthTexture
 * starts at -1 until a caller assigns one.
 */
package app.gl.filter;

import android.opengl.GLES20;

import com.google.android.gms.internal.measurement.t6_2;

import app.util6.ArrayUtils;

public final class LensBlurBokeh2Filter extends GLFilter {
    public int depthTexture;
    public final String logTag;
    public float radius;
    public float stepScale;
    /**
     * A boxed Float array; only its first two entries reach the shader, so it needs at least two
     * elements.
     */
    public Float[] direction;

    public LensBlurBokeh2Filter() {
        this.logTag = "GLFilterLensBlurBokeh2";
        this.depthTexture = -1;
        Float[] defaultDirection = new Float[]{1.0F, 1.0F};
        this.radius = 1.0F;
        this.stepScale = 1.0F;
        this.direction = defaultDirection;
    }

    @Override
    public final void setupTexture() {
    }

    @Override
    public final String getFragmentShaderName() {
        return "lensBlurBokeh2.fs";
    }

    @Override
    public final void bindTextures(int inTexHandle, int outTexHandle) {
        GlHelper.bindTextureUniform("inputTex", this.program, 0, inTexHandle);
        // The depth texture uses unit 1 so it does not replace the input image bound on unit 0.
        GlHelper.bindTextureUniform("finalDepthTex", this.program, 1, this.depthTexture);
        int programObj = this.program;
        int location = GLES20.glGetUniformLocation(programObj, "uRadius");
        GLES20.glUniform1f(location, this.radius);
        programObj = this.program;
        location = GLES20.glGetUniformLocation(programObj, "stepScale");
        GLES20.glUniform1f(location, this.stepScale);
        programObj = this.program;
        // The boxed direction is turned into a primitive array so its first two entries can be
        // passed to glUniform2f.
        float[] directionValues = ArrayUtils.toFloatArray(this.direction);
        location = GLES20.glGetUniformLocation(programObj, "direction");
        GLES20.glUniform2f(location, directionValues[0], directionValues[1]);
        // The message lists the radius, stepScale and direction just uploaded.
        String message = "uRadius " + this.radius + " stepScale " + this.stepScale + " direction " + this.direction;
        String tag = this.logTag;
        String line = t6_2.m(t6_2.p(tag, "tag", message, "msg", tag), " - ", message);
        com.bumptech.glide.c_2.a_4.C(3, line);
    }

    @Override
    public final String getTag() {
        return this.logTag;
    }
}
