/*
 * Drives the calculator pages hosted by the main screen through Robolectric. The tests type into
 * fields, tap buttons and the pie chart, then read back result text, toasts, dialogs and started
 * intents. Each test reaches its page through the Screens helpers mainScreen and page. The
 * interstitial they touch is the static field on the splash activity, which a calculation may
 * replace. Expected figures are the exact strings the pages print, so a change in rounding or
 * formatting breaks them as surely as a change in the maths.
 */
package app.brokerage;

import static heli.appzone.calcualtor.brokeragecalculator.Screens.loadedAd;
import static heli.appzone.calcualtor.brokeragecalculator.Screens.mainScreen;
import static heli.appzone.calcualtor.brokeragecalculator.Screens.page;
import static heli.appzone.calcualtor.brokeragecalculator.Screens.shown;
import static heli.appzone.calcualtor.brokeragecalculator.Screens.tap;
import static heli.appzone.calcualtor.brokeragecalculator.Screens.text;
import static heli.appzone.calcualtor.brokeragecalculator.Screens.type;
import static heli.appzone.calcualtor.brokeragecalculator.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.facebook.ads.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.brokerage.fragment.BrokerageFragment;
import app.brokerage.fragment.DetailsFragment;
import app.brokerage.ui.LumpSumFragment;
import app.brokerage.ui.SipCalculatorFragment;
import app.brokerage.ui.SipDelayFragment;
import heli.appzone.calcualtor.brokeragecalculator.Activity.Brokarage_SplashActivity;
import heli.appzone.calcualtor.brokeragecalculator.R;
import heli.appzone.calcualtor.brokeragecalculator.Screens.LoadedAd;

@RunWith(RobolectricTestRunner.class)
public class CalculatorPagesTest {

    /**
     * Result ids of the equity page. The results method reads them in this order, so every
     * bracketed list the tests compare must follow it too.
     */
    private static final int[] EQUITY_RESULTS = {R.id.txt_turnover1, R.id.txt_brokerage1, R.id.txt_stt1,
            R.id.txt_exchange1, R.id.txt_cleaning1, R.id.txt_gst1, R.id.txt_sebi1};

    /**
     * Only fills buy, sell and quantity with no button tap, because the equity page recomputes
     * from its inputs as they change.
     */
    private static void equity(View page, String buy, String sell, String quantity) {
        type(page, R.id.edt_buy, buy);
        type(page, R.id.edt_sell, sell);
        type(page, R.id.edt_quantity, quantity);
    }

    private static void choose(View page, int spinner, int position) {
        ((Spinner) page.findViewById(spinner)).setSelection(position);
        // Gives the spinner's selection callback, which the platform may deliver after
        // setSelection returns, time to run so the next read sees recomputed values.
        waitFor(100);
    }

    private static String[] results(View page) {
        String[] texts = new String[EQUITY_RESULTS.length];
        for (int i = 0; i < texts.length; i++) {
            texts[i] = text(page, EQUITY_RESULTS[i]);
        }
        return texts;
    }

    /** Taps the pie chart at a point given as a share of its half width and half height from its centre. */
    private static void tapChart(View page, float dx, float dy) {
        View chart = page.findViewById(R.id.chart1);
        // Turns the share into pixels: dx 0 is the centre, 1 the right edge and -1 the left. For a
        // 400 px wide chart, dx 0.3 gives x = 200 × 1.3 = 260.
        float x = chart.getWidth() / 2f * (1 + dx);
        float y = chart.getHeight() / 2f * (1 + dy);
        long now = SystemClock.uptimeMillis();
        // Down and up at the same point with no time between them read as a single tap rather than
        // a move.
        chart.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        chart.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
    }

    private static String sharedText() {
        // The share button starts a chooser, and the text sits in the intent the chooser wraps.
        // Each call consumes one started intent, and a null comes back if none was started.
        Intent chooser = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
    }

    @Test
    public void equityPageRecomputesOnEveryInput() {
        View page = page(mainScreen(), BrokerageFragment.class);
        equity(page, "100", "110", "50");
        // Turnover 10500.00 is (100 + 110) × 50. The charges print with differing numbers of
        // decimals, as the list shows.
        assertEquals("[10500.00, 1.05, 1, 0.34, 0.00, 0.25, 0.01]", java.util.Arrays.toString(results(page)));
        // 496.83 is the gross gain (110 − 100) × 50 = 500 less 3.17.
        assertEquals("Net Profit:   496.83", text(page, R.id.txt_net_profit));

        // A lone dot in sell parses as no number, and every result falls back to an unformatted 0
        // rather than 0.00.
        type(page, R.id.edt_sell, ".");
        assertEquals("[0, 0, 0, 0, 0, 0, 0]", java.util.Arrays.toString(results(page)));
        assertEquals("Net Profit:   0", text(page, R.id.txt_net_profit));
    }

    @Test
    public void equityRatesFollowTradeTypeAndExchange() {
        View page = page(mainScreen(), BrokerageFragment.class);
        equity(page, "100", "110", "50");
        // Expected stt and exchange text for trade types 0 to 3 on the exchange selected at start,
        // with the inputs above fixed. Type 2 pays no stt, and type 3 a far larger exchange
        // charge.
        String[][] sttAndExchange = {{"1", "0.34"}, {"10", "0.34"}, {"0", "0.20"}, {"2", "5.25"}};
        for (int type = 0; type < 4; type++) {
            choose(page, R.id.spinner_trade_type, type);
            assertEquals(sttAndExchange[type][0], text(page, R.id.txt_stt1));
            assertEquals(sttAndExchange[type][1], text(page, R.id.txt_exchange1));
        }
        ((RadioGroup) page.findViewById(R.id.radio_group)).check(R.id.radio_bse);
        assertEquals("0.00", text(page, R.id.txt_exchange1));
        // Type 0 on BSE gives 0.31 where the starting exchange gave 0.34, so the exchange choice
        // changes the rate for each trade type.
        choose(page, R.id.spinner_trade_type, 0);
        assertEquals("0.31", text(page, R.id.txt_exchange1));
    }

    @Test
    public void equityBrokerageCapsAndFlatRatesAndStampCaps() {
        View page = page(mainScreen(), BrokerageFragment.class);
        // Turnover here is (5000 + 5000) × 100 = 1,000,000. That is large enough that brokerage
        // shows 40.00 and stamp 50.00, the capped figures the test name refers to.
        equity(page, "5000", "5000", "100");
        assertEquals("40.00", text(page, R.id.txt_brokerage1));
        assertEquals("50.00", text(page, R.id.txt_stamp1));
        choose(page, R.id.spinner_trade_type, 3);
        // Indexed by broker position under trade type 3: brokers 1 and 2 expect 40.00, broker 3
        // 20.00 and broker 4 30.00.
        String[] options = {"40.00", "40.00", "40.00", "20.00", "30.00"};
        for (int broker = 1; broker < 5; broker++) {
            choose(page, R.id.spinner_brokers, broker);
            assertEquals(options[broker], text(page, R.id.txt_brokerage1));
        }
        // Turnover rises to (50000 + 50000) × 1000 = 100,000,000, and with the state at position 8
        // the stamp charge reads 1000.00.
        equity(page, "50000", "50000", "1000");
        choose(page, R.id.spinner_states, 8);
        assertEquals("1000.00", text(page, R.id.txt_stamp1));
    }

    @Test
    public void sipCalculatorGivesMaturityChartShareAndSliceToast() {
        View page = page(mainScreen(), SipCalculatorFragment.class);
        // Kept so the check after calculating can show that the static interstitial was replaced.
        InterstitialAd requested = Brokarage_SplashActivity.interstitialAd;
        type(page, R.id.etsipamount, "1000");
        type(page, R.id.etrateofreturn, "12");
        type(page, R.id.etperiod, "1");
        tap(page, R.id.btncalculate);
        // Twelve monthly instalments of 1000 make 12000 invested.
        assertEquals("12000", text(page, R.id.tvinvestmentamount));
        assertEquals("12809", text(page, R.id.tvmaturityvalue));
        // 12809 / 12000 ≈ 1.067, printed to two places as 1.07, followed by a tab and Times.
        assertEquals("1.07\tTimes", text(page, R.id.tvamountmultipliedby));
        for (int id : new int[]{R.id.llResult, R.id.chart1, R.id.btnShare, R.id.btnreset}) {
            // Using the resource entry name as the message tells which of the four views stayed
            // hidden.
            assertTrue(page.getResources().getResourceEntryName(id), shown(page, id));
        }
        // The calculation also asked for the interstitial: none had loaded, so a new one is loading.
        assertNotSame(requested, Brokarage_SplashActivity.interstitialAd);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // Right of centre and nearly level with it, the tap lands on the maturity slice. Above
        // centre, it lands on the invested slice.
        tapChart(page, 0.3f, 0.01f);
        assertEquals("Maturity Value is 12809", ShadowToast.getTextOfLatestToast());
        tapChart(page, 0f, -0.3f);
        assertEquals("Invested Amount is 12000", ShadowToast.getTextOfLatestToast());

        tap(page, R.id.btnShare);
        // startsWith lets the shared text carry more after the result lines.
        String shared = sharedText();
        assertTrue(shared, shared.startsWith("SIP Amount :\t\t1000\nTime Period :\t\t1\nRate Of Return :\t\t12\n"
                + "Total Investment Amount :\t\t12000\nMaturity Value :\t\t12809\nReturn Amount :\t\t1.07\tTimes"));

        // Time mode position 1 with a period of 12 gives the same 12809 as a period of 1 in the
        // first mode, so that mode counts months.
        choose(page, R.id.sptimemode, 1);
        type(page, R.id.etperiod, "12");
        tap(page, R.id.btncalculate);
        assertEquals("12809", text(page, R.id.tvmaturityvalue));
    }

    @Test
    public void sipCalculatorValidatesTogglesTopUpAndResets() {
        View page = page(mainScreen(), SipCalculatorFragment.class);
        type(page, R.id.etsipamount, "1000");
        type(page, R.id.etperiod, "1");
        tap(page, R.id.btncalculate);
        // Amount and period are set but the rate is blank. A general toast shows, then one naming
        // the missing field, so showedToast checks for the first and the latest toast is the
        // field's.
        assertTrue(ShadowToast.showedToast("Please Fill All Details"));
        assertEquals("Enter Expected Annual return Percentage", ShadowToast.getTextOfLatestToast());
        assertFalse(shown(page, R.id.llResult));

        // Tapping the top-up title opens the top-up options and swaps the more icon for the less
        // icon. Those icons then close and reopen the options.
        tap(page, R.id.tvsiptopuptitle);
        assertTrue(shown(page, R.id.rgtopup) && shown(page, R.id.ivlessview) && !shown(page, R.id.ivmoreview));
        tap(page, R.id.ivlessview);
        assertFalse(shown(page, R.id.rgtopup) || shown(page, R.id.ivlessview));
        tap(page, R.id.ivmoreview);
        assertTrue(shown(page, R.id.rgtopup));

        // A lone dot passes the blank check but is no number.
        type(page, R.id.etrateofreturn, ".");
        tap(page, R.id.btncalculate);
        assertEquals("Enter Valid Number", ShadowToast.getTextOfLatestToast());

        // A ready interstitial is set up before the valid calculation, which then shows it over a
        // dialog.
        LoadedAd ad = loadedAd(page.getContext());
        type(page, R.id.etrateofreturn, "12");
        tap(page, R.id.btncalculate);
        assertTrue(ad.shown && ShadowDialog.getLatestDialog().isShowing());
        // Calling the stored listener plays the ad closing. The page then closes its dialog and
        // requests a new interstitial in place of this one.
        ad.listener.onInterstitialDismissed(ad);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNotSame(ad, Brokarage_SplashActivity.interstitialAd);
        // Reset empties the three inputs and hides the result, chart and share views again.
        tap(page, R.id.btnreset);
        for (int id : new int[]{R.id.etsipamount, R.id.etrateofreturn, R.id.etperiod}) {
            assertEquals("", text(page, id));
        }
        assertFalse(shown(page, R.id.llResult) || shown(page, R.id.chart1) || shown(page, R.id.btnShare));
    }

    @Test
    public void sipDelayGivesTheCostOfDelay() {
        View page = page(mainScreen(), SipDelayFragment.class);
        // Amount, rate and period are filled but the delay is not, so the toast names the delay.
        type(page, R.id.etexpectedamount, "1000");
        type(page, R.id.etexpectedrateofreturn, "12");
        type(page, R.id.etinvestmentperiod, "10");
        tap(page, R.id.btncalculate);
        assertEquals("Enter Month Delayed", ShadowToast.getTextOfLatestToast());
        assertFalse(shown(page, R.id.llresult));

        // A lone minus is no number and is refused like the lone dot on the other pages.
        type(page, R.id.etdelay, "-");
        tap(page, R.id.btncalculate);
        assertEquals("Enter Valid Number", ShadowToast.getTextOfLatestToast());

        type(page, R.id.etdelay, "6");
        tap(page, R.id.btncalculate);
        // End value 232339 without delay against 213020 with a 6 month delay. The cost shown is
        // 232339 − 213020 = 19319.
        assertEquals("232339", text(page, R.id.tvInvestmentamount));
        assertEquals("213020", text(page, R.id.tvdelayedamount));
        assertEquals("19319", text(page, R.id.tvSipAmount));
        tapChart(page, 0f, -0.3f);
        // The expected toast text keeps its leading space.
        assertEquals(" Return if Delayed is 213020", ShadowToast.getTextOfLatestToast());

        tap(page, R.id.btnshare);
        // Only the delay and end value lines are checked, wherever they fall in the shared text.
        assertTrue(sharedText().contains("\nDelay(In Months) :\t\t6\nYour End Investment Value:\t\t232339\n"));
        tap(page, R.id.btnreset);
        assertEquals("", text(page, R.id.etdelay));
        assertFalse(shown(page, R.id.llresult) || shown(page, R.id.chart1) || shown(page, R.id.btnshare));
    }

    @Test
    public void lumpSumGivesMaturityAndEarnings() {
        View page = page(mainScreen(), LumpSumFragment.class);
        // With every field empty, the amount is the first field reported.
        tap(page, R.id.btncalculate);
        assertEquals("Enter Amount", ShadowToast.getTextOfLatestToast());

        type(page, R.id.etsipamount, "10000");
        type(page, R.id.etrateofreturn, "12");
        type(page, R.id.etperiod, "5");
        tap(page, R.id.btncalculate);
        assertEquals("10000", text(page, R.id.tvinvestmentamount));
        // 10000 × 1.12^5 ≈ 17623.4, printed as 17623. The earnings below are 17623 − 10000 = 7623.
        assertEquals("17623", text(page, R.id.tvmaturityvalue));
        assertEquals("7623", text(page, R.id.tvamountmultipliedby));
        tapChart(page, 0.3f, 0.01f);
        assertEquals("Accumulated Wealth is 17623", ShadowToast.getTextOfLatestToast());

        choose(page, R.id.sptimemode, 1);
        type(page, R.id.etperiod, "60");
        tap(page, R.id.btncalculate);
        // In month mode, 60 months must give the same 17623 as 5 years.
        assertEquals("17623", text(page, R.id.tvmaturityvalue));
        type(page, R.id.etperiod, ".");
        tap(page, R.id.btncalculate);
        assertEquals("Enter Valid Number", ShadowToast.getTextOfLatestToast());

        // The lump sum page also has a top-up title, and tapping it shows the top-up group.
        tap(page, R.id.tvsiptopuptitle);
        assertTrue(shown(page, R.id.rgtopup));
        tap(page, R.id.btnShare);
        assertTrue(sharedText().contains("Principal Amount :\t\t10000\nAccumulated Wealth :\t\t17623\nEarning on Investment :\t\t7623"));
        tap(page, R.id.btnreset);
        assertEquals("", text(page, R.id.etsipamount));
        assertFalse(shown(page, R.id.llResult));
    }

    @Test
    public void detailsShowStyledTextWithAWorkingLink() {
        View page = page(mainScreen(), DetailsFragment.class);
        assertEquals("1. Intraday and Delivery Trading", text(page, R.id.txt_header_intraday));
        assertEquals("2. Options and Futures Trading", text(page, R.id.txt_header_futures));
        assertEquals("3. Different Taxes and Charges on Share Trading", text(page, R.id.txt_header_taxes));
        TextView taxes = page.findViewById(R.id.txt_content_taxes);
        // Only the start of the long intraday text is compared.
        assertTrue(text(page, R.id.txt_content_intraday).startsWith("A lot many beginners"));
        // No literal tag means the markup was rendered as styling, not shown as text.
        assertFalse(text(page, R.id.txt_content_futures).contains("<b>"));
        // The link must exist as a span inside the taxes text, not just as visible characters.
        URLSpan[] links = ((Spanned) taxes.getText()).getSpans(0, taxes.length(), URLSpan.class);
        assertEquals("https://tradebrains.in/different-charges-on-share-trading-explained-brokerage", links[0].getURL());
        // LinkMovementMethod is what lets a tap on the span open the link.
        assertTrue(taxes.getMovementMethod() instanceof LinkMovementMethod);
    }
}
