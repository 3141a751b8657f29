/*
 * Shows a yield dashboard: a pie chart of the latest Cutsize and Folio yield, plus weekly and
 * monthly bar charts of both. Each screen of data comes from a web service call started through
 * MyUtilities.StartWebService. The reply returns as a local broadcast with action "IPSWebService",
 * which MyReceiver parses to draw all three charts. A Handler re-posts m_Runnable every 60 seconds
 * to ask for fresh data; pause, back and home stop it and onResume restarts it. Tapping a chart
 * opens a detail screen, and the bar charts first fill shared session fields that those screens
 * read.
 */
package com.aa.network.ips;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Yield_Overview extends AppCompatActivity {

    /**
     * Runs m_Runnable after a delay. The removeCallbacks calls in onPause, onBackPressed and
     * onOptionsItemSelected drop every pending post of it, which is how the refresh loop is
     * stopped.
     */
    Handler mHandler = new Handler();
    MyReceiver myReceiverObj;
    /**
     * Shown at the end of onCreate and dismissed by MyReceiver when a GetYieldOverview reply
     * arrives.
     */
    ProgressDialog PD;
    ProgressDialog PD2;
    LinearLayout LinearLayout11;
    CountDownTimer mCount1;
    TextView txtMinW;
    TextView txtAvgW;
    TextView txtMaxW;
    TextView txtAvgD;
    static boolean active = true;

    //Start auto refresh master data
    private final Runnable m_Runnable = new Runnable()
    {
        // Each run sends one request and then schedules itself again. The loop keeps going until
        // removeCallbacks clears the pending post.
        public void run() {
            final String hostName = getResources().getString(R.string.hostWSName);

            // Clears the shared session flag before each background refresh.
            session.IsUpdateData = "0";
            Calendar c = Calendar.getInstance();
            SimpleDateFormat df_date = new SimpleDateFormat("yyyyMMdd");
            SimpleDateFormat df_year = new SimpleDateFormat("yyyy");
            SimpleDateFormat df_hour = new SimpleDateFormat("HH");
            SimpleDateFormat df_minute = new SimpleDateFormat("mm");
            c.add(Calendar.MINUTE, -3);

            String YearQuery = df_year.format(c.getTime());
            String FromDate = df_date.format(c.getTime());
            String FromHour = df_hour.format(c.getTime());
            String FromMinute = df_minute.format(c.getTime());

            String url = hostName + "/ws/api/IPS/GetYieldProductionMain/?AgentId=YOUR_AGENT_ID&AgentCode=YOUR_AGENT_CODE";
            // The reply arrives asynchronously and is handled in MyReceiver under the key
            // "GetYieldOverview". The receiver stays registered from onCreate to onDestroy, so a
            // reply that comes while the screen is paused still reaches it.
            MyUtilities.StartWebService(Yield_Overview.this, url, "GetYieldOverview");

            // but re-run it
            mHandler.postDelayed(m_Runnable, 1000*60);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yield_overview);

        myReceiverObj = new MyReceiver();
        // Pairs with the unregister in onDestroy, so broadcasts sent while the screen is paused
        // still reach myReceiverObj.
        IntentFilter mIntentFilter = new IntentFilter("IPSWebService");
        // The same receiver also takes the "IpsLog" replies from the visit log that onResume
        // sends.
        LocalBroadcastManager.getInstance(this).registerReceiver(myReceiverObj, mIntentFilter);
        // Created on the main thread, so m_Runnable and every request it starts run on the UI
        // thread. The first repeat comes a minute later, because the fetch below loads data at
        // once.
        mHandler = new Handler();
        // start the handler...
        mHandler.postDelayed(m_Runnable, 1000*60);

        final String hostName = getResources().getString(R.string.hostWSName);
        Calendar c = Calendar.getInstance();
        SimpleDateFormat df_date = new SimpleDateFormat("yyyyMMdd");
        SimpleDateFormat df_year = new SimpleDateFormat("yyyy");
        SimpleDateFormat df_hour = new SimpleDateFormat("HH");
        SimpleDateFormat df_minute = new SimpleDateFormat("mm");
        c.add(Calendar.MINUTE, -3);

        String YearQuery = df_year.format(c.getTime());
        String FromDate = df_date.format(c.getTime());
        String FromHour = df_hour.format(c.getTime());
        String FromMinute = df_minute.format(c.getTime());

        String url = hostName + "/ws/api/IPS/GetYieldProductionMain/?AgentId=YOUR_AGENT_ID&AgentCode=YOUR_AGENT_CODE";
        // Immediate first load. Without it, the charts would stay empty until the first timed
        // refresh a minute later.
        MyUtilities.StartWebService(Yield_Overview.this, url, "GetYieldOverview");

        // Stays on screen until the first reply is parsed, so the user can't act on empty charts.
        PD = ProgressDialog.show(Yield_Overview.this, "IPS","Connecting server....");
    }

    /**
     * Parses param as an integer and maps 1 to 12 to three-letter month names. For example, "07"
     * becomes 7 and returns "Jul". Any other number returns an empty string, and non-numeric text
     * throws NumberFormatException from Integer.valueOf.
     */
    public String CheckMonth(String param){
        String result="";
        switch (Integer.valueOf(param)){
            case 1:
                result="Jan";
                break;
            case 2:
                result="Feb";
                break;
            case 3:
                result="Mar";
                break;
            case 4:
                result="Apr";
                break;
            case 5:
                result="May";
                break;
            case 6:
                result="Jun";
                break;
            case 7:
                result="Jul";
                break;
            case 8:
                result="Aug";
                break;
            case 9:
                result="Sep";
                break;
            case 10:
                result="Oct";
                break;
            case 11:
                result="Nov";
                break;
            case 12:
                result="Dec";
                break;
        }
        return result;
    }

    /**
     * values[i] and xData[i] are paired by index: slice i gets value values[i], label xData[i] and
     * x index i. The tap listener relies on that index to find the tapped slice's label.
     */
    private void addDataPie(PieChart mPieChart, float[] values, final String[] xData) {
        Legend legend = mPieChart.getLegend();
        legend.setEnabled(false);

        mPieChart.setHoleRadius(15);
        mPieChart.setTransparentCircleRadius(20);
        mPieChart.setSelected(false);

        //Go to another activity
        mPieChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
                // Guards against a selection event that carries no entry.
                if(e == null){
                    return;
                }

                // Only the label "Cutsize" opens the cutsize screen. Every other slice opens the
                // folio screen.
                if(xData[e.getXIndex()].equals("Cutsize")){
                    Intent i = new Intent(Yield_Overview.this, Yield_Cutsize_Overview.class);
                    startActivity(i);
                }else{
                    Intent i = new Intent(Yield_Overview.this, Yield_Folio_Overview.class);
                    startActivity(i);
                }
            }

            @Override
            public void onNothingSelected() {
            }
        });

        ArrayList<Entry> yVals1 = new ArrayList<Entry>();

        // Slices take their x index from the loop counter, so slice order follows array order.
        for (int i = 0; i < values.length; i++)
            yVals1.add(new Entry(values[i], i));

        ArrayList<String> xVals = new ArrayList<String>();

        for (int i = 0; i < xData.length; i++)
            xVals.add(xData[i]);

        // create a dataset and give it a type
        PieDataSet set = new PieDataSet(yVals1, "");

        // add a lot of colors
        ArrayList<Integer> colors = new ArrayList<Integer>();
        // These first two colours match the Cutsize and Folio bar colours in addDataBar2, so slice
        // 0 and slice 1 look like their bars. The template colours after them are only reached if
        // more slices are given.
        colors.add(Color.rgb(51, 153, 255));
        colors.add(Color.rgb(0, 153, 0));
        for (int c : ColorTemplate.VORDIPLOM_COLORS)
            colors.add(c);

        for (int c : ColorTemplate.PASTEL_COLORS)
            colors.add(c);

        for (int c : ColorTemplate.LIBERTY_COLORS)
            colors.add(c);

        for (int c : ColorTemplate.JOYFUL_COLORS)
            colors.add(c);

        colors.add(ColorTemplate.getHoloBlue());

        set.setColors(colors);

        PieData data = new PieData(xVals, set);
        data.setValueFormatter(new PercentFormatter());
        // The description text is drawn on the chart itself.
        mPieChart.setDescription("Unit/Percent");

        // This replaces the PercentFormatter set above, so slice labels show whole numbers with
        // digit grouping, not percentages.
        data.setValueFormatter(new MyValueFormatter());
        data.setValueTextSize(10f);
        data.setValueTextColor(Color.BLACK);
        // set data
        mPieChart.setData(data);

        // undo all highlights
        mPieChart.highlightValues(null);

        // Animating makes the chart redraw; invalidate forces a redraw in any case, so the new
        // data appears even if the animation is skipped.
        mPieChart.animateY(500);
        mPieChart.invalidate();
    }

    /**
     * Builds a grouped bar chart with one Cutsize and one Folio dataset that share the xData
     * labels. Zero values get no bar, but each kept bar keeps its array index as x. For example,
     * cutsizeData {5, 0, 3} gives bars at x 0 and 2, so labels stay aligned. ChartType picks the
     * detail screen a tap opens.
     */
    private void addDataBar2( final BarChart mChart, float[] cutsizeData, float[]folioData,String[] xData,String ChartType) {
        Legend legend = mChart.getLegend();
        legend.setEnabled(true);

        // Dragging, scaling, pinch and double-tap zoom are all off, so the whole range always
        // stays in view.
        mChart.setDragEnabled(false);
        mChart.setScaleEnabled(false);
        mChart.setBorderWidth(200f);
        mChart.setSelected(true);
        mChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
                // Any ChartType other than "Weekly" opens the monthly screen. onReceive passes
                // "Weekly" or "Monthly".
                if (ChartType.equals("Weekly")) {
                    // These session fields are static shared state. The detail screen opened next
                    // reads its URL, type, reply key and title from them, so they must be set
                    // before startActivity.
                    session.Yield_Url = "https://ips.example/ws/api/IPS/GetYieldProductionMain/?AgentId=YOUR_AGENT_ID&AgentCode=YOUR_AGENT_CODE";
                    session.Yield_type = "Weekly";
                    session.Yield_Recieve_Name="GetYieldProductionBarChart";
                    session.Yield_Chart_Name ="Yield Production Weekly Report";
                    Intent i = new Intent(Yield_Overview.this, Yield_Week_Overview.class);
                    startActivity(i);
                } else {
                    session.Yield_Url = "https://ips.example/ws/api/IPS/GetYieldProductionMain/?AgentId=YOUR_AGENT_ID&AgentCode=YOUR_AGENT_CODE";
                    session.Yield_type = "Yearly";
                    session.Yield_Recieve_Name="GetYieldProductionBarChart";
                    session.Yield_Chart_Name ="Yield Production Monthly Report";
                    Intent i = new Intent(Yield_Overview.this, Yield_Month_Overview.class);
                    startActivity(i);
                }
            }

            @Override
            public void onNothingSelected() {
            }
        });

        ArrayList<BarEntry> yVals1 = new ArrayList<BarEntry>();

        for (int i = 0; i < cutsizeData.length; i++){
            // A zero value adds no entry, so no bar or value label is drawn for it.
            if(cutsizeData[i] != 0)
            yVals1.add(new BarEntry(cutsizeData[i], i));
        }

        ArrayList<BarEntry> yVals2 = new ArrayList<BarEntry>();

        for (int i = 0; i < folioData.length; i++){
            if(folioData[i] != 0)
            yVals2.add(new BarEntry(folioData[i], i));
        }

        ArrayList<String> xVals = new ArrayList<String>();

        for (int i = 0; i < xData.length; i++)
            xVals.add(xData[i]);

        BarDataSet set1 = new BarDataSet(yVals1, "Cutsize");
        // The same two colours are used for the pie slices, so Cutsize and Folio look alike on
        // every chart.
        set1.setColor(Color.rgb(51, 153, 255));

        BarDataSet set2 = new BarDataSet(yVals2, "Folio");
        set2.setColor(Color.rgb(0, 153, 0));

        ArrayList<BarDataSet> dataSets = new ArrayList<BarDataSet>();
        dataSets.add(set1);
        dataSets.add(set2);

        BarData data = new BarData(xVals, dataSets);
        data.setValueTextSize(8f);
        data.setValueTextColor(Color.BLACK);
        // Bar values get the same whole-number format as the pie.
        data.setValueFormatter(new MyValueFormatter());

        Legend leg=mChart.getLegend();
        leg.setEnabled(true);
        // The legend sits below the chart and wraps, which is what the extra bottom offset further
        // down leaves room for.
        leg.setPosition(Legend.LegendPosition.BELOW_CHART_CENTER);
        mChart.getLegend().setWordWrapEnabled(true);

        mChart.setDescription("");
        mChart.setData(data);

        XAxis xAxis = mChart.getXAxis();
        // A skip count of 0 draws every x label, one per day or month.
        xAxis.setLabelsToSkip(0);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setLabelRotationAngle(0f);
        xAxis.setTextSize(8f);

        mChart.setExtraBottomOffset(15f);
        mChart.setExtraRightOffset(20f);
        // Only the left Y axis is drawn.
        mChart.getAxisRight().setEnabled(false);
        mChart.highlightValues(null);

        // disable scaling and dragging
        mChart.setPinchZoom(false);
        mChart.setDoubleTapToZoomEnabled(false);

        mChart.animateXY(500,500);
        mChart.invalidate();
    }

    /**
     * Formats chart values with the pattern "#,###,###": whole numbers with comma grouping,
     * rounded half-even. For example, 12345.4f becomes "12,345" and 1234567.6f becomes
     * "1,234,568".
     */
    public class MyValueFormatter implements ValueFormatter {

        private DecimalFormat mFormat;
        public MyValueFormatter() {
            mFormat = new  java.text.DecimalFormat("#,###,###");
        }

        @Override
        public String getFormattedValue(float value, Entry entry, int dataSetIndex,
                                        ViewPortHandler viewPortHandler) {
            return mFormat.format(value);
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                // The pending refresh is dropped before finishing, so no further request is sent
                // from a closing screen.
                mHandler.removeCallbacks(m_Runnable);
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
    @Override
    public void onBackPressed() {
        // Overrides back to stop the refresh loop first. super is not called, so finish() is the
        // only exit step.
        mHandler.removeCallbacks(m_Runnable);
        finish();
    }

    @Override
    protected void onResume() {
        // Restarts the refresh loop that onPause removed. The first tick comes a minute after
        // resuming.
        mHandler.postDelayed(m_Runnable, 1000*60);
        final String hostName = getResources().getString(R.string.hostWSName);
        final String agentid = getResources().getString(R.string.agentid);
        final String agentcode = getResources().getString(R.string.agentcode);

        // Logs each visit to this page through the AppLog endpoint. The reply comes back under
        // "IpsLog" and MyReceiver only writes a debug log for it.
        String url = hostName+"/ws/api/IPS/AppLog/";
        url +="?AppName="+getResources().getString(R.string.app_name2);
        url +="&PageName=Yield_Overview";
        url +="&EmpId="+session.EmpId;
        // Uri.encode escapes the account text, so characters such as spaces or '&' can't break the
        // query string. The other values are added as they are.
        url +="&Account="+Uri.encode(session.UserAccount);
        url +="&agentid="+agentid;
        url +="&agentcode="+agentcode;

        MyUtilities.StartWebService(Yield_Overview.this, url, "IpsLog");

        super.onResume();
    }
    @Override
    protected void onPause() {
        // The refresh loop stops while paused and onResume starts it again. The receiver stays
        // registered, so a reply already asked for still updates the charts.
        mHandler.removeCallbacks(m_Runnable);
        super.onPause();
    }
    @Override
    protected void onDestroy() {
        // Pairs with the registration in onCreate, so no broadcast reaches this screen once it is
        // destroyed.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(myReceiverObj);
        MyUtilities.release(null, PD);
        super.onDestroy();
    }
    /**
     * Handles replies from the web service. The "return" extra names the request and "data" holds
     * the JSON body.
     */
    private class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String key_return = intent.getStringExtra("return");
            final String key_data = intent.getStringExtra("data");
            // Both the first load and every timed refresh reply under this key.
            if(key_return.equals("GetYieldOverview")){
                // Refresh replies reach this line too. Dismissing a dialog that is already hidden
                // has no effect.
                PD.dismiss();
                try{
                    JSONObject mainObject = new JSONObject(key_data);
                    JSONArray res = mainObject.getJSONArray("ResultTable");
                    // The first row of ResultTable holds the status. "OK" means Table0 to Table3
                    // are present; any other text is shown to the user as the error.
                    JSONObject resultRow = res.getJSONObject(0);
                    if (resultRow.getString("Result").equals("OK")) {
                        JSONArray res0 = mainObject.getJSONArray("Table0");
                        JSONArray res1 = mainObject.getJSONArray("Table1");
                        JSONArray res2 = mainObject.getJSONArray("Table2");
                        JSONArray res3 = mainObject.getJSONArray("Table3");
                        // Always two slots: index 0 is Cutsize from Table0 and index 1 is Folio
                        // from Table1. An empty table leaves its slot at 0f with a null label.
                        String[] mParties = new String[2];
                        float[] mValue1 = new float[2];
                        JSONObject latestRow;
                        if(res0.length()>0){
                            // The last row is taken as the latest reading, and its CREATEDATE is
                            // shown as the update time.
                            latestRow = res0.getJSONObject(res0.length()-1);
                            String qDate = latestRow.getString("CREATEDATE");
                            TextView t2 = (TextView) findViewById(R.id.txtUpdate);
                            t2.setText("Updated:"+qDate);
                            Toast.makeText(Yield_Overview.this,"Update : "+qDate,Toast.LENGTH_SHORT).show();

                            mParties[0] = "Cutsize";
                            // YIELD arrives as text. Non-numeric text, such as a JSON null,
                            // throws NumberFormatException, caught below with JSONException.
                            mValue1[0] = Float.parseFloat(latestRow.getString("YIELD"));
                        }
                        // Folio uses the same last-row rule as Cutsize.
                        if(res1.length()>0){
                            latestRow = res1.getJSONObject(res1.length()-1);
                            mParties[1] = "Folio";
                            mValue1[1] = Float.parseFloat(latestRow.getString("YIELD"));
                        }
                        //PieChart#1
                        PieChart mPieChart1 = (PieChart) findViewById(R.id.chartPie);
                        // The pie is redrawn on every OK reply, even when both tables are empty.
                        addDataPie(mPieChart1,mValue1,mParties);

                        // Table2 feeds the weekly chart: one bar pair per row, in row order.
                        if(res2.length()>0){
                            String[] weekLabels=new String[res2.length()];
                            float[] cutsizeValue1 = new float[res2.length()];
                            float[] folioValue1 = new float[res2.length()];
                            for (int i=0;i<res2.length();i++) {
                                JSONObject temp2 = res2.getJSONObject(i);
                                String paper_cutsize = temp2.getString("CZ");
                                String folio = temp2.getString("FOLIO");
                                String labelDate = temp2.getString("DATEI");
                                // Takes characters 8 and 9 of DATEI, the day in yyyy-MM-dd text. A
                                // DATEI shorter than 10 characters throws
                                // StringIndexOutOfBoundsException, caught below.
                                String ChartLabel = labelDate.substring(8, 10);
                                weekLabels[i] = ChartLabel;
                                cutsizeValue1[i] = Float.parseFloat(paper_cutsize);
                                folioValue1[i] = Float.parseFloat(folio);

                            }

                            final BarChart mBarChart_Stock_Weekl = (BarChart) findViewById(R.id.chartBarStockWeekly);

                            addDataBar2(mBarChart_Stock_Weekl,cutsizeValue1,folioValue1,weekLabels,"Weekly");
                        }
                        // Table3 feeds the monthly chart, and its MonthName text is used as the
                        // label unchanged.
                        if(res3.length()>0){

                            String[] monthLabels=new String[res3.length()];
                            float[] cutsizeValue1 = new float[res3.length()];
                            float[] folioValue1 = new float[res3.length()];
                            for (int i=0;i<res3.length();i++) {
                                JSONObject temp2 = res3.getJSONObject(i);
                                String paper_StockAllQty = temp2.getString("CZ");
                                String paper_StockAllKG = temp2.getString("FOLIO");
                                String monthLabel = temp2.getString("MonthName");
                                monthLabels[i] = monthLabel;
                                cutsizeValue1[i] = Float.parseFloat(paper_StockAllQty);
                                folioValue1[i] = Float.parseFloat(paper_StockAllKG);

                            }

                            final BarChart mBarChart_Stock_Month = (BarChart) findViewById(R.id.chartBarStockMonthly);

                            addDataBar2(mBarChart_Stock_Month,cutsizeValue1,folioValue1,monthLabels,"Monthly");
                        }

                    } else {
                        String error = mainObject.getJSONArray("ResultTable").getJSONObject(0).getString("Result");
                        Toast.makeText(Yield_Overview.this,error,Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException | NumberFormatException | StringIndexOutOfBoundsException e) {
                    e.printStackTrace();
                    Toast.makeText(Yield_Overview.this,e.getMessage(),Toast.LENGTH_SHORT).show();
                }
            }else if(key_return.equals("IpsLog")) {
                Log.d("IpsLog Record","IpsLog Recorded");
            }
        }
    }


}
