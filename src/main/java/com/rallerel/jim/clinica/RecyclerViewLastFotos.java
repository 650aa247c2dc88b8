/*
 * Shows one photo per entry of todasLasFotos, each loaded with Glide and center-cropped to fill
 * its item. Tapping a photo opens LastFotosActivity with the tapped index, that photo's name and
 * both whole lists, so the next screen gets every photo and name and not only the tapped one.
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

public class RecyclerViewLastFotos extends RecyclerView.Adapter<RecyclerViewLastFotos.MyViewHolder> {
    double height,width,factor;
    Activity activity;
    ArrayList<String> todasLasFotos,fotosNombre;
    /**
     * fotosNombre is read at the same index as todasLasFotos, so it needs at least as many
     * entries; the context is cast to Activity for startActivity and the transition.
     */
    public RecyclerViewLastFotos(double mFactor,double mWidth,double mHeight,ArrayList<String> mTodasLasFotos,ArrayList<String> mFotosNombre,Context mContext){
        todasLasFotos=mTodasLasFotos;
        fotosNombre=mFotosNombre;
        factor=mFactor;
        height=mHeight;
        width=mWidth;
        activity=(Activity)mContext;

    }
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        LinearLayout linearHorizontalFotos,linear1, linear2, space;
        ImageView imageView;
        TextView text1, text2;

        public MyViewHolder(View view) {
            super(view);
            imageView =view.findViewById(R.id.lastPicture);
            linearHorizontalFotos =view.findViewById(R.id.linearHorizontalFotos);

        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_last_foto,parent,false);
        MyViewHolder holder=new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        GlideApp.with(activity).load(todasLasFotos.get(position)).centerCrop().into(holder.imageView);
        // Each item is width * factor / 3.46 wide, so a width of 1080 with factor 1 gives 312 px
        // and about three and a half items fit across.
        ViewGroup.LayoutParams paramsLinearHorizontalFotos = holder.linearHorizontalFotos.getLayoutParams();
        paramsLinearHorizontalFotos.width = (int)(width*factor/3.46);
        holder.linearHorizontalFotos.setLayoutParams(paramsLinearHorizontalFotos);
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent fromHistoriasToFotosInicio = new Intent(activity,LastFotosActivity.class);
                // The index is sent as a string such as "2", not as an int extra, so it has to be
                // read back as a string.
                fromHistoriasToFotosInicio.putExtra("position",""+position);
                fromHistoriasToFotosInicio.putExtra("name", fotosNombre.get(position));

                // Both whole lists are passed along with the index that picks one entry from them.
                fromHistoriasToFotosInicio.putStringArrayListExtra("url", todasLasFotos);
                fromHistoriasToFotosInicio.putStringArrayListExtra("names",fotosNombre);
                activity.startActivity(fromHistoriasToFotosInicio);

                activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);

            }
        });

    }

    @Override
    public int getItemCount() {
        // The count comes from todasLasFotos alone.
        return todasLasFotos.size();
    }
}
