/*
 * Mutable record of one purchase. It is built from a sku, order id, token and purchased flag, and
 * the order id, token and flag may later be replaced through setters. The sku has no setter, so it
 * is fixed from construction on.
 */
package torrent.safe.watch.data.store;

/** A purchase the app knows of: the product (sku), the store's order id and token, and whether it is paid. */
public class StoredItem {

    private String sku;
    private String orderId;
    private String token;
    private boolean purchased;
    private String tag;
    private String userId;

    /**
     * Nothing is checked here, so a null sku is stored and returned by both getSku and getName.
     */
    public StoredItem(String sku, String orderId, String token, boolean purchased) {
        this.sku = sku;
        this.orderId = orderId;
        this.token = token;
        this.purchased = purchased;
    }

    public String getSku() {
        return sku;
    }

    // The item's name is its product id.
    public String getName() {
        return sku;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public boolean isPurchased() {
        return purchased;
    }

    public void setPurchased(boolean purchased) {
        this.purchased = purchased;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
