package app.json

/**
 * JSON key of a model field. JsonUtils reads and writes the field under this key; a field without
 * it is read and written under its own name.
 */
@Target(AnnotationTarget.FIELD)
@Retention(AnnotationRetention.RUNTIME)
annotation class JsonFieldName(val value: String)
