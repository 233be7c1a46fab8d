/*
 * Computes the charges for one buy-and-sell round trip. The inputs are a buy price, a sell price
 * and a quantity typed by the user, plus choices from three spinners and an exchange radio group.
 * onCreateView binds every view, fills the spinners from array resources and attaches listeners.
 * Each listener only stores its selection index or parsed value in a field, then calls
 * recalculate. recalculate reads those shared fields, derives turnover and each charge from fixed
 * rate tables keyed by the indices, and writes every result back into the text views, so it must
 * not run before onCreateView has assigned them.
 */
package app.brokerage.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.Locale;

import heli.appzone.calcualtor.brokeragecalculator.R;

public class BrokerageFragment extends Fragment implements AdapterView.OnItemSelectedListener {
    private Spinner tradeTypeSpinner, brokersSpinner, statesSpinner;
    private EditText buyEdit, sellEdit, quantityEdit;
    private TextView turnoverText, brokerageText, sttText, exchangeText, cleaningText, gstText, stampText, sebiText, totalTaxText, breakevenText, netProfitText;
    private RadioGroup exchangeGroup;
    /**
     * Selection state written by the listeners and read by recalculate; the three spinner indices
     * start at 0, and selectedExchange holds the checked radio button id.
     */
    public int tradeTypeIndex, brokerIndex, stateIndex, selectedExchange;
    /**
     * Results of the latest recalculate, kept in fields so later steps can read earlier ones, as
     * gstCharge reads brokerage.
     */
    private float turnover, brokerage, netProfit, cleaningCharge, exchangeCharge, gstCharge, stampDuty, totalTax, sebiCharge;
    /**
     * Parsed user input; null means the field is empty or could not be parsed, and recalculate
     * then shows zeros instead of computing.
     */
    public Float buyPrice, sellPrice;
    public Integer quantity;
    /**
     * Whole number because every stt formula is cast to int, which truncates toward zero: a sell
     * value of 1100 at rate 0.00025 gives 0.275 and is stored as 0.
     */
    private int stt;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.brokarage_fragment_main, container, false);

        buyEdit = view.findViewById(R.id.edt_buy);
        sellEdit = view.findViewById(R.id.edt_sell);
        quantityEdit = view.findViewById(R.id.edt_quantity);
        tradeTypeSpinner = view.findViewById(R.id.spinner_trade_type);
        brokersSpinner = view.findViewById(R.id.spinner_brokers);
        statesSpinner = view.findViewById(R.id.spinner_states);
        exchangeGroup = view.findViewById(R.id.radio_group);
        RadioButton nse = view.findViewById(R.id.radio_nse);
        RadioButton bse = view.findViewById(R.id.radio_bse);

        turnoverText = view.findViewById(R.id.txt_turnover1);
        brokerageText = view.findViewById(R.id.txt_brokerage1);
        stampText = view.findViewById(R.id.txt_stamp1);
        sttText = view.findViewById(R.id.txt_stt1);
        exchangeText = view.findViewById(R.id.txt_exchange1);
        gstText = view.findViewById(R.id.txt_gst1);
        sebiText = view.findViewById(R.id.txt_sebi1);
        cleaningText = view.findViewById(R.id.txt_cleaning1);
        totalTaxText = view.findViewById(R.id.txt_total_tax1);
        breakevenText = view.findViewById(R.id.txt_breakeven1);
        netProfitText = view.findViewById(R.id.txt_net_profit);


        // All three spinners get the same adapter setup; a spinner reports its initial selection
        // once laid out, so recalculate runs with index 0 before the user touches anything.
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(getContext(), R.array.trade_type_equity, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        tradeTypeSpinner.setAdapter(adapter);

        tradeTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                tradeTypeIndex = i;
                recalculate();
            }

            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        ArrayAdapter<CharSequence> adapter1 = ArrayAdapter.createFromResource(getContext(), R.array.brokers, android.R.layout.simple_spinner_item);
        adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        brokersSpinner.setAdapter(adapter1);
        brokersSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                brokerIndex = position;
                recalculate();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        ArrayAdapter<CharSequence> adapter2 = ArrayAdapter.createFromResource(getContext(), R.array.States, android.R.layout.simple_spinner_item);
        adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        statesSpinner.setAdapter(adapter2);
        statesSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                stateIndex = position;
                recalculate();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // recalculate looks up the checked child of the group itself, so the stored id is not what
        // picks the exchange rate.
        exchangeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                selectedExchange = checkedId;
                recalculate();
            }
        });
        buyEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text and text that Float.parseFloat rejects, such as a lone "." or "-",
                // both leave buyPrice null, so partial typing blanks the results instead of
                // throwing.
                try {
                    if (s.length() > 0) buyPrice = Float.parseFloat(s.toString());
                    else buyPrice = null;

                } catch (Exception e) {
                    buyPrice = null;
                }
                recalculate();
            }
        });
        sellEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    if (s.length() > 0) sellPrice = Float.parseFloat(s.toString());
                    else sellPrice = null;

                } catch (Exception e) {
                    sellPrice = null;
                }
                recalculate();
            }
        });
        quantityEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    // Integer.parseInt throws for decimals or values beyond the int range, which
                    // also clears quantity.
                    if (s.length() > 0) quantity = Integer.parseInt(s.toString());
                    else quantity = null;

                } catch (Exception e) {
                    quantity = null;
                }
                recalculate();
            }
        });

        return view;
    }


    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        parent.getItemAtPosition(position).toString();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Returns true at the first null argument; quantity is an Integer, not a Float, so recalculate
     * checks it separately.
     */
    private boolean anyNull(Float ...values)
    {
        for(Float value:values)
        {
            if(value == null)
                return true;
        }
        return  false;
    }
    /**
     * Null views are skipped, so these helpers tolerate views the layout does not provide.
     */
    private void setTextsZero(TextView ...textViews)
    {
        for(TextView textView:textViews)
        {
            if(textView!=null)
                textView.setText("0");
        }
    }

    private void setNetProfitZero(TextView ...textViews)
    {
        for(TextView textView:textViews)
        {
            if(textView!=null)
                textView.setText("Net Profit:   0");
        }
    }
    /**
     * Computes in a fixed order (turnover, brokerage, stt and the exchange-based charges, stamp
     * duty, then totals) and rewrites every result view on each call.
     */
    public void recalculate() {
        // Without all three inputs, every result view is reset to zero and nothing is computed, so
        // the charge fields keep their previous values.
        if (anyNull(buyPrice, sellPrice) || quantity == null) {
            setTextsZero(turnoverText,brokerageText,sttText,exchangeText,cleaningText,gstText,stampText,sebiText,totalTaxText,breakevenText);
            setNetProfitZero(netProfitText);
            return;
        }

        // Position of the checked button inside the group, so 0 is the first child; with nothing
        // checked the lookup finds no view and the index is -1, which takes the same branch as any
        // non-first button.
        int exchangeIndex = exchangeGroup.indexOfChild(exchangeGroup.findViewById(exchangeGroup.getCheckedRadioButtonId()));

        // Both legs count toward turnover: buying 10 at 100 and selling them at 110 gives 1000 +
        // 1100 = 2100.
        turnover = buyPrice * quantity + sellPrice * quantity;

        // Brokers 0 and 2 share one table: trade types 0 and 2 charge 0.0001 of turnover capped at
        // 40 (2100 gives 0.21, while 1,000,000 gives 100 and is capped to 40), type 1 charges
        // nothing and other types a flat 40. Any broker index past 4 charges 0.
        if (brokerIndex==0) {
            if (tradeTypeIndex==0) {
                brokerage = (float) (turnover * 0.0001) < 40 ? (float) (turnover * 0.0001) : 40;
            } else if (tradeTypeIndex == 1) {
                brokerage = 0;
            } else if (tradeTypeIndex==2) {
                brokerage = (float) (turnover * 0.0001) < 40 ? (float) (turnover * 0.0001) : 40;
            } else {
                brokerage = 40;
            }
        } else if (brokerIndex==1) {
            brokerage = 40;
        } else if (brokerIndex==2) {
            if (tradeTypeIndex==0) {
                brokerage = (float) (turnover * 0.0001) < 40 ? (float) (turnover * 0.0001) : 40;
            } else if (tradeTypeIndex == 1) {
                brokerage = 0;
            } else if (tradeTypeIndex==2) {
                brokerage = (float) (turnover * 0.0001) < 40 ? (float) (turnover * 0.0001) : 40;
            } else {
                brokerage = 40;
            }

        } else if (brokerIndex==3) {
            if (tradeTypeIndex==0) {
                brokerage = 40;
            } else if (tradeTypeIndex == 1) {
                brokerage = 0;
            } else if (tradeTypeIndex==2) {
                brokerage = 40;
            } else {
                brokerage = 20;
            }
        } else if (brokerIndex==4) {
            brokerage = 30;
        }
        else brokerage=0;
        // Types 0, 2 and 3 apply their stt rate to the sell leg only, while type 1 applies its
        // rate to the whole turnover.
        if (tradeTypeIndex==0) {
            stt = (int) (sellPrice * quantity * 0.00025);
            // The first exchange button selects the higher rate: a turnover of 2100 gives 0.06825
            // against 0.063 otherwise.
            cleaningCharge = (float) (exchangeIndex==0 ? turnover * 0.0000325 : turnover * 0.00003);
            exchangeCharge = 0;
            // gstCharge is 0.18 times brokerage plus cleaningCharge, so 20 and 0.07 give 3.6126,
            // shown as 3.61.
            gstCharge = (brokerage + cleaningCharge) * 0.18f;
            // 10 per 10,000,000 of turnover, left unrounded: 2100 gives 0.0021, displayed as 0.00.
            sebiCharge = 10 * (turnover / 10000000);
        } else if (tradeTypeIndex==1) {
            stt = (int) (turnover * 0.001);
            cleaningCharge = (float) (exchangeIndex==0 ? turnover * 0.0000325 : turnover * 0.00003);
            exchangeCharge = 0;
            gstCharge = (brokerage + cleaningCharge) * 0.18f;
            sebiCharge = 10 * (turnover / 10000000);
        } else if (tradeTypeIndex==2) {
            stt = (int) (sellPrice * quantity * 0.0001);
            // For trade types 2 and 3 a non-first exchange button makes cleaningCharge 0.
            cleaningCharge = (float) (exchangeIndex==0 ? turnover * 0.000019 : 0);
            exchangeCharge = 0;
            gstCharge = (brokerage + cleaningCharge) * 0.18f;
            sebiCharge = 10 * (turnover / 10000000);
        } else if (tradeTypeIndex==3) {
            stt = (int) (sellPrice * quantity * 0.0005);
            cleaningCharge = (float) (exchangeIndex==0 ? turnover * 0.0005 : 0);
            exchangeCharge = 0;
            gstCharge = (brokerage + cleaningCharge) * 0.18f;
            sebiCharge = 10 * (turnover / 10000000);
        }
        // Stamp duty depends on stateIndex and sometimes on trade type; states 0 and 8 are capped
        // at 50 and 1000, and any index past 9 gives 0. For state 0, a turnover of 2100 gives
        // 0.105, while 2,000,000 gives 100 and is capped to 50.
        switch (stateIndex) {

            case 0:
                stampDuty = (float) (turnover * 0.00005) < 50 ? (float) (turnover * 0.00005) : 50;
                break;

            case 1:
                // Trade type 1 pays five times the rate of the other types here: a turnover of
                // 2100 gives 0.21 instead of 0.042.
                stampDuty = (float) (tradeTypeIndex==1 ? turnover * 0.0001 : turnover * 0.00002);
                break;

            case 2:
                stampDuty = (float) (tradeTypeIndex==1 ? turnover * 0.0001 : turnover * 0.00002);
                break;

            case 3:
                stampDuty = (float) (turnover * 0.00003);
                break;

            case 4:
                stampDuty = (float) (tradeTypeIndex==1 ? turnover * 0.0001 : turnover * 0.00002);
                break;

            case 5:
                stampDuty = (float) (tradeTypeIndex==1 ? turnover * 0.0001 : turnover * 0.00002);
                break;

            case 6:
                if (tradeTypeIndex==0)
                    stampDuty = (float) (turnover * 0.00003);
                else if (tradeTypeIndex==1)
                    stampDuty = (float) (turnover * 0.00012);
                else if (tradeTypeIndex==2)
                    stampDuty = (float) (turnover * 1.1999999999999999e-05);
                else
                    stampDuty = (float) (turnover * 2.3999999999999997e-05);
                break;

            case 7:
                stampDuty = (float) (turnover * 0.00006);
                break;

            case 8:
                stampDuty = (float) (turnover * 0.00002) < 1000 ? (float) (turnover * 0.00002) : 1000;
                break;

            case 9:
                stampDuty = (float) (tradeTypeIndex==1 ? turnover * 0.0001 : turnover * 0.00002);
                break;

            default:
                stampDuty = 0;
        }

        // Display formatting uses the default locale, so the shown decimal separator may differ
        // from the Locale.US strings parsed for the total below.
        turnoverText.setText(String.format("%.2f", turnover));

        brokerageText.setText(String.format("%.2f", brokerage));

        sttText.setText(String.valueOf(stt));

        exchangeText.setText(String.format("%.2f", cleaningCharge));

        cleaningText.setText(String.format("%.2f", exchangeCharge));

        gstText.setText(String.format("%.2f", gstCharge));

        sebiText.setText(String.format("%.2f", sebiCharge));

        stampText.setText(String.format("%.2f", stampDuty));

        // Sum of the values rounded to two decimals; Locale.US keeps them parseable
        totalTax =  Float.parseFloat(String.format(Locale.US, "%.2f", brokerage))
                + Float.parseFloat(String.valueOf(stt))
                + Float.parseFloat(String.format(Locale.US, "%.2f", cleaningCharge))
                + Float.parseFloat(String.format(Locale.US, "%.2f", exchangeCharge))
                + Float.parseFloat(String.format(Locale.US, "%.2f", gstCharge))
                + Float.parseFloat(String.format(Locale.US, "%.2f", sebiCharge))
                + Float.parseFloat(String.format(Locale.US, "%.2f", stampDuty));

        totalTaxText.setText(String.format("%.2f", totalTax));

        // The total charges spread over the quantity: a totalTax of 5 over 10 shares shows 0.50
        // per share.
        float bEven = totalTax / quantity;
        breakevenText.setText(String.format("%.2f", bEven));

        // Math.round turns each leg into a whole number before subtracting. Selling 10 at 110.44
        // rounds 1104.4 to 1104, and buying 10 at 100.26 rounds 1002.6 to 1003, leaving 101 minus
        // totalTax.
        netProfit = Math.round(sellPrice * quantity) - Math.round(buyPrice * quantity) - totalTax;

        netProfitText.setText("Net Profit:   "+String.format("%.2f", netProfit));

    }
}
