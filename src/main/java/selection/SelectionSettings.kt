package selection

/** Track selection settings; isStrong asks for the lowest bitrate. */
class SelectionSettings(val isStrong: Boolean)
