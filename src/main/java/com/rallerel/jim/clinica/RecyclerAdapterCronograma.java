/*
 * Shows a payment schedule built from parallel lists held in SplashActivity: a title row, then one
 * row per treatment with its amount, total and balance, then a pending-debt header, a final
 * balance row and a pay button. The overall balance is the sum of every saldo entry, recomputed on
 * each bind and formatted to two decimals. Its sign picks the label and colour of the final row
 * and decides whether the pay button appears. Tapping a treatment row opens PaymentDetailActivity,
 * and tapping the pay image opens PagarActivity with that summed balance.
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

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

public class RecyclerAdapterCronograma extends RecyclerView.Adapter<RecyclerAdapterCronograma.MyViewHolder> {

    double factor;
    double height;
    double width;

    Activity activity;
    /**
     * context must be an Activity, or the cast throws ClassCastException. W is the width used for
     * every size below; H is only stored.
     */
    public RecyclerAdapterCronograma(double factor,double W,double H, Context context) {

        this.factor=factor;this.height=H;this.width=W;
            this.activity = ((Activity) context);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_cronograma, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        // Sizes are scaled against a 508-unit reference width
        ViewGroup.LayoutParams paramsTitleCronograma = holder.titleCronograma.getLayoutParams();
        // Example: width 720 and factor 1 give 720*54/508 ≈ 76.5, which the cast cuts down to 76
        // pixels.
        paramsTitleCronograma.height=(int)(width*factor*54/508);
        holder.titleCronograma.setLayoutParams(paramsTitleCronograma);

        ViewGroup.LayoutParams paramsAmountCronograma = holder.amountCronograma.getLayoutParams();
        paramsAmountCronograma.height=(int)(width*factor*80/508);
        holder.amountCronograma.setLayoutParams(paramsAmountCronograma);

        ViewGroup.LayoutParams paramsSeparator = holder.separator.getLayoutParams();
        paramsSeparator.height=(int)(width*factor*3/508);
        holder.separator.setLayoutParams(paramsSeparator);

        ViewGroup.LayoutParams paramsDeudaPendiente = holder.deudaPendiente.getLayoutParams();
        paramsDeudaPendiente.height=(int)(width*factor*50/508);
        holder.deudaPendiente.setLayoutParams(paramsDeudaPendiente);

        ViewGroup.LayoutParams paramsSaldoFinalLayout = holder.saldoFinalLayout.getLayoutParams();
        paramsSaldoFinalLayout.height=(int)(width*factor*42/508);
        holder.saldoFinalLayout.setLayoutParams(paramsSaldoFinalLayout);

        ViewGroup.LayoutParams paramsButtonPagar = holder.buttonPagar.getLayoutParams();
        paramsButtonPagar.height=(int)(width*factor*108/508);
        holder.buttonPagar.setLayoutParams(paramsButtonPagar);

        // Sizes are pixels, so these sizes are not scaled by display density again.
        holder.textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,(int)(width*factor*21/508));
        holder.textView2.setTextSize(TypedValue.COMPLEX_UNIT_PX,(int)(width*factor*21/508));
        holder.textView3.setTextSize(TypedValue.COMPLEX_UNIT_PX,(int)(width*factor*21/508));
        holder.textView4.setTextSize(TypedValue.COMPLEX_UNIT_PX,(int)(width*factor*21/508));
        holder.textView5.setTextSize(TypedValue.COMPLEX_UNIT_PX,(int)(width*factor*21/508));
        holder.textView6.setTextSize(TypedValue.COMPLEX_UNIT_PX,(int)(width*factor*21/508));
        holder.textView7.setTextSize(TypedValue.COMPLEX_UNIT_PX,(int)(width*factor*21/508));
        holder.textView8.setTextSize(TypedValue.COMPLEX_UNIT_PX,(int)(width*factor*21/508));
        holder.textView9.setTextSize(TypedValue.COMPLEX_UNIT_PX,(int)(width*factor*21/508));

        // textView10, which shows the summed balance, is sized at 30 units, against 21 for the
        // other text views.
        holder.textView10.setTextSize(TypedValue.COMPLEX_UNIT_PX,(int)(width*factor*30/508));


        // Each saldo entry is a numeric string, and Double.parseDouble throws
        // NumberFormatException on anything it cannot read, which would abort the bind. The sum is
        // recomputed for every row that is bound.
        double saldo=0;
        for(int i=0;i<SplashActivity.saldo.size();i++){
            saldo+= Double.parseDouble(SplashActivity.saldo.get(i));
        }
        // The pay listener can only capture effectively final locals, so the total is copied here.
        final double saldos=saldo;
        // The cast to DecimalFormat gives access to applyPattern; a new formatter is built on each
        // bind.
        DecimalFormat formato1 = (DecimalFormat)NumberFormat.getNumberInstance(Locale.US);
        // Locale.US keeps the decimal separator a '.' on every device. "0.00" keeps the leading
        // zero (0.5 formats as "0.50"), so anything that rounds to zero at two decimals, like
        // 0.004, formats as "0.00".
        formato1.applyPattern("0.00");
        // The formatted text is tested before the sign. Example: a sum of 150.5 prints "S/ 150.50"
        // in red under "Deuda Actual". A sum of -20 is negated and prints "S/ 20.00" in dark under
        // "Saldo a Favor".
        if(formato1.format(saldo).equals("0.00")){
            holder.textView10.setText("S/ "+"0.00");
            holder.textView10.setTextColor(activity.getResources().getColor(R.color.dark));
            holder.textView9.setText("Saldo");
        }else if(saldo>0){
            holder.textView10.setText("S/ "+ formato1.format(saldo));
            holder.textView10.setTextColor(activity.getResources().getColor(R.color.red));
            holder.textView9.setText("Deuda Actual");
        }else {
            holder.textView10.setText("S/ "+formato1.format(-1*saldo));
            holder.textView10.setTextColor(activity.getResources().getColor(R.color.dark));
            holder.textView9.setText("Saldo a Favor");
        }

        // Row 0 is the title, then one row per treatment, then the pending debt header,
        // the final balance and the pay button
        if(position==0){
            // Every branch sets all six sections, because a recycled holder keeps whatever
            // visibility it had for the row it showed before.
            holder.titleCronograma.setVisibility(View.VISIBLE);
            holder.amountCronograma.setVisibility(View.GONE);
            holder.separator.setVisibility(View.GONE);
            holder.deudaPendiente.setVisibility(View.GONE);
            holder.saldoFinalLayout.setVisibility(View.GONE);
            holder.buttonPagar.setVisibility(View.GONE);
        }else if(position>0&&position<SplashActivity.nameTratamiento.size()+1) {
            // A treatment whose amount prints as "0.00" hides all six sections, so its row takes
            // no space. monto, total, saldo and restantes are indexed like nameTratamiento and
            // need at least as many entries.
            if (formato1.format(Double.parseDouble(SplashActivity.monto.get(position-1))).equals("0.00")) {

                holder.titleCronograma.setVisibility(View.GONE);
                holder.amountCronograma.setVisibility(View.GONE);
                holder.separator.setVisibility(View.GONE);
                holder.deudaPendiente.setVisibility(View.GONE);
                holder.saldoFinalLayout.setVisibility(View.GONE);
                holder.buttonPagar.setVisibility(View.GONE);
            }else {
                holder.textView5.setText(SplashActivity.restantes.get(position-1) + " " + SplashActivity.nameTratamiento.get(position-1));
                holder.textView6.setText(SplashActivity.monto.get(position - 1));
                holder.textView7.setText(SplashActivity.total.get(position - 1));
                // The per-row balance follows the same three cases as the total. A zero balance
                // prints as a bare "0", and a negative balance is shown as its absolute value in
                // dark.
                if (formato1.format(Double.parseDouble(SplashActivity.saldo.get(position - 1))).equals("0.00")) {
                    holder.textView8.setText("0");
                    holder.textView8.setTextColor(activity.getResources().getColor(R.color.dark));
                } else if (Double.parseDouble(SplashActivity.saldo.get(position - 1)) > 0) {
                    holder.textView8.setText(formato1.format(Double.parseDouble(SplashActivity.saldo.get(position - 1))));
                    holder.textView8.setTextColor(activity.getResources().getColor(R.color.red));
                } else {
                    holder.textView8.setText("" + formato1.format(Double.parseDouble(SplashActivity.saldo.get(position - 1)) * -1.0));
                    holder.textView8.setTextColor(activity.getResources().getColor(R.color.dark));
                }
                holder.titleCronograma.setVisibility(View.GONE);
                holder.amountCronograma.setVisibility(View.VISIBLE);
                holder.separator.setVisibility(View.VISIBLE);
                holder.deudaPendiente.setVisibility(View.GONE);
                holder.saldoFinalLayout.setVisibility(View.GONE);
                holder.buttonPagar.setVisibility(View.GONE);
            }

        }else if(position==(SplashActivity.nameTratamiento.size()+1)){

            // The tests for n+1, n+3 and n+2 each match one exact position, so their order does
            // not change which branch runs.
            holder.titleCronograma.setVisibility(View.GONE);
            holder.amountCronograma.setVisibility(View.GONE);
            holder.separator.setVisibility(View.GONE);
            holder.deudaPendiente.setVisibility(View.VISIBLE);
            holder.saldoFinalLayout.setVisibility(View.GONE);
            holder.buttonPagar.setVisibility(View.GONE);

        }else if(position==(SplashActivity.nameTratamiento.size()+3)){

            holder.titleCronograma.setVisibility(View.GONE);
            holder.amountCronograma.setVisibility(View.GONE);
            holder.separator.setVisibility(View.GONE);
            holder.deudaPendiente.setVisibility(View.GONE);
            holder.saldoFinalLayout.setVisibility(View.GONE);

            // The button appears only when the raw summed balance is above zero; a zero or
            // negative balance hides it.
            if(saldo>0) {
                holder.buttonPagar.setVisibility(View.VISIBLE);
            }else{
                holder.buttonPagar.setVisibility(View.GONE);
            }

        }else if(position==(SplashActivity.nameTratamiento.size()+2)){

            holder.titleCronograma.setVisibility(View.GONE);
            holder.amountCronograma.setVisibility(View.GONE);
            holder.separator.setVisibility(View.GONE);
            holder.deudaPendiente.setVisibility(View.GONE);
            holder.saldoFinalLayout.setVisibility(View.VISIBLE);
            holder.buttonPagar.setVisibility(View.GONE);

        }

        // The listener is attached on every bind, including rows where this section is hidden.
        holder.amountCronograma.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

        // The int extra is the adapter position, which is one more than the treatment's index in
        // the SplashActivity lists.
        Intent toDetailPayment = new Intent(activity, PaymentDetailActivity.class);
        toDetailPayment.putExtra("position", position);
        activity.startActivity(toDetailPayment);
        // Called right after startActivity so the slide animations apply to this transition.
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            }
        });

        holder.pagar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent toPagar=new Intent(activity,PagarActivity.class);
                toPagar.putExtra("moneda","no");
                // ""+saldos uses Double's own string form, not the two-decimal pattern, so a sum
                // of 150.5 is sent as "150.5". All three extras are strings.
                toPagar.putExtra("amount",""+saldos);
                toPagar.putExtra("tipo","tratamiento");
                activity.startActivity(toPagar);
                activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            }
        });

    }

    @Override
    public int getItemCount() {
        // Four fixed rows surround the treatments: the title, the header, the final balance and
        // the button. With no treatments the list still has those four.
        return SplashActivity.nameTratamiento.size()+4;
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        LinearLayout titleCronograma,amountCronograma,separator,deudaPendiente,saldoFinalLayout,buttonPagar;
        TextView textView,textView2,textView3,textView4,textView5,textView6,textView7,textView8,textView9,textView10;
        ImageView pagar;

        /**
         * Looks up the six sections, ten text views and the pay image from item_view_cronograma.
         * textView through textView4 only get text sizes in this adapter.
         */
        public MyViewHolder(View itemView) {
            super(itemView);

            titleCronograma=(LinearLayout)itemView.findViewById(R.id.titleCronograma);
            amountCronograma=(LinearLayout)itemView.findViewById(R.id.amountCronograma);
            separator=(LinearLayout)itemView.findViewById(R.id.separator);
            deudaPendiente=(LinearLayout)itemView.findViewById(R.id.deudaPendiente);
            saldoFinalLayout=(LinearLayout)itemView.findViewById(R.id.saldoFinalLayout);
            buttonPagar=(LinearLayout)itemView.findViewById(R.id.buttonPagar);

            textView=(TextView)itemView.findViewById(R.id.textView);
            textView2=(TextView)itemView.findViewById(R.id.textView2);
            textView3=(TextView)itemView.findViewById(R.id.textView3);
            textView4=(TextView)itemView.findViewById(R.id.textView4);
            textView5=(TextView)itemView.findViewById(R.id.textView5);
            textView6=(TextView)itemView.findViewById(R.id.textView6);
            textView7=(TextView)itemView.findViewById(R.id.textView7);
            textView8=(TextView)itemView.findViewById(R.id.textView8);
            textView9=(TextView)itemView.findViewById(R.id.textView9);
            textView10=(TextView)itemView.findViewById(R.id.textView10);

            pagar=(ImageView)itemView.findViewById(R.id.pagar);
        }
    }
}
