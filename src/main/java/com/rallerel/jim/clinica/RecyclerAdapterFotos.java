/*
 * Binds each cell to one photo url loaded with center crop, sizes it from width and factor, and
 * passes the tapped index and its code to OnePhotoActivity. The constructor keeps references to
 * the given lists, so the item count follows fotos as it is at each call.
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
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Photo grid of one progress stage. fotos, nombres and codigos are read by the same index;
 * nombres is null for Sesión, which has no labels. A tap opens OnePhotoActivity at that photo.
 */
public class RecyclerAdapterFotos extends RecyclerView.Adapter<RecyclerAdapterFotos.MyViewHolder> {
    double factor, width, height;
    ArrayList<String> fotos, nombres, codigos;
    Activity activity;

    public RecyclerAdapterFotos(double factor, double width, double height, ArrayList<String> fotos, ArrayList<String> nombres, ArrayList<String> codigos, Context context) {
        this.factor = factor;
        this.width = width;
        this.height = height;
        this.fotos = fotos;
        this.nombres = nombres;
        this.codigos = codigos;
        // The context must be an Activity, since taps start activities and set transitions through
        // it; any other Context throws ClassCastException here.
        activity = (Activity) context;
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView foto;
        TextView text1;

        public MyViewHolder(View itemView) {
            super(itemView);
            foto = itemView.findViewById(R.id.fotoProgreso);
            text1 = itemView.findViewById(R.id.nameFoto);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_fotos, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        ViewGroup.LayoutParams paramsFoto = holder.foto.getLayoutParams();
        // The cell height is 160 / 508 of the scaled width: 1080 px gives 340 px.
        paramsFoto.height = (int) (width * factor * 160 / 508);
        holder.foto.setLayoutParams(paramsFoto);
        // GlideApp.with(activity) ties each load to the activity's lifecycle.
        GlideApp.with(activity).load(fotos.get(position)).centerCrop().into(holder.foto);

        // nombres is fixed for the adapter, so every recycled holder is hidden or labelled the
        // same way; a non-null list needs an entry at every fotos index, or get throws.
        if (nombres == null) {
            holder.text1.setVisibility(View.GONE);
        } else {
            holder.text1.setText(nombres.get(position));
            // 18 / 508 of a 1080-pixel width gives 38 px.
            holder.text1.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (width * factor * 18 / 508));
        }

        holder.foto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent toOnePhoto = new Intent(activity, OnePhotoActivity.class);
                // The index travels as a String, and codigos needs an entry at every fotos index,
                // or the tap throws.
                toOnePhoto.putExtra("typePosition", "" + position);
                toOnePhoto.putExtra("namePosition", codigos.get(position));
                activity.startActivity(toOnePhoto);
                activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            }
        });
    }

    @Override
    public int getItemCount() {
        return fotos.size();
    }
}
