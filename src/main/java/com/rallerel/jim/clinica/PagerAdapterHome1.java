/*
 * Feeds three pages to a pager in this order: Home1Fragment, TimeToDateFragment and
 * OrtodonciaTimeFragment. getItem builds each page on demand, with an argument bundle holding the
 * width, height and factor given to the constructor.
 */
package com.rallerel.jim.clinica;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

public class PagerAdapterHome1 extends FragmentStatePagerAdapter {

    int numberOfTabs;
    double width;
    double height;
    double factor;

    /**
     * The first three doubles are factor, width, height in that order. mNumberOfTabs is kept in
     * numberOfTabs, but the count below ignores it.
     */
    PagerAdapterHome1(double factor, double width, double height, FragmentManager fm, int mNumberOfTabs) {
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
        // The position picks the fragment class; any position above 2 returns null.
        switch (position) {
            case 0:
                fragment = new Home1Fragment();

                Bundle args = new Bundle();
                args.putDouble("width", width);
                args.putDouble("height", height);
                args.putDouble("factor", factor);
                fragment.setArguments(args);
                break;
            case 1:
                fragment = new TimeToDateFragment();

                Bundle args1 = new Bundle();
                args1.putDouble("width", width);
                args1.putDouble("height", height);
                args1.putDouble("factor", factor);
                fragment.setArguments(args1);
                break;
            case 2:
                fragment = new OrtodonciaTimeFragment();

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
        // Hard-coded to the three cases handled in getItem.
        return 3;
    }
}
