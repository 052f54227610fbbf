// The rest of SwitchDispatcher: roles that are R8-merged copies of PayPal checkout's (intercept, onNegativeClick,
// onTaskCompleted: SDKInterceptor, DialogMaker.NegativeClickListener, HeartListener, VmLogoutListener; kinds 0/1/8/9/11/12
// and their defaults), Guava's/the image pipeline's (apply kinds 21/23/25, accept, getResources kind 22, release:
// ValueFunction, SegmentConsumer, TrackedResource), AndroidX Transition's (onTransition kinds 27/28), Material's
// (the animator-update interface e0_2) and an image decoder's (decodeRotatedBitmap) own code; no project code
// creates them (the project creates kind 18, the filter-manager popups' cancel) and the served libraries hold the
// originals. They wait here.
// Imports only these roles use:
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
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
import imaging.ImageDecodeException;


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

// Taken from the class line (the original read: public final class SwitchDispatcher implements SDKInterceptor, e0_2, DialogMaker.NegativeClickListener, HeartListener,
// then the continuation line below); e0_2 is the animator-update role's interface (applyAnimatedValue stays in the class: it compiles on its own)
        VmLogoutListener, EditMode, ValueFunction, TrackedResource, SegmentConsumer, TransitionNotifier {

// Members:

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
