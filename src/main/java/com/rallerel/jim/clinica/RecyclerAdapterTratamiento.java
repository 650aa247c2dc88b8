/*
 * Builds a payment summary from the static treatment lists in SplashActivity (nameTratamiento,
 * cantidad, activo, aPagar), read in parallel by index, and reuses one item layout for every row.
 * Row 0 is a header spacer, rows 1 to n stand for treatments 0 to n-1, row n+1 is the total and
 * row n+2 holds the buttons. onBindViewHolder picks which sections to show from the position. The
 * total sums aPagar over treatments with a positive cantidad and activo "No". Buttons open
 * AskDateTratamientoActivity with a "position" extra, or a dialog listing
 * RecyclerAdapterTratamientoToPay2.
 */
package com.rallerel.jim.clinica;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

public class RecyclerAdapterTratamiento extends RecyclerView.Adapter<RecyclerAdapterTratamiento.MyViewHolder> {
    double factor, height, width;
    Activity activity;

    /**
     * context must be an Activity. It starts the ask-date screen and builds the payment dialog.
     */
    public RecyclerAdapterTratamiento(double factor, double width, double height, Context context) {
        this.factor = factor;
        this.height = height;
        this.width = width;
        activity = (Activity) context;
    }

    /**
     * All sections live in one layout, and onBindViewHolder hides the ones a given row does not
     * use.
     */
    public static class MyViewHolder extends  RecyclerView.ViewHolder{
        LinearLayout linearRecyclerTratamiento, spaceHeadTratamiento, horizontalTratamientoPay, spaceLeftTratamientoPay, numberAndTratmiento,
                paymentTratamiento, linearTotal, spaceLeftTotal, totalPaymentText, buttonsTratamiento, spaceButtons, separator;
        TextView textNumberAndTratamiento, textPaymentTratamiento, textTotalPaymentResult, textTotalPaymentText;
        ImageView button1, button2, pagarOrtodoncia;

        public MyViewHolder(View itemView) {
            super(itemView);

            linearRecyclerTratamiento = itemView.findViewById(R.id.linearRecyclerTratamiento);
            spaceHeadTratamiento = itemView.findViewById(R.id.spaceHeadTratamiento);
            horizontalTratamientoPay = itemView.findViewById(R.id.horizontalTratamientoPay);
            spaceLeftTratamientoPay = itemView.findViewById(R.id.spaceLeftTratamientoPay);
            numberAndTratmiento = itemView.findViewById(R.id.numberAndTratamiento);
            paymentTratamiento = itemView.findViewById(R.id.paymentTratamiento);
            linearTotal = itemView.findViewById(R.id.linearTotal);
            spaceLeftTotal = itemView.findViewById(R.id.spaceLeftTotal);
            totalPaymentText = itemView.findViewById(R.id.totalPaymentText);
            buttonsTratamiento = itemView.findViewById(R.id.buttonsTratamiento);
            spaceButtons = itemView.findViewById(R.id.spaceButtons);
            separator = itemView.findViewById(R.id.separator);

            textNumberAndTratamiento = itemView.findViewById(R.id.textNumberAndTratamiento);
            textPaymentTratamiento = itemView.findViewById(R.id.textPaymentTratamiento);
            textTotalPaymentResult = itemView.findViewById(R.id.textTotalPaymentResult);
            textTotalPaymentText = itemView.findViewById(R.id.textTotalPaymentText);

            button1 = itemView.findViewById(R.id.buttonAskDate1);
            button2 = itemView.findViewById(R.id.askConsulta);
            pagarOrtodoncia = itemView.findViewById(R.id.pagarOrtodoncia);

        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_tratamiento, parent, false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        // At width 1080 and factor 1, the five heights set here come to 178, 119, 174, 216 and 6
        // px.
        ViewGroup.LayoutParams paramsSpaceHeadTratamiento = holder.spaceHeadTratamiento.getLayoutParams();
        paramsSpaceHeadTratamiento.height = (int) (width*factor*84/508);
        holder.spaceHeadTratamiento.setLayoutParams(paramsSpaceHeadTratamiento);

        ViewGroup.LayoutParams paramsHorizontalTratamientoPay = holder.horizontalTratamientoPay.getLayoutParams();
        paramsHorizontalTratamientoPay.height = (int) (width*factor*56/508);
        holder.horizontalTratamientoPay.setLayoutParams(paramsHorizontalTratamientoPay);

        ViewGroup.LayoutParams paramsLinearTotal = holder.linearTotal.getLayoutParams();
        paramsLinearTotal.height = (int) (width*factor*82/508);
        holder.linearTotal.setLayoutParams(paramsLinearTotal);

        ViewGroup.LayoutParams paramsButtonsTratamiento = holder.buttonsTratamiento.getLayoutParams();
        paramsButtonsTratamiento.height = (int) (width*factor*102/508);
        holder.buttonsTratamiento.setLayoutParams(paramsButtonsTratamiento);

        ViewGroup.LayoutParams paramsSeparator = holder.separator.getLayoutParams();
        paramsSeparator.height = (int) (width*factor*3/508);
        holder.separator.setLayoutParams(paramsSeparator);

        // Treatment lines use 21/508 of width*factor and the total uses 25/508. At 1080 wide and
        // factor 1 that is 44 px and 53 px.
        int textPixel1 = (int) (width*factor*21/508);
        holder.textPaymentTratamiento.setTextSize(TypedValue.COMPLEX_UNIT_PX, textPixel1);
        holder.textNumberAndTratamiento.setTextSize(TypedValue.COMPLEX_UNIT_PX, textPixel1);
        holder.textTotalPaymentText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (width*factor*25/508));
        holder.textTotalPaymentResult.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (width*factor*25/508));

        // The total is summed again for each row bound, so it follows the lists' current contents.
        // For every index below nameTratamiento.size(), cantidad must parse as an int, and each
        // counted aPagar entry must parse as a double; otherwise NumberFormatException is thrown.
        double totalAPagar = 0;
        for (int i = 0; i < SplashActivity.nameTratamiento.size(); i++){
            // If either list is still empty, nothing is added and the total stays 0, which later
            // hides the total and button rows.
            if (SplashActivity.cantidad.size() > 0 && SplashActivity.activo.size() > 0){
                // Example: cantidad ["2","0","1"], activo ["No","No","Si"] and aPagar
                // ["150.5","80","40"] count only index 0, giving 150.5.
                if (Integer.parseInt(SplashActivity.cantidad.get(i)) > 0 && SplashActivity.activo.get(i).equals("No")) {
                    totalAPagar = totalAPagar + Double.parseDouble(SplashActivity.aPagar.get(i));
                }
            }
        }

        // The US locale fixes '.' as the decimal point, and "#.00" has no grouping. So 1234.5
        // prints as "1234.50" and 0.5 as ".50".
        DecimalFormat formato1 = (DecimalFormat) NumberFormat.getNumberInstance(Locale.US);
        formato1.applyPattern("#.00");
        // The total text is set on every row but only shows where linearTotal is visible.
        holder.textTotalPaymentResult.setText("S/ " + formato1.format(totalAPagar));
        holder.textTotalPaymentText.setText("Total");

        //si posicion es cero se muestra el encabezado
        if (position == 0) {
            // The header row shows only the spacer, whose height is 84/508 of width*factor.
            holder.spaceHeadTratamiento.setVisibility(View.VISIBLE);
            holder.horizontalTratamientoPay.setVisibility(View.GONE);
            holder.separator.setVisibility(View.GONE);
            holder.linearTotal.setVisibility(View.GONE);
            holder.buttonsTratamiento.setVisibility(View.GONE);
        }

        //si posicion es mayor que cero y menor que la cantidad de tratamientos + 1 se muestra el tratamiento correspondiente
        if (position > 0 && position < SplashActivity.nameTratamiento.size() + 1 &&  SplashActivity.cantidad.size() > 0 && SplashActivity.activo.size() > 0) {

            // Row r reads treatment r-1, so row 3 shows treatment index 2. Any activo value other
            // than "No" hides the row.
            if (SplashActivity.activo.get(position-1).equals("No")) {
                // This is a text match, so "00" passes it. parseInt below then gives 0, and
                // button1 is hidden.
                if (SplashActivity.cantidad.get(position-1).equals("0")){
                    holder.spaceHeadTratamiento.setVisibility(View.GONE);
                    holder.horizontalTratamientoPay.setVisibility(View.GONE);
                    holder.separator.setVisibility(View.GONE);
                    holder.linearTotal.setVisibility(View.GONE);
                    holder.buttonsTratamiento.setVisibility(View.GONE);
                } else {
                    // aPagar is shown as stored, while the total is reformatted. "80" shows as "S/
                    // 80" here but as "S/ 80.00" in the total.
                    holder.textPaymentTratamiento.setText("S/ " + SplashActivity.aPagar.get(position-1));
                    holder.textNumberAndTratamiento.setText(SplashActivity.cantidad.get(position-1) + " " + SplashActivity.nameTratamiento.get(position-1));

                    // button1 visibility is set only on this path. Other rows leave it as the
                    // holder last had it.
                    if (Integer.parseInt(SplashActivity.cantidad.get(position-1)) > 0) {
                        holder.button1.setVisibility(View.VISIBLE);
                    } else {
                        holder.button1.setVisibility(View.GONE);
                    }

                    holder.horizontalTratamientoPay.setVisibility(View.VISIBLE);
                    holder.separator.setVisibility(View.VISIBLE);
                    holder.spaceHeadTratamiento.setVisibility(View.GONE);
                    holder.linearTotal.setVisibility(View.GONE);
                    holder.buttonsTratamiento.setVisibility(View.GONE);
                }
            } else {
                holder.spaceHeadTratamiento.setVisibility(View.GONE);
                holder.horizontalTratamientoPay.setVisibility(View.GONE);
                holder.separator.setVisibility(View.GONE);
                holder.linearTotal.setVisibility(View.GONE);
                holder.buttonsTratamiento.setVisibility(View.GONE);
            }

        }

        //si se encuentra en la posición de cantidad + 1 se muestra el mensaje del Total a Pagar
        if (position == SplashActivity.nameTratamiento.size() + 1) {
            // totalAPagar is the same on every row. With nothing to pay, the total row collapses
            // to nothing.
            if (totalAPagar <= 0) {
                holder.linearTotal.setVisibility(View.GONE);
                holder.spaceHeadTratamiento.setVisibility(View.GONE);
                holder.horizontalTratamientoPay.setVisibility(View.GONE);
                holder.separator.setVisibility(View.GONE);
                holder.buttonsTratamiento.setVisibility(View.GONE);
            } else {
                holder.linearTotal.setVisibility(View.VISIBLE);
                holder.spaceHeadTratamiento.setVisibility(View.GONE);
                holder.horizontalTratamientoPay.setVisibility(View.GONE);
                holder.separator.setVisibility(View.GONE);
                holder.buttonsTratamiento.setVisibility(View.GONE);
            }
        }

        //si se encuentra en la posición de cantidad + 2 se muestran los botones
        if (position == SplashActivity.nameTratamiento.size() + 2) {
            // The buttons row follows the same rule, so it only appears when the total is
            // positive.
            if (totalAPagar <= 0) {
                holder.linearTotal.setVisibility(View.GONE);
                holder.spaceHeadTratamiento.setVisibility(View.GONE);
                holder.horizontalTratamientoPay.setVisibility(View.GONE);
                holder.separator.setVisibility(View.GONE);
                holder.buttonsTratamiento.setVisibility(View.GONE);
            } else {
                holder.buttonsTratamiento.setVisibility(View.VISIBLE);
                holder.spaceHeadTratamiento.setVisibility(View.GONE);
                holder.horizontalTratamientoPay.setVisibility(View.GONE);
                holder.separator.setVisibility(View.GONE);
                holder.linearTotal.setVisibility(View.GONE);
            }
        }

        // Listeners are set again on every bind. The row position (treatment index + 1, as
        // AskDateTratamientoActivity reads it) is passed as a string under "position".
        holder.button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent toTratamiento = new Intent(activity, AskDateTratamientoActivity.class);
                toTratamiento.putExtra("position", position + "");
                activity.startActivity(toTratamiento);
            }
        });

        holder.button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent toTratamiento = new Intent(activity, AskDateTratamientoActivity.class);
                // "-1" can never be a row position, since rows start at 0 and button1 is only made
                // visible on treatment rows from 1 up.
                toTratamiento.putExtra("position", "-1");
                activity.startActivity(toTratamiento);
            }
        });

        holder.pagarOrtodoncia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The static click flag is reset before each new dialog, so the new adapter starts
                // from false.
                RecyclerAdapterTratamientoToPay2.click = false;

                AlertDialog.Builder builderPickAmountTratamiento = new AlertDialog.Builder(activity);
                LayoutInflater factoryPickAmountTratamiento = activity.getLayoutInflater();
                // A null root is used because the dialog supplies the parent, so the layout params
                // on the root of pagar_ortodoncia are not applied.
                final View viewElegirTratamiento = factoryPickAmountTratamiento.inflate(R.layout.pagar_ortodoncia, null);

                RecyclerView recyclerTratamientoToPay = viewElegirTratamiento.findViewById(R.id.recyclerTratamientoToPay);

                RecyclerView.LayoutManager layoutManager;
                // One span makes the grid a single column.
                layoutManager = new GridLayoutManager(activity,1);

                recyclerTratamientoToPay.setLayoutManager(layoutManager);
                // setHasFixedSize lets RecyclerView skip a full relayout when the adapter's
                // contents change.
                recyclerTratamientoToPay.setHasFixedSize(true);

                builderPickAmountTratamiento.setView(viewElegirTratamiento);

                // The dialog is created before the adapter so the adapter can be given a reference
                // to it.
                final AlertDialog dialogPickAmountTratamiento = builderPickAmountTratamiento.create();

                RecyclerAdapterTratamientoToPay2 adapter = new RecyclerAdapterTratamientoToPay2(factor, width, height, activity, dialogPickAmountTratamiento);

                recyclerTratamientoToPay.setAdapter(adapter);

                dialogPickAmountTratamiento.show();

            }
        });

    }


    @Override
    public int getItemCount() {
        // There are three rows beyond the treatments: header, total and buttons. With 4 treatments
        // that is 7 rows: 0 header, 1 to 4 treatments, 5 total, 6 buttons. With none, rows 0, 1
        // and 2 are header, total and buttons.
        return SplashActivity.nameTratamiento.size()+3;
    }
}
