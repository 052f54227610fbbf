package imagefile

import java.io.File

/** One image version of a loaded photo, stored in [file]. */
class ImageFileInfo(val file: File)
