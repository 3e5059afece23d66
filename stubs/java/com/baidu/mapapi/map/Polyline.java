package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the Baidu map SDK's polyline overlay: its points and line style. */
public class Polyline extends Overlay {
    private List<LatLng> points;
    private final int width;
    private final int color;
    private final boolean dottedLine;
    private final PolylineDottedLineType dottedLineType;

    Polyline(List<LatLng> points, int width, int color, boolean dottedLine, PolylineDottedLineType dottedLineType) {
        this.points = new ArrayList<>(points);
        this.width = width;
        this.color = color;
        this.dottedLine = dottedLine;
        this.dottedLineType = dottedLineType;
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public void setPoints(List<LatLng> points) {
        // Any list is kept here, even an empty one; the Baidu SDK rejects fewer than two points.
        this.points = new ArrayList<>(points);
    }
}
