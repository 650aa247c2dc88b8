/*
 * Opens a pager of photos and jumps to the page chosen by the caller. The intent must carry
 * "typePosition", an integer as text giving the starting page, and "namePosition", which is passed
 * to CustomPagerAdapterPhoto together with the screen size in dp.
 */
package com.rallerel.jim.clinica;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;

public class OnePhotoActivity extends AppCompatActivity {

    CustomPagerAdapterPhoto customPagerAdapter;
    ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_one_photo);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int height = displayMetrics.heightPixels;
        int width = displayMetrics.widthPixels;
        int dpi = displayMetrics.densityDpi;
        // Pixels per dp; the adapter receives the screen size divided by it.
        double factorConvertion = (dpi / 160.0);
        double heightPixels = height / factorConvertion;
        double pixelsWidht = width / factorConvertion;

        String dataReceive = getIntent().getExtras().getString("typePosition");
        String nameRecieve= getIntent().getExtras().getString("namePosition");
        // nameRecieve must hold at least two characters, or substring throws.
        String unoCapa=nameRecieve.substring(0,2);


        viewPager = (ViewPager) findViewById(R.id.viewPagerPhotos);
        customPagerAdapter = new CustomPagerAdapterPhoto(pixelsWidht, heightPixels, OnePhotoActivity.this,nameRecieve,viewPager,this);
        viewPager.setAdapter(customPagerAdapter);
        // ViewPager ignores setCurrentItem while it has no adapter, so this must follow
        // setAdapter; a non-numeric typePosition throws NumberFormatException.
        viewPager.setCurrentItem(Integer.parseInt(dataReceive));




    }

}
