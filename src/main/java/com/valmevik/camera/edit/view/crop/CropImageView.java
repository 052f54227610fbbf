/*
 * Keeps a bitmap, drawn through the superclass's image matrix, covering a crop rectangle, and
 * reports that crop in image pixels. When the image is laid out, onImageLaidOut fits the largest
 * rect of the target ratio into the view, derives the min and max scale from it and centres the
 * image at the smallest scale that covers it. Zoom calls go through the bounds-checked postScale,
 * and setImageToWrapCropBounds moves or scales the image back over the rect, either at once or
 * through a posted runnable that cancelAllAnimations can remove. A scratch matrix is reset before
 * every use, and getImageState turns the current matrix into an ImageState.
 */
package com.valmevik.camera.edit.view.crop;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import java.util.Arrays;

import app.crop2.CropAnimateRunnable;
import app.crop2.CropScaleRunnable;

/**
 * Transform image view with a crop rect: keeps the image covering the crop rect, holds the target
 * aspect ratio and the scale bounds, and reports the crop state as an {@link ImageState}.
 */
public class CropImageView extends TransformImageView {

    /** Target ratio 0 means the source image's own ratio. */
    public static final float SOURCE_IMAGE_ASPECT_RATIO = 0f;
    /**
     * The max scale is the min scale times this multiplier, so a min of 0.27 allows zooming up to
     * 2.7.
     */
    public static final float DEFAULT_MAX_SCALE_MULTIPLIER = 10.0f;
    /**
     * Milliseconds the wrap animation runs unless setImageToWrapCropBoundsAnimDuration stores
     * another positive value.
     */
    public static final long DEFAULT_IMAGE_TO_CROP_BOUNDS_ANIM_DURATION = 500;

    /**
     * In view coordinates; onImageLaidOut and setCropRect set it, and getCropRect hands out this
     * same instance, not a copy.
     */
    private final RectF mCropRect = new RectF();
    /**
     * Several methods share this scratch matrix; each resets it first, so nothing carries over
     * between calls.
     */
    private final Matrix mTempMatrix = new Matrix();

    /**
     * Stays 0 until a drawable is there to resolve it, either in setTargetAspectRatio or in
     * onImageLaidOut.
     */
    private float mTargetAspectRatio = SOURCE_IMAGE_ASPECT_RATIO;
    private float mMaxScaleMultiplier = DEFAULT_MAX_SCALE_MULTIPLIER;

    /** Receives the new ratio when the image sets or changes the target aspect ratio. */
    public interface CropBoundsChangeListener {
        void onCropAspectRatioChanged(float cropRatio);
    }

    private CropBoundsChangeListener mCropBoundsChangeListener;

    /**
     * Both pending runnables are kept here so cancelAllAnimations can remove them from the view's
     * queue.
     */
    private Runnable mWrapCropBoundsRunnable, mZoomImageToPositionRunnable = null;

    /**
     * Both stay 0 until calculateImageScaleBounds runs; every scale check in this class compares
     * against them.
     */
    private float mMaxScale, mMinScale;
    private long mImageToWrapCropBoundsAnimDuration = DEFAULT_IMAGE_TO_CROP_BOUNDS_ANIM_DURATION;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CropImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public RectF getCropRect() {
        return mCropRect;
    }

    /**
     * The crop state handed to the crop manager: crop rect, image rect, scale, angle and matrix, in
     * the pixels of the image the view shows, as the crop (CropImageCoroutine) reads them: the
     * view's offset and scale are taken out, so the matrix keeps only the image's turn and flips.
     */
    public ImageState getImageState() {
        float scale = getCurrentScale();
        float[] values = new float[9];
        mCurrentImageMatrix.getValues(values);
        Matrix toImage = new Matrix();
        // Undoing the view's translation and then its scale maps a view point to image pixels:
        // with scale 0.36 and translation (-180, 420), the crop corner (0, 420) becomes (500, 0).
        toImage.setTranslate(-values[Matrix.MTRANS_X], -values[Matrix.MTRANS_Y]);
        toImage.postScale(1f / scale, 1f / scale);
        RectF cropRect = new RectF(mCropRect);
        RectF imageRect = trapToRect(mCurrentImageCorners);
        toImage.mapRect(cropRect);
        toImage.mapRect(imageRect);
        // Zeroing the translation and dividing the four linear entries by the scale leaves only
        // turn and flips, so a plain 0.36 scale becomes 1.
        values[Matrix.MTRANS_X] = 0f;
        values[Matrix.MTRANS_Y] = 0f;
        for (int i : new int[]{Matrix.MSCALE_X, Matrix.MSKEW_X, Matrix.MSKEW_Y, Matrix.MSCALE_Y}) {
            values[i] /= scale;
        }
        Matrix matrix = new Matrix();
        matrix.setValues(values);
        return new ImageState(cropRect, imageRect, scale, getCurrentAngle(), matrix);
    }

    /** The pending zoom-to-position animation (a double tap posts one and keeps it here). */
    public Runnable getZoomRunnable() {
        return mZoomImageToPositionRunnable;
    }

    public void setZoomRunnable(Runnable runnable) {
        mZoomImageToPositionRunnable = runnable;
    }

    public float getMaxScale() {
        return mMaxScale;
    }

    public float getMinScale() {
        return mMinScale;
    }

    public float getTargetAspectRatio() {
        return mTargetAspectRatio;
    }

    /**
     * Sets the crop rect (view coordinates) and takes its ratio as the target ratio, then moves
     * the image so it covers the rect.
     */
    public void setCropRect(RectF cropRect) {
        // The ratio comes from the rect as passed, before padding is applied; an 800 by 600 rect
        // gives 1.333.
        mTargetAspectRatio = cropRect.width() / cropRect.height();
        mCropRect.set(cropRect.left - getPaddingLeft(), cropRect.top - getPaddingTop(),
                cropRect.right - getPaddingRight(), cropRect.bottom - getPaddingBottom());
        // The bounds are recomputed for the new rect before wrapping, because the wrap's zoom is
        // checked against the max scale.
        calculateImageScaleBounds();
        setImageToWrapCropBounds();
    }

    public void j(RectF cropRect) {
        setCropRect(cropRect);
    }

    /** 0 takes the drawable's ratio; the listener gets the resulting ratio. */
    public void setTargetAspectRatio(float targetAspectRatio) {
        final Drawable drawable = getDrawable();
        // Without a drawable the value is stored as given, 0 included, and the listener is not
        // called; onImageLaidOut resolves 0 later.
        if (drawable == null) {
            mTargetAspectRatio = targetAspectRatio;
            return;
        }
        if (targetAspectRatio == SOURCE_IMAGE_ASPECT_RATIO) {
            // A 4000 by 3000 drawable gives 1.333.
            mTargetAspectRatio = drawable.getIntrinsicWidth() / (float) drawable.getIntrinsicHeight();
        } else {
            mTargetAspectRatio = targetAspectRatio;
        }
        if (mCropBoundsChangeListener != null) {
            mCropBoundsChangeListener.onCropAspectRatioChanged(mTargetAspectRatio);
        }
    }

    public CropBoundsChangeListener getCropBoundsChangeListener() {
        return mCropBoundsChangeListener;
    }

    public void setCropBoundsChangeListener(CropBoundsChangeListener listener) {
        mCropBoundsChangeListener = listener;
    }

    public void setMaxResultImageSizeX(int maxResultImageSizeX) {
    }

    public void setMaxScaleMultiplier(float maxScaleMultiplier) {
        mMaxScaleMultiplier = maxScaleMultiplier;
    }

    public void setImageToWrapCropBoundsAnimDuration(long imageToWrapCropBoundsAnimDuration) {
        // Zero or negative durations are ignored, keeping the last positive one.
        if (imageToWrapCropBoundsAnimDuration > 0) {
            mImageToWrapCropBoundsAnimDuration = imageToWrapCropBoundsAnimDuration;
        }
    }

    /** Scales to an absolute scale around the given point, within the max scale. */
    public void zoomImageTo(float scale, float centerX, float centerY) {
        // The scale is absolute: from a current 0.5 to 1 it posts the factor 2, which postScale
        // checks again against both bounds.
        if (scale <= getMaxScale()) {
            postScale(scale / getCurrentScale(), centerX, centerY);
        }
    }

    public void zoomOutImage(float deltaScale) {
        zoomOutImage(deltaScale, mCropRect.centerX(), mCropRect.centerY());
    }

    public void zoomOutImage(float scale, float centerX, float centerY) {
        // Like zoomImageTo, this takes an absolute target scale rather than a factor, accepted
        // only at or above the min scale.
        if (scale >= getMinScale()) {
            postScale(scale / getCurrentScale(), centerX, centerY);
        }
    }

    public void translateImage(float deltaX, float deltaY) {
        postTranslate(deltaX, deltaY);
    }

    @Override
    public void postScale(float deltaScale, float px, float py) {
        // A factor of exactly 1, or one whose result crosses a bound, does nothing: at a current
        // scale of 2 with a max of 2.7, the factor 1.5 (giving 3) is dropped whole rather than cut
        // down to 2.7.
        if (deltaScale > 1 && getCurrentScale() * deltaScale <= getMaxScale()) {
            super.postScale(deltaScale, px, py);
        } else if (deltaScale < 1 && getCurrentScale() * deltaScale >= getMinScale()) {
            super.postScale(deltaScale, px, py);
        }
    }

    public void postRotate(float deltaAngle) {
        // The pivot is the crop rect's centre, the same point the wrap and zoom-out steps use.
        postRotate(deltaAngle, mCropRect.centerX(), mCropRect.centerY());
    }

    public void cancelAllAnimations() {
        removeCallbacks(mWrapCropBoundsRunnable);
        removeCallbacks(mZoomImageToPositionRunnable);
    }

    public void setImageToWrapCropBounds() {
        setImageToWrapCropBounds(true);
    }

    /**
     * Moves (and if needed scales) the image so that it covers the crop rect, animated or at once.
     */
    public void setImageToWrapCropBounds(boolean animate) {
        // Nothing happens before the bitmap is laid out or while the image already covers the crop
        // rect.
        if (getMBitmapLaidOut() && !isImageWrapCropBounds()) {

            float currentX = mCurrentImageCenter[0];
            float currentY = mCurrentImageCenter[1];
            float currentScale = getCurrentScale();

            // First try: move the image centre onto the crop rect's centre.
            float deltaX = mCropRect.centerX() - currentX;
            float deltaY = mCropRect.centerY() - currentY;
            float deltaScale = 0;

            mTempMatrix.reset();
            mTempMatrix.setTranslate(deltaX, deltaY);

            final float[] tempCurrentImageCorners = Arrays.copyOf(mCurrentImageCorners, mCurrentImageCorners.length);
            mTempMatrix.mapPoints(tempCurrentImageCorners);

            // If that move alone would cover the rect, the shorter indent move replaces it and the
            // scale stays; otherwise the centring move is kept and a scale increase is added.
            boolean willImageWrapCropBoundsAfterTranslate = isImageWrapCropBounds(tempCurrentImageCorners);

            if (willImageWrapCropBoundsAfterTranslate) {
                final float[] imageIndents = calculateImageIndents();
                deltaX = -(imageIndents[0] + imageIndents[2]);
                deltaY = -(imageIndents[1] + imageIndents[3]);
            } else {
                RectF tempCropRect = new RectF(mCropRect);
                mTempMatrix.reset();
                // Turning the crop rect by the image angle and taking its bounds gives the size
                // the image sides must reach.
                mTempMatrix.setRotate(getCurrentAngle());
                mTempMatrix.mapRect(tempCropRect);

                final float[] currentImageSides = getRectSidesFromCorners(mCurrentImageCorners);

                // With rotated crop bounds of 1200 by 900 and image sides of 1000 by 800, the
                // factor is max(1.2, 1.125) = 1.2.
                deltaScale = Math.max(tempCropRect.width() / currentImageSides[0],
                        tempCropRect.height() / currentImageSides[1]);
                // The factor becomes an absolute increase: at a scale of 0.36, 1.2 gives 0.432 -
                // 0.36 = 0.072, which zoomImageTo and the animation add to the current scale.
                deltaScale = deltaScale * currentScale - currentScale;
            }

            if (animate) {
                post(mWrapCropBoundsRunnable = new CropAnimateRunnable(
                        this, mImageToWrapCropBoundsAnimDuration, currentX, currentY, deltaX, deltaY,
                        currentScale, deltaScale, willImageWrapCropBoundsAfterTranslate));
            } else {
                // Translate first, then zoom around the crop centre; the zoom is skipped if
                // currentScale plus deltaScale would pass the max scale.
                postTranslate(deltaX, deltaY);
                if (!willImageWrapCropBoundsAfterTranslate) {
                    zoomImageTo(currentScale + deltaScale, mCropRect.centerX(), mCropRect.centerY());
                }
            }
        }
    }

    /** Distances the image must move so that no crop corner lies outside it (unrotated frame). */
    private float[] calculateImageIndents() {
        mTempMatrix.reset();
        // In the image's unrotated frame both shapes are axis-aligned, so their edges can be
        // compared directly.
        mTempMatrix.setRotate(-getCurrentAngle());

        float[] unrotatedImageCorners = Arrays.copyOf(mCurrentImageCorners, mCurrentImageCorners.length);
        float[] unrotatedCropBoundsCorners = getCornersFromRect(mCropRect);

        mTempMatrix.mapPoints(unrotatedImageCorners);
        mTempMatrix.mapPoints(unrotatedCropBoundsCorners);

        RectF unrotatedImageRect = trapToRect(unrotatedImageCorners);
        RectF unrotatedCropRect = trapToRect(unrotatedCropBoundsCorners);

        float deltaLeft = unrotatedImageRect.left - unrotatedCropRect.left;
        float deltaTop = unrotatedImageRect.top - unrotatedCropRect.top;
        float deltaRight = unrotatedImageRect.right - unrotatedCropRect.right;
        float deltaBottom = unrotatedImageRect.bottom - unrotatedCropRect.bottom;

        float[] indents = new float[4];
        // Only gaps count: a positive left or top delta, or a negative right or bottom one, means
        // an image edge lies inside the crop. An image left edge at 30 with the crop at 0 gives
        // 30, so the caller moves the image by -30.
        indents[0] = (deltaLeft > 0) ? deltaLeft : 0;
        indents[1] = (deltaTop > 0) ? deltaTop : 0;
        indents[2] = (deltaRight < 0) ? deltaRight : 0;
        indents[3] = (deltaBottom < 0) ? deltaBottom : 0;

        mTempMatrix.reset();
        mTempMatrix.setRotate(getCurrentAngle());
        // The pairs (left, top) and (right, bottom) are offsets, so rotating them about the origin
        // turns them back into view-frame moves that the caller sums.
        mTempMatrix.mapPoints(indents);

        return indents;
    }

    @Override
    protected void onImageLaidOut() {
        // The superclass runs first, before the crop rect is fitted below.
        super.onImageLaidOut();
        final Drawable drawable = getDrawable();
        if (drawable == null) {
            return;
        }

        float drawableWidth = drawable.getIntrinsicWidth();
        float drawableHeight = drawable.getIntrinsicHeight();

        // A ratio of 0 is resolved to the drawable's own ratio here.
        if (mTargetAspectRatio == SOURCE_IMAGE_ASPECT_RATIO) {
            mTargetAspectRatio = drawableWidth / drawableHeight;
        }

        // On a 1080 by 1920 view, ratio 1 gives height 1080 and the rect (0, 420, 1080, 1500);
        // ratio 0.5 gives 2160, too tall, so width 960 and the rect (60, 0, 1020, 1920).
        int height = (int) (mThisWidth / mTargetAspectRatio);
        if (height > mThisHeight) {
            int width = (int) (mThisHeight * mTargetAspectRatio);
            int halfDiff = (mThisWidth - width) / 2;
            mCropRect.set(halfDiff, 0, width + halfDiff, mThisHeight);
        } else {
            int halfDiff = (mThisHeight - height) / 2;
            mCropRect.set(0, halfDiff, mThisWidth, height + halfDiff);
        }

        // The scale bounds depend only on the new crop rect and the drawable, and are set before
        // the image is positioned.
        calculateImageScaleBounds(drawableWidth, drawableHeight);
        setupInitialImagePosition(drawableWidth, drawableHeight);

        // Listeners get the resolved ratio and the starting zoom and rotation.
        if (mCropBoundsChangeListener != null) {
            mCropBoundsChangeListener.onCropAspectRatioChanged(mTargetAspectRatio);
        }
        if (mTransformImageListener != null) {
            mTransformImageListener.setZoom(getCurrentScale());
            mTransformImageListener.setRotation(getCurrentAngle());
        }
    }

    protected boolean isImageWrapCropBounds() {
        return isImageWrapCropBounds(mCurrentImageCorners);
    }

    /** True when the crop rect lies fully inside the image given by its corners. */
    public boolean isImageWrapCropBounds(float[] imageCorners) {
        mTempMatrix.reset();
        mTempMatrix.setRotate(-getCurrentAngle());

        float[] unrotatedImageCorners = Arrays.copyOf(imageCorners, imageCorners.length);
        mTempMatrix.mapPoints(unrotatedImageCorners);

        float[] unrotatedCropBoundsCorners = getCornersFromRect(mCropRect);
        mTempMatrix.mapPoints(unrotatedCropBoundsCorners);

        // RectF.contains counts equal edges as inside, so an image exactly matching the crop
        // covers it.
        return trapToRect(unrotatedImageCorners).contains(trapToRect(unrotatedCropBoundsCorners));
    }

    /** Animates the scale to the given value around the point (200 ms). */
    public void zoomImageToPosition(float scale, float centerX, float centerY) {
        // Only the max is enforced here; the runnable gets the absolute difference from the
        // current scale.
        if (scale > getMaxScale()) {
            scale = getMaxScale();
        }
        final float oldScale = getCurrentScale();
        final float deltaScale = scale - oldScale;
        post(mZoomImageToPositionRunnable = new CropScaleRunnable(this, oldScale, deltaScale, centerX, centerY));
    }

    private void calculateImageScaleBounds() {
        final Drawable drawable = getDrawable();
        if (drawable == null) {
            return;
        }
        calculateImageScaleBounds(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
    }

    private void calculateImageScaleBounds(float drawableWidth, float drawableHeight) {
        // Each crop side is divided by both drawable sides, so the bound holds whether or not the
        // image is turned by 90 degrees: a 1080 square crop on 4000 by 3000 gives min(0.27, 0.36)
        // twice, a min of 0.27 and a max of 2.7.
        float widthScale = Math.min(mCropRect.width() / drawableWidth, mCropRect.width() / drawableHeight);
        float heightScale = Math.min(mCropRect.height() / drawableHeight, mCropRect.height() / drawableWidth);

        mMinScale = Math.min(widthScale, heightScale);
        mMaxScale = mMinScale * mMaxScaleMultiplier;
    }

    /** Centres the image on the crop rect at the smallest scale that covers it. */
    private void setupInitialImagePosition(float drawableWidth, float drawableHeight) {
        float cropRectWidth = mCropRect.width();
        float cropRectHeight = mCropRect.height();

        float widthScale = mCropRect.width() / drawableWidth;
        float heightScale = mCropRect.height() / drawableHeight;

        // The larger ratio makes the image cover the rect: 1080/4000 = 0.27 and 1080/3000 = 0.36
        // give 0.36.
        float initialMinScale = Math.max(widthScale, heightScale);

        // With the crop at (0, 420, 1080, 1500) the scaled image is 1440 by 1080, giving tw = -180
        // and th = 420.
        float tw = (cropRectWidth - drawableWidth * initialMinScale) / 2.0f + mCropRect.left;
        float th = (cropRectHeight - drawableHeight * initialMinScale) / 2.0f + mCropRect.top;

        mCurrentImageMatrix.reset();
        mCurrentImageMatrix.postScale(initialMinScale, initialMinScale);
        mCurrentImageMatrix.postTranslate(tw, th);
        // A non-identity transform matrix from the superclass is applied after the initial scale
        // and offset.
        if (!getTransformMatrix().isIdentity()) {
            mCurrentImageMatrix.postConcat(getTransformMatrix());
        }
        setImageMatrix(mCurrentImageMatrix);
    }
}
