// Stand-in for ConnectSDK (com.connectsdk), which is not served. Called members only.
package com.connectsdk.service;

import com.connectsdk.service.capability.CapabilityMethods;
import com.connectsdk.service.command.ServiceSubscription;
import com.connectsdk.service.config.ServiceConfig;
import com.connectsdk.service.config.ServiceDescription;

import java.util.ArrayList;
import java.util.List;

public class DeviceService implements CapabilityMethods {
    protected ServiceDescription serviceDescription;
    protected ServiceConfig serviceConfig;
    protected DeviceServiceListener listener;
    protected boolean connected;
    private List<String> capabilities = new ArrayList<>();

    public DeviceService(ServiceDescription serviceDescription, ServiceConfig serviceConfig) {
        this.serviceDescription = serviceDescription;
        this.serviceConfig = serviceConfig;
        updateCapabilities();
    }

    public void connect() {
    }

    public void disconnect() {
    }

    public boolean isConnected() {
        return true;
    }

    public boolean isConnectable() {
        return false;
    }

    public String getServiceName() {
        return null;
    }

    public ServiceDescription getServiceDescription() {
        return serviceDescription;
    }

    public CapabilityPriorityLevel getPriorityLevel(Class<? extends CapabilityMethods> clazz) {
        return CapabilityPriorityLevel.NOT_SUPPORTED;
    }

    public void unsubscribe(ServiceSubscription<?> subscription) {
    }

    protected void updateCapabilities() {
    }

    /**
     * Only stores the list. The library's version also works out which capabilities were added or
     * removed and reports them to the listener.
     */
    protected void setCapabilities(List<String> capabilities) {
        this.capabilities = capabilities;
    }

    /** Tells the listener, if any, that the service is ready. */
    protected void reportConnected(boolean ready) {
        if (listener != null) {
            listener.onConnectionSuccess(this);
        }
    }

    public interface DeviceServiceListener {
        void onConnectionSuccess(DeviceService service);

        void onDisconnect(DeviceService service, Error error);
    }
}
