/*
 * Onboarding screen. On creation it stores init = "yes" in the default shared preferences, then
 * shows four slide layouts in a ViewPager through ViewPagerDescription. Below them sits a row of
 * dots that createDots rebuilds on every page change. The button stores initialMode = "token" and
 * starts TokenActivity in a fresh task, so this screen is not left behind it.
 */
package com.rallerel.jim.clinica;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class DescriptionActivity extends AppCompatActivity {

    private ViewPager viewPager;
    private ViewPagerDescription viewPagerDescription;
    private LinearLayout linearLayout;
    private ImageView[] dots;
    /**
     * The array sets the slide order, and its length also sets how many dots createDots draws.
     */
    private int[] layouts = {R.layout.first_slide_description, R.layout.second_slider_description,
            R.layout.third_slider_description,
            R.layout.fourth_slider_description};
    private Button goToken;
    private ImageView logo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_description);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int height = displayMetrics.heightPixels;
        int width = displayMetrics.widthPixels;

        final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        final SharedPreferences.Editor editor = sharedPreferences.edit();
        // Written before anything is shown, so the flag is saved as soon as this screen opens,
        // whether or not the button is pressed. apply writes in the background.
        editor.putString("init", "yes");
        editor.apply();

        // Pixels per dp: 480 dpi gives 3, and 420 dpi gives 2.625.
        double factorConvertion = displayMetrics.densityDpi / 160.0;
        double Height = height/factorConvertion;

        logo = (ImageView) findViewById(R.id.imageLogoDescription);

        GlideApp.with(this).load(R.drawable.logo_largo_colores).into(logo);

        goToken = (Button) findViewById(R.id.goToken);
        // All operands are ints, so the division truncates: width 1080 gives 36720 / 508 = 72 px.
        goToken.setTextSize(TypedValue.COMPLEX_UNIT_PX, (width * 34 )/ 508);

        viewPager = (ViewPager) findViewById(R.id.viewPagerContent);
        viewPagerDescription = new ViewPagerDescription(layouts,this, width, displayMetrics.densityDpi);
        viewPager.setAdapter(viewPagerDescription);

        linearLayout = (LinearLayout) findViewById(R.id.dotsLinear);

        // Draws the dots for page 0 now, because onPageSelected does not fire for the page shown
        // first.
        createDots(0);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                createDots(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        final Context c = this;
        final Intent fromDescriptionToToken = new Intent(this, TokenActivity.class);

        goToken.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(c);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString("initialMode", "token");
                editor.apply();

                // CLEAR_TASK together with NEW_TASK finishes every activity in the current task
                // before TokenActivity starts, so pressing back does not return here.
                fromDescriptionToToken.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(fromDescriptionToToken);
                // Called right after startActivity so the slide animation replaces the default
                // transition.
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);

            }
        });

    }

    /**
     * Rebuilds every dot on each call instead of updating the old ones, and removeAllViews runs
     * first so earlier dots do not pile up. The dot at current_position gets active_dots and the
     * rest get default_dots. A position outside 0 to 3 leaves all dots at the default.
     */
    private void  createDots(int current_position) {

        if(linearLayout != null){
            linearLayout.removeAllViews();
        }

        dots = new ImageView[layouts.length];

        for(int i = 0; i < layouts.length; i++){

            dots[i] = new ImageView(this);
            if (i == current_position) {

                dots[i].setImageDrawable(ContextCompat.getDrawable(this, R.drawable.active_dots));

            } else {
                dots[i].setImageDrawable(ContextCompat.getDrawable(this, R.drawable.default_dots));

            }

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // Margins are raw pixels, 29 on each side, so the gaps do not scale with screen
            // density.
            layoutParams.setMargins(29, 0, 29, 0);

            linearLayout.addView(dots[i], layoutParams);

        }

    }
}
