package com.rallerel.jim.clinica;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Tab "Inicio" of ProgresoFragment: the grid of that stage's photos. The other stages' tabs show
 * theirs the same way.
 */
public class InicioFragment extends Fragment {

    RecyclerView recyclerView;
    RecyclerView.LayoutManager layoutManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view =  inflater.inflate(layout(), container, false);

        double width = getArguments().getDouble("width");
        double height = getArguments().getDouble("height");
        double factor = getArguments().getDouble("factor");

        recyclerView = (RecyclerView) view.findViewById(recycler());
        layoutManager = new GridLayoutManager(getContext(), 3);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter(factor, width, height));

        return view;

    }

    int layout() {
        return R.layout.fragment_inicio;
    }

    int recycler() {
        return R.id.recyclerViewInicio;
    }

    RecyclerView.Adapter adapter(double factor, double width, double height) {
        return new RecyclerAdapterFotos(factor,width,height, SplashActivity.fotosInicio, SplashActivity.nameInicio, SplashActivity.fotosInicioCodigo, getActivity());
    }

}
