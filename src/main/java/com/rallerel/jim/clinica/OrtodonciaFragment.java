package com.rallerel.jim.clinica;

import android.support.v7.widget.RecyclerView;

/**
 * Tab "Tratamiento Ortodoncia" of PaymentFragment: the orthodontic treatments ($) left to pay.
 */
public class OrtodonciaFragment extends TratamientoFragment {

    @Override
    int layout() {
        return R.layout.fragment_ortodoncia;
    }

    @Override
    int recycler() {
        return R.id.recyclerViewOrtodoncia;
    }

    @Override
    RecyclerView.Adapter adapter(double factor, double width, double height) {
        return new RecyclerAdapterOrtodoncia(factor,width,height, getActivity());
    }

}
