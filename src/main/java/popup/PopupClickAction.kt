package popup

import com.braravel.driver.data.response.PopupListResponse

/**
 * What happens when the driver taps one operations popup (FullActivityView's pages).
 */
interface PopupClickAction {
    /**
     * Gets the tapped popup's data; the implementer decides what the tap opens.
     */
    fun onPopupClick(data: PopupListResponse.PopupData)
}
