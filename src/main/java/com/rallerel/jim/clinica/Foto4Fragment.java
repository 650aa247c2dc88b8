package com.rallerel.jim.clinica;

/**
 * Page 4 of the clinic pictures carousel of ConocenosFragment.
 */
public class Foto4Fragment extends Foto1Fragment {

    @Override
    int layout() {
        return R.layout.fragment_foto4;
    }

}
