package com.google.android.gms.common.api;

// Stands in for Google Play services' PendingResult: the result is already there and goes to the callback at once.
public class PendingResult<R> {
    private final R result;

    public PendingResult(R result) {
        this.result = result;
    }

    public void setResultCallback(ResultCallback<R> callback) {
        callback.onResult(result);
    }
}
