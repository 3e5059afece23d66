/*
 * JSON-mapped image entry; imageUrl is private, so only name and type can be read.
 */
package app.model3

import app.json.JsonFieldName

class ImageItem(
    @field:JsonFieldName("name") val name: String?,
    @field:JsonFieldName("imageUrl") private val imageUrl: String?,
    @field:JsonFieldName("type") val type: Int
) {

}
