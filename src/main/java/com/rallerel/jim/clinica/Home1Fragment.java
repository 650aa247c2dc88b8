/*
 * Builds the welcome page. Text sizes and photo margins scale from the width and factor arguments
 * against a 508 base, the name comes from the nameCliente preference, and the photo is the Inicio
 * photo labelled "45 Grados", circle-cropped by Glide.
 */
package com.rallerel.jim.clinica;

import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.request.RequestOptions;

/**
 * First page of the home carousel: a welcome with the client's name beside a circular profile
 * photo, in the form of TimeToDateFragment.
 */
public class Home1Fragment extends Fragment {
    private TextView text1, text2, text3;
    private ImageView fotoPerfil;

    public Home1Fragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_home1, container, false);

        double width = getArguments().getDouble("width");
        double height = getArguments().getDouble("height");
        double factor = getArguments().getDouble("factor");

        text1 = (TextView) rootView.findViewById(R.id.text1);
        // For a scaled width of 1080 px, 23 / 508 gives 48 px here and in text3, and 35 / 508
        // gives 74 px for the name.
        text1.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (width * factor * 23.0 / 508.0));

        text2 = (TextView) rootView.findViewById(R.id.text2);
        text2.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (width * factor * 35.0 / 508.0));
        text2.setText(PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("nameCliente", ""));

        text3 = (TextView) rootView.findViewById(R.id.text3);
        text3.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (width * factor * 23.0 / 508.0));

        fotoPerfil = (ImageView) rootView.findViewById(R.id.fotoPerfil);
        // The loop keeps the last index named "45 Grados"; with no match it stays 0, so the first
        // Inicio photo is shown.
        int positionPhoto = 0;
        for (int i = 0; i < SplashActivity.nameInicio.size(); i++) {
            if (SplashActivity.nameInicio.get(i).equals("45 Grados")) {
                positionPhoto = i;
            }
        }

        // The size check avoids get(0) on an empty list; then the image view keeps whatever the
        // layout gives it.
        if (SplashActivity.fotosInicio.size() != 0) {
            GlideApp.with(this).load(SplashActivity.fotosInicio.get(positionPhoto))
                    .apply(RequestOptions.circleCropTransform()).into(fotoPerfil);
        }

        LinearLayout.LayoutParams buttonLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Each value is truncated before the sign flips; for 1080 px the margins are left -159,
        // top 47 and bottom -95, so the photo is drawn past its left and bottom bounds.
        buttonLayoutParams.setMargins((int) (width * factor * 75.0 / 508.0) * -1, (int) (width * factor * 22.5 / 508.0), 0, (int) (width * factor * 45.0 / 508.0) * -1);
        fotoPerfil.setLayoutParams(buttonLayoutParams);
        return rootView;
    }
}
