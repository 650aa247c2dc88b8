/*
 * Keeps InicioFragment's three-column grid but binds SplashActivity's Sesión photos and codes with
 * null names, which makes RecyclerAdapterFotos hide every label.
 */
package com.rallerel.jim.clinica;

import android.support.v7.widget.RecyclerView;

/**
 * Tab "Sesión" of ProgresoFragment: the grid of that stage's photos.
 */
public class SesionFragment extends InicioFragment {

    @Override
    int layout() {
        return R.layout.fragment_sesion;
    }

    @Override
    int recycler() {
        return R.id.recyclerViewSesion;
    }

    @Override
    RecyclerView.Adapter adapter(double factor, double width, double height) {
        return new RecyclerAdapterFotos(factor,width,height, SplashActivity.fotosSesion, null, SplashActivity.fotosSesionCodigo, getActivity());
    }

}
