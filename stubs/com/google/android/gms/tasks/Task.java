// Stand-in for Play services' Task: an operation that has already completed, successfully unless
// it holds an exception. Its listeners hear of it on the main thread.
package com.google.android.gms.tasks;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class Task<TResult> {

    @Nullable
    private final Exception exception;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * A null exception makes a successful task.
     */
    public Task(@Nullable Exception exception) {
        this.exception = exception;
    }

    public Task<TResult> addOnCompleteListener(@NonNull OnCompleteListener<TResult> listener) {
        mainHandler.post(() -> listener.onComplete(this));
        return this;
    }

    public boolean isSuccessful() {
        return exception == null;
    }

    @Nullable
    public Exception getException() {
        return exception;
    }
}
