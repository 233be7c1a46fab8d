/*
 * Checks the three IPO status screens, the web screens they open, and the interstitial launcher
 * that starts a screen with an ad. Robolectric builds each screen with the intent extras its
 * callers send. The tests read back titles, visible views, loaded addresses and the next started
 * intent. The launcher test sets the splash activity's static interstitial to null, to an ad that
 * never loaded, and to the LoadedAd stub to reach each branch. A Recorder lists the callbacks that
 * fire.
 */
package heli.appzone.calcualtor.brokeragecalculator.Activity;

import static heli.appzone.calcualtor.brokeragecalculator.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.facebook.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import app.ads.InterstitialLauncher;
import heli.appzone.calcualtor.brokeragecalculator.R;

@RunWith(RobolectricTestRunner.class)
public class IpoScreensTest {

    private static String title(Activity screen) {
        return ((TextView) screen.findViewById(R.id.txt_toolbar_title)).getText().toString();
    }

    private static void up(Activity screen) {
        // Pressing the home item must finish the screen. Each screen is left this way before the
        // next one is built.
        screen.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void ipoScreensShowTheirTitleAdSlotAndOpenTheirStatusPage() {
        Class<?>[] screens = {Brokarage_LinkInTimeActivity.class, Brokarage_AlankitIpoActivity.class, Brokarage_KfinTechActivity.class};
        Class<?>[] pages = {Brokarage_LinkInWebActivity.class, Brokarage_AlankitWebActivity.class, Brokarage_KfinWebActivity.class};
        String[] titles = {"LINK INTIME-IPO Allotment Status", "Alankit IPO status", "KFIN TECH IPO status"};
        for (int i = 0; i < screens.length; i++) {
            // Demat Account 4 is the extra the main screen's drawer sends, as MainScreenTest
            // checks.
            Intent intent = new Intent().putExtra("Demat Account", 4);
            Activity screen = Robolectric.buildActivity(screens[i].asSubclass(Activity.class), intent).setup().get();
            // Gives the screen's native ad request time to run. No ad loads under test, so the
            // container must still be empty afterwards.
            waitFor(1000);
            assertEquals(titles[i], title(screen));
            assertEquals(View.GONE, screen.findViewById(R.id.btn_menu).getVisibility());
            assertEquals(0, ((ViewGroup) screen.findViewById(R.id.native_ad_container1)).getChildCount());

            // Open account starts the matching web screen with Details set to CourseDetail. The
            // next test shows that this extra makes that screen load its fixed status page.
            screen.findViewById(R.id.btn_open_account).performClick();
            Intent page = shadowOf(screen).getNextStartedActivity();
            assertEquals(pages[i].getName(), page.getComponent().getClassName());
            assertEquals("CourseDetail", page.getStringExtra("Details"));
            up(screen);
        }
    }

    @Test
    public void webScreensLoadTheirStatusPageOrTheGivenOne() {
        Class<?>[] screens = {Brokarage_LinkInWebActivity.class, Brokarage_AlankitWebActivity.class, Brokarage_KfinWebActivity.class};
        String[] titles = {" LINK INTIME", "Alankit IPO Status", "KFIN TECH IPO Status"};
        String[] addresses = {"https://linkintime.co.in/mipo/IPO_DPCL.aspx", "http://ipo.alankit.com/", "https://corpreg.karvy.com/ipostatus/"};
        for (int i = 0; i < screens.length; i++) {
            Class<? extends Activity> type = screens[i].asSubclass(Activity.class);
            // With Details set, the screen shows its fixed title and loads its own status address.
            Activity fixed = Robolectric.buildActivity(type, new Intent().putExtra("Details", "CourseDetail")).setup().get();
            WebView web = fixed.findViewById(R.id.webv);
            assertEquals(titles[i], title(fixed));
            assertEquals(addresses[i], shadowOf(web).getLastLoadedUrl());
            assertTrue(web.getSettings().getJavaScriptEnabled());

            // With Name and URL instead, both the title and the address come from the extras.
            Activity given = Robolectric.buildActivity(type, new Intent().putExtra("Name", "Given").putExtra("URL", "https://example.org/")).setup().get();
            assertEquals("Given", title(given));
            assertEquals("https://example.org/", shadowOf((WebView) given.findViewById(R.id.webv)).getLastLoadedUrl());
            up(given);
        }
    }

    /** Records which callbacks the launcher calls. */
    private static class Recorder implements InterstitialLauncher.AdCallback {
        final List<String> calls = new ArrayList<>();

        @Override public void onClicked() { calls.add("clicked"); }
        @Override public void onImpression() { calls.add("impression"); }
        @Override public void onDismissed() { calls.add("dismissed"); }
        @Override public void onLoadFailed() { calls.add("loadFailed"); }
        @Override public void onAdsLoaded() { calls.add("loaded"); }
        @Override public void onError(int errorCode) { calls.add("error " + errorCode); }
    }

    /** An interstitial that has loaded, as the ad server would give one. */
    private static class LoadedAd extends InterstitialAd {
        /**
         * Set by show, so the test can see that the launcher called it.
         */
        boolean shown;

        LoadedAd(Context context) {
            super(context, "loaded");
        }

        /**
         * Reporting loaded without any server lets showAd take its showing branch.
         */
        @Override public boolean isAdLoaded() { return true; }
        /**
         * Assigns and returns true, as a successful show would.
         */
        @Override public boolean show() { return shown = true; }
    }

    @Test
    public void launcherStartsTheScreenAndShowsAReadyAdOrLoadsANewOne() {
        Activity main = Robolectric.buildActivity(Brokarage_MainActivity.class).setup().get();
        Intent target = new Intent(main, Brokarage_KfinTechActivity.class);

        // With no interstitial at all, the launcher starts the target at once and reports a failed
        // load.
        Brokarage_SplashActivity.interstitialAd = null;
        Recorder recorder = new Recorder();
        new InterstitialLauncher().startActivityWithAd(main, target, recorder);
        assertEquals(target, shadowOf(main).getNextStartedActivity());
        assertEquals(List.of("loadFailed"), recorder.calls);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        InterstitialAd notLoaded = new InterstitialAd(main, "none");
        // An ad that never loaded is handled the same way, and the launcher replaces it with a new
        // one.
        Brokarage_SplashActivity.interstitialAd = notLoaded;
        new InterstitialLauncher().startActivityWithAd(main, target, recorder);
        assertEquals(target, shadowOf(main).getNextStartedActivity());
        assertEquals(List.of("loadFailed", "loadFailed"), recorder.calls);
        assertNotSame(notLoaded, Brokarage_SplashActivity.interstitialAd);

        LoadedAd loaded = new LoadedAd(main);
        Brokarage_SplashActivity.interstitialAd = loaded;
        // With a ready ad, showAd shows it over a dialog and starts no screen itself.
        new InterstitialLauncher().showAd(main, recorder);
        assertTrue(loaded.shown);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
