/*
 * Drives the progress-photo screens through their UI under Robolectric. progress() signs in and
 * opens the progress section. tab(), cell() and open() then go from a stage tab to a grid cell to
 * the one-photo pager, and compare() and shared() check the compare dialog and the share chooser.
 * Tests that edit the client's photo list in server.data must do so before progress(), because the
 * screens read that list when they start. Pictures are checked by matching a pixel of the shown
 * bitmap against a pixel of the same bundled image.
 */
package com.rallerel.jim.clinica;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import clinicserver.ClinicServer;
import java.io.File;
import java.lang.reflect.Field;
import java.util.Map;
import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * Native graphics mode gives decoded and drawn bitmaps real pixel colours, which the color checks
 * compare and the share writes to a file.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProgressPhotosTest extends AppTest {

    /** Gives the client's photos of stage "a" and "f" of code 10 pictures of their own, and makes "fa1" an x-ray "ra1". */
    static void ownPictures() throws Exception {
        // The indexes 3, 4 and 6 assume the fixture's photo order, so reordering that list changes
        // which photos these edits reach.
        JSONArray fotos = server.data.getJSONArray("clientes").getJSONObject(0).getJSONArray("fotos");
        fotos.getJSONObject(3).put("tipo", "ra1").put("foto", "promocion_crop.png");
        fotos.getJSONObject(4).put("foto", "promocion.png");
        fotos.getJSONObject(6).put("foto", "doctor.png");
    }

    /**
     * Idling the main looper after the click lets the fragment and its grids lay out, so cell()
     * can find view holders.
     */
    static MainActivity progress() throws Exception {
        MainActivity main = startSignedIn();
        main.findViewById(R.id.progressFragment).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /**
     * The click goes to the custom view's parent, the tab's own view, which handles selection;
     * idling afterwards attaches the stage's grid page.
     */
    static void tab(MainActivity main, int i) {
        ((View) ((TabLayout) main.findViewById(R.id.tabProgress)).getTabAt(i).getCustomView().getParent()).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * findViewHolderForAdapterPosition returns null for a grid that is not laid out, which fails
     * here with a NullPointerException, so switch to the grid's tab first.
     */
    static View cell(MainActivity main, int grid, int i) {
        return ((RecyclerView) main.findViewById(grid)).findViewHolderForAdapterPosition(i).itemView;
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** FileProvider outlives a test in statics, with the data folder of an earlier test. */
    @Before
    public void freshFileProvider() throws Exception {
        // Reflection on the support FileProvider's private static cache means a library that
        // renames this field fails every test here at setup.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    /** Swipes the pager to page i and returns it. */
    static View swipe(ViewPager pager, int i) {
        // Passing false jumps without a scroll animation; the short pass afterwards lets the pager
        // lay out before page() compares offsets.
        pager.setCurrentItem(i, false);
        pass(100);
        return page(pager);
    }

    /** The page the pager shows. */
    static View page(ViewPager pager) {
        // A ViewPager also keeps neighbouring pages as children, so the child index does not match
        // the item. The shown child is the one whose left edge equals the scroll offset: at a
        // width of 480, item 1 scrolls to 480 and the child at left 480 is returned.
        for (int i = 0; i < pager.getChildCount(); i++)
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) return pager.getChildAt(i);
        throw new AssertionError("no page shown");
    }

    static OnePhotoActivity open(MainActivity main, int grid, int i) throws Exception {
        // The tap goes to the image view inside the cell, not the cell itself, and next() returns
        // the activity that the tap started.
        cell(main, grid, i).findViewById(R.id.fotoProgreso).performClick();
        return next(OnePhotoActivity.class);
    }

    static int color(ImageView v) throws Exception {
        // The image is set some time after the screen opens, so the check waits until the view has
        // a drawable. The cast fails if the drawable is not a BitmapDrawable.
        waitFor(() -> v.getDrawable() != null);
        Bitmap b = ((BitmapDrawable) v.getDrawable()).getBitmap();
        return b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
    }

    static int color(String png) {
        // This takes pixel (8, 8) of the resource under /imagenes/ on the server's classpath, and
        // the checks rely on it matching the centre pixel of the displayed copy.
        return BitmapFactory.decodeStream(ClinicServer.class.getResourceAsStream("/imagenes/" + png)).getPixel(8, 8);
    }

    /** Taps compare on the page shown, checks the offered stages, picks one and returns the compare screen. */
    static ComparePhotoActivity compare(OnePhotoActivity one, int pick, String... offered) throws Exception {
        // The button is taken from the shown page, because the neighbouring pages the pager keeps
        // each have a compare button of their own.
        page(one.findViewById(R.id.viewPagerPhotos)).findViewById(R.id.buttonCompare).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        int[] rows = {R.id.textRowCompare, R.id.textRowCompare2};
        // rows holds two ids, so offered may list at most two stages, which are checked in dialog
        // order.
        for (int i = 0; i < offered.length; i++) assertEquals(offered[i], ((TextView) dialog.findViewById(rows[i])).getText().toString());
        // With a single stage offered, no row is clicked, pick is ignored and only the positive
        // button is pressed.
        if (offered.length > 1) dialog.findViewById(rows[pick]).performClick();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        return next(ComparePhotoActivity.class);
    }

    /** Checks the chooser the app started sends the picture it wrote to cache/images, and removes the file. */
    static void shared() {
        // getNextStartedActivity consumes the intent, so each share must be checked exactly once,
        // in the order it happened.
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/png", send.getType());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The URI combines the provider authority with the "images" path name, and it maps to
        // image.png in the cache's images folder that is checked below.
        assertEquals("content://com.rallerel.jim.clinica.fileprovider/images/image.png", uri.toString());
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "images/image.png");
        assertTrue(file.length() > 0);
        // Deleting the file means a later share in the same test must write it again, since a
        // leftover file would pass the length check.
        assertTrue(file.delete());
    }

    @Test
    public void progressShowsATabAndAGridPerStageAndAPhotoOpensItsStagesPager() throws Exception {
        MainActivity main = progress();
        TabLayout tabs = main.findViewById(R.id.tabProgress);
        // The four stage tabs appear in a fixed order; the Sesión tab exists only while the client
        // has session photos (see the next test).
        assertEquals(4, tabs.getTabCount());
        String[] names = {"Inicio", "Avance", "Final", "Sesión"};
        for (int i = 0; i < 4; i++) assertEquals(names[i], ((TextView) tabs.getTabAt(i).getCustomView()).getText().toString());
        assertEquals("Panorámica", text(cell(main, R.id.recyclerViewInicio, 2), R.id.nameFoto));
        // The Sesión grid is reached through its tab first, because its view holders exist only
        // once its page is shown. Its single cell hides the name.
        tab(main, 3);
        assertEquals(1, ((RecyclerView) main.findViewById(R.id.recyclerViewSesion)).getAdapter().getItemCount());
        assertEquals(View.GONE, cell(main, R.id.recyclerViewSesion, 0).findViewById(R.id.nameFoto).getVisibility());
        tab(main, 1);
        assertEquals("45 Grados", text(cell(main, R.id.recyclerViewAvance, 1), R.id.nameFoto));
        // The pager holds the tapped photo's stage, Avance here: two photos, opened at the tapped
        // position 1. Swiping to 0 shows Frontal.
        ViewPager pager = open(main, R.id.recyclerViewAvance, 1).findViewById(R.id.viewPagerPhotos);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        View page = page(pager);
        assertEquals("45 Grados", text(page, R.id.titlePhotoOne));
        assertEquals(View.GONE, page.findViewById(R.id.buttons2).getVisibility());
        // Each tap on the photo toggles the title and buttons between INVISIBLE and VISIBLE, so
        // two taps restore them.
        page.findViewById(R.id.photoZoom).performClick();
        assertEquals(View.INVISIBLE, page.findViewById(R.id.titlePhotoView).getVisibility());
        assertEquals(View.INVISIBLE, page.findViewById(R.id.buttons).getVisibility());
        page.findViewById(R.id.photoZoom).performClick();
        assertEquals(View.VISIBLE, page.findViewById(R.id.titlePhotoView).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.buttons).getVisibility());
        assertEquals("Frontal", text(swipe(pager, 0), R.id.titlePhotoOne));
    }

    @Test
    public void withoutSessionPhotosTheSesionTabIsLeftOut() throws Exception {
        // Index 7 is the fixture's only session photo, so removing it drops both the tab count and
        // the pager's page count from 4 to 3.
        server.data.getJSONArray("clientes").getJSONObject(0).getJSONArray("fotos").remove(7);
        MainActivity main = progress();
        assertEquals(3, ((TabLayout) main.findViewById(R.id.tabProgress)).getTabCount());
        assertEquals(3, ((ViewPager) main.findViewById(R.id.pagerFotos)).getAdapter().getCount());
    }

    @Test
    public void theHomeStripOpensThePagerOfTheLatestPhotos() throws Exception {
        MainActivity main = startSignedIn();
        main.findViewById(R.id.homeFragment).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView strip = main.findViewById(R.id.recyclerViewLastFotos);
        // The home strip lists all eight fixture photos, and tapping position 3 opens the
        // latest-photos pager at that same position, titled by stage.
        assertEquals(8, strip.getAdapter().getItemCount());
        strip.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.lastPicture).performClick();
        ViewPager pager = next(LastFotosActivity.class).findViewById(R.id.viewPagerLastPhotos);
        assertEquals(3, pager.getCurrentItem());
        View page = page(pager);
        assertEquals("Fotos de Avance", text(page, R.id.titlePhotoOne));
        page.findViewById(R.id.photoZoom).performClick();
        assertEquals(View.INVISIBLE, page.findViewById(R.id.titlePhotoView).getVisibility());
        assertEquals("Fotos de Sesión", text(swipe(pager, 7), R.id.titlePhotoOne));
    }

    @Test
    public void compareOffersTheStagesThatHaveThePhotoAndShowsBothEarlierFirst() throws Exception {
        ownPictures();
        MainActivity main = progress();
        OnePhotoActivity one = open(main, R.id.recyclerViewInicio, 1);
        // Opened from Inicio, the dialog offers the two later stages that have the same angle; row
        // 1 picks Finales. The left image stays Inicio's unchanged picture and the right one is
        // the picture given to index 6.
        ComparePhotoActivity compare = compare(one, 1, "Fotos de Avance", "Fotos Finales");
        assertEquals("45 Grados", ((TextView) compare.findViewById(R.id.titlePhotoOneCompare)).getText().toString());
        assertEquals(color("foto.png"), color(compare.findViewById(R.id.firstImage)));
        assertEquals(color("doctor.png"), color(compare.findViewById(R.id.secondImage)));
    }

    @Test
    public void fromALaterStageTheEarlierStillComesFirstAndAPhotoWithoutPeersOnlyShares() throws Exception {
        ownPictures();
        MainActivity main = progress();
        tab(main, 2);
        // Opened from Final and picking Avance, the picture of index 4 (Avance) is still shown on
        // the left and Final's own picture on the right, so the earlier stage always comes first.
        ComparePhotoActivity compare = compare(open(main, R.id.recyclerViewFinal, 1), 1, "Fotos Iniciales", "Fotos de Avance");
        assertEquals(color("promocion.png"), color(compare.findViewById(R.id.firstImage)));
        assertEquals(color("doctor.png"), color(compare.findViewById(R.id.secondImage)));
        // Panorámica's only peer is the photo retyped as an x-ray, so the dialog offers one stage
        // and pick 0 is not used.
        compare = compare(open(main, R.id.recyclerViewInicio, 2), 0, "Radiografías de Avance");
        assertEquals("Panorámica", ((TextView) compare.findViewById(R.id.titlePhotoOneCompare)).getText().toString());
        assertEquals(color("foto.png"), color(compare.findViewById(R.id.firstImage)));
        assertEquals(color("promocion_crop.png"), color(compare.findViewById(R.id.secondImage)));
        tab(main, 3);
        View page = page(open(main, R.id.recyclerViewSesion, 0).findViewById(R.id.viewPagerPhotos));
        assertEquals("Sesión de Fotos", text(page, R.id.titlePhotoOne));
        // A session photo shows the second button row instead of the compare row, so it can only
        // be shared.
        assertEquals(View.GONE, page.findViewById(R.id.buttons).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.buttons2).getVisibility());
        page.findViewById(R.id.photoZoom).performClick();
        assertEquals(View.INVISIBLE, page.findViewById(R.id.buttons2).getVisibility());
        // The color call here only waits for the picture to load, so the share has a bitmap to
        // write.
        color(page.findViewById(R.id.photoZoom));
        page.findViewById(R.id.buttonComparte2).performClick();
        shared();
    }

    @Test
    public void aPhotoAndAComparisonAreSharedAsAPictureThroughTheFileProvider() throws Exception {
        MainActivity main = progress();
        OnePhotoActivity one = open(main, R.id.recyclerViewInicio, 1);
        View page = page(one.findViewById(R.id.viewPagerPhotos));
        color(page.findViewById(R.id.photoZoom));
        page.findViewById(R.id.buttonShare).performClick();
        shared();
        // Row 0 picks Avance. Both compare images are waited for before sharing, so the shared
        // picture contains both.
        ComparePhotoActivity compare = compare(one, 0, "Fotos de Avance", "Fotos Finales");
        color(compare.findViewById(R.id.firstImage));
        color(compare.findViewById(R.id.secondImage));
        compare.findViewById(R.id.buttonShare2).performClick();
        shared();
    }
}
