/*
 * Shows wood-chip production figures for branch 531 on one screen: a summary panel with a status
 * colour, a one-bar snapshot chart, and hourly, weekly and yearly stacked charts. onCreate sends
 * four web-service requests through MyUtilities.StartWebService, each with a tag string. Results
 * come back as local broadcasts on action IPSWebService, where MyReceiver matches the return extra
 * against those tags, parses the JSON and fills the views and charts. m_Runnable repeats the
 * summary and hourly requests every minute while the activity is resumed, and onResume also sends
 * an app-log request. The chart helpers share one pattern: copy parallel arrays into
 * MPAndroidChart entries indexed by position, style the chart, then invalidate it.
 */
package com.aa.network.ips;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.ScatterChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.ScatterData;
import com.github.mikephil.charting.data.ScatterDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Wood_PSD_Overview extends AppCompatActivity {
    /**
     * Posts m_Runnable on the thread that creates the activity. onCreate replaces it with a fresh
     * Handler before anything is posted, and m_Runnable reads this field when it runs, so every
     * post and removeCallbacks goes through that one instance.
     */
    Handler mHandler = new Handler();
    /**
     * Registered in onCreate and unregistered in onDestroy; both calls must use this same object
     * for the unregister to match.
     */
    MyReceiver myReceiverObj;
    LinearLayout LinearLayout11;
    /**
     * These view fields are assigned inside MyReceiver, by findViewById, each time a summary
     * response arrives, and stay null until the first one is handled.
     */
    TextView txtPSD_Value,txtPSD_Dif,txtPSD_DifPercent;
    TextView txtPSD__01,txtPSD__02,txtPSD__03,txtPSD__04,txtPSD__05,txtPSD__06;
    TextView txtMaxW ,txtMinW ,txtAvgD ,txtAvgW ;
    ArrayList<String> xDataArrayList,LabelDataArrayListMaster,LabelDataArrayList,LabelDataArrayListClick;
    ArrayList<float[]> yDataArrayList,zDataArrayList,zDataArrayListMaster,yDataArrayListMaster,yDataArrayListClick;
    /**
     * Periodic refresh: re-requests the summary row and the hourly chart data, then reposts itself
     * 60,000 ms (1000 * 60 * 1) later, so a single post keeps the loop alive until removeCallbacks
     * stops it. The weekly and yearly charts are not part of this loop; they load only once, in
     * onCreate.
     */
    private final Runnable m_Runnable = new Runnable()
    {
        public void run()
        {
            String hostName= getResources().getString(R.string.hostWSName);

            String agentid=getResources().getString(R.string.agentid);

            String agentcode=getResources().getString(R.string.agentcode);

            String getWS="";
            // This is the same summary request as the first one in onCreate, with the fixed
            // branchid 531.
            String url=hostName+"/ws/api/DCSReport/GetViewProductionWoodChipBranchRawStatDetail/";
            url+="?branchid="+531;
            url+="&agentid="+agentid;
            url+="&agentcode="+agentcode;

            getWS=url;
            // The tag string passed here is the one MyReceiver's first branch compares against the
            // return extra; a tag that matches no branch would leave the response unhandled.
            MyUtilities.StartWebService(Wood_PSD_Overview.this,getWS,"GetViewWoodChipRawStatDetail");

            url=hostName+"/ws/api/DCSReport/GetViewProductionWoodChipbranchChartDaily/";
            url+="?branchid="+531;
            url+="&agentid="+agentid;
            url+="&agentcode="+agentcode;

            getWS=url;
            MyUtilities.StartWebService(Wood_PSD_Overview.this,getWS,"GetViewProductionWoodChipChartDaily");

            Wood_PSD_Overview.this.mHandler.postDelayed(m_Runnable, 1000 * 60 *1);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wood__psd__overview);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("PSD Detail");
        setSupportActionBar(toolbar);
        // The up arrow enabled here is handled in onOptionsItemSelected under android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationIcon(R.drawable.ic_action_back);

        myReceiverObj=new MyReceiver();
        //receive web service results
        IntentFilter filter = new IntentFilter("IPSWebService");
        // Results arrive as local broadcasts with action IPSWebService. Registration here is
        // paired with unregistration in onDestroy, so responses that arrive while the activity is
        // paused are still delivered to MyReceiver.
        LocalBroadcastManager.getInstance(this).registerReceiver(myReceiverObj, filter);
        mHandler = new Handler();
        // The first refresh is scheduled one minute out because the initial requests below go out
        // at once. onResume, which follows onCreate, removes this post and schedules its own, so
        // only one refresh stays pending.
        mHandler.postDelayed(m_Runnable, 1000 * 60 *1);

        Calendar cal = Calendar.getInstance();

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
        String currentDate = dateFormat.format(cal.getTime());

        SimpleDateFormat hourFormat = new SimpleDateFormat("HH");
        String currentHour = hourFormat.format(cal.getTime());

        SimpleDateFormat minuteFormat = new SimpleDateFormat("mm");
        cal.add(Calendar.MINUTE, -3);
        String  oldminute = minuteFormat.format(cal.getTime());


        String hostName;
        String getWS="";
        String url="";
        String agentid="";
        String agentcode="";

        hostName= getResources().getString(R.string.hostWSName);

        agentid=getResources().getString(R.string.agentid);

        agentcode=getResources().getString(R.string.agentcode);

        // Summary request: its response fills the text panel, sets the status colour and draws the
        // single-bar snapshot chart.
        url=hostName+"/ws/api/DCSReport/GetViewProductionWoodChipBranchRawStatDetail/";
        url+="?branchid="+531;
        url+="&agentid="+agentid;
        url+="&agentcode="+agentcode;

        getWS=url;
        MyUtilities.StartWebService(this,getWS,"GetViewWoodChipRawStatDetail");

        // Hourly series, drawn on CombinedChartWoodDaily with hour labels.
        url=hostName+"/ws/api/DCSReport/GetViewProductionWoodChipbranchChartDaily/";
        url+="?branchid="+531;
        url+="&agentid="+agentid;
        url+="&agentcode="+agentcode;

        getWS=url;
        MyUtilities.StartWebService(this,getWS,"GetViewProductionWoodChipChartDaily");



        url="https://wms.example/WS2/API/IPS/";
        url+="LogToProductionTatoomweekly";
        url+="?agentid="+agentid;
        url+="&agentcode="+agentcode;

        getWS=url;

        // Day-by-day series for the week. The tag differs from the endpoint name, and it is the
        // tag that selects the receiver branch and its CombinedChartWoodWeekly target.
        url=hostName+"/ws/api/DCSReport/GetViewProductionWoodChipbranchChartWeekly/";
        url+="?branchid="+531;
        url+="&agentid="+agentid;
        url+="&agentcode="+agentcode;

        getWS=url;
        MyUtilities.StartWebService(this,getWS,"GetViewProductionWoodChipTotalProductDayWeekly");

        //Year
        url=hostName+"/ws/api/DCSReport/GetViewProductionWoodChipTotalProductDayYearly/";
        url+="?agentid="+agentid;
        url+="&agentcode="+agentcode;

        getWS=url;

        // Month-by-month series, drawn on CombinedChartWoodYearly.
        url=hostName+"/ws/api/DCSReport/GetViewProductionWoodChipbranchChartYearly/";
        url+="?branchid="+531;
        url+="&agentid="+agentid;
        url+="&agentcode="+agentcode;

        getWS=url;
        MyUtilities.StartWebService(this,getWS,"GetViewProductionWoodChipTotalProductDayYearly");



    }
    @Override
    protected void onResume() {

        String hostName= getResources().getString(R.string.hostWSName);

        String agentid=getResources().getString(R.string.agentid);

        String agentcode=getResources().getString(R.string.agentcode);

        //Add Log
        String getWS="";
        // Each resume sends one usage-log request naming this page, the employee id and the
        // account from session. Uri.encode escapes the account so characters such as spaces or
        // ampersands cannot break the query string. The reply reaches only the IpsLog branch,
        // which writes to logcat.
        String url=hostName+"/ws/api/IPS/AppLog/";
        url+="?AppName="+getResources().getString(R.string.app_name2);
        url+="&PageName=Wood_PSD_Overview";
        url+="&EmpId="+session.EmpId;
        url+="&Account="+Uri.encode(session.UserAccount);
        url+="&agentid="+agentid;
        url+="&agentcode="+agentcode;
        getWS=url;
        MyUtilities.StartWebService(this,getWS,"IpsLog");


        // Removing before posting keeps a single pending refresh, even when onResume runs right
        // after onCreate or several times in a row.
        mHandler.removeCallbacks(m_Runnable);
        mHandler.postDelayed(m_Runnable, 1000 * 60 *1);

        super.onResume();

    }
    @Override
    protected void onPause() {
        // Stops the one-minute refresh loop that onCreate or onResume started.
        mHandler.removeCallbacks(m_Runnable);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Must match the registration in onCreate. Unregistering a receiver that was never
        // registered throws.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(myReceiverObj);
        super.onDestroy();
    }

    /**
     * Draws y as a filled cubic line with no circles and no value labels. Entry i is placed at
     * x-index i, so x should hold at least y.length labels for every point to have one. Pinch and
     * double-tap zoom are turned off.
     */
    private void addDataLine(LineChart chart,float[] y,String[] x) {
        chart.getLegend().setEnabled(false);
        ArrayList<Entry> yVals = new ArrayList<Entry>();
        for (int i = 0; i < y.length; i++) {
            yVals.add(new Entry(y[i], i));
        }
        ArrayList<String> xVals = new ArrayList<String>();
        for (int i = 0; i < x.length; i++) {
            xVals.add(x[i]);
        }
        // The data set label is empty because the legend is disabled above.
        LineDataSet set1 = new LineDataSet(yVals, "");
        set1.setDrawCircleHole(false);
        set1.setDrawCircles(false);
        set1.setDrawCubic(true);
        set1.setDrawValues(false);
        set1.setDrawFilled(true);
        ArrayList<Integer> colors = new ArrayList<Integer>();
        // The colour list is the pastel template followed by holo blue.
        for (int c : ColorTemplate.PASTEL_COLORS) {
            colors.add(c);
        }
        colors.add(ColorTemplate.getHoloBlue());
        set1.setColors(colors);
        LineData data = new LineData(xVals, set1);
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.BLACK);
        chart.setData(data);
        // Clearing highlights drops any selection left over from a previous data set.
        chart.highlightValues(null);
        chart.setPinchZoom(false);
        chart.setDoubleTapToZoomEnabled(false);
        chart.invalidate();
    }// addDataLine


    /**
     * The toolbar's up arrow cancels the pending refresh and closes the screen.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                mHandler.removeCallbacks(m_Runnable);
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
    /**
     * Back cancels the pending refresh and finishes directly, without calling the superclass
     * method.
     */
    @Override
    public void onBackPressed() {
        mHandler.removeCallbacks(m_Runnable);
        finish();
    }

    /**
     * Formats chart value labels as whole numbers with thousands grouping. DecimalFormat rounds
     * half-even by default, so 1234567.8 shows as 1,234,568 and 2.5 shows as 2.
     */
    public class MyValueFormatter implements ValueFormatter {
        private DecimalFormat mFormat;
        public MyValueFormatter() {
            mFormat = new DecimalFormat("#,###,###");
        }

        @Override
        public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
            return mFormat.format(value);
        }
    }
    /**
     * Draws one green bar series, named Name in the legend, with one bar per y value at index i. x
     * labels sit at the bottom, rotated 45 degrees, and only the left axis is shown. Dragging,
     * scaling and zoom are off, so the chart stays fixed.
     */
    private void addDataBar(BarChart chart,float[] y,String[] x,String Name) {
        chart.getLegend().setEnabled(true);
        chart.setDragEnabled(false);
        chart.setScaleEnabled(false);
        chart.setBorderWidth(200);
        ArrayList<BarEntry> yVals = new ArrayList<>();
        for (int i = 0; i < y.length; i++) {
            if (y[i]==0) yVals.add(new BarEntry(0, i));
            else{
                yVals.add(new BarEntry(y[i] , i));
            }

        }

        ArrayList<String> xVals = new ArrayList<String>();
        for (int i = 0; i < x.length; i++) {
            xVals.add(x[i]);
        }

        BarDataSet set1 = new BarDataSet(yVals, Name);

        set1.setColor(Color.rgb(92,146,37));
        // Half of each bar's slot is left as a gap between bars.
        set1.setBarSpacePercent(50);
        ArrayList<BarDataSet> dataSets = new ArrayList<BarDataSet>();
        dataSets.add(set1);
        BarData data = new BarData(xVals, dataSets);

        data.setValueTextSize(8f);
        data.setValueTextColor(Color.BLACK);
        // Value labels use MyValueFormatter, so the tops of the bars show grouped whole numbers.
        data.setValueFormatter(new MyValueFormatter());

        Legend l = chart.getLegend();
        l.setEnabled(true);
        l.setPosition(Legend.LegendPosition.ABOVE_CHART_LEFT);
        chart.getLegend().setWordWrapEnabled(true);
        chart.setDescription("");
        chart.setData(data);

        XAxis xAxis = chart.getXAxis();
        // Skipping zero labels draws every x label, so long series rely on the rotation and the
        // extra bottom offset below to stay readable.
        xAxis.setLabelsToSkip(0);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setLabelRotationAngle(45f);
        xAxis.setTextSize(8f);
        chart.setExtraBottomOffset(15f);
        chart.setExtraRightOffset(5f);

        chart.getAxisRight().setEnabled(false);
        chart.highlightValues(null);
        chart.setPinchZoom(false);
        chart.setDoubleTapToZoomEnabled(false);
        chart.animateXY(500,500);
        chart.invalidate();
    } //addDataBar

    /**
     * Maps a month number given as text to its three-letter English abbreviation. Leading zeros
     * are accepted, so "07" gives "Jul". Values outside 1 to 12 give an empty string, and text
     * that is not an integer throws NumberFormatException, which the receiver's catch blocks
     * handle.
     */
    public String CheckMonth(String sMonth)
    {
        String result = "";
        switch (Integer.valueOf(sMonth))
        {
            case 1:
                result = "Jan";
                break;
            case 2:
                result = "Feb";
                break;
            case 3:
                result = "Mar";
                break;
            case 4:
                result = "Apr";
                break;
            case 5:
                result = "May";
                break;
            case 6:
                result = "Jun";
                break;
            case 7:
                result = "Jul";
                break;
            case 8:
                result = "Aug";
                break;
            case 9:
                result = "Sep";
                break;
            case 10:
                result = "Oct";
                break;
            case 11:
                result = "Nov";
                break;
            case 12:
                result = "Dec";
                break;
        }

        return result;
    }
    /**
     * Builds a combined chart of three-part stacked bars (y1, y2, y3) with one scatter point per
     * index for y4. stackLabels needs at least four entries: the first three name the stack parts
     * and the fourth names the scatter series. The y arrays are read up to y1.length, so each must
     * be at least that long, and x supplies one label per index. Labels are not rotated; it is
     * used for the single-bar snapshot.
     */
    private void addDataCombineChartProduction3(CombinedChart chart,float[] y1,float[] y2,float[] y3,float[] y4,String[] x,String[] stackLabels) {
        chart.setBackgroundColor(Color.WHITE);
        chart.setDrawGridBackground(false);
        chart.setDrawBarShadow(false);

        // Bars are drawn first and scatter last, so the total marker sits on top of the stacked
        // bar.
        CombinedChart.DrawOrder[] orders = new CombinedChart.DrawOrder[5];

        orders[0] = CombinedChart.DrawOrder.BAR;
        orders[1] = CombinedChart.DrawOrder.BUBBLE;
        orders[2] = CombinedChart.DrawOrder.CANDLE;
        orders[3] = CombinedChart.DrawOrder.LINE;
        orders[4] = CombinedChart.DrawOrder.SCATTER;

        chart.setDrawOrder(orders);
        ArrayList<String> xVals = new ArrayList<String>();
        for (int i = 0; i < x.length; i++) {
            xVals.add(x[i]);
        }

        CombinedData data = new CombinedData(xVals);

        data.setData(generateBarDataProduction3(y1,y2,y3,stackLabels));
        data.setData(generateScatterData(y4, stackLabels[3]));

        Legend l = chart.getLegend();
        l.setEnabled(true);
        l.setPosition(Legend.LegendPosition.ABOVE_CHART_LEFT);
        chart.getLegend().setWordWrapEnabled(true);
        chart.setDescription("");
        chart.setData(data);

        YAxis yAxis = chart.getAxisLeft();
        yAxis.setTextSize(8f);

        XAxis xAxis = chart.getXAxis();
        xAxis.setTextSize(8f);
        xAxis.setLabelsToSkip(0);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setLabelRotationAngle(0);

        chart.setExtraBottomOffset(20f);
        chart.setExtraRightOffset(0f);
        chart.setExtraLeftOffset(0f);

        chart.highlightValues(null);
        chart.setPinchZoom(true);
        chart.setDoubleTapToZoomEnabled(true);

        chart.getAxisRight().setEnabled(false);
        chart.getAxisLeft().setDrawGridLines(true);
        chart.getXAxis().setDrawGridLines(false);
        // Values for the stacked segments are drawn inside the bars rather than above them.
        chart.setDrawValueAboveBar(false);

        // These later calls override the true values set above, so pinch and double-tap zoom end
        // up disabled.
        chart.highlightValues(null);
        chart.setPinchZoom(false);
        chart.setDoubleTapToZoomEnabled(false);
        chart.animateXY(500,500);
        chart.invalidate();
    }//addDataCombineChart
    /**
     * Built the same way as addDataCombineChartProduction3 and differs only in rotating the x
     * labels 45 degrees. It serves the hourly, weekly and yearly series, whose many labels need
     * the tilt to avoid overlapping.
     */
    private void addDataCombineChartProduction32(CombinedChart chart,float[] y1,float[] y2,float[] y3,float[] y4,String[] x,String[] stackLabels) {
        chart.setBackgroundColor(Color.WHITE);
        chart.setDrawGridBackground(false);
        chart.setDrawBarShadow(false);

        CombinedChart.DrawOrder[] orders = new CombinedChart.DrawOrder[5];

        orders[0] = CombinedChart.DrawOrder.BAR;
        orders[1] = CombinedChart.DrawOrder.BUBBLE;
        orders[2] = CombinedChart.DrawOrder.CANDLE;
        orders[3] = CombinedChart.DrawOrder.LINE;
        orders[4] = CombinedChart.DrawOrder.SCATTER;

        chart.setDrawOrder(orders);
        ArrayList<String> xVals = new ArrayList<String>();
        for (int i = 0; i < x.length; i++) {
            xVals.add(x[i]);
        }

        CombinedData data = new CombinedData(xVals);

        data.setData(generateBarDataProduction3(y1,y2,y3,stackLabels));
        data.setData(generateScatterData(y4, stackLabels[3]));

        Legend l = chart.getLegend();
        l.setEnabled(true);
        l.setPosition(Legend.LegendPosition.ABOVE_CHART_LEFT);
        chart.getLegend().setWordWrapEnabled(true);
        chart.setDescription("");
        chart.setData(data);

        YAxis yAxis = chart.getAxisLeft();
        yAxis.setTextSize(8f);

        XAxis xAxis = chart.getXAxis();
        xAxis.setTextSize(8f);
        xAxis.setLabelsToSkip(0);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setLabelRotationAngle(45f);

        chart.setExtraBottomOffset(20f);
        chart.setExtraRightOffset(0f);
        chart.setExtraLeftOffset(0f);

        chart.highlightValues(null);
        chart.setPinchZoom(true);
        chart.setDoubleTapToZoomEnabled(true);

        chart.getAxisRight().setEnabled(false);
        chart.getAxisLeft().setDrawGridLines(true);
        chart.getXAxis().setDrawGridLines(false);
        chart.setDrawValueAboveBar(false);


        // As in addDataCombineChartProduction3, these calls override the earlier true values and
        // leave zoom disabled.
        chart.highlightValues(null);
        chart.setPinchZoom(false);
        chart.setDoubleTapToZoomEnabled(false);
        chart.animateXY(500,500);
        chart.invalidate();
    }//addDataCombineChart

    /**
     * Two-part variant: stacked bars from y1 and y2, a scatter series from y3 labelled by
     * stackLabels[2], and x labels rotated 60 degrees. stackLabels therefore needs at least three
     * entries.
     */
    private void addDataCombineChartProduction2(CombinedChart chart,float[] y1,float[] y2,float[] y3,String[] x,String[] stackLabels) {
        chart.setBackgroundColor(Color.WHITE);
        chart.setDrawGridBackground(false);
        chart.setDrawBarShadow(false);

        CombinedChart.DrawOrder[] orders = new CombinedChart.DrawOrder[5];

        orders[0] = CombinedChart.DrawOrder.BAR;
        orders[1] = CombinedChart.DrawOrder.BUBBLE;
        orders[2] = CombinedChart.DrawOrder.CANDLE;
        orders[3] = CombinedChart.DrawOrder.LINE;
        orders[4] = CombinedChart.DrawOrder.SCATTER;

        chart.setDrawOrder(orders);
        ArrayList<String> xVals = new ArrayList<String>();
        for (int i = 0; i < x.length; i++) {
            xVals.add(x[i]);
        }

        CombinedData data = new CombinedData(xVals);

        data.setData(generateBarDataProduction2(y1,y2,stackLabels));
        data.setData(generateScatterData(y3,stackLabels[2]));

        Legend l = chart.getLegend();
        l.setEnabled(true);
        l.setPosition(Legend.LegendPosition.ABOVE_CHART_LEFT);
        chart.getLegend().setWordWrapEnabled(true);
        chart.setDescription("");
        chart.setData(data);

        YAxis yAxis = chart.getAxisLeft();
        yAxis.setTextSize(8f);

        XAxis xAxis = chart.getXAxis();
        xAxis.setTextSize(8f);
        xAxis.setLabelsToSkip(0);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setLabelRotationAngle(60f);

        chart.setExtraBottomOffset(20f);
        chart.setExtraRightOffset(0f);
        chart.setExtraLeftOffset(0f);

        chart.highlightValues(null);
        chart.setPinchZoom(true);
        chart.setDoubleTapToZoomEnabled(true);

        chart.getAxisRight().setEnabled(false);
        chart.getAxisLeft().setDrawGridLines(true);
        chart.getXAxis().setDrawGridLines(false);
        chart.setDrawValueAboveBar(false);


        chart.highlightValues(null);
        chart.setPinchZoom(false);
        chart.setDoubleTapToZoomEnabled(false);
        chart.animateXY(500,500);
        chart.invalidate();
    }//addDataCombineChart

    /**
     * Turns each index i into one stacked BarEntry holding y1[i] and y2[i]. The two colours from
     * getColors22 match the two stack values, and the stack labels give the legend one entry per
     * part. y2 must be at least as long as y1.
     */
    private BarData generateBarDataProduction2(float[] y1,float[] y2,String[] stackLabels) {

        BarData d = new BarData();
        ArrayList<BarEntry> entries = new ArrayList<>();
        for (int i = 0; i < y1.length; i++) {
            entries.add(new BarEntry(new float[]{
                    (y1[i]), (y2[i])}, i));
        }
        BarDataSet set = new BarDataSet(entries, "");
        set.setStackLabels(new String[]{stackLabels[0],stackLabels[1]});
        set.setColors(getColors22());
        set.setBarSpacePercent(40f);
        set.setValueTextSize(8f);
        set.setValueTextColor(Color.BLACK);
        set.setDrawValues(true);
        set.setValueFormatter(new MyValueFormatter());
        set.setValueTextSize(8f);
        set.setValueTextColor(Color.rgb(0, 0, 0));
        d.addDataSet(set);
        return d;
    }// generateBarDataProduction2
    /**
     * Three-value version: entry i stacks y1[i], y2[i] and y3[i] from bottom to top, and
     * getColors3 supplies one colour per stack value. y2 and y3 must be at least y1.length long.
     * With MyValueFormatter the segment labels show whole numbers, so 12.6 shows as 13.
     */
    private BarData generateBarDataProduction3(float[] y1,float[] y2,float[] y3,String[] stackLabels) {

        BarData d = new BarData();
        ArrayList<BarEntry> entries = new ArrayList<>();
        for (int i = 0; i < y1.length; i++) {
            entries.add(new BarEntry(new float[]{
                    (y1[i]), (y2[i]), (y3[i])}, i));
        }
        BarDataSet set = new BarDataSet(entries, "");
        set.setStackLabels(new String[]{stackLabels[0],stackLabels[1],stackLabels[2]});
        set.setColors(getColors3());
        set.setBarSpacePercent(40f);
        set.setValueTextSize(8f);
        set.setValueTextColor(Color.BLACK);
        set.setDrawValues(true);
        set.setValueFormatter(new MyValueFormatter());
        set.setValueTextSize(8f);
        set.setValueTextColor(Color.rgb(0, 0, 0));
        d.addDataSet(set);
        return d;
    }// generateBarDataProduction3
    /**
     * Makes one dark circular marker per yScatter value at x-index i, labelled stackLabel in the
     * legend, with the value printed beside it. BarEntry is a subclass of Entry, so it fits the
     * scatter entry list.
     */
    protected ScatterData generateScatterData(float[] yScatter,String stackLabel) {

        ScatterData d = new ScatterData();
        ArrayList<Entry> entries = new ArrayList<Entry>();

        for (int i = 0; i < yScatter.length; i++)
            entries.add(new BarEntry(yScatter[i], i));
        ScatterDataSet set = new ScatterDataSet(entries, stackLabel);
        set.setColor(Color.rgb(0,18,6));
        set.setScatterShape(ScatterChart.ScatterShape.CIRCLE);
        set.setScatterShapeSize(5f);
        set.setDrawValues(true);
        set.setValueTextSize(8f);
        set.setValueTextColor(Color.rgb(0, 0, 0));
        d.addDataSet(set);

        return d;
    }//generateScatterData
    /**
     * Pink and yellow pair for a two-part stack.
     */
    private int[] getColors2() {

        // have as many colors as stack-values per entry
        int[] colors = new int[2];
        colors[0] = Color.rgb(255, 182, 193);
        colors[1] = Color.rgb(255, 255, 0);

        return colors;
    }
    /**
     * Dark green and pale green for the two stack parts. They equal the first two colours of
     * getColors3, so those parts look the same in two-part and three-part charts.
     */
    private int[] getColors22() {
        // have as many colors as stack-values per entry
        int[] colors = new int[2];
        colors[0] = Color.rgb(92, 146, 37);
        colors[1] = Color.rgb(208, 236, 180);
        return colors;
    }
    /**
     * The third stack part is yellow; the first two match getColors22.
     */
    private int[] getColors3() {

        // have as many colors as stack-values per entry
        int[] colors = new int[3];
        colors[0] = Color.rgb(92, 146, 37);
        colors[1] = Color.rgb(208, 236, 180);
        colors[2] = Color.rgb(255, 255, 102);

        return colors;
    }

    /**
     * Dispatches on the return extra, which is the tag sent with each request, and parses the data
     * extra as JSON. Every data branch first checks ResultTable[0].Result: "OK" goes on to read
     * Table0, and anything else is shown as a toast. JSON and number-parse failures are caught
     * inside each branch, logged and toasted, so one bad response leaves the other views as they
     * were.
     */
    private class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context ctx, Intent returnIntent) {

            // Every broadcast on IPSWebService must carry a return extra; a null value would throw
            // NullPointerException at the comparisons below.
            String Recivedreturn = returnIntent.getStringExtra("return");
            String RecivedData = returnIntent.getStringExtra("data");


            // Summary branch: fills the headline value, the difference, the part breakdown and the
            // min, max and average texts from one row, sets the status background and redraws the
            // one-bar snapshot chart.
            if (Recivedreturn.equals("GetViewWoodChipRawStatDetail")) {
                JSONObject robj = null;
                try {
                    robj = new JSONObject(RecivedData);
                    JSONArray jarr = robj.getJSONArray("ResultTable");
                    JSONObject jresotk = jarr.getJSONObject(0);
                    // Only the first ResultTable row decides success; anything other than exactly
                    // "OK" takes the else branch.
                    String msgres = jresotk.getString("Result");
                    if (msgres.equals("OK")) {


                        // Only the first row of Table0 is used; an empty table leaves the panel
                        // and the snapshot chart unchanged.
                        JSONArray jarrData = robj.getJSONArray("Table0");
                        if (jarrData.length() > 0) {
                            JSONObject joData;
                            joData = jarrData.getJSONObject(0);
                            // A toast with the row's creation time appears on every successful
                            // summary reply, including each one-minute refresh.
                            Toast.makeText(Wood_PSD_Overview.this, "Data Update : " + joData.getString("DateCreate"), Toast.LENGTH_SHORT).show();
                            TextView txtUpdate = (TextView) findViewById(R.id.txtUpdate);
                            String DateCreate = joData.getString("DateCreate");
                            txtUpdate.setText("Updated:" + DateCreate);

                            String PROD = joData.getString("PROD");
                            String PRODDif = joData.getString("PRODDif");
                            // The closing "%)" is appended here and the opening "(" or "(+" is
                            // prepended further down, so the final text reads like (+1.8%).
                            String PRODDifPercent = joData.getString("PRODDifPercent") + "%)";
                            // org.json's getString returns the text "null" for a JSON null. In
                            // that case the difference is taken to be the whole PROD value, at 100
                            // percent.
                            if (PRODDif.equals("null")) {
                                PRODDif = PROD;
                                PRODDifPercent = "100%)";
                            }

                            String STICKY_PROD = joData.getString("STICKY_PROD");
                            String NOTSTICKY_PROD = joData.getString("NOTSTICKY_PROD");
                            String NOTSPECIFY_PROD = joData.getString("NOTSPECIFY_PROD");
                            String PROD_Total = joData.getString("PROD");

                            String PRD_MaxW = joData.getString("PRD_MaxW");
                            String PRD_MinW = joData.getString("PRD_MinW");
                            String PRD_AvgD = joData.getString("PRD_AvgD");
                            String PRD_AvgW = joData.getString("PRD_AvgW");


                            // Status colour: PROD at or below 1 is red, whatever the difference.
                            // Otherwise the colour is green for a positive difference, orange for
                            // a negative one and yellow for zero; for example, PROD 120.5 with
                            // PRODDif -3.2 gives orange. The final else is reached only when
                            // PRODDif parses to NaN. A PRODDif that is not a number throws
                            // NumberFormatException here, which the catch at the end of this
                            // branch handles.
                            LinearLayout11 = (LinearLayout) findViewById(R.id.LinearLayout11);
                            if (Double.parseDouble(PRODDif) > 0) {
                                if (Double.parseDouble(PROD) <= 1) {
                                    LinearLayout11.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_red));
                                } else {
                                    LinearLayout11.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_green));
                                }

                            } else if (Double.parseDouble(PRODDif) < 0) {
                                if (Double.parseDouble(PROD) <= 1) {
                                    LinearLayout11.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_red));
                                } else {
                                    LinearLayout11.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_orange));
                                }
                            } else if (Double.parseDouble(PRODDif) == 0) {
                                if (Double.parseDouble(PROD) <= 1) {
                                    LinearLayout11.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_red));
                                } else {
                                    LinearLayout11.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_yellow));
                                }
                            } else {
                                LinearLayout11.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_yellow));
                            }

                            //Rounding to Decimal.00
                            DecimalFormat decimalFormat = new DecimalFormat("#,###,##0.00");

                            String PRODText = decimalFormat.format(Float.valueOf(PROD));
                            String PRODDifText = decimalFormat.format(Float.valueOf(PRODDif));
                            PRD_MaxW = decimalFormat.format(Float.valueOf(PRD_MaxW));
                            PRD_MinW = decimalFormat.format(Float.valueOf(PRD_MinW));
                            PRD_AvgD = decimalFormat.format(Float.valueOf(PRD_AvgD));
                            PRD_AvgW = decimalFormat.format(Float.valueOf(PRD_AvgW));
                            String PRODDifPercentText = "(0%)";

                            // Positive differences get a plus sign on both the amount and the
                            // percent. Zero and negative values keep the sign the number already
                            // has, so -3.2 shows as -3.20.
                            try {
                                if (Double.parseDouble(PRODDif) > 0) {
                                    PRODDifText = "+" + PRODDifText;
                                    PRODDifPercentText = "(+" + PRODDifPercent;
                                } else {
                                    PRODDifPercentText = "(" + PRODDifPercent;
                                }
                            } catch (Exception e) {
                                PRODText = "0.0";
                                PRODDifText = "0";
                            }

                            txtPSD_Value = (TextView) findViewById(R.id.ItemValue);
                            txtPSD_Value.setText(PRODText);
                            txtPSD_Dif = (TextView) findViewById(R.id.ItemDiff);
                            txtPSD_Dif.setText(PRODDifText);
                            txtPSD_DifPercent = (TextView) findViewById(R.id.ItemDiffPerCent);
                            txtPSD_DifPercent.setText(PRODDifPercentText);

                            decimalFormat = new DecimalFormat("#,###,##0.00");
                            // Part values and the total get a " t/hr" suffix after the same
                            // two-decimal format.
                            txtPSD__01 = (TextView) findViewById(R.id.txtWoodLValue);
                            String Strnumpart = decimalFormat.format(Float.valueOf(STICKY_PROD));

                            txtPSD__01.setText(Strnumpart + " t/hr");
                            txtPSD__02 = (TextView) findViewById(R.id.txtWoodRValue);
                            Strnumpart = decimalFormat.format(Float.valueOf(NOTSTICKY_PROD));
                            txtPSD__02.setText(Strnumpart + " t/hr");
                            txtPSD__03 = (TextView) findViewById(R.id.txtWoodValue3);
                            Strnumpart = decimalFormat.format(Float.valueOf(NOTSPECIFY_PROD));
                            txtPSD__03.setText(Strnumpart + " t/hr");
                            txtPSD__06 = (TextView) findViewById(R.id.txtProductDayValue);
                            Strnumpart = decimalFormat.format(Float.valueOf(PROD_Total));
                            txtPSD__06.setText(Strnumpart + " t/hr");

                            txtMaxW = (TextView) findViewById(R.id.txtMaxW);
                            txtMaxW.setText(PRD_MaxW + " t/hr");
                            txtMinW = (TextView) findViewById(R.id.txtMinW);
                            txtMinW.setText(PRD_MinW + " t/hr");
                            txtAvgD = (TextView) findViewById(R.id.txtAvgD);
                            txtAvgD.setText(PRD_AvgD + " t/hr");
                            txtAvgW = (TextView) findViewById(R.id.txtAvgW);
                            txtAvgW.setText(PRD_AvgW + " t/hr");

                            // Snapshot chart: one stacked bar built from the three product parts
                            // and labelled with DateCreate. y4 is recomputed as the sum of the
                            // parts rather than taken from PROD, so the marker sits exactly at the
                            // top of the stack.
                            float[] y1 = new float[1];
                            float[] y2 = new float[1];
                            float[] y3 = new float[1];
                            float[] y4 = new float[1];
                            String[] x = new String[1];

                            // In order, the four label strings name the three stack parts and the
                            // scatter total; the chart builder reads index 3 for the scatter
                            // legend.
                            String[] stackLabels = new String[4];
                            stackLabels[0] = "ไม้เหนียว";
                            stackLabels[1] = "ไม้ไม่เหนี่ยว";
                            stackLabels[2] = "ไม่ระบุ";
                            stackLabels[3] = "ผลผลิตรวม";

                            y1[0] = Float.valueOf(STICKY_PROD);
                            y2[0] = Float.valueOf(NOTSTICKY_PROD);
                            y3[0] = Float.valueOf(NOTSPECIFY_PROD);
                            y4[0] = y1[0]+y2[0]+y3[0];

                            x[0] = DateCreate;
                            CombinedChart mChart11 = (CombinedChart) findViewById(R.id.CombinedChartWoodHourly);
                            addDataCombineChartProduction3(mChart11,y1, y2, y3, y4, x, stackLabels);

                        }// if (jarrData.length() >0)
                    } else {
                        // The Result text itself is shown, so the user sees what the server sent
                        // back.
                        Toast.makeText(Wood_PSD_Overview.this, jarr.getJSONObject(0).getString("Result"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException | NumberFormatException e) {
                    e.printStackTrace();
                    Log.d("err",e.getMessage());
                    Toast.makeText(Wood_PSD_Overview.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }
            //////////////////////////////////////////////////Hourly//////////////////////////////////////
            else if (Recivedreturn.equals("GetViewProductionWoodChipChartDaily")) {
                JSONObject robj = null;
                try {
                    robj = new JSONObject(RecivedData);
                    JSONArray jarr = robj.getJSONArray("ResultTable");
                    JSONObject jresotk = jarr.getJSONObject(0);
                    String msgres = jresotk.getString("Result");
                    if (msgres.equals("OK")) {
                        JSONArray jarrData = robj.getJSONArray("Table0");
                        if (jarrData.length() > 0) {
                            float[] y1 = new float[jarrData.length()];
                            float[] y2 = new float[jarrData.length()];
                            float[] y3 = new float[jarrData.length()];
                            float[] y4 = new float[jarrData.length()];//Total
                            String[] x = new String[jarrData.length()];

                            String[] stackLabels = new String[4];
                            stackLabels[0] = "ไม้เหนียว";
                            stackLabels[1] = "ไม้ไม่เหนียว";
                            stackLabels[2] = "ไม่ระบุ";
                            stackLabels[3] = "ผลผลิตรวม";
                            int i;
                            // Each row becomes one hour slot. x takes characters 8 and 9 of DATEID
                            // plus ":00", so an id whose ninth and tenth characters are 14 is
                            // labelled 14:00. An id shorter than ten characters throws
                            // StringIndexOutOfBoundsException, which is not among the exception
                            // types caught below.
                            for (i = 0; i < jarrData.length(); i++) {
                                JSONObject joData;
                                joData = jarrData.getJSONObject(i);
                                x[i] = joData.getString("DATEID").substring(8, 10) + ":00";
                                y1[i] = Float.parseFloat(joData.getString("STICKY"));
                                y2[i] = Float.parseFloat(joData.getString("NOTSTICKY"));
                                y3[i] = Float.parseFloat(joData.getString("NOTSPECIFY"));
                                // The total is the sum of the three parts, which matches the top
                                // of each stacked bar.
                                y4[i] = y1[i]+ y2[i]+ y3[i];
                                Log.d("Log Data Record", "Data Record :" + y1[i] + "," + y2[i]+ "," + y3[i]);
                            }// for ; i<jarrData.length() ; i++

                            Log.d("Log Record", " Record count:" + jarrData.length());

                            CombinedChart mChart5 = (CombinedChart) findViewById(R.id.CombinedChartWoodDaily);
                            addDataCombineChartProduction32(mChart5, y1, y2, y3, y4, x, stackLabels);

                        }// if (jarrData.length() >0)

                    } else {
                        Toast.makeText(Wood_PSD_Overview.this, jarr.getJSONObject(0).getString("Result"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException | NumberFormatException e) {
                    e.printStackTrace();
                    Log.d("err",e.getMessage());
                    Toast.makeText(Wood_PSD_Overview.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }

            //////////////////////////////////////////////////Daily//////////////////////////////////////
            else if (Recivedreturn.equals("GetViewProductionWoodChipTotalProductDayWeekly")) {
                JSONObject robj = null;
                try {
                    robj = new JSONObject(RecivedData);
                    JSONArray jarr = robj.getJSONArray("ResultTable");
                    JSONObject jresotk = jarr.getJSONObject(0);
                    String msgres = jresotk.getString("Result");
                    if (msgres.equals("OK")) {
                        JSONArray jarrData = robj.getJSONArray("Table0");
                        if (jarrData.length() > 0) {
                            float[] y1 = new float[jarrData.length()];
                            float[] y2 = new float[jarrData.length()];
                            float[] y3 = new float[jarrData.length()];
                            float[] y4 = new float[jarrData.length()];//Total
                            String[] x = new String[jarrData.length()];

                            String[] stackLabels = new String[4];
                            stackLabels[0] = "ไม้เหนียว";
                            stackLabels[1] = "ไม้ไม่เหนียว";
                            stackLabels[2] = "ไม่ระบุ";
                            stackLabels[3] = "ผลผลิตรวม";
                            int i;
                            for (i = 0; i < jarrData.length(); i++) {
                                JSONObject joData;
                                joData = jarrData.getJSONObject(i);
                                // The label joins the day digits (characters 6 and 7 of DATEID)
                                // with the month name that CheckMonth makes from characters 4 and
                                // 5. Day digits 07 with month digits 09 give "07 Sep", and a month
                                // outside 1 to 12 leaves only the day and a trailing space.
                                x[i] = joData.getString("DATEID").substring(6, 8) + " " + CheckMonth(joData.getString("DATEID").substring(4, 6));
                                y1[i] = Float.parseFloat(joData.getString("STICKY"));
                                y2[i] = Float.parseFloat(joData.getString("NOTSTICKY"));
                                y3[i] = Float.parseFloat(joData.getString("NOTSPECIFY"));
                                y4[i] = y1[i]+ y2[i]+ y3[i];
                                Log.d("Log Data Record", "Data Record :" + y1[i] + "," + y2[i]+ "," + y3[i]);
                            }// for ; i<jarrData.length() ; i++

                            Log.d("Log Record", " Record count:" + jarrData.length());

                            CombinedChart mChart5 = (CombinedChart) findViewById(R.id.CombinedChartWoodWeekly);
                            addDataCombineChartProduction32(mChart5, y1, y2, y3, y4, x, stackLabels);

                        }// if (jarrData.length() >0)

                    } else {
                        Toast.makeText(Wood_PSD_Overview.this, jarr.getJSONObject(0).getString("Result"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException | NumberFormatException e) {
                    e.printStackTrace();
                    Log.d("err",e.getMessage());
                    Toast.makeText(Wood_PSD_Overview.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }

            }
            //////////////////////////////////////////////////Monthly//////////////////////////////////////
            else if (Recivedreturn.equals("GetViewProductionWoodChipTotalProductDayYearly")) {
                JSONObject robj = null;
                try {
                    robj = new JSONObject(RecivedData);
                    JSONArray jarr = robj.getJSONArray("ResultTable");
                    JSONObject jresotk = jarr.getJSONObject(0);
                    String msgres = jresotk.getString("Result");
                    if (msgres.equals("OK")) {
                        JSONArray jarrData = robj.getJSONArray("Table0");
                        if (jarrData.length() > 0) {
                            float[] y1 = new float[jarrData.length()];
                            float[] y2 = new float[jarrData.length()];
                            float[] y3 = new float[jarrData.length()];
                            float[] y4 = new float[jarrData.length()];//Total
                            String[] x = new String[jarrData.length()];

                            String[] stackLabels = new String[4];
                            stackLabels[0] = "ไม้เหนียว";
                            stackLabels[1] = "ไม้ไม่เหนียว";
                            stackLabels[2] = "ไม่ระบุ";
                            stackLabels[3] = "ผลผลิตรวม";
                            int i;
                            for (i = 0; i < jarrData.length(); i++) {
                                JSONObject joData;
                                joData = jarrData.getJSONObject(i);
                                // Only characters 4 and 5 of MonthID are read, so the label is
                                // just the month name and the rest of the id is dropped. The
                                // amounts come from the ProdDay fields instead of the plain part
                                // fields.
                                x[i] = CheckMonth(joData.getString("MonthID").substring(4, 6));
                                y1[i] = Float.parseFloat(joData.getString("STICKYProdDay"));
                                y2[i] = Float.parseFloat(joData.getString("NOTSTICKYProdDay"));
                                y3[i] = Float.parseFloat(joData.getString("NOTSPECIFYProdDay"));
                                y4[i] = y1[i]+ y2[i]+ y3[i];
                                Log.d("Log Data Record", "Data Record :" + y1[i] + "," + y2[i]+ "," + y3[i]);
                            }// for ; i<jarrData.length() ; i++

                            Log.d("Log Record", " Record count:" + jarrData.length());

                            CombinedChart mChart5 = (CombinedChart) findViewById(R.id.CombinedChartWoodYearly);
                            addDataCombineChartProduction32(mChart5, y1, y2, y3, y4, x, stackLabels);

                        }// if (jarrData.length() >0)

                    } else {
                        Toast.makeText(Wood_PSD_Overview.this, jarr.getJSONObject(0).getString("Result"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException | NumberFormatException e) {
                    e.printStackTrace();
                    Log.d("err",e.getMessage());
                    Toast.makeText(Wood_PSD_Overview.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }

            }

            else if (Recivedreturn.equals("IpsLog")) {
                Log.d("IpsLog Record", "IpsLog Recorded");
            }
        }
    }
}
