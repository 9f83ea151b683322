package com.lantara.android.template;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lantara.stubs.server.StubServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The app's start, run the way a phone runs it: the stand-in server (stubs/server) on a free local
 * port, the app pointed at it, TemplateApp created from the manifest and the launcher activity
 * started from its MAIN/LAUNCHER intent. Prints the first screen's visible text and saves a
 * screenshot as target/start.png. Run it with
 * {@code mvn -B test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false}.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new StubServer();
        // Port 0 lets the server take any free port; the port actually bound comes back and is
        // used below.
        int port = server.start(0);
        // Read where the app's base URL is chosen; set before the app is created.
        System.setProperty("rider.server", "http://127.0.0.1:" + port);
        System.out.println("Stand-in server on http://127.0.0.1:" + port);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        System.out.println("Application: " + app.getClass().getName());

        // Resolved from the manifest's MAIN/LAUNCHER entry, so the test follows whatever activity
        // the app declares as its start.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        @SuppressWarnings("unchecked")
        Class<? extends Activity> launcher =
                (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        // setup() drives the activity through create, start and resume, as a real launch does.
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        // Let the first requests answer and the screen settle.
        for (int i = 0; i < 20; i++) {
            // idle() runs only what is already queued on the main looper; the sleep gives server
            // replies time to arrive. Twenty rounds of 50 ms wait about one second in all.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }

        View root = activity.getWindow().getDecorView();
        StringBuilder text = new StringBuilder();
        collectText(root, text);
        System.out.println("First screen (" + launcher.getSimpleName() + "):" + text);

        // Sized from the laid-out decor view; createBitmap throws if either size is zero.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File("target/start.png");
        try (FileOutputStream fos = new FileOutputStream(out)) {
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
        }
        System.out.println("Screenshot: " + out.getAbsolutePath() + " (" + root.getWidth() + "x" + root.getHeight() + ")");
    }

    /**
     * Walks the tree depth-first, so text comes out in view order, one indented line per view.
     */
    private static void collectText(View view, StringBuilder out) {
        // Closed drawers are laid out off the screen: only what is on it counts.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence t = ((TextView) view).getText();
            // An empty field shows its hint instead, so blank inputs still show their label.
            // getHint() may be null, hence the check below.
            if (t.length() == 0) {
                t = ((TextView) view).getHint();
            }
            if (t != null && t.length() > 0) {
                out.append("\n  ").append(t);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectText(group.getChildAt(i), out);
            }
        }
    }
}
