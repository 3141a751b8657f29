/*
 * Shows live and historical steam-flow figures: a status panel with HP, MP and LP rates and a
 * coloured state, plus daily, weekly and yearly plan-versus-actual line charts. onCreate and the
 * repeating m_Runnable start requests through MyUtilities.StartWebService, each tagged with a key
 * such as "Power" or "GetPowerDaily". The replies come back as local broadcasts on the
 * "IPSWebService" action, and MyReceiver picks a branch by that key, parses the JSON and fills the
 * matching views. The receiver is registered only between onResume and onPause, and the runnable
 * is rescheduled in onResume and removed on pause, home and back. The chart helpers turn float and
 * label arrays into MPAndroidChart data sets, pairing each value with its label by array index.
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
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PP7_Steam extends AppCompatActivity {
    /**
     * Created on the main thread, so every posted runnable runs there and may touch views.
     * onCreate replaces this instance with a new Handler before the first post. Every later post
     * and removeCallbacks call goes through this same field, so a removal always reaches the
     * handler that holds the pending post.
     */
    Handler mHandler = new Handler();
    /**
     * Stays null until the first successful "Power" reply looks it up. Only that branch of
     * MyReceiver reads or writes it.
     */
    LinearLayout LinearLayoutPP7;
    /**
     * This refresh job requests the current state and the daily and weekly charts again, and
     * posts itself again every 60 seconds. It is posted from onCreate and again from onResume.
     * Every exit path removes it from mHandler so it cannot run after the activity finishes.
     */
    private final Runnable m_Runnable = new Runnable() {
        @Override
        public void run()
        {

            // Each run reads the host and the two agent values from string resources again and
            // appends them to the query string as they are, with no URL encoding.
            String UrlName = "";
            String hostWSName = getResources().getString(R.string.hostWSName);
            String agentid = getResources().getString(R.string.agentid);
            String agentcode = getResources().getString(R.string.agentcode);
            Calendar c = Calendar.getInstance();
            SimpleDateFormat df_yyyymmdd = new SimpleDateFormat("yyyyMMdd");
            String formattedDateYYYYMMDD = df_yyyymmdd.format(c.getTime());
            SimpleDateFormat df_hh = new SimpleDateFormat("HH");
            SimpleDateFormat df_mm = new SimpleDateFormat("mm");
            String formattedhh = df_hh.format(c.getTime());
            c.add(Calendar.MINUTE, -3);
            String formattedmm = df_mm.format(c.getTime());

            UrlName = hostWSName+"/misapi/api/DCSReport/GetViewProductionPowerSteamRawStateMain";
            UrlName+= "?agentid="+agentid;
            UrlName+= "&agentcode="+agentcode;

            // The third argument comes back as the "return" extra of the reply broadcast and
            // selects the branch in MyReceiver.onReceive. "Power" refreshes the status panel, the
            // toast and the update time.
            MyUtilities.StartWebService(PP7_Steam.this,UrlName,"Power");

            UrlName = hostWSName+"/misapi/api/DCSReport/GetViewProductionPowerSteamChartHourly";
            UrlName+= "?agentid="+agentid;
            UrlName+= "&agentcode="+agentcode;


            UrlName = hostWSName+"/misapi/api/DCSReport/GetViewProductionPowerSteamChartDaily";
            UrlName+= "?agentid="+agentid;
            UrlName+= "&agentcode="+agentcode;
            // Only the state, daily and weekly requests repeat on this timer. The yearly series is
            // requested once, from onCreate, so its charts keep the first reply until the activity
            // is created again.
            MyUtilities.StartWebService(PP7_Steam.this,UrlName,"GetPowerDaily");

            UrlName = hostWSName+"/misapi/api/DCSReport/GetViewProductionPowerSteamChartWeekly";
            UrlName+= "?agentid="+agentid;
            UrlName+= "&agentcode="+agentcode;
            MyUtilities.StartWebService(PP7_Steam.this,UrlName,"GetPowerWeekly");
            // Posting again at the end is what keeps the loop going. Only a removeCallbacks call
            // on mHandler stops it, so a new exit path must remove it too.
            mHandler.postDelayed(this, 60000);

        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before any findViewById call here or in the receiver, since every view id is
        // looked up in this layout.
        setContentView(R.layout.activity_pp7_steam);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("PP7 Steam Production");
        // getSupportActionBar returns the toolbar only after this call, so the two lines that
        // follow depend on this order.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // The navigation icon reports android.R.id.home when tapped, which onOptionsItemSelected
        // handles.
        toolbar.setNavigationIcon(R.drawable.ic_action_back);

        // One receiver instance is created here and reused. onResume registers it and onPause
        // unregisters it, and LocalBroadcastManager matches the unregister call by instance.
        myReceiverObj = new MyReceiver();
        mHandler = new Handler();
        // The lifecycle calls onResume right after onCreate, and onResume removes this post and
        // posts again. In practice, the first timed refresh therefore comes 60 seconds after the
        // first resume.
        mHandler.postDelayed(m_Runnable, 60000);

        String UrlName = "";
        String hostWSName = getResources().getString(R.string.hostWSName);
        String agentid = getResources().getString(R.string.agentid);
        String agentcode = getResources().getString(R.string.agentcode);
        Calendar c = Calendar.getInstance();
        SimpleDateFormat df_yyyymmdd = new SimpleDateFormat("yyyyMMdd");
        String formattedDateYYYYMMDD = df_yyyymmdd.format(c.getTime());
        SimpleDateFormat df_hh = new SimpleDateFormat("HH");
        SimpleDateFormat df_mm = new SimpleDateFormat("mm");
        String formattedhh = df_hh.format(c.getTime());
        c.add( Calendar.MINUTE , -3);
        String formattedmm = df_mm.format(c.getTime());

        // The first load asks for the state and for the daily, weekly and yearly series together.
        // Each MyReceiver branch writes only its own views, so the replies may be handled in any
        // order.
        UrlName = hostWSName+"/misapi/api/DCSReport/GetViewProductionPowerSteamRawStateMain";
        UrlName+= "?agentid="+agentid;
        UrlName+= "&agentcode="+agentcode;
        MyUtilities.StartWebService(PP7_Steam.this,UrlName,"Power");

        UrlName = hostWSName+"/misapi/api/DCSReport/GetViewProductionPowerSteamChartDaily";
        UrlName+= "?agentid="+agentid;
        UrlName+= "&agentcode="+agentcode;
        MyUtilities.StartWebService(PP7_Steam.this,UrlName,"GetPowerDaily");

        UrlName = hostWSName+"/misapi/api/DCSReport/GetViewProductionPowerSteamChartWeekly";
        UrlName+= "?agentid="+agentid;
        UrlName+= "&agentcode="+agentcode;
        MyUtilities.StartWebService(PP7_Steam.this,UrlName,"GetPowerWeekly");

        // Requested only here, so the yearly charts are filled once per creation of the activity.
        UrlName = hostWSName+"/misapi/api/DCSReport/GetViewProductionPowerSteamChartYearly";
        UrlName+= "?agentid="+agentid;
        UrlName+= "&agentcode="+agentcode;
        MyUtilities.StartWebService(PP7_Steam.this,UrlName,"GetPowerYearly");

    }
    @Override
    protected void onResume(){
        // Runs on every return to the foreground. Each time, it logs a page view and then restarts
        // the receiver and the refresh timer.
        String UrlName = "";
        String hostWSName = getResources().getString(R.string.hostWSName);
        String agentid = getResources().getString(R.string.agentid);
        String agentcode = getResources().getString(R.string.agentcode);

        // The log request carries the page name, the session's employee id and account, and the
        // agent values. Only the account goes through Uri.encode. The other values are appended as
        // they are.
        UrlName = hostWSName+"/ws/api/IPS/AppLog/";
        UrlName+= "?AppName="+getResources().getString(R.string.app_name2);
        UrlName+= "&PageName=PP7_Steam";
        UrlName+= "&EmpId="+session.EmpId;
        UrlName+= "&Account="+Uri.encode(session.UserAccount);
        UrlName+= "&agentid="+agentid;
        UrlName+= "&agentcode="+agentcode;
        // The "IpsLog" reply is not parsed. MyReceiver only writes a debug log line for it.
        MyUtilities.StartWebService(PP7_Steam.this,UrlName,"IpsLog");

        // The action string must equal the one the web-service helper broadcasts with. Otherwise
        // no reply reaches MyReceiver.
        IntentFilter intentFilter = new IntentFilter(
                "IPSWebService");
        LocalBroadcastManager.getInstance(this).registerReceiver(
                myReceiverObj,
                intentFilter);
        // The first time this runs, the post from onCreate is still pending. Removing it first
        // leaves exactly one scheduled refresh instead of two.
        mHandler.removeCallbacks(m_Runnable);
        mHandler.postDelayed(m_Runnable, 60000);
        super.onResume();
    }
    @Override
    protected void onPause(){
        // The refresh and the receiver stop together, so no timed request is started while the
        // screen is in the background. LocalBroadcastManager does not deliver replies that arrive
        // while the receiver is unregistered to this screen.
        mHandler.removeCallbacks(m_Runnable);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(
                myReceiverObj);
        super.onPause();
    }
    /**
     * Draws one filled, smoothed series with no legend. Point i of yData sits at x-index i and is
     * labelled by xData[i], so the two arrays pair up by position.
     */
    private void addDataLine(LineChart lineChart, float[] yData,String[] xData){
        Legend l = lineChart.getLegend();
        l.setEnabled(false);

        List<Entry> entries = new ArrayList<Entry>();
        // In this chart API, Entry takes the value first and the x-index second. Index i ties the
        // point to label i.
        for (int i = 0; i < yData.length; i++) {
            // turn your data into Entry objects
            entries.add(new Entry(yData[i], i));
        }
        // The labels that should be drawn on the XAxis
        List<String> labels = new ArrayList<String>();
        for (int i = 0; i < xData.length; i++) {
            labels.add(xData[i]);
        }
        // An empty label is enough because the legend is switched off above. Circles and value
        // text are turned off, leaving only the smoothed, filled line.
        LineDataSet dataSet = new LineDataSet(entries, "");
        dataSet.setDrawCircleHole(false);
        dataSet.setDrawCircles(false);
        dataSet.setDrawCubic(true);
        dataSet.setDrawValues(false);
        dataSet.setDrawFilled(true);

        // The data set takes its colours from this list: the pastel template colours followed by
        // the holo blue.
        List<Integer> colors = new ArrayList<Integer>();
        for (int c : ColorTemplate.PASTEL_COLORS) colors.add(c);
        colors.add(ColorTemplate.getHoloBlue());
        dataSet.setColors(colors);

        // LineData with a label list maps label i to x-index i for every entry added above.
        LineData lineData = new LineData(labels, dataSet);
        lineData.setValueTextSize(11f);
        lineData.setValueTextColor(Color.BLACK);
        // set data
        lineChart.setData(lineData);
        // Passing null clears any highlight left over from earlier data on the same chart.
        lineChart.highlightValues(null);
        lineChart.setPinchZoom(false);
        lineChart.setDoubleTapToZoomEnabled(false);
        lineChart.invalidate();
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the id of the toolbar back arrow, because home-as-up was enabled in
        // onCreate.
        switch (item.getItemId()) {
            //toolbar custom back button
            case android.R.id.home:

                // The pending refresh is removed before finish so that no timed request fires
                // during or after teardown.
                mHandler.removeCallbacks(m_Runnable);
                finish();
                return true;
            // Any other menu item falls through to the default handling of the superclass.
            default:
                return super.onOptionsItemSelected(item);
        }
    }
    @Override
    public void onBackPressed()
    {
        // super.onBackPressed is not called. finish() alone closes the screen, after the pending
        // refresh has been removed.
        mHandler.removeCallbacks(m_Runnable);
        finish();
    }
    /**
     * Maps a month number given as text to a three-letter English name. For example, "03" parses
     * to 3 and returns "Mar", and "12" returns "Dec". A number outside 1 to 12, such as "00" or
     * "13", matches no case and returns the empty string. Text that is not an integer, including
     * null, makes Integer.valueOf throw NumberFormatException to the caller.
     */
    public String CheckMonth(String plantvalue){
        int plantvalueint = Integer.valueOf(plantvalue);
        String returnvalue = "";
        switch(plantvalueint){
            case 1:
                returnvalue = "Jan";
                break;
            case 2:
                returnvalue = "Feb";
                break;
            case 3:
                returnvalue = "Mar";
                break;
            case 4:
                returnvalue = "Apr";
                break;
            case 5:
                returnvalue = "May";
                break;
            case 6:
                returnvalue = "Jun";
                break;
            case 7:
                returnvalue = "Jul";
                break;
            case 8:
                returnvalue = "Aug";
                break;
            case 9:
                returnvalue = "Sep";
                break;
            case 10:
                returnvalue = "Oct";
                break;
            case 11:
                returnvalue = "Nov";
                break;
            case 12:
                returnvalue = "Dec";
                break;
        }
        return returnvalue;
    }

    /**
     * Builds a combined chart that draws a stacked bar from yData[i] and yData1[i] and a yellow
     * dot for sData[i], all at x-index i and labelled by xData[i]. The legend entry of the dots
     * carries the grand total of sData in tons. tGroup supplies the two stack names.
     */
    private void addDataCombineChartProduction2(CombinedChart combinedChart, float[] yData,float[] yData1,float[] sData, String[] xData,String[] textgroup) {
        combinedChart.setBackgroundColor(Color.WHITE);
        combinedChart.setDrawGridBackground(false);
        combinedChart.setDrawBarShadow(false);

        // BAR comes first and SCATTER last in this order, so the dots are painted over the bars.
        combinedChart.setDrawOrder(new CombinedChart.DrawOrder[]{
                CombinedChart.DrawOrder.BAR, CombinedChart.DrawOrder.BUBBLE, CombinedChart.DrawOrder.CANDLE, CombinedChart.DrawOrder.LINE, CombinedChart.DrawOrder.SCATTER
        });
        ArrayList<String> labels = new ArrayList<>();
        float sum=0;
        // The total sums sData only over the first xData.length positions. sData must therefore be
        // at least that long, or the loop throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < xData.length; i++) {
            labels.add(xData[i]);
            sum = sum + sData[i];
        }
        CombinedData myCData = new CombinedData(labels);
        // "#,###,##0" rounds to a whole number and groups thousands with the default locale's
        // separator. For example, a sum of 12345.6 becomes "12,346", and a sum of 0 prints as "0"
        // because of the final 0 digit.
        DecimalFormat myDecimalFormat = new DecimalFormat("#,###,##0");
        String Show_sum = myDecimalFormat.format(sum);

        // The two setData calls fill different slots of the same CombinedData, bar and scatter, so
        // the second call does not replace the first.
        myCData.setData(generateBarDataProduction2(yData,yData1,textgroup));
        myCData.setData(generateScatterData(sData,"Total All = "+Show_sum+" Ton"));
        Legend l = combinedChart.getLegend();
        l.setEnabled(true);
        l.setPosition(Legend.LegendPosition.BELOW_CHART_CENTER);
        combinedChart.getLegend().setWordWrapEnabled(true);
        // The description shows the unit in the chart corner. The scatter legend already carries
        // the total.
        combinedChart.setDescription("Unit:Ton");
        combinedChart.setData(myCData);
        YAxis uLeftAxis = combinedChart.getAxisLeft();
        uLeftAxis.setTextSize(8);

        final XAxis xAxis = combinedChart.getXAxis();
        xAxis.setTextSize(8);
        // A skip of 0 draws every x label. The 60-degree rotation and the extra bottom offset make
        // room for them under the axis.
        xAxis.setLabelsToSkip(0);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setLabelRotationAngle(60);
        combinedChart.setExtraBottomOffset(20);
        combinedChart.setExtraRightOffset(0);
        combinedChart.setExtraLeftOffset(0);
        combinedChart.highlightValues(null);
        // Pinch and double-tap zoom are switched on here and switched off again a few calls below.
        // The later calls set the state the chart keeps.
        combinedChart.setPinchZoom(true);
        combinedChart.setDoubleTapToZoomEnabled(true);
        combinedChart.getAxisRight().setEnabled(false);
        combinedChart.getAxisLeft().setDrawGridLines(true);
        combinedChart.getXAxis().setDrawGridLines(false);
        // With this off, bar value labels are drawn inside the bars rather than above them.
        combinedChart.setDrawValueAboveBar(false);
        combinedChart.highlightValues(null);
        combinedChart.setPinchZoom(false);
        combinedChart.setDoubleTapToZoomEnabled(false);
        // The animation starts from the data just set. invalidate then requests the redraw.
        combinedChart.animateXY(500, 500);
        combinedChart.invalidate();
    }
    /**
     * Same layout as the tonnage version above, but the total and the description read MW. The
     * background colour is not set here, so the chart keeps its current background.
     */
    private void addDataCombineChartProduction22(CombinedChart combinedChart, float[] yData,float[] yData1,float[] sData, String[] xData,String[] textgroup) {

        combinedChart.setDrawGridBackground(false);
        combinedChart.setDrawBarShadow(false);

        combinedChart.setDrawOrder(new CombinedChart.DrawOrder[]{
                CombinedChart.DrawOrder.BAR, CombinedChart.DrawOrder.BUBBLE, CombinedChart.DrawOrder.CANDLE, CombinedChart.DrawOrder.LINE, CombinedChart.DrawOrder.SCATTER
        });
        ArrayList<String> labels = new ArrayList<>();
        float sum=0;
        for (int i = 0; i < xData.length; i++) {
            labels.add(xData[i]);
            sum = sum + sData[i];
        }
        CombinedData myCData = new CombinedData(labels);
        DecimalFormat myDecimalFormat = new DecimalFormat("#,###,##0");
        String Show_sum = myDecimalFormat.format(sum);

        myCData.setData(generateBarDataProduction2(yData,yData1,textgroup));
        // The scatter legend text carries the total of sData, formatted as in the tonnage version.
        myCData.setData(generateScatterData(sData,"Total All = "+Show_sum+" MW"));
        Legend l = combinedChart.getLegend();
        l.setEnabled(true);
        l.setPosition(Legend.LegendPosition.BELOW_CHART_CENTER);
        combinedChart.getLegend().setWordWrapEnabled(true);
        combinedChart.setDescription("Unit:MW");
        combinedChart.setData(myCData);
        YAxis uLeftAxis = combinedChart.getAxisLeft();
        uLeftAxis.setTextSize(8);

        final XAxis xAxis = combinedChart.getXAxis();
        xAxis.setTextSize(8);
        xAxis.setLabelsToSkip(0);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setLabelRotationAngle(60);
        combinedChart.setExtraBottomOffset(20);
        combinedChart.setExtraRightOffset(0);
        combinedChart.setExtraLeftOffset(0);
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
     * Returns two colours, blue then green. Stacked bars take colours by segment position, so the
     * first value of each stack is blue and the second green.
     */
    private int[] getColors2() {

        int stacksize = 2;
        int[] colors = new int[stacksize];

        // have as many colors as stack-values per
        int[] ArrayThaiColors = new int[]{Color.rgb(51, 153, 255),Color.rgb(0, 153, 0)};
        for (int i = 0; i < stacksize; i++) {
            colors[i] = ArrayThaiColors[i];
        }
        return colors;
    }
    /**
     * Puts yData[index] and yData1[index] into one stacked bar at x-index index. yData1 must be at
     * least as long as yData, and tGroup needs at least two names for the stack labels.
     */
    private BarData generateBarDataProduction2(float[] yData,float[] yData1,String[] tGroup) {

        BarData d = new BarData();
        ArrayList<BarEntry> entries = new ArrayList<BarEntry>();

        for (int index = 0; index < yData.length; index++) {
            // When both parts are zero, the bar is added as a single zero value instead of a
            // two-segment stack. Either way the index holds an entry, so entry i stays under label
            // i.
            if(yData[index]==0 && yData1[index]==0){

                entries.add(new BarEntry(0, index));
            }else {

                entries.add(new BarEntry(new float[]{yData[index], yData1[index]}, index));
            }

        }


        // The data set label is empty because the legend shows the two stack labels set next.
        BarDataSet set = new BarDataSet(entries, "");
        set.setStackLabels(new String[]{tGroup[0], tGroup[1]});
        set.setColors(getColors2());
        // A 40 percent bar space leaves gaps between neighbouring bars.
        set.setBarSpacePercent(40f);
        set.setValueTextSize(8f);
        set.setValueTextColor(Color.BLACK);
        set.setDrawValues(true);
        // MyValueFormatter leaves zero segments without a value label, so only the non-zero part
        // of a stack shows a number.
        set.setValueFormatter(new MyValueFormatter());
        set.setValueTextSize(8f);
        set.setValueTextColor(Color.rgb(0,0,0));

        d.addDataSet(set);

        return d;
    }
    /**
     * Builds yellow circle markers for yData, with sTitle as the legend text. A zero value gets no
     * entry, so no dot or number is drawn there. Other values keep their original index. For
     * example, {5, 0, 7} gives dots at x-index 0 and 2 only.
     */
    protected ScatterData generateScatterData(float[] yData,String sTitle) {

        ScatterData d = new ScatterData();
        ArrayList<Entry> entries = new ArrayList<Entry>();

        for (int index = 0; index < yData.length; index++) {
            if(yData[index]==0){

            }else {
                // BarEntry is a subclass of Entry in this chart library, so it fits the Entry
                // list. Here it only carries the value and the index.
                entries.add(new BarEntry(yData[index], index));
            }

        }

        // sTitle becomes the legend text of this data set. In the combined charts above, that text
        // includes the formatted total.
        ScatterDataSet ds = new ScatterDataSet(entries,sTitle);
        ds.setValueFormatter(new MyValueFormatter());
        ds.setColor(Color.YELLOW);
        ds.setScatterShape(ScatterChart.ScatterShape.CIRCLE);
        // The marker size is in density-independent pixels, per the library's setter.
        ds.setScatterShapeSize(7f);
        ds.setDrawValues(true);
        ds.setValueTextSize(8f);
        ds.setValueTextColor(Color.rgb(0, 0, 0));
        d.addDataSet(ds);

        return d;
    }
    /**
     * Draws one blue series from yData1, with dTxt as the x labels and ctrType as the legend text.
     * Dragging and scaling are turned off, so the chart stays at its initial fit.
     */
    private void addDataBar(BarChart myBarChart,float[] yData1,String[] dTxt,String ctrType) {
        myBarChart.getLegend().setEnabled(true);myBarChart.setDragEnabled(false);myBarChart.setScaleEnabled(false);myBarChart.setBorderWidth(200f);

        List<BarEntry> entries = new ArrayList<BarEntry>();
        // Both branches store the same value at index index, so every position has an entry and
        // entry i stays paired with label i.
        for (int index = 0; index < yData1.length; index++) {
            if(yData1[index]==0){
                entries.add(new BarEntry(0, index));
            }else {


                entries.add(new BarEntry(yData1[index], index));
            }

        }
        List<String> labels = new ArrayList<String>();
        for (int i = 0; i < dTxt.length; i++) {
            labels.add(dTxt[i]);
        }
        // ctrType becomes the legend text, which the legend shows above the chart on the left.
        BarDataSet ds1 = new BarDataSet(entries, ctrType);
        ds1.setColor(Color.rgb(0, 128, 255));
        ds1.setBarSpacePercent(50);

        List<BarDataSet> dataSets = new ArrayList<BarDataSet>();
        dataSets.add(ds1);

        // BarData with a label list maps label i to entry i. dTxt and yData1 therefore line up by
        // position.
        BarData data = new BarData(labels, dataSets);
        data.setValueTextSize(8f);
        data.setValueTextColor(Color.BLACK);

        // Set on the BarData, the formatter applies to every data set in it, so zero bars carry no
        // value label.
        data.setValueFormatter(new MyValueFormatter());
        Legend l = myBarChart.getLegend();
        l.setEnabled(true);
        l.setPosition(Legend.LegendPosition.ABOVE_CHART_LEFT);
        myBarChart.getLegend().setWordWrapEnabled(true);
        myBarChart.setDescription("Unit:MW");
        myBarChart.setData(data);


        final XAxis xAxis = myBarChart.getXAxis();
        xAxis.setLabelsToSkip( 0 );
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // The 45-degree labels need the extra bottom offset set below so that they are not
        // clipped.
        xAxis.setLabelRotationAngle(45);
        xAxis.setTextSize(8f);
        myBarChart.setExtraBottomOffset(15);
        myBarChart.setExtraRightOffset(5);

        myBarChart.getAxisRight().setEnabled(false);

        myBarChart.highlightValues(null);
        myBarChart.setPinchZoom(false);
        myBarChart.setDoubleTapToZoomEnabled(false);
        myBarChart.animateXY(500, 500);
        myBarChart.invalidate();

    }
    /**
     * Draws two smoothed lines over the same x labels. Every caller in this class passes the plan
     * series first and the actual series second. legendText[0] and legendText[1] name the two
     * lines, so legendText needs at least two elements. Each value is plotted at its own index, so
     * y1Data, y2Data and xData line up element by element.
     */
    private void addDataLine2(LineChart LineChartReact, float[] y1Data,float[] y2Data,String[] xData,String[] legendText){

        Legend l = LineChartReact.getLegend();l.setEnabled(true);
        List<Entry> entries1 = new ArrayList<Entry>();
        for (int i = 0; i < y1Data.length; i++) {
            entries1.add(new Entry(y1Data[i], i));
        }

        List<Entry> entries2 = new ArrayList<Entry>();
        for (int i = 0; i < y2Data.length; i++) {
            entries2.add(new Entry(y2Data[i], i));
        }
        List<String> labels = new ArrayList<String>();
        for (int i = 0; i < xData.length; i++) {
            labels.add(xData[i]);
        }

        // The first line is blue. Circles and value text are off, so only the curve and its legend
        // entry identify it.
        LineDataSet ds1 = new LineDataSet(entries1, legendText[0]);
        ds1.setColor(Color.rgb(0, 128, 255));
        ds1.setDrawCircleHole(false);
        ds1.setDrawCircles(false);
        ds1.setDrawCubic(true);
        ds1.setDrawValues(false);
        ds1.setFillColor(getResources().getColor(R.color.BlueChart));

        // The second line is green. Its colour matches the green used for the second stack in
        // getColors2.
        LineDataSet ds2 = new LineDataSet(entries2, legendText[1]);
        ds2.setColor(Color.rgb(0, 153, 0));
        ds2.setDrawCircleHole(false);
        ds2.setDrawCircles(false);
        ds2.setDrawCubic(true);
        ds2.setDrawValues(false);
        ds2.setFillColor(getResources().getColor(R.color.GreenChart));

        List<LineDataSet> dataSets = new ArrayList<LineDataSet>();
        dataSets.add(ds1);
        dataSets.add(ds2);

        List<Integer> colors = new ArrayList<Integer>();
        for (int c : ColorTemplate.PASTEL_COLORS) colors.add(c);

        // LineData with a label list maps label i to x-index i in both data sets.
        LineData lineData = new LineData(labels, dataSets);
        lineData.setValueTextSize(11f);
        lineData.setValueTextColor(Color.BLACK);
        // The legend sits below the chart on the left and wraps long names onto more lines instead
        // of running past the chart width.
        Legend SetLegend = LineChartReact.getLegend();SetLegend.setEnabled(true); SetLegend.setPosition(Legend.LegendPosition.BELOW_CHART_LEFT);
        LineChartReact.getLegend().setWordWrapEnabled(true);
        LineChartReact.setData(lineData);
        LineChartReact.highlightValues(null);
        LineChartReact.setPinchZoom(false);
        LineChartReact.setDoubleTapToZoomEnabled(false);
        // The chart animates over 500 ms on each axis. invalidate then requests the redraw with
        // the new data.
        LineChartReact.animateXY(500, 500);
        LineChartReact.invalidate();
    }

    /**
     * Same as the two-line version but with a third, red series. legendText therefore needs at
     * least three elements, and all three y arrays pair with xData by index.
     */
    private void addDataLine3(LineChart LineChartReact, float[] y1Data,float[] y2Data,float[] y3Data,String[] xData,String[] legendText){

        Legend l = LineChartReact.getLegend();l.setEnabled(true);
        List<Entry> entries1 = new ArrayList<Entry>();
        for (int i = 0; i < y1Data.length; i++) {
            entries1.add(new Entry(y1Data[i], i));
        }

        List<Entry> entries2 = new ArrayList<Entry>();
        for (int i = 0; i < y2Data.length; i++) {
            entries2.add(new Entry(y2Data[i], i));
        }
        List<Entry> entries3 = new ArrayList<Entry>();
        for (int i = 0; i < y3Data.length; i++) {
            entries3.add(new Entry(y3Data[i], i));
        }
        List<String> labels = new ArrayList<String>();
        for (int i = 0; i < xData.length; i++) {
            labels.add(xData[i]);
        }

        LineDataSet ds1 = new LineDataSet(entries1, legendText[0]);
        ds1.setColor(Color.rgb(0, 128, 255));
        ds1.setDrawCircleHole(false);
        ds1.setDrawCircles(false);
        ds1.setDrawCubic(true);
        ds1.setDrawValues(false);
        ds1.setFillColor(getResources().getColor(R.color.BlueChart));

        LineDataSet ds2 = new LineDataSet(entries2, legendText[1]);
        ds2.setColor(Color.rgb(0, 153, 0));
        ds2.setDrawCircleHole(false);
        ds2.setDrawCircles(false);
        ds2.setDrawCubic(true);
        ds2.setDrawValues(false);
        ds2.setFillColor(getResources().getColor(R.color.GreenChart));


        // The third series is red, with a red fill colour from resources, so the three lines read
        // blue, green and red in legend order.
        LineDataSet ds3 = new LineDataSet(entries3, legendText[2]);
        ds3.setColor(Color.rgb(255, 0, 0));
        ds3.setDrawCircleHole(false);
        ds3.setDrawCircles(false);
        ds3.setDrawCubic(true);
        ds3.setDrawValues(false);
        ds3.setFillColor(getResources().getColor(R.color.RedChart));


        List<LineDataSet> dataSets = new ArrayList<LineDataSet>();
        dataSets.add(ds1);
        dataSets.add(ds2);
        dataSets.add(ds3);


        List<Integer> colors = new ArrayList<Integer>();
        for (int c : ColorTemplate.PASTEL_COLORS) colors.add(c);

        LineData lineData = new LineData(labels, dataSets);
        lineData.setValueTextSize(11f);
        lineData.setValueTextColor(Color.BLACK);
        Legend SetLegend = LineChartReact.getLegend();SetLegend.setEnabled(true); SetLegend.setPosition(Legend.LegendPosition.BELOW_CHART_LEFT);
        LineChartReact.getLegend().setWordWrapEnabled(true);
        LineChartReact.setData(lineData);
        LineChartReact.highlightValues(null);
        LineChartReact.setPinchZoom(false);
        LineChartReact.setDoubleTapToZoomEnabled(false);
        LineChartReact.animateXY(500, 500);
        LineChartReact.invalidate();
    }
    /**
     * Chart value labels: each value is rounded to a whole number with thousands grouping. For
     * example, 1234.6 becomes "1,235" and -2500 becomes "-2,500".
     */
    public class MyValueFormatter implements ValueFormatter {

        private DecimalFormat mFormat;

        public MyValueFormatter() {
            // The pattern has no decimal places, so fractional parts are rounded away in every
            // label this formatter produces.
            mFormat = new DecimalFormat("#,###,###");
        }

        @Override
        public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
            // zero values are left unlabeled
            if(value>0 || value<0){
                return mFormat.format(value);
            }else{
                return "";
            }

        }
    }

    /**
     * Created in onCreate. It must exist before onResume registers it.
     */
    MyReceiver myReceiverObj;
    ArrayList<String> xDataArrayList;
    ArrayList<float[]> yDataArrayList;
    ArrayList<String> LabelDataArrayList;
    ArrayList<float[]> yDataArrayListMaster;
    ArrayList<String> LabelDataArrayListMaster;

    /**
     * Handles every reply on the "IPSWebService" action. LocalBroadcastManager delivers these on
     * the main thread, so each branch updates views directly.
     */
    private class MyReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context arg0, Intent arg1) {
            // "return" holds the tag passed to StartWebService, and "data" holds the raw JSON
            // text. A broadcast without "return" makes the equals calls below throw
            // NullPointerException, so every sender on this action must set it.
            String ReturnResult = arg1.getStringExtra("return");
            String ReturnResultData = arg1.getStringExtra("data");
            if (ReturnResult.equals("Power")) {
                try {
                    String res = "";


                    // Every reply shares one envelope. ResultTable[0].Result is "OK" on success,
                    // and the rows are in Table0. Any other Result text is shown as a toast, and
                    // the views stay as they were.
                    JSONObject jObj = new JSONObject(ReturnResultData);
                    JSONArray jResultTable = jObj.getJSONArray("ResultTable");
                    res = jResultTable.getJSONObject(0).getString("Result");
                    if (res.equals("OK")) {
                        JSONArray jArr = jObj.getJSONArray("Table0");
                        // Only the first row of Table0 is read for the status panel.
                        if(jArr.length()>0) {
                            JSONObject jTrxLog = jArr.getJSONObject(0);
                            String OPC_Quality = "";
                            String Shutdown = "";
                            String HP = "";
                            String MP = "";
                            String LP = "";
                            String DateCreate = jTrxLog.getString("DateCreate");


                            // The same DateCreate text is shown twice, in a short toast and in the
                            // txtUpdate view.
                            Toast.makeText(PP7_Steam.this, "Data Update : " + DateCreate, Toast.LENGTH_SHORT).show();
                            TextView txtUpdate = (TextView) findViewById(R.id.txtUpdate);
                            txtUpdate.setText("Updated:" + DateCreate);

                            // getString turns numbers and JSON null into text, so a null field
                            // arrives as the string "null". A missing key throws JSONException,
                            // which the handler below catches.
                            OPC_Quality = jTrxLog.getString("TG7OPCQuality");
                            Shutdown = jTrxLog.getString("TG7PlanShutdown");
                            HP = jTrxLog.getString("TG7_HP");
                            MP = jTrxLog.getString("TG7_MP");
                            LP = jTrxLog.getString("TG7_LP");
                            String HP_Diff = jTrxLog.getString("TG7_HP_Diff");
                            String MP_Diff = jTrxLog.getString("TG7_MP_Diff");
                            String LP_Diff = jTrxLog.getString("TG7_LP_Diff");

                            // The layout is looked up on each reply, so the status background
                            // always goes to the current view.
                            LinearLayoutPP7 = (LinearLayout) findViewById(R.id.LinearLayout01);
                            // The status colour comes from the three differences. When HP, MP and
                            // LP are all at or below zero, the background is orange with
                            // boiler7_i2. When all three are above zero, it is green. Any mix
                            // gives yellow. Green and yellow both use boiler7_a2.
                            // Double.parseDouble throws NumberFormatException on a non-numeric
                            // string such as "null", and the handler below catches it with the
                            // JSONException.
                            if (Double.parseDouble(HP_Diff) <= 0) {
                                if (Double.parseDouble(MP_Diff) <= 0) {
                                    if (Double.parseDouble(LP_Diff) <= 0) {
                                        GifMovieView gif1 = (GifMovieView) findViewById(R.id.gifMovieView0);
                                        gif1.setMovieResource(R.drawable.boiler7_i2);
                                        LinearLayoutPP7.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_orange));
                                    } else {
                                        GifMovieView gif1 = (GifMovieView) findViewById(R.id.gifMovieView0);
                                        gif1.setMovieResource(R.drawable.boiler7_a2);
                                        LinearLayoutPP7.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_yellow));
                                    }
                                } else {
                                    GifMovieView gif1 = (GifMovieView) findViewById(R.id.gifMovieView0);
                                    gif1.setMovieResource(R.drawable.boiler7_a2);
                                    LinearLayoutPP7.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_yellow));
                                }
                            } else {
                                if (Double.parseDouble(MP_Diff) <= 0) {
                                    GifMovieView gif1 = (GifMovieView) findViewById(R.id.gifMovieView0);
                                    gif1.setMovieResource(R.drawable.boiler7_a2);
                                    LinearLayoutPP7.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_yellow));
                                } else {
                                    if (Double.parseDouble(LP_Diff) <= 0) {
                                        GifMovieView gif1 = (GifMovieView) findViewById(R.id.gifMovieView0);
                                        gif1.setMovieResource(R.drawable.boiler7_a2);
                                        LinearLayoutPP7.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_yellow));
                                    } else {
                                        GifMovieView gif1 = (GifMovieView) findViewById(R.id.gifMovieView0);
                                        gif1.setMovieResource(R.drawable.boiler7_a2);
                                        LinearLayoutPP7.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_green));
                                    }

                                }
                            }
                            // This check runs after the colour choice and overrides it. A shutdown
                            // flag of "1" forces the white background and boiler7_i2, whatever the
                            // differences say.
                            if (Shutdown.equals("1")) {
                                GifMovieView gif1 = (GifMovieView) findViewById(R.id.gifMovieView0);
                                gif1.setMovieResource(R.drawable.boiler7_i2);
                                LinearLayoutPP7.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_white));
                            }
                            // The comparison is exact text against "192". Any other value,
                            // including "null" for a missing reading, also forces white and
                            // boiler7_i2.
                            if (!OPC_Quality.equals("192")) {
                                GifMovieView gif1 = (GifMovieView) findViewById(R.id.gifMovieView0);
                                gif1.setMovieResource(R.drawable.boiler7_i2);
                                LinearLayoutPP7.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_white));
                            }

                            // Each rate is shown twice: bare in the ItemValue views and with a "
                            // kg/s" suffix in the txt views.
                            TextView txtValueHp = (TextView) findViewById(R.id.ItemValueHp);
                            TextView txtValueMp = (TextView) findViewById(R.id.ItemValueMp);
                            TextView txtValueLp = (TextView) findViewById(R.id.ItemValueLp);
                            txtValueHp.setText(HP);
                            txtValueMp.setText(MP);
                            txtValueLp.setText(LP);
                            TextView txtHp = (TextView) findViewById(R.id.txtHp);
                            TextView txtMp = (TextView) findViewById(R.id.txtMp);
                            TextView txtLp = (TextView) findViewById(R.id.txtLp);
                            txtHp.setText(HP + " kg/s");
                            txtMp.setText(MP + " kg/s");
                            txtLp.setText(LP + " kg/s");
                        }else{
                            // With an empty Table0, only the animation switches to boiler7_i2. The
                            // background and the numbers keep their previous values.
                            GifMovieView gif1 = (GifMovieView) findViewById(R.id.gifMovieView0);
                            gif1.setMovieResource(R.drawable.boiler7_i2);
                            Toast.makeText(PP7_Steam.this, "No Signal table"+"GetViewProductionPowerSteamRawStateMain", Toast.LENGTH_SHORT).show();
                        }
                    }else{
                        Toast.makeText(PP7_Steam.this, jResultTable.getJSONObject(0).getString("Result"), Toast.LENGTH_SHORT).show();

                    }
                } catch (JSONException | NumberFormatException e) {
                    e.printStackTrace();
                    Log.d("err", e.getMessage());
                    Toast.makeText(PP7_Steam.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }else if (ReturnResult.equals("GetPowerDaily")) {
                try {
                    String res = "";

                    JSONObject jObj = new JSONObject(ReturnResultData);
                    JSONArray jResultTable = jObj.getJSONArray("ResultTable");
                    res = jResultTable.getJSONObject(0).getString("Result");
                    if (res.equals("OK")) {
                        // Each Table0 row is one point. All six series, the labels and the totals
                        // are built from the same rows in the same order.
                        JSONArray jArr = jObj.getJSONArray("Table0");
                        if(jArr.length()>0) {
                            float TotalStreamHp = 0;
                            float TotalStreamMp = 0;
                            float TotalStreamLp = 0;
                            float[] yStreamHpPlanData = new float[jArr.length()];
                            float[] yStreamHpActualData = new float[jArr.length()];
                            float[] yStreamMpPlanData = new float[jArr.length()];
                            float[] yStreamMpActualData = new float[jArr.length()];
                            float[] yStreamLpPlanData = new float[jArr.length()];
                            float[] yStreamLpActualData = new float[jArr.length()];
                            String[] xData = new String[jArr.length()];
                            // Length jArr.length()+1 is at least 2 here, because this branch needs
                            // one row. Indexes 0 and 1, the only ones addDataLine2 reads,
                            // therefore always exist.
                            String[] TitleyStreamHp = new String[jArr.length()+1];
                            String[] TitleyStreamMp = new String[jArr.length()+1];
                            String[] TitleyStreamLp = new String[jArr.length()+1];
                            TitleyStreamHp[0] = "Plan Stream Rate(kg/s)";
                            TitleyStreamHp[1] = "Actual Stream Rate(kg/s)";
                            TitleyStreamMp[0] = "Plan Stream Rate(kg/s)";
                            TitleyStreamMp[1] = "Actual Stream Rate(kg/s)";
                            TitleyStreamLp[0] = "Plan Stream Rate(kg/s)";
                            TitleyStreamLp[1] = "Actual Stream Rate(kg/s)";

                            // Each row fills the same index in the label array and in all six
                            // value arrays. This keeps plan and actual aligned under one label.
                            for (int i_Daily = 0; i_Daily < jArr.length(); i_Daily++) {
                                JSONObject jTrxLog = jArr.getJSONObject(i_Daily);
                                String HP_PLAN = "";
                                String HP = "";
                                String MP_PLAN = "";
                                String MP = "";
                                String LP_PLAN = "";
                                String LP = "";

                                HP_PLAN = jTrxLog.getString("TG7_HP_PLAN");
                                HP = jTrxLog.getString("TG7_HP");
                                MP_PLAN = jTrxLog.getString("TG7_MP_PLAN");
                                MP = jTrxLog.getString("TG7_MP");
                                LP_PLAN = jTrxLog.getString("TG7_LP_PLAN");
                                LP = jTrxLog.getString("TG7_LP");
                                // "null" is replaced first because Float.valueOf("null") would
                                // throw. Any value below 1, negatives included, is then flattened
                                // to 0: "0.7" and "-3" both become "0", while "12.5" stays. Text
                                // that is neither a number nor "null" throws
                                // NumberFormatException, which the JSONException handler here does
                                // not catch.
                                if (HP_PLAN.equals("null")) {
                                    HP_PLAN = "0";
                                }
                                if (Float.valueOf(HP_PLAN) < 1) {
                                    HP_PLAN = "0";
                                }
                                if (HP.equals("null")) {
                                    HP = "0";
                                }
                                if (Float.valueOf(HP) < 1) {
                                    HP = "0";
                                }
                                if (MP_PLAN.equals("null")) {
                                    MP_PLAN = "0";
                                }
                                if (Float.valueOf(MP_PLAN) < 1) {
                                    MP_PLAN = "0";
                                }
                                if (MP.equals("null")) {
                                    MP = "0";
                                }
                                if (Float.valueOf(MP) < 1) {
                                    MP = "0";
                                }
                                if (LP_PLAN.equals("null")) {
                                    LP_PLAN = "0";
                                }
                                if (Float.valueOf(LP_PLAN) < 1) {
                                    LP_PLAN = "0";
                                }
                                if (LP.equals("null")) {
                                    LP = "0";
                                }
                                if (Float.valueOf(LP) < 1) {
                                    LP = "0";
                                }


                                // Characters 8-9 and 10-11 of DATEID, joined by a colon, form the
                                // x label. For an id such as "202403151430", that gives "14:30".
                                // An id shorter than 12 characters throws
                                // StringIndexOutOfBoundsException.
                                xData[i_Daily] = jTrxLog.getString("DATEID").substring(8, 10) + ":" + jTrxLog.getString("DATEID").substring(10, 12);
                                yStreamHpPlanData[i_Daily] = Float.parseFloat(HP_PLAN);
                                yStreamHpActualData[i_Daily] = Float.parseFloat(HP);
                                yStreamMpPlanData[i_Daily] = Float.parseFloat(MP_PLAN);
                                yStreamMpActualData[i_Daily] = Float.parseFloat(MP);
                                yStreamLpPlanData[i_Daily] = Float.parseFloat(LP_PLAN);
                                yStreamLpActualData[i_Daily] = Float.parseFloat(LP);
                                // Only the actual values go into the totals, after the below-1
                                // flattening, so flattened readings add 0.
                                TotalStreamHp = TotalStreamHp + Float.parseFloat(HP);
                                TotalStreamMp = TotalStreamMp + Float.parseFloat(MP);
                                TotalStreamLp = TotalStreamLp + Float.parseFloat(LP);
                            }
                            Log.d("PP7 MainSteam Record", "Daily Record count:" + jArr.length());
                            // Totals are rounded to whole numbers with thousands grouping. For
                            // example, 45678.4 shows as "45,678".
                            DecimalFormat myDecimalFormat = new DecimalFormat("#,###,##0");
                            String HP_Show_Total = myDecimalFormat.format(TotalStreamHp);
                            String MP_Show_Total = myDecimalFormat.format(TotalStreamMp);
                            String LP_Show_Total = myDecimalFormat.format(TotalStreamLp);
                            LineChart lineChart = (LineChart) findViewById(R.id.LineChartSteamDailyHp);
                            LineChart lineChart2 = (LineChart) findViewById(R.id.LineChartSteamDailyMp);
                            LineChart lineChart3 = (LineChart) findViewById(R.id.LineChartSteamDailyLp);
                            // The description is set before addDataLine2, which does not change
                            // it, so the total stays visible in the chart corner.
                            lineChart.setDescription("Total Actual =" + HP_Show_Total);
                            lineChart2.setDescription("Total Actual =" + MP_Show_Total);
                            lineChart3.setDescription("Total Actual =" + LP_Show_Total);
                            // Plan first and actual second, matching the order of the two titles
                            // at index 0 and 1.
                            addDataLine2(lineChart, yStreamHpPlanData, yStreamHpActualData, xData, TitleyStreamHp);
                            addDataLine2(lineChart2, yStreamMpPlanData, yStreamMpActualData, xData, TitleyStreamMp);
                            addDataLine2(lineChart3, yStreamLpPlanData, yStreamLpActualData, xData, TitleyStreamLp);
                        }else{

                            Toast.makeText(PP7_Steam.this, "No Signal table"+"GetPowerDaily", Toast.LENGTH_SHORT).show();
                        }
                    }else{

                        Toast.makeText(PP7_Steam.this, jResultTable.getJSONObject(0).getString("Result"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.d("err", e.getMessage());
                    Toast.makeText(PP7_Steam.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }

            }else if (ReturnResult.equals("GetPowerWeekly")) {
                try {
                    String res = "";

                    // Same envelope, flattening rules and DATEID labels as the daily branch. Only
                    // the target charts differ: the three weekly views.
                    JSONObject jObj = new JSONObject(ReturnResultData);
                    JSONArray jResultTable = jObj.getJSONArray("ResultTable");
                    res = jResultTable.getJSONObject(0).getString("Result");
                    if (res.equals("OK")) {
                        JSONArray jArr = jObj.getJSONArray("Table0");
                        if(jArr.length()>0) {
                            float TotalStreamHp = 0;
                            float TotalStreamMp = 0;
                            float TotalStreamLp = 0;
                            float[] yStreamHpPlanData = new float[jArr.length()];
                            float[] yStreamHpActualData = new float[jArr.length()];
                            float[] yStreamMpPlanData = new float[jArr.length()];
                            float[] yStreamMpActualData = new float[jArr.length()];
                            float[] yStreamLpPlanData = new float[jArr.length()];
                            float[] yStreamLpActualData = new float[jArr.length()];
                            String[] xData = new String[jArr.length()];
                            String[] TitleyStreamHp = new String[jArr.length()+1];
                            String[] TitleyStreamMp = new String[jArr.length()+1];
                            String[] TitleyStreamLp = new String[jArr.length()+1];
                            TitleyStreamHp[0] = "Plan Stream Rate(kg/s)";
                            TitleyStreamHp[1] = "Actual Stream Rate(kg/s)";
                            TitleyStreamMp[0] = "Plan Stream Rate(kg/s)";
                            TitleyStreamMp[1] = "Actual Stream Rate(kg/s)";
                            TitleyStreamLp[0] = "Plan Stream Rate(kg/s)";
                            TitleyStreamLp[1] = "Actual Stream Rate(kg/s)";

                            // As in the daily branch, row i fills index i of every array.
                            for (int i_Daily = 0; i_Daily < jArr.length(); i_Daily++) {
                                JSONObject jTrxLog = jArr.getJSONObject(i_Daily);
                                String HP_PLAN = "";
                                String HP = "";
                                String MP_PLAN = "";
                                String MP = "";
                                String LP_PLAN = "";
                                String LP = "";

                                HP_PLAN = jTrxLog.getString("TG7_HP_PLAN");
                                HP = jTrxLog.getString("TG7_HP");
                                MP_PLAN = jTrxLog.getString("TG7_MP_PLAN");
                                MP = jTrxLog.getString("TG7_MP");
                                LP_PLAN = jTrxLog.getString("TG7_LP_PLAN");
                                LP = jTrxLog.getString("TG7_LP");
                                // The same "null" replacement and below-1 flattening as the daily
                                // branch, with the same NumberFormatException case for other text.
                                if (HP_PLAN.equals("null")) {
                                    HP_PLAN = "0";
                                }
                                if (Float.valueOf(HP_PLAN) < 1) {
                                    HP_PLAN = "0";
                                }
                                if (HP.equals("null")) {
                                    HP = "0";
                                }
                                if (Float.valueOf(HP) < 1) {
                                    HP = "0";
                                }
                                if (MP_PLAN.equals("null")) {
                                    MP_PLAN = "0";
                                }
                                if (Float.valueOf(MP_PLAN) < 1) {
                                    MP_PLAN = "0";
                                }
                                if (MP.equals("null")) {
                                    MP = "0";
                                }
                                if (Float.valueOf(MP) < 1) {
                                    MP = "0";
                                }
                                if (LP_PLAN.equals("null")) {
                                    LP_PLAN = "0";
                                }
                                if (Float.valueOf(LP_PLAN) < 1) {
                                    LP_PLAN = "0";
                                }
                                if (LP.equals("null")) {
                                    LP = "0";
                                }
                                if (Float.valueOf(LP) < 1) {
                                    LP = "0";
                                }


                                // The labels come from the same DATEID characters as in the daily
                                // branch, so they read as hour:minute text too.
                                xData[i_Daily] = jTrxLog.getString("DATEID").substring(8, 10) + ":" + jTrxLog.getString("DATEID").substring(10, 12);
                                yStreamHpPlanData[i_Daily] = Float.parseFloat(HP_PLAN);
                                yStreamHpActualData[i_Daily] = Float.parseFloat(HP);
                                yStreamMpPlanData[i_Daily] = Float.parseFloat(MP_PLAN);
                                yStreamMpActualData[i_Daily] = Float.parseFloat(MP);
                                yStreamLpPlanData[i_Daily] = Float.parseFloat(LP_PLAN);
                                yStreamLpActualData[i_Daily] = Float.parseFloat(LP);
                                TotalStreamHp = TotalStreamHp + Float.parseFloat(HP);
                                TotalStreamMp = TotalStreamMp + Float.parseFloat(MP);
                                TotalStreamLp = TotalStreamLp + Float.parseFloat(LP);
                            }
                            Log.d("PP7 MainSteam Record", "Daily Record count:" + jArr.length());
                            DecimalFormat myDecimalFormat = new DecimalFormat("#,###,##0");
                            String HP_Show_Total = myDecimalFormat.format(TotalStreamHp);
                            String MP_Show_Total = myDecimalFormat.format(TotalStreamMp);
                            String LP_Show_Total = myDecimalFormat.format(TotalStreamLp);
                            // The weekly HP, MP and LP charts each receive the same label array.
                            LineChart lineChart = (LineChart) findViewById(R.id.LineChartSteamWeeklyHp);
                            LineChart lineChart2 = (LineChart) findViewById(R.id.LineChartSteamWeeklyMp);
                            LineChart lineChart3 = (LineChart) findViewById(R.id.LineChartSteamWeeklyLp);
                            lineChart.setDescription("Total Actual =" + HP_Show_Total);
                            lineChart2.setDescription("Total Actual =" + MP_Show_Total);
                            lineChart3.setDescription("Total Actual =" + LP_Show_Total);
                            addDataLine2(lineChart, yStreamHpPlanData, yStreamHpActualData, xData, TitleyStreamHp);
                            addDataLine2(lineChart2, yStreamMpPlanData, yStreamMpActualData, xData, TitleyStreamMp);
                            addDataLine2(lineChart3, yStreamLpPlanData, yStreamLpActualData, xData, TitleyStreamLp);
                        }else{

                            Toast.makeText(PP7_Steam.this, "No Signal table"+"GetPowerWeekly", Toast.LENGTH_SHORT).show();
                        }
                    }else{

                        Toast.makeText(PP7_Steam.this, jResultTable.getJSONObject(0).getString("Result"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.d("err", e.getMessage());
                    Toast.makeText(PP7_Steam.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }

            }else if (ReturnResult.equals("GetPowerYearly")) {
                try {
                    String res = "";
                    // The totals count only the actual series, one per pressure level, across all
                    // rows.
                    float TotalStreamHp = 0;
                    float TotalStreamMp = 0;
                    float TotalStreamLp = 0;

                    JSONObject jObj = new JSONObject(ReturnResultData);
                    JSONArray jResultTable = jObj.getJSONArray("ResultTable");
                    res = jResultTable.getJSONObject(0).getString("Result");
                    if (res.equals("OK")) {
                        JSONArray jArr = jObj.getJSONArray("Table0");

                        // Fixed at 12 slots, one per month. Each series fills its own slots in row
                        // order through its own counter, k0 for HP plan through k5 for LP actual.
                        // A series with more than 12 rows throws ArrayIndexOutOfBoundsException,
                        // which this branch does not catch.
                        String[] xData = new String[12];
                        // Filling with "" means label slots without a matching plan row hold an
                        // empty string rather than null.
                        Arrays.fill(xData, "");
                        String[] PlantSTEAM = new String[12];
                        float[] yStreamHpActualData = new float[12];
                        float[] yStreamHpPlanData = new float[12];
                        float[] yStreamMpActualData = new float[12];
                        float[] yStreamMpPlanData = new float[12];
                        float[] yStreamLpActualData = new float[12];
                        float[] yStreamLpPlanData = new float[12];

                        // Sized from the row count before the length check. When Table0 is empty,
                        // it has length 1 but is never read.
                        String[] TitleyStreamData = new String[jArr.length() + 1];
                        if (jArr.length()>0){
                            TitleyStreamData[0] = "Plan Stream Rate(kg/s)";
                            TitleyStreamData[1] = "Actual Stream Rate(kg/s)";
                            Log.d("ValueGraphTag", "DataArray=" + jArr.length());
                            int k0 = 0; int k1 = 0; int k2 = 0; int k3 = 0; int k4 = 0; int k5 = 0;
                            for (int i = 0; i < jArr.length(); i++) {
                                JSONObject jTrxLog = jArr.getJSONObject(i);

                                // Each row carries one value for one series, named by PlantName
                                // and tied to a month by MonthID. A PlantName other than the six
                                // handled below is skipped.
                                String MonthID = jTrxLog.getString("MonthID");
                                String PlantName = jTrxLog.getString("PlantName");
                                String PlantValue = jTrxLog.getString("PlantValue");
                                // Only "null" is mapped to "0" here. Unlike the daily and weekly
                                // branches, there is no below-1 flattening, so small and negative
                                // values are plotted as received.
                                if (PlantValue.equals("null")) {
                                    PlantValue = "0";
                                }

                                // totals count only the actual values, not the plan values
                                if(PlantName.equals("TG7_HP_PLAN")){
                                    // Only the TG7_HP_PLAN rows set the month labels, so a label
                                    // slot with no matching plan row stays empty. Characters 4-5 of
                                    // MonthID give the month: "202403" gives "03", which
                                    // CheckMonth turns into "Mar".
                                    xData[k0] = CheckMonth(MonthID.substring(4, 6));
                                    PlantSTEAM[0] = PlantName;
                                    yStreamHpPlanData[k0] = Float.parseFloat(PlantValue);
                                    Float.valueOf(PlantValue);
                                    Log.d("ValueGraphTag", "[k0]=" + k0);
                                    k0++;
                                }else if(PlantName.equals("TG7_HP")){
                                    PlantSTEAM[1] = PlantName;
                                    yStreamHpActualData[k1] = Float.parseFloat(PlantValue);
                                    TotalStreamHp = TotalStreamHp + Float.valueOf(PlantValue);
                                    Log.d("ValueGraphTag", "[k1]=" + k1);
                                    k1++;
                                }else if(PlantName.equals("TG7_MP_PLAN")){
                                    PlantSTEAM[2] = PlantName;
                                    yStreamMpPlanData[k2] = Float.parseFloat(PlantValue);
                                    Float.valueOf(PlantValue);
                                    Log.d("ValueGraphTag", "[k2]=" + k2);
                                    k2++;
                                }else if(PlantName.equals("TG7_MP")){
                                    PlantSTEAM[3] = PlantName;
                                    yStreamMpActualData[k3] = Float.parseFloat(PlantValue);
                                    TotalStreamMp = TotalStreamMp + Float.valueOf(PlantValue);
                                    Log.d("ValueGraphTag", "[k3]=" + k3);
                                    k3++;
                                }else if(PlantName.equals("TG7_LP_PLAN")){
                                    PlantSTEAM[4] = PlantName;
                                    yStreamLpPlanData[k4] = Float.parseFloat(PlantValue);
                                    Float.valueOf(PlantValue);
                                    Log.d("ValueGraphTag", "[k4]=" + k4);
                                    k4++;
                                }else if(PlantName.equals("TG7_LP")){
                                    PlantSTEAM[5] = PlantName;
                                    yStreamLpActualData[k5] = Float.parseFloat(PlantValue);
                                    TotalStreamLp = TotalStreamLp + Float.valueOf(PlantValue);
                                    Log.d("ValueGraphTag", "[k5]=" + k5);
                                    k5++;
                                }

                            }

                            // Totals are rounded to whole numbers with thousands grouping, as in
                            // the daily branch.
                            DecimalFormat myDecimalFormat = new DecimalFormat("#,###,##0");
                            String HP_Show_Total = myDecimalFormat.format(TotalStreamHp);
                            String MP_Show_Total = myDecimalFormat.format(TotalStreamMp);
                            String LP_Show_Total = myDecimalFormat.format(TotalStreamLp);
                            LineChart lineChart = (LineChart) findViewById(R.id.LineChartSteamYearlyHp);
                            LineChart lineChart2 = (LineChart) findViewById(R.id.LineChartSteamYearlyMp);
                            LineChart lineChart3 = (LineChart) findViewById(R.id.LineChartSteamYearlyLp);
                            lineChart.setDescription("Total Actual =" + HP_Show_Total);
                            lineChart2.setDescription("Total Actual =" + MP_Show_Total);
                            lineChart3.setDescription("Total Actual =" + LP_Show_Total);

                            // All 12 slots are drawn, so a month with no row plots as 0 under an
                            // empty label. The same two-title array serves all three charts.
                            addDataLine2(lineChart, yStreamHpPlanData, yStreamHpActualData, xData, TitleyStreamData);
                            addDataLine2(lineChart2, yStreamMpPlanData, yStreamMpActualData, xData, TitleyStreamData);
                            addDataLine2(lineChart3, yStreamLpPlanData, yStreamLpActualData, xData, TitleyStreamData);
                        }else{
                            Toast.makeText(PP7_Steam.this, "No Signal table"+"GetPowerYearly", Toast.LENGTH_SHORT).show();
                        }
                    }else{

                        Toast.makeText(PP7_Steam.this, jResultTable.getJSONObject(0).getString("Result"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    // As in the other branches, a parse error here is printed and shown in a
                    // toast.
                    e.printStackTrace();
                    Toast.makeText(PP7_Steam.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }else if (ReturnResult.equals("IpsLog")) {
                // The log reply carries nothing the screen uses, so it only writes a debug line.
                Log.d("IpsLog Record", "IpsLog Recorded");
            }
        }
    }
}
