/*
 * Builds a three-tab screen with the tabs Conócenos, Servicios and Staff over a ViewPager whose
 * PagerAdapterTabsUs receives the shared SplashActivity.doctorsPosition, the size values and the
 * tab count. Width, height and density factor arrive as fragment arguments rather than being
 * measured here, and sizes are fractions of a 508-unit reference width. The selected tab's label
 * is white and the others are gray: swiping the pager selects the matching tab, and selecting a
 * tab recolors the labels and moves the pager. An optional "yes" argument can open the Staff page
 * directly.
 */
package com.rallerel.jim.clinica;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public class UsFragment extends Fragment {

    private LinearLayout titleFragmentUs, spaceLeftTitleUs, tabLayoutUs;
    private TabLayout layoutTabUs;
    private TextView titleTextUs, conocenos, servicios, staff;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_us, container,false);

       // getArguments() must be non-null; a missing key makes getDouble return 0.0, which turns
       // every computed size below into 0.
       final double ancho = getArguments().getDouble("width");
        final double alto = getArguments().getDouble("height");
        final double factorConvertion = getArguments().getDouble("factor");
        String us = getArguments().getString("yes");


        titleFragmentUs = (LinearLayout)view.findViewById(R.id.titleFragmentUs);
        ViewGroup.LayoutParams paramsTitleLinearUs = titleFragmentUs.getLayoutParams();
        // With factor 3.0 and ancho 360 the product is 1080 px of width, so this bar is
        // 1080*74/508, truncated to 157 px.
        paramsTitleLinearUs.height = (int)(factorConvertion*ancho*74/508);
        titleFragmentUs.setLayoutParams(paramsTitleLinearUs);

        spaceLeftTitleUs = (LinearLayout)view.findViewById(R.id.spaceLeftTitleUs);
        ViewGroup.LayoutParams paramsSpaceLeftTitleUs = spaceLeftTitleUs.getLayoutParams();
        paramsSpaceLeftTitleUs.width = (int)(factorConvertion*ancho*30/508);
        spaceLeftTitleUs.setLayoutParams(paramsSpaceLeftTitleUs);

        tabLayoutUs = (LinearLayout)view.findViewById(R.id.tabLayoutUs);
        ViewGroup.LayoutParams paramsTabLayoutUs = tabLayoutUs.getLayoutParams();
        paramsTabLayoutUs.height = (int)(factorConvertion*ancho*74/508);
        tabLayoutUs.setLayoutParams(paramsTabLayoutUs);


        titleTextUs = (TextView)view.findViewById(R.id.titleTextUs);
        titleTextUs.setTextSize(TypedValue.COMPLEX_UNIT_PX,(int)(factorConvertion*ancho*28/508));

        LayoutInflater inflaterItemsTabUs = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Each label comes from a separate inflation of the same layout, so the three TextViews
        // are distinct and can be colored independently.
        View viewLinearUs = inflaterItemsTabUs.inflate(R.layout.custom_title_select_photo,null, false);
        conocenos =  (TextView)viewLinearUs.findViewById(R.id.js);
        conocenos.setText("Conócenos");
        conocenos.setTextSize(TypedValue.COMPLEX_UNIT_PX,(int)(factorConvertion*ancho*21/508));
        // Conócenos starts white because tab 0 is the page shown when no other is chosen.
        conocenos.setTextColor(getActivity().getResources().getColor(R.color.white));

        View viewLinearUs2 = inflaterItemsTabUs.inflate(R.layout.custom_title_select_photo,null, false);
        servicios =  (TextView)viewLinearUs2.findViewById(R.id.js);
        servicios.setText("Servicios");
        servicios.setTextSize(TypedValue.COMPLEX_UNIT_PX,(int)(factorConvertion*ancho*21/508));
        servicios.setTextColor(getActivity().getResources().getColor(R.color.gray));

        View viewLinearUs3 = inflaterItemsTabUs.inflate(R.layout.custom_title_select_photo,null, false);
        staff =  (TextView)viewLinearUs3.findViewById(R.id.js);
        staff.setText("Staff");
        staff.setTextSize(TypedValue.COMPLEX_UNIT_PX,(int)(factorConvertion*ancho*21/508));
        staff.setTextColor(getActivity().getResources().getColor(R.color.gray));


        layoutTabUs = (TabLayout)view.findViewById(R.id.tabUs);
        layoutTabUs.addTab(layoutTabUs.newTab().setCustomView(conocenos));
        layoutTabUs.addTab(layoutTabUs.newTab().setCustomView(servicios));
        layoutTabUs.addTab(layoutTabUs.newTab().setCustomView(staff));

        // This indicator height is a raw pixel value, not scaled with the screen like the other
        // sizes.
        layoutTabUs.setSelectedTabIndicatorHeight(20);


        final ViewPager viewPagerUs = (ViewPager)view.findViewById(R.id.pagerUs);
        // The last argument is 3, the number of tabs added just above.
        PagerAdapterTabsUs pagerAdapterTabsUs = new PagerAdapterTabsUs(SplashActivity.doctorsPosition,factorConvertion,ancho,alto,getChildFragmentManager(),layoutTabUs.getTabCount());
        viewPagerUs.setAdapter(pagerAdapterTabsUs);

        // Keeps the tabs in step with swipes: a page change selects the matching tab, which then
        // fires the tab listener registered below.
        viewPagerUs.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(layoutTabUs));

        // When the "yes" argument is absent, neither branch runs and the pager stays on its first
        // page with the initial colors.
        if (us != null){
            // Opens Staff only when the argument is exactly "yes" and the shared doctorsPosition
            // is not "-1"; any other value falls back to page 0. Colors are set by hand here
            // because the tab listener is not registered yet.
            if (us.equals("yes") && !SplashActivity.doctorsPosition.equals("-1")) {
                viewPagerUs.setCurrentItem(2);
                conocenos.setTextColor(getActivity().getResources().getColor(R.color.gray));
                servicios.setTextColor(getActivity().getResources().getColor(R.color.gray));
                staff.setTextColor(getActivity().getResources().getColor(R.color.white));
            }else{
                viewPagerUs.setCurrentItem(0);
                conocenos.setTextColor(getActivity().getResources().getColor(R.color.white));
                servicios.setTextColor(getActivity().getResources().getColor(R.color.gray));
                staff.setTextColor(getActivity().getResources().getColor(R.color.gray));
            }

        }

        layoutTabUs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

            @Override
            public void onTabSelected(TabLayout.Tab tab)
            {

                // Exactly one label is white at a time; a position above 2 would leave the colors
                // unchanged, but only three tabs exist.
                if(tab.getPosition() == 0){
                    conocenos.setTextColor(getActivity().getResources().getColor(R.color.white));
                    servicios.setTextColor(getActivity().getResources().getColor(R.color.gray));
                    staff.setTextColor(getActivity().getResources().getColor(R.color.gray));
                }else if(tab.getPosition() == 1){
                    conocenos.setTextColor(getActivity().getResources().getColor(R.color.gray));
                    servicios.setTextColor(getActivity().getResources().getColor(R.color.white));
                    staff.setTextColor(getActivity().getResources().getColor(R.color.gray));
                }else if(tab.getPosition() == 2){
                    conocenos.setTextColor(getActivity().getResources().getColor(R.color.gray));
                    servicios.setTextColor(getActivity().getResources().getColor(R.color.gray));
                    staff.setTextColor(getActivity().getResources().getColor(R.color.white));
                }

                // Moves the pager to the tapped tab, so a tap and a swipe end in the same state.
                viewPagerUs.setCurrentItem(tab.getPosition());

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

        });

        return view;
    }
}
