/*
 * Offers two sign-in buttons with text sizes scaled to the screen width and a Google API client
 * tied to this activity. Both paths end in goToMain, which saves the provider and the "main" mode
 * in default preferences and then starts SplashActivity as a new task.
 */
package com.rallerel.jim.clinica;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;

/**
 * Sign-in with Google or Facebook after a valid token. On success it stores pref inicioSession
 * ("g" or "f") and restarts SplashActivity in "main" mode: with nameCliente stored, the splash
 * loads the client data and then opens MainActivity.
 */
public class LoginActivity extends AppCompatActivity {
    private TextView titleLogin;
    private Button loginGoogle, loginFacebook;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        final int width = displayMetrics.widthPixels;

        titleLogin = findViewById(R.id.titleLogin);
        loginGoogle = findViewById(R.id.loginGoogle);
        loginFacebook = findViewById(R.id.loginFacebook);
        // Integer math on raw pixels: a 1080-pixel screen gives 63 px for the title and 44 px for
        // each button.
        titleLogin.setTextSize(TypedValue.COMPLEX_UNIT_PX, ((width * 30) / 508));
        loginGoogle.setTextSize(TypedValue.COMPLEX_UNIT_PX, ((width * 21) / 508));
        loginFacebook.setTextSize(TypedValue.COMPLEX_UNIT_PX, ((width * 21) / 508));

        // enableAutoManage connects and disconnects the client with this activity's lifecycle; the
        // null listener means unresolved connection failures have no handler here.
        final GoogleApiClient googleApiClient = new GoogleApiClient.Builder(this)
                .enableAutoManage(this, null)
                .addApi(Auth.GOOGLE_SIGN_IN_API, GoogleSignInOptions.DEFAULT_SIGN_IN)
                .build();

        loginGoogle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Auth.GoogleSignInApi.signIn(googleApiClient).setResultCallback(
                        new ResultCallback<Status>() {
                            @Override
                            public void onResult(@NonNull Status status) {
                                // Only a successful status leads to goToMain; any other status
                                // leaves the user on this screen with nothing shown.
                                if (status.isSuccess()) {
                                    goToMain("g");
                                }
                            }
                        });
            }
        });

        loginFacebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LoginManager.getInstance().logIn(LoginActivity.this);
                // goToMain runs in the same click, right after logIn is called, not from a login
                // result.
                goToMain("f");
            }
        });
    }

    private void goToMain(String inicioSession) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
        editor.putString("inicioSession", inicioSession);
        editor.putString("initialMode", "main");
        // apply writes to disk in the background but updates the in-memory preferences at once, so
        // the splash started next already reads both values.
        editor.apply();
        Intent fromLoginToSplash = new Intent(getApplicationContext(), SplashActivity.class);
        // These flags start the splash in a new task and clear the current one, so back from the
        // splash cannot return to this screen.
        fromLoginToSplash.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(fromLoginToSplash);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
    }
}
