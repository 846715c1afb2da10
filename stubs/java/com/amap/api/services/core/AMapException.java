// Stand-in for the AMap SDK class AMapException, written from the app's callers: the search
// result code that means success.
package com.amap.api.services.core;

public class AMapException {
    public static final int CODE_AMAP_SUCCESS = 1000;
}
