package heli.appzone.calcualtor.brokeragecalculator.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.CacheFlag;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdExtendedListener;

import heli.appzone.calcualtor.brokeragecalculator.R;

import java.util.EnumSet;

/**
 * Shows the splash for 2000 ms, then opens the main screen and finishes, so back from the main
 * screen does not return here.
 */
public class Brokarage_SplashActivity extends AppCompatActivity {

    public static String logTag = "msg";
    /**
     * Static, so the ad is reachable after this activity has finished. Every call to
     * loadInterstitialAd destroys it and replaces it.
     */
    public static InterstitialAd interstitialAd;
    private final Handler handler = new Handler();
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.brokarage_activity_splash);
        // Sets the full-screen flag after setContentView, so the splash layout is drawn without
        // the status bar.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Navigation depends only on this timer. Whether the ad has loaded, failed or is still
        // pending has no effect on when the main screen opens. Destroying the splash, as back does,
        // cancels it.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                Intent intent = new Intent(Brokarage_SplashActivity.this, Brokarage_MainActivity.class);
                startActivity(intent);
                finish();


            }
        }, 2000);
        // Ad loading starts after the timer is posted, so the 2000 ms wait does not include the
        // time taken to create the ad.
        loadInterstitialAd();

    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    public void loadInterstitialAd() {
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        interstitialAd = new InterstitialAd(this, getString(R.string.INTRESTITIAL_FB_AD));
        // Load a new interstitial ad with its configuration.
        interstitialAd.loadAd(interstitialAd
                .buildLoadAdConfig()
                .withAdListener(
                        new InterstitialAdExtendedListener() {
                            // None of the listener callbacks changes the splash flow.
                            @Override
                            public void onError(Ad ad, AdError adError) {
                                // Interstitial ad failed to load
                            }

                            @Override
                            public void onAdLoaded(Ad ad) {
                                // Interstitial ad is loaded and ready to be displayed
                            }

                            @Override
                            public void onAdClicked(Ad ad) {
                                // Ad clicked callback
                            }

                            @Override
                            public void onLoggingImpression(Ad ad) {
                                // Ad impression logged callback
                            }

                            @Override
                            public void onInterstitialDisplayed(Ad ad) {
                                // Interstitial displayed callback
                            }

                            @Override
                            public void onInterstitialDismissed(Ad ad) {
                                // Interstitial dismissed callback

                            }

                            @Override
                            public void onRewardedAdCompleted() {

                            }

                            @Override
                            public void onRewardedAdServerSucceeded() {

                            }

                            @Override
                            public void onRewardedAdServerFailed() {

                            }
                            @Override
                            public void onInterstitialActivityDestroyed() {
                            }
                        })
                .withCacheFlags(EnumSet.of(CacheFlag.VIDEO))
                .build());
    }
}
