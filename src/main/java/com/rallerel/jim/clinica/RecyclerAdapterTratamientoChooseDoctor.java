/*
 * Lists the doctors whose indices are in the given list, one row each, with "Dr" or "Dra" before
 * the name according to the doctor's cvSmall entry. The chosen row is kept in static fields of
 * TratamientoChooseDoctorActivity: the constructor sets them from positionn and a tap overwrites
 * them, so the choice is read there rather than from the adapter. Highlighting relies on two lists
 * of views that are filled as holders are created. A tap recolors every holder in them, and each
 * bind recolors its own row from the static row index.
 */
package com.rallerel.jim.clinica;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class RecyclerAdapterTratamientoChooseDoctor extends RecyclerView.Adapter<RecyclerAdapterTratamientoChooseDoctor.MyViewHolder> {
    double factor;
    double width, height;
    String positionn;
    int position1;
    int position11;
    Activity activity;
    /**
     * Maps row to doctor index: row i shows the doctor at arrayList.get(i) in SplashActivity's
     * doctor lists.
     */
    ArrayList<Integer> arrayList;

    /**
     * items and itemss are parallel: index i in both belongs to the same holder, because
     * onCreateViewHolder adds to both together.
     */
    List<LinearLayout> items = new ArrayList<>();
    List<TextView> itemss = new ArrayList<>();


    /**
     * arrayList must not be empty, or get(0) throws. positionn must parse as an int, and it names
     * the row chosen and highlighted until a row is tapped.
     */
    public RecyclerAdapterTratamientoChooseDoctor(ArrayList<Integer> arrayList, String positionn, double factor, double width, double height, Context context) {
        position1 = arrayList.get(0);
        position11 = arrayList.get(0);
        this.arrayList = arrayList;
        this.factor = factor;
        this.height = height;
        this.width = width;
        this.positionn = positionn;
        activity = (Activity) context;
        // positionn must also lie within arrayList's range, or get throws. With arrayList [4, 7,
        // 9] and positionn "1", position111 becomes 1 and position1111 becomes 7.
        TratamientoChooseDoctorActivity.position111 = Integer.parseInt(positionn);
        TratamientoChooseDoctorActivity.position1111 = arrayList.get(TratamientoChooseDoctorActivity.position111);
    }


    public static class MyViewHolder extends RecyclerView.ViewHolder {
        LinearLayout linear1, linear2, linear3, linear22;
        TextView text1;
        Button text2, text3;

        public MyViewHolder(View itemView) {
            super(itemView);
            linear1 = itemView.findViewById(R.id.linear1);
            linear2 = itemView.findViewById(R.id.linear2);
            text1 = itemView.findViewById(R.id.text1);

        }
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_tratamiento_choose_doctor, parent, false);
        MyViewHolder myViewHolder = new MyViewHolder(view);

        // Each list gets one entry per holder created, in creation order. The click handler
        // repaints each holder, whatever row it shows.
        itemss.add(myViewHolder.text1);
        items.add(myViewHolder.linear1);

        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerAdapterTratamientoChooseDoctor.MyViewHolder holder, final int position) {
        // Sizes are scaled from a 508-unit reference width
        ViewGroup.LayoutParams paramsSpaceHeadTratamiento = holder.linear1.getLayoutParams();
        // With width 1080 and factor 1, the row is 1080 * 80 / 508 = 170 px high and the gap below
        // it is 10 px.
        paramsSpaceHeadTratamiento.height = (int) (width * factor * 80 / 508);
        holder.linear1.setLayoutParams(paramsSpaceHeadTratamiento);

        ViewGroup.LayoutParams paramsSpaceHeadTratamiento2 = holder.linear2.getLayoutParams();
        paramsSpaceHeadTratamiento2.height = (int) (width * factor * 5 / 508);
        holder.linear2.setLayoutParams(paramsSpaceHeadTratamiento2);

        holder.linear1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position1111 receives the doctor index from arrayList, while position111
                // receives the row index. Every holder is then recolored, with the clicked row in
                // dark on cyan and the others in gray on white.
                TratamientoChooseDoctorActivity.position1111 = arrayList.get(position);
                TratamientoChooseDoctorActivity.position111 = position;
                for (int i = 0; i < items.size(); i++) {
                    // Holders are matched by reference, so only the layout of the tapped holder
                    // gets the highlight.
                    if (items.get(i) == holder.linear1) {
                        itemss.get(i).setTextColor(activity.getResources().getColor(R.color.dark));
                        items.get(i).setBackgroundColor(activity.getResources().getColor(R.color.cyan));
                    } else {
                        itemss.get(i).setTextColor(activity.getResources().getColor(R.color.gray));
                        items.get(i).setBackgroundColor(activity.getResources().getColor(R.color.white));
                    }

                }
            }
        });

        // Raw pixels on the same scale: 51 px at width 1080.
        holder.text1.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (width * factor * 24 / 508));
        // The chosen row, positionn's until a row is tapped, is highlighted.
        if (position == TratamientoChooseDoctorActivity.position111) {
            holder.text1.setTextColor(activity.getResources().getColor(R.color.dark));
            holder.linear1.setBackgroundColor(activity.getResources().getColor(R.color.cyan));
        } else {
            holder.text1.setTextColor(activity.getResources().getColor(R.color.gray));
            holder.linear1.setBackgroundColor(activity.getResources().getColor(R.color.white));
        }


        if (position < arrayList.size()) {
            // The doctor index, not the row, indexes cvSmall, doctorFirstName and doctorName; "M"
            // gives "Dr", any other value gives "Dra", and a null entry would throw here.
            if (SplashActivity.cvSmall.get(arrayList.get(position)).equals("M")) {
                holder.text1.setText("Dr " + SplashActivity.doctorFirstName.get(arrayList.get(position)) + " " + SplashActivity.doctorName.get(arrayList.get(position)));
            } else {
                holder.text1.setText("Dra " + SplashActivity.doctorFirstName.get(arrayList.get(position)) + " " + SplashActivity.doctorName.get(arrayList.get(position)));
            }
            // Visibility is set in both branches, because a recycled holder may arrive hidden.
            holder.linear1.setVisibility(View.VISIBLE);
            holder.linear2.setVisibility(View.VISIBLE);
        } else {
            holder.linear1.setVisibility(View.GONE);
            holder.linear2.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

}
