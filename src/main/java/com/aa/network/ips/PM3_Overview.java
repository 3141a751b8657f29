/*
 * Shows a paper production screen. On create it requests the latest status, the cost rows, the
 * hourly and daily trends, and the weekly and yearly totals. A handler then repeats the first four
 * requests every minute while the screen is between onResume and onPause. Replies come back as
 * local broadcasts tagged with the request name. MyReceiver parses each JSON text and fills the
 * text views, a cost list and four charts through the addData helpers. MyArrList is the state
 * shared by the cost reply, the list adapters and the row-click dialog. onResume registers the
 * receiver and restarts the timer, and onPause undoes both.
 */
package com.aa.network.ips;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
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
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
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
import java.util.Calendar;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends AppCompatActivity so onCreate can install the support toolbar as the action bar. The
 * refresh runnable is posted on a Handler created in onCreate, so it runs on the main thread
 * alongside the view updates it leads to.
 */
public class PM3_Overview extends AppCompatActivity{

    /**
     * These view references are looked up again with findViewById on every PulpPaper reply and
     * then set. They hold nothing between replies except the last lookup.
     */
    TextView txtAPM3Value,txtAPM3Dif,txtAPM3DifPercent,txtPM3Cost,txtPM3Grade,txtPM3Speed,txtAPM3_01;
    TextView txtMaxW,txtMinW,txtAvgD,txtAvgW,txtBudget;
    /**
     * This is the status panel whose background the PulpPaper reply switches between the red,
     * green, orange and yellow drawables.
     */
    LinearLayout LinearLayout11;

    /**
     * Holds the cost rows from the latest GetProductionCost reply, one map per JSON object, with
     * every value kept as text. A JSON null arrives from getString as the string "null". Both
     * adapters and the row-click dialog index into this list by list position, so it is replaced
     * before any adapter is set.
     */
    ArrayList<HashMap<String, String>> MyArrList;

    /**
     * Created in onCreate, registered for the "IPSWebService" action in onResume and unregistered
     * in onPause. Replies arriving while the screen is paused are therefore not handled here.
     */
    MyReceiver myReceiverObj;

    // data
    ArrayList<String> xDataArrayList;
    /**
     * This list and the label lists below are rebuilt by both the GetPMTotalWeekly and the
     * GetPMTotalYearly branch. They hold whichever of those two replies was handled last.
     */
    ArrayList<float[]> yDataArrayList;
    ArrayList<float[]> zDataArrayList;

    ArrayList<String> LabelDataArrayList;
    ArrayList<String> LabelDataArrayListMaster;
    ArrayList<float[]> yDataArrayListMaster;
    ArrayList<float[]> zDataArrayListMaster;

    //data click
    ArrayList<String> LabelDataArrayListClick;
    ArrayList<float[]> yDataArrayListClick;

    /**
     * Replaced in onCreate before anything is posted. m_Runnable reads this field when it reposts
     * itself, so every tick runs on the handler created in onCreate, which is bound to the main
     * thread's looper.
     */
    Handler mHandler = new Handler();
    /**
     * Each refresh tick rebuilds the four periodic request URLs from the current clock and the
     * string resources, starts each request, and then reposts itself for 60000 ms later. The
     * minute is measured from the end of one tick to the start of the next. Weekly and yearly
     * totals are not part of the tick; onCreate requests them once.
     */
    private final Runnable m_Runnable = new Runnable()
    {
        public void run() {
            String Host_WS_Pulp,AgentId,AgentCode;
            Host_WS_Pulp = getResources().getString(R.string.hostWSName);
            AgentId = getResources().getString(R.string.agentid);
            AgentCode = getResources().getString(R.string.agentcode);

            Calendar PM3CalenDate = Calendar.getInstance();
            PM3CalenDate.add(Calendar.MINUTE, -3); //date and time are taken three minutes back
            SimpleDateFormat PM3CalenDateFormat = new SimpleDateFormat("yyyyMMdd");
            String PM3Date = PM3CalenDateFormat.format(PM3CalenDate.getTime());

            // The date, hour and minute are all formatted after the three minutes are subtracted.
            // At 10:01 timeStr is "0958", and at 00:01 dateStr is the previous day and timeStr is
            // "2358".
            SimpleDateFormat PM3Calen_Hour = new SimpleDateFormat("HH");
            String PM3CalTimeHour = PM3Calen_Hour.format(PM3CalenDate.getTime());

            String PM3CalTimeMinute ="";
            PM3CalTimeMinute = new SimpleDateFormat("mm").format(PM3CalenDate.getTime());

            String WADaily =  Host_WS_Pulp + "/ws/api/DCSReport/ViewPulpPaperRawStatDetail/";
            String WADaily2 = WADaily+"?dateStr=";
            String URL2PM =WADaily2+"&timeStr=";

            // The third argument is the tag that MyReceiver compares with the "return" extra, so
            // both sides must use the same spelling. The PulpPaper reply fills the headline
            // figures and the status panel.
            MyUtilities.StartWebService(PM3_Overview.this, URL2PM, "PulpPaper");

            //pm3 cost
            String HomePM = Host_WS_Pulp+"/ws/api/DCSReport/ViewProductionPulpPaperCostPm3/";
            String URLGetProdCost = HomePM + "?agentid="+AgentId;
            URLGetProdCost += "&agentcode="+AgentCode;
            // The cost request carries the agent id and code instead of a date and time. Its reply
            // replaces the whole cost list, so the list is rebuilt on every tick.
            MyUtilities.StartWebService(PM3_Overview.this, URLGetProdCost, "GetProductionCost");


            //pm hourly
            String HomePM3Hourly = Host_WS_Pulp+"/ws/api/DCSReport/ViewProductionPaperChartHourly/";
            String HomePM3Hourly2 = HomePM3Hourly+"?dateStr="+PM3Date;
            String HomePM3Hourly3 = HomePM3Hourly2+"&timeStr="+PM3CalTimeHour;
            HomePM3Hourly3+=PM3CalTimeMinute;

            // The hourly reply is drawn into chartPMHourly by addDataLine2 as two series,
            // production and speed, sharing HH:mm labels.
            MyUtilities.StartWebService(PM3_Overview.this, HomePM3Hourly3, "GetPMHourly");

            //daily
            String  HomePM3Daily = Host_WS_Pulp+"/ws/api/DCSReport/ViewProductionPaperChartDaily/";
            String  HomePM3Daily2 = HomePM3Daily+"?dateStr="+PM3Date;
            String  HomePM3Daily3 = HomePM3Daily2+"&timeStr="+PM3CalTimeHour;
            HomePM3Daily3+=PM3CalTimeMinute;
            // The daily reply takes the same two-series path as the hourly one but is drawn into
            // chartPMDaily.
            MyUtilities.StartWebService(PM3_Overview.this, HomePM3Daily3, "GetPMDaily");

            //call for next loop
            mHandler.postDelayed(m_Runnable,60000);
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.activity_pm3__overview);

        Toolbar toolbar1 = (Toolbar) findViewById(R.id.toolbar);
        toolbar1.setTitle("Paper Production");
        setSupportActionBar(toolbar1);
        // The back arrow reaches onOptionsItemSelected as android.R.id.home. That handler stops
        // the refresh loop before it finishes the screen.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar1.setNavigationIcon(R.drawable.ic_action_back);

        //get receiver data
        myReceiverObj = new MyReceiver();

        // The first tick is scheduled one minute out, so the requests made directly below provide
        // the initial data without waiting. onResume, which follows onCreate, removes this post
        // and schedules it again, leaving exactly one pending tick.
        mHandler = new Handler();
        mHandler.postDelayed(m_Runnable, 60000);

        // The URL building from m_Runnable is repeated here so the first load happens at once
        // instead of after the first 60-second delay.
        String Host_WS_Pulp,AgentId,AgentCode;
        Host_WS_Pulp = getResources().getString(R.string.hostWSName);
        AgentId = getResources().getString(R.string.agentid);
        AgentCode = getResources().getString(R.string.agentcode);

        Calendar PM3CalenDate = Calendar.getInstance();
        PM3CalenDate.add(Calendar.MINUTE, -3); //date and time are taken three minutes back
        SimpleDateFormat PM3CalenDateFormat = new SimpleDateFormat("yyyyMMdd");
        String PM3Date = PM3CalenDateFormat.format(PM3CalenDate.getTime());

        // Same as the refresh loop: date, hour and minute all from three minutes earlier.
        // "HH" and "mm" are zero-padded, so hour plus minute is always four digits.
        SimpleDateFormat PM3Calen_Hour = new SimpleDateFormat("HH");
        String PM3CalTimeHour = PM3Calen_Hour.format(PM3CalenDate.getTime());

        String PM3CalTimeMinute ="";
        PM3CalTimeMinute = new SimpleDateFormat("mm").format(PM3CalenDate.getTime());

        String WADaily =  Host_WS_Pulp + "/ws/api/DCSReport/ViewPulpPaperRawStatDetail/";
        String WADaily2 = WADaily+"?dateStr=";
        String URL2PM =WADaily2+"&timeStr=";

        MyUtilities.StartWebService(PM3_Overview.this, URL2PM, "PulpPaper");

        //pm3 cost
        String HomePM = Host_WS_Pulp+"/ws/api/DCSReport/ViewProductionPulpPaperCostPm3/";
        String URLGetProdCost = HomePM + "?agentid="+AgentId;
        URLGetProdCost += "&agentcode="+AgentCode;
        MyUtilities.StartWebService(PM3_Overview.this, URLGetProdCost, "GetProductionCost");


        //pm hourly
        String HomePM3Hourly = Host_WS_Pulp+"/ws/api/DCSReport/ViewProductionPaperChartHourly/";
        String HomePM3Hourly2 = HomePM3Hourly+"?dateStr="+PM3Date;
        String HomePM3Hourly3 = HomePM3Hourly2+"&timeStr="+PM3CalTimeHour;
        HomePM3Hourly3+=PM3CalTimeMinute;

        MyUtilities.StartWebService(PM3_Overview.this, HomePM3Hourly3, "GetPMHourly");

        //daily
        String  HomePM3Daily = Host_WS_Pulp+"/ws/api/DCSReport/ViewProductionPaperChartDaily/";
        String  HomePM3Daily2 = HomePM3Daily+"?dateStr="+PM3Date;
        String  HomePM3Daily3 = HomePM3Daily2+"&timeStr="+PM3CalTimeHour;
        HomePM3Daily3+=PM3CalTimeMinute;
        MyUtilities.StartWebService(PM3_Overview.this, HomePM3Daily3, "GetPMDaily");

        //weekly
        String  HomePM3TotalWeekly = Host_WS_Pulp + "/ws/api/DCSReport/ViewProductionPaperTotalProductDayWeekly/";
        String  HomePM3TotalWeekly2 = HomePM3TotalWeekly+"?agentid="+AgentId;
        HomePM3TotalWeekly2 += "&agentcode="+AgentCode;
        // Weekly totals are fetched only here, once per creation of the screen. The receiver keeps
        // only the PM3ProdDay rows of the reply and draws them as bars in chartPMWeekly.
        MyUtilities.StartWebService(PM3_Overview.this, HomePM3TotalWeekly2, "GetPMTotalWeekly");

        //monthly
        String  HomePM3TotalMonthly = Host_WS_Pulp + "/ws/api/DCSReport/ViewProductionPaperTotalProductDayYearly/";
        String  HomePM3TotalMonthly2 = HomePM3TotalMonthly+"?agentid="+AgentId;
        HomePM3TotalMonthly2 += "&agentcode="+AgentCode;
        // The yearly request is tagged GetPMTotalYearly. Its reply fills chartPMMonthly with one
        // bar per month, labelled through CheckMonth.
        MyUtilities.StartWebService(PM3_Overview.this, HomePM3TotalMonthly2, "GetPMTotalYearly");

        ImageView btMoreDetail2  = (ImageView) this.findViewById(R.id.btMoreDetail2);
        // Tapping the detail icon opens PaperDailyChart for the daily report instead of drawing it
        // on this screen.
        btMoreDetail2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The three-minutes-earlier date and time are recomputed when the icon is tapped,
                // so the URL reflects the moment of the tap rather than when the screen was
                // created.
                Calendar PM3CalenDate = Calendar.getInstance();
                PM3CalenDate.add(Calendar.MINUTE, -3); //date and time are taken three minutes back
                SimpleDateFormat PM3CalenDateFormat = new SimpleDateFormat("yyyyMMdd");
                String PM3Date = PM3CalenDateFormat.format(PM3CalenDate.getTime());

                SimpleDateFormat PM3Calen_Hour = new SimpleDateFormat("HH");
                String PM3CalTimeHour = PM3Calen_Hour.format(PM3CalenDate.getTime());

                String PM3CalTimeMinute ="";
                PM3CalTimeMinute = new SimpleDateFormat("mm").format(PM3CalenDate.getTime());

                String  Host_WSName = "https://mobile.example";
                String  HomePM3Daily = Host_WSName+"/ws/api/DCSReport/ViewProductionPaperChartDaily/";
                String  HomePM3Daily2 = HomePM3Daily+"?dateStr="+PM3Date;
                String  HomePM3Daily3 = HomePM3Daily2+"&timeStr="+PM3CalTimeHour;
                HomePM3Daily3+=PM3CalTimeMinute;

                // The Intent carries no extras. These four session fields are the only values this
                // code hands to the next screen, and they are set before startActivity.
                session.Power_Url = HomePM3Daily3;
                session.Power_Site = "APM3";
                session.Power_Recieve_Name = "GetPMDaily";
                session.Power_Chart_Name = "PM3 Production Daily Report";
                Intent i = new Intent(PM3_Overview.this, PaperDailyChart.class);
                startActivity(i);


            }
        });

    }

    /**
     * Sizes a ListView to the full height of all its rows so every row shows at once. The adapter
     * builds each row, reusing the previous row view as convertView. Each row is measured with an
     * unspecified height and the heights are summed, then the dividers between rows are added. For
     * example, three rows of 60 px with a 2 px divider give 3 × 60 + 2 × 2 = 184 px. If no adapter
     * is set, the list is left unchanged.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null)
            return;

        // This spec is built from the list's current width, which is 0 before the list has been
        // laid out.
        int desiredWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(),
                View.MeasureSpec.UNSPECIFIED);
        View view = null;
        int totalHeight = 0;

        for (int i = 0; i < listAdapter.getCount(); i++) {
            // Passing the previous view back in lets a recycling adapter such as ImageAdapter
            // refill the same row view. As a result, only one row view is created for all the
            // measuring.
            view = listAdapter.getView(i, view, listView);
            // Layout params are set once because the same view object comes back on later passes
            // when the adapter recycles it.
            if (i == 0) {
                view.setLayoutParams(new ViewGroup.LayoutParams(desiredWidth,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            view.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
            totalHeight = totalHeight + view.getMeasuredHeight();
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // The count is reduced by one because dividers sit only between rows. Five rows have four
        // dividers.
        params.height = totalHeight + listView.getDividerHeight() * (listAdapter.getCount() - 1);
        listView.setLayoutParams(params);
    }

    @Override
    protected void onResume() {
        // Each time the screen comes to the front it logs the page visit, registers the receiver
        // and restarts the one-minute timer.
        String Host_WS_IPS,AgentId,AgentCode;
        Host_WS_IPS = getResources().getString(R.string.hostWSName);
        AgentId = getResources().getString(R.string.agentid);
        AgentCode = getResources().getString(R.string.agentcode);

        //update log
        String AppLog = Host_WS_IPS+"/ws/api/IPS/AppLog/";
        AppLog += "?AppName=" + getResources().getString(R.string.app_name2);
        AppLog += "&PageName=PM3_Overview";
        AppLog += "&EmpId="+session.EmpId;
        // Uri.encode escapes characters in the account name that are not safe in a URL, so a space
        // becomes %20. EmpId and the resource values are appended as they are.
        AppLog += "&Account="+Uri.encode(session.UserAccount);
        AppLog += "&agentid="+AgentId;
        AppLog += "&agentcode="+AgentCode;
        // The IpsLog reply only produces a debug log line in the receiver, so nothing on screen
        // depends on it.
        MyUtilities.StartWebService(PM3_Overview.this, AppLog, "IpsLog");
        //get receiver data
        IntentFilter intentFilter = new IntentFilter("IPSWebService");
        // Registering here pairs with the unregister in onPause. A reply sent while the screen is
        // paused does not reach this receiver.
        LocalBroadcastManager.getInstance(this).registerReceiver(myReceiverObj, intentFilter);
        // Removing before posting cancels the tick that onCreate posted, so two loops never run
        // side by side. The next refresh comes a full minute after resuming.
        mHandler.removeCallbacks(m_Runnable);
        mHandler.postDelayed(m_Runnable, 60000);
        super.onResume();
    }

    @Override
    protected void onPause() {
        // The loop and the receiver are stopped together. While another screen covers this one, no
        // requests are sent and no replies are handled.
        mHandler.removeCallbacks(m_Runnable);

        LocalBroadcastManager.getInstance(this).unregisterReceiver(myReceiverObj);
        super.onPause();
    }

    /**
     * Draws one filled, smoothed line with no point markers and no value labels. Entry i pairs
     * yData[i] with the label xData[i] by index, so the two arrays line up position by position.
     * The legend is turned off because the single series has an empty name.
     */
    private void addDataLine(LineChart mChart, float[] yData, String[] xData) {
        mChart.getLegend().setEnabled(false);

        ArrayList<Entry> yVals = new ArrayList<Entry>();

        for (int i = 0; i < yData.length; i++) {
            Entry objEntry = new Entry(yData[i], i);
            yVals.add(objEntry);
        }

        ArrayList<String> xVals = new ArrayList<String>();
        for(int i=0;i < xData.length;i++) {
            xVals.add(xData[i]);
        }

        // The empty name matches the disabled legend, so no series text appears anywhere.
        LineDataSet dataSet = new LineDataSet(yVals, "");
        dataSet.setDrawCircleHole(false);
        dataSet.setDrawCircles(false);
        dataSet.setDrawCubic(true);
        dataSet.setDrawValues(false);
        dataSet.setDrawFilled(true); //set fill color

        // colors
        ArrayList<Integer> colors = new ArrayList<Integer>();
        // The line takes its colour list from the pastel template with holo blue appended after
        // it.
        for (int c : ColorTemplate.PASTEL_COLORS) {
            colors.add(c);
        }
        colors.add(ColorTemplate.getHoloBlue());
        dataSet.setColors(colors);

        // LineData ties the label list to the entries through each entry's x index.
        LineData data = new LineData(xVals, dataSet);
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.BLACK);

        // Setting new data replaces whatever was drawn before, so each reply fully redraws the
        // chart. The invalidate call below triggers the redraw.
        mChart.setData(data);

        // undo all highlights
        mChart.highlightValues(null);

        mChart.setPinchZoom(false);
        mChart.setDoubleTapToZoomEnabled(false);

        mChart.invalidate();

    }



    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow arrives as android.R.id.home. It cancels the pending refresh tick
        // and closes the screen. Other items get the default handling.
        switch (item.getItemId()) {
            case android.R.id.home:
                mHandler.removeCallbacks(m_Runnable);
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onBackPressed() {
        // Back is overridden to remove the pending tick before finish, the same as the toolbar
        // arrow.
        mHandler.removeCallbacks(m_Runnable);
        finish();
    }

    /**
     * Draws one blue bar series whose name, pDataName, becomes the legend text above the chart.
     * Bar i pairs yData[i] with xData[i]. Value labels go through MyValueFormatter, so bars at or
     * below zero show no number. Drag, scaling and zoom are all off, and the right axis is hidden.
     * X labels are drawn for every bar, rotated 45 degrees under the chart. This helper serves the
     * yearly totals.
     */
    private void addDataBar(BarChart mChart, float[] yData, String[] xData,String pDataName) {
        mChart.getLegend().setEnabled(true);
        mChart.setDragEnabled(false);
        mChart.setScaleEnabled(false);
        mChart.setBorderWidth(200f);

        ArrayList<BarEntry> yVals = new ArrayList<BarEntry>();

        for (int i = 0; i < yData.length; i++) {
            // A value equal to zero, including -0.0, becomes a plain 0f entry. Any other value is
            // used as it is, so both branches plot the same number.
            if(yData[i] == 0) {
                BarEntry objEntry = new BarEntry(0f, i);
                yVals.add(objEntry);
            } else {
                BarEntry objEntry = new BarEntry(yData[i], i);
                yVals.add(objEntry);
            }
        }

        ArrayList<String> xVals = new ArrayList<String>();

        for(int i=0;i<xData.length;i++) {
            xVals.add(xData[i]);
        }

        // The data set name is the legend entry. This is how the "Total Production" text built by
        // the receiver reaches the screen.
        BarDataSet set1 = new BarDataSet(yVals, pDataName);

        set1.setColor(Color.rgb(0, 128, 255)); //Select Color
        // Half of each bar slot is left as the gap between bars.
        set1.setBarSpacePercent(50f);

        ArrayList<BarDataSet> dataSets = new ArrayList<BarDataSet>();
        dataSets.add(set1);

        //add labels
        BarData data = new BarData(xVals, dataSets);
        data.setValueTextSize(8f);
        data.setValueTextColor(Color.BLACK);

        data.setValueFormatter(new MyValueFormatter());

        //legend
        Legend legend = mChart.getLegend();
        legend.setEnabled(true);
        // The legend sits above the chart at the left and wraps. The total text can be longer than
        // one line on a narrow screen.
        legend.setPosition(Legend.LegendPosition.ABOVE_CHART_LEFT);

        mChart.getLegend().setWordWrapEnabled(true);
        mChart.setDescription("");
        mChart.setData(data);

        XAxis xa = mChart.getXAxis();
        // Skipping zero labels means every bar gets its own x label. The 45-degree rotation and
        // the extra bottom offset below leave room for them.
        xa.setLabelsToSkip(0);
        xa.setPosition(XAxis.XAxisPosition.BOTTOM);
        xa.setLabelRotationAngle(45);
        xa.setTextSize(8f);

        //extra
        mChart.setExtraBottomOffset(15);
        mChart.setExtraRightOffset(5);

        //disable	 y Right
        YAxis rightAxis = mChart.getAxisRight();
        // Only the left axis keeps its scale labels.
        rightAxis.setEnabled(false);

        // undo all highlights
        mChart.highlightValues(null);
        mChart.setPinchZoom(false);
        mChart.setDoubleTapToZoomEnabled(false);

        // Both axes animate over 500 ms each whenever new data is set.
        mChart.animateXY(500, 500); //Auto animation
        mChart.invalidate();
    }

    /**
     * Draws the same chart as addDataBar, except that value labels go through
     * MyValueFormatterWeek, which prints every value, zero included. This helper draws the weekly
     * totals in chartPMWeekly.
     */
    private void addDataBarWeek(BarChart mChart, float[] yData, String[] xData,String pDataName) {
        mChart.getLegend().setEnabled(true);
        mChart.setDragEnabled(false);
        mChart.setScaleEnabled(false);
        mChart.setBorderWidth(200f);

        ArrayList<BarEntry> yVals = new ArrayList<BarEntry>();

        for (int i = 0; i < yData.length; i++) {
            if(yData[i] == 0) {
                BarEntry objEntry = new BarEntry(0f, i);
                yVals.add(objEntry);
            } else {
                BarEntry objEntry = new BarEntry(yData[i], i);
                yVals.add(objEntry);
            }
        }

        ArrayList<String> xVals = new ArrayList<String>();

        for(int i=0;i<xData.length;i++) {
            xVals.add(xData[i]);
        }

        BarDataSet set1 = new BarDataSet(yVals, pDataName);

        set1.setColor(Color.rgb(0, 128, 255)); //Select Color
        set1.setBarSpacePercent(50f);

        ArrayList<BarDataSet> dataSets = new ArrayList<BarDataSet>();
        dataSets.add(set1);

        //add labels
        BarData data = new BarData(xVals, dataSets);
        data.setValueTextSize(8f);
        data.setValueTextColor(Color.BLACK);

        // This formatter is the only difference from addDataBar. It also labels bars at zero or
        // below.
        data.setValueFormatter(new MyValueFormatterWeek());

        //legend
        Legend legend = mChart.getLegend();
        legend.setEnabled(true);
        legend.setPosition(Legend.LegendPosition.ABOVE_CHART_LEFT);

        mChart.getLegend().setWordWrapEnabled(true);
        mChart.setDescription("");
        mChart.setData(data);

        XAxis xa = mChart.getXAxis();
        xa.setLabelsToSkip(0);
        xa.setPosition(XAxis.XAxisPosition.BOTTOM);
        xa.setLabelRotationAngle(45);
        xa.setTextSize(8f);

        //extra
        mChart.setExtraBottomOffset(15);
        mChart.setExtraRightOffset(5);

        //disable	 y Right
        YAxis rightAxis = mChart.getAxisRight();
        rightAxis.setEnabled(false);

        // undo all highlights
        mChart.highlightValues(null);
        mChart.setPinchZoom(false);
        mChart.setDoubleTapToZoomEnabled(false);

        mChart.animateXY(500, 500); //Auto animation
        mChart.invalidate();
    }

    /**
     * Turns a month number given as text into a three-letter English abbreviation. Integer.valueOf
     * accepts leading zeros, so "03" gives 3 and then "Mar". A number outside 1 to 12 returns an
     * empty string. Text that is not a number throws NumberFormatException.
     */
    public String CheckMonth(String id){
        String Month = "";
        switch (Integer.valueOf(id)) {
            case 1:
                Month = "Jan";
                break;
            case 2:
                Month = "Feb";
                break;
            case 3:
                Month = "Mar";
                break;
            case 4:
                Month = "Apr";
                break;
            case 5:
                Month = "May";
                break;
            case 6:
                Month = "Jun";
                break;
            case 7:
                Month = "Jul";
                break;
            case 8:
                Month = "Aug";
                break;
            case 9:
                Month = "Sep";
                break;
            case 10:
                Month = "Oct";
                break;
            case 11:
                Month = "Nov";
                break;
            case 12:
                Month = "Dec";
                break;
        }
        return Month;
    }

    /**
     * Draws two filled, smoothed lines on one chart. yData is drawn in blue with the BlueChart
     * fill and named xDataSeries[0]. yData2 is drawn in green with the GreenChart fill and named
     * xDataSeries[1]. Both series share the xData labels by index, so xDataSeries needs at least
     * two names. The legend sits below the chart and wraps long text.
     */
    private void addDataLine2(LineChart mChart, float[] yData, float[] yData2, String[] xData, String[] xDataSeries) {
        mChart.getLegend().setEnabled(true);

        ArrayList<Entry> yVals = new ArrayList<Entry>();

        for (int i = 0; i < yData.length; i++) {
            //add values
            Entry objEntry = new Entry(yData[i], i);
            yVals.add(objEntry);
        }

        //add values 2
        ArrayList<Entry> yVals2 = new ArrayList<Entry>();
        for (int i = 0; i < yData2.length; i++) {
            Entry objEntry2 = new Entry(yData2[i], i);
            yVals2.add(objEntry2);
        }

        //add labels

        ArrayList<String> xVals = new ArrayList<String>();
        for(int i=0;i < xData.length;i++) {
            xVals.add(xData[i]);
        }

        // For the hourly and daily replies this first name is the production series and the second
        // name is speed.
        LineDataSet dataSet = new LineDataSet(yVals, xDataSeries[0]);
        dataSet.setColor(Color.rgb(0, 128, 255)); //Select Color
        dataSet.setDrawCircleHole(false);
        dataSet.setDrawCircles(false);
        dataSet.setDrawCubic(true);
        dataSet.setDrawValues(false);
        dataSet.setDrawFilled(true); //set fill color
        dataSet.setFillColor(getResources().getColor(R.color.BlueChart));

//dataset2
        LineDataSet dataSet2 = new LineDataSet(yVals2, xDataSeries[1]);
        dataSet2.setColor(Color.rgb(0, 153, 0)); //Select Color
        dataSet2.setDrawCircleHole(false);
        dataSet2.setDrawCircles(false);
        dataSet2.setDrawCubic(true);
        dataSet2.setDrawValues(false);
        dataSet2.setDrawFilled(true); //set fill color
        dataSet2.setFillColor(getResources().getColor(R.color.GreenChart));

        ArrayList<LineDataSet> dataSets = new ArrayList<LineDataSet>();
        dataSets.add(dataSet);
        dataSets.add(dataSet2);

        ArrayList<Integer> colors = new ArrayList<Integer>();
        for (int c : ColorTemplate.PASTEL_COLORS) {
            colors.add(c);
        }

        // Both data sets go into one LineData, so they are drawn against the same left-axis scale.
        LineData data = new LineData(xVals, dataSets);

        data.setValueTextSize(11f);
        data.setValueTextColor(Color.BLACK);

        //Legend
        Legend objLegend = mChart.getLegend();
        objLegend.setEnabled(true);
        Legend legend = mChart.getLegend();
        legend.setPosition(Legend.LegendPosition.BELOW_CHART_LEFT);
        mChart.getLegend().setWordWrapEnabled(true);

        mChart.setData(data);

        // undo all highlights
        mChart.highlightValues(null);
        mChart.setPinchZoom(false);
        mChart.setDoubleTapToZoomEnabled(false);

        mChart.animateXY(500, 500); //Auto animation

        mChart.invalidate();

    }

    /**
     * Formats bar values with grouping and no decimals, rounding half to even, so 1234.6 shows as
     * "1,235". Unlike MyValueFormatter, it labels every value.
     */
    public class MyValueFormatterWeek implements ValueFormatter {
        private DecimalFormat mFormat;

        public MyValueFormatterWeek() {
            mFormat = new DecimalFormat("#,###,###");
        }

        @Override
        public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
            return mFormat.format(value);
        }
    }

    /**
     * Uses the same pattern and rounding as MyValueFormatterWeek and serves addDataBar for the
     * yearly chart.
     */
    public class MyValueFormatter implements ValueFormatter {
        private DecimalFormat mFormat;

        public MyValueFormatter() {
            mFormat = new DecimalFormat("#,###,###");
        }

        @Override
        public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
            // zero and negative values get no label
            if(value > 0){
                return mFormat.format(value);
            } else {
                return "";
            }
        }
    }

    /**
     * Handles every web-service reply for this screen. The "return" extra names the request and
     * "data" holds its JSON text. Each branch parses the text and updates one part of the screen.
     * A return name that matches no branch is ignored.
     */
    private class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String return_name = intent.getStringExtra("return");
            String Data = intent.getStringExtra("data");

            // In the status reply only the first object of the array is read. An empty array makes
            // getJSONObject(0) throw JSONException, which lands in the catch at the end of this
            // branch and shows its message as a toast.
            if (return_name.equals("PulpPaper")) {
                try {
                    JSONArray receiveTAMarray = new JSONArray(Data);
                    for (int i = 0; i < 1; i++) {
                        JSONObject c = receiveTAMarray.getJSONObject(i);

                        Toast.makeText(PM3_Overview.this, "Data Update : "+c.getString("DATECREATE"), Toast.LENGTH_SHORT).show();
                        TextView txtUpdate = (TextView) findViewById(R.id.txtUpdate);

                        // setMovieResource swaps the animation this view plays. The choice below
                        // depends on both the headline value and its difference.
                        GifMovieView gifView1 = (GifMovieView) findViewById(R.id.gifMovieView1);
                        LinearLayout11 = (LinearLayout) findViewById(R.id.LinearLayout11);

                        //set mark update
                        txtUpdate.setText("Updated:"+c.getString("DATECREATE"));

                        String   sValue="";
                        String   sDif ="";
                        String   sDifPercent ="";
                        String   sCost="";
                        String   sGrade="";
                        String   sSpeed="";
                        String   sPM3="";

                        String      max_w,min_w,avg_d,avg_w,avg_budget = "";
                        String      sValue2="";

                        // The value and the difference are kept as raw text so a JSON null can be
                        // recognised as the string "null" before any parsing.
                        sValue= c.getString("APM3");
                        sDif  = c.getString("APM3Dif");
                        sDifPercent="("+c.getString("APM3DifPercent")+"%)";

                        //sign of the difference
                        try {
                            // A positive difference gets a leading "+". For example, a difference
                            // of "12.5" with a percent of "3.1" becomes "+12.5" and "(+3.1%)".
                            // Text that does not parse, such as "null", falls into the catch. The
                            // catch shows zero for both and also turns a "null" headline value
                            // into "0.0".
                            if(Double.parseDouble(sDif)>(double)0) {//+
                                sDif = "+" + sDif;
                                sDifPercent = "(+" + c.getString("APM3DifPercent")+"%)";
                            }else {
                                sDifPercent = "("+c.getString("APM3DifPercent")+"%)";
                            }
                        }catch (Exception e)
                        {
                            sDif = "0";
                            sDifPercent = "(0%)";
                            // Only this path rewrites a "null" headline value. If the difference
                            // parses but the value is "null", the parse in the status check below
                            // throws NumberFormatException. That exception is caught at the end of
                            // this branch, and the text fields further down keep their old
                            // content.
                            if (sValue.equals("null")) sValue="0.0";
                        }

                        //show picture .gif
                        if(Double.parseDouble(sDif)>(double)0){ // positive difference
                            // A value at or below zero shows the disabled generator on red,
                            // whatever the difference. Otherwise a difference above zero gives
                            // green, below zero gives orange and exactly zero gives yellow.
                            // Double.parseDouble accepts the leading "+" added above, so "+12.5"
                            // parses as 12.5.
                            if(Double.parseDouble(sValue)<=(double)0) //value zero or below
                            {
                                gifView1.setMovieResource(R.drawable.generator_disable);
                                LinearLayout11.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_red));
                            }else {
                                gifView1.setMovieResource(R.drawable.generator);
                                LinearLayout11.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_green));
                            }

                        }else if(Double.parseDouble(sDif)<(double)0){  // negative difference
                            if(Double.parseDouble(sValue)<=(double)0) //value zero or below
                            {
                                gifView1.setMovieResource(R.drawable.generator_disable);
                                LinearLayout11.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_red));

                            }else {
                                gifView1.setMovieResource(R.drawable.generator);
                                LinearLayout11.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_orange));
                            }

                        }else if(Double.parseDouble(sDif)==(double)0){  // no difference
                            if(Double.parseDouble(sValue)<=(double)0) //value zero or below
                            {
                                gifView1.setMovieResource(R.drawable.generator_disable);
                                LinearLayout11.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_red));

                            }else {
                                gifView1.setMovieResource(R.drawable.generator);
                                LinearLayout11.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_yellow));
                            }

                        }else {
                            // This branch is reached only when the difference parses to NaN,
                            // because every comparison with NaN is false. The panel then shows the
                            // running generator on yellow.
                            gifView1.setMovieResource(R.drawable.generator);
                            LinearLayout11.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_yellow));
                        }

                        // Each figure is shown as the raw JSON text with a unit appended. A JSON
                        // null therefore appears as "null" followed by the unit.
                        sPM3       = c.getString("PM3ProdDay");
                        sPM3 +=" Ton";

                        sValue2 = c.getString("APM3");
                        sValue2 +=" t/d";

                        max_w = c.getString("APM3MaxW");
                        max_w += " t/d";

                        min_w = c.getString("APM3MinW");
                        min_w += " t/d";

                        avg_d = c.getString("APM3AvgD");
                        avg_d += " t/d";

                        avg_w = c.getString("APM3AvgW");
                        avg_w  += " t/d";

                        avg_budget = c.getString("APM3AvgW");
                        avg_budget  += " t/d";

                        sGrade = c.getString("APM3BW");
                        sGrade += " g/m2";
                        sCost = c.getString("APM3Cost");
                        sCost +=" Baht/Ton";

                        sSpeed = c.getString("APM3Speed");

                        // This two-decimal grouped format is used only for the speed, so 1234.5
                        // shows as "1,234.50 m/min".
                        DecimalFormat formatter = new DecimalFormat("#,###,##0.00");

                        //add TextView
                        txtAPM3Value  = (TextView) findViewById(R.id.ItemValue);
                        // The value and difference texts appear as adjusted above, with a "+" on
                        // positive differences or zeros after a failed parse.
                        txtAPM3Value.setText(sValue);

                        txtAPM3Dif = (TextView) findViewById(R.id.ItemDiff);
                        txtAPM3Dif.setText(sDif);

                        txtAPM3DifPercent = (TextView) findViewById(R.id.ItemDiffPerCent);
                        txtAPM3DifPercent.setText(sDifPercent);

                        //show grade
                        txtPM3Grade  = (TextView) findViewById(R.id.txtPM_02);
                        txtPM3Grade.setText(sGrade);

                        //show speed
                        txtPM3Speed  = (TextView) findViewById(R.id.txtPM_01);
                        String inString = sSpeed;
                        // A JSON null speed is shown as 0, the same as in the chart branches.
                        if (inString.equals("null")) {
                            inString = "0";
                        }
                        // Any other non-numeric speed text makes Float.valueOf throw
                        // NumberFormatException. The catch below reports it as a toast.
                        Float getSpeed = Float.valueOf(inString);
                        txtPM3Speed.setText(formatter.format(getSpeed) + " m/min");

                        //show production of the day
                        txtAPM3_01   = (TextView) findViewById(R.id.txtPM_03);
                        txtAPM3_01.setText(sPM3);

                        txtMaxW   = (TextView) findViewById(R.id.txtMaxW);
                        txtMaxW.setText(max_w);

                        txtMinW   = (TextView) findViewById(R.id.txtMinW);
                        txtMinW.setText(min_w);

                        txtAvgD   = (TextView) findViewById(R.id.txtAvgD);
                        txtAvgD.setText(avg_d);

                        txtAvgW   = (TextView) findViewById(R.id.txtAvgW);
                        txtAvgW.setText(avg_w);

                        txtBudget   = (TextView) findViewById(R.id.txtBudget);
                        txtBudget.setText(avg_budget);
                    }
                } catch (JSONException | NumberFormatException e) {
                    // Either parse failure ends the branch early. Fields set before the failure
                    // keep their new text, and fields after it keep the previous reply's text.
                    Log.d("err", e.getMessage());
                    Toast.makeText(PM3_Overview.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }

            }else  if (return_name.equals("GetProductionCost")) {
                try {
                    // The cost reply is a JSON array of row objects. If the array itself fails to
                    // parse, MyArrList is left untouched because the replacement below has not yet
                    // happened.
                    JSONArray jsonArray = new JSONArray(Data);

                    // The list is replaced before the rows are read. An empty reply skips the
                    // loop and gets an empty adapter in the else below.
                    MyArrList = new ArrayList<HashMap<String, String>>();


                    // On the non-empty path the list view is rebuilt inside the row loop. Each
                    // pass overwrites the previous one, so after the last row the adapter, the
                    // height and the click listener cover every row.
                    if (jsonArray.length() != 0) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject obj = jsonArray.getJSONObject(i);

                            Log.d("Costing=",obj.getString("ProdDate"));
                            HashMap<String, String> map = new HashMap<String, String>();

                            // Every key is read with getString, which throws JSONException when a
                            // key is missing. A row without one of these fields stops the reply
                            // there. The rows already added stay in MyArrList and remain visible
                            // through the adapter set on the previous pass.
                            map.put("PlantID", obj.getString("PlantID"));
                            map.put("PlantName", obj.getString("PlantName"));
                            map.put("ShiftName", obj.getString("ShiftName"));
                            map.put("GradeID", obj.getString("GradeID"));
                            map.put("Grade", obj.getString("Grade"));
                            map.put("ProdDate", obj.getString("ProdDate"));
                            map.put("ProdTime", obj.getString("ProdTime"));
                            map.put("Slurry_Qton", obj.getString("Slurry_Qton"));
                            map.put("Broke_Qton", obj.getString("Broke_Qton"));
                            map.put("PCC_Qton", obj.getString("PCC_Qton"));
                            map.put("Starch_Qton", obj.getString("Starch_Qton"));
                            map.put("Biocide_Qton", obj.getString("Biocide_Qton"));
                            map.put("Retention_Qton", obj.getString("Retention_Qton"));
                            map.put("Defoarmer_Qton", obj.getString("Defoarmer_Qton"));
                            map.put("Coloring_Qton", obj.getString("Coloring_Qton"));
                            map.put("Other_Qton", obj.getString("Other_Qton"));
                            map.put("Slurry_Bton", obj.getString("Slurry_Bton"));
                            map.put("Broke_Bton", obj.getString("Broke_Bton"));
                            map.put("PCC_Bton", obj.getString("PCC_Bton"));
                            map.put("Starch_Bton", obj.getString("Starch_Bton"));
                            map.put("Biocide_Bton", obj.getString("Biocide_Bton"));
                            map.put("Retention_Bton", obj.getString("Retention_Bton"));
                            map.put("Defoarmer_Bton", obj.getString("Defoarmer_Bton"));
                            map.put("Coloring_Bton", obj.getString("Coloring_Bton"));
                            map.put("Other_Bton", obj.getString("Other_Bton"));
                            map.put("Sub_Total_Utilities_Bton", obj.getString("Sub_Total_Utilities_Bton"));
                            map.put("Total_Furnish_cost_Utility_Bton", obj.getString("Total_Furnish_cost_Utility_Bton"));
                            map.put("Jumbo_Qton", obj.getString("Jumbo_Qton"));
                            map.put("Loss_Time", obj.getString("Loss_Time"));


                            MyArrList.add(map);
                            ListView lv = (ListView) PM3_Overview.this.findViewById(R.id.listView1);
                            // The inflater is declared final so the click listener below can use
                            // it later, when a row is tapped.
                            final LayoutInflater inflater= (LayoutInflater) PM3_Overview.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                            // A new ImageAdapter is set on each pass. It reads MyArrList live, so
                            // it shows every row added so far.
                            lv.setAdapter(new ImageAdapter(PM3_Overview.this));

                            PM3_Overview.this.registerForContextMenu(lv);

                            //Set the height of listView
                            setListViewHeightBasedOnChildren(lv);

                            //Image ALert Dialog
                            final AlertDialog.Builder imageDialog = new AlertDialog.Builder(PM3_Overview.this);
                            // Tapping a row builds a breakdown dialog for that row from MyArrList
                            // by position. Each ingredient line shows its Qton value divided by
                            // Jumbo_Qton and its Bton value. A line whose two values are both zero
                            // is hidden.
                            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                                    // A fresh layout is inflated on every tap, so the visibility
                                    // changes below never carry over to the next row's dialog.
                                    View layout = inflater.inflate(R.layout.custom_dialog_cost_pm3, (ViewGroup) findViewById(R.id.layout_root));
                                    ImageView image = (ImageView)layout.findViewById(R.id.fullimage1);

                                    // The dialog image is found by the drawable name "ic_grade2"
                                    // at run time. getIdentifier returns 0 when no drawable has
                                    // that name.
                                    image.setImageResource(getResources().getIdentifier("ic_grade2", "drawable", getPackageName()));

                                    TextView txtPlantValue = (TextView) layout
                                            .findViewById(R.id.txtPlantValue);
                                    TextView txtGradeValue = (TextView) layout
                                            .findViewById(R.id.txtGradeValue);

                                    LinearLayout Slurry = (LinearLayout) layout
                                            .findViewById(R.id.Slurry);
                                    TextView Slurry0 = (TextView) layout
                                            .findViewById(R.id.Slurry0);
                                    TextView Slurry1 = (TextView) layout
                                            .findViewById(R.id.Slurry1);
                                    TextView Slurry2 = (TextView) layout
                                            .findViewById(R.id.Slurry2);

                                    LinearLayout Broke = (LinearLayout) layout
                                            .findViewById(R.id.Broke);
                                    TextView Broke0 = (TextView) layout
                                            .findViewById(R.id.Broke0);
                                    TextView Broke1 = (TextView) layout
                                            .findViewById(R.id.Broke1);
                                    TextView Broke2 = (TextView) layout
                                            .findViewById(R.id.Broke2);

                                    LinearLayout PCC = (LinearLayout) layout
                                            .findViewById(R.id.PCC);
                                    TextView PCC0 = (TextView) layout
                                            .findViewById(R.id.PCC0);
                                    TextView PCC1 = (TextView) layout
                                            .findViewById(R.id.PCC1);
                                    TextView PCC2 = (TextView) layout
                                            .findViewById(R.id.PCC2);


                                    LinearLayout Starch = (LinearLayout) layout
                                            .findViewById(R.id.Starch);
                                    TextView Starch0 = (TextView) layout
                                            .findViewById(R.id.Starch0);
                                    TextView Starch1 = (TextView) layout
                                            .findViewById(R.id.Starch1);
                                    TextView Starch2 = (TextView) layout
                                            .findViewById(R.id.Starch2);


                                    LinearLayout Biocide = (LinearLayout) layout
                                            .findViewById(R.id.Biocide);
                                    TextView Biocide0 = (TextView) layout
                                            .findViewById(R.id.Biocide0);
                                    TextView Biocide1 = (TextView) layout
                                            .findViewById(R.id.Biocide1);
                                    TextView Biocide2 = (TextView) layout
                                            .findViewById(R.id.Biocide2);


                                    LinearLayout Retention = (LinearLayout) layout
                                            .findViewById(R.id.Retention);
                                    TextView Retention0 = (TextView) layout
                                            .findViewById(R.id.Retention0);
                                    TextView Retention1 = (TextView) layout
                                            .findViewById(R.id.Retention1);
                                    TextView Retention2 = (TextView) layout
                                            .findViewById(R.id.Retention2);


                                    LinearLayout Defoarmer = (LinearLayout) layout
                                            .findViewById(R.id.Defoarmer);
                                    TextView Defoarmer0 = (TextView) layout
                                            .findViewById(R.id.Defoarmer0);
                                    TextView Defoarmer1 = (TextView) layout
                                            .findViewById(R.id.Defoarmer1);
                                    TextView Defoarmer2 = (TextView) layout
                                            .findViewById(R.id.Defoarmer2);


                                    LinearLayout Coloring = (LinearLayout) layout
                                            .findViewById(R.id.Coloring);
                                    TextView Coloring0 = (TextView) layout
                                            .findViewById(R.id.Coloring0);
                                    TextView Coloring1 = (TextView) layout
                                            .findViewById(R.id.Coloring1);
                                    TextView Coloring2 = (TextView) layout
                                            .findViewById(R.id.Coloring2);

                                    LinearLayout Other = (LinearLayout) layout
                                            .findViewById(R.id.Other);
                                    TextView Other0 = (TextView) layout
                                            .findViewById(R.id.Other0);
                                    TextView Other1 = (TextView) layout
                                            .findViewById(R.id.Other1);
                                    TextView Other2 = (TextView) layout
                                            .findViewById(R.id.Other2);

                                    LinearLayout Utilities = (LinearLayout) layout
                                            .findViewById(R.id.Utilities);
                                    TextView Utilities0 = (TextView) layout
                                            .findViewById(R.id.Utilities0);
                                    TextView Utilities1 = (TextView) layout
                                            .findViewById(R.id.Utilities1);
                                    TextView Utilities2 = (TextView) layout
                                            .findViewById(R.id.Utilities2);


                                    TextView Total = (TextView) layout
                                            .findViewById(R.id.Total2);
                                    // Production1 receives the summed ratio computed further down,
                                    // and Production2 receives the raw Jumbo_Qton value.
                                    TextView Production = (TextView) layout
                                            .findViewById(R.id.Production1);

                                    //Jumbo_Qton
                                    TextView Jumbo_Qton = (TextView) layout
                                            .findViewById(R.id.Production2);




                                    //Set data to dialog
                                    txtPlantValue.setText(MyArrList.get(position).get("PlantName"));
                                    txtGradeValue.setText(MyArrList.get(position).get("Grade"));
                                    DecimalFormat formatter = new DecimalFormat("#,###,##0.00");
                                    // The hide test compares text, so only values written exactly
                                    // as "0.0" count as zero. A value of "0" or "0.00" keeps the
                                    // line visible.
                                    if(MyArrList.get(position).get("Slurry_Qton").equals("0.0") && MyArrList.get(position).get("Slurry_Bton").equals("0.0")){
                                        Slurry.setVisibility(View.GONE);
                                        Slurry0.setVisibility(View.GONE);
                                        Slurry1.setVisibility(View.GONE);
                                        Slurry2.setVisibility(View.GONE);
                                    }

                                    // Each ratio divides a Qton value by Jumbo_Qton in float
                                    // arithmetic. For example, Slurry_Qton "50.0" with Jumbo_Qton
                                    // "200.0" gives 0.25, shown as "0.25". A Jumbo_Qton of zero
                                    // gives infinity or NaN rather than an exception. A "null"
                                    // text makes Float.valueOf throw NumberFormatException out of
                                    // this click handler.
                                    Float slurry = (Float.valueOf(MyArrList.get(position).get("Slurry_Qton")))/Float.valueOf(MyArrList.get(position).get("Jumbo_Qton"));
                                    Float broke = (Float.valueOf(MyArrList.get(position).get("Broke_Qton")))/Float.valueOf(MyArrList.get(position).get("Jumbo_Qton"));
                                    Float pcc = (Float.valueOf(MyArrList.get(position).get("PCC_Qton")))/Float.valueOf(MyArrList.get(position).get("Jumbo_Qton"));
                                    Float starch = (Float.valueOf(MyArrList.get(position).get("Starch_Qton")))/Float.valueOf(MyArrList.get(position).get("Jumbo_Qton"));
                                    Float biocide = (Float.valueOf(MyArrList.get(position).get("Biocide_Qton")))/Float.valueOf(MyArrList.get(position).get("Jumbo_Qton"));
                                    Float retention = (Float.valueOf(MyArrList.get(position).get("Retention_Qton")))/Float.valueOf(MyArrList.get(position).get("Jumbo_Qton"));
                                    Float defoarmer = (Float.valueOf(MyArrList.get(position).get("Defoarmer_Qton")))/Float.valueOf(MyArrList.get(position).get("Jumbo_Qton"));
                                    Float coloring = (Float.valueOf(MyArrList.get(position).get("Coloring_Qton")))/Float.valueOf(MyArrList.get(position).get("Jumbo_Qton"));
                                    Float other = (Float.valueOf(MyArrList.get(position).get("Other_Qton")))/Float.valueOf(MyArrList.get(position).get("Jumbo_Qton"));


                                    // A zero quantity shows "-" instead of the ratio. The cost
                                    // column next to it is always filled.
                                    if(MyArrList.get(position).get("Slurry_Qton").equals("0.0")){
                                        Slurry1.setText("-");
                                    }else Slurry1.setText(formatter.format(slurry));

                                    Slurry2.setText(formatter.format(Float.valueOf(MyArrList.get(position).get("Slurry_Bton"))));

                                    // Broke, PCC, Starch, Biocide, Retention, Defoarmer, Coloring
                                    // and Other repeat the Slurry pattern. Each line is hidden
                                    // when both texts are "0.0", shows "-" for a "0.0" quantity,
                                    // and always gets its cost.
                                    if(MyArrList.get(position).get("Broke_Qton").equals("0.0") && MyArrList.get(position).get("Broke_Bton").equals("0.0")){
                                        Broke.setVisibility(View.GONE);
                                        Broke0.setVisibility(View.GONE);
                                        Broke1.setVisibility(View.GONE);
                                        Broke2.setVisibility(View.GONE);
                                    }
                                    if(MyArrList.get(position).get("Broke_Qton").equals("0.0")){
                                        Broke1.setText("-");
                                    }else Broke1.setText(formatter.format(broke));
                                    Broke2.setText(formatter.format(Float.valueOf(MyArrList.get(position).get("Broke_Bton"))));


                                    if(MyArrList.get(position).get("PCC_Qton").equals("0.0") && MyArrList.get(position).get("PCC_Bton").equals("0.0")){
                                        PCC.setVisibility(View.GONE);
                                        PCC0.setVisibility(View.GONE);
                                        PCC1.setVisibility(View.GONE);
                                        PCC2.setVisibility(View.GONE);
                                    }
                                    if(MyArrList.get(position).get("PCC_Qton").equals("0.0")){
                                        PCC1.setText("-");
                                    }else PCC1.setText(formatter.format(pcc));
                                    PCC2.setText(formatter.format(Float.valueOf(MyArrList.get(position).get("PCC_Bton"))));
                                    if(MyArrList.get(position).get("Starch_Qton").equals("0.0") && MyArrList.get(position).get("Starch_Bton").equals("0.0")){
                                        Starch.setVisibility(View.GONE);
                                        Starch0.setVisibility(View.GONE);
                                        Starch1.setVisibility(View.GONE);
                                        Starch2.setVisibility(View.GONE);
                                    }
                                    if(MyArrList.get(position).get("Starch_Qton").equals("0.0")){
                                        Starch1.setText("-");
                                    }else Starch1.setText(formatter.format(starch));
                                    Starch2.setText(formatter.format(Float.valueOf(MyArrList.get(position).get("Starch_Bton"))));
                                    if(MyArrList.get(position).get("Biocide_Qton").equals("0.0") && MyArrList.get(position).get("Biocide_Bton").equals("0.0")){
                                        Biocide.setVisibility(View.GONE);
                                        Biocide0.setVisibility(View.GONE);
                                        Biocide1.setVisibility(View.GONE);
                                        Biocide2.setVisibility(View.GONE);
                                    }
                                    if(MyArrList.get(position).get("Biocide_Qton").equals("0.0")){
                                        Biocide1.setText("-");
                                    }else Biocide1.setText(formatter.format(biocide));
                                    Biocide2.setText(formatter.format(Float.valueOf(MyArrList.get(position).get("Biocide_Bton"))));
                                    if(MyArrList.get(position).get("Retention_Qton").equals("0.0") && MyArrList.get(position).get("Retention_Bton").equals("0.0")){
                                        Retention.setVisibility(View.GONE);
                                        Retention0.setVisibility(View.GONE);
                                        Retention1.setVisibility(View.GONE);
                                        Retention2.setVisibility(View.GONE);
                                    }
                                    if(MyArrList.get(position).get("Retention_Qton").equals("0.0")){
                                        Retention1.setText("-");
                                    }else Retention1.setText(formatter.format(retention));
                                    Retention2.setText(formatter.format(Float.valueOf(MyArrList.get(position).get("Retention_Bton"))));
                                    if(MyArrList.get(position).get("Defoarmer_Qton").equals("0.0") && MyArrList.get(position).get("Defoarmer_Bton").equals("0.0")){
                                        Defoarmer.setVisibility(View.GONE);
                                        Defoarmer0.setVisibility(View.GONE);
                                        Defoarmer1.setVisibility(View.GONE);
                                        Defoarmer2.setVisibility(View.GONE);
                                    }
                                    if(MyArrList.get(position).get("Defoarmer_Qton").equals("0.0")){
                                        Defoarmer1.setText("-");
                                    }else Defoarmer1.setText(formatter.format(defoarmer));
                                    Defoarmer2.setText(formatter.format(Float.valueOf(MyArrList.get(position).get("Defoarmer_Bton"))));

                                    if(MyArrList.get(position).get("Coloring_Qton").equals("0.0") && MyArrList.get(position).get("Coloring_Bton").equals("0.0")){
                                        Coloring.setVisibility(View.GONE);
                                        Coloring0.setVisibility(View.GONE);
                                        Coloring1.setVisibility(View.GONE);
                                        Coloring2.setVisibility(View.GONE);
                                    }
                                    if(MyArrList.get(position).get("Coloring_Qton").equals("0.0")){
                                        Coloring1.setText("-");
                                    }else Coloring1.setText(formatter.format(coloring));
                                    Coloring2.setText(formatter.format(Float.valueOf(MyArrList.get(position).get("Coloring_Bton"))));
                                    if(MyArrList.get(position).get("Other_Qton").equals("0.0") && MyArrList.get(position).get("Other_Bton").equals("0.0")){
                                        Other.setVisibility(View.GONE);
                                        Other0.setVisibility(View.GONE);
                                        Other1.setVisibility(View.GONE);
                                        Other2.setVisibility(View.GONE);
                                    }
                                    if(MyArrList.get(position).get("Other_Qton").equals("0.0")){
                                        Other1.setText("-");
                                    }else Other1.setText(formatter.format(other));
                                    Other2.setText(formatter.format(Float.valueOf(MyArrList.get(position).get("Other_Bton"))));

                                    // Utilities have no quantity ratio. Only their cost subtotal
                                    // and the overall total cost are shown.
                                    Utilities2.setText(formatter.format(Float.valueOf(MyArrList.get(position).get("Sub_Total_Utilities_Bton"))));
                                    Total.setText(formatter.format(Float.valueOf(MyArrList.get(position).get("Total_Furnish_cost_Utility_Bton"))));

                                    // Production is the sum of the nine ratios. For example, 0.25
                                    // and 0.5 with the rest at zero show "0.75".
                                    Float jumbo = slurry+broke+pcc+starch+biocide+retention+defoarmer+coloring+other;
                                    Production.setText(formatter.format(Float.valueOf(jumbo)));
                                    Jumbo_Qton.setText(formatter.format(Float.valueOf(MyArrList.get(position).get("Jumbo_Qton"))));

                                    // Every tap on this list shares one builder. Each tap sets a
                                    // new title and view on it, and show then creates and displays
                                    // a new dialog from those settings.
                                    imageDialog.setIcon(android.R.drawable.btn_star_big_on);
                                    imageDialog.setTitle("" + MyArrList.get(position).get("Grade"));
                                    imageDialog.setView(layout);
                                    imageDialog.setPositiveButton(android.R.string.ok,
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int id) {

                                                    dialog.dismiss();
                                                }
                                            });
                                    imageDialog.create();
                                    imageDialog.show();
                                }
                            });

                        }
                    } else {
                        ((ListView) findViewById(R.id.listView1)).setAdapter(new ImageAdapter(PM3_Overview.this));
                    }
                } catch (JSONException e) {
                    // A malformed reply is only printed. The list keeps whatever adapter it
                    // already had.
                    e.printStackTrace();
                }

            }else if(return_name.equals("GetPMHourly")) {

                try {

                    // Each object in the hourly reply becomes one point. The three arrays are
                    // sized to the reply, so an empty array still redraws the chart with no
                    // points.
                    JSONArray jsonArray = new JSONArray(Data);
                    float[] yData_1 = new float[jsonArray.length()];
                    float[] yData_2 = new float[jsonArray.length()];
                    String[] xData1 = new String[jsonArray.length()];
                    // labels of the two series
                    String[] xDataSeries = new String[2];
                    xDataSeries[0] = "Production (t/d)";
                    xDataSeries[1] = "Speed(m/min)";

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject obj = jsonArray.getJSONObject(i);

                        String yData_APM3 = obj.getString("APM3");
                        String yData_APM3Speed = obj.getString("APM3Speed");

                        // A JSON null reads as the text "null" and is plotted as 0 rather than
                        // skipped, so points and x labels stay aligned by index.
                        if (yData_APM3.equals("null")) {
                            yData_APM3 = "0";
                        }

                        if (yData_APM3Speed.equals("null")) {
                            yData_APM3Speed = "0";
                        }

                        // DATEID is yyyyMMddHHmm
                        xData1[i] =  obj.getString("DATEID").substring(8,10) + ":" + obj.getString("DATEID").substring(10,12);
                        // Any other non-numeric text throws NumberFormatException, which lies
                        // outside this branch's JSONException catch.
                        yData_1[i] = Float.parseFloat(yData_APM3);
                        yData_2[i] = Float.parseFloat(yData_APM3Speed);
                    }
                    Log.d("PM Record", "Hourly Record count:" + jsonArray.length());

                    //chart
                    LineChart mChart = (LineChart)findViewById(R.id.chartPMHourly);
                    // The description text is blanked, so only the legend names the two series.
                    mChart.setDescription("");//hide description text

                    // add data to chart
                    addDataLine2(mChart, yData_1, yData_2, xData1, xDataSeries);

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }else if(return_name.equals("GetPMDaily")) {

                try {

                    // The daily reply is parsed exactly like the hourly one, with HH:mm labels cut
                    // from characters 8 to 11 of DATEID, and is drawn into chartPMDaily.
                    JSONArray jsonArray = new JSONArray(Data);
                    float[] yData_1 = new float[jsonArray.length()];
                    float[] yData_2 = new float[jsonArray.length()];
                    String[] xData1 = new String[jsonArray.length()];
                    // labels of the two series
                    String[] xDataSeries = new String[2];

                    xDataSeries[0] = "Production (t/d)";
                    xDataSeries[1] = "Speed(m/min)";

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject obj = jsonArray.getJSONObject(i);

                        String yData_APM3 = obj.getString("APM3");
                        String yData_APM3Speed = obj.getString("APM3Speed");

                        if (yData_APM3.equals("null")) {
                            yData_APM3 = "0";
                        }

                        if (yData_APM3Speed.equals("null")) {
                            yData_APM3Speed = "0";
                        }

                        xData1[i] =  obj.getString("DATEID").substring(8,10) + ":" + obj.getString("DATEID").substring(10,12);
                        yData_1[i] = Float.parseFloat(yData_APM3);
                        yData_2[i] = Float.parseFloat(yData_APM3Speed);
                    }
                    Log.d("PM Record", "Daily Record count:" + jsonArray.length());

                    //chart
                    LineChart mChart = (LineChart)findViewById(R.id.chartPMDaily);
                    mChart.setDescription("");//hide description text

                    // add data to chart
                    addDataLine2(mChart, yData_1, yData_2, xData1, xDataSeries);

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }else if(return_name.equals("GetPMWeekly")) {

                Data.split(":");

                try {

                    // This branch draws a single series. Each DATEID is rearranged into
                    // day-month-year and hour:minute by taking characters 6–7, 4–5 and 0–3, then
                    // 8–9 and 10–11. A yyyyMMddHHmm text therefore becomes "dd-MM-yyyy HH:mm".
                    // APM3 is plotted with addDataLine.
                    JSONArray jsonArray = new JSONArray(Data);
                    float[] yData_1 = new float[jsonArray.length()];
                    String[] xData1 = new String[jsonArray.length()];

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject obj = jsonArray.getJSONObject(i);

                        xData1[i] =  obj.getString("DATEID").substring(6,8) + "-" + obj.getString("DATEID").substring(4,6) + "-" + obj.getString("DATEID").substring(0,4) + " "
                                + obj.getString("DATEID").substring(8,10) + ":" + obj.getString("DATEID").substring(10,12);
                        yData_1[i] = Float.parseFloat(obj.getString("APM3"));
                    }

                    Log.d("PM3 Record", "Week Record count:" + jsonArray.length());

                    //chart
                    LineChart mChart = (LineChart)findViewById(R.id.chartPMWeekly);
                    mChart.setDescription("");//hide description text

                    // add data to chart
                    addDataLine(mChart, yData_1, xData1);

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }else if(return_name.equals("GetPMTotalWeekly")) {
                JSONArray jsonArray =null;
                int k0=0;
                double valueTotal = 0;

                try {

                    jsonArray = new JSONArray(Data);
                    // The arrays get one slot for every six reply objects, using integer division,
                    // so 42 objects give 7 slots. k0 advances only on PM3ProdDay rows and has to
                    // stay below that size. Slots left unfilled stay at 0f with a null label.
                    float[] yData_1 = new float[jsonArray.length()/6];
                    String[]  xData1 = new String[jsonArray.length()/6];
                    String[] xDataSeries = new String[10+1];

                    // An empty reply leaves the chart and the shared lists as they were.
                    if(jsonArray.length() > 0) {
                        Log.d("ValueGraphTag","DataArray="+jsonArray.length());

                        //add ArrayList
                        yDataArrayList = new ArrayList<float[]>();
                        // These lists are created fresh for each reply, so nothing from an earlier
                        // weekly or yearly reply stays in them.
                        LabelDataArrayList = new ArrayList<String>();

                        LabelDataArrayListMaster = new ArrayList<String>();

                        JSONObject oname = null;
                        String xData2="";

                        for (int i = 0; i < jsonArray.length(); i++) {
                            oname = jsonArray.getJSONObject(i);

                            String DateI2     = oname.getString("DateI");
                            String PlantName2 = oname.getString("PlantName");
                            String PlantValue = oname.getString("PlantValue");
                            // A JSON null PlantValue counts as 0, both in its bar and in the
                            // total.
                            if (PlantValue.equals("null")) PlantValue = "0";

                            // Only PM3ProdDay rows are plotted and added to the total. Rows with
                            // any other PlantName are skipped. DateI is read with the month at
                            // characters 5–6 and the day at 8–9, so month 03 with day 07 gives the
                            // label "07 Mar.".
                            if(PlantName2.equals("PM3ProdDay")){
                                // The total is accumulated as a double and rounded only when it is
                                // formatted for the legend.
                                valueTotal = valueTotal+Double.valueOf(PlantValue);
                                xData1[k0]  =DateI2.substring(8, 10)+" "+CheckMonth(DateI2.substring(5, 7))+".";
                                xData2=PlantName2;
                                yData_1[k0]=Float.parseFloat(PlantValue);

                                Log.d("ValueGraphTag","[k0]="+k0);
                                Log.d("ValueGraphTag","[xData2]="+xData2+",[xData1]="+DateI2.substring(8,10)+",[yData0]="+PlantValue);

                                k0++;
                            }

                        }
                        //set data
                        yDataArrayListMaster = new ArrayList<float[]>();
                        yDataArrayListMaster.add(yData_1);

                        //add label ลงไป
                        for(int k=0;k < Integer.valueOf("0")+1;k++)
                        {
                            // The loop bound evaluates to 1, so the loop runs once, for k = 0.
                            LabelDataArrayListMaster.add(xDataSeries[k]);
                        }

                        // yDataArrayList ends up holding the same float array object as
                        // yDataArrayListMaster, not a copy.
                        yDataArrayList.add(yDataArrayListMaster.get(0));
                        LabelDataArrayList.add(xDataSeries[0]);

                        // The total is grouped with no decimals and rounded half to even. A total
                        // of 12345.6 becomes "12,346", giving the legend "Total Production =
                        // 12,346 Ton".
                        String EngString = new DecimalFormat("#,###,##0").format(valueTotal);

                        //chart
                        BarChart mBarChart = (BarChart)findViewById(R.id.chartPMWeekly);
                        // add data to chart
                        addDataBarWeek(mBarChart, yDataArrayListMaster.get(0), xData1, "Total Production = "+EngString+" Ton");
                    }

                } catch (JSONException e) {
                    // Only JSON errors are caught here, and in that case the weekly chart stays as
                    // it was.
                    e.printStackTrace();
                }

            }else if(return_name.equals("GetPMTotalYearly")) {

                JSONArray jsonArray =null;
                int k0=0;
                double valueTotal = 0;

                try {

                    jsonArray = new JSONArray(Data);
                    // The yearly reply is built like the weekly one, with the same
                    // one-slot-per-six-objects sizing. It is keyed by MonthID and drawn with
                    // addDataBar into chartPMMonthly, so months at zero show no value label.
                    float[] yData_1 = new float[jsonArray.length()/6];
                    String[]  xData1 = new String[jsonArray.length()/6];
                    String[] xDataSeries = new String[10+1];

                    if(jsonArray.length() > 0) {
                        Log.d("ValueGraphTag","DataArray="+jsonArray.length());

                        //add ArrayList
                        yDataArrayList = new ArrayList<float[]>();
                        LabelDataArrayList = new ArrayList<String>();
                        LabelDataArrayListMaster = new ArrayList<String>();

                        JSONObject oname = null;
                        String xData2="";

                        for (int i = 0; i < jsonArray.length(); i++) {
                            oname = jsonArray.getJSONObject(i);

                            String DateI2     = oname.getString("MonthID");
                            String PlantName2 = oname.getString("PlantName");
                            String PlantValue = oname.getString("PlantValue");
                            if (PlantValue.equals("null")) PlantValue = "0";

                            if(PlantName2.equals("PM3ProdDay")){
                                valueTotal = valueTotal+Double.valueOf(PlantValue);
                                // Only characters 4–5 of MonthID are used, read as the month
                                // number. Each bar label is therefore a month abbreviation with a
                                // dot, such as "Mar.".
                                xData1[k0]  =CheckMonth(DateI2.substring(4, 6))+".";
                                xData2=PlantName2;
                                yData_1[k0]=Float.parseFloat(PlantValue);

                                Log.d("ValueGraphTag","[k0]="+k0);
                                Log.d("ValueGraphTag","[xData2]="+xData2+",[xData1]="+DateI2.substring(4,6)+",[yData0]="+PlantValue);

                                k0++;
                            }

                        }
                        //set data
                        yDataArrayListMaster = new ArrayList<float[]>();
                        yDataArrayListMaster.add(yData_1);

                        //add label ลงไป
                        for(int k=0;k < Integer.valueOf("0")+1;k++)
                        {
                            LabelDataArrayListMaster.add(xDataSeries[k]);
                        }

                        yDataArrayList.add(yDataArrayListMaster.get(0));
                        LabelDataArrayList.add(xDataSeries[0]);

                        String EngString = new DecimalFormat("#,###,##0").format(valueTotal);

                        //chart
                        BarChart mBarChart = (BarChart)findViewById(R.id.chartPMMonthly);

                        // add data to chart
                        addDataBar(mBarChart, yDataArrayListMaster.get(0), xData1, "Total Production = "+EngString+" Ton");
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }else if(return_name.equals("IpsLog")) {
                // The app-log request from onResume has no result to show, so its reply is only
                // noted in the debug log.
                Log.d("IpsLog Record", "IpsLog Recorded");
            }
        }

    }

    /**
     * Uses the same row layout and the same fields as ImageAdapter: date, time, shift, grade and
     * the total cost formatted to two decimals.
     */
    public class ImageAdapterNoData extends BaseAdapter {
        private Context context;

        public ImageAdapterNoData(Context context) {
            this.context = context;
        }

        public int getCount() {
            // Counts MyArrList live, so the count matches whichever list the cost reply last
            // assigned.
            return MyArrList.size();
        }

        public Object getItem(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (convertView == null) {
                convertView = layoutInflater.inflate(R.layout.column_paper_cost, null);
            }

            TextView label_Date = (TextView) convertView.findViewById(R.id.ColDateTxt);
            label_Date.setText(MyArrList.get(position).get("ProdDate"));

            TextView label_Time = (TextView) convertView.findViewById(R.id.ColTimeTxt);
            label_Time.setText(MyArrList.get(position).get("ProdTime"));

            TextView label_ShiftName = (TextView) convertView.findViewById(R.id.ColShiftName);
            label_ShiftName.setText(MyArrList.get(position).get("ShiftName"));

            TextView label_Grade = (TextView) convertView.findViewById(R.id.ColGradeValue);
            label_Grade.setText(MyArrList.get(position).get("Grade"));

            TextView label_Cost = (TextView) convertView.findViewById(R.id.ColCostValue);
            DecimalFormat formatter = new DecimalFormat("#,###,##0.00");
            // The cost text goes through Float.valueOf. Text that is not a number, such as "null",
            // throws NumberFormatException while the row is being drawn.
            Float cost = Float.valueOf(MyArrList.get(position).get("Total_Furnish_cost_Utility_Bton"));
            label_Cost.setText(formatter.format(cost));

            return convertView;
        }

        public long getItemId(int position) {
            return position;
        }

    }

    /**
     * This adapter feeds listView1. It keeps no rows of its own: getCount and getView read the
     * activity's MyArrList when they are called, and getItem and getItemId return the position.
     */
    public class ImageAdapter extends BaseAdapter {
        private Context context;

        public ImageAdapter(Context context) {
            this.context = context;
        }

        public int getCount() {
            return MyArrList.size();
        }

        public Object getItem(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // A row view is inflated only when the list offers none to recycle. A recycled row has
            // all five texts overwritten, so no values from an earlier row remain.
            if (convertView == null) {
                convertView = layoutInflater.inflate(R.layout.column_paper_cost, null);
            }

            TextView label_Date = (TextView) convertView.findViewById(R.id.ColDateTxt);
            label_Date.setText(MyArrList.get(position).get("ProdDate"));

            TextView label_Time = (TextView) convertView.findViewById(R.id.ColTimeTxt);
            label_Time.setText(MyArrList.get(position).get("ProdTime"));

            TextView label_ShiftName = (TextView) convertView.findViewById(R.id.ColShiftName);
            label_ShiftName.setText(MyArrList.get(position).get("ShiftName"));

            TextView label_Grade = (TextView) convertView.findViewById(R.id.ColGradeValue);
            label_Grade.setText(MyArrList.get(position).get("Grade"));

            TextView label_Cost = (TextView) convertView.findViewById(R.id.ColCostValue);

            DecimalFormat formatter = new DecimalFormat("#,###,##0.00");
            // The total cost is shown grouped with two decimals, so 1234.5 gives "1,234.50". A
            // "null" text makes Float.valueOf throw NumberFormatException during drawing.
            Float cost = Float.valueOf(MyArrList.get(position).get("Total_Furnish_cost_Utility_Bton"));

            label_Cost.setText(formatter.format(cost));

            return convertView;
        }

        public long getItemId(int position) {
            return position;
        }

    }
}
