// Stands in for com.tencent:mmkv (MMKV), whose native libmmkv.so cannot load on a JVM.
// A small key-value store with the members the app calls, under both the library's names and the
// short names the code uses (g = defaultMMKV, n = mmkvWithID, f = decodeString, j = encode(String),
// d = decodeInt, e = decodeLong, h / i = encode(Int / Long) with the value first, a = allKeys).
// Each MMKV id is one java.util.Properties file under <filesDir>/mmkv, rewritten on every change.
package com.tencent.mmkv

import android.content.Context
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.util.Properties

class MMKV private constructor(val mmapID: String, private val file: File)
{
    private val values = Properties()

    init
    {
        if (file.isFile)
        {
            FileInputStream(file).use { values.load(it) }
        }
    }

    @Synchronized
    private fun put(key: String, value: String?): Boolean
    {
        if (value == null) values.remove(key) else values.setProperty(key, value)
        return save()
    }

    private fun save(): Boolean
    {
        return try
        {
            file.parentFile?.mkdirs()
            val tmp = File(file.path + ".tmp")
            FileOutputStream(tmp).use { values.store(it, null) }
            tmp.renameTo(file) || (file.delete() && tmp.renameTo(file))
        }
        catch (e: java.io.IOException)
        {
            false
        }
    }

    @Synchronized
    private fun get(key: String): String? = values.getProperty(key)

    fun encode(key: String, value: String?): Boolean = put(key, value)

    fun encode(key: String, value: Long): Boolean = put(key, value.toString())

    fun encode(key: String, value: Int): Boolean = put(key, value.toString())

    fun encode(key: String, value: Boolean): Boolean = put(key, value.toString())

    fun decodeString(key: String, defaultValue: String?): String? = get(key) ?: defaultValue

    fun decodeLong(key: String): Long = get(key)?.toLongOrNull() ?: 0L

    fun decodeInt(key: String, defaultValue: Int): Int = get(key)?.toIntOrNull() ?: defaultValue

    fun decodeBool(key: String, defaultValue: Boolean): Boolean = get(key)?.toBooleanStrictOrNull() ?: defaultValue

    fun remove(key: String): MMKV
    {
        put(key, null)
        return this
    }

    /** allKeys(): null when the store is empty, as in the library. */
    @Synchronized
    fun a(): Array<String>? = values.stringPropertyNames().toTypedArray().takeIf { it.isNotEmpty() }

    /** decodeInt(key, defaultValue), arguments swapped. */
    fun d(defaultValue: Int, key: String): Int = decodeInt(key, defaultValue)

    /** decodeLong(key). */
    fun e(key: String): Long = decodeLong(key)

    /** decodeString(key, defaultValue). */
    fun f(key: String, defaultValue: String?): String? = decodeString(key, defaultValue)

    /** encode(key, Int), arguments swapped. */
    fun h(value: Int, key: String): Boolean = encode(key, value)

    /** encode(key, Long), arguments swapped. */
    fun i(value: Long, key: String): Boolean = encode(key, value)

    /** encode(key, String). */
    fun j(key: String, value: String?): Boolean = encode(key, value)

    companion object
    {
        private var rootDir: String? = null
        private val instances = HashMap<String, MMKV>()

        /** Sets the store directory to <filesDir>/mmkv and returns it. Call once at startup. */
        @JvmStatic
        @Synchronized
        fun initialize(context: Context): String
        {
            val root = context.filesDir.absolutePath + "/mmkv"
            if (root != rootDir)
            {
                rootDir = root
                instances.clear()
            }
            return root
        }

        @JvmStatic
        @Synchronized
        fun mmkvWithID(mmapID: String): MMKV
        {
            val root = rootDir ?: throw IllegalStateException("You should Call MMKV.initialize() first.")
            return instances.getOrPut(mmapID) { MMKV(mmapID, File(root, mmapID)) }
        }

        @JvmStatic
        fun defaultMMKV(): MMKV = mmkvWithID("mmkv.default")

        /** defaultMMKV(). */
        @JvmStatic
        fun g(): MMKV = defaultMMKV()

        /** mmkvWithID(id). */
        @JvmStatic
        fun n(mmapID: String): MMKV = mmkvWithID(mmapID)
    }
}
