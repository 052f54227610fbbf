/*
 * Binds one still image or GIF to a preview page, picking the viewer by pixel size. onRecycle
 * swaps width and height for rotated media. Images under 2048 on both sides go through Glide into
 * a PhotoView; larger ones go to a SubsamplingScaleImageView that decodes on a shared cached
 * thread pool. Only one of the two views is left visible. A tap on either view or on the page root
 * is forwarded to onClick.
 */
package app.preview

import android.view.View
import android.view.ViewGroup
import app.exif.MediaItem
import app.filter2.ExifUtils
import app.util4.CommonUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy
import com.davemorrissey.labs.subscaleview.ImageSource
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import com.github.chrisbanes.photoview.PhotoView
import com.valmevik.camera.R
import mediautil.MediaUtils
import java.util.concurrent.Executors

class PlainImageItem(container: ViewGroup, private val media: MediaItem) :
    PreviewPageItem(container, R.layout.camera_album_image_item, media) {

    override fun refresh() {
    }

    override fun onRecycle() {
        ExifUtils.readExifFrom(media.getPath())

        val photoView = rootView.findViewById<PhotoView>(R.id.album_item_photo_view)
        val imageView = rootView.findViewById<SubsamplingScaleImageView>(R.id.album_item_scale_iv)

        val w: Int
        val h: Int
        // Any rotation value other than 1 swaps the dimensions before the size test, so a
        // 3000x1500 item with rotation 6 is tested as 1500x3000.
        if (media.rotation.toInt() != 1) {
            w = media.height
            h = media.width
        } else {
            w = media.width
            h = media.height
        }
        // Both sides must be strictly under 2048 to take the Glide path: 2000x1500 goes to the
        // PhotoView, while 2048x100 goes to the subsampling view.
        if (w < 2048 && h < 2048) {
            photoView.visibility = View.VISIBLE
            imageView.visibility = View.GONE
            if (MediaUtils.sharedLogger != null) {
                val request = if ("image/gif" == media.mimeType) {
                    Glide.with(photoView).asGif()
                } else {
                    Glide.with(photoView).asDrawable()
                }
                val defaultBg = R.drawable.album_default_bg
                // Disk caching is off, and the album background serves as placeholder, error and
                // fallback image, so a failed or null URI still shows the background.
                request
                    .load(media.getContentUri())
                    .downsample(DownsampleStrategy.AT_MOST)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .dontAnimate()
                    .placeholder(defaultBg)
                    .error(defaultBg)
                    .fallback(defaultBg)
                    .into(photoView)
            }
        } else {
            // Creation is double-checked under the CommonUtils class lock, so concurrent first
            // calls end up sharing one cached pool.
            if (CommonUtils.externalExecutor == null) {
                synchronized(CommonUtils::class.java) {
                    if (CommonUtils.externalExecutor == null) {
                        CommonUtils.externalExecutor = Executors.newCachedThreadPool()
                    }
                }
            }
            val executor = CommonUtils.externalExecutor
            if (executor != null) {
                imageView.setExecutor(executor)
            }
            photoView.visibility = View.GONE
            imageView.visibility = View.VISIBLE
            imageView.setImage(ImageSource.uri(media.getContentUri()))
        }

        photoView.setOnClickListener { view ->
            onClick.invoke(view)
        }
        imageView.setOnClickListener {
            onClick.invoke(imageView)
        }
        rootView.setOnClickListener { view ->
            onClick.invoke(view)
        }
    }
}
