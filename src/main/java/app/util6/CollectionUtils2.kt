/*
 * Gives a size hint for any Iterable (10 when unknown) and a Bitmap's Size.
 */
package app.util6

fun <T> Iterable<T>.sizeOrDefault(): Int = if (this is Collection<*>) this.size else 10

object CollectionUtils2 {

    @JvmStatic
    fun <T> sizeOrDefault(iterable: Iterable<T>): Int = iterable.sizeOrDefault()

    @JvmStatic
    fun toSize(bitmap: android.graphics.Bitmap): android.util.Size = android.util.Size(bitmap.width, bitmap.height)
}
