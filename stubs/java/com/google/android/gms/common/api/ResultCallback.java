package com.google.android.gms.common.api;

// Stands in for Google Play services' ResultCallback: receives a PendingResult's outcome.
public interface ResultCallback<R> {
    void onResult(R result);
}
