package heli.appzone.calcualtor.brokeragecalculator;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.time.Duration;

import org.robolectric.Robolectric;

import heli.appzone.calcualtor.brokeragecalculator.Activity.Brokarage_MainActivity;
import heli.appzone.calcualtor.brokeragecalculator.Activity.Brokarage_SplashActivity;

/** Drives the app's screens as a person would: launch, wait, type, tap, read. */
public final class Screens {
    private Screens() {
    }

    /** Started from the launcher, as the app starts: the splash, then the main screen. */
    public static Brokarage_MainActivity mainScreen() {
        Brokarage_SplashActivity splash = Robolectric.setupActivity(Brokarage_SplashActivity.class);
        waitFor(2100);
        Intent next = shadowOf(splash).getNextStartedActivity();
        Brokarage_MainActivity main = Robolectric.buildActivity(Brokarage_MainActivity.class, next).setup().get();
        waitFor(100);
        return main;
    }

    /** Runs the main looper for the given time: layout, posted work, the ad SDK's callbacks. */
    public static void waitFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The view of the main screen's page that the given fragment class shows. */
    public static View page(Brokarage_MainActivity main, Class<? extends Fragment> type) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no page " + type.getSimpleName());
    }

    public static void type(View page, int id, String text) {
        ((EditText) page.findViewById(id)).setText(text);
    }

    public static void tap(View page, int id) {
        page.findViewById(id).performClick();
        waitFor(100);
    }

    public static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    public static boolean shown(View page, int id) {
        return page.findViewById(id).getVisibility() == View.VISIBLE;
    }
}
