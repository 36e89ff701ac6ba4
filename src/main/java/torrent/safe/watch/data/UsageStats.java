/*
 * Keeps persistent usage counters, a running watch time and a dismissed flag in SharedPreferences.
 * Each increment reads the current value through its getter, adds to it and writes the result with
 * apply, so the getter's default of 0 makes a first increment store 1. Keys are decoded on every
 * call by one of two helpers.
 */
package torrent.safe.watch.data;

import android.content.SharedPreferences;

import torrent.safe.watch.sorting.NameComparator;
import torrent.safe.watch.text.MessageText;

public class UsageStats {
    private static final String messageKey1 = MessageText.decode("");
    private static final String comparatorKey1 = NameComparator.decode("");
    private static final String messageKey2 = MessageText.decode("");
    private static final String comparatorKey2 = NameComparator.decode("");
    private static final String messageKey3 = MessageText.decode("");
    private static final String comparatorKey3 = NameComparator.decode("");
    private static final String messageKey4 = MessageText.decode("");
    private static final String comparatorKey4 = NameComparator.decode("");
    private static final String messageKey5 = MessageText.decode("");
    private static final String comparatorKey5 = NameComparator.decode("");
    private final SharedPreferences prefs;

    public UsageStats(SharedPreferences sharedPreferences) {
        this.prefs = sharedPreferences;
    }

    /**
     * int counters wrap on overflow: a stored 2147483647 becomes -2147483648 after one more
     * increment.
     */
    public void incrementOpenCount() {
        SharedPreferences.Editor edit = this.prefs.edit();
        edit.putInt(MessageText.decode(""), getOpenCount() + 1);
        edit.apply();
    }

    public int getOpenCount() {
        return this.prefs.getInt(NameComparator.decode(""), 0);
    }

    /**
     * Adds j to the stored total, starting from 0; a negative j lowers it, and only long
     * arithmetic bounds the sum.
     */
    public void addWatchTime(long j) {
        SharedPreferences.Editor edit = this.prefs.edit();
        edit.putLong(NameComparator.decode(""), getWatchTime() + j);
        edit.apply();
    }

    public long getWatchTime() {
        return this.prefs.getLong(MessageText.decode(""), 0L);
    }

    public void incrementCrashCount() {
        SharedPreferences.Editor edit = this.prefs.edit();
        edit.putInt(NameComparator.decode(""), getCrashCount() + 1);
        edit.apply();
    }

    public int getCrashCount() {
        return this.prefs.getInt(MessageText.decode(""), 0);
    }

    /**
     * Only ever writes true; no method in this class clears the flag.
     */
    public void markDismissed() {
        SharedPreferences.Editor edit = this.prefs.edit();
        edit.putBoolean(MessageText.decode(""), true);
        edit.apply();
    }

    public boolean isDismissed() {
        // Defaults to false when the key holds nothing.
        return this.prefs.getBoolean(NameComparator.decode(""), false);
    }

    public void incrementViewCount() {
        SharedPreferences.Editor edit = this.prefs.edit();
        edit.putInt(MessageText.decode(""), getViewCount() + 1);
        edit.apply();
    }

    /**
     * Reads through getRateCount, adds one and writes the sum back with apply.
     */
    public void incrementRateCount() {
        SharedPreferences.Editor edit = this.prefs.edit();
        edit.putInt(MessageText.decode(""), getRateCount() + 1);
        edit.apply();
    }

    public int getRateCount() {
        return this.prefs.getInt(NameComparator.decode(""), 0);
    }

    public void incrementShareCount() {
        SharedPreferences.Editor edit = this.prefs.edit();
        edit.putInt(NameComparator.decode(""), getShareCount() + 1);
        edit.apply();
    }

    /**
     * Returns 0 until a count has been stored under its key.
     */
    public int getPurchaseCount() {
        return this.prefs.getInt(MessageText.decode(""), 0);
    }

    public void incrementPurchaseCount() {
        SharedPreferences.Editor edit = this.prefs.edit();
        edit.putInt(NameComparator.decode(""), getPurchaseCount() + 1);
        edit.apply();
    }

    /**
     * Same read, add one, write sequence as the other counters, relying on getSaveCount's default
     * of 0.
     */
    public void incrementSaveCount() {
        SharedPreferences.Editor edit = this.prefs.edit();
        edit.putInt(MessageText.decode(""), getSaveCount() + 1);
        edit.apply();
    }

    public int getSaveCount() {
        return this.prefs.getInt(MessageText.decode(""), 0);
    }

    public int getViewCount() {
        return this.prefs.getInt(NameComparator.decode(""), 0);
    }

    public int getShareCount() {
        return this.prefs.getInt(NameComparator.decode(""), 0);
    }

    public int getErrorCount() {
        return this.prefs.getInt(NameComparator.decode(""), 0);
    }

    /**
     * Reads through getErrorCount, so the first call stores 1 when the read key holds nothing.
     */
    public void incrementErrorCount() {
        SharedPreferences.Editor edit = this.prefs.edit();
        edit.putInt(MessageText.decode(""), getErrorCount() + 1);
        edit.apply();
    }
}
