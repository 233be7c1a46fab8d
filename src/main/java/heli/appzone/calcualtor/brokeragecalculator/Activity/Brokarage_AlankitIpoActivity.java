/*
 * Shows a screen with a native ad, a toolbar carrying a fixed title and an up arrow, and one
 * button that opens the paired web activity. onCreate inflates the layout, starts the native ad
 * load, installs the toolbar as the action bar, hides the menu button and wires the button.
 * launchWithAd passes the intent to an InterstitialLauncher. Its callback methods are all empty,
 * so this screen reacts to no ad event, and the launcher alone decides when the next screen
 * starts.
 */
package heli.appzone.calcualtor.brokeragecalculator.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.facebook.ads.NativeAdLayout;

import app.ads.InterstitialLauncher;
import app.ads.NativeAdLoader;

import heli.appzone.calcualtor.brokeragecalculator.R;

public class Brokarage_AlankitIpoActivity extends AppCompatActivity {
    private Toolbar toolbar;
    private TextView titleView;
    /**
     * Kept in a field so the loader stays reachable for as long as the activity exists; nothing
     * else in this class reads it.
     */
    private NativeAdLoader adHelper;
    /**
     * Makes a new launcher on every call. The empty callbacks ignore load, impression, click,
     * dismiss and error events alike.
     */
    public void launchWithAd(Intent intent) {
        InterstitialLauncher launcher = new InterstitialLauncher();

        launcher.startActivityWithAd(this, intent, new InterstitialLauncher.AdCallback() {
            @Override
            public void onAdsLoaded() {
            }

            @Override
            public void onImpression() {
            }

            @Override
            public void onClicked() {
            }

            @Override
            public void onDismissed() {
            }

            @Override
            public void onError(int code) {
            }

            @Override
            public void onLoadFailed() {
            }
        });
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before every findViewById below; without it those lookups return null and the
        // later calls throw.
        setContentView(R.layout.brokarage_activity_alankit_ipo);



        NativeAdLayout nativeAdContainer = findViewById(R.id.native_ad_container1);
        adHelper = new NativeAdLoader();
        // Fills the container from this layout. The lookup uses the id native_ad_container1, so
        // the layout must define a NativeAdLayout with that id.
        adHelper.loadNativeAd(this, nativeAdContainer);


        // Initialize Views
        toolbar = findViewById(R.id.toolbar_trade);
        titleView = findViewById(R.id.txt_toolbar_title);

        // getSupportActionBar below returns the bar backed by this toolbar only after this call.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // Hide menu button
        ImageButton menuButton = findViewById(R.id.btn_menu);
        menuButton.setVisibility(View.GONE);

        // Set title
        getSupportActionBar().setTitle("");
        titleView.setText("Alankit IPO status");
        Intent intent = getIntent();
        if (intent != null) {
            intent.getIntExtra("Alankit IPO status", 4);
        }

        // Open Account Button Click
        Button btnOpenAccount = findViewById(R.id.btn_open_account);
        btnOpenAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent webIntent = new Intent(Brokarage_AlankitIpoActivity.this, Brokarage_AlankitWebActivity.class);
                // The web activity checks only that "Details" is non-null. That alone makes it
                // show its fixed title and page instead of reading the "Name" and "URL" extras.
                webIntent.putExtra("Details", "CourseDetail");
                // Goes through the interstitial launcher instead of startActivity, so the ad flow
                // controls the move to the web screen.
                launchWithAd(webIntent);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow finishes this activity and returns to the previous screen. The call still
        // reaches super, and its result is returned.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
