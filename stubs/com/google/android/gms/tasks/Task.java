// Stand-in for Google Play services' Task: one that has already completed with its result, so a
// success listener is called at once.
package com.google.android.gms.tasks;

public class Task<TResult> {
    private final TResult result;

    public Task(TResult result) {
        this.result = result;
    }

    public Task<TResult> addOnSuccessListener(OnSuccessListener<? super TResult> listener) {
        // Runs now, not posted to the main thread.
        listener.onSuccess(result);
        return this;
    }
}
