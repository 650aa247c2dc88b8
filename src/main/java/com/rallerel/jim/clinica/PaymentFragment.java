/*
 * Builds the payment screen by summing the amounts in SplashActivity's parallel lists into a
 * pending total and an orthodontics total. It then picks one of five tab layouts based on which
 * totals are positive and whether any treatment names exist. Each layout scales its header views
 * from width*factor against a 508-unit reference, inflates one text label per tab, gives the
 * ViewPager an adapter sized to that tab count, and keeps tabs and pages in step in both
 * directions. The optional "yes" argument picks the opening page, and the selected tab's label is
 * white while the others are gray.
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

public class PaymentFragment extends Fragment {
    /**
     * Header container; its height is scaled in onCreateView before any branch runs.
     */
    private LinearLayout titleFragmentPayment;
    private LinearLayout spaceLeftTitlePayment;
    private TextView titleTextPayment;
    /**
     * Row that holds the tab strip; each branch resizes it, and the branch for an empty treatment
     * list hides it.
     */
    private LinearLayout tabLayoutPayment;
    private TabLayout layoutTabPayment;
    /**
     * Tab labels are fields rather than locals so the anonymous tab listeners read them when a tab
     * is selected; each branch's listener only touches the labels that branch assigned.
     */
    private TextView tratamientoText;
    private TextView cronogramaText;
    private TextView ortodonciaText;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the hosting FragmentManager adds the returned view to the
        // container itself.
        View view=inflater.inflate(R.layout.fragment_payment,container,false);
        // Requires arguments to be set before the view is created; getDouble returns 0.0 for a
        // missing key, which would make every scaled size below 0.
        double width=getArguments().getDouble("width");
        double height=getArguments().getDouble("height");
        double factor=getArguments().getDouble("factor");

        // "si" means at least one treatment name exists; the flag only matters when neither total
        // is positive, where it separates the no-data layout from the completed-only layout.
        String presupuesto;
        if(SplashActivity.nameTratamiento.size()==0){
            presupuesto="no";
        }else{
            presupuesto="si";
        }
        double totalAPagar=0;
        double totalAPagarOrtodoncia=0;
        // Walks cantidad, activo and aPagar in parallel by index up to nameTratamiento's size, so
        // once they are non-empty each needs at least that many entries. An entry counts when its
        // quantity parses above 0 and activo is "No". Example: cantidad ["2","0"], activo
        // ["No","No"], aPagar ["150.5","80"] gives totalAPagar 150.5.
        for(int i=0;i<SplashActivity.nameTratamiento.size();i++){
            if(SplashActivity.cantidad.size()>0) {
                if(SplashActivity.activo.size()>0) {
                    if (Integer.parseInt(SplashActivity.cantidad.get(i)) > 0 && SplashActivity.activo.get(i).equals("No")) {
                        totalAPagar = totalAPagar + Double.parseDouble(SplashActivity.aPagar.get(i));

                    }
                }
            }
        }
        // Same walk, but entries with activo "Si" go to the orthodontics total; an entry whose
        // activo is neither "Si" nor "No" counts toward neither sum.
        for(int i=0;i<SplashActivity.nameTratamiento.size();i++){
            if(SplashActivity.cantidad.size()>0) {
                if(SplashActivity.activo.size()>0) {
                    if (Integer.parseInt(SplashActivity.cantidad.get(i)) > 0 && SplashActivity.activo.get(i).equals("Si")) {
                        totalAPagarOrtodoncia = totalAPagarOrtodoncia + Double.parseDouble(SplashActivity.aPagar.get(i));
                    }
                }
            }
        }

        // May be null; then no branch moves the pager, so it opens on page 0 with the label colors
        // set at creation.
        String yes=getArguments().getString("yes");
        /*Layout de cabecera*/
        titleFragmentPayment=(LinearLayout) view.findViewById(R.id.titleFragmentPayment);
        // Header height is 74/508 of the scaled width. Example: width 1080 and factor 1 give (int)
        // 157.3 = 157 px.
        ViewGroup.LayoutParams paramsTitleLinearPayment=titleFragmentPayment.getLayoutParams();
        paramsTitleLinearPayment.height=(int) (width*factor*74/508);
        titleFragmentPayment.setLayoutParams(paramsTitleLinearPayment);
        spaceLeftTitlePayment=(LinearLayout) view.findViewById(R.id.spaceLeftTitlePayment);
        ViewGroup.LayoutParams paramsSpaceLeftTitlePayment=spaceLeftTitlePayment.getLayoutParams();
        // Left spacer is 30/508 of the scaled width, so 1080 * 30 / 508 = 63.78, truncated to 63
        // px.
        paramsSpaceLeftTitlePayment.width=(int) (width*factor*30/508);
        spaceLeftTitlePayment.setLayoutParams(paramsSpaceLeftTitlePayment);
        // Both sums stay 0 when nameTratamiento is empty, and any non-empty list sets presupuesto
        // to "si". This branch is therefore reached only for an empty treatment list. It still
        // builds all three tabs and the pager, then hides the tab row.
        if(!(totalAPagarOrtodoncia>0)&&!(totalAPagar>0)&&presupuesto.equals("no")){
            tabLayoutPayment=(LinearLayout)view.findViewById(R.id.tabLayoutPayment);
            ViewGroup.LayoutParams paramsTabLayoutPayment=tabLayoutPayment.getLayoutParams();
            // Tab row gets the same 74/508 height as the header.
            paramsTabLayoutPayment.height=(int) (width*factor*74/508);
            tabLayoutPayment.setLayoutParams(paramsTabLayoutPayment);
            titleTextPayment=(TextView) view.findViewById(R.id.titleTextPayment);
            // Title size is given in raw pixels: 1080 * 28 / 508 = 59.5, truncated to 59 px.
            titleTextPayment.setTextSize(TypedValue.COMPLEX_UNIT_PX,(int) (width*factor*28/508));
        /*Creacion del tab layout*/
            LayoutInflater inflaterItemsTabPayment=(LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Every tab label is inflated from the same layout. The TextView with id js, not the
            // inflated root, becomes the tab's custom view.
            View tabLayoutTratamiento=inflaterItemsTabPayment.inflate(R.layout.custom_title_select_photo,null,false);
            tratamientoText=(TextView) tabLayoutTratamiento.findViewById(R.id.js);
            tratamientoText.setText("Tratamiento Pendiente");
            // Tab label size is 17/508 of the scaled width, about 36 px at a width of 1080.
            tratamientoText.setTextSize(TypedValue.COMPLEX_UNIT_PX,(int) (width*factor*17/508));
            // White marks the selected tab; tab 0 starts white and the others gray.
            tratamientoText.setTextColor(getActivity().getResources().getColor(R.color.white));

            View tabLayoutOrtodoncia=inflaterItemsTabPayment.inflate(R.layout.custom_title_select_photo,null,false);
            ortodonciaText=(TextView) tabLayoutOrtodoncia.findViewById(R.id.js);
            ortodonciaText.setText("Tratamiento Ortodoncia");
            ortodonciaText.setTextSize(TypedValue.COMPLEX_UNIT_PX,(int) (width*factor*17/508));
            ortodonciaText.setTextColor(getActivity().getResources().getColor(R.color.gray));

            View tabLayoutCronograma=inflaterItemsTabPayment.inflate(R.layout.custom_title_select_photo,null,false);
            cronogramaText=(TextView) tabLayoutCronograma.findViewById(R.id.js);
            cronogramaText.setText("Tratamientos Realizados");
            cronogramaText.setTextSize(TypedValue.COMPLEX_UNIT_PX,(int) (width*factor*17/508));
            cronogramaText.setTextColor(getActivity().getResources().getColor(R.color.gray));

            layoutTabPayment=(TabLayout) view.findViewById(R.id.tabPayment);
            // Adding order fixes the page indices used below: 0 pending, 1 orthodontics, 2
            // completed. The adapter receives the resulting tab count.
            layoutTabPayment.addTab(layoutTabPayment.newTab().setCustomView(tratamientoText));
            layoutTabPayment.addTab(layoutTabPayment.newTab().setCustomView(ortodonciaText));
            layoutTabPayment.addTab(layoutTabPayment.newTab().setCustomView(cronogramaText));
            // Indicator height is in pixels, not scaled by width or factor.
            layoutTabPayment.setSelectedTabIndicatorHeight(20);

            // Declared final so the anonymous tab listener below can capture it.
            final ViewPager viewPagerPayment=(ViewPager) view.findViewById(R.id.pagerPayment);
            PagerAdapterTabsPayment pagerAdapterTabsPayment= new PagerAdapterTabsPayment(factor,width,height,getChildFragmentManager(),layoutTabPayment.getTabCount());
            viewPagerPayment.setAdapter(pagerAdapterTabsPayment);
            // Swiping the pager selects the matching tab through this listener.
            viewPagerPayment.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(layoutTabPayment));

            // This opening selection runs before the tab listener is registered, so the label
            // colors must be set by hand here. "yes" opens page 2 (completed), "yes3" opens page 1
            // (orthodontics), and any other non-null value opens page 0.
            if(yes!=null) {
                if (yes.equals("yes")) {
                    tratamientoText.setTextColor(getActivity().getResources().getColor(R.color.gray));
                    cronogramaText.setTextColor(getActivity().getResources().getColor(R.color.white));
                    ortodonciaText.setTextColor(getActivity().getResources().getColor(R.color.gray));
                    viewPagerPayment.setCurrentItem(2);
                } else if (yes.equals("yes3")) {
                    tratamientoText.setTextColor(getActivity().getResources().getColor(R.color.gray));
                    cronogramaText.setTextColor(getActivity().getResources().getColor(R.color.gray));
                    ortodonciaText.setTextColor(getActivity().getResources().getColor(R.color.white));
                    viewPagerPayment.setCurrentItem(1);
                } else {
                    viewPagerPayment.setCurrentItem(0);
                    tratamientoText.setTextColor(getActivity().getResources().getColor(R.color.white));
                    cronogramaText.setTextColor(getActivity().getResources().getColor(R.color.gray));
                    ortodonciaText.setTextColor(getActivity().getResources().getColor(R.color.gray));
                }
            }

            // Recolors the labels and moves the pager when a tab is selected by a tap or by a
            // swipe relayed from the pager. In the swipe case, setCurrentItem targets the page
            // already shown.
            layoutTabPayment.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    if(tab.getPosition()==0) {
                        tratamientoText.setTextColor(getActivity().getResources().getColor(R.color.white));
                        cronogramaText.setTextColor(getActivity().getResources().getColor(R.color.gray));
                        ortodonciaText.setTextColor(getActivity().getResources().getColor(R.color.gray));
                    }else if(tab.getPosition()==1) {
                        tratamientoText.setTextColor(getActivity().getResources().getColor(R.color.gray));
                        cronogramaText.setTextColor(getActivity().getResources().getColor(R.color.gray));
                        ortodonciaText.setTextColor(getActivity().getResources().getColor(R.color.white));
                    }else if(tab.getPosition()==2) {
                        tratamientoText.setTextColor(getActivity().getResources().getColor(R.color.gray));
                        cronogramaText.setTextColor(getActivity().getResources().getColor(R.color.white));
                        ortodonciaText.setTextColor(getActivity().getResources().getColor(R.color.gray));
                    }
                    viewPagerPayment.setCurrentItem(tab.getPosition());
                }
                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                }
                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });
            // The row holding the tabs is hidden after setup, so in this branch no tab can be
            // tapped; the pager and its adapter are still attached.
            tabLayoutPayment.setVisibility(View.GONE);
        }else if(!(totalAPagarOrtodoncia>0)&&!(totalAPagar>0)&&presupuesto.equals("si")){
            tabLayoutPayment=(LinearLayout)view.findViewById(R.id.tabLayoutPayment);
            ViewGroup.LayoutParams paramsTabLayoutPayment=tabLayoutPayment.getLayoutParams();
            paramsTabLayoutPayment.height=(int) (width*factor*74/508);
            tabLayoutPayment.setLayoutParams(paramsTabLayoutPayment);
            titleTextPayment=(TextView) view.findViewById(R.id.titleTextPayment);
            titleTextPayment.setTextSize(TypedValue.COMPLEX_UNIT_PX,(int) (width*factor*28/508));
        /*Creacion del tab layout*/
            LayoutInflater inflaterItemsTabPayment=(LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            View tabLayoutCronograma=inflaterItemsTabPayment.inflate(R.layout.custom_title_select_photo,null,false);
            cronogramaText=(TextView) tabLayoutCronograma.findViewById(R.id.js);
            cronogramaText.setText("Tratamientos Realizados");
            cronogramaText.setTextSize(TypedValue.COMPLEX_UNIT_PX,(int) (width*factor*17/508));
            cronogramaText.setTextColor(getActivity().getResources().getColor(R.color.gray));

            layoutTabPayment=(TabLayout) view.findViewById(R.id.tabPayment);
            // With a single tab there is no selection listener, and the "yes" argument is ignored
            // in this branch.
            layoutTabPayment.addTab(layoutTabPayment.newTab().setCustomView(cronogramaText));
            layoutTabPayment.setSelectedTabIndicatorHeight(20);

            final ViewPager viewPagerPayment=(ViewPager) view.findViewById(R.id.pagerPayment);
            PagerAdapterTabsPayment18 pagerAdapterTabsPayment= new PagerAdapterTabsPayment18(factor,width,height,getChildFragmentManager(),layoutTabPayment.getTabCount());
            viewPagerPayment.setAdapter(pagerAdapterTabsPayment);
            viewPagerPayment.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(layoutTabPayment));

                // The only tab is shown as selected and the pager opens on its single page.
                cronogramaText.setTextColor(getActivity().getResources().getColor(R.color.white));
                viewPagerPayment.setCurrentItem(0);
        }else if(!(totalAPagarOrtodoncia>0)&&(totalAPagar>0)){
            tabLayoutPayment=(LinearLayout)view.findViewById(R.id.tabLayoutPayment);
            ViewGroup.LayoutParams paramsTabLayoutPayment=tabLayoutPayment.getLayoutParams();
            paramsTabLayoutPayment.height=(int) (width*factor*74/508);
            tabLayoutPayment.setLayoutParams(paramsTabLayoutPayment);
            titleTextPayment=(TextView) view.findViewById(R.id.titleTextPayment);
            titleTextPayment.setTextSize(TypedValue.COMPLEX_UNIT_PX,(int) (width*factor*28/508));
        /*Creacion del tab layout*/
            LayoutInflater inflaterItemsTabPayment=(LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            View tabLayoutTratamiento=inflaterItemsTabPayment.inflate(R.layout.custom_title_select_photo,null,false);
            tratamientoText=(TextView) tabLayoutTratamiento.findViewById(R.id.js);
            tratamientoText.setText("Tratamiento Pendiente");
            tratamientoText.setTextSize(TypedValue.COMPLEX_UNIT_PX,(int) (width*factor*17/508));
            tratamientoText.setTextColor(getActivity().getResources().getColor(R.color.white));

            View tabLayoutCronograma=inflaterItemsTabPayment.inflate(R.layout.custom_title_select_photo,null,false);
            cronogramaText=(TextView) tabLayoutCronograma.findViewById(R.id.js);
            cronogramaText.setText("Tratamientos Realizados");
            cronogramaText.setTextSize(TypedValue.COMPLEX_UNIT_PX,(int) (width*factor*17/508));
            cronogramaText.setTextColor(getActivity().getResources().getColor(R.color.gray));

            layoutTabPayment=(TabLayout) view.findViewById(R.id.tabPayment);
            // Tab order gives page 0 to pending and page 1 to completed, matching the two-page
            // adapter below.
            layoutTabPayment.addTab(layoutTabPayment.newTab().setCustomView(tratamientoText));
            layoutTabPayment.addTab(layoutTabPayment.newTab().setCustomView(cronogramaText));
            layoutTabPayment.setSelectedTabIndicatorHeight(20);

            final ViewPager viewPagerPayment=(ViewPager) view.findViewById(R.id.pagerPayment);
            // The adapter is built with a tab count of 2 here.
            PagerAdapterTabsPayment2 pagerAdapterTabsPayment= new PagerAdapterTabsPayment2(factor,width,height,getChildFragmentManager(),layoutTabPayment.getTabCount());
            viewPagerPayment.setAdapter(pagerAdapterTabsPayment);
            viewPagerPayment.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(layoutTabPayment));

            // "yes" and "yes3" open the completed tab (page 1). Any other non-null value opens the
            // pending tab.
            if(yes!=null) {
                if (yes.equals("yes")) {
                    tratamientoText.setTextColor(getActivity().getResources().getColor(R.color.gray));
                    cronogramaText.setTextColor(getActivity().getResources().getColor(R.color.white));
                    viewPagerPayment.setCurrentItem(1);
                } else if (yes.equals("yes3")) {
                    tratamientoText.setTextColor(getActivity().getResources().getColor(R.color.gray));
                    cronogramaText.setTextColor(getActivity().getResources().getColor(R.color.white));
                    viewPagerPayment.setCurrentItem(1);
                } else {
                    viewPagerPayment.setCurrentItem(0);
                    tratamientoText.setTextColor(getActivity().getResources().getColor(R.color.white));
                    cronogramaText.setTextColor(getActivity().getResources().getColor(R.color.gray));
                }
            }

            // Recolors the two labels for the tapped or swiped position and moves the pager to it.
            layoutTabPayment.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    if(tab.getPosition()==0) {
                        tratamientoText.setTextColor(getActivity().getResources().getColor(R.color.white));
                        cronogramaText.setTextColor(getActivity().getResources().getColor(R.color.gray));
                    }else if(tab.getPosition()==1) {
                        tratamientoText.setTextColor(getActivity().getResources().getColor(R.color.gray));
                        cronogramaText.setTextColor(getActivity().getResources().getColor(R.color.white));
                    }else if(tab.getPosition()==2) {
                        tratamientoText.setTextColor(getActivity().getResources().getColor(R.color.gray));
                        cronogramaText.setTextColor(getActivity().getResources().getColor(R.color.white));
                    }
                    viewPagerPayment.setCurrentItem(tab.getPosition());
                }
                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                }
                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });
        }else if((totalAPagarOrtodoncia>0)&&!(totalAPagar>0)){
            tabLayoutPayment=(LinearLayout)view.findViewById(R.id.tabLayoutPayment);
            ViewGroup.LayoutParams paramsTabLayoutPayment=tabLayoutPayment.getLayoutParams();
            paramsTabLayoutPayment.height=(int) (width*factor*74/508);
            tabLayoutPayment.setLayoutParams(paramsTabLayoutPayment);
            titleTextPayment=(TextView) view.findViewById(R.id.titleTextPayment);
            titleTextPayment.setTextSize(TypedValue.COMPLEX_UNIT_PX,(int) (width*factor*28/508));
        /*Creacion del tab layout*/
            LayoutInflater inflaterItemsTabPayment=(LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            View tabLayoutOrtodoncia=inflaterItemsTabPayment.inflate(R.layout.custom_title_select_photo,null,false);
            ortodonciaText=(TextView) tabLayoutOrtodoncia.findViewById(R.id.js);
            ortodonciaText.setText("Tratamiento Ortodoncia");
            ortodonciaText.setTextSize(TypedValue.COMPLEX_UNIT_PX,(int) (width*factor*17/508));
            ortodonciaText.setTextColor(getActivity().getResources().getColor(R.color.white));

            View tabLayoutCronograma=inflaterItemsTabPayment.inflate(R.layout.custom_title_select_photo,null,false);
            cronogramaText=(TextView) tabLayoutCronograma.findViewById(R.id.js);
            cronogramaText.setText("Tratamientos Realizados");
            cronogramaText.setTextSize(TypedValue.COMPLEX_UNIT_PX,(int) (width*factor*17/508));
            cronogramaText.setTextColor(getActivity().getResources().getColor(R.color.gray));

            layoutTabPayment=(TabLayout) view.findViewById(R.id.tabPayment);
            // Tab order gives page 0 to orthodontics and page 1 to completed.
            layoutTabPayment.addTab(layoutTabPayment.newTab().setCustomView(ortodonciaText));
            layoutTabPayment.addTab(layoutTabPayment.newTab().setCustomView(cronogramaText));


            final ViewPager viewPagerPayment=(ViewPager) view.findViewById(R.id.pagerPayment);
            PagerAdapterTabsPayment3 pagerAdapterTabsPayment= new PagerAdapterTabsPayment3(factor,width,height,getChildFragmentManager(),layoutTabPayment.getTabCount());
            viewPagerPayment.setAdapter(pagerAdapterTabsPayment);
            viewPagerPayment.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(layoutTabPayment));
            // "yes2" opens the orthodontics page and any other non-null value opens the completed
            // page. A null value leaves page 0 with the orthodontics label white from creation.
            if(yes!=null) {
                if (yes.equals("yes2")) {
                    ortodonciaText.setTextColor(getActivity().getResources().getColor(R.color.white));
                    cronogramaText.setTextColor(getActivity().getResources().getColor(R.color.gray));
                    viewPagerPayment.setCurrentItem(0);
                } else {
                    ortodonciaText.setTextColor(getActivity().getResources().getColor(R.color.gray));
                    cronogramaText.setTextColor(getActivity().getResources().getColor(R.color.white));
                    viewPagerPayment.setCurrentItem(1);
                }
            }
            // Keeps label colors and the pager in step for the two tabs in this branch.
            layoutTabPayment.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    if(tab.getPosition()==0) {
                        ortodonciaText.setTextColor(getActivity().getResources().getColor(R.color.white));
                        cronogramaText.setTextColor(getActivity().getResources().getColor(R.color.gray));
                    }else if(tab.getPosition()==1) {
                        ortodonciaText.setTextColor(getActivity().getResources().getColor(R.color.gray));
                        cronogramaText.setTextColor(getActivity().getResources().getColor(R.color.white));
                    }
                    viewPagerPayment.setCurrentItem(tab.getPosition());
                }
                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                }
                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });
        }else if((totalAPagarOrtodoncia>0)&&(totalAPagar>0)){
            tabLayoutPayment=(LinearLayout)view.findViewById(R.id.tabLayoutPayment);
            ViewGroup.LayoutParams paramsTabLayoutPayment=tabLayoutPayment.getLayoutParams();
            paramsTabLayoutPayment.height=(int) (width*factor*74/508);
            tabLayoutPayment.setLayoutParams(paramsTabLayoutPayment);
            titleTextPayment=(TextView) view.findViewById(R.id.titleTextPayment);
            titleTextPayment.setTextSize(TypedValue.COMPLEX_UNIT_PX,(int) (width*factor*28/508));
        /*Creacion del tab layout*/
            LayoutInflater inflaterItemsTabPayment=(LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View tabLayoutTratamiento=inflaterItemsTabPayment.inflate(R.layout.custom_title_select_photo,null,false);
            tratamientoText=(TextView) tabLayoutTratamiento.findViewById(R.id.js);
            tratamientoText.setText("Tratamiento Pendiente");
            tratamientoText.setTextSize(TypedValue.COMPLEX_UNIT_PX,(int) (width*factor*17/508));
            tratamientoText.setTextColor(getActivity().getResources().getColor(R.color.white));

            View tabLayoutOrtodoncia=inflaterItemsTabPayment.inflate(R.layout.custom_title_select_photo,null,false);
            ortodonciaText=(TextView) tabLayoutOrtodoncia.findViewById(R.id.js);
            ortodonciaText.setText("Tratamiento Ortodoncia");
            ortodonciaText.setTextSize(TypedValue.COMPLEX_UNIT_PX,(int) (width*factor*17/508));
            ortodonciaText.setTextColor(getActivity().getResources().getColor(R.color.gray));

            View tabLayoutCronograma=inflaterItemsTabPayment.inflate(R.layout.custom_title_select_photo,null,false);
            cronogramaText=(TextView) tabLayoutCronograma.findViewById(R.id.js);
            cronogramaText.setText("Tratamientos Realizados");
            cronogramaText.setTextSize(TypedValue.COMPLEX_UNIT_PX,(int) (width*factor*17/508));
            cronogramaText.setTextColor(getActivity().getResources().getColor(R.color.gray));

            layoutTabPayment=(TabLayout) view.findViewById(R.id.tabPayment);
            // Same order as the empty-list branch: 0 pending, 1 orthodontics, 2 completed.
            layoutTabPayment.addTab(layoutTabPayment.newTab().setCustomView(tratamientoText));
            layoutTabPayment.addTab(layoutTabPayment.newTab().setCustomView(ortodonciaText));
            layoutTabPayment.addTab(layoutTabPayment.newTab().setCustomView(cronogramaText));
            layoutTabPayment.setSelectedTabIndicatorHeight(20);

            final ViewPager viewPagerPayment=(ViewPager) view.findViewById(R.id.pagerPayment);
            PagerAdapterTabsPayment pagerAdapterTabsPayment= new PagerAdapterTabsPayment(factor,width,height,getChildFragmentManager(),layoutTabPayment.getTabCount());
            viewPagerPayment.setAdapter(pagerAdapterTabsPayment);
            viewPagerPayment.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(layoutTabPayment));

            // Colors are set by hand for the opening page because the tab listener is not
            // registered yet.
            if(yes!=null) {
                if (yes.equals("yes")) {
                    tratamientoText.setTextColor(getActivity().getResources().getColor(R.color.gray));
                    cronogramaText.setTextColor(getActivity().getResources().getColor(R.color.white));
                    ortodonciaText.setTextColor(getActivity().getResources().getColor(R.color.gray));
                    viewPagerPayment.setCurrentItem(2);
                } else if (yes.equals("yes3")) {
                    tratamientoText.setTextColor(getActivity().getResources().getColor(R.color.gray));
                    cronogramaText.setTextColor(getActivity().getResources().getColor(R.color.gray));
                    ortodonciaText.setTextColor(getActivity().getResources().getColor(R.color.white));
                    viewPagerPayment.setCurrentItem(1);
                } else {
                    viewPagerPayment.setCurrentItem(0);
                    tratamientoText.setTextColor(getActivity().getResources().getColor(R.color.white));
                    cronogramaText.setTextColor(getActivity().getResources().getColor(R.color.gray));
                    ortodonciaText.setTextColor(getActivity().getResources().getColor(R.color.gray));
                }
            }

            // Position 1 is orthodontics and position 2 is completed, matching the tab order
            // above.
            layoutTabPayment.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    if(tab.getPosition()==0) {
                        tratamientoText.setTextColor(getActivity().getResources().getColor(R.color.white));
                        cronogramaText.setTextColor(getActivity().getResources().getColor(R.color.gray));
                        ortodonciaText.setTextColor(getActivity().getResources().getColor(R.color.gray));
                    }else if(tab.getPosition()==1) {
                        tratamientoText.setTextColor(getActivity().getResources().getColor(R.color.gray));
                        cronogramaText.setTextColor(getActivity().getResources().getColor(R.color.gray));
                        ortodonciaText.setTextColor(getActivity().getResources().getColor(R.color.white));
                    }else if(tab.getPosition()==2) {
                        tratamientoText.setTextColor(getActivity().getResources().getColor(R.color.gray));
                        cronogramaText.setTextColor(getActivity().getResources().getColor(R.color.white));
                        ortodonciaText.setTextColor(getActivity().getResources().getColor(R.color.gray));
                    }
                    viewPagerPayment.setCurrentItem(tab.getPosition());
                }
                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                }
                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });
        }
        // Every combination of totals and flag matches one of the five branches, so the returned
        // view always has its tabs and pager configured.
        return view;
    }
}
