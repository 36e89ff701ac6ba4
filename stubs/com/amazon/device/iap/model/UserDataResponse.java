// Stand-in for the Amazon Appstore SDK's IAP API (not served). Called members only.
package com.amazon.device.iap.model;

public final class UserDataResponse {
}
