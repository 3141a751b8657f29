/*
 * Shows a live steam-production screen. It asks a web service for one current-state record plus
 * daily, weekly and yearly series through MyUtilities.StartWebService, tagging each call with a
 * string. Answers arrive as local broadcasts with the action IPSWebService. MyReceiver reads the
 * tag from the return extra and routes the JSON in the data extra to the matching branch, which
 * fills text views, an animated status view, a status background and line charts. A Runnable on
 * mHandler repeats the state, daily and weekly requests every 60 seconds. The receiver is
 * registered only between onResume and onPause, and the pending refresh is removed on pause, Up
 * and back.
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
import java.util.Arrays;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PP10_Steam extends AppCompatActivity {

    /**
     * Every refresh post and removal goes through this handler. onCreate replaces the instance
     * built here before posting, so the instance holding the pending Runnable is the same one that
     * later removeCallbacks calls target.
     */
    Handler mHandler = new Handler();
    /**
     * Set by the state branch of MyReceiver just before its background drawable is changed, and
     * null until the first state answer with at least one row.
     */
    LinearLayout LinearLayoutPP10;
    /**
     * Created in onCreate because onResume registers it, so it must exist before the first
     * onResume. The same instance is unregistered in onPause.
     */
    MyReceiver myReceiverObj;

    ArrayList<float[]> yDataArrayListMaster;
    ArrayList<String> LabelDataArrayListMaster;
    ArrayList<float[]> yDataArrayList;

    ArrayList<String> xDataArrayList;
    ArrayList<String> LabelDataArrayList;

    /**
     * Refresh task. It is posted 60 seconds after onCreate and again on each resume, and run()
     * posts itself again every 60 seconds until removed. It re-requests the state, daily and
     * weekly data but not the yearly data.
     */
    private final Runnable m_Runnable = new Runnable()
    {
        // Runs on the thread whose looper mHandler was created on, which is the main thread since
        // onCreate builds it there. Each request below carries the tag that MyReceiver uses to
        // pick a branch.
        public void run()
        {
            String hostname= getResources().getString(R.string.hostWSName);

            String AgentId = getResources().getString(R.string.agentid);
            String AgentCode = getResources().getString(R.string.agentcode);
            // HH is read from the current time and mm from three minutes earlier, so near the top
            // of the hour the two can disagree: at 10:01, HH is 10 and mm is 58.
            Calendar curTime = Calendar.getInstance();
            SimpleDateFormat formatter = new SimpleDateFormat( "yyyyMMdd");
            String curDate = formatter.format(curTime.getTime());
            SimpleDateFormat formatterHour = new SimpleDateFormat( "HH");
            String HH = formatterHour.format(curTime.getTime());
            SimpleDateFormat formatterMin = new SimpleDateFormat( "mm");
            curTime.add(Calendar.MINUTE, -3);
            String mm = formatterMin.format(curTime.getTime());
            String callWS ;
            // The tag Power selects the MyReceiver branch that sets the status colour, the
            // animation and the three flow texts from the first row of the answer.
            callWS = hostname + "/misapi/api/DCSReport/GetViewProductionPowerSteamRawStateMain";
            callWS = callWS + "?agentid=" + AgentId;
            callWS = callWS +  "&agentcode=" + AgentCode ;
            MyUtilities.StartWebService(PP10_Steam.this,callWS,"Power");

            // Hourly URL is built but not requested
            callWS = hostname + "/misapi/api/DCSReport/GetViewProductionPowerSteamChartHourly";
            callWS = callWS + "?agentid=" + AgentId;
            callWS = callWS +  "&agentcode=" + AgentCode ;

            //Get Main Steam Production Daily
            callWS = hostname + "/misapi/api/DCSReport/GetViewProductionPowerSteamChartDaily";
            callWS = callWS + "?agentid=" + AgentId;
            callWS = callWS +  "&agentcode=" + AgentCode ;
            // The GetPowerDaily and GetPowerWeekly answers share one row layout and are drawn into
            // separate groups of three charts.
            MyUtilities.StartWebService(PP10_Steam.this,callWS,"GetPowerDaily");

            callWS = hostname + "/misapi/api/DCSReport/GetViewProductionPowerSteamChartWeekly";
            callWS = callWS + "?agentid=" + AgentId;
            callWS = callWS +  "&agentcode=" + AgentCode ;
            MyUtilities.StartWebService(PP10_Steam.this,callWS,"GetPowerWeekly");
            // Rescheduling from inside run() is what makes the refresh periodic. It stops only
            // when m_Runnable is removed from mHandler, which onPause, the Up button and back all
            // do.
            mHandler.postDelayed(this, 60000);

        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pp10_steam);



        // The home-as-up settings and the navigation icon make a tap on the toolbar arrow arrive
        // in onOptionsItemSelected as android.R.id.home.
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("PP10 Steam Production");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationIcon(R.drawable.ic_action_back);

        myReceiverObj = new MyReceiver();
        // The handler is created before the post, so the first refresh lands on the instance that
        // onResume and onPause later remove from. onResume removes and reposts it straight away,
        // which leaves exactly one pending refresh.
        mHandler = new Handler();
        mHandler.postDelayed(m_Runnable, 60000);

        // The first round of requests is sent at once rather than after the Runnable's 60-second
        // delay. Unlike the Runnable, this round also asks for the yearly series.
        String hostname= getResources().getString(R.string.hostWSName);
        String AgentId = getResources().getString(R.string.agentid);
        String AgentCode = getResources().getString(R.string.agentcode);
        Calendar curTime = Calendar.getInstance();
        SimpleDateFormat formatter = new SimpleDateFormat( "yyyyMMdd");
        String curDate = formatter.format(curTime.getTime());
        SimpleDateFormat formatterHour = new SimpleDateFormat( "HH");
        String HH = formatterHour.format(curTime.getTime());
        SimpleDateFormat formatterMin = new SimpleDateFormat( "mm");
        curTime.add(Calendar.MINUTE, -3);
        String mm = formatterMin.format(curTime.getTime());

        String callWS ;
        callWS = hostname + "/misapi/api/DCSReport/GetViewProductionPowerSteamRawStateMain";
        callWS = callWS + "?agentid=" + AgentId;
        callWS = callWS +  "&agentcode=" + AgentCode ;
        MyUtilities.StartWebService(this,callWS,"Power");


        //Get Main Steam Production Daily
        callWS = hostname + "/misapi/api/DCSReport/GetViewProductionPowerSteamChartDaily";
        callWS = callWS + "?agentid=" + AgentId;
        callWS = callWS +  "&agentcode=" + AgentCode ;
        MyUtilities.StartWebService(this,callWS,"GetPowerDaily");

        callWS = hostname + "/misapi/api/DCSReport/GetViewProductionPowerSteamChartWeekly";
        callWS = callWS + "?agentid=" + AgentId;
        callWS = callWS +  "&agentcode=" + AgentCode ;
        MyUtilities.StartWebService(this,callWS,"GetPowerWeekly");

        // Yearly data is requested only here, so the yearly charts keep this single answer until
        // the activity is created again.
        callWS = hostname + "/misapi/api/DCSReport/GetViewProductionPowerSteamChartYearly";
        callWS = callWS + "?agentid=" + AgentId;
        callWS = callWS +  "&agentcode=" + AgentCode ;
        MyUtilities.StartWebService(this,callWS,"GetPowerYearly");

    }

    @Override
    protected void onResume() {

        // Each resume sends a page-visit record tagged IpsLog. Its answer only produces a log line
        // in MyReceiver.
        String hostname= getResources().getString(R.string.hostWSName);
        String AgentId = getResources().getString(R.string.agentid);
        String AgentCode = getResources().getString(R.string.agentcode);

        String callWS = hostname + "/ws/api/IPS/AppLog/";
        callWS = callWS + "?AppName=" +  getResources().getString(R.string.app_name2) ;
        callWS = callWS + "&PageName=" + "PP10_Steam";
        callWS = callWS + "&EmpId=" + session.EmpId ;
        // Uri.encode escapes the account text, so characters such as spaces or ampersands stay
        // inside the Account value instead of splitting the query string.
        callWS = callWS + "&Account=" + Uri.encode(session.UserAccount) ;
        callWS = callWS + "&agentid=" + AgentId ;
        callWS = callWS +  "&agentcode=" + AgentCode ;
        MyUtilities.StartWebService(this,callWS,"IpsLog");

        // The receiver is registered on every resume and unregistered on every pause, which keeps
        // the pair balanced. Broadcasts sent while the screen is paused reach no receiver in this
        // activity.
        IntentFilter intentFilter = new IntentFilter("IPSWebService");
        LocalBroadcastManager.getInstance(this).registerReceiver(myReceiverObj, intentFilter);
        // Removing before posting keeps a single pending refresh. For example, the refresh posted
        // in onCreate is replaced here rather than running alongside a second one, since no pause
        // has removed it yet.
        mHandler.removeCallbacks(m_Runnable);
        mHandler.postDelayed(m_Runnable, 60000);

        super.onResume();
    }

    @Override
    protected void onPause() {

        // Removing the pending refresh here stops it from firing while the screen is paused.
        // onResume posts it again.
        mHandler.removeCallbacks(m_Runnable);
        // Pairs with the registration in onResume, so no branch of MyReceiver touches views while
        // the activity is paused.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(myReceiverObj);
        super.onPause();
    }

    /**
     * Draws one filled, smoothed series with no circles, value labels or legend. Each value's
     * array index becomes its x position, and xData supplies one label per position, so the two
     * arrays are expected to line up: yData {3, 5} with xData {a, b} puts 5 above b.
     */
    private void addDataLine(LineChart lineChart, final float[] yData, final String[] xData) {

        lineChart.getLegend().setEnabled(false);
        ArrayList<Entry> yVals = new ArrayList<Entry>();
        for (int i = 0; i < yData.length; i++) {
            Entry valLine = new Entry(yData[i], i);
            yVals.add(valLine);
        }

        ArrayList<String> xVals = new ArrayList<String>();
        for (int i = 0; i < xData.length; i++) {
            xVals.add(xData[i]);
        }

        LineDataSet set1 = new LineDataSet(yVals, "");
        set1.setDrawCircleHole(false);
        set1.setDrawCircles(false);
        set1.setDrawCubic(true);
        set1.setDrawValues(false);
        set1.setDrawFilled(true);


        // The colour list is the pastel template followed by holo blue, and it is applied to the
        // single set.
        ArrayList<Integer> ColorsW = new ArrayList<>();
        for (int cc : ColorTemplate.PASTEL_COLORS)
            ColorsW.add(cc);
        ColorsW.add(ColorTemplate.getHoloBlue());

        set1.setColors(ColorsW);

        LineData data = new LineData(xVals, set1);
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.BLACK);
        lineChart.setData(data);
        // Clearing highlights and turning off pinch and double-tap zoom keep the chart fixed after
        // each redraw. invalidate then redraws with the new data.
        lineChart.highlightValues(null);
        lineChart.setPinchZoom(false);
        lineChart.setDoubleTapToZoomEnabled(false);
        lineChart.invalidate();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Only the home item is handled here; every other item goes to the superclass.
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                // Removing the refresh before finishing stops a pending run from firing between
                // this tap and onPause.
                mHandler.removeCallbacks(m_Runnable);
                this.finish();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * finish is called directly instead of super.onBackPressed, after removing the refresh, so
     * back takes the same exit path as the Up button.
     */
    @Override
    public void onBackPressed() {
        mHandler.removeCallbacks(m_Runnable);
        this.finish();
    }


    /**
     * Maps a month number given as text to a three-letter English abbreviation: Integer.valueOf
     * turns 03 into 3, which gives Mar. Numbers outside 1 to 12 return the empty string, and text
     * that is not a number makes Integer.valueOf throw NumberFormatException. The yearly branch
     * passes characters 4 and 5 of MonthID, so a MonthID such as 201703 would give Mar.
     */
    public String CheckMonth(String MonthInput){

        String MonthTh="";
        switch(Integer.valueOf(MonthInput)){
            case 1: MonthTh="Jan";break;
            case 2: MonthTh="Feb";break;
            case 3: MonthTh="Mar";break;
            case 4: MonthTh="Apr";break;
            case 5: MonthTh="May";break;
            case 6: MonthTh="Jun";break;
            case 7: MonthTh="Jul";break;
            case 8: MonthTh="Aug";break;
            case 9: MonthTh="Sep";break;
            case 10: MonthTh="Oct";break;
            case 11: MonthTh="Nov";break;
            case 12: MonthTh="Dec";break;
        }
        return MonthTh;

    }

    /**
     * Builds a combined chart of stacked two-part bars from yData and yData2, plus a yellow
     * scatter of yDataHengYear; bars are drawn first so the dots sit on top. xData sets the label
     * count and the loop reads yDataHengYear at the same indexes, so that array must be at least
     * as long as xData. The sum of yDataHengYear goes into the scatter legend in tons.
     */
    private void addDataCombineChartProduction2(CombinedChart combinedChart,final float[] yData,final float[] yData2,final float[] yDataHengYear,final String[] xData,final String[] label) {

        combinedChart.setBackgroundColor(Color.WHITE);
        combinedChart.setDrawGridBackground(false);
        combinedChart.setDrawBarShadow(false);


        // draw bars behind lines
        combinedChart.setDrawOrder(new CombinedChart.DrawOrder[] {
                CombinedChart.DrawOrder.BAR, CombinedChart.DrawOrder.BUBBLE, CombinedChart.DrawOrder.CANDLE, CombinedChart.DrawOrder.LINE, CombinedChart.DrawOrder.SCATTER
        });

        final ArrayList<String> xLabels = new ArrayList<>();
        // SUMTOTAL totals only yDataHengYear. For example, 1200.4 and 3000 give 4200.4, which the
        // pattern below prints as 4,200, with thousands separators and no decimals.
        float SUMTOTAL=0;
        for(int i=0;i<xData.length;i++){
            xLabels.add(xData[i]);
            SUMTOTAL=SUMTOTAL+yDataHengYear[i];
        }

        CombinedData data = new CombinedData(xLabels);

        DecimalFormat myFormatterX = new DecimalFormat("#,###,##0");
        String formattedString = myFormatterX.format(SUMTOTAL);

        // The bar data and the scatter data share the x labels of CombinedData, so every entry
        // index must fall within xLabels.
        data.setData(generateBarDataProduction2(yData, yData2,label));
        data.setData(generateScatterData(yDataHengYear,"Total All = " + formattedString + " Ton"));

        Legend l = combinedChart.getLegend();
        l.setEnabled(true);
        l.setPosition(Legend.LegendPosition.BELOW_CHART_CENTER);
        combinedChart.getLegend().setWordWrapEnabled(true);
        combinedChart.setDescription("Unit:Ton");
        combinedChart.setData(data);
        combinedChart.getAxisLeft().setTextSize(8f);

        final XAxis xAxis = combinedChart.getXAxis();

        xAxis.setTextSize(8f);
        xAxis.setLabelsToSkip(0);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setLabelRotationAngle(60f);
        combinedChart.setExtraBottomOffset(20f);
        combinedChart.setExtraRightOffset(0f);
        combinedChart.setExtraLeftOffset(0f);
        combinedChart.highlightValues(null);
        // Zoom is set again further down to false, and the later calls decide the final state: the
        // chart ends with pinch and double-tap zoom disabled.
        combinedChart.setPinchZoom(true);
        combinedChart.setDoubleTapToZoomEnabled(true);

        combinedChart.getAxisRight().setEnabled(false);
        combinedChart.getAxisLeft().setDrawGridLines(true);
        combinedChart.getXAxis().setDrawGridLines(false);
        combinedChart.setDrawValueAboveBar(false);
        combinedChart.highlightValues(null);
        combinedChart.setPinchZoom(false);
        combinedChart.setDoubleTapToZoomEnabled(false);
        // animateXY replays a half-second animation on both axes each time new data is set.
        combinedChart.animateXY(500, 500);
        combinedChart.invalidate();

    }

    /**
     * Builds the same chart as addDataCombineChartProduction2, except that the legend total and
     * the description use MW. It also sets no background colour, so the chart keeps whatever
     * background it already had.
     */
    private void addDataCombineChartProduction22(CombinedChart combinedChart,final float[] yData,final float[] yData2,final float[] yDataHengYear,final String[] xData,final String[] label) {

        combinedChart.setDrawGridBackground(false);
        combinedChart.setDrawBarShadow(false);


        // draw bars behind lines
        combinedChart.setDrawOrder(new CombinedChart.DrawOrder[] {
                CombinedChart.DrawOrder.BAR, CombinedChart.DrawOrder.BUBBLE, CombinedChart.DrawOrder.CANDLE, CombinedChart.DrawOrder.LINE, CombinedChart.DrawOrder.SCATTER
        });

        final ArrayList<String> xLabels = new ArrayList<>();
        float SUMTOTAL=0;
        for(int i=0;i<xData.length;i++){
            xLabels.add(xData[i]);
            SUMTOTAL=SUMTOTAL+yDataHengYear[i];
        }

        CombinedData data = new CombinedData(xLabels);

        DecimalFormat myFormatterX = new DecimalFormat("#,###,##0");
        String formattedString = myFormatterX.format(SUMTOTAL);

        data.setData(generateBarDataProduction2(yData, yData2,label));
        data.setData(generateScatterData(yDataHengYear,"Total All = " + formattedString + " MW"));

        Legend l = combinedChart.getLegend();
        l.setEnabled(true);
        l.setPosition(Legend.LegendPosition.BELOW_CHART_CENTER);
        combinedChart.getLegend().setWordWrapEnabled(true);
        combinedChart.setDescription("Unit:MW");
        combinedChart.setData(data);
        combinedChart.getAxisLeft().setTextSize(8f);

        final XAxis xAxis = combinedChart.getXAxis();

        xAxis.setTextSize(8f);
        xAxis.setLabelsToSkip(0);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setLabelRotationAngle(60f);
        combinedChart.setExtraBottomOffset(20f);
        combinedChart.setExtraRightOffset(0f);
        combinedChart.setExtraLeftOffset(0f);
        combinedChart.highlightValues(null);
        combinedChart.setPinchZoom(true);
        combinedChart.setDoubleTapToZoomEnabled(true);

        combinedChart.getAxisRight().setEnabled(false);
        combinedChart.getAxisLeft().setDrawGridLines(true);
        combinedChart.getXAxis().setDrawGridLines(false);
        combinedChart.setDrawValueAboveBar(false);
        combinedChart.highlightValues(null);
        combinedChart.setPinchZoom(false);
        combinedChart.setDoubleTapToZoomEnabled(false);
        combinedChart.animateXY(500, 500);
        combinedChart.invalidate();

    }

    /**
     * Two stack colours: index 0 is blue for the first value of each stacked entry and index 1 is
     * green for the second. They match label[0] and label[1] in generateBarDataProduction2.
     */
    private int[] getColors2() {
        int[] colors = new int[2];

        colors[0] = Color.rgb(51, 153, 255);
        colors[1] = Color.rgb(0, 153, 0);

        return colors;
    }

    /**
     * Builds one stacked bar set with one entry per index of xData. xData[i] is the first segment
     * and yData[i] the second, so yData needs at least as many values as xData, and label needs at
     * least two entries for the stack labels.
     */
    private BarData generateBarDataProduction2(final float[] xData,final float[] yData,final String[] label) {


        BarData d = new BarData();


        ArrayList<BarEntry> entries1 = new ArrayList<>();
        for (int i = 0; i < xData.length; i++) {

            // When both parts are zero, a plain zero entry replaces the stack: index 4 with 0 and
            // 0 gets a single empty bar, whose label MyValueFormatter turns into empty text.
            if (xData[i]==0 && yData[i]==0){
                entries1.add(new BarEntry(0,i));
            }else{
                entries1.add(new BarEntry(new float[]{xData[i], yData[i]}, i));
            }
        }

        BarDataSet set1 = new BarDataSet(entries1, "");
        set1.setStackLabels(new String[]{label[0], label[1]});
        set1.setColors(getColors2());
        set1.setBarSpacePercent(40f);
        set1.setValueTextSize(8f);
        set1.setValueTextColor(Color.BLACK);
        set1.setDrawValues(true);
        // Value labels go through MyValueFormatter, so zero values show no text and other values
        // show whole numbers with thousands separators.
        set1.setValueFormatter(new MyValueFormatter());
        set1.setValueTextSize(8f);
        set1.setValueTextColor(Color.rgb(0,0,0));
        d.addDataSet(set1);

        return d;
    }

    /**
     * Creates one yellow circle per non-zero value and skips zeros instead of plotting them: {5,
     * 0, 7} yields points at indexes 0 and 2 only. Each entry keeps its original index, so the
     * points stay aligned with the bars and labels of the combined chart. SeriesName becomes the
     * legend text.
     */
    protected ScatterData generateScatterData(final float[] xData,final String SeriesName) {


        ScatterData d = new ScatterData();


        ArrayList<Entry> entries = new ArrayList<Entry>();

        for (int index = 0; index < xData.length; index++){
            if (xData[index] == 0){

            }else{
                // A BarEntry serves as a plain Entry here; the scatter set uses only its value and
                // index.
                entries.add(new BarEntry(xData[index], index));
            }

        }



        ScatterDataSet set = new ScatterDataSet(entries, SeriesName);
        set.setValueFormatter(new MyValueFormatter());
        set.setColor(Color.YELLOW);
        set.setScatterShape(ScatterChart.ScatterShape.CIRCLE);
        set.setScatterShapeSize(7f);
        set.setDrawValues(true);
        set.setValueTextSize(8f);
        set.setValueTextColor(Color.rgb(0,0,0));
        d.addDataSet(set);

        return d;
    }

    /**
     * Handles every IPSWebService broadcast: the return extra names the request tag and the data
     * extra carries the JSON body. Each data branch first reads ResultTable[0].Result. Only the
     * text OK leads on to Table0; any other text is shown as a toast.
     */
    private class MyReceiver extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            // ResultVal is compared against the tags passed to MyUtilities.StartWebService. A tag
            // that matches none of the branches is ignored.
            String ResultVal = intent.getStringExtra("return");
            String DataVal = intent.getStringExtra("data");
            JSONObject root;

            if(ResultVal.equals("Power")){
                try {
                    root = new JSONObject(DataVal);
                    // A missing ResultTable or Result key throws JSONException, which lands in
                    // this branch's catch and shows the message in a toast.
                    String Result = root.getJSONArray("ResultTable").getJSONObject(0).getString("Result");
                    if (Result.equals("OK")){
                        JSONArray DataArray = root.getJSONArray("Table0");

                        if (DataArray.length()>0){

                            // Only the first row of Table0 is read; any further rows have no
                            // effect on the screen.
                            JSONObject c = DataArray.getJSONObject(0);

                            String DateCreate = c.getString("DateCreate");
                            Toast.makeText(PP10_Steam.this, "Data Update : " + DateCreate, Toast.LENGTH_SHORT).show();
                            ((TextView)findViewById(R.id.txtUpdate)).setText("Updated:" + DateCreate);
                            // State, the plan-shutdown flag and the three diffs decide the status
                            // colour and animation. The three flow values are only displayed.
                            String State = c.getString("TG10OPCQuality");
                            String tg10PlanShutdown = c.getString("TG10PlanShutdown");
                            String tg10_Hp = c.getString("TG10_HP");
                            String tg10_Mp = c.getString("TG10_MP");
                            String tg10_Lp = c.getString("TG10_LP");
                            String tg10_HpDiff = c.getString("TG10_HP_Diff");
                            String tg10_MpDiff = c.getString("TG10_MP_Diff");
                            String tg10_LpDiff = c.getString("TG10_LP_Diff");
                            LinearLayoutPP10 = (LinearLayout) findViewById(R.id.LinearLayout01);
                            // The nested tests reduce to three outcomes. All three diffs at or
                            // below zero give the boiler10_i animation on orange; all three above
                            // zero give boiler10_a on green; any mix gives boiler10_a on yellow,
                            // so diffs of 2.5, -1 and 0.3 give yellow. Double.parseDouble throws
                            // NumberFormatException on non-numeric text, and the catch below
                            // handles that.
                            if (Double.parseDouble(tg10_HpDiff)<=0){
                                if (Double.parseDouble(tg10_MpDiff)<=0){
                                    if (Double.parseDouble(tg10_LpDiff)<=0){
                                        GifMovieView gif01 = (GifMovieView) findViewById(R.id.gifMovieView0);
                                        gif01.setMovieResource(R.drawable.boiler10_i);
                                        LinearLayoutPP10.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_orange));
                                    }else{
                                        GifMovieView gif01 = (GifMovieView) findViewById(R.id.gifMovieView0);
                                        gif01.setMovieResource(R.drawable.boiler10_a);
                                        LinearLayoutPP10.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_yellow));

                                    }
                                }else{
                                    GifMovieView gif01 = (GifMovieView) findViewById(R.id.gifMovieView0);
                                    gif01.setMovieResource(R.drawable.boiler10_a);
                                    LinearLayoutPP10.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_yellow));

                                }
                            }else{
                                if (Double.parseDouble(tg10_MpDiff)<=0) {

                                    GifMovieView gif01 = (GifMovieView) findViewById(R.id.gifMovieView0);
                                    gif01.setMovieResource(R.drawable.boiler10_a);
                                    LinearLayoutPP10.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_yellow));

                                }
                                else if (Double.parseDouble(tg10_LpDiff)<=0) {
                                    GifMovieView gif01 = (GifMovieView) findViewById(R.id.gifMovieView0);
                                    gif01.setMovieResource(R.drawable.boiler10_a);
                                    LinearLayoutPP10.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_yellow));
                                }else{
                                    GifMovieView gif01 = (GifMovieView) findViewById(R.id.gifMovieView0);
                                    gif01.setMovieResource(R.drawable.boiler10_a);
                                    LinearLayoutPP10.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_green));
                                }
                            }


                            // These two overrides come after the diff test, so they win over it. A
                            // plan-shutdown flag of 1, or a TG10OPCQuality other than 192, sets
                            // boiler10_i on white whatever the diffs were.
                            if (tg10PlanShutdown.equals("1")){//PlanShutdown
                                GifMovieView gif01 = (GifMovieView) findViewById(R.id.gifMovieView0);
                                gif01.setMovieResource(R.drawable.boiler10_i);
                                LinearLayoutPP10.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_white));
                            }
                            if (!State.equals("192")){
                                GifMovieView gif01 = (GifMovieView) findViewById(R.id.gifMovieView0);
                                gif01.setMovieResource(R.drawable.boiler10_i);
                                LinearLayoutPP10.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_white));
                            }
                            // The same flow strings fill two sets of views, once as bare values
                            // and once with kg/s appended, so 12.5 becomes 12.5 kg/s.
                            TextView ThItemValueHp = (TextView) findViewById(R.id.ItemValueHp);
                            TextView ThItemValueMp = (TextView) findViewById(R.id.ItemValueMp);
                            TextView ThItemValueLp = (TextView) findViewById(R.id.ItemValueLp);
                            ThItemValueHp.setText(tg10_Hp);
                            ThItemValueMp.setText(tg10_Mp);
                            ThItemValueLp.setText(tg10_Lp);
                            TextView thTxtHp = (TextView) findViewById(R.id.txtHp);
                            TextView thTxtMp = (TextView) findViewById(R.id.txtMp);
                            TextView thTxtLp = (TextView) findViewById(R.id.txtLp);
                            thTxtHp.setText(tg10_Hp + " kg/s");
                            thTxtMp.setText(tg10_Mp + " kg/s");
                            thTxtLp.setText(tg10_Lp + " kg/s");

                        }else{
                            // With an OK result but no rows, only the animation changes to
                            // boiler10_i. The status background, the flow texts and the update
                            // label keep their previous values.
                            GifMovieView gif01 = (GifMovieView) findViewById(R.id.gifMovieView0);
                            gif01.setMovieResource(R.drawable.boiler10_i);
                            String messageDat = "No Signal";
                            messageDat= messageDat +  "tableGetViewProductionPowerSteamRawStateMain" ;

                            Toast.makeText(PP10_Steam.this, messageDat,Toast.LENGTH_SHORT).show();
                        }
                    }else{
                        String messageErr = root.getJSONArray("ResultTable").getJSONObject(0).getString("Result");
                        Toast.makeText(PP10_Steam.this, messageErr, Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException | NumberFormatException e) {
                    // Both JSON errors and non-numeric diffs end here, with the message going to
                    // the log and a toast. Views already changed before the failure, such as the
                    // update label, keep their new values.
                    e.printStackTrace();
                    Log.d("err", e.getMessage());
                    Toast.makeText(PP10_Steam.this, e.getMessage(),Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }else if(ResultVal.equals("GetPowerDaily")){
                try {

                    root = new JSONObject(DataVal);

                    String Result = root.getJSONArray("ResultTable").getJSONObject(0).getString("Result");

                    if (Result.equals("OK")){
                        JSONArray DataArray = root.getJSONArray("Table0");

                        if (DataArray.length()>0){

                            // One array per line, all indexed by row: yDataLine, yDataLine3 and
                            // yDataLine5 hold the actual HP, MP and LP values, and yDataLine2,
                            // yDataLine4 and yDataLine6 hold the matching plans.
                            float []yDataLine=new float[DataArray.length()];
                            float []yDataLine2=new float[DataArray.length()];

                            float []yDataLine3=new float[DataArray.length()];
                            float []yDataLine4=new float[DataArray.length()];
                            float []yDataLine5=new float[DataArray.length()];
                            float []yDataLine6=new float[DataArray.length()];

                            String []xDataLine=new String[DataArray.length()];

                            // The legend arrays have one slot more than there are rows, so for one
                            // row or more their length is at least 2. That covers indexes 0 and 1,
                            // the only ones addDataLine2 reads.
                            String []yLegendX=new String[DataArray.length()+1];
                            String []yLegendY=new String[DataArray.length()+1];
                            String []yLegendZ=new String[DataArray.length()+1];

                            yLegendX[0] = "Plan Stream Rate(kg/s)";
                            yLegendX[1] = "Actual Stream Rate(kg/s)";
                            yLegendY[0] = "Plan Stream Rate(kg/s)";
                            yLegendY[1] = "Actual Stream Rate(kg/s)";
                            yLegendZ[0] = "Plan Stream Rate(kg/s)";
                            yLegendZ[1] = "Actual Stream Rate(kg/s)";

                            float HpTotal=0;
                            float MpTotal=0;
                            float LpTotal=0;

                            for (int i = 0; i < DataArray.length(); i++){

                                JSONObject c = DataArray.getJSONObject(i);
                                String tg10_Hp_Plan_h1 = c.getString("TG10_HP_PLAN");
                                String tg10_Hp_h1 = c.getString("TG10_HP");
                                String tg10_Mp_Plan_m1 = c.getString("TG10_MP_PLAN");
                                String tg10_Mp_m1 = c.getString("TG10_MP");
                                String tg10_Lp_Plan_l1 = c.getString("TG10_LP_PLAN");
                                String tg10_Lp_l1 = c.getString("TG10_LP");

                                // A value that is the text null, or below 1, becomes 0: 0.6
                                // becomes 0 while 1.2 stays. Because || short-circuits,
                                // Float.valueOf is reached only when the text is not null.
                                if (tg10_Hp_Plan_h1.equals("null") || Float.valueOf(tg10_Hp_Plan_h1)<1f){
                                    tg10_Hp_Plan_h1 = "0";
                                }
                                if (tg10_Hp_h1.equals("null") || Float.valueOf(tg10_Hp_h1)<1f){
                                    tg10_Hp_h1 = "0";
                                }
                                if (tg10_Mp_Plan_m1.equals("null")|| Float.valueOf(tg10_Mp_Plan_m1)<1f){
                                    tg10_Mp_Plan_m1 = "0";
                                }
                                if (tg10_Mp_m1.equals("null")|| Float.valueOf(tg10_Mp_m1)<1f){
                                    tg10_Mp_m1 = "0";
                                }
                                if (tg10_Lp_Plan_l1.equals("null")|| Float.valueOf(tg10_Lp_Plan_l1)<1f){
                                    tg10_Lp_Plan_l1 = "0";
                                }
                                if (tg10_Lp_l1.equals("null")|| Float.valueOf(tg10_Lp_l1)<1f){
                                    tg10_Lp_l1 = "0";
                                }

                                // DATEID must have at least 12 characters. Characters 8–9 and
                                // 10–11 form the label, so 201703151430 becomes 14:30.
                                xDataLine[i] = c.getString("DATEID").substring(8,10) +":"+ c.getString("DATEID").substring(10,12);


                                yDataLine2[i] = Float.parseFloat(tg10_Hp_Plan_h1);
                                yDataLine[i] = Float.parseFloat(tg10_Hp_h1);

                                yDataLine4[i] = Float.parseFloat(tg10_Mp_Plan_m1);
                                yDataLine3[i] = Float.parseFloat(tg10_Mp_m1);

                                yDataLine6[i] = Float.parseFloat(tg10_Lp_Plan_l1);
                                yDataLine5[i] = Float.parseFloat(tg10_Lp_l1);

                                // The totals add only the actual values after clamping, so a 0.6
                                // reading adds nothing: readings of 12.4, 0.6 and 20 give 32.4,
                                // printed as 32.
                                HpTotal=HpTotal+Float.parseFloat(tg10_Hp_h1);
                                MpTotal=MpTotal+Float.parseFloat(tg10_Mp_m1);
                                LpTotal=LpTotal+Float.parseFloat(tg10_Lp_l1);

                            }

                            Log.d("PP10 MainSteam Record","Daily Record count:" + DataArray.length());

                            DecimalFormat myFormatter = new DecimalFormat("#,###,##0");
                            final String HpTotal2 = myFormatter.format(HpTotal);
                            final String MpTotal2 = myFormatter.format(MpTotal);
                            final String LpTotal2 = myFormatter.format(LpTotal);

                            // Each chart's description shows its total before addDataLine2 sets
                            // the data and redraws the chart.
                            final LineChart mChartLineSteamDailyH = (LineChart) PP10_Steam.this.findViewById(R.id.LineChartSteamDailyHp);
                            final LineChart mChartLineSteamDailyM = (LineChart) PP10_Steam.this.findViewById(R.id.LineChartSteamDailyMp);
                            final LineChart mChartLineSteamDailyL = (LineChart) PP10_Steam.this.findViewById(R.id.LineChartSteamDailyLp);

                            mChartLineSteamDailyH.setDescription("Total Actual ="+HpTotal2);
                            mChartLineSteamDailyM.setDescription("Total Actual ="+MpTotal2);
                            mChartLineSteamDailyL.setDescription("Total Actual ="+LpTotal2);

                            // Plan arrays go first, so they take the blue line and Label[0], and
                            // actual arrays go second for green and Label[1]. Swapping the
                            // arguments would put each legend text against the other line.
                            addDataLine2(mChartLineSteamDailyH,yDataLine2,yDataLine,xDataLine,yLegendX);
                            addDataLine2(mChartLineSteamDailyM,yDataLine4,yDataLine3,xDataLine,yLegendY);
                            addDataLine2(mChartLineSteamDailyL,yDataLine6,yDataLine5,xDataLine,yLegendZ);

                        }else{
                            // With an OK result but no rows, a toast names the empty table and the
                            // daily charts keep their previous data.
                            String messageDat = "No Signal";
                            messageDat= messageDat +  "tableGetPowerDaily" ;
                            Toast.makeText(PP10_Steam.this, messageDat,Toast.LENGTH_SHORT).show();
                        }
                    }else{
                        String messageErr = root.getJSONArray("ResultTable").getJSONObject(0).getString("Result");
                        Toast.makeText(PP10_Steam.this, messageErr, Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.d("err", e.getMessage());
                    Toast.makeText(PP10_Steam.this, e.getMessage(),Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }

            }else if(ResultVal.equals("GetPowerWeekly")){

                // Weekly answers go through the same steps as the daily branch: the clamp below 1,
                // the hour:minute labels from DATEID and the totals of actual values. Only the
                // target charts differ.
                try {
                    root = new JSONObject(DataVal);

                    String Result = root.getJSONArray("ResultTable").getJSONObject(0).getString("Result");

                    if (Result.equals("OK")){
                        JSONArray DataArray = root.getJSONArray("Table0");

                        if (DataArray.length()>0){

                            float []yDataLine=new float[DataArray.length()];
                            float []yDataLine2=new float[DataArray.length()];

                            float []yDataLine3=new float[DataArray.length()];
                            float []yDataLine4=new float[DataArray.length()];
                            float []yDataLine5=new float[DataArray.length()];
                            float []yDataLine6=new float[DataArray.length()];

                            String []xDataLine=new String[DataArray.length()];

                            String []yData3LabelDesc=new String[DataArray.length()+1];
                            String []yData3LabelDesc2=new String[DataArray.length()+1];
                            String []yData3LabelDesc3=new String[DataArray.length()+1];

                            yData3LabelDesc[0] = "Plan Stream Rate(kg/s)";
                            yData3LabelDesc[1] = "Actual Stream Rate(kg/s)";
                            yData3LabelDesc2[0] = "Plan Stream Rate(kg/s)";
                            yData3LabelDesc2[1] = "Actual Stream Rate(kg/s)";
                            yData3LabelDesc3[0] = "Plan Stream Rate(kg/s)";
                            yData3LabelDesc3[1] = "Actual Stream Rate(kg/s)";

                            float HpTotal=0;
                            float MpTotal=0;
                            float LpTotal=0;

                            for (int i = 0; i < DataArray.length(); i++){

                                JSONObject c = DataArray.getJSONObject(i);
                                String tg10_Hp_Plan_h1 = c.getString("TG10_HP_PLAN");
                                String tg10_Hp_h1 = c.getString("TG10_HP");
                                String tg10_Mp_Plan_m1 = c.getString("TG10_MP_PLAN");
                                String tg10_Mp_m1 = c.getString("TG10_MP");
                                String tg10_Lp_Plan_l1 = c.getString("TG10_LP_PLAN");
                                String tg10_Lp_l1 = c.getString("TG10_LP");



                                if (tg10_Hp_Plan_h1.equals("null") || Float.valueOf(tg10_Hp_Plan_h1)<1f){
                                    tg10_Hp_Plan_h1 = "0";
                                }
                                if (tg10_Hp_h1.equals("null") || Float.valueOf(tg10_Hp_h1)<1f){
                                    tg10_Hp_h1 = "0";
                                }
                                if (tg10_Mp_Plan_m1.equals("null")|| Float.valueOf(tg10_Mp_Plan_m1)<1f){
                                    tg10_Mp_Plan_m1 = "0";
                                }
                                if (tg10_Mp_m1.equals("null")|| Float.valueOf(tg10_Mp_m1)<1f){
                                    tg10_Mp_m1 = "0";
                                }
                                if (tg10_Lp_Plan_l1.equals("null")|| Float.valueOf(tg10_Lp_Plan_l1)<1f){
                                    tg10_Lp_Plan_l1 = "0";
                                }
                                if (tg10_Lp_l1.equals("null")|| Float.valueOf(tg10_Lp_l1)<1f){
                                    tg10_Lp_l1 = "0";
                                }



                                xDataLine[i] = c.getString("DATEID").substring(8,10) +":"+ c.getString("DATEID").substring(10,12);


                                yDataLine2[i] = Float.parseFloat(tg10_Hp_Plan_h1);
                                yDataLine[i] = Float.parseFloat(tg10_Hp_h1);

                                yDataLine4[i] = Float.parseFloat(tg10_Mp_Plan_m1);
                                yDataLine3[i] = Float.parseFloat(tg10_Mp_m1);

                                yDataLine6[i] = Float.parseFloat(tg10_Lp_Plan_l1);
                                yDataLine5[i] = Float.parseFloat(tg10_Lp_l1);

                                HpTotal=HpTotal+Float.parseFloat(tg10_Hp_h1);
                                MpTotal=MpTotal+Float.parseFloat(tg10_Mp_m1);
                                LpTotal=LpTotal+Float.parseFloat(tg10_Lp_l1);
                            }

                            Log.d("PP10 MainSteam Record","Daily Record count:" + DataArray.length());

                            DecimalFormat myFormatter = new DecimalFormat("#,###,##0");
                            final String HpTotal2 = myFormatter.format(HpTotal);
                            final String MpTotal2 = myFormatter.format(MpTotal);
                            final String LpTotal2 = myFormatter.format(LpTotal);

                            // The three weekly charts receive HP, MP and LP in that order, each
                            // with its plan series followed by its actual series.
                            final LineChart mChartLineSteamWeeklyH = (LineChart) PP10_Steam.this.findViewById(R.id.LineChartSteamWeeklyHp);
                            final LineChart mChartLineSteamWeeklyM = (LineChart) PP10_Steam.this.findViewById(R.id.LineChartSteamWeeklyMp);
                            final LineChart mChartLineSteamWeeklyL = (LineChart) PP10_Steam.this.findViewById(R.id.LineChartSteamWeeklyLp);

                            mChartLineSteamWeeklyH.setDescription("Total Actual ="+HpTotal2);
                            mChartLineSteamWeeklyM.setDescription("Total Actual ="+MpTotal2);
                            mChartLineSteamWeeklyL.setDescription("Total Actual ="+LpTotal2);

                            addDataLine2(mChartLineSteamWeeklyH,yDataLine2,yDataLine,xDataLine,yData3LabelDesc);
                            addDataLine2(mChartLineSteamWeeklyM,yDataLine4,yDataLine3,xDataLine,yData3LabelDesc2);
                            addDataLine2(mChartLineSteamWeeklyL,yDataLine6,yDataLine5,xDataLine,yData3LabelDesc3);

                        }else{
                            String messageDat = "No Signal";
                            messageDat= messageDat +  "tableGetPowerWeekly" ;
                            Toast.makeText(PP10_Steam.this, messageDat,Toast.LENGTH_SHORT).show();
                        }
                    }else{
                        String messageErr = root.getJSONArray("ResultTable").getJSONObject(0).getString("Result");
                        Toast.makeText(PP10_Steam.this, messageErr, Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.d("err", e.getMessage());
                    Toast.makeText(PP10_Steam.this, e.getMessage(),Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }

            }else if(ResultVal.equals("GetPowerYearly")){

                try {
                    root = new JSONObject(DataVal);

                    String Result = root.getJSONArray("ResultTable").getJSONObject(0).getString("Result");

                    if (Result.equals("OK")){
                        JSONArray DataArray = root.getJSONArray("Table0");

                        // Yearly rows hold one value each, tagged by PlantName, rather than one
                        // row per period. Each of the six series keeps its own write index, j0 to
                        // j5, and running sum, k0 to k5, so rows fill their series in arrival
                        // order however the series interleave.
                        int j0,j1,j2,j3,j4,j5;
                        j0 = 0;j1 = 0;j2 = 0;j3 = 0;j4 = 0;j5 = 0;
                        // Each series has twelve slots, one per month. Slots that no row reaches
                        // stay 0, so a series with 9 rows draws its last three points at zero.
                        float []yA1Value=new float[12];
                        float []yA2Value=new float[12];
                        float []yA3Value=new float[12];
                        float []yA4Value=new float[12];
                        float []yA5Value=new float[12];
                        float []yA6Value=new float[12];

                        // Labels start as empty text rather than null, so unfilled slots show as
                        // blank axis labels.
                        String []xALabel=new String[12];
                        Arrays.fill(xALabel, "");
                        String []xALabelLegend=new String[12];
                        // Sized from the row count before the emptiness check, so with no rows it
                        // has one slot, and the no-row branch below never reads it.
                        String []yData4LabelDesc=new String[DataArray.length()+1];

                        if (DataArray.length()>0){

                            yData4LabelDesc[0] = "Plan Stream Rate(kg/s)";
                            yData4LabelDesc[1] = "Actual Stream Rate(kg/s)";

                            JSONObject c;
                            float k1,k2,k3,k4,k5,k0;
                            k0 = 0;k1 = 0;k2 = 0;k3 = 0;k4 = 0;k5 = 0;
                            Log.d("ValueGraphTag","DataArray=" + DataArray.length());
                            float HpTotal=0;
                            float MpTotal=0;
                            float LpTotal=0;

                            for (int i = 0; i < DataArray.length(); i++){

                                c = DataArray.getJSONObject(i);

                                String MonthID = c.getString("MonthID");
                                String PlantName = c.getString("PlantName");
                                String PlantValue = c.getString("PlantValue");
                                // Only the text null is replaced here. Unlike in the daily and
                                // weekly branches, values below 1 are kept as they are.
                                if (PlantValue.equals("null")){
                                    PlantValue = "0";
                                }


                                if (PlantName.equals("TG10_HP_PLAN")){

                                    // Month labels come only from TG10_HP_PLAN rows. If that
                                    // series has fewer rows than another series, the extra points
                                    // of the other series get empty labels. A series with more than
                                    // 12 rows overruns the 12-slot arrays.
                                    xALabel[j0]= CheckMonth(MonthID.substring(4,6));
                                    xALabelLegend[0]= PlantName;
                                    yA1Value[j0]= Float.parseFloat(PlantValue);
                                    k0=k0+Float.valueOf(PlantValue);
                                    Log.d("ValueGraphTag","[k0]=" + j0);
                                    j0++;

                                }else if (PlantName.equals("TG10_HP")){

                                    xALabelLegend[1]= PlantName;
                                    yA2Value[j1]= Float.parseFloat(PlantValue);
                                    k1=k1+Float.valueOf(PlantValue);
                                    Log.d("ValueGraphTag","[k1]=" + j1);
                                    j1++;

                                }else if (PlantName.equals("TG10_MP_PLAN")){

                                    xALabelLegend[2]= PlantName;
                                    yA3Value[j2]= Float.parseFloat(PlantValue);
                                    k2=k2+Float.valueOf(PlantValue);
                                    Log.d("ValueGraphTag","[k2]=" + j2);
                                    j2++;

                                }else if (PlantName.equals("TG10_MP")){

                                    xALabelLegend[3]= PlantName;
                                    yA4Value[j3]= Float.parseFloat(PlantValue);
                                    k3=k3+Float.valueOf(PlantValue);
                                    Log.d("ValueGraphTag","[k3]=" + j3);
                                    j3++;

                                }else if (PlantName.equals("TG10_LP_PLAN")){

                                    xALabelLegend[4]= PlantName;
                                    yA5Value[j4]= Float.parseFloat(PlantValue);
                                    k4=k4+Float.valueOf(PlantValue);
                                    Log.d("ValueGraphTag","[k4]=" + j4);
                                    j4++;

                                }else if (PlantName.equals("TG10_LP")){

                                    xALabelLegend[5]= PlantName;
                                    yA6Value[j5]= Float.parseFloat(PlantValue);
                                    k5=k5+Float.valueOf(PlantValue);
                                    Log.d("ValueGraphTag","[k5]=" + j5);
                                    j5++;

                                }
                                // Assigned on every row, so after the loop the totals equal the
                                // running sums of the three actual series, k1, k3 and k5: TG10_HP
                                // rows of 100, 200 and 50 give 350. Rows whose PlantName matches
                                // none of the six names change no series and no sum.
                                HpTotal=k1;
                                MpTotal=k3;
                                LpTotal=k5;
                            }

                            DecimalFormat myFormatter = new DecimalFormat("#,###,##0");
                            final String HpTotal2 = myFormatter.format(HpTotal);
                            final String MpTotal2 = myFormatter.format(MpTotal);
                            final String LpTotal2 = myFormatter.format(LpTotal);



                            final LineChart mChartLineSteamYearlyH = (LineChart) PP10_Steam.this.findViewById(R.id.LineChartSteamYearlyHp);
                            final LineChart mChartLineSteamYearlyM = (LineChart) PP10_Steam.this.findViewById(R.id.LineChartSteamYearlyMp);
                            final LineChart mChartLineSteamYearlyL= (LineChart) PP10_Steam.this.findViewById(R.id.LineChartSteamYearlyLp);

                            mChartLineSteamYearlyH.setDescription("Total Actual ="+HpTotal2);
                            mChartLineSteamYearlyM.setDescription("Total Actual ="+MpTotal2);
                            mChartLineSteamYearlyL.setDescription("Total Actual ="+LpTotal2);

                            // All three yearly charts share the twelve month labels from xALabel
                            // and the same two legend texts, and each passes its plan series first
                            // and its actual series second.
                            addDataLine2(mChartLineSteamYearlyH, yA1Value,yA2Value,xALabel,yData4LabelDesc);
                            addDataLine2(mChartLineSteamYearlyM, yA3Value,yA4Value,xALabel,yData4LabelDesc);
                            addDataLine2(mChartLineSteamYearlyL, yA5Value,yA6Value,xALabel,yData4LabelDesc);
                        }else{
                            // With an OK result but no rows, a toast names the empty table and the
                            // yearly charts stay as they were.
                            String messageDat = "No Signal";
                            messageDat= messageDat +  "tableGetPowerYearly" ;
                            Toast.makeText(PP10_Steam.this, messageDat,Toast.LENGTH_SHORT).show();
                        }
                    }else{
                        String messageErr = root.getJSONArray("ResultTable").getJSONObject(0).getString("Result");
                        Toast.makeText(PP10_Steam.this, messageErr, Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    // As in the other branches, a parse failure here is printed and shown in a
                    // toast.
                    e.printStackTrace();
                    Toast.makeText(PP10_Steam.this, e.getMessage(),Toast.LENGTH_SHORT).show();
                }
            }else if (ResultVal.equals("IpsLog")){
                // The page-visit answer from onResume is only noted in the log; its body is not
                // parsed.
                Log.d("IpsLog Record","IpsLog Recorded");
            }
        }

    }


    /**
     * Formats chart value labels as whole numbers with thousands separators, so 1234.6 prints as
     * 1,235 and no fractional digits are shown. It serves the stacked bar set, the scatter set and
     * the data built in addDataBar.
     */
    public class MyValueFormatter implements ValueFormatter {

        private DecimalFormat mFormat;

        public MyValueFormatter() {
            mFormat = new DecimalFormat("#,###,###");
        }

        @Override
        public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
            // zero (and NaN) values are shown without a label
            if (!(value > 0f) && !(value < 0f)) {
                return "";
            }
            // Negative values also pass the test above and print with a minus sign.
            return mFormat.format(value);
        }
    }

    /**
     * Draws one blue bar series from xList, with labels from xDateList and legend text LegendList.
     * Dragging, scaling and both zoom gestures are off, so the chart cannot be moved. Entry i sits
     * at x index i, so xDateList should hold one label per value.
     */
    private void addDataBar(final BarChart mChart, final float[] xList, final String[] xDateList, final String LegendList) {
        mChart.getLegend().setEnabled(true);

        mChart.setDragEnabled(false);
        mChart.setScaleEnabled(false);
        mChart.setBorderWidth(200);

        ArrayList<BarEntry> yVals = new ArrayList<BarEntry>();
        for (int i = 0; i < xList.length; i++) {
            // Both branches store the value at index i. A zero becomes a zero-height bar whose
            // label MyValueFormatter leaves empty.
            if (xList[i]==0){
                BarEntry valBarX = new BarEntry(0,i);
                yVals.add(valBarX);
            }else{
                BarEntry valBarX = new BarEntry(xList[i],i);
                yVals.add(valBarX);
            }

        }

        ArrayList<String> xVals = new ArrayList<String>();
        for (int i = 0; i < xDateList.length; i++) {
            xVals.add(xDateList[i]);
        }

        BarDataSet set1 = new BarDataSet(yVals, LegendList);
        set1.setColor(Color.rgb(0,128,255));
        set1.setBarSpacePercent(50f);


        ArrayList<BarDataSet> dataSets = new ArrayList<BarDataSet>();
        dataSets.add(set1);


        // Value text size, colour and formatter are set on the whole BarData, so they apply to
        // every set it holds.
        BarData data = new BarData(xVals, dataSets);
        data.setValueTextSize(8f);
        data.setValueTextColor(Color.BLACK);
        data.setValueFormatter(new MyValueFormatter());


        Legend l = mChart.getLegend();
        l.setEnabled(true);
        l.setPosition(Legend.LegendPosition.ABOVE_CHART_LEFT);
        mChart.getLegend().setWordWrapEnabled(true);

        mChart.setDescription("Unit:MW");

        mChart.setData(data);

        final XAxis xAxis = mChart.getXAxis();
        xAxis.setLabelsToSkip(0);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setLabelRotationAngle(45f);
        xAxis.setTextSize(8f);


        mChart.setExtraBottomOffset(15f);
        mChart.setExtraRightOffset(5f);

        mChart.getAxisRight().setEnabled(false);
        mChart.highlightValues(null);
        mChart.setPinchZoom(false);
        mChart.setDoubleTapToZoomEnabled(false);
        mChart.animateXY(500, 500);

        mChart.invalidate();

    }

    /**
     * Draws two smoothed lines on one chart: yData in blue with legend Label[0], and yData2 in
     * green with Label[1], so Label needs at least two entries. Each value's array index is its x
     * position and xData supplies the labels, such as the twelve month labels of the yearly
     * branch.
     */
    private void addDataLine2(final LineChart lineChart, final float[] yData, final float[] yData2, final String xData[], final String[] Label) {

        lineChart.getLegend().setEnabled(true);
        ArrayList<Entry> yVals = new ArrayList<Entry>();
        for (int i = 0; i < yData.length; i++) {
            Entry valLine = new Entry(yData[i], i);
            yVals.add(valLine);
        }

        ArrayList<Entry> yVals2 = new ArrayList<Entry>();
        for (int i = 0; i < yData2.length; i++) {
            Entry valLine = new Entry(yData2[i], i);
            yVals2.add(valLine);
        }

        ArrayList<String> xVals = new ArrayList<String>();
        for (int i = 0; i < xData.length; i++) {
            xVals.add(xData[i]);
        }

        LineDataSet set1 = new LineDataSet(yVals, Label[0]);
        set1.setColor(Color.rgb(0,128, 255));
        set1.setDrawCircleHole(false);
        set1.setDrawCircles(false);
        set1.setDrawCubic(true);
        set1.setDrawValues(false);
        // Fill colours come from the app's colour resources, one per series, next to the line
        // colours set in code.
        set1.setFillColor(getResources().getColor(R.color.BlueChart));

        LineDataSet set2 = new LineDataSet(yVals2, Label[1]);
        set2.setColor(Color.rgb(0,153, 0));
        set2.setDrawCircleHole(false);
        set2.setDrawCircles(false);
        set2.setDrawCubic(true);
        set2.setDrawValues(false);
        set2.setFillColor(getResources().getColor(R.color.GreenChart));

        ArrayList<LineDataSet> dataSets = new ArrayList<LineDataSet>();
        dataSets.add(set1);
        dataSets.add(set2);

        ArrayList<Integer> ColorsW = new ArrayList<>();
        for (int cc : ColorTemplate.PASTEL_COLORS)
            ColorsW.add(cc);

        // create a data object with the datasets
        LineData data = new LineData(xVals, dataSets);
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.BLACK);
        // The legend sits below the chart on the left with word wrap, so the two long series names
        // can wrap onto a second line.
        Legend l = lineChart.getLegend();
        l.setEnabled(true);
        l.setPosition(Legend.LegendPosition.BELOW_CHART_LEFT);
        lineChart.getLegend().setWordWrapEnabled(true);

        // set data
        lineChart.setData(data);
        lineChart.highlightValues(null);
        lineChart.setPinchZoom(false);
        lineChart.setDoubleTapToZoomEnabled(false);
        // Every call replaces the chart's data and replays the half-second animation, which
        // happens on each 60-second refresh of the daily and weekly charts.
        lineChart.animateXY(500, 500);

        lineChart.invalidate();

    }

    /**
     * A three-line variant of addDataLine2. The first two series are styled the same way, and a
     * red third series from yData3 uses Label[2] and the RedChart fill colour, so Label needs at
     * least three entries.
     */
    private void addDataLine3(final LineChart lineChart, final float[] yData, final float[] yData2, final float[] yData3, final String xData[], final String[] Label) {

        lineChart.getLegend().setEnabled(true);
        ArrayList<Entry> yVals = new ArrayList<Entry>();
        for (int i = 0; i < yData.length; i++) {
            Entry valLine = new Entry(yData[i], i);
            yVals.add(valLine);
        }

        ArrayList<Entry> yVals2 = new ArrayList<Entry>();
        for (int i = 0; i < yData2.length; i++) {
            Entry valLine = new Entry(yData2[i], i);
            yVals2.add(valLine);
        }

        ArrayList<Entry> yVals3 = new ArrayList<Entry>();
        for (int i = 0; i < yData3.length; i++) {
            Entry valLine = new Entry(yData3[i], i);
            yVals3.add(valLine);
        }

        ArrayList<String> xVals = new ArrayList<String>();
        for (int i = 0; i < xData.length; i++) {
            xVals.add(xData[i]);
        }

        LineDataSet set1 = new LineDataSet(yVals, Label[0]);
        set1.setColor(Color.rgb(0,128, 255));
        set1.setDrawCircleHole(false);
        set1.setDrawCircles(false);
        set1.setDrawCubic(true);
        set1.setDrawValues(false);
        set1.setFillColor(getResources().getColor(R.color.BlueChart));

        LineDataSet set2 = new LineDataSet(yVals2, Label[1]);
        set2.setColor(Color.rgb(0,153, 0));
        set2.setDrawCircleHole(false);
        set2.setDrawCircles(false);
        set2.setDrawCubic(true);
        set2.setDrawValues(false);
        set2.setFillColor(getResources().getColor(R.color.GreenChart));


        // The third series takes the third legend text and the red line colour, and its x
        // positions follow yData3's own indexes, like the other two series.
        LineDataSet set3 = new LineDataSet(yVals3, Label[2]);
        set3.setColor(Color.rgb(255,0, 0));
        set3.setDrawCircleHole(false);
        set3.setDrawCircles(false);
        set3.setDrawCubic(true);
        set3.setDrawValues(false);
        set3.setFillColor(getResources().getColor(R.color.RedChart));

        ArrayList<LineDataSet> dataSets = new ArrayList<LineDataSet>();
        dataSets.add(set1);
        dataSets.add(set2);
        dataSets.add(set3);

        ArrayList<Integer> ColorsW = new ArrayList<>();
        for (int cc : ColorTemplate.PASTEL_COLORS)
            ColorsW.add(cc);

        // create a data object with the datasets
        LineData data = new LineData(xVals, dataSets);
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.BLACK);
        Legend l = lineChart.getLegend();
        l.setEnabled(true);
        l.setPosition(Legend.LegendPosition.BELOW_CHART_LEFT);
        lineChart.getLegend().setWordWrapEnabled(true);

        // set data
        lineChart.setData(data);
        lineChart.highlightValues(null);
        lineChart.setPinchZoom(false);
        lineChart.setDoubleTapToZoomEnabled(false);
        lineChart.animateXY(500, 500);

        lineChart.invalidate();

    }




}
