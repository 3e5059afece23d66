package com.baidu.navisdk.adapter.struct;

/**
 * Stand-in for the Baidu navigation SDK's guidance position, reported to IBNaviListener while
 * professional guidance runs: degrees (BD09LL), speed in m/s, direction in degrees from north,
 * time in ms.
 */
public class BNaviLocation {
    public double latitude;
    public double longitude;
    public float speed;
    public float direction;
    public double altitude;
    public float accuracy;
    public long time;
}
