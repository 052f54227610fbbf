package store

import android.net.Uri
import app.util2.CommonUtils
import com.brabemex.lib_base.base.BaseApp
import java.io.File

/**
 * Copies a finished file (RAW photo, video) into the system album under [relativePath]
 * (DCIM/<album>) as [displayName]; the copy is what CommonUtils.getUriForFile makes for photos.
 */
object AlbumSaver {
    @JvmStatic
    fun save(albumName: String, displayName: String, file: File, relativePath: String): Uri? {
        return CommonUtils.getUriForFile(BaseApp.appHolder.appContext2, displayName, file, relativePath)
    }
}
