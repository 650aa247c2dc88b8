/*
 * Lists the doctors as a one-column RecyclerView. Display names, photo URLs and CVs are built from
 * index-matched static lists on SplashActivity. The list then scrolls to the doctor whose id
 * equals SplashActivity.doctorsPosition. doctorsPosition is also handed to RecyclerAdapterStaff,
 * and when it is "-1" no scroll is made.
 */
package com.rallerel.jim.clinica;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;

public class StaffFragment extends Fragment {

    RecyclerView recyclerView;
    RecyclerAdapterStaff adapter;
    RecyclerView.LayoutManager layoutManager;
    private LinearLayout space;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view =  inflater.inflate(R.layout.fragment_staff, container, false);

        // Measures come from the fragment's arguments, and a missing key gives 0.0.
        double width = getArguments().getDouble("width");
        double height = getArguments().getDouble("height");
        double factor = getArguments().getDouble("factor");

        ArrayList<String> doctores =  new ArrayList<>();
        ArrayList<String> imagenes2 = new ArrayList<>();
        ArrayList<String> cv = new ArrayList<>();

        // Loops over doctorNameBasic.size() and indexes sexo, doctorFirstNameBasic, urlBasic and
        // cvBasic with the same i, so those lists must be at least as long as doctorNameBasic. Only
        // "M" gives "Dr. "; any other value gives "Dra. ".
        for (int i = 0; i < SplashActivity.doctorNameBasic.size(); i++) {
            if(SplashActivity.sexo.get(i).equals("M")){
                doctores.add("Dr. " + SplashActivity.doctorFirstNameBasic.get(i) + " " + SplashActivity.doctorNameBasic.get(i));
            }else{
                doctores.add("Dra. " + SplashActivity.doctorFirstNameBasic.get(i) + " " + SplashActivity.doctorNameBasic.get(i));
            }
            imagenes2.add(SplashActivity.urlBasic.get(i));
            cv.add(SplashActivity.cvBasic.get(i));
        }

        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerViewStaff);
        layoutManager = new GridLayoutManager(getContext(), 1);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        adapter = new RecyclerAdapterStaff(SplashActivity.doctorsPosition,factor,width,height, doctores, imagenes2, cv, getContext());
        recyclerView.setAdapter(adapter);


        // Stays -1 when no entry of doctorIdBasic equals doctorsPosition.
        int realPosition=-1;
        // The index found in doctorIdBasic is used as an adapter position, while the adapter's
        // rows follow doctorNameBasic order. The two lists must therefore share one order for the
        // scroll to land on the right doctor.
        for (int i = 0; i < SplashActivity.doctorIdBasic.size(); i++) {
            if(SplashActivity.doctorsPosition.equals(SplashActivity.doctorIdBasic.get(i))){
                realPosition=i;
                break;
            }
        }

        // The check is on the id itself, not on the search result. For example, doctorsPosition
        // "7" with ids ["3","7"] scrolls to row 1.
        if(!SplashActivity.doctorsPosition.equals("-1")){
            recyclerView.scrollToPosition(realPosition);
        }


        return view;

    }

}
