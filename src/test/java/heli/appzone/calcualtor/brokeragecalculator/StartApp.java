/*
 * Boots the app under Robolectric as the launcher would and records the main screen. The splash is
 * created, and the paused main looper's clock is moved on so its delayed work can request the main
 * activity. That activity is then built from the Intent the splash left behind, because
 * Robolectric records started activities rather than launching them. Finally its views are read
 * and printed, and the window is drawn to a PNG.
 */
package heli.appzone.calcualtor.brokeragecalculator;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import heli.appzone.calcualtor.brokeragecalculator.Activity.Brokarage_MainActivity;
import heli.appzone.calcualtor.brokeragecalculator.Activity.Brokarage_SplashActivity;
import it.sephiroth.android.library.bottomnavigation.BottomNavigation;

/**
 * Starts the app in its host, Robolectric, as a person would: the launcher activity, its 2-second
 * splash, then the main screen, whose state is printed and drawn to target/main-screen.png.
 * Run with the command in the README; the test suite does not include it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Brokarage_SplashActivity splash = Robolectric.setupActivity(Brokarage_SplashActivity.class);
        // The clock is moved 2000 ms; if the splash waited longer, no Intent would be recorded,
        // next would be null and reading its component below would throw a NullPointerException.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        Intent next = shadowOf(splash).getNextStartedActivity();
        Activity main = Robolectric.buildActivity(Brokarage_MainActivity.class, next).setup().get();
        // Runs work posted during setup without moving the clock. By then the bottom navigation
        // has inflated its menu on attach; before that its item count reads 0.
        shadowOf(Looper.getMainLooper()).idle();

        BottomNavigation tabs = main.findViewById(R.id.BottomNavigation);
        System.out.println("Started: " + next.getComponent().getShortClassName() + " (splash finished: " + splash.isFinishing() + ")");
        System.out.println("Toolbar title: " + ((TextView) main.findViewById(R.id.txt_toolbar_title)).getText());
        System.out.println("Tabs: " + tabs.getMenuItemCount() + ", selected: " + tabs.getSelectedIndex());
        System.out.println("Current page: " + ((androidx.viewpager.widget.ViewPager) main.findViewById(R.id.ViewPager01)).getCurrentItem());

        View screen = main.getWindow().getDecorView();
        // createBitmap throws on a zero width or height, so the decor view must already be laid
        // out. Only the NATIVE graphics mode makes draw put real pixels in it.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is resolved against the working directory, so the folder target must exist or
        // opening the stream fails the test.
        File png = new File("target/main-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen drawn to " + png);
    }
}
