package com.rallerel.jim.clinica;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Tab "Tratamiento Pendiente" of PaymentFragment: the general treatments (S/) left to pay.
 */
public class TratamientoFragment extends Fragment {

    RecyclerView recyclerView;
    RecyclerAdapterTratamiento adapter;
    RecyclerView.LayoutManager layoutManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view =  inflater.inflate(R.layout.fragment_tratamiento, container, false);

        double width = getArguments().getDouble("width");
        double height = getArguments().getDouble("height");
        double factor = getArguments().getDouble("factor");

        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerViewTratamiento);
        layoutManager = new GridLayoutManager(getContext(), 1);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        adapter = new RecyclerAdapterTratamiento(factor,width,height, getActivity());
        recyclerView.setAdapter(adapter);

        return view;

    }

}
