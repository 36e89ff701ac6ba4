// Stand-in for ConnectSDK (com.connectsdk), which is not served. Called members only.
package com.connectsdk.service.command;

import com.connectsdk.service.DeviceService;
import com.connectsdk.service.capability.listeners.ResponseListener;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** A subscription to one target of a service, holding its listeners. */
public class URLServiceSubscription<T> implements ServiceSubscription<T> {
    private final List<T> listeners = new ArrayList<>();
    private final String target;

    /**
     * The service, payload and listener are dropped here, while ConnectSDK's constructor keeps
     * them for its command.
     */
    public URLServiceSubscription(DeviceService service, String target, JSONObject payload, ResponseListener<Object> listener) {
        this.target = target;
    }

    public String getTarget() {
        return target;
    }

    @Override
    public T addListener(T listener) {
        listeners.add(listener);
        return listener;
    }

    @Override
    public List<T> getListeners() {
        return listeners;
    }
}
