/*
 * Drives a self-refreshing PP6 plant dashboard. It sends tagged web-service requests through
 * MyUtilities.StartWebService. MyReceiver listens for local "IPSWebService" broadcasts, picks a
 * branch from the "return" extra, and parses the JSON in the "data" extra into text views,
 * animated GIF status images and MPAndroidChart charts. The live status and the hourly and daily
 * line charts are requested in onCreate and again by m_Runnable, which re-posts itself on mHandler
 * every 60 seconds; the weekly and yearly steam and power totals are requested only in onCreate.
 * onResume logs the visit, registers the receiver and restarts the timer, while onPause, the
 * toolbar home button and the back key remove the pending runnable. The chart helpers at the end
 * turn parallel float and label arrays into line, stacked-bar and scatter datasets keyed by array
 * index.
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lifecycle order matters here. onCreate fires the first requests and creates the receiver,
 * onResume registers it and restarts the 60-second timer, and onPause undoes both. A broadcast
 * that arrives while the receiver is unregistered is not seen by this activity, so views change
 * only while it is in the foreground.
 */
public class PP6_Overview extends AppCompatActivity {

    /**
     * Status panel whose background drawable encodes the PP6 output state. It is looked up again
     * on every "Power" response and switched between the red, green, orange and yellow status
     * drawables by the diff and output rules in the receiver.
     */
    LinearLayout LinearLayout11;
    /**
     * One receiver instance is kept for the activity's life, so the object unregistered in onPause
     * is the same one registered in onResume; LocalBroadcastManager matches registrations by
     * receiver instance.
     */
    MyReceiver myReceiverObj;
    /**
     * Headline views for the PP6 output value, its change and its change percentage. They are
     * reassigned by findViewById on each "Power" response rather than cached once in onCreate.
     */
    TextView txtPP6Value, txtPP6Dif, txtPP6DifPercent;
    /**
     * Views for the main-steam, output, firing-rate and summary figures of the status panel, each
     * filled with formatted text in the "Power" branch.
     */
    TextView txtPP5_01, txtPP5_02, txtPP6_01, txtPP6_02, txtPP6_03, txtEGAT, txtMaxW, txtMinW, txtAvgD, txtAvgW;

    /**
     * Rebuilt from scratch by every weekly or yearly totals response. It receives the OffPeak
     * plant name, plus the Peak name when the last matched row of that response is a Peak row.
     */
    ArrayList<String> LabelDataArrayListMaster;
    ArrayList<String> LabelDataArrayListClick;
    /**
     * After a totals response yDataArrayListMaster holds exactly two arrays, index 0 OffPeak and
     * index 1 Peak, which the branches pass straight to the combined-chart helpers.
     */
    ArrayList<float[]> yDataArrayListMaster, yDataArrayListClick, zDataArrayListMaster;
    ArrayList<String> xDataArrayList;
    /**
     * Rebuilt by each totals response to hold only the OffPeak plant name, alongside
     * yDataArrayList, which holds only the OffPeak series.
     */
    ArrayList<String> LabelDataArrayList;
    ArrayList<float[]> yDataArrayList, zDataArrayList;

    /**
     * Created while the activity object is built on the main thread, so posted runnables run on
     * the UI thread and may touch views; onCreate swaps in a new main-thread Handler before
     * anything is posted.
     */
    Handler mHandler = new Handler();
    /**
     * Refresh task. It recomputes the time, re-sends the three live requests and re-posts itself,
     * so it repeats every 60 seconds until removeCallbacks takes the pending copy off mHandler.
     */
    private final Runnable m_Runnable = new Runnable() {
        public void run() {
            // The host is read from resources on every run, and all three request addresses are
            // built from it.
            String host = getResources().getString(R.string.hostWSName);
            String uri1 = host + "/ws/api/DCSReport/ViewPowerRawStatDetail/";
            Calendar cal = Calendar.getInstance();
            // Date, hour and minutes are all read after the three-minute shift, so they describe
            // the same moment. At 10:01 this gives nowHH "09" and nowmm "58", so timeStr is "0958".
            cal.add(Calendar.MINUTE, -3);
            // The yyyyMMdd layout and the HH and mm values below give the dateStr and timeStr that
            // both chart endpoints take. Calendar.getInstance and SimpleDateFormat both use the
            // device's default time zone here, so the requested moment is local time.
            SimpleDateFormat dfDate = new SimpleDateFormat("yyyyMMdd");
            String getDate; //yyyyMMdd
            getDate = dfDate.format(cal.getTime());
            SimpleDateFormat dfHH = new SimpleDateFormat("HH");
            SimpleDateFormat dfmm = new SimpleDateFormat("mm");
            String nowHH; //HH
            String nowmm; //mm

            nowHH = dfHH.format(cal.getTime());
            nowmm = dfmm.format(cal.getTime());
            String uri2 = uri1 + "?dateStr=";
            String uri3 = uri2 + "&timeStr=";

            // Answered through MyReceiver's "Power" branch, which refreshes the status panel, its
            // text and its boiler and generator images.
            MyUtilities.StartWebService(PP6_Overview.this, uri3, "Power");

            //hourly charts
            String uri4 = host + "/ws/api/DCSReport/ViewProductionPowerChartHourly/";
            String uri5 = uri4 + "?dateStr=" + getDate;
            String uri6 = uri5 + "&timeStr=" + nowHH + nowmm;
            // The hourly reply goes to the "GetPowerHourly" branch, which draws chartPMHourly from
            // the returned rows.
            MyUtilities.StartWebService(PP6_Overview.this, uri6, "GetPowerHourly");

            //daily charts
            String uri7 = host + "/ws/api/DCSReport/ViewProductionPowerChartDaily/";
            String uri8 = uri7 + "?dateStr=" + getDate;
            String uri9 = uri8 + "&timeStr=" + nowHH + nowmm;
            // The daily reply is drawn into chartPMDaily by the "GetPowerDaily" branch, with the
            // same parsing rules as the hourly one.
            MyUtilities.StartWebService(PP6_Overview.this, uri9, "GetPowerDaily");

            // Re-posting from inside run keeps the cycle alive. Removing m_Runnable from mHandler
            // is the only way it stops, which onPause, onBackPressed and the home button each do.
            mHandler.postDelayed(m_Runnable, 60 * 1000);
        }

    };

    /**
     * Sets up the toolbar, creates the receiver, schedules the timer, fires the three live
     * requests and the four totals requests at once, and wires the two detail icons to the daily
     * report screen.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pp6__overview);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar returns the toolbar here only because setSupportActionBar ran first;
        // the up arrow it enables is handled in onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationIcon(R.drawable.ic_action_back);

        // Created here but registered only in onResume, which always follows onCreate in the
        // activity lifecycle.
        myReceiverObj = new MyReceiver();
        mHandler = new Handler(); // Initializing the Handler

        //Start handler
        mHandler.postDelayed(m_Runnable, 60 * 1000); // Make the handler run in every 1 min

        // agentid and agentcode come from string resources and are appended as query parameters to
        // the four totals requests here and to the visit log in onResume.
        String host = getResources().getString(R.string.hostWSName);
        String agentid = getResources().getString(R.string.agentid);
        String agentcode = getResources().getString(R.string.agentcode);
        String uri1 = host + "/ws/api/DCSReport/ViewPowerRawStatDetail/";
        Calendar cal = Calendar.getInstance();
        // Same three-minute shift as in m_Runnable, so the first requests and the timed ones
        // follow the same time rule.
        cal.add(Calendar.MINUTE, -3);
        SimpleDateFormat dfDate = new SimpleDateFormat("yyyyMMdd");
        String getDate; //yyyyMMdd
        getDate = dfDate.format(cal.getTime());
        SimpleDateFormat dfHH = new SimpleDateFormat("HH");
        SimpleDateFormat dfmm = new SimpleDateFormat("mm");
        String nowHH; //HH
        String nowmm; //mm

        nowHH = dfHH.format(cal.getTime());
        nowmm = dfmm.format(cal.getTime());
        String uri2 = uri1 + "?dateStr=";
        String uri3 = uri2 + "&timeStr=";

        // These first three requests fill the panel and the line charts straight away instead of
        // waiting for the first 60-second tick.
        MyUtilities.StartWebService(PP6_Overview.this, uri3, "Power");

        //hourly charts
        String uri4 = host + "/ws/api/DCSReport/ViewProductionPowerChartHourly/";
        String uri5 = uri4 + "?dateStr=" + getDate;
        String uri6 = uri5 + "&timeStr=" + nowHH + nowmm;
        MyUtilities.StartWebService(PP6_Overview.this, uri6, "GetPowerHourly");

        //daily charts
        String uri7 = host + "/ws/api/DCSReport/ViewProductionPowerChartDaily/";
        String uri8 = uri7 + "?dateStr=" + getDate;
        String uri9 = uri8 + "&timeStr=" + nowHH + nowmm;
        MyUtilities.StartWebService(PP6_Overview.this, uri9, "GetPowerDaily");

        //Steam
        String uri10 = host + "/ws/api/DCSReport/GetViewProductionPowerTotalSteamProdDayWeekly/";
        // The four totals requests below go out only here, never from m_Runnable or onResume, so
        // the weekly and yearly charts change only when the activity is created again. Steam
        // totals are drawn by addDataCombineChartProduction2 in tons.
        String uri11 = uri10 + "?plant=PP6";
        String uri12 = uri11 + "&agentid=" + agentid;
        String uri13 = uri12 + "&agentcode=" + agentcode;
        // Weekly steam rows are handled by the "GetSteamTotalWeekly" branch, which has room for
        // seven OffPeak and seven Peak rows.
        MyUtilities.StartWebService(PP6_Overview.this, uri13, "GetSteamTotalWeekly");

        String uri14 = host + "/ws/api/DCSReport/GetViewProductionPowerTotalSteamProdDayYearly/";
        // Yearly steam rows come back per month and fill twelve slots in the "GetSteamTotalYearly"
        // branch.
        String uri15 = uri14 + "?plant=PP6";
        String uri16 = uri15 + "&agentid=" + agentid;
        String uri17 = uri16 + "&agentcode=" + agentcode;
        MyUtilities.StartWebService(PP6_Overview.this, uri17, "GetSteamTotalYearly");

        //Power
        String uri18 = host + "/ws/api/DCSReport/GetViewProductionPowerTotalProductDayWeekly/";
        // Power totals use the same query shape as steam but are drawn by
        // addDataCombineChartProduction22, whose legend and description say MW.
        String uri19 = uri18 + "?plant=PP6";
        String uri20 = uri19 + "&agentid=" + agentid;
        String uri21 = uri20 + "&agentcode=" + agentcode;
        MyUtilities.StartWebService(PP6_Overview.this, uri21, "GetPMTotalWeekly");

        String uri22 = host + "/ws/api/DCSReport/GetViewProductionPowerTotalProductDayYearly/";
        // Yearly power rows are handled by the "GetPMTotalYearly" branch and fill twelve monthly
        // slots of CombinedChartPMMonthly.
        String uri23 = uri22 + "?plant=PP6";
        String uri24 = uri23 + "&agentid=" + agentid;
        String uri25 = uri24 + "&agentcode=" + agentcode;
        MyUtilities.StartWebService(PP6_Overview.this, uri25, "GetPMTotalYearly");


        //View Detail Production Power Chart Daily
        final ImageView btMoreDetail1 = (ImageView) findViewById(R.id.btMoreDetail1);
        // Before opening PowerDailyChart the listener writes the request URL, site, broadcast tag
        // and title into fields of session. The detail screen is started only after all four are
        // written.
        btMoreDetail1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The time is recomputed at click time with the same three-minute shift, so the
                // URL reflects the moment of the click rather than the last refresh.
                Calendar cal = Calendar.getInstance();
                cal.add(Calendar.MINUTE, -3);
                SimpleDateFormat dfDate = new SimpleDateFormat("yyyyMMdd");
                String getDate; //yyyyMMdd
                getDate = dfDate.format(cal.getTime());
                SimpleDateFormat dfHH = new SimpleDateFormat("HH");
                SimpleDateFormat dfmm = new SimpleDateFormat("mm");
                String nowHH; //HH
                String nowmm; //mm

                nowHH = dfHH.format(cal.getTime());
                nowmm = dfmm.format(cal.getTime());

                // dateStr and timeStr follow the same yyyyMMdd and HHmm layout as the daily chart
                // request built in this activity, and Power_Recieve_Name matches the
                // "GetPowerDaily" tag.
                session.Power_Url = "https://mobiledev.plant.example/ws/api/DCSReport/ViewProductionPowerChartDaily/?dateStr=" + getDate + "&timeStr=" + nowHH + nowmm;
                session.Power_Site = "PP6";;
                session.Power_Recieve_Name = "GetPowerDaily";
                session.Power_Chart_Name = "PP6 Production Daily Report";
                Intent intent = new Intent(PP6_Overview.this, PowerDailyChart.class);
                startActivity(intent);
            }

        });

        //View Detail Production Power Chart Daily
        final ImageView btMoreDetail2 = (ImageView) findViewById(R.id.btMoreDetail2);
        // Sets the same session values as btMoreDetail1, so either icon opens the PP6 daily report
        // with the current time.
        btMoreDetail2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Calendar cal = Calendar.getInstance();
                cal.add(Calendar.MINUTE, -3);
                SimpleDateFormat dfDate = new SimpleDateFormat("yyyyMMdd");
                String getDate; //yyyyMMdd
                getDate = dfDate.format(cal.getTime());
                SimpleDateFormat dfHH = new SimpleDateFormat("HH");
                SimpleDateFormat dfmm = new SimpleDateFormat("mm");
                String nowHH; //HH
                String nowmm; //mm

                nowHH = dfHH.format(cal.getTime());
                nowmm = dfmm.format(cal.getTime());

                session.Power_Url = "https://mobiledev.plant.example/ws/api/DCSReport/ViewProductionPowerChartDaily/?dateStr=" + getDate + "&timeStr=" + nowHH + nowmm;
                session.Power_Site = "PP6";
                session.Power_Recieve_Name = "GetPowerDaily";
                session.Power_Chart_Name = "PP6 Production Daily Report";
                Intent intent = new Intent(PP6_Overview.this, PowerDailyChart.class);
                startActivity(intent);
            }

        });

    }

    /**
     * Runs on every return to the foreground. It sends a page-visit log request tagged "IpsLog",
     * registers the receiver and restarts the refresh timer, then calls super.onResume last.
     */
    @Override
    protected void onResume() {

        String host = getResources().getString(R.string.hostWSName);
        String agentid = getResources().getString(R.string.agentid);
        String agentcode = getResources().getString(R.string.agentcode);
        String app_name = getResources().getString(R.string.app_name2);
        // The visit log carries the app name, the fixed page name PP6_Overview, the employee id
        // and the account from session. Its reply only writes a debug log line in MyReceiver.
        String uri1 = host + "/ws/api/IPS/AppLog/";
        String uri2 = uri1 + "?AppName=" + app_name;
        String uri3 = uri2 + "&PageName=PP6_Overview";
        String uri4 = uri3 + "&EmpId=" + session.EmpId;
        // Uri.encode percent-escapes the account, so characters such as spaces, & or = in it
        // cannot split the query string.
        String uri5 = uri4 + "&Account=" + Uri.encode(session.UserAccount);
        String uri6 = uri5 + "&agentid=" + agentid;
        String uri7 = uri6 + "&agentcode=" + agentcode;
        MyUtilities.StartWebService(PP6_Overview.this, uri7, "IpsLog");

        // The receiver sees only local broadcasts whose action is "IPSWebService". Each carries
        // the request tag as the "return" extra and the body as "data".
        IntentFilter filter = new IntentFilter("IPSWebService");
        LocalBroadcastManager.getInstance(PP6_Overview.this).registerReceiver(myReceiverObj, filter);

        // Removing first keeps a single refresh chain. Without it, the copy posted in onCreate and
        // this one would both run and each re-post itself, doubling the request rate.
        mHandler.removeCallbacks(m_Runnable);
        mHandler.postDelayed(m_Runnable, 60 * 1000);

        super.onResume();
    }

    @Override
    protected void onPause() {

        // Stops the timer and unregisters the receiver, so no requests are sent and no views are
        // touched while the activity is not in the foreground; responses arriving in that window
        // are not delivered here.
        mHandler.removeCallbacks(m_Runnable);
        LocalBroadcastManager.getInstance(PP6_Overview.this).unregisterReceiver(myReceiverObj);
        super.onPause();
    }


    /**
     * Dispatches on the "return" extra to one branch per request tag and parses "data" as JSON; an
     * unknown tag does nothing. Each branch handles only the exception types named in its own
     * catch clause.
     */
    private class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            // result names the request that produced the broadcast, and jdata is its raw JSON
            // text. result must be non-null because equals is called on it directly.
            String result = intent.getStringExtra("return");
            String jdata = intent.getStringExtra("data");

            if (result.equals("Power")) {

                try {
                    JSONArray jsonArray = new JSONArray(jdata);
                    // Only the first object of the returned array is read. An empty array makes
                    // getJSONObject(0) throw JSONException, which the catch at the end shows as a
                    // toast.
                    JSONObject jsonObj = jsonArray.getJSONObject(0);

                    // DATECREATE is shown twice on every status reply: as a short toast and in
                    // txtUpdate.
                    Toast.makeText(PP6_Overview.this, "Data Update : " + jsonObj.getString("DATECREATE"), Toast.LENGTH_SHORT).show();
                    TextView txtResult = (TextView) findViewById(R.id.txtUpdate);
                    txtResult.setText("Updated:"+jsonObj.getString("DATECREATE"));

                    // PP5Main and PP6Main are the two main-steam readings. They are shown in kg/s
                    // and also pick the boiler image below.
                    String pp5Main = jsonObj.getString("PP5Main");

                    String pp6Main = jsonObj.getString("PP6Main");

                    String PP622KV = jsonObj.getString("PP622KV");

                    String PP622KVDif = jsonObj.getString("PP622KVDif");
                    // The percentage gets its closing "%)" now and its opening "(" or "(+" in the
                    // block below, so "3.1" ends as "(+3.1%)" when the diff is positive.
                    String PP622KVDifPercent = jsonObj.getString("PP622KVDifPercent")+ "%)";

                    String PP522KV = jsonObj.getString("PP522KV");

                    // org.json returns the text "null" for a JSON null, so these four checks turn
                    // missing readings into "0.0" before any number parsing.
                    if (PP522KV.equals("null")) //Check PP5-2 KV
                    {
                        PP522KV = "0.0";
                    }
                    if (PP622KV.equals("null")) //Check PP6-2 KV
                    {
                        PP622KV = "0.0";
                    }
                    if (pp5Main.equals("null")) //Check PP5 main steam
                    {
                        pp5Main = "0.0";
                    }
                    if (pp6Main.equals("null")) //Check PP6 main steam
                    {
                        pp6Main = "0.0";
                    }
                    // A positive diff gets an explicit plus sign: 12.5 and 3.1 become "+12.5" and
                    // "(+3.1%)". A negative one keeps its own minus: -4 and -1.2 give "-4" and
                    // "(-1.2%)". A diff that does not parse, such as "null", falls to the catch
                    // and shows "0" and "(0%)".
                    try {
                        //PP6 Diff Value
                        if (Double.parseDouble(PP622KVDif) > 0) { //if diff > 0
                            PP622KVDif = "+" + PP622KVDif;
                            PP622KVDifPercent = "(+" + PP622KVDifPercent;
                        } else {
                            PP622KVDifPercent = "(" + PP622KVDifPercent;
                        }
                    } catch (Exception e) {
                        PP622KVDif = "0";
                        PP622KVDifPercent = "(0%)";
                    }
                    // Boiler image from the two main-steam values. Both zero or less gives
                    // boiler56_i, only pp6Main positive gives boiler5_i, only pp5Main positive
                    // gives boiler6_i, and both positive gives boiler56_a. A JSON null was
                    // turned into "0.0" above, so it counts as zero.
                    if (Double.parseDouble(pp5Main) <= 0.0) {
                        if (Double.parseDouble(pp6Main) <= 0.0) {
                            GifMovieView gifPP56 = (GifMovieView) findViewById(R.id.gifMovieView0);
                            gifPP56.setMovieResource(R.drawable.boiler56_i);

                        } else {
                            GifMovieView gifPP56 = (GifMovieView) findViewById(R.id.gifMovieView0);
                            gifPP56.setMovieResource(R.drawable.boiler5_i);
                        }

                    } else {
                        if (Double.parseDouble(pp6Main) <= 0.0) {
                            GifMovieView gifPP56 = (GifMovieView) findViewById(R.id.gifMovieView0);
                            gifPP56.setMovieResource(R.drawable.boiler6_i);
                        } else {
                            GifMovieView gifPP56 = (GifMovieView) findViewById(R.id.gifMovieView0);
                            gifPP56.setMovieResource(R.drawable.boiler56_a);
                        }
                    }
                    //Change color by PP6 Diff
                    LinearLayout11 = (LinearLayout) findViewById(R.id.LinearLayout11);

                    // Double.parseDouble accepts the "+" added above, so "+12.5" still compares as
                    // 12.5. PP6 output at or below zero gives status_red whatever the diff. With
                    // output above zero, a positive diff gives green, a negative one orange and
                    // zero yellow. In these three numeric branches gifMovieView2 shows the
                    // disabled generator exactly when PP6 output is at or below zero, and
                    // gifMovieView1 does the same for PP5 output.
                    if (Double.parseDouble(PP622KVDif) > 0.0) {  //if diff > 0
                        if (Double.parseDouble(PP622KV) <= 0.0) //if PP6 KV = 0
                        {
                            LinearLayout11.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_red));
                            GifMovieView gifPP62 = (GifMovieView) findViewById(R.id.gifMovieView2);
                            gifPP62.setMovieResource(R.drawable.generator_disable);

                            if (Double.parseDouble(PP522KV) <= 0.0) { //if PP5 KV = 0
                                GifMovieView gifPP52 = (GifMovieView) findViewById(R.id.gifMovieView1);
                                gifPP52.setMovieResource(R.drawable.generator_disable);
                            } else {
                                GifMovieView gifPP52 = (GifMovieView) findViewById(R.id.gifMovieView1);
                                gifPP52.setMovieResource(R.drawable.generator);
                            }
                        } else {

                            LinearLayout11.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_green));
                            GifMovieView gifPP62 = (GifMovieView) findViewById(R.id.gifMovieView2);
                            gifPP62.setMovieResource(R.drawable.generator);

                            if (Double.parseDouble(PP522KV) <= 0.0) { //if PP5 KV = 0
                                GifMovieView gifPP52 = (GifMovieView) findViewById(R.id.gifMovieView1);
                                gifPP52.setMovieResource(R.drawable.generator_disable);
                            } else {
                                GifMovieView gifPP52 = (GifMovieView) findViewById(R.id.gifMovieView1);
                                gifPP52.setMovieResource(R.drawable.generator);
                            }
                        }

                    } else if (Double.parseDouble(PP622KVDif) < 0.0) { //if diff < 0

                        if (Double.parseDouble(PP622KV) <= 0.0) //if PP6 KV = 0
                        {
                            LinearLayout11.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_red));
                            if (Double.parseDouble(PP522KV) <= 0.0) { //if PP5 KV = 0
                                GifMovieView gifPP52 = (GifMovieView) findViewById(R.id.gifMovieView1);
                                gifPP52.setMovieResource(R.drawable.generator_disable);
                            } else {
                                GifMovieView gifPP52 = (GifMovieView) findViewById(R.id.gifMovieView1);
                                gifPP52.setMovieResource(R.drawable.generator);
                            }
                            GifMovieView gifPP62 = (GifMovieView) findViewById(R.id.gifMovieView2);
                            gifPP62.setMovieResource(R.drawable.generator_disable);
                        } else {
                            LinearLayout11.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_orange));
                            if (Double.parseDouble(PP522KV) <= 0.0) { //if PP5 KV = 0
                                GifMovieView gifPP52 = (GifMovieView) findViewById(R.id.gifMovieView1);
                                gifPP52.setMovieResource(R.drawable.generator_disable);
                            } else {
                                GifMovieView gifPP52 = (GifMovieView) findViewById(R.id.gifMovieView1);
                                gifPP52.setMovieResource(R.drawable.generator);
                            }
                            GifMovieView gifPP62 = (GifMovieView) findViewById(R.id.gifMovieView2);
                            gifPP62.setMovieResource(R.drawable.generator);
                        }

                    } else if (Double.parseDouble(PP622KVDif)==0.0) {
                        if (Double.parseDouble(PP622KV) <= 0.0) //if PP6 KV = 0
                        {
                            LinearLayout11.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_red));
                            GifMovieView gifPP62 = (GifMovieView) findViewById(R.id.gifMovieView2);
                            gifPP62.setMovieResource(R.drawable.generator_disable);

                            if (Double.parseDouble(PP522KV) <= 0.0) { //if PP5 KV = 0
                                GifMovieView gifPP52 = (GifMovieView) findViewById(R.id.gifMovieView1);
                                gifPP52.setMovieResource(R.drawable.generator_disable);
                            } else {
                                GifMovieView gifPP52 = (GifMovieView) findViewById(R.id.gifMovieView1);
                                gifPP52.setMovieResource(R.drawable.generator);
                            }
                        } else {

                            LinearLayout11.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_yellow));
                            GifMovieView gifPP62 = (GifMovieView) findViewById(R.id.gifMovieView2);
                            gifPP62.setMovieResource(R.drawable.generator);

                            if (Double.parseDouble(PP522KV) <= 0.0) { //if PP5 KV = 0
                                GifMovieView gifPP52 = (GifMovieView) findViewById(R.id.gifMovieView1);
                                gifPP52.setMovieResource(R.drawable.generator_disable);
                            } else {
                                GifMovieView gifPP52 = (GifMovieView) findViewById(R.id.gifMovieView1);
                                gifPP52.setMovieResource(R.drawable.generator);
                            }
                        }

                    } else{ //diff is not a number
                        // Reached only when the diff parses to NaN, since every other double is
                        // above, below or equal to zero. Both generator images are then shown as
                        // running, on a yellow panel.
                        LinearLayout11.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_yellow));

                            GifMovieView gifPP52 = (GifMovieView) findViewById(R.id.gifMovieView1);
                            gifPP52.setMovieResource(R.drawable.generator);

                            GifMovieView gifPP62 = (GifMovieView) findViewById(R.id.gifMovieView2);
                            gifPP62.setMovieResource(R.drawable.generator);
                        }

                    // These reuse the values checked above, so the "0.0" substitutions made above
                    // for PP522KV and PP622KV reach the MW texts below. Float.valueOf needs
                    // these strings to be numeric.
                    String PP5_KV = PP522KV;
                    String PP6_KV = PP622KV;
                    // FiringRate and MainEgat are not checked for "null". A non-numeric value
                    // makes Float.valueOf below throw NumberFormatException, so the views after
                    // that point keep their previous text while the catch shows the message.
                    String FiringRate = jsonObj.getString("PP6FiringRate");
                    String EGAT = jsonObj.getString("MainEgat");
                    // The four summary figures are shown as received with " kWh" appended and no
                    // numeric formatting, so a JSON null shows as "null kWh".
                    String PP6MainMaxW = jsonObj.getString("PP6MainMaxW") + " kWh";
                    String PP6MainMinW = jsonObj.getString("PP6MainMinW") + " kWh";
                    String PP6MainAvgD = jsonObj.getString("PP6MainAvgD") + " kWh";
                    String PP6MainAvgW = jsonObj.getString("PP6MainAvgW") + " kWh";

                    // The pattern gives grouped thousands and two decimals: 1234.5 shows as
                    // "1,234.50" and 0.0 as "0.00".
                    DecimalFormat f = new DecimalFormat("#,###,##0.00");

                    //Parameter
                    txtPP6Value = (TextView) findViewById(R.id.ItemValue);
                    // The three headline views get the raw strings rather than formatted numbers,
                    // e.g. "+12.5" and "(+3.1%)".
                    txtPP6Value.setText(PP622KV);
                    txtPP6Dif = (TextView) findViewById(R.id.ItemDiff);
                    txtPP6Dif.setText(PP622KVDif);
                    txtPP6DifPercent = (TextView) findViewById(R.id.ItemDiffPerCent);
                    txtPP6DifPercent.setText(PP622KVDifPercent);

                    //PP5
                    txtPP5_01 = (TextView) findViewById(R.id.txtPP5_01);
                    // Values are parsed as float before formatting, so digits beyond about seven
                    // significant places are lost in the shown text.
                    txtPP5_01.setText(f.format(Float.valueOf(pp5Main)) + " kg/s");
                    txtPP5_02 = (TextView) findViewById(R.id.txtPP5_02);
                    txtPP5_02.setText(f.format(Float.valueOf(PP5_KV)) + " MW");

                    //PP6
                    txtPP6_01 = (TextView) findViewById(R.id.txtPP6_01);
                    txtPP6_01.setText(f.format(Float.valueOf(pp6Main)) + " kg/s");
                    txtPP6_02 = (TextView) findViewById(R.id.txtPP6_02);
                    txtPP6_02.setText(f.format(Float.valueOf(PP6_KV)) + " MW");
                    txtPP6_03 = (TextView) findViewById(R.id.txtPP6_03);
                    txtPP6_03.setText(f.format(Float.valueOf(FiringRate)) + " tds/d");

                    //Detail
                    txtEGAT = (TextView) findViewById(R.id.txtEGAT);
                    txtEGAT.setText(f.format(Float.valueOf(EGAT)) + " MW");
                    txtMaxW = (TextView) findViewById(R.id.txtMaxW);
                    txtMaxW.setText(PP6MainMaxW);
                    txtMinW = (TextView) findViewById(R.id.txtMinW);
                    txtMinW.setText(PP6MainMinW);
                    txtAvgD = (TextView) findViewById(R.id.txtAvgD);
                    txtAvgD.setText(PP6MainAvgD);
                    txtAvgW = (TextView) findViewById(R.id.txtAvgW);
                    txtAvgW.setText(PP6MainAvgW);

                } catch (JSONException | NumberFormatException e) {
                    Log.d("err", e.getMessage());
                    Toast.makeText(PP6_Overview.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            } else if (result.equals("GetPowerHourly")) // Line chart
            {
                // Hourly branch. Each row is one point, with PP6 output in PP0622KV and main steam
                // in PP06MainSteam, labelled from DATEID. The three arrays share the row index, so
                // point i of both lines sits over label i.
                String childValue2;
                String dayStr = "";
                String ResultText = "";
                jdata.split(":");
                String head1 = "";
                String head2 = "";
                String head3 = "";
                try {
                    JSONArray jsonArray = new JSONArray(jdata);
                    float[] DataPoint;
                    float[] DataPoint2;
                    String[] XDataPoint;
                    String[] LabelPass;

                    // An empty array leaves all three arrays at length zero and the loop body
                    // never runs.
                    DataPoint = new float[jsonArray.length()];
                    DataPoint2 = new float[jsonArray.length()];
                    XDataPoint = new String[jsonArray.length()];
                    // LabelPass feeds the two legend entries in addDataLine2: index 0 for the blue
                    // output line, index 1 for the green steam line.
                    LabelPass = new String[2];
                    LabelPass[0] = "Gen Rate (MW)";
                    LabelPass[1] = "Stream Rate(kg/s)";
                    head1 = "DATEID";
                    head2 = "PP0622KV";
                    head3 = "PP06MainSteam";

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObj = jsonArray.getJSONObject(i);

                        //get node value
                        childValue2 = jsonObj.getString(head2); //PP6 22KV
                        ResultText = jsonObj.getString(head3); //PP6 main steam

                        if (childValue2.equals("null")) {
                            childValue2 = "0";
                        }
                        if (ResultText.equals("null")) {
                            ResultText = "0";
                        }

                        // Readings under 1 are set to 0, so 0.7 or -3 plot as 0 while 1.0 stays. A
                        // non-numeric reading other than "null" throws NumberFormatException,
                        // which this branch's catch does not cover.
                        if (Float.valueOf(childValue2) < 1) {
                            childValue2 = "0"; //Define Min value
                        }
                        if (Float.valueOf(ResultText) < 1) {
                            ResultText = "0"; //Define Min value
                        }

                        // Characters 8-9 and 10-11 of DATEID become the x label, so "09" and "30"
                        // give "09:30". DATEID needs at least 12 characters, or substring throws
                        // StringIndexOutOfBoundsException.
                        dayStr = jsonObj.getString(head1).substring(8, 10) + ":" + jsonObj.getString(head1).substring(10, 12);
                        XDataPoint[i] = dayStr;
                        DataPoint[i] = Float.parseFloat(childValue2);
                        DataPoint2[i] = Float.parseFloat(ResultText);
                    }
                    Log.d("PP6 MainSteam Record", "Hourly Record count:" + jsonArray.length());
                    LineChart chartPMHourly = (LineChart) findViewById(R.id.chartPMHourly);
                    chartPMHourly.setDescription("");

                    // addDataLine2 replaces the chart's data, so each refresh draws only the newly
                    // returned rows.
                    addDataLine2(chartPMHourly, DataPoint, DataPoint2, XDataPoint, LabelPass);

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            } else if (result.equals("GetPowerDaily")) // Line chart
            {
                // Daily branch. It parses the same fields with the same null and under-1 rules as
                // the hourly branch and differs only in its target, chartPMDaily.
                String childValue2;
                String dayStr = "";
                String ResultText = "";
                jdata.split(":");
                String head1 = "";
                String head2 = "";
                String head3 = "";

                try {
                    JSONArray jsonArray = new JSONArray(jdata);
                    float[] DataPoint;
                    float[] DataPoint2;
                    String[] XDataPoint;
                    String[] LabelPass;

                    DataPoint = new float[jsonArray.length()];
                    DataPoint2 = new float[jsonArray.length()];
                    XDataPoint = new String[jsonArray.length()];
                    LabelPass = new String[2];
                    LabelPass[0] = "Gen Rate (MW)";
                    LabelPass[1] = "Stream Rate(kg/s)";
                    head1 = "DATEID";
                    head2 = "PP0622KV";
                    head3 = "PP06MainSteam";

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObj = jsonArray.getJSONObject(i);

                        //get node value
                        childValue2 = jsonObj.getString(head2); //PP6 22KV
                        ResultText = jsonObj.getString(head3); //PP6 main steam

                        if (childValue2.equals("null")) {
                            childValue2 = "0";
                        }
                        if (ResultText.equals("null")) {
                            ResultText = "0";
                        }

                        if (Float.valueOf(childValue2) < 1) {
                            childValue2 = "0"; //Define Min value
                        }
                        if (Float.valueOf(ResultText) < 1) {
                            ResultText = "0"; //Define Min value
                        }

                        dayStr = jsonObj.getString(head1).substring(8, 10) + ":" + jsonObj.getString(head1).substring(10, 12);
                        XDataPoint[i] = dayStr;
                        DataPoint[i] = Float.parseFloat(childValue2);
                        DataPoint2[i] = Float.parseFloat(ResultText);
                    }
                    Log.d("PP6 MainSteam Record", "Hourly Record count:" + jsonArray.length());
                    LineChart chartPMDaily = (LineChart) findViewById(R.id.chartPMDaily);
                    chartPMDaily.setDescription("");

                    // Same helper and legend labels as the hourly chart, so both line charts share
                    // colours, fill and legend layout.
                    addDataLine2(chartPMDaily, DataPoint, DataPoint2, XDataPoint, LabelPass);

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            else if (result.equals("GetPMTotalWeekly")) {
                // Weekly power totals. The reply is an object whose ResultTable[0].Result must be
                // "OK"; otherwise that Result text is toasted and no chart changes. Rows in Table0
                // carry DateI, PlantName and PlantValue.
                String childValue2;
                try {
                    //Update Display
                    JSONObject jSONObject = new JSONObject(jdata);
                    JSONArray resultTable = jSONObject.getJSONArray("ResultTable");
                    JSONObject ResultObj = resultTable.getJSONObject(0);
                    String ResultVal = ResultObj.getString("Result");

                    if (ResultVal.equals("OK")) {
                        JSONArray DataArray = jSONObject.getJSONArray("Table0");
                        // Seven slots each. The k-th PP6OffPeak row and the k-th PP6Peak row both
                        // fill slot k, so pairing follows row order rather than DateI, and at most
                        // seven rows of each kind fit.
                        float[] yData0 = new float[7]; //Normal
                        float[] yData1 = new float[7]; //Peak
                        float[] yData2 = new float[7]; //Total
                        String[] xData1 = new String[7];
                        // Only indexes 0 and 1 of xData2 are written, with "OffPeak" and "Peak",
                        // and they become the stack labels. Its length of row count plus one is at
                        // least 2 whenever rows exist.
                        String[] xData2 = new String[DataArray.length() + 1]; //Name
                        String[] plantNames = new String[11];

                        // log records the kind of the last matched row, "0" for OffPeak and "1"
                        // for Peak, and later decides how many plant names go into
                        // LabelDataArrayListMaster.
                        String log = "0";

                        // An OK reply with no rows leaves the chart and the shared lists as they
                        // were.
                        if (DataArray.length() > 0) {

                            Log.d("ValueGraphTag", "DataArray=" + DataArray.length());
                            // Construct the data source
                            yDataArrayList = new ArrayList<float[]>();
                            LabelDataArrayList = new ArrayList<String>();
                            LabelDataArrayListMaster = new ArrayList<String>();

                            int k0 = 0;
                            int k1 = 0;

                            for (int i = 0; i < DataArray.length(); i++) {
                                JSONObject jsonObj = DataArray.getJSONObject(i);
                                childValue2 = jsonObj.getString("DateI");
                                String childValue3 = jsonObj.getString("PlantName");
                                String childValue4 = jsonObj.getString("PlantValue");
                                // A null PlantValue counts as 0 for either kind of row.
                                if (childValue4.equals("null")) {
                                    childValue4 = "0";
                                }

                                Float.valueOf(childValue4).floatValue();

                                //offpeak
                                if (childValue3.equals("PP6OffPeak")) {

                                    log = "0";
                                    xData2[0] = "OffPeak";

                                    Double.valueOf(childValue4).doubleValue();

                                    // DateI characters 5-6 are the month and 8-9 the day, so "01"
                                    // and "15" there give the label "15 Jan" through CheckMonth.
                                    // Only OffPeak rows set x labels.
                                    xData1[k0] = childValue2.substring(8, 10) + " " + CheckMonth(childValue2.substring(5, 7));
                                    plantNames[0] = childValue3;//Normal

                                    yData0[k0] = Float.parseFloat(childValue4);

                                    Log.d("ValueGraphTag", "[k0]=" + k0);
                                    Log.d("ValueGraphTag", "[xData2]=" + childValue3 + ",[xData1]=" + childValue2.substring(8, 10) + ",[yData0]=" + childValue4);
                                    k0++;
                                } else if (childValue3.equals("PP6Peak")) {
                                    // Peak rows add values only. Rows whose PlantName is neither
                                    // PP6OffPeak nor PP6Peak are skipped entirely.
                                    xData2[1] = "Peak";
                                    log = "1";

                                    plantNames[1] = childValue3; //Peak

                                    yData1[k1] = Float.parseFloat(childValue4);

                                    Log.d("ValueGraphTag", "[k1]=" + k1);
                                    Log.d("ValueGraphTag", "[xData2]=" + childValue3 + ",[yData1]=" + childValue4);
                                    k1++;
                                }

                            } //end for (int i = 0; i < DataArray.length(); i++)

                            yDataArrayListMaster = new ArrayList<float[]>();
                            yDataArrayListMaster.add(yData0);
                            yDataArrayListMaster.add(yData1);

                            // Adds plantNames[0] alone when log is "0", or plantNames[0] and [1]
                            // when it is "1"; rows ordered OffPeak then Peak give both names.
                            for (int i = 0; i < Integer.valueOf(log).intValue() + 1; i++) {
                                LabelDataArrayListMaster.add(plantNames[i]);
                            }

                            yDataArrayList.add(yDataArrayListMaster.get(0));
                            LabelDataArrayList.add(plantNames[0]);
                            // Each slot's total is OffPeak plus Peak, so 120 and 80 give 200.
                            // Slots without rows stay 0 and later get no scatter point.
                            for (int i = 0; i < yData0.length; i++) {
                                yData2[i] = yData0[i] + yData1[i];
                            }

                            CombinedChart CombinedChartPPMWeekly1 = (CombinedChart) findViewById(R.id.CombinedChartPMWeekly);

                            // The bars come from slots 0 and 1 of the master list, the yellow
                            // points from yData2, and the legend total in MW from the sum of
                            // yData2.
                            addDataCombineChartProduction22(CombinedChartPPMWeekly1, yDataArrayListMaster.get(0), yDataArrayListMaster.get(1), yData2, xData1, xData2);

                        } //if (DataArray.length() > 0)
                    } else {
                        Toast.makeText(PP6_Overview.this, resultTable.getJSONObject(0).getString("Result"), Toast.LENGTH_SHORT).show();

                    }

                } catch (JSONException e2) {
                    e2.printStackTrace();
                }

            } else if (result.equals("GetPMTotalYearly")) {
                // Yearly power totals follow the weekly rules, with twelve monthly slots keyed by
                // MonthID instead of seven daily slots keyed by DateI.
                String childValue2;
                try {
                    //Update Display
                    JSONObject jSONObject = new JSONObject(jdata);
                    JSONArray resultTable = jSONObject.getJSONArray("ResultTable");
                    JSONObject ResultObj = resultTable.getJSONObject(0);
                    String ResultVal = ResultObj.getString("Result");

                    if (ResultVal.equals("OK")) {
                        JSONArray DataArray = jSONObject.getJSONArray("Table0");
                        float[] yData0 = new float[12]; //Normal
                        float[] yData1 = new float[12]; //Peak
                        float[] yData2 = new float[12]; //Total
                        String[] xData1 = new String[12];
                        // Pre-filling with empty strings gives months without an OffPeak row a
                        // blank x label instead of null; eight OffPeak rows leave slots 8 to 11
                        // blank, with zero bars.
                        Arrays.fill(xData1, "");
                        String[] xData2 = new String[DataArray.length() + 1]; //Name
                        String[] plantNames = new String[12];

                        String log = "0";

                        if (DataArray.length() > 0) {

                            Log.d("ValueGraphTag", "DataArray=" + DataArray.length());
                            // Construct the data source
                            yDataArrayList = new ArrayList<float[]>();
                            LabelDataArrayList = new ArrayList<String>();
                            LabelDataArrayListMaster = new ArrayList<String>();

                            int k0 = 0;
                            int k1 = 0;

                            for (int i = 0; i < DataArray.length(); i++) {
                                JSONObject jsonObj = DataArray.getJSONObject(i);
                                childValue2 = jsonObj.getString("MonthID");
                                String childValue3 = jsonObj.getString("PlantName");
                                String childValue4 = jsonObj.getString("PlantValue");
                                if (childValue4.equals("null")) {
                                    childValue4 = "0";
                                }

                                Float.valueOf(childValue4).floatValue();

                                //offpeak
                                if (childValue3.equals("PP6OffPeak")) {

                                    log = "0";
                                    xData2[0] = "OffPeak";

                                    Double.valueOf(childValue4).doubleValue();

                                    // MonthID characters 4-5 hold the month, so "03" in that
                                    // position labels the slot "Mar".
                                    xData1[k0] = CheckMonth(childValue2.substring(4, 6));
                                    plantNames[0] = childValue3;//Normal

                                    yData0[k0] = Float.parseFloat(childValue4);

                                    Log.d("ValueGraphTag", "[k0]=" + k0);
                                    k0++;
                                } else if (childValue3.equals("PP6Peak")) {
                                    xData2[1] = "Peak";
                                    log = "1";

                                    plantNames[1] = childValue3; //Peak

                                    yData1[k1] = Float.parseFloat(childValue4);

                                    Log.d("ValueGraphTag", "[k1]=" + k1);
                                    Log.d("ValueGraphTag", "[xData2]=" + childValue3 + ",[yData1]=" + childValue4);
                                    k1++;
                                }

                            } //end for (int i = 0; i < DataArray.length(); i++)

                            yDataArrayListMaster = new ArrayList<float[]>();
                            yDataArrayListMaster.add(yData0);
                            yDataArrayListMaster.add(yData1);

                            for (int i = 0; i < Integer.valueOf(log).intValue() + 1; i++) {
                                LabelDataArrayListMaster.add(plantNames[i]);
                            }

                            yDataArrayList.add(yDataArrayListMaster.get(0));
                            LabelDataArrayList.add(plantNames[0]);
                            for (int i = 0; i < yData0.length; i++) {
                                yData2[i] = yData0[i] + yData1[i];
                            }

                            CombinedChart CombinedChartPPMMonthly = (CombinedChart) findViewById(R.id.CombinedChartPMMonthly);

                            addDataCombineChartProduction22(CombinedChartPPMMonthly, yDataArrayListMaster.get(0), yDataArrayListMaster.get(1), yData2, xData1, xData2);

                        } //if (DataArray.length() > 0)
                    } else {
                        Toast.makeText(PP6_Overview.this, resultTable.getJSONObject(0).getString("Result"), Toast.LENGTH_SHORT).show();

                    }

                } catch (JSONException e2) {
                    e2.printStackTrace();
                }

            }
            else if (result.equals("GetSteamTotalWeekly")) {
                // Weekly steam totals follow the weekly power rules exactly but draw into
                // CombinedChartSteamWeekly through addDataCombineChartProduction2, so the legend
                // total and description are in tons.
                String childValue2;
                try {
                    //Update Display
                    JSONObject jSONObject = new JSONObject(jdata);
                    JSONArray resultTable = jSONObject.getJSONArray("ResultTable");
                    JSONObject ResultObj = resultTable.getJSONObject(0);
                    String ResultVal = ResultObj.getString("Result");

                    if (ResultVal.equals("OK")) {
                        JSONArray DataArray = jSONObject.getJSONArray("Table0");
                        float[] yData0 = new float[7]; //Normal
                        float[] yData1 = new float[7]; //Peak
                        float[] yData2 = new float[7]; //Total
                        String[] xData1 = new String[7];
                        String[] xData2 = new String[DataArray.length() + 1]; //Name
                        String[] plantNames = new String[11];

                        String log = "0";

                        if (DataArray.length() > 0) {

                            Log.d("ValueGraphTag", "DataArray=" + DataArray.length());
                            // Construct the data source
                            yDataArrayList = new ArrayList<float[]>();
                            LabelDataArrayList = new ArrayList<String>();
                            LabelDataArrayListMaster = new ArrayList<String>();

                            int k0 = 0;
                            int k1 = 0;

                            for (int i = 0; i < DataArray.length(); i++) {
                                JSONObject jsonObj = DataArray.getJSONObject(i);
                                childValue2 = jsonObj.getString("DateI");
                                String childValue3 = jsonObj.getString("PlantName");
                                String childValue4 = jsonObj.getString("PlantValue");
                                if (childValue4.equals("null")) {
                                    childValue4 = "0";
                                }

                                Float.valueOf(childValue4).floatValue();

                                //offpeak
                                if (childValue3.equals("PP6OffPeak")) {

                                    log = "0";
                                    xData2[0] = "OffPeak";

                                    Double.valueOf(childValue4).doubleValue();

                                    xData1[k0] = childValue2.substring(8, 10) + " " + CheckMonth(childValue2.substring(5, 7));
                                    plantNames[0] = childValue3;//Normal

                                    yData0[k0] = Float.parseFloat(childValue4);

                                    Log.d("ValueGraphTag", "[k0]=" + k0);
                                    Log.d("ValueGraphTag", "[xData2]=" + childValue3 + ",[xData1]=" + childValue2.substring(8, 10) + ",[yData0]=" + childValue4);
                                    k0++;
                                } else if (childValue3.equals("PP6Peak")) {
                                    xData2[1] = "Peak";
                                    log = "1";

                                    plantNames[1] = childValue3; //Peak

                                    yData1[k1] = Float.parseFloat(childValue4);

                                    Log.d("ValueGraphTag", "[k1]=" + k1);
                                    Log.d("ValueGraphTag", "[xData2]=" + childValue3 + ",[yData1]=" + childValue4);
                                    k1++;
                                }

                            } //end for (int i = 0; i < DataArray.length(); i++)

                            yDataArrayListMaster = new ArrayList<float[]>();
                            yDataArrayListMaster.add(yData0);
                            yDataArrayListMaster.add(yData1);

                            for (int i = 0; i < Integer.valueOf(log).intValue() + 1; i++) {
                                LabelDataArrayListMaster.add(plantNames[i]);
                            }

                            yDataArrayList.add(yDataArrayListMaster.get(0));
                            LabelDataArrayList.add(plantNames[0]);
                            for (int i = 0; i < yData0.length; i++) {
                                yData2[i] = yData0[i] + yData1[i];
                            }

                            CombinedChart CombinedChartSteamWeekly = (CombinedChart) findViewById(R.id.CombinedChartSteamWeekly);

                            addDataCombineChartProduction2(CombinedChartSteamWeekly, yDataArrayListMaster.get(0), yDataArrayListMaster.get(1), yData2, xData1, xData2);

                        } //if (DataArray.length() > 0)
                    } else {
                        Toast.makeText(PP6_Overview.this, resultTable.getJSONObject(0).getString("Result"), Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e2) {
                    e2.printStackTrace();
                }

            } else if (result.equals("GetSteamTotalYearly")) {
                // Yearly steam totals use twelve monthly slots keyed by MonthID characters 4-5,
                // drawn in tons into CombinedChartSteamMonthly.
                String childValue2;
                try {
                    //Update Display
                    JSONObject jSONObject = new JSONObject(jdata);
                    JSONArray resultTable = jSONObject.getJSONArray("ResultTable");
                    JSONObject ResultObj = resultTable.getJSONObject(0);
                    String ResultVal = ResultObj.getString("Result");

                    if (ResultVal.equals("OK")) {
                        JSONArray DataArray = jSONObject.getJSONArray("Table0");
                        float[] yData0 = new float[12]; //Normal
                        float[] yData1 = new float[12]; //Peak
                        float[] yData2 = new float[12]; //Total
                        String[] xData1 = new String[12];
                        Arrays.fill(xData1, "");
                        String[] xData2 = new String[DataArray.length() + 1]; //Name
                        String[] plantNames = new String[12];

                        String log = "0";

                        if (DataArray.length() > 0) {

                            Log.d("ValueGraphTag", "DataArray=" + DataArray.length());
                            // Construct the data source
                            yDataArrayList = new ArrayList<float[]>();
                            LabelDataArrayList = new ArrayList<String>();
                            LabelDataArrayListMaster = new ArrayList<String>();

                            int k0 = 0;
                            int k1 = 0;

                            for (int i = 0; i < DataArray.length(); i++) {
                                JSONObject jsonObj = DataArray.getJSONObject(i);
                                childValue2 = jsonObj.getString("MonthID");
                                String childValue3 = jsonObj.getString("PlantName");
                                String childValue4 = jsonObj.getString("PlantValue");
                                if (childValue4.equals("null")) {
                                    childValue4 = "0";
                                }

                                Float.valueOf(childValue4).floatValue();

                                //offpeak
                                if (childValue3.equals("PP6OffPeak")) {

                                    log = "0";
                                    xData2[0] = "OffPeak";

                                    Double.valueOf(childValue4).doubleValue();

                                    xData1[k0] = CheckMonth(childValue2.substring(4, 6));
                                    plantNames[0] = childValue3;//Normal

                                    yData0[k0] = Float.parseFloat(childValue4);

                                    Log.d("ValueGraphTag", "[k0]=" + k0);
                                    k0++;
                                } else if (childValue3.equals("PP6Peak")) {
                                    xData2[1] = "Peak";
                                    log = "1";

                                    plantNames[1] = childValue3; //Peak

                                    yData1[k1] = Float.parseFloat(childValue4);

                                    Log.d("ValueGraphTag", "[k1]=" + k1);
                                    Log.d("ValueGraphTag", "[xData2]=" + childValue3 + ",[yData1]=" + childValue4);
                                    k1++;
                                }

                            } //end for (int i = 0; i < DataArray.length(); i++)

                            yDataArrayListMaster = new ArrayList<float[]>();
                            yDataArrayListMaster.add(yData0);
                            yDataArrayListMaster.add(yData1);

                            for (int i = 0; i < Integer.valueOf(log).intValue() + 1; i++) {
                                LabelDataArrayListMaster.add(plantNames[i]);
                            }

                            yDataArrayList.add(yDataArrayListMaster.get(0));
                            LabelDataArrayList.add(plantNames[0]);
                            for (int i = 0; i < yData0.length; i++) {
                                yData2[i] = yData0[i] + yData1[i];
                            }

                            CombinedChart CombinedChartSteamMonthly = (CombinedChart) findViewById(R.id.CombinedChartSteamMonthly);

                            addDataCombineChartProduction2(CombinedChartSteamMonthly, yDataArrayListMaster.get(0), yDataArrayListMaster.get(1), yData2, xData1, xData2);

                        } //if (DataArray.length() > 0)
                    } else {
                        Toast.makeText(PP6_Overview.this, resultTable.getJSONObject(0).getString("Result"), Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e2) {
                    e2.printStackTrace();
                }

            }else if (result.equals("IpsLog")) {
                // The visit-log reply needs no UI work and is only noted in the debug log.
                Log.d("IpsLog Record", "IpsLog Recorded");
            }

        }//end onReceive
    }

    /**
     * Builds one filled cubic line with no legend, circles or value labels. Entry i sits at x
     * index i, so xValue should hold one label per value. Its colour list is the pastel template
     * plus holo blue.
     */
    private void addDataLine(LineChart mLineChart, float[] plan, String[] xValue) {
        mLineChart.getLegend().setEnabled(false);

        ArrayList<Entry> x1 = new ArrayList<Entry>();
        for (int i = 0; i < plan.length; i++) {
            x1.add(new Entry(plan[i], i));
        }

        ArrayList<String> label_am1 = new ArrayList<String>();
        for (int i = 0; i < xValue.length; i++) {
            label_am1.add(xValue[i]);
        }

        // X Line
        LineDataSet lineDataSet1 = new LineDataSet(x1, "");
        lineDataSet1.setDrawCircleHole(false);
        lineDataSet1.setDrawCircles(false);
        lineDataSet1.setDrawCubic(true);
        lineDataSet1.setDrawValues(false);
        lineDataSet1.setDrawFilled(true);


        ArrayList<Integer> colors = new ArrayList<>();
        for (int c : ColorTemplate.PASTEL_COLORS)
            colors.add(c);
        colors.add(ColorTemplate.getHoloBlue());
        lineDataSet1.setColors(colors);

        LineData graph_AM1 = new LineData(label_am1, lineDataSet1);
        graph_AM1.setValueTextSize(11f);
        graph_AM1.setValueTextColor(Color.BLACK);
        mLineChart.setData(graph_AM1);

        // undo all highlights
        mLineChart.highlightValues(null);
        mLineChart.setPinchZoom(false);
        mLineChart.setDoubleTapToZoomEnabled(false);
        mLineChart.invalidate();
    }

    /**
     * Formats chart values as whole numbers with grouping, so 1234.6 shows as "1,235". It is used
     * by the stacked bars, the scatter totals and addDataBar.
     */
    public class MyValueFormatter implements ValueFormatter {

        private DecimalFormat mFormat;

        public MyValueFormatter() {
            mFormat = new DecimalFormat("#,###,###");
        }

        @Override
        public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
            // zero values are shown without a label
            if (value > 0 || value < 0) {
                return mFormat.format(value);
            } else {
                // Reached for 0, -0 and NaN, since none of them is above or below zero.
                return "";
            }
        }
    } //end myValueFormat

    /**
     * Maps a month number string to a three-letter English name: "01" or "1" gives "Jan" and "12"
     * gives "Dec". Numbers outside 1 to 12 give "". A non-numeric string makes Integer.valueOf
     * throw NumberFormatException, which the calling totals branches do not catch.
     */
    public String CheckMonth(String m) {

        String month = "";
        switch (Integer.valueOf(m)) {
            case 1:
                month = "Jan";
                break;
            case 2:
                month = "Feb";
                break;
            case 3:
                month = "Mar";
                break;
            case 4:
                month = "Apr";
                break;
            case 5:
                month = "May";
                break;
            case 6:
                month = "Jun";
                break;
            case 7:
                month = "Jul";
                break;
            case 8:
                month = "Aug";
                break;
            case 9:
                month = "Sep";
                break;
            case 10:
                month = "Oct";
                break;
            case 11:
                month = "Nov";
                break;
            case 12:
                month = "Dec";
                break;
        }
        return month;
    }

    /**
     * Combined chart with stacked OffPeak/Peak bars and yellow total points. The legend shows the
     * sum of all totals, so totals 100 and 250 give "Total All = 350 Ton". TotalMaster must
     * be at least as long as XLabelMaster.
     */
    private void addDataCombineChartProduction2(CombinedChart mCombinedChartProduction, float[] OffPeakMaster, float[] PeakMaster, float[] TotalMaster, String[] XLabelMaster, String[] CategoryMaster) {

        mCombinedChartProduction.setBackgroundColor(Color.WHITE);
        mCombinedChartProduction.setDrawGridBackground(false);
        mCombinedChartProduction.setDrawBarShadow(false);

        // Bars are drawn first and scatter points last, so the yellow total dots sit on top of the
        // stacks.
        mCombinedChartProduction.setDrawOrder(new CombinedChart.DrawOrder[]{
                CombinedChart.DrawOrder.BAR, CombinedChart.DrawOrder.BUBBLE, CombinedChart.DrawOrder.CANDLE, CombinedChart.DrawOrder.LINE, CombinedChart.DrawOrder.SCATTER
        });

        // X Label
        ArrayList<String> FuelDataArrayList2 = new ArrayList<String>();
        float amt = 0;
        // The loop runs over the labels, so TotalMaster entries past XLabelMaster.length are left
        // out of the legend total.
        for (int i = 0; i < XLabelMaster.length; i++) {

            FuelDataArrayList2.add(XLabelMaster[i]);
            amt = amt + TotalMaster[i];
        }

        CombinedData data2 = new CombinedData(FuelDataArrayList2);
        // Whole-number pattern, so a sum of 350.6 is shown as 351.
        DecimalFormat f = new DecimalFormat("#,###,##0");
        String text2 = f.format(amt);

        // Both datasets use the label list given to the constructor, so bar i and point i share x
        // label i.
        data2.setData(generateBarDataProduction2(OffPeakMaster, PeakMaster, CategoryMaster));
        data2.setData(generateScatterData(TotalMaster, "Total All = " + text2 + " Ton"));

        //Legend
        Legend l2 = mCombinedChartProduction.getLegend();
        l2.setEnabled(true);
        l2.setPosition(Legend.LegendPosition.BELOW_CHART_CENTER);
        mCombinedChartProduction.getLegend().setWordWrapEnabled(true);
        // The description carries the unit for the whole chart, while the legend carries the grand
        // total.
        mCombinedChartProduction.setDescription("Unit:Ton");
        mCombinedChartProduction.setData(data2);

        //Left
        mCombinedChartProduction.getAxisLeft().setTextSize(8);
        //X

        XAxis xAxis2 = mCombinedChartProduction.getXAxis();
        xAxis2.setTextSize(8);
        // A skip count of 0 draws every x label; the 60-degree rotation and the extra bottom
        // offset below give the slanted labels room.
        xAxis2.setLabelsToSkip(0);
        xAxis2.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis2.setLabelRotationAngle(60);

        mCombinedChartProduction.setExtraBottomOffset(20);
        mCombinedChartProduction.setExtraRightOffset(0);
        mCombinedChartProduction.setExtraLeftOffset(0);

        // undo all highlights
        mCombinedChartProduction.highlightValues(null);
        mCombinedChartProduction.setPinchZoom(true);
        mCombinedChartProduction.setDoubleTapToZoomEnabled(true);

        //Right
        YAxis mAxisRight1 = mCombinedChartProduction.getAxisRight();
        // Only the left axis is shown. Horizontal grid lines run from it, and vertical x grid
        // lines are off.
        mAxisRight1.setEnabled(false);


        mCombinedChartProduction.getAxisLeft().setDrawGridLines(true);
        mCombinedChartProduction.getXAxis().setDrawGridLines(false);

        //text value show
        mCombinedChartProduction.setDrawValueAboveBar(false);
        mCombinedChartProduction.highlightValues(null);
        // These are the last zoom settings made, so the finished chart has pinch and double-tap
        // zoom both turned off.
        mCombinedChartProduction.setPinchZoom(false);
        mCombinedChartProduction.setDoubleTapToZoomEnabled(false);


        // Animates both axes over 500 ms each time new totals arrive.
        mCombinedChartProduction.animateXY(500, 500); // animate vertical  and horizontal
        mCombinedChartProduction.invalidate();

    }

    /**
     * Same construction as addDataCombineChartProduction2, including the label-driven sum, except
     * that the legend total and description are in MW; the power totals branches use it. Totals
     * 100.4 and 250.4 give "Total All = 351 MW".
     */
    private void addDataCombineChartProduction22(CombinedChart mCombinedChartProduction, float[] OffPeakMaster, float[] PeakMaster, float[] TotalMaster, String[] XLabelMaster, String[] CategoryMaster) {

        mCombinedChartProduction.setBackgroundColor(Color.WHITE);
        mCombinedChartProduction.setDrawGridBackground(false);
        mCombinedChartProduction.setDrawBarShadow(false);

        mCombinedChartProduction.setDrawOrder(new CombinedChart.DrawOrder[]{
                CombinedChart.DrawOrder.BAR, CombinedChart.DrawOrder.BUBBLE, CombinedChart.DrawOrder.CANDLE, CombinedChart.DrawOrder.LINE, CombinedChart.DrawOrder.SCATTER
        });

        // X Label
        ArrayList<String> FuelDataArrayList2 = new ArrayList<String>();
        float amt = 0;
        for (int i = 0; i < XLabelMaster.length; i++) {

            FuelDataArrayList2.add(XLabelMaster[i]);
            amt = amt + TotalMaster[i];
        }

        CombinedData data2 = new CombinedData(FuelDataArrayList2);
        DecimalFormat f = new DecimalFormat("#,###,##0");
        String text2 = f.format(amt);

        data2.setData(generateBarDataProduction2(OffPeakMaster, PeakMaster, CategoryMaster));
        data2.setData(generateScatterData(TotalMaster, "Total All = " + text2 + " MW"));

        //Legend
        Legend l2 = mCombinedChartProduction.getLegend();
        l2.setEnabled(true);
        l2.setPosition(Legend.LegendPosition.BELOW_CHART_CENTER);
        mCombinedChartProduction.getLegend().setWordWrapEnabled(true);
        mCombinedChartProduction.setDescription("Unit:MW");
        mCombinedChartProduction.setData(data2);

        //Left
        mCombinedChartProduction.getAxisLeft().setTextSize(8);
        //X

        XAxis xAxis2 = mCombinedChartProduction.getXAxis();
        xAxis2.setTextSize(8);
        xAxis2.setLabelsToSkip(0);
        xAxis2.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis2.setLabelRotationAngle(60);

        mCombinedChartProduction.setExtraBottomOffset(20);
        mCombinedChartProduction.setExtraRightOffset(0);
        mCombinedChartProduction.setExtraLeftOffset(0);

        // undo all highlights
        mCombinedChartProduction.highlightValues(null);
        mCombinedChartProduction.setPinchZoom(true);
        mCombinedChartProduction.setDoubleTapToZoomEnabled(true);

        //Right
        YAxis mAxisRight1 = mCombinedChartProduction.getAxisRight();
        mAxisRight1.setEnabled(false);


        mCombinedChartProduction.getAxisLeft().setDrawGridLines(true);
        mCombinedChartProduction.getXAxis().setDrawGridLines(false);

        //text value show
        mCombinedChartProduction.setDrawValueAboveBar(false);
        mCombinedChartProduction.highlightValues(null);
        mCombinedChartProduction.setPinchZoom(false);
        mCombinedChartProduction.setDoubleTapToZoomEnabled(false);


        mCombinedChartProduction.animateXY(500, 500); // animate vertical  and horizontal
        mCombinedChartProduction.invalidate();

    }

    /**
     * Stack colours go by position: index 0 blue for the first stack value (OffPeak) and index 1
     * green for Peak, matching the order of the float pair built in generateBarDataProduction2.
     */
    private int[] getColors2() { //call by generateBarDataProduction2

        // have as many colors as stack-values per entry (BarDataSet)
        int[] colors = new int[2];

        colors[0] = Color.rgb(51, 153, 255); //blue
        colors[1] = Color.rgb(0, 153, 0); //green

        return colors;
    }

    /**
     * Builds one BarDataSet with an entry per slot of OffPeakMaster; PeakMaster needs at least as
     * many slots. A slot where both values are 0 gets a plain single-value entry of 0, and any
     * other slot gets a two-value stack, so 120 and 80 stack to a bar 200 high.
     */
    private BarData generateBarDataProduction2(float[] OffPeakMaster, float[] PeakMaster, String[] CategoryMaster) {

        BarData d2 = new BarData();
        ArrayList<BarEntry> entries2 = new ArrayList<BarEntry>();

        for (int index = 0; index < OffPeakMaster.length; index++) {

            if (OffPeakMaster[index] == 0 && PeakMaster[index] == 0) {
                entries2.add(new BarEntry(0, index));

            } else {
                entries2.add(new BarEntry(new float[]{OffPeakMaster[index], PeakMaster[index]}, index));
                float offPeakValue = OffPeakMaster[index];
                float peakValue = PeakMaster[index];
            }
        }

        BarDataSet set2 = new BarDataSet(entries2, "");
        // Stack labels come from CategoryMaster[0] and [1], which the receiver sets to "OffPeak"
        // and "Peak".
        set2.setStackLabels(new String[]{CategoryMaster[0], CategoryMaster[1]});
        set2.setColors(getColors2());
        set2.setBarSpacePercent(40f);
        set2.setValueTextSize(8f);
        set2.setValueTextColor(Color.BLACK);
        set2.setDrawValues(true);
        // MyValueFormatter hides zero labels, so an empty OffPeak or Peak segment shows no 0.
        set2.setValueFormatter(new MyValueFormatter());
        set2.setValueTextSize(8);
        set2.setValueTextColor(Color.rgb(0, 0, 0));

        d2.addDataSet(set2);
        return d2;
    }

    /**
     * Only non-zero totals get a point, and each keeps its slot index as x; {0, 200, 150} gives
     * points at 1 and 2 above the matching bars. str becomes the dataset's legend label, which is
     * how the grand total appears in the legend.
     */
    protected ScatterData generateScatterData(float[] entry, String str) {

        ScatterData d = new ScatterData();
        ArrayList<Entry> entries = new ArrayList<Entry>();

        for (int index = 0; index < entry.length; index++) {
            if (entry[index] != 0)
                entries.add(new BarEntry(entry[index], index));
        }

        ScatterDataSet set = new ScatterDataSet(entries, str);
        set.setValueFormatter(new MyValueFormatter());
        set.setColor(Color.YELLOW);
        set.setScatterShape(ScatterChart.ScatterShape.CIRCLE);
        set.setScatterShapeSize(7f);
        set.setDrawValues(true);
        set.setValueTextSize(8);
        set.setValueTextColor(Color.rgb(0, 0, 0));

        d.addDataSet(set);

        return d;
    }


    /**
     * Single-series bar chart with one bar per ydata value at its index, x labels from xdata,
     * legend label from level and unit text MW. Dragging and scaling are off, and values use
     * MyValueFormatter, so zero bars get no label.
     */
    private void addDataBar(BarChart mBarChart, float[] ydata, String[] xdata, String level) {

        mBarChart.getLegend().setEnabled(true);
        mBarChart.setDragEnabled(false);
        mBarChart.setScaleEnabled(false);

        mBarChart.setBorderWidth(200);

        ArrayList<BarEntry> xVals = new ArrayList<BarEntry>();
        for (int i = 0; i < ydata.length; i++) {
            if (ydata[i] == 0) {
                xVals.add(new BarEntry(0, i));
            } else {
                xVals.add(new BarEntry(ydata[i], i));
            }

        }

        ArrayList<String> xAxis = new ArrayList<String>();
        for (int i = 0; i < xdata.length; i++) {
            xAxis.add(xdata[i]);
        }

        BarDataSet set1 = new BarDataSet(xVals, level);
        set1.setColor(Color.rgb(0, 128, 255));
        set1.setBarSpacePercent(50f);

        ArrayList<BarDataSet> dataSets = new ArrayList<BarDataSet>();
        dataSets.add(set1);

        BarData data = new BarData(xAxis, dataSets);

        data.setValueTextSize(8);
        data.setValueTextColor(Color.BLACK);
        data.setValueFormatter(new MyValueFormatter());

        //Legend
        Legend l2 = mBarChart.getLegend();
        l2.setEnabled(true);
        l2.setPosition(Legend.LegendPosition.ABOVE_CHART_LEFT);
        mBarChart.getLegend().setWordWrapEnabled(true);
        mBarChart.setDescription("Unit:MW");
        mBarChart.setData(data);

        //X
        XAxis xAxis2 = mBarChart.getXAxis();
        xAxis2.setLabelsToSkip(0);
        xAxis2.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis2.setLabelRotationAngle(45);
        xAxis2.setTextSize(8);

        mBarChart.setExtraBottomOffset(15);
        mBarChart.setExtraRightOffset(5);

        //Right
        YAxis mAxisRight = mBarChart.getAxisRight();
        mAxisRight.setEnabled(false);

        // undo all highlights
        mBarChart.highlightValues(null);
        mBarChart.setPinchZoom(false);
        mBarChart.setDoubleTapToZoomEnabled(false);

        mBarChart.animateXY(500, 500); // animate vertical  and horizontal
        mBarChart.invalidate();
    }

    /**
     * Draws two filled cubic lines over the same x labels: ydata in blue under legend level[0] and
     * ydata1 in green under level[1]. Entries take their array index as x, so both arrays should
     * match xdata in length, and level needs at least two elements.
     */
    private void addDataLine2(LineChart mLineChart, float[] ydata, float[] ydata1, String[] xdata, String[] level) {

        mLineChart.getLegend().setEnabled(true);

        ArrayList<Entry> x1 = new ArrayList<Entry>();
        for (int i = 0; i < ydata.length; i++) {
            x1.add(new Entry(ydata[i], i));
        }
        ArrayList<Entry> x2 = new ArrayList<Entry>();
        for (int i = 0; i < ydata1.length; i++) {
            x2.add(new Entry(ydata1[i], i));
        }

        ArrayList<String> xAxis = new ArrayList<String>();
        for (int i = 0; i < xdata.length; i++) {
            xAxis.add(xdata[i]);
        }

        // X Line
        LineDataSet lineDataSet1 = new LineDataSet(x1, level[0]);
        lineDataSet1.setColor(Color.rgb(0, 128, 255)); //blue
        lineDataSet1.setDrawCircleHole(false);
        lineDataSet1.setDrawCircles(false);
        lineDataSet1.setDrawCubic(true);
        lineDataSet1.setDrawValues(false);
        lineDataSet1.setDrawFilled(true);
        // Each line's fill colour comes from a colour resource and is drawn under that line's own
        // curve.
        lineDataSet1.setFillColor(getResources().getColor(R.color.BlueChart));

        // Y Line
        LineDataSet lineDataSet2 = new LineDataSet(x2, level[1]);
        lineDataSet2.setColor(Color.rgb(0, 153, 0)); //green
        lineDataSet2.setDrawCircleHole(false);
        lineDataSet2.setDrawCircles(false);
        lineDataSet2.setDrawCubic(true);
        lineDataSet2.setDrawValues(false);
        lineDataSet2.setDrawFilled(true);
        lineDataSet2.setFillColor(getResources().getColor(R.color.GreenChart));

        ArrayList<LineDataSet> dataSets = new ArrayList<LineDataSet>();
        dataSets.add(lineDataSet1);
        dataSets.add(lineDataSet2);

        ArrayList colors = new ArrayList<>();
        for (int c : ColorTemplate.PASTEL_COLORS)
            colors.add(c);

        // Both datasets go into one LineData with the shared label list, so point i of each line
        // sits above label i.
        LineData graph_AM1 = new LineData(xAxis, dataSets);

        graph_AM1.setValueTextSize(11f);
        graph_AM1.setValueTextColor(Color.BLACK);

        //Legend
        Legend l2 = mLineChart.getLegend();
        l2.setEnabled(true);
        l2.setPosition(Legend.LegendPosition.BELOW_CHART_LEFT);
        mLineChart.getLegend().setWordWrapEnabled(true);
        mLineChart.setData(graph_AM1);

        // undo all highlights
        mLineChart.highlightValues(null);
        mLineChart.setPinchZoom(false);
        mLineChart.setDoubleTapToZoomEnabled(false);


        // The lines animate over 500 ms on every refresh, because the data is replaced each time.
        mLineChart.animateXY(500, 500); // animate vertical  and horizontal

        mLineChart.invalidate();

    }

    /**
     * The toolbar's up arrow removes the pending refresh before finishing, so no queued refresh
     * runs after the activity closes. Other items go to the default handler.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:

                mHandler.removeCallbacks(m_Runnable);
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back stops the timer and finishes directly instead of calling super. finish then leads
        // through onPause, which removes the callback again and unregisters the receiver.
        mHandler.removeCallbacks(m_Runnable);
        finish();
    }
}
