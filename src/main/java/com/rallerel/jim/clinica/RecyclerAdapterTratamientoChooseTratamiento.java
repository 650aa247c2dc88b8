/*
 * Lists the service choices: "Consulta" and "Repegado de Bracket" as rows 0 and 1, then one row
 * per treatment in SplashActivity's nameTratamiento, collapsed when its cantidad count is 0 or
 * less. The chosen row index lives in TratamientoChooseTratamientoActivity.position111, which the
 * constructor seeds and a tap overwrites. Holders are tracked in two lists at creation so that a
 * tap can recolor all of them, while each bind colors its own row from the shared index.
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

public class RecyclerAdapterTratamientoChooseTratamiento extends RecyclerView.Adapter<RecyclerAdapterTratamientoChooseTratamiento.MyViewHolder> {
    double factor;
    double width, height;
    String positionn;
    int position1;
    Activity activity;

    /**
     * Parallel lists: entry i of each belongs to the same holder, since both are filled together
     * in onCreateViewHolder.
     */
    List<LinearLayout> items = new ArrayList<>();
    List<TextView> itemss = new ArrayList<>();


    /**
     * positionn must be an integer string, since parseInt throws otherwise. The row it selects is
     * positionn + 1, and it is the activity's choice until a row is tapped.
     */
    public RecyclerAdapterTratamientoChooseTratamiento(String positionn, double factor, double width, double height, Context context) {
        position1 = Integer.parseInt(positionn) + 1;
        TratamientoChooseTratamientoActivity.position111 = position1;
        this.factor = factor;
        this.height = height;
        this.width = width;
        this.positionn = positionn;
        activity = (Activity) context;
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
    public RecyclerAdapterTratamientoChooseTratamiento.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_tratamiento_choose_tratamiento, parent, false);
        MyViewHolder myViewHolder = new MyViewHolder(view);

        // Each list gets one entry per holder created, in creation order. The click handler
        // repaints each holder, whatever row it shows.
        itemss.add(myViewHolder.text1);
        items.add(myViewHolder.linear1);

        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerAdapterTratamientoChooseTratamiento.MyViewHolder holder, final int position) {
        // Sizes are scaled from a 508-unit reference width
        ViewGroup.LayoutParams paramsSpaceHeadTratamiento = holder.linear1.getLayoutParams();
        // At width 1080 and factor 1, this gives 170 px rows with a 10 px gap below each.
        paramsSpaceHeadTratamiento.height = (int) (width * factor * 80 / 508);
        holder.linear1.setLayoutParams(paramsSpaceHeadTratamiento);

        ViewGroup.LayoutParams paramsSpaceHeadTratamiento2 = holder.linear2.getLayoutParams();
        paramsSpaceHeadTratamiento2.height = (int) (width * factor * 5 / 508);
        holder.linear2.setLayoutParams(paramsSpaceHeadTratamiento2);

        holder.linear1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stores the row, not the treatment index; a treatment's entry in nameTratamiento
                // is the row minus 2, so row 3 means entry 1.
                TratamientoChooseTratamientoActivity.position111 = position;
                for (int i = 0; i < items.size(); i++) {
                    // The tapped holder is found by reference among all created holders, and each
                    // other holder is painted as unselected.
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
        // The chosen row is highlighted. It starts at positionn + 1: "-1" highlights row 0
        // ("Consulta"), "0" highlights row 1, and "3" highlights row 4, which is treatment 2.
        if (position == TratamientoChooseTratamientoActivity.position111) {
            holder.text1.setTextColor(activity.getResources().getColor(R.color.dark));
            holder.linear1.setBackgroundColor(activity.getResources().getColor(R.color.cyan));
        } else {
            holder.text1.setTextColor(activity.getResources().getColor(R.color.gray));
            holder.linear1.setBackgroundColor(activity.getResources().getColor(R.color.white));
        }

        // The first two rows are fixed entries; treatments follow from position 2
        if (position == 0) {
            holder.text1.setText("Consulta");
            holder.linear1.setVisibility(View.VISIBLE);
            holder.linear2.setVisibility(View.VISIBLE);
        } else if (position == 1) {
            holder.text1.setText("Repegado de Bracket");
            holder.linear1.setVisibility(View.VISIBLE);
            holder.linear2.setVisibility(View.VISIBLE);
        } else if (position > 1 && position < SplashActivity.nameTratamiento.size() +2) {
            holder.text1.setText(SplashActivity.nameTratamiento.get(position - 2));
            if (Integer.parseInt(SplashActivity.cantidad.get(position-2)) > 0){
                holder.linear1.setVisibility(View.VISIBLE);
                holder.linear2.setVisibility(View.VISIBLE);
            }else {
                holder.linear1.setVisibility(View.GONE);
                holder.linear2.setVisibility(View.GONE);
            }
        } else {
            holder.linear1.setVisibility(View.GONE);
            holder.linear2.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        // Two fixed rows plus every treatment, whether shown or hidden.
        return SplashActivity.nameTratamiento.size() + 2;
    }

}
