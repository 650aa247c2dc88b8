/*
 * Shows a two-tab screen, one tab for treatment and one for doctor, whose pages come from
 * PagerAdapterTabsAsk, and sizes its title bar, title text and tab strip as fixed fractions of the
 * screen width. onCreate reads the "type" extra to pick the opening page. Tab selection and pager
 * swipes drive each other, and the selected tab's label turns white while the other turns gray.
 * Back, by key or by the back image, restarts MainActivity in a fresh task.
 */
package com.rallerel.jim.clinica;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AskDateActivity extends AppCompatActivity {

    ImageView back;

    LinearLayout linearLayout;

    private LinearLayout tabLayoutAsk;

    TextView textView;

    private TextView titleTextAsk;
    private TextView doctorText;
    private TextView tratamientoText;

    private TabLayout layoutTabAsk;

    /**
     * Starts MainActivity with NEW_TASK and CLEAR_TASK, so the current task, this screen included,
     * is cleared and MainActivity becomes its only activity; super.onBackPressed is never called,
     * so there is no default finish.
     */
    @Override
    public void onBackPressed() {



        Intent back2 = new Intent(AskDateActivity.this, MainActivity.class);
        back2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        startActivity(back2);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_ask_date);

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int height = metrics.heightPixels;
        int width = metrics.widthPixels;

        // Pixels per dp: 480 dpi gives 3, 420 dpi gives 2.625 and 120 dpi gives 0.75.
        double factorConvertion = metrics.densityDpi / 160.0;

        // Dividing by the factor turns pixel sizes into dp. Later code multiplies by the factor
        // again, so widthPixels * factorConvertion gives back the raw width in pixels.
        double heightPixels = height / factorConvertion;
        double widthPixels = width / factorConvertion;

        String type = getIntent().getExtras().getString("type");

        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                onBackPressed();
            }
        });
        linearLayout = (LinearLayout) findViewById(R.id.titleLinearAsk);

        ViewGroup.LayoutParams paramsLinear3 = linearLayout.getLayoutParams();

        // The bar height is 70/508 of the screen width in pixels, cast down to int: a 1080 px wide
        // screen gives 1080 * 70 / 508 = 148.8, so 148 px.
        paramsLinear3.height = (int) (widthPixels * factorConvertion * 70 / 508);

        linearLayout.setLayoutParams(paramsLinear3);

        textView = (TextView) findViewById(R.id.textView);

        // The size is given in raw pixels, so text scales with screen width the same way; 1080 px
        // wide gives 1080 * 30 / 508 = 63 px.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (widthPixels * factorConvertion * 30 / 508));

        tabLayoutAsk = (LinearLayout) findViewById(R.id.tabLayoutAsk);

        ViewGroup.LayoutParams paramsTabLayoutAsk = tabLayoutAsk.getLayoutParams();

        paramsTabLayoutAsk.height = (int) (widthPixels * factorConvertion * 74 / 508);

        tabLayoutAsk.setLayoutParams(paramsTabLayoutAsk);



        LayoutInflater inflaterItemsTabAsk = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        // Each tab gets its own inflated copy of the same layout, and the inner TextView rather
        // than the inflated root is handed to setCustomView. The first label starts white because
        // TabLayout selects the first tab added.
        View customViewTratamiento = inflaterItemsTabAsk.inflate(R.layout.custom_title_select_photo, null, false);
        tratamientoText = (TextView) customViewTratamiento.findViewById(R.id.js);
        tratamientoText.setText("Tratamiento");
        tratamientoText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (widthPixels * factorConvertion * 21/508));
        tratamientoText.setTextColor(this.getResources().getColor(R.color.white));

        View customViewText = inflaterItemsTabAsk.inflate(R.layout.custom_title_select_photo, null, false);
        doctorText = (TextView) customViewText.findViewById(R.id.js);
        doctorText.setText("Doctor");
        doctorText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (widthPixels * factorConvertion * 21/508));
        doctorText.setTextColor(this.getResources().getColor(R.color.gray));

        layoutTabAsk = (TabLayout) findViewById(R.id.tabAsk);
        layoutTabAsk.addTab(layoutTabAsk.newTab().setCustomView(tratamientoText));
        layoutTabAsk.addTab(layoutTabAsk.newTab().setCustomView(doctorText));
        // The indicator height is a fixed 20 pixels, not scaled by width like the other sizes.
        layoutTabAsk.setSelectedTabIndicatorHeight(20);

        final ViewPager viewPagerAsk = (ViewPager) findViewById(R.id.pagerAsk);

        // The adapter receives the density factor and the dp dimensions, so its pages can size
        // themselves the same way, plus the tab count, which is two here.
        PagerAdapterTabsAsk pagerAdapterTabsAsk = new PagerAdapterTabsAsk(factorConvertion, widthPixels, heightPixels,
                getSupportFragmentManager(),layoutTabAsk.getTabCount());

        viewPagerAsk.setAdapter(pagerAdapterTabsAsk);

        // Swipes select the matching tab, and the tab listener below moves the pager, so both stay
        // on the same index whichever one the user touches.
        viewPagerAsk.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(layoutTabAsk));

        // Recolors the two labels and moves the pager. With only two tabs, no position other than
        // 0 or 1 arrives.
        layoutTabAsk.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getPosition() == 0){
                    tratamientoText.setTextColor(AskDateActivity.this.getResources().getColor(R.color.white));
                    doctorText.setTextColor(AskDateActivity.this.getResources().getColor(R.color.gray));
                }else if (tab.getPosition() == 1){
                    tratamientoText.setTextColor(AskDateActivity.this.getResources().getColor(R.color.gray));
                    doctorText.setTextColor(AskDateActivity.this.getResources().getColor(R.color.white));
                }

                viewPagerAsk.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // Picks the opening page from the caller's extra; any other value leaves the pager on page
        // 0. setCurrentItem(1) also reaches the page listener, which selects tab 1 and so recolors
        // the labels.
        if (type.equals("tratamiento")){

            viewPagerAsk.setCurrentItem(0);
        }else if (type.equals("doctor")){

            viewPagerAsk.setCurrentItem(1);
        }
    }


}
