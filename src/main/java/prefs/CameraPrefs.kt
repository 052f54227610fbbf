package prefs

import com.tencent.mmkv.MMKV

/**
 * Camera preferences in MMKV. The optional last argument names the MMKV store; null means the
 * default store, which other code also reads directly (e.g. photo_number_date through MMKV.g()).
 */
object CameraPrefs {

    private fun store(mmapId: String?): MMKV =
        if (mmapId == null) MMKV.defaultMMKV() else MMKV.mmkvWithID(mmapId)

    @JvmStatic
    fun getBoolean(key: String, defaultValue: Boolean): Boolean =
        MMKV.defaultMMKV().decodeBool(key, defaultValue)

    @JvmStatic
    fun putBoolean(key: String, value: Boolean) {
        MMKV.defaultMMKV().encode(key, value)
    }

    @JvmStatic
    fun getInt(defaultValue: Int, key: String, mmapId: String?): Int =
        store(mmapId).decodeInt(key, defaultValue)

    @JvmStatic
    fun putInt(value: Int, key: String, mmapId: String?) {
        store(mmapId).encode(key, value)
    }

    @JvmStatic
    fun putString(key: String, value: String?, mmapId: String?) {
        store(mmapId).encode(key, value)
    }
}
