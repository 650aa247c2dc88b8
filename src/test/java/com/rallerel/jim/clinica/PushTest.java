/*
 * Delivers push data messages straight to the app's messaging service and follows the notification
 * each one posts. push() finds the service the manifest declares for the messaging action and
 * calls onMessageReceived on a service built by Robolectric. tap() waits for the expected
 * notification text and fires its content intent, and next() then returns the activity that intent
 * opened. Each test sets up sign-in and server.data before pushing, because the service reads them
 * when the message arrives.
 */
package com.rallerel.jim.clinica;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

public class PushTest extends AppTest {

    /** Plays the push server: delivers a data message with the given fields to the service the manifest declares for it. */
    static void push(String... data) throws Exception {
        Bundle bundle = new Bundle();
        // Arguments come in key/value pairs, so an odd count throws ArrayIndexOutOfBoundsException
        // on the last key.
        for (int i = 0; i < data.length; i += 2) bundle.putString(data[i], data[i + 1]);
        Intent event = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // resolveService returns null when no service declares this action, which makes this line
        // throw a NullPointerException.
        String service = RuntimeEnvironment.getApplication().getPackageManager().resolveService(event, 0).serviceInfo.name;
        Robolectric.buildService(Class.forName(service).asSubclass(FirebaseMessagingService.class)).create().get().onMessageReceived(new RemoteMessage(bundle));
    }

    static ShadowNotificationManager notifications() {
        return shadowOf((NotificationManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.NOTIFICATION_SERVICE));
    }

    /** Waits for a notification with the given text and taps it. */
    static void tap(String text) throws Exception {
        // getNotification(0) looks up the notification posted under id 0 with no tag, so a later
        // push that uses that id replaces the earlier notification; the text must match exactly.
        waitFor(() -> notifications().size() > 0 && text.equals(notifications().getNotification(0).extras.getString(Notification.EXTRA_TEXT)));
        notifications().getNotification(0).contentIntent.send();
    }

    static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void aNewAppointmentPushReloadsTheClientsDataAndItsNotificationShowsTheAppointment() throws Exception {
        startSignedIn();
        // The date is taken at UTC−5 plus one day, and both the stored appointment and the push
        // fields are built from this same value so they agree.
        LocalDate day = LocalDate.now(ZoneOffset.ofHours(-5)).plusDays(1);
        // The appointment is added to the server data before the push, because the push makes the
        // app reload the client's data.
        server.data.getJSONArray("citas").put(new JSONObject().put("citaId", "6").put("clienteId", "1").put("doctorId", "1").put("tratamientoId", "9")
                .put("fecha", day.format(DateTimeFormatter.ofPattern("dd/MM/yyyy"))).put("hora", "09:00").put("horaSalida", "10:00"));
        // getDayOfWeek runs from 1 (Monday) to 7 (Sunday), so the % 7 sends Sunday as 0 and leaves
        // Monday as 1.
        push("tipo", "citas_nueva", "position", "0", "week", "" + day.getDayOfWeek().getValue() % 7,
                "day", day.format(DateTimeFormatter.ofPattern("dd")), "month", "" + day.getMonthValue());
        tap("Acaba de agendar una cita ");
        NotificationTodayActivity today = next(NotificationTodayActivity.class);
        assertEquals("Endodoncia", text(today, R.id.text2));
        assertEquals("Dra. Ana Quispe Rojas", text(today, R.id.text6));
        // For the 5th of a month, text4 must contain " 05 de ".
        assertTrue(text(today, R.id.text4).contains(" " + day.format(DateTimeFormatter.ofPattern("dd")) + " de "));
    }

    @Test
    public void paymentAndPromotionPushesOpenTheTreatmentAndThePromotionSent() throws Exception {
        startSignedIn();
        push("tipo", "pago", "productividad_id", "1");
        tap("Acaba de realizar un pago");
        RecyclerView detail = next(PaymentDetailActivity.class).findViewById(R.id.recyclerViewDetailPayemnt);
        assertEquals("Curación con resina", ((TextView) detail.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.textView)).getText().toString());
        push("tipo", "promocion", "count", "2");
        tap("Mira nuestra última promoción");
        // The pushed count 2 opens the promotions pager at item 2.
        assertEquals(2, ((ViewPager) next(PromocionesActivity.class).findViewById(R.id.viewPagerLastPhotos)).getCurrentItem());
    }

    @Test
    public void reminderAndBirthdayPushesShowTheFirstAppointmentAndTheGreeting() throws Exception {
        startSignedIn();
        // The pushed hour is echoed in the notification text.
        push("tipo", "cita", "hora", "10:00 AM");
        tap("No olvides tu cita de hoy a las 10:00 AM");
        NotificationTodayActivity today = next(NotificationTodayActivity.class);
        assertEquals("Curación con resina", text(today, R.id.text2));
        assertEquals("Dr. Carlos Salazar Mendoza", text(today, R.id.text6));
        push("tipo", "cumple");
        tap("Feliz Cumpleaños Lucía María");
        assertEquals("Feliz Cumpleaños Lucía María", text(next(BirthdayNotificationActivity.class), R.id.text1));
    }

    @Test
    public void withoutASignedInClientOnlyThePaymentIsPosted() throws Exception {
        push("tipo", "promocion", "count", "0");
        // Nothing here signals that the push is done, so the main looper is idled for one second
        // of wall time before the check that no notification was posted.
        long end = System.currentTimeMillis() + 1000;
        while (System.currentTimeMillis() < end) shadowOf(Looper.getMainLooper()).idle();
        assertNull(notifications().getNotification(0));
        // Unlike the promotion, the payment push posts its notification even with no client signed
        // in.
        push("tipo", "pago", "productividad_id", "0");
        assertEquals("Acaba de realizar un pago", notifications().getNotification(0).extras.getString(Notification.EXTRA_TEXT));
    }
}
