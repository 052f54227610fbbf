/*
 * Returns each direct child of the root, then the root itself, then null on every later call. The
 * child listing is fetched lazily on the first call, and if listing fails only the root is
 * returned.
 */
package io.util

import fileio.FileWalkIterator
import java.io.File

internal class BottomUpState(
    val walker: FileWalkIterator, rootDir: File,
) : DirectoryWalkState(rootDir) {
    var rootVisited: kotlin.Boolean = false
    var files: Array<File>? = null
    var index: kotlin.Int = 0
    var done: kotlin.Boolean = false

    override fun nextFile(): File? {
        // visit all files inside directory before directory itself
        if (!done && files == null) {
            files = root.listFiles()
            // listFiles gives null when the listing fails, and done stops later calls from
            // retrying it.
            if (files == null) done = true
        }
        files?.let {
            if (index < it.size) return it[index++]
        }

        // then visit the directory itself, once
        if (!rootVisited) {
            rootVisited = true
            return root
        }

        return null
    }
}
