/*
 * Builds the home screen from static SplashActivity data and saved preferences: balance panels,
 * photo and promotion strips, an auto-advancing pager with a dot indicator, a side drawer menu,
 * and a profile photo that can be replaced or reset. onCreateView scales each view from the width
 * and factor arguments, wires the click handlers and starts two CountDownTimers; onDestroyView
 * cancels them. Picking a gallery image from the bottom sheet returns to onActivityResult. It
 * rotates and shrinks the image, sends it Base64-encoded in a Volley POST, and on success reloads
 * both profile images from the returned URL. The reset option posts a similar request and falls
 * back to the "45 Grados" start photo.
 */
package com.rallerel.jim.clinica;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetDialog;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.request.RequestOptions;
import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeFragment extends Fragment {

    /**
     * Side drawer. It opens automatically when TokenActivity.showDrawer is 0, which is then set to
     * 1 so later views of this screen start with it closed, and the hamburguer icon toggles it.
     */
    private DrawerLayout drawerLayout;
    private NavigationView navigation;
    RecyclerView recyclerView;
    RecyclerView.LayoutManager layoutManager;
    /**
     * fotoPerfil and fotoInicio always get the same circular image. That is the uploaded profile
     * URL when SplashActivity.perfil is "si", otherwise the start photo named "45 Grados", if one
     * exists.
     */
    private ImageView hamburguer,fotoPerfil,fotoInicio;
    RecyclerViewLastFotos adapter;
    private  TextView historia,namePefil,text1,text2,text3,text4,text5,text6,text2Title,text3Title,text1Title,titleTextHome,amountSaldo,amountSaldo1,descriptionSaldo,descriptionSaldo1,amountSaldo2
            ,amountSaldoActivo1,descriptionSaldoActivo1,descriptionDeuda,amountSaldoDeuda,amountSaldo12,descriptionSaldo2,descriptionSaldo12;
    private LinearLayout linear1,linear2,linear3,linear4,linear5,linear6,linear7,linear8,recyclerFotos,recyclerPromociones,cuentas,cuentasActivo,linearTitle3,linearTitle1,linearTitle2,firstSpace,secondSpace,thirdSpace,cuentasDeuda
            ,fifthSpace,dotsHome,cuentas1,cuentas2,linear9,linear10,linear11,linear12,linear13,linear14,linear15,titleFragmentHome,sixthSpace,ochoSpace,cuentasActivo2,cuentas22,cuentas12;
    /**
     * Last image decoded from the gallery in onActivityResult; it stays null until a pick decodes
     * successfully.
     */
    private Bitmap bitmapPerfil;
    /**
     * m records whether the pager timer has had its first tick; after that, every tick advances
     * the page. It is never reset, so if the same instance builds its view again, the first tick
     * already advances. mm is the next promotion index the promotions timer scrolls to, wrapping
     * to 0 after the last one.
     */
    private int m=0,mm=0;
    /**
     * Both timers are started in onCreateView and cancelled in onDestroyView, because each tick
     * touches views that belong to the current view hierarchy.
     */
    private CountDownTimer promocionesTimer, pagerTimer;
    /**
     * Content URI of the image picked in the gallery, set in onActivityResult before decoding.
     */
    Uri imageUri;
    /**
     * Container for the indicator dots under the pager; createDots clears and refills it on every
     * call.
     */
    private LinearLayout dots;
    /**
     * Dot views built by the latest createDots call. Its length is 2 or 3, matching the pager
     * variant chosen from the control count.
     */
    private ImageView[] dots1;
    private ViewPager home1;
    RecyclerView recyclerView2;
    RecyclerView.LayoutManager layoutManager2;
    RecyclerViewPromociones adapter2;
    /**
     * Created once per onCreateView. It offers choosing a gallery photo or going back to the start
     * photo, and it is dismissed only after the matching server call reports success.
     */
    BottomSheetDialog bottomSheetDialog;
    /**
     * Rebuilds the pager indicator so that only the dot at current_position uses the active
     * drawable. The dot count comes from the same control-count rule used when the pager adapter
     * is chosen: 2 dots when the count is "0" or empty, otherwise 3. A current_position outside
     * that range leaves every dot inactive. It needs getContext() to be non-null and dots to be
     * bound, so it only works once onCreateView has found dotsLinear.
     */
    private void createDots(int current_position){

        // When several rows match, the last row named "Control de ortodoncia" or "Control
        // ortopedia" wins, because later matches overwrite earlier ones. For example, rows
        // ["Control de ortodoncia" with "2", "Control ortopedia" with "0"] give "0". cantidad is
        // read at the same index, so it must be at least as long as nameTratamiento.
        String controles = "";
        for(int i=0;i<SplashActivity.nameTratamiento.size();i++) {
            if (SplashActivity.nameTratamiento.get(i).equals("Control de ortodoncia")) {
                controles = SplashActivity.cantidad.get(i);
            } else {
                if (SplashActivity.nameTratamiento.get(i).equals("Control ortopedia")) {
                    controles = SplashActivity.cantidad.get(i);
                }
            }
        }

        // Clearing first keeps earlier dots from piling up, since every call adds a fresh set of
        // views.
        if (dots != null){
            dots.removeAllViews();
        }

        if(controles.equals("0") || controles.equals(""))
        {
            dots1 = new ImageView[2];

            for(int i =0;i<2;i++){
                dots1[i] = new ImageView(getContext());
                if(i==current_position){

                    dots1[i].setImageDrawable(ContextCompat.getDrawable(getContext(),R.drawable.second_active_dots));

                }else{

                    dots1[i].setImageDrawable(ContextCompat.getDrawable(getContext(),R.drawable.second_default_dots));
                }

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
                // The 34 px side margins are fixed pixels; unlike the rest of the screen, they are
                // not scaled by width and factor.
                params.setMargins(34, 0, 34, 0);
                dots.addView(dots1[i],params);

            }
        }
        else{
            dots1 = new ImageView[3];

            for(int i =0;i<3;i++){
                dots1[i] = new ImageView(getContext());
                if(i==current_position){

                    dots1[i].setImageDrawable(ContextCompat.getDrawable(getContext(),R.drawable.second_active_dots));

                }else{

                    dots1[i].setImageDrawable(ContextCompat.getDrawable(getContext(),R.drawable.second_default_dots));
                }

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
                params.setMargins(34, 0, 34, 0);
                dots.addView(dots1[i],params);

            }
        }
    }

    /**
     * Inflates and configures the whole screen in one pass and returns the root view. The order of
     * steps matters. dots and home1 are bound before createDots runs and before pagerTimer starts,
     * because both read them. fotoPerfil, fotoInicio and bottomSheetDialog are assigned here, so
     * the upload callbacks in onActivityResult depend on this method having completed for the
     * current view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_home, container, false);



        // These arguments are required. getArguments() must not be null, and getDouble returns 0.0
        // for a missing key, which would make every scaled size below 0. yes only matters as null
        // or non-null: any non-null value opens the pager on page 1.
        double width = getArguments().getDouble("width");
        double height = getArguments().getDouble("height");
        double factor = getArguments().getDouble("factor");
        final String yes = getArguments().getString("yes");

        // todasLasFotos2 and todasLasFotos3 hold the cropped and the full promotion images, kept
        // index-aligned so RecyclerViewPromociones can pair them.
        ArrayList<String> todasLasFotos = new ArrayList<>();
        ArrayList<String> todasLasFotos2 = new ArrayList<>();
        ArrayList<String> todasLasFotos3 = new ArrayList<>();
        ArrayList<String> fotosNombres = new ArrayList<>();

        // todasLasFotos and fotosNombres are parallel lists: index k holds a photo URL and the
        // label of the group it came from. Groups are appended in the order inicio, avance,
        // finall, sesion. With 2 inicio photos and 1 avance photo, the labels are [Fotos de
        // Inicio, Fotos de Inicio, Fotos de Avance].
        for(int i=0;i<SplashActivity.inicio.size();i++)
        {
            fotosNombres.add("Fotos de Inicio");
            todasLasFotos.add(SplashActivity.inicio.get(i).getUrl());
        }
        for(int i=0;i<SplashActivity.avance.size();i++)
        {
            fotosNombres.add("Fotos de Avance");
            todasLasFotos.add(SplashActivity.avance.get(i).getUrl());
        }
        for(int i=0;i<SplashActivity.finall.size();i++)
        {
            fotosNombres.add("Fotos Finales");
            todasLasFotos.add(SplashActivity.finall.get(i).getUrl());
        }
        for(int i=0;i<SplashActivity.sesion.size();i++)
        {
            fotosNombres.add("Fotos de Sesión");
            todasLasFotos.add(SplashActivity.sesion.get(i).getUrl());
        }

        // The loop is bounded by promociones but also reads promocionesCrop at i, so
        // promocionesCrop must be at least as long as promociones.
        for(int i=0;i<SplashActivity.promociones.size();i++)
        {
            todasLasFotos2.add(SplashActivity.promocionesCrop.get(i));

            todasLasFotos3.add(SplashActivity.promociones.get(i));
        }

        //linea para ocultar unos linear en los montos
        cuentas = (LinearLayout)view.findViewById(R.id.cuentas);
        // These balance panels are later shown or hidden from the totals computed below. Every
        // click handler on them restarts MainActivity.
        cuentasActivo = (LinearLayout)view.findViewById(R.id.cuentasActivo);
        cuentasDeuda = (LinearLayout)view.findViewById(R.id.cuentasDeuda);
        cuentasActivo2= (LinearLayout)view.findViewById(R.id.cuentasActivo2);
        cuentas2 = (LinearLayout)view.findViewById(R.id.cuentas2);
        cuentas1 = (LinearLayout)view.findViewById(R.id.cuentas1);
        cuentas22 = (LinearLayout)view.findViewById(R.id.cuentas22);
        cuentas12 = (LinearLayout)view.findViewById(R.id.cuentas12);


        // Scaling rule used throughout: a size N on a 508-unit reference width becomes
        // width*factor*N/508, cast to int, which truncates. With width 1080 and factor 1, N = 110
        // gives 118800/508 = 233.86, so the height is 233 px.
        ViewGroup.LayoutParams paramsCuentas = cuentas.getLayoutParams();
        paramsCuentas.height = (int) ((width*factor)*110/508);
        cuentas.setLayoutParams(paramsCuentas);

        ViewGroup.LayoutParams paramsCuentasActivo2 = cuentasActivo2.getLayoutParams();
        paramsCuentasActivo2.height = (int) ((width*factor)*110/508);
        cuentasActivo2.setLayoutParams(paramsCuentasActivo2);


        ViewGroup.LayoutParams paramsCuentasDeuda = cuentasDeuda.getLayoutParams();
        paramsCuentasDeuda.height = (int) ((width*factor)*110/508);
        cuentasDeuda.setLayoutParams(paramsCuentasDeuda);

        ViewGroup.LayoutParams paramsCuentasActivo = cuentasActivo.getLayoutParams();
        paramsCuentasActivo.height = (int) ((width*factor)*110/508);
        cuentasActivo.setLayoutParams(paramsCuentasActivo);

        // Each panel click starts MainActivity with a payment extra. NEW_TASK with CLEAR_TASK
        // removes the existing task's activities before MainActivity starts, so Back cannot return
        // to this screen.
        cuentasActivo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent toMain = new Intent(getContext(), MainActivity.class);
                toMain.putExtra("payment","yes3");
                toMain.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(toMain);

            }
        });

        // Extras by panel: cuentas2, cuentasDeuda and cuentas22 send "yes"; cuentas1 and cuentas12
        // send "yes2"; cuentasActivo sends "yes3".
        cuentas2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent toMain = new Intent(getContext(), MainActivity.class);
                toMain.putExtra("payment","yes");
                toMain.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(toMain);

            }
        });

        cuentasDeuda.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent toMain = new Intent(getContext(), MainActivity.class);
                toMain.putExtra("payment","yes");
                toMain.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(toMain);

            }
        });

        cuentas1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent toMain = new Intent(getContext(), MainActivity.class);
                toMain.putExtra("payment","yes2");
                toMain.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(toMain);

            }
        });
        cuentas22.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent toMain = new Intent(getContext(), MainActivity.class);
                toMain.putExtra("payment","yes");
                toMain.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(toMain);

            }
        });
        cuentas12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent toMain = new Intent(getContext(), MainActivity.class);
                toMain.putExtra("payment","yes2");
                toMain.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(toMain);

            }
        });


        // presupuesto is "no" only when there are no treatment rows at all. When both totals are
        // zero, it decides between hiding every balance panel and showing the debt panel alone.
        String presupuesto;
        if(SplashActivity.nameTratamiento.size() == 0)
        {
            presupuesto = "no";
        }
        else{
            presupuesto = "si";
        }

        //Para evaluar si están activas o no al sumar el total de las cuentas por pagar
        double totalAPagar = 0;
        // totalAPagar accumulates rows whose activo is "No", and totalAPagarOrtodoncia accumulates
        // rows whose activo is "Si". A row with any other activo value counts in neither total.
        double totalAPagarOrtodoncia = 0;

        // Only rows with cantidad above 0 contribute. cantidad, activo and aPagar are read at
        // index i, so each must be at least as long as nameTratamiento. A non-numeric cantidad or
        // aPagar throws NumberFormatException and aborts onCreateView. Example: cantidad
        // ["2","0","1"], activo ["No","No","Si"] and aPagar ["100","50","80"] give totalAPagar 100
        // (the "0" row is skipped) and totalAPagarOrtodoncia 80.
        for(int i=0;i<SplashActivity.nameTratamiento.size();i++) {
            if (SplashActivity.cantidad.size() > 0 && SplashActivity.activo.size() > 0) {
                if (Integer.parseInt(SplashActivity.cantidad.get(i)) > 0) {
                    if (SplashActivity.activo.get(i).equals("No")) {
                        totalAPagar += Double.parseDouble(SplashActivity.aPagar.get(i));
                    }

                }
            }
        }
        for(int i=0;i<SplashActivity.nameTratamiento.size();i++) {
            if (SplashActivity.cantidad.size() > 0 && SplashActivity.activo.size() > 0) {
                if (Integer.parseInt(SplashActivity.cantidad.get(i)) > 0) {
                    if (SplashActivity.activo.get(i).equals("Si")) {
                        totalAPagarOrtodoncia += Double.parseDouble(SplashActivity.aPagar.get(i));
                    }

                }
            }
        }


        // Font sizes use the same 508-unit scaling in raw pixels. For example, 42 at width 1080
        // and factor 1 is 45360/508 = 89.29, so the text is 89 px.
        amountSaldo = (TextView)view.findViewById(R.id.amountSaldo);
        amountSaldo.setTextSize(TypedValue.COMPLEX_UNIT_PX,(int)((width*factor)*42/508));

        amountSaldo2 = (TextView)view.findViewById(R.id.amountSaldo2);
        amountSaldo2.setTextSize(TypedValue.COMPLEX_UNIT_PX,(int)((width*factor)*42/508));

        amountSaldo1 = (TextView)view.findViewById(R.id.amountSaldo1);
        amountSaldo1.setTextSize(TypedValue.COMPLEX_UNIT_PX,(int)((width*factor)*42/508));

        amountSaldo12 = (TextView)view.findViewById(R.id.amountSaldo12);
        amountSaldo12.setTextSize(TypedValue.COMPLEX_UNIT_PX,(int)((width*factor)*42/508));

        amountSaldoActivo1 = (TextView)view.findViewById(R.id.amountSaldoActivo1);
        amountSaldoActivo1.setTextSize(TypedValue.COMPLEX_UNIT_PX,(int)((width*factor)*42/508));

        descriptionDeuda = (TextView)view.findViewById(R.id.descriptionDeuda);
        descriptionDeuda.setTextSize(TypedValue.COMPLEX_UNIT_PX,(int)((width*factor)*23/508));

        amountSaldoDeuda = (TextView)view.findViewById(R.id.amountSaldoDeuda);
        amountSaldoDeuda.setTextSize(TypedValue.COMPLEX_UNIT_PX,(int)((width*factor)*42/508));

        descriptionSaldo = (TextView)view.findViewById(R.id.descriptionSaldo);
        descriptionSaldo.setTextSize(TypedValue.COMPLEX_UNIT_PX,(int)((width*factor)*21/508));

        descriptionSaldo2 = (TextView)view.findViewById(R.id.descriptionSaldo2);
        descriptionSaldo2.setTextSize(TypedValue.COMPLEX_UNIT_PX,(int)((width*factor)*21/508));


        descriptionSaldo1 = (TextView)view.findViewById(R.id.descriptionSaldo1);
        descriptionSaldo1.setTextSize(TypedValue.COMPLEX_UNIT_PX,(int)((width*factor)*21/508));

        descriptionSaldo12 = (TextView)view.findViewById(R.id.descriptionSaldo12);
        descriptionSaldo12.setTextSize(TypedValue.COMPLEX_UNIT_PX,(int)((width*factor)*21/508));

        descriptionSaldoActivo1 = (TextView)view.findViewById(R.id.descriptionSaldoActivo1);
        descriptionSaldoActivo1.setTextSize(TypedValue.COMPLEX_UNIT_PX,(int)((width*factor)*23/508));

        // The pattern "#.00" always prints two decimals but drops a zero integer part, so 1234.5
        // becomes "1234.50" and 0.5 becomes ".50". The decimal separator follows the default
        // locale. The activo "No" total is shown with "S/ ", and the activo "Si" total is shown
        // with "$ " on two views.
        DecimalFormat formato1 = new DecimalFormat("#.00");
        amountSaldo1.setText("S/ "+formato1.format(totalAPagar));
        amountSaldo12.setText("$ "+formato1.format(totalAPagarOrtodoncia));
        amountSaldoActivo1.setText("$ "+formato1.format(totalAPagarOrtodoncia));

        // saldoFinal chooses one of three labels for the same three views. Positive values are
        // shown as debt, exactly zero as "S/ 0.00", and negative values as a credit with the sign
        // flipped, so "-25.5" displays "S/ 25.50". A null or non-numeric saldoFinal throws here.
        if(Double.parseDouble(SplashActivity.saldoFinal)>0){
            descriptionSaldo.setText("Deuda Actual");
            amountSaldo.setText("S/ "+formato1.format(Double.parseDouble(SplashActivity.saldoFinal)));
            descriptionSaldo2.setText("Deuda Actual");
            amountSaldo2.setText("S/ "+formato1.format(Double.parseDouble(SplashActivity.saldoFinal)));
            descriptionDeuda.setText("Deuda Actual");
            amountSaldoDeuda.setText("S/ "+formato1.format(Double.parseDouble(SplashActivity.saldoFinal)));
        }
        else if(Double.parseDouble(SplashActivity.saldoFinal)==0){
            descriptionSaldo.setText("Saldo");
            amountSaldo.setText("S/ 0.00");
            descriptionSaldo2.setText("Saldo");
            amountSaldo2.setText("S/ 0.00");
            descriptionDeuda.setText("Saldo");
            amountSaldoDeuda.setText("S/ 0.00");
        }
        else{
            descriptionSaldo.setText("Saldo a favor");
            amountSaldo.setText("S/ "+formato1.format((Double.parseDouble(SplashActivity.saldoFinal))*-1));
            descriptionSaldo2.setText("Saldo a favor");
            amountSaldo2.setText("S/ "+formato1.format((Double.parseDouble(SplashActivity.saldoFinal))*-1));
            descriptionDeuda.setText("Saldo a favor");
            amountSaldoDeuda.setText("S/ "+formato1.format((Double.parseDouble(SplashActivity.saldoFinal))*-1));
        }

        fotoPerfil = (ImageView)view.findViewById(R.id.fotoPerfil);
        // Finds the index of the start photo named "45 Grados". The loop breaks on the first
        // match, and each non-matching step sets -1, so a list with no match ends at -1. An empty
        // nameInicio never enters the loop and leaves 0. The index is then used to read
        // fotosInicio, so the two lists are expected to line up.
        int i,positionPhoto4=0;
        for (i = 0; i < SplashActivity.nameInicio.size(); i++) {
            if (SplashActivity.nameInicio.get(i).equals("45 Grados")) {
                positionPhoto4=i;
                break;
            }
            positionPhoto4=-1;
        }
        // Default preferences supply the client name and history number shown further down.
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());

        // An uploaded profile photo takes precedence. Otherwise the "45 Grados" start photo is
        // used, and with no such photo the view keeps whatever its layout defines.
        // circleCropTransform crops the loaded image to a circle.
        if(SplashActivity.perfil.equals("si"))
        {
            GlideApp.with(this)
                    .load(SplashActivity.urlPerfil)
                    .apply(RequestOptions.circleCropTransform())
                    .into(fotoPerfil);
        }
        else{
            if(SplashActivity.fotosInicio.size()==0 || positionPhoto4==-1){

            }
            else{
                GlideApp.with(this)
                        .load(SplashActivity.fotosInicio.get(positionPhoto4))
                        .apply(RequestOptions.circleCropTransform())
                        .into(fotoPerfil);
            }
        }





        LinearLayout.LayoutParams buttonLayoutParams1818 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Negative left and bottom margins pull the photo over neighbouring content, while the top
        // margin pushes it down. At width 1080 and factor 1, the margins are -159, 47, 0 and -95
        // px. Each term is truncated before it is negated.
        buttonLayoutParams1818.setMargins( (int) ((width*factor)*75/508) * -1, (int) ((width*factor)*22.5/508) *1,0, (int) ((width*factor)*45/508) * -1);
        fotoPerfil.setLayoutParams(buttonLayoutParams1818);


        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerViewLastFotos);
        // Horizontal strip of treatment photos. The adapter gets the parallel URL and label lists
        // plus the scaling inputs so it can size its items.
        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // setHasFixedSize tells RecyclerView that adapter changes do not alter its own size, so it
        // can skip re-measuring itself.
        recyclerView.setHasFixedSize(true);
        adapter = new RecyclerViewLastFotos(factor,width,height,todasLasFotos,fotosNombres,getContext());
        recyclerView.setAdapter(adapter);
        recyclerFotos = (LinearLayout)view.findViewById(R.id.recyclerFotos);
        ViewGroup.LayoutParams paramsRecyclerFotos = recyclerFotos.getLayoutParams();
        paramsRecyclerFotos.height = (int) ((width*factor)*130/508);
        recyclerFotos.setLayoutParams(paramsRecyclerFotos);


        recyclerView2 = (RecyclerView) view.findViewById(R.id.recyclerViewPromociones);
        layoutManager2 = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView2.setLayoutManager(layoutManager2);
        recyclerView2.setHasFixedSize(true);
        adapter2 = new RecyclerViewPromociones(factor,width,height,todasLasFotos2,todasLasFotos3,getContext());
        recyclerView2.setAdapter(adapter2);

        // Scrolls the promotions strip every 5000 ms for up to 11,000,000 ms, about 3 h 3 min. The
        // getContext() check skips ticks once the fragment is detached from its host.
        promocionesTimer = new CountDownTimer(11000000, 5000) {


            public void onTick(long millisUntilFinished) {

                if(getContext()==null)
                {

                }
                else{

                    // mm walks from 0 to size-1 and then wraps. With 3 promotions, successive
                    // ticks scroll to 0, 1, 2, then back to 0. scrollToPosition jumps rather than
                    // animating.
                    if(mm==(todasLasFotos2.size()-1))
                    {
                        recyclerView2.scrollToPosition(mm);
                        mm=0;

                    }
                    else{
                        recyclerView2.scrollToPosition(mm);
                        mm++;
                    }
                }
            }

            public void onFinish() {
            }
        }.start();



        recyclerPromociones = (LinearLayout)view.findViewById(R.id.recyclerPromociones);
        ViewGroup.LayoutParams paramsRecyclerPromociones = recyclerPromociones.getLayoutParams();
        // Promotions area height is 195/508 of the scaled width, which is 414 px at width 1080 and
        // factor 1.
        paramsRecyclerPromociones.height = (int) ((width*factor)*195/508);
        recyclerPromociones.setLayoutParams(paramsRecyclerPromociones);

        text3Title = (TextView)view.findViewById(R.id.text3Title);
        text3Title.setTextSize(TypedValue.COMPLEX_UNIT_PX,(int)((width*factor)*23/508));

        linearTitle3 = (LinearLayout)view.findViewById(R.id.linearTitle3);
        ViewGroup.LayoutParams paramsLinearTitle3 = linearTitle3.getLayoutParams();
        paramsLinearTitle3.height = (int) ((width*factor)*50/508);
        linearTitle3.setLayoutParams(paramsLinearTitle3);

        text1Title = (TextView)view.findViewById(R.id.text1Title);
        text1Title.setTextSize(TypedValue.COMPLEX_UNIT_PX,(int)((width*factor)*23/508));

        linearTitle1 = (LinearLayout)view.findViewById(R.id.linearTitle1);
        ViewGroup.LayoutParams paramsLinearTitle1 = linearTitle1.getLayoutParams();
        paramsLinearTitle1.height = (int) ((width*factor)*50/508);
        linearTitle1.setLayoutParams(paramsLinearTitle1);


        // The spacer rows bound here share a height of 13/508, which is 27 px at width 1080 and
        // factor 1.
        dots = (LinearLayout)view.findViewById(R.id.dotsLinear);
        dotsHome = (LinearLayout)view.findViewById(R.id.dotsHome);
        secondSpace = (LinearLayout)view.findViewById(R.id.secondSpace);
        thirdSpace = (LinearLayout)view.findViewById(R.id.thirdSpace);
        fifthSpace = (LinearLayout)view.findViewById(R.id.fifthSpace);
        sixthSpace = (LinearLayout)view.findViewById(R.id.sixthSpace);
        ochoSpace = (LinearLayout)view.findViewById(R.id.ochoSpace);


        ViewGroup.LayoutParams paramsThirdSpace = thirdSpace.getLayoutParams();
        paramsThirdSpace.height = (int) ((width*factor)*13/508);
        thirdSpace.setLayoutParams(paramsThirdSpace);

        ViewGroup.LayoutParams paramsSecondSpace = secondSpace.getLayoutParams();
        paramsSecondSpace.height = (int) ((width*factor)*13/508);
        secondSpace.setLayoutParams(paramsSecondSpace);


        ViewGroup.LayoutParams paramsFifthSpace = fifthSpace.getLayoutParams();
        paramsFifthSpace.height = (int) ((width*factor)*13/508);
        fifthSpace.setLayoutParams(paramsFifthSpace);

        ViewGroup.LayoutParams paramsSixthSpace = sixthSpace.getLayoutParams();
        paramsSixthSpace.height = (int) ((width*factor)*13/508);
        sixthSpace.setLayoutParams(paramsFifthSpace);

        ViewGroup.LayoutParams paramsOchoSpace = ochoSpace.getLayoutParams();
        paramsOchoSpace.height = (int) ((width*factor)*13/508);
        ochoSpace.setLayoutParams(paramsOchoSpace);


        ViewGroup.LayoutParams dotsHome1 = dotsHome.getLayoutParams();
        dotsHome1.height = (int) ((width*factor)*40/508);
        dotsHome.setLayoutParams(dotsHome1);


        home1 = (ViewPager)view.findViewById(R.id.viewPagerHome1);
        ViewGroup.LayoutParams viewPagerLinear = home1.getLayoutParams();
        // Pager height is 260/508 of the scaled width, which is 552 px at width 1080 and factor 1.
        viewPagerLinear.height = (int) ((width* factor)*260/508);
        home1.setLayoutParams(viewPagerLinear);

        // These new LayoutParams replace the ones set just above, so dotsHome's height becomes
        // wrap_content. The dots are offset right by 280/508, pulled up by 34/508 so they sit over
        // the bottom of the pager, and given 34/508 of space below. At width 1080 and factor 1,
        // that is 595 px left, -72 px top and 72 px bottom.
        LinearLayout.LayoutParams buttonLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        buttonLayoutParams.setMargins( (int) ((width*factor)*280/508) *1, (int) ((width*factor)*34/508) *-1,0, (int) ((width*factor)*34/508));
        dotsHome.setLayoutParams(buttonLayoutParams);


        text2Title = (TextView)view.findViewById(R.id.text2Title);
        text2Title.setTextSize(TypedValue.COMPLEX_UNIT_PX,(int)((width*factor)*23/508));

        linearTitle2 = (LinearLayout)view.findViewById(R.id.linearTitle2);
        ViewGroup.LayoutParams paramsLinearTitle2 = linearTitle2.getLayoutParams();
        paramsLinearTitle2.height = (int) ((width*factor)*50/508);
        linearTitle2.setLayoutParams(paramsLinearTitle2);



        // Same control-count rule as createDots, so the adapter picked here matches the dot count
        // drawn from the same data. A count of "0", or no matching row, chooses PagerAdapterHome2
        // with 2 dots; anything else chooses PagerAdapterHome1 with 3 dots.
        String controles = "";
        for(i=0;i<SplashActivity.nameTratamiento.size();i++) {
            if (SplashActivity.nameTratamiento.get(i).equals("Control de ortodoncia")) {
                controles = SplashActivity.cantidad.get(i);
            } else {
                if (SplashActivity.nameTratamiento.get(i).equals("Control ortopedia")) {
                    controles = SplashActivity.cantidad.get(i);
                }
            }
        }

        if(controles.equals("0") || controles.equals(""))
        {
            // Both adapters are given the child fragment manager, so their page fragments are
            // managed under this fragment.
            PagerAdapterHome2 pagerAdapterHome1 = new PagerAdapterHome2(factor,width,height, getChildFragmentManager(), 5);
            home1.setAdapter(pagerAdapterHome1);

            // A non-null yes argument opens the pager on page 1 with its dot marked; otherwise it
            // opens on page 0.
            if(yes!=null)
            {
                createDots(1);
                home1.setCurrentItem(1);
            }
            else{
                createDots(0);
                home1.setCurrentItem(0);
            }

            // Keeps the dots in step with manual swipes, redrawing them for whichever page becomes
            // selected.
            home1.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {

                    createDots(position);
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        }
        else{
            PagerAdapterHome1 pagerAdapterHome1 = new PagerAdapterHome1(factor,width,height, getChildFragmentManager(), 5);
            //Se asigna el adapter al ViewPager
            home1.setAdapter(pagerAdapterHome1);

            if(yes != null)
            {
                createDots(1);
                home1.setCurrentItem(1);
            }
            else{
                createDots(0);
                home1.setCurrentItem(0);
            }
            home1.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {

                    createDots(position);
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });

        }



        // Auto-advances the pager every 5000 ms for up to 1,100,000 ms, about 18 min. The very
        // first tick only sets m and leaves the page in place; every later tick moves on. In 2-dot
        // mode the pages alternate 0, 1, 0; in 3-dot mode they cycle 0, 1, 2, 0. Starting from
        // page 1 with m at 0, the first tick stays on page 1, and the second goes to page 0 with
        // two pages or page 2 with three.
        pagerTimer = new CountDownTimer(1100000, 5000) {


            public void onTick(long millisUntilFinished) {

                if(getContext()==null)
                {

                }
                else{
                    // The control count is recomputed on every tick, so the cycle follows the
                    // current SplashActivity data rather than the value used when the adapter was
                    // chosen.
                    String controles = "";
                    for(int i=0;i<SplashActivity.nameTratamiento.size();i++) {
                        if (SplashActivity.nameTratamiento.get(i).equals("Control de ortodoncia")) {
                            controles = SplashActivity.cantidad.get(i);
                        } else {
                            if (SplashActivity.nameTratamiento.get(i).equals("Control ortopedia")) {
                                controles = SplashActivity.cantidad.get(i);
                            }
                        }
                    }
                    if(controles.equals("0") || controles.equals(""))
                    {
                        if(home1.getCurrentItem()==0 && m==0)
                        {
                            home1.setCurrentItem(0);
                            createDots(0);
                            m++;
                        }
                        else{
                            if(home1.getCurrentItem()==0 && m!=0)
                            {
                                home1.setCurrentItem(1);
                                createDots(1);
                            }
                            else{
                                if(home1.getCurrentItem()==1 && m==0)
                                {
                                    home1.setCurrentItem(1);
                                    createDots(1);
                                    m++;
                                }
                                else{
                                    if(home1.getCurrentItem()==1 && m!=0)
                                    {
                                        home1.setCurrentItem(0);
                                        createDots(0);
                                    }
                                }
                            }
                        }
                    }
                    else{
                        if(home1.getCurrentItem()==0 && m==0)
                        {
                            home1.setCurrentItem(0);
                            createDots(0);
                            m++;
                        }
                        else{
                            if(home1.getCurrentItem()==0 && m!=0)
                            {
                                home1.setCurrentItem(1);
                                createDots(1);
                            }
                            else{
                                if(home1.getCurrentItem()==1 && m==0)
                                {
                                    home1.setCurrentItem(1);
                                    createDots(1);
                                    m++;
                                }
                                else{
                                    if(home1.getCurrentItem()==1 && m!=0)
                                    {
                                        home1.setCurrentItem(2);
                                        createDots(2);
                                    }
                                    else{
                                        if(home1.getCurrentItem()==2 && m==0)
                                        {
                                            home1.setCurrentItem(2);
                                            createDots(2);
                                            m++;
                                        } else{
                                            if(home1.getCurrentItem()==2 && m!=0)
                                            {
                                                home1.setCurrentItem(0);
                                                createDots(0);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }

            public void onFinish() {
            }
        }.start();





        // The linear blocks set below alternate 70/508 rows and 2/508 dividers, which are 148 px
        // and 4 px at width 1080 and factor 1.
        linear1 = (LinearLayout)view.findViewById(R.id.linear1);
        linear2 = (LinearLayout)view.findViewById(R.id.linear2);
        linear3 = (LinearLayout)view.findViewById(R.id.linear3);
        linear4 = (LinearLayout)view.findViewById(R.id.linear4);
        linear5 = (LinearLayout)view.findViewById(R.id.linear5);
        linear9 = (LinearLayout)view.findViewById(R.id.linear9);
        linear10 = (LinearLayout)view.findViewById(R.id.linear10);
        linear11 = (LinearLayout)view.findViewById(R.id.linear11);
        linear12 = (LinearLayout)view.findViewById(R.id.linear12);
        linear13 = (LinearLayout)view.findViewById(R.id.linear13);
        linear14 = (LinearLayout)view.findViewById(R.id.linear14);
        linear15 = (LinearLayout)view.findViewById(R.id.linear15);




        ViewGroup.LayoutParams paramsLinear1 = linear1.getLayoutParams();
        paramsLinear1.height = (int) ((width*factor)*32/508);
        linear1.setLayoutParams(paramsLinear1);

        ViewGroup.LayoutParams paramsLinear2 = linear2.getLayoutParams();
        paramsLinear2.height = (int) ((width*factor)*70/508);
        linear2.setLayoutParams(paramsLinear2);

        ViewGroup.LayoutParams paramsLinear3 = linear3.getLayoutParams();
        paramsLinear3.height = (int) ((width*factor)*35/508);
        linear3.setLayoutParams(paramsLinear3);

        ViewGroup.LayoutParams paramsLinear4 = linear4.getLayoutParams();
        paramsLinear4.height = (int) ((width*factor)*70/508);
        linear4.setLayoutParams(paramsLinear4);

        ViewGroup.LayoutParams paramsLinear5 = linear5.getLayoutParams();
        paramsLinear5.height = (int) ((width*factor)*2/508);
        linear5.setLayoutParams(paramsLinear5);

        ViewGroup.LayoutParams paramsLinear9 = linear9.getLayoutParams();
        paramsLinear9.height = (int) ((width*factor)*2/508);
        linear9.setLayoutParams(paramsLinear9);

        ViewGroup.LayoutParams paramsLinear10 = linear10.getLayoutParams();
        paramsLinear10.height = (int) ((width*factor)*70/508);
        linear10.setLayoutParams(paramsLinear10);

        ViewGroup.LayoutParams paramsLinear11 = linear11.getLayoutParams();
        paramsLinear11.height = (int) ((width*factor)*2/508);
        linear11.setLayoutParams(paramsLinear11);

        ViewGroup.LayoutParams paramsLinear12 = linear12.getLayoutParams();
        paramsLinear12.height = (int) ((width*factor)*70/508);
        linear12.setLayoutParams(paramsLinear12);

        ViewGroup.LayoutParams paramsLinear13 = linear13.getLayoutParams();
        paramsLinear13.height = (int) ((width*factor)*2/508);
        linear13.setLayoutParams(paramsLinear13);

        ViewGroup.LayoutParams paramsLinear14 = linear14.getLayoutParams();
        paramsLinear14.height = (int) ((width*factor)*70/508);
        linear14.setLayoutParams(paramsLinear14);

        ViewGroup.LayoutParams paramsLinear15 = linear15.getLayoutParams();
        paramsLinear15.height = (int) ((width*factor)*2/508);
        linear15.setLayoutParams(paramsLinear15);

        // Title bar height is 74/508, which is 157 px at width 1080 and factor 1.
        titleFragmentHome = (LinearLayout)view.findViewById(R.id.titleFragmentHome);
        ViewGroup.LayoutParams paramsTitleLinearHome = titleFragmentHome.getLayoutParams();
        paramsTitleLinearHome.height = (int) ((width*factor)*74/508);
        titleFragmentHome.setLayoutParams(paramsTitleLinearHome);


        // Drawer panel width is 380/508 of the scaled width, which is 807 px at width 1080 and
        // factor 1.
        navigation = (NavigationView)view.findViewById(R.id.naviagation);

        ViewGroup.LayoutParams paramsNavigation = navigation.getLayoutParams();
        paramsNavigation.width = (int) ((width*factor)*380/508);

        navigation.setLayoutParams(paramsNavigation);



        drawerLayout = (DrawerLayout) view.findViewById(R.id.drawer);
        // showDrawer is a static field on TokenActivity. Setting it to 1 here stops later views
        // from opening the drawer automatically until other code sets it back to 0.
        if(TokenActivity.showDrawer==0)
        {
            drawerLayout.openDrawer(Gravity.START);
            TokenActivity.showDrawer=1;
        }

        hamburguer = (ImageView)view.findViewById(R.id.hamburguer);

        hamburguer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Toggles the start-edge drawer, opening it when closed and closing it when open.
                if (!drawerLayout.isDrawerOpen(Gravity.START)) {
                    drawerLayout.openDrawer(Gravity.START);
                } else {
                    drawerLayout.closeDrawer(Gravity.START);
                }
            }
        });




        int  j;
        for (j = 0; j < SplashActivity.nameInicio.size(); j++) {
            if (SplashActivity.nameInicio.get(j).equals("45 Grados")) {
                break;
            }
        }


        // fotoInicio gets the same image choice as fotoPerfil, reusing positionPhoto4 from the
        // earlier lookup.
        fotoInicio = (ImageView)view.findViewById(R.id.photoInicio);

        if(SplashActivity.perfil.equals("si"))
        {
            GlideApp.with(this)
                    .load(SplashActivity.urlPerfil)
                    .apply(RequestOptions.circleCropTransform())
                    .into(fotoInicio);
        }
        else{
            if(SplashActivity.fotosInicio.size()==0 || positionPhoto4==-1){

            }
            else{
                GlideApp.with(this)
                        .load(SplashActivity.fotosInicio.get(positionPhoto4))
                        .apply(RequestOptions.circleCropTransform())
                        .into(fotoInicio);
            }
        }





        // Both values default to "" when not stored. That leaves the name blank and the history
        // line reading just "H.C.  ".
        String nameClienteDataBase = preferences.getString("nameCliente","");
        String historiaDatabase = preferences.getString("historia","");



        namePefil = (TextView)view.findViewById(R.id.name);
        namePefil.setTextSize(TypedValue.COMPLEX_UNIT_PX,(int)((width*factor)*24/508));
        namePefil.setText(nameClienteDataBase);

        historia = (TextView)view.findViewById(R.id.historia);
        historia.setTextSize(TypedValue.COMPLEX_UNIT_PX,(int)((width*factor)*24/508));
        historia.setText("H.C.  "+historiaDatabase);


        text1 = (TextView)view.findViewById(R.id.text1);
        text4 = (TextView)view.findViewById(R.id.text4);
        text5 = (TextView)view.findViewById(R.id.text5);
        text6 = (TextView)view.findViewById(R.id.text6);


        text1.setTextSize(TypedValue.COMPLEX_UNIT_PX,(int)((width*factor)*22/508));
        text4.setTextSize(TypedValue.COMPLEX_UNIT_PX,(int)((width*factor)*22/508));
        text5.setTextSize(TypedValue.COMPLEX_UNIT_PX,(int)((width*factor)*22/508));
        text6.setTextSize(TypedValue.COMPLEX_UNIT_PX,(int)((width*factor)*22/508));


        titleTextHome = (TextView)view.findViewById(R.id.titleTextHome);
        titleTextHome.setTextSize(TypedValue.COMPLEX_UNIT_PX,(int)((width*factor)*28/508));




        // Menu entries: text1, text4 and text5 open their screens with a right-slide transition,
        // while text2 opens NotificacionesActivity with the default transition.
        text1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent toEditPerfil = new Intent(getActivity(),EditarPerfilActivity.class);
                getActivity().startActivity(toEditPerfil);
                getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            }
        });
        text2 = (TextView)view.findViewById(R.id.text2);
        text2.setTextSize(TypedValue.COMPLEX_UNIT_PX,(int)((width*factor)*22/508));
        text2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().startActivity(new Intent(getActivity(),NotificacionesActivity.class));
            }
        });
        text4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent toEditPerfil = new Intent(getActivity(),PreguntasActivity.class);
                getActivity().startActivity(toEditPerfil);
                getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            }
        });
        text5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent toEditPerfil = new Intent(getActivity(),CondicionesActivity.class);
                getActivity().startActivity(toEditPerfil);
                getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            }
        });
        text6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // initialMode is saved as "token" before signing out, whatever the result of the
                // sign-out.
                final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
                SharedPreferences.Editor editor = preferences.edit();
                editor.putString("initialMode","token");
                editor.apply();



                String inicioSession = preferences.getString("inicioSession","");
                // With inicioSession "g", sign-out goes through MainActivity.googleApiClient,
                // which must already be set. Navigation happens only if that sign-out succeeds, so
                // on failure the user stays on this screen. Any other value logs out through
                // Facebook's LoginManager and navigates at once.
                if(inicioSession.equals("g"))
                {
                    Auth.GoogleSignInApi.signOut(MainActivity.googleApiClient).setResultCallback(
                            new ResultCallback<Status>() {
                                @Override
                                public void onResult(@NonNull Status status) {
                                    if(status.isSuccess())
                                    {

                                        // Clearing the task leaves TokenActivity as the only
                                        // activity, so Back cannot reach the screens that were
                                        // open before.
                                        Intent goFromGmailToMain = new Intent(getActivity(),TokenActivity.class);
                                        goFromGmailToMain.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                        startActivity(goFromGmailToMain);
                                    }
                                }
                            });
                }
                else{
                    LoginManager.getInstance().logOut();
                    Intent goFromGmailToMain = new Intent(getActivity(),TokenActivity.class);
                    goFromGmailToMain.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(goFromGmailToMain);
                }



            }
        });

        // Only the case with both totals at or below zero changes anything here. With no treatment
        // rows, every balance panel is hidden; otherwise only the debt panel and its spacer stay
        // visible.
        if (totalAPagarOrtodoncia > 0) {

        } else {
            if (totalAPagar > 0) {

            } else {
                if (presupuesto.equals("no")) {
                    cuentasActivo.setVisibility(View.GONE);
                    fifthSpace.setVisibility(View.GONE);
                    sixthSpace.setVisibility(View.GONE);
                    cuentasActivo2.setVisibility(View.GONE);
                    cuentas.setVisibility(View.GONE);
                    linearTitle3.setVisibility(View.GONE);
                    cuentasDeuda.setVisibility(View.GONE);
                    ochoSpace.setVisibility(View.GONE);
                } else {
                    if (presupuesto.equals("si")) {
                        cuentasActivo.setVisibility(View.GONE);
                        fifthSpace.setVisibility(View.GONE);
                        sixthSpace.setVisibility(View.GONE);
                        cuentasActivo2.setVisibility(View.GONE);
                        cuentas.setVisibility(View.GONE);
                        linearTitle3.setVisibility(View.GONE);
                        cuentasDeuda.setVisibility(View.VISIBLE);
                        ochoSpace.setVisibility(View.VISIBLE);
                    }

                }
            }
        }


        // Final visibility table. Both totals above 0 show cuentasActivo, cuentas and fifthSpace.
        // Only the activo "Si" total above 0 shows cuentasActivo2 with sixthSpace. Only the activo
        // "No" total above 0 shows cuentas. Neither total above 0 shows cuentasDeuda with
        // ochoSpace when treatments exist, and nothing when there are none. linearTitle3 is
        // visible exactly when some total is above 0.
        if (totalAPagarOrtodoncia > 0) {
            if (totalAPagar > 0) {
                cuentasActivo.setVisibility(View.VISIBLE);
                fifthSpace.setVisibility(View.VISIBLE);
                cuentas.setVisibility(View.VISIBLE);
                linearTitle3.setVisibility(View.VISIBLE);
                sixthSpace.setVisibility(View.GONE);
                cuentasActivo2.setVisibility(View.GONE);
                cuentasDeuda.setVisibility(View.GONE);
                ochoSpace.setVisibility(View.GONE);
            } else {
                cuentasActivo.setVisibility(View.GONE);
                fifthSpace.setVisibility(View.GONE);
                cuentas.setVisibility(View.GONE);
                linearTitle3.setVisibility(View.VISIBLE);
                sixthSpace.setVisibility(View.VISIBLE);
                cuentasActivo2.setVisibility(View.VISIBLE);
                cuentasDeuda.setVisibility(View.GONE);
                ochoSpace.setVisibility(View.GONE);
            }

        } else {
            if (totalAPagar > 0) {
                cuentasActivo.setVisibility(View.GONE);
                fifthSpace.setVisibility(View.GONE);
                cuentas.setVisibility(View.VISIBLE);
                linearTitle3.setVisibility(View.VISIBLE);
                sixthSpace.setVisibility(View.GONE);
                cuentasActivo2.setVisibility(View.GONE);
                cuentasDeuda.setVisibility(View.GONE);
                ochoSpace.setVisibility(View.GONE);
            } else {
                if (presupuesto.equals("no")) {
                    cuentasActivo.setVisibility(View.GONE);
                    fifthSpace.setVisibility(View.GONE);
                    sixthSpace.setVisibility(View.GONE);
                    cuentasActivo2.setVisibility(View.GONE);
                    cuentas.setVisibility(View.GONE);
                    linearTitle3.setVisibility(View.GONE);
                    cuentasDeuda.setVisibility(View.GONE);
                    ochoSpace.setVisibility(View.GONE);
                } else {
                    if (presupuesto.equals("si")) {
                        cuentasActivo.setVisibility(View.GONE);
                        fifthSpace.setVisibility(View.GONE);
                        sixthSpace.setVisibility(View.GONE);
                        cuentasActivo2.setVisibility(View.GONE);
                        cuentas.setVisibility(View.GONE);
                        linearTitle3.setVisibility(View.GONE);
                        cuentasDeuda.setVisibility(View.VISIBLE);
                        ochoSpace.setVisibility(View.VISIBLE);
                    }
                }
            }

        }






        /////////////////////////////////////////////FOTO PERFIL //////////////////////////////////////////////////////////////////////////////////


        // Creating the Bottomsheetdialog

        bottomSheetDialog = new BottomSheetDialog(getContext());


        // Bottom sheet content for the profile photo: the first row picks a gallery image, and the
        // second returns to the start photo.
        View bottomSheetView = getLayoutInflater().inflate(R.layout.bottom_perfil, null);

        LinearLayout linearBottomPerfil,linearBottomPerfil2;

        linearBottomPerfil = (LinearLayout) bottomSheetView.findViewById(R.id.linearBottomPerfil);
        linearBottomPerfil2 = (LinearLayout) bottomSheetView.findViewById(R.id.linearBottomPerfil2);

        TextView selectPhoto,defaultPhoto;

        selectPhoto = (TextView) bottomSheetView.findViewById(R.id.selectPhoto);
        defaultPhoto = (TextView) bottomSheetView.findViewById(R.id.defaultPhoto);

        // The sheet's rows and text scale like the rest of the screen, with 60/508 row height and
        // 26/508 text size.
        ViewGroup.LayoutParams linearBottom = linearBottomPerfil.getLayoutParams();
        linearBottom.height = (int) ((width*factor)*60/508);
        linearBottomPerfil.setLayoutParams(linearBottom);

        ViewGroup.LayoutParams linearBottom2 = linearBottomPerfil2.getLayoutParams();
        linearBottom2.height = (int) ((width*factor)*60/508);
        linearBottomPerfil2.setLayoutParams(linearBottom2);

        selectPhoto.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ((width * factor) * 26 / 508));
        defaultPhoto.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ((width * factor) * 26 / 508));

        // Set the Layout View to the BottomSheetDialog.
        bottomSheetDialog.setContentView(bottomSheetView);

        // Only fotoPerfil opens the sheet; fotoInicio shows the same image but gets no click
        // handler here.
        fotoPerfil.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomSheetDialog.show();
            }
        });


        linearBottomPerfil.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // ACTION_PICK on external images returns the chosen content URI to
                // onActivityResult; 1818 is the request code checked there.
                Intent toGallery = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(toGallery,1818);
            }
        });

        linearBottomPerfil2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Resetting applies only when a custom photo is in use. Otherwise a toast says the
                // clinic photo is already shown, and no request is sent.
                if(SplashActivity.perfil.equals("si"))
                {
                    // POST to fotodefault.php. The reply must be a JSON array whose first object
                    // has a "code" field. On "success", the sheet is dismissed, perfil is set to
                    // "no" and both images reload from the "45 Grados" start photo. Any other code
                    // shows a toast and leaves perfil unchanged. A reply that fails to parse shows
                    // the exception text in a toast.
                    StringRequest jsonArrayRequest9 = new StringRequest(Request.Method.POST, Config.server+"fotodefault.php",
                            new Response.Listener<String>() {
                                @Override
                                public void onResponse(String response) {


                                    try {
                                        JSONArray jsonArray = new JSONArray(response);
                                        JSONObject obj = jsonArray.getJSONObject(0);

                                        String code = obj.getString("code");

                                        if (code.equals("success")) {

                                            bottomSheetDialog.dismiss();
                                            SplashActivity.perfil ="no";

                                            // Repeats the "45 Grados" lookup against the current
                                            // lists. With no match, perfil is still set to "no",
                                            // but both views keep the custom image they already
                                            // show.
                                            int j,positionPhoto4=0;
                                            for (j = 0; j < SplashActivity.nameInicio.size(); j++) {
                                                if (SplashActivity.nameInicio.get(j).equals("45 Grados")) {
                                                    positionPhoto4=j;
                                                    break;
                                                }
                                                positionPhoto4=-1;
                                            }

                                            if(SplashActivity.fotosInicio.size()==0 || positionPhoto4==-1){

                                            }
                                            else{
                                                GlideApp.with(HomeFragment.this)
                                                        .load(SplashActivity.fotosInicio.get(positionPhoto4))
                                                        .apply(RequestOptions.circleCropTransform())
                                                        .into(fotoPerfil);

                                                GlideApp.with(HomeFragment.this)
                                                        .load(SplashActivity.fotosInicio.get(positionPhoto4))
                                                        .apply(RequestOptions.circleCropTransform())
                                                        .into(fotoInicio);
                                            }


                                        } else {

                                            Toast.makeText(getActivity(), "En estos momentos no puede subir una foto", Toast.LENGTH_SHORT).show();
                                        }


                                    } catch (JSONException e) {
                                        Toast.makeText(getActivity(), e.toString(), Toast.LENGTH_LONG).show();
                                    }
                                }

                            },
                            new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError error) {


                                    // Errors map to toasts by Volley error type, and server errors
                                    // and unrecognised errors share one message. No state changes
                                    // on error, so the user can simply try again.
                                    if (error instanceof NoConnectionError) {
                                        Toast.makeText(getActivity(), "No cuenta con conexión a Internet", Toast.LENGTH_SHORT).show();
                                    } else if (error instanceof TimeoutError) {
                                        Toast.makeText(getActivity(), "Tu conexión a Internet esta lenta ", Toast.LENGTH_SHORT).show();
                                    } else if (error instanceof ServerError) {
                                        Toast.makeText(getActivity(), "Lo siento , intente conectarse en unas horas", Toast.LENGTH_SHORT).show();
                                    } else {
                                        Toast.makeText(getActivity(), "Lo siento , intente conectarse en unas horas", Toast.LENGTH_SHORT).show();
                                    }


                                }
                            }

                    ) {
                        // Volley calls getParams when it builds the form body, so idCliente is
                        // read from preferences at send time. A missing id is sent as an empty
                        // string.
                        @Override
                        protected Map<String, String> getParams() throws AuthFailureError {

                            Map<String, String> params = new HashMap<String, String>();


                            params.put("fotoPerfil", "No");

                            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());

                            params.put("clienteId", preferences.getString("idCliente", ""));


                            return params;
                        }
                    };

                    MySingletonCronograma.getMyInstance(getActivity()).addToRequestQueu(jsonArrayRequest9);
                }
                else{
                    Toast.makeText(getActivity(), "Ya esta usando la foto de la Clínica", Toast.LENGTH_SHORT).show();
                }

            }
        });

        return view;

    }

    /**
     * Cancels both timers when the view is torn down, so their ticks stop scrolling recyclerView2
     * and moving home1. New timers are created along with the next view in onCreateView.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        promocionesTimer.cancel();
        pagerTimer.cancel();
    }





    /**
     * Handles the gallery pick started with request code 1818. It reads the EXIF orientation,
     * decodes the image, rotates and scales it, JPEG-encodes it at quality 100, Base64-encodes the
     * bytes and posts them to fotoperfil.php with the client id. On a "success" reply, it stores
     * the returned URL in SplashActivity.urlPerfil, sets perfil to "si" and reloads both profile
     * views. Any other result code or request code only shows a "no photo chosen" toast. Decoding
     * failures stop early with a toast and send nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);


        // Captured once so the network callbacks below, which run later, reuse this reference
        // instead of calling getActivity() again.
        Activity activity = getActivity();

        if (resultCode == Activity.RESULT_OK && requestCode == 1818) {

            // With RESULT_OK, the pick intent is expected to carry the image URI as its data.
            imageUri = data.getData();

            Matrix matrix = new Matrix();

            // This step uses the InputStream constructor of android.media.ExifInterface, available
            // from API 24. On older devices the matrix stays identity, and the image is sent
            // without orientation correction.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){

                InputStream in = null;
                try {


                    in = activity.getContentResolver().openInputStream(imageUri);
                    ExifInterface exifInterface = new ExifInterface(in);

                    int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,ExifInterface.ORIENTATION_NORMAL);

                    // Each orientation maps to the transform that shows the image upright. Flips
                    // combine a rotation with a horizontal mirror: 180 degrees plus a mirror
                    // equals a vertical flip, and 90 or -90 degrees plus a mirror give transpose
                    // and transverse.
                    switch (orientation) {

                        case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
                            matrix.setScale(-1.0f, 1.0f);
                            break;

                        case ExifInterface.ORIENTATION_ROTATE_180:
                            matrix.setRotate(180.0f);
                            break;
                        case ExifInterface.ORIENTATION_FLIP_VERTICAL:
                            matrix.setRotate(180.0f);
                            matrix.postScale(-1.0f, 1.0f);
                            break;
                        case ExifInterface.ORIENTATION_TRANSPOSE:
                            matrix.setRotate(90.0f);
                            matrix.postScale(-1.0f, 1.0f);
                            break;
                        case ExifInterface.ORIENTATION_ROTATE_90:
                            matrix.setRotate(90.0f);
                            break;
                        case ExifInterface.ORIENTATION_TRANSVERSE:
                            matrix.setRotate(-90.0f);
                            matrix.postScale(-1.0f, 1.0f);
                            break;
                        case ExifInterface.ORIENTATION_ROTATE_270:
                            matrix.setRotate(-90.0f);
                            break;
                        default:
                            matrix.setRotate(0);
                            break;
                    }
                } catch (IOException e) {
                } finally {
                    // The stream is closed whether or not reading succeeded. An unreadable stream
                    // leaves the matrix as it was, and the upload continues without orientation
                    // correction.
                    if (in !=null){
                        try {
                            in.close();
                        } catch (IOException e) {
                        }
                    }

                }

            }


            // Decodes the full-size image. An OutOfMemoryError from a large photo is caught
            // alongside IOException and ends the handler with a toast.
            try {

                // Getting the Bitmap from Gallery
                bitmapPerfil = MediaStore.Images.Media.getBitmap(activity.getContentResolver(), imageUri);




            }catch(OutOfMemoryError | IOException e) {

                Toast.makeText(activity, "En estos momentos no puede cargar una foto.", Toast.LENGTH_LONG).show();
                return;
            }

            int h = 0,w=0;
            // A null bitmap shows up here as a NullPointerException and ends the handler with a
            // "choose another photo" toast.
            try {
                w = bitmapPerfil.getWidth();

                h = bitmapPerfil.getHeight();
            }catch (NullPointerException e)
            {
                Toast.makeText(getActivity(), "Elija otro tipo de foto.", Toast.LENGTH_LONG).show();
                return;
            }


            // The shrink factor depends on the decoded size. Above 10,000,000 bytes the image is
            // scaled to a tenth, otherwise to a fifth. A 4000x3000 ARGB_8888 bitmap uses
            // 48,000,000 bytes and becomes 400x300; a 1600x1200 one uses 7,680,000 bytes and
            // becomes 320x240. postScale is applied after any EXIF rotation already in the matrix.
            if(bitmapPerfil.getByteCount()>10000000)
            {
                matrix.postScale(0.1f, 0.1f);
            }
            else{
                matrix.postScale(0.2f, 0.2f);
            }

            // Applies rotation and scale in one pass over the whole source, and filter true
            // smooths the downscaled pixels.
            final Bitmap resizedBitmap = Bitmap.createBitmap(bitmapPerfil, 0, 0, w, h, matrix, true);


            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            // Quality 100 is the highest JPEG quality setting, so only the reduced dimensions keep
            // the payload small.
            resizedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);

            byte[] imgbytes = byteArrayOutputStream.toByteArray();

            // Base64.DEFAULT wraps the output with line breaks every 76 characters, and that text
            // is what the server receives.
            final String imagenPerfil = Base64.encodeToString(imgbytes, Base64.DEFAULT);

            // POST to fotoperfil.php, expecting the same reply shape as the reset call: a JSON
            // array whose first object has "code", plus "url" on success. On success the returned
            // URL becomes the image for both profile views, and perfil becomes "si", which enables
            // the reset option.
            StringRequest jsonArrayRequest9 = new StringRequest(Request.Method.POST, Config.server+"fotoperfil.php",
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {


                            try {
                                JSONArray jsonArray = new JSONArray(response);
                                JSONObject obj = jsonArray.getJSONObject(0);

                                String code = obj.getString("code");

                                if (code.equals("success")) {


                                    bottomSheetDialog.dismiss();
                                    // Stored in static SplashActivity fields, so the next
                                    // onCreateView loads the new photo instead of the start photo.
                                    SplashActivity.perfil ="si";

                                    SplashActivity.urlPerfil = obj.getString("url");

                                    // Glide is tied to the captured activity here, not to the
                                    // fragment.
                                    GlideApp.with(activity)
                                            .load(SplashActivity.urlPerfil)
                                            .apply(RequestOptions.circleCropTransform())
                                            .into(fotoPerfil);

                                    GlideApp.with(activity)
                                            .load(SplashActivity.urlPerfil)
                                            .apply(RequestOptions.circleCropTransform())
                                            .into(fotoInicio);

                                } else {

                                    Toast.makeText(activity, "En estos momentos no puede subir una foto", Toast.LENGTH_SHORT).show();
                                }


                            } catch (JSONException e) {
                                Toast.makeText(activity, e.toString(), Toast.LENGTH_LONG).show();
                            }
                        }

                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {


                            if (error instanceof NoConnectionError) {
                                Toast.makeText(activity, "No cuenta con conexion a Internet", Toast.LENGTH_SHORT).show();
                            } else if (error instanceof TimeoutError) {
                                Toast.makeText(activity, "Tu conexi\u00F3n a Internet esta lenta ", Toast.LENGTH_SHORT).show();
                            } else if (error instanceof ServerError) {
                                Toast.makeText(activity, "Lo siento , intente conectarse en unas horas", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(activity, "Lo siento , intente conectarse en unas horas", Toast.LENGTH_SHORT).show();
                            }


                        }
                    }

            ) {
                // The Base64 text goes in the urlImage field, together with idCliente read from
                // preferences when Volley builds the body.
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {

                    Map<String, String> params = new HashMap<String, String>();


                    params.put("urlImage", imagenPerfil);

                    SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);

                    params.put("clienteId", preferences.getString("idCliente", ""));


                    return params;
                }
            };

            MySingletonCronograma.getMyInstance(getActivity()).addToRequestQueu(jsonArrayRequest9);
        }
            else{
            // Reached for a cancelled pick, and also for any other request code delivered to this
            // fragment.
            Toast.makeText(activity, "No ha elegido ninguna foto", Toast.LENGTH_LONG).show();
        }

    }



}
