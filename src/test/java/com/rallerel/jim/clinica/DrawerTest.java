package com.rallerel.jim.clinica;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import java.lang.reflect.Method;
import org.json.JSONObject;
import org.junit.Test;

public class DrawerTest extends AppTest {

    /** Opens the home drawer and taps one of its items. */
    static void drawer(MainActivity main, int item) {
        main.findViewById(R.id.hamburguer).performClick();
        main.findViewById(R.id.naviagation).findViewById(item).performClick();
    }

    static JSONObject lucia() throws Exception {
        return server.data.getJSONArray("clientes").getJSONObject(0);
    }

    /** The calendar's cell for the given day (month counted from 0, as the calendar does). */
    static View day(View v, CalendarDay date) throws Exception {
        if (v.getClass().getSimpleName().equals("DayView")) {
            Method m = v.getClass().getMethod("getDate");
            m.setAccessible(true);
            if (date.equals(m.invoke(v))) return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View d = day(((ViewGroup) v).getChildAt(i), date);
            if (d != null) return d;
        }
        return null;
    }

    @Test
    public void profileEditsAndTheBirthDatePickedAreKeptByTheServerOnBack() throws Exception {
        drawer(startSignedIn(), R.id.text1);
        EditarPerfilActivity edit = next(EditarPerfilActivity.class);
        assertEquals("14/02/1990", ((TextView) edit.findViewById(R.id.edit4)).getText().toString());
        edit.findViewById(R.id.edit4).performClick();
        BirthdayActivity birthday = next(BirthdayActivity.class);
        day(birthday.findViewById(R.id.calendarCitas), CalendarDay.from(1990, 1, 20)).performClick();
        edit = next(EditarPerfilActivity.class);
        assertEquals("20/02/1990", ((TextView) edit.findViewById(R.id.edit4)).getText().toString());
        ((EditText) edit.findViewById(R.id.edit2)).setText("955444333");
        ((EditText) edit.findViewById(R.id.edit3)).setText("lucia.maria@correo.example");
        edit.onBackPressed();
        waitFor(() -> lucia().getString("celular").equals("955444333"));
        assertEquals("lucia.maria@correo.example", lucia().getString("email"));
        assertEquals("20/02/1990", lucia().getString("fecha"));
        MainActivity main = next(MainActivity.class);
        assertEquals("Lucía María", ((TextView) main.findViewById(R.id.name)).getText().toString());
    }

    @Test
    public void notificationSwitchesAreKeptByTheServerOnBackAndTheDrawerReopens() throws Exception {
        drawer(startSignedIn(), R.id.text2);
        NotificacionesActivity settings = next(NotificacionesActivity.class);
        Switch birthday = settings.findViewById(R.id.notificacion_cumple), promos = settings.findViewById(R.id.notificacion_promo);
        assertTrue(birthday.isChecked() && !promos.isChecked());
        birthday.performClick();
        promos.performClick();
        settings.onBackPressed();
        waitFor(() -> lucia().getString("notcump").equals("No"));
        assertEquals("Si", lucia().getString("notprom"));
        assertEquals("Si", lucia().getString("notcita"));
        MainActivity main = next(MainActivity.class);
        assertTrue(((DrawerLayout) main.findViewById(R.id.drawer)).isDrawerOpen(Gravity.START));
    }

    @Test
    public void termsShowInRobotoLightAndTheQuestionsOpenTheirAnswers() throws Exception {
        MainActivity main = startSignedIn();
        drawer(main, R.id.text5);
        CondicionesActivity terms = next(CondicionesActivity.class);
        TextView text = terms.findViewById(R.id.terminos);
        assertTrue(text.getText().toString().startsWith("Esta aplicación es un servicio de la clínica"));
        assertEquals("fonts/Roboto-Light.ttf", shadowOf(text.getTypeface()).getFontDescription().getFamilyName());
        drawer(main, R.id.text4);
        RecyclerView list = next(PreguntasActivity.class).findViewById(R.id.recyclerViewPreguntas);
        waitFor(() -> true);
        assertEquals(5, list.getAdapter().getItemCount());
        View row = list.findViewHolderForAdapterPosition(4).itemView;
        assertEquals("¿Funciona sin conexión a Internet?", ((TextView) row.findViewById(R.id.text1)).getText().toString());
        TextView answer = row.findViewById(R.id.text2);
        assertEquals(View.GONE, answer.getVisibility());
        row.findViewById(R.id.linear1).performClick();
        assertEquals(View.VISIBLE, answer.getVisibility());
        assertTrue(answer.getText().toString().startsWith("Sí, podrás ver tus pagos"));
    }
}
