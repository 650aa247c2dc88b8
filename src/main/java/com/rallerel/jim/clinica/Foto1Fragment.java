/*
 * Inflates the page layout that layout() returns, which the other pages override, and sizes the
 * picture from the width and factor arguments. The caller must set an arguments Bundle holding
 * width, height and factor, since getArguments() is read without a null check.
 */
package com.rallerel.jim.clinica;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * Page 1 of the clinic pictures carousel of ConocenosFragment; pages 2 to 5 show their own picture.
 */
public class Foto1Fragment extends Fragment {

    private ImageView foto;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(layout(), container, false);

        double width = getArguments().getDouble("width");
        double height = getArguments().getDouble("height");
        double factor = getArguments().getDouble("factor");

        foto = (ImageView) view.findViewById(R.id.fotoClinica);
        // width * factor is the width in pixels, and 531 / 791 keeps the picture's proportion:
        // with 1080 pixels the height is 725 px.
        ViewGroup.LayoutParams paramsFoto = foto.getLayoutParams();
        // Same height as the carousel in ConocenosFragment.
        paramsFoto.height = (int) (width * factor * 531 / 791);
        foto.setLayoutParams(paramsFoto);

        return view;
    }

    int layout() {
        return R.layout.fragment_foto1;
    }

}
