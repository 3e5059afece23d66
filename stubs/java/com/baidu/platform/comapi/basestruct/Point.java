package com.baidu.platform.comapi.basestruct;

/**
 * Stand-in for the Baidu map SDK's planar point: x and y, in Mercator metres (BD09MC) where the
 * SDK uses it for distances, or longitude and latitude where a converter returns degrees.
 */
public class Point {
    private double x;
    private double y;

    public Point(double x, double y) {
        this.x = x;
        this.y = y;
    }

    public double getDoubleX() {
        return x;
    }

    public double getDoubleY() {
        return y;
    }

    @Override
    public String toString() {
        return "Point{x=" + x + ", y=" + y + "}";
    }
}
