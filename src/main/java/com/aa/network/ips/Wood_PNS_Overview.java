/*
 * Shows wood-chip production for branch 500 as text tiles and four combined charts: an hourly
 * snapshot plus daily, weekly and yearly series. onCreate registers a local broadcast receiver and
 * then requests all four web-service feeds. Each reply arrives as a broadcast whose "return" tag
 * picks a parsing branch in MyReceiver, which fills TextViews and passes parallel float arrays to
 * the chart builders. Only the raw-stat and daily feeds are requested again, by a runnable
 * reposted every 60 seconds while the screen is in the foreground. The chart helpers stack three
 * series as bars and draw their sum as a scatter dot at the same x index.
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
 * Owns the poll handler, the receiver and every chart on this screen; the handler is created on
 * the main thread and local broadcasts are delivered there, so all view updates run on the UI
 * thread.
 */
public class Wood_PNS_Overview   extends AppCompatActivity {

    /**
     * onCreate replaces this instance, and m_Runnable reads the field each time it runs, so it
     * always reposts through the current handler.
     */
    Handler mHandler = new Handler();
    /**
     * Filled by the raw-stat branch of MyReceiver, which looks each view up again on every reply
     * instead of caching it once in onCreate.
     */
    TextView txtPNS_Value,txtPNS_Dif,txtPNS_DifPercent, txtPNS__01,txtPNS__02,txtPNS__03,txtPNS__04,txtPNS__05,txtPNS__06,txtMaxW,txtMinW,txtAvgD,txtAvgW;
    LinearLayout LinearLayout11;
    ArrayList<String> LabelDataArrayList, LabelDataArrayListClick, LabelDataArrayListMaster, xDataArrayList;
    ArrayList<float[]> yDataArrayList, yDataArrayListClick, yDataArrayListMaster, zDataArrayList, zDataArrayListMaster;

    /**
     * Kept in a field so onDestroy can unregister the same instance that onCreate registered.
     */
    MyReceiver myReceiverObj;
    /**
     * Periodic refresh: re-requests only the raw-stat tile data and the daily chart, then
     * schedules itself again 60000 ms later, so one run keeps the loop going until onPause,
     * onBackPressed or the up arrow removes it.
     */
    private final Runnable m_Runnable = new Runnable() {
        @Override
        public void run()
        {
            String hostName = getResources().getString(R.string.hostWSName);
            String agentid = getResources().getString(R.string.agentid);
            String agentcode = getResources().getString(R.string.agentcode);
            // Every query targets branch 500 and carries agent id and code from string resources;
            // the last argument is the tag MyReceiver later matches against the "return" extra.
            String URL = hostName + "/ws/api/DCSReport/GetViewProductionWoodChipBranchRawStatDetail/";
            URL += "?branchid=500";
            URL += "&agentid=" + agentid;
            URL += "&agentcode=" + agentcode;
            MyUtilities.StartWebService(Wood_PNS_Overview.this, URL, "GetViewWoodChipRawStatDetail");

            URL = hostName + "/ws/api/DCSReport/GetViewProductionWoodChipbranchChartDaily/";
            URL += "?branchid=500";
            URL += "&agentid=" + agentid;
            URL += "&agentcode=" + agentcode;
            MyUtilities.StartWebService(Wood_PNS_Overview.this, URL, "GetViewProductionWoodChipChartDaily");

            // Reposting from inside run() is what makes the refresh repeat; without it each
            // schedule would trigger only a single refresh.
            mHandler.postDelayed(m_Runnable, 60000);
        }
    };

    /**
     * Sets up the toolbar with a back arrow, registers the receiver before any request goes out,
     * schedules the first poll a minute away, then sends the raw-stat, daily, weekly and yearly
     * requests once each.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wood__pns__overview);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("PNS Detail");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationIcon(R.drawable.ic_action_back);

        myReceiverObj = new MyReceiver();
        // Registered here and unregistered in onDestroy, so replies that arrive while the screen
        // is paused are handled too.
        IntentFilter intentFilter = new IntentFilter("IPSWebService");
        LocalBroadcastManager.getInstance(this).registerReceiver(myReceiverObj,intentFilter);

        // The runnable is posted here and again in onResume; onResume removes pending callbacks
        // first, so only one copy stays queued.
        mHandler = new Handler();
        mHandler.postDelayed(m_Runnable, 60000);



        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat dateFormatYYYYMMDD = new SimpleDateFormat("yyyyMMdd");
        dateFormatYYYYMMDD.format(calendar.getTime());

        SimpleDateFormat dateFormat = new SimpleDateFormat("HH");
        dateFormat.format(calendar.getTime());
        SimpleDateFormat dateMinFormat = new SimpleDateFormat("mm");
        calendar.add(Calendar.MINUTE, -3);
        dateMinFormat.format(calendar.getTime());

        String hostName = getResources().getString(R.string.hostWSName);
        String agentid = getResources().getString(R.string.agentid);
        String agentcode = getResources().getString(R.string.agentcode);

        String URL = hostName + "/ws/api/DCSReport/GetViewProductionWoodChipBranchRawStatDetail/";
        URL += "?branchid=500";
        URL += "&agentid=" + agentid;
        URL += "&agentcode=" + agentcode;
        // The branches of MyReceiver each touch only their own views and don't depend on one
        // another, so the order in which these replies come back does not matter.
        MyUtilities.StartWebService(this, URL, "GetViewWoodChipRawStatDetail");

        URL = hostName + "/ws/api/DCSReport/GetViewProductionWoodChipbranchChartDaily/";
        URL += "?branchid=500";
        URL += "&agentid=" + agentid;
        URL += "&agentcode=" + agentcode;
        MyUtilities.StartWebService(this, URL, "GetViewProductionWoodChipChartDaily");
        String hostNameLog = "https://wms.example/WS2";
        String URLLog = hostNameLog + "/API/IPS/LogToProductionTatoomweekly";
        URLLog += "?agentid=" + agentid;
        URLLog += "&agentcode=" + agentcode;


        URL = hostName + "/ws/api/DCSReport/GetViewProductionWoodChipbranchChartWeekly/";
        URL += "?branchid=500";
        URL += "&agentid=" + agentid;
        URL += "&agentcode=" + agentcode;
        // The weekly chart is requested only here and not in m_Runnable, so it keeps its first
        // load until the activity is created again.
        MyUtilities.StartWebService(this, URL, "GetViewProductionWoodChipTotalProductDayWeekly");

        URL = hostName + "/ws/api/DCSReport/GetViewProductionWoodChipTotalProductDayYearly/";
        URL += "?agentid=" + agentid;
        URL += "&agentcode=" + agentcode;

        URL = hostName + "/ws/api/DCSReport/GetViewProductionWoodChipbranchChartYearly/";
        URL += "?branchid=500";
        URL += "&agentid=" + agentid;
        URL += "&agentcode=" + agentcode;
        // The yearly chart URL is sent under the tag
        // "GetViewProductionWoodChipTotalProductDayYearly"; that is the receiver branch that reads
        // MonthID and the ProdDay fields. Like the weekly chart, it is not polled.
        MyUtilities.StartWebService(this, URL, "GetViewProductionWoodChipTotalProductDayYearly");


    }

    /**
     * Each resume records a page view.
     */
    @Override
    protected void onResume() {
        // The page-view log sends the employee id and the URI-encoded account name from session;
        // the encoding keeps spaces or ampersands in the account from breaking the query string.
        String hostName = getResources().getString(R.string.hostWSName);
        String agentid = getResources().getString(R.string.agentid);
        String agentcode = getResources().getString(R.string.agentcode);
        String URL = hostName + "/ws/api/IPS/AppLog/";
        URL += "?AppName=" + getResources().getString(R.string.app_name2);
        URL += "&PageName=Wood_PNS_Overview";
        URL += "&EmpId=" + session.EmpId;
        URL += "&Account=" + Uri.encode(session.UserAccount);
        URL += "&agentid=" + agentid;
        URL += "&agentcode=" + agentcode;
        MyUtilities.StartWebService(this, URL, "IpsLog");
        // Removing before reposting keeps one pending poll after onCreate or after any number of
        // pause and resume cycles; the next refresh comes a full minute after the screen returns.
        mHandler.removeCallbacks(m_Runnable);
        mHandler.postDelayed(m_Runnable, 60000);
        super.onResume();
    }

    /**
     * Stops the poll before the activity leaves the foreground.
     */
    @Override
    protected void onPause() {
        mHandler.removeCallbacks(m_Runnable);
        super.onPause();
    }

    /**
     * Pairs with the registration in onCreate; replies that arrive after this are no longer
     * delivered to this activity, and without it LocalBroadcastManager would keep holding the
     * destroyed activity's receiver.
     */
    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(myReceiverObj);
        super.onDestroy();
    }

    /**
     * Parses the "data" extra as JSON shaped like {"ResultTable":[{"Result":...}],"Table0":[...]}.
     * Anything other than "OK" in the first ResultTable row is shown as a toast. An empty Table0
     * leaves the views as they were. JSON and number errors are logged and toasted instead of
     * being thrown.
     */
    private class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Dispatch is on the "return" extra, compared with equals directly, so every broadcast
            // on the "IPSWebService" action must carry that extra.
            String re = intent.getStringExtra("return");
            String data = intent.getStringExtra("data");
            if (re.equals("GetViewWoodChipRawStatDetail")) {
                // Only the first Table0 row is read; it holds the current PROD, its difference and
                // percent, the three split values and the max, min and average fields.
                try {
                    JSONObject jObj = new JSONObject(data);
                    JSONArray resultArray = jObj.getJSONArray("ResultTable");
                    JSONObject jobjAuth = resultArray.getJSONObject(0);
                    if (jobjAuth.getString("Result").equals("OK")) {
                        JSONArray AuthArray = jObj.getJSONArray("Table0");
                        if (AuthArray.length() > 0) {
                            JSONObject jobj = AuthArray.getJSONObject(0);
                            // A toast with DateCreate appears on every successful raw-stat reply,
                            // including the one from each minute's poll.
                            Toast.makeText(Wood_PNS_Overview.this, "Data Update : " + jobj.getString("DateCreate"), Toast.LENGTH_SHORT).show();
                            TextView txtUpdate = (TextView) findViewById(R.id.txtUpdate);
                            String labelDate = jobj.getString("DateCreate");
                            txtUpdate.setText("Updated:" + labelDate);
                            String PRODStr = jobj.getString("PROD");
                            String PRODDif = jobj.getString("PRODDif");
                            String PRODDifPrecent = jobj.getString("PRODDifPercent") + "%)";
                            // When the server sends the text "null" for the difference, the whole
                            // current value counts as the change and the percent becomes 100. A
                            // PROD of "5" then shows as "+5.00" and "(+100%)" further down.
                            if (PRODDif.equals("null")) {
                                PRODDif = PRODStr;
                                PRODDifPrecent = "100%)";
                            }
                            String STICKY_PRODStr = jobj.getString("STICKY_PROD");
                            String NOTSTICKY_PRODStr = jobj.getString("NOTSTICKY_PROD");
                            String NOTSPECIFY_PRODStr = jobj.getString("NOTSPECIFY_PROD");
                            String ProductDayStr = jobj.getString("PROD");
                            String PRD_MaxWStr = jobj.getString("PRD_MaxW");
                            String PRD_MinWStr = jobj.getString("PRD_MinW");
                            String PRD_AvgDStr = jobj.getString("PRD_AvgD");
                            String PRD_AvgWStr = jobj.getString("PRD_AvgW");

                            LinearLayout11 = (LinearLayout) findViewById(R.id.LinearLayout11);

                            // Picks the tile background. Any PROD at or below 1 is red whatever
                            // the trend; otherwise a positive difference is green, a negative one
                            // orange and zero yellow. For example, PRODDif "-2" with PROD "40"
                            // gives orange, and PRODDif "3" with PROD "0.5" gives red. The last
                            // else runs only when PRODDif parses to NaN, which fails all three
                            // comparisons.
                            if (Double.parseDouble(PRODDif) > 0) {
                                if (Double.parseDouble(PRODStr) <= 1) {
                                    LinearLayout11.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_red));
                                } else {
                                    LinearLayout11.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_green));
                                }
                            } else if (Double.parseDouble(PRODDif) < 0) {
                                if (Double.parseDouble(PRODStr) <= 1) {
                                    LinearLayout11.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_red));
                                } else {
                                    LinearLayout11.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_orange));
                                }
                            } else if (Double.parseDouble(PRODDif) == 0) {
                                if (Double.parseDouble(PRODStr) <= 1) {
                                    LinearLayout11.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_red));
                                } else {
                                    LinearLayout11.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_yellow));
                                }
                            } else {
                                LinearLayout11.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_yellow));
                            }

                            // Two decimals with grouping, so 1234.5 becomes "1,234.50";
                            // Float.valueOf throws NumberFormatException on non-numeric text, and
                            // the outer catch turns that into a toast.
                            DecimalFormat formatter1 = new DecimalFormat("#,###,##0.00");
                            String PRODDisStr1 = formatter1.format(Float.valueOf(PRODStr));
                            String PRODDifStr2 = formatter1.format(Float.valueOf(PRODDif));
                            String PRD_MaxWStr2 = formatter1.format(Float.valueOf(PRD_MaxWStr));
                            String PRD_MinWStr2 = formatter1.format(Float.valueOf(PRD_MinWStr));
                            String PRD_AvgDStr2 = formatter1.format(Float.valueOf(PRD_AvgDStr));
                            String PRD_AvgWStr2 = formatter1.format(Float.valueOf(PRD_AvgWStr));

                            // Builds the bracketed percent label from the "%)" suffix prepared
                            // above. A positive difference adds a leading "+" to both texts:
                            // PRODDif "3" with percent "12.5" gives "+3.00" and "(+12.5%)". Zero
                            // or negative values keep their own sign, so a percent of "-4" gives
                            // "(-4%)".
                            String PDif = "(0%)";
                            try {
                                double _PRODDif = Double.parseDouble(PRODDif);
                                if (_PRODDif > 0)
                                {
                                    PRODDifStr2 = "+" + PRODDifStr2;
                                    PDif = "(+" + PRODDifPrecent;
                                }
                                else
                                {
                                    PDif = "(" + PRODDifPrecent;
                                }

                            } catch (Exception ex) {
                                PRODDisStr1 = "0.0";
                                PRODDifStr2 = "0";
                            }

                            txtPNS_Value = (TextView) findViewById(R.id.ItemValue);
                            txtPNS_Value.setText(PRODDisStr1);
                            txtPNS_Dif = (TextView) findViewById(R.id.ItemDiff);
                            txtPNS_Dif.setText(PRODDifStr2);
                            txtPNS_DifPercent = (TextView) findViewById(R.id.ItemDiffPerCent);
                            txtPNS_DifPercent.setText(PDif);

                            // The three split values and PROD each get their own tile, in the same
                            // two-decimal format with a " t/hr" suffix.
                            txtPNS__01 = (TextView) findViewById(R.id.txtWoodLValue);
                            DecimalFormat formatter = new DecimalFormat("#,###,##0.00");
                            String PRODDisStr = formatter.format(Float.valueOf(STICKY_PRODStr));
                            txtPNS__01.setText(PRODDisStr + " t/hr");
                            txtPNS__02 = (TextView) findViewById(R.id.txtWoodRValue);
                            formatter = new DecimalFormat("#,###,##0.00");
                            PRODDisStr = formatter.format(Float.valueOf(NOTSTICKY_PRODStr));
                            txtPNS__02.setText(PRODDisStr + " t/hr");
                            txtPNS__03 = (TextView) findViewById(R.id.txtWoodValue3);
                            formatter = new DecimalFormat("#,###,##0.00");
                            PRODDisStr = formatter.format(Float.valueOf(NOTSPECIFY_PRODStr));
                            txtPNS__03.setText(PRODDisStr + " t/hr");
                            txtPNS__06 = (TextView) findViewById(R.id.txtProductDayValue);
                            formatter = new DecimalFormat("#,###,##0.00");
                            PRODDisStr = formatter.format(Float.valueOf(ProductDayStr));
                            txtPNS__06.setText(PRODDisStr + " t/hr");

                            txtMaxW = (TextView) findViewById(R.id.txtMaxW);
                            txtMaxW.setText(PRD_MaxWStr2 + " t/hr");

                            txtMinW = (TextView) findViewById(R.id.txtMinW);
                            txtMinW.setText(PRD_MinWStr2 + " t/hr");

                            txtAvgD = (TextView) findViewById(R.id.txtAvgD);
                            txtAvgD.setText(PRD_AvgDStr2 + " t/hr");

                            txtAvgW = (TextView) findViewById(R.id.txtAvgW);
                            txtAvgW.setText(PRD_AvgWStr2 + " t/hr");

                            // One-element arrays make this snapshot a single x position on the
                            // hourly combined chart, labelled with DateCreate.
                            float[] YData1, YData2, YData3, YData4;
                            String[] XTimeData;
                            String[] xLebel;
                            YData1 = new float[1];
                            YData2 = new float[1];
                            YData3 = new float[1];
                            YData4 = new float[1];
                            XTimeData = new String[1];
                            xLebel = new String[4];

                            // Labels for the three stacked series and the total, in that order;
                            // the chart builders read indexes 0 to 2 as stack labels and index 3
                            // as the scatter label, so the array needs at least four entries.
                            xLebel[0] = "\u0e44\u0e21\u0e49\u0e40\u0e2b\u0e19\u0e35\u0e22\u0e27";
                            xLebel[1] = "\u0e44\u0e21\u0e49\u0e44\u0e21\u0e48\u0e40\u0e2b\u0e19\u0e35\u0e48\u0e22\u0e27";
                            xLebel[2] = "\u0e44\u0e21\u0e48\u0e23\u0e30\u0e1a\u0e38";
                            xLebel[3] = "\u0e1c\u0e25\u0e1c\u0e25\u0e34\u0e15\u0e23\u0e27\u0e21";


                                        YData1[0] = Float.valueOf(STICKY_PRODStr);
                                        YData2[0] = Float.valueOf(NOTSTICKY_PRODStr);
                                        YData3[0] = Float.valueOf(NOTSPECIFY_PRODStr);
                                        // The total is summed on the device from the three parts
                                        // instead of being taken from PROD, e.g. 1.5 + 2.0 + 0.5 =
                                        // 4.0.
                                        YData4[0] = YData1[0] + YData2[0] + YData3[0];
                                        XTimeData[0] = labelDate;

                            CombinedChart combinedChart = (CombinedChart) findViewById(R.id.CombinedChartWoodHourly);
                            // This builder draws x labels unrotated; the daily, weekly and yearly
                            // branches call addDataCombineChartProduction32 instead, which tilts
                            // them 45 degrees.
                            addDataCombineChartProduction3(combinedChart, YData1, YData2, YData3, YData4, XTimeData, xLebel);
                        }
                    } else {
                        // The server's own Result text becomes the toast message.
                        Toast.makeText(Wood_PNS_Overview.this, resultArray.getJSONObject(0).getString("Result"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException | NumberFormatException e) {
                    // Any parse failure here leaves the tiles and the hourly chart showing the
                    // previous reply's values.
                    e.printStackTrace();

                    Log.d("err", e.getMessage());
                    Toast.makeText(Wood_PNS_Overview.this, e.getMessage(), Toast.LENGTH_SHORT).show();

                    e.printStackTrace();
                }
            } else if (re.equals("GetViewProductionWoodChipChartDaily")) {
                try {
                    JSONObject jObj = new JSONObject(data);
                    JSONArray resultArray = jObj.getJSONArray("ResultTable");
                    JSONObject jobjAuth = resultArray.getJSONObject(0);
                    if (jobjAuth.getString("Result").equals("OK")) {
                        JSONArray AuthArray = jObj.getJSONArray("Table0");
                        // An empty Table0 skips drawing, so the daily chart keeps whatever the
                        // last non-empty reply put there.
                        if (AuthArray.length() > 0) {
                            float[] YData1, YData2, YData3, YData4;
                            String[] XTimeData;
                            String[] xLebel;
                            // All five arrays are sized to the row count, so count is both the
                            // array slot and the chart's x index for each row.
                            YData1 = new float[AuthArray.length()];
                            YData2 = new float[AuthArray.length()];
                            YData3 = new float[AuthArray.length()];
                            YData4 = new float[AuthArray.length()];
                            XTimeData = new String[AuthArray.length()];
                            xLebel = new String[4];

                            xLebel[0] = "\u0e44\u0e21\u0e49\u0e40\u0e2b\u0e19\u0e35\u0e22\u0e27";
                            xLebel[1] = "\u0e44\u0e21\u0e49\u0e44\u0e21\u0e48\u0e40\u0e2b\u0e19\u0e35\u0e22\u0e27";
                            xLebel[2] = "\u0e44\u0e21\u0e48\u0e23\u0e30\u0e1a\u0e38";
                            xLebel[3] = "\u0e1c\u0e25\u0e1c\u0e25\u0e34\u0e15\u0e23\u0e27\u0e21";

                            JSONObject jobj;

                            for (int count = 0; count < AuthArray.length(); count++) {

                                jobj = AuthArray.getJSONObject(count);

                                // Characters 8 and 9 of DATEID become the hour label, so a DATEID
                                // with "07" in those positions is labelled "07:00"; DATEID must be
                                // at least ten characters long.
                                String labelDate = jobj.getString("DATEID").substring(8, 10) + ":00";
                                XTimeData[count] = labelDate;

                                YData1[count] = Float.parseFloat(jobj.getString("STICKY"));
                                YData2[count] = Float.parseFloat(jobj.getString("NOTSTICKY"));
                                YData3[count] = Float.parseFloat(jobj.getString("NOTSPECIFY"));
                                YData4[count] = YData1[count] + YData2[count] + YData3[count];
                                Log.d("Log Data Record", "Data Record :" + YData1[count] + "," + YData2[count] + "," + YData3[count]);
                            }

                            Log.d("Log Record", " Record count:" + AuthArray.length());

                            CombinedChart combinedChart = (CombinedChart) findViewById(R.id.CombinedChartWoodDaily);
                            addDataCombineChartProduction32(combinedChart, YData1, YData2, YData3, YData4, XTimeData, xLebel);

                        }
                    } else {
                        Toast.makeText(Wood_PNS_Overview.this, resultArray.getJSONObject(0).getString("Result"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException | NumberFormatException e) {
                    e.printStackTrace();

                    Log.d("err", e.getMessage());
                    Toast.makeText(Wood_PNS_Overview.this, e.getMessage(), Toast.LENGTH_SHORT).show();

                    e.printStackTrace();
                }
            } else if (re.equals("GetViewProductionWoodChipTotalProductDayWeekly")) {
                try {
                    JSONObject jObj = new JSONObject(data);
                    JSONArray resultArray = jObj.getJSONArray("ResultTable");
                    JSONObject jobjAuth = resultArray.getJSONObject(0);
                    if (jobjAuth.getString("Result").equals("OK")) {
                        JSONArray AuthArray = jObj.getJSONArray("Table0");
                        if (AuthArray.length() > 0) {
                            float[] YData1, YData2, YData3, YData4;
                            String[] XTimeData;
                            String[] xLebel;
                            YData1 = new float[AuthArray.length()];
                            YData2 = new float[AuthArray.length()];
                            YData3 = new float[AuthArray.length()];
                            YData4 = new float[AuthArray.length()];
                            XTimeData = new String[AuthArray.length()];
                            xLebel = new String[4];

                            xLebel[0] = "\u0e44\u0e21\u0e49\u0e40\u0e2b\u0e19\u0e35\u0e22\u0e27";
                            xLebel[1] = "\u0e44\u0e21\u0e49\u0e44\u0e21\u0e48\u0e40\u0e2b\u0e19\u0e35\u0e22\u0e27";
                            xLebel[2] = "\u0e44\u0e21\u0e48\u0e23\u0e30\u0e1a\u0e38";
                            xLebel[3] = "\u0e1c\u0e25\u0e1c\u0e25\u0e34\u0e15\u0e23\u0e27\u0e21";

                            JSONObject jobj;

                            for (int count = 0; count < AuthArray.length(); count++) {

                                jobj = AuthArray.getJSONObject(count);

                                // The weekly label is day then month name: characters 6–7, a
                                // space, then CheckMonth of characters 4–5. If those positions
                                // hold "0315", substring(4,6) is "03" and substring(6,8) is "15",
                                // giving "15 Mar".
                                String labelDate = jobj.getString("DATEID").substring(6, 8) + " " + CheckMonth(jobj.getString("DATEID").substring(4, 6));
                                XTimeData[count] = labelDate;

                                YData1[count] = Float.parseFloat(jobj.getString("STICKY"));
                                YData2[count] = Float.parseFloat(jobj.getString("NOTSTICKY"));
                                YData3[count] = Float.parseFloat(jobj.getString("NOTSPECIFY"));
                                YData4[count] = YData1[count] + YData2[count] + YData3[count];
                                Log.d("Log Data Record", "Data Record :" + YData1[count] + "," + YData2[count] + "," + YData3[count]);
                            }

                            Log.d("Log Record", " Record count:" + AuthArray.length());

                            CombinedChart combinedChart = (CombinedChart) findViewById(R.id.CombinedChartWoodWeekly);
                            addDataCombineChartProduction32(combinedChart, YData1, YData2, YData3, YData4, XTimeData, xLebel);

                        }
                    } else {
                        Toast.makeText(Wood_PNS_Overview.this, resultArray.getJSONObject(0).getString("Result"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException | NumberFormatException e) {
                    e.printStackTrace();

                    Log.d("err", e.getMessage());
                    Toast.makeText(Wood_PNS_Overview.this, e.getMessage(), Toast.LENGTH_SHORT).show();

                    e.printStackTrace();
                }
            } else if (re.equals("GetViewProductionWoodChipTotalProductDayYearly")) {
                try {
                    JSONObject jObj = new JSONObject(data);
                    JSONArray resultArray = jObj.getJSONArray("ResultTable");
                    JSONObject jobjAuth = resultArray.getJSONObject(0);
                    if (jobjAuth.getString("Result").equals("OK")) {
                        JSONArray AuthArray = jObj.getJSONArray("Table0");
                        if (AuthArray.length() > 0) {
                            float[] YData1, YData2, YData3, YData4;
                            String[] XTimeData;
                            String[] xLebel;
                            YData1 = new float[AuthArray.length()];
                            YData2 = new float[AuthArray.length()];
                            YData3 = new float[AuthArray.length()];
                            YData4 = new float[AuthArray.length()];
                            XTimeData = new String[AuthArray.length()];
                            xLebel = new String[4];

                            xLebel[0] = "\u0e44\u0e21\u0e49\u0e40\u0e2b\u0e19\u0e35\u0e22\u0e27";
                            xLebel[1] = "\u0e44\u0e21\u0e49\u0e44\u0e21\u0e48\u0e40\u0e2b\u0e19\u0e35\u0e22\u0e27";
                            xLebel[2] = "\u0e44\u0e21\u0e48\u0e23\u0e30\u0e1a\u0e38";
                            xLebel[3] = "\u0e1c\u0e25\u0e1c\u0e25\u0e34\u0e15\u0e23\u0e27\u0e21";

                            JSONObject jobj;

                            for (int count = 0; count < AuthArray.length(); count++) {

                                jobj = AuthArray.getJSONObject(count);

                                // Only the month, from characters 4–5 of MonthID, labels each
                                // yearly bar (e.g. "11" becomes "Nov"); the bars follow the row
                                // order the server returns.
                                String labelDate = CheckMonth(jobj.getString("MonthID").substring(4, 6));
                                XTimeData[count] = labelDate;

                                // The yearly branch reads the STICKYProdDay, NOTSTICKYProdDay and
                                // NOTSPECIFYProdDay fields instead of the STICKY, NOTSTICKY and
                                // NOTSPECIFY fields used by the daily and weekly branches.
                                YData1[count] = Float.parseFloat(jobj.getString("STICKYProdDay"));
                                YData2[count] = Float.parseFloat(jobj.getString("NOTSTICKYProdDay"));
                                YData3[count] = Float.parseFloat(jobj.getString("NOTSPECIFYProdDay"));
                                YData4[count] = YData1[count] + YData2[count] + YData3[count];
                                Log.d("Log Data Record", "Data Record :" + YData1[count] + "," + YData2[count] + "," + YData3[count]);
                            }

                            Log.d("Log Record", " Record count:" + AuthArray.length());

                            CombinedChart combinedChart = (CombinedChart) findViewById(R.id.CombinedChartWoodYearly);
                            addDataCombineChartProduction32(combinedChart, YData1, YData2, YData3, YData4, XTimeData, xLebel);

                        }
                    } else {
                        Toast.makeText(Wood_PNS_Overview.this, resultArray.getJSONObject(0).getString("Result"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException | NumberFormatException e) {
                    e.printStackTrace();

                    Log.d("err", e.getMessage());
                    Toast.makeText(Wood_PNS_Overview.this, e.getMessage(), Toast.LENGTH_SHORT).show();

                    e.printStackTrace();
                }
            } else if (re.equals("IpsLog")) {
                Log.d("IpsLog Record", "IpsLog Recorded");
            }
        }
    }

    //region ===== [ LINE CHART ] ==========================================================
    private void addDataLine(LineChart mChart, float[] YData1, String[] XTimeData1) {
        // Builds a single filled cubic line with no legend, circles or value labels. Entry(value,
        // index) ties each value to the x label at the same position in XTimeData1, so both arrays
        // should be the same length.
        Legend mLegend = mChart.getLegend();
        mLegend.setEnabled(false);

        ArrayList<Entry> Yvalues = new ArrayList<Entry>();
        for (int count = 0; count < YData1.length; count++) {
            Yvalues.add(new Entry(YData1[count], count));
        }
        ArrayList<String> xValues = new ArrayList<String>();
        for (int count = 0; count < XTimeData1.length; count++) {
            xValues.add(XTimeData1[count]);
        }

        LineDataSet set1 = new LineDataSet(Yvalues, "");
        set1.setDrawCircleHole(false);
        set1.setDrawCircles(false);
        set1.setDrawCubic(true);
        set1.setDrawValues(false);
        set1.setDrawFilled(true);

        ArrayList<Integer> colors = new ArrayList<Integer>();
        for (int c : ColorTemplate.PASTEL_COLORS)
            colors.add(c);

        colors.add(ColorTemplate.getHoloBlue());

        set1.setColors(colors);

        // LineData receives the string x labels and one data set; the dataset's x indexes refer
        // into xValues.
        LineData data = new LineData(xValues, set1);
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.BLACK);
        mChart.setData(data);
        // Clearing highlights drops any selection left over from earlier data before the chart is
        // redrawn.
        mChart.highlightValues(null);
        mChart.setPinchZoom(false);
        mChart.setDoubleTapToZoomEnabled(false);
        mChart.invalidate();
    }

    /**
     * The toolbar's up arrow reports android.R.id.home. The pending poll is removed before
     * finish() so no refresh stays queued for a closing activity; other items fall through to the
     * default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int i = item.getItemId();
        if (i == android.R.id.home) {
            mHandler.removeCallbacks(m_Runnable);
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Finishes directly instead of calling super, after removing the pending poll just as the up
     * arrow does.
     */
    @Override
    public void onBackPressed() {
        mHandler.removeCallbacks(m_Runnable);
        finish();
    }
    //endregion

    //region ===== [ BAR CHART ] ==========================================================
    private void addDataBar(BarChart mChart, float[] YData1, String[] XTimeData1,String Lebel) {

        // Plots one green bar series named by Lebel with dragging and scaling turned off; value
        // labels go through MyValueFormatter, so they show as grouped whole numbers.
        Legend legend = mChart.getLegend();
        legend.setEnabled(true);
        mChart.setDragEnabled(false);
        mChart.setScaleEnabled(false);
        mChart.setBorderWidth(200f);

        ArrayList<BarEntry> Yvalues = new ArrayList<BarEntry>();
        for (int count = 0; count < YData1.length; count++) {
            if (YData1[count] == 0) {
                Yvalues.add(new BarEntry(0, count));
            } else {
                Yvalues.add(new BarEntry(YData1[count], count));
            }
        }

        ArrayList<String> xValues = new ArrayList<String>();
        for (int count = 0; count < XTimeData1.length; count++) {
            xValues.add(XTimeData1[count]);
        }

        BarDataSet set1 = new BarDataSet(Yvalues,Lebel);
      set1.setColor(Color.rgb(92, 146, 37));
      // A 50 percent bar space leaves wider gaps between single bars than the 40 percent used by
      // the stacked builders.
      set1.setBarSpacePercent(50f);


          ArrayList<BarDataSet> Yvalues2 = new ArrayList<BarDataSet>();
              Yvalues2.add(set1);

       // BarData takes the x labels and the list holding the single data set; each BarEntry's
       // index picks its label from xValues.
       BarData data = new BarData(xValues, Yvalues2);

        data.setValueTextSize(8f);
        data.setValueTextColor(Color.BLACK);
        data.setValueFormatter(new MyValueFormatter());

           Legend mLegend = mChart.getLegend();
        mLegend.setEnabled(true);
        mLegend.setPosition(Legend.LegendPosition.ABOVE_CHART_LEFT);
        mChart.getLegend().setWordWrapEnabled(true);
        mChart.setDescription("");

        mChart.setData(data);
        XAxis xAxis = mChart.getXAxis();
        // Skipping zero labels forces every x label to be drawn; the 45-degree rotation and the
        // extra bottom offset give the tilted text room.
        xAxis.setLabelsToSkip(0);

       xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setLabelRotationAngle(45f);
        xAxis.setTextSize(8f);
        mChart.setExtraBottomOffset(15);
        mChart.setExtraRightOffset(5);

        mChart.getAxisRight().setEnabled(false);
        mChart.highlightValues(null);
        mChart.setPinchZoom(false);
        mChart.setDoubleTapToZoomEnabled(false);
        mChart.animateXY(500, 500);
        mChart.invalidate();

    }

    /**
     * Formats chart values as grouped integers: the "#,###,###" pattern has no fraction digits, so
     * 1234.6 shows as "1,235". Each bar builder creates its own instance.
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
    //endregion

    public String CheckMonth(String MM) {
        // Maps a two-digit month string to its English abbreviation: Integer.valueOf("03") is 3,
        // giving "Mar". Numbers outside 1–12 return the empty default, and non-numeric text throws
        // NumberFormatException, which the receiver's catch blocks handle.
        String xMonth = "";
        switch (Integer.valueOf(MM)) {
            case 1:
                xMonth = "Jan";
                break;
            case 2:
                xMonth = "Feb";
                break;
            case 3:
                xMonth = "Mar";
                break;
            case 4:
                xMonth = "Apr";
                break;
            case 5:
                xMonth = "May";
                break;
            case 6:
                xMonth = "Jun";
                break;
            case 7:
                xMonth = "Jul";
                break;
            case 8:
                xMonth = "Aug";
                break;
            case 9:
                xMonth = "Sep";
                break;
            case 10:
                xMonth = "Oct";
                break;
            case 11:
                xMonth = "Nov";
                break;
            case 12:
                xMonth = "Dec";
                break;
        }
        return xMonth;
    }

    //region ===== [ Stagk  CHART ] ==========================================================
    private void addDataCombineChartProduction3(CombinedChart mChart, float[] YData1, float[] YData2, float[] YData3, float[] YData4, String[] XTimeData1, String lebel[]) {

        // Puts the stacked bars and the scatter total in one CombinedData; SCATTER comes after BAR
        // in the draw order, so each total dot is painted on top of its bar.
        mChart.setBackgroundColor(Color.WHITE);
        mChart.setDrawGridBackground(false);
        mChart.setDrawBarShadow(false);
        mChart.setDrawOrder(new CombinedChart.DrawOrder[]{
                CombinedChart.DrawOrder.BAR, CombinedChart.DrawOrder.BUBBLE, CombinedChart.DrawOrder.CANDLE, CombinedChart.DrawOrder.LINE, CombinedChart.DrawOrder.SCATTER
        });

        ArrayList<String> xValues = new ArrayList<String>();
        for (int count = 0; count < XTimeData1.length; count++) {
            xValues.add(XTimeData1[count]);
        }

        // Both data sets share xValues, so YData1 to YData4 and XTimeData1 must have the same
        // length; generateBarDataProduction3 loops over YData1's length and indexes YData2 and
        // YData3 with the same index.
        CombinedData data = new CombinedData(xValues);
        data.setData(generateBarDataProduction3(YData1, YData2, YData3, lebel));
        data.setData(generateScatterData(YData4, lebel[3]));

        Legend mLegend = mChart.getLegend();
        mLegend.setEnabled(true);
        mLegend.setPosition(Legend.LegendPosition.ABOVE_CHART_LEFT);
        mChart.getLegend().setWordWrapEnabled(true);
        mChart.setDescription("");
        mChart.setData(data);

        mChart.getAxisLeft().setTextSize(8);

        XAxis xAxis = mChart.getXAxis();
        xAxis.setTextSize(8f);
        xAxis.setLabelsToSkip(0);


        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setLabelRotationAngle(0f);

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
        // These later calls override the ones a few lines above, so pinch zoom and double-tap zoom
        // end up disabled.
        mChart.setPinchZoom(false);
        mChart.setDoubleTapToZoomEnabled(false);

        // The 500 ms grow-in animation replays on each call, so the hourly chart animates again on
        // every minute's raw-stat reply.
        mChart.animateXY(500, 500);

        mChart.invalidate();
    }
    //endregion

    //region ===== [ Stagk  CHART ] ==========================================================
    private void addDataCombineChartProduction32(CombinedChart mChart, float[] YData1, float[] YData2, float[] YData3, float[] YData4, String[] XTimeData1, String lebel[]) {

        // Built the same way as addDataCombineChartProduction3, except the x labels are rotated 45
        // degrees; the daily, weekly and yearly charts, which carry many hour, day or month
        // labels, use this one.
        mChart.setBackgroundColor(Color.WHITE);
        mChart.setDrawGridBackground(false);
        mChart.setDrawBarShadow(false);
        mChart.setDrawOrder(new CombinedChart.DrawOrder[]{
                CombinedChart.DrawOrder.BAR, CombinedChart.DrawOrder.BUBBLE, CombinedChart.DrawOrder.CANDLE, CombinedChart.DrawOrder.LINE, CombinedChart.DrawOrder.SCATTER
        });

        ArrayList<String> xValues = new ArrayList<String>();
        for (int count = 0; count < XTimeData1.length; count++) {
            xValues.add(XTimeData1[count]);
        }

        CombinedData data = new CombinedData(xValues);
        data.setData(generateBarDataProduction3(YData1, YData2, YData3, lebel));
        data.setData(generateScatterData(YData4, lebel[3]));

        Legend mLegend = mChart.getLegend();
        mLegend.setEnabled(true);
        mLegend.setPosition(Legend.LegendPosition.ABOVE_CHART_LEFT);
        mChart.getLegend().setWordWrapEnabled(true);
        mChart.setDescription("");
        mChart.setData(data);

        mChart.getAxisLeft().setTextSize(8);

        XAxis xAxis = mChart.getXAxis();
        xAxis.setTextSize(8f);
        xAxis.setLabelsToSkip(0);


        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setLabelRotationAngle(45f);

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

        mChart.animateXY(500, 500);

        mChart.invalidate();
    }
    //endregion

    //region ===== [ CE STACK CHART ] ==========================================================
    private void addDataCombineChartProduction2(CombinedChart mChart, float[] YData1, float[] YData2, float[] YData3, String[] XTimeData1, String lebel[]) {

        // Two-series variant: YData1 and YData2 stack as bars through generateBarDataProduction2,
        // YData3 becomes the scatter series labelled lebel[2], and x labels tilt 60 degrees. lebel
        // needs at least three entries.
        mChart.setBackgroundColor(Color.WHITE);
        mChart.setDrawGridBackground(false);
        mChart.setDrawBarShadow(false);
        mChart.setDrawOrder(new CombinedChart.DrawOrder[]{
                CombinedChart.DrawOrder.BAR, CombinedChart.DrawOrder.BUBBLE, CombinedChart.DrawOrder.CANDLE, CombinedChart.DrawOrder.LINE, CombinedChart.DrawOrder.SCATTER
        });

        ArrayList<String> xValues = new ArrayList<String>();
        for (int count = 0; count < XTimeData1.length; count++) {
            xValues.add(XTimeData1[count]);
        }

        CombinedData data = new CombinedData(xValues);
        data.setData(generateBarDataProduction2(YData1, YData2, lebel));
        data.setData(generateScatterData(YData3, lebel[2]));

        Legend mLegend = mChart.getLegend();
        mLegend.setEnabled(true);
        mLegend.setPosition(Legend.LegendPosition.ABOVE_CHART_LEFT);
        mChart.getLegend().setWordWrapEnabled(true);
        mChart.setDescription("");
        mChart.setData(data);
        mChart.getAxisLeft().setTextSize(8);
        XAxis xAxis = mChart.getXAxis();
        xAxis.setTextSize(8f);
        xAxis.setLabelsToSkip(0);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setLabelRotationAngle(60f);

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

        mChart.animateXY(500, 500);

        mChart.invalidate();
    }

    private BarData generateBarDataProduction2(float[] YData1, float[] YData2, String lebel[]) {
        // Each x index gets one stacked BarEntry holding [YData1, YData2]; getColors22 supplies
        // exactly two colours, one per stack value, and the stack labels name those colours in the
        // legend.
        BarData d = new BarData();
        ArrayList<BarEntry> Barentries = new ArrayList<BarEntry>();
        for (int index = 0; index < YData1.length; index++)
            Barentries.add(new BarEntry(new float[]{YData1[index], YData2[index]}, index));

        BarDataSet set = new BarDataSet(Barentries, "");
        set.setStackLabels(new String[]{lebel[0], lebel[1]});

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

    private BarData generateBarDataProduction3(float[] YData1, float[] YData2, float[] YData3, String lebel[]) {
        // One three-value stacked entry per index: {1.5, 2.0, 0.5} at index 0 draws a bar 4.0 high
        // in the three colours from getColors3, and the scatter total from generateScatterData
        // sits at that same height.
        BarData d = new BarData();
        ArrayList<BarEntry> Barentries = new ArrayList<BarEntry>();
        for (int index = 0; index < YData1.length; index++)
            Barentries.add(new BarEntry(new float[]{YData1[index], YData2[index], YData3[index]}, index));

        BarDataSet set = new BarDataSet(Barentries, "");
        set.setStackLabels(new String[]{lebel[0], lebel[1], lebel[2]});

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
    //endregion

    // SCATTER
    protected ScatterData generateScatterData(float[] YData1, String lebel) {

        // Draws one small dark circle per index at YData1[count], with its value text shown;
        // BarEntry works here because it extends Entry.
        ScatterData d = new ScatterData();

        ArrayList<Entry> Yvalues = new ArrayList<Entry>();
        for (int count = 0; count < YData1.length; count++) {
            Yvalues.add(new BarEntry(YData1[count], count));
        }

        ScatterDataSet set2 = new ScatterDataSet(Yvalues, lebel);
        set2.setColor(Color.rgb(0, 18, 6));
        set2.setScatterShape(ScatterChart.ScatterShape.CIRCLE);
        set2.setScatterShapeSize(5.0f);
        set2.setDrawValues(true);

        set2.setValueTextSize(8f);
        set2.setValueTextColor(Color.rgb(0, 0, 0));
        d.addDataSet(set2);

        return d;
    }

    private int[] getColors2() {

        // have as many colors as stack-values per entry
        int[] colors = new int[2];

        colors[0] = Color.rgb(255, 182, 193);
        colors[1] = Color.rgb(255, 255, 0);

        return colors;
    }

    private int[] getColors22() {

        // have as many colors as stack-values per entry
        int[] colors = new int[2];

        colors[0] = Color.rgb(92, 146, 37);
        colors[1] = Color.rgb(208, 236, 180);

        return colors;
    }

    /**
     * The first two colours match getColors22, so the stacked series keep the same colours across
     * the two- and three-value charts.
     */
    private int[] getColors3() {

        // have as many colors as stack-values per entry
        int[] colors = new int[3];

        colors[0] = Color.rgb(92, 146, 37);
        colors[1] = Color.rgb(208, 236, 180);
        colors[2] = Color.rgb(255, 255, 102);

        return colors;
    }


}
