package app.file

import android.app.Activity
import android.net.Uri
import com.brabemex.lib_base.base.BaseApp
import com.jeremyliao.liveeventbus.LiveEventBus
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/**
 * The app's own folders live under its files dir (temporary ones under its cache dir) and are
 * created on first use.
 */
object FileUtils {

    @JvmStatic
    fun getFilesDirPath(): String = BaseApp.appHolder.getContext().filesDir.absolutePath

    @JvmStatic
    fun getDirectory(name: String): File {
        val dir = File(BaseApp.appHolder.getContext().filesDir, name)
        if (!dir.exists()) {
            dir.mkdirs()
        }
        return dir
    }

    @JvmStatic
    fun getDir(name: String): File = getDirectory(name)

    @JvmStatic
    fun getDirectoryPath(name: String): String = getDirectory(name).absolutePath

    /** getDirectoryPath under the JPEG scanner's name. */
    @JvmStatic
    fun getDirPath(name: String): String = getDirectoryPath(name)

    @JvmStatic
    fun getTempDirectoryPath(name: String): String {
        val dir = File(BaseApp.appHolder.getContext().cacheDir, name)
        if (!dir.exists()) {
            dir.mkdirs()
        }
        return dir.absolutePath
    }

    /** The name's part after the last dot, "" when there is none. */
    @JvmStatic
    fun getExtension(file: File): String = file.extension

    @JvmStatic
    fun equalsSafe(a: Any?, b: Any?): Boolean = a == b

    /** Deletes a file, or a folder with all it holds. */
    @JvmStatic
    fun delete(path: String?): Boolean {
        if (path.isNullOrEmpty()) {
            return false
        }
        val file = File(path)
        return !file.exists() || file.deleteRecursively()
    }

    /**
     * Deletes media given as content Uris (through the activity's content resolver) or as file
     * paths. True only when every item is gone.
     */
    @JvmStatic
    fun deleteImages(items: List<Any?>, activity: Activity): Boolean {
        var allDeleted = true
        for (item in items) {
            val deleted = try {
                when (item) {
                    is Uri -> activity.contentResolver.delete(item, null, null) > 0
                    is String -> delete(item)
                    is File -> !item.exists() || item.delete()
                    else -> false
                }
            } catch (e: SecurityException) {
                false
            }
            if (!deleted) {
                allDeleted = false
            }
        }
        return allDeleted
    }

    /**
     * The answer to a delete, restore or purge once [deleteImages] has done it, called on the main
     * thread after the job's callback was told (the app moves and deletes the files itself and asks
     * the system nothing): the follow-ups waiting for "ALBUM_TOGGLE_DELETE" run, or are dropped when
     * it failed, and the album reloads, as it does on resuming from the system's delete dialog.
     */
    @JvmStatic
    fun deleteAnswered(done: Boolean) {
        LiveEventBus.get<Any?>("ALBUM_TOGGLE_DELETE").post(done)
        LiveEventBus.get<Any?>("REFRESH_ALBUM").post(true)
    }

    /** Zips the file or folder at [sourcePath] (entries relative to it) into [zipPath]. */
    @JvmStatic
    fun zipFileTo(sourcePath: String, zipPath: String) {
        val source = File(sourcePath)
        val zipFile = File(zipPath)
        zipFile.parentFile?.mkdirs()
        ZipOutputStream(FileOutputStream(zipFile)).use { zip ->
            val base = if (source.isDirectory) source else source.parentFile
            source.walkTopDown().filter { it.isFile }.forEach { file ->
                zip.putNextEntry(ZipEntry(file.relativeTo(base!!).path))
                FileInputStream(file).use { it.copyTo(zip) }
                zip.closeEntry()
            }
        }
    }
}
