/*
 * Base for the glitch effects. Subclasses change only the fragment shader name. bindTextures here
 * is final and sends inputTex, strength, an offset direction and uvBias to every variant.
 */
package app.gl.filter;

import android.opengl.GLES20;

public class GlitchFilter extends GLFilter {
    public float strength;
    public int rotation;

    public GlitchFilter() {
    }

    @Override
    public final void setupTexture() {
    }

    @Override
    public String getFragmentShaderName() {
        return "glitchRedBlue.fs";
    }

    @Override
    public final void bindTextures(int inTexHandle, int outTexHandle) {
        GlHelper.bindTextureUniform("inputTex", this.program, 0, inTexHandle);
        int programObj = this.program;
        GLES20.glUniform1f(GLES20.glGetUniformLocation(programObj, "strength"), this.strength);
        // Rotations 0 and 180 give offsetMask (1, 0), and 90 or 270 give (0, 1), so a quarter turn
        // of the frame swaps the axis of the offset. -90 also gives (0, 1), because -90 % 180 is
        // -90.
        if (this.rotation % 180 == 0) {
            programObj = this.program;
            GLES20.glUniform2f(GLES20.glGetUniformLocation(programObj, "offsetMask"), 1.0F, 0.0F);
        } else {
            programObj = this.program;
            GLES20.glUniform2f(GLES20.glGetUniformLocation(programObj, "offsetMask"), 0.0F, 1.0F);
        }

        programObj = this.program;
        // uvBias takes the alpha field inherited from GLFilter, not a field of this class.
        GLES20.glUniform1f(GLES20.glGetUniformLocation(programObj, "uvBias"), this.alpha);
    }
}
