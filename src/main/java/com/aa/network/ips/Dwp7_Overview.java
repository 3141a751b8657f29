/*
 * Shows live and historical DWP7 production on one screen and refreshes the live part each minute.
 * onCreate fires five MyUtilities.StartWebService requests, each tagged with a name. onResume logs
 * the page visit and registers MyReceiver for the IPSWebService local broadcast, while m_Runnable
 * re-sends the three live requests every 60 seconds. MyReceiver dispatches on the broadcast's
 * return tag: the PulpPaper reply fills the text fields and the status background, the hourly and
 * daily replies become line charts through addDataLine, and the weekly and yearly total replies
 * become bar charts through addDataBarWeek and addDataBar. onPause unregisters the receiver and
 * stops the timer, so replies and refreshes are handled only between onResume and onPause.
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

/**
 * Activity state lives in these fields: the receiver and handler are created in onCreate and tied
 * to onResume and onPause, while the list and text view fields are rewritten from MyReceiver each
 * time a reply arrives.
 */
public class Dwp7_Overview  extends AppCompatActivity{

    // broadcast receiver object ,it use to get the broadcast from broadcast sender
    MyReceiver myReceiverObj;
    /**
     * Label and value lists rebuilt by the GetPMTotalWeekly and GetPMTotalYearly handlers; both
     * handlers assign the same fields, so after both replies these hold whichever reply was
     * processed last.
     */
    ArrayList<String> LabelDataArrayList;
    ArrayList<String> LabelDataArrayListMaster;
    ArrayList<String> LabelDataArrayListClick;
    ArrayList<String> xDataArrayList;// an array use to hold the string (date time value) value list
    ArrayList<float[]> yDataArrayList;// it is an array use to hold the data value list
    ArrayList<float[]> yDataArrayListMaster;// it is an array use to hold the data value list
    ArrayList<float[]> yDataArrayListClick;// it is an array use to hold the data value list
    ArrayList<float[]> zDataArrayList;// it is an array use to hold the data value list
    ArrayList<float[]> zDataArrayListMaster;// it is an array use to hold the data value list
    /**
     * Those of these views that MyReceiver uses are looked up again with findViewById on every
     * PulpPaper reply rather than once in onCreate, so the fields stay null until the first such
     * reply.
     */
    TextView txtDWP7Cost;
    TextView txtDWP7Value;
    TextView txtDWP7Dif;
    TextView txtDWP7DifPercent;
    TextView txtDWP7_01;
    TextView txtMax;
    TextView txtMin;
    TextView txtAvgD;
    TextView txtAvgW;
    TextView txtBudget;
    LinearLayout LinearLayout111;

    /**
     * Queues m_Runnable for the one-minute refresh; onCreate replaces this instance with a new
     * Handler before the first post.
     */
    Handler mHandler = new Handler(); // handler obj
    LinearLayout LinearLayout11;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Sets up the toolbar with a back arrow, creates the receiver and starts the refresh
        // timer, then sends the first round of all five requests: three live ones that m_Runnable
        // repeats and two totals (weekly and yearly) that only this method sends.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dwp7__overview);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("DWP 7 Production");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationIcon(R.drawable.ic_action_back);

        // Created once here but registered only while the activity is resumed.
        myReceiverObj = new MyReceiver();
        mHandler = new Handler();
        // Posted here and again in onResume. m_Runnable posts itself again after each run, so the
        // one-minute refresh continues until it is removed in onPause, onBackPressed or the home
        // action.
        mHandler.postDelayed(m_Runnable, 1000 * 60 * 1);//-----for Timeout 1 minutes

        String hostWSName = getResources().getString(R.string.hostWSName);
        Calendar c = Calendar.getInstance();
        // Requests are stamped three minutes in the past. At 14:05 this gives timeStr 1402; at
        // 00:01 the date rolls back to the previous day and timeStr becomes 2358, because the date
        // and the time are both formatted from the same shifted Calendar.
        c.add(Calendar.MINUTE, -3);
        SimpleDateFormat df1 = new SimpleDateFormat("yyyyMMdd");
        String formattedDate1 = df1.format(c.getTime());//Date=yyyyMMdd
        SimpleDateFormat df3 = new SimpleDateFormat("HH");
        String formattedDate3 = df3.format(c.getTime());//Date=HH
        SimpleDateFormat df4 = new SimpleDateFormat("mm");
        String formattedDate4 = df4.format(c.getTime());//Date=mm
        // The tag in the last argument is matched against the return extra in MyReceiver.onReceive
        // to pick the handler for the reply.
        String URLPulpPaper = hostWSName + "/ws/api/DCSReport/ViewPulpRawStatDetail/?dateStr=";
        URLPulpPaper += "&timeStr=";
        MyUtilities.StartWebService(Dwp7_Overview.this, URLPulpPaper, "PulpPaper");

        // The hourly and daily chart requests send the same dateStr (yyyyMMdd) and the same
        // four-digit timeStr (HH then mm); only the endpoint and the reply tag differ.
        String URLPulp1Chart = hostWSName + "/ws/api/DCSReport/ViewProductionPulpChartHourly/?dateStr="+formattedDate1;
        URLPulp1Chart += "&timeStr="+formattedDate3+formattedDate4;
        MyUtilities.StartWebService(Dwp7_Overview.this, URLPulp1Chart, "GetPMHourly");

        URLPulp1Chart = hostWSName + "/ws/api/DCSReport/ViewProductionPulpChartDaily/?dateStr="+formattedDate1;
        URLPulp1Chart += "&timeStr="+formattedDate3+formattedDate4;
        MyUtilities.StartWebService(Dwp7_Overview.this, URLPulp1Chart, "GetPMDaily");

        //Graph weekly and monthly

        String agentcode = this.getResources().getString(R.string.agentcode);
        String agentid = this.getResources().getString(R.string.agentid);

        // The weekly and yearly totals are keyed by the agentid and agentcode string resources
        // rather than by time, and they are requested once per creation of the activity.
        String URLPulp1Chart1 = hostWSName + "/ws/api/DCSReport/GetViewProductionPulpTotalProductDayWeekly/?agentid="+agentid;
        URLPulp1Chart1 += "&agentcode="+agentcode;
        MyUtilities.StartWebService(Dwp7_Overview.this, URLPulp1Chart1, "GetPMTotalWeekly");

        String URLPulp1Chart2 = hostWSName + "/ws/api/DCSReport/GetViewProductionPulpTotalProductDayYearly/?agentid="+agentid;
        URLPulp1Chart2 += "&agentcode="+agentcode;
        MyUtilities.StartWebService(Dwp7_Overview.this, URLPulp1Chart2, "GetPMTotalYearly");
    }


    @Override
    protected void onResume() {
        // Each time the page comes to the foreground it sends a visit log request, registers the
        // receiver and restarts the timer; onPause undoes the last two.
        String hostWSName = getResources().getString(R.string.hostWSName);
        String agentid = this.getResources().getString(R.string.agentid);
        String agentcode = this.getResources().getString(R.string.agentcode);
        String URLPulpPaper = hostWSName + "/ws/api/IPS/AppLog/?AppName="+this.getResources().getString(R.string.app_name2);
        URLPulpPaper += "&PageName=WetBale2_Overview";
        URLPulpPaper += "&EmpId=" + session.EmpId;
        // The account goes through Uri.encode so characters such as spaces or ampersands do not
        // split the query string; the other values are appended as they are.
        URLPulpPaper += "&Account=" + Uri.encode(session.UserAccount);
        URLPulpPaper += "&agentid="+agentid;
        URLPulpPaper += "&agentcode="+agentcode;
        MyUtilities.StartWebService(Dwp7_Overview.this, URLPulpPaper, "IpsLog");

        // Registered here and unregistered in onPause, so the pair stays balanced across each
        // resume and pause; a reply broadcast while the page is paused is not handled.
        IntentFilter myFilterObj = new IntentFilter("IPSWebService");// filter for the web service broadcast
        LocalBroadcastManager.getInstance(this).registerReceiver(myReceiverObj, myFilterObj);// a function use to register the broad cast to the system so that the application can receive the broadcast

        // Removing first keeps a single pending refresh: onCreate has already posted one, and
        // without this call the first resume would leave two runnables, each re-posting itself and
        // doubling the request rate.
        mHandler.removeCallbacks(m_Runnable);
        mHandler.postDelayed(m_Runnable, 1000 * 60 * 1);//-----for Timeout 1 minutes

        super.onResume();

    }


    /**
     * Re-sends the three live requests (PulpPaper, GetPMHourly, GetPMDaily) with a fresh timestamp
     * built the same way as in onCreate, then posts itself again so the cycle repeats every 60 000
     * ms until a removeCallbacks call drops the pending post. The weekly and yearly totals are not
     * repeated here.
     */
    private final Runnable m_Runnable = new Runnable() { //-------Refresh Time out---------
        @Override
        public void run()
        {
            String hostWSName = getResources().getString(R.string.hostWSName);
            Calendar c = Calendar.getInstance();
            c.add(Calendar.MINUTE, -3);
            SimpleDateFormat df1 = new SimpleDateFormat("yyyyMMdd");
            String formattedDate1 = df1.format(c.getTime());//Date=yyyyMMdd

            SimpleDateFormat df3 = new SimpleDateFormat("HH");
            String formattedDate3 = df3.format(c.getTime());//Date=HH
            SimpleDateFormat df4 = new SimpleDateFormat("mm");
            String formattedDate4 = df4.format(c.getTime());//Date=mm
            String URLPulpPaper = hostWSName + "/ws/api/DCSReport/ViewPulpRawStatDetail/?dateStr=";
            URLPulpPaper += "&timeStr=";
            MyUtilities.StartWebService(Dwp7_Overview.this, URLPulpPaper, "PulpPaper");
            String URLPulp1Chart = hostWSName + "/ws/api/DCSReport/ViewProductionPulpChartHourly/?dateStr="+formattedDate1;
            URLPulp1Chart += "&timeStr="+formattedDate3+formattedDate4;
            MyUtilities.StartWebService(Dwp7_Overview.this, URLPulp1Chart, "GetPMHourly");

            URLPulp1Chart = hostWSName + "/ws/api/DCSReport/ViewProductionPulpChartDaily/?dateStr="+formattedDate1;
            URLPulp1Chart += "&timeStr="+formattedDate3+formattedDate4;
            MyUtilities.StartWebService(Dwp7_Overview.this, URLPulp1Chart, "GetPMDaily");
            //Restart Timer On Completed
            mHandler.postDelayed(m_Runnable, 1000 * 60 * 1);//-----for Timeout 1 minutes

        }
    };

    // function use to create graph
    private void addDataLine(LineChart lineChart, float[] yData, String[] xData) {// add data to line chart
        // Turns parallel arrays into a filled, curved line with no markers or value labels. Each
        // entry's x position is its array index, so yData[i] is drawn above the label xData[i];
        // the receivers build both arrays with the same length from one JSON array. Calling it
        // again replaces the chart's data rather than adding to it.
        lineChart.getLegend().setEnabled(false);   // Hide the legend

        ArrayList<Entry> yVals = new ArrayList<Entry>();
        // it is an array list use to store float value of graph value
        for (int i = 0; i < yData.length; i++)
            yVals.add(new Entry(yData[i], i)); //add data to array list

        ArrayList<String> xVals = new ArrayList<String>();// it is an array use to show ,the label of graph
        for (int i = 0; i < xData.length; i++) {
            xVals.add(xData[i]);// add data to array list
        }

        LineDataSet set1 = new LineDataSet(yVals, "");
        set1.setDrawCircleHole(false); // Hide the holes in the data points
        set1.setDrawCircles(false); // Hide the circles drawn in the data points
        set1.setDrawCubic(true); // Draw the line as a cubic curve
        set1.setDrawValues(false); //Hide the text displayed in the data point
        set1.setDrawFilled(true);

        // set color for line chart
        ArrayList<Integer> colors = new ArrayList<Integer>();

        // The single dataset gets the pastel palette followed by holo blue as its color list.
        for (int c : ColorTemplate.PASTEL_COLORS)
            colors.add(c);

        colors.add(ColorTemplate.getHoloBlue());
        set1.setColors(colors);

        LineData data = new LineData(xVals,set1);// add dataset to line data
        data.setValueTextSize(11f); // set text size of value to 11
        data.setValueTextColor(Color.BLACK);// set color of text about the (float value) of item

        lineChart.setData(data);
        // Clears any highlighted point, because the data it pointed at has just been replaced;
        // pinch and double-tap zoom are then turned off.
        lineChart.highlightValues(null);

        lineChart.setPinchZoom(false);
        lineChart.setDoubleTapToZoomEnabled(false);

        lineChart.invalidate();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item){
        // The toolbar back arrow does the same as onBackPressed: it stops the pending refresh and
        // opens Pulp_Overview with position "0". Returning true marks the item as handled; any
        // other item goes to the superclass.
        switch(item.getItemId())
        {
            case android.R.id.home:
                mHandler.removeCallbacks(m_Runnable);
                Intent i = new Intent(Dwp7_Overview.this,Pulp_Overview.class);
                i.putExtra("position","0");
                startActivity(i);
                return true;

        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * super.onBackPressed is not called, so the default finish does not run here. The pulp
     * overview is started instead, and the refresh is stopped first so no request keeps firing
     * behind the new page.
     */
    @Override
    public void onBackPressed() {// go back to the pulp overview page
        mHandler.removeCallbacks(m_Runnable);// stop make the time run
        Intent i = new Intent(Dwp7_Overview.this,Pulp_Overview.class);
        i.putExtra("position","0");
        startActivity(i);


    }

    /**
     * Counterpart of onResume: stops the refresh loop and unregisters the receiver before the
     * superclass pauses.
     */
    @Override
    protected void onPause() {

        mHandler.removeCallbacks(m_Runnable);// stop make the time run
        LocalBroadcastManager.getInstance(this).unregisterReceiver(myReceiverObj);
        super.onPause();
    }

    /**
     * Builds a single blue bar dataset whose legend text is the Description, for example the
     * yearly handler's "Total Production = 12,346 Ton". Each bar is labelled through
     * MyValueFormatter, so bars at zero or below show no number. Dragging, scaling and zooming are
     * turned off, every x label is drawn rotated 45 degrees at the bottom, and the right axis is
     * hidden.
     */
    private void addDataBar(BarChart barChart, float[] yData, String[] xData, String Description) {// add data to bar chart

        barChart.getLegend().setEnabled(true);   // Show the legend

        barChart.setDragEnabled(false);
        barChart.setScaleEnabled(false);
        barChart.setBorderWidth(200);
        ArrayList<BarEntry> yVals = new ArrayList<BarEntry>();
        // it is an array list use to store float value of graph value
        for (int i = 0; i < yData.length; i++) {
            // Both branches add an entry at index i; a zero value is stored as the literal 0.
            if(yData[i]==0){
                yVals.add(new BarEntry(0, i)); //add data to array list
            }else{
                yVals.add(new BarEntry(yData[i], i)); //add data to array list
            }
        }
        ArrayList<String> xVals = new ArrayList<String>();// it is an array use to show ,the label of graph
        for (int i = 0; i < xData.length; i++) {
            xVals.add(xData[i]);// add data to array list
        }

        BarDataSet bardataset = new BarDataSet(yVals, Description);// add double values of graph to bar data set array


        bardataset.setColor(Color.rgb(00, 128, 255));// Color of bar set fill
        // Half of each bar slot is left as the gap between bars.
        bardataset.setBarSpacePercent(50f);// space between item


        ArrayList<BarDataSet> dataSets = new ArrayList<BarDataSet>();// add bar set to array for makeing data bar
        dataSets.add(bardataset);// add bar set to array for makeing data bar
        BarData data = new BarData(xVals, dataSets);// add label of string  and dataset array
        data.setValueTextSize(8f);// setting value size
        data.setValueTextColor(Color.BLACK); // sst the text color of item value
        data.setValueFormatter(new Dwp7_Overview.MyValueFormatter());

        Legend legend = barChart.getLegend();
        // modify the legend ...
        legend.setEnabled(true);
        legend.setPosition(Legend.LegendPosition.ABOVE_CHART_LEFT);
        barChart.getLegend().setWordWrapEnabled(true);
        barChart.setDescription("");
        barChart.setData(data);
        XAxis xAxis = barChart.getXAxis();
        // With no labels skipped, every bar gets its own label; the 45 degree rotation and the
        // extra bottom offset of 15 give them room.
        xAxis.setLabelsToSkip(0);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setLabelRotationAngle(45f);  // rotate the label 45 degree
        xAxis.setTextSize(8f); //set the value text size
        barChart.setExtraBottomOffset(15f);
        barChart.setExtraRightOffset(5f);
        barChart.getAxisRight().setEnabled(false);

        barChart.highlightValues(null);
        barChart.setPinchZoom(false);
        barChart.setDoubleTapToZoomEnabled(false);
        // Both axes animate over 500 ms each time new data is set.
        barChart.animateXY(500, 500);
        barChart.invalidate();
    }

    /**
     * Same construction as addDataBar. The only difference is MyValueFormatterWeek, so zero values
     * are formatted as "0" rather than blank.
     */
    private void addDataBarWeek(BarChart barChart, float[] yData, String[] xData, String Description) {// add data to bar chart

        barChart.getLegend().setEnabled(true);   // Show the legend

        barChart.setDragEnabled(false);
        barChart.setScaleEnabled(false);
        barChart.setBorderWidth(200);
        ArrayList<BarEntry> yVals = new ArrayList<BarEntry>();
        // it is an array list use to store float value of graph value
        for (int i = 0; i < yData.length; i++) {
            if(yData[i]==0){
                yVals.add(new BarEntry(0, i)); //add data to array list
            }else{
                yVals.add(new BarEntry(yData[i], i)); //add data to array list
            }
        }
        ArrayList<String> xVals = new ArrayList<String>();// it is an array use to show ,the label of graph
        for (int i = 0; i < xData.length; i++) {
            xVals.add(xData[i]);// add data to array list
        }

        BarDataSet bardataset = new BarDataSet(yVals, Description);// add double values of graph to bar data set array


        bardataset.setColor(Color.rgb(00, 128, 255));// Color of bar set fill
        bardataset.setBarSpacePercent(50f);// space between item


        ArrayList<BarDataSet> dataSets = new ArrayList<BarDataSet>();// add bar set to array for makeing data bar
        dataSets.add(bardataset);// add bar set to array for makeing data bar
        BarData data = new BarData(xVals, dataSets);// add label of string  and dataset array
        data.setValueTextSize(8f);// setting value size
        data.setValueTextColor(Color.BLACK); // sst the text color of item value
        data.setValueFormatter(new Dwp7_Overview.MyValueFormatterWeek());

        Legend legend = barChart.getLegend();
        // modify the legend ...
        legend.setEnabled(true);
        legend.setPosition(Legend.LegendPosition.ABOVE_CHART_LEFT);
        barChart.getLegend().setWordWrapEnabled(true);
        barChart.setDescription("");
        barChart.setData(data);
        XAxis xAxis = barChart.getXAxis();
        xAxis.setLabelsToSkip(0);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setLabelRotationAngle(45f);  // rotate the label 45 degree
        xAxis.setTextSize(8f); //set the value text size
        barChart.setExtraBottomOffset(15f);
        barChart.setExtraRightOffset(5f);
        barChart.getAxisRight().setEnabled(false);

        barChart.highlightValues(null);
        barChart.setPinchZoom(false);
        barChart.setDoubleTapToZoomEnabled(false);
        barChart.animateXY(500, 500);
        barChart.invalidate();
    }

    /**
     * Formats every bar value, including zero and negatives, as a whole number with thousands
     * grouping.
     */
    public class MyValueFormatterWeek implements ValueFormatter {

        private DecimalFormat mFormat;

        public MyValueFormatterWeek() {
            // The pattern has no fraction part, so values are rounded to whole numbers with
            // DecimalFormat's default half-even rounding: 1234.6 gives "1,235" and 2.5 gives "2".
            mFormat = new DecimalFormat("#,###,###");
        }

        @Override
        public String getFormattedValue(float v, Entry entry, int i, ViewPortHandler viewPortHandler) {
            return mFormat.format(v);
        }
    }
    /**
     * Like MyValueFormatterWeek but returns an empty label for any value that is zero or negative,
     * so only positive bars are labelled.
     */
    public class MyValueFormatter implements ValueFormatter {

        private DecimalFormat mFormat;

        public MyValueFormatter() {
            mFormat = new DecimalFormat("#,###,###");
        }

        @Override
        public String getFormattedValue(float v, Entry entry, int i, ViewPortHandler viewPortHandler) {
            // only positive values get a label
            if (v > 0)
                return mFormat.format(v);
            else
                return "";
        }
    }

    /**
     * Maps a month number to its three-letter English name: "03" and "3" both parse to 3 and give
     * "Mar". Numbers outside 1 to 12 match no case and return data as initialised, and text that
     * is not an integer makes Integer.valueOf throw NumberFormatException.
     */
    public String CheckMonth(String xData1) {
        String data="";
        switch (Integer.valueOf(xData1)) {
            case 1:
                data="Jan";
                break;
            case 2:
                data="Feb";
                break;
            case 3:
                data="Mar";
                break;
            case 4:
                data="Apr";
                break;
            case 5:
                data="May";
                break;
            case 6:
                data="Jun";
                break;
            case 7:
                data="Jul";
                break;
            case 8:
                data="Aug";
                break;
            case 9:
                data="Sep";
                break;
            case 10:
                data="Oct";
                break;
            case 11:
                data="Nov";
                break;
            case 12:
                data="Dec";
                break;


        }
        return data;
    }

    /**
     * Handles every IPSWebService broadcast: the "return" extra names the request and the "data"
     * extra carries its JSON text. The tags compared below are the same strings passed as the last
     * argument of MyUtilities.StartWebService; since they are distinct, each reply enters at most
     * one branch.
     */
    private class MyReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String myReturn = intent.getStringExtra("return");
            String myData = intent.getStringExtra("data");
            String myDate="";
            // These locals are filled per branch, and each branch allocates its own arrays, so
            // nothing carries over from an earlier broadcast.
            float[] dataY=null;
            float[] dataZ=null;
            String[] strX=null;


            // Only the first object of the returned array is read. Its fields fill the main value,
            // the signed difference and percent, the set point, MV, total, weekly max and min,
            // daily and weekly averages and the target, and they pick the status background. A
            // missing or malformed field throws JSONException, which stops the update part-way and
            // shows the message in a toast.
            if (myReturn.equals("PulpPaper")) {
                try {

                    JSONArray m_jsonArray = new JSONArray(myData);
                    JSONObject jsonResult2 = m_jsonArray.getJSONObject(0);
                    myDate = jsonResult2.getString("DATECREATE");
                    Toast.makeText(Dwp7_Overview.this, "Data Update : "+myDate, Toast.LENGTH_SHORT).show();
                    TextView myUpdate = (TextView)findViewById(R.id.txtUpdate);
                    myUpdate.setText("Updated:"+myDate);

                    String DWP7Value;
                    // The clamp test uses getInt, which drops the fraction: -0.4 becomes 0 and is
                    // shown as "-0.4", while -1.2 becomes -1 and is shown as "0".
                    if (jsonResult2.getInt("DWP7Prod")<0){
                        DWP7Value="0";
                    } else {
                        DWP7Value =jsonResult2.getString("DWP7Prod");
                    }

                    String DWP7Dif =jsonResult2.getString("DWP7ProdDif");

                    // Example: a difference of 5 with percent 2.5 becomes "+5" and "(+2.5%)"; -3
                    // with -1.2 stays "-3" and becomes "(-1.2%)"; 0 goes through the else branch
                    // and gives "(0%)".
                    String DWP7DifPercent =jsonResult2.getString("DWP7ProdDifPercent")+"%)";

                    // A non-numeric DWP7ProdDif resets the difference and percent to zero defaults
                    // and keeps the value. Resetting DWP7Dif to "0" is what lets the parseDouble
                    // calls in the status block below run without throwing.
                    try{
                        double difValue = Double.parseDouble(DWP7Dif);
                        if (difValue>0) {
                            DWP7Dif = "+" + DWP7Dif;
                            DWP7DifPercent = "(+" + DWP7DifPercent;
                        }else {
                            DWP7DifPercent = "(" + DWP7DifPercent;
                        }
                    }catch (Exception Ex2){
                        DWP7DifPercent ="(0%)";
                        DWP7Dif = "0";
                    }

                    LinearLayout111 = (LinearLayout) findViewById(R.id.linearLayout11);

                    // Status color: a value at or below zero gives yellow whatever the difference;
                    // otherwise a falling difference gives orange, and a rising or unchanged one
                    // gives green. DWP7Dif may now start with "+", which Double.parseDouble
                    // accepts.
                    if (Double.parseDouble(DWP7Dif)>0) {
                        if (Double.parseDouble(DWP7Value)<=0) {
                            LinearLayout111.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_yellow));
                        } else {
                            LinearLayout111.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_green));
                        }
                    } else if (Double.parseDouble(DWP7Dif)<0){
                        if(Double.parseDouble(DWP7Value)<=0){
                            LinearLayout111.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_yellow));
                        }else {
                            LinearLayout111.setBackgroundDrawable(
                                    getResources().getDrawable(R.drawable.status_orange));
                        }
                    } else if (Double.parseDouble(DWP7Dif)==0){
                        if( Double.parseDouble(DWP7Value)<=0){
                            LinearLayout111.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_yellow));
                        }else {
                            LinearLayout111.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_green));
                        }
                    }else{
                        // Reached only when the difference parses to NaN, because NaN fails all
                        // three comparisons above.
                        LinearLayout111.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_green));
                    }

                    // the value with unit built here is not used
                    if (!(jsonResult2.getDouble("DWP7Prod") < 0)) {
                        String DWP7ValueUnit = jsonResult2.getString("DWP7Prod")+" ADt/d";
                    }

                    // Each summary field is shown as received with the " ADt/d" suffix; only the
                    // weekly minimum gets the same below-zero clamp as the main value, using
                    // getInt in the same way.
                    String DWP7Max =jsonResult2.getString("DWP7ProdMaxW")+" ADt/d";
                    String DWP7Min0 = jsonResult2.getInt("DWP7ProdMinW")<0 ? "0 ADt/d"
                            : jsonResult2.getString("DWP7ProdMinW")+" ADt/d";
                    String DWP7AvgD = jsonResult2.getString("DWP7ProdAvgD")+" ADt/d";
                    String DWP7AvgW = jsonResult2.getString("DWP7ProdAvgW")+" ADt/d";
                    String DWP7Budget = jsonResult2.getString("DWP7ProdTarget")+" ADt/d";
                    String DWP7MV = jsonResult2.getString("DWP7Prod")+" ADt/d";
                    String DWP7SP = jsonResult2.getString("DWP7SP")+" ADt/d";
                    String DWP7TOT = jsonResult2.getString("DWP7TOT")+" ADt/d";


                    // Values are written to these views only after every field has been read, so a
                    // JSONException in the reads above leaves them showing the previous reply.
                    txtDWP7Value = (TextView) findViewById(R.id.ItemValue);
                    txtDWP7Value.setText(String.valueOf(DWP7Value));
                    txtDWP7Dif = (TextView) findViewById(R.id.ItemDif);
                    txtDWP7Dif.setText(String.valueOf(DWP7Dif));
                    txtDWP7DifPercent = (TextView) findViewById(R.id.ItemDifPerCent);
                    txtDWP7DifPercent.setText(String.valueOf(DWP7DifPercent));


                    TextView txtDWPSetPoint = (TextView) findViewById(R.id.txtDWPSetPoint);
                    txtDWPSetPoint.setText("Set Point: "+DWP7SP);


                    TextView txtDWPMv = (TextView) findViewById(R.id.txtDWPMv);
                    txtDWPMv.setText("MV: "+DWP7MV);


                    TextView txtDWPTotal = (TextView) findViewById(R.id.txtDWPTotal);
                    txtDWPTotal.setText("Total: "+DWP7TOT);

                    txtMax = (TextView) findViewById(R.id.txtMaxW);
                    txtMax.setText(String.valueOf(DWP7Max));
                    txtMin = (TextView) findViewById(R.id.txtMinW);
                    txtMin.setText(String.valueOf(DWP7Min0));
                    txtAvgD = (TextView) findViewById(R.id.txtAvgD);
                    txtAvgD.setText(String.valueOf(DWP7AvgD));
                    txtAvgW = (TextView) findViewById(R.id.txtAvgW);
                    txtAvgW.setText(String.valueOf(DWP7AvgW));

                    txtBudget = (TextView) findViewById(R.id.txtBudget);
                    txtBudget.setText(String.valueOf(DWP7Budget));

                } catch (JSONException e) {
                    Log.d("err", e.getMessage());
                    Toast.makeText(Dwp7_Overview.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }

            }

            // Builds one line point per array element from DWP7Prod, labelled with hour and minute
            // from DATEID. A JSONException or a non-numeric DWP7Prod (NumberFormatException) is
            // printed and leaves the chart as it was, because addDataLine is not reached.
            if (myReturn.equals("GetPMHourly")) {
                //Chart Hourly
                String strTotal = myData;
                strTotal.split(":");
                String strFS = strTotal;

                try {
                    JSONArray jsonArray_A = new JSONArray(strFS);
                    dataZ = new float[jsonArray_A.length()];
                    strX = new String[jsonArray_A.length()];
                    // Characters 8 to 11 of DATEID become the label: if they are "1430" the label
                    // is "14:30".
                    for (int i_A = 0; i_A < jsonArray_A.length(); i_A++) {
                        JSONObject jsonItem_A = jsonArray_A.getJSONObject(i_A);
                        // Get data from json
                        strX[i_A] = jsonItem_A.getString("DATEID").substring(8,10)+":"+jsonItem_A.getString("DATEID").substring(10,12);
                        dataZ[i_A] = Float.parseFloat(jsonItem_A.getString("DWP7Prod"));
                    }

                    Log.d("Pulp1 Record", "Hourly Record count:"+jsonArray_A.length());
                    // it is the chart object for stimulate
                    LineChart lineChart = (LineChart) findViewById(R.id.chartPMHourly);
                    lineChart.setDescription("");
                    addDataLine(lineChart, dataZ, strX);


                } catch (JSONException | NumberFormatException e) {
                    e.printStackTrace();
                }


            }

            // Same parsing as the hourly branch, drawn into chartPMDaily; the labels again show
            // only hour and minute, taken from characters 8 to 11 of DATEID.
            if (myReturn.equals("GetPMDaily")) {
                //Chart Daily
                String strTotal = myData;
                strTotal.split(":");
                String strFS = strTotal;

                try {
                    JSONArray jsonArray_A = new JSONArray(strFS);
                    dataZ = new float[jsonArray_A.length()];
                    strX = new String[jsonArray_A.length()];
                    for (int i_A = 0; i_A < jsonArray_A.length(); i_A++) {
                        JSONObject jsonItem_A = jsonArray_A.getJSONObject(i_A);
                        // Get data from json
                        strX[i_A] = jsonItem_A.getString("DATEID").substring(8,10)+":"+jsonItem_A.getString("DATEID").substring(10,12);
                        dataZ[i_A] = Float.parseFloat(jsonItem_A.getString("DWP7Prod"));
                    }

                    Log.d("Pulp1 Record", "Daily Record count:"+jsonArray_A.length());
                    // it is the chart object for stimulate
                    LineChart lineChart = (LineChart) findViewById(R.id.chartPMDaily);
                    lineChart.setDescription("");
                    addDataLine(lineChart, dataZ, strX);


                } catch (JSONException | NumberFormatException e) {
                    e.printStackTrace();
                }


            }



            // Builds a full timestamp label from DATEID: with characters 0-3 as yyyy, 4-5 as MM,
            // 6-7 as dd and 8-11 as HHmm, the label reads "dd-MM-yyyy HH:mm".
            if (myReturn.equals("GetPMWeekly")) {

                String strTotal = myData;
                strTotal.split(":");
                String strFS = strTotal;

                try {
                    JSONArray jsonArray_A = new JSONArray(strFS);
                    dataZ = new float[jsonArray_A.length()];
                    strX = new String[jsonArray_A.length()];
                    for (int i_A = 0; i_A < jsonArray_A.length(); i_A++) {
                        JSONObject jsonItem_A = jsonArray_A.getJSONObject(i_A);
                        // Get data from json
                        strX[i_A] = jsonItem_A.getString("DATEID").substring(6, 8) + "-" + jsonItem_A.getString("DATEID").substring(4, 6) + "-" + jsonItem_A.getString("DATEID").substring(0, 4)+" "+jsonItem_A.getString("DATEID").substring(8,10)+":"+jsonItem_A.getString("DATEID").substring(10,12);
                        dataZ[i_A] = Float.parseFloat(jsonItem_A.getString("DWP7Prod"));
                    }

                    Log.d("Pulp1 Record", "Weekly Record count:"+jsonArray_A.length());
                    // it is the chart object for stimulate
                    LineChart lineChart = (LineChart) findViewById(R.id.chartPMWeekly);
                    lineChart.setDescription("");
                    addDataLine(lineChart, dataZ, strX);


                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }
            else if (myReturn.equals("GetPMTotalWeekly")) {
                //Chart Bar Daily
                JSONObject jsonObject;
                try {
                    // The reply is an object whose ResultTable[0].Result must be "OK"; any other
                    // result text is shown as a toast. On OK, the Table0 rows are scanned, and
                    // only those with PlantName "DWP7Prod" become bars, labelled with day and
                    // month name, while their PlantValue is summed into the legend total.
                    jsonObject=new JSONObject(myData);
                    JSONArray jResult = jsonObject.getJSONArray("ResultTable");
                    JSONObject jSpName = jResult.getJSONObject(0);
                    String Result = jSpName.getString("Result");
                    if(Result.equals("OK")){
                        JSONArray jArray = jsonObject.getJSONArray("Table0");
                        // Sized at one slot per ten rows, so Table0 should hold ten rows per date
                        // with exactly one DWP7Prod row among them; 70 rows give 7 bars. More
                        // matching rows than this grow the arrays.
                        String[] strXMonth = new String[jArray.length()/10];
                        // Only index 0 is ever written, with the matched plant name; it becomes
                        // the single entry of the label lists.
                        String[] strXMonthClick = new String[11];
                        dataY = new float[jArray.length()/10];
                        // An empty Table0 draws nothing and leaves the previous chart and list
                        // fields in place, since the lists are reset only inside this block.
                        if(jArray.length()>0){

                            int k=0;
                            double totalValue = 0;
                            Log.d("ValueGraphTag", "DataArray="+jArray.length());
                            yDataArrayList = new ArrayList<float[]>();
                            LabelDataArrayList = new ArrayList<String>();
                            LabelDataArrayListMaster = new ArrayList<String>();
                            for (int i = 0; i < jArray.length(); i++) {
                                JSONObject obj = jArray.getJSONObject(i);
                                String xData0 = obj.getString("DateI");
                                String xData1 = obj.getString("PlantName");
                                String yData0 = obj.getString("PlantValue");

                                if(xData1.equals("DWP7Prod")){
                                    totalValue=totalValue+Double.valueOf(yData0);
                                    if (k == strXMonth.length) {
                                        strXMonth = Arrays.copyOf(strXMonth, k + 1);
                                        dataY = Arrays.copyOf(dataY, k + 1);
                                    }
                                    // Characters 5-6 of DateI give the month and 8-9 the day, so
                                    // "03" and "07" there produce the label "07 Mar".
                                    strXMonth[k]=xData0.substring(8,10) + " " + CheckMonth(xData0.substring(5,7));
                                    strXMonthClick[0] = xData1;
                                    dataY[k]=Float.parseFloat(yData0);
                                    Log.d("ValueGraphTag", "[k0]="+k);
                                    Log.d("ValueGraphTag", "[xData2]="+xData1+",[xData1]="+xData0.substring(8,10)+",[yData0]="+yData0);
                                    k++;
                                }


                            }

                            // The master list holds the one dataY array, and yDataArrayList then
                            // gets that same array object, not a copy.
                            yDataArrayListMaster = new ArrayList<float[]>();
                            yDataArrayListMaster.add(dataY);
                            // Integer.valueOf("0") + 1 is 1, so this loop runs once and adds
                            // strXMonthClick[0]: "DWP7Prod" if any row matched, otherwise null.
                            for (int i = 0; i < Integer.valueOf("0") + 1; i++) {
                                LabelDataArrayListMaster.add(strXMonthClick[i]);
                            }
                            yDataArrayList.add(yDataArrayListMaster.get(0));
                            LabelDataArrayList.add(strXMonthClick[0]);
                            // The sum is formatted with grouping and no decimals: a total of
                            // 12345.6 gives "12,346", so the legend reads "Total Production =
                            // 12,346 Ton".
                            DecimalFormat formatter = new DecimalFormat("#,###,##0");
                            String strTotal = formatter.format(totalValue);
                            BarChart barChart = (BarChart) findViewById(R.id.chartPMWeekly);
                            addDataBarWeek(barChart, yDataArrayListMaster.get(0), strXMonth,"Total Production = "+strTotal+" Ton");
                        }

                    }
                    else{
                        Toast.makeText(Dwp7_Overview.this, jResult.getJSONObject(0).getString("Result"), Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {

                    e.printStackTrace();
                }

            }
            else if (myReturn.equals("GetPMTotalYearly")){

                JSONObject jsonObject;
                try {
                    // Same ResultTable check and DWP7Prod filtering as the weekly totals, but rows
                    // are keyed by MonthID and drawn through addDataBar into chartPMMonthly, whose
                    // formatter leaves zero or negative months unlabelled.
                    jsonObject=new JSONObject(myData);
                    JSONArray jResult = jsonObject.getJSONArray("ResultTable");
                    JSONObject jSpName = jResult.getJSONObject(0);
                    String Result = jSpName.getString("Result");
                    if(Result.equals("OK")){
                        JSONArray jArray = jsonObject.getJSONArray("Table0");
                        // Same one-in-ten sizing as the weekly reply: 120 rows give 12 month bars,
                        // and more DWP7Prod rows grow the arrays.
                        String[] strXWeek = new String[jArray.length()/10];
                        String[] strXWeekClick = new String[11];
                        dataY = new float[jArray.length()/10];
                        if(jArray.length()>0){

                            int k=0;
                            double totalValue = 0;
                            Log.d("ValueGraphTag", "DataArray="+jArray.length());
                            yDataArrayList = new ArrayList<float[]>();
                            LabelDataArrayList = new ArrayList<String>();
                            LabelDataArrayListMaster = new ArrayList<String>();
                            for (int i = 0; i < jArray.length(); i++) {
                                JSONObject obj = jArray.getJSONObject(i);

                                String xData0 = obj.getString("MonthID");
                                String xData1 = obj.getString("PlantName");
                                String yData0 = obj.getString("PlantValue");

                                if(xData1.equals("DWP7Prod")){
                                    totalValue=totalValue+Double.valueOf(yData0);
                                    if (k == strXWeek.length) {
                                        strXWeek = Arrays.copyOf(strXWeek, k + 1);
                                        dataY = Arrays.copyOf(dataY, k + 1);
                                    }
                                    // Characters 4-5 of MonthID give the month, so "11" becomes
                                    // "Nov"; no day or year is added to these labels.
                                    strXWeek[k]=""+CheckMonth(xData0.substring(4,6));
                                    strXWeekClick[0] = xData1;
                                    dataY[k]=Float.parseFloat(yData0);
                                    Log.d("ValueGraphTag", "[k0]="+k);
                                    Log.d("ValueGraphTag", "[xData2]="+xData1+",[xData1]="+xData0.substring(4,6)+",[yData0]="+yData0);
                                    k++;
                                }


                            }

                            yDataArrayListMaster = new ArrayList<float[]>();
                            yDataArrayListMaster.add(dataY);
                            for (int i = 0; i < Integer.valueOf("0") + 1; i++) {
                                LabelDataArrayListMaster.add(strXWeekClick[i]);
                            }
                            yDataArrayList.add(yDataArrayListMaster.get(0));
                            LabelDataArrayList.add(strXWeekClick[0]);
                            DecimalFormat formatter = new DecimalFormat("#,###,##0");
                            String strTotal = formatter.format(totalValue);
                            BarChart barChart = (BarChart) findViewById(R.id.chartPMMonthly);
                            addDataBar(barChart, yDataArrayListMaster.get(0), strXWeek,"Total Production = "+strTotal+" Ton");
                        }

                    }
                    else{
                        Toast.makeText(Dwp7_Overview.this, jResult.getJSONObject(0).getString("Result"), Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {

                    e.printStackTrace();
                }
            }
            else if (myReturn.equals("IpsLog")) {
                // The visit-log reply sent from onResume has nothing to display and is only noted
                // in the log.
                Log.d("IpsLog Record","IpsLog Recorded");
            }
        }
    }

}
