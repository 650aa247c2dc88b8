package com.rallerel.jim.clinica;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;
import org.junit.Test;

public class SignInTest extends AppTest {

    @Test
    public void firstStartTokenAndGoogleSignInReachTheMainScreenWithTheClientsData() throws Exception {
        launch(SplashActivity.class);
        pass(20000);
        DescriptionActivity description = next(DescriptionActivity.class);
        description.findViewById(R.id.goToken).performClick();
        TokenActivity token = next(TokenActivity.class);
        for (int key : new int[]{R.id.key1, R.id.key2, R.id.key3, R.id.key4, R.id.key5, R.id.key6})
            token.findViewById(key).performClick();
        LoginActivity login = next(LoginActivity.class);
        assertEquals("Lucía María", pref("nameCliente"));
        login.findViewById(R.id.loginGoogle).performClick();
        assertEquals("g", pref("inicioSession"));
        SplashActivity.saldoFinal = "";
        next(SplashActivity.class);
        waitFor(() -> !SplashActivity.saldoFinal.isEmpty());
        pass(20000);
        MainActivity main = next(MainActivity.class);
        assertEquals("Lucía María", ((TextView) main.findViewById(R.id.name)).getText().toString());
    }
}
