// Stand-in for ConnectSDK (com.connectsdk), which is not served. Called members only.
package com.connectsdk.service.capability;

import com.connectsdk.service.capability.listeners.ResponseListener;
import com.connectsdk.service.command.ServiceSubscription;
import com.connectsdk.service.sessions.LaunchSession;
import com.connectsdk.service.sessions.WebAppSession;

import org.json.JSONObject;

public interface WebAppLauncher extends CapabilityMethods {
    String Launch = "WebAppLauncher.Launch";
    String Message_Send = "WebAppLauncher.Message.Send";
    String Message_Receive = "WebAppLauncher.Message.Receive";
    String Message_Send_JSON = "WebAppLauncher.Message.Send.JSON";
    String Message_Receive_JSON = "WebAppLauncher.Message.Receive.JSON";
    String Connect = "WebAppLauncher.Connect";
    String Disconnect = "WebAppLauncher.Disconnect";
    String Join = "WebAppLauncher.Join";
    String Close = "WebAppLauncher.Close";

    WebAppLauncher getWebAppLauncher();

    CapabilityPriorityLevel getWebAppLauncherCapabilityLevel();

    void launchWebApp(String webAppId, WebAppSession.LaunchListener listener);

    void launchWebApp(String webAppId, boolean relaunchIfRunning, WebAppSession.LaunchListener listener);

    void launchWebApp(String webAppId, JSONObject params, WebAppSession.LaunchListener listener);

    void launchWebApp(String webAppId, JSONObject params, boolean relaunchIfRunning, WebAppSession.LaunchListener listener);

    void joinWebApp(LaunchSession webAppLaunchSession, WebAppSession.LaunchListener listener);

    void joinWebApp(String webAppId, WebAppSession.LaunchListener listener);

    void closeWebApp(LaunchSession launchSession, ResponseListener<Object> listener);

    void pinWebApp(String webAppId, ResponseListener<Object> listener);

    void unPinWebApp(String webAppId, ResponseListener<Object> listener);

    void isWebAppPinned(String webAppId, WebAppSession.WebAppPinStatusListener listener);

    ServiceSubscription<WebAppSession.WebAppPinStatusListener> subscribeIsWebAppPinned(String webAppId, WebAppSession.WebAppPinStatusListener listener);
}
