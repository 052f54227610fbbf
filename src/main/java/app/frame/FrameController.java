/*
 * Builds the adjustment sliders for a frame overlay and applies a chosen colour or image pair to
 * that overlay. The constructor reads the overlay's mode once. Exif1, Exif2 and Exif3 get only the
 * matte slider, while every other mode gets frame size, matte and shadow, each started from an
 * overlay value divided by 100. applyPrimary and applySecondary then write into the same target
 * overlay. They choose which fields to set by the mode flags and by the overlay's runtime type.
 */
package app.frame;

import android.graphics.Bitmap;

import com.valmevik.camera.R;

import java.util.ArrayList;

import app.util6.ArrayUtils;

public final class FrameController {
    public final boolean isExifOneOrTwo;
    /**
     * True for any of Exif1, Exif2 and Exif3; isFixedFrame and isFixedLayout are set from the same
     * test, so all three always hold the same value.
     */
    public final boolean isExifThree;
    public final boolean isFixedFrame;
    public final boolean isFixedLayout;
    public LogoSelection callback;
    public final ArrayList sliders;
    public final OverlayBase target;

    public FrameController(OverlayBase overlay) {
        this.target = overlay;
        this.sliders = new ArrayList();
        AdjustValue photoAdjustSlider = new AdjustValue("frameSize", R.string.frame_size, 0, 0.5f, 0.0f, 0.5f, 1.0f);
        AdjustValue photoAdjustSlider2 = new AdjustValue("frameLining", R.string.matte, 0, 0.5f, 0.0f, 0.5f, 1.0f);
        AdjustValue photoAdjustSlider3 = new AdjustValue("frameShadow", R.string.shadow, 0, 0.5f, 0.0f, 0.5f, 1.0f);
        this.isExifOneOrTwo = ArrayUtils.asCollection(new FrameStyle[]{FrameStyle.Exif1, FrameStyle.Exif2}).contains(overlay.mode);
        boolean contains = ArrayUtils.asCollection(new FrameStyle[]{FrameStyle.Exif1, FrameStyle.Exif2, FrameStyle.Exif3}).contains(overlay.mode);
        this.isExifThree = contains;
        this.isFixedFrame = contains;
        this.isFixedLayout = contains;
        // Modes outside the three Exif styles get the sliders in the order frame size, matte,
        // shadow. The Exif styles skip the first and third.
        if (!contains) {
            // The frame-size slider reads shadowRadius and the shadow slider reads cornerRadius.
            // The cast makes the division floating point, so shadowRadius 40 gives progress 0.4.
            photoAdjustSlider.progress = ((float) overlay.shadowRadius) / 100;
            this.sliders.add(photoAdjustSlider);
        }
        photoAdjustSlider2.progress = overlay.shadowSize / 100f;
        this.sliders.add(photoAdjustSlider2);
        if (!contains) {
            photoAdjustSlider3.progress = overlay.cornerRadius / 100f;
            this.sliders.add(photoAdjustSlider3);
        }
    }

    /**
     * When isExifThree is set, only a colour pair applies: it sets backgroundColor, and only on an
     * ExifFrame. For a PhotoFrameModel, a colour pair sets backgroundColor and mirrored; otherwise
     * an int pair drops the photo bitmap, clears mirrored and stores its two values as rotation
     * and photoResId. A colour pair wins when both pairs are given. Two nulls, or any other
     * overlay type, change nothing.
     */
    public final void applyPrimary(TitledResId platformPair, TitledIntPair photoEffectInfo) {
        OverlayBase overlay = this.target;
        if (this.isExifThree) {
            if ((overlay instanceof ExifFrame) && platformPair != null) {
                overlay.backgroundColor = platformPair.resId;
            }
        } else if (overlay instanceof PhotoFrameModel) {
            if (platformPair != null) {
                overlay.mirrored = true;
                overlay.backgroundColor = platformPair.resId;
            } else if (photoEffectInfo != null) {
                PhotoFrameModel squareOverlayModel = (PhotoFrameModel) overlay;
                Bitmap bitmap = squareOverlayModel.photoBitmap;
                if (bitmap != null) {
                    // Recycling frees the old bitmap's pixel memory now rather than at garbage
                    // collection. Nothing else may draw that bitmap afterwards.
                    bitmap.recycle();
                }
                squareOverlayModel.photoBitmap = null;
                squareOverlayModel.mirrored = false;
                squareOverlayModel.rotation = photoEffectInfo.primaryValue;
                squareOverlayModel.photoResId = photoEffectInfo.secondaryValue;
            }
        }
    }

    /**
     * Mirrors applyPrimary for the second choice. Under isExifThree a colour pair sets the
     * ExifFrame's textColor. On a PhotoFrameModel, a colour pair turns hasFill on and sets
     * fillColor; otherwise an int pair frees clipBitmap, turns hasFill off and stores its values
     * as decorRes and maskResId.
     */
    public final void applySecondary(TitledResId platformPair, TitledIntPair photoEffectInfo) {
        OverlayBase overlay = this.target;
        if (this.isExifThree) {
            if ((overlay instanceof ExifFrame) && platformPair != null) {
                ((ExifFrame) overlay).textColor = platformPair.resId;
            }
        } else if (overlay instanceof PhotoFrameModel) {
            if (platformPair != null) {
                PhotoFrameModel squareOverlayModel = (PhotoFrameModel) overlay;
                squareOverlayModel.hasFill = true;
                squareOverlayModel.fillColor = platformPair.resId;
            } else if (photoEffectInfo != null) {
                PhotoFrameModel squareOverlayModel2 = (PhotoFrameModel) overlay;
                Bitmap bitmap = squareOverlayModel2.clipBitmap;
                if (bitmap != null) {
                    bitmap.recycle();
                }
                squareOverlayModel2.clipBitmap = null;
                squareOverlayModel2.hasFill = false;
                squareOverlayModel2.decorRes = photoEffectInfo.primaryValue;
                squareOverlayModel2.maskResId = photoEffectInfo.secondaryValue;
            }
        }
    }
}
