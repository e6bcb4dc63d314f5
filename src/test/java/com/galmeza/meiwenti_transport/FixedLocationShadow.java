package com.galmeza.meiwenti_transport;

import android.os.Handler;
import android.os.Looper;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Test shadow of AMap's location client: each startLocation answers with the fix the test set. */
@Implements(AMapLocationClient.class)
public class FixedLocationShadow {

    /** The device's position: set by the test, null until then. */
    public static AMapLocation fix;

    private AMapLocationListener listener;

    /** A fix at this longitude and latitude. */
    public static void at(double lon, double lat) {
        fix = new AMapLocation("gps");
        fix.setLongitude(lon);
        fix.setLatitude(lat);
        fix.setErrorCode(0);
    }

    @Implementation
    protected void setLocationListener(AMapLocationListener l) {
        listener = l;
    }

    @Implementation
    protected void startLocation() {
        AMapLocation now = fix;
        if (listener != null && now != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onLocationChanged(now));
        }
    }

    @Implementation
    protected AMapLocation getLastKnownLocation() {
        return fix;
    }
}
