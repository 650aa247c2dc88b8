/*
 * Lists doctors to choose from and ends with one extra row holding two buttons. Each arrayList
 * entry is a value used to look up a doctor's names and a flag in SplashActivity. position1 holds
 * the value of the chosen doctor: it starts as the one passed to the constructor and changes when
 * a row is tapped. Tapping a doctor row recolours every row created so far, and the text2 button
 * passes position1 on to AskDateDoctorActivity.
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
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class RecyclerAdapaterDoctorChooseDoctor extends RecyclerView.Adapter<RecyclerAdapaterDoctorChooseDoctor.MyViewHolder>  {

    double factor;
    double height;
    double width;
    String positionn;
    int position1;
    Activity activity;
    ArrayList<Integer> arrayList;
    /**
     * This list and itemss run in parallel: onCreateViewHolder adds a holder's row layout and its
     * text view at the same index, so index i in both lists belongs to one holder.
     */
    List<LinearLayout> items=new ArrayList<LinearLayout>();
    List<TextView> itemss=new ArrayList<TextView>();

    /**
     * positionn must parse as an integer, or parseInt throws NumberFormatException. context must
     * be an Activity, or the cast throws ClassCastException. The activity is kept for colours,
     * navigation and the back action.
     */
    public RecyclerAdapaterDoctorChooseDoctor(ArrayList<Integer> arrayList ,String positionn,double factor,double W,double H, Context context) {
        this.position1= Integer.parseInt(positionn);
        this.arrayList=arrayList;
        this.factor=factor;this.height=H;this.width=W;this.positionn=positionn;
            this.activity = ((Activity) context);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_doctor_choose_doctor, parent, false);
        final MyViewHolder myViewHolder=new MyViewHolder(itemView);
        // Holders are registered once, when they are created, and not on each bind, so a recycled
        // holder keeps its single entry in both lists.
        itemss.add(myViewHolder.text1);
        items.add(myViewHolder.linear1);
        return myViewHolder;

    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        // Sizes are scaled against a 508-unit reference width
        ViewGroup.LayoutParams paramsSpaceHeadTratamiento = holder.linear1.getLayoutParams();
        // The cast truncates rather than rounds. Example: width 1080 and factor 1 give 1080*80/508
        // ≈ 170.08, which becomes 170 pixels.
        paramsSpaceHeadTratamiento.height=(int)(width*factor*80/508);
        holder.linear1.setLayoutParams(paramsSpaceHeadTratamiento);

        ViewGroup.LayoutParams paramsSpaceHeadTratamiento2 = holder.linear2.getLayoutParams();
        paramsSpaceHeadTratamiento2.height=(int)(width*factor*5/508);
        holder.linear2.setLayoutParams(paramsSpaceHeadTratamiento2);

        ViewGroup.LayoutParams paramsSpaceHead22 = holder.linear22.getLayoutParams();
        paramsSpaceHead22.height=(int)(width*factor*40/508);
        holder.linear22.setLayoutParams(paramsSpaceHead22);

        ViewGroup.LayoutParams paramsSpaceHeadTratamiento3 = holder.linear3.getLayoutParams();
        paramsSpaceHeadTratamiento3.height=(int)(width*factor*42/508);
        holder.linear3.setLayoutParams(paramsSpaceHeadTratamiento3);

        holder.linear1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This stores the list value at this row, not the row index, so it matches the
                // comparison made while binding and the extra sent by the text2 button.
                position1=arrayList.get(position);
                // Every holder, the trailing button row's included, is recoloured so only the
                // tapped one shows dark text on cyan. All others go back to gray on white.
                for(int i=0;i<items.size();i++) {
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

        // Sizes are pixels, so the scaled value is not converted
        // again by density.
        holder.text1.setTextSize(TypedValue.COMPLEX_UNIT_PX,(int)(width*factor*24/508));
        holder.text2.setTextSize(TypedValue.COMPLEX_UNIT_PX,(int)(width*factor*26/508));
        holder.text3.setTextSize(TypedValue.COMPLEX_UNIT_PX,(int)(width*factor*26/508));



        // Positions below arrayList.size() are doctor rows; the single position past the end is
        // the button row. The Integer entry compared with the int position1 below is unboxed, so
        // the test compares values.
        if(position<arrayList.size()) {
            // This highlights the row whose value is the chosen one, the one passed in at
            // construction until a row is tapped.
            if (arrayList.get(position) == position1) {
                holder.text1.setTextColor(activity.getResources().getColor(R.color.dark));
                holder.linear1.setBackgroundColor(activity.getResources().getColor(R.color.cyan));
            } else {
                holder.text1.setTextColor(activity.getResources().getColor(R.color.gray));
                holder.linear1.setBackgroundColor(activity.getResources().getColor(R.color.white));
            }
        }

        if(position<arrayList.size()) {
            // The doctor's value from arrayList is the lookup key into the SplashActivity
            // collections. A flag of "M" gives the "Dr" prefix and any other value gives "Dra".
            if (SplashActivity.cvSmall.get(arrayList.get(position)).equals("M")) {
                holder.text1.setText("Dr " + SplashActivity.doctorFirstName.get(arrayList.get(position)) + " " + SplashActivity.doctorName.get(arrayList.get(position)));
            } else {

                holder.text1.setText("Dra " + SplashActivity.doctorFirstName.get(arrayList.get(position)) + " " + SplashActivity.doctorName.get(arrayList.get(position)));
            }
            // Both branches set all four sections, because a recycled holder may last have shown
            // the other kind of row.
            holder.linear1.setVisibility(View.VISIBLE);
            holder.linear2.setVisibility(View.VISIBLE);
            holder.linear3.setVisibility(View.GONE);
            holder.linear22.setVisibility(View.GONE);
        }else {
            // Extra last row holds the action buttons
            holder.linear1.setVisibility(View.GONE);
            holder.linear2.setVisibility(View.GONE);
            holder.linear3.setVisibility(View.VISIBLE);
            holder.linear22.setVisibility(View.VISIBLE);

        }

        holder.text3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text3 button hands control to the activity's back handling and passes no
                // choice on.
                activity.onBackPressed();
            }
        });

        holder.text2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            // The chosen value travels as a string extra under "position2". With NEW_TASK and
            // CLEAR_TASK the target becomes the root of a fresh task, so the current activities
            // are finished and not left on the back stack.
            Intent toBack = new Intent(activity, AskDateDoctorActivity.class);
            toBack.putExtra("position2", "" + position1);

            toBack.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivity(toBack);
            }
        });

    }

    @Override
    public int getItemCount() {
        // The extra count covers the button row, so an empty list still shows the buttons.
        return arrayList.size()+1;
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        LinearLayout linear1,linear2,linear22,linear3;
        TextView text1;
        Button text2,text3;
        /**
         * Looks up the four sections and three views from item_view_doctor_choose_doctor; text2
         * and text3 are Buttons.
         */
        public MyViewHolder(View itemView) {
            super(itemView);
            linear1=(LinearLayout)itemView.findViewById(R.id.linear1);
            linear2=(LinearLayout)itemView.findViewById(R.id.linear2);
            linear22=(LinearLayout)itemView.findViewById(R.id.linear22);
            linear3=(LinearLayout)itemView.findViewById(R.id.linear3);
            text1=(TextView)itemView.findViewById(R.id.text1);
            text2=(Button)itemView.findViewById(R.id.text2);
            text3=(Button)itemView.findViewById(R.id.text3);
        }
    }
}
