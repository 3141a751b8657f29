/*
 * Shows three combined charts of received log quantities per day, each built from one web service
 * response. onCreate starts three tagged requests, a progress dialog and a 15-second countdown
 * that dismisses the dialog with an error toast if it is still showing. Responses arrive as local
 * broadcasts with the action "IPSWebService", but only while the activity is resumed, since the
 * receiver is registered in onResume and removed in onPause. MyReceiver dispatches on the "return"
 * tag and parses the JSON array into per-day float arrays and day-of-month labels. It hands them
 * to a chart builder that draws a stacked bar per day plus a scatter dot for that day's total.
 */
package com.aa.network.ips;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.github.mikephil.charting.charts.CombinedChart;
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
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Stock_Wood_Detail3_Graph2 extends AppCompatActivity {
    /**
     * Progress dialog shown from onCreate until the LogReceiveBranch_3 response arrives or the
     * countdown runs out, whichever comes first.
     */
    ProgressDialog PD;
    LinearLayout LinearLayout11;
    ArrayList<String> xDataArrayList;
    ArrayList<float[]> yDataArrayList=null;
    ArrayList<float[]> zDataArrayList=null;
    ArrayList<float[]> yDataArrayListClick;
    ArrayList<float[]> yDataArrayListMaster;
    ArrayList<float[]> zDataArrayListMaster;
    ArrayList<String> LabelDataArrayList;
    ArrayList<String> LabelDataArrayListClick;
    ArrayList<String> LabelDataArrayListMaster;
    /**
     * Countdown started in onCreate; its only action is in onFinish, 15 seconds later, acting as a
     * connection timeout for the dialog.
     */
    CountDownTimer mCount1;
    /**
     * Receiver instance created once in onCreate, so the same object is registered in onResume and
     * unregistered in onPause.
     */
    MyReceiver myReceiverObj;
    /**
     * Created during field initialisation, so it posts to the thread that builds the activity;
     * m_Runnable is queued and removed through it.
     */
    Handler mHandler = new Handler();
    ArrayList<HashMap<String, String>> MyArrList ;
    static boolean active = true;
    /**
     * Once posted, this runnable reads the three resource strings and then re-posts itself 60000
     * ms later, so it repeats every minute until removeCallbacks takes it off the queue.
     */
    private final Runnable m_Runnable = new Runnable() {
        public void run() {

            String HostName = getResources().getString(R.string.hostWSName);
            String Namespace = getResources().getString(R.string.agentid);
            String SoapAction = getResources().getString(R.string.agentcode);

            // Re-posting from inside run is what makes the repetition; onPause, the home button
            // and back press all remove it, so nothing keeps running after the activity leaves the
            // foreground.
            mHandler.postDelayed(m_Runnable,60000);
        }

    };
    /**
     * Sets up the toolbar with a back arrow, fires the three tagged requests and then starts the
     * dialog and timeout. The tags passed here are the values MyReceiver later compares against
     * the "return" extra.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stock__wood__detail3__graph2);
        //adding  to toolbar
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Log รับเข้าโรงชิพสาขา");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationIcon(R.drawable.ic_action_back);
        myReceiverObj = new MyReceiver();

        String HostName = getResources().getString(R.string.hostWSName);
        String Url = "";
        String Namespace = getResources().getString(R.string.agentid);
        String SoapAction = getResources().getString(R.string.agentcode);
        // The second argument is the tag that comes back in the broadcast's "return" extra; each
        // of the three tags selects its own parsing branch and chart in MyReceiver.
        MyUtilities.StartWebService(this, Url+"https://wms.company.example/WS2/API/IPS/LogReceiveBranch_1", "LogReceiveBranch_1");
        MyUtilities.StartWebService(this, Url+"https://wms.company.example/WS2/API/IPS/LogReceiveBranch_2", "LogReceiveBranch_2");
        MyUtilities.StartWebService(this, Url+"https://wms.company.example/WS2/API/IPS/LogReceiveBranch_3", "LogReceiveBranch_3");
        // The dialog blocks the screen while waiting; it is dismissed only in the
        // LogReceiveBranch_3 branch, so the other two responses may still be drawn after it
        // closes.
        PD = ProgressDialog.show(Stock_Wood_Detail3_Graph2.this, "MIS", "Connecting server....");

        // 15000 ms total with 1000 ms ticks; the tick handler does nothing, so only onFinish
        // matters.
        mCount1 = new CountDownTimer(15000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }
            @Override
            public void onFinish(){
                // Checking isShowing means the toast appears only when no LogReceiveBranch_3
                // response has dismissed the dialog within 15 seconds.
                if (active && PD !=null && PD.isShowing()){
                    PD.dismiss();
                    Toast.makeText(Stock_Wood_Detail3_Graph2.this, "Network Connection Error", Toast.LENGTH_SHORT).show();
                }
            }
        }.start();
    }
    /**
     * The receiver listens only for the "IPSWebService" action, and only from resume to pause; a
     * broadcast sent while paused is not seen by this receiver.
     */
    @Override
    protected void onResume() {
        IntentFilter intentFilter = new IntentFilter("IPSWebService");
        LocalBroadcastManager.getInstance(this).registerReceiver(myReceiverObj , intentFilter );
        super.onResume();
    }
    @Override
    protected void onPause() {
        // Removing the pending runnable before unregistering stops the one-minute repetition while
        // the activity is not visible.
        mHandler.removeCallbacks(m_Runnable);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(myReceiverObj);
        super.onPause();
    }
    @Override
    protected void onDestroy() {
        // The timer and dialog are handed to MyUtilities.release before the superclass teardown,
        // while both references are still set.
        MyUtilities.release(mCount1, PD);
        super.onDestroy();
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The home arrow cancels the repeating runnable before finishing, the same as
                // onBackPressed.
                mHandler.removeCallbacks(m_Runnable);
                finish();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }
    @Override
    public void onBackPressed() {
        // super is not called; the activity finishes itself directly after removing the pending
        // runnable.
        mHandler.removeCallbacks(m_Runnable);
        finish();
    }
    /**
     * Routes each response broadcast by its "return" tag to one of three chart branches. Each
     * branch sizes its arrays by the record count, so one array slot and one x label are made per
     * JSON record.
     */
    private class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The "return" extra must be present: it is compared with equals right away, so every
            // broadcast on this action has to carry a tag.
            String strData_return = intent.getStringExtra("return");
            String strData = intent.getStringExtra("data");
            if (strData_return.equals("LogReceiveBranch_1")) {
                // The first two branches stamp the current time into txtUpdate before parsing, so
                // the label changes even when the data then fails to parse.
                Calendar now = Calendar.getInstance();
                SimpleDateFormat mdformat = new SimpleDateFormat("dd-MM-yyyy:HH:mm");
                String strDate = mdformat.format(now.getTime());
                TextView txtUpdate = (TextView) findViewById(R.id.txtUpdate);
                txtUpdate.setText("Updated:" + strDate);
                JSONArray jsonArr = null;
                try {
                    jsonArr = new JSONArray(strData);

                    // fData3 is allocated but never assigned in this branch, so it stays all
                    // zeros; fData4 receives the per-day total.
                    float[] fData1 = new float[jsonArr.length()];
                    float[] fData2 = new float[jsonArr.length()];
                    float[] fData3 = new float[jsonArr.length()];
                    float[] fData4 = new float[jsonArr.length()];
                    String[] Xdata = new String[jsonArr.length()];
                    // fixed number of series labels, independent of the record count
                    String[] mLabels = new String[3];
                    mLabels[0] = "1.1 เหมาแปลงแบบตัน";
                    mLabels[1] = "1.2 เหมาแปลงแบบไร่";
                    mLabels[2] = "1. รวมเหมาแปลง            .";
                    for (int i = 0; i < jsonArr.length(); i++) {
                        JSONObject obj = jsonArr.getJSONObject(i);
                        // DDate must have at least 10 characters; the characters at indexes 8 and
                        // 9 become the x label, without a leading zero. For example "05" there
                        // gives "5" and "15" gives "15".
                        if (obj.getString("DDate").substring(8,9).equals("0")){
                            Xdata[i] = obj.getString("DDate").substring(9,10);
                        }else{
                            Xdata[i] = obj.getString("DDate").substring(8,10);
                        }
                        // These parses have no fallback, unlike the second branch. A missing key
                        // or a non-numeric value drops the whole response, and the chart is left
                        // unchanged.
                        fData1[i] = Float.parseFloat(obj.getString("CH1_1"));
                        fData2[i] = Float.parseFloat(obj.getString("CH1_2"));
                        // The scatter total is the sum of the two stacked values; for CH1_1 "12.5"
                        // and CH1_2 "7.5" the bar stacks 12.5 and 7.5 and the dot sits at 20.
                        fData4[i] = fData1[i] + fData2[i];
                        Log.d("Log Data Record", "Data Record :"+fData1[i]+","+fData2[i]+","+fData3[i]);
                    }
                    Log.d("Log Record"," Record count:"+jsonArr.length());

                    CombinedChart mCombinedChart = (CombinedChart) findViewById(R.id.charCombinetLogReceiveBranch_1);
                    // fData3 is passed along, but the builder only uses fData1, fData2 for the
                    // bars and fData4 for the scatter dots.
                    addDataCombineChartProduction2(mCombinedChart, fData1, fData2, fData3, fData4, Xdata, mLabels);
                } catch (JSONException | NumberFormatException e) {
                    e.printStackTrace();
                }
            } else if (strData_return.equals("LogReceiveBranch_2")) {
                Calendar now = Calendar.getInstance();
                SimpleDateFormat mdformat = new SimpleDateFormat("dd-MM-yyyy:HH:mm");
                String strDate = mdformat.format(now.getTime());
                TextView txtUpdate = (TextView) findViewById(R.id.txtUpdate);
                txtUpdate.setText("Updated:" + strDate);
                JSONArray jsonArr = null;
                try {
                    jsonArr = new JSONArray(strData);
                    float[] fData1 = new float[jsonArr.length()];
                    float[] fData2 = new float[jsonArr.length()];
                    float[] fData3 = new float[jsonArr.length()];
                    float[] fData4 = new float[jsonArr.length()];
                    String[] Xdata = new String[jsonArr.length()];
                    // fixed number of series labels, independent of the record count
                    String[] mLabels = new String[3];
                    mLabels[0] = "2.1 ไม้สาขาหางลาก";
                    mLabels[1] = "2.2 หางลากชั่งน้ำหนัก";
                    mLabels[2] = "2. รวมสาขาหางลาก                              .";

                    for (int i = 0; i < jsonArr.length(); i++) {
                        JSONObject obj = jsonArr.getJSONObject(i);
                        if (obj.getString("DDate").substring(8,9).equals("0")){
                            Xdata[i] = obj.getString("DDate").substring(9,10);
                        }else{
                            Xdata[i] = obj.getString("DDate").substring(8,10);
                        }

                        // Catching Exception here also covers the JSONException thrown by
                        // getString for a missing key, so neither a missing CH2_1 nor an
                        // unparseable one can reach the outer catch.
                        try {
                            fData1[i] = Float.parseFloat(obj.getString("CH2_1"));
                        }catch (Exception e){
                            fData1[i] = Float.parseFloat("0.0");
                        }
                        try {
                            fData2[i] = Float.parseFloat(obj.getString("CH2_2"));
                        }catch (Exception e){
                            fData2[i] = Float.parseFloat("0.0");
                        }
                        // fData3 is still all zeros here, so adding it leaves the total as fData1
                        // plus fData2, for example 3 + 4 + 0 = 7.
                        fData4[i] = fData1[i] + fData2[i] + fData3[i];
                        Log.d("Log Data Record", "Data Record :"+fData1[i]+","+fData2[i]+","+fData3[i]);
                    }
                    Log.d("Log Record"," Record count:"+jsonArr.length());
                    CombinedChart mCombinedChart = (CombinedChart) findViewById(R.id.charCombinetLogReceiveBranch_2);
                    addDataCombineChartProduction2(mCombinedChart, fData1, fData2, fData3, fData4, Xdata, mLabels);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            } else if (strData_return.equals("LogReceiveBranch_3")) {
                // The branch for the five remaining channels; it also ends the loading state.
                JSONArray jsonArr = null;
                try {
                    // The dialog is dismissed before parsing, so it closes even if this response
                    // turns out to be malformed and the chart is not drawn.
                    PD.dismiss();
                    jsonArr = new JSONArray(strData);
                    float[] fData1 = new float[jsonArr.length()];
                    float[] fData2 = new float[jsonArr.length()];
                    float[] fData3 = new float[jsonArr.length()];
                    float[] fData4 = new float[jsonArr.length()];
                    float[] fData5 = new float[jsonArr.length()];
                    float[] fData6 = new float[jsonArr.length()];
                    String[] Xdata = new String[jsonArr.length()];
                    // fixed number of series labels, independent of the record count
                    String[] mLabels = new String[6];
                    mLabels[0] = "3. สาขาบริษัท";
                    mLabels[1] = "4. SMT";
                    mLabels[2] = "5. ลานลูกค้า";
                    mLabels[3] = "6. หน้าโรงงาน";
                    mLabels[4] = "7. ไม้เก็บกลับ";
                    mLabels[5] = "รวมช่องทางอื่น";

                    for (int i = 0; i < jsonArr.length(); i++) {
                        JSONObject obj = jsonArr.getJSONObject(i);
                        if (obj.getString("DDate").substring(8,9).equals("0")){
                            Xdata[i] = obj.getString("DDate").substring(9,10);
                        }else{
                            Xdata[i] = obj.getString("DDate").substring(8,10);
                        }

                        // These five parses have no per-field fallback: one missing key or
                        // non-numeric value anywhere aborts the whole response through the outer
                        // catch.
                        fData1[i] = Float.parseFloat(obj.getString("CH3"));
                        fData2[i] = Float.parseFloat(obj.getString("CH4"));
                        fData3[i] = Float.parseFloat(obj.getString("CH5"));
                        fData4[i] = Float.parseFloat(obj.getString("CH6"));
                        fData5[i] = Float.parseFloat(obj.getString("CH7"));
                        // The scatter total adds all five channels; for 1, 2, 3, 4 and 5 the dot
                        // is at 15.
                        fData6[i] = fData1[i] + fData2[i] + fData3[i]+ fData4[i]+ fData5[i];

                        Log.d("Log Data Record", "Data Record :"+fData1[i]+","+fData2[i]+","+fData3[i]+","+fData4[i]+","+fData5[i]);
                    }
                    Log.d("Log Record"," Record count:"+jsonArr.length());
                    CombinedChart mCombinedChart = (CombinedChart) findViewById(R.id.charCombinetLogReceiveBranch_3);
                    // mLabels must hold six entries: the first five name the stack segments and
                    // the sixth names the total series.
                    addDataCombineChart5(mCombinedChart, fData1, fData2, fData3, fData4, fData5,fData6, Xdata, mLabels);
                } catch (JSONException | NumberFormatException e) {
                    e.printStackTrace();
                }
            }else if (strData_return.equals("IpsLog")){
                Log.d("IpsLog Record", "IpsLog Recorded");
            }else {
                Log.d("Error25", "Error25 : BroadcastReceiver unknown intent filter");
            }

        }
    }
    /**
     * Three stack colours, where index i colours the i-th value of each stacked entry: blue, red,
     * green.
     */
    private int[] getColors() {

        int stacksize = 3;

        // have as many colors as stack-values per entry
        int[] colors = new int[stacksize];

        colors[2] = Color.rgb(0, 153, 0);
        colors[1] = Color.rgb(255, 51, 51);

        colors[0] = Color.rgb(0, 128, 255);

        return colors;
    }
    /**
     * Two-segment palette used by the two-value stacks: blue for the first value and red for the
     * second.
     */
    private int[] getColors2() {

        int stacksize = 2;

        // have as many colors as stack-values per entry
        int[] colors = new int[stacksize];
        colors[1] = Color.rgb(255, 51, 51);
        colors[0] = Color.rgb(0, 128, 255);


        return colors;
    }
    /**
     * Five-segment palette for the five-channel stack; the first three colours match getColors and
     * two more follow.
     */
    private int[] getColors5() {

        int stacksize = 5;

        // have as many colors as stack-values per entry
        int[] colors = new int[stacksize];

        colors[2] = Color.rgb(0, 153, 0);
        colors[1] = Color.rgb(255, 51, 51);

        colors[0] = Color.rgb(0, 128, 255);
        colors[3] = Color.rgb(186, 85, 211);
        colors[4] = Color.rgb(128, 128, 0);
        return colors;
    }
    /**
     * Draws five stacked values per x position and a scatter dot for fdata6. All float arrays must
     * be at least as long as xData, and yData needs at least six labels, since index 5 names the
     * scatter set.
     */
    private void addDataCombineChart5(CombinedChart mCombinedChart, float[] fdata1, float[] fdata2, float[] fdata3, float[] fdata4, float[] fdata5, float[] fdata6 ,String[] xData, String[] yData) {
        ArrayList<String> xVals = new ArrayList<String>();

        // do not forget to "enable" the MyCombinedChart Chart
        mCombinedChart.setBackgroundColor(Color.WHITE);
        mCombinedChart.setDrawGridBackground(false);
        mCombinedChart.setDrawBarShadow(false);

        // Bars are drawn first and scatter last, so each total dot is painted on top of its bar.
        mCombinedChart.setDrawOrder(new CombinedChart.DrawOrder[] {
                CombinedChart.DrawOrder.BAR, CombinedChart.DrawOrder.BUBBLE, CombinedChart.DrawOrder.CANDLE, CombinedChart.DrawOrder.LINE,
                CombinedChart.DrawOrder.SCATTER
        });
        for (int i = 0; i < xData.length; i++) {
            xVals.add(xData[i]);
        }

        // The x label list fixes the number of x positions; entries in the bar and scatter sets
        // use the array index as their x index.
        CombinedData data = new CombinedData(xVals);

        data.setData(generateBarDataProduction5(fdata1,fdata2,fdata3,fdata4,fdata5,yData));
        // Setting the scatter data after the bar data leaves both kinds held in the same
        // CombinedData.
        data.setData(generateScatterData(fdata6,yData[5]));
        Legend mLegend = mCombinedChart.getLegend();
        mLegend.setEnabled(true);
        mLegend.setPosition(Legend.LegendPosition.ABOVE_CHART_LEFT);

        mCombinedChart.getLegend().setWordWrapEnabled(true);
        mCombinedChart.setDescription("");
        mCombinedChart.setData(data);
        mCombinedChart.getAxisLeft().setTextSize(8f);

        XAxis mAxis = mCombinedChart.getXAxis();
        mAxis.setTextSize(8f);
        // Skipping zero labels forces every day's label to be drawn; the 60-degree rotation and
        // the extra bottom offset keep these crowded labels readable.
        mAxis.setLabelsToSkip(0);
        mAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        mAxis.setLabelRotationAngle(60f);
        mCombinedChart.setExtraBottomOffset(20f); //space for annotation
        mCombinedChart.setExtraRightOffset(0f);
        mCombinedChart.setExtraLeftOffset(0f);

        // Clears any highlight left from earlier data before the new data is shown.
        mCombinedChart.highlightValues(null);
        mCombinedChart.setPinchZoom(true);
        mCombinedChart.setDoubleTapToZoomEnabled(true);
        mCombinedChart.getAxisRight().setEnabled(false);
        mCombinedChart.getAxisLeft().setDrawGridLines(true);
        mCombinedChart.getXAxis().setDrawGridLines(false);

        // These later calls override the earlier ones, so pinch zoom and double-tap zoom end up
        // disabled. Values are drawn inside the bar segments, not above them.
        mCombinedChart.setDrawValueAboveBar(false);
        mCombinedChart.highlightValues(null);
        mCombinedChart.setPinchZoom(false);
        mCombinedChart.setDoubleTapToZoomEnabled(false);

        // A 500 ms animation on both axes each time new data is applied; invalidate then forces
        // the redraw.
        mCombinedChart.animateXY(500, 500);
        // redraw
        mCombinedChart.invalidate();
    }
    /**
     * Formats bar values with thousands grouping and no decimal places, and gives an empty label
     * for zero or negative values, so empty stack segments show no number.
     */
    public class MyValueFormatter  implements ValueFormatter {

        private DecimalFormat mFormat;

        /**
         * Under the pattern "#,###,###", 1234.6 formats as "1,235": grouping every three digits,
         * with the fraction rounded away.
         */
        public MyValueFormatter(){
            mFormat = new DecimalFormat("#,###,###");
        }

        @Override
        public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
            String sNumber="";
            // Only strictly positive values get a label; 0 and any negative value return "".
            if (value > 0f)  {
                sNumber=mFormat.format(value);
            }
            return sNumber;
        }
    }
    /**
     * Two-segment version: bars stack fdata1 and fdata2, the scatter shows fdata4 and fdata3 is
     * not read. yData needs at least three labels, two for the stack and the third for the total.
     */
    private void addDataCombineChartProduction2(CombinedChart mCombinedChart, float[] fdata1, float[] fdata2, float[] fdata3, float[] fdata4 ,String[] xData, String[] yData) {
        ArrayList<String> xVals = new ArrayList<String>();

        // do not forget to "enable" the MyCombinedChart Chart
        mCombinedChart.setBackgroundColor(Color.WHITE);
        mCombinedChart.setDrawGridBackground(false);
        mCombinedChart.setDrawBarShadow(false);

        mCombinedChart.setDrawOrder(new CombinedChart.DrawOrder[] {
                CombinedChart.DrawOrder.BAR, CombinedChart.DrawOrder.BUBBLE, CombinedChart.DrawOrder.CANDLE, CombinedChart.DrawOrder.LINE,
                CombinedChart.DrawOrder.SCATTER
        });
        for (int i = 0; i < xData.length; i++) {
            xVals.add(xData[i]);
        }

        CombinedData data = new CombinedData(xVals);

        data.setData(generateBarDataProduction2(fdata1,fdata2,yData));
        // The third label names the scatter set, so it is the legend entry for the total dots.
        data.setData(generateScatterData(fdata4,yData[2]));
        Legend mLegend = mCombinedChart.getLegend();
        mLegend.setEnabled(true);
        mLegend.setPosition(Legend.LegendPosition.ABOVE_CHART_LEFT);

        mCombinedChart.getLegend().setWordWrapEnabled(true);
        mCombinedChart.setDescription("");
        mCombinedChart.setData(data);
        mCombinedChart.getAxisLeft().setTextSize(8f);

        XAxis mAxis = mCombinedChart.getXAxis();
        mAxis.setTextSize(8f);
        mAxis.setLabelsToSkip(0);
        mAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        mAxis.setLabelRotationAngle(60f);
        mCombinedChart.setExtraBottomOffset(20f); //space for annotation
        mCombinedChart.setExtraRightOffset(0f);
        mCombinedChart.setExtraLeftOffset(0f);

        mCombinedChart.highlightValues(null);
        mCombinedChart.setPinchZoom(true);
        mCombinedChart.setDoubleTapToZoomEnabled(true);
        mCombinedChart.getAxisRight().setEnabled(false);
        mCombinedChart.getAxisLeft().setDrawGridLines(true);
        mCombinedChart.getXAxis().setDrawGridLines(false);

        mCombinedChart.setDrawValueAboveBar(false);
        mCombinedChart.highlightValues(null);
        mCombinedChart.setPinchZoom(false);
        mCombinedChart.setDoubleTapToZoomEnabled(false);

        mCombinedChart.animateXY(500, 500);
        // redraw
        mCombinedChart.invalidate();
    }
    /**
     * Builds one stacked bar per index from the two arrays, with x index equal to the array
     * position. yValArraySaw2 must be at least as long as yValArraySaw1, which sets the count.
     */
    private BarData generateBarDataProduction2(float[] yValArraySaw1, float[] yValArraySaw2 , String[] yData) {
        BarData d = new BarData();
        ArrayList<BarEntry> entries = new ArrayList<BarEntry>();

        for (int index = 0; index < yValArraySaw1.length; index++) {
            // The order inside the float array sets the stack order, which must match the order of
            // the stack labels and of the colours from getColors2.
            entries.add(new BarEntry(new float[] { yValArraySaw1[index], yValArraySaw2[index] }, index));
        }

        // The data set label is empty because the legend takes its entries from the stack labels
        // set next.
        BarDataSet bardataset1 = new BarDataSet(entries, "");
        bardataset1.setStackLabels(new String[]{yData[0], yData[1]});
        bardataset1.setColors(getColors2());
        bardataset1.setBarSpacePercent(40f);
        bardataset1.setValueTextSize(8f);
        bardataset1.setValueTextColor(Color.BLACK);
        bardataset1.setDrawValues(true);
        bardataset1.setValueFormatter(new MyValueFormatter());
        bardataset1.setValueTextSize(8f);
        bardataset1.setValueTextColor(Color.rgb(0,0,0));
        d.addDataSet(bardataset1);
        return d;
    }
    /**
     * Five-value counterpart of generateBarDataProduction2; all five arrays must be at least as
     * long as the first, and yData needs at least five labels.
     */
    private BarData generateBarDataProduction5(float[] yValArraySaw1, float[] yValArraySaw2 , float[] yValArraySaw3,float[] yValArraySaw4,float[] yValArraySaw5,String[] yData) {
        BarData d = new BarData();
        ArrayList<BarEntry> entries = new ArrayList<BarEntry>();

        for (int index = 0; index < yValArraySaw1.length; index++) {
            entries.add(new BarEntry(new float[] { yValArraySaw1[index], yValArraySaw2[index], yValArraySaw3[index], yValArraySaw4[index], yValArraySaw5[index] }, index));
        }

        BarDataSet bardataset1 = new BarDataSet(entries, "");
        bardataset1.setStackLabels(new String[]{yData[0], yData[1], yData[2], yData[3], yData[4]});
        bardataset1.setColors(getColors5());
        bardataset1.setBarSpacePercent(40f);
        bardataset1.setValueTextSize(8f);
        bardataset1.setValueTextColor(Color.BLACK);
        bardataset1.setDrawValues(true);
        bardataset1.setValueFormatter(new MyValueFormatter());
        bardataset1.setValueTextSize(8f);
        bardataset1.setValueTextColor(Color.rgb(0,0,0));
        d.addDataSet(bardataset1);
        return d;
    }
    /**
     * Puts one yellow circle per index at the given value, labelled with its own value, to mark
     * each day's total above its stacked bar.
     */
    protected ScatterData generateScatterData( float[] yValArray, String label) {
        ScatterData d = new ScatterData();
        ArrayList<Entry> entries = new ArrayList<Entry>();
        for (int index = 0; index < yValArray.length; index++) {
            // A BarEntry is used as a plain Entry holding a value and an x index; the scatter set
            // reads only those two.
            entries.add(new BarEntry(yValArray[index], index));
        }
        ScatterDataSet set = new ScatterDataSet(entries, label);
        set.setColor(Color.YELLOW);
        set.setScatterShape(ScatterChart.ScatterShape.CIRCLE);
        set.setScatterShapeSize(7f);
        set.setDrawValues(true);
        set.setValueTextSize(8f);
        set.setValueTextColor(Color.rgb(0,0,0));
        d.addDataSet(set);
        return d;
    }
    /**
     * Builds a single left-axis, cubic-smoothed line series named "Total" with circle markers and
     * value labels, one point per array index.
     */
    private LineData generateLineData(float[] yValArray) {
        LineData d = new LineData();
        ArrayList<Entry> entries = new ArrayList<Entry>();
        for (int index = 0; index < yValArray.length; index++) {
            // Zero values are entered as 0f, and every other value is entered unchanged, so each
            // index gets exactly one point.
            if (yValArray[index]==0.0) {
                entries.add(new BarEntry(0f, index));
            }else{
                entries.add(new BarEntry(yValArray[index], index));
            }
        }
        LineDataSet set = new LineDataSet(entries, "Total");
        set.setColor(Color.rgb(240, 238, 70));
        set.setLineWidth(2.5f);
        set.setCircleColor(Color.rgb(240, 238, 70));

        set.setCircleSize(5f);
        set.setFillColor(Color.rgb(240, 238, 70));
        set.setDrawCubic(true);
        set.setDrawValues(true);
        set.setValueTextSize(8f);
        set.setValueTextColor(Color.rgb(0,0,0));
        set.setAxisDependency(YAxis.AxisDependency.LEFT);
        d.addDataSet(set);
        return d;
    }
    /**
     * Turns a numeric month string into a three-letter English abbreviation.
     */
    public String CheckMonth(String strMonth){
        String Month = "";
        // Integer.valueOf accepts a leading zero, so "03" gives 3 and "Mar"; a non-numeric string
        // throws NumberFormatException.
        switch(Integer.valueOf(strMonth)) {
            case 1:
                Month = "Jan";
                break;
            case 2:
                Month = "Feb";
                break;
            case 3:
                Month = "Mar";
                break;
            case 4:
                Month = "Apr";
                break;
            case 5:
                Month = "May";
                break;
            case 6:
                Month = "Jun";
                break;
            case 7:
                Month = "Jul";
                break;
            case 8:
                Month = "Aug";
                break;
            case 9:
                Month = "Sep";
                break;
            case 10:
                Month = "Oct";
                break;
            case 11:
                Month = "Nov";
                break;
            case 12:
                Month = "Dec";
                break;
            // Any number outside 1 to 12, for example "0" or "13", returns an empty string.
            default:
                Month = "";
                break;
        }
        return Month;
    }
}
