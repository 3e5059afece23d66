package com.baidu.platform.comapi.location;

import com.baidu.platform.comapi.basestruct.Point;

/**
 * Stand-in for the Baidu SDK's coordinate converter. BD09MC here is the spherical Mercator
 * projection of BD09LL (the stand-ins' own planar form; CoordUtil uses the same one, so distances
 * come out right); BD09LL to GCJ02 is the published offset formula. Also holds the great-circle
 * distance and bearing that the location and navigation stand-ins share.
 */
public final class CoordinateUtil {
    /** Sphere radius of the Mercator projection, metres. */
    public static final double MERCATOR_RADIUS = 6378137.0;
    /** Mean earth radius for great-circle distances, metres. */
    public static final double EARTH_RADIUS = 6371008.8;
    private static final double MAX_LATITUDE = 85.05112878;
    private static final double X_PI = Math.PI * 3000.0 / 180.0;

    private CoordinateUtil() {
    }

    /** BD09LL degrees to BD09MC metres: x from longitude, y from latitude. */
    public static Point bd09llTobd09mc(double lng, double lat) {
        double clamped = Math.max(-MAX_LATITUDE, Math.min(MAX_LATITUDE, lat));
        double x = Math.toRadians(lng) * MERCATOR_RADIUS;
        double y = Math.log(Math.tan(Math.PI / 4 + Math.toRadians(clamped) / 2)) * MERCATOR_RADIUS;
        return new Point(x, y);
    }

    /** BD09MC metres back to BD09LL: x is the longitude, y the latitude, in degrees. */
    public static Point bd09mcTobd09ll(double x, double y) {
        double lng = Math.toDegrees(x / MERCATOR_RADIUS);
        double lat = Math.toDegrees(2 * Math.atan(Math.exp(y / MERCATOR_RADIUS)) - Math.PI / 2);
        return new Point(lng, lat);
    }

    /** BD09LL to GCJ02: x is the longitude, y the latitude, in degrees. */
    public static Point bd09llTogcj02ll(double lng, double lat) {
        double x = lng - 0.0065;
        double y = lat - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * X_PI);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * X_PI);
        return new Point(z * Math.cos(theta), z * Math.sin(theta));
    }

    /** Great-circle (haversine) distance in metres between two points given in degrees. */
    public static double distance(double lat1, double lng1, double lat2, double lng2) {
        double phi1 = Math.toRadians(lat1);
        double phi2 = Math.toRadians(lat2);
        double dPhi = phi2 - phi1;
        double dLambda = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dPhi / 2) * Math.sin(dPhi / 2)
                + Math.cos(phi1) * Math.cos(phi2) * Math.sin(dLambda / 2) * Math.sin(dLambda / 2);
        return 2 * EARTH_RADIUS * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** Initial bearing in degrees clockwise from north, 0 to 360, from the first point to the second. */
    public static double bearing(double lat1, double lng1, double lat2, double lng2) {
        double phi1 = Math.toRadians(lat1);
        double phi2 = Math.toRadians(lat2);
        double dLambda = Math.toRadians(lng2 - lng1);
        double y = Math.sin(dLambda) * Math.cos(phi2);
        double x = Math.cos(phi1) * Math.sin(phi2) - Math.sin(phi1) * Math.cos(phi2) * Math.cos(dLambda);
        return (Math.toDegrees(Math.atan2(y, x)) + 360.0) % 360.0;
    }
}
