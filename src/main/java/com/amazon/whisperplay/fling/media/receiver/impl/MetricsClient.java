/*
 * Builds a counter event that identifies a target device by its manufacturer and model together
 * with the package name given to the constructor, and records one count of it through the Android
 * metrics factory. recordDeviceType composes and cleans the event name, and
 * increaseEventCounterAndRecord wraps it in a concurrent metric event and hands it to the factory.
 */
package com.amazon.whisperplay.fling.media.receiver.impl;

import android.content.Context;
import android.util.Log;

import com.amazon.client.metrics.AndroidMetricsFactoryImpl;
import com.amazon.client.metrics.MetricEvent;
import com.amazon.client.metrics.MetricsFactory;
import com.amazon.whisperlink.service.Device;

public class MetricsClient {
    private static final String DEVICE_TYPE_EVENT = "DeviceType";
    private static final String PROGRAM_NAME = "AmazonFling";
    private static final String SOURCE_NAME = "AmazonFlingMetrics";
    private static final String TAG = "MetricsClient";
    private final MetricsFactory mMetricsFactory;
    private final String mServiceId;

    public MetricsClient(Context context, String packageName) {
        this.mServiceId = packageName;
        this.mMetricsFactory = AndroidMetricsFactoryImpl.getInstance(context);
    }

    private void increaseEventCounterAndRecord(String event) {
        // When no factory was obtained, the event is logged as an error and nothing is recorded.
        if (this.mMetricsFactory == null) {
            Log.e(TAG, "no Metrics services in this device!");
            return;
        }
        MetricEvent recorder = this.mMetricsFactory.createConcurrentMetricEvent(PROGRAM_NAME, SOURCE_NAME);
        // Each call adds a count of 1, so repeated calls for the same device add to the same event
        // name.
        recorder.addCounter(event, 1.0d);
        this.mMetricsFactory.record(recorder);
        Log.d(TAG, "Event being recorded " + recorder.toString());
    }

    public void recordDeviceType(Device targetDevice) {
        String manufacturer = "Unknown";
        String model = "Unknown";
        // Without ExInfo both parts stay "Unknown"; if ExInfo exists but a field is null, the
        // builder writes "null" for it.
        if (targetDevice.getExInfo() != null) {
            manufacturer = targetDevice.getExInfo().getManufacturer();
            model = targetDevice.getExInfo().getModel();
        }
        StringBuilder builder = new StringBuilder(DEVICE_TYPE_EVENT);
        builder.append(":").append(this.mServiceId).append(":").append(manufacturer).append(":").append(model);
        // Whitespace and commas each become an underscore, while colons stay as separators, e.g.
        // "DeviceType:pkg:Maker One:Model X, 2" becomes "DeviceType:pkg:Maker_One:Model_X__2".
        String event = builder.toString().replaceAll("\\s|,", "_");
        Log.i(TAG, "Recording " + event);
        increaseEventCounterAndRecord(event);
    }
}
