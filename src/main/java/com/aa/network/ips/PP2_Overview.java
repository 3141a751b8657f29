/*
 * Shows one plant's live generation and steam status, two line charts and four stacked bar charts,
 * all filled from web-service replies. onCreate sends seven requests, each tagged with a name.
 * Replies that reach MyReceiver as local broadcasts are dispatched by that name, parsed as JSON
 * and drawn by the chart helpers further down. A handler repeats the current-value and hourly
 * requests every minute while the activity is resumed, since onPause removes the pending runnable
 * and unregisters the receiver. The two detail buttons write daily-report settings into session
 * before opening PowerDailyChart.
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

public class PP2_Overview extends AppCompatActivity
{
    /**
     * Main-thread handler that runs m_Runnable. onCreate replaces this instance with a new one
     * before the first post, and every later post and removal goes through that replacement.
     */
    Handler mHandler = new Handler();
    /**
     * Created once in onCreate. onResume registers this same object and onPause unregisters it,
     * because LocalBroadcastManager matches an unregister call against the exact receiver that was
     * registered.
     */
    MyReceiver myReceiverObj;

    /**
     * Label views for the current-data panel. The Power branch of MyReceiver looks each one up
     * again with findViewById before every write, so these fields hold only the latest lookup.
     */
    TextView txtPP2_01;
    TextView txtPP2_02;
    TextView txtPP2Value;
    TextView txtPP2Dif;
    TextView txtPP2DifPercent;
    TextView txtEGAT;
    TextView txtMaxW;
    TextView txtMinW;
    TextView txtAvgD;
    TextView txtAvgW;
    LinearLayout LinearLayout11;

    /**
     * Series and label lists shared by the four stacked-chart branches of MyReceiver.
     * yDataArrayList and LabelDataArrayList are replaced with new lists on each OK reply that has
     * rows. They receive only the OffPeak series and its label.
     */
    ArrayList<String> xDataArrayList;
    ArrayList<float[]> yDataArrayList;
    ArrayList<String> LabelDataArrayList;
    ArrayList<float[]> zDataArrayList;

    /**
     * The master lists are rebuilt by whichever stacked-chart reply arrived last.
     * yDataArrayListMaster holds the OffPeak array at index 0 and the Peak array at index 1, so a
     * later reply for another chart overwrites the values of the earlier one.
     */
    ArrayList<float[]> zDataArrayListMaster;
    ArrayList<String> LabelDataArrayListMaster;
    ArrayList<float[]> yDataArrayListMaster;

    ArrayList<float[]> yDataArrayListClick;
    ArrayList<String> LabelDataArrayListClick;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // The layout must be set before any findViewById call below, since the toolbar and both
        // detail buttons are looked up in it.
        super.onCreate(savedInstanceState);
        // set selected activity content view
        setContentView(R.layout.activity_pp2__overview);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // Installing the toolbar as the action bar with home-as-up enabled makes its back icon
        // deliver android.R.id.home to onOptionsItemSelected. That handler stops the refresh and
        // finishes.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationIcon(R.drawable.ic_action_back);

        myReceiverObj = new MyReceiver();

        //Clock Handler
        mHandler = new Handler();
        // The first refresh runs one minute after creation. onResume runs afterwards and removes
        // and reposts the runnable, so only one refresh chain is pending.
        mHandler.postDelayed(m_Runnable, 1 * 60 * 1000);

        //Start Web Service
        String hostname = this.getResources().getString(R.string.hostWSName);
        // The agent id and code travel with the four plant-total requests below and with the
        // page-log request in onResume. The time-based requests do not send them.
        String agentid = this.getString(R.string.agentid);
        String agentcode = this.getString(R.string.agentcode);

        //1.Get Current Data
        Calendar cal = Calendar.getInstance();
        // The date, hour and minute are all formatted after this shift. At half past ten the
        // request carries timeStr "1027": hour "10" and the minute three earlier.
        cal.add(Calendar.MINUTE, -3);
        // The shift is applied before formatting, so just after midnight the date rolls back too:
        // at 00:01 the requests carry the previous day's date and timeStr 2358.
        SimpleDateFormat dateFmt = new SimpleDateFormat("yyyyMMdd");
        String dateStr = dateFmt.format(cal.getTime());

        SimpleDateFormat HourFmt = new SimpleDateFormat("HH");
        String hourStr = HourFmt.format(cal.getTime());

        SimpleDateFormat MinuteFmt2 = new SimpleDateFormat("mm");
        String minuteStr2 = MinuteFmt2.format(cal.getTime());

        String url = hostname + "/ws/api/DCSReport/ViewPowerRawStatDetail/";
        String param = "?dateStr=";
        param = param + "&timeStr=";
        // This current-data request sends dateStr and timeStr with empty values, so the shifted
        // time computed above feeds only the hourly and daily requests. MyReceiver has a branch
        // for each of the seven tags used here.
        MyUtilities.StartWebService(this, url+param,"Power");

        //2.Get Data Hourly
        url = hostname + "/ws/api/DCSReport/ViewProductionPowerChartHourly/";
        param = "?dateStr="+dateStr;
        param += "&timeStr="+hourStr+minuteStr2;
        // The hourly and daily requests share one date and HHmm time, taken once above, so both
        // describe the same moment. Their replies fill chartPMHourly and chartPMDaily
        // respectively.
        MyUtilities.StartWebService(this, url+param, "GetPowerHourly");

        //3.Get Data Daily
        url = hostname +"/ws/api/DCSReport/ViewProductionPowerChartDaily/";
        param = "?dateStr="+dateStr;
        param += "&timeStr="+hourStr+minuteStr2;
        MyUtilities.StartWebService(this, url+param,"GetPowerDaily");

        //4.Steam Total Weekly (1)
        url = hostname + "/ws/api/DCSReport/GetViewProductionPowerTotalSteamProdDayWeekly/";
        // The four plant-total requests identify the plant and agent only and carry no date. Their
        // replies are JSON objects whose ResultTable holds a status and whose Table0 holds the
        // rows for one stacked chart.
        param = "?plant=PP2";
        param += "&agentid="+agentid;
        param += "&agentcode="+agentcode;
        MyUtilities.StartWebService(this, url+param,"GetSteamTotalWeekly");

        //5.Steam Total Yearly (2)
        url = hostname + "/ws/api/DCSReport/GetViewProductionPowerTotalSteamProdDayYearly/";
        param = "?plant=PP2";
        param += "&agentid="+agentid;
        param += "&agentcode="+agentcode;
        MyUtilities.StartWebService(this, url+param,"GetSteamTotalYearly");

        //6.PM Total Weekly (3)
        url = hostname + "/ws/api/DCSReport/GetViewProductionPowerTotalProductDayWeekly/";
        param = "?plant=PP2";
        param += "&agentid="+agentid;
        param += "&agentcode="+agentcode;
        // The PM totals use the same reply layout as the steam totals, but their charts are drawn
        // with the MW unit instead of Ton.
        MyUtilities.StartWebService(this, url+param,"GetPMTotalWeekly");

        //7.PM Total Yearly (4)
        url = hostname + "/ws/api/DCSReport/GetViewProductionPowerTotalProductDayYearly/";
        param = "?plant=PP2";
        param += "&agentid="+agentid;
        param += "&agentcode="+agentcode;
        MyUtilities.StartWebService(this, url+param,"GetPMTotalYearly");

        //3. More Detail Daily
        ImageView imgMoreDetail = (ImageView) findViewById(R.id.btMoreDetail1);
        // The listener takes its own shifted time when tapped rather than reusing the one from
        // onCreate, so the daily report settings reflect the moment of the tap.
        imgMoreDetail.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                Calendar cal = Calendar.getInstance();
                cal.add(Calendar.MINUTE, -3);
                SimpleDateFormat dateFmt = new SimpleDateFormat("yyyyMMdd");
                String dateStr = dateFmt.format(cal.getTime());

                SimpleDateFormat HourFmt = new SimpleDateFormat("HH");
                String hourStr = HourFmt.format(cal.getTime());

                SimpleDateFormat MinuteFmt2 = new SimpleDateFormat("mm");
                String minuteStr2 = MinuteFmt2.format(cal.getTime());

                //Set [Daily Data]
                session.Power_Url = "https://mobiledev.example/ws/api/DCSReport/ViewProductionPowerChartDaily/";
                session.Power_Url += "?dateStr="+dateStr;
                session.Power_Url += "&timeStr="+hourStr+minuteStr2;

                // All four session fields are written before startActivity, so they already hold
                // these values when PowerDailyChart is launched.
                session.Power_Site = "PP2";
                session.Power_Recieve_Name = "GetPowerDaily"; //Set Daily Data
                session.Power_Chart_Name = "PP2 Production Daily Report";
                Intent i = new Intent(PP2_Overview.this, PowerDailyChart.class);
                startActivity(i);
            }
        });

        //4. More Detail Daily (second button)
        ImageView imgMoreDetail2 = (ImageView) findViewById(R.id.btMoreDetail2);
        // The second button sets exactly the same session values as the first and opens the same
        // daily report. Only the view it is attached to differs.
        imgMoreDetail2.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                Calendar cal = Calendar.getInstance();
                cal.add(Calendar.MINUTE, -3);
                SimpleDateFormat dateFmt = new SimpleDateFormat("yyyyMMdd");
                String dateStr = dateFmt.format(cal.getTime());

                SimpleDateFormat HourFmt = new SimpleDateFormat("HH");
                String hourStr = HourFmt.format(cal.getTime());

                SimpleDateFormat MinuteFmt2 = new SimpleDateFormat("mm");
                String minuteStr2 = MinuteFmt2.format(cal.getTime());

                //Set [Daily Data]
                session.Power_Url = "https://mobiledev.example/ws/api/DCSReport/ViewProductionPowerChartDaily/";
                session.Power_Url += "?dateStr="+dateStr;
                session.Power_Url += "&timeStr="+hourStr+minuteStr2;

                session.Power_Site = "PP2";
                session.Power_Recieve_Name = "GetPowerDaily"; //Set Daily Data
                session.Power_Chart_Name = "PP2 Production Daily Report";
                Intent i = new Intent(PP2_Overview.this, PowerDailyChart.class);
                startActivity(i);
            }
        });
    }

    @Override
    protected void onResume()
    {
        // Each resume sends one page-log request tagged IpsLog. That includes the first resume
        // after onCreate and every return from another screen.
        String hostname = this.getResources().getString(R.string.hostWSName);
        String agentid = this.getString(R.string.agentid);
        String agentcode = this.getString(R.string.agentcode);
        //Logging [IPS]
        String url = hostname + "/ws/api/IPS/AppLog/";
        String param = "?AppName=" + this.getString(R.string.app_name2);
        param += "&PageName=PP2_Overview";
        param += "&EmpId=" + session.EmpId;
        // The account is percent-encoded so characters such as spaces or ampersands stay inside
        // the Account value. EmpId and the agent values are appended as they are.
        param += "&Account=" + Uri.encode(session.UserAccount);
        param += "&agentid="+agentid;
        param += "&agentcode="+agentcode;
        MyUtilities.StartWebService(this, url + param, "IpsLog");

        IntentFilter intentFilter = new IntentFilter("IPSWebService");
        // Broadcasts reach MyReceiver only while this registration is active, from here until
        // onPause.
        LocalBroadcastManager.getInstance(this).registerReceiver(myReceiverObj, intentFilter);
        //Clock Handler
        mHandler.removeCallbacks(m_Runnable);
        mHandler.postDelayed(m_Runnable, 1 * 60 * 1000);
        super.onResume();
    }

    @Override
    protected void onPause()
    {
        //Clock Handler
        mHandler.removeCallbacks(m_Runnable);
        // After this call MyReceiver gets no more broadcasts, so a reply that arrives while the
        // activity is paused leaves its views unchanged.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(myReceiverObj);
        super.onPause();
    }

    /**
     * Handles every IPSWebService broadcast while registered. The return extra names the request
     * and data holds its raw JSON text. Each branch parses that text for one part of the screen,
     * and a name that matches none of the eight branches does nothing.
     */
    private class MyReceiver extends BroadcastReceiver
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            // returnName is compared by calling equals on it, so every broadcast must carry a
            // return extra.
            String returnName = intent.getStringExtra("return");
            String data = intent.getStringExtra("data");
            String[] data2;

            //1. Power
            if (returnName.equals("Power"))
            {
                try
                {
                    // The current-data reply is a JSON array and only its first object is read. An
                    // empty array throws JSONException, which skips every label update below.
                    JSONArray array = new JSONArray(data);

                    JSONObject object = array.getJSONObject(0);
                    String value = object.getString("DATECREATE");
                    Toast.makeText(PP2_Overview.this, "Data Update : " + value, Toast.LENGTH_SHORT).show();

                    // DATECREATE is shown twice: once in a short toast and once in the txtUpdate
                    // label.
                    TextView txtUpdate = (TextView) findViewById(R.id.txtUpdate);
                    txtUpdate.setText("Updated:" + value);

                    // getString turns a JSON null into the text null. That is why the values below
                    // are compared with the string null rather than with a Java null.
                    String itemPP2Main = object.getString("PP2Main");
                    String itemPP2Value = object.getString("PP222KV");
                    String itemPP2Dif = object.getString("PP222KVDif");
                    // The percent text gets its closing bracket here and its opening one below.
                    // With PP222KVDif 5.2 and PP222KVDifPercent 3.1 the labels become +5.2 and
                    // (+3.1%). With -2 and -1.5 they become -2 and (-1.5%).
                    String itemPP2DifPercent = object.getString("PP222KVDifPercent") + "%)";

                    try
                    {
                        if (itemPP2Dif.equals("null")) //No difference reported: use the current value
                        {
                            // A missing difference falls back to the current value at 100 percent.
                            // A value of 40 with no difference is shown as +40 and (+100%).
                            itemPP2Dif = itemPP2Value;
                            itemPP2DifPercent = "100%)";
                        }

                        if ((Double.parseDouble(itemPP2Dif)) > 0)  //Plus Value
                        {
                            itemPP2Dif = "+" + itemPP2Dif;
                            itemPP2DifPercent = "(+" + itemPP2DifPercent;
                        } else {
                            itemPP2DifPercent = "(" + itemPP2DifPercent;
                        }
                    } catch (Exception ex) {
                        // Reached when the difference or the value text cannot be parsed. The
                        // difference labels then fall back to zero; the value is kept, and a
                        // "null" value becomes "0.0" just below.
                        itemPP2Dif = "0";
                        itemPP2DifPercent = "(0%)";
                    }
                    //Non Null Data
                    if (itemPP2Value.equals("null"))
                        itemPP2Value = "0.0";

                    //Boiler Icon Animation
                    if (itemPP2Main.equals("null") || (Double.parseDouble(itemPP2Main)) <= 0) //ItemPP2Main
                    {
                        // Idle boiler animation, chosen when PP2Main is null or at most zero.
                        // PP2Main text that is neither a number nor null throws
                        // NumberFormatException. The outer handler catches it, and the generator
                        // and every label after this point stay unchanged.
                        final GifMovieView gif1 = (GifMovieView) findViewById(R.id.gifMovieView0);
                        gif1.setMovieResource(R.drawable.boiler2_i);
                    } else {
                        final GifMovieView gif1 = (GifMovieView) findViewById(R.id.gifMovieView0);
                        gif1.setMovieResource(R.drawable.boiler2_a);
                    }

                    //Generator Icon Status & Dif color
                    LinearLayout11 = (LinearLayout) findViewById(R.id.LinearLayout11);
                    // The colour and generator animation follow the sign of the difference, but a
                    // current value at or below zero always gives red. The difference text was
                    // proven to parse in the step above, and Double.parseDouble accepts the added
                    // plus sign.
                    if ((Double.parseDouble(itemPP2Dif)) > 0)
                    {
                        // A null value has become 0.0 by now, so a missing reading lands in the
                        // red, stopped state whatever the difference.
                        if ((Double.parseDouble(itemPP2Value)) <= 0) //Stop = Red
                        {
                            LinearLayout11.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_red));
                            final GifMovieView gif2 = (GifMovieView) findViewById(R.id.gifMovieView1);
                            gif2.setMovieResource(R.drawable.generator_disable);
                        } else //Plus = Green
                        {
                            LinearLayout11.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_green));
                            final GifMovieView gif2 = (GifMovieView) findViewById(R.id.gifMovieView1);
                            gif2.setMovieResource(R.drawable.generator);
                        }
                    } else if ((Double.parseDouble(itemPP2Dif)) < 0) {
                        if ((Double.parseDouble(itemPP2Value)) <= 0) //Stop = Red
                        {
                            LinearLayout11.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_red));
                            final GifMovieView gif2 = (GifMovieView) findViewById(R.id.gifMovieView1);
                            gif2.setMovieResource(R.drawable.generator_disable);
                        } else //Minus = Orange
                        {
                            // Positive output with a negative difference shows orange, for example
                            // a value of 35 with a difference of -2.
                            LinearLayout11.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_orange));
                            final GifMovieView gif2 = (GifMovieView) findViewById(R.id.gifMovieView1);
                            gif2.setMovieResource(R.drawable.generator);
                        }
                    } else if ((Double.parseDouble(itemPP2Dif)) == 0) {
                        if ((Double.parseDouble(itemPP2Value)) <= 0) //Stop = Red
                        {
                            LinearLayout11.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_red));
                            final GifMovieView gif2 = (GifMovieView) findViewById(R.id.gifMovieView1);
                            gif2.setMovieResource(R.drawable.generator_disable);
                        } else //Normal = Yellow
                        {
                            // A difference of exactly zero with positive output shows yellow. A
                            // difference that failed to parse was set to 0 above and is judged
                            // here too.
                            LinearLayout11.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_yellow));
                            final GifMovieView gif2 = (GifMovieView) findViewById(R.id.gifMovieView1);
                            gif2.setMovieResource(R.drawable.generator);
                        }
                    } else //Undefined
                    {
                        // Only a difference that parses to NaN reaches this branch, since NaN
                        // fails all three comparisons above. It is shown like the zero case.
                        LinearLayout11.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_yellow));
                        final GifMovieView gif2 = (GifMovieView) findViewById(R.id.gifMovieView1);
                        gif2.setMovieResource(R.drawable.generator);
                    }

                    // Read again from the object rather than from itemPP2Value, so the "null"
                    // to "0.0" change above does not reach this label.
                    String itemPP2Power = object.getString("PP222KV") + " " + "MW";
                    // These readings get their units without a null check, so a JSON null shows as
                    // null MW or null kWh.
                    String itemEGAT = object.getString("PP2EGAT") + " " + "MW";
                    String itemMaxW = object.getString("PP2MainMaxW") + " " + "kWh";
                    String itemMinW = object.getString("PP2MainMinW") + " " + "kWh";
                    String itemAvgD = object.getString("PP2MainAvgD") + " " + "kWh";
                    String itemAvgW = object.getString("PP2MainAvgW") + " " + "kWh";

                    //Set Label
                    txtPP2Value = (TextView) findViewById(R.id.ItemValue);
                    // The value, difference and percent labels receive the strings prepared above,
                    // so missing readings show their fallback texts here.
                    txtPP2Value.setText(itemPP2Value);

                    txtPP2Dif = (TextView) findViewById(R.id.ItemDiff);
                    txtPP2Dif.setText(itemPP2Dif);

                    txtPP2DifPercent = (TextView) findViewById(R.id.ItemDiffPerCent);
                    txtPP2DifPercent.setText(itemPP2DifPercent);

                    txtPP2_01 = (TextView) findViewById(R.id.txtPP2_01);
                    // The steam label shows PP2Main as received, so a JSON null shows as null kg/s
                    // even though the boiler check above treated it as idle.
                    txtPP2_01.setText(itemPP2Main + " " + "kg/s");   // Steam
                    txtPP2_02 = (TextView) findViewById(R.id.txtPP2_02);
                    txtPP2_02.setText(itemPP2Power);   //Power

                    txtEGAT = (TextView) findViewById(R.id.txtEgat);
                    txtEGAT.setText(itemEGAT);

                    txtMaxW = (TextView) findViewById(R.id.txtMaxW);
                    txtMaxW.setText(itemMaxW);

                    txtMinW = (TextView) findViewById(R.id.txtMinW);
                    txtMinW.setText(itemMinW);

                    txtAvgD = (TextView) findViewById(R.id.txtAvgD);
                    txtAvgD.setText(itemAvgD);

                    txtAvgW = (TextView) findViewById(R.id.txtAvgW);
                    txtAvgW.setText(itemAvgW);

                } catch (JSONException | NumberFormatException e)
                {
                    // Both JSON and number errors end here. Labels already written in this pass
                    // keep their new text, and the rest keep what the previous reply left.
                    Log.d("err", e.getMessage());
                    Toast.makeText(PP2_Overview.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }
            //2. Power Hourly & Steam
            else if (returnName.equals("GetPowerHourly"))
            {
                // The hourly reply is a JSON array with one row per point. Rows are read in order,
                // so the i-th row becomes x position i on both lines.
                data2 = data.split(":");
                JSONObject object;
                try
                {
                    // All three arrays are sized from the reply, so an empty array gives
                    // zero-length series rather than an index error.
                    JSONArray array = new JSONArray(data);
                    float[] yData1 = new float[array.length()];
                    float[] yData2 = new float[array.length()];
                    String[] xData1 = new String[array.length()];
                    String[] Labels = new String[2]; //1. Label

                    //Label
                    Labels[0] = "Gen Rate (MW)";
                    Labels[1] = "Stream Rate(kg/s)";

                    for (int i = 0; i < array.length(); i++)
                    {
                        // Each row gives the generation value PP0222KV and the steam value
                        // PP02MainSteam, with null read as 0. Characters 8 to 11 of its DATEID
                        // form the axis label, so a DATEID holding 1030 there is labelled 10:30.
                        object = array.getJSONObject(i);

                        //2. Data Hourly
                        String element1 = object.getString("PP0222KV");
                        String element2 = object.getString("PP02MainSteam");

                        //Non Null Data
                        if (element1.equals("null"))
                            element1 = "0";
                        if (element2.equals("null"))
                            element2 = "0";

                        //Set XValue
                        xData1[i] = object.getString("DATEID").substring(8,10)+":"+object.getString("DATEID").substring(10,12);
                        //Set YValue
                        yData1[i] = Float.parseFloat(element1);
                        yData2[i] = Float.parseFloat(element2);
                    }

                    Log.d("PP2 MainSteam Record", "Hourly Record count:" + array.length());

                    //Create Chart [LineChart]
                    LineChart chart = (LineChart) findViewById(R.id.chartPMHourly);
                    // An empty description keeps the chart from drawing any description text.
                    chart.setDescription("");
                    addDataLine2(chart, yData1, yData2, xData1, Labels);

                } catch (JSONException e)
                {

                    e.printStackTrace();
                }
            }
            //3. Power Daily & Steam
            else if (returnName.equals("GetPowerDaily"))
            {
                data2 = data.split(":");
                JSONObject object;
                try
                {
                    // The daily reply has the same row layout as the hourly one and uses the same
                    // keys and HH:mm labels. Only the target chart differs.
                    JSONArray array = new JSONArray(data);
                    float[] yData1 = new float[array.length()];
                    float[] yData2 = new float[array.length()];
                    String[] xData1 = new String[array.length()];
                    String[] Labels = new String[2]; //1. Label

                    //Label
                    Labels[0] = "Gen Rate(MW)";
                    Labels[1] = "Stream Rate(kg/s)";

                    for (int i = 0; i < array.length(); i++)
                    {
                        object = array.getJSONObject(i);

                        //2. Data Daily
                        String element1 = object.getString("PP0222KV");
                        String element2 = object.getString("PP02MainSteam");

                        //Non Null Data
                        if (element1.equals("null"))
                            element1 = "0";
                        if (element2.equals("null"))
                            element2 = "0";

                        //Set XValue
                        xData1[i] = object.getString("DATEID").substring(8,10)+":"+object.getString("DATEID").substring(10,12);
                        //Set YValue
                        yData1[i] = Float.parseFloat(element1);
                        yData2[i] = Float.parseFloat(element2);
                    }

                    Log.d("PP2 MainSteam Record", "Daily Record count:" + array.length());

                    //Create Chart [LineChart]
                    LineChart chart = (LineChart) findViewById(R.id.chartPMDaily);
                    chart.setDescription("");
                    addDataLine2(chart, yData1, yData2, xData1, Labels);

                } catch (JSONException e)
                {
                    e.printStackTrace();
                }
            }
            //4. GetSteamTotalWeekly (7 Bars)
            else if (returnName.equals("GetSteamTotalWeekly"))
            {
                // Weekly steam totals. The reply is an object whose ResultTable holds a Result
                // status in its first row, and only OK leads to drawing.
                JSONObject objectResult = null;

                try
                {
                    objectResult = new JSONObject(data);

                    JSONArray array = objectResult.getJSONArray("ResultTable");
                    JSONObject objectArray = array.getJSONObject(0);
                    String value = objectArray.getString("Result");

                    //Update Submit Status
                    if (value.equals("OK"))
                    {
                        // k0 and k1 count OffPeak and Peak rows separately and serve as the slot
                        // index for each series.
                        int k0 = 0;
                        int k1 = 0;

                        //1. Find the Items Y Axis 2Bars or 3Bar !!!**//
                        array = objectResult.getJSONArray("Table0");
                        // The arrays hold seven slots, so at most seven OffPeak and seven Peak
                        // rows fit. Unused slots stay 0, and a slot that is zero in both series
                        // draws no stack and no total dot.
                        String[] xData1 = new String[7]; //X Axis Labels
                        float[] yData0 = new float[7]; //Data [OffPeak]
                        float[] yData1 = new float[7]; //Data [Peak]
                        float[] zData0 = new float[7]; //Data [Label & Total]

                        String[] Labels = new String[11]; //Article Label
                        // Only slots 0 and 1 of the stack-label array are set, to OffPeak and
                        // Peak, and each only when a row of that kind appears.
                        String[] xData2 = new String[array.length() + 1]; // Stack Labels

                        if (array.length() > 0)
                        {
                            Log.d("ValueGraphTag", "DataArray=" + array.length());
                            // The shared lists are replaced only when Table0 has rows. An empty
                            // table leaves the chart and these lists as the previous reply left
                            // them.
                            yDataArrayList = new ArrayList<float[]>();
                            LabelDataArrayList = new ArrayList<String>();
                            LabelDataArrayListMaster = new ArrayList<String>();
                            // groupBar records the kind of the last matched row: 1 after a Peak
                            // row and 0 after an OffPeak row. Rows with any other plant name leave
                            // it unchanged.
                            String groupBar = "0";
                            for (int i = 0; i < array.length(); i++)
                            {
                                objectArray = array.getJSONObject(i);

                                // DateI supplies the day from characters 8 to 9 and the month from
                                // characters 5 to 6. A DateI with 15 and 03 in those places is
                                // labelled 15 Mar.
                                String xValue1 = objectArray.getString("DateI");
                                String xValue2 = objectArray.getString("PlantName");
                                String element = objectArray.getString("PlantValue");
                                //Non Null Data
                                if (element.equals("null"))
                                    element = "0";
                                Float yData = Float.valueOf(element);

                                //2. First Part [OffPeak]
                                if (xValue2.equals("PP2OffPeak"))
                                {
                                    //Set Label [xData2]
                                    xData2[0] = "OffPeak";
                                    double offPeakValue = Double.valueOf(element);
                                    //Set Label[xData1], Labels & Data [yData0]
                                    xData1[k0] = xValue1.substring(8,10)+" "+CheckMonth(xValue1.substring(5,7));
                                    Labels[0] = xValue2;
                                    yData0[k0] = Float.parseFloat(element);

                                    Log.d("ValueGraphTag", "[k0]=" + k0);
                                    Log.d("ValueGraphTag", "[xData2]=" + xValue2 + ",[xData1]=" + xValue1.substring(8, 10) + ",[yData0]=" + element);

                                    k0 = k0 + 1;
                                    groupBar = "0";
                                }//2. Last Part [Master] === Peak ==
                                else if (xValue2.equals("PP2Peak"))
                                {
                                    //Set Label [xData2]
                                    xData2[1] = "Peak";
                                    //Set Label[Labels] & Data [yData1]
                                    Labels[1] = xValue2;
                                    // Peak values are placed by arrival order, not matched by
                                    // date. The second Peak row goes into slot 1 beside the second
                                    // OffPeak row, and its own DateI is not read.
                                    yData1[k1] = Float.parseFloat(element);

                                    Log.d("ValueGraphTag", "[k1]=" + k1);
                                    Log.d("ValueGraphTag", "[xData2]=" + xValue2 + ",[yData1]=" + element);
                                    k1 = k1 + 1;
                                    groupBar = "1";
                                }
                            }

                            //Add Value Into yDataArrayListMaster
                            yDataArrayListMaster = new ArrayList<float[]>();
                            yDataArrayListMaster.add(yData0);
                            yDataArrayListMaster.add(yData1);

                            // If the last matched row was Peak, both labels are copied into the
                            // master label list. If it was OffPeak, only the OffPeak label is
                            // copied.
                            for (int j = 0; j < Integer.valueOf(groupBar) + 1; j++)
                                LabelDataArrayListMaster.add(Labels[j]);

                            //=================================================== ///
                            yDataArrayList.add(yDataArrayListMaster.get(0));
                            LabelDataArrayList.add(Labels[0]); //Offpeak

                            // Each slot's total is its OffPeak plus Peak value, so 120 and 80 give
                            // 200. This array feeds the total dots and the grand total in the
                            // legend.
                            for (int m = 0; m < yData0.length; m++)
                            {
                                zData0[m] = yData0[m] + yData1[m]; //Total all
                            }

                            CombinedChart chart = (CombinedChart) findViewById(R.id.CombinedChartSteamWeekly); //1. Steam Weekly
                            // The steam charts go through the Ton variant of the combined-chart
                            // helper, and the PM branches use the MW one.
                            addDataCombineChartProduction2(chart, yDataArrayListMaster.get(0), yDataArrayListMaster.get(1), zData0, xData1, xData2);
                            //=================================================== ///
                        }
                    } //else For Unsubmit Status
                    else
                    {
                        // Any status other than OK is shown to the user as a short toast carrying
                        // the Result text itself.
                        JSONArray result = objectResult.getJSONArray("ResultTable");
                        JSONObject object = result.getJSONObject(0);
                        String value2 = object.getString("Result");
                        Toast.makeText(PP2_Overview.this, value2, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e)
                {
                    e.printStackTrace();
                }
            }
            //5. GetSteamTotalYearly (12 Bars)
            else if (returnName.equals("GetSteamTotalYearly"))
            {
                // Yearly steam totals follow the weekly branch step for step, with twelve month
                // slots and month-only labels taken from MonthID.
                JSONObject objectResult = null;

                try
                {
                    objectResult = new JSONObject(data);

                    JSONArray array = objectResult.getJSONArray("ResultTable");
                    JSONObject objectArray = array.getJSONObject(0);
                    String value = objectArray.getString("Result");

                    //Update Submit Status
                    if (value.equals("OK"))
                    {
                        int k0 = 0;
                        int k1 = 0;

                        //1. Find the Items Y Axis 2Bars or 3Bar !!!**//
                        array = objectResult.getJSONArray("Table0");
                        String[] xData1 = new String[12]; //X Axis Labels
                        // Month labels start as empty strings, so months without an OffPeak row
                        // get a blank axis label rather than a null entry.
                        Arrays.fill(xData1, "");
                        float[] yData0 = new float[12]; //Data [OffPeak]
                        float[] yData1 = new float[12]; //Data [Peak]
                        float[] zData0 = new float[12]; //Data [Label & Total]

                        String[] Labels = new String[12]; //Article Label
                        String[] xData2 = new String[array.length() + 1]; // Stack Labels

                        if (array.length() > 0)
                        {
                            Log.d("ValueGraphTag", "DataArray=" + array.length());
                            yDataArrayList = new ArrayList<float[]>();
                            LabelDataArrayList = new ArrayList<String>();
                            LabelDataArrayListMaster = new ArrayList<String>();
                            String groupBar = "0";
                            for (int i = 0; i < array.length(); i++)
                            {
                                objectArray = array.getJSONObject(i);

                                // Characters 4 to 5 of MonthID give the month, so 07 there becomes
                                // Jul through CheckMonth. A number outside 1 to 12 gives an empty
                                // label.
                                String xValue1 = objectArray.getString("MonthID");
                                String xValue2 = objectArray.getString("PlantName");
                                String element = objectArray.getString("PlantValue");
                                //Non Null Data
                                if (element.equals("null"))
                                    element = "0";
                                Float yData = Float.valueOf(element);

                                //2. First Part [OffPeak]
                                if (xValue2.equals("PP2OffPeak"))
                                {
                                    //Set Label [xData2]
                                    xData2[0] = "OffPeak";
                                    double offPeakValue = Double.valueOf(element);
                                    //Set Label[xData1], Labels & Data [yData0]
                                    xData1[k0] = CheckMonth(xValue1.substring(4,6));
                                    Labels[0] = xValue2;
                                    yData0[k0] = Float.parseFloat(element);

                                    Log.d("ValueGraphTag", "[k0]=" + k0);

                                    k0 = k0 + 1;
                                    groupBar = "0";
                                }//2. Last Part [Master] === Peak ==
                                else if (xValue2.equals("PP2Peak"))
                                {
                                    //Set Label [xData2]
                                    xData2[1] = "Peak";
                                    //Set Label[Labels] & Data [yData1]
                                    Labels[1] = xValue2;
                                    // As in the weekly branch, the k1-th Peak row goes into slot
                                    // k1 whatever its MonthID.
                                    yData1[k1] = Float.parseFloat(element);

                                    Log.d("ValueGraphTag", "[k1]=" + k1);
                                    Log.d("ValueGraphTag", "[xData2]=" + xValue2 + ",[yData1]=" + element);
                                    k1 = k1 + 1;
                                    groupBar = "1";
                                }
                            }

                            //Add Value Into yDataArrayListMaster
                            yDataArrayListMaster = new ArrayList<float[]>();
                            yDataArrayListMaster.add(yData0);
                            yDataArrayListMaster.add(yData1);

                            for (int j = 0; j < Integer.valueOf(groupBar) + 1; j++)
                                LabelDataArrayListMaster.add(Labels[j]);

                            //=================================================== ///
                            yDataArrayList.add(yDataArrayListMaster.get(0));
                            LabelDataArrayList.add(Labels[0]); //Offpeak

                            for (int m = 0; m < yData0.length; m++)
                            {
                                zData0[m] = yData0[m] + yData1[m]; //Total all
                            }

                            CombinedChart chart = (CombinedChart) findViewById(R.id.CombinedChartSteamMonthly); //2. Steam Monthly
                            // Drawn on CombinedChartSteamMonthly with Ton as the unit.
                            addDataCombineChartProduction2(chart, yDataArrayListMaster.get(0), yDataArrayListMaster.get(1), zData0, xData1, xData2);
                            //=================================================== ///
                        }
                    } //else For Unsubmit Status
                    else
                    {
                        JSONArray result = objectResult.getJSONArray("ResultTable");
                        JSONObject object = result.getJSONObject(0);
                        String value2 = object.getString("Result");
                        Toast.makeText(PP2_Overview.this, value2, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e)
                {
                    e.printStackTrace();
                }
            }
            //6. GetPMTotalWeekly (7 Bars)
            else if (returnName.equals("GetPMTotalWeekly"))
            {
                // PM weekly totals read the same DateI, PlantName and PlantValue rows as the steam
                // weekly branch and test the same two plant names.
                JSONObject objectResult = null;

                try
                {
                    objectResult = new JSONObject(data);

                    JSONArray array = objectResult.getJSONArray("ResultTable");
                    JSONObject objectArray = array.getJSONObject(0);
                    String value = objectArray.getString("Result");

                    //Update Submit Status
                    if (value.equals("OK"))
                    {
                        int k0 = 0;
                        int k1 = 0;

                        //1. Find the Items Y Axis 2Bars or 3Bar !!!**//
                        array = objectResult.getJSONArray("Table0");
                        String[] xData1 = new String[7]; //X Axis Labels
                        float[] yData0 = new float[7]; //Data [OffPeak]
                        float[] yData1 = new float[7]; //Data [Peak]
                        float[] zData0 = new float[7]; //Data [Label & Total]

                        String[] Labels = new String[11]; //Article Label
                        String[] xData2 = new String[array.length() + 1]; // Stack Labels

                        if (array.length() > 0)
                        {
                            Log.d("ValueGraphTag", "DataArray=" + array.length());
                            yDataArrayList = new ArrayList<float[]>();
                            LabelDataArrayList = new ArrayList<String>();
                            LabelDataArrayListMaster = new ArrayList<String>();
                            String groupBar = "0";
                            for (int i = 0; i < array.length(); i++)
                            {
                                objectArray = array.getJSONObject(i);

                                String xValue1 = objectArray.getString("DateI");
                                String xValue2 = objectArray.getString("PlantName");
                                String element = objectArray.getString("PlantValue");
                                //Non Null Data
                                if (element.equals("null"))
                                    element = "0";
                                Float yData = Float.valueOf(element);

                                //2. First Part [OffPeak]
                                if (xValue2.equals("PP2OffPeak"))
                                {
                                    //Set Label [xData2]
                                    xData2[0] = "OffPeak";
                                    double offPeakValue = Double.valueOf(element);
                                    //Set Label[xData1], Labels & Data [yData0]
                                    xData1[k0] = xValue1.substring(8,10)+" "+CheckMonth(xValue1.substring(5,7));
                                    Labels[0] = xValue2;
                                    yData0[k0] = Float.parseFloat(element);

                                    Log.d("ValueGraphTag", "[k0]=" + k0);
                                    Log.d("ValueGraphTag", "[xData2]=" + xValue2 + ",[xData1]=" + xValue1.substring(8, 10) + ",[yData0]=" + element);

                                    k0 = k0 + 1;
                                    groupBar = "0";
                                }//2. Last Part [Master] === Peak ==
                                else if (xValue2.equals("PP2Peak"))
                                {
                                    //Set Label [xData2]
                                    xData2[1] = "Peak";
                                    //Set Label[Labels] & Data [yData1]
                                    Labels[1] = xValue2;
                                    yData1[k1] = Float.parseFloat(element);

                                    Log.d("ValueGraphTag", "[k1]=" + k1);
                                    Log.d("ValueGraphTag", "[xData2]=" + xValue2 + ",[yData1]=" + element);
                                    k1 = k1 + 1;
                                    groupBar = "1";
                                }
                            }

                            //Add Value Into yDataArrayListMaster
                            yDataArrayListMaster = new ArrayList<float[]>();
                            yDataArrayListMaster.add(yData0);
                            yDataArrayListMaster.add(yData1);

                            for (int j = 0; j < Integer.valueOf(groupBar) + 1; j++)
                                LabelDataArrayListMaster.add(Labels[j]);

                            //=================================================== ///
                            yDataArrayList.add(yDataArrayListMaster.get(0));
                            LabelDataArrayList.add(Labels[0]); //Offpeak

                            for (int m = 0; m < yData0.length; m++)
                            {
                                zData0[m] = yData0[m] + yData1[m]; //Total all
                            }

                            CombinedChart chart = (CombinedChart) findViewById(R.id.CombinedChartPMWeekly); //3. PM Weekly
                            // The MW variant differs from the Ton one only in the description and
                            // in the grand-total text of the legend.
                            addDataCombineChartProduction22(chart, yDataArrayListMaster.get(0), yDataArrayListMaster.get(1), zData0, xData1, xData2);
                            //=================================================== ///
                        }
                    } //else For Unsubmit Status
                    else
                    {
                        JSONArray result = objectResult.getJSONArray("ResultTable");
                        JSONObject object = result.getJSONObject(0);
                        String value2 = object.getString("Result");
                        Toast.makeText(PP2_Overview.this, value2, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e)
                {
                    e.printStackTrace();
                }
            }
            //7. GetPMTotalYearly (12 Bars)
            else if (returnName.equals("GetPMTotalYearly"))
            {
                // PM yearly totals follow the steam yearly branch, with twelve month slots drawn
                // on CombinedChartPMMonthly in MW.
                JSONObject objectResult = null;

                try
                {
                    objectResult = new JSONObject(data);

                    JSONArray array = objectResult.getJSONArray("ResultTable");
                    JSONObject objectArray = array.getJSONObject(0);
                    String value = objectArray.getString("Result");

                    //Update Submit Status
                    if (value.equals("OK"))
                    {
                        int k0 = 0;
                        int k1 = 0;

                        //1. Find the Items Y Axis 2Bars or 3Bar !!!**//
                        array = objectResult.getJSONArray("Table0");

                        String[] xData1 = new String[12]; //X Axis Labels
                        Arrays.fill(xData1, "");
                        float[] yData0 = new float[12]; //Data [OffPeak]
                        float[] yData1 = new float[12]; //Data [Peak]
                        float[] zData0 = new float[12]; //Data [Label & Total]

                        String[] Labels = new String[12]; //Article Label
                        String[] xData2 = new String[array.length() + 1]; // Stack Labels

                        if (array.length() > 0)
                        {
                            Log.d("ValueGraphTag", "DataArray=" + array.length());
                            yDataArrayList = new ArrayList<float[]>();
                            LabelDataArrayList = new ArrayList<String>();
                            LabelDataArrayListMaster = new ArrayList<String>();
                            String groupBar = "0";

                            for (int i = 0; i < array.length(); i++)
                            {
                                objectArray = array.getJSONObject(i);

                                String xValue1 = objectArray.getString("MonthID");
                                String xValue2 = objectArray.getString("PlantName");
                                String element = objectArray.getString("PlantValue");
                                //Non Null Data
                                if (element.equals("null"))
                                    element = "0";
                                Float yData = Float.valueOf(element);

                                //2. First Part [OffPeak]
                                if (xValue2.equals("PP2OffPeak"))
                                {
                                    //Set Label [xData2]
                                    xData2[0] = "OffPeak";
                                    double offPeakValue = Double.valueOf(element);
                                    //Set Label[xData1], Labels & Data [yData0]
                                    xData1[k0] = CheckMonth(xValue1.substring(4,6));
                                    Labels[0] = xValue2;
                                    yData0[k0] = Float.parseFloat(element);

                                    Log.d("ValueGraphTag", "[k0]=" + k0);

                                    k0 = k0 + 1;
                                    groupBar = "0";
                                }//2. Last Part [Master] === Peak ==
                                else if (xValue2.equals("PP2Peak"))
                                {
                                    //Set Label [xData2]
                                    xData2[1] = "Peak";
                                    //Set Label[Labels] & Data [yData1]
                                    Labels[1] = xValue2;
                                    yData1[k1] = Float.parseFloat(element);

                                    Log.d("ValueGraphTag", "[k1]=" + k1);
                                    Log.d("ValueGraphTag", "[xData2]=" + xValue2 + ",[yData1]=" + element);
                                    k1 = k1 + 1;
                                    groupBar = "1";
                                }
                            }

                            //Add Value Into yDataArrayListMaster
                            yDataArrayListMaster = new ArrayList<float[]>();
                            yDataArrayListMaster.add(yData0);
                            yDataArrayListMaster.add(yData1);

                            for (int j = 0; j < Integer.valueOf(groupBar) + 1; j++)
                                LabelDataArrayListMaster.add(Labels[j]);

                            //=================================================== ///
                            yDataArrayList.add(yDataArrayListMaster.get(0));
                            LabelDataArrayList.add(Labels[0]); //Offpeak

                            for (int m = 0; m < yData0.length; m++)
                            {
                                zData0[m] = yData0[m] + yData1[m]; //Total all
                            }

                            CombinedChart chart = (CombinedChart) findViewById(R.id.CombinedChartPMMonthly); //4. PM Monthly
                            addDataCombineChartProduction22(chart, yDataArrayListMaster.get(0), yDataArrayListMaster.get(1), zData0, xData1, xData2);
                            //=================================================== ///
                        }
                    } //else For Unsubmit Status
                    else
                    {
                        JSONArray result = objectResult.getJSONArray("ResultTable");
                        JSONObject object = result.getJSONObject(0);
                        String value2 = object.getString("Result");
                        Toast.makeText(PP2_Overview.this, value2, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e)
                {
                    e.printStackTrace();
                }
            }
            else if(returnName.equals("IpsLog"))
            {
                // The page-log reply is only logged, and its data is not read.
                Log.d("IpsLog Record", "IpsLog Recorded");
            }
        }
    }

    /**
     * Draws one filled, smoothed series with the legend off. Each value takes its array index as
     * its x position and xData supplies the label for each index, so the two arrays are expected
     * to line up.
     */
    private void addDataLine(LineChart chart, float[] yData, String[] xData)
    {
        //Description
        Legend mLegend = chart.getLegend();
        mLegend.setEnabled(false); //NotUse [Series]

        // 1 - add the entries
        ArrayList<Entry> y1422 = new ArrayList<Entry>();
        for (int i = 0; i < yData.length; i++)
        {
            y1422.add(new Entry(yData[i], i));
        }

        //Second Label
        ArrayList<String> elist = new ArrayList<String>();

        for (int j = 0; j < xData.length; j++)
        {
            elist.add(xData[j]);
        }

        LineDataSet d1 = new LineDataSet(y1422, "");
        //Cycle
        d1.setDrawCircleHole(false);
        //Cycle
        d1.setDrawCircles(false);
        // Curve Line Draw
        d1.setDrawCubic(true);
        //Hide values
        d1.setDrawValues(false);
        //Set Fill Color
        d1.setDrawFilled(true);
        //Set Color
        ArrayList<Integer> colors = new ArrayList<Integer>();
        // Pastel colours plus holo blue become the line's colour list.
        for (int c : ColorTemplate.PASTEL_COLORS)
        {
            colors.add(c);
        }
        colors.add(ColorTemplate.getHoloBlue());
        d1.setColors(colors);

        // create a data object with the datasets
        LineData data = new LineData(elist, d1);
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.BLACK);

        // The data is set before invalidate so that the redraw uses it.
        chart.setData(data);
        //Finger to Highlight value
        chart.highlightValues(null);
        //no pinch zoom
        chart.setPinchZoom(false);
        //no double tap zoom
        chart.setDoubleTapToZoomEnabled(false);

        chart.invalidate();
    }

    //===============================================================

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // The toolbar back icon stops the minute refresh before finishing. Other items go to the
        // default handling.
        switch (item.getItemId())
        {
            case android.R.id.home:
                mHandler.removeCallbacks(m_Runnable);
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Runs on mHandler's thread one minute after each post. It re-sends the current-data and
     * hourly requests, then posts itself again, so the chain continues until onPause, the toolbar
     * back icon or the back button removes it.
     */
    private final Runnable m_Runnable = new Runnable()
    {
        public void run()
        {
            //Refresh every 60 seconds
            String hostname = getResources().getString(R.string.hostWSName);
            String url;
            String param;

            //1.Get Current Data
            Calendar cal = Calendar.getInstance();
            // Same time stamp rule as onCreate: the date, hour and minute are all taken after the
            // three-minute shift.
            cal.add(Calendar.MINUTE, -3);
            SimpleDateFormat dateFmt = new SimpleDateFormat("yyyyMMdd");
            String dateStr = dateFmt.format(cal.getTime());
            SimpleDateFormat HourFmt = new SimpleDateFormat("HH");
            String hourStr = HourFmt.format(cal.getTime());
            SimpleDateFormat MinuteFmt2 = new SimpleDateFormat("mm");
            String minuteStr2 = MinuteFmt2.format(cal.getTime());

            //1. Power (60 Second)
            url = hostname + "/ws/api/DCSReport/ViewPowerRawStatDetail/";
            param = "?dateStr=";
            param = param + "&timeStr=";
            // Refreshes the current-data panel, sent with empty dateStr and timeStr like the first
            // request in onCreate.
            MyUtilities.StartWebService(PP2_Overview.this, url + param, "Power");

            //2.Get Data Hourly
            url = hostname + "/ws/api/DCSReport/ViewProductionPowerChartHourly/";
            param = "?dateStr="+dateStr;
            param += "&timeStr="+hourStr+minuteStr2;
            // Only the current data and the hourly chart are refreshed. The daily chart and the
            // four totals charts are requested in onCreate alone.
            MyUtilities.StartWebService(PP2_Overview.this, url+param, "GetPowerHourly");

            //Schedule the next refresh in 60 seconds
            mHandler.postDelayed(m_Runnable, 1 * 60 * 1000);
            return;
        }
    };

    //--- Get Month Function -- ///
    public String CheckMonth(String month)
    {
        // Maps a month number in text to a three-letter English abbreviation. Integer.valueOf
        // accepts a leading zero, so 03 gives Mar. Numbers outside 1 to 12 give an empty string,
        // and non-numeric text throws NumberFormatException.
        String currentMonth = "";

        switch (Integer.valueOf(month))
        {
            case 1:
                currentMonth = "Jan";
                break;
            case 2:
                currentMonth = "Feb";
                break;
            case 3:
                currentMonth = "Mar";
                break;
            case 4:
                currentMonth = "Apr";
                break;
            case 5:
                currentMonth = "May";
                break;
            case 6:
                currentMonth = "Jun";
                break;
            case 7:
                currentMonth = "Jul";
                break;
            case 8:
                currentMonth = "Aug";
                break;
            case 9:
                currentMonth = "Sep";
                break;
            case 10:
                currentMonth = "Oct";
                break;
            case 11:
                currentMonth = "Nov";
                break;
            case 12:
                currentMonth = "Dec";
                break;
        }

        return currentMonth;
    }

    /**
     * Builds the stacked OffPeak/Peak bars plus a total dot per slot, with the unit Ton. The first
     * two arrays must be the same length, and labels needs entries at 0 and 1.
     */
    private void addDataCombineChartProduction2(CombinedChart chart, float[] offPeakValues, float[] peakValues, float[] totals, String[] xLabels, String[] labels)
    {
        // Uses a white background with no grid fill and no bar shadows, the same look as the MW
        // variant.
        chart.setBackgroundColor(Color.WHITE);
        chart.setDrawGridBackground(false);
        chart.setDrawBarShadow(false);

        // Bars are drawn first and scatter last, so the total dots sit on top of the stacks.
        chart.setDrawOrder(new CombinedChart.DrawOrder[]{
                CombinedChart.DrawOrder.BAR, CombinedChart.DrawOrder.BUBBLE, CombinedChart.DrawOrder.CANDLE, CombinedChart.DrawOrder.LINE, CombinedChart.DrawOrder.SCATTER
        });

        //Receive Value array return category label nama
        ArrayList<String> xVals = new ArrayList<String>();
        // The total is the float sum of every bar total and goes into the scatter legend.
        // totals must be at least as long as the label array. Seven totals of 200 give
        // "Total All = 1,400 Ton".
        float grandTotal = 0;

        //*-- START DATA
        for (int i=0; i < xLabels.length; i++)
        {
            xVals.add(xLabels[i]);
            grandTotal = grandTotal + totals[i];
        }
        // The combined data is built on the x labels, so its x positions are the slot indexes 0 to
        // length minus 1 that both child data sets use.
        CombinedData data = new CombinedData(xVals);
        //Two Bar [graph]
        DecimalFormat decimalFormat = new DecimalFormat("#,###,##0");
        // The grand total is rounded to a whole number with grouping, so 1399.6 becomes 1,400.
        String numberGrandTotal = decimalFormat.format(grandTotal);

        data.setData(generateBarDataProduction2(offPeakValues, peakValues, labels));
        // The scatter set's label carries the grand total, so it appears in the legend below the
        // chart.
        data.setData(generateScatterData(totals, "Total All = " + numberGrandTotal + " Ton"));

        //Custom Like to visible or Not [Legend]
        // get the legend (only possible after setting data)
        Legend l = chart.getLegend();
        // modify the legend ...
        l.setEnabled(true);
        l.setPosition(Legend.LegendPosition.BELOW_CHART_CENTER);
        chart.getLegend().setWordWrapEnabled(true);

        chart.setDescription("Unit:Ton");
        chart.setData(data);

        //Custom to set font Size of Value
        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setTextSize(8);

        //Custom to set font Size of Label (Bulan)
        XAxis xAxis = chart.getXAxis();
        xAxis.setTextSize(8);

        // Skipping no labels keeps every day or month name on the axis, and the labels are slanted
        // by 60 degrees.
        xAxis.setLabelsToSkip(0);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setLabelRotationAngle(60f);
        chart.setExtraBottomOffset(20f); //Custom position (Long)
        chart.setExtraRightOffset(0f); //Custom position (Width)
        chart.setExtraLeftOffset(0f); //Custom position
        //Finger to Highlight value
        chart.highlightValues(null);
        //pinch zoom
        chart.setPinchZoom(true);
        //double tap zoom
        chart.setDoubleTapToZoomEnabled(true);
        chart.getAxisRight().setEnabled(false); // Hidden value Right
        chart.getAxisLeft().setDrawGridLines(true); //Horizontal Line
        chart.getXAxis().setDrawGridLines(false); //Vertical Line
        chart.setDrawValueAboveBar(false); // values drawn inside the bars

        //New
        //Finger to Highlight value
        chart.highlightValues(null);
        //no pinch zoom
        chart.setPinchZoom(false);
        //no double tap zoom
        chart.setDoubleTapToZoomEnabled(false);

        // The later zoom settings override the earlier ones, so the chart ends with pinch and
        // double-tap zoom off. The animation then redraws both axes over half a second.
        chart.animateXY(500, 500);
        chart.invalidate();
    }

    /**
     * Same chart setup as the Ton helper above, with MW as the unit in both the description and
     * the grand-total legend. totals must be at least as long as xLabels, and labels needs entries
     * at 0 and 1.
     */
    private void addDataCombineChartProduction22(CombinedChart chart, float[] offPeakValues, float[] peakValues, float[] totals, String[] xLabels, String[] labels)
    {
        chart.setBackgroundColor(Color.WHITE);
        chart.setDrawGridBackground(false);
        chart.setDrawBarShadow(false);

        chart.setDrawOrder(new CombinedChart.DrawOrder[]{
                CombinedChart.DrawOrder.BAR, CombinedChart.DrawOrder.BUBBLE, CombinedChart.DrawOrder.CANDLE, CombinedChart.DrawOrder.LINE, CombinedChart.DrawOrder.SCATTER
        });

        //Receive Value array return category label nama
        ArrayList<String> xVals = new ArrayList<String>();
        // Summed in float over every slot, so twelve totals of 50 read Total All = 600 MW.
        float grandTotal = 0;

        //*-- START DATA
        for (int i=0; i < xLabels.length; i++)
        {
            xVals.add(xLabels[i]);
            grandTotal = grandTotal + totals[i];
        }
        CombinedData data = new CombinedData(xVals);
        //Two Bar [graph]
        DecimalFormat decimalFormat = new DecimalFormat("#,###,##0");
        String numberGrandTotal = decimalFormat.format(grandTotal);

        data.setData(generateBarDataProduction2(offPeakValues, peakValues, labels));
        data.setData(generateScatterData(totals, "Total All = " + numberGrandTotal + " MW"));

        //Custom Like to visible or Not [Legend]
        // get the legend (only possible after setting data)
        Legend l = chart.getLegend();
        // modify the legend ...
        l.setEnabled(true);
        l.setPosition(Legend.LegendPosition.BELOW_CHART_CENTER);
        chart.getLegend().setWordWrapEnabled(true);

        chart.setDescription("Unit:MW");
        chart.setData(data);

        //Custom to set font Size of Value
        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setTextSize(8);

        //Custom to set font Size of Label (Bulan)
        XAxis xAxis = chart.getXAxis();
        xAxis.setTextSize(8);

        xAxis.setLabelsToSkip(0);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setLabelRotationAngle(60f);
        chart.setExtraBottomOffset(20f); //Custom position (Long)
        chart.setExtraRightOffset(0f); //Custom position (Width)
        chart.setExtraLeftOffset(0f); //Custom position
        //Finger to Highlight value
        chart.highlightValues(null);
        //pinch zoom
        chart.setPinchZoom(true);
        //double tap zoom
        chart.setDoubleTapToZoomEnabled(true);
        chart.getAxisRight().setEnabled(false); // Hidden value Right
        chart.getAxisLeft().setDrawGridLines(true); //Horizontal Line
        chart.getXAxis().setDrawGridLines(false); //Vertical Line
        chart.setDrawValueAboveBar(false); // values drawn inside the bars

        //New
        //Finger to Highlight value
        chart.highlightValues(null);
        //no pinch zoom
        chart.setPinchZoom(false);
        //no double tap zoom
        chart.setDoubleTapToZoomEnabled(false);

        chart.animateXY(500, 500);
        chart.invalidate();
    }

    /**
     * Two colours, one per stacked value: blue for the OffPeak part at index 0 and green for Peak
     * at index 1. This matches the order in which the bar helper builds each stack.
     */
    private int[] getColors2()
    {
        // have as many colors as stack-values per entry
        int[] colorsProd = new int[2];
        //Blue
        colorsProd[0] = Color.rgb(51, 153, 255);
        //Green
        colorsProd[1] = Color.rgb(0, 153, 0);

        return colorsProd;
    }

    /**
     * Builds one bar per slot from two arrays of equal length. A slot with values stacks OffPeak
     * under Peak, and categories supply the two stack labels shown in the legend.
     */
    private BarData generateBarDataProduction2(float[] offPeakValues, float[] peakValues, String[] categories)
    {
        BarData d = new BarData();

        //2 Item Object OffPeak & Peak in One Bar
        ArrayList<BarEntry> entries = new ArrayList<BarEntry>();

        for (int i = 0; i < offPeakValues.length; i++)
        {
            // A slot where both values are zero gets a plain zero bar instead of a two-part stack,
            // so nothing visible is drawn for it.
            if (offPeakValues[i] == 0 && peakValues[i] == 0)
            {
                //1. No Value
                entries.add(new BarEntry(0f, i));
            } else
                {
                // Stack order follows this array, so the OffPeak colour from getColors2 applies to
                // the lower part.
                entries.add(new BarEntry(new float[]{offPeakValues[i], peakValues[i]}, i));
                float offPeakValue = offPeakValues[i];
                float peakValue = peakValues[i];
            }
        }

        //Labels [in 1 Stack]
        BarDataSet set = new BarDataSet(entries, "");
        set.setStackLabels(new String[]{categories[0], categories[1]});
        set.setColors(getColors2());
        set.setBarSpacePercent(40f);
        set.setValueTextSize(8f);
        set.setValueTextColor(Color.BLACK);
        //Set Display Value Text ( true , false )
        set.setDrawValues(true);
        //Format values with thousands separators, zero shown empty
        set.setValueFormatter(new MyValueFormatter());
        // Value texts pass through MyValueFormatter, so a zero part of a stack shows no number.
        set.setValueTextSize(8f);
        set.setValueTextColor(Color.rgb(0, 0, 0)); //BLACK = 0,0,0

        d.addDataSet(set);

        return d;
    }

    /**
     * Places one dot per slot at its total. Slots whose total is zero get no entry, so empty days
     * or months show no dot.
     */
    protected ScatterData generateScatterData(float[] totals, String label)
    {

        ScatterData d = new ScatterData();

        ArrayList<Entry> entries = new ArrayList<Entry>();
        for (int i = 0; i < totals.length; i++)
        {
            if (totals[i] != 0)
            {
                // A BarEntry is stored where an Entry is expected. It still carries the total as
                // its value and the slot index as its x position.
                entries.add(new BarEntry(totals[i], i));
            }
        }

        ScatterDataSet ds = new ScatterDataSet(entries, label);
        // The scatter set uses MyValueFormatter too, so totals print as grouped whole numbers.
        ds.setValueFormatter(new MyValueFormatter());
        //Set Color
        ds.setColor(Color.YELLOW);
        ds.setScatterShape(ScatterChart.ScatterShape.CIRCLE); //Form
        ds.setScatterShapeSize(7f); //Circle
        ds.setDrawValues(true);
        ds.setValueTextSize(8f);
        ds.setValueTextColor(Color.rgb(0, 0, 0));
        d.addDataSet(ds);

        return d;
    }

    //Formats values with thousands separators; zero is shown as empty
    public class MyValueFormatter implements ValueFormatter
    {
        /**
         * Formatter shared by the bar and scatter sets. It prints whole numbers with thousands
         * grouping.
         */
        private DecimalFormat mFormat;

        public MyValueFormatter()
        {
            mFormat = new DecimalFormat("#,###,###");
        }

        @Override
        public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler)
        {
            // Any non-zero value is formatted, while zero and NaN return an empty string, since
            // NaN fails both comparisons. 1234.5 prints as 1,234, because the default half-even
            // rounding goes to the even neighbour.
            if (value > 0 || value < 0)
            {
                return mFormat.format(value);
            } else
                {
                return "";
            }
        }
    }

    /**
     * Same grouping and rounding as MyValueFormatter, but every value is formatted, zero included.
     */
    public class MyValueFormatterWeek implements ValueFormatter
    {
        private DecimalFormat mFormat;

        public MyValueFormatterWeek()
        {
            mFormat = new DecimalFormat("#,###,###");
        }

        @Override
        public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler)
        {
            return mFormat.format(value);
        }
    }
    //Class End --------------------------------------------------------

    private void addDataBar(BarChart chart, float[] yData, String[] xData, String title)
    {
        //Description
        Legend mLegend = chart.getLegend();
        // A single-series bar chart with its legend on and dragging and scaling turned off. The MW
        // description marks the unit.
        mLegend.setEnabled(true); //Use [Series]

        chart.setDragEnabled(false);
        chart.setScaleEnabled(false);
        chart.setBorderWidth(200f);

        // 1 - add the bar entries (Data)
        ArrayList<BarEntry> y1422 = new ArrayList<BarEntry>();

        for (int i = 0; i < yData.length; i++)
        {
            // Zero and non-zero values both produce an entry with that value at index i, so every
            // index gets a bar position.
            if (yData[i] == 0)
            {
                //1. No Value
                y1422.add(new BarEntry(0f, i));
            } else
                {
                y1422.add(new BarEntry(yData[i], i));
            }
        }

        //Second Label [xAxis]
        ArrayList<String> elist = new ArrayList<String>();

        for (int j = 0; j < xData.length; j++)
        {
            elist.add(xData[j]);
        }

        //Data
        BarDataSet d1 = new BarDataSet(y1422, title);
        d1.setColor(Color.rgb(0,128,255)); //Blue
        d1.setBarSpacePercent(50f);

        // create a data object with the datasets
        ArrayList<BarDataSet> dataSets = new ArrayList<BarDataSet>();
        dataSets.add(d1); // add the datasets

        // The bars take their x labels from elist, and their values use MyValueFormatter, so zero
        // bars carry no number.
        BarData data = new BarData(elist, dataSets);
        data.setValueTextSize(8f);
        data.setValueTextColor(Color.BLACK);
        data.setValueFormatter(new MyValueFormatter());

        // get the legend (only possible after setting data)
        Legend l = chart.getLegend();
        // modify the legend ...
        l.setEnabled(true);
        l.setPosition(Legend.LegendPosition.ABOVE_CHART_LEFT);
        chart.getLegend().setWordWrapEnabled(true);

        chart.setDescription("Unit:MW");
        chart.setData(data);

        //Custom to set font Size of Label (Bulan)
        XAxis xAxis = chart.getXAxis();
        xAxis.setLabelsToSkip(0);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setLabelRotationAngle(45f);
        xAxis.setTextSize(8);

        chart.setExtraBottomOffset(15f); //Custom position (Long)
        chart.setExtraRightOffset(5f); //Custom position (Width)
        // disable the right axis
        chart.getAxisRight().setEnabled(false);

        //Finger to Highlight value
        chart.highlightValues(null);
        //no pinch zoom
        chart.setPinchZoom(false);
        //no double tap zoom
        chart.setDoubleTapToZoomEnabled(false);

        chart.animateXY(500, 500); //Animate both axes
        chart.invalidate();
    }

    /**
     * Same single-series bar chart as addDataBar, but with no description text and with
     * MyValueFormatterWeek, so zero values keep their number.
     */
    private void addDataBarWeek(BarChart chart, float[] yData, String[] xData, String title)
    {
        //Description
        Legend mLegend = chart.getLegend();
        mLegend.setEnabled(true); //Use [Series]

        chart.setDragEnabled(false);
        chart.setScaleEnabled(false);
        chart.setBorderWidth(200f);

        // 1 - add the bar entries (Data)
        ArrayList<BarEntry> y1422 = new ArrayList<BarEntry>();

        for (int i = 0; i < yData.length; i++)
        {
            if (yData[i] == 0)
            {
                //1. No Value
                y1422.add(new BarEntry(0f, i));
            } else
                {
                y1422.add(new BarEntry(yData[i], i));
            }
        }

        //Second Label [xAxis]
        ArrayList<String> elist = new ArrayList<String>();

        for (int j = 0; j < xData.length; j++)
        {
            elist.add(xData[j]);
        }

        //Data
        BarDataSet d1 = new BarDataSet(y1422, title);
        d1.setColor(Color.rgb(0,128,255)); //Blue
        d1.setBarSpacePercent(50f);

        // create a data object with the datasets
        ArrayList<BarDataSet> dataSets = new ArrayList<BarDataSet>();
        dataSets.add(d1); // add the datasets

        BarData data = new BarData(elist, dataSets);
        data.setValueTextSize(8f);
        data.setValueTextColor(Color.BLACK);
        data.setValueFormatter(new MyValueFormatterWeek());

        // get the legend (only possible after setting data)
        Legend l = chart.getLegend();
        // modify the legend ...
        l.setEnabled(true);
        l.setPosition(Legend.LegendPosition.ABOVE_CHART_LEFT);
        chart.getLegend().setWordWrapEnabled(true);

        chart.setDescription("");
        chart.setData(data);

        //Custom to set font Size of Label (Bulan)
        XAxis xAxis = chart.getXAxis();
        xAxis.setLabelsToSkip(0);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setLabelRotationAngle(45f);
        xAxis.setTextSize(8);

        chart.setExtraBottomOffset(15f); //Custom position (Long)
        chart.setExtraRightOffset(5f); //Custom position (Width)
        // disable the right axis
        chart.getAxisRight().setEnabled(false);

        //Finger to Highlight value
        chart.highlightValues(null);
        //no pinch zoom
        chart.setPinchZoom(false);
        //no double tap zoom
        chart.setDoubleTapToZoomEnabled(false);

        chart.animateXY(500, 500); //Animate both axes
        chart.invalidate();
    }

    /**
     * Draws two filled, smoothed lines on a shared x axis: yData1 in blue titled Labels[0] and
     * yData2 in green titled Labels[1]. Each value uses its array index as its x position, and
     * xData supplies the matching labels.
     */
    private void addDataLine2(LineChart chart, float[] yData1, float[] yData2, String[] xData, String[] Labels)
    {
        //Description
        Legend mLegend = chart.getLegend();
        mLegend.setEnabled(true); //Use [Series]

        // 1 - add the entries (Data)
        //1st Line
        ArrayList<Entry> y1422 = new ArrayList<Entry>();
        for (int i = 0; i < yData1.length; i++)
        {
            y1422.add(new Entry(yData1[i], i));
        }
        //2nd Line
        ArrayList<Entry> y1423 = new ArrayList<Entry>();
        for (int i = 0; i < yData2.length; i++)
        {
            y1423.add(new Entry(yData2[i], i));
        }

        //Second Label [xAxis]
        ArrayList<String> elist = new ArrayList<String>();

        for (int j = 0; j < xData.length; j++)
        {
            elist.add(xData[j]);
        }

        //1.Data
        LineDataSet d1 = new LineDataSet(y1422, Labels[0]);
        d1.setColor(Color.rgb(0,128,255)); //Blue
        //Cycle
        d1.setDrawCircleHole(false);
        //Cycle
        d1.setDrawCircles(false);
        // Curve Line Draw
        d1.setDrawCubic(true);
        //Hide values
        d1.setDrawValues(false);

        //Set Fill Color
        d1.setDrawFilled(true);
        // The area below each line takes its colour from a colour resource, while setColor affects
        // only the line itself.
        d1.setFillColor(getResources().getColor(R.color.BlueChart)); //Should be use [setFillColor] Only Use !

        //2.Data
        LineDataSet d2 = new LineDataSet(y1423, Labels[1]);
        d2.setColor(Color.rgb(0, 153, 0)); //Green
        d2.setDrawCircleHole(false);
        //Cycle
        d2.setDrawCircles(false);
        // Curve Line Draw
        d2.setDrawCubic(true);
        //Hide values
        d2.setDrawValues(false);
        //Set Fill Color
        d2.setDrawFilled(true);
        d2.setFillColor(getResources().getColor(R.color.GreenChart));

        ArrayList<LineDataSet> dataSets = new ArrayList<LineDataSet>();
        dataSets.add(d1); // add the datasets
        dataSets.add(d2);

        //Set Color
        ArrayList<Integer> colors = new ArrayList<Integer>();
        for (int c : ColorTemplate.PASTEL_COLORS)
        {
            colors.add(c);
        }

        // Both data sets share the label list elist, so the hourly and daily callers pass one
        // label per row.
        LineData data = new LineData(elist, dataSets);
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.BLACK);

        // get the legend (only possible after setting data)
        Legend l = chart.getLegend();
        // modify the legend ...
        l.setEnabled(true);
        // The legend sits below the chart on the left and wraps when the two series names do not
        // fit on one line.
        l.setPosition(Legend.LegendPosition.BELOW_CHART_LEFT);
        chart.getLegend().setWordWrapEnabled(true);

        chart.setData(data);

        //Finger to Highlight value
        chart.highlightValues(null);
        //no pinch zoom
        chart.setPinchZoom(false);
        //no double tap zoom
        chart.setDoubleTapToZoomEnabled(false);

        chart.animateXY(500, 500); //Animate both axes
        chart.invalidate();
    }


    /**
     * Back stops the minute refresh and finishes directly instead of calling the superclass, so no
     * refresh is left queued for the closed screen.
     */
    @Override
    public void onBackPressed()
    {
        mHandler.removeCallbacks(m_Runnable);
        finish();
    }
}
