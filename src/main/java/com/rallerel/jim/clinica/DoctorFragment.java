package com.rallerel.jim.clinica;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import android.support.v7.widget.RecyclerView;

/**
 * Tab "Doctor" of AskDateActivity: one row per doctor of SplashActivity's request8 lists who has a
 * treatment pending.
 */
public class DoctorFragment extends TratamientoFragment {

    @Override
    int layout() {
        return R.layout.fragment_doctor;
    }

    @Override
    int recycler() {
        return R.id.recyclerViewDoctor;
    }

    @Override
    RecyclerView.Adapter adapter(double factor, double width, double height) {
        // A doctor is listed once per speciality, so only the first row index of each doctorName
        // is kept, as AskDateTratamientoActivity does; and only a doctor with a speciality whose
        // treatment is pending (cantidad > 0), the ones AskDateDoctorActivity can open.
        Set<String> vistos = new HashSet<>();
        ArrayList<Integer> posiciones = new ArrayList<>();
        ArrayList<String> doctores = new ArrayList<>();
        ArrayList<String> imagenes = new ArrayList<>();
        ArrayList<String> sexo = new ArrayList<>();
        ArrayList<String> nombres = new ArrayList<>();
        for (int i = 0; i < SplashActivity.doctorEspecialidad.size(); i++) {
            boolean pendiente = false;
            for (int j = 0; j < SplashActivity.especialidades.size(); j++)
                pendiente |= Integer.parseInt(SplashActivity.cantidad.get(j)) > 0 && SplashActivity.especialidades.get(j).equals(SplashActivity.doctorEspecialidad.get(i));
            if (pendiente && vistos.add(SplashActivity.doctorName.get(i))) {
                posiciones.add(i);
                doctores.add(SplashActivity.doctorName.get(i));
                imagenes.add(SplashActivity.url.get(i));
                sexo.add(SplashActivity.cvSmall.get(i));
                nombres.add(SplashActivity.doctorFirstName.get(i));
            }
        }
        return new RecyclerAdapterDoctor(posiciones, factor, width, height, doctores, imagenes, sexo, nombres, getActivity());
    }

}
