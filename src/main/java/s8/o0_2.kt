package s8

import com.google.firebase.components.ComponentContainer
import com.google.firebase.components.Qualified

/** Firebase's ComponentContainer; e is setOf (every component provided under the type). */
interface o0_2 : ComponentContainer {
    fun <T> e(type: Qualified<T>): Set<T> = this.setOf(type)
}
