package com.rallerel.jim.clinica;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import java.lang.reflect.Method;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class CitasTest extends AppTest {
    static final String[] SEMANA = {"Dom", "Lunes", "Martes", "Miércoles", "Jueves", "Viernes", "Sábado"};
    static final String[] MESES = {"Enero", "Febrero", "Marzo", "Abril", "Mayo", "Junio", "Julio", "Agosto", "Setiembre", "Octubre", "Noviembre", "Diciembre"};

    /** The app's "today" (GMT-5) plus some days. */
    static LocalDate hoy(int dias) {
        return LocalDate.now(ZoneOffset.ofHours(-5)).plusDays(dias);
    }

    /** A Monday 7 to 13 days ahead: seed doctors 1 and 2 work it, and ScheduleDoctorActivity filters no slot. */
    static LocalDate lunes() {
        LocalDate d = hoy(7);
        while (d.getDayOfWeek() != DayOfWeek.MONDAY) d = d.plusDays(1);
        return d;
    }

    /** "Lunes 5 de Marzo" as Main2Activity writes a date. */
    static String dia(LocalDate d) {
        return SEMANA[d.getDayOfWeek().getValue() % 7] + " " + d.getDayOfMonth() + " de " + MESES[d.getMonthValue() - 1];
    }

    /** "Lunes 05 de Marzo" as ConfirmActivity writes a Monday. */
    static String lunes(LocalDate d) {
        return String.format("Lunes %02d de %s", d.getDayOfMonth(), MESES[d.getMonthValue() - 1]);
    }

    static CalendarDay day(LocalDate d) {
        return CalendarDay.from(d.getYear(), d.getMonthValue() - 1, d.getDayOfMonth());
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    static void citasTab(MainActivity main) {
        click(main, R.id.calendarFragment);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a day of a MaterialCalendarView: shows its month, then clicks its day view. */
    static void tapDay(MaterialCalendarView cal, LocalDate d) throws Exception {
        cal.setCurrentDate(day(d));
        pass(100);
        Method date = Class.forName("com.prolificinteractive.materialcalendarview.DayView").getMethod("getDate");
        date.setAccessible(true);
        List<View> vs = new ArrayList<>(Arrays.asList((View) cal));
        for (int i = 0; i < vs.size(); i++) {
            View v = vs.get(i);
            if (v instanceof ViewGroup) for (int j = 0; j < ((ViewGroup) v).getChildCount(); j++) vs.add(((ViewGroup) v).getChildAt(j));
            else if (date.getDeclaringClass().isInstance(v) && day(d).equals(date.invoke(v))) {
                v.performClick();
                return;
            }
        }
        throw new AssertionError("no day " + d);
    }

    static View row(Activity a, int recycler, int i) {
        RecyclerView r = a.findViewById(recycler);
        r.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        r.layout(0, 0, 320, 4000);
        return r.findViewHolderForAdapterPosition(i).itemView;
    }

    /** Citas tab, "Pedir cita" by treatment, the treatment on the given row of the Tratamiento tab. */
    static AskDateTratamientoActivity porTratamiento(MainActivity main, int fila) throws Exception {
        citasTab(main);
        click(main, R.id.tratamiento);
        row(next(AskDateActivity.class), R.id.recyclerViewTratamiento2, fila).findViewById(R.id.buttonAskDate1).performClick();
        return next(AskDateTratamientoActivity.class);
    }

    static AskDateTratamientoActivity elegirDoctor(AskDateTratamientoActivity t, int fila) throws Exception {
        click(t, R.id.button2);
        TratamientoChooseDoctorActivity c = next(TratamientoChooseDoctorActivity.class);
        row(c, R.id.recyclerViewDoctor, fila).findViewById(R.id.linear1).performClick();
        click(c, R.id.text22);
        return next(AskDateTratamientoActivity.class);
    }

    /** Taps the button that asks horarios.php, then the day on the calendar offered. */
    static ScheduleDoctorActivity horarios(Activity a, int boton, LocalDate d) throws Exception {
        click(a, boton);
        tapDay(next(CalendarDoctorActivity.class).findViewById(R.id.calendarCitas), d);
        return next(ScheduleDoctorActivity.class);
    }

    static List<String> slots(ScheduleDoctorActivity s) {
        List<String> l = new ArrayList<>();
        for (int i = 0; i < ((RecyclerView) s.findViewById(R.id.recyclerViewDoctor)).getAdapter().getItemCount(); i++)
            l.add(((TextView) row(s, R.id.recyclerViewDoctor, i).findViewById(R.id.text1)).getText().toString());
        return l;
    }

    static ShowDateActivity reservar(ScheduleDoctorActivity s, int slot) throws Exception {
        row(s, R.id.recyclerViewDoctor, slot).findViewById(R.id.linear1).performClick();
        click(s, R.id.text2);
        click(next(ConfirmActivity.class), R.id.button4);
        return next(ShowDateActivity.class);
    }

    static JSONObject cita(String id) throws Exception {
        JSONArray cs = server.data.getJSONArray("citas");
        return cs.getJSONObject(id == null ? cs.length() - 1 : Integer.parseInt(id) - 1);
    }

    static void assertCita(JSONObject c, String doctor, String tratamiento, LocalDate d, String hora) throws Exception {
        assertEquals(Arrays.asList("1", doctor, tratamiento, d.format(DateTimeFormatter.ofPattern("dd/MM/yyyy")), hora),
                Arrays.asList(c.getString("clienteId"), c.getString("doctorId"), c.getString("tratamientoId"), c.getString("fecha"), c.getString("hora")));
    }

    static HashSet<CalendarDay> citas(MainActivity main) {
        return new HashSet<>(((MaterialCalendarView) main.findViewById(R.id.calendarCitas)).getSelectedDates());
    }

    @Test
    public void citasTabMarksTheAppointmentsAndPaysOneInDollars() throws Exception {
        MainActivity main = startSignedIn();
        citasTab(main);
        assertEquals(new HashSet<>(Arrays.asList(day(hoy(3)), day(hoy(12)), day(hoy(20)), day(hoy(25)))), citas(main));
        assertEquals("Curación con resina", text(main, R.id.textCita));
        assertEquals("10:00 am", text(main, R.id.timeCita));
        tapDay(main.findViewById(R.id.calendarCitas), hoy(12));
        Main2Activity m2 = next(Main2Activity.class);
        assertEquals(Arrays.asList("Control de ortodoncia", dia(hoy(12)) + ", 09:00 am", "Dra. María Flores Castillo"),
                Arrays.asList(text(m2, R.id.text2), text(m2, R.id.text4), text(m2, R.id.text6)));
        click(m2, R.id.pagar);
        assertEquals("Abone la cantidad  de S/ 187.50 ( equivalente a $ 50.00 ) en una de nuestra siguientes cuentas.",
                text(next(PagarActivity.class), R.id.titleText));
    }

    @Test
    public void main2PricesATreatmentInSolesAConsultaAndARepegadoInDollars() throws Exception {
        MainActivity main = startSignedIn();
        citasTab(main);
        click(main, R.id.nextCita);
        String[] esperado = {"Curación con resina", "S/ 120.00 en", "Consulta", "S/ 50.00 en", "Repegado bracket", "S/ 75.00 ( equivalente a $ 20.00 )"};
        for (int i = 0; i < 6; i += 2) {
            if (i > 0) tapDay(main.findViewById(R.id.calendarCitas), hoy(i == 2 ? 20 : 25));
            Main2Activity m2 = next(Main2Activity.class);
            assertEquals(esperado[i], text(m2, R.id.text2));
            click(m2, R.id.pagar);
            String pago = text(next(PagarActivity.class), R.id.titleText);
            assertTrue(pago, pago.contains(esperado[i + 1]));
        }
    }

    @Test
    public void bookByTreatmentChangingTreatmentAndDoctorKeepsTheCitaAndTakesTheSlot() throws Exception {
        MainActivity main = startSignedIn();
        LocalDate d = lunes();
        AskDateTratamientoActivity t = porTratamiento(main, 1);
        assertEquals("Limpieza dental", text(t, R.id.button1));
        click(t, R.id.button3);
        assertEquals("Debes elegir un doctor", ShadowToast.getTextOfLatestToast());
        click(t, R.id.button1);
        TratamientoChooseTratamientoActivity ct = next(TratamientoChooseTratamientoActivity.class);
        row(ct, R.id.recyclerViewTratamiento, 3).findViewById(R.id.linear1).performClick();
        click(ct, R.id.text22);
        t = elegirDoctor(next(AskDateTratamientoActivity.class), 1);
        assertEquals(Arrays.asList("Curación con resina", "Carlos Salazar Mendoza"), Arrays.asList(text(t, R.id.button1), text(t, R.id.button2)));
        ScheduleDoctorActivity s = horarios(t, R.id.button3, d);
        assertEquals(Arrays.asList("09:00 - 10:00", "10:00 - 11:00", "16:00 - 17:00", "17:00 - 18:00"), slots(s));
        ShowDateActivity sd = reservar(s, 1);
        assertEquals(Arrays.asList("Curación con resina", lunes(d) + ", 10:00 am", "Carlos Salazar Mendoza"),
                Arrays.asList(text(sd, R.id.text2), text(sd, R.id.text4), text(sd, R.id.text6)));
        assertCita(cita(null), "2", "7", d, "10:00");
        click(sd, R.id.button4);
        main = next(MainActivity.class);
        assertTrue(citas(main).contains(day(d)));
        assertEquals(Arrays.asList("09:00 - 10:00", "16:00 - 17:00", "17:00 - 18:00"), slots(horarios(elegirDoctor(porTratamiento(main, 2), 1), R.id.button3, d)));
    }

    @Test
    public void pagosAskDateButtonsBookTheTreatmentOfTheirRow() throws Exception {
        MainActivity main = startSignedIn();
        click(main, R.id.paymentFragment);
        shadowOf(Looper.getMainLooper()).idle();
        row(main, R.id.recyclerViewTratamiento, 2).findViewById(R.id.buttonAskDate1).performClick();
        assertEquals("Curación con resina", text(next(AskDateTratamientoActivity.class), R.id.button1));
        row(main, R.id.recyclerViewOrtodoncia, 5).findViewById(R.id.buttonAskDate1).performClick();
        AskDateTratamientoActivity t = elegirDoctor(next(AskDateTratamientoActivity.class), 0);
        assertEquals(Arrays.asList("Control de ortodoncia", "Carlos Salazar Mendoza"), Arrays.asList(text(t, R.id.button1), text(t, R.id.button2)));
        reservar(horarios(t, R.id.button3, lunes()), 0);
        assertCita(cita(null), "2", "21", lunes(), "09:00");
    }

    @Test
    public void aClientWhoOwesNothingBooksAConsulta() throws Exception {
        server.data.getJSONArray("clientes").getJSONObject(0).remove("plan");
        MainActivity main = startSignedIn();
        citasTab(main);
        assertEquals(View.GONE, main.findViewById(R.id.butonesCita).getVisibility());
        click(main, R.id.tratamiento2);
        AskDateTratamientoActivity t = next(AskDateTratamientoActivity.class);
        assertEquals("Consulta", text(t, R.id.button1));
        ShowDateActivity sd = reservar(horarios(elegirDoctor(t, 0), R.id.button3, lunes()), 3);
        assertEquals(Arrays.asList("Consulta", "Ana Quispe Rojas"), Arrays.asList(text(sd, R.id.text2), text(sd, R.id.text6)));
        assertCita(cita(null), "1", "1", lunes(), "15:00");
    }

    @Test
    public void bookByDoctorChangingDoctorAndTreatmentKeepsTheTreatmentShown() throws Exception {
        MainActivity main = startSignedIn();
        citasTab(main);
        click(main, R.id.doctor);
        row(next(AskDateActivity.class), R.id.recyclerViewDoctor, 0).findViewById(R.id.pedirConsulta).performClick();
        AskDateDoctorActivity k = next(AskDateDoctorActivity.class);
        assertEquals(Arrays.asList("Ana Quispe Rojas", "Limpieza dental"), Arrays.asList(text(k, R.id.button1), text(k, R.id.button2)));
        click(k, R.id.button1);
        DoctorChooseDoctorActivity cd = next(DoctorChooseDoctorActivity.class);
        row(cd, R.id.recyclerViewDoctor, 1).findViewById(R.id.linear1).performClick();
        row(cd, R.id.recyclerViewDoctor, 3).findViewById(R.id.text2).performClick();
        click(next(AskDateDoctorActivity.class), R.id.button2);
        DoctorChooseTratamientoActivity ct = next(DoctorChooseTratamientoActivity.class);
        row(ct, R.id.recyclerViewDoctor, 2).findViewById(R.id.linear1).performClick();
        row(ct, R.id.recyclerViewDoctor, 3).findViewById(R.id.text2).performClick();
        k = next(AskDateDoctorActivity.class);
        assertEquals(Arrays.asList("Carlos Salazar Mendoza", "Control de ortodoncia"), Arrays.asList(text(k, R.id.button1), text(k, R.id.button2)));
        ShowDateActivity sd = reservar(horarios(k, R.id.button3, lunes()), 2);
        assertEquals(Arrays.asList("Control de ortodoncia", lunes(lunes()) + ", 04:00 pm", "Carlos Salazar Mendoza"),
                Arrays.asList(text(sd, R.id.text2), text(sd, R.id.text4), text(sd, R.id.text6)));
        assertCita(cita(null), "2", "21", lunes(), "16:00");
    }

    @Test
    public void moverCitaMovesTheAppointmentKeepingItsId() throws Exception {
        MainActivity main = startSignedIn();
        LocalDate d = lunes();
        citasTab(main);
        tapDay(main.findViewById(R.id.calendarCitas), hoy(3));
        ShowDateActivity sd = reservar(horarios(next(Main2Activity.class), R.id.moverCita, d), 3);
        assertEquals(Arrays.asList("Curación con resina", lunes(d) + ", 05:00 pm"), Arrays.asList(text(sd, R.id.text2), text(sd, R.id.text4)));
        assertEquals(5, server.data.getJSONArray("citas").length());
        assertCita(cita("2"), "2", "7", d, "17:00");
        click(sd, R.id.button4);
        assertEquals(new HashSet<>(Arrays.asList(day(d), day(hoy(12)), day(hoy(20)), day(hoy(25)))), citas(next(MainActivity.class)));
    }
}
