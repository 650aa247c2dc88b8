/*
 * Supplies five swipeable pages, Foto1Fragment through Foto5Fragment, to a pager through
 * FragmentStatePagerAdapter. The constructor stores the screen measurements. getItem copies them
 * into a new argument bundle each time the pager asks for a page, so every page gets the same
 * width, height and factor.
 */
package com.rallerel.jim.clinica;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

public class PagerAdapterConocenos1 extends FragmentStatePagerAdapter {

    int numberOfTabs;
    double width;
    double height;
    double factor;

    /**
     * Arguments come in the order factor, width, height, so callers must not swap the first three
     * doubles. The tab count is stored, but getCount does not use it.
     */
    PagerAdapterConocenos1(double factor, double width, double height, FragmentManager fm, int mNumberOfTabs) {
        super(fm);

        this.factor = factor;
        this.width = width;
        this.height = height;

        this.numberOfTabs = mNumberOfTabs;
    }

    /**
     * The base adapter calls this only when a page has no live fragment. Each call builds a new
     * fragment and attaches the sizes with setArguments, which the framework keeps if it recreates
     * the fragment. Positions outside 0 to 4 return null.
     */
    @Override
    public Fragment getItem(int position) {
        //Returning the current tabs
        Fragment fragment = null;
        switch (position) {
            case 0:
                fragment = new Foto1Fragment();

                Bundle args = new Bundle();
                args.putDouble("width", width);
                args.putDouble("height", height);
                args.putDouble("factor", factor);
                fragment.setArguments(args);
                break;
            case 1:
                fragment = new Foto2Fragment();

                Bundle args1 = new Bundle();
                args1.putDouble("width", width);
                args1.putDouble("height", height);
                args1.putDouble("factor", factor);
                fragment.setArguments(args1);
                break;
            case 2:
                fragment = new Foto3Fragment();

                Bundle args2 = new Bundle();
                args2.putDouble("width", width);
                args2.putDouble("height", height);
                args2.putDouble("factor", factor);
                fragment.setArguments(args2);
                break;
            case 3:
                fragment = new Foto4Fragment();

                Bundle args11 = new Bundle();
                args11.putDouble("width", width);
                args11.putDouble("height", height);
                args11.putDouble("factor", factor);
                fragment.setArguments(args11);
                break;
            case 4:
                fragment = new Foto5Fragment();

                Bundle args12 = new Bundle();
                args12.putDouble("width", width);
                args12.putDouble("height", height);
                args12.putDouble("factor", factor);
                fragment.setArguments(args12);
                break;
            default:
                break;
        }
        return fragment;
    }


    @Override
    public int getCount() {
        // Fixed at five, matching the five cases in getItem.
        return 5;
    }
}
