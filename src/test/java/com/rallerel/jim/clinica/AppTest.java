package com.rallerel.jim.clinica;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.Layout;
import android.view.ViewGroup;
import android.widget.TextView;
import clinicserver.ClinicServer;
import com.bumptech.glide.Glide;
import java.util.concurrent.Callable;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Plays the host and the user: starts the stand-in server, launches activities, follows what they start. Each test
 * starts with the server's seed data and a fresh Glide, as a new process would. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    static ClinicServer server;

    @Before
    public void startServer() throws Exception {
        if (server == null) {
            server = ClinicServer.start(0);
            System.setProperty("clinica.server", server.url());
        }
        server.reset();
        Glide.tearDown();
    }

    /** Lets the app's threads and the server answer while the main looper runs, until the condition holds. */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the given time pass on the app's clock (timers, delayed posts). */
    static void pass(long millis) {
        ShadowLooper.idleMainLooper(millis, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    static <T extends Activity> T launch(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static <T extends Activity> T launch(Class<T> type) {
        return launch(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    /** Waits for the next activity the app starts, checks its type and brings it up as the host would. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T next(Class<T> type) throws Exception {
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return launch(type, intent);
    }

    /** Starts the app as a client signed in with the seed's token 123456 (prefs as TokenActivity and LoginActivity
     * store them) and returns the main screen once the splash has loaded the client's data. */
    static MainActivity startSignedIn() throws Exception {
        String[] prefs = {"idCliente", "1", "nameCliente", "Lucía María", "nameComplete", "Ramos Torres Lucía María",
                "historia", "1024", "email", "lucia.ramos@correo.example", "celular", "987654321", "fecha_nac", "14/02/1990",
                "notcump1", "Si", "notcita2", "Si", "notprom3", "No", "init", "yes", "initialMode", "main", "inicioSession", "g"};
        for (int i = 0; i < prefs.length; i += 2) pref(prefs[i], prefs[i + 1]);
        SplashActivity.saldoFinal = "";
        launch(SplashActivity.class);
        waitFor(() -> !SplashActivity.saldoFinal.isEmpty());
        pass(10000);
        return next(MainActivity.class);
    }

    /** Lists longer than a screen: ten more doctors like Carlos (of both specialities, with hourly slots from 07:00 to
     * 21:00 on Mondays), and ten more treatments in the client's plan, "Tratamiento 0" to "9" (even ones of speciality 1
     * in soles, odd ones of speciality 2 in dollars), one session of 10 each left. */
    static void longLists() throws Exception {
        JSONArray doctores = server.data.getJSONArray("doctores"), tratamientos = server.data.getJSONArray("tratamientos");
        JSONArray plan = server.data.getJSONArray("clientes").getJSONObject(0).getJSONArray("plan"), slots = new JSONArray();
        for (int h = 7; h < 21; h++) slots.put(String.format("%02d:00 - %02d:00", h, h + 1));
        doctores.getJSONObject(1).getJSONObject("horario").put("lunes", slots);
        for (int i = 0; i < 10; i++) {
            doctores.put(new JSONObject(doctores.getJSONObject(1).toString()).put("doctor_id", "" + (30 + i)).put("doctor_name", "Apellido " + i));
            tratamientos.put(new JSONObject().put("tratamiento_id", "" + (40 + i)).put("nombre", "Tratamiento " + i).put("especialidad_id", "" + (1 + i % 2))
                    .put("activo", i % 2 == 0 ? "No" : "Si").put("precio", 10));
            plan.put(new JSONObject().put("tratamiento_id", "" + (40 + i)).put("sesiones", 1).put("cantidad", 1).put("pagos", new JSONArray()));
        }
    }

    static void pref(String key, String value) {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString(key, value).apply();
    }

    static String pref(String key) {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getString(key, "");
    }

    /** The text view lies inside its box and shows the whole of its one line of text, neither cut nor ellipsized. */
    static void showsWhole(ViewGroup box, TextView t) {
        Rect r = new Rect(0, 0, t.getWidth(), t.getHeight());
        box.offsetDescendantRectToMyCoords(t, r);
        assertTrue(t.getText() + " lies in its box", r.left >= 0 && r.top >= 0 && r.right <= box.getWidth() && r.bottom <= box.getHeight());
        Layout l = t.getLayout();
        assertTrue(t.getText() + " shows whole", l.getLineCount() == 1 && l.getEllipsisCount(0) == 0
                && l.getLineWidth(0) <= t.getWidth() - t.getTotalPaddingLeft() - t.getTotalPaddingRight()
                && l.getHeight() <= t.getHeight() - t.getTotalPaddingTop() - t.getTotalPaddingBottom());
    }
}
