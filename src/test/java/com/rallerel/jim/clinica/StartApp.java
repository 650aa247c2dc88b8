/*
 * Starts at SplashActivity and loops. Each time, it lets time pass, waits 1.5 s more of wall time,
 * prints the visible texts of the current screen, and moves to whatever activity that screen
 * started. The loop ends at the first screen that starts nothing. That screen's decor view is then
 * drawn into a bitmap and written as a PNG under target.
 */
package com.rallerel.jim.clinica;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.FileOutputStream;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The start command (README): the host's part. Runs the app from its launcher as a new install, follows each screen
 * it opens until it waits for the user, prints each screen and saves a picture of the last one. Not in the test run. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTest {

    @Test
    public void start() throws Exception {
        // Prints the server address the app is talking to.
        System.out.println("Back end stand-in at " + server.url());
        Activity screen = launch(SplashActivity.class);
        while (true) {
            pass(20000);
            long settled = System.currentTimeMillis() + 1500;
            waitFor(() -> System.currentTimeMillis() > settled);
            StringBuilder texts = new StringBuilder();
            collect(screen.getWindow().getDecorView(), texts);
            System.out.println("== " + screen.getClass().getSimpleName() + " ==" + texts);
            // peekNextStartedActivity leaves the intent in place so next() can still take it; null
            // means the screen started nothing and is waiting for the user.
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
            if (started == null) break;
            screen = next(Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class));
        }
        View decor = screen.getWindow().getDecorView();
        // The decor view must already be laid out, because a zero width or height makes
        // createBitmap throw.
        Bitmap picture = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(picture));
        // The path is relative to the working directory, and the target folder must already exist.
        try (FileOutputStream out = new FileOutputStream("target/last-screen.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture of the last screen: target/last-screen.png");
    }

    static void collect(View view, StringBuilder texts) {
        // Subtrees that are hidden or have no on-screen area are skipped whole. Texts are
        // collected depth-first, in the order of the view tree.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) texts.append("\n  ").append(((TextView) view).getText());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
    }
}
