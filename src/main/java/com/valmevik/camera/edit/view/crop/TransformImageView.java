package com.valmevik.camera.edit.view.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import app.crop2.CropController;
import app.frame.CropExifInfo;

/**
 * Image view that keeps its own image matrix and the mapped corners and centre of the image. Every
 * translate, scale and rotate goes through the post* methods, which report to the transform
 * listener.
 */
public class TransformImageView extends AppCompatImageView {

    /** Image corners in view coordinates (x0, y0, ... x3, y3), updated on every matrix change. */
    public final float[] mCurrentImageCorners = new float[8];
    /** Image centre in view coordinates. */
    public final float[] mCurrentImageCenter = new float[2];

    private final float[] mMatrixValues = new float[9];

    public Matrix mCurrentImageMatrix = new Matrix();
    protected int mThisWidth, mThisHeight;

    public CropController mTransformImageListener;

    private float[] mInitialImageCorners;
    private float[] mInitialImageCenter;

    private boolean mBitmapDecoded = false;
    private boolean mBitmapLaidOut = false;

    private int mMaxBitmapSize = 0;

    public boolean hasHorizontalFlip = false;
    public boolean hasVerticalFlip = false;

    private CropExifInfo exifInfo;
    private boolean notSetExif = false;

    /** Matrix applied on top of the fitted position once the image is laid out. */
    private Matrix transformMatrix = new Matrix();

    public TransformImageView(Context context) {
        this(context, null);
    }

    public TransformImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TransformImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setScaleType(ScaleType.MATRIX);
    }

    public void setTransformImageListener(CropController listener) {
        mTransformImageListener = listener;
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        if (scaleType == ScaleType.MATRIX) {
            super.setScaleType(scaleType);
        }
    }

    public void setMaxBitmapSize(int maxBitmapSize) {
        mMaxBitmapSize = maxBitmapSize;
    }

    public int getMaxBitmapSize() {
        return mMaxBitmapSize;
    }

    public boolean getMBitmapDecoded() {
        return mBitmapDecoded;
    }

    public void setMBitmapDecoded(boolean decoded) {
        mBitmapDecoded = decoded;
    }

    public boolean getMBitmapLaidOut() {
        return mBitmapLaidOut;
    }

    public void setMBitmapLaidOut(boolean laidOut) {
        mBitmapLaidOut = laidOut;
    }

    public Matrix getTransformMatrix() {
        return transformMatrix;
    }

    public void setTransformMatrix(Matrix matrix) {
        transformMatrix = matrix == null ? new Matrix() : matrix;
    }

    public CropExifInfo getExifInfo() {
        return exifInfo;
    }

    public void setExifInfo(CropExifInfo info) {
        exifInfo = info;
    }

    public boolean getNotSetExif() {
        return notSetExif;
    }

    public void setNotSetExif(boolean notSetExif) {
        this.notSetExif = notSetExif;
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        setImageDrawable(new BitmapDrawable(getResources(), bitmap));
        mBitmapDecoded = bitmap != null;
        mBitmapLaidOut = false;
        if (bitmap != null && getWidth() > 0 && getHeight() > 0) {
            layoutImage();
        } else {
            requestLayout();
        }
    }

    @Override
    public void setImageMatrix(Matrix matrix) {
        super.setImageMatrix(matrix);
        if (matrix != mCurrentImageMatrix) {
            mCurrentImageMatrix.set(matrix);
        }
        updateCurrentImagePoints();
    }

    public float getCurrentScale() {
        return getMatrixScale(mCurrentImageMatrix);
    }

    public float getMatrixScale(Matrix matrix) {
        return (float) Math.sqrt(Math.pow(getMatrixValue(matrix, Matrix.MSCALE_X), 2)
                + Math.pow(getMatrixValue(matrix, Matrix.MSKEW_Y), 2));
    }

    public float getCurrentAngle() {
        return getMatrixAngle(mCurrentImageMatrix);
    }

    public float getMatrixAngle(Matrix matrix) {
        return (float) -(Math.atan2(getMatrixValue(matrix, Matrix.MSKEW_X),
                getMatrixValue(matrix, Matrix.MSCALE_X)) * (180 / Math.PI));
    }

    protected float getMatrixValue(Matrix matrix, int valueIndex) {
        matrix.getValues(mMatrixValues);
        return mMatrixValues[valueIndex];
    }

    public Bitmap getViewBitmap() {
        Drawable drawable = getDrawable();
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        return null;
    }

    public void postTranslate(float deltaX, float deltaY) {
        if (deltaX != 0 || deltaY != 0) {
            mCurrentImageMatrix.postTranslate(deltaX, deltaY);
            setImageMatrix(mCurrentImageMatrix);
            if (mTransformImageListener != null) {
                mTransformImageListener.translate(deltaX, deltaY);
            }
        }
    }

    public void postScale(float deltaScale, float px, float py) {
        if (deltaScale != 0) {
            mCurrentImageMatrix.postScale(deltaScale, deltaScale, px, py);
            setImageMatrix(mCurrentImageMatrix);
            if (mTransformImageListener != null) {
                mTransformImageListener.setZoom(getCurrentScale());
            }
        }
    }

    public void postRotate(float deltaAngle, float px, float py) {
        if (deltaAngle != 0) {
            mCurrentImageMatrix.postRotate(deltaAngle, px, py);
            setImageMatrix(mCurrentImageMatrix);
            if (mTransformImageListener != null) {
                mTransformImageListener.setRotation(getCurrentAngle());
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed || (mBitmapDecoded && !mBitmapLaidOut)) {
            layoutImage();
        }
    }

    private void layoutImage() {
        mThisWidth = getWidth() - getPaddingRight() - getPaddingLeft();
        mThisHeight = getHeight() - getPaddingBottom() - getPaddingTop();
        if (getDrawable() != null && mThisWidth > 0 && mThisHeight > 0) {
            onImageLaidOut();
        }
    }

    /** Called once the view has a size and a drawable: records the initial corners and centre. */
    protected void onImageLaidOut() {
        final Drawable drawable = getDrawable();
        if (drawable == null) {
            return;
        }
        float w = drawable.getIntrinsicWidth();
        float h = drawable.getIntrinsicHeight();
        RectF initialImageRect = new RectF(0, 0, w, h);
        mInitialImageCorners = new float[]{
                initialImageRect.left, initialImageRect.top,
                initialImageRect.right, initialImageRect.top,
                initialImageRect.right, initialImageRect.bottom,
                initialImageRect.left, initialImageRect.bottom};
        mInitialImageCenter = new float[]{initialImageRect.centerX(), initialImageRect.centerY()};
        mBitmapLaidOut = true;
        if (mTransformImageListener != null) {
            mTransformImageListener.reset();
        }
    }

    private void updateCurrentImagePoints() {
        if (mInitialImageCorners == null) {
            return;
        }
        mCurrentImageMatrix.mapPoints(mCurrentImageCorners, mInitialImageCorners);
        mCurrentImageMatrix.mapPoints(mCurrentImageCenter, mInitialImageCenter);
    }

    /** Smallest axis-aligned rect holding the given corner array. */
    public static RectF trapToRect(float[] array) {
        RectF r = new RectF(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY,
                Float.NEGATIVE_INFINITY, Float.NEGATIVE_INFINITY);
        for (int i = 1; i < array.length; i += 2) {
            float x = Math.round(array[i - 1] * 10) / 10.f;
            float y = Math.round(array[i] * 10) / 10.f;
            r.left = Math.min(x, r.left);
            r.top = Math.min(y, r.top);
            r.right = Math.max(x, r.right);
            r.bottom = Math.max(y, r.bottom);
        }
        r.sort();
        return r;
    }

    public static float[] getCornersFromRect(RectF r) {
        return new float[]{r.left, r.top, r.right, r.top, r.right, r.bottom, r.left, r.bottom};
    }

    public static float[] getRectSidesFromCorners(float[] corners) {
        return new float[]{
                (float) Math.sqrt(Math.pow(corners[0] - corners[2], 2) + Math.pow(corners[1] - corners[3], 2)),
                (float) Math.sqrt(Math.pow(corners[2] - corners[4], 2) + Math.pow(corners[3] - corners[5], 2))};
    }
}
