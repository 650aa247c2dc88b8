/*
 * Opens a swipeable full-screen gallery of photos starting at a chosen page. The launching intent
 * must carry the extras "position", "name", "url" and "names". The photo URLs, their names and the
 * screen size in dp are handed to CustomAdapterLastPhoto, which also receives the pager and this
 * activity.
 */
package com.rallerel.jim.clinica;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;

import java.util.ArrayList;

public class LastFotosActivity extends AppCompatActivity {

    CustomAdapterLastPhoto customPagerAdapter;
    ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_last_fotos);


        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        int heightPixels = metrics.heightPixels;
        int widthPixels = metrics.widthPixels;

        // Dividing by the density factor turns pixels into dp. For example, at 480 dpi the factor
        // is 3.0, so a 1080 px wide screen is passed as 360 dp.
        double factorConvertion = metrics.densityDpi / 160.0;
        double pixels = heightPixels / factorConvertion;
        double pixelsWidht = widthPixels / factorConvertion;

        //recibiendo parametros
        String dataReceive = getIntent().getExtras().getString("position");
        String nameRecieve = getIntent().getExtras().getString("name");
        ArrayList<String> urls = getIntent().getExtras().getStringArrayList("url");
        ArrayList<String> names = getIntent().getExtras().getStringArrayList("names");

        //encontrando viewPager
        viewPager = (ViewPager) findViewById(R.id.viewPagerLastPhotos);

        customPagerAdapter = new CustomAdapterLastPhoto(urls,names,pixelsWidht,pixels,this,nameRecieve,viewPager,this);
        viewPager.setAdapter(customPagerAdapter);
        // The page index arrives as a String and is parsed here. This must run after setAdapter,
        // because the pager has no pages to move to until then.
        viewPager.setCurrentItem( Integer.parseInt(dataReceive));


    }
}
