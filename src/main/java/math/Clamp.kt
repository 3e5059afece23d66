package math

/** Keeps a size at or below [max]. */
fun Int.clamp(max: Int): Int = coerceAtMost(max)
