// Stand-in for the Amazon Appstore SDK's IAP API (com.amazon.device.iap), which is not served.
// Called members only. It answers UNPAID: purchase updates hold no receipt and a purchase fails.
// Responses reach the registered listener later on the main thread, as the store's do.
package com.amazon.device.iap;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amazon.device.iap.model.FulfillmentResult;
import com.amazon.device.iap.model.PurchaseResponse;
import com.amazon.device.iap.model.PurchaseUpdatesResponse;
import com.amazon.device.iap.model.RequestId;

import java.util.ArrayList;

public final class PurchasingService {
    private static PurchasingListener listener;

    private PurchasingService() {
    }

    public static void registerListener(Context context, PurchasingListener purchasingListener) {
        listener = purchasingListener;
    }

    /**
     * The reset flag is ignored, and no UserData is given.
     */
    public static RequestId getPurchaseUpdates(boolean reset) {
        RequestId requestId = new RequestId();
        deliver(() -> listener.onPurchaseUpdatesResponse(new PurchaseUpdatesResponse(requestId,
                PurchaseUpdatesResponse.RequestStatus.SUCCESSFUL, null, new ArrayList<>(), false)));
        return requestId;
    }

    public static RequestId purchase(String sku) {
        RequestId requestId = new RequestId();
        deliver(() -> listener.onPurchaseResponse(new PurchaseResponse(requestId,
                PurchaseResponse.RequestStatus.FAILED, null, null)));
        return requestId;
    }

    /**
     * An empty body here; the Appstore SDK reports the receipt's fulfillment result to the store.
     */
    public static void notifyFulfillment(String receiptId, FulfillmentResult result) {
    }

    private static void deliver(Runnable response) {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(response);
        }
    }
}
