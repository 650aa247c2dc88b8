/*
 * Lays out each question row with sizes derived from the raw pixel width on a 508 base, all in
 * integer math. The open or closed state of an answer is kept only in its view's visibility.
 */
package com.rallerel.jim.clinica;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * One row per question; tapping it shows or hides its answer, read at the same index. width and
 * height are raw pixels, so no factor applies.
 */
public class RecyclerAdapterPreguntas extends RecyclerView.Adapter<RecyclerAdapterPreguntas.MyViewHolder> {
    int width;
    ArrayList<String> preguntas, respuestas;

    public RecyclerAdapterPreguntas(int width, int height, ArrayList<String> preguntas, ArrayList<String> respuestas, Context context) {
        this.width = width;
        this.preguntas = preguntas;
        this.respuestas = respuestas;
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        LinearLayout linear1, space;
        TextView text1, text2;

        public MyViewHolder(View itemView) {
            super(itemView);
            linear1 = itemView.findViewById(R.id.linear1);
            space = itemView.findViewById(R.id.space);
            text1 = itemView.findViewById(R.id.text1);
            text2 = itemView.findViewById(R.id.text2);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_preguntas, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        // With width 1080 the padding is 34 px, the spacer 17 px, the question text 57 px and the
        // answer text 51 px.
        int padding = width * 16 / 508;
        holder.linear1.setPadding(padding, padding, padding, padding);

        ViewGroup.LayoutParams paramsSpace = holder.space.getLayoutParams();
        paramsSpace.height = width * 8 / 508;
        holder.space.setLayoutParams(paramsSpace);

        holder.text1.setText(preguntas.get(position));
        holder.text1.setTextSize(TypedValue.COMPLEX_UNIT_PX, width * 27 / 508);

        holder.text2.setText(respuestas.get(position));
        holder.text2.setTextSize(TypedValue.COMPLEX_UNIT_PX, width * 24 / 508);

        holder.linear1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any state other than VISIBLE, such as INVISIBLE, counts as closed, so a tap
                // makes it VISIBLE.
                holder.text2.setVisibility(holder.text2.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The count comes from preguntas, so respuestas needs at least as many entries, or binding
        // throws.
        return preguntas.size();
    }
}
