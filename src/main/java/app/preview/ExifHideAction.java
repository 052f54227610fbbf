/*
 * Hides a PreviewExifView and marks the preview as not selected by posting false to the shared
 * selectedLiveData; each mode does the same.
 */
package app.preview;

import android.view.View;

import com.valmevik.camera.preview.PreviewExifView;

public final class ExifHideAction implements kotlin.jvm.functions.Function0 {
    public final int mode;
    public final PreviewExifView exifView;

    public ExifHideAction(PreviewExifView exifView, int mode) {
        this.mode = mode;
        this.exifView = exifView;
    }

    @Override
    public final Object invoke() {
        switch (mode) {
            case 0:
                // postValue delivers on the main thread later, so observers see false only after
                // this returns.
                PreviewPageItem.selectedLiveData.postValue(Boolean.FALSE);
                // INVISIBLE keeps the view's layout space.
                this.exifView.setVisibility(View.INVISIBLE);
                return kotlin.Unit.INSTANCE;
            default:
                PreviewPageItem.selectedLiveData.postValue(Boolean.FALSE);
                this.exifView.setVisibility(View.INVISIBLE);
                return kotlin.Unit.INSTANCE;
        }
    }
}
