/*
 * Selective colour adjustment. loadConfig copies one HslAdjustment into the fields, turning the
 * selected target's packed colour into 0 to 1 channels and resolving each slider through
 * interpolate(). bindTextures later uploads all twelve fields as float uniforms to hsl_filter.fs.
 * If loadConfig has not run, every uniform stays 0.
 */
package app.gl.filter;

import android.graphics.Color;
import android.opengl.GLES20;

import app.frame.HslAdjustment;

public final class HslFilter extends GLFilter {
    /**
     * Target colour channels, each in the 0 to 1 range after loadConfig.
     */
    public float colorR;
    public float colorG;
    public float colorB;
    public float hue;
    public float saturation;
    public float lum;
    /**
     * These three thresholds are read directly from the widths in HslAdjustment, with no
     * interpolation.
     */
    public float hueDiffThreshold;
    public float saturationWeight;
    public float closeWhiteWeight;
    public float redOffset;
    public float greenOffset;
    public float blueOffset;

    public HslFilter() {
    }

    @Override
    public final void setupTexture() {
    }

    @Override
    public final String getFragmentShaderName() {
        return "hsl_filter.fs";
    }

    @Override
    public final void bindTextures(int inTexHandle, int outTexHandle) {
        // The input texture goes on unit 0; every other value is a plain float uniform looked up
        // by name on each call.
        GlHelper.bindTextureUniform("inputTex", this.program, 0, inTexHandle);
        int programObj = this.program;
        int location = GLES20.glGetUniformLocation(programObj, "colorR");
        GLES20.glUniform1f(location, this.colorR);
        programObj = this.program;
        location = GLES20.glGetUniformLocation(programObj, "colorG");
        GLES20.glUniform1f(location, this.colorG);
        programObj = this.program;
        location = GLES20.glGetUniformLocation(programObj, "colorB");
        GLES20.glUniform1f(location, this.colorB);
        programObj = this.program;
        location = GLES20.glGetUniformLocation(programObj, "hue");
        GLES20.glUniform1f(location, this.hue);
        programObj = this.program;
        location = GLES20.glGetUniformLocation(programObj, "saturation");
        GLES20.glUniform1f(location, this.saturation);
        programObj = this.program;
        location = GLES20.glGetUniformLocation(programObj, "lum");
        GLES20.glUniform1f(location, this.lum);
        programObj = this.program;
        location = GLES20.glGetUniformLocation(programObj, "hueDiffThreshold");
        GLES20.glUniform1f(location, this.hueDiffThreshold);
        programObj = this.program;
        location = GLES20.glGetUniformLocation(programObj, "saturationWeightWeight");
        GLES20.glUniform1f(location, this.saturationWeight);
        programObj = this.program;
        location = GLES20.glGetUniformLocation(programObj, "closeWhiteWeight");
        GLES20.glUniform1f(location, this.closeWhiteWeight);
        programObj = this.program;
        location = GLES20.glGetUniformLocation(programObj, "redOffset");
        GLES20.glUniform1f(location, this.redOffset);
        programObj = this.program;
        location = GLES20.glGetUniformLocation(programObj, "greenOffset");
        GLES20.glUniform1f(location, this.greenOffset);
        programObj = this.program;
        location = GLES20.glGetUniformLocation(programObj, "blueOffset");
        GLES20.glUniform1f(location, this.blueOffset);
    }

    public final void loadConfig(HslAdjustment adjustment) {
        // getColor yields a packed colour int, and Color.red, green and blue extract its 0 to 255
        // channels.
        int color = adjustment.getSelectedTarget().getColor();
        // Dividing by 255 maps a channel to 0..1; for example, 255 gives 1.0 and 128 gives about
        // 0.502.
        this.colorR = (float)Color.red(color) / 255.0F;
        this.colorG = (float)Color.green(color) / 255.0F;
        this.colorB = (float)Color.blue(color) / 255.0F;
        // Hue, saturation and luminance come through interpolate(), while the three widths below
        // are read directly.
        this.hue = adjustment.getHue().interpolate();
        this.saturation = adjustment.getSaturation().interpolate();
        this.lum = adjustment.getLuminance().interpolate();
        // satWidth feeds saturationWeight and lumWidth feeds closeWhiteWeight, so the field names
        // do not mirror the source getters.
        this.hueDiffThreshold = adjustment.getHueWidth();
        this.saturationWeight = adjustment.getSatWidth();
        this.closeWhiteWeight = adjustment.getLumWidth();
        this.redOffset = adjustment.getRedOffset().interpolate();
        this.greenOffset = adjustment.getGreenOffset().interpolate();
        this.blueOffset = adjustment.getBlueOffset().interpolate();
    }
}
