/*
 * Maps a KClass to its boxed Java class: Int::class, whose java is the primitive int, gives
 * java.lang.Integer, and String::class comes back unchanged.
 */
package app.reflect

import kotlin.reflect.KClass

/**
 * The when keys are the names Java gives to primitive classes, and the final cast to Class<T> is
 * unchecked.
 */
fun <T : Any> KClass<T>.toJavaObjectType(): Class<T> =
    if (!java.isPrimitive) java else when (java.name) {
        "int" -> Int::class.javaObjectType
        "long" -> Long::class.javaObjectType
        "short" -> Short::class.javaObjectType
        "byte" -> Byte::class.javaObjectType
        "boolean" -> Boolean::class.javaObjectType
        "char" -> Char::class.javaObjectType
        "float" -> Float::class.javaObjectType
        "double" -> Double::class.javaObjectType
        "void" -> Void::class.javaObjectType
        else -> java // 容错处理
    } as Class<T>
