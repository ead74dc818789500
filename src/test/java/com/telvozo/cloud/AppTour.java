/*
 * Walks the splash, login and home screens in turn, printing each screen's visible texts and
 * saving a PNG of it. show gathers the text through collect and then draws the decor view into a
 * bitmap. The login screen is built from the intent that Backend.next returns, so it opens the way
 * the app started it.
 */
package com.telvozo.cloud;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telvozo.cloud.account.activity.LoginActivity;
import com.telvozo.cloud.home.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Not a test: the README's way to run the app. Starts the backend stand-in and the app from its
 * launcher, logs the seeded user in, and prints what each screen shows, with a screenshot of each
 * in target/screens. Run: mvn -B test -Dtest=AppTour
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppTour {

    @Test
    public void tour() throws Exception {
        Backend.start();
        show(Robolectric.buildActivity(SplashActivity.class).setup().get());
        show(Robolectric.buildActivity(LoginActivity.class, Backend.next(LoginActivity.class)).setup().get());
        show(Backend.logIn());
    }

    private static void show(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        StringBuilder text = new StringBuilder();
        collect(root, text);
        System.out.println("== " + activity.getClass().getSimpleName() + " (title: " + activity.getTitle() + ")" + text);
        File dir = new File("target/screens");
        dir.mkdirs();
        // The decor view must already be laid out, because createBitmap rejects a zero width or
        // height.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File(dir, activity.getClass().getSimpleName() + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   screenshot: " + png);
    }

    private static void collect(View v, StringBuilder into) {
        // A hidden or gone view is left out with its whole subtree, because the return comes
        // before its children are visited.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons and edit fields are TextViews too, so their text is listed; empty texts are
        // skipped.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            into.append("\n   ").append(v.getClass().getSimpleName()).append(": ").append(((TextView) v).getText());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), into);
            }
        }
    }
}
