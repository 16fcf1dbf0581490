package com.selbelia.logistics;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start (not a test; run with `mvn -B test -Dtest=AppStart`): the host's part of a run under
 * Robolectric. Starts the local backend, grants the permissions, gives the location device a fix,
 * starts the launcher and runs the main looper in real time for -Dstart.seconds (default 20),
 * printing each screen it reaches, and writes the last screen to target/last-screen.png.
 * -Dstart.phone=13800138000 begins behind a saved login.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        Host.prepare();
        System.out.println("[host] local backend at " + System.getProperty("logistics.host.produce"));
        Host.grant();
        Host.fix(28.1941, 112.9823);
        String phone = System.getProperty("start.phone", "");
        if (!phone.isEmpty()) Host.login(phone);
        Host host = new Host().printing();
        host.launch();
        host.run(Long.getLong("start.seconds", 20) * 1000);
        Activity last = host.top();
        if (last == null) return;
        View root = last.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(bitmap));
        File png = new File("target/last-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("[host] last screen " + last.getClass().getSimpleName() + " written to " + png);
    }
}
