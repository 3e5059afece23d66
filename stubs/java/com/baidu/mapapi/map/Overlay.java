package com.baidu.mapapi.map;

/** Stand-in for the Baidu map SDK's overlay base: belongs to the BaiduMap it was added to. */
public abstract class Overlay {
    BaiduMap map;

    public void remove() {
        if (map != null) {
            map.removeOverlay(this);
            map = null;
        }
    }
}
