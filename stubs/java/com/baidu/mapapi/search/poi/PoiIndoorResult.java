package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

/** Stand-in for the Baidu search SDK's result type of the same name; the stand-in never sends one. */
public class PoiIndoorResult extends SearchResult {
}
