/*
 * Shows a summary of the appointment chosen on earlier screens and sends it to the server when the
 * confirm button is tapped. The choices arrive as string intent extras. The doctor is looked up by
 * index in SplashActivity's shared lists, the date gets a Spanish month name, and 24-hour times
 * become 12-hour AM/PM text. onCreate builds two Volley requests up front, one that inserts a new
 * appointment and one that updates Main2Activity.currentCita, and the button enqueues one of them
 * according to MainActivity.modoCita. Either success refreshes SplashActivity's static appointment
 * lists and opens ShowDateActivity.
 */
package com.rallerel.jim.clinica;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConfirmActivity extends AppCompatActivity {

    LinearLayout linearLayout;

    LinearLayout linear1;
    LinearLayout linear2;
    LinearLayout linear3;
    LinearLayout linear4;
    LinearLayout linear6;
    LinearLayout linear7;
    LinearLayout linear8;
    LinearLayout linear9;
    LinearLayout linear10;
    LinearLayout linear11;
    LinearLayout linear12;

    LinearLayout linear5;
    LinearLayout linear55;

    ImageView back;
    TextView text1;
    TextView text2;
    TextView text22;
    TextView text3;
    TextView text4;
    TextView text5;

    TextView textView;

    TextView button1;
    TextView button2;
    TextView button22;
    TextView button3;
    Button button4;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm);
        //adaptacion de pantalla
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int height = displayMetrics.heightPixels;
        int width = displayMetrics.widthPixels;
        // densityDpi / 160 gives the density factor, and pixelsWidht * factorConvertion below
        // undoes the division. Every size is therefore effectively the raw screen width times a
        // fixed value over 508.
        double factorConvertion = displayMetrics.densityDpi / 160.0;
        double pixelsHeight = height / factorConvertion;
        double pixelsWidht = width / factorConvertion;

        // getExtras must not be null, since it is dereferenced directly. Every value is read as a
        // String, and positionDoctor must parse as an int that is a valid index into
        // SplashActivity's doctor lists.
        String positionDoctor = getIntent().getExtras().getString("positionDoctor");
        String tratamiento = getIntent().getExtras().getString("tratamiento");
        String fecha = getIntent().getExtras().getString("fecha");
        String horario = getIntent().getExtras().getString("horario");
        String tratamientoId=getIntent().getExtras().getString("tratamientoId");
        String dayWeek=getIntent().getExtras().getString("dayWeek");
        String type=getIntent().getExtras().getString("type");


        back=(ImageView)findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });


        linearLayout = (LinearLayout) findViewById(R.id.titleLinearAskTratamiento);
        ViewGroup.LayoutParams paramsLinear3 = linearLayout.getLayoutParams();
        // Example: on a 720 px wide screen the title bar gets 720 * 70 / 508 = 99 px after the int
        // cast. The other rows and text sizes follow the same formula, each with its own value.
        paramsLinear3.height = (int) ((pixelsWidht * factorConvertion * 70) / 508);
        linearLayout.setLayoutParams(paramsLinear3);
        textView = (TextView) findViewById(R.id.textView);
        // Sizes are passed in COMPLEX_UNIT_PX because they are already raw pixels; the sp default
        // would scale them by density again.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (pixelsWidht * factorConvertion * 30 / 508));

        linear1 = (LinearLayout) findViewById(R.id.linear1);
        ViewGroup.LayoutParams paramsLinear4 = linear1.getLayoutParams();
        paramsLinear4.height = (int) ((pixelsWidht * factorConvertion * 105) / 508);
        linear1.setLayoutParams(paramsLinear4);

        linear2 = (LinearLayout) findViewById(R.id.linear2);
        ViewGroup.LayoutParams paramsLinear5 = linear2.getLayoutParams();
        paramsLinear5.height = (int) ((pixelsWidht * factorConvertion * 30) / 508);
        linear2.setLayoutParams(paramsLinear5);

        linear3 = (LinearLayout) findViewById(R.id.linear3);
        ViewGroup.LayoutParams paramsLinear6 = linear3.getLayoutParams();
        paramsLinear6.height = (int) ((pixelsWidht * factorConvertion * 60) / 508);
        linear3.setLayoutParams(paramsLinear6);

        linear4 = (LinearLayout) findViewById(R.id.linear4);
        ViewGroup.LayoutParams paramsLinear7 = linear4.getLayoutParams();
        paramsLinear7.height = (int) ((pixelsWidht * factorConvertion * 78) / 508);
        linear4.setLayoutParams(paramsLinear7);

        linear5 = (LinearLayout) findViewById(R.id.linear5);
        ViewGroup.LayoutParams paramsLinear8 = linear5.getLayoutParams();
        paramsLinear8.height = (int) ((pixelsWidht * factorConvertion * 60) / 508);
        linear5.setLayoutParams(paramsLinear8);

        linear55 = (LinearLayout) findViewById(R.id.linear55);
        ViewGroup.LayoutParams paramsLinear88 = linear55.getLayoutParams();
        paramsLinear88.height = (int) ((pixelsWidht * factorConvertion * 60) / 508);
        linear55.setLayoutParams(paramsLinear88);


        linear8 = (LinearLayout) findViewById(R.id.linear8);
        ViewGroup.LayoutParams paramsLinear11 = linear8.getLayoutParams();
        paramsLinear11.height = (int) ((pixelsWidht * factorConvertion * 78) / 508);
        linear8.setLayoutParams(paramsLinear11);

        linear9 = (LinearLayout) findViewById(R.id.linear9);
        ViewGroup.LayoutParams paramsLinear12 = linear9.getLayoutParams();
        paramsLinear12.height = (int) ((pixelsWidht * factorConvertion * 60) / 508);
        linear9.setLayoutParams(paramsLinear12);

        linear10 = (LinearLayout) findViewById(R.id.linear10);
        ViewGroup.LayoutParams paramsLinear13 = linear10.getLayoutParams();
        paramsLinear13.height = (int) ((pixelsWidht * factorConvertion * 89) / 508);
        linear10.setLayoutParams(paramsLinear13);

        linear11 = (LinearLayout) findViewById(R.id.linear11);
        ViewGroup.LayoutParams paramsLinear14 = linear11.getLayoutParams();
        paramsLinear14.height = (int) ((pixelsWidht * factorConvertion * 45) / 508);
        linear11.setLayoutParams(paramsLinear14);

        linear12 = (LinearLayout) findViewById(R.id.linear12);
        ViewGroup.LayoutParams paramsLinear15 = linear12.getLayoutParams();
        paramsLinear15.height = (int) ((pixelsWidht * factorConvertion * 45) / 508);
        linear12.setLayoutParams(paramsLinear15);

        text1 = (TextView) findViewById(R.id.text1);
        text1.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (pixelsWidht * factorConvertion * 24 / 508));

        text2 = (TextView) findViewById(R.id.text2);
        text2.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (pixelsWidht * factorConvertion * 24 / 508));
        text22 = (TextView) findViewById(R.id.text22);
        text22.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (pixelsWidht * factorConvertion * 24 / 508));
        text5 = (TextView) findViewById(R.id.text5);
        text5.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (pixelsWidht * factorConvertion * 24 / 508));
        // The doctor's two name parts sit at the same index in two parallel SplashActivity lists
        // and are joined with a space.
        text5.setText(SplashActivity.doctorFirstName.get(Integer.parseInt(positionDoctor)) + " " + SplashActivity.doctorName.get(Integer.parseInt(positionDoctor)));

        button1 = (TextView) findViewById(R.id.button1);
        button1.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (pixelsWidht * factorConvertion * 34 / 508));
        button1.setText(tratamiento);
        button2 = (TextView) findViewById(R.id.button2);
        button2.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (pixelsWidht * factorConvertion * 25 / 508));
        button22 = (TextView) findViewById(R.id.button22);
        button22.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (pixelsWidht * factorConvertion * 25 / 508));
        String month="";
        // Characters 3-4 of fecha hold the two-digit month, so fecha must start with a two-digit
        // day, one separator character and a two-digit month.
        if (fecha.substring(3, 5).equals("01")) {
            month = "Enero";
        } else if (fecha.substring(3, 5).equals("02")) {
            month = "Febrero";
        } else if (fecha.substring(3, 5).equals("03")) {
            month = "Marzo";
        } else if (fecha.substring(3, 5).equals("04")) {
            month = "Abril";
        } else if (fecha.substring(3, 5).equals("05")) {
            month = "Mayo";
        } else if (fecha.substring(3, 5).equals("06")) {
            month = "Junio";
        } else if (fecha.substring(3, 5).equals("07")) {
            month = "Julio";
        } else if (fecha.substring(3, 5).equals("08")) {
            month = "Agosto";
        } else if (fecha.substring(3, 5).equals("09")) {
            month = "Setiembre";
        } else if (fecha.substring(3, 5).equals("10")) {
            month = "Octubre";
        } else if (fecha.substring(3, 5).equals("11")) {
            month = "Noviembre";
        } else {
            // Any value not matched above, including a malformed month, falls through to
            // Diciembre.
            month = "Diciembre";
        }


        // Converts the start time, the first five characters of horario in HH:mm form, to 12-hour
        // text with an AM or PM suffix. 14:30 gives 14 - 12 = 2, padded to 02:30PM; 12:05 becomes
        // 12:05PM; 09:15 and 00:40 keep their digits and become 09:15AM and 00:40AM.
        String horaEntrad=horario.substring(0,5);
        if ((Integer.parseInt(horaEntrad.substring(0, 2)) > 12)) {
            int horaE = Integer.parseInt(horaEntrad.substring(0, 2)) - 12;
            // Padding keeps the hour at two characters, which the substring(0,5) and substring(5)
            // calls below depend on. Hours 13-21 give a single digit, and 22-23 give 10 and 11.
            if ((horaE + "").length() == 1) {
                horaEntrad = "0" + horaE + ":" + horaEntrad.substring(3, 5) + "PM";
            } else {
                horaEntrad = horaE + ":" + horaEntrad.substring(3, 5) + "PM";
            }
        } else if (Integer.parseInt(horaEntrad.substring(0, 2)) == 12) {
            horaEntrad = "12:" + horaEntrad.substring(3, 5) + "PM";
        } else {
            horaEntrad = horaEntrad + "AM";
        }

        String horaAmPm="";
        // After conversion, characters 0-4 are the time and character 5 onward is the suffix, so
        // 02:30PM is shown as 02:30 pm.
        if (horaEntrad.substring(5).equals("PM")){
            horaAmPm=horaEntrad.substring(0,5)+" pm";
        }else{
            horaAmPm=horaEntrad.substring(0,5)+" am";
        }
        // realFecha joins the weekday name, the day digits and the month name. With dayWeek Lunes,
        // day 05 and month 03 it reads Lunes 05 de Marzo.
        String realFecha=dayWeek+" "+fecha.substring(0,2)+" de "+month;
        button2.setText(realFecha);
        // button22 shows horario unchanged, in its original 24-hour form.
        button22.setText(horario);


        // realFecha2 adds the converted start time, for example Lunes 05 de Marzo, 02:30 pm, and
        // is the fecha extra passed to ShowDateActivity.
        String realFecha2=dayWeek+" "+fecha.substring(0,2)+" de "+month+", "+horaAmPm;
        button3 = (TextView) findViewById(R.id.button3);
        button3.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (pixelsWidht * factorConvertion * 24 / 508));


        // The same 12-hour conversion runs again on fresh copies for the request parameters.
        // horaSalida takes horario from index 8 onward, so the end time must start there, as in a
        // horario of 14:30 - 15:30. Both times are sent in converted form such as 02:30PM, not as
        // 24-hour values.
        String horaEntrada=horario.substring(0,5);
        String horaSalida=horario.substring(8);


        if ((Integer.parseInt(horaEntrada.substring(0, 2)) > 12)) {
            int horaEn = Integer.parseInt(horaEntrada.substring(0, 2)) - 12;
            if ((horaEn + "").length() == 1) {
                horaEntrada = "0" + horaEn + ":" + horaEntrada.substring(3, 5) + "PM";
            } else {
                horaEntrada = horaEn + ":" + horaEntrada.substring(3, 5) + "PM";
            }
        } else if (Integer.parseInt(horaEntrada.substring(0, 2)) == 12) {
            horaEntrada = "12:" + horaEntrada.substring(3, 5) + "PM";
        } else {
            horaEntrada = horaEntrada + "AM";
        }

        // Same rule as for the start time: 15:30 becomes 03:30PM and 12:00 becomes 12:00PM.
        if ((Integer.parseInt(horaSalida.substring(0, 2)) > 12)) {
            int horaSal = Integer.parseInt(horaSalida.substring(0, 2)) - 12;
            if ((horaSal + "").length() == 1) {
                horaSalida = "0" + horaSal + ":" + horaSalida.substring(3, 5) + "PM";
            } else {
                horaSalida = horaSal + ":" + horaSalida.substring(3, 5) + "PM";
            }
        } else if (Integer.parseInt(horaSalida.substring(0, 2)) == 12) {
            horaSalida = "12:" + horaSalida.substring(3, 5) + "PM";
        } else {
            horaSalida = horaSalida + "AM";
        }


        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // An empty string is used when no idCliente was saved, and it is then sent as an empty
        // clienteId.
        String idCliente= preferences.getString("idCliente","");

        // A POST request whose parameters all travel in the query string, with a null body. It is
        // built now but only sent from the button, so every value, including the doctorId looked
        // up by positionDoctor, is fixed when onCreate runs.
        final JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(Request.Method.POST, Config.server+"confirmar.php?clienteId="+idCliente+"&fecha=" + fecha + "&hora=" + horaEntrada + "&horaSalida="+horaSalida+"&doctorId="+SplashActivity.doctorId.get(Integer.parseInt(positionDoctor))+"&tratamientoId="+tratamientoId, null, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                // The four summary strings are cleared first, so an empty response leaves them
                // empty. After the loop they hold the values of the last object in the array.
                SplashActivity.days="";
                SplashActivity.exactDay="";
                SplashActivity.exacTratamiento="";
                SplashActivity.exactTime="";

                for (int i = 0; i < response.length(); i++) {
                    // A JSONException on one object is swallowed and the loop moves on to the next
                    // object. Fields added before the failing key stay in their lists.
                    try {
                        JSONObject obj = response.getJSONObject(i);
                        // Each object is appended to the end of the parallel SplashActivity lists,
                        // so a given index refers to the same appointment in all of them.
                        SplashActivity.week.add(obj.getString("week"));
                        SplashActivity.proximaHora.add(obj.getString("hora"));
                        SplashActivity.proximoTratamientoId.add(obj.getString("tratamientoId"));
                        SplashActivity.proximoDoctorId.add(obj.getString("doctorId"));
                        SplashActivity.proximoTratamiento.add(obj.getString("nameTratamiento"));
                        SplashActivity.proximoFecha.add(obj.getString("fecha"));
                        SplashActivity.proximoDoctor.add(obj.getString("nameDoctor"));
                        SplashActivity.citaId.add(obj.getString("citaId"));
                        SplashActivity.days=obj.getString("days");
                        SplashActivity.exactDay=obj.getString("day");
                        SplashActivity.exacTratamiento=obj.getString("tratamiento");
                        SplashActivity.exactTime=obj.getString("hora2");
                    } catch (JSONException e) {

                    }
                }

                // Once the lists are refreshed, ShowDateActivity opens with the treatment, the
                // formatted date, the raw horario and the doctor's full name.
                Intent toChooseTratamiento=new Intent(ConfirmActivity.this,ShowDateActivity.class);
                toChooseTratamiento.putExtra("tratamiento",tratamiento);
                toChooseTratamiento.putExtra("fecha",realFecha2);
                toChooseTratamiento.putExtra("horario",horario);
                toChooseTratamiento.putExtra("doctor",SplashActivity.doctorFirstName.get(Integer.parseInt(positionDoctor))+" "+ SplashActivity.doctorName.get(Integer.parseInt(positionDoctor)));
                startActivity(toChooseTratamiento);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                //Here handle error.
                if (error instanceof NoConnectionError) {
                    // Each Volley error type maps to a short toast. Nothing is retried, and the
                    // screen stays open so the user can tap confirm again.
                    Toast.makeText(ConfirmActivity.this, "No cuenta con conexion a Internet", Toast.LENGTH_SHORT).show();
                } else if (error instanceof TimeoutError) {
                    Toast.makeText(ConfirmActivity.this, "Tu conexión a Internet esta lenta ", Toast.LENGTH_SHORT).show();
                } else if (error instanceof ServerError) {
                    Toast.makeText(ConfirmActivity.this, "Lo sentimos , intente conectarse en unas horas", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(ConfirmActivity.this, "Lo siento , intente conectarse en unas horas", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Update variant: the same parameters plus a citaId taken from Main2Activity.currentCita,
        // read here when onCreate runs rather than at click time.
        final JsonArrayRequest jsonArrayRequest2 = new JsonArrayRequest(Request.Method.POST, Config.server+"confirmar_actualizar.php?citaId="+Main2Activity.currentCita+"&clienteId="+idCliente+"&fecha=" + fecha + "&hora=" + horaEntrada + "&horaSalida="+horaSalida+"&doctorId="+SplashActivity.doctorId.get(Integer.parseInt(positionDoctor))+"&tratamientoId="+tratamientoId, null, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                SplashActivity.days="";
                SplashActivity.exactDay="";
                SplashActivity.exacTratamiento="";
                SplashActivity.exactTime="";
                for (int i = 0; i < response.length(); i++) {
                    try {
                        JSONObject obj = response.getJSONObject(i);
                        // The returned citaId locates the slot to overwrite, so it must already be
                        // in SplashActivity.citaId. Otherwise indexOf returns -1, and set with -1
                        // throws an IndexOutOfBoundsException that the JSONException handler does
                        // not catch.
                        int index = SplashActivity.citaId.indexOf(obj.getString("citaId"));
                        // Writing to that one index in every parallel list keeps them aligned and
                        // replaces the appointment in place instead of appending it.
                        SplashActivity.week.set(index, obj.getString("week"));
                        SplashActivity.proximaHora.set(index,obj.getString("hora"));
                        SplashActivity.proximoTratamientoId.set(index,obj.getString("tratamientoId"));
                        SplashActivity.proximoDoctorId.set(index,obj.getString("doctorId"));
                        SplashActivity.proximoTratamiento.set(index,obj.getString("nameTratamiento"));
                        SplashActivity.proximoFecha.set(index,obj.getString("fecha"));
                        SplashActivity.proximoDoctor.set(index,obj.getString("nameDoctor"));
                        SplashActivity.citaId.set(index,obj.getString("citaId"));
                        SplashActivity.days=obj.getString("days");
                        SplashActivity.exactDay=obj.getString("day");
                        SplashActivity.exacTratamiento=obj.getString("tratamiento");
                        SplashActivity.exactTime=obj.getString("hora2");
                    } catch (JSONException e) {

                    }
                }

                // Navigation matches the insert path, so both variants open ShowDateActivity with
                // the same extras.
                Intent toChooseTratamiento=new Intent(ConfirmActivity.this,ShowDateActivity.class);
                toChooseTratamiento.putExtra("tratamiento",tratamiento);
                toChooseTratamiento.putExtra("fecha",realFecha2);
                toChooseTratamiento.putExtra("horario",horario);
                toChooseTratamiento.putExtra("doctor",SplashActivity.doctorFirstName.get(Integer.parseInt(positionDoctor))+" "+ SplashActivity.doctorName.get(Integer.parseInt(positionDoctor)));
                startActivity(toChooseTratamiento);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                //Here handle error.
                if (error instanceof NoConnectionError) {
                    // Same error-to-message mapping as the insert request.
                    Toast.makeText(ConfirmActivity.this, "No cuenta con conexion a Internet", Toast.LENGTH_SHORT).show();
                } else if (error instanceof TimeoutError) {
                    Toast.makeText(ConfirmActivity.this, "Tu conexión a Internet esta lenta ", Toast.LENGTH_SHORT).show();
                } else if (error instanceof ServerError) {
                    Toast.makeText(ConfirmActivity.this, "Lo sentimos , intente conectarse en unas horas", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(ConfirmActivity.this, "Lo siento , intente conectarse en unas horas", Toast.LENGTH_SHORT).show();
                }
            }
        });


        button4 = (Button) findViewById(R.id.button4);
        button4.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (pixelsWidht * factorConvertion * 26 / 508));

        button4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // modoCita picks the request: Insertar sends the insert, Actualizar sends the
                // update, and any other value sends nothing.
                if(MainActivity.modoCita.equals("Insertar")) {
                    // MySingletonConfirm supplies the request queue, and each tap enqueues the
                    // prebuilt request.
                    MySingletonConfirm.getMyInstance(ConfirmActivity.this).addToRequestQueu(jsonArrayRequest);
                }else if(MainActivity.modoCita.equals("Actualizar")){
                    MySingletonConfirm.getMyInstance(ConfirmActivity.this).addToRequestQueu(jsonArrayRequest2);
                }
            }
        });


    }
}
