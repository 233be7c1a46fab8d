/*
 * Shows the app's single shared interstitial ad, kept in a static field of the splash activity,
 * and reports what happens through AdCallback. Both entry points put up a cancellable spinner.
 * They then either attach a listener to the already loaded ad and show it, or report a load
 * failure at once. startActivityWithAd launches the given intent first, while showAd does no
 * navigation. After the ad is dismissed, or when it was not ready, the shared ad is destroyed and
 * replaced by a fresh one that starts loading, so a later call can find it ready.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdExtendedListener;
import com.kaopiz.kprogresshud.KProgressHUD;

import heli.appzone.calcualtor.brokeragecalculator.Activity.Brokarage_SplashActivity;
import heli.appzone.calcualtor.brokeragecalculator.R;

public class InterstitialLauncher {

    /**
     * Events passed back to the caller. onAdsLoaded arrives when the ad is displayed, since the
     * ad has already loaded when it gets the listener. onError carries the ad SDK's error code,
     * and onLoadFailed is not called with it.
     */
    public interface AdCallback {
        void onClicked();
        void onImpression();


        void onDismissed();

        void onLoadFailed();

        void onAdsLoaded();
        void onError(int errorCode);
    }

    /**
     * Spinner from the most recent call; it is replaced on every call and read later by that
     * call's ad listener to close it on dismissal or error.
     */
    public KProgressHUD progressHud;

    /**
     * The callback gets onLoadFailed right away when no ad can be shown; otherwise it receives
     * events from the listener as the ad runs.
     */
    public void startActivityWithAd(Activity activity, Intent intent, AdCallback callback) {
        // Built from the activity so it draws over it; it is cancellable, so the user may close it
        // before the ad finishes.
        progressHud = KProgressHUD.create(activity).
                setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Loading AD")
                .setCancellable(true)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f);

        progressHud.show();


        // The target screen is launched before the ad check, so navigation happens whatever the ad
        // state, including when the catch block reports a failure.
        activity.startActivity(intent);
        try {
            // If the static ad was never created, this throws NullPointerException, and the catch
            // block closes the spinner and reports onLoadFailed without starting a reload.
            if (Brokarage_SplashActivity.interstitialAd.isAdLoaded()) {
                // The already loaded ad gets this call's listener, then is shown
                Brokarage_SplashActivity.interstitialAd.
                        setAdListener(new InterstitialAdExtendedListener() {
                            @Override
                            public void onInterstitialActivityDestroyed() {

                            }

                            @Override
                            public void onInterstitialDismissed(Ad ad) {
                                if (progressHud != null) {
                                    progressHud.dismiss();
                                }
                                callback.onDismissed();
                                // The shown ad is destroyed and a new one for the same placement
                                // ID begins loading. The new instance has no listener until the
                                // next call sets one, so its load result reaches no callback.
                                if (Brokarage_SplashActivity.interstitialAd != null) {
                                    Brokarage_SplashActivity.interstitialAd.destroy();
                                }
                                // The replacement ad is created with this call's activity.
                                Brokarage_SplashActivity.interstitialAd = new InterstitialAd(activity, activity.getString(R.string.INTRESTITIAL_FB_AD));
                                Brokarage_SplashActivity.interstitialAd.loadAd();
                            }

                            @Override
                            public void onInterstitialDisplayed(Ad ad) {
                                callback.onAdsLoaded();

                            }

                            @Override
                            public void onAdLoaded(Ad ad) {
                                callback.onAdsLoaded();
                            }

                            @Override
                            public void onAdClicked(Ad ad) {
                                callback.onClicked();
                            }

                            @Override
                            public void onLoggingImpression(Ad ad) {
                                callback.onImpression();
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
                            public void onError(Ad ad, AdError adError) {
                                // On error the caller gets the SDK code and the spinner closes,
                                // but the ad is not replaced here, so the next call checks the
                                // same instance.
                                callback.onError(adError.getErrorCode());
                                if (progressHud != null) {
                                    progressHud.dismiss();
                                }

                            }
                        });

                // show is called only after the listener is attached, so no display or dismissal
                // event comes before the callback is wired.
                Brokarage_SplashActivity.interstitialAd.show();
            } else {
                // Not ready: the failure is reported at once, and the unready instance is replaced
                // by a fresh load so a later call may find an ad ready. Here the intent has
                // already been started.
                callback.onLoadFailed();
                if (progressHud != null) {
                    progressHud.dismiss();
                }
                if (Brokarage_SplashActivity.interstitialAd != null) {
                    Brokarage_SplashActivity.interstitialAd.destroy();
                }
                Brokarage_SplashActivity.interstitialAd = new InterstitialAd(activity, activity.getString(R.string.INTRESTITIAL_FB_AD));
                Brokarage_SplashActivity.interstitialAd.loadAd();

            }

        } catch (Exception e) {
            // Covers any exception from the check, listener setup or show; no reload is started on
            // this path.
            if (progressHud != null) {
                progressHud.dismiss();
            }
            callback.onLoadFailed();
        }
    }

    /**
     * Same flow as startActivityWithAd without launching anything, so the caller decides what to
     * do after onDismissed, onLoadFailed or onError.
     */
    public void showAd(Context context, AdCallback callback) {
        progressHud = KProgressHUD.create(context).
                setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Loading AD")
                .setCancellable(true)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f);

        progressHud.show();

        try {
            if (Brokarage_SplashActivity.interstitialAd.isAdLoaded()) {
                // The already loaded ad gets this call's listener, then is shown
                Brokarage_SplashActivity.interstitialAd.
                        setAdListener(new InterstitialAdExtendedListener() {
                            @Override
                            public void onInterstitialActivityDestroyed() {

                            }

                            @Override
                            public void onInterstitialDismissed(Ad ad) {
                                if (progressHud != null) {
                                    progressHud.dismiss();
                                }
                                callback.onDismissed();
                                if (Brokarage_SplashActivity.interstitialAd != null) {
                                    Brokarage_SplashActivity.interstitialAd.destroy();
                                }
                                // The replacement ad is created with the Context passed to this
                                // call.
                                Brokarage_SplashActivity.interstitialAd = new InterstitialAd(context, context.getString(R.string.INTRESTITIAL_FB_AD));
                                Brokarage_SplashActivity.interstitialAd.loadAd();
                            }

                            @Override
                            public void onInterstitialDisplayed(Ad ad) {
                                callback.onAdsLoaded();

                            }

                            @Override
                            public void onAdLoaded(Ad ad) {
                                callback.onAdsLoaded();
                            }

                            @Override
                            public void onAdClicked(Ad ad) {
                                callback.onClicked();
                            }

                            @Override
                            public void onLoggingImpression(Ad ad) {
                                callback.onImpression();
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
                            public void onError(Ad ad, AdError adError) {
                                callback.onError(adError.getErrorCode());
                                if (progressHud != null) {
                                    progressHud.dismiss();
                                }

                            }
                        });

                Brokarage_SplashActivity.interstitialAd.show();
            } else {
                callback.onLoadFailed();
                if (progressHud != null) {
                    progressHud.dismiss();
                }
                if (Brokarage_SplashActivity.interstitialAd != null) {
                    Brokarage_SplashActivity.interstitialAd.destroy();
                }
                Brokarage_SplashActivity.interstitialAd = new InterstitialAd(context, context.getString(R.string.INTRESTITIAL_FB_AD));
                Brokarage_SplashActivity.interstitialAd.loadAd();

            }

        } catch (Exception e) {
            if (progressHud != null) {
                progressHud.dismiss();
            }
            callback.onLoadFailed();
        }
    }
}
