/*
 * Runs one pass of a separable blur. direction 0 selects blurHorizontal.fs and any other value
 * selects blurVertical.fs. bindTextures binds the input texture and the radius uniform the same
 * way for both. The log tag is fixed in the constructor from direction, and getTag returns it
 * unchanged.
 */
package app.gl.filter;

import android.opengl.GLES20;

import com.google.android.gms.internal.measurement.t6_2;

public final class BlurFilter extends GLFilter {
    // 0 is the horizontal pass, any other value the vertical one
    public final int direction;
    /**
     * Uploaded as uRadius on every bindTextures call, so changing it takes effect on the next
     * draw; a radius never set stays 0.
     */
    public float radius;
    public final String logTag;

    public BlurFilter(int direction) {
        this.direction = direction;
        String tag;
        // Only 1 maps to the vertical tag; 0, 2 and negative values all get the horizontal one.
        switch (direction) {
            case 1:
                tag = "GLFilterBlurVertical2";
                break;
            default:
                tag = "GLFilterBlurHorizontal2";
        }

        this.logTag = tag;
    }

    @Override
    public final void setupTexture() {
    }

    @Override
    public final String getFragmentShaderName() {
        int mode = this.direction;
        String name;
        // Only 0 selects the horizontal shader; every other value, including 1, gets the vertical
        // one.
        switch (mode) {
            case 0:
                name = "blurHorizontal.fs";
                break;
            default:
                name = "blurVertical.fs";
        }

        return name;
    }

    @Override
    public final void bindTextures(int inTexHandle, int outTexHandle) {
        // Both branches do the same work: bind the input texture with sampler unit 0, upload
        // radius as uRadius, then log the radius under logTag.
        switch (this.direction) {
            case 0: {
                int location = GLES20.glGetUniformLocation(this.program, "inputTex");
                t6_2.s(0, 33984, 3553, inTexHandle);
                GLES20.glUniform1i(location, 0);
                int programObj = this.program;
                location = GLES20.glGetUniformLocation(programObj, "uRadius");
                GLES20.glUniform1f(location, this.radius);
                // The message records the radius value just uploaded, so the log shows what each
                // pass received.
                String message = "uRadius " + this.radius;
                String tag = this.logTag;
                String line = t6_2.m(t6_2.p(tag, "tag", message, "msg", tag), " - ", message);
                com.bumptech.glide.c_2.a_4.C(3, line);
                break;
            }
            default: {
                int location = GLES20.glGetUniformLocation(this.program, "inputTex");
                t6_2.s(0, 33984, 3553, inTexHandle);
                GLES20.glUniform1i(location, 0);
                int programObj = this.program;
                location = GLES20.glGetUniformLocation(programObj, "uRadius");
                GLES20.glUniform1f(location, this.radius);
                String message = "uRadius " + this.radius;
                String tag = this.logTag;
                String line = t6_2.m(t6_2.p(tag, "tag", message, "msg", tag), " - ", message);
                com.bumptech.glide.c_2.a_4.C(3, line);
            }
        }

    }

    @Override
    public final String getTag() {
        String tag;
        switch (this.direction) {
            case 0:
                tag = this.logTag;
                break;
            default:
                tag = this.logTag;
        }

        return tag;
    }

    private void warmUpHorizontal() {
    }

    private void warmUpVertical() {
    }
}
