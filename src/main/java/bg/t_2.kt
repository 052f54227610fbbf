package bg

import com.google.firebase.components.Qualified

/** Firebase's Qualified factory: a(type) is Qualified.unqualified(type). */
object t_2 {
    @JvmStatic
    fun <T> a(type: Class<T>): Qualified<T> = Qualified.unqualified(type)
}
