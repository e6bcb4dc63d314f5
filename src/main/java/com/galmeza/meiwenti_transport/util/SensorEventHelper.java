package com.galmeza.meiwenti_transport.util;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.Display;
import android.view.Surface;
import android.view.WindowManager;

import com.amap.api.maps.model.Marker;

/**
 * Turns the map's own-location marker to the way the phone faces, read from the orientation
 * sensor. It listens while a marker is set.
 */
public class SensorEventHelper implements SensorEventListener {

    private final SensorManager sensorManager;
    private final Sensor sensor;
    private final Display display;
    private Marker marker;

    public SensorEventHelper(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
        display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
    }

    /** The marker to turn; null stops listening. */
    public void setCurrentMarker(Marker marker) {
        if (marker != null && this.marker == null && sensor != null) {
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI);
        } else if (marker == null && this.marker != null) {
            sensorManager.unregisterListener(this);
        }
        this.marker = marker;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (marker == null) {
            return;
        }
        // values[0] is the heading clockwise from north for the device's natural orientation.
        float heading = (event.values[0] + screenRotation()) % 360;
        // AMap turns a marker counter-clockwise.
        marker.setRotateAngle(360 - heading);
    }

    private int screenRotation() {
        switch (display.getRotation()) {
            case Surface.ROTATION_90:
                return 90;
            case Surface.ROTATION_180:
                return 180;
            case Surface.ROTATION_270:
                return 270;
            default:
                return 0;
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
