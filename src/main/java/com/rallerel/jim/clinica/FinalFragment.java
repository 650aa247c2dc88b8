/*
 * Keeps InicioFragment's three-column grid and changes only the layout, the recycler id and the
 * data, which are SplashActivity's static Final photo, label and code lists.
 */
package com.rallerel.jim.clinica;

import android.support.v7.widget.RecyclerView;

/**
 * Tab "Final" of ProgresoFragment: the grid of that stage's photos.
 */
public class FinalFragment extends InicioFragment {

    @Override
    int layout() {
        return R.layout.fragment_final;
    }

    @Override
    int recycler() {
        return R.id.recyclerViewFinal;
    }

    @Override
    RecyclerView.Adapter adapter(double factor, double width, double height) {
        return new RecyclerAdapterFotos(factor,width,height, SplashActivity.fotosFinal, SplashActivity.nameFinal, SplashActivity.fotosFinalCodigo, getActivity());
    }

}
