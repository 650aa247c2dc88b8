package com.rallerel.jim.clinica;

/**
 * Page 2 of the clinic pictures carousel of ConocenosFragment.
 */
public class Foto2Fragment extends Foto1Fragment {

    @Override
    int layout() {
        return R.layout.fragment_foto2;
    }

}
