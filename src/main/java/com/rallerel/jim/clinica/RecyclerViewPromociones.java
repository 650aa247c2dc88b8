/*
 * Shows promotion images, loading each from SplashActivity.promocionesCrop at the item's position,
 * while the item count comes from todasLasFotos. A tap opens PromocionesActivity with the tapped
 * index and the todasLasFotos2 list, so three lists are read by the same index.
 */
package com.rallerel.jim.clinica;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class RecyclerViewPromociones extends RecyclerView.Adapter<RecyclerViewPromociones.MyViewHolder> {
    double height,width,factor;
    Activity activity;
    ArrayList<String> todasLasFotos, todasLasFotos2;
    /**
     * todasLasFotos only sets the count and todasLasFotos2 is only forwarded on a tap; the shown
     * images come from the static list.
     */
    public RecyclerViewPromociones(double mFactor, double mWidth, double mHeight, ArrayList<String> mTodasLasFotos, ArrayList<String> mTodasLasFotos2, Context mContext){
        todasLasFotos=mTodasLasFotos;
        todasLasFotos2=mTodasLasFotos2;
        factor=mFactor;
        height=mHeight;
        width=mWidth;
        activity=(Activity)mContext;

    }
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        LinearLayout linearHorizontalPromociones,linear1, linear2, space;
        ImageView imageView;
        TextView text1, text2;

        public MyViewHolder(View view) {
            super(view);
            imageView =view.findViewById(R.id.promocion);
            linearHorizontalPromociones =view.findViewById(R.id.linearHorizontalPromociones);

        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_promociones,parent,false);
        MyViewHolder holder=new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // promocionesCrop needs at least getItemCount() entries; images are loaded as they are,
        // with no crop and no change to the item's size.
        GlideApp.with(activity).load(SplashActivity.promocionesCrop.get(position)).into(holder.imageView);
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent fromHistoriasToFotosInicio = new Intent(activity,PromocionesActivity.class);
                // The index goes as a string such as "2", together with the whole todasLasFotos2
                // list.
                fromHistoriasToFotosInicio.putExtra("position",""+position);
                fromHistoriasToFotosInicio.putStringArrayListExtra("url", todasLasFotos2);
                activity.startActivity(fromHistoriasToFotosInicio);

                activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);

            }
        });

    }

    @Override
    public int getItemCount() {
        // The count comes from todasLasFotos, not from promocionesCrop, which supplies the images.
        return todasLasFotos.size();
    }
}
