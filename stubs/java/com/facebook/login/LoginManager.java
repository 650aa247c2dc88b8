package com.facebook.login;

import android.app.Activity;

// Stands in for Facebook Login's LoginManager, whose servers are not here: the local account logs in and out at once, and whether it is logged in is kept.
public class LoginManager {
    private static final LoginManager INSTANCE = new LoginManager();
    public boolean loggedIn;

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public void logIn(Activity activity) {
        loggedIn = true;
    }

    public void logOut() {
        loggedIn = false;
    }
}
