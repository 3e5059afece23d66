package app.util

/**
 * 通用型安全比较工具类。
 *
 */
object ComparableUtils {

    /**
     * 安全地比较两个泛型的可比较对象，正确处理 null 值。
     *
     *  null 被认为比任何非 null 值都“小”。
     *  两个 null 值是相等的。
     *  当两个对象都不为 null 时，使用它们的 compareTo 方法进行比较。
     *
     * @param a 第一个待比较对象。
     * @param b 第二个待比较对象。
     * @return 如果 a < b，返回一个负数；如果 a > b，返回一个正数；如果 a == b，返回 0。
     */
    @JvmStatic
    fun <T : Comparable<*>> compareNullable(a: T?, b: T?): Int {
        // 如果两个值是同一个引用（包括都是null的情况），则它们相等
        if (a === b) {
            // This identity check also covers the case where both values are null.
            return 0
        }
        // 如果a为null，b不为null，则a更小
        if (a == null) {
            // The result is exactly -1 or 1, not a magnitude, when only one side is null.
            return -1
        }
        // 如果b为null，a不为null，则a更大
        if (b == null) {
            return 1
        }
        // 两个值都不为null，使用标准的compareTo方法进行比较
        @Suppress("UNCHECKED_CAST")
        return (a as Comparable<Any>).compareTo(b)
    }
}
