/*
 * Fills a payment dialog's list from the parallel treatment lists kept statically in
 * SplashActivity (nameTratamiento, cantidad, aPagar, activo). These lists must have equal length
 * and hold numeric strings. For n treatments there are n + 3 rows: the title at 0, one row per
 * treatment at 1..n, the total at n + 1 and the accept and cancel buttons at n + 2. Every row
 * inflates the same layout, and binding hides every section but the row's own. Plus and minus taps
 * change a per-treatment count, recompute the static total and rebind only the total row;
 * accepting sends that total to PagarActivity.
 */
package com.rallerel.jim.clinica;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

/**
 * There is a single view holder type; onBindViewHolder picks each row's role from its position
 * alone.
 */
public class RecyclerAdapterTratamientoToPay extends RecyclerView.Adapter<RecyclerAdapterTratamientoToPay.MyViewHolder> {


    /**
     * Binding sizes every view as height * factor * units / 5000, so 5000 units span the scaled
     * height.
     */
    double factor, width, height;
    Activity activity;
    /**
     * Count currently chosen for each treatment, indexed like the SplashActivity lists (row
     * position minus one). It is held as a double and shown through intValue.
     */
    ArrayList<Double> numberN;
    AlertDialog alertDialog;
    /**
     * Unit price per treatment index, which the button handlers multiply by numberN to rebuild the
     * total.
     */
    ArrayList<Double> cantidadUnitaria = new ArrayList<>();
    /**
     * Static, so every adapter instance and the total row share one amount; it is both what the
     * total row prints and what aceptar sends.
     */
    static double total = 0;
    /**
     * The first plus or minus tap sets this to true, and from then on binding keeps total instead
     * of resetting it to the full amount due. Nothing in this class sets it back to false, and
     * because it is static it outlives the adapter.
     */
    static boolean click = false;
    /**
     * Holds the views of one row. Every row carries the title, treatment, counter, total and
     * button sections, and the bind shows only one of them.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {

        LinearLayout linearTitle, horizontalTratamientoPay, linearTotal, buttonsTratamiento,
                increment, paymentTratamiento, totalPaymentText, spaceLeftTratamientoPay,
                separator, numberAndTratmiento, spaceButtons, spaceLeftTotal, linearRecyclerTratamiento;
        TextView titleAlert, textNumberAndTratamiento, textIncrement, textTotalPaymentText, textTotalPaymentResult, textPaymentTratamiento;
        Button aceptar, cancelar, less, more;
        ImageView button1, button2;
        public MyViewHolder(View itemView) {
            super(itemView);
            linearTitle = itemView.findViewById(R.id.linearTitle);
            titleAlert = itemView.findViewById(R.id.titleAlert);
            horizontalTratamientoPay = itemView.findViewById(R.id.horizontalTratamientoPay);
            textNumberAndTratamiento = itemView.findViewById(R.id.textNumberAndTratamiento);
            linearTotal = itemView.findViewById(R.id.linearTotal);
            buttonsTratamiento = itemView.findViewById(R.id.buttonsTratamiento);
            increment = itemView.findViewById(R.id.increment);
            textIncrement = itemView.findViewById(R.id.textIncrement);
            textTotalPaymentText = itemView.findViewById(R.id.textTotalPaymentText);
            textTotalPaymentResult = itemView.findViewById(R.id.textTotalPaymentResult);
            cancelar = itemView.findViewById(R.id.cancelar);
            aceptar  = itemView.findViewById(R.id.aceptar);
            less = itemView.findViewById(R.id.less);
            more = itemView.findViewById(R.id.more);
        }
    }

    /**
     * The context must be an Activity or the cast throws. Both lists get one slot per treatment,
     * seeded with its full quantity and its unit price, so rows not bound yet still count.
     */
    public RecyclerAdapterTratamientoToPay(double factor, double width, double height,
                                           Context context, AlertDialog alertDialog) {
        this.factor = factor;
        this.height = height;
        this.width = width;
        this.activity = (Activity) context;
        this.alertDialog = alertDialog;
        this.numberN = new ArrayList<>();
        this.cantidadUnitaria = new ArrayList<>();
        for(int i = 0; i < SplashActivity.nameTratamiento.size() ; i++ ){
            this.numberN.add(Double.parseDouble(SplashActivity.cantidad.get(i)));
            // A treatment with cantidad "0" gets 0/0, which is NaN in double arithmetic rather
            // than an exception. The button sums skip those rows, so the NaN is never added. A
            // non-numeric string throws NumberFormatException here.
            this.cantidadUnitaria.add(Double.parseDouble(SplashActivity.aPagar.get(i)) / Double.parseDouble(SplashActivity.cantidad.get(i)));
        }
    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // The view is not attached to the parent here because RecyclerView attaches it itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_tratamiento_to_pay, parent, false);
        return new MyViewHolder(view);

    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        // With height 2000 and factor 1, the title strip gets 2000 * 1 * 400 / 5000 = 160 px. The
        // params are edited in place and set back so the new height takes effect.
        ViewGroup.LayoutParams paramsSpaceHeadTratamiento = holder.linearTitle.getLayoutParams();
        paramsSpaceHeadTratamiento.height = (int) (height * factor * 400 / 5000);
        holder.linearTitle.setLayoutParams(paramsSpaceHeadTratamiento);

        ViewGroup.LayoutParams paramsHorizontalTratamientoPay = holder.horizontalTratamientoPay.getLayoutParams();
        paramsHorizontalTratamientoPay.height = (int) (height * factor * 300 / 5000);
        holder.horizontalTratamientoPay.setLayoutParams(paramsHorizontalTratamientoPay);

        ViewGroup.LayoutParams paramsLinearTotal = holder.linearTotal.getLayoutParams();
        paramsLinearTotal.height = (int) (height * factor * 600 / 5000);
        holder.linearTotal.setLayoutParams(paramsLinearTotal);

        // Text sizes are in raw pixels, so they follow the same scale rather than the user's font
        // setting; at height 2000 and factor 1 the title text is 66 px.
        holder.titleAlert.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (height * factor * 165 / 5000));
        holder.textIncrement.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (height * factor * 125 / 5000));
        holder.less.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (height * factor * 125 / 5000));
        holder.more.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (height * factor * 125 / 5000));

        holder.textNumberAndTratamiento.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (height * factor * 125 / 5000));

        holder.textTotalPaymentText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (height * factor * 135 / 5000));
        holder.textTotalPaymentResult.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (height * factor * 135 / 5000));

        holder.aceptar.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (height * factor * 125 / 5000));
        holder.cancelar.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (height * factor * 125 / 5000));

        // totalAPagar is recomputed on every bind as the full amount due of active treatments with
        // a positive quantity, and it decides whether the total and button rows appear. Both
        // branches compute it the same way. Only while click is false does it also overwrite
        // total, so an amount adjusted by the buttons survives rebinding.
        double totalAPagar =  0;
        if(click == false) {
            for (int i = 0; i < SplashActivity.nameTratamiento.size(); i++) {
                // Here cantidad must parse as an int, while the constructor parses it as a double.
                if (Integer.parseInt(SplashActivity.cantidad.get(i)) > 0 && SplashActivity.activo.get(i).equals("Si")) {
                    totalAPagar = totalAPagar + Double.parseDouble(SplashActivity.aPagar.get(i));
                }
            }
            total = totalAPagar;
        }
        else{
            for(int i = 0 ; i < SplashActivity.nameTratamiento.size(); i++){
                if(Integer.parseInt(SplashActivity.cantidad.get(i)) > 0 && SplashActivity.activo.get(i).equals("Si")){
                    totalAPagar = totalAPagar + Double.parseDouble(SplashActivity.aPagar.get(i));
                }
            }
        }

        // Row 0 shows only the title section.
        if(position == 0){

            holder.linearTitle.setVisibility(View.VISIBLE);
            holder.horizontalTratamientoPay.setVisibility(View.GONE);
            holder.increment.setVisibility(View.GONE);
            holder.linearTotal.setVisibility(View.GONE);
            holder.buttonsTratamiento.setVisibility(View.GONE);

        }
        // Rows 1..n map to treatment index position - 1. Inactive treatments and those whose
        // quantity is "0" get every section set to GONE.
        if(position > 0 && position < SplashActivity.nameTratamiento.size() + 1){
            if (SplashActivity.activo.get(position-1).equals("Si")) {

                if(SplashActivity.cantidad.get(position-1).equals("0")){
                    holder.linearTitle.setVisibility(View.GONE);
                    holder.horizontalTratamientoPay.setVisibility(View.GONE);
                    holder.increment.setVisibility(View.GONE);
                    holder.linearTotal.setVisibility(View.GONE);
                    holder.buttonsTratamiento.setVisibility(View.GONE);
                }
                else {
                    // Unit price is the amount due over the quantity: "300" / "3" = 100.0. The
                    // count shown is the one kept for the plus and minus buttons.
                    double unitaria = Double.parseDouble(SplashActivity.aPagar.get(position - 1)) / Double.parseDouble(SplashActivity.cantidad.get(position - 1));
                    // The unit price is derived again from the current strings each time the row
                    // is bound, overwriting the constructor's value for this index.
                    this.cantidadUnitaria.set(position - 1, unitaria);
                    holder.textNumberAndTratamiento.setText(SplashActivity.nameTratamiento.get(position - 1));
                    holder.textIncrement.setText("" + numberN.get(position - 1).intValue());
                    holder.linearTitle.setVisibility(View.GONE);
                    holder.horizontalTratamientoPay.setVisibility(View.VISIBLE);
                    holder.increment.setVisibility(View.VISIBLE);
                    holder.linearTotal.setVisibility(View.GONE);
                    holder.buttonsTratamiento.setVisibility(View.GONE);
                }
            }
            else {
                holder.linearTitle.setVisibility(View.GONE);
                holder.horizontalTratamientoPay.setVisibility(View.GONE);
                holder.increment.setVisibility(View.GONE);
                holder.linearTotal.setVisibility(View.GONE);
                holder.buttonsTratamiento.setVisibility(View.GONE);
            }
        }
        // Total row. The "#.00" pattern requires no integer digit, so an amount that rounds to
        // zero formats as ".00" and the row is hidden, as it is for a negative amount. Visibility
        // follows the full amount due, while the text shows total.
        if(position == SplashActivity.nameTratamiento.size() + 1){

            DecimalFormat formato1= (DecimalFormat) NumberFormat.getNumberInstance(Locale.US);
            formato1.applyPattern("#.00");


            if(formato1.format(totalAPagar).equals(".00")){
                holder.linearTitle.setVisibility(View.GONE);
                holder.horizontalTratamientoPay.setVisibility(View.GONE);
                holder.increment.setVisibility(View.GONE);
                holder.linearTotal.setVisibility(View.GONE);
                holder.buttonsTratamiento.setVisibility(View.GONE);
            }
            else if( totalAPagar < 0 ){
                holder.linearTitle.setVisibility(View.GONE);
                holder.horizontalTratamientoPay.setVisibility(View.GONE);
                holder.increment.setVisibility(View.GONE);
                holder.linearTotal.setVisibility(View.GONE);
                holder.buttonsTratamiento.setVisibility(View.GONE);
            }

            else {
                holder.linearTitle.setVisibility(View.GONE);
                holder.horizontalTratamientoPay.setVisibility(View.GONE);
                holder.increment.setVisibility(View.GONE);
                holder.linearTotal.setVisibility(View.VISIBLE);
                holder.buttonsTratamiento.setVisibility(View.GONE);

                // A total lowered to zero by the minus button still shows the row, printed as "$
                // 0.00" because the pattern alone would give ".00"; for example, 12.5 prints "$
                // 12.50".
                if(formato1.format(total).equals(".00")){
                    holder.textTotalPaymentResult.setText("$ 0.00");
                }
                else{
                    holder.textTotalPaymentResult.setText("$ " + formato1.format(total));
                }
            }
        }
        // The button row uses the same visibility test as the total row, so when nothing is due
        // neither the total nor the accept and cancel buttons appear.
        if(position == SplashActivity.nameTratamiento.size() + 2){

            DecimalFormat formato1= (DecimalFormat) NumberFormat.getNumberInstance(Locale.US);
            formato1.applyPattern("#.00");


            if(formato1.format(totalAPagar).equals(".00")){
                holder.linearTitle.setVisibility(View.GONE);
                holder.horizontalTratamientoPay.setVisibility(View.GONE);
                holder.increment.setVisibility(View.GONE);
                holder.linearTotal.setVisibility(View.GONE);
                holder.buttonsTratamiento.setVisibility(View.GONE);
            }
            else if( totalAPagar < 0 ){
                holder.linearTitle.setVisibility(View.GONE);
                holder.horizontalTratamientoPay.setVisibility(View.GONE);
                holder.increment.setVisibility(View.GONE);
                holder.linearTotal.setVisibility(View.GONE);
                holder.buttonsTratamiento.setVisibility(View.GONE);
            }
            else{
                holder.linearTitle.setVisibility(View.GONE);
                holder.horizontalTratamientoPay.setVisibility(View.GONE);
                holder.linearTotal.setVisibility(View.GONE);
                holder.increment.setVisibility(View.GONE);
                holder.buttonsTratamiento.setVisibility(View.VISIBLE);
            }
        }

        // Cancelling only closes the dialog; total and click keep their values.
        holder.cancelar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.cancel();
            }
        });

        // Minus stops at 0. It reads the count from the displayed text, stores it in numberN for
        // this row and rebuilds the sum over every active treatment with a nonzero cantidad. For
        // example, aPagar "300" and cantidad "3" give a unit price of 100, so one tap drops this
        // row's share from 300 to 200.
        holder.less.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(holder.textIncrement.getText().toString().equals("0")){

                }
                else {
                    int number = Integer.parseInt(holder.textIncrement.getText().toString());
                    number = number - 1;
                    holder.textIncrement.setText("" + number);
                    double suma = 0;
                    for (int i = 1; i <SplashActivity.nameTratamiento.size() + 1 ; i++) {
                        if (SplashActivity.activo.get(i - 1).equals("Si")) {
                            if (SplashActivity.cantidad.get(i - 1).equals("0")){
                            }
                            else{
                                if(i == position){
                                    numberN.set(i - 1, number * 1.);
                                    double unitaire = cantidadUnitaria.get(i - 1);
                                    suma = suma + numberN.get(i - 1) * unitaire;
                                }
                                else{
                                    double unitaire = cantidadUnitaria.get(i - 1);
                                    suma = suma + numberN.get(i - 1) * unitaire;
                                }
                                // total is reassigned after each counted row, so it holds the
                                // complete sum once the loop ends, and click marks the total as
                                // adjusted by the user.
                                click = true;
                                total = suma;

                            }
                        }
                    }
                    // Only the total row is rebound; because click is now true, that bind keeps
                    // the new total.
                    notifyItemChanged(SplashActivity.nameTratamiento.size() + 1);
                }
            }
        });


                // A zero total, such as every count lowered to 0, shows a toast instead of paying.
                // Otherwise the amount goes as Double.toString text, so 250 becomes "250.0",
                // together with the currency flag and the type "tratamiento" as extras.
                holder.aceptar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(total == 0 || total == 0){
                            Toast.makeText(activity,"Elija algún tratamiento a pagar",Toast.LENGTH_SHORT).show();
                        }
                        else{
                            Intent toPagar = new Intent(activity, PagarActivity.class);
                            toPagar.putExtra("moneda", "Si");
                            toPagar.putExtra("amount","" + total);
                            toPagar.putExtra("tipo","tratamiento");
                            activity.startActivity(toPagar);
                            activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
                        }

                    }
                });


        // Plus stops when the displayed count equals the cantidad string for the position captured
        // at bind time, which caps each count at the quantity originally due. The cap is a text
        // comparison, so it matches only when cantidad is written as the plain integer that
        // intValue displays, such as "3".
        holder.more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(holder.textIncrement.getText().toString().equals(SplashActivity.cantidad.get(position -1))){
                }
                else {
                    int number = Integer.parseInt(holder.textIncrement.getText().toString());
                    number = number + 1;

                    holder.textIncrement.setText("" + number);

                    double suma = 0;
                    for (int i = 1; i < SplashActivity.nameTratamiento.size() + 1; i++) {
                        if (SplashActivity.activo.get(i - 1).equals("Si")) {

                            if (SplashActivity.cantidad.get(i-1).equals("0")) {

                            }
                            else{
                                if (i == position) {
                                    numberN.set(i - 1, number * 1.);
                                    double unitare = cantidadUnitaria.get(i - 1);

                                    suma = suma + numberN.get(i - 1) * unitare;

                                } else {
                                    double unitare = cantidadUnitaria.get(i - 1);
                                    suma = suma + numberN.get(i - 1) * unitare;
                                }
                                click = true;
                                total = suma;
                            }


                        }

                    }

                    // This is the same single-row refresh as for minus, so the total row shows the
                    // new sum.
                    notifyItemChanged(SplashActivity.nameTratamiento.size() + 1);

                }
            }
        });

    }


    @Override
    public int getItemCount() {
        // Title, n treatments, total and buttons. With no treatments there are still three rows,
        // and only the title shows, because totalAPagar is 0 and the other two rows hide.
        return SplashActivity.nameTratamiento.size() + 3;
    }
}
