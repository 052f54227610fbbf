package imagefile

import app.imaging.ResultKind
import com.bumptech.glide.c_2
import java.io.File
import java.util.concurrent.ConcurrentHashMap

/**
 * Loads the photo at [filepath] into [imageMap], one file per image version, then tells
 * [callback]. A plain photo file is its own unedited source (ResultKind.NoEffectSource).
 */
class ImageFileManager(val filepath: String) {

    /** Called once load() has filled imageMap. */
    interface Callback {
        fun onParseFileEnd()
    }

    var callback: Callback? = null

    val imageMap: MutableMap<ResultKind, ImageFileInfo> = ConcurrentHashMap()

    /** Runs on the calling thread; a missing file leaves imageMap empty. */
    fun load() {
        imageMap.clear()
        val file = File(filepath)
        if (file.isFile) {
            imageMap[ResultKind.NoEffectSource] = ImageFileInfo(file)
        }
        c_2.a_4.C(4, "ImageFileManager - load, $filepath versions: ${imageMap.keys}")
        callback?.onParseFileEnd()
    }
}
