package com.baidu.platform.comapi.basestruct;

/**
 * Stand-in for the Baidu map SDK's geographic point: a latitude and a longitude, in whatever
 * coordinate type the code that made it used (degrees, or Mercator y and x from CoordUtil.ll2mc).
 */
public class GeoPoint {
    private double latitude;
    private double longitude;

    public GeoPoint(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    @Override
    public String toString() {
        return "GeoPoint{latitude=" + latitude + ", longitude=" + longitude + "}";
    }
}
