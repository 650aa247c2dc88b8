/*
 * Shows how many months an orthodontic treatment runs, next to a round profile photo, both read
 * from lists that SplashActivity holds as static fields. Text sizes and margins come from the
 * doubles "width" and "factor" in the arguments bundle, scaled against 508. The static newInstance
 * builds a TimeToDateFragment and sets only param1 and param2, so whoever creates this fragment
 * must put those doubles into its arguments. An attached context that implements
 * OnFragmentInteractionListener receives onButtonPressed calls.
 */
package com.rallerel.jim.clinica;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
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
 * A simple {@link Fragment} subclass.
 * Activities that contain this fragment may implement the
 * {@link OrtodonciaTimeFragment.OnFragmentInteractionListener} interface
 * to handle interaction events.
 */
public class OrtodonciaTimeFragment extends Fragment {
    /**
     * Argument keys shared by newInstance, which writes them, and onCreate, which reads them.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    private OnFragmentInteractionListener mListener;

    private TextView text1;
    private TextView text2;
    private TextView text3;
    private TextView text4;

    private LinearLayout linear1;

    private ImageView fotoPerfil;


    public OrtodonciaTimeFragment() {
        // Required empty public constructor
    }

    /**
     * Factory method that creates a new instance of
     * {@link TimeToDateFragment} using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment TimeToDateFragment.
     */
    public static TimeToDateFragment newInstance(String param1, String param2) {
        // Builds a TimeToDateFragment, not this class; its arguments hold only the param1 and
        // param2 keys.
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
        View v=inflater.inflate(R.layout.fragment_ortodoncia_time, container, false);

        // getArguments() must be non-null here; absent keys read as 0.0, which would give zero
        // text sizes and margins. Only width times factor drives the layout.
        double width = getArguments().getDouble("width");
        double height = getArguments().getDouble("height");
        double factor = getArguments().getDouble("factor");

        linear1=(LinearLayout)v.findViewById(R.id.fotoPerfilLinear) ;

        text1 = (TextView) v.findViewById(R.id.text1);
        text1.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ((width * factor * 23.00) / 508.00));

        text2 = (TextView) v.findViewById(R.id.text2);
        text2.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ((width * factor * 50.00) / 508.00));
        String cantidad="";
        // nameTratamiento and cantidad are parallel lists. Every entry named "Control de
        // ortodoncia" or "Control ortopedia" overwrites cantidad, so the last match in list order
        // wins; with no match it stays empty.
        for(int i=0;i< SplashActivity.nameTratamiento.size();i++){

            if(SplashActivity.nameTratamiento.get(i).equals("Control de ortodoncia")){
                cantidad=SplashActivity.cantidad.get(i);

            }else if(SplashActivity.nameTratamiento.get(i).equals("Control ortopedia")){
                cantidad=SplashActivity.cantidad.get(i);
            }

        }

        // "1" reads "1 Mes" and anything else takes the plural, such as "6 Meses"; an empty count
        // shows " Meses".
        if(cantidad.equals("1"))
            text2.setText(cantidad+" Mes");
        else
            text2.setText(cantidad+" Meses");

        text3 = (TextView) v.findViewById(R.id.text3);
        text3.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ((width * factor * 23.00) / 508.00));


        fotoPerfil= (ImageView) v.findViewById(R.id.fotoPerfil);
        int positionPhoto = 0;
        // Picks the last "45 Grados" entry of nameInicio, defaulting to index 0; whenever
        // fotosInicio is non-empty it must hold an entry at that index.
        for (int i = 0; i < SplashActivity.nameInicio.size(); i++) {
            if (SplashActivity.nameInicio.get(i).equals("45 Grados")) {
                positionPhoto = i;
            }
        }
        if (SplashActivity.fotosInicio.size() != 0) {

            GlideApp.with(this).load(SplashActivity.fotosInicio.get(positionPhoto)).apply(RequestOptions.circleCropTransform()).into(fotoPerfil);
        }

        LinearLayout.LayoutParams buttonLayoutParams  = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Negative left and bottom margins pull the photo left and let the views after it overlap
        // it: with width * factor = 1080 the margins are -159 px left, 47 px top and -95 px
        // bottom.
        buttonLayoutParams.setMargins(((int) ((width * factor *75.00)/508.00))*(-1), ((int) ((width * factor *22.5)/508.00))*1, 0,((int) ((width * factor *45.00)/508.00))*(-1));
        fotoPerfil.setLayoutParams(buttonLayoutParams);



        return v;
    }

    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A context that does not implement the listener leaves mListener null, and
        // onButtonPressed then does nothing; onDetach clears it so the fragment keeps no reference
        // to a detached activity.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * This interface may be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
