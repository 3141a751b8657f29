/*
 * Shows a live status screen for a power plant and fills it from web-service responses. onCreate
 * sends three live-data requests (power detail, hourly chart, daily chart) and four weekly and
 * yearly total requests, each tagged with a receive name. MyReceiver handles local broadcasts with
 * action IPSWebService and picks a branch by matching the "return" extra against those receive
 * names. From there it fills text views, the status background, generator and boiler animations,
 * line charts and stacked-bar combined charts. m_Runnable re-sends the three live requests every
 * 60 seconds through mHandler. onResume registers the receiver and schedules the loop; onPause,
 * back and home remove it, and onPause also unregisters the receiver.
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
import android.view.Menu;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PP7_Overview extends AppCompatActivity {


    /**
     * Created in onCreate, registered in onResume and unregistered in onPause. The same instance
     * must reach both calls, or LocalBroadcastManager cannot match the unregister to the earlier
     * register.
     */
    MyReceiver myReceiverObj;
    /**
     * onCreate replaces this Handler with a new one. m_Runnable reads the field each time it runs,
     * so it always reposts itself on whichever Handler the field holds at that moment.
     */
    Handler mHandler = new Handler();
    /**
     * Built in the constructor, not at the declaration, because its run method posts m_Runnable
     * itself again. Each run queues the next, so the only way to stop the refresh loop is
     * mHandler.removeCallbacks(m_Runnable).
     */
    private final Runnable m_Runnable;

    /**
     * Panel whose background shows the status colour worked out in the Power branch of MyReceiver.
     * It is looked up again on every Power response.
     */
    LinearLayout LinearLayout11;
    TextView txtIP7_115kv;
    TextView txtInterSub;
    TextView txtPM1;
    TextView txtPulp2;
    TextView txt304Ip1_2_4;
    TextView txt304Ip1_1_33;
    TextView txtPM2_Pulp1;

    /**
     * Filled on each Power response with the PP7 main-steam, load and furnace readings. Units are
     * added as text: Kg/s, MW and m/s.
     */
    TextView txtPP7_01;
    TextView txtPP7_02;
    TextView txtPP7_03;
    TextView txtPP7_04;

    /**
     * Filled from the PP8 fields of the same Power response, with the same unit suffixes as the
     * PP7 views.
     */
    TextView txtPP8_01;
    TextView txtPP8_02;
    TextView txtPP8_03;
    TextView txtPP8_04;


    /**
     * Main figure area: the PP7 load, its signed difference, and the bracketed signed percentage
     * built in the Power branch.
     */
    TextView txtItemValue;
    TextView txtItemDiff;
    TextView txtItemDiffPercent;

    /**
     * txtEgat1 and txtEgat2 show the TmpEgat1 and TmpEgat2 values with " MW" appended.
     */
    TextView txtNPS;
    TextView txtEgat1;
    TextView txtEgat2;

    /**
     * Statistic rows filled from PP7MainMaxW, PP7MainMinW, PP7MainAvgD and PP7MainAvgW with " kWh"
     * appended.
     */
    TextView txtMaxW;
    TextView txtMinW;
    TextView txtAvgD;
    TextView txtAvgW;

    /**
     * Rebuilt by each totals branch. It holds only the off-peak array of the response processed
     * most recently.
     */
    ArrayList<float[]> yDataArrayList;
    ArrayList<String> xDataArrayList;
    ArrayList<float[]> zDataArrayList;
    /**
     * Set by all four totals branches to [off-peak array, peak array]. Whichever totals response
     * arrives last overwrites what the others stored.
     */
    ArrayList<float[]> yDataArrayListMaster;
    /**
     * Rebuilt by each totals branch with the first combined label, the off-peak plant name.
     */
    ArrayList<String> LabelDataArrayList;
    ArrayList<float[]> zDataArrayListMaster;
    ArrayList<String> LabelDataArrayListClick;
    ArrayList<float[]> yDataArrayListClick;
    /**
     * Holds one or two plant names from the last totals response, depending on whether the last
     * matched row was a peak row.
     */
    ArrayList<String> LabelDataArrayListMaster;


    /**
     * Builds the refresh task here because it has to refer to the final field it is stored in.
     * Nothing runs until a Handler posts it.
     */
    public PP7_Overview() {
        this.m_Runnable = new Runnable() {
            @Override
            public void run() {

                // Server base address from the hostWSName string resource. Every request path
                // below is appended to it.
                String wsname = getResources().getString(R.string.hostWSName);
                String urlHeader = "";

                // Uses a time three minutes in the past. When that crosses midnight, the date
                // string also moves back. For example, at 00:01 dateStr becomes the previous day
                // and timeStr becomes "2358".
                Calendar c = Calendar.getInstance();
                c.add(Calendar.MINUTE, -3);
                SimpleDateFormat df1 = new SimpleDateFormat("yyyyMMdd");
                String formattedDate1 = df1.format(c.getTime());

                // HH is the 24-hour hour and mm the minute. They are joined with no separator, so
                // 09:59 becomes timeStr "0959".
                SimpleDateFormat df4 = new SimpleDateFormat("HH");
                String formattedDate4 = df4.format(c.getTime());

                SimpleDateFormat df5 = new SimpleDateFormat("mm");
                String formattedDate5 = df5.format(c.getTime());

                //Update Data
                urlHeader = wsname + "/ws/api/DCSReport/ViewPowerRawStatDetail/";
                // The power-detail request sends dateStr and timeStr with no values, unlike the
                // two chart requests that follow.
                urlHeader += "?dateStr=";
                urlHeader += "&timeStr=";
                // The receive name comes back as the "return" extra, and MyReceiver uses it to
                // choose a branch. It must match one of the strings tested there.
                String sRecieveName = "Power";
                MyUtilities.StartWebService(PP7_Overview.this, urlHeader, sRecieveName);

                // Hourly chart request, with the date and time from three minutes ago. Its
                // response is drawn on chartPMHourly.
                urlHeader = wsname + "/ws/api/DCSReport/ViewProductionPowerChartHourly/";
                urlHeader += "?dateStr=" + formattedDate1;
                urlHeader += "&timeStr=" + formattedDate4 + formattedDate5;

                sRecieveName = "GetPowerHourly";
                MyUtilities.StartWebService(PP7_Overview.this, urlHeader, sRecieveName);

                // Daily chart request with the same date and time arguments. Its response is drawn
                // on chartPMDaily.
                urlHeader = wsname + "/ws/api/DCSReport/ViewProductionPowerChartDaily/";
                urlHeader += "?dateStr=" + formattedDate1;
                urlHeader += "&timeStr=" + formattedDate4 + formattedDate5;

                sRecieveName = "GetPowerDaily";
                MyUtilities.StartWebService(PP7_Overview.this, urlHeader, sRecieveName);


                // Queues the next run in 60 seconds. Each run therefore re-sends the three live
                // requests, but never the weekly and yearly totals.
                mHandler.postDelayed(m_Runnable, 60000);
            }
        };
    }


    /**
     * Sets up the toolbar, sends the first round of requests at once, and wires both detail
     * buttons. The receiver is only registered later, in onResume.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pp7__overview);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Turns on the toolbar's up arrow. A tap arrives in onOptionsItemSelected as
        // android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationIcon(R.drawable.ic_action_back);

        // Must be created here, because onResume, which runs after onCreate, passes it to
        // registerReceiver.
        myReceiverObj = new MyReceiver();

        // A fresh Handler replaces the one made at field initialisation, and the first refresh is
        // queued on it. onResume then removes and requeues it, so only one copy is pending.
        mHandler = new Handler();
        mHandler.postDelayed(m_Runnable, 60000);

        String wsname = getResources().getString(R.string.hostWSName);
        String urlHeader = "";
        String plant = "";
        // agentid and agentcode come from string resources and are appended to the totals and log
        // requests.
        String agentid = getResources().getString(R.string.agentid);
        String agentcode = getResources().getString(R.string.agentcode);

        // Same three-minutes-ago time as in m_Runnable, so the first load asks for the same window
        // as the later refreshes.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.MINUTE, -3);


        //Update Data
        SimpleDateFormat df1 = new SimpleDateFormat("yyyyMMdd");
        String formattedDate1 = df1.format(c.getTime());

        SimpleDateFormat df4 = new SimpleDateFormat("HH");
        String formattedDate4 = df4.format(c.getTime());

        SimpleDateFormat df5 = new SimpleDateFormat("mm");
        String formattedDate5 = df5.format(c.getTime());


        // Same three live requests as m_Runnable. They are sent here because the runnable's first
        // run comes only 60 seconds after onCreate.
        urlHeader = wsname + "/ws/api/DCSReport/ViewPowerRawStatDetail/";
        urlHeader += "?dateStr=";
        urlHeader += "&timeStr=";
        String sRecieveName = "Power";
        MyUtilities.StartWebService(PP7_Overview.this, urlHeader, sRecieveName);

        urlHeader = wsname + "/ws/api/DCSReport/ViewProductionPowerChartHourly/";
        urlHeader += "?dateStr=" + formattedDate1;
        urlHeader += "&timeStr=" + formattedDate4 + formattedDate5;

        sRecieveName = "GetPowerHourly";
        MyUtilities.StartWebService(PP7_Overview.this, urlHeader, sRecieveName);

        urlHeader = wsname + "/ws/api/DCSReport/ViewProductionPowerChartDaily/";
        urlHeader += "?dateStr=" + formattedDate1;
        urlHeader += "&timeStr=" + formattedDate4 + formattedDate5;

        sRecieveName = "GetPowerDaily";
        MyUtilities.StartWebService(PP7_Overview.this, urlHeader, sRecieveName);


        // Every one of the four totals requests sends plant "PP7". These requests are made only
        // once per onCreate, so the weekly and yearly charts are never refreshed by the timer.
        plant = "PP7";
        urlHeader = wsname + "/ws/api/DCSReport/GetViewProductionPowerTotalSteamProdDayWeekly/";
        urlHeader = urlHeader + "?plant=" + plant;
        urlHeader = urlHeader + "&agentid=" + agentid;
        urlHeader = urlHeader + "&agentcode=" + agentcode;

        // Weekly steam totals; the response is drawn on CombinedChartSteamWeekly with Ton units.
        sRecieveName = "GetSteamTotalWeekly";
        MyUtilities.StartWebService(PP7_Overview.this, urlHeader, sRecieveName);

        plant = "PP7";
        urlHeader = wsname + "/ws/api/DCSReport/GetViewProductionPowerTotalSteamProdDayYearly/";
        urlHeader = urlHeader + "?plant=" + plant;
        urlHeader = urlHeader + "&agentid=" + agentid;
        urlHeader = urlHeader + "&agentcode=" + agentcode;

        // Yearly steam totals; the response is drawn on CombinedChartSteamMonthly with Ton units.
        sRecieveName = "GetSteamTotalYearly";
        MyUtilities.StartWebService(PP7_Overview.this, urlHeader, sRecieveName);

        plant = "PP7";
        urlHeader = wsname + "/ws/api/DCSReport/GetViewProductionPowerTotalProductDayWeekly/";
        urlHeader = urlHeader + "?plant=" + plant;
        urlHeader = urlHeader + "&agentid=" + agentid;
        urlHeader = urlHeader + "&agentcode=" + agentcode;

        // Weekly production totals; the response is drawn on CombinedChartPMWeekly with MW units.
        sRecieveName = "GetPMTotalWeekly";
        MyUtilities.StartWebService(PP7_Overview.this, urlHeader, sRecieveName);

        plant = "PP7";
        urlHeader = wsname + "/ws/api/DCSReport/GetViewProductionPowerTotalProductDayYearly/";
        urlHeader = urlHeader + "?plant=" + plant;
        urlHeader = urlHeader + "&agentid=" + agentid;
        urlHeader = urlHeader + "&agentcode=" + agentcode;

        // Yearly production totals; the response is drawn on CombinedChartPMMonthly with MW units.
        sRecieveName = "GetPMTotalYearly";
        MyUtilities.StartWebService(PP7_Overview.this, urlHeader, sRecieveName);


        // Opens the daily chart screen. The request URL, site, receive name and title are handed
        // over through session fields, not Intent extras, so they must be set before
        // startActivity.
        ImageView btMoreDetail1 = (ImageView) findViewById(R.id.btMoreDetail1);
        btMoreDetail1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The time is computed again on each tap, so the daily report asks for the window
                // ending three minutes before the tap, not before onCreate.
                Calendar c = Calendar.getInstance();
                c.add(Calendar.MINUTE, -3);
                SimpleDateFormat df1 = new SimpleDateFormat("yyyyMMdd");
                String formattedDate1 = df1.format(c.getTime());

                SimpleDateFormat df4 = new SimpleDateFormat("HH");
                String formattedDate4 = df4.format(c.getTime());

                SimpleDateFormat df5 = new SimpleDateFormat("mm");
                String formattedDate5 = df5.format(c.getTime());

                // Unlike the requests above, this address is written out in full and does not use
                // the hostWSName resource, so changing that resource does not move it.
                session.Power_Url = "https://app.company.example/ws/api/DCSReport/ViewProductionPowerChartDaily/?dateStr=" + formattedDate1 + "&timeStr=" + formattedDate4 + formattedDate5;
                session.Power_Site = "PP7";
                session.Power_Recieve_Name = "GetPowerDaily";
                session.Power_Chart_Name = "PP7 Production Daily Report";

                Intent i2 = new Intent(PP7_Overview.this, PowerDailyChart.class);
                startActivity(i2);

            }
        });

        // Does the same as btMoreDetail1: same session values and same target activity.
        ImageView btMoreDetail2 = (ImageView) findViewById(R.id.btMoreDetail2);
        btMoreDetail2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Calendar c = Calendar.getInstance();
                c.add(Calendar.MINUTE, -3);
                SimpleDateFormat df1 = new SimpleDateFormat("yyyyMMdd");
                String formattedDate1 = df1.format(c.getTime());

                SimpleDateFormat df4 = new SimpleDateFormat("HH");
                String formattedDate4 = df4.format(c.getTime());

                SimpleDateFormat df5 = new SimpleDateFormat("mm");
                String formattedDate5 = df5.format(c.getTime());

                session.Power_Url = "https://app.company.example/ws/api/DCSReport/ViewProductionPowerChartDaily/?dateStr=" + formattedDate1 + "&timeStr=" + formattedDate4 + formattedDate5;
                session.Power_Site = "PP7";
                session.Power_Recieve_Name = "GetPowerDaily";
                session.Power_Chart_Name = "PP7 Production Daily Report";

                Intent i2 = new Intent(PP7_Overview.this, PowerDailyChart.class);
                startActivity(i2);

            }
        });


    }


    /**
     * Inflates menu_pp7__overview into the toolbar. Returning true lets the menu show.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_pp7__overview, menu);
        return true;
    }

    /**
     * On every resume, sends a usage-log request, registers the receiver and restarts the
     * 60-second refresh.
     */
    @Override
    protected void onResume() {
        String wsname = getResources().getString(R.string.hostWSName);
        String agentid = getResources().getString(R.string.agentid);
        String agentcode = getResources().getString(R.string.agentcode);

        String urlHeader = "";
        urlHeader = wsname + "/ws/api/IPS/AppLog/";
        // Records the app name, this page's name, the employee id and the account. The account
        // goes through Uri.encode so characters such as spaces or & do not split the query; EmpId
        // is appended as is.
        urlHeader = urlHeader + "?AppName=" + getResources().getString(R.string.app_name2);
        urlHeader = urlHeader + "&PageName=" + "PP7_Overview";
        urlHeader = urlHeader + "&EmpId=" + session.EmpId;
        urlHeader = urlHeader + "&Account=" + Uri.encode(session.UserAccount);
        urlHeader = urlHeader + "&agentid=" + agentid;
        urlHeader = urlHeader + "&agentcode=" + agentcode;

        String sRecieveName = "IpsLog";
        MyUtilities.StartWebService(this, urlHeader, sRecieveName);

        // Only broadcasts with action IPSWebService reach MyReceiver, and only while the activity
        // is between onResume and onPause.
        IntentFilter intentFilter = new IntentFilter("IPSWebService");
        LocalBroadcastManager.getInstance(this).registerReceiver(myReceiverObj, intentFilter);
        // Removing before posting keeps a single refresh pending. Without it, the post from
        // onCreate plus this one would double the request rate.
        mHandler.removeCallbacks(m_Runnable);
        mHandler.postDelayed(m_Runnable, 60000);
        super.onResume();
    }

    /**
     * Undoes what onResume set up. While paused, no refresh requests are sent and any response
     * broadcast goes unhandled.
     */
    @Override
    protected void onPause() {
        mHandler.removeCallbacks(m_Runnable);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(myReceiverObj);
        super.onPause();
    }


    /**
     * Draws one series as a smooth filled line with no legend, no value labels and no point
     * circles. Point i is drawn at x index i and labelled xData[i], so both arrays are walked by
     * the same index.
     */
    private void addDataLine(LineChart chart, float[] yData, String[] xData) {

        chart.getLegend().setEnabled(false);

        ArrayList<Entry> yVals = new ArrayList<>();
        for (int i = 0; i < yData.length; i++)
            yVals.add(new Entry(yData[i], i));

        ArrayList<String> xVals = new ArrayList<>();
        for (int i = 0; i < xData.length; i++)
            xVals.add(xData[i]);

        LineDataSet set1 = new LineDataSet(yVals, "");
        set1.setDrawCircleHole(false);
        set1.setDrawCircles(false); // draw the points
        set1.setDrawCubic(true);
        set1.setDrawValues(false);
        set1.setDrawFilled(true);

        ArrayList<Integer> colors = new ArrayList<Integer>();
        // The colour list is every PASTEL_COLORS entry followed by holo blue. setColors uses it
        // for the one data set.
        for (int c : ColorTemplate.PASTEL_COLORS)
            colors.add(c);

        colors.add(ColorTemplate.getHoloBlue());
        set1.setColors(colors);


        LineData data = new LineData(xVals, set1);

        data.setValueTextSize(11f);
        data.setValueTextColor(Color.BLACK);

        //Set Data
        chart.setData(data);

        // Clears any highlight left from earlier data and turns off pinch and double-tap zoom
        // before the redraw.
        chart.highlightValues(null);
        chart.setPinchZoom(false); //pinch zoom
        chart.setDoubleTapToZoomEnabled(false);

        // redraw
        chart.invalidate();
    }


    /**
     * The toolbar up arrow stops the refresh loop before finishing, so no request is queued for a
     * closing screen. Other items go to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();


        if (id == android.R.id.home) {
            mHandler.removeCallbacks(m_Runnable);
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Stops the refresh loop and finishes without calling super.onBackPressed. The result is the
     * same as the up arrow.
     */
    @Override
    public void onBackPressed() {
        mHandler.removeCallbacks(m_Runnable);
        finish();
    }

    /**
     * Reads the "return" extra to find which request a broadcast answers and the "data" extra for
     * the response body. It then runs one branch per receive name and ignores unknown names.
     */
    private class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Get extra data included in the Intent
            String serviceName = intent.getStringExtra("return");
            String response = intent.getStringExtra("data");
            JSONArray jsonArray = null;
            JSONObject jsonObject = null;

            // The detail response is a JSON array, and only its first object is read. Every view
            // in the status area is set from that one object.
            if (serviceName.equals("Power")) {

                try {
                    jsonArray = new JSONArray((response));
                    jsonObject = jsonArray.getJSONObject(0);

                    // DATECREATE is shown twice: briefly as a toast and permanently in txtUpdate.
                    Toast.makeText(PP7_Overview.this, "Data Update : " + jsonObject.getString("DATECREATE"), Toast.LENGTH_SHORT).show();
                    TextView txtUpdate = (TextView) findViewById(R.id.txtUpdate);
                    txtUpdate.setText("Updated:" + jsonObject.getString("DATECREATE"));

                    // org.json getString gives the text "null" for a JSON null. Such a PP8 load
                    // becomes "0.0" and such a PP7 load becomes "0", so the number checks below
                    // can parse them.
                    String PP8ActL = jsonObject.getString("PP8ActL").equals("null") ? "0.0" : jsonObject.getString("PP8ActL");
                    String PP7ActL = jsonObject.getString("PP7ActL").equals("null") ? "0" : jsonObject.getString("PP7ActL");
                    String PP7ActLDif = jsonObject.getString("PP7ActLDif");
                    // The closing "%)" is added here and the opening bracket with its sign is
                    // added below. For example, a percent of "1.2" with a positive difference
                    // gives "(+1.2%)".
                    String PP7ActLDifPercent = jsonObject.getString("PP7ActLDifPercent") + "%)";

                    String TmpPP7ActLDif = "0";
                    String TmpPP7ActLDifPercent;

                    try {

                        // With no difference reported, the whole load counts as the change. A load
                        // of "45.3" then shows "+45.3" and "(+100 %)".
                        if (PP7ActLDif.equals("null")) {
                            PP7ActLDif = PP7ActL;
                            PP7ActLDifPercent = "100 %)";
                        }

                        // A positive difference gets an explicit plus sign. Zero and negative
                        // values keep their own text, so "-3.1" shows as "-3.1" and "(-0.8%)" when
                        // the percent is "-0.8".
                        if (Double.parseDouble(PP7ActLDif) > 0) {
                            TmpPP7ActLDif = "+" + PP7ActLDif;
                            TmpPP7ActLDifPercent = "(+" + PP7ActLDifPercent;
                        } else {
                            TmpPP7ActLDif = PP7ActLDif;
                            TmpPP7ActLDifPercent = "(" + PP7ActLDifPercent;
                        }
                    } catch (Exception e) {
                        // If the difference cannot be parsed, TmpPP7ActLDif keeps its starting
                        // value "0" and the load is kept. The colour logic below then takes the
                        // equal-to-zero branch: yellow, or red for a load of zero or less.
                        TmpPP7ActLDifPercent = "(0%)";
                    }


                    LinearLayout11 = (LinearLayout) findViewById(R.id.LinearLayout11);

                    // Green is the default and holds only when the difference is positive and the
                    // load is above zero. For example, a difference of "-3.1" with a load of "40"
                    // gives Orange, and any difference with a load of "0" gives Red.
                    String color = "Green";
                    // If PP7ActL is not a number, the first parse of it throws
                    // NumberFormatException. The catch at the end of this branch then stops the
                    // update here, and the views below keep their earlier values.
                    if (Double.parseDouble(TmpPP7ActLDif) > 0) {

                        if (Double.parseDouble(PP7ActL) <= 0) {
                            color = "Red";
                        }


                    } else if (Double.parseDouble(TmpPP7ActLDif) < 0) {
                        if (Double.parseDouble(PP7ActL) <= 0) {
                            color = "Red";
                        } else {
                            color = "Orange";
                        }


                    } else if (Double.parseDouble(TmpPP7ActLDif) == 0) {


                        if (Double.parseDouble(PP7ActL) <= 0) {
                            color = "Red";
                        } else {
                            color = "Yellow";
                        }


                    } else {
                        // difference is not a number
                        color = "NoData";
                    }

                    // Every status sets the panel background and both generator animations.
                    // gifMovieView1 runs unless the status is Red, and in every status except
                    // NoData gifMovieView2 follows the PP8 load being above zero.
                    if (color.equals("Yellow")) {
                        LinearLayout11.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_yellow));
                        GifMovieView gifMovieView1 = (GifMovieView) findViewById(R.id.gifMovieView1);
                        gifMovieView1.setMovieResource(R.drawable.generator);

                        if (Double.parseDouble(PP8ActL) <= 0) {
                            GifMovieView gifMovieView2 = (GifMovieView) findViewById(R.id.gifMovieView2);
                            gifMovieView2.setMovieResource(R.drawable.generator_disable);
                        } else {
                            GifMovieView gifMovieView2 = (GifMovieView) findViewById(R.id.gifMovieView2);
                            gifMovieView2.setMovieResource(R.drawable.generator);
                        }
                    } else if (color.equals("Orange")) {
                        LinearLayout11.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_orange));
                        GifMovieView gifMovieView1 = (GifMovieView) findViewById(R.id.gifMovieView1);
                        gifMovieView1.setMovieResource(R.drawable.generator);

                        if (Double.parseDouble(PP8ActL) <= 0) {
                            GifMovieView gifMovieView2 = (GifMovieView) findViewById(R.id.gifMovieView2);
                            gifMovieView2.setMovieResource(R.drawable.generator_disable);
                        } else {
                            GifMovieView gifMovieView2 = (GifMovieView) findViewById(R.id.gifMovieView2);
                            gifMovieView2.setMovieResource(R.drawable.generator);
                        }
                    } else if (color.equals("Green")) {
                        LinearLayout11.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_green));

                        GifMovieView gifMovieView1 = (GifMovieView) findViewById(R.id.gifMovieView1);
                        gifMovieView1.setMovieResource(R.drawable.generator);

                        if (Double.parseDouble(PP8ActL) <= 0) {
                            GifMovieView gifMovieView2 = (GifMovieView) findViewById(R.id.gifMovieView2);
                            gifMovieView2.setMovieResource(R.drawable.generator_disable);
                        } else {
                            GifMovieView gifMovieView2 = (GifMovieView) findViewById(R.id.gifMovieView2);
                            gifMovieView2.setMovieResource(R.drawable.generator);
                        }

                    } else if (color.equals("Red")) {
                        LinearLayout11.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_red));
                        GifMovieView gifMovieView1 = (GifMovieView) findViewById(R.id.gifMovieView1);
                        gifMovieView1.setMovieResource(R.drawable.generator_disable);

                        if (Double.parseDouble(PP8ActL) <= 0) {
                            GifMovieView gifMovieView2 = (GifMovieView) findViewById(R.id.gifMovieView2);
                            gifMovieView2.setMovieResource(R.drawable.generator_disable);
                        } else {
                            GifMovieView gifMovieView2 = (GifMovieView) findViewById(R.id.gifMovieView2);
                            gifMovieView2.setMovieResource(R.drawable.generator);
                        }

                    } else {
                        LinearLayout11.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_yellow));
                        GifMovieView gifMovieView1 = (GifMovieView) findViewById(R.id.gifMovieView1);
                        gifMovieView1.setMovieResource(R.drawable.generator);

                        GifMovieView gifMovieView2 = (GifMovieView) findViewById(R.id.gifMovieView2);
                        gifMovieView2.setMovieResource(R.drawable.generator);
                    }

                    txtItemValue = (TextView) findViewById(R.id.ItemValue);
                    // The load is shown as received, or as "0" when it was JSON null. The
                    // difference and percent strings are the signed ones built above.
                    txtItemValue.setText(PP7ActL);

                    txtItemDiff = (TextView) findViewById(R.id.ItemDiff);
                    txtItemDiff.setText(TmpPP7ActLDif);


                    txtItemDiffPercent = (TextView) findViewById(R.id.ItemDiffPerCent);
                    txtItemDiffPercent.setText(TmpPP7ActLDifPercent);


                    // set Data to TextBox
                    String otPP7MainActL = jsonObject.getString("PP7Main");
                    String otPP7ActL = jsonObject.getString("PP7ActL") + " MW";
                    String otPP7Furnace = jsonObject.getString("PP7Furnace") + " m/s";

                    String otPP8MainActL = jsonObject.getString("PP8Main");
                    String otPP8ActL = jsonObject.getString("PP8ActL") + " MW";
                    String otPP8Furnace = jsonObject.getString("PP8Furnace") + " m/s";

                    String otEgat1 = jsonObject.getString("TmpEgat1") + " MW";
                    String otEgat2 = jsonObject.getString("TmpEgat2") + " MW";

                    String otStationPP7 = jsonObject.getString("StationPP7") + " MW";
                    String otStationPP8 = jsonObject.getString("StationPP8") + " MW";
                    String otInterSUB = jsonObject.getString("InterSUB") + " MW";
                    String otIP7115KV = jsonObject.getString("IP7115KV") + " MW";
                    String otToPM1 = jsonObject.getString("ToPM1") + " MW";
                    String otPULP2 = jsonObject.getString("PULP2") + " MW";
                    String otTo304IP113 = jsonObject.getString("To304IP113") + " MW";
                    String otTo304IP124 = jsonObject.getString("To304IP124") + " MW";
                    String otPM2Pulp1 = jsonObject.getString("PM2Pulp1") + " MW";

                    // The boiler image is picked from the four on/off combinations of the PP7 and
                    // PP8 main-steam values. A value of zero or less, or JSON null, counts as off.
                    if (otPP7MainActL.equals("null") || Double.parseDouble(otPP7MainActL) <= 0) {
                        if (otPP8MainActL.equals("null") || Double.parseDouble(otPP8MainActL) <= 0) {
                            GifMovieView gifMovieView0 = (GifMovieView) findViewById(R.id.gifMovieView0);
                            gifMovieView0.setMovieResource(R.drawable.boiler78_i);
                        } else {
                            GifMovieView gifMovieView0 = (GifMovieView) findViewById(R.id.gifMovieView0);
                            gifMovieView0.setMovieResource(R.drawable.boiler7_i);
                        }
                    } else {
                        if (otPP8MainActL.equals("null") || Double.parseDouble(otPP8MainActL) <= 0) {
                            GifMovieView gifMovieView0 = (GifMovieView) findViewById(R.id.gifMovieView0);
                            gifMovieView0.setMovieResource(R.drawable.boiler8_i);
                        } else {
                            GifMovieView gifMovieView0 = (GifMovieView) findViewById(R.id.gifMovieView0);
                            gifMovieView0.setMovieResource(R.drawable.boiler78_a);
                        }
                    }


                    txtPP7_01 = (TextView) findViewById(R.id.txtPP7_01);
                    // The unit is added only here, after the numeric boiler check above. Adding it
                    // earlier would make that parse fail.
                    txtPP7_01.setText(otPP7MainActL + " Kg/s");

                    txtPP7_02 = (TextView) findViewById(R.id.txtPP7_02);
                    txtPP7_02.setText(otPP7ActL);

                    txtPP7_03 = (TextView) findViewById(R.id.txtPP7_03);
                    txtPP7_03.setText(otPP7Furnace);

                    txtPP8_01 = (TextView) findViewById(R.id.txtPP8_01);
                    txtPP8_01.setText(otPP8MainActL + " Kg/s");

                    txtPP8_02 = (TextView) findViewById(R.id.txtPP8_02);
                    txtPP8_02.setText(otPP8ActL);

                    txtPP8_03 = (TextView) findViewById(R.id.txtPP8_03);
                    txtPP8_03.setText(otPP8Furnace);


                    txtEgat1 = (TextView) findViewById(R.id.txtTmpEgat1);
                    txtEgat1.setText(otEgat1);

                    txtEgat2 = (TextView) findViewById(R.id.txtTmpEgat2);
                    txtEgat2.setText(otEgat2);

                    TextView txtToPP7 = (TextView) findViewById(R.id.txtToPP7);
                    txtToPP7.setText(otStationPP7);

                    TextView txtToPP8 = (TextView) findViewById(R.id.txtToPP8);
                    txtToPP8.setText(otStationPP8);

                    TextView txtToInterSub = (TextView) findViewById(R.id.txtToInterSub);
                    txtToInterSub.setText(otInterSUB);

                    TextView txtToIP7_1 = (TextView) findViewById(R.id.txtToIP7_1);
                    txtToIP7_1.setText(otIP7115KV);

                    TextView txtToRCP = (TextView) findViewById(R.id.txtToRCP);
                    txtToRCP.setText(otToPM1);

                    TextView txtToPP11PM3 = (TextView) findViewById(R.id.txtToPP11PM3);
                    txtToPP11PM3.setText(otPULP2);

                    TextView txtTo304Line1 = (TextView) findViewById(R.id.txtTo304Line1);
                    txtTo304Line1.setText(otTo304IP113);

                    TextView txtTo304Line2 = (TextView) findViewById(R.id.txtTo304Line2);
                    txtTo304Line2.setText(otTo304IP124);

                    TextView txtPm2Pulp1 = (TextView) findViewById(R.id.txtPm2Pulp1);
                    txtPm2Pulp1.setText(otPM2Pulp1);

                    // otPP7MainActL is reused for the weekly maximum. Its earlier value was
                    // already written to txtPP7_01, so the reuse does not change that view.
                    otPP7MainActL = jsonObject.getString("PP7MainMaxW") + " kWh";
                    String otPP7MainMinW = jsonObject.getString("PP7MainMinW") + " kWh";
                    String otPP7MainAvgD = jsonObject.getString("PP7MainAvgD") + " kWh";
                    String otPP7MainAvgW = jsonObject.getString("PP7MainAvgW") + " kWh";


                    txtMaxW = (TextView) findViewById(R.id.txtMaxW);
                    txtMaxW.setText(otPP7MainActL);

                    txtMinW = (TextView) findViewById(R.id.txtMinW);
                    txtMinW.setText(otPP7MainMinW);

                    txtAvgD = (TextView) findViewById(R.id.txtAvgD);
                    txtAvgD.setText(otPP7MainAvgD);

                    txtAvgW = (TextView) findViewById(R.id.txtAvgW);
                    txtAvgW.setText(otPP7MainAvgW);

                } catch (JSONException | NumberFormatException e) {
                    e.printStackTrace();
                }
            } else if (serviceName.equals("GetPowerHourly")) {

                response.split(":");

                float[] yDatax;
                float[] yDatay;
                float[] yDatayPM;
                String[] xData;
                String[] rData;


                try {
                    jsonArray = new JSONArray((response));

                    yDatax = new float[jsonArray.length()];
                    yDatay = new float[jsonArray.length()];
                    yDatayPM = new float[jsonArray.length()];
                    xData = new String[jsonArray.length()];
                    // Legend labels for the three series, in the order passed to addDataLine3:
                    // generation, steam, then furnace.
                    rData = new String[]{"Gen Rate (MW)", "Stream Rate(kg/s)", "Furnace x10 (m/s)"};


                    for (int i = 0; i < jsonArray.length(); i++) {

                        jsonObject = jsonArray.getJSONObject(i);

                        String PP78KV = jsonObject.getString("PP0722KV");
                        String PP07MainSteam = jsonObject.getString("PP07MainSteam");
                        String PP7Furnace = jsonObject.getString("PP7Furnace");

                        // A gen rate or main-steam reading that is JSON null or below 1 is plotted
                        // as 0. The furnace value is only checked for JSON null, which is plotted as 0.
                        if (PP78KV.equals("null") || Float.valueOf(PP78KV) < 1) {
                            PP78KV = "0";
                        }
                        if (PP07MainSteam.equals("null") || Float.valueOf(PP07MainSteam) < 1)
                            PP07MainSteam = "0";

                        // Takes characters 8–9 and 10–11 of DATEID and joins them with a colon.
                        // For example, a DATEID with "1430" starting at index 8 gives the label
                        // "14:30".
                        xData[i] = jsonObject.getString("DATEID").substring(8, 10) + ":" + jsonObject.getString("DATEID").substring(10, 12);
                        yDatax[i] = Float.parseFloat(PP78KV);
                        yDatay[i] = Float.parseFloat(PP07MainSteam);
                        // The furnace value is multiplied by 10 so it shows on the same axis as
                        // the other series, as the "x10" legend says. For example, 3.2 becomes 32.
                        yDatayPM[i] = PP7Furnace.equals("null") ? 0 : Float.parseFloat(PP7Furnace) * 10;

                    }

                    Log.d("PP7 MainSteam Record", "Hourly Record count:" + jsonArray.length());

                    LineChart chart = (LineChart) findViewById(R.id.chartPMHourly);
                    chart.setDescription("");
                    addDataLine3(chart, yDatax, yDatay, yDatayPM, xData, rData);


                } catch (JSONException e) {
                    e.printStackTrace();
                }

            } else if (serviceName.equals("GetPowerDaily")) {

                response.split(":");

                float[] yDatax;
                float[] yDatay;
                float[] yDatayPM;
                String[] xData;
                String[] rData;

                try {

                    jsonArray = new JSONArray((response));

                    yDatax = new float[jsonArray.length()];
                    yDatay = new float[jsonArray.length()];
                    yDatayPM = new float[jsonArray.length()];
                    xData = new String[jsonArray.length()];
                    rData = new String[]{"Gen Rate (MW)", "Stream Rate(kg/s)", "Furnace x10 (m/s)"};


                    for (int i = 0; i < jsonArray.length(); i++) {


                        jsonObject = jsonArray.getJSONObject(i);

                        String PP78KV = jsonObject.getString("PP0722KV");
                        String PP07MainSteam = jsonObject.getString("PP07MainSteam");
                        String PP7Furnace = jsonObject.getString("PP7Furnace");

                        // As in the hourly branch, a JSON null or a value below 1 is plotted as 0
                        // for generation and steam.
                        if (PP78KV.equals("null") || Float.valueOf(PP78KV) < 1) {
                            PP78KV = "0";
                        }
                        if (PP07MainSteam.equals("null") || Float.valueOf(PP07MainSteam) < 1) {
                            PP07MainSteam = "0";
                        }

                        xData[i] = jsonObject.getString("DATEID").substring(8, 10) + ":" + jsonObject.getString("DATEID").substring(10, 12);
                        yDatax[i] = Float.parseFloat(PP78KV);
                        yDatay[i] = Float.parseFloat(PP07MainSteam);
                        yDatayPM[i] = PP7Furnace.equals("null") ? 0 : Float.parseFloat(PP7Furnace) * 10;

                    }

                    Log.d("PP7 MainSteam Record", "Hourly Record count:" + jsonArray.length());

                    LineChart chart = (LineChart) findViewById(R.id.chartPMDaily);
                    chart.setDescription("");
                    addDataLine3(chart, yDatax, yDatay, yDatayPM, xData, rData);

                } catch (JSONException e) {
                    e.printStackTrace();
                }


            } else if (serviceName.equals("GetPMTotalWeekly")) {

                try {

                    jsonObject = new JSONObject(response);
                    JSONArray jsonArrayResult = jsonObject.getJSONArray("ResultTable");
                    JSONObject resultObject = jsonArrayResult.getJSONObject(0);

                    if (resultObject.getString("Result").equals("OK")) {

                        JSONArray dataArray = jsonObject.getJSONArray("Table0");

                        // Seven fixed slots, one per day. A slot with no matching row stays 0f and
                        // its label stays null.
                        float[] yDataKey0 = new float[7];
                        float[] yDataKey1 = new float[7];
                        String[] xDataKey = new String[7];
                        String[] xDataCombine = new String[11];
                        float[] total = new float[7];

                        // Only indices 0 and 1 are ever written, as the off-peak and peak stack
                        // labels. A response with no peak row leaves rData[1] null.
                        String[] rData = new String[dataArray.length() + 1];

                        // An empty Table0 leaves the chart and the shared lists exactly as they
                        // were.
                        if (dataArray.length() > 0) {
                            Log.d("ValueGraphTag", "DataArray=" + dataArray.length());

                            yDataArrayList = new ArrayList<float[]>();

                            LabelDataArrayList = new ArrayList<>();
                            LabelDataArrayListMaster = new ArrayList<>();

                            int k0 = 0;
                            int k1 = 0;

                            // Records whether the last matched row was peak ("1") or off-peak
                            // ("0"). The label loop below then adds one name or two. For example,
                            // rows ending with a PP7Peak row give two names.
                            String CheckKey = "0";

                            for (int i = 0; i < dataArray.length(); i++) {

                                jsonObject = dataArray.getJSONObject(i);

                                // A JSON null plant value counts as 0, so that day still takes a
                                // slot.
                                String DateID = jsonObject.getString("DateI");
                                String PName = jsonObject.getString("PlantName");
                                String PValue = jsonObject.getString("PlantValue");
                                if (PValue.equals("null")) {
                                    PValue = "0";
                                }

                                float PValueChk = Float.valueOf(PValue);

                                // Only PP7OffPeak and PP7Peak rows are used; other plant names are
                                // skipped. Each series fills its own slots in row order through k0
                                // and k1, so the two are paired by position, not by date.
                                if (PName.equals("PP7OffPeak")) {
                                    CheckKey = "0";
                                    rData[0] = "OffPeak";
                                    double yData0 = Double.valueOf(PValue);

                                    // Only off-peak rows set the x labels. Characters 8–9 give the
                                    // day and 5–6 go through CheckMonth, so a DateI with "03" at
                                    // 5–6 and "15" at 8–9 gives "15 Mar".
                                    xDataKey[k0] = DateID.substring(8, 10) + " " + CheckMonth(DateID.substring(5, 7));

                                    xDataCombine[0] = PName;
                                    yDataKey0[k0] = Float.parseFloat(PValue);

                                    Log.d("ValueGraphTag", "[k0]=" + k0);
                                    Log.d("ValueGraphTag", "[xData2]=" + PName + ",[xData1]=" + DateID.substring(8, 10) + ",[yData0]=" + PValue);

                                    k0++;

                                } else if (PName.equals("PP7Peak")) {
                                    CheckKey = "1";
                                    rData[1] = "Peak";

                                    xDataCombine[1] = PName;

                                    yDataKey1[k1] = Float.parseFloat(PValue);

                                    Log.d("ValueGraphTag", "[k1]=" + k1);
                                    Log.d("ValueGraphTag", "[xData2]=" + PName + ",[yData1]=" + PValue);

                                    k1++;

                                }

                            }

                            // The chart call below reads the off-peak and peak arrays back from
                            // this list by position, so the order of these two adds matters.
                            yDataArrayListMaster = new ArrayList<float[]>();
                            yDataArrayListMaster.add(yDataKey0);
                            yDataArrayListMaster.add(yDataKey1);


                            for (int k = 0; k < Integer.valueOf(CheckKey) + 1; k++) {
                                LabelDataArrayListMaster.add(xDataCombine[k]);
                            }

                            yDataArrayList.add(yDataArrayListMaster.get(0));

                            LabelDataArrayList.add(xDataCombine[0]);

                            // Total per day is off-peak plus peak. For example, 120 and 80 give
                            // 200, which becomes the scatter point above that day's stacked bar.
                            for (int j = 0; j < yDataKey0.length; j++) {

                                total[j] = yDataKey0[j] + yDataKey1[j];

                            }

                            CombinedChart combinedChart = (CombinedChart) findViewById(R.id.CombinedChartPMWeekly);
                            addDataCombineChartProduction22(combinedChart, yDataArrayListMaster.get(0), yDataArrayListMaster.get(1), total, xDataKey, rData);


                        }


                    } else {
                        Toast.makeText(PP7_Overview.this, resultObject.getString("Result"), Toast.LENGTH_SHORT).show();
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (serviceName.equals("GetPMTotalYearly")) {

                try {

                    jsonObject = new JSONObject(response);
                    JSONArray jsonArrayResult = jsonObject.getJSONArray("ResultTable");
                    JSONObject resultObject = jsonArrayResult.getJSONObject(0);

                    if (resultObject.getString("Result").equals("OK")) {

                        JSONArray dataArray = jsonObject.getJSONArray("Table0");

                        float[] yDataKey0 = new float[12];
                        float[] yDataKey1 = new float[12];
                        String[] xDataKey = new String[12];
                        Arrays.fill(xDataKey, "");
                        String[] xDataCombine = new String[12];
                        float[] total = new float[12];

                        String[] rData = new String[dataArray.length() + 1];

                        if (dataArray.length() > 0) {
                            Log.d("ValueGraphTag", "DataArray=" + dataArray.length());

                            yDataArrayList = new ArrayList<float[]>();

                            LabelDataArrayList = new ArrayList<>();
                            LabelDataArrayListMaster = new ArrayList<>();

                            int k0 = 0;
                            int k1 = 0;

                            String CheckKey = "0";

                            for (int i = 0; i < dataArray.length(); i++) {

                                jsonObject = dataArray.getJSONObject(i);

                                String DateID = jsonObject.getString("MonthID");
                                String PName = jsonObject.getString("PlantName");
                                String PValue = jsonObject.getString("PlantValue");
                                if (PValue.equals("null")) {
                                    PValue = "0";
                                }

                                float PValueChk = Float.valueOf(PValue);

                                if (PName.equals("PP7OffPeak")) {
                                    CheckKey = "0";
                                    rData[0] = "OffPeak";
                                    double yData0 = Double.valueOf(PValue);

                                    // MonthID characters 4–5 give the month, so "07" there becomes
                                    // "Jul". Slots are still filled in row order, not by month
                                    // number.
                                    xDataKey[k0] = CheckMonth(DateID.substring(4, 6));

                                    xDataCombine[0] = PName;
                                    yDataKey0[k0] = Float.parseFloat(PValue);

                                    Log.d("ValueGraphTag", "[k0]=" + k0);
                                    k0++;

                                } else if (PName.equals("PP7Peak")) {
                                    CheckKey = "1";
                                    rData[1] = "Peak";

                                    xDataCombine[1] = PName;

                                    yDataKey1[k1] = Float.parseFloat(PValue);

                                    Log.d("ValueGraphTag", "[k1]=" + k1);
                                    Log.d("ValueGraphTag", "[xData2]=" + PName + ",[yData1]=" + PValue);

                                    k1++;

                                }

                            }

                            yDataArrayListMaster = new ArrayList<float[]>();
                            yDataArrayListMaster.add(yDataKey0);
                            yDataArrayListMaster.add(yDataKey1);


                            for (int k = 0; k < Integer.valueOf(CheckKey) + 1; k++) {
                                LabelDataArrayListMaster.add(xDataCombine[k]);
                            }

                            yDataArrayList.add(yDataArrayListMaster.get(0));

                            LabelDataArrayList.add(xDataCombine[0]);

                            for (int j = 0; j < yDataKey0.length; j++) {

                                total[j] = yDataKey0[j] + yDataKey1[j];

                            }

                            CombinedChart combinedChart = (CombinedChart) findViewById(R.id.CombinedChartPMMonthly);
                            addDataCombineChartProduction22(combinedChart, yDataArrayListMaster.get(0), yDataArrayListMaster.get(1), total, xDataKey, rData);


                        }


                    } else {
                        Toast.makeText(PP7_Overview.this, resultObject.getString("Result"), Toast.LENGTH_SHORT).show();
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (serviceName.equals("GetSteamTotalWeekly")) {

                try {

                    jsonObject = new JSONObject(response);
                    JSONArray jsonArrayResult = jsonObject.getJSONArray("ResultTable");
                    JSONObject resultObject = jsonArrayResult.getJSONObject(0);

                    if (resultObject.getString("Result").equals("OK")) {

                        JSONArray dataArray = jsonObject.getJSONArray("Table0");

                        float[] yDataKey0 = new float[7];
                        float[] yDataKey1 = new float[7];
                        String[] xDataKey = new String[7];
                        String[] xDataCombine = new String[11];
                        float[] total = new float[7];

                        String[] rData = new String[dataArray.length() + 1];

                        if (dataArray.length() > 0) {
                            Log.d("ValueGraphTag", "DataArray=" + dataArray.length());

                            yDataArrayList = new ArrayList<float[]>();

                            LabelDataArrayList = new ArrayList<>();
                            LabelDataArrayListMaster = new ArrayList<>();

                            int k0 = 0;
                            int k1 = 0;

                            String CheckKey = "0";

                            for (int i = 0; i < dataArray.length(); i++) {

                                jsonObject = dataArray.getJSONObject(i);

                                String DateID = jsonObject.getString("DateI");
                                String PName = jsonObject.getString("PlantName");
                                String PValue = jsonObject.getString("PlantValue");
                                if (PValue.equals("null")) {
                                    PValue = "0";
                                }

                                float PValueChk = Float.valueOf(PValue);

                                if (PName.equals("PP7OffPeak")) {
                                    CheckKey = "0";
                                    rData[0] = "OffPeak";
                                    double yData0 = Double.valueOf(PValue);

                                    xDataKey[k0] = DateID.substring(8, 10) + " " + CheckMonth(DateID.substring(5, 7));

                                    xDataCombine[0] = PName;
                                    yDataKey0[k0] = Float.parseFloat(PValue);

                                    Log.d("ValueGraphTag", "[k0]=" + k0);
                                    Log.d("ValueGraphTag", "[xData2]=" + PName + ",[xData1]=" + DateID.substring(8, 10) + ",[yData0]=" + PValue);

                                    k0++;

                                } else if (PName.equals("PP7Peak")) {
                                    CheckKey = "1";
                                    rData[1] = "Peak";

                                    xDataCombine[1] = PName;

                                    yDataKey1[k1] = Float.parseFloat(PValue);

                                    Log.d("ValueGraphTag", "[k1]=" + k1);
                                    Log.d("ValueGraphTag", "[xData2]=" + PName + ",[yData1]=" + PValue);

                                    k1++;

                                }

                            }

                            yDataArrayListMaster = new ArrayList<float[]>();
                            yDataArrayListMaster.add(yDataKey0);
                            yDataArrayListMaster.add(yDataKey1);


                            for (int k = 0; k < Integer.valueOf(CheckKey) + 1; k++) {
                                LabelDataArrayListMaster.add(xDataCombine[k]);
                            }

                            yDataArrayList.add(yDataArrayListMaster.get(0));

                            LabelDataArrayList.add(xDataCombine[0]);

                            for (int j = 0; j < yDataKey0.length; j++) {

                                total[j] = yDataKey0[j] + yDataKey1[j];

                            }

                            CombinedChart combinedChart = (CombinedChart) findViewById(R.id.CombinedChartSteamWeekly);
                            addDataCombineChartProduction2(combinedChart, yDataArrayListMaster.get(0), yDataArrayListMaster.get(1), total, xDataKey, rData);

                        }


                    } else {
                        Toast.makeText(PP7_Overview.this, resultObject.getString("Result"), Toast.LENGTH_SHORT).show();
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (serviceName.equals("GetSteamTotalYearly")) {

                try {

                    jsonObject = new JSONObject(response);
                    JSONArray jsonArrayResult = jsonObject.getJSONArray("ResultTable");
                    JSONObject resultObject = jsonArrayResult.getJSONObject(0);

                    if (resultObject.getString("Result").equals("OK")) {

                        JSONArray dataArray = jsonObject.getJSONArray("Table0");

                        float[] yDataKey0 = new float[12];
                        float[] yDataKey1 = new float[12];
                        String[] xDataKey = new String[12];
                        Arrays.fill(xDataKey, "");
                        String[] xDataCombine = new String[12];
                        float[] total = new float[12];

                        String[] rData = new String[dataArray.length() + 1];

                        if (dataArray.length() > 0) {
                            Log.d("ValueGraphTag", "DataArray=" + dataArray.length());

                            yDataArrayList = new ArrayList<float[]>();

                            LabelDataArrayList = new ArrayList<>();
                            LabelDataArrayListMaster = new ArrayList<>();

                            int k0 = 0;
                            int k1 = 0;

                            String CheckKey = "0";

                            for (int i = 0; i < dataArray.length(); i++) {

                                jsonObject = dataArray.getJSONObject(i);

                                String DateID = jsonObject.getString("MonthID");
                                String PName = jsonObject.getString("PlantName");
                                String PValue = jsonObject.getString("PlantValue");
                                if (PValue.equals("null")) {
                                    PValue = "0";
                                }

                                float PValueChk = Float.valueOf(PValue);

                                if (PName.equals("PP7OffPeak")) {
                                    CheckKey = "0";
                                    rData[0] = "OffPeak";
                                    double yData0 = Double.valueOf(PValue);

                                    xDataKey[k0] = CheckMonth(DateID.substring(4, 6));

                                    xDataCombine[0] = PName;
                                    yDataKey0[k0] = Float.parseFloat(PValue);

                                    Log.d("ValueGraphTag", "[k0]=" + k0);
                                    k0++;

                                } else if (PName.equals("PP7Peak")) {
                                    CheckKey = "1";
                                    rData[1] = "Peak";

                                    xDataCombine[1] = PName;

                                    yDataKey1[k1] = Float.parseFloat(PValue);

                                    Log.d("ValueGraphTag", "[k1]=" + k1);
                                    Log.d("ValueGraphTag", "[xData2]=" + PName + ",[yData1]=" + PValue);

                                    k1++;

                                }

                            }

                            yDataArrayListMaster = new ArrayList<float[]>();
                            yDataArrayListMaster.add(yDataKey0);
                            yDataArrayListMaster.add(yDataKey1);


                            for (int k = 0; k < Integer.valueOf(CheckKey) + 1; k++) {
                                LabelDataArrayListMaster.add(xDataCombine[k]);
                            }

                            yDataArrayList.add(yDataArrayListMaster.get(0));

                            LabelDataArrayList.add(xDataCombine[0]);

                            for (int j = 0; j < yDataKey0.length; j++) {

                                total[j] = yDataKey0[j] + yDataKey1[j];

                            }

                            CombinedChart combinedChart = (CombinedChart) findViewById(R.id.CombinedChartSteamMonthly);
                            addDataCombineChartProduction2(combinedChart, yDataArrayListMaster.get(0), yDataArrayListMaster.get(1), total, xDataKey, rData);


                        }


                    } else {
                        Toast.makeText(PP7_Overview.this, resultObject.getString("Result"), Toast.LENGTH_SHORT).show();
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (serviceName.equals("IpsLog")) {
                Log.d("IpsLog Record", "IpsLog Recorded");
            }

        }
    }

    /**
     * Used for bar and scatter value labels. A zero or NaN value gets an empty label, so empty
     * days show no "0" text on the chart.
     */
    public class MyValueFormatter implements ValueFormatter {

        private DecimalFormat mFormat;


        public MyValueFormatter(){

            // Grouping with no decimals. For example, 1234.6 formats as "1,235" and 950 as "950".
            mFormat = new DecimalFormat("#,###,###");
        }


        @Override
        public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {

            // Written as two comparisons so that both 0 and NaN fail and reach the empty-string
            // branch.
            if (value > 0 || value < 0){
                return mFormat.format(value);
            }else{
                return  "";
            }
        }
    }



    /**
     * Turns a two-digit month string into a three-letter English abbreviation. For example, "07"
     * parses to 7 and gives "Jul". A value outside 1–12 gives "", and text that is not a number
     * throws NumberFormatException from Integer.valueOf.
     */
    public String CheckMonth(String stDate){

        String stMonth = "";

        switch (Integer.valueOf(stDate)){
            case 1:
                stMonth = "Jan";
                break;
            case 2:
                stMonth = "Feb";
                break;
            case 3:
                stMonth = "Mar";
                break;
            case 4:
                stMonth = "Apr";
                break;
            case 5:
                stMonth = "May";
                break;
            case 6:
                stMonth = "Jun";
                break;
            case 7:
                stMonth = "Jul";
                break;
            case 8:
                stMonth = "Aug";
                break;
            case 9:
                stMonth = "Sep";
                break;
            case 10:
                stMonth = "Oct";
                break;
            case 11:
                stMonth = "Nov";
                break;
            case 12:
                stMonth = "Dec";

        }

        return stMonth;
    }

    /**
     * Draws stacked off-peak and peak bars with a scatter dot for each total, in Ton. yData3 is
     * read at every index of xData, so the totals array must be at least as long as the labels;
     * the callers make both seven or twelve long.
     */
    private void addDataCombineChartProduction2(CombinedChart chart, float[] yData, float[] yData2, float[] yData3, String[] xData, String[] rData) {

        chart.setBackgroundColor(Color.WHITE);
        chart.setDrawGridBackground(false);
        chart.setDrawBarShadow(false);

        // draw bars behind lines
        chart.setDrawOrder(new CombinedChart.DrawOrder[]{
                CombinedChart.DrawOrder.BAR, CombinedChart.DrawOrder.BUBBLE, CombinedChart.DrawOrder.CANDLE, CombinedChart.DrawOrder.LINE, CombinedChart.DrawOrder.SCATTER
        });

        ArrayList<String> xVals = new ArrayList<>();

        float tmpTotal = 0;

        for (int i = 0; i < xData.length; i++) {
            xVals.add(xData[i]);

            // Sums every total, zero slots included, for the legend. For example, totals of 200,
            // 150 and 0 give "Total All = 350 Ton".
            tmpTotal += yData3[i];
        }

        CombinedData data = new CombinedData(xVals);
        String sumof = new DecimalFormat("#,###,##0").format(tmpTotal);

        data.setData(generateBarDataProduction2(yData, yData2, rData));
        data.setData(generateScatterData(yData3, "Total All = "+  sumof + " Ton"));

        Legend l = chart.getLegend();

        l.setEnabled(true);
        l.setPosition(Legend.LegendPosition.BELOW_CHART_CENTER);
        chart.getLegend().setWordWrapEnabled(true);
        chart.setDescription("Unit:Ton");



        // setData is called after both bar and scatter data are added to the CombinedData, so the
        // chart gets both layers in one go.
        chart.setData(data);

        chart.getAxisLeft().setTextSize(8f);

        XAxis xAxis = chart.getXAxis();
        xAxis.setTextSize(8f);
        xAxis.setLabelsToSkip(0);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // Labels are rotated 60 degrees and 20 extra bottom units leave room for them.
        // setLabelsToSkip(0) draws every day or month label.
        xAxis.setLabelRotationAngle(60f);
        chart.setExtraBottomOffset(20f);
        chart.setExtraRightOffset(0f);
        chart.setExtraLeftOffset(0f);

        chart.highlightValues(null);
        chart.setPinchZoom(true); //pinch zoom
        chart.setDoubleTapToZoomEnabled(true);

        chart.getAxisRight().setEnabled(false); // no right axis
        chart.getAxisLeft().setDrawGridLines(true);

        chart.getXAxis().setDrawGridLines(false);

        chart.setDrawValueAboveBar(false);


        // These later calls override the true values set a few lines above, so pinch and
        // double-tap zoom end up disabled.
        chart.highlightValues(null);
        chart.setPinchZoom(false); //pinch zoom
        chart.setDoubleTapToZoomEnabled(false);

        chart.animateXY(500,500);

        chart.invalidate();

    }


    /**
     * Same layout and totals logic as addDataCombineChartProduction2. Only the legend and
     * description units differ: MW instead of Ton.
     */
    private void addDataCombineChartProduction22(CombinedChart chart, float[] yData, float[] yData2, float[] yData3, String[] xData, String[] rData) {

        chart.setBackgroundColor(Color.WHITE);
        chart.setDrawGridBackground(false);
        chart.setDrawBarShadow(false);

        // draw bars behind lines
        chart.setDrawOrder(new CombinedChart.DrawOrder[]{
                CombinedChart.DrawOrder.BAR, CombinedChart.DrawOrder.BUBBLE, CombinedChart.DrawOrder.CANDLE, CombinedChart.DrawOrder.LINE, CombinedChart.DrawOrder.SCATTER
        });

        ArrayList<String> xVals = new ArrayList<>();

        float tmpTotal = 0;

        for (int i = 0; i < xData.length; i++) {
            xVals.add(xData[i]);

            tmpTotal += yData3[i];
        }

        CombinedData data = new CombinedData(xVals);
        String sumof = new DecimalFormat("#,###,##0").format(tmpTotal);

        data.setData(generateBarDataProduction2(yData, yData2, rData));
        data.setData(generateScatterData(yData3, "Total All = "+  sumof + " MW"));

        Legend l = chart.getLegend();

        l.setEnabled(true);
        l.setPosition(Legend.LegendPosition.BELOW_CHART_CENTER);
        chart.getLegend().setWordWrapEnabled(true);
        chart.setDescription("Unit:MW");



        chart.setData(data);

        chart.getAxisLeft().setTextSize(8f);

        XAxis xAxis = chart.getXAxis();
        xAxis.setTextSize(8f);
        xAxis.setLabelsToSkip(0);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setLabelRotationAngle(60f);
        chart.setExtraBottomOffset(20f);
        chart.setExtraRightOffset(0f);
        chart.setExtraLeftOffset(0f);

        chart.highlightValues(null);
        chart.setPinchZoom(true); //pinch zoom
        chart.setDoubleTapToZoomEnabled(true);

        chart.getAxisRight().setEnabled(false); // no right axis
        chart.getAxisLeft().setDrawGridLines(true);

        chart.getXAxis().setDrawGridLines(false);

        chart.setDrawValueAboveBar(false);


        chart.highlightValues(null);
        chart.setPinchZoom(false); //pinch zoom
        chart.setDoubleTapToZoomEnabled(false);

        chart.animateXY(500,500);

        chart.invalidate();

    }


    /**
     * Two stack colours: blue for index 0, the off-peak part, and green for index 1, the peak
     * part. The array length must match the two values in each stacked BarEntry.
     */
    private int[] getColors2() {

        int stacksize = 2;

        // have as many colors as stack-values per entry
        int[] colors = new int[stacksize];

        for (int i = 0; i < colors.length; i++) {
            if (i == 0) {
                colors[i] = Color.rgb(51, 153, 255);
            } else {
                colors[i] = Color.rgb(0, 153, 0);
            }
        }

        return colors;
    }

    /**
     * Builds one bar per slot. Each bar is stacked from the two arrays at the same index, and
     * yData2 must be at least as long as yData.
     */
    private BarData generateBarDataProduction2(float[] yData, float[] yData2, String[] rData) {

        BarData barData = new BarData();

        ArrayList<BarEntry> entries = new ArrayList<BarEntry>();


        for (int index = 0; index < yData.length; index++) {


            // When both parts are zero, a plain zero bar is used instead of a stack. It still
            // takes its x index, so later bars stay lined up with their labels.
            if (yData[index] == 0.0 && yData2[index] == 0.0) {
                entries.add(new BarEntry(0f, index));
            } else {
                entries.add(new BarEntry(new float[]{yData[index], yData2[index]}, index));
                float offPeakValue = yData[index] ;
                float peakValue = yData2[index] ;

            }
        }

        BarDataSet set = new BarDataSet(entries, "");
        // Stack names come from rData[0] and rData[1], which the totals branches set to "OffPeak"
        // and "Peak" when those rows appear.
        set.setStackLabels(new String[]{rData[0], rData[1]});
        set.setColors(getColors2());
        set.setBarSpacePercent(40f);
        set.setValueTextSize(8f);
        set.setValueTextColor(Color.BLACK);

        set.setDrawValues(true);
        // Each stacked part gets a label through MyValueFormatter, so a zero part shows no number.
        set.setValueFormatter(new MyValueFormatter());

        set.setValueTextSize(8f);
        set.setValueTextColor(Color.rgb(0,0,0));

        barData.addDataSet(set);

        return barData;

    }

    /**
     * Makes one scatter dot per non-zero value, labelled with label2 in the legend. A zero slot
     * gets no dot, but every dot keeps its index, so dots stay above the matching bars.
     */
    protected ScatterData generateScatterData(float[] yData, String label2) {

        ScatterData d = new ScatterData();

        ArrayList<Entry> entries = new ArrayList<Entry>();

        for (int index = 0; index < yData.length; index++) {
            if (yData[index] != 0) {
                // A BarEntry is used where an Entry is expected. It is a subclass of Entry, so the
                // scatter set accepts it.
                entries.add(new BarEntry(yData[index], index));
            }
        }

        ScatterDataSet set = new ScatterDataSet(entries, label2);
        set.setValueFormatter(new MyValueFormatter());
        set.setColor(Color.YELLOW);
        set.setScatterShape(ScatterChart.ScatterShape.CIRCLE);
        set.setScatterShapeSize(7f);

        set.setDrawValues(true);
        set.setValueTextSize(8f);
        set.setValueTextColor(Color.rgb(0,0,0));

        d.addDataSet(set);

        return d;
    }

    /**
     * Draws one blue bar series in MW with its legend above the chart. Dragging, scaling and zoom
     * are all disabled, and every x label is drawn at 45 degrees.
     */
    private void addDataBar(BarChart chart, float[] yData, String[] xData, String label2) {

        chart.getLegend().setEnabled(true);
        chart.setDragEnabled(false);
        chart.setScaleEnabled(false);

        chart.setBorderWidth(200f);

        ArrayList<BarEntry> yVals1 = new ArrayList<>();

        for (int i = 0; i < yData.length; i++) {
            // Both branches make a single-value entry, and a zero becomes 0f. Each value keeps its
            // index i as its x position.
            if (yData[i] == 0) {
                yVals1.add(new BarEntry(0f, i));
            } else {
                yVals1.add(new BarEntry(yData[i], i));
            }
        }

        ArrayList<String> xVals = new ArrayList<>();
        for (int i = 0; i < xData.length; i++) {
            xVals.add(xData[i]);
        }


        BarDataSet set1 = new BarDataSet(yVals1, label2);
        set1.setColor(Color.rgb(0, 128, 255));
        set1.setBarSpacePercent(50f);


        ArrayList<BarDataSet> dataSets = new ArrayList<>();
        dataSets.add(set1);

        BarData data = new BarData(xVals, dataSets);
        data.setValueTextSize(8f);
        data.setValueTextColor(Color.BLACK);
        data.setValueFormatter(new MyValueFormatter());

        Legend l = chart.getLegend();

        l.setEnabled(true);
        l.setPosition(Legend.LegendPosition.ABOVE_CHART_LEFT);
        chart.getLegend().setWordWrapEnabled(true);
        chart.setDescription("Unit:MW");
        chart.setData(data);


        XAxis xAxis = chart.getXAxis();
        xAxis.setLabelsToSkip(0);

        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setLabelRotationAngle(45f);

        xAxis.setTextSize(8f);

        chart.setExtraBottomOffset(15f);
        chart.setExtraRightOffset(5f);

        chart.getAxisRight().setEnabled(false); // no right axis

        chart.highlightValues(null);
        chart.setPinchZoom(false); //pinch zoom
        chart.setDoubleTapToZoomEnabled(false);

        chart.animateXY(500,500);

        chart.invalidate();

    }



    /**
     * Draws two smooth filled lines, blue and green, named by rData[0] and rData[1]. Point i of
     * each series goes at x index i with label xData[i].
     */
    private void addDataLine2(LineChart chart, float[] yData, float[] yData2, String[] xData, String[] rData) {

        chart.getLegend().setEnabled(true);

        ArrayList<Entry> yVals = new ArrayList<>();
        ArrayList<Entry> yVals2 = new ArrayList<>();
        for (int i = 0; i < yData.length; i++) {
            yVals.add(new Entry(yData[i], i));
        }

        for (int i = 0; i < yData2.length; i++) {
            yVals2.add(new Entry(yData2[i], i));
        }

        ArrayList<String> xVals = new ArrayList<>();
        for (int i = 0; i < xData.length; i++) {
            xVals.add(xData[i]);
        }

        // Set 1
        LineDataSet set1 = new LineDataSet(yVals, rData[0]);
        set1.setColor(Color.rgb(0, 128, 255));

        set1.setDrawCircleHole(false);
        set1.setDrawCircles(false); // draw the points
        set1.setDrawCubic(true);
        set1.setDrawValues(false);
        set1.setDrawFilled(true);
        set1.setFillColor(getResources().getColor(R.color.BlueChart));

        // Set 2
        LineDataSet set2 = new LineDataSet(yVals2, rData[1]);
        set2.setColor(Color.rgb(0, 153, 0));

        set2.setDrawCircleHole(false);
        set2.setDrawCircles(false); // draw the points
        set2.setDrawCubic(true);
        set2.setDrawValues(false);
        set2.setDrawFilled(true);
        set2.setFillColor(getResources().getColor(R.color.GreenChart));

        ArrayList<LineDataSet> dataSets = new ArrayList<>();
        dataSets.add(set1);
        dataSets.add(set2);

        ArrayList<Integer> colors = new ArrayList<Integer>();
        for (int c : ColorTemplate.PASTEL_COLORS)
            colors.add(c);

        // create a data object with the datasets
        LineData data = new LineData(xVals, dataSets);

        data.setValueTextSize(11f);
        data.setValueTextColor(Color.BLACK);

        //Set Data
        Legend l = chart.getLegend();
        l.setEnabled(true);
        l.setPosition(Legend.LegendPosition.BELOW_CHART_LEFT);
        chart.getLegend().setWordWrapEnabled(true);
        chart.setData(data);

        chart.highlightValues(null);
        chart.setPinchZoom(false); //pinch zoom
        chart.setDoubleTapToZoomEnabled(false);

        chart.animateXY(500,500);


        // redraw
        chart.invalidate();
    }


    /**
     * Draws the hourly and daily charts as three smooth filled lines: blue for rData[0], green for
     * rData[1] and red for rData[2]. All three arrays are placed at x index i under xData[i], and
     * the callers size them all from the same JSON array.
     */
    private void addDataLine3(LineChart chart, float[] yData, float[] yData2, float[] yData3, String[] xData, String[] rData) {

        chart.getLegend().setEnabled(true);

        ArrayList<Entry> yVals = new ArrayList<>();
        ArrayList<Entry> yVals2 = new ArrayList<>();
        ArrayList<Entry> yVals3 = new ArrayList<>();
        for (int i = 0; i < yData.length; i++) {
            yVals.add(new Entry(yData[i], i));
        }

        for (int i = 0; i < yData2.length; i++) {
            yVals2.add(new Entry(yData2[i], i));
        }

        for (int i = 0; i < yData3.length; i++) {
            yVals3.add(new Entry(yData3[i], i));
        }

        ArrayList<String> xVals = new ArrayList<>();
        for (int i = 0; i < xData.length; i++) {
            xVals.add(xData[i]);
        }

        // Set 1
        LineDataSet set1 = new LineDataSet(yVals, rData[0]);
        set1.setColor(Color.rgb(0, 128, 255));

        set1.setDrawCircleHole(false);
        set1.setDrawCircles(false); // draw the points
        set1.setDrawCubic(true);
        set1.setDrawValues(false);
        set1.setDrawFilled(true);
        set1.setFillColor(getResources().getColor(R.color.BlueChart));

        // Set 2
        LineDataSet set2 = new LineDataSet(yVals2, rData[1]);
        set2.setColor(Color.rgb(0, 153, 0));

        set2.setDrawCircleHole(false);
        set2.setDrawCircles(false); // draw the points
        set2.setDrawCubic(true);
        set2.setDrawValues(false);
        set2.setDrawFilled(true);
        set2.setFillColor(getResources().getColor(R.color.GreenChart));

        // Set 3
        LineDataSet set3 = new LineDataSet(yVals3, rData[2]);
        set3.setColor(Color.rgb(255, 0, 0));

        set3.setDrawCircleHole(false);
        set3.setDrawCircles(false); // draw the points
        set3.setDrawCubic(true);
        set3.setDrawValues(false);

        set3.setDrawFilled(true);
        set3.setFillColor(getResources().getColor(R.color.RedChart));

        ArrayList<LineDataSet> dataSets = new ArrayList<>();
        dataSets.add(set1);
        dataSets.add(set2);
        dataSets.add(set3);

        ArrayList<Integer> colors = new ArrayList<Integer>();
        for (int c : ColorTemplate.PASTEL_COLORS)
            colors.add(c);

        // create a data object with the datasets
        LineData data = new LineData(xVals, dataSets);

        data.setValueTextSize(11f);
        data.setValueTextColor(Color.BLACK);

        //Set Data
        Legend l = chart.getLegend();
        l.setEnabled(true);
        l.setPosition(Legend.LegendPosition.BELOW_CHART_LEFT);
        chart.getLegend().setWordWrapEnabled(true);
        chart.setData(data);

        // Clears old highlights and turns off zoom gestures before the 500 ms animation and
        // redraw.
        chart.highlightValues(null);
        chart.setPinchZoom(false); //pinch zoom
        chart.setDoubleTapToZoomEnabled(false);

        chart.animateXY(500,500);


        // redraw
        chart.invalidate();
    }




}
