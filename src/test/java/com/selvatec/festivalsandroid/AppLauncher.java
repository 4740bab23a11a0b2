package com.selvatec.festivalsandroid;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (see README): does the host's part only. It starts the backend stand-in,
 * launches SplashActivity and each of the app's own activities that it starts, lets the app load its data
 * and writes a picture of the screen to target/screen.png. -Devent=ID starts with that event chosen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {
    @Rule
    public TestBackend backend = new TestBackend();

    @Test
    public void launch() throws Exception {
        if (System.getProperty("event") != null) {
            TestBackend.chooseEvent(RuntimeEnvironment.getApplication(), System.getProperty("event"));
        }
        Activity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next;
        // The app's own screens are started; a system screen (a permission request) is not.
        while ((next = shadowOf(activity).getNextStartedActivity()) != null) {
            if (next.getComponent() != null) {
                activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                        .asSubclass(Activity.class), next).setup().get();
            }
        }
        long until = System.currentTimeMillis() + 4000;
        TestBackend.await(() -> System.currentTimeMillis() > until);

        View screen = activity.getWindow().getDecorView();
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        File file = new File("target/screen.png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen of " + activity.getClass().getSimpleName() + " written to " + file.getAbsolutePath());
    }
}
