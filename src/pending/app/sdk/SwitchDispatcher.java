package app.sdk;

import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.view.View;

import com.google.android.material.textfield.e0_2;
import com.paypal.pyplcheckout.data.api.interfaces.HeartListener;
import com.paypal.pyplcheckout.data.api.interfaces.Progression;
import com.paypal.pyplcheckout.data.api.interfaces.SDKInterceptFinishListener;
import com.paypal.pyplcheckout.data.api.interfaces.SDKInterceptor;
import com.paypal.pyplcheckout.data.api.interfaces.VmLogoutListener;
import com.paypal.pyplcheckout.data.model.DebugConfigManager;
import com.paypal.pyplcheckout.ui.feature.home.customviews.PayPalSnappingRecyclerView;
import com.paypal.pyplcheckout.ui.feature.home.viewmodel.MainPaysheetViewModel;
import com.paypal.pyplcheckout.ui.feature.userprofile.view.customviews.PayPalLogoutView;
import com.paypal.pyplcheckout.ui.utils.DialogMaker;
import com.paypal.pyplcheckout.ui.utils.DialogPresets;
import com.valmevik.camera.filter.manager.activity.FilterCategoryListActivity;
import com.valmevik.camera.filter.manager.activity.FilterManagerActivity;
import com.valmevik.camera.filter.manager.view.FilterManagerChooseCategoryPopupView;

import app.handler.EditMode;

import imaging.ImageDecodeException;

import kotlin.reflect.KProperty;

import filtercategory.CategoryListCompanion;
import filtermanager.ManagerCompanion;

import media.FlaggedResource;
import media.Wrapper;

import container.DefaultResource;

import metadata.ExifReader;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.RandomAccess;

import pipeline.ImageSource2;
import pipeline.Pipeline;

import app.providers.TransitionListener;
import app.providers.TransitionNotifier;
import app.providers.UnsafeCompatApi;

import keys.KeyConstants;

import resource.ReleasableResource;
import resource.TrackedResource;

import util.functional.ValueFunction;

import lists.ItemList;
import lists.ListSnapshots;
import lists.RandomAccessMappedList;
import lists.SequentialMappedList;

import model.ValueHolder;

import segment.SegmentConsumer;

/** Implements many small callbacks; {@code kind} selects which behaviour each call runs. */
public final class SwitchDispatcher implements SDKInterceptor, e0_2, DialogMaker.NegativeClickListener, HeartListener,
        VmLogoutListener, EditMode, ValueFunction, TrackedResource, SegmentConsumer, TransitionNotifier {
    /**
     * The only state: each interface method switches on this value, and any value it does not list
     * runs that method's default branch.
     */
    public final int kind;

    public SwitchDispatcher(int kind) {
        this.kind = kind;
    }

    /**
     * Decodes the first length bytes and turns the bitmap upright from its EXIF orientation;
     * throws ImageDecodeException if BitmapFactory returns null or the EXIF data cannot be read.
     */
    public static Bitmap decodeRotatedBitmap(int length, byte[] data) throws ImageDecodeException {
        int rotation = 0;
        // Only data[0, length) is decoded, so length must not exceed data.length.
        Bitmap bmp = BitmapFactory.decodeByteArray(data, 0, length);
        if (bmp == null) {
            throw new ImageDecodeException("Could not decode image data with BitmapFactory. (data.length = " + data.length + ", input length = " + length + ")");
        }
        ExifReader directories;
        // The decoded Bitmap carries no EXIF, so orientation is read from the raw bytes through a
        // second stream over the same range.
        try (InputStream jpeg = new ByteArrayInputStream(data, 0, length)) {
            directories = new ExifReader(jpeg);
        } catch (IOException exception) {
            throw new ImageDecodeException(exception);
        }
        // Maps the EXIF orientation value to a clockwise rotation.
        switch (directories.getInt(1)) {
            case 3: // Rotate 180
            case 4:
                rotation = 180;
                break;
            case 5:
            case 8: // Rotate 270 CW
                rotation = 270;
                break;
            case 6: // Rotate 90 CW
            case 7: // Rotate 90 CW and Flip X
                rotation = 90;
                break;
            // Any value not listed, 1 and 2 included, leaves the bitmap unrotated.
            default:
                break;
        }
        // Only a rotation is built here; the matrix gets no mirror step.
        if (rotation != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(rotation);
            // For 90 or 270 the width and height swap, so a 4000x3000 image comes back as
            // 3000x4000.
            bmp = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, false);
        }
        return bmp;
    }

    /**
     * Ignores kind: every instance releases the source's resource.
     */
    @Override
    public final void accept(Object obj) {
        ((ImageSource2) obj).resource.release();
    }

    /**
     * Kind 21 casts the object to Wrapper and returns it unchanged. Kind 23 maps the snapshot
     * items through a kind-25 dispatcher, which takes the default branch, so every item must be a
     * ValueHolder.
     */
    @Override
    public final Object apply(Object obj) {
        switch (this.kind) {
            case 21:
                return (Wrapper) obj;
            case 23: {
                ItemList items = ((Pipeline) obj).getSnapshot().items;
                SwitchDispatcher mapper = new SwitchDispatcher(25);
                // The RandomAccess check picks the mapped list that matches how the source list is
                // accessed.
                return ListSnapshots.copyOf(items instanceof RandomAccess ? new RandomAccessMappedList(items, mapper) : new SequentialMappedList(items, mapper));
            }
            default:
                return ((ValueHolder) obj).value;
        }
    }

    /**
     * Each call builds a new array and new resources; only kind 22 gets the flagged one.
     */
    @Override
    public final ReleasableResource[] getResources() {
        switch (this.kind) {
            case 22:
                return new ReleasableResource[]{new FlaggedResource(16, KeyConstants.DEFAULT)};
            default:
                return new ReleasableResource[]{new DefaultResource()};
        }
    }

    /**
     * Kind 14 never matches. For any other kind, id0 to id2 must equal one of the two triples, and
     * id3 must also match unless majorVersion is 2.
     */
    public final boolean matchesSignature(int majorVersion, int id0, int id1, int id2, int id3) {
        switch (this.kind) {
            case 14:
                return false;
            default:
                return (id0 == 67 && id1 == 79 && id2 == 77 && (id3 == 77 || majorVersion == 2)) || (id0 == 77 && id1 == 76 && id2 == 76 && (id3 == 84 || majorVersion == 2));
        }
    }

    /**
     * The animator must produce Float values, or the cast throws. Kind 5 applies one value to both
     * axes, and every unlisted kind sets alpha.
     */
    public void applyAnimatedValue(View view, ValueAnimator valueAnimator) {
        switch (this.kind) {
            case 3:
                view.setTranslationX((Float) valueAnimator.getAnimatedValue());
                break;
            case 4:
                view.setTranslationY((Float) valueAnimator.getAnimatedValue());
                break;
            case 5: {
                Float scale = (Float) valueAnimator.getAnimatedValue();
                view.setScaleX(scale);
                view.setScaleY(scale);
                break;
            }
            default:
                view.setAlpha((Float) valueAnimator.getAnimatedValue());
                break;
        }
    }

    /**
     * Start and end both pass false. Any kind other than 27 or 28 reports a cancel.
     */
    @Override
    public final void onTransition(TransitionListener transitionListener, UnsafeCompatApi unsafeCompatApi) {
        switch (this.kind) {
            case 27:
                transitionListener.onTransitionStart(unsafeCompatApi, false);
                break;
            case 28:
                transitionListener.onTransitionEnd(unsafeCompatApi, false);
                break;
            default:
                transitionListener.onTransitionCancel(unsafeCompatApi);
                break;
        }
    }

    // Reading the static fields only forces the owning classes to initialize.
    public void loadFilterStatics() {
        switch (this.kind) {
            case 17: {
                CategoryListCompanion companion = FilterCategoryListActivity.Companion;
                break;
            }
            case 18: {
                ManagerCompanion companion = FilterManagerActivity.Companion;
                break;
            }
            default: {
                KProperty[] properties = FilterManagerChooseCategoryPopupView.delegatedProperties;
                break;
            }
        }
    }

    /**
     * Kinds 0 and 1 have their own handlers; every other kind runs c.
     */
    @Override
    public void intercept(Progression progression, SDKInterceptFinishListener listener) {
        switch (this.kind) {
            case 0:
                DebugConfigManager.b(progression, listener);
                break;
            case 1:
                DebugConfigManager.d(progression, listener);
                break;
            default:
                DebugConfigManager.c(progression, listener);
                break;
        }
    }

    /**
     * Kinds 8, 11 and 12 have their own handlers; every other kind falls through to
     * DialogPresets.d.
     */
    @Override
    public void onNegativeClick(DialogMaker dialogMaker) {
        switch (this.kind) {
            case 8:
                PayPalSnappingRecyclerView.j(dialogMaker);
                break;
            case 11:
                PayPalLogoutView.b(dialogMaker);
                break;
            case 12:
                DialogPresets.b(dialogMaker);
                break;
            default:
                DialogPresets.d(dialogMaker);
                break;
        }
    }

    /**
     * Only kind 9 goes to the recycler view; every other kind goes to the view model.
     */
    @Override
    public void onTaskCompleted() {
        switch (this.kind) {
            case 9:
                PayPalSnappingRecyclerView.m();
                break;
            default:
                MainPaysheetViewModel.t();
                break;
        }
    }

    /**
     * Has no effect: the dispatcher holds nothing apart from kind.
     */
    @Override
    public void release() {
    }
}
