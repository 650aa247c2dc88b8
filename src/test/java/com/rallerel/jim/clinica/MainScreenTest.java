/*
 * Robolectric tests that drive the signed-in main screen through its five bottom tabs, the home
 * tab's header, balance tile and three-page pager, the profile-photo bottom sheet with a faked
 * gallery, and the drawer's profile, notification, terms and questions screens. Each test seeds or
 * edits the inherited server's JSON data before startSignedIn. It then checks what the views show
 * and what the server record holds afterwards. The static helpers find views inside nested
 * fragments, force RecyclerView layout so rows are bound, read Glide's load target by reflection
 * and play the gallery's result back to the activity. Uploads and saves finish later than the tap
 * that starts them, so those checks go through the inherited waitFor.
 */
package com.rallerel.jim.clinica;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import javax.imageio.ImageIO;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Main screen, home tab, profile photo and the drawer's screens. */
public class MainScreenTest extends AppTest {

    /**
     * Returns whichever fragment currently fills R.id.fragment_container, so each tab check can
     * compare its class; null when nothing has been added yet.
     */
    static Fragment shown(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /**
     * Casts without checking, so the id must name a TextView under root; a missing id throws
     * NullPointerException rather than failing an assertion.
     */
    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * lucia() is the first entry of the server's clientes array, the record that the signed-in
     * client's edits and uploads are checked against; changing it before startSignedIn changes
     * what the app loads.
     */
    static JSONObject lucia() throws Exception {
        return server.data.getJSONArray("clientes").getJSONObject(0);
    }

    /** The view of the home pager's page of the given type (a child of the shown fragment). */
    static View page(MainActivity main, Class<?> type) {
        // Searches two levels only: the activity's fragments and each one's child fragments, where
        // the home pager keeps its pages. The first instance of the type wins, and a page the
        // pager has not created yet raises the AssertionError below.
        for (Fragment f : main.getSupportFragmentManager().getFragments())
            for (Fragment c : f.getChildFragmentManager().getFragments()) if (type.isInstance(c)) return c.getView();
        throw new AssertionError("no " + type.getSimpleName());
    }

    static View row(MainActivity main, int recycler, int position) {
        RecyclerView r = main.findViewById(recycler);
        // Scrolling first brings the adapter position into the laid-out range. The exact 2000 by
        // 200 measure and layout then bind rows without waiting for a frame.
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, and the
        // .itemView call would then throw.
        r.scrollToPosition(position);
        r.measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        r.layout(0, 0, 2000, 200);
        return r.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The page's round photo lies whole inside its frame. */
    static void wholePhoto(View page) throws Exception {
        View foto = page.findViewById(R.id.fotoPerfil);
        // Height stays 0 until the view has been laid out, and a zero-height photo would pass the
        // bottom check trivially.
        waitFor(() -> foto.getHeight() > 0);
        // Bottom is in the parent's coordinates, so a bottom no greater than the parent's height
        // means the round photo is not cut off at the lower edge.
        assertTrue("the whole photo shows", foto.getBottom() <= ((View) foto.getParent()).getHeight());
    }

    /** What Glide was last asked to load into the view. */
    static Object loaded(View v) throws Exception {
        // getDeclaredField looks only in the tag's own class, not its superclasses, so this
        // depends on the tag object itself declaring a field named model; setAccessible is needed
        // because the field is not public.
        Field model = v.getTag().getClass().getDeclaredField("model");
        model.setAccessible(true);
        return model.get(v.getTag());
    }

    /** Puts a small PNG in the gallery under the given Uri. */
    static Uri picture(MainActivity main, String uri) throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A new TYPE_INT_RGB image starts all zero, so this encodes a black 60 by 40 PNG once into
        // memory; the bytes are kept so the supplier below can hand them out again.
        ImageIO.write(new BufferedImage(60, 40, BufferedImage.TYPE_INT_RGB), "png", png);
        Uri picked = Uri.parse(uri);
        // The supplier builds a fresh stream on every open, so the app can read the picture more
        // than once without getting an exhausted stream.
        shadowOf(main.getContentResolver()).registerInputStreamSupplier(picked, () -> new ByteArrayInputStream(png.toByteArray()));
        return picked;
    }

    /** Taps the avatar and one of its bottom sheet's rows. */
    static void sheet(MainActivity main, int row) {
        main.findViewById(R.id.fotoPerfil).performClick();
        // Takes whatever dialog opened last, which must be the bottom sheet the tap just showed.
        // row is the id of the sheet's row to tap: linearBottomPerfil leads to the gallery pick
        // and linearBottomPerfil2 to the clinic photo.
        ShadowDialog.getLatestDialog().findViewById(row).performClick();
    }

    /** Plays the gallery: answers the pick the app started with the given result. */
    static void gallery(MainActivity main, int result, Uri picked) {
        // getNextStartedActivity removes the intent from the shadow's queue, so each call sees a
        // given start only once. The two asserts make sure the tap really asked for an image from
        // external media before a result is faked.
        Intent pick = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.getData());
        // A null picked sends no data intent, which is how a cancelled pick arrives; otherwise the
        // Uri registered by picture rides in the result's data.
        shadowOf(main).receiveResult(pick, result, picked == null ? null : new Intent().setData(picked));
    }

    /** Opens the home drawer and taps one of its items. */
    static void drawer(MainActivity main, int item) {
        // The item is looked up inside naviagation, not the whole activity, so an id that is
        // reused elsewhere on the screen is not hit by mistake.
        main.findViewById(R.id.hamburguer).performClick();
        main.findViewById(R.id.naviagation).findViewById(item).performClick();
    }

    /** The calendar's cell for the given day (months counted from 0, as the calendar does). */
    static View day(View v, CalendarDay date) throws Exception {
        // Cells are matched by simple class name and their getDate is called by reflection, so no
        // type from the calendar's internals is referenced at compile time.
        if (v.getClass().getSimpleName().equals("DayView")) {
            Method m = v.getClass().getMethod("getDate");
            m.setAccessible(true);
            if (date.equals(m.invoke(v))) return v;
        }
        // Depth-first over every child. The loop condition stops at once for a view that is not a
        // ViewGroup, and the first matching cell found is returned.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View d = day(((ViewGroup) v).getChildAt(i), date);
            if (d != null) return d;
        }
        // Null means no cell for that day is in the view tree, for instance a day in a month the
        // calendar is not showing; the caller's performClick then throws.
        return null;
    }

    /**
     * Each tab has a pair of views: the first id shows while the tab is not selected, and the
     * second, its selected look, shows while it is. Clicking tabs[t][0] must put types[t] in the
     * container and leave only that pair swapped. tab == tabs[t] compares array references, which
     * is enough because both come from the same tabs table. The loop ends on home, where back
     * opens the exit dialog.
     */
    @Test
    public void theFiveTabsOpenTheirFragmentsAndBackAsksBeforeLeaving() throws Exception {
        MainActivity main = startSignedIn();
        assertTrue(shown(main) instanceof HomeFragment);
        int[][] tabs = {{R.id.calendarFragment, R.id.calendarFragment1}, {R.id.progressFragment, R.id.progressFragment1},
                {R.id.paymentFragment, R.id.paymentFragment1}, {R.id.usFragment, R.id.usFragment1}, {R.id.homeFragment, R.id.homeFragment1}};
        Class<?>[] types = {CitasFragment.class, ProgresoFragment.class, PaymentFragment.class, UsFragment.class, HomeFragment.class};
        for (int t = 0; t < 5; t++) {
            main.findViewById(tabs[t][0]).performClick();
            waitFor(() -> true);
            assertEquals(types[t], shown(main).getClass());
            for (int[] tab : tabs) {
                assertEquals(tab == tabs[t] ? View.GONE : View.VISIBLE, main.findViewById(tab[0]).getVisibility());
                assertEquals(tab == tabs[t] ? View.VISIBLE : View.GONE, main.findViewById(tab[1]).getVisibility());
            }
        }
        main.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Cancelling must close the dialog and keep the activity, so the second back press below
        // is still asked about.
        dialog.findViewById(R.id.cancelar).performClick();
        assertFalse(dialog.isShowing() || main.isFinishing());
        main.onBackPressed();
        dialog = ShadowDialog.getLatestDialog();
        assertEquals("¿Deseas salir de la aplicación?", text(dialog.getWindow().getDecorView(), R.id.salir));
        // Only the accept button ends the activity.
        dialog.findViewById(R.id.aceptar).performClick();
        assertTrue(main.isFinishing());
    }

    /**
     * The first activity only chooses the progress tab. A second startSignedIn must open on that
     * tab and show its selected look, so the choice outlives the activity that made it.
     */
    @Test
    public void theLastTabChosenOpensOnTheNextStart() throws Exception {
        startSignedIn().findViewById(R.id.progressFragment).performClick();
        MainActivity main = startSignedIn();
        assertTrue(shown(main) instanceof ProgresoFragment);
        assertEquals(View.VISIBLE, main.findViewById(R.id.progressFragment1).getVisibility());
    }

    /**
     * Uses the unedited seed data. The drawer header and balance tile read the first client, and
     * the pager has three pages: the client, the next appointment and the orthodontic time. Taps
     * on list rows must hand their position to the screen they open.
     */
    @Test
    public void homeShowsTheClientTheBalanceThePagerAndOpensPhotosPromotionsAndPayments() throws Exception {
        MainActivity main = startSignedIn();
        View drawer = main.findViewById(R.id.naviagation), tiles = main.findViewById(R.id.cuentas2);
        assertEquals("Lucía María", text(drawer, R.id.name));
        assertEquals("H.C.  1024", text(drawer, R.id.historia));
        assertEquals("Deuda Actual", text(tiles, R.id.descriptionSaldo));
        assertEquals("S/ 435.00", text(tiles, R.id.amountSaldo));
        ViewPager pager = main.findViewById(R.id.viewPagerHome1);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("Lucía María", text(page(main, Home1Fragment.class), R.id.text2));
        wholePhoto(page(main, Home1Fragment.class));
        // Each page is looked up only after setCurrentItem, once the pager has moved to it.
        pager.setCurrentItem(1);
        waitFor(() -> true);
        assertEquals("Faltan 3 Días", text(page(main, TimeToDateFragment.class), R.id.text1) + " " + text(page(main, TimeToDateFragment.class), R.id.text2));
        wholePhoto(page(main, TimeToDateFragment.class));
        pager.setCurrentItem(2);
        waitFor(() -> true);
        assertEquals("20 Meses", text(page(main, OrtodonciaTimeFragment.class), R.id.text2));
        wholePhoto(page(main, OrtodonciaTimeFragment.class));
        // Tapping the third photo row must open the gallery screen at pager index 2, so the tapped
        // position is passed along; the promotion row below does the same with index 1.
        row(main, R.id.recyclerViewLastFotos, 2).findViewById(R.id.lastPicture).performClick();
        assertEquals(2, ((ViewPager) next(LastFotosActivity.class).findViewById(R.id.viewPagerLastPhotos)).getCurrentItem());
        row(main, R.id.recyclerViewPromociones, 1).findViewById(R.id.promocion).performClick();
        assertEquals(1, ((ViewPager) next(PromocionesActivity.class).findViewById(R.id.viewPagerLastPhotos)).getCurrentItem());
        // Tapping the balance tiles starts a fresh MainActivity, which must open on the payment
        // tab with its selected look.
        tiles.performClick();
        MainActivity pagos = next(MainActivity.class);
        assertTrue(shown(pagos) instanceof PaymentFragment);
        assertEquals(View.VISIBLE, pagos.findViewById(R.id.paymentFragment1).getVisibility());
    }

    /**
     * Removing plan entry 4, the orthodontic one as PaymentTest's tab checks show, drops the pager
     * from three pages to two. With it gone, the added payment sets the balance: 100 paid gives a
     * credit of 40 and 60 paid gives 0, so 60 was owed. Moving every appointment to client 2
     * leaves none for this client.
     */
    @Test
    public void balanceShowsCreditOrZeroAndThePagerFollowsThePlanAndTheNextAppointment() throws Exception {
        JSONArray plan = lucia().getJSONArray("plan"), citas = server.data.getJSONArray("citas");
        plan.remove(4);
        JSONObject pago = new JSONObject("{productividad_id: '108', fecha: '01/01/2020', total: 100, pos: ''}");
        plan.getJSONObject(1).getJSONArray("pagos").put(pago);
        for (int i = 0; i < citas.length(); i++) citas.getJSONObject(i).put("clienteId", "2");
        MainActivity main = startSignedIn();
        assertEquals("Saldo a favor S/ 40.00", text(main.findViewById(R.id.cuentas2), R.id.descriptionSaldo) + " " + text(main.findViewById(R.id.cuentas2), R.id.amountSaldo));
        assertEquals(2, ((ViewPager) main.findViewById(R.id.viewPagerHome1)).getAdapter().getCount());
        View time = page(main, TimeToDateFragment.class);
        assertEquals("No tiene Citas programadas", text(time, R.id.text1) + " " + text(time, R.id.text2) + " " + text(time, R.id.text3));

        pago.put("total", 60);
        // The appointment is moved to tomorrow, counted at UTC−5 and written dd/MM/yyyy, so the
        // page must use the singular Falta 1 Día. The activity is started again so the edited data
        // is read anew.
        citas.getJSONObject(1).put("clienteId", "1").put("fecha", LocalDate.now(ZoneOffset.ofHours(-5)).plusDays(1).format(DateTimeFormatter.ofPattern("dd/MM/yyyy")));
        main = startSignedIn();
        assertEquals("Saldo S/ 0.00", text(main.findViewById(R.id.cuentas2), R.id.descriptionSaldo) + " " + text(main.findViewById(R.id.cuentas2), R.id.amountSaldo));
        time = page(main, TimeToDateFragment.class);
        assertEquals("Falta 1 Día", text(time, R.id.text1) + " " + text(time, R.id.text2));
    }

    /**
     * After an accepted pick the app uploads one file, the server marks the record's perfil as si,
     * and both the avatar and the home photo load the record's url. Choosing the clinic photo
     * afterwards sets perfil back to no on both sides, and the avatar then loads a URL ending in
     * the fi10 query.
     */
    @Test
    public void aGalleryPictureIsUploadedAndTheClinicsPhotoComesBack() throws Exception {
        MainActivity main = startSignedIn();
        Uri picked = picture(main, "content://media/external/images/media/7");
        sheet(main, R.id.linearBottomPerfil);
        gallery(main, Activity.RESULT_OK, picked);
        // SplashActivity.perfil is static state read across screens, so the test waits on it until
        // the upload's outcome has been applied.
        waitFor(() -> SplashActivity.perfil.equals("si"));
        assertEquals("si", lucia().getString("perfil"));
        assertEquals(1, server.files.size());
        assertEquals(lucia().getString("url"), loaded(main.findViewById(R.id.fotoPerfil)));
        assertEquals(lucia().getString("url"), loaded(main.findViewById(R.id.photoInicio)));

        sheet(main, R.id.linearBottomPerfil2);
        waitFor(() -> SplashActivity.perfil.equals("no"));
        assertEquals("no", lucia().getString("perfil"));
        String clinics = (String) loaded(main.findViewById(R.id.fotoPerfil));
        assertTrue(clinics, clinics.endsWith("?tipo=fi10"));
    }

    @Test
    public void choosingNothingTheClinicsPhotoAlreadyInUseOrAFailedUploadIsTold() throws Exception {
        MainActivity main = startSignedIn();
        sheet(main, R.id.linearBottomPerfil);
        gallery(main, Activity.RESULT_CANCELED, null);
        assertEquals("No ha elegido ninguna foto", ShadowToast.getTextOfLatestToast());
        sheet(main, R.id.linearBottomPerfil2);
        assertEquals("Ya esta usando la foto de la Clínica", ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.files.size());
        Uri picked = picture(main, "content://media/external/images/media/8");
        pref("idCliente", "99");
        sheet(main, R.id.linearBottomPerfil);
        gallery(main, Activity.RESULT_OK, picked);
        waitFor(() -> "Lo siento , intente conectarse en unas horas".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("no", SplashActivity.perfil);
    }

    /**
     * Edits two fields and picks a new day in BirthdayActivity; month 1 in CalendarDay.from is the
     * second month, shown as 02. Back alone must then send all three values to the server, while
     * the drawer name stays as it was.
     */
    @Test
    public void profileEditsAndTheBirthDatePickedAreKeptByTheServerOnBack() throws Exception {
        drawer(startSignedIn(), R.id.text1);
        EditarPerfilActivity edit = next(EditarPerfilActivity.class);
        assertEquals("14/02/1990", ((TextView) edit.findViewById(R.id.edit4)).getText().toString());
        ((EditText) edit.findViewById(R.id.edit2)).setText("955444333");
        ((EditText) edit.findViewById(R.id.edit3)).setText("lucia.maria@correo.example");
        edit.findViewById(R.id.edit4).performClick();
        BirthdayActivity birthday = next(BirthdayActivity.class);
        day(birthday.findViewById(R.id.calendarCitas), CalendarDay.from(1990, 1, 20)).performClick();
        edit = next(EditarPerfilActivity.class);
        assertEquals("20/02/1990", ((TextView) edit.findViewById(R.id.edit4)).getText().toString());
        edit.onBackPressed();
        // The save starts only on back, so the test waits on the phone field first and then checks
        // the other two in the same record.
        waitFor(() -> lucia().getString("celular").equals("955444333"));
        assertEquals("lucia.maria@correo.example", lucia().getString("email"));
        assertEquals("20/02/1990", lucia().getString("fecha"));
        assertEquals("Lucía María", text(next(MainActivity.class).findViewById(R.id.naviagation), R.id.name));
    }

    @Test
    public void aProfileSaveTheServerRefusesIsTold() throws Exception {
        MainActivity main = startSignedIn();
        pref("idCliente", "99");
        drawer(main, R.id.text1);
        next(EditarPerfilActivity.class).onBackPressed();
        waitFor(() -> "Verifique su conexión a Internet".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void notificationSwitchesAreKeptByTheServerOnBackAndTheDrawerReopens() throws Exception {
        MainActivity main = startSignedIn();
        View menu = main.findViewById(R.id.naviagation);
        assertEquals(((TextView) menu.findViewById(R.id.text1)).getTextSize(), ((TextView) menu.findViewById(R.id.text2)).getTextSize(), 0);
        drawer(main, R.id.text2);
        NotificacionesActivity settings = next(NotificacionesActivity.class);
        Switch birthday = settings.findViewById(R.id.notificacion_cumple), promos = settings.findViewById(R.id.notificacion_promo);
        assertTrue(birthday.isChecked() && !promos.isChecked());
        birthday.performClick();
        promos.performClick();
        settings.onBackPressed();
        waitFor(() -> lucia().getString("notcump").equals("No"));
        assertEquals("Si", lucia().getString("notprom"));
        assertEquals("Si", lucia().getString("notcita"));
        assertTrue(((DrawerLayout) next(MainActivity.class).findViewById(R.id.drawer)).isDrawerOpen(Gravity.START));
    }

    @Test
    public void termsShowInRobotoLightAndTheQuestionsOpenTheirAnswers() throws Exception {
        MainActivity main = startSignedIn();
        drawer(main, R.id.text5);
        TextView terms = next(CondicionesActivity.class).findViewById(R.id.terminos);
        assertTrue(terms.getText().toString().startsWith("Esta aplicación es un servicio de la clínica"));
        assertEquals("fonts/Roboto-Light.ttf", shadowOf(terms.getTypeface()).getFontDescription().getFamilyName());
        drawer(main, R.id.text4);
        RecyclerView list = next(PreguntasActivity.class).findViewById(R.id.recyclerViewPreguntas);
        waitFor(() -> true);
        assertEquals(5, list.getAdapter().getItemCount());
        // The row is fetched with no forced layout, so position 4 must already be bound at the
        // list's own size.
        View row = list.findViewHolderForAdapterPosition(4).itemView;
        assertEquals("¿Funciona sin conexión a Internet?", text(row, R.id.text1));
        assertEquals(View.GONE, row.findViewById(R.id.text2).getVisibility());
        row.findViewById(R.id.linear1).performClick();
        assertEquals(View.VISIBLE, row.findViewById(R.id.text2).getVisibility());
        assertTrue(text(row, R.id.text2).startsWith("Sí, podrás ver tus pagos"));
    }

    @Test
    public void aPhotoUploadAnsweredAfterTheHomeTabIsLeftIsKept() throws Exception {
        MainActivity main = startSignedIn();
        Uri picked = picture(main, "content://media/external/images/media/7");
        sheet(main, R.id.linearBottomPerfil);
        gallery(main, Activity.RESULT_OK, picked);
        main.findViewById(R.id.calendarFragment).performClick();
        waitFor(() -> SplashActivity.perfil.equals("si"));
        assertEquals(lucia().getString("url"), SplashActivity.urlPerfil);
    }

    @Test
    public void aProfileWhoseNameHasOneSurnameIsSavedOnBack() throws Exception {
        MainActivity main = startSignedIn();
        pref("nameComplete", "Ramos Lucía");
        drawer(main, R.id.text1);
        next(EditarPerfilActivity.class).onBackPressed();
        next(MainActivity.class);
        assertEquals("Ramos Lucía", pref("nameCliente"));
    }
}
