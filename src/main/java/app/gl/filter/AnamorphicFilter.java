/*
 * Draws its input through the anamorphic.fs shader and sends the scale field as a uniform.
 * getTexCoords uses that same scale to crop the sampled region. squeezeVertical decides which axis
 * gets cropped.
 */
package app.gl.filter;

import android.opengl.GLES20;

import com.google.android.gms.internal.measurement.t6_2;

public final class AnamorphicFilter extends GLFilter {
    public float scale;
    public boolean squeezeVertical;

    public AnamorphicFilter() {
    }

    @Override
    public final void setupTexture() {
    }

    @Override
    public final String getFragmentShaderName() {
        return "anamorphic.fs";
    }

    @Override
    public final void bindTextures(int inTexHandle, int outTexHandle) {
        // The input texture goes to the inputTex sampler with unit 0, and scale is read from the
        // field at draw time, so a new value applies on the next draw.
        int inputTexLocation = GLES20.glGetUniformLocation(this.program, "inputTex");
        t6_2.s(0, 33984, 3553, inTexHandle);
        GLES20.glUniform1i(inputTexLocation, 0);
        int programObj = this.program;
        int location = GLES20.glGetUniformLocation(programObj, "scale");
        GLES20.glUniform1f(location, this.scale);
    }

    @Override
    public final float[] getTexCoords() {
        // Crops each side by half of the part removed by the squeeze
        float val = (1.0F - 1.0F / this.scale) * 0.5F;
        float[] coords;
        // With scale 2, val is (1 - 0.5) * 0.5 = 0.25, so the kept range is 0.25 to 0.75, the
        // middle half; scale 1 gives val 0 and the whole texture. The vertical branch crops the
        // second (v) coordinate, the other branch the first (u), and both list corners in the same
        // order.
        if (this.squeezeVertical) {
            coords = new float[]{0.0F, 1.0F - val, 0.0F, val, 1.0F, val, 1.0F, 1.0F - val};
        } else {
            coords = new float[]{val, 1.0F, val, 0.0F, 1.0F - val, 0.0F, 1.0F - val, 1.0F};
        }

        return coords;
    }
}
