/*
 * Shows a live production dashboard for one branch: current output figures with a colored status
 * panel, plus hourly, daily, weekly and monthly charts. onCreate registers a local broadcast
 * receiver and starts four web requests through MyUtilities.StartWebService, each with a tag
 * string. MyReceiver matches the "return" extra of each reply against those tags, parses the JSON,
 * fills text views and passes float arrays to the combined-chart builders. Those builders stack
 * three categories as bars and overlay their sum as scatter dots. A Handler re-runs the first two
 * requests every 60 seconds while the activity is in the foreground, and onResume also sends a
 * page-visit log request.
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

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the view references and the Handler that the lifecycle methods, the refresh runnable and
 * the receiver share; all of them run on the main thread.
 */
public class Wood_HTL_Overview extends AppCompatActivity {
    /**
     * These view fields are looked up again with findViewById each time a reply is handled, so
     * they only hold whatever the most recent reply set.
     */
    TextView txtHTL_Value;
    TextView txtHTL_Dif;
    TextView txtHTL_DifPercent;
    TextView txtHTL__01;

    TextView txtHTL__02;
    TextView txtHTL__03;
    TextView txtHTL__04;
    TextView txtHTL__05;

    TextView txtHTL__06;
    TextView txtMaxW;
    TextView txtMinW;
    TextView txtAvgD;
    TextView txtAvgW;

    /**
     * Status panel whose background drawable is swapped to red, orange, yellow or green on each
     * raw-stat reply.
     */
    LinearLayout LinearLayout11;


    /**
     * A Handler built without a Looper binds to the thread that creates it, here the main thread,
     * so m_Runnable runs on the UI thread.
     */
    Handler mHandler = new Handler();
    ArrayList<String> LabelDataArrayList;
    ArrayList<String> xDataArrayList;
    ArrayList<float[]> yDataArrayList;
    ArrayList<float[]> zDataArrayList;

    ArrayList<String> LabelDataArrayListClick;
    ArrayList<float[]> yDataArrayListClick;

    ArrayList<String> LabelDataArrayListMaster;
    ArrayList<float[]> yDataArrayListMaster;
    ArrayList<float[]> zDataArrayListMaster;

    /**
     * Kept as a field so that onDestroy can unregister the same instance that onCreate registered.
     */
    MyReceiver myReceiverObj;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wood__htl__overview);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("HTL Detail");
        setSupportActionBar(toolbar);

        // Present Previous Button in Detail Activity.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationIcon(R.drawable.ic_action_back);

        myReceiverObj = new MyReceiver();
        // The action string must be the same one the broadcasts are sent with, or no reply reaches
        // MyReceiver.
        IntentFilter intentFilter = new IntentFilter( "IPSWebService" );
        // The receiver is registered here and unregistered in onDestroy. Responses that arrive
        // while the activity is paused are handled too.
        LocalBroadcastManager.getInstance(this).registerReceiver(myReceiverObj, intentFilter);


        // Schedules the first refresh one minute after creation; onResume then removes it and
        // posts it again, so only one pending run exists.
        mHandler = new Handler();
        mHandler.postDelayed(m_Runnable,60000);


        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
        String CurrentDate = simpleDateFormat.format(calendar.getTime());
        DateFormat outputFormat = new SimpleDateFormat("HH");
        String CurrentHour = outputFormat.format(calendar.getTime());
        SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("mm");
        // The minute is formatted after moving the calendar back three minutes, while the date and
        // hour were formatted before that, so at 10:01 the hour is "10" but the minute is "58".
        calendar.add(Calendar.MINUTE, -3);
        String CurrentMinute = simpleDateFormat2.format(calendar.getTime());

        // Host, agent id and agent code come from string resources. Each request URL adds
        // branchid=527 and these two credentials as query parameters, giving
        // "<host>/ws/api/DCSReport/<name>/?branchid=527&agentid=...&agentcode=...".
        String myHost = getResources().getString(R.string.hostWSName);
        String agentid = getResources().getString(R.string.agentid);
        String agentcode = getResources().getString(R.string.agentcode);
        String myURL = myHost + "/ws/api/DCSReport/GetViewProductionWoodChipBranchRawStatDetail/";
        String branchid = "527";
        myURL = myURL + "?" + "branchid=" + branchid;
        myURL = myURL + "&" + "agentid=" + agentid;
        myURL = myURL + "&" + "agentcode=" + agentcode;
        // The last argument is the tag that MyReceiver compares with the "return" extra to pick
        // the parsing branch; this one feeds the current figures and the hourly chart.
        MyUtilities.StartWebService(Wood_HTL_Overview.this, myURL, "GetViewWoodChipRawStatDetail");

        String myURL2 = myHost + "/ws/api/DCSReport/GetViewProductionWoodChipbranchChartDaily/";
        branchid = "527";
        myURL2 = myURL2 + "?" + "branchid=" + branchid;
        myURL2 = myURL2 + "&" + "agentid=" + agentid;
        myURL2 = myURL2 + "&" + "agentcode=" + agentcode;
        // The reply to this tag fills the daily chart with one stacked column per hour.
        MyUtilities.StartWebService(Wood_HTL_Overview.this, myURL2, "GetViewProductionWoodChipChartDaily");

        String myURL3 = "";
        myURL3 = myURL3 + "https://wms.example/WS2/API/IPS/LogToProductionTatoomweekly";
        myURL3 = myURL3 + "?" + "agentid=" + agentid;
        myURL3 = myURL3 + "&" + "agentcode=" + agentcode;

        myHost = getResources().getString(R.string.hostWSName);
        myURL3 = myHost + "/ws/api/DCSReport/GetViewProductionWoodChipbranchChartWeekly/";
        branchid = "527";
        myURL3 = myURL3 + "?" + "branchid=" + branchid;
        myURL3 = myURL3 + "&" + "agentid=" + agentid;
        myURL3 = myURL3 + "&" + "agentcode=" + agentcode;
        // The weekly chart uses its own tag, so its reply goes to the branch that builds "dd Mon"
        // labels.
        MyUtilities.StartWebService(Wood_HTL_Overview.this, myURL3, "GetViewProductionWoodChipTotalProductDayWeekly");

        myHost = getResources().getString(R.string.hostWSName);
        myURL3 = myHost + "/ws/api/DCSReport/GetViewProductionWoodChipTotalProductDayYearly/";

        myURL3 = myURL3 + "?" + "agentid=" + agentid;
        myURL3 = myURL3 + "&" + "agentcode=" + agentcode;

        myHost = getResources().getString(R.string.hostWSName);
        myURL3 = myHost + "/ws/api/DCSReport/GetViewProductionWoodChipbranchChartYearly/";
        branchid = "527";
        myURL3 = myURL3 + "?" + "branchid=" + branchid;
        myURL3 = myURL3 + "&" + "agentid=" + agentid;
        myURL3 = myURL3 + "&" + "agentcode=" + agentcode;
        // Builds the yearly chart request. Its tag selects the receiver branch that reads MonthID
        // and the *ProdDay fields and shows one column per month.
        MyUtilities.StartWebService(Wood_HTL_Overview.this, myURL3, "GetViewProductionWoodChipTotalProductDayYearly");


    }

    /**
     * Each time the page comes to the foreground, logs a visit to the AppLog endpoint and restarts
     * the one-minute refresh.
     */
    @Override
    protected void onResume() {


        String myHost = getResources().getString(R.string.hostWSName);
        String agentid = getResources().getString(R.string.agentid);
        String agentcode = getResources().getString(R.string.agentcode);

        String myURL = myHost + "/ws/api/IPS/AppLog/";
        myURL = myURL + "?AppName=" + getResources().getString(R.string.app_name2);
        myURL = myURL + "&" + "PageName=" + "Wood_HTL_Overview";
        myURL = myURL + "&" + "EmpId=" +  session.EmpId;
        // Uri.encode percent-encodes the account so that spaces or '&' in it cannot split the
        // query string; "a b" becomes "a%20b".
        myURL = myURL + "&" + "Account=" +  Uri.encode(session.UserAccount);
        myURL = myURL + "&" + "agentid=" + agentid;
        myURL = myURL + "&" + "agentcode=" + agentcode;


        // The reply comes back tagged "IpsLog", and the receiver only writes a debug log line for
        // it.
        MyUtilities.StartWebService(Wood_HTL_Overview.this, myURL, "IpsLog");

        // removeCallbacks clears every pending post of m_Runnable before a new one is posted;
        // without it, each resume would start another refresh chain.
        mHandler.removeCallbacks(m_Runnable);
        mHandler.postDelayed(m_Runnable,60000);
        super.onResume();

    }

    @Override
    protected void onPause() {
        // Stops the refresh chain so that no new requests are started while the activity is not in
        // the foreground.
        mHandler.removeCallbacks(m_Runnable);
        super.onPause();

    }

    @Override
    protected void onDestroy() {
        // Must pair with the registerReceiver call in onCreate. LocalBroadcastManager would
        // otherwise keep a reference to the receiver and, through it, to this activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(myReceiverObj);
        super.onDestroy();

    }

    // Refreshes the hourly and daily data every minute
    private final Runnable m_Runnable = new Runnable()
    {
        // Repeats only the raw-stat and daily requests. The weekly and yearly charts are loaded
        // once, in onCreate.
        public void run()
        {
            String myHost = getResources().getString(R.string.hostWSName);
            String agentid = getResources().getString(R.string.agentid);
            String agentcode = getResources().getString(R.string.agentcode);
            String myURL = myHost + "/ws/api/DCSReport/GetViewProductionWoodChipBranchRawStatDetail/";
            String branchid = "527";
            myURL = myURL + "?" + "branchid=" + branchid;
            myURL = myURL + "&" + "agentid=" + agentid;
            myURL = myURL + "&" + "agentcode=" + agentcode;
            MyUtilities.StartWebService(Wood_HTL_Overview.this, myURL, "GetViewWoodChipRawStatDetail");


            String myURL2 = myHost + "/ws/api/DCSReport/GetViewProductionWoodChipbranchChartDaily/";
            branchid = "527";
            myURL2 = myURL2 + "?" + "branchid=" + branchid;
            myURL2 = myURL2 + "&" + "agentid=" + agentid;
            myURL2 = myURL2 + "&" + "agentcode=" + agentcode;
            MyUtilities.StartWebService(Wood_HTL_Overview.this, myURL2, "GetViewProductionWoodChipChartDaily");



            // The runnable reposts itself, so it repeats every 60 seconds until removeCallbacks
            // runs in onPause, the Up handler or onBackPressed.
            mHandler.postDelayed(m_Runnable,60000);

        }
    };

    /**
     * Draws a smoothed, filled line with no circles and no value labels; the legend is hidden
     * because the data set has an empty label.
     */
    private void addDataLine(LineChart lineChart, float[] dataArray, String[] labelArray) {
        Legend legend = lineChart.getLegend();
        legend.setEnabled(false);

        ArrayList<Entry> entries = new ArrayList<>();

        for (int j = 0; j < dataArray.length; j = j + 1) {
            // In this chart API an Entry takes the value first and the x index second, so point j
            // sits over label j.
            Entry c1e1 = new Entry(dataArray[j], j);
            entries.add(c1e1);
        }
        ArrayList<String> Labels = new ArrayList<>();
        for (int j = 0; j < labelArray.length; j = j + 1)
        {
            Labels.add(labelArray[j]);
        }
        LineDataSet lineDataSet = new LineDataSet(entries, "");
        lineDataSet.setDrawCircleHole(false);
        lineDataSet.setDrawCircles(false);
        lineDataSet.setDrawCubic(true);
        lineDataSet.setDrawValues(false);
        lineDataSet.setDrawFilled(true);
        List<Integer> colors = new ArrayList<Integer>();
        // The data set gets the pastel palette plus holo blue; with a single line, the first color
        // in this list is the one it is drawn with.
        for (int c : ColorTemplate.PASTEL_COLORS)
            colors.add(c);
        colors.add(ColorTemplate.getHoloBlue());
        lineDataSet.setColors(colors);

        // The label list becomes the x values; labelArray should be as long as dataArray so that
        // every point has a label.
        LineData lineData = new LineData(Labels, lineDataSet);
        lineData.setValueTextSize(11f);
        lineData.setValueTextColor(Color.BLACK);


        lineChart.setData(lineData);
        lineChart.highlightValues(null);
        lineChart.setPinchZoom(false);
        lineChart.setDoubleTapToZoomEnabled(false);
        lineChart.invalidate();
    }


    /**
     * Receives every "IPSWebService" broadcast and chooses a branch by the "return" extra. Each
     * chart branch first checks ResultTable[0].Result for "OK", then reads rows from Table0. If
     * Table0 is empty nothing changes; if Result is not "OK" its text is shown in a toast.
     */
    private class MyReceiver extends BroadcastReceiver
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {

            // "return" carries the tag passed to StartWebService and "data" carries the raw JSON
            // text of the reply.
            String msgRet = intent.getStringExtra("return");
            String msgData = intent.getStringExtra("data");

            if(msgRet.equals("GetViewWoodChipRawStatDetail"))
            {
                try {
                    JSONObject jsonData = new JSONObject(msgData);
                    // ResultTable is a status envelope. Its first object must exist, or
                    // getJSONObject(0) throws a JSONException, which the catch below reports in a
                    // toast.
                    JSONArray routes = jsonData.getJSONArray("ResultTable");

                    JSONObject c = routes.getJSONObject(0);
                    String Result = c.getString("Result");
                    if(Result.equals("OK")){
                        // Get JSON Array from Body
                        routes = jsonData.getJSONArray("Table0");
                        // Only the first row of Table0 is used; it holds the latest figures and
                        // their time stamp.
                        if (routes.length() > 0) {

                            JSONObject c3 = routes.getJSONObject(0);
                            Toast.makeText(Wood_HTL_Overview.this, "Data Update : " + c3.getString("DateCreate"), Toast.LENGTH_SHORT).show();

                            TextView txtUpdate = (TextView) findViewById(R.id.txtUpdate);
                            String DateCreate = c3.getString("DateCreate");
                            txtUpdate.setText("Updated:" + DateCreate);


                            // FIRST
                            String PROD = c3.getString("PROD");
                            String PRODDif = c3.getString("PRODDif");
                            // The server percent gets the closing "%)" here, and the matching "("
                            // or "(+" is added further down, so "5.2" ends up shown as "(+5.2%)".
                            String PRODDifPercent = c3.getString("PRODDifPercent") + "%)";
                            // getString returns the text "null" for a JSON null. The difference
                            // then falls back to the whole production value at 100%, so PROD "40"
                            // gives "+40.00" and "(+100%)".
                            if (PRODDif.equals("null")){
                                PRODDif = PROD;
                                PRODDifPercent = "100%)";
                            }
                            String STICKY_PROD = c3.getString("STICKY_PROD");
                            String NOTSTICKY_PROD = c3.getString("NOTSTICKY_PROD");
                            String NOTSPECIFY_PROD = c3.getString("NOTSPECIFY_PROD");

                            // Reads the same PROD field again, kept unformatted for the "t/hr"
                            // product view below, because PROD itself is reformatted further down.
                            String PRODTATOT = c3.getString("PROD");

                            String MaxW3 = c3.getString("PRD_MaxW");
                            String MinW3 = c3.getString("PRD_MinW");
                            String AvgD3 = c3.getString("PRD_AvgD");
                            String AvgW3 = c3.getString("PRD_AvgW");

                            //Status Update
                            LinearLayout11 = (LinearLayout) findViewById(R.id.LinearLayout11);
                            // Picks the panel color. If PROD is 1 or less the panel is red
                            // whatever the difference; otherwise it is green for a rise, orange
                            // for a fall and yellow for no change. With PRODDif 12.5 and PROD 0.8
                            // the panel is red.
                            if (Double.parseDouble(PRODDif) > 0.0) {
                                if (Double.parseDouble(PROD)<=1){
                                    LinearLayout11.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_red));
                                }else{
                                    LinearLayout11.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_green));
                                }

                            } else if (Double.parseDouble(PRODDif) < 0.0) {
                                if (Double.parseDouble(PROD)<=1){
                                    LinearLayout11.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_red));
                                }else{
                                    LinearLayout11.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_orange));
                                }

                            } else if (Double.parseDouble(PRODDif) == 0.0) {
                                if (Double.parseDouble(PROD)<=1){
                                    LinearLayout11.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_red));
                                }else{
                                    LinearLayout11.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_yellow));
                                }

                            } else {
                                // All three comparisons fail only when PRODDif parses to NaN, so
                                // only that case reaches this yellow fallback.
                                LinearLayout11.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_yellow));
                            }

                            // Groups thousands and keeps two decimals, so 1234.5 becomes
                            // "1,234.50" and 0.4 becomes "0.40"; the "0" before the point always
                            // shows a leading zero.
                            DecimalFormat formatter = new DecimalFormat("#,###,##0.00");
                            PROD = formatter.format(Float.valueOf(PROD));
                            String PRODDifText = formatter.format(Float.valueOf(PRODDif));
                            MaxW3 = formatter.format(Float.valueOf(MaxW3));
                            MinW3 = formatter.format(Float.valueOf(MinW3));
                            AvgD3 = formatter.format(Float.valueOf(AvgD3));
                            AvgW3 = formatter.format(Float.valueOf(AvgW3));

                            String PRODDifPercentText = "(0%)";
                            // A plus sign is added only for a positive difference; for a negative
                            // value the formatted text already carries the minus sign.
                            try {
                                if (Double.parseDouble(PRODDif) > 0.0) {
                                    PRODDifText = "+" + PRODDifText;
                                    PRODDifPercentText = "(+" + PRODDifPercent;
                                } else {
                                    PRODDifPercentText = "(" + PRODDifPercent;
                                }
                            }catch (Exception e){
                                PROD="0.0";
                                PRODDifText="0";
                            }
                            // FIRST
                            txtHTL_Value = (TextView) findViewById(R.id.ItemValue);
                            txtHTL_Value.setText(PROD);

                            txtHTL_Dif = (TextView) findViewById(R.id.ItemDiff);
                            txtHTL_Dif.setText(PRODDifText);

                            txtHTL_DifPercent = (TextView) findViewById(R.id.ItemDiffPerCent);
                            txtHTL_DifPercent.setText(PRODDifPercentText);


                            // SECOND
                            txtHTL__01 = (TextView) findViewById(R.id.txtWoodLValue);
                            // Float.valueOf parses the string as a float and widens it to double,
                            // so the formatted result carries float precision.
                            double d = Float.valueOf(STICKY_PROD);
                            String d2 = new DecimalFormat("#,###,##0.00").format(d);
                            txtHTL__01.setText(d2 + " t/hr");
                            txtHTL__02 = (TextView) findViewById(R.id.txtWoodRValue);
                            d = Float.valueOf(NOTSTICKY_PROD);
                            d2 = new DecimalFormat("#,###,##0.00").format(d);
                            txtHTL__02.setText(d2 + " t/hr");
                            txtHTL__03 = (TextView) findViewById(R.id.txtWoodValue3);
                            d = Float.valueOf(NOTSPECIFY_PROD);
                            d2 = new DecimalFormat("#,###,##0.00").format(d);
                            txtHTL__03.setText(d2 + " t/hr");
                            txtHTL__06 = (TextView) findViewById(R.id.txtProductDayValue);
                            d = Float.valueOf(PRODTATOT);
                            d2 = new DecimalFormat("#,###,##0.00").format(d);
                            // This view shows the same PROD value as the headline figure,
                            // formatted with the same pattern.
                            txtHTL__06.setText(d2 + " t/hr");

                            // THIRD
                            txtMaxW = (TextView) findViewById(R.id.txtMaxW);
                            txtMaxW.setText(MaxW3 + " t/hr");
                            txtMinW = (TextView) findViewById(R.id.txtMinW);
                            txtMinW.setText(MinW3 + " t/hr");
                            txtAvgD = (TextView) findViewById(R.id.txtAvgD);
                            txtAvgD.setText(AvgD3 + " t/hr");
                            txtAvgW = (TextView) findViewById(R.id.txtAvgW);
                            txtAvgW.setText(AvgW3 + " t/hr");

                            //CombinedChart
                            float[] StickyMax = new float[1];
                            // Each array has a single element, so the hourly chart shows one
                            // stacked column for the latest reading.
                            float[] NotStickyMax = new float[1];
                            float[] NotSpecifyMax = new float[1];
                            float[] TotalMax = new float[1];

                            String[] xData = new String[1];

                            // LABEL
                            String[] xLabelArray = {"ไม้เหนียว", "ไม้ไม่เหนี่ยว", "ไม่ระบุ","ผลผลิตรวม"};


                            // The four labels are shared with the chart builders: the first three
                            // name the stack segments, and the fourth names the scatter series of
                            // totals.
                            StickyMax[0] = Float.valueOf(STICKY_PROD);
                            NotStickyMax[0] = Float.valueOf(NOTSTICKY_PROD);
                            NotSpecifyMax[0] = Float.valueOf(NOTSPECIFY_PROD);

                            // The total is summed on the client from the three parts, so the dot
                            // sits at the top of the stack; 2.5 + 1.0 + 0.5 puts it at 4.0.
                            TotalMax[0] = StickyMax[0] + NotStickyMax[0] + NotSpecifyMax[0];

                            // The update time stamp is the only x-axis label of this one-column
                            // chart.
                            xData[0] = DateCreate;

                            CombinedChart combinedChart = (CombinedChart) findViewById(R.id.CombinedChartWoodHourly);
                            // Uses the builder that keeps x labels horizontal; with a single label
                            // there is no need to rotate it.
                            addDataCombineChartProduction3(combinedChart, StickyMax, NotStickyMax, NotSpecifyMax, TotalMax, xData, xLabelArray);

                        }
                    }else{
                        // Shows the server's non-"OK" Result text as it is.
                        Toast.makeText(Wood_HTL_Overview.this, routes.getJSONObject(0).getString("Result"), Toast.LENGTH_SHORT).show();
                    }
                    /* END METHOD:GetViewWoodChipRawStatDetail */


                }catch (JSONException | NumberFormatException e)
                {
                    // JSON errors and number parse errors from any field end the branch here.
                    // Views updated before the failure keep their new values, and the rest keep
                    // their old ones.
                    e.printStackTrace();
                    Log.d("err",e.getMessage());
                    Toast.makeText(Wood_HTL_Overview.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }
            else if(msgRet.equals("GetViewProductionWoodChipChartDaily"))
            {
                try {

                    JSONObject jsonData = new JSONObject(msgData);
                    JSONArray routes = jsonData.getJSONArray("ResultTable");

                    JSONObject c = routes.getJSONObject(0);
                    String Result = c.getString("Result");
                    if(Result.equals("OK")) {
                        routes = jsonData.getJSONArray("Table0");

                    /* LOOP */


                        if (routes.length() > 0) {

                            // All five arrays are sized to the row count, so index i refers to the
                            // same row in each of them.
                            float[] Sticky = new float[routes.length()];
                            float[] NotSticky = new float[routes.length()];
                            float[] NotSpecify = new float[routes.length()];


                            float[] Total = new float[routes.length()];


                            String[] xLabelArray = new String[routes.length()];


                            // LABEL
                            String[] xLabelArrayDaily = {"ไม้เหนียว", "ไม้ไม่เหนียว", "ไม่ระบุ","ผลผลิตรวม"};


                            for (int i = 0; i < routes.length(); i++) {


                                JSONObject c3 = routes.getJSONObject(i);
                                String dateId = c3.getString("DATEID");
                                // DATEID must have at least ten characters; the two characters at
                                // positions 8–9 become the hour, so "07" gives the label "07:00".
                                String hourText = dateId.substring(8, 10);

                                xLabelArray[i] = hourText + ":" + "00";

                                // Float.parseFloat throws NumberFormatException for a non-numeric
                                // value, including the text "null" that getString returns for a
                                // JSON null; the catch reports it.
                                Sticky[i] = Float.parseFloat(c3.getString("STICKY"));
                                NotSticky[i] = Float.parseFloat(c3.getString("NOTSTICKY"));
                                NotSpecify[i] = Float.parseFloat(c3.getString("NOTSPECIFY"));

                                // Row total for the scatter dot, summed the same way as in the
                                // hourly branch.
                                Total[i] = Sticky[i] + NotSticky[i] + NotSpecify[i];
                                Log.d("Log Data Record", "Data Record :" + Sticky[i] + "," + NotSticky[i]+ "," + NotSpecify[i]);

                            }


                            Log.d("Log Record", " Record count:" + String.valueOf(routes.length()));

                            // This builder rotates x labels by 45 degrees so that many hour labels
                            // fit under the columns.
                            CombinedChart combinedChart_Daily = (CombinedChart) findViewById(R.id.CombinedChartWoodDaily);
                            addDataCombineChartProduction32(combinedChart_Daily, Sticky, NotSticky, NotSpecify, Total, xLabelArray, xLabelArrayDaily);

                        /* END LOOP */
                        }
                    }else{
                        Toast.makeText(Wood_HTL_Overview.this, routes.getJSONObject(0).getString("Result"), Toast.LENGTH_SHORT).show();
                    }



                }catch (JSONException | NumberFormatException e)
                {
                    e.printStackTrace();
                    Log.d("err",e.getMessage());
                    Toast.makeText(Wood_HTL_Overview.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }

            }
            else if(msgRet.equals("GetViewProductionWoodChipTotalProductDayWeekly"))
            {
                try {

                    JSONObject jsonData = new JSONObject(msgData);
                    JSONArray routes = jsonData.getJSONArray("ResultTable");

                    JSONObject c = routes.getJSONObject(0);
                    String Result = c.getString("Result");
                    if(Result.equals("OK")) {

                        routes = jsonData.getJSONArray("Table0");
                    /* LOOP */
                        if (routes.length() > 0) {

                            // Same parsing pattern as the daily branch, but each column is a day
                            // and the label is built from the date.
                            float[] Sticky = new float[routes.length()];
                            float[] NotSticky = new float[routes.length()];
                            float[] NotSpecify = new float[routes.length()];


                            float[] Total = new float[routes.length()];


                            String[] xLabelArray = new String[routes.length()];


                            // LABEL
                            String[] xLabelArrayDaily = {"ไม้เหนียว", "ไม้ไม่เหนียว", "ไม่ระบุ","ผลผลิตรวม"};


                            for (int i = 0; i < routes.length(); i++) {


                                JSONObject c3 = routes.getJSONObject(i);


                                // label as "dd Mon"
                                String dateId = c3.getString("DATEID");
                                // Characters 6–7 of DATEID give the day and 4–5 give the month, so
                                // "04" and "09" at those places give the label "04 Sep".
                                String dayLabel = dateId.substring(6, 8);
                                dayLabel = dayLabel + " " + CheckMonth(c3.getString("DATEID").substring(4, 6));

                                xLabelArray[i] = dayLabel;

                                Sticky[i] = Float.parseFloat(c3.getString("STICKY"));
                                NotSticky[i] = Float.parseFloat(c3.getString("NOTSTICKY"));
                                NotSpecify[i] = Float.parseFloat(c3.getString("NOTSPECIFY"));

                                Total[i] = Sticky[i] + NotSticky[i] + NotSpecify[i];
                                Log.d("Log Data Record", "Data Record :" + Sticky[i] + "," + NotSticky[i]+ "," + NotSpecify[i]);

                            }


                            Log.d("Log Record", " Record count:" + String.valueOf(routes.length()));

                            // GET CHART
                            CombinedChart combinedChart_Daily = (CombinedChart) findViewById(R.id.CombinedChartWoodWeekly);
                            // The weekly view reuses the rotated-label builder with the same four
                            // series labels.
                            addDataCombineChartProduction32(combinedChart_Daily, Sticky, NotSticky, NotSpecify, Total, xLabelArray, xLabelArrayDaily);
                        /* END LOOP */
                        }
                    }else{
                        Toast.makeText(Wood_HTL_Overview.this, routes.getJSONObject(0).getString("Result"), Toast.LENGTH_SHORT).show();
                    }



                }catch (JSONException | NumberFormatException e)
                {
                    e.printStackTrace();
                    Log.d("err",e.getMessage());
                    Toast.makeText(Wood_HTL_Overview.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }
            else if(msgRet.equals("GetViewProductionWoodChipTotalProductDayYearly"))
            {
                try {
                    // Yearly branch: one column per month, read from MonthID and the *ProdDay
                    // fields instead of DATEID and the plain category fields.
                    JSONObject jsonData = new JSONObject(msgData);
                    JSONArray routes = jsonData.getJSONArray("ResultTable");


                    JSONObject c = routes.getJSONObject(0);
                    String Result = c.getString("Result");
                    if(Result.equals("OK")) {
                        // Get JSON Array from Body
                        routes = jsonData.getJSONArray("Table0");


                    /* LOOP */
                        if (routes.length() > 0) {

                            float[] Sticky = new float[routes.length()];
                            float[] NotSticky = new float[routes.length()];
                            float[] NotSpecify = new float[routes.length()];


                            float[] Total = new float[routes.length()];


                            String[] xLabelArray = new String[routes.length()];


                            // LABEL
                            String[] xLabelArrayDaily = {"ไม้เหนียว", "ไม้ไม่เหนียว", "ไม่ระบุ","ผลผลิตรวม"};


                            for (int i = 0; i < routes.length(); i++) {

                                JSONObject c3 = routes.getJSONObject(i);
                                String monthId = c3.getString("MonthID");
                                // MonthID must have at least six characters; characters 4–5 go
                                // through CheckMonth, so "11" becomes "Nov".
                                xLabelArray[i] = CheckMonth(monthId.substring(4,6));
                                Sticky[i] = Float.parseFloat(c3.getString("STICKYProdDay"));
                                NotSticky[i] = Float.parseFloat(c3.getString("NOTSTICKYProdDay"));
                                NotSpecify[i] = Float.parseFloat(c3.getString("NOTSPECIFYProdDay"));

                                Total[i] = Sticky[i] + NotSticky[i] + NotSpecify[i];
                                Log.d("Log Data Record", "Data Record :" + Sticky[i] + "," + NotSticky[i]+ "," + NotSpecify[i]);

                            }

                            Log.d("Log Record", " Record count:" + String.valueOf(routes.length()));

                            // GET CHART
                            CombinedChart combinedChart_Daily = (CombinedChart) findViewById(R.id.CombinedChartWoodYearly);
                            addDataCombineChartProduction32(combinedChart_Daily, Sticky, NotSticky, NotSpecify, Total, xLabelArray, xLabelArrayDaily);

                        /* END LOOP */
                        }
                    }else{
                        Toast.makeText(Wood_HTL_Overview.this, routes.getJSONObject(0).getString("Result"), Toast.LENGTH_SHORT).show();
                    }




                    /* END METHOD:GetViewProductionWoodChipTotalProductDayYearly */
                }catch (JSONException | NumberFormatException e)
                {
                    e.printStackTrace();
                    Log.d("err",e.getMessage());
                    Toast.makeText(Wood_HTL_Overview.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }

            }
            else if(msgRet.equals("IpsLog"))
            {
                // The page-visit log needs no UI update; receiving the reply is only noted in the
                // debug log.
                Log.d("IpsLog Record", "IpsLog Recorded");
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // android.R.id.home is the toolbar's back arrow that setDisplayHomeAsUpEnabled shows.
        int id = menuItem.getItemId();

        switch (id) {
            case android.R.id.home:

                // Removes the pending refresh before finishing, so the runnable stops starting
                // requests for a closing activity.
                mHandler.removeCallbacks(m_Runnable);
                finish();
                return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onBackPressed() {

        // Does the same as the Up arrow: stops the refresh and finishes. super is not called, so
        // finish() alone closes the activity.
        mHandler.removeCallbacks(m_Runnable);
        finish();

    }

    /**
     * Builds a single green bar series with fixed zoom and drag, whole-number value labels and
     * 45-degree bottom labels.
     */
    private void addDataBar(BarChart barChart, float[] dataArray, String[] labelArray, String chartTitle) {
        Legend legend = barChart.getLegend();
        legend.setEnabled(true);
        barChart.setDragEnabled(false);
        barChart.setScaleEnabled(false);
        barChart.setBorderWidth(200);

        ArrayList<BarEntry> entries = new ArrayList<>();
        for (int j = 0; j < dataArray.length; j++) {
            // turn your data into Entry objects
            if (dataArray[j] == 0) {
                entries.add(new BarEntry(0, j));
            } else {
                entries.add(new BarEntry(dataArray[j], j));
            }
        }
        ArrayList<String> Labels = new ArrayList<>();
        for (int j = 0; j < labelArray.length; j++) {
            Labels.add(labelArray[j]);
        }
        // chartTitle labels the data set and is what the legend shows.
        BarDataSet dataSet = new BarDataSet(entries, chartTitle); // add entries to dataset
        dataSet.setColor(Color.rgb(92, 146, 37));
        dataSet.setBarSpacePercent(50f);
        ArrayList<BarDataSet> dataSets = new ArrayList<>();
        dataSets.add(dataSet);

        BarData lineData = new BarData(Labels, dataSets);
        lineData.setValueTextSize(8);
        lineData.setValueTextColor(Color.BLACK);
        // Values above the bars go through MyValueFormatter, so 1234.6 is shown as "1,235".
        lineData.setValueFormatter(new MyValueFormatter());

        Legend legend1 = barChart.getLegend();
        legend1.setEnabled(true);
        legend1.setPosition(Legend.LegendPosition.ABOVE_CHART_LEFT);
        barChart.getLegend().setWordWrapEnabled(true);

        barChart.setDescription("");
        barChart.setData(lineData);
        XAxis xAxis = barChart.getXAxis();
        // Skipping zero labels makes every x label draw, even when they crowd each other.
        xAxis.setLabelsToSkip(0);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setLabelRotationAngle(45f);
        xAxis.setTextSize(8f);
        barChart.setExtraBottomOffset(15f);
        barChart.setExtraRightOffset(5f);
        barChart.getAxisRight().setEnabled(false);
        barChart.highlightValues(null);

        barChart.setPinchZoom(false);
        barChart.setDoubleTapToZoomEnabled(false);
        barChart.animateXY(500, 500);
        barChart.invalidate();

    }

    /**
     * Maps a one- or two-digit month string to its three-letter English abbreviation.
     */
    public String CheckMonth(String itemSel) {
        // Integer.valueOf accepts leading zeros, so "03" maps to "Mar". A non-numeric string
        // throws NumberFormatException, which the receiver's catch reports.
        switch (Integer.valueOf(itemSel)) {
            case 1:
                itemSel = "Jan";
                break;
            case 2:
                itemSel = "Feb";
                break;
            case 3:
                itemSel = "Mar";
                break;
            case 4:
                itemSel = "Apr";
                break;
            case 5:
                itemSel = "May";
                break;
            case 6:
                itemSel = "Jun";
                break;
            case 7:
                itemSel = "Jul";
                break;
            case 8:
                itemSel = "Aug";
                break;
            case 9:
                itemSel = "Sep";
                break;
            case 10:
                itemSel = "Oct";
                break;
            case 11:
                itemSel = "Nov";
                break;
            case 12:
                itemSel = "Dec";
                break;
            // Values outside 1–12, such as "00" or "13", give an empty label instead of throwing.
            default:
                itemSel = "";
                break;
        }
        return itemSel;
    }

    /**
     * Value formatter for bar labels that drops the decimal part and groups thousands.
     */
    public class MyValueFormatter implements ValueFormatter {

        private DecimalFormat mFormat;

        public MyValueFormatter() {
            // With no fraction digits, DecimalFormat rounds half to even, so 2.5 shows as "2" and
            // 3.5 as "4".
            mFormat = new DecimalFormat("#,###,###");
        }

        @Override
        public String getFormattedValue(float value, Entry entry, int dataSetIndex,
                                        ViewPortHandler viewPortHandler) {
            return mFormat.format(value);
        }
    }



    /**
     * Builds a stacked bar chart of three categories with a scatter series of totals drawn over
     * it. xDataLabel gives one x label per column, and xLabelArray must hold at least four
     * entries: three stack names and then the total's name.
     */
    private void addDataCombineChartProduction3(CombinedChart combinedChart, float[] sticky, float[] notSticky, float[] notSpecify, float[] total, String[] xDataLabel, String[] xLabelArray) {

        combinedChart.setBackgroundColor(Color.WHITE);
        combinedChart.setDrawGridBackground(false);
        combinedChart.setDrawBarShadow(false);

        // draw bars behind lines
        combinedChart.setDrawOrder(new CombinedChart.DrawOrder[]{
                CombinedChart.DrawOrder.BAR, CombinedChart.DrawOrder.BUBBLE, CombinedChart.DrawOrder.CANDLE,
                CombinedChart.DrawOrder.LINE, CombinedChart.DrawOrder.SCATTER
        });

        // The x labels are copied into the list that CombinedData takes as its x values; column i
        // of every series uses label i.
        ArrayList<String> xData = new ArrayList<>();
        for (int j = 0; j < xDataLabel.length; j++) {
            xData.add(xDataLabel[j]);
        }
        CombinedData data = new CombinedData(xData);

        // Bars are added before the scatter data; the draw order set above puts BAR first and
        // SCATTER last, so the dots are drawn over the bars.
        data.setData(generateBarDataProduction3( sticky, notSticky , notSpecify, xLabelArray));

        data.setData(generateScatterData(total, xLabelArray[3]));

        Legend legend1 = combinedChart.getLegend();
        legend1.setEnabled(true);
        legend1.setPosition(Legend.LegendPosition.ABOVE_CHART_LEFT);
        combinedChart.getLegend().setWordWrapEnabled(true);

        combinedChart.setDescription("");
        combinedChart.setData(data);


        YAxis leftAxis = combinedChart.getAxisLeft();
        leftAxis.setTextSize(8f);

        XAxis xAxis = combinedChart.getXAxis();
        xAxis.setTextSize(8f);
        xAxis.setLabelsToSkip(0);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // Zero rotation keeps labels flat; this is the only setting in which this builder differs
        // from addDataCombineChartProduction32.
        xAxis.setLabelRotationAngle(0f);


        combinedChart.setExtraBottomOffset(20f);
        combinedChart.setExtraRightOffset(0f);
        combinedChart.setExtraLeftOffset(0f);

        combinedChart.highlightValues(null);

        combinedChart.setPinchZoom(true);
        combinedChart.setDoubleTapToZoomEnabled(true);

        combinedChart.getAxisRight().setEnabled(false);
        combinedChart.getAxisLeft().setDrawGridLines(true);
        combinedChart.getXAxis().setDrawGridLines(false);
        combinedChart.setDrawValueAboveBar(false);
        combinedChart.highlightValues(null);
        // These later calls override the earlier true values, so pinch and double-tap zoom end up
        // off.
        combinedChart.setPinchZoom(false);
        combinedChart.setDoubleTapToZoomEnabled(false);
        combinedChart.animateXY(500, 500);
        combinedChart.invalidate();
    }


    /**
     * Same as addDataCombineChartProduction3 except that x labels are rotated by 45 degrees, for
     * charts with many columns.
     */
    private void addDataCombineChartProduction32(CombinedChart combinedChart, float[] sticky, float[] notSticky, float[] notSpecify, float[] total, String[] xDataLabel, String[] xLabelArray) {

        combinedChart.setBackgroundColor(Color.WHITE);
        combinedChart.setDrawGridBackground(false);
        combinedChart.setDrawBarShadow(false);

        // draw bars behind lines
        combinedChart.setDrawOrder(new CombinedChart.DrawOrder[]{
                CombinedChart.DrawOrder.BAR, CombinedChart.DrawOrder.BUBBLE, CombinedChart.DrawOrder.CANDLE,
                CombinedChart.DrawOrder.LINE, CombinedChart.DrawOrder.SCATTER
        });

        ArrayList<String> xData = new ArrayList<>();
        for (int j = 0; j < xDataLabel.length; j++) {
            xData.add(xDataLabel[j]);
        }
        CombinedData data = new CombinedData(xData);

        data.setData(generateBarDataProduction3( sticky, notSticky , notSpecify, xLabelArray));

        data.setData(generateScatterData(total, xLabelArray[3]));

        Legend legend1 = combinedChart.getLegend();
        legend1.setEnabled(true);
        legend1.setPosition(Legend.LegendPosition.ABOVE_CHART_LEFT);
        combinedChart.getLegend().setWordWrapEnabled(true);

        combinedChart.setDescription("");
        combinedChart.setData(data);


        YAxis leftAxis = combinedChart.getAxisLeft();
        leftAxis.setTextSize(8f);

        XAxis xAxis = combinedChart.getXAxis();
        xAxis.setTextSize(8f);
        xAxis.setLabelsToSkip(0);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // The rotation gives the longer label runs of the daily, weekly and yearly charts room to
        // fit.
        xAxis.setLabelRotationAngle(45f);


        combinedChart.setExtraBottomOffset(20f);
        combinedChart.setExtraRightOffset(0f);
        combinedChart.setExtraLeftOffset(0f);

        combinedChart.highlightValues(null);

        combinedChart.setPinchZoom(true);
        combinedChart.setDoubleTapToZoomEnabled(true);

        combinedChart.getAxisRight().setEnabled(false);
        combinedChart.getAxisLeft().setDrawGridLines(true);
        combinedChart.getXAxis().setDrawGridLines(false);
        combinedChart.setDrawValueAboveBar(false);
        combinedChart.highlightValues(null);
        combinedChart.setPinchZoom(false);
        combinedChart.setDoubleTapToZoomEnabled(false);
        combinedChart.animateXY(500, 500);
        combinedChart.invalidate();
    }

    /**
     * Two-category version: stacks only sticky and notSticky, and takes the scatter series name
     * from xLabelArray[2], so it needs at least three labels.
     */
    private void addDataCombineChartProduction2(CombinedChart combinedChart, float[] sticky, float[] notSticky, float[] total, String[] xDataLabel, String[] xLabelArray) {


        combinedChart.setBackgroundColor(Color.WHITE);
        combinedChart.setDrawGridBackground(false);
        combinedChart.setDrawBarShadow(false);

        // draw bars behind lines
        combinedChart.setDrawOrder(new CombinedChart.DrawOrder[]{
                CombinedChart.DrawOrder.BAR, CombinedChart.DrawOrder.BUBBLE, CombinedChart.DrawOrder.CANDLE,
                CombinedChart.DrawOrder.LINE, CombinedChart.DrawOrder.SCATTER
        });


        ArrayList<String> xData = new ArrayList<>();
        for (int j = 0; j < xDataLabel.length; j++) {
            xData.add(xDataLabel[j]);
        }
        CombinedData data = new CombinedData(xData);

        data.setData(generateBarDataProduction2( sticky, notSticky , xLabelArray));

        // The total's label is at index 2 here because only two stack names come before it.
        data.setData(generateScatterData(total, xLabelArray[2]));

        Legend legend1 = combinedChart.getLegend();
        legend1.setEnabled(true);
        legend1.setPosition(Legend.LegendPosition.ABOVE_CHART_LEFT);
        combinedChart.getLegend().setWordWrapEnabled(true);

        combinedChart.setDescription("");
        combinedChart.setData(data);


        YAxis leftAxis = combinedChart.getAxisLeft();
        leftAxis.setTextSize(8f);

        XAxis xAxis = combinedChart.getXAxis();
        xAxis.setTextSize(8f);
        xAxis.setLabelsToSkip(0);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // Labels are rotated steeper, by 60 degrees, than in the three-category builders.
        xAxis.setLabelRotationAngle(60f);


        combinedChart.setExtraBottomOffset(20f);
        combinedChart.setExtraRightOffset(0f);
        combinedChart.setExtraLeftOffset(0f);

        combinedChart.highlightValues(null);

        combinedChart.setPinchZoom(true);
        combinedChart.setDoubleTapToZoomEnabled(true);

        combinedChart.getAxisRight().setEnabled(false);
        combinedChart.getAxisLeft().setDrawGridLines(true);
        combinedChart.getXAxis().setDrawGridLines(false);
        combinedChart.setDrawValueAboveBar(false);
        combinedChart.highlightValues(null);
        combinedChart.setPinchZoom(false);
        combinedChart.setDoubleTapToZoomEnabled(false);
        combinedChart.animateXY(500, 500);
        combinedChart.invalidate();

    }

    /**
     * Builds one stacked BarEntry per index from two arrays; notSticky must be at least as long as
     * sticky, because the loop runs over sticky.length.
     */
    private BarData generateBarDataProduction2(float[] sticky, float[] notSticky, String[] xLabelArray) {

        BarData d = new BarData();

        ArrayList<BarEntry> entries = new ArrayList<BarEntry>();

        for(int index = 0; index < sticky.length; index++)
        {
            // A float[] value makes a stacked bar; the segment order in the array is the
            // bottom-to-top order and matches the stack labels and colors.
            entries.add(new BarEntry(new float[]{sticky[index], notSticky[index]}, index));
        }


        BarDataSet set = new BarDataSet(entries,  "");
        set.setStackLabels(new String[]{xLabelArray[0], xLabelArray[1]});

        // Uses the two-color palette, dark green and then light green, one color per segment.
        set.setColors(getColors22());
        set.setBarSpacePercent(40f);
        set.setValueTextSize(8f);
        set.setValueTextColor(Color.BLACK);
        set.setDrawValues(true);

        set.setValueFormatter(new MyValueFormatter());
        set.setValueTextSize(8f);
        set.setValueTextColor(Color.rgb(0, 0, 0));

        d.addDataSet(set);

        return d;
    }

    /**
     * Three-segment version used by both three-category builders. All three arrays must be at
     * least sticky.length long, and xLabelArray needs three names.
     */
    private BarData generateBarDataProduction3(float[] sticky, float[] notSticky, float[] notSpecify, String[] xLabelArray) {

        BarData d = new BarData();

        ArrayList<BarEntry> entries = new ArrayList<BarEntry>();

        for(int index = 0; index < sticky.length; index++)
        {
            // Segments stack bottom to top as sticky, notSticky, notSpecify; a column of 2.5, 1.0
            // and 0.5 reaches 4.0.
            entries.add(new BarEntry(new float[]{sticky[index], notSticky[index],notSpecify[index]}, index));
        }


        BarDataSet set = new BarDataSet(entries,  "");
        // The legend shows these three stack names next to the segment colors from getColors3.
        set.setStackLabels(new String[]{xLabelArray[0], xLabelArray[1],xLabelArray[2]});

        // Segment colors are matched to the stack positions in order: dark green, light green,
        // then yellow.
        set.setColors(getColors3());
        set.setBarSpacePercent(40f);
        set.setValueTextSize(8f);
        set.setValueTextColor(Color.BLACK);
        set.setDrawValues(true);

        set.setValueFormatter(new MyValueFormatter());
        set.setValueTextSize(8f);
        set.setValueTextColor(Color.rgb(0, 0, 0));

        d.addDataSet(set);

        return d;
    }

    /**
     * Builds one dark circular dot per total, carrying its value label and named xLabel in the
     * legend.
     */
    protected ScatterData generateScatterData(float[] total, String xLabel) {

        ScatterData d = new ScatterData();

        ArrayList<Entry> entries = new ArrayList<Entry>();

        for(int index = 0; index < total.length; index++) {
            // A BarEntry is an Entry, so it fits this list; the index i puts dot i over column i
            // of the bar data.
            entries.add(new BarEntry(total[index], index));
        }

        // The set's label is the legend text for the totals, which is the fourth shared label in
        // the three-category charts.
        ScatterDataSet set = new ScatterDataSet(entries, xLabel);
        set.setColor(Color.rgb(0, 18, 6));
        set.setScatterShape(ScatterChart.ScatterShape.CIRCLE);
        set.setScatterShapeSize(5f);
        set.setDrawValues(true);
        set.setValueTextSize(8f);
        set.setValueTextColor(Color.rgb(0, 0, 0));

        d.addDataSet(set);

        return d;
    }

    private int[] getColors2() {

        return new int[]{Color.rgb(255,182,193), Color.rgb(255,255,0)};
    }
    /**
     * Two-segment palette used by generateBarDataProduction2: dark green for the first segment,
     * light green for the second.
     */
    private int[] getColors22() {

        return new int[]{Color.rgb(92, 146, 37), Color.rgb(208, 236, 180)};
    }

    /**
     * Three-segment palette: dark green, light green and then yellow, applied to sticky, notSticky
     * and notSpecify in that order.
     */
    private int[] getColors3() {

        return new int[]{Color.rgb(92, 146, 37), Color.rgb(208, 236, 180), Color.rgb(255,255,102)};
    }
}
