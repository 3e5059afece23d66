/*
 * Mutable order-list filter compared by value on status, year and month, which equals, hashCode
 * and toString all use.
 */
package app.model3

class OrderListFilterModel(
    var status: String,
    var year: String,
    var month: String
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OrderListFilterModel) return false

        if (status != other.status) return false
        if (year != other.year) return false
        if (month != other.month) return false

        return true
    }

    /**
     * Mixes the fields with the usual multiplier 31. Because they are var, changing one while the
     * object is a map key or set member leaves it under its old hash.
     */
    override fun hashCode(): Int {
        var result = status.hashCode()
        result = 31 * result + year.hashCode()
        result = 31 * result + month.hashCode()
        return result
    }

    override fun toString(): String {
        return "OrderListFilterModel(status=$status, year=$year, month=$month)"
    }
}
