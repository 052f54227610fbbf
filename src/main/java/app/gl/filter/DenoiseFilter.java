/*
 * Sets up deNoise.fs with the input texture, a sigma mapped through MediaUtils.lerp with bounds 0
 * and 2.5, a fixed kSigma of 9, and a threshold, width and height derived from viewSize.
 */
package app.gl.filter;

import android.opengl.GLES20;

import app.media.MediaUtils;

public final class DenoiseFilter extends GLFilter {
    public float sigma;

    @Override
    public final void setupTexture() {
    }

    @Override
    public final String getFragmentShaderName() {
        return "deNoise.fs";
    }

    @Override
    public final void bindTextures(int texture, int flags) {
        GlHelper.bindTextureUniform("inputTex", this.program, 0, texture);
        int sigmaProgram = this.program;
        GLES20.glUniform1f(GLES20.glGetUniformLocation(sigmaProgram, "sigma"), MediaUtils.lerp(0.0f, 2.5f, this.sigma));
        GLES20.glUniform1f(GLES20.glGetUniformLocation(this.program, "kSigma"), 9.0f);
        int thresholdProgram = this.program;
        int width = this.viewSize.getWidth();
        // average view dimension, clamped to [0, 10000]
        float averageSize = (this.viewSize.getHeight() + width) * 0.5f;
        if (averageSize < 0.0f) {
            averageSize = 0.0f;
        } else if (averageSize > 10000.0f) {
            averageSize = 10000.0f;
        }
        // Example: a 1920x1080 view gives averageSize 1500, so lerp gets 0.15 and 0.1 is added to
        // its result; a 12000x8000 view clamps to 10000 and passes 1.0.
        GLES20.glUniform1f(GLES20.glGetUniformLocation(thresholdProgram, "threshold"), MediaUtils.lerp(0.0f, 2.0f, averageSize / 10000.0f) + 0.1f);
        int widthProgram = this.program;
        // viewSize must be non-null when bindTextures runs, since width and height are read from
        // it several times.
        GLES20.glUniform1f(GLES20.glGetUniformLocation(widthProgram, "width"), (float) this.viewSize.getWidth());
        int heightProgram = this.program;
        GLES20.glUniform1f(GLES20.glGetUniformLocation(heightProgram, "height"), (float) this.viewSize.getHeight());
    }
}
