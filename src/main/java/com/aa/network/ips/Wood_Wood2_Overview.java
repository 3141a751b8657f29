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
import java.util.Arrays;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Wood_Wood2_Overview extends AppCompatActivity {

    /**
     * Status panel whose background colour reflects the latest flow reading. It is looked up again
     * on every raw-stat reply before it is painted.
     */
    LinearLayout LinearLayout11;
    /**
     * Each of these is assigned by findViewById inside the raw-stat parser just before its text is
     * set, so they hold only the most recent lookup and need no setup in onCreate.
     */
    TextView txtWood2_Value,txtWood2_Dif,txtWood2_DifPercent,txtWood2__01,txtWood2__02,txtWood2__03,txtWood2__04,txtWood2__05,txtWood2__06,txtMaxW,txtMinW,txtAvgD,txtAvgW;

    /**
     * Label lists. Of these, LabelDataArrayList and LabelDataArrayListMaster are filled only by
     * the yearly parser, which recreates them on every reply.
     */
    ArrayList<String> xDataArrayList,LabelDataArrayList,LabelDataArrayListClick,LabelDataArrayListMaster;
    /**
     * Per-series value arrays, one float[] per series. yDataArrayList and yDataArrayListMaster are
     * rebuilt by the yearly parser on each reply and end up holding the same dataExtra array.
     */
    ArrayList<float[]> yDataArrayList,yDataArrayListClick,yDataArrayListMaster,zDataArrayList,zDataArrayListMaster;

    //Realtime Update
    Handler mHandler = new Handler();
    /**
     * Refresh task run on the main thread through mHandler. It re-requests only the raw-stat
     * detail and the daily chart; the weekly and yearly data are fetched once in onCreate and are
     * not refreshed while the page stays open.
     */
    private final Runnable m_Runnable = new Runnable()
    {
        public void run()
        {
            // Host and agent parameters are read from string resources on each run and go into the
            // query string as they are.
            String wsUrl = getResources().getString(R.string.hostWSName);
            String agent_id = getResources().getString(R.string.agentid);
            String agent_code = getResources().getString(R.string.agentcode);
            String apiURL = "";

            // The resulting URL has the shape wsUrl +
            // "/ws/api/DCSReport/GetViewWoodChipRawStatDetail/?agentid=" + id + "&agentcode=" +
            // code.
            apiURL = wsUrl + "/ws/api/"+"DCSReport/GetViewWoodChipRawStatDetail/" ;
            apiURL+="?agentid=" + agent_id ;
            apiURL+="&agentcode=" + agent_code ;

            // The third argument is the name MyReceiver compares with the broadcast's "return"
            // extra. It has to match the string tested there exactly for the reply to be handled.
            MyUtilities.StartWebService(Wood_Wood2_Overview.this, apiURL, "GetViewWoodChipRawStatDetail");

            apiURL = wsUrl + "/ws/api/"+"DCSReport/GetViewProductionWoodChipChartDaily/";
            apiURL+="?agentid=" + agent_id ;
            apiURL+="&agentcode=" + agent_code ;

            // The reply to this request redraws the chart in CombinedChartWoodDaily with one
            // stacked bar per row.
            MyUtilities.StartWebService(Wood_Wood2_Overview.this, apiURL, "GetViewProductionWoodChipChartDaily");

            // Reschedules itself, so the loop runs until removeCallbacks is called. onPause, the
            // home button and back all remove it. onCreate starts the loop and onResume starts it
            // again.
            mHandler.postDelayed(m_Runnable, 60000);
        }

    };

    /** Called when the activity is first created. */


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must precede setContentView and the toolbar setup, as with any AppCompatActivity.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wood__wood2__overview);

        //call toolbar
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Wood Line 2 Detail");
        setSupportActionBar(toolbar);
        // Turning on home-as-up makes the navigation icon deliver android.R.id.home to
        // onOptionsItemSelected, which stops the refresh loop and closes the page.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationIcon(R.drawable.ic_action_back);

        // Created here so that it can be registered right below.
        myReceiverObj = new MyReceiver();
        // Registered here and unregistered in onDestroy, so a broadcast that arrives while the
        // page is paused is still handled.
        IntentFilter filter = new IntentFilter("IPSWebService");
        // LocalBroadcastManager only carries broadcasts sent inside this app's process.
        LocalBroadcastManager.getInstance(this).registerReceiver(myReceiverObj, filter);

        //Web Service URL
        mHandler= new Handler();
        // The first refresh is scheduled 60 seconds out because the initial load below already
        // fetches the same two services right away. The Handler assigned just above replaces the
        // one made at field initialisation. The runnable's repost and every removeCallbacks go
        // through the field, so they all act on this newer instance.
        mHandler.postDelayed(m_Runnable, 60000);    // Realtime Run


        //for load data first
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat _formatDate = new SimpleDateFormat("yyyyMMdd");
        _formatDate.format(calendar.getTime());
        SimpleDateFormat _formatTime = new SimpleDateFormat("HH");
        _formatTime.format(calendar.getTime());
        SimpleDateFormat _formatMinute = new SimpleDateFormat("mm");
        calendar.add(Calendar.MINUTE, -3);
        _formatMinute.format(calendar.getTime());

        // Each parser touches only its own views and chart, so the four replies below do not
        // depend on one another's order.
        String wsUrl = getResources().getString(R.string.hostWSName);
        String agent_id = getResources().getString(R.string.agentid);
        String agent_code = getResources().getString(R.string.agentcode);
        String apiURL = "";

        apiURL = wsUrl + "/ws/api/"+"DCSReport/GetViewWoodChipRawStatDetail/" ;
        apiURL+="?agentid=" + agent_id ;
        apiURL+="&agentcode=" + agent_code ;

        MyUtilities.StartWebService(Wood_Wood2_Overview.this, apiURL, "GetViewWoodChipRawStatDetail");

        apiURL = wsUrl + "/ws/api/"+"DCSReport/GetViewProductionWoodChipChartDaily/";
        apiURL+="?agentid=" + agent_id ;
        apiURL+="&agentcode=" + agent_code ;

        MyUtilities.StartWebService(Wood_Wood2_Overview.this, apiURL, "GetViewProductionWoodChipChartDaily");

        // This request goes to a fixed absolute host instead of wsUrl. The tag passed with it
        // selects the weekly parser in MyReceiver, which reads a "ResultData" array rather than
        // "Table0".
        apiURL = "" + "https://wms.example/WS2/API/IPS/LogToProductionTatoomweekly";
        apiURL+="?agentid=" + agent_id ;
        apiURL+="&agentcode=" + agent_code ;
        MyUtilities.StartWebService(Wood_Wood2_Overview.this, apiURL, "GetViewProductionWoodChipTotalProductDayWeekly");

        // Its reply feeds the monthly bar chart: one bar per month, with a running total in the
        // legend.
        apiURL = wsUrl + "/ws/api/" + "DCSReport/GetViewProductionWoodChipTotalProductDayYearly/" ;
        apiURL+="?agentid=" + agent_id ;
        apiURL+="&agentcode=" + agent_code ;
        MyUtilities.StartWebService(Wood_Wood2_Overview.this, apiURL, "GetViewProductionWoodChipTotalProductDayYearly");



    }


    /**
     * Runs after onCreate and after every return to the foreground, so it both logs the visit and
     * restarts the refresh loop.
     */
    @Override
    protected void onResume() {

        //Web Service URL
        String wsUrl = getResources().getString(R.string.hostWSName);
        String agent_id = getResources().getString(R.string.agentid);
        String agent_code = getResources().getString(R.string.agentcode);

        //Log & Regis Website URL
        String apiURL = wsUrl + "/ws/api/"+"IPS/AppLog/" ;

        apiURL+="?AppName=" + getResources().getString(R.string.app_name2);
        apiURL+="&PageName=Wood_Wood2_Overview";
        apiURL+="&EmpId=" +  session.EmpId;
        // Uri.encode keeps characters such as spaces or & in the account name from breaking the
        // query string.
        apiURL+="&Account=" +  Uri.encode(session.UserAccount);
        apiURL+="&agentid=" + agent_id ;
        apiURL+="&agentcode=" + agent_code ;

        // Tagged "IpsLog"; MyReceiver only writes this reply to the log.
        MyUtilities.StartWebService(Wood_Wood2_Overview.this, apiURL, "IpsLog");

        // Removing first keeps at most one pending run. On a fresh start onCreate has already
        // posted one, and without this line two loops would each reschedule themselves and refresh
        // twice a minute.
        mHandler.removeCallbacks(m_Runnable);
        mHandler.postDelayed(m_Runnable, 60000);

        super.onResume();
    }

    @Override
    protected void onPause() {

        // Drops the pending run, so no requests go out while the page is in the background.
        // onResume posts a new one with a full 60-second delay.
        mHandler.removeCallbacks(m_Runnable);

        super.onPause();
    }

    @Override
    protected void onDestroy() {

        // Must use the same instance registered in onCreate. After this call no further replies
        // reach the page.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(myReceiverObj);

        super.onDestroy();
    }
    /**
     * Draws one filled cubic line. yData[i] becomes the entry at x index i, so the label for that
     * point is xData[i].
     */
    private void addDataLine(LineChart mChart, float[] yData, String[] xData)  {

        mChart.getLegend().setEnabled(false);

        ArrayList<Entry> yVals1 = new ArrayList<Entry>();
        for (int i = 0; i < yData.length; i++)
            yVals1.add(new Entry(yData[i], i));

        ArrayList<String> xVals = new ArrayList<String>();
        for (int i = 0; i < xData.length; i++)
            xVals.add(xData[i]);

        LineDataSet set1;
        set1 = new LineDataSet(yVals1, "");
        set1.setDrawCircleHole(false);
        set1.setDrawCircles(false);
        set1.setDrawCubic(true);
        set1.setDrawValues(false);
        set1.setDrawFilled(true);

        ArrayList<Integer> colors = new ArrayList<Integer>();

        // The dataset cycles through the pastel template colours followed by holo blue.
        for (int c : ColorTemplate.PASTEL_COLORS)
            colors.add(c);
        colors.add(ColorTemplate.getHoloBlue());

        set1.setColors(colors);

        // create a data object with the datasets
        LineData data = new LineData(xVals, set1);

        data.setValueTextSize(11f);
        data.setValueTextColor(Color.BLACK);
        // set data
        mChart.setData(data);

        // Clears any highlight left from the data shown before this call.
        mChart.highlightValues(null);

        mChart.setPinchZoom(false);

        mChart.setDoubleTapToZoomEnabled(false);

        // Forces a redraw with the new data.
        mChart.invalidate();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Only the toolbar's up arrow is handled here; other items go to the superclass.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            // Stopped before finishing so no request is sent after the page closes.
            mHandler.removeCallbacks(m_Runnable);
            Wood_Wood2_Overview.this.finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {

        // The superclass is not called here. The refresh loop is stopped and the activity finished
        // directly, which has the same effect of leaving the page.
        mHandler.removeCallbacks(m_Runnable);
        Wood_Wood2_Overview.this.finish();

    }
    /**
     * Builds a single bar series: yData[i] becomes the bar at x index i with label xData[i].
     * txtTotal is the series label, so it is the text shown in the legend. Dragging and scaling
     * are off, so the whole series stays in view.
     */
    private void addDataBar(BarChart myChart, float[] yData, String[] xData,String txtTotal) {

        myChart.getLegend().setEnabled(true);
        myChart.setDragEnabled(false);
        myChart.setScaleEnabled(false);
        myChart.setBorderWidth(200f);

        ArrayList<BarEntry> yVals2 = new ArrayList<BarEntry>();

        for (int i = 0; i < yData.length; i++) {
            if(yData[i]==0){
                yVals2.add(new BarEntry(0, i));
            }else {
                yVals2.add(new BarEntry(yData[i], i));
            }
        }

        ArrayList<String> xVals = new ArrayList<String>();
        for (int i = 0; i < xData.length; i++)
            xVals.add(xData[i]);

        BarDataSet dataSet2 = new BarDataSet(yVals2, txtTotal);
        dataSet2.setColor(Color.rgb(92, 146, 37)); //สี
        // Half of each bar slot is left as gap between bars.
        dataSet2.setBarSpacePercent(50f); //ระยะห่างแท่ง

        ArrayList<BarDataSet> dataSets2 = null;
        dataSets2 = new ArrayList<BarDataSet>();
        dataSets2.add(dataSet2);

        BarData data2 = new BarData(xVals, dataSets2);
        data2.setValueTextSize(8f);
        data2.setValueTextColor(Color.BLACK);
        // Values are printed as whole numbers with grouping, for example 1234.6 as "1,235".
        data2.setValueFormatter(new MyValueFormatter()); // set formatter of the data point
        //Legend
        Legend l = myChart.getLegend();
        l.setEnabled(true);
        // The legend sits above the chart on the left and wraps onto more lines when the total
        // text is long.
        l.setPosition(Legend.LegendPosition.ABOVE_CHART_LEFT);  // << Change ABOVE_CHART_...
        myChart.getLegend().setWordWrapEnabled(true);
        myChart.setDescription("");
        myChart.setData(data2);

        XAxis xAxis = myChart.getXAxis();
        // Zero skipped labels means every x label is drawn, for example all twelve month names on
        // the monthly chart.
        xAxis.setLabelsToSkip(0);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // Labels are tilted 45 degrees; the extra bottom offset below leaves room for them.
        xAxis.setLabelRotationAngle(45f); //-- Angle
        xAxis.setTextSize(8f);

        myChart.setExtraBottomOffset(15f);
        myChart.setExtraRightOffset(5f);

        myChart.getAxisRight().setEnabled(false);
        myChart.highlightValues(null);
        myChart.setPinchZoom(false);
        myChart.setDoubleTapToZoomEnabled(false);

        // Bars grow along both axes over 500 ms each time new data is set.
        myChart.animateXY(500, 500);

        myChart.invalidate();

    }

    /**
     * Turns a month number string into its three-letter English name. Integer.valueOf accepts a
     * leading zero, so "05" becomes 5 and then "May". A number outside 1 to 12 returns the empty
     * string. A non-numeric or null input throws NumberFormatException, which the parsers that
     * call this catch.
     */
    public String CheckMonth(String month) {

        String month_string = "";

        switch (Integer.valueOf(month)) {

            case 1:
                month_string = "Jan";
                break;

            case 2:
                month_string = "Feb";
                break;

            case 3:
                month_string = "Mar";
                break;

            case 4:
                month_string = "Apr";
                break;

            case 5:
                month_string = "May";
                break;

            case 6:
                month_string = "Jun";
                break;

            case 7:
                month_string = "Jul";
                break;

            case 8:
                month_string = "Aug";
                break;

            case 9:
                month_string = "Sep";
                break;

            case 10:
                month_string = "Oct";
                break;

            case 11:
                month_string = "Nov";
                break;

            case 12:
                month_string = "Dec";
                break;
        }

        return month_string;


    }

    /**
     * Draws stacked bars from yData and zData, with a scatter dot per point from dataExtra and the
     * x labels left horizontal. seriesData needs at least three entries: the first two name the
     * stack segments and the third names the dot series. zData must be at least as long as yData,
     * because the bar builder reads zData at every index of yData. Used for the single-point
     * hourly chart and for the weekly chart.
     */
    private void addDataCombineChartProduction21(CombinedChart combineChart, float[] yData, float[] zData, float[] dataExtra, String[] xData, String[] seriesData) {


        combineChart.setBackgroundColor(Color.WHITE);
        combineChart.setDrawGridBackground(false);
        combineChart.setDrawBarShadow(false);

        // Bars come first in the order, so the scatter dots are drawn on top of them.
        combineChart.setDrawOrder(new CombinedChart.DrawOrder[] {
                CombinedChart.DrawOrder.BAR, CombinedChart.DrawOrder.BUBBLE, CombinedChart.DrawOrder.CANDLE,
                CombinedChart.DrawOrder.LINE, CombinedChart.DrawOrder.SCATTER
        });

        ArrayList<String> xVals = new ArrayList<String>();
        for (int i = 0; i < xData.length; i++) {
            xVals.add(xData[i]);
        }

        // Bar and scatter data share these labels by index, so entry i of each series lines up
        // under xData[i].
        CombinedData data = new CombinedData(xVals);
        data.setData(generateBarDataProduction2(yData, zData, seriesData));
        data.setData(generateScatterData(dataExtra, seriesData[2]));

        Legend l = combineChart.getLegend();
        l.setEnabled(true);
        l.setPosition(Legend.LegendPosition.ABOVE_CHART_LEFT);  // << Change ABOVE_CHART_...
        combineChart.getLegend().setWordWrapEnabled(true);

        combineChart.setDescription("");

        combineChart.setData(data);

        combineChart.getAxisLeft().setTextSize(8f);

        XAxis xAxis = combineChart.getXAxis();
        xAxis.setTextSize(8f);
        xAxis.setLabelsToSkip(0);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // Zero degrees keeps labels horizontal, which suits the short labels this variant gets,
        // such as a day number.
        xAxis.setLabelRotationAngle(0f); //-- Angle

        // Extra bottom space keeps the x labels from being clipped.
        combineChart.setExtraBottomOffset(20f);
        combineChart.setExtraRightOffset(0f);
        combineChart.setExtraLeftOffset(0f);

        combineChart.highlightValues(null);
        combineChart.setPinchZoom(true);
        combineChart.setDoubleTapToZoomEnabled(true);

        combineChart.getAxisRight().setEnabled(false);

        combineChart.getAxisLeft().setDrawGridLines(true);
        combineChart.getXAxis().setDrawGridLines(false);
        // With false, value labels are drawn inside the bars rather than above them.
        combineChart.setDrawValueAboveBar(false); //-- Show Value on Above Bar ? true:false

        combineChart.highlightValues(null);

        // These later calls override the ones a few lines up, so pinch and double-tap zoom both
        // end up off.
        combineChart.setPinchZoom(false);
        combineChart.setDoubleTapToZoomEnabled(false);

        combineChart.animateXY(500, 500);

        combineChart.invalidate();

    }
    /**
     * Same chart as addDataCombineChartProduction21, with the same argument rules. The only
     * difference is that x labels are tilted 60 degrees to fit the time labels of the daily chart.
     */
    private void addDataCombineChartProduction2(CombinedChart combineChart, float[] yData, float[] zData, float[] dataExtra, String[] xData, String[] dataLegends) {

        combineChart.setBackgroundColor(Color.WHITE);
        combineChart.setDrawGridBackground(false);
        combineChart.setDrawBarShadow(false);

       combineChart.setDrawOrder(new CombinedChart.DrawOrder[]{
            CombinedChart.DrawOrder.BAR, CombinedChart.DrawOrder.BUBBLE, CombinedChart.DrawOrder.CANDLE,
            CombinedChart.DrawOrder.LINE, CombinedChart.DrawOrder.SCATTER
        });

        ArrayList<String> xVals = new ArrayList<String>();
        for (int i = 0; i < xData.length; i++) {
            xVals.add(xData[i]);
        }

        CombinedData data = new CombinedData(xVals);
        data.setData(generateBarDataProduction2(yData, zData, dataLegends));
        data.setData(generateScatterData(dataExtra, dataLegends[2]));

        Legend l = combineChart.getLegend();
        l.setEnabled(true);
        l.setPosition(Legend.LegendPosition.ABOVE_CHART_LEFT);  // << Change ABOVE_CHART_...
        combineChart.getLegend().setWordWrapEnabled(true);

        combineChart.setDescription("");

        combineChart.setData(data);

        combineChart.getAxisLeft().setTextSize(8f);

        XAxis xAxis = combineChart.getXAxis();
        xAxis.setTextSize(8f);
        xAxis.setLabelsToSkip(0);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setLabelRotationAngle(60f); //-- Angle

        combineChart.setExtraBottomOffset(20f);
        combineChart.setExtraRightOffset(0f);
        combineChart.setExtraLeftOffset(0f);

        combineChart.highlightValues(null);
        combineChart.setPinchZoom(true);
        combineChart.setDoubleTapToZoomEnabled(true);

        combineChart.getAxisRight().setEnabled(false);

        combineChart.getAxisLeft().setDrawGridLines(true);
        combineChart.getXAxis().setDrawGridLines(false);
        combineChart.setDrawValueAboveBar(false); //-- Show Value on Above Bar ? true:false

        combineChart.highlightValues(null);

        combineChart.setPinchZoom(false);
        combineChart.setDoubleTapToZoomEnabled(false);

        combineChart.animateXY(500, 500);

        combineChart.invalidate();
    }

    /**
     * Builds one stacked bar per index from two parallel arrays. Entry i carries {yData1[i],
     * yData2[i]}, so values 12.5 and 7.5 make one bar 20 high split into two segments. yData2 must
     * be at least as long as yData1. dataLegends[0] and dataLegends[1] label the two segments in
     * the legend.
     */
    private BarData generateBarDataProduction2(float[] yData1, float[] yData2, String[] dataLegends) {

        BarData d = new BarData();

        ArrayList<BarEntry> entries = new ArrayList<BarEntry>();

        for (int index = 0; index < yData1.length; index++) {

            float[] yVal = new float[]{yData1[index], yData2[index]};
            entries.add(new BarEntry(yVal, index));

        }


        BarDataSet set = new BarDataSet(entries, "");

        set.setStackLabels(new String[]{dataLegends[0], dataLegends[1]});
        // Segment colours follow stack order: the first colour for yData1, the second for yData2.
        set.setColors(getColors22());

        // 40 percent of each slot is gap.
        set.setBarSpacePercent(40f);

        set.setValueTextSize(8f);
        set.setValueTextColor(Color.BLACK);
        set.setDrawValues(true);

        // Each segment value is printed as a whole number with grouping through MyValueFormatter.
        set.setValueFormatter(new MyValueFormatter());
        set.setValueTextSize(8f);
        set.setValueTextColor(Color.rgb(0, 0, 0));

        d.addDataSet(set);


        return d;
    }
    /**
     * Builds one scatter dot per value at x index i; BarEntry extends Entry, so it fits this list.
     * Callers pass the sum of the two stack values, so with segments 12.5 and 7.5 the dot sits at
     * 20, the top of the bar.
     */
    protected ScatterData generateScatterData(float[] dataExtra,String SerialName) {

        ScatterData d = new ScatterData();

        ArrayList<Entry> entries = new ArrayList<Entry>();

        for (int index = 0; index < dataExtra.length; index++)
            entries.add(new BarEntry(dataExtra[index], index));

        ScatterDataSet set = new ScatterDataSet(entries, SerialName);
        set.setColor(Color.rgb(0, 18, 6)); //สี
        // Small circles of size 5 mark the total on each bar.
        set.setScatterShape(ScatterChart.ScatterShape.CIRCLE);
        set.setScatterShapeSize(5f);
        set.setDrawValues(true);
        set.setValueTextSize(8f);
        set.setValueTextColor(Color.rgb(0, 0, 0));

        d.addDataSet(set);

        return d;
    }

    /**
     * Handles every reply broadcast on the "IPSWebService" action. It compares the "return" extra
     * with each service name and parses the "data" extra as JSON. A JSON or number-format error
     * ends that branch with a toast showing the exception message.
     */
    private class MyReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            // Every broadcast on this action must carry a "return" extra, since equals is called
            // on it directly below.
            String ServiceName = intent.getStringExtra("return");
            String DataJson = intent.getStringExtra("data");

            if (ServiceName.equals("GetViewWoodChipRawStatDetail")) {

                try {

                    // Every reply shares one envelope: ResultTable[0].Result holds the status, and
                    // the rows sit in a separate array.
                    JSONObject obj = new JSONObject(DataJson);

                    JSONArray resultTable = obj.getJSONArray("ResultTable");
                    JSONObject resultTableX = resultTable.getJSONObject(0);

                    String sts = resultTableX.getString("Result");
                    // Any status other than "OK" is shown as a toast in the else branch.
                    if (sts.equals("OK")) {

                        JSONArray table = obj.getJSONArray("Table0");

                        if (table.length()>0){

                            // Only the first row is read; further rows are ignored.
                            JSONObject jb1 = table.getJSONObject(0);

                            // The toast and the update line show DateCreate as the service
                            // returned it.
                            Toast.makeText(Wood_Wood2_Overview.this, "Data Update : " + jb1.getString("DateCreate"), Toast.LENGTH_SHORT).show();
                            TextView txtUpdate = (TextView)findViewById(R.id.txtUpdate);

                            String DateCreate = jb1.getString("DateCreate");
                            txtUpdate.setText("Updated:" + DateCreate);

                            String Wood2_ProdFlow_h = jb1.getString("LINE2_PRODFLOW");
                            String Wood2_ProdFlow_dif = jb1.getString("LINE2_PRODFLOWDif");
                            // The closing ")" is added here. The opening "(" or "(+" is added
                            // further down, once the sign of the change is known.
                            String Wood2_ProdFlow_difPercent = jb1.getString("LINE2_PRODFLOWDifPercent") + "%)" ;
                            // org.json returns the text "null" for a JSON null, so this catches a
                            // missing change value. The current flow is then used as the change
                            // and the percent becomes 100. For example, a flow of 35.2 shows
                            // "+35.20" and "(+100%)".
                            if(Wood2_ProdFlow_dif.equals("null")){
                                Wood2_ProdFlow_dif = Wood2_ProdFlow_h;
                                Wood2_ProdFlow_difPercent = "100%)";
                            }
                            // Left and right line flows; their sum is the dot on the hourly chart.
                            String Wood2_ProdFlow_WoodL = jb1.getString("LINE2L_PRODFLOW");
                            String Wood2_ProdFlow_WoodR = jb1.getString("LINE2R_PRODFLOW");
                            String Wood2_ProdFlow_d = jb1.getString("LINE2_PRODFLOW");

                            String Wood2_ProdFlow_MaxW = jb1.getString("LINE2_PRD_FLWMaxW");
                            String Wood2_ProdFlow_MinW = jb1.getString("LINE2_PRD_FLWMinW");
                            String Wood2_ProdFlow_AvgD = jb1.getString("LINE2_PRODFLOWAvgD");
                            String Wood2_ProdFlow_AvgW = jb1.getString("LINE2_PRD_FLWAvgW");

                            LinearLayout11 = (LinearLayout)findViewById(R.id.LinearLayout11);

                            // A current flow of 1 or less is red whatever the change. Above that,
                            // a rising flow is green, a falling one orange and an unchanged one
                            // yellow. For example, flow 0.8 with change +2 is red, and flow 40
                            // with change -3 is orange. The final else is reached only when the
                            // change parses to NaN, since every comparison with NaN is false.
                            if (Double.parseDouble(Wood2_ProdFlow_dif) > 0) {
                                if (Double.parseDouble(Wood2_ProdFlow_h) <= 1) {
                                    LinearLayout11.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_red));
                                } else {
                                    LinearLayout11.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_green));
                                }
                            } else if (Double.parseDouble(Wood2_ProdFlow_dif) < 0) {
                                if (Double.parseDouble(Wood2_ProdFlow_h) <= 1) {
                                    LinearLayout11.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_red));
                                } else {
                                    LinearLayout11.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_orange));
                                }
                            } else if (Double.parseDouble(Wood2_ProdFlow_dif) == 0) {
                                if (Double.parseDouble(Wood2_ProdFlow_h) <= 1) {
                                    LinearLayout11.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_red));
                                } else {
                                    LinearLayout11.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_yellow));
                                }
                            } else {
                                LinearLayout11.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_yellow));
                            }

                            //format value with (,)
                            String _value = "";
                            String _difv = "";
                            String _difvPercent = "(0%)";

                            String _maxWv = "";
                            String _minWv = "";
                            String _avgDv = "";
                            String _avgWv = "";

                            //format #,###,##0.00
                            DecimalFormat formatter = new DecimalFormat("#,###,##0.00");
                            // Float.valueOf throws NumberFormatException on non-numeric text. The
                            // outer catch turns that into a toast before any text view below is
                            // set.
                            _value = formatter.format(Float.valueOf(Wood2_ProdFlow_h));
                            _difv = formatter.format(Float.valueOf(Wood2_ProdFlow_dif));

                            _maxWv = formatter.format(Float.valueOf(Wood2_ProdFlow_MaxW));
                            _minWv = formatter.format(Float.valueOf(Wood2_ProdFlow_MinW));
                            _avgDv = formatter.format(Float.valueOf(Wood2_ProdFlow_AvgD));
                            _avgWv = formatter.format(Float.valueOf(Wood2_ProdFlow_AvgW));

                            try {

                                // A positive change gets a plus sign on both the number and the
                                // percent: change 2.5 with percent 4.1 shows "+2.50" and
                                // "(+4.1%)". Zero or negative values carry their own sign, so -1.2
                                // with -2 shows "-1.20" and "(-2%)".
                                if(Double.parseDouble(Wood2_ProdFlow_dif) > 0)
                                {

                                    _difv = "+" + _difv;
                                    _difvPercent = "(+" + Wood2_ProdFlow_difPercent ;

                                }else{

                                    _difvPercent = "(" + Wood2_ProdFlow_difPercent ;

                                }

                            }catch(Exception ex){

                                _value = "0.0";
                                _difv = "0";

                            }

                            //Chart 0 Header
                            txtWood2_Value = (TextView) findViewById(R.id.ItemValue);
                            txtWood2_Value.setText(_value);
                            txtWood2_Dif = (TextView) findViewById(R.id.ItemDiff);
                            txtWood2_Dif.setText(_difv);
                            txtWood2_DifPercent = (TextView) findViewById(R.id.ItemDiffPerCent);
                            txtWood2_DifPercent.setText(_difvPercent);

                            //Chart 0 Footer
                            txtWood2__01 = (TextView) findViewById(R.id.txtWoodLValue);
                            // Each footer value gets two decimals and the " t/hr" unit suffix.
                            DecimalFormat formatter2 = new DecimalFormat("#,###,##0.00");
                            txtWood2__01.setText(formatter2.format(Float.valueOf(Wood2_ProdFlow_WoodL))+" t/hr");
                            txtWood2__02 = (TextView) findViewById(R.id.txtWoodRValue);
                            DecimalFormat formatter3 = new DecimalFormat("#,###,##0.00");
                            txtWood2__02.setText(formatter3.format(Float.valueOf(Wood2_ProdFlow_WoodR))+" t/hr");
                            txtWood2__06 = (TextView) findViewById(R.id.txtProductDayValue);
                            DecimalFormat formatter7 = new DecimalFormat("#,###,##0.00");
                            txtWood2__06.setText(formatter7.format(Float.valueOf(Wood2_ProdFlow_d)) + " t/hr");

                            txtMaxW = (TextView) findViewById(R.id.txtMaxW);
                            txtMaxW.setText(_maxWv + " t/hr");
                            txtMinW = (TextView) findViewById(R.id.txtMinW);
                            txtMinW.setText(_minWv + " t/hr");
                            txtAvgD = (TextView) findViewById(R.id.txtAvgD);
                            txtAvgD.setText(_avgDv + " t/hr");
                            txtAvgW = (TextView) findViewById(R.id.txtAvgW);
                            txtAvgW.setText(_avgWv + " t/hr");

                            // Single-element arrays make the hourly chart one stacked bar,
                            // labelled with DateCreate.
                            float[] d = new float[1];float[] d2 = new float[1];float[] d3 = new float[1];
                            String[] x = new String[1];
                            // The first two labels name the stack segments and the third names the
                            // total dot series.
                            String[] seriesData = new String[]{"ไม้ไม่เหนียว","ไม้เหนียว","ผลผลิตรวม"};

                            d[0] = Float.valueOf(Wood2_ProdFlow_WoodL);
                            d2[0] = Float.valueOf(Wood2_ProdFlow_WoodR);
                            // The total dot is the sum of the two segments, so it marks the top of
                            // the bar.
                            d3[0] = d[0] + d2[0];
                            x[0] = DateCreate;

                            CombinedChart lineChart2 = (CombinedChart) findViewById(R.id.CombinedChartWoodHourly);
                            addDataCombineChartProduction21(lineChart2, d, d2, d3, x, seriesData);

                        }

                    }else {

                        Toast.makeText(Wood_Wood2_Overview.this, obj.getJSONArray("ResultTable").getJSONObject(0).getString("Result"), Toast.LENGTH_SHORT).show();

                    }

                } catch (JSONException | NumberFormatException e) {

                    e.printStackTrace();
                    Log.d("err", e.getMessage());
                    Toast.makeText(Wood_Wood2_Overview.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    e.printStackTrace();

                }

            }
            else if (ServiceName.equals("GetViewProductionWoodChipChartDaily")) {

                try {

                    JSONObject obj = new JSONObject(DataJson);
                    JSONArray resultTable = obj.getJSONArray("ResultTable");
                    JSONObject resultTableX = resultTable.getJSONObject(0);

                    String sts = resultTableX.getString("Result");
                    if (sts.equals("OK")) {

                    // The rows are time samples; each becomes one stacked bar.
                    JSONArray table = obj.getJSONArray("Table0");

                        if (table.length() > 0) {
                            // All arrays are sized to the row count, so index i matches row i in
                            // every series.
                            float[] d = new float[table.length()];float[] d2 = new float[table.length()];float[] d3 = new float[table.length()];float[] d4 = new float[table.length()];
                            String[] x = new String[table.length()];
                            String[] seriesData = new String[3];
                            seriesData[0] = "ไม้ไม่เหนียว";seriesData[1] = "ไม้เหนียว";seriesData[2] = "ผลผลิตรวม";

                            for (int i = 0; i < table.length(); i++) {

                                JSONObject jb1 = table.getJSONObject(i);
                                // Characters 8 to 11 of DATEID become an hour and minute label, so
                                // DATEID must have at least 12 characters. For example, a
                                // 12-character value ending in 1430 gives "14:30".
                                x[i] = jb1.getString("DATEID").substring(8, 10) + ":" + jb1.getString("DATEID").substring(10, 12);
                                d[i] = Float.parseFloat(jb1.getString("LINE2L_PRODFLOW"));
                                d2[i] = Float.parseFloat(jb1.getString("LINE2R_PRODFLOW"));
                                // d4 is the per-row total and becomes the scatter dot on top of
                                // each bar.
                                d4[i] = d[i] + d2[i];

                                Log.d("Log Data Record", "Data Record :" + d[i]+","+d2[i]+","+d3[i]);

                            }

                            Log.d("Log Record", " Record count:" + table.length());
                            CombinedChart lineChart2 = (CombinedChart) findViewById(R.id.CombinedChartWoodDaily);
                            // This variant tilts the labels 60 degrees.
                            addDataCombineChartProduction2(lineChart2, d, d2, d4, x, seriesData);

                       }

                    }else {

                        Toast.makeText(Wood_Wood2_Overview.this, obj.getJSONArray("ResultTable").getJSONObject(0).getString("Result"), Toast.LENGTH_SHORT).show();

                    }

                } catch (JSONException | NumberFormatException e) {

                    e.printStackTrace();
                    Log.d("err", e.getMessage());
                    Toast.makeText(Wood_Wood2_Overview.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    e.printStackTrace();

                }

            }
            else if (ServiceName.equals("GetViewProductionWoodChipTotalProductDayWeekly")) {

              try {

                    JSONObject obj = new JSONObject(DataJson);
                    JSONArray resultTable = obj.getJSONArray("ResultTable");
                    JSONObject resultTableX = resultTable.getJSONObject(0);

                    String sts = resultTableX.getString("Result");
                    if (sts.equals("OK")) {

                    // The weekly reply keeps its rows under "ResultData", not "Table0".
                    JSONArray table = obj.getJSONArray("ResultData");

                        if (table.length() > 0) {
                            float[] d = new float[table.length()];float[] d2 = new float[table.length()];float[] d3 = new float[table.length()];float[] d4 = new float[table.length()];
                            String[] x = new String[table.length()];
                            String[] seriesData = new String[3];
                            // Labels for the two stack segments and the total dot.
                            seriesData[0] = "Direct";seriesData[1] = "ขนย้าย";seriesData[2] = "Total";

                            for (int i = 0; i < table.length(); i++) {

                                JSONObject jb1 = table.getJSONObject(i);

                                x[i] = jb1.getString("DDate").substring(8, 10)+" "+CheckMonth(jb1.getString("DDate").substring(5,7));

                                // The label ends up as the day of month without a leading zero:
                                // "07" at positions 8 and 9 gives "7", while "17" gives "17".
                                // DDate needs at least ten characters, with a numeric month at
                                // positions 5 and 6 for the CheckMonth call above.
                                if (jb1.getString("DDate").substring(8, 9).equals("0")){

                                    x[i] = jb1.getString("DDate").substring(9, 10);
                                }else{
                                    x[i] = jb1.getString("DDate").substring(8, 10);
                                }

                                // These field names contain a space and must match the service's
                                // keys exactly.
                                d[i] = Float.parseFloat(jb1.getString("Line2 Direct"));
                                d2[i] = Float.parseFloat(jb1.getString("Line2 Receive"));
                                d4[i] = d[i] + d2[i];

                                Log.d("Log Data Record", "Data Record :" + d[i]+","+d2[i]+","+d3[i]);
                            }

                            Log.d("Log Record", " Record count:" + table.length());
                            CombinedChart lineChart2 = (CombinedChart) findViewById(R.id.chartPMWeekly);
                            // Day-number labels are short, so the horizontal-label variant is
                            // used.
                            addDataCombineChartProduction21(lineChart2, d, d2, d4, x, seriesData);

                        }

                    }else {

                        Toast.makeText(Wood_Wood2_Overview.this, obj.getJSONArray("ResultTable").getJSONObject(0).getString("Result"), Toast.LENGTH_SHORT).show();

                    }

                } catch (JSONException | NumberFormatException e) {

                    e.printStackTrace();
                    Toast.makeText(Wood_Wood2_Overview.this, e.getMessage(), Toast.LENGTH_SHORT).show();

                }

            }
            else if (ServiceName.equals("GetViewProductionWoodChipTotalProductDayYearly")) {

                try {

                JSONObject obj = new JSONObject(DataJson);
                JSONArray resultTable = obj.getJSONArray("ResultTable");
                JSONObject resultTableX = resultTable.getJSONObject(0);

                String sts = resultTableX.getString("Result");
                if (sts.equals("OK")) {

                    // Each row holds one MonthID, PlantName and PlantValue; only some plant names
                    // are charted.
                    JSONArray table = obj.getJSONArray("Table0");
                    // Twelve slots, one per bar. Unfilled labels stay empty strings, so the axis
                    // shows blanks rather than null.
                    String[] xData = new String[12];
                    Arrays.fill(xData, "");
                    // Only dataLegends[0] is set below.
                    String[] dataLegends = new String[11];
                    // Months with no matching row keep an empty label and a 0 value in these
                    // fixed 12-slot arrays.
                    float[] dataExtra = new float[12];

                        if (table.length() > 0) {

                        Log.d("ValueGraphTag", "DataArray=" + table.length());

                        // k is the next free slot and advances only on matching rows, so bars are
                        // placed in the order rows arrive, not by month number. At most twelve
                        // matching rows fit the arrays.
                        int k=0;double ProdX2 = 0;

                        yDataArrayList = new ArrayList<float[]>();
                        LabelDataArrayList = new ArrayList<String>();
                        LabelDataArrayListMaster = new ArrayList<String>();

                        for (int i = 0; i < table.length(); i++) {

                            JSONObject jb1 = table.getJSONObject(i);


                            String monthId = jb1.getString("MonthID");
                            String plantName = jb1.getString("PlantName");
                            String plantValue = jb1.getString("PlantValue");

                            // Only rows whose PlantName is "LINE2ProdDay" count; all others are
                            // skipped.
                            if(plantName.equals("LINE2ProdDay")){

                                // ProdX2 sums every matching value for the legend: 1000.4, 2000.2
                                // and 1500 give 4500.6.
                                ProdX2 += Double.valueOf(plantValue);
                                // Characters 4 and 5 of MonthID are read as the month number, so a
                                // MonthID with 03 there gives "Mar".
                                xData[k] =  "" + CheckMonth(monthId.substring(4, 6));
                                dataLegends[0] = plantName;
                                dataExtra[k] = Float.parseFloat(plantValue);

                                Log.d("ValueGraphTag", "[k0]=" + k);
                                Log.d("ValueGraphTag", "[xData2]=" + plantName + ",[xData1]=" + monthId.substring(4, 6) + ",[yData0]=" + plantValue);
                                k++;

                            }
                        }

                        // The master list and the list filled below share the same dataExtra
                        // array, not copies.
                        yDataArrayListMaster = new ArrayList<float[]>();
                        yDataArrayListMaster.add(dataExtra);

                        // tmp is 0, so the loop runs once and copies only dataLegends[0].
                        int tmp = Integer.valueOf("0");
                        for (int i = 0; i < tmp + 1; i++) {

                            LabelDataArrayListMaster.add(dataLegends[i]);

                        }

                        yDataArrayList.add(yDataArrayListMaster.get(0));
                        LabelDataArrayList.add(dataLegends[0]);

                        // The total is shown with no decimals, so 4500.6 becomes "4,501" under the
                        // default half-even rounding.
                        DecimalFormat formatter2 = new DecimalFormat("#,###,##0");
                        String txtTotal = formatter2.format(ProdX2);

                        BarChart myChartBarMonthly = (BarChart) findViewById(R.id.chartPMMonthly);
                        // The legend text is built from the total, for example "Total Production =
                        // 4,501 Ton".
                        addDataBar(myChartBarMonthly, yDataArrayListMaster.get(0), xData, "Total Production = "+ txtTotal +" Ton");
                        }

                }else {

                    Toast.makeText(Wood_Wood2_Overview.this, obj.getJSONArray("ResultTable").getJSONObject(0).getString("Result"), Toast.LENGTH_SHORT).show();

                }

            } catch (JSONException | NumberFormatException e) {

                e.printStackTrace();
                Toast.makeText(Wood_Wood2_Overview.this, e.getMessage(), Toast.LENGTH_SHORT).show();

            }

            }
            else if (ServiceName.equals("IpsLog")) {

                // Nothing in the log call's reply is used by the page; it is only logged.
                Log.d("IpsLog Record", "IpsLog Recorded");

            }

        }

    }

    /**
     * Created in onCreate. The same instance must be passed to both registerReceiver and
     * unregisterReceiver.
     */
    MyReceiver myReceiverObj;

    private int[] getColors2() {

        int[] colors = new int[2];

        colors[0] = Color.rgb(255, 169, 0);
        colors[1] = Color.rgb(255, 50, 255);

        return colors;

    }

    /**
     * Segment colours for the stacked bars. The first matches the single-series bar colour in
     * addDataBar, and the second is a lighter shade for the second segment.
     */
    private int[] getColors22() {

        int[] colors = new int[2];

        colors[0] = Color.rgb(92, 146, 37);
        colors[1] = Color.rgb(208, 236, 180);

        return colors;

    }

    /**
     * Chart value formatter that prints whole numbers with thousands grouping. DecimalFormat
     * rounds half-even by default, so 2.5 prints "2", 3.5 prints "4" and 1234567.8 prints
     * "1,234,568".
     */
    public class MyValueFormatter implements ValueFormatter {

        private DecimalFormat mFormat;

        public MyValueFormatter() {
            mFormat = new DecimalFormat("#,###,###");
        }

        @Override
        public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {

            // Only the value is used; the entry, data set index and viewport are ignored.
            return mFormat.format(value);
        }
    }
}
