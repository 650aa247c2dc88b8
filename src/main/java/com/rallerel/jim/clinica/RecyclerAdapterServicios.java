/*
 * Fills a RecyclerView with service rows from item_view_servicios. Each row gets a background
 * drawable, a title and a justified description that the arrow icons expand and collapse. The
 * three lists are read in parallel by position, and the row count comes from doctor alone, so
 * imagenes and cv need at least as many entries. Every height and text size is width*factor times
 * a number over 508, so rows keep the same proportions on any screen width.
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

public class RecyclerAdapterServicios extends RecyclerView.Adapter<RecyclerAdapterServicios.MyViewHolder> {
    /**
     * width*factor/508 is the pixel unit that every size in onBindViewHolder is multiplied by.
     */
    double factor, height, width;
    ArrayList<Integer> imagenes;
    ArrayList<String> doctor;
    ArrayList<String> cv;
    Activity activity;

    /**
     * context must be an Activity, or the cast throws ClassCastException. The lists are kept by
     * reference, not copied.
     */
    public RecyclerAdapterServicios(double factor, double width, double height, ArrayList<String> doctor, ArrayList<Integer> imagenes, ArrayList<String> cv, Context context) {
        this.factor = factor;
        this.height = height;
        this.width = width;
        this.doctor = doctor;
        this.cv = cv;
        this.imagenes = imagenes;
        activity = (Activity) context;
    }


    /**
     * Views are looked up once per holder here, so each bind only sets values on them.
     */
    public static class MyViewHolder extends  RecyclerView.ViewHolder{
        LinearLayout linear1, linear2, on, off, third;
        ImageView right, down, rightdown, rightdowndown, foto;
        TextView text1;
        JustifiedTextView text2;

        public MyViewHolder(View itemView) {
            super(itemView);
            third = itemView.findViewById(R.id.thirdSpace);
            linear1 = itemView.findViewById(R.id.linear1);
            linear2 = itemView.findViewById(R.id.linear2);
            on = itemView.findViewById(R.id.on);
            off = itemView.findViewById(R.id.off);
            text1 = itemView.findViewById(R.id.text1);
            text2 = itemView.findViewById(R.id.text2);
            right = itemView.findViewById(R.id.right);
            down = itemView.findViewById(R.id.down);
            rightdown = itemView.findViewById(R.id.rightdown);
            rightdowndown = itemView.findViewById(R.id.rightdowndown);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself. Passing parent still
        // applies the layout root's params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_servicios, parent, false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {

        ViewGroup.LayoutParams paramsLinearTotal = holder.linear1.getLayoutParams();
        // With width 1080 and factor 1 this is 1080*144/508 = 306.1, cut to 306 px. The spacer
        // below gets 17 px.
        paramsLinearTotal.height = (int) (width*factor*144/508);
        holder.linear1.setLayoutParams(paramsLinearTotal);

        ViewGroup.LayoutParams paramsThirdSpace = holder.third.getLayoutParams();
        paramsThirdSpace.height = (int) (width*factor*8/508);
        holder.third.setLayoutParams(paramsThirdSpace);

        // imagenes holds drawable resource ids, used as the row's background rather than loaded
        // into an ImageView.
        holder.linear1.setBackgroundResource(imagenes.get(position));

        holder.text1.setText(doctor.get(position));
        int textSize1 = (int)(width*factor*35/508);
        // COMPLEX_UNIT_PX makes the scaled number raw pixels, with no sp scaling. At 1080 wide and
        // factor 1 this gives 74 px here and 51 px for the description.
        holder.text1.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize1);

        holder.text2.setText(cv.get(position));
        int textSize2 = (int)(width*factor*24/508);
        holder.text2.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize2);

        // The two arrows swap places. rightdown expands the cv panel and rightdowndown collapses
        // it. A row is bound collapsed, whatever its holder showed before.
        holder.rightdown.setVisibility(View.VISIBLE);
        holder.rightdowndown.setVisibility(View.GONE);
        holder.linear2.setVisibility(View.GONE);
        // Each bind replaces these listeners, and they capture this holder, so a click only
        // toggles the row the holder currently shows.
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
        // An empty doctor list gives no rows, so no bind reads the other lists.
        return doctor.size();
    }
}
