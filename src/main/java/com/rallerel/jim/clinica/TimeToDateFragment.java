/*
 * Builds a card telling how long until the next appointment, using values that SplashActivity
 * keeps in static fields. Text sizes and photo margins are raw pixels scaled from the "width" and
 * "factor" arguments against a base of 508, so the caller must put those doubles in the arguments
 * before the view is created. The message depends on SplashActivity.days, and the profile photo
 * comes from SplashActivity.fotosInicio, loaded with Glide and cropped to a circle. A host
 * activity that implements OnFragmentInteractionListener receives URIs through onButtonPressed
 * while the fragment is attached.
 */
package com.rallerel.jim.clinica;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.request.RequestOptions;

public class TimeToDateFragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private LinearLayout linear1;
    private TextView text1, text2, text3;
    private ImageView fotoPerfil;

    private String mParam1;
    private String mParam2;

    private OnFragmentInteractionListener mListener;

    public TimeToDateFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment TimeToDateFragment.
     */
    public static TimeToDateFragment newInstance(String param1, String param2) {
        // Stores the two strings under ARG_PARAM1 and ARG_PARAM2 for onCreate to read back;
        // onCreateView reads width and factor from the same bundle, so those keys must be added
        // separately.
        TimeToDateFragment fragment = new TimeToDateFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_time_to_date, container, false);

        // getDouble returns 0.0 for a missing key, which would make every computed size and margin
        // 0.
        double width = getArguments().getDouble("width");
        double height = getArguments().getDouble("height");
        double factor = getArguments().getDouble("factor");

        linear1 = rootView.findViewById(R.id.fotoPerfilLinear);

        text1 = (TextView) rootView.findViewById(R.id.text1);
        // Sizes are raw pixels. Example: width 360 and factor 3 give 360 * 3 * 23 / 508 = 48.9,
        // truncated to 48 px.
        text1.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (width * factor * 23.0 / 508.0));

        text2 = (TextView) rootView.findViewById(R.id.text2);
        text2.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (width * factor * 50.0 / 508.0));

        text3 = (TextView) rootView.findViewById(R.id.text3);
        text3.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (width * factor * 23.0 / 508.0));
        // days is compared as text. "0" means today and shows the time, the "No hay citas" value
        // means nothing is booked, "1" uses the singular form, and any other value is shown as a
        // plural count.
        if (SplashActivity.days.equals("0")) {
            text1.setText("Hoy es tu Cita");
            text2.setText("");
            // For today the first line is enlarged and the third shrunk; with width 360 and factor
            // 3 they become 74 and 44 px.
            text1.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (width * factor * 35.0 / 508.0));
            text3.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (width * factor * 21.0 / 508.0));
            text2.setGravity(Gravity.CENTER);
            text3.setText("Hora: "+SplashActivity.exactTime);
            text3.setGravity(Gravity.CENTER);
        }else if (SplashActivity.days.equals("No hay citas")) {
            text1.setText("No tiene");
            text2.setText("Citas");
            text3.setText("programadas");
        } else if (SplashActivity.days.equals("1")) {
            text1.setText("Falta");
            text2.setText(SplashActivity.days + " Día");
        } else {
            text1.setText("Faltan");
            text2.setText(SplashActivity.days + " Días");
        }

        fotoPerfil = (ImageView) rootView.findViewById(R.id.fotoPerfil);
        int positionPhoto = 0;

        // Keeps the last index whose name matches; if none matches it stays 0 and the first photo
        // is used. The index is then applied to fotosInicio, so the two lists are read as
        // parallel.
        for (int i = 0; i < SplashActivity.nameInicio.size(); i++) {
            if (SplashActivity.nameInicio.get(i).equals("45 Grados")) {
                positionPhoto = i;
            }
        }

        // Guards the get call, which would throw on an empty photo list.
        if (SplashActivity.fotosInicio.size() != 0) {
            GlideApp.with(this).load(SplashActivity.fotosInicio.get(positionPhoto))
                    .apply(RequestOptions.circleCropTransform()).into(fotoPerfil);
        }

        LinearLayout.LayoutParams buttonLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Each size is truncated before its sign is applied: width 360 and factor 3 give margins
        // of -159 left, 47 top and -95 bottom px, so the negative left and bottom margins pull the
        // photo outside its normal box.
        buttonLayoutParams.setMargins((int) (width * factor * 75.0 / 508.0) * -1, (int) (width * factor * 22.5 / 508.0) * 1, 0, (int) (width * factor * 45.0 / 508.0) * -1);

        fotoPerfil.setLayoutParams(buttonLayoutParams);
        return rootView;
    }

    public void onButtonPressed(Uri uri) {
        // Nothing happens when no listener is attached.
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement the interface leaves mListener null, so presses are
        // ignored.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the fragment no longer calls or holds the detached activity.
        mListener = null;
    }

    /**
     * Implemented by activities that want to receive interaction events
     * from this fragment.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
