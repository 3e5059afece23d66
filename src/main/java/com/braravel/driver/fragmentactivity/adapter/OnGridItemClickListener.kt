/*
 * Callback that DriverInfoAdapter calls with the tapped grid item.
 */
package com.braravel.driver.fragmentactivity.adapter

import com.braravel.driver.data.response.DriverInfoResponse.GridItem

interface OnGridItemClickListener {
    fun onItemClick(item: GridItem)
}
