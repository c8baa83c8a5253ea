package com.obmebex.app;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the app as a person would: the launcher activity, hosted by Robolectric, against the
 * server stand-in. Prints the texts on the screen and writes target/start.png.
 * Run: mvn -q test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start extends AppTest {

    @Test
    public void start() throws Exception {
        Activity launcher = Robolectric.buildActivity(LaunchChooserActivity.class).setup().get();
        View screen = launcher.getWindow().getDecorView();
        // Waits for the first layout; a zero width would make createBitmap throw.
        waitUntil(() -> screen.getWidth() > 0);
        System.out.println(texts(screen));
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        // Real pixels are drawn only in the native graphics mode set on the class.
        screen.draw(new Canvas(picture));
        // Relative to the working directory; each run overwrites the file.
        try (FileOutputStream png = new FileOutputStream("target/start.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
        System.out.println("Screen written to target/start.png");
    }
}
