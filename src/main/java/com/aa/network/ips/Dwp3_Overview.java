/*
 * Shows live and historical production for one pulp line. It fires tagged requests through
 * MyUtilities.StartWebService, and MyReceiver, listening for the local broadcast "IPSWebService",
 * sends each reply by its "return" tag to code that fills text views, line charts or bar charts. A
 * Handler reposts m_Runnable every 60 seconds to refresh the stat detail, hourly and daily data,
 * while the weekly and yearly totals are requested in onCreate alone. onResume registers the
 * receiver and schedules the refresh, and onPause undoes both, so replies are handled only between
 * those two calls.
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
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity for the production overview. All network results arrive asynchronously as broadcasts,
 * so every view update happens in MyReceiver.onReceive, never straight after a request is started.
 */
public class Dwp3_Overview extends AppCompatActivity {
    /**
     * Every post and every removal of m_Runnable goes through this field. onCreate replaces the
     * instance from the initializer before its first post, so later removeCallbacks calls act on
     * the Handler that holds the pending callback.
     */
    Handler mHandler = new Handler();
    /**
     * Created once in onCreate. The same instance must be passed to both registerReceiver in
     * onResume and unregisterReceiver in onPause, because unregistering a different object would
     * leave this one registered.
     */
    MyReceiver myReceiverObj;

    /**
     * The text views used here are looked up again with findViewById in the PulpPaper branch on
     * every reply, so these fields hold whatever view was found last.
     */
    TextView txtDWP3Value,txtDWP3Dif, txtDWP3DifPercent, txtAvgD, txtAvgW, txtMax, txtMin, txtBudget, txtDWP3_01, txtDWP3Cost;

    LinearLayout LinearLayout11, LinearLayout111;

    ArrayList<String> xDataArrayList;
    ArrayList<String> LabelDataArrayList;
    ArrayList<String> LabelDataArrayListMaster;
    ArrayList<String> LabelDataArrayListClick;
    ArrayList<float[]> yDataArrayList;
    ArrayList<float[]> yDataArrayListClick;
    /**
     * The total-weekly and total-yearly branches rebuild these lists for each reply, each holding
     * one series and one label. The bar charts are drawn from the first element of
     * yDataArrayListMaster.
     */
    ArrayList<float[]> yDataArrayListMaster;
    ArrayList<float[]> zDataArrayList;
    ArrayList<float[]> zDataArrayListMaster;

    /**
     * Periodic refresh. It requests the three feeds that change during the day and then reposts
     * itself, so it keeps running until removeCallbacks stops it.
     */
    private final Runnable m_Runnable = new Runnable() {
        @Override
        public void run() {
            String hostWSName = getResources().getString(R.string.hostWSName);
            Calendar c = Calendar.getInstance();
            // Every part is formatted after this three-minute shift, so all parts come from the
            // same instant. At 10:01 the request carries timeStr=0958; at 10:05 it carries 1002.
            c.add(Calendar.MINUTE, -3);
            SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd");
            String formattedDate = df.format(c.getTime());
            SimpleDateFormat hrformat = new SimpleDateFormat("HH");
            String hour = hrformat.format(c.getTime());
            SimpleDateFormat minformat = new SimpleDateFormat("mm");
            String min = minformat.format(c.getTime());

            String WebServiceName, WebServiceCMD, WebServiceURL;

            // The stat-detail request sends both dateStr and timeStr with no value, unlike the two
            // chart requests below.
            WebServiceName = hostWSName + "/ws/api/DCSReport/ViewPulpRawStatDetail/";
            WebServiceCMD = "?dateStr=";
            WebServiceURL = WebServiceName + WebServiceCMD + "&timeStr=";
            MyUtilities.StartWebService(Dwp3_Overview.this, WebServiceURL, "PulpPaper");

            WebServiceName = hostWSName + "/ws/api/DCSReport/ViewProductionPulpChartHourly/";
            WebServiceCMD = "?dateStr=" + formattedDate;
            WebServiceURL = WebServiceName + WebServiceCMD +"&timeStr="+ hour + min;
            MyUtilities.StartWebService(Dwp3_Overview.this, WebServiceURL, "GetPMHourly");

            WebServiceName = hostWSName + "/ws/api/DCSReport/ViewProductionPulpChartDaily/";
            WebServiceCMD = "?dateStr=" + formattedDate;
            WebServiceURL = WebServiceName + WebServiceCMD + "&timeStr=" + hour + min;
            MyUtilities.StartWebService(Dwp3_Overview.this, WebServiceURL, "GetPMDaily");

            // Rescheduling at the end means the next refresh is 60 seconds after this one was
            // started, not after its replies arrive.
            mHandler.postDelayed(m_Runnable, 60000);
        }
    };



    /**
     * Builds the toolbar, schedules the first refresh and fires all five startup requests. Replies
     * are only handled after onResume registers the receiver.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dwp3__overview);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("DWP 3 Production");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationIcon(R.drawable.ic_action_back);

        myReceiverObj = new MyReceiver();
        // Replaces the Handler before anything is posted, so the post just below and every later
        // removeCallbacks use this same instance.
        mHandler = new Handler();
        // onResume removes and reposts this callback straight after onCreate, so only one pending
        // refresh exists at a time.
        mHandler.postDelayed(m_Runnable, 60000);

        String hostWSName = getResources().getString(R.string.hostWSName);
        String agentid = getResources().getString(R.string.agentid);
        String agentcode = getResources().getString(R.string.agentcode);

        // Same three-minute shift and formats as in m_Runnable, so the first chart requests use
        // the same time rule as the periodic ones.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.MINUTE, -3);
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd");
        String formattedDate = df.format(c.getTime());
        SimpleDateFormat hrformat = new SimpleDateFormat("HH");
        String hour = hrformat.format(c.getTime());
        SimpleDateFormat minformat = new SimpleDateFormat("mm");
        String min = minformat.format(c.getTime());


        String WebServiceName,WebServiceCMD,WebServiceURL;

        WebServiceName = hostWSName +  "/ws/api/DCSReport/ViewPulpRawStatDetail/";
        WebServiceCMD = "?dateStr=";
        WebServiceURL = WebServiceName + WebServiceCMD + "&timeStr=";
        MyUtilities.StartWebService(Dwp3_Overview.this, WebServiceURL,"PulpPaper");

        WebServiceName = hostWSName + "/ws/api/DCSReport/ViewProductionPulpChartHourly/";
        WebServiceCMD = "?dateStr=" + formattedDate;
        WebServiceURL = WebServiceName + WebServiceCMD +"&timeStr="+ hour + min;
        MyUtilities.StartWebService(Dwp3_Overview.this, WebServiceURL,"GetPMHourly");

        WebServiceName = hostWSName + "/ws/api/DCSReport/ViewProductionPulpChartDaily/";
        WebServiceCMD = "?dateStr=" + formattedDate;
        WebServiceURL = WebServiceName + WebServiceCMD +"&timeStr="+ hour + min;
        MyUtilities.StartWebService(Dwp3_Overview.this, WebServiceURL,"GetPMDaily");

        // The two total requests identify the caller by agentid and agentcode from resources
        // rather than by date. They are not part of m_Runnable, so their charts are not refreshed
        // every minute.
        WebServiceName = hostWSName +"/ws/api/DCSReport/GetViewProductionPulpTotalProductDayWeekly/";
        WebServiceCMD = "?agentid=" + agentid;
        WebServiceURL = WebServiceName + WebServiceCMD + "&agentcode=" + agentcode;
        MyUtilities.StartWebService(Dwp3_Overview.this, WebServiceURL, "GetPMTotalWeekly");

        WebServiceName = hostWSName +"/ws/api/DCSReport/GetViewProductionPulpTotalProductDayYearly/";
        WebServiceCMD = "?agentid=" + agentid;
        WebServiceURL = WebServiceName + WebServiceCMD + "&agentcode=" + agentcode;
        MyUtilities.StartWebService(Dwp3_Overview.this, WebServiceURL, "GetPMTotalYearly");

    }

    /**
     * Logs the page visit, then starts listening for replies and resets the refresh timer.
     * super.onResume is called last.
     */
    @Override
    protected void onResume() {
        String hostWSName = getResources().getString(R.string.hostWSName);
        String agentid = getResources().getString(R.string.agentid);
        String agentcode = getResources().getString(R.string.agentcode);

        String WebServiceName,WebServiceCMD,WebServiceURL;

        WebServiceName = hostWSName +  "/ws/api/IPS/AppLog/";
        WebServiceCMD = "?AppName=" + getResources().getString(R.string.app_name2) + "&PageName=WetBale2_Overview&EmpId=" + session.EmpId;
        // Only the account value is passed through Uri.encode, so characters such as spaces or '&'
        // in it cannot break the query. The other values are appended as they are.
        WebServiceURL = WebServiceName + WebServiceCMD + "&Account=" + Uri.encode(session.UserAccount) + "&agentid="+ agentid + "&agentcode=" + agentcode;
        MyUtilities.StartWebService(Dwp3_Overview.this, WebServiceURL,"IpsLog");

        // The action string must match the one the replies are broadcast with, or onReceive is
        // never called.
        IntentFilter IPSWebService = new IntentFilter("IPSWebService");
        LocalBroadcastManager.getInstance(this).registerReceiver(myReceiverObj, IPSWebService);
        // Removing before posting keeps exactly one pending callback, whether onCreate already
        // posted one or the activity is resuming after onPause.
        mHandler.removeCallbacks(m_Runnable);
        mHandler.postDelayed(m_Runnable, 60000);
        super.onResume();
    }

    /**
     * Stops the refresh loop and reply handling while the activity is not in the foreground. This
     * mirrors the two setup steps in onResume.
     */
    @Override
    protected void onPause() {
        // Without this, m_Runnable would keep firing requests every minute after the page is left.
        mHandler.removeCallbacks(m_Runnable);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(myReceiverObj);
        super.onPause();
    }

    /**
     * Draws one smooth filled line. Each yData value becomes an entry whose x index is its
     * position, and xData supplies the matching axis label, so callers pass arrays of equal
     * length.
     */
    private void addDataLine(LineChart mLineChart, float[] yData, String[] xData) {

        mLineChart.getLegend().setEnabled(false);

        // Entries use the array index as x, so point i lines up with label xData[i]. For example,
        // the third value is drawn above the third time label.
        ArrayList<Entry> yVals = new ArrayList<>();

        for (int i = 0; i < yData.length; i++) {
            yVals.add(new Entry(yData[i], i));
        }

        ArrayList<String> xVals = new ArrayList<>();
        for (int i = 0; i < xData.length; i++) {
            xVals.add(xData[i]);
        }

        LineDataSet set1;
        set1 = new LineDataSet(yVals, "");
        set1.setDrawCircleHole(false);
        set1.setDrawCircles(false);
        set1.setDrawCubic(true);
        set1.setDrawValues(false);
        set1.setDrawFilled(true);

        // The colour list is the pastel template followed by holo blue. The line set cycles
        // through this list for its colours.
        ArrayList<Integer> colors = new ArrayList<Integer>();
        for (int color : ColorTemplate.PASTEL_COLORS)
            colors.add(color);
        colors.add(ColorTemplate.getHoloBlue());

        set1.setColors(colors);
        LineData data = new LineData(xVals, set1);
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.BLACK);
        mLineChart.setData(data);
        // Clears any highlight left from the previous data before the chart is redrawn with
        // invalidate.
        mLineChart.highlightValues(null);
        mLineChart.setPinchZoom(false);
        mLineChart.setDoubleTapToZoomEnabled(false);
        mLineChart.invalidate();

    }

    /**
     * The toolbar home button leaves the page. It cancels the refresh first and then starts
     * Pulp_Overview with the string extra position "0".
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                mHandler.removeCallbacks(m_Runnable);
                Intent intent = new Intent(this,Pulp_Overview.class);
                intent.putExtra("position", "0");
                startActivity(intent);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * super.onBackPressed is not called, so back does not run the default finish. It cancels the
     * refresh and starts Pulp_Overview with position "0", as the home button does.
     */
    @Override
    public void onBackPressed()
    {
        mHandler.removeCallbacks(m_Runnable);
        Intent intent = new Intent(this,Pulp_Overview.class);
        intent.putExtra("position", "0");
        startActivity(intent);
    }

    /**
     * Sends each web-service reply to the code for its tag. The tags are distinct strings, so a
     * reply runs at most one branch. A JSON error in a branch is caught inside that branch and
     * leaves the other views as they were.
     */
    private class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            // The "return" extra carries the tag passed to StartWebService, and "data" carries the
            // raw response body.
            String resultIntent = intent.getStringExtra("return");
            String resultMsg = intent.getStringExtra("data");


            // Stat-detail reply: a JSON array whose first object holds the current value, its
            // difference and percent, weekly max and min, averages, target, set point and total.
            if(resultIntent.equals("PulpPaper"))
            {
                try {
                    JSONArray json = new JSONArray(resultMsg);
                    // Only the first element is read, so any further rows in the array are
                    // ignored.
                    JSONObject jsonObj = json.getJSONObject(0);
                    Toast.makeText(Dwp3_Overview.this,"Data Update : "+jsonObj.getString("DATECREATE"), Toast.LENGTH_SHORT).show();
                    TextView txtUpdate = (TextView) findViewById(R.id.txtUpdate);
                    txtUpdate.setText("Updated:"+jsonObj.getString("DATECREATE"));

                    // These defaults are overwritten straight away. Only the catch below falls
                    // back to "0" and "(0%)".
                    String DWP3Value = "0";
                    String DWP3Dif = "0";
                    String DWP3DifPercent = "(0%)";
                    // A negative current value is shown as "0" in ItemValue, and that clamped
                    // value also drives the red status colour below.
                    if(jsonObj.getInt("DWP3Prod")<0){
                        DWP3Value = "0";
                    }else {
                        DWP3Value = jsonObj.getString("DWP3Prod");
                    }DWP3Dif = jsonObj.getString("DWP3ProdDif");
                    DWP3DifPercent = jsonObj.getString("DWP3ProdDifPercent")+"%)";
                    // The sign prefix depends on the numeric difference; the percent text is used
                    // as sent. For example, Dif "12.5" with percent "3.1" shows "+12.5" and
                    // "(+3.1%)". Dif "-4" with percent "-2" shows "-4" and "(-2%)". If Dif is not
                    // numeric, Dif and percent fall back to zero strings, and the value is kept.
                    try {
                        double dWP3Dif = Double.parseDouble(DWP3Dif);
                        if(dWP3Dif > 0) {
                            DWP3Dif = "+"+DWP3Dif;
                            DWP3DifPercent = "(+"+DWP3DifPercent;
                        }else{
                            DWP3DifPercent = "("+DWP3DifPercent;
                        }
                    } catch (Exception e) {
                        DWP3Dif = "0";
                        DWP3DifPercent = "(0%)";
                    }
                    // Status colour: red whenever the shown value is 0 or less, orange when the
                    // difference is negative and the value is positive, otherwise green. Value 830
                    // with Dif "+12.5" gives green, because parseDouble accepts the leading "+"
                    // added above. Value 830 with Dif "-4" gives orange, and value 0 gives red.
                    LinearLayout111 = (LinearLayout) findViewById(R.id.linearLayout11);
                    if (Double.parseDouble(DWP3Dif)>0) {
                        if (Double.parseDouble(DWP3Value)<=0) {
                            LinearLayout111.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_red));
                        } else {
                            LinearLayout111.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_green));
                        }
                    } else if (Double.parseDouble(DWP3Dif)<0) {
                        if (Double.parseDouble(DWP3Value)<=0) {
                            LinearLayout111.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_red));
                        } else {
                            LinearLayout111.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_orange));
                        }
                    } else if (Double.parseDouble(DWP3Dif)==0) {
                        if (Double.parseDouble(DWP3Value)<=0) {
                            LinearLayout111.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_red));
                        } else {
                            LinearLayout111.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_green));
                        }
                    } else {
                        // Reached only when the difference parses to NaN, because every comparison
                        // with NaN above is false.
                        LinearLayout111.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_green));
                    }


                    if (!(jsonObj.getDouble("DWP3Prod") < 0)) {
                        String DWP3ValueUnit = jsonObj.getString("DWP3Prod") + " ADt/d";
                    }

                    // Max is shown with the unit as sent. Min is clamped to "0 ADt/d" when
                    // negative, in the same way as the current value.
                    String DWP3Max = "";
                    DWP3Max = jsonObj.getString("DWP3ProdMaxW") + " ADt/d";

                    String DWP3Min = "";
                    if (jsonObj.getInt("DWP3ProdMinW") < 0)
                        DWP3Min = "0 ADt/d";
                    else
                        DWP3Min = jsonObj.getString("DWP3ProdMinW") + " ADt/d";

                    String DWP3AvgD = "";
                    DWP3AvgD = jsonObj.getString("DWP3ProdAvgD") + " ADt/d";

                    String DWP3AvgW = "";
                    DWP3AvgW = jsonObj.getString("DWP3ProdAvgW") + " ADt/d";

                    String DWP3Budget = "";
                    DWP3Budget = jsonObj.getString("DWP3ProdTarget") + " ADt/d";

                    // Unlike ItemValue, the MV line shows DWP3Prod as sent, so a negative value
                    // appears here unclamped.
                    String DWP3MV = "";
                    DWP3MV = jsonObj.getString("DWP3Prod") + " ADt/d";

                    String DWP3SP = "";
                    DWP3SP = jsonObj.getString("DWP3SP") + " ADt/d";

                    String DWP3TOT = "";
                    DWP3TOT = jsonObj.getString("DWP3TOT") + " ADt/d";

                    // Each view is looked up again and filled. Difference and percent carry the
                    // sign prefixes worked out above.
                    txtDWP3Value = (TextView) findViewById(R.id.ItemValue);
                    txtDWP3Value.setText(DWP3Value);

                    txtDWP3Dif = (TextView) findViewById(R.id.ItemDif);
                    txtDWP3Dif.setText(DWP3Dif);

                    txtDWP3DifPercent = (TextView) findViewById(R.id.ItemDifPerCent);
                    txtDWP3DifPercent.setText(DWP3DifPercent);

                    TextView txtPMMV = (TextView) findViewById(R.id.txtDWPMv);
                    txtPMMV.setText("MV: "+ DWP3MV);

                    TextView txtPMSP = (TextView) findViewById(R.id.txtDWPSetPoint);
                    txtPMSP.setText("Set Point: " + DWP3SP);

                    TextView txtPMTOT = (TextView) findViewById(R.id.txtDWPTotal);
                    txtPMTOT.setText("Total: " + DWP3TOT);

                    txtMax = (TextView) findViewById(R.id.txtMaxW);
                    txtMax.setText(DWP3Max);

                    txtMin = (TextView) findViewById(R.id.txtMinW);
                    txtMin.setText(DWP3Min);

                    txtAvgD = (TextView) findViewById(R.id.txtAvgD);
                    txtAvgD.setText(DWP3AvgD);

                    txtAvgW = (TextView) findViewById(R.id.txtAvgW);
                    txtAvgW.setText(DWP3AvgW);

                    txtBudget = (TextView) findViewById(R.id.txtBudget);
                    txtBudget.setText(DWP3Budget);


                } catch (JSONException e) {
                    // The parse error is logged and also shown to the user as a toast. Views
                    // already set before the failing key keep their new text.
                    Log.d("err", e.getMessage());
                    Toast.makeText(Dwp3_Overview.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }


            // Hourly reply: an array of rows with DATEID and DWP3Prod, drawn in the order received
            // on the hourly line chart.
            if(resultIntent.equals("GetPMHourly"))
            {
                String[] CheckData = resultMsg.split(":");
                try {
                    JSONArray json = new JSONArray(resultMsg);
                    float yData[] = new float[json.length()];
                    String xData[] = new String[json.length()];
                    for (int i = 0; i < json.length(); i++) {
                        JSONObject jsonObj = json.getJSONObject(i);
                        // Characters 8 to 11 of DATEID become an HH:mm label. A DATEID whose
                        // characters 8 to 11 are "1030" gives "10:30", so DATEID needs at least 12
                        // characters.
                        xData[i] = jsonObj.getString("DATEID").substring(8, 10) + ":" + jsonObj.getString("DATEID").substring(10, 12);
                        // The value is parsed from its string form. A non-numeric DWP3Prod is
                        // caught below together with JSONException.
                        yData[i] = Float.parseFloat(jsonObj.getString("DWP3Prod"));
                    }

                    // The count is logged before drawing. An empty array gives a chart with no
                    // points.
                    Log.d("Pulp1 Record", "Hourly Record count:" + json.length());

                    // The chart is found by id on each reply and redrawn from scratch with the new
                    // arrays.
                    LineChart mChart = (LineChart) findViewById(R.id.chartPMHourly);
                    mChart.setDescription("");
                    addDataLine(mChart, yData, xData);

                } catch (JSONException | NumberFormatException e) {
                    e.printStackTrace();
                }

            }

            // Daily reply: same row format and label rule as the hourly branch, drawn on the daily
            // line chart.
            if(resultIntent.equals("GetPMDaily"))
            {
                String[] CheckData = resultMsg.split(":");
                // Pulp Daily
                try {
                    JSONArray json = new JSONArray(resultMsg);
                    float yData[] = new float[json.length()];
                    String xData[] = new String[json.length()];
                    for (int i = 0; i < json.length(); i++) {
                        JSONObject jsonObj = json.getJSONObject(i);
                        xData[i] = jsonObj.getString("DATEID").substring(8, 10) + ":" + jsonObj.getString("DATEID").substring(10, 12);
                        yData[i] = Float.parseFloat(jsonObj.getString("DWP3Prod"));
                    }

                    Log.d("Pulp1 Record", "Daily Record count:" + json.length());

                    LineChart mChart = (LineChart) findViewById(R.id.chartPMDaily);
                    mChart.setDescription("");
                    addDataLine(mChart, yData, xData);

                } catch (JSONException | NumberFormatException e) {
                    e.printStackTrace();
                }

            }

            // This branch starts the else-if chain that holds the total and log tags, but tag
            // matching still leaves exactly one branch per reply.
            if(resultIntent.equals("GetPMWeekly"))
            {
                String[] CheckData = resultMsg.split(":");
                try {
                    JSONArray json = new JSONArray(resultMsg);
                    float yData[] = new float[json.length()];
                    String xData[] = new String[json.length()];
                    for (int i = 0; i < json.length(); i++) {
                        JSONObject jsonObj = json.getJSONObject(i);
                        // The label is rebuilt as dd-MM-yyyy HH:mm from a DATEID laid out as
                        // yyyyMMddHHmm, so DATEID needs at least 12 characters.
                        xData[i] = jsonObj.getString("DATEID").substring(6, 8)
                                + "-" + jsonObj.getString("DATEID").substring(4, 6)
                                + "-" + jsonObj.getString("DATEID").substring(0, 4) + " "
                                + jsonObj.getString("DATEID").substring(8, 10)
                                + ":" + jsonObj.getString("DATEID").substring(10, 12);
                        yData[i] = Float.parseFloat(jsonObj.getString("DWP3Prod"));
                    }

                    Log.d("Pulp1 Record", "Weekly Record count:" + json.length());

                    LineChart mChart = (LineChart) findViewById(R.id.chartPMWeekly);
                    mChart.setDescription("");
                    addDataLine(mChart, yData, xData);

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            else if (resultIntent.equals("GetPMTotalWeekly")) {
                // Total reply: an object whose ResultTable[0].Result must be "OK". The rows sit in
                // Table0, each with DateI, PlantName and PlantValue, and only rows named DWP3Prod
                // are charted.
                try {
                    JSONObject jsonObj0 = new JSONObject(resultMsg);
                    JSONArray jsonObjResultTable =  jsonObj0.getJSONArray("ResultTable");
                    JSONObject jsonObj00 = jsonObjResultTable.getJSONObject(0);
                    String StrResultTable1 = jsonObj00.getString("Result");
                    // Any other Result text is shown as a toast, and the chart is left unchanged.
                    if(StrResultTable1.equals("OK")){
                        String table0Key1 = "Table0";
                        JSONArray json = jsonObj0.getJSONArray(table0Key1);
                        // The arrays are sized to the number of rows with PlantName "DWP3Prod",
                        // giving one bar per matching row.
                        int rows = countPlantRows(json, "DWP3Prod");
                        String[] xData2 = new String[rows];
                        String[] xData3 = new String[11];
                        float yData[] = new float[rows];
                        // An empty Table0 skips drawing, so the chart keeps its previous data. If
                        // rows exist but none is DWP3Prod, the arrays are empty and a chart with
                        // no bars and total 0 is drawn.
                        if (json.length() > 0) {
                            Log.d("ValueGraphTag", "DataArray=" + json.length());
                            yDataArrayList = new ArrayList<float[]>();
                            LabelDataArrayList = new ArrayList<String>();
                            LabelDataArrayListMaster = new ArrayList<String>();
                            double sumYData = 0;

                            int k0 = 0;
                            // k0 counts only matching rows, so it never exceeds the size computed
                            // by countPlantRows with the same name test.
                            for (int i = 0; i < json.length(); i++) {
                                JSONObject jsonObj = json.getJSONObject(i);
                                String DateI = jsonObj.getString("DateI");
                                String PlantName = jsonObj.getString("PlantName");
                                String PlantValue = jsonObj.getString("PlantValue");

                                if (PlantName.equals("DWP3Prod")) {
                                    sumYData += Double.valueOf(PlantValue);
                                    // DateI is read as yyyy-MM-dd: characters 8 and 9 give the day
                                    // and characters 5 and 6 the month. A DateI of the form
                                    // yyyy-03-07 gives "07 Mar".
                                    xData2[k0] = DateI.substring(8,10)+" "+ CheckMonth(DateI.substring(5, 7));
                                    xData3[0] = PlantName;
                                    yData[k0] = Float.parseFloat(PlantValue);
                                      Log.d(String.valueOf("ValueGraphTag"), "[k0]=" + k0);
                                    Log.d(String.valueOf("ValueGraphTag"), "[xData2]=" + PlantName + ",[xData1]=" + DateI.substring(8, 10) + ",[yData0]=" + PlantValue);
                                    k0++;
                                }
                            }
                            // The series is wrapped in the shared lists, but the chart call below
                            // passes the array straight from yDataArrayListMaster.get(0).
                            yDataArrayListMaster = new ArrayList<float[]>();
                            yDataArrayListMaster.add(yData);

                            // The bound evaluates to 1, so the loop runs once and adds only
                            // xData3[0], the plant name.
                            for (int j0 = 0; j0 < Integer.valueOf("0") + 1; j0++) {
                                LabelDataArrayListMaster.add(xData3[j0]);
                            }

                            yDataArrayList.add(yDataArrayListMaster.get(0));
                            LabelDataArrayList.add(xData3[0]);

                            // The sum is kept as a double and rounded to a whole number with
                            // grouping. A total of 12345.6 becomes "12,346", and the legend reads
                            // "Total Production = 12,346 Ton".
                            DecimalFormat formatter = new DecimalFormat("#,###,##0");
                            String sumYDataFormat = formatter.format(sumYData);

                            // Uses addDataBarWeek, so every bar is labelled, including zero
                            // values.
                            BarChart mGroupedBarChart = (BarChart) findViewById(R.id.chartPMWeekly);
                            addDataBarWeek(mGroupedBarChart, yDataArrayListMaster.get(0), xData2, "Total Production = " + sumYDataFormat + " Ton");

                        }
                    }else Toast.makeText(Dwp3_Overview.this, jsonObjResultTable.getJSONObject(0).getString("Result"), Toast.LENGTH_SHORT).show();

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            else if (resultIntent.equals("GetPMTotalYearly")) {
                // Yearly total reply: same envelope and OK check as the weekly branch, but the
                // rows carry MonthID instead of DateI and are drawn on the monthly bar chart.
                try {
                    JSONObject jsonObj0 = new JSONObject(resultMsg);
                    JSONArray jsonObjResultTable =  jsonObj0.getJSONArray("ResultTable");
                    JSONObject jsonObj00 = jsonObjResultTable.getJSONObject(0);
                    String StrResultTable1 = jsonObj00.getString("Result");
                    if(StrResultTable1.equals("OK")){
                        String table0Key1 = "Table0";
                        JSONArray json = jsonObj0.getJSONArray(table0Key1);
                        // Same sizing rule as the weekly branch. Each "DWP3Prod" row
                        // fills the next slot in the order the server sends them, so the months
                        // appear in server order.
                        int rows = countPlantRows(json, "DWP3Prod");
                        String[] xData2 = new String[rows];
                        String[] xData3 = new String[11];
                        float yData[] = new float[rows];
                         // As in the weekly branch, an empty Table0 leaves the monthly chart
                         // unchanged.
                         if (json.length() > 0) {
                            Log.d("ValueGraphTag", "DataArray=" + json.length());
                            yDataArrayList = new ArrayList<float[]>();
                            LabelDataArrayList = new ArrayList<String>();
                            LabelDataArrayListMaster = new ArrayList<String>();
                            double sumYData = 0;
                            int k0 = 0;
                            for (int i = 0; i < json.length(); i++) {
                                JSONObject jsonObj = json.getJSONObject(i);
                                // MonthID must have at least 6 characters, because characters 4
                                // and 5 are read as the month number.
                                String MonthID = jsonObj.getString("MonthID");
                                String PlantName = jsonObj.getString("PlantName");
                                String PlantValue = jsonObj.getString("PlantValue");

                                if (PlantName.equals("DWP3Prod")) {
                                    sumYData += Double.valueOf(PlantValue);
                                    // Only the month name is used as the label. A MonthID ending
                                    // in "11" gives "Nov", so two rows from the same month of
                                    // different years would share a label.
                                    xData2[k0] = "" + CheckMonth(MonthID.substring(4, 6));
                                    xData3[0] = PlantName;
                                    yData[k0] = Float.parseFloat(PlantValue);
                                      Log.d(String.valueOf("ValueGraphTag"), "[k0]=" + k0);
                                    Log.d(String.valueOf("ValueGraphTag"), "[xData2]=" + PlantName + ",[xData1]=" + MonthID.substring(4, 6) + ",[yData0]=" + PlantValue);
                                    k0++;
                                }
                            }
                             yDataArrayListMaster = new ArrayList<float[]>();
                             yDataArrayListMaster.add(yData);

                             for (int j0 = 0; j0 < Integer.valueOf("0") + 1; j0++) {
                                 LabelDataArrayListMaster.add(xData3[j0]);
                             }

                             yDataArrayList.add(yDataArrayListMaster.get(0));
                            LabelDataArrayList.add(xData3[0]);

                             DecimalFormat formatter = new DecimalFormat("#,###,##0");
                             String sumYDataFormat = formatter.format(sumYData);

                            // Uses addDataBar, whose formatter hides the labels of zero and
                            // negative bars, unlike the weekly chart.
                            BarChart mGroupedBarChart = (BarChart) findViewById(R.id.chartPMMonthly);
                            addDataBar(mGroupedBarChart, yDataArrayListMaster.get(0), xData2, "Total Production = " + sumYDataFormat + " Ton");
                        }
                    }else Toast.makeText(Dwp3_Overview.this, jsonObjResultTable.getJSONObject(0).getString("Result"), Toast.LENGTH_SHORT).show();

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            else if(resultIntent.equals("IpsLog")) {
                // Reply to the page-visit log request. Only its arrival is logged, and its content
                // is not read.
                Log.d("IpsLog Record","IpsLog Recorded");
            }
        };
    }


    /**
     * Draws one blue bar series with fixed zoom and rotated labels. The legend shows lableName,
     * which callers use for the total. Identical to addDataBarWeek except for the value formatter.
     */
    private void addDataBar(BarChart mGroupedBarChart,float[] dataArray,String[] xData,String lableName){

        mGroupedBarChart.getLegend().setEnabled(true);
        mGroupedBarChart.setDragEnabled(false);
        mGroupedBarChart.setScaleEnabled(false);
        mGroupedBarChart.setBorderWidth(200F);

        ArrayList<BarEntry> entries = new ArrayList<>();
        for (int i = 0; i < dataArray.length; i++) {
            // Both branches add the same value, except that a negative zero becomes 0f.
            if(dataArray[i]==0.0) entries.add(new BarEntry(0f, i));
            else entries.add(new BarEntry(dataArray[i], i));
        }

        //set label at bottom
        ArrayList<String> labels1 = new ArrayList<String>();
        for (int i = 0; i < xData.length; i++) {
            labels1.add(xData[i]);
        }

        BarDataSet bardataset;
        bardataset = new BarDataSet(entries, lableName);

        bardataset.setColor(Color.rgb(0, 128, 255));

        // Half of each bar slot is left as a gap between bars.
        bardataset.setBarSpacePercent(50f);


        ArrayList<BarDataSet> bars = new ArrayList<BarDataSet>();
        bars.add(bardataset);

        BarData data = new BarData(labels1, bars);
        data.setValueTextSize(8f);
        data.setValueTextColor(Color.BLACK);
        // Bar values are formatted by MyValueFormatter, so zero and negative bars get no label.
        data.setValueFormatter(new MyValueFormatter());

        Legend mLegend = mGroupedBarChart.getLegend();
        mLegend.setEnabled(true);
        // The legend sits above the chart and wraps, so a long total label stays visible.
        mLegend.setPosition(Legend.LegendPosition.ABOVE_CHART_LEFT);
        mGroupedBarChart.getLegend().setWordWrapEnabled(true);

        mGroupedBarChart.setDescription("");
        mGroupedBarChart.setData(data);
        XAxis xAxis = mGroupedBarChart.getXAxis();
        // No labels are skipped, so every month or day gets a label. The 45-degree rotation and
        // the extra bottom offset keep the labels from overlapping and give them room below the
        // axis.
        xAxis.setLabelsToSkip(0);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setLabelRotationAngle(45);
        xAxis.setTextSize(8f);
        // Extra room keeps the rotated labels and the last bar inside the view.
        mGroupedBarChart.setExtraBottomOffset(15);
        mGroupedBarChart.setExtraRightOffset(5);

        mGroupedBarChart.getAxisRight().setEnabled(false);
        mGroupedBarChart.highlightValues(null);
        mGroupedBarChart.setPinchZoom(false);
        mGroupedBarChart.setDoubleTapToZoomEnabled(false);
        mGroupedBarChart.animateXY(500, 500);

        mGroupedBarChart.invalidate();
    }


    /**
     * Value label for the monthly bars, grouped with no decimals: 1234.6 shows as "1,235".
     */
    public class MyValueFormatter implements ValueFormatter {

        private DecimalFormat mFormat;

        /**
         * One DecimalFormat per formatter instance, reused for every bar value it formats.
         */
        public MyValueFormatter() {
            mFormat = new DecimalFormat("#,###,###");
        }

        @Override
        public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
            // only positive values get a label
            if (value > 0f)
                return mFormat.format(value);
            else return "";
        }
    }

    /**
     * Weekly bar chart, built exactly like addDataBar. The only difference is
     * MyValueFormatterWeek, which labels every value.
     */
    private void addDataBarWeek(BarChart mGroupedBarChart,float[] dataArray,String[] xData,String lableName){

        mGroupedBarChart.getLegend().setEnabled(true);
        mGroupedBarChart.setDragEnabled(false);
        mGroupedBarChart.setScaleEnabled(false);
        mGroupedBarChart.setBorderWidth(200F);

        ArrayList<BarEntry> entries = new ArrayList<>();
        for (int i = 0; i < dataArray.length; i++) {
            if(dataArray[i]==0.0) entries.add(new BarEntry(0f, i));
            else entries.add(new BarEntry(dataArray[i], i));
        }

        //set label at bottom
        ArrayList<String> labels1 = new ArrayList<String>();
        for (int i = 0; i < xData.length; i++) {
            labels1.add(xData[i]);
        }

        BarDataSet bardataset;
        bardataset = new BarDataSet(entries, lableName);

        bardataset.setColor(Color.rgb(0, 128, 255));

        bardataset.setBarSpacePercent(50f);


        ArrayList<BarDataSet> bars = new ArrayList<BarDataSet>();
        bars.add(bardataset);

        BarData data = new BarData(labels1, bars);
        data.setValueTextSize(8f);
        data.setValueTextColor(Color.BLACK);
        // With this formatter a zero bar shows "0" and a negative one shows its minus sign.
        data.setValueFormatter(new MyValueFormatterWeek());

        Legend mLegend = mGroupedBarChart.getLegend();
        mLegend.setEnabled(true);
        mLegend.setPosition(Legend.LegendPosition.ABOVE_CHART_LEFT);
        mGroupedBarChart.getLegend().setWordWrapEnabled(true);

        mGroupedBarChart.setDescription("");
        mGroupedBarChart.setData(data);
        XAxis xAxis = mGroupedBarChart.getXAxis();
        xAxis.setLabelsToSkip(0);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setLabelRotationAngle(45);
        xAxis.setTextSize(8f);
        mGroupedBarChart.setExtraBottomOffset(15);
        mGroupedBarChart.setExtraRightOffset(5);

        mGroupedBarChart.getAxisRight().setEnabled(false);
        mGroupedBarChart.highlightValues(null);
        mGroupedBarChart.setPinchZoom(false);
        mGroupedBarChart.setDoubleTapToZoomEnabled(false);
        mGroupedBarChart.animateXY(500, 500);

        mGroupedBarChart.invalidate();
    }


    /**
     * Weekly value label: same grouping pattern as MyValueFormatter but with no sign filter, so 0
     * shows as "0".
     */
    public class MyValueFormatterWeek implements ValueFormatter {

        private DecimalFormat mFormat;

        public MyValueFormatterWeek() {
            mFormat = new DecimalFormat("#,###,###");
        }

        @Override
        public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
            // The pattern has no decimals, so 999.5 shows as "1,000" after rounding.
            return mFormat.format(value);
        }
    }

    /**
     * Counts rows whose PlantName equals plantName exactly, so callers can size their arrays
     * before filling them. Every row must have PlantName, or JSONException is thrown.
     */
    private int countPlantRows(JSONArray json, String plantName) throws JSONException {
        int count = 0;
        for (int i = 0; i < json.length(); i++) {
            if (json.getJSONObject(i).getString("PlantName").equals(plantName)) count++;
        }
        return count;
    }

    /**
     * Turns a month number string into a three-letter English name.
     */
    public String CheckMonth(String monthNo)
    {
        String result = "";
        // Integer.valueOf accepts a leading zero, so "03" gives 3 and then "Mar". Text that is not
        // a number throws NumberFormatException.
        switch(Integer.valueOf(monthNo)){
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
        // Numbers outside 1 to 12 match no case and return the empty string, which shows as a
        // blank label.
        return result;
    }
}
