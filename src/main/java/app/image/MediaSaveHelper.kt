/*
 * Saves captured bitmaps as temporary files in the app's temp directory, writes EXIF data into
 * them, and then either passes the file to the non-member preview flow or copies it into an album
 * folder under DCIM and deletes the temporary copy. The orientation helpers turn the phone's
 * physical rotation, or a user-locked orientation, into EXIF orientation constants. File names
 * combine today's date with a per-day photo counter stored in preferences, and every call to
 * createFileName advances that counter. In saveImage the steps run in this order: compress, write
 * EXIF, close the stream, recycle the bitmap, check for the preview, copy to the album, delete the
 * temp file, and optionally scan.
 */
package app.image

import android.content.Context
import android.graphics.Bitmap
import android.media.ExifInterface
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Environment
import app.exif.CameraExif
import app.file.FileUtils
import app.filter2.ExifUtils
import app.frame.AdjustInfo
import app.util2.CommonUtils
import app.util4.AppUtil
import app.util6.AppUtils
import camera.TakePhotoSessionManager
import com.brabemex.lib_base.base.BaseApp
import com.bumptech.glide.c_2
import com.jeremyliao.liveeventbus.LiveEventBus
import com.tencent.mmkv.MMKV
import prefs.CameraPrefs
import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Locale

object MediaSaveHelper {

    private val TAG = "MediaSaveHelper"

    /**
     * Application context passed to CommonUtils.getUriForFile when copying into the album.
     */
    val appContext: Context = BaseApp.appHolder.appContext2

    // 校验是否需要显示非会员的预览界面
    fun checkNonProPopupPreview(id: Long, fileFullPath: String): Boolean {
        // If no session exists for the id, the result is false, so the caller goes on with the
        // normal album save.
        val isNeedShowPreview = TakePhotoSessionManager.sessions[id]?.isNeedShowNonProUserPreview ?: false
        AppUtil.logDebug(TAG, "checkIfShowNonProUserPopupPreview, 已放入exif数据 id $id  isNeedShowPreview $isNeedShowPreview")
        // 如果需要显示非会员的预览界面.
        if (isNeedShowPreview) {
            AppUtil.logDebug(TAG, "checkIfShowNonProUserPopupPreview, 需要显示非会员预览界面 $id")
            // 将图片文件路径也放进去
            TakePhotoSessionManager.getExif(id)?.tempPath = fileFullPath
            TakePhotoSessionManager.getExif(id)?.name =
                File(fileFullPath).name
            AppUtil.logDebug(TAG, "checkIfShowNonProUserPopupPreview, 照片已经存入文件：$fileFullPath 中，id: $id，需要展示非会员预览界面")
            // Posted only after tempPath and name are set, so a subscriber that looks up this id's
            // exif can already find the file.
            LiveEventBus.get<Long>("ShowNonProUserImagePreview").post(id)
            return true
        }
        return false
    }

    /**
     * 根据手机方向指向结果，返回图像文件保存的角度
     **/
    fun orientationToExif(orientation: Int, isFrontCamera: Boolean): Int {
        // Rotation values 0 to 3 map differently for each camera facing. With rotation 0, the back
        // camera gives ROTATE_270 and the front camera gives ROTATE_90. Values 0 and 2 swap
        // between facings, while 1 and 3 are the same for both. Any other value falls back to
        // NORMAL.
        return if (isFrontCamera) {
            when (orientation) {
                0 -> ExifInterface.ORIENTATION_ROTATE_90
                2 -> ExifInterface.ORIENTATION_ROTATE_270
                1 -> ExifInterface.ORIENTATION_NORMAL
                3 -> ExifInterface.ORIENTATION_ROTATE_180
                else -> ExifInterface.ORIENTATION_NORMAL
            }
        } else {
            when (orientation) {
                0 -> ExifInterface.ORIENTATION_ROTATE_270
                2 -> ExifInterface.ORIENTATION_ROTATE_90
                1 -> ExifInterface.ORIENTATION_NORMAL
                3 -> ExifInterface.ORIENTATION_ROTATE_180
                else -> ExifInterface.ORIENTATION_NORMAL
            }
        }

    }

    fun getExifOrientation(isFrontCamera: Boolean): Int {
        // 锁定方向时使用固定方向, 否则使用手机的物理方向
        val physicalRotation = when (AppUtil.userOrientationLock) {
            1 -> 0
            2 -> 1
            else -> AppUtil.physicalRotation
        }
        return orientationToExif(physicalRotation, isFrontCamera)
    }

    // 连续拍照时会不断增加，下一天到来时从1重新开始
    fun getNextPhotoNumber(doIncrease: Boolean): Int {
        // The day key is a yyyy-MM-dd string with a fixed locale, so the same-day comparison is a
        // plain string equality.
        val now = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(System.currentTimeMillis())
        val definedDate = MMKV.g().f("photo_number_date", "")
        val savedNumber: Int
        val result: Int
        // Example: the stored date is today and the saved number is 4. The method returns 5, and
        // stores 5 only when doIncrease is set. On a new day it returns 1 and, when doIncrease is
        // set, stores today's date with 1.
        if (now == definedDate) {
            // 同一天只会根据最后保存的编号递增
            savedNumber = CameraPrefs.getInt(0, "photo_number", null)
            if (doIncrease) {
                CameraPrefs.putInt(savedNumber + 1, "photo_number", null)
            }
            // The result does not depend on doIncrease, so a call with false previews the number
            // that the next incrementing call will return.
            result = savedNumber + 1
        } else {
            // 如果日期变了，则从1重新开始
            savedNumber = 0
            if (doIncrease) {
                CameraPrefs.putString("photo_number_date", now, null)
                CameraPrefs.putInt(savedNumber + 1, "photo_number", null)
            }
            result = 1
        }
        val msg = "getNextPhotoNumber, doIncrease: $doIncrease return: $result 已存入的日期: $definedDate 现在的日期: $now"
        c_2.b()
        c_2.a_4.C(4, "MediaSaveHelper - $msg")
        return result
    }

    /**
     * 返回当前方向应该旋转的角度
     */
    @JvmStatic
    fun getSettingOrientation(): Int {
        var orientation = 1
        val physicalRotation = when (AppUtil.userOrientationLock) {
            1 -> 0
            2 -> 1
            else -> AppUtil.physicalRotation
        }
        // This mapping ignores camera facing and differs from orientationToExif: 0 gives NORMAL, 1
        // gives ROTATE_270, 2 gives ROTATE_180 and 3 gives ROTATE_90.
        orientation = when (physicalRotation) {
            0 -> ExifInterface.ORIENTATION_NORMAL
            1 -> ExifInterface.ORIENTATION_ROTATE_270
            2 -> ExifInterface.ORIENTATION_ROTATE_180
            3 -> ExifInterface.ORIENTATION_ROTATE_90
            else -> ExifInterface.ORIENTATION_NORMAL
        }
        return orientation
    }

    fun saveBitmapAsPng(bitmap: Bitmap, fullPath: String): Unit = kotlin.run {
        // The use block closes the stream even if compress throws.
        val fos = FileOutputStream(fullPath)
        // 使用PNG格式, 质量为100
        fos.use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    fun scanMediaFile(id: Long, mediaUri: Uri?) {
        // The scanner receives a file path resolved from the content uri, and MediaScanListener
        // receives the session id for the completion callback.
        MediaScannerConnection.scanFile(
            BaseApp.appHolder.appContext2,
            arrayOf(mediaUri?.let { CommonUtils.getFilePathFromUri(BaseApp.appHolder.appContext2, it) }
            ),
            null, MediaScanListener(id)
        )
    }

    fun createTempFilePath(): String {
        // The extension is .jpeg for every temp file. Each call also takes a new photo number
        // through createFileName.
        val fileName = "${createFileName()}.jpeg"
        val path = FileUtils.getDirectoryPath("temp")
        return "$path${File.separator}$fileName"
    }

    /** The album folder under DCIM that photos and videos are saved to. */
    val albumName: String = "Valmevik"

    /** The recorder's and RAW saver's names: the next file name, and the day's next photo number. */
    fun newFileName(): String = createFileName()

    fun timeSuffix(doIncrease: Boolean): Int = getNextPhotoNumber(doIncrease)

    fun createFileName(): String {
        val prefix = "Valmevik-"
        val now = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(System.currentTimeMillis())
        // Each call passes true, so the day's counter advances. For example, with 4 stored today
        // the name ends in "-5" and 5 is saved.
        return "$prefix$now-${getNextPhotoNumber(true)}"
    }

    //========================================== 图片处理 ======================================
    fun saveImage(
        id: Long,
        bitmap: Bitmap,
        fileType: Int, // 0 代表 jpeg, 1 代表 png.
        exif: CameraExif,
        needScan: Boolean, // 是否要进行媒体扫描.
        rotateAngle: Int,  // 写入exif的方向, -1 时使用默认方向.
        quality: Int  // 保存的图片质量.
    ): Boolean {
        AppUtil.logi(TAG, "saveImage ----- id: $id, bm: ${AppUtils.sizeOf(bitmap)} fileType: $fileType, needScan: $needScan overwriteOrientation: $rotateAngle")

        // Checked before any file is created, because a recycled bitmap cannot be compressed.
        if (bitmap.isRecycled) {
            AppUtil.logi(TAG, "saveImage, warning: bitmap is recycled, can't save it")
            return false
        }

        val beginTimeMillis = System.currentTimeMillis()
        val fileFullPath = createTempFilePath()
        val filename = File(fileFullPath).name

        AppUtil.logi(TAG, "saveImage, id=$id fileFullPath: $fileFullPath")

        // 按照要求创建文件
        val beginTimestamp0 = System.currentTimeMillis()
        val f = File(fileFullPath)
        val fos = FileOutputStream(f)
        // 0 selects JPEG and 1 selects PNG. Any other value falls back to JPEG.
        val format: Bitmap.CompressFormat = when (fileType) {
            0 -> {
                Bitmap.CompressFormat.JPEG
            }
            1 -> {
                Bitmap.CompressFormat.PNG
            }
            else -> Bitmap.CompressFormat.JPEG
        }
        // 按指定质量压缩
        bitmap.compress(format, quality, fos)
        val durationBitmapSaveToFile = System.currentTimeMillis() - beginTimestamp0
        // 写Exif
        if (rotateAngle == -1) {
            exif.orientation = ExifInterface.ORIENTATION_NORMAL
        } else {
            exif.orientation = rotateAngle
        }
        // Writes EXIF by path into the file that the compression step has just filled.
        ExifUtils.writeExifToPhoto(fileFullPath, exif)
        val durationWriteExif = System.currentTimeMillis() - beginTimestamp0

        // 释放资源
        val beginTimestamp2 = System.currentTimeMillis()
        AppUtil.logi(TAG, "saveImage, 已将bitmap写入文件中，此步骤耗时: ${System.currentTimeMillis() - beginTimestamp2}ms")

        fos.flush()
        fos.close()
        // The bitmap is recycled here, so callers must not use it after saveImage returns.
        bitmap.recycle()

        // 校验是否需要显示非会员预览界面，该函数内部也记录了文件的路径
        if (checkNonProPopupPreview(id, fileFullPath)) {
            // Returns false while the temp file stays on disk, because its path is now kept in the
            // session exif for the preview.
            return false
        }

        // The DCIM-relative album path is passed as the target directory when the file is copied.
        val dirType = Environment.DIRECTORY_DCIM + File.separator + "Valmevik"
        var beginTime = System.currentTimeMillis()
        AppUtil.logi(TAG, "saveImage, 将要将文件复制到系统相册 ${f.absolutePath}")
        val targetFolder = File(dirType)
        if (!targetFolder.exists()) {
            targetFolder.mkdirs()
        }

        val uri = CommonUtils.getUriForFile(appContext, filename, f, dirType)
        val durationCopyToSystemAlbum = System.currentTimeMillis() - beginTime
        AppUtil.logi(TAG, "saveImage, 已经把文件复制到系统相册 uri=${uri?.path} path=${uri?.let { CommonUtils.getFilePathFromUri(BaseApp.appHolder.appContext2, it) } }")
        // The uri is stored in the session even when it is null.
        TakePhotoSessionManager.putUri(id, uri)
        if (uri == null) {
            // If the copy fails, the method returns early and the temp file is not deleted.
            return false
        }
        // The temp file is removed only after a non-null album uri exists.
        f.delete()
        if (needScan) {
            // 这里需要的是uri不是tempImagePath
            scanMediaFile(id, uri)
        }
        val costTimeMillis = System.currentTimeMillis() - beginTimeMillis
        AppUtil.logi(
            TAG,
            "saveImage, success ${AppUtils.sizeOf(bitmap)} $fileFullPath, 总耗时: $costTimeMillis ms, " +
                    "bitmap->file: $durationBitmapSaveToFile writeExif: $durationWriteExif copyToSystemAlbum: $durationCopyToSystemAlbum"
        )
        return true
    }

    /*
    * 将多张图片数据写入到一个新的文件中.
    * @param f_getImage 提供要写入的图片
    * @param f_getLowDiffOrEmptyImageIfPossible 提供lowdiff的图片
    * @param adjustInfo 参数调整的相关信息, 一并写入到文件中
    * @param exif 图片的一些额外数据.
    * @param needScan 用来判断需不需要校验非会员预览界面.
    */
    fun saveMultipleImages(
        f_getImage: () -> ImageDecodeResult?,
        f_getLowDiffOrEmptyImageIfPossible: () -> ImageDecodeResult,
        adjustInfo: AdjustInfo,
        exif: CameraExif,
        needScan: Boolean
    ): Unit = kotlin.run {
        c_2.b()
        c_2.a_4.C(4, "MediaSaveHelper - saveMultipleImageToNewJpegFile, 保存多图到一个新的文件中 -----")
        val fileFullPath = createTempFilePath()
        val file = File(fileFullPath)
        val fos = FileOutputStream(file)
        c_2.o(
            f_getImage,
            f_getLowDiffOrEmptyImageIfPossible,
            adjustInfo,
            fos
        )

        // 写入 ExifInterface
        val newFilePath = file.absolutePath
        // EXIF is written by path after the image data has been written through fos.
        ExifUtils.writeExifToPhoto(newFilePath, exif)

        // 校验是否需要显示非会员预览界面，该函数内部也记录了文件的路径
        if (needScan && checkNonProPopupPreview(exif.id, fileFullPath)) {
            return
        }

        // 把图片复制到系统相册
        val originalFilename = file.name
        val dirType = Environment.DIRECTORY_DCIM + File.separator + "Valmevik"
        val targetFolder = File(dirType)
        if (!targetFolder.exists()) {
            targetFolder.mkdirs()
        }
        val uri = CommonUtils.getUriForFile(appContext, originalFilename, file, dirType)
        // The temp file is deleted right after the copy attempt. Scanning here does not depend on
        // needScan.
        file.delete()
        scanMediaFile(exif.id, uri) // 添加到相册
    }
}
