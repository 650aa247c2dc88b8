/*
 * Re-runs the app's screens with the ldpi qualifier and checks the size of every visible,
 * non-empty TextView on each one. unsized walks a view tree and collects texts under 1 px, or
 * taller than the screen's height in pixels, and sized asserts that none were collected. The tests
 * walk through booking, sign-in, the drawer and payments, photos, promotions and notification
 * screens, using helpers from CitasTest, SignInTest, MainScreenTest, PaymentTest,
 * ProgressPhotosTest and PushTest. sized(Class) takes the next activity of that type, checks it
 * and returns it, so the walk goes on from there.
 */
package com.rallerel.jim.clinica;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** A low-density (120 dpi) screen: every screen sizes its texts from the pixels per dp, 0.75 here. */
@Config(qualifiers = "ldpi")
public class LowDensityTest extends AppTest {

    /** Every text the activity shows (its list rows included) has a size, and one that fits on the screen. */
    static void sized(Activity a) {
        List<String> unsized = new ArrayList<>();
        // The decor view holds the whole window, so list rows and toolbars are checked as well.
        unsized(a.getWindow().getDecorView(), unsized);
        assertEquals(a.getClass().getSimpleName() + " texts sized 0 or past the screen", new ArrayList<String>(), unsized);
    }

    static void unsized(View v, List<String> unsized) {
        // Invisible and gone views are skipped with their whole subtree.
        if (v.getVisibility() != View.VISIBLE) return;
        // Non-text views get size 1, which passes the bounds below.
        float size = v instanceof TextView ? ((TextView) v).getTextSize() : 1;
        // Empty texts are ignored. A size of 0 (or under 1 px), or one above the screen's pixel
        // height, is collected; a size given as 16 dp comes out as 12 px at 0.75.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0 && (size < 1 || size > v.getResources().getDisplayMetrics().heightPixels))
            unsized.add(((TextView) v).getText().toString());
        // Children are walked in order, so the list keeps the on-screen order of the offending
        // texts.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) unsized(((ViewGroup) v).getChildAt(i), unsized);
    }

    static <T extends Activity> T sized(Class<T> type) throws Exception {
        T a = next(type);
        sized(a);
        return a;
    }

    @Test
    public void theBookingScreensSizeTheirTexts() throws Exception {
        MainActivity main = startSignedIn();
        sized(main);
        CitasTest.click(main, R.id.calendarFragment);
        // The cita 3 days ahead opens Main2Activity.
        CitasTest.tapDay(main, CitasTest.hoy(3));
        sized(Main2Activity.class);
        CitasTest.click(main, R.id.tratamiento);
        AskDateActivity ask = sized(AskDateActivity.class);
        CitasTest.row(ask, R.id.recyclerViewTratamiento2, 1, R.id.buttonAskDate1).performClick();
        AskDateTratamientoActivity t = sized(AskDateTratamientoActivity.class);
        CitasTest.click(t, R.id.button1);
        // The treatment chooser is accepted without a choice, keeping the treatment shown.
        CitasTest.click(sized(TratamientoChooseTratamientoActivity.class), R.id.text22);
        CitasTest.click(next(AskDateTratamientoActivity.class), R.id.button2);
        TratamientoChooseDoctorActivity cd = sized(TratamientoChooseDoctorActivity.class);
        CitasTest.row(cd, R.id.recyclerViewDoctor, 1, R.id.linear1).performClick();
        CitasTest.click(cd, R.id.text22);
        CitasTest.click(next(AskDateTratamientoActivity.class), R.id.button3);
        CitasTest.tapDay(sized(CalendarDoctorActivity.class), CitasTest.lunes());
        ScheduleDoctorActivity s = sized(ScheduleDoctorActivity.class);
        // The first slot of the Monday is booked before the confirmation screens are checked.
        CitasTest.row(s, R.id.recyclerViewDoctor, 0, R.id.linear1).performClick();
        CitasTest.click(s, R.id.text2);
        CitasTest.click(sized(ConfirmActivity.class), R.id.button4);
        sized(ShowDateActivity.class);

        // Starts from the same main activity for the by-doctor flow; row 2's text2 accepts the
        // doctor chooser.
        AskDateDoctorActivity k = CitasTest.porDoctor(main);
        sized(k);
        CitasTest.click(k, R.id.button1);
        DoctorChooseDoctorActivity dd = sized(DoctorChooseDoctorActivity.class);
        CitasTest.row(dd, R.id.recyclerViewDoctor, 2, R.id.text2).performClick();
        CitasTest.click(next(AskDateDoctorActivity.class), R.id.button2);
        sized(DoctorChooseTratamientoActivity.class);
    }

    @Test
    public void theSignInScreensAndTheForgotDialogSizeTheirTexts() throws Exception {
        launch(SplashActivity.class);
        // Lets the splash screen's timed step run before DescriptionActivity is taken.
        pass(20000);
        next(DescriptionActivity.class).findViewById(R.id.goToken).performClick();
        SignInTest.type(sized(TokenActivity.class), "111111");
        sized(ThreeTriesActivity.class);
        // Waits out the ThreeTriesActivity screen, after which TokenActivity is back.
        pass(12000);
        next(TokenActivity.class).findViewById(R.id.forgotToken).performClick();
        ForgotActivity forgot = sized(ForgotActivity.class);
        ((EditText) forgot.findViewById(R.id.emailForgot)).setText("nadie@correo.example");
        forgot.findViewById(R.id.enviarForgot).performClick();
        SignInTest.dialogText();
        List<String> unsized = new ArrayList<>();
        // The dialog is not an activity, so its window's decor view is walked directly.
        unsized(ShadowDialog.getLatestDialog().getWindow().getDecorView(), unsized);
        assertEquals(new ArrayList<String>(), unsized);
    }

    @Test
    public void theDrawerAndPaymentScreensSizeTheirTexts() throws Exception {
        MainActivity main = startSignedIn();
        MainScreenTest.drawer(main, R.id.text1);
        sized(EditarPerfilActivity.class).findViewById(R.id.edit4).performClick();
        sized(BirthdayActivity.class);
        for (Class<? extends Activity> screen : Arrays.asList(NotificacionesActivity.class, PreguntasActivity.class, CondicionesActivity.class)) {
            // Maps each drawer entry id to the screen it opens: text2, text4 and text5.
            MainScreenTest.drawer(main, screen == NotificacionesActivity.class ? R.id.text2 : screen == PreguntasActivity.class ? R.id.text4 : R.id.text5);
            sized(screen);
        }
        PaymentTest.pagos(main).getTabAt(2).select();
        // Row 2 of the cronograma list opens PaymentDetailActivity.
        PaymentTest.tap(main.findViewById(R.id.recyclerViewCronograma), 2, R.id.amountCronograma);
        sized(PaymentDetailActivity.class);
    }

    @Test
    public void thePhotoPromotionAndMessageScreensSizeTheirTexts() throws Exception {
        ProgressPhotosTest.ownPictures();
        MainActivity main = ProgressPhotosTest.progress();
        OnePhotoActivity one = ProgressPhotosTest.open(main, R.id.recyclerViewInicio, 1);
        sized(one);
        sized(ProgressPhotosTest.compare(one, 1, "Fotos de Avance", "Fotos Finales"));
        main.findViewById(R.id.homeFragment).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        MainScreenTest.row(main, R.id.recyclerViewLastFotos, 2).findViewById(R.id.lastPicture).performClick();
        sized(LastFotosActivity.class);
        MainScreenTest.row(main, R.id.recyclerViewPromociones, 1).findViewById(R.id.promocion).performClick();
        sized(PromocionesActivity.class);
        PushTest.push("tipo", "cita", "hora", "10:00 AM");
        PushTest.tap("No olvides tu cita de hoy a las 10:00 AM");
        sized(NotificationTodayActivity.class);
        PushTest.push("tipo", "cumple");
        PushTest.tap("Feliz Cumpleaños Lucía María");
        sized(BirthdayNotificationActivity.class);
        LocalDate day = CitasTest.hoy(1);
        // A cita for tomorrow, so a citas_nueva push has a cita to show.
        server.data.getJSONArray("citas").put(new JSONObject().put("citaId", "6").put("clienteId", "1").put("doctorId", "1").put("tratamientoId", "9")
                .put("fecha", day.format(DateTimeFormatter.ofPattern("dd/MM/yyyy"))).put("hora", "09:00").put("horaSalida", "10:00"));
        // getValue() % 7 counts Sunday as 0 and Monday to Saturday as 1 to 6; a Sunday gives 7 % 7
        // = 0.
        PushTest.push("tipo", "citas_nueva", "position", "0", "week", "" + day.getDayOfWeek().getValue() % 7,
                "day", day.format(DateTimeFormatter.ofPattern("dd")), "month", "" + day.getMonthValue());
        PushTest.tap("Acaba de agendar una cita ");
        sized(NotificationTodayActivity.class);
    }
}
