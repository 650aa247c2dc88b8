/*
 * Screen with a one-column list whose items come from RecyclerAdapaterDoctorChooseDoctor. It reads
 * a "position" string and an "arraylist" of integers from the intent extras, which must be
 * present, and passes them to the adapter along with the density factor and the screen size in dp.
 * It also sizes the title bar and its text from the screen width. The back image returns through
 * onBackPressed.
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

public class DoctorChooseDoctorActivity extends AppCompatActivity {

    RecyclerView recyclerView;
    RecyclerView.LayoutManager layoutManager;
    RecyclerAdapaterDoctorChooseDoctor adapter;
    ImageView back;

    LinearLayout linearLayout, linear1, linear2, linear3, linear4, linear5, linear6, linear7, linear8, linear9, linear10, linear11, linear12;
    Button button1, button2, button3, button4;
    TextView textView, text1, text2, text3, text4, text5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctor_choose_doctor);

        final String position = getIntent().getExtras().getString("position");
        final ArrayList<Integer> arrayList = getIntent().getExtras().getIntegerArrayList("arraylist");

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int height = displayMetrics.heightPixels;
        int width = displayMetrics.widthPixels;

        // Pixels per dp: 480 dpi gives 3, and 420 dpi gives 2.625. Width is then the pixel width
        // divided by that factor, for example 1080 / 3 = 360.
        double factorConvertion = displayMetrics.densityDpi / 160.0;
        double Height = height/factorConvertion;
        double Width = width/factorConvertion;

        recyclerView = (RecyclerView) findViewById(R.id.recyclerViewDoctor);
        // A span count of 1 makes the grid a single vertical column.
        layoutManager = new GridLayoutManager(this, 1);
        recyclerView.setLayoutManager(layoutManager);
        // Tells the RecyclerView that its own size does not depend on the adapter's content, so
        // item changes do not force a relayout of the list view itself.
        recyclerView.setHasFixedSize(true);

        adapter = new RecyclerAdapaterDoctorChooseDoctor(arrayList, position, factorConvertion, Width, Height, this);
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
        // Multiplying Width by the factor gives back the pixel width. A screen 1080 px wide gives
        // 1080 * 70 / 508 = 148.8, truncated to 148 px.
        paramsLinear3.height = (int) ((Width * factorConvertion * 70 )/ 508);
        linearLayout.setLayoutParams(paramsLinear3);

        textView = (TextView) findViewById(R.id.textView);
        // Set in pixels from the same width: 1080 * 30 / 508 = 63.8, so 63 px.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ((Width * factorConvertion * 30) / 508));

    }
}
