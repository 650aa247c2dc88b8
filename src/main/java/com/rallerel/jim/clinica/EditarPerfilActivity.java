/*
 * Lets the user review profile details, loaded from the default SharedPreferences: name and birth
 * date as read-only text, phone and email as editable fields. onCreate sizes every header, row,
 * spacer and text as a fraction of the screen width out of 508 units. It also loads a circular
 * profile photo from static data in SplashActivity. Tapping the date stores phone and email and
 * opens BirthdayActivity. Back writes every field to preferences, starts UpdateCliente to send
 * phone, email and date to the server, and relaunches MainActivity in a fresh task. UpdateCliente
 * reads its values back from preferences, so the save must happen before the task is started.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.request.RequestOptions;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * edit1 to edit4 are kept as fields because onBackPressed and the date click listener read them
 * after onCreate has set them up.
 */
public class EditarPerfilActivity extends AppCompatActivity {

    LinearLayout linear1, linear2, linear3, linear4, linear5, linear6, linear7;
    LinearLayout title1, title2, title3, title4;
    LinearLayout space11, space111, space1111, space11111, space11112, space1, space2, space3, space4;
    LinearLayout linearLayout;
    ImageView imageFotoEditar;
    ImageView back;
    TextView textView;
    TextView text1, text2;
    TextView textTitle1, textTitle2, textTitle3, textTitle4;
    /**
     * edit1 and edit4 are plain TextViews, so the name and the date can't be typed here. The date
     * is changed by tapping edit4, which opens BirthdayActivity.
     */
    private TextView edit1, edit4;
    private EditText edit2, edit3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editar_perfil);

        DisplayMetrics displaymetrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int screenHeight = displaymetrics.heightPixels;
        int screenWidht = displaymetrics.widthPixels;

        int densityDpi = displaymetrics.densityDpi;
        double conversionFactor = densityDpi/160.0;
        double screenHeightInDensityIndependentPixels = screenHeight/conversionFactor;
        double screenWidhtInDensityIndependentPixels = screenWidht/conversionFactor;

        linearLayout = (LinearLayout) findViewById(R.id.titleLinearEdit);
        ViewGroup.LayoutParams paramsLinear3 = linearLayout.getLayoutParams();
        // Every size in this screen uses this rule. Width in dp times conversionFactor is the
        // pixel width again, so the height is width_px*70/508, which is 148 px on a 1080 px
        // screen. Only the truncation to int differs from using pixels directly.
        int height = (int) ((screenWidhtInDensityIndependentPixels*conversionFactor*70)/508);
        paramsLinear3.height = height;
        linearLayout.setLayoutParams(paramsLinear3);

        imageFotoEditar = (ImageView) findViewById(R.id.imageFotoEditar);
        // positionPhoto ends as the index of the first name equal to "45 Grados", or -1 if names
        // exist but none match. If nameInicio is empty the loop never runs and it stays 0. For
        // example, with names [A, 45 Grados] the first pass sets -1 and the second sets 1 and
        // breaks.
        int positionPhoto = 0;
        for (int i = 0; i < SplashActivity.nameInicio.size(); i++) {
            if (SplashActivity.nameInicio.get(i).equals("45 Grados")) {
                positionPhoto = i;
                break;
            } else {
                positionPhoto = -1;
            }
        }
        // A stored profile URL wins when perfil is "si". Otherwise the index found in nameInicio
        // is used directly in fotosInicio, so the two lists are read as parallel. When neither
        // branch applies, the ImageView keeps whatever the layout gives it.
        if (SplashActivity.perfil.equals("si")) {
            GlideApp.with(EditarPerfilActivity.this)
                    .load(SplashActivity.urlPerfil)
                    .apply(RequestOptions.circleCropTransform())
                    .into(imageFotoEditar);
        } else if (SplashActivity.fotosInicio.size() != 0 && positionPhoto != -1) {
            GlideApp.with(EditarPerfilActivity.this)
                    .load(SplashActivity.fotosInicio.get(positionPhoto))
                    .apply(RequestOptions.circleCropTransform())
                    .into(imageFotoEditar);
        }

        textView = (TextView) findViewById(R.id.textView);
        text1 = (TextView) findViewById(R.id.text1);
        text2 = (TextView) findViewById(R.id.text2);
        textTitle1 = (TextView) findViewById(R.id.textTitle1);
        textTitle2 = (TextView) findViewById(R.id.textTitle2);
        textTitle3 = (TextView) findViewById(R.id.textTitle3);
        textTitle4 = (TextView) findViewById(R.id.textTitle4);
        // 24/508 of the width: 1080*24 = 25920, and 25920/508 = 51.02, giving 51 px.
        textTitle1.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ((screenWidhtInDensityIndependentPixels*conversionFactor*24)/508));
        textTitle2.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ((screenWidhtInDensityIndependentPixels*conversionFactor*24)/508));
        textTitle3.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ((screenWidhtInDensityIndependentPixels*conversionFactor*24)/508));
        textTitle4.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ((screenWidhtInDensityIndependentPixels*conversionFactor*24)/508));
        back = (ImageView) findViewById(R.id.back);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ((screenWidhtInDensityIndependentPixels*conversionFactor*30)/508));
        text1.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ((screenWidhtInDensityIndependentPixels*conversionFactor*26)/508));
        text2.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ((screenWidhtInDensityIndependentPixels*conversionFactor*26)/508));

        // Each getString falls back to "" when the key has never been stored, so the fields show
        // empty text on first use.
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(EditarPerfilActivity.this);

        String nameClienteDataBase = sharedPreferences.getString("nameComplete","");
        String celular = sharedPreferences.getString("celular","");
        String email = sharedPreferences.getString("email","");
        String fecha = sharedPreferences.getString("fecha_nac","");

        edit1 = (TextView) findViewById(R.id.edit1);
        edit1.setText(nameClienteDataBase);
        edit1.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ((screenWidhtInDensityIndependentPixels*conversionFactor*21)/508));
        edit2 = (EditText) findViewById(R.id.edit2);
        edit2.setText(celular);
        edit2.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ((screenWidhtInDensityIndependentPixels*conversionFactor*21)/508));
        edit3 = (EditText) findViewById(R.id.edit3);
        edit3.setText(email);
        edit3.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ((screenWidhtInDensityIndependentPixels*conversionFactor*21)/508));
        edit4 = (TextView) findViewById(R.id.edit4);
        edit4.setText(fecha);
        edit4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // BirthdayActivity restarts this screen, which reads them back, as onBackPressed stores them.
                PreferenceManager.getDefaultSharedPreferences(EditarPerfilActivity.this).edit().putString("celular", edit2.getText().toString())
                        .putString("email", edit3.getText().toString()).apply();
                // The date text currently displayed is handed over as "dateNow".
                startActivity(new Intent(EditarPerfilActivity.this, BirthdayActivity.class).putExtra("dateNow", edit4.getText().toString()));
            }
        });
        edit4.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ((screenWidhtInDensityIndependentPixels*conversionFactor*21)/508));

        linearLayout = (LinearLayout) findViewById(R.id.titleLinearDetail);

        // Title rows get 47/508 of the width: 1080*47 = 50760, and 50760/508 = 99.9, giving 99 px.
        title1 = (LinearLayout) findViewById(R.id.title1);
        ViewGroup.LayoutParams paramsLinear66 = title1.getLayoutParams();
        int height6 = (int) ((screenWidhtInDensityIndependentPixels*conversionFactor*47)/508);
        paramsLinear66.height = height6;
        title1.setLayoutParams(paramsLinear66);

        title2 = (LinearLayout) findViewById(R.id.title2);
        ViewGroup.LayoutParams paramsLinear666 = title2.getLayoutParams();
        int height66 = (int) ((screenWidhtInDensityIndependentPixels*conversionFactor*47)/508);
        paramsLinear666.height = height66;
        title2.setLayoutParams(paramsLinear666);

        title3 = (LinearLayout) findViewById(R.id.title3);
        ViewGroup.LayoutParams paramsLinear667 = title3.getLayoutParams();
        int height667 = (int) ((screenWidhtInDensityIndependentPixels*conversionFactor*47)/508);
        paramsLinear667.height = height667;
        title3.setLayoutParams(paramsLinear667);

        title4 = (LinearLayout) findViewById(R.id.title4);
        ViewGroup.LayoutParams paramsLinear668 = title4.getLayoutParams();
        int height668 = (int) ((screenWidhtInDensityIndependentPixels*conversionFactor*47)/508);
        paramsLinear668.height = height668;
        title4.setLayoutParams(paramsLinear668);

        linear1 = (LinearLayout) findViewById(R.id.linear1);
        ViewGroup.LayoutParams paramsLinear1 = linear1.getLayoutParams();
        // linear1 gets 98/508: 105840/508 = 208.3, giving 208 px on a 1080 px screen.
        int height1 = (int) ((screenWidhtInDensityIndependentPixels*conversionFactor*98)/508);
        paramsLinear1.height = height1;
        linear1.setLayoutParams(paramsLinear1);

        linear2 = (LinearLayout) findViewById(R.id.linear2);
        ViewGroup.LayoutParams paramsLinear2 = linear2.getLayoutParams();
        int height2 = (int) ((screenWidhtInDensityIndependentPixels*conversionFactor*56)/508);
        paramsLinear2.height = height2;
        linear2.setLayoutParams(paramsLinear2);

        linear3 = (LinearLayout) findViewById(R.id.linear3);
        ViewGroup.LayoutParams paramsLinear33 = linear3.getLayoutParams();
        // linear3 is the tallest block at 150/508: 162000/508 = 318.9, giving 318 px at 1080 px.
        int height3 = (int) ((screenWidhtInDensityIndependentPixels*conversionFactor*150)/508);
        paramsLinear33.height = height3;
        linear3.setLayoutParams(paramsLinear33);

        linear4 = (LinearLayout) findViewById(R.id.linear4);
        ViewGroup.LayoutParams paramsLinear4 = linear4.getLayoutParams();
        int height4 = (int) ((screenWidhtInDensityIndependentPixels*conversionFactor*60)/508);
        paramsLinear4.height = height4;
        linear4.setLayoutParams(paramsLinear4);

        linear5 = (LinearLayout) findViewById(R.id.linear5);
        ViewGroup.LayoutParams paramsLinear5 = linear5.getLayoutParams();
        int height5 = (int) ((screenWidhtInDensityIndependentPixels*conversionFactor*60)/508);
        paramsLinear5.height = height5;
        linear5.setLayoutParams(paramsLinear5);

        linear6 = (LinearLayout) findViewById(R.id.linear6);
        ViewGroup.LayoutParams paramsLinear6 = linear6.getLayoutParams();
        int height55 = (int) ((screenWidhtInDensityIndependentPixels*conversionFactor*60)/508);
        paramsLinear6.height = height55;
        linear6.setLayoutParams(paramsLinear6);

        linear7 = (LinearLayout) findViewById(R.id.linear7);
        ViewGroup.LayoutParams paramsLinear7 = linear7.getLayoutParams();
        int height555 = (int) ((screenWidhtInDensityIndependentPixels*conversionFactor*60)/508);
        paramsLinear7.height = height555;
        linear7.setLayoutParams(paramsLinear7);

        space11 = (LinearLayout) findViewById(R.id.space11);
        ViewGroup.LayoutParams paramSpace11 = space11.getLayoutParams();
        // Spacers get 13/508 of the width, which is 27 px at 1080 px (14040/508 = 27.6).
        // space11112 below uses 26, giving 55 px.
        int heightspace11 = (int) ((screenWidhtInDensityIndependentPixels*conversionFactor*13)/508);
        paramSpace11.height = heightspace11;
        space11.setLayoutParams(paramSpace11);

        space111 = (LinearLayout) findViewById(R.id.space111);
        ViewGroup.LayoutParams paramSpace111 = space111.getLayoutParams();
        int heightspace111 = (int) ((screenWidhtInDensityIndependentPixels*conversionFactor*13)/508);
        paramSpace111.height = heightspace111;
        space111.setLayoutParams(paramSpace111);

        space1111 = (LinearLayout) findViewById(R.id.space1111);
        ViewGroup.LayoutParams paramSpace1111 = space1111.getLayoutParams();
        int heightspace1111 = (int) ((screenWidhtInDensityIndependentPixels*conversionFactor*13)/508);
        paramSpace1111.height = heightspace1111;
        space1111.setLayoutParams(paramSpace1111);

        space11111 = (LinearLayout) findViewById(R.id.space11111);
        ViewGroup.LayoutParams paramSpace11111 = space11111.getLayoutParams();
        int heightspace11111 = (int) ((screenWidhtInDensityIndependentPixels*conversionFactor*13)/508);
        paramSpace11111.height = heightspace11111;
        space11111.setLayoutParams(paramSpace11111);

        space11112 = (LinearLayout) findViewById(R.id.space11112);
        ViewGroup.LayoutParams paramSpace11112 = space11112.getLayoutParams();
        int heightspace11112 = (int) ((screenWidhtInDensityIndependentPixels*conversionFactor*26)/508);
        paramSpace11112.height = heightspace11112;
        space11112.setLayoutParams(paramSpace11112);

        space1 = (LinearLayout) findViewById(R.id.space1);
        ViewGroup.LayoutParams paramSpace1 = space1.getLayoutParams();
        int heightspace1 = (int) ((screenWidhtInDensityIndependentPixels*conversionFactor*13)/508);
        paramSpace1.height = heightspace1;
        space1.setLayoutParams(paramSpace1);

        space2 = (LinearLayout) findViewById(R.id.space2);
        ViewGroup.LayoutParams paramSpace2 = space2.getLayoutParams();
        int heightspace2 = (int) ((screenWidhtInDensityIndependentPixels*conversionFactor*13)/508);
        paramSpace2.height = heightspace2;
        space2.setLayoutParams(paramSpace2);

        space3 = (LinearLayout) findViewById(R.id.space3);
        ViewGroup.LayoutParams paramSpace3 = space3.getLayoutParams();
        int heightspace3 = (int) ((screenWidhtInDensityIndependentPixels*conversionFactor*13)/508);
        paramSpace3.height = heightspace3;
        space3.setLayoutParams(paramSpace3);

        space4 = (LinearLayout) findViewById(R.id.space4);
        ViewGroup.LayoutParams paramSpace4 = space4.getLayoutParams();
        int heightspace4 = (int) ((screenWidhtInDensityIndependentPixels*conversionFactor*13)/508);
        paramSpace4.height = heightspace4;
        space4.setLayoutParams(paramSpace4);

    }

    /**
     * The back icon also lands here. super.onBackPressed is not called. Instead MainActivity is
     * started with NEW_TASK, CLEAR_TOP and CLEAR_TASK, which clears the existing task so this
     * screen is not left behind it.
     */
    @Override
    public void onBackPressed() {

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(EditarPerfilActivity.this);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        String name = edit1.getText().toString();
        String celular = edit2.getText().toString();
        String email = edit3.getText().toString();
        String fecha = edit4.getText().toString();

        // nameCliente drops the first two space-separated words. For "Ana Maria Lopez Diaz", first
        // = 3 and second = 9, so the result is "Lopez Diaz". With one space, as in "Ana Lopez",
        // second is -1 and substring(0) keeps the whole name. With no space both are -1, with the
        // same result.
        int first = name.indexOf(" ");
        int second = name.indexOf(" ", first+1);
        String nameCliente = name.substring(second + 1);
        nameCliente = nameCliente.trim();

        editor.putString("nameCliente", nameCliente);
        // The full name is written under both "nameComplete" and "name_complete". onCreate reads
        // "nameComplete" back into edit1.
        editor.putString("nameComplete", name);
        editor.putString("name_complete", name);
        editor.putString("celular", celular);
        editor.putString("email", email);
        editor.putString("fecha_nac", fecha);

        // apply() updates the in-memory preferences at once and writes to disk later.
        // UpdateCliente reads these same preferences on its background thread, so it already sees
        // the new values.
        editor.apply();

        UpdateCliente updateCliente = new UpdateCliente();
        // The task is started and not awaited, so the switch to MainActivity below happens
        // straight away.
        updateCliente.execute();

        TokenActivity.showDrawer=0;
        Intent fromTokenToLogin = new Intent(getApplicationContext(), MainActivity.class);
        fromTokenToLogin.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(fromTokenToLogin);
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);

    }

    /**
     * Sends the saved phone, email and birth date for the stored idCliente as query parameters of
     * a GET to update_cliente.php on Config.server. It collects the response body as a single
     * string.
     */
    private class UpdateCliente extends AsyncTask<String, String, String> {

        HttpURLConnection urlConnection;
        /**
         * response holds the HTTP status of the request, read once in doInBackground.
         */
        private int response;

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected String doInBackground(String... args) {

            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(EditarPerfilActivity.this);
            String celular = sharedPreferences.getString("celular","");
            String email = sharedPreferences.getString("email","");
            String fecha = sharedPreferences.getString("fecha_nac","");
            String idCliente = sharedPreferences.getString("idCliente","");

            StringBuilder result = new StringBuilder();

            try {
                // Each value is URL-encoded as UTF-8, so characters such as spaces, "@" or "+" in
                // the email or date don't break the query string. An empty idCliente still
                // produces "id=" and the request is sent.
                URL url = new URL(Config.server+"update_cliente.php?"+
                        "id="+URLEncoder.encode(idCliente, "UTF-8")+
                        "&celular="+URLEncoder.encode(celular, "UTF-8")+
                        "&email="+URLEncoder.encode(email, "UTF-8")+
                        "&fecha="+URLEncoder.encode(fecha, "UTF-8"));

                urlConnection = (HttpURLConnection) url.openConnection();

                // getResponseCode performs the request itself, so no separate connect() call is
                // needed.
                response = urlConnection.getResponseCode();

                if(response == HttpURLConnection.HTTP_OK){
                    InputStream in = new BufferedInputStream(urlConnection.getInputStream());
                    BufferedReader reader = new BufferedReader(new InputStreamReader(in));

                    String line;
                    // Lines are appended with no separator, so a multi-line body comes back as one
                    // continuous string.
                    while ((line = reader.readLine()) != null) {
                        result.append(line);
                    }
                } else {
                    // A Toast must be shown from the UI thread, hence runOnUiThread from inside
                    // doInBackground. On a non-OK status the result stays empty.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(EditarPerfilActivity.this, "Verifique su conexi\u00f3n a Internet",Toast.LENGTH_SHORT).show();
                        }
                    });
                }

            }catch( Exception e) {
                // whatever was read so far is returned
            } finally {
                urlConnection.disconnect();
            }
            return result.toString();
        }

        @Override
        protected void onProgressUpdate(String... text) {
        }

        @Override
        protected void onPostExecute(String result) {
            // onPostExecute runs on the UI thread and receives exactly what doInBackground
            // returned, which is an empty string after a non-OK status.
            jsonInsertLocal(result);
        }

        private void jsonInsertLocal(String result) {
        }

    }
}
