/*
 * Handles incoming Firebase data messages for the client whose id and name are kept in the default
 * shared preferences. When a client name is stored, it queues a Volley request to
 * init_configuration.php. Its response handler clears and refills the static lists and strings
 * held on SplashActivity from nine ordered JSON blocks. It then shows a notification chosen by the
 * message's "tipo" value, which opens the matching activity. Separately from that request, a
 * "tipo" of "pago" also raises a notification straight away. Every notification is posted with id
 * 0, so each new one replaces the previous one, and on Android O and later each branch first
 * registers its own high-importance channel.
 */
package com.rallerel.jim.clinica;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v4.app.NotificationCompat;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Firebase creates this service and calls onMessageReceived for each incoming message. All state
 * it changes lives in SplashActivity's static fields, so other screens see the refreshed data
 * without any hand-off through intents.
 */
public class FirebaseMessageingService extends FirebaseMessagingService {

    /**
     * Reads the message payload. If a client name is stored, it queues the reload request whose
     * callback also posts the notification for the message type. For "pago" it also posts a
     * notification at once, without waiting for the request. The method returns before the network
     * reply arrives, so the two "pago" notifications are posted at different times.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMsg) {
        // The superclass implementation runs first, and the message is then handled only by the
        // code below.
        super.onMessageReceived(remoteMsg);
        // The same preferences supply "idCliente" for the request URL's clienteId query parameter
        // and "nameCliente", which decides whether the request is sent and is used in the birthday
        // text. A missing id yields an empty clienteId value.
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // The data map is captured here and later read inside the response callback, so the
        // callback reacts to the message that triggered it. Keys used are "tipo", "count",
        // "position", "week", "day", "month", "hora" and "productividad_id", depending on the
        // type.
        Map<String, String> data = remoteMsg.getData();

        // Reloads the cached client data and then shows the notification for the message type
        JsonArrayRequest request9 = new JsonArrayRequest(Request.Method.POST, Config.server+"init_configuration.php?clienteId=" +PreferenceManager.getDefaultSharedPreferences(this).getString("idCliente",""), null, new Response.Listener<JSONArray>(){
            // Runs only on a successful reply. The reply must be a JSON array whose elements 0
            // through 8 hold the arrays "request9" down to "request1", in that order. Each block
            // is parsed in sequence. The notification step comes last, so it runs only if every
            // earlier block parsed without a JSONException.
            @Override
            public void onResponse(JSONArray response) {
                // Every shared list is emptied before any block is read. A repeated reload
                // therefore replaces the cached data instead of appending to it. A block that
                // reports "failed" leaves its lists empty rather than keeping stale entries.
                SplashActivity.doctorNameBasic.clear();
                SplashActivity.urlBasic.clear();
                SplashActivity.cvBasic.clear();
                SplashActivity.doctorFirstNameBasic.clear();
                SplashActivity.sexo.clear();
                SplashActivity.doctorIdBasic.clear();
                SplashActivity.doctorName.clear();
                SplashActivity.doctorEspecialidad.clear();
                SplashActivity.url.clear();
                SplashActivity.cv.clear();
                SplashActivity.cvSmall.clear();
                SplashActivity.doctorFirstName.clear();
                SplashActivity.doctorId.clear();
                SplashActivity.proximaHora.clear();
                SplashActivity.week.clear();
                SplashActivity.proximoTratamiento.clear();
                SplashActivity.proximoFecha.clear();
                SplashActivity.proximoDoctor.clear();
                SplashActivity.citaId.clear();
                SplashActivity.proximoDoctorId.clear();
                SplashActivity.proximoTratamientoId.clear();
                SplashActivity.promociones.clear();
                SplashActivity.promocionesCrop.clear();
                // The single-value fields filled by the "request5" block are reset to empty
                // strings. If that block is marked "failed" or the parse stops earlier, screens
                // read "" instead of values from an older reply.
                SplashActivity.days="";
                SplashActivity.exactDay="";
                SplashActivity.saldoFinal="";
                SplashActivity.exacTratamiento="";
                SplashActivity.exactTime="";
                SplashActivity.precio="";
                SplashActivity.precio2="";
                SplashActivity.cambio="";
                SplashActivity.perfil="";
                SplashActivity.urlPerfil="";
                // These collections are filled by the "request4" block using put with an integer
                // key, so clearing them also drops keys from a previous reply that had more
                // buckets than the new one.
                SplashActivity.fechas.clear();
                SplashActivity.montos.clear();
                SplashActivity.pos.clear();
                SplashActivity.productividad_id.clear();
                SplashActivity.saldo.clear();
                SplashActivity.total.clear();
                SplashActivity.monto.clear();
                SplashActivity.activo.clear();
                SplashActivity.nameTratamiento.clear();
                SplashActivity.cantidad.clear();
                SplashActivity.aPagar.clear();
                SplashActivity.especialidades.clear();
                SplashActivity.tratamientoId.clear();
                SplashActivity.restantes.clear();
                SplashActivity.fotosSesion.clear();
                SplashActivity.fotosInicio.clear();
                SplashActivity.fotosAvance.clear();
                SplashActivity.fotosFinal.clear();
                SplashActivity.nameInicio.clear();
                SplashActivity.nameAvance.clear();
                SplashActivity.nameFinal.clear();
                SplashActivity.inicio.clear();
                SplashActivity.avance.clear();
                SplashActivity.finall.clear();
                SplashActivity.sesion.clear();
                SplashActivity.fotosAvanceCodigo.clear();
                SplashActivity.fotosFinalCodigo.clear();
                SplashActivity.fotosInicioCodigo.clear();
                SplashActivity.fotosSesionCodigo.clear();
                // Any JSONException, whether from a missing index, a missing key or a wrong type,
                // jumps to the empty catch block. The blocks parsed so far stay filled, later ones
                // stay empty, and no notification is shown for this message.
                try {
                    // Element 0 holds "request9". Each entry adds one value to six parallel lists,
                    // so index i in doctorNameBasic, urlBasic, cvBasic, doctorFirstNameBasic, sexo
                    // and doctorIdBasic all describe the same entry.
                    JSONObject objectRequest9 = response.getJSONObject(0);
                    JSONArray arrayRequest9 = objectRequest9.getJSONArray("request9");
                    // This block has no "failed" check, so every entry must carry all six keys. An
                    // empty array simply adds nothing.
                    for (int i = 0; i< arrayRequest9.length();i++){
                        JSONObject object = arrayRequest9.getJSONObject(i);
                        SplashActivity.doctorNameBasic.add(object.getString("doctor_name"));
                        SplashActivity.urlBasic.add(object.getString("url"));
                        SplashActivity.cvBasic.add(object.getString("cv"));
                        SplashActivity.doctorFirstNameBasic.add(object.getString("doctor_first_name"));
                        SplashActivity.sexo.add(object.getString("sexo"));
                        SplashActivity.doctorIdBasic.add(object.getString("doctor_id"));
                    }
                    // Element 1 holds "request8". It fills seven parallel lists kept index-aligned
                    // in the same way. It also has no "failed" check, and every entry needs
                    // "doctorId" spelled in camel case, unlike the "doctor_id" key used by
                    // "request9".
                    JSONObject objectRequest8 = response.getJSONObject(1);
                    JSONArray arrayRequest8 = objectRequest8.getJSONArray("request8");
                    for (int i = 0; i < arrayRequest8.length(); i++){
                        JSONObject object = arrayRequest8.getJSONObject(i);
                        SplashActivity.doctorName.add(object.getString("doctor_name"));
                        SplashActivity.doctorEspecialidad.add(object.getString("especialidad"));
                        SplashActivity.url.add(object.getString("url"));
                        SplashActivity.cv.add(object.getString("cv"));
                        SplashActivity.cvSmall.add(object.getString("cv_small"));
                        SplashActivity.doctorFirstName.add(object.getString("doctor_first_name"));
                        SplashActivity.doctorId.add(object.getString("doctorId"));
                    }
                    // Element 2 holds "request7", the upcoming-appointment rows.
                    JSONObject objectRequest7 = response.getJSONObject(2);
                    JSONArray arrayRequest7 = objectRequest7.getJSONArray("request7");
                    // From here on, each block's first element must carry a "code" key. The rows
                    // are read only when that key is not "failed". A first element without "code",
                    // or an empty array, throws a JSONException, which ends the parse.
                    if (!arrayRequest7.getJSONObject(0).getString("code").equals("failed"))
                        for (int i = 0; i< arrayRequest7.length(); i++){
                            JSONObject object = arrayRequest7.getJSONObject(i);
                            SplashActivity.proximaHora.add(object.getString("hora"));
                            SplashActivity.proximoTratamiento.add(object.getString("nameTratamiento"));
                            SplashActivity.proximoFecha.add(object.getString("fecha"));
                            SplashActivity.proximoDoctor.add(object.getString("nameDoctor"));
                            SplashActivity.citaId.add(object.getString("citaId"));
                            SplashActivity.proximoDoctorId.add(object.getString("doctorId"));
                            SplashActivity.proximoTratamientoId.add(object.getString("tratamientoId"));
                            SplashActivity.week.add(object.getString("week"));
                        }
                    // Element 3 holds "request6". When it is not "failed", it fills promociones
                    // and promocionesCrop as two aligned lists.
                    JSONObject objectRequest6 = response.getJSONObject(3);
                    JSONArray arrayRequest6 = objectRequest6.getJSONArray("request6");
                    if (!arrayRequest6.getJSONObject(0).getString("code").equals("failed"))
                        for (int i = 0; i< arrayRequest6.length(); i++){
                            JSONObject object = arrayRequest6.getJSONObject(i);
                            SplashActivity.promociones.add(object.getString("promocion"));
                            SplashActivity.promocionesCrop.add(object.getString("promocionCrop"));
                        }
                    // Element 4 holds "request5". Its values go into single strings rather than
                    // lists.
                    JSONObject objectRequest5 = response.getJSONObject(4);
                    JSONArray arrayRequest5= objectRequest5.getJSONArray("request5");
                    // The loop overwrites the same fields on every pass, so with three entries
                    // only the third entry's values remain. Only a single-entry block keeps all of
                    // its data.
                    if (!arrayRequest5.getJSONObject(0).getString("code").equals("failed"))
                        for (int i = 0; i < arrayRequest5.length(); i++){
                            JSONObject object = arrayRequest5.getJSONObject(i);
                            SplashActivity.days =object.getString("days");

                            SplashActivity.exactDay =object.getString("day");
                            SplashActivity.saldoFinal =object.getString("saldo");
                            SplashActivity.exacTratamiento =object.getString("tratamiento");
                            SplashActivity.exactTime =object.getString("hora");
                            SplashActivity.precio =object.getString("precio");
                            SplashActivity.precio2 =object.getString("precio2");
                            SplashActivity.cambio =object.getString("cambio");
                            SplashActivity.perfil =object.getString("perfil");
                            SplashActivity.urlPerfil =object.getString("url");
                        }
                    // Element 5 holds "request4". Its rows are grouped into numbered buckets.
                    JSONObject objectRequest4 = response.getJSONObject(5);
                    JSONArray arrayRequest4= objectRequest4.getJSONArray("request4");
                    if (!arrayRequest4.getJSONObject(0).getString("code").equals("failed")) {
                        // The bucket count comes from the "amount" field of the first entry only.
                        // A non-numeric value throws NumberFormatException, which the
                        // JSONException catch does not handle. An amount of 0 creates no buckets.
                        int amount = Integer.parseInt(arrayRequest4.getJSONObject(0).getString("amount"));
                        // Four lists of lists are built side by side. The outer index is the
                        // bucket number, and the inner lists stay aligned per row.
                        ArrayList<ArrayList<String>> arrayFechas = new ArrayList<>();
                        ArrayList<ArrayList<String>> arrayMontos = new ArrayList<>();
                        ArrayList<ArrayList<String>> arrayLlave = new ArrayList<>();
                        ArrayList<ArrayList<String>> arrayProduID = new ArrayList<>();
                        // One empty inner list per bucket is created before any row is placed.
                        // This lets the following loop index straight into a bucket.
                        for (int i = 0; i < amount; i++){
                            arrayFechas.add(new ArrayList<String>());
                            arrayMontos.add(new ArrayList<String>());
                            arrayLlave.add(new ArrayList<String>());
                            arrayProduID.add(new ArrayList<String>());
                        }
                        // Each row goes to the bucket named by its "position". For example, with
                        // amount 2 and rows at positions 0, 1, 0, bucket 0 gets the first and
                        // third rows' fecha, total, pos and productividad_id, and bucket 1 gets
                        // the second row's. A position outside 0 to amount-1 throws
                        // IndexOutOfBoundsException, which the JSONException catch does not
                        // handle.
                        for (int i = 0; i < arrayRequest4.length(); i++){
                            JSONObject object = arrayRequest4.getJSONObject(i);
                            arrayFechas.get(Integer.parseInt(object.getString("position"))).add(object.getString("fecha"));
                            arrayMontos.get(Integer.parseInt(object.getString("position"))).add(object.getString("total"));
                            arrayLlave.get(Integer.parseInt(object.getString("position"))).add(object.getString("pos"));
                            arrayProduID.get(Integer.parseInt(object.getString("position"))).add(object.getString("productividad_id"));
                        }
                        // The buckets are stored under keys 0 to amount-1 in four shared
                        // collections. The same key in fechas, montos, pos and productividad_id
                        // refers to the same group.
                        for (int i = 0; i < amount; i++){
                            SplashActivity.fechas.put(i, arrayFechas.get(i));
                            SplashActivity.montos.put(i, arrayMontos.get(i));
                            SplashActivity.pos.put(i, arrayLlave.get(i));
                            SplashActivity.productividad_id.put(i,arrayProduID.get(i));
                        }

                    }
                    // Element 6 holds "request3". It fills saldo, total and monto as three aligned
                    // lists.
                    JSONObject objectRequest3 = response.getJSONObject(6);
                    JSONArray arrayRequest3= objectRequest3.getJSONArray("request3");
                    if (!arrayRequest3.getJSONObject(0).getString("code").equals("failed"))
                        for (int i = 0; i < arrayRequest3.length(); i++){
                            JSONObject object = arrayRequest3.getJSONObject(i);
                            SplashActivity.saldo.add(object.getString("saldo"));
                            SplashActivity.total.add(object.getString("total"));
                            SplashActivity.monto.add(object.getString("monto"));
                        }
                    // Element 7 holds "request2". It fills seven aligned lists per row. The
                    // "restante" value goes to aPagar and the "restantes2" value goes to
                    // restantes.
                    JSONObject objectRequest2 = response.getJSONObject(7);
                    JSONArray arrayRequest2= objectRequest2.getJSONArray("request2");
                    if (!arrayRequest2.getJSONObject(0).getString("code").equals("failed"))
                        for (int i = 0; i < arrayRequest2.length(); i++){
                            JSONObject object = arrayRequest2.getJSONObject(i);
                            SplashActivity.activo.add(object.getString("activo"));
                            SplashActivity.especialidades.add(object.getString("especialidad_id"));
                            SplashActivity.nameTratamiento.add(object.getString("tratamiento_name"));
                            SplashActivity.cantidad.add(object.getString("cantidad"));
                            SplashActivity.aPagar.add(object.getString("restante"));
                            SplashActivity.tratamientoId.add(object.getString("tratamiento_id"));
                            SplashActivity.restantes.add(object.getString("restantes2"));
                        }
                    // Element 8 holds "request1", a list of photo entries sorted by their "tipo"
                    // code.
                    JSONObject objectRequest1 = response.getJSONObject(8);
                    JSONArray arrayRequest1= objectRequest1.getJSONArray("request1");
                    if (!arrayRequest1.getJSONObject(0).getString("code").equals("failed"))
                        for (int i = 0; i< arrayRequest1.length();i++){
                            JSONObject object = arrayRequest1.getJSONObject(i);
                            // The code's prefix picks the group: fs1 goes to the sesion lists, fi
                            // and ri codes to inicio, fa and ra to avance, and ff and rf to
                            // finall. Within a group, the url list, the label list, the code list
                            // and the FotosList list each get one entry per matched row. Index i
                            // therefore names the same photo in all four lists, whatever order the
                            // adds are written in.
                            switch (object.getString("tipo")){
                                // The fs1 case fills the url, code and FotosList lists but adds no
                                // label, because the sesion group has no name list.
                                case "fs1":
                                    SplashActivity.fotosSesion.add(object.getString("url"));
                                    SplashActivity.fotosSesionCodigo.add(object.getString("tipo"));
                                    SplashActivity.sesion.add(new FotosList(object.getString("url"), "fs1"));
                                    break;
                                case "fi1":
                                    SplashActivity.fotosInicio.add(object.getString("url"));
                                    SplashActivity.nameInicio.add("Frontal");
                                    SplashActivity.fotosInicioCodigo.add(object.getString("tipo"));
                                    SplashActivity.inicio.add(new FotosList(object.getString("url"), "fi1"));
                                    break;
                                case "fi2":
                                    SplashActivity.fotosInicioCodigo.add(object.getString("tipo"));
                                    SplashActivity.fotosInicio.add(object.getString("url"));
                                    SplashActivity.nameInicio.add("Lateral Izquierdo");
                                    SplashActivity.inicio.add(new FotosList(object.getString("url"), "fi2"));
                                    break;
                                case "fi3":
                                    SplashActivity.fotosInicioCodigo.add(object.getString("tipo"));
                                    SplashActivity.fotosInicio.add(object.getString("url"));
                                    SplashActivity.nameInicio.add("Lateral Derecho");
                                    SplashActivity.inicio.add(new FotosList(object.getString("url"), "fi3"));
                                    break;
                                case "fi4":
                                    SplashActivity.fotosInicioCodigo.add(object.getString("tipo"));
                                    SplashActivity.fotosInicio.add(object.getString("url"));
                                    SplashActivity.nameInicio.add("Arco Superior");
                                    SplashActivity.inicio.add(new FotosList(object.getString("url"), "fi4"));
                                    break;
                                case "fi5":
                                    SplashActivity.fotosInicioCodigo.add(object.getString("tipo"));
                                    SplashActivity.fotosInicio.add(object.getString("url"));
                                    SplashActivity.nameInicio.add("Arco Inferior");
                                    SplashActivity.inicio.add(new FotosList(object.getString("url"), "fi5"));
                                    break;
                                case "fi6":
                                    SplashActivity.fotosInicioCodigo.add(object.getString("tipo"));
                                    SplashActivity.fotosInicio.add(object.getString("url"));
                                    SplashActivity.nameInicio.add("Frontal Serio");
                                    SplashActivity.inicio.add(new FotosList(object.getString("url"), "fi6"));
                                    break;
                                case "fi7":
                                    SplashActivity.fotosInicioCodigo.add(object.getString("tipo"));
                                    SplashActivity.fotosInicio.add(object.getString("url"));
                                    SplashActivity.nameInicio.add("Frontal Sonriente");
                                    SplashActivity.inicio.add(new FotosList(object.getString("url"), "fi7"));
                                    break;
                                case "fi8":
                                    SplashActivity.fotosInicioCodigo.add(object.getString("tipo"));
                                    SplashActivity.fotosInicio.add(object.getString("url"));
                                    SplashActivity.nameInicio.add("Lateral");
                                    SplashActivity.inicio.add(new FotosList(object.getString("url"), "fi8"));
                                    break;
                                case "fi9":
                                    SplashActivity.fotosInicioCodigo.add(object.getString("tipo"));
                                    SplashActivity.fotosInicio.add(object.getString("url"));
                                    SplashActivity.nameInicio.add("Tercio Inferior");
                                    SplashActivity.inicio.add(new FotosList(object.getString("url"), "fi9"));
                                    break;
                                case "fi10":
                                    SplashActivity.fotosInicioCodigo.add(object.getString("tipo"));
                                    SplashActivity.fotosInicio.add(object.getString("url"));
                                    SplashActivity.nameInicio.add("45 Grados");
                                    SplashActivity.inicio.add(new FotosList(object.getString("url"), "fi10"));
                                    break;
                                case "fi11":
                                    SplashActivity.fotosInicioCodigo.add(object.getString("tipo"));
                                    SplashActivity.fotosInicio.add(object.getString("url"));
                                    SplashActivity.nameInicio.add("Otras Fotos");
                                    SplashActivity.inicio.add(new FotosList(object.getString("url"), "fi11"));
                                    break;
                                case "ri1":
                                    SplashActivity.fotosInicioCodigo.add(object.getString("tipo"));
                                    SplashActivity.fotosInicio.add(object.getString("url"));
                                    SplashActivity.nameInicio.add("Panorámica");
                                    SplashActivity.inicio.add(new FotosList(object.getString("url"), "ri1"));
                                    break;
                                case "ri2":
                                    SplashActivity.fotosInicioCodigo.add(object.getString("tipo"));
                                    SplashActivity.fotosInicio.add(object.getString("url"));
                                    SplashActivity.nameInicio.add("Lateral");
                                    SplashActivity.inicio.add(new FotosList(object.getString("url"), "ri2"));
                                    break;
                                case "ri3":
                                    SplashActivity.fotosInicioCodigo.add(object.getString("tipo"));
                                    SplashActivity.fotosInicio.add(object.getString("url"));
                                    SplashActivity.nameInicio.add("Otras Radiografías ");
                                    SplashActivity.inicio.add(new FotosList(object.getString("url"), "ri3"));
                                    break;
                                case "fa1":
                                    SplashActivity.fotosAvanceCodigo.add(object.getString("tipo"));
                                    SplashActivity.fotosAvance.add(object.getString("url"));
                                    SplashActivity.nameAvance.add("Frontal");
                                    SplashActivity.avance.add(new FotosList(object.getString("url"), "fa1"));
                                    break;
                                case "fa2":
                                    SplashActivity.fotosAvanceCodigo.add(object.getString("tipo"));
                                    SplashActivity.fotosAvance.add(object.getString("url"));
                                    SplashActivity.nameAvance.add("Lateral Izquierdo");
                                    SplashActivity.avance.add(new FotosList(object.getString("url"), "fa2"));
                                    break;
                                case "fa3":
                                    SplashActivity.fotosAvanceCodigo.add(object.getString("tipo"));
                                    SplashActivity.fotosAvance.add(object.getString("url"));
                                    SplashActivity.nameAvance.add("Lateral Derecho");
                                    SplashActivity.avance.add(new FotosList(object.getString("url"), "fa3"));
                                    break;
                                case "fa4":
                                    SplashActivity.fotosAvanceCodigo.add(object.getString("tipo"));
                                    SplashActivity.fotosAvance.add(object.getString("url"));
                                    SplashActivity.nameAvance.add("Arco Superior");
                                    SplashActivity.avance.add(new FotosList(object.getString("url"), "fa4"));
                                    break;
                                case "fa5":
                                    SplashActivity.fotosAvanceCodigo.add(object.getString("tipo"));
                                    SplashActivity.fotosAvance.add(object.getString("url"));
                                    SplashActivity.nameAvance.add("Arco Inferior");
                                    SplashActivity.avance.add(new FotosList(object.getString("url"), "fa5"));
                                    break;
                                case "fa6":
                                    SplashActivity.fotosAvanceCodigo.add(object.getString("tipo"));
                                    SplashActivity.fotosAvance.add(object.getString("url"));
                                    SplashActivity.nameAvance.add("Frontal Serio");
                                    SplashActivity.avance.add(new FotosList(object.getString("url"), "fa6"));
                                    break;
                                case "fa7":
                                    SplashActivity.fotosAvanceCodigo.add(object.getString("tipo"));
                                    SplashActivity.fotosAvance.add(object.getString("url"));
                                    SplashActivity.nameAvance.add("Frontal Sonriente");
                                    SplashActivity.avance.add(new FotosList(object.getString("url"), "fa7"));
                                    break;
                                case "fa8":
                                    SplashActivity.fotosAvanceCodigo.add(object.getString("tipo"));
                                    SplashActivity.fotosAvance.add(object.getString("url"));
                                    SplashActivity.nameAvance.add("Lateral");
                                    SplashActivity.avance.add(new FotosList(object.getString("url"), "fa8"));
                                    break;
                                case "fa9":
                                    SplashActivity.fotosAvanceCodigo.add(object.getString("tipo"));
                                    SplashActivity.fotosAvance.add(object.getString("url"));
                                    SplashActivity.nameAvance.add("Tercio Inferior");
                                    SplashActivity.avance.add(new FotosList(object.getString("url"), "fa9"));
                                    break;
                                case "fa10":
                                    SplashActivity.fotosAvanceCodigo.add(object.getString("tipo"));
                                    SplashActivity.fotosAvance.add(object.getString("url"));
                                    SplashActivity.nameAvance.add("45 Grados");
                                    SplashActivity.avance.add(new FotosList(object.getString("url"), "fa10"));
                                    break;
                                case "fa11":
                                    SplashActivity.fotosAvanceCodigo.add(object.getString("tipo"));
                                    SplashActivity.fotosAvance.add(object.getString("url"));
                                    SplashActivity.nameAvance.add("Otras Fotos");
                                    SplashActivity.avance.add(new FotosList(object.getString("url"), "fa11"));
                                    break;
                                case "ra1":
                                    SplashActivity.fotosAvanceCodigo.add(object.getString("tipo"));
                                    SplashActivity.fotosAvance.add(object.getString("url"));
                                    SplashActivity.nameAvance.add("Panorámica");
                                    SplashActivity.avance.add(new FotosList(object.getString("url"), "ra1"));
                                    break;
                                case "ra2":
                                    SplashActivity.fotosAvanceCodigo.add(object.getString("tipo"));
                                    SplashActivity.fotosAvance.add(object.getString("url"));
                                    SplashActivity.nameAvance.add("Lateral");
                                    SplashActivity.avance.add(new FotosList(object.getString("url"), "ra2"));
                                    break;
                                case "ra3":
                                    SplashActivity.fotosAvanceCodigo.add(object.getString("tipo"));
                                    SplashActivity.fotosAvance.add(object.getString("url"));
                                    SplashActivity.nameAvance.add("Otras Radiografías");
                                    SplashActivity.avance.add(new FotosList(object.getString("url"), "ra3"));
                                    break;
                                case "ff1":
                                    SplashActivity.fotosFinalCodigo.add(object.getString("tipo"));
                                    SplashActivity.fotosFinal.add(object.getString("url"));
                                    SplashActivity.nameFinal.add("Frontal");
                                    SplashActivity.finall.add(new FotosList(object.getString("url"), "ff1"));
                                    break;
                                case "ff2":
                                    SplashActivity.fotosFinalCodigo.add(object.getString("tipo"));
                                    SplashActivity.fotosFinal.add(object.getString("url"));
                                    SplashActivity.nameFinal.add("Lateral Izquierdo");
                                    SplashActivity.finall.add(new FotosList(object.getString("url"), "ff2"));
                                    break;
                                case "ff3":
                                    SplashActivity.fotosFinalCodigo.add(object.getString("tipo"));
                                    SplashActivity.fotosFinal.add(object.getString("url"));
                                    SplashActivity.nameFinal.add("Lateral Derecho");
                                    SplashActivity.finall.add(new FotosList(object.getString("url"), "ff3"));
                                    break;
                                case "ff4":
                                    SplashActivity.fotosFinalCodigo.add(object.getString("tipo"));
                                    SplashActivity.fotosFinal.add(object.getString("url"));
                                    SplashActivity.nameFinal.add("Arco Superior");
                                    SplashActivity.finall.add(new FotosList(object.getString("url"), "ff4"));
                                    break;
                                case "ff5":
                                    SplashActivity.fotosFinalCodigo.add(object.getString("tipo"));
                                    SplashActivity.fotosFinal.add(object.getString("url"));
                                    SplashActivity.nameFinal.add("Arco Inferior");
                                    SplashActivity.finall.add(new FotosList(object.getString("url"), "ff5"));
                                    break;
                                case "ff6":
                                    SplashActivity.fotosFinalCodigo.add(object.getString("tipo"));
                                    SplashActivity.fotosFinal.add(object.getString("url"));
                                    SplashActivity.nameFinal.add("Frontal Serio");
                                    SplashActivity.finall.add(new FotosList(object.getString("url"), "ff6"));
                                    break;
                                case "ff7":
                                    SplashActivity.fotosFinalCodigo.add(object.getString("tipo"));
                                    SplashActivity.fotosFinal.add(object.getString("url"));
                                    SplashActivity.nameFinal.add("Frontal Sonriente");
                                    SplashActivity.finall.add(new FotosList(object.getString("url"), "ff7"));
                                    break;
                                case "ff8":
                                    SplashActivity.fotosFinalCodigo.add(object.getString("tipo"));
                                    SplashActivity.fotosFinal.add(object.getString("url"));
                                    SplashActivity.nameFinal.add("Lateral");
                                    SplashActivity.finall.add(new FotosList(object.getString("url"), "ff8"));
                                    break;
                                case "ff9":
                                    SplashActivity.fotosFinalCodigo.add(object.getString("tipo"));
                                    SplashActivity.fotosFinal.add(object.getString("url"));
                                    SplashActivity.nameFinal.add("Tercio Inferior");
                                    SplashActivity.finall.add(new FotosList(object.getString("url"), "ff9"));
                                    break;
                                case "ff10":
                                    SplashActivity.fotosFinalCodigo.add(object.getString("tipo"));
                                    SplashActivity.fotosFinal.add(object.getString("url"));
                                    SplashActivity.nameFinal.add("45 Grados");
                                    SplashActivity.finall.add(new FotosList(object.getString("url"), "ff10"));
                                    break;
                                case "ff11":
                                    SplashActivity.fotosFinalCodigo.add(object.getString("tipo"));
                                    SplashActivity.fotosFinal.add(object.getString("url"));
                                    SplashActivity.nameFinal.add("Otras Fotos");
                                    SplashActivity.finall.add(new FotosList(object.getString("url"), "ff11"));
                                    break;
                                case "rf1":
                                    SplashActivity.fotosFinalCodigo.add(object.getString("tipo"));
                                    SplashActivity.fotosFinal.add(object.getString("url"));
                                    SplashActivity.nameFinal.add("Panorámica");
                                    SplashActivity.finall.add(new FotosList(object.getString("url"), "rf1"));
                                    break;
                                case "rf2":
                                    SplashActivity.fotosFinalCodigo.add(object.getString("tipo"));
                                    SplashActivity.fotosFinal.add(object.getString("url"));
                                    SplashActivity.nameFinal.add("Lateral");
                                    SplashActivity.finall.add(new FotosList(object.getString("url"), "rf2"));
                                    break;
                                case "rf3":
                                    SplashActivity.fotosFinalCodigo.add(object.getString("tipo"));
                                    SplashActivity.fotosFinal.add(object.getString("url"));
                                    SplashActivity.nameFinal.add("Otras Radiografías");
                                    SplashActivity.finall.add(new FotosList(object.getString("url"), "rf3"));
                                    break;
                                // Rows whose code matches none of the cases are skipped, so they
                                // appear in no list and do not shift any alignment.
                                default:
                                    break;
                            }

                        }
                    // The notification is chosen only after all nine blocks have been stored. The
                    // activity it opens therefore finds fresh shared data. A message without
                    // "tipo", or with a type not listed below, updates the data but shows nothing.
                    if (data.get("tipo")!=null)
                        if (data.get("tipo").equals("promocion")){
                            // "count" is passed through unchanged as the string extra "position2".
                            // If it is absent, the extra is null.
                            String posit = data.get("count");
                            Intent intent1 = new Intent(getApplicationContext(), PromocionesActivity.class);
                            // FLAG_ACTIVITY_CLEAR_TOP makes an existing instance of the target
                            // activity come to the top, closing activities above it, instead of
                            // stacking a second copy.
                            intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent1.putExtra("resultNotification", "promocion");
                            intent1.putExtra("position2", posit);
                            // Every branch uses request code 0 with FLAG_UPDATE_CURRENT. A pending
                            // intent for the same activity is reused with its extras replaced by
                            // the newest ones. For example, "cita" and "citas_nueva" both target
                            // NotificationTodayActivity, so tapping an older one opens with the
                            // later extras.
                            PendingIntent pendingPromo = PendingIntent.getActivity(getApplicationContext(), 0, intent1, PendingIntent.FLAG_UPDATE_CURRENT);
                            // The compat builder sets sound, vibration and priority on the
                            // notification itself. Devices before Android O use these values,
                            // because they have no channels.
                            NotificationCompat.Builder notificationPromo = new NotificationCompat.Builder(getApplicationContext(), "ch1")
                                    .setAutoCancel(true)
                                    .setContentText("Mira nuestra última promoción")
                                    .setContentTitle("Clínica Dr. Ejemplo")
                                    .setColor(Color.argb(0, 0, 33, 101))
                                    .setSmallIcon(R.drawable.icono_not)
                                    .setSound(Settings.System.DEFAULT_NOTIFICATION_URI)
                                    .setVibrate(new long[]{1000, 1000, 1000, 1000})
                                    .setContentIntent(pendingPromo)
                                    .setPriority(NotificationCompat.PRIORITY_HIGH) ;
                            // On Android O and later, this branch also builds a platform
                            // notification on its own channel. That channel's settings, rather
                            // than the builder calls, decide its sound and importance.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
                                String ch = "promocionIdd";
                                CharSequence name = "Novedades";
                                int importance = NotificationManager.IMPORTANCE_HIGH;
                                // Creating a channel whose id already exists does not change its
                                // importance, sound or vibration, since the system keeps the
                                // user-facing settings. Edits to these values here only reach
                                // fresh installs or a new channel id.
                                NotificationChannel mChannel = new NotificationChannel(ch,name,importance);
                                mChannel.setSound(Settings.System.DEFAULT_NOTIFICATION_URI,null);
                                mChannel.enableVibration(true);
                                mChannel.setVibrationPattern(new long[]{1000, 1000, 1000, 1000});
                                NotificationManager notificationManager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
                                notificationManager.createNotificationChannel(mChannel);
                                Notification notification = new Notification.Builder(getApplicationContext(),ch)
                                        .setAutoCancel(true)
                                        .setContentText("Mira nuestra última promoción")
                                        .setContentTitle("Clínica Dr. Ejemplo")
                                        .setColor(Color.argb(0, 0, 33, 101))
                                        .setSmallIcon(R.drawable.icono_not)
                                        .setChannelId(ch)
                                        .setContentIntent(pendingPromo)
                                        .build();
                                // This posts id 0. The compat post right after also uses id 0 with
                                // no tag, so it replaces this one in the shade.
                                notificationManager.notify(0,notification);
                            }
                            // This id-0 post runs on every Android version and replaces any
                            // earlier notification from this service, including one from a
                            // previous message.
                            NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                            /* 0 es el id de la notificación*/

                            manager.notify(0, notificationPromo.build());
                        }else if (data.get("tipo").equals("citas_nueva")){
                            // These four values are required for "citas_nueva". A missing "week"
                            // or "month" makes parseInt throw NumberFormatException, which the
                            // JSONException catch does not handle.
                            String position = data.get("position");
                            String week = data.get("week");
                            String day = data.get("day");
                            String month = data.get("month");
                            // Week is sent on one higher and month one lower as strings. For
                            // example, week "2" becomes "3" and month "5" becomes "4", while "day"
                            // and "position" pass through unchanged.
                            int resultWeek = Integer.parseInt(week) + 1;
                            week = ""+resultWeek;

                            int resultMonth = Integer.parseInt(month) -1;
                            month = ""+resultMonth;

                            // This branch and the "cita" branch store their type under the key
                            // "resultNotifications", with a trailing s. The other branches use
                            // "resultNotification", so the receiving activity must read the
                            // matching key.
                            Intent citasNueva = new Intent(getApplicationContext(), NotificationTodayActivity.class);
                            citasNueva.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            citasNueva.putExtra("resultNotifications", "citas_nueva");
                            citasNueva.putExtra("position",position);
                            citasNueva.putExtra("day", day);
                            citasNueva.putExtra("month", month);
                            citasNueva.putExtra("week", week);
                            PendingIntent pendingCitas = PendingIntent.getActivity(getApplicationContext(), 0, citasNueva, PendingIntent.FLAG_UPDATE_CURRENT);
                            // The "citas_nueva" text is fixed and does not include the appointment
                            // date values passed in the extras.
                            NotificationCompat.Builder notificationCitas = new NotificationCompat.Builder(getApplicationContext(), "ch1")
                                    .setAutoCancel(true)
                                    .setContentText("Acaba de agendar una cita ")
                                    .setContentTitle("Clínica Dr. Ejemplo")
                                    .setColor(Color.argb(0, 0, 33, 101))
                                    .setSmallIcon(R.drawable.icono_not)
                                    .setVibrate(new long[]{1000, 1000, 1000, 1000})
                                    .setSound(Settings.System.DEFAULT_NOTIFICATION_URI)
                                    .setContentIntent(pendingCitas)
                                    .setPriority(NotificationCompat.PRIORITY_HIGH) ;
                            // This channel's id "citaNuevaIdd" differs from the "cita" branch's
                            // "citaIdd". The two kinds can therefore be muted separately in system
                            // settings.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
                                String ch = "citaNuevaIdd";
                                CharSequence name = "Citas ";
                                int importance = NotificationManager.IMPORTANCE_HIGH;
                                NotificationChannel mChannel = new NotificationChannel(ch,name,importance);
                                mChannel.setSound(Settings.System.DEFAULT_NOTIFICATION_URI,null);
                                mChannel.enableVibration(true);
                                mChannel.setVibrationPattern(new long[]{1000, 1000, 1000, 1000});
                                NotificationManager notificationManager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
                                notificationManager.createNotificationChannel(mChannel);
                                Notification notification = new Notification.Builder(getApplicationContext(),ch)
                                        .setAutoCancel(true)
                                        .setContentText("Acaba de agendar una cita ")
                                        .setContentTitle("Clínica Dr. Ejemplo")
                                        .setColor(Color.argb(0, 0, 33, 101))
                                        .setSmallIcon(R.drawable.icono_not)
                                        .setChannelId(ch)
                                        .setContentIntent(pendingCitas)
                                        .build();
                                // This id-0 post is replaced at once by the compat post below.
                                notificationManager.notify(0,notification);
                            }
                            NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                            /* 0 es el id de la notificación*/

                            manager.notify(0, notificationCitas.build());
                        }else if (data.get("tipo").equals("cita")){
                            // The "cita" branch passes only its type to NotificationTodayActivity
                            // and no date extras.
                            Intent intent1 = new Intent(getApplicationContext(), NotificationTodayActivity.class);
                            intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent1.putExtra("resultNotifications", "cita");
                            PendingIntent pendingCita = PendingIntent.getActivity(getApplicationContext(), 0, intent1, PendingIntent.FLAG_UPDATE_CURRENT);
                            // The time comes straight from the message's "hora" value. If the key
                            // is absent, Java string concatenation appends the text "null".
                            NotificationCompat.Builder notificationCita = new NotificationCompat.Builder(getApplicationContext(), "ch1")
                                    .setAutoCancel(true)
                                    .setContentTitle("Clínica Dr. Ejemplo")
                                    .setContentText("No olvides tu cita de hoy a las "+data.get("hora"))
                                    .setColor(Color.argb(0, 0, 33, 101))
                                    .setVibrate(new long[]{1000, 1000, 1000, 1000})
                                    .setSmallIcon(R.drawable.icono_not)
                                    .setSound(Settings.System.DEFAULT_NOTIFICATION_URI)
                                    .setContentIntent(pendingCita)
                                    .setPriority(NotificationCompat.PRIORITY_HIGH);
                            // The "cita" branch registers its channel under "citaIdd". Like the
                            // others, it uses high importance, the default notification sound and
                            // a vibration pattern of four 1000 ms steps.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
                                String ch = "citaIdd";
                                CharSequence name = "Citas";
                                int importance = NotificationManager.IMPORTANCE_HIGH;
                                NotificationChannel mChannel = new NotificationChannel(ch,name,importance);
                                mChannel.setSound(Settings.System.DEFAULT_NOTIFICATION_URI,null);
                                mChannel.enableVibration(true);
                                mChannel.setVibrationPattern(new long[]{1000, 1000, 1000, 1000});
                                NotificationManager notificationManager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
                                notificationManager.createNotificationChannel(mChannel);
                                Notification notification = new Notification.Builder(getApplicationContext(),ch)
                                        .setAutoCancel(true)
                                        .setContentText("No olvides tu cita de hoy a las "+data.get("hora"))
                                        .setContentTitle("Clínica Dr. Ejemplo")
                                        .setColor(Color.argb(0, 0, 33, 101))
                                        .setSmallIcon(R.drawable.icono_not)
                                        .setChannelId(ch)
                                        .setContentIntent(pendingCita)
                                        .build();
                                // As in the other branches, the compat post that follows reuses id
                                // 0 and replaces this notification.
                                notificationManager.notify(0,notification);
                            }
                            NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                            /* 0 es el id de la notificación*/
                            manager.notify(0, notificationCita.build());
                        }else if (data.get("tipo").equals("pago")){
                            // "productividad_id" must be a decimal integer. Here it is shifted up
                            // by one and passed as an int extra, unlike the string extras of the
                            // other branches. For example, "7" becomes 8. A missing value makes
                            // parseInt throw NumberFormatException.
                            String posit = data.get("productividad_id");
                            Intent intent1 = new Intent(getApplicationContext(), PaymentDetailActivity.class);
                            intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent1.putExtra("resultNotification", "pago");
                            intent1.putExtra("position", Integer.parseInt(posit)+1);
                            // This pending intent uses the same activity and request code as the
                            // one built in the immediate "pago" path below. Whichever is created
                            // later updates the extras of the shared pending intent.
                            PendingIntent pendingPromo = PendingIntent.getActivity(getApplicationContext(), 0, intent1, PendingIntent.FLAG_UPDATE_CURRENT);
                            NotificationCompat.Builder notificationPromo = new NotificationCompat.Builder(getApplicationContext(), "ch1")
                                    .setAutoCancel(true)
                                    .setContentText("Acaba de realizar un pago")
                                    .setContentTitle("Clínica Dr. Ejemplo")
                                    .setColor(Color.argb(0, 0, 33, 101))
                                    .setSmallIcon(R.drawable.icono_not)
                                    .setSound(Settings.System.DEFAULT_NOTIFICATION_URI)
                                    .setVibrate(new long[]{1000, 1000, 1000, 1000})
                                    .setContentIntent(pendingPromo)
                                    .setPriority(NotificationCompat.PRIORITY_HIGH) ;
                            // The response path registers its payment channel as "pagoIdd", with
                            // the default sound. The immediate path registers "pagoId" without
                            // sound, so the two posts can sound differently on Android O and
                            // later.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
                                String ch = "pagoIdd";
                                CharSequence name = "Pagos";
                                int importance = NotificationManager.IMPORTANCE_HIGH;
                                NotificationChannel mChannel = new NotificationChannel(ch,name,importance);
                                mChannel.setSound(Settings.System.DEFAULT_NOTIFICATION_URI,null);
                                mChannel.enableVibration(true);
                                mChannel.setVibrationPattern(new long[]{1000, 1000, 1000, 1000});
                                NotificationManager notificationManager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
                                notificationManager.createNotificationChannel(mChannel);
                                Notification notification = new Notification.Builder(getApplicationContext(),ch)
                                        .setAutoCancel(true)
                                        .setContentText("Acaba de realizar un pago")
                                        .setContentTitle("Clínica Dr. Ejemplo")
                                        .setColor(Color.argb(0, 0, 33, 101))
                                        .setSmallIcon(R.drawable.icono_not)
                                        .setChannelId(ch)
                                        .setContentIntent(pendingPromo)
                                        .build();
                                notificationManager.notify(0,notification);
                            }
                            // If the reload succeeds, this id-0 post replaces the "pago"
                            // notification already shown by the immediate path, with the same text
                            // and target.
                            NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                            /* 0 es el id de la notificación*/
                            manager.notify(0, notificationPromo.build());
                        }else if (data.get("tipo").equals("cumple")){
                            // The stored client name is always non-empty here, because the request
                            // is only sent when "nameCliente" is set. The birthday text therefore
                            // always includes a name.
                            String name = preferences.getString("nameCliente","");
                            Intent intent1 = new Intent(getApplicationContext(), BirthdayNotificationActivity.class);
                            intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent1.putExtra("resultNotification", "cumple");
                            // BirthdayNotificationActivity receives only the type extra. The name
                            // it shows is not passed through the intent.
                            PendingIntent pendingPromo = PendingIntent.getActivity(getApplicationContext(), 0, intent1, PendingIntent.FLAG_UPDATE_CURRENT);
                            NotificationCompat.Builder notificationPromo = new NotificationCompat.Builder(getApplicationContext(), "ch1")
                                    .setAutoCancel(true)
                                    .setContentText("Feliz Cumpleaños "+name)
                                    .setContentTitle("Clínica Dr. Ejemplo")
                                    .setColor(Color.argb(0, 0, 33, 101))
                                    .setSmallIcon(R.drawable.icono_not)
                                    .setSound(Settings.System.DEFAULT_NOTIFICATION_URI)
                                    .setVibrate(new long[]{1000, 1000, 1000, 1000})
                                    .setContentIntent(pendingPromo)
                                    .setPriority(NotificationCompat.PRIORITY_HIGH) ;
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
                                // The platform channel name is held in name1 because name already
                                // holds the client's name for the notification text.
                                String ch = "cumpleIddd";
                                CharSequence name1 = "Cumpleaños";
                                int importance = NotificationManager.IMPORTANCE_HIGH;
                                NotificationChannel mChannel = new NotificationChannel(ch,name1,importance);
                                mChannel.setSound(Settings.System.DEFAULT_NOTIFICATION_URI,null);
                                mChannel.enableVibration(true);
                                mChannel.setVibrationPattern(new long[]{1000, 1000, 1000, 1000});
                                NotificationManager notificationManager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
                                notificationManager.createNotificationChannel(mChannel);
                                Notification notification = new Notification.Builder(getApplicationContext(),ch)
                                        .setAutoCancel(true)
                                        .setContentText("Feliz Cumpleaños "+name)
                                        .setContentTitle("Clínica Dr. Ejemplo")
                                        .setColor(Color.argb(0, 0, 33, 101))
                                        .setSmallIcon(R.drawable.icono_not)
                                        .setChannelId(ch)
                                        .setContentIntent(pendingPromo)
                                        .build();
                                notificationManager.notify(0,notification);
                            }
                            NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                            /* 0 es el id de la notificación*/
                            manager.notify(0, notificationPromo.build());
                        }

                } catch (JSONException e) {
                }
            }
        }, new Response.ErrorListener() {
            // Network or server errors are ignored. The shared data keeps its old contents, and no
            // notification is shown from the response path, so only an immediate "pago"
            // notification can appear.
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });

        // Without a stored client name, no request is sent. The SplashActivity data is left as it
        // is, and only the "pago" branch below can show anything.
        if(!preferences.getString("nameCliente","").equals("")){
            // Adding to the shared queue returns at once. The response handler runs later, after
            // this method has already carried on with the code below.
            MySingletonProximasCitas.getMyInstance(this).addToRequestQueu(request9);

        }
        // This path does not depend on the reload, so a "pago" notification appears even with no
        // stored client name or a failed request. When the reload succeeds, the response path
        // later posts a second "pago" notification with the same id 0.
        if (data.get("tipo")!=null)
        if (data.get("tipo").equals("pago")){
                // The same rule applies as in the response path: a numeric "productividad_id" is
                // required and is passed as that number plus one. For example, "0" becomes 1.
                String posit = data.get("productividad_id");
                Intent intent1 = new Intent(this, PaymentDetailActivity.class);
                intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent1.putExtra("resultNotification", "pago");
                intent1.putExtra("position", Integer.parseInt(posit)+1);
                // This uses this service as the Context, whereas the response path uses the
                // application context. Both create a pending intent for the same activity with
                // request code 0.
                PendingIntent pendingPromo = PendingIntent.getActivity(this, 0, intent1, PendingIntent.FLAG_UPDATE_CURRENT);
                // Unlike the other builders, this one sets no sound. Before Android O, this
                // immediate payment notice vibrates without the default sound.
                NotificationCompat.Builder notificationPromo = new NotificationCompat.Builder(this, "ch1")
                        .setAutoCancel(true)
                        .setContentText("Acaba de realizar un pago")
                        .setContentTitle("Clínica Dr. Ejemplo")
                        .setColor(Color.argb(0, 0, 33, 101))
                        .setSmallIcon(R.drawable.icono_not)
                        .setVibrate(new long[]{1000, 1000, 1000, 1000})
                        .setContentIntent(pendingPromo)
                        .setPriority(NotificationCompat.PRIORITY_HIGH) ;
                // On Android O and later, the immediate payment notification uses the silent
                // "pagoId" channel. It also carries a full-screen intent pointing at the same
                // pending intent, which the system may show as a heads-up or full-screen alert
                // depending on device state.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
                    String ch = "pagoId";
                    CharSequence name = "Pagos";
                    int importance = NotificationManager.IMPORTANCE_HIGH;
                    NotificationChannel mChannel = new NotificationChannel(ch,name,importance);
                    // Passing a null sound makes the channel silent when it is first created.
                    // Because an existing channel keeps its settings, later changes to this line
                    // do not reach devices where "pagoId" already exists.
                    mChannel.setSound(null,null);
                    mChannel.enableVibration(true);
                    mChannel.setVibrationPattern(new long[]{1000, 1000, 1000, 1000});
                    NotificationManager notificationManager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
                    notificationManager.createNotificationChannel(mChannel);
                    Notification notification = new Notification.Builder(this,ch)
                            .setAutoCancel(true)
                            .setContentText("Acaba de realizar un pago")
                            .setContentTitle("Clínica Dr. Ejemplo")
                            .setColor(Color.argb(0, 0, 33, 101))
                            .setSmallIcon(R.drawable.icono_not)
                            .setChannelId(ch)
                            .setContentIntent(pendingPromo)
                            .setFullScreenIntent(pendingPromo, true)
                            .build();
                    // This id-0 post is replaced straight away by the compat post below, which
                    // uses the same id.
                    notificationManager.notify(0,notification);
                }
                // This final id-0 post is the notification shown right after the message arrives.
                // It stays until the response path posts its own notification or a later message
                // replaces it.
                NotificationManager manager = (NotificationManager) this.getSystemService(NOTIFICATION_SERVICE);
                /* 0 es el id de la notificación*/
                manager.notify(0, notificationPromo.build());
            }

    }
}
