/*
 * Loads a native banner through the request path of NativeAdLoader and overrides render, so the
 * loaded banner is drawn with the 100 dp banner template instead of the full native one.
 */
package app.brokerage.calculator.core.ads;

import android.content.Context;
import android.view.View;

import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeBannerAd;
import com.facebook.ads.NativeBannerAdView;

import app.ads.NativeAdLoader;

import heli.appzone.calcualtor.brokeragecalculator.R;

/**
 * The main screen's banner: a native banner ad, rendered with the SDK's 100 dp template.
 */
public class BannerAdLoader extends NativeAdLoader {

    public void load(Context context, NativeAdLayout container) {
        request(context, container, new NativeBannerAd(context, context.getString(R.string.NATIVE_BANNER_FB_AD)));
    }

    @Override
    protected View render(Context context, NativeAdBase ad) {
        // The cast needs the NativeBannerAd that load passes; a plain NativeAd handed to request
        // would fail here.
        return NativeBannerAdView.render(context, (NativeBannerAd) ad, NativeBannerAdView.Type.HEIGHT_100);
    }
}
