/*
 * Samples one sensor into JSON. run registers the listener on the given handler and fills result
 * with the sensor's description and a type tag. onSensorChanged then appends throttled samples to
 * buffer, and finishCollection unregisters the listener, attaches buffer to result and returns it.
 * The static activeCount is shared by every instance and caps how many listeners are registered at
 * once, so each run must be paired with a finishCollection to keep the count accurate.
 */
package app.device;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;

import java.util.Iterator;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.log.ErrorLogger;
import app.worker.CollectorTask;

public final class SensorCollector extends CollectorTask implements SensorEventListener {
    /**
     * Incremented in run after a listener is registered, and decremented in finishCollection
     * without going below zero.
     */
    public static final AtomicInteger activeCount = new AtomicInteger(0);
    public final Handler handler;
    public final Sensor sensor;
    public JSONArray samples = new JSONArray();
    public final SensorManager sensorManager;
    public final int sensorType;
    public JSONArray buffer = new JSONArray();
    public long lastSampleTime = 0;
    public JSONObject result = new JSONObject();

    public SensorCollector(Context context, Handler handler, int sensorType) {
        this.handler = handler;
        this.sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        this.sensorType = sensorType;
        // Null when the device has no sensor of this type; in that case run does nothing and
        // finishCollection returns an empty object.
        this.sensor = sensorManager.getDefaultSensor(sensorType);
    }

    @Override
    public final void run() {
        Handler handler = this.handler;
        if (handler == null) {
            return;
        }
        SensorManager sensorManager = this.sensorManager;
        Sensor sensor = this.sensor;
        if (sensor == null) {
            return;
        }
        try {
            AtomicInteger counter = activeCount;
            // At most 120 listeners may be registered at the same time.
            int x = counter == null || counter.get() >= 120 ? 0 : 1;
            if (x == 0) {
                return;
            }
            // The sampling period is 50_000 microseconds, which is 50 ms. The count is raised
            // right after registration so that the decrement in finishCollection balances it.
            sensorManager.registerListener(this, sensor, 50_000, handler);
            counter.getAndIncrement();
            JSONObject info = AlbumPreviewFragment.describeSensor(sensor);
            JSONObject r = result;
            for (Iterator<String> iterator = info.keys(); iterator.hasNext(); ) {
                String name = iterator.next();
                // Keys already present in result are kept, so description fields never overwrite
                // values put earlier.
                if (!r.has(name)) {
                    try {
                        r.put(name, info.opt(name));
                    } catch (final JSONException e) {
                        ErrorLogger.log(AlbumPreviewFragment.class, e);
                    }
                }
            }
            result = r;

            // Only the accelerometer, gyroscope and magnetic field types get a type tag; other
            // sensor types keep just their description.
            if (sensorType == Sensor.TYPE_ACCELEROMETER) {
                r.put(ArrayAsCollection.SENSOR_TYPE.toString(), LiveDataObserver.AC.toString());
            }
            if (sensorType == Sensor.TYPE_GYROSCOPE) r.put(ArrayAsCollection.SENSOR_TYPE.toString(), LiveDataObserver.GY.toString());
            if (sensorType == Sensor.TYPE_MAGNETIC_FIELD) {
                r.put(ArrayAsCollection.SENSOR_TYPE.toString(), LiveDataObserver.MG.toString());
            }
        } catch (final JSONException e) {
            ErrorLogger.log(SensorCollector.class, e);
        }
    }

    // Keeps at most 150 samples, taken no more often than every 25 ms.
    @Override
    public final void onSensorChanged(SensorEvent event) {
        long currentTime = System.currentTimeMillis();
        long delta = currentTime - lastSampleTime;
        // The test is strict. If the last sample was taken at 1000 ms, an event at 1020 (delta 20)
        // is dropped and one at 1030 (delta 30) is kept. The first event always passes because
        // lastSampleTime starts at 0.
        boolean sampleSensor = (delta > 25);
        if (sampleSensor) {
            boolean sampleSize = buffer.length() < 150;
            if (sampleSize) {
                // Each sample is a four-element array: the first three event values as decimal
                // strings, then the wall-clock time in milliseconds as a number.
                JSONArray datapoint = new JSONArray();
                datapoint.put(String.valueOf(Double.valueOf((double) event.values[0])));
                datapoint.put(String.valueOf(Double.valueOf((double) event.values[1])));
                datapoint.put(String.valueOf(Double.valueOf((double) event.values[2])));
                datapoint.put(currentTime);
                buffer.put(datapoint);
                lastSampleTime = currentTime;
            }
        }
    }

    public final JSONObject finishCollection() {
        if (sensor == null) {
            return new JSONObject();
        }

        // Unregisters only this listener for this sensor, so later events stop filling buffer.
        sensorManager.unregisterListener(this, sensor);

        AtomicInteger counter = activeCount;
        if (null != counter) {
            // This guard keeps the shared count from going negative when finishCollection runs
            // without a matching registration in run.
            if (counter.get() > 0) {
                counter.getAndDecrement();
            }
        }

        try {
            // buffer is stored as it is and is not cleared, and each call appends result to
            // samples again.
            result.put(ArrayAsCollection.SENSOR_PAYLOAD.toString(), buffer);
            samples.put(result);
        } catch (final JSONException e) {
            ErrorLogger.log(SensorCollector.class, e);
        }

        return result;
    }

    @Override
    public final void onAccuracyChanged(final Sensor sensor, int accuracy) {
        // Accuracy changes are ignored, and samples carry no accuracy field.
        return;
    }
}
