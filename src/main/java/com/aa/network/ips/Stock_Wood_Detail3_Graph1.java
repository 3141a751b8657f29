/*
 * Shows a screen of three combined charts built from three web-service replies, each a JSON array
 * with one record per day. onCreate sends the three requests and shows a progress dialog with a
 * 15-second timer. MyReceiver is registered for "IPSWebService" broadcasts only between onResume
 * and onPause, and it picks the chart for each reply by its "return" key. Each reply is parsed
 * into parallel per-day float arrays, a day-label array and a legend-label array. The
 * addDataCombineChart methods turn these into stacked bars plus a scatter set of daily totals. The
 * third reply dismisses the dialog, and the timer shows its error toast only if the dialog is
 * still up when the 15 seconds end.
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

public class Stock_Wood_Detail3_Graph1 extends AppCompatActivity {

    ArrayList<float[]> yDataArrayList;
    ArrayList<float[]> zDataArrayList;
    ArrayList<String> xDataArrayList;
    ArrayList<String> LabelDataArrayList;
    MyReceiver myReceiverObj;
    ArrayList<HashMap<String, String>> MyArrList;
    LinearLayout LinearLayout11;
    ProgressDialog PD;
    ArrayList<float[]> zDataArrayListMaster;
    ArrayList<float[]> yDataArrayListMaster;
    ArrayList<String> LabelDataArrayListMaster;
    ArrayList<float[]> yDataArrayListClick;
    ArrayList<String> LabelDataArrayListClick;
    CountDownTimer mCount1;
    /**
     * Read by the timeout callback before it touches the dialog; being static, it is shared by
     * every instance of this activity.
     */
    static boolean active = true;

    /**
     * Created with no looper argument, so it posts m_Runnable to the thread that builds the
     * activity.
     */
    Handler mHandler = new Handler();
    /**
     * Each run posts itself again 60 000 ms later, so once started it repeats every minute until
     * removeCallbacks in onPause, the home button or the back press breaks the chain.
     */
    private final Runnable m_Runnable = new Runnable(){
        public void run(){
            String hostWSName = getResources().getString(R.string.hostWSName);
            String agentid = getResources().getString(R.string.agentid)  ;
            String agentcode = getResources().getString(R.string.agentcode)  ;

            mHandler.postDelayed(m_Runnable, 60000);
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stock__wood__detail3__graph1);

        /**** Set Tollbar / ActionBar ****/
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Log รับเข้าโรงชิพท่าตูม");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationIcon(R.drawable.ic_action_back);

        // Created once and reused by the register and unregister calls in onResume and onPause,
        // which must receive the same object.
        myReceiverObj = new MyReceiver();

        String hostWSName = getResources().getString(R.string.hostWSName);
        String agentid = getResources().getString(R.string.agentid)  ;
        String agentcode = getResources().getString(R.string.agentcode)  ;

        // The third argument of each call is the key that MyReceiver compares with the "return"
        // extra; each key is handled on its own, so the replies need not arrive in order.
        MyUtilities.StartWebService(this , "https://wms.example/WS2/API/IPS/LogReceiveTatoom_1" ,"LogReceiveTatoom_1");
        MyUtilities.StartWebService(this , "https://wms.example/WS2/API/IPS/LogReceiveTatoom_2" ,"LogReceiveTatoom_2");
        MyUtilities.StartWebService(this , "https://wms.example/WS2/API/IPS/LogReceiveTatoom_3" ,"LogReceiveTatoom_3");

        // Stays up until the LogReceiveTatoom_3 reply dismisses it or the timer below gives up.
        PD = ProgressDialog.show(Stock_Wood_Detail3_Graph1.this, "MIS", "Connecting server....");
        // Runs 15 000 ms with 1 000 ms ticks, and only onFinish acts. If the dialog is still
        // showing then, it is dismissed and a network error toast appears; if the third reply
        // already closed it, nothing happens.
        mCount1 =  new CountDownTimer(15000L, 1000L) {
            public void onTick(long millisUntilFinished) {  }
            public void onFinish() {
                if ( active) {
                    if (PD != null && PD.isShowing()) {
                        PD.dismiss();
                        Toast.makeText(Stock_Wood_Detail3_Graph1.this, "Network Connection Error", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }.start();



    }

    @Override
    protected void onResume() {
        // Registered on every resume and unregistered in onPause, so broadcasts sent while the
        // activity is paused never reach MyReceiver.
        IntentFilter filter = new IntentFilter("IPSWebService");
        LocalBroadcastManager.getInstance(this).registerReceiver(myReceiverObj, filter);
        super.onResume();
    }

    @Override
    protected void onPause() {
        // Stops the per-minute repeat of m_Runnable so it does not keep running while the screen
        // is hidden.
        mHandler.removeCallbacks(m_Runnable);

        LocalBroadcastManager.getInstance(this).unregisterReceiver(myReceiverObj);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        MyUtilities.release(mCount1, PD);
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch(item.getItemId()){
            case android.R.id.home:
                // Cancels pending m_Runnable runs before finishing, the same exit that
                // onBackPressed takes.
                mHandler.removeCallbacks(m_Runnable);
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onBackPressed() {
        // Skips super and finishes directly after removing m_Runnable, matching the toolbar home
        // button.
        mHandler.removeCallbacks(m_Runnable);
        finish();
    }

    /**
     * Color i paints stack value i of each bar, so the length must equal the number of values per
     * BarEntry: three here, for generateBarDataProduction3. Index 0 is blue, 1 red and 2 green.
     */
    private int[] getColors() {

        // have as many colors as stack-values per entry
        int[] colors = new int[3];

        colors[2] = Color.rgb(0,153 ,0 );
        colors[1] = Color.rgb(255,  51, 51 );
        colors[0] = Color.rgb(0, 128,255);

        return colors;
    }

    /**
     * Two colors for the two-value stacks of generateBarDataProduction2, in the same blue-then-red
     * order as getColors, so the first two segments look alike across charts.
     */
    private int[] getColors2() {
        int[] colors = new int[2];
        colors[1] = Color.rgb(255,  51, 51 );
        colors[0] = Color.rgb(0, 128,255);

        return colors;
    }

    /**
     * Five colors for the five-value stacks of generateBarDataProduction5; indexes 0 to 2 repeat
     * getColors, and 3 and 4 add purple and olive.
     */
    private int[] getColors5() {

        // have as many colors as stack-values per entry
        int[] colors = new int[5];

        colors[2] = Color.rgb(0,153 ,0 );
        colors[1] = Color.rgb(255,  51, 51 );
        colors[0] = Color.rgb(0, 128,255);
        colors[3] = Color.rgb(186,  85, 211 );
        colors[4] = Color.rgb(128, 128,   0);

        return colors;
    }

    /**
     * Ten colors in stack order; the first three match getColors.
     */
    private int[] getColors10() {

        // have as many colors as stack-values per entry
        int[] colors = new int[10];

        colors[2] = Color.rgb(0,153 ,0 );
        colors[1] = Color.rgb(255,  51, 51 );
        colors[0] = Color.rgb(0, 128,255);
        colors[3] = Color.rgb(255,  160, 122 );
        colors[4] = Color.rgb(255, 140,   0);
        colors[5] = Color.rgb(186,  85, 211 );
        colors[6] = Color.rgb(128, 128,   0);
        colors[7] = Color.rgb(255,  0, 255 );
        colors[8] = Color.rgb(250, 128,   114);
        colors[9] = Color.rgb(124, 252,   0);

        return colors;
    }

    /**
     * Builds the third chart. The x labels come from LabelDataArrayList, one per day; the five
     * zDataArrayli arrays give five stacked values per day; yDataArrayList gives the daily totals
     * drawn as dots. LabelDataArrayList1 needs at least six entries: 0 to 4 name the segments and
     * 5 names the dots. Every float array must be at least as long as zDataArrayli1, whose length
     * sets the bar count.
     */
    private void addDataCombineChart5(CombinedChart combinedChart , float[] zDataArrayli1, float[] zDataArrayli2, float[] zDataArrayli3
            , float[] zDataArrayli4, float[] zDataArrayli5
            ,float[] yDataArrayList , String[] LabelDataArrayList
            , String[] LabelDataArrayList1){

        combinedChart.setSelected(false);
        combinedChart.setBackgroundColor(Color.WHITE);
        combinedChart.setDrawGridBackground(false);
        combinedChart.setDrawBarShadow(false);
        // draw bars behind lines
        combinedChart.setDrawOrder(new CombinedChart.DrawOrder[]{
                CombinedChart.DrawOrder.BAR, CombinedChart.DrawOrder.BUBBLE, CombinedChart.DrawOrder.CANDLE, CombinedChart.DrawOrder.LINE, CombinedChart.DrawOrder.SCATTER
        });
        // Copies the day labels in order; bar and scatter entry i is drawn under xVals.get(i), so
        // labels and data must share the same order.
        ArrayList<String> xVals = new ArrayList<String>();
        for (int i = 0; i < LabelDataArrayList.length; i++) {
            xVals.add(LabelDataArrayList[i] );
        }

        // Bar and scatter data share this x label list; calling setData with each data type keeps
        // both layers, and the draw order set above paints the dots over the bars.
        CombinedData data = new CombinedData(xVals);
        data.setData(generateBarDataProduction5(zDataArrayli1 , zDataArrayli2, zDataArrayli3 , zDataArrayli4 , zDataArrayli5 , LabelDataArrayList1));
        // Index 5 is the legend name for the dots of totals, after the five segment names.
        data.setData(generateScatterData(yDataArrayList , LabelDataArrayList1[5]));
        Legend l = combinedChart.getLegend();
        l.setEnabled(true);
        l.setPosition(Legend.LegendPosition.ABOVE_CHART_LEFT);
        l.setWordWrapEnabled(true);

        combinedChart.setDescription("");
        combinedChart.setData(data);
        combinedChart.getAxisLeft().setTextSize(8);
        XAxis xAxis = combinedChart.getXAxis();
        xAxis.setTextSize(8);

        // A skip of 0 gives every day a label. Rotating the labels by 60 degrees and adding a
        // 20-unit bottom offset keeps them from overlapping and from being cut off.
        xAxis.setLabelsToSkip(0);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setLabelRotationAngle(60f);

        combinedChart.setExtraBottomOffset(20f);
        combinedChart.setExtraRightOffset(0f);
        combinedChart.setExtraLeftOffset(0f);

        // Clears any value still highlighted from a previous reply, so redrawn data starts with
        // nothing selected.
        combinedChart.highlightValues(null);
        combinedChart.setPinchZoom(true);
        combinedChart.setDoubleTapToZoomEnabled(true);

        combinedChart.getAxisRight().setEnabled(false);
        combinedChart.getAxisLeft().setDrawGridLines(true);
        combinedChart.getXAxis().setDrawGridLines(false);

        combinedChart.setDrawValueAboveBar(false);

        // These later calls override the earlier true values, so pinch and double-tap zoom end up
        // disabled.
        combinedChart.highlightValues(null);
        combinedChart.setPinchZoom(false);
        combinedChart.setDoubleTapToZoomEnabled(false);

        // Animates both axes over 500 ms; invalidate then forces a redraw with the new data.
        combinedChart.animateXY(500, 500);

        combinedChart.invalidate();
    }

    /**
     * Builds the first and second charts, with two stacked values per day and a scatter of daily
     * totals. zDataArrayli3 is accepted but not drawn, because only the first two arrays reach
     * generateBarDataProduction2. LabelDataArrayList1 needs at least three entries: 0 and 1 name
     * the segments and 2 names the dots.
     */
    private void addDataCombineChartProduction2(CombinedChart combinedChart
            ,float[] zDataArrayli1, float[] zDataArrayli2, float[] zDataArrayli3, float[] yDataArrayList
            , String[] LabelDataArrayList , String[] LabelDataArrayList1){

        combinedChart.setBackgroundColor(Color.WHITE);
        combinedChart.setDrawGridBackground(false);
        combinedChart.setDrawBarShadow(false);
        // draw bars behind lines
        combinedChart.setDrawOrder(new CombinedChart.DrawOrder[]{
                CombinedChart.DrawOrder.BAR, CombinedChart.DrawOrder.BUBBLE, CombinedChart.DrawOrder.CANDLE, CombinedChart.DrawOrder.LINE, CombinedChart.DrawOrder.SCATTER
        });

        ArrayList<String> xVals = new ArrayList<String>();
        for (int i = 0; i < LabelDataArrayList.length; i++) {
            xVals.add(LabelDataArrayList[i] );
        }

        CombinedData data = new CombinedData(xVals);
        data.setData(generateBarDataProduction2(zDataArrayli1 , zDataArrayli2, LabelDataArrayList1 ));
        data.setData(generateScatterData(yDataArrayList , LabelDataArrayList1[2]));
        Legend l = combinedChart.getLegend();
        l.setPosition(Legend.LegendPosition.ABOVE_CHART_LEFT);

        // Spaces legend entries 7 units apart horizontally and 0 vertically, laid out left to
        // right and wrapped when they exceed the chart width.
        l.setXEntrySpace(7f);
        l.setYEntrySpace(0f);
        l.setYOffset(0f);
        l.setDirection(Legend.LegendDirection.LEFT_TO_RIGHT);
        l.setWordWrapEnabled(true);

        combinedChart.setDescription("");
        combinedChart.setData(data);
        combinedChart.getAxisLeft().setTextSize(8);
        XAxis xAxis = combinedChart.getXAxis();
        xAxis.setTextSize(8);

        xAxis.setLabelsToSkip(0);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setLabelRotationAngle(60f);

        combinedChart.setExtraBottomOffset(20f);
        combinedChart.setExtraRightOffset(0f);
        combinedChart.setExtraLeftOffset(0f);

        combinedChart.highlightValues(null);
        combinedChart.setPinchZoom(true);
        combinedChart.setDoubleTapToZoomEnabled(true);

        combinedChart.getAxisRight().setEnabled(false);
        combinedChart.getAxisLeft().setDrawGridLines(true);
        combinedChart.getXAxis().setDrawGridLines(false);

        combinedChart.setDrawValueAboveBar(false);

        combinedChart.highlightValues(null);
        combinedChart.setPinchZoom(false);
        combinedChart.setDoubleTapToZoomEnabled(false);

        combinedChart.animateXY(500, 500);

        combinedChart.invalidate();
    }

    /**
     * Makes one BarEntry per day holding a two-value stack, so segment 0 sits under segment 1 and
     * the bar height is their sum. Entry index i matches day label i, and zDataArrayli2 must be at
     * least as long as zDataArrayli1. For example, values 120 and 30 give a bar 150 high, split
     * into blue and red.
     */
    private BarData generateBarDataProduction2(float[] zDataArrayli1 , float[] zDataArrayli2, String[] LabelDataArrayList) {

        BarData d = new BarData();

        ArrayList<BarEntry> entries = new ArrayList<BarEntry>();

        for (int i =0; i<zDataArrayli1.length; i++){
            entries.add(new BarEntry(new float[]{zDataArrayli1[i],zDataArrayli2[i]}, i));
        }

        // The set label is empty; the legend lists the stack labels set below instead, one per
        // segment.
        BarDataSet set = new BarDataSet(entries, "");

        set.setStackLabels(new String[]{LabelDataArrayList[0], LabelDataArrayList[1]});
        set.setColors(getColors2());
        // Leaves 40 percent of each bar slot as space, so each bar fills the other 60 percent.
        set.setBarSpacePercent(40f);
        set.setValueTextSize(8);
        set.setValueTextColor(Color.BLACK);
        set.setDrawValues(true);
        // Labels each segment through MyValueFormatter, which leaves zero segments blank.
        set.setValueFormatter(new MyValueFormatter());
        set.setValueTextSize(8);
        set.setValueTextColor(Color.rgb(0,0,0));
        d.addDataSet(set);
        return d;
    }


    /**
     * Same steps as generateBarDataProduction2, but with a three-value stack colored by getColors;
     * all three arrays must be at least as long as zDataArrayli1.
     */
    private BarData generateBarDataProduction3(float[] zDataArrayli1 , float[] zDataArrayli2,float[] zDataArrayli3, String[] LabelDataArrayList) {

        BarData d = new BarData();

        ArrayList<BarEntry> entries = new ArrayList<BarEntry>();

        for (int i =0; i<zDataArrayli1.length; i++){
            entries.add(new BarEntry(new float[]{zDataArrayli1[i],zDataArrayli2[i],zDataArrayli3[i]}, i));
        }



        BarDataSet set = new BarDataSet(entries, "");

        set.setStackLabels(new String[]{LabelDataArrayList[0], LabelDataArrayList[1], LabelDataArrayList[2]});
        set.setColors(getColors());
        set.setBarSpacePercent(40f);
        set.setValueTextSize(8);
        set.setValueTextColor(Color.BLACK);
        set.setDrawValues(true);
        set.setValueFormatter(new MyValueFormatter());
        set.setValueTextSize(8);
        set.setValueTextColor(Color.rgb(0,0,0));
        d.addDataSet(set);
        return d;
    }

    /**
     * Five-value stack per day for the third chart, colored by getColors5 in the same order as the
     * five stack labels.
     */
    private BarData generateBarDataProduction5(float[] zDataArrayli1, float[] zDataArrayli2,float[] zDataArrayli3, float[] zDataArrayli4,float[] zDataArrayli5, String[] LabelDataArrayList) {

        BarData d = new BarData();

        ArrayList<BarEntry> entries = new ArrayList<BarEntry>();

        for (int i =0; i<zDataArrayli1.length; i++){
            entries.add(new BarEntry(new float[]{zDataArrayli1[i],zDataArrayli2[i],zDataArrayli3[i],zDataArrayli4[i],zDataArrayli5[i]}, i));
        }



        BarDataSet set = new BarDataSet(entries, "");

        set.setStackLabels(new String[]{LabelDataArrayList[0], LabelDataArrayList[1], LabelDataArrayList[2], LabelDataArrayList[3], LabelDataArrayList[4]});
        set.setColors(getColors5());
        set.setBarSpacePercent(40f);
        set.setValueTextSize(8);
        set.setValueTextColor(Color.BLACK);
        set.setDrawValues(true);
        set.setValueFormatter(new MyValueFormatter());
        set.setValueTextSize(8);
        set.setValueTextColor(Color.rgb(0,0,0));
        d.addDataSet(set);
        return d;
    }

    /**
     * Makes one dot per day at the given value, named in the legend by the single label passed in.
     * The entries are BarEntry objects, which are a subtype of Entry and so fit the list. When
     * given the stack sums, each yellow circle lands on top of its bar, and it is drawn last so it
     * shows above the bars.
     */
    protected ScatterData generateScatterData(float[] zDataArrayli, String LabelDataArrayList) {

        ScatterData d = new ScatterData();

        ArrayList<Entry> entries = new ArrayList<Entry>();

        for (int i =0; i<zDataArrayli.length; i++){
            entries.add(new BarEntry(zDataArrayli[i], i));
        }

        ScatterDataSet set = new ScatterDataSet(entries, LabelDataArrayList );
        set.setColor(Color.YELLOW);
        set.setScatterShape(ScatterChart.ScatterShape.CIRCLE);
        set.setScatterShapeSize(7.0F);

        set.setDrawValues(true);
        set.setValueTextSize(8);
        set.setValueTextColor(Color.rgb(0,0,0));
        d.addDataSet(set);

        return d;
    }


    /**
     * Makes one point per value at index i, joined by a yellow cubic curve 2.5 units wide with
     * 5-unit circles, named "Total" and plotted against the left axis.
     */
    private LineData generateLineData(float[] yDataArrayList) {

        LineData d = new LineData();

        ArrayList<Entry> entries = new ArrayList<Entry>();

        for (int i =0; i<yDataArrayList.length; i++){
            entries.add(new BarEntry(yDataArrayList[i], i));
        }

        LineDataSet set = new LineDataSet(entries, "Total");
        set.setColor(Color.rgb(240, 238, 70));
        set.setLineWidth(2.5f);
        set.setCircleColor(Color.rgb(240, 238, 70));
        set.setCircleSize(5f);
        set.setFillColor(Color.rgb(240, 238, 70));
        set.setDrawCubic(true);
        set.setDrawValues(true);
        set.setValueTextSize(8);
        set.setValueTextColor(Color.rgb(0,0,0));
        set.setAxisDependency(YAxis.AxisDependency.LEFT);
        d.addDataSet(set);

        return d;
    }

    /***************************
     /* Class name MyReceiver
     /* Service -  BroadcastReceiver WS
     *******************************/

    private class MyReceiver extends BroadcastReceiver {
        /**
         * Runs for each "IPSWebService" broadcast while the activity is resumed. The "return"
         * extra names the request that the "data" JSON answers. Each branch fills only its own
         * chart view, so the order of the three replies does not matter.
         */
        @Override
        public void onReceive(Context context, Intent intent) {

            String returnStr = intent.getStringExtra("return");
            String data      = intent.getStringExtra("data");

            if (returnStr.equals("LogReceiveTatoom_1")) {

                // Writes the current time, as day-month-year:hour:minute, into the shared
                // txtUpdate view. Only the first two replies do this, so the later of them sets
                // the text that stays.
                Calendar now = Calendar.getInstance();
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy:HH:mm");
                String time = simpleDateFormat.format(now.getTime());
                TextView txtUpdate = (TextView)findViewById(R.id.txtUpdate);
                txtUpdate.setText("Updated:" + time);


                try {
                    // A JSONException here, such as a missing key, skips the chart update; the
                    // time text has already been set.
                    JSONArray mJsonArray = new JSONArray(data);
                    float[] yDataArrayList = new float[mJsonArray.length()];
                    float[] zDataArrayli3;
                    zDataArrayli3 = new float[mJsonArray.length()];
                    float[] zDataArrayli1;
                    zDataArrayli1 = new float[mJsonArray.length()];
                    float[] zDataArrayli2;
                    zDataArrayli2 = new float[mJsonArray.length()];
                    String[] arraySpinner = new String[mJsonArray.length()];
                    // This array is sized one past the record count, but at least three, because
                    // slots 0 to 2 are always written.
                    String[] arraySpinner1 = new String[Math.max(3, mJsonArray.length() + 1)];

                    // Legend names: slots 0 and 1 label the two segments, and slot 2 labels the
                    // dots of totals.
                    arraySpinner1[0] = "1.1 เหมาแปลงแบบตัน  ";
                    arraySpinner1[1] = "1.2 เหมาแปลงแบบไร่   ";
                    arraySpinner1[2] = "1. รวมเหมาแปลง                   .";

                    for (int i = 0; i < mJsonArray.length(); i++) {
                        JSONObject jGroup = mJsonArray.getJSONObject(i);
                        // Takes the day label from characters 8 and 9 of DDate and drops a leading
                        // zero: "07" in those places gives "7", and "15" stays "15". DDate needs
                        // at least ten characters.
                        if (jGroup.getString("DDate").substring(8, 9).equals("0")) {
                            arraySpinner[i] = jGroup.getString("DDate").substring(9, 10);
                        } else {
                            arraySpinner[i] = jGroup.getString("DDate").substring(8, 10);

                        }

                        // Reads each field as a string and parses it; CH1_1 becomes the lower
                        // segment and CH1_2 the upper one.
                        zDataArrayli1[i] = Float.parseFloat(jGroup.getString("CH1_1"));
                        zDataArrayli2[i] = Float.parseFloat(jGroup.getString("CH1_2"));
                        // Holds the third segment at 0, so the total below is just the two fields.
                        zDataArrayli3[i] = 0;

                        // Daily total for the dot, for example 120 + 30 + 0 = 150.
                        yDataArrayList[i] = zDataArrayli1[i]+zDataArrayli2[i]+zDataArrayli3[i];
                        Log.d("Log Data Record", "Data Record :" + zDataArrayli1[i] + "," + zDataArrayli2[i] + "," + zDataArrayli3[i]);
                    }

                    Log.d("Log Record", " Record count:" + mJsonArray.length());

                    // Each branch draws into its own chart view, so one reply never overwrites
                    // another's chart.
                    CombinedChart combinedChart= (CombinedChart)  findViewById(R.id.charCombinetLogReceiveTatoom_1);
                    addDataCombineChartProduction2(combinedChart, zDataArrayli1, zDataArrayli2, zDataArrayli3, yDataArrayList, arraySpinner, arraySpinner1);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (returnStr.equals("LogReceiveTatoom_2")) {

                // Same steps as LogReceiveTatoom_1, but reading CH2_1 and CH2_2 into the second
                // chart view.
                Calendar now = Calendar.getInstance();
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy:HH:mm");
                String time = simpleDateFormat.format(now.getTime());
                TextView txtUpdate = (TextView)findViewById(R.id.txtUpdate);
                txtUpdate.setText("Updated:" + time);


                try {
                    JSONArray mJsonArray = new JSONArray(data);
                    float[] yDataArrayList = new float[mJsonArray.length()];
                    float[] zDataArrayli3;
                    zDataArrayli3 = new float[mJsonArray.length()];
                    float[] zDataArrayli1;
                    zDataArrayli1 = new float[mJsonArray.length()];
                    float[] zDataArrayli2;
                    zDataArrayli2 = new float[mJsonArray.length()];
                    String[] arraySpinner = new String[mJsonArray.length()];
                    String[] arraySpinner1 = new String[Math.max(3, mJsonArray.length() + 1)];

                    // Legend names for the second chart, in the same slot order as the first.
                    arraySpinner1[0] = "2.1 ไม้สาขาหางลาก";
                    arraySpinner1[1] = "2.2 หางลากชั่งน้ำหนัก";
                    arraySpinner1[2] = "2. รวมสาขาหางลาก                     . ";

                    for (int i = 0; i < mJsonArray.length(); i++) {
                        JSONObject jGroup = mJsonArray.getJSONObject(i);
                        if (jGroup.getString("DDate").substring(8, 9).equals("0")) {
                            arraySpinner[i] = jGroup.getString("DDate").substring(9, 10);
                        } else {
                            arraySpinner[i] = jGroup.getString("DDate").substring(8, 10);

                        }

                        zDataArrayli1[i] = Float.parseFloat(jGroup.getString("CH2_1"));
                        zDataArrayli2[i] = Float.parseFloat(jGroup.getString("CH2_2"));
                        zDataArrayli3[i] = 0;

                        yDataArrayList[i] = zDataArrayli1[i]+zDataArrayli2[i]+zDataArrayli3[i];
                        Log.d("Log Data Record", "Data Record :" + zDataArrayli1[i] + "," + zDataArrayli2[i] + "," + zDataArrayli3[i]);
                    }

                    Log.d("Log Record", " Record count:" + mJsonArray.length());
                    CombinedChart combinedChart= (CombinedChart)  findViewById(R.id.charCombinetLogReceiveTatoom_2);
                    addDataCombineChartProduction2(combinedChart, zDataArrayli1, zDataArrayli2, zDataArrayli3, yDataArrayList, arraySpinner, arraySpinner1);

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            } else if (returnStr.equals("LogReceiveTatoom_3")) {
                try {
                    // Dismissed before parsing, so the dialog closes even if the JSON is bad; the
                    // timer then finds it hidden and shows no error.
                    PD.dismiss();
                    // Each record holds five fields, CH3 to CH7, and each becomes one stack
                    // segment in that order.
                    JSONArray mJsonArray = new JSONArray(data);
                    float[] yDataArrayList = new float[mJsonArray.length()];
                    float[] zDataArrayli3;
                    zDataArrayli3 = new float[mJsonArray.length()];
                    float[] zDataArrayli1;
                    zDataArrayli1 = new float[mJsonArray.length()];
                    float[] zDataArrayli2;
                    zDataArrayli2 = new float[mJsonArray.length()];
                    float[] zDataArrayli4;
                    zDataArrayli4 = new float[mJsonArray.length()];
                    float[] zDataArrayli5;
                    zDataArrayli5 = new float[mJsonArray.length()];
                    String[] arraySpinner = new String[mJsonArray.length()];
                    // Slots 0 to 5 are always written, so the array has at least six slots.
                    String[] arraySpinner1 = new String[Math.max(6, mJsonArray.length() + 1)];

                    // Slots 0 to 4 name the five segments in field order, and slot 5 names the
                    // dots.
                    arraySpinner1[0] = "3. สาขาบริษัท";
                    arraySpinner1[1] = "4. SMT";
                    arraySpinner1[2] = "5. ลานลูกค้า";
                    arraySpinner1[3] = "6. หน้าโรงงาน";
                    arraySpinner1[4] = "7. ไม้เก็บกลับ";
                    arraySpinner1[5] = "รวมช่องทางอื่น";

                    for (int i = 0; i < mJsonArray.length(); i++) {
                        JSONObject jGroup = mJsonArray.getJSONObject(i);
                        if (jGroup.getString("DDate").substring(8, 9).equals("0")) {
                            arraySpinner[i] = jGroup.getString("DDate").substring(9, 10);
                        } else {
                            arraySpinner[i] = jGroup.getString("DDate").substring(8, 10);

                        }

                        zDataArrayli1[i] = Float.parseFloat(jGroup.getString("CH3"));
                        zDataArrayli2[i] = Float.parseFloat(jGroup.getString("CH4"));
                        zDataArrayli3[i] = Float.parseFloat(jGroup.getString("CH5"));
                        zDataArrayli4[i] = Float.parseFloat(jGroup.getString("CH6"));
                        zDataArrayli5[i] = Float.parseFloat(jGroup.getString("CH7"));

                        // Sum of all five segments, for example 10 + 20 + 30 + 40 + 50 = 150,
                        // plotted as the dot on top of the bar.
                        yDataArrayList[i] = zDataArrayli1[i] + zDataArrayli2[i] + zDataArrayli3[i] + zDataArrayli4[i] + zDataArrayli5[i];
                        Log.d("Log Data Record", "Data Record :" + zDataArrayli1[i] + "," + zDataArrayli2[i] + "," + zDataArrayli3[i] + "," + zDataArrayli4[i] + "," + zDataArrayli5[i]);
                    }

                    Log.d("Log Record", " Record count:" + mJsonArray.length());

                    CombinedChart combinedChart = (CombinedChart) findViewById(R.id.charCombinetLogReceiveTatoom_3);
                    addDataCombineChart5(combinedChart, zDataArrayli1, zDataArrayli2, zDataArrayli3, zDataArrayli4, zDataArrayli5, yDataArrayList, arraySpinner, arraySpinner1);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (returnStr.equals("IpsLog")) {
                Log.d("IpsLog Record", "IpsLog Recorded");
            } else {
                // Any other key is logged and otherwise ignored.
                Log.d("Error25","Error25 : BroadcastReceiver unknown intent filter");
            }

        }
    }


    /**
     * Formats chart value labels with thousands grouping and no decimals, and returns an empty
     * string for zero so that empty segments show no text.
     */
    public class MyValueFormatter implements ValueFormatter {

        private DecimalFormat mFormat;

        public MyValueFormatter() {
            // The pattern has no fraction part, so values are rounded to whole numbers: 1234.6
            // gives "1,235" and -1500 gives "-1,500".
            mFormat = new DecimalFormat("#,###,###");
        }

        @Override
        public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
            // zero values are left unlabelled
            if( (value > 0) || (value < 0) )
                return mFormat.format(value);
            else {
                return "";
            }

        }
    }

    /**
     * Maps a month number given as text to its three-letter English name: "3" or "03" gives "Mar".
     * Numbers outside 1 to 12 return the empty starting value, and text that is not an integer
     * makes Integer.valueOf throw NumberFormatException.
     */
    public String CheckMonth(String monthBirthday){
        String txtma = "";

        if (Integer.valueOf(monthBirthday) ==  1){
            txtma = "Jan";
        }else if (Integer.valueOf(monthBirthday) ==  2){
            txtma = "Feb";
        }else if (Integer.valueOf(monthBirthday) ==  3){
            txtma = "Mar";
        }else if (Integer.valueOf(monthBirthday) ==  4){
            txtma = "Apr";
        }else if (Integer.valueOf(monthBirthday) ==  5){
            txtma = "May";
        }else if (Integer.valueOf(monthBirthday) ==  6){
            txtma = "Jun";
        }else if (Integer.valueOf(monthBirthday) ==  7){
            txtma = "Jul";
        }else if (Integer.valueOf(monthBirthday) ==  8){
            txtma = "Aug";
        }else if (Integer.valueOf(monthBirthday) ==  9){
            txtma = "Sep";
        }else if (Integer.valueOf(monthBirthday) ==  10){
            txtma = "Oct";
        }else if (Integer.valueOf(monthBirthday) ==  11){
            txtma = "Nov";
        }else if (Integer.valueOf(monthBirthday) ==  12){
            txtma = "Dec";
        }


        return txtma;
    }
}
