/*
 * Works out what a monthly SIP grows to, from an amount, an annual return percentage and a period
 * in years or months. It then shows the total paid in, the maturity value and how many times over
 * the money grew, and draws both totals as a pie chart. onCreateView binds the views, fills the
 * two spinners and attaches the click listeners. The calculate listener checks and parses the
 * input, writes the result text views and fills values and labels, which buildChart then reads.
 * Share reads the current fields and result texts, reset clears the inputs and hides the results,
 * and the top-up fields are only shown, hidden or cleared.
 */
package app.brokerage.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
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

public class SipCalculatorFragment extends Fragment {

    /**
     * Input fields; only the first three feed the calculation, while the top-up and lump-sum
     * fields are read by nothing here except reset, which clears them.
     */
    EditText etsipamount, etperiod, etrateofreturn, ettopupamount, ettoppercentage, ettopcapamount, etlumpsuminvestamount;
    LinearLayout llResult;
    TextView tvamountmultipliedby;
    Context context;
    /**
     * Total paid in, principal times months; for example 1000 a month for 12 months gives 12000.
     */
    public double invedtamount;
    Double maturityValue;
    PieChart chart;

    TextView tvinvestmentamount, tvmaturityvalue, tvsiptopuptitle;
    Button btncalculate, btnreset, btnShare;
    ImageView ivmoreview, ivlessview;
    RadioGroup rgtopup;

    public static final int[] MY_COLORS = {Color.rgb(84, 124, 101), Color.rgb(64, 64, 64), Color.rgb(153, 19, 0), Color.rgb(38, 40, 53), Color.rgb(215, 60, 55)};

    String[] timemodes = {"Year", "Month"};
    /**
     * Period in months, derived from the period field and the time mode spinner on each
     * calculation.
     */
    Double months = Double.MIN_VALUE;

    /**
     * Items for the top-up frequency spinner; the selection is not read by the calculation.
     */
    String[] topupfrequency = {"Yearly", "HalfYearly"};
    Spinner sptimemode, sptopupfrequency;

    /**
     * monthlyRate is the annual percentage divided by 1200, so 12 becomes 0.01; principal is the
     * monthly SIP amount.
     */
    Double monthlyRate = Double.MIN_VALUE, principal = Double.MIN_VALUE;

    public SipCalculatorFragment() {

    }

    /**
     * Chart slice values, maturity value first and invested amount second, set by the calculate
     * listener just before buildChart reads them.
     */
    int[] values;
    /**
     * Slice names in the same order as values, read back when a slice is tapped.
     */
    String[] labels;

    /*Method for building Chart*/
    private void buildChart() {
        List<PieEntry> yVals = new ArrayList<>();
        for (int i = 0; i < values.length; i++)
            yVals.add(new PieEntry(values[i], i));

        PieDataSet dataSet = new PieDataSet(yVals, "");
        dataSet.setSliceSpace(1f);
        dataSet.setValueTextSize(12f);
        dataSet.setSelectionShift(5f);

        // Slices take these colors in order, so the two slices shown get the primary color and
        // gray.
        ArrayList<Integer> colors = new ArrayList<>();
        colors.add(getResources().getColor(R.color.colorPrimary));
        colors.add(Color.GRAY);
        colors.add(Color.RED);
        colors.add(Color.YELLOW);
        colors.add(Color.GREEN);
        colors.add(Color.CYAN);
        colors.add(Color.WHITE);
        dataSet.setColors(colors);

        Legend lg = chart.getLegend();
        lg.setForm(Legend.LegendForm.CIRCLE);
        lg.setXEntrySpace(7f);
        lg.setYEntrySpace(5f);
        PieData data = new PieData(dataSet);
        data.setValueTextSize(9f);
        data.setValueTextColor(Color.WHITE);
        chart.setData(data);

    }


    /**
     * Shows an interstitial ad through InterstitialLauncher with a callback whose handlers all do
     * nothing, so the result of the ad is ignored.
     */
    public void showAd() {
        InterstitialLauncher.AdCallback callback = new InterstitialLauncher.AdCallback() {
            @Override
            public void onAdsLoaded() {

            }

            @Override
            public void onError(int errorCode) {
            }


            @Override
            public void onLoadFailed() {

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
        };
        new InterstitialLauncher().showAd(context, callback);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);



    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to the container, because the fragment framework adds the
        // returned view itself.
        View rootView = inflater.inflate(R.layout.brokarage_activity_sip_cal, container, false);
        // The host activity, kept for toasts, the spinner adapters, the share text and the ad
        // launcher.
        context = getActivity();

        etsipamount = rootView.findViewById(R.id.etsipamount);
        etperiod = rootView.findViewById(R.id.etperiod);
        etrateofreturn = rootView.findViewById(R.id.etrateofreturn);

        ettopupamount = rootView.findViewById(R.id.ettopupamount);
        ettoppercentage = rootView.findViewById(R.id.ettopuppercentage);
        ettopcapamount = rootView.findViewById(R.id.ettopcapamount);

        etlumpsuminvestamount = rootView.findViewById(R.id.etlumpsuminvestamount);

        llResult = rootView.findViewById(R.id.llResult);
        tvamountmultipliedby = rootView.findViewById(R.id.tvamountmultipliedby);
        chart = rootView.findViewById(R.id.chart1);

        // Keeps the keyboard closed when the screen opens, both by hiding it now and by setting
        // the window's soft input mode.
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(etsipamount.getWindowToken(), 0);
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        tvinvestmentamount = rootView.findViewById(R.id.tvinvestmentamount);
        tvmaturityvalue = rootView.findViewById(R.id.tvmaturityvalue);
        tvsiptopuptitle = rootView.findViewById(R.id.tvsiptopuptitle);

        btncalculate = rootView.findViewById(R.id.btncalculate);
        Button btndetails = rootView.findViewById(R.id.btndetails);
        btnreset = rootView.findViewById(R.id.btnreset);
        btnShare = rootView.findViewById(R.id.btnShare);

        // Reset stays hidden until a calculation has passed validation.
        btnreset.setVisibility(View.GONE);

        sptimemode = rootView.findViewById(R.id.sptimemode);
        sptopupfrequency = rootView.findViewById(R.id.sptopupfrequency);

        // The time mode spinner offers Year at position 0 and Month at position 1, and the
        // calculation depends on that order.
        ArrayAdapter<String> timeModeAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, timemodes);
        timeModeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sptimemode.setAdapter(timeModeAdapter);

        ArrayAdapter<String> topupFrequencyAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, topupfrequency);
        topupFrequencyAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sptopupfrequency.setAdapter(topupFrequencyAdapter);


        rgtopup = rootView.findViewById(R.id.rgtopup);
        RadioButton rbtopupamount = rootView.findViewById(R.id.rbtopupamount);
        RadioButton rbtopupamount2 = rootView.findViewById(R.id.rbtopupamount);

        ivmoreview = rootView.findViewById(R.id.ivmoreview);
        ivlessview = rootView.findViewById(R.id.ivlessview);

        // The top-up section starts collapsed; the title toggles it, and the two arrow icons open
        // or close it, with exactly one arrow visible at a time.
        tvsiptopuptitle.setOnClickListener(new ToggleDetailsClickListener());
        rgtopup.setVisibility(View.GONE);
        ivlessview.setVisibility(View.GONE);
        ivmoreview.setVisibility(View.VISIBLE);
        ivmoreview.setOnClickListener(new ShowDetailsClickListener());
        ivlessview.setOnClickListener(new HideDetailsClickListener());

        btncalculate.setOnClickListener(new CalculateClickListener());

        btnShare.setOnClickListener(new ShareClickListener());

        btnreset.setOnClickListener(new ResetClickListener());


        return rootView;

    }

    /**
     * Hides the share button, chart and results and empties all seven input fields; the reset
     * button itself stays visible, and values and labels keep their last contents.
     */
    class ResetClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            btnShare.setVisibility(View.GONE);
            chart.setVisibility(View.GONE);
            llResult.setVisibility(View.GONE);
            etsipamount.setText("");
            etperiod.setText("");
            etrateofreturn.setText("");
            ettopupamount.setText("");
            ettoppercentage.setText("");
            ettopcapamount.setText("");
            etlumpsuminvestamount.setText("");
        }
    }

    /**
     * Sends the current input text and the last result texts as plain text through the system
     * chooser, with the app name as the subject and a store link built from the package name.
     */
    class ShareClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
            sendIntent.putExtra(Intent.EXTRA_TEXT, "SIP Amount :" + "\t\t" + etsipamount.getText().toString() + "\n" +
                    "Time Period :" + "\t\t" + etperiod.getText().toString() + "\n" +
                    "Rate Of Return :" + "\t\t" + etrateofreturn.getText().toString() + "\n" +
                    "Total Investment Amount :" + "\t\t" + tvinvestmentamount.getText().toString()
                    + "\n" + "Maturity Value :" + "\t\t" + tvmaturityvalue.getText().toString()
                    + "\n" + "Return Amount :" + "\t\t" + tvamountmultipliedby.getText().toString() + "\n" +
                    "\n" + "Let me recommend you this application " + "\n" + " https://play.google.com/store/apps/details?id=" + context.getPackageName() + " " + "\n\n");
            startActivity(Intent.createChooser(sendIntent, "Sharing via"));
        }
    }

    /**
     * Validates the three required fields, parses them, computes the invested and maturity
     * amounts, writes the results and rebuilds the chart.
     */
    class CalculateClickListener implements View.OnClickListener {
        @SuppressLint("SetTextI18n")
        @Override
        public void onClick(View view) {

            // The ad is requested on every tap, before validation, so it also runs when the input
            // is rejected.
            showAd();

            // This combined message does not return; the checks below still run and stop at the
            // first empty field, so an empty field brings up two toasts.
            if (etsipamount.getText().toString().equals("") || etrateofreturn.getText().toString().equals("") || etperiod.getText().toString().equals("")) {
                Toast.makeText(context.getApplicationContext(), "Please Fill All Details", Toast.LENGTH_LONG).show();
            }

            if (etsipamount.getText().toString().matches("")) {
                Toast.makeText(context, "Enter Amount", Toast.LENGTH_SHORT).show();
                return;
            } else if (etrateofreturn.getText().toString().matches("")) {
                Toast.makeText(context, "Enter Expected Annual return Percentage", Toast.LENGTH_SHORT).show();
                return;
            } else if (etperiod.getText().toString().matches("")) {
                Toast.makeText(context, "Enter Investment Period", Toast.LENGTH_SHORT).show();
                return;
            } else {
                // From here the share and reset buttons, the chart and the result area are shown.
                btnShare.setVisibility(View.VISIBLE);
                btnreset.setVisibility(View.VISIBLE);
                chart.setVisibility(View.VISIBLE);

                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(etsipamount.getWindowToken(), 0);
                getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

                llResult.setVisibility(View.VISIBLE);

                // Text that is not a number, such as a lone ".", stops the calculation with a
                // message.
                try {
                    principal = Double.parseDouble(etsipamount.getText().toString());
                    monthlyRate = (Double.parseDouble(etrateofreturn.getText().toString())) / (12 * 100);
                    // The period is in years, turned into months, or in months as the time mode
                    // says. For example, 1.5 years becomes 18.
                    months = (Double.parseDouble(etperiod.getText().toString())) * (sptimemode.getSelectedItemPosition() == 1 ? 1 : 12);
                } catch (NumberFormatException e) {
                    Toast.makeText(context, "Enter Valid Number", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Calculated only after all three numbers have parsed.
                invedtamount = principal * months;
                // Future value of a monthly SIP paid at the start of each month: P * ((1+i)^n - 1)
                // / i * (1+i). For example, 1000 a month at 12% for 1 year gives i = 0.01 and n =
                // 12, so 1000 * 12.6825 * 1.01 ≈ 12809.33. At a rate of 0 it is the sum paid.
                maturityValue = monthlyRate == 0 ? invedtamount : principal * (Math.pow(monthlyRate + 1, months) - 1) / monthlyRate * (monthlyRate + 1);

                // Maturity value rounded to two decimals, for example 12809.33.
                Double roundedMaturityValue = Double.valueOf((Math.round((maturityValue) * 100.0) / 100.0));
                // Multiplier is the rounded maturity value over the invested amount, rounded to
                // two decimals; 12809.33 / 12000 gives 1.07 Times.
                tvamountmultipliedby.setText(String.valueOf(Math.round(roundedMaturityValue / (Math.round(invedtamount * 100.0) / 100.0) * 100.0) / 100.0) + "\t" + "Times");
                // "%.0f" rounds to a whole number in the default locale, so 12809.33 shows as
                // 12809.
                tvmaturityvalue.setText(String.format("%.0f", roundedMaturityValue));
                tvinvestmentamount.setText(String.format("%.0f", invedtamount));

                // Both amounts are cut to int for the chart, dropping the fraction: 12809 and
                // 12000.
                values = new int[]{(int) roundedMaturityValue.doubleValue(), (int) invedtamount};
                labels = new String[]{"Maturity Value", "Invested Amount"};

                // Tapping a slice shows a toast with the label found at the entry's x position and
                // the slice value as a whole number.
                chart.setRotationEnabled(true);
                chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
                    @Override
                    public void onValueSelected(Entry e, Highlight h) {
                        if (e != null) {
                            String label = labels[(int) e.getX()];
                            String value = String.format("%.0f",e.getY());
                            Toast.makeText(context, label+" is " +value, Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onNothingSelected() {

                    }
                });
                // Runs last, because it reads the values that were just set.
                buildChart();
            }
        }
    }

    /**
     * Collapses the top-up section and shows the expand arrow again.
     */
    class HideDetailsClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            rgtopup.setVisibility(View.GONE);
            ivlessview.setVisibility(View.GONE);
            ivmoreview.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Expands the top-up section and swaps the expand arrow for the collapse arrow.
     */
    class ShowDetailsClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            rgtopup.setVisibility(View.VISIBLE);
            ivlessview.setVisibility(View.VISIBLE);
            ivmoreview.setVisibility(View.GONE);
        }
    }

    /**
     * Uses the radio group's current visibility as the state, so it always agrees with the arrow
     * listeners whichever control was used last.
     */
    class ToggleDetailsClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            if (rgtopup.getVisibility() == View.GONE) {
                rgtopup.setVisibility(View.VISIBLE);
                ivlessview.setVisibility(View.VISIBLE);
                ivmoreview.setVisibility(View.GONE);
            } else {
                rgtopup.setVisibility(View.GONE);
                ivlessview.setVisibility(View.GONE);
                ivmoreview.setVisibility(View.VISIBLE);
            }
        }

    }
}
