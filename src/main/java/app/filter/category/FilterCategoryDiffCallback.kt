/*
 * Compares old and new list entries, and a type code picks the rule. Categories match by id (0,
 * 3). LUT filters match by id and userTime, and a also checks equality and thumbnail file size (1,
 * 2). Edit options match by title and position (5). Type 4 uses plain equality. Every other code,
 * including the default 6, compares MediaItems by id. g and h report the new and old list sizes.
 */
package app.filter.category

import androidx.recyclerview.widget.t_2
import app.exif.MediaItem
import app.filter2.LutFilter
import app.filter2.LutFilterCategory
import app.photoedit.ui.EditOption
import app.util4.AppUtil

class FilterCategoryDiffCallback(
    private val oldList: List<Any?>,
    private val newList: List<Any?>,
    private val type: Int = 6
) : t_2() {
    override fun a(i: Int, j: Int): Boolean {
        return when (type) {
            // The thumbnail size is read from disk on each call, so a thumbnail whose file size
            // changed makes the entries unequal here.
            1, 2 -> oldList[i] == newList[j] && (oldList[i] as LutFilter).userTime == (newList[j] as LutFilter).userTime && AppUtil.getFileSize((oldList[i] as LutFilter).thumbFilePath) == AppUtil.getFileSize((newList[j] as LutFilter).thumbFilePath)
            5 -> (oldList[i] as EditOption).title == (newList[j] as EditOption).title && (oldList[i] as EditOption).position == (newList[j] as EditOption).position
            else -> oldList[i] == newList[j]
        }
    }

    override fun b(i: Int, j: Int): Boolean {
        return when (type) {
            // The casts are nullable, so two null categories compare equal, and a null and a
            // non-null category do not.
            0, 3 -> (oldList[i] as LutFilterCategory?)?.id == (newList[j] as LutFilterCategory?)?.id
            1, 2 -> (oldList[i] as LutFilter).id == (newList[j] as LutFilter).id && (oldList[i] as LutFilter).userTime == (newList[j] as LutFilter).userTime
            5 -> (oldList[i] as EditOption).title == (newList[j] as EditOption).title && (oldList[i] as EditOption).position == (newList[j] as EditOption).position
            4 -> oldList[i] == newList[j]
            else -> (oldList[i] as MediaItem).id == (newList[j] as MediaItem).id
        }
    }

    override fun g(): Int {
        return newList.size
    }

    override fun h(): Int {
        return oldList.size
    }
}
