/*
 * Shows one of the wood stock line charts. On creation it starts a web service request named by
 * the session, shows a connecting dialog and starts a five second timer that closes the dialog if
 * it is still open. Replies arrive as local broadcasts with the "IPSWebService" action, which the
 * screen receives only between onResume and onPause. MyReceiver uses the "return" extra to decide
 * how to read the JSON array in the "data" extra. It turns that array into parallel float arrays
 * plus one label per row. Monthly and weekly data go to addDataLine5 and hourly data to
 * addDataLineHourly, and both draw into the same chartLineStock view, replacing what it showed.
 */
package com.aa.network.ips;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.utils.ColorTemplate;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Wood_Line_Graph extends AppCompatActivity {
    /**
     * Static, so it is shared by every instance of this screen. The timer checks it before
     * touching the dialog, and onCreate sets it to true just before the timer starts.
     */
    static boolean active = false;
    /**
     * Five second timer started in onCreate and passed to MyUtilities.release in onDestroy.
     */
    CountDownTimer mCount1;
    /**
     * Created once in onCreate, so the same receiver object is registered in onResume and
     * unregistered in onPause.
     */
    MyReceiver myReceiverObj;
    /**
     * Connecting dialog shown while the request runs. It is dismissed by an incoming reply or by
     * the timer, whichever happens first.
     */
    ProgressDialog progressDialog;

    /**
     * Wires the back image and shows the chart title from the session, then starts the request,
     * the dialog and the timer. A local broadcast sent before onResume registers the receiver is
     * not delivered to it.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wood__line__graph);
        ((ImageView) findViewById(R.id.imgBack2)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Wood_Line_Graph.this.finish();
            }
        });
        ((TextView) findViewById(R.id.txtDescription)).setText(session.Wood_Chart_Name);
        this.myReceiverObj = new MyReceiver();
        // The URL and the request name are read from the session, so they need to be set before
        // this screen starts.
        MyUtilities.StartWebService(this, session.Wood_Url, session.Wood_Recieve_Name);
        this.progressDialog = ProgressDialog.show(this, "IPS", "Connecting server....");
        // Interval and total are both 5000 ms, so onFinish runs once about five seconds after
        // start(); onTick is left empty.
        this.mCount1 = new CountDownTimer(5000, 5000) {
            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {
                // Dismisses only while the screen is marked active and the dialog is still
                // showing, so a dialog that a reply already closed is left alone.
                if (Wood_Line_Graph.active && Wood_Line_Graph.this.progressDialog != null && Wood_Line_Graph.this.progressDialog.isShowing()) {
                    Wood_Line_Graph.this.progressDialog.dismiss();
                }
            }
        };
        // Set before start() so that onFinish sees the screen as active.
        active = true;
        this.mCount1.start();
    }

    /**
     * Turns month number text into a three-letter English abbreviation: "04" parses to 4 and gives
     * "Apr". Numbers outside 1 to 12 give an empty string. Text that is not an integer makes
     * Integer.valueOf throw NumberFormatException, which the receiver's handlers catch.
     */
    public String CheckMonth(String month) {
        String Month = "";
        switch (Integer.valueOf(month).intValue()) {
            case 1:
                return "Jan";
            case 2:
                return "Feb";
            case 3:
                return "Mar";
            case 4:
                return "Apr";
            case 5:
                return "May";
            case 6:
                return "Jun";
            case 7:
                return "Jul";
            case 8:
                return "Aug";
            case 9:
                return "Sep";
            case 10:
                return "Oct";
            case 11:
                return "Nov";
            case 12:
                return "Dec";
            // An out-of-range month returns the empty Month string and so shows as a blank x
            // label.
            default:
                return Month;
        }
    }

    /**
     * Draws the hourly chart with four series, in legend order Direct, Stock, Stock To Produce,
     * Total Receive. Point i of each series gets x index i, which places it over Times[i]. The
     * arrays are filled one slot per reply row, so they share one length.
     */
    private void addDataLineHourly(LineChart mChart, float[] Direct, float[] Stock, float[] Stock2Produce, float[] TotalRecieve, String[] Times) {
        mChart.getLegend().setEnabled(true);
        mChart.setDragEnabled(true);
        mChart.setScaleEnabled(true);
        mChart.setSelected(false);
        ArrayList<Entry> DirectValue = new ArrayList();
        for (int i = 0; i < Direct.length; i++) {
            // Entry takes the y value first and then the x index. For example, Direct = {3, 5}
            // gives point (index 0, value 3) and point (index 1, value 5).
            DirectValue.add(new Entry(Direct[i], i));
        }
        ArrayList<Entry> StockValue = new ArrayList();
        for (int i2 = 0; i2 < Stock.length; i2++) {
            StockValue.add(new Entry(Stock[i2], i2));
        }
        ArrayList<Entry> StockToProduceValue = new ArrayList();
        for (int i3 = 0; i3 < Stock2Produce.length; i3++) {
            StockToProduceValue.add(new Entry(Stock2Produce[i3], i3));
        }
        ArrayList<Entry> TotalReceiveValue = new ArrayList();
        for (int i4 = 0; i4 < Stock2Produce.length; i4++) {
            TotalReceiveValue.add(new Entry(TotalRecieve[i4], i4));
        }
        // The x-axis labels; LineData takes them as a list, one label per x index.
        ArrayList<String> arrayTimes = new ArrayList();
        for (String time : Times) {
            arrayTimes.add(time);
        }
        // Each series gets a fixed color and cubic smoothing, with circles, fill and value text
        // turned off, so only the smoothed lines are drawn.
        LineDataSet direct = new LineDataSet(DirectValue, "Direct");
        direct.setColor(Color.rgb(51, 51, 255));
        direct.setDrawCircleHole(false);
        direct.setDrawCircles(false);
        direct.setDrawCubic(true);
        direct.setDrawValues(false);
        direct.setDrawFilled(false);
        LineDataSet Stock_F = new LineDataSet(StockValue, "Stock");
        Stock_F.setColor(Color.rgb(255, 0, 127));
        Stock_F.setDrawCircleHole(false);
        Stock_F.setDrawCircles(false);
        Stock_F.setDrawCubic(true);
        Stock_F.setDrawValues(false);
        Stock_F.setDrawFilled(false);
        LineDataSet Stock_Produce = new LineDataSet(StockToProduceValue, "Stock To Produce");
        Stock_Produce.setColor(Color.rgb(255, 128, 0));
        Stock_Produce.setDrawCircleHole(false);
        Stock_Produce.setDrawCircles(false);
        Stock_Produce.setDrawCubic(true);
        Stock_Produce.setDrawValues(false);
        Stock_Produce.setDrawFilled(false);
        LineDataSet Total_Recieve = new LineDataSet(TotalReceiveValue, "Total Receive");
        Total_Recieve.setColor(Color.rgb(0, 153, 0));
        Total_Recieve.setDrawCircleHole(false);
        Total_Recieve.setDrawCircles(false);
        Total_Recieve.setDrawCubic(true);
        Total_Recieve.setDrawValues(false);
        Total_Recieve.setDrawFilled(false);
        // The order of this list is the order of the legend entries.
        ArrayList<LineDataSet> Datasets = new ArrayList();
        Datasets.add(direct);
        Datasets.add(Stock_F);
        Datasets.add(Stock_Produce);
        Datasets.add(Total_Recieve);
        ArrayList<Integer> colors = new ArrayList();
        for (int color : ColorTemplate.PASTEL_COLORS) {
            colors.add(color);
        }
        // Binds the labels to the series: each label sits under the entries that share its index.
        LineData data = new LineData(arrayTimes, Datasets);
        data.setValueTextSize(11.0f);
        data.setValueTextColor(Color.BLACK);
        Legend legend = mChart.getLegend();
        legend.setEnabled(true);
        // The legend sits centered below the chart, and with word wrap off it stays on one line.
        legend.setPosition(Legend.LegendPosition.BELOW_CHART_CENTER);
        mChart.getLegend().setWordWrapEnabled(false);
        // Replaces whatever data the chart showed before, so each reply redraws it from scratch.
        mChart.setData(data);
        XAxis xAxis = mChart.getXAxis();
        // Skipping zero labels means every x label is drawn, one for each row of the reply.
        xAxis.setLabelsToSkip(0);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setLabelRotationAngle(0.0f);
        mChart.setExtraBottomOffset(15.0f);
        mChart.setExtraRightOffset(20.0f);
        // Only the left y axis is shown.
        mChart.getAxisRight().setEnabled(false);
        // Clears any highlighted point left over from the earlier data.
        mChart.highlightValues(null);
        // An empty description puts no text in the chart corner.
        mChart.setDescription("");
        mChart.setPinchZoom(true);
        mChart.setDoubleTapToZoomEnabled(true);
        // Animates both axes over 500 ms each before the final redraw request.
        mChart.animateXY(500, 500);
        mChart.invalidate();
    }

    /**
     * Draws the monthly or weekly chart with five series, in legend order Target, Recieve, Direct,
     * Stock, Stock To Produce. It uses the same index scheme and chart settings as
     * addDataLineHourly: point i of each array sits over Date[i]. Only the number of series and
     * their colors differ.
     */
    private void addDataLine5(LineChart mChart, float[] Target, float[] Recieve, float[] Direct, float[] ToStock, float[] ToProduction, String[] Date) {
        mChart.getLegend().setEnabled(true);
        mChart.setDragEnabled(true);
        mChart.setScaleEnabled(true);
        ArrayList<Entry> TargetValue = new ArrayList();
        for (int i = 0; i < Target.length; i++) {
            TargetValue.add(new Entry(Target[i], i));
        }
        ArrayList<Entry> RecieveValue = new ArrayList();
        for (int i2 = 0; i2 < Recieve.length; i2++) {
            RecieveValue.add(new Entry(Recieve[i2], i2));
        }
        ArrayList<Entry> DirectValue = new ArrayList();
        for (int i3 = 0; i3 < Direct.length; i3++) {
            DirectValue.add(new Entry(Direct[i3], i3));
        }
        ArrayList<Entry> ToStockValue = new ArrayList();
        for (int i4 = 0; i4 < ToStock.length; i4++) {
            ToStockValue.add(new Entry(ToStock[i4], i4));
        }
        ArrayList<Entry> ToProductionValue = new ArrayList();
        for (int i5 = 0; i5 < ToProduction.length; i5++) {
            ToProductionValue.add(new Entry(ToProduction[i5], i5));
        }
        ArrayList<String> arrayDate = new ArrayList();
        for (String label : Date) {
            arrayDate.add(label);
        }
        LineDataSet target = new LineDataSet(TargetValue, "Target");
        target.setColor(Color.rgb(255, 0, 0));
        target.setDrawCircleHole(false);
        target.setDrawCircles(false);
        target.setDrawCubic(true);
        target.setDrawValues(false);
        target.setDrawFilled(false);
        LineDataSet receive = new LineDataSet(RecieveValue, "Recieve");
        receive.setColor(Color.rgb(0, 153, 0));
        receive.setDrawCircleHole(false);
        receive.setDrawCircles(false);
        receive.setDrawCubic(true);
        receive.setDrawValues(false);
        receive.setDrawFilled(false);
        LineDataSet direct = new LineDataSet(DirectValue, "Direct");
        direct.setColor(Color.rgb(51, 51, 255));
        direct.setDrawCircleHole(false);
        direct.setDrawCircles(false);
        direct.setDrawCubic(true);
        direct.setDrawValues(false);
        direct.setDrawFilled(false);
        LineDataSet toStock = new LineDataSet(ToStockValue, "Stock");
        toStock.setColor(Color.rgb(255, 105, 180));
        toStock.setDrawCircleHole(false);
        toStock.setDrawCircles(false);
        toStock.setDrawCubic(true);
        toStock.setDrawValues(false);
        toStock.setDrawFilled(false);
        LineDataSet toProduction = new LineDataSet(ToProductionValue, "Stock To Produce");
        toProduction.setColor(Color.rgb(255, 128, 0));
        toProduction.setDrawCircleHole(false);
        toProduction.setDrawCircles(false);
        toProduction.setDrawCubic(true);
        toProduction.setDrawValues(false);
        toProduction.setDrawFilled(false);
        // The order here sets the legend order.
        ArrayList<LineDataSet> Datasets = new ArrayList();
        Datasets.add(target);
        Datasets.add(receive);
        Datasets.add(direct);
        Datasets.add(toStock);
        Datasets.add(toProduction);
        ArrayList<Integer> colors = new ArrayList();
        for (int color : ColorTemplate.PASTEL_COLORS) {
            colors.add(color);
        }
        // The Date labels become the x-axis labels, one per index.
        LineData data = new LineData(arrayDate, Datasets);
        data.setValueTextSize(11.0f);
        data.setValueTextColor(Color.BLACK);
        Legend legend = mChart.getLegend();
        legend.setEnabled(true);
        legend.setPosition(Legend.LegendPosition.BELOW_CHART_CENTER);
        mChart.getLegend().setWordWrapEnabled(false);
        mChart.setData(data);
        XAxis xAxis = mChart.getXAxis();
        xAxis.setLabelsToSkip(0);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setLabelRotationAngle(0.0f);
        mChart.setExtraBottomOffset(15.0f);
        mChart.setExtraRightOffset(20.0f);
        mChart.getAxisRight().setEnabled(false);
        mChart.highlightValues(null);
        mChart.setDescription("");
        mChart.setPinchZoom(true);
        mChart.setDoubleTapToZoomEnabled(true);
        mChart.animateXY(500, 500);
        mChart.invalidate();
    }

    /**
     * Finishes the screen for the one menu item id handled here; any other item goes to the
     * default handling.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case 16908332:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Back closes this screen directly with finish().
     */
    public void onBackPressed() {
        finish();
    }

    /**
     * Listens for "IPSWebService" broadcasts only while the screen is in the foreground; a reply
     * sent while the screen is paused is not received.
     */
    protected void onResume() {
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(this.myReceiverObj, new IntentFilter("IPSWebService"));
        super.onResume();
    }

    /**
     * Unregisters the same receiver object that onResume registered, keeping the two calls paired.
     */
    protected void onPause() {
        LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(this.myReceiverObj);
        super.onPause();
    }

    /**
     * Passes the timer and the dialog to MyUtilities.release before the activity goes away.
     */
    protected void onDestroy() {
        MyUtilities.release(mCount1, progressDialog);
        super.onDestroy();
    }

    /**
     * Handles web service replies. The "return" extra names the request, and the "data" extra
     * carries a JSON array of row objects. Each branch builds one label array and one float array
     * per series, then draws the chart. Any parse failure is logged, and the chart is then left as
     * it was.
     */
    private class MyReceiver extends BroadcastReceiver {
        private MyReceiver() {
        }

        public void onReceive(Context context, Intent intent) {
            String Return = intent.getStringExtra("return");
            String data = intent.getStringExtra("data");
            // Any reply closes the connecting dialog, before its request type is even checked.
            Wood_Line_Graph.this.progressDialog.dismiss();
            // Per-row string holders reused by the monthly and weekly branches.
            String Target;
            int i;
            String Recieve;
            String Direct;
            String ToStock;
            String StockToProduction;
            // Monthly rows use the keys Target, Receive, Direct, ToStock, StockToProduction and
            // Month.
            if (Return.equals("GetWoodStockBalanceByMonth")) {
                data.split(":");
                try {
                    // JSONException is thrown if the data is not a JSON array, or if getString
                    // finds a key missing in any row. Either case ends the whole reply, not just
                    // that row.
                    JSONArray jArr = new JSONArray(data);
                    // Giving every array one slot per row keeps the labels and the five series
                    // aligned by index.
                    String[] Date2 = new String[jArr.length()];
                    float[] TargetValue = new float[jArr.length()];
                    float[] RecieveValue = new float[jArr.length()];
                    float[] DirectValue = new float[jArr.length()];
                    float[] ToStockValue = new float[jArr.length()];
                    float[] ToProductionValue = new float[jArr.length()];
                    for (i = 0; i < jArr.length(); i++) {
                        JSONObject jObject = jArr.getJSONObject(i);
                        Target = jObject.getString("Target");
                        Recieve = jObject.getString("Receive");
                        Direct = jObject.getString("Direct");
                        ToStock = jObject.getString("ToStock");
                        StockToProduction = jObject.getString("StockToProduction");
                        // The server sends the text "Null" for a missing value. It becomes 0 so
                        // the line drops to zero instead of failing. Any other non-numeric text
                        // makes Float.parseFloat throw NumberFormatException, which the handler
                        // catches with JSONException, and no chart is drawn.
                        if (Target.equals("Null")) {
                            Target = "0";
                        }
                        if (Recieve.equals("Null")) {
                            Recieve = "0";
                        }
                        if (Direct.equals("Null")) {
                            Direct = "0";
                        }
                        if (ToStock.equals("Null")) {
                            ToStock = "0";
                        }
                        if (StockToProduction.equals("Null")) {
                            StockToProduction = "0";
                        }
                        // Takes characters 5 and 6 of the Month text, the MM part of a yyyy-MM-…
                        // value, so the label is only the month: "03" gives "Mar".
                        String TMonth = jObject.getString("Month").substring(5, 7);
                        Date2[i] = Wood_Line_Graph.this.CheckMonth(TMonth);
                        TargetValue[i] = Float.parseFloat(Target);
                        RecieveValue[i] = Float.parseFloat(Recieve);
                        DirectValue[i] = Float.parseFloat(Direct);
                        ToStockValue[i] = Float.parseFloat(ToStock);
                        ToProductionValue[i] = Float.parseFloat(StockToProduction);
                    }
                    // Draws only after every row has parsed, so a bad row leaves the chart
                    // unchanged.
                    Wood_Line_Graph.this.addDataLine5((LineChart) Wood_Line_Graph.this.findViewById(R.id.chartLineStock), TargetValue, RecieveValue, DirectValue, ToStockValue, ToProductionValue, Date2);
                    return;
                } catch (JSONException | NumberFormatException e) {
                    e.printStackTrace();
                    return;
                }
            }
            // Weekly rows carry the same series as monthly ones, but the target key is TargetValue
            // and the label comes from a Date field.
            if (Return.equals("GetWoodStockBalanceByWeek")) {
                data.split(":");
                try {
                    JSONArray jArr2 = new JSONArray(data);
                    String[] Date3 = new String[jArr2.length()];
                    float[] TargetValue2 = new float[jArr2.length()];
                    float[] RecieveValue2 = new float[jArr2.length()];
                    float[] DirectValue2 = new float[jArr2.length()];
                    float[] ToStockValue2 = new float[jArr2.length()];
                    float[] ToProductionValue2 = new float[jArr2.length()];
                    for (i = 0; i < jArr2.length(); i++) {
                        JSONObject jObject2 = jArr2.getJSONObject(i);
                        Target = jObject2.getString("TargetValue");
                        Recieve = jObject2.getString("Receive");
                        Direct = jObject2.getString("Direct");
                        ToStock = jObject2.getString("ToStock");
                        StockToProduction = jObject2.getString("StockToProduction");
                        // Same rule as the monthly branch: the text "Null" becomes zero.
                        if (Target.equals("Null")) {
                            Target = "0";
                        }
                        if (Recieve.equals("Null")) {
                            Recieve = "0";
                        }
                        if (Direct.equals("Null")) {
                            Direct = "0";
                        }
                        if (ToStock.equals("Null")) {
                            ToStock = "0";
                        }
                        if (StockToProduction.equals("Null")) {
                            StockToProduction = "0";
                        }
                        // Builds a "dd Mon yyyy" label from a yyyy-MM-dd text. Characters 8-9 give
                        // the day, 5-6 give the month through CheckMonth, and 0-3 give the year.
                        // For example, day "07" and month "03" give "07 Mar " followed by the four
                        // year characters.
                        Date3[i] = new StringBuilder(String.valueOf(jObject2.getString("Date").substring(8, 10))).append(" ").append(Wood_Line_Graph.this.CheckMonth(jObject2.getString("Date").substring(5, 7))).append(" ").append(jObject2.getString("Date").substring(0, 4)).toString();
                        TargetValue2[i] = Float.parseFloat(Target);
                        RecieveValue2[i] = Float.parseFloat(Recieve);
                        DirectValue2[i] = Float.parseFloat(Direct);
                        ToStockValue2[i] = Float.parseFloat(ToStock);
                        ToProductionValue2[i] = Float.parseFloat(StockToProduction);
                    }
                    Wood_Line_Graph.this.addDataLine5((LineChart) Wood_Line_Graph.this.findViewById(R.id.chartLineStock), TargetValue2, RecieveValue2, DirectValue2, ToStockValue2, ToProductionValue2, Date3);
                    return;
                } catch (JSONException | NumberFormatException e2) {
                    e2.printStackTrace();
                    return;
                }
            }
            // Hourly rows use the keys Total, direct (lower case), Stock, StockProduce and Times.
            // The Times text becomes the x label unchanged.
            if (Return.equals("GetLogReceiveHourly")) {
                data.split(":");
                try {
                    JSONArray jArr3 = new JSONArray(data);
                    String[] Times = new String[jArr3.length()];
                    float[] Direct2 = new float[jArr3.length()];
                    float[] Stock = new float[jArr3.length()];
                    float[] Stock2Produce = new float[jArr3.length()];
                    float[] TotalReceive = new float[jArr3.length()];
                    for (i = 0; i < jArr3.length(); i++) {
                        JSONObject jObject3 = jArr3.getJSONObject(i);
                        String total = jObject3.getString("Total");
                        String direct = jObject3.getString("direct");
                        String stock = jObject3.getString("Stock");
                        String stockProduce = jObject3.getString("StockProduce");
                        // Same "Null"-to-zero rule; total feeds the Total Receive line.
                        if (total.equals("Null")) {
                            total = "0";
                        }
                        if (direct.equals("Null")) {
                            direct = "0";
                        }
                        if (stock.equals("Null")) {
                            stock = "0";
                        }
                        if (stockProduce.equals("Null")) {
                            stockProduce = "0";
                        }
                        Times[i] = jObject3.getString("Times");
                        Direct2[i] = Float.parseFloat(direct);
                        Stock[i] = Float.parseFloat(stock);
                        Stock2Produce[i] = Float.parseFloat(stockProduce);
                        TotalReceive[i] = Float.parseFloat(total);
                    }
                    // Total is passed last, matching the hourly chart's legend order, and draws
                    // into the same view as the other branches.
                    Wood_Line_Graph.this.addDataLineHourly((LineChart) Wood_Line_Graph.this.findViewById(R.id.chartLineStock), Direct2, Stock, Stock2Produce, TotalReceive, Times);
                } catch (JSONException | NumberFormatException e3) {
                    e3.printStackTrace();
                }
            }
        }
    }
}
