/*
 * Converts a parsed JSON value into an instance of a reflective Type, recursing through arrays,
 * collections, maps and object fields. deserialize picks a branch from the type's raw class. The
 * helpers normalise both sides: rawClass and typeArgument reduce the type, and number, items and
 * entries let each branch read the JSON container classes and plain Java collections alike. Odd
 * shapes are tolerated rather than rejected: a missing type argument becomes Object, a lone value
 * becomes a one-element list, and a non-object becomes an empty map.
 */
package app.json

import java.lang.reflect.GenericArrayType
import java.lang.reflect.Modifier
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.util.Date

/**
 * Builds a value of the wanted type from parsed JSON: the SDK's JSON array (org.json.alipay.a),
 * JSON object (org.json.alipay.b) or plain text / simple values. The reverse of JsonSerializer.
 */
object JsonDeserializer {
    @JvmStatic
    fun deserialize(value: Any?, type: Type): Any? {
        // Null input, and input identical to the constant compared here, give null for every
        // target type, primitives included.
        if (value == null || value === org.json.alipay.b.a) return null
        val raw = rawClass(type)
        return when {
            raw == String::class.java || raw == CharSequence::class.java -> value.toString()
            // number passes a Number through or parses its text as a double, then narrows it:
            // "3.9" to Int gives 3, and 300 to Byte wraps to 44.
            raw == Int::class.javaPrimitiveType || raw == Integer::class.java -> number(value).toInt()
            raw == Long::class.javaPrimitiveType || raw == java.lang.Long::class.java -> number(value).toLong()
            raw == Double::class.javaPrimitiveType || raw == java.lang.Double::class.java -> number(value).toDouble()
            raw == Float::class.javaPrimitiveType || raw == java.lang.Float::class.java -> number(value).toFloat()
            raw == Short::class.javaPrimitiveType || raw == java.lang.Short::class.java -> number(value).toShort()
            raw == Byte::class.javaPrimitiveType || raw == java.lang.Byte::class.java -> number(value).toByte()
            raw == Boolean::class.javaPrimitiveType || raw == java.lang.Boolean::class.java ->
                if (value is Boolean) value else value.toString().toBoolean()
            raw == Char::class.javaPrimitiveType || raw == Character::class.java ->
                if (value is Char) value else value.toString()[0]
            // Dates are read as epoch milliseconds.
            raw == Date::class.java -> Date(number(value).toLong())
            // The constant name must match exactly; an unknown name gives null.
            raw.isEnum -> raw.enumConstants.firstOrNull { (it as Enum<*>).name == value.toString() }
            raw.isArray || type is GenericArrayType -> {
                // A generic array keeps its component's type arguments, so its elements are
                // converted with them.
                val componentType = if (type is GenericArrayType) type.genericComponentType else raw.componentType
                val items = items(value)
                val array = java.lang.reflect.Array.newInstance(rawClass(componentType), items.size)
                items.forEachIndexed { i, item -> java.lang.reflect.Array.set(array, i, deserialize(item, componentType)) }
                array
            }
            Collection::class.java.isAssignableFrom(raw) -> {
                val elementType = typeArgument(type, 0)
                val collection: MutableCollection<Any?> =
                    if (Set::class.java.isAssignableFrom(raw)) LinkedHashSet() else ArrayList()
                for (item in items(value)) {
                    collection.add(deserialize(item, elementType))
                }
                collection
            }
            Map::class.java.isAssignableFrom(raw) -> {
                // Keys are always strings, so only the value type argument is used.
                val valueType = typeArgument(type, 1)
                val map = LinkedHashMap<String, Any?>()
                for ((k, v) in entries(value)) {
                    map[k] = deserialize(v, valueType)
                }
                map
            }
            // A value that already has the target class is returned unchanged.
            raw.isInstance(value) -> value
            else -> {
                val entries = entries(value)
                // A no-argument constructor is required; it is made accessible so private ones
                // work too.
                val instance = raw.getDeclaredConstructor().apply { isAccessible = true }.newInstance()
                var cls: Class<*>? = raw
                while (cls != null && cls != Any::class.java) {
                    for (field in cls.declaredFields) {
                        // Static and transient fields are skipped, and fields with no matching key
                        // keep their constructed values.
                        if (Modifier.isStatic(field.modifiers) || Modifier.isTransient(field.modifiers)) continue
                        if (!entries.containsKey(field.name)) continue
                        field.isAccessible = true
                        field.set(instance, deserialize(entries[field.name], field.genericType))
                    }
                    cls = cls.superclass
                }
                instance
            }
        }
    }

    private fun rawClass(type: Type): Class<*> = when (type) {
        is Class<*> -> type
        is ParameterizedType -> rawClass(type.rawType)
        is GenericArrayType -> java.lang.reflect.Array.newInstance(rawClass(type.genericComponentType), 0).javaClass
        else -> Any::class.java
    }

    private fun typeArgument(type: Type, index: Int): Type =
        (type as? ParameterizedType)?.actualTypeArguments?.getOrNull(index) ?: Any::class.java

    /**
     * Text such as "12" parses as 12.0; non-numeric text throws NumberFormatException.
     */
    private fun number(value: Any): Number = value as? Number ?: value.toString().toDouble()

    /**
     * A value that is not a list is wrapped, so a scalar given for a List target becomes a
     * one-element list.
     */
    private fun items(value: Any): List<Any?> = when (value) {
        is org.json.alipay.a -> (0 until value.a()).map { value.a(it) }
        is Collection<*> -> value.toList()
        else -> listOf(value)
    }

    private fun entries(value: Any): Map<String, Any?> = when (value) {
        is org.json.alipay.b -> {
            val map = LinkedHashMap<String, Any?>()
            val keys = value.a()
            // Keys are copied in the order the iterator yields them, into a map that keeps that
            // order.
            while (keys.hasNext()) {
                val key = keys.next().toString()
                map[key] = value.a(key)
            }
            map
        }
        is Map<*, *> -> value.entries.associate { it.key.toString() to it.value }
        else -> emptyMap()
    }
}
