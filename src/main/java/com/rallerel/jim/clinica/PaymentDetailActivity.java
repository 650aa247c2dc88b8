/*
 * Shows payment details in a one-column list and sizes the title bar and title text from the
 * screen width. It reads an int "position" and an optional "resultNotification" string from the
 * launching intent. When that string is "pago", back (the hardware key or the back image) starts
 * MainActivity in a fresh task with "payment" set to "yes" instead of simply closing. Other
 * values, including a missing one, fall back to the default back behavior.
 */
package com.rallerel.jim.clinica;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class PaymentDetailActivity extends AppCompatActivity {

    ImageView back;
    RecyclerAdapterDetailPayment adapter;
    RecyclerView.LayoutManager layoutManager;
    RecyclerView recyclerView ;
    LinearLayout linearLayout ;
    TextView textView;
    /**
     * onCreate replaces null with "notnull", so onBackPressed can call equals without a null
     * check; it therefore relies on onCreate having run first.
     */
    String resultNotification;

    @Override
    public void onBackPressed() {
        if(resultNotification.equals("pago")){
            Intent main = new Intent(PaymentDetailActivity.this,MainActivity.class);
            main.putExtra("payment", "yes");
            // These flags clear the current task, so MainActivity starts as the only screen and
            // this activity is not left underneath it.
            main.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(main);
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
        }else{
            super.onBackPressed();
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_detail);

        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int height = displaymetrics.heightPixels;
        int width = displaymetrics.widthPixels;
        // Pixels per dp: 480 dpi gives 3, and 420 dpi gives 2.625.
        double factorConvertion = displaymetrics.densityDpi/160.0;
        // Screen height in dp; for example, 1920 px at a factor of 3 gives 640.
        double pixels = height / factorConvertion ;

        double pixelsWidht = width  / factorConvertion ;

        // getExtras() must be non-null, because both reads call it directly; a missing "position"
        // reads as 0.
        int position = getIntent().getExtras().getInt("position");
        resultNotification = getIntent().getExtras().getString("resultNotification");
        if(resultNotification == null){
            resultNotification = "notnull";
        }
        // A fixed list of seven strings, including repeats, that sets how many rows the adapter
        // shows.
        ArrayList<String> datos = new ArrayList<>();
        datos.add("jim");
        datos.add("jim2");
        datos.add("jim3");
        datos.add("jim4");
        datos.add("jim5");
        datos.add("jim3");
        datos.add("jim4");

        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        recyclerView = (RecyclerView) findViewById(R.id.recyclerViewDetailPayemnt) ;
        layoutManager = new GridLayoutManager(this, 1);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        // The adapter receives the dp width and height plus the factor, and it receives the
        // position as a String.
        adapter = new RecyclerAdapterDetailPayment(datos,factorConvertion,pixelsWidht,pixels,position+"",this);
        recyclerView.setAdapter(adapter);


        linearLayout = (LinearLayout) findViewById(R.id.titleLinearDetail);
        ViewGroup.LayoutParams paramsLinear3 = linearLayout.getLayoutParams();
        // Multiplying the dp width by the factor gives back the pixel width, so the bar is 70/508
        // of the screen width: 1080 px gives 148 px.
        paramsLinear3.height = (int) ((pixelsWidht * factorConvertion * 70) / 508);
        linearLayout.setLayoutParams(paramsLinear3);
        textView = (TextView) findViewById(R.id.textView);

        // The size is in pixels. A 1080 px width gives 63 px text.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,(int) ((pixelsWidht * factorConvertion * 30) / 508));
    }
}
