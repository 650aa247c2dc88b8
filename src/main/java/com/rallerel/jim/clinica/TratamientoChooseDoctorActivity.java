/*
 * Shows a one-column list of choices for a treatment booking, feeding its adapter the "position"
 * string and "arraylist" integers from the launching intent, plus the density factor and the
 * screen width and height in dp. Each fixed size is a fraction of a 508-unit reference width.
 * Because factorConvertion*ancho equals the width in pixels, each size scales with the physical
 * screen width. The back arrow and text33 close this screen, while text22 restarts
 * AskDateTratamientoActivity in a fresh task, handing it the two static positions as strings.
 */
package com.rallerel.jim.clinica;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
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

public class TratamientoChooseDoctorActivity extends AppCompatActivity {

    RecyclerAdapterTratamientoChooseDoctor adapter;
    RecyclerView.LayoutManager layoutManager;
    RecyclerView recyclerView;
    ImageView back;
    TextView text1,text2,text3,text4,text5,textView;
    Button text22,button1,button2,button3,button4,text33;
    LinearLayout linear22,linear33,linear1,linear2,linear3,linear4,linear5,linear6,linear7,linear8,linearLayout;
    LinearLayout linear9,linear10,linear11,linear12;
    NestedScrollView scroll;
    /**
     * Static, so one value is shared by every instance of this activity; text22's handler reads
     * both and sends them on as strings, and an int field that is never assigned reads as 0.
     */
    static int position111,position1111;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tratamiento_choose_doctor);

        // The launching intent must carry extras, because getExtras() returns null when there are
        // none and these lookups would then throw.
        final String position = getIntent().getExtras().getString("position");
        ArrayList<Integer> arrayList= getIntent().getExtras().getIntegerArrayList("arraylist");

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        final int height = metrics.heightPixels;
        int width = metrics.widthPixels;

        int densityDpi = metrics.densityDpi;
        // Dividing by 160 gives pixels per dp, so alto and ancho are the screen height and width
        // in dp; at 480 dpi the factor is 3.0, and a 1080-pixel-wide screen gives ancho 360.
        final double factorConvertion = densityDpi/160.0;
        final double alto = height/factorConvertion;
        double ancho = width/factorConvertion;

        final String type = getIntent().getExtras().getString("type");

        linear22 = (LinearLayout)findViewById(R.id.linear22);
        linear33 = (LinearLayout)findViewById(R.id.linear33);

        ViewGroup.LayoutParams paramsSpaceHeadTratamiento22 = linear22.getLayoutParams();
        // Multiplying back by the factor returns to pixels: with the numbers above, 3.0*360*40/508
        // is about 85.03, truncated to 85 px.
        paramsSpaceHeadTratamiento22.height = (int)(factorConvertion*ancho*40/508);
        linear22.setLayoutParams(paramsSpaceHeadTratamiento22);
        ViewGroup.LayoutParams paramsLinear55 = linear33.getLayoutParams();
        paramsLinear55.height = (int)(factorConvertion*ancho*42/508);
        linear33.setLayoutParams(paramsLinear55);

        recyclerView = (RecyclerView)findViewById(R.id.recyclerViewDoctor);
        layoutManager = new GridLayoutManager(this,1);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);

        adapter = new RecyclerAdapterTratamientoChooseDoctor(arrayList,position,factorConvertion,ancho,alto,this);
        recyclerView.setAdapter(adapter);

        back = (ImageView)findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        linearLayout = (LinearLayout)findViewById(R.id.titleLinearAskTratamiento);
        ViewGroup.LayoutParams paramsLinear3 =  linearLayout.getLayoutParams();
        paramsLinear3.height = (int)(factorConvertion*ancho*70/508);
        linearLayout.setLayoutParams(paramsLinear3);

        textView = (TextView)findViewById(R.id.textView);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,(int)(factorConvertion*ancho*30/508));

        scroll = (NestedScrollView)findViewById(R.id.scroll);
        ViewGroup.LayoutParams paramsLinear33 = scroll.getLayoutParams();
        // Gives the scroll area a fixed height of 550/508 of the screen width, which is 1169 px on
        // a 1080-pixel-wide screen.
        paramsLinear33.height = (int)(factorConvertion*ancho*550/508);
        scroll.setLayoutParams(paramsLinear33);


        text22 = (Button)findViewById(R.id.text22);
        text22.setTextSize(TypedValue.COMPLEX_UNIT_PX,(int)(factorConvertion*ancho*26/508));
        text33 = (Button)findViewById(R.id.text33);
        text33.setTextSize(TypedValue.COMPLEX_UNIT_PX,(int)(factorConvertion*ancho*26/508));

        // Acts like the back arrow, closing this screen without passing anything on.
        text33.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        text22.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent toBack = new Intent(TratamientoChooseDoctorActivity.this,AskDateTratamientoActivity.class);
                toBack.putExtra("position3",""+position111);
                toBack.putExtra("position33",""+position1111);
                // NEW_TASK with CLEAR_TASK wipes the current task before the date screen starts,
                // so this screen and those beneath it are gone, and back from there will not
                // return here.
                toBack.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(toBack);
                // Called right after startActivity so that the slide animations replace the
                // default transition for this switch.
                overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_left);

            }
        });

    }
}
