/*
 * Launches the app from SplashActivity and walks through each screen it leads to, numbering them
 * from 1, until MainActivity ends the loop. For each screen it waits for the screen to settle and,
 * on the map, for the site markers. It then prints the shown texts in view-tree order and renders
 * the decor view into target/start-n-Name.png. next() supplies the following screen.
 */
package com.orange.rentCar;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.orange.rentCar.activity.MainActivity;
import com.orange.rentCar.activity.SplashActivity;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

/** The start (README, "Start"): the app launched as a user does; prints each screen's texts and writes its PNG under target/. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start extends AppTest {
    @Test
    public void start() throws Exception {
        Activity screen = Robolectric.buildActivity(SplashActivity.class).setup().get();
        for (int n = 1; ; n++) {
            MainActivity main = screen instanceof MainActivity ? (MainActivity) screen : null;
            if (main != null) await("the sites' markers", () -> !mapSites(main).isEmpty());
            // The deadline is fixed once, so the lambda waits 800 ms of wall-clock time from this
            // point.
            long settled = System.currentTimeMillis() + 800;
            await("the screen to settle", () -> System.currentTimeMillis() > settled);
            View root = screen.getWindow().getDecorView();
            List<String> texts = new ArrayList<String>();
            texts(root, texts);
            String name = screen.getClass().getSimpleName();
            System.out.println(n + ". " + name + ": " + texts + (main == null ? "" : "; map markers: " + mapSites(main)));
            Bitmap png = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(png));
            try (OutputStream out = new FileOutputStream("target/start-" + n + "-" + name + ".png")) {
                png.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            if (main != null) return;
            screen = next();
        }
    }

    /**
     * Collects non-empty TextView texts depth-first in child order; a view that is not shown is
     * skipped together with its whole subtree.
     */
    private static void texts(View v, List<String> out) {
        if (!v.isShown()) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
    }
}
