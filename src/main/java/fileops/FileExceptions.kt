package fileops

import java.io.IOException

/** A directory could not be made at [path]. */
class CreateDirectoryException(path: String) : IOException(path)

/** A file operation failed; the cause tells why where it is known. */
class FileOperationException(message: String) : IOException(message)

/** The parent directory of [path] does not exist. */
class ParentDirectoryMissingException(path: String) : IOException(path)
