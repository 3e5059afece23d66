package com.baidu.mapapi.map;

/**
 * Stand-in for the Baidu map SDK's icon handle: names where the image comes from (a drawable id
 * or an asset name); the stand-in map draws nothing, so the image is never decoded.
 */
public class BitmapDescriptor {
    private final int resourceId;
    private final String assetName;

    BitmapDescriptor(int resourceId, String assetName) {
        this.resourceId = resourceId;
        this.assetName = assetName;
    }

    @Override
    public String toString() {
        return assetName != null ? "asset:" + assetName : "resource:" + resourceId;
    }
}
