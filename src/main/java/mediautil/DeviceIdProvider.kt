package mediautil

import android.content.Context
import android.content.SharedPreferences
import java.util.UUID

/**
 * Keeps this install's device id. init() reads the stored id; loadId() makes and stores a new one
 * when none is stored yet. The id ends with a newline, as written to the store.
 */
class DeviceIdProvider(context: Context) {
    private val prefs: SharedPreferences =
        context.applicationContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    /** The id read by init() or made by loadId(); null until one of them ran. */
    var cachedId: String? = null

    fun init() {
        cachedId = prefs.getString(KEY_ID, null)
    }

    fun loadId(): String? {
        var id = prefs.getString(KEY_ID, null)
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "") + "\n"
            prefs.edit().putString(KEY_ID, id).apply()
        }
        cachedId = id
        return id
    }

    companion object {
        private const val PREFS_NAME = "device_id_store"
        private const val KEY_ID = "device_id"

        @JvmField
        val lock = Any()

        @JvmField
        var instance: DeviceIdProvider? = null
    }
}
