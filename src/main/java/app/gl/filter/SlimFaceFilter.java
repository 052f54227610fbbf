/*
 * Warps a face with slimFace.fs using up to six key points and six target points, each packed into
 * a fixed twelve-float vec2 array. aspectRatio and thinFaceDelta are sent alongside them. The
 * input texture is bound directly on unit 0 under the sampler name inputTexture.
 */
package app.gl.filter;

import android.graphics.PointF;
import android.opengl.GLES20;

import app.util6.AppUtils;
import app.util6.ArrayUtils;

public final class SlimFaceFilter extends GLFilter {
    public float aspectRatio;
    public float thinFaceDelta;
    public PointF[] faceKeyPoints;
    public PointF[] faceTargetPoints;

    public SlimFaceFilter() {
    }

    @Override
    public final void setupTexture() {
    }

    @Override
    public final String getFragmentShaderName() {
        return "slimFace.fs";
    }

    @Override
    public final void bindTextures(int inTexHandle, int outTexHandle) {
        GLES20.glActiveTexture(33984);
        GLES20.glBindTexture(3553, inTexHandle);
        GLES20.glUniform1i(GLES20.glGetUniformLocation(this.program, "inputTexture"), 0);
        int numPointsLocation = GLES20.glGetUniformLocation(this.program, "numPoints");
        // numPoints counts only faceKeyPoints; target slots beyond the length of faceTargetPoints
        // stay 0.
        int length = this.faceKeyPoints.length;
        // The shader accepts at most 6 points
        GLES20.glUniform1i(numPointsLocation, length > 6 ? 6 : length);
        GLES20.glUniform1f(GLES20.glGetUniformLocation(this.program, "aspectRatio"), this.aspectRatio);
        GLES20.glUniform1f(GLES20.glGetUniformLocation(this.program, "thinFaceDelta"), this.thinFaceDelta);
        // Twelve floats hold six x, y pairs; slots past the point count stay 0, and all six pairs
        // are uploaded every time.
        float[] faceKeyArray = new float[12];
        int index = 0;
        // With three points, the first fills indices 0 and 1, the second 2 and 3, the third 4 and
        // 5, and indices 6 to 11 stay 0.
        for (Object item : ArrayUtils.take(6, this.faceKeyPoints)) {
            int next = index + 1;
            if (index < 0) {
                AppUtils.throwIndexOverflow();
                throw null;
            }

            PointF p = (PointF)item;
            faceKeyArray[index * 2] = p.x;
            faceKeyArray[index * 2 + 1] = p.y;
            index = next;
        }

        float[] faceTargetArray = new float[12];
        index = 0;
        for (Object item : ArrayUtils.take(6, this.faceTargetPoints)) {
            int next = index + 1;
            if (index < 0) {
                AppUtils.throwIndexOverflow();
                throw null;
            }

            PointF p = (PointF)item;
            faceTargetArray[index * 2] = p.x;
            faceTargetArray[index * 2 + 1] = p.y;
            index = next;
        }

        // A count of 6 matches the array size, so glUniform2fv reads exactly 12 floats whatever
        // numPoints is.
        GLES20.glUniform2fv(GLES20.glGetUniformLocation(this.program, "faceKeyPoints"), 6, faceKeyArray, 0);
        GLES20.glUniform2fv(GLES20.glGetUniformLocation(this.program, "faceTargetPoints"), 6, faceTargetArray, 0);
    }

    @Override
    public final boolean isDualInput() {
        return true;
    }
}
