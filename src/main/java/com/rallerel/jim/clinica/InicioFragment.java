package com.rallerel.jim.clinica;

import android.support.v7.widget.RecyclerView;

/**
 * Tab "Inicio" of ProgresoFragment: the grid of that stage's photos, three a row. The other stages' tabs show
 * theirs the same way.
 */
public class InicioFragment extends TratamientoFragment {

    @Override
    int columns() {
        return 3;
    }

    @Override
    int layout() {
        return R.layout.fragment_inicio;
    }

    @Override
    int recycler() {
        return R.id.recyclerViewInicio;
    }

    @Override
    RecyclerView.Adapter adapter(double factor, double width, double height) {
        return new RecyclerAdapterFotos(factor,width,height, SplashActivity.fotosInicio, SplashActivity.nameInicio, SplashActivity.fotosInicioCodigo, getActivity());
    }

}
