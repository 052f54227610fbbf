/*
 * Pull-to-refresh header that shows a spinner drawable in a centered 20 by 20 dp image, inside a
 * row at least 60 dp tall. Every constructor builds the child view through initView, so both
 * public fields are set before any callback runs. The refresh layout drives the header: onReleased
 * starts the spinner, onStateChanged shows the image for three states, and onFinish stops the
 * spinner and returns 500. The dragging, moving, initialization, animation and color callbacks are
 * left empty.
 */
package com.brabemex.lib_base.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.camera.filter2.ActionDispatcher;

import ui.spinner.SpinnerDrawable;

import ui.refresh.RefreshHeader;
import ui.refresh.LayoutProvider;

import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;

import density.DensityUtil;

public class ProgressHeader2 extends LinearLayout implements RefreshHeader {

    /**
     * Both fields stay null until initView runs, and onReleased and onFinish dereference them
     * without a check.
     */
    public ImageView indicatorImage;
    public SpinnerDrawable progressDrawable;


    public ProgressHeader2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public ProgressHeader2(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ProgressHeader2(Context context) {
        super(context);
        initView(context);
    }

    @Override
    public final void onInitialized(ActionDispatcher dispatcher, int height, int extendHeight) {

    }

    @Override
    public final void onHorizontalDrag(int offset, float percent, int maxOffset) {

    }

    @Override
    public final void onMoving(boolean isDragging, float percent, int offset, int height, int extendHeight) {

    }

    @Override
    public final void onReleased(LayoutProvider layout, int height, int extendHeight) {
        progressDrawable.start();
    }

    @Override
    public final void onStateChanged(LayoutProvider layout, RefreshState oldState, RefreshState newState) {
        // Only Refreshing, PullDownToRefresh and None are handled, and each makes the image
        // visible; any other state leaves its visibility as it was.
        switch (newState) {
            case Refreshing:
                indicatorImage.setVisibility(View.VISIBLE);
                break;
            case PullDownToRefresh:
                indicatorImage.setVisibility(View.VISIBLE);
                break;
            case None:
                indicatorImage.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public final void onAnimationStart(LayoutProvider layout, int height, int extendHeight) {

    }

    @Override
    public final int onFinish(LayoutProvider layout, boolean success) {
        progressDrawable.stop();
        // The fixed 500 goes back to the calling layout whether or not the refresh succeeded.
        return 500;
    }

    @Override
    public SpinnerStyle getSpinnerStyle() {
        return SpinnerStyle.FixedBehind;
    }

    /**
     * Horizontal drag is declined, which matches the empty onHorizontalDrag.
     */
    @Override
    public final boolean isSupportHorizontalDrag() {
        return false;
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void setPrimaryColors(int ... colors) {

    }

    @Override
    public View getView() {
        return this;
    }

    /**
     * Sizes are converted from dp through DensityUtil; calling this again adds a second image and
     * replaces both fields.
     */
    public final void initView(Context context) {
        setGravity(Gravity.CENTER);
        progressDrawable = new SpinnerDrawable();
        indicatorImage = new ImageView(context);
        indicatorImage.setImageDrawable(progressDrawable);
        addView(indicatorImage, DensityUtil.toPx(20f), DensityUtil.toPx(20f));
        setMinimumHeight(DensityUtil.toPx(60f));
    }

}
