/*
 * Shows a one-column list built by RecyclerAdapterDoctorChooseTratamiento from a position string
 * and an integer list passed in the launching intent, and scales its title bar and title text to
 * the screen width. onCreate measures the screen once and hands the adapter both the size in dp
 * and the density factor, so the adapter can size its rows with the same width-based rule.
 */
package com.rallerel.jim.clinica;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class DoctorChooseTratamientoActivity extends AppCompatActivity {

    LinearLayout linear1, linear2, linear3, linear4, linear5, linear6, linear7;
    LinearLayout linear8, linear9, linear10, linear11, linear12;
    LinearLayout linearLayout;
    RecyclerView.LayoutManager layoutManager;
    RecyclerAdapterDoctorChooseTratamiento adapter;
    RecyclerView recyclerView;
    ImageView back;
    TextView textView;
    TextView text1, text2, text3, text4, text5;
    Button button1, button2, button3, button4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctor_choose_tratamiento);

        // Both extras must be present, because getExtras() returns null for an intent that carries
        // none. The values go straight to the adapter below.
        String position = getIntent().getExtras().getString("position");
        ArrayList<Integer> arrayList = getIntent().getExtras().getIntegerArrayList("arraylist");

        DisplayMetrics displaymetrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int screenHeight = displaymetrics.heightPixels;
        int screenWidht = displaymetrics.widthPixels;

        int densityDpi = displaymetrics.densityDpi;
        // Android's baseline density is 160 dpi. At 480 dpi the factor is 3.0, so a 1080 px wide
        // screen is 360 dp wide.
        double conversionFactor = densityDpi/160.0;
        double screenHeightInDensityIndependentPixels = screenHeight/conversionFactor;
        double screenWidhtInDensityIndependentPixels = screenWidht/conversionFactor;

        recyclerView = (RecyclerView) findViewById(R.id.recyclerViewDoctor);
        // A grid with a single span lays the rows out like a vertical list.
        layoutManager = new GridLayoutManager(this,1);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);

        adapter = new RecyclerAdapterDoctorChooseTratamiento(arrayList, position, conversionFactor, screenWidhtInDensityIndependentPixels, screenHeightInDensityIndependentPixels, this);
        recyclerView.setAdapter(adapter);

        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        linearLayout = (LinearLayout) findViewById(R.id.titleLinearAskTratamiento);
        ViewGroup.LayoutParams paramsLinear3 = linearLayout.getLayoutParams();
        // Multiplying dp by the factor gives pixels back, so this is width_px*70/508. At 1080 px
        // that is 75600/508 = 148.8, truncated to 148 px.
        int height = (int) ((screenWidhtInDensityIndependentPixels*conversionFactor*70)/508);
        paramsLinear3.height = height;
        linearLayout.setLayoutParams(paramsLinear3);

        textView = (TextView) findViewById(R.id.textView);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ((screenWidhtInDensityIndependentPixels*conversionFactor*30)/508));

    }
}
