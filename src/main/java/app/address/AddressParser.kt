/*
 * Wraps each URL in an unselected UrlModel named by the text after its last dot: "a.b.com" gets
 * "com", and a string with no dot names itself.
 */
package app.address

import com.braravel.driver.developer.net.ReplaceUrlResponse

object AddressParser {

@JvmStatic
fun toUrlModels(urls: List<String>): MutableList<ReplaceUrlResponse.UrlModel> =
    urls.map {
        ReplaceUrlResponse.UrlModel(
            url = it,
            name = it.substringAfterLast("."),
            isSelected = false
        )
    }.toMutableList()
}
