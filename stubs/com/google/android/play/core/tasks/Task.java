package com.google.android.play.core.tasks;

/**
 * Stand-in for Play Core's Task (not served): a task that has already succeeded; a success listener
 * added to it is called at once with the result, a failure listener never.
 */
public class Task<TResult> {
    private final TResult result;

    private Task(TResult result) {
        this.result = result;
    }

    public static <TResult> Task<TResult> forResult(TResult result) {
        return new Task<>(result);
    }

    public Task<TResult> addOnSuccessListener(OnSuccessListener<? super TResult> listener) {
        // The listener runs inline on the calling thread, whereas Play Core posts it to the main
        // thread.
        listener.onSuccess(result);
        return this;
    }

    public Task<TResult> addOnFailureListener(OnFailureListener listener) {
        return this;
    }
}
