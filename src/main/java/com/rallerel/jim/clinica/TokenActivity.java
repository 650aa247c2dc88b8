/*
 * Lets the user type a six-digit access token on an on-screen keypad and checks it against the
 * server. Digits build up in the static inicialToken, and the press that makes it six long starts
 * AskIdClient, which fetches token.php on a background thread and hands the reply to
 * jsonInsertLocal on the UI thread. A parsed client record is written to the default
 * SharedPreferences and LoginActivity replaces this task. An empty reply just clears the input,
 * while an unparsable one counts a failure in conteoToken and opens ThreeTriesActivity, which
 * reads that counter back.
 */
package com.rallerel.jim.clinica;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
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

import org.json.JSONArray;
import org.json.JSONObject;

public class TokenActivity extends AppCompatActivity {
    private Button b1, b2, b3, b4, b5, b6, b7, b8, b9, b0;
    private ImageView logo;
    private TextView textForgot;
    private LinearLayout forgotToken;
    /**
     * Removes the last typed digit when tapped.
     */
    ImageView deleteToken;
    static String saldo, idCliente, nameCliente;
    /**
     * Digits typed so far; static, so the keypad listeners and the background request read the
     * same value.
     */
    static String inicialToken = "";
    /**
     * Failed token attempts: raised in jsonInsertLocal's catch and passed to ThreeTriesActivity,
     * which resets it to 0 once it reaches 3.
     */
    static int conteoToken = 0;
    static int showDrawer = 1;

    private EditText token;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_token);

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int height = metrics.heightPixels;
        int width = metrics.widthPixels;
        int densityDpi = metrics.densityDpi;
        // Pixels per dp
        double factorConvertion = densityDpi / 160.0;
        // Screen height in dp, used below for keypad text in sp; 1920 px at 480 dpi gives 640 dp.
        double converterHeigth = height / factorConvertion;

        textForgot = (TextView) findViewById(R.id.textForgot);
        // Sizes are raw pixels, computed in integer arithmetic: width 1080 gives 1080 * 21 / 508 =
        // 44 px.
        textForgot.setTextSize(TypedValue.COMPLEX_UNIT_PX, (width * 21 / 508));

        logo = (ImageView) findViewById(R.id.logo);
        GlideApp.with(this).load(R.drawable.logo_largo_blanco2).into(logo);

        // The static value outlives the activity, so each new instance starts with empty input.
        inicialToken = "";

        // Unlike the login and failure paths, this launch sets no task flags, so the token screen
        // stays below ForgotActivity in the back stack.
        final Intent fromTokenToForgot = new Intent(this, ForgotActivity.class);
        forgotToken = (LinearLayout) findViewById(R.id.forgotToken);
        forgotToken.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                startActivity(fromTokenToForgot);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            }
        });

        token = (EditText) findViewById(R.id.token);
        // Integer arithmetic: width 1080 gives 59400 / 508 = 116 px.
        token.setTextSize(TypedValue.COMPLEX_UNIT_PX, (width * 55 / 508));

        // Keeps the system keyboard from opening on focus so digits come from the keypad;
        // setShowSoftInputOnFocus exists from API 21, so older devices make the field selectable
        // instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            token.setShowSoftInputOnFocus(false);
        } else {
            token.setTextIsSelectable(true);
        }

        token.setText(inicialToken);

        deleteToken = (ImageView) findViewById(R.id.deleteToken);
        deleteToken.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Skipped when empty, since substring(0, -1) would throw.
                if (inicialToken.length() != 0) {
                    int lengthToken = inicialToken.length();
                    String bufferToken = inicialToken.substring(0, lengthToken - 1);
                    inicialToken = bufferToken;
                    token.setText(inicialToken);
                }
            }
        });

        b1 = (Button) findViewById(R.id.key1);
        b2 = (Button) findViewById(R.id.key2);
        b3 = (Button) findViewById(R.id.key3);
        b4 = (Button) findViewById(R.id.key4);
        b5 = (Button) findViewById(R.id.key5);
        b6 = (Button) findViewById(R.id.key6);
        b7 = (Button) findViewById(R.id.key7);
        b8 = (Button) findViewById(R.id.key8);
        b9 = (Button) findViewById(R.id.key9);
        b0 = (Button) findViewById(R.id.key0);

        // Keypad labels in sp scaled from the dp height: 640 dp gives 640 * 20 / 570 = 22.45,
        // truncated to 22.
        b1.setTextSize((int) (converterHeigth * 20.0 / 570.0));
        b2.setTextSize((int) (converterHeigth * 20.0 / 570.0));
        b3.setTextSize((int) (converterHeigth * 20.0 / 570.0));
        b4.setTextSize((int) (converterHeigth * 20.0 / 570.0));
        b5.setTextSize((int) (converterHeigth * 20.0 / 570.0));
        b6.setTextSize((int) (converterHeigth * 20.0 / 570.0));
        b7.setTextSize((int) (converterHeigth * 20.0 / 570.0));
        b8.setTextSize((int) (converterHeigth * 20.0 / 570.0));
        b9.setTextSize((int) (converterHeigth * 20.0 / 570.0));
        b0.setTextSize((int) (converterHeigth * 20.0 / 570.0));

        // Each key appends its digit and mirrors it into the field. A request starts only on the
        // press that makes the length exactly 6; presses after that add digits without starting a
        // new request.
        b1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                inicialToken = inicialToken + "1";
                token.setText(inicialToken);
                if (inicialToken.length() == 6) {
                    AskIdClient aic = new AskIdClient();
                    aic.execute();
                }
            }
        });

        b2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                inicialToken = inicialToken + "2";
                token.setText(inicialToken);
                if (inicialToken.length() == 6) {
                    AskIdClient aic = new AskIdClient();
                    aic.execute();
                }
            }
        });

        b3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                inicialToken = inicialToken + "3";
                token.setText(inicialToken);
                if (inicialToken.length() == 6) {
                    AskIdClient aic = new AskIdClient();
                    aic.execute();
                }
            }
        });

        b4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                inicialToken = inicialToken + "4";
                token.setText(inicialToken);
                if (inicialToken.length() == 6) {
                    AskIdClient aic = new AskIdClient();
                    aic.execute();
                }
            }
        });

        b5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                inicialToken = inicialToken + "5";
                token.setText(inicialToken);
                if (inicialToken.length() == 6) {
                    AskIdClient aic = new AskIdClient();
                    aic.execute();
                }
            }
        });

        b6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                inicialToken = inicialToken + "6";
                token.setText(inicialToken);
                if (inicialToken.length() == 6) {
                    AskIdClient aic = new AskIdClient();
                    aic.execute();
                }
            }
        });

        b7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                inicialToken = inicialToken + "7";
                token.setText(inicialToken);
                if (inicialToken.length() == 6) {
                    AskIdClient aic = new AskIdClient();
                    aic.execute();
                }
            }
        });

        b8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                inicialToken = inicialToken + "8";
                token.setText(inicialToken);
                if (inicialToken.length() == 6) {
                    AskIdClient aic = new AskIdClient();
                    aic.execute();
                }
            }
        });

        b9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                inicialToken = inicialToken + "9";
                token.setText(inicialToken);
                if (inicialToken.length() == 6) {
                    AskIdClient aic = new AskIdClient();
                    aic.execute();
                }
            }
        });

        b0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                inicialToken = inicialToken + "0";
                token.setText(inicialToken);
                if (inicialToken.length() == 6) {
                    AskIdClient aic = new AskIdClient();
                    aic.execute();
                }
            }
        });


    }


    /**
     * Runs one token lookup; a new instance is created for each request, since an AsyncTask can be
     * executed only once.
     */
    private class AskIdClient extends AsyncTask<String, String, String> {
        /**
         * Kept as a field so the catch and finally blocks can disconnect it.
         */
        HttpURLConnection urlConnection;
        private int response;

        protected void onPreExecute() {

        }

        @Override
        protected String doInBackground(String... params) {

            StringBuilder result = new StringBuilder();

            try {

                // inicialToken is read when the task runs, and its digits are sent as the token
                // query parameter.
                URL url = new URL(Config.server+"token.php?token="+inicialToken);
                urlConnection = (HttpURLConnection) url.openConnection();

                if (urlConnection != null) {

                    response = urlConnection.getResponseCode();

                    // Only a 200 reply is read; any other status shows the toast and leaves the
                    // result empty.
                    if (response == HttpURLConnection.HTTP_OK) {

                        InputStream in = new BufferedInputStream(urlConnection.getInputStream());

                        BufferedReader reader = new BufferedReader(new InputStreamReader(in));

                        String line;
                        while ((line = reader.readLine()) != null) {
                            result.append(line);
                        }

                    }else{
                        // Toasts must be shown from the UI thread
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(TokenActivity.this, "Verifique su conexi\u00f3n a Internet", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                }else{
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(TokenActivity.this, "Verifique su conexi\u00f3n a Internet", Toast.LENGTH_SHORT).show();
                        }
                    });
                }

            } catch (Exception e) {

                // A failed read drops whatever part of the reply came, so it is taken as no reply.
                result.setLength(0);
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }

            } finally {
                // Runs on every path, so the connection is released after a read, an error status
                // or an exception.
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }

            }
            // An empty string stands for no usable reply, and jsonInsertLocal handles it that way.
            return result.toString();
        }

        protected void onProgressUpdate(String... text) {

        }

        /**
         * Runs on the UI thread, so jsonInsertLocal may change views and start activities.
         */
        protected void onPostExecute(String result){
            jsonInsertLocal(result);
        }

        private void jsonInsertLocal(String msg){
            // No reply (network error, non-200 status or failed read) only clears the input and is
            // not counted as a failed attempt.
            if (msg.equals("")) {
                inicialToken="";
                token.setText("");
            }else {
                try {
                    Context context = getApplicationContext();
                    // The reply must be a JSON array whose first object has every field read
                    // below. A body that is not an array, an empty array or a missing field
                    // throws, and the catch treats it as a wrong token.
                    JSONArray list = new JSONArray(msg);
                    JSONObject obj = list.getJSONObject(0);

                    String clienteId = obj.getString("cliente_id");
                    String apellidosNombres = obj.getString("apellidos_nombres");
                    double deuda = obj.getDouble("deuda");
                    String history = obj.getString("historia");
                    String email = obj.getString("email");
                    String celular = obj.getString("celular");
                    String fecha_nac = obj.getString("fecha");
                    String cumpleaños = obj.getString("notcump");
                    String promociones = obj.getString("notprom");
                    String citas = obj.getString("notcita");

                    // Skip the two surnames to keep only the given name(s)
                    int findName = apellidosNombres.indexOf(" ", apellidosNombres.indexOf(" ") + 1);
                    // Example: "A B C D" has its second space at index 3, giving "C D". With fewer
                    // than two spaces findName is -1 and the whole name is kept.
                    String nameCliente = apellidosNombres.substring(findName + 1).trim();

                    // Saved with apply, which updates the in-memory values at once and writes to
                    // disk in the background.
                    SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
                    // The debt is saved in its string form, so 12.5 becomes "12.5".
                    editor.putString("saldo", deuda + "");
                    editor.putString("idCliente", clienteId);
                    editor.putString("nameCliente", nameCliente);
                    editor.putString("initialMode", "login");
                    editor.putString("historia", history);
                    editor.putString("fecha_nac", fecha_nac);
                    editor.putString("email", email);
                    editor.putString("celular", celular);
                    editor.putString("nameComplete", apellidosNombres);
                    editor.putString("notcump1", cumpleaños);
                    editor.putString("notcita2", citas);
                    editor.putString("notprom3", promociones);
                    editor.apply();

                    final Intent fromTokenToLogin = new Intent(getApplicationContext(), LoginActivity.class);
                    // Clearing the task removes the token screen, so back cannot return to it
                    // after a login.
                    fromTokenToLogin.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(fromTokenToLogin);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
                } catch (Exception e) {
                    token.setText("");
                    inicialToken="";
                    // The raised count goes to ThreeTriesActivity as the "conteo" extra. The third
                    // wrong token sends 3, and that screen then resets the counter and moves on to
                    // ForgotActivity.
                    conteoToken++;
                    final Intent fromTokenToThreeTries = new Intent(getApplicationContext(), ThreeTriesActivity.class);
                    // The token screen is dropped here as well; ThreeTriesActivity starts a fresh
                    // TokenActivity when its countdown ends with the counter below 3.
                    fromTokenToThreeTries.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    fromTokenToThreeTries.putExtra("conteo", conteoToken);
                    startActivity(fromTokenToThreeTries);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
                }
            }
        }
    }
}
