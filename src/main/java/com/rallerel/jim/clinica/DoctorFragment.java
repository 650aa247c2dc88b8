package com.rallerel.jim.clinica;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * Tab "Doctor" of AskDateActivity: one row per doctor of SplashActivity's request8 lists.
 */
public class DoctorFragment extends Fragment {

    RecyclerView recyclerView;
    RecyclerAdapterDoctor adapter;
    RecyclerView.LayoutManager layoutManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view =  inflater.inflate(R.layout.fragment_doctor, container, false);

        double width = getArguments().getDouble("width");
        double height = getArguments().getDouble("height");
        double factor = getArguments().getDouble("factor");

        // A doctor is listed once per speciality, so only the first row index of each doctorName
        // is kept, as AskDateTratamientoActivity does.
        Set<String> vistos = new HashSet<>();
        ArrayList<Integer> posiciones = new ArrayList<>();
        ArrayList<String> doctores = new ArrayList<>();
        ArrayList<String> imagenes = new ArrayList<>();
        ArrayList<String> sexo = new ArrayList<>();
        ArrayList<String> nombres = new ArrayList<>();
        for (int i = 0; i < SplashActivity.doctorEspecialidad.size(); i++) {
            if (vistos.add(SplashActivity.doctorName.get(i))) {
                posiciones.add(i);
                doctores.add(SplashActivity.doctorName.get(i));
                imagenes.add(SplashActivity.url.get(i));
                sexo.add(SplashActivity.cvSmall.get(i));
                nombres.add(SplashActivity.doctorFirstName.get(i));
            }
        }

        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerViewDoctor);
        layoutManager = new GridLayoutManager(getContext(), 1);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        adapter = new RecyclerAdapterDoctor(posiciones, factor, width, height, doctores, imagenes, sexo, nombres, getActivity());
        recyclerView.setAdapter(adapter);

        return view;

    }

}
