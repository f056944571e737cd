// Stand-in for AMap (no map renderer, no location device, no AMap server). Result codes of the
// search services.
package com.amap.api.services.core;

public class AMapException extends Exception {

    /** 请求成功 */
    public static final int CODE_AMAP_SUCCESS = 1000;

    public AMapException(String message) {
        super(message);
    }
}
