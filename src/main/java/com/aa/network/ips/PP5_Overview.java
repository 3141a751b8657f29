/*
 * Shows a live overview of the PP5 plant. onCreate sends seven web-service requests through
 * MyUtilities.StartWebService, each with a reply name, and MyReceiver handles the replies, which
 * arrive as local broadcasts with action IPSWebService, by matching the return extra. The Power
 * reply fills the status texts, the boiler and generator animations and the coloured status panel;
 * the hourly and daily replies feed two line charts; the four weekly and yearly replies feed
 * stacked-bar combined charts. m_Runnable, posted on mHandler, repeats the Power, hourly and daily
 * requests every minute. onResume registers the receiver and restarts that loop, while onPause,
 * Back and Up stop it, and the two detail buttons store a daily-chart request in session fields
 * and open PowerDailyChart.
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
import android.view.View;
import android.widget.ImageView;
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
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PP5_Overview extends AppCompatActivity {

    /**
     * Label lists for the weekly and yearly charts. LabelDataArrayList and
     * LabelDataArrayListMaster are replaced with new lists by each of the four weekly or yearly
     * reply handlers, so they hold the labels of whichever of those replies arrived last.
     */
    ArrayList<String> LabelDataArrayList,LabelDataArrayListClick,LabelDataArrayListMaster;
    /**
     * yDataArrayListMaster holds the off-peak array at index 0 and the peak array at index 1 of
     * the latest weekly or yearly reply, and yDataArrayList holds only the off-peak array. Each
     * such reply replaces both lists rather than adding to them.
     */
    ArrayList<float[]> yDataArrayList,yDataArrayListClick,yDataArrayListMaster,zDataArrayList,zDataArrayListMaster;
    ArrayList<String>  xDataArrayList;
    MyReceiver myReceiverObj;
    /**
     * Posts and removals of m_Runnable must go through this same Handler, because removeCallbacks
     * only cancels posts made on that handler. onCreate replaces this instance before the first
     * post.
     */
    Handler mHandler = new Handler();
    LinearLayout LinearLayout11;

    /**
     * These views are found again with findViewById on every Power reply, so the fields only keep
     * the latest lookup.
     */
    TextView txtPP5Value;
    TextView txtPP5Dif;
    TextView txtPP5DifPercent;
    TextView txtPP5_01;
    TextView txtPP5_02;
    TextView txtPP6_01;
    TextView txtPP6_02;
    TextView txtPP6_03;

    TextView txtEGAT;
    TextView txtMaxW;
    TextView txtMinW;
    TextView txtAvgD;
    TextView txtAvgW;

    /**
     * Builds the toolbar with an Up arrow, starts the refresh timer, sends the seven first
     * requests and wires the two detail buttons. The date and time parts are computed once here
     * for the hourly and daily requests.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pp5__overview);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationIcon(R.drawable.ic_action_back);

        // Created once so that onResume and onPause register and unregister the very same receiver
        // object.
        myReceiverObj = new MyReceiver();

        // The first refresh runs 60 seconds after creation. onResume, which follows onCreate,
        // removes this pending post and posts it again, so only one refresh loop is queued at a
        // time.
        mHandler = new Handler();//Start loop check new data
        mHandler.postDelayed(m_Runnable, 60000);

        // The host name and agent credentials come from string resources. The agent id and code go
        // into the query of the four weekly and yearly requests.
        String WSHostName = getResources().getString(R.string.hostWSName);

        String AgentID = getResources().getString(R.string.agentid);
        String AgentCode = getResources().getString(R.string.agentcode);

        //--------------Get Chart Data
        Calendar calendar = Calendar.getInstance();
        // The calendar is moved back 3 minutes before the date, hour and minute are formatted.
        // At 14:30 this gives dateStr "yyyyMMdd" of today and timeStr "1427".
        //subtract 3 minutes from current to calculate run power
        calendar.add(Calendar.MINUTE, -3);
        // HH is the 24-hour field, so 2 pm gives 14, and mm gives the minutes. The two strings are
        // later joined into a four-digit timeStr.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        String mDateStr = sdf.format(calendar.getTime());
        sdf = new SimpleDateFormat("HH");
        String mTimeH = sdf.format(calendar.getTime());
        sdf = new SimpleDateFormat("mm");//minute
        String mTimeM = sdf.format(calendar.getTime());

        //--Main Datetime
        String mURL = WSHostName+"/ws/api/DCSReport/ViewPowerRawStatDetail/";
        // The Power request carries dateStr and timeStr keys with nothing after them, unlike the
        // chart requests. Its reply is a JSON array whose first object drives the status panel in
        // MyReceiver.
        mURL = mURL +"?dateStr=";
        mURL = mURL +"&timeStr=";

        // The third argument is the name MyReceiver compares with the return extra of each reply,
        // so a name changed here must be changed in onReceive as well.
        MyUtilities.StartWebService(this,mURL,"Power");
        //--------------------------

        //--TIME H
        String mURLPowerHourly = WSHostName+"/ws/api/DCSReport/ViewProductionPowerChartHourly/";
        // The hourly request adds both the date and the time to the query. Its reply is a JSON
        // array of readings that MyReceiver turns into the chartPMHourly line chart.
        mURLPowerHourly = mURLPowerHourly +"?dateStr=";
        mURLPowerHourly = mURLPowerHourly+mDateStr;
        mURLPowerHourly = mURLPowerHourly +"&timeStr=";
        mURLPowerHourly = mURLPowerHourly +mTimeH+mTimeM;
        MyUtilities.StartWebService(this,mURLPowerHourly,"GetPowerHourly");

        //-------------Time D
        String mURLPowerDailyp = WSHostName+"/ws/api/DCSReport/ViewProductionPowerChartDaily/";
        // Uses the same date and time as the hourly request but a daily endpoint, and the reply
        // fills chartPMDaily. The detail buttons and m_Runnable build a URL of the same shape.
        mURLPowerDailyp = mURLPowerDailyp +"?dateStr=";
        mURLPowerDailyp = mURLPowerDailyp+(mDateStr);
        mURLPowerDailyp = mURLPowerDailyp +"&timeStr=";
        mURLPowerDailyp = mURLPowerDailyp +mTimeH+mTimeM;
        MyUtilities.StartWebService(this,mURLPowerDailyp,"GetPowerDaily");

        //---WEEKLY STEAM
        String mURLPowerSteamW = WSHostName+"/ws/api/DCSReport/GetViewProductionPowerTotalSteamProdDayWeekly/";
        // The four totals requests pick the plant with plant=PP5 and pass the agent id and code
        // instead of a date. Each reply is a JSON object, and the first row of its ResultTable
        // must say OK before Table0 is charted.
        mURLPowerSteamW = mURLPowerSteamW +"?plant=";
        mURLPowerSteamW = mURLPowerSteamW+"PP5";
        mURLPowerSteamW = mURLPowerSteamW +"&agentid=";
        mURLPowerSteamW = mURLPowerSteamW +AgentID;
        mURLPowerSteamW = mURLPowerSteamW +"&agentcode=";
        mURLPowerSteamW = mURLPowerSteamW +AgentCode;
        MyUtilities.StartWebService(this,mURLPowerSteamW,"GetSteamTotalWeekly");

        //---YEARLY STEAM
        String mURLPowerSteamY = WSHostName+"/ws/api/DCSReport/GetViewProductionPowerTotalSteamProdDayYearly/";
        // Yearly steam totals. MyReceiver charts them by MonthID on CombinedChartSteamMonthly, in
        // tons.
        mURLPowerSteamY = mURLPowerSteamY +"?plant=";
        mURLPowerSteamY = mURLPowerSteamY+"PP5";
        mURLPowerSteamY = mURLPowerSteamY +"&agentid=";
        mURLPowerSteamY = mURLPowerSteamY +AgentID;
        mURLPowerSteamY = mURLPowerSteamY +"&agentcode=";
        mURLPowerSteamY = mURLPowerSteamY +AgentCode;
        MyUtilities.StartWebService(this,mURLPowerSteamY,"GetSteamTotalYearly");

        //---WEEKLY Generation
        String mURLProductW = WSHostName+"/ws/api/DCSReport/GetViewProductionPowerTotalProductDayWeekly/";
        // The generation totals use the same query shape, but addDataCombineChartProduction22
        // charts their replies in MW instead of tons.
        mURLProductW = mURLProductW +"?plant=";
        mURLProductW = mURLProductW+"PP5";
        mURLProductW = mURLProductW +"&agentid=";
        mURLProductW = mURLProductW +AgentID;
        mURLProductW = mURLProductW +"&agentcode=";
        mURLProductW = mURLProductW +AgentCode;
        MyUtilities.StartWebService(this,mURLProductW,"GetPMTotalWeekly");

        //---Monthly Generation
        String mURLProductY = WSHostName+"/ws/api/DCSReport/GetViewProductionPowerTotalProductDayYearly/";
        // Yearly generation totals, charted month by month on CombinedChartPMMonthly.
        mURLProductY = mURLProductY +"?plant=";
        mURLProductY = mURLProductY+"PP5";
        mURLProductY = mURLProductY +"&agentid=";
        mURLProductY = mURLProductY +AgentID;
        mURLProductY = mURLProductY +"&agentcode=";
        mURLProductY = mURLProductY +AgentCode;
        MyUtilities.StartWebService(this,mURLProductY,"GetPMTotalYearly");

        //-------Click------------------------------//
        ImageView btMoreDetail01=(ImageView)findViewById(R.id.btMoreDetail1);
        // Each press reads the clock again at that moment, three minutes back as in onCreate,
        // rather than reusing the values captured when the activity was created.
        btMoreDetail01.setOnClickListener(new ImageView.OnClickListener(){

            @Override
            public void onClick(View v) {//Click goto Power Detail
                String mURLDailyp = "";
                String mDateStr = "";
                Calendar calendar = Calendar.getInstance();
                //subtract 3 minutes from current to calculate run power
                calendar.add(Calendar.MINUTE, -3);
                SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
                mDateStr = sdf.format(calendar.getTime());
                sdf = new SimpleDateFormat("HH");
                String mTimeH = sdf.format(calendar.getTime());
                sdf = new SimpleDateFormat("mm");//minute
                String mTimeM = sdf.format(calendar.getTime());

                // Same endpoint path and query shape as the daily chart request sent in onCreate,
                // using the freshly computed date and HHmm time.
                mURLDailyp = "https://mobiledev.host.example/ws/api/DCSReport/ViewProductionPowerChartDaily/";

                mURLDailyp = mURLDailyp +"?dateStr=";
                mURLDailyp = mURLDailyp+(mDateStr);
                mURLDailyp = mURLDailyp +"&timeStr=";
                mURLDailyp = mURLDailyp + mTimeH+mTimeM;

                // These four values are written to session before PowerDailyChart is started. The
                // reply name matches the GetPowerDaily name used by the daily request in this
                // activity.
                session.Power_Url = mURLDailyp;
                session.Power_Site = "PP5";
                session.Power_Recieve_Name = "GetPowerDaily";
                session.Power_Chart_Name = "PP5 Production Daily Report";

                Intent myIntent = new Intent(PP5_Overview.this, PowerDailyChart.class);
                PP5_Overview.this.startActivity(myIntent);
            }
        });

        ImageView btMoreDetail02=(ImageView)findViewById(R.id.btMoreDetail2);
        // The second detail button repeats the first button's steps exactly, so both open the same
        // daily report.
        btMoreDetail02.setOnClickListener(new ImageView.OnClickListener(){

            @Override
            public void onClick(View v) {//Click goto Power Detail
                String mURLDailyp = "";
                String mDateStr = "";
                Calendar calendar = Calendar.getInstance();
                //subtract 3 minutes from current to calculate run power
                calendar.add(Calendar.MINUTE, -3);
                SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
                mDateStr = sdf.format(calendar.getTime());
                sdf = new SimpleDateFormat("HH");
                String mTimeH = sdf.format(calendar.getTime());
                sdf = new SimpleDateFormat("mm");//minute
                String mTimeM = sdf.format(calendar.getTime());

                mURLDailyp = "https://mobiledev.host.example/ws/api/DCSReport/ViewProductionPowerChartDaily/";

                mURLDailyp = mURLDailyp +"?dateStr=";
                mURLDailyp = mURLDailyp+(mDateStr);
                mURLDailyp = mURLDailyp +"&timeStr=";
                mURLDailyp = mURLDailyp + mTimeH+mTimeM;

                session.Power_Url = mURLDailyp;
                session.Power_Site = "PP5";
                session.Power_Recieve_Name = "GetPowerDaily";
                session.Power_Chart_Name = "PP5 Production Daily Report";

                Intent myIntent = new Intent(PP5_Overview.this, PowerDailyChart.class);
                PP5_Overview.this.startActivity(myIntent);
            }
        });

    }//---------------------------------------Main----------------------------------------------------
    //-----======================================================-----------------------//
    //-----=============Method===============================-----------------------//
    private void addDataLine(LineChart mChart, float[] yData, String[] xDataD) {
        // Draws one filled, smoothed line with no legend, circles or value labels. Each yData
        // value becomes an Entry whose x index is its array position, and xDataD supplies the axis
        // labels by the same position, so both arrays should have the same length.
        mChart.getLegend().setEnabled(false);//remove legend
        ArrayList<Entry> yValues = new ArrayList<>();
        for (int i = 0; i < yData.length; i++) {
            yValues.add(new Entry(yData[i], i));
        }
        ArrayList<String> xValues = new ArrayList<String>();
        for (int i = 0; i < xDataD.length; i++) {
            xValues.add(xDataD[i]);
        }

        LineDataSet set1 = new LineDataSet(yValues, "");
        set1.setDrawCircleHole(false);
        set1.setDrawCircles(false);
        set1.setDrawCubic(true);//round circle corner
        set1.setDrawValues(false);//value remove
        set1.setDrawFilled(true);

        // The pastel template colours plus holo blue are set on the single data set.
        List<Integer> colors = new ArrayList<Integer>();
        for (int c : ColorTemplate.PASTEL_COLORS)
            colors.add(c);
        colors.add(ColorTemplate.getHoloBlue());
        set1.setColors(colors);

        // create a data object with the datasets
        LineData data = new LineData(xValues, set1);
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.BLACK);
        mChart.setData(data);
        // Clearing highlights drops any selection left from earlier data. Pinch and double-tap
        // zoom are then turned off before invalidate redraws the chart.
        mChart.highlightValues(null);

        // disable touch gestures
        mChart.setPinchZoom(false);
        mChart.setDoubleTapToZoomEnabled(false);
        mChart.invalidate();
    }

    private void addDataLine22(LineChart mChart, float[] yData,float[] yData1, String[] xDataD) {
        // Two-series form of addDataLine, labelled PP5 and PP6: yData becomes the green PP5 line
        // and yData1 the PP6 line in the colourful template colours. Entries are indexed by
        // position and both series share the xDataD labels, so all three arrays should line up.
        mChart.getLegend().setEnabled(false);//remove legend
        ArrayList<Entry> yValues = new ArrayList<>();
        for (int i = 0; i < yData.length; i++) {
            yValues.add(new Entry(yData[i], i));
        }
        ArrayList<Entry> yValues1 = new ArrayList<>();
        for (int i = 0; i < yData1.length; i++) {
            yValues1.add(new Entry(yData1[i], i));
        }

        ArrayList<String> xValues = new ArrayList<String>();
        for (int i = 0; i < xDataD.length; i++) {
            xValues.add(xDataD[i]);
        }

        LineDataSet set1 = new LineDataSet(yValues, "PP5");
        set1.setColor(Color.rgb(0, 155, 0));
        set1.setDrawCircleHole(false);
        set1.setDrawCircles(false);
        set1.setDrawCubic(true);//round circle corner
        set1.setDrawValues(false);//value remove
        set1.setDrawFilled(true);

        LineDataSet set2 = new LineDataSet(yValues1, "PP6");
        set2.setColors(ColorTemplate.COLORFUL_COLORS);
        set2.setDrawCircleHole(false);
        set2.setDrawCircles(false);
        set2.setDrawCubic(true);//round circle corner
        set2.setDrawValues(false);//value remove
        set2.setDrawFilled(true);

        ArrayList<LineDataSet> dataSets = new ArrayList<LineDataSet>();
        dataSets.add(set1); // add the datasets
        dataSets.add(set2); // add the datasets

        List<Integer> colors = new ArrayList<Integer>();
        for (int c : ColorTemplate.PASTEL_COLORS)
            colors.add(c);

        // create a data object with the datasets
        LineData data = new LineData(xValues, dataSets);
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.BLACK);
        mChart.setData(data);
        mChart.highlightValues(null);

        // disable touch gestures
        mChart.setPinchZoom(false);
        mChart.setDoubleTapToZoomEnabled(false);

        // Animates both axes over 2000 ms each before invalidate schedules the redraw.
        mChart.animateXY(2000, 2000);
        mChart.invalidate();
    }

    //----======================================================-----------------------//
    //-----===================Menu=======================-----------------------//
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up arrow enabled in onCreate arrives here as android.R.id.home. It cancels the
        // pending refresh before finishing, so m_Runnable does not fire after the screen closes;
        // any other item goes to the superclass.
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                mHandler.removeCallbacks(m_Runnable);

                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
    //-----=================Back Button=====================-----------------------//
    @Override
    public void onBackPressed() {//click back button stop loop timer task
        // Handles Back without calling super: it cancels the refresh post and finishes, the same
        // steps as the Up arrow.
        mHandler.removeCallbacks(m_Runnable);//stop loop timer task
        finish();
    }

    //-----=================onResume=====================-----------------------//
    @Override
    protected void onResume() {

        // Runs on every return to the screen, including right after onCreate. It first sends an
        // IpsLog request with the page name, employee id and account, then registers the receiver
        // and restarts the one-minute loop.
        String WSHostName = getResources().getString(R.string.hostWSName);
        String AgentID = getResources().getString(R.string.agentid);
        String AgentCode = getResources().getString(R.string.agentcode);

        String mWS = WSHostName + "/ws/api/IPS/AppLog/";
        mWS = mWS + "?AppName=" + getResources().getString(R.string.app_name2);
        mWS = mWS + "&PageName=PP5_Overview";
        // The account passes through Uri.encode so that characters such as spaces or & cannot
        // split the query. EmpId is appended as it stands.
        mWS = mWS + "&EmpId=" + session.EmpId;
        mWS = mWS + "&Account=" + Uri.encode(session.UserAccount);
        mWS = mWS +"&agentid=";
        mWS = mWS +AgentID;
        mWS = mWS +"&agentcode=";
        mWS = mWS +AgentCode;
        MyUtilities.StartWebService(this,mWS,"IpsLog");

        //-----==================================================-----------------------//
        //-----===========Receiver===================-----------------------//
        IntentFilter intentFilter = new IntentFilter("IPSWebService");//IPSWebService is the broadcast action
        // Only broadcasts with action IPSWebService sent through LocalBroadcastManager reach
        // MyReceiver, and only between this call and the unregister in onPause.
        LocalBroadcastManager.getInstance(this).registerReceiver(myReceiverObj,intentFilter);
        // Removing before posting keeps a single pending run. Without it, the post made in
        // onCreate and this one would both fire, and since each run reposts itself, two loops
        // would run.
        mHandler.removeCallbacks(m_Runnable);
        mHandler.postDelayed(m_Runnable, 60000);
        super.onResume();
    }//---end onResume Method--//

    //-----=================onPause=====================-----------------------//
    @Override
    protected void onPause() {
        // Stops the loop and unregisters the receiver, so no refresh requests are sent and no
        // replies are handled while the activity is paused.
        mHandler.removeCallbacks(m_Runnable);//stop loop timer task

        LocalBroadcastManager.getInstance(this).unregisterReceiver(myReceiverObj);
        super.onPause();
    }//---------------------end of onPause method--------------

    /**
     * Value-label formatter for the bar and scatter sets. Non-zero values get grouped whole
     * numbers, and zero gets an empty label, so zero bars show no text.
     */
    public class MyValueFormatter implements ValueFormatter {

        private DecimalFormat mFormat;

        public MyValueFormatter() {
            // The pattern has no fraction part, so values are rounded to whole numbers: 1234567.6
            // becomes 1,234,568.
            String s = "#,###,###";
            mFormat = new DecimalFormat(s); // no decimals
        }

        /*
        * Called when a value (from labels inside the chart) is formatted
        * before being drawn. Zero values are shown as an empty label.
        *
        * @param value the value to be formatted
        * @param entry the entry the value belongs to - in e.g. BarChart, this is of
        * class BarEntry
        * @param dataSetIndex the index of the DataSet the entry in focus belongs to
        * @param viewPortHandler provides information about the current chart state
        * @return the formatted label ready for being drawn
        */
        @Override
        public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
            // The test value>0 || value<0 is false for zero and for NaN, so both produce an empty
            // label.
            if(value>0 || value<0)return mFormat.format(value);
            else
            {
                return "";
            }
        }
    }
    //-------Receiver for get Service data--------//
    private class MyReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Matches on the return extra, which is the name given to StartWebService, and reads
            // the reply body from the data extra. A broadcast without a return extra would make
            // the equals call throw, so every sender on this action must set it.
            String mReturnStr = intent.getStringExtra("return");
            String mReturnData = intent.getStringExtra("data");
            // Power reply: a JSON array whose first object holds the latest readings. It drives
            // the update toast, the panel colour, the boiler and generator animations and all the
            // value texts.
            if(mReturnStr.equals("Power")) {
                try {
                    String mStr = "";
                    String mValue = "0";
                    // An empty array makes getJSONObject(0) throw JSONException, which the catch
                    // at the end turns into a toast, and nothing on screen changes.
                    JSONArray DataJsonArr = new JSONArray(mReturnData);
                    JSONObject userJsonObject = null;
                    userJsonObject = DataJsonArr.getJSONObject(0);
                    // DATECREATE is shown both in a short toast and in txtUpdate, so each refresh
                    // that returns data also shows a toast.
                    Toast.makeText(PP5_Overview.this, "Data Update : "+userJsonObject.getString("DATECREATE"), Toast.LENGTH_SHORT).show();
                    TextView txtUpdate=(TextView)findViewById(R.id.txtUpdate);
                    txtUpdate.setText("Updated:"+userJsonObject.getString("DATECREATE"));

                    String mPP5Data =userJsonObject.getString("PP522KV");
                    String mPP5Data0 =userJsonObject.getString("PP522KVDif");
                    // The percent text is built before the sign is known. The opening bracket, and
                    // a plus sign for a rise, are added in the try below.
                    mStr = userJsonObject.getString("PP522KVDifPercent")+"%"+")";

                    String mPP6Data =userJsonObject.getString("PP622KV");
                    String mPP5 =userJsonObject.getString("PP5Main");
                    String mPP6 =userJsonObject.getString("PP6Main");
                    // org.json returns the text "null" from getString for a JSON null. A missing
                    // PP5 or PP6 reading is turned into "0.0" here so the later parseDouble and
                    // Float.valueOf calls get a number.
                    if(mPP6Data.equals("null"))
                    {
                        mPP6Data = "0.0";
                    }
                    if(mPP5Data.equals("null")) mPP5Data = "0.0";
                    if(mPP5.equals("null")) mPP5 = "0.0";
                    if(mPP6.equals("null")) mPP6 = "0.0";

                    // A non-numeric PP522KVDif (for example the text "null") makes parseDouble
                    // throw. The catch then sets the difference to "0" and the percent text to
                    // "(0%)", so the colour logic below sees a zero difference.
                    try {
                        // Worked case: a PP522KVDif of 12.5 with percent 3.1 gives mPP5Data0 +12.5
                        // and mStr (+3.1%). A difference of -4 with percent -1.2 keeps its own
                        // minus sign and gives (-1.2%).
                        if (Double.parseDouble(mPP5Data0) > 0) {
                            mPP5Data0 = "+" + mPP5Data0;
                            mStr ="(+"+mStr;
                        }
                        else
                        {
                            mStr ="("+mStr;
                        }
                        // mValue may keep the added plus sign. Double.parseDouble accepts a
                        // leading +, so the colour tests below still read +12.5 as 12.5.
                        mValue = mPP5Data0;
                    }
                    catch (Exception e)
                    {
                        mValue = "0";
                        mStr = "(0"+"%"+")";
                    }

                    // The boiler animation in gifMovieView0 depends on PP5Main and PP6Main. Both
                    // at or below zero gives boiler56_i, only PP6Main above zero gives boiler5_i,
                    // only PP5Main above zero gives boiler6_i, and both above zero gives
                    // boiler56_a.
                    if((Double.parseDouble(mPP5)<=0)) {
                        if((Double.parseDouble(mPP6)<=0))
                        {
                            GifMovieView gifView = (GifMovieView) findViewById(R.id.gifMovieView0);
                            gifView.setMovieResource(R.drawable.boiler56_i);
                        }
                        else
                        {
                            GifMovieView gifView = (GifMovieView) findViewById(R.id.gifMovieView0);
                            gifView.setMovieResource(R.drawable.boiler5_i);
                        }
                    }
                    else
                    {
                        if((Double.parseDouble(mPP6)<=0))
                        {
                            GifMovieView gifView = (GifMovieView) findViewById(R.id.gifMovieView0);
                            gifView.setMovieResource(R.drawable.boiler6_i);
                        }
                        else
                        {
                            GifMovieView gifView = (GifMovieView) findViewById(R.id.gifMovieView0);
                            gifView.setMovieResource(R.drawable.boiler56_a);
                        }
                    }

                    //Set Color
                    LinearLayout11 = (LinearLayout) findViewById(R.id.LinearLayout11);
                    // For a number mValue, the panel is red whenever PP522KV is at or below zero.
                    // Otherwise a positive difference gives green, a negative one orange and zero
                    // yellow. In these three branches gifMovieView1 shows generator_disable when
                    // PP522KV is at or below zero, and gifMovieView2 does the same for PP622KV.
                    if(Double.parseDouble(mValue)>0)
                    {
                        if(Double.parseDouble(mPP5Data) <= 0) {
                            //mPP5 disable
                            GifMovieView gifView = (GifMovieView) findViewById(R.id.gifMovieView1);
                            gifView.setMovieResource(R.drawable.generator_disable);
                            LinearLayout11.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_red));
                            if(Double.parseDouble(mPP6Data)<=0) {
                                GifMovieView gifView2 = (GifMovieView) findViewById(R.id.gifMovieView2);
                                gifView2.setMovieResource(R.drawable.generator_disable);
                            }
                            else
                            {
                                GifMovieView gifView2 = (GifMovieView) findViewById(R.id.gifMovieView2);
                                gifView2.setMovieResource(R.drawable.generator);
                            }
                        }
                        else
                        {
                            LinearLayout11.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_green));
                            GifMovieView gifView = (GifMovieView) findViewById(R.id.gifMovieView1);
                            gifView.setMovieResource(R.drawable.generator);
                            if(Double.parseDouble(mPP6Data)<=0) {
                                GifMovieView gifView2 = (GifMovieView) findViewById(R.id.gifMovieView2);
                                gifView2.setMovieResource(R.drawable.generator_disable);
                            }
                            else
                            {
                                GifMovieView gifView2 = (GifMovieView) findViewById(R.id.gifMovieView2);
                                gifView2.setMovieResource(R.drawable.generator);
                            }
                        }//if(Double.parseDouble(mPP5Data)<=0)
                    }
                    else if(Double.parseDouble(mValue)<0)
                    {
                        // Falling difference: the panel is red when PP522KV is at or below zero
                        // and orange otherwise, and the generator images follow the same
                        // per-reading rule as above.
                        if(Double.parseDouble(mPP5Data) <= 0) {
                            //mPP5 disable
                            GifMovieView gifView = (GifMovieView) findViewById(R.id.gifMovieView1);
                            gifView.setMovieResource(R.drawable.generator_disable);
                            if (Double.parseDouble(mPP6Data) <= 0) {
                                GifMovieView gifView2 = (GifMovieView) findViewById(R.id.gifMovieView2);
                                gifView2.setMovieResource(R.drawable.generator_disable);
                            } else {
                                GifMovieView gifView2 = (GifMovieView) findViewById(R.id.gifMovieView2);
                                gifView2.setMovieResource(R.drawable.generator);
                            }
                            LinearLayout11.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_red));
                        }
                        else
                        {
                            LinearLayout11.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_orange));
                            GifMovieView gifView = (GifMovieView) findViewById(R.id.gifMovieView1);
                            gifView.setMovieResource(R.drawable.generator);
                            if(Double.parseDouble(mPP6Data)<=0) {
                                GifMovieView gifView2 = (GifMovieView) findViewById(R.id.gifMovieView2);
                                gifView2.setMovieResource(R.drawable.generator_disable);
                            }
                            else
                            {
                                GifMovieView gifView2 = (GifMovieView) findViewById(R.id.gifMovieView2);
                                gifView2.setMovieResource(R.drawable.generator);
                            }
                        }//if(Double.parseDouble(mPP5Data)<=0)
                    }
                    else if(Double.parseDouble(mValue)==0)
                    {
                        // Zero difference, which includes the fallback mValue of 0 set when
                        // PP522KVDif cannot be parsed. The panel is red when PP522KV is at or
                        // below zero and yellow otherwise.
                        if(Double.parseDouble(mPP5Data) <= 0) {
                            //mPP5 disable
                            GifMovieView gifView = (GifMovieView) findViewById(R.id.gifMovieView1);
                            gifView.setMovieResource(R.drawable.generator_disable);
                            LinearLayout11.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_red));
                            if(Double.parseDouble(mPP6Data)<=0) {
                                GifMovieView gifView2 = (GifMovieView) findViewById(R.id.gifMovieView2);
                                gifView2.setMovieResource(R.drawable.generator_disable);
                            }
                            else
                            {
                                GifMovieView gifView2 = (GifMovieView) findViewById(R.id.gifMovieView2);
                                gifView2.setMovieResource(R.drawable.generator);
                            }
                        }
                        else
                        {
                            LinearLayout11.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_yellow));
                            GifMovieView gifView = (GifMovieView) findViewById(R.id.gifMovieView1);
                            gifView.setMovieResource(R.drawable.generator);
                            if(Double.parseDouble(mPP6Data)<=0) {
                                GifMovieView gifView2 = (GifMovieView) findViewById(R.id.gifMovieView2);
                                gifView2.setMovieResource(R.drawable.generator_disable);
                            }
                            else
                            {
                                GifMovieView gifView2 = (GifMovieView) findViewById(R.id.gifMovieView2);
                                gifView2.setMovieResource(R.drawable.generator);
                            }
                        }
                    }
                    else
                    {
                        // Reached only when mValue parses to NaN, because every other number
                        // passes one of the three tests above. The panel is then yellow and both
                        // generators show as running.
                        LinearLayout11.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_yellow));
                        GifMovieView gifView = (GifMovieView) findViewById(R.id.gifMovieView1);
                        gifView.setMovieResource(R.drawable.generator);
                        GifMovieView gifView2 = (GifMovieView) findViewById(R.id.gifMovieView2);
                        gifView2.setMovieResource(R.drawable.generator);
                    }//if(Double.parseDouble(mValue)>0)

                    //PP5
                    String mPP5Value = mPP5Data;
                    // PP6FiringRate and MainEgat do not get the null-to-zero mapping used above. A
                    // JSON null here reaches Float.valueOf as the text null and raises
                    // NumberFormatException.
                    String mPPFiringRate = userJsonObject.getString("PP6FiringRate");

                    String mEGAT = userJsonObject.getString("MainEgat");

                    // The four PP5Main statistics are shown as the server sends them, with kWh
                    // appended and no number formatting.
                    String mPP5MainMaxW = userJsonObject.getString("PP5MainMaxW")+" kWh";
                    String mPP5MainMinW = userJsonObject.getString("PP5MainMinW")+" kWh";
                    String mPP5MainAvgD = userJsonObject.getString("PP5MainAvgD")+" kWh";
                    String mPP5MainAvgW = userJsonObject.getString("PP5MainAvgW")+" kWh";

                    // Formats with grouping and exactly two decimals: 12345.6 becomes 12,345.60
                    // and 0 becomes 0.00.
                    DecimalFormat formatter = new DecimalFormat("#,###,##0.00");

                    // Views are looked up and written in this order. If a later Float.valueOf
                    // fails, the texts already set keep their new values and the rest keep their
                    // old ones.
                    txtPP5Value = (TextView) findViewById(R.id.ItemValue);
                    txtPP5Value.setText(mPP5Data);
                    txtPP5Dif = (TextView) findViewById(R.id.ItemDiff);
                    txtPP5Dif.setText(mValue);
                    txtPP5DifPercent = (TextView) findViewById(R.id.ItemDiffPerCent);
                    txtPP5DifPercent.setText(mStr);

                    txtPP5_01 = (TextView) findViewById(R.id.txtPP5_01);
                    // The text is turned into a float and then formatted, so a PP5Main of 45.678
                    // shows as 45.68 kg/s.
                    txtPP5_01.setText(formatter.format(Float.valueOf(mPP5))+" kg/s");
                    txtPP5_02 = (TextView) findViewById(R.id.txtPP5_02);
                    txtPP5_02.setText(formatter.format(Float.valueOf(mPP5Value))+" MW");
                    txtPP6_01 = (TextView) findViewById(R.id.txtPP6_01);
                    txtPP6_01.setText(formatter.format(Float.valueOf(mPP6))+" kg/s");
                    txtPP6_02 = (TextView) findViewById(R.id.txtPP6_02);
                    txtPP6_02.setText(formatter.format(Float.valueOf(mPP6Data))+" MW");
                    txtPP6_03 = (TextView) findViewById(R.id.txtPP6_03);
                    txtPP6_03.setText(formatter.format(Float.valueOf(mPPFiringRate))+" tds/d");

                    txtEGAT = (TextView) findViewById(R.id.txtEGAT);
                    txtEGAT.setText(formatter.format(Float.valueOf(mEGAT))+" MW");
                    txtMaxW = (TextView) findViewById(R.id.txtMaxW);
                    txtMaxW.setText(mPP5MainMaxW);
                    txtMinW = (TextView) findViewById(R.id.txtMinW);
                    txtMinW.setText(mPP5MainMinW);
                    txtAvgD = (TextView) findViewById(R.id.txtAvgD);
                    txtAvgD.setText(mPP5MainAvgD);
                    txtAvgW = (TextView) findViewById(R.id.txtAvgW);
                    txtAvgW.setText(mPP5MainAvgW);

                } catch (JSONException | NumberFormatException e) {
                    // JSON errors and number errors both end here: the message is logged and shown
                    // as a toast, and views not yet updated keep their previous values.
                    Log.d("err", e.getMessage());
                    Toast.makeText(PP5_Overview.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }//mReturnStr.equals("Power")

            //------------------------------------------------------------------------------
            else if(mReturnStr.equals("GetPowerHourly")) {
                //setup chart value
                String[] mRetStr = mReturnData.split(":");

                // Hourly reply: a JSON array with one reading per time point, each holding
                // PP0522KV, PP05MainSteam and a DATEID timestamp. Each row becomes one point on
                // the generation line and one on the steam line of chartPMHourly.
                try {
                    JSONArray DataJsonArr = new JSONArray(mReturnData);
                    int Count = DataJsonArr.length();
                    float[] yData0 = new float[Count];//Genrate
                    float[] yData1 = new float[Count];//Steam
                    String[] xData0 = new String[Count];//time labels
                    // addDataLine2 reads mLabels[0] and mLabels[1], so this label array needs at
                    // least two slots. With an empty reply Count is 0 and the length is still 2,
                    // and only those two slots are filled.
                    String[] xData2 = new String[Math.max(Count+1, 2)];//dataset labels
                    xData2[0] = "Gen Rate (MW)";
                    xData2[1] = "Stream Rate(kg/s)";

                    for (int i = 0; i < DataJsonArr.length(); i++) {
                        JSONObject explrObject = DataJsonArr.getJSONObject(i);
                        String PowerGenRate = explrObject.getString("PP0522KV");
                        String PowerStreamRate = explrObject.getString("PP05MainSteam");

                        // getString returns a JSON null as the text null, which is plotted as
                        // zero. Any other non-numeric text throws NumberFormatException, which
                        // this catch does not handle.
                        if(PowerGenRate.equals("null")) PowerGenRate="0";
                        if(PowerStreamRate.equals("null")) PowerStreamRate="0";

                        //Treat values below 1 as zero
                        if(Float.valueOf(PowerGenRate) <1.0f) PowerGenRate="0";
                        // Negatives fall under the same cutoff: 0.4 and -3 both become 0, while
                        // values of 1.0 or more are kept as read.
                        if(Float.valueOf(PowerStreamRate) <1.0f) PowerStreamRate="0";

                        //DATEID yyyyMMddHHmm >> HH:mm
                        xData0[i] = (explrObject.getString("DATEID").substring(8, 10))+":"+(explrObject.getString("DATEID").substring(10, 12));
                        // Label and values share index i, so point i of both lines sits under the
                        // HH:mm label made from that row's DATEID.
                        yData0[i] = Float.parseFloat(PowerGenRate);
                        yData1[i] = Float.parseFloat(PowerStreamRate);
                    }// end for

                    Log.d("PP5 MainSteam Record", "Hourly Record count:"+DataJsonArr.length());

                    // The description is cleared before the two series go to addDataLine2 along
                    // with the generation and steam labels.
                    LineChart lineChart = (LineChart) findViewById(R.id.chartPMHourly);
                    lineChart.setDescription("");
                    addDataLine2(lineChart,yData0,yData1,xData0,xData2);

                }//===========================end try
                catch (JSONException e) {
                    e.printStackTrace();
                }

            }
            //------------------------------------------------------------------------------
            else if(mReturnStr.equals("GetPowerDaily")) {
                //setup chart value
                String[] mRetStr = mReturnData.split(":");

                // Daily reply: parsed exactly like the hourly one, with the same field names,
                // cutoff and HH:mm labels, but drawn on chartPMDaily.
                try {
                    JSONArray DataJsonArr = new JSONArray(mReturnData);
                    int Count = DataJsonArr.length();
                    float[] yData0 = new float[Count];//Genrate
                    float[] yData1 = new float[Count];//Steam
                    String[] xData0 = new String[Count];//time labels
                    String[] xData2 = new String[Math.max(Count+1, 2)];//dataset labels
                    xData2[0] = "Gen Rate(MW)";
                    xData2[1] = "Stream Rate(kg/s)";

                    for (int i = 0; i < DataJsonArr.length(); i++) {
                        JSONObject explrObject = DataJsonArr.getJSONObject(i);
                        String PowerGenRate = explrObject.getString("PP0522KV");
                        String PowerStreamRate = explrObject.getString("PP05MainSteam");

                        if(PowerGenRate.equals("null")) PowerGenRate="0";
                        if(PowerStreamRate.equals("null")) PowerStreamRate="0";

                        //Treat values below 1 as zero
                        if(Float.valueOf(PowerGenRate) <1.0f) PowerGenRate="0";
                        if(Float.valueOf(PowerStreamRate) <1.0f) PowerStreamRate="0";

                        //DATEID yyyyMMddHHmm >> HH:mm
                        xData0[i] = (explrObject.getString("DATEID").substring(8, 10))+":"+(explrObject.getString("DATEID").substring(10, 12));
                        yData0[i] = Float.parseFloat(PowerGenRate);
                        yData1[i] = Float.parseFloat(PowerStreamRate);
                    }// end for

                    Log.d("PP5 MainSteam Record", "Daily Record count:"+DataJsonArr.length());

                    LineChart lineChart = (LineChart) findViewById(R.id.chartPMDaily);
                    lineChart.setDescription("");
                    addDataLine2(lineChart,yData0,yData1,xData0,xData2);

                }//===========================end try
                catch (JSONException e) {
                    e.printStackTrace();
                }

            }
            //------------------------------------------------------------------------------
            else if(mReturnStr.equals("GetPMTotalWeekly")) {
                // Weekly generation totals. The first row of ResultTable must have Result OK, or
                // that Result text is shown as a toast. Table0 then lists rows tagged PP5OffPeak
                // or PP5Peak, each with a DateI date and a PlantValue.
                final JSONObject Status;
                try {
                    Status = new JSONObject(mReturnData);
                    final JSONArray arrayResultTable = Status.getJSONArray("ResultTable");
                    String mResult = arrayResultTable.getJSONObject(0).getString("Result");
                    if(mResult.equals("OK")) {
                        final JSONArray DataArray = Status.getJSONArray("Table0");
                        // Sized for seven days. An eighth PP5OffPeak or PP5Peak row would index
                        // past the end and throw ArrayIndexOutOfBoundsException, which is not a
                        // JSONException. Slots with no rows stay 0 for values and null for labels.
                        String[] xData0 = new String[7];
                        String[] xData1 = new String[11];
                        float[] yData0 = new float[7];
                        float[] yData1 = new float[7];
                        float[] yData2Total = new float[7];

                        // Only slots 0 and 1 of this legend array are set, to OffPeak and Peak,
                        // and only when a row of that kind appears. With a single row the array
                        // length is 2, which is enough for both.
                        String[] xData2 = new String[DataArray.length()+1];
                        //--dd MMM
                        if (DataArray.length() > 0) {
                            Log.d("ValueGraphTag", "DataArray="  + DataArray.length());
                            // The shared lists are replaced with fresh ones on each reply, so data
                            // from an older weekly or yearly reply is dropped.
                            yDataArrayList = new ArrayList<float[]>();
                            LabelDataArrayList = new ArrayList<String>();
                            LabelDataArrayListMaster = new ArrayList<String>();

                            int k0, k1;
                            k0 = 0;
                            k1 = 0;
                            String mPlantName_Last = "0";
                            // Off-peak and peak rows are counted separately by k0 and k1. The n-th
                            // PP5OffPeak row fills slot n of yData0 and the n-th PP5Peak row fills
                            // slot n of yData1, whatever order the rows come in, and the day
                            // labels come only from off-peak rows.
                            for (int i = 0; i < DataArray.length(); i++) {
                                JSONObject explrObject = DataArray.getJSONObject(i);
                                String mPlantDateI = explrObject.getString("DateI");
                                String mPlantName = explrObject.getString("PlantName");
                                String mPlantValue = explrObject.getString("PlantValue");
                                if(mPlantValue.equals("null")) mPlantValue="0";
                                float mPlantValue1 = Float.valueOf(mPlantValue);

                                if (mPlantName.equals("PP5OffPeak")) {
                                    xData2[0] = "OffPeak";
                                    double mPlantValue0 = Double.valueOf(mPlantValue);
                                    // DateI characters 8-9 are taken as the day and 5-6 as the
                                    // month, so a DateI with month part 03 and day part 07 is
                                    // labelled 07 Mar.
                                    xData0[k0] = (mPlantDateI.substring(8, 10)) + " " + CheckMonth(mPlantDateI.substring(5, 7));
                                    xData1[0] = mPlantName;
                                    yData0[k0] = Float.parseFloat(mPlantValue);
                                    Log.d("ValueGraphTag", "[k0]=" + k0);
                                    Log.d("ValueGraphTag", "[xData2]=" + mPlantName+",[xData1]="+(mPlantDateI.substring(8, 10))+",[yData0]="+mPlantValue);
                                    k0++;
                                    mPlantName_Last = "0";
                                }
                                if (mPlantName.equals("PP5Peak")) {
                                    xData2[1] = "Peak";
                                    xData1[1] = mPlantName;
                                    yData1[k1] = Float.parseFloat(mPlantValue);
                                    Log.d("ValueGraphTag", "[k1]=" + k1);
                                    Log.d("ValueGraphTag", "[xData2]=" + mPlantName+",[yData1]="+mPlantValue);
                                    k1++;
                                    mPlantName_Last = "1";
                                }
                            }
                            // Index 0 is the off-peak array and index 1 the peak array. The chart
                            // call below reads them back in that order.
                            yDataArrayListMaster = new ArrayList<float[]>();

                            yDataArrayListMaster.add(yData0);
                            yDataArrayListMaster.add(yData1);
                            // mPlantName_Last records which kind of row matched last: 0 adds only
                            // xData1[0], and 1 adds xData1[0] and xData1[1]. When the rows end
                            // with a PP5Peak row the loop runs twice and both plant names are
                            // added.
                            for (int j = 0; j < Integer.valueOf(mPlantName_Last) + 1; j++) {
                                LabelDataArrayListMaster.add(xData1[j]);
                            }
                            //---Add Default Plant
                            yDataArrayList.add(yDataArrayListMaster.get(0));
                            LabelDataArrayList.add(xData1[0]);
                            // Per-day total of both stacks, drawn as the scatter dot: off-peak 120
                            // plus peak 80 gives 200 for that day.
                            for(int i = 0; i < yData0.length; i++) {
                                yData2Total[i] = yData0[i] + yData1[i];
                            }
                            //--------------Plant Value--------------------------------//
                            CombinedChart mChart = (CombinedChart) findViewById(R.id.CombinedChartPMWeekly);
                            // Generation charts go through addDataCombineChartProduction22, which
                            // labels the total and the axis in MW.
                            addDataCombineChartProduction22(mChart, yDataArrayListMaster.get(0), yDataArrayListMaster.get(1),yData2Total,  xData0, xData2);
                        } //if(DataArray.length() > 0)
                    }//if(mResult.equals("OK"))
                    else
                    {
                        // A Result other than OK is shown as a toast, and the chart keeps its
                        // previous data.
                        Toast.makeText(PP5_Overview.this, arrayResultTable.getJSONObject(0).getString("Result"), Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
            //------------------------------------------------------------------------------GetPMTotalYearly
            else if(mReturnStr.equals("GetPMTotalYearly")) {
                // Yearly generation totals: the reply has the same shape as the weekly one, but
                // rows carry a MonthID and the arrays hold twelve slots, one per month.
                final JSONObject Status;
                try {
                    Status = new JSONObject(mReturnData);
                    final JSONArray arrayResultTable = Status.getJSONArray("ResultTable");
                    String mResult = arrayResultTable.getJSONObject(0).getString("Result");
                    if(mResult.equals("OK")) {
                        final JSONArray DataArray = Status.getJSONArray("Table0");
                        String[] xData0 = new String[12];
                        // Month labels start as empty strings, so months with no off-peak row have
                        // an empty label rather than null.
                        Arrays.fill(xData0, "");
                        String[] xData1 = new String[12];
                        float[] yData0 = new float[12];
                        float[] yData1 = new float[12];
                        float[] yData2Total = new float[12];
                        String[] xData2 = new String[DataArray.length()+1];
                        if (DataArray.length() > 0) {
                            Log.d("ValueGraphTag", "DataArray="  + DataArray.length());
                            yDataArrayList = new ArrayList<float[]>();
                            LabelDataArrayList = new ArrayList<String>();
                            LabelDataArrayListMaster = new ArrayList<String>();

                            int k0, k1;
                            k0 = 0;
                            k1 = 0;
                            String mPlantName_Last = "0";
                            for (int i = 0; i < DataArray.length(); i++) {
                                JSONObject explrObject = DataArray.getJSONObject(i);
                                String mPlantDateI = explrObject.getString("MonthID");
                                String mPlantName = explrObject.getString("PlantName");
                                String mPlantValue = explrObject.getString("PlantValue");
                                if(mPlantValue.equals("null")) mPlantValue="0";
                                float mPlantValue1 = Float.valueOf(mPlantValue);

                                if (mPlantName.equals("PP5OffPeak")) {
                                    xData2[0] = "OffPeak";
                                    double mPlantValue0 = Double.valueOf(mPlantValue);
                                    // MonthID characters 4-5 are the month number, so a MonthID
                                    // ending in 11 is labelled Nov through CheckMonth.
                                    xData0[k0] = CheckMonth(mPlantDateI.substring(4, 6));
                                    xData1[0] = mPlantName;
                                    yData0[k0] = Float.parseFloat(mPlantValue);
                                    Log.d("ValueGraphTag", "[k0]=" + k0);
                                    k0++;
                                    mPlantName_Last = "0";
                                }
                                if (mPlantName.equals("PP5Peak")) {
                                    xData2[1] = "Peak";
                                    xData1[1] = mPlantName;
                                    yData1[k1] = Float.parseFloat(mPlantValue);
                                    Log.d("ValueGraphTag", "[k1]=" + k1);
                                    Log.d("ValueGraphTag", "[xData2]=" + mPlantName+",[yData1]="+mPlantValue);
                                    k1++;
                                    mPlantName_Last = "1";
                                }
                            }
                            yDataArrayListMaster = new ArrayList<float[]>();

                            yDataArrayListMaster.add(yData0);
                            yDataArrayListMaster.add(yData1);
                            for (int j = 0; j < Integer.valueOf(mPlantName_Last) + 1; j++) {
                                LabelDataArrayListMaster.add(xData1[j]);
                            }
                            //---Add Default Plant
                            yDataArrayList.add(yDataArrayListMaster.get(0));
                            LabelDataArrayList.add(xData1[0]);

                            for(int i = 0; i < yData0.length; i++) {
                                yData2Total[i] = yData0[i] + yData1[i];
                            }
                            //--------------Plant Value--------------------------------//
                            CombinedChart mChart = (CombinedChart) findViewById(R.id.CombinedChartPMMonthly);
                            addDataCombineChartProduction22(mChart, yDataArrayListMaster.get(0), yDataArrayListMaster.get(1),yData2Total,  xData0, xData2);
                        } //if(DataArray.length() > 0)
                    }//if(mResult.equals("OK"))
                    else
                    {
                        Toast.makeText(PP5_Overview.this, arrayResultTable.getJSONObject(0).getString("Result"), Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
            //------------------------------------------------------------------------------
            else if(mReturnStr.equals("GetSteamTotalWeekly")) {
                // Weekly steam totals: parsed the same way as weekly generation, but drawn in tons
                // by addDataCombineChartProduction2 on CombinedChartSteamWeekly.
                final JSONObject Status;
                try {
                    Status = new JSONObject(mReturnData);
                    final JSONArray arrayResultTable = Status.getJSONArray("ResultTable");
                    String mResult = arrayResultTable.getJSONObject(0).getString("Result");
                    if(mResult.equals("OK")) {
                        final JSONArray DataArray = Status.getJSONArray("Table0");
                        String[] xData0 = new String[7];
                        String[] xData1 = new String[11];
                        float[] yData0 = new float[7];
                        float[] yData1 = new float[7];
                        float[] yData2Total = new float[7];

                        String[] xData2 = new String[DataArray.length()+1];
                        //--dd MMM
                        if (DataArray.length() > 0) {
                            Log.d("ValueGraphTag", "DataArray="  + DataArray.length());
                            yDataArrayList = new ArrayList<float[]>();
                            LabelDataArrayList = new ArrayList<String>();
                            LabelDataArrayListMaster = new ArrayList<String>();

                            int k0, k1;
                            k0 = 0;
                            k1 = 0;
                            String mPlantName_Last = "0";
                            for (int i = 0; i < DataArray.length(); i++) {
                                JSONObject explrObject = DataArray.getJSONObject(i);
                                String mPlantDateI = explrObject.getString("DateI");
                                String mPlantName = explrObject.getString("PlantName");
                                String mPlantValue = explrObject.getString("PlantValue");
                                if(mPlantValue.equals("null")) mPlantValue="0";
                                float mPlantValue1 = Float.valueOf(mPlantValue);

                                if (mPlantName.equals("PP5OffPeak")) {
                                    xData2[0] = "OffPeak";
                                    double mPlantValue0 = Double.valueOf(mPlantValue);
                                    xData0[k0] = (mPlantDateI.substring(8, 10)) + " " + CheckMonth(mPlantDateI.substring(5, 7));
                                    xData1[0] = mPlantName;
                                    yData0[k0] = Float.parseFloat(mPlantValue);
                                    Log.d("ValueGraphTag", "[k0]=" + k0);
                                    Log.d("ValueGraphTag", "[xData2]=" + mPlantName+",[xData1]="+(mPlantDateI.substring(8, 10))+",[yData0]="+mPlantValue);
                                    k0++;
                                    mPlantName_Last = "0";
                                }
                                if (mPlantName.equals("PP5Peak")) {
                                    xData2[1] = "Peak";
                                    // Here mPlantName_Last is set before the peak value is stored.
                                    // The result matches the other handlers, because nothing in
                                    // between reads it.
                                    mPlantName_Last = "1";
                                    xData1[1] = mPlantName;
                                    yData1[k1] = Float.parseFloat(mPlantValue);
                                    Log.d("ValueGraphTag", "[k1]=" + k1);
                                    Log.d("ValueGraphTag", "[xData2]=" + mPlantName+",[yData1]="+mPlantValue);
                                    k1++;
                                }
                            }
                            yDataArrayListMaster = new ArrayList<float[]>();

                            yDataArrayListMaster.add(yData0);
                            yDataArrayListMaster.add(yData1);
                            for (int j = 0; j < Integer.valueOf(mPlantName_Last) + 1; j++) {
                                LabelDataArrayListMaster.add(xData1[j]);
                            }

                            //---Add Default Plant
                            yDataArrayList.add(yDataArrayListMaster.get(0));
                            LabelDataArrayList.add(xData1[0]);

                            for(int i = 0; i < yData0.length; i++) {
                                yData2Total[i] = yData0[i] + yData1[i];
                            }

                            //--------------Plant Value--------------------------------//
                            CombinedChart mChart = (CombinedChart) findViewById(R.id.CombinedChartSteamWeekly);
                            // Steam charts use addDataCombineChartProduction2, whose legend total
                            // and description say Ton.
                            addDataCombineChartProduction2(mChart, yDataArrayListMaster.get(0), yDataArrayListMaster.get(1),yData2Total,  xData0, xData2);
                        } //if(DataArray.length() > 0)
                    }//if(mResult.equals("OK"))
                    else
                    {
                        Toast.makeText(PP5_Overview.this, arrayResultTable.getJSONObject(0).getString("Result"), Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
            //------------------------------------------------------------------------------
            else if(mReturnStr.equals("GetSteamTotalYearly")) {
                // Yearly steam totals: indexed by month like the yearly generation handler and
                // charted in tons on CombinedChartSteamMonthly.
                final JSONObject Status;
                try {
                    Status = new JSONObject(mReturnData);
                    final JSONArray arrayResultTable = Status.getJSONArray("ResultTable");
                    String mResult = arrayResultTable.getJSONObject(0).getString("Result");
                    if(mResult.equals("OK")) {
                        final JSONArray DataArray = Status.getJSONArray("Table0");

                        String[] xData0 = new String[12];
                        Arrays.fill(xData0, "");
                        String[] xData1 = new String[12];
                        float[] yData0 = new float[12];
                        float[] yData1 = new float[12];
                        float[] yData2Total = new float[12];

                        String[] xData2 = new String[DataArray.length()+1];
                        if (DataArray.length() > 0) {
                            Log.d("ValueGraphTag", "DataArray="  + DataArray.length());
                            yDataArrayList = new ArrayList<float[]>();
                            LabelDataArrayList = new ArrayList<String>();
                            LabelDataArrayListMaster = new ArrayList<String>();

                            int k0, k1;
                            k0 = 0;
                            k1 = 0;
                            String mPlantName_Last = "0";
                            for (int i = 0; i < DataArray.length(); i++) {
                                JSONObject explrObject = DataArray.getJSONObject(i);
                                String mPlantDateI = explrObject.getString("MonthID");
                                String mPlantName = explrObject.getString("PlantName");
                                String mPlantValue = explrObject.getString("PlantValue");
                                if(mPlantValue.equals("null")) mPlantValue="0";
                                float mPlantValue1 = Float.valueOf(mPlantValue);

                                if (mPlantName.equals("PP5OffPeak")) {
                                    xData2[0] = "OffPeak";
                                    double mPlantValue0 = Double.valueOf(mPlantValue);
                                    xData0[k0] = CheckMonth(mPlantDateI.substring(4, 6));//month
                                    xData1[0] = mPlantName;
                                    yData0[k0] = Float.parseFloat(mPlantValue);
                                    Log.d("ValueGraphTag", "[k0]=" + k0);
                                    k0++;
                                    mPlantName_Last = "0";
                                }
                                if (mPlantName.equals("PP5Peak")) {
                                    xData2[1] = "Peak";
                                    xData1[1] = mPlantName;
                                    yData1[k1] = Float.parseFloat(mPlantValue);
                                    Log.d("ValueGraphTag", "[k1]=" + k1);
                                    Log.d("ValueGraphTag", "[xData2]=" + mPlantName+",[yData1]="+mPlantValue);
                                    k1++;
                                    mPlantName_Last = "1";
                                }
                            }
                            yDataArrayListMaster = new ArrayList<float[]>();

                            yDataArrayListMaster.add(yData0);
                            yDataArrayListMaster.add(yData1);
                            for (int j = 0; j < Integer.valueOf(mPlantName_Last) + 1; j++) {
                                LabelDataArrayListMaster.add(xData1[j]);
                            }
                            //---Add Default Plant
                            yDataArrayList.add(yDataArrayListMaster.get(0));
                            LabelDataArrayList.add(xData1[0]);

                            for(int i = 0; i < yData0.length; i++) {
                                yData2Total[i] = yData0[i] + yData1[i];
                            }
                            //--------------Plant Value--------------------------------//
                            CombinedChart mChart = (CombinedChart) findViewById(R.id.CombinedChartSteamMonthly);
                            addDataCombineChartProduction2(mChart, yDataArrayListMaster.get(0), yDataArrayListMaster.get(1),yData2Total,  xData0, xData2);
                        } //if(DataArray.length() > 0)
                    }//if(mResult.equals("OK"))
                    else
                    {
                        Toast.makeText(PP5_Overview.this, arrayResultTable.getJSONObject(0).getString("Result"), Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
            //------------------------------------------------------------------------------
            else if(mReturnStr.equals("IpsLog")) {
                // The AppLog request sent from onResume only needs its reply logged, and nothing
                // on screen changes.
                Log.d("IpsLog Record", "IpsLog Recorded");
            }
        }
    }

    /**
     * Turns a month-number string into a three-letter English abbreviation. Integer.valueOf
     * accepts a leading zero, so 03 gives Mar. Numbers outside 1 to 12 give an empty string, and
     * non-numeric text throws NumberFormatException.
     */
    public String CheckMonth(String month)
    {
        String mMonth = "";
        switch (Integer.valueOf(month)) {
            case 1:
                mMonth = "Jan";
                break;
            case 2:
                mMonth = "Feb";
                break;
            case 3:
                mMonth = "Mar";
                break;
            case 4:
                mMonth = "Apr";
                break;
            case 5:
                mMonth = "May";
                break;
            case 6:
                mMonth = "Jun";
                break;
            case 7:
                mMonth = "Jul";
                break;
            case 8:
                mMonth = "Aug";
                break;
            case 9:
                mMonth = "Sep";
                break;
            case 10:
                mMonth = "Oct";
                break;
            case 11:
                mMonth = "Nov";
                break;
            case 12:
                mMonth = "Dec";
                break;
        }

        return mMonth;
    }

    //-----===============Handler for update=====================-----------------------//
    private final Runnable m_Runnable = new Runnable()
    {

        // Refresh step posted on mHandler. It rebuilds the Power, hourly and daily requests from a
        // clock reading taken now minus three minutes, then reposts itself for 60 seconds later.
        // The weekly and yearly totals are not requested again here, only in onCreate.
        @Override
        public void run()
        {
            //--Main Datetime
            String WSHostName = getResources().getString(R.string.hostWSName);

            //--------------Get Chart Data
            Calendar calendar = Calendar.getInstance();
            //subtract 3 minutes from current to calculate run power
            calendar.add(Calendar.MINUTE, -3);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
            String mDateStr = sdf.format(calendar.getTime());
            sdf = new SimpleDateFormat("HH");
            String mTimeH = sdf.format(calendar.getTime());
            sdf = new SimpleDateFormat("mm");//minute
            String mTimeM = sdf.format(calendar.getTime());

            //--Main Now
            String mURL = WSHostName+"/ws/api/DCSReport/ViewPowerRawStatDetail/";
            mURL = mURL+"?dateStr=";
            mURL = mURL+"&timeStr=";

            // The activity is passed as the context, and the replies come back through the
            // receiver registered in onResume.
            MyUtilities.StartWebService(PP5_Overview.this,mURL,"Power");
            //--------------------------

            //--TIME H
            String mURLPowerHourly = WSHostName+"/ws/api/DCSReport/ViewProductionPowerChartHourly/";
            mURLPowerHourly = mURLPowerHourly +"?dateStr=";
            mURLPowerHourly = mURLPowerHourly+mDateStr;
            mURLPowerHourly = mURLPowerHourly +"&timeStr=";
            mURLPowerHourly = mURLPowerHourly +mTimeH+mTimeM;
            MyUtilities.StartWebService(PP5_Overview.this,mURLPowerHourly,"GetPowerHourly");

            //-------------Time D
            String mURLPowerDailyp = WSHostName+"/ws/api/DCSReport/ViewProductionPowerChartDaily/";
            mURLPowerDailyp = mURLPowerDailyp +"?dateStr=";
            mURLPowerDailyp = mURLPowerDailyp+(mDateStr);
            mURLPowerDailyp = mURLPowerDailyp +"&timeStr=";
            mURLPowerDailyp = mURLPowerDailyp +mTimeH+mTimeM;
            // The repost comes next, so the loop keeps going until onPause, Back or Up removes the
            // pending post.
            MyUtilities.StartWebService(PP5_Overview.this,mURLPowerDailyp,"GetPowerDaily");
            //-------------
            mHandler.postDelayed(m_Runnable, 1 * 60 * 1000); //repeat every minute
        }
    };

    //----======================================================-----------------------//
    //-----============Chart Method===============================-----------------------//


    private void addDataCombineChartProduction2(CombinedChart mChart, float[] yData0, float[] yData1, float[] yData2Total, String[] xData0, String[] xData1) {

        // Draws a stacked off-peak and peak bar for each slot with a scatter dot for the slot
        // total, in tons. The legend shows the two stack labels and a Total All entry with the
        // grand total.
        mChart.setBackgroundColor(Color.WHITE); // set a white background
        mChart.setDrawGridBackground(false);
        mChart.setDrawBarShadow(false);
        // Bars are drawn first and scatter last, so the total dots sit on top of the bars.
        mChart.setDrawOrder(new CombinedChart.DrawOrder[] { CombinedChart.DrawOrder.BAR, CombinedChart.DrawOrder.BUBBLE, CombinedChart.DrawOrder.CANDLE, CombinedChart.DrawOrder.LINE, CombinedChart.DrawOrder.SCATTER });

        // set data
        ArrayList<String> labels = new ArrayList<String>();
        // Walks xData0 and yData2Total together, so the totals array must be at least as long as
        // the label array. Here both have 7 or 12 slots.
        float fTotal = 0f;
        for (int i = 0; i < xData0.length; i++) {
            labels.add(xData0[i]);
            fTotal += yData2Total[i];
        }
        CombinedData data = new CombinedData(labels);
        // The grand total is rounded to a whole number with grouping, so 1234.6 becomes 1,235 and
        // the legend reads Total All = 1,235 Ton.
        String string = new DecimalFormat("#,###,##0").format(fTotal);
        data.setData(generateBarDataProduction2(yData0, yData1, xData1));
        // The scatter set's legend label carries the grand total, so the total appears as a legend
        // entry.
        data.setData(generateScatterData(yData2Total,"Total All"+" = "+string+" Ton"));
        Legend l = mChart.getLegend();
        l.setEnabled(true);
        l.setPosition(Legend.LegendPosition.BELOW_CHART_CENTER);
        mChart.getLegend().setWordWrapEnabled(true);
        mChart.setDescription("Unit:Ton");
        mChart.setData(data);
        mChart.getAxisLeft().setTextSize(8f);

        XAxis xAxis = mChart.getXAxis();
        xAxis.setTextSize(8f);
        // With zero labels to skip, every slot's label is drawn. The 60-degree rotation and the
        // extra bottom offset of 20 make room for them.
        xAxis.setLabelsToSkip(0);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setLabelRotationAngle(60);

        mChart.setExtraBottomOffset(20.0f); // space for bottom
        mChart.setExtraRightOffset(0.0f); // space for right
        mChart.setExtraLeftOffset(0.0f); // space for left

        mChart.highlightValues(null);
        // Zoom is switched on here and off again before the animation below, so the chart ends
        // with pinch and double-tap zoom disabled.
        mChart.setPinchZoom(true);
        mChart.setDoubleTapToZoomEnabled(true);

        mChart.getAxisRight().setEnabled(false);
        mChart.getAxisLeft().setDrawGridLines(true);
        mChart.getXAxis().setDrawGridLines(false);

        // Value labels are drawn inside the bars, and MyValueFormatter blanks those for zero
        // values.
        mChart.setDrawValueAboveBar(false);

        mChart.highlightValues(null);

        // disable touch gestures
        mChart.setPinchZoom(false);
        mChart.setDoubleTapToZoomEnabled(false);

        mChart.animateXY(500, 500);
        mChart.invalidate();
    }

    private void addDataCombineChartProduction22(CombinedChart mChart, float[] yData0, float[] yData1, float[] yData2Total, String[] xData0, String[] xData1) {

        // Same chart setup as addDataCombineChartProduction2, except that the legend total and the
        // description say MW instead of Ton.
        mChart.setBackgroundColor(Color.WHITE); // set a white background
        mChart.setDrawGridBackground(false);
        mChart.setDrawBarShadow(false);
        mChart.setDrawOrder(new CombinedChart.DrawOrder[] { CombinedChart.DrawOrder.BAR, CombinedChart.DrawOrder.BUBBLE, CombinedChart.DrawOrder.CANDLE, CombinedChart.DrawOrder.LINE, CombinedChart.DrawOrder.SCATTER });

        // set data
        ArrayList<String> labels = new ArrayList<String>();
        float fTotal = 0f;
        for (int i = 0; i < xData0.length; i++) {
            labels.add(xData0[i]);
            fTotal += yData2Total[i];
        }
        CombinedData data = new CombinedData(labels);
        String string = new DecimalFormat("#,###,##0").format(fTotal);
        data.setData(generateBarDataProduction2(yData0, yData1, xData1));
        data.setData(generateScatterData(yData2Total,"Total All"+" = "+string+" MW"));
        Legend l = mChart.getLegend();
        l.setEnabled(true);
        l.setPosition(Legend.LegendPosition.BELOW_CHART_CENTER);
        mChart.getLegend().setWordWrapEnabled(true);
        mChart.setDescription("Unit:MW");
        mChart.setData(data);
        mChart.getAxisLeft().setTextSize(8f);

        XAxis xAxis = mChart.getXAxis();
        xAxis.setTextSize(8f);
        xAxis.setLabelsToSkip(0);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setLabelRotationAngle(60);

        mChart.setExtraBottomOffset(20.0f); // space for bottom
        mChart.setExtraRightOffset(0.0f); // space for right
        mChart.setExtraLeftOffset(0.0f); // space for left

        mChart.highlightValues(null);
        mChart.setPinchZoom(true);
        mChart.setDoubleTapToZoomEnabled(true);

        mChart.getAxisRight().setEnabled(false);
        mChart.getAxisLeft().setDrawGridLines(true);
        mChart.getXAxis().setDrawGridLines(false);

        mChart.setDrawValueAboveBar(false);

        mChart.highlightValues(null);

        // disable touch gestures
        mChart.setPinchZoom(false);
        mChart.setDoubleTapToZoomEnabled(false);

        mChart.animateXY(500, 500);
        mChart.invalidate();
    }

    /**
     * One colour per stack value, in stack order: blue for the first (off-peak) value and green
     * for the second (peak).
     */
    private int[] getColors2() {

        // have as many colors as stack-values per entry
        int[] colors = new int[2];
        colors[0] = Color.rgb(51, 153, 255);//Blue
        colors[1] = Color.rgb(0, 153, 0);//Green

        return colors;
    }

    private BarData generateBarDataProduction2(float[] yVals0, float[] yVals1, String[] xData1) {
        // Builds one stacked bar data set with an entry for every slot of yVals0, so yVals1 must
        // be at least as long.
        BarData barData = new BarData();
        ArrayList<BarEntry> entries = new ArrayList<BarEntry>();
        for (int index = 0; index < yVals0.length; index++) {
            // A slot where both values are zero gets a plain single-value entry of 0 rather than a
            // two-value stack. Otherwise the entry stacks yVals0 and then yVals1.
            if (yVals0[index] == 0 && yVals1[index] == 0)
                entries.add(new BarEntry(0f, index));
            else
                entries.add(new BarEntry(new float[]{yVals0[index], yVals1[index]}, index));
        }

        BarDataSet set = new BarDataSet(entries, "");
        // Stack labels come from slots 0 and 1 of xData1, the OffPeak and Peak names the reply
        // handlers set. If a kind of row never appeared, its slot is null.
        set.setStackLabels(new String[]{xData1[0], xData1[1]});
        set.setColors(getColors2());
        set.setBarSpacePercent(40f);
        set.setValueTextSize(8f);
        set.setValueTextColor(Color.BLACK);
        //Value
        set.setDrawValues(true);
        // Text size, colour and formatter are set on the data set itself. The later
        // setValueTextColor with rgb 0,0,0 gives the same black as the first call.
        set.setValueFormatter(new MyValueFormatter());
        set.setValueTextSize(8f);
        set.setValueTextColor(Color.rgb(0, 0, 0));
        barData.addDataSet(set);
        return barData;
    }

    /**
     * Builds the total dots. Zero totals get no entry, so slots with no data have no dot, and each
     * remaining dot keeps its slot index so it lines up with its bar; BarEntry is used as the
     * Entry type.
     */
    protected ScatterData generateScatterData(float[] yVals, String mLabel) {
        ScatterData d = new ScatterData();
        ArrayList<Entry> entries = new ArrayList<Entry>();
        for (int index = 0; index < yVals.length; index++) {
            if (yVals[index] != 0.0)
                entries.add(new BarEntry(yVals[index], index));
        }
        ScatterDataSet set = new ScatterDataSet(entries, mLabel);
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

    private void addDataBar(BarChart mChart, float[] yData, String[] xDataD, String mLabel) {
        // Single-series bar chart with the legend at the top left and the description Unit:MW.
        // Dragging, scaling and zooming are off, so all bars always stay in view, and each value's
        // array position is its x index.
        mChart.getLegend().setEnabled(true);
        //Disable drag and scale
        mChart.setDragEnabled(false);
        mChart.setScaleEnabled(false);
        mChart.setBorderWidth(200f);
        ArrayList<BarEntry> yValues = new ArrayList<>();
        for (int i = 0; i < yData.length; i++) {
            if (yData[i] == 0) {
                yValues.add(new BarEntry(0f, i));
            } else {
                yValues.add(new BarEntry(yData[i], i));
            }
        }

        ArrayList<String> xValues = new ArrayList<String>();
        for (int i = 0; i < xDataD.length; i++) {
            xValues.add(xDataD[i]);
        }

        //bar------------
        BarDataSet barDataSet = new BarDataSet(yValues, mLabel);
        barDataSet.setColor(Color.rgb(0, 128, 255));
        barDataSet.setBarSpacePercent(50f);

        List<BarDataSet> dataSets = new ArrayList<BarDataSet>();
        dataSets.add(barDataSet); // add the datasets

        // create a data object with the datasets
        BarData data = new BarData(xValues, dataSets);
        data.setValueTextSize(8f);
        data.setValueTextColor(Color.BLACK);
        // MyValueFormatter is set on the whole BarData, so zero bars show no value label.
        data.setValueFormatter(new MyValueFormatter());

        Legend l = mChart.getLegend();
        l.setEnabled(true);
        l.setPosition(Legend.LegendPosition.ABOVE_CHART_LEFT);
        mChart.getLegend().setWordWrapEnabled(true);
        mChart.setDescription("Unit:MW");
        mChart.setData(data);

        XAxis xAxis = mChart.getXAxis();
        xAxis.setLabelsToSkip(0);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setLabelRotationAngle(45);
        xAxis.setTextSize(8f);

        mChart.setExtraBottomOffset(15.0f); // space for bottom
        mChart.setExtraRightOffset(5.0f); // space for right

        mChart.getAxisRight().setEnabled(false);

        mChart.highlightValues(null);

        // disable touch gestures
        mChart.setPinchZoom(false);
        mChart.setDoubleTapToZoomEnabled(false);

        mChart.animateXY(500, 500);
        mChart.invalidate();
    }

    private void addDataLine2(LineChart mChart, float[] yData,float[] yData1, String[] xDataD,String[] mLabels) {
        // Draws the two filled, smoothed lines used by the hourly and daily replies: yData in blue
        // with a BlueChart fill and label mLabels[0], and yData1 in green with a GreenChart fill
        // and label mLabels[1]. mLabels must have at least two entries, and both series take their
        // labels from xDataD by index.
        mChart.getLegend().setEnabled(true);
        ArrayList<Entry> yValues = new ArrayList<>();
        for (int i = 0; i < yData.length; i++) {
            yValues.add(new Entry(yData[i], i));
        }

        ArrayList<Entry> yValues1 = new ArrayList<>();
        for (int i = 0; i < yData1.length; i++) {
            yValues1.add(new Entry(yData1[i], i));
        }

        ArrayList<String> xValues = new ArrayList<String>();
        for (int i = 0; i < xDataD.length; i++) {
            xValues.add(xDataD[i]);
        }

        LineDataSet set1 = new LineDataSet(yValues, mLabels[0]);
        set1.setColor(Color.rgb(0, 128, 255));
        set1.setDrawCircleHole(false);
        set1.setDrawCircles(false);
        set1.setDrawCubic(true);//round circle corner
        set1.setDrawValues(false);//value remove
        set1.setDrawFilled(true);
        set1.setFillColor(getResources().getColor(R.color.BlueChart));

        LineDataSet set2 = new LineDataSet(yValues1, mLabels[1]);
        set2.setColor(Color.rgb(0, 153, 0));
        set2.setDrawCircleHole(false);
        set2.setDrawCircles(false);
        set2.setDrawCubic(true);//round circle corner
        set2.setDrawValues(false);//value remove
        set2.setDrawFilled(true);
        set2.setFillColor(getResources().getColor(R.color.GreenChart));

        ArrayList<LineDataSet> dataSets = new ArrayList<LineDataSet>();
        dataSets.add(set1); // add the datasets
        dataSets.add(set2); // add the datasets

        List<Integer> colors = new ArrayList<Integer>();
        for (int c : ColorTemplate.PASTEL_COLORS)
            colors.add(c);

        // create a data object with the datasets
        LineData data = new LineData(xValues, dataSets);
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.BLACK);

        Legend l = mChart.getLegend();
        l.setEnabled(true);
        l.setPosition(Legend.LegendPosition.BELOW_CHART_LEFT);
        mChart.getLegend().setWordWrapEnabled(true);

        mChart.setData(data);
        mChart.highlightValues(null);

        // disable touch gestures
        mChart.setPinchZoom(false);
        mChart.setDoubleTapToZoomEnabled(false);

        // A 500 ms animation on both axes runs before the redraw, shorter than the 2000 ms used by
        // addDataLine22.
        mChart.animateXY(500, 500);
        mChart.invalidate();
    }

}
