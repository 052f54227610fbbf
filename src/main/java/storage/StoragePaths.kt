package storage

import app.file.FileUtils

/** Folders under the app's private files dir ("temp" holds recordings until they are saved). */
object StoragePaths {
    @JvmStatic
    fun dir(name: String): String = FileUtils.getDirectoryPath(name)
}
