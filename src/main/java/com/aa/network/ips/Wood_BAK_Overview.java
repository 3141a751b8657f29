/*
 * Shows a live wood-chip production detail screen built from JSON web-service replies. onCreate
 * registers MyReceiver for local "IPSWebService" broadcasts and then fires four report requests
 * (latest stats, daily, weekly and yearly charts). Each request carries a tag that the receiver
 * later matches against the broadcast's "return" extra. The stats reply fills text views, a status
 * colour and a one-bar hourly chart, while the three series replies become stacked-bar charts with
 * a scatter dot for each total. A Handler re-requests only the stats and daily reports every 60
 * seconds while the activity is in the foreground, and onResume also sends a page-visit log
 * request.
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

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lifecycle order matters here: the receiver is registered in onCreate before any request goes
 * out, so every reply finds it in place, and it stays registered until onDestroy. Polling hangs on
 * mHandler and m_Runnable, which onResume, onPause, onBackPressed and the home item start or stop.
 */
public class Wood_BAK_Overview extends AppCompatActivity {

    /**
     * Created at construction on the main thread, so runnables it posts run on the main looper,
     * where views and resources can be touched. onCreate replaces it with a new Handler; every
     * post and removeCallbacks reads this field, so they all act on the same instance.
     */
    Handler mHandler = new Handler();

    /**
     * Each run repeats only the first two requests from onCreate, the latest stats and the daily
     * chart. The weekly and yearly charts are not requeried by it and keep what they showed when
     * their replies arrived.
     */
    private final Runnable m_Runnable = new Runnable()
    {
        public void run()
        {
            String hostWSName, AgentCode, Agentid;
            // Resource strings are read afresh on every run rather than cached in fields.
            hostWSName = getResources().getString(R.string.hostWSName);
            Agentid = getResources().getString(R.string.agentid);
            AgentCode = getResources().getString(R.string.agentcode);
            // Read Latest Data
            String url = hostWSName + "/ws/api/DCSReport/GetViewProductionWoodChipBranchRawStatDetail/";
            // The branchid value is fixed in the query and shared by every chart request in this
            // activity.
            url += "?branchid=526";
            url += "&agentid=" + Agentid;
            url += "&agentcode=" + AgentCode;

            // The last argument is the reply tag. It must stay identical to the string MyReceiver
            // compares against, because an unmatched tag falls through every branch and the reply
            // is dropped with no message.
            MyUtilities.StartWebService(Wood_BAK_Overview.this, url, "GetViewWoodChipRawStatDetail");

            // Read Chart Daily
            url = hostWSName + "/ws/api/DCSReport/GetViewProductionWoodChipbranchChartDaily/";
            url += "?branchid=526";
            url += "&agentid=" + Agentid;
            url += "&agentcode=" + AgentCode;

            // Its reply redraws CombinedChartWoodDaily through the daily branch of MyReceiver.
            MyUtilities.StartWebService(Wood_BAK_Overview.this, url, "GetViewProductionWoodChipChartDaily");


            // Re-posting from inside run() turns this into a 60 s polling loop on the main thread.
            // It keeps going until removeCallbacks runs in onPause, onBackPressed or the home
            // item. onCreate posts the first run, and onResume posts it again after a pause.
            mHandler.postDelayed(m_Runnable, 60 * 1000);
        }
    };

    LinearLayout LinearLayout11;
    /**
     * These are filled by findViewById each time a stats reply is handled, so they stay null until
     * the first GetViewWoodChipRawStatDetail reply arrives; the shown code reads them only right
     * after assigning them.
     */
    TextView txtBAK_Value,txtBAK_Dif,txtBAK_DifPercent,txtBAK__01,txtBAK__02,txtBAK__03,txtBAK__04,txtBAK__05,txtBAK__06;
    TextView txtMaxW,txtMinW,txtAvgD,txtAvgW;
    ArrayList<String> LabelDataArrayList, LabelDataArrayListMaster, LabelDataArrayListClick;
    ArrayList<float[]> yDataArrayList, yDataArrayListMaster, yDataArrayListClick;
    ArrayList<float[]> zDataArrayList, zDataArrayListMaster;
    /**
     * Kept in a field so onDestroy can unregister the same instance that onCreate registered.
     */
    MyReceiver myReceiverObj;
    ArrayList<String> xDataArrayList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the toolbar, chart and text lookups, which all call
        // findViewById on it.
        setContentView(R.layout.activity_wood__bak__overview);

        Toolbar myToolbar = (Toolbar) findViewById(R.id.toolbar);
        myToolbar.setTitle("BAK Detail");
        setSupportActionBar(myToolbar);
        // Enabling home-as-up makes the navigation icon deliver android.R.id.home to
        // onOptionsItemSelected, which stops polling and finishes.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        myToolbar.setNavigationIcon(R.drawable.ic_action_back);
        myReceiverObj = new MyReceiver();
        String TabName;
        // Registering here and unregistering in onDestroy means replies also reach the views
        // while the activity is paused, such as the weekly and yearly charts requested below.
        IntentFilter intFilt = new IntentFilter(TabName ="IPSWebService");
        LocalBroadcastManager.getInstance(this).registerReceiver(myReceiverObj, intFilt);

        mHandler = new Handler();
        // onResume runs right after onCreate and removes this pending post before posting its own,
        // so only one 60 s timer exists at a time. The screen's first data comes from the direct
        // requests below, not from the runnable.
        mHandler.postDelayed(m_Runnable, 60 * 1000);


        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat date_str = new SimpleDateFormat("yyyyMMdd");
        date_str.format(calendar.getTime());

        SimpleDateFormat date_strH = new SimpleDateFormat("HH");
        date_strH.format(calendar.getTime());
        SimpleDateFormat date_strM = new SimpleDateFormat("mm");
        calendar.add(Calendar.MINUTE, -3);
        date_strM.format(calendar.getTime());


        String hostWSName, AgentCode, Agentid;
        hostWSName = getResources().getString(R.string.hostWSName);
        Agentid = getResources().getString(R.string.agentid);
        AgentCode = getResources().getString(R.string.agentcode);
        // Read Latest Data
        String url;

        url = hostWSName + "/ws/api/DCSReport/GetViewProductionWoodChipBranchRawStatDetail/";
        url += "?branchid=526";
        url += "&agentid=" + Agentid;
        url += "&agentcode=" + AgentCode;
        // First fetch of the latest stats; the tag matches the GetViewWoodChipRawStatDetail branch
        // of MyReceiver.
        MyUtilities.StartWebService(Wood_BAK_Overview.this, url, "GetViewWoodChipRawStatDetail");

        url = hostWSName + "/ws/api/DCSReport/GetViewProductionWoodChipbranchChartDaily/";
        url += "?branchid=526";
        url += "&agentid=" + Agentid;
        url += "&agentcode=" + AgentCode;
        // First fetch of the hourly series for the daily chart; this request and the previous one
        // are the two the runnable repeats.
        MyUtilities.StartWebService(Wood_BAK_Overview.this, url, "GetViewProductionWoodChipChartDaily");

        String tatoomWeeklyBaseUrl = "https://wms.plant.example/WS2/API/IPS/LogToProductionTatoomweekly";
        String tatoomWeeklyUrl =  tatoomWeeklyBaseUrl + "?agentid=" + Agentid;
        tatoomWeeklyUrl += "&agentcode=" + AgentCode;

        url = hostWSName + "/ws/api/DCSReport/GetViewProductionWoodChipbranchChartWeekly/";
        url += "?branchid=526";
        url += "&agentid=" + Agentid;
        url += "&agentcode=" + AgentCode;
        // The tag, not the URL, chooses the receiver branch. This ChartWeekly reply is parsed by
        // the TotalProductDayWeekly branch, which expects DATEID, STICKY, NOTSTICKY and NOTSPECIFY
        // fields in each row and fills CombinedChartWoodWeekly.
        MyUtilities.StartWebService(Wood_BAK_Overview.this, url, "GetViewProductionWoodChipTotalProductDayWeekly");


        url =  hostWSName + "/ws/api/DCSReport/GetViewProductionWoodChipTotalProductDayYearly/";
        url += "?agentid=" + Agentid;
        url += "&agentcode=" + AgentCode;
        url = hostWSName + "/ws/api/DCSReport/GetViewProductionWoodChipbranchChartYearly/";
        url += "?branchid=526";
        url += "&agentid=" + Agentid;
        url += "&agentcode=" + AgentCode;
        // Handled by the yearly branch, which reads MonthID and the ProdDay fields in each row.
        // This request is sent only from onCreate, so the yearly chart refreshes only when the
        // activity is created again.
        MyUtilities.StartWebService(Wood_BAK_Overview.this, url, "GetViewProductionWoodChipTotalProductDayYearly");


    }
    /**
     * Sends a page-visit log request on every resume, including the first one straight after
     * onCreate, then restarts the polling timer that onPause stopped.
     */
    @Override
    protected void onResume() {
        String hostWSName, AgentCode, Agentid;
        hostWSName = getResources().getString(R.string.hostWSName);
        Agentid = getResources().getString(R.string.agentid);
        AgentCode = getResources().getString(R.string.agentcode);

        String url =  hostWSName + "/ws/api/IPS/AppLog/";

        url+="?AppName=" + getResources().getString(R.string.app_name2);
        url+="&PageName=Wood_BAK_Overview";
        url+="&EmpId=" + session.EmpId;
        // Uri.encode percent-escapes the account, so characters such as spaces or & cannot split
        // the query string.
        url+="&Account=" + Uri.encode(session.UserAccount);
        url += "&agentid=" + Agentid;
        url += "&agentcode=" + AgentCode;
        // The IpsLog reply is only logged by the receiver; nothing on screen depends on it.
        MyUtilities.StartWebService(Wood_BAK_Overview.this, url, "IpsLog");

        // Removing first keeps a single pending run. Without it, a resume while a run is still
        // queued, as right after onCreate, would start a second 60 s loop alongside the first and
        // double the requests.
        mHandler.removeCallbacks(m_Runnable);
        mHandler.postDelayed(m_Runnable, 60 * 1000);
        super.onResume();
    }


    @Override
    protected void onPause() {
        // Polling stops while the screen is paused; onResume starts it again.
        mHandler.removeCallbacks(m_Runnable);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Paired with the registration in onCreate; replies to requests still in flight after this
        // point are not delivered to any receiver.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(myReceiverObj);
        super.onDestroy();
    }



    /**
     * Routes each reply by its "return" tag and parses the "data" extra as JSON. Every data branch
     * requires ResultTable[0].Result to be "OK" and otherwise toasts that result; an empty Table0
     * leaves the screen as it was. LocalBroadcastManager delivers on the main thread, so the
     * branches update views directly.
     */
    private class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String NameEvent = intent.getStringExtra("return");
            String WebService = intent.getStringExtra("data");

            if (NameEvent.equals("GetViewWoodChipRawStatDetail")) {
                try {
                    JSONObject jsonObject = new JSONObject(WebService);
                    // A missing ResultTable, an empty array or a missing Result key throws
                    // JSONException, which lands in the catch at the end of this branch.
                    String result = jsonObject.getJSONArray("ResultTable").getJSONObject(0).getString("Result");

                    if (result.equals("OK")) {
                        JSONArray table = jsonObject.getJSONArray("Table0");
                        if (table.length() > 0) {
                            // Only the first row of Table0 is used; any further rows are ignored.
                            JSONObject record = table.getJSONObject(0);
                            // PROD, PRODDif, PRODDifPercent
                            Toast.makeText(Wood_BAK_Overview.this, "Data Update : " + record.getString("DateCreate"), Toast.LENGTH_SHORT).show();
                            TextView txtUpdate = (TextView) findViewById(R.id.txtUpdate);


                            String dt = record.getString("DateCreate");
                            txtUpdate.setText("Updated:" + dt);
                            String PROD = record.getString("PROD");
                            String PRODDif = record.getString("PRODDif");
                            // The closing "%)" is added here and the opening "(" or "(+" later.
                            // For a positive difference with PRODDifPercent "12.5", the label
                            // becomes "(+12.5%)".
                            String PRODDifPercent = record.getString("PRODDifPercent") + "%)";
                            // JSONObject.getString turns a JSON null into the text "null". A
                            // missing previous value is then shown as a full rise, so PROD "35.2"
                            // gives a difference of +35.20 and "(+100%)".
                            if (PRODDif.equals("null")) {
                                PRODDif = PROD;
                                PRODDifPercent = "100%)";
                            }
                            String STICKY_PROD = record.getString("STICKY_PROD");
                            String NOTSTICKY_PROD = record.getString("NOTSTICKY_PROD");
                            String NOTSPECIFY_PROD = record.getString("NOTSPECIFY_PROD");
                            // Reads PROD a second time to fill txtProductDayValue with the same
                            // number as the headline value.
                            String RTTWiterPROD = record.getString("PROD");

                            // PRD_MaxW,PRD_MinW,PRD_AvgD,PRD_AvgW
                            String PRD_MaxW = record.getString("PRD_MaxW");
                            String PRD_MinW = record.getString("PRD_MinW");
                            String PRD_AvgD = record.getString("PRD_AvgD");
                            String PRD_AvgW = record.getString("PRD_AvgW");

                            LinearLayout11=(LinearLayout)findViewById(R.id.LinearLayout11);

                            // Status colour: a PROD of 1 or less is red whatever the difference;
                            // otherwise the sign of PRODDif picks green (positive), orange
                            // (negative) or yellow (zero). For example, PROD 0.8 with PRODDif 5 is
                            // red, and PROD 40 with PRODDif -3 is orange. The final else is
                            // reached only when PRODDif is "NaN", where every comparison is false.
                            // Non-numeric text throws NumberFormatException here, after txtUpdate
                            // is set but before the value views are.
                            if (Double.parseDouble(PRODDif) > 0)
                                if (Double.parseDouble(PROD) <= 1)
                                    LinearLayout11.setBackgroundDrawable(Wood_BAK_Overview.this.getResources().getDrawable(R.drawable.status_red));
                                else
                                    LinearLayout11.setBackgroundDrawable(Wood_BAK_Overview.this.getResources().getDrawable(R.drawable.status_green));
                            else if (Double.parseDouble(PRODDif) < 0)
                                if (Double.parseDouble(PROD) <= 1)
                                    LinearLayout11.setBackgroundDrawable(Wood_BAK_Overview.this.getResources().getDrawable(R.drawable.status_red));
                                else
                                    LinearLayout11.setBackgroundDrawable(Wood_BAK_Overview.this.getResources().getDrawable(R.drawable.status_orange));
                            else if (Double.parseDouble(PRODDif) == 0)
                                if (Double.parseDouble(PROD) <= 1)
                                    LinearLayout11.setBackgroundDrawable(Wood_BAK_Overview.this.getResources().getDrawable(R.drawable.status_red));
                                else
                                    LinearLayout11.setBackgroundDrawable(Wood_BAK_Overview.this.getResources().getDrawable(R.drawable.status_yellow));
                            else
                                LinearLayout11.setBackgroundDrawable(Wood_BAK_Overview.this.getResources().getDrawable(R.drawable.status_yellow));
                            // Grouped thousands with exactly two decimals, so 12345.6 becomes
                            // "12,345.60" and 0 becomes "0.00".
                            DecimalFormat formatter = new DecimalFormat("#,###,##0.00");


                            // Format Data
                            String PRODText = formatter.format(Float.valueOf(PROD));
                            String PRODDifText = formatter.format(Float.valueOf(PRODDif));
                            PRD_MaxW = formatter.format(Float.valueOf(PRD_MaxW));
                            PRD_MinW = formatter.format(Float.valueOf(PRD_MinW));
                            PRD_AvgD = formatter.format(Float.valueOf(PRD_AvgD));
                            PRD_AvgW = formatter.format(Float.valueOf(PRD_AvgW));
                            String PRODDifPercentText = "(0%)";

                            // The formatter already prefixes negatives with "-", so only a
                            // positive difference needs "+": 4.5 shows "+4.50", -4.5 shows "-4.50"
                            // and zero shows "0.00" with no sign.
                            try {
                                if (Double.parseDouble(PRODDif) > 0) {
                                    PRODDifText = "+" + PRODDifText;
                                    PRODDifPercentText = "(+" + PRODDifPercent;
                                } else
                                    PRODDifPercentText = "(" + PRODDifPercent;

                            } catch (Exception ex) {
                                PRODText = "0.0";
                                PRODDifText = "0";
                            }

                            txtBAK_Value = (TextView) Wood_BAK_Overview.this.findViewById(R.id.ItemValue);
                            txtBAK_Value.setText(PRODText);
                            txtBAK_Dif = (TextView) Wood_BAK_Overview.this.findViewById(R.id.ItemDiff);
                            txtBAK_Dif.setText(PRODDifText);
                            txtBAK_DifPercent = (TextView) Wood_BAK_Overview.this.findViewById(R.id.ItemDiffPerCent);
                            txtBAK_DifPercent.setText(PRODDifPercentText);


                            txtBAK__01 = (TextView) Wood_BAK_Overview.this.findViewById(R.id.txtWoodLValue);
                            String STICKY_PRODText = new DecimalFormat("#,###,##0.00").format(Float.valueOf(STICKY_PROD));
                            // Each component value gets the same two-decimal format and a " t/hr"
                            // suffix.
                            txtBAK__01.setText(STICKY_PRODText + " t/hr");
                            txtBAK__02 = (TextView) Wood_BAK_Overview.this.findViewById(R.id.txtWoodRValue);
                            String NOTSTICKY_PRODText = new DecimalFormat("#,###,##0.00").format(Float.valueOf(NOTSTICKY_PROD));
                            txtBAK__02.setText(NOTSTICKY_PRODText + " t/hr");
                            txtBAK__03 = (TextView) Wood_BAK_Overview.this.findViewById(R.id.txtWoodValue3);
                            String NOTSPECIFY_PRODText = new DecimalFormat("#,###,##0.00").format(Float.valueOf(NOTSPECIFY_PROD));
                            txtBAK__03.setText(NOTSPECIFY_PRODText + " t/hr");

                            txtBAK__06 = (TextView) Wood_BAK_Overview.this.findViewById(R.id.txtProductDayValue);
                            RTTWiterPROD= new DecimalFormat("#,###,##0.00").format(Float.valueOf(RTTWiterPROD));
                            txtBAK__06.setText(RTTWiterPROD + " t/hr");


                            // The four summary fields were formatted above with the shared
                            // formatter and get the same " t/hr" suffix.
                            txtMaxW = (TextView) findViewById(R.id.txtMaxW);
                            txtMaxW.setText(PRD_MaxW + " t/hr");
                            txtMinW = (TextView) findViewById(R.id.txtMinW);
                            txtMinW.setText(PRD_MinW + " t/hr");
                            txtAvgD = (TextView) findViewById(R.id.txtAvgD);
                            txtAvgD.setText(PRD_AvgD + " t/hr");
                            txtAvgW = (TextView) findViewById(R.id.txtAvgW);
                            txtAvgW.setText(PRD_AvgW + " t/hr");



                            // The hourly chart gets one-element arrays, so it draws a single
                            // stacked bar labelled with DateCreate. Its total is summed from the
                            // three components, not taken from PROD: STICKY 10, NOTSTICKY 5 and
                            // NOTSPECIFY 2 give a dot at 17 whatever PROD says.
                            float[] STICKY = new float[1];
                            float[] NOTSTICKY = new float[1];
                            float[] NOTSPECIFY = new float[1];
                            float[] PRODTOTAL = new float[1];
                            String[] DATEID = new String[1];
                            // Legend labels in a fixed order. The first three name the stack
                            // segments and the fourth names the total series, since the chart
                            // helpers read Label[0] to Label[3] by position.
                            String[] LABELS = {"\u0e44\u0e21\u0e49\u0e40\u0e2b\u0e19\u0e35\u0e22\u0e27",
                                    "\u0e44\u0e21\u0e49\u0e44\u0e21\u0e48\u0e40\u0e2b\u0e19\u0e35\u0e48\u0e22\u0e27",
                                    "\u0e44\u0e21\u0e48\u0e23\u0e30\u0e1a\u0e38",
                                    "\u0e1c\u0e25\u0e1c\u0e25\u0e34\u0e15\u0e23\u0e27\u0e21"};
                            STICKY[0] = Float.valueOf(STICKY_PROD);
                            NOTSTICKY[0] = Float.valueOf(NOTSTICKY_PROD);
                            NOTSPECIFY[0] = Float.valueOf(NOTSPECIFY_PROD);
                            PRODTOTAL[0]= STICKY[0]+NOTSTICKY[0]+ NOTSPECIFY[0];
                            DATEID[0]=dt;

                            CombinedChart chart = (CombinedChart) findViewById(R.id.CombinedChartWoodHourly);
                            // Uses the helper with unrotated x labels; the series charts below use
                            // the 45-degree variant.
                            addDataCombineChartProduction3(chart, STICKY, NOTSTICKY, NOTSPECIFY, PRODTOTAL, DATEID, LABELS);


                        }

                    } else {
                        Toast.makeText(Wood_BAK_Overview.this, result, Toast.LENGTH_SHORT).show();
                    }


                } catch (JSONException | NumberFormatException e) {
                    // A JSONException or a non-numeric field (such as a null PROD) is caught
                    // here; its message is logged and shown as a toast.
                    e.printStackTrace();
                    Log.d("err", e.getMessage());
                    Toast.makeText(Wood_BAK_Overview.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }

            } else if (NameEvent.equals("GetViewProductionWoodChipChartDaily")) {
                try {
                    JSONObject jsonObject = new JSONObject(WebService);
                    String result = jsonObject.getJSONArray("ResultTable").getJSONObject(0).getString("Result");
                    if (result.equals("OK")) {
                        JSONArray table = jsonObject.getJSONArray("Table0");
                        if (table.length() > 0) {
                            float[] STICKY = new float[table.length()];
                            float[] NOTSTICKY = new float[table.length()];
                            float[] NOTSPECIFY = new float[table.length()];
                            float[] PRODTOTAL = new float[table.length()];
                            String[] DATEID = new String[table.length()];
                            String[] LABELS = {"\u0e44\u0e21\u0e49\u0e40\u0e2b\u0e19\u0e35\u0e22\u0e27",
                                    "\u0e44\u0e21\u0e49\u0e44\u0e21\u0e48\u0e40\u0e2b\u0e19\u0e35\u0e22\u0e27",
                                    "\u0e44\u0e21\u0e48\u0e23\u0e30\u0e1a\u0e38",
                                    "\u0e1c\u0e25\u0e1c\u0e25\u0e34\u0e15\u0e23\u0e27\u0e21"};


                            for (int i = 0; i < table.length(); i++) {
                                JSONObject record = table.getJSONObject(i);
                                // Keeps characters 8 and 9 of DATEID as the hour label, so a
                                // DATEID whose characters at those positions are "14" becomes
                                // "14:00". A DATEID shorter than 10 characters throws
                                // StringIndexOutOfBoundsException, which this branch's catch does
                                // not list.
                                DATEID[i] = record.getString("DATEID").substring(8, 10) + ":00";
                                STICKY[i] = Float.parseFloat(record.getString("STICKY"));
                                NOTSTICKY[i] = Float.parseFloat(record.getString("NOTSTICKY"));
                                NOTSPECIFY[i] = Float.parseFloat(record.getString("NOTSPECIFY"));
                                // Each row's total is the sum of its three components and becomes
                                // the scatter dot above that bar.
                                PRODTOTAL[i] = STICKY[i]+NOTSTICKY[i]+NOTSPECIFY[i] ;
                                Log.d("Log Data Record","Data Record :"+STICKY[i]+","+NOTSTICKY[i]+","+NOTSPECIFY[i]);
                            }
                            Log.d("Log Record"," Record count:"+table.length());
                            CombinedChart chart = (CombinedChart) findViewById(R.id.CombinedChartWoodDaily);
                            // The arrays are index-aligned, with one entry per Table0 row in the
                            // order the rows arrive; the chart does not sort them.
                            addDataCombineChartProduction32(chart, STICKY, NOTSTICKY,NOTSPECIFY,PRODTOTAL, DATEID, LABELS);

                        }

                    } else {
                        Toast.makeText(Wood_BAK_Overview.this, result, Toast.LENGTH_SHORT).show();
                    }


                } catch (JSONException | NumberFormatException e) {
                    e.printStackTrace();
                    Log.d("err", e.getMessage());
                    Toast.makeText(Wood_BAK_Overview.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            } else if (NameEvent.equals("GetViewProductionWoodChipTotalProductDayWeekly")) {
                try {
                    JSONObject jsonObject = new JSONObject(WebService);
                    String result = jsonObject.getJSONArray("ResultTable").getJSONObject(0).getString("Result");
                    if (result.equals("OK")) {
                        JSONArray table = jsonObject.getJSONArray("Table0");
                        if (table.length() > 0) {
                            float[] STICKY = new float[table.length()];
                            float[] NOTSTICKY = new float[table.length()];
                            float[] NOTSPECIFY = new float[table.length()];
                            float[] PRODTOTAL = new float[table.length()];
                            String[] DATEID = new String[table.length()];
                            String[] LABELS = {"\u0e44\u0e21\u0e49\u0e40\u0e2b\u0e19\u0e35\u0e22\u0e27",
                                    "\u0e44\u0e21\u0e49\u0e44\u0e21\u0e48\u0e40\u0e2b\u0e19\u0e35\u0e22\u0e27",
                                    "\u0e44\u0e21\u0e48\u0e23\u0e30\u0e1a\u0e38",
                                    "\u0e1c\u0e25\u0e1c\u0e25\u0e34\u0e15\u0e23\u0e27\u0e21"};


                            for (int i = 0; i < table.length(); i++) {
                                JSONObject record = table.getJSONObject(i);
                                // Builds a "day month" label from characters 6-7 and 4-5, so
                                // characters 4 to 7 reading "0315" give "15 Mar"; CheckMonth turns
                                // the month digits into an abbreviation.
                                DATEID[i] = record.getString("DATEID").substring(6, 8)+							" " + CheckMonth(record.getString("DATEID").substring(4, 6));

                                STICKY[i] = Float.parseFloat(record.getString("STICKY"));
                                NOTSTICKY[i] = Float.parseFloat(record.getString("NOTSTICKY"));
                                NOTSPECIFY[i] = Float.parseFloat(record.getString("NOTSPECIFY"));
                                PRODTOTAL[i] = STICKY[i]+NOTSTICKY[i]+NOTSPECIFY[i] ;
                                Log.d("Log Data Record","Data Record :"+STICKY[i]+","+NOTSTICKY[i]+","+NOTSPECIFY[i]);
                            }
                            Log.d("Log Record"," Record count:"+table.length());
                            CombinedChart chart = (CombinedChart) findViewById(R.id.CombinedChartWoodWeekly);
                            // Same chart helper as the daily chart, drawn into
                            // CombinedChartWoodWeekly.
                            addDataCombineChartProduction32(chart, STICKY, NOTSTICKY,NOTSPECIFY,PRODTOTAL, DATEID, LABELS);

                        }

                    } else {
                        Toast.makeText(Wood_BAK_Overview.this, result, Toast.LENGTH_SHORT).show();
                    }


                } catch (JSONException | NumberFormatException e) {
                    e.printStackTrace();
                    Log.d("err", e.getMessage());
                    Toast.makeText(Wood_BAK_Overview.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            } else if (NameEvent.equals("GetViewProductionWoodChipTotalProductDayYearly")) {
                try {
                    JSONObject jsonObject = new JSONObject(WebService);
                    String result = jsonObject.getJSONArray("ResultTable").getJSONObject(0).getString("Result");
                    if (result.equals("OK")) {
                        JSONArray table = jsonObject.getJSONArray("Table0");
                        if (table.length() > 0) {
                            float[] STICKY = new float[table.length()];
                            float[] NOTSTICKY = new float[table.length()];
                            float[] NOTSPECIFY = new float[table.length()];
                            float[] PRODTOTAL = new float[table.length()];
                            String[] MonthID = new String[table.length()];
                            String[] LABELS = {"\u0e44\u0e21\u0e49\u0e40\u0e2b\u0e19\u0e35\u0e22\u0e27",
                                    "\u0e44\u0e21\u0e49\u0e44\u0e21\u0e48\u0e40\u0e2b\u0e19\u0e35\u0e22\u0e27",
                                    "\u0e44\u0e21\u0e48\u0e23\u0e30\u0e1a\u0e38",
                                    "\u0e1c\u0e25\u0e1c\u0e25\u0e34\u0e15\u0e23\u0e27\u0e21"};


                            for (int i = 0; i < table.length(); i++) {
                                JSONObject record = table.getJSONObject(i);
                                // Only the month part of MonthID is shown, so characters 4-5
                                // reading "07" yield "Jul"; rows from different years with the
                                // same month carry the same label.
                                MonthID[i] = CheckMonth(record.getString("MonthID").substring(4, 6));
                                // The yearly rows use the ProdDay field names, unlike the STICKY,
                                // NOTSTICKY and NOTSPECIFY names in the daily and weekly rows; a
                                // missing key throws JSONException.
                                STICKY[i] = Float.parseFloat(record.getString("STICKYProdDay"));
                                NOTSTICKY[i] = Float.parseFloat(record.getString("NOTSTICKYProdDay"));
                                NOTSPECIFY[i] = Float.parseFloat(record.getString("NOTSPECIFYProdDay"));
                                PRODTOTAL[i] = STICKY[i]+NOTSTICKY[i]+NOTSPECIFY[i] ;
                                Log.d("Log Data Record","Data Record :"+STICKY[i]+","+NOTSTICKY[i]+","+NOTSPECIFY[i]);
                            }
                            Log.d("Log Record"," Record count:"+table.length());
                            CombinedChart chart = (CombinedChart) findViewById(R.id.CombinedChartWoodYearly);
                            addDataCombineChartProduction32(chart, STICKY, NOTSTICKY,NOTSPECIFY,PRODTOTAL, MonthID, LABELS);

                        }

                    } else {
                        Toast.makeText(Wood_BAK_Overview.this, result, Toast.LENGTH_SHORT).show();
                    }


                } catch (JSONException | NumberFormatException e) {
                    e.printStackTrace();
                    Log.d("err", e.getMessage());
                    Toast.makeText(Wood_BAK_Overview.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            } else if (NameEvent.equals("IpsLog")) {
                Log.d("IpsLog Record","IpsLog Recorded");
            }
        }
    }


    /**
     * Draws one filled cubic line with no circles or value labels. Each y1 value is placed at its
     * index i, which is also its position in the xvalue label list, so both arrays should have the
     * same length.
     */
    private void addDataLine(final LineChart chart, float[] y1, String[] xvalue) {
        chart.getLegend().setEnabled(false);
        //Collect values
        ArrayList<Entry> yValues = new ArrayList<Entry>();
        for (int i = 0; i < y1.length; i++)
            yValues.add(new Entry(y1[i], i));

        //Collect labels
        ArrayList<String> xValues = new ArrayList<String>();
        for (int i = 0; i < xvalue.length; i++)
            xValues.add(xvalue[i]);


        //Construct value dataset
        LineDataSet set1 = new LineDataSet(yValues, "");
        set1.setDrawCircleHole(false);
        set1.setDrawCircles(false);
        set1.setDrawCubic(true);
        set1.setDrawValues(false);
        set1.setDrawFilled(true);

        //Add all required dataset to list
        ArrayList<Integer> colors = new ArrayList<Integer>();
        // The pastel colours plus holo blue form the colour list handed to the single data set.
        for (int c : ColorTemplate.PASTEL_COLORS)
            colors.add(c);
        colors.add(ColorTemplate.getHoloBlue());

        set1.setColors(colors);
        //Construct final data
        LineData data = new LineData(xValues, set1);
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.BLACK);
        chart.setData(data);


        //Complete chart
        chart.highlightValues(null);
        // Pinch and double-tap zoom are turned off, and highlightValues(null) clears any selection
        // left from earlier data.
        chart.setPinchZoom(false);
        chart.setDoubleTapToZoomEnabled(false);
        chart.invalidate();

    }

    /**
     * The home arrow stops polling before finishing, as onBackPressed does.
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

    /**
     * Finishes directly without calling super, removing the pending runnable first so the timer is
     * cancelled at once.
     */
    @Override
    public void onBackPressed() {
        mHandler.removeCallbacks(m_Runnable);
        finish();
    }

    /**
     * Draws a single green bar series titled by title, with values shown as whole numbers by
     * MyValueFormatter and x labels rotated 45 degrees; dragging, scaling and zooming are
     * disabled.
     */
    private void addDataBar(BarChart chart, float[] y, String[] xvalue, String title) {

        chart.getLegend().setEnabled(true);
        chart.setDragEnabled(false);
        chart.setScaleEnabled(false);
        chart.setBorderWidth(200);

        ArrayList<BarEntry> vals = new ArrayList<BarEntry>();
        for (int i = 0; i < y.length; i++)
            if (y[i] == 0)
                vals.add(new BarEntry(0, i));
            else
                vals.add(new BarEntry(y[i], i));

        // Labels are matched to bars by index, so xvalue[i] names the bar built from y[i].
        ArrayList<String> xVals = new ArrayList<String>();
        for (int i = 0; i < xvalue.length; i++)
            xVals.add(xvalue[i]);

        BarDataSet set1 = new BarDataSet(vals, title);
        set1.setColor(Color.rgb(92, 146, 37));
        set1.setBarSpacePercent(50f);
        ArrayList<BarDataSet> dataSets = new ArrayList<BarDataSet>();
        dataSets.add(set1);

        BarData data = new BarData(xVals, dataSets);
        data.setValueTextSize(8f);
        data.setValueTextColor(Color.BLACK);
        data.setValueFormatter(new MyValueFormatter());


        // The legend sits above the chart on the left and wraps when it is long.
        Legend legend = chart.getLegend();
        legend.setEnabled(true);
        legend.setPosition(Legend.LegendPosition.ABOVE_CHART_LEFT);
        chart.getLegend().setWordWrapEnabled(true);

        chart.setDescription("");
        chart.setData(data);

        XAxis xAxis = chart.getXAxis();
        xAxis.setLabelsToSkip(0);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setLabelRotationAngle(45);
        xAxis.setTextSize(8f);

        //Setup margin
        chart.setExtraBottomOffset(15f);
        chart.setExtraRightOffset(5f);

        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setEnabled(false);
        chart.highlightValues(null);
        chart.setPinchZoom(false);
        chart.setDoubleTapToZoomEnabled(false);
        chart.animateXY(500, 500);
        chart.invalidate();

    }
    /**
     * Parses the two-digit month with Integer.valueOf, so "07" and "7" both give "Jul". Any value
     * outside 1-12 returns an empty string, and non-numeric text throws NumberFormatException,
     * which the receiver's catch blocks handle.
     */
    public String  CheckMonth(String text)
    {
        int month=Integer.valueOf(text);
        String Result1 = "";
        switch (month) {
            case 1:
                Result1 = "Jan";
                break;
            case 2:
                Result1 = "Feb";
                break;
            case 3:
                Result1 = "Mar";
                break;
            case 4:
                Result1 = "Apr";
                break;
            case 5:
                Result1 = "May";
                break;
            case 6:
                Result1 = "Jun";
                break;
            case 7:
                Result1 = "Jul";
                break;
            case 8:
                Result1 = "Aug";
                break;
            case 9:
                Result1 = "Sep";
                break;
            case 10:
                Result1 = "Oct";
                break;
            case 11:
                Result1 = "Nov";
                break;
            case 12:
                Result1 = "Dec";
                break;
        }
        return Result1;
    }

    /**
     * Builds a combined chart from three stacked components y, y2 and y3 plus a total y4 drawn as
     * scatter dots, with x labels unrotated. It differs from addDataCombineChartProduction32 only
     * in the x label rotation: 0 degrees here, 45 there.
     */
    private void addDataCombineChartProduction3(CombinedChart mChart, float[] y, float[] y2, float[] y3, float[] y4, String[] xvalue, String[] Label) {

        mChart.setBackgroundColor(Color.WHITE);
        mChart.setDrawGridBackground(false);
        mChart.setDrawBarShadow(false);

        // draw bars behind lines
        mChart.setDrawOrder(new CombinedChart.DrawOrder[]{
                CombinedChart.DrawOrder.BAR, CombinedChart.DrawOrder.BUBBLE, CombinedChart.DrawOrder.CANDLE, CombinedChart.DrawOrder.LINE, CombinedChart.DrawOrder.SCATTER
        });


        ArrayList<String> xlabels = new ArrayList<String>();
        for (int i = 0; i < xvalue.length; i++)
            xlabels.add(xvalue[i]);


        // Bar and scatter data share these labels by index, so y, y2, y3, y4 and xvalue need one
        // element per bar. A y2 or y3 shorter than y throws ArrayIndexOutOfBoundsException in
        // generateBarDataProduction3.
        CombinedData data = new CombinedData(xlabels);

        data.setData(generateBarDataProduction3(y, y2, y3, Label));
        // Label must hold at least four entries, because the scatter legend uses Label[3].
        data.setData(generateScatterData(y4, Label[3]));

        Legend legend = mChart.getLegend();
        legend.setEnabled(true);
        legend.setPosition(Legend.LegendPosition.ABOVE_CHART_LEFT);
        mChart.getLegend().setWordWrapEnabled(true);

        mChart.setDescription("");


        mChart.setData(data);


        YAxis leftAxis = mChart.getAxisLeft();
        leftAxis.setTextSize(8f);


        XAxis xAxis = mChart.getXAxis();
        xAxis.setTextSize(8f);
        xAxis.setLabelsToSkip(0);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setLabelRotationAngle(0f);

        //Setup margin
        mChart.setExtraBottomOffset(20f);
        mChart.setExtraRightOffset(0f);
        mChart.setExtraLeftOffset(0f);


        mChart.highlightValues(null);
        mChart.setPinchZoom(true);
        mChart.setDoubleTapToZoomEnabled(true);

        YAxis rightAxis = mChart.getAxisRight();
        rightAxis.setEnabled(false);
        mChart.getAxisLeft().setDrawGridLines(true);
        mChart.getXAxis().setDrawGridLines(false);
        // Values are drawn inside the bar segments rather than above them.
        mChart.setDrawValueAboveBar(false);

        mChart.highlightValues(null);
        mChart.setPinchZoom(false);
        mChart.setDoubleTapToZoomEnabled(false);
        // Animates both axes over 500 ms each time new data arrives, so every 60 s refresh replays
        // the animation.
        mChart.animateXY(500, 500);

        mChart.invalidate();
    }

    /**
     * Same chart as addDataCombineChartProduction3 but with x labels tilted 45 degrees; used for
     * the daily, weekly and yearly charts.
     */
    private void addDataCombineChartProduction32(CombinedChart mChart, float[] y, float[] y2, float[] y3,float[] y4, String[] xvalue, String[] Label) {

        mChart.setBackgroundColor(Color.WHITE);
        mChart.setDrawGridBackground(false);
        mChart.setDrawBarShadow(false);

        // draw bars behind lines
        mChart.setDrawOrder(new CombinedChart.DrawOrder[]{
                CombinedChart.DrawOrder.BAR, CombinedChart.DrawOrder.BUBBLE, CombinedChart.DrawOrder.CANDLE, CombinedChart.DrawOrder.LINE, CombinedChart.DrawOrder.SCATTER
        });


        ArrayList<String> xlabels = new ArrayList<String>();
        for (int i = 0; i < xvalue.length; i++)
            xlabels.add(xvalue[i]);


        CombinedData data = new CombinedData(xlabels);

        data.setData(generateBarDataProduction3(y, y2, y3, Label));
        // As in the unrotated variant, the scatter series takes its legend from Label[3], so the
        // four-label order set in the receiver must be kept.
        data.setData(generateScatterData(y4, Label[3]));

        Legend legend = mChart.getLegend();
        legend.setEnabled(true);
        legend.setPosition(Legend.LegendPosition.ABOVE_CHART_LEFT);

        mChart.getLegend().setWordWrapEnabled(true);

        mChart.setDescription("");


        mChart.setData(data);


        YAxis leftAxis = mChart.getAxisLeft();
        leftAxis.setTextSize(8f);


        XAxis xAxis = mChart.getXAxis();
        xAxis.setTextSize(8f);
        xAxis.setLabelsToSkip(0);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // This rotation is the only setting that differs from addDataCombineChartProduction3.
        xAxis.setLabelRotationAngle(45f);

        //Setup margin
        mChart.setExtraBottomOffset(20f);
        mChart.setExtraRightOffset(0f);
        mChart.setExtraLeftOffset(0f);


        mChart.highlightValues(null);
        mChart.setPinchZoom(true);
        mChart.setDoubleTapToZoomEnabled(true);

        YAxis rightAxis = mChart.getAxisRight();
        rightAxis.setEnabled(false);
        mChart.getAxisLeft().setDrawGridLines(true);
        mChart.getXAxis().setDrawGridLines(false);
        mChart.setDrawValueAboveBar(false);

        mChart.highlightValues(null);
        mChart.setPinchZoom(false);
        mChart.setDoubleTapToZoomEnabled(false);
        mChart.animateXY(500, 500);

        mChart.invalidate();
    }


    /**
     * Two-segment variant: y and y2 are stacked with getColors22, y3 is the total dot labelled
     * Label[2], and x labels are tilted 60 degrees.
     */
    private void addDataCombineChartProduction2(CombinedChart mChart, float[] y, float[] y2, float[] y3, String[] xvalue, String[] Label) {

        mChart.setBackgroundColor(Color.WHITE);
        mChart.setDrawGridBackground(false);
        mChart.setDrawBarShadow(false);

        // draw bars behind lines
        mChart.setDrawOrder(new CombinedChart.DrawOrder[]{
                CombinedChart.DrawOrder.BAR, CombinedChart.DrawOrder.BUBBLE, CombinedChart.DrawOrder.CANDLE, CombinedChart.DrawOrder.LINE, CombinedChart.DrawOrder.SCATTER
        });


        ArrayList<String> xlabels = new ArrayList<String>();
        for (int i = 0; i < xvalue.length; i++)
            xlabels.add(xvalue[i]);


        CombinedData data = new CombinedData(xlabels);

        // Label must hold at least three entries, and y2 must be at least as long as y.
        data.setData(generateBarDataProduction2(y, y2, Label));
        data.setData(generateScatterData(y3, Label[2]));

        Legend legend = mChart.getLegend();
        legend.setEnabled(true);
        legend.setPosition(Legend.LegendPosition.ABOVE_CHART_LEFT);
        mChart.getLegend().setWordWrapEnabled(true);

        mChart.setDescription("");


        mChart.setData(data);


        YAxis leftAxis = mChart.getAxisLeft();
        leftAxis.setTextSize(8f);


        XAxis xAxis = mChart.getXAxis();
        xAxis.setTextSize(8f);
        xAxis.setLabelsToSkip(0);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setLabelRotationAngle(60f);

        //Setup margin
        mChart.setExtraBottomOffset(20f);
        mChart.setExtraRightOffset(0f);
        mChart.setExtraLeftOffset(0f);


        mChart.highlightValues(null);
        mChart.setPinchZoom(true);
        mChart.setDoubleTapToZoomEnabled(true);

        YAxis rightAxis = mChart.getAxisRight();
        rightAxis.setEnabled(false);
        mChart.getAxisLeft().setDrawGridLines(true);
        mChart.getXAxis().setDrawGridLines(false);
        mChart.setDrawValueAboveBar(false);

        mChart.highlightValues(null);
        mChart.setPinchZoom(false);
        mChart.setDoubleTapToZoomEnabled(false);
        mChart.animateXY(500, 500);

        mChart.invalidate();
    }


    /**
     * Formats bar values as whole numbers with thousands grouping. DecimalFormat rounds half-even,
     * so 12345.6 shows "12,346" and 2.5 shows "2". Stack labels therefore show integers while the
     * text views show two decimals.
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

    /**
     * Wraps the totals as one circle scatter series named myLegend, with one point per index i;
     * BarEntry is used here as a plain Entry carrying a value and an index.
     */
    protected ScatterData generateScatterData(float[] y, String myLegend) {

        ScatterData d = new ScatterData();

        ArrayList<Entry> entries = new ArrayList<Entry>();

        for (int i = 0; i < y.length; i++) {
            entries.add(new BarEntry(y[i], i));
        }

        ScatterDataSet lineDataSet = new ScatterDataSet(entries, myLegend);

        lineDataSet.setColor(Color.rgb(0, 18, 6));
        lineDataSet.setScatterShape(ScatterChart.ScatterShape.CIRCLE);
        lineDataSet.setScatterShapeSize(5f);
        // The totals' values are drawn next to each dot, and this set is not given
        // MyValueFormatter.
        lineDataSet.setDrawValues(true);
        lineDataSet.setValueTextSize(8f);
        lineDataSet.setValueTextColor(Color.rgb(0, 0, 0));


        d.addDataSet(lineDataSet);

        return d;
    }

    /**
     * Builds one stacked data set in which each entry holds {y[i], y2[i]}. The loop runs over
     * y.length, so y2 must be at least that long.
     */
    private BarData generateBarDataProduction2(float[] y, float[] y2, String[] LABELS) {
        BarData d = new BarData();
        ArrayList<BarEntry> entries = new ArrayList<BarEntry>();

        for (int i = 0; i < y.length; i++) {
            entries.add(new BarEntry(new float[]{y[i], y2[i]}, i));
        }

        BarDataSet dataSetStackedBars = new BarDataSet(entries, "");
        dataSetStackedBars.setStackLabels(new String[]{LABELS[0], LABELS[1]});
        dataSetStackedBars.setColors(getColors22());
        dataSetStackedBars.setBarSpacePercent(40f);
        dataSetStackedBars.setValueTextSize(8f);
        dataSetStackedBars.setValueTextColor(Color.BLACK);
        dataSetStackedBars.setDrawValues(true);
        dataSetStackedBars.setValueFormatter(new MyValueFormatter());
        dataSetStackedBars.setValueTextSize(8f);
        dataSetStackedBars.setValueTextColor(Color.rgb(0, 0, 0));

        d.addDataSet(dataSetStackedBars);

        return d;
    }
    /**
     * Each entry stacks {y[i], y2[i], y3[i]} at index i: values 10, 5 and 2 make one bar 17 high,
     * with segments 0-10, 10-15 and 15-17. The stack labels and the three colours from getColors3
     * apply to the segments in that order.
     */
    private BarData generateBarDataProduction3(float[] y, float[] y2,float[] y3, String[] LABELS) {
        BarData d = new BarData();
        ArrayList<BarEntry> entries = new ArrayList<BarEntry>();

        for (int i = 0; i < y.length; i++) {
            entries.add(new BarEntry(new float[]{y[i], y2[i],y3[i]}, i));
        }

        BarDataSet dataSetStackedBars = new BarDataSet(entries, "");
        dataSetStackedBars.setStackLabels(new String[]{LABELS[0], LABELS[1],LABELS[2]});
        dataSetStackedBars.setColors(getColors3());
        dataSetStackedBars.setBarSpacePercent(40f);
        dataSetStackedBars.setValueTextSize(8f);
        dataSetStackedBars.setValueTextColor(Color.BLACK);
        dataSetStackedBars.setDrawValues(true);
        // Segment values use MyValueFormatter, so each segment label is a rounded whole number.
        dataSetStackedBars.setValueFormatter(new MyValueFormatter());
        dataSetStackedBars.setValueTextSize(8f);
        dataSetStackedBars.setValueTextColor(Color.rgb(0, 0, 0));

        d.addDataSet(dataSetStackedBars);

        return d;
    }




    /**
     * Two stack colours, pink then yellow, for a two-segment set.
     */
    private int[] getColors2() {
        // have as many colors as stack-values per entry
        int[] colors = new int[2];
             colors[0] =Color.rgb(255,182,193);
        colors[1] = Color.rgb(255, 255, 0);

        return colors;
    }

    /**
     * Colours for generateBarDataProduction2: a dark green first segment and a pale green second.
     */
    private int[] getColors22() {
        // have as many colors as stack-values per entry
        int[] colors = new int[2];
        colors[0] = Color.rgb(92, 146, 37);
        colors[1] =Color.rgb(208,236,180);

        return colors;
    }
    /**
     * Colours for generateBarDataProduction3, one per segment in stack order: dark green, pale
     * green, then light yellow. The dark green matches the bar colour in addDataBar.
     */
    private int[] getColors3() {
        // have as many colors as stack-values per entry
        int[] colors = new int[3];
        colors[0] =Color.rgb(92,146,37);
        colors[1] =Color.rgb(208,236,180);
        colors[2] = Color.rgb(255, 255, 102);

        return colors;
    }

}
