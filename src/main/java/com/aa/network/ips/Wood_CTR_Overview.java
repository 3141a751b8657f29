/*
 * Shows wood-chip production for one fixed branch, as text figures and four stacked-bar charts.
 * onCreate sends four report requests through MyUtilities.StartWebService, each with a tag, and
 * registers MyReceiver for local "IPSWebService" broadcasts. MyReceiver picks a branch by the tag
 * in the broadcast, parses the JSON body, then fills the text views or builds a chart through
 * addDataCombineChartProduction3 or addDataCombineChartProduction32. A Handler runs m_Runnable
 * every 60 seconds to request the first two reports again: onPause removes it, onResume posts it
 * again, and back or home removes it before finishing.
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

public class Wood_CTR_Overview extends AppCompatActivity {

    ArrayList<String> LabelDataArrayList;
    ArrayList<String> LabelDataArrayListClick;
    ArrayList<String> LabelDataArrayListMaster;
    LinearLayout LinearLayout11;
    TextView txtAvgD;
    TextView txtAvgW;
    TextView txtCTR_Dif;
    TextView txtCTR_DifPercent;
    TextView txtCTR_Value;
    TextView txtCTR__01;
    TextView txtCTR__02;
    TextView txtCTR__03;
    TextView txtCTR__04;
    TextView txtCTR__05;
    TextView txtCTR__06;
    TextView txtMaxW;
    TextView txtMinW;
    ArrayList<String> xDataArrayList;
    ArrayList<float[]> yDataArrayList;
    ArrayList<float[]> yDataArrayListClick;
    ArrayList<float[]> yDataArrayListMaster;
    ArrayList<float[]> zDataArrayList;
    ArrayList<float[]> zDataArrayListMaster;

    // Timer

    Handler mHandler = new Handler();

    /**
     * Sends only the detail request and the hourly-chart request, the same two onCreate sends
     * first, so the weekly and yearly charts are loaded once, in onCreate. mHandler is replaced in
     * onCreate before the first post, and every later post and removeCallbacks uses that same
     * instance, so removal finds the pending run.
     */
    private final Runnable m_Runnable = new Runnable() {
        public void run() {
            String hostName = getResources().getString(R.string.hostWSName);
            String agentid = getResources().getString(R.string.agentid);
            String agentcode = getResources().getString(R.string.agentcode);
            String url = hostName + "/ws/api/DCSReport/GetViewProductionWoodChipBranchRawStatDetail/";
            url += "?branchid=528";
            url += "&agentid=" + agentid;
            url += "&agentcode=" + agentcode;
            // The third argument is the tag MyReceiver compares against. It is not the endpoint
            // name: this request's response is handled by the "GetViewWoodChipRawStatDetail"
            // branch, so a changed tag here must also be changed there.
            MyUtilities.StartWebService(Wood_CTR_Overview.this, url, "GetViewWoodChipRawStatDetail");
            url = hostName + "/ws/api/DCSReport/GetViewProductionWoodChipbranchChartDaily/";
            url += "?branchid=528";
            url += "&agentid=" + agentid;
            url += "&agentcode=" + agentcode;
            MyUtilities.StartWebService(Wood_CTR_Overview.this, url, "GetViewProductionWoodChipChartDaily");

            // Re-posting from inside run() makes the refresh repeat every 60 s. It keeps going
            // until removeCallbacks is called on this same mHandler. onCreate starts the loop,
            // and onResume re-posts it after a pause.
            mHandler.postDelayed(m_Runnable, 60000);
        }
    };


    // Web Service Data Transfer
    MyReceiver myReceiverObj;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wood__ctr__overview);

        // The navigation icon on this toolbar raises android.R.id.home, which
        // onOptionsItemSelected handles by stopping the timer and finishing.
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("CTR Detail");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationIcon(R.drawable.ic_action_back);
        // Data Receiver
        myReceiverObj = new MyReceiver();
        // The action string must match the one the broadcasts carry, or no response reaches
        // MyReceiver.
        IntentFilter intentFilter = new IntentFilter(
                "IPSWebService");
        // Responses are handled while registered, which is from here until onDestroy, so a
        // broadcast that arrives while the screen is paused still updates its views.
        LocalBroadcastManager.getInstance(this).registerReceiver(myReceiverObj,
                intentFilter);
        // Timer
        mHandler = new Handler();
        // The first timed refresh comes 60 seconds from now, because the requests below load the
        // data right away.
        mHandler.postDelayed(m_Runnable, 60000);

        Calendar cal = Calendar.getInstance();
        SimpleDateFormat dfCur = new SimpleDateFormat("yyyyMMdd");
        String dat = dfCur.format(cal.getTime());
        SimpleDateFormat dfCurH = new SimpleDateFormat("HH");
        String dah = dfCurH.format(cal.getTime());
        SimpleDateFormat dfCurM = new SimpleDateFormat("mm");
        cal.add(Calendar.MINUTE, -3);
        String dam = dfCurM.format(cal.getTime());
        String hostName = getResources().getString(R.string.hostWSName);
        String agentid = getResources().getString(R.string.agentid);
        String agentcode = getResources().getString(R.string.agentcode);
        // Immediate first load of the detail figures, which also fill the single-column hourly
        // chart in the receiver.
        String url = hostName + "/ws/api/DCSReport/GetViewProductionWoodChipBranchRawStatDetail/";
        url += "?branchid=528";
        url += "&agentid=" + agentid ;
        url += "&agentcode=" + agentcode;
        MyUtilities.StartWebService(Wood_CTR_Overview.this, url, "GetViewWoodChipRawStatDetail");
        // Daily Chart
        url = hostName + "/ws/api/DCSReport/GetViewProductionWoodChipbranchChartDaily/";
        url += "?branchid=528";
        url += "&agentid=" + agentid ;
        url += "&agentcode=" + agentcode;
        // Filled into CombinedChartWoodDaily, with one column per row and an hour label on each.
        MyUtilities.StartWebService(Wood_CTR_Overview.this, url, "GetViewProductionWoodChipChartDaily");
        String url2 = "https://wms.example/WS2/API/IPS/LogToProductionTatoomweekly";
        url2 = url2 + "?agentid=" + agentid ;
        url2 = url2 + "&agentcode=" + agentcode;
        // Weekly Data
        url = hostName + "/ws/api/DCSReport/GetViewProductionWoodChipbranchChartWeekly/";
        url += "?branchid=528";
        url += "&agentid=" + agentid ;
        url += "&agentcode=" + agentcode;
        // The tag reuses the "TotalProductDayWeekly" name although the path is the branch weekly
        // chart. MyReceiver turns the response into CombinedChartWoodWeekly, with day-and-month
        // labels.
        MyUtilities.StartWebService(Wood_CTR_Overview.this, url, "GetViewProductionWoodChipTotalProductDayWeekly");

        // Yearly Data
        url = hostName + "/ws/api/DCSReport/GetViewProductionWoodChipTotalProductDayYearly/";
        url += "?agentid=" + agentid;
        url += "&agentcode=" + agentcode;
        // url is reassigned here, so the request below goes to the branch yearly chart path with
        // branchid, not to the path built just above.
        url = hostName + "/ws/api/DCSReport/GetViewProductionWoodChipbranchChartYearly/";
        url += "?branchid=528";
        url += "&agentid=" + agentid;
        url += "&agentcode=" + agentcode;
        // Handled by the yearly branch of MyReceiver, which labels each column with a month
        // abbreviation from CheckMonth.
        MyUtilities.StartWebService(Wood_CTR_Overview.this, url, "GetViewProductionWoodChipTotalProductDayYearly");
    }

    @Override
    protected void onResume() {


        // Each resume records a page view by sending the app name, this page name and the
        // session's employee id and account to the AppLog endpoint.
        String hostName = getResources().getString(R.string.hostWSName);
        String agentid = getResources().getString(R.string.agentid);
        String agentcode = getResources().getString(R.string.agentcode);
        String url = hostName + "/ws/api/IPS/AppLog/";
        url += "?AppName=" + getResources().getString(R.string.app_name2);
        url += "&PageName=Wood_CTR_Overview";
        url += "&EmpId=" + session.EmpId;
        // The account is passed through Uri.encode because it goes into a query string, where
        // characters such as spaces or '&' would otherwise break the parameters.
        url += "&Account=" + Uri.encode(session.UserAccount);
        url += "&agentid=" + agentid ;
        url += "&agentcode=" + agentcode;
        // The "IpsLog" branch of MyReceiver only writes a log line. The response body is not shown
        // anywhere.
        MyUtilities.StartWebService(Wood_CTR_Overview.this, url, "IpsLog");


        // Removing first keeps a single pending run. On the first onResume after onCreate,
        // onCreate's post is still pending. Without this removal two copies would each post
        // themselves again, and the refresh would run twice per minute.
        mHandler.removeCallbacks(m_Runnable);
        mHandler.postDelayed(m_Runnable, 60000);
        super.onResume();
    }

    @Override
    protected void onPause() {
        // Stop the timer while the screen is paused; onResume posts it again.
        mHandler.removeCallbacks(m_Runnable);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Matches the registration in onCreate. Between the two, responses update views even while
        // the screen is paused. The timer is already removed by onPause, which comes before
        // onDestroy in the normal lifecycle.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(
                myReceiverObj);
        super.onDestroy();
    }

    /**
     * Builds a smoothed, filled line chart with no legend, circles or value text. Value i is
     * placed at x-index i against label i of xYears, so both arrays should be the same length.
     */
    private void addDataLine(LineChart chart, float[] values, String[] xYears) {
        chart.getLegend().setEnabled(false);

        ArrayList<Entry> yVals1 = new ArrayList<Entry>();
        for (int i = 0; i < values.length; i++) {
            // Uses the x-index form Entry(value, index), where the second argument selects the
            // slot in xVals rather than a numeric x position.
            yVals1.add(new Entry(values[i], i));
        }

        ArrayList<String> xVals = new ArrayList<String>();
        for (int i = 0; i < xYears.length; i++) {
            xVals.add(xYears[i]);
        }


        // create a dataset and give it a type
        LineDataSet set1 = new LineDataSet(yVals1, "");
        set1.setDrawCircleHole(false);
        set1.setDrawCircles(false);
        set1.setDrawCubic(true);
        set1.setDrawValues(false);
        set1.setDrawFilled(true);
        ArrayList<Integer> colors = new ArrayList<Integer>();
        // The dataset gets the pastel palette followed by holo blue; the chart library cycles
        // through this list when it assigns colours.
        for (int c : ColorTemplate.PASTEL_COLORS)
            colors.add(c);
        colors.add(ColorTemplate.getHoloBlue());
        set1.setColors(colors);

        LineData data = new LineData(xVals, set1);

        // set data
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.BLACK);
        chart.setData(data);
        // Clears any highlight left over from earlier data before the chart is redrawn.
        chart.highlightValues(null);
        chart.setPinchZoom(false);
        chart.setDoubleTapToZoomEnabled(false);

        chart.invalidate();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home arrow stops the refresh timer before finishing, so no request is posted for a
        // closed screen. Other items go to the superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                mHandler.removeCallbacks(m_Runnable);
                finish();
                return true;

        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Super is not called. The timer is removed and then finish() closes the screen, the same
        // path as the home arrow.
        mHandler.removeCallbacks(m_Runnable);
        finish();

    }


    /**
     * Draws one bar dataset named by label, with every x label shown at 45 degrees, no dragging or
     * scaling, and a 500 ms animation. Each value i becomes bar i under xDates[i].
     */
    private void addDataBar(BarChart chart, float[] values, String[] xDates, String label) {

        Legend l = chart.getLegend();
        l.setEnabled(true);

        chart.setDragEnabled(false);
        chart.setScaleEnabled(false);

        chart.setBorderWidth(200f);

        ArrayList<BarEntry> yVals1 = new ArrayList<BarEntry>();
        for (int i = 0; i < values.length; i++) {
            if (values[i] == 0) {
                yVals1.add(new BarEntry(0, i));
            } else {
                yVals1.add(new BarEntry(values[i], i));
            }
        }

        ArrayList<String> xVals = new ArrayList<String>();
        for (int i = 0; i < xDates.length; i++) {
            xVals.add(xDates[i]);
        }

// create a dataset and give it a type
        BarDataSet set1 = new BarDataSet(yVals1, label);
        // The same green that getColors22 and getColors3 use for their first stack segment.
        set1.setColor(Color.rgb(92, 146, 37));

        // Bar Space
        set1.setBarSpacePercent(50);

        ArrayList<BarDataSet> dataSets = new ArrayList<BarDataSet>();
        dataSets.add(set1); // add the datasets

        BarData data = new BarData(xVals, dataSets);
        data.setValueTextSize(8f);
        data.setValueTextColor(Color.BLACK);
        // Bar values are shown rounded to whole numbers with thousands separators, for example
        // 12345.4 becomes "12,345".
        data.setValueFormatter(new MyValueFormatter());

        Legend legend;
        legend = chart.getLegend();
        legend.setEnabled(true);
        legend.setPosition(Legend.LegendPosition.ABOVE_CHART_LEFT);
        chart.getLegend().setWordWrapEnabled(true);

        // no description text
        chart.setDescription("");

        chart.setData(data);

        XAxis xAxis = chart.getXAxis();
        // A skip of 0 draws every x label, even when labels crowd together.
        xAxis.setLabelsToSkip(0);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

        xAxis.setLabelRotationAngle(45f);
        // Text Size
        xAxis.setTextSize(8f);

        // This line will help the text not be cut
        chart.setExtraBottomOffset(15f);
        chart.setExtraRightOffset(5f);
        chart.getAxisRight().setEnabled(false);
        chart.highlightValues(null);
        chart.setPinchZoom(false);
        chart.setDoubleTapToZoomEnabled(false);

        // Animates both axes over 500 ms each, and the chart redraws as the animation runs.
        chart.animateXY(500, 500);
        chart.invalidate();

    }

    /**
     * Maps a month number string to a three-letter English abbreviation. It is used to build the
     * weekly and yearly x labels.
     */
    public String CheckMonth(String strDay) {
        String strDate = "";

        // Integer.valueOf accepts leading zeros, so "03" gives 3 and "Mar". Non-numeric text
        // throws NumberFormatException, which the receiver's catch shows as a toast.
        switch (Integer.valueOf(strDay)) {
            case 1:
                strDate = "Jan";
                break;

            case 2:
                strDate = "Feb";
                break;

            case 3:
                strDate = "Mar";
                break;
            case 4:
                strDate = "Apr";
                break;

            case 5:
                strDate = "May";
                break;

            case 6:
                strDate = "Jun";
                break;

            case 7:
                strDate = "Jul";
                break;

            case 8:
                strDate = "Aug";
                break;

            case 9:
                strDate = "Sep";
                break;

            case 10:
                strDate = "Oct";
                break;

            case 11:
                strDate = "Nov";
                break;

            case 12:
                strDate = "Dec";
                break;

            // Numbers outside 1 to 12, such as "00" or "13", give an empty label rather than an
            // error.
            default:
                strDate = "";
                break;
        }

        return strDate;
    }

     /**
      * Combines a three-segment stacked bar and a scatter dot per column on one x axis. The draw
      * order puts BAR first and SCATTER last, so the total dots sit on top of the bars. label2
      * needs at least four entries: indexes 0 to 2 name the segments and index 3 the dots. Labels
      * are left unrotated, which suits the single-column snapshot chart.
      */
     private void addDataCombineChartProduction3(CombinedChart chart , float[] sticky, float[] notsticky, float[] notspec, float[] total, String xDates[] , String[] label2) {
        chart.setBackgroundColor(Color.WHITE);
        chart.setDrawGridBackground(false);
        chart.setDrawBarShadow(false);

        // draw bars behind lines
        chart.setDrawOrder(new CombinedChart.DrawOrder[] { CombinedChart.DrawOrder.BAR, CombinedChart.DrawOrder.BUBBLE, CombinedChart.DrawOrder.CANDLE,
                CombinedChart.DrawOrder.LINE, CombinedChart.DrawOrder.SCATTER });

        ArrayList<String> xLabel = new ArrayList<String>();
        for (int i = 0; i < xDates.length; i++) {
            xLabel.add(xDates[i]);
        }

        // The bar and scatter data share these x labels, so column i of each uses xDates[i].
        CombinedData data = new CombinedData(xLabel);

        data.setData(generateBarDataProduction3(sticky, notsticky, notspec, label2));
        // The scatter layer uses total, which the caller computes as the sum of the three parts,
        // so each dot marks the top of its bar.
        data.setData(generateScatterData(total, label2[3]));

        Legend legend = chart.getLegend();
        legend.setEnabled(true);
        legend.setPosition(Legend.LegendPosition.ABOVE_CHART_LEFT);
        chart.getLegend().setWordWrapEnabled(true);

        chart.setDescription("");
        chart.setData(data);
        chart.getAxisLeft().setTextSize(8f);
        XAxis xAxis = chart.getXAxis();

        // Label Text Size
        xAxis.setTextSize(8f);


        xAxis.setLabelsToSkip(0);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

        // Labels stay horizontal here, and only this difference in rotation separates this method
        // from addDataCombineChartProduction32.
        xAxis.setLabelRotationAngle(0f);



        // This line will help the text not be cut
        chart.setExtraBottomOffset(20f);
        chart.setExtraRightOffset(0f);
        chart.setExtraLeftOffset(0f);
        chart.highlightValues(null);
        chart.setPinchZoom(true);
        chart.setDoubleTapToZoomEnabled(true);
        chart.getAxisRight().setEnabled(false);
        chart.getAxisLeft().setDrawGridLines(true);
        chart.getXAxis().setDrawGridLines(false);
        // Values are drawn inside the bar segments instead of above them, so the scatter value
        // above each column does not collide with them.
        chart.setDrawValueAboveBar(false);

        chart.highlightValues(null);
        // These later calls override the settings a few lines up, so pinch zoom and double-tap
        // zoom end up turned off.
        chart.setPinchZoom(false);
        chart.setDoubleTapToZoomEnabled(false);

        chart.animateXY(500, 500);
        chart.invalidate();
    }

    /**
     * Same layout as addDataCombineChartProduction3, except that the x labels are turned 45
     * degrees so that many columns' labels fit. The daily, weekly and yearly charts use it. All
     * four arrays need at least xDates.length entries, because the generators index them together.
     */
    private void addDataCombineChartProduction32(CombinedChart chart , float[] sticky, float[] notsticky, float[] notspec, float[] total, String xDates[] , String[] label2) {
        chart.setBackgroundColor(Color.WHITE);
        chart.setDrawGridBackground(false);
        chart.setDrawBarShadow(false);

        // draw bars behind lines
        chart.setDrawOrder(new CombinedChart.DrawOrder[] { CombinedChart.DrawOrder.BAR, CombinedChart.DrawOrder.BUBBLE, CombinedChart.DrawOrder.CANDLE,
                CombinedChart.DrawOrder.LINE, CombinedChart.DrawOrder.SCATTER });

        ArrayList<String> xLabel = new ArrayList<String>();
        for (int i = 0; i < xDates.length; i++) {
            xLabel.add(xDates[i]);
        }

        CombinedData data = new CombinedData(xLabel);

        data.setData(generateBarDataProduction3(sticky, notsticky, notspec, label2));
        data.setData(generateScatterData(total, label2[3]));

        Legend legend = chart.getLegend();
        legend.setEnabled(true);
        legend.setPosition(Legend.LegendPosition.ABOVE_CHART_LEFT);
        chart.getLegend().setWordWrapEnabled(true);

        chart.setDescription("");
        chart.setData(data);
        chart.getAxisLeft().setTextSize(8f);
        XAxis xAxis = chart.getXAxis();

        // Label Text Size
        xAxis.setTextSize(8f);


        xAxis.setLabelsToSkip(0);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

        // The 45-degree angle, together with the extra bottom offset below, keeps the labels from
        // being cut at the chart's lower edge.
        xAxis.setLabelRotationAngle(45f);



        // This line will help the text not be cut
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

        chart.animateXY(500, 500);
        chart.invalidate();
    }

    /**
     * Two-segment version of the combined chart: label2 needs at least three entries, with index 2
     * naming the total dots. It uses the two-colour palette from getColors22 and turns the labels
     * 60 degrees.
     */
    private void addDataCombineChartProduction2(CombinedChart chart , float[] sticky, float[] notsticky,  float[] total, String xDates[] , String[] label2) {
        chart.setBackgroundColor(Color.WHITE);
        chart.setDrawGridBackground(false);
        chart.setDrawBarShadow(false);

        // draw bars behind lines
        chart.setDrawOrder(new CombinedChart.DrawOrder[] { CombinedChart.DrawOrder.BAR, CombinedChart.DrawOrder.BUBBLE, CombinedChart.DrawOrder.CANDLE,
                CombinedChart.DrawOrder.LINE, CombinedChart.DrawOrder.SCATTER });

        ArrayList<String> xLabel = new ArrayList<String>();
        for (int i = 0; i < xDates.length; i++) {
            xLabel.add(xDates[i]);
        }

        CombinedData data = new CombinedData(xLabel);

        data.setData(generateBarDataProduction2(sticky, notsticky,  label2));
        // The scatter label is at index 2 here, not index 3, because only two stack labels come
        // before it.
        data.setData(generateScatterData(total, label2[2]));

        Legend legend = chart.getLegend();
        legend.setEnabled(true);
        legend.setPosition(Legend.LegendPosition.ABOVE_CHART_LEFT);
        chart.getLegend().setWordWrapEnabled(true);

        chart.setDescription("");
        chart.setData(data);
        chart.getAxisLeft().setTextSize(8f);
        XAxis xAxis = chart.getXAxis();


        // Label Text Size
        xAxis.setTextSize(8f);


        xAxis.setLabelsToSkip(0);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

        xAxis.setLabelRotationAngle(60f);



        // This line will help the text not be cut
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

        chart.animateXY(500, 500);
        chart.invalidate();
    }

    /**
     * Builds one stacked BarEntry per index from a pair of values, so each column has two segments
     * named by label2[0] and label2[1].
     */
    private BarData generateBarDataProduction2(float[] sticky, float[] notsticky,  String label2[]) {

        BarData data = new BarData();

        ArrayList<BarEntry> entries = new ArrayList<BarEntry>();

        // The loop runs over sticky.length, so notsticky must be at least that long or indexing it
        // throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < sticky.length; i++) {
            entries.add(new BarEntry(new float[]{sticky[i], notsticky[i]}, i));
        }

        BarDataSet set1 = new BarDataSet(entries, "");
        set1.setStackLabels(new String[]{label2[0], label2[1]});
        // Colours are assigned to the segments in order: the first value in each stack gets the
        // dark green, the second the light green.
        set1.setColors(getColors22());

        // Bar Space
        set1.setBarSpacePercent(40);
        // Value Bar
        set1.setValueTextSize(8f);
        set1.setValueTextColor(Color.BLACK);

        set1.setDrawValues(true);

        // Segment values are rounded to whole numbers by MyValueFormatter, while the scatter dots
        // keep the library's default value format.
        set1.setValueFormatter(new MyValueFormatter());
        set1.setValueTextSize(8f);
        set1.setValueTextColor(Color.rgb(0, 0, 0));

        data.addDataSet(set1);


        return data;
    }

    /**
     * Builds one three-segment stacked BarEntry per index. The segment order in each stack matches
     * the order of the stack labels and of the getColors3 colours.
     */
    private BarData generateBarDataProduction3(float[] sticky, float[] notsticky,float[] notspec, String label2[]) {

        BarData data = new BarData();

        ArrayList<BarEntry> entries = new ArrayList<BarEntry>();

        for (int i = 0; i < sticky.length; i++) {
            // For example, 12, 5 and 0 at index 2 give column 2 a bar 17 high, with a 12-high
            // first segment and a 5-high second one, and an empty third.
            entries.add(new BarEntry(new float[]{sticky[i], notsticky[i], notspec[i]}, i));
        }

        BarDataSet set1 = new BarDataSet(entries, "");
        set1.setStackLabels(new String[]{label2[0], label2[1], label2[2]});
        set1.setColors(getColors3());

        // Bar Space
        set1.setBarSpacePercent(40);
        // Value Bar
        set1.setValueTextSize(8f);
        set1.setValueTextColor(Color.BLACK);

        set1.setDrawValues(true);

        set1.setValueFormatter(new MyValueFormatter());
        set1.setValueTextSize(8f);
        set1.setValueTextColor(Color.rgb(0, 0, 0));

        data.addDataSet(set1);


        return data;
    }


    /**
     * Formats chart values as whole numbers with comma grouping. It is used for the bar datasets.
     */
    public class MyValueFormatter implements ValueFormatter {

        private DecimalFormat mFormat;

        /**
         * With the "#,###,###" pattern, 1234.6 gives "1,235" and 0.4 gives "0", because no decimal
         * places are allowed.
         */
        public MyValueFormatter() {
            // format values without decimal digits
            mFormat = new DecimalFormat("#,###,###");
        }

        @Override
        public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
            // Only the value is used; the entry, dataset index and viewport arguments don't change
            // the text.
            return mFormat.format(value);
        }
    }

    private int[] getColors2() {
        return new int[]{Color.rgb(255, 182, 193), Color.rgb(255, 255, 0)};
    }

    /**
     * Colours for a two-segment stack, in segment order: dark green and then light green.
     */
    private int[] getColors22() {
        return new int[]{Color.rgb(92, 146, 37),Color.rgb(208, 236, 180)};
    }

    /**
     * The two-segment colours plus a light yellow for the third segment, in the order of the
     * generateBarDataProduction3 stack values.
     */
    private int[] getColors3() {
        return new int[]{Color.rgb(92, 146, 37),Color.rgb(208, 236, 180), Color.rgb(255, 255, 102)};
    }

    /**
     * Builds one circle of size 5 per value at x-index i, with the value printed beside it. label2
     * becomes the legend entry for the dots.
     */
    protected ScatterData generateScatterData(float[] values, String label2) {

        ScatterData d = new ScatterData();

        ArrayList<Entry> entries = new ArrayList<Entry>();

        for (int i = 0; i < values.length; i++) {
            // A BarEntry is an Entry subclass, so it can go into the scatter list; only its value
            // and x-index are used.
            entries.add(new BarEntry(values[i], i));
        }

        ScatterDataSet set = new ScatterDataSet(entries, label2);
        set.setColor(Color.rgb(0, 18, 6));
        set.setScatterShape(ScatterChart.ScatterShape.CIRCLE);
        set.setScatterShapeSize(5f);
        set.setDrawValues(true);
        set.setValueTextSize(8f);
        set.setValueTextColor(Color.rgb(0, 0, 0));
        d.addDataSet(set);

        return d;
    }


    /**
     * Takes every "IPSWebService" local broadcast and picks a branch by the request tag, then
     * updates the matching views. It is registered in onCreate and unregistered in onDestroy, and
     * runs on the main thread, so it can change views directly.
     */
    private class MyReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Each broadcast is expected to carry the request tag in "return" and the raw JSON
            // body in "data".
            String Wscall = intent.getStringExtra("return");
            String result = intent.getStringExtra("data");
            // Detail snapshot: fills the text figures, sets the status colour and draws the
            // single-column hourly chart.
            if (Wscall.equals("GetViewWoodChipRawStatDetail")) {
                try {
                    JSONObject jsonRootObject = new JSONObject(result);
                    // Every response holds a ResultTable whose first row's Result must be "OK". If
                    // ResultTable is empty or missing, a JSONException is thrown, and the catch
                    // below turns it into a toast.
                    JSONArray t0 = jsonRootObject.getJSONArray("ResultTable");
                    JSONObject c0 = t0.getJSONObject(0);
                    String status = c0.getString("Result");
                    if (status.equals("OK")) {

                        // The rows are in Table0. An empty table leaves every view as it was.
                        JSONArray jsonArray = jsonRootObject.getJSONArray("Table0");
                        if (jsonArray.length() > 0) {
                            // only the first record is shown
                            for (int i = 0; i < 1; i++) {
                                JSONObject jsonObj = jsonArray.getJSONObject(i);
                                // A toast appears on every successful detail response, so with the
                                // timer running one shows about once a minute.
                                Toast.makeText(Wood_CTR_Overview.this, "Data Update : " + jsonObj.getString("DateCreate"), Toast.LENGTH_SHORT).show();


                                TextView locationName = (TextView) findViewById(R.id.txtUpdate);
                                String myValueDate = jsonObj.getString("DateCreate");
                                locationName.setText("Updated:" + myValueDate);
                                String PRODTotal = jsonObj.getString("PROD");
                                String PRODDif = jsonObj.getString("PRODDif");
                                String PRODPercent = jsonObj.getString("PRODDifPercent") + "%)" ;
                                // org.json's getString returns the text "null" for a JSON null. In
                                // that case the difference is taken as the whole total, at 100%.
                                // For example, a PROD of 35.5 with a null PRODDif shows "+35.50"
                                // and "(+100%)".
                                if (PRODDif.equals("null")) {
                                    PRODDif = PRODTotal;
                                    PRODPercent = "100%)";
                                }

                                String STICKY_PROD = jsonObj.getString("STICKY_PROD");
                                String NOTSTICKY_PROD = jsonObj.getString("NOTSTICKY_PROD");
                                String NOTSPECIFY_PROD = jsonObj.getString("NOTSPECIFY_PROD");
                                String PROD = jsonObj.getString("PROD");

                                String PRD_MaxW = jsonObj.getString("PRD_MaxW");
                                String PRD_MinW = jsonObj.getString("PRD_MinW");
                                String PRD_AvgD = jsonObj.getString("PRD_AvgD");
                                String PRD_AvgW = jsonObj.getString("PRD_AvgW");


                                // The view is looked up again on every response instead of once in
                                // onCreate, so the field always points at the current layout.
                                LinearLayout11 = (LinearLayout) findViewById(R.id.LinearLayout11);

                                // A PROD of 1 or less always gives red. Above 1, the sign of
                                // PRODDif decides the colour: above zero gives green, below zero
                                // gives orange, and exactly zero gives yellow. For example, PROD
                                // 20 with PRODDif -3 gives orange.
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
                                    // This is reached only when PRODDif parses to NaN, because
                                    // every comparison with NaN is false.
                                    LinearLayout11.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_yellow));
                                }


                                // Two decimals with grouping, so 1234.5 becomes "1,234.50".
                                final DecimalFormat formatter = new DecimalFormat("#,###,##0.00");
                                // Float.valueOf throws NumberFormatException for non-numeric text.
                                // The catch at the end of this branch handles it with
                                // JSONException.
                                String prodText = formatter.format(Float.valueOf(PROD));

                                String prodDifText = formatter.format(Float.valueOf(PRODDif));

                                String maxWText = formatter.format(Float.valueOf(PRD_MaxW));
                                String minWText = formatter.format(Float.valueOf(PRD_MinW));
                                String avgDText = formatter.format(Float.valueOf(PRD_AvgD));
                                String avgWText = formatter.format(Float.valueOf(PRD_AvgW));
                                String PRODDifPercent = "(0%)";
                                try {
                                    // Only positive differences get an explicit "+". Negative ones
                                    // already carry "-" from the formatter. For example, PRODDif
                                    // -2.5 with a PRODDifPercent of -7 shows "-2.50" and "(-7%)".
                                    // A zero difference shows "0.00" and "(" followed by the
                                    // server's percent text.
                                    if (Double.parseDouble(PRODDif) > 0) {
                                        prodDifText = "+" + prodDifText;
                                        PRODDifPercent = "(+" + PRODPercent;
                                    } else {
                                        PRODDifPercent = "(" + PRODPercent;
                                    }
                                } catch (Exception ex) {
                                    prodText = "0.0";
                                    prodDifText = "0";
                                }

                                txtCTR_Value = (TextView) findViewById(R.id.ItemValue);
                                txtCTR_Value.setText(prodText);

                                txtCTR_Dif = (TextView) findViewById(R.id.ItemDiff);
                                txtCTR_Dif.setText(prodDifText);

                                txtCTR_DifPercent = (TextView) findViewById(R.id.ItemDiffPerCent);
                                txtCTR_DifPercent.setText(PRODDifPercent);

                                txtCTR__01 = (TextView) findViewById(R.id.txtWoodLValue);
                                final DecimalFormat formatter1 = new DecimalFormat("#,###,##0.00");
                                // The sticky, not-sticky and unspecified parts and the day value
                                // each get two decimals and a " t/hr" suffix.
                                String sticky = formatter1.format(Float.valueOf(STICKY_PROD));
                                txtCTR__01.setText(sticky + " t/hr");

                                txtCTR__02 = (TextView) findViewById(R.id.txtWoodRValue);
                                final DecimalFormat formatter2 = new DecimalFormat("#,###,##0.00");
                                String notsticky = formatter2.format(Float.valueOf(NOTSTICKY_PROD));
                                txtCTR__02.setText(notsticky + " t/hr");

                                txtCTR__03 = (TextView) findViewById(R.id.txtWoodValue3);
                                final DecimalFormat formatter3 = new DecimalFormat("#,###,##0.00");
                                String nosticky = formatter3.format(Float.valueOf(NOTSPECIFY_PROD));
                                txtCTR__03.setText(nosticky + " t/hr");

                                txtCTR__06 = (TextView) findViewById(R.id.txtProductDayValue);
                                final DecimalFormat formatter6 = new DecimalFormat("#,###,##0.00");
                                // PRODTotal was read from the same "PROD" field as prodText, so
                                // this view and ItemValue show the same number.
                                String myPRODTotal = formatter6.format(Float.valueOf(PRODTotal));
                                txtCTR__06.setText(myPRODTotal + " t/hr");


                                txtMaxW = (TextView) findViewById(R.id.txtMaxW);
                                txtMaxW.setText(maxWText + " t/hr");

                                txtMinW = (TextView) findViewById(R.id.txtMinW);
                                txtMinW.setText(minWText + " t/hr");

                                txtAvgD = (TextView) findViewById(R.id.txtAvgD);
                                txtAvgD.setText(avgDText + " t/hr");

                                txtAvgW = (TextView) findViewById(R.id.txtAvgW);
                                txtAvgW.setText(avgWText + " t/hr");




                                // One-element arrays turn the snapshot into a single stacked
                                // column, labelled with the DateCreate text.
                                float[] values1 = new float[1];
                                float[] sticky1 = new float[1];
                                float[] nosticky1 = new float[1];
                                float[] nospecify = new float[1];
                                String[] xYears = new String[1];
                                // The four labels are, in order, the three stack segments and the
                                // total dots; addDataCombineChartProduction3 reads them by index.
                                String[] lbl2 = {"ไม้เหนียว", "ไม้ไม่เหนี่ยว" , "ไม่ระบุ" , "ผลผลิตรวม"};

                                sticky1[0] = Float.valueOf(STICKY_PROD);
                                nosticky1[0] = Float.valueOf(NOTSTICKY_PROD);
                                nospecify[0] = Float.valueOf(NOTSPECIFY_PROD);

                                // The total dot is the sum of the three parts worked out here, not
                                // the PROD field. Parts of 10, 4 and 1 put the dot at 15.
                                values1[0] = sticky1[0] + nosticky1[0] + nospecify[0];


                                xYears[0] = myValueDate;
                                CombinedChart chart2 = (CombinedChart) findViewById(R.id.CombinedChartWoodHourly);
                                // Setting new data replaces the chart's previous dataset, so each
                                // refresh redraws the column rather than adding another.
                                addDataCombineChartProduction3(chart2, sticky1 , nosticky1 , nospecify , values1, xYears, lbl2);
                            }
                        }
                    } else {
                        // For a non-OK status the Result text itself is shown as the toast
                        // message.
                        Toast.makeText(Wood_CTR_Overview.this, jsonRootObject.getJSONArray("ResultTable").getJSONObject(0).getString("Result"), Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException | NumberFormatException e) {
                    // Malformed JSON and non-numeric fields both end here. The views keep whatever
                    // they showed before, and the error message is shown in a toast.
                    e.printStackTrace();
                    Log.d("err",e.getMessage());
                    Toast.makeText(Wood_CTR_Overview.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            } else if (Wscall.equals("GetViewProductionWoodChipChartDaily")) {
                try {
                    JSONObject jsonRootObject = new JSONObject(result);
                    JSONArray t0 = jsonRootObject.getJSONArray("ResultTable");
                    JSONObject c0 = t0.getJSONObject(0);
                    String status = c0.getString("Result");
                    if (status.equals("OK")) {
                        // Each row of Table0 becomes one column, in row order, and the arrays are
                        // sized to the row count so that every index is filled.
                        JSONArray jsonArray = jsonRootObject.getJSONArray("Table0");
                        if (jsonArray.length() > 0) {
                            float[] sticky1 = new float[jsonArray.length()];
                            float[] nosticky1 = new float[jsonArray.length()];
                            float[] nospecify = new float[jsonArray.length()];
                            float[] values1 = new float[jsonArray.length()];
                            String[] xYears = new String[jsonArray.length()];
                            String[] lbl2 = {"ไม้เหนียว", "ไม้ไม่เหนียว" , "ไม่ระบุ" ,"ผลผลิตรวม"};
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObj = jsonArray.getJSONObject(i);
                                String myValueDate = jsonObj.getString("DATEID");
                                // The characters at indexes 8 and 9 of DATEID become an hour
                                // label. If they are "07", the label is "07:00". DATEID needs at
                                // least 10 characters here.
                                xYears[i] = myValueDate.substring(8, 10) + ":00";
                                sticky1[i] = Float.parseFloat(jsonObj.getString("STICKY"));
                                nosticky1[i] = Float.parseFloat(jsonObj.getString("NOTSTICKY"));
                                nospecify[i] = Float.parseFloat(jsonObj.getString("NOTSPECIFY"));
                                Log.d("Log Data Record", "Data Record :" + sticky1[i] + "," + nosticky1[i] + "," + nospecify[i]);
                                // As in the detail branch, each column's dot is the sum of its
                                // three parts.
                                values1[i] = sticky1[i] + nosticky1[i] + nospecify[i] ;
                            }
                            Log.d("Log Record", " Record count:"+jsonArray.length());
                            CombinedChart chart2 = (CombinedChart) findViewById(R.id.CombinedChartWoodDaily);
                            // Uses the 45-degree variant, because this chart has one column per
                            // row instead of a single column.
                            addDataCombineChartProduction32(chart2, sticky1 , nosticky1 , nospecify, values1, xYears, lbl2);
                        }
                    } else {
                        Toast.makeText(Wood_CTR_Overview.this, jsonRootObject.getJSONArray("ResultTable").getJSONObject(0).getString("Result"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException | NumberFormatException e) {
                    e.printStackTrace();
                    Log.d("err",e.getMessage());
                    Toast.makeText(Wood_CTR_Overview.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            } else if (Wscall.equals("GetViewProductionWoodChipTotalProductDayWeekly")) {
                try {
                    JSONObject jsonRootObject = new JSONObject(result);
                    JSONArray t0 = jsonRootObject.getJSONArray("ResultTable");
                    JSONObject c0 = t0.getJSONObject(0);
                    String status = c0.getString("Result");
                    if (status.equals("OK")) {
                        JSONArray jsonArray = jsonRootObject.getJSONArray("Table0");
                        if (jsonArray.length() > 0) {
                            float[] sticky1 =   new float[jsonArray.length()];
                            float[] nosticky1 = new float[jsonArray.length()];
                            float[] nospecify = new float[jsonArray.length()];
                            float[] values1 =   new float[jsonArray.length()];
                            String xYears[] =  new String[jsonArray.length()];
                            String[] lbl2 = {"ไม้เหนียว", "ไม้ไม่เหนียว" , "ไม่ระบุ" ,"ผลผลิตรวม"};
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObj = jsonArray.getJSONObject(i);
                                String myValueDate = jsonObj.getString("DATEID");
                                // The label is the two characters at indexes 6 and 7 of DATEID, a
                                // space, and the month abbreviation that CheckMonth gives for
                                // indexes 4 and 5. Month digits "03" give "Mar" after the day
                                // digits.
                                xYears[i] = myValueDate.substring(6, 8)  + " " + CheckMonth(jsonObj.getString("DATEID").substring(4, 6));
                                sticky1[i] = Float.parseFloat(jsonObj.getString("STICKY"));
                                nosticky1[i] = Float.parseFloat(jsonObj.getString("NOTSTICKY"));
                                nospecify[i] = Float.parseFloat(jsonObj.getString("NOTSPECIFY"));
                                Log.d("Log Data Record", "Data Record :" + sticky1[i] + "," + nosticky1[i] + "," + nospecify[i]);
                                values1[i] = sticky1[i] + nosticky1[i] + nospecify[i] ;
                            }
                            Log.d("Log Record", " Record count:"+jsonArray.length());
                            CombinedChart chart2 = (CombinedChart) findViewById(R.id.CombinedChartWoodWeekly);
                            // Same chart builder and label order as the daily branch, but drawn
                            // into the weekly chart view.
                            addDataCombineChartProduction32(chart2, sticky1 , nosticky1 , nospecify, values1, xYears, lbl2);
                        }
                    } else {
                        Toast.makeText(Wood_CTR_Overview.this, jsonRootObject.getJSONArray("ResultTable").getJSONObject(0).getString("Result"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException | NumberFormatException e) {
                    e.printStackTrace();
                    Log.d("err",e.getMessage());
                    Toast.makeText(Wood_CTR_Overview.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            } else if (Wscall.equals("GetViewProductionWoodChipTotalProductDayYearly")) {
                try {
                    JSONObject jsonRootObject = new JSONObject(result);
                    JSONArray t0 = jsonRootObject.getJSONArray("ResultTable");
                    JSONObject c0 = t0.getJSONObject(0);
                    String status = c0.getString("Result");
                    if (status.equals("OK")) {
                        JSONArray jsonArray = jsonRootObject.getJSONArray("Table0");
                        if (jsonArray.length() > 0) {
                            float[] sticky1 = new float[jsonArray.length()];
                            float[] nosticky1 = new float[jsonArray.length()];
                            float[] nospecify = new float[jsonArray.length()];
                            float[] values1 = new float[jsonArray.length()];
                            String[] xYears = new String[jsonArray.length()];
                            String[] lbl2 = {"ไม้เหนียว", "ไม้ไม่เหนียว" , "ไม่ระบุ" , "ผลผลิตรวม"};
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObj = jsonArray.getJSONObject(i);
                                // Only the month abbreviation from indexes 4 and 5 of MonthID
                                // labels each column. A month number outside 1 to 12 leaves that
                                // column's label empty.
                                xYears[i] = CheckMonth(jsonObj.getString("MonthID").substring(4, 6));
                                // Yearly rows use the "ProdDay" field names instead of the plain
                                // STICKY, NOTSTICKY and NOTSPECIFY used by the daily and weekly
                                // rows.
                                sticky1[i] = Float.parseFloat(jsonObj.getString("STICKYProdDay"));
                                nosticky1[i] = Float.parseFloat(jsonObj.getString("NOTSTICKYProdDay"));
                                nospecify[i] = Float.parseFloat(jsonObj.getString("NOTSPECIFYProdDay"));
                                Log.d("Log Data Record", "Data Record :" + sticky1[i] + "," + nosticky1[i] + "," + nospecify[i]);
                                values1[i] = sticky1[i] + nosticky1[i] + nospecify[i];
                            }
                            Log.d("Log Record", " Record count:" + jsonArray.length());
                            CombinedChart chart2 = (CombinedChart) findViewById(R.id.CombinedChartWoodYearly);
                            addDataCombineChartProduction32(chart2, sticky1, nosticky1, nospecify, values1, xYears, lbl2);
                        }
                    } else {
                        Toast.makeText(Wood_CTR_Overview.this, jsonRootObject.getJSONArray("ResultTable").getJSONObject(0).getString("Result"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException | NumberFormatException e) {
                    e.printStackTrace();
                    Log.d("err", e.getMessage());
                    Toast.makeText(Wood_CTR_Overview.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            } else if (Wscall.equals("IpsLog")) {
                // The page-view log response is only acknowledged in the log. Its body is not
                // parsed.
                Log.d("IpsLog Record" , "IpsLog Recorded");
            }
        }

    }
}
