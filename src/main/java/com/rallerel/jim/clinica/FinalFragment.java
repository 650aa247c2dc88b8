package com.rallerel.jim.clinica;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Tab "Final" of ProgresoFragment: the grid of that stage's photos.
 */
public class FinalFragment extends Fragment {

    RecyclerView recyclerView;
    RecyclerAdapterFotos adapter;
    RecyclerView.LayoutManager layoutManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view =  inflater.inflate(R.layout.fragment_final, container, false);

        double width = getArguments().getDouble("width");
        double height = getArguments().getDouble("height");
        double factor = getArguments().getDouble("factor");

        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerViewFinal);
        layoutManager = new GridLayoutManager(getContext(), 3);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        adapter = new RecyclerAdapterFotos(factor,width,height, SplashActivity.fotosFinal, SplashActivity.nameFinal, SplashActivity.fotosFinalCodigo, getActivity());
        recyclerView.setAdapter(adapter);

        return view;

    }

}
