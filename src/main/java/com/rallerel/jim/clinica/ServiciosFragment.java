/*
 * Builds the clinic's list of specialties as a one-column RecyclerView. Five names, five drawable
 * ids and five long Spanish descriptions are held in three lists in the same order. These are
 * handed to RecyclerAdapterServicios together with screen measures taken from the fragment's
 * arguments. The lists are matched only by index, so adding, removing or reordering an entry in
 * one list needs the same change in the other two.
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

public class ServiciosFragment extends Fragment {

    RecyclerView recyclerView;
    RecyclerAdapterServicios adapter;
    RecyclerView.LayoutManager layoutManager;
    private LinearLayout space;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view =  inflater.inflate(R.layout.fragment_servicios, container, false);

        // Whoever creates this fragment must set arguments with these keys. If getArguments()
        // returns null, this throws NullPointerException. A missing key yields Bundle's default of
        // 0.0, which then reaches the adapter as a zero size or factor.
        double width = getArguments().getDouble("width");
        double height = getArguments().getDouble("height");
        double factor = getArguments().getDouble("factor");

        ArrayList<String> doctores = new ArrayList<>();
        doctores.add("Ortodoncia");
        doctores.add("Rehabilitación");
        doctores.add("Endodoncia");
        doctores.add("Periodoncia");
        doctores.add("Cirugia");

        // The drawable at index i belongs to the name at doctores index i. For example, index 1,
        // "Rehabilitación", gets cirugiaapp2, and index 4, "Cirugia", gets cirugiaapp.
        ArrayList<Integer> imagenes = new ArrayList<>();
        imagenes.add(R.drawable.ortodonciaapp);
        imagenes.add(R.drawable.cirugiaapp2);
        imagenes.add(R.drawable.endonciaapp);
        imagenes.add(R.drawable.periodoncia);
        imagenes.add(R.drawable.cirugiaapp);

        // The descriptions are index-matched too: entry 0 belongs to "Ortodoncia" and entry 4 to
        // "Cirugia". The strings carry their own \n line breaks, for example the blank line
        // between the two paragraphs of entry 0.
        ArrayList<String> cv = new ArrayList<>();
        cv.add("La Ortodoncia es una rama de la Odontología que se encarga de corregir la mala posición de los dientes para una correcta función estética y masticatoria. No solo se trata de alinear dientes, es un concepto que busca la armonía facial completa, diseñando una sonrisa en base al tipo facila de cada uno de nuestros pacientes.\n" +
                "\n" +
                "La Ortopedia, por otro lado, es una ciencia que busca armonizar los huesos del rostro. Es una especialidad más aplicada a niños y adolescentes en crecimiento. El objetivo es redireccionar el redireccionamiento maxilar o de la mandíbula, buscando corregir deformidades y así disminuir la posibilidad de usar aparatos o brackets en el futuro");
        cv.add("La especialidad de Rehabilitación Oral es la encargada de devolver la función estética y la armonía dental mediante diversos procedimientos.\n\n El éxito de todo tratamiento es realizar un buen diagnóstico y un plan de tratamiento adecuado, apoyándonos en las diversas especialidades con las que también contamos en la Clínica del Dr. Carlos Rivera: Endodoncia, Cirugía, Ortodoncia y Periodoncia.");
        cv.add("El tratamiento de Endodoncia es un procedimiento para aliviar el dolor dental y salvar los dientes. Los pacientes generalmente lo necesitan cuando hay una inflamación o infección en las raíces de los dientes. Un endodoncista extrae cuidadosamente la pulpa dentro del diente, limpia, desinfecta y da forma a los conductos radiculares, y coloca un relleno para sellar el espacio. Posteriormente el especialista en rehabilitación oral devolverá la función estética y armonía de dicho diente. Como pueden observar todos nos conectamos y cooperamos en colaboración de tu salud y de tu mejor sonrisa.");
        cv.add("Los implantes dentarios son raíces artificiales de titanio; material biocompatible con el cuerpo humano; que se colocan (implantan) en el hueso maxilar y en la mandíbula, en donde se han perdido uno o mas dientes, creando así una base sólida para reemplazar desde dientes individuales hasta dentaduras completas. Dentro de la Clínica contamos con las unidades y herramientas necesarias para un trabajo completo y de calidad, asegurándole así una completa armonía y perfección.");
        cv.add("La cirugía maxilofacial tiene como misión  brindar salud a la población en relación al diagnóstico y tratamiento médico quirúrgico de las deformidades faciales, defectos, traumatismos y enfermedades que involucran el aspecto funcional y estético de la boca, maxilares y cara. Te invitamos a formar parte de esta gran familia de sonrisas que día a día va creciendo.");

        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerViewServicios);
        // A single-column grid is a plain vertical list. setHasFixedSize tells RecyclerView that
        // changes to its items will not change its own size.
        layoutManager = new GridLayoutManager(getContext(), 1);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        // The argument order is factor, width, height, then the three lists. Width and height are
        // passed on exactly as the caller stored them.
        adapter = new RecyclerAdapterServicios(factor,width,height, doctores, imagenes, cv, getContext());
        recyclerView.setAdapter(adapter);

        return view;

    }

}
