/*
 * Keeps InicioFragment's three-column grid and changes only the layout, the recycler id and the
 * data, which are SplashActivity's static Avance photo, label and code lists.
 */
package com.rallerel.jim.clinica;

import android.support.v7.widget.RecyclerView;

/**
 * Tab "Avance" of ProgresoFragment: the grid of that stage's photos.
 */
public class AvanceFragment extends InicioFragment {

    @Override
    int layout() {
        return R.layout.fragment_avance;
    }

    @Override
    int recycler() {
        return R.id.recyclerViewAvance;
    }

    @Override
    RecyclerView.Adapter adapter(double factor, double width, double height) {
        return new RecyclerAdapterFotos(factor,width,height, SplashActivity.fotosAvance, SplashActivity.nameAvance, SplashActivity.fotosAvanceCodigo, getActivity());
    }

}
