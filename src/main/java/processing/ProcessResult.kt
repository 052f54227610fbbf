package processing

import android.graphics.Bitmap
import android.util.Size
import app.file.FileUtils
import java.io.File
import java.io.RandomAccessFile
import java.nio.channels.FileChannel
import view.bitmap.ImageViewUtils

/**
 * One step result of the editor's final process (the unedited source, the rendered photo): either
 * a bitmap, or the raw ARGB pixel file a tiled render wrote (BitmapFileForTiled's output, rows of
 * width * 4 bytes) with its size. The pixel file is taken over (moved to a file of its own), since
 * the render's temp files are deleted right after; [bitmap] reads it once.
 */
class ProcessResult private constructor(private var cached: Bitmap?, private val file: File?, val size: Size) {

    constructor(bitmap: Bitmap) : this(bitmap, null, Size(bitmap.width, bitmap.height))

    constructor(pixelFile: File, size: Size) : this(null, takeOver(pixelFile), size)

    @Synchronized
    fun bitmap(): Bitmap {
        cached?.let { return it }
        val source = file!!
        val bitmap = RandomAccessFile(source, "r").use { raf ->
            val buffer = raf.channel.map(FileChannel.MapMode.READ_ONLY, 0, raf.channel.size())
            ImageViewUtils.readBitmapFromBuffer(buffer, size)
        }
        source.delete()
        cached = bitmap
        return bitmap
    }

    private companion object {
        fun takeOver(pixelFile: File): File {
            val target = File(FileUtils.getDirectoryPath("temp") + File.separator + System.nanoTime() + ".result.bitmap")
            if (!pixelFile.renameTo(target)) {
                pixelFile.copyTo(target, overwrite = true)
            }
            return target
        }
    }
}
