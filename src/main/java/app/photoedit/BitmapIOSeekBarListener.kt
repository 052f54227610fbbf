/*
 * Responds to seek bar changes in a test activity by moving the origin or minimum size of a
 * region, then reading that region of the activity's image file and showing it. Each change maps
 * the whole file read-only, passes the buffer to ImageViewUtils.readBitmapRegion with the file
 * length, the activity's currentSize, origin and minSize, and closes the file again. Nothing is
 * cached between calls.
 */
package app.photoedit

import android.graphics.Bitmap
import android.util.Size
import android.widget.SeekBar
import app.math.MathUtils
import app.util4.AppUtil
import com.valmevik.camera.edit.activity.TestBitmapIOActivity
import java.io.RandomAccessFile
import java.nio.channels.FileChannel
import kotlin.math.round
import view.bitmap.ImageViewUtils

class BitmapIOSeekBarListener(private val activity: TestBitmapIOActivity) : SeekBar.OnSeekBarChangeListener {

    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        with (activity) {
            when (seekBar) {
                originXRef -> origin.x = progress
                originYRef -> origin.y = progress
                // Progress is scaled linearly by five: progress 37 gives 37 / 100 * 500 = 185
                // pixels of width. The height is kept.
                sizeXRef -> minSize = Size(MathUtils.roundFloat(progress * 1f / 100 * 500), minSize.height)
                sizeYRef -> minSize = Size(minSize.width, MathUtils.roundFloat(progress * 1f / 100 * 500))
            }

            imageFile?.let { file ->
                val timeStart = System.currentTimeMillis()

                AppUtil.logDebug("BitmapIO", "readBitmapFromFile -------------------")
                AppUtil.logDebug(
                        "BitmapIO",
                        "readBitmapFromFile ${file.length()} origin: $origin size: $minSize"
                )

                // A zero width or height skips the read. The null result then leaves the image
                // view as it was.
                val bitmap: Bitmap? = if (minSize.width != 0 && minSize.height != 0) {
                    val fileLength = file.length()
                    val currentSize = currentSize
                    // Average bytes per row, rounded. For example, a 1,000,000-byte file with a
                    // height of 600 gives 1667. Only the log uses it.
                    val bytesPerRow = round(fileLength * 1f / currentSize.height).toLong()
                    AppUtil.logDebug("BitmapIO", "readBitmapFromFile bytesPerRow: $bytesPerRow")

                    val accFile = RandomAccessFile(file, "r")
                    val channel = accFile.channel
                    // Maps the entire file from offset 0, so the region reader can reach any row
                    // without further reads.
                    val buffer = channel.map(FileChannel.MapMode.READ_ONLY, 0, channel.size())

                    val bitmap = ImageViewUtils.readBitmapRegion(buffer, file.length(), currentSize, origin, minSize)
                    channel.close()
                    accFile.close()
                    AppUtil.logDebug("BitmapIO", "readBitmapFromFile 结果 $bitmap 耗时:" + (System.currentTimeMillis() - timeStart) + "ms")
                    bitmap
                } else {
                    null
                }

                // Only a non-null result replaces the displayed image.
                bitmap?.let { imageViewRef.setImageBitmap(it) }
            }
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {}
    override fun onStopTrackingTouch(seekBar: SeekBar) {}
}
