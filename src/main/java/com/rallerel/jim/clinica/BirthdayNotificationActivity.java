/*
 * Shows a birthday greeting built from the stored nameCliente preference, with text sizes scaled
 * to the screen width, and replaces back navigation with a fresh MainActivity.
 */
package com.rallerel.jim.clinica;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * Opened from the "cumple" notification: the birthday greeting for the stored client name.
 */
public class BirthdayNotificationActivity extends AppCompatActivity {

    TextView text1, text2;

    /**
     * Opened only from its notification, so back relaunches MainActivity on the home tab and
     * clears the task.
     */
    @Override
    public void onBackPressed() {
        Intent main = new Intent(BirthdayNotificationActivity.this, MainActivity.class);
        main.putExtra("answer2", "Jim");
        // super.onBackPressed is never called, so back does not finish this activity directly; it
        // goes away only through the task clear these flags cause.
        main.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(main);
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_birthday_notification);

        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int width = displaymetrics.widthPixels;
        // factorConvertion is the dp-to-pixel scale (densityDpi / 160), and pixelsWidht is the
        // screen width in dp.
        double factorConvertion = displaymetrics.densityDpi/160.0;
        double pixelsWidht = width  / factorConvertion ;

        text1 = (TextView) findViewById(R.id.text1);
        // pixelsWidht * factorConvertion gives back the width in pixels, so the size is width * 40
        // / 508; for 1080 pixels that is 85 px.
        text1.setTextSize(TypedValue.COMPLEX_UNIT_PX,(int) ((pixelsWidht * factorConvertion * 40) / 508));
        // With no stored name the default is "", so the greeting ends in a bare space.
        text1.setText("Feliz Cumpleaños " + PreferenceManager.getDefaultSharedPreferences(this).getString("nameCliente", ""));

        text2 = (TextView) findViewById(R.id.text2);
        // Same scaling with 26: a 1080-pixel screen gets 55 px.
        text2.setTextSize(TypedValue.COMPLEX_UNIT_PX,(int) ((pixelsWidht * factorConvertion * 26) / 508));
    }
}
