package com.rallerel.jim.clinica;

import android.support.v7.widget.RecyclerView;

/**
 * Tab "Tratamiento" of AskDateActivity: the treatments to book an appointment for.
 */
public class Tratamiento2Fragment extends TratamientoFragment {

    @Override
    int layout() {
        return R.layout.fragment_tratamiento2;
    }

    @Override
    int recycler() {
        return R.id.recyclerViewTratamiento2;
    }

    @Override
    RecyclerView.Adapter adapter(double factor, double width, double height) {
        return new RecyclerAdapterTratamiento2(factor,width,height, getActivity());
    }

}
