/*
 * Base for walk strategies that hand out one file per nextFile call.
 */
package io.util

import java.io.File

internal abstract class FileWalkState(val root: File) {
    abstract fun nextFile(): File?
}
