package com.google.android.play.core.appupdate;

/** Stand-in for Play Core's AppUpdateInfo (not served): availability and install status of an update. */
public class AppUpdateInfo {
    private final int updateAvailability;
    private final int installStatus;

    AppUpdateInfo(int updateAvailability, int installStatus) {
        this.updateAvailability = updateAvailability;
        this.installStatus = installStatus;
    }

    public int updateAvailability() {
        return updateAvailability;
    }

    public int installStatus() {
        return installStatus;
    }

    // No update type is allowed when there is no update.
    public boolean isUpdateTypeAllowed(int appUpdateType) {
        return false;
    }
}
