/*
 * Listens to the accelerometer and calls the ShakeListener when the reading changes fast enough
 * between samples. The constructor registers at once through start, so events can arrive before
 * setListener is called. stop unregisters the listener. Samples less than 50 ms after the last
 * accepted one are dropped, and each accepted sample updates lastX, lastY, lastZ and lastTime.
 */
package app.common;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * 摇晃检测，达到预期执行方法
 */
public class ShakeDetector implements SensorEventListener {

    public SensorManager sensorManager;
    public Sensor sensor;

    public float lastX;
    public float lastY;
    public float lastZ;

    public ShakeListener listener;

    public Context context;

    public long lastTime;

    public ShakeDetector(Context context) {
        this.context = context;
        start();
    }

    public void setListener(ShakeListener listener) {
        this.listener = listener;
    }

    public void start() {
        // 获得传感器管理器
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        if (sensorManager != null) {
            // 获得加速度传感器
            sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        }
        // 注册
        if (sensor != null) {
            sensorManager.registerListener(this, sensor,
                    SensorManager.SENSOR_DELAY_GAME);
        }
    }

    public void stop() {
        sensorManager.unregisterListener(this);
    }

    private static final int FORCE_THRESHOLD = 5000;

    @Override
    public void onSensorChanged(SensorEvent event) {
        long currentTime = System.currentTimeMillis();
        // On the first event lastTime is 0, so the interval is huge and the speed is near zero.
        // That first sample only seeds the last values.
        long timeInterval = currentTime - lastTime;
        if (timeInterval < 50) {
            return;
        }
        lastTime = currentTime;

        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];

        float deltaX = x - lastX;
        float deltaY = y - lastY;
        float deltaZ = z - lastZ;

        lastX = x;
        lastY = y;
        lastZ = z;

        // The magnitude of the change in acceleration is divided by the elapsed milliseconds and
        // scaled by 10000. For example, a change of 30 over 60 ms gives 30/60*10000 = 5000, which
        // just meets the threshold, while a change of 3 gives 500.
        double speed = Math.sqrt
                (deltaX * deltaX + deltaY * deltaY + deltaZ * deltaZ)
                / timeInterval * 10000;
        if (speed >= FORCE_THRESHOLD) {
            listener.onShake();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    public interface ShakeListener {
        /**
         * shake摇晃，回调方法
         */
        void onShake();
    }
}
