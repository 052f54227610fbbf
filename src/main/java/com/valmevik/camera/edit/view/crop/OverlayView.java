package com.valmevik.camera.edit.view.crop;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Region;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import app.crop2.CropMode;
import app.crop2.OverlayRectAnimatorListener;

/**
 * Draws the crop frame over the image: a dimmed area outside the crop rect, a 3x3 grid and the
 * frame. In freestyle mode the corners and edges can be dragged; the callback gets the new rect.
 */
public class OverlayView extends View {

    /** Receives the crop rect after the overlay changed it. */
    public interface OverlayViewChangeListener {
        void onCropRectUpdated(RectF cropRect);
    }

    private static final int TOUCH_NONE = -1, TOUCH_MOVE = 4;

    private final RectF mCropViewRect = new RectF();
    private final RectF mTempRect = new RectF();

    protected int mThisWidth, mThisHeight;
    private float mTargetAspectRatio;
    private final Path mCircularPath = new Path();
    private int mDimmedColor = Color.parseColor("#8c000000");

    private final Paint mDimmedStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mCropGridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mCropFramePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private CropMode mFreestyleCropMode = CropMode.FREESTYLE_CROP_MODE_DISABLE;
    private float mPreviousTouchX = -1, mPreviousTouchY = -1;
    private int mCurrentTouchCornerIndex = TOUCH_NONE;
    private final int mTouchPointThreshold;
    private final int mCropRectMinSize;
    private final int mCropRectCornerTouchAreaLineLength;

    private OverlayViewChangeListener mCallback;
    private boolean mShouldSetupCropBounds;

    public OverlayView(Context context) {
        this(context, null);
    }

    public OverlayView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OverlayView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        float density = getResources().getDisplayMetrics().density;
        mTouchPointThreshold = (int) (30 * density);
        mCropRectMinSize = (int) (60 * density);
        mCropRectCornerTouchAreaLineLength = (int) (10 * density);
        mCropFramePaint.setStrokeWidth(1.5f * density);
        mCropFramePaint.setColor(Color.WHITE);
        mCropFramePaint.setStyle(Paint.Style.STROKE);
        mCropGridPaint.setStrokeWidth(0.5f * density);
        mCropGridPaint.setColor(Color.parseColor("#80ffffff"));
        mDimmedStrokePaint.setColor(mDimmedColor);
        mDimmedStrokePaint.setStyle(Paint.Style.STROKE);
    }

    public OverlayViewChangeListener getOverlayViewChangeListener() {
        return mCallback;
    }

    public void setOverlayViewChangeListener(OverlayViewChangeListener callback) {
        mCallback = callback;
    }

    public RectF getCropViewRect() {
        return mCropViewRect;
    }

    public CropMode getMFreestyleCropMode() {
        return mFreestyleCropMode;
    }

    public void setMFreestyleCropMode(CropMode mode) {
        mFreestyleCropMode = mode;
    }

    public float getTargetAspectRatio() {
        return mTargetAspectRatio;
    }

    /** Sets the ratio and, once the view is laid out at its measured size, fits a new crop rect to it. */
    public void setTargetAspectRatio(float targetAspectRatio) {
        mTargetAspectRatio = targetAspectRatio;
        if (mThisWidth > 0 && getMeasuredWidth() == getWidth() && getMeasuredHeight() == getHeight()) {
            setupCropBounds();
            postInvalidate();
        } else {
            mShouldSetupCropBounds = true;
        }
    }

    /** The largest rect of the target ratio centred in the view's padded area. */
    public RectF calculateCropRect() {
        RectF rect = new RectF();
        int height = (int) (mThisWidth / mTargetAspectRatio);
        if (height > mThisHeight) {
            int width = (int) (mThisHeight * mTargetAspectRatio);
            int halfDiff = (mThisWidth - width) / 2;
            rect.set(getPaddingLeft() + halfDiff, getPaddingTop(),
                    getPaddingLeft() + width + halfDiff, getPaddingTop() + mThisHeight);
        } else {
            int halfDiff = (mThisHeight - height) / 2;
            rect.set(getPaddingLeft(), getPaddingTop() + halfDiff,
                    getPaddingLeft() + mThisWidth, getPaddingTop() + height + halfDiff);
        }
        return rect;
    }

    public RectF b() {
        return calculateCropRect();
    }

    /** Takes the rect as the crop rect and redraws. */
    public void updateCropRect(RectF rect) {
        mCropViewRect.set(rect);
        refreshCropViewRect();
        postInvalidate();
    }

    public void a(RectF rect) {
        updateCropRect(rect);
    }

    public void setupCropBounds() {
        RectF rect = calculateCropRect();
        updateCropRect(rect);
        if (mCallback != null) {
            mCallback.onCropRectUpdated(mCropViewRect);
        }
    }

    /** Recomputes what is derived from the crop rect (the dimmed outline path). */
    public void refreshCropViewRect() {
        mCircularPath.reset();
        mCircularPath.addRect(mCropViewRect, Path.Direction.CW);
    }

    /** Animates the crop rect to the target rect (300 ms) and reports it at the end. */
    public void animateCropViewRect(RectF target) {
        RectF start = new RectF(mCropViewRect);
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(300L);
        animator.addUpdateListener(new OverlayRectAnimatorListener(this, start,
                target.left - start.left, target.top - start.top,
                target.right - start.right, target.bottom - start.bottom));
        animator.addListener(new android.animation.AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(android.animation.Animator animation) {
                if (mCallback != null) {
                    mCallback.onCropRectUpdated(mCropViewRect);
                }
            }
        });
        animator.start();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed) {
            mThisWidth = getWidth() - getPaddingRight() - getPaddingLeft();
            mThisHeight = getHeight() - getPaddingBottom() - getPaddingTop();
            if (mShouldSetupCropBounds) {
                mShouldSetupCropBounds = false;
                setTargetAspectRatio(mTargetAspectRatio);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mCropViewRect.isEmpty() || mFreestyleCropMode == CropMode.FREESTYLE_CROP_MODE_DISABLE) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        int action = event.getAction() & MotionEvent.ACTION_MASK;
        if (action == MotionEvent.ACTION_DOWN) {
            mCurrentTouchCornerIndex = getCurrentTouchIndex(x, y);
            boolean shouldHandle = mCurrentTouchCornerIndex != TOUCH_NONE;
            if (!shouldHandle) {
                mPreviousTouchX = -1;
                mPreviousTouchY = -1;
            } else if (mPreviousTouchX < 0) {
                mPreviousTouchX = x;
                mPreviousTouchY = y;
            }
            return shouldHandle;
        }
        if (action == MotionEvent.ACTION_MOVE && event.getPointerCount() == 1 && mCurrentTouchCornerIndex != TOUCH_NONE) {
            x = Math.min(Math.max(x, getPaddingLeft()), getWidth() - getPaddingRight());
            y = Math.min(Math.max(y, getPaddingTop()), getHeight() - getPaddingBottom());
            updateCropViewRect(x, y);
            mPreviousTouchX = x;
            mPreviousTouchY = y;
            return true;
        }
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            mPreviousTouchX = -1;
            mPreviousTouchY = -1;
            mCurrentTouchCornerIndex = TOUCH_NONE;
            if (mCallback != null) {
                mCallback.onCropRectUpdated(mCropViewRect);
            }
        }
        return false;
    }

    /** Moves the touched corner (0..3, clockwise from top-left) or the whole rect (4). */
    private void updateCropViewRect(float touchX, float touchY) {
        mTempRect.set(mCropViewRect);
        switch (mCurrentTouchCornerIndex) {
            case 0:
                mTempRect.set(touchX, touchY, mCropViewRect.right, mCropViewRect.bottom);
                break;
            case 1:
                mTempRect.set(mCropViewRect.left, touchY, touchX, mCropViewRect.bottom);
                break;
            case 2:
                mTempRect.set(mCropViewRect.left, mCropViewRect.top, touchX, touchY);
                break;
            case 3:
                mTempRect.set(touchX, mCropViewRect.top, mCropViewRect.right, touchY);
                break;
            case TOUCH_MOVE:
                mTempRect.offset(touchX - mPreviousTouchX, touchY - mPreviousTouchY);
                if (mTempRect.left > getLeft() && mTempRect.top > getTop()
                        && mTempRect.right < getRight() && mTempRect.bottom < getBottom()) {
                    mCropViewRect.set(mTempRect);
                    refreshCropViewRect();
                    postInvalidate();
                }
                return;
            default:
                return;
        }
        boolean changeHeight = mTempRect.height() >= mCropRectMinSize;
        boolean changeWidth = mTempRect.width() >= mCropRectMinSize;
        mCropViewRect.set(
                changeWidth ? mTempRect.left : mCropViewRect.left,
                changeHeight ? mTempRect.top : mCropViewRect.top,
                changeWidth ? mTempRect.right : mCropViewRect.right,
                changeHeight ? mTempRect.bottom : mCropViewRect.bottom);
        if (changeHeight || changeWidth) {
            refreshCropViewRect();
            postInvalidate();
        }
    }

    private int getCurrentTouchIndex(float touchX, float touchY) {
        float[] corners = TransformImageView.getCornersFromRect(mCropViewRect);
        int closestPointIndex = TOUCH_NONE;
        double closestPointDistance = mTouchPointThreshold;
        for (int i = 0; i < 8; i += 2) {
            double distanceToCorner = Math.sqrt(Math.pow(touchX - corners[i], 2) + Math.pow(touchY - corners[i + 1], 2));
            if (distanceToCorner < closestPointDistance) {
                closestPointDistance = distanceToCorner;
                closestPointIndex = i / 2;
            }
        }
        if (mFreestyleCropMode == CropMode.FREESTYLE_CROP_MODE_ENABLE && closestPointIndex < 0
                && mCropViewRect.contains(touchX, touchY)) {
            return TOUCH_MOVE;
        }
        return closestPointIndex;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mCropViewRect.isEmpty()) {
            return;
        }
        canvas.save();
        canvas.clipRect(mCropViewRect, Region.Op.DIFFERENCE);
        canvas.drawColor(mDimmedColor);
        canvas.restore();

        float w = mCropViewRect.width() / 3f;
        float h = mCropViewRect.height() / 3f;
        for (int i = 1; i < 3; i++) {
            canvas.drawLine(mCropViewRect.left + w * i, mCropViewRect.top, mCropViewRect.left + w * i, mCropViewRect.bottom, mCropGridPaint);
            canvas.drawLine(mCropViewRect.left, mCropViewRect.top + h * i, mCropViewRect.right, mCropViewRect.top + h * i, mCropGridPaint);
        }
        canvas.drawRect(mCropViewRect, mCropFramePaint);
        if (mFreestyleCropMode != CropMode.FREESTYLE_CROP_MODE_DISABLE) {
            float l = mCropRectCornerTouchAreaLineLength;
            float[] c = TransformImageView.getCornersFromRect(mCropViewRect);
            for (int i = 0; i < 8; i += 2) {
                canvas.drawCircle(c[i], c[i + 1], l / 3f, mCropFramePaint);
            }
        }
    }
}
