/*
 * Feeds eyeCenterShape.fs with the input texture, point counts, aspect ratio, a scaled eye delta
 * and three vec2 arrays: right-eye points, left-eye points and two target points. Each array is
 * flattened to x,y pairs before upload.
 */
package app.gl.filter;

import android.graphics.PointF;
import android.opengl.GLES20;

import app.util6.AppUtils;
import app.util6.ArrayUtils;

public final class EyeCenterShapeFilter extends GLFilter {
    public float aspectRatio;
    public float eyeDelta;
    /**
     * Sizes the flattened right-eye array and sets how many vec2 values glUniform2fv reads from
     * it.
     */
    public int rightEyeCount;
    public int leftEyeCount;
    public PointF[] rightEyePoints;
    public PointF[] leftEyePoints;
    public PointF[] targetPoints;

    @Override
    public final void bindTextures(int texture, int flags) {
        GLES20.glActiveTexture(33984);
        GLES20.glBindTexture(3553, texture);
        GLES20.glUniform1i(GLES20.glGetUniformLocation(this.program, "inputTex"), 0);
        GLES20.glUniform1i(GLES20.glGetUniformLocation(this.program, "uRightEyeNumPoints"), rightEyeCount);
        GLES20.glUniform1i(GLES20.glGetUniformLocation(this.program, "uLeftEyeNumPoints"), leftEyeCount);
        GLES20.glUniform1f(GLES20.glGetUniformLocation(this.program, "uAspectRatio"), aspectRatio);
        // The delta is scaled by -0.05, so an eyeDelta of 2 uploads -0.1.
        GLES20.glUniform1f(GLES20.glGetUniformLocation(this.program, "uEyeDelta"), eyeDelta * -0.05f);

        // rightEyePoints may hold at most rightEyeCount points: a longer array throws
        // ArrayIndexOutOfBoundsException and a shorter one leaves trailing zeros; left-eye points
        // follow the same rule.
        float[] rightV = new float[rightEyeCount * 2];
        int i = 0;
        for (PointF point : rightEyePoints) {
            rightV[i * 2 + 0] = point.x;
            rightV[i * 2 + 1] = point.y;
            i++;
        }

        float[] leftV = new float[leftEyeCount * 2];
        i = 0;
        for (PointF point : leftEyePoints) {
            leftV[i * 2 + 0] = point.x;
            leftV[i * 2 + 1] = point.y;
            i++;
        }

        // Room for two target points; slots not filled by the loop stay 0.
        float[] targetV = new float[4];
        i = 0;
        for (Object obj : ArrayUtils.take(2, targetPoints)) {
            int next = i + 1;
            // index overflow guard
            if (i < 0) {
                AppUtils.throwIndexOverflow();
                throw null;
            }
            PointF point = (PointF) obj;
            targetV[i * 2 + 0] = point.x;
            targetV[i * 2 + 1] = point.y;
            i = next;
        }

        // These uploads come after all arrays are filled, and their counts match each array's
        // length divided by two.
        GLES20.glUniform2fv(GLES20.glGetUniformLocation(this.program, "uRightEyeKeyPoints"), rightEyeCount, rightV, 0);
        GLES20.glUniform2fv(GLES20.glGetUniformLocation(this.program, "uLeftEyeKeyPoints"), leftEyeCount, leftV, 0);
        GLES20.glUniform2fv(GLES20.glGetUniformLocation(this.program, "uTargetPoints"), 2, targetV, 0);
    }

    @Override
    public final String getFragmentShaderName() {
        return "eyeCenterShape.fs";
    }

    @Override
    public final void setupTexture() {
    }
}
