/*
 * Card data with title and subtitle required; imageUrl defaults to an empty string and isListening
 * to false.
 */
package app.model

import app.json.JsonFieldName

class ListeningCard(
    @JsonFieldName("title")
    val title: String,
    @JsonFieldName("subtitle")
    val subtitle: String,
    @JsonFieldName("imageUrl")
    private val imageUrl: String? = "",
    @JsonFieldName("isListening")
    val isListening: Boolean = false
)
