/*
 * Shows one silo's current reading, its change, its weight statistics and hourly, daily,
 * weekly-total and monthly-total charts, all fetched from a web service. onCreate starts five
 * requests through MyUtilities.StartWebService, each tagged with a return name. Replies come back
 * as local broadcasts on the "IPSWebService" action, with "return" holding that tag and "data"
 * holding the JSON. MyReceiver dispatches on the tag, checks that ResultTable[0].Result is "OK"
 * and then draws the rows of Table0. The receiver is registered only between onResume and onPause,
 * and the Handler runnable repeats the detail, hourly and daily requests every 60 seconds until
 * onPause, back or home removes it.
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
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity whose screen is filled only by broadcast replies to web service requests, so every view
 * update happens inside MyReceiver.onReceive.
 */
public class FireAsh_Bottom_Silo1_Overview extends AppCompatActivity {
    /**
     * Created once in onCreate, registered in onResume and unregistered in onPause, so the same
     * instance must be passed to both calls.
     */
    MyReceiver myReceiverObj;
    /**
     * Layout whose background drawable shows the red, green, orange or yellow status chosen from
     * the latest detail reply.
     */
    LinearLayout LinearLayout11;

    TextView txtBOTTOMSILO1__01,txtBOTTOMSILO1__02,txtBOTTOMSILO1__03,txtBOTTOMSILO1__04,txtBOTTOMSILO1__05,txtBOTTOMSILO1__06;
    TextView txtBOTTOMSILO1_Value,txtBOTTOMSILO1_Dif,txtBOTTOMSILO1_DifPercent;
    TextView txtMaxW,txtMinW,txtAvgD,txtAvgW;

    /**
     * Replaced by a new Handler in onCreate before anything is posted, so all refresh posts go
     * through that second instance on the activity's main thread.
     */
    Handler mHandler = new Handler();

    /**
     * Periodic refresh task that reposts itself after each run, forming a 60-second loop that only
     * removeCallbacks can stop.
     */
    private final Runnable m_Runnable = new Runnable()
    {
        public void run() {
            // The date, the hour and the minute from three minutes earlier are formatted here, but
            // the request URLs below are built from the host, agentid and agentcode resources
            // alone.
            Calendar mCal = Calendar.getInstance();
            SimpleDateFormat sd = new SimpleDateFormat("yyyyMMdd");
            String sdate = sd.format(mCal.getTime());

            SimpleDateFormat cal_hour = new SimpleDateFormat("HH");
            String AgentHour = cal_hour.format(mCal.getTime());

            SimpleDateFormat cal_min = new SimpleDateFormat("mm");
            mCal.add(Calendar.MINUTE, -3);
            String AgentMin = cal_min.format(mCal.getTime());

            // Each URL is the hostWSName string resource plus a fixed API path, with agentid and
            // agentcode appended as query parameters and no encoding.
            String sServer_GetAgentLogger_AgentList = getResources().getString(R.string.hostWSName)+"/ws/api/DCSReport/GetViewProductionFlyAshRawStatDetail/";
            String sAgentid =  getResources().getString(R.string.agentid);
            String sAgentcode =  getResources().getString(R.string.agentcode);
            String sURL =  sServer_GetAgentLogger_AgentList + "?agentid="+sAgentid;
            sURL += "&agentcode=" +sAgentcode;

            // The third argument is the tag that comes back in the broadcast's "return" extra, and
            // MyReceiver picks its parsing branch by that tag.
            MyUtilities.StartWebService(FireAsh_Bottom_Silo1_Overview.this, sURL, "GetViewProductionFlyAshRawStatDetail");

            String sServer_GetAgentLogger_AgentList2 = getResources().getString(R.string.hostWSName)+"/ws/api/DCSReport/GetViewProductionFlyAshChartHourly/";
            String sURL2 =  sServer_GetAgentLogger_AgentList2 + "?agentid="+sAgentid ;
            sURL2 += "&agentcode=" +sAgentcode;

            MyUtilities.StartWebService(FireAsh_Bottom_Silo1_Overview.this, sURL2, "GetViewProductionFlyAshChartHourly");

            String sServer_GetAgentLogger_AgentList3 = getResources().getString(R.string.hostWSName)+"/ws/api/DCSReport/GetViewProductionFlyAshChartDaily/";
            String sURL3 =  sServer_GetAgentLogger_AgentList3 + "?agentid="+sAgentid ;
            sURL3 += "&agentcode=" +sAgentcode;

            MyUtilities.StartWebService(FireAsh_Bottom_Silo1_Overview.this, sURL3, "GetViewProductionFlyAshChartDaily");

            // Reposting from inside run keeps the loop going; it repeats only the detail, hourly
            // and daily requests, so the weekly and monthly bar charts are loaded once, in
            // onCreate.
            mHandler.postDelayed(m_Runnable, 60000);
        }
    };



    /**
     * The weekly and monthly bar branches below recreate these lists on each reply; they always
     * hold one series and one label.
     */
    ArrayList<String> xDataArrayList;
    ArrayList<float[]> yDataArrayList;
    ArrayList<float[]> zDataArrayList;
    ArrayList<float[]> yDataArrayListMaster;
    ArrayList<float[]> zDataArrayListMaster;
    ArrayList<String> LabelDataArrayList;
    ArrayList<String> LabelDataArrayListMaster;

    ArrayList<float[]> yDataArrayListClick;
    ArrayList<String> LabelDataArrayListClick;
    /**
     * Sets up the toolbar and back arrow, schedules the first refresh 60 seconds out and
     * immediately requests all five data sets, so the screen does not wait a minute for its first
     * data.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fire_ash__bottom__silo1__overview);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Bottom Ash Silo 1 Detail");
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationIcon(R.drawable.ic_action_back);
        myReceiverObj = new MyReceiver();

        // onResume removes and reposts the runnable on this handler, so after the usual onCreate
        // then onResume order only one refresh is pending.
        mHandler = new Handler();
        mHandler.postDelayed(m_Runnable, 60000); // refresh every 60 sec

        Calendar mCal = Calendar.getInstance();
        SimpleDateFormat sd = new SimpleDateFormat("yyyyMMdd");
        String sdate = sd.format(mCal.getTime());

        SimpleDateFormat cal_hour = new SimpleDateFormat("HH");
        String AgentHour = cal_hour.format(mCal.getTime());

        SimpleDateFormat cal_min = new SimpleDateFormat("mm");
        mCal.add(Calendar.MINUTE, -3);
        String AgentMin = cal_min.format(mCal.getTime());

        // Same detail, hourly and daily requests as the runnable, plus the weekly and yearly
        // totals that the runnable does not repeat.
        String sServer_GetAgentLogger_AgentList = getResources().getString(R.string.hostWSName)+"/ws/api/DCSReport/GetViewProductionFlyAshRawStatDetail/";
        String sAgentid =  getResources().getString(R.string.agentid);
        String sAgentcode =  getResources().getString(R.string.agentcode);
        String sURL =  sServer_GetAgentLogger_AgentList + "?agentid="+sAgentid;
        sURL += "&agentcode=" +sAgentcode;

        MyUtilities.StartWebService(FireAsh_Bottom_Silo1_Overview.this, sURL, "GetViewProductionFlyAshRawStatDetail");

        String sServer_GetAgentLogger_AgentList2 = getResources().getString(R.string.hostWSName)+"/ws/api/DCSReport/GetViewProductionFlyAshChartHourly/";
        String sURL2 =  sServer_GetAgentLogger_AgentList2 + "?agentid="+sAgentid;
        sURL2 += "&agentcode=" +sAgentcode;

        MyUtilities.StartWebService(FireAsh_Bottom_Silo1_Overview.this, sURL2, "GetViewProductionFlyAshChartHourly");

        String sServer_GetAgentLogger_AgentList3 = getResources().getString(R.string.hostWSName)+"/ws/api/DCSReport/GetViewProductionFlyAshChartDaily/";
        String sURL3 =  sServer_GetAgentLogger_AgentList3 + "?agentid="+sAgentid;
        sURL3 += "&agentcode=" +sAgentcode;

        MyUtilities.StartWebService(FireAsh_Bottom_Silo1_Overview.this, sURL3, "GetViewProductionFlyAshChartDaily");


        // Weekly daily totals, drawn as a bar chart of up to 7 entries by the matching receiver
        // branch.
        String sServer_GetAgentLogger_AgentList4 = getResources().getString(R.string.hostWSName)+"/ws/api/DCSReport/GetViewProductionFlyAshTotalProductDayWeekly/";
        String sURL4 =  sServer_GetAgentLogger_AgentList4 + "?agentid="+sAgentid;
        sURL4 += "&agentcode=" +sAgentcode;
        MyUtilities.StartWebService(FireAsh_Bottom_Silo1_Overview.this, sURL4, "GetViewProductionFlyAshTotalProductDayWeekly");

        // Monthly totals for the year, drawn as a bar chart of up to 12 entries.
        String sServer_GetAgentLogger_AgentList5 = getResources().getString(R.string.hostWSName)+"/ws/api/DCSReport/GetViewProductionFlyAshTotalProductDayYearly/";
        String sURL5 =  sServer_GetAgentLogger_AgentList5 + "?agentid="+sAgentid;
        sURL5 += "&agentcode=" +sAgentcode;
        MyUtilities.StartWebService(FireAsh_Bottom_Silo1_Overview.this, sURL5, "GetViewProductionFlyAshTotalProductDayYearly");


    }



    /**
     * Sends an access log request, then registers the receiver and restarts the 60-second refresh;
     * results that arrive while the receiver is not registered are not handled by this activity.
     */
    @Override
    protected void onResume() {

        // --- Log Access To Database --- //
        String sServer_IPSLog = getResources().getString(R.string.hostWSName)+"/ws/api/IPS/AppLog/";
        // The log URL carries the app name resource, this page's name, the employee id, the
        // account and the agent id and code; only the account passes through Uri.encode, so any
        // reserved characters in it are escaped for the query string.
        String sURL_Log =  sServer_IPSLog + "?AppName=" +getResources().getString(R.string.app_name2);
        sURL_Log += "&PageName=FireAsh_Bottom_Silo1_Overview";
        sURL_Log += "&EmpId=" +session.EmpId;
        sURL_Log += "&Account=" +Uri.encode(session.UserAccount);

        String sAgentid =  getResources().getString(R.string.agentid);
        String sAgentcode =  getResources().getString(R.string.agentcode);

        sURL_Log += "&agentid=" +sAgentid;
        sURL_Log += "&agentcode=" +sAgentcode;

        MyUtilities.StartWebService(FireAsh_Bottom_Silo1_Overview.this, sURL_Log, "IpsLog");
        // --- Log Access To Database --- //

        // Register myReceiverObj to receive web service results.
        IntentFilter intentFilter = new IntentFilter("IPSWebService");
        // Registers for the "IPSWebService" action only, the action on which web service replies
        // are broadcast.
        LocalBroadcastManager.getInstance(this).registerReceiver(myReceiverObj, intentFilter);
        // Removing before posting keeps a single pending refresh even when onResume runs again
        // after a pause.
        mHandler.removeCallbacks(m_Runnable);
        mHandler.postDelayed(m_Runnable, 60000); // refresh every 60 sec

        super.onResume();
    }

    @Override
    protected void onPause() {
        // Stopping the refresh first means no request fires while the screen is hidden and the
        // receiver is unregistered.
        mHandler.removeCallbacks(m_Runnable);
        // Unregister while the activity is paused.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(myReceiverObj);
        super.onPause();
    }

    /**
     * Draws one smooth filled line with no points, values or legend, where point i takes y[i] and
     * is labelled with x[i]; y and x are built with equal lengths by each caller, so every point
     * has a label.
     */
    private void addDataLine(LineChart chartLine, float[] y, String[] x) {

        chartLine.getLegend().setEnabled(false);
        // create a dataset and give it a type
        ArrayList<Entry> yVals = new ArrayList<Entry>();

        // This chart API takes the x index as the second Entry argument, which ties each value to
        // the label at the same position in xVals.
        for (int i = 0; i < y.length; i++)
            yVals.add(new Entry(y[i], i));

        ArrayList<String> xVals = new ArrayList<String>();

        for (int i = 0; i < x.length; i++) {
            xVals.add(x[i]);
        }

        LineDataSet set1 = new LineDataSet(yVals, "");
        set1.setDrawCircleHole(false);
        set1.setDrawCircles(false);
        // Cubic drawing smooths the line between hourly points, and the fill shades the area under
        // it.
        set1.setDrawCubic(true);
        set1.setDrawValues(false);
        set1.setDrawFilled(true);

        // line colors
        ArrayList<Integer> dataSets_color = new ArrayList<>();
        // All pastel template colours plus holo blue are given to the single data set.
        for (int c : ColorTemplate.PASTEL_COLORS)
            dataSets_color.add(c);
        dataSets_color.add(ColorTemplate.getHoloBlue());
        set1.setColors(dataSets_color);

        // Labels and the data set go in together; the chart lays points out by index over these
        // labels.
        LineData data = new LineData(xVals, set1);

        data.setValueTextSize(11f);
        data.setValueTextColor(Color.BLACK);

        // set data
        chartLine.setData(data);
        // Clears any earlier highlight and turns off pinch and double-tap zoom, so each refresh
        // shows the full range.
        chartLine.highlightValues(null);
        chartLine.setPinchZoom(false);
        chartLine.setDoubleTapToZoomEnabled(false);

        chartLine.invalidate();
    }


    /**
     * The toolbar's up arrow stops the refresh and closes the activity; returning true marks the
     * item as handled, while any other item goes to the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                mHandler.removeCallbacks(m_Runnable);
                finish();   // close this activity and return to preview activity (if there is any)
                break;
            default:
                return super.onOptionsItemSelected(item);
        }

        return true;
    }

    /**
     * Replaces the default back action so the pending refresh is removed before the activity
     * closes.
     */
    @Override
    public void onBackPressed() {
        mHandler.removeCallbacks(m_Runnable);
        finish();   // close this activity and return to preview activity (if there is any)
    }

    /**
     * Draws a single blue bar series with the given legend label, every x label shown at 45
     * degrees, no right axis and whole-number value labels, then animates both axes over 500 ms.
     */
    private void addDataBar(BarChart chart, float[] yData, String[] xData, String Label) {

        chart.getLegend().setEnabled(true);
        chart.setDragEnabled(false);
        chart.setScaleEnabled(false);
        chart.setBorderWidth(200f);
//initial an array list for adding data from graph.
        ArrayList<BarEntry> values = new ArrayList<>();
        // Bar i takes yData[i] and the x index i, matching labels[i]; the zero test also turns a
        // negative zero into 0f, since -0.0 == 0 holds.
        for (int i = 0; i < yData.length; i++) {
            if (yData[i] == 0) {
                values.add(new BarEntry(0f, i));
            } else {
                values.add(new BarEntry(yData[i], i));
            }
        }
//Initial an Array List and add string type from xData.
        ArrayList<String> labels = new ArrayList<>();

        for (int i = 0; i < xData.length; i++) {
            labels.add(xData[i]);
        }

//Create data set from datasets
        BarDataSet dataSet = new BarDataSet(values, Label);
        dataSet.setColor(Color.rgb(0, 128, 255));
        // 50 percent bar space leaves each bar about half the width of its slot.
        dataSet.setBarSpacePercent(50);
//Array List of array type to add an datasets as an array.
        ArrayList<BarDataSet> datasets = new ArrayList<>();//array type
        datasets.add(dataSet);

        BarData data = new BarData(labels, datasets);
        // Values are drawn in 8-point black text through MyValueFormatter, so 1234.6 is shown as
        // "1,235".
        data.setValueTextSize(8);
        data.setValueTextColor(Color.BLACK);

        //custom format
        data.setValueFormatter(new MyValueFormatter());

        Legend l = chart.getLegend();
        l.setEnabled(true);
        l.setPosition(Legend.LegendPosition.ABOVE_CHART_LEFT);

        chart.getLegend().setWordWrapEnabled(true);

        chart.setDescription("");


        chart.setData(data);


        XAxis xl = chart.getXAxis();
        // Skipping no labels shows all 7 weekly or 12 monthly names, and the 45-degree rotation
        // keeps them from overlapping.
        xl.setLabelsToSkip(0);
        xl.setPosition(XAxis.XAxisPosition.BOTTOM);
        xl.setLabelRotationAngle(45);

        // labels
        xl.setTextSize(8f);
        // Extra bottom room keeps the rotated labels from being cut off.
        chart.setExtraBottomOffset(15);
        chart.setExtraRightOffset(5);

        chart.getAxisRight().setEnabled(false);

        chart.highlightValues(null);
        chart.setPinchZoom(false);
        chart.setDoubleTapToZoomEnabled(false);
        // Animation runs after setData so each refresh replays it over the new bars.
        chart.animateXY(500,500);
        chart.invalidate();

    }

    // customize format graph
    public class MyValueFormatter implements ValueFormatter {
        /**
         * Pattern with grouping and no fraction digits; DecimalFormat rounds half-even, so 2.5
         * becomes "2" and 3.5 becomes "4".
         */
        private DecimalFormat mFormat;

        public MyValueFormatter() {
            mFormat = new DecimalFormat("#,###,###"); // no decimals
        }

        /**
         * Ignores the entry, data set and viewport and formats only the value.
         */
        @Override
        public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
            return mFormat.format(value);
        }
    }
    /**
     * Turns a one- or two-digit month string into its three-letter English name, for example "03"
     * to 3 to "Mar"; numbers outside 1 to 12 give an empty string, and text that is not a number
     * makes Integer.valueOf throw NumberFormatException.
     */
    public String CheckMonth(String Month){
        String Strdata="";
        switch (Integer.valueOf(Month)){
            case 1:
                Strdata="Jan";
                break;
            case 2:
                Strdata="Feb";
                break;
            case 3:
                Strdata="Mar";
                break;
            case 4:
                Strdata="Apr";
                break;
            case 5:
                Strdata="May";
                break;
            case 6:
                Strdata="Jun";
                break;
            case 7:
                Strdata="Jul";
                break;
            case 8:
                Strdata="Aug";
                break;
            case 9:
                Strdata="Sep";
                break;
            case 10:
                Strdata="Oct";
                break;
            case 11:
                Strdata="Nov";
                break;
            case 12:
                Strdata="Dec";
                break;
        }
        return Strdata;
    }
    /**
     * Handles every web service reply for this screen; each branch parses the JSON reply, requires
     * the first ResultTable row to say "OK", otherwise toasts that text, and draws from the rows
     * of Table0.
     */
    private class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            // "return" is the tag passed to StartWebService, and "data" is the raw JSON body of
            // the reply.
            String sReturn = intent.getStringExtra("return");
            String sData = intent.getStringExtra("data");

            // Current detail: a status colour, the two readings, the first reading's change and
            // percent change, and its max, min and average weights.
            if (sReturn.equals("GetViewProductionFlyAshRawStatDetail")) {
                try {
                    JSONArray json_dataArray;

                    // An empty ResultTable makes getJSONObject(0) throw JSONException, which ends
                    // in the catch below with a toast of the message.
                    JSONObject json_root = new JSONObject(sData);
                    // --- Check Return Status --- //
                    json_dataArray = json_root.getJSONArray("ResultTable");
                    JSONObject json_ChildNode;
                    json_ChildNode = json_dataArray.getJSONObject(0);
                    String des = json_ChildNode.getString("Result");//OK
                    if (des.equals("OK")) {
                        // --- Check Return Status --- //
                        json_dataArray = json_root.getJSONArray("Table0");
                        // Only the first row of Table0 is read; an empty table leaves all views as
                        // they were.
                        if (json_dataArray.length() > 0) {

                            JSONObject json_chart = json_dataArray.getJSONObject(0);

                            String sUpdate = json_chart.getString("DateCreate");

                            Toast.makeText(FireAsh_Bottom_Silo1_Overview.this, "Data Update : " + sUpdate, Toast.LENGTH_SHORT).show();

                            TextView txtUpdate = (TextView) findViewById(R.id.txtUpdate);
                            txtUpdate.setText("Updated:" + sUpdate);

                            String BT1;
                            BT1 = json_chart.getString("FLYASH_SL_BT1");
                            String BT1_Dif_temp = json_chart.getString("FLYASH_SL_BT1_Dif");
                            // Percent strings get their closing bracket now and their opening "("
                            // or "(+" further down, after the sign of the change is known.
                            String BT1_DifPercent = json_chart.getString("FLYASH_SL_BT1_DifPercent") + "%)";


                            String BT2;
                            BT2 = json_chart.getString("FLYASH_SL_BT2");
                            String BT2_Dif_temp = json_chart.getString("FLYASH_SL_BT2_Dif");
                            String BT2_DifPercent = json_chart.getString("FLYASH_SL_BT2_DifPercent") + "%)";


                            // The weight statistics are read for the first reading only.
                            String MaxW = json_chart.getString("FLYASH_SL_BT1_MaxW");
                            String MinW = json_chart.getString("FLYASH_SL_BT1_MinW");
                            String AvgD = json_chart.getString("FLYASH_SL_BT1_AvgD");
                            String AvgW = json_chart.getString("FLYASH_SL_BT1_AvgW");
                            LinearLayout11 = (LinearLayout) findViewById(R.id.LinearLayout11);

                            // Status colour: a change above zero gives green, below zero orange,
                            // exactly zero yellow, but a reading at or below 1 gives red in all
                            // three cases; for example a reading of 0.8 with a change of 2.5 is
                            // red, while 5.0 with -1.2 is orange.
                            if(Double.parseDouble(BT1_Dif_temp) > 0){ // Green
                                if(Double.parseDouble(BT1) <= 1){
                                    LinearLayout11.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_red));
                                }
                                else{
                                    LinearLayout11.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_green));
                                }


                            }
                            else if(Double.parseDouble(BT1_Dif_temp) < 0){ //Orange
                                if(Double.parseDouble(BT1) <= 1){
                                    LinearLayout11.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_red));
                                }
                                else{
                                    LinearLayout11.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_orange));
                                }

                            }
                            else if(Double.parseDouble(BT1_Dif_temp) == 0){   //yellow
                                if(Double.parseDouble(BT1) <= 1){
                                    LinearLayout11.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_red));
                                }
                                else{
                                    LinearLayout11.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_yellow));
                                }
                            }
                            else{
                                // Reached only when the change parses to NaN, since no comparison
                                // with NaN is true.
                                LinearLayout11.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_yellow));
                            }


                            // Two fixed decimals with grouping, for example 1234.5 becomes
                            // "1,234.50" and 0.5 becomes "0.50".
                            DecimalFormat f = new DecimalFormat("#,###,##0.00");
                            BT1 = f.format(Float.valueOf(BT1));
                            String BT1_Dif = f.format(Float.valueOf(BT1_Dif_temp));
                            BT2 = f.format(Float.valueOf(BT2));
                            String BT2_Dif = f.format(Float.valueOf(BT2_Dif_temp));
                            String MaxW2 = f.format(Float.valueOf(MaxW));
                            String MinW2 = f.format(Float.valueOf(MinW));
                            String AvgD2 = f.format(Float.valueOf(AvgD));
                            String AvgW2 = f.format(Float.valueOf(AvgW));


                            // A positive change gets a leading "+" on both the value and the
                            // percent; a negative one already carries "-" from DecimalFormat, so
                            // it only gets the opening bracket, for example 12.5 with percent 3.2
                            // gives "+12.50" and "(+3.2%)".
                            try {
                                if (BT1_Dif_temp.equals("null")) {
                                    BT1_DifPercent = "100%)";
                                    BT1_Dif = BT1;
                                }
                                if(Double.parseDouble(BT1_Dif_temp) > 0){
                                    BT1_DifPercent = "(+" + BT1_DifPercent;
                                    BT1_Dif = "+" + BT1_Dif;
                                }
                                else{
                                    BT1_DifPercent = "(" + BT1_DifPercent;
                                }
                            }
                            catch (Exception e){
                                // A failure while parsing here shows zeros for the reading, the
                                // change and the percent instead of leaving the screen half
                                // filled.
                                BT1 = "0.0";
                                BT1_Dif = "0";
                                BT1_DifPercent = "(0%)";
                            }

                            // Same bracket and sign handling for the second reading's percent
                            // text.
                            try{
                                if(BT2_Dif_temp.equals("null")){
                                    BT2_DifPercent = "100%)";
                                }
                                if(Double.parseDouble(BT2_Dif_temp) > 0){
                                    BT2_Dif = "+" + BT1_Dif;
                                    BT2_DifPercent = "(+" + BT2_DifPercent;
                                }
                                else{
                                    BT2_Dif = "" + BT1_Dif;
                                    BT2_DifPercent = "(" + BT2_DifPercent;
                                }
                            }
                            catch (Exception e){
                                BT2 = "0.0";
                                BT2_Dif = "0";
                            }

                            // update fields info //
                            final TextView txtFryAshSilo11 = (TextView) findViewById(R.id.txtFryAshSilo1);
                            // The two formatted readings fill the summary fields, and the first
                            // also fills the item row below.
                            txtFryAshSilo11.setText("" + BT1);

                            final TextView txtFryAshSilo12 = (TextView) findViewById(R.id.txtFryAshSilo2);
                            txtFryAshSilo12.setText("" + BT2);

                            //item01
                            txtBOTTOMSILO1_Value = (TextView) findViewById(R.id.ItemValue);
                            txtBOTTOMSILO1_Value.setText("" + BT1);


                            txtBOTTOMSILO1_Dif = (TextView) findViewById(R.id.ItemDiff);
                            txtBOTTOMSILO1_Dif.setText("" + BT1_Dif);

                            txtBOTTOMSILO1_DifPercent = (TextView) findViewById(R.id.ItemDiffPerCent);
                            txtBOTTOMSILO1_DifPercent.setText("" + BT1_DifPercent);


                            //others
                            txtMaxW = (TextView) findViewById(R.id.txtMaxW);
                            // The weights are shown with two decimals and a " Ton" suffix.
                            txtMaxW.setText("" + MaxW2 + " Ton");

                            txtMinW = (TextView) findViewById(R.id.txtMinW);
                            txtMinW.setText("" + MinW2 + " Ton");

                            txtAvgD = (TextView) findViewById(R.id.txtAvgD);
                            txtAvgD.setText("" + AvgD2 + " Ton");

                            txtAvgW = (TextView) findViewById(R.id.txtAvgW);
                            txtAvgW.setText("" + AvgW2 + " Ton");

                        }
                    } else {
                        // A status other than "OK" is shown as it arrives.
                        Toast.makeText(FireAsh_Bottom_Silo1_Overview.this, "" + des, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException | NumberFormatException e) {
                    // Catches JSONException and NumberFormatException from the whole detail
                    // branch, so bad values stop the update at the point where they fail.
                    e.printStackTrace();
                    Log.d("err", e.getMessage());
                    Toast.makeText(FireAsh_Bottom_Silo1_Overview.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }
            else if (sReturn.equals("GetViewProductionFlyAshChartDaily")) {
                // Daily line chart: one point per Table0 row, each labelled by its hour and
                // minute.
                try {
                    JSONArray json_dataArray;

                    JSONObject json_root = new JSONObject(sData);
                    // --- Check Return Status --- //
                    json_dataArray = json_root.getJSONArray("ResultTable");
                    JSONObject json_ChildNode;
                    json_ChildNode = json_dataArray.getJSONObject(0);
                    String des = json_ChildNode.getString("Result");//OK
                    if (des.equals("OK")) {
                        // --- Check Return Status --- //
                        json_dataArray = json_root.getJSONArray("Table0");

                        if (json_dataArray.length() > 0) {
                            float[] arrPM1Data = new float[json_dataArray.length()];
                            String[] arrXData = new String[json_dataArray.length()];


                            // Row order sets point order; the loop does not sort.
                            for (int i = 0; i < json_dataArray.length(); i++) {
                                JSONObject json_chart = json_dataArray.getJSONObject(i);
                                String item = json_chart.getString("FLYASH_SL_BT1");
                                // The text "null" is how getString renders a JSON null, so missing
                                // readings plot as zero; any other non-numeric text makes
                                // parseFloat throw.
                                if(item.equals("null"))
                                {
                                    item = "0";
                                }
                                // Characters 9 to 10 and 11 to 12 of DATEID give the hour and
                                // minute, so DATEID needs at least 12 characters for substring to
                                // succeed.
                                arrXData[i] = json_chart.getString("DATEID").substring(8,10)+":"+json_chart.getString("DATEID").substring(10,12);
                                arrPM1Data[i] = Float.parseFloat(item);
                            }

                            Log.d("FLYASH_SL_BT1_Record", "Hourly Record count:" +json_dataArray.length());

                            // Clearing the description leaves only the line and its labels on the
                            // chart.
                            LineChart mChart1 = (LineChart) findViewById(R.id.chartPMDaily);
                            mChart1.setDescription("");
                            addDataLine(mChart1, arrPM1Data, arrXData);
                        }
                    } else {
                        Toast.makeText(FireAsh_Bottom_Silo1_Overview.this, "" + des, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.d("err", e.getMessage());
                    Toast.makeText(FireAsh_Bottom_Silo1_Overview.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }
            else if (sReturn.equals("GetViewProductionFlyAshChartHourly")) {
                // Hourly line chart, built the same way as the daily one and drawn on the hourly
                // chart view.
                try {
                    JSONArray json_dataArray;

                    JSONObject json_root = new JSONObject(sData);
                    // --- Check Return Status --- //
                    json_dataArray = json_root.getJSONArray("ResultTable");
                    JSONObject json_ChildNode;
                    json_ChildNode = json_dataArray.getJSONObject(0);
                    String des = json_ChildNode.getString("Result");//OK
                    if (des.equals("OK")) {
                        // --- Check Return Status --- //
                        json_dataArray = json_root.getJSONArray("Table0");

                        if (json_dataArray.length() > 0) {
                            float[] arrPM1Data = new float[json_dataArray.length()];
                            String[] arrXData = new String[json_dataArray.length()];

                            for (int i = 0; i < json_dataArray.length(); i++) {
                                JSONObject json_chart = json_dataArray.getJSONObject(i);
                                String item = json_chart.getString("FLYASH_SL_BT1");
                                if(item.equals("null"))
                                {
                                    item = "0";
                                }
                                arrXData[i] = json_chart.getString("DATEID").substring(8,10)+":"+json_chart.getString("DATEID").substring(10,12);
                                arrPM1Data[i] = Float.parseFloat(item);
                            }

                            Log.d("Plant_ProdFlow Record", "Hourly Record count:" +json_dataArray.length());

                            // The hourly chart view is distinct from the daily one, so the two
                            // replies never overwrite each other.
                            LineChart mChart1 = (LineChart) findViewById(R.id.chartPMHourly);
                            mChart1.setDescription("");
                            addDataLine(mChart1, arrPM1Data, arrXData);
                        }
                    } else {
                        Toast.makeText(FireAsh_Bottom_Silo1_Overview.this, "" + des, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.d("err", e.getMessage());
                    Toast.makeText(FireAsh_Bottom_Silo1_Overview.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }
            else if (sReturn.equals("ViewProductionFlyAshChartDaily")) {
                // Handles the "ViewProductionFlyAshChartDaily" tag and draws on the daily chart
                // view, like the branch for "GetViewProductionFlyAshChartDaily".
                try {
                    JSONArray json_dataArray;

                    JSONObject json_root = new JSONObject(sData);
                    // --- Check Return Status --- //
                    json_dataArray = json_root.getJSONArray("ResultTable");
                    JSONObject json_ChildNode;
                    json_ChildNode = json_dataArray.getJSONObject(0);
                    String des = json_ChildNode.getString("Result");//OK
                    if (des.equals("OK")) {
                        // --- Check Return Status --- //
                        json_dataArray = json_root.getJSONArray("Table0");

                        if (json_dataArray.length() > 0) {
                            float[] arrPM1Data = new float[json_dataArray.length()];
                            String[] arrXData = new String[json_dataArray.length()];

                            for (int i = 0; i < json_dataArray.length(); i++) {
                                JSONObject json_chart = json_dataArray.getJSONObject(i);
                                String item = json_chart.getString("FLYASH_SL_BT1");
                                if(item.equals("null"))
                                {
                                    item = "0";
                                }
                                arrXData[i] = json_chart.getString("DATEID").substring(8,10)+":"+json_chart.getString("DATEID").substring(10,12);
                                arrPM1Data[i] = Float.parseFloat(item);
                            }

                            Log.d("Plant_ProdFlow Record", "Hourly Record count:" +json_dataArray.length());

                            // Any reply with this tag replaces what the other daily branch drew.
                            LineChart mChart1 = (LineChart) findViewById(R.id.chartPMDaily);
                            mChart1.setDescription("");
                            addDataLine(mChart1, arrPM1Data, arrXData);
                        }
                    } else {
                        Toast.makeText(FireAsh_Bottom_Silo1_Overview.this, "" + des, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.d("err", e.getMessage());
                    Toast.makeText(FireAsh_Bottom_Silo1_Overview.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }
            else if (sReturn.equals("GetViewProductionFlyAshChartWeekly")) {
                // Line chart with the full day, month, year, hour and minute in each label, drawn
                // on the weekly chart view.
                try {
                    JSONArray json_dataArray;

                    JSONObject json_root = new JSONObject(sData);
                    // --- Check Return Status --- //
                    json_dataArray = json_root.getJSONArray("ResultTable");
                    JSONObject json_ChildNode;
                    json_ChildNode = json_dataArray.getJSONObject(0);
                    String des = json_ChildNode.getString("Result");//OK
                    if (des.equals("OK")) {
                        // --- Check Return Status --- //
                        json_dataArray = json_root.getJSONArray("Table0");

                        if (json_dataArray.length() > 0) {
                            float[] arrPM1Data = new float[json_dataArray.length()];
                            String[] arrXData = new String[json_dataArray.length()];

                            for (int i = 0; i < json_dataArray.length(); i++) {
                                JSONObject json_chart = json_dataArray.getJSONObject(i);
                                String item = json_chart.getString("FLYASH_SL_BT1");
                                if(item.equals("null"))
                                {
                                    item = "0";
                                }
                                // DATEID is yyyyMMddHHmm..., shown as dd-MM-yyyy HH:mm
                                arrXData[i] = json_chart.getString("DATEID").substring(6,8)+"-"+json_chart.getString("DATEID").substring(4,6)+"-"+json_chart.getString("DATEID").substring(0,4)+" "+json_chart.getString("DATEID").substring(8,10)+":"+json_chart.getString("DATEID").substring(10,12);
                                arrPM1Data[i] = Float.parseFloat(item);
                            }

                            Log.d("Plant_ProdFlow Record", "Hourly Record count:" +json_dataArray.length());

                            // The same view id is used as a BarChart by the weekly total branch
                            // below.
                            LineChart mChart1 = (LineChart) findViewById(R.id.chartPMWeekly);
                            mChart1.setDescription("");
                            addDataLine(mChart1, arrPM1Data, arrXData);

                        }
                    } else {
                        Toast.makeText(FireAsh_Bottom_Silo1_Overview.this, "" + des, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.d("err", e.getMessage());
                    Toast.makeText(FireAsh_Bottom_Silo1_Overview.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }
            else if (sReturn.equals("GetViewProductionFlyAshTotalProductDayWeekly")) {
                // Weekly totals: keeps only rows whose PlantName is "FLYASH_SL_BT1", turns each
                // into one bar labelled with its day and month, and sums them for the legend.
                try {
                    JSONArray json_dataArray;

                    JSONObject json_root = new JSONObject(sData);

                    json_dataArray = json_root.getJSONArray("ResultTable");
                    JSONObject json_ChildNode;
                    json_ChildNode = json_dataArray.getJSONObject(0);
                    String des = json_ChildNode.getString("Result");//OK
                    if (des.equals("OK")) {

                        json_dataArray = json_root.getJSONArray("Table0");

                        //Define an Array x for showing data and Array 2 for storing data.
                        String[] arrXData = new String[7];
                        // Only index 0 of this array is used, holding the PlantName of the last
                        // matching row.
                        String[] arrXData2 = new String[6+5];
                        // Fixed at 7 bars, so an eighth matching row overflows; with fewer matches
                        // the last bars keep value 0 and a null label.
                        float[] arrZData = new float[7];


                        // An empty Table0 leaves the chart as it was.
                        if (json_dataArray.length() > 0) {
                            Log.d("ValueGraphTag","DataArray="+json_dataArray.length());

                            // k counts matching rows only, so non-matching rows leave no gaps
                            // between bars.
                            int k = 0;

                            int yLengthGraph = 1;

                            String[]yDataGraph0=new String[2];
                            yDataGraph0[0]="0";

                            // Rows for any other PlantName are read but skipped.
                            String TagCheck="FLYASH_SL_BT1";

                            //define an Array data list format is array 2 dimension.
                            yDataArrayList = new ArrayList<float[]>();

                            LabelDataArrayList = new ArrayList<String>();

                            LabelDataArrayListMaster= new ArrayList<String>();

                            // Summed in double from the text values, so the legend total does not
                            // take on the float rounding of the bars.
                            double Total = 0.0;

                            for (int i = 0; i < json_dataArray.length(); i++) {
                                JSONObject json_chart = json_dataArray.getJSONObject(i);

                                String xData_temp1 = json_chart.getString("DateI");

                                String xData_temp2 = json_chart.getString("PlantName");
                                String yData_ = json_chart.getString("PlantValue");
                                if(yData_.equals("null"))
                                {
                                    yData_ = "0";
                                }
                                // Only a matching row is used; for example rows named
                                // FLYASH_SL_BT1 with values 100, "null" and 250 give bars 100, 0
                                // and 250 and a total of 350.
                                if(json_chart.getString("PlantName").equals(TagCheck)) {

                                    Total = Total + Double.valueOf(yData_);

                                    // DateI characters 9 to 10 give the day and 6 to 7 give the
                                    // month number, which CheckMonth turns into a name, as in "07
                                    // Mar".
                                    arrXData[k] = xData_temp1.substring(8,10)+" "+CheckMonth(xData_temp1.substring(5,7));


                                    arrXData2[0] = xData_temp2;
                                    // parseFloat on a value that is not a number throws
                                    // NumberFormatException, which the JSONException catch does
                                    // not cover.
                                    arrZData[k] = Float.parseFloat(yData_);



                                    Log.d("ValueGraphTag","[k0]="+k);
                                    Log.d("ValueGraphTag", "[xData2]=" + xData_temp2 +",[xData1]="+xData_temp1.substring(8,10)+",[yData0]=" +yData_);


                                    // Advancing only here keeps labels and values at the same
                                    // index.
                                    k++;
                                }

                            }

                            // Master list always holds exactly this one series, the array passed
                            // to addDataBar.
                            yDataArrayListMaster= new ArrayList<float[]>();
                            yDataArrayListMaster.add(arrZData);

                            // With yLengthGraph 1 and yDataGraph0[0] "0" the loop runs once and
                            // adds just the PlantName label.
                            for(int j = 0; j< yLengthGraph+(Integer.valueOf(yDataGraph0[0])); j++){
                                LabelDataArrayListMaster.add(arrXData2[j]);
                            }

                            yDataArrayList.add(yDataArrayListMaster.get(0));
                            LabelDataArrayList.add(arrXData2[0]);

                            String sTotal = "";
                            // No decimals in the legend total, for example 1234.6 becomes "1,235",
                            // giving "Total Production = 1,235 Ton".
                            DecimalFormat f = new DecimalFormat("#,###,##0");
                            sTotal = f.format(Total);

                            // The bar chart view is looked up fresh on each reply and fully reset
                            // by addDataBar.
                            BarChart mChart1 = (BarChart) findViewById(R.id.chartPMWeekly);
                            addDataBar(mChart1, yDataArrayListMaster.get(0), arrXData, "Total Production = "+sTotal+" Ton");

                        }


                    } else {
                        Toast.makeText(FireAsh_Bottom_Silo1_Overview.this, "" + des, Toast.LENGTH_SHORT).show();
                    }
                }catch (JSONException e) {
                    // Parse failures here are only printed, with no toast, unlike the line chart
                    // branches.
                    e.printStackTrace();
                }

            }
            else if (sReturn.equals("GetViewProductionFlyAshTotalProductDayYearly")) {
                // Monthly totals: the same filter, sum and bar chart as the weekly branch, with up
                // to 12 bars labelled by month name.
                try {
                    JSONArray json_dataArray;

                    JSONObject json_root = new JSONObject(sData);

                    json_dataArray = json_root.getJSONArray("ResultTable");
                    JSONObject json_ChildNode;
                    json_ChildNode = json_dataArray.getJSONObject(0);
                    String des = json_ChildNode.getString("Result");//OK
                    if (des.equals("OK")) {

                        json_dataArray = json_root.getJSONArray("Table0");

                        //Define an Array x for showing data and Array 2 for storing data.
                        String[] arrXData = new String[12];
                        // Only index 0 holds a label, as in the weekly branch.
                        String[] arrXData2 = new String[6+5];
                        // Room for 12 monthly bars; unmatched months stay at zero with no label.
                        float[] arrZData = new float[12];


                        if (json_dataArray.length() > 0) {
                            Log.d("ValueGraphTag","DataArray="+json_dataArray.length());

                            int k = 0;

                            int yLengthGraph = 1;

                            String[]yDataGraph0=new String[2];
                            yDataGraph0[0]="0";

                            String TagCheck="FLYASH_SL_BT1";

                            //define an Array data list format is array 2 dimension.
                            yDataArrayList = new ArrayList<float[]>();

                            LabelDataArrayList = new ArrayList<String>();

                            LabelDataArrayListMaster= new ArrayList<String>();

                            double Total = 0.0;

                            for (int i = 0; i < json_dataArray.length(); i++) {
                                JSONObject json_chart = json_dataArray.getJSONObject(i);

                                // MonthID is read as text, and characters 5 to 6 give the month
                                // number.
                                String xData_temp1 = json_chart.getString("MonthID");

                                String xData_temp2 = json_chart.getString("PlantName");
                                String yData_ = json_chart.getString("PlantValue");
                                if(yData_.equals("null"))
                                {
                                    yData_ = "0";
                                }
                                if(json_chart.getString("PlantName").equals(TagCheck)) {

                                    Total = Total + Double.valueOf(yData_);

                                    // Each matching row gets the month name only, for example "03"
                                    // gives "Mar".
                                    arrXData[k] = "" + CheckMonth(xData_temp1.substring(4,6));


                                    arrXData2[0] = xData_temp2;
                                    arrZData[k] = Float.parseFloat(yData_);



                                    Log.d("ValueGraphTag","[k0]="+k);
                                    Log.d("ValueGraphTag", "[xData2]=" + xData_temp2 +",[xData1]="+xData_temp1.substring(4,6)+",[yData0]=" +yData_);


                                    k++;
                                }

                            }

                            yDataArrayListMaster= new ArrayList<float[]>();
                            yDataArrayListMaster.add(arrZData);

                            // Runs once, as in the weekly branch, adding the single PlantName
                            // label.
                            for(int j = 0; j< yLengthGraph+(Integer.valueOf(yDataGraph0[0])); j++){
                                LabelDataArrayListMaster.add(arrXData2[j]);
                            }

                            yDataArrayList.add(yDataArrayListMaster.get(0));
                            LabelDataArrayList.add(arrXData2[0]);

                            String sTotal = "";
                            DecimalFormat f = new DecimalFormat("#,###,##0");
                            sTotal = f.format(Total);

                            // The monthly chart view receives the 12-slot array with the summed
                            // total in its legend.
                            BarChart mChart1 = (BarChart) findViewById(R.id.chartPMMonthly);
                            addDataBar(mChart1, yDataArrayListMaster.get(0), arrXData, "Total Production = "+sTotal+" Ton");

                        }


                    } else {
                        Toast.makeText(FireAsh_Bottom_Silo1_Overview.this, "" + des, Toast.LENGTH_SHORT).show();
                    }
                }catch (JSONException e) {
                    // As in the weekly branch, a failed parse is printed and the chart is left
                    // unchanged.
                    e.printStackTrace();
                }

            }
            else if (sReturn.equals("IpsLog")) {
                // The access log reply is only noted in the log; its data is not read.
                Log.d("IpsLog Record", "IpsLog Recorded");
            }
        }
    }

}
