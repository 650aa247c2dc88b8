/*
 * Builds the booking form for a treatment appointment, with a treatment button, a doctor button
 * and a button that fetches the chosen doctor's weekly hours and opens the calendar. onCreate
 * reads the treatment extras "position" or "position2" and the doctor extras "position3" and
 * "position33". It maps them onto rows of the SplashActivity lists and wires each button to its
 * chooser screen. Static fields carry the treatment choice and the doctor row across new
 * instances, so a launch with only doctor extras still knows the treatment. The schedule request
 * is built during onCreate but queued only when button3 is tapped with a doctor shown.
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

public class AskDateTratamientoActivity extends AppCompatActivity {
    TextView textView;
    TextView text1;
    TextView text2;
    TextView text3;
    TextView text4;
    TextView text5;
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
    LinearLayout linearLayout;
    String type;
    /**
     * Last value of the "position" extra; static so it outlives this instance and is reused when a
     * later launch brings only the doctor extras.
     */
    static String position;
    /**
     * Same for the "position2" extra, which counts one higher than "position", as the mapping in
     * onCreate shows.
     */
    static String position2;
    /**
     * Set to 100 after a "position" extra and 200 after a "position2" extra; the doctor-only
     * branch of onCreate picks its treatment numbering by this value.
     */
    static int positioDeterminate;
    Button button1;
    Button button2;
    Button button3;
    Button button4;
    ImageView back;
    /**
     * Row in the SplashActivity doctor lists for the current doctor; read once when the request
     * URL is built and again when the response opens the calendar.
     */
    static int anotherPosition;
    static String exception="no";


    @Override
    public void onBackPressed() {
        if (CitasFragment.exception.equals("no")) {
            Intent toBack = new Intent(this, AskDateActivity.class);
            toBack.putExtra("type", "tratamiento");
            toBack.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(toBack);
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
        } else if (CitasFragment.exception.equals("si")) {
            Intent toBack = new Intent(this, MainActivity.class);
            toBack.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(toBack);
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ask_date_tratamiento);
        // getExtras() is dereferenced directly, so every launch must carry an extras bundle; a
        // missing key leaves the static value from an earlier launch in place.
        if(getIntent().getExtras().getString("position")!=null){
            position = getIntent().getExtras().getString("position");
        }
        if(getIntent().getExtras().getString("position2")!=null){
            position2 = getIntent().getExtras().getString("position2");
        }
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int height = displayMetrics.heightPixels;
        int width = displayMetrics.widthPixels;


        // Pixels per dp: 160 dpi gives 1, 240 gives 1.5, 320 gives 2 and 480 gives 3.
        double factorConvertion = displayMetrics.densityDpi / 160.0;

        double height2 = height / factorConvertion;
        double width2 = width / factorConvertion;

        back = (ImageView) findViewById(R.id.back);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Sizes are scaled relative to a 508-unit reference width
        linearLayout = (LinearLayout) findViewById(R.id.titleLinearAskTratamiento);
        ViewGroup.LayoutParams paramsLinear3 = linearLayout.getLayoutParams();
        // width2 * factorConvertion undoes the dp division, so this is width pixels * 70 / 508; a
        // 1080 px wide screen gives 148.8, truncated to 148 px.
        paramsLinear3.height = (int) (width2 * factorConvertion * 70 / 508);
        linearLayout.setLayoutParams(paramsLinear3);


        textView = (TextView) findViewById(R.id.textView);

        // Text sizes use the same scale in raw pixels: 30/508 of 1080 px is 63.78, set as 63 px.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (width2 * factorConvertion * 30 / 508));

        linear1 = (LinearLayout) findViewById(R.id.linear1);
        ViewGroup.LayoutParams paramsLinear4 = linear1.getLayoutParams();
        paramsLinear4.height = (int) (width2 * factorConvertion * 105 / 508);
        linear1.setLayoutParams(paramsLinear4);

        linear2 = (LinearLayout) findViewById(R.id.linear2);
        ViewGroup.LayoutParams paramsLinear5 = linear2.getLayoutParams();
        paramsLinear5.height = (int) (width2 * factorConvertion * 30 / 508);
        linear2.setLayoutParams(paramsLinear5);

        linear3 = (LinearLayout) findViewById(R.id.linear3);
        ViewGroup.LayoutParams paramsLinear6 = linear3.getLayoutParams();
        paramsLinear6.height = (int) (width2 * factorConvertion * 60 / 508);
        linear3.setLayoutParams(paramsLinear6);

        linear4 = (LinearLayout) findViewById(R.id.linear4);
        ViewGroup.LayoutParams paramsLinear7 = linear4.getLayoutParams();
        paramsLinear7.height = (int) (width2 * factorConvertion * 78 / 508);
        linear4.setLayoutParams(paramsLinear7);

        linear5 = (LinearLayout) findViewById(R.id.linear5);
        ViewGroup.LayoutParams paramsLinear8 = linear5.getLayoutParams();
        paramsLinear8.height = (int) (width2 * factorConvertion * 60 / 508);
        linear5.setLayoutParams(paramsLinear8);

        linear6 = (LinearLayout) findViewById(R.id.linear6);
        ViewGroup.LayoutParams paramsLinear9 = linear6.getLayoutParams();
        paramsLinear9.height = (int) (width2 * factorConvertion * 78 / 508);
        linear6.setLayoutParams(paramsLinear9);

        linear7 = (LinearLayout) findViewById(R.id.linear7);
        ViewGroup.LayoutParams paramsLinear10 = linear7.getLayoutParams();
        paramsLinear10.height = (int) (width2 * factorConvertion * 60 / 508);
        linear7.setLayoutParams(paramsLinear10);

        text1 = (TextView) findViewById(R.id.text1);

        text1.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (width2 * factorConvertion * 24 / 508));

        text2 = (TextView) findViewById(R.id.text2);

        text2.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (width2 * factorConvertion * 24 / 508));

        text3 = (TextView) findViewById(R.id.text3);

        text3.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (width2 * factorConvertion * 24 / 508));


        button1 = (Button) findViewById(R.id.button1);
        button1.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (width2 * factorConvertion * 30 / 508));
        // Stays 0 when neither treatment extra is present, which then selects row 0 of the
        // treatment lists below.
        int positionTratamiento = 0;
        if(getIntent().getExtras().getString("position")!=null) {
            positioDeterminate = 100;
            // "-1" is Consulta (code -1), "0" is Repegado de Bracket (code -2), and any other n
            // names row n-1 of nameTratamiento, so "3" shows row 2.
            if (position.equals("-1")) {
                button1.setText("Consulta");
                positionTratamiento=-1;
            }
            else if (position.equals("0")) {
                button1.setText("Repegado de Bracket");
                positionTratamiento=-2;
            } else {
                positionTratamiento=Integer.parseInt(position) - 1;
                button1.setText(SplashActivity.nameTratamiento.get(Integer.parseInt(position) - 1));
            }
            button1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent toChooseTratamiento = new Intent(AskDateTratamientoActivity.this, TratamientoChooseTratamientoActivity.class);
                    toChooseTratamiento.putExtra("position", "" + position);
                    startActivity(toChooseTratamiento);
                }
            });
        }
        else if(getIntent().getExtras().getString("position2")!=null) {
            positioDeterminate = 200;
            // position2 sits one higher: "0" is Consulta, "1" is Repegado, and n maps to row n-2,
            // so "5" shows row 3.
            if (("" + (Integer.parseInt(position2) - 1)).equals("-1")) {
                button1.setText("Consulta");
                positionTratamiento = -1;
            }
            else if (("" + (Integer.parseInt(position2) - 1)).equals("0")) {
                button1.setText("Repegado de Bracket");
                positionTratamiento = -2;}
            else {
                button1.setText(SplashActivity.nameTratamiento.get(Integer.parseInt(position2) - 2));
                positionTratamiento = Integer.parseInt(position2) - 2;
            }
            button1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent toChooseTratamiento = new Intent(AskDateTratamientoActivity.this, TratamientoChooseTratamientoActivity.class);
                    // Sends position2 minus one, so the chooser receives the same numbering as the
                    // "position" extra.
                    toChooseTratamiento.putExtra("position", "" + (Integer.parseInt(position2) - 1));
                    startActivity(toChooseTratamiento);
                }
            });
        }
        // After a doctor pick, the treatment label and listener are rebuilt from the static
        // fields, with positioDeterminate choosing the numbering; a launch that also carries a
        // treatment extra repeats the work done above.
        if(getIntent().getExtras().getString("position3")!=null){
            if(positioDeterminate==100){
                if (position.equals("-1")) {
                    button1.setText("Consulta");
                    positionTratamiento=-1;
                }
                else if (position.equals("0")) {
                    button1.setText("Repegado de Bracket");
                    positionTratamiento=-2;
                } else {
                    positionTratamiento=Integer.parseInt(position) - 1;
                    button1.setText(SplashActivity.nameTratamiento.get(Integer.parseInt(position) - 1));
                }
                button1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent toChooseTratamiento = new Intent(AskDateTratamientoActivity.this, TratamientoChooseTratamientoActivity.class);
                        toChooseTratamiento.putExtra("position", "" + position);
                        startActivity(toChooseTratamiento);
                    }
                });
            }
            else if(positioDeterminate==200){
                if (("" + (Integer.parseInt(position2) - 1)).equals("-1")) {
                    button1.setText("Consulta");
                    positionTratamiento=-1;
                }
                else if (("" + (Integer.parseInt(position2) - 1)).equals("0")) {
                    button1.setText("Repegado de Bracket");
                    positionTratamiento=-2;
                }
                else {
                    button1.setText(SplashActivity.nameTratamiento.get(Integer.parseInt(position2) - 2));
                    positionTratamiento = Integer.parseInt(position2) - 2;
                }
                button1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent toChooseTratamiento = new Intent(AskDateTratamientoActivity.this, TratamientoChooseTratamientoActivity.class);
                        toChooseTratamiento.putExtra("position", "" + (Integer.parseInt(position2) - 1));
                        startActivity(toChooseTratamiento);
                    }
                });
            }
        }
        int tratamientoId;
        int especialidad;
        // Consulta and Repegado take fixed ids 1 and 24 and the marker specialities -1 and -2,
        // which below select the unfiltered doctor list; other treatments read id and speciality
        // from the same row of the SplashActivity lists.
        if(positionTratamiento==-1){
            tratamientoId=1;
            especialidad=-1;
        }
        else if(positionTratamiento==-2){
            tratamientoId=24;
            especialidad=-2;
        }
        else {
            tratamientoId= Integer.parseInt(SplashActivity.tratamientoId.get(positionTratamiento));
            especialidad= Integer.parseInt(SplashActivity.especialidades.get(positionTratamiento));
        }
        final int finalTratamientoId = tratamientoId;
        // Doctors of the treatment's speciality, one index per distinct name
        final Set<String> esp = new HashSet<String>();
        final ArrayList<Integer> esp2 = new ArrayList<Integer>();
        if(especialidad!=-1 && especialidad!=-2) {
            for (int i = 0; i < SplashActivity.doctorEspecialidad.size(); i++) {
                // HashSet.add returns false for a name already seen, so only the first row of each
                // doctor name is kept; rows 0, 1, 2 named A, A, B with the matching speciality
                // give [0, 2].
                if (especialidad == Integer.parseInt(SplashActivity.doctorEspecialidad.get(i))) {
                    boolean x = esp.add(SplashActivity.doctorName.get(i));
                    if (x) {
                        esp2.add(i);
                    }
                }
            }
        }
        // All doctors, one index per distinct name
        final Set<String> eesp = new HashSet<String>();
        final ArrayList<Integer> eesp2 = new ArrayList<Integer>();
        // Same deduplication without the speciality filter; this list serves Consulta and
        // Repegado.
        for(int i=0;i< SplashActivity.doctorEspecialidad.size();i++) {
            boolean x = eesp.add(SplashActivity.doctorName.get(i));
            if(x){
                eesp2.add(i);
            }
        }

        button2 = (Button) findViewById(R.id.button2);
        button2.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (width2 * factorConvertion * 30 / 508));
        if(getIntent().getExtras().getString("position3")!=null){
            // position3 is the pick's place in the chooser list and is handed back to the chooser
            // on the next tap; position33 is the row in the doctor lists used for the label and
            // the request.
            String position3 = getIntent().getExtras().getString("position3");
            String position33 = getIntent().getExtras().getString("position33");
            final int positionDoctor = Integer.parseInt(position3);
            // A real speciality reopens the chooser with the filtered list, and the marker
            // specialities reopen it with the full list.
            if(especialidad!=-1 && especialidad!=-2) {
                button2.setText(SplashActivity.doctorFirstName.get(Integer.parseInt(position33)) + " " + SplashActivity.doctorName.get(Integer.parseInt(position33)));
                button2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent toChooseTratamiento = new Intent(AskDateTratamientoActivity.this, TratamientoChooseDoctorActivity.class);
                        toChooseTratamiento.putExtra("position", "" + positionDoctor);
                        toChooseTratamiento.putIntegerArrayListExtra("arraylist",esp2);
                        startActivity(toChooseTratamiento);
                    }
                });
            }
            else{
                button2.setText(SplashActivity.doctorFirstName.get(Integer.parseInt(position33)) + " " + SplashActivity.doctorName.get(Integer.parseInt(position33)));
                button2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent toChooseTratamiento = new Intent(AskDateTratamientoActivity.this, TratamientoChooseDoctorActivity.class);
                        toChooseTratamiento.putExtra("position", "" + positionDoctor);
                        toChooseTratamiento.putIntegerArrayListExtra("arraylist",eesp2);
                        startActivity(toChooseTratamiento);
                    }
                });
            }
            // Must be set before the request below is created, because its URL reads this row.
            anotherPosition = Integer.parseInt(position33);
        }
        else if(especialidad!=-1 && especialidad!=-2) {
            final int positionDoctor = 0;
            // button3 checks for this placeholder text and refuses to send the request while it
            // shows.
            button2.setText("Elige un Doctor");
            button2.setTextColor(getResources().getColor(R.color.gray));
            button2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent toChooseTratamiento = new Intent(AskDateTratamientoActivity.this, TratamientoChooseDoctorActivity.class);
                    toChooseTratamiento.putExtra("position", "" + positionDoctor);
                    toChooseTratamiento.putIntegerArrayListExtra("arraylist",esp2);
                    startActivity(toChooseTratamiento);
                }
            });
            // Defaults to the first doctor of the speciality so that the request URL has a row;
            // with no doctor of the speciality, row 0 is only a placeholder, as below.
            anotherPosition = esp2.isEmpty() ? 0 : esp2.get(0);
        }
        else{
            final int positionDoctor = 0;
            button2.setText("Elige un Doctor");
            button2.setTextColor(getResources().getColor(R.color.gray));
            button2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent toChooseTratamiento = new Intent(AskDateTratamientoActivity.this, TratamientoChooseDoctorActivity.class);
                    toChooseTratamiento.putExtra("position", "" + positionDoctor);
                    toChooseTratamiento.putIntegerArrayListExtra("arraylist",eesp2);
                    startActivity(toChooseTratamiento);
                }
            });
            // Row 0 only fills the URL, since button3 blocks the request while the placeholder
            // shows.
            anotherPosition = 0;
        }

        button3 = (Button) findViewById(R.id.button3);
        button3.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (width2 * factorConvertion * 30 / 508));

        // Created once per onCreate; each successful response refills it.
        final ArrayList<String> daysDoctor = new ArrayList<String>();

        // Loads the chosen doctor's weekly schedule, then opens the calendar
        final JsonArrayRequest jsonArrayRequest= new JsonArrayRequest(Request.Method.POST, Config.server+"horarios.php?doctorId="+SplashActivity.doctorId.get(anotherPosition), null, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                // Cleared first, so a second tap on button3, which queues this same request again,
                // does not append another week.
                daysDoctor.clear();
                // Each array element adds six strings in Monday-to-Saturday order, so element k's
                // Monday is at index 6k.
                for (int i = 0; i < response.length(); i++) {
                    try {
                        // If this call or a getString throws, the days already added for this
                        // element stay, its remaining days are skipped and the loop moves to the
                        // next element.
                        JSONObject obj = response.getJSONObject(i);
                        daysDoctor.add(obj.getString("lunes"));
                        daysDoctor.add(obj.getString("martes"));
                        daysDoctor.add(obj.getString("miercoles"));
                        daysDoctor.add(obj.getString("jueves"));
                        daysDoctor.add(obj.getString("viernes"));
                        daysDoctor.add(obj.getString("sabado"));
                    } catch (JSONException e) {

                    }
                }
                // The calendar gets the days, the doctor row, the treatment label as shown on
                // button1 and the treatment id as a string.
                Intent toChooseTratamiento = new Intent(AskDateTratamientoActivity.this, CalendarDoctorActivity.class);
                toChooseTratamiento.putStringArrayListExtra("days", daysDoctor);
                toChooseTratamiento.putExtra("positionDoctor", ""+anotherPosition);
                toChooseTratamiento.putExtra("tratamiento",button1.getText().toString());
                toChooseTratamiento.putExtra("tratamientoId",""+finalTratamientoId);
                startActivity(toChooseTratamiento);

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Each of the three Volley error classes gets its own message, and any other error
                // falls to the last one.
                if(error instanceof NoConnectionError){
                    Toast.makeText(AskDateTratamientoActivity.this,"No cuenta con conexion a Internet",Toast.LENGTH_SHORT).show();
                }
                else if(error instanceof TimeoutError){
                    Toast.makeText(AskDateTratamientoActivity.this,"Tu conexión a Internet esta lenta",Toast.LENGTH_SHORT).show();
                }
                else if(error instanceof ServerError){
                    Toast.makeText(AskDateTratamientoActivity.this,"Lo sentimos , intente conectarse en unas horas",Toast.LENGTH_SHORT).show();
                }
                else{
                    Toast.makeText(AskDateTratamientoActivity.this,"Lo siento , intente conectarse en unas horas",Toast.LENGTH_SHORT).show();
                }
            }
        });



        button3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only when a doctor name replaced the placeholder is the request queued through
                // MySingletonDaysDoctor.
                if(button2.getText().equals("Elige un Doctor")){
                    Toast.makeText(AskDateTratamientoActivity.this,"Debes elegir un doctor",Toast.LENGTH_SHORT).show();
                }
                else {
                    MySingletonDaysDoctor.getMyInstance(AskDateTratamientoActivity.this).addToRequestQueu(jsonArrayRequest);
                }
            }
        });
    }
}
