/*
 * Shows three notification switches whose states persist in the default shared preferences as the
 * strings "Si" or "No", and sizes the title bar, rows and text of the screen in proportion to the
 * display width. onCreate loads the stored values into the switches and then installs listeners
 * that write every change back at once. Leaving through the back arrow or the back key starts
 * UpdateClienteNotificacion, which reads the three flags and the stored client id and sends them
 * to the server as query parameters. The same exit then restarts MainActivity in a cleared task
 * with TokenActivity.showDrawer reset to 0.
 */
package com.rallerel.jim.clinica;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class NotificacionesActivity extends AppCompatActivity {

    /**
     * Each switch mirrors one preference key: s1 is notcump1, s2 is notcita2 and s3 is notprom3.
     */
    private Switch  s1, // Cumpleaños
                    s2, // Citas
                    s3; // Promociones

    ImageView imageFotoEditar, back;
    TextView textView, text1, text2, text3, text4, text5;
    LinearLayout linearLayout, linear1, linear2, linear3, linear4, linear5, linear6, linear7;
    LinearLayout space1, space2, space3, space4;
    private EditText edit1, edit2, edit3;
    private TextView edit4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notificaciones);

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int height = metrics.heightPixels;
        int width = metrics.widthPixels;
        // The density is divided by the 160 dpi baseline, so pixelsWidht is the screen width in
        // density-independent units; for example a 1080 px wide screen at 480 dpi gives a factor
        // of 3.0 and a width of 360.
        double factorConvertion = metrics.densityDpi / 160.0;
        double pixelsHeight = height / factorConvertion;
        double pixelsWidht = width / factorConvertion;

        s1 = (Switch) findViewById(R.id.notificacion_cumple);
        s2 = (Switch) findViewById(R.id.notificacion_cita);
        s3 = (Switch) findViewById(R.id.notificacion_promo);

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);

        // A missing key reads as an empty string, which is not "Si", so each switch starts off
        // until the user has turned it on at least once.
        String s11 = prefs.getString("notcump1", "");
        String s22 = prefs.getString("notcita2", "");
        String s33 = prefs.getString("notprom3", "");

        if (s11.equals("Si")) {
            s1.setChecked(true);
        }
        else {
            s1.setChecked(false);
        }

        if (s22.equals("Si")) {
            s2.setChecked(true);
        }
        else {
            s2.setChecked(false);
        }

        if (s33.equals("Si")) {
            s3.setChecked(true);
        }
        else {
            s3.setChecked(false);
        }

        // Listeners are attached only after the saved states are applied above, so restoring the
        // switches does not write anything back; the new state is read from the switch itself,
        // which already holds it when the listener runs.
        s1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(NotificacionesActivity.this);
                SharedPreferences.Editor editor = prefs.edit();

                if (s1.isChecked()) {
                    editor.putString("notcump1", "Si");
                    // apply updates the in-memory preferences at once and writes to disk in the
                    // background, so the toggle does not block the UI thread and a later read in
                    // this process sees the new value.
                    editor.apply();
                }
                else {
                    editor.putString("notcump1", "No");
                    editor.apply();
                }
            }
        });

        s2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(NotificacionesActivity.this);
                SharedPreferences.Editor editor = prefs.edit();

                if (s2.isChecked()) {
                    editor.putString("notcita2", "Si");
                    editor.apply();
                }
                else {
                    editor.putString("notcita2", "No");
                    editor.apply();
                }
            }
        });

        s3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(NotificacionesActivity.this);
                SharedPreferences.Editor editor = prefs.edit();

                if (s3.isChecked()) {
                    editor.putString("notprom3", "Si");
                    editor.apply();
                }
                else {
                    editor.putString("notprom3", "No");
                    editor.apply();
                }
            }
        });

        // params contendrá la información del layout
        linearLayout = (LinearLayout) findViewById(R.id.titleLinearNotificacion);
        ViewGroup.LayoutParams paramsLinear3 = linearLayout.getLayoutParams();
        // Every height and text size below is pixelsWidht * factorConvertion, which is simply the
        // width in pixels, times a ratio over 508, so the layout scales with screen width; on a
        // 1080 px screen this bar gets 1080 * 70 / 508 = 148.8, truncated to 148 px.
        paramsLinear3.height = (int)(pixelsWidht * factorConvertion * 70/508);
        linearLayout.setLayoutParams(paramsLinear3);

        textView = (TextView)findViewById(R.id.textView);
        text1 = (TextView)findViewById(R.id.text1);
        text2 = (TextView)findViewById(R.id.text2);
        text3 = (TextView)findViewById(R.id.text3);
        text4 = (TextView)findViewById(R.id.text4);
        text5 = (TextView)findViewById(R.id.text5);

        back = (ImageView) findViewById(R.id.back);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Routes the arrow through onBackPressed so both ways of leaving send the update
                // and return to MainActivity.
                NotificacionesActivity.this.onBackPressed();
            }
        });

        // Fijo a decimal porque pide el tamaño en pixeles y se lo paso a la función a decimal devido a que a mí sólo me interezan enteros
        int tam = (int)(pixelsWidht * factorConvertion * 30/508);
        // Sizes are given in raw pixels, so the user's font scale setting does not change them; on
        // a 1080 px screen the title gets 1080 * 30 / 508 = 63 px.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, tam);

        // 1080 * 26 / 508 gives 55 px for the two headings on a 1080 px screen.
        tam = (int)(pixelsWidht * factorConvertion * 26/508);
        text1.setTextSize(TypedValue.COMPLEX_UNIT_PX, tam);
        text2.setTextSize(TypedValue.COMPLEX_UNIT_PX, tam);

        // 1080 * 23 / 508 gives 48 px for the three switch labels on a 1080 px screen.
        tam = (int)(pixelsWidht * factorConvertion * 23/508);
        text3.setTextSize(TypedValue.COMPLEX_UNIT_PX, tam);
        text4.setTextSize(TypedValue.COMPLEX_UNIT_PX, tam);
        text5.setTextSize(TypedValue.COMPLEX_UNIT_PX, tam);

        linear1 = (LinearLayout) findViewById(R.id.linear1);
        // params contendrá la información del layout
        ViewGroup.LayoutParams paramsLinear1 = linear1.getLayoutParams();
        // The tallest row, 118/508 of the width, which is 250 px on a 1080 px screen.
        paramsLinear1.height = (int)(pixelsWidht * factorConvertion * 118/508);
        linear1.setLayoutParams(paramsLinear1);

        linear2 = (LinearLayout) findViewById(R.id.linear2);
        // params contendrá la información del layout
        ViewGroup.LayoutParams paramsLinear2 = linear2.getLayoutParams();
        paramsLinear2.height = (int)(pixelsWidht * factorConvertion * 56/508);
        linear2.setLayoutParams(paramsLinear2);

        linear3 = (LinearLayout) findViewById(R.id.linear3);
        // params contendrá la información del layout
        ViewGroup.LayoutParams paramsLinear33 = linear3.getLayoutParams();
        paramsLinear33.height = (int)(pixelsWidht * factorConvertion * 26/508);
        linear3.setLayoutParams(paramsLinear33);

        linear4 = (LinearLayout) findViewById(R.id.linear4);
        // params contendrá la información del layout
        ViewGroup.LayoutParams paramsLinear4 = linear4.getLayoutParams();
        paramsLinear4.height = (int)(pixelsWidht * factorConvertion * 70/508);
        linear4.setLayoutParams(paramsLinear4);

        linear5 = (LinearLayout) findViewById(R.id.linear5);
        // params contendrá la información del layout
        ViewGroup.LayoutParams paramsLinear5 = linear5.getLayoutParams();
        paramsLinear5.height = (int)(pixelsWidht * factorConvertion * 70/508);
        linear5.setLayoutParams(paramsLinear5);

        linear6 = (LinearLayout) findViewById(R.id.linear6);
        // params contendrá la información del layout
        ViewGroup.LayoutParams paramsLinear6 = linear6.getLayoutParams();
        paramsLinear6.height = (int)(pixelsWidht * factorConvertion * 70/508);
        linear6.setLayoutParams(paramsLinear6);
    }

    @Override
    public void onBackPressed() {
        // The task runs in the background and is not awaited; the activity moves to MainActivity
        // immediately, and the task reads the values the switch listeners already stored.
        UpdateClienteNotificacion aic = new UpdateClienteNotificacion();
        aic.execute();

        TokenActivity.showDrawer = 0;
        Intent fromTokenToLogin = new Intent(getApplicationContext(), MainActivity.class);
        // NEW_TASK together with CLEAR_TASK finishes every activity in the current task first, so
        // MainActivity becomes the only activity and this screen is not left on the back stack.
        fromTokenToLogin.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(fromTokenToLogin);
        // Called right after startActivity so the slide animations replace the default transition.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    // AsyncTask para enviar a la remota las preferencias de notificaciones del cliente
    ////////////////////////////////////////////////////////////////////////////////////////////////
    private class UpdateClienteNotificacion extends AsyncTask<String, String, String> {
        /**
         * Held as a field so the finally block in doInBackground can disconnect it.
         */
        HttpURLConnection urlConnection;
        /**
         * HTTP status of the request; only 200 leads to the reply body being read.
         */
        private int response;

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected String doInBackground(String... args) {
            // Runs on a background thread; each flag is "Si", "No" or an empty string if its
            // switch was never touched.
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(NotificacionesActivity.this);
            String not1 = prefs.getString("notcump1", "");
            String not2 = prefs.getString("notcita2", "");
            String not3 = prefs.getString("notprom3", "");
            String idCliente = prefs.getString("idCliente", "");

            StringBuilder result = new StringBuilder();

            try {
                // Only the client id is URL-encoded; the three flags, limited to "Si", "No" or
                // empty, are appended as they are, and the connection uses the default GET method.
                URL url = new URL (Config.server+"update_cliente_notificacion.php?id=" + URLEncoder.encode(idCliente, "UTF-8") + "&not1=" + not1 + "&not2=" + not2 + "&not3=" + not3);
                urlConnection = (HttpURLConnection) url.openConnection();
                // getResponseCode sends the request and blocks this background thread until the
                // status line arrives.
                response = urlConnection.getResponseCode();

                // Si la respuesta fue correcta hace el siguiente codigo
                if (response == HttpURLConnection.HTTP_OK) {
                    // Si el webservice contesto procede a poner en un InputStream el objeto inputstream que contiene la respuesta
                    InputStream in = new BufferedInputStream(urlConnection.getInputStream());
                    // Llama al Buffered reader que toma de a un pedazo para irlo poniendo en un objeto de tipo String builder
                    BufferedReader reader = new BufferedReader(new InputStreamReader(in));
                    // String que tomará cada linea que lea
                    String line;
                    // Inicia leer del buffer el dato y lo pone en la cadena Line
                    while ((line = reader.readLine()) != null) {
                        // Agrega al string Builder el texto que trae la cadena Line
                        result.append(line);
                    }
                }
                else {
                    // El Toast debe mostrarse desde el hilo de la interfaz
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Any status other than 200 shows this message and leaves result
                            // empty, so onPostExecute receives an empty string.
                            Toast.makeText(NotificacionesActivity.this, "Verifique su conexión a Internet", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
            catch (Exception e) {
            }
            finally {
                // Runs after both a completed read and a caught exception, releasing the
                // connection in either case.
                urlConnection.disconnect();
            }
            //Regresa el mensaje al PostExecute
            return result.toString();
        }

        @Override
        protected void onPostExecute(String msg) {
            // Runs on the UI thread with the reply lines joined without line breaks, or an empty
            // string when the status was not 200 or an exception was caught.
            jsonInsertLocal(msg);
        }


        @Override
        protected void onProgressUpdate(String... values) {
        }

        private void jsonInsertLocal (String msg) {
        }
    }
}
