package photo.adjust

import android.content.Context
import android.util.TypedValue

/** Theme attribute lookup for the media helpers' color resolvers. */
object AttrUtils {

    /** The attribute's value in the context's theme, or null when the theme does not set it. */
    @JvmStatic
    fun findTypedValue(context: Context, attrResId: Int): TypedValue? {
        val value = TypedValue()
        return if (context.theme.resolveAttribute(attrResId, value, true)) value else null
    }

    /** Like findTypedValue, but a missing attribute throws, naming the component that asked for it. */
    @JvmStatic
    fun resolveTypedValue(context: Context, attrResId: Int, component: String?): TypedValue {
        return findTypedValue(context, attrResId) ?: throw IllegalArgumentException(
            String.format(
                "%1\$s requires a value for the %2\$s attribute to be set in your app theme.",
                component, context.resources.getResourceName(attrResId)
            )
        )
    }
}
