/*
 * Shows the current and historical readings stored under the FLYASH_SL_LV2 keys (plus one
 * FLYASH_SL_LV1 value) as text, a status colour, two line charts and two bar charts. onCreate
 * sends five web-service requests, each tagged with a name; every reply comes back as a local
 * broadcast that MyReceiver routes by its "return" tag to a branch that parses the JSON and fills
 * views or charts through addDataLine and addDataBar. A Runnable on mHandler repeats the current,
 * hourly and daily requests every 60 seconds and reschedules itself each time. onResume registers
 * the receiver and restarts the timer, and onPause cancels both, so replies are only handled while
 * the screen is in the foreground. Every reply branch expects a "ResultTable" array whose first
 * row has Result "OK", and the rows to show in "Table0".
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
 * Views are looked up again on every reply rather than cached in onCreate. The weekly and yearly
 * replies both rebuild the same list fields, so those fields hold whichever of the two arrived
 * last.
 */
public class FireAsh_Silo2_Overview extends AppCompatActivity {

    /**
     * Created once in onCreate so that onResume registers, and onPause unregisters, the same
     * instance.
     */
    MyReceiver myReceiverObj;

    /**
     * Headline value, difference and percent views for the FLYASH_SL_LV2 reading, assigned inside
     * the current-reading branch of MyReceiver.
     */
    TextView txtSILO2_Value;
    TextView txtSILO2_Dif;
    TextView txtSILO2_DifPercent;

    TextView txtSILO2__01;
    TextView txtSILO2__02;
    TextView txtSILO2__03;
    TextView txtSILO2__04;
    TextView txtSILO2__05;
    TextView txtSILO2__06;

    /**
     * Filled by the current-reading branch with the formatted MaxW and MinW values followed by "
     * %".
     */
    TextView txtMaxW;
    TextView txtMinW;

    /**
     * Filled by the current-reading branch with the formatted AvgD and AvgW values followed by "
     * %".
     */
    TextView txtAvgD;
    TextView txtAvgW;

    /**
     * Container whose background is swapped to a red, green, orange or yellow status drawable on
     * each current-reading reply.
     */
    LinearLayout LinearLayout11;

    ArrayList<String> LabelDataArrayListClick;
    ArrayList<float[]> yDataArrayListClick;

    /**
     * Rebuilt by the weekly and yearly branches; after either reply it holds one series (the
     * charted values) and one label, the plant name FLYASH_SL_LV2.
     */
    ArrayList<String> LabelDataArrayList;
    ArrayList<float[]> yDataArrayList;

    /**
     * Master copies built in the same weekly and yearly branches; the y list holds the same float
     * array that is handed to addDataBar.
     */
    ArrayList<String> LabelDataArrayListMaster;
    ArrayList<float[]> yDataArrayListMaster;

    ArrayList<float[]> zDataArrayList;
    ArrayList<float[]> zDataArrayListMaster;

    ArrayList<String> xDataArrayList;

    /**
     * onCreate replaces this handler before the first post. The runnable, onResume, onPause and
     * the navigation handlers all use this one field, so removeCallbacks finds the pending post.
     */
    Handler mHandler = new Handler();
    /**
     * Periodic refresh: it re-requests only the current reading, the hourly series and the daily
     * series, then posts itself again. Weekly and yearly data are therefore requested only in
     * onCreate.
     */
    private final Runnable m_Runnable = new Runnable() {
        @Override
        public void run() {

            Calendar c = Calendar.getInstance();
            String strDate = new SimpleDateFormat("yyyyMMdd").format(c.getTime());
            String strHour = new SimpleDateFormat("HH").format(c.getTime());
            SimpleDateFormat df = new SimpleDateFormat("mm");
            c.add(Calendar.MINUTE, -3);
            String strMins = df.format(c.getTime());

            // Host, agent id and agent code come from string resources. The id and code are
            // appended as query parameters to every request URL.
            String _HostName = getResources().getString(R.string.hostWSName);
            String _agentid = getResources().getString(R.string.agentid);
            String _agentcode = getResources().getString(R.string.agentcode);

            //讀取 即時資訊
            String _url1 = _HostName + "/ws/api/DCSReport/GetViewProductionFlyAshRawStatDetail/";
            _url1 += ("?agentid=" + _agentid);
            _url1 += ("&agentcode=" + _agentcode);
            // The last argument is the tag that MyReceiver compares with the broadcast's "return"
            // extra. Changing it here without changing the receiver leaves the reply unhandled.
            MyUtilities.StartWebService(FireAsh_Silo2_Overview.this, _url1, "GetViewProductionFlyAshRawStatDetail");

            //讀取 小時資訊
            String _url3 = _HostName + "/ws/api/DCSReport/GetViewProductionFlyAshChartHourly/";
            _url3 += ("?agentid=" + _agentid);
            _url3 += ("&agentcode=" + _agentcode);
            MyUtilities.StartWebService(FireAsh_Silo2_Overview.this, _url3, "GetViewProductionFlyAshChartHourly");

            //讀取 天資訊
            String _url4 = _HostName + "/ws/api/DCSReport/GetViewProductionFlyAshChartDaily/";
            _url4 += ("?agentid=" + _agentid);
            _url4 += ("&agentcode=" + _agentcode);
            MyUtilities.StartWebService(FireAsh_Silo2_Overview.this, _url4, "GetViewProductionFlyAshChartDaily");

            // Reposting from inside run keeps a 60-second cycle going until onPause, back, or up
            // navigation removes it.
            mHandler.postDelayed(m_Runnable, 60000);
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fire_ash__silo2__overview);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Fly Ash Detail");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationIcon(R.drawable.ic_action_back);

        // Built before onResume runs, because onResume registers this object.
        myReceiverObj = new MyReceiver();
        mHandler = new Handler();
        // Schedules the first periodic refresh. onResume removes and reposts it, so only one run
        // stays queued.
        mHandler.postDelayed(m_Runnable, 60000);

        Calendar c = Calendar.getInstance();
        String strDate = new SimpleDateFormat("yyyyMMdd").format(c.getTime());
        String strHour = new SimpleDateFormat("HH").format(c.getTime());
        SimpleDateFormat df = new SimpleDateFormat("mm");
        c.add(Calendar.MINUTE, -3);
        String strMins = df.format(c.getTime());

        // The same five-request setup as the runnable, plus the weekly and yearly totals. All
        // replies are delivered to MyReceiver.
        String _HostName = getResources().getString(R.string.hostWSName);
        String _agentid = getResources().getString(R.string.agentid);
        String _agentcode = getResources().getString(R.string.agentcode);

        //讀取 即時資訊
        String _url1 = _HostName + "/ws/api/DCSReport/GetViewProductionFlyAshRawStatDetail/";
        _url1 += ("?agentid=" + _agentid);
        _url1 += ("&agentcode=" + _agentcode);
        MyUtilities.StartWebService(FireAsh_Silo2_Overview.this, _url1, "GetViewProductionFlyAshRawStatDetail");

        //讀取 小時資訊
        String _url3 = _HostName + "/ws/api/DCSReport/GetViewProductionFlyAshChartHourly/";
        _url3 += ("?agentid=" + _agentid);
        _url3 += ("&agentcode=" + _agentcode);
        MyUtilities.StartWebService(FireAsh_Silo2_Overview.this, _url3, "GetViewProductionFlyAshChartHourly");

        //讀取 天資訊
        String _url4 = _HostName + "/ws/api/DCSReport/GetViewProductionFlyAshChartDaily/";
        _url4 += ("?agentid=" + _agentid);
        _url4 += ("&agentcode=" + _agentcode);
        MyUtilities.StartWebService(FireAsh_Silo2_Overview.this, _url4, "GetViewProductionFlyAshChartDaily");

        //讀取 週資訊
        String _url5 = _HostName + "/ws/api/DCSReport/GetViewProductionFlyAshTotalProductDayWeekly/";
        _url5 += ("?agentid=" + _agentid);
        _url5 += ("&agentcode=" + _agentcode);
        MyUtilities.StartWebService(FireAsh_Silo2_Overview.this, _url5, "GetViewProductionFlyAshTotalProductDayWeekly");

        //讀取 年資訊
        String _url6 = _HostName + "/ws/api/DCSReport/GetViewProductionFlyAshTotalProductDayYearly/";
        _url6 += ("?agentid=" + _agentid);
        _url6 += ("&agentcode=" + _agentcode);
        MyUtilities.StartWebService(FireAsh_Silo2_Overview.this, _url6, "GetViewProductionFlyAshTotalProductDayYearly");

    }

    @Override
    protected void onResume() {

        String _HostName = getResources().getString(R.string.hostWSName);
        String _agentid = getResources().getString(R.string.agentid);
        String _agentcode = getResources().getString(R.string.agentcode);
        //紀錄 在哪裡看APP
        String _urlLog = _HostName + "/ws/api/IPS/AppLog/";
        _urlLog += "?AppName=" + getResources().getString(R.string.app_name2);
        _urlLog += "&PageName=FireAsh_Silo2_Overview" ;
        _urlLog += "&EmpId=" + session.EmpId;
        _urlLog += "&Account=" + Uri.encode(session.UserAccount);
        _urlLog += ("&agentid=" + _agentid);
        _urlLog += ("&agentcode=" + _agentcode);
        // The "IpsLog" tag is answered by a receiver branch that only writes a debug log line.
        MyUtilities.StartWebService(FireAsh_Silo2_Overview.this, _urlLog, "IpsLog");

        // Listens only for the "IPSWebService" action; the receiver then tells replies apart by
        // their "return" extra.
        IntentFilter intentFilter = new IntentFilter("IPSWebService");
        LocalBroadcastManager.getInstance(this).registerReceiver(myReceiverObj, intentFilter);
        // Removing before posting keeps a single pending refresh, instead of adding a second
        // 60-second chain on top of the one from onCreate or an earlier resume.
        mHandler.removeCallbacks(m_Runnable);
        mHandler.postDelayed(m_Runnable, 60000);

        super.onResume();
    }

    @Override
    protected void onPause() {
        // Stops the refresh loop and stops handling replies while the screen is not in the
        // foreground; onResume restores both.
        mHandler.removeCallbacks(m_Runnable);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(myReceiverObj);
        super.onPause();
    }

    /**
     * Draws one filled, smoothed line from dataV with dataX as axis labels. Callers build both
     * arrays from the same row count, so label i sits under value i.
     */
    private void addDataLine(LineChart chart, float[] dataV, String[] dataX) {

        chart.getLegend().setEnabled(false);

        ArrayList<Entry> dataDesc = new ArrayList<Entry>();
        // The old-style Entry constructor takes (value, x index), so each point's x position is
        // its array index.
        for (int i = 0; i < dataV.length; i++) dataDesc.add(new Entry(dataV[i], i));

        ArrayList<String> dataLabel = new ArrayList<String>();
        for (int i = 0; i < dataX.length; i++) dataLabel.add(dataX[i]);

        LineDataSet setDesc = new LineDataSet(dataDesc, "");
        setDesc.setDrawCircleHole(false);
        setDesc.setDrawCircles(false);
        // Cubic smoothing and a filled area, with no point circles and no value text on the
        // points.
        setDesc.setDrawCubic(true);
        setDesc.setDrawValues(false);
        setDesc.setDrawFilled(true);
        ArrayList<Integer> colors = new ArrayList<Integer>();
        // The pastel template colours are listed first and holo blue is added after them.
        for (int c : ColorTemplate.PASTEL_COLORS) colors.add(c);
        colors.add(ColorTemplate.getHoloBlue());
        setDesc.setColors(colors);

        // Labels are given to LineData separately from the entries and are matched to entries by
        // index.
        LineData data = new LineData(dataLabel, setDesc);
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.BLACK);

        chart.setData(data);
        // Clears any earlier highlight, turns off pinch and double-tap zoom, and forces a redraw
        // with the new data.
        chart.highlightValues(null);
        chart.setPinchZoom(false);
        chart.setDoubleTapToZoomEnabled(false);
        chart.invalidate();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // Up navigation stops the refresh loop before finishing, so no queued run fires
            // against a closed activity.
            case android.R.id.home:
                mHandler.removeCallbacks(m_Runnable);
                this.finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onBackPressed() {
        // Does not call super; it cancels the timer and finishes directly.
        mHandler.removeCallbacks(m_Runnable);
        this.finish();
    }

    /**
     * Prints bar values with thousands grouping and no decimals, so 1234.6 shows as "1,235".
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
     * Draws a single blue bar series. DName becomes the legend text, and the callers use it to
     * show the average, so the legend is kept enabled and allowed to wrap.
     */
    private void addDataBar(BarChart chart, float[] dataV, String[] dataX, String DName) {

        chart.getLegend().setEnabled(true);
        // Dragging and scaling are disabled, so all bars stay on screen at once.
        chart.setDragEnabled(false);
        chart.setScaleEnabled(false);
        chart.setBorderWidth(200);


        ArrayList<BarEntry> dataDesc = new ArrayList<BarEntry>();
        for (int i = 0; i < dataV.length; i++) {
            if (dataV[i] == 0) {
                dataDesc.add(new BarEntry(00, i));
            } else {
                dataDesc.add(new BarEntry(dataV[i], i));
            }
        }

        ArrayList<String> dataLabel = new ArrayList<String>();
        for (int i = 0; i < dataX.length; i++) dataLabel.add(dataX[i]);

        BarDataSet setDesc = new BarDataSet(dataDesc, DName);
        setDesc.setColor(Color.rgb(0, 128, 255));
        // Half of each bar slot is left as space between bars.
        setDesc.setBarSpacePercent(50f);


        ArrayList<BarDataSet> dataSets = new ArrayList<BarDataSet>();
        dataSets.add(setDesc);

        BarData data = new BarData(dataLabel, dataSets);
        data.setValueTextSize(8f);
        data.setValueTextColor(Color.BLACK);
        // Whole-number labels above each bar come from MyValueFormatter.
        data.setValueFormatter(new MyValueFormatter());

        Legend l = chart.getLegend();
        l.setEnabled(true);
        // The legend sits above the chart on the left, and word wrap lets a long average label
        // break across lines.
        l.setPosition(Legend.LegendPosition.ABOVE_CHART_LEFT);

        chart.getLegend().setWordWrapEnabled(true);


        chart.setDescription("");
        chart.setData(data);

        //設定x軸參數
        XAxis xAxis = chart.getXAxis();
        // Skip count 0 draws every x label. Labels are rotated 45 degrees at size 8, and the extra
        // bottom offset leaves room for the rotated text.
        xAxis.setLabelsToSkip(0);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setLabelRotationAngle(45f);
        xAxis.setTextSize(8f);


        chart.setExtraBottomOffset(15f);
        chart.setExtraRightOffset(5f);

        //設定右軸參數
        chart.getAxisRight().setEnabled(false);

        chart.highlightValues(null);
        chart.setPinchZoom(false);
        chart.setDoubleTapToZoomEnabled(false);
        // Bars grow in over 500 ms on both axes before the final redraw.
        chart.animateXY(500, 500);
        chart.invalidate();
    }

    /**
     * Maps a month number string to a three-letter name via Integer.valueOf, so "03" gives 3 and
     * then "Mar". A number outside 1 to 12 returns an empty string, and non-numeric text throws
     * NumberFormatException.
     */
    public String CheckMonth(String MDVT) {
        String A_Value = "";
        switch (Integer.valueOf(MDVT)) {
            case 1:
                A_Value = "Jan";
                break; // Jan.
            case 2:
                A_Value = "Feb";
                break; // Feb.
            case 3:
                A_Value = "Mar";
                break; // Mar.
            case 4:
                A_Value = "Apr";
                break; // Apr.
            case 5:
                A_Value = "May";
                break; // May.
            case 6:
                A_Value = "Jun";
                break; // Jun.
            case 7:
                A_Value = "Jul";
                break; // Jul.
            case 8:
                A_Value = "Aug";
                break; // Aug.
            case 9:
                A_Value = "Sep";
                break; // Sep.
            case 10:
                A_Value = "Oct";
                break; //Oct.
            case 11:
                A_Value = "Nov";
                break; //Nov.
            case 12:
                A_Value = "Dec";
                break; //Dec.
        }
        return A_Value;
    }

    /**
     * Handles every "IPSWebService" broadcast: "return" carries the request tag and "data" carries
     * the raw JSON reply text.
     */
    private class MyReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String _ReceiveType = intent.getStringExtra("return");
            String _ReceiveData = intent.getStringExtra("data");
            //持續刷新現在資訊
            if (_ReceiveType.equals("GetViewProductionFlyAshRawStatDetail")) {
                try {
                    JSONObject jsonObject = new JSONObject(_ReceiveData);
                    JSONArray _ResultArray = jsonObject.getJSONArray("ResultTable");
                    // Only the first ResultTable row is checked. Anything other than "OK" is shown
                    // as a toast holding that Result text.
                    JSONObject _ResultObject = _ResultArray.getJSONObject(0);

                    if (_ResultObject.getString("Result").equals("OK")) {
                        JSONArray DataArray = jsonObject.getJSONArray("Table0");

                        // An empty Table0 leaves every view unchanged. Otherwise only row 0 is
                        // used.
                        if (DataArray.length() > 0) {
                            JSONObject MyDataArray = DataArray.getJSONObject(0);
                            Toast.makeText(FireAsh_Silo2_Overview.this, "Data Update : " + MyDataArray.getString("DateCreate"), Toast.LENGTH_SHORT).show();
                            TextView txtUpdate = (TextView) findViewById(R.id.txtUpdate);
                            txtUpdate.setText("Updated:" + MyDataArray.getString("DateCreate"));

                            // org.json returns a JSON null from getString as the text "null",
                            // which is why later code tests for that string.
                            final String SILO_V2 = MyDataArray.getString("FLYASH_SL_LV2");
                            final String SILO_DIFF2 = MyDataArray.getString("FLYASH_SL_LV2_Dif");
                            // The percent strings get only the closing "%)" here; the opening "("
                            // or "(+" is added in the sign step below.
                            final String SILO_DIFF_P2 = MyDataArray.getString("FLYASH_SL_LV2_DifPercent") + "%)";

                            final String SILO_V1 = MyDataArray.getString("FLYASH_SL_LV1");
                            final String SILO_DIFF1 = MyDataArray.getString("FLYASH_SL_LV1_Dif");
                            final String SILO_DIFF_P1 = MyDataArray.getString("FLYASH_SL_LV1_DifPercent") + "%)";

                            final String SILO_MAX_W = MyDataArray.getString("FLYASH_SL_LV2_MaxW");
                            final String SILO_MIN_W = MyDataArray.getString("FLYASH_SL_LV2_MinW");

                            final String SILO_AVG_D = MyDataArray.getString("FLYASH_SL_LV2_AvgD");
                            final String SILO_AVG_W = MyDataArray.getString("FLYASH_SL_LV2_AvgW");

                            //增加燈號顯示
                            LinearLayout11 = (LinearLayout) findViewById(R.id.LinearLayout11);

                            if (Double.parseDouble(SILO_DIFF2) > 0) {
                                if (Double.parseDouble(SILO_V2) <= 1) {
                                    LinearLayout11.setBackgroundDrawable(getResources().getDrawable((R.drawable.status_red)));
                                } else {
                                    LinearLayout11.setBackgroundDrawable(getResources().getDrawable((R.drawable.status_green)));
                                }
                            } else if (Double.parseDouble(SILO_DIFF2) < 0) {
                                if (Double.parseDouble(SILO_V2) <= 1) {
                                    LinearLayout11.setBackgroundDrawable(getResources().getDrawable((R.drawable.status_red)));
                                } else {
                                    LinearLayout11.setBackgroundDrawable(getResources().getDrawable((R.drawable.status_orange)));
                                }
                            } else if (Double.parseDouble(SILO_DIFF2) == 0) {
                                if (Double.parseDouble(SILO_V2) <= 1) {
                                    LinearLayout11.setBackgroundDrawable(getResources().getDrawable((R.drawable.status_red)));
                                } else {
                                    LinearLayout11.setBackgroundDrawable(getResources().getDrawable((R.drawable.status_yellow)));
                                }
                            } else {
                                LinearLayout11.setBackgroundDrawable(getResources().getDrawable((R.drawable.status_yellow)));
                            }

                            // Two-decimal format with grouping, so 1234.5 becomes "1,234.50" and
                            // 0.5 becomes "0.50".
                            DecimalFormat df = new DecimalFormat("#,###,##0.00");
                            String SILO_V1D = df.format(Float.valueOf(SILO_V1));
                            String SILO_DIFFD1 = df.format(Float.valueOf(SILO_DIFF1));
                            String SILO_DIFF_PD1 = SILO_DIFF_P1;
                            String SILO_V2D = df.format(Float.valueOf(SILO_V2));
                            String SILO_DIFFD2 = df.format(Float.valueOf(SILO_DIFF2));
                            String SILO_DIFF_PD2 = SILO_DIFF_P2;

                            String _SILO_MAX_W = df.format(Float.valueOf(SILO_MAX_W));
                            String _SILO_MIN_W = df.format(Float.valueOf(SILO_MIN_W));
                            String _SILO_AVG_D = df.format(Float.valueOf(SILO_AVG_D));
                            String _SILO_AVG_W = df.format(Float.valueOf(SILO_AVG_W));

                            try {

                                // For the text "null", the value itself is shown as the
                                // difference, with "100%)" as the percent.
                                if (SILO_DIFF1.equals("null")) {
                                    SILO_DIFFD1 = SILO_V1D;
                                    SILO_DIFF_PD1 = "100%)";
                                }

                                // A positive difference gets a leading "+" on both strings. For
                                // example, difference 1.5 with percent 2.5 shows "+1.50" and
                                // "(+2.5%)", while -1.2 percent shows "(-1.2%)", because the minus
                                // sign comes from the number itself.
                                if (Double.parseDouble(SILO_DIFF1) > 0) {
                                    SILO_DIFFD1 = "+" + SILO_DIFFD1;
                                    SILO_DIFF_PD1 = "(+" + SILO_DIFF_PD1;
                                } else {
                                    SILO_DIFF_PD1 = "(" + SILO_DIFF_PD1;
                                }

                            } catch (Exception ex) {
                                SILO_V1D = "0.0";
                                SILO_DIFFD1 = "0";
                                SILO_DIFF_PD1 = "(0%)";
                            }

                            // The same sign and fallback handling, applied to the FLYASH_SL_LV2
                            // strings that drive the headline views.
                            try {

                                if (SILO_DIFF2.equals("null")) {
                                    SILO_DIFFD2 = SILO_V2D;
                                    SILO_DIFF_PD2 = "100%)";
                                }

                                if (Double.parseDouble(SILO_DIFF2) > 0) {
                                    SILO_DIFFD2 = "+" + SILO_DIFFD2;
                                    SILO_DIFF_PD2 = "(+" + SILO_DIFF_PD2;
                                } else {
                                    SILO_DIFF_PD2 = "(" + SILO_DIFF_PD2;
                                }

                            } catch (Exception ex) {
                                SILO_V2D = "0.0";
                                SILO_DIFFD2 = "0";
                                SILO_DIFF_PD2 = "(0%)";
                            }

                            // Both silo values get their own views, and the headline value,
                            // difference and percent views show the FLYASH_SL_LV2 strings.
                            TextView txtFryAshSilo1 = (TextView) findViewById(R.id.txtFryAshSilo1);
                            txtFryAshSilo1.setText(SILO_V1D);
                            TextView txtFryAshSilo2 = (TextView) findViewById(R.id.txtFryAshSilo2);
                            txtFryAshSilo2.setText(SILO_V2D);
                            txtSILO2_Value = (TextView) findViewById(R.id.ItemValue);
                            txtSILO2_Value.setText(SILO_V2D);
                            txtSILO2_Dif = (TextView) findViewById(R.id.ItemDiff);
                            txtSILO2_Dif.setText(SILO_DIFFD2);
                            txtSILO2_DifPercent = (TextView) findViewById(R.id.ItemDiffPerCent);
                            txtSILO2_DifPercent.setText(SILO_DIFF_PD2);

                            // The weekly max/min and the daily/weekly averages are shown with a
                            // trailing " %".
                            txtMaxW = (TextView) findViewById(R.id.txtMaxW);
                            txtMaxW.setText(_SILO_MAX_W + " %");
                            txtMinW = (TextView) findViewById(R.id.txtMinW);
                            txtMinW.setText(_SILO_MIN_W + " %");

                            txtAvgD = (TextView) findViewById(R.id.txtAvgD);
                            txtAvgD.setText(_SILO_AVG_D + " %");
                            txtAvgW = (TextView) findViewById(R.id.txtAvgW);
                            txtAvgW.setText(_SILO_AVG_W + " %");
                        }
                    } else {
                        Toast.makeText(FireAsh_Silo2_Overview.this, _ResultObject.getString("Result"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException | NumberFormatException e) {
                    e.printStackTrace();
                    Log.d("err", e.getMessage());
                    Toast.makeText(FireAsh_Silo2_Overview.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }
            //持續刷新 小時資訊
            if (_ReceiveType.equals("GetViewProductionFlyAshChartHourly")) {
                try {
                    JSONObject jsonObject = new JSONObject(_ReceiveData);
                    JSONArray _ResultArray = jsonObject.getJSONArray("ResultTable");
                    JSONObject _ResultObject = _ResultArray.getJSONObject(0);

                    if (_ResultObject.getString("Result").equals("OK")) {
                        JSONArray DataArray = jsonObject.getJSONArray("Table0");

                        if (DataArray.length() > 0) {
                            // Both arrays are sized to the row count, so each row yields exactly
                            // one value and one label.
                            float[] yData0 = new float[DataArray.length()];
                            String[] xData1 = new String[DataArray.length()];

                            for (int Count = 0; Count < DataArray.length(); Count++) {
                                JSONObject MyDataArray = DataArray.getJSONObject(Count);

                                String yData0_S = MyDataArray.getString("FLYASH_SL_LV2");
                                // A JSON null reading is charted as 0 rather than being skipped,
                                // which keeps values and labels aligned.
                                if (yData0_S.equals("null")) {
                                    yData0_S = "0";
                                }
                                // Builds an "HH:mm"-style label from characters 8 to 11 of DATEID,
                                // so an id whose characters 8 to 11 are "1430" gives "14:30".
                                // Shorter ids throw StringIndexOutOfBoundsException.
                                xData1[Count] = (MyDataArray.getString("DATEID").substring(8, 10))+ ":" +(MyDataArray.getString("DATEID").substring(10, 12));
                                yData0[Count] = Float.parseFloat(yData0_S);

                            }

                            Log.d("Plant_ProdFlow Record", "Hourly Record count:" + DataArray.length());

                            LineChart chart1 = (LineChart) findViewById(R.id.chartPMHourly);
                            chart1.setDescription("");
                            // addDataLine replaces the chart's data, so each reply redraws the
                            // whole hourly series.
                            addDataLine(chart1, yData0, xData1);
                        }
                    } else {
                        Toast.makeText(FireAsh_Silo2_Overview.this, _ResultObject.getString("Result"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.d("err", e.getMessage());
                    Toast.makeText(FireAsh_Silo2_Overview.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }
            //持續刷新 天資訊
            else if (_ReceiveType.equals("GetViewProductionFlyAshChartDaily")) {
                try {
                    JSONObject jsonObject = new JSONObject(_ReceiveData);
                    JSONArray _ResultArray = jsonObject.getJSONArray("ResultTable");
                    JSONObject _ResultObject = _ResultArray.getJSONObject(0);

                    if (_ResultObject.getString("Result").equals("OK")) {
                        JSONArray DataArray = jsonObject.getJSONArray("Table0");

                        if (DataArray.length() > 0) {
                            float[] yData0 = new float[DataArray.length()];
                            String[] xData1 = new String[DataArray.length()];

                            for (int Count = 0; Count < DataArray.length(); Count++) {
                                JSONObject MyDataArray = DataArray.getJSONObject(Count);

                                String yData0_S = MyDataArray.getString("FLYASH_SL_LV2");
                                if (yData0_S.equals("null")) {
                                    yData0_S = "0";
                                }
                                xData1[Count] = (MyDataArray.getString("DATEID").substring(8, 10))+ ":" +(MyDataArray.getString("DATEID").substring(10, 12));
                                yData0[Count] = Float.parseFloat(yData0_S);

                            }

                            Log.d("Plant_ProdFlow Record", "Hourly Record count:" + DataArray.length());

                            LineChart chart2 = (LineChart) findViewById(R.id.chartPMDaily);
                            chart2.setDescription("");
                            addDataLine(chart2, yData0, xData1);
                        }
                    } else {
                        Toast.makeText(FireAsh_Silo2_Overview.this, _ResultObject.getString("Result"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.d("err", e.getMessage());
                    Toast.makeText(FireAsh_Silo2_Overview.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }
            //持續刷新 週資訊
            else if (_ReceiveType.equals("GetViewProductionFlyAshTotalProductDayWeekly")) {
                // Running sum of the matching readings, used for the average in the legend.
                double AllValue = 0;

                try {
                    JSONObject jsonObject = new JSONObject(_ReceiveData);
                    JSONArray _ResultArray = jsonObject.getJSONArray("ResultTable");
                    JSONObject _ResultObject = _ResultArray.getJSONObject(0);

                    if (_ResultObject.getString("Result").equals("OK")) {
                        JSONArray DataArray = jsonObject.getJSONArray("Table0");

                        // There are fixed slots for seven days of values and labels. A value slot
                        // that is never filled stays 0, and a label slot that is never filled
                        // stays null.
                        String[] xData0 = new String[7];
                        String[] xData2 = new String[11];
                        float[] _Value = new float[7];

                        if (DataArray.length() > 0) {
                            int k0 = 0;
                            Log.d("ValueGraphTag", "DataArray=" + DataArray.length());

                            yDataArrayList = new ArrayList<float[]>();
                            LabelDataArrayList = new ArrayList<String>();
                            LabelDataArrayListMaster = new ArrayList<String>();

                            for (int Count = 0; Count < DataArray.length(); Count++) {

                                JSONObject MyDataArray = DataArray.getJSONObject(Count);
                                String xData0_S = MyDataArray.getString("DateI");
                                String xData1_S = MyDataArray.getString("PlantName");
                                String yData0_S = MyDataArray.getString("PlantValue");
                                if (yData0_S.equals("null")) {
                                    yData0_S = "0";
                                }

                                // Only rows whose PlantName is FLYASH_SL_LV2 are kept, and k0
                                // counts them. An eighth matching row would overrun the seven
                                // slots.
                                if (xData1_S.equals("FLYASH_SL_LV2")) {
                                    AllValue += Double.valueOf(yData0_S);
                                    // Builds the label "day month-name" from characters 8 to 9
                                    // (day) and 5 to 6 (month) of DateI, so day "05" with month
                                    // "03" gives "05 Mar".
                                    xData0[k0] = xData0_S.substring(8, 10)+" "+CheckMonth(xData0_S.substring(5, 7));
                                    xData2[0] = xData1_S;
                                    _Value[k0] = Float.parseFloat(yData0_S);
                                    Log.d("ValueGraphTag", "[k0]=" + k0);
                                    Log.d("ValueGraphTag", "[xData2]=" + xData1_S + ",[xData1]=" + xData0_S.substring(8, 10) + ",[yData0]=" + yData0_S);

                                    k0++;
                                }
                            }

                            // With _xCount at "0", the loop runs once and copies only xData2[0],
                            // the plant name.
                            String _xCount = "0";
                            yDataArrayListMaster = new ArrayList<float[]>();
                            yDataArrayListMaster.add(_Value);

                            for (int Count = 0; Count < Integer.valueOf(_xCount) + 1; Count++) {
                                LabelDataArrayListMaster.add(xData2[Count]);
                            }

                            yDataArrayList.add(yDataArrayListMaster.get(0));
                            LabelDataArrayList.add(xData2[0]);

                            DecimalFormat df = new DecimalFormat("#,###,##0.00");

                            // Always divides by 7, whatever the number of matching rows; a sum of
                            // 420 gives "60.00".
                            String _Daily_Avg = df.format( AllValue / 7 );

                            BarChart chart3 = (BarChart) findViewById(R.id.chartPMWeekly);
                            // The average goes into the bar legend text, followed by " %".
                            addDataBar(chart3, yDataArrayListMaster.get(0), xData0, "Avg Production = " + _Daily_Avg +" %");
                        }

                    } else {
                        //抓錯誤訊息
                        Toast.makeText(FireAsh_Silo2_Overview.this, _ResultObject.getString("Result"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            //持續刷新 年資訊
            else if (_ReceiveType.equals("GetViewProductionFlyAshTotalProductDayYearly")) {
                double AllValue = 0;

                try {
                    JSONObject jsonObject = new JSONObject(_ReceiveData);
                    JSONArray _ResultArray = jsonObject.getJSONArray("ResultTable");
                    JSONObject _ResultObject = _ResultArray.getJSONObject(0);

                    if (_ResultObject.getString("Result").equals("OK")) {
                        JSONArray DataArray = jsonObject.getJSONArray("Table0");

                        // Twelve value and label slots, one per month. More than twelve matching
                        // rows would overrun them.
                        String[] xData0 = new String[12];
                        String[] xData2 = new String[11];
                        float[] _Value = new float[12];

                        if (DataArray.length() > 0) {
                            int k0 = 0;
                            Log.d("ValueGraphTag", "DataArray=" + DataArray.length());

                            yDataArrayList = new ArrayList<float[]>();
                            LabelDataArrayList = new ArrayList<String>();
                            LabelDataArrayListMaster = new ArrayList<String>();

                            for (int Count = 0; Count < DataArray.length(); Count++) {

                                JSONObject MyDataArray = DataArray.getJSONObject(Count);
                                String xData0_S = MyDataArray.getString("MonthID");
                                String xData1_S = MyDataArray.getString("PlantName");
                                String yData0_S = MyDataArray.getString("PlantValue");
                                if (yData0_S.equals("null")) {
                                    yData0_S = "0";
                                }

                                if (xData1_S.equals("FLYASH_SL_LV2")) {
                                    AllValue += Double.valueOf(yData0_S);
                                    // Characters 4 to 5 of MonthID are read as the month number,
                                    // so "04" there becomes "Apr".
                                    xData0[k0] = "" + CheckMonth(xData0_S.substring(4, 6));
                                    xData2[0] = xData1_S;
                                    _Value[k0] = Float.parseFloat(yData0_S);
                                    Log.d("ValueGraphTag", "[k0]=" + k0);
                                    Log.d("ValueGraphTag", "[xData2]=" + xData1_S + ",[xData1]=" + xData0_S.substring(4, 6) + ",[yData0]=" + yData0_S);

                                    k0++;
                                }
                            }

                            String _xCount = "0";
                            yDataArrayListMaster = new ArrayList<float[]>();
                            yDataArrayListMaster.add(_Value);

                            for (int Count = 0; Count < Integer.valueOf(_xCount) + 1; Count++) {
                                LabelDataArrayListMaster.add(xData2[Count]);
                            }

                            yDataArrayList.add(yDataArrayListMaster.get(0));
                            LabelDataArrayList.add(xData2[0]);

                            Calendar c = Calendar.getInstance();
                            String strMonth = new SimpleDateFormat("MM").format(c.getTime());

                            // The divisor is the current month number from the device clock, not
                            // the number of rows received.
                            int _shour = Integer.valueOf(strMonth);

                            DecimalFormat df = new DecimalFormat("#,###,##0.00");

                            // For example, a sum of 200 read during the fourth month gives 200 /
                            // 4, shown as "50.00".
                            String _Monthly_Avg = df.format( AllValue / _shour );

                            BarChart chart3 = (BarChart) findViewById(R.id.chartPMMonthly);
                            addDataBar(chart3, yDataArrayListMaster.get(0), xData0, "Avg Production = " + _Monthly_Avg  +" %");
                        }

                    } else {
                        //抓錯誤訊息
                        Toast.makeText(FireAsh_Silo2_Overview.this, _ResultObject.getString("Result"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            //觀察 APP使用率
            else if (_ReceiveType.equals("IpsLog")) {
                Log.d("IpsLog Record", "IpsLog Recorded");
            }
        }
    }

}
