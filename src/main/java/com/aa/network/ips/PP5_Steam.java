/*
 * Shows live status and plan-versus-actual history for the TG5 HP, MP and LP series on one screen,
 * with the data pulled from a web service. onCreate sends four requests, each marked with a tag
 * string: a raw state snapshot plus daily, weekly and yearly chart data. The shared m_Runnable
 * repeats the snapshot, daily and weekly requests every minute through one Handler. MyReceiver
 * listens for local "IPSWebService" broadcasts and matches their "return" extra against the same
 * tag strings, then updates the status panel or rebuilds the line charts through addDataLine2. The
 * receiver is registered only between onResume and onPause, and the pending refresh is cancelled
 * on pause or close and posted again on resume.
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
 * The activity keeps no parsed data between replies. Each broadcast looks up its views by id and
 * rebuilds them from that reply alone, so a later reply fully replaces the charts drawn by an
 * earlier one.
 */
public class PP5_Steam extends AppCompatActivity {

    /**
     * Assigned afresh on every successful "Power" reply. Its background drawable is the colour
     * status panel chosen by the diff, shutdown and quality checks in MyReceiver.
     */
    LinearLayout LinearLayoutPP5;
    /**
     * The same instance must be passed to registerReceiver in onResume and unregisterReceiver in
     * onPause, because LocalBroadcastManager matches receivers by object.
     */
    MyReceiver myReceiverObj;
    /**
     * Every postDelayed and removeCallbacks call in the class goes through this field.
     * removeCallbacks only finds runnables posted on the same Handler, so reassigning it after a
     * post would leave a refresh that could no longer be cancelled.
     */
    Handler mHandler=new Handler();
    ArrayList<String> xDataArrayList;
    ArrayList<float[]> yDataArrayList;
    ArrayList<float[]> yDataArrayListMaster;
    ArrayList<String> LabelDataArrayList;
    ArrayList<String> LabelDataArrayListMaster;
    /**
     * Periodic refresh task, run on the handler's thread. Each run sends the snapshot, daily and
     * weekly requests and then posts itself again 60000 ms later. The yearly chart is not
     * requested here, so it only changes when onCreate runs again.
     */
    private final Runnable m_Runnable = new Runnable() {
        public void run()

        {
            // Host, agent id and agent code are read from string resources on every run, so every
            // request in a cycle uses the same values.
            String webServiceName=getResources().getString(R.string.hostWSName);
            String agentid=getResources().getString(R.string.agentid);
            String agentcode=getResources().getString(R.string.agentcode);

            final Calendar c = Calendar.getInstance();
            SimpleDateFormat df1 = new SimpleDateFormat("yyyyMMdd");
            String curDateT1=df1.format(c.getTime());
            SimpleDateFormat df2 = new SimpleDateFormat("HH");
            String curTimeT2=df2.format(c.getTime());
            SimpleDateFormat df3 = new SimpleDateFormat("mm");
            c.add(Calendar.MINUTE, -3);
            String curTimeT3=df3.format(c.getTime());

            //Start Fetch
            String url=webServiceName+"/misapi/api/DCSReport/GetViewProductionPowerSteamRawStateMain";
            // The agent values are appended without URL encoding, so they must already be valid
            // query-string text.
            url=url+"?agentid="+agentid;
            url=url+"&agentcode="+agentcode;
            // The "Power" tag is what MyReceiver compares against the broadcast's "return" extra
            // to route the reply into the status-panel branch.
            MyUtilities.StartWebService(PP5_Steam.this,url,"Power");

            // hourly URL is built but not requested
            url=webServiceName+"/misapi/api/DCSReport/GetViewProductionPowerSteamChartHourly";
            url=url+"?agentid="+agentid;
            url=url+"&agentcode="+agentcode;

            // This assignment overwrites the hourly URL, so only the daily, weekly and snapshot
            // addresses are sent in a cycle.
            url=webServiceName+"/misapi/api/DCSReport/GetViewProductionPowerSteamChartDaily";
            url=url+"?agentid="+agentid;
            url=url+"&agentcode="+agentcode;
            MyUtilities.StartWebService(PP5_Steam.this,url,"GetPowerDaily");

            // After this weekly request the runnable reposts itself for one minute later. The
            // chain runs until removeCallbacks(m_Runnable) is called in onPause, onBackPressed or
            // the home button handler.
            url=webServiceName+"/misapi/api/DCSReport/GetViewProductionPowerSteamChartWeekly";
            url=url+"?agentid="+agentid;
            url=url+"&agentcode="+agentcode;
            MyUtilities.StartWebService(PP5_Steam.this,url,"GetPowerWeekly");
            //End Fetch
            mHandler.postDelayed(this, 1 * 60000);
        }
    };

    /**
     * Sets up the toolbar with a back arrow and sends the first round of all four data requests at
     * once, so the screen fills without waiting for the first timed refresh.
     */
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.activity_pp5_steam);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("PP5 Steam Production");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationIcon(R.drawable.ic_action_back);
        // The receiver is only created here. onResume, which runs after onCreate, is where it is
        // registered for "IPSWebService" broadcasts.
        myReceiverObj=new MyReceiver();
        // The handler is replaced before anything is posted on it, so every later removeCallbacks
        // works on the handler that holds the posted runnable.
        mHandler=new Handler();
        // Schedules the refresh one minute after creation. m_Runnable posts itself again each
        // minute. The pending refresh is cancelled in onPause, on back and on the home button, and
        // onResume schedules it again.
        mHandler.postDelayed(m_Runnable, 1 * 60000);
        // Same resource lookups as in m_Runnable, so the first requests and the timed ones address
        // the same host and agent.
        String webServiceName=getResources().getString(R.string.hostWSName);
        String agentid=getResources().getString(R.string.agentid);
        String agentcode=getResources().getString(R.string.agentcode);

        final Calendar c = Calendar.getInstance();
        SimpleDateFormat df1 = new SimpleDateFormat("yyyyMMdd");
        String curDateT1=df1.format(c.getTime());
        SimpleDateFormat df2 = new SimpleDateFormat("HH");
        String curTimeT2=df2.format(c.getTime());
        SimpleDateFormat df3 = new SimpleDateFormat("mm");
        c.add(Calendar.MINUTE, -3);
        String curTimeT3=df3.format(c.getTime());

        //Start Fetch
        String url=webServiceName+"/misapi/api/DCSReport/GetViewProductionPowerSteamRawStateMain";
        url=url+"?agentid="+agentid;
        url=url+"&agentcode="+agentcode;
        // Inside onCreate the activity itself is the context. In m_Runnable the code has to name
        // PP5_Steam.this, because there `this` is the Runnable.
        MyUtilities.StartWebService(this,url,"Power");

        // The variable holds the path suffix, so the three chart URLs end in "...ChartDaily",
        // "...ChartWeekly" and "...ChartYearly", and each gets its own tag.
        String ChartNamehourly;

        ChartNamehourly="Daily";
        url=webServiceName+"/misapi/api/DCSReport/GetViewProductionPowerSteamChart"+ChartNamehourly;
        url=url+"?agentid="+agentid;
        url=url+"&agentcode="+agentcode;
        MyUtilities.StartWebService(this,url,"GetPowerDaily");

        ChartNamehourly="Weekly";
        url=webServiceName+"/misapi/api/DCSReport/GetViewProductionPowerSteamChart"+ChartNamehourly;
        url=url+"?agentid="+agentid;
        url=url+"&agentcode="+agentcode;
        MyUtilities.StartWebService(this,url,"GetPowerWeekly");

        // This is the only place the yearly endpoint is requested, so the yearly charts are filled
        // once per creation of the activity.
        ChartNamehourly="Yearly";
        url=webServiceName+"/misapi/api/DCSReport/GetViewProductionPowerSteamChart"+ChartNamehourly;
        url=url+"?agentid="+agentid;
        url=url+"&agentcode="+agentcode;
        MyUtilities.StartWebService(this,url,"GetPowerYearly");
        //End Fetch
    }

    /**
     * Each time the screen comes to the front, this sends a page-view log request tagged "IpsLog",
     * starts listening for replies and restarts the one-minute refresh timer.
     */
    @Override
    protected void onResume() {
        String webServiceName=getResources().getString(R.string.hostWSName);
        String agentid=getResources().getString(R.string.agentid);
        String agentcode=getResources().getString(R.string.agentcode);

        //#Log
        String url=webServiceName+"/ws/api/IPS/AppLog/";
        // Builds the app-log request from the app name, this page's fixed name, the session
        // employee id and account, plus the agent values.
        url=url+"?AppName="+getResources().getString(R.string.app_name2);
        url+="&PageName="+"PP5_Steam";
        url=url+"&EmpId="+session.EmpId;
        // Only the account value goes through Uri.encode. The other query values are appended as
        // they are.
        url=url+"&Account="+Uri.encode(session.UserAccount);
        url=url+"&agentid="+agentid;
        url=url+"&agentcode="+agentcode;
        // The reply to this request, tagged "IpsLog", is only written to the debug log by
        // MyReceiver, and the screen does not change.
        MyUtilities.StartWebService(this,url,"IpsLog");

        IntentFilter mIntentFilter = new IntentFilter("IPSWebService");
        // Registering here and unregistering in onPause means broadcasts that arrive while the
        // activity is paused are not handled by this receiver.
        LocalBroadcastManager.getInstance(this).registerReceiver(myReceiverObj, mIntentFilter);
        // onCreate has already posted m_Runnable. Removing it before posting again leaves one
        // pending refresh instead of two, and after a pause this repost restarts the one-minute
        // cycle that onPause stopped.
        mHandler.removeCallbacks(m_Runnable);
        mHandler.postDelayed(m_Runnable, 1 * 60000);
        // super.onResume is called last, after the log request, receiver and timer are set up.
        super.onResume();
    }

    @Override
    protected void onPause() {
        // Stops the refresh chain first so no new requests go out while the screen is not in
        // front. The receiver is then removed, so replies arriving during the pause are not
        // handled here.
        mHandler.removeCallbacks(m_Runnable);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(myReceiverObj);
        super.onPause();
    }

    /**
     * Draws one series as a filled cubic line with no circles, value labels or legend, using the
     * label array as the x-axis text.
     */
    private void addDataLine(LineChart chart, float Results[],String label[]) {
        chart.getLegend().setEnabled(false);
        ArrayList<String> xVals;
        ArrayList<Entry> yVals;
        yVals = new ArrayList<Entry>();
        // Each value becomes an Entry whose x position is its array index. Results and label are
        // read separately, so their lengths decide the entry count and the number of x-axis labels
        // on their own.
        for (int i = 0; i < Results.length; i++) {
            yVals.add(new Entry((Results[i]), i));
        }
        xVals=new ArrayList<String>();
        for (int i = 0; i < label.length; i++) {
            xVals.add(label[i]);
        }
        // create a dataset and give it a type
        LineDataSet set1 = new LineDataSet(yVals, "");
        set1.setDrawCircleHole(false);
        set1.setDrawCircles(false);
        set1.setDrawCubic(true);
        set1.setDrawValues(false);
        set1.setDrawFilled(true);
        // set color of filled area
        ArrayList<Integer> colors = new ArrayList<Integer>();
        // The pastel template colours plus Holo blue are given to the dataset as its colour list.
        for (int c : ColorTemplate.PASTEL_COLORS)
            colors.add(c);
        colors.add(ColorTemplate.getHoloBlue());
        set1.setColors(colors);
        // create a data object with the datasets
        LineData data = new LineData(xVals, set1);
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.BLACK);
        // set data
        chart.setData(data);
        // Clears any highlight left from earlier data before the new data is drawn.
        chart.highlightValues(null);
        chart.setPinchZoom(false);
        chart.setDoubleTapToZoomEnabled(false);
        // invalidate forces a redraw with the data set above.
        chart.invalidate();
    }

    /**
     * The toolbar's home arrow (android.R.id.home) cancels the pending refresh and closes the
     * screen. Any other item goes to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                mHandler.removeCallbacks(m_Runnable);
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The superclass is not called here. The screen is closed directly after the refresh is
     * cancelled, so back always ends this activity.
     */
    @Override
    public void onBackPressed() {
        mHandler.removeCallbacks(m_Runnable);
        finish();
    }

    /**
     * Turns a month number string into a three-letter English abbreviation. Integer.valueOf
     * accepts a leading zero, so "03" gives 3 and then "Mar". Numbers outside 1 to 12 give an
     * empty string, and non-numeric text throws NumberFormatException to the caller.
     */
    public String CheckMonth(String monthstr)
    {
        String month="";
        switch (Integer.valueOf(monthstr)) {
            case 1:  month = "Jan";
                break;
            case 2:  month = "Feb";
                break;
            case 3:  month = "Mar";
                break;
            case 4: month = "Apr";
                break;
            case 5: month = "May";
                break;
            case 6: month = "Jun";
                break;
            case 7: month = "Jul";
                break;
            case 8: month = "Aug";
                break;
            case 9: month = "Sep";
                break;
            case 10: month = "Oct";
                break;
            case 11: month = "Nov";
                break;
            case 12: month = "Dec";
                break;
        }
        return month;
    }

    /**
     * Builds a combined chart with stacked HP/MP bars and LP scatter dots on a white background.
     * The scatter legend shows the LP total formatted in Tons.
     */
    private void addDataCombineChartProduction2(CombinedChart XChart,float[] HP,float[] MP,float[] LP,String[] label,String[] Legend_N) {
        XChart.setBackgroundColor(Color.WHITE);
        XChart.setDrawGridBackground(false);
        XChart.setDrawBarShadow(false);
        // Bars are drawn first and scatter last, so the LP dots sit on top of the stacked bars.
        CombinedChart.DrawOrder[] order = new CombinedChart.DrawOrder[] {
                CombinedChart.DrawOrder.BAR, CombinedChart.DrawOrder.BUBBLE, CombinedChart.DrawOrder.CANDLE, CombinedChart.DrawOrder.LINE, CombinedChart.DrawOrder.SCATTER
        };
        XChart.setDrawOrder(order);
        ArrayList<String> xVals = new ArrayList<String>();
        float total=0;
        // The loop runs over label.length and reads LP at each index, so LP must have at least as
        // many values as label.
        for(int i=0;i<label.length;i++)
        {xVals.add(label[i]);
            total+=LP[i];
        }
        CombinedData data = new CombinedData(xVals);
        DecimalFormat decim = new DecimalFormat("#,###,##0");
        // The pattern always keeps one integer digit and no decimals. For example, LP values 100.4
        // and 200.3 sum to 300.7, which formats as "301", and the legend then reads "Total All =
        // 301 Ton".
        String totalstr=decim.format(total);
        // The bar data and the scatter data are both attached to the same CombinedData, which
        // shares the xVals label list built above.
        data.setData(generateBarDataProduction2(HP,MP,Legend_N));
        data.setData(generateScatterData(LP,"Total All = "+totalstr+" Ton"));
        Legend chart_leg = XChart.getLegend();
        chart_leg.setEnabled(true);
        chart_leg.setPosition(Legend.LegendPosition.BELOW_CHART_CENTER);
        XChart.getLegend().setWordWrapEnabled(true);
        XChart.setDescription("Unit:Ton");
        XChart.setData(data);
        XChart.getAxisLeft().setTextSize(8f);
        XAxis xAxis = XChart.getXAxis();
        xAxis.setTextSize(8f);
        xAxis.setLabelsToSkip(0);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setLabelRotationAngle(60f);
        XChart.setExtraBottomOffset(20);
        XChart.setExtraRightOffset(0);
        XChart.setExtraLeftOffset(0);
        // Zoom is enabled here and disabled again further down. The later calls take effect, so
        // the finished chart has no pinch or double-tap zoom.
        XChart.highlightValues(null);
        XChart.setPinchZoom(true);
        XChart.setDoubleTapToZoomEnabled(true);

        XChart.getAxisRight().setEnabled(false);
        XChart.getAxisLeft().setDrawGridLines(true);
        XChart.getXAxis().setDrawGridLines(false);
        XChart.setDrawValueAboveBar(false);
        XChart.highlightValues(null);
        XChart.setPinchZoom(false);
        XChart.setDoubleTapToZoomEnabled(false);
        XChart.animateXY(500, 500);
        XChart.invalidate();
    }

    /**
     * Same construction as addDataCombineChartProduction2, except that the white background is not
     * set and the total and description use MW.
     */
    private void addDataCombineChartProduction22(CombinedChart XChart,float[] HP,float[] MP,float[] LP,String[] label,String[] Legend_N) {
        XChart.setDrawGridBackground(false);
        XChart.setDrawBarShadow(false);
        CombinedChart.DrawOrder[] order = new CombinedChart.DrawOrder[] {
                CombinedChart.DrawOrder.BAR, CombinedChart.DrawOrder.BUBBLE, CombinedChart.DrawOrder.CANDLE, CombinedChart.DrawOrder.LINE, CombinedChart.DrawOrder.SCATTER
        };
        XChart.setDrawOrder(order);
        ArrayList<String> xVals = new ArrayList<String>();
        float total=0;
        for(int i=0;i<label.length;i++)
        {xVals.add(label[i]);
            total+=LP[i];
        }
        CombinedData data = new CombinedData(xVals);
        DecimalFormat decim = new DecimalFormat("#,###,##0");
        String totalstr=decim.format(total);
        data.setData(generateBarDataProduction2(HP,MP,Legend_N));
        // The LP total is shown in the scatter dataset's legend label, in the form "Total All =
        // 1,234 MW".
        data.setData(generateScatterData(LP,"Total All = "+totalstr+" MW"));
        Legend chart_leg = XChart.getLegend();
        chart_leg.setEnabled(true);
        chart_leg.setPosition(Legend.LegendPosition.BELOW_CHART_CENTER);
        XChart.getLegend().setWordWrapEnabled(true);
        XChart.setDescription("Unit:MW");
        XChart.setData(data);
        XChart.getAxisLeft().setTextSize(8f);
        XAxis xAxis = XChart.getXAxis();
        xAxis.setTextSize(8f);
        xAxis.setLabelsToSkip(0);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setLabelRotationAngle(60f);
        XChart.setExtraBottomOffset(20);
        XChart.setExtraRightOffset(0);
        XChart.setExtraLeftOffset(0);
        XChart.highlightValues(null);
        XChart.setPinchZoom(true);
        XChart.setDoubleTapToZoomEnabled(true);

        XChart.getAxisRight().setEnabled(false);
        XChart.getAxisLeft().setDrawGridLines(true);
        XChart.getXAxis().setDrawGridLines(false);
        XChart.setDrawValueAboveBar(false);
        XChart.highlightValues(null);
        XChart.setPinchZoom(false);
        XChart.setDoubleTapToZoomEnabled(false);
        XChart.animateXY(500, 500);
        XChart.invalidate();

    }




    /**
     * One colour per stack value. The first colour is used for the first stack value (the Power
     * array) and the second for the Bypass array in generateBarDataProduction2.
     */
    private int[] getColors2() {
        int stacksize=2;
        // have as many colors as stack-values per entry
        int[] colors = new int[stacksize];
        colors[0] = Color.rgb(51, 153, 255);
        colors[1] = Color.rgb(0,153,0);
        return colors;
    }

    /**
     * Builds one stacked bar dataset, with one entry per index of Power, using Legend[0] and
     * Legend[1] as the stack labels.
     */
    private BarData generateBarDataProduction2(float[] Power,float[] Bypass,String[] Legend) {
        BarData d = new BarData();
        float valu1,valu2 = 0;
        ArrayList<BarEntry> entries22 = new ArrayList<BarEntry>();
        // The loop length comes from Power and Bypass is read at the same index, so Bypass must be
        // at least as long as Power.
        for (int index = 0; index < Power.length; index++) {
            // When both values are zero, a plain single-value entry of 0 is added instead of a
            // two-value stack. Otherwise the index gets a two-part bar. For example, Power [5,0]
            // and Bypass [2,0] give a bar of 5 over 2 at index 0 and a flat 0 at index 1.
            if ((Power[index] == 0) && (Bypass[index] == 0))
            {valu1 = 0;
                valu2 = 0;
                entries22.add(new BarEntry(0,index));
            }
            else	{   valu1=(Power[index]);
                valu2=(Bypass[index]);
                entries22.add(new BarEntry(new float[] {Power[index],Bypass[index]}, index));}
        }
        BarDataSet set = new BarDataSet(entries22,"");
        // Only the first two legend strings are used, so Legend must hold at least two entries.
        String[] barset={Legend[0],Legend[1]};
        set.setStackLabels(barset);
        set.setColors(getColors2());
        set.setBarSpacePercent(40f);
        set.setValueTextSize(8f);
        set.setValueTextColor(Color.BLACK);
        set.setDrawValues(true);
        // Value labels go through MyValueFormatter, so zero segments show no number.
        set.setValueFormatter(new MyValueFormatter());
        set.setValueTextSize(8f);
        set.setValueTextColor(Color.rgb(0,0,0));
        d.addDataSet(set);
        return d;
    }

    /**
     * Builds a yellow circle scatter dataset labelled HeadName, with one dot per non-zero value.
     */
    protected ScatterData generateScatterData(float[] Results,String HeadName) {

        ScatterData d = new ScatterData();
        ArrayList<Entry> entries = new ArrayList<Entry>();
        // Zero values are skipped, but the remaining entries keep their original index as x. For
        // example, [0, 5, 3] yields dots at x 1 and 2 only. BarEntry is used here as an Entry
        // subclass.
        for (int index = 0; index < Results.length; index++)
        {if(Results[index]!=0)
        {entries.add(new BarEntry(Results[index], index));}}
        ScatterDataSet set = new ScatterDataSet(entries, HeadName);
        set.setValueFormatter(new MyValueFormatter());
        set.setColor(Color.YELLOW);
        set.setScatterShape(ScatterChart.ScatterShape.CIRCLE);
        set.setScatterShapeSize(7f);
        set.setDrawValues(true);
        set.setValueTextSize(8f);
        set.setValueTextColor(Color.rgb(0, 0, 0));
        d.addDataSet(set);
        return d;
    }

    /**
     * Draws one blue bar series named `name` with integer-formatted values, the legend above the
     * left of the chart and the description "Unit:MW".
     */
    private void addDataBar(BarChart chart, float Results[],String label[],String name) {
        chart.getLegend().setEnabled(true);
        // Drag and scale are turned off, so the chart cannot be moved or resized by touch.
        chart.setDragEnabled(false);
        chart.setScaleEnabled(false);
        ArrayList<BarEntry> yVals;
        yVals = new ArrayList<BarEntry>();
        chart.setBorderWidth(200);
        for (int i = 0; i < Results.length; i++) {
            // Both branches add an entry at index i, so every index of Results gets a bar,
            // including the zero ones.
            if(Results[i]==0)
            {yVals.add(new BarEntry(0, i));}
            else
            {yVals.add(new BarEntry(Results[i], i));}
        }
        ArrayList<String> xVals = new ArrayList<String>();
        for(int i=0;i<label.length;i++)
        {xVals.add(label[i]);}
        BarDataSet set1= new BarDataSet(yVals,name);
        set1.setColor(Color.rgb(0, 128, 255));
        set1.setBarSpacePercent(50f);
        ArrayList<BarDataSet> dataSets = new ArrayList<BarDataSet>();
        dataSets.add(set1);
        BarData data = new BarData(xVals, dataSets);
        data.setValueTextSize(8f);
        data.setValueTextColor(Color.BLACK);
        data.setValueFormatter(new MyValueFormatter());
        Legend chart_leg = chart.getLegend();
        chart_leg.setEnabled(true);
        chart_leg.setPosition(Legend.LegendPosition.ABOVE_CHART_LEFT);
        chart.getLegend().setWordWrapEnabled(true);
        chart.setDescription("Unit:MW");
        chart.setData(data);
        XAxis xAxis = chart.getXAxis();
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
        chart.animateXY(500, 500);
        chart.invalidate();
    }

    /**
     * Shared value-label formatter for the bar and scatter datasets. It rounds to whole numbers
     * with grouping separators, and zero gives empty text.
     */
    public class MyValueFormatter implements ValueFormatter{
        private DecimalFormat mFormat;
        public MyValueFormatter()
        {mFormat=new DecimalFormat("#,###,###");}
        public String getFormattedValue(float value, Entry entry,
                                        int dataSetIndex, ViewPortHandler viewPortHandler) {
            // zero values are shown as empty text
            String resu="";
            // Positive and negative values take the same formatting path. Only an exact 0 is left
            // as the empty string set above.
            if(value>0){resu=mFormat.format(value);}
            else if(value<0){resu=mFormat.format(value);}
            return resu;
        }
    }

    /**
     * Draws two cubic lines on one chart: the first array in blue and the second in green, with
     * circles and value labels off and the legend below the chart on the left. The callers in
     * MyReceiver pass the plan values first and the actual values second.
     */
    private void addDataLine2(LineChart chart, float Results[],float Results1[],String label[],String Legenddata[])
    {   chart.getLegend().setEnabled(true);
        ArrayList<String> xVals;
        ArrayList<Entry> yVals;
        ArrayList<Entry> yVals2;
        yVals = new ArrayList<Entry>();
        // Each value's x position is its array index, so both series must use the same index order
        // as label for the points to line up with the x-axis text.
        for (int i = 0; i < Results.length; i++) { yVals.add(new Entry(Results[i], i)); }
        yVals2 = new ArrayList<Entry>();
        for (int i = 0; i < Results1.length; i++) { yVals2.add(new Entry(Results1[i], i)); }
        xVals=new ArrayList<String>();
        for (int i = 0; i < label.length; i++) { xVals.add(label[i]); }
        // Legend text comes from Legenddata[0] and Legenddata[1], so the array must have at least
        // two slots. The callers' Header_Legend arrays are sized for this.
        LineDataSet set1 = new LineDataSet(yVals, Legenddata[0]);
        set1.setColor(Color.rgb(0, 128, 255));
        set1.setDrawCircleHole(false);
        set1.setDrawCircles(false);
        set1.setDrawCubic(true);
        set1.setDrawValues(false);
        set1.setFillColor(getResources().getColor(R.color.BlueChart));
        LineDataSet set2 = new LineDataSet(yVals2, Legenddata[1]);
        set2.setColor(Color.rgb(0, 153, 0));
        set2.setDrawCircleHole(false);
        set2.setDrawCircles(false);
        set2.setDrawCubic(true);
        set2.setDrawValues(false);
        set2.setFillColor(getResources().getColor(R.color.GreenChart));
        ArrayList<LineDataSet> ILineset = new ArrayList<LineDataSet>();
        ILineset.add(set1);
        ILineset.add(set2);
        ArrayList<Integer> colors = new ArrayList<Integer>();
        for (int c : ColorTemplate.PASTEL_COLORS)
            colors.add(c);
        // create a data object with the datasets
        LineData data = new LineData(xVals, ILineset);
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.BLACK);
        Legend chart_leg = chart.getLegend();
        chart_leg.setEnabled(true);
        chart_leg.setPosition(Legend.LegendPosition.BELOW_CHART_LEFT);
        chart.getLegend().setWordWrapEnabled(true);
        // set data
        chart.setData(data);
        chart.highlightValues(null);
        chart.setPinchZoom(false);
        chart.setDoubleTapToZoomEnabled(false);
        // The 500 ms animation on both axes replays every time the chart is rebuilt, which
        // includes each refresh reply.
        chart.animateXY(500, 500);
        chart.invalidate();
    }

    /**
     * Same as addDataLine2 but with a third series drawn in red. Legenddata must therefore hold at
     * least three entries.
     */
    private void addDataLine3(LineChart chart, float Results[],float Results1[],float Results2[],String label[],String Legenddata[])
    {   chart.getLegend().setEnabled(true);
        ArrayList<String> xVals;
        ArrayList<Entry> yVals;
        ArrayList<Entry> yVals2;
        ArrayList<Entry> yVals3;
        yVals = new ArrayList<Entry>();
        for (int i = 0; i < Results.length; i++) { yVals.add(new Entry(Results[i], i)); }
        yVals2 = new ArrayList<Entry>();
        for (int i = 0; i < Results1.length; i++) { yVals2.add(new Entry(Results1[i], i)); }
        yVals3 = new ArrayList<Entry>();
        for (int i = 0; i < Results2.length; i++) { yVals3.add(new Entry(Results2[i], i)); }
        xVals=new ArrayList<String>();
        for (int i = 0; i < label.length; i++) { xVals.add(label[i]); }
        LineDataSet set1 = new LineDataSet(yVals, Legenddata[0]);
        set1.setColor(Color.rgb(0, 128, 255));
        set1.setDrawCircleHole(false);
        set1.setDrawCircles(false);
        set1.setDrawCubic(true);
        set1.setDrawValues(false);
        set1.setFillColor(getResources().getColor(R.color.BlueChart));
        LineDataSet set2 = new LineDataSet(yVals2, Legenddata[1]);
        set2.setColor(Color.rgb(0, 153, 0));
        set2.setDrawCircleHole(false);
        set2.setDrawCircles(false);
        set2.setDrawCubic(true);
        set2.setDrawValues(false);
        set2.setFillColor(getResources().getColor(R.color.GreenChart));
        LineDataSet set3 = new LineDataSet(yVals3, Legenddata[2]);
        set3.setColor(Color.rgb(255, 0, 0));
        set3.setDrawCircleHole(false);
        set3.setDrawCircles(false);
        set3.setDrawCubic(true);
        set3.setDrawValues(false);
        set3.setFillColor(getResources().getColor(R.color.RedChart));
        ArrayList<LineDataSet> ILineset = new ArrayList<LineDataSet>();
        ILineset.add(set1);
        ILineset.add(set2);
        ILineset.add(set3);
        ArrayList<Integer> colors = new ArrayList<Integer>();
        for (int c : ColorTemplate.PASTEL_COLORS)
            colors.add(c);
        // create a data object with the datasets
        LineData data = new LineData(xVals, ILineset);
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.BLACK);
        Legend chart_leg = chart.getLegend();
        chart_leg.setEnabled(true);
        chart_leg.setPosition(Legend.LegendPosition.BELOW_CHART_LEFT);
        chart.getLegend().setWordWrapEnabled(true);
        // set data
        chart.setData(data);
        chart.highlightValues(null);
        chart.setPinchZoom(false);
        chart.setDoubleTapToZoomEnabled(false);
        chart.animateXY(500, 500);
        chart.invalidate();
    }

    /**
     * Runs on the main thread for each local "IPSWebService" broadcast while registered. It reads
     * the "return" tag and the "data" JSON text, and then updates only the views tied to that tag.
     */
    private class MyReceiver extends BroadcastReceiver {

        public MyReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // extract our message from intent
            String IntentTag=intent.getStringExtra("return");
            String msg = intent.getStringExtra("data");
            // Snapshot branch: it fills the status panel, the steam rate texts and the animation
            // from the first row of Table0.
            if (IntentTag.equals("Power")) {
                try {
                    JSONObject myResponse = new JSONObject(msg);
                    JSONArray StatusTable= myResponse.getJSONArray("ResultTable");
                    // An empty or missing ResultTable makes getJSONObject(0) throw JSONException,
                    // which lands in the catch below, so nothing on screen changes.
                    if(StatusTable.getJSONObject(0).getString("Result").equals("OK"))
                    {
                        JSONArray moArray = myResponse.getJSONArray("Table0");
                        // Only the first row is used. Any further rows in Table0 are ignored.
                        if(moArray.length()>0) {
                            JSONObject jsonobject = moArray.getJSONObject(0);
                            // This toast appears for every successful snapshot, which is about
                            // once a minute while the screen is in front.
                            Toast.makeText(PP5_Steam.this, "Data Update : " + jsonobject.getString("DateCreate"), Toast.LENGTH_SHORT).show();
                            TextView txtUpdate = (TextView) findViewById(R.id.txtUpdate);
                            // The update time is written before the value keys are read. A missing
                            // key further down throws there, which leaves the new time showing
                            // next to the previous values.
                            txtUpdate.setText("Updated:"+jsonobject.getString("DateCreate"));

                            // The OPC quality and shutdown values are kept as strings and later
                            // compared with equals, so they must match the expected text exactly.
                            final String TG5_OPCQuality=jsonobject.getString("TG5OPCQuality");
                            final String PLANTSHUTDOWN =jsonobject.getString("TG5PlanShutdown");

                            // The three current rates are shown as the server sends them, with no
                            // number parsing or formatting.
                            final String TG5_HP =jsonobject.getString("TG5_HP");
                            final String TG5_MP =jsonobject.getString("TG5_MP");
                            final String TG5_LP =jsonobject.getString("TG5_LP");

                            // The three diff values decide the status colour in the branch chain
                            // below.
                            final String _TG5_HP =jsonobject.getString("TG5_HP_Diff");
                            final String _TG5_MP =jsonobject.getString("TG5_MP_Diff");
                            final String _TG5_LP =jsonobject.getString("TG5_LP_Diff");

                            // The panel is looked up again on every reply and then stored in the
                            // field.
                            LinearLayoutPP5 = (LinearLayout) findViewById(R.id.LinearLayout01);
                            // Status colour rule from the three diff values: green only when HP,
                            // MP and LP diffs are all above zero, yellow when at least one but not
                            // all are, and orange with the boiler5_i2 animation when none is.
                            // Every branch except the last uses the boiler5_a2 animation. A diff
                            // that is not a number makes Double.parseDouble throw
                            // NumberFormatException, which is logged and shown as a toast.
                            if(Double.parseDouble(_TG5_HP)>0) {
                                // Worked example: HP diff 2.5, MP diff 0 and LP diff 1 take this
                                // path to the else branch and give yellow. LP is never parsed in
                                // this case, so a non-numeric LP would not throw here.
                                if(Double.parseDouble(_TG5_MP)>0) {
                                    if(Double.parseDouble(_TG5_LP)>0) {
                                        GifMovieView gifWebView = (GifMovieView) findViewById(R.id.gifMovieView0);
                                        gifWebView.setMovieResource(R.drawable.boiler5_a2);
                                        LinearLayoutPP5.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_green)) ;
                                    }
                                    else
                                    {
                                        GifMovieView gifWebView = (GifMovieView) findViewById(R.id.gifMovieView0);
                                        gifWebView.setMovieResource(R.drawable.boiler5_a2);
                                        LinearLayoutPP5.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_yellow)) ;
                                    }
                                }
                                else
                                {
                                    GifMovieView gifWebView = (GifMovieView) findViewById(R.id.gifMovieView0);
                                    gifWebView.setMovieResource(R.drawable.boiler5_a2);
                                    LinearLayoutPP5.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_yellow)) ;
                                }
                            }
                            else
                            {
                                // When HP is not above zero, MP is checked next. Any later diff
                                // above zero still gives yellow, and only when all three are at or
                                // below zero does the orange state follow.
                                if(Double.parseDouble(_TG5_MP)>0) {
                                    GifMovieView gifWebView = (GifMovieView) findViewById(R.id.gifMovieView0);
                                    gifWebView.setMovieResource(R.drawable.boiler5_a2);
                                    LinearLayoutPP5.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_yellow)) ;
                                }
                                else
                                {
                                    if(Double.parseDouble(_TG5_LP)>0) {
                                        GifMovieView gifWebView = (GifMovieView) findViewById(R.id.gifMovieView0);
                                        gifWebView.setMovieResource(R.drawable.boiler5_a2);
                                        LinearLayoutPP5.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_yellow)) ;
                                    }
                                    else
                                    {
                                        // This is the only diff outcome that uses the boiler5_i2
                                        // animation, and it goes with the orange background.
                                        GifMovieView gifWebView = (GifMovieView) findViewById(R.id.gifMovieView0);
                                        gifWebView.setMovieResource(R.drawable.boiler5_i2);
                                        LinearLayoutPP5.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_orange)) ;
                                    }
                                }
                            }

                            // This check runs after the diff colours, so a shutdown flag of
                            // exactly "1" replaces whatever colour was set with white and the
                            // boiler5_i2 animation. For example, a green result with shutdown "1"
                            // ends up white.
                            if(PLANTSHUTDOWN.equals("1"))
                            {
                                GifMovieView gifWebView = (GifMovieView) findViewById(R.id.gifMovieView0);
                                gifWebView.setMovieResource(R.drawable.boiler5_i2);
                                LinearLayoutPP5.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_white)) ;
                            }

                            // This check runs last, so it overrides both earlier results. It is a
                            // plain string comparison, so "192.0" counts as different from "192".
                            if(!TG5_OPCQuality.equals("192"))
                            {
                                GifMovieView gifWebView = (GifMovieView) findViewById(R.id.gifMovieView0);
                                gifWebView.setMovieResource(R.drawable.boiler5_i2);
                                LinearLayoutPP5.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_white)) ;
                            }

                            // The same three rates go to two sets of views: bare values in the
                            // ItemValue fields, and values with a " kg/s" suffix in txtHp, txtMp
                            // and txtLp.
                            TextView tvitemvaluehp_tg5 = (TextView) findViewById(R.id.ItemValueHp);
                            TextView tvitemvaluemp_tg5 = (TextView) findViewById(R.id.ItemValueMp);
                            TextView tvitemvaluelp_tg5 = (TextView) findViewById(R.id.ItemValueLp);

                            tvitemvaluehp_tg5.setText(TG5_HP);
                            tvitemvaluemp_tg5.setText(TG5_MP);
                            tvitemvaluelp_tg5.setText(TG5_LP);

                            TextView Hp = (TextView) findViewById(R.id.txtHp);
                            TextView Mp = (TextView) findViewById(R.id.txtMp);
                            TextView Lp = (TextView) findViewById(R.id.txtLp);
                            Hp.setText(TG5_HP + " kg/s");
                            Mp.setText(TG5_MP + " kg/s");
                            Lp.setText(TG5_LP + " kg/s");
                        }
                        else
                        {
                            // When Table0 is empty, only the animation switches to boiler5_i2. The
                            // background, rates and update time keep the values from the previous
                            // reply.
                            GifMovieView gifWebView = (GifMovieView) findViewById(R.id.gifMovieView0);
                            gifWebView.setMovieResource(R.drawable.boiler5_i2);
                            Toast.makeText(PP5_Steam.this, "No Signal tableGetViewProductionPowerSteamRawStateMain", Toast.LENGTH_SHORT).show();}
                    }
                    else
                    {Toast.makeText(PP5_Steam.this, StatusTable.getJSONObject(0).getString("Result"), Toast.LENGTH_SHORT).show();}
                } catch (JSONException | NumberFormatException e) {
                    // Any JSON or number error ends the update at that point. Views already
                    // changed keep their new state, and the exception message is logged and shown
                    // as a toast.
                    e.printStackTrace();
                    Log.d("err", e.getMessage());
                    Toast.makeText(PP5_Steam.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }
            else if (IntentTag.equals("GetPowerDaily")) {
                // Daily branch: it turns each Table0 row into one point of plan and actual data
                // for each of HP, MP and LP, then redraws the three daily charts.
                try {
                    JSONObject myResponse = new JSONObject(msg);
                    JSONArray StatusTable= myResponse.getJSONArray("ResultTable");
                    if(StatusTable.getJSONObject(0).getString("Result").equals("OK"))
                    {
                        JSONArray DataArray = myResponse.getJSONArray("Table0");
                        if(DataArray.length()>0) {
                            // Six arrays of the same length as Table0 hold the plan and actual
                            // values for each series. Index i in every array belongs to row i and
                            // to xLabel[i].
                            final float[] inputdata_HP_Plan=new float[DataArray.length()];
                            final float[] inputdata_HP_Actual=new float[DataArray.length()];
                            final float[] inputdata_MP_Plan=new float[DataArray.length()];
                            final float[] inputdata_MP_Actual=new float[DataArray.length()];
                            final float[] inputdata_LP_Plan=new float[DataArray.length()];
                            final float[] inputdata_LP_Actual=new float[DataArray.length()];
                            final String[] xLabel=new String[DataArray.length()];
                            // Only indexes 0 and 1 are filled. Because this block runs only when
                            // Table0 has at least one row, each array has at least two slots,
                            // which addDataLine2 needs.
                            final String[] Header_LegendHP=new String[DataArray.length()+1];
                            final String[] Header_LegendMP=new String[DataArray.length()+1];
                            final String[] Header_LegendLP=new String[DataArray.length()+1];
                            Header_LegendMP[0]="Plan Stream Rate(kg/s)";
                            Header_LegendMP[1]="Actual Stream Rate(kg/s)";
                            Header_LegendHP[0]="Plan Stream Rate(kg/s)";
                            Header_LegendHP[1]="Actual Stream Rate(kg/s)";
                            Header_LegendLP[0]="Plan Stream Rate(kg/s)";
                            Header_LegendLP[1]="Actual Stream Rate(kg/s)";

                            // Totals of actual values only, used in each chart's description. Plan
                            // values are not summed.
                            float SUMTG5_HP=0;
                            float SUMTG5_MP=0;
                            float SUMTG5_LP=0;

                            // Rows are processed in the order the server sends them, and that
                            // order becomes the left-to-right order on the x-axis.
                            for(int i=0;i<DataArray.length();i++) {
                                JSONObject jsonobject = DataArray.getJSONObject(i);
                                String jHP_Plan = jsonobject.getString("TG5_HP_PLAN");
                                String jHP_Actual= jsonobject.getString("TG5_HP");
                                String jMP_Plan = jsonobject.getString("TG5_MP_PLAN");
                                String jMP_Actual= jsonobject.getString("TG5_MP");
                                String jLP_Plan = jsonobject.getString("TG5_LP_PLAN");
                                String jLP_Actual= jsonobject.getString("TG5_LP");

                                // The literal "null" is replaced before Float.valueOf runs,
                                // because that text cannot be parsed as a number.
                                if(jHP_Plan.equals("null")) {jHP_Plan="0";}
                                // Any value below 1 is forced to zero. For example, "0.8" and "-3"
                                // both become "0", while "1" and "12.5" stay as they are.
                                if(Float.valueOf(jHP_Plan)<1) {jHP_Plan="0";}
                                if(jHP_Actual.equals("null")) {jHP_Actual="0";}
                                if(Float.valueOf(jHP_Actual)<1) {jHP_Actual="0";}
                                if(jMP_Plan.equals("null")) {jMP_Plan="0";}
                                if(Float.valueOf(jMP_Plan)<1) {jMP_Plan="0";}
                                if(jMP_Actual.equals("null")) {jMP_Actual="0";}
                                if(Float.valueOf(jMP_Actual)<1) {jMP_Actual="0";}
                                if(jLP_Plan.equals("null")) {jLP_Plan="0";}
                                if(Float.valueOf(jLP_Plan)<1) {jLP_Plan="0";}
                                if(jLP_Actual.equals("null")) {jLP_Actual="0";}
                                if(Float.valueOf(jLP_Actual)<1) {jLP_Actual="0";}

                                //Parse time HH:mm
                                String CurTime="";
                                // The label is built from characters 8 to 9 and 10 to 11 of
                                // DATEID. For example, if those four characters are "0730", the
                                // label is "07:30". DATEID must therefore be at least 12
                                // characters long.
                                CurTime=CurTime+jsonobject.getString("DATEID").substring(8, 10);
                                CurTime=CurTime+":";
                                CurTime=CurTime+jsonobject.getString("DATEID").substring(10, 12);
                                xLabel[i]=CurTime;

                                // The cleaned strings are parsed a second time to fill the arrays,
                                // so the chart shows exactly the zeroed values.
                                inputdata_HP_Plan[i]=Float.parseFloat(jHP_Plan);
                                inputdata_HP_Actual[i]=Float.parseFloat(jHP_Actual);
                                inputdata_MP_Plan[i]=Float.parseFloat(jMP_Plan);
                                inputdata_MP_Actual[i]=Float.parseFloat(jMP_Actual);
                                inputdata_LP_Plan[i]=Float.parseFloat(jLP_Plan);
                                inputdata_LP_Actual[i]=Float.parseFloat(jLP_Actual);

                                // Totals use the cleaned actual values. For example, actuals
                                // "0.5", "20" and "null" add 0 + 20 + 0 = 20.
                                SUMTG5_HP=SUMTG5_HP+Float.parseFloat(jHP_Actual);
                                SUMTG5_MP=SUMTG5_MP+Float.parseFloat(jMP_Actual);
                                SUMTG5_LP=SUMTG5_LP+Float.parseFloat(jLP_Actual);
                            }
                            Log.d("PP5 MainSteam Record","Daily Record count:"+DataArray.length());

                            // This pattern keeps at least one integer digit, so a zero total shows
                            // as "0" rather than empty text. Decimals are rounded away.
                            DecimalFormat decim = new DecimalFormat("#,###,##0");

                            String StrSUMTG5_HP=decim.format(SUMTG5_HP);
                            String StrSUMTG5_MP=decim.format(SUMTG5_MP);
                            String StrSUMTG5_LP=decim.format(SUMTG5_LP);

                            // Each of HP, MP and LP has its own daily chart view in the layout.
                            LineChart XChartHP = (LineChart) findViewById(R.id.LineChartSteamDailyHp);
                            LineChart XChartMP = (LineChart) findViewById(R.id.LineChartSteamDailyMp);
                            LineChart XChartLP = (LineChart) findViewById(R.id.LineChartSteamDailyLp);

                            // The description is set before addDataLine2, which does not touch it,
                            // so the total text stays in place after the data is replaced.
                            XChartHP.setDescription("Total Actual ="+StrSUMTG5_HP);
                            XChartMP.setDescription("Total Actual ="+StrSUMTG5_MP);
                            XChartLP.setDescription("Total Actual ="+StrSUMTG5_LP);

                            // All three charts share the xLabel array, so each chart has the same
                            // x positions with time labels.
                            addDataLine2(XChartHP, inputdata_HP_Plan, inputdata_HP_Actual, xLabel, Header_LegendHP);
                            addDataLine2(XChartMP, inputdata_MP_Plan, inputdata_MP_Actual,xLabel,Header_LegendMP);
                            addDataLine2(XChartLP, inputdata_LP_Plan, inputdata_LP_Actual,xLabel,Header_LegendLP);
                        }
                        else
                        {Toast.makeText(PP5_Steam.this, "No Signal tableGetPowerDaily", Toast.LENGTH_SHORT).show();}
                    }
                    else
                    {Toast.makeText(PP5_Steam.this, StatusTable.getJSONObject(0).getString("Result"), Toast.LENGTH_SHORT).show();}
                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.d("err", e.getMessage());
                    Toast.makeText(PP5_Steam.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }}
            else if (IntentTag.equals("GetPowerWeekly")) {
                // Weekly branch: the same row cleaning, labelling and totals as the daily branch,
                // drawn into the three weekly chart views.
                try {
                    JSONObject myResponse = new JSONObject(msg);
                    JSONArray StatusTable= myResponse.getJSONArray("ResultTable");
                    if(StatusTable.getJSONObject(0).getString("Result").equals("OK"))
                    {
                        JSONArray DataArray = myResponse.getJSONArray("Table0");
                        if(DataArray.length()>0) {

                            // Arrays are sized from Table0 in the same way as in the daily branch,
                            // with the same one-row-per-index rule.
                            final float[] inputdata_HP_Plan=new float[DataArray.length()];
                            final float[] inputdata_HP_Actual=new float[DataArray.length()];
                            final float[] inputdata_MP_Plan=new float[DataArray.length()];
                            final float[] inputdata_MP_Actual=new float[DataArray.length()];
                            final float[] inputdata_LP_Plan=new float[DataArray.length()];
                            final float[] inputdata_LP_Actual=new float[DataArray.length()];
                            final String[] xLabel=new String[DataArray.length()];
                            final String[] Header_LegendHP=new String[DataArray.length()+1];
                            final String[] Header_LegendMP=new String[DataArray.length()+1];
                            final String[] Header_LegendLP=new String[DataArray.length()+1];
                            Header_LegendMP[0]="Plan Stream Rate(kg/s)";
                            Header_LegendMP[1]="Actual Stream Rate(kg/s)";
                            Header_LegendHP[0]="Plan Stream Rate(kg/s)";
                            Header_LegendHP[1]="Actual Stream Rate(kg/s)";
                            Header_LegendLP[0]="Plan Stream Rate(kg/s)";
                            Header_LegendLP[1]="Actual Stream Rate(kg/s)";

                            float SUMTG5_HP=0;
                            float SUMTG5_MP=0;
                            float SUMTG5_LP=0;

                            for(int i=0;i<DataArray.length();i++) {
                                JSONObject jsonobject = DataArray.getJSONObject(i);
                                String jHP_Plan = jsonobject.getString("TG5_HP_PLAN");
                                String jHP_Actual= jsonobject.getString("TG5_HP");
                                String jMP_Plan = jsonobject.getString("TG5_MP_PLAN");
                                String jMP_Actual= jsonobject.getString("TG5_MP");
                                String jLP_Plan = jsonobject.getString("TG5_LP_PLAN");
                                String jLP_Actual= jsonobject.getString("TG5_LP");

                                if(jHP_Plan.equals("null")) {jHP_Plan="0";}
                                if(Float.valueOf(jHP_Plan)<1) {jHP_Plan="0";}
                                if(jHP_Actual.equals("null")) {jHP_Actual="0";}
                                if(Float.valueOf(jHP_Actual)<1) {jHP_Actual="0";}
                                if(jMP_Plan.equals("null")) {jMP_Plan="0";}
                                if(Float.valueOf(jMP_Plan)<1) {jMP_Plan="0";}
                                if(jMP_Actual.equals("null")) {jMP_Actual="0";}
                                if(Float.valueOf(jMP_Actual)<1) {jMP_Actual="0";}
                                if(jLP_Plan.equals("null")) {jLP_Plan="0";}
                                if(Float.valueOf(jLP_Plan)<1) {jLP_Plan="0";}
                                if(jLP_Actual.equals("null")) {jLP_Actual="0";}
                                if(Float.valueOf(jLP_Actual)<1) {jLP_Actual="0";}

                                //Parse time HH:mm
                                String CurTime="";
                                // Weekly labels also take characters 8 to 11 of DATEID as hours
                                // and minutes, so DATEID needs at least 12 characters here too.
                                CurTime=CurTime+jsonobject.getString("DATEID").substring(8, 10);
                                CurTime=CurTime+":";
                                CurTime=CurTime+jsonobject.getString("DATEID").substring(10, 12);
                                xLabel[i]=CurTime;

                                inputdata_HP_Plan[i]=Float.parseFloat(jHP_Plan);
                                inputdata_HP_Actual[i]=Float.parseFloat(jHP_Actual);
                                inputdata_MP_Plan[i]=Float.parseFloat(jMP_Plan);
                                inputdata_MP_Actual[i]=Float.parseFloat(jMP_Actual);
                                inputdata_LP_Plan[i]=Float.parseFloat(jLP_Plan);
                                inputdata_LP_Actual[i]=Float.parseFloat(jLP_Actual);

                                SUMTG5_HP=SUMTG5_HP+Float.parseFloat(jHP_Actual);
                                SUMTG5_MP=SUMTG5_MP+Float.parseFloat(jMP_Actual);
                                SUMTG5_LP=SUMTG5_LP+Float.parseFloat(jLP_Actual);
                            }
                            Log.d("PP5 MainSteam Record","Daily Record count:"+DataArray.length());

                            DecimalFormat decim = new DecimalFormat("#,###,##0");

                            String StrSUMTG5_HP=decim.format(SUMTG5_HP);
                            String StrSUMTG5_MP=decim.format(SUMTG5_MP);
                            String StrSUMTG5_LP=decim.format(SUMTG5_LP);

                            // The weekly chart views are separate from the daily ones, so the two
                            // replies never overwrite each other's charts.
                            LineChart XChartHP = (LineChart) findViewById(R.id.LineChartSteamWeeklyHp);
                            LineChart XChartMP = (LineChart) findViewById(R.id.LineChartSteamWeeklyMp);
                            LineChart XChartLP = (LineChart) findViewById(R.id.LineChartSteamWeeklyLp);

                            XChartHP.setDescription("Total Actual ="+StrSUMTG5_HP);
                            XChartMP.setDescription("Total Actual ="+StrSUMTG5_MP);
                            XChartLP.setDescription("Total Actual ="+StrSUMTG5_LP);

                            // Plan goes first and actual second, matching the blue and green order
                            // in addDataLine2.
                            addDataLine2(XChartHP, inputdata_HP_Plan, inputdata_HP_Actual, xLabel, Header_LegendHP);
                            addDataLine2(XChartMP, inputdata_MP_Plan, inputdata_MP_Actual,xLabel,Header_LegendMP);
                            addDataLine2(XChartLP, inputdata_LP_Plan, inputdata_LP_Actual,xLabel,Header_LegendLP);
                        }
                        else
                        {Toast.makeText(PP5_Steam.this, "No Signal tableGetPowerWeekly", Toast.LENGTH_SHORT).show();}
                    }
                    else
                    {Toast.makeText(PP5_Steam.this, StatusTable.getJSONObject(0).getString("Result"), Toast.LENGTH_SHORT).show();}
                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.d("err", e.getMessage());
                    Toast.makeText(PP5_Steam.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }}
            else if (IntentTag.equals("GetPowerYearly")) {
                // Yearly branch: rows come as MonthID, PlantName and PlantValue triples, and each
                // one is sorted by PlantName into one of six monthly series.
                try {
                    JSONObject myResponse = new JSONObject(msg);
                    JSONArray StatusTable= myResponse.getJSONArray("ResultTable");
                    if(StatusTable.getJSONObject(0).getString("Result").equals("OK"))
                    {
                        JSONArray DataArray = myResponse.getJSONArray("Table0");
                        // There are always 12 slots per series. Each series may supply at most 12
                        // rows, because its counter is used directly as the array index.
                        final float[] inputdata_HP_Plan=new float[12];
                        final float[] inputdata_HP_Actual=new float[12];
                        final float[] inputdata_MP_Plan=new float[12];
                        final float[] inputdata_MP_Actual=new float[12];
                        final float[] inputdata_LP_Plan=new float[12];
                        final float[] inputdata_LP_Actual=new float[12];

                        final String[] xLabel=new String[12];
                        // Slots that no TG5_HP_PLAN row fills keep "" instead of null, so every
                        // x-axis position has label text.
                        Arrays.fill(xLabel, "");
                        final String[] SeriesName=new String[12];

                        // at least two slots for the plan and actual legend entries
                        final String[] Header_Legend=new String[Math.max(DataArray.length()+1, 2)];
                        Header_Legend[0]="Plan Stream Rate(kg/s)";
                        Header_Legend[1]="Actual Stream Rate(kg/s)";

                        float SUMTG5_HP=0;
                        float SUMTG5_MP=0;
                        float SUMTG5_LP=0;

                        // There is one counter per series, so each series fills its own slots from
                        // 0 in row order, whatever the mix of rows. For example, rows HP_PLAN, HP,
                        // HP_PLAN end with k0 at 2 and k1 at 1, and the single HP actual sits in
                        // slot 0.
                        int k0 = 0;int k1 = 0;int k2 = 0;int k3 = 0;int k4 = 0;int k5 = 0;
                        // With an empty Table0, the arrays are left unused and the "No Signal
                        // tableGetPowerYearly" toast is shown instead.
                        if(DataArray.length()>0) {
                            Log.d("ValueGraphTag","DataArray="+DataArray.length());
                            for(int i=0;i<DataArray.length();i++) {
                                JSONObject jsonobject = DataArray.getJSONObject(i);
                                String MonthID = jsonobject.getString("MonthID");
                                String PlantName = jsonobject.getString("PlantName");
                                String PlantValue = jsonobject.getString("PlantValue");

                                // Rows whose PlantName matches none of the six names below are
                                // skipped and move no counter.
                                if(PlantName.equals("TG5_HP_PLAN"))
                                {SeriesName[0]=PlantName;
                                    // Month labels come only from TG5_HP_PLAN rows. The other five
                                    // series are plotted at the slot positions of their own
                                    // counters, whether or not their months line up with these
                                    // labels. Slots with no plan row keep an empty label and zero
                                    // values.
                                    xLabel[k0]= CheckMonth(MonthID.substring(4, 6));
                                    // Yearly values are parsed as they are, without the "null" and
                                    // below-1 handling used for the daily and weekly data. A
                                    // "null" PlantValue throws NumberFormatException here, which
                                    // the catch below shows as a toast.
                                    inputdata_HP_Plan[k0]=Float.parseFloat(PlantValue);
                                    float BlockValue=0;
                                    if(Float.valueOf(PlantValue)>0)
                                    {BlockValue=Float.valueOf(PlantValue); }
                                    Log.d("ValueGraphTag","[k0]="+k0);
                                    // The counter only moves after a value is stored, so the next
                                    // HP plan row goes into the next month slot.
                                    k0++;
                                }
                                else if(PlantName.equals("TG5_HP"))
                                {SeriesName[1]=PlantName;
                                    // Actual values are stored unchanged, and nothing is clamped
                                    // to zero here.
                                    inputdata_HP_Actual[k1]=Float.parseFloat(PlantValue);
                                    // The yearly totals add the raw actual values, including any
                                    // negatives, in row order.
                                    SUMTG5_HP=SUMTG5_HP+Float.valueOf(PlantValue);
                                    Log.d("ValueGraphTag","[k1]="+k1);
                                    k1++;
                                }
                                else if(PlantName.equals("TG5_MP_PLAN"))
                                {SeriesName[2]=PlantName;
                                    inputdata_MP_Plan[k2]=Float.parseFloat(PlantValue);
                                    float BlockValue=0;
                                    if(Float.valueOf(PlantValue)>0)
                                    {BlockValue=Float.valueOf(PlantValue); }
                                    Log.d("ValueGraphTag","[k2]="+k2);
                                    k2++;
                                }
                                else if(PlantName.equals("TG5_MP"))
                                {SeriesName[3]=PlantName;
                                    // The MP actual series fills its slots by its own counter k3,
                                    // whatever order the HP rows came in.
                                    inputdata_MP_Actual[k3]=Float.parseFloat(PlantValue);
                                    SUMTG5_MP=SUMTG5_MP+Float.valueOf(PlantValue);
                                    Log.d("ValueGraphTag","[k3]="+k3);
                                    k3++;
                                }
                                else if(PlantName.equals("TG5_LP_PLAN"))
                                {SeriesName[4]=PlantName;
                                    inputdata_LP_Plan[k4]=Float.parseFloat(PlantValue);
                                    float BlockValue=0;
                                    if(Float.valueOf(PlantValue)>0)
                                    {BlockValue=Float.valueOf(PlantValue); }
                                    Log.d("ValueGraphTag","[k4]="+k4);
                                    k4++;
                                }
                                else if(PlantName.equals("TG5_LP"))
                                {SeriesName[5]=PlantName;
                                    inputdata_LP_Actual[k5]=Float.parseFloat(PlantValue);
                                    SUMTG5_LP=SUMTG5_LP+Float.valueOf(PlantValue);
                                    Log.d("ValueGraphTag","[k5]="+k5);
                                    k5++;
                                }
                            }

                            // The totals are formatted with the same pattern as the daily and
                            // weekly branches, as whole numbers with grouping separators.
                            DecimalFormat decim = new DecimalFormat("#,###,##0");

                            String StrSUMTG5_HP=decim.format(SUMTG5_HP);
                            String StrSUMTG5_MP=decim.format(SUMTG5_MP);
                            String StrSUMTG5_LP=decim.format(SUMTG5_LP);

                            // Each of HP, MP and LP has its own yearly chart view in the layout.
                            LineChart XChartHP = (LineChart) findViewById(R.id.LineChartSteamYearlyHp);
                            LineChart XChartMP = (LineChart) findViewById(R.id.LineChartSteamYearlyMp);
                            LineChart XChartLP = (LineChart) findViewById(R.id.LineChartSteamYearlyLp);

                            XChartHP.setDescription("Total Actual ="+StrSUMTG5_HP);
                            XChartMP.setDescription("Total Actual ="+StrSUMTG5_MP);
                            XChartLP.setDescription("Total Actual ="+StrSUMTG5_LP);

                            // All three yearly charts share the xLabel month labels and the
                            // Header_Legend text, so they show the same 12 positions.
                            addDataLine2(XChartHP, inputdata_HP_Plan,inputdata_HP_Actual, xLabel, Header_Legend);
                            addDataLine2(XChartMP, inputdata_MP_Plan,inputdata_MP_Actual, xLabel, Header_Legend);
                            addDataLine2(XChartLP, inputdata_LP_Plan,inputdata_LP_Actual, xLabel, Header_Legend);


                        }
                        else
                        {Toast.makeText(PP5_Steam.this, "No Signal tableGetPowerYearly", Toast.LENGTH_SHORT).show();}
                    }
                    else
                    {Toast.makeText(PP5_Steam.this, StatusTable.getJSONObject(0).getString("Result"), Toast.LENGTH_SHORT).show();}
                } catch (JSONException | NumberFormatException e) {
                    // This catch also takes NumberFormatException, which covers a non-numeric
                    // PlantValue or MonthID. Charts already drawn stay as they were, and the
                    // message is shown as a toast.
                    e.printStackTrace();
                    Log.d("err", e.getMessage());
                    Toast.makeText(PP5_Steam.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                }}

            else if (IntentTag.equals("IpsLog")) {
                //Nothing to do
                Log.d("IpsLog Record","IpsLog Recorded");
            }
        }
    }
}
