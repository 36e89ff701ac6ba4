package com.google.android.play.core.install;

/** Stand-in for Play Core's InstallState (not served): the state reported to an InstallStateUpdatedListener. */
public abstract class InstallState {
    public abstract int installStatus();
}
