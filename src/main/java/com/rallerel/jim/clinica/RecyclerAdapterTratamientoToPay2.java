/*
 * Fills a payment dialog list from the treatment lists held statically in SplashActivity. The rows
 * are one title row, one row per treatment, a total row and a row with the accept and cancel
 * buttons. In each treatment row the user lowers or raises how many units to pay, between zero and
 * the stored quantity; numberN keeps the chosen counts and cantidadUnitaria the unit prices, both
 * by treatment index. Each press rebuilds the sum into the static total, sets the static click
 * flag and rebinds only the total row. Accept starts PagarActivity with that total and cancel
 * closes the dialog.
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

public class RecyclerAdapterTratamientoToPay2 extends RecyclerView.Adapter<RecyclerAdapterTratamientoToPay2.MyViewHolder> {
    /**
     * Screen size and a scale factor; every row height and text size below is height * factor * k
     * / 5000 pixels.
     */
    double height,width,factor;
    Activity activity;
    ArrayList<Double> cantidadUnitaria;
    ArrayList<Double> numberN;
    /**
     * Static, so the sum outlives this adapter and is shared by every instance; the total row
     * shows it and accept sends it.
     */
    static double total=0;
    /**
     * Becomes true on the first less or more press, after which binding stops overwriting total
     * with the full sum; nothing in this class sets it back to false.
     */
    static boolean click=false;
    /**
     * The dialog that holds this list; cancel closes it.
     */
    AlertDialog alertDialog;
    /**
     * The context is cast to Activity because accept needs startActivity and
     * overridePendingTransition from it; any other Context makes the cast throw.
     */
    public RecyclerAdapterTratamientoToPay2(double mFactor, double mWidth, double mHeight, Context mContext, AlertDialog mAlertDialog){
        factor=mFactor;
        height=mHeight;
        width=mWidth;
        activity=(Activity)mContext;
        alertDialog=mAlertDialog;
        numberN=new ArrayList<Double>();
        cantidadUnitaria=new ArrayList<Double>();
        // Both lists get one slot per treatment, seeded with its full quantity and its unit
        // price, so rows not bound yet still count and set(position - 1, ...) stays in range.
        for(int i=0;i<SplashActivity.nameTratamiento.size();i++){
            numberN.add(Double.parseDouble(SplashActivity.cantidad.get(i)));
            cantidadUnitaria.add(Double.parseDouble(SplashActivity.aPagar.get(i)) / Double.parseDouble(SplashActivity.cantidad.get(i)));
        }

    }
    /**
     * Holds every section of the one item layout; each row shows or hides these sections by
     * position instead of using separate view types.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        LinearLayout linearRecyclerTratamiento, spaceButtons,spaceLeftTratamientoPay,numberAndTratmiento,paymentTratamiento,linearTitle,horizontalTratamientoPay,increment,buttonsTratamiento,
                totalPaymentText,spaceLeftTotal,linearTotal;
        TextView textPaymentTratamiento,textNumberAndTratamiento,textIncrement,textTotalPaymentText,textTotalPaymentResult,titleAlert;
        Button less,more,aceptar,cancelar;
        LinearLayout separator;
        ImageView button1, button2;
        public MyViewHolder(View view) {
            super(view);
            linearTitle = view.findViewById(R.id.linearTitle);
            titleAlert = view.findViewById(R.id.titleAlert);
            horizontalTratamientoPay = view.findViewById(R.id.horizontalTratamientoPay);
            textNumberAndTratamiento = view.findViewById(R.id.textNumberAndTratamiento);
            linearTotal = view.findViewById(R.id.linearTotal);
            buttonsTratamiento = view.findViewById(R.id.buttonsTratamiento);
            increment = view.findViewById(R.id.increment);
            textIncrement = view.findViewById(R.id.textIncrement);
            textTotalPaymentText = view.findViewById(R.id.textTotalPaymentText);
            textTotalPaymentResult = view.findViewById(R.id.textTotalPaymentResult);
            cancelar = view.findViewById(R.id.cancelar);
            aceptar = view.findViewById(R.id.aceptar);
            less = view.findViewById(R.id.less);
            more =view.findViewById(R.id.more);





        }
    }

    @Override
    public RecyclerAdapterTratamientoToPay2.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A single layout serves every row; onBindViewHolder decides which sections are visible.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_tratamiento_to_pay,parent,false);
        RecyclerAdapterTratamientoToPay2.MyViewHolder holder=new RecyclerAdapterTratamientoToPay2.MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder( final RecyclerAdapterTratamientoToPay2.MyViewHolder holder, final int position) {
        // Sizes scale with the screen height: with height 2000 and factor 1 the title band is 2000
        // * 400 / 5000 = 160 px high and the treatment band 120 px.
        ViewGroup.LayoutParams paramsSpaceHeadTratamiento = holder.linearTitle.getLayoutParams();
        paramsSpaceHeadTratamiento.height = (int)(height*factor*400/5000);
        holder.linearTitle.setLayoutParams(paramsSpaceHeadTratamiento);

        ViewGroup.LayoutParams paramsHorizontalTratamientoPay = holder.horizontalTratamientoPay.getLayoutParams();
        paramsHorizontalTratamientoPay.height = (int)(height*factor*300/5000);
        holder.horizontalTratamientoPay.setLayoutParams(paramsHorizontalTratamientoPay);

        ViewGroup.LayoutParams paramsLinearTotal = holder.linearTotal.getLayoutParams();
        paramsLinearTotal.height = (int)(height*factor*600/5000);
        holder.linearTotal.setLayoutParams(paramsLinearTotal);


        // Text sizes use the same scale in raw pixels, so the title at 165 gets 66 px for height
        // 2000 and factor 1.
        holder.titleAlert.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (height * factor * 165 / 5000));
        holder.textIncrement.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (height * factor * 125 / 5000));
        holder.less.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (height * factor * 125 / 5000));
        holder.more.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (height * factor * 125 / 5000));
        holder.textNumberAndTratamiento.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (height * factor * 125 / 5000));
        holder.textTotalPaymentText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (height * factor * 135 / 5000));
        holder.textTotalPaymentResult.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (height * factor * 135 / 5000));
        holder.aceptar.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (height * factor * 125 / 5000));
        holder.cancelar.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (height * factor * 125 / 5000));


        //Sumar solo si no se llega a presionar en ningun boton de aumentar o disminuir
        double totalAPagar=0;
        // totalAPagar is the full amount of every payable treatment (quantity above zero and
        // activo "No"), whatever counts were chosen, and it only decides whether the total and
        // button rows appear. Until a button is pressed it is also copied into total.
        if(click==false) {
            for (int i = 0; i < SplashActivity.nameTratamiento.size(); i++) {
                if(Integer.parseInt(SplashActivity.cantidad.get(i))>0 && SplashActivity.activo.get(i).equals("No")) {
                    totalAPagar = totalAPagar+Double.parseDouble(SplashActivity.aPagar.get(i));
                }
            }
            total=totalAPagar;
        }else{
            // Same sum as above, used only for the visibility checks, so a total built by less or
            // more is not overwritten when the total row is rebound.
            for (int i = 0; i < SplashActivity.nameTratamiento.size(); i++) {
                if(Integer.parseInt(SplashActivity.cantidad.get(i))>0 && SplashActivity.activo.get(i).equals("No")) {

                    totalAPagar = totalAPagar+Double.parseDouble(SplashActivity.aPagar.get(i));
                }
            }
        }

        // Row 0 is the title alone. Each branch sets all five sections explicitly because holders
        // are recycled, so a view reused from another row keeps none of its old visibility.
        if(position==0){
            holder.linearTitle.setVisibility(View.VISIBLE);
            holder.horizontalTratamientoPay.setVisibility(View.GONE);
            holder.increment.setVisibility(View.GONE);
            holder.linearTotal.setVisibility(View.GONE);
            holder.buttonsTratamiento.setVisibility(View.GONE);

        }
        // Rows 1 to n map to treatment index position - 1; a treatment is shown only when activo
        // is "No" and its quantity is not "0".
        if(position>0 && position<SplashActivity.nameTratamiento.size()+1) {
            if(SplashActivity.activo.get(position-1).equals("No")) {
                // A treatment with nothing left to pay collapses to an empty row.
                if(SplashActivity.cantidad.get(position-1).equals("0")){
                    holder.linearTitle.setVisibility(View.GONE);
                    holder.horizontalTratamientoPay.setVisibility(View.GONE);
                    holder.increment.setVisibility(View.GONE);
                    holder.linearTotal.setVisibility(View.GONE);
                    holder.buttonsTratamiento.setVisibility(View.GONE);
                }else{
                    // The unit price is the stored amount divided by the quantity: aPagar "150"
                    // with cantidad "3" gives 50. The shown count is the one kept in numberN.
                    cantidadUnitaria.set(position - 1, Double.parseDouble(SplashActivity.aPagar.get(position - 1)) / Double.parseDouble(SplashActivity.cantidad.get(position - 1)));

                    holder.textNumberAndTratamiento.setText(SplashActivity.nameTratamiento.get(position - 1));
                    // Shows the count chosen so far, so a row scrolled away and back keeps its
                    // value; intValue drops the fraction, so 2.0 prints as 2.
                    holder.textIncrement.setText("" + numberN.get(position - 1).intValue());

                    holder.linearTitle.setVisibility(View.GONE);
                    holder.horizontalTratamientoPay.setVisibility(View.VISIBLE);
                    holder.increment.setVisibility(View.VISIBLE);
                    holder.linearTotal.setVisibility(View.GONE);
                    holder.buttonsTratamiento.setVisibility(View.GONE);
                }

            }else{
                // Treatments whose activo is not "No" are hidden here and also left out of every
                // sum.
                holder.linearTitle.setVisibility(View.GONE);
                holder.horizontalTratamientoPay.setVisibility(View.GONE);
                holder.increment.setVisibility(View.GONE);
                holder.linearTotal.setVisibility(View.GONE);
                holder.buttonsTratamiento.setVisibility(View.GONE);
            }


        }
        // Row n + 1 shows the total; it is hidden when the full amount rounds to zero or is
        // negative.
        if(position == SplashActivity.nameTratamiento.size()+1){

            // The US locale fixes the dot as decimal separator. The pattern "#.00" has no required
            // integer digit, so zero formats as ".00", which is what the test checks; 0.004
            // formats the same way.
            DecimalFormat formato1 = (DecimalFormat) NumberFormat.getNumberInstance(Locale.US);
            formato1.applyPattern("#.00");
            if(formato1.format(totalAPagar).equals(".00")){
                holder.linearTitle.setVisibility(View.GONE);
                holder.horizontalTratamientoPay.setVisibility(View.GONE);
                holder.increment.setVisibility(View.GONE);
                holder.linearTotal.setVisibility(View.GONE);
                holder.buttonsTratamiento.setVisibility(View.GONE);
            }
            else if(totalAPagar<0){
                holder.linearTitle.setVisibility(View.GONE);
                holder.horizontalTratamientoPay.setVisibility(View.GONE);
                holder.increment.setVisibility(View.GONE);
                holder.linearTotal.setVisibility(View.GONE);
                holder.buttonsTratamiento.setVisibility(View.GONE);
            }else {
                holder.linearTitle.setVisibility(View.GONE);
                holder.horizontalTratamientoPay.setVisibility(View.GONE);
                holder.increment.setVisibility(View.GONE);
                holder.linearTotal.setVisibility(View.VISIBLE);
                holder.buttonsTratamiento.setVisibility(View.GONE);
                // total can be zero while the full amount is not, once every count is lowered to
                // 0; "#.00" would print ".00", so "S/ 0.00" is written instead. Otherwise 180
                // prints as "S/ 180.00".
                if(formato1.format(total).equals(".00")){
                    holder.textTotalPaymentResult.setText("S/ 0.00");
                }else {
                    holder.textTotalPaymentResult.setText("S/ " + formato1.format(total));
                }
            }
        }
        // Row n + 2 holds the accept and cancel buttons, shown under the same condition as the
        // total row.
        if(position == SplashActivity.nameTratamiento.size()+2){
            DecimalFormat formato1 = (DecimalFormat) NumberFormat.getNumberInstance(Locale.US);
            formato1.applyPattern("#.00");
            if(formato1.format(totalAPagar).equals(".00")){
                holder.linearTitle.setVisibility(View.GONE);
                holder.horizontalTratamientoPay.setVisibility(View.GONE);
                holder.increment.setVisibility(View.GONE);
                holder.linearTotal.setVisibility(View.GONE);
                holder.buttonsTratamiento.setVisibility(View.GONE);
            }
            else if(totalAPagar< 0){
                holder.linearTitle.setVisibility(View.GONE);
                holder.horizontalTratamientoPay.setVisibility(View.GONE);
                holder.increment.setVisibility(View.GONE);
                holder.linearTotal.setVisibility(View.GONE);
                holder.buttonsTratamiento.setVisibility(View.GONE);
            }else {
                holder.linearTitle.setVisibility(View.GONE);
                holder.horizontalTratamientoPay.setVisibility(View.GONE);
                holder.linearTotal.setVisibility(View.GONE);
                holder.increment.setVisibility(View.GONE);
                holder.buttonsTratamiento.setVisibility(View.VISIBLE);
            }
        }
        // The listeners capture this holder and the position it was bound at; each bind replaces
        // them with a new set.
        holder.cancelar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.cancel();
            }
        });
        // Lowers the shown count by one, stopping at 0, then rebuilds total from scratch. Each
        // payable treatment adds its count in numberN times its unit price, and the pressed row
        // stores its new count first. With unit prices 50 and 40 and counts 3 and 2, less on the
        // first row gives 2 * 50 + 2 * 40 = 180.
        holder.less.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!holder.textIncrement.getText().toString().equals("0")){
                    int number = Integer.parseInt(holder.textIncrement.getText().toString());
                    number--;
                    holder.textIncrement.setText(""+number);
                    double suma = 0;
                    for(int i=1;i<SplashActivity.nameTratamiento.size()+1;i++) {
                        if (SplashActivity.activo.get(i - 1).equals("No")) {
                            if(!SplashActivity.cantidad.get(i - 1).equals("0")) {
                                if(i==position){
                                    numberN.set(i - 1, number * 1.0);
                                    double aporte = cantidadUnitaria.get(i - 1);
                                    suma = suma + (numberN.get(i - 1) * aporte);
                                }
                                else{
                                    double aporte = cantidadUnitaria.get(i - 1);
                                    suma = suma + (numberN.get(i - 1) * aporte);
                                }
                                // click and total change only when at least one payable treatment
                                // exists; setting click keeps the next bind from replacing total
                                // with the full amount.
                                click=true;
                                total = suma;
                            }}

                    }
                    // Only the total row is rebound; the pressed row was already updated through
                    // its own text view.
                    notifyItemChanged(SplashActivity.nameTratamiento.size()+1);
                }
            }
        });
        // Accept passes total as a string, so 180.0 is sent as "180.0", along with the fixed
        // "moneda" and "tipo" extras; a total of zero shows a message instead.
        holder.aceptar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(total!=0 && total!=0){
                    Intent toPagar=new Intent(activity,PagarActivity.class);
                    toPagar.putExtra("moneda","no");
                    toPagar.putExtra("amount",""+total);
                    toPagar.putExtra("tipo","tratamiento");
                    activity.startActivity(toPagar);
                    // Called right after startActivity so the slide replaces the default
                    // transition.
                    activity.overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_right);
                }else{
                    Toast.makeText(activity, "Elija algún tratamiento a pagar", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Raises the count by one until the shown text equals this treatment's stored quantity, so
        // a quantity of "3" stops at 3; the sum and refresh then follow the same steps as less.
        holder.more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!holder.textIncrement.getText().toString().equals(SplashActivity.cantidad.get(position-1))){
                    int number = Integer.parseInt(holder.textIncrement.getText().toString());
                    number++;
                    holder.textIncrement.setText(""+number);
                    double suma = 0;
                    for(int i=1;i<SplashActivity.nameTratamiento.size()+1;i++) {
                        if (SplashActivity.activo.get(i - 1).equals("No")) {
                            if(!SplashActivity.cantidad.get(i - 1).equals("0")) {
                                if(i==position){
                                    // The new count is stored before the products are summed, so
                                    // the pressed row adds number * unit price.
                                    numberN.set(i - 1, number * 1.0);
                                    double aporte = cantidadUnitaria.get(i - 1);
                                    suma = suma + (numberN.get(i - 1) * aporte);
                                }
                                else{
                                    double aporte = cantidadUnitaria.get(i - 1);
                                    suma = suma + (numberN.get(i - 1) * aporte);
                                }

                                click=true;
                                total = suma;
                            }}
                    }

                    notifyItemChanged(SplashActivity.nameTratamiento.size()+1);
                }
            }
        });


    }

    @Override
    public int getItemCount() {
        // Title row, one row per treatment, the total row and the button row.
        return SplashActivity.nameTratamiento.size()+3;
    }
}
