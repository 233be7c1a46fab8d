/*
 * Runs the app's main screen: a drawer, a toolbar whose title follows the selected tab, a bottom
 * navigation bar and a ViewPager with five calculator pages, plus a banner ad loaded at creation.
 * A tap on the bottom bar moves the pager through onMenuItemSelect, and the pager's page listener
 * moves the bar back after a swipe, but only when their indices differ. The pager gets its adapter
 * only once the bar reports its menu, so the page count equals the menu item count. Drawer items
 * open other screens through an interstitial launcher or external intents, and back shows an exit
 * dialog with its own ad.
 */
package heli.appzone.calcualtor.brokeragecalculator.Activity;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.facebook.ads.NativeAdLayout;
import com.google.android.material.navigation.NavigationView;

import app.brokerage.calculator.core.ads.BannerAdLoader;
import app.brokerage.calculator.core.ads.ExitAdLoader;
import app.ads.InterstitialLauncher;
import app.log.AppLog;

import app.brokerage.fragment.BrokerageFragment;
import app.brokerage.fragment.DetailsFragment;
import app.brokerage.ui.LumpSumFragment;
import app.brokerage.ui.SipCalculatorFragment;
import app.brokerage.ui.SipDelayFragment;

import heli.appzone.calcualtor.brokeragecalculator.R;

import it.sephiroth.android.library.bottomnavigation.BottomNavigation;

/**
 * Both bottom bar selections and drawer item taps are delivered to this activity through the two
 * listener interfaces.
 */
public class Brokarage_MainActivity extends Brokarage_BaseActivity implements BottomNavigation.OnMenuItemSelectionListener,
        NavigationView.OnNavigationItemSelectedListener {

    private NavigationView navigationView;
    public DrawerLayout drawerLayout;
    private Toolbar toolbar;
    private TextView toolbarTitle;
    private ImageButton menuButton;
    private BannerAdLoader bannerAdLoader;
    /**
     * Each back press creates a new loader and stores it here, replacing the one before.
     */
    private ExitAdLoader exitAdLoader;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.brokarage_drawer_layout);

        // Load banner ad
        NativeAdLayout bannerAdContainer = findViewById(R.id.banner_container);
        // The banner loader gets the application context, not the activity.
        bannerAdLoader = new BannerAdLoader();
        bannerAdLoader.load(getApplicationContext(), bannerAdContainer);

        BottomNavigation.DEBUG = false;
        final ViewGroup coordinatorLayout = findViewById(R.id.CoordinatorLayout01);
        navigationView = findViewById(R.id.nav_view);
        drawerLayout = findViewById(R.id.drawer_layout);
        toolbar = findViewById(R.id.toolbar);
        toolbarTitle = findViewById(R.id.txt_toolbar_title);
        setSupportActionBar(toolbar);
        menuButton = findViewById(R.id.btn_menu);
        getSupportActionBar().setTitle("");
        toolbarTitle.setText("Equity Calculator");

        // Insets and translucency flags come from base-class helpers and are read once, before any
        // layout params are changed.
        final int bottomInset = getBottomInset();
        final boolean translucentNavigation = hasTranslucentNavigationBar();
        final boolean translucentStatus = hasTranslucentStatusBar();

        AppLog.log(Log.VERBOSE, "translucentStatus: %b", translucentNavigation);

        if (translucentNavigation) {
            ViewGroup.MarginLayoutParams coordinatorParams = ((ViewGroup.MarginLayoutParams) coordinatorLayout.getLayoutParams());
            coordinatorParams.topMargin = -bottomInset;
            coordinatorParams.topMargin = bottomInset;
        }

        if (translucentStatus) {
            final ViewGroup viewPager = getViewPager();
            // The pager lookup can return null, so the margin change is guarded.
            if (viewPager != null) {
                ViewGroup.MarginLayoutParams pagerParams = ((ViewGroup.MarginLayoutParams) viewPager.getLayoutParams());
                pagerParams.bottomMargin = -getTopInset();
            }
        }

        menuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawerLayout.openDrawer(Gravity.START);
            }
        });

        navigationView.setNavigationItemSelectedListener(this);

        // Bottom bar selection must be set before the pager is wired, so a fresh start lands on
        // tab 0.
        initBottomNavigation(savedInstanceState);

        setupViewPager(savedInstanceState);
    }

    /**
     * Sets the default tab only on a fresh start; after recreation the bar keeps its restored
     * selection.
     */
    public void initBottomNavigation(final Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            getBottomNavigation().setDefaultSelectedIndex(0);
        }
    }

    @Override
    public void onMenuItemSelect(final int itemId, final int position, final boolean fromUser) {
        if (position == 0) {
            getSupportActionBar().show();
            toolbarTitle.setText("Equity Calculator");
        } else if (position == 1) {
            getSupportActionBar().show();
            toolbarTitle.setText("SIP Calculate");
        } else if (position == 2) {
            getSupportActionBar().show();
            toolbarTitle.setText("SIP Delay");
        } else if (position == 3) {
            getSupportActionBar().show();
            toolbarTitle.setText("Lumpsum Calculate");
        } else if (position == 4) {
            getSupportActionBar().show();
            toolbarTitle.setText("Details");
        }
        getViewPager().setCurrentItem(position);
    }

    @Override
    public void onMenuItemReselect(final int itemId, final int position, final boolean fromUser) {
        if (fromUser) {
            getBottomNavigation().getBadgeProvider().remove(itemId);
        }
    }

    /**
     * Nothing is wired until the bar fires its menu-changed callback, because the item count is
     * only known then. If there is no pager, the bar still works but changes no pages.
     */
    public void setupViewPager(final Bundle savedInstanceState) {
        final ViewPager viewPager = getViewPager();
        if (viewPager != null) {
            getBottomNavigation().setMenuChangedListener(new BottomNavigation.OnMenuChangedListener() {
                @Override
                public void onMenuChanged(final BottomNavigation v) {
                    // A limit of 5 pages on each side keeps all five pages alive while the user
                    // switches tabs.
                    viewPager.setOffscreenPageLimit(5);
                    // With more than five menu items, every extra position falls through to
                    // DetailsFragment.
                    viewPager.setAdapter(new FragmentAdapter(Brokarage_MainActivity.this, v.getMenuItemCount()));
                    viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                        @Override
                        public void onPageScrollStateChanged(int position) { }

                        @Override
                        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }

                        @Override
                        public void onPageSelected(int position) {
                            // Selecting only on a mismatch keeps a tap-driven page change from
                            // selecting the same tab again.
                            if (getBottomNavigation().getSelectedIndex() != position) {
                                getBottomNavigation().setSelectedIndex(position, false);
                            }
                        }
                    });
                }
            });
        }
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        menuItem.setChecked(true);
        Intent i;
        switch (menuItem.getItemId()) {
            case R.id.nav_demat:
                Intent intent = new Intent(this, Brokarage_LinkInTimeActivity.class);
                // All three in-app screens get the same extra key and value.
                intent.putExtra("Demat Account", 4);
                launchActivityWithAd(intent);
                break;
            case R.id.nav_alankit:
                Intent intent1 = new Intent(this, Brokarage_AlankitIpoActivity.class);
                intent1.putExtra("Demat Account", 4);
                launchActivityWithAd(intent1);
                break;
            case R.id.nav_kfin:
                Intent intent2 = new Intent(this, Brokarage_KfinTechActivity.class);
                intent2.putExtra("Demat Account", 4);
                launchActivityWithAd(intent2);
                break;
            case R.id.nav_disclaimer:
                i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://sites.google.com/view/sample-studio/privacy-policy"));
                startActivity(i);
                break;
            case R.id.nav_rate:
                try
                {
                    i = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
                    startActivity(i);
                }
                catch (ActivityNotFoundException e)
                {
                    Toast.makeText(this, " Unable to find Calculator app", Toast.LENGTH_LONG ).show();
                }
                break;
            case R.id.nav_share:
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("text/plain");
                // The store link is built from this app's package name, so it follows the
                // installed application id.
                share.putExtra(Intent.EXTRA_TEXT, "Download Brokerage Calculator : " + "\n\n " + "http://play.google.com/store/apps/details?id="+getPackageName());
                Intent shareIntent = Intent.createChooser(share, "Share Via:");
                startActivity(shareIntent);
                break;
        }
        drawerLayout.closeDrawer(Gravity.START);
        return true;
    }

    /**
     * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT lets only the visible page reach the resumed state;
     * the others stop at started.
     */
    public static class FragmentAdapter extends FragmentPagerAdapter {
        private final int pageCount;

        public FragmentAdapter(AppCompatActivity activity, int pageCount) {
            super(activity.getSupportFragmentManager(), BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
            this.pageCount = pageCount;
        }

        @Override
        public int getCount() {
            return pageCount;
        }

        @Override
        public Fragment getItem(int position) {
            if (position == 0) {
                return new BrokerageFragment();
            } else if (position == 1) {
                return new SipCalculatorFragment();
            }else if (position == 2) {
                return new SipDelayFragment();
            } else if (position == 3) {
                return new LumpSumFragment();
            } else {
                return new DetailsFragment();
            }
        }
    }

    /**
     * Creates a new launcher on each call, and every callback is empty, so the ad's result does
     * not change anything in this activity. The launcher decides when the intent starts.
     */
    public void launchActivityWithAd(Intent intent) {
        InterstitialLauncher launcher = new InterstitialLauncher();
        launcher.startActivityWithAd(
                this, intent, new InterstitialLauncher.AdCallback() {
                    @Override public void onAdsLoaded() {}
                    @Override public void onLoadFailed() {}
                    @Override public void onImpression() {}
                    @Override public void onClicked() {}
                    @Override public void onDismissed() {}
                    @Override public void onError(int errorCode) {}
                });
    }

    @Override
    public void onBackPressed() {
        Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.brokarage_exit_dialog);
        // Because the dialog can be cancelled, back or a tap outside dismisses it just as "no"
        // does.
        dialog.setCancelable(true);

        NativeAdLayout exitAdContainer = dialog.findViewById(R.id.native_ad_container1);
        exitAdLoader = new ExitAdLoader();
        exitAdLoader.load(this, exitAdContainer);

        dialog.findViewById(R.id.yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // finishAffinity closes this task's activities, and System.exit then ends the
                // process, so no screen stays in the back stack.
                finishAffinity();
                System.exit(0);
            }
        });
        dialog.findViewById(R.id.no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }
}
