/*
 * Binds the payment detail screen for one treatment as a RecyclerView list, reading from static
 * lists on SplashActivity at index position minus one. The list has one row per recorded payment
 * date plus four fixed rows: a header at 0, a row at 1, the payment rows from 2, and two closing
 * rows at the end. Each row inflates the same layout holding every section. onBindViewHolder
 * scales the sections to the screen width, fills in the totals, and then shows only the sections
 * that belong to that row's index. When money is still owed, the pay button opens PagarActivity
 * with the debt.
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
import java.util.ArrayList;
import java.util.Locale;

public class RecyclerAdapterDetailPayment extends RecyclerView.Adapter<RecyclerAdapterDetailPayment.MyViewHolder> {
    ArrayList<String> arrayList;
    /**
     * Together with width, this sets every height and text size as width * factor * k / 508, where
     * k is fixed for each element.
     */
    double factor;
    double width;
    double height;
    /**
     * The constructor casts the context to Activity, so the caller must pass an Activity or a
     * ClassCastException is thrown. It is used for colors and to start PagarActivity.
     */
    Activity activity;
    /**
     * Holds a 1-based treatment index as text, and each use parses it and subtracts one. So "1"
     * selects the first entry of nameTratamiento, monto, montos, fechas, pos and saldo, and a
     * non-numeric value throws NumberFormatException.
     */
    String position;

    public RecyclerAdapterDetailPayment(ArrayList<String> list, double factorAspecto, double pixelsAncho, double pixelsAlto, String tratamientoPosition, Context context) {
        arrayList = list;
        factor = factorAspecto;
        height = pixelsAlto;
        width = pixelsAncho;
        position = tratamientoPosition;
        this.activity = (Activity) context;
    }

    /**
     * Holds every section of item_view_detail_payment. Each bind sets the visibility of all seven
     * sized sections, so a recycled holder never keeps the layout of its previous row.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        LinearLayout linear1;
        LinearLayout linear111;
        LinearLayout linear3;
        LinearLayout linear4;
        LinearLayout linear5;
        LinearLayout linear6;
        LinearLayout linear7;
        LinearLayout linear2;
        TextView textView;
        TextView textView2;
        TextView textView3;
        TextView textView4;
        TextView textView5;
        TextView textView55;
        TextView textView6;
        TextView textView7;
        TextView textView8;
        ImageView pagar;

        public MyViewHolder(View itemView) {
            super(itemView);
            pagar = (ImageView) itemView.findViewById(R.id.button_3);
            linear1 = (LinearLayout) itemView.findViewById(R.id.linear1);
            linear111 = (LinearLayout) itemView.findViewById(R.id.linear111);
            linear3 = (LinearLayout) itemView.findViewById(R.id.linear3);
            linear4 = (LinearLayout) itemView.findViewById(R.id.linear4);
            linear5 = (LinearLayout) itemView.findViewById(R.id.linear5);
            linear6 = (LinearLayout) itemView.findViewById(R.id.linear6);
            linear7 = (LinearLayout) itemView.findViewById(R.id.linear7);
            textView = (TextView) itemView.findViewById(R.id.textView);
            textView2 = (TextView) itemView.findViewById(R.id.textView2);
            textView4 = (TextView) itemView.findViewById(R.id.textView4);
            textView5 = (TextView) itemView.findViewById(R.id.textView5);
            textView55 = (TextView) itemView.findViewById(R.id.textView55);
            textView6 = (TextView) itemView.findViewById(R.id.textView6);
            textView7 = (TextView) itemView.findViewById(R.id.textView7);
            textView8 = (TextView) itemView.findViewById(R.id.textView8);
        }
    }

    @Override
    public RecyclerAdapterDetailPayment.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_view_detail_payment, parent, false);

        return new RecyclerAdapterDetailPayment.MyViewHolder(v);
    }

    /**
     * Works in three stages for every row, whatever its index: size the sections and text, compute
     * the balance and fill in the summary fields, then choose which sections show for position1.
     */
    @Override
    public void onBindViewHolder(RecyclerAdapterDetailPayment.MyViewHolder holder, final int position1) {
        // Heights are scaled against a reference width of 508 units. With width 1080 and factor
        // 1.0, linear1 gets 1080 * 40 / 508 = 85.04, which is cut to 85 px, and linear111 gets 340
        // px.
        ViewGroup.LayoutParams paramsLinear1 = holder.linear1.getLayoutParams();
        paramsLinear1.height = (int) (width * factor * 40 / 508);
        holder.linear1.setLayoutParams(paramsLinear1);
        ViewGroup.LayoutParams paramsLinear111 = holder.linear111.getLayoutParams();
        paramsLinear111.height = (int) (width * factor * 160 / 508);
        holder.linear111.setLayoutParams(paramsLinear111);
        ViewGroup.LayoutParams paramsLinear3 = holder.linear3.getLayoutParams();
        paramsLinear3.height = (int) (width * factor * 70 / 508);
        holder.linear3.setLayoutParams(paramsLinear3);
        ViewGroup.LayoutParams paramsLinear4 = holder.linear4.getLayoutParams();
        paramsLinear4.height = (int) (width * factor * 3 / 508);
        holder.linear4.setLayoutParams(paramsLinear4);
        ViewGroup.LayoutParams paramsLinear5 = holder.linear5.getLayoutParams();
        paramsLinear5.height = (int) (width * factor * 66 / 508);
        holder.linear5.setLayoutParams(paramsLinear5);
        ViewGroup.LayoutParams paramsLinear6 = holder.linear6.getLayoutParams();
        paramsLinear6.height = (int) (width * factor * 85 / 508);
        holder.linear6.setLayoutParams(paramsLinear6);
        ViewGroup.LayoutParams paramsLinear7 = holder.linear7.getLayoutParams();
        paramsLinear7.height = (int) (width * factor * 104 / 508);
        holder.linear7.setLayoutParams(paramsLinear7);
        //Module Payment
        holder.textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (width * factor * 32 / 508));
        // Text sizes use the same scaling in raw pixels (COMPLEX_UNIT_PX), so they follow the
        // screen width and not the user's font scale. At width 1080 and factor 1.0, 32 units is 68
        // px.
        holder.textView2.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (width * factor * 32 / 508));
        holder.textView4.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (width * factor * 24 / 508));
        holder.textView5.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (width * factor * 21 / 508));
        holder.textView55.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (width * factor * 22 / 508));
        holder.textView6.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (width * factor * 24 / 508));
        holder.textView7.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (width * factor * 24 / 508));
        holder.textView8.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (width * factor * 30 / 508));
        // Header texts are the treatment name and its total amount, with the amount shown as
        // stored in monto.
        holder.textView.setText(SplashActivity.nameTratamiento.get(Integer.parseInt(position) - 1));
        holder.textView2.setText("S/ " + SplashActivity.monto.get(Integer.parseInt(position) - 1));
        // saldo sums the treatment's payment amounts from montos, and each entry must parse as a
        // double or parseDouble throws. For a monto of 500 with payments of 200 and 150, saldo is
        // 350 and the difference is 150.
        double saldo = 0;
        for (int i = 0; i < SplashActivity.montos.get(Integer.parseInt(position) - 1).size(); i++) {
            saldo = saldo + Double.parseDouble(SplashActivity.montos.get(Integer.parseInt(position) - 1).get(i));
        }
        // Locale.US fixes the decimal separator as '.', whatever the device locale, and the ".00"
        // comparisons below rely on that.
        DecimalFormat formato1 = (DecimalFormat) NumberFormat.getNumberInstance(Locale.US);
        formato1.applyPattern("#.00");
        // The "#.00" pattern has no required integer digit, so a difference that rounds to zero
        // formats as ".00" (its size is taken, so a tiny negative one counts too). For example,
        // 0.5 formats as ".50". This is why the fully paid case writes "0.00" explicitly.
        if (formato1.format(Math.abs(Double.parseDouble(SplashActivity.monto.get(Integer.parseInt(position) - 1)) - saldo)).equals(".00")) {
            holder.textView8.setText("S/ " + "0.00");
            holder.textView8.setTextColor(activity.getResources().getColor(R.color.dark));
            holder.textView7.setText("Saldo ");
        } else if (Double.parseDouble(SplashActivity.monto.get(Integer.parseInt(position) - 1)) - saldo > 0) {
            // deuda is the raw double as text, so 150 becomes "150.0" and is not rounded to two
            // places. The click listener below captures it.
            final String deuda = (Double.parseDouble(SplashActivity.monto.get(Integer.parseInt(position) - 1)) - saldo) + "";
            holder.textView8.setText("S/ " + formato1.format(Double.parseDouble(SplashActivity.monto.get(Integer.parseInt(position) - 1)) - saldo));
            holder.textView8.setTextColor(activity.getResources().getColor(R.color.red));
            holder.textView7.setText("Deuda Actual");
            // The pay button gets a listener only in this branch, where the balance is still
            // unpaid.
            holder.pagar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Starts PagarActivity with the debt as "amount" plus fixed "moneda" and
                    // "tipo" extras, then slides the new screen in from the right.
                    Intent toPagar = new Intent(activity, PagarActivity.class);
                    toPagar.putExtra("amount", deuda);
                    toPagar.putExtra("moneda", "no");
                    toPagar.putExtra("tipo", "tratamiento");
                    activity.startActivity(toPagar);
                    activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
                }
            });
        } else if (Double.parseDouble(SplashActivity.monto.get(Integer.parseInt(position) - 1)) - saldo < 0) {
            holder.textView8.setText("S/ " + formato1.format((Double.parseDouble(SplashActivity.monto.get(Integer.parseInt(position) - 1)) - saldo) * -1));
            holder.textView8.setTextColor(activity.getResources().getColor(R.color.dark));
            holder.textView7.setText("Saldo a Favor");
        }
        // Row 0 is the header, and only linear1 and linear111 show.
        if (position1 == 0) {
            holder.linear1.setVisibility(View.VISIBLE);
            holder.linear111.setVisibility(View.VISIBLE);
            holder.linear3.setVisibility(View.GONE);
            holder.linear4.setVisibility(View.GONE);
            holder.linear5.setVisibility(View.GONE);
            holder.linear6.setVisibility(View.GONE);
            holder.linear7.setVisibility(View.GONE);
        }
        // Row 1 shows linear3. If the treatment's monto is exactly the string "0", every section
        // is hidden and the row is blank; a value such as "0.00" does not match.
        if (position1 == 1) {
            if (SplashActivity.monto.get(Integer.parseInt(position) - 1).equals("0")) {
                holder.linear1.setVisibility(View.GONE);
                holder.linear111.setVisibility(View.GONE);
                holder.linear3.setVisibility(View.GONE);
                holder.linear4.setVisibility(View.GONE);
                holder.linear5.setVisibility(View.GONE);
                holder.linear6.setVisibility(View.GONE);
                holder.linear7.setVisibility(View.GONE);
            } else {
                holder.linear1.setVisibility(View.GONE);
                holder.linear111.setVisibility(View.GONE);
                holder.linear3.setVisibility(View.VISIBLE);
                holder.linear4.setVisibility(View.GONE);
                holder.linear5.setVisibility(View.GONE);
                holder.linear6.setVisibility(View.GONE);
                holder.linear7.setVisibility(View.GONE);
            }
        } else if (position1 > 1 && position1 < SplashActivity.fechas.get(Integer.parseInt(position) - 1).size() + 2) {
            holder.linear1.setVisibility(View.GONE);
            holder.linear111.setVisibility(View.GONE);
            // Drops the characters at indexes 6 and 7 of the date, so each entry needs at least 8
            // characters. For instance, 12/03/2019 becomes 12/03/19.
            String text5Fecha = SplashActivity.fechas.get(Integer.parseInt(position) - 1).get(position1 - 2).substring(0, 6) + SplashActivity.fechas.get(Integer.parseInt(position) - 1).get(position1 - 2).substring(8);
            holder.textView5.setText(text5Fecha);
            holder.textView6.setText("S/ " + SplashActivity.montos.get(Integer.parseInt(position) - 1).get(position1 - 2));
            // An empty pos entry leaves textView55 blank. Otherwise textView55 shows the pos entry
            // followed by the treatment name.
            if (SplashActivity.pos.get(Integer.parseInt(position) - 1).get(position1 - 2).equals("")) {
                holder.textView55.setText("");
            } else {
                holder.textView55.setText(SplashActivity.pos.get(Integer.parseInt(position) - 1).get(position1 - 2) + " " + SplashActivity.nameTratamiento.get(Integer.parseInt(position) - 1));
            }
            holder.linear3.setVisibility(View.GONE);
            holder.linear4.setVisibility(View.VISIBLE);
            holder.linear5.setVisibility(View.VISIBLE);
            holder.linear6.setVisibility(View.GONE);
            holder.linear7.setVisibility(View.GONE);
        } else if (position1 == SplashActivity.fechas.get(Integer.parseInt(position) - 1).size() + 2) {
            if (SplashActivity.monto.get(Integer.parseInt(position) - 1).equals("0")) {
                holder.linear1.setVisibility(View.GONE);
                holder.linear111.setVisibility(View.GONE);
                holder.linear3.setVisibility(View.GONE);
                holder.linear4.setVisibility(View.GONE);
                holder.linear5.setVisibility(View.GONE);
                holder.linear6.setVisibility(View.GONE);
                holder.linear7.setVisibility(View.GONE);
            } else {
                holder.linear1.setVisibility(View.GONE);
                holder.linear111.setVisibility(View.GONE);
                holder.linear3.setVisibility(View.GONE);
                holder.linear4.setVisibility(View.GONE);
                holder.linear5.setVisibility(View.GONE);
                holder.linear6.setVisibility(View.VISIBLE);
                holder.linear7.setVisibility(View.GONE);
            }
        } else if (position1 == SplashActivity.fechas.get(Integer.parseInt(position) - 1).size() + 3) {
            if (SplashActivity.monto.get(Integer.parseInt(position) - 1).equals("0") || formato1.format(Double.parseDouble(SplashActivity.saldo.get(Integer.parseInt(position) - 1))).equals(".00")) {
                holder.linear1.setVisibility(View.GONE);
                holder.linear111.setVisibility(View.GONE);
                holder.linear3.setVisibility(View.GONE);
                holder.linear4.setVisibility(View.GONE);
                holder.linear5.setVisibility(View.GONE);
                holder.linear6.setVisibility(View.GONE);
                holder.linear7.setVisibility(View.GONE);
            } else {
                holder.linear1.setVisibility(View.GONE);
                holder.linear111.setVisibility(View.GONE);
                holder.linear3.setVisibility(View.GONE);
                holder.linear4.setVisibility(View.GONE);
                holder.linear5.setVisibility(View.GONE);
                holder.linear6.setVisibility(View.GONE);
                holder.linear7.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * Counts the n payment dates plus the header, row 1 and the two closing rows, so 3 dates give
     * 7 rows.
     */
    @Override
    public int getItemCount() {
        return SplashActivity.fechas.get(Integer.parseInt(position) - 1).size() + 4;
    }
}
