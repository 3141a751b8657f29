/*
 * Shows a production line's live reading, status colour and hourly, daily, weekly and monthly
 * charts, all filled from web service replies. Each request goes out through
 * MyUtilities.StartWebService with a tag. Replies are read from local broadcasts on the
 * "IPSWebService" action, whose "return" extra carries that tag and whose "data" extra carries the
 * JSON text. MyReceiver chooses a branch by tag and writes the views or rebuilds a chart. onCreate
 * sends five requests once, and m_Runnable repeats the status, hourly and daily requests every 60
 * seconds between onResume and onPause. The weekly and yearly total replies rebuild the shared
 * list fields, so whichever arrives last leaves its data there.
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

public class WetBale1_Overview extends AppCompatActivity {
    /**
     * Receiver for the web service replies. It is registered in onResume and unregistered in
     * onPause, so this activity handles no replies broadcast while it is paused.
     */
    MyReceiver myReceiverObj;
    // Creates a new Handler
    Handler mHandler = new Handler();

    /**
     * Views for the main reading, its difference and its difference percent. They are looked up
     * again with findViewById on every status reply, not once in onCreate.
     */
    TextView txtPulp1Value, txtPulp1Dif, txtPulp1DifPercent, txtPulp1Cost, txtPulp1_01;

    /**
     * Summary cells filled from the DWP1BLMaxW, DWP1BLMinW, DWP1BLAvgD, DWP1BLAvgW and
     * DWP1BLTarget fields of the status reply.
     */
    TextView txtMax,txtMin,txtAvgD,txtAvgW,txtBudget;

    /**
     * LinearLayout111 is the status panel whose background each status reply recolours.
     */
    LinearLayout LinearLayout111,LinearLayout11;

    /**
     * Shared chart lists. Each weekly or yearly total reply replaces yDataArrayList,
     * LabelDataArrayList, LabelDataArrayListMaster and yDataArrayListMaster with new lists that
     * hold only its own single series and label.
     */
    ArrayList<String> xDataArrayList, LabelDataArrayList, LabelDataArrayListMaster, LabelDataArrayListClick;
    ArrayList<float[]> yDataArrayList, zDataArrayList, yDataArrayListMaster, yDataArrayListClick, zDataArrayListMaster;

    /**
     * Refresh task that rebuilds the time parameters, sends the status, hourly and daily requests
     * again, and then posts itself after 60 seconds. One run therefore keeps the cycle going until
     * removeCallbacks stops it. It runs on the looper of mHandler, which onCreate creates on the
     * main thread.
     */
    private final Runnable m_Runnable = new Runnable()
    {
        public void run()
        {
            String hostName;
            String strUrl;
            // The host is read from resources on every run, so every request in a run shares the
            // same base address.
            hostName = getResources().getString(R.string.hostWSName);
            String dateStr, timeStr, minStr;
            Calendar mCalendar = Calendar.getInstance();
            // The calendar is moved back before anything is formatted, so the date, hour and
            // minutes all carry the 3-minute shift. At 10:45, timeStr + minStr becomes "1042", and
            // at 10:01 it becomes "0958".
            mCalendar.add(Calendar.MINUTE, -3);
            // Because of the shift, dateStr can still name the previous day shortly after
            // midnight. At 00:01 the requests ask for the day before, with time "2358".
            dateStr = new SimpleDateFormat("yyyyMMdd").format(mCalendar.getTime());
            timeStr = new SimpleDateFormat("HH").format(mCalendar.getTime());

            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("mm");
            minStr = simpleDateFormat.format(mCalendar.getTime());

            // The status request does not use the computed time, and both of its query keys are
            // sent with no value.
            strUrl = hostName + "/ws/api/DCSReport/ViewPulpRawStatdetail/";
            strUrl = strUrl + "?dateStr=";
            strUrl = strUrl + "&timeStr=";
            MyUtilities.StartWebService(WetBale1_Overview.this, strUrl, "PulpPaper");

            //Automatic Update Hourly and daily
            strUrl = hostName + "/ws/api/DCSReport/ViewProductionPulpChartHourly/";
            strUrl = strUrl + "?dateStr=" + dateStr;
            // timeStr and minStr are joined into a single HHmm value, for example "10" and "42"
            // give "1042".
            strUrl = strUrl + "&timeStr=" + timeStr + minStr;
            MyUtilities.StartWebService(WetBale1_Overview.this, strUrl, "GetPMHourly");

            strUrl = hostName + "/ws/api/DCSReport/ViewProductionPulpChartDaily/";
            strUrl = strUrl + "?dateStr=" + dateStr;
            strUrl = strUrl + "&timeStr=" + timeStr + minStr;
            MyUtilities.StartWebService(WetBale1_Overview.this, strUrl, "GetPMDaily");

            // Re-posting at the end, after the requests are sent, keeps one pending copy per
            // cycle, as long as onResume removes the earlier copy before it posts.
            mHandler.postDelayed(m_Runnable, 60000);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain every view id that the receiver looks up later. Otherwise
        // findViewById returns null there.
        setContentView(R.layout.activity_wet_bale1__overview);

        Toolbar myToolbar = (Toolbar) findViewById(R.id.toolbar);
        // The title is set before setSupportActionBar, so the action bar takes over the toolbar
        // with this title.
        myToolbar.setTitle("DWP 1 Production");

        setSupportActionBar(myToolbar);
        // Enabling Up / Back navigation
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // Presses on this navigation icon reach onOptionsItemSelected as android.R.id.home.
        myToolbar.setNavigationIcon(R.drawable.ic_action_back);

        myReceiverObj = new MyReceiver();

        // Replaces the handler created when the field was initialised. m_Runnable reads the
        // mHandler field each time it runs, so it re-posts itself on this handler.
        mHandler = new Handler();

        // Starts the initial runnable task by posting through the handler
        mHandler.postDelayed(m_Runnable, 60000);

        // The first refresh is posted just above and is already pending. The first onResume
        // removes it and posts it again, so only one copy waits.
        String hostName;
        String strUrl;
        hostName = getResources().getString(R.string.hostWSName);
        // agentid and agentcode are sent only with the weekly, yearly and log requests, not with
        // the status or chart requests.
        String agentid = getResources().getString(R.string.agentid);
        String agentcode = getResources().getString(R.string.agentcode);

        String dateStr, timeStr, minStr;
        Calendar mCalendar = Calendar.getInstance();
        // Uses the same 3-minute shift as m_Runnable, so the first hourly and daily requests
        // follow the same time rule as the later refreshes.
        mCalendar.add(Calendar.MINUTE, -3);
        dateStr = new SimpleDateFormat("yyyyMMdd").format(mCalendar.getTime());
        timeStr = new SimpleDateFormat("HH").format(mCalendar.getTime());

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("mm");
        minStr = simpleDateFormat.format(mCalendar.getTime());

        strUrl = hostName + "/ws/api/DCSReport/ViewPulpRawStatDetail/";
        strUrl = strUrl + "?dateStr=";
        strUrl = strUrl + "&timeStr=";
        // Requests the status reply that fills the value, difference, status colour and summary
        // cells.
        MyUtilities.StartWebService(WetBale1_Overview.this, strUrl, "PulpPaper");

        //Hourly production
        strUrl = hostName + "/ws/api/DCSReport/ViewProductionPulpChartHourly/";
        strUrl = strUrl + "?dateStr=" + dateStr;
        strUrl = strUrl + "&timeStr=" + timeStr + minStr;
        MyUtilities.StartWebService(WetBale1_Overview.this, strUrl, "GetPMHourly");
        //Daily production
        strUrl = hostName + "/ws/api/DCSReport/ViewProductionPulpChartDaily/";
        strUrl = strUrl + "?dateStr=" + dateStr;
        strUrl = strUrl + "&timeStr=" + timeStr + minStr;
        MyUtilities.StartWebService(WetBale1_Overview.this, strUrl, "GetPMDaily");
        //Weekly total production
        strUrl = hostName + "/ws/api/DCSReport/GetViewProductionPulpTotalProductDayWeekly/";
        // The weekly and yearly totals are requested only here. m_Runnable does not refresh them,
        // so they keep their first drawing until the activity is created again.
        strUrl = strUrl + "?agentid=" + agentid;
        strUrl = strUrl + "&agentcode=" + agentcode;
        MyUtilities.StartWebService(WetBale1_Overview.this, strUrl, "GetPMTotalWeekly");
        //Yearly total production by month
        strUrl = hostName + "/ws/api/DCSReport/GetViewProductionPulpTotalProductDayYearly/";
        strUrl = strUrl + "?agentid=" + agentid;
        strUrl = strUrl + "&agentcode=" + agentcode;
        MyUtilities.StartWebService(WetBale1_Overview.this, strUrl, "GetPMTotalYearly");
    }

    @Override
    protected void onResume() {
        // Logs a page view on every resume, including the first one after onCreate. The IpsLog
        // reply only writes a logcat line.
        String strUrl = "";
        String hostName = getResources().getString(R.string.hostWSName);
        String agentid = getResources().getString(R.string.agentid);
        String agentcode = getResources().getString(R.string.agentcode);

        strUrl = hostName + "/ws/api/IPS/AppLog/";
        strUrl = strUrl + "?AppName=" + getResources().getString(R.string.app_name2);
        strUrl = strUrl + "&PageName=WetBale1_Overview";
        strUrl = strUrl + "&EmpId=" + session.EmpId;
        // Only the account is URL-encoded. The other values go into the query as they are, so they
        // must not contain characters such as '&' or spaces.
        strUrl = strUrl + "&Account=" + Uri.encode(session.UserAccount);
        strUrl = strUrl + "&agentid=" + agentid;
        strUrl = strUrl + "&agentcode=" + agentcode;
        MyUtilities.StartWebService(WetBale1_Overview.this, strUrl, "IpsLog");

        IntentFilter mStatusIntentFilter = new IntentFilter("IPSWebService");
        // The action string must match the one the sender broadcasts, or no reply reaches this
        // receiver.
        LocalBroadcastManager.getInstance(this).registerReceiver(myReceiverObj, mStatusIntentFilter);
        // Removing before posting leaves exactly one pending refresh. Without the removal, the run
        // posted in onCreate and this one would both fire and double the requests every minute.
        mHandler.removeCallbacks(m_Runnable);
        mHandler.postDelayed(m_Runnable, 60000);
        super.onResume();
    }

    @Override
    protected void onPause() {
        mHandler.removeCallbacks(m_Runnable);
        // Removing the runnable here stops the minute refresh while the screen is not in the
        // foreground; onResume posts it again.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(myReceiverObj);
        // Unregistering matches the registration in onResume. A reply that arrives while paused is
        // not delivered to this activity later.
        super.onPause();
    }

    //Add line chart Hourly and Daily
    private void addDataLine(LineChart mChart, float[] yData,  String[] xData){
        // Draws a single filled, smoothed line with no point markers, no value labels and no
        // legend. Point i takes x index i and label xData[i], so yData and xData must have the
        // same length. The hourly and daily loops meet this by sizing both arrays from the same
        // reply.
        Legend legend = mChart.getLegend();
        legend.setEnabled(false);

        ArrayList<Entry> yVals1 = new ArrayList<Entry>();

        for (int i = 0; i < yData.length; i++) {
            // Points are placed by position, not by time, so a missing time in the reply does not
            // appear as a gap on the chart.
            yVals1.add(new Entry(yData[i], i));
        }

        ArrayList<String> xVals = new ArrayList<String>();
        for (int i = 0; i < xData.length; i++){
            xVals.add(xData[i]);
        }

        LineDataSet set1;

        // The empty label is not visible, because the legend is disabled above.
        set1 = new LineDataSet(yVals1, "");
        set1.setDrawCircleHole(false);
        set1.setDrawCircles(false);
        set1.setDrawCubic(true);
        set1.setDrawValues(false);
        set1.setDrawFilled(true);

        ArrayList<Integer> colors = new ArrayList<Integer>();

        for (int c : ColorTemplate.PASTEL_COLORS){
            colors.add(c);
        }
        colors.add(ColorTemplate.getHoloBlue());

        set1.setColors(colors);

        // LineData pairs the label list with the one data set. setData then replaces whatever the
        // chart showed before.
        LineData data = new LineData(xVals, set1);
        // set data
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.BLACK);
        mChart.setData(data);

        // undo all highlights
        mChart.highlightValues(null);

        // Pinch and double-tap zoom are turned off, and invalidate redraws the chart with the new
        // data.
        mChart.setPinchZoom(false);

        mChart.setDoubleTapToZoomEnabled(false);
        mChart.invalidate();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The pending refresh is removed before finish, so no further requests are sent for a
        // closing screen. Other menu items go to the superclass.
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                mHandler.removeCallbacks(m_Runnable);
                finish();

                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back does the same as Up. finish closes the activity without calling
        // super.onBackPressed.
        mHandler.removeCallbacks(m_Runnable);
        finish();
    }

    /**
     * Chooses a branch by the reply's "return" tag and updates the matching view or chart.
     * LocalBroadcastManager delivers on the main thread, so this code can change views directly.
     */
    private class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String returnType = intent.getStringExtra("return");
            String data = intent.getStringExtra("data");

            if (returnType.equals("PulpPaper")) {
                try {
                    // The status reply is a JSON array, and only its first object is read. An
                    // empty array throws JSONException, which the end of this branch catches and
                    // shows as a toast.
                    JSONArray jsonArr = new JSONArray(data);
                    JSONObject jsonObj = jsonArr.getJSONObject(0);
                    Toast.makeText(WetBale1_Overview.this, "Data Update : " + jsonObj.getString("DATECREATE"),
                            Toast.LENGTH_SHORT).show();
                    TextView txtUpdateDate = (TextView)findViewById(R.id.txtUpdate);
                    txtUpdateDate.setText("Updated:" + jsonObj.getString("DATECREATE"));

                    String strValue1, strDif1, strDifPercent1, strMaxW, strMinW, strAvgD, strAvgW, strBudget;
                    String mvValue, spValue, totalValue;
                    // A negative reading is shown as "0". getInt also accepts a numeric string,
                    // and a non-numeric one throws JSONException.
                    if (jsonObj.getInt("DWP1BL") < 0){
                        strValue1 = "0";
                    } else {
                        strValue1 = jsonObj.getString("DWP1BL");
                    }
                    strDif1 = jsonObj.getString("DWP1BLDif");
                    // The percent text gets its closing "%)" here, and its opening bracket and
                    // sign below. A difference of "5.2" with percent "3.1" becomes "+5.2" and
                    // "(+3.1%)". A difference of "-2" with percent "-1.5" becomes "-2" and
                    // "(-1.5%)".
                    strDifPercent1  = jsonObj.getString("DWP1BLDifPercent") + "%)";
                    try {
                        // Only a positive difference gets a plus sign. Zero and negative
                        // differences keep their own text, because that text already carries any
                        // minus sign.
                        if (Double.parseDouble(strDif1) > 0){
                            strDif1 = "+" + strDif1;
                            strDifPercent1 = "(+" + strDifPercent1;
                        } else {
                            strDifPercent1 = "(" + strDifPercent1;
                        }
                    } catch (Exception e) {
                        // The difference strings are reset because the status logic below parses
                        // strDif1 again outside this try. A non-numeric difference such as "n/a"
                        // therefore ends as "0" and "(0%)" with the value kept, instead of
                        // throwing.
                        strDifPercent1 = "(0%)";
                        strDif1     = "0";
                    }
                    //Set status [LinearLayout11]
                    LinearLayout111 = (LinearLayout)findViewById(R.id.linearLayout11);

                    //Status logic
                    if (Double.parseDouble(strDif1) > 0){
                        // In the three numeric cases, a value of zero or less gives yellow.
                        // Otherwise a positive or zero difference gives green and a negative one
                        // gives orange. Value 120 with difference -3 gives orange, and value 0
                        // with difference +3 gives yellow.
                        if (Double.parseDouble(strValue1) <= 0) {
                            LinearLayout111.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_yellow));
                        } else {
                            LinearLayout111.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_green));
                        }
                    } else if (Double.parseDouble(strDif1) < 0) {
                        if (Double.parseDouble(strValue1) <= 0) {
                            LinearLayout111.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_yellow));
                        } else {
                            LinearLayout111.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_orange));
                        }
                    } else if (Double.parseDouble(strDif1) == 0) {
                        if (Double.parseDouble(strValue1) <= 0) {
                            LinearLayout111.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_yellow));
                        } else {
                            LinearLayout111.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_green));
                        }
                    } else {
                        // Reached only when the difference parses to NaN, because every comparison
                        // with NaN is false. The panel is then green whatever the value.
                        LinearLayout111.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_green));
                    }
                    //Grid info values
                    totalValue = (jsonObj.getInt("DWP1BL")>=0) ? jsonObj.getString("DWP1BL") + " ADt/d" : "0";
                    // The weekly maximum and both averages are shown as received, with the unit
                    // appended.
                    strMaxW    = jsonObj.getString("DWP1BLMaxW") + " ADt/d";
                    // Only the weekly minimum is clamped: a negative minimum shows as "0 ADt/d".
                    strMinW    = (jsonObj.getInt("DWP1BLMinW")<0) ? "0 ADt/d" : jsonObj.getString("DWP1BLMinW") + " ADt/d";
                    // MV uses the raw DWP1BL text. Unlike the main value, a negative reading
                    // appears here as it is.
                    mvValue    = jsonObj.getString("DWP1BL") + " ADt/d";
                    spValue    = jsonObj.getString("DWP1SP") + " ADt/d";
                    // The Total label shows this assignment, taken from DWP1TOT.
                    totalValue = jsonObj.getString("DWP1TOT") + " ADt/d";
                    strAvgD    = jsonObj.getString("DWP1BLAvgD") + " ADt/d";
                    strAvgW    = jsonObj.getString("DWP1BLAvgW") + " ADt/d";
                    strBudget  = jsonObj.getString("DWP1BLTarget") + " ADt/d";

                    TextView txtLabelText;
                    // Each lookup stores its view in a field, so the fields keep the references
                    // from the latest reply.
                    txtPulp1Value = (TextView) findViewById(R.id.ItemValue);
                    txtPulp1Value.setText(strValue1);

                    txtPulp1Dif = (TextView) findViewById(R.id.ItemDif);
                    txtPulp1Dif.setText(strDif1);

                    txtPulp1DifPercent = (TextView) findViewById(R.id.ItemDifPerCent);
                    txtPulp1DifPercent.setText(strDifPercent1);

                    txtLabelText = (TextView) findViewById(R.id.txtDWPMv);
                    txtLabelText.setText("MV: " + mvValue);

                    txtLabelText = (TextView) findViewById(R.id.txtDWPSetPoint);
                    txtLabelText.setText("Set Point: " + spValue);

                    txtLabelText = (TextView) findViewById(R.id.txtDWPTotal);
                    txtLabelText.setText("Total: " + totalValue);

                    txtMax = (TextView) findViewById(R.id.txtMaxW);
                    txtMax.setText(strMaxW);

                    txtMin = (TextView) findViewById(R.id.txtMinW);
                    txtMin.setText(strMinW);

                    txtAvgD = (TextView) findViewById(R.id.txtAvgD);
                    txtAvgD.setText(strAvgD);

                    txtAvgW = (TextView) findViewById(R.id.txtAvgW);
                    txtAvgW.setText(strAvgW);

                    txtBudget = (TextView) findViewById(R.id.txtBudget);
                    txtBudget.setText(strBudget);

                } catch (JSONException e) {
                    // JSON errors are logged and shown as a toast. Views already updated before
                    // the error keep their new text.
                    Log.d("err", e.getMessage());
                    Toast.makeText(WetBale1_Overview.this, e.getMessage(),
                            Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }

            }

            if (returnType.equals("GetPMHourly")) {
                data.split(":");

                try {
                    // The hourly reply is an array of records holding DATEID and DWP1BL. Each
                    // record becomes one chart point, in array order.
                    JSONArray jsonArr = new JSONArray(data);
                    JSONObject jsonObj;
                    float[] yData                               = new float[jsonArr.length()];
                    String[] xData                              = new String[jsonArr.length()];
                    float[] zData1                              = new float[jsonArr.length()];
                    float[] zData2                              = new float[jsonArr.length()];

                    for (int i = 0; i < jsonArr.length(); i++) {

                        jsonObj = jsonArr.getJSONObject(i);
                        // Characters 8 to 11 of DATEID make the label. An id laid out as
                        // yyyyMMddHHmm gives "HH:mm", such as "10:30", so DATEID must be at least
                        // 12 characters long.
                        xData[i] = jsonObj.getString("DATEID").substring(8, 10) + ":"
                                    + jsonObj.getString("DATEID").substring(10, 12);

                        // A non-numeric DWP1BL throws NumberFormatException, which is caught below
                        // together with JSONException.
                        yData[i] = Float.parseFloat(jsonObj.getString("DWP1BL"));
                        // Look ahead to the next two records to fill a zero value
                        try {
                            // If i+1 is past the end, both look-ahead values stay zero. If only
                            // i+2 is past the end, the next value is kept. The last point is
                            // therefore never filled.
                            zData1[i]  = Float.parseFloat(jsonArr.getJSONObject(i+1).getString("DWP1BL"));
                            // If record i+1 does not exist, getJSONObject throws before zData1[i]
                            // is set, so it keeps its default 0.
                            zData2[i]  = Float.parseFloat(jsonArr.getJSONObject(i+2).getString("DWP1BL"));
                        } catch (Exception e) {
                            zData2[i] = 0;
                        }

                        // A zero reading takes the next record's raw value, or failing that the
                        // one after it. Raw values 0, 0, 7 become 7, 7, 7, while 5, 0, 0, 0 stay
                        // 5, 0, 0, 0. The look-ahead reads raw values, never values already
                        // filled.
                        if (yData[i] == 0){
                            if (zData1[i] == 0){
                                if (zData2[i] == 0){
                                    yData[i] = 0;
                                } else {
                                    yData[i] = zData2[i];
                                }
                            } else {
                                yData[i] = zData1[i];
                            }
                        }
                    }

                    Log.d("Pulp1 Record", "Hourly Record count:" + jsonArr.length());

                    // The chart view is looked up on every reply, and addDataLine rebuilds its
                    // data completely.
                    LineChart mChart = (LineChart) findViewById(R.id.chartPMHourly);
                    mChart.setDescription("");
                    addDataLine(mChart, yData,  xData);

                } catch (JSONException | NumberFormatException e) {
                    // A bad record stops the update for the whole chart, and the chart keeps its
                    // previous drawing.
                    e.printStackTrace();
                }
            }

            if (returnType.equals("GetPMDaily")) {
                data.split(":");

                try {
                    JSONArray jsonArr = new JSONArray(data);
                    JSONObject jsonObj;
                    float[] yData                               = new float[jsonArr.length()];
                    String[] xData                              = new String[jsonArr.length()];
                    float[] zData1                              = new float[jsonArr.length()];
                    float[] zData2                              = new float[jsonArr.length()];

                    for (int i = 0; i < jsonArr.length(); i++) {
                        jsonObj = jsonArr.getJSONObject(i);
                        // Daily labels use the same HH:mm slice of DATEID as the hourly ones, so
                        // each point shows only its time of day.
                        xData[i] = "" + jsonObj.getString("DATEID").substring(8, 10) + ":"
                                + jsonObj.getString("DATEID").substring(10, 12);
                        yData[i] = Float.parseFloat(jsonObj.getString("DWP1BL"));

                        // Look ahead to the next two records to fill a zero value
                        try {
                            // Same zero fill as the hourly chart: the value is taken from the next
                            // or second-next raw value, and the last point is left as it is.
                            zData1[i]  = Float.parseFloat(jsonArr.getJSONObject(i+1).getString("DWP1BL"));
                            zData2[i]  = Float.parseFloat(jsonArr.getJSONObject(i+2).getString("DWP1BL"));
                        } catch (Exception e) {
                            zData2[i] = 0;
                        }

                        if (yData[i] == 0){
                            if (zData1[i] == 0){
                                if (zData2[i] == 0){
                                    yData[i] = 0;
                                } else {
                                    yData[i] = zData2[i];
                                }
                            } else {
                                yData[i] = zData1[i];
                            }
                        }
                    }

                    Log.d("Pulp1 Record", "Daily Record count:" + jsonArr.length());

                    // The daily points go to their own chart, and the hourly chart is left
                    // unchanged.
                    LineChart mChart = (LineChart) findViewById(R.id.chartPMDaily);
                    mChart.setDescription("");
                    addDataLine(mChart, yData,  xData);

                } catch (JSONException | NumberFormatException e) {
                    e.printStackTrace();
                }
            }

            // Handles the GetPMWeekly tag. Each record becomes a point with no zero fill, labelled
            // dd-MM-yyyy HH:mm by reordering the yyyyMMddHHmm layout of DATEID.
            if (returnType.equals("GetPMWeekly")) {
                data.split(":");

                try {
                    JSONArray jsonArr = new JSONArray(data);
                    float[] yData   = new float[jsonArr.length()];
                    String[] xData  = new String[jsonArr.length()];

                    for (int i = 0; i < jsonArr.length(); i++) {
                        JSONObject jsonObj = jsonArr.getJSONObject(i);
                        xData[i] = jsonObj.getString("DATEID").substring(6, 8) + "-"
                                    + jsonObj.getString("DATEID").substring(4, 6) + "-"
                                    + jsonObj.getString("DATEID").substring(0, 4) + " "
                                    + jsonObj.getString("DATEID").substring(8, 10) + ":"
                                    + jsonObj.getString("DATEID").substring(10, 12);
                        yData[i] = Float.parseFloat(jsonObj.getString("DWP1BL"));

                    }

                    Log.d("Pulp1 Record", "Weekly Record count:" + jsonArr.length());

                    // The view is looked up as a LineChart and drawn with addDataLine, the same
                    // helper the hourly and daily charts use.
                    LineChart mChart = (LineChart) findViewById(R.id.chartPMWeekly);
                    mChart.setDescription("");
                    addDataLine(mChart, yData,  xData);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            if (returnType.equals("GetPMTotalWeekly")) {
                try {
                    // The total replies are objects, not arrays. Table0 is read only when
                    // ResultTable[0].Result equals "OK", and any other result text is shown as a
                    // toast.
                    JSONObject resultObj = new JSONObject(data);
                    String result = resultObj.getJSONArray("ResultTable").getJSONObject(0).getString("Result");

                    if (result.equals("OK")) {
                        JSONArray aTable = resultObj.getJSONArray("Table0");
                        JSONObject aTableItem;
                        // The arrays get aTable.length()/10 slots, so 70 rows give 7 slots. More
                        // ProdDayToDWP1 rows than that grow the arrays.
                        String[] xData = new String[aTable.length()/10];
                        // Only yLabel[0] is ever set. It ends holding the matched plant name.
                        String[] yLabel = new String[11];
                        float[] yData0 = new float[aTable.length()/10];

                        int k0 = 0;

                        // Running sum of the matched values. It appears in the legend text of the
                        // bar chart.
                        double yTotal = 0;

                        // An empty Table0 leaves the chart and the shared lists unchanged.
                        if (aTable.length() > 0) {
                            Log.d("ValueGraphTag", "DataArray=" + aTable.length());

                            yDataArrayList = new ArrayList<float[]>();
                            LabelDataArrayList = new ArrayList<String>();
                            LabelDataArrayListMaster = new ArrayList<String>();
                            for (int i = 0; i < aTable.length(); i++) {
                                aTableItem = aTable.getJSONObject(i);

                                String xData2 = aTableItem.getString("DateI");
                                String xData3 = aTableItem.getString("PlantName");
                                String yData00 = aTableItem.getString("PlantValue");

                                // Only rows for this one plant name are charted. Rows for other
                                // plants are skipped, but they still counted toward the slots made
                                // above.
                                if (xData3.equals("ProdDayToDWP1")) {
                                    yTotal = yTotal + Double.valueOf(yData00);
                                    // Growing one slot at a time keeps xData and yData0 the same
                                    // length. If fewer rows match than there are slots, the
                                    // trailing slots keep a null label and a 0 value and are still
                                    // drawn.
                                    if (k0 == xData.length) {
                                        xData = Arrays.copyOf(xData, k0 + 1);
                                        yData0 = Arrays.copyOf(yData0, k0 + 1);
                                    }
                                    // DateI is read as yyyy-MM-dd: characters 8 and 9 give the
                                    // day, and 5 and 6 the month. A day "07" with month "03"
                                    // labels the bar "07 Mar".
                                    xData[k0] = xData2.substring(8, 10) + " " + CheckMonth(xData2.substring(5, 7));
                                    yLabel[0] = xData3;
                                    yData0[k0] = Float.parseFloat(yData00);
                                    Log.d("ValueGraphTag", "[k0]=" + k0);
                                    Log.d("ValueGraphTag", "[xData2]=" + xData3 + ",[xData1]=" + xData2.substring(8, 10) + ",[yData0]=" + yData00);
                                    k0 = k0 + 1;

                                }
                            }
                            // The master list holds this reply's series. yDataArrayList receives
                            // the same array object, not a copy.
                            yDataArrayListMaster = new ArrayList<float[]>();
                            yDataArrayListMaster.add(yData0);

                            // barDataTotal is 0, so the loop adds only yLabel[0] to the master
                            // label list.
                            int barDataTotal = Integer.valueOf("0");
                            for (int i = 0; i < barDataTotal+1; i++) {
                                LabelDataArrayListMaster.add(yLabel[i]);
                            }

                            yDataArrayList.add(yDataArrayListMaster.get(0));

                            LabelDataArrayList.add(yLabel[0]);

                            // The total is rounded to whole tons with thousands grouping, so
                            // 12345.6 becomes "12,346".
                            DecimalFormat myFormatter = new DecimalFormat("#,###,##0");
                            String output2 = myFormatter.format(yTotal);

                            BarChart mBarChart = (BarChart) findViewById(R.id.chartPMWeekly);
                            // The weekly totals go to the chartPMWeekly view as a bar chart
                            // through addDataBarWeek, which labels zero bars as well.
                            addDataBarWeek(mBarChart, yDataArrayListMaster.get(0), xData, "Total Production = " + output2 + " Ton");
                        }
                    } else {
                        Toast.makeText(WetBale1_Overview.this, resultObj.getJSONArray("ResultTable").getJSONObject(0).getString("Result"),
                                Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (returnType.equals("GetPMTotalYearly")) {
                // Same flow as the weekly totals, except that labels come from MonthID and the
                // bars go to the monthly chart.
                try {
                    JSONObject resultObj = new JSONObject(data);
                    String result = resultObj.getJSONArray("ResultTable").getJSONObject(0).getString("Result");

                    if (result.equals("OK")) {
                        JSONArray aTable = resultObj.getJSONArray("Table0");
                        JSONObject aTableItem;
                        String[] xData = new String[aTable.length()/10];
                        String[] yLabel = new String[11];
                        float[] yData0 = new float[aTable.length()/10];

                        int k0 = 0;

                        double yTotal = 0;

                        if (aTable.length() > 0) {
                            Log.d("ValueGraphTag", "DataArray=" + aTable.length());

                            yDataArrayList = new ArrayList<float[]>();
                            LabelDataArrayList = new ArrayList<String>();
                            LabelDataArrayListMaster = new ArrayList<String>();
                            for (int i = 0; i < aTable.length(); i++) {
                                aTableItem = aTable.getJSONObject(i);

                                String xData2 = aTableItem.getString("MonthID");
                                String xData3 = aTableItem.getString("PlantName");
                                String yData00 = aTableItem.getString("PlantValue");

                                if (xData3.equals("ProdDayToDWP1")) {
                                    yTotal = yTotal + Double.valueOf(yData00);
                                    if (k0 == xData.length) {
                                        xData = Arrays.copyOf(xData, k0 + 1);
                                        yData0 = Arrays.copyOf(yData0, k0 + 1);
                                    }
                                    // Characters 4 and 5 of MonthID give the month, so "11" there
                                    // labels the bar "Nov". The year is not shown, so the same
                                    // month from two different years gets the same label.
                                    xData[k0] = "" + CheckMonth(xData2.substring(4, 6));
                                    yLabel[0] = xData3;
                                    yData0[k0] = Float.parseFloat(yData00);
                                    Log.d("ValueGraphTag", "[k0]=" + k0);
                                    Log.d("ValueGraphTag", "[xData2]=" + xData3 + ",[xData1]=" + xData2.substring(4, 6) + ",[yData0]=" + yData00);
                                    k0 = k0 + 1;

                                }
                            }
                            yDataArrayListMaster = new ArrayList<float[]>();
                            yDataArrayListMaster.add(yData0);

                            int barDataTotal = Integer.valueOf("0");
                            for (int i = 0; i < barDataTotal+1; i++) {
                                LabelDataArrayListMaster.add(yLabel[i]);
                            }

                            yDataArrayList.add(yDataArrayListMaster.get(0));

                            LabelDataArrayList.add(yLabel[0]);

                            DecimalFormat myFormatter = new DecimalFormat("#,###,##0");
                            String output2 = myFormatter.format(yTotal);

                            BarChart mBarChart = (BarChart) findViewById(R.id.chartPMMonthly);
                            // addDataBar hides the value label of zero bars through
                            // MyValueFormatter.
                            addDataBar(mBarChart, yDataArrayListMaster.get(0), xData, "Total Production = " + output2 + " Ton");
                        }
                    } else {
                        Toast.makeText(WetBale1_Overview.this, resultObj.getJSONArray("ResultTable").getJSONObject(0).getString("Result"),
                                Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (returnType.equals("IpsLog")) {
                // The log reply only writes a logcat line. Nothing on screen changes.
                Log.d("IpsLog Record", "IpsLog Recorded");
            }

        }
    }

    // Bar chart of monthly totals
    private void addDataBar(BarChart mChart, float[] yData,  String[] xData, String label){

        // Builds one blue bar series whose legend text is the given label, so the total appears
        // above the chart on the left. Bar i takes x index i and label xData[i], and both arrays
        // must have the same length.
        Legend legend = mChart.getLegend();
        legend.setEnabled(true);

        // Dragging, scaling and zoom are all off, so the chart stays fixed at the size that shows
        // every bar.
        mChart.setDragEnabled(false);
        mChart.setScaleEnabled(false);
        mChart.setBorderWidth(200f);

        ArrayList<BarEntry> yVals0 = new ArrayList<BarEntry>();

        for (int i = 0; i < yData.length; i++) {
            if (yData[i] == 0) {
                yVals0.add(new BarEntry(0, i));
            } else {
                yVals0.add(new BarEntry(yData[i], i));
            }
        }

        ArrayList<String> xVals = new ArrayList<String>();
        for (int i = 0; i < xData.length; i++){
            xVals.add(xData[i]);
        }

        BarDataSet set0;

        set0 = new BarDataSet(yVals0, label);

        set0.setColor(Color.rgb(0, 128, 255));
        // Half of each bar's slot is left as space between the bars.
        set0.setBarSpacePercent(50f);

        ArrayList<BarDataSet> dataSets = new ArrayList<BarDataSet>();
        dataSets.add(set0);

        BarData data = new BarData(xVals, dataSets);
        // set data
        data.setValueTextSize(8f);
        data.setValueTextColor(Color.BLACK);
        // MyValueFormatter prints only positive values, so a month with no production shows no
        // number above its bar.
        data.setValueFormatter(new MyValueFormatter());
        legend.setPosition(Legend.LegendPosition.ABOVE_CHART_LEFT);
        mChart.getLegend().setWordWrapEnabled(true);

        mChart.setDescription("");
        mChart.setData(data);

        XAxis xax = mChart.getXAxis();

        // With zero labels skipped, every bar keeps its label. The 45-degree rotation, the smaller
        // text and the extra bottom offset leave room for them.
        xax.setLabelsToSkip(0);
        xax.setPosition(XAxis.XAxisPosition.BOTTOM);
        xax.setLabelRotationAngle(45f);
        xax.setTextSize(8f);

        mChart.setExtraBottomOffset(15f);
        mChart.setExtraRightOffset(5f);
        //Right Axis
        mChart.getAxisRight().setEnabled(false);

        mChart.highlightValues(null);

        mChart.setPinchZoom(false);

        mChart.setDoubleTapToZoomEnabled(false);

        // Both axes animate over 500 ms, and invalidate draws the new data.
        mChart.animateXY(500, 500);
        mChart.invalidate();
    }

    /**
     * Value labels for the monthly bars, grouped by thousands with no decimals, so 1234.6 prints
     * as "1,235".
     */
    public class MyValueFormatter  implements ValueFormatter {

        private DecimalFormat mFormat;

        public MyValueFormatter() {
            mFormat = new DecimalFormat("#,###,###");
        }

        // Hides labels for zero and negative values
        @Override
        public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
            if(value > 0 ){
                return mFormat.format(value); }
            else {
                return "";
            }
        }
    }

    // Bar chart of daily totals for the week
    private void addDataBarWeek(BarChart mChart, float[] yData, String[] xData, String label){
        // Same chart setup as addDataBar. The only difference is MyValueFormatterWeek, which
        // prints a value on every bar, zero included.
        Legend legend = mChart.getLegend();
        legend.setEnabled(true);

        mChart.setDragEnabled(false);
        mChart.setScaleEnabled(false);
        mChart.setBorderWidth(200f);

        ArrayList<BarEntry> yVals0 = new ArrayList<BarEntry>();

        for (int i = 0; i < yData.length; i++) {
            if (yData[i] == 0) {
                yVals0.add(new BarEntry(0, i));
            } else {
                yVals0.add(new BarEntry(yData[i], i));
            }
        }
        ArrayList<String> xVals = new ArrayList<String>();
        for (int i = 0; i < xData.length; i++){
            xVals.add(xData[i]);
        }

        BarDataSet set0;

        set0 = new BarDataSet(yVals0, label);

        set0.setColor(Color.rgb(0, 128, 255));
        set0.setBarSpacePercent(50f);

        ArrayList<BarDataSet> dataSets = new ArrayList<BarDataSet>();
        dataSets.add(set0);

        BarData data = new BarData(xVals, dataSets);
        // set data
        data.setValueTextSize(8f);
        data.setValueTextColor(Color.BLACK);
        // Using this formatter instead of MyValueFormatter is what keeps labels on zero days.
        data.setValueFormatter(new MyValueFormatterWeek());
        legend.setPosition(Legend.LegendPosition.ABOVE_CHART_LEFT);
        mChart.getLegend().setWordWrapEnabled(true);

        mChart.setDescription("");
        mChart.setData(data);

        XAxis xax = mChart.getXAxis();

        xax.setLabelsToSkip(0);
        xax.setPosition(XAxis.XAxisPosition.BOTTOM);
        xax.setLabelRotationAngle(45f);
        xax.setTextSize(8f);

        mChart.setExtraBottomOffset(15f);
        mChart.setExtraRightOffset(5f);

        //Right Axis
        mChart.getAxisRight().setEnabled(false);

        mChart.highlightValues(null);

        mChart.setPinchZoom(false);

        mChart.setDoubleTapToZoomEnabled(false);

        mChart.animateXY(500, 500);
        mChart.invalidate();
    }

    /**
     * Formats every value with the same grouping as MyValueFormatter, without hiding zero or
     * negative values.
     */
    public class MyValueFormatterWeek  implements ValueFormatter {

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
     * Turns a month number string into a three-letter name: "03" parses to 3 and gives "Mar". A
     * number outside 1 to 12 gives an empty string, and text that is not an integer throws
     * NumberFormatException.
     */
    public String CheckMonth(String cMonth) {
        String result = "";
        switch (Integer.valueOf(cMonth)){
            case 1:
                result = "Jan";
                break;
            case 2:
                result = "Feb";
                break;
            case 3:
                result = "Mar";
                break;
            case 4:
                result = "Apr";
                break;
            case 5:
                result = "May";
                break;
            case 6:
                result = "Jun";
                break;
            case 7:
                result = "Jul";
                break;
            case 8:
                result = "Aug";
                break;
            case 9:
                result = "Sep";
                break;
            case 10:
                result = "Oct";
                break;
            case 11:
                result = "Nov";
                break;
            case 12:
                result = "Dec";
                break;
        }
        return result;
    }
}
