package com.google.android.play.core.install;

/** Stand-in for Play Core's InstallStateUpdatedListener (not served). */
public interface InstallStateUpdatedListener {
    void onStateUpdate(InstallState state);
}
