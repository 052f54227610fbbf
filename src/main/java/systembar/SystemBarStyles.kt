package systembar

import android.graphics.Color
import androidx.activity.SystemBarStyle

/** A bar style that draws no scrim of its own: the content shows through in light and dark mode. */
fun transparentBarStyle(): SystemBarStyle = SystemBarStyle.auto(Color.TRANSPARENT, Color.TRANSPARENT)
