/*
 * Shows the promotion images in a swipeable pager, starting at an index taken from the intent.
 * There are two ways in. Without a "resultNotification" extra, the index comes from "position",
 * the adapter gets "no", and back closes normally. With that extra, the index comes from
 * "position2", the adapter gets "si", and back starts MainActivity in a cleared task with
 * "answer2" set.
 */
package com.rallerel.jim.clinica;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;

import java.util.ArrayList;

public class PromocionesActivity extends AppCompatActivity {

    CustomAdapterPromociones customPagerAdapter;
    ViewPager viewPager;
    /**
     * Set in both branches of onCreate, with "jim" marking normal entry; the local variable of the
     * same name in onCreate hides this field there.
     */
    String  resultNotification;
    @Override
    public void onBackPressed() {
        // Only the "jim" value set for normal entry gives the default back; any notification value
        // restarts MainActivity.
        if(resultNotification.equals("jim") ){
            super.onBackPressed();
        }else{
            Intent main = new Intent(PromocionesActivity.this,MainActivity.class);
            main.putExtra("answer2", "Jim");
            main.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(main);
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_promociones);

        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int height = displaymetrics.heightPixels;
        int width = displaymetrics.widthPixels;
        double factorConvertion = displaymetrics.densityDpi/160.0;
        double pixels = height / factorConvertion ;
        double pixelsWidht = width  / factorConvertion ;

        // This string is later passed to Integer.parseInt, so it must hold a decimal integer or a
        // NumberFormatException is thrown.
        String position = getIntent().getExtras().getString("position");

        String resultNotification = getIntent().getExtras().getString("resultNotification");
        ArrayList<String> photos = new ArrayList<>();
        // The adapter gets its own copy of SplashActivity.promociones, holding the same elements
        // in the same order.
        for (int i = 0; i < SplashActivity.promociones.size(); i++) {
            photos.add( SplashActivity.promociones.get(i) );
        }
        if(resultNotification == null){
            this.resultNotification = "jim";
            viewPager = (ViewPager) findViewById(R.id.viewPagerLastPhotos);
            customPagerAdapter = new CustomAdapterPromociones("no",photos,pixelsWidht,pixels,this,viewPager,this);
            viewPager.setAdapter(customPagerAdapter);
            viewPager.setCurrentItem(Integer.parseInt(position));
        }else{
            // Notification entry uses the "position2" extra instead, and it must also parse as an
            // integer.
            position = getIntent().getExtras().getString("position2");
            this.resultNotification = resultNotification;
            viewPager = (ViewPager) findViewById(R.id.viewPagerLastPhotos);
            customPagerAdapter = new CustomAdapterPromociones("si",photos,pixelsWidht,pixels,this,viewPager,this);
            viewPager.setAdapter(customPagerAdapter);
            viewPager.setCurrentItem(Integer.parseInt(position));
        }
    }
}
