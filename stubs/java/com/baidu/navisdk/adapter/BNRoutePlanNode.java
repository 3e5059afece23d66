package com.baidu.navisdk.adapter;

/**
 * Stand-in for the Baidu navigation SDK's route node: a named point in BD09LL degrees (the
 * coordinate type of the stand-in position, see com.baidu.location.StandInPosition).
 */
public class BNRoutePlanNode {
    private final double latitude;
    private final double longitude;
    private final String name;

    private BNRoutePlanNode(double latitude, double longitude, String name) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.name = name;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return "BNRoutePlanNode{latitude=" + latitude + ", longitude=" + longitude + ", name=" + name + "}";
    }

    public static class Builder {
        private double latitude;
        private double longitude;
        private String name;

        public Builder latitude(double latitude) {
            this.latitude = latitude;
            return this;
        }

        public Builder longitude(double longitude) {
            this.longitude = longitude;
            return this;
        }

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        public BNRoutePlanNode build() {
            return new BNRoutePlanNode(latitude, longitude, name);
        }
    }
}
