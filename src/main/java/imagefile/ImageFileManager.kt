package imagefile

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import app.imaging.ResultKind
import com.bumptech.glide.c_2
import java.io.File
import java.util.concurrent.ConcurrentHashMap

/**
 * Loads the photo at [filepath] into [imageMap], one file per image version, then tells
 * [listener]. A plain photo file is its own unedited source (ResultKind.NoEffectSource).
 * The editor's manager (its listener is an app.imaging.EffectListener, which is a [Callback]).
 */
class ImageFileManager(val filepath: String) {

    /** Called once load() has filled imageMap. */
    interface Callback {
        fun onParseFileEnd()
    }

    var listener: Callback? = null

    /** The name the bitmap IO screen sets the listener under. */
    var callback: Callback?
        get() = listener
        set(value) {
            listener = value
        }

    val imageMap: ConcurrentHashMap<ResultKind, ImageFileInfo> = ConcurrentHashMap()

    /** imageMap under the names the editor and the JPEG scanner read it by. */
    val versionFiles: ConcurrentHashMap<ResultKind, ImageFileInfo>
        get() = imageMap
    val versionMap: ConcurrentHashMap<ResultKind, ImageFileInfo>
        get() = imageMap
    val effectFiles: ConcurrentHashMap<ResultKind, ImageFileInfo>
        get() = imageMap
    val cache: ConcurrentHashMap<ResultKind, ImageFileInfo>
        get() = imageMap

    /** The temp file the source image embedded in an edited JPEG was written to (set by the scan). */
    var sourcePath: String? = null

    /** Runs on the calling thread; a missing file leaves imageMap empty. */
    fun load() {
        imageMap.clear()
        val file = File(filepath)
        if (file.isFile) {
            imageMap[ResultKind.NoEffectSource] = ImageFileInfo(file)
        }
        c_2.a_4.C(4, "ImageFileManager - load, $filepath versions: ${imageMap.keys}")
        listener?.onParseFileEnd()
    }

    /** The editor's name for [load]. */
    fun startLoading() = load()

    /** The full-size bitmap of version [kind]; null when there is none or it can't be decoded. */
    fun getBitmap(kind: ResultKind, from: String): Bitmap? {
        val info = imageMap[kind]
        c_2.a_4.C(4, "ImageFileManager - getBitmap $kind, from: $from, file: ${info?.file}")
        return info?.let { BitmapFactory.decodeFile(it.file.absolutePath) }
    }
}
