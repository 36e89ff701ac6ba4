/*
 * Four purchase states plus three alias fields. The aliases are the same constants, so == and
 * switch treat them alike, but values() and valueOf know only the four declared names.
 */
package torrent.safe.watch.data.account;

/**
 * Where the user's purchase stands. The billing providers name the states their own way: a purchase
 * made is an active one, a cancelled one is spelled CANCELED there, and a failed one is no longer valid.
 */
public enum PurchaseStatus {
    NONE,
    ACTIVE,
    CANCELLED,
    EXPIRED;

    public static final PurchaseStatus PURCHASED = ACTIVE;
    public static final PurchaseStatus CANCELED = CANCELLED;
    public static final PurchaseStatus ERROR = EXPIRED;
}
