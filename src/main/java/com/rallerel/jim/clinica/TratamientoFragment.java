package com.rallerel.jim.clinica;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Tab "Tratamiento Pendiente" of PaymentFragment: the general treatments (S/) left to pay. Its
 * siblings (the other payment tabs, AskDateActivity's tabs and the photo grids of ProgresoFragment's
 * stages) list theirs the same way.
 */
public class TratamientoFragment extends Fragment {

    RecyclerView recyclerView;
    RecyclerView.LayoutManager layoutManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view =  inflater.inflate(layout(), container, false);

        double width = getArguments().getDouble("width");
        double height = getArguments().getDouble("height");
        double factor = getArguments().getDouble("factor");

        recyclerView = (RecyclerView) view.findViewById(recycler());
        layoutManager = new GridLayoutManager(getContext(), columns());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter(factor, width, height));

        return view;

    }

    int columns() {
        return 1;
    }

    int layout() {
        return R.layout.fragment_tratamiento;
    }

    int recycler() {
        return R.id.recyclerViewTratamiento;
    }

    RecyclerView.Adapter adapter(double factor, double width, double height) {
        return new RecyclerAdapterTratamiento(factor,width,height, getActivity());
    }

}
