package com.rallerel.jim.clinica;

/**
 * Page 5 of the clinic pictures carousel of ConocenosFragment.
 */
public class Foto5Fragment extends Foto1Fragment {

    @Override
    int layout() {
        return R.layout.fragment_foto5;
    }

}
