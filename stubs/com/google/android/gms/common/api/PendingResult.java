// Stand-in for Play services' PendingResult: holds a result that is already known and hands it
// to the callback on the main thread.
package com.google.android.gms.common.api;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

public class PendingResult<R> {

    private final R result;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public PendingResult(R result) {
        this.result = result;
    }

    public void setResultCallback(@NonNull ResultCallback<? super R> callback) {
        mainHandler.post(() -> callback.onResult(result));
    }
}
