/*
 * Two-argument function that takes a Bitmap and starts a FilterThumbnailSaveCoroutine for it with
 * the stored title, file name and callback.
 */
package app.filter2;

import android.graphics.Bitmap;

import app.camera.delegate.LayoutParamsConfigurer;

public final class BitmapSaveAction implements kotlin.jvm.functions.Function2 {
    public final kotlin.jvm.functions.Function1 callback;
    public final String fileName;
    public final String title;

    public BitmapSaveAction(String title, String fileName, LayoutParamsConfigurer callback) {
        this.title = title;
        this.fileName = fileName;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object bitmapArg, Object extra) {
        Bitmap bitmap = (Bitmap) bitmapArg;
        // The second argument is ignored, and casting callback back to LayoutParamsConfigurer
        // always holds because the constructor only accepts that type.
        im.f0_2.i(im.b1_2.a, im.o0_2.b, null, new FilterThumbnailSaveCoroutine(bitmap, this.title, this.fileName, (LayoutParamsConfigurer) this.callback, null), 2);
        return kotlin.Unit.INSTANCE;
    }
}
