package com.rallerel.jim.clinica;

/**
 * Page 3 of the clinic pictures carousel of ConocenosFragment.
 */
public class Foto3Fragment extends Foto1Fragment {

    @Override
    int layout() {
        return R.layout.fragment_foto3;
    }

}
