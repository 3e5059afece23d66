package com.baidu.location;

import android.os.Bundle;

/**
 * Stand-in for the Baidu location SDK's location result. LocationClient fills it from
 * StandInPosition; fields the stand-in has no source for keep their defaults.
 */
public class BDLocation {
    /** A fix from the position source. */
    public static final int TypeGpsLocation = 61;
    /** No fix: the position source gave nothing usable. */
    public static final int TypeCriteriaException = 62;

    private int locType = TypeCriteriaException;
    private double latitude = Double.MIN_VALUE;
    private double longitude = Double.MIN_VALUE;
    private String coorType;
    private float speed;
    private float radius;
    private float direction;
    private int satelliteNumber;
    private String buildingID;
    private String floor;
    private boolean parkAvailable;
    private boolean indoorLocMode;
    private int userIndoorState;
    private String networkLocationType;
    private double altitude;
    private String province;
    private String city;
    private String cityCode;
    private String district;
    private String addrStr;
    private String roadLocString;
    private double gpsBiasProb;
    private int traffic;
    private boolean trafficStation;
    private float trafficConfidence;
    private float trafficSkipProb;
    private Bundle extraInfo;
    private double mockGpsProbability;
    private String time;
    private String town;
    private String street;
    private String poiRegion;

    public int getLocType() { return locType; }
    public void setLocType(int locType) { this.locType = locType; }
    public double getLatitude() { return latitude; }
    public void setLatitude(double latitude) { this.latitude = latitude; }
    public double getLongitude() { return longitude; }
    public void setLongitude(double longitude) { this.longitude = longitude; }
    public String getCoorType() { return coorType; }
    public void setCoorType(String coorType) { this.coorType = coorType; }
    public float getSpeed() { return speed; }
    public void setSpeed(float speed) { this.speed = speed; }
    public float getRadius() { return radius; }
    public void setRadius(float radius) { this.radius = radius; }
    public float getDirection() { return direction; }
    public void setDirection(float direction) { this.direction = direction; }
    public int getSatelliteNumber() { return satelliteNumber; }
    public String getBuildingID() { return buildingID; }
    public String getFloor() { return floor; }
    public boolean isParkAvailable() { return parkAvailable; }
    public boolean isIndoorLocMode() { return indoorLocMode; }
    public int getUserIndoorState() { return userIndoorState; }
    public String getNetworkLocationType() { return networkLocationType; }
    /**
     * Altitude stays 0.0 in this stub because nothing sets it, while the SDK reports a measured
     * altitude when the option asks for one.
     */
    public double getAltitude() { return altitude; }
    /**
     * Province, district, town and street have no setter here and stay null; the SDK fills them
     * when an address is asked for, but this client sets only city, city code and address string.
     */
    public String getProvince() { return province; }
    public String getCity() { return city; }
    public void setCity(String city) { this.city = city; }
    public String getCityCode() { return cityCode; }
    public void setCityCode(String cityCode) { this.cityCode = cityCode; }
    public String getDistrict() { return district; }
    public String getAddrStr() { return addrStr; }
    public void setAddrStr(String addrStr) { this.addrStr = addrStr; }
    public String getRoadLocString() { return roadLocString; }
    public double getGpsBiasProb() { return gpsBiasProb; }
    public int getTraffic() { return traffic; }
    public boolean isTrafficStation() { return trafficStation; }
    public float getTrafficConfidence() { return trafficConfidence; }
    public float getTrafficSkipProb() { return trafficSkipProb; }
    public Bundle getExtraInfo() { return extraInfo; }
    public double getMockGpsProbability() { return mockGpsProbability; }
    public String getTime() { return time; }
    public void setTime(String time) { this.time = time; }
    public String getTown() { return town; }
    public String getStreet() { return street; }
    public String getPoiRegion() { return poiRegion; }
}
