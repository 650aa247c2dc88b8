/*
 * Shows a single-choice list of schedule strings and keeps ScheduleDoctorActivity.horario equal to
 * the chosen one. selected holds the chosen row, starting at the first. Each bind colours its row
 * by selected and rewrites horario from it. A tap sets selected, repaints every created holder
 * through the parallel items and itemss lists, then writes horario. Heights and text size are
 * width times factor times a count, divided by 508.
 */
package com.rallerel.jim.clinica;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class RecyclerAdapterSchedule extends RecyclerView.Adapter<RecyclerAdapterSchedule.MyViewHolder>{

    public static class MyViewHolder extends RecyclerView.ViewHolder{

        LinearLayout linear1, linear2, linear3;
        TextView text1, text2, text3;


        public MyViewHolder(View itemView) {
            super(itemView);

            linear1 = (LinearLayout)itemView.findViewById(R.id.linear1);
            linear2 = (LinearLayout)itemView.findViewById(R.id.linear2);
            text1 = (TextView) itemView.findViewById(R.id.text1);

        }
    }
    double height, width, factor;
    Activity activity;
    String positionDoctor;
    ArrayList<String> arrayList;
    List<TextView> itemss = new ArrayList<>();
    List<LinearLayout> items = new ArrayList<>();
    /**
     * Index of the chosen row; it must stay below arrayList.size(), since each bind reads that
     * entry.
     */
    int selected = 0;


    public RecyclerAdapterSchedule(String positionDoctor, ArrayList<String> arrayList, double factor,
                                   double width, double height, Context c) {

        this.positionDoctor =positionDoctor;
        this.arrayList =arrayList;
        this.factor = factor;
        this.height = height;
        this.width = width;
        activity = (Activity) c;

    }



    @Override
    public RecyclerAdapterSchedule.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_view_schedule,parent,false);
        MyViewHolder mvh = new MyViewHolder(itemView);

        // Adds one entry per created holder, in creation order. The click handler repaints each
        // holder, whatever row it shows.
        itemss.add(mvh.text1);
        items.add(mvh.linear1);

        return mvh;
    }

    @Override
    public void onBindViewHolder(final RecyclerAdapterSchedule.MyViewHolder holder,
                                 final int position) {


        ViewGroup.LayoutParams paramsSpaceHeadTratamiento =
                holder.linear1.getLayoutParams();
        // Truncated to whole pixels: width 1080 and factor 1 give 170 px here, 10 px for linear2
        // and 51 px for the text size below.
        paramsSpaceHeadTratamiento.height = (int)((width* factor*80)/508);
        holder.linear1.setLayoutParams(paramsSpaceHeadTratamiento);


        paramsSpaceHeadTratamiento =
                holder.linear2.getLayoutParams();
        paramsSpaceHeadTratamiento.height = (int)((width* factor*5)/508);
        holder.linear2.setLayoutParams(paramsSpaceHeadTratamiento);



        // Each bind sets a fresh listener that captures this bind's position, so a recycled holder
        // selects the row it now shows.
        holder.linear1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // Repaints every holder: the clicked one dark on cyan, the rest gray on white.
                selected = position;
                for (int i = 0; i< items.size(); i++){

                    // Matches the tapped holder by identity; itemss holds its text at the same
                    // index.
                    if (items.get(i) == holder.linear1){

                        itemss.get(i).setTextColor(activity.getResources().getColor(R.color.dark));
                        items.get(i).setBackgroundColor(activity.getResources().getColor(R.color.cyan));

                    }
                    else {
                        itemss.get(i).setTextColor(activity.getResources().getColor(R.color.gray));
                        items.get(i).setBackgroundColor(activity.getResources().getColor(R.color.white));

                    }
                }

                // horario is written after the repaint, from the tapped row's own string.
                ScheduleDoctorActivity.horario = arrayList.get(position);

            }
        });


        // A raw pixel size, so the system font scale does not change it.
        holder.text1.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                (int)((width* factor*24)/508));


        // The chosen row (the first until one is tapped) is highlighted, matching horario below.
        if (position == selected){
            holder.text1.setTextColor(activity.getResources().getColor(R.color.dark));
            holder.linear1.setBackgroundColor(activity.getResources().getColor(R.color.cyan));
        } else {
            holder.text1.setTextColor(activity.getResources().getColor(R.color.gray));
            holder.linear1.setBackgroundColor(activity.getResources().getColor(R.color.white));
        }

        holder.text1.setText(arrayList.get(position));

        // Each bind writes the chosen entry, the first by default. An empty list has no rows, so
        // this line is never reached with nothing to read.
        ScheduleDoctorActivity.horario = arrayList.get(selected);


    }

    @Override
    public int getItemCount() {
        // There are no header or footer rows, so each position indexes arrayList directly.
        return arrayList.size();
    }
}
