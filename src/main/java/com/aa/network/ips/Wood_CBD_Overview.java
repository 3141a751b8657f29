/*
 * Shows a wood-chip production dashboard for one branch: a current status card plus hourly, weekly
 * and monthly stacked charts, each filled from a web-service reply. onCreate registers MyReceiver
 * for "IPSWebService" local broadcasts and starts four requests through
 * MyUtilities.StartWebService. Each request carries a tag string, and MyReceiver matches that tag
 * to pick how to parse the JSON reply and which chart or text views to fill. While the screen is
 * resumed, m_Runnable re-requests only the status and hourly feeds every 60 seconds; onPause, the
 * home arrow and the back button cancel it. onResume also sends a page-view log request.
 */
package com.aa.network.ips;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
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

public class Wood_CBD_Overview extends AppCompatActivity {
    LinearLayout LinearLayout11;

    TextView txtCBD_Value;
    TextView txtCBD_Dif;
    TextView txtCBD_DifPercent;
    TextView txtCBD__01;
    TextView txtCBD__02;
    TextView txtCBD__03;
    TextView txtCBD__04;
    TextView txtCBD__05;
    TextView txtCBD__06;
    TextView txtMaxW;
    TextView txtMinW;
    TextView txtAvgD;
    TextView txtAvgW;

    MyReceiver myReceiverObj;
    Handler mHandler = new Handler();

    ArrayList<String> xDataArrayList;
    ArrayList<float[]> yDataArrayList;
    ArrayList<float[]> zDataArrayList;
    ArrayList<String> LabelDataArrayList;
    ArrayList<float[]> yDataArrayListMaster ;
    ArrayList<float[]> zDataArrayListMaster ;
    ArrayList<String> LabelDataArrayListMaster;
    ArrayList<float[]> yDataArrayListClick ;
    ArrayList<String> LabelDataArrayListClick ;
    /**
     * Polling task that re-requests the status detail and the hourly chart, then reschedules
     * itself. The weekly and yearly feeds are not in here, so they load only once in onCreate. It
     * reads mHandler when it runs, so it posts to whatever Handler that field holds at that
     * moment.
     */
    private final Runnable m_Runnable = new Runnable() {
        @Override
        public void run() {
            String hostName = getResources().getString(R.string.hostWSName);
            String agentid = getResources().getString(R.string.agentid);
            String agentcode = getResources().getString(R.string.agentcode);

            //=================  Status  =================
            String ProductionStatus = hostName + "/ws/api/DCSReport/GetViewProductionWoodChipBranchRawStatDetail/";
            // The branch id is a fixed literal, the same one used in every request on this screen;
            // the agent id and code come from string resources.
            ProductionStatus = ProductionStatus + "?branchid=" + "530";
            ProductionStatus = ProductionStatus + "&agentid=" + agentid;
            ProductionStatus = ProductionStatus + "&agentcode=" + agentcode;
            // The tag must equal a branch test in MyReceiver.onReceive, or the reply is silently
            // ignored.
            MyUtilities.StartWebService(Wood_CBD_Overview.this, ProductionStatus, "GetViewWoodChipRawStatDetail");

            String ProductionWoodChip_Chart = hostName + "/ws/api/DCSReport/GetViewProductionWoodChipbranchChartDaily/";
            ProductionWoodChip_Chart = ProductionWoodChip_Chart + "?branchid=" + "530";
            ProductionWoodChip_Chart = ProductionWoodChip_Chart + "&agentid=" + agentid;
            ProductionWoodChip_Chart = ProductionWoodChip_Chart + "&agentcode=" + agentcode;
            MyUtilities.StartWebService(Wood_CBD_Overview.this, ProductionWoodChip_Chart, "GetViewProductionWoodChipChartDaily");

            // Posting the next run only after both requests are started makes a chain with one
            // pending run, spaced 60000 ms (60 s) apart. It is broken only by removeCallbacks, so
            // every exit path must call it.
            mHandler.postDelayed(m_Runnable, 60000);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wood__cbd__overview);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("CBD Detail");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationIcon(R.drawable.ic_action_back);

        // Registering before the first StartWebService call below means no reply broadcast can be
        // sent before the receiver is listening.
        myReceiverObj = new MyReceiver();
        IntentFilter intentfilter = new IntentFilter("IPSWebService");
        // Registered here and unregistered in onDestroy. Web service broadcasts that arrive while
        // the screen is paused are still delivered to this screen.
        LocalBroadcastManager.getInstance(this).registerReceiver(myReceiverObj, intentfilter);
        // Replaces the Handler built at field initialisation. onResume and onPause use the same
        // field, so they cancel callbacks on this instance.
        mHandler = new Handler();
        // onResume runs right after this and removes this pending run before posting its own, so
        // only one polling chain starts.
        mHandler.postDelayed(m_Runnable, 60000);

        Calendar today = Calendar.getInstance();
        String dateidd = new SimpleDateFormat("yyyyMMdd").format(today.getTime());
        String heur = new SimpleDateFormat("HH").format(today.getTime());

        SimpleDateFormat minutes = new SimpleDateFormat("mm");
        today.add(Calendar.MINUTE, -3);
        String min = minutes.format(today.getTime());
        //============== Data  ===============
        String hostWSName = getResources().getString(R.string.hostWSName);
        String agentid = getResources().getString(R.string.agentid);
        String agentcode = getResources().getString(R.string.agentcode);

        // Status request: its reply fills the headline value, the difference text, the status
        // colour, the rate figures and the single-column hourly chart.
        String weburl = hostWSName + "/ws/api/DCSReport/GetViewProductionWoodChipBranchRawStatDetail/";
        weburl = weburl + "?branchid=" + "530";
        weburl = weburl + "&agentid=" + agentid;
        weburl = weburl + "&agentcode=" + agentcode;
        MyUtilities.StartWebService(this, weburl, "GetViewWoodChipRawStatDetail");

        String weburlMaster = hostWSName + "/ws/api/DCSReport/GetViewProductionWoodChipbranchChartDaily/";
        weburlMaster = weburlMaster + "?branchid=" + "530";
        weburlMaster = weburlMaster + "&agentid=" + agentid;
        weburlMaster = weburlMaster + "&agentcode=" + agentcode;

        // Hourly chart request; its reply is drawn on CombinedChartWoodDaily with "HH:00" labels.
        MyUtilities.StartWebService(this, weburlMaster, "GetViewProductionWoodChipChartDaily");

        String IPSWebservice = "https://wms.host.example/WS2/API/IPS/LogToProductionTatoomweekly";
        IPSWebservice = IPSWebservice + "?agentid=" + agentid;
        IPSWebservice = IPSWebservice + "&agentcode=" + agentcode;

        String weburlProductionWoodChip = hostWSName + "/ws/api/DCSReport/GetViewProductionWoodChipbranchChartWeekly/";
        weburlProductionWoodChip = weburlProductionWoodChip + "?branchid=" + "530";
        weburlProductionWoodChip = weburlProductionWoodChip + "&agentid=" + agentid;
        weburlProductionWoodChip = weburlProductionWoodChip + "&agentcode=" + agentcode;
        // Weekly chart request. Its tag ends in "TotalProductDayWeekly" even though the endpoint
        // is the weekly branch chart; MyReceiver matches on the tag, not the URL.
        MyUtilities.StartWebService(this, weburlProductionWoodChip, "GetViewProductionWoodChipTotalProductDayWeekly");

        String weburlYearly = hostWSName + "/ws/api/DCSReport/GetViewProductionWoodChipTotalProductDayYearly/";
        weburlYearly = weburlYearly + "?agentid=" + agentid;
        weburlYearly = weburlYearly + "&agentcode=" + agentcode;

        weburlYearly = hostWSName + "/ws/api/DCSReport/GetViewProductionWoodChipbranchChartYearly/";
        weburlYearly = weburlYearly + "?branchid=" + "530";
        weburlYearly = weburlYearly + "&agentid=" + agentid;
        weburlYearly = weburlYearly + "&agentcode=" + agentcode;
        // Monthly chart request for CombinedChartWoodYearly. It is sent only here, so this chart
        // is not refreshed by polling.
        MyUtilities.StartWebService(this, weburlYearly, "GetViewProductionWoodChipTotalProductDayYearly");
    }

    @Override
    protected void onResume() {
        // Runs on every return to the screen, including right after onCreate, so one page-view log
        // request is sent per resume.
        String hostWSName = getResources().getString(R.string.hostWSName);
        String agentid = getResources().getString(R.string.agentid);
        String agentcode = getResources().getString(R.string.agentcode);

        String pageName = "Wood_CBD_Overview";
        String IpsLog = hostWSName + "/ws/api/IPS/AppLog/";
        IpsLog = IpsLog + "?AppName=" + getResources().getString(R.string.app_name2);
        IpsLog = IpsLog + "&PageName=" + pageName;
        IpsLog = IpsLog + "&EmpId=" + session.EmpId;
        // The account is URL-encoded because it may contain characters that are special in a query
        // string. EmpId is appended as is.
        IpsLog = IpsLog + "&Account=" + Uri.encode(session.UserAccount);
        IpsLog = IpsLog + "&agentid=" + agentid;
        IpsLog = IpsLog + "&agentcode=" + agentcode;
        MyUtilities.StartWebService(this, IpsLog, "IpsLog");

        // Removing before posting keeps a single 60 s chain even when onResume follows onCreate,
        // which already posted one.
        mHandler.removeCallbacks(m_Runnable);
        mHandler.postDelayed(m_Runnable, 60000);

        super.onResume();
    }

    @Override
    protected void onPause() {
        // Stops polling while the screen is not in front; onResume restarts it. Replies to
        // requests already sent can still arrive, because the receiver stays registered.
        mHandler.removeCallbacks(m_Runnable);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in onCreate. Without it the LocalBroadcastManager would keep
        // a reference to this activity after it is gone.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(myReceiverObj);
        super.onDestroy();
    }

    /**
     * Fills a smooth, filled line chart with no legend, circles or value text. Point i is placed
     * at x index i, and the x labels come from LabelData in order.
     */
    private void addDataLine(LineChart mChart, float [] y_vals, String [] LabelData) {
        mChart.getLegend().setEnabled(false);
        ArrayList<Entry> yVals1 = new ArrayList<Entry>();
        // y_vals and LabelData are copied independently, so their lengths can differ. Extra labels
        // become x positions with no point.
        for (int i = 0; i < y_vals.length; i++) {

            yVals1.add(new Entry(y_vals[i], i));
        }
        ArrayList<String> xVals = new ArrayList<String>();
        for (int i = 0; i < LabelData.length; i++) {

            xVals.add(LabelData[i]);
        }


        LineDataSet set1;
        set1 = new LineDataSet(yVals1, "");
        set1.setDrawCircleHole(false);
        set1.setDrawCircles(false);
        set1.setDrawCubic(true);
        set1.setDrawValues(false);
        set1.setDrawFilled(true);

        ArrayList<Integer> colors = new ArrayList<Integer>();
        // Nine pastel colours plus holo blue are applied as the set's colour list.
        for (int c : ColorTemplate.PASTEL_COLORS)
            colors.add(c);
        colors.add(ColorTemplate.getHoloBlue());

        set1.setColors(colors);

        LineData data;
        // LineData takes the label list and the set together; the chart then places each Entry by
        // its x index against these labels.
        data = new LineData(xVals, set1);
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.BLACK);


        mChart.setData(data);
        mChart.highlightValues(null);
        mChart.setPinchZoom(false);
        mChart.setDoubleTapToZoomEnabled(false);
        mChart.invalidate();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Cancels polling before finishing, so no refresh runs against a finishing
                // activity.
                mHandler.removeCallbacks(m_Runnable);
                Wood_CBD_Overview.this.finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called; the screen is finished directly after polling is
        // cancelled.
        mHandler.removeCallbacks(m_Runnable);
        Wood_CBD_Overview.this.finish();
    }

    /**
     * Formats bar values as whole numbers with thousands grouping. For example, 1234.6 becomes
     * "1,235" and 0.4 becomes "0".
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
     * Draws a single green bar series whose legend text is Type. Dragging, scaling and zoom
     * gestures are all turned off.
     */
    private void addDataBar(BarChart mChart, float [] y_vals, String [] LabelData, String Type) {
        mChart.getLegend().setEnabled(true);
        mChart.setDragEnabled(false);
        mChart.setScaleEnabled(false);
        mChart.setBorderWidth(200);

        ArrayList<BarEntry> yVals1 = new ArrayList<BarEntry>();
        // Bar i is placed at x index i, one bar per value. Both branches add the same value, so a
        // zero still becomes a bar of height 0.
        for (int i = 0; i < y_vals.length; i++) {
            if(y_vals[i] == 0){
                yVals1.add(new BarEntry(0, i));
            }else{
                yVals1.add(new BarEntry(y_vals[i], i));
            }
        }

        ArrayList<String> xVals1 = new ArrayList<String>();
        for (int i = 0; i < LabelData.length; i++) {
            xVals1.add(LabelData[i]);
        }

        BarDataSet set1;
        set1 = new BarDataSet(yVals1, Type);

        set1.setColor(Color.rgb(92, 146, 37));

        // 50% of each slot is left as space between bars.
        set1.setBarSpacePercent(50f);

        ArrayList<BarDataSet> dataSets = new ArrayList<BarDataSet>();
        dataSets.add(set1);


        BarData data = new BarData(xVals1, dataSets);

        data.setValueTextSize(8f);
        data.setValueTextColor(Color.BLACK);

        // Bar value labels use MyValueFormatter, so they show no decimals.
        data.setValueFormatter(new MyValueFormatter());
        Legend l = mChart.getLegend();
        l.setEnabled(true);
        l.setPosition(Legend.LegendPosition.ABOVE_CHART_LEFT);
        mChart.getLegend().setWordWrapEnabled(true);

        mChart.setDescription("");


        mChart.setData(data);
        XAxis xAxis = mChart.getXAxis();
        // Skipping no labels shows every x label; with many bars the 45° rotation keeps them from
        // overlapping.
        xAxis.setLabelsToSkip(0);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setLabelRotationAngle(45.0f);
        xAxis.setTextSize(8f);
        mChart.setExtraBottomOffset(15f);
        mChart.setExtraRightOffset(5f);

        mChart.getAxisRight().setEnabled(false);

        mChart.highlightValues(null);
        mChart.setPinchZoom(false);
        mChart.setDoubleTapToZoomEnabled(false);
        mChart.animateXY(500, 500);
        mChart.invalidate();
    }

    /**
     * Handles every "IPSWebService" broadcast. The "return" extra holds the tag given to
     * StartWebService, and "data" holds the JSON reply. Each data branch expects
     * ResultTable[0].Result and, when that is "OK", rows in Table0. An empty Table0 leaves the
     * screen unchanged.
     */
    private class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String ws_return = intent.getStringExtra("return");
            String ws_data = intent.getStringExtra("data");
            // Status reply: only the first row of Table0 is read.
            if(ws_return.equals("GetViewWoodChipRawStatDetail")) {
                try {
                    JSONObject obj = new JSONObject(ws_data);
                    JSONArray ws_result = obj.getJSONArray("ResultTable");
                    // Any Result other than "OK" is shown as a toast, and nothing on screen is
                    // changed.
                    String Result = ws_result.getJSONObject(0).getString("Result");
                    if(Result.equals("OK")) {
                        JSONArray dataArray = obj.getJSONArray("Table0");
                        if(dataArray.length() > 0){
                            JSONObject dataobj = dataArray.getJSONObject(0);

                            // The toast repeats DateCreate on every status reply, so one appears
                            // on each 60 s poll.
                            Toast.makeText(Wood_CBD_Overview.this, "Data Update : "+dataobj.getString("DateCreate")+"", Toast.LENGTH_SHORT).show();

                            TextView txtUpdate = (TextView) findViewById(R.id.txtUpdate);
                            String DateCreate = dataobj.getString("DateCreate");
                            String DateUpdate = "Updated:"+DateCreate ;

                            txtUpdate.setText(DateUpdate);

                            String CBD = dataobj.getString("PROD");
                            String CBDDif = dataobj.getString("PRODDif");
                            String CBDDifPercent = dataobj.getString("PRODDifPercent") + "%)";
                            // Android's org.json getString returns the text "null" for a JSON
                            // null. In that case the whole PROD value counts as the difference, at
                            // 100%; e.g. PROD 12.5 with a null PRODDif shows 12.5 and "(+100%)".
                            if (CBDDif.equals("null")) {
                                CBDDif = CBD;
                                CBDDifPercent = "100%)";
                            }

                            String dataSticky = dataobj.getString("STICKY_PROD");
                            String dataNotSticky = dataobj.getString("NOTSTICKY_PROD");
                            String dataNotSpecify= dataobj.getString("NOTSPECIFY_PROD");
                            String dataTP = dataobj.getString("PROD");

                            String CBDMaxW = dataobj.getString("PRD_MaxW") ;
                            String CBDMinW = dataobj.getString("PRD_MinW") ;
                            String CBDAvgD = dataobj.getString("PRD_AvgD") ;
                            String CBDAvgW = dataobj.getString("PRD_AvgW") ;

                            LinearLayout11 = (LinearLayout) findViewById(R.id.LinearLayout11);

                            // Colour rule: PROD at or below 1 is always red. Otherwise a positive
                            // difference is green, a negative one is orange and zero is yellow.
                            // For example, PROD 3 with a difference of -0.5 gives orange, and PROD
                            // 0.8 with any difference gives red.
                            if(Double.parseDouble(CBDDif) > 0){
                                if(Double.parseDouble(CBD) <= 1){
                                    Drawable rectangleNEW = getResources().getDrawable(R.drawable.status_red);
                                    LinearLayout11.setBackgroundDrawable(rectangleNEW);
                                }else{
                                    Drawable rectangleNEW = getResources().getDrawable(R.drawable.status_green);
                                    LinearLayout11.setBackgroundDrawable(rectangleNEW);
                                }
                            }else if(Double.parseDouble(CBDDif) < 0){
                                if(Double.parseDouble(CBD) <= 1){
                                    Drawable rectangleNEW = getResources().getDrawable(R.drawable.status_red);
                                    LinearLayout11.setBackgroundDrawable(rectangleNEW);
                                }else{
                                    Drawable rectangleNEW = getResources().getDrawable(R.drawable.status_orange);
                                    LinearLayout11.setBackgroundDrawable(rectangleNEW);
                                }
                            }else if(Double.parseDouble(CBDDif) == 0){
                                if(Double.parseDouble(CBD) <= 1){
                                    Drawable rectangleNEW = getResources().getDrawable(R.drawable.status_red);
                                    LinearLayout11.setBackgroundDrawable(rectangleNEW);
                                }else{
                                    Drawable rectangleNEW = getResources().getDrawable(R.drawable.status_yellow);
                                    LinearLayout11.setBackgroundDrawable(rectangleNEW);
                                }
                            }else{
                                // Reached only when PRODDif parses to NaN, because every
                                // comparison with NaN is false.
                                Drawable rectangleNEW = getResources().getDrawable(R.drawable.status_yellow);
                                LinearLayout11.setBackgroundDrawable(rectangleNEW);
                            }

                            // Two fixed decimals with grouping; for example 1234.5 becomes
                            // "1,234.50" and 0.5 becomes "0.50".
                            DecimalFormat twoDForm = new DecimalFormat("#,###,##0.00");

                            String CBDValue = twoDForm.format(Float.valueOf(CBD));
                            String CBDDifValue = twoDForm.format(Float.valueOf(CBDDif));
                            CBDMaxW = twoDForm.format(Float.valueOf(CBDMaxW));
                            CBDMinW =twoDForm.format(Float.valueOf(CBDMinW));
                            CBDAvgD = twoDForm.format(Float.valueOf(CBDAvgD));
                            CBDAvgW =twoDForm.format(Float.valueOf(CBDAvgW));

                            String CBDDifPercentText = "(0%)";
                            try {
                                // CBDDifPercent already ends in "%)", so only the opening is
                                // added. A positive difference gets an explicit "+"; for example
                                // 5.2 gives "+…" and "(+5.2%)". A negative one keeps its own minus
                                // sign, as in "(-3%)".
                                if(Double.parseDouble(CBDDif) > 0){
                                    CBDDifValue = "+" + CBDDifValue;
                                    CBDDifPercentText = "(+" + CBDDifPercent;
                                }else{
                                    CBDDifPercentText = "(" + CBDDifPercent;
                                }
                            }catch (Exception e){
                                CBDValue = "0.0";
                                CBDDifValue = "0";
                            }
                            //=================== CBD ===================
                            txtCBD_Value = (TextView) findViewById(R.id.ItemValue);
                            txtCBD_Value.setText(CBDValue);

                            txtCBD_Dif = (TextView) findViewById(R.id.ItemDiff);
                            txtCBD_Dif.setText(CBDDifValue);

                            txtCBD_DifPercent = (TextView) findViewById(R.id.ItemDiffPerCent);
                            txtCBD_DifPercent.setText(CBDDifPercentText);

                            txtCBD__01 = (TextView) findViewById(R.id.txtWoodLValue);
                            DecimalFormat formatter3 = new DecimalFormat("#,###,##0.00");
                            // The three part rates and the total are shown with two decimals and
                            // the " t/hr" suffix. A non-numeric value throws
                            // NumberFormatException, which the outer catch turns into a toast.
                            String valueText = formatter3.format(Float.valueOf(dataSticky));
                            txtCBD__01.setText(valueText + " t/hr");

                            txtCBD__02 = (TextView) findViewById(R.id.txtWoodRValue);
                            formatter3 = new DecimalFormat("#,###,##0.00");
                            valueText = formatter3.format(Float.valueOf(dataNotSticky));
                            txtCBD__02.setText(valueText + " t/hr");

                            txtCBD__03 = (TextView) findViewById(R.id.txtWoodValue3);
                            formatter3 = new DecimalFormat("#,###,##0.00");
                            valueText = formatter3.format(Float.valueOf(dataNotSpecify));
                            txtCBD__03.setText(valueText + " t/hr");


                            txtCBD__06 = (TextView) findViewById(R.id.txtProductDayValue);
                            formatter3 = new DecimalFormat("#,###,##0.00");
                            valueText = formatter3.format(Float.valueOf(dataTP));
                            txtCBD__06.setText(valueText + " t/hr");


                            txtMaxW = (TextView) findViewById(R.id.txtMaxW);
                            txtMaxW.setText(CBDMaxW + " t/hr");

                            txtMinW = (TextView) findViewById(R.id.txtMinW);
                            txtMinW.setText(CBDMinW+ " t/hr");

                            txtAvgD = (TextView) findViewById(R.id.txtAvgD);
                            txtAvgD.setText(CBDAvgD + " t/hr");

                            txtAvgW = (TextView) findViewById(R.id.txtAvgW);
                            txtAvgW.setText(CBDAvgW + " t/hr");

                            // One-element arrays make a chart with a single column, labelled with
                            // the reply's DateCreate.
                            float [] stickyVals = new float[1];
                            float [] notStickyVals = new float[1];
                            float [] notSpecifyVals = new float[1];
                            float [] totalVals = new float[1];
                            String [] xLabels = new String[1];
                            //========== CombinedChart =================
                            String [] seriesLabels = new String[4];
                            // Legend texts: indexes 0–2 name the three stacked parts, and index 3
                            // names the scatter series for the total.
                            seriesLabels[0] ="\u0e44\u0e21\u0e49\u0e40\u0e2b\u0e19\u0e35\u0e22\u0e27";
                            seriesLabels[1] ="\u0e44\u0e21\u0e49\u0e44\u0e21\u0e48\u0e40\u0e2b\u0e19\u0e35\u0e48\u0e22\u0e27" ;
                            seriesLabels[2] ="\u0e44\u0e21\u0e48\u0e23\u0e30\u0e1a\u0e38" ;
                            seriesLabels[3] ="\u0e1c\u0e25\u0e1c\u0e25\u0e34\u0e15\u0e23\u0e27\u0e21" ;

                            stickyVals[0] =  Float.valueOf(dataSticky);
                            notStickyVals[0] =   Float.valueOf(dataNotSticky);
                            notSpecifyVals[0] =   Float.valueOf(dataNotSpecify);
                            // The total point is the sum of the three parts computed here, not the
                            // PROD field. For example, 4 + 2.5 + 0.5 gives 7.
                            totalVals[0] = stickyVals[0] + notStickyVals[0] + notSpecifyVals[0];
                            xLabels[0] =  DateCreate;
                            CombinedChart mChart11 = (CombinedChart) findViewById(R.id.CombinedChartWoodHourly) ;
                            // Uses the variant with unrotated x labels; the single label has room.
                            addDataCombineChartProduction3(mChart11, stickyVals, notStickyVals, notSpecifyVals, totalVals , xLabels, seriesLabels);
                        }
                    } else {
                        Toast.makeText(Wood_CBD_Overview.this, ws_result.getJSONObject(0).getString("Result"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException | NumberFormatException e1) {
                    e1.printStackTrace();
                    Log.d("err", e1.getMessage());
                    Toast.makeText(Wood_CBD_Overview.this, e1.getMessage(), Toast.LENGTH_SHORT).show();
                    e1.printStackTrace();
                }
            }else if(ws_return.equals("GetViewProductionWoodChipChartDaily")) {
                try {
                    JSONObject obj = new JSONObject(ws_data);
                    JSONArray ws_result = obj.getJSONArray("ResultTable");
                    String Result = ws_result.getJSONObject(0).getString("Result");
                    if(Result.equals("OK")) {
                        JSONArray dataArray = obj.getJSONArray("Table0");
                        if(dataArray.length() > 0){
                            // All five arrays share the row count, which
                            // generateBarDataProduction3 and generateScatterData rely on when
                            // indexing by position.
                            float [] stickyVals = new float[dataArray.length()];
                            float [] notStickyVals = new float[dataArray.length()];
                            float [] notSpecifyVals = new float[dataArray.length()];
                            float [] totalVals = new float[dataArray.length()];
                            String [] xLabels = new String[dataArray.length()];
                            //========== CombinedChart =================
                            String [] seriesLabels = new String[4];
                            seriesLabels[0] ="\u0e44\u0e21\u0e49\u0e40\u0e2b\u0e19\u0e35\u0e22\u0e27";
                            seriesLabels[1] ="\u0e44\u0e21\u0e49\u0e44\u0e21\u0e48\u0e40\u0e2b\u0e19\u0e35\u0e22\u0e27" ;
                            seriesLabels[2] ="\u0e44\u0e21\u0e48\u0e23\u0e30\u0e1a\u0e38" ;
                            seriesLabels[3] ="\u0e1c\u0e25\u0e1c\u0e25\u0e34\u0e15\u0e23\u0e27\u0e21" ;
                            for(int i = 0; i < dataArray.length(); i++){
                                JSONObject dataobj = dataArray.getJSONObject(i);
                                String sDate = dataobj.getString("DATEID") ;

                                // DATEID must have at least 10 characters; characters 8 and 9
                                // become the label, so a DATEID ending in "13" shows "13:00".
                                xLabels[i] = sDate.substring(8, 10) + ":00";

                                stickyVals[i] =   Float.parseFloat(dataobj.getString("STICKY"));
                                notStickyVals[i] =  Float.parseFloat(dataobj.getString("NOTSTICKY"));
                                notSpecifyVals[i] =  Float.parseFloat(dataobj.getString("NOTSPECIFY"));
                                totalVals[i] = stickyVals[i] + notStickyVals[i] + notSpecifyVals[i] ;
                                Log.d("Log Data Record", "Data Record :" + stickyVals[i] + "," + notStickyVals[i] + "," + notSpecifyVals[i]);
                            }

                            Log.d("Log Record", " Record count:" + dataArray.length());

                            CombinedChart mChart11 = (CombinedChart) findViewById(R.id.CombinedChartWoodDaily) ;
                            // Same chart build as the weekly and monthly replies, with x labels
                            // rotated 45°.
                            addDataCombineChartProduction32(mChart11, stickyVals, notStickyVals, notSpecifyVals, totalVals , xLabels, seriesLabels);
                        }
                    } else {
                        Toast.makeText(Wood_CBD_Overview.this, ws_result.getJSONObject(0).getString("Result"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException | NumberFormatException e1) {
                    e1.printStackTrace();
                    Log.d("err", e1.getMessage());
                    Toast.makeText(Wood_CBD_Overview.this, e1.getMessage(), Toast.LENGTH_SHORT).show();
                    e1.printStackTrace();
                }
            }else if(ws_return.equals("GetViewProductionWoodChipTotalProductDayWeekly")) {
                try {
                    JSONObject obj = new JSONObject(ws_data);
                    JSONArray ws_result = obj.getJSONArray("ResultTable");
                    String Result = ws_result.getJSONObject(0).getString("Result");
                    if(Result.equals("OK")) {
                        JSONArray dataArray = obj.getJSONArray("Table0");
                        if(dataArray.length() > 0){
                            float [] stickyVals = new float[dataArray.length()];
                            float [] notStickyVals = new float[dataArray.length()];
                            float [] notSpecifyVals = new float[dataArray.length()];
                            float [] totalVals = new float[dataArray.length()];
                            String [] xLabels = new String[dataArray.length()];
                            //========== CombinedChart =================
                            String [] seriesLabels = new String[4];
                            seriesLabels[0] ="\u0e44\u0e21\u0e49\u0e40\u0e2b\u0e19\u0e35\u0e22\u0e27";
                            seriesLabels[1] ="\u0e44\u0e21\u0e49\u0e44\u0e21\u0e48\u0e40\u0e2b\u0e19\u0e35\u0e22\u0e27" ;
                            seriesLabels[2] ="\u0e44\u0e21\u0e48\u0e23\u0e30\u0e1a\u0e38" ;
                            seriesLabels[3] ="\u0e1c\u0e25\u0e1c\u0e25\u0e34\u0e15\u0e23\u0e27\u0e21" ;
                            for(int i = 0; i < dataArray.length(); i++){
                                JSONObject dataobj = dataArray.getJSONObject(i);
                                String sDate = dataobj.getString("DATEID") ;

                                // Characters 6–7 give the day and 4–5 the month number. For
                                // example, characters "03" then "15" give "15 Mar". A month
                                // outside 1–12 leaves only the day and a trailing space.
                                xLabels[i] = sDate.substring(6, 8)  + " " + CheckMonth(dataobj.getString("DATEID").substring(4, 6));

                                stickyVals[i] =   Float.parseFloat(dataobj.getString("STICKY"));
                                notStickyVals[i] =  Float.parseFloat(dataobj.getString("NOTSTICKY"));
                                notSpecifyVals[i] =  Float.parseFloat(dataobj.getString("NOTSPECIFY"));
                                totalVals[i] = stickyVals[i] + notStickyVals[i] + notSpecifyVals[i] ;
                                Log.d("Log Data Record", "Data Record :" + stickyVals[i] + "," + notStickyVals[i] + "," + notSpecifyVals[i]);
                            }

                            Log.d("Log Record", " Record count:" + dataArray.length());

                            CombinedChart mChart11 = (CombinedChart) findViewById(R.id.CombinedChartWoodWeekly) ;
                            addDataCombineChartProduction32(mChart11, stickyVals, notStickyVals, notSpecifyVals, totalVals , xLabels, seriesLabels);
                        }
                    } else {
                        Toast.makeText(Wood_CBD_Overview.this, ws_result.getJSONObject(0).getString("Result"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException | NumberFormatException e1) {
                    e1.printStackTrace();
                    Log.d("err", e1.getMessage());
                    Toast.makeText(Wood_CBD_Overview.this, e1.getMessage(), Toast.LENGTH_SHORT).show();
                    e1.printStackTrace();
                }
            }else if(ws_return.equals("GetViewProductionWoodChipTotalProductDayYearly")) {
                try {
                    JSONObject obj = new JSONObject(ws_data);
                    JSONArray ws_result = obj.getJSONArray("ResultTable");
                    String Result = ws_result.getJSONObject(0).getString("Result");
                    if(Result.equals("OK")) {
                        JSONArray dataArray = obj.getJSONArray("Table0");
                        if(dataArray.length() > 0) {
                            float [] stickyVals = new float[dataArray.length()];
                            float [] notStickyVals = new float[dataArray.length()];
                            float [] notSpecifyVals = new float[dataArray.length()];
                            float [] totalVals = new float[dataArray.length()];
                            String [] xLabels = new String[dataArray.length()];
                            //========== CombinedChart =================
                            String [] seriesLabels = new String[4];
                            seriesLabels[0] ="\u0e44\u0e21\u0e49\u0e40\u0e2b\u0e19\u0e35\u0e22\u0e27";
                            seriesLabels[1] ="\u0e44\u0e21\u0e49\u0e44\u0e21\u0e48\u0e40\u0e2b\u0e19\u0e35\u0e22\u0e27" ;
                            seriesLabels[2] ="\u0e44\u0e21\u0e48\u0e23\u0e30\u0e1a\u0e38" ;
                            seriesLabels[3] ="\u0e1c\u0e25\u0e1c\u0e25\u0e34\u0e15\u0e23\u0e27\u0e21" ;
                            for(int i = 0; i < dataArray.length(); i++){
                                JSONObject dataobj = dataArray.getJSONObject(i);
                                String sDate = dataobj.getString("MonthID") ;

                                // MonthID needs at least 6 characters; characters 4–5 become the
                                // month name, e.g. "07" gives "Jul".
                                xLabels[i] = CheckMonth(sDate.substring(4, 6));

                                stickyVals[i] =   Float.parseFloat(dataobj.getString("STICKYProdDay"));
                                notStickyVals[i] =  Float.parseFloat(dataobj.getString("NOTSTICKYProdDay"));
                                notSpecifyVals[i] =  Float.parseFloat(dataobj.getString("NOTSPECIFYProdDay"));
                                totalVals[i] = stickyVals[i] + notStickyVals[i] + notSpecifyVals[i] ;
                                Log.d("Log Data Record", "Data Record :" + stickyVals[i] + "," + notStickyVals[i] + "," + notSpecifyVals[i]);
                            }

                            Log.d("Log Record", " Record count:" + dataArray.length());

                            CombinedChart mChart11 = (CombinedChart) findViewById(R.id.CombinedChartWoodYearly) ;
                            addDataCombineChartProduction32(mChart11, stickyVals, notStickyVals, notSpecifyVals, totalVals, xLabels, seriesLabels);
                        }
                    } else {
                        Toast.makeText(Wood_CBD_Overview.this, ws_result.getJSONObject(0).getString("Result"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException | NumberFormatException e1) {
                    e1.printStackTrace();
                    Log.d("err", e1.getMessage());
                    Toast.makeText(Wood_CBD_Overview.this, e1.getMessage(), Toast.LENGTH_SHORT).show();
                    e1.printStackTrace();
                }
            }else if(ws_return.equals("IpsLog")) {
                Log.d("IpsLog Record", "IpsLog Recorded");
            }
        }
    }

    /**
     * Turns a month number in text form into a three-letter English name.
     */
    public String CheckMonth (String Month) {
        String ret = "";
        // Integer.valueOf accepts a leading zero, so "07" and "7" both give 7. Non-numeric text
        // throws NumberFormatException, which the receiver's catch turns into a toast.
        switch (Integer.valueOf(Month)) {
            case 1:
                ret = "Jan";
                break;
            case 2:
                ret = "Feb";
                break;
            case 3:
                ret =  "Mar";
                break;
            case 4:
                ret =  "Apr";
                break;
            case 5:
                ret =  "May";
                break;
            case 6:
                ret =  "Jun";
                break;
            case 7:
                ret =  "Jul";
                break;
            case 8:
                ret =  "Aug";
                break;
            case 9:
                ret =  "Sep";
                break;
            case 10:
                ret =  "Oct";
                break;
            case 11:
                ret =  "Nov";
                break;
            case 12:
                ret =  "Dec";
                break;
            // Any number outside 1–12 returns the empty string rather than failing.
            default:
                ret =  "";
                break;
        }
        return ret;
    }

    /**
     * Builds a combined chart of three-part stacked bars with the total drawn as a scatter point
     * at each x index. x labels are not rotated. LabelData2 needs at least four entries, and all
     * value arrays need at least as many items as y_vals1.
     */
    private void addDataCombineChartProduction3(CombinedChart mChart, float [] y_vals1, float [] y_vals2, float [] y_vals3, float [] y_vals4 , String [] LabelData, String [] LabelData2) {
        mChart.setBackgroundColor(Color.WHITE);
        mChart.setDrawGridBackground(false);
        mChart.setDrawBarShadow(false);

        // Bars are drawn first and scatter last, so the total dots sit on top of the stacks.
        mChart.setDrawOrder(new CombinedChart.DrawOrder[]{
                CombinedChart.DrawOrder.BAR, CombinedChart.DrawOrder.BUBBLE, CombinedChart.DrawOrder.CANDLE, CombinedChart.DrawOrder.LINE, CombinedChart.DrawOrder.SCATTER
        });

        ArrayList<String> xVals1 = new ArrayList<String>();
        for (int i = 0; i < LabelData.length; i++) {
            xVals1.add(LabelData[i]);
        }

        CombinedData data = new CombinedData(xVals1);

        // Entries 0–2 of LabelData2 become the stack labels of the bar set.
        data.setData(generateBarDataProduction3(y_vals1, y_vals2, y_vals3, LabelData2));
        // Entry 3 of LabelData2 becomes the legend text of the total series.
        data.setData(generateScatterData(y_vals4, LabelData2[3]));

        Legend l = mChart.getLegend();
        l.setEnabled(true);
        l.setPosition(Legend.LegendPosition.ABOVE_CHART_LEFT);
        mChart.getLegend().setWordWrapEnabled(true);
        mChart.setDescription("");

        mChart.setData(data);

        mChart.getAxisLeft().setTextSize(8f);

        XAxis xAxis = mChart.getXAxis();
        xAxis.setTextSize(8f);
        xAxis.setLabelsToSkip(0);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setLabelRotationAngle(0.0f);

        mChart.setExtraBottomOffset(20f);
        mChart.setExtraRightOffset(0f);
        mChart.setExtraLeftOffset(0f);

        mChart.highlightValues(null);
        mChart.setPinchZoom(true);
        mChart.setDoubleTapToZoomEnabled(true);
        mChart.getAxisRight().setEnabled(false);
        mChart.getAxisLeft().setDrawGridLines(true);
        mChart.getXAxis().setDrawGridLines(false);
        // Value texts are drawn inside the bars rather than above them.
        mChart.setDrawValueAboveBar(false);
        mChart.highlightValues(null);
        // These later calls override the true values set above, so pinch and double-tap zoom end
        // up disabled.
        mChart.setPinchZoom(false);
        mChart.setDoubleTapToZoomEnabled(false);
        mChart.animateXY(500, 500);
        mChart.invalidate();
    }

    /**
     * Same build as addDataCombineChartProduction3, except that x labels are rotated 45° so that
     * many hourly, weekly or monthly labels fit.
     */
    private void addDataCombineChartProduction32(CombinedChart mChart, float [] y_vals1, float [] y_vals2, float [] y_vals3, float [] y_vals4 , String [] LabelData, String [] LabelData2) {
        mChart.setBackgroundColor(Color.WHITE);
        mChart.setDrawGridBackground(false);
        mChart.setDrawBarShadow(false);

        mChart.setDrawOrder(new CombinedChart.DrawOrder[]{
                CombinedChart.DrawOrder.BAR, CombinedChart.DrawOrder.BUBBLE, CombinedChart.DrawOrder.CANDLE, CombinedChart.DrawOrder.LINE, CombinedChart.DrawOrder.SCATTER
        });

        ArrayList<String> xVals1 = new ArrayList<String>();
        for (int i = 0; i < LabelData.length; i++) {
            xVals1.add(LabelData[i]);
        }

        CombinedData data = new CombinedData(xVals1);

        data.setData(generateBarDataProduction3(y_vals1, y_vals2, y_vals3, LabelData2));
        data.setData(generateScatterData(y_vals4, LabelData2[3]));

        Legend l = mChart.getLegend();
        l.setEnabled(true);
        l.setPosition(Legend.LegendPosition.ABOVE_CHART_LEFT);
        mChart.getLegend().setWordWrapEnabled(true);
        mChart.setDescription("");

        mChart.setData(data);

        mChart.getAxisLeft().setTextSize(8f);

        XAxis xAxis = mChart.getXAxis();
        xAxis.setTextSize(8f);
        xAxis.setLabelsToSkip(0);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // 45° rotation is the only setting that differs from addDataCombineChartProduction3.
        xAxis.setLabelRotationAngle(45.0f);

        mChart.setExtraBottomOffset(20f);
        mChart.setExtraRightOffset(0f);
        mChart.setExtraLeftOffset(0f);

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

    /**
     * Two-part version of the combined chart, with x labels rotated 60°. The scatter total uses
     * y_vals3 and takes its legend text from LabelData2[2].
     */
    private void addDataCombineChartProduction2(CombinedChart mChart, float [] y_vals1, float [] y_vals2, float [] y_vals3, String [] LabelData, String [] LabelData2) {
        mChart.setBackgroundColor(Color.WHITE);
        mChart.setDrawGridBackground(false);
        mChart.setDrawBarShadow(false);

        mChart.setDrawOrder(new CombinedChart.DrawOrder[]{
                CombinedChart.DrawOrder.BAR, CombinedChart.DrawOrder.BUBBLE, CombinedChart.DrawOrder.CANDLE, CombinedChart.DrawOrder.LINE, CombinedChart.DrawOrder.SCATTER
        });

        ArrayList<String> xVals1 = new ArrayList<String>();
        for (int i = 0; i < LabelData.length; i++) {
            xVals1.add(LabelData[i]);
        }

        CombinedData data = new CombinedData(xVals1);

        // Entries 0–1 of LabelData2 name the two stacked parts.
        data.setData(generateBarDataProduction2(y_vals1, y_vals2, LabelData2));
        data.setData(generateScatterData(y_vals3, LabelData2[2]));

        Legend l = mChart.getLegend();
        l.setEnabled(true);
        l.setPosition(Legend.LegendPosition.ABOVE_CHART_LEFT);
        mChart.getLegend().setWordWrapEnabled(true);
        mChart.setDescription("");

        mChart.setData(data);

        mChart.getAxisLeft().setTextSize(8f);

        XAxis xAxis = mChart.getXAxis();
        xAxis.setTextSize(8f);
        xAxis.setLabelsToSkip(0);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setLabelRotationAngle(60.0f);

        mChart.setExtraBottomOffset(20f);
        mChart.setExtraRightOffset(0f);
        mChart.setExtraLeftOffset(0f);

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

    /**
     * Builds one stacked bar set with two segments per x index. Its colours are dark and light
     * green, and it uses thousands-grouped whole-number values.
     */
    private BarData generateBarDataProduction2(float [] y_vals1, float [] y_vals2, String [] LabelData) {
        BarData d = new BarData();

        ArrayList<BarEntry> entries = new ArrayList<BarEntry>();
        for (int index = 0; index < y_vals1.length; index++) {
            // y_vals2 must be at least as long as y_vals1, or indexing it throws
            // ArrayIndexOutOfBoundsException.
            entries.add(new BarEntry(new float[]{y_vals1[index], y_vals2[index]}, index));
        }
        BarDataSet set = new BarDataSet(entries, "");
        // One stack label per segment, matched by position to the colours from getColors22.
        set.setStackLabels(new String[]{LabelData[0], LabelData[1]});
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
     * Builds one stacked bar set with three segments per x index, in order y_vals1, y_vals2,
     * y_vals3, using the colours from getColors3.
     */
    private BarData generateBarDataProduction3(float [] y_vals1, float [] y_vals2, float [] y_vals3, String [] LabelData) {
        BarData d = new BarData();

        ArrayList<BarEntry> entries = new ArrayList<BarEntry>();
        for (int index = 0; index < y_vals1.length; index++) {
            // The loop length comes from y_vals1 alone; the other two arrays must be at least that
            // long.
            entries.add(new BarEntry(new float[]{y_vals1[index], y_vals2[index], y_vals3[index]}, index));
        }
        BarDataSet set = new BarDataSet(entries, "");
        set.setStackLabels(new String[]{LabelData[0], LabelData[1], LabelData[2]});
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
     * Wraps the values as one scatter series of small dark circles, one per x index, with value
     * text drawn. No custom formatter is set, so these values use the chart's default number
     * format.
     */
    protected ScatterData generateScatterData( float [] y_vals3, String LabelData) {

        ScatterData d = new ScatterData();

        ArrayList<Entry> entries3 = new ArrayList<Entry>();
        for (int index = 0; index < y_vals3.length; index++) {
            // BarEntry is a subclass of Entry, so it fits this list; only its value and x index
            // are used by the scatter set.
            entries3.add(new BarEntry(y_vals3[index], index));
        }

        ScatterDataSet set3 = new ScatterDataSet(entries3, LabelData);
        set3.setColor(Color.rgb(0, 18, 6));
        set3.setScatterShape(ScatterChart.ScatterShape.CIRCLE);
        set3.setScatterShapeSize(5f);
        set3.setDrawValues(true);
        set3.setValueTextSize(8f);
        set3.setValueTextColor(Color.rgb(0, 0, 0));

        d.addDataSet(set3);

        return d;
    }

    /**
     * Pink and yellow pair, one colour per segment of a two-part stack.
     */
    private int[] getColors2() {
        return new int[]{
                Color.rgb(255, 182, 193), Color.rgb(255, 255, 0)
        };
    }

    /**
     * Dark green then light green, applied in order to the two stack segments.
     */
    private int[] getColors22() {
        return new int[]{
                Color.rgb(92, 146, 37), Color.rgb(208, 236, 180)
        };
    }

    /**
     * Dark green, light green, then yellow for the three stack segments. The first matches the
     * single-series bar colour used in addDataBar.
     */
    private int[] getColors3() {
        return new int[]{
                Color.rgb(92, 146, 37), Color.rgb(208, 236, 180),  Color.rgb(255, 255, 102)
        };
    }
}
