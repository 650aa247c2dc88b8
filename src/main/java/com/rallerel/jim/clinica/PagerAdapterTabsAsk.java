/*
 * Serves a tab pager with Tratamiento2Fragment at position 0 and DoctorFragment at position 1.
 * Each page gets the screen width, height and factor through its argument bundle. The page count
 * comes from the constructor instead of being fixed.
 */
package com.rallerel.jim.clinica;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

public class PagerAdapterTabsAsk extends FragmentStatePagerAdapter {

    int numberOfTabs;
    double width;
    double height;
    double factor;

    /**
     * The count passed here is what getCount reports. With 2, each position has a page; a larger
     * count reaches the default case, which returns null.
     */
    PagerAdapterTabsAsk(double factor, double width, double height, FragmentManager fm, int mNumberOfTabs) {
        super(fm);

        this.factor = factor;
        this.width = width;
        this.height = height;

        this.numberOfTabs = mNumberOfTabs;
    }

    @Override
    public Fragment getItem(int position) {
        //Returning the current tabs
        Fragment fragment = null;
        switch (position) {
            case 0:
                fragment = new Tratamiento2Fragment();

                Bundle args = new Bundle();
                args.putDouble("width", width);
                args.putDouble("height", height);
                args.putDouble("factor", factor);
                fragment.setArguments(args);
                break;
            case 1:
                fragment = new DoctorFragment();

                Bundle args2 = new Bundle();
                args2.putDouble("width", width);
                args2.putDouble("height", height);
                args2.putDouble("factor", factor);
                fragment.setArguments(args2);
                break;
            default:
                break;
        }
        return fragment;
    }


    @Override
    public int getCount() {
        // Returned as given, with no check against the two cases in getItem.
        return numberOfTabs;
    }
}
