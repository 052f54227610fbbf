package app.json

import java.lang.reflect.Modifier
import java.util.Date

/**
 * Turns an object into plain JSON-shaped values: simple values stay as they are, collections and
 * arrays become lists, maps become maps with text keys, enums their name, dates their time, and
 * any other object a map of its instance fields (superclass fields included).
 */
object JsonSerializer {
    @JvmStatic
    fun serialize(value: Any): Any = serializeValue(value)!!

    private fun serializeValue(value: Any?): Any? {
        return when (value) {
            null -> null
            is String, is Number, is Boolean, is Char -> value
            is Enum<*> -> value.name
            is Date -> value.time
            is Collection<*> -> value.map { serializeValue(it) }
            is Map<*, *> -> {
                val map = LinkedHashMap<String, Any?>()
                for ((k, v) in value) {
                    map[k.toString()] = serializeValue(v)
                }
                map
            }
            else -> {
                if (value.javaClass.isArray) {
                    val length = java.lang.reflect.Array.getLength(value)
                    (0 until length).map { serializeValue(java.lang.reflect.Array.get(value, it)) }
                } else {
                    serializeFields(value)
                }
            }
        }
    }

    private fun serializeFields(value: Any): Map<String, Any?> {
        val map = LinkedHashMap<String, Any?>()
        var cls: Class<*>? = value.javaClass
        while (cls != null && cls != Any::class.java) {
            for (field in cls.declaredFields) {
                val modifiers = field.modifiers
                if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic) continue
                if (map.containsKey(field.name)) continue
                field.isAccessible = true
                map[field.name] = serializeValue(field.get(value))
            }
            cls = cls.superclass
        }
        return map
    }
}
