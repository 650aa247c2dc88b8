/*
 * Lets a user submit an email address to the server's email_token.php endpoint and reports the
 * server's reply in a dialog. onCreate sizes the layout rows and texts in proportion to the screen
 * width. It also computes the screen height in dp, which the send button hands to a new
 * AskEmailToken task. That task fetches the reply on a worker thread. Back on the UI thread,
 * jsonInsertLocal compares the reply with three exact strings to choose a dialog. A back press,
 * the return row and the Ok button of the success dialog each restart TokenActivity as the root of
 * a fresh task.
 */
package com.rallerel.jim.clinica;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class ForgotActivity extends AppCompatActivity {
    private ImageView enviarForgot;
    private TextView forgot2,forgot3 ,forgot1, restablecer,restablecerToken,text2,text3,text4;
    private EditText emailForgot;
    private LinearLayout linear1,linear2, linear3,linear4,linear5, linear6,linear7,comebackToken;
    @Override
    public void onBackPressed() {
        // super is not called, so the default finish is replaced: the flags clear the whole task
        // and start TokenActivity as its only activity, so back never returns to this screen.
        Intent fromForgotToToken = new Intent(getApplicationContext(), TokenActivity.class);
        fromForgotToToken.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(fromForgotToToken);
        // The transition is overridden right after startActivity so that the slide animations
        // apply to this switch.
        this.overridePendingTransition(R.anim.slide_in_left,
                R.anim.slide_out_left);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        final int height = displayMetrics.heightPixels;
        final int width = displayMetrics.widthPixels;
        // Dividing by 160.0 keeps the result a double; a 480 dpi screen gives a factor of 3.0.
        final double factorConvertion = (displayMetrics.densityDpi / 160.0);
        // Screen height in density-independent units, e.g. 1920 px / 3.0 = 640; this value later
        // scales the dialog text.
        final double pixels = height / factorConvertion;

        linear1 = findViewById(R.id.linear1);
        ViewGroup.LayoutParams paramsLinear1 = linear1.getLayoutParams();
        // Heights are fractions of the screen width, and integer division truncates them: a width
        // of 1080 gives 1080*74/508 = 157 px. The rows below follow the same pattern with other
        // numerators.
        paramsLinear1.height = (width * 74) / 508;
        // Reassigning the params through setLayoutParams makes the new height take effect on the
        // next layout pass.
        linear1.setLayoutParams(paramsLinear1);

        linear2 = findViewById(R.id.linear2);
        ViewGroup.LayoutParams paramsLinear2 = linear2.getLayoutParams();
        paramsLinear2.height = (width * 88) / 508;
        linear2.setLayoutParams(paramsLinear2);

        linear3 = findViewById(R.id.linear3);
        ViewGroup.LayoutParams paramsLinear3 = linear3.getLayoutParams();
        paramsLinear3.height = (width * 50) / 508;
        linear3.setLayoutParams(paramsLinear3);

        linear4 = findViewById(R.id.linear4);
        ViewGroup.LayoutParams paramsLinear4 = linear4.getLayoutParams();
        paramsLinear4.height = (width * 50) / 508;
        linear4.setLayoutParams(paramsLinear4);

        linear5 = findViewById(R.id.linear5);
        ViewGroup.LayoutParams paramsLinear5 = linear5.getLayoutParams();
        paramsLinear5.height = (width * 88) / 508;
        linear5.setLayoutParams(paramsLinear5);

        linear6 = findViewById(R.id.linear6);
        ViewGroup.LayoutParams paramsLinear6 = linear6.getLayoutParams();
        paramsLinear6.height = (width * 45) / 508;
        linear6.setLayoutParams(paramsLinear6);

        linear7 = findViewById(R.id.linear7);
        ViewGroup.LayoutParams paramsLinear7 = linear7.getLayoutParams();
        paramsLinear7.height = (width * 52) / 508;
        linear7.setLayoutParams(paramsLinear7);

        restablecerToken = findViewById(R.id.restablecerToken);
        text2 = findViewById(R.id.text2);
        text3= findViewById(R.id.text3);
        text4 = findViewById(R.id.text4);
        // Sizes are given in raw px, so they follow the screen width rather than the user's font
        // scale: a width of 1080 gives 1080*25/508 = 53 px here and 1080*21/508 = 44 px for the
        // smaller texts.
        restablecerToken.setTextSize(TypedValue.COMPLEX_UNIT_PX, ((width * 25) / 508));
        text2.setTextSize(TypedValue.COMPLEX_UNIT_PX, ((width * 21) / 508));
        text3.setTextSize(TypedValue.COMPLEX_UNIT_PX, ((width * 21) / 508));
        text4.setTextSize(TypedValue.COMPLEX_UNIT_PX, ((width * 21) / 508));

        enviarForgot = findViewById(R.id.enviarForgot);
        emailForgot = findViewById(R.id.emailForgot);
        comebackToken = findViewById(R.id.comebackToken);


        emailForgot.setTextSize(TypedValue.COMPLEX_UNIT_PX, ((width * 21) / 508));


        enviarForgot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An AsyncTask can execute only once, so each click builds a new task; repeated
                // clicks can send several requests.
                AskEmailToken aic = new AskEmailToken(pixels);
                aic.execute();
            }
        });

        comebackToken.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same navigation as onBackPressed: TokenActivity becomes the sole activity of a
                // cleared task.
                Intent fromForgotToToken = new Intent(getApplicationContext(), TokenActivity.class);
                fromForgotToToken.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(fromForgotToToken);
                ForgotActivity.this.overridePendingTransition(R.anim.slide_in_left,
                        R.anim.slide_out_left);
            }
        });

    }

    /**
     * Sends the typed address to the server and shows the plain-text reply as a dialog; pixels is
     * the screen height in dp from onCreate, used to scale the dialog text, and response keeps the
     * last HTTP status code.
     */
    private class AskEmailToken extends AsyncTask<String, String, String> {
        HttpURLConnection urlConnection;
        private int response;
        private double pixels;

        AskEmailToken(double pixels) {
            this.pixels = pixels;
        }
        @Override
        protected void onPreExecute() {
        }

        // Toasts must be shown from the UI thread
        private void showToast(final String text) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(ForgotActivity.this, text, Toast.LENGTH_SHORT).show();
                }
            });
        }

        @Override
        protected String doInBackground(String... args) {
            final String emailToken = emailForgot.getText().toString();

            StringBuilder result = new StringBuilder();

            try {
                URL url = new URL(Config.server+"email_token.php?email=" + URLEncoder.encode(emailToken, "UTF-8"));
                urlConnection = (HttpURLConnection) url.openConnection();
                // getResponseCode sends the GET and blocks until the status line arrives.
                response = urlConnection.getResponseCode();

                if (response == HttpURLConnection.HTTP_OK) {
                    InputStream in = new BufferedInputStream(urlConnection.getInputStream());

                    BufferedReader reader = new BufferedReader(new InputStreamReader(in));
                    String line;
                    // readLine strips line terminators, so a reply of "ok\n" becomes "ok", and a
                    // reply of several lines is joined with no separator.
                    while ((line = reader.readLine()) != null) {
                        result.append(line);
                    }
                } else {
                    // On a non-200 status the result stays empty, so only this toast appears and
                    // jsonInsertLocal shows no dialog.
                    showToast("Verifique su conexión a Internet");
                }
            } catch (Exception e) {
                // Any exception, including an encoding or connection failure, is reported as a
                // toast of its text, and an empty result is returned.
                showToast(e.toString());
            } finally {
                urlConnection.disconnect();
            }

            return result.toString();
        }


        @Override
        protected void onProgressUpdate(String... values) {
        }

        @Override
        protected void onPostExecute(String result) {
            // onPostExecute runs on the UI thread, which is why the dialogs can be built directly
            // here.
            jsonInsertLocal(result);
        }

        /**
         * Compares the whole reply, case-sensitively, with "ok", "notok" or "wrong"; anything
         * else, such as "OK" or an empty string, shows nothing. An exception while building a
         * dialog is caught and dropped.
         */
        private void jsonInsertLocal(String msg){
            try {
                if(msg.equals("ok")){
                    ForegroundColorSpan foregroundSpan = new ForegroundColorSpan(Color.BLACK);
                    AlertDialog.Builder mBuilder = new AlertDialog.Builder(ForgotActivity.this);
                    String titleText = ("Listo! En breves momentos le llegará un correo con la información requerida.");
                    SpannableStringBuilder ssBuilder = new SpannableStringBuilder(titleText);
                    // The message is scaled by the screen height in dp over 574: a height of 640
                    // dp gives 640/574 ≈ 1.11 times the normal size.
                    RelativeSizeSpan largeSizeText = new RelativeSizeSpan((float)(pixels / 574));
                    ssBuilder.setSpan(foregroundSpan,0,titleText.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ssBuilder.setSpan(largeSizeText, 0, titleText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    mBuilder.setMessage(ssBuilder);
                    // Back presses and outside taps do not close the dialog, so the Ok button is
                    // the only way out of it.
                    mBuilder.setCancelable(false);


                    // Only the success dialog's Ok leaves this screen, restarting TokenActivity
                    // the same way onBackPressed does.
                    mBuilder.setNegativeButton("Ok", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                            Intent fromForgotToToken = new Intent(getApplicationContext(), TokenActivity.class);
                            fromForgotToToken.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                                    Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(fromForgotToToken);
                            ForgotActivity.this.overridePendingTransition(R.anim.slide_in_left,
                                    R.anim.slide_out_left);
                        }
                    });
                    AlertDialog mDialog = mBuilder.create();
                    // The dialog's buttons can be fetched only once it is shown, so the sizing
                    // happens in this listener; 640*13/574 ≈ 14.5, applied in sp by the
                    // one-argument setTextSize.
                    mDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                        @Override
                        public void onShow(DialogInterface dialog) {
                            Button negativeButton = ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_NEGATIVE);
                            negativeButton.setTextSize((float)((pixels *13) / 574));

                        }
                    });
                    mDialog.show();
                }else if(msg.equals("notok")){
                    ForegroundColorSpan foregroundSpan = new ForegroundColorSpan(Color.BLACK);
                    AlertDialog.Builder mBuilder = new AlertDialog.Builder(ForgotActivity.this);
                    String titleText = ("Este correo no se encuentra registrado en nuestra base de datos.");
                    SpannableStringBuilder ssBuilder = new SpannableStringBuilder(titleText);
                    RelativeSizeSpan largeSizeText = new RelativeSizeSpan((float)(pixels / 574));
                    ssBuilder.setSpan(foregroundSpan,0,titleText.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ssBuilder.setSpan(largeSizeText, 0, titleText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    mBuilder.setMessage(ssBuilder);
                    mBuilder.setCancelable(false);


                    mBuilder.setNegativeButton("Ok", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    });
                    AlertDialog mDialog = mBuilder.create();
                    mDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                        @Override
                        public void onShow(DialogInterface dialog) {
                            Button negativeButton = ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_NEGATIVE);
                            negativeButton.setTextSize((float)((pixels *13) / 574));

                        }
                    });
                    mDialog.show();
                }else if(msg.equals("wrong")){
                    ForegroundColorSpan foregroundSpan = new ForegroundColorSpan(Color.BLACK);
                    AlertDialog.Builder mBuilder = new AlertDialog.Builder(ForgotActivity.this);
                    String titleText = ("Este correo no se encuentra registrado en nuestra base de datos.");
                    SpannableStringBuilder ssBuilder = new SpannableStringBuilder(titleText);
                    RelativeSizeSpan largeSizeText = new RelativeSizeSpan((float)(pixels / 574));
                    ssBuilder.setSpan(foregroundSpan,0,titleText.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ssBuilder.setSpan(largeSizeText, 0, titleText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    mBuilder.setMessage(ssBuilder);
                    mBuilder.setCancelable(false);


                    mBuilder.setNegativeButton("Ok", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    });
                    AlertDialog mDialog = mBuilder.create();
                    mDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                        @Override
                        public void onShow(DialogInterface dialog) {
                            Button negativeButton = ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_NEGATIVE);
                            negativeButton.setTextSize((float)((pixels *13) / 574));
                        }
                    });
                    mDialog.show();
                }
            } catch (Exception err) {

            }
        }
    }
}
