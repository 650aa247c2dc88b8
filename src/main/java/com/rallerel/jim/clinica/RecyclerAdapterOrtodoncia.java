/*
 * Lays out a payment summary as n + 3 rows, n being the size of SplashActivity.nameTratamiento.
 * Row 0 is a header spacer, rows 1 to n show one treatment each from the parallel SplashActivity
 * lists, row n + 1 shows the total and row n + 2 a button bar. Every row inflates the same layout
 * with all sections, and binding picks one by setting the others GONE. Each bind recomputes the
 * total from the shared lists, and the last two rows collapse when the total is not positive.
 * Buttons open AskDateTratamientoActivity or a payment dialog built around
 * RecyclerAdapterTratamientoToPay.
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

public class RecyclerAdapterOrtodoncia extends RecyclerView.Adapter<RecyclerAdapterOrtodoncia.MyViewHolder>{

    /**
     * Of these containers, binding sets visibility only on spaceHeadTratamiento,
     * horizontalTratamientoPay, separator, linearTotal and buttonsTratamiento.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder{

        LinearLayout linearRecyclerTratamiento, spaceHeadTratamiento, horizontalTratamientoPay, spaceLeftTratamientoPay, linearTotal,
                paymentTratamiento, spaceLeftTotal, totalPaymentText, buttonsTratamiento, spaceButtons, separator;

        TextView textNumberAndTratamiento, textPaymentTratamiento, textTotalPaymentResult, textTotalPaymentText;
        LinearLayout numberAndTratmiento;

        ImageView button1, button2, pagarOrtodoncia;


        public MyViewHolder(View itemView) {
            super(itemView);

            linearRecyclerTratamiento = (LinearLayout) itemView.findViewById(R.id.linearRecyclerTratamiento);
            spaceHeadTratamiento = (LinearLayout) itemView.findViewById(R.id.spaceHeadTratamiento);
            horizontalTratamientoPay = (LinearLayout) itemView.findViewById(R.id.horizontalTratamientoPay);
            spaceLeftTratamientoPay = (LinearLayout) itemView.findViewById(R.id.spaceLeftTratamientoPay);
            numberAndTratmiento = (LinearLayout) itemView.findViewById(R.id.numberAndTratamiento);
            paymentTratamiento = (LinearLayout) itemView.findViewById(R.id.paymentTratamiento);
            linearTotal = (LinearLayout) itemView.findViewById(R.id.linearTotal);
            spaceLeftTotal = (LinearLayout) itemView.findViewById(R.id.spaceLeftTotal);
            totalPaymentText = (LinearLayout) itemView.findViewById(R.id.totalPaymentText);
            buttonsTratamiento = (LinearLayout) itemView.findViewById(R.id.buttonsTratamiento);
            spaceButtons = (LinearLayout) itemView.findViewById(R.id.spaceButtons);
            separator = (LinearLayout) itemView.findViewById(R.id.separator);


            textNumberAndTratamiento = (TextView) itemView.findViewById(R.id.textNumberAndTratamiento);
            textPaymentTratamiento = (TextView) itemView.findViewById(R.id.textPaymentTratamiento);
            textTotalPaymentResult = (TextView) itemView.findViewById(R.id.textTotalPaymentResult);
            textTotalPaymentText = (TextView) itemView.findViewById(R.id.textTotalPaymentText);

            button1 = (ImageView) itemView.findViewById(R.id.buttonAskDate1);
            button2 = (ImageView) itemView.findViewById(R.id.askConsulta);
            pagarOrtodoncia = (ImageView) itemView.findViewById(R.id.pagarOrtodoncia);

        }
    }
    double height, width, factor;
    Activity activity;

    public RecyclerAdapterOrtodoncia(double factor, double width, double height, Context c) {

        this.factor = factor;
        this.height = height;
        this.width = width;
        activity = (Activity) c;

    }



    @Override
    public RecyclerAdapterOrtodoncia.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_view_ortodoncia,parent,false);
        MyViewHolder mvh = new MyViewHolder(itemView);

        return mvh;
    }

    @Override
    public void onBindViewHolder(final RecyclerAdapterOrtodoncia.MyViewHolder holder, final int position) {

        ViewGroup.LayoutParams paramsSpaceHeadTratamiento =
                holder.spaceHeadTratamiento.getLayoutParams();
        // Heights are width times factor times a count over 508, truncated: width 720 and factor 1
        // give 119 px for the header, 79 for a treatment line, 116 for the total, 144 for the
        // buttons and 4 for the separator.
        paramsSpaceHeadTratamiento.height = (int) ((width* factor*84)/508);
        holder.spaceHeadTratamiento.setLayoutParams(paramsSpaceHeadTratamiento);

        ViewGroup.LayoutParams paramsHorizontalTratamientoPay =
                holder.horizontalTratamientoPay.getLayoutParams();
        paramsHorizontalTratamientoPay.height = (int) ((width* factor*56)/508);
        holder.horizontalTratamientoPay.setLayoutParams(paramsHorizontalTratamientoPay);

        ViewGroup.LayoutParams paramsLinearTotal =
                holder.linearTotal.getLayoutParams();
        paramsLinearTotal.height = (int) ((width* factor*82)/508);
        holder.linearTotal.setLayoutParams(paramsLinearTotal);

        ViewGroup.LayoutParams paramsButtonsTratamiento =
                holder.buttonsTratamiento.getLayoutParams();
        paramsButtonsTratamiento.height = (int) ((width* factor*102)/508);
        holder.buttonsTratamiento.setLayoutParams(paramsButtonsTratamiento);

        ViewGroup.LayoutParams paramsSeparator =
                holder.separator.getLayoutParams();
        paramsSeparator.height = (int) ((width* factor*3)/508);
        holder.separator.setLayoutParams(paramsSeparator);




        // Raw pixel sizes on the same scale: at width 720 and factor 1, a count of 21 gives 29 px
        // and 25 gives 35 px.
        holder.textPaymentTratamiento.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                (int)((width* factor*21)/508));
        holder.textNumberAndTratamiento.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                (int)((width* factor*21)/508));
        holder.textTotalPaymentText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                (int)((width* factor*25)/508));
        holder.textTotalPaymentResult.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                (int)((width* factor*25)/508));

        // Only entries with a quantity above zero and activo exactly "Si" count, e.g. quantities
        // "1", "0", "2" with amounts "100", "50", "30.5" give 130.5. cantidad, activo and aPagar
        // are read at every nameTratamiento index, so they must be at least as long, and a
        // quantity that is not an integer or an amount that is not a number throws during binding.
        double  totalAPagar=0.0;
        for (int i = 0; i<SplashActivity.nameTratamiento.size(); i++){
            if (Integer.parseInt(SplashActivity.cantidad.get(i))>0 &&
                    SplashActivity.activo.get(i).equals("Si"))
                totalAPagar = totalAPagar + Double.parseDouble(SplashActivity.aPagar.get(i));
        }

        // Locale.US fixes the decimal point whatever the device locale; "#.00" keeps two decimals
        // with no leading zero, so 130.5 prints "$ 130.50" and 0.5 prints "$ .50".
        DecimalFormat formato1 = (DecimalFormat)
                NumberFormat.getNumberInstance(Locale.US);
        formato1.applyPattern("#.00");
        // The total text is set on every row, though only row n + 1 shows linearTotal.
        holder.textTotalPaymentResult.setText("$ "+formato1.format(totalAPagar));
        holder.textTotalPaymentText.setText("Total");

        // Row 0 shows only the header spacer; the position checks below exclude one another, so
        // exactly one branch sets visibility for any row.
        if (position == 0){
            holder.spaceHeadTratamiento.setVisibility(View.VISIBLE);

            holder.horizontalTratamientoPay.setVisibility(View.GONE);
            holder.separator.setVisibility(View.GONE);
            holder.linearTotal.setVisibility(View.GONE);
            holder.buttonsTratamiento.setVisibility(View.GONE);

        }


        // Row p shows list index p - 1, so row 1 shows entry 0.
        if (position>0 && position < SplashActivity.nameTratamiento.size() +1){


            // An entry whose activo is not exactly "Si" collapses its whole row.
            if (SplashActivity.activo.get(position-1).equals("Si")){

                // Only the exact string "0" hides an active row; a quantity of "-1" still shows
                // the line, while the numeric test below hides button1.
                if (SplashActivity.cantidad.get(position-1).equals("0")){
                    holder.spaceHeadTratamiento.setVisibility(View.GONE);
                    holder.horizontalTratamientoPay.setVisibility(View.GONE);
                    holder.separator.setVisibility(View.GONE);
                    holder.linearTotal.setVisibility(View.GONE);
                    holder.buttonsTratamiento.setVisibility(View.GONE);
                }else {
                    holder.textPaymentTratamiento.setText("$ " + SplashActivity.aPagar.get(position - 1));
                    // The label is the quantity, a space and the name, e.g. quantity "2" gives "2
                    // " followed by the name.
                    holder.textNumberAndTratamiento.setText(SplashActivity.cantidad.get(position - 1) + " " +
                            SplashActivity.nameTratamiento.get(position - 1));

                    // Only this branch sets button1's visibility.
                    if (Integer.parseInt(SplashActivity.cantidad.get(position - 1))>0) {
                        holder.button1.setVisibility(View.VISIBLE);
                    }
                    else
                        holder.button1.setVisibility(View.GONE);
                    holder.horizontalTratamientoPay.setVisibility(View.VISIBLE);
                    holder.separator.setVisibility(View.VISIBLE);
                    holder.spaceHeadTratamiento.setVisibility(View.GONE);
                    holder.linearTotal.setVisibility(View.GONE);
                    holder.buttonsTratamiento.setVisibility(View.GONE);

                }

            }else {
                holder.spaceHeadTratamiento.setVisibility(View.GONE);
                holder.horizontalTratamientoPay.setVisibility(View.GONE);
                holder.separator.setVisibility(View.GONE);
                holder.linearTotal.setVisibility(View.GONE);
                holder.buttonsTratamiento.setVisibility(View.GONE);
            }
        }


        // The total row and the button bar below it appear only when the total is above zero; with
        // nothing to pay both rows collapse completely.
        if (position == SplashActivity.nameTratamiento.size() +1){
            if (totalAPagar<=0){
                holder.linearTotal.setVisibility(View.GONE);

                holder.spaceHeadTratamiento.setVisibility(View.GONE);
                holder.horizontalTratamientoPay.setVisibility(View.GONE);
                holder.separator.setVisibility(View.GONE);
                holder.buttonsTratamiento.setVisibility(View.GONE);
            }else {
                holder.linearTotal.setVisibility(View.VISIBLE);

                holder.spaceHeadTratamiento.setVisibility(View.GONE);
                holder.horizontalTratamientoPay.setVisibility(View.GONE);
                holder.separator.setVisibility(View.GONE);
                holder.buttonsTratamiento.setVisibility(View.GONE);
            }
        }

        if (position == SplashActivity.nameTratamiento.size() +2){
            if (totalAPagar<=0){
                holder.linearTotal.setVisibility(View.GONE);

                holder.spaceHeadTratamiento.setVisibility(View.GONE);
                holder.horizontalTratamientoPay.setVisibility(View.GONE);
                holder.separator.setVisibility(View.GONE);
                holder.buttonsTratamiento.setVisibility(View.GONE);
            }else {
                holder.buttonsTratamiento.setVisibility(View.VISIBLE);

                holder.spaceHeadTratamiento.setVisibility(View.GONE);
                holder.horizontalTratamientoPay.setVisibility(View.GONE);
                holder.separator.setVisibility(View.GONE);
                holder.linearTotal.setVisibility(View.GONE);
            }
        }




        // Listeners are attached on every row, including hidden ones. The row position (treatment
        // index + 1, as AskDateTratamientoActivity reads it) is sent as a string.
        holder.button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent toTratamiento = new Intent(activity, AskDateTratamientoActivity.class);
                toTratamiento.putExtra("position", ""+position);
                activity.startActivity(toTratamiento);

            }
        });

        // button2 sends "-1", a value no row position can take, since rows start at 0.
        holder.button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent toTratamiento = new Intent(activity, AskDateTratamientoActivity.class);
                toTratamiento.putExtra("position", "-1");
                activity.startActivity(toTratamiento);

            }
        });

        holder.pagarOrtodoncia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // The static click flag of RecyclerAdapterTratamientoToPay is reset each time the
                // dialog opens, before its adapter is built.
                RecyclerAdapterTratamientoToPay.click = false;
                AlertDialog.Builder builderPickAmountTratamiento = new AlertDialog.Builder(activity);
                LayoutInflater inflaterPickAmountTratamiento = activity.getLayoutInflater();
                // Inflated with a null parent because the dialog supplies the window; the
                // RecyclerView inside lists its items in a single column.
                View viewPickAmountTratamiento = inflaterPickAmountTratamiento.inflate(R.layout.pagar_ortodoncia, null);
                RecyclerView recyclerAmountTratamiento = (RecyclerView) viewPickAmountTratamiento.findViewById(R.id.recyclerTratamientoToPay);
                RecyclerView.LayoutManager layoutManagerAmountTratamiento = new GridLayoutManager(activity, 1);
                recyclerAmountTratamiento.setLayoutManager(layoutManagerAmountTratamiento);
                recyclerAmountTratamiento.setHasFixedSize(true);
                builderPickAmountTratamiento.setView(viewPickAmountTratamiento);
                // The dialog is created before the adapter so the adapter can receive it, and
                // shown only after the adapter is attached.
                AlertDialog dialogPickAmountTratamiento = builderPickAmountTratamiento.create();


                RecyclerAdapterTratamientoToPay tratamientoOrtodonciaPagar = new
                                RecyclerAdapterTratamientoToPay(factor, width, height,
                        activity, dialogPickAmountTratamiento);
                recyclerAmountTratamiento.setAdapter(tratamientoOrtodonciaPagar);

                dialogPickAmountTratamiento.show();


            }
        });


    }

    @Override
    public int getItemCount() {
        // Header, one row per treatment, total and button bar: 5 treatments give 8 rows, and an
        // empty list still gives 3, with the last two collapsed because the total is 0.
        return SplashActivity.nameTratamiento.size() + 3;
    }
}
