/*
 * Robolectric tests of the payment tab. They cover which inner tabs a plan produces, the pending
 * and orthodontic lists with their totals, the pay dialog that counts sessions up and down, the
 * payment schedule and its detail screen, and the how-to-pay screen with its copy, bank-app and
 * store buttons. Tests open the tab through pagos and tap rows through tap, which forces a tall
 * layout and idles the looper. The amount that reaches PagarActivity's title is read through pagar
 * and compared as the exact string the app builds, double spaces included.
 */
package com.rallerel.jim.clinica;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

public class PaymentTest extends AppTest {

    /** Opens the Pagos tab and returns its tab strip. */
    static TabLayout pagos(MainActivity main) throws Exception {
        // Waiting on pagerPayment ensures the tab's fragment view exists before the strip is
        // returned.
        main.findViewById(R.id.paymentFragment).performClick();
        waitFor(() -> main.findViewById(R.id.pagerPayment) != null);
        return main.findViewById(R.id.tabPayment);
    }

    /** Lays the list out tall enough to bind every row, as the host may since have laid it out at screen size. */
    static View row(RecyclerView r, int i) {
        // An exact 320 by 2000 layout binds as many rows as fit in 2000 pixels, with no scrolling;
        // findViewHolderForAdapterPosition still returns null for a row beyond that.
        r.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        r.layout(0, 0, 320, 2000);
        return r.findViewHolderForAdapterPosition(i).itemView;
    }

    static String text(View v, int... ids) {
        String s = "";
        // Joins the TextViews' texts with single spaces. The separator is added only once s is
        // non-empty, so an empty first text adds no leading space.
        for (int id : ids) s += (s.isEmpty() ? "" : " ") + ((TextView) v.findViewById(id)).getText();
        return s;
    }

    static void tap(RecyclerView r, int i, int id) {
        row(r, i).findViewById(id).performClick();
        // Idling runs whatever the click posted, such as a dialog or an adapter update, before the
        // next assertion reads the views.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static RecyclerView payDialog(RecyclerView tab) {
        // Row 7 holds the pay button in the seeded lists, and the dialog it opens has its own list
        // of treatments to pay.
        tap(tab, 7, R.id.pagarOrtodoncia);
        return ShadowDialog.getLatestDialog().findViewById(R.id.recyclerTratamientoToPay);
    }

    static String labels(TabLayout tabs) {
        String s = "";
        // Each label ends with a semicolon, so an empty strip gives the empty string and three
        // tabs give three semicolons.
        for (int i = 0; i < tabs.getTabCount(); i++) s += ((TextView) tabs.getTabAt(i).getCustomView()).getText() + ";";
        return s;
    }

    static String pagar() throws Exception {
        // next must yield a PagarActivity; its title carries the amount to pay, which is what the
        // tests compare.
        return text(next(PagarActivity.class).getWindow().getDecorView(), R.id.titleText);
    }

    /**
     * Pending totals: 80 for one cleaning plus 240 for two resin fillings makes 320. Lowering the
     * fillings from 2 to 1 in the pay dialog takes off one session (240 / 2 = 120), leaving 200,
     * and that is the amount PagarActivity is asked for. The row's date button opens
     * AskDateTratamientoActivity titled with that treatment's name.
     */
    @Test
    public void pendingTreatmentsShowTheirTotalsAskForADateAndPaySomeSessions() throws Exception {
        MainActivity main = startSignedIn();
        assertEquals("Tratamiento Pendiente;Tratamiento Ortodoncia;Tratamientos Realizados;", labels(pagos(main)));
        RecyclerView t = main.findViewById(R.id.recyclerViewTratamiento);
        assertEquals("1 Limpieza dental S/ 80", text(row(t, 1), R.id.textNumberAndTratamiento, R.id.textPaymentTratamiento));
        assertEquals("2 Curación con resina S/ 240", text(row(t, 2), R.id.textNumberAndTratamiento, R.id.textPaymentTratamiento));
        assertEquals(View.GONE, row(t, 3).findViewById(R.id.horizontalTratamientoPay).getVisibility());
        assertEquals("S/ 320.00", text(row(t, 6), R.id.textTotalPaymentResult));

        tap(t, 2, R.id.buttonAskDate1);
        assertEquals("Curación con resina", text(next(AskDateTratamientoActivity.class).getWindow().getDecorView(), R.id.button1));

        RecyclerView p = payDialog(t);
        assertEquals("Curación con resina 2", text(row(p, 2), R.id.textNumberAndTratamiento, R.id.textIncrement));
        tap(p, 2, R.id.less);
        assertEquals("S/ 200.00", text(row(p, 6), R.id.textTotalPaymentResult));
        tap(p, 7, R.id.aceptar);
        assertEquals("Abone la cantidad  de S/ 200.00 en una de nuestra siguientes cuentas.", pagar());
    }

    @Test
    public void orthodonticSessionsPayInDollarsAndTheCountStaysWithinThePlan() throws Exception {
        MainActivity main = startSignedIn();
        TabLayout tabs = pagos(main);
        tabs.getTabAt(1).select();
        RecyclerView o = main.findViewById(R.id.recyclerViewOrtodoncia);
        assertEquals("20 Control de ortodoncia $ 1000", text(row(o, 5), R.id.textNumberAndTratamiento, R.id.textPaymentTratamiento));
        assertEquals("$ 1000.00", text(row(o, 6), R.id.textTotalPaymentResult));
        tap(o, 5, R.id.buttonAskDate1);
        assertEquals("Control de ortodoncia", text(next(AskDateTratamientoActivity.class).getWindow().getDecorView(), R.id.button1));

        RecyclerView p = payDialog(o);
        tap(p, 5, R.id.more);
        assertEquals("20 $ 1000.00", text(row(p, 5), R.id.textIncrement) + " " + text(row(p, 6), R.id.textTotalPaymentResult));
        tap(p, 5, R.id.less);
        assertEquals("19 $ 950.00", text(row(p, 5), R.id.textIncrement) + " " + text(row(p, 6), R.id.textTotalPaymentResult));
        tap(p, 7, R.id.aceptar);
        assertEquals("Abone la cantidad  de S/ 3562.50 ( equivalente a $ 950.00 ) en una de nuestra siguientes cuentas.", pagar());

        tabs.getTabAt(0).select();
        p = payDialog(main.findViewById(R.id.recyclerViewTratamiento));
        for (int i : new int[]{1, 1, 2, 2}) tap(p, i, R.id.less);
        assertEquals("0 0 S/ 0.00", text(row(p, 1), R.id.textIncrement) + " " + text(row(p, 2), R.id.textIncrement) + " " + text(row(p, 6), R.id.textTotalPaymentResult));
        tap(p, 7, R.id.aceptar);
        assertEquals("Elija algún tratamiento a pagar", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        tap(p, 7, R.id.cancelar);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * Setting cantidad to 0 on plan entries hides their tab. Entry 4 alone removes the orthodontic
     * tab, entries 0 and 1 remove the pending tab, and all three leave only the done treatments.
     * lists also checks that only the matching lists exist. With no plan at all the tab strip is
     * hidden, the schedule shows a zero balance and its pay button is gone.
     */
    @Test
    public void eachPlanGetsItsTabs() throws Exception {
        String[] expected = {"Tratamiento Pendiente;Tratamientos Realizados;|TC", "Tratamiento Ortodoncia;Tratamientos Realizados;|OC", "Tratamientos Realizados;|C"};
        int[][] zero = {{4}, {0, 1}, {0, 1, 4}};
        for (int k = 0; k < 3; k++) {
            server.reset();
            for (int i : zero[k]) server.data.getJSONArray("clientes").getJSONObject(0).getJSONArray("plan").getJSONObject(i).put("cantidad", 0);
            MainActivity main = startSignedIn();
            assertEquals(expected[k], labels(pagos(main)) + "|" + lists(main));
        }
        server.data.getJSONArray("clientes").getJSONObject(0).remove("plan");
        MainActivity main = startSignedIn();
        TabLayout tabs = pagos(main);
        assertEquals(View.GONE, main.findViewById(R.id.tabLayoutPayment).getVisibility());
        tabs.getTabAt(2).select();
        RecyclerView c = main.findViewById(R.id.recyclerViewCronograma);
        assertEquals("Saldo S/ 0.00", text(row(c, 2), R.id.textView9, R.id.textView10));
        assertEquals(View.GONE, row(c, 3).findViewById(R.id.buttonPagar).getVisibility());
    }

    static String lists(MainActivity main) {
        // One letter for each list view present in the activity: T for pending, O for orthodontic,
        // C for the schedule. findViewById returns null for a list whose tab was never created.
        return (main.findViewById(R.id.recyclerViewTratamiento) != null ? "T" : "") + (main.findViewById(R.id.recyclerViewOrtodoncia) != null ? "O" : "")
                + (main.findViewById(R.id.recyclerViewCronograma) != null ? "C" : "");
    }

    @Test
    public void aPaymentDetailShowsTheTreatmentsPaymentsAndPaysWhatRemains() throws Exception {
        MainActivity main = startSignedIn();
        pagos(main).getTabAt(2).select();
        RecyclerView c = main.findViewById(R.id.recyclerViewCronograma);
        View r = row(c, 2);
        assertEquals("1 Curación con resina 120 60 60.00", text(r, R.id.textView5, R.id.textView6, R.id.textView7, R.id.textView8));
        assertEquals("Deuda Actual S/ 435.00", text(row(c, 7), R.id.textView9, R.id.textView10));

        tap(c, 2, R.id.amountCronograma);
        RecyclerView d = next(PaymentDetailActivity.class).findViewById(R.id.recyclerViewDetailPayemnt);
        assertEquals("Curación con resina S/ 120", text(row(d, 0), R.id.textView, R.id.textView2));
        String fecha = LocalDate.now(ZoneOffset.ofHours(-5)).minusDays(25).format(DateTimeFormatter.ofPattern("dd/MM/yy"));
        assertEquals(fecha + " S/ 60", text(row(d, 2), R.id.textView5, R.id.textView6));
        assertEquals("Deuda Actual S/ 60.00", text(row(d, 3), R.id.textView7, R.id.textView8));
        tap(d, 4, R.id.button_3);
        assertEquals("Abone la cantidad  de S/ 60.00 en una de nuestra siguientes cuentas.", pagar());
    }

    @Test
    public void paidAndOverpaidTreatmentsShowTheirBalanceAndOfferNoPayment() throws Exception {
        server.data.getJSONArray("clientes").getJSONObject(0).getJSONArray("plan").getJSONObject(0).getJSONArray("pagos")
                .put(new JSONObject().put("productividad_id", "108").put("fecha", "05/03/2025").put("total", 20).put("pos", "Sesión 2"));
        MainActivity main = startSignedIn();
        pagos(main).getTabAt(2).select();
        RecyclerView c = main.findViewById(R.id.recyclerViewCronograma);
        assertEquals("20.00", text(row(c, 1), R.id.textView8));

        tap(c, 1, R.id.amountCronograma);
        RecyclerView d = next(PaymentDetailActivity.class).findViewById(R.id.recyclerViewDetailPayemnt);
        assertEquals("05/03/25 Sesión 2 Limpieza dental S/ 20", text(row(d, 3), R.id.textView5, R.id.textView55, R.id.textView6));
        assertEquals("Saldo a Favor S/ 20.00", text(row(d, 4), R.id.textView7, R.id.textView8));
        tap(d, 5, R.id.button_3);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        tap(c, 3, R.id.amountCronograma);
        d = next(PaymentDetailActivity.class).findViewById(R.id.recyclerViewDetailPayemnt);
        assertEquals("Sesión 1 Endodoncia|", text(row(d, 2), R.id.textView55) + "|" + text(row(d, 3), R.id.textView55));
        assertEquals("Saldo  S/ 0.00", text(row(d, 4), R.id.textView7, R.id.textView8));
        assertEquals(View.GONE, row(d, 5).findViewById(R.id.linear7).getVisibility());
    }

    @Test
    public void howToPayShowsTheAmountCopiesAnAccountAndOpensABanksAppOrItsStorePage() throws Exception {
        MainActivity main = startSignedIn();
        pagos(main).getTabAt(2).select();
        tap(main.findViewById(R.id.recyclerViewCronograma), 8, R.id.pagar);
        PagarActivity pagar = next(PagarActivity.class);
        assertEquals("Pagar Tratamientos Abone la cantidad  de S/ 435.00 en una de nuestra siguientes cuentas.", text(pagar.getWindow().getDecorView(), R.id.textView, R.id.titleText));

        pagar.findViewById(R.id.cuentaBcp).performClick();
        ClipboardManager clip = (ClipboardManager) pagar.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("000-0000000-0-00", clip.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Número de Cuenta copiado", ShadowToast.getTextOfLatestToast());

        ComponentName bbva = new ComponentName("com.bbva.nxt_peru", "com.bbva.nxt_peru.Inicio");
        ShadowPackageManager pm = shadowOf(pagar.getPackageManager());
        pm.addActivityIfNotPresent(bbva);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(bbva, launcher);
        pagar.findViewById(R.id.buttonBBVA).performClick();
        assertEquals(bbva, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent());
        pagar.findViewById(R.id.buttonscotiabank).performClick();
        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW + " market://details?id=pe.com.scotiabank.blpm.android.client", store.getAction() + " " + store.getData());
    }

    /** Scrolls the list on screen, as a user does, until row i shows. */
    static View shown(RecyclerView r, int i) {
        // Unlike row, no size is forced: pass lets the list lay out at its screen size. Rows
        // scrolled away can then be recycled and rebound, which is the case the next test needs.
        r.scrollToPosition(i);
        pass(100);
        return r.findViewHolderForAdapterPosition(i).itemView;
    }

    @Test
    public void longPayListsCountTheTreatmentsNotShownYetAndKeepTheCountsWhileScrolled() throws Exception {
        longLists();
        TabLayout tabs = pagos(startSignedIn());
        MainActivity main = (MainActivity) tabs.getContext();
        int[] lists = {R.id.recyclerViewTratamiento, R.id.recyclerViewOrtodoncia}, rows = {2, 5};
        String[] counts = {"1", "19"}, pagos = {"S/ 250.00 en", "S/ 3750.00 ( equivalente a $ 1000.00 )"};
        for (int k = 0; k < 2; k++) {
            tabs.getTabAt(k).select();
            tap(main.findViewById(lists[k]), 17, R.id.pagarOrtodoncia);
            RecyclerView p = ShadowDialog.getLatestDialog().findViewById(R.id.recyclerTratamientoToPay);
            shown(p, rows[k]).findViewById(R.id.less).performClick();
            shown(p, 17);
            assertEquals(counts[k], text(shown(p, rows[k]), R.id.textIncrement));
            shown(p, 17).findViewById(R.id.aceptar).performClick();
            String pago = pagar();
            assertTrue(pago, pago.contains(pagos[k]));
        }
    }
}
