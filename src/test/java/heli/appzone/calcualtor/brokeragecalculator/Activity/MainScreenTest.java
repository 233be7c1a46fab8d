/*
 * Exercises the splash screen and the main screen. Covered are the splash delay, bottom tabs and
 * pager kept in step, state kept across recreation, and status bar insets. Also covered are the
 * drawer's screens and links, the interstitial shown when a screen opens, and the exit dialog on
 * back. Robolectric builds each activity, and waitFor moves its clock so posted work and timers
 * run; settle pushes drawer animations along. The interstitial is the static field on the splash
 * activity, which tests read and replace.
 */
package heli.appzone.calcualtor.brokeragecalculator.Activity;

import static heli.appzone.calcualtor.brokeragecalculator.Screens.loadedAd;
import static heli.appzone.calcualtor.brokeragecalculator.Screens.mainScreen;
import static heli.appzone.calcualtor.brokeragecalculator.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.navigation.NavigationView;

import java.security.Permission;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.brokerage.fragment.BrokerageFragment;
import app.brokerage.fragment.DetailsFragment;
import app.brokerage.ui.LumpSumFragment;
import app.brokerage.ui.SipCalculatorFragment;
import app.brokerage.ui.SipDelayFragment;
import heli.appzone.calcualtor.brokeragecalculator.R;
import heli.appzone.calcualtor.brokeragecalculator.Screens.LoadedAd;
import it.sephiroth.android.library.bottomnavigation.BottomNavigation;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    private static String title(Brokarage_MainActivity main) {
        return ((TextView) main.findViewById(R.id.txt_toolbar_title)).getText().toString();
    }

    private static void settle(DrawerLayout drawer) {
        // DrawerLayout moves its drawer in computeScroll. Sixty steps 20 ms apart advance the
        // clock 1200 ms, enough here for opening or closing to finish.
        for (int i = 0; i < 60; i++) {
            drawer.computeScroll();
            waitFor(20);
        }
    }

    @Test
    public void splashRequestsTheInterstitialThenOpensTheMainScreenAfterTwoSeconds() {
        Brokarage_SplashActivity splash = Robolectric.setupActivity(Brokarage_SplashActivity.class);
        // Creating the splash requests the interstitial at once, before any delay runs out.
        assertNotNull(Brokarage_SplashActivity.interstitialAd);
        assertEquals("Brokerage Calculator", ((TextView) ((ViewGroup) splash.findViewById(android.R.id.content)).getChildAt(0)).getText().toString());
        // At 1900 ms nothing has started. The next 100 ms reaches the 2000 ms mark and the main
        // screen starts.
        waitFor(1900);
        assertNull(shadowOf(splash).getNextStartedActivity());
        waitFor(100);
        assertEquals(Brokarage_MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void tabsAndSwipesSwitchPagesAndTitles() {
        Brokarage_MainActivity main = mainScreen();
        BottomNavigation tabs = main.findViewById(R.id.BottomNavigation);
        ViewPager pager = main.findViewById(R.id.ViewPager01);
        assertEquals("Equity Calculator", title(main));
        assertEquals(5, tabs.getMenuItemCount());
        assertEquals(0, pager.getCurrentItem());
        assertTrue(main.findViewById(R.id.edt_buy).isShown());
        waitFor(1000);
        // No banner loads under test, so after a second the container still holds nothing.
        assertEquals(0, ((ViewGroup) main.findViewById(R.id.banner_container)).getChildCount());

        String[] titles = {"Equity Calculator", "SIP Calculate", "SIP Delay", "Lumpsum Calculate", "Details"};
        // Going from tab 4 down to 1 makes every click a change of page. Tab 0 is where the pager
        // starts, so clicking it would be a reselect.
        for (int tab = 4; tab >= 1; tab--) {
            tabs.getChildAt(tab).performClick();
            waitFor(100);
            assertEquals(tab, pager.getCurrentItem());
            assertEquals(titles[tab], title(main));
        }
        // Moving the pager directly must select the matching tab and update the title.
        pager.setCurrentItem(3);
        waitFor(100);
        assertEquals(3, tabs.getSelectedIndex());
        assertEquals("Lumpsum Calculate", title(main));
    }

    @Test
    public void pagerFollowsTheMenuAndOnlyPushesADifferentPageToTheTabs() {
        Brokarage_MainActivity main = mainScreen();
        BottomNavigation tabs = main.findViewById(R.id.BottomNavigation);
        assertEquals(tabs.getMenuItemCount(), ((ViewPager) main.findViewById(R.id.ViewPager01)).getAdapter().getCount());
        // An adapter told of 7 pages returns the details page for positions 5 and 6, beyond the
        // five tabs.
        Brokarage_MainActivity.FragmentAdapter adapter = new Brokarage_MainActivity.FragmentAdapter(main, 7);
        Class<?>[] pages = {BrokerageFragment.class, SipCalculatorFragment.class, SipDelayFragment.class,
                LumpSumFragment.class, DetailsFragment.class, DetailsFragment.class, DetailsFragment.class};
        for (int position = 0; position < pages.length; position++) {
            assertEquals(pages[position], adapter.getItem(position).getClass());
        }

        // A tap moves the pager, whose page change must not select the same tab a second time.
        List<String> selections = new ArrayList<>();
        // The wrapper records each call and then forwards it to the screen, so the screen still
        // handles the taps.
        tabs.setMenuItemSelectionListener(new BottomNavigation.OnMenuItemSelectionListener() {
            @Override
            public void onMenuItemSelect(int itemId, int position, boolean fromUser) {
                selections.add("select " + position + " " + fromUser);
                main.onMenuItemSelect(itemId, position, fromUser);
            }

            @Override
            public void onMenuItemReselect(int itemId, int position, boolean fromUser) {
                selections.add("reselect " + position);
                main.onMenuItemReselect(itemId, position, fromUser);
            }
        });
        tabs.getChildAt(2).performClick();
        // A second click on the same tab must arrive as a reselect.
        tabs.getChildAt(2).performClick();
        waitFor(100);
        assertEquals(List.of("select 2 true", "reselect 2"), selections);
    }

    @Test
    public void recreatedScreenKeepsItsTabAndPage() {
        ActivityController<Brokarage_MainActivity> screen = Robolectric.buildActivity(Brokarage_MainActivity.class).setup();
        waitFor(100);
        ((BottomNavigation) screen.get().findViewById(R.id.BottomNavigation)).getChildAt(3).performClick();
        waitFor(100);
        Brokarage_MainActivity main = screen.recreate().get();
        waitFor(100);
        assertEquals(3, ((BottomNavigation) main.findViewById(R.id.BottomNavigation)).getSelectedIndex());
        assertEquals(3, ((ViewPager) main.findViewById(R.id.ViewPager01)).getCurrentItem());
    }

    @Test
    public void insetsComeFromTheActivity() {
        Brokarage_MainActivity main = mainScreen();
        // Reads the platform's status bar height the same way InsetHelper does, so the top inset
        // must equal it exactly.
        int statusBar = main.getResources().getIdentifier("status_bar_height", "dimen", "android");
        assertEquals(main.getResources().getDimensionPixelSize(statusBar), main.getTopInset());
        assertTrue(main.getTopInset() > 0);
        assertFalse(main.hasTranslucentStatusBar());
        assertFalse(main.hasTranslucentNavigationBar());

        ActivityController<Brokarage_MainActivity> screen = Robolectric.buildActivity(Brokarage_MainActivity.class);
        // The flag goes on the window before setup, so it is already set when the screen reads its
        // insets.
        screen.get().getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        Brokarage_MainActivity underStatusBar = screen.setup().get();
        assertTrue(underStatusBar.hasTranslucentStatusBar());
        assertFalse(underStatusBar.hasTranslucentNavigationBar());
    }

    @Test
    public void aLoadedInterstitialShowsOverTheOpenedScreenAndIsReplacedWhenClosed() {
        Brokarage_MainActivity main = mainScreen();
        LoadedAd ad = loadedAd(main);
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_kfin, 0);
        assertEquals(Brokarage_KfinTechActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(ad.shown && ShadowDialog.getLatestDialog().isShowing());

        // Closing the ad removes the dialog, destroys the used ad and puts a new interstitial in
        // its place.
        ad.listener.onInterstitialDismissed(ad);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(ad.destroyed);
        assertNotSame(ad, Brokarage_SplashActivity.interstitialAd);
    }

    @Test
    public void drawerOpensEachScreenAndLinkAndCloses() {
        Brokarage_MainActivity main = mainScreen();
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        NavigationView navigation = main.findViewById(R.id.nav_view);
        main.findViewById(R.id.btn_menu).performClick();
        settle(drawer);
        assertTrue(drawer.isDrawerOpen(Gravity.START));

        int[] items = {R.id.nav_demat, R.id.nav_alankit, R.id.nav_kfin};
        Class<?>[] screens = {Brokarage_LinkInTimeActivity.class, Brokarage_AlankitIpoActivity.class, Brokarage_KfinTechActivity.class};
        for (int i = 0; i < items.length; i++) {
            navigation.getMenu().performIdentifierAction(items[i], 0);
            Intent started = shadowOf(main).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
            // Every IPO screen receives Demat Account 4.
            assertEquals(4, started.getIntExtra("Demat Account", 0));
        }
        // Choosing items closes the drawer, and settle runs the closing animation before the
        // check.
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(Gravity.START));

        navigation.getMenu().performIdentifierAction(R.id.nav_disclaimer, 0);
        Intent policy = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, policy.getAction());
        assertEquals("https://sites.google.com/view/sample-studio/privacy-policy", policy.getDataString());

        navigation.getMenu().performIdentifierAction(R.id.nav_rate, 0);
        assertEquals("market://details?id=heli.appzone.calcualtor.brokeragecalculator", shadowOf(main).getNextStartedActivity().getDataString());
        // With activity checking on, Robolectric resolves nothing for the store link and
        // startActivity throws, so the screen shows its fallback toast. Checking is turned off
        // again for the later items.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        navigation.getMenu().performIdentifierAction(R.id.nav_rate, 0);
        assertEquals(" Unable to find Calculator app", ShadowToast.getTextOfLatestToast());
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);

        // Share wraps a text intent in a chooser, and the text ends with the app's store path.
        navigation.getMenu().performIdentifierAction(R.id.nav_share, 0);
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=heli.appzone.calcualtor.brokeragecalculator"));
    }

    @Test
    public void backAsksBeforeExitingAndYesEndsTheApp() {
        Brokarage_MainActivity main = mainScreen();
        // Back shows an exit dialog holding a native ad container instead of finishing.
        main.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNotNull(dialog.findViewById(R.id.native_ad_container1));
        // No closes the dialog and keeps the screen open.
        dialog.findViewById(R.id.no).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(main.isFinishing());

        main.onBackPressed();
        SecurityManager before = System.getSecurityManager();
        // Yes calls System.exit. This manager turns the exit into an exception carrying the
        // status, so the test JVM keeps running. It allows every other permission, so the earlier
        // manager can be put back.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }

            @Override
            public void checkPermission(Permission permission) {
            }
        });
        try {
            ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
            fail("System.exit was not called");
        } catch (SecurityException expected) {
            assertEquals("exit 0", expected.getMessage());
        } finally {
            System.setSecurityManager(before);
        }
        // The screen was already finishing before the exit call was reached.
        assertTrue(main.isFinishing());
    }
}
