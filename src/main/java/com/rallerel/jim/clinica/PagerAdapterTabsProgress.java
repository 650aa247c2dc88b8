/*
 * Supplies the pages of a ViewPager, mapping each position from 0 to 3 to a new fragment. Every
 * fragment receives the same three doubles as arguments under the keys "width", "height" and
 * "factor". The page count is whatever tab count the creator passes in. ProgresoFragment passes
 * its tab layout's tab count, which is 3 when its session tab has been removed, so position 3 is
 * then never requested.
 */
package com.rallerel.jim.clinica;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

public class PagerAdapterTabsProgress extends FragmentStatePagerAdapter {
    /**
     * Layout values from the creator, copied unchanged into every page's argument Bundle; pages
     * read them back with the same three keys.
     */
    double width ,height,factor;
    int numberOfTabs;
    /**
     * The argument order is factor, width, height, which differs from the order stored in the
     * bundles, so callers must pass factor first.
     */
    PagerAdapterTabsProgress(double factor,double width,double height, FragmentManager fm, int numberOfTabs) {
        super(fm);
        this.width = width;
        this.height = height;
        this.factor = factor;
        this.numberOfTabs = numberOfTabs;
    }

    @Override
    public Fragment getItem(int position) {
        // Positions outside 0 to 3 match no case and return null.
        Fragment fragment = null;
        switch (position) {
            case 0:
                InicioFragment inicioFragment = new InicioFragment();
                Bundle bundleInicio = new Bundle();
                bundleInicio.putDouble("width",width);
                bundleInicio.putDouble("height",height);
                bundleInicio.putDouble("factor",factor);
                inicioFragment.setArguments(bundleInicio);
                fragment = inicioFragment;
                break;
            case 1:
                AvanceFragment avanceFragment = new AvanceFragment();
                Bundle bundleAvance = new Bundle();
                bundleAvance.putDouble("width",width);
                bundleAvance.putDouble("height",height);
                bundleAvance.putDouble("factor",factor);
                avanceFragment.setArguments(bundleAvance);
                fragment = avanceFragment;
                break;
            case 2:
                FinalFragment finalFragment = new FinalFragment();
                Bundle bundleFinal = new Bundle();
                bundleFinal.putDouble("width",width);
                bundleFinal.putDouble("height",height);
                bundleFinal.putDouble("factor",factor);
                finalFragment.setArguments(bundleFinal);
                fragment = finalFragment;
                break;
            case 3:
                SesionFragment sesionFragment = new SesionFragment();
                Bundle bundleSesion = new Bundle();
                bundleSesion.putDouble("width",width);
                bundleSesion.putDouble("height",height);
                bundleSesion.putDouble("factor",factor);
                sesionFragment.setArguments(bundleSesion);
                fragment = sesionFragment;
                break;
        }
        return fragment;
    }
    @Override
    public int getCount() {
        // getItem only builds pages for positions 0 to 3, so a count above 4 would ask the pager
        // for null pages.
        return numberOfTabs;
    }
}
