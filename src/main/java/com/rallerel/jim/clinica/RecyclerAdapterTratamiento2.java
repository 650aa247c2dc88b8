/*
 * Fills a list with a header row, one row per treatment from SplashActivity's nameTratamiento and
 * cantidad lists, and a final row of buttons, so the item count is the number of treatments plus
 * two. onBindViewHolder first sizes each row's parts from the constructor's width and factor. It
 * then picks which parts are visible by position, and sets click listeners that start
 * AskDateTratamientoActivity with a "position" extra. The SplashActivity lists are shared static
 * state read on every bind, and cantidad must have an entry for each treatment so that row i can
 * read entry i - 1 of both lists.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class RecyclerAdapterTratamiento2 extends RecyclerView.Adapter<RecyclerAdapterTratamiento2.MyViewHolder> {
    /**
     * factor and width set every size in onBindViewHolder through width * factor * k / 508, cut to
     * whole pixels; height is stored alongside them.
     */
    double factor;
    double width, height;
    /**
     * Taken from the constructor's context by a cast, so that context must be an Activity or the
     * constructor throws ClassCastException; the click listeners start activities from it.
     */
    Activity activity;

    public RecyclerAdapterTratamiento2(double factor, double width, double height, Context context) {
        this.factor = factor;
        this.height = height;
        this.width = width;
        activity = (Activity) context;
    }


    /**
     * Looks up the row's views by id once, when the row is inflated, so each bind reuses the
     * references instead of searching the view tree again.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        LinearLayout linearTotal, linearRecyclerTratamiento2, spaceHeadTratamiento2, horizontalTratamiento2Pay,
                spaceLeftTratamiento2Pay, numberAndTratmiento2, buttonsTratamiento2, buttonsTratamiento3, spaceButtons,
                spaceLeftTotal, separator;
        LinearLayout paymentTratamiento2, totalPaymentText;
        ImageView button1, button2, button3;
        TextView textTotalPaymentResult, textTotalPaymentText, textPaymentTratamiento2, textNumberAndTratamiento2;

        public MyViewHolder(View itemView) {
            super(itemView);
            linearRecyclerTratamiento2 = itemView.findViewById(R.id.linearRecyclerTratamiento2);
            spaceHeadTratamiento2 = itemView.findViewById(R.id.spaceHeadTratamiento2);
            horizontalTratamiento2Pay = itemView.findViewById(R.id.horizontalTratamiento2Pay);
            spaceLeftTratamiento2Pay = itemView.findViewById(R.id.spaceLeftTratamiento2Pay);
            numberAndTratmiento2 = itemView.findViewById(R.id.numberAndTratamiento2);
            buttonsTratamiento2 = itemView.findViewById(R.id.buttonsTratamiento2);
            buttonsTratamiento3 = itemView.findViewById(R.id.buttonsTratamiento3);
            separator = itemView.findViewById(R.id.separator);

            textNumberAndTratamiento2 = itemView.findViewById(R.id.textNumberAndTratamiento);

            button1 = itemView.findViewById(R.id.buttonAskDate1);
            button2 = itemView.findViewById(R.id.askConsulta);
            button3 = itemView.findViewById(R.id.askConsulta3);

        }
    }


    @Override
    public RecyclerAdapterTratamiento2.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_tratamiento2, parent, false);
        MyViewHolder myViewHolder = new MyViewHolder(view);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerAdapterTratamiento2.MyViewHolder holder, final int position) {
        // Sizes are scaled from a 508-unit reference width
        ViewGroup.LayoutParams paramsSpaceHeadTratamiento = holder.spaceHeadTratamiento2.getLayoutParams();
        // With width 1080 and factor 1, the header space is 1080 * 84 / 508 = 178.58, cut to 178
        // px; the same width gives 119 px for the pay strip, 189 and 116 px for the two button
        // areas, and 6 px for the separator.
        paramsSpaceHeadTratamiento.height = (int) (width * factor * 84 / 508);
        holder.spaceHeadTratamiento2.setLayoutParams(paramsSpaceHeadTratamiento);

        ViewGroup.LayoutParams paramsHorizontalTratamientoPay = holder.horizontalTratamiento2Pay.getLayoutParams();
        paramsHorizontalTratamientoPay.height = (int) (width * factor * 56 / 508);
        holder.horizontalTratamiento2Pay.setLayoutParams(paramsHorizontalTratamientoPay);

        ViewGroup.LayoutParams paramsButtonsTratamiento = holder.buttonsTratamiento2.getLayoutParams();
        paramsButtonsTratamiento.height = (int) (width * factor * 89 / 508);
        holder.buttonsTratamiento2.setLayoutParams(paramsButtonsTratamiento);

        ViewGroup.LayoutParams paramsButtonsTratamiento3 = holder.buttonsTratamiento3.getLayoutParams();
        paramsButtonsTratamiento3.height = (int) (width * factor * 55 / 508);
        holder.buttonsTratamiento3.setLayoutParams(paramsButtonsTratamiento3);

        ViewGroup.LayoutParams paramsSeparator = holder.separator.getLayoutParams();
        paramsSeparator.height = (int) (width * factor * 3 / 508);
        holder.separator.setLayoutParams(paramsSeparator);


        // Text size is in raw pixels, so it scales with the same width: 1080 * 21 / 508 gives 44
        // px.
        holder.textNumberAndTratamiento2.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (width * factor * 21 / 508));

        // Each of the three branches sets all five sections' visibility, because a recycled holder
        // keeps whatever the last row it showed left visible.
        if (position == 0) {
            holder.spaceHeadTratamiento2.setVisibility(View.VISIBLE);
            holder.horizontalTratamiento2Pay.setVisibility(View.GONE);
            holder.separator.setVisibility(View.GONE);
            holder.buttonsTratamiento2.setVisibility(View.GONE);
            holder.buttonsTratamiento3.setVisibility(View.GONE);
        }

        // Treatment rows run from 1 to the list size, so row 1 reads entry 0; with three
        // treatments, rows 1 to 3 read entries 0 to 2 and row 4 is the button row.
        if (position > 0 && position < SplashActivity.nameTratamiento.size() + 1) {
            holder.textNumberAndTratamiento2.setText(SplashActivity.cantidad.get(position - 1) + " " + SplashActivity.nameTratamiento.get(position - 1));
            // cantidad entries must be integer strings or parseInt throws NumberFormatException; a
            // count of 0 or less hides the pay strip and its separator, leaving only the name
            // line.
            if (Integer.parseInt(SplashActivity.cantidad.get(position - 1)) > 0){
                holder.horizontalTratamiento2Pay.setVisibility(View.VISIBLE);
                holder.separator.setVisibility(View.VISIBLE);
            }else {
                holder.horizontalTratamiento2Pay.setVisibility(View.GONE);
                holder.separator.setVisibility(View.GONE);
            }
            holder.spaceHeadTratamiento2.setVisibility(View.GONE);
            holder.buttonsTratamiento2.setVisibility(View.GONE);
            holder.buttonsTratamiento3.setVisibility(View.GONE);
        }

        if (position == SplashActivity.nameTratamiento.size() + 1) {
            holder.horizontalTratamiento2Pay.setVisibility(View.GONE);
            holder.separator.setVisibility(View.GONE);
            holder.spaceHeadTratamiento2.setVisibility(View.GONE);
            holder.buttonsTratamiento2.setVisibility(View.VISIBLE);
            holder.buttonsTratamiento3.setVisibility(View.VISIBLE);
        }

        // position is the final bound index captured by the listener and sent as a string such as
        // "4"; each bind sets a new listener, replacing the one a recycled holder had.
        holder.button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent toTratamiento = new Intent(activity, AskDateTratamientoActivity.class);
                toTratamiento.putExtra("position", "" + position);
                activity.startActivity(toTratamiento);


            }
        });

        // The other two buttons send fixed values instead of the row: "-1" here and "0" below.
        holder.button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent toTratamiento = new Intent(activity, AskDateTratamientoActivity.class);
                toTratamiento.putExtra("position", "-1");
                activity.startActivity(toTratamiento);


            }
        });

        holder.button3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent toTratamiento = new Intent(activity, AskDateTratamientoActivity.class);
                toTratamiento.putExtra("position", "0");
                activity.startActivity(toTratamiento);


            }
        });

    }

    @Override
    public int getItemCount() {
        // Two rows beyond the treatments: the header at 0 and the buttons after the last
        // treatment.
        return SplashActivity.nameTratamiento.size() + 2;
    }

}
