/*
 * Holds a filter category's id, name, filter ids and type. restoreFromStorage parses a JSON string
 * obtained from MMKV under FILTER_CATEGORY for the id and takes back only the name, while toString
 * writes the id and name.
 */
package app.filter2

import app.log.formatThrowable
import com.bumptech.glide.c_2
import com.tencent.mmkv.MMKV
import org.json.JSONObject

data class LutFilterCategory(
    val id: Int,
    var name: String = "Imported",
    var filters: List<String> = ArrayList()
) {

    fun restoreFromStorage() {
        val jsonStr = MMKV.n("FILTER_CATEGORY").f(id.toString(), "")
        if (jsonStr.isNullOrEmpty()) {
            return
        }
        try {
            val jsonObj = JSONObject(jsonStr)
            val restoredFilters = ArrayList<LutFilter>()
            val nameStr = jsonObj.optString("name")
            name = nameStr?.takeIf { it.isNotEmpty() } ?: name
        } catch (e: Throwable) {
            c_2.a_4.C(6, "LutFilterCategory - restoreDataFromSave, error: ${formatThrowable(e)}")
        }
    }

    override fun toString(): String {
        return "{\"id\":\"$id\"," +
                "\"name\":\"$name\" }"
    }

    /** The loader's form: built-in categories are type 4, user categories type 6 (name read back later). */
    constructor(categoryId: Int, categoryType: Int, categoryName: String?) : this(categoryId) {
        // This body runs after the property initializers, so the categoryType = 4 declaration
        // below does not overwrite it. A null name keeps the default "Imported".
        this.categoryType = categoryType
        if (categoryName != null) name = categoryName
    }

    /** 4 for a built-in category, 6 for one the user made. */
    var categoryType = 4

    fun loadFromStorage() = restoreFromStorage()

    companion object
}
