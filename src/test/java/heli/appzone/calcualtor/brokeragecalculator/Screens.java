package heli.appzone.calcualtor.brokeragecalculator;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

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

    /** An interstitial that has loaded, put where the splash keeps it; it keeps the listener it is given. */
    public static LoadedAd loadedAd(Context context) {
        LoadedAd ad = new LoadedAd(context);
        Brokarage_SplashActivity.interstitialAd = ad;
        return ad;
    }

    public static class LoadedAd extends InterstitialAd {
        public InterstitialAdListener listener;
        public boolean shown;
        public boolean destroyed;

        LoadedAd(Context context) {
            super(context, "loaded");
        }

        @Override
        public boolean isAdLoaded() {
            return true;
        }

        @Override
        public void setAdListener(InterstitialAdListener listener) {
            this.listener = listener;
        }

        @Override
        public boolean show() {
            shown = true;
            return true;
        }

        @Override
        public void destroy() {
            destroyed = true;
        }
    }

    public static boolean shown(View page, int id) {
        return page.findViewById(id).getVisibility() == View.VISIBLE;
    }
}
