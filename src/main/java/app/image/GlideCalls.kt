package app.image

import android.content.Context
import android.graphics.Bitmap
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.Key
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.manager.RequestManagerRetriever
import com.bumptech.glide.request.FutureTarget
import java.io.File

// Glide's public calls under the minified names PreviewLoadCoroutine's request chain uses.

internal fun RequestManagerRetriever.f(context: Context): RequestManager = get(context)

internal fun RequestManager.l(): RequestBuilder<Bitmap> = asBitmap()

internal fun <T> RequestBuilder<T>.F(file: File?): RequestBuilder<T> = load(file)

/** transform(t, isRequired): the public transform is the required one, optionalTransform the other. */
internal fun <T> RequestBuilder<T>.u(transformation: Transformation<Bitmap>, isRequired: Boolean): RequestBuilder<T> =
    if (isRequired) transform(transformation) else optionalTransform(transformation)

internal fun <T> RequestBuilder<T>.p(signature: Key): RequestBuilder<T> = signature(signature)

internal fun <T> RequestBuilder<T>.G(width: Int, height: Int): FutureTarget<T> = submit(width, height)
