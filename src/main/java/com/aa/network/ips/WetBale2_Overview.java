/*
 * Activity that shows a live production overview for one line. It fetches a current-readings row,
 * hourly and daily series and weekly and yearly totals from web service endpoints, each request
 * tagged with a function name. MyReceiver matches the "return" extra of "IPSWebService" local
 * broadcasts against those names, then fills text views, picks a status background and draws line
 * or bar charts. m_Runnable, posted on mHandler, repeats the current, hourly and daily requests
 * every 60 seconds. The receiver is registered only between onResume and onPause, and the weekly
 * and yearly totals are requested only in onCreate.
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
import com.github.mikephil.charting.components.YAxis;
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

public class WetBale2_Overview extends AppCompatActivity {

    /**
     * Created once in onCreate and kept, so onPause can unregister the same instance that onResume
     * registered.
     */
    MyReceiver myReceiverObj;

    ArrayList<String> xDataArrayList;
    /**
     * Rebuilt by each weekly or yearly totals response, holding that response's single series and
     * its plant-name label.
     */
    ArrayList<float[]> yDataArrayList;
    ArrayList<String> LabelDataArrayList;

    ArrayList<float[]> zDataArrayList;

    /**
     * Holds the series built by the latest totals response; element 0 is the array handed to the
     * bar chart.
     */
    ArrayList<float[]> yDataArrayListMaster;
    ArrayList<String> LabelDataArrayListMaster;

    ArrayList<float[]> zDataArrayListMaster;

    ArrayList<float[]> yDataArrayListClick;
    ArrayList<String> LabelDataArrayListClick;

    /**
     * Runs m_Runnable on the thread that created it. onCreate replaces it with a new Handler, and
     * the Up button, Back, onPause and onResume remove callbacks through this field.
     */
    Handler mHandler = new Handler();

    LinearLayout LinearLayout11;
    /**
     * Assigned to the status block on each current-readings response, and its background colour is
     * set there.
     */
    LinearLayout LinearLayout111;

    /**
     * These text views are looked up again on every current-readings response and stored here.
     */
    TextView txtPulp1Value;
    TextView txtPulp1Dif;
    TextView txtPulp1DifPercent;
    TextView txtMax;
    TextView txtMin;
    TextView txtAvgD;
    TextView txtAvgW;
    TextView txtPulp1Cost;
    TextView txtPulp1_01;
    TextView txtBudget;

    /**
     * Builds the toolbar, creates the receiver and starts the first round of requests. The
     * receiver is not registered until onResume, which runs after this method, and the Up arrow
     * enabled here is handled in onOptionsItemSelected.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wet_bale2__overview);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        toolbar.setTitle("DWP 2 Production");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationIcon(R.drawable.ic_action_back);


        // This must exist before onResume, because onResume passes it to registerReceiver.
        myReceiverObj = new MyReceiver();

        mHandler = new Handler();
        // This starts the one-minute refresh chain, and onResume restarts it. onPause, the Up
        // button and Back remove it from mHandler.
        mHandler.postDelayed(m_Runnable, 60000L);

        // The host prefixes every request URL. agentid and agentcode are sent only with the totals
        // requests and the page log.
        String HostName = getResources().getString(R.string.hostWSName);
        String agentid = getResources().getString(R.string.agentid);
        String agentcode = getResources().getString(R.string.agentcode);
        String serviceUrl;
        String functionName;

        final Calendar c = Calendar.getInstance();
        // The calendar is moved back three minutes before the date, hour and minute are formatted.
        // At 10:01, hourStr is "09" and minuteStr is "58", so timeStr becomes "0958".
        c.add(Calendar.MINUTE, -3);
        // The date is formatted after the step back, so it rolls back across midnight too. At
        // 00:01 the date is the previous day and the time is "2358".
        SimpleDateFormat mdformatTemp = new SimpleDateFormat("yyyyMMdd");
        String dateStr = mdformatTemp.format(c.getTime());
        SimpleDateFormat mdformatTemp1 = new SimpleDateFormat("HH");
        String hourStr = mdformatTemp1.format(c.getTime());

        SimpleDateFormat mdformatTemp2 = new SimpleDateFormat("mm");
        String minuteStr = mdformatTemp2.format(c.getTime());

        // The current-readings request sends dateStr and timeStr with empty values. Its response
        // is handled under "PulpPaper".
        serviceUrl = HostName + "/ws/api/DCSReport/ViewPulpRawStatDetail/";
        functionName = "PulpPaper";
        serviceUrl += "?dateStr=";
        serviceUrl += "&timeStr=";
        MyUtilities.StartWebService(this, serviceUrl, functionName);

        //Hourly

        serviceUrl = HostName + "/ws/api/DCSReport/ViewProductionPulpChartHourly/";
        functionName = "GetPMHourly";
        // The time goes out as four digits, HHmm, built from the shifted hour and minute.
        serviceUrl += "?dateStr=" + dateStr;
        serviceUrl += "&timeStr=" + hourStr + minuteStr;
        MyUtilities.StartWebService(this, serviceUrl, functionName);

        //daily

        serviceUrl = HostName + "/ws/api/DCSReport/ViewProductionPulpChartDaily/";
        functionName = "GetPMDaily";
        serviceUrl += "?dateStr=" + dateStr;
        serviceUrl += "&timeStr=" + hourStr + minuteStr;
        MyUtilities.StartWebService(this, serviceUrl, functionName);

        // The weekly totals are keyed by agent id and code rather than by date. The refresh
        // runnable does not repeat this request, so the weekly and yearly bars show what was
        // fetched when the activity was created.
        serviceUrl = HostName + "/ws/api/DCSReport/GetViewProductionPulpTotalProductDayWeekly/";
        functionName = "GetPMTotalWeekly";
        serviceUrl += "?agentid=" + agentid;
        serviceUrl += "&agentcode=" + agentcode;
        MyUtilities.StartWebService(this, serviceUrl, functionName);

        serviceUrl = HostName + "/ws/api/DCSReport/GetViewProductionPulpTotalProductDayYearly/";
        functionName = "GetPMTotalYearly";
        serviceUrl += "?agentid=" + agentid;
        serviceUrl += "&agentcode=" + agentcode;
        MyUtilities.StartWebService(this, serviceUrl, functionName);

    }


    /**
     * Logs the page visit, registers the receiver and restarts the refresh timer. This runs on the
     * first start and on every return to the screen, so one log request is sent per resume.
     */
    @Override
    protected void onResume() {

        String HostName = getResources().getString(R.string.hostWSName);
        String agentid = getResources().getString(R.string.agentid);
        String agentcode = getResources().getString(R.string.agentcode);

        //log page visit
        String serviceUrl = HostName + "/ws/api/IPS/" + "AppLog/";
        String functionName;

        serviceUrl += "?AppName=" + getResources().getString(R.string.app_name2);
        serviceUrl += "&PageName=WetBale2_Overview";
        serviceUrl += "&EmpId=" + session.EmpId;
        // The account is URL-encoded with Uri.encode. EmpId and the agent values are appended as
        // they are.
        serviceUrl += "&Account=" + Uri.encode(session.UserAccount);

        serviceUrl += "&agentid=" + agentid;
        serviceUrl += "&agentcode=" + agentcode;

        functionName = "IpsLog";
        MyUtilities.StartWebService(this, serviceUrl, functionName);


        // The action string must match the one the receiver listens for. Responses are read from
        // its "return" and "data" extras.
        IntentFilter intentFilter = new IntentFilter("IPSWebService");
        LocalBroadcastManager.getInstance(this).registerReceiver(myReceiverObj, intentFilter);
        // The pending post from onCreate, or from an earlier resume, is removed first, so only one
        // one-minute chain is queued at a time.
        mHandler.removeCallbacks(m_Runnable);
        mHandler.postDelayed(m_Runnable, 60000L);
        super.onResume();
    }

    /**
     * Stops the timer and unregisters the receiver. Nothing is refreshed or drawn until onResume
     * runs again.
     */
    @Override
    protected void onPause() {
        //stop repeat job
        mHandler.removeCallbacks(m_Runnable);

        LocalBroadcastManager.getInstance(this).unregisterReceiver(myReceiverObj);
        super.onPause();
    }

    /**
     * Draws items as one filled, smoothed line with no circles or value labels. Point i is placed
     * at x-index i and pairs with xLabel[i], so the receiver passes arrays of equal length.
     */
    private void addDataLine(LineChart chart,float [] items, String [] xLabel) {

        Legend legend = chart.getLegend();
        legend.setEnabled(false);

        ArrayList<Entry> yVals1 = new ArrayList<Entry>();

        for (int i = 0; i < items.length; i++) {
            yVals1.add(new Entry(items[i], i));
        }

        ArrayList<String> xVals = new ArrayList<String>();

        for (int i = 0; i < xLabel.length; i++) {
            xVals.add(xLabel[i]);
        }

        // create a dataset and give it a type
        LineDataSet set1 = new LineDataSet(yVals1, "");
        set1.setDrawCircleHole(false);
        set1.setDrawCircles(false);
        set1.setDrawCubic(true);

        set1.setDrawValues(false);

        set1.setDrawFilled(true);

        ArrayList<Integer> colors = new ArrayList<Integer>();


        // The colour list is the pastel template followed by holo blue.
        for (int c :ColorTemplate.PASTEL_COLORS)
            colors.add(c);


        colors.add(ColorTemplate.getHoloBlue());
        set1.setColors(colors);

        // The x-labels and the data set go together into one LineData, which replaces whatever the
        // chart showed before.
        LineData data = new LineData(xVals, set1);
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.BLACK);
        // set data
        chart.setData(data);
        // Each refresh reuses the same chart, so any highlight left from earlier data is cleared
        // before the redraw.
        chart.highlightValues(null);
        chart.setPinchZoom(false);
        chart.setDoubleTapToZoomEnabled(false);

        chart.invalidate();
    }

    /**
     * The Up arrow stops the refresh chain and finishes the activity. Any other item goes to the
     * default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case android.R.id.home:
                mHandler.removeCallbacks(m_Runnable);
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * super is not called here. The timer is removed and the activity finishes directly.
     */
    @Override
    public void onBackPressed() {
        mHandler.removeCallbacks(m_Runnable);
        finish();
    }

    /**
     * Each run sends the current-readings, hourly and daily requests again, then reposts itself 60
     * seconds later. The chain keeps going until callbacks are removed from mHandler. It does not
     * repeat the totals requests or the page log.
     */
    private final Runnable m_Runnable = new Runnable()
    {
        public void run()
        {
            String HostName = getResources().getString(R.string.hostWSName);
            String serviceUrl;
            String functionName;

            final Calendar c = Calendar.getInstance();
            // The date, hour and minute are all read after the three-minute step back, the same as
            // in onCreate.
            c.add(Calendar.MINUTE, -3);
            SimpleDateFormat mdformatTemp = new SimpleDateFormat("yyyyMMdd");
            String dateStr = mdformatTemp.format(c.getTime());

            SimpleDateFormat mdformatTemp1 = new SimpleDateFormat("HH");
            String hourStr = mdformatTemp1.format(c.getTime());

            SimpleDateFormat mdformatTemp2 = new SimpleDateFormat("mm");
            String minuteStr = mdformatTemp2.format(c.getTime());

            // The same three requests as in onCreate, with the outer activity passed as the
            // context because this code runs inside the anonymous Runnable.
            serviceUrl = HostName + "/ws/api/DCSReport/ViewPulpRawStatDetail/";
            functionName = "PulpPaper";
            serviceUrl += "?dateStr=";
            serviceUrl += "&timeStr=";
            MyUtilities.StartWebService(WetBale2_Overview.this, serviceUrl, functionName);

            //Hourly

            serviceUrl = HostName + "/ws/api/DCSReport/ViewProductionPulpChartHourly/";
            functionName = "GetPMHourly";
            serviceUrl += "?dateStr=" + dateStr;
            serviceUrl += "&timeStr=" + hourStr + minuteStr;
            MyUtilities.StartWebService(WetBale2_Overview.this, serviceUrl, functionName);

            //daily

            serviceUrl = HostName + "/ws/api/DCSReport/ViewProductionPulpChartDaily/";
            functionName = "GetPMDaily";
            serviceUrl += "?dateStr=" + dateStr;
            serviceUrl += "&timeStr=" + hourStr + minuteStr;
            MyUtilities.StartWebService(WetBale2_Overview.this, serviceUrl, functionName);

            //continue timer
            mHandler.postDelayed(m_Runnable, 60000L);
        }
    };

    /**
     * Draws one blue bar series with legendStr as the legend text above the chart on the left.
     * Dragging and scaling are turned off, and only the left y-axis is shown. The yearly totals
     * handler uses it, and MyValueFormatter hides labels of bars that are zero or below.
     */
    private void addDataBar(BarChart chart,float [] items, String [] xLabel,String legendStr) {

        Legend legend = chart.getLegend();
        legend.setEnabled(true);

        chart.setDragEnabled(false);
        chart.setScaleEnabled(false);
        chart.setBorderWidth(200f);

        ArrayList<BarEntry> yVals1 = new ArrayList<BarEntry>();
        // Bar i is placed at x-index i, so items[i] lines up with xLabel[i].
        for (int i = 0; i < items.length; i++) {

                if (items[i] ==0) {
                    yVals1.add(new BarEntry(0, i));
                } else {
                    yVals1.add(new BarEntry(items[i], i));
                }
        }

        ArrayList<String> xVals = new ArrayList<String>();

        for (int i = 0; i < xLabel.length; i++) {
            xVals.add(xLabel[i]);
        }

        BarDataSet set1 = new BarDataSet(yVals1, legendStr);

        set1.setColor(Color.rgb(0, 128, 255));
        // Half of each bar slot is left as space between bars.
        set1.setBarSpacePercent(50f);

        ArrayList<BarDataSet> dataSets = new ArrayList<BarDataSet>();
        dataSets.add(set1);

        BarData data = new BarData(xVals, dataSets);
        data.setValueTextSize(8f);
        data.setValueTextColor(Color.BLACK);

        data.setValueFormatter(new MyValueFormatter());

        Legend l = chart.getLegend();
        l.setEnabled(true);
        l.setPosition(Legend.LegendPosition.ABOVE_CHART_LEFT);
        chart.getLegend().setWordWrapEnabled(true);

        chart.setDescription("");
        chart.setData(data);

        XAxis xAxis = chart.getXAxis();
        // Zero labels to skip means every month label is drawn. The 45-degree rotation and the
        // extra bottom offset give the rotated labels room.
        xAxis.setLabelsToSkip(0);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setLabelRotationAngle(45f);
        xAxis.setTextSize(8f);

        chart.setExtraBottomOffset(15);
        chart.setExtraRightOffset(5);

        YAxis axisRight = chart.getAxisRight();
        axisRight.setEnabled(false);

        chart.highlightValues(null);
        chart.setPinchZoom(false);
        chart.setDoubleTapToZoomEnabled(false);

        // Both axes animate over 500 ms each time new data is set.
        chart.animateXY(500, 500);

        chart.invalidate();
    }

    /**
     * Dispatches each broadcast on its "return" extra. The values match the function names used in
     * the requests, and "data" carries the JSON body. The checks are separate ifs on distinct
     * names, so a broadcast runs at most one branch.
     */
    private class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            String strReturn = intent.getStringExtra("return");
            String data = intent.getStringExtra("data");

            // Only the first object of the returned array is read. An empty array makes
            // getJSONObject(0) throw JSONException, which the catch at the end reports.
            if (strReturn.equals("PulpPaper")) {
                try {
                    JSONArray jsonArray = null;
                    JSONObject json_data = null;

                    // get value from key name
                    jsonArray = new JSONArray(data);
                    json_data = jsonArray.getJSONObject(0);

                    // The toast appears on every successful response, so once a minute while the
                    // timer runs.
                    Toast.makeText(WetBale2_Overview.this, "Data Update : " + json_data.getString("DATECREATE"), Toast.LENGTH_SHORT).show();
                    TextView txtUpdate = (TextView)findViewById(R.id.txtUpdate);
                    txtUpdate.setText("Updated:" + json_data.getString("DATECREATE"));

                    String sItemValue = json_data.getString("DWP2BL");
                    String sItemDif = json_data.getString("DWP2BLDif");
                    String sItemDifPerCent = json_data.getString("DWP2BLDifPercent");

                    // negative readings are shown as zero
                    if (json_data.getInt("DWP2BL") < 0) {
                        sItemValue = "0";
                    } else {
                        sItemValue = json_data.getString("DWP2BL");
                    }

                    // The closing "%)" is added before the sign is known. With Dif "12.5" and
                    // percent "3.1" the text becomes "+12.5" and "(+3.1%)". With "-4" and "-1.2"
                    // it becomes "-4" and "(-1.2%)", because the minus sign is already in the
                    // data.
                    sItemDifPerCent += "%)";

                    try {
                        if (Double.parseDouble(sItemDif) > 0) {
                            sItemDif = "+" + sItemDif;
                            sItemDifPerCent = "(+" + sItemDifPerCent;
                        } else {
                            sItemDifPerCent = "(" + sItemDifPerCent;
                        }
                    }catch (Exception e) {
                        sItemDif = "0";
                        sItemDifPerCent = "(0%)";
                    }

                    LinearLayout111 = (LinearLayout) findViewById(R.id.linearLayout11);

                    // Double.parseDouble accepts the "+" added above. A value of 0 or less gives
                    // yellow in every branch. Otherwise a positive or zero difference gives green
                    // and a negative one gives orange. For example, a value of 850 with Dif
                    // "+12.5" is green, and 850 with "-4" is orange.
                    if (Double.parseDouble(sItemDif) > 0) {
                        if (Double.parseDouble(sItemValue) <= 0) {
                            LinearLayout111.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_yellow));
                        } else {
                            LinearLayout111.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_green));
                        }
                    } else if (Double.parseDouble(sItemDif) < 0) {
                        if (Double.parseDouble(sItemValue) <= 0) {
                            LinearLayout111.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_yellow));
                        } else {
                            LinearLayout111.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_orange));
                        }
                    } else {
                        if (Double.parseDouble(sItemDif) == 0) {
                            if (Double.parseDouble(sItemValue) <= 0) {
                                LinearLayout111.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_yellow));
                            } else {
                                LinearLayout111.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_green));
                            }
                        } else {
                            // Every comparison above is false only when the difference parses as
                            // NaN, which leads here.
                            LinearLayout111.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_green));
                        }

                    }

                    if (json_data.getInt("DWP2BL") >= 0) {
                        String sItemValueUnit = json_data.getString("DWP2BL") + " ADt/d";
                    }

                    // The maximum, the averages and the target are shown as received with the unit
                    // added. Only the minimum is clamped to 0, the same way as the current value.
                    String sMax = json_data.getString("DWP2BLMaxW");
                    sMax += " ADt/d";

                    String sMin = "";
                    if (json_data.getInt("DWP2BLMinW") < 0) {
                        sMin = "0";
                        sMin += " ADt/d";
                    } else {
                        sMin = json_data.getString("DWP2BLMinW");
                        sMin += " ADt/d";
                    }

                    String sAvgD = json_data.getString("DWP2BLAvgD");
                    sAvgD += " ADt/d";

                    String sAvgW = json_data.getString("DWP2BLAvgW");
                    sAvgW += " ADt/d";

                    String sBudget = json_data.getString("DWP2BLTarget");
                    sBudget += " ADt/d";

                    // The MV line uses the raw DWP2BL text, so a negative reading appears here
                    // while the main value shows 0.
                    String sDWPMv = json_data.getString("DWP2BL");
                    sDWPMv += " ADt/d";

                    String sDWPSP = json_data.getString("DWP2SP");
                    sDWPSP += " ADt/d";

                    String sDWPTotal = json_data.getString("DWP2TOT");
                    sDWPTotal += " ADt/d";

                    txtPulp1Value = (TextView) findViewById(R.id.ItemValue);
                    txtPulp1Value.setText(sItemValue);
                    txtPulp1Dif = (TextView) findViewById(R.id.ItemDif);
                    txtPulp1Dif.setText(sItemDif);
                    txtPulp1DifPercent = (TextView) findViewById(R.id.ItemDifPerCent);
                    txtPulp1DifPercent.setText(sItemDifPerCent);

                    TextView txtDWPMv = (TextView) findViewById(R.id.txtDWPMv);

                    sDWPMv = "MV: " + sDWPMv;

                    txtDWPMv.setText(sDWPMv);

                    TextView txtDWPSetPoint = (TextView) findViewById(R.id.txtDWPSetPoint);
                    sDWPSP = "Set Point: " + sDWPSP;

                    txtDWPSetPoint.setText(sDWPSP);

                    TextView txtDWPTotal = (TextView) findViewById(R.id.txtDWPTotal);
                    sDWPTotal = "Total: " + sDWPTotal;

                    txtDWPTotal.setText(sDWPTotal);

                    txtMax = (TextView) findViewById(R.id.txtMaxW);
                    txtMax.setText(sMax);

                    txtMin = (TextView) findViewById(R.id.txtMinW);
                    txtMin.setText(sMin);

                    txtAvgD = (TextView) findViewById(R.id.txtAvgD);
                    txtAvgD.setText(sAvgD);

                    txtAvgW = (TextView) findViewById(R.id.txtAvgW);
                    txtAvgW.setText(sAvgW);

                    txtBudget = (TextView) findViewById(R.id.txtBudget);
                    txtBudget.setText(sBudget);


                } catch (JSONException e) {
                    String error = e.getMessage();
                    Log.d("err",error);
                    Toast.makeText(WetBale2_Overview.this, error, Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }

            // Builds the hourly line. Each row needs a DATEID of at least 12 characters and a
            // DWP2BL value, and the arrays are sized to the row count.
            if (strReturn.equals("GetPMHourly")) {

                String[] arrLine = data.split(":");

                try {
                    JSONArray jsonArray = null;
                    JSONObject json_data = null;
                    JSONObject json_data1 = null;
                    JSONObject json_data2 = null;

                    // get value from key name
                    jsonArray = new JSONArray(data);
                    float[] yVal = new float[jsonArray.length()];
                    float[] zVal = new float[jsonArray.length()];
                    float[] kVal = new float[jsonArray.length()];

                    String[] iVal = new String[jsonArray.length()];

                    for (int i = 0; i < jsonArray.length(); i++) {
                        json_data = jsonArray.getJSONObject(i);

                        // Characters 8–9 and 10–11 of DATEID become an "HH:mm" label, so
                        // characters "1430" at those positions give "14:30".
                        iVal[i] = json_data.getString("DATEID").substring(8, 10) + ":" + json_data.getString("DATEID").substring(10, 12);

                        // Each row's DWP2BL must be numeric text. Other text is caught below
                        // together with JSONException.
                        yVal[i] = Float.parseFloat(json_data.getString("DWP2BL"));

                        // These are raw lookahead readings from the next two rows. A missing
                        // row, or a row whose DWP2BL does not parse, leaves its reading and the
                        // one after it at 0; the next row's reading is kept when only the second
                        // is missing.
                        try {
                            json_data1 = jsonArray.getJSONObject(i + 1);
                            zVal[i] = Float.parseFloat(json_data1.getString("DWP2BL"));
                            json_data2 = jsonArray.getJSONObject(i + 2);
                            kVal[i] = Float.parseFloat(json_data2.getString("DWP2BL"));
                        } catch (Exception e) {
                            kVal[i] = 0;
                        }

                        //check for data validation
                        if (yVal[i] == 0) {
                            if (zVal[i] == 0) {
                                if (kVal[i] == 0) {
                                    yVal[i] = 0;
                                } else {
                                    yVal[i] = kVal[i];
                                }
                            } else {
                                yVal[i] = zVal[i];
                            }
                        }

                    }

                    Log.d("Pulp1 Record", "Hourly Record count:" + jsonArray.length());

                    // setDescription("") blanks the chart's description text before the data is
                    // drawn.
                    LineChart chart = (LineChart) findViewById(R.id.chartPMHourly);
                    chart.setDescription("");
                    addDataLine(chart, yVal, iVal);

                } catch (JSONException | NumberFormatException e) {
                    e.printStackTrace();
                }
            }

            // Handles the daily series the same way as the hourly one, with the same "HH:mm"
            // labels from DATEID and the same zero substitution, and draws into chartPMDaily.
            if (strReturn.equals("GetPMDaily")) {

                String[] arrLine = data.split(":");

                try {
                    JSONArray jsonArray = null;
                    JSONObject json_data = null;
                    JSONObject json_data1 = null;
                    JSONObject json_data2 = null;

                    // get value from key name
                    jsonArray = new JSONArray(data);
                    float[] yVal = new float[jsonArray.length()];
                    float[] zVal = new float[jsonArray.length()];
                    float[] kVal = new float[jsonArray.length()];

                    String[] iVal = new String[jsonArray.length()];

                    for (int i = 0; i < jsonArray.length(); i++) {
                        json_data = jsonArray.getJSONObject(i);

                        iVal[i] = json_data.getString("DATEID").substring(8, 10) + ":" + json_data.getString("DATEID").substring(10, 12);

                        yVal[i] = Float.parseFloat(json_data.getString("DWP2BL"));

                        try {
                            json_data1 = jsonArray.getJSONObject(i + 1);
                            zVal[i] = Float.parseFloat(json_data1.getString("DWP2BL"));
                            json_data2 = jsonArray.getJSONObject(i + 2);
                            kVal[i] = Float.parseFloat(json_data2.getString("DWP2BL"));
                        } catch (Exception e) {
                            kVal[i] = 0;
                        }

                        //check for data validation
                        if (yVal[i] == 0) {
                            if (zVal[i] == 0) {
                                if (kVal[i] == 0) {
                                    yVal[i] = 0;
                                } else {
                                    yVal[i] = kVal[i];
                                }
                            } else {
                                yVal[i] = zVal[i];
                            }
                        }

                    }

                    Log.d("Pulp1 Record", "Daily Record count:" + jsonArray.length());

                    LineChart chart = (LineChart) findViewById(R.id.chartPMDaily);
                    chart.setDescription("");
                    addDataLine(chart, yVal, iVal);

                } catch (JSONException | NumberFormatException e) {
                    e.printStackTrace();
                }
            }
            // Draws every row as received, with no zero substitution. Only JSONException is caught
            // here.
            if (strReturn.equals("GetPMWeekly")) {
                String[] arrLine = data.split(":");

                try {
                    JSONArray jsonArray = null;
                    JSONObject json_data = null;

                    // get value from key name
                    jsonArray = new JSONArray(data);
                    float[] yVal = new float[jsonArray.length()];
                    String[] iVal = new String[jsonArray.length()];

                    for (int i = 0; i < jsonArray.length(); i++) {
                        json_data = jsonArray.getJSONObject(i);
                        // Characters 6–7, 4–5, 0–3, 8–9 and 10–11 are rearranged, so a
                        // yyyyMMddHHmm DATEID is labelled dd-MM-yyyy HH:mm.
                        iVal[i] = json_data.getString("DATEID").substring(6, 8) + "-" + json_data.getString("DATEID").substring(4, 6) + "-" + json_data.getString("DATEID").substring(0, 4) + " "
                                + json_data.getString("DATEID").substring(8, 10) + ":" + json_data.getString("DATEID").substring(10, 12);
                        yVal[i] = Float.parseFloat(json_data.getString("DWP2BL"));
                    }

                    Log.d("Pulp1 Record", "Weekly Record count:" + jsonArray.length());

                    LineChart chart = (LineChart) findViewById(R.id.chartPMWeekly);
                    chart.setDescription("");
                    addDataLine(chart, yVal, iVal);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // The response is an object. ResultTable[0].Result must be "OK" before Table0 is read,
            // and any other Result text is shown in a toast instead.
            if (strReturn.equals("GetPMTotalWeekly")) {

                try {
                    JSONObject jObj = new JSONObject(data);

                    JSONArray jResultTable = jObj.getJSONArray("ResultTable");
                    JSONObject jResultTableObj = jResultTable.getJSONObject(0);

                    String ResultTbl = jResultTableObj.getString("Result");

                    if (ResultTbl.equals("OK")) {
                        JSONArray jSaleTable = jObj.getJSONArray("Table0");

                        // The arrays hold Table0 length / 10 slots, so 70 rows give 7 slots. More
                        // "ProdDayToDWP2" rows than that grow the arrays. Slots with no matching
                        // row keep 0 and a null label.
                        float[] yData = new float[jSaleTable.length() / 10];
                        String[] xData = new String[jSaleTable.length() / 10];
                        String[] zData = new String[11];

                        int ctr = 0;
                        double sum1 = 0;

                        // An empty Table0 draws nothing, so the bar chart keeps its earlier data.
                        if (jSaleTable.length() > 0) {

                            Log.d("ValueGraphTag", "DataArray=" + jSaleTable.length());

                            yDataArrayList = new ArrayList<float[]>();
                            LabelDataArrayList = new ArrayList<String>();

                            LabelDataArrayListMaster = new ArrayList<String>();

                            for (int j = 0; j < jSaleTable.length(); j++) {

                                JSONObject oneObjectItem = jSaleTable.getJSONObject(j);

                                String xData2 = oneObjectItem.getString("DateI");
                                String xData1 = oneObjectItem.getString("PlantName");
                                String str = oneObjectItem.getString("PlantValue");

                                // Only "ProdDayToDWP2" rows are summed and charted, in the order
                                // they arrive. With fewer than ten Table0 rows the arrays start at
                                // length 0, and each matching row grows them by one.
                                if (xData1.equals("ProdDayToDWP2")) {
                                    sum1 += Double.valueOf(str);
                                    if (ctr == xData.length) {
                                        xData = Arrays.copyOf(xData, ctr + 1);
                                        yData = Arrays.copyOf(yData, ctr + 1);
                                    }

                                    // The label is DateI characters 8–9 followed by the month name
                                    // of characters 5–6, so "17" and "03" give "17 Mar".
                                    xData[ctr] = xData2.substring(8, 10) + " " + CheckMonth(xData2.substring(5, 7));
                                    // The index expression evaluates to 0, so slot 0 ends up
                                    // holding the plant name of the last matching row.
                                    zData[Integer.valueOf("0").intValue()] = xData1;
                                    yData[ctr] = Float.parseFloat(str);

                                    Log.d("ValueGraphTag", "[k0]=" + ctr);
                                    Log.d("ValueGraphTag", "[xData2]=" + xData1 + ",[xData1]=" + xData2.substring(8, 10) + ",[yData0]=" + str);
                                    ctr += 1;
                                }

                            }
                            yDataArrayListMaster = new ArrayList<float[]>();
                            yDataArrayListMaster.add(yData);

                            // The bound evaluates to 1, so this loop adds only zData[0]. It stays
                            // null when no row matched.
                            for (int k0 = 0; k0 < Integer.valueOf("0").intValue() + 1; k0++) {

                                LabelDataArrayListMaster.add(zData[k0]);
                            }

                            yDataArrayList.add(yDataArrayListMaster.get(0));
                            LabelDataArrayList.add(zData[0]);

                            // The total is rounded to a whole number with thousands grouping, so
                            // 12345.6 is shown as "12,346".
                            DecimalFormat numFormat = new DecimalFormat("#,###,##0");
                            String sProdSale = numFormat.format(sum1);

                            // The weekly bars use addDataBarWeek, whose formatter also labels zero
                            // bars.
                            BarChart chartBar = (BarChart) findViewById(R.id.chartPMWeekly);
                            addDataBarWeek(chartBar,yDataArrayListMaster.get(0), xData,"Total Production = " + sProdSale + " Ton");

                        }
                    } else {
                        Toast.makeText(WetBale2_Overview.this, jResultTableObj.getString("Result"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Handles yearly totals like the weekly ones. Labels are month names from MonthID
            // characters 4–5, so "07" gives "Jul", and the bars are drawn into chartPMMonthly.
            if (strReturn.equals("GetPMTotalYearly")) {

                try {
                    JSONObject jObj = new JSONObject(data);

                    JSONArray jResultTable = jObj.getJSONArray("ResultTable");
                    JSONObject jResultTableObj = jResultTable.getJSONObject(0);

                    String ResultTbl = jResultTableObj.getString("Result");

                    if (ResultTbl.equals("OK")) {
                        JSONArray jSaleTable = jObj.getJSONArray("Table0");

                        // This uses the same sizing rule as the weekly totals: one slot per ten
                        // Table0 rows, grown when more "ProdDayToDWP2" rows come.
                        float[] yData = new float[jSaleTable.length() / 10];
                        String[] xData = new String[jSaleTable.length() / 10];
                        String[] zData = new String[11];

                        int ctr = 0;
                        double sum1 = 0;

                        if (jSaleTable.length() > 0) {

                            Log.d("ValueGraphTag", "DataArray=" + jSaleTable.length());

                            yDataArrayList = new ArrayList<float[]>();
                            LabelDataArrayList = new ArrayList<String>();

                            LabelDataArrayListMaster = new ArrayList<String>();

                            for (int j = 0; j < jSaleTable.length(); j++) {

                                JSONObject oneObjectItem = jSaleTable.getJSONObject(j);

                                String xData2 = oneObjectItem.getString("MonthID");
                                String xData1 = oneObjectItem.getString("PlantName");
                                String str = oneObjectItem.getString("PlantValue");

                                if (xData1.equals("ProdDayToDWP2")) {

                                    sum1 += Double.valueOf(str);
                                    if (ctr == xData.length) {
                                        xData = Arrays.copyOf(xData, ctr + 1);
                                        yData = Arrays.copyOf(yData, ctr + 1);
                                    }

                                    xData[ctr] = "" + CheckMonth(xData2.substring(4, 6));
                                    zData[Integer.valueOf("0").intValue()] = xData1;
                                    yData[ctr] = Float.parseFloat(str);

                                    Log.d("ValueGraphTag", "[k0]=" + ctr);
                                    Log.d("ValueGraphTag", "[xData2]=" + xData1 + ",[xData1]=" + xData2.substring(4, 6) + ",[yData0]=" + str);
                                    ctr += 1;
                                }

                            }

                            yDataArrayListMaster = new ArrayList<float[]>();
                            yDataArrayListMaster.add(yData);

                            for (int k0 = 0; k0 < Integer.valueOf("0").intValue() + 1; k0++) {

                                LabelDataArrayListMaster.add(zData[k0]);
                            }

                            yDataArrayList.add(yDataArrayListMaster.get(0));
                            LabelDataArrayList.add(zData[0]);


                            DecimalFormat numFormat = new DecimalFormat("#,###,##0");
                            String sProdSale = numFormat.format(sum1);

                            BarChart chartBar = (BarChart) findViewById(R.id.chartPMMonthly);
                            // addDataBar leaves months with zero or negative totals unlabelled.
                            addDataBar(chartBar,yDataArrayListMaster.get(0), xData, "Total Production = " + sProdSale + " Ton");
                        }
                    } else {
                        Toast.makeText(WetBale2_Overview.this, jResultTableObj.getString("Result"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // The page-log response is only noted in the debug log. Its body is not read.
            if (strReturn.equals("IpsLog")) {
                Log.d("IpsLog Record", "IpsLog Recorded");
            }

        }
    }

    /**
     * Value labels for addDataBar charts, with thousands grouping and no decimals, so 1234.6 is
     * shown as "1,235".
     */
    public class MyValueFormatter implements ValueFormatter {

        private DecimalFormat mFormat;

        public MyValueFormatter() {
            mFormat = new DecimalFormat("#,###,###");
        }

        @Override
        public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
            // hide labels of empty bars
            if(value > 0) {
                return mFormat.format(value);
            } else {
                return "";
            }
        }
    }

    /**
     * Value labels for the weekly bars use the same pattern as MyValueFormatter but apply no
     * threshold, so a zero bar is labelled "0".
     */
    public class MyValueFormatterWeek implements ValueFormatter {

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
     * Draws bars exactly like addDataBar except for the value formatter. Only the weekly totals
     * call it.
     */
    private void addDataBarWeek(BarChart chart,float [] items, String [] xLabel,String legendStr) {

        Legend legend = chart.getLegend();
        legend.setEnabled(true);

        chart.setDragEnabled(false);
        chart.setScaleEnabled(false);
        chart.setBorderWidth(200f);

        ArrayList<BarEntry> yVals1 = new ArrayList<BarEntry>();
        for (int i = 0; i < items.length; i++) {

            if (items[i] ==0) {
                yVals1.add(new BarEntry(0, i));
            } else {
                yVals1.add(new BarEntry(items[i], i));
            }
        }

        ArrayList<String> xVals = new ArrayList<String>();

        for (int i = 0; i < xLabel.length; i++) {
            xVals.add(xLabel[i]);
        }

        BarDataSet set1 = new BarDataSet(yVals1, legendStr);

        set1.setColor(Color.rgb(0, 128, 255));
        set1.setBarSpacePercent(50f);

        ArrayList<BarDataSet> dataSets = new ArrayList<BarDataSet>();
        dataSets.add(set1);

        BarData data = new BarData(xVals, dataSets);
        data.setValueTextSize(8f);
        data.setValueTextColor(Color.BLACK);

        // Using this formatter is the only step that differs from addDataBar.
        data.setValueFormatter(new MyValueFormatterWeek());

        Legend l = chart.getLegend();
        l.setEnabled(true);
        l.setPosition(Legend.LegendPosition.ABOVE_CHART_LEFT);
        chart.getLegend().setWordWrapEnabled(true);

        chart.setDescription("");
        chart.setData(data);

        XAxis xAxis = chart.getXAxis();
        xAxis.setLabelsToSkip(0);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setLabelRotationAngle(45f);
        xAxis.setTextSize(8f);

        chart.setExtraBottomOffset(15);
        chart.setExtraRightOffset(5);

        YAxis axisRight = chart.getAxisRight();
        axisRight.setEnabled(false);

        chart.highlightValues(null);
        chart.setPinchZoom(false);
        chart.setDoubleTapToZoomEnabled(false);

        chart.animateXY(500, 500);

        chart.invalidate();
    }

    //Check month
    public  String CheckMonth(String sData) {
        String sMonth = "";
        // Integer.valueOf reads "03" as 3, so two-digit months with a leading zero work. Numbers
        // outside 1–12 return an empty string, and text that is not a number throws
        // NumberFormatException.
        switch (Integer.valueOf(sData)) {

            case 1:
                sMonth = "Jan";
                break;
            case 2:
                sMonth = "Feb";
                break;
            case 3:
                sMonth = "Mar";
                break;
            case 4:
                sMonth = "Apr";
                break;
            case 5:
                sMonth = "May";
                break;
            case 6:
                sMonth = "Jun";
                break;
            case 7:
                sMonth = "Jul";
                break;
            case 8:
                sMonth = "Aug";
                break;
            case 9:
                sMonth = "Sep";
                break;
            case 10:
                sMonth = "Oct";
                break;
            case 11:
                sMonth = "Nov";
                break;
            case 12:
                sMonth = "Dec";
                break;

        }
        return sMonth;
    }

}
