/*
 * A mutable holder: each setter stores its value as given, with no checks or unit conversion, and
 * each getter returns it unchanged. Several getters have no setter of their own and read a shared
 * field instead. clone gives a field-by-field copy: primitive fields and the coordinate type
 * become independent, while extraInfo stays shared. toString prints only a subset of the fields.
 */
package com.braravel.driver.location;

import android.os.Bundle;

import androidx.annotation.NonNull;

/**
 * The app's last location, filled by KyLinLocationManager from each location result. Times are in
 * seconds. Some callers read a value under another name: angle and bearing are the direction, the
 * accuracy is the radius, and the city id is the city code.
 */
public class LocationData implements Cloneable {
    private String locationId;
    /**
     * An int copied from the location result with no mapping; toString prints it as a number.
     */
    private int locType;
    /**
     * Latitude and longitude start at 0.0, so an object that was never filled reports the point
     * 0,0 rather than an empty value.
     */
    private double latitude;
    private double longitude;
    /**
     * Names the coordinate system of latitude and longitude; it stays null until setCoordType is
     * called, and toString then prints null.
     */
    private KyLinLocationChangeListener.CoordType coordType;
    private float speed;
    /**
     * getRadius and getAccuracy both read this field, so setRadius is the only way to change what
     * getAccuracy returns.
     */
    private float radius;
    /**
     * getDirection, getAngle and getBearing all read this one field, so a single setDirection call
     * changes all three.
     */
    private float direction;
    private int satelliteNumber;
    private double altitude;
    private String buildingId;
    private String floor;
    private boolean parkAvailable;
    private boolean indoorLocMode;
    private int userIndoorState;
    private String networkLocationType;
    private String province;
    private String city;
    /**
     * getCityId has no setter and returns this field, so setCityCode also sets what getCityId
     * reports.
     */
    private String cityCode;
    private String district;
    private String town;
    private String street;
    private String address;
    private String roadLocString;
    private String poiRegion;
    private double gpsBiasProb;
    private int traffic;
    private boolean trafficStation;
    private float trafficConfidence;
    private float trafficSkipProb;
    /**
     * Stored by reference: clone copies the reference, so the copy and the original see the same
     * Bundle contents.
     */
    private Bundle extraInfo;
    private double mockGpsProbability;
    /**
     * Both times keep whatever value the caller passes and default to 0 until set; toString prints
     * them as is.
     */
    private long locationTime;
    private long updateTime;

    public String getLocationId() { return locationId; }
    public void setLocationId(String locationId) { this.locationId = locationId; }
    public int getLocType() { return locType; }
    public void setLocType(int locType) { this.locType = locType; }
    public double getLatitude() { return latitude; }
    public void setLatitude(double latitude) { this.latitude = latitude; }
    public double getLongitude() { return longitude; }
    public void setLongitude(double longitude) { this.longitude = longitude; }
    public KyLinLocationChangeListener.CoordType getCoordType() { return coordType; }
    public void setCoordType(KyLinLocationChangeListener.CoordType coordType) { this.coordType = coordType; }
    public float getSpeed() { return speed; }
    public void setSpeed(float speed) { this.speed = speed; }
    public float getRadius() { return radius; }
    public void setRadius(float radius) { this.radius = radius; }
    /**
     * getAccuracy has no setter of its own; its value comes from setRadius.
     */
    public float getAccuracy() { return radius; }
    public float getDirection() { return direction; }
    public void setDirection(float direction) { this.direction = direction; }
    /**
     * getAngle and getBearing return direction unchanged, with no conversion between them.
     */
    public float getAngle() { return direction; }
    public float getBearing() { return direction; }
    public int getSatelliteNumber() { return satelliteNumber; }
    public void setSatelliteNumber(int satelliteNumber) { this.satelliteNumber = satelliteNumber; }
    public double getAltitude() { return altitude; }
    public void setAltitude(double altitude) { this.altitude = altitude; }
    public String getBuildingId() { return buildingId; }
    public void setBuildingId(String buildingId) { this.buildingId = buildingId; }
    public String getFloor() { return floor; }
    public void setFloor(String floor) { this.floor = floor; }
    public boolean isParkAvailable() { return parkAvailable; }
    public void setParkAvailable(boolean parkAvailable) { this.parkAvailable = parkAvailable; }
    public boolean isIndoorLocMode() { return indoorLocMode; }
    public void setIndoorLocMode(boolean indoorLocMode) { this.indoorLocMode = indoorLocMode; }
    public int getUserIndoorState() { return userIndoorState; }
    public void setUserIndoorState(int userIndoorState) { this.userIndoorState = userIndoorState; }
    public String getNetworkLocationType() { return networkLocationType; }
    public void setNetworkLocationType(String networkLocationType) { this.networkLocationType = networkLocationType; }
    public String getProvince() { return province; }
    public void setProvince(String province) { this.province = province; }
    public String getCity() { return city; }
    public void setCity(String city) { this.city = city; }
    public String getCityCode() { return cityCode; }
    public void setCityCode(String cityCode) { this.cityCode = cityCode; }
    /**
     * getCityId returns cityCode, so the city id and the city code are always equal.
     */
    public String getCityId() { return cityCode; }
    public String getDistrict() { return district; }
    public void setDistrict(String district) { this.district = district; }
    public String getTown() { return town; }
    public void setTown(String town) { this.town = town; }
    public String getStreet() { return street; }
    public void setStreet(String street) { this.street = street; }
    public String getAddress() { return address; }
    public void setAddress(String address) { this.address = address; }
    public String getRoadLocString() { return roadLocString; }
    public void setRoadLocString(String roadLocString) { this.roadLocString = roadLocString; }
    public String getPoiRegion() { return poiRegion; }
    public void setPoiRegion(String poiRegion) { this.poiRegion = poiRegion; }
    public double getGpsBiasProb() { return gpsBiasProb; }
    public void setGpsBiasProb(double gpsBiasProb) { this.gpsBiasProb = gpsBiasProb; }
    public int getTraffic() { return traffic; }
    public void setTraffic(int traffic) { this.traffic = traffic; }
    public boolean isTrafficStation() { return trafficStation; }
    public void setTrafficStation(boolean trafficStation) { this.trafficStation = trafficStation; }
    public float getTrafficConfidence() { return trafficConfidence; }
    public void setTrafficConfidence(float trafficConfidence) { this.trafficConfidence = trafficConfidence; }
    public float getTrafficSkipProb() { return trafficSkipProb; }
    public void setTrafficSkipProb(float trafficSkipProb) { this.trafficSkipProb = trafficSkipProb; }
    public Bundle getExtraInfo() { return extraInfo; }
    public void setExtraInfo(Bundle extraInfo) { this.extraInfo = extraInfo; }
    public double getMockGpsProbability() { return mockGpsProbability; }
    public void setMockGpsProbability(double mockGpsProbability) { this.mockGpsProbability = mockGpsProbability; }
    public long getLocationTime() { return locationTime; }
    public void setLocationTime(long locationTime) { this.locationTime = locationTime; }
    public long getUpdateTime() { return updateTime; }
    public void setUpdateTime(long updateTime) { this.updateTime = updateTime; }

    /** A copy whose coordinates can be replaced without touching this one. */
    @NonNull
    @Override
    public LocationData clone() {
        // Object.clone copies each field. Setting the latitude on the copy leaves this object
        // unchanged, but extraInfo still points to the same Bundle in both.
        try {
            return (LocationData) super.clone();
        } catch (CloneNotSupportedException e) {
            // The class implements Cloneable, so super.clone does not throw here; the
            // AssertionError only turns the checked exception into an unchecked one.
            throw new AssertionError(e);
        }
    }

    @NonNull
    @Override
    public String toString() {
        // Prints the location type, position, coordinate type, speed, direction, radius, city,
        // address and both times, and leaves the other fields out. coordType prints through
        // CoordType.toString, so CoordType_GCJ02 appears as gcj02.
        return "LocationData{locType=" + locType + ", latitude=" + latitude + ", longitude=" + longitude
                + ", coordType=" + coordType + ", speed=" + speed + ", direction=" + direction
                + ", radius=" + radius + ", city=" + city + ", address=" + address
                + ", locationTime=" + locationTime + ", updateTime=" + updateTime + "}";
    }
}
