/*
 * Wraps a File so that map and set lookups compare and hash by that file's path.
 */
package storage.file

import java.io.File

class FileKey(val file: File) {
	
	override fun equals(other: Any?): Boolean {
		return if (other !is FileKey) false else file == other.file
	}
	
	override fun hashCode(): Int {
		return file.hashCode()
	}
}
