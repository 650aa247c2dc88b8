package com.rallerel.jim.clinica;

import android.support.v7.widget.RecyclerView;

/**
 * Tab "Tratamientos Realizados" of PaymentFragment: the treatments done, their payments and the balance.
 */
public class CronogramaFragment extends TratamientoFragment {

    @Override
    int layout() {
        return R.layout.fragment_cronograma;
    }

    @Override
    int recycler() {
        return R.id.recyclerViewCronograma;
    }

    @Override
    RecyclerView.Adapter adapter(double factor, double width, double height) {
        return new RecyclerAdapterCronograma(factor,width,height, getActivity());
    }

}
