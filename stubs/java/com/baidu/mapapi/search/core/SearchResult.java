package com.baidu.mapapi.search.core;

/** Stand-in for the Baidu search SDK's result base: the error code of a search. */
public class SearchResult {
    /**
     * The SDK's ERRORNO has more codes, such as NETWORK_ERROR; this stub has only these two.
     */
    public enum ERRORNO {
        NO_ERROR,
        RESULT_NOT_FOUND
    }

    public ERRORNO error = ERRORNO.NO_ERROR;
}
