/*
 * Converts between objects and JSON text with org.json. toJsonValue walks values into JSONObject
 * and JSONArray trees, and fromJsonValue turns parsed values back into the requested type,
 * recursing by generic type so nested models, lists and maps come out typed. Both directions share
 * modelFields, which caches the reflected fields per class, and keyOf, which names them. Reading
 * creates the instance first and then sets only the fields whose keys are present.
 */
package com.braravel.driver.util

import app.json.JsonFieldName
import org.json.JSONArray
import org.json.JSONObject
import org.json.JSONTokener
import java.lang.reflect.Field
import java.lang.reflect.GenericArrayType
import java.lang.reflect.Modifier
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.lang.reflect.WildcardType

/**
 * Model <-> JSON through org.json and reflection. A field is read and written under its
 * [JsonFieldName] key, or under its own name when it has none; null fields are left out of the
 * JSON, and keys the JSON lacks leave the field at its default.
 */
object JsonUtils {

    /**
     * Maps, collections, arrays, enums (by name) and model objects are written as JSON. Null gives
     * an empty string.
     */
    @JvmStatic
    fun toJson(obj: Any?): String {
        // A top-level String is quoted, so toJson("a") gives "\"a\"", while numbers and booleans
        // print bare, so toJson(5) gives "5".
        if (obj == null) return ""
        return when (val value = toJsonValue(obj)) {
            is String -> JSONObject.quote(value)
            else -> value.toString()
        }
    }

    /**
     * Parses a JSON object into a new instance of [cls]; empty or malformed text gives null.
     */
    @JvmStatic
    fun <T> fromJson(json: String?, cls: Class<T>): T? {
        // JSONTokener reads only the first value of the text; any exception during parsing or
        // reflection is logged and turns into null.
        if (json.isNullOrBlank()) return null
        return try {
            @Suppress("UNCHECKED_CAST")
            fromJsonValue(JSONTokener(json).nextValue(), cls) as T?
        } catch (e: Exception) {
            LogUtil2.error("JsonUtils", "fromJson ${cls.simpleName}: ${e.message}")
            null
        }
    }

    // ───────────── writing ─────────────

    private fun toJsonValue(obj: Any?): Any = when (obj) {
        // Map entries with a null key or value are skipped and keys go through toString, while
        // null elements of lists and arrays stay as JSON null; Float and other Number types such
        // as BigDecimal are written as Double.
        null -> JSONObject.NULL
        is JSONObject, is JSONArray, is String, is Boolean, is Int, is Long, is Double, is Short, is Byte -> obj
        is Float -> obj.toDouble()
        is Number -> obj.toDouble()
        is Char -> obj.toString()
        is Enum<*> -> obj.name
        is Map<*, *> -> JSONObject().also { json ->
            obj.forEach { (k, v) -> if (k != null && v != null) json.put(k.toString(), toJsonValue(v)) }
        }
        is Iterable<*> -> JSONArray().also { array -> obj.forEach { array.put(toJsonValue(it)) } }
        is Array<*> -> JSONArray().also { array -> obj.forEach { array.put(toJsonValue(it)) } }
        is IntArray -> JSONArray().also { array -> obj.forEach { array.put(it) } }
        is LongArray -> JSONArray().also { array -> obj.forEach { array.put(it) } }
        is DoubleArray -> JSONArray().also { array -> obj.forEach { array.put(it) } }
        is FloatArray -> JSONArray().also { array -> obj.forEach { array.put(it.toDouble()) } }
        is BooleanArray -> JSONArray().also { array -> obj.forEach { array.put(it) } }
        else -> JSONObject().also { json ->
            for (field in modelFields(obj.javaClass)) {
                // Nested model values recurse through toJsonValue, so their fields follow the same
                // rules.
                val value = field.get(obj) ?: continue
                json.put(keyOf(field), toJsonValue(value))
            }
        }
    }

    // ───────────── reading ─────────────

    private fun fromJsonValue(value: Any?, type: Type): Any? {
        // A missing value or JSON null becomes null whatever the target type.
        if (value == null || value == JSONObject.NULL) return null
        val raw = rawClass(type)
        return when {
            raw == String::class.java -> value as? String ?: value.toString()
            // Numbers are truncated, so 12.9 gives 12; strings are trimmed and parsed, so " 42 "
            // gives 42 and "abc" gives null.
            raw == Int::class.javaPrimitiveType || raw == Int::class.javaObjectType ->
                (value as? Number)?.toInt() ?: value.toString().trim().toIntOrNull()
            raw == Long::class.javaPrimitiveType || raw == Long::class.javaObjectType ->
                (value as? Number)?.toLong() ?: value.toString().trim().toLongOrNull()
            raw == Double::class.javaPrimitiveType || raw == Double::class.javaObjectType ->
                (value as? Number)?.toDouble() ?: value.toString().trim().toDoubleOrNull()
            raw == Float::class.javaPrimitiveType || raw == Float::class.javaObjectType ->
                (value as? Number)?.toFloat() ?: value.toString().trim().toFloatOrNull()
            raw == Short::class.javaPrimitiveType || raw == Short::class.javaObjectType ->
                (value as? Number)?.toShort() ?: value.toString().trim().toShortOrNull()
            // A number counts as true when toInt is non-zero, so 0.5 gives false; a string counts
            // only when it is "true" or "1", so "yes" and "TRUE" give false.
            raw == Boolean::class.javaPrimitiveType || raw == Boolean::class.javaObjectType ->
                when (value) {
                    is Boolean -> value
                    is Number -> value.toInt() != 0
                    else -> value.toString().trim().let { it == "true" || it == "1" }
                }
            raw.isEnum -> enumValue(raw, value)
            // A value that is not an array gives null; a Set target gets a LinkedHashSet that
            // keeps JSON order, and any other collection gets an ArrayList.
            Collection::class.java.isAssignableFrom(raw) -> {
                val array = value as? JSONArray ?: return null
                val elementType = typeArgument(type, 0)
                val out: MutableCollection<Any?> =
                    if (Set::class.java.isAssignableFrom(raw)) LinkedHashSet() else ArrayList()
                for (i in 0 until array.length()) out.add(fromJsonValue(array.opt(i), elementType))
                out
            }
            // Map keys stay strings, and values are read with the map's second type argument.
            Map::class.java.isAssignableFrom(raw) -> {
                val obj = value as? JSONObject ?: return null
                val valueType = typeArgument(type, 1)
                val out = LinkedHashMap<String, Any?>()
                obj.keys().forEach { key -> out[key] = fromJsonValue(obj.opt(key), valueType) }
                out
            }
            // Any receives plain maps, lists and scalars rather than org.json objects.
            raw == Any::class.java -> plain(value)
            raw == JSONObject::class.java || raw == JSONArray::class.java -> value
            // Arrays, and primitives not handled above such as byte and char, give null.
            raw.isArray || raw.isPrimitive -> null
            // Only a JSON object can fill a model; any other value for a model type gives null.
            value is JSONObject -> readObject(value, raw)
            else -> null
        }
    }

    private fun readObject(json: JSONObject, cls: Class<*>): Any {
        val instance = newInstance(cls)
        for (field in modelFields(cls)) {
            val key = keyOf(field)
            // A key absent from the JSON leaves whatever the constructor set, while a key present
            // with JSON null sets a reference field to null.
            if (!json.has(key)) continue
            val value = fromJsonValue(json.opt(key), field.genericType)
            // Field.set cannot store null into a primitive field, so {"age": null} leaves an int
            // age as it was.
            if (value == null && field.type.isPrimitive) continue
            field.set(instance, value)
        }
        return instance
    }

    private fun enumValue(raw: Class<*>, value: Any): Any? {
        val constants = raw.enumConstants ?: return null
        // A number picks by declaration index, so 1 gives the second constant and an index out of
        // range gives null; a name must match exactly, case included.
        if (value is Number) return constants.getOrNull(value.toInt())
        return constants.firstOrNull { (it as Enum<*>).name == value.toString() }
    }

    /** org.json values as plain maps, lists and scalars. */
    private fun plain(value: Any?): Any? = when (value) {
        // Object keys keep the order that keys() returns; arrays become lists.
        null, JSONObject.NULL -> null
        is JSONObject -> LinkedHashMap<String, Any?>().also { map ->
            value.keys().forEach { key -> map[key] = plain(value.opt(key)) }
        }
        is JSONArray -> (0 until value.length()).map { plain(value.opt(it)) }
        else -> value
    }

    // ───────────── reflection ─────────────

    private val fieldCache = java.util.concurrent.ConcurrentHashMap<Class<*>, List<Field>>()

    /** Instance fields of the class and its superclasses, most basic class first. */
    private fun modelFields(cls: Class<*>): List<Field> = fieldCache.getOrPut(cls) {
        // Walks from cls up through its superclasses, stopping before Object, then reverses the
        // chain, so for B extending A the fields of A come first; within one class the order is
        // whatever getDeclaredFields returns.
        val chain = generateSequence(cls) { it.superclass }
            .takeWhile { it != Any::class.java }
            .toList()
            .asReversed()
        chain.flatMap { c ->
            c.declaredFields.filter {
                // Static, transient and synthetic fields are left out; the rest are made
                // accessible so private fields can be read and set.
                !Modifier.isStatic(it.modifiers) && !Modifier.isTransient(it.modifiers) && !it.isSynthetic
            }
        }.onEach { it.isAccessible = true }
    }

    /**
     * The annotation's value takes precedence over the field's own name.
     */
    private fun keyOf(field: Field): String =
        field.getAnnotation(JsonFieldName::class.java)?.value ?: field.name

    /**
     * Parameterized types reduce to their raw class, wildcards to their first upper bound, generic
     * arrays to the matching array class, and anything else, such as a type variable, to Any.
     */
    private fun rawClass(type: Type): Class<*> = when (type) {
        is Class<*> -> type
        is ParameterizedType -> rawClass(type.rawType)
        is WildcardType -> rawClass(type.upperBounds.firstOrNull() ?: Any::class.java)
        is GenericArrayType -> java.lang.reflect.Array.newInstance(rawClass(type.genericComponentType), 0).javaClass
        else -> Any::class.java
    }

    private fun typeArgument(type: Type, index: Int): Type {
        // A type that is not parameterized gives Any, so a raw List field yields elements read by
        // plain; a missing index falls back to the last argument, and a wildcard to its upper
        // bound.
        val args = (type as? ParameterizedType)?.actualTypeArguments ?: return Any::class.java
        val arg = args.getOrNull(index) ?: args.lastOrNull() ?: return Any::class.java
        return if (arg is WildcardType) arg.upperBounds.firstOrNull() ?: Any::class.java else arg
    }

    /**
     * A no-argument constructor when the class has one (a Kotlin class whose properties all have
     * defaults); otherwise the instance is allocated without running a constructor.
     */
    private fun newInstance(cls: Class<*>): Any {
        // Other failures, such as an exception thrown by the constructor, propagate to fromJson,
        // which logs them and returns null.
        try {
            val constructor = cls.getDeclaredConstructor()
            constructor.isAccessible = true
            return constructor.newInstance()
        } catch (e: NoSuchMethodException) {
            // allocateInstance runs no constructor or initializer, so fields start at 0, false or
            // null instead of their declared defaults.
            val unsafeClass = Class.forName("sun.misc.Unsafe")
            val unsafeField = unsafeClass.getDeclaredField("theUnsafe")
            unsafeField.isAccessible = true
            val unsafe = unsafeField.get(null)
            return unsafeClass.getMethod("allocateInstance", Class::class.java).invoke(unsafe, cls)!!
        }
    }
}
