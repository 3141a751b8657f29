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

/**
 * Activity that owns the refresh loop, the broadcast receiver and the chart-building helpers;
 * every view it touches is looked up in the reply handler after the layout is set in onCreate.
 */
public class Wood_Wood1_Overview extends AppCompatActivity {
    /**
     * Handler on the main thread that runs the refresh runnable; onCreate replaces this instance,
     * and the runnable always posts through whichever one the field holds.
     */
    Handler  mHandler = new Handler();
    /**
     * Refresh task that re-queues itself, so one post starts an endless 60-second loop until
     * removeCallbacks is called in onPause, on home or on back.
     */
    private final Runnable m_Runnable = new Runnable()
    {
        @Override
        public void run()

        {
            // Host, agent id and agent code come from string resources, so switching server or
            // credentials means editing resources, not this code.
            String hostWS = getResources().getString(R.string.hostWSName);
            String urlservice = getResources().getString(R.string.agentid);
            String agentcode  = getResources().getString(R.string.agentcode);

            // The URL is built as host + path + ?agentid=…&agentcode=…; the values are appended
            // without Uri.encode, so they must already be URL-safe.
            String requestURL = hostWS + "/ws/api/DCSReport/GetViewWoodChipRawStatDetail/";
            requestURL = requestURL + "?agentid="+ urlservice;
            requestURL = requestURL + "&agentcode="+ agentcode;
            // The third argument is the tag that MyReceiver later compares with the "return"
            // extra; it has to match the receiver's equals checks exactly, or the reply is
            // ignored.
            MyUtilities.StartWebService(Wood_Wood1_Overview.this, requestURL,"GetViewWoodChipRawStatDetail");
            requestURL = hostWS + "/ws/api/DCSReport/GetViewProductionWoodChipChartDaily/";
            requestURL= requestURL + "?agentid="+ urlservice;
            requestURL= requestURL + "&agentcode="+ agentcode;
            MyUtilities.StartWebService(Wood_Wood1_Overview.this, requestURL, "GetViewProductionWoodChipChartDaily");
            // Re-posting at the end of run is what makes the loop periodic; removing this line
            // would leave a single refresh 60 seconds after each post.
            mHandler.postDelayed(m_Runnable,60000);

        }

    }; // runnable

    /**
     * Kept as a field so the same receiver instance can be passed to unregisterReceiver in
     * onDestroy.
     */
    MyReceiver myReceiverObj;
    TextView txtWood1_Value;
    TextView txtWood1_Dif;
    TextView txtWood1_DifPercent;
    TextView txtWood1__01;
    TextView txtWood1__02;
    TextView txtWood1__03;
    TextView txtWood1__04;
    TextView txtWood1__05;
    TextView txtWood1__06;

    TextView txtMaxW;
    TextView txtMinW;
    TextView txtAvgD;
    TextView txtAvgW;

    /**
     * Working lists filled only by the yearly branch of MyReceiver; each yearly reply creates them
     * afresh instead of appending to older data.
     */
    ArrayList<float[]> yDataArrayList;
    ArrayList<String> xDataArrayList;
    ArrayList<float[]> zDataArrayList;
    ArrayList<float[]> yDataArrayListMaster;
    ArrayList<float[]> zDataArrayListMaster;
    ArrayList<String> LabelDataArrayList;
    ArrayList<String> LabelDataArrayListMaster;
    ArrayList<float[]> yDataArrayListClick;
    ArrayList<String> LabelDataArrayListClick;
    LinearLayout LinearLayout11;



    /**
     * Builds the toolbar with an up arrow, registers the reply receiver before any request is
     * sent, and then issues four requests: raw stats, daily chart, weekly and yearly totals.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wood__wood1__overview);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Wood Line 1 Detail");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationIcon(R.drawable.ic_action_back);

        // The receiver is registered before the first StartWebService call so that a fast reply
        // cannot arrive while nothing is listening.
        myReceiverObj = new MyReceiver();
        IntentFilter intentFilter = new IntentFilter("IPSWebService");
        // Registered in onCreate and unregistered in onDestroy, so replies that arrive while the
        // activity is paused are handled too.
        LocalBroadcastManager.getInstance(this).registerReceiver(myReceiverObj, intentFilter);
        // The post made here is removed and re-posted by onResume, which runs right after
        // onCreate, so only one runnable stays queued.
        mHandler= new Handler();
        mHandler.postDelayed(m_Runnable, 60000);

        Calendar c = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd");
        String croedbateid = df.format(c.getTime());
        df = new SimpleDateFormat("HH");
        String croedbatehr = df.format(c.getTime());
        df = new SimpleDateFormat("mm");
        c.add(Calendar.MINUTE,-3);

        String croedbatemin = df.format(c.getTime());
        String hostWS = getResources().getString(R.string.hostWSName);
        String urlservice = getResources().getString(R.string.agentid);
        String agentcode  = getResources().getString(R.string.agentcode);

        // The same two live requests the runnable repeats; sending them here fills the screen
        // straight away instead of after the first 60-second wait.
        String requestURL = hostWS + "/ws/api/DCSReport/GetViewWoodChipRawStatDetail/";
        requestURL = requestURL + "?agentid="+ urlservice;
        requestURL = requestURL + "&agentcode="+ agentcode;
        MyUtilities.StartWebService(this, requestURL,"GetViewWoodChipRawStatDetail");

        requestURL = hostWS + "/ws/api/DCSReport/GetViewProductionWoodChipChartDaily/";
        requestURL= requestURL + "?agentid="+ urlservice;
        requestURL= requestURL + "&agentcode="+ agentcode;
        MyUtilities.StartWebService(this, requestURL, "GetViewProductionWoodChipChartDaily");


        // The weekly request uses a full URL instead of hostWS; its reply is routed by the tag
        // "GetViewProductionWoodChipTotalProductDayWeekly" and read from the "ResultData" array.
        requestURL = "";
        requestURL= requestURL + "https://wms.example/WS2/API/IPS/LogToProductionTatoomweekly";
        requestURL= requestURL + "?agentid="+ urlservice;
        requestURL= requestURL + "&agentcode="+ agentcode;
        MyUtilities.StartWebService(this, requestURL, "GetViewProductionWoodChipTotalProductDayWeekly");


        // Yearly totals are requested only here, never by the runnable, so the monthly bar chart
        // keeps its data until the activity is created again.
        requestURL = hostWS + "/ws/api/DCSReport/GetViewProductionWoodChipTotalProductDayYearly/";
        requestURL= requestURL + "?agentid="+ urlservice;
        requestURL= requestURL + "&agentcode="+ agentcode;
        MyUtilities.StartWebService(this, requestURL, "GetViewProductionWoodChipTotalProductDayYearly");
    }


    /**
     * Each time the screen comes to the foreground, a page-view record is sent to the AppLog
     * endpoint, and the refresh loop is restarted.
     */
    @Override
    protected void onResume() {
        String hostWS = getResources().getString(R.string.hostWSName);
        String urlservice = getResources().getString(R.string.agentid);
        String agentcode  = getResources().getString(R.string.agentcode);
        String requestURL = hostWS + "/ws/api/IPS/AppLog/";
        requestURL = requestURL + "?AppName="+ getResources().getString(R.string.app_name2);
        requestURL = requestURL + "&PageName="+ "Wood_Wood1_Overview";
        // EmpId and UserAccount come from the session class; only the account is passed through
        // Uri.encode, so EmpId must already be URL-safe.
        requestURL = requestURL + "&EmpId="+ session.EmpId;
        requestURL = requestURL + "&Account="+ Uri.encode(session.UserAccount);
        requestURL = requestURL + "&agentid="+ urlservice;
        requestURL = requestURL + "&agentcode="+ agentcode;
        MyUtilities.StartWebService(Wood_Wood1_Overview.this, requestURL, "IpsLog");

        // Removing before posting guarantees a single pending runnable; posting twice would double
        // the refresh rate for as long as the activity lives.
        mHandler.removeCallbacks(m_Runnable);
        mHandler.postDelayed(m_Runnable, 60000);
        super.onResume();
    }

    @Override
    protected void onPause() {
        // Stops the refresh loop while the activity is paused; onResume starts it again.
        mHandler.removeCallbacks(m_Runnable);
        super.onPause();
    }

    @Override
    protected void onDestroy() { // stop listening to broadcasts when the activity is destroyed
        LocalBroadcastManager.getInstance(this).unregisterReceiver(myReceiverObj);
        super.onDestroy();
    }

    private void addDataLine(LineChart mChart,float[] yData,String[] xData) {

        Legend l =mChart.getLegend();
        l.setEnabled(false);
        List<Entry> yVals1 = new ArrayList<Entry>();
        for (int i=0;i<yData.length;i++) {
            yVals1.add(new Entry(yData[i], i));
        }
        List<String> xVals = new ArrayList<String>();
        for (int i=0;i<xData.length;i++) {
            xVals.add(xData[i]);
        }
        LineDataSet set1 = new LineDataSet(yVals1, "");
        set1.setDrawCircleHole(false);
        set1.setDrawCircles(false);
        set1.setDrawCubic(true);
        set1.setDrawValues(false);
        set1.setDrawFilled(true);
        List<Integer> colorlist = new ArrayList<Integer>();
        for (int c : ColorTemplate.PASTEL_COLORS) {
            colorlist.add(c);
        }
        colorlist.add(ColorTemplate.getHoloBlue());
        set1.setColors(colorlist);
        LineData data = new LineData(xVals, set1);
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.BLACK);
        mChart.setData(data);
        mChart.highlightValues(null);
        mChart.setPinchZoom(false);
        mChart.setDoubleTapToZoomEnabled(false);
        mChart.invalidate();
    }


    /**
     * The toolbar up arrow (android.R.id.home) stops the refresh loop before finishing, so no
     * request is queued for a closing activity.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home){
            mHandler.removeCallbacks(m_Runnable);
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Replaces the default back handling: super is not called, and the activity stops the refresh
     * loop and finishes itself.
     */
    @Override
    public void onBackPressed() {
        mHandler.removeCallbacks(m_Runnable);
        finish();
    }

    /**
     * Routes each web-service reply by the "return" extra to one of five branches; every data
     * branch requires ResultTable[0].Result to equal "OK", and otherwise shows that text in a
     * Toast.
     */
    private class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // "return" carries the request tag and "data" carries the raw JSON body; a tag that
            // matches no branch is silently ignored.
            String requestType = intent.getStringExtra("return");
            String requestresult = intent.getStringExtra("data");

            // Live-status branch: reads the first row of Table0, updates the value, difference and
            // percent texts, colours the status panel and redraws the one-bar hourly chart.
            if (requestType.equals("GetViewWoodChipRawStatDetail")) {
                try {
                   // JSONException from missing keys and NumberFormatException from non-numeric
                   // values both end in the shared catch below, which shows the message in a
                   // Toast.
                   JSONObject jsonObj   = new JSONObject(requestresult);
                   JSONArray rst = jsonObj.getJSONArray("ResultTable");
                   JSONObject json_object = rst.getJSONObject(0);
                   String remark =  json_object.getString("Result");

                    if (remark.equals("OK")){
                        JSONArray tablejsonArray = jsonObj.getJSONArray("Table0");
                        // An empty Table0 changes nothing on screen, so the previous values stay
                        // visible.
                        if (tablejsonArray.length() > 0)
                        {
                            JSONObject tableObj = tablejsonArray.getJSONObject(0);
                            Toast.makeText(Wood_Wood1_Overview.this, "Data Update : "
                                            + tableObj.getString("DateCreate"),
                                    Toast.LENGTH_SHORT).show();
                            TextView txtUpdate = (TextView) findViewById(R.id.txtUpdate);
                            String dateCreate = tableObj.getString("DateCreate");
                            txtUpdate.setText("Updated:" + dateCreate);

                            // JSONObject.getString turns a JSON null into the text "null", which
                            // is why the difference is compared with that string below.
                            String PRODFLOW = tableObj.getString("LINE1_PRODFLOW");
                            String PRODFLOWDif = tableObj.getString("LINE1_PRODFLOWDif");
                            // The closing "%)" is appended here and the opening bracket is added
                            // later; for example, a percent of 3.2 with a positive difference ends
                            // as "(+3.2%)".
                            String PRODFLOWDifPer = tableObj.getString("LINE1_PRODFLOWDifPercent")+"%)";
                            // With no previous value, the whole current flow is treated as the
                            // difference, at 100%; for example, a flow of 12.5 shows a difference
                            // of 12.5 and "(+100%)".
                            if(PRODFLOWDif.equals("null")) {
                                PRODFLOWDif = PRODFLOW;
                                PRODFLOWDifPer = "100%)";
                            }
                            String PRODFLOWL = tableObj.getString("LINE1L_PRODFLOW");
                            String PRODFLOWR = tableObj.getString("LINE1R_PRODFLOW");
                            String PRODDAY = tableObj.getString("LINE1_PRODFLOW");
                            String PRODMaxW = tableObj.getString("LINE1_PRD_FLWMaxW");
                            String PRODMinW = tableObj.getString("LINE1_PRD_FLWMinW");
                            String PRODAvgD = tableObj.getString("LINE1_PRODFLOWAvgD");
                            String PRODAvgW = tableObj.getString("LINE1_PRD_FLWAvgW");
                            LinearLayout11 = (LinearLayout) findViewById(R.id.LinearLayout11);
                            // Status colour: a flow of 1 or less is always red; otherwise the sign
                            // of the difference picks green (above zero), orange (below zero) or
                            // yellow (zero). For example, a difference of 2.5 with a flow of 0.8
                            // is red, and with a flow of 8 it is green.
                            if(Double.parseDouble(PRODFLOWDif) >0 )
                            {
                                if(Double.parseDouble(PRODFLOW ) <=1)
                                {
                                    LinearLayout11  .setBackgroundDrawable(getResources().getDrawable(R.drawable.status_red));
                                } else {
                                    LinearLayout11  .setBackgroundDrawable(getResources().getDrawable(R.drawable.status_green));
                                }

                            } else if(Double.parseDouble(PRODFLOWDif ) <0){
                                if(Double.parseDouble(PRODFLOW ) <=1)
                                {
                                    LinearLayout11  .setBackgroundDrawable(getResources().getDrawable(R.drawable.status_red));
                                } else {
                                    LinearLayout11  .setBackgroundDrawable(getResources().getDrawable(R.drawable.status_orange));
                                }

                            } else if(Double.parseDouble(PRODFLOWDif ) ==0){
                                if(Double.parseDouble(PRODFLOW ) <=1)
                                {
                                    LinearLayout11  .setBackgroundDrawable(getResources().getDrawable(R.drawable.status_red));
                                } else {
                                    LinearLayout11  .setBackgroundDrawable(getResources().getDrawable(R.drawable.status_yellow));
                                }

                            } else {
                                LinearLayout11  .setBackgroundDrawable(getResources().getDrawable(R.drawable.status_yellow));
                            }

                            // Values are parsed as float and then widened to double, so they carry
                            // float precision; the pattern groups thousands and keeps two
                            // decimals, so 1234.5 becomes "1,234.50".
                            DecimalFormat df2 = new DecimalFormat("#,###,##0.00");
                            double dputil = Float.valueOf(PRODFLOW);
                            String formattedputil = df2.format(dputil);

                            double ddputil21 = Float.valueOf(PRODFLOWDif);
                            String formattedputil21 = df2.format(ddputil21);

                            double dppwhour11 = Float.valueOf(PRODMaxW);
                            String formattedppwhour11 = df2.format(dppwhour11);
                            double dppwhour12 = Float.valueOf(PRODMinW);
                            String formattedppwhour12 = df2.format(dppwhour12);
                            double dppwhour13 = Float.valueOf(PRODAvgD);
                            String formattedppwhour13 = df2.format(dppwhour13);
                            double dppwhour14 = Float.valueOf(PRODAvgW);
                            String formattedppwhour14 = df2.format(dppwhour14);

                            // A positive difference gets a leading "+" on both texts, while a
                            // negative one already carries its own minus sign from the service;
                            // for example, -1.5 shows "-1.50" and "(-1.5%)".
                            try {
                                if(Double.parseDouble(PRODFLOWDif ) >0)
                                {
                                    formattedputil21 = "+" + formattedputil21;
                                    PRODFLOWDifPer = "(+" + PRODFLOWDifPer;
                                } else {
                                    PRODFLOWDifPer = "(" + PRODFLOWDifPer;
                                }
                            } catch (Exception e) {
                                formattedputil = "0.0";
                                formattedputil21 = "0";
                            }
                            // The views are looked up again on every reply and the results are
                            // stored in the fields, so the fields hold valid views only after the
                            // first successful reply.
                            txtWood1_Value = (TextView) findViewById(R.id.ItemValue);
                            txtWood1_Value.setText(formattedputil);
                            txtWood1_Dif = (TextView) findViewById(R.id.ItemDiff);
                            txtWood1_Dif.setText(formattedputil21);
                            txtWood1_DifPercent = (TextView) findViewById(R.id.ItemDiffPerCent);
                            txtWood1_DifPercent.setText(PRODFLOWDifPer);

                            // txtWood1__01
                            txtWood1__01 = (TextView) findViewById(R.id.txtWoodLValue);
                            // The left and right feed rates use the same two-decimal format and
                            // the " t/hr" suffix as the main value.
                            DecimalFormat df21 = new DecimalFormat("#,###,##0.00");
                            double  ddputil211 = Float.valueOf(PRODFLOWL);
                            String formattedputil211 = df21.format(ddputil211);
                            txtWood1__01.setText(formattedputil211 + " t/hr");
                            // txtWood1__02
                            txtWood1__02 = (TextView) findViewById(R.id.txtWoodRValue);
                            DecimalFormat df22 = new DecimalFormat("#,###,##0.00");
                            double  ddputil221 = Float.valueOf(PRODFLOWR);
                            String formattedputil221 = df22.format(ddputil221);
                            txtWood1__02.setText(formattedputil221  + " t/hr");
                            // txtWood1__06 = txtProductDayValue
                            txtWood1__06 = (TextView) findViewById(R.id.txtProductDayValue);
                            DecimalFormat df26 = new DecimalFormat("#,###,##0.00");
                            double  ddputil261 = Float.valueOf(PRODDAY);
                            String   formattedputil261 = df26.format(ddputil261);
                            txtWood1__06.setText(formattedputil261 + " t/hr");

                            // setTextView
                            txtMaxW = (TextView) findViewById(R.id.txtMaxW);
                            txtMaxW.setText(formattedppwhour11 + " t/hr");
                            txtMinW = (TextView) findViewById(R.id.txtMinW);
                            txtMinW.setText(formattedppwhour12 + " t/hr");
                            txtAvgD = (TextView) findViewById(R.id.txtAvgD);
                            txtAvgD.setText(formattedppwhour13 + " t/hr");
                            txtAvgW = (TextView) findViewById(R.id.txtAvgW);
                            txtAvgW.setText(formattedppwhour14 + " t/hr");
                            // The hourly chart gets exactly one point: left and right flow as a
                            // stacked bar, their sum as a scatter marker, and the update time as
                            // the x label.
                            int datapoint = 1;
                            float[] yData = new float[datapoint];
                            float[] yData2 = new float[datapoint];
                            float[] yData3 = new float[datapoint];
                            String[] xData = new String[datapoint];
                            String[] legendV = new String[3];
                            legendV[0]="\u0e44\u0e21\u0e49\u0e44\u0e21\u0e48\u0e40\u0e2b\u0e19\u0e35\u0e48\u0e22\u0e27";
                            legendV[1]="\u0e44\u0e21\u0e49\u0e40\u0e2b\u0e19\u0e35\u0e22\u0e27";
                            legendV[2] ="\u0e1c\u0e25\u0e1c\u0e25\u0e34\u0e15\u0e23\u0e27\u0e21";
                            yData[0] = Float.valueOf(PRODFLOWL);
                            yData2[0] = Float.valueOf(PRODFLOWR);
                            // The total is computed on the device from the two parts, not read
                            // from the service; for example, 4.2 and 3.1 give 7.3.
                            yData3[0] = yData[0]+yData2[0];
                            xData[0] = dateCreate;
                            CombinedChart chart = (CombinedChart) findViewById(R.id.CombinedChartWoodHourly);
                            addDataCombineChartProduction21(chart,yData, yData2,yData3,xData,legendV);
                        }
                    } else {
                        Toast.makeText(Wood_Wood1_Overview.this, json_object.getString("Result"),
                                Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException | NumberFormatException e) {
                    e.printStackTrace();
                    Log.d("err", e.getMessage());
                    Toast.makeText(Wood_Wood1_Overview.this, e.getMessage(),
                            Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }

            }
            else if (requestType.equals("GetViewProductionWoodChipChartDaily")){
                try {
                    JSONObject jsonObj = new JSONObject(requestresult);
                    JSONArray rst      = jsonObj.getJSONArray("ResultTable");
                    JSONObject json_object = rst.getJSONObject(0);
                    String remark          = json_object.getString("Result");

                    if (remark.equals("OK")) {
                        // Daily-chart branch: each Table0 row becomes one x position, with left
                        // and right flow stacked and their sum plotted as a marker.
                        JSONArray tablejsonArray = jsonObj.getJSONArray("Table0");
                        if (tablejsonArray.length() > 0)
                        {
                            // Arrays are sized to the row count, so label and value arrays line up
                            // index by index with the JSON rows.
                            int datapoint = tablejsonArray.length();
                            float[] yData = new float[datapoint];
                            float[] yData2 = new float[datapoint];
                            float[] yData3 = new float[datapoint];
                            float[] yData4 = new float[datapoint];
                            String[] xData = new String[datapoint];
                            // three legend labels: two stacked bars and the total
                            String[] legendV = new String[Math.max(datapoint+1, 3)];
                            legendV[0]="\u0e44\u0e21\u0e49\u0e44\u0e21\u0e48\u0e40\u0e2b\u0e19\u0e35\u0e22\u0e27";
                            legendV[1]="\u0e44\u0e21\u0e49\u0e40\u0e2b\u0e19\u0e35\u0e22\u0e27";
                            legendV[2] ="\u0e1c\u0e25\u0e1c\u0e25\u0e34\u0e15\u0e23\u0e27\u0e21";

                            for (int m=0;m<tablejsonArray.length();m++) {
                                JSONObject json_data2 = tablejsonArray.getJSONObject(m);
                                // Characters 8–9 and 10–11 of DATEID form an "HH:mm"-style label;
                                // for example, a 12-character DATEID ending in 1430 gives "14:30".
                                // A shorter DATEID throws StringIndexOutOfBoundsException, which
                                // this catch does not handle.
                                xData[m] = json_data2.getString("DATEID").substring(8, 10)+":"+json_data2.getString("DATEID").substring(10, 12);
                                // The values are read as strings and parsed, so numeric or
                                // quoted-numeric JSON both work, while a non-numeric value aborts
                                // the whole chart through the catch.
                                yData[m] = Float.parseFloat(json_data2.getString("LINE1L_PRODFLOW"));
                                yData2[m] = Float.parseFloat(json_data2.getString("LINE1R_PRODFLOW"));
                                yData4[m] = yData[m]+ yData2[m];
                                Log.d("Log Data Record", "Data Record :" + yData[m]+","+ yData2[m]+","+ yData3[m]);
                            } // end for
                            Log.d("Log Record", " Record count:" + tablejsonArray.length());
                            CombinedChart chart = (CombinedChart) findViewById(R.id.CombinedChartWoodDaily);
                            // The daily and weekly charts share one builder, which uses only
                            // legendV[0..2]: two stack labels and the marker label.
                            addDataCombineChartProduction2(chart,yData, yData2,yData4,xData,legendV);


                        }
                    } else {
                        Toast.makeText(Wood_Wood1_Overview.this, json_object.getString("Result"),
                                Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException | NumberFormatException e) {
                    e.printStackTrace();
                    Log.d("err", e.getMessage());
                    Toast.makeText(Wood_Wood1_Overview.this, e.getMessage(),
                            Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            } else if (requestType.equals("GetViewProductionWoodChipTotalProductDayWeekly")){
                try {
                    JSONObject jsonObj = new JSONObject(requestresult);
                    JSONArray rst      = jsonObj.getJSONArray("ResultTable");
                    JSONObject json_object = rst.getJSONObject(0);
                    String remark          = json_object.getString("Result");

                    if (remark.equals("OK")) {
                        // Weekly data is read from "ResultData", not "Table0", and its value keys
                        // contain a space ("Line1 Direct", "Line1 Receive").
                        JSONArray tablejsonArray = jsonObj.getJSONArray("ResultData");
                        if (tablejsonArray.length() > 0)
                        {
                            int datapoint = tablejsonArray.length();
                            float[] yData = new float[datapoint];
                            float[] yData2 = new float[datapoint];
                            float[] yData3 = new float[datapoint];
                            float[] yData4 = new float[datapoint];
                            String[] xData = new String[datapoint];
                            // three legend labels: two stacked bars and the total
                            String[] legendV = new String[Math.max(datapoint+1, 3)];
                            legendV[0]="Direct";
                            legendV[1]="\u0e02\u0e19\u0e22\u0e49\u0e32\u0e22";
                            legendV[2] ="Total";

                            for (int m=0;m<tablejsonArray.length();m++) {
                                JSONObject json_data2 = tablejsonArray.getJSONObject(m);
                                // The day-and-month label built here is overwritten in the if/else
                                // below, so the x label ends up as the day of month without its
                                // leading zero; a day field of 05 becomes "5" and 15 stays "15".
                                xData[m] = json_data2.getString("DDate").substring(8, 10)+" "+CheckMonth(json_data2.getString("DDate").substring(5, 7));
                                if (json_data2.getString("DDate").substring(8, 9).equals("0")){
                                    xData[m]  = json_data2.getString("DDate").substring(9, 10);
                                } else {
                                    xData[m]  = json_data2.getString("DDate").substring(8, 10);
                                }
                                // Direct and received tonnage form the two stack segments, and
                                // their sum drawn at 493 becomes the scatter marker.
                                yData[m] = Float.parseFloat(json_data2.getString("Line1 Direct"));
                                yData2[m] = Float.parseFloat(json_data2.getString("Line1 Receive"));
                                yData4[m] = yData[m]+ yData2[m];
                                Log.d("Log Data Record", "Data Record :" + yData[m]+","+ yData2[m]+","+ yData3[m]);
                            } // end for
                            Log.d("Log Record", " Record count:" + tablejsonArray.length());
                            // Weekly totals go to the chartPMWeekly combined chart.
                            CombinedChart chart = (CombinedChart) findViewById(R.id.chartPMWeekly);
                            addDataCombineChartProduction2(chart,yData, yData2,yData4,xData,legendV);


                        }
                    } else {
                        Toast.makeText(Wood_Wood1_Overview.this, json_object.getString("Result"),
                                Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException | NumberFormatException e) {
                    e.printStackTrace();
                    Toast.makeText(Wood_Wood1_Overview.this, e.getMessage(),
                            Toast.LENGTH_SHORT).show();
                }
            } else if (requestType.equals("GetViewProductionWoodChipTotalProductDayYearly")){
                try {
                    JSONObject jsonObj = new JSONObject(requestresult);
                    JSONArray rst      = jsonObj.getJSONArray("ResultTable");
                    JSONObject json_object = rst.getJSONObject(0);
                    String remark          = json_object.getString("Result");

                    if (remark.equals("OK")) {
                        // Yearly branch: Table0 holds rows for several PlantName values, and only
                        // "LINE1ProdDay" rows become monthly bars; all other rows are skipped.
                        JSONArray tablejsonArray = jsonObj.getJSONArray("Table0");
                        // Sized for twelve months. A thirteenth LINE1ProdDay row would overflow k0
                        // with ArrayIndexOutOfBoundsException, and fewer rows leave trailing empty
                        // labels with zero bars.
                        String[] xData1 = new String[12];
                        Arrays.fill(xData1, "");
                        String[] xData2 = new String[11];
                        float[]  yData0= new float[12];
                        // An empty Table0 leaves the monthly chart untouched.
                        if (tablejsonArray.length()>0)
                        {
                            Log.d("ValueGraphTag", "DataArray="+ tablejsonArray.length());
                            yDataArrayList = new ArrayList<float[]>();
                            LabelDataArrayList = new ArrayList<String>();
                            LabelDataArrayListMaster = new ArrayList<String>();
                            String GraphID="0";
                            double xTotal =0;

                            int k0=0;
                            // k0 counts only matching rows, so bars fill from index 0 in the order
                            // the service returns them, whatever MonthID they carry.
                            for (int m=0;m<tablejsonArray.length();m++) {
                                JSONObject json_data = tablejsonArray.getJSONObject(m);
                                String xData1Value = json_data.getString("MonthID");
                                String xData2Value = json_data.getString("PlantName");
                                String yData0Value = json_data.getString("PlantValue");

                                if(xData2Value.equals("LINE1ProdDay")) {
                                    // The running total is kept in double and summed from the same
                                    // strings that feed the float bars.
                                    xTotal+=Double.valueOf(yData0Value);
                                    // Characters 4–5 of MonthID give the month number, which
                                    // CheckMonth turns into a name; for example, 03 gives "Mar".
                                    xData1[k0] =  CheckMonth(xData1Value.substring(4, 6))+ "";
                                    xData2[0] = xData2Value;
                                    yData0[k0] =Float.parseFloat(yData0Value);
                                    Log.d("ValueGraphTag", "[k0]="+ k0);
                                    Log.d("ValueGraphTag", "[xData2]="+ xData2Value +",[xData1]="+ xData1Value.substring(4, 6) +",[yData0]="+ yData0Value);
                                    k0++;
                                }

                            } // end for
                            // The master list holds one series, yData0, which is also copied to
                            // the front of yDataArrayList.
                            yDataArrayListMaster = new ArrayList<float[]>();
                            yDataArrayListMaster.add(yData0);

                            // Add Label
                            for (int m=0;m<Integer.valueOf(GraphID)+1;m++) {
                                LabelDataArrayListMaster.add(xData2[m]);
                            }
                            // Index 0 is the only series and label these lists ever hold, because
                            // GraphID is fixed at "0".
                            yDataArrayList.add(0,yDataArrayListMaster.get(0));
                            LabelDataArrayList.add(0,xData2[0]);

                            // The total is shown as whole tonnes with grouping; for example,
                            // 12345.6 is formatted as "12,346".
                            DecimalFormat df = new DecimalFormat("#,###,##0");
                            String xTotalText = df.format(xTotal);
                            BarChart chartpmMonthly = (BarChart) findViewById(R.id.chartPMMonthly);
                            // The total text becomes the data-set label, so it appears in the
                            // chart's legend rather than in the description.
                            addDataBar(chartpmMonthly, yDataArrayListMaster.get(0), xData1, "Total Production = " + xTotalText+" Ton");

                        }
                    } else {
                        Toast.makeText(Wood_Wood1_Overview.this, json_object.getString("Result"),
                                Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException | NumberFormatException e) {
                    e.printStackTrace();
                    Toast.makeText(Wood_Wood1_Overview.this, e.getMessage(),
                            Toast.LENGTH_SHORT).show();
                }

            }
            else if (requestType.equals("IpsLog")){
                // A log reply only confirms the record and changes nothing on screen.
                Log.d("IpsLog Record", "IpsLog Recorded");
            }
        }
    }

    /**
     * Draws one green bar series on a fixed chart with no drag or zoom; yData and xData must be
     * the same length, because bar i is paired with label i.
     */
    private void addDataBar(BarChart mChart1,float[] yData,String[] xData,String xLabelData) {
                mChart1.getLegend().setEnabled(true);

                // scaling can now only be done on x- and y-axis separately
                mChart1.setDragEnabled(false);
                mChart1.setScaleEnabled(false);

                mChart1.setBorderWidth(200);
                // Each bar's x index is its array position, which ties it to xVals built in the
                // same order.
                List<BarEntry> yVal1 = new ArrayList<>();
                for (int i=0;i<yData.length;i++) {
                    if (yData[i] == 0) {

                        yVal1.add(new BarEntry(0f, i));
                    } else {

                        yVal1.add(new BarEntry(yData[i], i));
                    }
                }
                List<String> xVals = new ArrayList<>();
                for (int i=0;i<xData.length;i++) {
                    xVals.add(xData[i]);
                }
                // The series label is the caller's text, which the legend shows above the chart on
                // the left.
                BarDataSet barDataSet1 = new BarDataSet(yVal1,xLabelData);
                barDataSet1.setColor(Color.rgb(92, 146,37));
                barDataSet1.setBarSpacePercent(50);
                List<BarDataSet> dataSets = new ArrayList<>();
                dataSets.add(barDataSet1);

                // This chart library takes x labels as a string list next to the data sets, so the
                // label count defines the x range.
                BarData mBarData = new BarData(xVals,dataSets);

                mBarData.setValueTextSize(8);
                mBarData.setValueTextColor(Color.BLACK);
                // Bar values are drawn without decimals through MyValueFormatter.
                mBarData.setValueFormatter(new MyValueFormatter());

                // get the legend (only possible after setting data)
                Legend l = mChart1.getLegend();
                l.setEnabled(true);
                l.setPosition(Legend.LegendPosition.ABOVE_CHART_LEFT);
                mChart1.getLegend().setWordWrapEnabled(true);
                mChart1.setDescription("");

                mChart1.setData(mBarData);

                // Every label is drawn (skip 0) and rotated 45°; the extra bottom offset keeps the
                // rotated labels inside the view.
                XAxis xLabels = mChart1.getXAxis();
                 xLabels.setLabelsToSkip(0);
                xLabels.setPosition(XAxis.XAxisPosition.BOTTOM);
                xLabels.setLabelRotationAngle(45f);
                xLabels.setTextSize(8);
                mChart1.setExtraBottomOffset(15);
                mChart1.setExtraRightOffset(5);
                mChart1.getAxisRight().setEnabled(false);
                mChart1.highlightValues(null);
                mChart1.setPinchZoom(false);
                mChart1.setDoubleTapToZoomEnabled(false);
                mChart1.animateXY(500,500);
                mChart1.invalidate();

    }

    /**
     * Maps a month number to a three-letter English name; numbers outside 1–12 give an empty
     * string, and non-numeric text throws NumberFormatException, which the receiver's catch
     * handles.
     */
    public String CheckMonth(String MonthID){
        String MonthName="";
        // Integer.valueOf accepts a leading zero, so "03" and "3" both give "Mar".
        switch(Integer.valueOf(MonthID)) {
            case 1:
                MonthName ="Jan";
                break;
            case 2:
                MonthName ="Feb";
                break;
            case 3:
                MonthName ="Mar";
                break;
            case 4:
                MonthName ="Apr";
                break;
            case 5:
                MonthName ="May";
                break;
            case 6:
                MonthName ="Jun";
                break;
            case 7:
                MonthName ="Jul";
                break;
            case 8:
                MonthName ="Aug";
                break;
            case 9:
                MonthName ="Sep";
                break;
            case 10:
                MonthName ="Oct";
                break;
            case 11:
                MonthName ="Nov";
                break;
            case 12:
                MonthName ="Dec";
                break;
        }
        return MonthName;
    }
    //addDataCombineChartProduction21
    private void addDataCombineChartProduction21(CombinedChart mChart,float[] yData,float[] yData2,float[] yData3,String[] xData,String[] xData2) {
        // Draws the hourly combined chart: bars first and the scatter layer last, so the total
        // markers sit on top of the stacked bars. xData2 needs at least three entries.
        mChart.setBackgroundColor(Color.WHITE);
        mChart.setDrawGridBackground(false);
        mChart.setDrawBarShadow(false);
        mChart.setDrawOrder(new CombinedChart.DrawOrder[]{
                CombinedChart.DrawOrder.BAR, CombinedChart.DrawOrder.BUBBLE, CombinedChart.DrawOrder.CANDLE, CombinedChart.DrawOrder.LINE, CombinedChart.DrawOrder.SCATTER
        });

        // One x label per point; for the hourly chart this is the single update timestamp.
        List<String> xVals = new ArrayList<>();
        for (int i=0;i<xData.length;i++) {
            xVals.add(xData[i]);
        }

        CombinedData combinedData = new CombinedData(xVals);
        // Stack labels come from xData2[0] and xData2[1], and the marker label from xData2[2].
        combinedData.setData(generateBarDataProduction2(yData, yData2,xData2));
        combinedData.setData(generateScatterData(yData3,xData2[2]));

        Legend l = mChart.getLegend();
        l.setEnabled(true);
        l.setPosition(Legend.LegendPosition.ABOVE_CHART_LEFT);
        mChart.getLegend().setWordWrapEnabled(true);
        mChart.setDescription("");
        mChart.setData(combinedData);
        mChart.getAxisLeft().setTextSize(8);
        XAxis xLabels = mChart.getXAxis();
        xLabels.setTextSize(8);
        xLabels.setLabelsToSkip(0);
        xLabels.setPosition(XAxis.XAxisPosition.BOTTOM);
        // Labels are left unrotated here because the single timestamp label fits; the daily and
        // weekly builder rotates them by 60°.
        xLabels.setLabelRotationAngle(0f);
        mChart.setExtraBottomOffset(20);
        mChart.setExtraRightOffset(0);
        mChart.setExtraLeftOffset(0);
        mChart.highlightValues(null);
        mChart.setPinchZoom(true);
        mChart.setDoubleTapToZoomEnabled(true);
        mChart.getAxisRight().setEnabled(false);
        mChart.getAxisLeft().setDrawGridLines(true);
        mChart.getXAxis().setDrawGridLines(false);

        // Values are drawn inside the bars. Zoom is switched on above and off again below, so the
        // final state is no pinch or double-tap zoom.
        mChart.setDrawValueAboveBar(false);
        mChart.highlightValues(null);
        mChart.setPinchZoom(false);
        mChart.setDoubleTapToZoomEnabled(false);
        mChart.animateXY(500,500);
        mChart.invalidate();
    }
    //addDataCombineChartProduction2
    private void addDataCombineChartProduction2(CombinedChart mChart,float[] yData,float[] yData2,float[] yData3,String[] xData,String[] xData2) {
        // Same layout as the hourly builder except the 60° label rotation, used for the many daily
        // and weekly x positions.
        mChart.setBackgroundColor(Color.WHITE);
        mChart.setDrawGridBackground(false);
        mChart.setDrawBarShadow(false);
        mChart.setDrawOrder(new CombinedChart.DrawOrder[]{
                CombinedChart.DrawOrder.BAR, CombinedChart.DrawOrder.BUBBLE, CombinedChart.DrawOrder.CANDLE, CombinedChart.DrawOrder.LINE, CombinedChart.DrawOrder.SCATTER
        });

        List<String> xVals = new ArrayList<>();
        for (int i=0;i<xData.length;i++) {
            xVals.add(xData[i]);
        }

        CombinedData combinedData = new CombinedData(xVals);
        combinedData.setData(generateBarDataProduction2(yData, yData2,xData2));
        combinedData.setData(generateScatterData(yData3,xData2[2]));

        Legend l = mChart.getLegend();
        l.setEnabled(true);
        l.setPosition(Legend.LegendPosition.ABOVE_CHART_LEFT);
        mChart.getLegend().setWordWrapEnabled(true);
        mChart.setDescription("");
        mChart.setData(combinedData);
        mChart.getAxisLeft().setTextSize(8);
        XAxis xLabels = mChart.getXAxis();
        xLabels.setTextSize(8);
        xLabels.setLabelsToSkip(0);
        xLabels.setPosition(XAxis.XAxisPosition.BOTTOM);
        // A steep rotation keeps "HH:mm" and day labels from overlapping when there are many
        // points.
        xLabels.setLabelRotationAngle(60f);
        mChart.setExtraBottomOffset(20);
        mChart.setExtraRightOffset(0);
        mChart.setExtraLeftOffset(0);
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
     * Builds one stacked bar series: each entry holds {first, second} at index i, so yData and
     * yData2 must be at least as long as the index range.
     */
    private BarData generateBarDataProduction2(float[] yData,float[] yData2,String[] xData) {
        BarData bars = new BarData();
        List<BarEntry> bars1 = new ArrayList<>();
        for (int index = 0; index < yData.length; index++) {
            // A float[] entry makes the library stack the values, so the bar height is their sum
            // and each part gets its own colour.
            bars1.add(new BarEntry(new float[] {yData[index],yData2[index]},index));
        }

        BarDataSet set1 = new BarDataSet(bars1, "");
        set1.setStackLabels(new String[] {xData[0],xData[1]});
        // getColors22 gives two colours, dark green and light green, one per stack segment in the
        // order of the stacked values.
        set1.setColors(getColors22());
        set1.setBarSpacePercent(40);
        set1.setValueTextSize(8f);
        set1.setValueTextColor(Color.BLACK);

        set1.setDrawValues(true);
        set1.setValueFormatter(new MyValueFormatter());
        set1.setValueTextSize(8);
        set1.setValueTextColor(Color.rgb(0, 0, 0));
        bars.addDataSet(set1);

        return bars;
    }

    /**
     * Plots each total as a small circle at the same index as its bar; the xData string is the
     * series label shown in the legend.
     */
    protected ScatterData generateScatterData(float[] yData,String xData) {
        ScatterData d = new ScatterData();
        List<Entry> yVals = new ArrayList<Entry>();
        for (int index = 0; index < yData.length; index++) {

            // BarEntry is a subclass of Entry, so it fits in this list and behaves as a plain
            // point here.
            yVals.add(new BarEntry(yData[index], index));
        }
        ScatterDataSet set = new ScatterDataSet(yVals, xData);
        set.setColor(Color.rgb(0, 18,6));
        set.setScatterShape(ScatterChart.ScatterShape.CIRCLE);
        set.setScatterShapeSize(5f);
        set.setDrawValues(true);
        set.setValueTextSize(8);
        set.setValueTextColor(Color.rgb(0, 0, 0));
        d.addDataSet(set);
        return d;
    }

    private int[] getColors2() {
        return new int[] { Color.rgb(255, 182, 193),  Color.rgb(255, 255, 0)};
    }

    private int[] getColors22() {
        return new int[] { Color.rgb(92, 146,37),  Color.rgb(208, 236,180)};
    }

    /**
     * Formats chart values as whole numbers with thousands grouping; for example, 1234.6 becomes
     * "1,235".
     */
    public class MyValueFormatter  implements ValueFormatter {

        private DecimalFormat mFormat;

        public MyValueFormatter() {
            // The pattern has no fraction digits, so decimals are rounded away in bar labels.
            mFormat = new DecimalFormat("#,###,###");
        }

        @Override
        public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
            return mFormat.format(value);
        }
    }
}
