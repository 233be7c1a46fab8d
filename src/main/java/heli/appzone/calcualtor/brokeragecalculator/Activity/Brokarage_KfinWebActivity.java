/*
 * Loads a page into a WebView and titles the toolbar from the launching intent. A non-null
 * "Details" extra selects a fixed title and a fixed status page. Without that extra, the "Name"
 * extra is used as the title and the "URL" extra as the address. The tech IPO activity starts this
 * screen with "Details" filled in.
 */
package heli.appzone.calcualtor.brokeragecalculator.Activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import heli.appzone.calcualtor.brokeragecalculator.R;

public class Brokarage_KfinWebActivity extends AppCompatActivity {

    private WebView webView;
    private Toolbar toolbar;

    private TextView titleView;
    private ImageButton menuButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflates the same web layout used by the other web activities, so the ids toolbar_web,
        // txt_toolbar_title, btn_menu and webv must exist in it.
        setContentView(R.layout.brokarage_activity_web);

        // Initialize Views
        toolbar = findViewById(R.id.toolbar_web);
        titleView = findViewById(R.id.txt_toolbar_title);
        menuButton = findViewById(R.id.btn_menu);

        // Setup Toolbar
        setSupportActionBar(toolbar);

        // Title depends on whether the details extra was passed
        String check = getIntent().getStringExtra("Details");
        // Any value, even an empty string, counts as present; only null falls through to the
        // extras. Both branches hide the menu button and blank the action bar title.
        if (check != null) {
            getSupportActionBar().setTitle("");
            menuButton.setVisibility(View.GONE);
            titleView.setText("KFIN TECH IPO Status");
        } else {
            getSupportActionBar().setTitle("");
            menuButton.setVisibility(View.GONE);
            titleView.setText(getIntent().getStringExtra("Name"));
        }
        // Enables the up arrow; a tap reaches onOptionsItemSelected, which finishes the activity.
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Setup WebView
        webView = findViewById(R.id.webv);
        webView.getSettings().setJavaScriptEnabled(true);
        // With a default WebViewClient, links the page follows load in this same WebView instead
        // of opening an external browser.
        webView.setWebViewClient(new WebViewClient());

        // Load URL or Default Page
        if (getIntent().getStringExtra("Details") != null) {
            webView.loadUrl("https://corpreg.karvy.com/ipostatus/");

        } else {
            webView.loadUrl(getIntent().getStringExtra("URL"));
        }
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

}
