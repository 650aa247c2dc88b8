/*
 * Lists treatments as rows, each labelled with the SplashActivity.nameTratamiento entry that its
 * arrayList value indexes, and ends with one footer row that holds two buttons. The constructor
 * seeds the selection from positionn, and tapping a row replaces it. A tap repaints every created
 * holder through the parallel items and itemss lists, so only the tapped row stays highlighted.
 * The footer's text2 button sends the chosen row index and treatment value to
 * AskDateDoctorActivity, and text3 goes back. All sizes are width times factor times a count,
 * divided by 508.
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

public class RecyclerAdapterDoctorChooseTratamiento extends RecyclerView.Adapter<RecyclerAdapterDoctorChooseTratamiento.MyViewHolder>{

    /**
     * Every row carries both the treatment parts (linear1, linear2) and the footer parts (linear3,
     * linear22, buttons text2 and text3); binding shows one set and hides the other.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder{

        LinearLayout linear1, linear2, linear3, linear22;
        TextView text1;
        Button text2, text3;


        public MyViewHolder(View itemView) {
            super(itemView);
            linear22 = (LinearLayout)itemView.findViewById(R.id.linear22);
            linear1 = (LinearLayout)itemView.findViewById(R.id.linear1);
            linear2 = (LinearLayout)itemView.findViewById(R.id.linear2);
            linear3 = (LinearLayout)itemView.findViewById(R.id.linear3);
            text1 = (TextView) itemView.findViewById(R.id.text1);
            text2 = (Button) itemView.findViewById(R.id.text2);
            text3 = (Button) itemView.findViewById(R.id.text3);

        }
    }
    double height, width, factor;
    Activity activity;
    /**
     * Index of the selected row inside arrayList; -1 when positionn is not in the list, and then
     * no row is highlighted.
     */
    int position1;
    int position11;
    ArrayList<Integer> arrayList;
    String positionn;
    /**
     * Filled together in onCreateViewHolder, so index i of each list belongs to the same holder;
     * the lists grow with holders created, not with rows.
     */
    List<TextView> itemss = new ArrayList<>();
    List<LinearLayout> items = new ArrayList<>();

    /**
     * positionn must be a decimal integer string, or parseInt throws NumberFormatException. Until
     * a row is clicked, the selections are its treatment and that treatment's row.
     */
    public RecyclerAdapterDoctorChooseTratamiento(ArrayList<Integer> arrayList, String positionn,
                                                  double factor, double width, double height, Context c) {
        // indexOf compares by equals, so with arrayList [4, 7, 9] and positionn "7" this gives 1;
        // with "5" it gives -1 while position11 still becomes 5.
        position1 = arrayList.indexOf(Integer.parseInt(positionn));
        position11 = Integer.parseInt(positionn);

        this.arrayList =arrayList;
        this.factor = factor;
        this.height = height;
        this.width = width;
        this.positionn = positionn;
        activity = (Activity) c;

    }



    @Override
    public RecyclerAdapterDoctorChooseTratamiento.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_view_doctor_choose_tratamiento,parent,false);
        MyViewHolder mvh = new MyViewHolder(itemView);

        itemss.add(mvh.text1);
        items.add(mvh.linear1);

        return mvh;
    }

    @Override
    public void onBindViewHolder(final RecyclerAdapterDoctorChooseTratamiento.MyViewHolder holder,
                                 final int position) {


        ViewGroup.LayoutParams paramsSpaceHeadTratamiento =
                holder.linear1.getLayoutParams();
        // Values are truncated to whole pixels: width 1080 and factor 1 give 170 px here, 10 px
        // for linear2, 85 for linear22 and 89 for linear3.
        paramsSpaceHeadTratamiento.height = (int)((width* factor*80)/508);
        holder.linear1.setLayoutParams(paramsSpaceHeadTratamiento);


        paramsSpaceHeadTratamiento =
                holder.linear2.getLayoutParams();
        paramsSpaceHeadTratamiento.height = (int)((width* factor*5)/508);
        holder.linear2.setLayoutParams(paramsSpaceHeadTratamiento);


        paramsSpaceHeadTratamiento =
                holder.linear22.getLayoutParams();
        paramsSpaceHeadTratamiento.height = (int)((width* factor*40)/508);
        holder.linear22.setLayoutParams(paramsSpaceHeadTratamiento);


        paramsSpaceHeadTratamiento =
                holder.linear3.getLayoutParams();
        paramsSpaceHeadTratamiento.height = (int)((width* factor*42)/508);
        holder.linear3.setLayoutParams(paramsSpaceHeadTratamiento);



        // A new listener is set on each bind, so it captures this bind's position even when the
        // holder is recycled.
        holder.linear1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Both selections are stored before the repaint, so the footer's send button reads
                // the latest choice.
                position11 = arrayList.get(position);
                position1 = position;


                // Runs over every holder, the footer row's included, so each is repainted.
                for (int i = 0; i< items.size(); i++){

                    // Identity comparison finds the tapped holder's own layout; its text sits at
                    // the same index in itemss.
                    if (items.get(i) == holder.linear1){

                        itemss.get(i).setTextColor(activity.getResources().getColor(R.color.dark));
                        items.get(i).setBackgroundColor(activity.getResources().getColor(R.color.cyan));

                    }
                    else {
                        itemss.get(i).setTextColor(activity.getResources().getColor(R.color.gray));
                        items.get(i).setBackgroundColor(activity.getResources().getColor(R.color.white));

                    }
                }

            }
        });


        // Sizes are raw pixels, so the system font scale does not change them.
        holder.text1.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                (int)((width* factor*24)/508));
        holder.text2.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                (int)((width* factor*26)/508));
        holder.text3.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                (int)((width* factor*26)/508));


        // The footer row, at index arrayList.size(), skips colouring because its linear1 is hidden
        // below.
        if (position < arrayList.size()) {
            // The chosen row, the treatment shown until a row is tapped, is highlighted.
            if (position == position1) {

                holder.text1.setTextColor(activity.getResources().getColor(R.color.dark));
                holder.linear1.setBackgroundColor(activity.getResources().getColor(R.color.cyan));
            } else {
                holder.text1.setTextColor(activity.getResources().getColor(R.color.gray));
                holder.linear1.setBackgroundColor(activity.getResources().getColor(R.color.white));
            }
        }


        if (position < arrayList.size()) {

            // Each arrayList value must be a valid index into SplashActivity.nameTratamiento.
            holder.text1.setText(SplashActivity.nameTratamiento.get(arrayList.get(position)));

            holder.linear1.setVisibility(View.VISIBLE);
            holder.linear2.setVisibility(View.VISIBLE);
            holder.linear3.setVisibility(View.GONE);
            holder.linear22.setVisibility(View.GONE);

        }

        else {
            holder.linear1.setVisibility(View.GONE);
            holder.linear2.setVisibility(View.GONE);
            holder.linear3.setVisibility(View.VISIBLE);
            holder.linear22.setVisibility(View.VISIBLE);
        }



        holder.text3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                activity.onBackPressed();


            }
        });

        holder.text2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent toBack = new Intent(activity, AskDateDoctorActivity.class);
                // Both values travel as decimal strings, e.g. "1" and "7" after tapping row 1 of
                // [4, 7, 9]; with no tap and positionn absent from the list, position3 is "-1".
                toBack.putExtra("position3", ""+position1);
                toBack.putExtra("position33", ""+(position11));
                // NEW_TASK with CLEAR_TASK starts AskDateDoctorActivity in a cleared task, so the
                // activities already on the back stack, this one included, are dropped.
                toBack.addFlags (Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.startActivity(toBack);



            }
        });




    }

    @Override
    public int getItemCount() {
        // One row per treatment plus the footer, so an empty list still yields the footer alone.
        return arrayList.size()+1;
    }
}
