package com.google.android.play.core.tasks;

/** Stand-in for Play Core's OnSuccessListener (not served). */
public interface OnSuccessListener<TResult> {
    void onSuccess(TResult result);
}
