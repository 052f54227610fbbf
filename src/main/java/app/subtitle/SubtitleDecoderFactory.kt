/*
 * Implements menu, media-source and shutter-sound callbacks in one class. The two menu callbacks
 * do nothing. Both media setters wrap a ByteBuffer in CameraInfo and hand it to the Android
 * retriever or extractor as its data source. The shutter-sound setter writes the choice to
 * CameraConfig and CameraPrefs, and the companion builds the crop-screen intent.
 */
package app.subtitle

import android.content.Context
import android.content.Intent
import android.media.MediaExtractor
import android.media.MediaMetadataRetriever
import app.exif.CameraConfig
import com.valmevik.camera.edit.activity.PhotoCropActivity
import media.CameraInfo
import menu.ArrayUtils
import menu.LazyMap
import prefs.CameraPrefs
import video.SourceInitializer
import java.io.IOException
import java.nio.ByteBuffer

public class SubtitleDecoderFactory(@JvmField val kind: Int) : LazyMap, SourceInitializer,
    ShutterSoundSwitch {
    companion object{
        @JvmStatic
        fun createCropIntent(context: Context, filePath: String?, outPutPath: String?): Intent {
            val intent = Intent(context, PhotoCropActivity::class.java)
            // Either path may be null, and it is stored as a null extra.
            intent.putExtra("EXTRA_FILE_PATH", filePath)
            intent.putExtra("EXTRA_OUTPUT_PATH", outPutPath)
            return intent
        }
    }

    override fun onCloseMenu(menu: ArrayUtils, allMenusAreClosing: Boolean) {
    }

    override fun setRetrieverDataSource(mediaMetadataRetriever: MediaMetadataRetriever, data: Any?) {
        // data must be a ByteBuffer; null or any other type makes the cast throw.
        mediaMetadataRetriever.setDataSource(CameraInfo(data as ByteBuffer))
    }

    override fun onOpenSubMenu(menu: ArrayUtils): Boolean {
        // Always returns false.
        return false
    }

    @Throws(IOException::class)
    override fun setExtractorDataSource(mediaExtractor: MediaExtractor, data: Any?) {
        mediaExtractor.setDataSource(CameraInfo(data as ByteBuffer))
    }

    override fun setShutterSoundEnabled(enable: Boolean) {
        // The in-memory flag and the stored preference get the same value, in that order.
        CameraConfig.isSoundEnabled = enable
        CameraPrefs.putBoolean("CAMERA_SET_CONFIG_NEED_SHUTTER_SOUND", enable)
    }
}
