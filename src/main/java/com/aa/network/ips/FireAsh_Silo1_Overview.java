/*
 * Shows fly ash silo levels, trends and production totals, all fetched from web service calls and
 * drawn into text views and MPAndroidChart charts. onCreate fires five requests through
 * MyUtilities.StartWebService, each tagged with a name. MyReceiver picks up local broadcasts on
 * the "IPSWebService" action and compares their "return" extra with those same tag strings to
 * choose how to parse the "data" JSON. A Handler re-posts m_Runnable every 60 seconds to
 * re-request the detail, hourly and daily data. onResume starts both the timer and the receiver,
 * and onPause, back and home stop them, so updates run only while the screen is in front.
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
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity whose views are filled only from broadcast responses. No view is populated directly in
 * onCreate beyond the toolbar.
 */
public class FireAsh_Silo1_Overview extends AppCompatActivity {
    /**
     * Detail-value views, looked up again with findViewById on every detail response rather than
     * once in onCreate.
     */
    TextView txtSILO1_Value,txtSILO1_Dif, txtSILO1_DifPercent,txtSILO1__01,txtSILO1__02,txtSILO1__03,txtSILO1__04,txtSILO1__05,txtSILO1__06;
    TextView txtMaxW,txtMinW,txtAvgD,txtAvgW;

    /**
     * Replaced with a new Handler in onCreate before anything is posted, so every later post and
     * removeCallbacks uses that one instance.
     */
    Handler mHandler = new Handler();
    /**
     * Built in onCreate, registered in onResume and unregistered in onPause. The same instance
     * must be used for both calls.
     */
    MyReceiver myReceiverObj;

    /**
     * The totals branches of the receiver rebuild these lists on each response, holding the one
     * FLYASH_SL_LV1 series and its label.
     */
    ArrayList<String> xDataArrayList;
    ArrayList<float[]> yDataArrayList;

    ArrayList<String> LabelDataArrayList;
    ArrayList<String> LabelDataArrayListMaster;
    ArrayList<float[]> yDataArrayListMaster;

    ArrayList<String> LabelDataArrayListClick;
    ArrayList<float[]> yDataArrayListClick;

    ArrayList<float[]> zDataArrayList;
    ArrayList<float[]> zDataArrayListMaster;

    /**
     * Row whose background the detail branch sets to a red, green, orange or yellow status
     * drawable.
     */
    android.widget.LinearLayout LinearLayout11;

    // Reloads the detail and chart data every minute
    private  final Runnable m_Runnable = new Runnable()
    {
        // Each run rebuilds three request URLs from string resources and sends them with the tags
        // MyReceiver checks for. The weekly and yearly totals are not re-requested here, only in
        // onCreate.
        public void run()
        {

            Calendar calendar = Calendar.getInstance();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
            String formattedDate = sdf.format(calendar.getTime());
            sdf = new SimpleDateFormat("HH");
            String ts = sdf.format(calendar.getTime());
            sdf = new SimpleDateFormat("mm");
            calendar.add(Calendar.MINUTE, -3);
            String Min = sdf.format(calendar.getTime());
            String hostname = getResources().getString(R.string.hostWSName);
            String agentid = getResources().getString(R.string.agentid);
            String agentcode = getResources().getString(R.string.agentcode);

            String url  = hostname + "/ws/api/DCSReport/GetViewProductionFlyAshRawStatDetail/";
            url +=  "?agentid=" + agentid;
            url +=  "&agentcode=" + agentcode;
            MyUtilities.StartWebService(FireAsh_Silo1_Overview.this, url, "GetViewProductionFlyAshRawStatDetail");

            String url1  = hostname + "/ws/api/DCSReport/GetViewProductionFlyAshChartHourly/";
            url1 += "?agentid=" + agentid;
            url1 +=  "&agentcode=" + agentcode;
            MyUtilities.StartWebService(FireAsh_Silo1_Overview.this, url1, "GetViewProductionFlyAshChartHourly");

            String url2  = hostname + "/ws/api/DCSReport/GetViewProductionFlyAshChartDaily/";
            url2 += "?agentid=" + agentid;
            url2 +=  "&agentcode=" + agentcode;
            MyUtilities.StartWebService(FireAsh_Silo1_Overview.this, url2, "GetViewProductionFlyAshChartDaily");

            // Re-posting at the end keeps the chain going. Each run is scheduled a minute after
            // the previous one ends, until removeCallbacks drops the pending run.
            mHandler.postDelayed(m_Runnable,60000);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fire_ash__silo1__overview);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Fly Ash Detail");
        setSupportActionBar(toolbar);
        // Enabling home-as-up makes the toolbar's back icon arrive in onOptionsItemSelected as
        // android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        toolbar.setNavigationIcon(R.drawable.ic_action_back);

        myReceiverObj= new MyReceiver();

        mHandler= new Handler();
        // The request blocks below cover the first load, so the timer's first run is set a minute
        // out. onResume removes and re-posts it, which restarts that minute from the resume.
        mHandler.postDelayed(m_Runnable, 60000);

        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        String formattedDate = sdf.format(calendar.getTime());
        sdf = new SimpleDateFormat("HH");
        String ts = sdf.format(calendar.getTime());
        sdf = new SimpleDateFormat("mm");
        calendar.add(Calendar.MINUTE, -3);
        String Min = sdf.format(calendar.getTime());
        String hostname = getResources().getString(R.string.hostWSName);
        String agentid = getResources().getString(R.string.agentid);
        String agentcode = getResources().getString(R.string.agentcode);

        String url  = hostname + "/ws/api/DCSReport/GetViewProductionFlyAshRawStatDetail/";
        url +=  "?agentid=" + agentid;
        url +=  "&agentcode=" + agentcode;
        MyUtilities.StartWebService(FireAsh_Silo1_Overview.this, url, "GetViewProductionFlyAshRawStatDetail");

        String url1  = hostname + "/ws/api/DCSReport/GetViewProductionFlyAshChartHourly/";
        url1 += "?agentid=" + agentid;
        url1 +=  "&agentcode=" + agentcode;
        MyUtilities.StartWebService(FireAsh_Silo1_Overview.this, url1, "GetViewProductionFlyAshChartHourly");

        String url2  = hostname + "/ws/api/DCSReport/GetViewProductionFlyAshChartDaily/";
        url2 += "?agentid=" + agentid;
        url2 +=  "&agentcode=" + agentcode;
        MyUtilities.StartWebService(FireAsh_Silo1_Overview.this, url2, "GetViewProductionFlyAshChartDaily");

        // The weekly and yearly totals are requested only here, once per activity creation. The
        // periodic runnable does not refresh them.
        String url3  = hostname + "/ws/api/DCSReport/GetViewProductionFlyAshTotalProductDayWeekly/";
        url3 += "?agentid=" + agentid;
        url3 +=  "&agentcode=" + agentcode;
        MyUtilities.StartWebService(FireAsh_Silo1_Overview.this, url3, "GetViewProductionFlyAshTotalProductDayWeekly");

        String url4  = hostname + "/ws/api/DCSReport/GetViewProductionFlyAshTotalProductDayYearly/";
        url4 += "?agentid=" + agentid;
        url4 +=  "&agentcode=" + agentcode;
        MyUtilities.StartWebService(FireAsh_Silo1_Overview.this, url4, "GetViewProductionFlyAshTotalProductDayYearly");
    }
    @Override
    protected void onResume() {
        String hostname = getResources().getString(R.string.hostWSName);
        String agentid = getResources().getString(R.string.agentid);
        String agentcode = getResources().getString(R.string.agentcode);
        String url = hostname + "/ws/api/IPS/AppLog/";
        url += "?AppName=" + getResources().getString(R.string.app_name2);
        url += "&PageName=FireAsh_Silo1_Overview";
        url += "&EmpId=" + session.EmpId;
        // Uri.encode escapes reserved characters in the account so they cannot break the query
        // string.
        url += "&Account=" + Uri.encode(session.UserAccount);
        url += "&agentid=" + agentid ;
        url +=  "&agentcode=" + agentcode;
        MyUtilities.StartWebService(FireAsh_Silo1_Overview.this, url, "IpsLog");

        IntentFilter filter = new IntentFilter("IPSWebService");
        // Only broadcasts delivered while this registration is active reach MyReceiver. Responses
        // sent while paused are not handled.
        LocalBroadcastManager.getInstance(this).registerReceiver(myReceiverObj, filter);
        // Removing first keeps at most one pending run. Without it, the post from onCreate plus
        // this one would start two chains that each re-post themselves, doubling the request rate,
        // and every further resume would add another.
        mHandler.removeCallbacks(m_Runnable);
        mHandler.postDelayed(m_Runnable, 60000);
        super.onResume();
    }
    @Override
    protected void onPause() {
        // Stops the refresh chain and the receiver together, so no requests go out and no views
        // are updated while the activity is not in front.
        mHandler.removeCallbacks(m_Runnable);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(myReceiverObj);
        super.onPause();
    }
    /**
     * Fills a line chart from parallel arrays. yData[i] becomes an Entry at x index i, and
     * LineData pairs those indexes with the xData labels, so xData[i] labels the point yData[i].
     * Both arrays must have the same length for labels and points to line up.
     */
    private void addDataLine(LineChart mChart, float[] yData, String[] xData) {
        Legend leg = mChart.getLegend();
          leg.setEnabled(false);
        ArrayList<Entry> xVals = new ArrayList<Entry>();

        for (int i = 0; i < yData.length; i++) {
            xVals.add(new Entry(yData[i], i));
        }

        ArrayList<String> yVals1 = new ArrayList<String>();

        for (int i = 0; i < xData.length; i++) {
            yVals1.add(xData[i]);
        }

        // A smooth filled curve with no point markers or value texts. The data set has an empty
        // label because the legend is hidden above.
        LineDataSet set1 = new LineDataSet(xVals, "");
        set1.setDrawCircleHole(false);
        set1.setDrawCircles(false);
        set1.setDrawCubic(true);
        set1.setDrawValues(false);
        set1.setDrawFilled(true);

        ArrayList<Integer> colors = new ArrayList<Integer>();

        // The pastel template colors plus holo blue. The line and fill cycle through this list.
        for (int c : ColorTemplate.PASTEL_COLORS)
            colors.add(c);
        colors.add(ColorTemplate.getHoloBlue());

        set1.setColors(colors);


        LineData data = new LineData(yVals1, set1);

        data.setValueTextSize(11f);
        data.setValueTextColor(Color.BLACK);
        mChart.setData(data);
        // Clears any selection left from the previous data, since the chart is re-filled on each
        // refresh.
        mChart.highlightValues(null);
        mChart.setPinchZoom(false);
        mChart.setDoubleTapToZoomEnabled(false);
        mChart.invalidate();

    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's home button stops the refresh timer and closes the screen. Returning true
        // marks the event as handled, and any other item goes to the default handling.
        int id = item.getItemId();
        switch (id)
        {
            case android.R.id.home:
                mHandler.removeCallbacks(m_Runnable);
                finish();
                break;

            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        mHandler.removeCallbacks(m_Runnable);
        finish();
    }

    /**
     * Fills a bar chart with one blue series whose legend text is Leg_Name. Callers put the
     * computed average in that text. yData[i] is drawn at slot i under xData[i]. Slots the callers
     * never filled hold 0 and a null label.
     */
    private void addDataBar(BarChart mChart, float[] yData, String[] xData,String Leg_Name) {
        Legend leg = mChart.getLegend();
        leg.setEnabled(true);
        // Dragging and scaling are off, so every bar must fit on screen at once. The rotated
        // labels and extra offsets below make room for that.
        mChart.setDragEnabled(false);

        mChart.setScaleEnabled(false);

        mChart.setBorderWidth(200);

        ArrayList<BarEntry> xVals = new ArrayList<BarEntry>();

        for (int i = 0; i < yData.length; i++) {
            if (yData[i] == 0.0) {
                xVals.add(new BarEntry(0, i));
            } else {
                xVals.add(new BarEntry(yData[i], i));
            }
        }

        ArrayList<String> yVals1 = new ArrayList<String>();

        for (int i = 0; i < xData.length; i++) {
            yVals1.add(xData[i]);
        }

        BarDataSet set1 = new BarDataSet(xVals, Leg_Name);
        set1.setColor(Color.rgb(0, 128, 255));
        // Gives each bar half of its slot width as space, narrowing the bars.
        set1.setBarSpacePercent(50f);

        ArrayList<BarDataSet> dataSets = new ArrayList<BarDataSet>();
        dataSets.add(set1);

        BarData data = new BarData(yVals1, dataSets);
        data.setValueTextSize(8f);
        data.setValueTextColor(Color.BLACK);
        // Values above the bars are drawn as whole numbers with grouping, through
        // MyValueFormatter.
        data.setValueFormatter(new MyValueFormatter());

        Legend l = mChart.getLegend();
        l.setEnabled(true);
        l.setPosition(Legend.LegendPosition.ABOVE_CHART_LEFT);
        mChart.getLegend().setWordWrapEnabled(true);
        mChart.setDescription("");
        mChart.setData(data);
        XAxis xAxis = mChart.getXAxis();
        // Skipping zero labels forces every slot's label to be drawn, which is why they are
        // rotated 45 degrees and given a smaller text size.
        xAxis.setLabelsToSkip(0);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setLabelRotationAngle(45f);
        xAxis.setTextSize(8f);
        mChart.setExtraBottomOffset(15);
        mChart.setExtraRightOffset(5);
        YAxis rightAxis = mChart.getAxisRight();
        rightAxis.setEnabled(false);
        mChart.highlightValues(null);
        mChart.setPinchZoom(false);
        mChart.setDoubleTapToZoomEnabled(false);
        // Animates both axes over 500 ms each time the data is replaced.
        mChart.animateXY(500, 500);
        mChart.invalidate();

    }

    /**
     * Formats bar values with the pattern "#,###,###", which has no fraction digits. A value of
     * 1234.6 is shown as "1,235", using the default locale's grouping symbol.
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
     * Maps a month number string to a three-letter name. Integer.valueOf accepts leading zeros, so
     * "03" gives "Mar". A number outside 1 to 12 gives an empty string, and non-numeric text
     * throws NumberFormatException to the caller.
     */
    public  String CheckMonth(String AMonth) {
        String MonthName="";
        switch (Integer.valueOf(AMonth)) {
            case 1:
                MonthName="Jan";
                break;
            case 2:
                MonthName="Feb";
                break;
            case 3:
                MonthName="Mar";
                break;
            case 4:
                MonthName="Apr";
                break;
            case 5:
                MonthName="May";
                break;
            case 6:
                MonthName="Jun";
                break;
            case 7:
                MonthName="Jul";
                break;
            case 8:
                MonthName="Aug";
                break;
            case 9:
                MonthName="Sep";
                break;
            case 10:
                MonthName="Oct";
                break;
            case 11:
                MonthName="Nov";
                break;
            case 12:
                MonthName="Dec";
                break;
        }
        return MonthName;
    }

    private class MyReceiver extends BroadcastReceiver
    {

        @Override
        public void onReceive(Context context, Intent intent) {
            String resp = intent.getStringExtra("return");
            String strResponse = intent.getStringExtra("data");
            TextView txtUpdate;
            // Detail branch. It reads only the first row of Table0, shows its timestamp and fills
            // the silo value, change, percentage and weekly statistics views.
            if (resp.equals("GetViewProductionFlyAshRawStatDetail")) {
                try {
                    JSONObject json = new JSONObject(strResponse);
                    if (json.getJSONArray("ResultTable").getJSONObject(0).getString("Result").equals("OK")) {
                        JSONArray dataArr = json.getJSONArray("Table0");
                        if (dataArr.length() > 0) {
                            JSONObject data = dataArr.getJSONObject(0);
                            Toast.makeText(FireAsh_Silo1_Overview.this, "Data Update : " + data.getString("DateCreate"), Toast.LENGTH_SHORT).show();
                            txtUpdate = (TextView) findViewById(R.id.txtUpdate);
                            txtUpdate.setText("Updated:" + data.getString("DateCreate"));

                            String SILO1_Value = data.getString("FLYASH_SL_LV1");
                            String SILO1_Dif = data.getString("FLYASH_SL_LV1_Dif");
                            // Only the closing ")" is added here. The opening "(" or "(+" is
                            // prepended below once the sign of the change is known, so a server
                            // value "3.1" ends as "(+3.1%)".
                            String SILO1_DifPercent = data.getString("FLYASH_SL_LV1_DifPercent") + "%)";
                            String SILO2_Value = data.getString("FLYASH_SL_LV2");
                            String SILO2_Dif = data.getString("FLYASH_SL_LV2_Dif");
                            String SILO2_DifPercent = data.getString("FLYASH_SL_LV2_DifPercent") + "%)";
                            String SILO1_MaxW = data.getString("FLYASH_SL_LV1_MaxW");
                            String SILO1_MinW = data.getString("FLYASH_SL_LV1_MinW");
                            String SILO1_AvgD = data.getString("FLYASH_SL_LV1_AvgD");
                            String SILO1_AvgW = data.getString("FLYASH_SL_LV1_AvgW");

                            LinearLayout11 = (LinearLayout) findViewById(R.id.LinearLayout11);
                            // Status color: a value at or below 1 is always red. Otherwise a
                            // rising change is green, a falling one orange and zero yellow. The
                            // last else is reached only when the change parses to NaN, because NaN
                            // fails all three comparisons. A change of "null" or other non-numeric
                            // text throws NumberFormatException here, and the outer catch shows it
                            // as a toast, leaving the views from the previous update in place.
                            if (Double.parseDouble(SILO1_Dif) > 0) {
                                if (Double.parseDouble(SILO1_Value) <= 1) {
                                    LinearLayout11.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_red));
                                } else {
                                    LinearLayout11.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_green));
                                }
                            } else if (Double.parseDouble(SILO1_Dif) < 0) {
                                if (Double.parseDouble(SILO1_Value) <= 1) {
                                    LinearLayout11.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_red));
                                } else {
                                    LinearLayout11.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_orange));
                                }
                            } else if (Double.parseDouble(SILO1_Dif) == 0) {
                                if (Double.parseDouble(SILO1_Value) <= 1) {
                                    LinearLayout11.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_red));
                                } else {
                                    LinearLayout11.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_yellow));
                                }
                            } else {
                                LinearLayout11.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_yellow));
                            }

                            // Two fixed decimals with grouping, so 1234.5 becomes "1,234.50".
                            DecimalFormat formatter = new DecimalFormat("#,###,##0.00");
                            String a1 = formatter.format(Float.valueOf(SILO1_Value));
                            String a2 = formatter.format(Float.valueOf(SILO1_Dif));
                            String a3 = formatter.format(Float.valueOf(SILO2_Value));
                            String a4 = formatter.format(Float.valueOf(SILO2_Dif));
                            String a5 = formatter.format(Float.valueOf(SILO1_MaxW));
                            String a6 = formatter.format(Float.valueOf(SILO1_MinW));
                            String a7 = formatter.format(Float.valueOf(SILO1_AvgD));
                            String a8 = formatter.format(Float.valueOf(SILO1_AvgW));
                            try {
                                if (SILO1_Dif.equals("null")) {
                                    SILO1_DifPercent = "100%)";
                                    a2 = a1;
                                }
                                // A positive change gets an explicit "+", for example 2.5 becomes
                                // "+2.50" and "(+3.1%)". Zero and negative values go to the else
                                // branch, where a negative value keeps the minus sign from
                                // formatting, for example "-2.50".
                                if (Double.parseDouble(SILO1_Dif) > 0) {
                                    SILO1_Dif = "+" + a2;
                                    SILO1_DifPercent = "(+" + SILO1_DifPercent;

                                } else {
                                    SILO1_DifPercent = "(" + SILO1_DifPercent;
                                    SILO1_Dif = a2;
                                }
                            } catch (Exception ex) {
                                a1 = "0.0";
                                SILO1_Dif = "0";
                                SILO1_DifPercent = "(0%)";

                            }

                            try {
                                if (SILO2_Dif.equals("null")) {
                                    SILO2_DifPercent = "100%)";
                                }
                                if (Double.parseDouble(SILO2_Dif) > 0) {
                                    SILO2_DifPercent = "(+" + SILO2_DifPercent;
                                } else {
                                    SILO2_DifPercent = "(" + SILO2_DifPercent;
                                }
                            } catch (Exception ex) {
                                a3 = "0.0";
                            }
                            ((TextView) findViewById(R.id.txtFryAshSilo1)).setText(a1);
                            ((TextView) findViewById(R.id.txtFryAshSilo2)).setText(a3);

                            txtSILO1_Value = (TextView) findViewById(R.id.ItemValue);
                            txtSILO1_Value.setText(a1);
                            txtSILO1_Dif = (TextView) findViewById(R.id.ItemDiff);
                            txtSILO1_Dif.setText(SILO1_Dif);
                            txtSILO1_DifPercent = (TextView) findViewById(R.id.ItemDiffPerCent);
                            txtSILO1_DifPercent.setText(SILO1_DifPercent);

                            // The weekly max, min and averages are shown with a " %" suffix after
                            // two-decimal formatting.
                            txtMaxW = (TextView) findViewById(R.id.txtMaxW);
                            txtMaxW.setText(a5 + " %");
                            txtMinW = (TextView) findViewById(R.id.txtMinW);
                            txtMinW.setText(a6 + " %");
                            txtAvgD = (TextView) findViewById(R.id.txtAvgD);
                            txtAvgD.setText(a7 + " %");
                            txtAvgW = (TextView) findViewById(R.id.txtAvgW);
                            txtAvgW.setText(a8 + " %");
                        }
                    } else {
                        Toast.makeText(FireAsh_Silo1_Overview.this, json.getJSONArray("ResultTable").getJSONObject(0).getString("Result"), Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException | NumberFormatException e) {
                    e.printStackTrace();
                    Log.d("err", e.getMessage());
                    Toast.makeText(FireAsh_Silo1_Overview.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }

            } else if (resp.equals("GetViewProductionFlyAshChartDaily")) {
                // Daily chart branch. Each Table0 row gives one point: FLYASH_SL_LV1 as the value,
                // with "null" drawn as 0, and a time label built from DATEID.
                String[] xData;
                try {
                    JSONObject json = new JSONObject(strResponse);
                    if (json.getJSONArray("ResultTable").getJSONObject(0).getString("Result").equals("OK")) {
                        JSONArray dataArr = json.getJSONArray("Table0");
                        if (dataArr.length() > 0) {
                            float[] yData = new float[dataArr.length()];
                            xData = new String[dataArr.length()];
                            for (int i = 0; i < dataArr.length(); i++) {
                                JSONObject data = dataArr.getJSONObject(i);
                                String strPMValue = data.getString("FLYASH_SL_LV1");
                                if (strPMValue.equals("null")) {
                                    strPMValue = "0";
                                }
                                // Characters 8 to 9 and 10 to 11 of DATEID are joined with a
                                // colon, so a DATEID whose last four of twelve characters are
                                // "0930" gives "09:30". A DATEID shorter than 12 characters throws
                                // StringIndexOutOfBoundsException, which this catch does not
                                // handle.
                                xData[i] = data.getString("DATEID").substring(8, 10) + ":" + data.getString("DATEID").substring(10, 12);
                                // Float.parseFloat throws NumberFormatException for non-numeric
                                // text other than "null". Only JSONException is caught below.
                                yData[i] = Float.parseFloat(strPMValue);
                            }
                            Log.d("FLYASH_SL_LV1_Record", "Hourly Record count:" + dataArr.length());
                            // Both the description text and the legend are cleared, so only the
                            // curve and the axis labels show.
                            LineChart mChart = (LineChart) findViewById(R.id.chartPMDaily);
                            mChart.setDescription("");
                            addDataLine(mChart, yData, xData);
                        }
                    }
                    else {
                        Toast.makeText(FireAsh_Silo1_Overview.this, json.getJSONArray("ResultTable").getJSONObject(0).getString("Result"), Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.d("err", e.getMessage());
                    Toast.makeText(FireAsh_Silo1_Overview.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }

            } else if (resp.equals("GetViewProductionFlyAshChartHourly")) {
                // Hourly chart branch. It parses rows the same way as the daily branch and draws
                // them into chartPMHourly.
                String[] xData;
                try {
                    JSONObject json = new JSONObject(strResponse);
                    if ((json.getJSONArray("ResultTable").getJSONObject(0).getString("Result")).equals("OK")) {
                        JSONArray dataArr = json.getJSONArray("Table0");
                        if (dataArr.length() > 0) {
                            float[] yData = new float[dataArr.length()];
                            xData = new String[dataArr.length()];
                            for (int i = 0; i < dataArr.length(); i++) {
                                JSONObject data = dataArr.getJSONObject(i);
                                String strPMValue = data.getString("FLYASH_SL_LV1");
                                if (strPMValue.equals("null")) {
                                    strPMValue = "0";
                                }
                                xData[i] = data.getString("DATEID").substring(8, 10) + ":" + data.getString("DATEID").substring(10, 12);
                                yData[i] = Float.parseFloat(strPMValue);
                            }
                            Log.d("Plant_ProdFlow Record", "Hourly Record count:" + dataArr.length());
                            LineChart mChart = (LineChart) findViewById(R.id.chartPMHourly);
                            mChart.setDescription("");
                            addDataLine(mChart, yData, xData);
                        }
                    }
                    else {
                        Toast.makeText(FireAsh_Silo1_Overview.this, json.getJSONArray("ResultTable").getJSONObject(0).getString("Result"), Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.d("err", e.getMessage());
                    Toast.makeText(FireAsh_Silo1_Overview.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }  else if (resp.equals("ViewProductionFlyAshChartDaily")) {
                // Same row parsing and time labels as the daily branch, drawn into the same
                // chartPMDaily view.
                String[] xData;
                try {
                    JSONObject json = new JSONObject(strResponse);
                    if ((json.getJSONArray("ResultTable").getJSONObject(0).getString("Result")).equals("OK")) {
                        JSONArray dataArr = json.getJSONArray("Table0");
                        if (dataArr.length() > 0) {
                            float[] yData = new float[dataArr.length()];
                            xData = new String[dataArr.length()];
                            for (int i = 0; i < dataArr.length(); i++) {
                                JSONObject data = dataArr.getJSONObject(i);
                                String strPMValue = data.getString("FLYASH_SL_LV1");
                                if (strPMValue.equals("null")) {
                                    strPMValue = "0";
                                }
                                xData[i] = data.getString("DATEID").substring(8, 10) + ":" + data.getString("DATEID").substring(10, 12);
                                yData[i] = Float.parseFloat(strPMValue);
                            }
                            Log.d("Plant_ProdFlow Record", "Hourly Record count:" + dataArr.length());
                            LineChart mChart = (LineChart) findViewById(R.id.chartPMDaily);
                            mChart.setDescription("");
                            addDataLine(mChart, yData, xData);
                        }
                    }
                    else {
                        Toast.makeText(FireAsh_Silo1_Overview.this, json.getJSONArray("ResultTable").getJSONObject(0).getString("Result"), Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.d("err", e.getMessage());
                    Toast.makeText(FireAsh_Silo1_Overview.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            } else if (resp.equals("GetViewProductionFlyAshChartWeekly")) {
                // Weekly line branch. The labels carry the full date as well as the time.
                String[] xData;
                try {
                    JSONObject json = new JSONObject(strResponse);
                    if ((json.getJSONArray("ResultTable").getJSONObject(0).getString("Result")).equals("OK")) {
                        JSONArray dataArr = json.getJSONArray("Table0");
                        if (dataArr.length() > 0) {
                            float[] yData = new float[dataArr.length()];
                            xData = new String[dataArr.length()];
                            for (int i = 0; i < dataArr.length(); i++) {
                                JSONObject data = dataArr.getJSONObject(i);
                                String strPMValue = data.getString("FLYASH_SL_LV1");
                                if (strPMValue.equals("null")) {
                                    strPMValue = "0";
                                }
                                // The DATEID slices are reordered to characters 6 to 8, 4 to 6 and
                                // 0 to 4, joined by dashes, then characters 8 to 10 and 10 to 12
                                // joined by a colon. So a DATEID laid out as YYYYMMDDhhmm is shown
                                // as "DD-MM-YYYY hh:mm".
                                xData[i] = data.getString("DATEID").substring(6, 8) +"-"+ data.getString("DATEID").substring(4, 6)+"-"+ data.getString("DATEID").substring(0,4) +" "+
                                        data.getString("DATEID").substring(8, 10) + ":" + data.getString("DATEID").substring(10, 12);
                                yData[i] = Float.parseFloat(strPMValue);
                            }
                            Log.d("Plant_ProdFlow Record", "Hourly Record count:" + dataArr.length());
                            LineChart mChart = (LineChart) findViewById(R.id.chartPMWeekly);
                            mChart.setDescription("");
                            addDataLine(mChart, yData, xData);
                        }
                    }
                    else {
                        Toast.makeText(FireAsh_Silo1_Overview.this, json.getJSONArray("ResultTable").getJSONObject(0).getString("Result"), Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.d("err", e.getMessage());
                    Toast.makeText(FireAsh_Silo1_Overview.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            } else if (resp.equals("GetViewProductionFlyAshTotalProductDayWeekly")) {
                // Weekly totals branch. It fills a seven-slot bar chart with the FLYASH_SL_LV1
                // rows and shows their average in the legend.
                double sum=0.0;
                DecimalFormat formatter = new DecimalFormat("#,###,##0.00");
                String[] xData1;
                // Only index 0 of xData2 is ever written or read. It holds the plant name used as
                // the series label.
                String[] xData2 = new String[11];
                float[] yData0 = new float[7];
                try {
                    JSONObject json = new JSONObject(strResponse);
                    if (json.getJSONArray("ResultTable").getJSONObject(0).getString("Result").equals("OK")) {
                        JSONArray dataArr = json.getJSONArray("Table0");
                        xData1 = new String[7];
                        if (dataArr.length() > 0) {
                            Log.d("ValueGraphTag", "DataArray="+dataArr.length());
                            yDataArrayList = new ArrayList<float[]>();
                            LabelDataArrayList = new ArrayList<String>();
                            LabelDataArrayListMaster = new ArrayList<String>();

                            int k0 = 0;
                            // Rows for other plant names are skipped, and k0 counts only the
                            // matching rows, so bars are packed from slot 0 in response order. An
                            // eighth matching row would index past the seven-slot arrays and throw
                            // ArrayIndexOutOfBoundsException, which the JSONException catch does
                            // not handle.
                            for (int n0 = 0; n0 < dataArr.length(); n0++){
                                JSONObject data = dataArr.getJSONObject(n0);
                                String xData0 = data.getString("DateI");
                                String plantName = data.getString("PlantName");
                                String yData0_tmp = data.getString("PlantValue");
                                if (yData0_tmp.equals("null")) {
                                    yData0_tmp = "0";
                                }
                                if (plantName.equals("FLYASH_SL_LV1")) {
                                    sum = sum + Double.valueOf(yData0_tmp);
                                    // The day comes from characters 8 to 10 of DateI and the month
                                    // from characters 5 to 7 through CheckMonth, so a month part
                                    // of "03" with day "12" gives "12 Mar".
                                    xData1[k0] = xData0.substring(8, 10)+" "+ CheckMonth(xData0.substring(5, 7));
                                    xData2[0] = plantName;
                                    yData0[k0] = Float.parseFloat(yData0_tmp);
                                    Log.d("ValueGraphTag", "[k0]="+k0);
                                    Log.d("ValueGraphTag", "[xData2]="+plantName+",[xData1]="+xData0.substring(8, 10)+",[yData0]="+yData0_tmp);
                                    k0++ ;
                                }
                            }

                            yDataArrayListMaster = new ArrayList<float[]>();

                            yDataArrayListMaster.add(yData0);

                            // Integer.valueOf("0") + 1 is 1, so this loop runs exactly once and
                            // adds only xData2[0].
                            for (int jj = 0; jj < Integer.valueOf("0") + 1; jj++) {

                                LabelDataArrayListMaster.add(xData2[jj]);
                            }
                            {
                                yDataArrayList.add(yDataArrayListMaster.get(0));
                                LabelDataArrayList.add(xData2[0]);

                                 }
                            // The sum is always divided by 7, whatever the number of matching
                            // rows. Five rows summing to 350 give "50.00", not 70.
                            String a1 =  formatter.format(Double.valueOf(sum / 7));
                            // The weekly totals chart view is cast to a BarChart here. The weekly
                            // line branch above casts the same view id to a LineChart.
                            BarChart mChart = (BarChart) findViewById(R.id.chartPMWeekly);
                            addDataBar(mChart, yDataArrayListMaster.get(0), xData1,"Avg Production = "+ a1 + " %");
                        }
                    }
                    else {
                        Toast.makeText(FireAsh_Silo1_Overview.this, json.getJSONArray("ResultTable").getJSONObject(0).getString("Result"), Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (resp.equals("GetViewProductionFlyAshTotalProductDayYearly")) {
                // Yearly totals branch. Like the weekly one it fills up to twelve monthly bars
                // from the FLYASH_SL_LV1 rows, labeling each with the month name taken from
                // MonthID.
                double sum=0.0;
                DecimalFormat formatter = new DecimalFormat("#,###,##0.00");
                String[] xData1;
                String[] xData2 = new String[11];
                float[] yData0 = new float[12];

                try {
                    JSONObject json = new JSONObject(strResponse);
                    if (json.getJSONArray("ResultTable").getJSONObject(0).getString("Result").equals("OK")) {
                        JSONArray dataArr = json.getJSONArray("Table0");
                        xData1 = new String[12];
                        if (dataArr.length() > 0) {
                            Log.d("ValueGraphTag", "DataArray="+dataArr.length());
                            yDataArrayList = new ArrayList<float[]>();
                            LabelDataArrayList = new ArrayList<String>();
                            LabelDataArrayListMaster = new ArrayList<String>();

                            int k0 = 0;
                            for (int n0 = 0; n0 < dataArr.length(); n0++){
                                JSONObject data = dataArr.getJSONObject(n0);
                                String xData0 = data.getString("MonthID");
                                String plantName = data.getString("PlantName");
                                String yData0_tmp = data.getString("PlantValue");
                                if (yData0_tmp.equals("null")) {
                                    yData0_tmp = "0";
                                }
                                if (plantName.equals("FLYASH_SL_LV1")) {

                                    sum = sum + Double.valueOf(yData0_tmp);
                                    // Characters 4 to 6 of MonthID go through CheckMonth, so "04"
                                    // becomes "Apr".
                                    xData1[k0] = ""+CheckMonth(xData0.substring(4, 6));
                                    xData2[0] = plantName;
                                    yData0[k0] = Float.parseFloat(yData0_tmp);
                                    Log.d("ValueGraphTag", "[k0]="+k0);
                                    Log.d("ValueGraphTag", "[xData2]="+plantName+",[xData1]="+xData0.substring(4, 6)+",[yData0]="+yData0_tmp);
                                    k0++ ;
                                }
                            }

                            yDataArrayListMaster = new ArrayList<float[]>();

                            yDataArrayListMaster.add(yData0);

                            for (int jj = 0; jj < Integer.valueOf("0")+1; jj++) {
                                LabelDataArrayListMaster.add(xData2[jj]);
                            }
                            {
                                   yDataArrayList.add(yDataArrayListMaster.get(0));
                                    LabelDataArrayList.add(xData2[0]);
                            }

                            // Average over the months elapsed in the current year
                            Calendar calendar = Calendar.getInstance();
                            SimpleDateFormat sdf = new SimpleDateFormat("MM");
                            Integer formattedDate = Integer.valueOf((sdf.format(calendar.getTime())));
                            // The divisor is the current month number from the device calendar. In
                            // month 4, a sum of 320 gives "80.00", whatever the number of matching
                            // rows.
                            String a1 =  formatter.format(Double.valueOf(sum / formattedDate));
                            // The yearly totals are drawn into chartPMMonthly with the average in
                            // the legend text.
                            BarChart mChart = (BarChart) findViewById(R.id.chartPMMonthly);
                            addDataBar(mChart, yDataArrayListMaster.get(0), xData1,"Avg Production = "+ a1 + " %");
                        }
                    }
                    else {
                        Toast.makeText(FireAsh_Silo1_Overview.this, json.getJSONArray("ResultTable").getJSONObject(0).getString("Result"), Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (resp.equals("IpsLog")) {
                // The page-visit log request sent in onResume gets no UI update; its response is
                // only written to the debug log.
                Log.d("IpsLog Record", "IpsLog Recorded");
            }
        }
    }
}
