/*
 * Builds the doctor-first booking form: a doctor button, a treatment button, and a button that
 * fetches the doctor's weekly schedule and then opens CalendarDoctorActivity. onCreate takes the
 * doctor index from the "position" or "position2" extra, or from the static fields kept by an
 * earlier launch when "position3" is present. It then filters SplashActivity's shared lists into
 * three index lists: doctors with an available specialty, the chosen doctor's specialties, and the
 * available treatments for those. The doctor and treatment buttons pass these lists to chooser
 * activities. The schedule request is built once and sent through MySingletonDaysDoctor each time
 * button3 is pressed.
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
import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AskDateDoctorActivity extends AppCompatActivity {

    ImageView back;

    TextView textView;

    TextView text1;
    TextView text2;
    TextView text3;
    TextView text4;
    TextView text5;

    /**
     * Static, so these outlive the instance: when an extra is absent, the value from an earlier
     * launch stays in place, and the position3 branch reads it.
     */
    static String position;
    static String position2;

    Button button1;
    Button button2;
    Button button3;
    Button button4;


    LinearLayout linearLayout;
    LinearLayout linear1;
    LinearLayout linear2;
    LinearLayout linear3;
    LinearLayout linear4;
    LinearLayout linear5;
    LinearLayout linear6;
    LinearLayout linear7;
    LinearLayout linear8;
    LinearLayout linear9;
    LinearLayout linear10;
    LinearLayout linear11;
    LinearLayout linear12;

    /**
     * Set to 100 when the doctor came from "position" and to 200 when it came from "position2"; it
     * is zero before either happens. Because it is static, a later launch can tell which stored
     * index to reuse.
     */
    static int positioDeterminate;

    /**
     * Static; holds the id of the treatment shown on button2 and is read later, when the schedule
     * response arrives.
     */
    static String tratamientoId;


    /**
     * Goes back to AskDateActivity with type "doctor" so it opens on its doctor page. NEW_TASK and
     * CLEAR_TASK make that screen the only activity in the task.
     */
    @Override
    public void onBackPressed() {



        Intent back2 = new Intent(AskDateDoctorActivity.this, AskDateActivity.class);

        back2.putExtra("type", "doctor");

        back2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        startActivity(back2);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ask_date_doctor);

        // The static indices are overwritten only when the extra is present; otherwise the earlier
        // value is kept.
        if (getIntent().getExtras().getString("position") != null) {

            position = getIntent().getExtras().getString("position");
        }

        if (getIntent().getExtras().getString("position2") != null) {

            position2 = getIntent().getExtras().getString("position2");
        }

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int height = metrics.heightPixels;
        int width = metrics.widthPixels;

        // Same dp factor as AskDateActivity uses, densityDpi / 160.
        double factorConvertion = metrics.densityDpi / 160.0;

        double heightPixels = height / factorConvertion;
        double widthPixels = width / factorConvertion;



        String type = getIntent().getExtras().getString("type");

        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                onBackPressed();
            }
        });
        linearLayout = (LinearLayout) findViewById(R.id.titleLinearAskTratamiento);

        ViewGroup.LayoutParams paramsLinear3 = linearLayout.getLayoutParams();

        // All heights and text sizes below follow one rule, a count out of 508 of the screen width
        // in pixels; for example 105/508 of a 1080 px width gives 223 px.
        paramsLinear3.height = (int) (widthPixels * factorConvertion * 70 / 508);

        linearLayout.setLayoutParams(paramsLinear3);

        textView = (TextView) findViewById(R.id.textView);

        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (widthPixels * factorConvertion * 30 / 508));

        linear1 = (LinearLayout) findViewById(R.id.linear1);
        ViewGroup.LayoutParams paramsLinear4 = linear1.getLayoutParams();
        paramsLinear4.height = (int) (widthPixels * factorConvertion * 105 / 508);
        linear1.setLayoutParams(paramsLinear4);

        linear2 = (LinearLayout) findViewById(R.id.linear2);
        ViewGroup.LayoutParams paramsLinear5 = linear2.getLayoutParams();
        paramsLinear5.height = (int) (widthPixels * factorConvertion * 30 / 508);
        linear2.setLayoutParams(paramsLinear5);

        linear3 = (LinearLayout) findViewById(R.id.linear3);
        ViewGroup.LayoutParams paramsLinear6 = linear3.getLayoutParams();
        paramsLinear6.height = (int) (widthPixels * factorConvertion * 60 / 508);
        linear3.setLayoutParams(paramsLinear6);

        linear4 = (LinearLayout) findViewById(R.id.linear4);
        ViewGroup.LayoutParams paramsLinear7 = linear4.getLayoutParams();
        paramsLinear7.height = (int) (widthPixels * factorConvertion * 78 / 508);
        linear4.setLayoutParams(paramsLinear7);

        linear5 = (LinearLayout) findViewById(R.id.linear5);
        ViewGroup.LayoutParams paramsLinear8 = linear5.getLayoutParams();
        paramsLinear8.height = (int) (widthPixels * factorConvertion * 60 / 508);
        linear5.setLayoutParams(paramsLinear8);

        linear6 = (LinearLayout) findViewById(R.id.linear6);
        ViewGroup.LayoutParams paramsLinear9 = linear6.getLayoutParams();
        paramsLinear9.height = (int) (widthPixels * factorConvertion * 78 / 508);
        linear6.setLayoutParams(paramsLinear9);

        linear7 = (LinearLayout) findViewById(R.id.linear7);
        ViewGroup.LayoutParams paramsLinear10 = linear7.getLayoutParams();
        paramsLinear10.height = (int) (widthPixels * factorConvertion * 60 / 508);
        linear7.setLayoutParams(paramsLinear10);



        text1 = (TextView) findViewById(R.id.text1);
        text1.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (widthPixels * factorConvertion * 24 / 508));

        text2 = (TextView) findViewById(R.id.text2);
        text2.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (widthPixels * factorConvertion * 24 / 508));

        text3 = (TextView) findViewById(R.id.text3);
        text3.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (widthPixels * factorConvertion * 24 / 508));

        button1 = (Button)findViewById(R.id.button1);
        button1.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (widthPixels * factorConvertion * 30 / 508));

        button2 = (Button)findViewById(R.id.button2);
        button2.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (widthPixels * factorConvertion * 30 / 508));

        button3 = (Button)findViewById(R.id.button3);
        button3.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (widthPixels * factorConvertion * 30 / 508));

        // Positions of distinct doctors that have at least one available specialty
        Set<String> doctorName2 = new HashSet<String>();
        final ArrayList<Integer> doctorName3 = new ArrayList<Integer>();

        // SplashActivity's lists are indexed in parallel. doctorName, doctorFirstName,
        // doctorEspecialidad and doctorId share index i, while especialidades, cantidad,
        // nameTratamiento and tratamientoId share index j. A doctor row counts when its specialty
        // equals, by string equals, the specialty of some treatment row whose cantidad parses
        // above zero.
        for (int i = 0; i < SplashActivity.doctorEspecialidad.size(); i++) {

            for (int j = 0; j < SplashActivity.especialidades.size(); j++) {

                if (Integer.parseInt(SplashActivity.cantidad.get(j)) > 0) {

                    if (SplashActivity.especialidades.get(j).equals(SplashActivity.doctorEspecialidad.get(i))) {

                        // Set.add returns false for a doctorName value already seen, so only the
                        // first matching row index per name enters doctorName3; if rows 0 and 3
                        // carry the same name, only 0 is kept.
                        boolean x = doctorName2.add(SplashActivity.doctorName.get(i));

                        if (x) {

                            doctorName3.add(i);
                        }
                    }
                }
            }
        }

        // Stays 0, the first doctor row, unless one of the branches below assigns it.
        int posicion = 0;

        // Tests the extra rather than the static field, so a value left from an earlier launch
        // does not enter this branch. The listener reads the static position when clicked and
        // sends it with the doctor index list.
        if (getIntent().getExtras().getString("position") != null){

            positioDeterminate = 100;

            button1.setText(SplashActivity.doctorFirstName.get(Integer.parseInt(position)) + " " +
                    SplashActivity.doctorName.get(Integer.parseInt(position)));

            posicion = Integer.parseInt(position);

            button1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Intent x = new Intent(AskDateDoctorActivity.this, DoctorChooseDoctorActivity.class);

                    x.putExtra("position",position + "");

                    x.putIntegerArrayListExtra("arraylist", doctorName3);

                    startActivity(x);
                }
            });


        } else if (getIntent().getExtras().getString("position2") != null){

            positioDeterminate = 200;

            button1.setText(SplashActivity.doctorFirstName.get(Integer.parseInt(position2)) + " " +
                    SplashActivity.doctorName.get(Integer.parseInt(position2)));

            posicion = Integer.parseInt(position2);

            button1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Intent x = new Intent(AskDateDoctorActivity.this, DoctorChooseDoctorActivity.class);

                    x.putExtra("position",position2 + "");

                    x.putIntegerArrayListExtra("arraylist", doctorName3);

                    startActivity(x);
                }
            });
        }

        // With position3 present, the doctor comes from whichever stored static index
        // positioDeterminate names, and button1's listener is replaced by one that sends that
        // index.
        if (getIntent().getExtras().getString("position3") != null) {

            if (positioDeterminate == 100){


                button1.setText(SplashActivity.doctorFirstName.get(Integer.parseInt(position)) + " " +
                        SplashActivity.doctorName.get(Integer.parseInt(position)));

                posicion = Integer.parseInt(position);

            } else if (positioDeterminate == 200){

                button1.setText(SplashActivity.doctorFirstName.get(Integer.parseInt(position2)) + " " +
                        SplashActivity.doctorName.get(Integer.parseInt(position2)));

                posicion = Integer.parseInt(position2);
            }

            // An anonymous listener can capture only effectively final locals, and posicion is
            // reassigned above, so its value is copied into f.
            final int f = posicion;

            button1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {


                    Intent x = new Intent(AskDateDoctorActivity.this, DoctorChooseDoctorActivity.class);

                    x.putExtra("position",f + "");

                    x.putIntegerArrayListExtra("arraylist", doctorName3);

                    startActivity(x);
                }
            });


        }

        // Positions of the distinct specialties of the selected doctor
        Set<String> doctorEspecialidad2 = new HashSet<String>();
        final ArrayList<Integer> doctorEspecialidad3 = new ArrayList<Integer>();

        // Keeps the first row index of each distinct specialty among rows whose doctorName equals
        // the selected row's name. The match is by name value, so every row with that name counts.
        for (int i = 0; i < SplashActivity.doctorEspecialidad.size(); i++) {

            if (SplashActivity.doctorName.get(posicion).equals(SplashActivity.doctorName.get(i))) {

                boolean x = doctorEspecialidad2.add(SplashActivity.doctorEspecialidad.get(i));

                if (x) {

                    doctorEspecialidad3.add(i);
                }
            }

        }

        // Positions of the distinct available treatments for those specialties
        Set<String> nameTratamiento2 = new HashSet<String>();
        final ArrayList<Integer> nameTratamiento3 = new ArrayList<Integer>();

        for (int i = 0; i < doctorEspecialidad3.size(); i++) {

            for (int j = 0; j < SplashActivity.especialidades.size(); j++) {

                // Specialties are compared here as parsed integers, so "07" matches "7", while the
                // first loop compared strings with equals.
                if (Integer.parseInt(SplashActivity.doctorEspecialidad.get(doctorEspecialidad3.get(i))) ==
                        Integer.parseInt(SplashActivity.especialidades.get(j))) {

                    if (Integer.parseInt(SplashActivity.cantidad.get(j)) > 0){

                        // Deduplication by treatment name keeps the first j for each name, so
                        // nameTratamiento3 lists treatment rows in the order the specialties were
                        // found.
                        boolean x = nameTratamiento2.add(SplashActivity.nameTratamiento.get(j));

                        if (x) {

                            nameTratamiento3.add(j);
                        }

                    }
                }
            }

        }

        if (getIntent().getExtras().getString("position3") != null){

            // "position33" indexes tratamientoId and nameTratamiento, while "position3" indexes
            // nameTratamiento3 in the click handler.
            tratamientoId = SplashActivity.tratamientoId.get(Integer.parseInt(getIntent().getExtras().getString("position33")));


            button2.setText(SplashActivity.nameTratamiento.get(Integer.parseInt
                    (getIntent().getExtras().getString("position33"))));

            button2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Intent toChooseTratamiento = new Intent(AskDateDoctorActivity.this, DoctorChooseTratamientoActivity.class);

                    // position3 indexes nameTratamiento3, so the chooser gets the row index it
                    // maps to: position3 "1" with nameTratamiento3 [2, 5] sends "5".
                    toChooseTratamiento.putExtra("position",nameTratamiento3.get(Integer.parseInt(getIntent().getExtras().getString("position3"))) + "");
                    toChooseTratamiento.putIntegerArrayListExtra("arraylist", nameTratamiento3);

                    startActivity(toChooseTratamiento);
                }
            });

        } else {

            // Without a chosen treatment, the first available one is preselected; get(0) requires
            // nameTratamiento3 to hold at least one index.
            tratamientoId = SplashActivity.tratamientoId.get(nameTratamiento3.get(0));

            button2.setText(SplashActivity.nameTratamiento.get(nameTratamiento3.get(0)));

            button2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Intent toChooseTratamiento = new Intent(AskDateDoctorActivity.this, DoctorChooseTratamientoActivity.class);

                    toChooseTratamiento.putExtra("position", nameTratamiento3.get(0) + "");
                    toChooseTratamiento.putIntegerArrayListExtra("arraylist", nameTratamiento3);

                    startActivity(toChooseTratamiento);
                }
            });
        }
        // This list is shared by every response of the single request built below; each
        // response refills it.
        final ArrayList<String> daysDoctor = new ArrayList<>();

        // Final copy of the doctor index, for use inside the response listener.
        final int doctorPosition = posicion;


        // The doctor id goes in the query string and the body is null. The request object is
        // created here once, and each button3 press adds this same object to the queue.
        final JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(Request.Method.POST,
                Config.server+"horarios.php?doctorId="
                + SplashActivity.doctorId.get(posicion),null , new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {

                // Clearing first keeps days from an earlier response out of this one.
                daysDoctor.clear();
                // Each JSON object adds six strings from Monday through Saturday in that order, so
                // entries 0 to 5 come from the first object. A JSONException ends that object
                // early but keeps the days already added.
                for (int x = 0; x < response.length(); x++){

                    try {
                        JSONObject jsonObject = response.getJSONObject(x);

                        daysDoctor.add(jsonObject.getString("lunes"));
                        daysDoctor.add(jsonObject.getString("martes"));
                        daysDoctor.add(jsonObject.getString("miercoles"));
                        daysDoctor.add(jsonObject.getString("jueves"));
                        daysDoctor.add(jsonObject.getString("viernes"));
                        daysDoctor.add(jsonObject.getString("sabado"));

                    } catch (JSONException e) {

                    }
                }

                // The calendar receives the days, the doctor index as text, the treatment name
                // read from button2 when the response arrives, and the static tratamientoId.
                Intent toChooseTratamiento = new Intent(AskDateDoctorActivity.this, CalendarDoctorActivity.class);

                toChooseTratamiento.putStringArrayListExtra("days", daysDoctor);

                toChooseTratamiento.putExtra("positionDoctor",doctorPosition + "");

                toChooseTratamiento.putExtra("tratamiento",button2.getText().toString());

                toChooseTratamiento.putExtra("tratamientoId",tratamientoId.toString());

                startActivity(toChooseTratamiento);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // Maps Volley error subclasses to messages; any other type, such as a parse or
                // auth failure, gets the generic message.
                if (error instanceof NoConnectionError){

                    Toast.makeText(AskDateDoctorActivity.this, "No cuenta con conexion a Internet", Toast.LENGTH_SHORT).show();


                } else if (error instanceof TimeoutError){

                    Toast.makeText(AskDateDoctorActivity.this, "Tu conexión a Internet esta lenta",
                            Toast.LENGTH_SHORT).show();

                } else if (error instanceof ServerError){

                    Toast.makeText(AskDateDoctorActivity.this, "Lo sentimos , intente conectarse en unas horas",
                            Toast.LENGTH_SHORT).show();

                }
                else {

                    Toast.makeText(AskDateDoctorActivity.this, "Lo siento , intente conectarse en unas horas",
                            Toast.LENGTH_SHORT).show();
                }

            }
        });

        // The calendar opens only from onResponse, so nothing happens visibly until the request
        // succeeds or fails.
        button3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                MySingletonDaysDoctor.getMyInstance(AskDateDoctorActivity.this).addToRequestQueu(jsonArrayRequest);

            }
        });
    }

}
