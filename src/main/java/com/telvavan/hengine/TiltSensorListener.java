/*
 * Turns paired accelerometer and magnetometer readings into two tilt values for InputManager. Once
 * both sensors have reported, it derives pitch and roll and scales them by 50. It keeps the last
 * three pairs in a ring and sends their average as trackball motion, then waits for a fresh
 * reading from both sensors.
 */
package com.telvavan.hengine;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

class TiltSensorListener implements SensorEventListener {
    private boolean hasAccel = false;
    private boolean hasMag = false;
    private float[] accel = new float[3];
    private float[] magnet = new float[3];

    private float[] mR = new float[16];
    private float[] mOrientation = new float[3];

    private float[] mOffsetHistory = {0.0f,0.0f,0.0f};
    private float[] mDirectionHistory = {0.0f,0.0f,0.0f};
    private int mHistoryIndex = 0;

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        /* No-op */
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        switch (event.sensor.getType()) {
            case Sensor.TYPE_MAGNETIC_FIELD:
                magnet[0] = event.values[0];
                magnet[1] = event.values[1];
                magnet[2] = event.values[2];
                hasMag = true;
                break;
            case Sensor.TYPE_ACCELEROMETER:
                accel[0] = event.values[0];
                accel[1] = event.values[1];
                accel[2] = event.values[2];
                hasAccel = true;
                break;
            default:
                break;
        }

        if (hasAccel && hasMag) {
            SensorManager.getRotationMatrix(mR, null,accel, magnet);
            SensorManager.getOrientation(mR,mOrientation);
            // getOrientation gives radians: pitch -0.1 gives offset 5.0, and roll -0.5 gives
            // direction -(0.2)*50 = -10.
            mOffsetHistory[mHistoryIndex] = -mOrientation[1] * 50.0f;
            mDirectionHistory[mHistoryIndex] = -(mOrientation[2]+0.7f) * 50.0f;
            // The index cycles 0, 1, 2, overwriting the oldest reading.
            mHistoryIndex = (mHistoryIndex + 1) % 3;

            // average over the last three readings
            float sumOffset = 0;
            float sumDirection = 0;
            for(int i=0; i<3; ++i) {
                sumOffset += mOffsetHistory[i];
                sumDirection += mDirectionHistory[i];
            }
            // The first two outputs average with the starting zeros, so a first offset of 6 is
            // sent as 2.
            InputManager.instance.setTrackBallMotion(sumOffset/3.0f, sumDirection/3.0f);

            hasAccel = false;
            hasMag = false;
        }
    }
}
