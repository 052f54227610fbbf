/*
 * Implements several unrelated callback interfaces in one class, and each method does its own job
 * with no shared instance state. The jobs are a reflective string lookup through
 * ReflectedProvider, pointing media readers at an AssetFileDescriptor's byte range, storing the
 * watermark switch, and applying photo-edit frame sliders. The slider path reaches the current
 * frame overlay through the Reference that GLFilterManager holds, then posts a render request on
 * LiveEventBus. The companion packs a product list and a user id into marshalled Parcel bytes.
 */
package app.photo

import album.AlbumPreviewFragment
import android.content.Context
import android.content.res.AssetFileDescriptor
import android.media.MediaExtractor
import android.media.MediaMetadataRetriever
import android.os.Bundle
import android.os.Parcel
import androidx.fragment.app.FragmentManager
import app.exif.CameraConfig
import app.frame.AdjustValue
import app.frame.FrameController
import app.frame.OverlayBase
import app.imaging.GLFilterManager
import app.photoedit.ui.EffectListener
import app.platform.AuthResult
import app.providers.ModuleDispatcher
import app.task.TaskListener
import app.util2.VendorHelper
import com.bumptech.glide.c_2
import com.bumptech.glide.manager.h_2
import com.bumptech.glide.manager.l_2
import com.jeremyliao.liveeventbus.LiveEventBus
import focus.FocusTask
import items.SizedItem
import prefs.CameraPrefs
import provider.ReflectedProvider
import srcview.SrcViewUpdateListener
import supplier.ValueSupplier
import java.io.IOException
import java.lang.ref.Reference
import java.lang.reflect.Method

class PhotoFeatureHelper(val type: Int) : ValueSupplier, l_2, AlbumPreviewFragment, TaskListener,
    AuthResult, VendorHelper, SrcViewUpdateListener, EffectListener, FocusTask {
    /**
     * Null is accepted here as well as actual strings.
     */
    override fun isStringOrNull(obj: Any?): Boolean {
        return obj is String || obj == null
    }

    /**
     * Neither argument is kept; the instance always gets type 3.
     */
    constructor(retriever: h_2, manager: FragmentManager) : this(3)

    override fun resolveName(name: String?, namespace: String?): String? {
        return null
    }

    override fun isSupported(preference: String?): Boolean {
        return true
    }

    override fun getProviderValue(context: Context?): String? {
        if (context == null) {
            return null
        }
        // Both the class and the instance must be set before the getter is tried; otherwise the
        // result is null.
        if (!(ReflectedProvider.providerClass != null && ReflectedProvider.instance != null)) {
            return null
        }
        val instance: Any? = ReflectedProvider.instance
        if (instance != null) {
            val method: Method? = ReflectedProvider.getterMethod
            if (method != null) {
                try {
                    // The context is the getter's only argument; a thrown exception and a
                    // non-String result both end in null.
                    val invoke: Any? = method.invoke(instance, context)
                    return if (invoke is String) invoke else null
                } catch (e: Exception) {
                }
            }
        }
        return null
    }

    override fun getItemSize(item: Any?): Int {
        // Anything that is not a SizedItem, including null, fails the cast with an exception.
        return (item as SizedItem).getSize()
    }

    override fun setDataSourceFromDescriptor(
        retriever: MediaMetadataRetriever,
        descriptor: Any?
    ) {
        val fd: AssetFileDescriptor = descriptor as AssetFileDescriptor
        // Offset and length are passed because an AssetFileDescriptor can describe a slice inside
        // a larger file; the descriptor alone would read from the start of that file.
        retriever.setDataSource(fd.fileDescriptor, fd.startOffset, fd.length)
    }

    @Throws(IOException::class)
    override fun setExtractorSource(extractor: MediaExtractor, descriptor: Any?) {
        val afd: AssetFileDescriptor = descriptor as AssetFileDescriptor
        extractor.setDataSource(afd.fileDescriptor, afd.startOffset, afd.length)
    }

    override fun setWatermarkEnabled(watermarkEnabled: Boolean) {
        // Updates the in-memory flag and then stores the same value under
        // CAMERA_SET_CONFIG_USE_WATERMARK.
        CameraConfig.isWatermarkEnabled = watermarkEnabled
        CameraPrefs.putBoolean("CAMERA_SET_CONFIG_USE_WATERMARK", watermarkEnabled)
    }

    override fun onEffectChanged(adjustValue: AdjustValue) {
        val value: Float = adjustValue.progress
        val tag: String = adjustValue.key
        // Each known tag multiplies progress by 100 and truncates, so 0.5 becomes 50. frameSize
        // writes shadowSize, frameLining writes cornerRadius and frameShadow writes shadowRadius.
        // Other tags change nothing but still reach the render post and log below.
        when (tag) {
            "frameSize" -> {
                val frameController: FrameController?
                val overlay: OverlayBase?
                val filterManagerRef: Reference<*>? = GLFilterManager.instance
                // The manager is held through a Reference. If that reference has been cleared, or
                // no source or overlay is attached, the update is skipped without error.
                val filterManager: GLFilterManager? =
                    if (filterManagerRef != null) filterManagerRef.get() as GLFilterManager? else null
                frameController = filterManager?.sourceHolder
                overlay = frameController?.target
                if (overlay != null) {
                    overlay.shadowSize = (100 * value).toInt()
                }
            }
            "frameLining" -> {
                val frameController: FrameController?
                val overlay: OverlayBase?
                val filterManagerRef: Reference<*>? = GLFilterManager.instance
                val filterManager: GLFilterManager? =
                    if (filterManagerRef != null) filterManagerRef.get() as GLFilterManager? else null
                frameController = filterManager?.sourceHolder
                overlay = frameController?.target
                if (overlay != null) {
                    overlay.cornerRadius = (100 * value).toInt()
                }
            }
            "frameShadow" -> {
                val frameController: FrameController?
                val overlay: OverlayBase?
                val filterManagerRef: Reference<*>? = GLFilterManager.instance
                val filterManager: GLFilterManager? =
                    if (filterManagerRef != null) filterManagerRef.get() as GLFilterManager? else null
                frameController = filterManager?.sourceHolder
                overlay = frameController?.target
                if (overlay != null) {
                    overlay.shadowRadius = (100 * value).toInt()
                }
            }
        }
        // Posted for every tag, after any overlay write.
        LiveEventBus.get<Boolean>("PhotoEdit_RequestRender").post(true)
        // The message holds the tag and the raw progress, e.g. "adjustBarListView
        // onProgressChanged frameShadow 0.5".
        val message = "adjustBarListView onProgressChanged " + tag + " " + value
        val logLine = "PhotoEditFrameSelectView - " + message
        c_2.b()
        c_2.a_4.C(3, logLine)
    }

    companion object {
        @JvmField
        var sharedInstanceB: PhotoFeatureHelper? = null

        @JvmField
        var sharedInstanceC: PhotoFeatureHelper? = null

        @JvmStatic
        fun serializeBundles(userId: Long, products: List<*>): ByteArray {
            val dispatcher = ModuleDispatcher(11)
            val bundleList: java.util.ArrayList<Bundle> =
                java.util.ArrayList<Bundle>(products.size)
            val iterator: Iterator<*> = products.iterator()
            while (iterator.hasNext()) {
                bundleList.add(dispatcher.apply(iterator.next()) as Bundle)
            }
            val bundle: Bundle = Bundle()
            // A reader of these bytes must look up the keys "c" and "d".
            bundle.putParcelableArrayList("c", bundleList)
            bundle.putLong("d", userId)
            val obtain: Parcel = Parcel.obtain()
            obtain.writeBundle(bundle)
            // marshall copies the parcel contents into a new array, so recycling afterwards leaves
            // the returned bytes intact.
            val bytes: ByteArray = obtain.marshall()
            obtain.recycle()
            return bytes
        }
    }
}
