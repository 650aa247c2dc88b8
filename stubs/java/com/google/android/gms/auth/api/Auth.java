package com.google.android.gms.auth.api;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

// Stands in for Google sign-in (Auth.GoogleSignInApi), whose servers are not here: the local account signs in and out at once, and whether it is signed in is kept.
public class Auth {
    public static final Object GOOGLE_SIGN_IN_API = new Object();
    public static final Auth GoogleSignInApi = new Auth();
    public boolean signedIn;

    public PendingResult<Status> signIn(GoogleApiClient client) {
        signedIn = true;
        return new PendingResult<>(new Status(0));
    }

    public PendingResult<Status> signOut(GoogleApiClient client) {
        signedIn = false;
        return new PendingResult<>(new Status(0));
    }
}
