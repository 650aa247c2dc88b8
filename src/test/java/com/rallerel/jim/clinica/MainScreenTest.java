package com.rallerel.jim.clinica;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.view.View;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class MainScreenTest extends AppTest {

    static Fragment shown(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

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
                boolean active = tab == tabs[t];
                assertEquals(active ? View.GONE : View.VISIBLE, main.findViewById(tab[0]).getVisibility());
                assertEquals(active ? View.VISIBLE : View.GONE, main.findViewById(tab[1]).getVisibility());
            }
        }
        main.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.cancelar).performClick();
        assertFalse(dialog.isShowing() || main.isFinishing());
        main.onBackPressed();
        dialog = ShadowDialog.getLatestDialog();
        assertEquals("¿Deseas salir de la aplicación?", ((android.widget.TextView) dialog.findViewById(R.id.salir)).getText().toString());
        dialog.findViewById(R.id.aceptar).performClick();
        assertTrue(main.isFinishing());
    }

    @Test
    public void theLastTabChosenOpensOnTheNextStart() throws Exception {
        startSignedIn().findViewById(R.id.progressFragment).performClick();
        MainActivity main = startSignedIn();
        assertTrue(shown(main) instanceof ProgresoFragment);
        assertEquals(View.VISIBLE, main.findViewById(R.id.progressFragment1).getVisibility());
    }
}
