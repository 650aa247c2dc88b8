/*
 * Robolectric tests of the Us tab's three inner tabs: the about page, with its self-turning
 * carousel and its map, WhatsApp and mail buttons, the services list and the staff list. They also
 * follow the path from a doctor row in AskDateActivity to that doctor's staff entry. Each test
 * opens a tab through nosotros and idles the main looper after each tap so fragment and adapter
 * work runs. Rows are read through row, which scrolls the list at its own size.
 */
package com.rallerel.jim.clinica;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class NosotrosTest extends AppTest {

    static MainActivity nosotros(int tab) throws Exception {
        MainActivity main = startSignedIn();
        main.findViewById(R.id.usFragment).performClick();
        // Idling lets the fragment transaction and the TabLayout setup run before the tab is
        // looked up.
        shadowOf(Looper.getMainLooper()).idle();
        ((View) ((TabLayout) main.findViewById(R.id.tabUs)).getTabAt(tab).getCustomView().getParent()).performClick();
        // The click goes to the custom view's parent, the tab's own view, which selects the tab;
        // idling again lets the inner pager switch pages.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    static View row(MainActivity main, int list, int i) {
        RecyclerView rows = main.findViewById(list);
        // Unlike the main screen's helper, no size is forced here. Once scrolled to, the row must
        // be bound at the list's real size, or findViewHolderForAdapterPosition returns null.
        rows.scrollToPosition(i);
        shadowOf(Looper.getMainLooper()).idle();
        return rows.findViewHolderForAdapterPosition(i).itemView;
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    static Intent started() {
        // Removes the intent it returns from the shadow's queue, so each button's intent is read
        // once; null means nothing was started.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * The carousel must show pages 0 to 4 in turn, one per 3000 ms passed, and then wrap back to
     * 0. Before any app answers a geo view intent, the map button starts nothing. Once a maps
     * activity with a matching filter is registered in the shadow package manager, the click must
     * send the place query aimed at that package.
     */
    @Test
    public void conocenosTurnsItsPicturesByItselfAndItsButtonsOpenTheMapWhatsAppAndMail() throws Exception {
        MainActivity main = nosotros(0);
        assertEquals("Somos una clínica dental dedicada al cuidado de tu sonrisa y la de toda tu familia.", text(main.findViewById(android.R.id.content), R.id.text11));
        ViewPager carousel = main.findViewById(R.id.viewPagerCon1);
        for (int page : new int[]{0, 1, 2, 3, 4, 0}) {
            assertEquals(page, carousel.getCurrentItem());
            pass(3000);
        }
        main.findViewById(R.id.map).performClick();
        assertNull(started());
        ComponentName maps = new ComponentName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
        IntentFilter geo = new IntentFilter(Intent.ACTION_VIEW);
        geo.addDataScheme("geo");
        geo.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(main.getPackageManager()).addActivityIfNotPresent(maps);
        shadowOf(main.getPackageManager()).addIntentFilterForActivity(maps, geo);
        main.findViewById(R.id.map).performClick();
        Intent intent = started();
        assertEquals("geo:0,0?q=Consultorio Ejemplo Sonrisa", intent.getDataString());
        assertEquals("com.google.android.apps.maps", intent.getPackage());
        main.findViewById(R.id.whatsapp).performClick();
        intent = started();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://api.whatsapp.com/send?phone=15550000000", intent.getDataString());
        main.findViewById(R.id.gmail).performClick();
        intent = started();
        assertEquals(Intent.ACTION_SENDTO, intent.getAction());
        assertEquals("mailto:recepcion@clinica.example", intent.getDataString());
        assertEquals("Contáctanos", intent.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void staffListsTheDoctorsWithPhotoTitleNameAndCv() throws Exception {
        MainActivity main = nosotros(2);
        String[] names = {"Dra. Ana Quispe Rojas", "Dr. Carlos Salazar Mendoza", "Dra. María Flores Castillo"};
        for (int i = 0; i < 3; i++) {
            View row = row(main, R.id.recyclerViewStaff, i);
            assertEquals(names[i], text(row, R.id.text1));
            ImageView photo = row.findViewById(R.id.imagenDoctor);
            waitFor(() -> photo.getDrawable() != null);
        }
        View row = row(main, R.id.recyclerViewStaff, 0);
        assertEquals(View.GONE, row.findViewById(R.id.linear2).getVisibility());
        row.findViewById(R.id.rightdown).performClick();
        assertEquals(View.VISIBLE, row.findViewById(R.id.linear2).getVisibility());
        assertEquals(server.data.getJSONArray("doctores").getJSONObject(0).getString("cv"), text(row, R.id.text2));
    }

    @Test
    public void aDoctorsProfileButtonOpensStaffAtThatDoctor() throws Exception {
        MainActivity main = startSignedIn();
        main.findViewById(R.id.calendarFragment).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.doctor).performClick();
        AskDateActivity ask = next(AskDateActivity.class);
        RecyclerView doctors = ask.findViewById(R.id.recyclerViewDoctor);
        View row = doctors.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Dr. Carlos Salazar Mendoza", text(row, R.id.nameDoctor));
        row.findViewById(R.id.pedirConsulta2).performClick();
        main = next(MainActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, ((ViewPager) main.findViewById(R.id.pagerUs)).getCurrentItem());
        row = row(main, R.id.recyclerViewStaff, 1);
        assertEquals("Dr. Carlos Salazar Mendoza", text(row, R.id.text1));
        assertEquals(View.VISIBLE, row.findViewById(R.id.linear2).getVisibility());
        assertEquals(View.GONE, row(main, R.id.recyclerViewStaff, 0).findViewById(R.id.linear2).getVisibility());
    }

    @Test
    public void serviciosShowsTheFiveServicesWithPictureAndText() throws Exception {
        MainActivity main = nosotros(1);
        String[] names = {"Ortodoncia", "Rehabilitación", "Endodoncia", "Periodoncia", "Cirugia"};
        int[] pictures = {R.drawable.ortodonciaapp, R.drawable.cirugiaapp2, R.drawable.endonciaapp, R.drawable.periodoncia, R.drawable.cirugiaapp};
        assertEquals(5, ((RecyclerView) main.findViewById(R.id.recyclerViewServicios)).getAdapter().getItemCount());
        for (int i = 0; i < 5; i++) {
            View row = row(main, R.id.recyclerViewServicios, i);
            assertEquals(names[i], text(row, R.id.text1));
            assertEquals(pictures[i], shadowOf(row.findViewById(R.id.linear1).getBackground()).getCreatedFromResId());
        }
        View row = row(main, R.id.recyclerViewServicios, 2);
        row.findViewById(R.id.rightdown).performClick();
        assertEquals(View.VISIBLE, row.findViewById(R.id.linear2).getVisibility());
        assertTrue(text(row, R.id.text2).startsWith("El tratamiento de Endodoncia"));
    }
}
