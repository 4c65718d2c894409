/*
 * Starts the in-memory API server on a free loopback port and points the JVM's HTTP proxy at it,
 * once, before any test method runs. Then it builds the main screen under Robolectric with native
 * graphics, lets queued main-thread work run for two simulated seconds, and saves a PNG of the
 * whole window. The order matters: the proxy has to be set before the activity's setup makes its
 * first request.
 */
package com.telnelix.frogstreet;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.telnelix.frogstreet.Activity.MainActivity;
import com.telnelix.frogstreet.stub.ApiServer;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: mvn test -Dtest=LaunchMain (not run by the plain mvn test). It starts the API stand-in
 * first, so that the application's own start loads its config from it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchMain {
    @BeforeClass
    public static void startServer() throws Exception {
        // Port 0 lets the system choose a free port. proxyHere then sends every plain-HTTP request
        // made through HttpURLConnection in this JVM to that port. The server is never stopped,
        // but its worker threads are daemons, so they do not keep the JVM alive.
        ApiServer server = new ApiServer().start(0).proxyHere();
        System.out.println("API stand-in on 127.0.0.1:" + server.port());
    }

    @Test
    public void launch() throws Exception {
        try (ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup()) {
            // The main looper is paused under Robolectric. idleFor moves its clock forward two
            // seconds and runs every task posted or delayed up to then, so results posted back
            // from background requests are drawn before the picture is taken.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            View decor = c.get().getWindow().getDecorView();
            // The window size comes from the layout that setup already ran. Bitmap.createBitmap
            // throws if either size is zero.
            Bitmap bmp = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            // Drawing the decor view paints the whole window, title bar included. Real pixels
            // appear only because of the NATIVE graphics mode on the class.
            decor.draw(new Canvas(bmp));
            // The relative path resolves against the working directory, which is the project root
            // under Maven. FileOutputStream fails if the target directory does not exist.
            File out = new File("target/launch.png");
            try (FileOutputStream fos = new FileOutputStream(out)) {
                // The quality argument has no effect for PNG, which is lossless.
                bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
            }
            System.out.println("launch picture: " + out.getAbsolutePath());
        }
    }
}
