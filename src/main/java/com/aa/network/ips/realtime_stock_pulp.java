/*
 * Shows pulp stock as three donut charts that can be reloaded on demand. onCreate registers the
 * CallWebService receiver for the local "IPSWebService" action, wires the refresh button to this
 * activity and calls MyUtilities.StartWebService with the GetPulpStock URL and the tag
 * "GetOverallData"; onClick sends the same request again. The receiver parses the "data" extra as
 * a JSON array of rows with FILTER, VALUE and LEGEND. For each chart it picks out one pair of
 * FILTER codes, LONGALL/SHORTALL, SHORTMADE/SHORTIMPORT or SHORTMADEGOOD/SHORTMADEBAD, gives each
 * code a fixed colour and draws the result with buildPieChart. onDestroy unregisters the receiver.
 */
package com.aa.network.ips;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.View;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own click listener so that onClick can handle the refresh button.
 */
public class realtime_stock_pulp extends Activity implements View.OnClickListener  {

    CallWebService WSCaller;
    ProgressDialog processDialog;
    /**
     * The three charts are filled by the receiver, one for each FILTER pair.
     */
    PieChart pieChartOverall;
    PieChart pieChartPulpShort;
    PieChart pieChartPulpShortMade;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_realtime_stock_pulp);

        WSCaller = new CallWebService();
        // Registration here and unregistration in onDestroy must use the same WSCaller instance
        // so the two calls stay paired.
        IntentFilter intentFilter = new IntentFilter("IPSWebService");
        LocalBroadcastManager.getInstance(this).registerReceiver(WSCaller, intentFilter);

        pieChartOverall = (PieChart)findViewById(R.id.chartPulpOverall);
        pieChartPulpShort = (PieChart)findViewById(R.id.chartPulpShort);
        pieChartPulpShortMade = (PieChart)findViewById(R.id.chartPulpShortMade);


        // The refresh button reuses this activity's onClick, which repeats the request below.
        View btn = findViewById(R.id.buttonStockHomeRefresh);
        btn.setOnClickListener(this);

        // The URL and tag must match those in onClick, and the tag must equal the string the
        // receiver compares with the "return" extra.
        String StartURL = "https://reports.example/ws/api/DCSReport/GetPulpStock";
        MyUtilities.StartWebService(this, StartURL, "GetOverallData");
        processDialog = ProgressDialog.show(this, "Please wait", "Loading data ...");
    }

    /**
     * Simpler builder with a small hole (7, ring 10): every value becomes a slice, zeros included,
     * and there is no "No Record" placeholder. After setting the data it logs under "BuildChart"
     * whether the chart reports itself empty.
     */
    private void addData(PieChart mChart, float[] x, String[] y, String HouseName) {
        mChart.setDescription("");
        mChart.getLegend().setEnabled(false);
        mChart.setDrawHoleEnabled(true);
        mChart.setHoleColorTransparent(true);
        mChart.setHoleRadius(7f);
        mChart.setTransparentCircleRadius(10f);
        mChart.setRotationAngle(0);
        mChart.setRotationEnabled(false);



        ArrayList<Entry> yVals = new ArrayList<Entry>();

        // Each entry's index is its position i, so x and y need the same length and order for
        // labels to line up with values.
        for (int i = 0; i < x.length; i++)
            yVals.add(new Entry(x[i], i));

        ArrayList<String> xVals = new ArrayList<String>();

        for (int i = 0; i < y.length; i++)
            xVals.add(y[i]);

        // create a dataset
        PieDataSet dataSet = new PieDataSet(yVals,"");
        dataSet.setSliceSpace(2f);
        dataSet.setSelectionShift(5f);

        ArrayList<Integer> colors = new ArrayList<Integer>();

        for (int c : ColorTemplate.VORDIPLOM_COLORS)
            colors.add(c);
        for (int c : ColorTemplate.JOYFUL_COLORS)
            colors.add(c);
        for (int c : ColorTemplate.COLORFUL_COLORS)
            colors.add(c);
        for (int c : ColorTemplate.LIBERTY_COLORS)
            colors.add(c);
        for (int c : ColorTemplate.PASTEL_COLORS)
            colors.add(c);
        colors.add(ColorTemplate.getHoloBlue());

        dataSet.setColors(colors);

        PieData data = new PieData(xVals, dataSet);
        data.setValueFormatter(new MyValueFormatter());
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.BLACK);

        mChart.setData(data);

        // undo all highlights
        mChart.highlightValues(null);
        mChart.invalidate();

        if (!mChart.isEmpty()) {
            Log.d("BuildChart", "Build Chart Complete");
        } else {
            Log.d("BuildChart", "Chart Empty Found");
        }

    }


    private class CallWebService extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String rt = intent.getStringExtra("return");
            String dt = intent.getStringExtra("data");

            // Only replies tagged "GetOverallData" are handled.
            if (rt.equals("GetOverallData")) {
                processDialog.dismiss();

                try {
                    JSONArray ar = new JSONArray(dt);

                    // Each chart gets two fixed slots and a colour list. Matching rows fill the
                    // slots in arrival order and add their colour in the same order, so colour k
                    // belongs to slot k. If only a SHORTALL row with VALUE "120" matches, slot 0
                    // is 120 with JOYFUL_COLORS[1] and slot 1 stays 0, which buildPieChart skips.
                    float[] PieOverallValue = new float[2];
                    String[] PieOverallLabel = new String[2];
                    ArrayList<Integer> PieOverallColors = new ArrayList<Integer>();

                    // With an empty array the overall chart is not rebuilt at all and keeps
                    // whatever it showed before.
                    if (ar.length() > 0){

                        int ovcount = 0;
                        for (int i =0; i< ar.length();i++) {
                            JSONObject ob = ar.getJSONObject(i);
                            // FILTER codes are compared exactly, including case; rows with other
                            // codes are left for the other two charts.
                            if (ob.getString("FILTER").equals("LONGALL") || ob.getString("FILTER").equals("SHORTALL")) {
                                switch (ob.getString("FILTER")) {
                                    case "LONGALL":
                                        PieOverallColors.add(Color.parseColor("#FF79A1E6"));
                                        break;
                                    case "SHORTALL":
                                        PieOverallColors.add(ColorTemplate.JOYFUL_COLORS[1]);
                                        break;
                                }
                                PieOverallValue[ovcount] = Float.parseFloat(ob.getString("VALUE"));
                                PieOverallLabel[ovcount] = ob.getString("LEGEND").toString();;
                                ovcount++;
                            }
                        }
                        // The overall chart's centre text is "Overall"; slice text is drawn.
                        buildPieChart(pieChartOverall, PieOverallValue, PieOverallLabel, "Overall", PieOverallColors, true);
                    }


                    // The same array is scanned again, this time for the SHORTMADE and SHORTIMPORT
                    // rows, which get JOYFUL_COLORS entries 2 and 3.
                    float[] PiePulpShortValue = new float[2];
                    String[] PiePulpShortLabel = new String[2];
                    ArrayList<Integer> PiePulpShortColors = new ArrayList<Integer>();

                    if (ar.length() > 0) {

                        int pscount = 0;
                        for (int i =0; i< ar.length();i++){
                            JSONObject ob = ar.getJSONObject(i);

                            if (ob.getString("FILTER").equals("SHORTMADE") || ob.getString("FILTER").equals("SHORTIMPORT")){
                                switch (ob.getString("FILTER")){
                                    case "SHORTMADE":
                                        PiePulpShortColors.add(ColorTemplate.JOYFUL_COLORS[2]);
                                        break;
                                    case "SHORTIMPORT":
                                        PiePulpShortColors.add(ColorTemplate.JOYFUL_COLORS[3]);
                                        break;
                                }
                                PiePulpShortValue[pscount] = Float.parseFloat(ob.getString("VALUE"));
                                PiePulpShortLabel[pscount] = ob.getString("LEGEND").toString();;
                                pscount++;
                            }
                        }
                        // The centre text is the literal given here; slice text is drawn as on the
                        // other charts.
                        buildPieChart(pieChartPulpShort, PiePulpShortValue, PiePulpShortLabel, "เยื่อสั้น", PiePulpShortColors, true);
                    }


                    // The third scan collects the SHORTMADEGOOD and SHORTMADEBAD rows with their
                    // own two colours.
                    float[] PiePulpShortMadeValue = new float[2];
                    String[] PiePulpShortMadeLabel = new String[2];
                    ArrayList<Integer> PiePulpShortMadeColors = new ArrayList<Integer>();


                    if (ar.length() > 0) {
                        int psmcount = 0;
                        for (int i =0; i< ar.length();i++){
                            JSONObject ob = ar.getJSONObject(i);

                            if (ob.getString("FILTER").equals("SHORTMADEGOOD") || ob.getString("FILTER").equals("SHORTMADEBAD")){
                                switch (ob.getString("FILTER")){
                                    case "SHORTMADEGOOD":
                                        PiePulpShortMadeColors.add(Color.parseColor("#FF8CFD8F"));
                                        break;
                                    case "SHORTMADEBAD":
                                        PiePulpShortMadeColors.add(ColorTemplate.VORDIPLOM_COLORS[4]);
                                        break;
                                }
                                PiePulpShortMadeValue[psmcount] = Float.parseFloat(ob.getString("VALUE"));
                                PiePulpShortMadeLabel[psmcount] = ob.getString("LEGEND").toString();;
                                psmcount++;
                            }
                        }
                        buildPieChart(pieChartPulpShortMade, PiePulpShortMadeValue, PiePulpShortMadeLabel, "เยื่อสั้น\nผลิตเอง", PiePulpShortMadeColors, true);

                    }


                } catch (JSONException e) {
                    // Parsing stops at the first failure, such as a row without FILTER, VALUE or
                    // LEGEND; charts already rebuilt in this pass keep their new data, and the
                    // others keep their old data.
                    Log.d("CallWSReturn", "JSON Error " + e.getMessage());
                }

            }
        }
    }

    /**
     * Formats chart values with grouping and no decimals, for example 1234567 as "1,234,567".
     */
    public class MyValueFormatter implements ValueFormatter {
        private DecimalFormat mFormat;

        public MyValueFormatter() {
            mFormat = new DecimalFormat("###,###,##0");
        }

        @Override
        public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
            return mFormat.format(value);
        }
    }


    /**
     * Draws a donut (hole 50, ring 55) with bold grey centre text. Positive values become slices,
     * each taking the colour at its own index in Colors, so Colors needs an entry at every
     * positive slot's position. The palettes appended afterwards are only reached when there are
     * more slices than chosen colours.
     */
    private void buildPieChart(PieChart pieUse, float HouseWeightValue[], String HouseWeightLabel[], String LabelText, ArrayList<Integer> Colors, Boolean DrawSliceText){
        pieUse.setDescription("");
        pieUse.getLegend().setEnabled(false);
        pieUse.setDrawHoleEnabled(true);
        pieUse.setHoleColorTransparent(true);
        pieUse.setHoleRadius(50f);
        pieUse.setTransparentCircleRadius(55f);
        pieUse.setRotationAngle(-90);
        pieUse.setRotationEnabled(false);
        pieUse.setDrawCenterText(true);
        pieUse.setCenterText(LabelText);
        pieUse.setCenterTextColor(Color.parseColor("#ff535353"));
        pieUse.setCenterTextSize(20f);
        pieUse.setCenterTextTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        ArrayList<Entry> yVals = new ArrayList<Entry>();
        ArrayList<String> xVals = new ArrayList<String>();
        ArrayList<Integer> colors = new ArrayList<Integer>();

        /// Check EMpty Data
        Boolean chookha = true;
        // As in the other builders, a skipped slot does not shift the pairing: each kept entry's
        // index is xVals.size(), and its colour is read with the original slot index xx.
        for (int xx = 0; xx < HouseWeightValue.length; xx++){
            if (HouseWeightValue[xx] > 0){
                yVals.add(new Entry(HouseWeightValue[xx], xVals.size()));
                xVals.add(HouseWeightLabel[xx]);
                colors.add(Colors.get(xx));
                chookha = false;
            }
        }
        // When no slot is positive, one grey slice of 100 labelled "No Record" is shown, rotated
        // to 90 degrees and without value text.
        if (chookha){
            yVals.add(new Entry(100, 0));
            xVals.add("No Record");
            colors.add(Color.LTGRAY);
            pieUse.setRotationAngle(90);
        }else{

            for (int c : ColorTemplate.JOYFUL_COLORS)
                colors.add(c);
            for (int c : ColorTemplate.COLORFUL_COLORS)
                colors.add(c);
            for (int c : ColorTemplate.LIBERTY_COLORS)
                colors.add(c);
            for (int c : ColorTemplate.PASTEL_COLORS)
                colors.add(c);
            colors.add(ColorTemplate.getHoloBlue());

        }

        // create a dataset
        PieDataSet dataSet = new PieDataSet(yVals,"");
        dataSet.setSliceSpace(2f);
        dataSet.setSelectionShift(5f);
        dataSet.setColors(colors);

        PieData data = new PieData(xVals, dataSet);
        data.setValueFormatter(new MyValueFormatter());
        data.setValueTextSize(11f);
        data.setValueTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        data.setValueTextColor(Color.BLACK);
        // Values are switched on explicitly and then off again only for the placeholder, so
        // reusing a chart after a "No Record" state shows values again.
        data.setDrawValues(true);
        if (chookha){
            // Not show value
            data.setDrawValues(false);
        }

        pieUse.setData(data);
        // Controls the label text on slices; each call in the receiver passes true.
        pieUse.setDrawSliceText(DrawSliceText);
        // undo all highlights
        pieUse.highlightValues(null);
        // highlightValues(null) clears any selection left on the chart, and invalidate redraws it
        // with the new data.
        pieUse.invalidate();
    }

    /// Remove Receiver
    @Override
    protected void onDestroy() {
        // Unregisters the same WSCaller instance registered in onCreate so no reply reaches a
        // destroyed activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(WSCaller);
        super.onDestroy();
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.buttonStockHomeRefresh:
                String StartURL = "https://reports.example/ws/api/DCSReport/GetPulpStock";
                MyUtilities.StartWebService(this, StartURL, "GetOverallData");
                processDialog = ProgressDialog.show(this, "Please wait", "Loading data ...");
                break;
        }
    }

}
