/*
 * Supplies up to three tab pages in this order: TratamientoFragment, OrtodonciaFragment,
 * CronogramaFragment. Each is built on demand with the constructor's width, height and factor in
 * its arguments. The number of tabs shown comes from the count passed in, not from the number of
 * cases.
 */
package com.rallerel.jim.clinica;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

public class PagerAdapterTabsPayment extends FragmentStatePagerAdapter {

    int numberOfTabs;
    double width;
    double height;
    double factor;

    /**
     * The doubles arrive as factor, width, height; mNumberOfTabs becomes the value getCount
     * returns.
     */
    PagerAdapterTabsPayment(double factor, double width, double height, FragmentManager fm, int mNumberOfTabs) {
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
        // The tab index maps straight to a fragment class. A count of 2 shows only the first two
        // pages, and any index above 2 returns null.
        switch (position) {
            case 0:
                fragment = new TratamientoFragment();

                Bundle args = new Bundle();
                args.putDouble("width", width);
                args.putDouble("height", height);
                args.putDouble("factor", factor);
                fragment.setArguments(args);
                break;
            case 1:
                fragment = new OrtodonciaFragment();

                Bundle args1 = new Bundle();
                args1.putDouble("width", width);
                args1.putDouble("height", height);
                args1.putDouble("factor", factor);
                fragment.setArguments(args1);
                break;
            case 2:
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
        // Passes the constructor's count through unchanged.
        return numberOfTabs;
    }
}
