/*
 * Runs a lump-sum growth calculator screen. onCreateView inflates the layout, binds the inputs,
 * result views, spinners and chart into fields, and attaches the click listeners declared as inner
 * classes. Calculate reads the amount, annual rate and period, compounds the amount once a year,
 * writes maturity value, earnings and principal to the result views, and fills a two-slice pie
 * chart through renderChart. Share builds a plain-text summary from the current text of the inputs
 * and result views, and Reset hides the results and clears the inputs. Three listeners open or
 * close the top-up options panel along with its more and less arrows.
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

public class LumpSumFragment extends Fragment {
    /**
     * Set from getActivity() in onCreateView and read by the ad call and by the calculate, share
     * and chart-selection code, so those paths assume the view has already been created.
     */
    Context context;

    EditText sipAmountInput;
    EditText rateOfReturnInput;
    EditText periodInput;
    EditText topupAmountInput;
    EditText topupPercentageInput;
    EditText topupCapInput;
    Button calculateButton;
    Button shareButton;
    Button resetButton;
    LinearLayout resultLayout;
    TextView investmentAmountText;
    TextView maturityValueText;
    TextView multipliedByText;
    TextView topupTitleText;
    ImageView moreImage;
    ImageView lessImage;
    RadioGroup topupRadioGroup;
    EditText lumpSumAmountInput;
    Spinner timeModeSpinner;
    Spinner topupFrequencySpinner;
    /**
     * Order matters here: Calculate treats spinner position 1 ("Month") as a period given in
     * months and any other position as years.
     */
    String[] timeModeOptions = {"Year", "Month"};
    /**
     * Backs the top-up frequency spinner; the spinner positions follow this array's order.
     */
    String[] frequencyOptions = {"Yearly", "HalfYearly"};

    /**
     * Each of these starts as Double.MIN_VALUE, the smallest positive double (about
     * 4.9e-324), not zero. Calculate overwrites them before they are shown.
     */
    double totalInvested = Double.MIN_VALUE;
    double accumulatedWealth = Double.MIN_VALUE;
    double principalAmount = Double.MIN_VALUE;
    Double periodYears = Double.MIN_VALUE;
    Double amount = Double.MIN_VALUE;
    Double rateOfReturn = Double.MIN_VALUE;
    /**
     * Holds the unrounded compound result. Earnings are computed from it, while accumulatedWealth
     * holds its two-decimal rounding.
     */
    double maturityAmount;
    double earnings = Double.MIN_VALUE;
    PieChart chart;
    /**
     * Both arrays are filled by Calculate before renderChart runs. renderChart and the chart
     * selection listener read them, and the same index links a slice to its label.
     */
    int[] chartValues;
    String[] chartLabels;

    // Palette colors, computed but not kept
    static {
        Color.rgb(84, 124, 101);
        Color.rgb(64, 64, 64);
        Color.rgb(153, 19, 0);
        Color.rgb(38, 40, 53);
        Color.rgb(215, 60, 55);
    }


    /**
     * Builds a pie from chartValues and hands it to the chart. It must run after Calculate has
     * filled chartValues, because the loop below reads the array's length.
     */
    private void renderChart(){
        // chart rendering
        List<PieEntry> entries = new ArrayList<PieEntry>();

        // Each value becomes one slice in array order, so slice i lines up with chartLabels[i].
        for (int i = 0; i < chartValues.length; i++) {
            entries.add(new PieEntry(chartValues[i], i));
        }

        PieDataSet dataset = new PieDataSet(entries, "");

        dataset.setSliceSpace(1.0f);
        dataset.setValueTextSize(12.0f);
        dataset.setSelectionShift(5f);

        // Colors go to slices in list order and repeat if there are more slices than colors. With
        // the two slices Calculate creates, only the primary color and gray are used.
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

        // A new PieData replaces any pie from an earlier Calculate, so repeated calculations do
        // not add extra slices.
        chart.setData(data);
    }


    //***********************//

    //    Interstitial Ad Code


    //***********************//
    public void showInterstitialAd() {
        // A new launcher is created on every call, and every callback is empty. Nothing in the
        // fragment waits for or reacts to any ad event.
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
        // Inflated with attachToRoot false; the fragment host adds the returned view to the
        // container.
        View view = inflater.inflate(R.layout.brokarage_activity_lump_sum, container, false);
        context = getActivity();

        sipAmountInput = view.findViewById(R.id.etsipamount);
        periodInput = view.findViewById(R.id.etperiod);
        rateOfReturnInput = view.findViewById(R.id.etrateofreturn);
        topupAmountInput = view.findViewById(R.id.ettopupamount);
        topupPercentageInput = view.findViewById(R.id.ettopuppercentage);
        topupCapInput = view.findViewById(R.id.ettopcapamount);
        lumpSumAmountInput = view.findViewById(R.id.etlumpsuminvestamount);

        resultLayout = view.findViewById(R.id.llResult);

        multipliedByText = view.findViewById(R.id.tvamountmultipliedby);
        chart = view.findViewById(R.id.chart1);
        // Keep the soft keyboard hidden
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(sipAmountInput.getWindowToken(), 0);
        // The soft-input mode is set on the activity's window, so it applies to everything that
        // activity shows, not only this fragment.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);


        investmentAmountText = view.findViewById(R.id.tvinvestmentamount);
        maturityValueText = view.findViewById(R.id.tvmaturityvalue);

        topupTitleText = view.findViewById(R.id.tvsiptopuptitle);

        calculateButton = view.findViewById(R.id.btncalculate);
        Button btnDetails = view.findViewById(R.id.btndetails);
        resetButton = view.findViewById(R.id.btnreset);
        shareButton = view.findViewById(R.id.btnShare);


        // Reset stays hidden until a calculation runs; Calculate makes it visible.
        resetButton.setVisibility(View.GONE);

        timeModeSpinner = view.findViewById(R.id.sptimemode);
        topupFrequencySpinner = view.findViewById(R.id.sptopupfrequency);

        // Both spinners use the platform's simple item layouts. From the time-mode spinner,
        // Calculate reads the selected position, not the label text.
        ArrayAdapter<String> timeOptionsAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, timeModeOptions);
        timeOptionsAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        timeModeSpinner.setAdapter(timeOptionsAdapter);

        ArrayAdapter<String> topupFrequencyAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, frequencyOptions);
        topupFrequencyAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        topupFrequencySpinner.setAdapter(topupFrequencyAdapter);

        topupRadioGroup = view.findViewById(R.id.rgtopup);
        RadioButton rdAmount = view.findViewById(R.id.rbtopupamount);
        RadioButton rdPercentage = view.findViewById(R.id.rbtopupamount);

        moreImage = view.findViewById(R.id.ivmoreview);
        lessImage = view.findViewById(R.id.ivlessview);

        // The title, the more arrow and the less arrow all change the same three views. The panel
        // starts collapsed, with only the more arrow showing.
        topupTitleText.setOnClickListener(new ToggleTopUpListener());

        topupRadioGroup.setVisibility(View.GONE);
        lessImage.setVisibility(View.GONE);
        moreImage.setVisibility(View.VISIBLE);

        moreImage.setOnClickListener(new ShowTopUpListener());
        lessImage.setOnClickListener(new HideTopUpListener());

        calculateButton.setOnClickListener(new CalculateClickListener());
        shareButton.setOnClickListener(new ShareClickListener());
        resetButton.setOnClickListener(new ResetClickListener());
        return view;
    }

    /**
     * Opens the top-up panel: the radio group and the less arrow become visible and the more arrow
     * hides. This is the same state ToggleTopUpListener produces from the collapsed state.
     */
    class ShowTopUpListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            topupRadioGroup.setVisibility(View.VISIBLE);
            lessImage.setVisibility(View.VISIBLE);
            moreImage.setVisibility(View.GONE);

        }
    }

    /**
     * Returns the panel to its starting collapsed state, the mirror image of ShowTopUpListener.
     */
    class HideTopUpListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            topupRadioGroup.setVisibility(View.GONE);
            lessImage.setVisibility(View.GONE);
            moreImage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Uses the radio group's visibility as the only record of whether the panel is open. The
     * arrows therefore stay in step with it, whichever control was used last.
     */
    class ToggleTopUpListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            if(topupRadioGroup.getVisibility() == View.GONE){
                topupRadioGroup.setVisibility(View.VISIBLE);
                lessImage.setVisibility(View.VISIBLE);
                moreImage.setVisibility(View.GONE);
            }else{
                topupRadioGroup.setVisibility(View.GONE);
                lessImage.setVisibility(View.GONE);
                moreImage.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Handles each Calculate tap. It requests an ad, checks and parses the three main inputs,
     * computes yearly compound growth, fills the result views, and redraws the pie.
     */
    class CalculateClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // The ad is requested before any check, so it is asked for even when a field is empty
            // and the calculation stops.
            LumpSumFragment.this.showInterstitialAd();

            // This combined message does not return. The per-field checks below stop at the first
            // empty field, in the order amount, rate, period.
            if(sipAmountInput.getText().toString().equals("") || rateOfReturnInput.getText().toString().equals("") || periodInput.getText().toString().equals("")){
                Toast.makeText(context.getApplicationContext(), "Please Fill All Details", Toast.LENGTH_LONG).show();
            }
            // matches("") is true only for an empty string. Text made only of spaces passes these
            // checks, and parseDouble then rejects it below.
            if(sipAmountInput.getText().toString().matches("")){
                Toast.makeText(context, "Enter Amount", Toast.LENGTH_SHORT).show();
                return;
            }
            if(rateOfReturnInput.getText().toString().matches("")){
                Toast.makeText(context, "Enter Expected Annual return Percentage", Toast.LENGTH_SHORT).show();
                return;
            }if(periodInput.getText().toString().matches("")){
                Toast.makeText(context, "Enter Investment Period", Toast.LENGTH_SHORT).show();
                return;
            }

            shareButton.setVisibility(View.VISIBLE);


            resetButton.setVisibility(View.VISIBLE);

            chart.setVisibility(View.VISIBLE);

            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(sipAmountInput.getWindowToken(), 0);

            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);


            resultLayout.setVisibility(View.VISIBLE);
            // Text that is not a number, such as ".", stops the calculation with a message.
            try {
                amount = Double.parseDouble(sipAmountInput.getText().toString());
                rateOfReturn = Double.parseDouble(rateOfReturnInput.getText().toString());
                // The time-mode spinner says whether the period is in years or in months. A
                // fractional period works because pow takes a double exponent.
                periodYears = Double.parseDouble(periodInput.getText().toString()) / (timeModeSpinner.getSelectedItemPosition() == 1 ? 12 : 1);
            } catch (NumberFormatException e) {
                Toast.makeText(context, "Enter Valid Number", Toast.LENGTH_SHORT).show();
                return;
            }

            Double totalInvest = (amount*periodYears*12);
            // Compounds once a year. For example, 10000 at 12% for 5 years gives 10000 × 1.12^5 ≈
            // 17623.42. A rate of 0 or a period of 0 leaves the amount unchanged, so earnings come
            // out as 0.
            maturityAmount = amount *(Math.pow((1+rateOfReturn/100),(periodYears)));
            // Math.round(x * 100) / 100.0 keeps two decimals, so 17623.4168 becomes 17623.42. The
            // result views then drop the decimals with %.0f.
            totalInvested = (Math.round(totalInvest * 100))/(double)100;
            accumulatedWealth = (Math.round(maturityAmount * 100))/(double)100;
            principalAmount = (Math.round(amount * 100))/(double)100;

            // Earnings use the unrounded values: 17623.4168 − 10000 ≈ 7623.42, which is shown as
            // 7623.
            earnings = maturityAmount - amount;


            multipliedByText.setText(String.format("%.0f", earnings));
            maturityValueText.setText(String.format("%.0f", accumulatedWealth));
            investmentAmountText.setText(String.format("%.0f",amount));



            // The (int) cast truncates, so 17623.42 and 10000 become slices of 17623 and 10000.
            // The pie shows their shares of 27623, not earnings against principal.
            chartValues = new int[]{(int) accumulatedWealth, (int) principalAmount};
            chartLabels = new String[]{"Accumulated Wealth", "Principal Amount"};

            chart.setRotationEnabled(true);

            // A new listener replaces the previous one on each calculation. It reads chartLabels
            // when a slice is selected and indexes it by the entry's x value, which must fall in
            // 0–1 for the two labels.
            chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
                @Override
                public void onValueSelected(Entry entry, Highlight highlight) {
                    if (entry == null)
                        return;
                    Toast.makeText(context, chartLabels[(int)entry.getX()] + " is " + String.format("%.0f",entry.getY()), Toast.LENGTH_LONG).show();
                }

                @Override
                public void onNothingSelected() {

                }
            });

            // Runs last because it reads the chartValues set just above.
            renderChart();
        }
    }

    /**
     * Builds the message from the current text of the input fields and result views at tap time.
     * It shares what is on screen, including empty strings after Reset. The subject is the app
     * name, and the body ends with a recommendation line built from the package name.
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
            shareBody = shareBody + "\n"
                    +"Investment Amount :"+ "\t\t" + sipAmountInput.getText().toString()+ "\n"
                    +"Time Period :"+ "\t\t" + periodInput.getText().toString()+ "\n"
                    + "Rate Of Return :"+ "\t\t" + rateOfReturnInput.getText().toString() + "\n"
                    +"Principal Amount :"+ "\t\t" + investmentAmountText.getText().toString() + "\n"
                    +"Accumulated Wealth :"+ "\t\t" + maturityValueText.getText().toString() + "\n"
                    +"Earning on Investment :"+ "\t\t" + multipliedByText.getText().toString() + "\n\n"
                    +"Let me recommend you this application \n https://play.google.com/store/apps/details?id="+context.getPackageName();

            sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
            // Wrapping the intent in createChooser shows the system picker with this title rather
            // than going straight to a default handler.
            startActivity(Intent.createChooser(sharingIntent, "Sharing via"));
        }
    }


    /**
     * Hides the result area, chart and share button, and clears all seven text inputs. Spinner
     * selections and the fields holding the last results stay as they were until the next
     * Calculate overwrites them.
     */
    class ResetClickListener implements View.OnClickListener{

        @Override
        public void onClick(View view) {
            shareButton.setVisibility(View.GONE);
            chart.setVisibility(View.GONE);
            resultLayout.setVisibility(View.GONE);
            sipAmountInput.setText("");
            periodInput.setText("");
            rateOfReturnInput.setText("");
            topupAmountInput.setText("");
            topupPercentageInput.setText("");
            topupCapInput.setText("");
            lumpSumAmountInput.setText("");
        }
    }

}
