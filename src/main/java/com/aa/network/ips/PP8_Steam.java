/*
 * Shows live steam figures and plan-versus-actual steam-rate history for unit 8. onCreate sends
 * four web requests through MyUtilities.StartWebService, each with a return tag. MyReceiver
 * receives the "IPSWebService" local broadcasts, branches on that tag, parses the JSON and updates
 * a status picture, three value labels and nine line charts. A Handler reposts m_Runnable every
 * 60000 ms to fetch the live state and the daily and weekly data again. The receiver is registered
 * in onResume and unregistered in onPause, so replies are applied to the views only while the
 * activity is in the foreground. The daily, weekly and yearly branches all draw through
 * addDataLine2.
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

/**
 * Activity that owns the refresh timer, the broadcast receiver and the chart helpers. Views are
 * filled only from MyReceiver.onReceive, never directly from the request calls.
 */
public class PP8_Steam extends AppCompatActivity {

    /**
     * Status panel whose background drawable is chosen by the "Power" reply. It is looked up again
     * on each reply rather than once in onCreate.
     */
    LinearLayout LinearLayoutPP8;
    MyReceiver myReceiverObj;
    ArrayList<String> xDataArrayList;
    ArrayList<float[]> yDataArrayList;
    ArrayList<float[]> yDataArrayListMaster;
    ArrayList<String> LabelDataArrayListMaster;
    ArrayList<String> LabelDataArrayList;
    /**
     * onCreate replaces this with a new Handler. onPause, onResume and the back and home paths
     * remove m_Runnable from whichever instance the field holds, so the field must not change
     * after onCreate or a pending post could no longer be cancelled.
     */
    Handler mHandler = new Handler();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The charts, the status picture and the labels that MyReceiver later finds with
        // findViewById all come from this layout, so it must be set before any reply is handled.
        setContentView(R.layout.activity_pp8_steam);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("PP8 Steam Production");
        setSupportActionBar(toolbar);

        // These calls enable the toolbar's up arrow. onOptionsItemSelected handles its
        // android.R.id.home click.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationIcon(R.drawable.ic_action_back);
        // The receiver is only created here. onResume registers it so that each registration pairs
        // with the unregister in onPause.
        myReceiverObj = new MyReceiver();

        //time interval check every 1min
        mHandler = new Handler();
        // Posted 60000 ms after creation and again on each resume. m_Runnable reposts itself every
        // 60000 ms. onPause, the back button and the home button all cancel it.
        mHandler.postDelayed(m_Runnable, 60000);

        //get currents time stamp from local
        String hostWsName = getResources().getString(R.string.hostWSName);
        // The agent id and code come from string resources. Every request URL in this class
        // carries them as the agentid and agentcode query parameters.
        String strAgentID = getResources().getString(R.string.agentid);
        String strAgentCode = getResources().getString(R.string.agentcode);
        String hostUrl = "", url = "";
        Calendar calendarNow = Calendar.getInstance();
        SimpleDateFormat ft_ymd = new SimpleDateFormat("yyyyMMdd");
        SimpleDateFormat ft_hr = new SimpleDateFormat("HH");
        SimpleDateFormat ft_min = new SimpleDateFormat("mm");
        String myCurrentTimeY = ft_ymd.format(calendarNow.getTime());
        String myCurrentTimeH = ft_hr.format(calendarNow.getTime());
        calendarNow.add(Calendar.MINUTE, (-3));
        String myCurrentTimeMing3 = ft_min.format(calendarNow.getTime());


        //for power WS
        url = hostWsName + "/misapi/api/DCSReport/GetViewProductionPowerSteamRawStateMain";
        // Each URL is the endpoint path followed by "?agentid=…&agentcode=…". The third argument
        // to StartWebService is the tag that MyReceiver compares with the broadcast's "return"
        // extra.
        String params1 = "?agentid=" + strAgentID;
        String params2 = "&agentcode=" + strAgentCode;
        hostUrl = url + params1 + params2;
        // The "Power" tag selects the branch that sets the status picture, the panel color and the
        // three current kg/s values.
        MyUtilities.StartWebService(PP8_Steam.this, hostUrl, "Power");

        //Daily average at day
        url = hostWsName + "/misapi/api/DCSReport/GetViewProductionPowerSteamChartDaily";
        params1 = "?agentid=" + strAgentID;
        params2 = "&agentcode=" + strAgentCode;
        hostUrl = url + params1 + params2;
        // The "GetPowerDaily" reply fills the three LineChartSteamDaily charts, one each for HP,
        // MP and LP.
        MyUtilities.StartWebService(PP8_Steam.this, hostUrl, "GetPowerDaily");

        //Daily average at week
        url = hostWsName + "/misapi/api/DCSReport/GetViewProductionPowerSteamChartWeekly";
        params1 = "?agentid=" + strAgentID;
        params2 = "&agentcode=" + strAgentCode;
        hostUrl = url + params1 + params2;
        // The "GetPowerWeekly" reply fills the LineChartSteamWeekly charts. Its parsing matches
        // the daily branch apart from the target views.
        MyUtilities.StartWebService(PP8_Steam.this, hostUrl, "GetPowerWeekly");

        //for Year
        url = hostWsName + "/misapi/api/DCSReport/GetViewProductionPowerSteamChartYearly";
        params1 = "?agentid=" + strAgentID;
        params2 = "&agentcode=" + strAgentCode;
        hostUrl = url + params1 + params2;
        // This is the only place the yearly request is sent, so the yearly charts are loaded once
        // for each creation of the activity.
        MyUtilities.StartWebService(PP8_Steam.this, hostUrl, "GetPowerYearly");

    }


    //refresh run 1 min after start
    private final Runnable m_Runnable = new Runnable() {
        // The refresh re-requests the live state and the daily and weekly charts. The
        // yearly chart is not requested again here, so it keeps the data from onCreate.
        public void run() {
            // Resources are read again on every tick because the runnable keeps no state between
            // runs.
            String hostWsName = getResources().getString(R.string.hostWSName);
            String strAgentID = getResources().getString(R.string.agentid);
            String strAgentCode = getResources().getString(R.string.agentcode);
            String hostUrl = "", url = "";
            Calendar calendarNow = Calendar.getInstance();
            SimpleDateFormat ft_ymd = new SimpleDateFormat("yyyyMMdd");
            SimpleDateFormat ft_hr = new SimpleDateFormat("HH");
            SimpleDateFormat ft_min = new SimpleDateFormat("mm");
            String myCurrentTimeY = ft_ymd.format(calendarNow.getTime());
            String myCurrentTimeH = ft_hr.format(calendarNow.getTime());
            calendarNow.add(Calendar.MINUTE, (-3));
            String myCurrentTimeMing3 = ft_min.format(calendarNow.getTime());


            url = hostWsName + "/misapi/api/DCSReport/GetViewProductionPowerSteamRawStateMain";

            String params1 = "?agentid=" + strAgentID;
            String params2 = "&agentcode=" + strAgentCode;
            hostUrl = url + params1 + params2;
            // Each tick sends the same "Power" request as onCreate, so the status picture and
            // values update every minute while the activity is resumed.
            MyUtilities.StartWebService(PP8_Steam.this, hostUrl, "Power");

            //hourly URL is built but not requested
            url = hostWsName + "/misapi/api/DCSReport/GetViewProductionPowerSteamChartHourly";
            params1 = "?agentid=" + strAgentID;
            params2 = "&agentcode=" + strAgentCode;
            hostUrl = url + params1 + params2;

            //Daily average at day
            url = hostWsName + "/misapi/api/DCSReport/GetViewProductionPowerSteamChartDaily";
            params1 = "?agentid=" + strAgentID;
            params2 = "&agentcode=" + strAgentCode;
            hostUrl = url + params1 + params2;
            // The daily and weekly requests use the same tags as in onCreate, so their replies
            // replace the earlier chart data in the same views.
            MyUtilities.StartWebService(PP8_Steam.this, hostUrl, "GetPowerDaily");

            //Daily average at week
            url = hostWsName + "/misapi/api/DCSReport/GetViewProductionPowerSteamChartWeekly";
            params1 = "?agentid=" + strAgentID;
            params2 = "&agentcode=" + strAgentCode;
            hostUrl = url + params1 + params2;
            MyUtilities.StartWebService(PP8_Steam.this, hostUrl, "GetPowerWeekly");
            // Reposting at the end of run() makes the refresh periodic. Removing m_Runnable from
            // mHandler drops this pending post, which is how onPause, back and home stop the loop.
            mHandler.postDelayed(this, 60000);

        }
    };

    /**
     * Runs on first start and on every return to the foreground. The access log request is
     * therefore sent on each resume, not once for each creation.
     */
    @Override
    protected void onResume() {

        String hostWsName = getResources().getString(R.string.hostWSName);
        String strAgentID = getResources().getString(R.string.agentid);
        String strAgentCode = getResources().getString(R.string.agentcode);

        //log the accessed page
        String url = hostWsName+"/ws/api/IPS/AppLog/";
        String params1 = "";
        String params2 = "";
        String hostUrl="";
        // The log URL carries the app name, the fixed page name "PP8_Steam", the employee id and
        // the account. Only session.UserAccount is percent-encoded with Uri.encode. EmpId is
        // appended as it stands.
        params1 = "?AppName="+ getResources().getString(R.string.app_name2);
        params2 = "&PageName=PP8_Steam";
        url = url+params1+params2;
        params1 = "&EmpId="+ session.EmpId ;
        url = url+params1;
        params1 = "&Account="+ Uri.encode(session.UserAccount) ;
        url = url+params1;
        params1 = "&agentid=" + strAgentID;
        params2 = "&agentcode=" + strAgentCode;
        hostUrl = url + params1 + params2;
        // MyReceiver answers the "IpsLog" tag by writing a debug log line and nothing else.
        MyUtilities.StartWebService(this, hostUrl, "IpsLog");

        IntentFilter intentFilter = new IntentFilter("IPSWebService");
        // Replies that arrive between onPause and the next onResume reach no receiver from this
        // class, so their data is not shown.
        LocalBroadcastManager.getInstance(this).registerReceiver(myReceiverObj, intentFilter);
        // Removing before posting leaves only one pending m_Runnable. onCreate has already posted
        // one, so without this removal the first resume would queue a second loop, and each loop
        // reposts itself, doubling the request rate.
        mHandler.removeCallbacks(m_Runnable);
        mHandler.postDelayed(m_Runnable, 60000);
        // The superclass call comes after the receiver is registered and the timer is posted.
        super.onResume();

    }
    //stop the pending refresh and unregister the receiver
    @Override
    protected void onPause() {

        // Cancelling here stops the refresh while paused. onResume posts it again.
        mHandler.removeCallbacks(m_Runnable);
        // Must pair with the registration in onResume. Once it runs, later replies no longer reach
        // myReceiverObj.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(myReceiverObj);

        super.onPause();

    }


    /**
     * Draws one cubic line with fill, no legend and no value labels. Entry i pairs yValue[i] with
     * x index i, and xValue supplies the label shown at each index.
     */
    private void addDataLine( LineChart mChart, float[] yValue, String[] xValue) {

        Legend l = mChart.getLegend();
        l.setEnabled(false);

        ArrayList<Entry> yVals = new ArrayList<Entry>();
        for (int i = 0; i < yValue.length; i++) {
            yVals.add(new Entry(yValue[i], i));
        }

        ArrayList<String> list = new ArrayList<String>();
        for (int i = 0; i < xValue.length; i++) {
            list.add(xValue[i]);
        }


        // The empty label matches the disabled legend above.
        LineDataSet set1 = new LineDataSet(yVals,  "");

        set1.setDrawCircleHole(false);
        set1.setDrawCircles(false);
        set1.setDrawCubic(true);
        set1.setDrawValues(false);

        //add fill
        set1.setDrawFilled(true);
        // The color list is the library's pastel palette with holo blue added at the end, applied
        // to set1 through setColors.
        ArrayList<Integer> colors = new ArrayList<Integer>();
        for (int c : ColorTemplate.PASTEL_COLORS) colors.add(c);
        colors.add(ColorTemplate.getHoloBlue());
        //load color
        set1.setColors(colors);

        // In this chart library's API, the x labels are passed separately as list, and each
        // Entry's second argument is its index into that list.
        LineData data = new LineData(list, set1);
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.BLACK);

        mChart.setData(data);

        // Passing null clears any highlight left over from earlier data before the chart is
        // redrawn.
        mChart.highlightValues(null);
        mChart.setPinchZoom(false);
        mChart.setDoubleTapToZoomEnabled(false);

        mChart.invalidate(); // refresh

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // The toolbar up arrow cancels the pending refresh before finishing, so m_Runnable
            // cannot post again after the activity closes.
            case android.R.id.home:
                mHandler.removeCallbacks(m_Runnable);
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Overrides the default without calling super. It cancels the refresh and finishes the
     * activity directly.
     */
    @Override
    public void onBackPressed() {
        mHandler.removeCallbacks(m_Runnable);
        finish();
    }


    /**
     * Maps a one- or two-digit month number to a three-letter English abbreviation: "03" parses to
     * 3 and returns "Mar". Numbers outside 1–12 reach default and return "". A non-numeric string
     * makes Integer.valueOf throw NumberFormatException.
     */
    public String CheckMonth(String MonthNo) {
        String nameMonth = "";
        int monthNo = Integer.valueOf(MonthNo).intValue();

        switch (monthNo) {
            case 1:
                nameMonth = "Jan";
                break;
            case 2:
                nameMonth = "Feb";
                break;
            case 3:
                nameMonth = "Mar";
                break;
            case 4:
                nameMonth = "Apr";
                break;
            case 5:
                nameMonth = "May";
                break;
            case 6:
                nameMonth = "Jun";
                break;
            case 7:
                nameMonth = "Jul";
                break;
            case 8:
                nameMonth = "Aug";
                break;
            case 9:
                nameMonth = "Sep";
                break;
            case 10:
                nameMonth = "Oct";
                break;
            case 11:
                nameMonth = "Nov";
                break;
            case 12:
                nameMonth = "Dec";
                break;
            default:
                break;
        }
        return nameMonth;
    }
    /**
     * Builds a combined chart of two-part stacked bars from valueBiomass and valueWater, with
     * valueEfficiency drawn as scatter points over them. The scatter legend shows the total of
     * valueEfficiency in tons. valueEfficiency must be at least as long as valueLabel, because the
     * loop indexes it by label position.
     */
    private void addDataCombineChartProduction2(CombinedChart combineChart, float[] valueBiomass, float[] valueWater,
                                               float[] valueEfficiency, String [] valueLabel , String [] valueLegend) {

        combineChart.setBackgroundColor(Color.WHITE);
        combineChart.setDrawGridBackground(false);
        combineChart.setDrawBarShadow(false);

        // BAR comes first and SCATTER last in this order, so the scatter points are painted over
        // the bars.
        combineChart.setDrawOrder(new CombinedChart.DrawOrder[]{
                CombinedChart.DrawOrder.BAR, CombinedChart.DrawOrder.BUBBLE, CombinedChart.DrawOrder.CANDLE, CombinedChart.DrawOrder.LINE, CombinedChart.DrawOrder.SCATTER});

        ArrayList<String> labels = new ArrayList<String>();
        float allTotal=0;
        for (int i = 0; i < valueLabel.length; i++) {
            labels.add(valueLabel[i]);
            // Example: valueEfficiency {1200.4, 0, 3050.2} gives allTotal 4250.6. The pattern
            // "#,###,##0" keeps no decimals and formats it as "4,251".
            allTotal =allTotal +valueEfficiency[i];
        }

        CombinedData data = new CombinedData(labels);


        DecimalFormat df2 = new DecimalFormat("#,###,##0");
        String allTotalString = df2.format(allTotal);

        // Both setData calls add to the same CombinedData: one BarData for the stacks and one
        // ScatterData for the points.
        data.setData(generateBarDataProduction2(valueBiomass,valueWater, valueLegend));
        data.setData(generateScatterData(valueEfficiency,"Total All = "+allTotalString+" Ton"));


        Legend l = combineChart.getLegend();
        l.setEnabled(true);


        l.setPosition(Legend.LegendPosition.BELOW_CHART_CENTER);
        combineChart.getLegend().setWordWrapEnabled(true);

        // The description text names the unit. The legend label of the scatter set carries the
        // total.
        combineChart.setDescription("Unit:Ton");
        combineChart.setData(data);   // set the data and list of lables into chart

        //left axis value
        combineChart.getAxisLeft().setTextSize(8f);
        //x-axis
        XAxis leftAxis = combineChart.getXAxis();

        leftAxis.setTextSize(8f);
        // A labels-to-skip value of 0 draws every x label. The 60 degree rotation and the extra
        // bottom offset of 20 leave room for long labels under the axis.
        leftAxis.setLabelsToSkip(0);

        leftAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        leftAxis.setLabelRotationAngle(60);

        combineChart.setExtraBottomOffset( 20);

        combineChart.setExtraRightOffset(00);
        combineChart.setExtraLeftOffset( 0);


        // Zoom is switched on here, but it is switched off again further down before the animation
        // starts, so the finished chart has pinch and double-tap zoom disabled.
        combineChart.highlightValues(null);
        combineChart.setPinchZoom(true);
        combineChart.setDoubleTapToZoomEnabled(true);

        //disable right axis
        combineChart.getAxisRight().setEnabled(false);
        //enable grid line
        combineChart.getAxisLeft().setDrawGridLines(true);
        combineChart.getXAxis().setDrawGridLines(false);

        //draw value not stack bar
        combineChart.setDrawValueAboveBar(false);



        combineChart.highlightValues(null);
        combineChart.setPinchZoom(false);
        combineChart.setDoubleTapToZoomEnabled(false);
        // Animates both axes over 500 ms. invalidate() then requests the first draw.
        combineChart.animateXY(500,500);

        //refresh
        combineChart.invalidate();

    }


    /**
     * Same layout and data flow as addDataCombineChartProduction2, except that no white background
     * is set and both the unit description and the total label read MW instead of Ton.
     */
    private void addDataCombineChartProduction22(CombinedChart combineChart, float[] valueBiomass, float[] valueWater,
                                                float[] valueEfficiency, String [] valueLabel , String [] valueLegend) {

        combineChart.setDrawGridBackground(false);
        combineChart.setDrawBarShadow(false);

        combineChart.setDrawOrder(new CombinedChart.DrawOrder[]{
                CombinedChart.DrawOrder.BAR, CombinedChart.DrawOrder.BUBBLE, CombinedChart.DrawOrder.CANDLE, CombinedChart.DrawOrder.LINE, CombinedChart.DrawOrder.SCATTER});

        ArrayList<String> labels = new ArrayList<String>();
        float allTotal=0;
        for (int i = 0; i < valueLabel.length; i++) {
            labels.add(valueLabel[i]);
            allTotal =allTotal +valueEfficiency[i];
        }

        CombinedData data = new CombinedData(labels);


        DecimalFormat df2 = new DecimalFormat("#,###,##0");
        String allTotalString = df2.format(allTotal);

        data.setData(generateBarDataProduction2(valueBiomass,valueWater, valueLegend));
        // The total here sums valueEfficiency in the same way as the Ton version. Only the unit
        // suffix differs.
        data.setData(generateScatterData(valueEfficiency,"Total All = "+allTotalString+" MW"));


        Legend l = combineChart.getLegend();
        l.setEnabled(true);


        l.setPosition(Legend.LegendPosition.BELOW_CHART_CENTER);
        combineChart.getLegend().setWordWrapEnabled(true);

        combineChart.setDescription("Unit:MW");
        combineChart.setData(data);   // set the data and list of lables into chart

        //left axis value
        combineChart.getAxisLeft().setTextSize(8f);
        //x-axis
        XAxis leftAxis = combineChart.getXAxis();

        leftAxis.setTextSize(8f);
        leftAxis.setLabelsToSkip(0);

        leftAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        leftAxis.setLabelRotationAngle(60);

        combineChart.setExtraBottomOffset( 20);

        combineChart.setExtraRightOffset(00);
        combineChart.setExtraLeftOffset( 0);


        combineChart.highlightValues(null);
        combineChart.setPinchZoom(true);
        combineChart.setDoubleTapToZoomEnabled(true);

        //disable right axis
        combineChart.getAxisRight().setEnabled(false);
        //enable grid line
        combineChart.getAxisLeft().setDrawGridLines(true);
        combineChart.getXAxis().setDrawGridLines(false);

        //draw value not stack bar
        combineChart.setDrawValueAboveBar(false);



        combineChart.highlightValues(null);
        combineChart.setPinchZoom(false);
        combineChart.setDoubleTapToZoomEnabled(false);
        combineChart.animateXY(500,500);

        //refresh
        combineChart.invalidate();

    }



    /**
     * Returns two colors for the two segments of each stacked bar: index 0 (blue) for the first
     * value and index 1 (green) for the second.
     */
    private int[] getColors2() {
        // setColors
        int[] colors = new int[2];
        colors[0] = Color.rgb(51,153,255);  //blue
        colors[1] = Color.rgb(0,153,0);   //green


        return colors;
    }

    /**
     * Adds one entry per x index. When both values are zero it adds a plain zero bar instead of a
     * two-part stack. Otherwise it adds the stack {valueBatch1[i], valueBatch2[i]}. valueBatch2
     * must be at least as long as valueBatch1, and strText must hold at least two stack labels.
     */
    private BarData generateBarDataProduction2( float[] valueBatch1 , float[] valueBatch2,  String [] strText) {

        BarData result = new BarData();
        ArrayList<BarEntry> entries = new ArrayList<BarEntry>();

        for (int i = 0; i < valueBatch1.length; i++) {
            if( (valueBatch1[i] == 0) && (valueBatch2[i] == 0))
                entries.add(new BarEntry(0, i));
            else
                entries.add(new BarEntry(new float[]{valueBatch1[i], valueBatch2[i] }, i));
        }

        BarDataSet set = new BarDataSet(entries, "");
        // These two labels name the stack segments in the legend, in the same order as the colors
        // from getColors2.
        set.setStackLabels(new String[] { strText[0], strText[1] });

        set.setColors(getColors2());
        // A bar space of 40 percent leaves a gap between neighbouring bars.
        set.setBarSpacePercent(40f);
        set.setValueTextSize(8f);
        set.setValueTextColor(Color.BLACK);
        set.setDrawValues(true);

        //format no
        set.setValueFormatter(new MyValueFormatter());

        set.setValueTextSize(8f);
        set.setValueTextColor(Color.rgb(0, 0, 0));


        // The set is added to a BarData built without x labels. The CombinedData that receives it
        // supplies the labels.
        result.addDataSet(set);

        return result;
    }

    /**
     * builds ScatterData from the non-zero values
     */
    protected ScatterData generateScatterData(float[] valueEfficiency, String strSetName) {

        // Zero values are not plotted, but each kept point keeps its original index i so it stays
        // under the right x label. For example, {5, 0, 7} gives points at x 0 and x 2 only.
        ScatterData result = new ScatterData();

        ArrayList<Entry> entries = new ArrayList<Entry>();

        for (int i = 0; i < valueEfficiency.length; i++) {
            if (valueEfficiency[i] != 0)
                entries.add(new BarEntry(valueEfficiency[i], i));
        }

        ScatterDataSet set = new ScatterDataSet(entries, strSetName);

        //format no
        set.setValueFormatter(new MyValueFormatter());

        // Yellow circles of size 7 with black value text stand out against the blue and green
        // bars.
        set.setColor(Color.YELLOW);
        set.setScatterShape(ScatterChart.ScatterShape.CIRCLE);
        set.setScatterShapeSize(7f);
        set.setDrawValues(true);
        set.setValueTextSize(8f);
        set.setValueTextColor(Color.rgb(0, 0, 0));
        result.addDataSet(set);

        return result;
    }
    /**
     * Draws one bar series labelled sValueSetString in the legend, with labels rotated 45 degrees
     * and MW as the unit. Dragging and scaling are turned off, so the bars stay in a fixed view.
     */
    private void addDataBar( BarChart mBarChart, float[] yValue, String[] xValue, String sValueSetString) {

        Legend l = mBarChart.getLegend();
        l.setEnabled(true);


        mBarChart.setDragEnabled(false);
        mBarChart.setScaleEnabled(false);

        mBarChart.setBorderWidth(200);

        ArrayList<BarEntry> valsBar = new ArrayList<BarEntry>();
        for(int i=0;i<yValue.length;i++) {
            if(yValue[i]==0)
                valsBar.add(new BarEntry(0,i));
                else
                valsBar.add(new BarEntry(yValue[i],i));
        }

        ArrayList<String> list2 = new ArrayList<String>();
        for (int i = 0; i < xValue.length; i++) {
            list2.add(xValue[i]);
        }


        BarDataSet  Barset1 = new BarDataSet(valsBar, sValueSetString);
        Barset1.setColor(Color.rgb(0, 128, 255));

        Barset1.setBarSpacePercent(50f);

        ArrayList<BarDataSet> dataSets = new ArrayList<BarDataSet>();
        dataSets.add(Barset1);

        // The BarData takes the x labels from list2. The value formatter set on it applies to all
        // its data sets, so values show without decimals and zeros show as blank.
        BarData bardata = new BarData(list2, dataSets);
        bardata.setValueTextSize(8f);
        bardata.setValueTextColor(Color.BLACK);
        bardata.setValueFormatter(new MyValueFormatter());


        l.setEnabled(true);
        // The legend sits above the chart on the left. Word wrap lets long set names run over
        // several rows.
        l.setPosition(Legend.LegendPosition.ABOVE_CHART_LEFT);
        mBarChart.getLegend().setWordWrapEnabled(true);

        mBarChart.setDescription("Unit:MW");
        mBarChart.setData(bardata);

        XAxis xl = mBarChart.getXAxis();
        xl.setLabelsToSkip(0);
        xl.setPosition(XAxis.XAxisPosition.BOTTOM);
        xl.setLabelRotationAngle(45);
        xl.setTextSize(8f);
        mBarChart.setExtraBottomOffset(15);
        mBarChart.setExtraRightOffset(5);
        mBarChart.getAxisRight().setEnabled(false);  //right axis


        //disable clickbar
        mBarChart.highlightValues(null);
        mBarChart.setPinchZoom(false);
        mBarChart.setDoubleTapToZoomEnabled(false);
        //normal animation
        mBarChart.animateXY(500, 500);

        mBarChart.invalidate(); // refresh
    }


    /**
     * Chart helper used by the daily, weekly and yearly branches. It draws two cubic lines on one
     * x axis: set 0 in blue, labelled ySetLabel[0] (plan), and set 1 in green, labelled
     * ySetLabel[1] (actual). ySetLabel needs at least two elements. Callers pass length n+1 or a
     * fixed length 2.
     */
    private void addDataLine2( LineChart mChart, float[] yValue , float[] yValue2 , String[] xValue , String[] ySetLabel) {

        Legend l = mChart.getLegend();
        l.setEnabled(true);

        ArrayList<Entry> yValsSet0 = new ArrayList<Entry>();
        for (int i = 0; i < yValue.length; i++) {
            yValsSet0.add(new Entry(yValue[i], i));
        }

        ArrayList<Entry> yValsSet1 = new ArrayList<Entry>();
        for (int i = 0; i < yValue2.length; i++) {
            yValsSet1.add(new Entry(yValue2[i], i));
        }

        ArrayList<String> list = new ArrayList<String>();
        for (int i = 0; i < xValue.length; i++) {
            list.add(xValue[i]);
        }

        //add data set


        LineDataSet set0 = new LineDataSet(yValsSet0, ySetLabel[0]);
        // Each set is given a single color, so plan and actual keep their fixed blue and green
        // whatever the data.
        set0.setColor(Color.rgb(0, 128, 255));  //blue
        set0.setDrawCircleHole(false);
        set0.setDrawCircles(false);
        set0.setDrawCubic(true);
        set0.setDrawValues(false);
        set0.setFillColor(getResources().getColor(R.color.BlueChart)); //BlueChart

        LineDataSet set1 = new LineDataSet(yValsSet1, ySetLabel[1]);
        set1.setColor(Color.rgb(0, 153, 0));  //green
        set1.setDrawCircleHole(false);
        set1.setDrawCircles(false);
        set1.setDrawCubic(true);
        set1.setDrawValues(false);
        set1.setFillColor(getResources().getColor(R.color.GreenChart));


        // The order of the data sets is the order of the legend entries: plan first, then actual.
        ArrayList<LineDataSet> dataSets = new ArrayList<LineDataSet>();
        dataSets.add(set0);
        dataSets.add(set1);

        ArrayList<Integer> colors = new ArrayList<Integer>();
        for (int c : ColorTemplate.PASTEL_COLORS) colors.add(c);


        // Both sets share the label list, so index i of yValue and yValue2 appears above
        // xValue[i].
        LineData data = new LineData(list, dataSets);
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.BLACK);

        // The legend is set below the chart on the left with word wrap. The legend fetched at the
        // top of the method is the same object.
        Legend l1 = mChart.getLegend();
        l1.setEnabled(true);
        l1.setPosition(Legend.LegendPosition.BELOW_CHART_LEFT);

        //caption autoline
        mChart.getLegend().setWordWrapEnabled(true);

        // setData replaces any earlier data on this chart. This is how the one-minute refresh
        // redraws the daily and weekly charts rather than adding to them.
        mChart.setData(data);


        mChart.highlightValues(null);
        mChart.setPinchZoom(false);
        mChart.setDoubleTapToZoomEnabled(false);

        // Animating over 500 ms on each call makes every refresh redraw the lines from the axis.
        mChart.animateXY(500, 500);

        mChart.invalidate(); // refresh

    }

    /**
     * Same as addDataLine2 with a third, red series from yValue3 labelled ySetLabel[2], so
     * ySetLabel needs three elements.
     */
    private void addDataLine3( LineChart mChart, float[] yValue , float[] yValue2 , float[] yValue3, String[] xValue , String[] ySetLabel) {

        Legend l = mChart.getLegend();
        l.setEnabled(true);

        ArrayList<Entry> yValsSet0 = new ArrayList<Entry>();
        for (int i = 0; i < yValue.length; i++) {
            yValsSet0.add(new Entry(yValue[i], i));
        }

        ArrayList<Entry> yValsSet1 = new ArrayList<Entry>();
        for (int i = 0; i < yValue2.length; i++) {
            yValsSet1.add(new Entry(yValue2[i], i));
        }

        ArrayList<Entry> yValsSet2 = new ArrayList<Entry>();
        for (int i = 0; i < yValue3.length; i++) {
            yValsSet2.add(new Entry(yValue3[i], i));
        }

        ArrayList<String> list = new ArrayList<String>();
        for (int i = 0; i < xValue.length; i++) {
            list.add(xValue[i]);
        }

        //add data set


        LineDataSet set0 = new LineDataSet(yValsSet0, ySetLabel[0]);
        set0.setColor(Color.rgb(0, 128, 255));  //blue
        set0.setDrawCircleHole(false);
        set0.setDrawCircles(false);
        set0.setDrawCubic(true);
        set0.setDrawValues(false);
        set0.setFillColor(getResources().getColor(R.color.BlueChart)); //BlueChart

        LineDataSet set1 = new LineDataSet(yValsSet1, ySetLabel[1]);
        set1.setColor(Color.rgb(0, 153, 0));  //green
        set1.setDrawCircleHole(false);
        set1.setDrawCircles(false);
        set1.setDrawCubic(true);
        set1.setDrawValues(false);
        set1.setFillColor(getResources().getColor(R.color.GreenChart));

        LineDataSet set2 = new LineDataSet(yValsSet2, ySetLabel[2]);
        set2.setColor(Color.rgb(255,0,0));  //red
        set2.setDrawCircleHole(false);
        set2.setDrawCircles(false);
        set2.setDrawCubic(true);
        set2.setDrawValues(false);
        set2.setFillColor(getResources().getColor(R.color.RedChart));


        // Three sets give three legend entries, in the order blue, green, red.
        ArrayList<LineDataSet> dataSets = new ArrayList<LineDataSet>();
        dataSets.add(set0);
        dataSets.add(set1);
        dataSets.add(set2);

        ArrayList<Integer> colors = new ArrayList<Integer>();
        for (int c : ColorTemplate.PASTEL_COLORS) colors.add(c);


        LineData data = new LineData(list, dataSets);
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.BLACK);

        Legend l1 = mChart.getLegend();
        l1.setEnabled(true);
        l1.setPosition(Legend.LegendPosition.BELOW_CHART_LEFT);

        //caption autoline
        mChart.getLegend().setWordWrapEnabled(true);

        mChart.setData(data);


        mChart.highlightValues(null);
        mChart.setPinchZoom(false);
        mChart.setDoubleTapToZoomEnabled(false);

        mChart.animateXY(500, 500);

        mChart.invalidate(); // refresh

    }
    /**
     * Receives every "IPSWebService" broadcast. The "return" extra names the request, and the
     * "data" extra holds the JSON text. Each JSON branch expects a "ResultTable" array whose first
     * object's "Result" is "OK", plus a "Table0" array of rows. Any other Result text is shown as
     * a toast.
     */
    private class MyReceiver extends BroadcastReceiver {
        public MyReceiver() {
        }
        @Override
        public void onReceive(Context context, Intent intent) {
            String strReuturn = intent.getStringExtra("return");
            String strPayLoad = intent.getStringExtra("data");
            // The tags are the strings passed to StartWebService in onCreate, m_Runnable and
            // onResume. A tag that matches none of the branches does nothing.
            if (strReuturn.equals("Power")) {

                try {
                    // Only Table0[0] is read in this branch, so any further rows are ignored.
                    JSONObject mainObject = new JSONObject(strPayLoad);

                    //check error
                    if (mainObject.getJSONArray("ResultTable").getJSONObject(0).getString("Result").equals("OK")) {

                        //DataTable
                        JSONArray dataArray = mainObject.getJSONArray("Table0");
                        if (dataArray.length() > 0) {

                            //read data
                            JSONObject dataObject = dataArray.getJSONObject(0);

                            // DateCreate is shown twice: in a short toast on every update and
                            // persistently in the txtUpdate label.
                            Toast.makeText(PP8_Steam.this, "Data Update : "+dataObject.getString("DateCreate")
                                    , Toast.LENGTH_SHORT).show();
                            TextView txtPopupName = (TextView) findViewById(R.id.txtUpdate);
                            txtPopupName.setText("Updated:"+ dataObject.getString("DateCreate") );


                            //ReadDataItem
                            String strTG8OPCQuality = dataObject.getString("TG8OPCQuality");
                            String strTG8PlanShutdown = dataObject.getString("TG8PlanShutdown");

                            String strTG8_HP = dataObject.getString("TG8_HP");
                            String strTG8_MP = dataObject.getString("TG8_MP");
                            String strTG8_LP = dataObject.getString("TG8_LP");

                            // The three _Diff strings are parsed with Double.parseDouble below.
                            // Text that is not a number, including "null", raises
                            // NumberFormatException, which this branch catches together with JSON
                            // errors.
                            String strTG8_HP_Diff = dataObject.getString("TG8_HP_Diff");
                            String strTG8_MP_Diff = dataObject.getString("TG8_MP_Diff");
                            String strTG8_LP_Diff =dataObject.getString("TG8_LP_Diff");

                            //assign picture
                            LinearLayoutPP8 = (LinearLayout) findViewById(R.id.LinearLayout01);
                            // Outcome of the nested tests: all three diffs <= 0 gives boiler8_i2
                            // on orange, all three > 0 gives boiler8_a2 on green, and any mix
                            // gives boiler8_a2 on yellow. Example: HP 1.5 and MP -0.2 give yellow
                            // without LP being parsed.
                            if( Double.parseDouble(strTG8_HP_Diff) <= 0) {
                                if( Double.parseDouble(strTG8_MP_Diff) <= 0) {
                                    if( Double.parseDouble(strTG8_LP_Diff) <= 0) {
                                        GifMovieView gifMovieView = (GifMovieView) findViewById(R.id.gifMovieView0);
                                        gifMovieView.setMovieResource(R.drawable.boiler8_i2);

                                        LinearLayoutPP8.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_orange));
                                    }
                                    else {
                                        GifMovieView gifMovieView = (GifMovieView) findViewById(R.id.gifMovieView0);
                                        gifMovieView.setMovieResource(R.drawable.boiler8_a2);

                                        LinearLayoutPP8.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_yellow));

                                    }
                                }
                                else {
                                    GifMovieView gifMovieView = (GifMovieView) findViewById(R.id.gifMovieView0);
                                    gifMovieView.setMovieResource(R.drawable.boiler8_a2);

                                    LinearLayoutPP8.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_yellow));
                                }
                            }
                            else {

                                if( Double.parseDouble(strTG8_MP_Diff) <= 0) {
                                    GifMovieView gifMovieView = (GifMovieView) findViewById(R.id.gifMovieView0);
                                    gifMovieView.setMovieResource(R.drawable.boiler8_a2);

                                    LinearLayoutPP8.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_yellow));
                                }
                                else {
                                    if( Double.parseDouble(strTG8_LP_Diff) <= 0) {
                                        GifMovieView gifMovieView = (GifMovieView) findViewById(R.id.gifMovieView0);
                                        gifMovieView.setMovieResource(R.drawable.boiler8_a2);

                                        LinearLayoutPP8.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_yellow));
                                    }
                                    else {
                                        GifMovieView gifMovieView = (GifMovieView) findViewById(R.id.gifMovieView0);
                                        gifMovieView.setMovieResource(R.drawable.boiler8_a2);

                                        LinearLayoutPP8.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_green));

                                    }
                                }
                            }

                            // These two checks run after the diff result and override it. A
                            // planned shutdown of "1" or an OPC quality other than "192" ends in
                            // boiler8_i2 on white, whatever the diffs were.
                            if(strTG8PlanShutdown.equals("1")) {
                                //planned shutdown
                                GifMovieView gifMovieView = (GifMovieView) findViewById(R.id.gifMovieView0);
                                gifMovieView.setMovieResource(R.drawable.boiler8_i2);

                                LinearLayoutPP8.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_white));
                            }

                            // The quality is compared as text, so "192.0" or " 192" counts as
                            // different and turns the panel white.
                            if (!strTG8OPCQuality.equals("192")) {
                                GifMovieView gifMovieView = (GifMovieView) findViewById(R.id.gifMovieView0);
                                gifMovieView.setMovieResource(R.drawable.boiler8_i2);

                                LinearLayoutPP8.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_white));
                            }
                            // The ItemValue views show the raw strings. The txtHp, txtMp and txtLp
                            // labels below show the same values with " kg/s" added.
                            TextView txtItem1 = (TextView) findViewById(R.id.ItemValueHp);
                            TextView txtItem2 = (TextView) findViewById(R.id.ItemValueMp);
                            TextView txtItem3 = (TextView) findViewById(R.id.ItemValueLp);

                            txtItem1.setText(strTG8_HP);
                            txtItem2.setText(strTG8_MP);
                            txtItem3.setText(strTG8_LP);

                            TextView txtLableHp = (TextView) findViewById(R.id.txtHp);
                            TextView txtLableMp = (TextView) findViewById(R.id.txtMp);
                            TextView txtLableLp = (TextView) findViewById(R.id.txtLp);

                            txtLableHp.setText(strTG8_HP+" kg/s");
                            txtLableMp.setText(strTG8_MP+" kg/s");
                            txtLableLp.setText(strTG8_LP+" kg/s");

                        } else {
                            // With an empty Table0 only the picture changes. The texts, the panel
                            // background and the update stamp keep their previous values.
                            GifMovieView gifMovieView = (GifMovieView) findViewById(R.id.gifMovieView0);
                            gifMovieView.setMovieResource(R.drawable.boiler8_i2);

                            Toast.makeText(PP8_Steam.this, "No Signal tableGetViewProductionPowerSteamRawStateMain", Toast.LENGTH_SHORT).show();
                        }

                    } else {

                        // A non-OK Result is shown as the toast text as it stands, and no views
                        // change.
                        Toast.makeText(PP8_Steam.this, mainObject.getJSONArray("ResultTable").getJSONObject(0).getString("Result"), Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException | NumberFormatException e) {
                    // The stack trace is printed before and after the message is logged and shown
                    // in a toast. The views keep their previous state.
                    e.printStackTrace();
                    Log.d("err", e.getMessage());
                    Toast.makeText(PP8_Steam.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }

            }

            else if (strReuturn.equals("GetPowerDaily")) {

                try {
                    JSONObject mainObject = new JSONObject(strPayLoad);

                    //check error
                    if (mainObject.getJSONArray("ResultTable").getJSONObject(0).getString("Result").equals("OK")) {

                        //DataTable
                        JSONArray dataArray = mainObject.getJSONArray("Table0");
                        if (dataArray.length() > 0) {

                            // Each array is sized to the row count, so index k0 lines up the plan
                            // value, actual value and x label from the same row.
                            float [] strPlanHPProduction = new float[dataArray.length()];
                            float [] strActualHPProduction = new float[dataArray.length()];
                            float [] strPlanMPProduction = new float[dataArray.length()];
                            float [] strActualMPProduction = new float[dataArray.length()];
                            float [] strPlanLPProduction = new float[dataArray.length()];
                            float [] strActualLPProduction= new float[dataArray.length()];
                            String [] stringDATEID = new String[dataArray.length()];


                            // Length n+1 is at least 2, because this block only runs when there is
                            // at least one row, and addDataLine2 reads indexes 0 and 1.
                            String [] strLabelStrActualHPProduction= new String[dataArray.length()+1];
                            String [] strLabelStrActualMPProduction = new String[dataArray.length()+1];
                            String [] strLabelStrActualLPProduction= new String[dataArray.length()+1];

                            float stringTotalHPProduction =0;
                            float stringTotalMPProduction =0;
                            float stringTotalLPProduction =0;


                            strLabelStrActualHPProduction[0] = "Plan Stream Rate(kg/s)";
                            strLabelStrActualHPProduction[1] = "Actual Stream Rate(kg/s)";
                            strLabelStrActualMPProduction[0] = "Plan Stream Rate(kg/s)";
                            strLabelStrActualMPProduction[1] = "Actual Stream Rate(kg/s)";
                            strLabelStrActualLPProduction[0] = "Plan Stream Rate(kg/s)";
                            strLabelStrActualLPProduction[1] = "Actual Stream Rate(kg/s)";


                            for (int k0 = 0; k0 < dataArray.length(); k0++) {
                                // Rows are taken in the order the server sends them, and that
                                // order becomes the left-to-right order on the x axis.
                                JSONObject dataObject = dataArray.getJSONObject(k0);

                                //ReadDataItem
                                String strTG8_HP_PLAN = dataObject.getString("TG8_HP_PLAN");
                                String strTG8_HP = dataObject.getString("TG8_HP");

                                String strTG8_MP_PLAN = dataObject.getString("TG8_MP_PLAN");
                                String strTG8_MP = dataObject.getString("TG8_MP");

                                String strTG8_LP_PLAN = dataObject.getString("TG8_LP_PLAN");
                                String strTG8_LP = dataObject.getString("TG8_LP");


                                // getString returns the text "null" for a JSON null, and values
                                // below 1 count as no flow; both become "0". The equals test runs
                                // first, so Float.valueOf never sees "null". Example: "0.7"
                                // becomes "0", while "12.3" is kept.
                                if( strTG8_HP_PLAN.equals("null")||(Float.valueOf(strTG8_HP_PLAN) < 1)) strTG8_HP_PLAN ="0";
                                if( strTG8_HP.equals("null")||(Float.valueOf(strTG8_HP) < 1)) strTG8_HP ="0";

                                if( strTG8_MP_PLAN.equals("null")||(Float.valueOf(strTG8_MP_PLAN) < 1)) strTG8_MP_PLAN="0";
                                if( strTG8_MP.equals("null")||(Float.valueOf(strTG8_MP) < 1)) strTG8_MP="0";


                                if( strTG8_LP_PLAN.equals("null")||(Float.valueOf(strTG8_LP_PLAN) < 1)) strTG8_LP_PLAN="0";
                                if( strTG8_LP.equals("null")||(Float.valueOf(strTG8_LP) < 1)) strTG8_LP="0";



                                // The x label joins DATEID characters 8–9 and 10–11 with a colon.
                                // An id whose last four of twelve characters are "0930" gives
                                // "09:30". DATEID must be at least 12 characters long, or
                                // substring throws.
                                stringDATEID[k0] = dataObject.getString("DATEID").substring(8,10)+":"+dataObject.getString("DATEID").substring(10,12);
                                //Set PlanHPProduction Value on Chart
                                strPlanHPProduction[k0] = Float.parseFloat(strTG8_HP_PLAN);
                                strActualHPProduction[k0] = Float.parseFloat(strTG8_HP);

                                strPlanMPProduction[k0] = Float.parseFloat(strTG8_MP_PLAN);
                                strActualMPProduction[k0] = Float.parseFloat(strTG8_MP);

                                strPlanLPProduction[k0] = Float.parseFloat(strTG8_LP_PLAN);
                                strActualLPProduction[k0] = Float.parseFloat(strTG8_LP);

                                // The totals add only the clamped actual values, so readings below
                                // 1 add nothing. Plan values are never summed.
                                stringTotalHPProduction =stringTotalHPProduction + Float.parseFloat(strTG8_HP);
                                stringTotalMPProduction =stringTotalMPProduction + Float.parseFloat(strTG8_MP);
                                stringTotalLPProduction =stringTotalLPProduction + Float.parseFloat(strTG8_LP);

                            }

                            // Logs the number of rows in Table0.
                            Log.d("PP8 MainSteam Record","Daily Record count:"+dataArray.length());

                            // A total of 98765.4 is written as "98,765". The format has no
                            // fraction part and adds thousands separators.
                            DecimalFormat df2 = new DecimalFormat("#,###,##0");
                            String stringTotalHPProductionDec = df2.format(stringTotalHPProduction);
                            String stringTotalMPProductionDec = df2.format(stringTotalMPProduction);
                            String stringTotalLPProductionDec = df2.format(stringTotalLPProduction);


                            //find view
                            LineChart lineChartSteamHp = (LineChart) findViewById(R.id.LineChartSteamDailyHp);
                            LineChart lineChartSteamMp = (LineChart) findViewById(R.id.LineChartSteamDailyMp);
                            LineChart lineChartSteamLp = (LineChart) findViewById(R.id.LineChartSteamDailyLp);

                            // The description is set before the lines are drawn. addDataLine2
                            // never sets a description, so this total stays on the chart.
                            lineChartSteamHp.setDescription("Total Actual ="+stringTotalHPProductionDec);
                            lineChartSteamMp.setDescription("Total Actual ="+stringTotalMPProductionDec);
                            lineChartSteamLp.setDescription("Total Actual ="+stringTotalLPProductionDec);


                            // Same index order and labels for all three charts. Only the plan and
                            // actual arrays and the target view differ.
                            addDataLine2(lineChartSteamHp, strPlanHPProduction,strActualHPProduction,stringDATEID,strLabelStrActualHPProduction );
                            addDataLine2(lineChartSteamMp, strPlanMPProduction,strActualMPProduction,stringDATEID,strLabelStrActualMPProduction );
                            addDataLine2(lineChartSteamLp, strPlanLPProduction,strActualLPProduction,stringDATEID,strLabelStrActualLPProduction );



                        } else {
                            // On an empty table the daily charts keep whatever they showed before.
                            Toast.makeText(PP8_Steam.this, "No Signal tableGetPowerDaily", Toast.LENGTH_SHORT).show();
                        }

                    } else {

                        Toast.makeText(PP8_Steam.this, mainObject.getJSONArray("ResultTable").getJSONObject(0).getString("Result"), Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.d("err", e.getMessage());
                    Toast.makeText(PP8_Steam.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }

            }

            else if (strReuturn.equals("GetPowerWeekly")) {

                try {
                    JSONObject mainObject = new JSONObject(strPayLoad);

                    //check error
                    if (mainObject.getJSONArray("ResultTable").getJSONObject(0).getString("Result").equals("OK")) {

                        //DataTable
                        JSONArray dataArray = mainObject.getJSONArray("Table0");
                        if (dataArray.length() > 0) {

                            // Same parsing as the daily branch, including the below-1 clamp and
                            // the hour:minute label from DATEID. Only the target charts and the
                            // empty-table toast differ.
                            float [] strPlanHPProduction = new float[dataArray.length()];
                            float [] strActualHPProduction = new float[dataArray.length()];
                            float [] strPlanMPProduction = new float[dataArray.length()];
                            float [] strActualMPProduction = new float[dataArray.length()];
                            float [] strPlanLPProduction = new float[dataArray.length()];
                            float [] strActualLPProduction= new float[dataArray.length()];
                            String [] stringDATEID = new String[dataArray.length()];


                            String [] strLabelStrActualHPProduction= new String[dataArray.length()+1];
                            String [] strLabelStrActualMPProduction = new String[dataArray.length()+1];
                            String [] strLabelStrActualLPProduction= new String[dataArray.length()+1];

                            float stringTotalHPProduction =0;
                            float stringTotalMPProduction =0;
                            float stringTotalLPProduction =0;


                            strLabelStrActualHPProduction[0] = "Plan Stream Rate(kg/s)";
                            strLabelStrActualHPProduction[1] = "Actual Stream Rate(kg/s)";
                            strLabelStrActualMPProduction[0] = "Plan Stream Rate(kg/s)";
                            strLabelStrActualMPProduction[1] = "Actual Stream Rate(kg/s)";
                            strLabelStrActualLPProduction[0] = "Plan Stream Rate(kg/s)";
                            strLabelStrActualLPProduction[1] = "Actual Stream Rate(kg/s)";


                            for (int k0 = 0; k0 < dataArray.length(); k0++) {
                                JSONObject dataObject = dataArray.getJSONObject(k0);

                                //ReadDataItem
                                String strTG8_HP_PLAN = dataObject.getString("TG8_HP_PLAN");
                                String strTG8_HP = dataObject.getString("TG8_HP");

                                String strTG8_MP_PLAN = dataObject.getString("TG8_MP_PLAN");
                                String strTG8_MP = dataObject.getString("TG8_MP");

                                String strTG8_LP_PLAN = dataObject.getString("TG8_LP_PLAN");
                                String strTG8_LP = dataObject.getString("TG8_LP");


                                // The same clamp as in the daily branch: "null" or any value below
                                // 1 becomes "0" before parsing.
                                if( strTG8_HP_PLAN.equals("null")||(Float.valueOf(strTG8_HP_PLAN) < 1)) strTG8_HP_PLAN ="0";
                                if( strTG8_HP.equals("null")||(Float.valueOf(strTG8_HP) < 1)) strTG8_HP ="0";

                                if( strTG8_MP_PLAN.equals("null")||(Float.valueOf(strTG8_MP_PLAN) < 1)) strTG8_MP_PLAN="0";
                                if( strTG8_MP.equals("null")||(Float.valueOf(strTG8_MP) < 1)) strTG8_MP="0";


                                if( strTG8_LP_PLAN.equals("null")||(Float.valueOf(strTG8_LP_PLAN) < 1)) strTG8_LP_PLAN="0";
                                if( strTG8_LP.equals("null")||(Float.valueOf(strTG8_LP) < 1)) strTG8_LP="0";



                                stringDATEID[k0] = dataObject.getString("DATEID").substring(8,10)+":"+dataObject.getString("DATEID").substring(10,12);
                                //Set PlanHPProduction Value on Chart
                                strPlanHPProduction[k0] = Float.parseFloat(strTG8_HP_PLAN);
                                strActualHPProduction[k0] = Float.parseFloat(strTG8_HP);

                                strPlanMPProduction[k0] = Float.parseFloat(strTG8_MP_PLAN);
                                strActualMPProduction[k0] = Float.parseFloat(strTG8_MP);

                                strPlanLPProduction[k0] = Float.parseFloat(strTG8_LP_PLAN);
                                strActualLPProduction[k0] = Float.parseFloat(strTG8_LP);

                                stringTotalHPProduction =stringTotalHPProduction + Float.parseFloat(strTG8_HP);
                                stringTotalMPProduction =stringTotalMPProduction + Float.parseFloat(strTG8_MP);
                                stringTotalLPProduction =stringTotalLPProduction + Float.parseFloat(strTG8_LP);

                            }

                            // This log reuses the "Daily Record count" text for the weekly row
                            // count.
                            Log.d("PP8 MainSteam Record","Daily Record count:"+dataArray.length());

                            DecimalFormat df2 = new DecimalFormat("#,###,##0");
                            String stringTotalHPProductionDec = df2.format(stringTotalHPProduction);
                            String stringTotalMPProductionDec = df2.format(stringTotalMPProduction);
                            String stringTotalLPProductionDec = df2.format(stringTotalLPProduction);


                            //find view
                            LineChart lineChartSteamHp = (LineChart) findViewById(R.id.LineChartSteamWeeklyHp);
                            // The weekly charts are separate views, so a weekly reply never
                            // overwrites the daily charts.
                            LineChart lineChartSteamMp = (LineChart) findViewById(R.id.LineChartSteamWeeklyMp);
                            LineChart lineChartSteamLp = (LineChart) findViewById(R.id.LineChartSteamWeeklyLp);

                            lineChartSteamHp.setDescription("Total Actual ="+stringTotalHPProductionDec);
                            lineChartSteamMp.setDescription("Total Actual ="+stringTotalMPProductionDec);
                            lineChartSteamLp.setDescription("Total Actual ="+stringTotalLPProductionDec);


                            // Each weekly chart uses the plan and actual arrays built from this
                            // reply, with the same labels as the daily charts.
                            addDataLine2(lineChartSteamHp, strPlanHPProduction,strActualHPProduction,stringDATEID,strLabelStrActualHPProduction );
                            addDataLine2(lineChartSteamMp, strPlanMPProduction,strActualMPProduction,stringDATEID,strLabelStrActualMPProduction );
                            addDataLine2(lineChartSteamLp, strPlanLPProduction,strActualLPProduction,stringDATEID,strLabelStrActualLPProduction );



                        } else {
                            // On an empty table the weekly charts are left unchanged.
                            Toast.makeText(PP8_Steam.this, "No Signal tableGetPowerWeekly", Toast.LENGTH_SHORT).show();
                        }

                    } else {

                        Toast.makeText(PP8_Steam.this, mainObject.getJSONArray("ResultTable").getJSONObject(0).getString("Result"), Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.d("err", e.getMessage());
                    Toast.makeText(PP8_Steam.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }

            }

            else if (strReuturn.equals("GetPowerYearly")) {

                try {
                    // Rows in this reply are in long form: each has MonthID, PlantName and
                    // PlantValue, and PlantName picks which of six series receives the value.
                    JSONObject mainObject = new JSONObject(strPayLoad);

                    //check error
                    if (mainObject.getJSONArray("ResultTable").getJSONObject(0).getString("Result").equals("OK")) {

                        //DataTable
                        JSONArray dataArray = mainObject.getJSONArray("Table0");


                        // Twelve slots, one per month. Slots that no row fills stay 0 in the value
                        // arrays and "" in the labels, so each yearly chart always shows 12 x
                        // positions.
                        String [] stringDATEID = new String[12];
                        // Filling with "" keeps the unused label slots non-null when they are
                        // handed to the chart.
                        Arrays.fill(stringDATEID, "");
                        String [] strPlantNames = new String[12];
                        float [] stringActualHPProduction= new float[12];
                        float [] stringPlanHPProduction = new float[12];
                        float [] stringActualMPProduction= new float[12];
                        float [] stringPlanMPProduction = new float[12];
                        float [] stringActualLPProduction= new float[12];
                        float [] stringPlanLPProduction= new float[12];
                        // Unlike the daily and weekly branches, one pair of legend labels is
                        // shared by all three yearly charts.
                        String [] strLegendLabel = new String[2];

                        strLegendLabel[0] = "Plan Stream Rate(kg/s)";
                        strLegendLabel[1] = "Actual Stream Rate(kg/s)";

                        // When Table0 is empty, the arrays above are dropped and the yearly charts
                        // keep their earlier state.
                        if (dataArray.length() > 0) {

                            float stringTotalHPProduction =0;
                            float stringTotalMPProduction =0;
                            float stringTotalLPProduction =0;

                            // Each series has its own write position, which advances only when a
                            // row with that PlantName arrives. The n-th value of each series
                            // therefore lands at x index n whatever its MonthID, so the alignment
                            // of series depends on the row order.
                            int k0 = 0;
                            int k1 = 0;
                            int k2 = 0;
                            int k3 = 0;
                            int k4 = 0;
                            int k5 = 0;

                            Log.d("ValueGraphTag","DataArray="+dataArray.length());
                            // Rows whose PlantName is not one of the six handled names fall
                            // through every test and are skipped.
                            for (int k = 0; k < dataArray.length(); k++) {
                                JSONObject dataObject = dataArray.getJSONObject(k);


                                //check MonthID
                                String strMonthID = dataObject.getString("MonthID");
                                //series name
                                String strPlantName = dataObject.getString("PlantName");

                                //Assign Value
                                String strPlantValue = dataObject.getString("PlantValue");
                                // A JSON null becomes "0". Other non-numeric text makes
                                // Float.parseFloat throw NumberFormatException, which is not a
                                // JSONException.
                                if (strPlantValue.equals("null")) {
                                    strPlantValue = "0";
                                }

                                if(strPlantName.equals("TG8_HP_PLAN")) {
                                    // Only TG8_HP_PLAN rows set the month labels, so the x labels
                                    // follow that series' MonthIDs. Characters 4–5 are passed to
                                    // CheckMonth, so a MonthID ending in "07" gives "Jul".
                                    stringDATEID[k0] = CheckMonth(strMonthID.substring(4,6));
                                    strPlantNames[0] = strPlantName;
                                    // Yearly values are not clamped like daily and weekly data;
                                    // a "null" value is plotted as 0.
                                    stringPlanHPProduction[k0] = Float.parseFloat(strPlantValue);
                                    Float PlanValue = Float.valueOf(strPlantValue).floatValue();
                                    Log.d("ValueGraphTag","[k0]="+k0);
                                    k0++;
                                }
                                else if(strPlantName.equals("TG8_HP")) {
                                    strPlantNames[1] = strPlantName;
                                    stringActualHPProduction[k1] = Float.parseFloat(strPlantValue);
                                    // Only the actual series add to the totals shown in the chart
                                    // descriptions. Plan values are plotted but not summed.
                                    stringTotalHPProduction = stringTotalHPProduction + Float.valueOf(strPlantValue).floatValue();
                                    Log.d("ValueGraphTag","[k1]="+k1);
                                    k1 ++;
                                }
                                else if(strPlantName.equals("TG8_MP_PLAN")) {
                                    strPlantNames[2] = strPlantName;
                                    stringPlanMPProduction[k2] = Float.parseFloat(strPlantValue);
                                    Float PlanValue = Float.valueOf(strPlantValue).floatValue();
                                    Log.d("ValueGraphTag","[k2]="+k2);
                                    k2++;
                                }
                                else if(strPlantName.equals("TG8_MP")) {
                                    strPlantNames[3] = strPlantName;
                                    stringActualMPProduction[k3] = Float.parseFloat(strPlantValue);
                                    stringTotalMPProduction = stringTotalMPProduction + Float.valueOf(strPlantValue).floatValue();
                                    Log.d("ValueGraphTag","[k3]="+k3);
                                    k3 ++;
                                }
                                else if(strPlantName.equals("TG8_LP_PLAN")) {
                                    strPlantNames[4] = strPlantName;
                                    stringPlanLPProduction[k4] = Float.parseFloat(strPlantValue);
                                    Float PlanValue = Float.valueOf(strPlantValue).floatValue();
                                    Log.d("ValueGraphTag","[k4]="+k4);
                                    k4++;
                                }
                                else if(strPlantName.equals("TG8_LP")) {
                                    strPlantNames[5] = strPlantName;
                                    stringActualLPProduction[k5] = Float.parseFloat(strPlantValue);
                                    stringTotalLPProduction = stringTotalLPProduction + Float.valueOf(strPlantValue).floatValue();
                                    Log.d("ValueGraphTag","[k5]="+k5);
                                    k5 ++;
                                }


                            }


                            // Same "#,###,##0" format as the other branches, so the yearly totals
                            // are shown as whole numbers with thousands separators.
                            DecimalFormat df2 = new DecimalFormat("#,###,##0");
                            String stringTotalHPProductionDec = df2.format(stringTotalHPProduction);
                            String stringTotalMPProductionDec = df2.format(stringTotalMPProduction);
                            String stringTotalLPProductionDec = df2.format(stringTotalLPProduction);


                            //find view
                            LineChart lineChartSteamHp = (LineChart) findViewById(R.id.LineChartSteamYearlyHp);
                            LineChart lineChartSteamMp = (LineChart) findViewById(R.id.LineChartSteamYearlyMp);
                            LineChart lineChartSteamLp = (LineChart) findViewById(R.id.LineChartSteamYearlyLp);

                            lineChartSteamHp.setDescription("Total Actual ="+stringTotalHPProductionDec);
                            lineChartSteamMp.setDescription("Total Actual ="+stringTotalMPProductionDec);
                            lineChartSteamLp.setDescription("Total Actual ="+stringTotalLPProductionDec);

                            // All three charts share stringDATEID, so the month labels taken from
                            // the HP plan rows also label the MP and LP charts.
                            addDataLine2(lineChartSteamHp, stringPlanHPProduction,stringActualHPProduction,stringDATEID,strLegendLabel );
                            addDataLine2(lineChartSteamMp, stringPlanMPProduction,stringActualMPProduction,stringDATEID,strLegendLabel );
                            addDataLine2(lineChartSteamLp, stringPlanLPProduction,stringActualLPProduction,stringDATEID,strLegendLabel );


                        } else {
                            // Shown when the server reports OK but returns no rows.
                            Toast.makeText(PP8_Steam.this, "No Signal tableGetPowerYearly", Toast.LENGTH_SHORT).show();
                        }

                    } else {

                        // A non-OK Result is shown as the toast text, and the charts are not
                        // changed.
                        Toast.makeText(PP8_Steam.this, mainObject.getJSONArray("ResultTable").getJSONObject(0).getString("Result"), Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    // A JSON error here is printed and shown in a toast, as in the other
                    // branches.
                    e.printStackTrace();
                    // Unlike the other branches, this one does not write the message with Log.d.
                    Toast.makeText(PP8_Steam.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                }

            }

            //page access log
            else if (strReuturn.equals("IpsLog")) {

                // The access log reply is only acknowledged in the debug log. Its payload is not
                // parsed.
                Log.d("IpsLog Record","IpsLog Recorded");

            }

        }

    }
    //Format no
     public class MyValueFormatter implements ValueFormatter {

        /**
         * Value formatter used by the bar and scatter helpers. It shows whole numbers with
         * thousands separators and hides zeros.
         */
        private DecimalFormat mFormat;

        public MyValueFormatter() {
            // The pattern has no fraction part, so 1234.56 is shown as "1,235".
            mFormat = new DecimalFormat("#,###,###");

        }

        @Override
        public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
            // Zero returns "", so zero bars and points show no label. NaN fails both comparisons
            // and also returns "".
            if( (value > 0) || (value < 0) )
            {   return mFormat.format(value ) ;
            }
            else
                return "";

        }
    }

}
