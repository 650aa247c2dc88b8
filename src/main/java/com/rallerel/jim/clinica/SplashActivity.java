/*
 * Shows an animated launch screen while, for a client whose name is saved in preferences,
 * downloading one combined JSON configuration and unpacking it into package-level static lists,
 * maps and strings. onCreate builds a Volley request whose success handler first clears the
 * downloaded collections and then refills them from nine sections of the response, read by array
 * index. The request is queued only when a client name is stored and a connection is detected, and
 * in that case the code also subscribes to a messaging topic and, when a token exists, uploads it
 * through registerToken. Independently, chained CountDownTimers step through image frames using
 * the static animStep counter, or one shorter timer keyed on animStepEnd runs when the "init"
 * preference is not "no". The last timer's onFinish opens the token, description, login or main
 * activity according to a saved mode and finishes this one, so navigation does not wait for the
 * download to finish.
 */
package com.rallerel.jim.clinica;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.TransitionDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.android.volley.NoConnectionError;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The downloaded data lives in static fields rather than instance fields, so it outlives finish()
 * of this activity and stays readable by other classes in the package for as long as the process
 * runs; a later launch in the same process sees the previous values until a new successful
 * response clears and refills them.
 */
public class SplashActivity extends AppCompatActivity {

    /**
     * The image view every animation step swaps drawables on; it is looked up in onCreate before
     * any timer starts, so the first tick can use it.
     */
    private ImageView imageSplash;
    private ImageView imageSplash2;

    /**
     * Columns of the splash row: l1 and l3 are set to zero width in onCreate and widened to 10% of
     * the screen each, with l2 at 80%, when the logo-and-slogan step runs; all is the root view
     * whose background turns dark at that same step.
     */
    private LinearLayout l1;
    private LinearLayout l2;
    private LinearLayout l3;
    private LinearLayout all;
    /**
     * Created in onCreate and asked once whether a connection exists, just before the
     * configuration request would be queued.
     */
    ConnectionDetector connectionDetector;


    /**
     * Set to "-1" on every onCreate, before any response can arrive, so a new launch starts
     * without a selected position.
     */
    static String doctorsPosition;
    /**
     * Set back to 0 on every onCreate together with doctorsPosition.
     */
    static int caches = 0;
    /**
     * Scalars filled from the request5 section. They start as "0" when the class loads, are set to
     * "" as soon as a successful response arrives, and only then take values from that section, so
     * a reader sees "0" if no response has come in this process and "" if request5 reported
     * failed.
     */
    static String days = "0";
    static String exactDay = "0";
    static String exactTime = "0";
    static String exacTratamiento = "0";
    static String precio = "0";
    static String precio2 = "0";
    static String cambio = "0";
    static String urlPerfil = "0";
    static String perfil = "no";

    /**
     * Frame counter for the long animation: across four chained timers it moves 0, 2, 5, 6, 7 and
     * so on up to 13, and each timer only acts on the values it expects, so later timers do their
     * work only if every earlier tick advanced it in order.
     */
    static int animStep = 0;
    /**
     * Counter for the short animation path; only its value 0 triggers work, so after one tick the
     * remaining ticks of that timer do nothing.
     */
    static int animStepEnd = 0;

    /**
     * Balance text taken from the "saldo" key of request5, with the same "0" then "" lifecycle as
     * the scalars above.
     */
    static String saldoFinal = "0";

    /**
     * Doctor lists from request9, kept index-aligned: entry i of each list comes from the same
     * JSON object, so they grow together and are cleared together, and their sizes stay equal as
     * long as parsing of that section completes.
     */
    static ArrayList<String> doctorNameBasic = new ArrayList<>();
    static ArrayList<String> doctorIdBasic = new ArrayList<>();
    static ArrayList<String> urlBasic = new ArrayList<>();
    static ArrayList<String> cvBasic = new ArrayList<>();
    static ArrayList<String> doctorFirstNameBasic = new ArrayList<>();
    static ArrayList<String> sexo = new ArrayList<>();

    /**
     * Filled from request2 alongside nameTratamiento, cantidad, aPagar, tratamientoId and
     * restantes, one entry per object, so index i across those lists describes the same treatment
     * row.
     */
    static ArrayList<String> activo = new ArrayList<>();

    static ArrayList<String> especialidades = new ArrayList<>();

    /**
     * Doctor lists from request8, index-aligned in the same way; unlike the request9 lists these
     * also carry a specialty and a short CV, and the id is read from the "doctorId" key rather
     * than "doctor_id".
     */
    static ArrayList<String> doctorName = new ArrayList<>();
    static ArrayList<String> doctorEspecialidad = new ArrayList<>();
    static ArrayList<String> url = new ArrayList<>();
    static ArrayList<String> cv = new ArrayList<>();
    static ArrayList<String> cvSmall = new ArrayList<>();
    static ArrayList<String> doctorFirstName = new ArrayList<>();
    static ArrayList<String> doctorId = new ArrayList<>();

    /**
     * Appointment lists from request7, one entry per JSON object in response order, aligned with
     * citaId; they stay empty when request7 reports failed.
     */
    static ArrayList<String> proximoFecha = new ArrayList<>();
    static ArrayList<String> week = new ArrayList<>();
    static ArrayList<String> proximaHora = new ArrayList<>();
    static ArrayList<String> proximoDoctorId = new ArrayList<>();
    static ArrayList<String> proximoTratamientoId = new ArrayList<>();
    static ArrayList<String> proximoDoctor = new ArrayList<>();
    static ArrayList<String> proximoTratamiento = new ArrayList<>();

    /**
     * citaId belongs to the request7 appointment rows, while tratamientoId and restantes belong to
     * the request2 treatment rows.
     */
    static ArrayList<String> citaId = new ArrayList<>();
    static ArrayList<String> tratamientoId = new ArrayList<>();
    static ArrayList<String> restantes = new ArrayList<>();

    /**
     * Promotion pairs from request6: promocionesCrop[i] comes from the same object as
     * promociones[i].
     */
    static ArrayList<String> promociones = new ArrayList<>();
    static ArrayList<String> promocionesCrop = new ArrayList<>();

    /**
     * Photo URLs from request1, sorted by the prefix of their "tipo" code into session, start,
     * progress and final groups.
     */
    static ArrayList<String> fotosSesion = new ArrayList<>();
    static ArrayList<String> fotosInicio = new ArrayList<>();
    static ArrayList<String> fotosAvance = new ArrayList<>();
    static ArrayList<String> fotosFinal = new ArrayList<>();

    /**
     * Display labels parallel to fotosInicio, fotosAvance and fotosFinal; session photos get no
     * label list, so fotosSesion has no counterpart here.
     */
    static ArrayList<String> nameInicio = new ArrayList<>();
    static ArrayList<String> nameAvance = new ArrayList<>();
    static ArrayList<String> nameFinal = new ArrayList<>();

    /**
     * Each FotosList pairs a URL with its tipo code, added in the same order as the plain URL
     * lists, so inicio.get(i) matches fotosInicio.get(i).
     */
    static ArrayList<FotosList> inicio = new ArrayList<>();
    static ArrayList<FotosList> avance = new ArrayList<>();
    static ArrayList<FotosList> finall = new ArrayList<>();
    static ArrayList<FotosList> sesion = new ArrayList<>();

    /**
     * The raw tipo codes, parallel to the URL lists of the same group.
     */
    static ArrayList<String> fotosInicioCodigo = new ArrayList<>();
    static ArrayList<String> fotosAvanceCodigo = new ArrayList<>();
    static ArrayList<String> fotosFinalCodigo = new ArrayList<>();
    static ArrayList<String> fotosSesionCodigo = new ArrayList<>();

    /**
     * Treatment rows from request2: the name, the count and the amount read from the "restante"
     * key.
     */
    static ArrayList<String> nameTratamiento = new ArrayList<>();
    static ArrayList<String> cantidad = new ArrayList<>();
    static ArrayList<String> aPagar = new ArrayList<>();

    /**
     * Filled from request4 and keyed by position 0 up to amount-1; each value list holds that
     * position's entries in response order, and the four maps share keys, so fechas.get(k).get(j)
     * and montos.get(k).get(j) come from the same JSON object.
     */
    static HashMap<Integer,ArrayList<String>> montos = new HashMap<>();
    static HashMap<Integer,ArrayList<String>> fechas = new HashMap<>();
    static HashMap<Integer,ArrayList<String>> pos = new HashMap<>();
    static HashMap<Integer,ArrayList<String>> productividad_id = new HashMap<>();
    /**
     * Balance rows from request3, one entry per object, index-aligned across saldo, total and
     * monto.
     */
    static ArrayList<String> saldo = new ArrayList<>();
    static ArrayList<String> total = new ArrayList<>();
    static ArrayList<String> monto = new ArrayList<>();

    static String typePhoto = "";


    /**
     * Left empty so the back key does nothing on this screen; the only way forward is the
     * timer-driven navigation, which clears the task.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);


        // Shared statics survive earlier instances, so these are reset at the start of each
        // launch, before any response or timer can read them.
        caches = 0;
        doctorsPosition = "-1";

        // A POST with a null body; the client id goes into the query string, read from
        // preferences, and is an empty string when none is saved. The response is expected to be a
        // JSON array of nine objects, each holding one named array, request9 at index 0 down to
        // request1 at index 8. The request is only built here and is queued further down under
        // conditions.
        JsonArrayRequest jsonArrayRequest9 = new JsonArrayRequest(com.android.volley.Request.Method.POST, Config.server+"init_configuration.php?clienteId="+PreferenceManager.getDefaultSharedPreferences(this).getString("idCliente",""), null, new Response.Listener<JSONArray>(){

            // Runs on the main thread once the array is parsed, independent of the animation
            // timers, so it may finish before or after this activity has already moved on.
            @Override
            public void onResponse(JSONArray response){


                // Clears the downloaded collections first so a repeated launch in the same process
                // does not append to old rows; because this happens only on success, an error
                // response leaves the previous data in place.
                doctorNameBasic.clear();
                urlBasic.clear();
                cvBasic.clear();
                doctorFirstNameBasic.clear();
                sexo.clear();
                doctorIdBasic.clear();
                doctorName.clear();
                doctorEspecialidad.clear();
                url.clear();
                cv.clear();
                cvSmall.clear();
                doctorFirstName.clear();
                doctorId.clear();
                proximaHora.clear();
                week.clear();
                proximoTratamiento.clear();
                proximoFecha.clear();
                proximoDoctor.clear();
                citaId.clear();
                proximoDoctorId.clear();
                proximoTratamientoId.clear();
                promociones.clear();
                promocionesCrop.clear();
                // These become "" rather than the initial "0", so when request5 reports failed the
                // readers see blank strings.
                days = "";
                exactDay = "";
                saldoFinal = "";
                exacTratamiento = "";
                exactTime = "";
                precio = "";
                precio2 = "";
                cambio = "";
                perfil = "";
                urlPerfil = "";
                // The request4 maps are emptied here and refilled only if that section does not
                // report failed.
                fechas.clear();
                montos.clear();
                pos.clear();
                productividad_id.clear();
                saldo.clear();
                total.clear();
                monto.clear();
                activo.clear();

                // Every list filled below is cleared here, so each section starts empty whether or
                // not its own data arrives.
                nameTratamiento.clear();
                cantidad.clear();
                aPagar.clear();
                especialidades.clear();
                tratamientoId.clear();
                restantes.clear();

                // Photo URL, label, FotosList and code lists are all emptied together so their
                // indexes line up again after request1 refills them.
                fotosSesion.clear();
                fotosInicio.clear();
                fotosAvance.clear();
                fotosFinal.clear();
                nameInicio.clear();
                nameAvance.clear();
                nameFinal.clear();

                inicio.clear();
                avance.clear();
                finall.clear();
                sesion.clear();
                fotosAvanceCodigo.clear();
                fotosFinalCodigo.clear();
                fotosInicioCodigo.clear();
                fotosSesionCodigo.clear();


                // Any JSONException, such as a missing key, an out-of-range index or an empty
                // section array, stops parsing at that point; sections already read keep their new
                // entries and every later section stays empty.
                try{

                    // request9 sits at index 0 and is read without a "failed" check, so every
                    // object in it must carry all six keys or the exception ends parsing before
                    // request8.
                    JSONArray r9 = response.getJSONObject(0).getJSONArray("request9");

                    for(int count9 = 0; count9<r9.length(); count9++){

                        JSONObject obj = r9.getJSONObject(count9);
                        doctorNameBasic.add(obj.getString("doctor_name"));
                        urlBasic.add(obj.getString("url"));
                        cvBasic.add(obj.getString("cv"));
                        doctorFirstNameBasic.add(obj.getString("doctor_first_name"));
                        sexo.add(obj.getString("sexo"));
                        doctorIdBasic.add(obj.getString("doctor_id"));
                    }


                    /**Request 8**/

                    JSONObject request8 = response.getJSONObject(1);

                    // Also read without a "failed" check; each object needs all seven keys,
                    // including "cv_small".
                    JSONArray r8 = request8.getJSONArray("request8");

                    for(int count8 = 0; count8<r8.length(); count8++){
                        JSONObject obj = r8.getJSONObject(count8);
                        doctorName.add(obj.getString("doctor_name"));
                        doctorEspecialidad.add(obj.getString("especialidad"));
                        url.add(obj.getString("url"));
                        cv.add(obj.getString("cv"));
                        cvSmall.add(obj.getString("cv_small"));
                        doctorFirstName.add(obj.getString("doctor_first_name"));
                        doctorId.add(obj.getString("doctorId"));
                    }

                    /**Request 7**/
                    JSONObject request7 = response.getJSONObject(2);

                    JSONArray r7 = request7.getJSONArray("request7");
                    // The status check reads "code" from element 0; when it is not "failed",
                    // element 0 is also read as a data row by the loop, so it must carry all
                    // fields. An empty request7 array throws here and skips every later section.
                    if(!r7.getJSONObject(0).getString("code").equals("failed")){
                        for(int count7 = 0; count7<r7.length(); count7++){
                            JSONObject obj = r7.getJSONObject(count7);
                            proximaHora.add(obj.getString("hora"));
                            proximoTratamiento.add(obj.getString("nameTratamiento"));
                            proximoFecha.add(obj.getString("fecha"));
                            proximoDoctor.add(obj.getString("nameDoctor"));
                            citaId.add(obj.getString("citaId"));
                            proximoDoctorId.add(obj.getString("doctorId"));
                            proximoTratamientoId.add(obj.getString("tratamientoId"));
                            week.add(obj.getString("week"));
                        }
                    }

                    /**Request 6**/
                    JSONObject request6 = response.getJSONObject(3);

                    JSONArray r6 = request6.getJSONArray("request6");

                    // Same pattern as request7: element 0 carries the status and, on success, is
                    // also the first promotion pair.
                    if(!r6.getJSONObject(0).getString("code").equals("failed")){
                        for(int count6 = 0; count6<r6.length(); count6++){
                            JSONObject obj = r6.getJSONObject(count6);
                            promociones.add(obj.getString("promocion"));
                            promocionesCrop.add(obj.getString("promocionCrop"));
                        }
                    }

                    /**Request 5**/
                    JSONObject request5 = response.getJSONObject(4);

                    JSONArray r5 = request5.getJSONArray("request5");

                    // The loop overwrites the same scalars on every pass, so only the last
                    // object's values remain; with two objects whose "days" are "3" and "5", days
                    // ends as "5".
                    if(!r5.getJSONObject(0).getString("code").equals("failed")){
                        for(int count5 = 0; count5<r5.length(); count5++){
                            JSONObject obj = r5.getJSONObject(count5);
                            days = obj.getString("days");
                            exactDay = obj.getString("day");
                            saldoFinal = obj.getString("saldo");
                            exacTratamiento = obj.getString("tratamiento");
                            exactTime = obj.getString("hora");
                            precio = obj.getString("precio");
                            precio2 = obj.getString("precio2");
                            cambio = obj.getString("cambio");
                            perfil = obj.getString("perfil");
                            urlPerfil = obj.getString("url");
                        }
                    }

                    /**Request 4**/
                    JSONObject request4 = response.getJSONObject(5);

                    JSONArray r4 = request4.getJSONArray("request4");

                    // "amount" is read only from element 0 and sets the number of position
                    // buckets; for "2", buckets 0 and 1 are created. A non-numeric value throws
                    // NumberFormatException, which the JSONException handler does not catch.
                    if(!r4.getJSONObject(0).getString("code").equals("failed")){
                        int amount = Integer.parseInt(r4.getJSONObject(0).getString("amount"));

                        // Temporary per-position lists, built first so that entries arriving in
                        // any order can be grouped before they are published to the static maps.
                        ArrayList<ArrayList<String>> dates = new ArrayList<>();
                        ArrayList<ArrayList<String>> monts = new ArrayList<>();
                        ArrayList<ArrayList<String>> poss = new ArrayList<>();
                        ArrayList<ArrayList<String>> productividad = new ArrayList<>();

                        // Creates one empty bucket per position in every list, so indexes 0 to
                        // amount-1 exist before the grouping loop uses get().
                        for(int i=0;i<amount;i++){
                            dates.add(new ArrayList<String>());
                            monts.add(new ArrayList<String>());
                            poss.add(new ArrayList<String>());
                            productividad.add(new ArrayList<String>());
                        }

                        // Group each entry into the list for its "position"
                        for(int count4 = 0; count4<r4.length(); count4++){
                            JSONObject obj = r4.getJSONObject(count4);
                            // The "position" value must lie between 0 and amount-1; anything
                            // outside throws IndexOutOfBoundsException, which the JSONException
                            // handler does not catch. Element 0 is grouped too, so it must hold
                            // the row fields as well as "code" and "amount".
                            dates.get(Integer.parseInt(obj.getString("position"))).add(obj.getString("fecha"));
                            monts.get(Integer.parseInt(obj.getString("position"))).add(obj.getString("total"));
                            poss.get(Integer.parseInt(obj.getString("position"))).add(obj.getString("pos"));
                            productividad.get(Integer.parseInt(obj.getString("position"))).add(obj.getString("productividad_id"));
                        }


                        // Publishes each bucket under its index, empty buckets included. With
                        // amount "2" and rows at positions 0, 1 and 0 with dates d1, d2, d3,
                        // fechas becomes {0:[d1,d3], 1:[d2]}.
                        for(int i=0;i<amount;i++){
                            fechas.put(i,dates.get(i));
                            montos.put(i,monts.get(i));
                            pos.put(i,poss.get(i));
                            productividad_id.put(i,productividad.get(i));
                        }

                    }

                    /**Request 3**/
                    JSONObject request3 = response.getJSONObject(6);

                    JSONArray r3 = request3.getJSONArray("request3");

                    // Balance rows; element 0 carries the status and, on success, is also the
                    // first row.
                    if(!r3.getJSONObject(0).getString("code").equals("failed")){
                        for(int count3 = 0; count3<r3.length(); count3++){
                            JSONObject obj = r3.getJSONObject(count3);
                            saldo.add(obj.getString("saldo"));
                            total.add(obj.getString("total"));
                            monto.add(obj.getString("monto"));
                        }
                    }

                    /**Request 2**/
                    JSONObject request2 = response.getJSONObject(7);

                    JSONArray r2 = request2.getJSONArray("request2");

                    // Treatment rows; each object adds one entry to all seven lists, keeping them
                    // aligned.
                    if(!r2.getJSONObject(0).getString("code").equals("failed")){
                        for(int count2 = 0; count2<r2.length(); count2++){
                            JSONObject obj = r2.getJSONObject(count2);
                            activo.add(obj.getString("activo"));
                            especialidades.add(obj.getString("especialidad_id"));
                            nameTratamiento.add(obj.getString("tratamiento_name"));
                            cantidad.add(obj.getString("cantidad"));
                            aPagar.add(obj.getString("restante"));
                            tratamientoId.add(obj.getString("tratamiento_id"));
                            restantes.add(obj.getString("restantes2"));
                        }
                    }

                    /**Request 1**/
                    JSONObject request1 = response.getJSONObject(8);

                    JSONArray r1 = request1.getJSONArray("request1");
                    // Photo rows, with element 0 doubling as status and first photo when the code
                    // is not "failed".
                    if(!r1.getJSONObject(0).getString("code").equals("failed")){
                        for(int count1 = 0; count1<r1.length(); count1++){
                            JSONObject obj = r1.getJSONObject(count1);

                            // The tipo code picks the group and the label. For
                            // {"tipo":"fi3","url":u}, fotosInicioCodigo gets "fi3", fotosInicio
                            // gets u, nameInicio gets "Lateral Derecho" and inicio gets
                            // FotosList(u, "fi3"), so all four start-group lists grow by one
                            // together.
                            switch (obj.getString("tipo")){
                                // The single session code adds to the session lists only; no label
                                // is stored for it.
                                case "fs1":
                                    fotosSesion.add(obj.getString("url"));
                                    fotosSesionCodigo.add(obj.getString("tipo"));
                                    sesion.add(new FotosList(obj.getString("url"),"fs1"));
                                    break;
                                case "fi1":
                                    fotosInicio.add(obj.getString("url"));
                                    nameInicio.add("Frontal");
                                    fotosInicioCodigo.add(obj.getString("tipo"));
                                    inicio.add(new FotosList(obj.getString("url"),"fi1"));
                                    break;
                                case "fi2":
                                    fotosInicioCodigo.add(obj.getString("tipo"));
                                    fotosInicio.add(obj.getString("url"));
                                    nameInicio.add("Lateral Izquierdo");
                                    inicio.add(new FotosList(obj.getString("url"),"fi2"));
                                    break;
                                case "fi3":
                                    fotosInicioCodigo.add(obj.getString("tipo"));
                                    fotosInicio.add(obj.getString("url"));
                                    nameInicio.add("Lateral Derecho");
                                    inicio.add(new FotosList(obj.getString("url"),"fi3"));
                                    break;
                                case "fi4":
                                    fotosInicioCodigo.add(obj.getString("tipo"));
                                    fotosInicio.add(obj.getString("url"));
                                    nameInicio.add("Arco Superior");
                                    inicio.add(new FotosList(obj.getString("url"),"fi4"));
                                    break;
                                case "fi5":
                                    fotosInicioCodigo.add(obj.getString("tipo"));
                                    fotosInicio.add(obj.getString("url"));
                                    nameInicio.add("Arco Inferior");
                                    inicio.add(new FotosList(obj.getString("url"),"fi5"));
                                    break;
                                case "fi6":
                                    fotosInicioCodigo.add(obj.getString("tipo"));
                                    fotosInicio.add(obj.getString("url"));
                                    nameInicio.add("Frontal Serio");
                                    inicio.add(new FotosList(obj.getString("url"),"fi6"));
                                    break;
                                case "fi7":
                                    fotosInicioCodigo.add(obj.getString("tipo"));
                                    fotosInicio.add(obj.getString("url"));
                                    nameInicio.add("Frontal Sonriente");
                                    inicio.add(new FotosList(obj.getString("url"),"fi7"));
                                    break;
                                case "fi8":
                                    fotosInicioCodigo.add(obj.getString("tipo"));
                                    fotosInicio.add(obj.getString("url"));
                                    nameInicio.add("Lateral");
                                    inicio.add(new FotosList(obj.getString("url"),"fi8"));
                                    break;
                                case "fi9":
                                    fotosInicioCodigo.add(obj.getString("tipo"));
                                    fotosInicio.add(obj.getString("url"));
                                    nameInicio.add("Tercio Inferior");
                                    inicio.add(new FotosList(obj.getString("url"),"fi9"));
                                    break;
                                case "fi10":
                                    fotosInicioCodigo.add(obj.getString("tipo"));
                                    fotosInicio.add(obj.getString("url"));
                                    nameInicio.add("45 Grados");
                                    inicio.add(new FotosList(obj.getString("url"),"fi10"));
                                    break;
                                case "fi11":
                                    fotosInicioCodigo.add(obj.getString("tipo"));
                                    fotosInicio.add(obj.getString("url"));
                                    nameInicio.add("Otras Fotos");
                                    inicio.add(new FotosList(obj.getString("url"),"fi11"));
                                    break;
                                // Codes starting with "ri" also go to the start group, after the
                                // photo codes, with their own labels.
                                case "ri1":
                                    fotosInicioCodigo.add(obj.getString("tipo"));
                                    fotosInicio.add(obj.getString("url"));
                                    nameInicio.add("Panorámica");
                                    inicio.add(new FotosList(obj.getString("url"),"ri1"));
                                    break;
                                case "ri2":
                                    fotosInicioCodigo.add(obj.getString("tipo"));
                                    fotosInicio.add(obj.getString("url"));
                                    nameInicio.add("Lateral");
                                    inicio.add(new FotosList(obj.getString("url"),"ri2"));
                                    break;
                                case "ri3":
                                    fotosInicioCodigo.add(obj.getString("tipo"));
                                    fotosInicio.add(obj.getString("url"));
                                    nameInicio.add("Otras Radiografías ");
                                    inicio.add(new FotosList(obj.getString("url"),"ri3"));
                                    break;
                                // Codes starting with "fa" and "ra" fill the progress group using
                                // the same label set as the start group.
                                case "fa1":
                                    fotosAvanceCodigo.add(obj.getString("tipo"));
                                    fotosAvance.add(obj.getString("url"));
                                    nameAvance.add("Frontal");
                                    avance.add(new FotosList(obj.getString("url"),"fa1"));
                                    break;
                                case "fa2":
                                    fotosAvanceCodigo.add(obj.getString("tipo"));
                                    fotosAvance.add(obj.getString("url"));
                                    nameAvance.add("Lateral Izquierdo");
                                    avance.add(new FotosList(obj.getString("url"),"fa2"));
                                    break;
                                case "fa3":
                                    fotosAvanceCodigo.add(obj.getString("tipo"));
                                    fotosAvance.add(obj.getString("url"));
                                    nameAvance.add("Lateral Derecho");
                                    avance.add(new FotosList(obj.getString("url"),"fa3"));
                                    break;
                                case "fa4":
                                    fotosAvanceCodigo.add(obj.getString("tipo"));
                                    fotosAvance.add(obj.getString("url"));
                                    nameAvance.add("Arco Superior");
                                    avance.add(new FotosList(obj.getString("url"),"fa4"));
                                    break;
                                case "fa5":
                                    fotosAvanceCodigo.add(obj.getString("tipo"));
                                    fotosAvance.add(obj.getString("url"));
                                    nameAvance.add("Arco Inferior");
                                    avance.add(new FotosList(obj.getString("url"),"fa5"));
                                    break;
                                case "fa6":
                                    fotosAvanceCodigo.add(obj.getString("tipo"));
                                    fotosAvance.add(obj.getString("url"));
                                    nameAvance.add("Frontal Serio");
                                    avance.add(new FotosList(obj.getString("url"),"fa6"));
                                    break;
                                case "fa7":
                                    fotosAvanceCodigo.add(obj.getString("tipo"));
                                    fotosAvance.add(obj.getString("url"));
                                    nameAvance.add("Frontal Sonriente");
                                    avance.add(new FotosList(obj.getString("url"),"fa7"));
                                    break;
                                case "fa8":
                                    fotosAvanceCodigo.add(obj.getString("tipo"));
                                    fotosAvance.add(obj.getString("url"));
                                    nameAvance.add("Lateral");
                                    avance.add(new FotosList(obj.getString("url"),"fa8"));
                                    break;
                                case "fa9":
                                    fotosAvanceCodigo.add(obj.getString("tipo"));
                                    fotosAvance.add(obj.getString("url"));
                                    nameAvance.add("Tercio Inferior");
                                    avance.add(new FotosList(obj.getString("url"),"fa9"));
                                    break;
                                case "fa10":
                                    fotosAvanceCodigo.add(obj.getString("tipo"));
                                    fotosAvance.add(obj.getString("url"));
                                    nameAvance.add("45 Grados");
                                    avance.add(new FotosList(obj.getString("url"),"fa10"));
                                    break;
                                case "fa11":
                                    fotosAvanceCodigo.add(obj.getString("tipo"));
                                    fotosAvance.add(obj.getString("url"));
                                    nameAvance.add("Otras Fotos");
                                    avance.add(new FotosList(obj.getString("url"),"fa11"));
                                    break;
                                case "ra1":
                                    fotosAvanceCodigo.add(obj.getString("tipo"));
                                    fotosAvance.add(obj.getString("url"));
                                    nameAvance.add("Panorámica");
                                    avance.add(new FotosList(obj.getString("url"),"ra1"));
                                    break;
                                case "ra2":
                                    fotosAvanceCodigo.add(obj.getString("tipo"));
                                    fotosAvance.add(obj.getString("url"));
                                    nameAvance.add("Lateral");
                                    avance.add(new FotosList(obj.getString("url"),"ra2"));
                                    break;
                                case "ra3":
                                    fotosAvanceCodigo.add(obj.getString("tipo"));
                                    fotosAvance.add(obj.getString("url"));
                                    nameAvance.add("Otras Radiografías");
                                    avance.add(new FotosList(obj.getString("url"),"ra3"));
                                    break;
                                // Codes starting with "ff" and "rf" fill the final group, whose
                                // FotosList list is named finall.
                                case "ff1":
                                    fotosFinalCodigo.add(obj.getString("tipo"));
                                    fotosFinal.add(obj.getString("url"));
                                    nameFinal.add("Frontal");
                                    finall.add(new FotosList(obj.getString("url"),"ff1"));
                                    break;
                                case "ff2":
                                    fotosFinalCodigo.add(obj.getString("tipo"));
                                    fotosFinal.add(obj.getString("url"));
                                    nameFinal.add("Lateral Izquierdo");
                                    finall.add(new FotosList(obj.getString("url"),"ff2"));
                                    break;
                                case "ff3":
                                    fotosFinalCodigo.add(obj.getString("tipo"));
                                    fotosFinal.add(obj.getString("url"));
                                    nameFinal.add("Lateral Derecho");
                                    finall.add(new FotosList(obj.getString("url"),"ff3"));
                                    break;
                                case "ff4":
                                    fotosFinalCodigo.add(obj.getString("tipo"));
                                    fotosFinal.add(obj.getString("url"));
                                    nameFinal.add("Arco Superior");
                                    finall.add(new FotosList(obj.getString("url"),"ff4"));
                                    break;
                                case "ff5":
                                    fotosFinalCodigo.add(obj.getString("tipo"));
                                    fotosFinal.add(obj.getString("url"));
                                    nameFinal.add("Arco Inferior");
                                    finall.add(new FotosList(obj.getString("url"),"ff5"));
                                    break;
                                case "ff6":
                                    fotosFinalCodigo.add(obj.getString("tipo"));
                                    fotosFinal.add(obj.getString("url"));
                                    nameFinal.add("Frontal Serio");
                                    finall.add(new FotosList(obj.getString("url"),"ff6"));
                                    break;
                                case "ff7":
                                    fotosFinalCodigo.add(obj.getString("tipo"));
                                    fotosFinal.add(obj.getString("url"));
                                    nameFinal.add("Frontal Sonriente");
                                    finall.add(new FotosList(obj.getString("url"),"ff7"));
                                    break;
                                case "ff8":
                                    fotosFinalCodigo.add(obj.getString("tipo"));
                                    fotosFinal.add(obj.getString("url"));
                                    nameFinal.add("Lateral");
                                    finall.add(new FotosList(obj.getString("url"),"ff8"));
                                    break;
                                case "ff9":
                                    fotosFinalCodigo.add(obj.getString("tipo"));
                                    fotosFinal.add(obj.getString("url"));
                                    nameFinal.add("Tercio Inferior");
                                    finall.add(new FotosList(obj.getString("url"),"ff9"));
                                    break;
                                case "ff10":
                                    fotosFinalCodigo.add(obj.getString("tipo"));
                                    fotosFinal.add(obj.getString("url"));
                                    nameFinal.add("45 Grados");
                                    finall.add(new FotosList(obj.getString("url"),"ff10"));
                                    break;
                                case "ff11":
                                    fotosFinalCodigo.add(obj.getString("tipo"));
                                    fotosFinal.add(obj.getString("url"));
                                    nameFinal.add("Otras Fotos");
                                    finall.add(new FotosList(obj.getString("url"),"ff11"));
                                    break;
                                case "rf1":
                                    fotosFinalCodigo.add(obj.getString("tipo"));
                                    fotosFinal.add(obj.getString("url"));
                                    nameFinal.add("Panorámica");
                                    finall.add(new FotosList(obj.getString("url"),"rf1"));
                                    break;
                                case "rf2":
                                    fotosFinalCodigo.add(obj.getString("tipo"));
                                    fotosFinal.add(obj.getString("url"));
                                    nameFinal.add("Lateral");
                                    finall.add(new FotosList(obj.getString("url"),"rf2"));
                                    break;
                                case "rf3":
                                    fotosFinalCodigo.add(obj.getString("tipo"));
                                    fotosFinal.add(obj.getString("url"));
                                    nameFinal.add("Otras Radiografías");
                                    finall.add(new FotosList(obj.getString("url"),"rf3"));
                                    break;
                                // Unknown codes are dropped without touching any list, so the
                                // groups stay index-aligned.
                                default:
                                    break;
                            }


                        }
                    }


                }catch(JSONException e){

                }
            }
        }, new Response.ErrorListener(){

            // Chooses the toast text from the Volley error class; nothing is cleared or retried,
            // so the statics keep whatever an earlier launch stored and the animation and
            // navigation go on as usual.
            @Override
            public void onErrorResponse(VolleyError error){
                if (error instanceof NoConnectionError) {
                    Toast.makeText(SplashActivity.this, "No cuenta con conexion a Internet", Toast.LENGTH_SHORT).show();
                }else if (error instanceof TimeoutError) {
                    Toast.makeText(SplashActivity.this, "Tu conexión a Internet esta lenta ", Toast.LENGTH_SHORT).show();
                }else if(error instanceof ServerError){
                    Toast.makeText(SplashActivity.this, "Lo sentimos , intente conectarse en unas horas", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(SplashActivity.this, "Lo siento , intente conectarse en unas horas", Toast.LENGTH_SHORT).show();
                }
            }
        });


        // The same default preferences store that supplied the client id for the request URL
        // above.
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        connectionDetector = new ConnectionDetector(this);
        // With no client name saved, no request is queued, no topic is joined and no token is
        // sent; the splash animation and navigation still run.
        if ( !preferences.getString("nameCliente", "").equals("")) {
            if (connectionDetector.isConnected()) {

                // Subscribes on every connected launch; repeated subscriptions to the same topic
                // are accepted by the messaging library.
                FirebaseMessaging.getInstance().subscribeToTopic("news");
                // Null until the messaging token has been made; a later start registers it.
                String token = FirebaseInstanceId.getInstance().getToken();
                if (token != null) registerToken(token, preferences.getString("idCliente",""));

             // Queued asynchronously through a shared queue holder; the timers below do not wait
             // for the response.
             MySingletonShowDoctores.getMyInstance(this).addToRequestQueu(jsonArrayRequest9);
            } else {
                // Offline launches skip the download, so the screens that follow read whatever the
                // statics held before.
                Toast.makeText(this, "No hay Internet", Toast.LENGTH_SHORT).show();
            }
        }
        // Defaults apply when the keys are absent: "description" for numberFragment and "no" for
        // init, so a fresh install takes the long animation path.
        String numberFragment = preferences.getString("numberFragment", "description");
        String init = preferences.getString("init", "no");


        // Also true on a fresh install, because of the default above; apply() writes in the
        // background and does not block the UI thread.
        if(numberFragment.equals("description")){

            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("initialFragment","no");
            editor.apply();
        }
        // These counters are static and keep their final values from a previous launch; without
        // resetting them a second launch would start at 13 and no animation branch would match.
        animStep = 0;
        animStepEnd = 0;

        imageSplash = (ImageView) findViewById(R.id.imageLogoSplash);
        all = (LinearLayout) findViewById(R.id.all);

        // Built once here and captured by the timer callbacks, which add flags and start whichever
        // one the saved mode selects.
        Intent fromSplashToDescription = new Intent(SplashActivity.this, DescriptionActivity.class);
        Intent fromSplashToToken = new Intent(SplashActivity.this, TokenActivity.class);
        Intent fromSplashToLogin = new Intent(SplashActivity.this, LoginActivity.class);
        Intent fromSplashToMain = new Intent(SplashActivity.this, MainActivity.class);

        // Defaults to "description"; a stored value other than the four handled ones matches no
        // branch, so no activity is started and this screen stays open after the timers end.
        final String initialMode = preferences.getString("initialMode", "description");

        // Created but never started; navigation is driven by the timers below
        Thread thread = new Thread(){
            @Override
            public void run(){

                try {
                    sleep(5000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } finally {

                    // Same four-way choice as in the timers' onFinish, with the same flags and
                    // transition.
                    if (initialMode.equals("token")) {
                        fromSplashToToken.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(fromSplashToToken);
                        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
                        finish();
                    } else if (initialMode.equals("description")) {
                        fromSplashToDescription.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(fromSplashToDescription);
                        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
                        finish();
                    } else if (initialMode.equals("login")) {
                        fromSplashToLogin.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(fromSplashToLogin);
                        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
                        finish();
                    } else if(initialMode.equals("main")){
                        fromSplashToMain.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(fromSplashToMain);
                        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
                        finish();
                    }
                }
            }
        };

        // Screen size in physical pixels, used to size the side and centre columns.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int height = displayMetrics.heightPixels;
        int width = displayMetrics.widthPixels;
        // Converts pixels to density-independent units with 160 dpi as the base; at 480 dpi the
        // factor is 3.0, so a 1080-pixel width gives 360.
        double factorConvertion = displayMetrics.densityDpi / 160.0;
        double pixelsHeight = height / factorConvertion;
        double pixelsWidht = width / factorConvertion;

        l1 = (LinearLayout) findViewById(R.id.l1);
        ViewGroup.LayoutParams paramsLinear3 = l1.getLayoutParams();
        // Multiplying by 0 sets the width to 0, collapsing the left column until the logo step
        // widens it.
        paramsLinear3.width = (int) (pixelsWidht * factorConvertion * 0 / 508);
        l1.setLayoutParams(paramsLinear3);

        l3 = (LinearLayout) findViewById(R.id.l3);
        ViewGroup.LayoutParams paramsLinear33 = l3.getLayoutParams();
        // Collapses the right column the same way.
        paramsLinear33.width = (int) (pixelsWidht * factorConvertion * 0 / 508);
        l3.setLayoutParams(paramsLinear33);

        // Only looked up here; its width is changed at the logo step.
        l2 = (LinearLayout) findViewById(R.id.l2);

        // "no" selects the long four-stage frame sequence, about thirteen seconds in total; any
        // other value runs the single five-second logo timer.
        if(init.equals("no")){
            // 3.3 seconds with one tick per second; its ticks move animStep from 0 to 2, then 5,
            // then 6, and only three ticks are expected, since 0, 2 and 5 are the only values this
            // timer acts on.
            CountDownTimer timer_save_image = new CountDownTimer(3300, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {

                    if(SplashActivity.this!=null){
                        if(animStep==0){

                            // Starts the splash animation resource on the first frame before any
                            // drawable swap.
                            final Animation anim2 = AnimationUtils.loadAnimation(SplashActivity.this, R.anim.splash_animation);

                            imageSplash.startAnimation(anim2);
                            animStep = 2;
                        }else if(animStep==2){
                            // The drawable set here must be a TransitionDrawable, otherwise the
                            // cast throws ClassCastException; startTransition(300) fades from its
                            // first layer to its second over 300 ms.
                            imageSplash.setImageResource(R.drawable.hope5);
                            TransitionDrawable transition = (TransitionDrawable) imageSplash.getDrawable();
                            transition.startTransition(300);
                            animStep = 5;
                        }else if(animStep==5){
                            imageSplash.setImageResource(R.drawable.hope6);
                            TransitionDrawable transition = (TransitionDrawable) imageSplash.getDrawable();
                            transition.startTransition(300);
                            animStep++;
                        }
                    }
                }

                @Override
                public void onFinish() {

                    // Started only from the first timer's onFinish, so it continues where animStep
                    // was left, normally 6, and moves it to 9.
                    CountDownTimer timer_save_image2 = new CountDownTimer(3300, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {

                            if(SplashActivity.this!=null){
                                if(animStep==6){
                                    imageSplash.setImageResource(R.drawable.hope7);
                                    TransitionDrawable transition = (TransitionDrawable) imageSplash.getDrawable();
                                    transition.startTransition(300);
                                    animStep++;
                                }else if(animStep==7){
                                    imageSplash.setImageResource(R.drawable.hope8);
                                    TransitionDrawable transition = (TransitionDrawable) imageSplash.getDrawable();
                                    transition.startTransition(300);
                                    animStep++;
                                }else if(animStep==8){
                                    imageSplash.setImageResource(R.drawable.hope9);
                                    TransitionDrawable transition = (TransitionDrawable) imageSplash.getDrawable();
                                    transition.startTransition(300);
                                    animStep++;
                                }
                            }
                        }

                        @Override
                        public void onFinish() {

                            // Third stage, moving animStep from 9 to 12 with three more frame
                            // transitions.
                            CountDownTimer timer_save_image3 = new CountDownTimer(3300, 1000) {
                                @Override
                                public void onTick(long millisUntilFinished) {

                                    if(SplashActivity.this!=null){
                                        if(animStep==9){
                                            imageSplash.setImageResource(R.drawable.hope);
                                            TransitionDrawable transition = (TransitionDrawable) imageSplash.getDrawable();
                                            transition.startTransition(300);
                                            animStep++;
                                        }else if(animStep==10){
                                            imageSplash.setImageResource(R.drawable.hope2);
                                            TransitionDrawable transition = (TransitionDrawable) imageSplash.getDrawable();
                                            transition.startTransition(300);
                                            animStep++;
                                        }else if(animStep==11){
                                            imageSplash.setImageResource(R.drawable.hope3);
                                            TransitionDrawable transition = (TransitionDrawable) imageSplash.getDrawable();
                                            transition.startTransition(300);
                                            animStep++;
                                        }
                                    }
                                }

                                @Override
                                public void onFinish() {
                                    // Fourth stage, 3 seconds: on its first tick at step 12 it
                                    // switches to the logo layout and moves to 13, so later ticks
                                    // do nothing and onFinish navigates.
                                    CountDownTimer timer_save_image4 = new CountDownTimer(3000, 1000) {
                                        @Override
                                        public void onTick(long millisUntilFinished) {

                                            if(SplashActivity.this!=null){
                                                if(animStep==12){
                                                    ViewGroup.LayoutParams paramsLinear4 = l1.getLayoutParams();
                                                    // Converts back to pixels, so the result is a share
                                                    // of the real screen width: with 1080 pixels, 10%
                                                    // gives 108 for each side column and 80% gives 864
                                                    // for the centre.
                                                    paramsLinear4.width = (int) (pixelsWidht * factorConvertion * 0.10);
                                                    l1.setLayoutParams(paramsLinear4);

                                                    ViewGroup.LayoutParams paramsLinear444 = l2.getLayoutParams();
                                                    paramsLinear444.width = (int) (pixelsWidht * factorConvertion * 0.80);
                                                    l2.setLayoutParams(paramsLinear444);

                                                    ViewGroup.LayoutParams paramsLinear44 = l3.getLayoutParams();
                                                    paramsLinear44.width = (int) (pixelsWidht * factorConvertion * 0.10);
                                                    l3.setLayoutParams(paramsLinear44);
                                                    // The dark background and the logo image are applied
                                                    // in the same tick as the width change, so the
                                                    // layout and the image update together.
                                                    all.setBackgroundColor(getResources().getColor(R.color.dark));
                                                    imageSplash.setImageResource(R.drawable.logo_slogan1);

                                                    final Animation anim2 = AnimationUtils.loadAnimation(SplashActivity.this, R.anim.splash_animation);

                                                    imageSplash.startAnimation(anim2);
                                                    animStep++;
                                                }
                                            }
                                        }

                                        @Override
                                        public void onFinish() {


                                            // NEW_TASK with CLEAR_TASK starts the chosen screen in
                                            // a fresh task, so this activity and anything beneath
                                            // it are removed and back from the next screen does
                                            // not return here.
                                            if (initialMode.equals("token")) {
                                                fromSplashToToken.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                                startActivity(fromSplashToToken);
                                                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
                                                finish();
                                            } else if (initialMode.equals("description")) {
                                                fromSplashToDescription.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                                startActivity(fromSplashToDescription);
                                                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
                                                finish();
                                            } else if (initialMode.equals("login")) {
                                                fromSplashToLogin.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                                startActivity(fromSplashToLogin);
                                                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
                                                finish();
                                            } else if(initialMode.equals("main")){
                                                fromSplashToMain.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                                startActivity(fromSplashToMain);
                                                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
                                                finish();
                                            }
                                        }
                                    }.start();
                                }
                            }.start();
                        }
                    }.start();

                }
            }.start();

        }else{
            // Short path: five seconds with two-second ticks; only the first tick, with
            // animStepEnd at 0, applies the layout and logo, then onFinish navigates.
            CountDownTimer timer_save_image0 = new CountDownTimer(5000, 2000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    if(SplashActivity.this!=null){
                        if(animStepEnd==0){
                            ViewGroup.LayoutParams paramsLinear4 = l1.getLayoutParams();
                            // Same column widths as the long path's logo step: 10%, 80% and 10% of
                            // the screen width in pixels.
                            paramsLinear4.width = (int) (pixelsWidht * factorConvertion * 0.10);
                            l1.setLayoutParams(paramsLinear4);

                            ViewGroup.LayoutParams paramsLinear444 = l2.getLayoutParams();
                            paramsLinear444.width = (int) (pixelsWidht * factorConvertion * 0.80);
                            l2.setLayoutParams(paramsLinear444);

                            ViewGroup.LayoutParams paramsLinear44 = l3.getLayoutParams();
                            paramsLinear44.width = (int) (pixelsWidht * factorConvertion * 0.10);
                            l3.setLayoutParams(paramsLinear44);
                            all.setBackgroundColor(getResources().getColor(R.color.dark));
                            imageSplash.setImageResource(R.drawable.logo_slogan1);

                            final Animation anim2 = AnimationUtils.loadAnimation(SplashActivity.this, R.anim.splash_animation);

                            imageSplash.startAnimation(anim2);
                            animStepEnd++;
                        }
                    }
                }

                @Override
                public void onFinish() {

                    // Same mode-based navigation as the long path's last timer.
                    if (initialMode.equals("token")) {
                        fromSplashToToken.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(fromSplashToToken);
                        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
                        finish();
                    } else if (initialMode.equals("description")) {
                        fromSplashToDescription.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(fromSplashToDescription);
                        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
                        finish();
                    } else if (initialMode.equals("login")) {
                        fromSplashToLogin.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(fromSplashToLogin);
                        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
                        finish();
                    } else if(initialMode.equals("main")){
                        fromSplashToMain.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(fromSplashToMain);
                        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
                        finish();
                    }
                }
            }.start();
        }
    }

    /**
     * Sends the messaging token and the client id as form fields in a POST to the server's
     * firebase.php endpoint, using a new OkHttpClient for each call. enqueue makes the call
     * asynchronous, so this method returns at once and its callbacks run on OkHttp's background
     * threads.
     */
    public static void registerToken(String token, String cliente) {
        OkHttpClient client = new OkHttpClient();
        RequestBody body = new FormBody.Builder()
                .add("token", token)
                .add("cliente", cliente)
                .build();
        Request request = new Request.Builder()
                .url(Config.server+"firebase.php")
                .post(body)
                .build();
        // The outcome only goes to the log, so nothing on the screen waits for or reacts to this
        // upload.
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Network failures, such as no route or a timeout, are only logged with the call
                // description.
                Log.d("OkHttp", call.toString());
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) throws IOException {

                // Only successful status codes are read; any other response is ignored without
                // logging. Reading the body as a string consumes it, so it can be read only once.
                if (response.isSuccessful()) {
                    final String myResponse = response.body().string();
                    Log.d("OkHttp", myResponse);
                }
            }
        });
    }
}
