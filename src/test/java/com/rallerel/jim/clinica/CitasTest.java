/*
 * Drives the clinic app's booking flows under Robolectric and checks both the texts each screen
 * shows and the cita written into server.data. The flows run from the Citas tab and the payments
 * lists through the treatment and doctor choosers, the doctor's calendar, the hourly slots and
 * confirmation. Static helpers each do one step. click and tapDay run the main looper after a tap,
 * row lays a RecyclerView out 4000 px tall so rows get holders, and scrolled reaches rows by
 * scrolling, so holders get recycled as on a device. Every date is counted from hoy, the day at
 * GMT-5, so the expected cita days and the Monday from lunes stay in the future on any run. The
 * helpers are static because LowDensityTest reuses them.
 */
package com.rallerel.jim.clinica;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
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
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.stream.IntStream;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

public class CitasTest extends AppTest {
    /**
     * Indexed by month value minus one. Expected strings built from it are compared whole against
     * screen texts, so each spelling, "Setiembre" included, must match exactly.
     */
    static final String[] MESES = {"Enero", "Febrero", "Marzo", "Abril", "Mayo", "Junio", "Julio", "Agosto", "Setiembre", "Octubre", "Noviembre", "Diciembre"};

    /** The app's "today" (GMT-5) plus some days, as the seed's citas are dated. */
    static LocalDate hoy(int dias) {
        // A fixed offset rather than the device zone, so the date does not depend on where the
        // test runs. At 02:00 UTC, for example, this still gives the previous day.
        return LocalDate.now(ZoneOffset.ofHours(-5)).plusDays(dias);
    }

    /** A Monday 7 to 13 days ahead: doctors 1 and 2 work then, and ScheduleDoctorActivity drops no slot as past. */
    static LocalDate lunes() {
        // If hoy(7) is already a Monday it is kept; otherwise the next Monday is taken. From a
        // Wednesday, hoy(7) is a Wednesday and the result is 12 days ahead.
        return hoy(7).with(TemporalAdjusters.nextOrSame(DayOfWeek.MONDAY));
    }

    /** A Monday as ConfirmActivity writes it: "Lunes 05 de Marzo". */
    static String enLunes(LocalDate d) {
        // %02d pads single-digit days, so day 5 becomes "05". The weekday word is fixed, so d must
        // be a Monday.
        return String.format("Lunes %02d de %s", d.getDayOfMonth(), MESES[d.getMonthValue() - 1]);
    }

    static CalendarDay day(LocalDate d) {
        // The month is passed zero-based, so March (3) goes in as 2.
        return CalendarDay.from(d.getYear(), d.getMonthValue() - 1, d.getDayOfMonth());
    }

    /**
     * A set, so comparing it with the calendar's selected dates ignores their order.
     */
    static HashSet<CalendarDay> days(LocalDate... ds) {
        HashSet<CalendarDay> s = new HashSet<>();
        for (LocalDate d : ds) s.add(day(d));
        return s;
    }

    static List<String> texts(Activity a, int... ids) {
        List<String> l = new ArrayList<>();
        // Each id must name a TextView; any other view makes the cast throw.
        for (int id : ids) l.add(((TextView) a.findViewById(id)).getText().toString());
        return l;
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        // Runs the main-looper work queued by the click, such as starting an activity, before the
        // caller looks for the result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps day d of the calendar R.id.calendarCitas as a user does: shows its month, then clicks its day view. */
    static void tapDay(Activity a, LocalDate d) throws Exception {
        MaterialCalendarView cal = a.findViewById(R.id.calendarCitas);
        // Shows d's month page first, because tapShown only searches the day views currently in
        // the hierarchy.
        cal.setCurrentDate(day(d));
        pass(100);
        // Fails with the date in the message when no day view on that page carries d.
        assertTrue("no day " + d, tapShown(cal, d));
    }

    /** Clicks day d's view on the calendar's page shown. */
    static boolean tapShown(MaterialCalendarView cal, LocalDate d) throws Exception {
        // DayView and its getDate are reached by reflection; setAccessible lets invoke work
        // whatever the member's access.
        Method date = Class.forName("com.prolificinteractive.materialcalendarview.DayView").getMethod("getDate");
        date.setAccessible(true);
        return tap(cal, day(d), date);
    }

    static boolean tap(View v, CalendarDay d, Method date) throws Exception {
        // Depth-first: the first DayView whose date equals d is clicked and the walk stops.
        // Non-groups without a match return false.
        if (date.getDeclaringClass().isInstance(v) && d.equals(date.invoke(v))) return v.performClick();
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) if (tap(((ViewGroup) v).getChildAt(i), d, date)) return true;
        return false;
    }

    /** The view with the given id in row i of a RecyclerView, laid out tall enough to hold every row. */
    static View row(Activity a, int recycler, int i, int id) {
        RecyclerView r = a.findViewById(recycler);
        // An exact 320 by 4000 px measure and layout makes the RecyclerView bind holders for every
        // row fitting in that height. Without it, findViewHolderForAdapterPosition returns null
        // for rows not laid out.
        r.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        r.layout(0, 0, 320, 4000);
        return r.findViewHolderForAdapterPosition(i).itemView.findViewById(id);
    }

    /** Scrolls the list on screen, as a user does, until row i shows, and returns its view with the given id. */
    static View scrolled(Activity a, int recycler, int i, int id) {
        RecyclerView r = a.findViewById(recycler);
        // Keeps the list's real height, unlike row, so holders scrolled off are recycled and
        // rebound. choose depends on that to test the marking.
        r.scrollToPosition(i);
        pass(100);
        return r.findViewHolderForAdapterPosition(i).itemView.findViewById(id);
    }

    static int rows(Activity a, int recycler) {
        // The adapter's item count, not the number of rows currently on screen.
        return ((RecyclerView) a.findViewById(recycler)).getAdapter().getItemCount();
    }

    /** Taps row i of a chooser far down its list, scrolls back to the top and checks that only row i stays marked. */
    static void choose(Activity a, int recycler, int i) {
        // The tap on row i is followed by a scroll back to row 0, forcing holders to be rebound
        // for other positions.
        scrolled(a, recycler, i, R.id.linear1).performClick();
        scrolled(a, recycler, 0, R.id.linear1);
        RecyclerView r = a.findViewById(recycler);
        // Rows without a holder at the top of the list are skipped. Each bound row must be marked
        // exactly when its position is i, so a recycled holder that kept row i's colour fails
        // here.
        for (int p = 0; p < rows(a, recycler); p++)
            if (r.findViewHolderForAdapterPosition(p) != null) assertEquals("row " + p, p == i, marked(r.findViewHolderForAdapterPosition(p).itemView));
        // Scrolling back to i checks that the mark is restored on rebinding, not only kept in the
        // holder first used.
        assertTrue(marked(scrolled(a, recycler, i, R.id.linear1)));
    }

    static boolean marked(View row) {
        View v = row.findViewById(R.id.linear1);
        // Marked means linear1's background is a ColorDrawable of R.color.cyan. Any other
        // drawable, or another colour, counts as unmarked.
        return v.getBackground() instanceof ColorDrawable && ((ColorDrawable) v.getBackground()).getColor() == v.getResources().getColor(R.color.cyan);
    }

    /** Citas tab, "Pedir cita" by treatment, then the treatment on row i of the Tratamiento tab. */
    static AskDateTratamientoActivity porTratamiento(MainActivity main, int i) throws Exception {
        click(main, R.id.calendarFragment);
        click(main, R.id.tratamiento);
        // row lays the list out first, so row i's buttonAskDate1 exists even when it is off
        // screen.
        row(next(AskDateActivity.class), R.id.recyclerViewTratamiento2, i, R.id.buttonAskDate1).performClick();
        return next(AskDateTratamientoActivity.class);
    }

    /** Citas tab, "Pedir cita" by doctor, then the first doctor of the Doctor tab. */
    static AskDateDoctorActivity porDoctor(MainActivity main) throws Exception {
        click(main, R.id.calendarFragment);
        click(main, R.id.doctor);
        row(next(AskDateActivity.class), R.id.recyclerViewDoctor, 0, R.id.pedirConsulta).performClick();
        return next(AskDateDoctorActivity.class);
    }

    /**
     * Marks doctor row i in the chooser and accepts with text22. A new AskDateTratamientoActivity
     * is started, so callers continue with the returned one, not with t.
     */
    static AskDateTratamientoActivity elegirDoctor(AskDateTratamientoActivity t, int i) throws Exception {
        click(t, R.id.button2);
        TratamientoChooseDoctorActivity c = next(TratamientoChooseDoctorActivity.class);
        row(c, R.id.recyclerViewDoctor, i, R.id.linear1).performClick();
        click(c, R.id.text22);
        return next(AskDateTratamientoActivity.class);
    }

    /** Taps the button that asks horarios.php, then day d on the calendar it opens. */
    static ScheduleDoctorActivity horarios(Activity a, int boton, LocalDate d) throws Exception {
        click(a, boton);
        // The calendar that opens is the one tapDay searches for R.id.calendarCitas.
        tapDay(next(CalendarDoctorActivity.class), d);
        return next(ScheduleDoctorActivity.class);
    }

    static List<String> slots(ScheduleDoctorActivity s) {
        List<String> l = new ArrayList<>();
        // row re-measures the list for each index. Expected values look like "09:00 - 10:00".
        for (int i = 0; i < ((RecyclerView) s.findViewById(R.id.recyclerViewDoctor)).getAdapter().getItemCount(); i++)
            l.add(((TextView) row(s, R.id.recyclerViewDoctor, i, R.id.text1)).getText().toString());
        return l;
    }

    static ShowDateActivity reservar(ScheduleDoctorActivity s, int slot) throws Exception {
        // Marks the slot row, text2 moves on to ConfirmActivity, and its button4 confirms and
        // opens ShowDateActivity.
        row(s, R.id.recyclerViewDoctor, slot, R.id.linear1).performClick();
        click(s, R.id.text2);
        click(next(ConfirmActivity.class), R.id.button4);
        return next(ShowDateActivity.class);
    }

    /** The stand-in's cita i (the last one for -1) is the client's, with that doctor, treatment, date and hour. */
    static void assertCita(int i, String doctor, String tratamiento, LocalDate d, String hora) throws Exception {
        JSONArray cs = server.data.getJSONArray("citas");
        // With five citas, i = -1 reads index 4, the most recently added.
        JSONObject c = cs.getJSONObject(i < 0 ? cs.length() - 1 : i);
        // clienteId "1" is the signed-in client. The date is compared as dd/MM/yyyy text, so a
        // Monday the 5th of March of a year is "05/03/…".
        assertEquals(Arrays.asList("1", doctor, tratamiento, d.format(DateTimeFormatter.ofPattern("dd/MM/yyyy")), hora),
                Arrays.asList(c.getString("clienteId"), c.getString("doctorId"), c.getString("tratamientoId"), c.getString("fecha"), c.getString("hora")));
    }

    static HashSet<CalendarDay> citas(MainActivity main) {
        // The days the Citas tab's calendar shows selected, one per appointment.
        return new HashSet<>(((MaterialCalendarView) main.findViewById(R.id.calendarCitas)).getSelectedDates());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void citasTabMarksTheAppointmentsAndMain2PaysOneInDollars() throws Exception {
        MainActivity main = startSignedIn();
        click(main, R.id.calendarFragment);
        // Four citas, at 3, 12, 20 and 25 days ahead, are selected.
        assertEquals(days(hoy(3), hoy(12), hoy(20), hoy(25)), citas(main));
        // The next-cita card shows the treatment and hour of the earliest one.
        assertEquals(Arrays.asList("Curación con resina", "10:00 am"), texts(main, R.id.textCita, R.id.timeCita));
        for (int id : new int[]{R.id.textDay, R.id.textCita, R.id.timeCita}) showsWhole(main.findViewById(R.id.nextCita), main.findViewById(id));
        tapDay(main, hoy(12));
        Main2Activity m2 = next(Main2Activity.class);
        // Indexed by DayOfWeek.ordinal, where Monday is 0, so a Sunday expects "Dom".
        String dia = new String[]{"Lunes", "Martes", "Miércoles", "Jueves", "Viernes", "Sábado", "Dom"}[hoy(12).getDayOfWeek().ordinal()];
        assertEquals(Arrays.asList("Control de ortodoncia", dia + " " + hoy(12).getDayOfMonth() + " de " + MESES[hoy(12).getMonthValue() - 1] + ", 09:00 am",
                "Dra. María Flores Castillo"), texts(m2, R.id.text2, R.id.text4, R.id.text6));
        click(m2, R.id.pagar);
        // Compared as the whole title, with its double space, not as a fragment.
        assertEquals(Arrays.asList("Abone la cantidad  de S/ 187.50 ( equivalente a $ 50.00 ) en una de nuestra siguientes cuentas."),
                texts(next(PagarActivity.class), R.id.titleText));
    }

    @Test
    public void main2PricesATreatmentInSolesAConsultaAndARepegadoInDollars() throws Exception {
        MainActivity main = startSignedIn();
        click(main, R.id.calendarFragment);
        click(main, R.id.nextCita);
        // Pairs of treatment name and a fragment of the payment title, read at i and i + 1.
        String[] esperado = {"Curación con resina", "S/ 120.00 en", "Consulta", "S/ 50.00 en", "Repegado bracket", "S/ 75.00 ( equivalente a $ 20.00 )"};
        for (int i = 0; i < 6; i += 2) {
            // i = 0 uses the screen the next-cita card opened at the line above; i = 2 taps
            // hoy(20) and i = 4 taps hoy(25).
            if (i > 0) tapDay(main, hoy(i == 2 ? 20 : 25));
            Main2Activity m2 = next(Main2Activity.class);
            assertEquals(Arrays.asList(esperado[i]), texts(m2, R.id.text2));
            click(m2, R.id.pagar);
            String pago = texts(next(PagarActivity.class), R.id.titleText).get(0);
            assertTrue(pago, pago.contains(esperado[i + 1]));
        }
    }

    @Test
    public void bookByTreatmentChangingTreatmentAndDoctorKeepsTheCitaAndTakesTheSlot() throws Exception {
        MainActivity main = startSignedIn();
        AskDateTratamientoActivity t = porTratamiento(main, 1);
        assertEquals(Arrays.asList("Limpieza dental"), texts(t, R.id.button1));
        // With no doctor chosen, asking for the schedule only raises a toast.
        click(t, R.id.button3);
        assertEquals("Debes elegir un doctor", ShadowToast.getTextOfLatestToast());
        click(t, R.id.button1);
        TratamientoChooseTratamientoActivity ct = next(TratamientoChooseTratamientoActivity.class);
        // Row 3 of the treatment chooser is Curación con resina, as the check below shows.
        row(ct, R.id.recyclerViewTratamiento, 3, R.id.linear1).performClick();
        click(ct, R.id.text22);
        t = elegirDoctor(next(AskDateTratamientoActivity.class), 1);
        assertEquals(Arrays.asList("Curación con resina", "Carlos Salazar Mendoza"), texts(t, R.id.button1, R.id.button2));
        ScheduleDoctorActivity s = horarios(t, R.id.button3, lunes());
        // Carlos's Monday hours; slot 1 is 10:00 - 11:00.
        assertEquals(Arrays.asList("09:00 - 10:00", "10:00 - 11:00", "16:00 - 17:00", "17:00 - 18:00"), slots(s));
        ShowDateActivity sd = reservar(s, 1);
        // The 10:00 slot is shown as "10:00 am" and stored below as "10:00".
        assertEquals(Arrays.asList("Curación con resina", enLunes(lunes()) + ", 10:00 am", "Carlos Salazar Mendoza"), texts(sd, R.id.text2, R.id.text4, R.id.text6));
        // Doctor 2 and treatment 7, the ids behind Carlos and Curación con resina.
        assertCita(-1, "2", "7", lunes(), "10:00");
        click(sd, R.id.button4);
        main = next(MainActivity.class);
        assertTrue(citas(main).contains(day(lunes())));
        main = startSignedIn();
        // A fresh sign-in reloads the citas, so the booked Monday stays marked.
        assertTrue("the next init_configuration.php brings it back", citas(main).contains(day(lunes())));
        s = horarios(elegirDoctor(porTratamiento(main, 2), 1), R.id.button3, lunes());
        // The 10:00 slot booked above is no longer offered, leaving three of the four.
        assertEquals(Arrays.asList("09:00 - 10:00", "16:00 - 17:00", "17:00 - 18:00"), slots(s));
    }

    @Test
    public void pagosAskDateButtonsBookTheTreatmentOfTheirRow() throws Exception {
        MainActivity main = startSignedIn();
        click(main, R.id.paymentFragment);
        // Row 2 of the treatment payments list; row 5 of the orthodontics list is Control de
        // ortodoncia, id 21 below.
        row(main, R.id.recyclerViewTratamiento, 2, R.id.buttonAskDate1).performClick();
        assertEquals(Arrays.asList("Curación con resina"), texts(next(AskDateTratamientoActivity.class), R.id.button1));
        row(main, R.id.recyclerViewOrtodoncia, 5, R.id.buttonAskDate1).performClick();
        AskDateTratamientoActivity t = elegirDoctor(next(AskDateTratamientoActivity.class), 0);
        assertEquals(Arrays.asList("Control de ortodoncia", "Carlos Salazar Mendoza"), texts(t, R.id.button1, R.id.button2));
        reservar(horarios(t, R.id.button3, lunes()), 0);
        assertCita(-1, "2", "21", lunes(), "09:00");
    }

    @Test
    public void aClientWhoOwesNothingBooksAConsultaOnADayTheDoctorWorks() throws Exception {
        // Without a plan the client owes nothing: the buttons to book by treatment or doctor are
        // hidden, and tratamiento2 books a Consulta directly.
        server.data.getJSONArray("clientes").getJSONObject(0).remove("plan");
        MainActivity main = startSignedIn();
        click(main, R.id.calendarFragment);
        assertEquals(View.GONE, main.findViewById(R.id.butonesCita).getVisibility());
        click(main, R.id.tratamiento2);
        AskDateTratamientoActivity t = next(AskDateTratamientoActivity.class);
        assertEquals(Arrays.asList("Consulta"), texts(t, R.id.button1));
        click(elegirDoctor(t, 0), R.id.button3);
        CalendarDoctorActivity c = next(CalendarDoctorActivity.class);
        tapDay(c, lunes().plusDays(1));
        // Real time is let pass and the looper run, so a reply for the Tuesday, had there been
        // one, would have opened a screen before the check.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull("Dra. Ana works no Tuesday", shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        tapDay(c, lunes());
        // Slot 3 of Dra. Ana's Monday, stored as 15:00.
        ShowDateActivity sd = reservar(next(ScheduleDoctorActivity.class), 3);
        assertEquals(Arrays.asList("Consulta", "Ana Quispe Rojas"), texts(sd, R.id.text2, R.id.text6));
        assertCita(-1, "1", "1", lunes(), "15:00");
    }

    @Test
    public void bookByDoctorChangingDoctorAndTreatmentBooksTheTreatmentShown() throws Exception {
        AskDateDoctorActivity k = porDoctor(startSignedIn());
        assertEquals(Arrays.asList("Ana Quispe Rojas", "Limpieza dental"), texts(k, R.id.button1, R.id.button2));
        click(k, R.id.button1);
        DoctorChooseDoctorActivity cd = next(DoctorChooseDoctorActivity.class);
        row(cd, R.id.recyclerViewDoctor, 1, R.id.linear1).performClick();
        // Row 3's text2 accepts the chooser; the doctor shown afterwards is the one marked on row
        // 1.
        row(cd, R.id.recyclerViewDoctor, 3, R.id.text2).performClick();
        click(next(AskDateDoctorActivity.class), R.id.button2);
        DoctorChooseTratamientoActivity ct = next(DoctorChooseTratamientoActivity.class);
        row(ct, R.id.recyclerViewDoctor, 2, R.id.linear1).performClick();
        row(ct, R.id.recyclerViewDoctor, 3, R.id.text2).performClick();
        k = next(AskDateDoctorActivity.class);
        assertEquals(Arrays.asList("Carlos Salazar Mendoza", "Control de ortodoncia"), texts(k, R.id.button1, R.id.button2));
        // Slot 2 of Carlos's Monday, 16:00, is shown as "04:00 pm".
        ShowDateActivity sd = reservar(horarios(k, R.id.button3, lunes()), 2);
        assertEquals(Arrays.asList("Control de ortodoncia", enLunes(lunes()) + ", 04:00 pm", "Carlos Salazar Mendoza"), texts(sd, R.id.text2, R.id.text4, R.id.text6));
        assertCita(-1, "2", "21", lunes(), "16:00");
    }

    @Test
    public void moverCitaMovesTheAppointmentKeepingItsId() throws Exception {
        MainActivity main = startSignedIn();
        click(main, R.id.calendarFragment);
        tapDay(main, hoy(3));
        ShowDateActivity sd = reservar(horarios(next(Main2Activity.class), R.id.moverCita, lunes()), 3);
        assertEquals(Arrays.asList("Curación con resina", enLunes(lunes()) + ", 05:00 pm"), texts(sd, R.id.text2, R.id.text4));
        // Still five citas: moving rewrites cita 1 in place instead of adding one.
        assertEquals(5, server.data.getJSONArray("citas").length());
        assertCita(1, "2", "7", lunes(), "17:00");
        click(sd, R.id.button4);
        // The hoy(3) mark is replaced by the Monday; the other three stay.
        assertEquals(days(lunes(), hoy(12), hoy(20), hoy(25)), citas(next(MainActivity.class)));
    }

    @Test
    public void aDayMonthsAheadWithTodaysNumberKeepsTheSlotsBeforeTheHour() throws Exception {
        // Carlos works that weekday hour by hour: a filter by the day of the month alone would drop the slots before the
        // clinic's hour (GMT-5), whatever the device's zone.
        LocalDate hoy = hoy(0);
        // Takes the first of the next three months that has today's day number and is not a
        // Sunday. plusMonths clamps a 31st to a shorter month's last day, and the filter rejects
        // that date.
        LocalDate d = IntStream.rangeClosed(1, 3).mapToObj(hoy::plusMonths)
                .filter(x -> x.getDayOfMonth() == hoy.getDayOfMonth() && x.getDayOfWeek() != DayOfWeek.SUNDAY).findFirst().get();
        JSONArray horas = new JSONArray();
        // Twenty-four one-hour slots, "00:00 - 01:00" through "23:00 - 24:00".
        for (int h = 0; h < 24; h++) horas.put(String.format("%02d:00 - %02d:00", h, h + 1));
        String[] dias = {"lunes", "martes", "miercoles", "jueves", "viernes", "sabado"};
        // dias is indexed by ordinal, Monday 0 to Saturday 5, so the Sunday the filter excludes
        // could not be looked up. Doctor index 1 is the doctor elegirDoctor(…, 1) picks.
        server.data.getJSONArray("doctores").getJSONObject(1).getJSONObject("horario").put(dias[d.getDayOfWeek().ordinal()], horas);
        ScheduleDoctorActivity s = horarios(elegirDoctor(porTratamiento(startSignedIn(), 1), 1), R.id.button3, d);
        assertEquals(24, slots(s).size());
        // The continue button stays visible because slots remain.
        assertEquals(View.VISIBLE, s.findViewById(R.id.text2).getVisibility());
    }

    @Test
    public void theTreatmentChooserAcceptedUntouchedKeepsTheTreatmentShown() throws Exception {
        AskDateTratamientoActivity t = porTratamiento(startSignedIn(), 1);
        click(t, R.id.button1);
        TratamientoChooseTratamientoActivity ct = next(TratamientoChooseTratamientoActivity.class);
        row(ct, R.id.recyclerViewTratamiento, 3, R.id.linear1).performClick();
        // The chooser is left with text33 after marking row 3. The second visit is accepted with
        // text22 without tapping any row, and Limpieza dental stays.
        click(ct, R.id.text33);
        click(t, R.id.button1);
        click(next(TratamientoChooseTratamientoActivity.class), R.id.text22);
        assertEquals(Arrays.asList("Limpieza dental"), texts(next(AskDateTratamientoActivity.class), R.id.button1));
    }

    @Test
    public void theDoctorTabListsWhomItCanBookAndTheirTreatmentChooserAcceptedUntouchedOpensAgain() throws Exception {
        // Nothing left of Limpieza dental nor of the orthodontic controls: Dra. María has nothing pending, Dra. Ana only Curación.
        JSONArray plan = server.data.getJSONArray("clientes").getJSONObject(0).getJSONArray("plan");
        for (int i = 0; i < plan.length(); i++)
            if (Arrays.asList("5", "21").contains(plan.getJSONObject(i).getString("tratamiento_id"))) plan.getJSONObject(i).put("cantidad", 0);
        MainActivity main = startSignedIn();
        click(main, R.id.calendarFragment);
        click(main, R.id.doctor);
        AskDateActivity a = next(AskDateActivity.class);
        // Only two doctors have something left to book.
        assertEquals(2, ((RecyclerView) a.findViewById(R.id.recyclerViewDoctor)).getAdapter().getItemCount());
        row(a, R.id.recyclerViewDoctor, 0, R.id.pedirConsulta).performClick();
        AskDateDoctorActivity k = next(AskDateDoctorActivity.class);
        // The treatment chooser opened and accepted twice must each time return to the booking
        // screen.
        for (int i = 0; i < 2; i++) {
            click(k, R.id.button2);
            row(next(DoctorChooseTratamientoActivity.class), R.id.recyclerViewDoctor, 1, R.id.text2).performClick();
            k = next(AskDateDoctorActivity.class);
        }
        assertEquals(Arrays.asList("Ana Quispe Rojas", "Curación con resina"), texts(k, R.id.button1, R.id.button2));
    }

    @Test
    public void longListsByDoctorKeepTheDoctorAndTreatmentTappedWhileScrolled() throws Exception {
        longLists();
        click(porDoctor(startSignedIn()), R.id.button1);
        DoctorChooseDoctorActivity cd = next(DoctorChooseDoctorActivity.class);
        // The second-to-last row is chosen, then the last row's text2 accepts.
        choose(cd, R.id.recyclerViewDoctor, rows(cd, R.id.recyclerViewDoctor) - 2);
        scrolled(cd, R.id.recyclerViewDoctor, rows(cd, R.id.recyclerViewDoctor) - 1, R.id.text2).performClick();
        click(next(AskDateDoctorActivity.class), R.id.button2);
        DoctorChooseTratamientoActivity ct = next(DoctorChooseTratamientoActivity.class);
        choose(ct, R.id.recyclerViewDoctor, rows(ct, R.id.recyclerViewDoctor) - 2);
        scrolled(ct, R.id.recyclerViewDoctor, rows(ct, R.id.recyclerViewDoctor) - 1, R.id.text2).performClick();
        assertEquals(Arrays.asList("Carlos Apellido 9", "Tratamiento 9"), texts(next(AskDateDoctorActivity.class), R.id.button1, R.id.button2));
    }

    @Test
    public void aSecondDayTappedBeforeTheFirstDaysReplyLeavesThatReplyItsOwnDay() throws Exception {
        server.data.getJSONArray("clientes").getJSONObject(0).remove("plan");
        MainActivity main = startSignedIn();
        click(main, R.id.calendarFragment);
        click(main, R.id.tratamiento2);
        click(elegirDoctor(next(AskDateTratamientoActivity.class), 0), R.id.button3);
        CalendarDoctorActivity c = next(CalendarDoctorActivity.class);
        tapDay(c, lunes());
        // Dra. Ana works no Tuesday nor Sunday; the day beside the Monday, on the same page, is tapped before any reply.
        LocalDate otro = lunes().plusDays(1).getMonth() == lunes().getMonth() ? lunes().plusDays(1) : lunes().minusDays(1);
        // tapShown does not run the looper, so the second tap happens before the first day's reply
        // is handled.
        assertTrue(tapShown(c.findViewById(R.id.calendarCitas), otro));
        reservar(next(ScheduleDoctorActivity.class), 3);
        // The schedule that opens belongs to the Monday, so its slot 3 is stored for that date.
        assertCita(-1, "1", "1", lunes(), "15:00");
    }

    @Test
    public void theScheduleButtonTappedAgainSendsTheDoctorsWeekOnce() throws Exception {
        MainActivity main = startSignedIn();
        click(main, R.id.calendarFragment);
        tapDay(main, hoy(3));
        weekOnce(next(Main2Activity.class), R.id.moverCita);
        weekOnce(elegirDoctor(porTratamiento(main, 1), 1), R.id.button3);
        weekOnce(porDoctor(main), R.id.button3);
    }

    /** Opens the calendar, comes back and opens it again: it gets the doctor's six days, Monday to Saturday. */
    static void weekOnce(Activity a, int boton) throws Exception {
        click(a, boton);
        next(CalendarDoctorActivity.class);
        click(a, boton);
        // After two taps of the same button, the calendar's "days" extra holds six entries, not
        // twelve.
        assertEquals(6, next(CalendarDoctorActivity.class).getIntent().getStringArrayListExtra("days").size());
    }

    @Test
    public void aTreatmentNoDoctorGivesAsksForADoctorInsteadOfClosing() throws Exception {
        // Treatment 30 is inactive. With one pending session in the plan, it becomes row 6 of the
        // payments list, and no doctor is preset for it.
        server.data.getJSONArray("tratamientos").put(new JSONObject().put("tratamiento_id", "30").put("nombre", "Blanqueamiento")
                .put("especialidad_id", "3").put("activo", "No").put("precio", 200));
        server.data.getJSONArray("clientes").getJSONObject(0).getJSONArray("plan")
                .put(new JSONObject().put("tratamiento_id", "30").put("sesiones", 1).put("cantidad", 1).put("pagos", new JSONArray()));
        MainActivity main = startSignedIn();
        click(main, R.id.paymentFragment);
        row(main, R.id.recyclerViewTratamiento, 6, R.id.buttonAskDate1).performClick();
        AskDateTratamientoActivity t = next(AskDateTratamientoActivity.class);
        // The doctor button shows the prompt instead of a name.
        assertEquals(Arrays.asList("Blanqueamiento", "Elige un Doctor"), texts(t, R.id.button1, R.id.button2));
        click(t, R.id.button3);
        assertEquals("Debes elegir un doctor", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theDoctorChooserAcceptedUntouchedKeepsTheDoctorShown() throws Exception {
        AskDateTratamientoActivity t = elegirDoctor(porTratamiento(startSignedIn(), 1), 1);
        click(t, R.id.button2);
        click(next(TratamientoChooseDoctorActivity.class), R.id.text22);
        // Accepting the doctor chooser without tapping a row keeps Carlos.
        assertEquals(Arrays.asList("Carlos Salazar Mendoza"), texts(next(AskDateTratamientoActivity.class), R.id.button2));
    }
}
