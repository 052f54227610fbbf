/*
 * Sets up split_tone.fs with the input texture and six float uniforms, a hue, strength and balance
 * for highlights and the same three for shadows, each copied from the field of the same name.
 */
package app.gl.filter;

import android.opengl.GLES20;

public final class SplitToneFilter extends GLFilter {
    /**
     * None of the six fields is clamped or converted here; they reach the shader exactly as
     * stored, and all are 0 until set.
     */
    public float highlightBalance;
    public float highlightHue;
    public float highlightStrength;
    public float shadowBalance;
    public float shadowHue;
    public float shadowStrength;

    @Override
    public final void bindTextures(int texture, int flags) {
        // Binding happens before the uniforms, and every uniform write goes to the currently used
        // program, so this.program must be in use first.
        GlHelper.bindTextureUniform("inputTex", this.program, 0, texture);
        int highlightHueProgram = this.program;
        float highlightHue = this.highlightHue;
        GLES20.glUniform1f(GLES20.glGetUniformLocation(highlightHueProgram, "highlightHue"), highlightHue);
        int highlightStrengthProgram = this.program;
        float highlightStrength = this.highlightStrength;
        GLES20.glUniform1f(GLES20.glGetUniformLocation(highlightStrengthProgram, "highlightStrength"), highlightStrength);
        int highlightBalanceProgram = this.program;
        float highlightBalance = this.highlightBalance;
        GLES20.glUniform1f(GLES20.glGetUniformLocation(highlightBalanceProgram, "highlightBalance"), highlightBalance);
        int shadowHueProgram = this.program;
        float shadowHue = this.shadowHue;
        // Shadow values follow the same order as highlights: hue, strength, balance.
        GLES20.glUniform1f(GLES20.glGetUniformLocation(shadowHueProgram, "shadowHue"), shadowHue);
        int shadowStrengthProgram = this.program;
        float shadowStrength = this.shadowStrength;
        GLES20.glUniform1f(GLES20.glGetUniformLocation(shadowStrengthProgram, "shadowStrength"), shadowStrength);
        int shadowBalanceProgram = this.program;
        float shadowBalance = this.shadowBalance;
        GLES20.glUniform1f(GLES20.glGetUniformLocation(shadowBalanceProgram, "shadowBalance"), shadowBalance);
    }

    @Override
    public final String getFragmentShaderName() {
        return "split_tone.fs";
    }

    @Override
    public final void setupTexture() {
    }
}
