/*
 * Builds a progress screen with a title bar, a tab strip and four text tabs (Inicio, Avance,
 * Final, Sesión) linked to a ViewPager. The pager's pages come from PagerAdapterTabsProgress. Its
 * width, height and factor arguments are used for sizing, and every size is width*factor*n/508
 * pixels. The two controls stay in sync in both directions: swiping selects the tab, and selecting
 * a tab recolors the titles and moves the pager. The Sesión tab and its page are dropped when
 * SplashActivity.sesion is empty, because the adapter's page count is taken from the final tab
 * count.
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

public class ProgresoFragment  extends Fragment {
    private TabLayout layoutTabProgress;
    private LinearLayout spaceLeftTitleProgress,titleFragmentProgress,tabLayoutProgress;
    private TextView titleTextProgress,inicioText,avanceText,finalText,sesionText;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.progreso_fragment,container,false);
        // The creator must supply these arguments, since getArguments() is used without a null
        // check. As an example, a width of 360 and a factor of 3 give 1080, so the title bar below
        // becomes 1080*74/508 = 157 px.
        double width = getArguments().getDouble("width");
        double height = getArguments().getDouble("height");
        double factor = getArguments().getDouble("factor");

        titleFragmentProgress = (LinearLayout) view.findViewById(R.id.titleFragmentProgress);
        ViewGroup.LayoutParams paramsTitleLinearProgress = titleFragmentProgress.getLayoutParams();
        paramsTitleLinearProgress.height =  (int) ((width * factor * 74) / 508);
        titleFragmentProgress.setLayoutParams(paramsTitleLinearProgress);
        spaceLeftTitleProgress = (LinearLayout) view.findViewById(R.id.spaceLeftTitleProgress);
        ViewGroup.LayoutParams paramsSpaceLeftTitleProgress = spaceLeftTitleProgress.getLayoutParams();
        // The left spacer is 30/508 of the pixel width, which is 63 px when the screen is 1080 px
        // wide.
        paramsSpaceLeftTitleProgress.width =  (int) ((width * factor * 30) / 508);
        spaceLeftTitleProgress.setLayoutParams(paramsSpaceLeftTitleProgress);
        tabLayoutProgress = (LinearLayout) view.findViewById(R.id.tabLayoutProgress);
        ViewGroup.LayoutParams paramsTabLayoutProgress = tabLayoutProgress.getLayoutParams();
        paramsTabLayoutProgress.height =  (int) ((width * factor * 74) / 508);
        tabLayoutProgress.setLayoutParams(paramsTabLayoutProgress);

        titleTextProgress= (TextView) view.findViewById(R.id.titleTextProgreso);
        // The title text is 28/508 of the pixel width, which is 59 px at 1080.
        titleTextProgress.setTextSize(TypedValue.COMPLEX_UNIT_PX,(int) ((width * factor * 28) / 508));
        LayoutInflater inflaterItemsTabProgress = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Each tab inflates its own copy of the layout, so each gets a separate TextView; a single
        // shared view could not sit in four tabs.
        View view2 = inflaterItemsTabProgress.inflate(R.layout.custom_title_select_photo, null, false);
        View view3= inflaterItemsTabProgress.inflate(R.layout.custom_title_select_photo, null, false);
        View view4 = inflaterItemsTabProgress.inflate(R.layout.custom_title_select_photo, null, false);
        View view5 = inflaterItemsTabProgress.inflate(R.layout.custom_title_select_photo, null, false);

        inicioText = (TextView) view2.findViewById(R.id.js);
        inicioText.setText("Inicio");
        // The tab titles are 21/508 of the pixel width, which is 44 px at 1080.
        inicioText.setTextSize(TypedValue.COMPLEX_UNIT_PX,(int) ((width * factor * 21) / 508));
        // Only the first title starts white. Adding the first tab selects it before the selection
        // listener is attached, so these starting colors are set by hand.
        inicioText.setTextColor(getActivity().getResources().getColor(R.color.white));
        avanceText = (TextView) view3.findViewById(R.id.js);
        avanceText.setText("Avance");
        avanceText.setTextSize(TypedValue.COMPLEX_UNIT_PX,(int) ((width * factor * 21) / 508));
        avanceText.setTextColor(getActivity().getResources().getColor(R.color.gray));
        finalText = (TextView) view4.findViewById(R.id.js);
        finalText.setText("Final");
        finalText.setTextSize(TypedValue.COMPLEX_UNIT_PX,(int) ((width * factor * 21) / 508));
        finalText.setTextColor(getActivity().getResources().getColor(R.color.gray));
        sesionText = (TextView) view5.findViewById(R.id.js);
        sesionText.setText("Sesión");
        sesionText.setTextSize(TypedValue.COMPLEX_UNIT_PX,(int) ((width * factor * 21) / 508));
        sesionText.setTextColor(getActivity().getResources().getColor(R.color.gray));

        layoutTabProgress = (TabLayout) view.findViewById(R.id.tabProgress);
        layoutTabProgress.addTab(layoutTabProgress.newTab().setCustomView(inicioText));
        layoutTabProgress.addTab(layoutTabProgress.newTab().setCustomView(avanceText));
        layoutTabProgress.addTab(layoutTabProgress.newTab().setCustomView(finalText));
        layoutTabProgress.addTab(layoutTabProgress.newTab().setCustomView(sesionText));
        // The value passed to the indicator height is in raw pixels, not scaled like the other
        // sizes.
        layoutTabProgress.setSelectedTabIndicatorHeight(20);
        // SplashActivity.sesion must already be filled (non-null). Removing tab index 3 before the
        // adapter is built makes getTabCount() return 3, so the Sesión page is never created.
        if(SplashActivity.sesion.size() == 0){
            layoutTabProgress.removeTabAt(3);
        }
        final ViewPager viewPagerProgress = (ViewPager) view.findViewById(R.id.pagerFotos);
        // The page count is taken from the tab strip, so the tabs and pages stay one-to-one even
        // after a tab is removed.
        PagerAdapterTabsProgress pagerAdapterProgress = new PagerAdapterTabsProgress(factor,width,height,getChildFragmentManager(),layoutTabProgress.getTabCount());
        viewPagerProgress.setAdapter(pagerAdapterProgress);
        // A swipe selects the matching tab, which also runs onTabSelected below, so the title
        // colors follow swipes as well as taps.
        viewPagerProgress.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(layoutTabProgress));
        layoutTabProgress.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // highlight the selected tab's title, gray out the rest
                if (tab.getPosition() == 0) {
                    inicioText.setTextColor(getActivity().getResources().getColor(R.color.white));
                    avanceText.setTextColor(getActivity().getResources().getColor(R.color.gray));
                    finalText.setTextColor(getActivity().getResources().getColor(R.color.gray));
                    sesionText.setTextColor(getActivity().getResources().getColor(R.color.gray));
                }else if(tab.getPosition() == 1){
                    inicioText.setTextColor(getActivity().getResources().getColor(R.color.gray));
                    avanceText.setTextColor(getActivity().getResources().getColor(R.color.white));
                    finalText.setTextColor(getActivity().getResources().getColor(R.color.gray));
                    sesionText.setTextColor(getActivity().getResources().getColor(R.color.gray));
                } else if(tab.getPosition() == 2){
                    inicioText.setTextColor(getActivity().getResources().getColor(R.color.gray));
                    avanceText.setTextColor(getActivity().getResources().getColor(R.color.gray));
                    finalText.setTextColor(getActivity().getResources().getColor(R.color.white));
                    sesionText.setTextColor(getActivity().getResources().getColor(R.color.gray));
                }else if(tab.getPosition() == 3){
                    inicioText.setTextColor(getActivity().getResources().getColor(R.color.gray));
                    avanceText.setTextColor(getActivity().getResources().getColor(R.color.gray));
                    finalText.setTextColor(getActivity().getResources().getColor(R.color.gray));
                    sesionText.setTextColor(getActivity().getResources().getColor(R.color.white));
                }
                // After a tap this moves the pager; after a swipe the pager is already on this
                // page.
                viewPagerProgress.setCurrentItem(tab.getPosition());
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
