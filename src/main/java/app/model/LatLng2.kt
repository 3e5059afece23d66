/*
 * Coordinate pair under JSON names lat and lng, defaulting to 0.0.
 */
package app.model

import app.json.JsonFieldName

class LatLng2(
    @JsonFieldName("lat")
    private var lat: Double = 0.0,

    @JsonFieldName("lng")
    private var lng: Double = 0.0
)
