/*
 * Supplies three pages to a ViewPager, creating a new fragment for each position 0, 1 or 2. Each
 * fragment gets the width, height and factor doubles as arguments under the keys "width", "height"
 * and "factor". The page count is the tab count passed by the creator, not a fixed three.
 */
package com.rallerel.jim.clinica;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

public class PagerAdapterTabsUs extends FragmentStatePagerAdapter {
    double width ,height,factor;
    String positionn;
    int numberOfTabs;
    /**
     * factor comes before width and height in the parameter list, so callers must keep that order;
     * the first String is only stored.
     */
    PagerAdapterTabsUs(String positionn,double factor,double width,double height, FragmentManager fm, int numberOfTabs) {
        super(fm);
        this.width = width;
        this.height = height;
        this.factor = factor;
        this.positionn = positionn;
        this.numberOfTabs = numberOfTabs;
    }

    @Override
    public Fragment getItem(int position) {
        // Any position other than 0, 1 or 2 returns null.
        Fragment fragment = null;
        switch (position) {
            case 0:
                ConocenosFragment conocenosFragment = new ConocenosFragment();
                Bundle bundleConocenos = new Bundle();
                bundleConocenos.putDouble("width",width);
                bundleConocenos.putDouble("height",height);
                bundleConocenos.putDouble("factor",factor);
                conocenosFragment.setArguments(bundleConocenos);
                fragment = conocenosFragment;
                break;
            case 1:
                ServiciosFragment serviciosFragment = new ServiciosFragment();
                Bundle bundleServicios = new Bundle();
                bundleServicios.putDouble("width",width);
                bundleServicios.putDouble("height",height);
                bundleServicios.putDouble("factor",factor);
                serviciosFragment.setArguments(bundleServicios);
                fragment = serviciosFragment;
                break;
            case 2:
                StaffFragment staffFragment = new StaffFragment();
                Bundle bundleStaff = new Bundle();
                bundleStaff.putDouble("width",width);
                bundleStaff.putDouble("height",height);
                bundleStaff.putDouble("factor",factor);
                staffFragment.setArguments(bundleStaff);
                fragment = staffFragment;
                break;
        }
        return fragment;
    }
    @Override
    public int getCount() {
        // getItem builds pages only for positions 0 to 2, so a count above 3 would request null
        // pages.
        return numberOfTabs;
    }
}
