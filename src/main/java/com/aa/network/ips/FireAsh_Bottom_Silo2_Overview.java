/*
 * Shows the status of bottom ash silo 2 on a detail screen. onCreate sends five web-service
 * requests through MyUtilities.StartWebService, each tagged with an operation name. The answers
 * come back later as local broadcasts on the "IPSWebService" action. MyReceiver, which is
 * registered in onResume and unregistered in onPause, picks a branch by that tag, parses the JSON
 * and fills a colour-coded summary tile, two line charts and two bar charts through addDataLine
 * and addDataBar. While the screen is in the foreground, m_Runnable requests the summary, hourly
 * and daily feeds again every 60 seconds on mHandler. onPause, the toolbar home button and the
 * back key each remove the pending runnable.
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

public class FireAsh_Bottom_Silo2_Overview extends AppCompatActivity{
    /**
     * Posts m_Runnable. This value is replaced by a new Handler in onCreate before the first post,
     * so every later removeCallbacks call goes to the handler that posted it.
     */
    Handler mHandler = new Handler();
    ArrayList<String> xDataArrayList;
    MyReceiver myReceiverObj;
    /**
     * Rebuilt by each weekly or monthly bar response with one float array, so it holds the series
     * of whichever of the two arrived last.
     */
    ArrayList<float[]> yDataArrayList;
    ArrayList<float[]> zDataArrayList;
    /**
     * Holds the single bar series of the latest weekly or monthly response; the bar chart is drawn
     * from its first element.
     */
    ArrayList<float[]> yDataArrayListMaster;
    ArrayList<float[]> zDataArrayListMaster;
    ArrayList<float[]> yDataArrayListClick;
    /**
     * Rebuilt next to yDataArrayList and always ends with the one label "FLYASH_SL_BT2".
     */
    ArrayList<String> LabelDataArrayList;
    ArrayList<String> LabelDataArrayListMaster;
    ArrayList<String> LabelDataArrayListClick;

    /**
     * Summary tile whose background drawable is chosen from the FLYASH_SL_BT2 value and its
     * difference.
     */
    LinearLayout LinearLayout11;


    /**
     * Text views of the main tile: the value, the signed difference and the bracketed percentage,
     * all taken from the FLYASH_SL_BT2 fields.
     */
    TextView txtSILO2_Value;
    TextView txtSILO2_Dif;
    TextView txtSILO2_DifPercent;

    /**
     * Statistic lines for FLYASH_SL_BT2, each shown with two decimals and a " Ton" suffix.
     */
    TextView txtMaxW;
    TextView txtMinW;
    TextView txtAvgD;
    TextView txtAvgW;

    TextView txtSILO2__01;
    TextView txtSILO2__02;
    TextView txtSILO2__03;
    TextView txtSILO2__04;
    TextView txtSILO2__05;
    TextView txtSILO2__06;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fire_ash__bottom__silo2__overview);

        // The layout must be set first, because findViewById searches the view tree that
        // setContentView inflated.
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Bottom Ash Silo 2 Detail");
        setSupportActionBar(toolbar);
        // Shows the up arrow; a tap on it arrives in onOptionsItemSelected as android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationIcon(R.drawable.ic_action_back);

        // The receiver is only created here; it is attached in onResume and detached in onPause,
        // so it listens exactly while the screen is in the foreground.
        myReceiverObj = new MyReceiver();
        mHandler = new Handler();
        // Schedules the first refresh one minute out (60 * 1000 ms). onResume removes it and posts
        // it again, so only one copy stays queued.
        mHandler.postDelayed(m_Runnable, 60 * 1000);

//01.Summary Box
        Calendar myDate = Calendar.getInstance();
        String datetime = new SimpleDateFormat("yyyyMMdd").format(myDate.getTime());
        String myHour = new SimpleDateFormat("HH").format(myDate.getTime());
        SimpleDateFormat parser = new SimpleDateFormat("mm");
        myDate.add(Calendar.MINUTE, -3);
        String myMinute = parser.format(myDate.getTime());
        // Host, agent id and agent code come from string resources, and every request below
        // appends the two agent values as query parameters.
        String strUrl = getResources().getString(R.string.hostWSName);
        String agentid = getResources().getString(R.string.agentid);
        String agentcode = getResources().getString(R.string.agentcode);

        strUrl = strUrl +"/ws/api/DCSReport/GetViewProductionFlyAshRawStatDetail/";
        strUrl = strUrl + "?agentid="+ agentid;
        strUrl = strUrl + "&agentcode="+ agentcode;
        // The last argument is the operation tag. It comes back as the "return" extra of the
        // broadcast and selects the branch in MyReceiver, so it must match the string compared
        // there exactly.
        MyUtilities.StartWebService(this, strUrl, "GetViewProductionFlyAshRawStatDetail");

//02. Chart PM Hourly
        strUrl = getResources().getString(R.string.hostWSName);
        strUrl = strUrl +"/ws/api/DCSReport/GetViewProductionFlyAshChartHourly/";
        strUrl = strUrl + "?agentid="+ agentid;
        strUrl = strUrl + "&agentcode="+ agentcode;
        MyUtilities.StartWebService(this, strUrl, "GetViewProductionFlyAshChartHourly");

//02. Chart PM Daily
        strUrl = getResources().getString(R.string.hostWSName);
        strUrl = strUrl +"/ws/api/DCSReport/GetViewProductionFlyAshChartDaily/";
        strUrl = strUrl + "?agentid="+ agentid;
        strUrl = strUrl + "&agentcode="+ agentcode;
        MyUtilities.StartWebService(this, strUrl, "GetViewProductionFlyAshChartDaily");

//03. Chart PM Weekly
        strUrl = getResources().getString(R.string.hostWSName);
        // The weekly and monthly bar feeds are requested only here, not in m_Runnable, so those
        // two charts are filled once per activity creation.
        strUrl = strUrl +"/ws/api/DCSReport/GetViewProductionFlyAshTotalProductDayWeekly/";
        strUrl = strUrl + "?agentid="+ agentid;
        strUrl = strUrl + "&agentcode="+ agentcode;
        MyUtilities.StartWebService(this, strUrl, "GetViewProductionFlyAshTotalProductDayWeekly");

//03. Chart PM Monthly
        strUrl = getResources().getString(R.string.hostWSName);
        strUrl = strUrl +"/ws/api/DCSReport/GetViewProductionFlyAshTotalProductDayYearly/";
        strUrl = strUrl + "?agentid="+ agentid;
        strUrl = strUrl + "&agentcode="+ agentcode;
        MyUtilities.StartWebService(this, strUrl, "GetViewProductionFlyAshTotalProductDayYearly");

    }

    /**
     * Refresh task that reschedules itself and runs on the main thread through mHandler. It
     * repeats the first three requests of onCreate and then posts itself again, giving one round
     * per minute until removeCallbacks stops it.
     */
    private final Runnable m_Runnable = new Runnable() {
        public void run()
        {
// Refresh summary and line charts every minute
            Calendar myDate = Calendar.getInstance();
            String datetime = new SimpleDateFormat("yyyyMMdd").format(myDate.getTime());
            String myHour = new SimpleDateFormat("HH").format(myDate.getTime());
            SimpleDateFormat parser = new SimpleDateFormat("mm");
            myDate.add(Calendar.MINUTE, -3);
            String myMinute = parser.format(myDate.getTime());
            String strUrl = getResources().getString(R.string.hostWSName);
            String agentid = getResources().getString(R.string.agentid);
            String agentcode = getResources().getString(R.string.agentcode);

            strUrl = strUrl +"/ws/api/DCSReport/GetViewProductionFlyAshRawStatDetail/";
            strUrl = strUrl + "?agentid="+ agentid;
            strUrl = strUrl + "&agentcode="+ agentcode;
            // FireAsh_Bottom_Silo2_Overview.this is needed here, because a plain this would be the
            // Runnable, which is not a Context.
            MyUtilities.StartWebService(FireAsh_Bottom_Silo2_Overview.this, strUrl, "GetViewProductionFlyAshRawStatDetail");

            strUrl = getResources().getString(R.string.hostWSName);
            strUrl = strUrl +"/ws/api/DCSReport/GetViewProductionFlyAshChartHourly/";
            strUrl = strUrl + "?agentid="+ agentid;
            strUrl = strUrl + "&agentcode="+ agentcode;
            MyUtilities.StartWebService(FireAsh_Bottom_Silo2_Overview.this, strUrl, "GetViewProductionFlyAshChartHourly");

            strUrl = getResources().getString(R.string.hostWSName);
            strUrl = strUrl +"/ws/api/DCSReport/GetViewProductionFlyAshChartDaily/";
            strUrl = strUrl + "?agentid="+ agentid;
            strUrl = strUrl + "&agentcode="+ agentcode;
            MyUtilities.StartWebService(FireAsh_Bottom_Silo2_Overview.this, strUrl, "GetViewProductionFlyAshChartDaily");

            // Posting again at the end keeps the cycle going; without it the summary and line
            // charts would refresh only once.
            mHandler.postDelayed(m_Runnable, 60 * 1000);
        }
    };


    @Override
    protected void onResume() {

//00.Insert IPS Log
        String strUrl = getResources().getString(R.string.hostWSName);
        String agentid = getResources().getString(R.string.agentid);
        String agentcode = getResources().getString(R.string.agentcode);

        strUrl = strUrl + "/ws/api/IPS/AppLog/";
        strUrl = strUrl + "?AppName=" + getResources().getString(R.string.app_name2);
        strUrl = strUrl + "&PageName=" + "FireAsh_Bottom_Silo2_Overview";
        strUrl = strUrl + "&EmpId=" + session.EmpId;
        strUrl = strUrl + "&Account=" + Uri.encode(session.UserAccount);
        strUrl = strUrl + "&agentid=" + agentid;
        strUrl = strUrl + "&agentcode=" + agentcode;
        // Tagged "IpsLog"; MyReceiver only writes a log line when this answer arrives.
        MyUtilities.StartWebService(this, strUrl, "IpsLog");

//Define Broadcast receiver
        IntentFilter filter = new IntentFilter("IPSWebService");
        // Registered before the next refresh is posted, so the answers of that round have a
        // receiver to reach.
        LocalBroadcastManager.getInstance(this).registerReceiver(myReceiverObj, filter);
        // removeCallbacks first drops the copy posted in onCreate or left from an earlier resume.
        // Posting afterwards therefore cannot queue two runnables and double the refresh rate.
        mHandler.removeCallbacks(m_Runnable);
        mHandler.postDelayed(m_Runnable, 60 * 1000);
        super.onResume();
    }

    @Override
    protected void onPause() {
        // The refresh stops before the receiver is detached, so no new round is started from this
        // screen while it is paused.
        mHandler.removeCallbacks(m_Runnable);

//Stop receiving broadcasts
        LocalBroadcastManager.getInstance(this).unregisterReceiver(myReceiverObj);
        super.onPause();
    }

    /**
     * Handles every "IPSWebService" local broadcast: the "return" extra names the request and
     * "data" carries the JSON text. Each response is read as an object whose "ResultTable" array
     * holds a first row with "Result". When that Result is "OK", the "Table0" array holds the data
     * rows; any other Result text is shown as a toast.
     */
    private class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

//Get message
            String strOperation = intent.getStringExtra("return");
            String strMessage = intent.getStringExtra("data");

            // Summary branch: only the first Table0 row is used, and an empty Table0 leaves every
            // summary view as it was.
            if (strOperation.equals("GetViewProductionFlyAshRawStatDetail")) {
                try {

                    JSONObject jsonObj = new JSONObject(strMessage);
                    JSONArray where = jsonObj.getJSONArray("ResultTable");
                    JSONObject where1 = where.getJSONObject(0);
                    String strResult = where1.getString("Result");

//Complete Success
                    if (strResult.equals("OK")) {
                        JSONArray DataArray = jsonObj.getJSONArray("Table0");
                        if (DataArray.length() > 0) {
                            String strBT_SL1 = "";
                            String strBT_SL2 = "";
                            String strBT_SL1_DF = "";
                            String strBT_SL2_DF = "";
                            String strBT_SL1_PF = "";
                            String strBT_SL2_PF = "";
                            String strBT_SL2_M = "";
                            String strBT_SL2_m = "";
                            String strBT_SL2_av = "";
                            String strBT_SL2_AV = "";

                            JSONObject where2 = DataArray.getJSONObject(0);
                            // DateCreate is shown both as a toast and in txtUpdate, so each
                            // refresh round is visible on screen.
                            Toast.makeText(FireAsh_Bottom_Silo2_Overview.this, "Data Update : " + where2.getString("DateCreate"), Toast.LENGTH_SHORT).show();
                            TextView txtUpdate = (TextView) findViewById(R.id.txtUpdate);
                            txtUpdate.setText("Updated:" + where2.getString("DateCreate"));

//01. Summary Box
                            strBT_SL1 = where2.getString("FLYASH_SL_BT2");
                            strBT_SL1_DF  = where2.getString("FLYASH_SL_BT2_Dif");
                            strBT_SL1_PF = where2.getString("FLYASH_SL_BT2_DifPercent") + "%)";
                            strBT_SL2 = where2.getString("FLYASH_SL_BT1");
                            strBT_SL2_DF  = where2.getString("FLYASH_SL_BT1_Dif");
                            strBT_SL2_PF = where2.getString("FLYASH_SL_BT1_DifPercent") + "%)";
                            strBT_SL2_M = where2.getString("FLYASH_SL_BT2_MaxW");
                            strBT_SL2_m = where2.getString("FLYASH_SL_BT2_MinW");
                            strBT_SL2_AV = where2.getString("FLYASH_SL_BT2_AvgD");
                            strBT_SL2_av = where2.getString("FLYASH_SL_BT2_AvgW");

                            LinearLayout11 = (LinearLayout) findViewById(R.id.LinearLayout11);
                            // A BT2 value of 1 or less is red whatever the difference. Above 1,
                            // the tile is green for a positive difference, orange for a negative
                            // one and yellow for zero. The final else catches a difference parsed
                            // as NaN, which fails all three comparisons. Example: value 0.8 with
                            // difference +2 gives red, and value 5 with difference -1 gives
                            // orange. Text that is not a number, such as "null", makes parseDouble
                            // throw NumberFormatException; the outer catch then shows a toast and
                            // the tile keeps its old colour.
                            if(Double.parseDouble(strBT_SL1_DF)>0){
                                if(Double.parseDouble(strBT_SL1)<=1){
                                    LinearLayout11.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_red));
                                }else {
                                    LinearLayout11.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_green));
                                }
                            }else if(Double.parseDouble(strBT_SL1_DF)<0){
                                if(Double.parseDouble(strBT_SL1)<=1){
                                    LinearLayout11.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_red));
                                }else {
                                    LinearLayout11.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_orange));
                                }
                            }else if(Double.parseDouble(strBT_SL1_DF)==0){
                                if(Double.parseDouble(strBT_SL1)<=1){
                                    LinearLayout11.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_red));
                                } else{
                                    LinearLayout11.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_yellow));
                                }
                            } else{
                                LinearLayout11.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_yellow));
                            }

                            // Formats with thousands grouping and exactly two decimals: 1234.5
                            // becomes "1,234.50". Values are parsed with Float.valueOf, so they
                            // pass through float precision before formatting.
                            DecimalFormat df = new DecimalFormat("#,###,##0.00");

                            String xPM10 = df.format(Float.valueOf(strBT_SL1));
                            String xPM10_D = df.format(Float.valueOf(strBT_SL1_DF));
                            // The percent text stays raw, for example "12.5%)", and gets its
                            // opening bracket and sign in the try blocks below.
                            String xPM10_P = strBT_SL1_PF;

                            String xPM10_S = df.format(Float.valueOf(strBT_SL2));
                            String xPM10_SD = df.format(Float.valueOf(strBT_SL2_DF));
                            String xPM10_SP = strBT_SL2_PF;

                            String xPM10_M = df.format(Float.valueOf(strBT_SL2_M));
                            String xPM10_Mu = df.format(Float.valueOf(strBT_SL2_m));
                            String xPM10_AD = df.format(Float.valueOf(strBT_SL2_AV));
                            String xPM10_A = df.format(Float.valueOf(strBT_SL2_av));

                            // Decorates the BT1 figures. A positive difference adds "+" to the
                            // number and "(+" to the percent; anything else adds just "(".
                            // Example: difference 3 with percent text "12.5%)" gives "+3.00" and
                            // "(+12.5%)", while difference -3 with "-12.5%)" gives "-3.00" and
                            // "(-12.5%)". If the parse throws, the BT1 value shown falls back to
                            // "0.0".
                            try {
                                if (strBT_SL2_DF.equals("null")){
                                    xPM10_SP = "100%)";
                                    xPM10_SD = xPM10_S;
                                }
                                if (Double.parseDouble(strBT_SL2_DF)>0){
                                    xPM10_SD = "+" + xPM10_SD;
                                    xPM10_SP = "(+" + xPM10_SP;
                                }else{
                                    xPM10_SP = "(" + xPM10_SP;
                                }
                            } catch (Exception e) {
                                xPM10_S ="0.0";
                            }

                            // Applies the same decoration to the BT2 strings, which feed
                            // ItemValue, ItemDiff and ItemDiffPerCent.
                            try {
                                if (strBT_SL1_DF.equals("null")){
                                    xPM10_P = "100%)";
                                    xPM10_D = xPM10;
                                }
                                if (Double.parseDouble(strBT_SL1_DF)>0){
                                    xPM10_D = "+" + xPM10_D;
                                    xPM10_P = "(+" + xPM10_P;
                                }else{
                                    xPM10_P = "(" + xPM10_P;
                                }
                            } catch (Exception e) {
                                // If the BT2 difference cannot be read as a number, the main tile
                                // falls back to a zero value, a zero difference and "(0%)".
                                xPM10 ="0.0";
                                xPM10_P = "(0%)";
                                xPM10_D = "0";
                            }

                            // txtFryAshSilo1 receives the BT1 value, and txtFryAshSilo2 receives
                            // the BT2 value, the same string as ItemValue.
                            TextView txtFryAshSilo1 = (TextView) findViewById(R.id.txtFryAshSilo1);
                            txtFryAshSilo1.setText(xPM10_S);

                            TextView txtFryAshSilo2 = (TextView) findViewById(R.id.txtFryAshSilo2);
                            txtFryAshSilo2.setText(xPM10);


                            txtSILO2_Value = (TextView) findViewById(R.id.ItemValue);
                            txtSILO2_Value.setText(xPM10);

                            txtSILO2_Dif = (TextView) findViewById(R.id.ItemDiff);
                            txtSILO2_Dif.setText(xPM10_D);

                            txtSILO2_DifPercent = (TextView) findViewById(R.id.ItemDiffPerCent);
                            txtSILO2_DifPercent.setText(xPM10_P);

                            txtMaxW = (TextView) findViewById(R.id.txtMaxW);
                            // Max, min and both averages get a " Ton" suffix after the two-decimal
                            // format.
                            txtMaxW.setText(xPM10_M  + " Ton");

                            txtMinW = (TextView) findViewById(R.id.txtMinW);
                            txtMinW.setText(xPM10_Mu  + " Ton");

                            txtAvgD = (TextView) findViewById(R.id.txtAvgD);
                            txtAvgD.setText(xPM10_AD  + " Ton");

                            txtAvgW = (TextView) findViewById(R.id.txtAvgW);
                            txtAvgW.setText(xPM10_A  + " Ton");

                        }
                    } else {
                        // When Result is not "OK", its text itself is the message shown.
                        Toast.makeText(FireAsh_Bottom_Silo2_Overview.this, where.getJSONObject(0).getString("Result"), Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException | NumberFormatException e) {
                    // JSON shape errors and unparsable numbers end up here. txtUpdate may already
                    // show the new DateCreate, while the views set later keep the previous round's
                    // values.
                    e.printStackTrace();
                    Log.d("err", e.getMessage());
                    Toast.makeText(FireAsh_Bottom_Silo2_Overview.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }

//02. Chart PM Hourly
            if (strOperation.equals("GetViewProductionFlyAshChartHourly")) {

//Convert Data to JSON
                try {
//Get data packet
                    JSONObject jsonObj = new JSONObject(strMessage);
//Get result
                    JSONArray where = jsonObj.getJSONArray("ResultTable");
                    // Hourly line chart: one point per Table0 row, in the order the rows arrive;
                    // an empty Table0 leaves the chart untouched.
                    JSONObject where1 = where.getJSONObject(0);
                    String strResult = where1.getString("Result");

//Complete Success
                    if (strResult.equals("OK")) {
                        JSONArray DataArray = jsonObj.getJSONArray("Table0");
                        if (DataArray.length() > 0) {
                            // Parallel arrays sized to the row count: yData0[i] is the BT2 value
                            // of row i and xData0[i] is its label.
                            float[] yData0 = new float[DataArray.length()]; //yAxis values
                            String [] xData0 = new String[DataArray.length()]; //xAxis labels

                            for (int i = 0; i <DataArray.length() ; i++) {
                                JSONObject where2 = DataArray.getJSONObject(i);
                                String yData ="0";

                                // A JSON null reads back from getString as the text "null". That
                                // case is charted as 0, so Float.parseFloat never sees it.
                                if (!where2.getString("FLYASH_SL_BT2").equals("null")) {
                                    yData = where2.getString("FLYASH_SL_BT2");
                                } else {
                                    yData ="0";
                                }

                                // The label joins characters 8–9 and 10–11 of DATEID with a colon,
                                // so 14 and 30 at those positions give "14:30". DATEID must be at
                                // least 12 characters long, or substring throws
                                // StringIndexOutOfBoundsException.
                                xData0[i] = where2.getString("DATEID").substring(8,10) + ":" + where2.getString("DATEID").substring(10,12);
                                yData0[i] = Float.parseFloat(yData);
                            }
                            Log.d("Acme_ProdFlow Record","Hourly Record count:" + DataArray.length());
//Add Data
                            LineChart chartPMHourly = (LineChart) findViewById(R.id.chartPMHourly);
                            // Clears the chart's description text before data is set.
                            chartPMHourly.setDescription("");
                            // addDataLine replaces the chart's whole data object, so each refresh
                            // redraws the line from scratch.
                            addDataLine(chartPMHourly, yData0, xData0);
                        }
                    } else {
                        Toast.makeText(FireAsh_Bottom_Silo2_Overview.this, where.getJSONObject(0).getString("Result"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.d("err", e.getMessage());
                    Toast.makeText(FireAsh_Bottom_Silo2_Overview.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            } else if (strOperation.equals("GetViewProductionFlyAshChartDaily")) {
//Convert Data to JSON
                try {
//Get data packet
                    JSONObject jsonObj = new JSONObject(strMessage);
//Get result
                    JSONArray where = jsonObj.getJSONArray("ResultTable");
                    JSONObject where1 = where.getJSONObject(0);
                    String strResult = where1.getString("Result");

//Complete Success
                    if (strResult.equals("OK")) {
                        // Parsed exactly like the hourly feed: it also charts FLYASH_SL_BT2 with
                        // DATEID labels, but draws into chartPMDaily.
                        JSONArray DataArray = jsonObj.getJSONArray("Table0");
                        if (DataArray.length() > 0) {
                            float[] yData0 = new float[DataArray.length()]; //yAxis values
                            String [] xData0 = new String[DataArray.length()]; //xAxis labels

                            for (int i = 0; i <DataArray.length() ; i++) {
                                JSONObject where2 = DataArray.getJSONObject(i);
                                String yData ="0";

                                if (!where2.getString("FLYASH_SL_BT2").equals("null")) {
                                    yData = where2.getString("FLYASH_SL_BT2");
                                } else {
                                    yData ="0";
                                }

                                // Uses the same label rule as the hourly chart, so DATEID again
                                // needs at least 12 characters.
                                xData0[i] = where2.getString("DATEID").substring(8,10) + ":" + where2.getString("DATEID").substring(10,12);
                                yData0[i] = Float.parseFloat(yData);
                            }
                            Log.d("Acme_ProdFlow Record","Hourly Record count:" + DataArray.length());
//Add Data
                            LineChart chartPMDaily = (LineChart) findViewById(R.id.chartPMDaily);
                            // Clears the description text before addDataLine swaps in the new
                            // data.
                            chartPMDaily.setDescription("");
                            addDataLine(chartPMDaily, yData0, xData0);
                        }
                    } else {
                        Toast.makeText(FireAsh_Bottom_Silo2_Overview.this, where.getJSONObject(0).getString("Result"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.d("err", e.getMessage());
                    Toast.makeText(FireAsh_Bottom_Silo2_Overview.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }

// 03. Chart PM10 Weekly
            if (strOperation.equals("GetViewProductionFlyAshTotalProductDayWeekly")) {
//Convert Data to JSON
                try {
//Get data packet
                    JSONObject jsonObj = new JSONObject(strMessage);
//Get result
                    JSONArray where = jsonObj.getJSONArray("ResultTable");
                    // Weekly bar chart: rows for several plant names arrive mixed, and only rows
                    // whose PlantName is FLYASH_SL_BT2 are kept.
                    JSONObject where1 = where.getJSONObject(0);
                    String strResult = where1.getString("Result");

//Complete Success
                    if (strResult.equals("OK")) {
//Get data array
                        JSONArray DataArray = jsonObj.getJSONArray("Table0");

                        // Seven fixed slots, one per day. k advances only on FLYASH_SL_BT2 rows,
                        // so at most seven such rows fit, and unfilled slots keep a null label and
                        // a zero value. xAxis_yLabel has eleven slots, but only index 0 is
                        // written.
                        String[] xAxis = new String[7];
                        String[] xAxis_yLabel = new String[11];
                        float[] yAxis_yData = new float[7];
                        // With no rows, the chart keeps whatever it showed before.
                        if (DataArray.length() > 0) {
                            Log.d("ValueGraphTag", "DataArray=" + DataArray.length());
                            yDataArrayList = new ArrayList<float[]>();
                            LabelDataArrayList = new ArrayList<String>();
                            LabelDataArrayListMaster = new ArrayList<String>();
                            // k is the next free day slot, and yValue0 is the running total in
                            // double precision that feeds the legend text.
                            int k=0;
                            double yValue0=0.0;
                            for (int i = 0; i <DataArray.length() ; i++) {

                                JSONObject jv = DataArray.getJSONObject(i);
                                String sDate = jv.getString("DateI");
                                String xData1 = jv.getString("PlantName");
                                String xData2 = jv.getString("PlantValue");
                                // A JSON null value counts as 0 both in its bar and in the total.
                                if (xData2.equals("null")) {
                                    xData2 = "0";
                                }

                                if (xData1.equals("FLYASH_SL_BT2")) {
                                    yValue0 = yValue0 + Double.valueOf(xData2);
                                    // The label is the day followed by the month name: characters
                                    // 8–9 of DateI, then the month from characters 5–6 through
                                    // CheckMonth. So 15 and 03 at those positions give "15 Mar".
                                    xAxis[k] = sDate.substring(8,10) + " " + CheckMonth(sDate.substring(5,7));
                                    xAxis_yLabel[0] = "FLYASH_SL_BT2";
                                    yAxis_yData[k] = Float.parseFloat(xData2);
                                    Log.d("ValueGraphTag", "[k0]=" + k);
                                    Log.d("ValueGraphTag", "[xData2]=" + xData1 + ",[xData1]=" + sDate.substring(8,10) + ",[yData0]=" + xData2);
                                    k++;
                                }
                            }
                            // The master list holds the single series. yDataArrayList and
                            // LabelDataArrayList are copied from it below, but the chart is drawn
                            // from yDataArrayListMaster itself.
                            yDataArrayListMaster = new ArrayList<float[]>();
                            yDataArrayListMaster.add(yAxis_yData);

                            // Integer.valueOf("0")+1 is 1, so this loop runs once with j = 0 and
                            // copies the "FLYASH_SL_BT2" label.
                            for (int j = 0; j <Integer.valueOf("0")+1 ; j++) {
                                LabelDataArrayListMaster.add(xAxis_yLabel[j]);
                            }

                            yDataArrayList.add(yDataArrayListMaster.get(0));
                            LabelDataArrayList.add(LabelDataArrayListMaster.get(0));

                            // format it to String
                            DecimalFormat df = new DecimalFormat("#,###,##0");
                            // The total is rounded to a whole number with grouping, so 12345.6
                            // becomes "12,346", and it becomes part of the bar set's legend label.
                            String yValueTotalString = df.format(yValue0);

//Add Data
                            BarChart chartPMWeekly =  (BarChart) findViewById(R.id.chartPMWeekly);
                            addDataBar(chartPMWeekly, yDataArrayListMaster.get(0),xAxis,"Total Production = " + yValueTotalString + " Ton");
                        }
                    } else {
                        Toast.makeText(FireAsh_Bottom_Silo2_Overview.this, where.getJSONObject(0).getString("Result"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    // Only JSONException is caught here; it is printed as a stack trace with no
                    // toast.
                    e.printStackTrace();
                }
            } else if (strOperation.equals("GetViewProductionFlyAshTotalProductDayYearly")) {
//Convert Data to JSON
                try {
//Get data packet
                    JSONObject jsonObj = new JSONObject(strMessage);
//Get result
                    JSONArray where = jsonObj.getJSONArray("ResultTable");
                    JSONObject where1 = where.getJSONObject(0);
                    String strResult = where1.getString("Result");

//Complete Success
                    if (strResult.equals("OK")) {
//Get data array
                        JSONArray DataArray = jsonObj.getJSONArray("Table0");

                        // Twelve monthly slots, following the same one-series pattern as the
                        // weekly branch and filled from FLYASH_SL_BT2 rows in arrival order.
                        String[] xAxis = new String[12];
                        String[] xAxis_yLabel = new String[11];
                        float[] yAxis_yData = new float[12];
                        if (DataArray.length() > 0) {
                            Log.d("ValueGraphTag", "DataArray=" + DataArray.length());
                            yDataArrayList = new ArrayList<float[]>();
                            LabelDataArrayList = new ArrayList<String>();
                            LabelDataArrayListMaster = new ArrayList<String>();
                            int k=0;
                            double yValue0=0.0;
                            for (int i = 0; i <DataArray.length() ; i++) {

                                JSONObject jv = DataArray.getJSONObject(i);
                                // MonthID carries the two-digit month at characters 4–5; "07"
                                // there becomes "Jul" through CheckMonth.
                                String sDate = jv.getString("MonthID");
                                String xData1 = jv.getString("PlantName");
                                String xData2 = jv.getString("PlantValue");
                                if (xData2.equals("null")) {
                                    xData2 = "0";
                                }

                                if (xData1.equals("FLYASH_SL_BT2")) {
                                    yValue0 = yValue0 + Double.valueOf(xData2);
                                    xAxis[k] = "" + CheckMonth(sDate.substring(4,6));
                                    xAxis_yLabel[0] = "FLYASH_SL_BT2";
                                    yAxis_yData[k] = Float.parseFloat(xData2);
                                    Log.d("ValueGraphTag", "[k0]=" + k);
                                    Log.d("ValueGraphTag", "[xData2]=" + xData1 + ",[xData1]=" + sDate.substring(4,6) + ",[yData0]=" + xData2);
                                    k++;
                                }
                            }
                            // As in the weekly branch, this single series is what addDataBar
                            // draws.
                            yDataArrayListMaster = new ArrayList<float[]>();
                            yDataArrayListMaster.add(yAxis_yData);

                            for (int j = 0; j <Integer.valueOf("0")+1 ; j++) {
                                LabelDataArrayListMaster.add(xAxis_yLabel[j]);
                            }

                            yDataArrayList.add(yDataArrayListMaster.get(0));
                            LabelDataArrayList.add(LabelDataArrayListMaster.get(0));

                            // format it to String
                            DecimalFormat df = new DecimalFormat("#,###,##0");
                            String yValueTotalString = df.format(yValue0);

//Add Data
                            BarChart chartPMMonthly =  (BarChart) findViewById(R.id.chartPMMonthly);

                            // Same drawing call as the weekly chart, into chartPMMonthly, with the
                            // yearly total in the legend.
                            addDataBar(chartPMMonthly, yDataArrayListMaster.get(0),xAxis,"Total Production = " + yValueTotalString + " Ton");
                        }
                    } else {
                        Toast.makeText(FireAsh_Bottom_Silo2_Overview.this, where.getJSONObject(0).getString("Result"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            else if (strOperation.equals("IpsLog")) {
//Insert IPS Log
                Log.d("IpsLog Record", "IpsLog Recorded");
            }
        }
    }

    /**
     * Builds one filled cubic line from parallel arrays: point i has value yData[i] at x index i
     * and label xData[i], so both arrays are expected to have the same length. The legend is
     * hidden, the set's label is empty, and circles and value text are turned off, so only the
     * curve and its fill are drawn.
     */
    private void addDataLine(LineChart mLineChart, float[] yData, String []xData) {
        mLineChart.getLegend().setEnabled(false);

        ArrayList<Entry> values = new ArrayList<Entry>();
        for (int i = 0; i < yData.length; i++) {
            // This chart API takes the value first and the x index second.
            values.add(new Entry(yData[i], i));
        }

        ArrayList<String> xVals = new ArrayList<String>();
        for (int i = 0; i < xData.length; i++) {
            xVals.add(xData[i]);
        }

        LineDataSet set1 = new LineDataSet(values, "");
        set1.setDrawCircleHole(false);
        set1.setDrawCircles(false);
        set1.setDrawCubic(true);
        set1.setDrawValues(false);

//filled portion
        set1.setDrawFilled(true);

        ArrayList<Integer> colorsChart = new ArrayList<Integer>();
        // The colour list is every PASTEL_COLORS entry followed by holo blue.
        for (int c : ColorTemplate.PASTEL_COLORS) colorsChart.add(c);
        colorsChart.add(ColorTemplate.getHoloBlue());
        set1.setColors(colorsChart);

//Create a data object with the datasets
        LineData data = new LineData(xVals, set1);
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.BLACK);

//Set data
        mLineChart.setData(data);
        // Clears any selection left from the previous data, whose indices may no longer exist.
        mLineChart.highlightValues(null);
//Disable Zoom
        mLineChart.setPinchZoom(false);
        mLineChart.setDoubleTapToZoomEnabled(false);
        // invalidate makes the chart redraw with the new data.
        mLineChart.invalidate();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the toolbar home button is handled here. It stops the refresh before closing, so no
        // further round is queued.
        switch (item.getItemId()) {
            case android.R.id.home: {
                mHandler.removeCallbacks(m_Runnable);
//Return to previous menu
                finish();
                return true;
            }
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onBackPressed()
    {
        // super.onBackPressed is not called; the refresh runnable is removed, and then finish
        // closes the activity.
        mHandler.removeCallbacks(m_Runnable);
        finish();
    }

    /**
     * Draws one blue bar series: bar i gets yData[i] at x index i and label xData[i]. The legend
     * shows titleData above the chart on the left, and bar values are printed through
     * MyValueFormatter as whole numbers. Dragging, scaling and both zoom gestures are off, so all
     * slots stay in view at once.
     */
    private void addDataBar(BarChart mLineChart, float[] yData, String []xData, String titleData) {
        mLineChart.getLegend().setEnabled(true); //Show legend
        mLineChart.setDragEnabled(false); //Do not allow move left-right
        mLineChart.setScaleEnabled(false); //Disable x,y-axis zoom
        mLineChart.setBorderWidth(200f);

//Set Up values
        ArrayList<BarEntry> yVals1 = new ArrayList<BarEntry>();
        for (int i = 0; i < yData.length; i++) {
            // Zero and non-zero values both yield one entry per index, so every slot keeps its
            // place on the axis, and an unfilled slot appears as a zero-height bar.
            if (yData[i]== 0) {
                yVals1.add(new BarEntry(0, i));
            }else {
                yVals1.add(new BarEntry(yData[i], i));
            }
        }

//Set up axis
        ArrayList<String> xVals = new ArrayList<String>();
        for (int i = 0; i < xData.length; i++) {
            xVals.add(xData[i]);
        }
//Set up data
        BarDataSet set1 = new BarDataSet(yVals1, titleData);
        set1.setColor(Color.rgb(0, 128, 255)); //set up color
        // Half of each slot's width is left as the gap between bars.
        set1.setBarSpacePercent(50f); //Set interval

        ArrayList<BarDataSet> dataSets = new ArrayList<BarDataSet>();
        dataSets.add(set1);
//Create a data object with the datasets
        BarData data = new BarData(xVals, dataSets);
        data.setValueTextSize(8f);
        data.setValueTextColor(Color.BLACK);

        data.setValueFormatter(new MyValueFormatter());

        Legend mLegend = mLineChart.getLegend();
        mLegend.setEnabled(true); //Show legend
        mLegend.setPosition(Legend.LegendPosition.ABOVE_CHART_LEFT); //Legend above the chart, on the left
        mLineChart.getLegend().setWordWrapEnabled(true); //Wrap long legend text

        mLineChart.setDescription("");

//Set data

        mLineChart.setData(data);

//Set up axis
        XAxis mXAxisRight = mLineChart.getXAxis();
        // A skip count of 0 draws every label instead of letting the chart thin them out; the
        // labels are rotated 45 degrees at size 8.
        mXAxisRight.setLabelsToSkip(0);
        mXAxisRight.setPosition(XAxis.XAxisPosition.BOTTOM);
        mXAxisRight.setLabelRotationAngle(45f);
        mXAxisRight.setTextSize(8f);


//X-Axis spacing
        mLineChart.setExtraBottomOffset(15f);
        mLineChart.setExtraRightOffset(5f);
//Disable right axis
        mLineChart.getAxisRight().setEnabled(false);

        mLineChart.highlightValues(null);
//Disable Zoom
        mLineChart.setPinchZoom(false);
        mLineChart.setDoubleTapToZoomEnabled(false);
//Animation
        mLineChart.animateXY(500, 500);
        mLineChart.invalidate();
    }

    /**
     * Turns month-number text into a three-letter English name; "03" and "3" both give "Mar",
     * because Integer.valueOf ignores the leading zero. Numbers outside 1–12 match no case and
     * return the empty string. Text that is not an integer throws NumberFormatException.
     */
    public String CheckMonth(String strMonth){
        String Month = "";
        switch (Integer.valueOf(strMonth)){
            case 1:
                Month = "Jan";
                break;
            case 2:
                Month = "Feb";
                break;
            case 3:
                Month = "Mar";
                break;
            case 4:
                Month = "Apr";
                break;
            case 5:
                Month = "May";
                break;
            case 6:
                Month = "Jun";
                break;
            case 7:
                Month = "Jul";
                break;
            case 8:
                Month = "Aug";
                break;
            case 9:
                Month = "Sep";
                break;
            case 10:
                Month = "Oct";
                break;
            case 11:
                Month = "Nov";
                break;
            case 12:
                Month = "Dec";
                break;
        }
        return Month;
    }

    /**
     * Formats bar value labels with the pattern "#,###,###", which keeps grouping but drops
     * decimals, so 1234.6 prints as "1,235". addDataBar creates a new instance for each chart it
     * fills.
     */
    public class MyValueFormatter implements ValueFormatter {
        private DecimalFormat mFormat;
        public MyValueFormatter() {
            mFormat = new DecimalFormat("#,###,###");
        }

        @Override
        public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
            return mFormat.format(value);
        }
    }
}
