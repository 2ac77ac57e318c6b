/*
 * Holds one shared AMap client at a time. Each start tears down any earlier client, then
 * configures a single high-accuracy fix with address lookup and reports the result through the
 * callback. A fix with error code 0 is passed with its coordinates joined longitude first, e.g.
 * 116.39,39.9. A failed or null fix is passed with an empty string, so callers test that string or
 * the error code.
 */
package com.example.tripggroup.common.tools;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.example.tripggroup.base.app.App;

/**
 * One AMap position fix, handed to the caller with "longitude,latitude".
 */
public class LocationUtil {

    public interface OnLocationBack {
        void back(AMapLocation location, String lonPoint);
    }

    private static LocationUtil instance;
    private AMapLocationClient client;

    public static synchronized LocationUtil getInstance() {
        if (instance == null) {
            instance = new LocationUtil();
        }
        return instance;
    }

    public void startLocation(String type, final OnLocationBack back) {
        // Stops and destroys the earlier client first, so repeated calls do not leave two
        // listeners reporting.
        stopLocation();
        client = new AMapLocationClient(App.context);
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        option.setNeedAddress(true);
        option.setOnceLocation(true);
        client.setLocationOption(option);
        client.setLocationListener(location -> {
            if (location != null && location.getErrorCode() == 0) {
                back.back(location, location.getLongitude() + "," + location.getLatitude());
            } else {
                back.back(location, "");
            }
        });
        client.startLocation();
    }

    public void stopLocation() {
        if (client != null) {
            client.stopLocation();
            client.onDestroy();
            client = null;
        }
    }
}
