// Stand-in of the WhisperLink host/platform (not served): the call CallbackExecutor makes on each
// callback's client.
package com.amazon.whisperlink.util;

import org.apache.thrift.TException;
import org.apache.thrift.TServiceClient;

public interface CallbackExecutorHandler {
    void executeConnection(TServiceClient client) throws TException;
}
