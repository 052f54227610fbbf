package app.photoedit.ui

import android.widget.ImageView
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.signature.AndroidResourceSignature
import com.brabemex.lib_base.base.BaseApp
import android.graphics.Bitmap

// Glide 4.16's RequestManager/RequestBuilder members under the minified names the editor's list
// adapters call them by.

/** as(): a request for [resourceClass]. */
fun <T> RequestManager.k(resourceClass: Class<T>): RequestBuilder<T> = `as`(resourceClass)

/** loadGeneric: the model as given (load(Object)). */
fun <T> RequestBuilder<T>.F(model: Any?): RequestBuilder<T> = load(model)

/**
 * applyResourceThemeAndSignature: a request whose model is a drawable resource id gets the
 * resources' signature (what load(Int) adds to loadGeneric), so a new app build or night mode
 * reloads it.
 */
fun <T> RequestBuilder<T>.z(request: RequestBuilder<T>): RequestBuilder<T> =
    request.apply(RequestOptions.signatureOf(AndroidResourceSignature.obtain(BaseApp.appHolder.getAppContext2())))

/** transform(vararg): the bitmap transformations applied in order. */
fun <T> RequestBuilder<T>.v(vararg transformations: Transformation<Bitmap>): RequestBuilder<T> =
    transform(*transformations)

/** into(ImageView). */
fun RequestBuilder<*>.C(view: ImageView) = into(view)
