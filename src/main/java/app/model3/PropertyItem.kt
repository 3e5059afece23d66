/*
 * JSON-mapped property entry; all four fields are read-only, and name and value may be null.
 */
package app.model3

import app.json.JsonFieldName

class PropertyItem(
    @field:JsonFieldName("type") val type: Int,
    @field:JsonFieldName("name") val name: String?,
    @field:JsonFieldName("value") val value: String?,
    @field:JsonFieldName("subType") val subType: Int
)
