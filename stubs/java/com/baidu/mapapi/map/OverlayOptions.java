package com.baidu.mapapi.map;

/** Stand-in for the Baidu map SDK's overlay options base: each kind builds its overlay. */
public abstract class OverlayOptions {
    abstract Overlay createOverlay();
}
