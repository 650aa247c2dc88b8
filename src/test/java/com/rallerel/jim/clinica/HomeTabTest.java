package com.rallerel.jim.clinica;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

public class HomeTabTest extends AppTest {

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static View page(MainActivity main, Class<?> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return f.getView();
        throw new AssertionError("no " + type.getSimpleName());
    }

    static View row(MainActivity main, int recycler, int position) {
        RecyclerView r = main.findViewById(recycler);
        r.scrollToPosition(position);
        r.measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        r.layout(0, 0, 2000, 200);
        return r.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void homeShowsTheClientTheBalanceThePagerAndOpensPhotosPromotionsAndPayments() throws Exception {
        MainActivity main = startSignedIn();
        View drawer = main.findViewById(R.id.naviagation);
        assertEquals("Lucía María", text(drawer, R.id.name));
        assertEquals("H.C.  1024", text(drawer, R.id.historia));
        assertEquals("Deuda Actual", text(main.findViewById(R.id.cuentas2), R.id.descriptionSaldo));
        assertEquals("S/ 435.00", text(main.findViewById(R.id.cuentas2), R.id.amountSaldo));
        ViewPager pager = main.findViewById(R.id.viewPagerHome1);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("Lucía María", text(page(main, Home1Fragment.class), R.id.text2));
        pager.setCurrentItem(1);
        waitFor(() -> true);
        assertEquals("Faltan", text(page(main, TimeToDateFragment.class), R.id.text1));
        assertEquals("3 Días", text(page(main, TimeToDateFragment.class), R.id.text2));
        pager.setCurrentItem(2);
        waitFor(() -> true);
        assertEquals("20 Meses", text(page(main, OrtodonciaTimeFragment.class), R.id.text2));
        row(main, R.id.recyclerViewLastFotos, 2).findViewById(R.id.lastPicture).performClick();
        LastFotosActivity fotos = next(LastFotosActivity.class);
        assertEquals(2, ((ViewPager) fotos.findViewById(R.id.viewPagerLastPhotos)).getCurrentItem());
        row(main, R.id.recyclerViewPromociones, 1).findViewById(R.id.promocion).performClick();
        PromocionesActivity promociones = next(PromocionesActivity.class);
        assertEquals(1, ((ViewPager) promociones.findViewById(R.id.viewPagerLastPhotos)).getCurrentItem());
        main.findViewById(R.id.cuentas2).performClick();
        MainActivity pagos = next(MainActivity.class);
        assertTrue(MainScreenTest.shown(pagos) instanceof PaymentFragment);
        assertEquals(View.VISIBLE, pagos.findViewById(R.id.paymentFragment1).getVisibility());
    }

    @Test
    public void balanceShowsCreditOrZeroAndThePagerFollowsThePlanAndTheNextAppointment() throws Exception {
        JSONArray plan = server.data.getJSONArray("clientes").getJSONObject(0).getJSONArray("plan"), citas = server.data.getJSONArray("citas");
        plan.remove(4);
        JSONObject pago = new JSONObject("{productividad_id: '108', fecha: '01/01/2020', total: 100, pos: ''}");
        plan.getJSONObject(1).getJSONArray("pagos").put(pago);
        for (int i = 0; i < citas.length(); i++) citas.getJSONObject(i).put("clienteId", "2");
        MainActivity main = startSignedIn();
        assertEquals("Saldo a favor", text(main, R.id.descriptionSaldo));
        assertEquals("S/ 40.00", text(main, R.id.amountSaldo));
        assertEquals(2, ((ViewPager) main.findViewById(R.id.viewPagerHome1)).getAdapter().getCount());
        View time = page(main, TimeToDateFragment.class);
        assertEquals("No tiene Citas programadas", text(time, R.id.text1) + " " + text(time, R.id.text2) + " " + text(time, R.id.text3));

        pago.put("total", 60);
        citas.getJSONObject(1).put("clienteId", "1").put("fecha", LocalDate.now(ZoneOffset.ofHours(-5)).plusDays(1).format(DateTimeFormatter.ofPattern("dd/MM/yyyy")));
        main = startSignedIn();
        assertEquals("Saldo", text(main, R.id.descriptionSaldo));
        assertEquals("S/ 0.00", text(main, R.id.amountSaldo));
        time = page(main, TimeToDateFragment.class);
        assertEquals("Falta 1 Día", text(time, R.id.text1) + " " + text(time, R.id.text2));
    }
}
