/*
 * Walks the sign-in paths. These are first start through the slides, token and Google; later start
 * straight to the token with the wrong-token lockout; the mailed forgotten token; and device
 * registration and logout for Google and Facebook. State passes between screens through
 * preferences read and written with pref(), the server's data, outbox and fcm maps, and public
 * fields on the Google, Facebook and Firebase classes, which the tests set and read as flags.
 * laterStart(), type() and dialogText() are the helpers the later tests build on.
 */
package com.rallerel.jim.clinica;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.TextView;
import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.Auth;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

public class SignInTest extends AppTest {

    @Test
    public void firstStartTokenAndGoogleSignInReachTheMainScreenWithTheClientsData() throws Exception {
        launch(SplashActivity.class);
        pass(20000);
        DescriptionActivity description = next(DescriptionActivity.class);
        description.findViewById(R.id.goToken).performClick();
        TokenActivity token = next(TokenActivity.class);
        // Pressing keys 1 to 6 in order enters the token 123456.
        for (int key : new int[]{R.id.key1, R.id.key2, R.id.key3, R.id.key4, R.id.key5, R.id.key6})
            token.findViewById(key).performClick();
        LoginActivity login = next(LoginActivity.class);
        assertEquals("Lucía María", pref("nameCliente"));
        login.findViewById(R.id.loginGoogle).performClick();
        assertEquals("g", pref("inicioSession"));
        // Clearing saldoFinal makes the wait below end only once the new splash sets it; a value
        // left by an earlier run would end the wait at once.
        SplashActivity.saldoFinal = "";
        next(SplashActivity.class);
        waitFor(() -> !SplashActivity.saldoFinal.isEmpty());
        pass(20000);
        MainActivity main = next(MainActivity.class);
        assertEquals("Lucía María", ((TextView) main.findViewById(R.id.name)).getText().toString());
        assertEquals("Deuda Actual", text(main, R.id.descriptionSaldo));
        assertEquals("S/ 435.00", text(main, R.id.amountSaldo));
        assertTrue(main.findViewById(R.id.amountSaldo).isShown());
    }

    @Test
    public void laterStartSkipsTheSlidesAndThreeWrongTokensLeadToForgot() throws Exception {
        TokenActivity token = laterStart();
        // After typing "12", one delete leaves "1", and two more deletes show that deleting from
        // an empty token keeps it empty.
        type(token, "12");
        token.findViewById(R.id.deleteToken).performClick();
        assertEquals("1", text(token, R.id.token));
        token.findViewById(R.id.deleteToken).performClick();
        token.findViewById(R.id.deleteToken).performClick();
        assertEquals("", text(token, R.id.token));
        // Each wrong token opens the tries screen, with a singular label only for the first try.
        // After 2.5 s it reads 8 with progress 30, and after 9.5 s more it returns to the token
        // screen. After the third try it goes to Forgot instead, with the try counter reset to 0.
        for (int i = 1; i <= 3; i++) {
            type(token, "111111");
            ThreeTriesActivity tries = next(ThreeTriesActivity.class);
            assertEquals(i == 1 ? "1 Intento fallido" : i + " Intentos fallidos", text(tries, R.id.textTry1));
            pass(2500);
            assertEquals("8", text(tries, R.id.countDown));
            assertEquals(30, (int) ReflectionHelpers.getField(tries.findViewById(R.id.progress_bar_2), "progress"));
            pass(9500);
            if (i < 3) token = next(TokenActivity.class);
        }
        next(ForgotActivity.class);
        assertEquals(0, TokenActivity.conteoToken);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void forgottenTokenIsMailedToARegisteredAddressOnly() throws Exception {
        laterStart().findViewById(R.id.forgotToken).performClick();
        ForgotActivity forgot = next(ForgotActivity.class);
        ((EditText) forgot.findViewById(R.id.emailForgot)).setText("nadie@correo.example");
        pass(100);
        showsWhole(forgot.findViewById(R.id.linear3), forgot.findViewById(R.id.emailForgot));
        forgot.findViewById(R.id.enviarForgot).performClick();
        assertEquals("Este correo no se encuentra registrado en nuestra base de datos.", dialogText());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertTrue(server.outbox.isEmpty());
        ((EditText) forgot.findViewById(R.id.emailForgot)).setText("lucia.ramos@correo.example");
        forgot.findViewById(R.id.enviarForgot).performClick();
        assertTrue(dialogText().startsWith("Listo!"));
        assertEquals(1, server.outbox.size());
        assertTrue(server.outbox.get(0).contains("lucia.ramos@correo.example") && server.outbox.get(0).contains("123456"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        next(TokenActivity.class);
    }

    @Test
    public void startWhenSignedInRegistersTheDeviceAndLogoutSignsOutOfGoogle() throws Exception {
        // Clearing topics first means finding "news" afterwards proves that this start subscribed.
        FirebaseMessaging.getInstance().topics.clear();
        Auth.GoogleSignInApi.signedIn = true;
        LoginManager.getInstance().loggedIn = true;
        MainActivity main = startSignedIn();
        assertTrue(FirebaseMessaging.getInstance().topics.contains("news"));
        // Registration is sent in the background, so the test waits for the device token to arrive
        // under key "1".
        waitFor(() -> server.fcm.containsKey("1"));
        assertEquals(FirebaseInstanceId.getInstance().getToken(), server.fcm.get("1"));
        assertEquals("Lucía María", text(main, R.id.name));
        main.findViewById(R.id.text6).performClick();
        assertFalse(Auth.GoogleSignInApi.signedIn);
        // Facebook stays logged in, so this logout acted only on the Google side.
        assertTrue(LoginManager.getInstance().loggedIn);
        assertEquals("token", pref("initialMode"));
        next(TokenActivity.class);
    }

    @Test
    public void facebookSignInStoresFAndLogoutLogsOutOfFacebook() throws Exception {
        // Starting logged out shows that the Facebook button is what logs in.
        LoginManager.getInstance().loggedIn = false;
        // Token 654321 signs in as a second client, with a balance of S/ 0.00.
        type(laterStart(), "654321");
        next(LoginActivity.class).findViewById(R.id.loginFacebook).performClick();
        assertEquals("f", pref("inicioSession"));
        assertTrue(LoginManager.getInstance().loggedIn);
        SplashActivity.saldoFinal = "";
        next(SplashActivity.class);
        waitFor(() -> !SplashActivity.saldoFinal.isEmpty());
        pass(10000);
        MainActivity main = next(MainActivity.class);
        assertEquals("Jorge Luis", text(main, R.id.name));
        assertEquals("S/ 0.00", text(main, R.id.amountSaldo));
        main.findViewById(R.id.text6).performClick();
        assertFalse(LoginManager.getInstance().loggedIn);
        assertEquals("token", pref("initialMode"));
        next(TokenActivity.class);
    }

    static TokenActivity laterStart() throws Exception {
        // These two preferences make the splash skip the slides and open the token screen after
        // 6000 ms.
        pref("init", "yes");
        pref("initialMode", "token");
        launch(SplashActivity.class);
        pass(6000);
        return next(TokenActivity.class);
    }

    static void type(TokenActivity token, String digits) {
        int[] keys = {R.id.key0, R.id.key1, R.id.key2, R.id.key3, R.id.key4, R.id.key5, R.id.key6, R.id.key7, R.id.key8, R.id.key9};
        // c - '0' maps each digit to its key, for example '7' to keys[7]; a non-digit character
        // indexes outside the array.
        for (char c : digits.toCharArray()) token.findViewById(keys[c - '0']).performClick();
    }

    static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String dialogText() throws Exception {
        // The message is read only once the latest dialog is showing, from the framework's
        // standard message view.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void aClientWhoseNameHasOneSurnameSignsInWithTheToken() throws Exception {
        // A name with a single surname is stored in the preference exactly as the server sends it.
        server.data.getJSONArray("clientes").getJSONObject(0).put("apellidos_nombres", "Ramos Lucía");
        type(laterStart(), "123456");
        next(LoginActivity.class);
        assertEquals("Ramos Lucía", pref("nameCliente"));
    }
}
