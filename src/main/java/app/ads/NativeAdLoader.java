/*
 * Asks the ad SDK for a native ad and, when the SDK reports it loaded, replaces the container's
 * children with a view rendered from that same ad object. Error, media, click and impression
 * callbacks do nothing, so a failed request leaves the container untouched. Subclasses reuse
 * request with their own ad object and override render to pick a template.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdView;

import heli.appzone.calcualtor.brokeragecalculator.R;

/**
 * Requests a native ad for a screen's container and, once it loads, renders it there with the ad
 * SDK's template. When the request fails the container stays empty.
 */
public class NativeAdLoader {

    public void loadNativeAd(Activity activity, NativeAdLayout container) {
        request(activity, container, new NativeAd(activity, activity.getString(R.string.NATIVE_FB_AD)));
    }

    protected void request(final Context context, final NativeAdLayout container, final NativeAdBase ad) {
        ad.loadAd(ad.buildLoadAdConfig().withAdListener(new NativeAdListener() {
            @Override
            public void onAdLoaded(Ad loaded) {
                // Clearing first stops a second successful load from leaving two ad views stacked
                // in the container.
                container.removeAllViews();
                container.addView(render(context, ad));
            }

            @Override
            public void onError(Ad failed, AdError adError) {
            }

            @Override
            public void onMediaDownloaded(Ad loaded) {
            }

            @Override
            public void onAdClicked(Ad clicked) {
            }

            @Override
            public void onLoggingImpression(Ad shown) {
            }
        }).build());
    }

    protected View render(Context context, NativeAdBase ad) {
        // The cast needs request to have been given a NativeAd, as loadNativeAd does.
        return NativeAdView.render(context, (NativeAd) ad);
    }
}
