/*
 * Lists doctors in a RecyclerView from parallel lists passed to the constructor, all indexed by
 * row position, with the row count taken from the names list. Each bind scales the card and text
 * to the screen width, writes the title and name, loads the photo URL with GlideApp, and wires two
 * buttons. One button opens AskDateDoctorActivity for the doctor's id. The other stores the
 * doctor's SplashActivity.doctorId entry in the static SplashActivity.doctorsPosition and opens
 * MainActivity with it.
 */
package com.rallerel.jim.clinica;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class RecyclerAdapterDoctor extends RecyclerView.Adapter<RecyclerAdapterDoctor.MyViewHolder> {
    /**
     * Holds the doctor id for each row, which both buttons pass on.
     */
    ArrayList<Integer> positions;
    ArrayList<String> doctorName;
    double factor;
    ArrayList<String> firstName;
    double width;
    double height;
    /**
     * Photo URLs and sex codes, parallel to doctorName. Every list read in a bind must be at least
     * as long as doctorName, or the bind throws IndexOutOfBoundsException.
     */
    ArrayList<String> doctorUrl, sexo;
    /**
     * The constructor casts the context, so it must be an Activity. The adapter uses it for Glide
     * and to start the next screens.
     */
    Activity activity;

    public RecyclerAdapterDoctor(ArrayList<Integer> idsDoctores, double factorAspecto, double pixelsAncho, double pixelsAlto, ArrayList<String> doctoresNames, ArrayList<String> doctoresUrl, ArrayList<String> doctorsSexo, ArrayList<String> doctorsFirstName, Context context) {
        positions = idsDoctores;
        doctorName = doctoresNames;
        factor = factorAspecto;
        firstName = doctorsFirstName;
        height = pixelsAlto;
        width = pixelsAncho;
        sexo = doctorsSexo;
        doctorUrl = doctoresUrl;
        this.activity = (Activity) context;
    }

    /**
     * Finds the photo, both buttons, the name text and the two sized layouts in
     * item_view_doctores.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView foto;
        Button pedirConsulta, pedirConsulta2;
        TextView text1, text2;
        LinearLayout linear1, linear2, space;

        public MyViewHolder(View itemView) {
            super(itemView);
            foto = (ImageView) itemView.findViewById(R.id.fotoDoctor);
            pedirConsulta = (Button) itemView.findViewById(R.id.pedirConsulta);
            pedirConsulta2 = (Button) itemView.findViewById(R.id.pedirConsulta2);
            text1 = (TextView) itemView.findViewById(R.id.nameDoctor);
            space = (LinearLayout) itemView.findViewById(R.id.space);
            linear1 = (LinearLayout) itemView.findViewById(R.id.linear1);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_view_doctores, parent, false);

        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // With width 1080 and factor 1.0, the card is 1080 * 170 / 508 = 361 px tall and the
        // spacer is 12 px.
        ViewGroup.LayoutParams paramsLinearTotal = holder.linear1.getLayoutParams();
        paramsLinearTotal.height = (int) (width * factor * 170 / 508);
        holder.linear1.setLayoutParams(paramsLinearTotal);
        ViewGroup.LayoutParams paramsLinearTotal2 = holder.space.getLayoutParams();
        paramsLinearTotal2.height = (int) (width * factor * 6 / 508);
        holder.space.setLayoutParams(paramsLinearTotal2);
        // The title depends only on the sex code. Exactly "M" gives "Dr. ", and any other value,
        // including a lowercase "m", gives "Dra. ".
        if (sexo.get(position).equals("M")) {
            holder.text1.setText("Dr. " + firstName.get(position) + " " + doctorName.get(position));
        } else {
            holder.text1.setText("Dra. " + firstName.get(position) + " " + doctorName.get(position));
        }
        holder.text1.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (width * factor * 30 / 508));
        holder.pedirConsulta.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (width * factor * 21 / 508));
        holder.pedirConsulta2.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (width * factor * 21 / 508));
        // Loads the photo through GlideApp, scoped to the activity.
        GlideApp.with(activity)
                .load(doctorUrl.get(position)).into(holder.foto);
        holder.pedirConsulta.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent toTratamiento = new Intent(activity, AskDateDoctorActivity.class);
                // Sends the id from positions as a string extra named "position".
                toTratamiento.putExtra("position", String.valueOf(positions.get(position)));
                activity.startActivity(toTratamiento);
            }
        });
        holder.pedirConsulta2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Writes shared static state before starting MainActivity and also sends the same
                // value as the "positionDoctor" extra. The lookup uses the id from positions as
                // its argument to doctorId.get.
                SplashActivity.doctorsPosition = SplashActivity.doctorId.get(positions.get(position));
                Intent toTratamiento = new Intent(activity, MainActivity.class);
                toTratamiento.putExtra("answer3", "jim");
                toTratamiento.putExtra("positionDoctor", SplashActivity.doctorsPosition);
                activity.startActivity(toTratamiento);
            }
        });
    }

    /**
     * The row count follows doctorName alone.
     */
    @Override
    public int getItemCount() {
        return doctorName.size();
    }
}
