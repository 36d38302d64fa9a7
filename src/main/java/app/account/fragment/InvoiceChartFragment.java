/*
 * Draws a line chart of account balances from a TransactionDetails3 passed in the arguments.
 * onCreateView configures the chart and axes, hides the two seek bars and their labels, and then
 * calls populateChart. populateChart walks the transactions from last to first, numbering them 1,
 * 2, 3 on the x axis with each balance as the y value. It either swaps the entries of an existing
 * data set or builds a new styled one. The selection and seek bar callbacks only log values or
 * copy progress into the hidden text views.
 */
package app.account.fragment;

import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import app.model.TransactionDetails3;
import app.ui.base.BaseFragment;

import com.github.mikephil.charting.charts.LineChart;
import com.valvirix.bminew.R;
import com.valvirix.mobilebank.model.enums.Currency;
import com.valvirix.mobilebank.rest.model.response.AccTransaction;


import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import androidx.core.content.ContextCompat;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.Utils;

public class InvoiceChartFragment extends BaseFragment implements SeekBar.OnSeekBarChangeListener, OnChartValueSelectedListener {

    private LineChart chart;
    private TextView xMaxText;
    private TextView yMaxText;
    private SeekBar xSeekBar;
    private SeekBar ySeekBar;
    /**
     * Maps each x position to its balance. populateChart rebuilds it on each call.
     */
    HashMap<Integer, BigInteger> amounts;
    /**
     * A raw map from x position to date text. onCreateView creates it and populateChart clears it
     * first, so it must exist before the first populateChart call.
     */
    HashMap labels;

    public InvoiceChartFragment() {

    }


    /**
     * Use this factory method to create a new instance
     * of this fragment using the provided parameters.
     *
     * @return A new instance of this fragment.
     */
    public static InvoiceChartFragment newInstance(TransactionDetails3 accountList) {
        InvoiceChartFragment fragment = new InvoiceChartFragment();
        Bundle args = new Bundle();
        args.putSerializable("invoiceChartListData", accountList);
        fragment.setArguments(args);
        return fragment;
    }

    private void populateChart(TransactionDetails3 details) {

        ArrayList<Entry> values = new ArrayList<>();
        // With an empty list the loop adds nothing, and the chart gets a label count of zero and
        // no entries.
        List<AccTransaction> transactions = details.getTransactions();
        HashMap<String, Long> dateAndBalanceMap = new HashMap<>();
        amounts = new HashMap<>();
        labels.clear();
        int daysToDraw = 0;
        // Iterates from the end of the list, so the last transaction gets x = 1. With transactions
        // A, B, C in that order, C is at 1, B at 2 and A at 3.
        for (int i = transactions.size(); i > 0; i--) {
            AccTransaction transaction = transactions.get(i - 1);
            daysToDraw++;
            // Balances are strings. Both the Long constructor here and BigInteger below throw
            // NumberFormatException on text that is not a whole number. Two transactions with the
            // same date leave only the earlier one's balance in this map.
            dateAndBalanceMap.put(transaction.getDate(), new Long(transaction.getBalance()));
            BigInteger amount = new BigInteger(transaction.getBalance());
            amounts.put(daysToDraw, amount);
            labels.put(daysToDraw, String.valueOf(transaction.getDate()));
            // The y value is the balance as a float, which keeps about seven significant digits,
            // so large balances are plotted approximately. The icon is not drawn, because a new
            // data set has setDrawIcons(false).
            values.add(new Entry(daysToDraw, amount.floatValue(), getResources().getDrawable(R.drawable.bank_logo)));
        }
        // Asks for one x label per transaction with a step of 1, so each index can get its own
        // label.
        chart.getXAxis().setLabelCount(transactions.size());
        chart.getXAxis().setGranularity(1f);
        chart.getAxisLeft().setGranularity(0.1f);
        ArrayList<BigInteger> arr = new ArrayList<>(amounts.values());
        Collections.sort(arr);

        // On a repeat call with an existing data set, only the entries are replaced and the chart
        // is notified. The styling below applies only when the data set is first built.
        if (chart.getData() != null && ((LineData) chart.getData()).
                getDataSetCount() > 0) {
            LineDataSet set1 = (LineDataSet) ((LineData) chart.
                    getData()).getDataSetByIndex(0);
            set1.setValues(values);
            set1.notifyDataSetChanged();
            ((LineData) chart.getData()).
                    notifyDataChanged();
            chart.notifyDataSetChanged();
        } else {
            LineDataSet set1;
            set1 = new LineDataSet(values,
                    getString(R.string.invoice_chart));
            set1.setDrawIcons(false);
            set1.enableDashedLine(10f, 5f, 0f);
            set1.setColor(Color.BLACK);
            set1.setCircleColor(Color.BLACK);
            set1.setLineWidth(1f);
            set1.setCircleRadius(3f);
            set1.setDrawCircleHole(false);
            set1.setFormLineWidth(1f);
            set1.setFormLineDashEffect(new DashPathEffect(new float[]{10f, 5f}, 0f));
            set1.setFormSize(15f);
            set1.setValueTextSize(9f);

            set1.enableDashedHighlightLine(10f, 5f, 0f);

            set1.setDrawFilled(true);
            set1.setMode(LineDataSet.Mode.LINEAR);

            // Drawable fills are used on API 18 and later. Older devices get a plain black fill
            // instead.
            if (Utils.getSDKInt() >= 18) {
                set1.setFillDrawable(ContextCompat.getDrawable(getContext(), R.drawable.bg_captcha_blue));
            } else
                set1.setFillColor(Color.BLACK);
            ArrayList<ILineDataSet> dataSets = new ArrayList<>();
            dataSets.add(set1);
            LineData data = new LineData(dataSets);
            chart.setData(data);
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                   Bundle serversavedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_invoice_chart, container, false);
        LinearLayout account_chart_root = (LinearLayout) v.findViewById(R.id.account_invoice_root);
        // This must be created before populateChart runs, because that method clears it first.
        labels = new HashMap<>();

        // This empty details object is used only when the fragment has no arguments.
        TransactionDetails3 accList = new TransactionDetails3();
        Currency direction = Currency.IRR;

        if (getArguments() != null) {
            accList = (TransactionDetails3) getArguments().getSerializable("invoiceChartListData");
        }

        xMaxText = (TextView) v.findViewById(R.id.tvXMax);
        yMaxText = (TextView) v.findViewById(R.id.tvYMax);

        xSeekBar = (SeekBar) v.findViewById(R.id.seekBar1);
        xSeekBar.setOnSeekBarChangeListener(this);

        ySeekBar = (SeekBar) v.findViewById(R.id.seekBar2);

        // The seek bars and their value labels are hidden, though both bars still get listeners.
        // The y bar runs from 0 to 180.
        xMaxText.setVisibility(View.GONE);
        yMaxText.setVisibility(View.GONE);
        xSeekBar.setVisibility(View.GONE);
        ySeekBar.setVisibility(View.GONE);

        ySeekBar.setMax(180);
        ySeekBar.setOnSeekBarChangeListener(this);

        chart = (LineChart) v.findViewById(R.id.chart);
        chart.setBackgroundColor(Color.WHITE);

        // no description text
        chart.getDescription().setEnabled(false);

        // enable touch gestures
        chart.setTouchEnabled(true);
        chart.setOnChartValueSelectedListener(this);
        chart.setDrawGridBackground(true);

        // create a custom MarkerView (extend MarkerView) and specify the layout
        // to use for it
        MarkerInfoView mv = new MarkerInfoView(getContext(), R.layout.custom_marker_view);
        mv.setChartView(chart);
        chart.setMarker(null); // no marker is shown

        chart.setDragEnabled(true);
        chart.setScaleEnabled(true);
        chart.setPinchZoom(true);

        XAxis xAxis = chart.getXAxis();
        xAxis.enableGridDashedLine(10f, 10f, 0f);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // Labels are rotated steeply because there is one per transaction.
        xAxis.setLabelRotationAngle(-75);

        AxisBase leftAxis = chart.getAxisLeft();
        chart.getAxisRight().setEnabled(false);
        leftAxis.enableGridDashedLine(10f, 10f, 0f);

        leftAxis.setDrawLimitLinesBehindData(true);
        xAxis.setDrawLimitLinesBehindData(true);

        // This runs after the chart and axes are configured. On a new view the chart has no data,
        // so populateChart builds the styled data set.
        populateChart(accList);
        // Makes the legend draw the data set's entry as a line.
        chart.getLegend().setForm(Legend.LegendForm.LINE);

        return v;
    }


    @Override
    public void onValueSelected(Entry e, Highlight h) {
        // Logs the selected entry, the visible x range and the chart's full x and y bounds.
        // Nothing on screen changes.
        Log.i("Entry selected", e.toString());
        Log.i("LOW HIGH", "low: " + chart.getLowestVisibleX() + ", high: " + chart.getHighestVisibleX());
        Log.i("MIN MAX", "xMin: " + chart.getXChartMin() + ", xMax: " + chart.getXChartMax() + ", yMin: " +
                chart.getYChartMin() + ", yMax: " + chart.getYChartMax());
    }


    @Override
    public void onNothingSelected() {
        Log.i("Nothing selected", "Nothing selected.");
    }

    @Override
    public int getAppTitleRes() {
        return R.string.show_chart;
    }

    @Override
    public boolean shouldShowTitle() {
        return true;
    }


    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Both labels are refreshed from both bars whichever bar moved. While the views stay
        // hidden, this has no visible effect.
        xMaxText.setText(String.valueOf(xSeekBar.getProgress()));
        yMaxText.setText(String.valueOf(ySeekBar.getProgress()));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

}
