/*
 * Gives a pager two pages, Home1Fragment then TimeToDateFragment. Each is created on demand with
 * the constructor's width, height and factor packed into its arguments.
 */
package com.rallerel.jim.clinica;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

public class PagerAdapterHome2 extends FragmentStatePagerAdapter {

    int numberOfTabs;
    double width;
    double height;
    double factor;

    /**
     * The parameter order is factor, width, height. The stored tab count plays no part in paging
     * here.
     */
    PagerAdapterHome2(double factor, double width, double height, FragmentManager fm, int mNumberOfTabs) {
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
        // Each call makes a new fragment, because the state adapter only asks again once it has no
        // fragment for that page. Positions other than 0 and 1 return null.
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
            default:
                break;
        }
        return fragment;
    }


    @Override
    public int getCount() {
        // Fixed at two to match the cases above, whatever count was passed in.
        return 2;
    }
}
