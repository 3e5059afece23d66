package com.baidu.mapapi.map;

/** Stand-in for the Baidu map SDK's dotted-line styles. */
public enum PolylineDottedLineType {
    DOTTED_LINE_SQUARE,
    DOTTED_LINE_CIRCLE
}
