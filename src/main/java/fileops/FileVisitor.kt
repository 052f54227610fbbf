package fileops

import java.io.File

/**
 * Called by app.util7.AppUtils.traverseFiles while it walks a tree: enterDirectory before a
 * directory's entries, visitFile for each plain file, exitDirectory after them.
 */
interface FileVisitor {
    fun enterDirectory(dir: File)

    fun visitFile(file: File)

    fun exitDirectory(dir: File)
}
