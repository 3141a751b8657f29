/*
 * Runs a self-refreshing production dashboard for one plant value. It asks a web service for a
 * latest snapshot, hourly and daily trends, and weekly and monthly totals, then shows them as
 * text, a coloured status panel, two line charts and two bar charts. onCreate sends all five
 * requests at once and schedules m_Runnable, which re-sends only the snapshot, hourly and daily
 * requests and reposts itself every 60 seconds on mHandler. MyReceiver takes local broadcasts with
 * action "IPSWebService" only between onResume and onPause, matches the "return" extra against the
 * request tags and parses the "data" extra as JSON. onPause, the up arrow and back all cancel the
 * pending refresh.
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
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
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

public class Dwp6_Overview extends AppCompatActivity {

    /**
     * Several of these fields are assigned from findViewById each time a snapshot response
     * arrives, not once in onCreate, so they hold views only after the first snapshot has been
     * handled.
     */
    TextView txtDWP6Value, txtDWP6_01,txtDWP6Cost,txtDWP6Dif,txtDWP6DifPercent, txtMax, txtMin, txtAvgD, txtAvgW, txtBudget;
    LinearLayout LinearLayout11, LinearLayout111;
    /**
     * Created in onCreate and then registered in onResume and unregistered in onPause;
     * unregistering only works when the same instance is passed to both calls.
     */
    MyReceiver myReceiverObj;

    //Initialize the Handler
    Handler mHandler = new Handler();

    /**
     * Reads the clock, rebuilds the three refreshing requests and reposts itself. It reads the
     * mHandler field when it runs, so it reposts on whichever Handler the field holds, which after
     * onCreate is the one that onResume, onPause and the navigation handlers cancel. The weekly
     * and yearly totals are not part of this loop, so they keep the values loaded in onCreate.
     */
    private final Runnable m_Runnable = new Runnable()
    {
        public void run()
        {
            String hostName = getResources().getString(R.string.hostWSName);

            Calendar cals = Calendar.getInstance();
            // With no explicit time zone, these formatters follow the device's default time zone,
            // so the strings match the phone's clock.
            SimpleDateFormat sdfs = new SimpleDateFormat("yyyyMMdd");
            SimpleDateFormat sdfstime = new SimpleDateFormat("HH");
            SimpleDateFormat sdfstime2 = new SimpleDateFormat("mm");
            // The time is stepped back three minutes before any part is formatted. At 14:20 this
            // gives "1417", and at 14:01 it gives "1358".
            cals.add(Calendar.MINUTE, -3);
            String currentDateTimeString = sdfs.format(cals.getTime());
            String TimeString = sdfstime.format(cals.getTime());
            String Time2String = sdfstime2.format(cals.getTime());

            // The date is yyyyMMdd and the time is a fixed-width 24-hour HHmm. At 09:05 the time
            // string is "0902". The date comes from the same shifted calendar, so at 00:01 the
            // time becomes "2358" and the date also falls back to the previous day.
            String currentDateTimeValue = currentDateTimeString;
            String TimeStringValue = TimeString+Time2String;

            String WebServiceUrl = hostName + "/ws/api/DCSReport/ViewPulpRawStatDetail/";
            // The snapshot request sends dateStr and timeStr with empty values; the date and time
            // computed above are used only by the hourly and daily requests.
            String WebServiceParamater  = WebServiceUrl + "?dateStr=" + "&timeStr=";
            // The third argument is a tag string. MyReceiver compares the "return" extra with
            // these same literals, so a tag here and its branch in the receiver must stay
            // identical or that feed stops updating.
            MyUtilities.StartWebService(Dwp6_Overview.this, WebServiceParamater ,"PulpPaper");

            //Hourly
            WebServiceUrl = hostName + "/ws/api/DCSReport/ViewProductionPulpChartHourly/";
            WebServiceParamater  = WebServiceUrl + "?dateStr=" + currentDateTimeValue;
            WebServiceParamater  = WebServiceParamater + "&timeStr=" + TimeStringValue;
            MyUtilities.StartWebService(Dwp6_Overview.this, WebServiceParamater,"GetPMHourly");

            //Daily
            WebServiceUrl = hostName + "/ws/api/DCSReport/ViewProductionPulpChartDaily/";
            WebServiceParamater  = WebServiceUrl + "?dateStr=" + currentDateTimeValue;
            WebServiceParamater  = WebServiceParamater + "&timeStr=" + TimeStringValue;
            MyUtilities.StartWebService(Dwp6_Overview.this, WebServiceParamater,"GetPMDaily");

            // Reposting at the end of run keeps a single chain going at one-minute spacing,
            // measured from this run and not from a fixed clock minute.
            mHandler.postDelayed(m_Runnable,60 * 1000);

        }
    };

    /**
     * Sets up the toolbar, sends all five requests at once with the shifted time, and schedules
     * the first refresh 60 seconds later. After that the refresh keeps itself going.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dwp6__overview);

        Toolbar mainToolbar = (Toolbar) findViewById(R.id.toolbar);
        mainToolbar.setTitle("DWP 6 Production");
        setSupportActionBar(mainToolbar);
        // getSupportActionBar returns the toolbar installed just above by setSupportActionBar, so
        // these calls must come after it.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        mainToolbar.setNavigationIcon(R.drawable.ic_action_back);

        // The receiver is only created here; it is registered in onResume, so responses are
        // handled while the activity is resumed.
        myReceiverObj = new MyReceiver();

        //Initialize the Handler
        mHandler = new Handler();

        //After every 60 seconds it will call the run method in Runnable
        mHandler.postDelayed(m_Runnable,60 * 1000);


        // The first load differs from the refresh. It also requests the weekly and yearly totals,
        // which identify the caller by agentid and agentcode from string resources rather than by
        // date and time.
        String hostName = getResources().getString(R.string.hostWSName);
        String agentID = getResources().getString(R.string.agentid);
        String agentName = getResources().getString(R.string.agentcode);

        Calendar cals = Calendar.getInstance();
        SimpleDateFormat sdfs = new SimpleDateFormat("yyyyMMdd");
        SimpleDateFormat sdfstime = new SimpleDateFormat("HH");
        SimpleDateFormat sdfstime2 = new SimpleDateFormat("mm");
        // This uses the same three-minute step back as the runnable, so that the first load and
        // later refreshes ask for the same time window.
        cals.add(Calendar.MINUTE, -3);
        String currentDateTimeString = sdfs.format(cals.getTime());
        String TimeString = sdfstime.format(cals.getTime());
        String Time2String = sdfstime2.format(cals.getTime());

        String currentDateTimeValue = currentDateTimeString;
        String TimeStringValue = TimeString+Time2String;
        String WebServiceUrl;

        //Raw Data Detail
        WebServiceUrl = hostName + "/ws/api/DCSReport/ViewPulpRawStatDetail/";
        String WebServiceParamater  = WebServiceUrl + "?dateStr=" + "&timeStr=";
        MyUtilities.StartWebService(this, WebServiceParamater ,"PulpPaper");

        //Hourly
        WebServiceUrl = hostName + "/ws/api/DCSReport/ViewProductionPulpChartHourly/";
        WebServiceParamater  = WebServiceUrl + "?dateStr=" + currentDateTimeValue;
        WebServiceParamater  = WebServiceParamater + "&timeStr=" + TimeStringValue;
        MyUtilities.StartWebService(this, WebServiceParamater,"GetPMHourly");

        //Daily
        WebServiceUrl = hostName + "/ws/api/DCSReport/ViewProductionPulpChartDaily/";
        WebServiceParamater  = WebServiceUrl + "?dateStr=" + currentDateTimeValue;
        WebServiceParamater  = WebServiceParamater + "&timeStr=" + TimeStringValue;
        MyUtilities.StartWebService(this, WebServiceParamater,"GetPMDaily");

        //Total Production Weekly
        WebServiceUrl = hostName + "/ws/api/DCSReport/GetViewProductionPulpTotalProductDayWeekly/";
        // Only onCreate sends this request and the yearly one below, so the bar charts change only
        // when the activity is created again.
        WebServiceParamater = WebServiceUrl + "?agentid=" + agentID;
        WebServiceParamater = WebServiceParamater + "&agentcode=" + agentName;
        MyUtilities.StartWebService(this, WebServiceParamater,"GetPMTotalWeekly");

        //Total Production Yearly
        WebServiceUrl = hostName + "/ws/api/DCSReport/GetViewProductionPulpTotalProductDayYearly/";
        WebServiceParamater = WebServiceUrl + "?agentid=" + agentID;
        WebServiceParamater = WebServiceParamater + "&agentcode=" + agentName;
        MyUtilities.StartWebService(this, WebServiceParamater,"GetPMTotalYearly");


    }

    /**
     * Each resume sends a usage-log request tagged "IpsLog" with the app name, a page name, the
     * employee id and the account. Only the account goes through Uri.encode; the other values are
     * appended to the URL as they are.
     */
    @Override
    protected void onResume() {
        String hostName = getResources().getString(R.string.hostWSName);
        String agentID = getResources().getString(R.string.agentid);
        String agentName = getResources().getString(R.string.agentcode);
        String WebServiceParamater = hostName + "/ws/api/IPS/AppLog/";
        WebServiceParamater = WebServiceParamater + "?AppName=" + getResources().getString(R.string.app_name2);
        WebServiceParamater = WebServiceParamater + "&PageName=" + "WetBale2_Overview";
        WebServiceParamater = WebServiceParamater + "&EmpId=" + session.EmpId;
        WebServiceParamater = WebServiceParamater + "&Account=" + Uri.encode(session.UserAccount);
        WebServiceParamater = WebServiceParamater + "&agentid=" + agentID;
        WebServiceParamater = WebServiceParamater + "&agentcode=" + agentName;
        MyUtilities.StartWebService(this, WebServiceParamater, "IpsLog");

        // Registration happens on every resume and unregistration on every pause, so the pair
        // stays balanced. Broadcasts sent while the activity is paused are not received here.
        IntentFilter filter = new IntentFilter("IPSWebService");
        LocalBroadcastManager.getInstance(this).registerReceiver(myReceiverObj, filter);

        // onCreate has already posted the runnable, so it is removed first. Without this, the
        // first resume would leave two chains, each reposting every minute.
        mHandler.removeCallbacks(m_Runnable);
        mHandler.postDelayed(m_Runnable,60 * 1000);

        super.onResume();
    }

    @Override
    protected void onPause() {

        // Stops the refresh chain while the activity is in the background; onResume starts it
        // again with a fresh 60-second delay.
        mHandler.removeCallbacks(m_Runnable);

        LocalBroadcastManager.getInstance(this).unregisterReceiver(myReceiverObj);
        super.onPause();
    }

    /**
     * Fills a line chart from parallel arrays. yData[i] becomes an Entry at x index i, and xData
     * supplies the label list those indexes point into, so both arrays need the same length and
     * order. The set is drawn as a smooth filled curve without point markers or value labels, and
     * the legend is off. Empty arrays give a chart with no entries.
     */
    private void addDataLine(LineChart chart , float [] yData, String [] xData) {

        chart.getLegend().setEnabled(false);
        ArrayList<Entry> yVals = new ArrayList<>();

        for (int i = 0; i < yData.length; i++) {
            yVals.add(new Entry(yData[i], i));
        }

        ArrayList<String> xVals = new ArrayList<>();
        for(int i = 0; i < xData.length; i++) {
            xVals.add(xData[i]);
        }

        LineDataSet set = new LineDataSet(yVals, "");
        set.setDrawCircleHole(false);
        set.setDrawCircles(false);
        set.setDrawCubic(true);
        set.setDrawValues(false);
        set.setDrawFilled(true);
        ArrayList<Integer> colors = new ArrayList<Integer>();

        // The colour list holds every PASTEL_COLORS entry followed by holo blue, and all of them
        // are handed to the data set through setColors.
        for (int c : ColorTemplate.PASTEL_COLORS) {
            colors.add(c);
        }
        colors.add(ColorTemplate.getHoloBlue());
        set.setColors(colors);

        // Data
        LineData data = new LineData(xVals, set);
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.BLACK);

        // Chart
        chart.setData(data);
        // Clearing highlights drops any selection that still points at an index from the previous
        // data, and invalidate redraws the chart with the new data.
        chart.highlightValues(null);
        chart.setPinchZoom(false);
        chart.setDoubleTapToZoomEnabled(false);
        chart.invalidate();


    }

    /**
     * Handles only the toolbar's up arrow. It stops the refresh loop and starts Pulp_Overview with
     * position "0"; every other item goes to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case android.R.id.home:
                mHandler.removeCallbacks(m_Runnable);
                Intent newActivity6 = new Intent(this, Pulp_Overview.class);
                newActivity6.putExtra("position", "0");
                startActivity(newActivity6);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Replaces the default back handling. super is not called, so this method does not finish the
     * activity; it cancels the refresh and starts Pulp_Overview with position "0", the same as the
     * up arrow.
     */
    @Override
    public void onBackPressed() {
        mHandler.removeCallbacks(m_Runnable);
        Intent newActivity6 = new Intent(this, Pulp_Overview.class);
        newActivity6.putExtra("position", "0");
        startActivity(newActivity6);
    }

    /**
     * Assigned by the weekly and yearly total branches of MyReceiver. Each of those branches
     * replaces the lists it uses with new ones on every response, so these hold the data of
     * whichever total was handled last.
     */
    ArrayList<float[]> yDataArrayList,yDataArrayListMaster, yDataArrayListClick, zDataArrayList,zDataArrayListMaster;
    ArrayList<String> xDataArrayList, LabelDataArrayList, LabelDataArrayListMaster, LabelDataArrayListClick;

    /**
     * Fills the monthly totals bar chart. There is one bar per yData entry at x index i, labelled
     * by xData[i], in a single blue data set whose label DescriptionText appears as the legend
     * above the chart. Dragging and scaling are off, and bar values are printed through
     * MyValueFormatter, which leaves zero and negative bars unlabelled.
     */
    private void addDataBar(BarChart chart , float [] yData, String [] xData, String DescriptionText) {

        chart.getLegend().setEnabled(true);
        chart.setDragEnabled(false);
        chart.setScaleEnabled(false);
        chart.setBorderWidth(200f);

        ArrayList<BarEntry> yVals = new ArrayList<>();

        for (int i = 0; i < yData.length; i++) {
            // A value equal to zero, which also matches -0f, is stored as plain 0f; every other
            // value is stored unchanged.
            if (yData[i]==0) {
                yVals.add(new BarEntry(0f, i));
            } else {
                yVals.add(new BarEntry(yData[i], i));
            }
        }

        ArrayList<String> xVals = new ArrayList<>();
        for(int i = 0; i < xData.length; i++) {
            xVals.add(xData[i]);
        }

        // The legend text comes from this label, so the caller's total text shows above the bars.
        BarDataSet set = new BarDataSet(yVals,DescriptionText);
        set.setColor(Color.rgb(0, 128, 255));
        set.setBarSpacePercent(50f);

        ArrayList<BarDataSet> dataSets = new ArrayList<>();
        dataSets.add(set);

        // Data
        BarData data = new BarData(xVals, dataSets);
        data.setValueTextSize(8f);
        data.setValueTextColor(Color.BLACK);
        data.setValueFormatter(new MyValueFormatter());  // show result

        Legend legend=chart.getLegend();
        legend.setEnabled(true);
        legend.setPosition(Legend.LegendPosition.ABOVE_CHART_LEFT);
        chart.getLegend().setWordWrapEnabled(true);
        // An empty description keeps the chart's default description text from being drawn.
        chart.setDescription("");


        // Chart
        chart.setData(data);

        XAxis xAxis=chart.getXAxis(); //Extra's and name of X-axis

        // Skipping zero labels makes every bar's label draw. The 45-degree rotation, the small
        // text and the extra bottom offset leave room for those labels under the bars.
        xAxis.setLabelsToSkip(0);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setLabelRotationAngle(45f);
        xAxis.setTextSize(8f);
        chart.setExtraBottomOffset(15);
        chart.setExtraRightOffset(5);
        chart.getAxisRight().setEnabled(false);

        chart.highlightValues(null);
        chart.setPinchZoom(false);
        chart.setDoubleTapToZoomEnabled(false);
        // The 500 ms animation runs on every call, so each new response animates the bars again.
        chart.animateXY(500,500);
        chart.invalidate();

    }

    /**
     * Uses the same chart setup as addDataBar and serves the weekly totals. The only difference is
     * MyValueFormatterWeek, which labels every bar, including zero and negative ones.
     */
    private void addDataBarWeek(BarChart chart , float [] yData, String [] xData, String DescriptionText) {

        chart.getLegend().setEnabled(true);
        chart.setDragEnabled(false);
        chart.setScaleEnabled(false);
        chart.setBorderWidth(200f);

        ArrayList<BarEntry> yVals = new ArrayList<>();

        for (int i = 0; i < yData.length; i++) {
            if (yData[i]==0) {
                yVals.add(new BarEntry(0f, i));
            } else {
                yVals.add(new BarEntry(yData[i], i));
            }
        }

        ArrayList<String> xVals = new ArrayList<>();
        for(int i = 0; i < xData.length; i++) {
            xVals.add(xData[i]);
        }

        BarDataSet set = new BarDataSet(yVals,DescriptionText);
        set.setColor(Color.rgb(0, 128, 255));
        set.setBarSpacePercent(50f);

        ArrayList<BarDataSet> dataSets = new ArrayList<>();
        dataSets.add(set);

        // Data
        BarData data = new BarData(xVals, dataSets);
        data.setValueTextSize(8f);
        data.setValueTextColor(Color.BLACK);
        data.setValueFormatter(new MyValueFormatterWeek());  // show result

        Legend legend=chart.getLegend();
        legend.setEnabled(true);
        legend.setPosition(Legend.LegendPosition.ABOVE_CHART_LEFT);
        chart.getLegend().setWordWrapEnabled(true);
        chart.setDescription("");

        // Chart
        chart.setData(data);

        XAxis xAxis=chart.getXAxis(); //Extra's and name of X-axis
        xAxis.setLabelsToSkip(0);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setLabelRotationAngle(45f);
        xAxis.setTextSize(8f);
        chart.setExtraBottomOffset(15);
        chart.setExtraRightOffset(5);
        chart.getAxisRight().setEnabled(false);

        chart.highlightValues(null);
        chart.setPinchZoom(false);
        chart.setDoubleTapToZoomEnabled(false);
        chart.animateXY(500,500);
        chart.invalidate();

    }

    /**
     * Labels values with grouping separators and no decimals, using DecimalFormat's default
     * half-even rounding. For example, 1234.5 gives "1,234" and 1235.5 gives "1,236". A value of
     * zero or below gets an empty label.
     */
    public class MyValueFormatter implements ValueFormatter
    {

        private DecimalFormat mFormat;

        public MyValueFormatter()
        {
            mFormat = new DecimalFormat("#,###,###");
        }

        @Override
        public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler)
        {
            if (value>0) {
            return mFormat.format(value);
            } else {
            return "";
            }
        }
    }

    /**
     * Uses the same pattern as MyValueFormatter but without the sign check, so every value gets a
     * label, including zero and negatives.
     */
    public class MyValueFormatterWeek implements ValueFormatter
    {

        private DecimalFormat mFormat;

        public MyValueFormatterWeek()
        {
            mFormat = new DecimalFormat("#,###,###");
        }

        @Override
        public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler)
        {
            return mFormat.format(value);
        }
    }

    /**
     * Handles each "IPSWebService" broadcast while registered. It reads the tag from "return" and
     * the payload from "data", then runs the branch whose literal matches; the tags differ, so at
     * most one branch runs. Every broadcast must carry a "return" extra, because Return is
     * dereferenced at once.
     */
    private class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            String Result;

            String Return = intent.getStringExtra("return");
            String Data = intent.getStringExtra("data");

            // The log response is only noted in logcat; its data is not read.
            if (Return.equals("IpsLog")) {

                Log.d("IpsLog Record","IpsLog Recorded");
            }

            // Expects a JSON array whose first object holds every DWP6 field read below. Only
            // index 0 is used, and an empty array throws JSONException, which ends up as a toast.
            if (Return.equals("PulpPaper")) {
                try {
                    TextView tv;
                    tv = (TextView) findViewById(R.id.txtUpdate);
                    JSONArray Agent = new JSONArray(Data);

                    JSONObject jObj3 = Agent.getJSONObject(0);

                    Toast.makeText(Dwp6_Overview.this, "Data Update : " + jObj3.getString("DATECREATE"), Toast.LENGTH_SHORT).show();
                    tv.setText("Updated:" + jObj3.getString("DATECREATE"));

                    String itemValue;
                    String itemValueDif;
                    String itemValueDifPercent;
                    // A negative production value is shown as "0"; a value of zero or above is
                    // shown exactly as the service sent it. The MV label further down uses the raw
                    // value, so it can still show a negative figure.
                    if (jObj3.getDouble("DWP6Prod")<0) {
                        itemValue = "0";
                    } else {
                        itemValue = jObj3.getString("DWP6Prod");
                    }

                    // For example, difference "12.5" with percent "3.1" becomes "+12.5" and
                    // "(+3.1%)". Difference "-4" with percent "-1.2" stays "-4" and becomes
                    // "(-1.2%)". Difference "0" with percent "0" gives "0" and "(0%)".
                    itemValueDif = jObj3.getString("DWP6ProdDif");
                    itemValueDifPercent = jObj3.getString("DWP6ProdDifPercent")+ "%)";

                    // If the difference is not numeric, the difference and percent are reset and
                    // the value is kept, so the colour check below parses "0".
                    try {
                        if (Double.parseDouble(itemValueDif)>0) {
                            itemValueDif = "+" + itemValueDif;
                            itemValueDifPercent = "(+" + itemValueDifPercent;
                        } else {
                            itemValueDifPercent = "(" + itemValueDifPercent;
                        }
                    } catch(Exception ex) {
                        itemValueDif = "0";
                        itemValueDifPercent = "(0%)";
                    }

                    // The shown value is checked first: a value of zero or below is red whatever
                    // the difference. Otherwise a positive or zero difference gives green and a
                    // negative one gives orange. Double.parseDouble accepts the leading "+" added
                    // above. The final else runs only when the difference parses to NaN, for
                    // example from the text "NaN", and it also gives green.
                    LinearLayout111 = (LinearLayout) findViewById(R.id.linearLayout11);
                    if (Double.parseDouble(itemValueDif)>0) {
                        if(Double.parseDouble(itemValue)<=0) {
                            LinearLayout111.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_red));
                        } else {
                            LinearLayout111.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_green)); //เขียว
                        }
                    } else if (Double.parseDouble(itemValueDif)<0) {
                        if(Double.parseDouble(itemValue)<=0) {
                            LinearLayout111.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_red));
                        } else {
                            LinearLayout111.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_orange)); //ส้ม
                        }
                    } else if (Double.parseDouble(itemValueDif)==0) {
                        if(Double.parseDouble(itemValue)<=0) {
                            LinearLayout111.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_red));
                        } else {
                            LinearLayout111.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_green));
                        }
                    } else {
                        LinearLayout111.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_green));
                    }

                    String itemMax = "";
                    String itemMin = "";
                    String itemAvgD = "";
                    String itemAvgW = "";
                    String itemBudget = "";

                    if (jObj3.getInt("DWP6Prod")>=0) {
                        String itemValueText = jObj3.getString("DWP6Prod") + " ADt/d";
                    }

                    // The maximum, the daily and weekly averages and the target are shown as sent,
                    // with an " ADt/d" suffix. Only the minimum is checked for a negative value
                    // before display.
                    itemMax = jObj3.getString("DWP6ProdMaxW") + " ADt/d";

                    if (jObj3.getInt("DWP6ProdMinW")<0) {
                        itemMin = "0" + " ADt/d";
                    } else {
                        itemMin = jObj3.getString("DWP6ProdMinW") + " ADt/d";
                    }

                    itemAvgD = jObj3.getString("DWP6ProdAvgD") + " ADt/d";
                    itemAvgW = jObj3.getString("DWP6ProdAvgW") + " ADt/d";
                    itemBudget = jObj3.getString("DWP6ProdTarget") + " ADt/d";

                    String itemMV = "";
                    itemMV = jObj3.getString("DWP6Prod") + " ADt/d";

                    String itemSetPoint = "";
                    String itemTotal = "";
                    itemSetPoint = jObj3.getString("DWP6SP") + " ADt/d";
                    itemTotal = jObj3.getString("DWP6TOT") + " ADt/d";

                    // The views are looked up and rewritten on every snapshot, so each refresh
                    // replaces the previous text.
                    txtDWP6Value = (TextView) findViewById(R.id.ItemValue);
                    txtDWP6Value.setText(itemValue);

                    txtDWP6Dif = (TextView) findViewById(R.id.ItemDif);
                    txtDWP6Dif.setText(itemValueDif);

                    txtDWP6DifPercent = (TextView) findViewById(R.id.ItemDifPerCent);
                    txtDWP6DifPercent.setText(itemValueDifPercent);

                    TextView txtMV = (TextView) findViewById(R.id.txtDWPMv);
                    txtMV.setText("MV: " + itemMV);
                    TextView txtSetPoint = (TextView) findViewById(R.id.txtDWPSetPoint);
                    txtSetPoint.setText("Set Point: " + itemSetPoint);
                    TextView txtTotal = (TextView) findViewById(R.id.txtDWPTotal);
                    txtTotal.setText("Total: " + itemTotal);

                    txtMax = (TextView) findViewById(R.id.txtMaxW);
                    txtMax.setText(itemMax);
                    txtMin = (TextView) findViewById(R.id.txtMinW);
                    txtMin.setText(itemMin);
                    txtAvgD = (TextView) findViewById(R.id.txtAvgD);
                    txtAvgD.setText(itemAvgD);
                    txtAvgW = (TextView) findViewById(R.id.txtAvgW);
                    txtAvgW.setText(itemAvgW);
                    txtBudget = (TextView) findViewById(R.id.txtBudget);
                    txtBudget.setText(itemBudget);

                } catch (JSONException e) {
                    // When a field is missing or malformed, the views already set before that
                    // point keep their new text and the rest keep their previous values; the JSON
                    // error message is shown as a toast.
                    Log.d("err",e.getMessage());
                    Toast.makeText(Dwp6_Overview.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }

            // Builds one point per array element, labelled with the hour and minute taken from
            // DATEID. For a 12-digit yyyyMMddHHmm id, characters 8–9 and 10–11 form "HH:mm", so an
            // id ending in 1430 becomes "14:30". Each DATEID therefore needs at least 12
            // characters.
            if (Return.equals("GetPMHourly")) {

                String[] separated = Data.split(":");
                String[] xData;
                float[] yData;

                try {
                    JSONArray Agent = new JSONArray(Data);
                    int k = 0;
                    // The arrays are sized from the response, so the chart shows exactly as many
                    // points as there are elements, and an empty array gives an empty chart.
                    yData = new float[Agent.length()];
                    xData = new String[Agent.length()];
                    while (k < Agent.length()) {
                        JSONObject jObj2 = Agent.getJSONObject(k);

                        String xValue = jObj2.getString("DATEID").substring(8, 10) + ":" + jObj2.getString("DATEID").substring(10, 12);
                        xData[k] = xValue;

                        // DWP6Prod must be numeric text. Other text is caught below together
                        // with JSONException.
                        float yValue = Float.parseFloat(jObj2.getString("DWP6Prod"));
                        yData[k] = yValue;
                        k = k + 1;
                    }

                    Log.d("Pulp1 Record", "Hourly Record count:" + Agent.length());

                    // The chart is filled only after the whole array has parsed; a failure on any
                    // element leaves the previous hourly chart unchanged.
                    LineChart chart = (LineChart) findViewById(R.id.chartPMHourly);
                    chart.setDescription("");
                    addDataLine(chart, yData, xData);

                } catch (JSONException | NumberFormatException e) {
                    e.printStackTrace();
                }
            }

            // Parses the same way as the hourly branch, including the "HH:mm" label from DATEID
            // characters 8 to 11, and draws into the daily chart. A non-numeric DWP6Prod is caught
            // together with JSONException, and the previous daily chart then stays as it was.
            if (Return.equals("GetPMDaily")) {

                String[] separated = Data.split(":");
                String[] xData;
                float[] yData;

                try {

                    JSONArray Agent = new JSONArray(Data);
                    int k = 0;
                    yData = new float[Agent.length()];
                    xData = new String[Agent.length()];
                    while (k < Agent.length()) {
                        JSONObject jObj2 = Agent.getJSONObject(k);

                        String xValue = jObj2.getString("DATEID").substring(8, 10) + ":" + jObj2.getString("DATEID").substring(10, 12);
                        xData[k] = xValue;

                        float yValue = Float.parseFloat(jObj2.getString("DWP6Prod"));
                        yData[k] = yValue;
                        k = k + 1;

                    }
                    Log.d("Pulp1 Record","Daily Record count:" + Agent.length());

                    LineChart chart2 = (LineChart)findViewById(R.id.chartPMDaily);
                    chart2.setDescription("");
                    addDataLine(chart2, yData, xData);

                } catch (JSONException | NumberFormatException e) {
                    e.printStackTrace();
                }
            }

            if (Return.equals("GetPMWeekly")) {

                String[] separated = Data.split(":");
                String[] xData;
                float[] yData;

                try {
                    JSONArray Agent = new JSONArray(Data);
                    int k = 0;
                    yData = new float[Agent.length()];
                    xData = new String[Agent.length()];
                    while (k < Agent.length()) {
                        JSONObject jObj3 = Agent.getJSONObject(k);

                        String xValue = jObj3.getString("DATEID").substring(6, 8) + "-" + jObj3.getString("DATEID").substring(4, 6) + "-" + jObj3.getString("DATEID").substring(0, 4) + " " + jObj3.getString("DATEID").substring(8, 10) + ":" + jObj3.getString("DATEID").substring(10, 12);
                        xData[k] = xValue;

                        float yValue = Float.parseFloat(jObj3.getString("DWP6Prod"));
                        yData[k] = yValue;
                        k = k + 1;

                    }
                    Log.d("Pulp1 Record","Weekly Record count:" + Agent.length());

                    LineChart chart4 = (LineChart)findViewById  (R.id.chartPMWeekly);
                    chart4.setDescription("");
                    addDataLine(chart4, yData, xData);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Expects an object whose "ResultTable" has a first row with "Result". Only "OK" goes
            // on to "Table0"; any other Result text is shown as a toast. Table0 rows carry DateI,
            // PlantName and PlantValue. Only DWP6Prod rows become bars, in arrival order, and
            // their values are also summed for the legend.
            if (Return.equals("GetPMTotalWeekly")) {

                try {
                    // จะทำงานเมื่อได้ Return Data กลับมา
                    final JSONObject Agent = new JSONObject(Data);

                    JSONArray ResultTable = Agent.getJSONArray("ResultTable");
                    JSONObject jObjR = ResultTable.getJSONObject(0);
                    Result = jObjR.getString("Result");

                    if (Result.equals("OK")) {

                        JSONArray Table0 = Agent.getJSONArray("Table0");

                        int PlantRecord = Integer.parseInt("0");
                        // PlantRecord is always 0, so the divisor is 10. For example, 70 rows give
                        // 7 slots. Only rows whose PlantName is DWP6Prod fill a slot, in arrival
                        // order. More such rows than slots grow the arrays.
                        int Record = Table0.length() / (PlantRecord + 10);

                        String vxDataSource[] = new String[Record];
                        // Only index 0 of this array is ever written, with the plant name of the
                        // latest matching row; it stays null when no row matches.
                        String vyDataSource[] = new String[11];
                        float vData0[] = new float[Record];
                        double TotalProduction = 0;

                        // An empty Table0 skips drawing entirely, so the weekly chart keeps
                        // whatever it showed before.
                        if (Table0.length() > 0) {

                            Log.d("ValueGraphTag", "DataArray=" + Table0.length());

                            int para = 0;
                            int k = 0;

                            yDataArrayList = new ArrayList<float[]>();
                            LabelDataArrayList = new ArrayList<String>();
                            LabelDataArrayListMaster = new ArrayList<String>();


                            while (k < Table0.length()) {
                                JSONObject jObj = Table0.getJSONObject(k);
                                final String xData01 =jObj.getString("DateI");
                                final String xData02 =jObj.getString("PlantName");
                                final String xData03 = jObj.getString("PlantValue");


                                if (xData02.equals("DWP6Prod")) {
                                    TotalProduction += Double.valueOf(xData03).doubleValue();

                                    // The arrays grow by one slot at a time. With 5 rows, Record
                                    // is 0, so each matching row extends both arrays by one. When
                                    // fewer rows match than Record, the trailing slots keep null
                                    // labels and 0 values and are still passed to the chart.
                                    if (para == vxDataSource.length) {
                                        vxDataSource = Arrays.copyOf(vxDataSource, para + 1);
                                        vData0 = Arrays.copyOf(vData0, para + 1);
                                    }
                                    // DateI is read with separators in place: characters 5–6 are
                                    // the month and 8–9 the day. A value shaped like yyyy-MM-dd
                                    // with month 03 and day 07 gives "07 Mar".
                                    vxDataSource[para] = xData01.substring(8, 10) + " " + CheckMonth(xData01.substring(5,7));
                                    vyDataSource[0] = xData02;
                                    vData0[para] = Float.parseFloat(xData03);

                                    Log.d("ValueGraphTag", "[k0]=" + para);
                                    Log.d("ValueGraphTag", "[xData2]=" + xData02 + ",[xData1]=" + xData01.substring(8, 10) + ",[yData0]=" + xData03);

                                    para++;
                                }
                                k = k + 1;
                            }

                            yDataArrayListMaster = new ArrayList<float[]>();
                            yDataArrayListMaster.add(vData0);

                            // loop1 is 0, so this loop runs exactly once and adds only
                            // vyDataSource[0].
                            int loop1 = Integer.valueOf(0).intValue();
                            int l = 0;
                            while (l < loop1 + 1) {
                                LabelDataArrayListMaster.add(vyDataSource[l]);
                                l = l + 1;
                            }

                            yDataArrayList.add(yDataArrayListMaster.get(0));
                            LabelDataArrayList.add(vyDataSource[0]);

                            String TPD;
                            // The total is formatted as a whole number with grouping, using
                            // half-even rounding. For example, 1234567.5 gives "1,234,568", and a
                            // total of 0 gives "0".
                            DecimalFormat formatter = new DecimalFormat("#,###,##0");
                            TPD = formatter.format((TotalProduction));

                            // The bars and the summed total go to addDataBarWeek, whose formatter
                            // labels every bar.
                            BarChart chart1 = (BarChart)findViewById(R.id.chartPMWeekly);
                            addDataBarWeek(chart1, yDataArrayListMaster.get(0), vxDataSource,"Total Production = " + TPD + " Ton");

                        }
                    } else {
                        Toast.makeText(Dwp6_Overview.this, Agent.getJSONArray("ResultTable").getJSONObject(0).getString("Result"), Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Uses the same response layout, filtering and growth as the weekly total. Here each
            // matching row is labelled by month only and drawn into the monthly chart through
            // addDataBar, which leaves zero and negative bars unlabelled.
            if (Return.equals("GetPMTotalYearly")) {

                try {
                    // จะทำงานเมื่อได้ Return Data กลับมา
                    final JSONObject Agent = new JSONObject(Data);

                    JSONArray ResultTable = Agent.getJSONArray("ResultTable");
                    JSONObject jObjR = ResultTable.getJSONObject(0);
                    Result = jObjR.getString("Result");

                    if (Result.equals("OK")) {

                        JSONArray Table0 = Agent.getJSONArray("Table0");

                        int PlantRecord = Integer.parseInt("0");
                        // This uses the same ten-rows-per-slot sizing as the weekly branch. For
                        // example, 120 rows give 12 slots. More DWP6Prod rows grow the arrays.
                        int Record = Table0.length() / (PlantRecord + 10);

                        String vxDataSource[] = new String[Record];
                        String vyDataSource[] = new String[11];
                        float vData0[] = new float[Record];
                        double TotalProduction = 0;

                        if (Table0.length() > 0) {

                            Log.d("ValueGraphTag", "DataArray=" + Table0.length());

                            int para = 0;
                            int k = 0;

                            yDataArrayList = new ArrayList<float[]>();
                            LabelDataArrayList = new ArrayList<String>();
                            LabelDataArrayListMaster = new ArrayList<String>();


                            while (k < Table0.length()) {
                                JSONObject jObj = Table0.getJSONObject(k);
                                final String xData01 =jObj.getString("MonthID");
                                final String xData02 =jObj.getString("PlantName");
                                final String xData03 = jObj.getString("PlantValue");


                                if (xData02.equals("DWP6Prod")) {
                                    TotalProduction += Double.valueOf(xData03).doubleValue();

                                    if (para == vxDataSource.length) {
                                        vxDataSource = Arrays.copyOf(vxDataSource, para + 1);
                                        vData0 = Arrays.copyOf(vData0, para + 1);
                                    }
                                    // MonthID is read as yyyyMM, so characters 4–5 are the month;
                                    // a value ending in 11 gives "Nov".
                                    vxDataSource[para] = CheckMonth(xData01.substring(4, 6));
                                    vyDataSource[0] = xData02;
                                    vData0[para] = Float.parseFloat(xData03);

                                    Log.d("ValueGraphTag", "[k0]=" + para);
                                    Log.d("ValueGraphTag", "[xData2]=" + xData02 + ",[xData1]=" + xData01.substring(4, 6) + ",[yData0]=" + xData03);

                                    para++;
                                }
                                k = k + 1;
                            }

                            yDataArrayListMaster = new ArrayList<float[]>();
                            yDataArrayListMaster.add(vData0);

                            int loop1 = Integer.valueOf(0).intValue();
                            int l = 0;
                            while (l < loop1 + 1) {
                                LabelDataArrayListMaster.add(vyDataSource[l]);
                                l = l + 1;
                            }

                            yDataArrayList.add(yDataArrayListMaster.get(0));
                            LabelDataArrayList.add(vyDataSource[0]);

                            String TPD;
                            DecimalFormat formatter = new DecimalFormat("#,###,##0");
                            TPD = formatter.format((TotalProduction));

                            BarChart chart2 = (BarChart)findViewById(R.id.chartPMMonthly);
                            addDataBar(chart2, yDataArrayListMaster.get(0),vxDataSource,"Total Production = " + TPD + " Ton");

                        }
                    } else {
                        Toast.makeText(Dwp6_Overview.this, Agent.getJSONArray("ResultTable").getJSONObject(0).getString("Result"), Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }
    }

    /**
     * Maps a month number to a three-letter English abbreviation; "03" and "3" both parse to 3 and
     * give "Mar". Numbers outside 1 to 12 match no case and return the empty string. Text that is
     * not an integer makes Integer.valueOf throw NumberFormatException.
     */
    public String CheckMonth(String Month) {

        String MonthDetail = "";
        int MonthValue=Integer.valueOf(Month).intValue();

        switch (MonthValue)
        {
            case 1:
                MonthDetail = "Jan";
                break;

            case 2:
                MonthDetail = "Feb";
                break;

            case 3:
                MonthDetail = "Mar";
                break;

            case 4:
                MonthDetail = "Apr";
                break;

            case 5:
                MonthDetail = "May";
                break;

            case 6:
                MonthDetail = "Jun";
                break;

            case 7:
                MonthDetail = "Jul";
                break;

            case 8:
                MonthDetail = "Aug";
                break;

            case 9:
                MonthDetail = "Sep";
                break;

            case 10:
                MonthDetail = "Oct";
                break;

            case 11:
                MonthDetail = "Nov";
                break;

            case 12:
                MonthDetail = "Dec";
                break;
        }

        return MonthDetail;
    }

}
