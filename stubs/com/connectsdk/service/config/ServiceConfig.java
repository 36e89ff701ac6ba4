// Stand-in for ConnectSDK (com.connectsdk), which is not served. Called members only.
package com.connectsdk.service.config;

public class ServiceConfig {
}
