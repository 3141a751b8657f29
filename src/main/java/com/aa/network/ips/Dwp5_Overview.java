/*
 * Shows a live production dashboard for one pulp line. onCreate requests real-time, hourly, daily,
 * weekly-total and yearly-total data from a web service. A Handler-posted runnable then
 * re-requests the first three every 60 seconds while the activity is in the foreground. Replies
 * come back as local broadcasts to MyReceiver, which is registered in onResume and unregistered in
 * onPause. The receiver dispatches on each reply's "return" tag to fill text views, color a status
 * panel, and draw line and bar charts through addDataLine, addDataBar and addDataBarWeek. Both
 * back paths stop the polling and open Pulp_Overview with position "0".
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
import java.util.Arrays;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity holding the polling handler, the broadcast receiver and the chart-building helpers;
 * every screen update happens inside MyReceiver.onReceive when a web-service reply arrives.
 */
public class Dwp5_Overview extends AppCompatActivity {
    /**
     * The real-time branch of MyReceiver assigns these views with findViewById each time a
     * "PulpPaper" reply arrives, so they hold whatever layout views the latest reply updated.
     */
    TextView txtDWP5Cost,txtDWP5Value,txtDWP5Dif,txtDWP5DifPercent,txtDWP5_01,txtMax,txtMin,txtAvgD,txtAvgW,txtBudget;
    LinearLayout LinearLayout111,LinearLayout11;
    /**
     * The weekly-total and yearly-total branches rebuild these label lists on each reply; when a
     * DWP5Prod row has matched, the series label stored here is "DWP5Prod", and otherwise it is
     * null.
     */
    ArrayList<String> LabelDataArrayList,LabelDataArrayListMaster,LabelDataArrayListClick;
    /**
     * yDataArrayList and yDataArrayListMaster are replaced on each weekly or yearly total reply
     * with a one-element list holding that reply's DWP5Prod values.
     */
    ArrayList<float[]> yDataArrayList,yDataArrayListMaster,yDataArrayListClick,zDataArrayList,zDataArrayListMaster;
    ArrayList<String> xDataArrayList;
    /**
     * A single instance is created in onCreate so that the receiver registered in onResume is the
     * same object unregistered in onPause; LocalBroadcastManager matches receivers by instance.
     */
    MyReceiver myReceiverObj;
    /**
     * onCreate replaces this handler before the first post, so every post and removeCallbacks call
     * in this class goes through the same handler; removeCallbacks only cancels runnables posted
     * to that handler.
     */
    Handler mHandler = new Handler();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dwp5__overview);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("DWP 5 Production");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationIcon(R.drawable.ic_action_back);
        myReceiverObj = new MyReceiver();
        mHandler = new Handler ();
        // Polling starts here and restarts in onResume. Each run of m_Runnable posts itself again
        // after 60 s, and onPause and both back paths remove it.
        mHandler.postDelayed(m_Runnable, 60000);

        // The host name from resources prefixes every request URL in this class.
        String wsName1 = getResources().getString(R.string.hostWSName);
        String UrlParameter ="", url2call ="";
        String agentid = getResources().getString(R.string.agentid);
        String agentcode = getResources().getString(R.string.agentcode);
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.MINUTE, -3);
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyyMMdd");
        String strCurrentDate = sdf1.format(cal.getTime());
        SimpleDateFormat sdf2 = new SimpleDateFormat("HH");
        String strCurrentHour = sdf2.format(cal.getTime());
        SimpleDateFormat sdf3 = new SimpleDateFormat("mm");
        // The date, hour and minute are all taken from three minutes earlier, e.g. at 14:25
        // timeStr is "1422".
        String strCurrenMin = sdf3.format(cal.getTime());
        // Real time
        url2call = wsName1 + "/ws/api/DCSReport/ViewPulpRawStatDetail/";
        // The real-time request sends empty dateStr and timeStr values, so the query ends with
        // "?dateStr=&timeStr=" and carries no time.
        UrlParameter = "?dateStr=";
        UrlParameter += "&timeStr=";
        MyUtilities.StartWebService(this, url2call+UrlParameter, "PulpPaper");
        // Hourly
        url2call = wsName1 + "/ws/api/DCSReport/ViewProductionPulpChartHourly/";
        // The hourly and daily requests send the shifted date as yyyyMMdd and the shifted time as
        // four HHmm digits.
        UrlParameter = "?dateStr=" + strCurrentDate;
        UrlParameter += "&timeStr=" + strCurrentHour+strCurrenMin;
        MyUtilities.StartWebService(this, url2call+UrlParameter, "GetPMHourly");
        // Daily
        url2call = wsName1 + "/ws/api/DCSReport/ViewProductionPulpChartDaily/";
        UrlParameter = "?dateStr=" + strCurrentDate;
        UrlParameter += "&timeStr=" + strCurrentHour+strCurrenMin;
        MyUtilities.StartWebService(this, url2call+UrlParameter, "GetPMDaily");
        // Weekly
        url2call = wsName1 + "/ws/api/DCSReport/GetViewProductionPulpTotalProductDayWeekly/";
        // The total requests send the agent id and code from resources instead of a date or time.
        UrlParameter = "?agentid=" + agentid;
        UrlParameter += "&agentcode=" + agentcode;
        MyUtilities.StartWebService(this, url2call+UrlParameter, "GetPMTotalWeekly");
        // Yearly
        url2call = wsName1 + "/ws/api/DCSReport/GetViewProductionPulpTotalProductDayYearly/";
        UrlParameter = "?agentid=" + agentid;
        UrlParameter += "&agentcode=" + agentcode;
        MyUtilities.StartWebService(this, url2call+UrlParameter, "GetPMTotalYearly");
    }

    @Override
    protected void onResume() {
        String wsName1 = getResources().getString(R.string.hostWSName);
        String url2call = "", UrlParameter = "";
        String agentid = getResources().getString(R.string.agentid);
        String agentcode = getResources().getString(R.string.agentcode);
        url2call = wsName1 + "/ws/api/IPS/AppLog/";
        UrlParameter = "?AppName=" + getResources().getString(R.string.app_name2);
        UrlParameter += "&PageName=WetBale2_Overview";
        // Only the account value goes through Uri.encode, so spaces or ampersands in it cannot
        // split the query string; the other values are appended as they are.
        UrlParameter += "&EmpId=" + session.EmpId;
        UrlParameter += "&Account=" + Uri.encode(session.UserAccount);
        UrlParameter += "&agentid=" + agentid;
        UrlParameter += "&agentcode=" + agentcode;
        MyUtilities.StartWebService(this, url2call+UrlParameter, "IpsLog");

        IntentFilter filter = new IntentFilter("IPSWebService");
        LocalBroadcastManager.getInstance(this).registerReceiver(myReceiverObj, filter);
        // Removing before posting keeps only one pending poll. On the first resume after onCreate,
        // the post from onCreate is dropped and replaced, so the first poll comes 60 seconds after
        // the resume.
        mHandler.removeCallbacks(m_Runnable);
        mHandler.postDelayed(m_Runnable, 60000);
        super.onResume();
    }

    @Override
    protected void onPause() {
        // Cancels the pending poll and unregisters the receiver, so replies broadcast while the
        // activity is paused are not delivered to it.
        mHandler.removeCallbacks(m_Runnable);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(myReceiverObj);
        super.onPause();
    }

    /**
     * Poll task: it repeats onCreate's real-time, hourly and daily requests with a freshly shifted
     * time, and the totals are not re-requested here.
     */
    private final Runnable m_Runnable = new Runnable(){
        @Override
        public void run() {
            String url2call ="", subUrl = "";
            String wsName1 = getResources().getString(R.string.hostWSName);
            Calendar cal = Calendar.getInstance();
            cal.add(Calendar.MINUTE, -3);
            SimpleDateFormat sdf1 = new SimpleDateFormat("yyyyMMdd");
            String strCurrentDate = sdf1.format(cal.getTime());
            SimpleDateFormat sdf2 = new SimpleDateFormat("HH");
            String strCurrentHour = sdf2.format(cal.getTime());
            SimpleDateFormat sdf3 = new SimpleDateFormat("mm");
            // Same time rule as in onCreate: the date, hour and minute are from three minutes
            // back.
            String strCurrenMin = sdf3.format(cal.getTime());
            // Real time
            url2call = wsName1 + "/ws/api/DCSReport/ViewPulpRawStatDetail/";
            subUrl = "?dateStr=";
            subUrl += "&timeStr=";
            MyUtilities.StartWebService(Dwp5_Overview.this, url2call+subUrl, "PulpPaper");
            // Hourly
            url2call = wsName1 + "/ws/api/DCSReport/ViewProductionPulpChartHourly/";
            subUrl = "?dateStr=" + strCurrentDate;
            subUrl += "&timeStr=" + strCurrentHour+strCurrenMin;
            MyUtilities.StartWebService(Dwp5_Overview.this, url2call+subUrl, "GetPMHourly");
            // Daily
            url2call = wsName1 + "/ws/api/DCSReport/ViewProductionPulpChartDaily/";
            subUrl = "?dateStr=" + strCurrentDate;
            subUrl += "&timeStr=" + strCurrentHour+strCurrenMin;
            MyUtilities.StartWebService(Dwp5_Overview.this, url2call+subUrl, "GetPMDaily");
            // Refresh again in one minute
            mHandler.postDelayed(m_Runnable, 60000);
        }

    };

    /**
     * Replaces the chart's data with a single smoothed, filled line. Each value becomes an Entry
     * whose x index is its array position, so yData[i] is drawn above label xData[i]; callers
     * build both arrays with the same length.
     */
    private void addDataLine(LineChart lineChart,float[] yData, String[] xData) {
        lineChart.getLegend().setEnabled(false);
        ArrayList<Entry> _yData = new ArrayList<>();
        for (int k0 = 0; k0 < yData.length; k0++) {
            _yData.add(new Entry(yData[k0], k0));
        }
        ArrayList<String> _xData= new ArrayList<>();
        for (int k0 = 0; k0 < xData.length; k0++) {
            _xData.add(xData[k0]);
        }
        // The data set label is empty because the legend is switched off just above.
        LineDataSet lineDataSet = new LineDataSet(_yData,"");
        lineDataSet.setDrawCircleHole(false);
        lineDataSet.setDrawCircles(false);
        lineDataSet.setDrawCubic(true);
        // Disable show all label on value in graph
        lineDataSet.setDrawValues(false);
        // Draw graph color fill
        lineDataSet.setDrawFilled(true);

        // The line data set receives the pastel template colors followed by holo blue.
        ArrayList<Integer> colors = new ArrayList<Integer>();
        for (int c : ColorTemplate.PASTEL_COLORS)
            colors.add(c);
        colors.add(ColorTemplate.getHoloBlue());
        lineDataSet.setColors(colors);

        LineData data = new LineData(_xData,lineDataSet);
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.BLACK);
        lineChart.setData(data);

        // Clears any highlight left from the previous data before the chart is redrawn with the
        // new set; invalidate triggers the redraw.
        lineChart.highlightValues(null);
        lineChart.setPinchZoom(false);
        lineChart.setDoubleTapToZoomEnabled(false);
        lineChart.invalidate();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home button stops polling and starts Pulp_Overview with "position" set to
        // "0"; other menu items fall through to the default handling.
        switch (item.getItemId()) {
            case android.R.id.home:
                mHandler.removeCallbacks(m_Runnable);
                Intent myIntent = new Intent(Dwp5_Overview.this, Pulp_Overview.class);
                myIntent.putExtra("position", "0");
                startActivity(myIntent);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so back starts Pulp_Overview after stopping the poll
        // instead of finishing this activity.
        mHandler.removeCallbacks(m_Runnable);
        Intent myIntent = new Intent(this, Pulp_Overview.class);
        myIntent.putExtra("position", "0");
        startActivity(myIntent);
    }

    /**
     * Draws one blue bar series with a legend above the chart, used for the monthly chart. Bars
     * are placed at their array index, and value labels go through MyValueFormatter, which hides
     * zero and negative values.
     */
    private void addDataBar(BarChart barChart, float[] yData, String[] xData, String titleLabel) {
        barChart.getLegend().setEnabled(true);
        barChart.setDragEnabled(false);
        barChart.setScaleEnabled(false);
        barChart.setBorderWidth(200f);

        ArrayList<BarEntry> _yData = new ArrayList<>();
        for (int k0 = 0; k0 < yData.length; k0++) {
            // Both 0.0f and -0.0f compare equal to 0, so either is stored as a plain 0; every
            // other value is stored unchanged.
            if (yData[k0] == 0) {
                _yData.add(new BarEntry((float)0, k0));
            } else {
                _yData.add(new BarEntry(yData[k0], k0));
            }
        }
        ArrayList<String> _xData= new ArrayList<>();
        for (int k0 = 0; k0 < xData.length; k0++) {
            _xData.add(xData[k0]);
        }
        BarDataSet barDataSet = new BarDataSet(_yData, titleLabel);
        barDataSet.setColor(Color.rgb(0, 128, 255));
        // Half of each bar slot is left as space, giving thin bars with gaps.
        barDataSet.setBarSpacePercent(50f);
        ArrayList<BarDataSet> dataSet = new ArrayList<>();
        dataSet.add(barDataSet);

        BarData data = new BarData(_xData,dataSet);
        data.setValueTextSize(8f);
        data.setValueTextColor(Color.BLACK);
        // MyValueFormatter blanks labels that are not positive, so empty months show a bare bar
        // position with no "0" printed.
        data.setValueFormatter(new MyValueFormatter());

        Legend lg = barChart.getLegend();
        lg.setEnabled(true);
        lg.setPosition(Legend.LegendPosition.ABOVE_CHART_LEFT);
        barChart.getLegend().setWordWrapEnabled(true);
        barChart.setDescription("");
        barChart.setData(data);

        XAxis xAxis = barChart.getXAxis();
        // With zero labels skipped, every x label is drawn. They are rotated 45 degrees, and the
        // extra bottom offset leaves room for the rotated text.
        xAxis.setLabelsToSkip(0);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setLabelRotationAngle(45f);
        xAxis.setTextSize(8);
        barChart.setExtraBottomOffset(15f);
        barChart.setExtraRightOffset(5f);
        barChart.getAxisRight().setEnabled(false);
        barChart.highlightValues(null);
        barChart.setPinchZoom(false);
        barChart.setDoubleTapToZoomEnabled(false);
        // Animates both axes over 500 ms each time a reply redraws the chart.
        barChart.animateXY(500, 500);
        barChart.invalidate();
    }

    /**
     * Same bar setup as addDataBar, except the value labels use MyValueFormatterWeek, so zero and
     * negative values are still printed.
     */
    private void addDataBarWeek(BarChart barChart, float[] yData, String[] xData, String titleLabel) {
        barChart.getLegend().setEnabled(true);
        barChart.setDragEnabled(false);
        barChart.setScaleEnabled(false);
        barChart.setBorderWidth(200f);

        ArrayList<BarEntry> _yData = new ArrayList<>();
        for (int k0 = 0; k0 < yData.length; k0++) {
            if (yData[k0] == 0) {
                _yData.add(new BarEntry((float)0, k0));
            } else {
                _yData.add(new BarEntry(yData[k0], k0));
            }
        }
        ArrayList<String> _xData= new ArrayList<>();
        for (int k0 = 0; k0 < xData.length; k0++) {
            _xData.add(xData[k0]);
        }
        BarDataSet barDataSet = new BarDataSet(_yData, titleLabel);
        barDataSet.setColor(Color.rgb(0, 128, 255));
        barDataSet.setBarSpacePercent(50f);
        ArrayList<BarDataSet> dataSet = new ArrayList<>();
        dataSet.add(barDataSet);

        BarData data = new BarData(_xData,dataSet);
        data.setValueTextSize(8f);
        data.setValueTextColor(Color.BLACK);
        data.setValueFormatter(new MyValueFormatterWeek());

        Legend lg = barChart.getLegend();
        lg.setEnabled(true);
        lg.setPosition(Legend.LegendPosition.ABOVE_CHART_LEFT);
        barChart.getLegend().setWordWrapEnabled(true);
        barChart.setDescription("");
        barChart.setData(data);

        XAxis xAxis = barChart.getXAxis();
        xAxis.setLabelsToSkip(0);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setLabelRotationAngle(45f);
        xAxis.setTextSize(8);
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
     * Turns a month number string into a three-letter English name. Integer.valueOf accepts a
     * leading zero, so "05" gives "May"; numbers outside 1 to 12 give "". A non-numeric string
     * throws NumberFormatException, which the JSONException catches in the callers do not handle.
     */
    public String CheckMonth(String month) {
        int imonth =Integer.valueOf(month);
        String mon="";
        switch (imonth){
            case 1: mon="Jan";
                break;
            case 2: mon="Feb";
                break;
            case 3: mon="Mar";
                break;
            case 4: mon="Apr";
                break;
            case 5: mon="May";
                break;
            case 6: mon="Jun";
                break;
            case 7: mon="Jul";
                break;
            case 8: mon="Aug";
                break;
            case 9: mon="Sep";
                break;
            case 10: mon="Oct";
                break;
            case 11: mon="Nov";
                break;
            case 12: mon="Dec";
                break;
        }
        return mon;
    }

    /**
     * Formats every bar value with thousands grouping and no decimals, e.g. 12345.6 becomes
     * "12,346"; negative values keep their minus sign.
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
     * Prints positive values with thousands grouping and no decimals, and returns an empty label
     * for zero or negative values.
     */
    public class MyValueFormatter implements ValueFormatter {
        private DecimalFormat mFormat;
        public MyValueFormatter() {
            mFormat = new DecimalFormat("#,###,###");
        }
        @Override
        public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
            if (value > 0) {
                return mFormat.format(value);
            } else {
                return "";
            }
        }
    }

    /**
     * Receives every "IPSWebService" local broadcast while registered and compares its "return"
     * extra with the tags this activity passes to StartWebService. Each tag has its own
     * independent if block, and the "data" extra holds the JSON text for that reply.
     */
    private class MyReceiver extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            String returnValue = intent.getStringExtra("return");
            String returnData = intent.getStringExtra("data");


            if (returnValue.equals("PulpPaper")) {
                try {
                    // The real-time reply is a JSON array of which only the first object is read;
                    // an empty array throws JSONException, which the catch below logs and toasts.
                    JSONArray jsonArr = new JSONArray(returnData);

                    JSONObject jsonObj1 = jsonArr.getJSONObject(0);
                    TextView showAllPrice = (TextView) findViewById(R.id.txtUpdate);

                    Toast.makeText(Dwp5_Overview.this,"Data Update : "+jsonObj1.getString("DATECREATE"), Toast.LENGTH_SHORT).show();
                    showAllPrice.setText("Updated:"+jsonObj1.getString("DATECREATE"));

                    String DWP5ProdCost="0";
                    // Negative production is shown as "0", e.g. -3 displays "0", while zero or
                    // positive values keep the server's text.
                    String DWP5Prod=jsonObj1.getInt("DWP5Prod") < 0 ?"0": jsonObj1.getString("DWP5Prod");
                    String DWP5ProdDif=jsonObj1.getString("DWP5ProdDif");
                    // The percent gets its closing "%)" here and its opening "(" and sign below,
                    // e.g. a difference of "12.5" with percent "3.1" becomes "+12.5" and
                    // "(+3.1%)", while "-4" with "-1.2" becomes "-4" and "(-1.2%)".
                    String DWP5ProdDifPercent= jsonObj1.getString("DWP5ProdDifPercent")+"%)";

                    try{
                        if (Double.parseDouble(DWP5ProdDif) > 0) {
                            DWP5ProdDif="+"+DWP5ProdDif;
                            DWP5ProdDifPercent="(+"+DWP5ProdDifPercent;
                        } else {
                            DWP5ProdDifPercent="("+DWP5ProdDifPercent;
                        }
                    }
                    catch (Exception e){
                        // A difference that does not parse resets the difference and percent to
                        // zeros and keeps the value. This keeps the parseDouble calls below from
                        // throwing.
                        DWP5ProdDifPercent="(0%)";
                        DWP5ProdDif="0";
                    }


                    // Panel color: production at or below 0 is yellow in every case; otherwise a
                    // positive or zero difference is green and a negative one is orange. The final
                    // else is reached only when the difference parses to NaN, since NaN fails all
                    // three comparisons.
                    LinearLayout111 = (LinearLayout) findViewById(R.id.linearLayout11);
                    if (Double.parseDouble(DWP5ProdDif) > 0) {
                        if (Double.parseDouble(DWP5Prod) <= 0)
                            LinearLayout111.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_yellow));
                        else
                            LinearLayout111.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_green));
                    } else if (Double.parseDouble(DWP5ProdDif) < 0) {
                        if (Double.parseDouble(DWP5Prod) <= 0)
                            LinearLayout111.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_yellow));
                        else
                            LinearLayout111.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_orange));
                    } else if (Double.parseDouble(DWP5ProdDif) == 0) {
                        if (Double.parseDouble(DWP5Prod) <= 0)
                            LinearLayout111.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_yellow));
                        else
                            LinearLayout111.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_green));
                    }
                    else{
                        LinearLayout111.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_green));
                    }

                    // A negative production value keeps its raw text without the unit; other
                    // values get " ADt/d" appended.
                    if (jsonObj1.getDouble("DWP5Prod") < 0) {
                        DWP5ProdCost = jsonObj1.getString("DWP5Prod");
                    } else {
                        DWP5ProdCost = jsonObj1.getString("DWP5Prod") + " ADt/d";
                    }

                    String BMMax = jsonObj1.getString("DWP5ProdMaxW")+" ADt/d";
                    // The weekly minimum is clamped like the value above, so a negative minimum
                    // displays as "0 ADt/d"; the other figures are shown as sent with the unit
                    // appended.
                    String BMMin = jsonObj1.getInt("DWP5ProdMinW") < 0 ? "0"+" ADt/d": jsonObj1.getString("DWP5ProdMinW")+" ADt/d";
                    String BMAvgD = jsonObj1.getString("DWP5ProdAvgD")+" ADt/d";
                    String BMAvgW = jsonObj1.getString("DWP5ProdAvgW")+" ADt/d";
                    String BMBudget = jsonObj1.getString("DWP5ProdTarget")+" ADt/d";
                    String BMMv = jsonObj1.getString("DWP5Prod")+" ADt/d";
                    String DWP5SP=jsonObj1.getString("DWP5SP")+" ADt/d";
                    String DWP5TOT= jsonObj1.getString("DWP5TOT")+" ADt/d";

                    // Each view is looked up again on every reply and filled with the formatted
                    // strings built above.
                    txtDWP5Value = (TextView) findViewById(R.id.ItemValue);
                    txtDWP5Value.setText(DWP5Prod);
                    txtDWP5Dif = (TextView) findViewById(R.id.ItemDif);
                    txtDWP5Dif.setText(DWP5ProdDif);
                    txtDWP5DifPercent = (TextView) findViewById(R.id.ItemDifPerCent);
                    txtDWP5DifPercent.setText(DWP5ProdDifPercent);
                    TextView txtMv = (TextView) findViewById(R.id.txtDWPMv);
                    txtMv.setText("MV: "+BMMv);
                    TextView txtSetPoint = (TextView) findViewById(R.id.txtDWPSetPoint);
                    txtSetPoint.setText("Set Point: "+DWP5SP);
                    TextView txtTotal = (TextView) findViewById(R.id.txtDWPTotal);
                    txtTotal.setText("Total: "+DWP5TOT);
                    txtMax = (TextView) findViewById(R.id.txtMaxW);
                    txtMax.setText(BMMax);
                    txtMin = (TextView) findViewById(R.id.txtMinW);
                    txtMin.setText(BMMin);
                    txtAvgD = (TextView) findViewById(R.id.txtAvgD);
                    txtAvgD.setText(BMAvgD);
                    txtAvgW = (TextView) findViewById(R.id.txtAvgW);
                    txtAvgW.setText(BMAvgW);
                    txtBudget = (TextView) findViewById(R.id.txtBudget);
                    txtBudget.setText(BMBudget);

                } catch (JSONException e) {
                    Log.d("err",e.getMessage());
                    Toast.makeText(Dwp5_Overview.this,e.getMessage(),Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }


            if (returnValue.equals("GetPMHourly")) {
                // The hourly reply is a JSON array of objects with DATEID and DWP5Prod; every row
                // becomes one point of the hourly line chart, in array order.
                String[] SubSplit= returnData.split(":");
                try {
                    JSONArray jsonArr = new JSONArray(returnData);
                    // LineChart Row Data
                    float[] fDataArray = new float[jsonArr.length()];
                    // LineChart for view
                    String[] sTimeDataArray = new String[jsonArr.length()];
                    for (int i = 0; i < jsonArr.length(); i++) {
                        JSONObject jsonObj1 = jsonArr.getJSONObject(i);
                        // DATEID must have at least 12 characters, with hour and minute at
                        // positions 8–11, e.g. "xxxxxxxx1430" gives "14:30". A shorter DATEID
                        // throws an exception that is not a JSONException, so this catch does not
                        // stop it. A DWP5Prod that is not a number is caught with JSONException.
                        sTimeDataArray[i] = jsonObj1.getString("DATEID").substring(8, 10) + ":" + jsonObj1.getString("DATEID").substring(10, 12);
                        // The value is read as text and parsed; a non-numeric value throws
                        // NumberFormatException, which the multi-catch below catches, so the chart
                        // keeps its previous data.
                        fDataArray[i] = Float.parseFloat (jsonObj1.getString("DWP5Prod"));
                    }
                    Log.d("Pulp1 Record","Hourly Record count:"+jsonArr.length());
                    LineChart mPulpHourlyLineChart = (LineChart) findViewById(R.id.chartPMHourly);
                    mPulpHourlyLineChart.setDescription("");
                    addDataLine(mPulpHourlyLineChart,fDataArray, sTimeDataArray);
                } catch (JSONException | NumberFormatException e) {
                    e.printStackTrace();
                }
            }

            // The daily reply is parsed exactly like the hourly one, with the same HH:mm labels
            // cut from DATEID, and is drawn on the daily line chart.
            if (returnValue.equals("GetPMDaily")) {
                String[] SubSplit= returnData.split(":");
                try {
                    JSONArray jsonArr = new JSONArray(returnData);
                    // LineChart Row Data
                    float[] fDataArray = new float[jsonArr.length()];
                    // LineChart for view
                    String[] sTimeDataArray = new String[jsonArr.length()];
                    for (int i = 0; i < jsonArr.length(); i++) {
                        JSONObject jsonObj1 = jsonArr.getJSONObject(i);
                        sTimeDataArray[i] = jsonObj1.getString("DATEID").substring(8, 10) + ":" + jsonObj1.getString("DATEID").substring(10, 12);
                        fDataArray[i] = Float.parseFloat (jsonObj1.getString("DWP5Prod"));
                    }
                    Log.d("Pulp1 Record","Daily Record count:"+jsonArr.length());
                    LineChart mPulpDailyLineChart = (LineChart) findViewById(R.id.chartPMDaily);
                    mPulpDailyLineChart.setDescription("");
                    addDataLine(mPulpDailyLineChart,fDataArray, sTimeDataArray);
                } catch (JSONException | NumberFormatException e) {
                    e.printStackTrace();
                }
            }

            // Builds "dd-MM-yyyy HH:mm" labels from a DATEID laid out as yyyyMMddHHmm. Only
            // JSONException is caught here, so a non-numeric DWP5Prod throws out of onReceive.
            if (returnValue.equals("GetPMWeekly")) {
                String[] SubSplit= returnData.split(":");
                try {
                    JSONArray jsonArr = new JSONArray(returnData);
                    // LineChart Row Data
                    float[] fDataArray = new float[jsonArr.length()];
                    // LineChart for view
                    String[] sTimeDataArray = new String[jsonArr.length()];
                    for (int i = 0; i < jsonArr.length(); i++) {
                        JSONObject jsonObj1 = jsonArr.getJSONObject(i);
                        sTimeDataArray[i] = jsonObj1.getString("DATEID").substring(6, 8) + "-" + jsonObj1.getString("DATEID").substring(4, 6)
                                + "-" + jsonObj1.getString("DATEID").substring(0, 4) + " " + jsonObj1.getString("DATEID").substring(8, 10) + ":" + jsonObj1.getString("DATEID").substring(10, 12);
                        fDataArray[i] = Float.parseFloat (jsonObj1.getString("DWP5Prod"));
                    }
                    Log.d("Pulp1 Record","Weekly Record count:"+jsonArr.length());
                    LineChart mPulpWeeklyLineChart = (LineChart) findViewById(R.id.chartPMWeekly);
                    mPulpWeeklyLineChart.setDescription("");
                    addDataLine(mPulpWeeklyLineChart,fDataArray, sTimeDataArray);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // The total replies are one JSON object: ResultTable[0].Result must be "OK" for Table0
            // to be read; any other Result text is shown in a toast. Only Table0 rows whose
            // PlantName is "DWP5Prod" become bars.
            if (returnValue.equals("GetPMTotalWeekly")) {
                try {
                    JSONObject jsonObj = new JSONObject(returnData);
                    JSONObject jsonObj1 = jsonObj.getJSONArray("ResultTable").getJSONObject(0);
                    String result = jsonObj1.getString("Result");
                    if(result.equals("OK")){
                        JSONArray jsonArray = jsonObj.getJSONArray("Table0");
                        // Both arrays are sized on the assumption that only one row in ten belongs
                        // to DWP5Prod, e.g. 70 rows in Table0 give 7 slots. More matching rows
                        // than that grow the arrays. Fewer leave trailing bars at 0 with null
                        // labels.
                        String[] xData1 =new String[jsonArray.length()/10];
                        String[] xData =new String[11];
                        float[] yData0 =new float[jsonArray.length()/10];
                        // An empty Table0 skips drawing, so the chart keeps whatever it showed
                        // before.
                        if (jsonArray.length() > 0) {
                            Log.d("ValueGraphTag", "DataArray="+jsonArray.length());
                            yDataArrayList = new ArrayList<float[]>();
                            LabelDataArrayList = new ArrayList<String>();
                            LabelDataArrayListMaster = new ArrayList<String>();
                            double sum=0;
                            int k0=0;
                            for (int i=0; i < jsonArray.length(); i++) {
                                JSONObject jsonObj2 = jsonArray.getJSONObject(i);
                                String DateI = jsonObj2.getString("DateI");
                                String PlantName = jsonObj2.getString("PlantName");
                                String PlantValue = jsonObj2.getString("PlantValue");
                                if(PlantName.equals("DWP5Prod")) {
                                    // The running sum uses Double.valueOf on the text; a
                                    // non-numeric PlantValue throws NumberFormatException, which
                                    // the JSONException catch below does not handle.
                                    sum+=Double.valueOf(PlantValue);
                                    // When every preallocated slot is used, both arrays grow by
                                    // exactly one, so k0 always indexes a valid slot and the
                                    // arrays end no shorter than the number of matches.
                                    if (k0 == xData1.length) {
                                        xData1 = Arrays.copyOf(xData1, k0 + 1);
                                        yData0 = Arrays.copyOf(yData0, k0 + 1);
                                    }
                                    // Reads the day from positions 8–9 and the month from
                                    // positions 5–6, which fits a DateI shaped like yyyy-MM-dd; a
                                    // month "03" with day "07" gives the label "07 Mar".
                                    xData1[k0] = DateI.substring(8, 10)+" "+CheckMonth(DateI.substring(5, 7));
                                    xData[0] = PlantName;
                                    yData0[k0] = Float.parseFloat(PlantValue);
                                    Log.d("ValueGraphTag", "[k0]=" + k0);
                                    Log.d("ValueGraphTag", "[xData2]=" + PlantName + ",[xData1]=" + DateI.substring(8, 10) + ",[yData0]=" + PlantValue);
                                    k0=k0+1;
                                }
                            }
                            yDataArrayListMaster = new ArrayList<float[]>();
                            yDataArrayListMaster.add(yData0);
                            // The bound is Integer.valueOf("0")+1, which is 1, so this loop adds
                            // only xData[0]: "DWP5Prod" if any row matched, or null otherwise.
                            for (int i=0; i < Integer.valueOf("0")+1; i++) {
                                LabelDataArrayListMaster.add(xData[i]);
                            }
                            yDataArrayList.add(yDataArrayListMaster.get(0)); // Index of the entire data array.
                            LabelDataArrayList.add(xData[0]); // Label of the entire data array.
                            DecimalFormat decimalFormat = new DecimalFormat("#,###,##0");
                            // The total shown in the legend is grouped with no decimals and keeps
                            // at least one digit, e.g. 12345.6 gives "12,346" and an empty sum
                            // gives "0".
                            String yourFormattedString = decimalFormat.format(sum);
                            BarChart mPulpWeeklyBarChart = (BarChart) findViewById(R.id.chartPMWeekly);
                            addDataBarWeek(mPulpWeeklyBarChart, yDataArrayListMaster.get(0), xData1,"Total Production = "+yourFormattedString +" Ton");
                        }
                    }
                    else {
                        JSONObject jsonObjD = jsonObj.getJSONArray("ResultTable").getJSONObject(0);
                        String DataTable = jsonObjD.getString("Result");
                        Toast.makeText(Dwp5_Overview.this, DataTable, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Same flow as the weekly total, but each DWP5Prod row is labelled only by the month
            // name and the bars are drawn with addDataBar on the monthly chart, so empty months
            // show no value label.
            if (returnValue.equals("GetPMTotalYearly")) {
                try {
                    JSONObject jsonObj = new JSONObject(returnData);
                    JSONObject jsonObj1 = jsonObj.getJSONArray("ResultTable").getJSONObject(0);
                    String result = jsonObj1.getString("Result");
                    if(result.equals("OK")){
                        JSONArray jsonArray = jsonObj.getJSONArray("Table0");
                        // Sized as one row in ten, the same as the weekly total, e.g. 120 rows
                        // give 12 monthly slots. More DWP5Prod rows than that grow the arrays.
                        String[] xData1 =new String[jsonArray.length()/10];
                        String[] xData =new String[11];
                        float[] yData0 =new float[jsonArray.length()/10];
                        if (jsonArray.length() > 0) {
                            Log.d("ValueGraphTag", "DataArray="+jsonArray.length());
                            yDataArrayList = new ArrayList<float[]>();
                            LabelDataArrayList = new ArrayList<String>();
                            LabelDataArrayListMaster = new ArrayList<String>();
                            double sum=0;
                            int k0=0;
                            for (int i=0; i < jsonArray.length(); i++) {
                                JSONObject jsonObj2 = jsonArray.getJSONObject(i);
                                String MonthID = jsonObj2.getString("MonthID");
                                String PlantName = jsonObj2.getString("PlantName");
                                String PlantValue = jsonObj2.getString("PlantValue");
                                if(PlantName.equals("DWP5Prod")) {
                                    sum+=Double.valueOf(PlantValue);
                                    if (k0 == xData1.length) {
                                        xData1 = Arrays.copyOf(xData1, k0 + 1);
                                        yData0 = Arrays.copyOf(yData0, k0 + 1);
                                    }
                                    // MonthID positions 4–5 hold the month, which fits a yyyyMM
                                    // layout; a MonthID ending in "05" gives the label "May".
                                    xData1[k0] = ""+CheckMonth(MonthID.substring(4, 6));
                                    xData[0] = PlantName;
                                    yData0[k0] = Float.parseFloat(PlantValue);
                                    Log.d("ValueGraphTag", "[k0]=" + k0);
                                    Log.d("ValueGraphTag", "[xData2]=" + PlantName + ",[xData1]=" + MonthID.substring(4, 6) + ",[yData0]=" + PlantValue);
                                    k0=k0+1;
                                }
                            }
                            yDataArrayListMaster = new ArrayList<float[]>();
                            yDataArrayListMaster.add(yData0);
                            for (int i=0; i < Integer.valueOf("0")+1; i++) {
                                LabelDataArrayListMaster.add(xData[i]);
                            }
                            yDataArrayList.add(yDataArrayListMaster.get(0)); // Index of the entire data array.
                            LabelDataArrayList.add(xData[0]); // Label of the entire data array.
                            DecimalFormat decimalFormat = new DecimalFormat("#,###,##0");
                            String yourFormattedString = decimalFormat.format(sum);
                            BarChart mPulpMonthlyBarChart = (BarChart) findViewById(R.id.chartPMMonthly);
                            addDataBar(mPulpMonthlyBarChart, yDataArrayListMaster.get(0), xData1,"Total Production = "+yourFormattedString +" Ton");
                        }
                    }
                    else {
                        JSONObject jsonObjD = jsonObj.getJSONArray("ResultTable").getJSONObject(0);
                        String DataTable = jsonObjD.getString("Result");
                        Toast.makeText(Dwp5_Overview.this, DataTable, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }


            // The page-visit log reply needs no screen update and is only written to the debug
            // log.
            if (returnValue.equals("IpsLog")) {
                Log.d("IpsLog Record","IpsLog Recorded");
            }


        }
    }

}
