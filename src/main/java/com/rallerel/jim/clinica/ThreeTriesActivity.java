/*
 * Shows how many token attempts have failed, runs an 11-second countdown with a ring that fills as
 * it ticks, then leaves on its own. When the countdown ends it reads the shared failure count in
 * TokenActivity. At exactly 3 it resets that count and opens ForgotActivity; otherwise it restarts
 * TokenActivity in a fresh task. The back key is ignored, so it cannot cut the wait short, and the
 * timer is cancelled when the screen is destroyed.
 */
package com.rallerel.jim.clinica;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.widget.TextView;

import io.netopen.hotbitmapgg.library.view.RingProgressBar;

public class ThreeTriesActivity extends AppCompatActivity {
    private TextView textTry1, textTry2, textTry3, countDown;
    private RingProgressBar ringProgressBar;
    private CountDownTimer countDownTimer;
    /**
     * Ring progress so far, raised by 10 on each timer tick.
     */
    int progress = 0;

    /**
     * Does nothing, so the back key cannot skip the countdown.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_three_tries);

        ringProgressBar = findViewById(R.id.progress_bar_2);
        // The ring's completion callback does nothing; leaving the screen is driven by the timer's
        // onFinish.
        ringProgressBar.setOnProgressListener(new RingProgressBar.OnProgressListener() {

            @Override
            public void progressToComplete() {

            }
        });


        Bundle bundle = this.getIntent().getExtras();
        // Read with getInt, so a missing "conteo" gives 0. Any value other than 1 or 2, including
        // 0 or 4, falls to the last branch and shows the three-attempts text.
        int conteo = bundle.getInt("conteo");
        String conteoString;
        if (conteo == 1) {
            conteoString = "1 Intento fallido";
        } else if (conteo == 2) {
            conteoString = "2 Intentos fallidos";
        } else {
            conteoString = "3 Intentos fallidos";
        }

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int height = metrics.heightPixels;
        int width = metrics.widthPixels;
        int densityDpi = metrics.densityDpi;
        // Pixels per dp
        double factorConvertion = densityDpi / 160.0;
        // Screen height in dp: 1920 px at 480 dpi gives a factor of 3 and 640 dp.
        double converterHeigth = height / factorConvertion;

        textTry1 = (TextView) findViewById(R.id.textTry1);
        textTry2 = (TextView) findViewById(R.id.textTry2);
        textTry3 = (TextView) findViewById(R.id.textTry3);
        countDown = (TextView) findViewById(R.id.countDown);

        // Sizes are in sp and scale with the dp height against a base of 570; 640 dp gives 28, 19,
        // 19 and 43 after truncation.
        textTry1.setTextSize((int) (converterHeigth * 25.0 / 570.0));
        textTry2.setTextSize((int) (converterHeigth * 17.0 / 570.0));
        textTry3.setTextSize((int) (converterHeigth * 17.0 / 570.0));
        countDown.setTextSize((int) (converterHeigth * 39.0 / 570.0));
        textTry1.setText(conteoString);

        countDownTimer = new CountDownTimer(11000, 1000) {
            public void onTick(long millisUntilFinished) {
                // Whole seconds left, truncated: 10999 ms shows 10.
                countDown.setText(millisUntilFinished / 1000 + "");
                progress = progress + 10;
                ringProgressBar.setProgress(progress);
            }

            public void onFinish() {
                // The counter is cleared at 3 so counting starts over after the user is sent to
                // recovery.
                if (TokenActivity.conteoToken == 3) {
                    TokenActivity.conteoToken = 0;
                    Intent fromThreeTriesToForgot = new Intent(getApplicationContext(), ForgotActivity.class);
                    startActivity(fromThreeTriesToForgot);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
                } else {
                    Intent fromThreeTriesToToken = new Intent(getApplicationContext(), TokenActivity.class);
                    // Clearing the task drops this screen, so TokenActivity starts alone and its
                    // onCreate empties the typed digits.
                    fromThreeTriesToToken.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(fromThreeTriesToToken);
                    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                }
            }
        }.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the timer if the screen goes away early, so onFinish cannot start another screen
        // afterwards.
        countDownTimer.cancel();
    }
}
