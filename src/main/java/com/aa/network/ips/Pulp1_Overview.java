/*
 * Shows a live status screen for one pulp line: onCreate sends five web-service requests, each
 * tagged with a string, and MyReceiver matches the "return" extra of each "IPSWebService" local
 * broadcast against those tags to decide how to parse the JSON in its "data" extra. Replies fill
 * summary text views, a coloured status panel, hourly and daily line charts and weekly and yearly
 * bar charts. A Handler runs m_Runnable every 60 seconds to re-request the status, hourly and
 * daily feeds; the weekly and yearly totals are requested once, in onCreate. onResume registers
 * the receiver and restarts the timer, and onPause removes both, so replies broadcast while the
 * screen is paused are not handled. The two detail buttons put a URL and chart settings into
 * session fields and then start a chart activity.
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

public class Pulp1_Overview extends AppCompatActivity {
    /**
     * Created once in onCreate; the same instance is registered in onResume and unregistered in
     * onPause, and the unregister only matches if it is that same object.
     */
    MyReceiver myReceiverObj;

    /**
     * These view fields are looked up again with findViewById each time a status reply arrives, so
     * they just hold the latest lookup.
     */
    TextView txtPulp1_01,txtPulp1Cost,txtPulp1Value,txtPulp1Dif,txtPulp1DifPercent,txtPulp1Cooking,txtPulp1Bleaching,txtPulp1BrownStock,txtMax,txtMin,txtAvgD,txtAvgW,txtBudget;
    LinearLayout LinearLayout11,LinearLayout111;
    ArrayList<String> xDataArrayList ;
    /**
     * The y-data, label and Master lists are replaced with new lists on every weekly or yearly
     * total reply, and both replies write the same fields, so after both have arrived they hold
     * whichever was handled last.
     */
    ArrayList<float[]> yDataArrayList;
    ArrayList<String> LabelDataArrayList ;
    ArrayList<float[]> zDataArrayList;
    ArrayList<String> LabelDataArrayListClick ;
    ArrayList<float[]> yDataArrayListClick;
    ArrayList<float[]> zDataArrayListMaster;
    ArrayList<String> LabelDataArrayListMaster ;
    ArrayList<float[]> yDataArrayListMaster;
    /**
     * Replaced by a new Handler in onCreate before anything is posted, so every post and
     * removeCallbacks in this class goes to that second instance.
     */
    Handler mHandler = new Handler();
    /**
     * Each run sends three requests and then posts itself again 60 seconds later, forming a loop
     * that ends only when removeCallbacks is called (onPause, the home button and back). Callers
     * remove before they post, so no more than one run is pending at a time.
     */
    private final Runnable m_Runnable = new Runnable()
    {
        public void run()
        {
            String WS_URL;
            String WS_URL1;
            String WS_URL2;

            // Base address prepended to every request built by the timer.
            String hostName = getResources().getString(R.string.hostWSName);

            Calendar c = Calendar.getInstance();
            // Date, hour and minute are all formatted after this shift, so a refresh at 14:25
            // sends timeStr "1422" and one at 10:01 sends "0958".
            c.add(Calendar.MINUTE, -3);
            // Date, hour and minute all come from the same shifted Calendar, so they agree even
            // across midnight: a run at 00:01 sends the previous day's date with timeStr "2358".
            SimpleDateFormat dfDate = new SimpleDateFormat("yyyyMMdd");
            String currentDate=dfDate.format(c.getTime());
            SimpleDateFormat dfTime = new SimpleDateFormat("HH");
            String currentTime=dfTime.format(c.getTime());
            SimpleDateFormat dfMinute = new SimpleDateFormat("mm");
            String currentMinute=dfMinute.format(c.getTime());

            // The status request leaves dateStr and timeStr empty; its reply comes back tagged
            // "PulpPaper" and fills the summary text and status colour.
            WS_URL = hostName + "/ws/api/DCSReport/ViewPulpRawStatdetail/";
            WS_URL += "?dateStr=";
            WS_URL += "&timeStr=";
            MyUtilities.StartWebService(Pulp1_Overview.this, WS_URL, "PulpPaper");


            // timeStr is the four digits HHmm, e.g. "1422"; the "GetPMHourly" reply drives the two
            // hourly line charts.
            WS_URL1 = hostName + "/ws/api/DCSReport/ViewProductionPulpChartHourly/";
            WS_URL1 += "?dateStr=" + currentDate;
            WS_URL1 += "&timeStr=" + currentTime + currentMinute;
            MyUtilities.StartWebService(Pulp1_Overview.this, WS_URL1, "GetPMHourly");


            // Same date and time parameters as the hourly request; the "GetPMDaily" reply drives
            // the two daily line charts.
            WS_URL2 = hostName + "/ws/api/DCSReport/ViewProductionPulpChartDaily/";
            WS_URL2 += "?dateStr=" + currentDate;
            WS_URL2 += "&timeStr=" + currentTime + currentMinute;
            MyUtilities.StartWebService(Pulp1_Overview.this, WS_URL2, "GetPMDaily");

            // Posting at the end schedules the next run 60 seconds after this one sends its
            // requests, whether or not the replies have arrived.
            mHandler.postDelayed(m_Runnable, 60000);
        }
    };

    /**
     * Builds the toolbar, sends the first round of all five requests, arms the refresh timer and
     * wires the two detail buttons. The receiver object exists from here on but is registered only
     * in onResume.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pulp1__overview);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Pulp 1 Production");
        setSupportActionBar(toolbar);

        // getSupportActionBar is non-null here because setSupportActionBar was just called with
        // the toolbar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationIcon(R.drawable.ic_action_back);

        // The receiver and the Handler are created before the first post so that onResume, which
        // always follows onCreate, can register and reschedule them.
        myReceiverObj = new MyReceiver();
        mHandler = new Handler();
        // onResume removes this post and posts it again, so the first timed refresh fires 60
        // seconds after onResume rather than after onCreate.
        mHandler.postDelayed(m_Runnable, 60000);

        String WS_URL;
        String WS_URL1;
        String WS_URL2;
        String WS_URL3;
        String WS_URL4;

        String hostName = getResources().getString(R.string.hostWSName);
        // Agent id and code go only into the weekly and yearly total requests below and into the
        // log request in onResume.
        String agentId = getResources().getString(R.string.agentid);
        String agentCode = getResources().getString(R.string.agentcode);

        // Same three-minute shift as in the timer, so the first requests and later refreshes use
        // the same time rule.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.MINUTE, -3);
        SimpleDateFormat dfDate = new SimpleDateFormat("yyyyMMdd");
        String currentDate=dfDate.format(c.getTime());
        SimpleDateFormat dfTime = new SimpleDateFormat("HH");
        String currentTime=dfTime.format(c.getTime());
        SimpleDateFormat dfMinute = new SimpleDateFormat("mm");
        String currentMinute=dfMinute.format(c.getTime());

        // First status request; the timer repeats it every minute while the screen is resumed.
        WS_URL = hostName + "/ws/api/DCSReport/ViewPulpRawStatdetail/";
        WS_URL += "?dateStr=";
        WS_URL += "&timeStr=";
        MyUtilities.StartWebService(this, WS_URL, "PulpPaper");



        // Initial hourly request, built the same way as the timer's.
        WS_URL1 = hostName + "/ws/api/DCSReport/ViewProductionPulpChartHourly/";
        WS_URL1 += "?dateStr=" + currentDate;
        WS_URL1 += "&timeStr=" + currentTime + currentMinute;
        MyUtilities.StartWebService(this, WS_URL1, "GetPMHourly");


        // Initial daily request, built the same way as the timer's.
        WS_URL2 = hostName + "/ws/api/DCSReport/ViewProductionPulpChartDaily/";
        WS_URL2 += "?dateStr=" + currentDate;
        WS_URL2 += "&timeStr=" + currentTime + currentMinute;
        MyUtilities.StartWebService(this, WS_URL2, "GetPMDaily");

        // Weekly totals are requested only here and not by the timer, so the weekly bar chart
        // keeps its first result until the activity is created again. The reply is tagged
        // "GetPMTotalWeekly".
        WS_URL3 = hostName + "/ws/api/DCSReport/GetViewProductionPulpTotalProductDayWeekly/";
        WS_URL3 += "?agentid=" + agentId;
        WS_URL3 += "&agentcode=" + agentCode;
        MyUtilities.StartWebService(this, WS_URL3, "GetPMTotalWeekly");


        // Yearly totals, also requested only here; the "GetPMTotalYearly" reply is drawn as
        // monthly bars.
        WS_URL4 = hostName + "/ws/api/DCSReport/GetViewProductionPulpTotalProductDayYearly/";
        WS_URL4 += "?agentid=" + agentId;
        WS_URL4 += "&agentcode=" + agentCode;
        MyUtilities.StartWebService(this, WS_URL4, "GetPMTotalYearly");

        // The date and time are recomputed at click time instead of reusing the values from
        // onCreate, so the URL reflects the moment the button is pressed.
        ImageView btMoreDetail2 = (ImageView) findViewById(R.id.btMoreDetail2);
        btMoreDetail2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Calendar c = Calendar.getInstance();
                c.add(Calendar.MINUTE, -3);
                SimpleDateFormat dfDate = new SimpleDateFormat("yyyyMMdd");
                String currentDate=dfDate.format(c.getTime());
                SimpleDateFormat dfTime = new SimpleDateFormat("HH");
                String currentTime=dfTime.format(c.getTime());
                SimpleDateFormat dfMinute = new SimpleDateFormat("mm");
                String currentMinute=dfMinute.format(c.getTime());

                session.Power_Url = "https://ws-host.example/ws/api/DCSReport/ViewProductionPulpChartDaily/";


                // The query uses the same dateStr and timeStr layout as the daily request sent
                // from this screen.
                session.Power_Url += "?dateStr=" + currentDate;
                session.Power_Url += "&timeStr=" + currentTime + currentMinute;
                // Site, reply tag and chart title travel with the URL through the session fields;
                // the tag is the one this screen's own daily reply uses.
                session.Power_Site ="PULP1";
                session.Power_Recieve_Name ="GetPMDaily";
                session.Power_Chart_Name = "PULP 1 Production Daily Report";

                // This activity is not finished, so its onPause stops the timer and receiver while
                // the chart screen is shown, and onResume restarts them on return.
                Intent intent = new Intent(Pulp1_Overview.this,PulpDailyChart.class);
                startActivity(intent);
            }
        });
        // Builds the same daily URL as the first button but sets a cooking title and opens
        // PulpCookDailyChart instead.
        ImageView btMoreDetail3 = (ImageView) findViewById(R.id.btMoreDetail3);
        btMoreDetail3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Calendar c = Calendar.getInstance();
                c.add(Calendar.MINUTE, -3);
                SimpleDateFormat dfDate = new SimpleDateFormat("yyyyMMdd");
                String currentDate=dfDate.format(c.getTime());
                SimpleDateFormat dfTime = new SimpleDateFormat("HH");
                String currentTime=dfTime.format(c.getTime());
                SimpleDateFormat dfMinute = new SimpleDateFormat("mm");
                String currentMinute=dfMinute.format(c.getTime());

                session.Power_Url = "https://ws-host.example/ws/api/DCSReport/ViewProductionPulpChartDaily/";

                session.Power_Url += "?dateStr=" + currentDate;
                session.Power_Url += "&timeStr=" + currentTime + currentMinute;
                session.Power_Site ="PULP1";
                session.Power_Recieve_Name ="GetPMDaily";
                session.Power_Chart_Name = "PULP 1 Cooking Daily Report";

                Intent intent = new Intent(Pulp1_Overview.this,PulpCookDailyChart.class);
                startActivity(intent);
            }
        });

    }

    /**
     * Runs on every return to the foreground: it sends a usage-log request for this page, then
     * registers the receiver and restarts the refresh timer.
     */
    @Override
    protected void onResume() {

        String hostName = getResources().getString(R.string.hostWSName);
        String agentId = getResources().getString(R.string.agentid);
        String agentCode = getResources().getString(R.string.agentcode);

        String WS_Log = hostName + "/ws/api/IPS/AppLog/";
        WS_Log += "?AppName=" + getResources().getString(R.string.app_name2);
        WS_Log += "&PageName=Pulp1_Overview";
        WS_Log += "&EmpId=" + session.EmpId;
        // Only the account name is passed through Uri.encode; the other values are appended to the
        // query as they are.
        WS_Log += "&Account=" + Uri.encode(session.UserAccount);
        WS_Log += "&agentid=" + agentId;
        WS_Log += "&agentcode=" + agentCode;
        MyUtilities.StartWebService(this, WS_Log, "IpsLog");

        // Only broadcasts with the "IPSWebService" action reach MyReceiver; the per-request tag
        // travels in the "return" extra.
        IntentFilter intentFilter = new IntentFilter("IPSWebService");
        LocalBroadcastManager.getInstance(this).registerReceiver(myReceiverObj, intentFilter);
        // Removing before posting keeps a single pending refresh, including the one posted in
        // onCreate.
        mHandler.removeCallbacks(m_Runnable);
        mHandler.postDelayed(m_Runnable, 60000);
        super.onResume();
    }

    /**
     * Stops the refresh loop and unregisters the receiver. LocalBroadcastManager does not queue
     * broadcasts for an unregistered receiver, so replies sent while paused are lost.
     */
    @Override
    protected void onPause() {
        mHandler.removeCallbacks(m_Runnable);
        // Must pair with the registration in onResume, since unregistering a receiver that is not
        // registered throws IllegalArgumentException.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(myReceiverObj);
        super.onPause();
    }

    /**
     * Draws one unnamed series: ydata[i] becomes the entry at x index i and xdata supplies the
     * axis labels, so the two arrays are expected to have the same length (here both come from one
     * JSON array).
     */
    private void addDataLine(LineChart lineChart, float[] ydata,String[] xdata)
    {
        // The legend is hidden because the single data set has an empty label.
        lineChart.getLegend().setEnabled(false);
        ArrayList<Entry> LineEntry = new ArrayList<Entry>();
        for (int i = 0; i < ydata.length; i++) {
            LineEntry.add(new Entry(ydata[i], i));
        }
        ArrayList<String> xVals = new ArrayList<String>();
        for (int i = 0; i < xdata.length; i++) {
            xVals.add(xdata[i]);
        }

        // The series is drawn as a smooth filled curve with no point markers or value labels.
        LineDataSet linedataset0 = new LineDataSet(LineEntry, "");
        linedataset0.setDrawCircleHole(false);
        linedataset0.setDrawCircles(false);
        linedataset0.setDrawCubic(true);
        linedataset0.setDrawValues(false);

        linedataset0.setDrawFilled(true);
        ArrayList<Integer> datalineName = new ArrayList<Integer>();
        int[] datalineColor = ColorTemplate.PASTEL_COLORS;
        for (int c : datalineColor)
            datalineName.add(c);
        datalineName.add(ColorTemplate.getHoloBlue());

        linedataset0.setColors(datalineName);
        LineData dataLine = new LineData(xVals,linedataset0);

        dataLine.setValueTextSize(11f);
        dataLine.setValueTextColor(Color.BLACK);
        lineChart.setData(dataLine);
        // The chart view is reused on each refresh, so any highlight left from the previous data
        // is cleared before redrawing.
        lineChart.highlightValues(null);
        lineChart.setPinchZoom(false);
        lineChart.setDoubleTapToZoomEnabled(false);

        lineChart.invalidate();
    }

    /**
     * Handles every "IPSWebService" broadcast while registered; LocalBroadcastManager delivers on
     * the main thread, so the branches can update views directly. A tag that matches no branch is
     * ignored.
     */
    private class MyReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String returnString, txtData;
            // "return" carries the tag given when the request was sent, and "data" carries the raw
            // JSON text of the reply.
            returnString = intent.getStringExtra("return");
            txtData = intent.getStringExtra("data");
            // Status reply: a JSON array of which only the first object is read.
            if (returnString.equals("PulpPaper")) {
                try {
                    JSONArray JordersArray = new JSONArray(txtData);
                    JSONObject jsonObject = JordersArray.getJSONObject(0);

                    // Shown on every status reply, so it appears about once a minute while the
                    // screen is visible.
                    Toast.makeText(Pulp1_Overview.this, "Data Update : " + jsonObject.getString("DATECREATE"), Toast.LENGTH_SHORT).show();
                    final TextView txtUpdate = (TextView) findViewById(R.id.txtUpdate);
                    txtUpdate.setText("Updated:" + jsonObject.getString("DATECREATE"));

                    String Pulp1Value, Pulp1Dif, Pulp1DifPercent, Pulp1Cost,Pulp1Target,Pulp1Production,
                            Pulp1MaxW, Pulp1MinW, Pulp1AvgD, Pulp1AvgW,
                            PULP1Cooking,PULP1Bleaching,PULP1BrownStock;

                    // getInt accepts a numeric string and truncates it, so the test uses the
                    // integer part: -3 shows "0", but -0.5 truncates to 0, is not below zero and
                    // shows as "-0.5". A missing or non-numeric "Pulp1" throws JSONException and
                    // skips the rest of this branch.
                    if (jsonObject.getInt("Pulp1") < 0) Pulp1Value = "0";
                    else Pulp1Value = jsonObject.getString("Pulp1");

                    // A positive Dif gains a plus sign and the percent is wrapped as "(+…%)": Dif
                    // "12.5" with percent "3.1" gives "+12.5" and "(+3.1%)". A zero or negative
                    // Dif keeps its own sign, so "-4" with "-1" gives "-4" and "(-1%)".
                    Pulp1Dif = jsonObject.getString("Pulp1Dif");
                    Pulp1DifPercent = jsonObject.getString("Pulp1DifPercent") + "%)";
                    try {
                        if (Double.parseDouble(Pulp1Dif) > 0) {
                            Pulp1Dif = "+" + Pulp1Dif;
                            Pulp1DifPercent = "(+" + Pulp1DifPercent;
                        }else{
                            Pulp1DifPercent = "(" + Pulp1DifPercent;
                        }
                    } catch (Exception e) {
                        // A Dif that does not parse as a number resets Dif and percent to zeros,
                        // so the parses of Pulp1Dif below always succeed.
                        Pulp1Dif = "0";
                        Pulp1DifPercent = "(0%)";
                    }

                    // Panel colour: a Dif above zero gives green, below zero orange and exactly
                    // zero yellow, but a Pulp1Value at or below zero overrides each of these with
                    // red. Pulp1Value parses here because getInt on the same key already
                    // succeeded.
                    LinearLayout111 = (LinearLayout) findViewById(R.id.linearLayout11);
                    if (Double.parseDouble(Pulp1Dif) > 0) {

                        if (Double.parseDouble(Pulp1Value) <= 0) {

                            LinearLayout111.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_red));
                        } else {

                            LinearLayout111.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_green));
                        }
                    }
                    else{
                        if (Double.parseDouble(Pulp1Dif) < 0) {

                            if (Double.parseDouble(Pulp1Value) <= 0) {

                                LinearLayout111.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_red));
                            } else {
                                LinearLayout111.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_orange));
                            }
                        }
                        else{
                            if (Double.parseDouble(Pulp1Dif) == 0) {

                                if (Double.parseDouble(Pulp1Value) <= 0) {

                                    LinearLayout111.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_red));
                                } else {
                                    LinearLayout111.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_yellow));
                                }
                            } else {

                                // Reached only when Dif is neither above, below nor equal to zero,
                                // which for a parsed double means NaN (Dif "NaN" parses); that
                                // case is yellow without checking Pulp1Value.
                                LinearLayout111.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_yellow));
                            }
                        }
                    }

                    // Uses the same truncating getInt test as Pulp1Value.
                    if (jsonObject.getInt("Pulp1") < 0) Pulp1Production = "0 ADt/d";
                    else Pulp1Production = jsonObject.getString("Pulp1");

                    Pulp1MaxW = jsonObject.getString("Pulp1MaxW") + " ADt/d";

                    // Among the weekly figures only the minimum is clamped to zero; max and both
                    // averages are shown as received, each with the " ADt/d" suffix.
                    if (jsonObject.getInt("Pulp1MinW") < 0) Pulp1MinW = "0 ADt/d";
                    else Pulp1MinW = jsonObject.getString("Pulp1MinW") + " ADt/d";

                    Pulp1AvgD = jsonObject.getString("Pulp1AvgD") + " ADt/d";
                    Pulp1AvgW = jsonObject.getString("Pulp1AvgW") + " ADt/d";
                    Pulp1Cost = jsonObject.getString("Pulp1Cost") + " Baht/ADT";
                    Pulp1Target = jsonObject.getString("Pulp1Target") + " ADt/d";



                    // These three use getDouble, so unlike the getInt tests above a value such as
                    // -0.5 is clamped to zero.
                    if (jsonObject.getDouble("PULP1CookingNo") < 0) PULP1Cooking = "Cooking:  0 th";
                    else PULP1Cooking = "Cooking: " + jsonObject.getString("PULP1CookingNo") +" th";

                    if (jsonObject.getDouble("PULP1Bleaching") < 0) PULP1Bleaching = "Bleaching: 0 ADt/d";
                    else PULP1Bleaching = "Bleaching: " + jsonObject.getString("PULP1Bleaching") + " ADt/d";

                    if (jsonObject.getDouble("PULP1BrownStock") < 0) PULP1BrownStock = "BrownStock: 0 ADt/d";
                    else PULP1BrownStock = "BrownStock: " + jsonObject.getString("PULP1BrownStock")+" ADt/d";


                    // Text views are only written after every string has been built, so a missing
                    // key from here back to the colour step leaves them all unchanged, while
                    // txtUpdate and the panel colour, set earlier, already show the new reply.
                    txtPulp1Value = (TextView) findViewById(R.id.ItemValue);
                    txtPulp1Value.setText(Pulp1Value);
                    txtPulp1Dif = (TextView) findViewById(R.id.ItemDif);
                    txtPulp1Dif.setText(Pulp1Dif);
                    txtPulp1DifPercent = (TextView) findViewById(R.id.ItemDifPerCent);
                    txtPulp1DifPercent.setText(Pulp1DifPercent);

                    txtPulp1_01 = (TextView) findViewById(R.id.txtPulp1_01);
                    txtPulp1_01.setText("Production: " + Pulp1Production);

                    txtPulp1Cooking = (TextView) findViewById(R.id.txtPulp1Cooking);
                    txtPulp1Cooking.setText(PULP1Cooking);
                    txtPulp1BrownStock = (TextView) findViewById(R.id.txtPulp1BrownStock);
                    txtPulp1BrownStock.setText(PULP1BrownStock);
                    txtPulp1Bleaching = (TextView) findViewById(R.id.txtPulp1Bleaching);
                    txtPulp1Bleaching.setText(PULP1Bleaching);


                    txtMax = (TextView) findViewById(R.id.txtMaxW);
                    txtMax.setText(Pulp1MaxW);

                    txtMin = (TextView) findViewById(R.id.txtMinW);
                    txtMin.setText(Pulp1MinW);
                    txtAvgD = (TextView) findViewById(R.id.txtAvgD);
                    txtAvgD.setText(Pulp1AvgD);
                    txtAvgW = (TextView) findViewById(R.id.txtAvgW);
                    txtAvgW.setText(Pulp1AvgW);
                    txtBudget = (TextView) findViewById(R.id.txtBudget);
                    txtBudget.setText(Pulp1Target);

                } catch (JSONException e) {
                    // Any JSON error in the status branch is logged and shown as a toast with its
                    // message.
                    Log.d("err", e.getMessage());
                    Toast.makeText(Pulp1_Overview.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }else if (returnString.equals("GetPMHourly")) {
                try {
                    JSONArray JordersArray = new JSONArray(txtData);
                    int i;

                    float[] PM1Pulp1Data = new float[JordersArray.length()];
                    float[] PM1Bleaching = new float[JordersArray.length()];
                    float[] PM1BrownStock = new float[JordersArray.length()];
                    float[] PULP1CookingNo = new float[JordersArray.length()];
                    String[] xData = new String[JordersArray.length()];
                    String[] namesSeries = {"Bleaching(ADt/d)","BrownStock(ADt/d)"};
                    String Pulp1;
                    String Bleaching;
                    String BrownStock;
                    String CookingNo;



                    // Each field is read as text first so a JSON null, which getString returns as
                    // "null", can be replaced before parsing.
                    for (i = 0; i < JordersArray.length(); i++) {
                        JSONObject jsonObject = JordersArray.getJSONObject(i);
                        Pulp1 = jsonObject.getString("Pulp1");
                        CookingNo = jsonObject.getString("PULP1CookingNo");
                        Bleaching = jsonObject.getString("PULP1Bleaching");
                        BrownStock = jsonObject.getString("PULP1BrownStock");

                        // Values that are "null" or below 1 become "0": "0.6" becomes 0, "null"
                        // becomes 0 and "35.2" is kept. The parse that follows therefore always
                        // sees a number.
                        Pulp1 = (Pulp1.equals("null") || Float.valueOf(Pulp1) < 1) ? "0" : Pulp1;
                        CookingNo = (CookingNo.equals("null") || Float.valueOf(CookingNo) < 1) ? "0" : CookingNo;
                        Bleaching = (Bleaching.equals("null") || Float.valueOf(Bleaching) < 1) ? "0" : Bleaching;
                        BrownStock = (BrownStock.equals("null") || Float.valueOf(BrownStock) < 1) ? "0" : BrownStock;

                        // The label is characters 8–9, a colon and characters 10–11 of DATEID;
                        // with the yyyyMMdd prefix the weekly branch assumes, these are the hour
                        // and minute, giving "HH:mm". DATEID must be at least 12 characters long.
                        xData[i] = jsonObject.getString("DATEID").substring(8, 10) + ":"
                                + jsonObject.getString("DATEID").substring(10, 12);

                        PM1Pulp1Data[i] = Float.parseFloat(Pulp1);
                        PM1Bleaching[i] = Float.parseFloat(Bleaching);
                        PM1BrownStock[i] = Float.parseFloat(BrownStock);
                        PULP1CookingNo[i] = Float.parseFloat(CookingNo);

                    }
                    Log.d("PP9 MainSteam Record", "Hourly Record count:" + JordersArray.length());
                    LineChart lineChart = (LineChart) findViewById(R.id.chartPMHourly);
                    lineChart.setDescription("");
                    // Bleaching and brown stock share one two-series chart, and the cooking count
                    // gets a separate single-series chart, both using the same time labels.
                    addDataLine2(lineChart, PM1Bleaching,PM1BrownStock, xData,namesSeries);

                    lineChart = (LineChart) findViewById(R.id.chartPMHourlyCooking);
                    lineChart.setDescription("");
                    addDataLine(lineChart, PULP1CookingNo, xData);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (returnString.equals("GetPMDaily")) {
                try {
                    JSONArray JordersArray = new JSONArray(txtData);
                    int i;

                    float[] PM1Pulp1Data = new float[JordersArray.length()];
                    float[] PM1Bleaching = new float[JordersArray.length()];
                    float[] PM1BrownStock = new float[JordersArray.length()];
                    float[] PULP1CookingNo = new float[JordersArray.length()];
                    String[] xData = new String[JordersArray.length()];
                    String[] namesSeries = {"Bleaching(ADt/d)","BrownStock(ADt/d)"};
                    String Pulp1;
                    String Bleaching;
                    String BrownStock;
                    String CookingNo;



                    for (i = 0; i < JordersArray.length(); i++) {
                        JSONObject jsonObject = JordersArray.getJSONObject(i);
                        Pulp1 = jsonObject.getString("Pulp1");
                        CookingNo = jsonObject.getString("PULP1CookingNo");
                        Bleaching = jsonObject.getString("PULP1Bleaching");
                        BrownStock = jsonObject.getString("PULP1BrownStock");

                        Pulp1 = (Pulp1.equals("null") || Float.valueOf(Pulp1) < 1) ? "0" : Pulp1;
                        CookingNo = (CookingNo.equals("null") || Float.valueOf(CookingNo) < 1) ? "0" : CookingNo;
                        Bleaching = (Bleaching.equals("null") || Float.valueOf(Bleaching) < 1) ? "0" : Bleaching;
                        BrownStock = (BrownStock.equals("null") || Float.valueOf(BrownStock) < 1) ? "0" : BrownStock;

                        xData[i] = jsonObject.getString("DATEID").substring(8, 10) + ":"
                                + jsonObject.getString("DATEID").substring(10, 12);

                        PM1Pulp1Data[i] = Float.parseFloat(Pulp1);
                        PM1Bleaching[i] = Float.parseFloat(Bleaching);
                        PM1BrownStock[i] = Float.parseFloat(BrownStock);
                        PULP1CookingNo[i] = Float.parseFloat(CookingNo);

                    }
                    Log.d("PP9 MainSteam Record", "Hourly Record count:" + JordersArray.length());
                    LineChart lineChart = (LineChart) findViewById(R.id.chartPMDaily);
                    lineChart.setDescription("");
                    // Same layout as the hourly charts: two series on the main chart and cooking
                    // on its own chart.
                    addDataLine2(lineChart, PM1Bleaching,PM1BrownStock, xData,namesSeries);

                    lineChart = (LineChart) findViewById(R.id.chartPMDailyCooking);
                    lineChart.setDescription("");
                    addDataLine(lineChart, PULP1CookingNo, xData);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }else if (returnString.equals("GetPMWeekly")) {
                try {
                    JSONObject JordersArray = new JSONObject(txtData);
                    int i;
                    JSONArray ResultTable = JordersArray.getJSONArray("ResultTable");
                    String Result = ResultTable.getJSONObject(0).getString("Result");
                    // Any Result other than "OK" is shown as a toast and nothing is drawn.
                    if (Result.equals("OK")) {
                        JSONArray DataArray = JordersArray.getJSONArray("Table0");

                        float[] PM1Pulp1Data = new float[DataArray.length()];
                        String[] xData = new String[DataArray.length()];
                        String Pulp1;

                        for (i = 0; i < DataArray.length(); i++) {
                            JSONObject jsonObject = DataArray.getJSONObject(i);
                            Pulp1 = jsonObject.getString("Pulp1");

                            // Rebuilds DATEID from yyyyMMddHHmm into a "dd-MM-yyyy HH:mm" label.
                            xData[i] = jsonObject.getString("DATEID").substring(6, 8) + "-"
                                    + jsonObject.getString("DATEID").substring(4, 6) + "-"
                                    + jsonObject.getString("DATEID").substring(0, 4) + " "
                                    + jsonObject.getString("DATEID").substring(8, 10) + ":"
                                    + jsonObject.getString("DATEID").substring(10, 12);

                            PM1Pulp1Data[i] = Float.parseFloat(Pulp1);

                        }
                        Log.d("Pulp1 Record", "Weekly Record count:" + DataArray.length());
                        LineChart lineChart = (LineChart) findViewById(R.id.chartPMWeekly);
                        lineChart.setDescription("");

                        addDataLine(lineChart, PM1Pulp1Data, xData);

                    } else {
                        Toast.makeText(Pulp1_Overview.this, ResultTable.getJSONObject(0).getString("Result"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (returnString.equals("GetPMTotalWeekly")) {
                try {
                    JSONObject jsonObject = new JSONObject(txtData);
                    JSONArray ResultTable = jsonObject.getJSONArray("ResultTable");
                    JSONObject jsonObject0 = ResultTable.getJSONObject(0);
                    String ResultOK = jsonObject0.getString("Result");
                    if (ResultOK.equals("OK")) {
                        JSONArray DataArray = jsonObject.getJSONArray("Table0");
                        int i, k, k0, tagdata;

                        // Sized for one Pulp1ProdDay row in every ten rows, e.g. 70 rows give 7
                        // bars. Matching rows fill the slots in the order they arrive. More than
                        // length/10 matches grow the arrays; fewer leave trailing labels null
                        // and values 0.
                        String[] xData = new String[(DataArray.length() / 10)];
                        // Only slot 0 is ever written, with the plant name; it stays null if no
                        // row matches.
                        String[] zData = new String[10 + 1];
                        float[] yData = new float[(DataArray.length() / 10)];

                        // An empty Table0 skips all drawing, so the chart keeps whatever it showed
                        // before.
                        if (DataArray.length() > 0) {
                            Log.d("ValueGraphTag", "DataArray=" + DataArray.length());

                            yDataArrayList = new ArrayList<float[]>();
                            LabelDataArrayList = new ArrayList<String>();

                            LabelDataArrayListMaster = new ArrayList<String>();
                            k = 0;
                            k0 = 0;
                            double Result =0;

                            String dateI,PlantName,PlantValue;

                            // Result accumulates the matching values for the legend total, while
                            // k0 counts the bars filled so far.
                            for (i = 0; i < DataArray.length(); i++) {
                                JSONObject jsonObject1 = DataArray.getJSONObject(i);
                                dateI = jsonObject1.getString("DateI");
                                PlantName = jsonObject1.getString("PlantName");
                                PlantValue = jsonObject1.getString("PlantValue");


                                if (PlantName.equals("Pulp1ProdDay")) {
                                    // A JSON null PlantValue counts as 0, as in the hourly feed.
                                    if (PlantValue.equals("null")) PlantValue = "0";
                                    Result = Result + Double.valueOf(PlantValue);
                                    if (k0 == xData.length) {
                                        xData = Arrays.copyOf(xData, k0 + 1);
                                        yData = Arrays.copyOf(yData, k0 + 1);
                                    }
                                    // The label is the day digits at 8–9 of DateI, a space, and
                                    // the month name from CheckMonth for digits 5–6, i.e. a
                                    // yyyy-MM-dd layout is expected.
                                    xData[k0] = dateI.substring(8, 10) + " "
                                            + CheckMonth(dateI.substring(5, 7));
                                    zData[0] = PlantName;
                                    yData[k0] = Float.parseFloat(PlantValue);
                                    Log.d("ValueGraphTag", "[k0]=" + k0);
                                    Log.d("ValueGraphTag","[xData2]=" + PlantName + ",[xData1]=" + dateI.substring(8, 10) + ",[yData0]=" + PlantValue);
                                    k0++;
                                }
                            }

                            // The master list holds the yData array itself, so get(0) below passes
                            // that same array to the chart.
                            yDataArrayListMaster = new ArrayList<float[]>();

                                yDataArrayListMaster.add(yData);


                            // tagdata is 0, so the loop adds one label, zData[0].
                            tagdata = Integer.valueOf("0");
                            for (k = 0; k < tagdata+1; k++) {
                                LabelDataArrayListMaster.add(zData[k]);
                            }
                            yDataArrayList.add(yDataArrayListMaster.get(0));
                            LabelDataArrayList.add(zData[0]);
                            // The total is shown with grouping and no decimals; DecimalFormat
                            // rounds half-even, so a sum of 1234.6 + 2000 = 3234.6 shows as
                            // "3,235".
                            DecimalFormat  df2 = new DecimalFormat("#,###,##0");
                            String TotalData = df2.format(Result);

                            // The weekly bars use the formatter that labels zero values too.
                            BarChart chart = (BarChart) findViewById(R.id.chartPMWeekly);
                            addDataBarWeek(chart, yDataArrayListMaster.get(0),xData,"Total Production = " + TotalData + " Ton");
                        }

                    } else {
                        Toast.makeText(Pulp1_Overview.this, ResultTable.getJSONObject(0).getString("Result"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }else if (returnString.equals("GetPMTotalYearly")) {
                try {
                    JSONObject jsonObject = new JSONObject(txtData);
                    JSONArray ResultTable = jsonObject.getJSONArray("ResultTable");
                    JSONObject jsonObject0 = ResultTable.getJSONObject(0);
                    String ResultOK = jsonObject0.getString("Result");
                    if (ResultOK.equals("OK")) {
                        JSONArray DataArray = jsonObject.getJSONArray("Table0");
                        int i, k, k0, tagdata;

                        // Same sizing rule as the weekly total: one Pulp1ProdDay row per ten rows,
                        // one bar per matching row, growing when more rows match.
                        String[] xData = new String[(DataArray.length() / 10)];
                        String[] zData = new String[10 + 1];
                        float[] yData = new float[(DataArray.length() / 10)];

                        if (DataArray.length() > 0) {
                            Log.d("ValueGraphTag", "DataArray=" + DataArray.length());

                            yDataArrayList = new ArrayList<float[]>();
                            LabelDataArrayList = new ArrayList<String>();

                            LabelDataArrayListMaster = new ArrayList<String>();
                            k = 0;
                            k0 = 0;
                            double Result =0;

                            String PlantName,PlantValue,MonthID;

                            for (i = 0; i < DataArray.length(); i++) {
                                JSONObject jsonObject1 = DataArray.getJSONObject(i);
                                // MonthID is read as yyyyMM, and characters 4–5 give the month, so
                                // a value ending in "07" labels its bar "Jul".
                                MonthID = jsonObject1.getString("MonthID");
                                PlantName = jsonObject1.getString("PlantName");
                                PlantValue = jsonObject1.getString("PlantValue");

                                if (PlantName.equals("Pulp1ProdDay")) {
                                    if (PlantValue.equals("null")) PlantValue = "0";
                                    Result = Result + Double.valueOf(PlantValue);
                                    if (k0 == xData.length) {
                                        xData = Arrays.copyOf(xData, k0 + 1);
                                        yData = Arrays.copyOf(yData, k0 + 1);
                                    }
                                    xData[k0] = "" + CheckMonth(MonthID.substring(4, 6));
                                    zData[0] = PlantName;
                                    yData[k0] = Float.parseFloat(PlantValue);
                                    Log.d("ValueGraphTag", "[k0]=" + k0);
                                    Log.d("ValueGraphTag","[xData2]=" + PlantName + ",[xData1]=" + MonthID.substring(4, 6) + ",[yData0]=" + PlantValue);
                                    k0++;
                                }
                            }

                            yDataArrayListMaster = new ArrayList<float[]>();

                            yDataArrayListMaster.add(yData);


                            tagdata = Integer.valueOf("0");
                            for (k = 0; k < tagdata+1; k++) {
                                LabelDataArrayListMaster.add(zData[k]);
                            }
                            yDataArrayList.add(yDataArrayListMaster.get(0));
                            LabelDataArrayList.add(zData[0]);
                            DecimalFormat  df2 = new DecimalFormat("#,###,##0");
                            String TotalData = df2.format(Result);

                            BarChart chart = (BarChart) findViewById(R.id.chartPMMonthly);
                            // addDataBar's formatter leaves zero and negative bars without a value
                            // label.
                            addDataBar(chart, yDataArrayListMaster.get(0),xData,"Total Production = " + TotalData + " Ton");
                        }

                    } else {
                        Toast.makeText(Pulp1_Overview.this, ResultTable.getJSONObject(0).getString("Result"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
/***************************************** IpsLog ***********************************************************************************/
            else if (returnString.equals("IpsLog")) {
                // The usage-log reply is only logged; it does not change the screen.
                Log.d("IpsLog Record", "IpsLog Recorded");
            }
        }
    }

    /**
     * The toolbar home arrow closes the screen; other menu items go to the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        // The timer is removed before finish so that no refresh is posted in the gap before
        // onPause runs.
        if (id == android.R.id.home) {
            mHandler.removeCallbacks(m_Runnable);
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Overrides the default back handling: the refresh loop is stopped and the activity is
     * finished directly.
     */
    @Override
    public void onBackPressed() {
        mHandler.removeCallbacks(m_Runnable);
        finish();
    }

    /**
     * Draws one bar per ydata value at x index i, with xdata as labels and DataName as the single
     * legend entry, here used to show the total. Bars cannot be dragged or scaled.
     */
    private void addDataBar(BarChart ReportMenu, float[] ydata,String[] xdata,String DataName) {
        ArrayList<BarEntry> ReportEntry0 = new ArrayList<BarEntry>();
        ReportMenu.getLegend().setEnabled(true);
        ReportMenu.setDragEnabled(false);
        ReportMenu.setScaleEnabled(false);
        ReportMenu.setBorderWidth(200f);

        int i;
        // A value of exactly 0 is added as a zero bar; every other value, negatives included, is
        // added unchanged.
        for (i = 0; i < ydata.length; i++) {
            if(ydata[i] == 0){
                ReportEntry0.add(new BarEntry(0, i));
            }
            else {
                ReportEntry0.add(new BarEntry(ydata[i], i));
            }
        }

        // Every label is added, so xdata entries left null by a short run of matching rows become
        // null labels.
        ArrayList<String> lstDate = new ArrayList<String>();
        for (i = 0; i < xdata.length; i++)
            lstDate.add(xdata[i]);

        BarDataSet barDataSet = new BarDataSet(ReportEntry0, DataName);
        barDataSet.setColor(Color.rgb(0, 128, 255));
        barDataSet.setBarSpacePercent(50f);

        ArrayList<BarDataSet> dataSets = new ArrayList<BarDataSet>();
        dataSets.add(barDataSet);

        BarData dataBar = new BarData(lstDate, dataSets);
        dataBar.setValueTextSize(8f);
        dataBar.setValueTextColor(Color.BLACK);
        // Bars at or below zero get no value label.
        dataBar.setValueFormatter(new MyValueFormatter());

        Legend legend = ReportMenu.getLegend();
        legend.setEnabled(true);
        legend.setPosition(Legend.LegendPosition.ABOVE_CHART_LEFT);
        ReportMenu.getLegend().setWordWrapEnabled(true);

        ReportMenu.setDescription("");
        ReportMenu.setData(dataBar);

        XAxis mXAxis = ReportMenu.getXAxis();
        // labelsToSkip 0 draws every x label, rotated 45 degrees with extra bottom space so the
        // text fits.
        mXAxis.setLabelsToSkip(0);
        mXAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        mXAxis.setLabelRotationAngle(45f);
        mXAxis.setTextSize(8f);

        ReportMenu.setExtraBottomOffset(15);
        ReportMenu.setExtraRightOffset(5);
        ReportMenu.getAxisRight().setEnabled(false);
        ReportMenu.highlightValues(null);
        ReportMenu.setPinchZoom(false);
        ReportMenu.setDoubleTapToZoomEnabled(false);
        ReportMenu.animateXY(500, 500);
        ReportMenu.invalidate();
    }

    /**
     * Same as addDataBar except that MyValueFormatterWeek labels every bar, so a zero week shows
     * "0".
     */
    private void addDataBarWeek(BarChart ReportMenu, float[] ydata,String[] xdata,String DataName) {
        ArrayList<BarEntry> ReportEntry0 = new ArrayList<BarEntry>();
        ReportMenu.getLegend().setEnabled(true);
        ReportMenu.setDragEnabled(false);
        ReportMenu.setScaleEnabled(false);
        ReportMenu.setBorderWidth(200f);

        int i;
        for (i = 0; i < ydata.length; i++) {
            if(ydata[i] == 0){
                ReportEntry0.add(new BarEntry(0, i));
            }
            else {
                ReportEntry0.add(new BarEntry(ydata[i], i));
            }
        }

        ArrayList<String> lstDate = new ArrayList<String>();
        for (i = 0; i < xdata.length; i++)
            lstDate.add(xdata[i]);

        BarDataSet barDataSet = new BarDataSet(ReportEntry0, DataName);
        barDataSet.setColor(Color.rgb(0, 128, 255));
        barDataSet.setBarSpacePercent(50f);

        ArrayList<BarDataSet> dataSets = new ArrayList<BarDataSet>();
        dataSets.add(barDataSet);

        BarData dataBar = new BarData(lstDate, dataSets);
        dataBar.setValueTextSize(8f);
        dataBar.setValueTextColor(Color.BLACK);
        dataBar.setValueFormatter(new MyValueFormatterWeek());

        Legend legend = ReportMenu.getLegend();
        legend.setEnabled(true);
        legend.setPosition(Legend.LegendPosition.ABOVE_CHART_LEFT);
        ReportMenu.getLegend().setWordWrapEnabled(true);

        ReportMenu.setDescription("");
        ReportMenu.setData(dataBar);

        XAxis mXAxis = ReportMenu.getXAxis();
        mXAxis.setLabelsToSkip(0);
        mXAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        mXAxis.setLabelRotationAngle(45f);
        mXAxis.setTextSize(8f);

        ReportMenu.setExtraBottomOffset(15);
        ReportMenu.setExtraRightOffset(5);
        ReportMenu.getAxisRight().setEnabled(false);
        ReportMenu.highlightValues(null);
        ReportMenu.setPinchZoom(false);
        ReportMenu.setDoubleTapToZoomEnabled(false);
        ReportMenu.animateXY(500, 500);
        ReportMenu.invalidate();
    }

    /**
     * Formats bar values as whole numbers with thousands grouping and blanks any value that is not
     * above zero.
     */
    public class MyValueFormatter implements ValueFormatter {

        private DecimalFormat mFormat;

        public MyValueFormatter() {
            mFormat = new DecimalFormat("#,###,###");
        }

        @Override
        public String getFormattedValue(float value, Entry entry, int dataSetIndex,
                                        ViewPortHandler viewPortHandler) {
            // A small positive value still gets a label after rounding: 0.4 shows "0", and 1234.5
            // shows "1,234" under half-even rounding.
            if(value > 0)
            {
                return mFormat.format(value);
            }
            else
            {
                return "";
            }
        }
    }

    /**
     * Same whole-number grouped format as MyValueFormatter but with no blanking: 0 shows "0" and
     * -3.6 shows "-4".
     */
    public class MyValueFormatterWeek implements ValueFormatter {

        private DecimalFormat mFormat;

        public MyValueFormatterWeek() {
            mFormat = new DecimalFormat("#,###,###");
        }

        @Override
        public String getFormattedValue(float value, Entry entry, int dataSetIndex,
                                        ViewPortHandler viewPortHandler) {
            return mFormat.format(value);
        }
    }

    /**
     * Maps a month number in text form to a three-letter English name; Integer.valueOf accepts
     * leading zeros, so "07" gives "Jul".
     */
    public String CheckMonth(String months) {
        String monthsname;
        // A string that is not an integer throws NumberFormatException here, which the receiver's
        // JSONException handlers do not catch.
        switch (Integer.valueOf(months)) {
            case 1:
                monthsname = "Jan";
                break;
            case 2:
                monthsname = "Feb";
                break;
            case 3:
                monthsname = "Mar";
                break;
            case 4:
                monthsname = "Apr";
                break;
            case 5:
                monthsname = "May";
                break;
            case 6:
                monthsname = "Jun";
                break;
            case 7:
                monthsname = "Jul";
                break;
            case 8:
                monthsname = "Aug";
                break;
            case 9:
                monthsname = "Sep";
                break;
            case 10:
                monthsname = "Oct";
                break;
            case 11:
                monthsname = "Nov";
                break;
            case 12:
                monthsname = "Dec";
                break;
            // Any number outside 1–12, such as "00" or "13", yields an empty label.
            default:
                monthsname = "";
                break;
        }
        return monthsname;
    }

    /**
     * Like addDataLine2 with a third series: each array becomes one data set indexed by position,
     * and seriesNames must hold at least three names.
     */
    private void addDataLine3(LineChart lineChart, float[] ydata,float[] ydata2,float[] ydata3, String[] xdata, String[] seriesNames)
    {
        lineChart.getLegend().setEnabled(true);
        ArrayList<Entry> LineEntry = new ArrayList<Entry>();
        for (int i = 0; i < ydata.length; i++) {
            LineEntry.add(new Entry(ydata[i], i));
        }

        ArrayList<Entry> LineEntry2 = new ArrayList<Entry>();
        for (int i = 0; i < ydata2.length; i++) {
            LineEntry2.add(new Entry(ydata2[i], i));
        }

        ArrayList<Entry> LineEntry3 = new ArrayList<Entry>();
        for (int i = 0; i < ydata3.length; i++) {
            LineEntry3.add(new Entry(ydata3[i], i));
        }

        ArrayList<String> xVals = new ArrayList<String>();
        for (int i = 0; i < xdata.length; i++) {
            xVals.add(xdata[i]);
        }

        // Each series gets a fixed colour of its own (blue, green, pink), drawn smooth with no
        // markers or value labels.
        LineDataSet linedataset0 = new LineDataSet(LineEntry, seriesNames[0]);
        linedataset0.setColor(Color.rgb(0, 128, 255));
        linedataset0.setDrawCircleHole(false);
        linedataset0.setDrawCircles(false);
        linedataset0.setDrawCubic(true);
        linedataset0.setDrawValues(false);

        LineDataSet linedataset2 = new LineDataSet(LineEntry2, seriesNames[1]);
        linedataset2.setColor(Color.rgb(0, 153, 0));
        linedataset2.setDrawCircleHole(false);
        linedataset2.setDrawCircles(false);
        linedataset2.setDrawCubic(true);
        linedataset2.setDrawValues(false);

        LineDataSet linedataset3 = new LineDataSet(LineEntry3, seriesNames[2]);
        linedataset3.setColor(Color.rgb(255, 51, 153));
        linedataset3.setDrawCircleHole(false);
        linedataset3.setDrawCircles(false);
        linedataset3.setDrawCubic(true);
        linedataset3.setDrawValues(false);

        ArrayList<LineDataSet> datalineSets = new ArrayList<LineDataSet>();
        datalineSets.add(linedataset0);
        datalineSets.add(linedataset2);
        datalineSets.add(linedataset3);

        ArrayList<Integer> datalineName = new ArrayList<Integer>();
        int[] datalineColor = ColorTemplate.PASTEL_COLORS;
        for (int c : datalineColor)
            datalineName.add(c);

        LineData dataLine = new LineData(xVals,datalineSets);
        dataLine.setValueTextSize(11f);
        dataLine.setValueTextColor(Color.BLACK);

        Legend l = lineChart.getLegend();
        l.setEnabled(true);
        l.setPosition(Legend.LegendPosition.BELOW_CHART_LEFT);
        lineChart.getLegend().setWordWrapEnabled(true);

        lineChart.setData(dataLine);
        lineChart.highlightValues(null);
        lineChart.setPinchZoom(false);
        lineChart.setDoubleTapToZoomEnabled(false);
        lineChart.animateXY(500, 500);
        lineChart.invalidate();
    }

    /**
     * Draws two named series against the same x labels, with fixed blue and green colours and a
     * legend below the chart. seriesNames must hold at least two names, and both y arrays should
     * match the length of xdata.
     */
    private void addDataLine2(LineChart lineChart, float[] ydata,float[] ydata2,String[] xdata, String[] seriesNames)
    {
        lineChart.getLegend().setEnabled(true);
        ArrayList<Entry> LineEntry = new ArrayList<Entry>();
        for (int i = 0; i < ydata.length; i++) {
            LineEntry.add(new Entry(ydata[i], i));
        }

        ArrayList<Entry> LineEntry2 = new ArrayList<Entry>();
        for (int i = 0; i < ydata2.length; i++) {
            LineEntry2.add(new Entry(ydata2[i], i));
        }


        ArrayList<String> xVals = new ArrayList<String>();
        for (int i = 0; i < xdata.length; i++) {
            xVals.add(xdata[i]);
        }

        // The legend shows the seriesNames entries, which is why these sets are labelled, unlike
        // the single series in addDataLine.
        LineDataSet linedataset0 = new LineDataSet(LineEntry, seriesNames[0]);
        linedataset0.setColor(Color.rgb(0, 128, 255));
        linedataset0.setDrawCircleHole(false);
        linedataset0.setDrawCircles(false);
        linedataset0.setDrawCubic(true);
        linedataset0.setDrawValues(false);

        LineDataSet linedataset2 = new LineDataSet(LineEntry2, seriesNames[1]);
        linedataset2.setColor(Color.rgb(0, 153, 0));
        linedataset2.setDrawCircleHole(false);
        linedataset2.setDrawCircles(false);
        linedataset2.setDrawCubic(true);
        linedataset2.setDrawValues(false);


        ArrayList<LineDataSet> datalineSets = new ArrayList<LineDataSet>();
        datalineSets.add(linedataset0);
        datalineSets.add(linedataset2);


        ArrayList<Integer> datalineName = new ArrayList<Integer>();
        int[] datalineColor = ColorTemplate.PASTEL_COLORS;
        for (int c : datalineColor)
            datalineName.add(c);

        // The size of xVals sets how many x slots the chart has; entries are placed by their index
        // into it.
        LineData dataLine = new LineData(xVals,datalineSets);
        dataLine.setValueTextSize(11f);
        dataLine.setValueTextColor(Color.BLACK);

        Legend l = lineChart.getLegend();
        l.setEnabled(true);
        l.setPosition(Legend.LegendPosition.BELOW_CHART_LEFT);
        lineChart.getLegend().setWordWrapEnabled(true);

        // Replaces the chart's previous data, clears any old highlight and replays the 500 ms
        // animation on each refresh.
        lineChart.setData(dataLine);
        lineChart.highlightValues(null);
        lineChart.setPinchZoom(false);
        lineChart.setDoubleTapToZoomEnabled(false);
        lineChart.animateXY(500, 500);
        lineChart.invalidate();
    }
}
