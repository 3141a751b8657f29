/*
 * Shows a live status page for plant PP11. It pulls readings and chart data from web service
 * endpoints under the hostWSName resource, then draws a status tile, animations, two line charts
 * and four stacked bar charts. onCreate sends every request once. m_Runnable re-sends the live,
 * hourly and daily requests each minute while the activity is between onResume and onPause.
 * Replies arrive as local broadcasts with the IPSWebService action. MyReceiver dispatches them on
 * their "return" tag to parsing code that fills views or calls the chart builders further down.
 * The two detail icons put a request and chart settings into the session fields and open
 * PowerDailyChart.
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

public class PP11_Overview extends AppCompatActivity {

    /**
     * Created during field initialisation, so it is bound to the looper of the thread that builds
     * the activity. m_Runnable reads this field each time it runs, so it reposts onto whichever
     * handler the field holds at that moment.
     */
    Handler mHandler = new Handler();
    /**
     * Refreshes the live reading and the hourly and daily charts once a minute. It sends three
     * requests and then reposts itself, so the chain runs until removeCallbacks is called in
     * onPause, on Home or on Back. The weekly and yearly totals are not part of this refresh.
     */
    private final Runnable m_Runnable = new Runnable()
    {
        public void run()
        {
            // The host prefix is read from resources on every tick, so all three endpoints below
            // share it.
            String szhosturl = getResources().getString(R.string.hostWSName);
            Calendar cal = Calendar.getInstance();
            cal.add(Calendar.MINUTE, -3);
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
            String dateStr = dateFormat.format(cal.getTime());
            String timeStr = new SimpleDateFormat("HH").format(cal.getTime());
            SimpleDateFormat df = new SimpleDateFormat("mm");
            // The date, the hour and the minutes all come from three minutes earlier; at
            // 10:45 the result is "1042", and at 00:01 it is "2358" with the previous day's date.
            timeStr = timeStr + df.format(cal.getTime());

            String szWSURL = szhosturl + "/ws/api/DCSReport/ViewPowerRawStatDetail/";
            String szRequestParam = "?dateStr=";
            szWSURL += szRequestParam;
            szRequestParam = "&timeStr=";
            szWSURL += szRequestParam;

            // The third argument is the tag that matches a branch of MyReceiver; the reply to this
            // call is handled by the "Power" branch.
            MyUtilities.StartWebService(PP11_Overview.this, szWSURL, "Power");
            szWSURL = szhosturl + "/ws/api/DCSReport/ViewProductionPowerChartHourly/";
            szRequestParam = "?dateStr=" + dateStr;
            szWSURL += szRequestParam;
            szRequestParam = "&timeStr=" + timeStr;
            szWSURL += szRequestParam;
            // The hourly and daily requests carry the same dateStr and timeStr; only the path
            // differs, and each reply is drawn into a different chart.
            MyUtilities.StartWebService(PP11_Overview.this, szWSURL, "GetPowerHourly");
            szWSURL = szhosturl + "/ws/api/DCSReport/ViewProductionPowerChartDaily/";
            szRequestParam = "?dateStr=" + dateStr;
            szWSURL += szRequestParam;
            szRequestParam = "&timeStr=" + timeStr;
            szWSURL += szRequestParam;
            MyUtilities.StartWebService(PP11_Overview.this, szWSURL, "GetPowerDaily");


            // The 60 000 ms delay counts from this tick, not from when the replies arrive.
            mHandler.postDelayed(m_Runnable,60000);
        }
    };

    /**
     * One receiver instance is kept so that onPause unregisters the same object that onResume
     * registered; LocalBroadcastManager matches receivers by instance.
     */
    MyReceiver myReceiverObj;
    LinearLayout LinearLayout11;
    TextView txtEGAT,txtMaxW,txtMinW,txtAvgD,txtAvgW;
    /**
     * Rebuilt by each weekly and yearly reply branch of MyReceiver. All four of those branches
     * write the same fields, so the fields hold whichever of those responses arrived last.
     */
    ArrayList<String> xDataArrayList, LabelDataArrayList, LabelDataArrayListMaster,LabelDataArrayListClick;  //For Graph X value
    /**
     * yDataArrayListMaster receives the OffPeak array at index 0 and the Peak array at index 1 on
     * each totals reply; the other lists named here are not filled by the shown code.
     */
    ArrayList<float[]> yDataArrayList, yDataArrayListMaster,yDataArrayListClick, zDataArrayListMaster,zDataArrayList;
    /**
     * These views are looked up again with findViewById on every live reply before being written.
     */
    TextView txtPP11_01,txtPP11_02,txtPP11_03,txtPP11Value,txtPP11Dif,txtPP11DifPercent;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pp11__overview);

        // TOOLBAR
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The up arrow raises android.R.id.home, which onOptionsItemSelected handles by stopping
        // the refresh and finishing.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationIcon(R.drawable.ic_action_back);

        // INITIAL ELEMENTS
        myReceiverObj = new MyReceiver();
        // Replaces the handler created at field initialisation before the first post, so this
        // instance carries every later tick.
        mHandler = new Handler();
        // The first refresh tick comes a minute after creation; the initial data comes from the
        // requests sent right below.
        mHandler.postDelayed(m_Runnable, 60000); //run every 1 minute
        // agentid and agentcode are added only to the totals requests and the visit log, not to
        // the live, hourly and daily requests.
        String szhosturl = getResources().getString(R.string.hostWSName);
        String agentId = getResources().getString(R.string.agentid);
        String agentcode = getResources().getString(R.string.agentcode);
        Calendar cal = Calendar.getInstance();
        // This is the same three-minutes-back stamp that m_Runnable builds, so the first load and
        // the later refreshes query the same relative moment.
        cal.add(Calendar.MINUTE, -3);
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
        String dateStr = dateFormat.format(cal.getTime());
        String timeStr = new SimpleDateFormat("HH").format(cal.getTime());
        SimpleDateFormat df = new SimpleDateFormat("mm");
        timeStr = timeStr + df.format(cal.getTime());

        String szWSURL = szhosturl + "/ws/api/DCSReport/ViewPowerRawStatDetail/";
        String szRequestParam = "?dateStr=";
        szWSURL += szRequestParam;
        szRequestParam = "&timeStr=";
        szWSURL += szRequestParam;

        // The reply carries the "Power" tag and fills the status tile and the text readings.
        MyUtilities.StartWebService(PP11_Overview.this, szWSURL, "Power");
        szWSURL = szhosturl + "/ws/api/DCSReport/ViewProductionPowerChartHourly/";
        szRequestParam = "?dateStr=" + dateStr;
        szWSURL += szRequestParam;
        szRequestParam = "&timeStr=" + timeStr;
        szWSURL += szRequestParam;
        MyUtilities.StartWebService(PP11_Overview.this, szWSURL, "GetPowerHourly");
        szWSURL = szhosturl + "/ws/api/DCSReport/ViewProductionPowerChartDaily/";
        szRequestParam = "?dateStr=" + dateStr;
        szWSURL += szRequestParam;
        szRequestParam = "&timeStr=" + timeStr;
        szWSURL += szRequestParam;
        MyUtilities.StartWebService(PP11_Overview.this, szWSURL, "GetPowerDaily");

        // The plant code is shared by the four totals requests. Their replies are then filtered on
        // the PP11OffPeak and PP11Peak plant names.
        String Plant = "PP11";
        szWSURL = szhosturl + "/ws/api/DCSReport/GetViewProductionPowerTotalSteamProdDayWeekly/";
        szRequestParam = "?plant="+Plant;
        szWSURL += szRequestParam;
        szRequestParam = "&agentid="+agentId;
        szWSURL += szRequestParam;
        szRequestParam = "&agentcode="+agentcode;
        szWSURL += szRequestParam;
        // The weekly and yearly totals are requested only here and not by m_Runnable, so these
        // four charts stay as first loaded until the activity is created again.
        MyUtilities.StartWebService(PP11_Overview.this, szWSURL, "GetSteamTotalWeekly");

        szWSURL = szhosturl + "/ws/api/DCSReport/GetViewProductionPowerTotalSteamProdDayYearly/";
        szRequestParam = "?plant="+Plant;
        szWSURL += szRequestParam;
        szRequestParam = "&agentid="+agentId;
        szWSURL += szRequestParam;
        szRequestParam = "&agentcode="+agentcode;
        szWSURL += szRequestParam;
        MyUtilities.StartWebService(PP11_Overview.this, szWSURL, "GetSteamTotalYearly");

        szWSURL = szhosturl + "/ws/api/DCSReport/GetViewProductionPowerTotalProductDayWeekly/";
        szRequestParam = "?plant="+Plant;
        szWSURL += szRequestParam;
        szRequestParam = "&agentid="+agentId;
        szWSURL += szRequestParam;
        szRequestParam = "&agentcode="+agentcode;
        szWSURL += szRequestParam;
        // Product totals are drawn in MW by addDataCombineChartProduction22; steam totals are
        // drawn in Ton by addDataCombineChartProduction2.
        MyUtilities.StartWebService(PP11_Overview.this, szWSURL, "GetPMTotalWeekly");

        szWSURL = szhosturl + "/ws/api/DCSReport/GetViewProductionPowerTotalProductDayYearly/";
        szRequestParam = "?plant="+Plant;
        szWSURL += szRequestParam;
        szRequestParam = "&agentid="+agentId;
        szWSURL += szRequestParam;
        szRequestParam = "&agentcode="+agentcode;
        szWSURL += szRequestParam;
        MyUtilities.StartWebService(PP11_Overview.this, szWSURL, "GetPMTotalYearly");

        // Both detail icons set the same session values and open PowerDailyChart.
        ImageView iv = (ImageView) findViewById(R.id.btMoreDetail1);
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fresh stamp is taken at click time, three minutes back like the refresh, so
                // the detail request uses the moment of the click rather than the moment the page
                // loaded.
                Calendar cal = Calendar.getInstance();
                cal.add(Calendar.MINUTE, -3);
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
                String dateStr = dateFormat.format(cal.getTime());
                String timeStr = new SimpleDateFormat("HH").format(cal.getTime());
                SimpleDateFormat df = new SimpleDateFormat("mm");
                timeStr = timeStr + df.format(cal.getTime());

                // This URL is written out in full rather than built from the hostWSName resource,
                // so changing that resource does not change what these two icons request.
                String szWSURL = "https://mobile.plant.example/ws/api/DCSReport/ViewProductionPowerChartDaily/";
                String szRequestParam = "?dateStr=" + dateStr;
                szWSURL += szRequestParam;
                szRequestParam = "&timeStr=" + timeStr;
                szWSURL += szRequestParam;
                // The request and its chart settings go to the next screen through the session
                // fields; the intent below carries no extras.
                session.Power_Url = szWSURL;
                session.Power_Site = "PP11";
                // GetPowerDaily is the same tag that this activity uses for its own daily chart
                // reply.
                session.Power_Recieve_Name= "GetPowerDaily";
                session.Power_Chart_Name = "PP11 Production Daily Report";

                Intent intent = new Intent(PP11_Overview.this, PowerDailyChart.class);
                startActivity(intent);
            }
        });

        ImageView iv2 = (ImageView) findViewById(R.id.btMoreDetail2);
        iv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This handler repeats the first icon's handler step for step, so a change to one
                // needs the same change in the other.
                Calendar cal = Calendar.getInstance();
                cal.add(Calendar.MINUTE, -3);
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
                String dateStr = dateFormat.format(cal.getTime());
                String timeStr = new SimpleDateFormat("HH").format(cal.getTime());
                SimpleDateFormat df = new SimpleDateFormat("mm");
                timeStr = timeStr + df.format(cal.getTime());

                String szWSURL = "https://mobile.plant.example/ws/api/DCSReport/ViewProductionPowerChartDaily/";
                String szRequestParam = "?dateStr="+dateStr;
                szWSURL += szRequestParam;
                szRequestParam = "&timeStr="+ timeStr;
                szWSURL += szRequestParam;
                session.Power_Url = szWSURL;
                session.Power_Site = "PP11";
                session.Power_Recieve_Name= "GetPowerDaily";
                session.Power_Chart_Name = "PP11 Production Daily Report";

                Intent intent = new Intent(PP11_Overview.this, PowerDailyChart.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Each time the page comes to the foreground, this sends a visit log request, restarts the
     * one-minute timer and starts listening for replies.
     */
    protected void onResume() {
        String szhosturl = getResources().getString(R.string.hostWSName);
        String agentId = getResources().getString(R.string.agentid);
        String agentcode = getResources().getString(R.string.agentcode);
        // Only the account value goes through Uri.encode, which escapes characters such as spaces
        // and & that would break the query string. The other values are appended as they are.
        String szWSURL = szhosturl + "/ws/api/IPS/AppLog/";
        String szRequestParam = "?AppName="+getResources().getString(R.string.app_name2);
        szWSURL += szRequestParam;
        szRequestParam = "&PageName=PP11_Overview";
        szWSURL += szRequestParam;
        szRequestParam = "&EmpId="+session.EmpId;
        szWSURL += szRequestParam;
        szRequestParam = "&Account="+Uri.encode(session.UserAccount);
        szWSURL += szRequestParam;

        szRequestParam = "&agentid="+agentId;
        szWSURL += szRequestParam;
        szRequestParam = "&agentcode="+agentcode;
        szWSURL += szRequestParam;
        // The IpsLog reply is only written to the debug log.
        MyUtilities.StartWebService(PP11_Overview.this, szWSURL, "IpsLog");

        // Removing before posting leaves one pending tick. onCreate has already posted one, and
        // without the removal the first resume would run two chains and double every refresh
        // request.
        mHandler.removeCallbacks(m_Runnable);
        mHandler.postDelayed(m_Runnable, 60000);
        // Only local broadcasts with the IPSWebService action reach MyReceiver. Because the
        // receiver is registered only while resumed, replies broadcast while the activity is
        // paused are not delivered to it.
        IntentFilter myfilter = new IntentFilter("IPSWebService");
        LocalBroadcastManager.getInstance(this).registerReceiver(myReceiverObj, myfilter);
        super.onResume();
    }

    protected void onPause() {
        // Stops the one-minute refresh. onResume posts it again.
        mHandler.removeCallbacks(m_Runnable);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(myReceiverObj);
        super.onPause();
    }

    /**
     * Routes each broadcast on its "return" extra, the tag given to StartWebService, and parses
     * the "data" extra as JSON text. A tag that matches no branch is ignored.
     */
    private class MyReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String returnName = intent.getStringExtra("return");
            String data = intent.getStringExtra("data");
            // Live snapshot: only the first object of the array is read, and any further elements
            // are ignored.
            if (returnName.equals("Power")) {
                try {

                    JSONArray jArray = new JSONArray(data);
                    JSONObject json = null;
                    json = jArray.getJSONObject(0);
                    // The toast appears on every live reply, so once a minute while the page is
                    // resumed.
                    Toast.makeText(PP11_Overview.this, "Data Update : " + json.getString("DATECREATE"), Toast.LENGTH_SHORT).show();
                    TextView text = (TextView) findViewById(R.id.txtUpdate);
                    text.setText("Updated:"+json.getString("DATECREATE"));

                    // getString on a JSON null yields the text "null", which is why the checks
                    // below compare against that string.
                    String PP11Gen = json.getString("PP11Gen");
                    String PP11GenDif = json.getString("PP11GenDif");
                    // The percentage is built in two steps. The closing "%)" is added now, and the
                    // opening bracket and sign are added later. For example, 5.2 becomes "5.2%)"
                    // here and then "(+5.2%)".
                    String PP11GenDifPercent = json.getString("PP11GenDifPercent")+"%)";

                    String PP11Main = json.getString("PP11Main");
                    // This holds the raw PP11Gen text for the MW line below, which formats it with
                    // two decimals. PP11Gen itself is shown as received.
                    String PP11Main_2 = json.getString("PP11Gen");
                    String PP11FiringRate = json.getString("PP11FiringRate");
                    // These readings are shown as received with a unit suffix and are never
                    // parsed, so non-numeric text passes through unchanged.
                    String EGAT = json.getString("NAC21Ac")+ " MW";
                    String maxW =  json.getString("PP11MainMaxW") + " kWh";
                    String minW =  json.getString("PP11MainMinW") + " kWh";
                    String avgD =  json.getString("PP11MainAvgD") + " kWh";
                    String avgW =  json.getString("PP11MainAvgW") + " kWh";

                    try
                    {
                        // A missing difference is treated as the whole value being new. The
                        // difference becomes PP11Gen and the percent becomes 100, which the next
                        // check marks as positive, giving "(+100%)".
                        if (PP11GenDif.equals("null"))
                        {
                            PP11GenDif = PP11Gen;
                            PP11GenDifPercent =  "100%)";
                        }

                        // A difference that is not a number throws here, and the catch below then
                        // shows a zero difference beside the raw value.
                        if (Double.parseDouble(PP11GenDif) > 0) {
                            // Double.parseDouble accepts a leading plus, so the sign checks
                            // further down still read this value.
                            PP11GenDif = "+" + PP11GenDif;
                            PP11GenDifPercent =  "(+"+ PP11GenDifPercent;
                        }
                        else
                        {
                            // No plus is added for zero or for negative values. A negative
                            // percentage keeps its own minus, so -1.5 gives "(-1.5%)".
                            PP11GenDifPercent = "(" + PP11GenDifPercent;
                        }

                    }
                    catch (Exception e2)
                    {
                        // Fallback when the difference cannot be parsed: the difference becomes 0
                        // and the value is kept; only a "null" value becomes 0.0.
                        if (PP11Gen.equals("null")) PP11Gen = "0.0";
                        PP11GenDif = "0";
                        PP11GenDifPercent = "(0" +  "%" + ")";
                    }

                    // THIS PLANT OPERATE.
                    if (Double.parseDouble(PP11Main) <= 0)
                    {
                        // Inactive boiler frames are used when PP11Main is zero or below, active
                        // frames otherwise. A non-numeric PP11Main throws NumberFormatException,
                        // which is caught at the end of this branch, so every view set after this
                        // point keeps its previous content.
                        GifMovieView gif = (GifMovieView) findViewById(R.id.gifMovieView0);
                        gif.setMovieResource(R.drawable.boiler11_i);
                    }
                    else
                    {
                        GifMovieView gif = (GifMovieView) findViewById(R.id.gifMovieView0);
                        gif.setMovieResource(R.drawable.boiler11_a);
                    }


                    // The tile is red with the disabled generator whenever PP11Gen is zero or
                    // below. Otherwise its colour follows the sign of the difference: green when
                    // up, orange when down, yellow when unchanged. For example, a Gen of 45.2 with
                    // a difference of -1.1 gives orange.
                    LinearLayout11 = (LinearLayout) findViewById(R.id.LinearLayout11);

                    if (Double.parseDouble(PP11GenDif) > 0.0)
                    {
                        if (Double.parseDouble(PP11Gen) <=  0.0 )
                        {
                            LinearLayout11.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_red));
                            GifMovieView gif = (GifMovieView) findViewById(R.id.gifMovieView1);
                            gif.setMovieResource(R.drawable.generator_disable);
                        }
                        else
                        {
                            LinearLayout11.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_green));
                            GifMovieView gif = (GifMovieView) findViewById(R.id.gifMovieView1);
                            gif.setMovieResource(R.drawable.generator);
                        }
                    }
                    else if (Double.parseDouble(PP11GenDif) < 0.0)
                    {
                        if (Double.parseDouble(PP11Gen) <=  0.0  )
                        {
                            LinearLayout11.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_red));

                            GifMovieView gif = (GifMovieView) findViewById(R.id.gifMovieView1);
                            gif.setMovieResource(R.drawable.generator_disable);
                        }
                        else
                        {
                            LinearLayout11.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_orange));
                            GifMovieView gif = (GifMovieView) findViewById(R.id.gifMovieView1);
                            gif.setMovieResource(R.drawable.generator);
                        }
                    }
                    else if (Double.parseDouble(PP11GenDif) == 0.0)
                    {
                        if (Double.parseDouble(PP11Gen) <=  0.0  )
                        {
                            LinearLayout11.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_red));
                            GifMovieView gif = (GifMovieView) findViewById(R.id.gifMovieView1);
                            gif.setMovieResource(R.drawable.generator_disable);
                        }
                        else
                        {
                            LinearLayout11.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_yellow));
                            GifMovieView gif = (GifMovieView) findViewById(R.id.gifMovieView1);
                            gif.setMovieResource(R.drawable.generator);
                        }
                    }
                    else
                    {
                        // Reached only when the difference parses to NaN, since every other double
                        // is above, below or equal to zero.
                        LinearLayout11.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_yellow));
                        GifMovieView gif = (GifMovieView) findViewById(R.id.gifMovieView1);
                        gif.setMovieResource(R.drawable.generator);
                    }

                    // PP11 VALUE
                    txtPP11Value = (TextView) findViewById(R.id.ItemValue);
                    // The value shows PP11Gen as received, or "0.0" when it was null and the
                    // difference could not be parsed. The difference and percent carry the sign
                    // and brackets built above.
                    txtPP11Value.setText(PP11Gen);

                    // PP11 DIFF
                    txtPP11Dif = (TextView) findViewById(R.id.ItemDiff);
                    txtPP11Dif.setText(PP11GenDif);

                    // PP11 DIFF PERCENT
                    txtPP11DifPercent = (TextView) findViewById(R.id.ItemDiffPerCent);
                    txtPP11DifPercent.setText(PP11GenDifPercent);

                    // Two decimals with grouping, so 1234.5 becomes "1,234.50" and 0 becomes
                    // "0.00".
                    DecimalFormat df = new DecimalFormat("#,###,##0.00");

                    txtPP11_01 = (TextView) findViewById(R.id.txtPP11_01);
                    txtPP11_01.setText(df.format( Float.valueOf(PP11Main)) +" kg/s");
                    txtPP11_02 = (TextView) findViewById(R.id.txtPP11_02);
                    // PP11Main_2 is the raw PP11Gen text, so a "null" here throws
                    // NumberFormatException even when PP11Gen itself was replaced by "0.0". The
                    // remaining text views are then left unchanged.
                    txtPP11_02.setText(df.format( Float.valueOf(PP11Main_2)) +" MW");
                    txtPP11_03 = (TextView) findViewById(R.id.txtPP11_03);
                    txtPP11_03.setText( df.format( Float.valueOf(PP11FiringRate)) +" tds/d");

                    txtEGAT = (TextView) findViewById(R.id.txtEgat);
                    txtEGAT.setText(EGAT);

                    txtMaxW = (TextView) findViewById(R.id.txtMaxW);
                    txtMaxW.setText( maxW);

                    txtMinW = (TextView) findViewById(R.id.txtMinW);
                    txtMinW.setText( minW);

                    txtAvgD = (TextView) findViewById(R.id.txtAvgD);
                    txtAvgD.setText( avgD);

                    txtAvgW = (TextView) findViewById(R.id.txtAvgW);
                    txtAvgW.setText( avgW);


                }
                catch(JSONException e)
                {
                    // JSON errors are shown to the user in a toast; number format errors are only
                    // printed.
                    Log.d("err", e.getMessage());
                    Toast.makeText(PP11_Overview.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
                catch(NumberFormatException e)
                {
                    e.printStackTrace();
                }
            } else if (returnName.equals("GetPowerHourly")) {
                data.split(":");
                try {
                    int i;
                    // Each array element is one time point. All three arrays are sized to the
                    // element count, so the two lines and the labels have the same length, which
                    // addDataLine2 relies on.
                    JSONArray jArray = new JSONArray(data);
                    float[] dataArray0 = new float[jArray.length()];
                    float[] dataArray1 = new float[jArray.length()];
                    String[] xArray0 = new String[jArray.length()];
                    String[] StackLabel = new String[2];
                    StackLabel[0] = "Gen Rate (MW)";
                    StackLabel[1] = "Stream Rate(kg/s)";
                    for (i = 0; i < jArray.length(); i++) {
                        JSONObject o2 = jArray.getJSONObject(i);

                        String PP11Gen = o2.getString("PP1122KV");
                        String PP11Steam = o2.getString("PP11MainSteam");
                        // Nulls and readings below 1 are drawn as 0, so 0.6 becomes 0. The null
                        // test comes first, so Float.valueOf never sees "null". Other non-numeric
                        // text throws NumberFormatException, which this branch does not catch.
                        if (PP11Gen.equals("null") || Float.valueOf(PP11Gen) < 1) {
                            PP11Gen = "0";
                        }
                        if (PP11Steam.equals("null") || Float.valueOf(PP11Steam) < 1) {
                            PP11Steam = "0";
                        }

                        // The label joins characters 8–9 and 10–11 of DATEID with a colon, so a
                        // 12-character value ending in "1030" gives "10:30". A DATEID shorter than
                        // 12 characters throws StringIndexOutOfBoundsException.
                        xArray0[i] = o2.getString("DATEID").substring(8, 10) + ":" + o2.getString("DATEID").substring(10, 12);
                        dataArray0[i] = Float.parseFloat(PP11Gen);
                        dataArray1[i] = Float.parseFloat(PP11Steam);
                    }

                    Log.d("PP11 MainSteam Record", "Hourly Record count:" + jArray.length());

                    LineChart mChart2 = (LineChart) findViewById(R.id.chartPMHourly);
                    mChart2.setDescription("");
                    // Gen rate becomes the first, blue series and main steam the second, green
                    // series.
                    addDataLine2(mChart2, dataArray0,dataArray1,xArray0,StackLabel);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (returnName.equals("GetPowerDaily")) {
                data.split(":");
                try {
                    int i;
                    // Same keys, zeroing rule and label format as the hourly branch; only the
                    // target chart differs.
                    JSONArray jArray = new JSONArray(data);
                    float[] dataArray0 = new float[jArray.length()];
                    float[] dataArray1 = new float[jArray.length()];
                    String[] xArray0 = new String[jArray.length()];
                    String[] StackLabel = new String[2];
                    StackLabel[0] = "Gen Rate (MW)";
                    StackLabel[1] = "Stream Rate(kg/s)";
                    for (i = 0; i < jArray.length(); i++) {
                        JSONObject o2 = jArray.getJSONObject(i);

                        String PP11Gen = o2.getString("PP1122KV");
                        String PP11Steam = o2.getString("PP11MainSteam");
                        if (PP11Gen.equals("null") || Float.valueOf(PP11Gen) < 1) {
                            PP11Gen = "0";
                        }
                        if (PP11Steam.equals("null") || Float.valueOf(PP11Steam) < 1) {
                            PP11Steam = "0";
                        }

                        xArray0[i] = o2.getString("DATEID").substring(8, 10) + ":" + o2.getString("DATEID").substring(10, 12);
                        dataArray0[i] = Float.parseFloat(PP11Gen);
                        dataArray1[i] = Float.parseFloat(PP11Steam);
                    }

                    Log.d("PP11 MainSteam Record", "Hourly Record count:" + jArray.length());

                    // The daily reply is drawn into its own chart, while the hourly reply goes to
                    // chartPMHourly.
                    LineChart mChart2 = (LineChart) findViewById(R.id.chartPMDaily);
                    mChart2.setDescription("");
                    addDataLine2(mChart2, dataArray0,dataArray1,xArray0,StackLabel);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (returnName.equals("GetPMTotalWeekly")) {
                // The reply is an object holding a ResultTable status row and a Table0 data array.
                // Any Result other than "OK" is shown as a toast and nothing is drawn.
                try {

                    JSONObject o = new JSONObject(data);
                    JSONArray dataArray2 = o.getJSONArray("ResultTable");
                    JSONObject c1 = dataArray2.getJSONObject(0);
                    String dataTest = c1.getString("Result");

                    if (dataTest.equals("OK")) {
                        JSONArray dataArray = o.getJSONArray("Table0");
                        // There are seven slots per series, one per day. The i-th OffPeak row and
                        // the i-th Peak row fill slot i whatever their dates, so pairing depends
                        // on arrival order. An eighth row of either name would index past the end
                        // and throw ArrayIndexOutOfBoundsException, which this branch does not
                        // catch.
                        String[] Labels = new String[7];
                        String[] Labelxs = new String[11];
                        float[] yArray0 = new float[7];
                        float[] yArray1 = new float[7];
                        float[] zArray = new float[7];
                        // Only entries 0 and 1 are ever written, with "OffPeak" and "Peak". A name
                        // that never appears leaves its entry null, and that null reaches
                        // setStackLabels.
                        String[] StackLabel = new String[dataArray.length()+1];

                        // An empty Table0 leaves both the chart and the shared list fields as they
                        // were.
                        if (dataArray.length() > 0) {
                            int k0 = 0;
                            int k1 = 0;
                            String x2 ="0";
                            Log.d("ValueGraphTag","DataArray="+ dataArray.length());
                            yDataArrayList = new ArrayList<>();
                            LabelDataArrayList = new ArrayList<>();
                            LabelDataArrayListMaster = new ArrayList<>();
                            for (int i = 0; i < dataArray.length(); i++) {
                                JSONObject c = dataArray.getJSONObject(i);
                                String xData1 = c.getString("DateI");
                                String xData2 = c.getString("PlantName");
                                String yData0 = c.getString("PlantValue");
                                // JSON nulls count as zero.
                                if (yData0.equals("null")) {
                                    yData0 = "0";
                                }
                                Float.valueOf(yData0);


                                // Rows with other plant names are skipped. The x label comes only
                                // from OffPeak rows: characters 8–9 give the day and 5–6 the
                                // month, so "07" at 5–6 and "15" at 8–9 give "15 Jul".
                                if (xData2.equals("PP11OffPeak")) {
                                    StackLabel[0] = "OffPeak";
                                    Double.valueOf(yData0);
                                    Labels[k0] = xData1.substring(8,10) +" "+ CheckMonth(xData1.substring(5,7));
                                    Labelxs[0] = xData2;
                                    yArray0[k0] = Float.parseFloat(yData0);
                                    Log.d("ValueGraphTag","[k0]="+ k0);
                                    Log.d("ValueGraphTag","[xData2]="+ xData2 +",[xData1]="+ xData1.substring(8,10)  +",[yData0]="+ yData0);
                                    k0 = k0 + 1;
                                    // x2 ends as the series of the last matching row: "0" if that
                                    // row was OffPeak, "1" if it was Peak.
                                    x2 = "0";
                                } else if (xData2.equals("PP11Peak")) {
                                    StackLabel[1] = "Peak";
                                    Labelxs[1] = xData2;
                                    yArray1[k1] = Float.parseFloat(yData0);
                                    Log.d("ValueGraphTag","[k1]="+ k1);
                                    Log.d("ValueGraphTag","[xData2]="+ xData2 +",[yData1]="+ yData0);
                                    k1 = k1 + 1;
                                    x2 = "1";
                                }
                            }
                            yDataArrayListMaster = new ArrayList<>();
                            yDataArrayListMaster.add(yArray0);
                            yDataArrayListMaster.add(yArray1);
                            // Adds only Labelxs[0], or Labelxs[0] and Labelxs[1], depending on x2,
                            // so the master label list ends with one or two entries.
                            for (int i = 0; i < Integer.valueOf(x2)+1; i++)
                            {

                                LabelDataArrayListMaster.add(Labelxs[i]);
                            }

                            yDataArrayList.add(yDataArrayListMaster.get(0));
                            LabelDataArrayList.add(Labelxs[0]);
                            // Per-slot total of both series, so OffPeak 120 and Peak 80 give 200.
                            // This total drives the yellow dots and the legend total.
                            for (int j = 0; j < yArray0.length; j++)
                            {
                                zArray[j] = yArray0[j] + yArray1[j];
                            }

                            CombinedChart mChart3 = (CombinedChart) findViewById(R.id.CombinedChartPMWeekly);
                            // Product totals use the MW variant of the chart builder.
                            addDataCombineChartProduction22(mChart3, yDataArrayListMaster.get(0),yDataArrayListMaster.get(1), zArray,Labels,StackLabel);
                        }

                    } else
                    {
                        Toast.makeText(PP11_Overview.this, c1.getString("Result"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (returnName.equals("GetPMTotalYearly")) {
                try {

                    JSONObject o = new JSONObject(data);
                    JSONArray dataArray2 = o.getJSONArray("ResultTable");
                    JSONObject c1 = dataArray2.getJSONObject(0);
                    String dataTest = c1.getString("Result");

                    if (dataTest.equals("OK")) {
                        JSONArray dataArray = o.getJSONArray("Table0");
                        // Twelve monthly slots. Arrays.fill gives unfilled months an empty label
                        // rather than null, so a year with fewer OffPeak rows still has twelve x
                        // labels, with the missing ones blank.
                        String[] Labels = new String[12];
                        Arrays.fill(Labels, "");
                        String[] Labelxs = new String[12];
                        float[] yArray0 = new float[12];
                        float[] yArray1 = new float[12];
                        float[] zArray = new float[12];
                        String[] StackLabel = new String[dataArray.length()+1];

                        if (dataArray.length() > 0) {
                            int k0 = 0;
                            int k1 = 0;
                            String x2 ="0";
                            Log.d("ValueGraphTag","DataArray="+ dataArray.length());
                            yDataArrayList = new ArrayList<>();
                            LabelDataArrayList = new ArrayList<>();
                            LabelDataArrayListMaster = new ArrayList<>();
                            for (int i = 0; i < dataArray.length(); i++) {
                                JSONObject c = dataArray.getJSONObject(i);
                                String xData1 = c.getString("MonthID");
                                String xData2 = c.getString("PlantName");
                                String yData0 = c.getString("PlantValue");
                                if (yData0.equals("null")) {
                                    yData0 = "0";
                                }
                                Float.valueOf(yData0);


                                if (xData2.equals("PP11OffPeak")) {
                                    StackLabel[0] = "OffPeak";
                                    Double.valueOf(yData0);
                                    // The month name comes from characters 4–5 of MonthID, so "03"
                                    // there gives "Mar". The label goes to slot k0 by arrival
                                    // order, not by month number.
                                    Labels[k0] = CheckMonth(xData1.substring(4,6));
                                    Labelxs[0] = xData2;
                                    yArray0[k0] = Float.parseFloat(yData0);
                                    Log.d("ValueGraphTag","[k0]="+ k0);
                                    k0 = k0 + 1;
                                    x2 = "0";
                                } else if (xData2.equals("PP11Peak")) {
                                    StackLabel[1] = "Peak";
                                    Labelxs[1] = xData2;
                                    yArray1[k1] = Float.parseFloat(yData0);
                                    Log.d("ValueGraphTag","[k1]="+ k1);
                                    Log.d("ValueGraphTag","[xData2]="+ xData2 +",[yData1]="+ yData0);
                                    k1 = k1 + 1;
                                    x2 = "1";
                                }
                            }
                            yDataArrayListMaster = new ArrayList<>();
                            yDataArrayListMaster.add(yArray0);
                            yDataArrayListMaster.add(yArray1);
                            for (int i = 0; i < Integer.valueOf(x2)+1; i++)
                            {

                                LabelDataArrayListMaster.add(Labelxs[i]);
                            }

                            yDataArrayList.add(yDataArrayListMaster.get(0));
                            LabelDataArrayList.add(Labelxs[0]);
                            for (int j = 0; j < yArray0.length; j++)
                            {
                                zArray[j] = yArray0[j] + yArray1[j];
                            }

                            CombinedChart mChart3 = (CombinedChart) findViewById(R.id.CombinedChartPMMonthly);
                            // Monthly product totals, drawn in MW.
                            addDataCombineChartProduction22(mChart3, yDataArrayListMaster.get(0),yDataArrayListMaster.get(1), zArray,Labels,StackLabel);
                        }

                    } else
                    {
                        Toast.makeText(PP11_Overview.this, c1.getString("Result"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (returnName.equals("GetSteamTotalWeekly")) {
                try {

                    // Same parsing as the weekly product branch; only the target chart and the Ton
                    // unit of the builder differ.
                    JSONObject o = new JSONObject(data);
                    JSONArray dataArray2 = o.getJSONArray("ResultTable");
                    JSONObject c1 = dataArray2.getJSONObject(0);
                    String dataTest = c1.getString("Result");

                    if (dataTest.equals("OK")) {
                        JSONArray dataArray = o.getJSONArray("Table0");
                        String[] Labels = new String[7];
                        String[] Labelxs = new String[11];
                        float[] yArray0 = new float[7];
                        float[] yArray1 = new float[7];
                        float[] zArray = new float[7];
                        String[] StackLabel = new String[dataArray.length()+1];

                        if (dataArray.length() > 0) {
                            int k0 = 0;
                            int k1 = 0;
                            String x2 ="0";
                            Log.d("ValueGraphTag","DataArray="+ dataArray.length());
                            yDataArrayList = new ArrayList<>();
                            LabelDataArrayList = new ArrayList<>();
                            LabelDataArrayListMaster = new ArrayList<>();
                            for (int i = 0; i < dataArray.length(); i++) {
                                JSONObject c = dataArray.getJSONObject(i);
                                String xData1 = c.getString("DateI");
                                String xData2 = c.getString("PlantName");
                                String yData0 = c.getString("PlantValue");
                                if (yData0.equals("null")) {
                                    yData0 = "0";
                                }
                                Float.valueOf(yData0);


                                if (xData2.equals("PP11OffPeak")) {
                                    StackLabel[0] = "OffPeak";
                                    Double.valueOf(yData0);
                                    Labels[k0] = xData1.substring(8,10) +" "+ CheckMonth(xData1.substring(5,7));
                                    Labelxs[0] = xData2;
                                    yArray0[k0] = Float.parseFloat(yData0);
                                    Log.d("ValueGraphTag","[k0]="+ k0);
                                    Log.d("ValueGraphTag","[xData2]="+ xData2 +",[xData1]="+ xData1.substring(8,10)  +",[yData0]="+ yData0);
                                    k0 = k0 + 1;
                                    x2 = "0";
                                } else if (xData2.equals("PP11Peak")) {
                                    StackLabel[1] = "Peak";
                                    Labelxs[1] = xData2;
                                    yArray1[k1] = Float.parseFloat(yData0);
                                    Log.d("ValueGraphTag","[k1]="+ k1);
                                    Log.d("ValueGraphTag","[xData2]="+ xData2 +",[yData1]="+ yData0);
                                    k1 = k1 + 1;
                                    x2 = "1";
                                }
                            }
                            yDataArrayListMaster = new ArrayList<>();
                            yDataArrayListMaster.add(yArray0);
                            yDataArrayListMaster.add(yArray1);
                            for (int i = 0; i < Integer.valueOf(x2)+1; i++)
                            {

                                LabelDataArrayListMaster.add(Labelxs[i]);
                            }

                            yDataArrayList.add(yDataArrayListMaster.get(0));
                            LabelDataArrayList.add(Labelxs[0]);
                            for (int j = 0; j < yArray0.length; j++)
                            {
                                zArray[j] = yArray0[j] + yArray1[j];
                            }

                            CombinedChart mChart3 = (CombinedChart) findViewById(R.id.CombinedChartSteamWeekly);
                            // Steam totals use the Ton variant of the chart builder.
                            addDataCombineChartProduction2(mChart3, yDataArrayListMaster.get(0),yDataArrayListMaster.get(1), zArray,Labels,StackLabel);
                        }

                    } else
                    {
                        Toast.makeText(PP11_Overview.this, c1.getString("Result"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (returnName.equals("GetSteamTotalYearly")) {
                try {

                    // Same parsing as the yearly product branch, drawn into the monthly steam
                    // chart in Ton.
                    JSONObject o = new JSONObject(data);
                    JSONArray dataArray2 = o.getJSONArray("ResultTable");
                    JSONObject c1 = dataArray2.getJSONObject(0);
                    String dataTest = c1.getString("Result");

                    if (dataTest.equals("OK")) {
                        JSONArray dataArray = o.getJSONArray("Table0");
                        String[] Labels = new String[12];
                        Arrays.fill(Labels, "");
                        String[] Labelxs = new String[12];
                        float[] yArray0 = new float[12];
                        float[] yArray1 = new float[12];
                        float[] zArray = new float[12];
                        String[] StackLabel = new String[dataArray.length()+1];

                        if (dataArray.length() > 0) {
                            int k0 = 0;
                            int k1 = 0;
                            String x2 ="0";
                            Log.d("ValueGraphTag","DataArray="+ dataArray.length());
                            yDataArrayList = new ArrayList<>();
                            LabelDataArrayList = new ArrayList<>();
                            LabelDataArrayListMaster = new ArrayList<>();
                            for (int i = 0; i < dataArray.length(); i++) {
                                JSONObject c = dataArray.getJSONObject(i);
                                String xData1 = c.getString("MonthID");
                                String xData2 = c.getString("PlantName");
                                String yData0 = c.getString("PlantValue");
                                if (yData0.equals("null")) {
                                    yData0 = "0";
                                }
                                Float.valueOf(yData0);


                                if (xData2.equals("PP11OffPeak")) {
                                    StackLabel[0] = "OffPeak";
                                    Double.valueOf(yData0);
                                    Labels[k0] = CheckMonth(xData1.substring(4,6));
                                    Labelxs[0] = xData2;
                                    yArray0[k0] = Float.parseFloat(yData0);
                                    Log.d("ValueGraphTag","[k0]="+ k0);
                                    k0 = k0 + 1;
                                    x2 = "0";
                                } else if (xData2.equals("PP11Peak")) {
                                    StackLabel[1] = "Peak";
                                    Labelxs[1] = xData2;
                                    yArray1[k1] = Float.parseFloat(yData0);
                                    Log.d("ValueGraphTag","[k1]="+ k1);
                                    Log.d("ValueGraphTag","[xData2]="+ xData2 +",[yData1]="+ yData0);
                                    k1 = k1 + 1;
                                    x2 = "1";
                                }
                            }
                            yDataArrayListMaster = new ArrayList<>();
                            yDataArrayListMaster.add(yArray0);
                            yDataArrayListMaster.add(yArray1);
                            for (int i = 0; i < Integer.valueOf(x2)+1; i++)
                            {

                                LabelDataArrayListMaster.add(Labelxs[i]);
                            }

                            yDataArrayList.add(yDataArrayListMaster.get(0));
                            LabelDataArrayList.add(Labelxs[0]);
                            for (int j = 0; j < yArray0.length; j++)
                            {
                                zArray[j] = yArray0[j] + yArray1[j];
                            }

                            CombinedChart mChart3 = (CombinedChart) findViewById(R.id.CombinedChartSteamMonthly);
                            // The same OffPeak and Peak arrays become the stacks, and their slot
                            // sums become the dots.
                            addDataCombineChartProduction2(mChart3, yDataArrayListMaster.get(0),yDataArrayListMaster.get(1), zArray,Labels,StackLabel);
                        }

                    } else
                    {
                        Toast.makeText(PP11_Overview.this, c1.getString("Result"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (returnName.equals("IpsLog")) {
                // Nothing is drawn for the log reply.
                Log.d("IpsLog Record","IpsLog Recorded");
            }
        }
    }

    // DRAW CHART
    private void addDataLine(LineChart mChart, float[] data0, String[] Labels)
    {
        // Draws one filled cubic line with the legend hidden and no value labels. Point i sits at
        // x index i, so data0 and Labels are walked one to one.
        mChart.getLegend().setEnabled(false);
        ArrayList<Entry> Y_vals = new ArrayList<Entry>();

        for (int i = 0; i < data0.length; i++)
        {
            Y_vals.add(new Entry(data0[i], i));
        }

        ArrayList<String> X_vals = new ArrayList<String>();
        for (int i = 0; i < Labels.length; i++) {
            X_vals.add(Labels[i]);
        }

        LineDataSet set1 = new LineDataSet(Y_vals, "");
        set1.setDrawCircleHole(false);
        set1.setDrawCircles(false);
        set1.setDrawCubic(true);
        set1.setDrawValues(false);
        set1.setDrawFilled(true);

        ArrayList<Integer> colors = new ArrayList<Integer>();
        // The set takes the pastel template colours followed by holo blue.
        for (int c : ColorTemplate.PASTEL_COLORS) colors.add(c);
        colors.add(ColorTemplate.getHoloBlue());

        set1.setColors(colors);

        LineData data = new LineData(X_vals, set1);
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.BLACK);
        mChart.setData(data);

        // Clearing highlights drops any selection left from earlier data before the redraw.
        mChart.highlightValues(null);
        mChart.setPinchZoom(false);
        mChart.setDoubleTapToZoomEnabled(false);
        mChart.invalidate();


    }
    /**
     * Maps a month number to a three-letter English name: "08" and "8" both give "Aug". Numbers
     * outside 1–12 give an empty string, and non-numeric text makes Integer.valueOf throw
     * NumberFormatException.
     */
    public String CheckMonth(String month)
    {
        String szMonthName;
        switch (Integer.valueOf (month)) {
            case 1 :  szMonthName = "Jan";
                break;
            case 2 :  szMonthName = "Feb";
                break;
            case 3 :  szMonthName = "Mar";
                break;
            case 4 :  szMonthName = "Apr";
                break;
            case 5 :  szMonthName = "May";
                break;
            case 6 :  szMonthName = "Jun";
                break;
            case 7 :  szMonthName = "Jul";
                break;
            case 8 :  szMonthName = "Aug";
                break;
            case 9 :  szMonthName = "Sep";
                break;
            case 10 :  szMonthName = "Oct";
                break;
            case 11 :  szMonthName = "Nov";
                break;
            case 12 :  szMonthName = "Dec";
                break;
            default : szMonthName = "";
        }

        return szMonthName;
    }

    /**
     * Labels bar and scatter values as whole numbers with thousands grouping, so 1234.6 becomes
     * "1,235".
     */
    public class MyValueFormatter implements ValueFormatter {

        private DecimalFormat mFormat;

        public MyValueFormatter() {
            mFormat = new DecimalFormat("#,###,###");
        }
        @Override
        public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
            // zero values get no label
            if (value > 0 || value < 0) {
                // Both comparisons are false for NaN as well as for zero, so NaN also gets an
                // empty label.
                return mFormat.format(value) ;
            } else {
                return "";
            }
        }

    }

    /**
     * Draws a single blue bar series with the legend above the chart and "Unit:MW" as the
     * description. Dragging, scaling, pinch zoom and double-tap zoom are all turned off, and zero
     * values get empty labels through MyValueFormatter.
     */
    private void addDataBar(BarChart mChart, float[] data0, String[] Labels, String StackLabel) {
        mChart.getLegend().setEnabled(true);
        // disable scrolling
        mChart.setDragEnabled(false);
        mChart.setScaleEnabled(false);

        mChart.setBorderWidth(200);


        ArrayList<BarEntry> entries = new ArrayList<BarEntry>();

        for (int i = 0; i < data0.length; i++) {
                if (data0[i] == 0) {
                    entries.add(new BarEntry(0, i));
                } else {
                    entries.add(new BarEntry(data0[i], i));
                }
        }


        ArrayList<String> xVals = new ArrayList<String>();
        for (int i = 0; i < Labels.length; i++) {
            xVals.add(Labels[i]);
        }

        BarDataSet bds = new BarDataSet(entries, StackLabel);
        bds.setColor(Color.rgb(0, 128, 255));
        bds.setBarSpacePercent(50f);

        ArrayList<BarDataSet> barDataSets = new ArrayList<BarDataSet>();
        barDataSets.add(bds);

        BarData BarDatas = new BarData(xVals, barDataSets);
        BarDatas.setValueTextSize(8f);
        BarDatas.setValueTextColor(Color.BLACK);
        BarDatas.setValueFormatter(new MyValueFormatter());

            Legend l = mChart.getLegend();
            l.setEnabled(true);
            l.setPosition(Legend.LegendPosition.ABOVE_CHART_LEFT);
            mChart.getLegend().setWordWrapEnabled(true);

        mChart.setDescription("Unit:MW");
        mChart.setData(BarDatas);

        XAxis xAxis = mChart.getXAxis();
        // Skipping no labels draws every x label; the 45 degree rotation limits overlap between
        // neighbours.
        xAxis.setLabelsToSkip(0);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setLabelRotationAngle(45f);
        xAxis.setTextSize(8f);


        mChart.setExtraBottomOffset(15f);//increase bottom offset to make more space for labels
        mChart.setExtraRightOffset(5f);//increase right offset to make more space for right YAxis labels


        mChart.getAxisRight().setEnabled(false); // no right axis
        mChart.highlightValues(null);
        mChart.setPinchZoom(false);
        mChart.setDoubleTapToZoomEnabled(false);
        mChart.animateXY(500, 500);
        mChart.invalidate();
    }

    /**
     * Draws two filled cubic lines that share the x labels: the first in blue with the BlueChart
     * fill, the second in green with the GreenChart fill. StackLabel supplies the two legend
     * names, so it needs at least two entries.
     */
    private void addDataLine2(LineChart mChart, float[] data0, float[] data1, String[] Labels, String[] StackLabel) {
        mChart.getLegend().setEnabled(true);

        ArrayList<Entry> Y_vals0 = new ArrayList<Entry>();
        for (int i = 0; i < data0.length; i++) {
            Y_vals0.add(new Entry(data0[i], i));
        }

        ArrayList<Entry> Y_vals1 = new ArrayList<Entry>();
        for (int i = 0; i < data1.length; i++) {
            Y_vals1.add(new Entry(data1[i], i));
        }

        ArrayList<String> X_vals = new ArrayList<String>();
        for (int i = 0; i < Labels.length; i++) {
            X_vals.add(Labels[i]);
        }

        LineDataSet set0 = new LineDataSet(Y_vals0, StackLabel[0]);
        set0.setColor(Color.rgb(0, 128, 255));
        set0.setDrawCircleHole(false);
        set0.setDrawCircles(false);
        set0.setDrawCubic(true);
        set0.setDrawValues(false);
        set0.setDrawFilled(true);
        set0.setFillColor(getResources().getColor(R.color.BlueChart));

        LineDataSet set1 = new LineDataSet(Y_vals1, StackLabel[1]);
        set1.setColor(Color.rgb(0, 153, 0));
        set1.setDrawCircleHole(false);
        set1.setDrawCircles(false);
        set1.setDrawCubic(true);
        set1.setDrawValues(false);
        set1.setDrawFilled(true);
        set1.setFillColor(getResources().getColor(R.color.GreenChart));

        ArrayList<LineDataSet> dataSets = new ArrayList<LineDataSet>();
        dataSets.add(set0);
        dataSets.add(set1);


        ArrayList<Integer> colors = new ArrayList<Integer>();
        for (int c : ColorTemplate.PASTEL_COLORS) colors.add(c);

        LineData lineData = new LineData(X_vals, dataSets);
        lineData.setValueTextSize(11f);
        lineData.setValueTextColor(Color.BLACK);

        Legend l = mChart.getLegend();
        l.setEnabled(true);
        l.setPosition(Legend.LegendPosition.BELOW_CHART_LEFT);
        mChart.getLegend().setWordWrapEnabled(true);

        mChart.setData(lineData);

        mChart.highlightValues(null);
        mChart.setPinchZoom(false);
        mChart.setDoubleTapToZoomEnabled(false);
        // The 500 ms animation replays on every refresh tick, since each hourly and daily reply
        // calls this method.
        mChart.animateXY(500, 500);
        mChart.invalidate();

    }

    /**
     * Draws stacked OffPeak and Peak bars with a yellow dot at each non-zero total, and the
     * scatter legend entry carries the grand total in Ton. Labels, data2 and the bar arrays are
     * walked by the same index, so data2 must be at least as long as Labels.
     */
    private void addDataCombineChartProduction2(CombinedChart mChart, float[] data0, float[] data1, float[] data2, String[] Labels, String[] StackLabel)
    {

        mChart.setBackgroundColor(Color.WHITE);
        mChart.setDrawGridBackground(false);
        mChart.setDrawBarShadow(false);
        // Bars are drawn before scatter, so the total dots sit on top of the bars.
        mChart.setDrawOrder(new CombinedChart.DrawOrder[]{
                CombinedChart.DrawOrder.BAR, CombinedChart.DrawOrder.BUBBLE,
                CombinedChart.DrawOrder.CANDLE, CombinedChart.DrawOrder.LINE,
                CombinedChart.DrawOrder.SCATTER
        });

        ArrayList<String> xLabels = new ArrayList<String>();
        float xVals = 0;
        // Sums every slot total for the legend. "#,###,##0" then rounds to whole units with
        // grouping, so totals adding up to 1234.6 give "Total All = 1,235 Ton".
        for (int i = 0; i < Labels.length; i++) {
            xLabels.add(Labels[i]);
            xVals = xVals + data2[i];
        }



        // The x labels live in the CombinedData, and the bar and scatter entries refer to them by
        // index.
        CombinedData dataC = new CombinedData(xLabels);

        DecimalFormat df = new DecimalFormat("#,###,##0");
        String str = "Total All" + " = " + df.format(xVals) + " Ton";

        dataC.setData(generateBarDataProduction2(data0, data1,StackLabel));
        dataC.setData(generateScatterData(data2, str));

        Legend l = mChart.getLegend();
        l.setEnabled(true);
        l.setPosition(Legend.LegendPosition.BELOW_CHART_CENTER);
        mChart.getLegend().setWordWrapEnabled(true);



        mChart.setDescription("Unit:Ton");
        mChart.setData(dataC);

        YAxis rightAxisY2 = mChart.getAxisLeft();
        rightAxisY2.setTextSize(8f);

        XAxis xAxis = mChart.getXAxis();
        xAxis.setTextSize(8f);
        xAxis.setLabelsToSkip(0);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setLabelRotationAngle(60f);

        mChart.setExtraBottomOffset(20f);//increase bottom offset to make more space for labels
        mChart.setExtraRightOffset(0f);//increase right offset to make more space for right YAxis labels
        mChart.setExtraLeftOffset(0f);

        mChart.highlightValues(null);
        mChart.setPinchZoom(true);
        mChart.setDoubleTapToZoomEnabled(true);
        mChart.getAxisRight().setEnabled(false);
        mChart.getAxisLeft().setDrawGridLines(true);
        mChart.getXAxis().setDrawGridLines(false);
        // Values are drawn inside the bars rather than above them.
        mChart.setDrawValueAboveBar(false);

        mChart.highlightValues(null);
        mChart.setPinchZoom(false);
        mChart.setDoubleTapToZoomEnabled(false);

        mChart.animateXY(500,500);
        mChart.invalidate();

    }

    /**
     * Builds the same chart as addDataCombineChartProduction2, with MW instead of Ton in the total
     * and the description.
     */
    private void addDataCombineChartProduction22(CombinedChart mChart, float[] data0, float[] data1, float[] data2, String[] Labels, String[] StackLabel)
    {

        mChart.setBackgroundColor(Color.WHITE);
        mChart.setDrawGridBackground(false);
        mChart.setDrawBarShadow(false);
        mChart.setDrawOrder(new CombinedChart.DrawOrder[]{
                CombinedChart.DrawOrder.BAR, CombinedChart.DrawOrder.BUBBLE,
                CombinedChart.DrawOrder.CANDLE, CombinedChart.DrawOrder.LINE,
                CombinedChart.DrawOrder.SCATTER
        });

        ArrayList<String> xLabels = new ArrayList<String>();
        float xVals = 0;
        for (int i = 0; i < Labels.length; i++) {
            xLabels.add(Labels[i]);
            xVals = xVals + data2[i];
        }



        CombinedData dataC = new CombinedData(xLabels);

        DecimalFormat df = new DecimalFormat("#,###,##0");
        // Totals adding up to 980.4 give "Total All = 980 MW".
        String str = "Total All" + " = " + df.format(xVals) + " MW";

        dataC.setData(generateBarDataProduction2(data0, data1,StackLabel));
        dataC.setData(generateScatterData(data2, str));

        Legend l = mChart.getLegend();
        l.setEnabled(true);
        l.setPosition(Legend.LegendPosition.BELOW_CHART_CENTER);
        mChart.getLegend().setWordWrapEnabled(true);



        mChart.setDescription("Unit:MW");
        mChart.setData(dataC);

        YAxis rightAxisY2 = mChart.getAxisLeft();
        rightAxisY2.setTextSize(8f);

        XAxis xAxis = mChart.getXAxis();
        xAxis.setTextSize(8f);
        xAxis.setLabelsToSkip(0);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setLabelRotationAngle(60f);

        mChart.setExtraBottomOffset(20f);//increase bottom offset to make more space for labels
        mChart.setExtraRightOffset(0f);//increase right offset to make more space for right YAxis labels
        mChart.setExtraLeftOffset(0f);

        mChart.highlightValues(null);
        mChart.setPinchZoom(true);
        mChart.setDoubleTapToZoomEnabled(true);
        mChart.getAxisRight().setEnabled(false);
        mChart.getAxisLeft().setDrawGridLines(true);
        mChart.getXAxis().setDrawGridLines(false);
        mChart.setDrawValueAboveBar(false);

        mChart.highlightValues(null);
        mChart.setPinchZoom(false);
        mChart.setDoubleTapToZoomEnabled(false);

        mChart.animateXY(500,500);
        mChart.invalidate();

    }

    /**
     * Stack colours in entry order: the first value of each stacked entry in blue, the second in
     * green. In the shown calls these are OffPeak and Peak.
     */
    private int[] getColors2() {
        int colors[] = new int[2];

            colors[0] = Color.rgb(51, 153, 255);
            colors[1] = Color.rgb(0, 153, 0);
        return colors;
    }

    /**
     * Builds one stacked entry per slot from data0 and data1, so data1 must be at least as long as
     * data0. A slot where both are zero gets a plain zero entry instead of a two-part stack, and
     * MyValueFormatter hides its label.
     */
    private BarData generateBarDataProduction2(float[] data0, float[] data1, String[] StackLabel) {
        BarData d = new BarData();
        ArrayList<BarEntry> entries = new ArrayList<BarEntry>();

        for (int i = 0; i < data0.length; i++) {

            if (data0[i] != 0 || data1[i] != 0) {
                entries.add(new BarEntry(new float[]{data0[i], data1[i]}, i));
            } else {
                entries.add(new BarEntry(0, i));
            }
        }
        BarDataSet bds = new BarDataSet(entries, "");
        // Only the first two StackLabel entries are used.
        bds.setStackLabels(new String[]{StackLabel[0], StackLabel[1]});
        bds.setColors(getColors2());
        bds.setBarSpacePercent(40f);
        bds.setValueTextSize(8f);
        bds.setValueTextColor(Color.BLACK);
        bds.setDrawValues(true);
        bds.setValueFormatter(new MyValueFormatter());
        bds.setValueTextSize(8f);
        bds.setValueTextColor(Color.rgb(0,0,0));


        d.addDataSet(bds);
        return d;
    }

    /**
     * Builds one yellow circle per non-zero value, at the same x index as its bar. The item text
     * becomes the set's legend label.
     */
    protected ScatterData generateScatterData(float[] values, String item) {

        ScatterData d = new ScatterData();

        ArrayList<Entry> entries = new ArrayList<Entry>();


        for (int index = 0; index < values.length; index++) {
            // Skipping zeros keeps dots off empty slots, and keeping the original index stops
            // later dots from shifting left.
            if (values[index] != 0) {
                entries.add(new BarEntry(values[index], index));
            }
        }

        ScatterDataSet set = new ScatterDataSet(entries,item);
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


    // CONTROL BUTTON
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // The toolbar's up arrow arrives as android.R.id.home; the pending refresh is removed
        // before the activity finishes.
        switch (item.getItemId()) {
            case android.R.id.home:
                mHandler.removeCallbacks(m_Runnable); //stop handler when activity not visible
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }


    // BACK BUTTON
    @Override
    public void onBackPressed()
    {
        // Back closes the activity without calling super.onBackPressed. The pending refresh is
        // removed first, then finish is called.
        mHandler.removeCallbacks(m_Runnable); //stop handler when activity not visible
        finish();
    }
}
