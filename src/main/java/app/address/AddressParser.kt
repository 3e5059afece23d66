package app.address

import com.braravel.driver.developer.net.ReplaceUrlResponse

object AddressParser {

@JvmStatic
fun toUrlModels(urls: List<String>): List<ReplaceUrlResponse.UrlModel> =
    urls.map {
        ReplaceUrlResponse.UrlModel(
            url = it,
            name = it.substringAfterLast("."),
            isSelected = false
        )
    }
}
