/*
 * Shows a live overview screen for the plant labelled PP4. It requests readings and chart data
 * from web-service endpoints built on a host name read from resources, then shows the replies in
 * text views, animated status images and charts. onCreate fires seven requests and starts a
 * 60-second refresh in m_Runnable, which repeats only the readings, hourly and daily requests; the
 * four weekly and yearly totals are requested only in onCreate. Replies are handled by MyReceiver,
 * registered in onResume and unregistered in onPause, which branches on the 'return' extra
 * matching the tag each request was started with. The receiver fills the shared series fields and
 * passes arrays to the add* and generate* helpers, which build charting-library data objects and
 * redraw.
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

public class PP4_Overview extends AppCompatActivity {
    /**
     * Created once in onCreate. onResume registers this same instance for the IPSWebService action
     * and onPause unregisters it, so it must not be replaced between those calls, or the
     * unregister would not match the registered object.
     */
    MyReceiver myReceiverObj;
    /**
     * Rebuilt as a new list by every successful weekly or yearly totals reply, and given only the
     * off-peak label. yDataArrayList is rebuilt alongside it with the matching series, so after
     * several replies both reflect whichever reply was handled last.
     */
    ArrayList<String> LabelDataArrayList;
    ArrayList<String> LabelDataArrayListClick;
    ArrayList<float[]> yDataArrayList;
    ArrayList<float[]> yDataArrayListClick;
    ArrayList<String> xDataArrayList;
    ArrayList<float[]> zDataArrayList;

    /**
     * After any totals reply it holds exactly two arrays: index 0 the off-peak values and index 1
     * the peak values, both of that reply's fixed length (seven or twelve). The chart calls read
     * both indexes straight back out.
     */
    ArrayList<float[]> yDataArrayListMaster;
    /**
     * Receives one label or two depending on the z flag in the totals handlers, so its size is not
     * tied to how many series yDataArrayListMaster holds.
     */
    ArrayList<String> LabelDataArrayListMaster;
    ArrayList<float[]> zDataArrayListMaster;

    /**
     * Looked up again on each Power reply. Its background drawable is switched to a red, orange,
     * green or yellow status shape by the difference-reading table in MyReceiver.
     */
    LinearLayout LinearLayout11;
    TextView txtPP3_01,txtPP3_02,txtPP6_01,txtPP6_02;
    /**
     * These views are cached in fields, but each Power reply runs findViewById again before
     * setting text, so the fields only hold the latest lookup.
     */
    TextView txtPP3Value,txtPP3Dif,txtPP3DifPercent,txtEGAT,txtMaxW,txtMinW,txtAvgD,txtAvgW;
    /**
     * onCreate replaces this instance with a new Handler before posting, so every later
     * postDelayed and removeCallbacks goes through the onCreate one. Both are built on the
     * activity's main thread, so the refresh runs there too.
     */
    Handler mHandler = new Handler();
    /**
     * Refresh task. Each run recomputes the timestamps, so the hourly and daily requests always
     * ask for data up to three minutes before that run, not before the time the screen opened. The
     * weekly and yearly totals are not part of it.
     */
    private final Runnable m_Runnable = new Runnable()
    {
        public void run()
        {
            String hostWS = getResources().getString(R.string.hostWSName);
            Calendar c = Calendar.getInstance();
            //Ftn : ViewPowerRawStatDetail
            // Date, hour and minute all come from three minutes earlier. At 10:01 the time
            // parameter becomes 0958, and at 00:01 it becomes 2358 with the previous day's date.
            c.add(Calendar.MINUTE, -3);
            String dateStr = new SimpleDateFormat("yyyyMMdd").format(c.getTime());
            // HH is the 24-hour field, so timeStr+minute forms a four-digit HHmm value with
            // leading zeros kept. A shifted time of 14:57 gives 1457, and 00:05 gives 0005.
            String timeStr = new SimpleDateFormat("HH").format(c.getTime());
            SimpleDateFormat sdf = new SimpleDateFormat("mm");
            String minute = sdf.format(c.getTime());
            // The Power query names dateStr and timeStr but appends no value to either, so the
            // timestamps computed above feed only the hourly and daily chart URLs.
            String webService = hostWS+ "/ws/api/DCSReport/ViewPowerRawStatDetail/";
            String QueryString = "?dateStr=";
            String url = webService + QueryString;
            QueryString = "&timeStr=";
            url = url + QueryString;
            // The third argument is the tag MyReceiver matches against the 'return' extra. Power
            // replies drive the text readings, status colours and animations.
            MyUtilities.StartWebService(PP4_Overview.this,url,"Power");

            String webService2 = hostWS+ "/ws/api/DCSReport/ViewProductionPowerChartHourly/";
            String QueryString2 = "?dateStr="+dateStr;
            String url2 = webService2 + QueryString2;
            QueryString2 = "&timeStr="+timeStr+minute;
            url2 = url2 + QueryString2;
            // Hourly replies are plotted into chartPMHourly by the GetPowerHourly branch.
            MyUtilities.StartWebService(PP4_Overview.this,url2,"GetPowerHourly");

            String webService3 = hostWS+ "/ws/api/DCSReport/ViewProductionPowerChartDaily/";
            String QueryString3 = "?dateStr="+dateStr;
            String url3 = webService3 + QueryString3;
            QueryString3 = "&timeStr="+timeStr+minute;
            url3 = url3 + QueryString3;
            // Daily replies go to chartPMDaily. This endpoint and these parameters are also what
            // the two detail buttons hand to PowerDailyChart.
            MyUtilities.StartWebService(PP4_Overview.this,url3,"GetPowerDaily");

            // Reposts itself, so the chain runs until removeCallbacks in onPause, the home button
            // or back. onCreate schedules the first run, and onResume schedules it again.
            mHandler.postDelayed(m_Runnable, 60000);
        }

    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // onCreate only creates the receiver; registration waits for onResume, which the lifecycle
        // runs after this method. The seven requests fired here use the same tags that the
        // receiver dispatches on.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pp4__overview);
        Toolbar toolbar = (Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The home-as-up arrow raises android.R.id.home, which onOptionsItemSelected handles by
        // stopping the refresh and finishing.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationIcon(R.drawable.ic_action_back);

        myReceiverObj = new MyReceiver();
        String hostWS,agentId,agentcode,url;
        mHandler = new Handler();
        // onResume removes this runnable and posts it again, so on a fresh start the first timed
        // refresh comes 60 seconds after onResume, not 60 seconds after this post.
        mHandler.postDelayed(m_Runnable, 60000);
        hostWS = getResources().getString(R.string.hostWSName);
        // agentId and agentcode are sent only with the four totals requests below; the three timed
        // requests carry no agent parameters.
        agentId = getResources().getString(R.string.agentid);
        agentcode = getResources().getString(R.string.agentcode);
        //Ftn : ViewPowerRawStatDetail
        Calendar c = Calendar.getInstance();
        // Same three-minute shift as the timed refresh, so the first load and each refresh ask for
        // the same kind of window.
        c.add(Calendar.MINUTE, -3);
        String dateStr = new SimpleDateFormat("yyyyMMdd").format(c.getTime());
        String timeStr = new SimpleDateFormat("HH").format(c.getTime());
        SimpleDateFormat sdf = new SimpleDateFormat("mm");
        String minute = sdf.format(c.getTime());
        String webService = hostWS+ "/ws/api/DCSReport/ViewPowerRawStatDetail/";
        String QueryString = "?dateStr=";
        url = webService + QueryString;
        QueryString = "&timeStr=";
        url = url + QueryString;
        MyUtilities.StartWebService(this,url,"Power");

        String webService2 = hostWS+ "/ws/api/DCSReport/ViewProductionPowerChartHourly/";
        String QueryString2 = "?dateStr="+dateStr;
        String url2 = webService2 + QueryString2;
        QueryString2 = "&timeStr="+timeStr+minute;
        url2 = url2 + QueryString2;
        MyUtilities.StartWebService(this,url2,"GetPowerHourly");

        String webService3 = hostWS+ "/ws/api/DCSReport/ViewProductionPowerChartDaily/";
        String QueryString3 = "?dateStr="+dateStr;
        String url3 = webService3 + QueryString3;
        QueryString3 = "&timeStr="+timeStr+minute;
        url3 = url3 + QueryString3;
        MyUtilities.StartWebService(this,url3,"GetPowerDaily");

        //Ftn : GetViewProductionPowerTotalSteamProdDayWeekly
        String webServiceSteamWeekly = hostWS+ "/ws/api/DCSReport/GetViewProductionPowerTotalSteamProdDayWeekly/";
        // The totals queries fix plant=PP4, add the agent pair and carry no date, so the dates
        // that get charted come from the reply. They are requested once here and never repeated by
        // the refresh.
        String QueryStringSteamWeekly = "?plant=PP4";
        String urlSteamWeekly = webServiceSteamWeekly + QueryStringSteamWeekly;
        QueryStringSteamWeekly = "&agentid="+agentId;
        urlSteamWeekly = urlSteamWeekly + QueryStringSteamWeekly;
        QueryStringSteamWeekly = "&agentcode="+agentcode;
        urlSteamWeekly = urlSteamWeekly + QueryStringSteamWeekly;
        // GetSteamTotalWeekly replies fill CombinedChartSteamWeekly through the Ton-unit chart
        // helper.
        MyUtilities.StartWebService(this,urlSteamWeekly,"GetSteamTotalWeekly");
        //Ftn : GetViewProductionPowerTotalSteamProdDayYearly
        String webServiceSteamYearly = hostWS+ "/ws/api/DCSReport/GetViewProductionPowerTotalSteamProdDayYearly/";
        String QueryStringSteamYearly = "?plant=PP4";
        String urlSteamYearly = webServiceSteamYearly + QueryStringSteamYearly;
        QueryStringSteamYearly = "&agentid="+agentId;
        urlSteamYearly = urlSteamYearly + QueryStringSteamYearly;
        QueryStringSteamYearly = "&agentcode="+agentcode;
        urlSteamYearly = urlSteamYearly + QueryStringSteamYearly;
        // GetSteamTotalYearly replies fill CombinedChartSteamMonthly with up to twelve month
        // slots.
        MyUtilities.StartWebService(this,urlSteamYearly,"GetSteamTotalYearly");

        //Ftn : GetViewProductionPowerTotalProductDayWeekly
        String webServicePMWeekly = hostWS+ "/ws/api/DCSReport/GetViewProductionPowerTotalProductDayWeekly/";
        String QueryStringPMWeekly = "?plant=PP4";
        String urlPMWeekly = webServicePMWeekly + QueryStringPMWeekly;
        QueryStringPMWeekly = "&agentid="+agentId;
        urlPMWeekly = urlPMWeekly + QueryStringPMWeekly;
        QueryStringPMWeekly = "&agentcode="+agentcode;
        urlPMWeekly = urlPMWeekly + QueryStringPMWeekly;
        // GetPMTotalWeekly replies fill CombinedChartPMWeekly through the MW-unit chart helper.
        MyUtilities.StartWebService(this,urlPMWeekly,"GetPMTotalWeekly");
        //Ftn : GetViewProductionPowerTotalProductDayYearly
        String webServicePMYearly = hostWS+ "/ws/api/DCSReport/GetViewProductionPowerTotalProductDayYearly/";
        String QueryStringPMYearly = "?plant=PP4";
        String urlPMYearly = webServicePMYearly + QueryStringPMYearly;
        QueryStringPMYearly = "&agentid="+agentId;
        urlPMYearly = urlPMYearly + QueryStringPMYearly;
        QueryStringPMYearly = "&agentcode="+agentcode;
        urlPMYearly = urlPMYearly + QueryStringPMYearly;
        // GetPMTotalYearly replies fill CombinedChartPMMonthly, also through the MW-unit helper.
        MyUtilities.StartWebService(this,urlPMYearly,"GetPMTotalYearly");

        final ImageView btMoreDetail = (ImageView)findViewById(R.id.btMoreDetail1);
        btMoreDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The timestamp is taken at click time, not reused from onCreate, so the detail
                // chart gets a window ending three minutes before the tap.
                Calendar c = Calendar.getInstance();
                // Same three-minute shift as the refresh: date, hour and minute all move back.
                c.add(Calendar.MINUTE, -3);
                String dateStr = new SimpleDateFormat("yyyyMMdd").format(c.getTime());
                String timeStr = new SimpleDateFormat("HH").format(c.getTime());
                SimpleDateFormat sdf = new SimpleDateFormat("mm");
                String minute = sdf.format(c.getTime());
                // PowerDailyChart is started with no extras, so these four session fields are all
                // this listener passes to it. Unlike the requests above, the host here is written
                // into the string instead of read from R.string.hostWSName.
                session.Power_Url = "https://reports.example/ws/api/DCSReport/ViewProductionPowerChartDaily/"+"?dateStr="+dateStr+"&timeStr="+timeStr+minute;
                session.Power_Site = "PP4";
                session.Power_Recieve_Name = "GetPowerDaily";
                session.Power_Chart_Name = "PP4 Production Daily Report";
                Intent intent = new Intent(PP4_Overview.this, PowerDailyChart.class);   //start intent
                startActivity(intent);
            }
        });
        final ImageView btMoreDetail2 = (ImageView)findViewById(R.id.btMoreDetail2);
        btMoreDetail2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sets the same four session values as the first detail button, so both buttons
                // open the same PP4 daily chart.
                Calendar c = Calendar.getInstance();
                c.add(Calendar.MINUTE, -3);
                String dateStr = new SimpleDateFormat("yyyyMMdd").format(c.getTime());
                String timeStr = new SimpleDateFormat("HH").format(c.getTime());
                SimpleDateFormat sdf = new SimpleDateFormat("mm");
                String minute = sdf.format(c.getTime());
                session.Power_Url = "https://reports.example/ws/api/DCSReport/ViewProductionPowerChartDaily/"+"?dateStr="+dateStr+"&timeStr="+timeStr+minute;
                session.Power_Site = "PP4";
                session.Power_Recieve_Name = "GetPowerDaily";
                session.Power_Chart_Name = "PP4 Production Daily Report";
                Intent intent = new Intent(PP4_Overview.this, PowerDailyChart.class);   //start intent
                startActivity(intent);
            }
        });
    }
    private class MyReceiver extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            //Getting data from broadcast
            String strReturn = intent.getStringExtra("return");
            String strData = intent.getStringExtra("data");
            if (strReturn.equals("Power")) {
                try {
                    // Only the first object is read. An empty array makes getJSONObject(0) throw
                    // JSONException; the catch below turns that into a toast and leaves every view
                    // showing the previous reply.
                    JSONArray jsonArray = new JSONArray(strData);
                    JSONObject projPlanObj = null;
                    projPlanObj = jsonArray.getJSONObject(0);

                    // Shown on every Power reply, so while the refresh runs a toast appears about
                    // once a minute.
                    Toast.makeText(PP4_Overview.this, "Data Update : " + projPlanObj.getString("DATECREATE"), Toast.LENGTH_SHORT).show();
                    final TextView txtUpdate = (TextView) findViewById(R.id.txtUpdate);
                    txtUpdate.setText("Updated:" + projPlanObj.getString("DATECREATE"));
                    // org.json's getString returns the text "null" for a JSON null, which is why
                    // the checks below compare against that string rather than against a Java
                    // null.
                    String PP322KV = projPlanObj.getString("PP322KV");
                    String PP3Main = projPlanObj.getString("PP3Main");
                    String PP3BMain = projPlanObj.getString("PP3BMain");
                    String PP3B22KV = projPlanObj.getString("PP3B22KV");
                    String PP3B22KVDif = projPlanObj.getString("PP3B22KVDif");
                    // Only the closing '%)' is added here. The opening bracket, and a plus sign
                    // for positive values, is added once the difference has been parsed.
                    String PP3B22KVDifPercent = projPlanObj.getString("PP3B22KVDifPercent") + "%)";
                    if (PP3B22KV.equals("null")) {
                        PP3B22KV = "0.0";
                    }
                    if (PP3Main.equals("null")) {
                        PP3Main = "0.0";
                    }
                    if (PP3BMain.equals("null")) {
                        PP3BMain = "0.0";
                    }
                    if (PP322KV.equals("null")) {
                        PP322KV = "0.0";
                    }
                    // Sign formatting: a difference of 12.5 with a percent of 3.1 becomes '+12.5'
                    // and '(+3.1%)'; -4 with -2 becomes '-4' and '(-2%)'; 0 with 0 becomes '0' and
                    // '(0%)'. Any difference that will not parse, including 'null', resets both
                    // strings to '0' and '(0%)'.
                    try {
                        double PP3DIF = Double.parseDouble(PP3B22KVDif);
                        if (PP3DIF > (double)0) {
                            PP3B22KVDif = "+"+PP3B22KVDif+"";
                            PP3B22KVDifPercent = "(+"+PP3B22KVDifPercent;
                        } else {
                            PP3B22KVDifPercent = "("+PP3B22KVDifPercent;
                        }
                    } catch (Exception e) {
                        PP3B22KVDif = "0";
                        PP3B22KVDifPercent = "(0%)";
                    }
                    // Parsed after the null replacement, so a JSON null reads as 0.0. Any other
                    // non-numeric text throws NumberFormatException, and the outer catch then
                    // skips the rest of this reply.
                    double PP3_Main = Double.parseDouble(PP3Main);
                    double PP3B_Main = Double.parseDouble(PP3BMain);
                    // Boiler animation from the two main readings: both at or below zero shows
                    // boiler34_i, only PP3BMain above zero shows boiler3_i, only PP3Main above
                    // zero shows boiler4_i, and both above zero shows boiler34_a.
                    if (PP3_Main<=0) {
                        if (PP3B_Main<=0) {
                            ((GifMovieView) findViewById(R.id.gifMovieView0)).setMovieResource(R.drawable.boiler34_i);
                        } else {
                            ((GifMovieView) findViewById(R.id.gifMovieView0)).setMovieResource(R.drawable.boiler3_i);
                        }
                    } else {
                        if (PP3B_Main<=0) {
                            ((GifMovieView) findViewById(R.id.gifMovieView0)).setMovieResource(R.drawable.boiler4_i);
                        } else {
                            ((GifMovieView) findViewById(R.id.gifMovieView0)).setMovieResource(R.drawable.boiler34_a);
                        }
                    }
                    LinearLayout11 = (LinearLayout) findViewById(R.id.LinearLayout11);
                    // PP3B22KVDif may now carry the '+' added above. Double.parseDouble accepts a
                    // leading plus, so '+12.5' parses to 12.5, and the catch-path value '0' parses
                    // to zero.
                    double PP3KV_DIF = Double.parseDouble(PP3B22KVDif);
                    double PP3KV_MW = Double.parseDouble(PP3B22KV);
                    double PP6KV_MW = Double.parseDouble(PP322KV);
                    // Status table: a PP3B22KV at or below zero gives red and a disabled
                    // gifMovieView2, whatever the difference. Otherwise the sign of the difference
                    // picks the colour: green above zero, orange below, yellow at zero. In these
                    // three branches gifMovieView1 depends on PP322KV alone.
                    if (PP3KV_DIF>(double)0) {
                        if (PP3KV_MW<=0) {
                            ((GifMovieView) findViewById(R.id.gifMovieView2)).setMovieResource(R.drawable.generator_disable);
                            LinearLayout11.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_red));
                            if (PP6KV_MW<=0) {
                                ((GifMovieView) findViewById(R.id.gifMovieView1)).setMovieResource(R.drawable.generator_disable);
                            } else {
                                ((GifMovieView) findViewById(R.id.gifMovieView1)).setMovieResource(R.drawable.generator);
                            }
                        } else {
                            LinearLayout11.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_green));
                            ((GifMovieView) findViewById(R.id.gifMovieView2)).setMovieResource(R.drawable.generator);
                            if (PP6KV_MW<=0) {
                                ((GifMovieView) findViewById(R.id.gifMovieView1)).setMovieResource(R.drawable.generator_disable);
                            } else {
                                ((GifMovieView) findViewById(R.id.gifMovieView1)).setMovieResource(R.drawable.generator);
                            }
                        }
                    } else if (PP3KV_DIF<(double)0) {
                        if (PP3KV_MW<=0) {
                            ((GifMovieView) findViewById(R.id.gifMovieView2)).setMovieResource(R.drawable.generator_disable);
                            if (PP6KV_MW<=0) {
                                ((GifMovieView) findViewById(R.id.gifMovieView1)).setMovieResource(R.drawable.generator_disable);
                            } else {
                                ((GifMovieView) findViewById(R.id.gifMovieView1)).setMovieResource(R.drawable.generator);
                            }
                            LinearLayout11.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_red));
                        } else {
                            LinearLayout11.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_orange));
                            ((GifMovieView) findViewById(R.id.gifMovieView2)).setMovieResource(R.drawable.generator);
                            if (PP6KV_MW<=0) {
                                ((GifMovieView) findViewById(R.id.gifMovieView1)).setMovieResource(R.drawable.generator_disable);
                            } else {
                                ((GifMovieView) findViewById(R.id.gifMovieView1)).setMovieResource(R.drawable.generator);
                            }
                        }
                    } else if (PP3KV_DIF==(double)0) {
                        if (PP3KV_MW<=0) {
                            ((GifMovieView) findViewById(R.id.gifMovieView2)).setMovieResource(R.drawable.generator_disable);
                            LinearLayout11.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_red));
                            if (PP6KV_MW<=0) {
                                ((GifMovieView) findViewById(R.id.gifMovieView1)).setMovieResource(R.drawable.generator_disable);
                            } else {
                                ((GifMovieView) findViewById(R.id.gifMovieView1)).setMovieResource(R.drawable.generator);
                            }
                        } else {
                            LinearLayout11.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_yellow));
                            ((GifMovieView) findViewById(R.id.gifMovieView2)).setMovieResource(R.drawable.generator);
                            if (PP6KV_MW<=0) {
                                ((GifMovieView) findViewById(R.id.gifMovieView1)).setMovieResource(R.drawable.generator_disable);
                            } else {
                                ((GifMovieView) findViewById(R.id.gifMovieView1)).setMovieResource(R.drawable.generator);
                            }
                        }
                    } else {
                        // Reached only when the difference is NaN, the one double that is neither
                        // above, below nor equal to zero; parseDouble accepts the text 'NaN'. This
                        // path shows yellow with both generators enabled, whatever the readings.
                        LinearLayout11.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_yellow));
                        ((GifMovieView) findViewById(R.id.gifMovieView2)).setMovieResource(R.drawable.generator);
                        ((GifMovieView) findViewById(R.id.gifMovieView1)).setMovieResource(R.drawable.generator);
                    }
                    // These strings use the raw server text plus units, not the zero-replaced
                    // values. Only ItemValue, the two difference fields and the two steam readings
                    // use the replaced ones.
                    String strPP322KV = projPlanObj.getString("PP322KV")+" MW";
                    String strPP3B22KV = projPlanObj.getString("PP3B22KV")+" MW";
                    String strPP3BEGAT = projPlanObj.getString("PP3BEGAT")+" MW";
                    String strPP3B22KVMaxW = projPlanObj.getString("PP3B22KVMaxW")+" kWh";
                    String strPP3B22KVMinW = projPlanObj.getString("PP3B22KVMinW")+" kWh";
                    String strPP3B22KVAvgD = projPlanObj.getString("PP3B22KVAvgD")+" kWh";
                    String strPP3B22KVAvgW = projPlanObj.getString("PP3B22KVAvgW")+" kWh";

                    txtPP3Value = (TextView) PP4_Overview.this.findViewById(R.id.ItemValue);
                    // With PP3B22KV null in the reply, ItemValue shows 0.0 while txtPP4_02 below
                    // shows 'null MW'.
                    txtPP3Value.setText("" + PP3B22KV + "");

                    txtPP3Dif = (TextView) PP4_Overview.this.findViewById(R.id.ItemDiff);
                    txtPP3Dif.setText("" + PP3B22KVDif + "");
                    txtPP3DifPercent = (TextView) PP4_Overview.this.findViewById(R.id.ItemDiffPerCent);
                    txtPP3DifPercent.setText("" + PP3B22KVDifPercent + "");

                    txtPP3_01 = (TextView) PP4_Overview.this.findViewById(R.id.txtPP3_01);
                    // txtPP3_01 and txtPP3_02 show PP3Main and PP322KV. The txtPP6_* fields hold
                    // the txtPP4_01 and txtPP4_02 views, which show PP3BMain and PP3B22KV.
                    txtPP3_01.setText("" + PP3Main + " kg/s");
                    txtPP3_02 = (TextView) PP4_Overview.this.findViewById(R.id.txtPP3_02);
                    txtPP3_02.setText("" + strPP322KV + "");
                    txtPP6_01 = (TextView) PP4_Overview.this.findViewById(R.id.txtPP4_01);
                    txtPP6_01.setText("" + PP3BMain + " kg/s");
                    txtPP6_02 = (TextView) PP4_Overview.this.findViewById(R.id.txtPP4_02);
                    txtPP6_02.setText("" + strPP3B22KV + "");

                    txtEGAT = (TextView) PP4_Overview.this.findViewById(R.id.txtEGAT);
                    // EGAT, max, min and the two averages come straight from the reply with units
                    // appended: MaxW, MinW, AvgD and AvgW get kWh, while the live readings get MW.
                    txtEGAT.setText("" + strPP3BEGAT + "");
                    txtMaxW = (TextView) PP4_Overview.this.findViewById(R.id.txtMaxW);
                    txtMaxW.setText("" + strPP3B22KVMaxW + "");
                    txtMinW = (TextView) PP4_Overview.this.findViewById(R.id.txtMinW);
                    txtMinW.setText("" + strPP3B22KVMinW + "");

                    txtAvgD = (TextView) PP4_Overview.this.findViewById(R.id.txtAvgD);
                    txtAvgD.setText("" + strPP3B22KVAvgD + "");
                    txtAvgW = (TextView) PP4_Overview.this.findViewById(R.id.txtAvgW);
                    txtAvgW.setText("" + strPP3B22KVAvgW + "");
                } catch (JSONException | NumberFormatException e) {
                    Log.d("err", e.getMessage());
                    Toast.makeText(PP4_Overview.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            } else if (strReturn.equals("GetPowerHourly")) {
                String[] splitData = strData.split(":");
                try {
                    // Each row fills one x slot: DATEID supplies the label and the two readings
                    // supply the two line values, all at index m, so the three arrays stay
                    // aligned.
                    JSONArray JsonInfo = new JSONArray(strData);
                    float[] yData1 = new float[JsonInfo.length()];
                    float[] yData2 = new float[JsonInfo.length()];
                    String[] xData = new String[JsonInfo.length()];
                    String[] Pulse = new String[2];
                    Pulse[0] = "Gen Rate(MW)";
                    Pulse[1] = "Stream Rate(kg/s)";

                    for (int m = 0; m < JsonInfo.length(); m++) {
                        JSONObject jsnobject = JsonInfo.getJSONObject(m);
                        String PP03B22KV1 = jsnobject.getString("PP03B22KV");
                        String PP03BMainSteam1 = jsnobject.getString("PP03BMainSteam");
                        // Readings below 1, negatives included, are drawn as 0, as JSON nulls are:
                        // 0.4 becomes 0 while 1.0 is kept. The 'null' test comes first, so
                        // Float.valueOf never sees that text.
                        if ((PP03B22KV1.equals("null")) || (Float.valueOf(PP03B22KV1) < 1)) {
                            PP03B22KV1 = "0";
                        }
                        if ((PP03BMainSteam1.equals("null")) || (Float.valueOf(PP03BMainSteam1) < 1)) {
                            PP03BMainSteam1 = "0";
                        }
                        // Characters 8–9 and 10–11 of DATEID become 'HH:mm', so a DATEID whose
                        // ninth to twelfth characters are 1430 gives '14:30'. DATEID must
                        // therefore be at least twelve characters long.
                        String timeLabel = jsnobject.getString("DATEID").substring(8, 10) + ":" + jsnobject.getString("DATEID").substring(10, 12);
                        xData[m] = timeLabel;
                        yData1[m] = Float.parseFloat(PP03B22KV1);
                        yData2[m] = Float.parseFloat(PP03BMainSteam1);
                    }
                    Log.d("PP2 MainSteam Record", "Daily Record count:" + JsonInfo.length());
                    LineChart chart = (LineChart) PP4_Overview.this.findViewById(R.id.chartPMHourly);
                    chart.setDescription("");
                    // Gen rate becomes the first, blue series and steam rate the second, green
                    // one, in the order of Pulse.
                    addDataLine2(chart, yData1,yData2, xData, Pulse);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (strReturn.equals("GetPowerDaily")) {
                String[] splitData = strData.split(":");
                try {
                    JSONArray JsonInfo = new JSONArray(strData);
                    float[] yData1 = new float[JsonInfo.length()];
                    float[] yData2 = new float[JsonInfo.length()];
                    String[] xData = new String[JsonInfo.length()];
                    String[] Pulse = new String[2];
                    Pulse[0] = "Gen Rate(MW)";
                    Pulse[1] = "Stream Rate(kg/s)";

                    // Same clean-up and labelling as the hourly branch; only the target chart
                    // differs.
                    for (int m = 0; m < JsonInfo.length(); m++) {
                        JSONObject jsnobject = JsonInfo.getJSONObject(m);
                        String PP03B22KV1 = jsnobject.getString("PP03B22KV");
                        String PP03BMainSteam1 = jsnobject.getString("PP03BMainSteam");
                        if ((PP03B22KV1.equals("null")) || (Float.valueOf(PP03B22KV1) < 1)) {
                            PP03B22KV1 = "0";
                        }
                        if ((PP03BMainSteam1.equals("null")) || (Float.valueOf(PP03BMainSteam1) < 1)) {
                            PP03BMainSteam1 = "0";
                        }
                        String timeLabel = jsnobject.getString("DATEID").substring(8, 10) + ":" + jsnobject.getString("DATEID").substring(10, 12);
                        xData[m] = timeLabel;
                        yData1[m] = Float.parseFloat(PP03B22KV1);
                        yData2[m] = Float.parseFloat(PP03BMainSteam1);
                    }
                    Log.d("PP4 MainSteam Record", "Daily Record count:" + JsonInfo.length());
                    LineChart chart = (LineChart) PP4_Overview.this.findViewById(R.id.chartPMDaily);
                    chart.setDescription("");
                    addDataLine2(chart, yData1,yData2, xData, Pulse);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (strReturn.equals("GetPMTotalWeekly")) {
                try {
                    // A totals reply is an object whose ResultTable's first row holds a Result
                    // string. Only 'OK' leads to parsing Table0; any other text is shown as-is in
                    // a toast.
                    JSONObject jsonRoot = new JSONObject(strData);
                    JSONArray jsonResultTable = jsonRoot.getJSONArray("ResultTable");
                    JSONObject jsnobject1 = jsonResultTable.getJSONObject(0);
                    String Result1 = jsnobject1.getString("Result");
                    if (Result1.equals("OK")) {
                        JSONArray ValueArray = jsonRoot.getJSONArray("Table0");
                        // Seven fixed slots. k0 and k1 index these arrays directly, so each of
                        // PP4OffPeak and PP4Peak may appear at most seven times.
                        String[] xData = new String[7];
                        String[] masterLabel = new String[11];
                        float[] yData0 = new float[7];
                        float[] yData1 = new float[7];
                        float[] zData0 = new float[7];
                        // Case is sized from the row count, but only indexes 0 and 1 are written.
                        // It is used only when Table0 is non-empty, so it always has room for the
                        // two labels the bar helper reads.
                        String[] Case = new String[ValueArray.length()+1];
                        if (ValueArray.length() > 0) {
                            Log.d("ValueGraphTag", "DataArray=" + ValueArray.length());
                            int l = 0;
                            int k0 = 0;
                            int k1 = 0;
                            String z = "0";
                            yDataArrayList = new ArrayList<>();
                            LabelDataArrayList = new ArrayList<>();
                            LabelDataArrayListMaster = new ArrayList<>();
                            // Rows are routed by PlantName. Rows with any other name are skipped
                            // and use no slot.
                            while (l < ValueArray.length()) {
                                JSONObject jsnobject = ValueArray.getJSONObject(l);
                                String DateI = jsnobject.getString("DateI");
                                String PlantName = jsnobject.getString("PlantName");
                                String PlantValue = jsnobject.getString("PlantValue");
                                if (PlantValue.equals("null")) {
                                    PlantValue = "0";
                                }
                                Float PlantValue1 = Float.valueOf(PlantValue);
                                if (PlantName.equals("PP4OffPeak")) {
                                    Case[0] = "OffPeak";
                                    z = "0";
                                    double PlantDobule = Double.valueOf(PlantValue);
                                    // Axis labels come only from off-peak rows, as day then month
                                    // name: a DateI with '03' at characters 5–6 and '07' at 8–9
                                    // gives '07 Mar'. Peak values are paired with these labels by
                                    // their arrival order in k1, not by their own dates.
                                    xData[k0] = DateI.substring(8, 10) + " " + CheckMonth(DateI.substring(5, 7));
                                    masterLabel[0] = PlantName;
                                    yData0[k0] = Float.parseFloat(PlantValue);
                                    Log.d("ValueGraphTag", "[k0]=" + k0);
                                    Log.d("ValueGraphTag", "[xData2]=" + PlantName + ",[xData1]=" + DateI.substring(8, 10) + ",[yData0]=" + PlantValue);
                                    k0 = k0 + 1;
                                } else if (PlantName.equals("PP4Peak")) {
                                    Case[1] = "Peak";
                                    // z records which kind of row was read last, not whether peak
                                    // rows exist. A table ending with a peak row leaves '1'; one
                                    // ending with an off-peak row leaves '0'.
                                    z = "1";
                                    masterLabel[1] = PlantName;
                                    yData1[k1] = Float.parseFloat(PlantValue);
                                    Log.d("ValueGraphTag", "[k1]=" + k1);
                                    Log.d("ValueGraphTag", "[xData2]=" + PlantName + ",[yData1]=" + PlantValue);
                                    k1 = k1 + 1;
                                }
                                l++;
                            }
                            yDataArrayListMaster = new ArrayList<>();
                            yDataArrayListMaster.add(yData0);
                            yDataArrayListMaster.add(yData1);
                            // Adds masterLabel[0], plus masterLabel[1] when z is '1'. With z at
                            // '0', only the off-peak name is added even if peak rows were read.
                            for (l = 0; l < Integer.valueOf(z) + 1; l++) {
                                LabelDataArrayListMaster.add(masterLabel[l]);
                            }
                            // yDataArrayList and LabelDataArrayList keep only the off-peak series
                            // and its name.
                            yDataArrayList.add(yDataArrayListMaster.get(0));
                            LabelDataArrayList.add(masterLabel[0]);
                            // Per-slot totals for the scatter dots: off-peak 120 and peak 80 in
                            // the same slot give 200. Slots neither series reached stay 0 and are
                            // skipped by generateScatterData.
                            for (int m = 0; m < yData0.length; m++) {
                                zData0[m] = yData0[m] + yData1[m];
                            }
                            final CombinedChart chart = (CombinedChart) PP4_Overview.this.findViewById(R.id.CombinedChartPMWeekly);
                            // The MW-unit helper is used for the production charts; the steam
                            // branches call the Ton-unit one.
                            addDataCombineChartProduction22(chart, yDataArrayListMaster.get(0), yDataArrayListMaster.get(1), zData0, xData, Case);
                        }
                    } else {
                        Toast.makeText(PP4_Overview.this, Result1, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (strReturn.equals("GetPMTotalYearly")) {
                try {
                    JSONObject jsonRoot = new JSONObject(strData);
                    JSONArray jsonResultTable = jsonRoot.getJSONArray("ResultTable");
                    JSONObject jsnobject1 = jsonResultTable.getJSONObject(0);
                    String Result1 = jsnobject1.getString("Result");
                    if (Result1.equals("OK")) {
                        JSONArray ValueArray = jsonRoot.getJSONArray("Table0");
                        // Twelve month slots, filled first with empty labels so that slots no
                        // off-peak row reached show a blank label instead of null.
                        String[] xData = new String[12];
                        Arrays.fill(xData, "");
                        String[] masterLabel = new String[12];
                        float[] yData0 = new float[12];
                        float[] yData1 = new float[12];
                        float[] zData0 = new float[12];
                        String[] Case = new String[ValueArray.length()+1];
                        if (ValueArray.length() > 0) {
                            Log.d("ValueGraphTag", "DataArray=" + ValueArray.length());
                            int l = 0;
                            int k0 = 0;
                            int k1 = 0;
                            String z = "0";
                            yDataArrayList = new ArrayList<>();
                            LabelDataArrayList = new ArrayList<>();
                            LabelDataArrayListMaster = new ArrayList<>();
                            while (l < ValueArray.length()) {
                                JSONObject jsnobject = ValueArray.getJSONObject(l);
                                // Yearly rows take their label from MonthID instead of DateI;
                                // everything else follows the weekly branch.
                                String DateI = jsnobject.getString("MonthID");
                                String PlantName = jsnobject.getString("PlantName");
                                String PlantValue = jsnobject.getString("PlantValue");
                                if (PlantValue.equals("null")) {
                                    PlantValue = "0";
                                }
                                Float PlantValue1 = Float.valueOf(PlantValue);
                                if (PlantName.equals("PP4OffPeak")) {
                                    Case[0] = "OffPeak";
                                    z = "0";
                                    double PlantDobule = Double.valueOf(PlantValue);
                                    // Characters 4–5 of MonthID give the month number, so a
                                    // MonthID with '11' there becomes 'Nov'. As in the weekly
                                    // branch, only off-peak rows set labels.
                                    xData[k0] = CheckMonth(DateI.substring(4, 6));
                                    masterLabel[0] = PlantName;
                                    yData0[k0] = Float.parseFloat(PlantValue);
                                    Log.d("ValueGraphTag", "[k0]=" + k0);
                                    k0 = k0 + 1;
                                } else if (PlantName.equals("PP4Peak")) {
                                    Case[1] = "Peak";
                                    z = "1";
                                    masterLabel[1] = PlantName;
                                    yData1[k1] = Float.parseFloat(PlantValue);
                                    Log.d("ValueGraphTag", "[k1]=" + k1);
                                    Log.d("ValueGraphTag", "[xData2]=" + PlantName + ",[yData1]=" + PlantValue);
                                    k1 = k1 + 1;
                                }
                                l++;
                            }
                            yDataArrayListMaster = new ArrayList<>();
                            yDataArrayListMaster.add(yData0);
                            yDataArrayListMaster.add(yData1);
                            for (l = 0; l < Integer.valueOf(z) + 1; l++) {
                                LabelDataArrayListMaster.add(masterLabel[l]);
                            }
                            yDataArrayList.add(yDataArrayListMaster.get(0));
                            LabelDataArrayList.add(masterLabel[0]);
                            for (int m = 0; m < yData0.length; m++) {
                                zData0[m] = yData0[m] + yData1[m];
                            }
                            final CombinedChart chart = (CombinedChart) PP4_Overview.this.findViewById(R.id.CombinedChartPMMonthly);
                            // The arrays here have twelve slots, so the helper plots twelve bars
                            // whether or not every month had data.
                            addDataCombineChartProduction22(chart, yDataArrayListMaster.get(0), yDataArrayListMaster.get(1), zData0, xData, Case);
                        }
                    } else {
                        Toast.makeText(PP4_Overview.this, Result1, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (strReturn.equals("GetSteamTotalWeekly")) {
                try {
                    JSONObject jsonRoot = new JSONObject(strData);
                    JSONArray jsonResultTable = jsonRoot.getJSONArray("ResultTable");
                    JSONObject jsnobject1 = jsonResultTable.getJSONObject(0);
                    String Result1 = jsnobject1.getString("Result");
                    if (Result1.equals("OK")) {
                        JSONArray ValueArray = jsonRoot.getJSONArray("Table0");
                        // Parsed the same way as the production weekly branch; only the target
                        // chart and the unit of the chart helper differ.
                        String[] xData = new String[7];
                        String[] masterLabel = new String[11];
                        float[] yData0 = new float[7];
                        float[] yData1 = new float[7];
                        float[] zData0 = new float[7];
                        String[] Case = new String[ValueArray.length()+1];
                        if (ValueArray.length() > 0) {
                            Log.d("ValueGraphTag", "DataArray=" + ValueArray.length());
                            int l = 0;
                            int k0 = 0;
                            int k1 = 0;
                            String z = "0";
                            yDataArrayList = new ArrayList<>();
                            LabelDataArrayList = new ArrayList<>();
                            LabelDataArrayListMaster = new ArrayList<>();
                            while (l < ValueArray.length()) {
                                JSONObject jsnobject = ValueArray.getJSONObject(l);
                                String DateI = jsnobject.getString("DateI");
                                String PlantName = jsnobject.getString("PlantName");
                                String PlantValue = jsnobject.getString("PlantValue");
                                if (PlantValue.equals("null")) {
                                    PlantValue = "0";
                                }
                                Float PlantValue1 = Float.valueOf(PlantValue);
                                if (PlantName.equals("PP4OffPeak")) {
                                    Case[0] = "OffPeak";
                                    z = "0";
                                    double PlantDobule = Double.valueOf(PlantValue);
                                    xData[k0] = DateI.substring(8, 10) + " " + CheckMonth(DateI.substring(5, 7));
                                    masterLabel[0] = PlantName;
                                    yData0[k0] = Float.parseFloat(PlantValue);
                                    Log.d("ValueGraphTag", "[k0]=" + k0);
                                    Log.d("ValueGraphTag", "[xData2]=" + PlantName + ",[xData1]=" + DateI.substring(8, 10) + ",[yData0]=" + PlantValue);
                                    k0 = k0 + 1;
                                } else if (PlantName.equals("PP4Peak")) {
                                    Case[1] = "Peak";
                                    z = "1";
                                    masterLabel[1] = PlantName;
                                    yData1[k1] = Float.parseFloat(PlantValue);
                                    Log.d("ValueGraphTag", "[k1]=" + k1);
                                    Log.d("ValueGraphTag", "[xData2]=" + PlantName + ",[yData1]=" + PlantValue);
                                    k1 = k1 + 1;
                                }
                                l++;
                            }
                            yDataArrayListMaster = new ArrayList<>();
                            yDataArrayListMaster.add(yData0);
                            yDataArrayListMaster.add(yData1);
                            for (l = 0; l < Integer.valueOf(z) + 1; l++) {
                                LabelDataArrayListMaster.add(masterLabel[l]);
                            }
                            yDataArrayList.add(yDataArrayListMaster.get(0));
                            LabelDataArrayList.add(masterLabel[0]);
                            for (int m = 0; m < yData0.length; m++) {
                                zData0[m] = yData0[m] + yData1[m];
                            }
                            final CombinedChart chart = (CombinedChart) PP4_Overview.this.findViewById(R.id.CombinedChartSteamWeekly);
                            // The Ton-unit helper makes the legend total and the description read
                            // 'Ton'.
                            addDataCombineChartProduction2(chart, yDataArrayListMaster.get(0), yDataArrayListMaster.get(1), zData0, xData, Case);
                        }
                    } else {
                        Toast.makeText(PP4_Overview.this, Result1, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (strReturn.equals("GetSteamTotalYearly")) {
                try {
                    JSONObject jsonRoot = new JSONObject(strData);
                    JSONArray jsonResultTable = jsonRoot.getJSONArray("ResultTable");
                    JSONObject jsnobject1 = jsonResultTable.getJSONObject(0);
                    String Result1 = jsnobject1.getString("Result");
                    if (Result1.equals("OK")) {
                        JSONArray ValueArray = jsonRoot.getJSONArray("Table0");
                        // Same twelve-slot layout as the production yearly branch, drawn into the
                        // steam monthly chart.
                        String[] xData = new String[12];
                        Arrays.fill(xData, "");
                        String[] masterLabel = new String[12];
                        float[] yData0 = new float[12];
                        float[] yData1 = new float[12];
                        float[] zData0 = new float[12];
                        String[] Case = new String[ValueArray.length()+1];
                        if (ValueArray.length() > 0) {
                            Log.d("ValueGraphTag", "DataArray=" + ValueArray.length());
                            int l = 0;
                            int k0 = 0;
                            int k1 = 0;
                            String z = "0";
                            yDataArrayList = new ArrayList<>();
                            LabelDataArrayList = new ArrayList<>();
                            LabelDataArrayListMaster = new ArrayList<>();
                            while (l < ValueArray.length()) {
                                JSONObject jsnobject = ValueArray.getJSONObject(l);
                                String DateI = jsnobject.getString("MonthID");
                                String PlantName = jsnobject.getString("PlantName");
                                String PlantValue = jsnobject.getString("PlantValue");
                                if (PlantValue.equals("null")) {
                                    PlantValue = "0";
                                }
                                Float PlantValue1 = Float.valueOf(PlantValue);
                                if (PlantName.equals("PP4OffPeak")) {
                                    Case[0] = "OffPeak";
                                    z = "0";
                                    double PlantDobule = Double.valueOf(PlantValue);
                                    xData[k0] = CheckMonth(DateI.substring(4, 6));
                                    masterLabel[0] = PlantName;
                                    yData0[k0] = Float.parseFloat(PlantValue);
                                    Log.d("ValueGraphTag", "[k0]=" + k0);
                                    k0 = k0 + 1;
                                } else if (PlantName.equals("PP4Peak")) {
                                    Case[1] = "Peak";
                                    z = "1";
                                    masterLabel[1] = PlantName;
                                    yData1[k1] = Float.parseFloat(PlantValue);
                                    Log.d("ValueGraphTag", "[k1]=" + k1);
                                    Log.d("ValueGraphTag", "[xData2]=" + PlantName + ",[yData1]=" + PlantValue);
                                    k1 = k1 + 1;
                                }
                                l++;
                            }
                            yDataArrayListMaster = new ArrayList<>();
                            yDataArrayListMaster.add(yData0);
                            yDataArrayListMaster.add(yData1);
                            for (l = 0; l < Integer.valueOf(z) + 1; l++) {
                                LabelDataArrayListMaster.add(masterLabel[l]);
                            }
                            yDataArrayList.add(yDataArrayListMaster.get(0));
                            LabelDataArrayList.add(masterLabel[0]);
                            for (int m = 0; m < yData0.length; m++) {
                                zData0[m] = yData0[m] + yData1[m];
                            }
                            final CombinedChart chart = (CombinedChart) PP4_Overview.this.findViewById(R.id.CombinedChartSteamMonthly);
                            addDataCombineChartProduction2(chart, yDataArrayListMaster.get(0), yDataArrayListMaster.get(1), zData0, xData, Case);
                        }
                    } else {
                        Toast.makeText(PP4_Overview.this, Result1, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (strReturn.equals("IpsLog")) {
                Log.d("IpsLog Record", "IpsLog Recorded");
            }
        }
    }
    /**
     * Single-series variant. Entry i is placed at x index i and paired with month[i] in a
     * separately built label list, so data and month should be the same length.
     */
    private void addDataLine(LineChart barChart, float[] data, final String[] month) {
        barChart.getLegend().setEnabled(false);
        ArrayList<Entry> valueSet1 = new ArrayList<>();
        int i=0;
        for (i = 0; i < data.length; i++) {
            valueSet1.add(new Entry(data[i], i));
        }
        ArrayList<String> xAxis = new ArrayList<String>();
        for (i = 0; i < month.length; i++) {
            xAxis.add(month[i]);
        }

        LineDataSet set1;
        set1 = new LineDataSet(valueSet1, "");
        // Circles, value labels and the legend are turned off, and the area under the cubic curve
        // is filled.
        set1.setDrawCircleHole(false);
        set1.setDrawCircles(false);
        set1.setDrawCubic(true);
        set1.setDrawValues(false);
        set1.setDrawFilled(true);
        ArrayList colors = new ArrayList();
        // The colours are the pastel template followed by holo blue, and the whole list is given
        // to the data set.
        int[] MATERIAL_COLORS = ColorTemplate.PASTEL_COLORS;for (int c : MATERIAL_COLORS)
            colors.add(c);
        colors.add(ColorTemplate.getHoloBlue());
        set1.setColors(colors);
        LineData lineData = new LineData(xAxis, set1);
        lineData.setValueTextSize(11f);
        lineData.setValueTextColor(Color.BLACK);
        barChart.setData(lineData);
        barChart.highlightValues(null);
        barChart.setPinchZoom(false);
        barChart.setDoubleTapToZoomEnabled(false);
        barChart.invalidate();
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Stops the refresh before finishing, so no pending run fires a request after the screen
        // closes. onPause, which also runs on finish, removes it again with no further effect.
        switch (item.getItemId()) {
            case android.R.id.home:
                // app icon in action bar clicked; go home
                mHandler.removeCallbacks(m_Runnable);
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
    /**
     * After the same refresh cancel as the home button, finishes directly without calling
     * super.onBackPressed.
     */
    public void onBackPressed() {
        mHandler.removeCallbacks(m_Runnable);
        finish();
    }
    @Override
    protected void onResume() {
        // Runs on every return to the screen: it sends one visit-log request, registers the
        // receiver and restarts the refresh timer.
        String hostWS,agentId,agentcode;
        hostWS = getResources().getString(R.string.hostWSName);
        agentId = getResources().getString(R.string.agentid);
        agentcode = getResources().getString(R.string.agentcode);
        //Ftn : AppLog
        String webService = hostWS+ "/ws/api/IPS/AppLog/";
        String QueryString = "?AppName=";
        // The AppLog query names the app, this page, the employee id and the account from session.
        // Only the account goes through Uri.encode, so characters such as '@' or spaces in it are
        // percent-escaped.
        QueryString = QueryString + getResources().getString(R.string.app_name2)+"&PageName=PP4_Overview";
        QueryString = QueryString + "&EmpId=" + session.EmpId;
        QueryString = QueryString + "&Account=" + Uri.encode(session.UserAccount);
        QueryString = QueryString + "&agentid="+agentId;
        QueryString = QueryString + "&agentcode="+agentcode;
        String url = webService + QueryString;
        MyUtilities.StartWebService(this, url, "IpsLog");
        IntentFilter intentFilter = new IntentFilter("IPSWebService");
        // Registering here and unregistering in onPause keeps the receiver active only while the
        // screen is in front; replies that arrive while it is paused are not delivered to it.
        LocalBroadcastManager.getInstance(this).registerReceiver(myReceiverObj, intentFilter);
        // Removing first means only one chain is pending on a fresh start, where onCreate has
        // already posted. Without it, each chain would repost itself and the refresh would run
        // twice a minute.
        mHandler.removeCallbacks(m_Runnable);
        mHandler.postDelayed(m_Runnable, 60000);
        super.onResume();
    }

    /**
     * Stops the refresh and the receiver together. onResume restarts both.
     */
    protected void onPause() {
        mHandler.removeCallbacks(m_Runnable);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(myReceiverObj);
        super.onPause();
    }
    /**
     * Turns a month-number string into a three-letter English name: '03' parses to 3 and gives
     * 'Mar'. Numbers outside 1 to 12 give an empty string, and non-numeric text makes
     * Integer.valueOf throw NumberFormatException.
     */
    public String CheckMonth(String gMonth){
        String gMonthTh = "";
        switch (Integer.valueOf(gMonth)) {
            case 1: {gMonthTh = "Jan";break;}
            case 2: {gMonthTh = "Feb";break;}
            case 3: {gMonthTh = "Mar";break;}
            case 4: {gMonthTh = "Apr";break;}
            case 5: {gMonthTh = "May";break;}
            case 6: {gMonthTh = "Jun";break;}
            case 7: {gMonthTh = "Jul";break;}
            case 8: {gMonthTh = "Aug";break;}
            case 9: {gMonthTh = "Sep";break;}
            case 10: {gMonthTh = "Oct";break;}
            case 11: {gMonthTh = "Nov";break;}
            case 12: {gMonthTh = "Dec";break;}
            default: break;
        }
        return gMonthTh;
    }
    /**
     * Steam chart builder: stacked off-peak and peak bars plus a yellow dot for each non-zero slot
     * total, with the sum of all totals in the dot series' legend. month and data3 must be the
     * same length, because one loop indexes both.
     */
    private void addDataCombineChartProduction2(CombinedChart barChart, float[] data1, float[] data2, float[] data3, final String[] month, String[] casex) {
        barChart.setBackgroundColor(Color.WHITE);
        barChart.setDrawGridBackground(false);
        barChart.setDrawBarShadow(false);

        // Bars are drawn first and scatter last, so the total dots sit on top of their stacked
        // bars.
        barChart.setDrawOrder(new CombinedChart.DrawOrder[]{
                CombinedChart.DrawOrder.BAR, CombinedChart.DrawOrder.BUBBLE, CombinedChart.DrawOrder.CANDLE, CombinedChart.DrawOrder.LINE, CombinedChart.DrawOrder.SCATTER
        });
        ArrayList<String> xAxis = new ArrayList<String>();
        // TotalProd sums the totals of every slot. DecimalFormat rounds to a whole number with
        // grouping, so 12345.6 becomes '12,346' in the legend text.
        float TotalProd = 0f;
        for (int i = 0; i < month.length; i++) {
            xAxis.add(month[i]);
            TotalProd = TotalProd + data3[i];
        }
        CombinedData data = new CombinedData(xAxis);
        DecimalFormat formatter = new DecimalFormat("#,###,##0");
        String strTotalProd = formatter.format(TotalProd);
        // CombinedData holds one BarData and one ScatterData, both indexed by the same x slots
        // built above.
        data.setData(generateBarDataProduction2(data1,data2,casex));
        data.setData(generateScatterData(data3,"Total All = "+strTotalProd+" Ton"));

        Legend mLegend = barChart.getLegend();
        mLegend.setEnabled(true);
        mLegend.setPosition(Legend.LegendPosition.BELOW_CHART_CENTER);
        barChart.getLegend().setWordWrapEnabled(true);
        barChart.setDescription("Unit:Ton");
        barChart.setData(data);
        YAxis leftAxis1 = barChart.getAxisLeft();
        leftAxis1.setTextSize(8f);      //จัดการฺyAxis
        XAxis xAxis1 = barChart.getXAxis();
        xAxis1.setTextSize(8f);
        xAxis1.setLabelsToSkip(0);
        xAxis1.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis1.setLabelRotationAngle(60f);
        barChart.setExtraBottomOffset(20f);
        barChart.setExtraRightOffset(0f);
        barChart.setExtraLeftOffset(0f);
        barChart.highlightValues(null);
        // Later calls win: pinch and double-tap zoom are turned on here and off again further
        // down, so the chart ends with both disabled.
        barChart.setPinchZoom(true);
        barChart.setDoubleTapToZoomEnabled(true);
        YAxis rightAxis = barChart.getAxisRight();
        rightAxis.setEnabled(false);
        barChart.getAxisLeft().setDrawGridLines(true);
        barChart.getXAxis().setDrawGridLines(false);
        barChart.setDrawValueAboveBar(false);
        barChart.highlightValues(null);
        barChart.setPinchZoom(false);
        barChart.setDoubleTapToZoomEnabled(false);
        // A half-second animation on both axes replays each time a reply redraws the chart.
        barChart.animateXY(500, 500);
        barChart.invalidate();
    }
    /**
     * Same chart layout as addDataCombineChartProduction2; only the legend total and the
     * description read MW instead of Ton.
     */
    private void addDataCombineChartProduction22(CombinedChart barChart, float[] data1, float[] data2, float[] data3, final String[] month, String[] casex) {
        barChart.setBackgroundColor(Color.WHITE);
        barChart.setDrawGridBackground(false);
        barChart.setDrawBarShadow(false);

        barChart.setDrawOrder(new CombinedChart.DrawOrder[]{
                CombinedChart.DrawOrder.BAR, CombinedChart.DrawOrder.BUBBLE, CombinedChart.DrawOrder.CANDLE, CombinedChart.DrawOrder.LINE, CombinedChart.DrawOrder.SCATTER
        });
        ArrayList<String> xAxis = new ArrayList<String>();
        float TotalProd = 0f;
        for (int i = 0; i < month.length; i++) {
            xAxis.add(month[i]);
            TotalProd = TotalProd + data3[i];
        }
        CombinedData data = new CombinedData(xAxis);
        DecimalFormat formatter = new DecimalFormat("#,###,##0");
        String strTotalProd = formatter.format(TotalProd);
        data.setData(generateBarDataProduction2(data1,data2,casex));
        data.setData(generateScatterData(data3,"Total All = "+strTotalProd+" MW"));

        Legend mLegend = barChart.getLegend();
        mLegend.setEnabled(true);
        mLegend.setPosition(Legend.LegendPosition.BELOW_CHART_CENTER);
        barChart.getLegend().setWordWrapEnabled(true);
        barChart.setDescription("Unit:MW");
        barChart.setData(data);
        YAxis leftAxis1 = barChart.getAxisLeft();
        leftAxis1.setTextSize(8f);      //จัดการฺyAxis
        XAxis xAxis1 = barChart.getXAxis();
        xAxis1.setTextSize(8f);
        xAxis1.setLabelsToSkip(0);
        xAxis1.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis1.setLabelRotationAngle(60f);
        barChart.setExtraBottomOffset(20f);
        barChart.setExtraRightOffset(0f);
        barChart.setExtraLeftOffset(0f);
        barChart.highlightValues(null);
        barChart.setPinchZoom(true);
        barChart.setDoubleTapToZoomEnabled(true);
        YAxis rightAxis = barChart.getAxisRight();
        rightAxis.setEnabled(false);
        barChart.getAxisLeft().setDrawGridLines(true);
        barChart.getXAxis().setDrawGridLines(false);
        barChart.setDrawValueAboveBar(false);
        barChart.highlightValues(null);
        barChart.setPinchZoom(false);
        barChart.setDoubleTapToZoomEnabled(false);
        barChart.animateXY(500, 500);
        barChart.invalidate();
    }
    /**
     * Colour i is used for stack value i: off-peak (data1) blue and peak (data2) green, matching
     * the stack labels.
     */
    private int[] getColors2() {
        // have as many colors as stack-values per entry
        return new int[]{Color.rgb(51, 153, 255),Color.rgb(0, 153, 0)};
    }
    /**
     * Builds one bar per slot: a plain zero-height entry when both parts are zero, otherwise a
     * two-value stack ordered data1 then data2. data1 and data2 must share a length, because the
     * loop indexes both by data1's length.
     */
    private BarData generateBarDataProduction2(float[] data1,float[] data2,String[] label) {
        BarData d = new BarData();
        ArrayList<BarEntry> entries = new ArrayList<BarEntry>();
        float data2x = (float)0;
        for (int i = 0; i < data1.length; i++) {
            data2x = data1[i] + data2[i];
            if ((data1[i]==0)&&(data2[i]==0))
                entries.add(new BarEntry((float)0, i));
            else
                entries.add(new BarEntry(
                        new float[]{data1[i], data2[i]}, i));
        }
        BarDataSet set1 = new BarDataSet(entries, "");
        // Exactly two stack labels are read, label[0] and label[1]. If one of the two plant names
        // never appeared in the reply, its Case entry is still null here.
        set1.setStackLabels(new String[]{label[0],label[1]});
        set1.setColors(getColors2());
        // 40 percent of each slot is left as space between bars.
        set1.setBarSpacePercent(40f);
        set1.setValueTextSize(8f);
        set1.setValueTextColor(Color.BLACK);
        set1.setDrawValues(true);
        // Zero stack parts and zero bars get no value text from MyValueFormatter.
        set1.setValueFormatter(new MyValueFormatter());
        set1.setValueTextSize(8f);
        set1.setValueTextColor(Color.rgb(0, 0, 0));
        d.addDataSet(set1);


        return d;
    }
    /**
     * Zero totals are left out instead of drawn at zero, so empty slots have no dot. Each kept
     * entry keeps its original x index i, so the dots stay over their bars.
     */
    protected ScatterData generateScatterData(float[] yData,String strLabel) {
        ScatterData scatters = new ScatterData();
        float yValue = 0f;
        ArrayList<Entry> entries = new ArrayList<Entry>();
        for (int i = 0; i < yData.length; i++) {
            yValue = yData[i];
            if (yValue!=0) {
                // BarEntry is a subclass of Entry, so it can go in the scatter entry list.
                entries.add(new BarEntry(yValue, i));
            }
        }
        ScatterDataSet ds = new ScatterDataSet(entries, strLabel);
        ds.setValueFormatter(new MyValueFormatter());
        ds.setColor(Color.YELLOW);
        ds.setScatterShape(ScatterChart.ScatterShape.CIRCLE);
        ds.setScatterShapeSize(7f);
        ds.setDrawValues(true);
        ds.setValueTextSize(8f);
        ds.setValueTextColor(Color.rgb(0, 0, 0));
        scatters.addDataSet(ds);
        return scatters;
    }

    /**
     * Whole-number value labels: 1234.7 prints as '1,235'. Zero prints nothing, and so does NaN,
     * since it is neither above nor below zero.
     */
    public class MyValueFormatter implements ValueFormatter {

        /**
         * Grouping pattern with no decimal digits; each formatter instance has its own
         * DecimalFormat.
         */
        private DecimalFormat mFormat = new DecimalFormat("#,###,###");

        @Override
        public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {

            if (value>(float)0 || value<(float)0)
                return mFormat.format(value);

            return ("");

        }
    }
    /**
     * One-series bar chart with the legend above on the left and MW as the unit. Dragging and
     * scaling are disabled, and value i is placed at x index i beside month1[i].
     */
    private void addDataBar(BarChart barChart, float[] data, final String[] month1,String strLabel) {
        barChart.getLegend().setEnabled(true);
        barChart.setDragEnabled(false);
        barChart.setScaleEnabled(false);
        barChart.setBorderWidth(200);
        ArrayList<BarEntry> valueSet1 = new ArrayList<>();
        int i=0;
        for (i = 0; i < data.length; i++) {
            // Both branches add a bar of the same height, so a zero value still gets an entry and
            // every slot keeps its position.
            if (data[i]==0)
                valueSet1.add(new BarEntry(0, i));
            else
                valueSet1.add(new BarEntry(data[i], i));
        }
        ArrayList<String> xAxis = new ArrayList<String>();
        for (i = 0; i < month1.length; i++) {
            xAxis.add(month1[i]);
        }

        BarDataSet barDataSet1 = new BarDataSet(valueSet1, strLabel);
        barDataSet1.setColor(Color.rgb(0, 128, 255));
        barDataSet1.setBarSpacePercent(50f);

        ArrayList<BarDataSet> dataSets = new ArrayList<>();
        dataSets.add(barDataSet1);

        BarData barData = new BarData(xAxis, dataSets);
        barData.setValueTextSize(8f);
        barData.setValueTextColor(Color.BLACK);
        barData.setValueFormatter(new MyValueFormatter());
        Legend mLegend = barChart.getLegend();
        mLegend.setEnabled(true);
        mLegend.setPosition(Legend.LegendPosition.ABOVE_CHART_LEFT);
        barChart.getLegend().setWordWrapEnabled(true);
        barChart.setDescription("Unit:MW");
        barChart.setData(barData);
        XAxis xAxis1 = barChart.getXAxis();
        xAxis1.setLabelsToSkip(0);
        xAxis1.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis1.setLabelRotationAngle(45f);
        xAxis1.setTextSize(8f);
        barChart.setExtraBottomOffset(15f);
        barChart.setExtraRightOffset(5f);
        YAxis rightAxis = barChart.getAxisRight();
        rightAxis.setEnabled(false);
        barChart.highlightValues(null);
        barChart.setPinchZoom(false);
        barChart.setDoubleTapToZoomEnabled(false);
        barChart.animateXY(500, 500);
        barChart.invalidate();
    }
    /**
     * Two-series line chart: data1 and data2 become the blue and green filled cubic lines named by
     * pulse[0] and pulse[1]. Both series share one label list, so all three arrays should be the
     * same length; the hourly and daily branches size them from one JSON array length.
     */
    private void addDataLine2(LineChart barChart, float[] data1,float[] data2, final String[] month1,String[] pulse) {
        barChart.getLegend().setEnabled(true);
        ArrayList<Entry> valueSet2 = new ArrayList<>();
        int i=0;
        for (i = 0; i < data1.length; i++) {
            valueSet2.add(new Entry(data1[i], i));
        }
        ArrayList<Entry> valueSet3 = new ArrayList<>();
        for (i = 0; i < data2.length; i++) {
            valueSet3.add(new Entry(data2[i], i));
        }
        ArrayList<String> xAxis = new ArrayList<String>();
        for (i = 0; i < month1.length; i++) {
            xAxis.add(month1[i]);
        }
        LineDataSet set2;
        set2 = new LineDataSet(valueSet2, pulse[0]);
        set2.setColor(Color.rgb(0, 128, 255));
        set2.setDrawCircleHole(false);
        set2.setDrawCircles(false);
        set2.setDrawCubic(true);
        set2.setDrawValues(false);
        set2.setDrawFilled(true);
        // Fill colours come from the app's color resources, while the line colours are fixed RGB
        // values set above.
        set2.setFillColor(getResources().getColor(R.color.BlueChart));

        LineDataSet set3;
        set3 = new LineDataSet(valueSet3, pulse[1]);
        set3.setColor(Color.rgb(0, 153, 0));
        set3.setDrawCircleHole(false);
        set3.setDrawCircles(false);
        set3.setDrawCubic(true);
        set3.setDrawFilled(true);
        set3.setDrawValues(false);
        set3.setFillColor(getResources().getColor(R.color.GreenChart));

        Legend mLegend = barChart.getLegend();
        mLegend.setEnabled(true);
        mLegend.setPosition(Legend.LegendPosition.BELOW_CHART_LEFT);
        barChart.getLegend().setWordWrapEnabled(true);
        ArrayList<LineDataSet> dataSets = new ArrayList<>();
        dataSets.add(set2);
        dataSets.add(set3);

        ArrayList colors = new ArrayList();
        int[] MATERIAL_COLORS = ColorTemplate.PASTEL_COLORS;for (int c : MATERIAL_COLORS)
            colors.add(c);

        // LineData takes the label list and both sets; the legend, placed below on the left, shows
        // the two pulse names.
        LineData barData = new LineData(xAxis, dataSets);
        barData.setValueTextSize(11f);
        barData.setValueTextColor(Color.BLACK);
        barChart.setData(barData);
        barChart.highlightValues(null);
        barChart.setPinchZoom(false);
        barChart.setDoubleTapToZoomEnabled(false);
        // Redraws with a half-second animation each time an hourly or daily reply arrives,
        // including after every one-minute refresh.
        barChart.animateXY(500, 500);
        barChart.invalidate();
    }

}
