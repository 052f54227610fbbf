package app.ui.action

import com.google.firebase.components.ComponentContainer
import com.google.firebase.components.Qualified

/** Firebase's ComponentContainer under its shrunk member names: a is get, e is setOf. */
interface o0_2 : ComponentContainer {
    fun <T> a(type: Class<T>): T = this.get(type)

    fun <T> e(type: Qualified<T>): Set<T> = this.setOf(type)
}
