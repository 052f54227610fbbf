package exifdata

import android.system.Os
import java.io.FileDescriptor

/** Descriptor helpers for rewriting a photo in place. */
object ExifStreams {

    /** Moves the descriptor's file offset (Os.lseek; whence is SEEK_SET, SEEK_CUR or SEEK_END). */
    @JvmStatic
    fun seek(fd: FileDescriptor?, offset: Long, whence: Int): Long = Os.lseek(fd, offset, whence)
}
