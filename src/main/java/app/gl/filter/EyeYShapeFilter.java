/*
 * Drives eyeYShape.fs with the same inputs as the eyeCenterShape filters, except that eyeDelta is
 * scaled by a positive 0.05. Right-eye, left-eye and two target points are flattened into x,y
 * float pairs and uploaded as vec2 arrays, while getTag reports programName and isDualInput
 * reports true.
 */
package app.gl.filter;

import android.graphics.PointF;
import android.opengl.GLES20;

import app.util6.AppUtils;
import app.util6.ArrayUtils;

import java.util.Iterator;

public final class EyeYShapeFilter extends GLFilter {
    public float aspectRatio;
    public float eyeDelta;
    /**
     * Controls both the right-eye array size and the number of vec2 values uploaded from it.
     */
    public int rightEyeCount;
    public int leftEyeCount;
    public PointF[] rightEyePoints;
    public PointF[] leftEyePoints;
    public PointF[] targetPoints;
    /**
     * Returned unchanged by getTag.
     */
    public String programName;

    @Override
    public final void bindTextures(int texture, int flags) {
        GLES20.glActiveTexture(33984);
        GLES20.glBindTexture(3553, texture);
        // inputTex is set to 0, matching the unit activated just before the bind.
        GLES20.glUniform1i(GLES20.glGetUniformLocation(this.program, "inputTex"), 0);
        GLES20.glUniform1i(GLES20.glGetUniformLocation(this.program, "uRightEyeNumPoints"), this.rightEyeCount);
        int numberLocation = GLES20.glGetUniformLocation(this.program, "uLeftEyeNumPoints");
        int leftCount = this.leftEyeCount;
        GLES20.glUniform1i(numberLocation, leftCount);
        GLES20.glUniform1f(GLES20.glGetUniformLocation(this.program, "uAspectRatio"), this.aspectRatio);
        // Unlike the center-shape filters the factor is positive: eyeDelta 2.0 uploads 0.1.
        GLES20.glUniform1f(GLES20.glGetUniformLocation(this.program, "uEyeDelta"), this.eyeDelta * 0.05f);
        // At most rightEyeCount points fit; an extra point throws ArrayIndexOutOfBoundsException,
        // and missing points leave zero pairs that are still uploaded.
        float[] pointsArray = new float[(this.rightEyeCount * 2)];
        int rightEyePointIndex = 0;
        PointF[] rightPoints = this.rightEyePoints;
        int rightLength = rightPoints.length;
        for (int index = 0; index < rightLength; index++) {
            PointF rightEyePoint = rightPoints[index];
            pointsArray[(rightEyePointIndex * 2) + 0] = rightEyePoint.x;
            pointsArray[(rightEyePointIndex * 2) + 1] = rightEyePoint.y;
            rightEyePointIndex++;
        }
        // leftCount is the value already sent to uLeftEyeNumPoints, keeping the array length and
        // the declared count equal.
        float[] leftPointsArray = new float[(leftCount * 2)];
        PointF[] leftPoints = this.leftEyePoints;
        int leftLength = leftPoints.length;
        int leftEyePointIndex = 0;
        for (int index = 0; index < leftLength; index++) {
            PointF leftEyePoint = leftPoints[index];
            leftPointsArray[(leftEyePointIndex * 2) + 0] = leftEyePoint.x;
            leftPointsArray[(leftEyePointIndex * 2) + 1] = leftEyePoint.y;
            leftEyePointIndex++;
        }
        // Two target pairs; if fewer points come back from ArrayUtils.take, the rest stay 0.
        float[] targetPointsArray = new float[(2 * 2)];
        int targetPointIndex = 0;
        Iterator iterator = ArrayUtils.take(2, this.targetPoints).iterator();
        while (iterator.hasNext()) {
            Object targetPointObj = iterator.next();
            int nextIndex = targetPointIndex + 1;
            // index overflow guard
            if (targetPointIndex < 0) {
                AppUtils.throwIndexOverflow();
                throw null;
            }
            PointF targetPoint = (PointF) targetPointObj;
            targetPointsArray[(targetPointIndex * 2) + 0] = targetPoint.x;
            targetPointsArray[(targetPointIndex * 2) + 1] = targetPoint.y;
            targetPointIndex = nextIndex;
        }
        // All uniforms are written to the program in use, so this.program must be current before
        // this method is called.
        GLES20.glUniform2fv(GLES20.glGetUniformLocation(this.program, "uRightEyeKeyPoints"), this.rightEyeCount, pointsArray, 0);
        GLES20.glUniform2fv(GLES20.glGetUniformLocation(this.program, "uLeftEyeKeyPoints"), this.leftEyeCount, leftPointsArray, 0);
        GLES20.glUniform2fv(GLES20.glGetUniformLocation(this.program, "uTargetPoints"), 2, targetPointsArray, 0);
    }

    @Override
    public final String getFragmentShaderName() {
        return "eyeYShape.fs";
    }

    @Override
    public final String getTag() {
        return this.programName;
    }

    /**
     * Constant true; this method binds only the texture it is passed.
     */
    @Override
    public final boolean isDualInput() {
        return true;
    }

    @Override
    public final void setupTexture() {
    }
}
