/*
 * Calculates what it costs to start a monthly investment late. onCreateView binds the four inputs,
 * three result views, buttons and pie chart to fields and attaches the inner-class listeners.
 * Calculate parses the monthly amount, annual rate, period in years and delay in months. It then
 * computes the future value of start-of-month payments with and without the delay, and shows both
 * values and their difference. The two values also feed a two-slice pie through renderChart, Share
 * sends a text summary read from the views on screen, and Reset hides the results and clears the
 * inputs.
 */
package app.brokerage.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.ads.InterstitialLauncher;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import heli.appzone.calcualtor.brokeragecalculator.R;

import java.util.ArrayList;
import java.util.List;

public class SipDelayFragment extends Fragment {
    /**
     * Set to the hosting activity in onCreateView and read by the ad call, the toasts, the input
     * method lookup and the share text.
     */
    Context context;
    EditText expectedAmountInput;
    EditText expectedRateInput;
    EditText investmentPeriodInput;
    EditText delayInput;
    Button calculateButton;
    Button shareButton;
    Button resetButton;
    LinearLayout resultLayout;
    TextView endInvestmentValueText;
    TextView delayedAmountText;
    TextView costOfDelayText;
    PieChart chart;
    /**
     * Future value with the full payment schedule, and with the delayed schedule. Calculate sets
     * both before rounding them for display.
     */
    Double maturityValue;
    Double delayedMaturityValue;
    /**
     * Filled by Calculate just before renderChart. The same index links a slice to its label in
     * chartLabels.
     */
    int[] chartValues;
    String[] chartLabels;
    /**
     * These four per-run values are stored in month units: monthlyRate as a fraction per month,
     * totalMonths and delayMonths as counts of months. Each starts as the smallest positive
     * double, and Calculate overwrites it before use.
     */
    double delayMonths = Double.MIN_VALUE;

    double monthlyAmount = Double.MIN_VALUE;
    double totalMonths = Double.MIN_VALUE;
    double monthlyRate = Double.MIN_VALUE;

    // Palette colors, computed but not kept
    static {
        Color.rgb(84, 124, 101);
        Color.rgb(64, 64, 64);
        Color.rgb(153, 19, 0);
        Color.rgb(38, 40, 53);
        Color.rgb(215, 60, 55);
    }


    /**
     * Creates one slice per chartValues entry in array order and colors them from the list in
     * order. It must run after Calculate has set chartValues.
     */
    private void renderChart(){
        // chart rendering
        List<PieEntry> entries = new ArrayList<PieEntry>();

        for (int i = 0; i < chartValues.length; i++) {
            entries.add(new PieEntry(chartValues[i], i));
        }

        PieDataSet dataset = new PieDataSet(entries, "");

        dataset.setSliceSpace(1.0f);
        dataset.setValueTextSize(12.0f);
        dataset.setSelectionShift(5f);

        // Only the first two colors, the primary color and gray, are used for the two slices
        // Calculate produces.
        ArrayList<Integer> colors = new ArrayList<Integer>();

        colors.add(getResources().getColor(R.color.colorPrimary));
        colors.add(Color.GRAY);
        colors.add(Color.RED);
        colors.add(Color.YELLOW);
        colors.add(Color.GREEN);
        colors.add(Color.CYAN);
        colors.add(Color.WHITE);

        dataset.setColors(colors);

        Legend legend = chart.getLegend();
        legend.setForm(Legend.LegendForm.CIRCLE);

        legend.setXEntrySpace(7.0f);
        legend.setYEntrySpace(5f);

        PieData data = new PieData(dataset);
        data.setValueTextSize(9f);
        data.setValueTextColor(Color.WHITE);

        // Replaces any earlier pie, so a recalculation does not add slices.
        chart.setData(data);
    }


    //***********************//

    //    Interstitial Ad Code


    //***********************//
    public void showInterstitialAd() {
        // A new launcher is created on each call, with all callbacks empty. The fragment never
        // reacts to any ad event.
        InterstitialLauncher adLauncher = new InterstitialLauncher();
        adLauncher.showAd(context, new InterstitialLauncher.AdCallback() {
            @Override
            public void onAdsLoaded() {
            }

            @Override
            public void onLoadFailed() {
            }

            @Override
            public void onClicked() {
            }

            @Override
            public void onDismissed() {
            }

            @Override
            public void onImpression() {
            }

            @Override
            public void onError(int errorCode) {
            }
        });
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to the container; the fragment host adds the returned view.
        View view = inflater.inflate(R.layout.brokarage_activity_sip_delay, container, false);
        context = getActivity();

        expectedAmountInput = view.findViewById(R.id.etexpectedamount);
        expectedRateInput = view.findViewById(R.id.etexpectedrateofreturn);
        investmentPeriodInput = view.findViewById(R.id.etinvestmentperiod);
        delayInput = view.findViewById(R.id.etdelay);

        // result view references
        endInvestmentValueText = view.findViewById(R.id.tvInvestmentamount);
        delayedAmountText = view.findViewById(R.id.tvdelayedamount);
        costOfDelayText = view.findViewById(R.id.tvSipAmount);

        resultLayout = view.findViewById(R.id.llresult);

        // function & button
        calculateButton = view.findViewById(R.id.btncalculate);
        resetButton = view.findViewById(R.id.btnreset);
        shareButton = view.findViewById(R.id.btnshare);

        // chart
        chart = view.findViewById(R.id.chart1);


        // Reset becomes visible only after a Calculate tap.
        resetButton.setVisibility(View.GONE);


        // Keep the soft keyboard hidden
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(expectedAmountInput.getWindowToken(), 0);
        // The soft-input mode applies to the whole activity window, not only this fragment.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        calculateButton.setOnClickListener(new CalculateClickListener());
        shareButton.setOnClickListener(new ShareClickListener());
        resetButton.setOnClickListener(new ResetClickListener());



        return view;
    }

    /**
     * Handles each Calculate tap. It requests an ad, checks the four inputs for emptiness, parses
     * them into month units, computes both future values and their difference, then fills the
     * result views and redraws the pie.
     */
    class CalculateClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // The ad is requested before the checks, so an empty field still triggers the request.
            SipDelayFragment.this.showInterstitialAd();

            // This combined message does not return. The checks below stop at the first empty
            // field, in the order amount, rate, period, delay.
            if(expectedAmountInput.getText().toString().equals("") || expectedRateInput.getText().toString().equals("") || investmentPeriodInput.getText().toString().equals("")
                    || delayInput.getText().toString().equals("")){
                Toast.makeText(context.getApplicationContext(), "Please Fill All Details", Toast.LENGTH_LONG).show();
            }
            if(expectedAmountInput.getText().toString().matches("")){
                Toast.makeText(context, "Enter Amount", Toast.LENGTH_SHORT).show();
                return;
            }
            if(expectedRateInput.getText().toString().matches("")){
                Toast.makeText(context, "Enter Expected Annual return Percentage", Toast.LENGTH_SHORT).show();
                return;
            }
            if(investmentPeriodInput.getText().toString().matches("")){
                Toast.makeText(context, "Enter Investment Period", Toast.LENGTH_SHORT).show();
                return;
            }
            if(delayInput.getText().toString().matches("")){
                Toast.makeText(context, "Enter Month Delayed", Toast.LENGTH_SHORT).show();
                return;
            }


            chart.setVisibility(View.VISIBLE);
            resetButton.setVisibility(View.VISIBLE);
            shareButton.setVisibility(View.VISIBLE);
            // Keep the soft keyboard hidden
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(expectedAmountInput.getWindowToken(), 0);
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
            resultLayout.setVisibility(View.VISIBLE);
            // Non-numeric text stops the calculation with a message.
            try {
                monthlyAmount = Double.parseDouble(expectedAmountInput.getText().toString());
                // Converts an annual percentage to a monthly fraction: 12 becomes 12 / 1200 = 0.01.
                monthlyRate = (Double.parseDouble(expectedRateInput.getText().toString()))/1200;
                // The period is entered in years and the delay in months, so both are in months from
                // here on. A delay longer than the period counts as the whole period.
                totalMonths = (Double.parseDouble(investmentPeriodInput.getText().toString()))*12;
                delayMonths =  Math.min(Double.parseDouble(delayInput.getText().toString()), totalMonths);
            } catch (NumberFormatException e) {
                Toast.makeText(context, "Enter Valid Number", Toast.LENGTH_SHORT).show();
                return;
            }

            // Contributions are made at the start of each month. For example, 1000 a month at 12%
            // for 120 months gives 1000 × (1.01^120 − 1) / 0.01 × 1.01 ≈ 232339. At a rate of 0
            // it is the sum paid.
            maturityValue = monthlyRate == 0 ? monthlyAmount*totalMonths : ((monthlyAmount*((Math.pow((1+monthlyRate),(totalMonths)))-1))/monthlyRate)*(1+monthlyRate);

            // Same formula with delayMonths fewer payments: a 6-month delay on the example gives
            // about 213020. A delay equal to the period makes the exponent 0 and the value 0.
            delayedMaturityValue = monthlyRate == 0 ? monthlyAmount*(totalMonths-delayMonths) : ((monthlyAmount*((Math.pow((1+monthlyRate),(totalMonths-delayMonths)))-1))/monthlyRate)*(1+monthlyRate);

            double firstValue;
            // Rounded to two decimals: the 1000-a-month example gives 232339.08, which the %.0f
            // display shows as 232339.
            firstValue = (Math.round(maturityValue * 100))/(double)100;

            double costOfDelay;
            // The difference is taken from the unrounded values and then rounded. In the example,
            // about 232339.08 − 213020.49 ≈ 19318.59, which is shown as 19319.
            costOfDelay = (Math.round((maturityValue-delayedMaturityValue) * 100))/(double)100;

            double delayedValue;
            delayedValue = (Math.round(delayedMaturityValue * 100))/(double)100;


            endInvestmentValueText.setText(String.format("%.0f", firstValue));
            delayedAmountText.setText(String.format("%.0f",delayedValue));
            costOfDelayText.setText(String.format("%.0f",costOfDelay));
            // The (int) casts drop the decimals. The pie shows the full and delayed values as
            // shares of their sum, and a delay equal to the whole period gives a zero slice.
            chartValues = new int[]{(int) firstValue, (int) delayedValue};
            chartLabels = new String[]{"Maturity Value", " Return if Delayed"};

            chart.setRotationEnabled(true);

            // A new listener replaces the old one on every calculation. It looks up chartLabels by
            // the selected entry's x value, which must be 0 or 1 for the two labels.
            chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
                @Override
                public void onValueSelected(Entry entry, Highlight highlight) {
                    if (entry == null)
                        return;
                    Toast.makeText(context.getApplicationContext(), chartLabels[(int)entry.getX()] + " is " + String.format("%.0f",entry.getY()), Toast.LENGTH_LONG).show();
                }

                @Override
                public void onNothingSelected() {

                }
            });

            // Called last, after chartValues has been set above.
            renderChart();
        }
    }

    /**
     * Reads every field and result view at tap time, so the message reflects what is on screen,
     * including empty text after Reset. The subject is the app name, and the body ends with a
     * recommendation line built from the package name.
     */
    class ShareClickListener implements View.OnClickListener{

        @Override
        public void onClick(View view) {
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            String shareBody = "";
            String ShareSub = "";
            ShareSub += getString(R.string.app_name);
            sharingIntent.putExtra(Intent.EXTRA_SUBJECT, ShareSub);
            shareBody = shareBody + "Monthly Investment Amount :\t\t" + expectedAmountInput.getText().toString()
                    + "\nInvestment Period :\t\t" +investmentPeriodInput.getText().toString()
                    +"\nExpected Rate Of Return :\t\t" + expectedRateInput.getText().toString()
                    +"\nDelay(In Months) :\t\t"+delayInput.getText().toString()+"\nYour End Investment Value:\t\t"
                    +endInvestmentValueText.getText().toString()+"\nYour Amount After Delay :\t\t" + delayedAmountText.getText().toString() +
                    "\nCost of Delay :\t\t"+costOfDelayText.getText().toString()
                    +"\n\nLet me recommend you EMI Calculator application : \n https://play.google.com/store/apps/details?id="+context.getPackageName()+" \n\n";

            sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
            // createChooser shows the system picker with this title instead of going straight to a
            // default app.
            startActivity(Intent.createChooser(sharingIntent, "Sharing via"));
        }
    }
    /**
     * Hides the result area, chart and share button, and clears the four inputs. The stored
     * numeric fields keep their last values until the next Calculate replaces them.
     */
    class ResetClickListener implements View.OnClickListener{

        @Override
        public void onClick(View view) {
            shareButton.setVisibility(View.GONE);
            chart.setVisibility(View.GONE);
            resultLayout.setVisibility(View.GONE);

            expectedAmountInput.setText("");
            expectedRateInput.setText("");
            investmentPeriodInput.setText("");
            delayInput.setText("");
        }
    }

}
