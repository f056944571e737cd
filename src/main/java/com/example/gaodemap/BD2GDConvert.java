package com.example.gaodemap;

import android.content.Context;

import com.amap.api.maps.model.LatLng;

/**
 * 百度坐标(BD-09) 转 高德坐标(GCJ-02)
 */
public final class BD2GDConvert {

    private static final double X_PI = Math.PI * 3000.0 / 180.0;

    private BD2GDConvert() {
    }

    /**
     * 百度坐标转高德坐标: 去掉 BD-09 在 GCJ-02 上加的偏移
     *
     * @param context 未使用, 换算只靠公式
     * @param bdLatLng 百度坐标
     * @return 高德坐标
     */
    public static LatLng bd2gd(Context context, LatLng bdLatLng) {
        double x = bdLatLng.longitude - 0.0065;
        double y = bdLatLng.latitude - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * X_PI);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * X_PI);
        return new LatLng(z * Math.sin(theta), z * Math.cos(theta));
    }
}
