/*
 * Returns the root directory first, then its direct children one per call, then null. The children
 * are listed lazily on the call after the root is returned.
 */
package io.util

import fileio.FileWalkIterator
import java.io.File

internal class TopDownState(val walker: FileWalkIterator, rootDir: File) : DirectoryWalkState(rootDir) {
    var rootVisited = false
    var files: Array<File>? = null
    var index = 0

    override fun nextFile(): File? {
        if (!rootVisited) {
            rootVisited = true
            return root
        } else {
            val files = this.files

            // Once every child has been returned, this keeps returning null.
            if (files != null && index >= files.size) {
                return null
            }

            if (files == null) {
                this.files = root.listFiles()

                // A failed listing stays null and is retried on the next call, while an empty
                // array makes later calls stop at the index check.
                if (this.files == null) {
                    return null
                }

                if (this.files?.size == 0) {
                    return null
                }
            }

            return this.files!![index++]
        }
    }
}
