/*
 * Shows a stock page for RollFG: on creation and on Refresh it starts four web-service requests
 * tagged GetStock, GetStockLine, GetStockBarGraph and GetStockBarGroup, and shows a progress
 * dialog. Replies come back as local broadcasts on the "IPSWebService" action. The inner
 * CallWebService receiver handles them, dispatching on the "return" extra and parsing the "data"
 * JSON into arrays for the chart builders. Those builders draw a stock/target line chart, a yearly
 * stock/target bar chart, and four stacked age bar charts that each have a limit line and a
 * tap-to-show detail dialog. The processDialog field is shared by the request side, which replaces
 * it, and the receiver, which dismisses it. onResume separately sends an app-log request on every
 * resume.
 */
package com.aa.network.ips;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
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
 * The activity is its own click listener for the refresh, total-stock and graph buttons, which
 * onClick tells apart by view id.
 */
public class SecondPage_RollFG  extends Activity implements View.OnClickListener {

    /**
     * Created and registered in onCreate and unregistered in onDestroy, so it exists for the
     * activity's whole lifetime.
     */
    CallWebService WSCaller;
    /**
     * Set in onCreate from the launching intent's StockType extra; getStringExtra leaves it null
     * when that extra is absent.
     */
    String StockType;
    /**
     * Header text view, looked up once in onCreate.
     */
    TextView topLabel;

    /**
     * Points at the dialog from the latest onCreate or Refresh; the receiver dismisses whichever
     * dialog this field holds when a reply arrives.
     */
    ProgressDialog processDialog;

    /**
     * Starts true in onCreate and is changed only by ToggleAllGraph; ToggleVisible does not update
     * it.
     */
    Boolean graphShowAll;

    /**
     * Sets the layout, registers the reply receiver, wires the buttons, then starts the four data
     * requests and shows the progress dialog.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_second_page_roll_fg);

        // The receiver is registered before any request is started, so a fast reply cannot arrive
        // before anything is listening for it.
        WSCaller = new CallWebService();
        // Registered until onDestroy, so a reply that comes while the page is paused still
        // closes the progress dialog.
        LocalBroadcastManager.getInstance(this).registerReceiver(WSCaller, new IntentFilter("IPSWebService"));

        // The back arrow finishes the activity, which leads to onDestroy and the receiver's
        // unregistration.
        ImageView btnBack = (ImageView) findViewById(R.id.imgBack);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        topLabel = (TextView) findViewById(R.id.textViewHeader);
        // The refresh, total-stock and two graph buttons share this activity's onClick.
        findViewById(R.id.buttonRefresh).setOnClickListener(this);
        findViewById(R.id.buttonThaiTotalWHStock).setOnClickListener(this);

        findViewById(R.id.buttonGraphThaiTotal).setOnClickListener(this);

        findViewById(R.id.buttonGraphAll).setOnClickListener(this);


        // Because this starts true, the first press of the all-graphs button hides the graph
        // layout.
        graphShowAll = true;

        Intent intent = getIntent();
        StockType = "RollFG";
        // Overwrites the RollFG default at once, so StockType ends up null whenever the intent
        // lacks the extra.
        StockType = intent.getStringExtra("StockType");


        // Each request's third argument is a tag. The receiver compares the "return" extra against
        // these same four strings, so renaming a tag here needs the matching receiver branch
        // renamed too.
        String WS_URL = "https://mobiledev.example/ws/api/IPS/PaperStockSecondRollFG/?AgentId=YOUR_AGENT_ID&AgentCode=YOUR_AGENT_CODE";
        MyUtilities.StartWebService(this, WS_URL, "GetStock");

        WS_URL = "https://mobiledev.example/ws/api/IPS/PaperStockStatGraph/?StockType=RollFG&AgentId=YOUR_AGENT_ID&AgentCode=YOUR_AGENT_CODE";
        MyUtilities.StartWebService(this, WS_URL, "GetStockLine");

        WS_URL = "https://mobiledev.example/ws/api/IPS/PaperStockStatBarGraphYearly/?StockType=RollFG&AgentId=YOUR_AGENT_ID&AgentCode=YOUR_AGENT_CODE";
        MyUtilities.StartWebService(this, WS_URL, "GetStockBarGraph");

        WS_URL = "https://mobiledev.example/ws/api/IPS/PaperStockSecondRollFGBarGroup/?AgentId=YOUR_AGENT_ID&AgentCode=YOUR_AGENT_CODE";
        MyUtilities.StartWebService(this, WS_URL, "GetStockBarGroup");


        // Shown after the four requests start. The GetStock, GetStockLine and GetStockBarGraph
        // replies each call dismiss on it, while the GetStockBarGroup branch does not.
        processDialog = ProgressDialog.show(this, "Please wait", "Loading data ...");

    }

    /**
     * Runs on every resume, not only after creation, so each return to this page sends one more
     * log request.
     */
    @Override
    protected void onResume() {

        // Host, agent id and agent code come from string resources for the log URL, whereas the
        // data request URLs above are fixed strings.
        final String StrHost = getResources().getString(R.string.hostWSName);
        final String STR_AGENTID = getResources().getString(R.string.agentid);
        final String STR_AGENTCODE = getResources().getString(R.string.agentcode);

        String BaseUrl = StrHost + "/ws/api/IPS/AppLog/";
        BaseUrl += "?AppName=" + getResources().getString(R.string.app_name2);
        BaseUrl += "&PageName=SecondPage_RollFG";
        // Uri.encode percent-escapes the employee id and account, so characters such as & or
        // spaces in them cannot split the query string. The resource values are appended without
        // encoding.
        BaseUrl += "&EmpId=" + Uri.encode(session.EmpId);
        BaseUrl += "&Account=" + Uri.encode(session.UserAccount);
        BaseUrl += "&agentid=" + STR_AGENTID;
        BaseUrl += "&agentcode=" + STR_AGENTCODE;
        // The receiver has no IpsLog branch, so if this reply reaches it, the reply falls through
        // every comparison and is ignored.
        MyUtilities.StartWebService(this, BaseUrl, "IpsLog");

        super.onResume();
    }

    /**
     * Unregistering here stops the local broadcast manager from holding the receiver, and through
     * it this activity, after destruction.
     */
    @Override
    protected void onDestroy() {
        // <---- Network Command Unregister

        LocalBroadcastManager.getInstance(this).unregisterReceiver(WSCaller);

        super.onDestroy();
    }

    /**
     * Handles the four buttons wired in onCreate; any other id falls through the switch and does
     * nothing.
     */
    @Override
    public void onClick(View v) {
        Intent UserActivity;
        switch (v.getId()) {
            // Repeats the four onCreate requests with the same tags. Current charts stay on screen
            // until each reply rebuilds its own chart.
            case R.id.buttonRefresh: {
                String WS_URL = "https://mobiledev.example/ws/api/IPS/PaperStockSecondRollFG/?AgentId=YOUR_AGENT_ID&AgentCode=YOUR_AGENT_CODE";
                MyUtilities.StartWebService(this, WS_URL, "GetStock");

                WS_URL = "https://mobiledev.example/ws/api/IPS/PaperStockStatGraph/?StockType=RollFG&AgentId=YOUR_AGENT_ID&AgentCode=YOUR_AGENT_CODE";
                MyUtilities.StartWebService(this, WS_URL, "GetStockLine");

                WS_URL = "https://mobiledev.example/ws/api/IPS/PaperStockStatBarGraphYearly/?StockType=RollFG&AgentId=YOUR_AGENT_ID&AgentCode=YOUR_AGENT_CODE";
                MyUtilities.StartWebService(this, WS_URL, "GetStockBarGraph");

                WS_URL = "https://mobiledev.example/ws/api/IPS/PaperStockSecondRollFGBarGroup/?AgentId=YOUR_AGENT_ID&AgentCode=YOUR_AGENT_CODE";
                MyUtilities.StartWebService(this, WS_URL, "GetStockBarGroup");

                // The field now refers to this new dialog, so later dismiss calls in the receiver
                // act on it rather than on the earlier one.
                processDialog = ProgressDialog.show(this, "Please wait", "Loading data ...");
                break;

            }
            // Passes StockType RollFG and StockLocation Total to ThirdPage. This activity is not
            // finished, so Back returns here.
            case R.id.buttonThaiTotalWHStock: {
                // Switch to Thailand Total Warehouse Stock
                UserActivity = new Intent(this, ThirdPage.class);
                UserActivity.putExtra("StockType", "RollFG");
                UserActivity.putExtra("StockLocation", "Total");
                startActivity(UserActivity);
                break;
            }
            case R.id.buttonGraphThaiTotal:
            {
                // Toggle Thailand total Graph
                ToggleVisible(v.getId(), R.id.layoutGraphThaiTotal, R.drawable.pink_rounded_corner, R.drawable.gray_rounded_corner);
                break;

            }

            case R.id.buttonGraphAll: {
                // Toggle All Graph Visibility
                ToggleAllGraph();
                break;
            }

        }
    }

    /**
     * Flips layout ResID between VISIBLE and GONE and gives button bResID the pinkId background
     * when shown and grayId when hidden. An INVISIBLE layout counts as not visible and becomes
     * VISIBLE. For example, with graphShowAll true, toggling here hides the layout, and the next
     * all-graphs press then sets false and hides it again.
     */
    private void ToggleVisible(int bResID, int ResID, int pinkId, int grayId) {

        View v = findViewById(ResID);
        View o = findViewById(bResID);
        if (v.getVisibility() == View.VISIBLE) {
            v.setVisibility(View.GONE);
            o.setBackgroundResource(grayId);

        } else {
            v.setVisibility(View.VISIBLE);
            o.setBackgroundResource(pinkId);

        }

    }

    /**
     * Forces the layout visible and sets the button background. The layout id comes before the
     * button id here, the reverse of ToggleVisible. The button must be an ImageButton, or the cast
     * throws ClassCastException.
     */
    private void ShowSingleView(int ResID, int bResID, int imgId) {
        View v = findViewById(ResID);
        ImageButton o = ((ImageButton) findViewById(bResID));
        v.setVisibility(View.VISIBLE);
        o.setBackgroundResource(imgId);

    }

    /**
     * Counterpart of ShowSingleView that sets GONE, with the same argument order and the same
     * ImageButton cast.
     */
    private void HideSingleView(int ResID, int bResID, int imgId) {
        View v = findViewById(ResID);
        ImageButton o = ((ImageButton) findViewById(bResID));
        v.setVisibility(View.GONE);
        o.setBackgroundResource(imgId);

    }

    /**
     * Decides from graphShowAll, not from the layout's real visibility. When true, it sets false
     * and hides the layout with the gray background; otherwise it sets true and shows it with the
     * pink one.
     */
    private void ToggleAllGraph() {
        if (graphShowAll == true) {
            graphShowAll = false;
            HideSingleView(R.id.layoutGraphThaiTotal, R.id.buttonGraphThaiTotal, R.drawable.gray_rounded_corner);

        } else {
            graphShowAll = true;
            ShowSingleView(R.id.layoutGraphThaiTotal, R.id.buttonGraphThaiTotal, R.drawable.pink_rounded_corner);

        }

    }

    /**
     * Plots whStock as one filled, cubic line with circles and value labels. Entry i gets x index
     * i, so whStock[i] sits above label updateTime[i]. The legend is turned off and any highlight
     * is cleared before the redraw.
     */
    private void addDataLine(LineChart chartWH, float[] whStock, String[] updateTime) {

        chartWH.getLegend().setEnabled(false);

        ArrayList<Entry> yVals_whStock = new ArrayList<Entry>();
        for (int i = 0; i < whStock.length; i++) {
            yVals_whStock.add(new Entry(whStock[i], i));
        }

        ArrayList<Entry> yVals2 = new ArrayList<Entry>();

        yVals2.add(new Entry(4, 0));
        yVals2.add(new Entry(8, 1));
        yVals2.add(new Entry(6, 2));
        yVals2.add(new Entry(2, 3));
        yVals2.add(new Entry(18, 4));
        yVals2.add(new Entry(9, 5));


        ArrayList<String> xVals = new ArrayList<String>();
        for (int i = 0; i < updateTime.length; i++) {
            xVals.add(updateTime[i]);
        }

        LineDataSet set1_whStock = new LineDataSet(yVals_whStock, "");
        LineDataSet set2 = new LineDataSet(yVals2, "# of Calls");
        set1_whStock.setDrawCircleHole(false);
        set1_whStock.setDrawCircles(true);
        set1_whStock.setDrawCubic(true);
        set1_whStock.setDrawValues(true);
        set1_whStock.setDrawFilled(true);

        ArrayList<String> xValsB = new ArrayList<String>();
        xValsB.add("January");
        xValsB.add("February");
        xValsB.add("March");
        xValsB.add("April");
        xValsB.add("May");
        xValsB.add("June");

        ArrayList<Integer> colors = new ArrayList<Integer>();

        // The pastel template colours plus holo blue form the colour list given to the plotted
        // set.
        for (int c : ColorTemplate.PASTEL_COLORS)
            colors.add(c);

        colors.add(ColorTemplate.getHoloBlue());

        set1_whStock.setColors(colors);

        LineData daa = new LineData(xVals, set1_whStock);

        // MyValueFormatter prints point labels as whole numbers with grouping, so 1234.6 shows as
        // 1,235.
        daa.setValueFormatter(new MyValueFormatter());
        daa.setValueTextSize(11);
        daa.setValueTextColor(Color.BLACK);

        chartWH.setData(daa);
        // Passing null clears any selection left over from earlier data before the new data is
        // drawn.
        chartWH.highlightValues(null);

        chartWH.invalidate();


    }

    /**
     * Draws three cubic lines labelled Stock, KPI 1 and KPI 2, without circles or value labels.
     * Each entry's x index is its array position, so value i of every series lines up under
     * updateTime[i]. The legend sits inside the chart at the right, the right axis is hidden, and
     * pinch and double-tap zoom are off.
     */
    private void addDataLine3(LineChart chartWH, float[] whStock, float[] childBalStock, float[] childRetStock, String[] updateTime) {

        chartWH.getLegend().setEnabled(false);

        ArrayList<Entry> yVals_whStock = new ArrayList<Entry>();
        for (int i = 0; i < whStock.length; i++) {
            yVals_whStock.add(new Entry(whStock[i], i));
        }

        ArrayList<Entry> yVals_childBalStock = new ArrayList<Entry>();
        for (int i = 0; i < childBalStock.length; i++) {
            yVals_childBalStock.add(new Entry(childBalStock[i], i));
        }

        ArrayList<Entry> yVals_childRetStock = new ArrayList<Entry>();
        for (int i = 0; i < childRetStock.length; i++) {
            yVals_childRetStock.add(new Entry(childRetStock[i], i));
        }


        ArrayList<String> xVals = new ArrayList<String>();
        for (int i = 0; i < updateTime.length; i++) {
            xVals.add(updateTime[i]);
        }

        LineDataSet set1_whStock = new LineDataSet(yVals_whStock, "Stock");
        set1_whStock.setColor(Color.rgb(0, 155, 0));
        set1_whStock.setDrawCircleHole(false);
        set1_whStock.setDrawCircles(false);
        set1_whStock.setDrawCubic(true);
        set1_whStock.setDrawValues(false);
        set1_whStock.setDrawFilled(false);

        LineDataSet set2   = new LineDataSet(yVals_childBalStock, "KPI 1");
        set2.setColor(Color.rgb(240, 240, 30));
        set2.setDrawCircleHole(false);
        set2.setDrawCircles(false);
        set2.setDrawCubic(true);
        set2.setDrawValues(false);
        set2.setDrawFilled(false);

        LineDataSet set3   = new LineDataSet(yVals_childRetStock, "KPI 2");
        set3.setColor(Color.rgb(250, 104, 104));
        set3.setDrawCircleHole(false);
        set3.setDrawCircles(false);
        set3.setDrawCubic(true);
        set3.setDrawValues(false);
        set3.setDrawFilled(false);



        ArrayList<LineDataSet> dataSets = new ArrayList<LineDataSet>();
        dataSets.add(set1_whStock); // add the datasets
        dataSets.add(set2);
        dataSets.add(set3);


        ArrayList<Integer> colors = new ArrayList<Integer>();

        for (int c : ColorTemplate.PASTEL_COLORS)
            colors.add(c);

        LineData daa = new LineData(xVals, dataSets);

        daa.setValueTextSize(11);
        daa.setValueTextColor(Color.BLACK);

        Legend lg = chartWH.getLegend();
        lg.setEnabled(true);

        lg.setPosition(Legend.LegendPosition.RIGHT_OF_CHART_INSIDE);

        chartWH.setData(daa);

        XAxis xaa = chartWH.getXAxis();
        // Skipping zero labels draws every x label; addDataLine2 uses three instead.
        xaa.setLabelsToSkip(0);
        xaa.setPosition(XAxis.XAxisPosition.BOTTOM);
        xaa.setLabelRotationAngle(5f);

        chartWH.setExtraBottomOffset(5f);
        chartWH.setExtraRightOffset(20f);

        chartWH.getAxisRight().setEnabled(false); // no right axis

        chartWH.highlightValues(null);

        chartWH.setPinchZoom(false);
        chartWH.setDoubleTapToZoomEnabled(false);
        // Animates both axes over 2000 ms; invalidate below requests the redraw.
        chartWH.animateXY(2000, 2000);

        chartWH.invalidate();

    }

    /**
     * Draws the GetStockLine reply as a Stock line and a Target line over date labels, both cubic
     * with no circles, values or fill. Stock is set first and Target second, so Target is drawn
     * over Stock. The legend sits inside the chart at the right, the right axis is hidden, and
     * pinch and double-tap zoom are off.
     */
    private void addDataLine2(LineChart chartWH, float[] whStock, float[] whTarget, String[] updateTime) {

        chartWH.getLegend().setEnabled(false);

        ArrayList<Entry> yVals_whStock = new ArrayList<Entry>();
        for (int i = 0; i < whStock.length; i++) {
            yVals_whStock.add(new Entry(whStock[i], i));
        }

        ArrayList<Entry> yVals_whTarget = new ArrayList<Entry>();
        for (int i = 0; i < whTarget.length; i++) {
            yVals_whTarget.add(new Entry(whTarget[i], i));
        }

        ArrayList<String> xVals = new ArrayList<String>();
        for (int i = 0; i < updateTime.length; i++) {
            xVals.add(updateTime[i]);
        }

        LineDataSet set1_whStock = new LineDataSet(yVals_whStock, "Stock");
        set1_whStock.setColor(Color.rgb(0, 155, 0));
        set1_whStock.setDrawCircleHole(false);
        set1_whStock.setDrawCircles(false);
        set1_whStock.setDrawCubic(true);
        set1_whStock.setDrawValues(false);
        set1_whStock.setDrawFilled(false);

        LineDataSet set2   = new LineDataSet(yVals_whTarget, "Target");
        set2.setColor(Color.parseColor("#FFE19181"));
        set2.setDrawCircleHole(false);
        set2.setDrawCircles(false);
        set2.setDrawCubic(true);
        set2.setDrawValues(false);
        set2.setDrawFilled(false);

        ArrayList<LineDataSet> dataSets = new ArrayList<LineDataSet>();
        dataSets.add(set1_whStock); // add the datasets
        dataSets.add(set2);

        ArrayList<Integer> colors = new ArrayList<Integer>();

        for (int c : ColorTemplate.PASTEL_COLORS)
            colors.add(c);

        LineData daa = new LineData(xVals, dataSets);

        daa.setValueTextSize(11);
        daa.setValueTextColor(Color.BLACK);

        Legend lg = chartWH.getLegend();
        lg.setEnabled(true);

        lg.setPosition(Legend.LegendPosition.RIGHT_OF_CHART_INSIDE);

        chartWH.setData(daa);

        XAxis xaa = chartWH.getXAxis();
        // Draws one label and then skips three, so with twelve points the labels appear at indices
        // 0, 4 and 8.
        xaa.setLabelsToSkip(3);
        xaa.setPosition(XAxis.XAxisPosition.BOTTOM);
        xaa.setLabelRotationAngle(5f);

        chartWH.setExtraBottomOffset(5f);
        chartWH.setExtraRightOffset(20f);

        chartWH.getAxisRight().setEnabled(false); // no right axis

        chartWH.highlightValues(null);

        chartWH.setPinchZoom(false);
        chartWH.setDoubleTapToZoomEnabled(false);
        // Runs a 2000 ms animation on both axes each time the reply is applied, including after
        // Refresh.
        chartWH.animateXY(2000, 2000);

        chartWH.invalidate();

    }

    /**
     * Builds the yearly grouped bar chart in view chartId. For each index i it pairs a Target bar
     * yVal2[i] with a Stock bar yVal[i] under label xVal[i]. The loop runs over xVal's length, so
     * yVal2 and yVal need at least that many elements, or an ArrayIndexOutOfBoundsException is
     * thrown.
     */
    private void BuildBarChart(int chartId, String[] xVal, float[] yVal2, float[] yVal) {

        ArrayList<BarEntry> yVals1 = new ArrayList<BarEntry>();
        ArrayList<BarEntry> yVals2 = new ArrayList<BarEntry>();

        ArrayList<String> xVals = new ArrayList<String>();

        BarEntry barEntry = new BarEntry(110,0);
        for(int i=0; i<xVal.length; i++){
            yVals1.add(new BarEntry(yVal2[i], i));
            yVals2.add(new BarEntry(yVal[i], i));
            xVals.add(xVal[i]);
        }
        BarDataSet bardataset = new BarDataSet(yVals1, "Target");
        bardataset.setColor(Color.parseColor("#FFE19181"));
        bardataset.setDrawValues(false);

        BarDataSet bardataset2;
        bardataset2 = new BarDataSet(yVals2, "Stock");
        bardataset2.setColor(Color.rgb(0, 155, 0));
        bardataset2.setDrawValues(false);

        ArrayList<BarDataSet> Bardata2;
        Bardata2 = new ArrayList<BarDataSet>();
        // Two data sets in one BarData are drawn side by side at each x index, Target on the left
        // of Stock.
        Bardata2.add(bardataset);
        Bardata2.add(bardataset2);

        BarChart group = (BarChart) findViewById(chartId);


        BarData data = new BarData(xVals, Bardata2);
        group.setData(data);

        group.setDescription("Yearly");
        group.setDescriptionTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

        // Extra bottom space leaves room for the x labels, which are rotated 25 degrees further
        // down.
        group.setExtraBottomOffset(30f);

        group.animateXY(2000, 2000);
        // invalidate only schedules a redraw, so the axis and legend settings made after it are in
        // place when the chart is actually drawn.
        group.invalidate();


        group.getAxisRight().setEnabled(false); // no right axis

        XAxis xaa = group.getXAxis();
        xaa.setLabelsToSkip(0);
        xaa.setPosition(XAxis.XAxisPosition.BOTTOM);
        xaa.setLabelRotationAngle(25f);

        Legend lg = group.getLegend();
        lg.setEnabled(true);
        lg.setDirection(Legend.LegendDirection.LEFT_TO_RIGHT);
        // The legend is placed above the chart on the left, with its entries laid out left to
        // right and shifted right by the x offset.
        lg.setPosition(Legend.LegendPosition.ABOVE_CHART_LEFT);
        lg.setXOffset(30);
        lg.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

    }

    /**
     * Turns one JSON array into a stacked bar chart in view chartId, with one bar and one x label
     * per row. topAngle sets the label rotation, bottomOffet the extra bottom space, and
     * LimitLineValue a horizontal line on the left axis. _xVal picks the label: "week" takes
     * DateI, "year" takes MonthName, and any other value yields "Error".
     */
    private void BuildBarGroupFromJson(int chartId, JSONArray JsonBarGroup, float topAngle, float bottomOffet, int LimitLineValue, String _xVal) {

        ArrayList<BarEntry> yVals = new ArrayList<BarEntry>();

        ArrayList<String> xVals = new ArrayList<String>();

        // DateI's first 10 characters are parsed as yyyy-MM-dd and re-printed as dd-MMM; neither
        // format is given a locale, so MMM uses the device's default.
        SimpleDateFormat UIFormat = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat jsonFormat  = new SimpleDateFormat("dd-MMM");

        try {

            for (int i = 0; i < JsonBarGroup.length(); i++) {

                JSONObject jobject = JsonBarGroup.getJSONObject(i);

                // Values arrive as strings. A missing key throws JSONException, and non-numeric
                // text throws NumberFormatException from parseFloat. Either one ends in an early
                // return that leaves the chart as it was.
                float weekmore = Float.parseFloat(jobject.getString("WEEKMORE"));
                float week4 = Float.parseFloat(jobject.getString("WEEK4"));
                float week3 = Float.parseFloat(jobject.getString("WEEK3"));
                float week2 = Float.parseFloat(jobject.getString("WEEK2"));
                float week1 = Float.parseFloat(jobject.getString("WEEK1"));
                // one stacked bar per row, oldest stock first
                yVals.add(new BarEntry(new float[]{weekmore, week4, week3, week2, week1}, i));

                if (_xVal.equals("week")) {
                    try {
                        // A DateI shorter than 10 characters throws
                        // StringIndexOutOfBoundsException rather than ParseException, so it
                        // reaches the outer catch and aborts the whole chart. Only an unparsable
                        // 10-character prefix falls back to using the raw text as the label.
                        xVals.add( jsonFormat.format( UIFormat.parse(jobject.getString("DateI").substring(0, 10))) );
                    } catch( ParseException pe ) {
                        pe.printStackTrace();
                        xVals.add(jobject.getString("DateI").substring(0, 10));
                    }
                } else if (_xVal.equals("year")) {
                    xVals.add(jobject.getString("MonthName"));
                } else {
                    xVals.add("Error");
                }

            }
        } catch (JSONException e) {
            // Returning here skips everything below, so a single bad row leaves the chart showing
            // its previous data and listener.
            e.printStackTrace();
            return;
        } catch (Exception exx) {
            exx.printStackTrace();
            return;
        }

        // Five colours, applied to the stack parts in the same order as the values: from WEEKMORE
        // at the bottom up to WEEK1 at the top.
        ArrayList<Integer> colors = new ArrayList<Integer>();
        colors.add(Color.parseColor("#da5e51"));
        colors.add(Color.parseColor("#FFDB5B"));
        colors.add(Color.parseColor("#F8FE94"));
        colors.add(Color.parseColor("#64FCA0"));
        colors.add(Color.rgb(0, 155, 0));

        BarDataSet set1;
        set1 = new BarDataSet(yVals, "Target");

        set1.setColors(colors);
        set1.setDrawValues(false);
        set1.setStackLabels(new String[]{"Older", "4 Weeks", "3 Weeks", "2 Weeks", "1 Week"});
        // A bar space of 25 percent leaves a quarter of each slot as the gap between bars.
        set1.setBarSpacePercent(25f);



        ArrayList<BarDataSet> dataSets = new ArrayList<BarDataSet>();
        dataSets.add(set1);


        BarChart group = (BarChart) findViewById(chartId);

        BarData data = new BarData(xVals, dataSets);
        data.setHighlightEnabled(true);

        group.setData(data);
        // View.setMinimumHeight takes pixels.
        group.setMinimumHeight(100);
        group.setDescription("");
        group.setDescriptionTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

        group.setExtraBottomOffset(bottomOffet);

        group.animateXY(2000, 2000);

        group.getAxisRight().setEnabled(false); // no right axis

        XAxis xaa = group.getXAxis();
        xaa.setLabelsToSkip(0);
        xaa.setPosition(XAxis.XAxisPosition.BOTTOM);
        xaa.setLabelRotationAngle(topAngle);

        Legend lg = group.getLegend();
        lg.setEnabled(false);

        // The int threshold comes from the reply's LimitLine object and is drawn as a line across
        // the left axis.
        LimitLine ll = new LimitLine(LimitLineValue, "");
        group.getAxisLeft().addLimitLine(ll);

        // Tapping a bar reads the bar at that x index from the only data set. Its Y value is the
        // sum of its stack. If that sum is above zero, a dialog lists the label, the total and
        // each part with the unit Ton, with index 4 (WEEK1) first and index 0 (WEEKMORE) last. For
        // example, a bar {5,0,0,2,3} totals 10 and shows 1 Week = 3 and Older = 5.
        group.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {

                float f = group.getData().getDataSetByIndex(0).getYValForXIndex(e.getXIndex());
                // The pattern shows up to two decimals with thousands grouping, so 1234.5 appears
                // as 1,234.5.
                DecimalFormat decimalFormat = new DecimalFormat("#,###.##");
                if (f > 0.0f) {
                    String infoMsg = "Date = " + group.getData().getXVals().get(e.getXIndex());
                    infoMsg = infoMsg + "\n\nTotal = " + decimalFormat.format(group.getData().getDataSetByIndex(0).getYValForXIndex(e.getXIndex())) + " Ton";
                    infoMsg = infoMsg + "\n\n1 Week = " + decimalFormat.format(group.getData().getDataSetByIndex(0).getEntryForXIndex(e.getXIndex()).getVals()[4]) + " Ton";
                    infoMsg = infoMsg + "\n2 Weeks = " + decimalFormat.format(group.getData().getDataSetByIndex(0).getEntryForXIndex(e.getXIndex()).getVals()[3]) + " Ton";
                    infoMsg = infoMsg + "\n3 Weeks = " + decimalFormat.format(group.getData().getDataSetByIndex(0).getEntryForXIndex(e.getXIndex()).getVals()[2]) + " Ton";
                    infoMsg = infoMsg + "\n4 Weeks = " + decimalFormat.format(group.getData().getDataSetByIndex(0).getEntryForXIndex(e.getXIndex()).getVals()[1]) + " Ton";
                    infoMsg = infoMsg + "\nOlder = " + decimalFormat.format(group.getData().getDataSetByIndex(0).getEntryForXIndex(e.getXIndex()).getVals()[0]) + " Ton";

                    AlertDialog.Builder builder = new AlertDialog.Builder(SecondPage_RollFG.this);
                    // Because the dialog is not cancelable, only OK closes it; the positive button
                    // dismisses the dialog on its own, so its handler is empty.
                    builder.setMessage(infoMsg).setTitle("Stock Detail").setCancelable(false)
                            .setPositiveButton("OK",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                        }
                                    });
                    AlertDialog alert = builder.create();
                    alert.show();
                }
            }

            @Override
            public void onNothingSelected() {

            }
        });

        group.invalidate();

    }

    /**
     * Uses the same steps as BuildBarGroupFromJson, including the label rules, the early return on
     * any exception, the colours and the tap dialog. The five stack parts come from MONTH6MORE,
     * MONTH36, MONTH23, MONTH12 and MONTH01, in that order from the bottom, and the dialog names
     * them by month ranges.
     */
    private void BuildBarGroupFromJsonByMonth(int chartId, JSONArray JsonBarGroup, float topAngle, float bottomOffet, int LimitLineValue, String _xVal) {

        ArrayList<BarEntry> yVals = new ArrayList<BarEntry>();

        ArrayList<String> xVals = new ArrayList<String>();

        SimpleDateFormat UIFormat = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat jsonFormat  = new SimpleDateFormat("dd-MMM");

        try {

            for (int i = 0; i < JsonBarGroup.length(); i++) {

                JSONObject jobject = JsonBarGroup.getJSONObject(i);

                // The local month36more holds MONTH6MORE and becomes stack index 0, which the
                // dialog reports as More than 6 Months.
                float month36more = Float.parseFloat(jobject.getString("MONTH6MORE"));
                float month36 = Float.parseFloat(jobject.getString("MONTH36"));
                float month23 = Float.parseFloat(jobject.getString("MONTH23"));
                float month12 = Float.parseFloat(jobject.getString("MONTH12"));
                float month01 = Float.parseFloat(jobject.getString("MONTH01"));
                // one stacked bar per row, oldest stock first
                yVals.add(new BarEntry(new float[]{month36more, month36, month23, month12, month01}, i));

                // A short DateI aborts the chart, and an unparsable one becomes the label, just as
                // in BuildBarGroupFromJson.
                if (_xVal.equals("week")) {
                    try {
                        xVals.add( jsonFormat.format( UIFormat.parse(jobject.getString("DateI").substring(0, 10))) );
                    } catch( ParseException pe ) {
                        pe.printStackTrace();
                        xVals.add(jobject.getString("DateI").substring(0, 10));
                    }
                } else if (_xVal.equals("year")) {
                    xVals.add(jobject.getString("MonthName"));
                } else {
                    xVals.add("Error");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        } catch (Exception exx) {
            exx.printStackTrace();
            return;
        }

        ArrayList<Integer> colors = new ArrayList<Integer>();
        colors.add(Color.parseColor("#da5e51"));
        colors.add(Color.parseColor("#FFDB5B"));
        colors.add(Color.parseColor("#F8FE94"));
        colors.add(Color.parseColor("#64FCA0"));
        colors.add(Color.rgb(0, 155, 0));

        BarDataSet set1;
        set1 = new BarDataSet(yVals, "Target");

        set1.setColors(colors);
        set1.setDrawValues(false);
        set1.setStackLabels(new String[]{"Older", "4 Weeks", "3 Weeks", "2 Weeks", "1 Week"});
        set1.setBarSpacePercent(25f);



        ArrayList<BarDataSet> dataSets = new ArrayList<BarDataSet>();
        dataSets.add(set1);


        BarChart group = (BarChart) findViewById(chartId);

        BarData data = new BarData(xVals, dataSets);
        data.setHighlightEnabled(true);

        group.setData(data);
        group.setMinimumHeight(100);
        group.setDescription("");
        group.setDescriptionTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

        group.setExtraBottomOffset(bottomOffet);

        group.animateXY(2000, 2000);

        group.getAxisRight().setEnabled(false); // no right axis

        XAxis xaa = group.getXAxis();
        xaa.setLabelsToSkip(0);
        xaa.setPosition(XAxis.XAxisPosition.BOTTOM);
        xaa.setLabelRotationAngle(topAngle);

        Legend lg = group.getLegend();
        lg.setEnabled(false);

        LimitLine ll = new LimitLine(LimitLineValue, "");
        group.getAxisLeft().addLimitLine(ll);

        // The dialog maps index 4 to Less than a Month and index 0 to More than 6 Months. For
        // example, a bar {4,0,1,0,5} totals 10 and shows Less than a Month = 5 and More than 6
        // Months = 4.
        group.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {

                float f = group.getData().getDataSetByIndex(0).getYValForXIndex(e.getXIndex());
                DecimalFormat decimalFormat = new DecimalFormat("#,###.##");
                if (f > 0.0f) {
                    String infoMsg = "Date = " + group.getData().getXVals().get(e.getXIndex());
                    infoMsg = infoMsg + "\n\nTotal = " + decimalFormat.format(group.getData().getDataSetByIndex(0).getYValForXIndex(e.getXIndex())) + " Ton";
                    infoMsg = infoMsg + "\n\nLess than a Month = " + decimalFormat.format(group.getData().getDataSetByIndex(0).getEntryForXIndex(e.getXIndex()).getVals()[4]) + " Ton";
                    infoMsg = infoMsg + "\n1-2 Months = " + decimalFormat.format(group.getData().getDataSetByIndex(0).getEntryForXIndex(e.getXIndex()).getVals()[3]) + " Ton";
                    infoMsg = infoMsg + "\n2-3 Months = " + decimalFormat.format(group.getData().getDataSetByIndex(0).getEntryForXIndex(e.getXIndex()).getVals()[2]) + " Ton";
                    infoMsg = infoMsg + "\n3-6 Months = " + decimalFormat.format(group.getData().getDataSetByIndex(0).getEntryForXIndex(e.getXIndex()).getVals()[1]) + " Ton";
                    infoMsg = infoMsg + "\nMore than 6 Months = " + decimalFormat.format(group.getData().getDataSetByIndex(0).getEntryForXIndex(e.getXIndex()).getVals()[0]) + " Ton";

                    AlertDialog.Builder builder = new AlertDialog.Builder(SecondPage_RollFG.this);
                    builder.setMessage(infoMsg).setTitle("Stock Detail").setCancelable(false)
                            .setPositiveButton("OK",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                        }
                                    });
                    AlertDialog alert = builder.create();
                    alert.show();
                }
            }

            @Override
            public void onNothingSelected() {

            }
        });

        // Schedules the redraw after the listener and limit line are set, so the first draw
        // already has both.
        group.invalidate();

    }

    /**
     * Formats chart values as whole numbers with the default locale's grouping separator. The
     * pattern keeps at least one digit, so 0.4 shows as 0 and 1234567.8 as 1,234,568.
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
     * Handles the broadcasts registered in onCreate: "return" names the request and "data" holds
     * the raw reply text.
     */
    private class CallWebService extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String APIs = intent.getStringExtra("return");
            String returnStr = intent.getStringExtra("data");

            // A broadcast with no "return" extra makes APIs null, and calling equals on it throws
            // NullPointerException. A GetOverallData reply only dismisses the dialog.
            if(APIs.equals("GetOverallData")) {

                processDialog.dismiss();

            } else if(APIs.equals("GetStock")){

                processDialog.dismiss();

                JSONArray jsonArray;

                try {

                    // The GetStock reply is a JSON array of branch rows, each parsed and formatted
                    // in turn.
                    jsonArray = new JSONArray(returnStr);

                    for(int i=0; i<jsonArray.length(); i++) {

                        JSONObject obj = jsonArray.getJSONObject(i);
                        String BranchName = obj.getString("BRANCH");
                        float fAccStock = Float.parseFloat(obj.getString("ACC_STOCK"));
                        float fWHStock = Float.parseFloat(obj.getString("WH_STOCK"));

                        DecimalFormat myFormatter = new DecimalFormat("#,###,##0");

                        String StrAccStock = myFormatter.format(fAccStock);
                        String StrWHStock = myFormatter.format(fWHStock);

                        // Only BRANCH TOTAL updates the two buttons, writing ACC_STOCK and
                        // WH_STOCK with grouping and no decimals, so 12345.6 becomes 12,346. Other
                        // branches change nothing, and if several TOTAL rows arrive, the last one
                        // wins.
                        switch (BranchName) {
                            case "TOTAL": {
                                Button Bt1 = (Button) findViewById(R.id.buttonThaiTotalAccStock);
                                Button Bt2 = (Button) findViewById(R.id.buttonThaiTotalWHStock);
                                Bt1.setText(StrAccStock);
                                Bt2.setText(StrWHStock);
                                break;
                            }
                        }

                    }
                }catch (JSONException e) {
                    e.printStackTrace();
                    // not JSON: "Network Connection Error : ..." and the like
                    Toast.makeText(SecondPage_RollFG.this, returnStr, Toast.LENGTH_SHORT).show();
                } catch (NumberFormatException e) {
                    // a null or non-numeric stock value: the buttons keep their previous text
                    e.printStackTrace();
                }

            }else if(APIs.equals("GetStockLine")){

                // The reply object must hold a "TH TOTAL" array. Row i supplies UPDATE_TIME,
                // WH_STOCK and WH_TARGET for index i of the three arrays.
                processDialog.dismiss();

                JSONObject jsonObj;
                JSONArray jsonArray;
                JSONObject object;
                float[] whStock = null;
                float[] whTarget = null;
                String[] updateTime = null;

                try {
                    jsonObj = new JSONObject(returnStr);

                    jsonArray = jsonObj.getJSONArray("TH TOTAL");

                    float fWHStock=0.0f;
                    SimpleDateFormat UIFormat = new SimpleDateFormat("yyyy-MM-dd");
                    SimpleDateFormat jsonFormat  = new SimpleDateFormat("dd-MMM");
                    Date DocDate;

                    // Arrays are sized to the row count, so an empty array still reaches
                    // addDataLine2 as zero-length arrays and the chart is set with no entries.
                    whStock = new float[jsonArray.length()];
                    whTarget = new float[jsonArray.length()];
                    updateTime = new String[jsonArray.length()];


                    if(jsonArray.length()>0) {

                        for (int i = 0; i < jsonArray.length(); i++) {

                            object = jsonArray.getJSONObject(i);

                            try {
                                // UPDATE_TIME must have at least 10 characters; its first 10 are
                                // read as yyyy-MM-dd. If parsing fails, the raw 10 characters
                                // become the label. A shorter (or null) string or a null or
                                // non-numeric stock value throws an unchecked exception, which is
                                // caught below and skips the chart.
                                DocDate = UIFormat.parse(object.getString("UPDATE_TIME").substring(0, 10));
                                updateTime[i] = jsonFormat.format(DocDate);
                            } catch( ParseException pe ) {
                                Log.e("Line Graph", pe.getMessage());
                                updateTime[i] = object.getString("UPDATE_TIME").substring(0, 10);
                            }

                            // fWHStock is reused for both the stock and the target value of each
                            // row.
                            fWHStock = Float.parseFloat(object.getString("WH_STOCK"));
                            whStock[i] = fWHStock;
                            fWHStock = Float.parseFloat(object.getString("WH_TARGET"));
                            whTarget[i] = fWHStock;


                        }

                    }

                    // Reached only when every row parsed; any exception in the loop skips this
                    // call and leaves the earlier chart.
                    addDataLine2((LineChart) findViewById(R.id.chartThaiTotal), whStock, whTarget, updateTime);

                } catch (JSONException | NumberFormatException | StringIndexOutOfBoundsException e) {
                    final String TAG = "CallWSReturn";
                    Log.d(TAG, "JSON Error " + e.getMessage());
                }

            }else if(APIs.equals("GetStockBarGraph")){

                // Expects the same "TH TOTAL" layout, but each row brings a MonthCode label
                // instead of a time.
                processDialog.dismiss();

                JSONObject jsonObj;
                JSONArray jsonArray;
                JSONObject object;
                float[] whStock = null;
                float[] whTarget = null;
                String[] MonthCode = null;

                try {
                    jsonObj = new JSONObject(returnStr);

                    jsonArray = jsonObj.getJSONArray("TH TOTAL");

                    float fWHStock=0.0f;
                    MonthCode = new String[jsonArray.length()];
                    whStock = new float[jsonArray.length()];
                    whTarget = new float[jsonArray.length()];


                    if(jsonArray.length()>0) {

                        for (int i = 0; i < jsonArray.length(); i++) {

                            object = jsonArray.getJSONObject(i);

                            MonthCode[i] = object.getString("MonthCode");
                            fWHStock = Float.parseFloat(object.getString("WH_STOCK"));
                            whStock[i] = fWHStock;
                            fWHStock = Float.parseFloat(object.getString("WH_TARGET"));
                            whTarget[i] = fWHStock;
                        }

                    }



                    // Targets are passed before stock to match BuildBarChart's yVal2-then-yVal
                    // parameters, so in each pair the Target bar comes first.
                    BuildBarChart(R.id.chartThaiTotalBar, MonthCode, whTarget, whStock);

                } catch (JSONException | NumberFormatException e) {
                    final String TAG = "CallWSReturn";
                    Log.d(TAG, "JSON Error " + e.getMessage());
                }

            } else if(APIs.equals("GetStockBarGroup")){

                // Needs a ResultTable whose first row has Result OK; any other result shows a
                // "Result Error" toast and changes no chart.
                try {
                    JSONObject jo = new JSONObject(returnStr);
                    // Result Check
                    // ---------------------------------------------------------------------
                    String result = jo.getJSONArray("ResultTable").getJSONObject(0).getString("Result");

                    if (result.equals("OK")) {

                        // The LimitLine array's first object supplies THTotalWeek for both weekly
                        // charts and THTotalYear for both yearly charts. The four charts are built
                        // in order, so a missing key or array for a later one throws JSONException
                        // after the earlier charts have already been updated.
                        JSONObject keyLimit = jo.getJSONArray("LimitLine").getJSONObject(0);

                        // Update Bar Group Charts
                        BuildBarGroupFromJson(R.id.chartThaiTotalBarGroupWeek, jo.getJSONArray("THTOTALWEEKLYBYWEEK"), 20f, 10f, keyLimit.getInt("THTotalWeek"), "week");
                        // Yearly charts use 40-degree labels from MonthName and an extra bottom
                        // offset of 30, against 20 degrees, 10 and DateI labels for the weekly
                        // charts.
                        BuildBarGroupFromJson(R.id.chartThaiTotalBarGroupYear, jo.getJSONArray("THTOTALYEARLYBYWEEK"), 40f, 30f, keyLimit.getInt("THTotalYear"), "year");

                        // The by-month builder takes the same limit values and label modes as the
                        // by-week builder on the two lines above.
                        BuildBarGroupFromJsonByMonth(R.id.chartThaiTotalBarGroupWeeklyAgeMonth, jo.getJSONArray("THTOTALWEEKLYBYMONTH"), 20f, 10f, keyLimit.getInt("THTotalWeek"), "week");
                        BuildBarGroupFromJsonByMonth(R.id.chartThaiTotalBarGroupYearlyAgeMonth, jo.getJSONArray("THTOTALYEARLYBYMONTH"), 40f, 30f, keyLimit.getInt("THTotalYear"), "year");

                    } else {

                        Toast.makeText(SecondPage_RollFG.this, "Result Error", Toast.LENGTH_LONG).show();

                    }

                } catch (JSONException e) {
                    // Only JSONException is caught here; each chart builder catches its own
                    // row-parsing exceptions.
                    Log.d("CallWSReturn", "JSON Error " + e.getMessage());
                }
            }



        }

    }
}
