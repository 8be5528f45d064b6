/*
 * Keeps one shared object that, on start, registers a listener on the default light sensor; the
 * listener stores the latest reading from each sensor event and getLightValue hands it out. A
 * second start does nothing, and stop followed by start registers again.
 */
package cn.talroro.jmbike.utils;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public class LightSensorManager {

	private final static String TAG = "LightSensor";
	private final static boolean DEBUG = true;
	
	/**
	 * Created lazily on the first getInstance call, with no locking.
	 */
	private static LightSensorManager instance = null;
	
	private LightListener listener;
	private SensorManager sensorManager;
	private boolean registered = false;

	private LightSensorManager() {
	}
	
	public static LightSensorManager getInstance() {
		if (instance == null) {
			instance = new LightSensorManager();
		}
		return instance;
	}

	public void start(Context context) {
		if (!registered) {
			// Set even when the device has no light sensor, so later start calls do nothing until
			// stop runs.
			registered = true;
			sensorManager = (SensorManager) context.getApplicationContext().getSystemService(
					Context.SENSOR_SERVICE);
			
			// Light Sensor
			Sensor lightSensor = sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
			if (lightSensor != null) {
				listener = new LightListener();
				
				sensorManager.registerListener(listener, lightSensor, SensorManager.SENSOR_DELAY_NORMAL);
			}
		}
	}

	public void stop() {
		if (registered && sensorManager != null) {
			registered = false;
			sensorManager.unregisterListener(listener);
		}
	}

	public float getLightValue() {
		// -1 means no listener was ever created; after stop, the last reading stays readable.
		return listener != null ? listener.lightValue : -1;
	}

	private class LightListener implements SensorEventListener {
		private float lightValue;

		@Override
		public void onAccuracyChanged(Sensor sensor, int accuracy) {
		}

		@Override
		public void onSensorChanged(SensorEvent event) {
			if(event.sensor.getType() == Sensor.TYPE_LIGHT) {
				this.lightValue = event.values[0];
			}
		}

	}
}
