/*
 * Shows live and historical production figures for one hardboard line by requesting four report
 * feeds from a web service, receiving their JSON replies through a local broadcast receiver, and
 * filling text views and MPAndroidChart line and bar charts from them. Each request carries a tag
 * ("AGF", "GetPMDaily", "GetPMWeekly", "GetPMTotalYearly", "IpsLog"), and the receiver compares
 * the broadcast's "return" extra against these tags to pick a parser. A press/sheet mode held in
 * session.HARDBORD_MODE decides which JSON fields most parsers read; the two status labels switch
 * it and re-request every feed. A self-reposting Runnable on mHandler re-sends the four feed
 * requests every 60 seconds; onCreate and onResume post it, while onPause, the back key and the
 * home item remove it. The receiver is registered only between onResume and onPause, so replies
 * are handled only while the screen is resumed.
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
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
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
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AGF_HardBord1_Overview extends AppCompatActivity {
    /**
     * Created once in onCreate and then registered in onResume and unregistered in onPause; the
     * same object must be passed to both calls, or unregistering would not remove the registered
     * receiver.
     */
    MyReceiver myReceiverObj;

    /**
     * These references are assigned again by findViewById inside the live-status branch each time
     * data arrives, and txtHardBord_01 is reused for two different views in turn, so they hold no
     * state between replies.
     */
    TextView txtHardBord_01,txtHardBordSpeed,txtHardBordValue,txtHardBordGrade,txtHardBordCost,txtHardBordDif,txtHardBordDifPercent;
    TextView txtMaxW,txtMinW,txtAvgW,txtAvgD;
    LinearLayout LinearLayout11;

    /**
     * Replaced by a new Handler in onCreate; both are created on the activity's main thread, so
     * the refresh Runnable and its request calls run on that thread.
     */
    Handler mHandler = new Handler();

    /**
     * Value labels for the monthly bars: thousands grouping and no decimals, so 1234567.0 prints
     * as "1,234,567". Zero or negative values give an empty label, so months without production
     * show a bar of height zero with no text.
     */
    public class MyValueFormatter implements ValueFormatter {

        private DecimalFormat mFormat;

        public MyValueFormatter() {
            mFormat = new DecimalFormat("#,###,###");
        }

        /**
         * The entry, dataset index and viewport handler are ignored; only the bar's value decides
         * the text.
         */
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
     * Uses the same grouping as MyValueFormatter but prints every value, so an empty day on the
     * daily or weekly charts is labelled "0" rather than left blank.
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
     * Sets a ListView's height to the measured height of all its rows plus the dividers between
     * them. Each row is built by the adapter and measured, and the previous row view is passed
     * back as convertView, so an adapter that recycles views measures one view repeatedly.
     * Example: three rows measuring 50 px with a 2 px divider give 150 + 2 × 2 = 154 px.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            // pre-condition
            return;
        }

        int totalHeight = 0;
        // With UNSPECIFIED mode the list width is only a hint, so each row measures to its natural
        // size rather than being constrained to the list.
        int desiredWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.UNSPECIFIED);
        View listItem = null;
        for (int i = 0; i < listAdapter.getCount(); i++) {
            listItem = listAdapter.getView(i, listItem, listView);
            // Layout params are set only on the first row; when the adapter hands back the same
            // view, later rows keep them.
            if(i==0)listItem.setLayoutParams(new ViewGroup.LayoutParams(desiredWidth, ViewGroup.LayoutParams.WRAP_CONTENT));

            listItem.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
            totalHeight += listItem.getMeasuredHeight();
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Dividers lie only between rows, hence the row count minus one.
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
    }

    /**
     * Row data for ImageAdapter, one map per row keyed by column names; getCount and getView read
     * it directly, so it must be assigned before that adapter is attached to a list.
     */
    ArrayList<HashMap<String,String>> MyArrList;

    /**
     * Builds the toolbar with an up arrow, starts in PRESS mode, schedules the first refresh,
     * sends the first four feed requests and wires the two mode labels.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agf__hard_bord1__overview);

        Toolbar toolbar = (Toolbar)findViewById(R.id.toolbar);
        toolbar.setTitle("AGF HardBord 1 Production");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationIcon(R.drawable.ic_action_back);

        // Mode is reset to PRESS on every creation; the receiver reads it for each reply, so it
        // must be set before any result is parsed.
        session.HARDBORD_MODE = "PRESS";

        myReceiverObj = new MyReceiver();
        mHandler = new Handler();
        // First refresh one minute after creation; onResume removes and reposts it, so only one
        // refresh stays pending.
        mHandler.postDelayed(m_Runnable, 60000);

        // Host, agent id and agent code come from string resources and are appended unencoded as
        // query parameters to every request URL.
        final String SvDomain = getResources().getString(R.string.hostWSName);
        final String AgentId = getResources().getString(R.string.agentid);
        final String AgentCode= getResources().getString(R.string.agentcode);

        Calendar calendar = Calendar.getInstance();
        final SimpleDateFormat simpleDateFormat0 = new SimpleDateFormat("yyyyMMdd");
        final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH");
        String realDate = simpleDateFormat.format(calendar.getTime());
        final SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("mm");
        calendar.add(Calendar.MINUTE, -3);
        String realMin3 = simpleDateFormat2.format(calendar.getTime());

        String url = SvDomain+"/ws/api/DCSReport/GetViewAGFRawStatDetail2/";
        url = url + "?agentid=" + AgentId;
        url = url+"&agentcode="+AgentCode;
        // Tag "AGF" routes the reply to the live-status branch, which fills the speed, sheet and
        // statistic text views.
        MyUtilities.StartWebService(this, url, "AGF");

        url = SvDomain+"/ws/api/DCSReport/GetViewProductionAGFChartDaily2/";
        url = url+"?agentid="+AgentId;
        url = url+"&agentcode="+AgentCode;
        // Tag "GetPMDaily" routes the reply to the branch that draws the daily bar chart with one
        // "HH:00" bar per row.
        MyUtilities.StartWebService(this, url, "GetPMDaily");

        url = SvDomain+"/ws/api/DCSReport/GetViewProductionAGFChartWeekly2";
        url = url+"?agentid="+AgentId;
        url = url+"&agentcode="+AgentCode;
        // Tag "GetPMWeekly" routes the reply to the branch that draws chartPMWeekly with
        // "dd-MM-yyyy" labels.
        MyUtilities.StartWebService(this, url, "GetPMWeekly");

        url = SvDomain+"/ws/api/DCSReport/GetViewProductionAGFTotalProductDayYearly/";
        url = url+"?agentid="+AgentId;
        url = url+"&agentcode="+AgentCode;
        // Tag "GetPMTotalYearly" routes the reply to the branch that draws one bar per month on
        // chartPMMonthly.
        MyUtilities.StartWebService(this, url, "GetPMTotalYearly");


        // The two labels act as a toggle between PRESS and SHEET mode: the chosen one is painted
        // Blue and the other DeepSkyBlue, so the colours show the current mode.
        final TextView tvSheetStatus = (TextView) findViewById(R.id.tvSheetStatus);
        final TextView tvPressStatus = (TextView) findViewById(R.id.tvPressStatus);

        tvSheetStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvPressStatus.setBackgroundColor(getResources().getColor(R.color.DeepSkyBlue));
                tvSheetStatus.setBackgroundColor(getResources().getColor(R.color.Blue));

                // The mode is changed before the requests go out, so every reply that follows is
                // parsed with the sheet fields.
                session.HARDBORD_MODE = "SHEET";

                String url = SvDomain+"/ws/api/DCSReport/GetViewAGFRawStatDetail2/";
                url = url + "?agentid=" + AgentId;
                url = url+"&agentcode="+AgentCode;
                // Same four requests as onCreate, so every panel redraws under the new mode rather
                // than waiting for the next timed refresh.
                MyUtilities.StartWebService(AGF_HardBord1_Overview.this, url, "AGF");

                url = SvDomain+"/ws/api/DCSReport/GetViewProductionAGFChartDaily2/";
                url = url+"?agentid="+AgentId;
                url = url+"&agentcode="+AgentCode;
                MyUtilities.StartWebService(AGF_HardBord1_Overview.this, url, "GetPMDaily");

                url = SvDomain+"/ws/api/DCSReport/GetViewProductionAGFChartWeekly2";
                url = url+"?agentid="+AgentId;
                url = url+"&agentcode="+AgentCode;
                MyUtilities.StartWebService(AGF_HardBord1_Overview.this, url, "GetPMWeekly");

                url = SvDomain+"/ws/api/DCSReport/GetViewProductionAGFTotalProductDayYearly/";
                url = url+"?agentid="+AgentId;
                url = url+"&agentcode="+AgentCode;
                MyUtilities.StartWebService(AGF_HardBord1_Overview.this, url, "GetPMTotalYearly");

            }
        });

        tvPressStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvPressStatus.setBackgroundColor(getResources().getColor(R.color.Blue));
                tvSheetStatus.setBackgroundColor(getResources().getColor(R.color.DeepSkyBlue));

                // Mode is set back to PRESS before re-requesting, mirroring the sheet handler.
                session.HARDBORD_MODE = "PRESS";

                String url = SvDomain+"/ws/api/DCSReport/GetViewAGFRawStatDetail2/";
                url = url + "?agentid=" + AgentId;
                url = url+"&agentcode="+AgentCode;
                // Same four requests again so the panels switch back to press figures at once.
                MyUtilities.StartWebService(AGF_HardBord1_Overview.this, url, "AGF");

                url = SvDomain+"/ws/api/DCSReport/GetViewProductionAGFChartDaily2/";
                url = url+"?agentid="+AgentId;
                url = url+"&agentcode="+AgentCode;
                MyUtilities.StartWebService(AGF_HardBord1_Overview.this, url, "GetPMDaily");

                url = SvDomain+"/ws/api/DCSReport/GetViewProductionAGFChartWeekly2";
                url = url+"?agentid="+AgentId;
                url = url+"&agentcode="+AgentCode;
                MyUtilities.StartWebService(AGF_HardBord1_Overview.this, url, "GetPMWeekly");

                url = SvDomain+"/ws/api/DCSReport/GetViewProductionAGFTotalProductDayYearly/";
                url = url+"?agentid="+AgentId;
                url = url+"&agentcode="+AgentCode;
                MyUtilities.StartWebService(AGF_HardBord1_Overview.this, url, "GetPMTotalYearly");
            }
        });

    }
    /**
     * Logs a page view, registers the receiver and restarts the one-minute refresh. Feeds are not
     * requested here, so after returning from a pause the panels update only when the reposted
     * refresh runs a minute later.
     */
    @Override
    protected void onResume() {
        final String SvDomain = getResources().getString(R.string.hostWSName);
        final String AgentId = getResources().getString(R.string.agentid);
        final String AgentCode= getResources().getString(R.string.agentcode);
        String url = SvDomain + "/ws/api/IPS/AppLog/";
        url = url+"?AppName="+getResources().getString(R.string.app_name2);
        url=url+"&PageName=AGF_HardBord1_Overview";
        url=url+"&EmpId="+session.EmpId;
        // The account passes through Uri.encode so characters such as spaces or & inside it do not
        // split the query string.
        url=url+"&Account="+Uri.encode(session.UserAccount);
        url = url+"&agentid="+AgentId;
        url = url+"&agentcode="+AgentCode;
        MyUtilities.StartWebService(AGF_HardBord1_Overview.this, url, "IpsLog");

        // Matches the action of the local broadcasts that carry web service replies; only
        // broadcasts with this action reach myReceiverObj.
        IntentFilter i = new IntentFilter("IPSWebService");
        LocalBroadcastManager.getInstance(this).registerReceiver(myReceiverObj, i);

        // Removing before posting keeps a single pending refresh, even though onCreate has already
        // posted one when the activity is first shown.
        mHandler.removeCallbacks(m_Runnable);
        mHandler.postDelayed(m_Runnable, 60000);

        super.onResume();
    }
    /**
     * Stops the refresh loop and unregisters the receiver, mirroring onResume; replies broadcast
     * while paused are not delivered to this screen.
     */
    @Override
    protected void onPause() {
        mHandler.removeCallbacks(m_Runnable);

        LocalBroadcastManager.getInstance(this).unregisterReceiver(myReceiverObj);

        super.onPause();
    }
    /**
     * The toolbar's up arrow cancels the pending refresh before finishing, so no queued Runnable
     * sends requests after the screen closes.
     */
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId())
        {
            case android.R.id.home:
                mHandler.removeCallbacks(m_Runnable);
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
    /**
     * Does not call super; it ends the activity directly after cancelling the pending refresh.
     */
    public void onBackPressed() {
        mHandler.removeCallbacks(m_Runnable);
        finish();
    }

    /**
     * Each broadcast carries "return", the tag given with the request, and "data", the JSON text
     * of the reply. Every branch first checks ResultTable[0].Result; only "OK" leads to reading
     * Table0, and any other Result text is shown in a toast. JSONException is caught per branch,
     * so a bad reply leaves the previous figures and charts on screen.
     */
    private class MyReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // intent can contain anydata
            String result= intent.getStringExtra("return");
            String exeData = intent.getStringExtra("data");

            if(result.equals("AGF"))
            {
                try {

                    JSONObject jsObject = new JSONObject(exeData);

                    JSONObject result1Object = jsObject.getJSONArray("ResultTable").getJSONObject(0);
                    if (result1Object.getString("Result").equals("OK")) {

                        JSONObject result0Object = jsObject.getJSONArray("Table0").getJSONObject(0);

                        // DateCreate is shown twice, briefly as a toast and lastingly in the
                        // txtUpdate label.
                        Toast.makeText(AGF_HardBord1_Overview.this,"Data Update : "+result0Object.getString("DateCreate"),Toast.LENGTH_SHORT).show();
                        ((TextView) findViewById(R.id.txtUpdate)).setText("Updated:" + result0Object.getString("DateCreate"));


                        String tmpPress = result0Object.getString("HB_LINE1_PRESS");
                        String tmpThickness = result0Object.getString("HB_LINE1_THICKNESS");
                        String tmpSpeed = result0Object.getString("HB_LINE1_SPEED");
                        String tmpSheet = result0Object.getString("HB_LINE1_SHEET");
                        String tmpSheetHr = result0Object.getString("HB_LINE1_SHEETHR");

                        // If the press reading is not numeric, press and sheet both fall back to
                        // "0.00". The parseDouble below then cannot throw, and the status shows
                        // stopped. The formatted press and sheet strings below use these values,
                        // so they show this fallback.
                        try {
                            Double.parseDouble(tmpPress);
                        } catch (Exception e) {
                            tmpPress = "0.00";
                            tmpSheet = "0.00";
                        }
                        LinearLayout11 = (LinearLayout) findViewById(R.id.LinearLayout111);
                        GifMovieView gif1 = (GifMovieView) findViewById(R.id.gifMovieView1);
                        // A press reading of zero or below, including the "0.00" fallback, shows
                        // the disabled animation on a red background; any positive reading shows
                        // the running animation on green.
                        if (Double.parseDouble(tmpPress) <= 0) {
                            gif1.setMovieResource(R.drawable.generator_disable);
                            LinearLayout11.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_red));
                        }
                        else {
                            gif1.setMovieResource(R.drawable.generator);
                            LinearLayout11.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_green));
                        }

                        // Two decimals with grouping, so 12345.6 prints as "12,345.60".
                        DecimalFormat formatter2 = new DecimalFormat("#,###,##0.00");
                        // Speed and sheet rate are read again from the JSON rather than from
                        // tmpSpeed and tmpSheetHr, so the non-numeric fallback above does not
                        // cover them.
                        String txtSpeed = formatter2.format(Double.valueOf(result0Object.getString("HB_LINE1_SPEED"))) + " Press/hr";

                        String txtPress = formatter2.format(Double.valueOf(tmpPress)) + " Press/hr";

                        String txtSheet = formatter2.format(Double.valueOf(tmpSheet));

                        String txtSheetHr = formatter2.format(Double.valueOf(result0Object.getString("HB_LINE1_SHEETHR"))) + " Sheet/hr";

                        // Day maximum, minimum and average and the week average are prepared for
                        // both press and sheet; the mode check below picks which set is shown.
                        String txtPressMaxD = formatter2.format(Double.valueOf(result0Object.getString("HB_LINE1_PRESS_MaxD"))) + " Press/hr";
                        String txtPressMinD = formatter2.format(Double.valueOf(result0Object.getString("HB_LINE1_PRESS_MinD"))) + " Press/hr";
                        String txtPressAvgD = formatter2.format(Double.valueOf(result0Object.getString("HB_LINE1_PRESS_AvgD"))) + " Press/hr";
                        String txtPressAvgW = formatter2.format(Double.valueOf(result0Object.getString("HB_LINE1_PRESS_AvgW"))) + " Press/hr";

                        String txtSheetMaxD = formatter2.format(Double.valueOf(result0Object.getString("HB_LINE1_SHEET_MaxD"))) + " Sheet/hr";
                        String txtSheetMinD = formatter2.format(Double.valueOf(result0Object.getString("HB_LINE1_SHEET_MinD"))) + " Sheet/hr";
                        String txtSheetAvgD = formatter2.format(Double.valueOf(result0Object.getString("HB_LINE1_SHEET_AvgD"))) + " Sheet/hr";
                        String txtSheetAvgW = formatter2.format(Double.valueOf(result0Object.getString("HB_LINE1_SHEET_AvgW"))) + " Sheet/hr";

                        ((TextView) findViewById(R.id.tvThincknessValue)).setText(formatter2.format(Double.valueOf(tmpThickness)));
                        ((TextView) findViewById(R.id.tvSpeedValue)).setText(formatter2.format(Double.valueOf(tmpPress)));
                        ((TextView) findViewById(R.id.tvProductionValue)).setText(formatter2.format(Double.valueOf(tmpSheet)));

                        // The first three fields get the same values in both modes; the mode only
                        // decides whether the four statistic views show the press or the sheet
                        // figures. The views named MaxW and MinW receive the day maximum and
                        // minimum.
                        if(session.HARDBORD_MODE.equals("PRESS")) {
                            txtHardBordSpeed = (TextView) findViewById(R.id.txtPM_01);
                            txtHardBordSpeed.setText(txtPress);
                            txtHardBord_01 = (TextView) findViewById(R.id.txtPM_02);
                            txtHardBord_01.setText(txtSheetHr);
                            txtHardBord_01 = (TextView) findViewById(R.id.txtPM_03);
                            txtHardBord_01.setText(txtSheet);
                            txtMaxW = (TextView) findViewById(R.id.txtMaxW);
                            txtMaxW.setText(txtPressMaxD);
                            txtMinW = (TextView) findViewById(R.id.txtMinW);
                            txtMinW.setText(txtPressMinD);
                            txtAvgD = (TextView) findViewById(R.id.txtAvgD);
                            txtAvgD.setText(txtPressAvgD);
                            txtAvgW = (TextView) findViewById(R.id.txtAvgW);
                            txtAvgW.setText(txtPressAvgW);
                        }
                        else {
                            txtHardBordSpeed = (TextView) findViewById(R.id.txtPM_01);
                            txtHardBordSpeed.setText(txtPress);
                            txtHardBord_01 = (TextView) findViewById(R.id.txtPM_02);
                            txtHardBord_01.setText(txtSheetHr);
                            txtHardBord_01 = (TextView) findViewById(R.id.txtPM_03);
                            txtHardBord_01.setText(txtSheet);
                            txtMaxW = (TextView) findViewById(R.id.txtMaxW);
                            txtMaxW.setText(txtSheetMaxD);
                            txtMinW = (TextView) findViewById(R.id.txtMinW);
                            txtMinW.setText(txtSheetMinD);
                            txtAvgD = (TextView) findViewById(R.id.txtAvgD);
                            txtAvgD.setText(txtSheetAvgD);
                            txtAvgW = (TextView) findViewById(R.id.txtAvgW);
                            txtAvgW.setText(txtSheetAvgW);
                        }

                    } else {
                        // Non-OK reply: the Result text itself is the toast message and the views
                        // keep their old values.
                        Toast.makeText(AGF_HardBord1_Overview.this, jsObject.getJSONArray("ResultTable").getJSONObject(0).getString("Result"), Toast.LENGTH_SHORT).show();
                    }
                }
                catch (JSONException e) {
                    // Malformed JSON or a missing key lands here; the message is logged and
                    // toasted, and nothing on screen changes.
                    Log.d("err", e.getMessage());
                    Toast.makeText(AGF_HardBord1_Overview.this,e.getMessage(),Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }
            else if(result.equals("GetPMHourly"))
            {
                // Draws the line chart of production flow, one point per Table0 row in reply
                // order; unlike the other branches it ignores the press/sheet mode.
                String[] Hour1;

                Hour1 = exeData.split(":");
                try {
                    JSONObject jsObject = new JSONObject(exeData);
                    JSONObject result1Object = jsObject.getJSONArray("ResultTable").getJSONObject(0);
                    if(result1Object.getString("Result").equals("OK"))
                    {
                        JSONArray dataArray = jsObject.getJSONArray("Table0");
                        float[] yRecord1 = new float[dataArray.length()];
                        String[] xDataAry = new String[dataArray.length()];

                        for(int i=0;i<dataArray.length();i++) {
                            JSONObject result0Object = dataArray.getJSONObject(i);

                            // DATEID characters 8 to 11 become an "HH:mm" label, so characters
                            // 1430 in that position give "14:30".
                            xDataAry[i] = result0Object.getString("DATEID").substring(8, 10)+":"+result0Object.getString("DATEID").substring(10, 12);

                            yRecord1[i] = Float.parseFloat(result0Object.getString("HB_LINE1_PRODFLOW"));
                        }

                        Log.d("HardBord Record","Hourly Record count:"+dataArray.length());

                        LineChart mLineChart = (LineChart) findViewById(R.id.chartPMHourly);
                        mLineChart.setDescription("");

                        // yRecord1 and xDataAry have the same length, which addDataLine relies on
                        // to pair each point with its label.
                        addDataLine(mLineChart, yRecord1, xDataAry);

                    }
                    else
                    {
                        Toast.makeText(AGF_HardBord1_Overview.this,jsObject.getJSONArray("ResultTable").getJSONObject(0).getString("Result"),Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            else if(result.equals("GetPMDaily"))
            {
                // One bar per Table0 row: the label is DATEID characters 8 and 9 plus ":00", the
                // value is the press or sheet field by mode, and the sum of all rows goes into the
                // legend text. Rows of 100, 250 and 0 give three bars and "Total Production = 350
                // Press".
                String[] Hour1;

                Hour1 = exeData.split(":");
                try {
                    JSONObject jsObject = new JSONObject(exeData);
                    JSONObject result1Object = jsObject.getJSONArray("ResultTable").getJSONObject(0);
                    if(result1Object.getString("Result").equals("OK"))
                    {

                        JSONArray dataArray = jsObject.getJSONArray("Table0");
                        float[] yRecord1 = new float[dataArray.length()];
                        String[] xDataAry = new String[dataArray.length()];

                        String TagPlant = "";
                        double TotalProduction = 0.000;

                        if(session.HARDBORD_MODE.equals("PRESS"))
                        {
                            for(int i=0;i<dataArray.length();i++){
                                JSONObject result0Object = dataArray.getJSONObject(i);
                                xDataAry[i] = result0Object.getString("DATEID").substring(8, 10)+":00";
                                yRecord1[i] = Float.parseFloat(result0Object.getString("HB_LINE1_PRESS"));

                                // The total is summed as a double parsed from the strings, not
                                // from the float array, so it keeps double precision.
                                TotalProduction += Double.parseDouble(result0Object.getString("HB_LINE1_PRESS"));
                            }
                            TagPlant= "Press";

                            Log.d("HardBord Record","Daily Record count:"+dataArray.length());
                        }
                        else
                        {
                            for(int i=0;i<dataArray.length();i++){
                                JSONObject result0Object = dataArray.getJSONObject(i);
                                xDataAry[i] = result0Object.getString("DATEID").substring(8, 10)+":00";
                                yRecord1[i] = Float.parseFloat(result0Object.getString("HB_LINE1_SHEET"));

                                TotalProduction += Double.parseDouble(result0Object.getString("HB_LINE1_SHEET"));
                            }
                            TagPlant= "Sheet";

                            Log.d("HardBord Record","Daily Record count:"+dataArray.length());
                        }


                        BarChart mBarChart12 = (BarChart) findViewById(R.id.chartPMDaily);
                        mBarChart12.setDescription("");

                        // Whole numbers with grouping, so a total of 1234.4 prints as "1,234".
                        DecimalFormat formatter2 = new DecimalFormat("#,###,##0");
                        String txtTotalProduction = formatter2.format(TotalProduction);
                        // addDataBarWeek labels zero bars "0", so hours with no output still show
                        // a value.
                        addDataBarWeek(mBarChart12, yRecord1, xDataAry, "Total Production = " + txtTotalProduction + " " + TagPlant);

                    }
                    else
                    {
                        Toast.makeText(AGF_HardBord1_Overview.this,jsObject.getJSONArray("ResultTable").getJSONObject(0).getString("Result"),Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            else if(result.equals("GetPMWeekly"))
            {
                // One bar per Table0 row with DATEID rearranged into a day-month-year label; value
                // and legend total follow the mode as in the daily branch.
                String[] Hour1;
                Hour1 = exeData.split(":");
                try {
                    JSONObject jsObject = new JSONObject(exeData);
                    JSONObject result1Object = jsObject.getJSONArray("ResultTable").getJSONObject(0);
                    if(result1Object.getString("Result").equals("OK"))
                    {
                        JSONArray dataArray = jsObject.getJSONArray("Table0");
                        float[] yRecord1 = new float[dataArray.length()];
                        String[] xDataAry = new String[dataArray.length()];

                        String TagPlant = "";
                        double TotalProduction = 0.000;

                        if(session.HARDBORD_MODE.equals("PRESS")) {
                            for(int i=0;i<dataArray.length();i++){
                                JSONObject result0Object = dataArray.getJSONObject(i);
                                // DATEID characters 0 to 3, 4 and 5, and 6 and 7 are year, month
                                // and day; they are reordered into "dd-MM-yyyy".
                                xDataAry[i] = (result0Object.getString("DATEID").substring(6, 8)+"-"+result0Object.getString("DATEID").substring(4, 6)+"-"+result0Object.getString("DATEID").substring(0, 4));
                                yRecord1[i] = Float.parseFloat(result0Object.getString("HB_LINE1_PRESS"));

                                // Unlike the daily branch, the total is built from the float
                                // values already parsed, so each value carries float rounding
                                // before it is summed.
                                TotalProduction += Double.valueOf(yRecord1[i]);
                            }
                            TagPlant= "Press";

                            Log.d("HardBord Record","Weekly Record count:"+dataArray.length());
                        }
                        else {

                            for(int i=0;i<dataArray.length();i++){
                                JSONObject result0Object = dataArray.getJSONObject(i);
                                xDataAry[i] = (result0Object.getString("DATEID").substring(6, 8)+"-"+result0Object.getString("DATEID").substring(4, 6)+"-"+result0Object.getString("DATEID").substring(0, 4));
                                yRecord1[i] = Float.parseFloat(result0Object.getString("HB_LINE1_SHEET"));

                                TotalProduction += Double.valueOf(yRecord1[i]);
                            }
                            TagPlant= "Sheet";

                            Log.d("HardBord Record","Weekly Record count:"+dataArray.length());
                        }

                        DecimalFormat formatter2 = new DecimalFormat("#,###,##0");
                        String txtTotalProduction = formatter2.format(TotalProduction);

                        BarChart mBarChart = (BarChart) findViewById(R.id.chartPMWeekly);
                        // Draws into chartPMWeekly, which the GetPMTotalWeekly branch also draws
                        // into; whichever reply is handled last decides what the chart shows.
                        addDataBarWeek(mBarChart,yRecord1,xDataAry,"Total Production = " + txtTotalProduction + " " + TagPlant);
                    }
                    else
                    {
                        Toast.makeText(AGF_HardBord1_Overview.this,jsObject.getJSONArray("ResultTable").getJSONObject(0).getString("Result"),Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            else if(result.equals("GetPMTotalWeekly"))
            {
                // Keeps only Table0 rows whose PlantName matches the mode and packs them in order
                // into seven-slot arrays; j counts kept rows only, so skipped rows leave no gaps.
                // Slots with no matching row keep a null label and a zero value, which still draw
                // as zero bars.
                try {
                    JSONObject jsObject = new JSONObject(exeData);
                    JSONObject result1Object = jsObject.getJSONArray("ResultTable").getJSONObject(0);
                    if (result1Object.getString("Result").equals("OK")) {
                        JSONArray dataArray = jsObject.getJSONArray("Table0");
                        String[] xData0;
                        String[] xData2;
                        float yData1[] = new float[0];
                        xData0 = new String[11];
                        xData2 = new String[7];
                        yData1 = new float[7];

                        String TagPlant="";
                        double TotalProduction = 0.000;

                        // An empty Table0 leaves the chart and the shared lists untouched.
                        if(dataArray.length()>0)
                        {
                            Log.d("ValueGraphTag","DataArray="+dataArray.length());
                            // The shared series and label lists are rebuilt on each reply, so they
                            // hold only this reply's single series and plant name.
                            yDataArrayList = new ArrayList<float[]>();
                            LabelDataArrayList = new ArrayList<String>();
                            LabelDataArrayListMaster = new ArrayList<String>();

                            if(session.HARDBORD_MODE.equals("PRESS")) {
                                for (int i = 0, j = 0; i < dataArray.length(); i++) {
                                    JSONObject result0Object = dataArray.getJSONObject(i);
                                    String DateI = result0Object.getString("DateI");
                                    String PlantName = result0Object.getString("PlantName");
                                    String PlantValue = result0Object.getString("PlantValue");

                                    // Press mode keeps only rows named HB_LINE1_ProdDay.
                                    if (PlantName.equals("HB_LINE1_ProdDay")) {
                                        TotalProduction += Double.valueOf(PlantValue);

                                        // DateI characters 8 and 9 give the day and characters 5
                                        // and 6 the month, so a day part of 09 with month 03
                                        // becomes "09 Mar".
                                        xData2[j] = DateI.substring(8, 10) + " " + CheckMonth(DateI.substring(5, 7));
                                        xData0[0] = PlantName;

                                        yData1[j] = Float.parseFloat(PlantValue);

                                        Log.d("ValueGraphTag", "[k0]=" + j);
                                        Log.d("ValueGraphTag", "[xData2]=" + PlantName + ",[xData1]=" + DateI.substring(8, 10) + ",[yData0]=" + PlantValue);

                                        j++;
                                    }

                                }
                                TagPlant= "Press";

                            }
                            else
                            {
                                for (int i = 0, j = 0; i < dataArray.length(); i++) {
                                    JSONObject result0Object = dataArray.getJSONObject(i);
                                    String DateI = result0Object.getString("DateI");
                                    String PlantName = result0Object.getString("PlantName");
                                    String PlantValue = result0Object.getString("PlantValue");

                                    // Sheet mode keeps only rows named HB_LINE1_SHEETDay.
                                    if (PlantName.equals("HB_LINE1_SHEETDay")) {
                                        TotalProduction += Double.valueOf(PlantValue);

                                        xData2[j] = DateI.substring(8, 10) + " " + CheckMonth(DateI.substring(5, 7));
                                        xData0[0] = PlantName;

                                        yData1[j] = Float.parseFloat(PlantValue);

                                        Log.d("ValueGraphTag", "[k0]=" + j);
                                        Log.d("ValueGraphTag", "[xData2]=" + PlantName + ",[xData1]=" + DateI.substring(8, 10) + ",[yData0]=" + PlantValue);

                                        j++;
                                    }

                                }
                                TagPlant= "Sheet";

                            }

                            yDataArrayListMaster = new ArrayList<float[]>();
                            yDataArrayListMaster.add(yData1);

                            // The bound is 0 + 1, so the loop runs once and copies only xData0[0],
                            // the plant name of the matching rows.
                            for(int i=0;i<Integer.valueOf("0")+1;i++)
                            {
                                LabelDataArrayListMaster.add(xData0[i]);
                            }

                            yDataArrayList.add(yDataArrayListMaster.get(0));
                            LabelDataArrayList.add(xData0[0]);

                            DecimalFormat formatter2 = new DecimalFormat("#,###,##0");
                            String txtTotalProduction = formatter2.format(TotalProduction);

                            BarChart mBarChart = (BarChart) findViewById(R.id.chartPMWeekly);
                            // The whole seven-slot array is drawn, including unfilled slots, so
                            // the chart always has seven positions.
                            addDataBarWeek(mBarChart, yDataArrayListMaster.get(0), xData2, "Total Production = " + txtTotalProduction + " " + TagPlant);

                        }



                    } else {
                        Toast.makeText(AGF_HardBord1_Overview.this, jsObject.getJSONArray("ResultTable").getJSONObject(0).getString("Result"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
            else if(result.equals("GetPMTotalYearly"))
            {
                // Keeps only Table0 rows whose PlantName matches the mode and packs them in order
                // into twelve month slots, labelled by CheckMonth from MonthID characters 4 and 5,
                // so a MonthID ending in 11 becomes "Nov". The total of the kept values goes into
                // the legend text, and unfilled slots draw as unlabelled zero bars.
                try {
                    JSONObject jsObject = new JSONObject(exeData);
                    JSONObject result1Object = jsObject.getJSONArray("ResultTable").getJSONObject(0);
                    if (result1Object.getString("Result").equals("OK")) {
                        JSONArray dataArray = jsObject.getJSONArray("Table0");
                        String[] xData0;
                        String[] xData2;
                        float yData1[] = new float[0];
                        xData0 = new String[11];
                        xData2 = new String[12];
                        yData1 = new float[12];

                        String TagPlant="";
                        double TotalProduction = 0.000;

                        if(dataArray.length()>0)
                        {
                            Log.d("ValueGraphTag","DataArray="+dataArray.length());
                            yDataArrayList = new ArrayList<float[]>();
                            LabelDataArrayList = new ArrayList<String>();
                            LabelDataArrayListMaster = new ArrayList<String>();

                            if(session.HARDBORD_MODE.equals("PRESS")) {
                                for (int i = 0, j = 0; i < dataArray.length(); i++) {
                                    JSONObject result0Object = dataArray.getJSONObject(i);
                                    String MonthID = result0Object.getString("MonthID");
                                    String PlantName = result0Object.getString("PlantName");
                                    String PlantValue = result0Object.getString("PlantValue");

                                    // Press mode keeps only rows named HB_LINE1_PRESSDay; sheet
                                    // mode below keeps HB_LINE1_SHEETDay.
                                    if (PlantName.equals("HB_LINE1_PRESSDay")) {
                                        TotalProduction += Double.valueOf(PlantValue);

                                        xData2[j] = "" + CheckMonth(MonthID.substring(4, 6));
                                        xData0[0] = PlantName;

                                        yData1[j] = Float.parseFloat(PlantValue);

                                        Log.d("ValueGraphTag", "[k0]=" + j);
                                        Log.d("ValueGraphTag", "[xData2]=" + PlantName + ",[xData1]=" + MonthID.substring(4, 6) + ",[yData0]=" + PlantValue);

                                        j++;
                                    }

                                }
                                TagPlant= "Press";

                            }
                            else
                            {
                                for (int i = 0, j = 0; i < dataArray.length(); i++) {
                                    JSONObject result0Object = dataArray.getJSONObject(i);
                                    String MonthID = result0Object.getString("MonthID");
                                    String PlantName = result0Object.getString("PlantName");
                                    String PlantValue = result0Object.getString("PlantValue");

                                    if (PlantName.equals("HB_LINE1_SHEETDay")) {
                                        TotalProduction += Double.valueOf(PlantValue);

                                        xData2[j] = "" + CheckMonth(MonthID.substring(4, 6));
                                        xData0[0] = PlantName;

                                        yData1[j] = Float.parseFloat(PlantValue);

                                        Log.d("ValueGraphTag", "[k0]=" + j);
                                        Log.d("ValueGraphTag", "[xData2]=" + PlantName + ",[xData1]=" + MonthID.substring(4, 6) + ",[yData0]=" + PlantValue);

                                        j++;
                                    }

                                }
                                TagPlant= "Sheet";

                            }

                            yDataArrayListMaster = new ArrayList<float[]>();
                            yDataArrayListMaster.add(yData1);

                            // Runs exactly once, copying the plant name held in xData0[0].
                            for(int i=0;i<Integer.valueOf("0")+1;i++)
                            {
                                LabelDataArrayListMaster.add(xData0[i]);
                            }

                            yDataArrayList.add(yDataArrayListMaster.get(0));
                            LabelDataArrayList.add(xData0[0]);

                            DecimalFormat formatter2 = new DecimalFormat("#,###,##0");
                            String txtTotalProduction = formatter2.format(TotalProduction);

                            BarChart mBarChart = (BarChart) findViewById(R.id.chartPMMonthly);
                            // Uses addDataBar, so months with zero production show no value label
                            // on the monthly chart.
                            addDataBar(mBarChart, yDataArrayListMaster.get(0), xData2, "Total Production = " + txtTotalProduction + " " + TagPlant);

                        }


                    } else {
                        Toast.makeText(AGF_HardBord1_Overview.this, jsObject.getJSONArray("ResultTable").getJSONObject(0).getString("Result"), Toast.LENGTH_SHORT).show();
                    }

                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }
            }
            else if(result.equals("IpsLog")) {
                // Reply to the page-view log request sent from onResume; nothing is shown, only a
                // log line is written.
                Log.d("IpsLog Record","IpsLog Recorded");
            }
            else {
                // Any other tag is ignored apart from this log line.
                Log.d("Error25", "Error25 : BroadcastReceiver unknown intent filter");
            }
        }
    }

    /**
     * Turns parallel value and label arrays into one smoothed, filled line with no points, value
     * labels or legend. Each Entry takes its array position as x index and xData supplies the
     * label for that index, so both arrays are expected to have the same length.
     */
    private void addDataLine(LineChart mLineChart, float[] yData, String[] xData) {
        mLineChart.getLegend().setEnabled(false);

        ArrayList<String> xVals = new ArrayList<String>();
        ArrayList<Entry> yVals = new ArrayList<Entry>();

        for (int i = 0; i < yData.length; i++) {
            yVals.add(new Entry(yData[i], i));
        }

        for (int i = 0; i < xData.length; i++) {
            xVals.add(xData[i]);
        }

        LineDataSet set1 = new LineDataSet(yVals, "");
        set1.setDrawCircleHole(false);
        set1.setDrawCircles(false);
        set1.setDrawCubic(true);
        set1.setDrawValues(false);
        set1.setDrawFilled(true);


        ArrayList<Integer> colors = new ArrayList<Integer>();
        // The pastel colours plus holo blue form the colour list given to the single dataset.
        for (int c : ColorTemplate.PASTEL_COLORS) {
            colors.add(c);
        }

        colors.add(ColorTemplate.getHoloBlue());
        set1.setColors(colors);
        // create a data object with the datasets
        LineData data = new LineData(xVals, set1);
        data.setValueTextSize(11);
        data.setValueTextColor(Color.BLACK);
        // set data
        mLineChart.setData(data);
        // Clears any highlight left over from the previous data before the chart is redrawn with
        // the new set.
        mLineChart.highlightValues(null);
        mLineChart.setPinchZoom(true);
        mLineChart.setDoubleTapToZoomEnabled(true);
        mLineChart.invalidate();
    }

    /**
     * Maps a month number string to a three-letter English name: "07" parses to 7 and gives "Jul".
     * Numbers outside 1 to 12 return the empty string, and text that is not an integer makes
     * Integer.valueOf throw NumberFormatException.
     */
    public String CheckMonth(String MonID)
    {
        String ReturnString = "";
        switch (Integer.valueOf(MonID)) {
            case 1:
                ReturnString = "Jan";
                break;
            case 2:
                ReturnString = "Feb";
                break;
            case 3:
                ReturnString = "Mar";
                break;
            case 4:
                ReturnString = "Apr";
                break;
            case 5:
                ReturnString = "May";
                break;
            case 6:
                ReturnString = "Jun";
                break;
            case 7:
                ReturnString = "Jul";
                break;
            case 8:
                ReturnString = "Aug";
                break;
            case 9:
                ReturnString = "Sep";
                break;
            case 10:
                ReturnString = "Oct";
                break;
            case 11:
                ReturnString = "Nov";
                break;
            case 12:
                ReturnString = "Dec";
                break;
        }//switch
        return ReturnString;

    }

    /**
     * Draws one blue bar series whose legend text is barDesc, placed above the chart on the left
     * with word wrap; bars are indexed by array position and labelled from xData under the axis.
     * MyValueFormatter leaves zero bars unlabelled; addDataBarWeek differs only in printing "0".
     */
    private void addDataBar(BarChart mBarChart, float[] yData, String[] xData,String barDesc) {
        mBarChart.getLegend().setEnabled(true);

        mBarChart.setDragEnabled(true);
        mBarChart.setScaleEnabled(true);
        mBarChart.setBorderWidth(200);

        ArrayList<String> xVals = new ArrayList<String>();
        ArrayList<BarEntry> yVals = new ArrayList<BarEntry>();

        for (int i = 0; i < yData.length; i++) {
            // Every position gets an entry, zero or not, so bar indexes stay aligned with the
            // labels in xVals.
            if(yData[i] == 0)
                yVals.add(new BarEntry(0, i));
            else
                yVals.add(new BarEntry(yData[i], i));
        }

        for (int i = 0; i < xData.length; i++) {
            xVals.add(xData[i]);
        }


        BarDataSet set1 = new BarDataSet(yVals, barDesc);
        set1.setColor(Color.rgb(0, 128, 255));
        // Half of each slot is left as space between bars.
        set1.setBarSpacePercent(50);

        ArrayList<BarDataSet> dataSets = new ArrayList<BarDataSet>();
        dataSets.add(set1);

        BarData data = new BarData(xVals, dataSets);
        data.setValueTextSize(8);
        data.setValueTextColor(Color.BLACK);
        data.setValueFormatter(new MyValueFormatter());

        Legend l = mBarChart.getLegend();
        l.setEnabled(true);
        l.setPosition(Legend.LegendPosition.ABOVE_CHART_LEFT);
        mBarChart.getLegend().setWordWrapEnabled(true);
        mBarChart.setDescription("");
        mBarChart.setData(data);

        XAxis xAxis = mBarChart.getXAxis();
        // Skipping zero labels forces every label to draw; the 45 degree rotation and the extra
        // bottom offset leave room for them.
        xAxis.setLabelsToSkip(0);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setLabelRotationAngle(45);
        xAxis.setTextSize(8f);

        mBarChart.setExtraBottomOffset(15);
        mBarChart.setExtraRightOffset(5);
        // Only the left value axis is drawn.
        mBarChart.getAxisRight().setEnabled(false);
        mBarChart.highlightValues(null);
        mBarChart.setPinchZoom(true);
        mBarChart.setDoubleTapToZoomEnabled(true);
        // The 500 ms animation on both axes runs every time new data is set, including each
        // one-minute refresh.
        mBarChart.animateXY(500, 500);
        mBarChart.invalidate();
    }

    /**
     * Identical to addDataBar except that MyValueFormatterWeek labels every bar, zero included;
     * shared styling changes must be made in both methods to keep the charts alike.
     */
    private void addDataBarWeek(BarChart mBarChart, float[] yData, String[] xData,String barDesc) {
        mBarChart.getLegend().setEnabled(true);

        mBarChart.setDragEnabled(true);
        mBarChart.setScaleEnabled(true);
        mBarChart.setBorderWidth(200);

        ArrayList<String> xVals = new ArrayList<String>();
        ArrayList<BarEntry> yVals = new ArrayList<BarEntry>();

        for (int i = 0; i < yData.length; i++) {
            if(yData[i] == 0)
                yVals.add(new BarEntry(0, i));
            else
                yVals.add(new BarEntry(yData[i], i));
        }

        for (int i = 0; i < xData.length; i++) {
            xVals.add(xData[i]);
        }


        BarDataSet set1 = new BarDataSet(yVals, barDesc);
        set1.setColor(Color.rgb(0, 128, 255));
        set1.setBarSpacePercent(50);

        ArrayList<BarDataSet> dataSets = new ArrayList<BarDataSet>();
        dataSets.add(set1);

        BarData data = new BarData(xVals, dataSets);
        data.setValueTextSize(8);
        data.setValueTextColor(Color.BLACK);
        data.setValueFormatter(new MyValueFormatterWeek());

        Legend l = mBarChart.getLegend();
        l.setEnabled(true);
        l.setPosition(Legend.LegendPosition.ABOVE_CHART_LEFT);
        mBarChart.getLegend().setWordWrapEnabled(true);
        mBarChart.setDescription("");
        mBarChart.setData(data);

        XAxis xAxis = mBarChart.getXAxis();
        xAxis.setLabelsToSkip(0);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setLabelRotationAngle(45);
        xAxis.setTextSize(8f);

        mBarChart.setExtraBottomOffset(15);
        mBarChart.setExtraRightOffset(5);
        mBarChart.getAxisRight().setEnabled(false);
        mBarChart.highlightValues(null);
        mBarChart.setPinchZoom(true);
        mBarChart.setDoubleTapToZoomEnabled(true);
        mBarChart.animateXY(500, 500);
        mBarChart.invalidate();
    }

    /**
     * Adapter over MyArrList that fills one column_paper_cost row per map with date, time, shift,
     * grade and a two-decimal total; getItem and getItemId both return the position itself.
     */
    public class ImageAdapter extends BaseAdapter {

        private Context context;

        public ImageAdapter(Context c) {
            context = c;

        }

        public int getCount() {
            return MyArrList.size();
        }

        public Object getItem(int i) {
            return i;
        }

        public long getItemId(int i) {
            return i;
        }

        /**
         * A layout is inflated only when no recycled view is passed in; because all five fields
         * are set on every call, a recycled view never shows stale values.
         */
        public View getView(int i, View convertView, ViewGroup parent) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if(convertView==null) {
                convertView = inflater.inflate(R.layout.column_paper_cost, null);
            }

            if (convertView != null) {
                TextView ProdDate = (TextView) convertView.findViewById(R.id.ColDateTxt);
                ProdDate.setText(MyArrList.get(i).get("ProdDate"));

                TextView ProdTime = (TextView) convertView.findViewById(R.id.ColTimeTxt);
                ProdTime.setText(MyArrList.get(i).get("ProdTime"));

                TextView ShiftName = (TextView) convertView.findViewById(R.id.ColShiftName);
                ShiftName.setText(MyArrList.get(i).get("ShiftName"));

                TextView GradeValue = (TextView) convertView.findViewById(R.id.ColGradeValue);
                GradeValue.setText(MyArrList.get(i).get("Grade"));

                TextView TotalValue = (TextView) convertView.findViewById(R.id.ColCostValue);

                DecimalFormat formatter = new DecimalFormat("#,###,##0.00");
                // The total is stored as text, parsed as a float and formatted with two decimals,
                // so "1234.5" shows as "1,234.50".
                String Total = formatter.format(Float.valueOf(MyArrList.get(i).get("Total_Variable_jumbo_Bton")));
                TotalValue.setText(Total);
            }

            return convertView;

        }
    }

    /**
     * Series and label lists shared by the GetPMTotalWeekly and GetPMTotalYearly branches, which
     * both replace them on each reply; their contents belong to whichever of those replies was
     * handled last.
     */
    ArrayList<String> xDataArrayList,LabelDataArrayListMaster,LabelDataArrayList, LabelDataArrayListClick;
    ArrayList<float[]> yDataArrayList,yDataArrayListMaster, yDataArrayListClick,zDataArrayList,zDataArrayListMaster;
    /**
     * Sends the same four feed requests as onCreate and both mode handlers, then reposts itself; a
     * feed added to this screen has to be added in all four places to stay refreshed.
     */
    private final Runnable m_Runnable = new Runnable()
    {
        public void run()
        {
            final String SvDomain = getResources().getString(R.string.hostWSName);
            final String AgentId = getResources().getString(R.string.agentid);
            final String AgentCode= getResources().getString(R.string.agentcode);

            Calendar calendar = Calendar.getInstance();
            final SimpleDateFormat simpleDateFormat0 = new SimpleDateFormat("yyyyMMdd");
            final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH");
            String realDate = simpleDateFormat.format(calendar.getTime());
            final SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("mm");
            calendar.add(Calendar.MINUTE, -3);
            String realMin3 = simpleDateFormat2.format(calendar.getTime());

            String url = SvDomain+"/ws/api/DCSReport/GetViewAGFRawStatDetail2/";
            url = url + "?agentid=" + AgentId;
            url = url+"&agentcode="+AgentCode;
            // Each request uses the current mode at the time of sending, so a mode switch between
            // refreshes takes effect for the replies that follow.
            MyUtilities.StartWebService(AGF_HardBord1_Overview.this, url, "AGF");

            url = SvDomain+"/ws/api/DCSReport/GetViewProductionAGFChartDaily2/";
            url = url+"?agentid="+AgentId;
            url = url+"&agentcode="+AgentCode;
            MyUtilities.StartWebService(AGF_HardBord1_Overview.this, url, "GetPMDaily");

            url = SvDomain+"/ws/api/DCSReport/GetViewProductionAGFChartWeekly2";
            url = url+"?agentid="+AgentId;
            url = url+"&agentcode="+AgentCode;
            MyUtilities.StartWebService(AGF_HardBord1_Overview.this, url, "GetPMWeekly");

            url = SvDomain+"/ws/api/DCSReport/GetViewProductionAGFTotalProductDayYearly/";
            url = url+"?agentid="+AgentId;
            url = url+"&agentcode="+AgentCode;
            MyUtilities.StartWebService(AGF_HardBord1_Overview.this, url, "GetPMTotalYearly");

            // The runnable posts itself again, so the four feeds reload every 60 seconds until
            // onPause, onBackPressed or the home item removes it. onCreate and onResume make the
            // first post.
            mHandler.postDelayed(m_Runnable, 60000);
        }
    };//end m_Runnable
}
