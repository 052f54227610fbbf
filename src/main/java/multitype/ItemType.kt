/*
 * Bundles an item view delegate and a logger with a class fixed to CameraMediaGroup, giving the
 * three value equality so matching bundles compare and hash alike.
 */
package multitype

import androidx.recyclerview.widget.RecyclerView.ViewHolder
import logging.ToolLogger
import app.exif.CameraMediaGroup
import com.drakeet.multitype.ItemViewDelegate

class ItemType<T : ViewHolder, M : Any>(
    @JvmField val delegate: ItemViewDelegate<in M, T>,
    @JvmField val linker: ToolLogger,
) {

    /**
     * Set the same for every instance, not passed in.
     */
    @JvmField
    val clazz: Class<out Any> = CameraMediaGroup::class.java

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is ItemType<*, *>) {
            return false
        }
        return clazz == other.clazz && delegate == other.delegate && linker == other.linker
    }

    override fun hashCode(): Int {
        // Combines the fields with multiplier 31, matching the fields that equals checks.
        var result = clazz.hashCode()
        result = result * 31 + delegate.hashCode()
        result = result * 31 + linker.hashCode()
        return result
    }

    override fun toString(): String {
        return "Type(clazz=$clazz, delegate=$delegate, linker=$linker)"
    }
}
