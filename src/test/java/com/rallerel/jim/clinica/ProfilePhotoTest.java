package com.rallerel.jim.clinica;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import javax.imageio.ImageIO;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ProfilePhotoTest extends AppTest {

    /** What Glide was last asked to load into the view. */
    static Object loaded(View v) throws Exception {
        Field model = v.getTag().getClass().getDeclaredField("model");
        model.setAccessible(true);
        return model.get(v.getTag());
    }

    /** Puts a small PNG in the gallery under the given Uri. */
    static Uri picture(MainActivity main, String uri) throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(60, 40, BufferedImage.TYPE_INT_RGB), "png", png);
        Uri picked = Uri.parse(uri);
        shadowOf(main.getContentResolver()).registerInputStreamSupplier(picked, () -> new ByteArrayInputStream(png.toByteArray()));
        return picked;
    }

    /** Taps the avatar and one of its bottom sheet's rows. */
    static void sheet(MainActivity main, int row) {
        main.findViewById(R.id.fotoPerfil).performClick();
        ShadowDialog.getLatestDialog().findViewById(row).performClick();
    }

    /** Plays the gallery: answers the pick the app started with the given result. */
    static void gallery(MainActivity main, int result, Uri picked) {
        Intent pick = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(main).receiveResult(pick, result, picked == null ? null : new Intent().setData(picked));
    }

    @Test
    public void aGalleryPictureIsUploadedAndTheClinicsPhotoComesBack() throws Exception {
        MainActivity main = startSignedIn();
        Uri picked = picture(main, "content://media/external/images/media/7");
        sheet(main, R.id.linearBottomPerfil);
        gallery(main, Activity.RESULT_OK, picked);
        JSONObject lucia = server.data.getJSONArray("clientes").getJSONObject(0);
        waitFor(() -> lucia.getString("perfil").equals("si"));
        assertEquals(1, server.files.size());
        assertEquals(lucia.getString("url"), loaded(main.findViewById(R.id.fotoPerfil)));
        assertEquals(lucia.getString("url"), loaded(main.findViewById(R.id.photoInicio)));

        sheet(main, R.id.linearBottomPerfil2);
        waitFor(() -> lucia.getString("perfil").equals("no"));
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
}
