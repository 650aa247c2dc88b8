/*
 * Fills a RecyclerView with staff rows from item_view_staff. Each row has a photo that Glide loads
 * from a string in imagenes, a name, and a trimmed, justified CV that arrow icons expand and
 * collapse. The lists are read in parallel by position, and the count is taken from doctor. Each
 * position returns itself as both its item id and its view type. The row whose
 * SplashActivity.doctorIdBasic entry matches SplashActivity.doctorsPosition is bound already
 * expanded.
 */
package com.rallerel.jim.clinica;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.codesgood.views.JustifiedTextView;

import java.util.ArrayList;

public class RecyclerAdapterStaff extends RecyclerView.Adapter<RecyclerAdapterStaff.MyViewHolder>{
    double factor, height, width;
    ArrayList<String> doctor, imagenes, cv;
    Activity activity;
    String positionn;

    /**
     * setHasStableIds must run before the adapter is attached, since RecyclerView throws
     * IllegalStateException once observers are registered; the constructor meets that. context
     * must be an Activity, and it also scopes the Glide loads.
     */
    public RecyclerAdapterStaff(String positionn, double factor, double width, double height, ArrayList<String> doctor, ArrayList<String> imagenes, ArrayList<String> cv, Context context) {
        this.factor = factor;
        this.positionn = positionn;
        this.height = height;
        this.width = width;
        this.doctor = doctor;
        this.cv = cv;
        this.imagenes = imagenes;
        activity = (Activity) context;
        this.setHasStableIds(true);
    }

    public static class MyViewHolder extends  RecyclerView.ViewHolder{
        LinearLayout linear1, linear2, on, third, off;
        ImageView right, down, rightdown, rightdowndown, foto, doctor;
        TextView text1;
        JustifiedTextView text2;


        public MyViewHolder(View itemView) {
            super(itemView);
            third = itemView.findViewById(R.id.thirdSpace);
            linear1 = itemView.findViewById(R.id.linear1);
            linear2 = itemView.findViewById(R.id.linear2);
            text1 = itemView.findViewById(R.id.text1);
            text2 = itemView.findViewById(R.id.text2);
            right = itemView.findViewById(R.id.right);
            down = itemView.findViewById(R.id.down);
            doctor = itemView.findViewById(R.id.imagenDoctor);
            rightdown = itemView.findViewById(R.id.rightdown);
            rightdowndown = itemView.findViewById(R.id.rightdowndown);
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_staff, parent, false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {

        ViewGroup.LayoutParams paramsLinearTotal = holder.linear1.getLayoutParams();
        paramsLinearTotal.height = (int) (width*factor*144/508);
        holder.linear1.setLayoutParams(paramsLinearTotal);

        ViewGroup.LayoutParams paramsThirdSpace = holder.third.getLayoutParams();
        paramsThirdSpace.height = (int) (width*factor*8/508);
        holder.third.setLayoutParams(paramsThirdSpace);

        // Glide loads asynchronously and ties the request to the activity's lifecycle. A new load
        // into the same ImageView replaces the earlier request.
        GlideApp.with(activity)
                .load(imagenes.get(position)).into(holder.doctor);

        holder.text1.setText(doctor.get(position));
        // The name uses 29/508 of width*factor, smaller than the services title. At 1080 wide and
        // factor 1 that is 61 px; the CV is 51 px.
        int textSize1 = (int)(width*factor*29/508);
        holder.text1.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize1);

        // trim drops leading and trailing whitespace from the CV before display.
        holder.text2.setText(cv.get(position).trim());
        int textSize2 = (int)(width*factor*24/508);
        holder.text2.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize2);

        // SplashActivity.doctorIdBasic must have an entry for every position. The row whose entry equals
        // doctorsPosition opens already expanded; other rows keep the inflated layout's state, and
        // with one view type per row a holder never carries another row's state.
        if (SplashActivity.doctorIdBasic.get(position).equals(SplashActivity.doctorsPosition)) {
            holder.rightdown.setVisibility(View.GONE);
            holder.rightdowndown.setVisibility(View.VISIBLE);
            holder.linear2.setVisibility(View.VISIBLE);
        }

        // The listeners close over this holder, so a pre-expanded row collapses and reopens like
        // any other.
        holder.rightdown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.rightdown.setVisibility(View.GONE);
                holder.rightdowndown.setVisibility(View.VISIBLE);
                holder.linear2.setVisibility(View.VISIBLE);
            }
        });

        holder.rightdowndown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.rightdown.setVisibility(View.VISIBLE);
                holder.rightdowndown.setVisibility(View.GONE);
                holder.linear2.setVisibility(View.GONE);

            }
        });


    }

    @Override
    public int getItemCount() {
        // Row count follows doctor only, so doctorIdBasic, imagenes and cv need at least this many
        // entries.
        return doctor.size();
    }
}
