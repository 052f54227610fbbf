package viewcompat

import android.view.View
import androidx.core.view.ViewPropertyAnimatorCompat
import java.util.WeakHashMap

/** The property animators handed out per view, kept only while the view lives. */
object ViewRegistry {
    @JvmField
    val viewMap = WeakHashMap<View, ViewPropertyAnimatorCompat>()
}
