// Stand-in for ConnectSDK (com.connectsdk), which is not served. Called members only.
package com.connectsdk.service.command;

import java.util.List;

public interface ServiceSubscription<T> {
    T addListener(T listener);

    List<T> getListeners();
}
