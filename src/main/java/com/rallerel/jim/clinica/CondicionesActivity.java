/*
 * Shows a static terms screen. It scales the title bar, a spacer and two text sizes from the
 * screen width, gives the terms text a Roboto Light font loaded from assets, and returns to the
 * previous screen when the back image is tapped. All sizing runs once in onCreate after
 * setContentView, because findViewById needs the inflated layout.
 */
package com.rallerel.jim.clinica;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CondicionesActivity extends AppCompatActivity{
        LinearLayout linearLayout;
        LinearLayout linear1;
        LinearLayout space1;
        LinearLayout space2;
        LinearLayout space3;
        LinearLayout space4;

        LinearLayout linear2;
        LinearLayout linear3;


        LinearLayout linear4;
        LinearLayout linear5;
        LinearLayout linear6;
        LinearLayout linear7;

        TextView textView;
        ImageView back;
        ImageView imageFotoEditar;
        TextView text1;
        TextView text2;
        private TextView edit4;
        private EditText edit1;
        private EditText edit2;
        private EditText edit3;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                setContentView(R.layout.activity_condiciones);

                //adaptacion de pantalla
                DisplayMetrics displayMetrics = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                int height = displayMetrics.heightPixels;
                int width = displayMetrics.widthPixels;
                // densityDpi / 160 is the density factor, so pixelsWidht is the width in
                // density-independent units. Multiplying by the same factor below gives back
                // roughly the raw pixel width.
                double factorConvertion = displayMetrics.densityDpi / 160.0;
                double pixelsHeight = height / factorConvertion;
                double pixelsWidht = width / factorConvertion;


                //adaptacion a las lineas
                linearLayout = (LinearLayout) findViewById(R.id.titleLinearCondiciones);
                ViewGroup.LayoutParams paramsLinear3 = linearLayout.getLayoutParams();
                // Each size is the screen width times a fixed value over 508. A 1080 px wide
                // screen gets a title bar of 1080 * 70 / 508 = 148 px after the int cast, and the
                // ratio is the same on any width.
                paramsLinear3.height = (int) ((pixelsWidht * factorConvertion * 70) / 508);
                linearLayout.setLayoutParams(paramsLinear3);

                linear1 = (LinearLayout) findViewById(R.id.space);
                ViewGroup.LayoutParams paramsLinear1 = linear1.getLayoutParams();
                paramsLinear1.height = (int) ((pixelsWidht * factorConvertion * 30) / 508);
                linear1.setLayoutParams(paramsLinear1);


                textView = (TextView) findViewById(R.id.textView);
                // COMPLEX_UNIT_PX is used because the value is already in raw pixels; the default
                // sp unit would scale it by density a second time.
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (pixelsWidht * factorConvertion * 30 / 508));

                text1 = (TextView) findViewById(R.id.terminos);
                // The font path is relative to the app's assets folder.
                Typeface face= Typeface.createFromAsset(getAssets(),"fonts/Roboto-Light.ttf");
                text1.setTypeface(face);
                text1.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (pixelsWidht * factorConvertion * 22 / 508));


                back = (ImageView) findViewById(R.id.back);
                back.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                                // onBackPressed finishes this activity unless something else
                                // handles back, so the image acts like the system back key.
                                onBackPressed();
                        }
                });
        }
}
