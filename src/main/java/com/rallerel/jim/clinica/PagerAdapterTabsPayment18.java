/*
 * Backs a pager whose only page is CronogramaFragment, which gets width, height and factor in its
 * argument bundle.
 */
package com.rallerel.jim.clinica;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

public class PagerAdapterTabsPayment18 extends FragmentStatePagerAdapter {

    int numberOfTabs;
    double width;
    double height;
    double factor;

    /**
     * Takes factor, width, height in that order; the tab count is stored for getCount.
     */
    PagerAdapterTabsPayment18(double factor, double width, double height, FragmentManager fm, int mNumberOfTabs) {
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
        // Only position 0 produces a fragment. Every other position returns null, which happens
        // whenever numberOfTabs is above 1.
        switch (position) {
            case 0:
                fragment = new CronogramaFragment();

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
        // Reports the count given to the constructor.
        return numberOfTabs;
    }
}
