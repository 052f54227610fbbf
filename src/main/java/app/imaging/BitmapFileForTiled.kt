/*
 * Copies one bitmap into two temporary files, an input and an output, so that tiles can be read
 * from the untouched input while results are written into the output. Each file is memory-mapped
 * through a FileChannel on the first call that needs it: the input read-only, the output
 * read-write. The maps and channels are then kept in the fields and reused. readFullBitmap decodes
 * the whole output map, so it shows every tile written so far.
 */
package app.imaging

import android.graphics.Bitmap
import android.graphics.Point
import android.util.Size
import app.file.FileUtils
import app.util6.AppUtils.sizeOf
import app.util6.AppUtils
import com.bumptech.glide.c_2
import java.io.File
import java.io.RandomAccessFile
import java.nio.ByteBuffer
import java.nio.MappedByteBuffer
import java.nio.channels.FileChannel
import kotlin.math.round
import view.bitmap.ImageViewUtils

class BitmapFileForTiled(bitmap: Bitmap) {
	val inputFile: File
	val outputFile: File

	val imageSize: Size

	var readChannel: FileChannel? = null
	var writeChannel: FileChannel? = null

	private var readBuffer: MappedByteBuffer? = null
	private var writeBuffer: MappedByteBuffer? = null

	init {
		// The same millisecond value names both files and is the start time for the cost computed
		// after the files are written.
		val timestamp = System.currentTimeMillis()
		val inputFilePath = FileUtils.getDirectoryPath("temp") + File.separator + timestamp + ".input.bitmap"
		val outputFilePath = FileUtils.getDirectoryPath("temp") + File.separator + timestamp + ".output.bitmap"

		imageSize = sizeOf(bitmap)
		inputFile = File(inputFilePath)
		outputFile = File(outputFilePath)

		// Both files are written from the same bitmap.
		ImageViewUtils.writeBitmapToFiles(bitmap, arrayListOf(inputFile, outputFile))
		val cost = System.currentTimeMillis() - timestamp
		val msg = "constructor, 构造完毕, 耗时:$cost px/ms: ${AppUtils.getArea(sizeOf(bitmap)) * 1.0f / cost}"
		c_2.b()
		c_2.a_4.C(4, "BitmapFileForTiled - $msg")
	}

	fun readFullBitmap(): Bitmap {
		if (writeChannel == null || writeBuffer == null) {
			val randomAccessFile = RandomAccessFile(outputFile, "rw")
			writeChannel = randomAccessFile.channel
			writeBuffer = writeChannel!!.map(FileChannel.MapMode.READ_WRITE, 0, randomAccessFile.channel.size())
		}
		return ImageViewUtils.readBitmapFromBuffer(writeBuffer!!, imageSize)
	}

	fun readTile(start: Point, size: Size): Bitmap {
		if (readChannel == null && readBuffer == null) {
			val randomAccessFile = RandomAccessFile(inputFile, "r")
			readChannel = randomAccessFile.channel
			readBuffer = readChannel!!.map(FileChannel.MapMode.READ_ONLY, 0, randomAccessFile.channel.size())
		}

		return ImageViewUtils.readBitmapRegion(readBuffer!!, inputFile.length(), imageSize, start, size)!!
	}

	fun writeTile(subBitmap: Bitmap, start: Point, size: Size) {
		if (writeChannel == null && writeBuffer == null) {
			val randomAccessFile = RandomAccessFile(outputFile, "rw")
			writeChannel = randomAccessFile.channel
			writeBuffer = writeChannel!!.map(FileChannel.MapMode.READ_WRITE, 0, randomAccessFile.channel.size())
		}

		val mappedByteBuffer: MappedByteBuffer = writeBuffer!!

		val imageWidth = outputFile.length()
		// bytes per row of the stored image
		val width = round(imageWidth * 1.0f / imageSize.height).toLong()
		// ByteBuffer is big-endian by default, so each ARGB int from getPixels lands in the
		// backing array as bytes A, R, G, B.
		val byteBuffer = ByteBuffer.allocate(4 * size.width * subBitmap.height)
		val intBuffer = byteBuffer.asIntBuffer()
		val pixels = IntArray(subBitmap.width * subBitmap.height)
		subBitmap.getPixels(pixels, 0, subBitmap.width, 0, 0, subBitmap.width, subBitmap.height);
		intBuffer.position(0)
		intBuffer.put(pixels)

		for (i in 0..<size.height) {
			// Row start plus 4 bytes per pixel. For example, a file of 20000 bytes holding a
			// 100x50 image gives 400 bytes per row; tile start (10, 5) and i = 0 give 5*400 + 40 =
			// 2040.
			val offset = ((start.y + i) * width + 4 * start.x).toLong()
			mappedByteBuffer.position(offset.toInt())
			// Copies row i of the tile, which starts 4*width*i bytes into the array, into the
			// mapped output at that offset.
			mappedByteBuffer.put(byteBuffer.array(), subBitmap.width * 4 * i, 4 * subBitmap.width)
		}
	}
}
