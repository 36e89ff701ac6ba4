package torrent.safe.watch.data.account;

/**
 * Where the user's purchase stands. The billing providers name two of the states their own way:
 * a purchase made is an active one, and a cancelled purchase is spelled CANCELED there.
 */
public enum PurchaseStatus {
    NONE,
    ACTIVE,
    CANCELLED,
    EXPIRED,
    ERROR;

    public static final PurchaseStatus PURCHASED = ACTIVE;
    public static final PurchaseStatus CANCELED = CANCELLED;
}
