/*
 * Shows the booked appointment's summary: the treatment, date and doctor come from the Intent
 * extras and are written into a voucher card. The card's views are sized from the screen width. On
 * creation the activity stores "2" under numberFragment in the default SharedPreferences. Leaving,
 * by the back key or by button4, restarts MainActivity in a fresh task instead of returning to the
 * screens that led here.
 */
package com.rallerel.jim.clinica;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ShowDateActivity extends AppCompatActivity {

    LinearLayout firstSpace;
    LinearLayout linear10;
    LinearLayout linear11;
    LinearLayout linearLayout;
    LinearLayout gracias;
    LinearLayout confirmar;
    LinearLayout esperar;
    TextView textView;
    TextView confirmarText;
    TextView graciasText;
    TextView esperarText;
    LinearLayout voucher;
    TextView text1;
    TextView text2;
    TextView text3;
    TextView text4;
    TextView text5;
    TextView text6;
    ImageView logo;
    LinearLayout thirdSpace;
    Button moverCita;
    Button pagar;
    LinearLayout secondSpace;
    LinearLayout button1;
    LinearLayout button2;
    Button button4;

    @Override
    public void onBackPressed() {
        // This method does not call super, so it does not simply finish back into the previous
        // screen. It starts MainActivity with NEW_TASK together with CLEAR_TASK, which clears the
        // existing task before the start. This screen and the booking screens behind it are
        // dropped, and MainActivity becomes the task's root.
        Intent toBack = new Intent(ShowDateActivity.this, MainActivity.class);
        toBack.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        ShowDateActivity.this.startActivity(toBack);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_show_date);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int height = displayMetrics.heightPixels;
        int width = displayMetrics.widthPixels;
        // Pixels per dp: 420 dpi gives 2.625.
        double factorConvertion = displayMetrics.densityDpi / 160.0;
        // Screen size in dp: for example, 1080 x 2160 px at 420 dpi gives about 411.4 x 822.9 dp.
        double pixelsHeight = height / factorConvertion;
        double pixelsWidht = width / factorConvertion;

        // Every getExtras() call here assumes the Intent has extras; without them this throws
        // NullPointerException.
        String doctor = getIntent().getExtras().getString("doctor");
        String tratamiento = getIntent().getExtras().getString("tratamiento");
        String fecha = getIntent().getExtras().getString("fecha");
        String horario = getIntent().getExtras().getString("horario");

        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor;
        editor = sharedPref.edit();
        // apply() updates the in-memory preferences at once and writes to disk in the background.
        // The value is therefore already readable by the time onBackPressed starts MainActivity.
        editor.putString("numberFragment", "2");
        editor.apply();

        //Space Ask Cita
        linear10 = (LinearLayout)findViewById(R.id.linear10);
        ViewGroup.LayoutParams paramsLinear13 = linear10.getLayoutParams();
        // Each height is (screen width in px) * n / 508, truncated, because pixelsWidht *
        // factorConvertion restores the pixel width. On a 1080 px screen, 55 gives 116 px and 45
        // gives 95 px.
        paramsLinear13.height = (int) ((pixelsWidht * factorConvertion * 55.0) / 508.0);
        linear10.setLayoutParams(paramsLinear13);

        linear11 = (LinearLayout)findViewById(R.id.linear11);
        ViewGroup.LayoutParams paramsLinear14 = linear11.getLayoutParams();
        paramsLinear14.height = (int) ((pixelsWidht * factorConvertion * 45.0) / 508.0);
        linear11.setLayoutParams(paramsLinear14);

        //Title Cita
        linearLayout = (LinearLayout)findViewById(R.id.titleLinearMain2);
        ViewGroup.LayoutParams paramsLinear3 = linearLayout.getLayoutParams();
        paramsLinear3.height = (int) ((pixelsWidht * factorConvertion * 70.0) / 508.0);
        linearLayout.setLayoutParams(paramsLinear3);

        gracias = (LinearLayout)findViewById(R.id.gracias);
        ViewGroup.LayoutParams paramsLinear33 = gracias.getLayoutParams();
        paramsLinear33.height = (int) ((pixelsWidht * factorConvertion * 89.0) / 508.0);
        gracias.setLayoutParams(paramsLinear33);

        confirmar = (LinearLayout) findViewById(R.id.confirmar);
        ViewGroup.LayoutParams paramsLinear333 = confirmar.getLayoutParams();
        paramsLinear333.height = (int) ((pixelsWidht * factorConvertion * 70.0) / 508.0);
        confirmar.setLayoutParams(paramsLinear333);

        esperar = (LinearLayout) findViewById(R.id.esperar);
        ViewGroup.LayoutParams paramsLinear3333 = esperar.getLayoutParams();
        paramsLinear3333.height = (int) ((pixelsWidht * factorConvertion * 70.0) / 508.0);
        esperar.setLayoutParams(paramsLinear3333);

        textView = (TextView)findViewById(R.id.textView);
        // Text sizes follow the same width rule in raw px. Here 1080 * 30 / 508 ≈ 63.8 gives 63
        // px, and the three headings sized 40 below get 85 px.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ((pixelsWidht * factorConvertion * 30.0) / 508.0));

        confirmarText = (TextView) findViewById(R.id.confirmarText);
        confirmarText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ((pixelsWidht * factorConvertion * 40.0) / 508.0));

        graciasText = (TextView) findViewById(R.id.graciasText);
        graciasText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ((pixelsWidht * factorConvertion * 40.0) / 508.0));

        esperarText = (TextView) findViewById(R.id.esperarText);
        esperarText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ((pixelsWidht * factorConvertion * 40.0) / 508.0));


        voucher = (LinearLayout)findViewById(R.id.voucher);
        ViewGroup.LayoutParams paramsLinear5 = voucher.getLayoutParams();
        // The voucher card is the tallest block at 385 / 508 of the width, about 818 px on a 1080
        // px screen.
        paramsLinear5.height = (int) ((pixelsWidht * factorConvertion * 385.0) / 508.0);
        voucher.setLayoutParams(paramsLinear5);

        text1 = (TextView)findViewById(R.id.text1);
        text1.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ((pixelsWidht * factorConvertion * 22.0) / 508.0));

        text2 = (TextView)findViewById(R.id.text2); // Tratamiento
        text2.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ((pixelsWidht * factorConvertion * 34.0) / 508.0));
        text2.setText(tratamiento);

        text3 = (TextView)findViewById(R.id.text3);
        text3.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ((pixelsWidht * factorConvertion * 22.0) / 508.0));

        text4 = (TextView)findViewById(R.id.text4); // Fecha
        text4.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ((pixelsWidht * factorConvertion * 25.0) / 508.0));
        text4.setText(fecha);

        text5 = (TextView)findViewById(R.id.text5);
        text5.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ((pixelsWidht * factorConvertion * 22.0) / 508.0));

        text6 = (TextView)findViewById(R.id.text6); //Doctor
        text6.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ((pixelsWidht * factorConvertion * 25.0) / 508.0));
        text6.setText(doctor);

        logo = (ImageView) findViewById(R.id.logo);
        // GlideApp is Glide's generated entry point. Loading with this activity ties the request
        // to the activity's lifecycle.
        GlideApp.with(this).load(R.drawable.logo_largo_colores_mitad).into(logo);

        button4 = (Button) findViewById(R.id.button4);
        button4.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ((pixelsWidht * factorConvertion * 26.0) / 508.0));

        button4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the same exit as the back key, so both lead to a fresh MainActivity.
                onBackPressed();
            }
        });

    }
}
