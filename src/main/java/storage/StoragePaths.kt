package storage

import com.brabemex.lib_base.base.BaseApp
import java.io.File

/** Folders under the app's private files dir ("temp" holds recordings until they are saved). */
object StoragePaths {
    @JvmStatic
    fun dir(name: String): String {
        val dir = File(BaseApp.Companion.instance().filesDir, name)
        if (!dir.exists()) {
            dir.mkdirs()
        }
        return dir.absolutePath
    }
}
