/*
 * Shows a balance-stock dashboard for one stock category across three lands (TH, UAE, FR).
 * onCreate reads the category from the launching intent, sets the header, registers a local
 * broadcast receiver and starts two web-service requests tagged GetStock and GetStockLine. The
 * inner receiver shares the activity's button, chart and progress-dialog fields, and routes each
 * reply by its "return" tag. GetStock fills three number buttons per land and colours the
 * free-stock button by threshold, while GetStockLine builds three line charts of free stock
 * against two KPI series. Tapping a free-stock button opens a detail screen for that land, except
 * for WIP.
 */
package com.aa.network.ips;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnClickListener so the three free-stock buttons share one onClick; the back image
 * uses its own anonymous listener instead.
 */
public class realtime_stock_cutsize extends Activity implements View.OnClickListener {
    /**
     * Receiver for the web-service reply broadcasts; this same instance must be passed to
     * unregisterReceiver in onDestroy.
     */
    CallWebService WSCaller;
    /**
     * Shown at the end of onCreate and dismissed by whichever reply branch runs first; a later
     * dismiss call on the same dialog has no further effect.
     */
    ProgressDialog processDialog;

    /**
     * Per-land buttons for free stock, total stock and pending sale, filled from the GetStock
     * reply by matching its LAND code.
     */
    Button freeStockTH, freeStockUAE, freeStockFR;
    Button stockTH, stockUAE, stockFR;
    Button saleTH, saleUAE, saleFR;
    TextView topLabel;
    /**
     * Row containers per land; the FOLIO and ROLL categories hide the UAE and Alizay rows.
     */
    LinearLayout layoutStockThai, layoutStockUAE, layoutStockAlizay;
    /**
     * Category code from the intent, read again in onClick and passed on to the detail screen.
     */
    String StockType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_realtime_stock_cutsize);
        ImageView imageBack = (ImageView) findViewById(R.id.imgBack);
        // Finishing here also leads to onDestroy, which unregisters the receiver and releases the
        // dialog.
        imageBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                realtime_stock_cutsize.this.finish();
            }
        });
        WSCaller = new CallWebService();

        // Only the free-stock buttons are routed to this activity's onClick; the stock and sale
        // buttons just show numbers.
        findViewById(R.id.buttonFreeStockThai).setOnClickListener(this);
        findViewById(R.id.buttonFreeStockUAE).setOnClickListener(this);
        findViewById(R.id.buttonFreeStockAlizay).setOnClickListener(this);

        freeStockTH =(Button) findViewById(R.id.buttonFreeStockThai);
        freeStockUAE = (Button) findViewById(R.id.buttonFreeStockUAE);
        freeStockFR = (Button) findViewById(R.id.buttonFreeStockAlizay);
        stockTH = (Button) findViewById(R.id.buttonThaiStock) ;
        stockUAE = (Button) findViewById(R.id.buttonUAEStock);
        stockFR = (Button) findViewById(R.id.buttonAlizayStock);
        saleTH = (Button) findViewById(R.id.buttonThaiSale);
        saleUAE = (Button) findViewById(R.id.buttonUAESale);
        saleFR = (Button) findViewById(R.id.buttonAlizaySale);
        topLabel = (TextView) findViewById(R.id.textViewHeader);
        layoutStockThai = (LinearLayout) findViewById(R.id.layoutStockThai);
        layoutStockUAE = (LinearLayout) findViewById(R.id.layoutStockUAE);
        layoutStockAlizay = (LinearLayout) findViewById(R.id.layoutStockAlizay);

        Intent dcsReportIntent = getIntent();
        StockType = "CZ";
        // A value other than CZ, WIP, FOLIO or ROLL matches no case below and keeps the layout's
        // own header text.
        StockType = dcsReportIntent.getStringExtra("StockType");

        // Header text depends on the stock type passed in the intent
        switch (StockType) {
            case "CZ":
                topLabel.setText("Cutsize - Balance Stock");
                break;
            case "WIP":
                topLabel.setText("WIP - Balance Stock");
                break;
            case "FOLIO":
                topLabel.setText("Folio Ream - Balance Stock");
                // INVISIBLE rather than GONE, so the hidden rows still take up their space in the
                // layout.
                layoutStockUAE.setVisibility(View.INVISIBLE);
                layoutStockAlizay.setVisibility(View.INVISIBLE);
                break;
            case "ROLL":
                topLabel.setText("Folio Roll - Balance Stock");
                layoutStockUAE.setVisibility(View.INVISIBLE);
                layoutStockAlizay.setVisibility(View.INVISIBLE);
                break;
        }

        IntentFilter filter = new IntentFilter("IPSWebService");
        // The receiver stays registered from here until onDestroy, so replies that arrive while the
        // activity is paused are still handled and the progress dialog is closed.
        LocalBroadcastManager.getInstance(this).registerReceiver(WSCaller, filter);

        // Both requests carry the category as the filter2 query value, and the receiver is already
        // registered so no reply can be sent while none is listening. The third argument is the
        // tag that comes back as the reply's "return" extra, which onReceive dispatches on.
        String stockServer = "https://stock.example/ws/api/DCSReport/PaperStockLevel2/?filter2=" + StockType;
        MyUtilities.StartWebService(this,stockServer,"GetStock");

        stockServer = "https://stock.example/ws/api/DCSReport/GetFreeStockLine/?filter2=" + StockType;
        MyUtilities.StartWebService(this,stockServer,"GetStockLine");

        // The dialog stays up until the first reply arrives; see the dismiss calls in onReceive.
        processDialog = ProgressDialog.show(this, "Please wait", "Loading data ...");
    }
    @Override
    protected void onDestroy()
    {
        // Unregistering before releasing the dialog means no reply can reach onReceive and touch
        // processDialog after it is released.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(WSCaller);
        MyUtilities.release(null, processDialog);
        super.onDestroy();
    }
    @Override
    public void onClick(View v) {
        // Each case does the same work with a different land code; the codes TH, UAE and FR match
        // the LAND values in the GetStock reply.
        switch (v.getId()) {
            case R.id.buttonFreeStockAlizay:
                // WIP has no free-stock detail page, so a tap is ignored for that category.
                if (StockType.equals("WIP")) return;
                Intent freeStockPage = new Intent(this, realtime_stock_cutsize_detail.class);
                freeStockPage.putExtra("StockType", StockType);
                freeStockPage.putExtra("StockLand","FR");
                startActivity(freeStockPage);
                break;
            case R.id.buttonFreeStockThai:
                if (StockType.equals("WIP")) return;
                Intent freeStockPage2 = new Intent(this, realtime_stock_cutsize_detail.class);
                freeStockPage2.putExtra("StockType", StockType);
                freeStockPage2.putExtra("StockLand","TH");
                startActivity(freeStockPage2);
                break;
            case R.id.buttonFreeStockUAE:
                if (StockType.equals("WIP")) return;
                Intent freeStockPage3 = new Intent(this, realtime_stock_cutsize_detail.class);
                freeStockPage3.putExtra("StockType", StockType);
                freeStockPage3.putExtra("StockLand","UAE");
                startActivity(freeStockPage3);
                break;
        }
    }
    /**
     * Runs on the main thread for each IPSWebService broadcast and branches on the "return" extra;
     * a reply with any other tag is ignored.
     */
    private class CallWebService extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            String returnFunc = intent.getStringExtra("return");
            String jsonString = intent.getStringExtra("data");
            JSONArray jData;
            // This tag only closes the dialog and reads no data.
            if (returnFunc.equals("GetOverallData")) {
                processDialog.dismiss();
            }
            else if (returnFunc.equals("GetStock")) {
                // Dismissing before parsing means the dialog closes even when the JSON below
                // fails.
                processDialog.dismiss();
                try {
                    // Expects an array with one object per land, each holding LAND and three
                    // numeric fields sent as strings.
                    jData = new JSONArray(jsonString);
                    for (int i = 0; i < jData.length(); i++) {
                        JSONObject jLine = jData.getJSONObject(i);
                        String land = jLine.getString("LAND");
                        float freeStock = Float.parseFloat(jLine.getString("FREESTOCK"));
                        float totalStock = Float.parseFloat(jLine.getString("TOTALSTOCK"));
                        float totalPending = Float.parseFloat(jLine.getString("TOTALPENDING"));

                        // Rounds to a whole number with grouping commas, e.g. 1234567.6 formats as
                        // 1,234,568.
                        DecimalFormat kFormat = new DecimalFormat("#,###,##0");
                        String sFreeStock = kFormat.format(freeStock);
                        String sTotalStock = kFormat.format(totalStock);
                        String sTotalPending = kFormat.format(totalPending);

                        // Rows with any other LAND code are skipped; a repeated code overwrites
                        // the text set by the earlier row.
                        switch(land) {
                            case "TH":
                                Button btnFreeStockTH = freeStockTH;
                                Button btnStockTH = stockTH;
                                Button btnSaleTH = saleTH;
                                btnFreeStockTH.setText(sFreeStock);
                                btnStockTH.setText(sTotalStock);
                                btnSaleTH.setText(sTotalPending);

                                // Colour bands: above 20000 is red, above 15000 up to 20000 is
                                // orange, 15000 or less is green. For example, 18000 and exactly
                                // 20000 are both orange, and 15000 is green.
                                if (freeStock > 20000) btnFreeStockTH.setBackgroundResource(R.drawable.red_rounded_corner);
                                else
                                if (freeStock > 15000) btnFreeStockTH.setBackgroundResource(R.drawable.orange_rounded_corner);
                                else btnFreeStockTH.setBackgroundResource(R.drawable.green_rounded_corner);
                                break;

                            case "UAE":
                                Button btnFreeStockUAE = freeStockUAE;
                                Button btnStockUAE = stockUAE;
                                Button btnSaleUAE = saleUAE;
                                btnFreeStockUAE.setText(sFreeStock);
                                btnStockUAE.setText(sTotalStock);
                                btnSaleUAE.setText(sTotalPending);

                                if (freeStock > 20000) btnFreeStockUAE.setBackgroundResource(R.drawable.red_rounded_corner);
                                else
                                if (freeStock > 15000) btnFreeStockUAE.setBackgroundResource(R.drawable.orange_rounded_corner);
                                else btnFreeStockUAE.setBackgroundResource(R.drawable.green_rounded_corner);
                                break;

                            case "FR":
                                Button btnFreeStockFR = freeStockFR;
                                Button btnStockFR = stockFR;
                                Button btnSaleFR = saleFR;
                                btnFreeStockFR.setText(sFreeStock);
                                btnStockFR.setText(sTotalStock);
                                btnSaleFR.setText(sTotalPending);

                                if (freeStock > 20000) btnFreeStockFR.setBackgroundResource(R.drawable.red_rounded_corner);
                                else
                                if (freeStock > 15000) btnFreeStockFR.setBackgroundResource(R.drawable.orange_rounded_corner);
                                else btnFreeStockFR.setBackgroundResource(R.drawable.green_rounded_corner);
                                break;
                        }
                    }
                } catch (JSONException e) {
                    // A parse error ends the loop at that row; buttons already filled by earlier
                    // rows keep their new text.
                    e.printStackTrace();
                }
            }

            else if (returnFunc.equals("GetStockLine")) {
                processDialog.dismiss();
                try {
                    // Expects an object with TH, UAE and FR arrays; if any key is missing,
                    // getJSONArray throws before any chart is drawn.
                    JSONObject jAllLand = new JSONObject(jsonString);
                    JSONArray jTH = jAllLand.getJSONArray("TH");
                    JSONArray jUAE = jAllLand.getJSONArray("UAE");
                    JSONArray jFR = jAllLand.getJSONArray("FR");

                    // sdf reads the leading yyyy-MM-dd part of UPDATE_TIME and sdf2 rewrites it as
                    // a short day and month-name axis label.
                    final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    final SimpleDateFormat sdf2 = new SimpleDateFormat("dd-MMM");
                    Date currentDate = new Date();

                    // Three parallel arrays, one per series, indexed like the labels so position i
                    // is the same point on every line.
                    float[] valueYear = new float[jTH.length()];
                    float[] valueYearTarget = new float[jTH.length()];
                    float[] valueYearTarget2 = new float[jTH.length()];

                    // TH
                    final String[] valueMonthTH = new String[jTH.length()];
                    // With an empty TH array the arrays stay zero length and the TH chart is set
                    // with no entries.
                    if (jTH.length() > 0) {
                        for (int i = 0;i < jTH.length();i++) {
                            JSONObject jLine = jTH.getJSONObject(i);

                            try {
                                // UPDATE_TIME needs at least ten characters for substring(0,10);
                                // when parsing fails, the raw ten characters become the label
                                // instead.
                                Date returnDate = sdf.parse(jLine.getString("UPDATE_TIME").substring(0,10));
                                valueMonthTH[i] = sdf2.format(returnDate);
                            } catch (ParseException e) {
                                Log.e("Line Graph",e.getMessage());
                                valueMonthTH[i] = jLine.getString("UPDATE_TIME").substring(0,10);
                            }

                            valueYear[i] = Float.parseFloat(jLine.getString("FREESTOCK"));
                            // KPI1 and KPI2 become the two reference lines drawn alongside the
                            // free-stock line.
                            valueYearTarget[i] = Float.parseFloat(jLine.getString("KPI1"));
                            valueYearTarget2[i] = Float.parseFloat(jLine.getString("KPI2"));
                        }
                    }

                    // The TH chart is filled before the UAE and FR arrays are parsed, so a JSON
                    // error later on still leaves it updated.
                    LineChart LineChart = (LineChart) findViewById(R.id.chartPM);
                    LineChart.setDescription("");
                    addDataLine3(LineChart,valueYear,valueYearTarget,valueYearTarget2,valueMonthTH);


                    // UAE
                    float[] valueYear2 = new float[jUAE.length()];
                    // The UAE series go through the same parsing steps as TH and feed the second
                    // chart; the date formatters are shared.
                    float[] valueYearTarget3 = new float[jUAE.length()];
                    float[] valueYearTarget4 = new float[jUAE.length()];
                    final String[] valueMonthUAE = new String[jUAE.length()];
                    if (jUAE.length() > 0) {
                        for (int i = 0;i < jUAE.length();i++) {
                            JSONObject jLine = jUAE.getJSONObject(i);

                            try {
                                Date returnDate = sdf.parse(jLine.getString("UPDATE_TIME").substring(0,10));
                                valueMonthUAE[i] = sdf2.format(returnDate);
                            } catch (ParseException e) {
                                Log.e("Line Graph",e.getMessage());
                                valueMonthUAE[i] = jLine.getString("UPDATE_TIME").substring(0,10);
                            }

                            valueYear2[i] = Float.parseFloat(jLine.getString("FREESTOCK"));
                            valueYearTarget3[i] = Float.parseFloat(jLine.getString("KPI1"));
                            valueYearTarget4[i] = Float.parseFloat(jLine.getString("KPI2"));

                        }
                    }
                    LineChart LineChart2 = (LineChart) findViewById(R.id.chartPM2);
                    LineChart2.setDescription("");
                    addDataLine3(LineChart2, valueYear2, valueYearTarget3,valueYearTarget4, valueMonthUAE);

                    // FR
                    float[] valueYear3 = new float[jFR.length()];
                    // The FR series follow the same steps and feed the third chart.
                    float[] valueYearTarget5 = new float[jFR.length()];
                    float[] valueYearTarget6 = new float[jFR.length()];
                    final String[] valueMonthFR = new String[jFR.length()];
                    if (jFR.length() > 0) {
                        for (int i = 0;i < jFR.length();i++) {
                            JSONObject jLine = jFR.getJSONObject(i);

                            try {
                                Date returnDate = sdf.parse(jLine.getString("UPDATE_TIME").substring(0,10));
                                valueMonthFR[i] = sdf2.format(returnDate);
                            } catch (ParseException e) {
                                Log.e("Line Graph",e.getMessage());
                                valueMonthFR[i] = jLine.getString("UPDATE_TIME").substring(0,10);
                            }

                            valueYear3[i] = Float.parseFloat(jLine.getString("FREESTOCK"));
                            valueYearTarget5[i] = Float.parseFloat(jLine.getString("KPI1"));
                            valueYearTarget6[i] = Float.parseFloat(jLine.getString("KPI2"));

                        }
                    }
                    LineChart LineChart3 = (LineChart) findViewById(R.id.chartPM3);
                    LineChart3.setDescription("");
                    addDataLine3(LineChart3, valueYear3, valueYearTarget5,valueYearTarget6, valueMonthFR);

                }
                    catch (JSONException e) {
                    // Only logged; charts already set by the earlier sections stay as they are.
                    Log.d("CallWSReturn","JSON Error " + e.getMessage());
                }
            }
        }
    }
    private void addDataLine(LineChart mChart, float[] valueYear, String[] valueMonth)
    {
        mChart.getLegend().setEnabled(false);

        ArrayList<Entry> yVals1 = new ArrayList<Entry>();
        for (int i = 0;i < valueYear.length;i++) {
            yVals1.add(new Entry(valueYear[i], i));
        }
        ArrayList<Entry> yVals2 = new ArrayList<Entry>();
        yVals2.add(new Entry(4,0));
        yVals2.add(new Entry(8,1));
        yVals2.add(new Entry(6,2));
        yVals2.add(new Entry(2,3));
        yVals2.add(new Entry(18,4));
        yVals2.add(new Entry(9,5));

        ArrayList<String> xVals = new ArrayList<String>();
        for (int i = 0;i < valueMonth.length;i++) {
            xVals.add(valueMonth[i]);
        }

        LineDataSet set1;
        LineDataSet set2 = new LineDataSet(yVals2, "# of Calls");
        set1 = new LineDataSet(yVals1, "");
        set1.setDrawCircleHole(false);
        set1.setDrawCircles(true);
        set1.setDrawCubic(true);

        set1.setDrawValues(true);
        set1.setDrawFilled(true);
        ArrayList<String> constants = new ArrayList<>();
        constants.add("January");
        constants.add("February");
        constants.add("March");
        constants.add("April");
        constants.add("May");
        constants.add("June");

        ArrayList<Integer> colors = new ArrayList<Integer>();
        for (int c : ColorTemplate.PASTEL_COLORS)
            colors.add(c);

        colors.add(ColorTemplate.getHoloBlue());
        set1.setColors(colors);

        LineData lineData = new LineData(xVals, set1);
        lineData.setValueFormatter(new MyValueFormatter());
        lineData.setValueTextSize(11.0f);
        lineData.setValueTextColor(Color.BLACK);

        mChart.setData(lineData);
        mChart.highlightValues(null);
        mChart.invalidate();

    }
    /**
     * Formats chart point values as whole numbers with grouping commas.
     */
    public class MyValueFormatter implements ValueFormatter {


        private DecimalFormat mFormat;
        public MyValueFormatter() {

            // The pattern has no fraction part, so e.g. 2500.7 shows as 2,501.
            mFormat = new DecimalFormat("###,###,##0");
        }

        @Override
        public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
            return mFormat.format(value);
        }
    }
    /**
     * Draws three series against shared x labels: free stock in green, KPI 1 in yellow and KPI 2
     * in red, each as a smooth line with no dots, value labels or fill. Entry x indexes are array
     * positions, so the three value arrays need one value per label in valueMonth to line up.
     */
    private void addDataLine3(LineChart mChart, float[] valueYear, float[] valueTarget, float[] valueTarget2, String[] valueMonth)
    {
        mChart.getLegend().setEnabled(false);

        ArrayList<Entry> yVals1 = new ArrayList<Entry>();
        for (int i = 0;i < valueYear.length;i++) {
            yVals1.add(new Entry(valueYear[i], i));
        }
        ArrayList<Entry> yVals2 = new ArrayList<Entry>();
        for (int i = 0;i < valueTarget.length;i++) {
            yVals2.add(new Entry(valueTarget[i], i));
        }
        ArrayList<Entry> yVals3 = new ArrayList<Entry>();
        for (int i = 0;i < valueTarget2.length;i++) {
            yVals3.add(new Entry(valueTarget2[i], i));
        }
        ArrayList<String> xVals = new ArrayList<String>();
        for (int i = 0;i < valueMonth.length;i++) {
            xVals.add(valueMonth[i]);
        }
        ArrayList<LineDataSet> dataSets = new ArrayList<LineDataSet>();

        LineDataSet set1;
        set1 = new LineDataSet(yVals1, "Stock");
        set1.setColor(Color.rgb(0,155,0));
        set1.setDrawCircleHole(false);
        set1.setDrawCircles(false);
        set1.setDrawCubic(true);
        set1.setDrawValues(false);
        set1.setDrawFilled(false);
        dataSets.add(set1);

        LineDataSet set2;
        set2 = new LineDataSet(yVals2, "KPI 1");
        set2.setColor(Color.rgb(240, 240, 30));
        set2.setDrawCircleHole(false);
        set2.setDrawCircles(false);
        set2.setDrawCubic(true);
        set2.setDrawValues(false);
        set2.setDrawFilled(false);
        dataSets.add(set2);

        LineDataSet set3;
        set3 = new LineDataSet(yVals3, "KPI 2");
        set3.setColor(Color.rgb(250, 104, 104));
        set3.setDrawCircleHole(false);
        set3.setDrawCircles(false);
        set3.setDrawCubic(true);
        set3.setDrawValues(false);
        set3.setDrawFilled(false);
        dataSets.add(set3);

        ArrayList<Integer> colors = new ArrayList<Integer>();
        for (int c : ColorTemplate.PASTEL_COLORS)
            colors.add(c);

        // LineData pairs the label list with the three sets; the label at position i belongs to
        // every entry whose index is i.
        LineData lineData = new LineData(xVals, dataSets);

        lineData.setValueTextSize(11.0f);
        lineData.setValueTextColor(Color.BLACK);

        // The legend names the three lines and is drawn inside the chart at its right side.
        Legend l = mChart.getLegend();
        l.setEnabled(true);
        l.setPosition(Legend.LegendPosition.RIGHT_OF_CHART_INSIDE);

        mChart.setData(lineData);

        XAxis xAxis = mChart.getXAxis();
        // Zero skip shows every date label; the small rotation plus the extra bottom and right
        // offsets leave room for the rotated labels.
        xAxis.setLabelsToSkip(0);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setLabelRotationAngle(5);
        mChart.setExtraBottomOffset(5);
        mChart.setExtraRightOffset(20);
        // Only the left y axis is shown.
        mChart.getAxisRight().setEnabled(false);

        mChart.highlightValues(null);
        // Zooming by pinch or double tap is off, and both axes animate in over 2000 ms each before
        // invalidate triggers the redraw.
        mChart.setPinchZoom(false);
        mChart.setDoubleTapToZoomEnabled(false);
        mChart.animateXY(2000, 2000);
        mChart.invalidate();

    }
}
