package signature.ui

import android.graphics.Paint
import android.graphics.Path

/**
 * Both fields are var, so path and paint can be swapped in place.
 */
data class ColoredPath(
    var path: Path,
    var paint: Paint

) {
    /** An empty path with a default paint, to be filled in afterwards. */
    constructor() : this(Path(), Paint())
}
