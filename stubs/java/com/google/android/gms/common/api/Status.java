package com.google.android.gms.common.api;

// Stands in for Google Play services' Status: the outcome of a sign-in call, 0 being success.
public class Status {
    private final int statusCode;

    public Status(int statusCode) {
        this.statusCode = statusCode;
    }

    public boolean isSuccess() {
        return statusCode <= 0;
    }
}
