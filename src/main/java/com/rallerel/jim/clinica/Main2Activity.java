/*
 * Shows the details of one upcoming appointment, chosen by the "position" extra, and offers to
 * move it or to pay for it. That position indexes the parallel appointment lists held statically
 * in SplashActivity: time, doctor, doctor id, treatment, treatment id and appointment id. The
 * price and the doctor's index are looked up in SplashActivity's treatment and doctor lists.
 * Moving sets MainActivity.modoCita to "Actualizar", fetches the doctor's weekly schedule and
 * opens CalendarDoctorActivity with it. Going back resets the mode to "Insertar". Paying opens
 * PagarActivity with the amount and a currency flag.
 */
package com.rallerel.jim.clinica;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Main2Activity extends AppCompatActivity {
    ImageView back,logo;
    TextView text1,text2,text3,text4,text5,text6,textView;
    LinearLayout linearLayout,button1,button2,firstSpace,secondSpace,thirdSpace,voucher;
    Button moverCita,pagar;
    /**
     * The appointment id of the last opened appointment is kept statically so other screens can
     * read it. It keeps that value after this activity closes.
     */
    static String currentCita;

    @Override
    public void onBackPressed() {
        // The shared booking mode is restored to insert. A move that was started and then
        // abandoned would otherwise leave later bookings running as updates.
        MainActivity.modoCita = "Insertar";
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2);

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        int heightPixels = metrics.heightPixels;
        int widthPixels = metrics.widthPixels;

        // The screen size is converted to dp here. The layout code multiplies the width back by
        // the same factor, so every size below is the real pixel width times n/508. For example,
        // 1080 px * 70 / 508 = 148.8, which the int cast truncates to 148 px for the header.
        double factorConvertion = metrics.densityDpi / 160.0;
        double pixels = heightPixels / factorConvertion;
        double pixelsWidht = widthPixels / factorConvertion;

        //recibiendo los datos
        String position = getIntent().getExtras().getString("position");
        // All extras are Strings and are parsed below. A missing or non-numeric month, week or
        // position makes Integer.parseInt throw.
        String day = getIntent().getExtras().getString("day");
        String month = getIntent().getExtras().getString("month");
        String year = getIntent().getExtras().getString("year");
        String week = getIntent().getExtras().getString("week");


        String nameMonth = "";
        String nameWeek = "";

        // Months are zero-based, so 0 is January and 11 is December. Any other value leaves the
        // name empty.
        switch (Integer.parseInt(month)){
            case 0:nameMonth = "Enero";break;
            case 1:nameMonth = "Febrero";break;
            case 2:nameMonth = "Marzo";break;
            case 3:nameMonth = "Abril";break;
            case 4:nameMonth = "Mayo";break;
            case 5:nameMonth = "Junio";break;
            case 6:nameMonth = "Julio";break;
            case 7:nameMonth = "Agosto";break;
            case 8:nameMonth = "Setiembre";break;
            case 9:nameMonth = "Octubre";break;
            case 10:nameMonth = "Noviembre";break;
            case 11:nameMonth = "Diciembre";break;
            default:
                break;
        }

        // Days are numbered 1 for Sunday through 7 for Saturday. Any value outside 1 to 7 leaves
        // the name empty.
        switch (Integer.parseInt(week)){
            case 1:nameWeek = "Dom";break;
            case 2:nameWeek = "Lunes";break;
            case 3:nameWeek = "Martes";break;
            case 4:nameWeek = "Miércoles";break;
            case 5:nameWeek = "Jueves";break;
            case 6:nameWeek = "Viernes";break;
            case 7:nameWeek = "Sábado";break;
            default:
                break;
        }

        //findViews
        back=(ImageView)findViewById(R.id.back);
        logo=(ImageView)findViewById(R.id.logo);

        //glide
        GlideApp.with(this)
                .load(R.drawable.logo_largo_colores_mitad)
                .into(logo);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


        //altura del header
        linearLayout = (LinearLayout) findViewById(R.id.titleLinearMain2);
        ViewGroup.LayoutParams paramsLinear3 = linearLayout.getLayoutParams();
        paramsLinear3.height = (int) (pixelsWidht * factorConvertion * 70 / 508);
        linearLayout.setLayoutParams(paramsLinear3);

        moverCita=(Button)findViewById(R.id.moverCita);
        pagar=(Button)findViewById(R.id.pagar);

        moverCita.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ((pixelsWidht*factorConvertion) * 24 / 508));
        pagar.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ((pixelsWidht*factorConvertion) * 24 / 508));

        //botones
        button1 = (LinearLayout) findViewById(R.id.button1);
        ViewGroup.LayoutParams paramsLinear101 = button1.getLayoutParams();
        paramsLinear101.height = (int) (pixelsWidht * factorConvertion * 63 / 508);
        button1.setLayoutParams(paramsLinear101);
        //botones
        button2 = (LinearLayout) findViewById(R.id.button2);
        ViewGroup.LayoutParams paramsLinear102 = button2.getLayoutParams();
        paramsLinear102.height = (int) (pixelsWidht * factorConvertion * 63 / 508);
        button2.setLayoutParams(paramsLinear102);



        textView = (TextView) findViewById(R.id.textView);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ((pixelsWidht*factorConvertion) * 30 / 508));

        text1=(TextView)findViewById(R.id.text1);
        text1.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ((pixelsWidht*factorConvertion) * 22 / 508));

        text2=(TextView)findViewById(R.id.text2);
        text2.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ((pixelsWidht*factorConvertion) * 34 / 508));

        text3=(TextView)findViewById(R.id.text3);
        text3.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ((pixelsWidht*factorConvertion) * 22 / 508));

        text4=(TextView)findViewById(R.id.text4);

        //determinando si es am o pm
        String exact = "";
        // The stored time is split at index 6. The suffix from index 6 is compared with "AM", and
        // the first six characters are kept with a lowercase am or pm. For example, "09:30 AM"
        // gives "09:30 am". Any suffix other than exactly "AM" is shown as pm.
        if(SplashActivity.proximaHora.get(Integer.parseInt(position)).substring(6).equals("AM")){

            exact = SplashActivity.proximaHora.get(Integer.parseInt(position)).substring(0,6) + "am";

        }else{

            exact = SplashActivity.proximaHora.get(Integer.parseInt(position)).substring(0,6) + "pm";

        }

        text4.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ((pixelsWidht*factorConvertion) * 25 / 508));
        text4.setText(nameWeek + " " + day + " de " + nameMonth + ", " + exact);


        text5=(TextView)findViewById(R.id.text5);
        text5.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ((pixelsWidht*factorConvertion) * 22 / 508));


        text6=(TextView)findViewById(R.id.text6);
        text6.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ((pixelsWidht*factorConvertion) * 25 / 508));


        text6.setText(SplashActivity.proximoDoctor.get(Integer.parseInt(position)));

        //altura del firstSpace, secondSpace, thirdSpace, voucher
        firstSpace=(LinearLayout)findViewById(R.id.firstSpace);
        ViewGroup.LayoutParams paramsLinear4 = firstSpace.getLayoutParams();
        paramsLinear4.height = (int) (pixelsWidht * factorConvertion * 25 / 508);
        firstSpace.setLayoutParams(paramsLinear4);

        secondSpace=(LinearLayout)findViewById(R.id.secondSpace);
        ViewGroup.LayoutParams paramsLinear44 = secondSpace.getLayoutParams();
        paramsLinear44.height = (int) (pixelsWidht * factorConvertion * 25 / 508);
        secondSpace.setLayoutParams(paramsLinear44);

        thirdSpace=(LinearLayout)findViewById(R.id.thirdSpace);
        ViewGroup.LayoutParams paramsLinear66 = thirdSpace.getLayoutParams();
        paramsLinear66.height = (int) (pixelsWidht * factorConvertion * 25 / 508);
        thirdSpace.setLayoutParams(paramsLinear66);

        voucher = (LinearLayout) findViewById(R.id.voucher);
        ViewGroup.LayoutParams paramsLinear5 = voucher.getLayoutParams();
        // The voucher block takes 415 of the 508 width units. On a 1080 px screen that is about
        // 882 px tall.
        paramsLinear5.height = (int) (pixelsWidht * factorConvertion * 415 / 508);
        voucher.setLayoutParams(paramsLinear5);


        //capturando el doctor y tratamiento
        final ArrayList<String> daysDoctor = new ArrayList<>();
        // The same position is used in every SplashActivity appointment list, so those lists must
        // stay aligned index by index.
        final int currentDoctorId = Integer.parseInt(SplashActivity.proximoDoctorId.get(Integer.parseInt(position)));
        final  String tratamientoName = SplashActivity.proximoTratamiento.get(Integer.parseInt(position));
        final int currentTratamientoId = Integer.parseInt(SplashActivity.proximoTratamientoId.get(Integer.parseInt(position)));
        currentCita = SplashActivity.citaId.get(Integer.parseInt(position));

        text2.setText(SplashActivity.proximoTratamiento.get(Integer.parseInt(position)));

        //buscando el precio del tratamiento
        int positionTratamiento =-1;
        double precio=0;
        // Two treatment names are priced from fixed SplashActivity fields. They are marked with
        // the sentinel indexes -2 and -3, which the pay button later uses to choose the currency
        // flag.
        if(tratamientoName.equals("Consulta")){

            positionTratamiento = -2;
            precio = Double.parseDouble(SplashActivity.precio);

        }else if(tratamientoName.equals("Repegado bracket")){

            positionTratamiento = -3;
            precio = Double.parseDouble(SplashActivity.precio2);

        }else{


            // The search runs through the whole list, so if a name repeats, the last match wins.
            for(int i = 0;i < SplashActivity.nameTratamiento.size();i++){

                if(tratamientoName.equals(SplashActivity.nameTratamiento.get(i))){
                    positionTratamiento= i;
                }
            }

            // Each session's price is the total amount divided by the number of sessions, using
            // double division because the dividend is a double. For example, "300" over "4" gives
            // 75.0.
            precio = Double.parseDouble(SplashActivity.aPagar.get(positionTratamiento)) / Integer.parseInt(SplashActivity.cantidad.get(positionTratamiento));
        }

        // Anonymous listeners can only capture effectively final locals. positionTratamiento and
        // precio are reassigned above, so final copies are taken here.
        final int positionTratamientoFinal = positionTratamiento;
        final double precios = precio;




        // The doctor index defaults to 0 when no entry matches. Ids are compared as Strings
        // because the list holds text.
        int positionDoctor=0;


        for(int i = 0;i < SplashActivity.doctorId.size();i++){

            if(SplashActivity.doctorId.get(i).equals(""+currentDoctorId)){
                positionDoctor = i;
            }
        }
        final int positionDoctorFinal = positionDoctor;




        // The request is built once and queued again on every move click. It is a POST that sends
        // the doctor id in the query string and has no body.
        final JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(Request.Method.POST, Config.server+"horarios.php?doctorId=" + currentDoctorId, null,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {

                        // Clearing first stops a repeated click from appending a second copy of
                        // the schedule.
                        daysDoctor.clear();
                        // Each schedule object adds six strings, Monday through Saturday in that
                        // order, so N objects give 6N entries. A missing key throws and is
                        // swallowed. The values added before that key stay in the list, and the
                        // loop moves on to the next object.
                        for(int i=0; i<response.length();i++){

                            JSONObject obj = null;
                            try {
                                obj = response.getJSONObject(i);
                                daysDoctor.add(obj.getString("lunes"));
                                daysDoctor.add(obj.getString("martes"));
                                daysDoctor.add(obj.getString("miercoles"));
                                daysDoctor.add(obj.getString("jueves"));
                                daysDoctor.add(obj.getString("viernes"));
                                daysDoctor.add(obj.getString("sabado"));


                            } catch (JSONException e) {

                            }
                        }

                        // The doctor position and treatment id are sent as Strings, so the
                        // receiving screen has to parse them.
                        Intent toChooseTratamiento = new Intent(Main2Activity.this,CalendarDoctorActivity.class);
                        toChooseTratamiento.putStringArrayListExtra("days",daysDoctor);
                        toChooseTratamiento.putExtra("positionDoctor",""+positionDoctorFinal);
                        toChooseTratamiento.putExtra("tratamiento",tratamientoName);
                        toChooseTratamiento.putExtra("tratamientoId",""+currentTratamientoId);

                        startActivity(toChooseTratamiento);


                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Volley error subclasses are checked from most specific to least. No connection,
                // timeout and server errors each get their own message, and anything else gets a
                // generic one.
                if (error instanceof NoConnectionError) {

                    Toast.makeText(Main2Activity.this,"No cuenta con conexion a Internet",Toast.LENGTH_SHORT).show();
                } else if (error instanceof TimeoutError) {

                    Toast.makeText(Main2Activity.this,"Tu conexión a Internet esta lenta ",Toast.LENGTH_SHORT).show();
                } else if (error instanceof ServerError) {

                    Toast.makeText(Main2Activity.this,"Lo sentimos , intente conectarse en unas horas",Toast.LENGTH_SHORT).show();
                } else {

                    Toast.makeText(Main2Activity.this,"Lo siento , intente conectarse en unas horas",Toast.LENGTH_SHORT).show();
                }
            }
        });



        moverCita.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The mode is switched to update before the request is queued, so the calendar
                // screen sees it whenever the response arrives.
                MainActivity.modoCita = "Actualizar";


                MySingletonMoverCita.getMyInstance(Main2Activity.this).addToRequestQueu(jsonArrayRequest);

            }
        });



        pagar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                Intent toPagar  = new Intent(Main2Activity.this,PagarActivity.class);

                // The currency flag is "no" for the -2 case and "Si" for the -3 case. Otherwise it
                // is read from SplashActivity.activo at the matched treatment index.
                if(positionTratamientoFinal==-2){
                    toPagar.putExtra("moneda","no");
                }else if(positionTratamientoFinal==-3){
                    toPagar.putExtra("moneda","Si");
                }else{
                    toPagar.putExtra("moneda",SplashActivity.activo.get(positionTratamientoFinal));
                }

                // The amount is sent as the String form of a double, for example "75.0".
                toPagar.putExtra("amount",""+precios);
                toPagar.putExtra("tipo","cita");

                startActivity(toPagar);
                overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_right);

            }
        });

    }
}
