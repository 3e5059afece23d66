package com.baidu.mapapi.model;

import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.location.CoordinateUtil;

/**
 * Stand-in for the Baidu map SDK's coordinate helper. ll2mc projects BD09LL to the stand-ins'
 * BD09MC (spherical Mercator, see CoordinateUtil); getDistance takes two BD09MC points, turns
 * them back into degrees and returns the great-circle distance between them in metres.
 */
public final class CoordUtil {
    private CoordUtil() {
    }

    /** BD09LL to BD09MC: the GeoPoint's latitude is the Mercator y, its longitude the x. */
    public static GeoPoint ll2mc(LatLng latLng) {
        Point mc = CoordinateUtil.bd09llTobd09mc(latLng.longitude, latLng.latitude);
        return new GeoPoint(mc.getDoubleY(), mc.getDoubleX());
    }

    public static double getDistance(Point p1, Point p2) {
        Point ll1 = CoordinateUtil.bd09mcTobd09ll(p1.getDoubleX(), p1.getDoubleY());
        Point ll2 = CoordinateUtil.bd09mcTobd09ll(p2.getDoubleX(), p2.getDoubleY());
        return CoordinateUtil.distance(ll1.getDoubleY(), ll1.getDoubleX(), ll2.getDoubleY(), ll2.getDoubleX());
    }
}
