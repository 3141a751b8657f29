/*
 * Shows wood chip production for branch 523 as status text and four stacked-bar charts: an hourly
 * snapshot, a daily chart, a weekly chart and a yearly chart. Requests go out through
 * MyUtilities.StartWebService, each with a tag string. Replies come back as local broadcasts on
 * the "IPSWebService" action, and MyReceiver uses the "return" extra to pick which parser runs and
 * which chart it fills. The snapshot and daily requests are sent in onCreate and then again every
 * 60 seconds by m_Runnable while the screen is resumed. The weekly and yearly requests are sent
 * only once, in onCreate. onResume also sends a page-view log request, whose reply only writes a
 * log line.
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

public class Wood_PTC_Overview extends AppCompatActivity {

    ArrayList<String> LabelDataArrayList,LabelDataArrayListClick,LabelDataArrayListMaster,xDataArrayList;
    ArrayList<float []> yDataArrayList,zDataArrayList,yDataArrayListMaster,zDataArrayListMaster,yDataArrayListClick;
    /**
     * MyReceiver looks these views up and assigns them again on every snapshot reply; onCreate
     * does not set them.
     */
    TextView txtPTC__01,txtPTC__02,txtPTC__03,txtPTC__04,txtPTC__05,txtPTC__06,txtPTC_Value,txtPTC_Dif,txtPTC_DifPercent,txtMaxW,txtMinW,txtAvgD,txtAvgW;
    Handler mHandler = new Handler();
    MyReceiver myReceiverObj;
    /**
     * Its background shows the status colour chosen from the PROD and PRODDif values of the latest
     * snapshot.
     */
    LinearLayout LinearLayout11;
    /**
     * Refresh task that runs on the main thread through mHandler. Each run sends the snapshot and
     * daily requests, then schedules the next run, so the chain continues until removeCallbacks is
     * called.
     */
    private final Runnable m_Runnable = new Runnable()
    {
        @Override
        public void run()

        {
            // These three values come from string resources, so every request goes to the host and
            // agent credentials set in the app's resources.
            String hostName = getResources().getString(R.string.hostWSName);
            String agentid = getResources().getString(R.string.agentid);
            String agentcode = getResources().getString(R.string.agentcode);
            String StartWebService = hostName + "/ws/api/DCSReport/GetViewProductionWoodChipBranchRawStatDetail/";
            // The branch id 523 is fixed in every production URL. agentid and agentcode are
            // appended without encoding, so they must not contain characters such as & or spaces.
            StartWebService +="?branchid="+523;
            StartWebService += "&agentid=" + agentid;
            StartWebService += "&agentcode=" + agentcode;

            // The tag passed here is what comes back in the broadcast's "return" extra, and it
            // must match the string that MyReceiver compares against.
            MyUtilities.StartWebService(Wood_PTC_Overview.this , StartWebService, "GetViewWoodChipRawStatDetail");
            StartWebService = hostName + "/ws/api/DCSReport/GetViewProductionWoodChipbranchChartDaily/";
            StartWebService +="?branchid="+523;
            StartWebService += "&agentid=" + agentid;
            StartWebService += "&agentcode=" + agentcode;
            MyUtilities.StartWebService(Wood_PTC_Overview.this , StartWebService, "GetViewProductionWoodChipChartDaily");
            // The task posts itself again one minute after each run. onPause, the Up button and
            // onBackPressed all remove it, and onResume starts it again.
            mHandler.postDelayed(m_Runnable, 60000);
        }



    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain every id that this activity and its receiver look up, including
        // the four CombinedChart ids. A missing id returns null and causes a crash when that view
        // is used.
        setContentView(R.layout.activity_wood__ptc__overview);

        //toolbar
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("PTC Detail");
        setSupportActionBar(toolbar);

        // Enable the Up button
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // getSupportActionBar is not null here because setSupportActionBar was called just before.
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationIcon(R.drawable.ic_action_back);

        myReceiverObj = new MyReceiver();
        IntentFilter filter = new IntentFilter("IPSWebService");
        // The receiver listens between onCreate and onDestroy, so replies that arrive while the
        // screen is paused are handled too. Keep this registration paired with the unregister in
        // onDestroy.
        LocalBroadcastManager.getInstance(this).registerReceiver(myReceiverObj, filter);
        // m_Runnable reads mHandler when it runs, so from this point both the self-reposting and
        // every removeCallbacks call use this handler.
        mHandler = new Handler();
        // onResume runs right after onCreate, removes this callback and posts it again, so only
        // one refresh chain is pending at a time.
        mHandler.postDelayed(m_Runnable, 60000);
        Calendar currentDate = Calendar.getInstance();
        SimpleDateFormat sdfCurDate= new SimpleDateFormat("yyyyMMdd");
        String CurDate = sdfCurDate.format(currentDate.getTime());
        SimpleDateFormat sdfCurHour= new SimpleDateFormat("HH");
        String CurHour = sdfCurHour.format(currentDate.getTime());
        SimpleDateFormat sdfCurMin= new SimpleDateFormat("mm");
        currentDate.add(Calendar.MINUTE, -3);
        String CurMin = sdfCurMin.format(currentDate.getTime());

        // The first snapshot and daily requests are sent immediately so the screen fills at once
        // instead of waiting a minute for the refresh task.
        String hostName = getResources().getString(R.string.hostWSName);
        String agentid = getResources().getString(R.string.agentid);
        String agentcode = getResources().getString(R.string.agentcode);
        String StartWebService = hostName + "/ws/api/DCSReport/GetViewProductionWoodChipBranchRawStatDetail/";
        StartWebService +="?branchid="+523;
        StartWebService += "&agentid=" + agentid;
        StartWebService += "&agentcode=" + agentcode;
        MyUtilities.StartWebService(Wood_PTC_Overview.this, StartWebService, "GetViewWoodChipRawStatDetail");
        StartWebService = hostName + "/ws/api/DCSReport/GetViewProductionWoodChipbranchChartDaily/";
        StartWebService +="?branchid="+523;
        StartWebService += "&agentid=" + agentid;
        StartWebService += "&agentcode=" + agentcode;
        MyUtilities.StartWebService(Wood_PTC_Overview.this, StartWebService, "GetViewProductionWoodChipChartDaily");

        String StartURL =  "";

        StartURL += "https://wms.example/WS2/API/IPS/LogToProductionTatoomweekly";//endpointurl

        StartURL += "?agentid=" + agentid;
        StartURL += "&agentcode=" + agentcode;
        // The weekly chart request. Its tag matches the weekly branch in MyReceiver, which fills
        // CombinedChartWoodWeekly.
        StartWebService = hostName + "/ws/api/DCSReport/GetViewProductionWoodChipbranchChartWeekly/";
        StartWebService +="?branchid="+523;
        StartWebService += "&agentid=" + agentid;
        StartWebService += "&agentcode=" + agentcode;
        MyUtilities.StartWebService(Wood_PTC_Overview.this, StartWebService, "GetViewProductionWoodChipTotalProductDayWeekly");
        StartWebService = hostName + "/ws/api/DCSReport/GetViewProductionWoodChipTotalProductDayYearly/";
        StartWebService += "?agentid=" + agentid;
        StartWebService += "&agentcode=" + agentcode;
        // The yearly request is built from this branch chart endpoint with the branch filter and
        // is sent under the yearly tag. MyReceiver reads MonthID and the ProdDay fields from its
        // rows.
        StartWebService = hostName + "/ws/api/DCSReport/GetViewProductionWoodChipbranchChartYearly/";
        StartWebService +="?branchid="+523;
        StartWebService += "&agentid=" + agentid;
        StartWebService += "&agentcode=" + agentcode;
        MyUtilities.StartWebService(Wood_PTC_Overview.this, StartWebService, "GetViewProductionWoodChipTotalProductDayYearly");
    }
    @Override
    protected void onResume() {
        String StartURL =  "";
        String hostName = getResources().getString(R.string.hostWSName);
        String agentid = getResources().getString(R.string.agentid);
        String agentcode = getResources().getString(R.string.agentcode);
        // Records a page view for this screen on every resume, so returning to the screen logs it
        // again.
        StartURL = hostName +"/ws/api/IPS/AppLog/";
        StartURL += "?AppName=" +getResources().getString(R.string.app_name2);
        StartURL += "&PageName=" +"Wood_PTC_Overview";
        StartURL += "&EmpId=" +session.EmpId;
        // Only the account is percent-encoded, so values such as spaces or an ampersand in it
        // cannot split the query string.
        StartURL += "&Account=" +Uri.encode(session.UserAccount);
        StartURL += "&agentid=" + agentid;
        StartURL += "&agentcode=" + agentcode;
        MyUtilities.StartWebService(this, StartURL, "IpsLog");

        // Removing the callback before posting keeps a single pending refresh, even though
        // onCreate already posted one.
        mHandler.removeCallbacks(m_Runnable);
        mHandler.postDelayed(m_Runnable, 60000);
        super.onResume();
    }

    @Override
    protected void onPause() {
        // Stops the periodic requests while the screen is not visible. The receiver stays
        // registered, so replies to requests already sent are still applied to the views.
        mHandler.removeCallbacks(m_Runnable);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // This must match the registration in onCreate, because unregistering a receiver that was
        // never registered is not expected here.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(myReceiverObj);
        super.onDestroy();
    }
    /**
     * Handles every reply on the "IPSWebService" action and parses it by tag. All four data
     * branches share the same envelope: ResultTable row 0 must have Result equal to "OK", and the
     * rows are in Table0.
     */
    private class MyReceiver extends BroadcastReceiver
    {
        @Override
        public void onReceive(Context context, Intent intent) {

            // "return" is dereferenced without a check, so each broadcast on this action must
            // carry it. "data" is the raw JSON text of the reply.
            String return_value = intent.getStringExtra("return");
            String Data = intent.getStringExtra("data");
            if (return_value.equals("GetViewWoodChipRawStatDetail"))
            {
                try{
                    JSONObject jsonRootObject = new JSONObject(Data);
                    // If ResultTable is missing or empty, a JSONException is thrown, and the catch
                    // at the end shows its message as a toast.
                    if (jsonRootObject.getJSONArray("ResultTable").getJSONObject(0).getString("Result").equals("OK")) {
                        JSONArray JArr = jsonRootObject.getJSONArray("Table0");
                        // An empty Table0 leaves every view unchanged and shows no message.
                        if (JArr.length() > 0) {
                            JSONObject jsonObject = JArr.getJSONObject(0);
                            // The toast appears on every successful snapshot, including each
                            // one-minute refresh.
                            Toast.makeText(Wood_PTC_Overview.this, "Data Update : " + jsonObject.getString("DateCreate"), Toast.LENGTH_SHORT).show();
                            TextView txtUpdate = (TextView) findViewById(R.id.txtUpdate);
                            final String DateCreate = jsonObject.getString("DateCreate");
                            txtUpdate.setText("Updated:" + DateCreate);
                            // PROD is the current production value. PRODDif and PRODDifPercent
                            // give its change as an amount and as a percent.
                            String PTCval = jsonObject.getString("PROD");
                            String PTCDifVal = jsonObject.getString("PRODDif");
                            String PTCDifPer = jsonObject.getString("PRODDifPercent") + "%)";
                            // org.json returns the text "null" for a JSON null. In that case the
                            // whole value is treated as the change, so a PROD of 12.5 shows
                            // "+12.50" and "(+100%)".
                            if (PTCDifVal.equals("null")) {
                                PTCDifVal = PTCval;
                                PTCDifPer = "100%)";
                            }
                            String WoodL = jsonObject.getString("STICKY_PROD");
                            String WoodR = jsonObject.getString("NOTSTICKY_PROD");
                            String WoodPrintNo = jsonObject.getString("NOTSPECIFY_PROD");
                            String PRODVal = jsonObject.getString("PROD");
                            String PRDMaxW = jsonObject.getString("PRD_MaxW");
                            String PRDMinW = jsonObject.getString("PRD_MinW");
                            String PRDAvgD = jsonObject.getString("PRD_AvgD");
                            String PRDAvgW = jsonObject.getString("PRD_AvgW");
                            LinearLayout11 = (LinearLayout) findViewById(R.id.LinearLayout11);
                            // A PROD of 1 or less is always red. Above that, the colour follows
                            // the sign of the change: positive is green, negative is orange, and
                            // zero is yellow. For example, PROD 30 with PRODDif -2 gives orange.
                            if (Double.parseDouble(PTCDifVal) > 0) {
                                if (Double.parseDouble(PTCval) <= 1) {
                                    LinearLayout11.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_red));
                                } else {
                                    LinearLayout11.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_green));
                                }
                            } else if (Double.parseDouble(PTCDifVal) < 0) {
                                if (Double.parseDouble(PTCval) <= 1) {
                                    LinearLayout11.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_red));
                                } else {
                                    LinearLayout11.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_orange));
                                }
                            } else if (Double.parseDouble(PTCDifVal) == 0) {
                                if (Double.parseDouble(PTCval) <= 1) {
                                    LinearLayout11.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_red));
                                } else {
                                    LinearLayout11.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_yellow));
                                }
                            } else {
                                // Reached only when PRODDif parses to NaN, because every
                                // comparison with NaN is false.
                                LinearLayout11.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_yellow));
                            }
                            DecimalFormat decimalFormat = new DecimalFormat("#,###,##0.00");
                            // The pattern keeps two decimals with thousands grouping, so 12345.678
                            // shows as "12,345.68". A value that Float.valueOf cannot parse throws
                            // NumberFormatException, which the handler below catches together with
                            // JSONException.
                            String PTCvalText = decimalFormat.format(Float.valueOf(PTCval));


                            String PTCDifText = decimalFormat.format(Float.valueOf(PTCDifVal));
                            // These four strings are replaced by their formatted form before being
                            // shown with the " t/hr" suffix.
                            PRDMaxW = decimalFormat.format(Float.valueOf(PRDMaxW));
                            PRDMinW = decimalFormat.format(Float.valueOf(PRDMinW));
                            PRDAvgD = decimalFormat.format(Float.valueOf(PRDAvgD));
                            PRDAvgW = decimalFormat.format(Float.valueOf(PRDAvgW));
                            // The starting value is replaced in both branches below. Negative
                            // amounts already carry their minus sign from the formatter, so only
                            // positive ones get a "+" added.
                            String PTCDifPerText = "(0%)";

                            // Example: a PRODDif of 1.5 with a PRODDifPercent of "4.1" shows
                            // "+1.50" and "(+4.1%)". A PRODDif of -2 with a percent of "-3" shows
                            // "-2.00" and "(-3%)".
                            try {
                                if (Double.parseDouble(PTCDifVal) > 0) {
                                    PTCDifText = "+" + PTCDifText;
                                    PTCDifPerText = "(+" + PTCDifPer;
                                } else {
                                    PTCDifPerText = "(" + PTCDifPer;
                                }
                            } catch (Exception e) {
                                PTCvalText = "0.0";
                                PTCDifText = "0";
                            }
                            txtPTC_Value = (TextView) findViewById(R.id.ItemValue);
                            txtPTC_Value.setText(PTCvalText);


                            txtPTC_Dif = (TextView) findViewById(R.id.ItemDiff);
                            txtPTC_Dif.setText(PTCDifText);


                            txtPTC_DifPercent = (TextView) findViewById(R.id.ItemDiffPerCent);
                            txtPTC_DifPercent.setText(PTCDifPerText);

                            txtPTC__01 = (TextView) findViewById(R.id.txtWoodLValue);

                            // Uses the same two-decimal pattern as decimalFormat above, so all
                            // values on the snapshot panel look alike.
                            String WoodLText = new DecimalFormat("#,###,##0.00").format(Float.valueOf(WoodL));
                            txtPTC__01.setText(WoodLText + " t/hr");
                            txtPTC__02 = (TextView) findViewById(R.id.txtWoodRValue);

                            String WoodRText = new DecimalFormat("#,###,##0.00").format(Float.valueOf(WoodR));
                            txtPTC__02.setText(WoodRText + " t/hr");
                            txtPTC__03 = (TextView) findViewById(R.id.txtWoodValue3);

                            String WoodPrintNoText = new DecimalFormat("#,###,##0.00").format(Float.valueOf(WoodPrintNo));
                            txtPTC__03.setText(WoodPrintNoText + " t/hr");
                            txtPTC__06 = (TextView) findViewById(R.id.txtProductDayValue);
                            // PRODVal is read from the same PROD field as PTCval and is shown
                            // again in the product-per-day slot.
                            PRODVal = new DecimalFormat("#,###,##0.00").format(Float.valueOf(PRODVal));
                            txtPTC__06.setText(PRODVal + " t/hr");

                            txtMaxW = (TextView) findViewById(R.id.txtMaxW);
                            txtMaxW.setText(PRDMaxW + " t/hr");
                            txtMinW = (TextView) findViewById(R.id.txtMinW);
                            txtMinW.setText(PRDMinW + " t/hr");
                            txtAvgD = (TextView) findViewById(R.id.txtAvgD);
                            txtAvgD.setText(PRDAvgD + " t/hr");
                            txtAvgW = (TextView) findViewById(R.id.txtAvgW);
                            txtAvgW.setText(PRDAvgW + " t/hr");
                            float[] Sticky;
                            float[] NotSticky;
                            float[] NotSpecify;
                            float[] ProdTotal;
                            String[] TrendingDateLots;
                            String[] Labels;
                            // The hourly chart has one x position, so each series is a one-element
                            // array and DateCreate is its only label.
                            Sticky = new float[1];
                            NotSticky = new float[1];
                            NotSpecify = new float[1];
                            ProdTotal = new float[1];
                            TrendingDateLots = new String[1];
                            // Indexes 0 to 2 are the stack labels for Sticky, NotSticky and
                            // NotSpecify, in that order. Index 3 is the caption of the
                            // total scatter point.
                            Labels = new String[]{"ไม้เหนียว", "ไม้ไม่เหนี่ยว", "ไม่ระบุ", "ผลผลิตรวม"};
                            Sticky[0] = Float.valueOf(WoodL);
                            NotSticky[0] = Float.valueOf(WoodR);
                            NotSpecify[0] = Float.valueOf(WoodPrintNo);
                            // The scatter total is the sum of the three wood parts, not the PROD
                            // field. The two can differ if the server's PROD is not exactly that
                            // sum.
                            ProdTotal[0] = Sticky[0] + NotSticky[0] + NotSpecify[0];
                            TrendingDateLots[0] = DateCreate;
                            CombinedChart mChart = (CombinedChart) findViewById(R.id.CombinedChartWoodHourly);
                            // Uses the variant with unrotated x labels, which suits the single
                            // label here.
                            addDataCombineChartProduction3(mChart, Sticky, NotSticky, NotSpecify, ProdTotal, TrendingDateLots, Labels);
                        }
                    } else {
                        // When the server reports a non-OK result, its Result text is shown as a
                        // toast and the charts keep their previous data.
                        Toast.makeText(Wood_PTC_Overview.this, jsonRootObject.getJSONArray("ResultTable").getJSONObject(0).getString("Result"), Toast.LENGTH_SHORT).show();

                    }

                } catch (JSONException | NumberFormatException e) {
                    // A parse or number failure in any field stops this reply partway through.
                    // Views updated before the failing field keep their new values.
                    e.printStackTrace();
                    Log.d("err", e.getMessage());
                    Toast.makeText(Wood_PTC_Overview.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }
            else if (return_value.equals("GetViewProductionWoodChipChartDaily"))
            {
                try {

                    JSONObject jsonRootObject = new JSONObject(Data);

                    if (jsonRootObject.getJSONArray("ResultTable").getJSONObject(0).getString("Result").equals("OK")) {
                        JSONArray JArr =  jsonRootObject.getJSONArray("Table0");
                        if (JArr.length() > 0) {


                            // All five arrays have one slot per row, so index i is the same x
                            // position in every series and label.
                            float[] Sticky = new float[JArr.length()];
                            float[] NotSticky = new float[JArr.length()];
                            float[] NotSpecify = new float[JArr.length()];
                            float[] ProdTotal = new float[JArr.length()];
                            String[] TrendingDateLots = new String[JArr.length()];

                            String[] Labels = {"ไม้เหนียว","ไม้ไม่เหนียว","ไม่ระบุ","ผลผลิตรวม"};

                            for (int i = 0; i < JArr.length(); i++) {
                                JSONObject jsonObject = JArr.getJSONObject(i);
                                // DATEID must be at least 10 characters long. Characters 8 and 9
                                // become the hour label, so "13" shows as "13:00". A shorter id
                                // throws StringIndexOutOfBoundsException, which this catch does
                                // not handle.
                                TrendingDateLots[i] = jsonObject.getString("DATEID").substring(8,10) + ":00";
                                // parseFloat throws NumberFormatException on a non-numeric field,
                                // which the catch below shows as a toast.
                                Sticky[i] = Float.parseFloat(jsonObject.getString("STICKY"));
                                NotSticky[i] = Float.parseFloat(jsonObject.getString("NOTSTICKY"));
                                NotSpecify[i] = Float.parseFloat(jsonObject.getString("NOTSPECIFY"));
                                // Each point on the daily total scatter is the sum of that hour's
                                // three stacked parts.
                                ProdTotal[i] = Sticky[i] + NotSticky[i] + NotSpecify[i];
                                Log.d("Log Data Record","Data Record :"+  Sticky[i] + "," + NotSticky[i] + "," + NotSpecify[i]);
                            }
                            Log.d("Log Record"," Record count:"+  JArr.length());

                            CombinedChart mChart = (CombinedChart) findViewById(R.id.CombinedChartWoodDaily);
                            // The 45-degree label variant is used because a day has many hourly
                            // labels.
                            addDataCombineChartProduction32(mChart, Sticky, NotSticky, NotSpecify, ProdTotal, TrendingDateLots, Labels);

                        }
                    } else {
                        Toast.makeText(Wood_PTC_Overview.this, jsonRootObject.getJSONArray("ResultTable").getJSONObject(0).getString("Result"), Toast.LENGTH_SHORT).show();

                    }

                } catch (JSONException | NumberFormatException e) {
                    e.printStackTrace();
                    Log.d("err",e.getMessage());
                    Toast.makeText(Wood_PTC_Overview.this,e.getMessage(),Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }

            else if (return_value.equals("GetViewProductionWoodChipTotalProductDayWeekly"))
            {
                try {

                    JSONObject jsonRootObject = new JSONObject(Data);

                    if (jsonRootObject.getJSONArray("ResultTable").getJSONObject(0).getString("Result").equals("OK")) {
                        JSONArray JArr =  jsonRootObject.getJSONArray("Table0");
                        if (JArr.length() > 0) {


                            float[] Sticky = new float[JArr.length()];
                            float[] NotSticky = new float[JArr.length()];
                            float[] NotSpecify = new float[JArr.length()];
                            float[] ProdTotal = new float[JArr.length()];
                            String[] TrendingDateLots = new String[JArr.length()];

                            String[] Labels = {"ไม้เหนียว","ไม้ไม่เหนียว","ไม่ระบุ","ผลผลิตรวม"};

                            for (int i = 0; i < JArr.length(); i++) {
                                JSONObject jsonObject = JArr.getJSONObject(i);
                                // The label is the two characters at positions 6 and 7 followed by
                                // a month name. CheckMonth turns the characters at positions 4 and
                                // 5, such as "07", into "Jul".
                                TrendingDateLots[i] = jsonObject.getString("DATEID").substring(6,8) + " " + CheckMonth(jsonObject.getString("DATEID").substring(4,6)) ;
                                Sticky[i] = Float.parseFloat(jsonObject.getString("STICKY"));
                                NotSticky[i] = Float.parseFloat(jsonObject.getString("NOTSTICKY"));
                                NotSpecify[i] = Float.parseFloat(jsonObject.getString("NOTSPECIFY"));
                                ProdTotal[i] = Sticky[i] + NotSticky[i] + NotSpecify[i];
                                Log.d("Log Data Record","Data Record :"+  Sticky[i] + "," + NotSticky[i] + "," + NotSpecify[i]);
                            }
                            Log.d("Log Record"," Record count:"+  JArr.length());

                            CombinedChart mChart = (CombinedChart) findViewById(R.id.CombinedChartWoodWeekly);
                            addDataCombineChartProduction32(mChart, Sticky, NotSticky, NotSpecify, ProdTotal, TrendingDateLots, Labels);

                        }
                    } else {
                        Toast.makeText(Wood_PTC_Overview.this, jsonRootObject.getJSONArray("ResultTable").getJSONObject(0).getString("Result"), Toast.LENGTH_SHORT).show();

                    }

                } catch (JSONException | NumberFormatException e) {
                    e.printStackTrace();
                    Log.d("err",e.getMessage());
                    Toast.makeText(Wood_PTC_Overview.this,e.getMessage(),Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }
            else if (return_value.equals("GetViewProductionWoodChipTotalProductDayYearly"))
            {
                try {

                    JSONObject jsonRootObject = new JSONObject(Data);

                    if (jsonRootObject.getJSONArray("ResultTable").getJSONObject(0).getString("Result").equals("OK")) {
                        JSONArray JArr =  jsonRootObject.getJSONArray("Table0");
                        if (JArr.length() > 0) {


                            float[] Sticky = new float[JArr.length()];
                            float[] NotSticky = new float[JArr.length()];
                            float[] NotSpecify = new float[JArr.length()];
                            float[] ProdTotal = new float[JArr.length()];
                            String[] TrendingDateLots = new String[JArr.length()];

                            String[] Labels = {"ไม้เหนียว","ไม้ไม่เหนียว","ไม่ระบุ","ผลผลิตรวม"};

                            for (int i = 0; i < JArr.length(); i++) {
                                JSONObject jsonObject = JArr.getJSONObject(i);
                                // Each yearly row is one month. Its label is only the month name,
                                // taken from characters 4 and 5 of MonthID.
                                TrendingDateLots[i] = CheckMonth(jsonObject.getString("MonthID").substring(4,6));
                                // Yearly rows use the ProdDay field names instead of the plain
                                // STICKY, NOTSTICKY and NOTSPECIFY names of the daily and weekly
                                // rows.
                                Sticky[i] = Float.parseFloat(jsonObject.getString("STICKYProdDay"));
                                NotSticky[i] = Float.parseFloat(jsonObject.getString("NOTSTICKYProdDay"));
                                NotSpecify[i] = Float.parseFloat(jsonObject.getString("NOTSPECIFYProdDay"));
                                ProdTotal[i] = Sticky[i] + NotSticky[i] + NotSpecify[i];
                                Log.d("Log Data Record","Data Record :"+  Sticky[i] + "," + NotSticky[i] + "," + NotSpecify[i]);
                            }
                            Log.d("Log Record"," Record count:"+  JArr.length());

                            CombinedChart mChart = (CombinedChart) findViewById(R.id.CombinedChartWoodYearly);
                            addDataCombineChartProduction32(mChart, Sticky, NotSticky, NotSpecify, ProdTotal, TrendingDateLots, Labels);

                        }
                    } else {
                        Toast.makeText(Wood_PTC_Overview.this, jsonRootObject.getJSONArray("ResultTable").getJSONObject(0).getString("Result"), Toast.LENGTH_SHORT).show();

                    }

                } catch (JSONException | NumberFormatException e) {
                    e.printStackTrace();
                    Log.d("err",e.getMessage());
                    Toast.makeText(Wood_PTC_Overview.this,e.getMessage(),Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }
            else if (return_value.equals("IpsLog")) {
                // The page-view log reply is only acknowledged in the log, and its data is not
                // read.
                Log.d("IpsLog Record", "IpsLog Recorded");
            }
        }
    }
    private void addDataLine(LineChart mChart, float[] y , final String[] trendingDateLots) {

        mChart.getLegend().setEnabled(false);//ซ่อน label ข้อความอธิบาย

        ArrayList<Entry> yVals2 = new ArrayList<Entry>();
        for (int i = 0; i < y.length; i++) {
            yVals2.add(new Entry(y[i], i));
        }
        ArrayList<String> xVals = new ArrayList<String>();
        for (int i = 0; i < trendingDateLots.length; i++) {
            xVals.add(trendingDateLots[i] );
        }

        // create a dataset and give it a type
        LineDataSet set1 = new LineDataSet(yVals2, "" );
        set1.setDrawCircleHole(false);
        set1.setDrawCircles(false);
        set1.setDrawCubic(true);
        set1.setDrawValues(false);
        set1.setDrawFilled(true);
        ArrayList<Integer> colors = new ArrayList<Integer>();
        for (int c : ColorTemplate.PASTEL_COLORS) {
            colors.add(c);
        }
        colors.add(ColorTemplate.getHoloBlue());
        set1.setColors(colors);

        // create a data object with the datasets
        LineData data = new LineData(xVals, set1);
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.BLACK);
        // set data
        mChart.setData(data);
        mChart.highlightValues(null);
        mChart.setPinchZoom(false);
        mChart.setDoubleTapToZoomEnabled(false);
        // if disabled, scaling can be done on x- and y-axis separately

        mChart.invalidate();
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home ) {

            // Stops the refresh chain before finishing, so no request is sent after the Up button
            // closes the screen.
            mHandler.removeCallbacks(m_Runnable);
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
    @Override
    public void onBackPressed() {

        // Finishes directly instead of calling super, so the refresh chain is removed here just as
        // in the Up-button handler.
        mHandler.removeCallbacks(m_Runnable);
        finish();
    }

    private void addDataBar(BarChart mChart, float[] TrendingLots, final String[] trendingDateLots, String Captions) {

        mChart.getLegend().setEnabled(true);

        mChart.setDragEnabled(false);
        mChart.setScaleEnabled(false);
        mChart.setBorderWidth(200);

        ArrayList<BarEntry> yVals1 = new ArrayList<BarEntry>();
        for (int i = 0; i < TrendingLots.length; i++) {
            if(TrendingLots[i]==0.0)
            {
                yVals1.add(new BarEntry(0.0f, i));
            }
            else
            {
                yVals1.add(new BarEntry(TrendingLots[i], i));
            }
        }
        ArrayList<String> xVals = new ArrayList<String>();
        for (int i = 0; i < trendingDateLots.length; i++) {
            xVals.add(trendingDateLots[i] );
        }
        BarDataSet set1 = new BarDataSet(yVals1, Captions);
        set1.setColor(Color.rgb(92, 146, 37));
        set1.setBarSpacePercent(50f);

        ArrayList<BarDataSet> dataSets = new ArrayList<BarDataSet>();
        dataSets.add(set1);
        BarData data = new BarData(xVals, dataSets);
        data.setValueTextSize(8f);
        data.setValueTextColor(Color.BLACK);
        data.setValueFormatter(new MyValueFormatter());
        // set data
        final Legend legends = mChart.getLegend();
        legends.setEnabled(true);                                               //需要顯示圖例項
        legends.setPosition(Legend.LegendPosition.ABOVE_CHART_LEFT);
        //設定圖例排到左
        mChart.getLegend().setWordWrapEnabled(true);

        mChart.setDescription("");
        mChart.setData(data);

        //X軸
        XAxis xAxis = mChart.getXAxis();
        xAxis.setLabelsToSkip(0);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setLabelRotationAngle(45f);
        xAxis.setTextSize(8f);
        mChart.setExtraBottomOffset(15.f);
        mChart.setExtraRightOffset(5.f);

        mChart.getAxisRight().setEnabled(false);

        mChart.highlightValues(null);
        mChart.setPinchZoom(false);
        mChart.setDoubleTapToZoomEnabled(false);
        // if disabled, scaling can be done on x- and y-axis separately

        mChart.animateXY(500, 500);
        mChart.invalidate();

    }
    /**
     * Turns a one- or two-digit month string into a three-letter English name. Integer.valueOf
     * accepts leading zeros, so "03" gives "Mar".
     */
    public String CheckMonth(String Month)
    {
        // Stays empty for numbers outside 1 to 12, so "13" gives an empty label. A non-numeric
        // string throws NumberFormatException, which the receiver branches catch.
        String Iso ="";
        switch (Integer.valueOf(Month)) {
            case 1:  Iso = "Jan";break;
            case 2:  Iso = "Feb";break;
            case 3:  Iso = "Mar";break;
            case 4:  Iso = "Apr";break;
            case 5:  Iso = "May";break;
            case 6:  Iso = "Jun";break;
            case 7:  Iso = "Jul";break;
            case 8:  Iso = "Aug";break;
            case 9:  Iso = "Sep";break;
            case 10:  Iso = "Oct";break;
            case 11:  Iso = "Nov";break;
            case 12:  Iso = "Dec";break;

        }
        return Iso;
    }
    /**
     * Formats bar value labels as whole numbers with thousands grouping. DecimalFormat rounds
     * half-even, so 1234.6 shows as "1,235" and 2.5 as "2".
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
     * Builds the hourly snapshot chart. It draws stacked bars for the three wood parts and a
     * scatter dot for their total at each x position, with x labels kept horizontal.
     */
    private void addDataCombineChartProduction3(CombinedChart mChart,float[] Sticky, float[] NotSticky, float[] NotSpecify, float[] ProdTotal, final String[] trendingDateLots,String[] Labels)
    {
        mChart.setBackgroundColor(Color.WHITE);
        mChart.setDrawGridBackground(false);
        mChart.setDrawBarShadow(false);

        // draw bars behind lines
        mChart.setDrawOrder(new CombinedChart.DrawOrder[]{
                CombinedChart.DrawOrder.BAR, CombinedChart.DrawOrder.BUBBLE, CombinedChart.DrawOrder.CANDLE, CombinedChart.DrawOrder.LINE, CombinedChart.DrawOrder.SCATTER
        });

        ArrayList<String> xVals = new ArrayList<String>();
        for (int i = 0; i < trendingDateLots.length; i++) {
            xVals.add(trendingDateLots[i] );
        }

        // In this chart API, x labels are a shared list and entries refer to them by index. The
        // label array must therefore be as long as the data arrays.
        CombinedData data = new CombinedData(xVals);
        data.setData(generateBarDataProduction3(Sticky, NotSticky, NotSpecify,Labels));
        // Labels must have at least four entries: the first three are used as stack labels and the
        // fourth as the caption of the total series.
        data.setData(generateScatterData(ProdTotal, Labels[3]));

        final Legend legends = mChart.getLegend();
        legends.setEnabled(true);
        legends.setPosition(Legend.LegendPosition.ABOVE_CHART_LEFT);
        //設定圖例排到左
        mChart.getLegend().setWordWrapEnabled(true);

        mChart.setDescription("");
        mChart.setData(data);
        mChart.getAxisLeft().setTextSize(8f);

        //X軸
        final XAxis xAxis = mChart.getXAxis();
        xAxis.setTextSize(8f);
        xAxis.setLabelsToSkip(0);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setLabelRotationAngle(0f);

        mChart.setExtraBottomOffset(20.f);
        mChart.setExtraRightOffset(0.f);

        mChart.setExtraLeftOffset(0.f);
        mChart.highlightValues(null);
        mChart.setPinchZoom(true);
        mChart.setDoubleTapToZoomEnabled(true);

        mChart.getAxisRight().setEnabled(false);
        mChart.getAxisLeft().setDrawGridLines(true);
        mChart.getXAxis().setDrawGridLines(false);

        // Values are drawn inside the bar segments rather than above them, which leaves room above
        // each stack for the scatter dot's value.
        mChart.setDrawValueAboveBar(false);

        mChart.highlightValues(null);
        // These calls run after the earlier ones that set true, so pinch zoom and double-tap zoom
        // end up disabled.
        mChart.setPinchZoom(false);
        mChart.setDoubleTapToZoomEnabled(false);

        mChart.animateXY(500, 500);
        mChart.invalidate();

    }


    /**
     * Works the same way as addDataCombineChartProduction3, except that x labels are turned 45
     * degrees. The daily, weekly and yearly charts use it because they have many labels.
     */
    private void addDataCombineChartProduction32(CombinedChart mChart,float[] Sticky, float[] NotSticky, float[] NotSpecify, float[] ProdTotal, final String[] trendingDateLots,String[] Labels)
    {
        mChart.setBackgroundColor(Color.WHITE);
        mChart.setDrawGridBackground(false);
        mChart.setDrawBarShadow(false);

        // draw bars behind lines
        mChart.setDrawOrder(new CombinedChart.DrawOrder[]{
                CombinedChart.DrawOrder.BAR, CombinedChart.DrawOrder.BUBBLE, CombinedChart.DrawOrder.CANDLE, CombinedChart.DrawOrder.LINE, CombinedChart.DrawOrder.SCATTER
        });

        ArrayList<String> xVals = new ArrayList<String>();
        for (int i = 0; i < trendingDateLots.length; i++) {
            xVals.add(trendingDateLots[i] );
        }

        CombinedData data = new CombinedData(xVals);
        data.setData(generateBarDataProduction3(Sticky, NotSticky, NotSpecify,Labels));
        data.setData(generateScatterData(ProdTotal, Labels[3]));

        final Legend legends = mChart.getLegend();
        legends.setEnabled(true);
        legends.setPosition(Legend.LegendPosition.ABOVE_CHART_LEFT);
        //設定圖例排到左
        mChart.getLegend().setWordWrapEnabled(true);

        mChart.setDescription("");
        mChart.setData(data);
        mChart.getAxisLeft().setTextSize(8f);

        //X軸
        final XAxis xAxis = mChart.getXAxis();
        xAxis.setTextSize(8f);
        xAxis.setLabelsToSkip(0);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setLabelRotationAngle(45f);

        mChart.setExtraBottomOffset(20.f);
        mChart.setExtraRightOffset(0.f);

        mChart.setExtraLeftOffset(0.f);
        mChart.highlightValues(null);
        mChart.setPinchZoom(true);
        mChart.setDoubleTapToZoomEnabled(true);

        mChart.getAxisRight().setEnabled(false);
        mChart.getAxisLeft().setDrawGridLines(true);
        mChart.getXAxis().setDrawGridLines(false);

        mChart.setDrawValueAboveBar(false);

        mChart.highlightValues(null);
        // These later calls are the ones in effect, so zoom by pinch and double tap stays off on
        // these charts.
        mChart.setPinchZoom(false);
        mChart.setDoubleTapToZoomEnabled(false);

        mChart.animateXY(500, 500);
        mChart.invalidate();

    }

    private void addDataCombineChartProduction2(CombinedChart mChart, float[] Prod1, float[] Prod2, float[] Prod3, final String[] trendingDateLots,String[] Labels)
    {
        mChart.setBackgroundColor(Color.WHITE);
        mChart.setDrawGridBackground(false);
        mChart.setDrawBarShadow(false);

        // draw bars behind lines
        mChart.setDrawOrder(new CombinedChart.DrawOrder[]{
                CombinedChart.DrawOrder.BAR, CombinedChart.DrawOrder.BUBBLE, CombinedChart.DrawOrder.CANDLE, CombinedChart.DrawOrder.LINE, CombinedChart.DrawOrder.SCATTER
        });

        ArrayList<String> xVals = new ArrayList<String>();
        for (int i = 0; i < trendingDateLots.length; i++) {
            xVals.add(trendingDateLots[i] );
        }

        CombinedData data = new CombinedData(xVals);
        data.setData(generateBarDataProduction2(Prod1,Prod2,Labels));
        data.setData(generateScatterData(Prod3, Labels[2]));

        final Legend legends = mChart.getLegend();
        legends.setEnabled(true);
        legends.setPosition(Legend.LegendPosition.ABOVE_CHART_LEFT);
        //設定圖例排到左
        mChart.getLegend().setWordWrapEnabled(true);

        mChart.setDescription("");
        mChart.setData(data);
        mChart.getAxisLeft().setTextSize(8f);

        //X軸
        final XAxis xAxis = mChart.getXAxis();
        xAxis.setTextSize(8f);
        xAxis.setLabelsToSkip(0);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setLabelRotationAngle(60f);

        mChart.setExtraBottomOffset(20.f);
        mChart.setExtraRightOffset(0.f);

        mChart.setExtraLeftOffset(0.f);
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

    /*散點圖產生  Production 2,3*/
    protected ScatterData generateScatterData(float[] Data, String Captions)
    {



        // Makes one scatter point per value, at x index i. BarEntry is a subclass of Entry, so it
        // can be used in a scatter dataset.
        ScatterData d = new ScatterData();
        ArrayList<Entry> entries1 = new ArrayList<Entry>();

        for(int i=0; i<Data.length; i++)
        {

            entries1.add(new BarEntry(Data[i], i));

        }

        ScatterDataSet ds1 = new ScatterDataSet(entries1, Captions);
        ds1.setColor(Color.rgb(0, 18, 6));
        ds1.setScatterShape(ScatterChart.ScatterShape.CIRCLE);
        ds1.setScatterShapeSize(5f);

        // Point values use the chart's default formatter, not MyValueFormatter, so totals may show
        // decimals while bar segments show whole numbers.
        ds1.setDrawValues(true);
        ds1.setValueTextSize(8f);
        ds1.setValueTextColor(Color.rgb(0, 0, 0));
        d.addDataSet(ds1);


        return d;

    }


    /*Production 2*/
    private BarData generateBarDataProduction2(float[] Prod1, float[] Prod2, String[] Labels)
    {
        BarData d = new BarData();

        ArrayList<BarEntry> entries = new ArrayList<>();
        for (int i = 0; i < Prod1.length; i++)
        {
            entries.add(new BarEntry(new float[] {Prod1[i], Prod2[i] }, i));
        }
        BarDataSet set = new BarDataSet(entries, "");


        set.setStackLabels(new String[]{Labels[0], Labels[1]});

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

    /*Production 3*/
    private BarData generateBarDataProduction3(float[] Sticky, float[] NotSticky, float[] NotSpecify, String[] Labels)
    {
        // Builds one stacked bar per index from the three wood series. Stack labels and getColors3
        // give the legend one item per part.
        BarData d = new BarData();

        ArrayList<BarEntry> entries = new ArrayList<>();
        for (int i = 0; i < Sticky.length; i++)
        {
            // Each entry stacks three values from the bottom up in this order. That order must
            // line up with the stack labels and with getColors3, and the NotSticky and
            // NotSpecify arrays must be at least as long as Sticky.
            entries.add(new BarEntry(new float[] {Sticky[i], NotSticky[i], NotSpecify[i] }, i));

        }
        // The dataset label is empty because the legend takes its entries from the stack labels.
        BarDataSet set = new BarDataSet(entries, "");


        set.setStackLabels(new String[]{Labels[0], Labels[1], Labels[2] });

        set.setColors(getColors3());
        // Each bar takes up 60 percent of its slot, leaving 40 percent as space between bars.
        set.setBarSpacePercent(40f);
        set.setValueTextSize(8f);
        set.setValueTextColor(Color.BLACK);

        set.setDrawValues(true);
        // Segment values are shown as whole numbers through MyValueFormatter.
        set.setValueFormatter(new MyValueFormatter());
        set.setValueTextSize(8f);
        set.setValueTextColor(Color.rgb(0, 0, 0));
        d.addDataSet(set);
        return d;
    }


    private int[] getColors2()
    {
        int stacksize = 2;
        // have as many colors as stack-values per entry
        int [] colors = new int[stacksize];
        colors[0] = Color.rgb(255, 182, 193);//PINK
        colors[1] = Color.rgb(255, 255, 0);//Yellow
        return colors;
    }
    private int[] getColors22()
    {
        int stacksize = 2;
        // have as many colors as stack-values per entry
        int [] colors = new int[stacksize];
        colors[0] = Color.rgb(92, 146, 37);
        colors[1] = Color.rgb(208, 236, 180);
        return colors;
    }

    /**
     * Gives one colour per stack position, in stack order: the Sticky part first, then NotSticky,
     * then NotSpecify. The array length must match the three values in each entry.
     */
    private int[] getColors3()
    {
        int stacksize = 3;
        // have as many colors as stack-values per entry
        int [] colors = new int[stacksize];
        colors[0] = Color.rgb(92, 146, 37);
        colors[1] = Color.rgb(208, 236, 180);
        colors[2] = Color.rgb(255, 255, 102);
        return colors;
    }


}
