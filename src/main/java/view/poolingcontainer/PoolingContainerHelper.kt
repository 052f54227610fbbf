/*
 * Walks a view and all of its descendants and runs every listener that each one keeps in a
 * PoolingContainerListenerHolder tag. A view that has no holder is given an empty one, stored
 * under the tag key, so later lookups find it.
 */
package view.poolingcontainer

import android.view.View
import androidx.core.view.allViews
import androidx.customview.poolingcontainer.R

object PoolingContainerHelper {
    @JvmField
    val POOLING_CONTAINER_LISTENER_HOLDER_TAG_KEY = R.id.pooling_container_listener_holder_tag

    @JvmField
    val IS_POOLING_CONTAINER_TAG_KEY = R.id.is_pooling_container_tag

    @JvmStatic
    fun notifyPoolingContainersReleased(view: View) {

        // allViews includes the starting view itself, so that view's own listeners run as well.
        view.allViews
            .forEach { v ->

                val listenerHolder: PoolingContainerListenerHolder =
                    v.getTag(POOLING_CONTAINER_LISTENER_HOLDER_TAG_KEY) as PoolingContainerListenerHolder?
                        ?: PoolingContainerListenerHolder()
                            .also {
                                // The new holder is empty, so this view runs no listeners on this
                                // pass.
                                v.setTag(POOLING_CONTAINER_LISTENER_HOLDER_TAG_KEY, it)
                            }
                val listeners = listenerHolder.listeners
                // last listener first
                for (i in listeners.lastIndex downTo 0) {
                    listeners[i]()
                }
            }
    }
}
