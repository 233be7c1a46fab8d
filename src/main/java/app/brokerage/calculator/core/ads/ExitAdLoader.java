package app.brokerage.calculator.core.ads;

import android.content.Context;

import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;

import app.ads.NativeAdLoader;

import heli.appzone.calcualtor.brokeragecalculator.R;

/**
 * The exit dialog's native ad, loaded and rendered as on the IPO screens.
 */
public class ExitAdLoader extends NativeAdLoader {

    public void load(Context context, NativeAdLayout container) {
        request(context, container, new NativeAd(context, context.getString(R.string.EXIT_NATIVE_FB_AD)));
    }
}
