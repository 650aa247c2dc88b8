// Stands in for the clinic's PHP back end (/administrador/android/*.php): keeps its data in memory, loaded from
// clinic-seed.json, and computes each answer from it as shared/backend-contract.md section 5 describes.
package clinicserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All endpoints read and write the one shared data tree, so handle and reset are synchronized on
 * the instance and run one at a time.
 */
public class ClinicServer {
    /**
     * Every fecha in the data and in requests is two-digit day, two-digit month and four-digit
     * year, separated by slashes.
     */
    static final DateTimeFormatter DMY = DateTimeFormatter.ofPattern("dd/MM/yyyy");
    /**
     * Index 0 is Sunday; these are the keys of each doctor's horario object, so get_citas.php's
     * day parameter runs from 1 for Sunday to 7 for Saturday.
     */
    static final String[] SEMANA = {"domingo", "lunes", "martes", "miercoles", "jueves", "viernes", "sabado"};
    /**
     * Indexed by getDayOfWeek().getValue() % 7, which turns ISO Sunday (7) into 0 and leaves
     * Monday as 1.
     */
    static final String[] DIAS = {"Domingo", "Lunes", "Martes", "Miércoles", "Jueves", "Viernes", "Sábado"};
    static final String[] MESES = {"Enero", "Febrero", "Marzo", "Abril", "Mayo", "Junio", "Julio", "Agosto", "Setiembre", "Octubre", "Noviembre", "Diciembre"};

    /**
     * The whole seed document, changed in place by the update endpoints until reset loads it
     * again.
     */
    public JSONObject data;
    /**
     * Texts of the access-code mails email_token.php would send, kept in order of request.
     */
    public final List<String> outbox = new ArrayList<>();
    /**
     * Client id to push token; a second registration for the same client replaces the first.
     */
    public final Map<String, String> fcm = new HashMap<>();
    /**
     * Uploaded images by file name, served under /imagenes/ ahead of a classpath resource with the
     * same name.
     */
    public final Map<String, byte[]> files = new HashMap<>();
    HttpServer http;

    public static void main(String[] a) throws Exception {
        // Port 0 lets the system choose a free port; url() then reports the port actually bound.
        System.out.println(start(a.length > 0 ? Integer.parseInt(a[0]) : 0).url());
    }

    public static ClinicServer start(int port) throws IOException, JSONException {
        ClinicServer s = new ClinicServer();
        s.reset();
        // Bound to the loopback address only, so it answers only on this machine.
        s.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        s.http.createContext("/", s::handle);
        s.http.start();
        return s;
    }

    public String url() {
        // Answers embed this in image URLs, so they point back at this server and its real port.
        return "http://" + http.getAddress().getAddress().getHostAddress() + ":" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    public synchronized void reset() throws IOException, JSONException {
        data = new JSONObject(new String(read("/clinic-seed.json"), StandardCharsets.UTF_8));
        // Must run after every load, or rows that carry only dias would have no fecha.
        fechas(data);
        outbox.clear();
        fcm.clear();
        files.clear();
    }

    /**
     * Gives each object with a dias key a fecha that many days from hoy(), for example dias -3
     * gives three days ago, so the seed keeps the same past and upcoming citas whatever day it
     * runs.
     */
    void fechas(Object o) throws JSONException {
        if (o instanceof JSONArray) for (int i = 0; i < ((JSONArray) o).length(); i++) fechas(((JSONArray) o).get(i));
        if (!(o instanceof JSONObject)) return;
        JSONObject j = (JSONObject) o;
        if (j.has("dias")) j.put("fecha", DMY.format(hoy().plusDays(j.getInt("dias"))));
        // Recurses into every value, including the nested objects of a row that just got its
        // fecha.
        for (Iterator<String> k = j.keys(); k.hasNext(); ) fechas(j.get(k.next()));
    }

    synchronized void handle(HttpExchange x) throws IOException {
        String path = x.getRequestURI().getPath(), type = "application/json; charset=utf-8";
        int status = 200;
        byte[] body;
        try {
            // getPath excludes the query, so suffixes like ?doctor= or ?n= only make URLs distinct
            // and never change which file is served.
            if (path.startsWith("/imagenes/")) {
                String n = path.substring(10);
                // A name that is neither uploaded nor a resource throws FileNotFoundException,
                // which becomes a 404.
                body = files.containsKey(n) ? files.get(n) : read(path);
                // The type depends only on the extension: .jpg is JPEG, anything else is sent as
                // PNG.
                type = n.endsWith(".jpg") ? "image/jpeg" : "image/png";
            } else {
                if (!path.startsWith("/administrador/android/")) throw new FileNotFoundException(path);
                Map<String, String> q = params(x.getRequestURI().getRawQuery());
                // Form-body values are added after the query values, so a key present in both
                // takes the body's value.
                q.putAll(params(new String(readAll(x.getRequestBody()), StandardCharsets.UTF_8)));
                // The endpoint name is what follows the 23-character prefix, such as token.php.
                Object r = answer(path.substring(23), q);
                // Strings such as ok and notok go out as plain text; arrays go out as JSON.
                if (r instanceof String) type = "text/plain; charset=utf-8";
                body = r.toString().getBytes(StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            // Unknown paths, endpoints and resources give 404; anything else, such as a
            // NullPointerException when a lookup found no row, gives 500 with the exception text
            // as body.
            status = e instanceof FileNotFoundException ? 404 : 500;
            type = "text/plain; charset=utf-8";
            body = e.toString().getBytes(StandardCharsets.UTF_8);
        }
        x.getResponseHeaders().set("Content-Type", type);
        x.getResponseHeaders().set("Cache-Control", "no-store");
        // HttpExchange takes -1 to mean no body, whereas 0 would mean chunked output.
        x.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        x.getResponseBody().write(body);
        x.close();
    }

    Object answer(String n, Map<String, String> q) throws Exception {
        // The client id is taken from clienteId, else id, else cliente; cl and d are null when the
        // parameter is absent or matches no row.
        JSONObject cl = find("clientes", "cliente_id", q.containsKey("clienteId") ? q.get("clienteId") : q.containsKey("id") ? q.get("id") : q.get("cliente"));
        JSONObject d = find("doctores", "doctor_id", q.get("doctorId"));
        switch (n) {
            case "token.php":
                cl = find("clientes", "token", q.get("token"));
                // An unknown token gives an empty array, not an error.
                if (cl == null) return new JSONArray();
                JSONObject t = new JSONObject().put("cliente_id", cl.getString("cliente_id")).put("apellidos_nombres", cl.getString("apellidos_nombres")).put("deuda", num(saldo(cl)));
                for (String k : new String[]{"historia", "email", "celular", "fecha", "notcump", "notprom", "notcita"}) t.put(k, cl.getString(k));
                return new JSONArray().put(t);
            case "email_token.php":
                cl = find("clientes", "email", q.get("email"));
                // Instead of sending, the mail carrying the client's token is recorded in outbox
                // and printed.
                if (cl == null) return "notok";
                String mail = "Para: " + cl.getString("email") + " | Asunto: Su código de acceso | Su código de acceso es " + cl.getString("token");
                outbox.add(mail);
                System.out.println(mail);
                return "ok";
            case "init_configuration.php":
                // With no client, every client-specific list in init comes back as a single failed
                // row.
                return init(cl == null ? new JSONObject() : cl);
            case "horarios.php":
                JSONObject h = new JSONObject();
                // Only Monday (1) to Saturday (6) are reported, each Si when the doctor's horario
                // has a key for that day.
                for (int i = 1; i < 7; i++) h.put(SEMANA[i], d.getJSONObject("horario").has(SEMANA[i]) ? "Si" : "No");
                return new JSONArray().put(h);
            case "get_citas.php":
                // day 1 reads SEMANA[0], Sunday; a day missing from horario gives null slots and
                // so an empty list.
                JSONArray libres = new JSONArray(), slots = d.getJSONObject("horario").optJSONArray(SEMANA[Integer.parseInt(q.get("day")) - 1]);
                for (int i = 0; slots != null && i < slots.length(); i++) {
                    String s = slots.getString(i);
                    boolean libre = true;
                    for (JSONObject c : rows(data, "citas"))
                        if (c.getString("doctorId").equals(q.get("doctorId")) && c.getString("fecha").equals(q.get("fecha"))
                                && min(c.getString("hora")) < min(s.substring(8)) && min(c.getString("horaSalida")) > min(s.substring(0, 5))) libre = false;
                    if (libre) libres.put(new JSONObject().put("available", s));
                }
                return libres;
            case "confirmar.php":
            case "confirmar_actualizar.php":
                // confirmar_actualizar.php edits the cita with this citaId; confirmar.php replaces
                // c with a new row just below.
                JSONObject c = find("citas", "citaId", q.get("citaId"));
                if (n.equals("confirmar.php")) {
                    int id = 0;
                    // The new id is the largest numeric citaId plus one, stored as a string, so an
                    // empty list starts at 1.
                    for (JSONObject o : rows(data, "citas")) id = Math.max(id, o.getInt("citaId"));
                    data.getJSONArray("citas").put(c = new JSONObject().put("citaId", "" + (id + 1)));
                }
                for (String k : new String[]{"clienteId", "doctorId", "tratamientoId", "fecha"}) c.put(k, q.get(k));
                // Hours arrive in 12-hour form and are stored as zero-padded 24-hour text so that
                // min() and sorting as strings work.
                c.put("hora", h24(q.get("hora"))).put("horaSalida", h24(q.get("horaSalida")));
                // The summary is of the client's earliest upcoming cita, which need not be the one
                // just saved.
                JSONObject r = cita(c), s = resumen(cl);
                return new JSONArray().put(r.put("days", s.getString("days")).put("day", s.getString("day")).put("tratamiento", s.getString("tratamiento")).put("hora2", s.getString("hora")));
            case "update_cliente.php":
                cl.put("celular", q.get("celular")).put("email", q.get("email")).put("fecha", q.get("fecha"));
                return "ok";
            case "update_cliente_notificacion.php":
                // not1, not2 and not3 go to notcump, notcita and notprom in that order.
                cl.put("notcump", q.get("not1")).put("notcita", q.get("not2")).put("notprom", q.get("not3"));
                return "ok";
            case "firebase.php":
                fcm.put(q.get("cliente"), q.get("token"));
                return "ok";
            case "fotoperfil.php":
                // The file count makes each upload's name new, for example perfil7_0.jpg then
                // perfil7_1.jpg, so earlier URLs still resolve until reset.
                String f = "perfil" + cl.getString("cliente_id") + "_" + files.size() + ".jpg";
                // The MIME decoder accepts base64 text that is broken into lines.
                files.put(f, Base64.getMimeDecoder().decode(q.get("urlImage")));
                cl.put("perfil", "si").put("url", url() + "/imagenes/" + f);
                return new JSONArray().put(new JSONObject().put("code", "success").put("url", cl.getString("url")));
            case "fotodefault.php":
                // Only the flag changes; the stored url stays, and init still reports it.
                cl.put("perfil", "no");
                return new JSONArray().put(new JSONObject().put("code", "success"));
        }
        throw new FileNotFoundException(n);
    }

    /**
     * Builds nine arrays and returns them as one-key objects from request9 down to request1.
     */
    JSONArray init(JSONObject cl) throws JSONException {
        JSONArray r9 = new JSONArray(), r8 = new JSONArray(), r7 = new JSONArray(), r6 = new JSONArray(), r4 = new JSONArray(), r3 = new JSONArray(), r2 = new JSONArray(), r1 = new JSONArray();
        for (JSONObject d : rows(data, "doctores")) {
            // The doctor id in the query keeps each doctor's URL distinct even when doctors share
            // one image file.
            String foto = url() + "/imagenes/" + d.getString("foto") + "?doctor=" + d.getString("doctor_id");
            r9.put(new JSONObject().put("doctor_name", d.getString("doctor_name")).put("url", foto).put("cv", d.getString("cv"))
                    .put("doctor_first_name", d.getString("doctor_first_name")).put("sexo", d.getString("sexo")).put("doctor_id", d.getString("doctor_id")));
            JSONArray es = d.getJSONArray("especialidades");
            // One row per doctor per especialidad; cv_small carries the doctor's sexo.
            for (int i = 0; i < es.length(); i++)
                r8.put(new JSONObject().put("doctor_name", d.getString("doctor_name")).put("especialidad", es.getString(i)).put("url", foto).put("cv", d.getString("cv"))
                        .put("cv_small", d.getString("sexo")).put("doctor_first_name", d.getString("doctor_first_name")).put("doctorId", d.getString("doctor_id")));
        }
        for (JSONObject c : proximas(cl)) r7.put(cita(c).put("code", "success"));
        List<JSONObject> ps = rows(data, "promociones");
        for (int i = 0; i < ps.size(); i++)
            r6.put(new JSONObject().put("code", "success").put("promocion", url() + "/imagenes/" + ps.get(i).getString("promocion") + "?n=" + i)
                    .put("promocionCrop", url() + "/imagenes/" + ps.get(i).getString("promocionCrop") + "?n=" + i));
        JSONObject p = data.getJSONObject("parametros"), s = resumen(cl);
        // A single row holding the next-cita summary, the client's total saldo, the prices and
        // exchange value from parametros, and the profile photo state, whose perfil defaults to
        // no.
        JSONArray r5 = new JSONArray().put(new JSONObject().put("code", "success").put("days", s.getString("days")).put("day", s.getString("day"))
                .put("saldo", num(saldo(cl))).put("tratamiento", s.getString("tratamiento")).put("hora", s.getString("hora")).put("precio", num(p.getDouble("precio")))
                .put("precio2", num(p.getDouble("precio2"))).put("cambio", num(p.getDouble("cambio"))).put("perfil", cl.optString("perfil", "no")).put("url", cl.optString("url")));
        List<JSONObject> plan = rows(cl, "plan");
        for (int i = 0; i < plan.size(); i++) {
            JSONObject l = plan.get(i), t = find("tratamientos", "tratamiento_id", l.getString("tratamiento_id"));
            double[] m = cuenta(l);
            r2.put(new JSONObject().put("code", "success").put("activo", t.getString("activo")).put("especialidad_id", t.getString("especialidad_id"))
                    .put("tratamiento_name", t.getString("nombre")).put("cantidad", "" + l.getInt("cantidad")).put("restante", num(l.getInt("cantidad") * t.getDouble("precio")))
                    .put("tratamiento_id", t.getString("tratamiento_id")).put("restantes2", "" + (l.getInt("sesiones") - l.getInt("cantidad"))));
            r3.put(new JSONObject().put("code", "success").put("saldo", num(m[0] - m[1])).put("total", num(m[1])).put("monto", num(m[0])));
            for (JSONObject g : rows(l, "pagos"))
                r4.put(new JSONObject().put("code", "success").put("amount", "" + plan.size()).put("position", "" + i).put("fecha", g.getString("fecha"))
                        .put("total", num(g.getDouble("total"))).put("pos", g.getString("pos")).put("productividad_id", g.getString("productividad_id")));
        }
        for (JSONObject f : rows(cl, "fotos"))
            r1.put(new JSONObject().put("code", "success").put("tipo", f.getString("tipo")).put("url", url() + "/imagenes/" + f.getString("foto") + "?tipo=" + f.getString("tipo")));
        JSONArray[] rs = {r9, r8, r7, r6, r5, r4, r3, r2, r1};
        JSONArray out = new JSONArray();
        for (int i = 0; i < 9; i++) {
            // request9 and request8 may stay empty; any other empty list gets one failed row, so a
            // client with no fotos gets request1 with just that row.
            if (i > 1 && rs[i].length() == 0) rs[i].put(new JSONObject().put("code", "failed"));
            out.put(new JSONObject().put("request" + (9 - i), rs[i]));
        }
        return out;
    }

    JSONObject cita(JSONObject c) throws JSONException {
        JSONObject d = find("doctores", "doctor_id", c.getString("doctorId"));
        // week is Sunday 0 to Saturday 6; hora goes back to 12-hour form, and the doctor's title
        // is Dr. for sexo M and Dra. otherwise.
        return new JSONObject().put("week", "" + fecha(c).getDayOfWeek().getValue() % 7).put("hora", h12(c.getString("hora"))).put("tratamientoId", c.getString("tratamientoId"))
                .put("doctorId", c.getString("doctorId")).put("nameTratamiento", find("tratamientos", "tratamiento_id", c.getString("tratamientoId")).getString("nombre"))
                .put("fecha", c.getString("fecha")).put("nameDoctor", (d.getString("sexo").equals("M") ? "Dr. " : "Dra. ") + d.getString("doctor_first_name") + " " + d.getString("doctor_name"))
                .put("citaId", c.getString("citaId"));
    }

    JSONObject resumen(JSONObject cl) throws JSONException {
        List<JSONObject> cs = proximas(cl);
        // With no upcoming cita, days holds the text No hay citas and the other fields are empty.
        if (cs.isEmpty()) return new JSONObject().put("days", "No hay citas").put("day", "").put("tratamiento", "").put("hora", "");
        JSONObject c = cita(cs.get(0));
        LocalDate f = fecha(cs.get(0));
        // days counts from hoy(), so a cita today gives 0; day joins the weekday name, the fecha's
        // two-digit day, de and the month name.
        return new JSONObject().put("days", "" + ChronoUnit.DAYS.between(hoy(), f)).put("day", DIAS[f.getDayOfWeek().getValue() % 7] + " " + c.getString("fecha").substring(0, 2) + " de " + MESES[f.getMonthValue() - 1])
                .put("tratamiento", c.getString("nameTratamiento")).put("hora", c.getString("hora"));
    }

    List<JSONObject> proximas(JSONObject cl) throws JSONException {
        List<JSONObject> cs = new ArrayList<>();
        for (JSONObject c : rows(data, "citas"))
            if (cl != null && c.getString("clienteId").equals(cl.optString("cliente_id")) && !fecha(c).isBefore(hoy())) cs.add(c);
        // Sorting by date and then by hora text works because hours are zero-padded 24-hour
        // strings.
        cs.sort(Comparator.comparing((JSONObject c) -> fecha(c)).thenComparing(c -> c.optString("hora")));
        return cs;
    }

    /**
     * Returns charged then paid; for example sesiones 10, cantidad 4, precio 50, activo Si and
     * cambio 3.5 give 6 × 175 = 1050 charged.
     */
    double[] cuenta(JSONObject l) throws JSONException {
        JSONObject t = find("tratamientos", "tratamiento_id", l.getString("tratamiento_id"));
        double pagado = 0, precio = t.getDouble("precio") * (t.getString("activo").equals("Si") ? data.getJSONObject("parametros").getDouble("cambio") : 1);
        for (JSONObject g : rows(l, "pagos")) pagado += g.getDouble("total");
        return new double[]{(l.getInt("sesiones") - l.getInt("cantidad")) * precio, pagado};
    }

    double saldo(JSONObject cl) throws JSONException {
        double s = 0;
        // A null client or one with no plan gives 0.
        for (JSONObject l : rows(cl, "plan")) {
            double[] m = cuenta(l);
            s += m[0] - m[1];
        }
        return s;
    }

    JSONObject find(String list, String key, String value) throws JSONException {
        // Returns the first match; a null value or no match gives null, and a row without the key
        // makes getString throw.
        for (JSONObject o : rows(data, list)) if (o.getString(key).equals(value)) return o;
        return null;
    }

    static List<JSONObject> rows(JSONObject o, String key) throws JSONException {
        List<JSONObject> l = new ArrayList<>();
        // A null object, a missing key or a value that is not an array all give an empty list.
        JSONArray a = o == null ? null : o.optJSONArray(key);
        for (int i = 0; a != null && i < a.length(); i++) l.add(a.getJSONObject(i));
        return l;
    }

    static LocalDate hoy() {
        // Fixed at UTC−5 rather than the host's zone, so dias and upcoming citas come out the same
        // on any machine.
        return LocalDate.now(ZoneOffset.ofHours(-5));
    }

    static LocalDate fecha(JSONObject c) {
        return LocalDate.parse(c.optString("fecha"), DMY);
    }

    static String num(double d) {
        // Whole values print with no decimals, 1050.0 as 1050; others print two decimals with a
        // dot, 12.5 as 12.50.
        return d == Math.rint(d) ? "" + (long) d : String.format(Locale.ROOT, "%.2f", d);
    }

    static int min(String t) {
        // Expects HH:MM, giving minutes since midnight, for example 09:30 gives 570.
        return Integer.parseInt(t.substring(0, 2)) * 60 + Integer.parseInt(t.substring(3, 5));
    }

    static String h24(String t) {
        t = t.replace(" ", "");
        // The hour modulo 12, plus 12 for PM: 12:15 AM gives 00:15, 01:30 PM gives 13:30 and 12:00
        // PM gives 12:00.
        return String.format(Locale.ROOT, "%02d%s", Integer.parseInt(t.substring(0, 2)) % 12 + (t.endsWith("PM") ? 12 : 0), t.substring(2, 5));
    }

    static String h12(String t) {
        int h = Integer.parseInt(t.substring(0, 2));
        // Reverses h24: 00:15 gives 12:15 AM and 13:30 gives 01:30 PM.
        return String.format(Locale.ROOT, "%02d%s %s", h % 12 == 0 ? 12 : h % 12, t.substring(2, 5), h < 12 ? "AM" : "PM");
    }

    static Map<String, String> params(String s) throws IOException {
        Map<String, String> m = new HashMap<>();
        if (s != null && !s.isEmpty())
            for (String kv : s.split("&")) m.put(URLDecoder.decode(kv.split("=", 2)[0], "UTF-8"), URLDecoder.decode(kv.contains("=") ? kv.split("=", 2)[1] : "", "UTF-8"));
        return m;
    }

    static byte[] read(String resource) throws IOException {
        InputStream in = ClinicServer.class.getResourceAsStream(resource);
        // A missing resource throws FileNotFoundException, which handle turns into a 404.
        if (in == null) throw new FileNotFoundException(resource);
        return readAll(in);
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] b = new byte[8192];
        // Copies until read reports end of stream, then closes the stream.
        for (int n; (n = in.read(b)) > 0; ) out.write(b, 0, n);
        in.close();
        return out.toByteArray();
    }
}
