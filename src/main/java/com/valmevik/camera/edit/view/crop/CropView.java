package com.valmevik.camera.edit.view.crop;

import android.content.Context;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.crop.CropAspectListener;
import app.crop.CropRectListener;

/**
 * Crop layout: the gesture image view under the overlay. The two are joined here: a new overlay
 * rect becomes the image's crop rect, a new image ratio becomes the overlay's ratio, and the
 * change listener hears of both.
 */
public class CropView extends FrameLayout {

    private final GestureCropImageView mGestureCropImageView;
    private final OverlayView mViewOverlay;
    private CropRectListener mCropViewChangeListener;

    public CropView(Context context) {
        this(context, null);
    }

    public CropView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CropView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mGestureCropImageView = new GestureCropImageView(context);
        mViewOverlay = new OverlayView(context);
        addView(mGestureCropImageView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(mViewOverlay, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mGestureCropImageView.setCropBoundsChangeListener(new CropImageView.CropBoundsChangeListener() {
            @Override
            public void onCropAspectRatioChanged(float cropRatio) {
                mViewOverlay.setTargetAspectRatio(cropRatio);
                if (mCropViewChangeListener instanceof CropAspectListener) {
                    ((CropAspectListener) mCropViewChangeListener).onCropAspectRatioChanged();
                }
            }
        });
        mViewOverlay.setOverlayViewChangeListener(new OverlayView.OverlayViewChangeListener() {
            @Override
            public void onCropRectUpdated(RectF cropRect) {
                mGestureCropImageView.setCropRect(cropRect);
                if (mCropViewChangeListener != null) {
                    mCropViewChangeListener.onCropRectUpdated();
                }
            }
        });
    }

    public GestureCropImageView getCropImageView() {
        return mGestureCropImageView;
    }

    public OverlayView getOverlayView() {
        return mViewOverlay;
    }

    /** The listener told of crop changes (TaggedHolder's crop role reads it as cropChangeListener). */
    public CropRectListener getCropChangeListener() {
        return mCropViewChangeListener;
    }

    public void setCropViewChangeListener(CropRectListener listener) {
        mCropViewChangeListener = listener;
    }

    /** Sets the ratio the crop starts from; 0 is the image's own ratio. */
    public void setPresetAspectRatio(float aspectRatio) {
        mGestureCropImageView.setTargetAspectRatio(aspectRatio);
    }

    @Override
    public boolean shouldDelayChildPressedState() {
        return false;
    }
}
