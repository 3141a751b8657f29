/*
 * Fetches several daily wood-log and wood-chip series from web services and draws each as a
 * stacked bar chart with a scatter point for the day's total. onCreate starts eight tagged
 * requests, shows a progress dialog and arms a 30-second timeout. onResume logs the page visit and
 * registers MyReceiver for local "IPSWebService" broadcasts, and onPause unregisters it.
 * MyReceiver picks a branch by the broadcast's "return" tag, parses the JSON rows into one float
 * array per series plus a per-row total, and builds day-of-month labels from DDate. It then hands
 * these to an addDataCombineChart* method, which combines a generateBarData* stack with
 * generateScatterData and renders the chart.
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
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.github.mikephil.charting.charts.BarChart;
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

public class Stock_Wood_Overview3 extends AppCompatActivity {

    /**
     * Main-thread handler used only to post and remove m_Runnable; removing callbacks in onPause,
     * home and back stops its self-rescheduling loop.
     */
    Handler mHandler = new Handler();
    /**
     * Progress dialog shown while the requests are pending. The LogStockBalance response dismisses
     * it, and so does the 30-second timer if it is still showing by then.
     */
    ProgressDialog PD;

    /**
     * Single receiver instance, created in onCreate, so that the object registered in onResume is
     * the same one unregistered in onPause; LocalBroadcastManager matches unregistration by
     * instance.
     */
    MyReceiver myReceiverObj;

    ArrayList<String> LabelDataArrayList;
    ArrayList<String> LabelDataArrayListMaster;
    ArrayList<String> LabelDataArrayListClick;

    ArrayList<String> xDataArrayList;
    ArrayList<float[]> yDataArrayList;
    ArrayList<float[]> yDataArrayListMaster;
    ArrayList<float[]> yDataArrayListClick;

    ArrayList<float[]> zDataArrayList;
    ArrayList<float[]> zDataArrayListMaster;
    ArrayList<HashMap<String , String>> MyArrList ;

    LinearLayout LinearLayout11;
    /**
     * Static flag checked by the timeout timer before it touches the dialog; being static, it is
     * shared by every instance of this activity in the process.
     */
    static boolean  active = true;

    /**
     * Timeout timer started in onCreate and handed to MyUtilities.release in onDestroy together
     * with the dialog.
     */
    CountDownTimer mCount1;
    /**
     * Sets up the toolbar, starts all data requests, shows the waiting dialog and timer, and wires
     * the two detail buttons. The charts themselves are filled later, in MyReceiver, as each
     * response arrives.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stock__wood__overview3);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Wood Overview");

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationIcon(R.drawable.ic_action_back);

        // Created before onResume runs, because onResume registers this object and would pass null
        // otherwise.
        myReceiverObj = new MyReceiver();


        String ServerURL ="";
        String ServerName = getResources().getString(R.string.hostWSName);
        String agentID = getResources().getString(R.string.agentid);
        String agentcode = getResources().getString(R.string.agentcode);

        // Each StartWebService call pairs a URL with a tag string; MyReceiver compares these same
        // tag strings against the broadcast's "return" extra to decide which chart a response
        // belongs to, so a tag changed here must be changed in the matching branch too.
        ServerURL = "https://wms.company.example/WS2/API/IPS/LogReceiveTatoom";
        MyUtilities.StartWebService(Stock_Wood_Overview3.this, "" + ServerURL, "LogReceiveThatoom");

        ServerURL = "https://wms.company.example/WS2/API/IPS/LogReceiveBranch";
        MyUtilities.StartWebService(this, "" + ServerURL, "LogReceiveBranch");

        ServerURL = "https://wms.company.example/WS2/API/IPS/LogToProductionTatoomdetails";
        MyUtilities.StartWebService(this, "" + ServerURL, "LogToProductionThatoom");

        ServerURL = "https://wms.company.example/WS2/API/IPS/LogToProductionBranch";
        MyUtilities.StartWebService(this, "" + ServerURL, "LogToProductionBranch");

        ServerURL = "https://wms.company.example/WS2/API/IPS/ChipReceiveFromCusomer";
        MyUtilities.StartWebService(this, "" + ServerURL, "ChipReceiveFromCustomer");

        ServerURL = "https://wms.company.example/WS2/API/IPS/ChipReceiveTransfer";
        MyUtilities.StartWebService(this, "" + ServerURL, "ChipReceiveTransfer");

        ServerURL = "https://wms.company.example/WS2/api/IPS/ChipStockBalance";
        MyUtilities.StartWebService(this, "" + ServerURL, "ChipStockBalance");

        ServerURL = "https://wms.company.example/WS2/API/IPS/LogStockBaland";
        MyUtilities.StartWebService(this, "" + ServerURL, "LogStockBalance");

        // Shown after the eight requests are queued; it stays up until the LogStockBalance branch
        // dismisses it or the timer below fires.
        PD = ProgressDialog.show(Stock_Wood_Overview3.this, "MIS", "Connecting server....");

        // 30 000 ms total with 1 000 ms ticks; onTick does nothing, so only onFinish matters.
        mCount1 = new CountDownTimer(30*1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }
            @Override
            public void onFinish() {
                // On timeout the toast appears only when the dialog is still showing, so if
                // LogStockBalance already arrived and dismissed it, the timer ends silently.
                if(active)
                {
                    if(PD != null && PD.isShowing()) {
                        PD.dismiss();
                        Toast.makeText(Stock_Wood_Overview3.this, "Network Connection Error", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }.start();

        // Each button opens its own detail activity; this screen stays on the back stack beneath
        // it, so onPause and later onResume run around that visit.
        final ImageButton btMoreDetail1 = (ImageButton)findViewById(R.id.btMoreDetail1);
        btMoreDetail1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent k = new Intent(Stock_Wood_Overview3.this, Stock_Wood_Detail3_Graph1.class);
                startActivity(k);
            }
        });

        final ImageButton btMoreDetail2 = (ImageButton)findViewById(R.id.btMoreDetail2);
        btMoreDetail2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent k = new Intent(Stock_Wood_Overview3.this, Stock_Wood_Detail3_Graph2.class);
                startActivity(k);
            }
        });

    }

    /**
     * Sends a page-visit log request and registers the receiver. Because it runs on every resume,
     * returning from a detail screen logs another visit.
     */
    @Override
    protected void onResume() {

        String ServerName = getResources().getString(R.string.hostWSName);
        String agentID = getResources().getString(R.string.agentid);
        String agentcode = getResources().getString(R.string.agentcode);

        String ServerURL = "";

        // The log URL is built from the host resource plus query parameters: app name, this page's
        // name, the session's employee id and account, and the agent id and code.
        ServerURL = ""+ServerName+"/ws/api/IPS/AppLog/";
        ServerURL += "?AppName="+getResources().getString(R.string.app_name2);
        ServerURL += "&PageName="+"Stock_Wood_Overview3";
        ServerURL += "&EmpId="+ session.EmpId;
        // Only the account value is URL-encoded; the other parameters are appended exactly as
        // stored.
        ServerURL += "&Account="+ Uri.encode(session.UserAccount);
        ServerURL += "&agentid="+ agentID;
        ServerURL += "&agentcode="+ agentcode;

        MyUtilities.StartWebService(Stock_Wood_Overview3.this, "" + ServerURL, "IpsLog");

        // The receiver hears only local broadcasts whose action is "IPSWebService"; every
        // response, including the IpsLog acknowledgement, comes through this one filter and is
        // told apart by its "return" extra.
        IntentFilter intentFilter = new IntentFilter("IPSWebService");
        LocalBroadcastManager mLocalBroadcastManager;
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(Stock_Wood_Overview3.this);
        mLocalBroadcastManager.registerReceiver(myReceiverObj,intentFilter);

        // The parent's onResume is called after registration, at the end of this method.
        super.onResume();
    }

    /**
     * Stops the repeating runnable and unregisters the receiver, so responses broadcast while the
     * activity is paused are not delivered to these charts.
     */
    @Override
    protected void onPause() {
        // removeCallbacks is harmless when nothing is queued, so this is safe to call even if
        // m_Runnable was never posted.
        mHandler.removeCallbacks(m_Runnable);
        LocalBroadcastManager mLocalBroadcastManager;
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(Stock_Wood_Overview3.this);
        mLocalBroadcastManager.unregisterReceiver(myReceiverObj);

        super.onPause();

    }

    /**
     * Hands the timer and dialog to MyUtilities.release before the activity is torn down, so
     * neither outlives this screen.
     */
    @Override
    protected void onDestroy() {
        MyUtilities.release(mCount1, PD);
        super.onDestroy();
    }

    /**
     * Dispatches each web-service response by its tag to a parser that fills one chart. Every
     * branch reads the JSON fields into parallel arrays indexed by row, so array position i, label
     * xDataArr[i] and bar index i all refer to the same day.
     */
    private class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            Calendar c;
            String Datetime;
            SimpleDateFormat df;

            // "return" holds the tag given to StartWebService and "data" holds the response body.
            // A broadcast without a "return" extra makes the equals calls below throw
            // NullPointerException.
            String strReturn = intent.getStringExtra("return");
            String DataReceive = intent.getStringExtra("data");

            // Only this branch stamps the "Updated:" text; the other tags leave it alone.
            if(strReturn.equals("LogReceiveThatoom"))
            {
                c = Calendar.getInstance();
                // The pattern yields day-month-year, then a colon, then 24-hour time, for example
                // 05-03-2024:14:07 style text.
                df = new SimpleDateFormat("dd-MM-yyyy:HH:mm");
                Datetime = df.format(c.getTime());
                TextView txt1 = ((TextView) findViewById(R.id.txtUpdate));
                txt1.setText("Updated:" + Datetime);

                try {
                    // This endpoint returns a bare JSON array with one object per day; a body that
                    // is not an array throws JSONException, which is caught below and leaves the
                    // chart untouched.
                    JSONArray JSONlist = new JSONArray(DataReceive);


                    float[] yDataArr1 = new float[JSONlist.length()];
                    float[] yDataArr2 = new float[JSONlist.length()];
                    float[] yDataArr3 = new float[JSONlist.length()];
                    float[] yDataArrTotal = new float[JSONlist.length()];

                    String[] xDataArr = new String[JSONlist.length()];
                    // Four labels: indexes 0 to 2 name the three stacked segments and index 3
                    // names the scatter series for the per-day total. addDataCombineChart3 reads
                    // exactly these positions.
                    String[] LabelArr = new String[4];

                    LabelArr[0] = "เหมาแปลง";
                    LabelArr[1] = "หางลาก";
                    LabelArr[2] = "ช่องทางอื่น";
                    LabelArr[3] = "รวมทุกช่องทาง";


                    for (int i = 0; i < JSONlist.length(); i++) {
                        JSONObject jsonData = JSONlist.getJSONObject(i);

                        // day of month without a leading zero
                        if (jsonData.getString("DDate").substring(8, 9).equals("0")) {
                            // DDate is expected to be at least ten characters with the day at
                            // positions 8 and 9. For example, a value ending in -07 gives the
                            // label 7 and one ending in -17 gives 17. A shorter string throws
                            // StringIndexOutOfBoundsException, which the JSONException catch does
                            // not handle.
                            xDataArr[i] = jsonData.getString("DDate").substring(9, 10);
                        }
                        else {
                            xDataArr[i] = jsonData.getString("DDate").substring(8, 10);
                        }

                        // getString returns numeric JSON values as their text, so Float.parseFloat
                        // reads both "12.5" and 12.5. A non-numeric value throws
                        // NumberFormatException, which the catch below does not handle.
                        yDataArr1[i] = Float.parseFloat(jsonData.getString("M_CH1"));

                        yDataArr2[i] = Float.parseFloat(jsonData.getString("M_CH2"));

                        yDataArr3[i] = Float.parseFloat(jsonData.getString("M_CH3"));

                        // The total is the sum of the three channels and becomes the scatter dot
                        // drawn over the stacked bar. For example, 10, 20 and 0 give 30.
                        yDataArrTotal[i] = yDataArr1[i]+ yDataArr2[i]+ yDataArr3[i];

                        Log.d("Log Data Record", "Data Record :" + yDataArr1[i] + "," + yDataArr2[i] + "," + yDataArr3[i]);
                    }

                    int RecCount = JSONlist.length();
                    Log.d("Log Record", " Record count:" + RecCount);

                    // Each tag has its own CombinedChart view, so responses can arrive in any
                    // order without overwriting each other.
                    CombinedChart mChart = (CombinedChart) findViewById(R.id.chartCombineLogThatoom);

                    addDataCombineChart3(mChart,yDataArr1,yDataArr2,yDataArr3,yDataArrTotal,xDataArr,LabelArr,"LogReceiveThatoom");

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
            else if(strReturn.equals("LogReceiveBranch")) {
                try {
                    JSONArray JSONlist = new JSONArray(DataReceive);


                    float[] yDataArr1 = new float[JSONlist.length()];
                    float[] yDataArr2 = new float[JSONlist.length()];
                    float[] yDataArr3 = new float[JSONlist.length()];
                    float[] yDataArrTotal = new float[JSONlist.length()];

                    String[] xDataArr = new String[JSONlist.length()];
                    String[] LabelArr = new String[4];

                    LabelArr[0] = "เหมาแปลง";
                    LabelArr[1] = "หางลาก";
                    LabelArr[2] = "ช่องทางอื่น";
                    LabelArr[3] = "รวมทุกช่องทาง";

                    for (int i = 0; i < JSONlist.length(); i++) {
                        JSONObject jsonData = JSONlist.getJSONObject(i);

                        if (jsonData.getString("DDate").substring(8, 9).equals("0")) {
                            xDataArr[i] = jsonData.getString("DDate").substring(9, 10);
                        }
                        else {
                            xDataArr[i] = jsonData.getString("DDate").substring(8, 10);
                        }

                        yDataArr1[i] = Float.parseFloat(jsonData.getString("M_CH1"));

                        yDataArr2[i] = Float.parseFloat(jsonData.getString("M_CH2"));

                        yDataArr3[i] = Float.parseFloat(jsonData.getString("M_CH3"));

                        yDataArrTotal[i] = yDataArr1[i]+ yDataArr2[i]+ yDataArr3[i];

                        Log.d("Log Data Record", "Data Record :" + yDataArr1[i] + "," + yDataArr2[i] + "," + yDataArr3[i]);
                    }

                    int RecCount = JSONlist.length();
                    Log.d("Log Record", " Record count:" + RecCount);

                    CombinedChart mChart = (CombinedChart) findViewById(R.id.charCombinetLogBranch);

                    addDataCombineChart3(mChart,yDataArr1,yDataArr2,yDataArr3,yDataArrTotal,xDataArr,LabelArr,"LogReceiveBranch");

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            else if(strReturn.equals("LogToProductionThatoom")) {
                try {
                    // Unlike the other endpoints, this one wraps its data: ResultTable carries a
                    // status object and ResultData carries the rows.
                    JSONObject jsonObject = new JSONObject(DataReceive);
                    JSONArray jsonArray = jsonObject.getJSONArray("ResultTable");

                    // Only a first ResultTable entry whose Result is exactly "OK" leads to a
                    // chart. If ResultTable is empty, getJSONObject(0) throws JSONException and
                    // the catch absorbs it.
                    if(jsonArray.getJSONObject(0).getString("Result").equals("OK")) {

                        jsonArray = jsonObject.getJSONArray("ResultData");
                        jsonObject.getJSONArray("ResultTable");

                        // With zero rows the chart is left as it was rather than redrawn with
                        // empty arrays.
                        if(jsonArray.length()>0) {
                            JSONArray JSONlist = jsonArray;

                            float[] yDataArr1 = new float[JSONlist.length()];
                            float[] yDataArr2 = new float[JSONlist.length()];
                            float[] yDataArr3 = new float[JSONlist.length()];
                            float[] yDataArr4 = new float[JSONlist.length()];
                            float[] yDataArrTotal = new float[JSONlist.length()];

                            String[] xDataArr = new String[JSONlist.length()];
                            // Five labels: indexes 0 to 3 name the four stacked line series and
                            // index 4 names the total, matching what
                            // addDataCombineChartProduction4 reads.
                            String[] LabelArr = new String[5];

                            LabelArr[0] = "Line 1 Direct";
                            LabelArr[1] = "Line 1 ขนย้าย";
                            LabelArr[2] = "Line 2 Direct";
                            LabelArr[3] = "Line 2 ขนย้าย";
                            LabelArr[4] = "Total";


                            for (int i = 0; i < JSONlist.length(); i++) {
                                JSONObject jsonData = JSONlist.getJSONObject(i);

                                xDataArr[i] = jsonData.getString("DDate").substring(8, 10) + " " + CheckMonth(jsonData.getString("DDate").substring(5, 7));
                                if (jsonData.getString("DDate").substring(8, 9).equals("0")) {
                                    xDataArr[i] = jsonData.getString("DDate").substring(9, 10);
                                }
                                else {
                                    xDataArr[i] = jsonData.getString("DDate").substring(8, 10);
                                }

                                yDataArr1[i] = Float.parseFloat(jsonData.getString("Line1 Direct"));

                                yDataArr2[i] = Float.parseFloat(jsonData.getString("Line1 Receive"));

                                yDataArr3[i] = Float.parseFloat(jsonData.getString("Line2 Direct"));

                                yDataArr4[i] =  Float.parseFloat(jsonData.getString("Line2 Receive"));

                                // Sum of the four line values, e.g. 5 + 3 + 0 + 2 = 10, shown as
                                // the scatter dot.
                                yDataArrTotal[i] = yDataArr1[i]+ yDataArr2[i]+ yDataArr3[i] + yDataArr4[i] ;

                                Log.d("Log Data Record", "Data Record :" + yDataArr1[i] + "," + yDataArr2[i] + "," + yDataArr3[i] + "," + yDataArr4[i]);
                            }

                            int RecCount = JSONlist.length();
                            Log.d("Log Record", " Record count:" + RecCount);

                            CombinedChart mChart = (CombinedChart) findViewById(R.id.CombinedChartLogToProductionThatoom);

                            // Data goes to the four-segment stacked chart helper with the green
                            // and blue palette from getColors4.
                            addDataCombineChartProduction4(mChart,yDataArr1,yDataArr2,yDataArr3,yDataArr4,yDataArrTotal,xDataArr,LabelArr);
                        }


                    }
                    else {
                        // Any status other than "OK" is shown to the user verbatim as a short
                        // toast.
                        Toast.makeText(Stock_Wood_Overview3.this, jsonObject.getJSONArray("ResultTable").getJSONObject(0).getString("Result"), Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
            else if(strReturn.equals("LogToProductionBranch")) {
                try {
                    // A bare array again, one row per day with a numeric field per site code; each
                    // code listed in LabelArr is also the JSON key read below.
                    JSONArray JSONlist = new JSONArray(DataReceive);


                    float[] yDataArr1 = new float[JSONlist.length()];
                    float[] yDataArr2 = new float[JSONlist.length()];
                    float[] yDataArr3 = new float[JSONlist.length()];
                    float[] yDataArr4 = new float[JSONlist.length()];
                    float[] yDataArr5 = new float[JSONlist.length()];
                    float[] yDataArr6 = new float[JSONlist.length()];
                    float[] yDataArr7 = new float[JSONlist.length()];
                    float[] yDataArr8 = new float[JSONlist.length()];
                    float[] yDataArr9 = new float[JSONlist.length()];
                    float[] yDataArr10 = new float[JSONlist.length()];
                    float[] yDataArr11 = new float[JSONlist.length()];
                    float[] yDataArr12 = new float[JSONlist.length()];
                    float[] yDataArr13 = new float[JSONlist.length()];

                    float[] yDataArrTotal = new float[JSONlist.length()];

                    String[] xDataArr = new String[JSONlist.length()];
                    // Fourteen labels: indexes 0 to 12 name the thirteen stacked segments and
                    // index 13 names the total, which addDataCombineChartProduction9 reads as
                    // LabelArr[13].
                    String[] LabelArr = new String[14];

                    LabelArr[0] = "SLD";
                    LabelArr[1] = "SAK";
                    LabelArr[2] = "PTC";
                    LabelArr[3] = "WTN";
                    LabelArr[4] = "HTL";
                    LabelArr[5] = "CTR";
                    LabelArr[6] = "BPK";
                    LabelArr[7] = "NOB";
                    LabelArr[8] = "CBD";
                    LabelArr[9] = "PNS";
                    LabelArr[10] = "PSD";
                    LabelArr[11] = "MAL";
                    LabelArr[12] = "BAK";
                    LabelArr[13] = "ผลผลิตรวมชิพสาขา";

                    for (int i = 0; i < JSONlist.length(); i++) {
                        JSONObject jsonData = JSONlist.getJSONObject(i);

                        if (jsonData.getString("DDate").substring(8, 9).equals("0")) {
                            xDataArr[i] = jsonData.getString("DDate").substring(9, 10);
                        }
                        else {
                            xDataArr[i] = jsonData.getString("DDate").substring(8, 10);
                        }

                        yDataArr1[i] = Float.parseFloat(jsonData.getString("SLD"));

                        yDataArr2[i] = Float.parseFloat(jsonData.getString("SAK"));

                        yDataArr3[i] = Float.parseFloat(jsonData.getString("PTC"));

                        yDataArr4[i] = Float.parseFloat(jsonData.getString("WTN"));
                        yDataArr5[i] = Float.parseFloat(jsonData.getString("HTL"));
                        yDataArr6[i] = Float.parseFloat(jsonData.getString("CTR"));
                        yDataArr7[i] = Float.parseFloat(jsonData.getString("BPK"));
                        yDataArr8[i] = Float.parseFloat(jsonData.getString("NOB"));
                        yDataArr9[i] = Float.parseFloat(jsonData.getString("CBD"));
                        yDataArr10[i] = Float.parseFloat(jsonData.getString("PNS"));
                        yDataArr11[i] = Float.parseFloat(jsonData.getString("PSD"));
                        yDataArr12[i] = Float.parseFloat(jsonData.getString("MAL"));
                        yDataArr13[i] = Float.parseFloat(jsonData.getString("BAK"));

                        // Total of all thirteen site values for the day; it feeds the scatter
                        // series rather than a bar segment.
                        yDataArrTotal[i] = yDataArr1[i] + yDataArr2[i] + yDataArr3[i] + yDataArr4[i] +
                                           yDataArr5[i] + yDataArr6[i] + yDataArr7[i] + yDataArr8[i] +
                                           yDataArr9[i] + yDataArr10[i] + yDataArr11[i] + yDataArr12[i] +
                                           yDataArr13[i];

                        // Only the first three site values are written to the log line; the total
                        // and remaining sites are not.
                        Log.d("Log Data Record", "Data Record :" + yDataArr1[i] + "," + yDataArr2[i] + "," + yDataArr3[i]);
                    }

                    int RecCount = JSONlist.length();
                    Log.d("Log Record", " Record count:" + RecCount);

                    CombinedChart mChart = (CombinedChart) findViewById(R.id.CombinedChartLogToProductionBranch);

                    // Thirteen series arrays, the total, the x labels and fourteen labels are
                    // passed in this fixed order, which must match the helper's parameter order.
                    addDataCombineChartProduction9(mChart,yDataArr1,yDataArr2,yDataArr3,yDataArr4,yDataArr5,yDataArr6,yDataArr7,yDataArr8,
                                              yDataArr9,yDataArr10,yDataArr11,yDataArr12,yDataArr13,yDataArrTotal,xDataArr,LabelArr);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            else if(strReturn.equals("ChipReceiveFromCustomer")) {
                try {
                    // Reads two destination fields per day; the chart shows them as a two-segment
                    // stack plus their total.
                    JSONArray JSONlist = new JSONArray(DataReceive);


                    float[] yDataArr1 = new float[JSONlist.length()];
                    float[] yDataArr2 = new float[JSONlist.length()];
                    float[] yDataArr3 = new float[JSONlist.length()];
                    float[] yDataArrTotal = new float[JSONlist.length()];

                    String[] xDataArr = new String[JSONlist.length()];
                    // Three labels: two stacked segments and, at index 2, the total that
                    // addDataCombineChartProduction2 attaches to the scatter series.
                    String[] LabelArr = new String[3];

                    LabelArr[0] = "ลูกค้าภายนอกเข้าท่าตูม";
                    LabelArr[1] = "ลูกค้าภายนอกเข้าท่าเรือ";
                    LabelArr[2] = "รวมไม้สับลูกค้ารับเข้า";

                    for (int i = 0; i < JSONlist.length(); i++) {
                        JSONObject jsonData = JSONlist.getJSONObject(i);

                        if (jsonData.getString("DDate").substring(8, 9).equals("0")) {
                            xDataArr[i] = jsonData.getString("DDate").substring(9, 10);
                        }
                        else {
                            xDataArr[i] = jsonData.getString("DDate").substring(8, 10);
                        }

                        yDataArr1[i] = Float.parseFloat(jsonData.getString("ToTatoom"));

                        yDataArr2[i] = Float.parseFloat(jsonData.getString("ToFPC"));

                        // There is no third source for this endpoint, so the third slot is zero
                        // and the total below equals the first two fields alone.
                        yDataArr3[i] = 0;

                        // For example, 40 and 15 give a total of 55, since the third term is
                        // always zero here.
                        yDataArrTotal[i] = yDataArr1[i]+ yDataArr2[i]+ yDataArr3[i];

                        Log.d("Log Data Record", "Data Record :" + yDataArr1[i] + "," + yDataArr2[i] + "," + yDataArr3[i]);
                    }

                    int RecCount = JSONlist.length();
                    Log.d("Log Record", " Record count:" + RecCount);

                    CombinedChart mChart = (CombinedChart) findViewById(R.id.chartCombineChipReceiveFromCustomer);

                    // The third array passed is the total, not yDataArr3; the helper draws its
                    // third argument as the scatter series.
                    addDataCombineChartProduction2(mChart,yDataArr1,yDataArr2,yDataArrTotal,xDataArr,LabelArr);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            else if(strReturn.equals("ChipReceiveTransfer")) {
                try {
                    // Same JSON keys and layout as ChipReceiveFromCustomer; only the total's label
                    // and the target chart differ.
                    JSONArray JSONlist = new JSONArray(DataReceive);


                    float[] yDataArr1 = new float[JSONlist.length()];
                    float[] yDataArr2 = new float[JSONlist.length()];
                    float[] yDataArr3 = new float[JSONlist.length()];
                    float[] yDataArrTotal = new float[JSONlist.length()];

                    String[] xDataArr = new String[JSONlist.length()];
                    String[] LabelArr = new String[3];

                    LabelArr[0] = "ลูกค้าภายนอกเข้าท่าตูม";
                    LabelArr[1] = "ลูกค้าภายนอกเข้าท่าเรือ";
                    LabelArr[2] = "รวมไม้สับโรงชิพสาขาย้ายเข้า";

                    for (int i = 0; i < JSONlist.length(); i++) {
                        JSONObject jsonData = JSONlist.getJSONObject(i);

                        if (jsonData.getString("DDate").substring(8, 9).equals("0")) {
                            xDataArr[i] = jsonData.getString("DDate").substring(9, 10);
                        }
                        else {
                            xDataArr[i] = jsonData.getString("DDate").substring(8, 10);
                        }

                        yDataArr1[i] = Float.parseFloat(jsonData.getString("ToTatoom"));

                        yDataArr2[i] = Float.parseFloat(jsonData.getString("ToFPC"));

                        yDataArr3[i] = 0;

                        yDataArrTotal[i] = yDataArr1[i]+ yDataArr2[i]+ yDataArr3[i];

                        Log.d("Log Data Record", "Data Record :" + yDataArr1[i] + "," + yDataArr2[i] + "," + yDataArr3[i]);
                    }

                    int RecCount = JSONlist.length();
                    Log.d("Log Record", " Record count:" + RecCount);

                    CombinedChart mChart = (CombinedChart) findViewById(R.id.CombinedChartChipReceiveTransfer);

                    addDataCombineChartProduction2(mChart,yDataArr1,yDataArr2,yDataArrTotal,xDataArr,LabelArr);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            else if(strReturn.equals("LogStockBalance")) {
                try {
                    // The dialog is dismissed before parsing, so even a malformed body clears it.
                    // This tag is the only one that dismisses it, so a slow or failed
                    // LogStockBalance keeps the dialog up until the timer fires.
                    PD.dismiss();
                    JSONArray JSONlist = new JSONArray(DataReceive);


                    float[] yDataArr1 = new float[JSONlist.length()];
                    float[] yDataArr2 = new float[JSONlist.length()];
                    float[] yDataArr3 = new float[JSONlist.length()];
                    float[] yDataArrTotal = new float[JSONlist.length()];

                    String[] xDataArr = new String[JSONlist.length()];
                    String[] LabelArr = new String[4];

                    LabelArr[0] = "โรงชิพท่าตูม";
                    LabelArr[1] = "โรงชิพสาขา";
                    LabelArr[2] = "HUB";
                    LabelArr[3] = "รวม";

                    for (int i = 0; i < JSONlist.length(); i++) {
                        JSONObject jsonData = JSONlist.getJSONObject(i);

                        if (jsonData.getString("DDate").substring(8, 9).equals("0")) {
                            xDataArr[i] = jsonData.getString("DDate").substring(9, 10);
                        }
                        else {
                            xDataArr[i] = jsonData.getString("DDate").substring(8, 10);
                        }

                        // The three stock fields fill the stack from bottom to top in this order,
                        // matched to LabelArr indexes 0 to 2.
                        yDataArr1[i] = Float.parseFloat(jsonData.getString("StockAA"));

                        yDataArr2[i] = Float.parseFloat(jsonData.getString("StockChipBranch"));

                        yDataArr3[i] =  Float.parseFloat(jsonData.getString("StockHub"));

                        yDataArrTotal[i] = yDataArr1[i]+ yDataArr2[i]+ yDataArr3[i];

                        Log.d("Log Data Record", "Data Record :" + yDataArr1[i] + "," + yDataArr2[i] + "," + yDataArr3[i] + "," + yDataArrTotal[i]);
                    }

                    int RecCount = JSONlist.length();
                    Log.d("Log Record", " Record count:" + RecCount);

                    CombinedChart mChart = (CombinedChart) findViewById(R.id.charCombinetLogStockBalance);

                    addDataCombineChart3(mChart,yDataArr1,yDataArr2,yDataArr3,yDataArrTotal,xDataArr,LabelArr,"LogStockBalance");

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            else if(strReturn.equals("ChipStockBalance")) {
                try {
                    // Same three-plus-total shape as LogStockBalance, but with different keys in a
                    // different order: port, branch chip plant, then main chip plant.
                    JSONArray JSONlist = new JSONArray(DataReceive);


                    float[] yDataArr1 = new float[JSONlist.length()];
                    float[] yDataArr2 = new float[JSONlist.length()];
                    float[] yDataArr3 = new float[JSONlist.length()];
                    float[] yDataArrTotal = new float[JSONlist.length()];

                    String[] xDataArr = new String[JSONlist.length()];
                    String[] LabelArr = new String[4];

                    LabelArr[0] = "ท่าเรือ";
                    LabelArr[1] = "โรงชิพสาขา";
                    LabelArr[2] = "โรงชิพท่าตูม";
                    LabelArr[3] = "รวม";

                    for (int i = 0; i < JSONlist.length(); i++) {
                        JSONObject jsonData = JSONlist.getJSONObject(i);

                        if (jsonData.getString("DDate").substring(8, 9).equals("0")) {
                            xDataArr[i] = jsonData.getString("DDate").substring(9, 10);
                        }
                        else {
                            xDataArr[i] = jsonData.getString("DDate").substring(8, 10);
                        }

                        yDataArr1[i] = Float.parseFloat(jsonData.getString("StockFPC"));

                        yDataArr2[i] = Float.parseFloat(jsonData.getString("StockBranch"));

                        yDataArr3[i] =  Float.parseFloat(jsonData.getString("StockThatoom"));

                        yDataArrTotal[i] = yDataArr1[i]+ yDataArr2[i]+ yDataArr3[i];

                        Log.d("Log Data Record", "Data Record :" + yDataArr1[i] + "," + yDataArr2[i] + "," + yDataArr3[i] + "," + yDataArrTotal[i]);
                    }

                    int RecCount = JSONlist.length();
                    Log.d("Log Record", " Record count:" + RecCount);

                    CombinedChart mChart = (CombinedChart) findViewById(R.id.charCombinetChipStockBalance);

                    addDataCombineChart3(mChart,yDataArr1,yDataArr2,yDataArr3,yDataArrTotal,xDataArr,LabelArr,"ChipStockBalance");

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            else if(strReturn.equals("IpsLog")) {

                // The page-visit log call only needs acknowledging; its body is ignored.
                Log.d("IpsLog Record", "IpsLog Recorded");
            }
            else
            {
                // Any tag not handled above is just logged, so a response from a new request does
                // nothing until it gets a branch here.
                Log.d("Error25", "Error25 : BroadcastReceiver unknown intent filter");
            }
        }
    }

    /**
     * Reads the host and agent resources, then reschedules itself 60 seconds later. Once posted,
     * it keeps repeating until onPause, the home button or back removes it.
     */
    private final Runnable m_Runnable = new Runnable()
    {
        public void run()
        {
            String ServerName = getResources().getString(R.string.hostWSName);
            String agentID = getResources().getString(R.string.agentid);
            String agentcode = getResources().getString(R.string.agentcode);

            // Re-posting from inside run is what makes this repeat; without it, the runnable would
            // run once per post.
            mHandler.postDelayed(m_Runnable, 60 * 1000); // repeat every 1 minutes
        }

    };

    /**
     * The toolbar's home arrow stops the repeating runnable and closes the screen; any other item
     * falls through to the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                mHandler.removeCallbacks(m_Runnable);
                finish();
                return true;
            default:
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Back finishes the activity directly without calling super, after first stopping the
     * runnable.
     */
    @Override
    public void onBackPressed() {
        mHandler.removeCallbacks(m_Runnable);
        finish();
    }

    /**
     * Colors are assigned to stack segments by index, so colors[0] paints the bottom segment (the
     * first value in each entry), then colors[1], then colors[2]. Used by the three-segment
     * charts.
     */
    private int[] getColors() {

        // have as many colors as stack-values per entry
        int[] colors = new int[3];

        colors[2] = Color.rgb(0, 153, 0);
        colors[1] = Color.rgb(255, 51, 51);
        colors[0] = Color.rgb(0, 128, 255);

        return colors;
    }

    /**
     * Two-segment palette for generateBarDataProduction2; its indexes 0 and 1 match the first two
     * colors of getColors.
     */
    private int[] getColors2() {

        // have as many colors as stack-values per entry
        int[] colors = new int[2];

        colors[1] = Color.rgb(255, 51, 51);
        colors[0] = Color.rgb(0, 128, 255);

        return colors;
    }

    /**
     * Two blue shades used by generateBarDataProduction22; they are the same two blues as the
     * first half of getColors4.
     */
    private int[] getColors22() {

        // have as many colors as stack-values per entry
        int[] colors = new int[2];

        colors[1] = Color.rgb(205, 240, 254);
        colors[0] = Color.rgb(6, 173, 238);

        return colors;
    }

    private int[] getColors4() {

        // have as many colors as stack-values per entry
        int[] colors = new int[4];

        colors[3] = Color.rgb(208, 236, 180);
        colors[2] = Color.rgb(92, 146, 37);
        colors[1] = Color.rgb(205, 240, 254);
        colors[0] = Color.rgb(6, 173, 238);


        return colors;
    }

    /**
     * Despite the 9 in its name, it returns thirteen colors, one per site segment in
     * generateBarDataProduction9. A stack with more segments than colors would reuse them from the
     * start.
     */
    private int[] getColors9() {

        // have as many colors as stack-values per entry
        int[] colors = new int[13];

        colors[0] = Color.rgb(0, 128, 255);
        colors[1] = Color.rgb(255, 51, 51);
        colors[2] = Color.rgb(0, 153, 0);
        colors[3] = Color.rgb(255, 160, 122);
        colors[4] = Color.rgb(186, 85, 211);
        colors[5] = Color.rgb(0, 204, 204);
        colors[6] = Color.rgb(128, 128, 0);
        colors[7] = Color.rgb(255, 0, 255);
        colors[8] = Color.rgb(153, 255, 51);
        colors[9] = Color.rgb(102, 178, 255);
        colors[10] = Color.rgb(255, 153, 255);
        colors[11] = Color.rgb(102, 102, 255);
        colors[12] = Color.rgb(250, 128, 114);

        return colors;
    }

    /**
     * Builds a plain stacked bar chart with three hard-coded segment labels instead of a combined
     * bar-and-scatter chart; the layout settings match the combined helpers.
     */
    private void addDataBar(BarChart mChart, float[] yData1, float[] yData2,
                            float[] yData3, String[] xData) {

        mChart.getLegend().setEnabled(true);

        mChart.setDragEnabled(true);
        mChart.setScaleEnabled(true);

        ArrayList<BarEntry> yVals1 = new ArrayList<BarEntry>();
        ArrayList<String> xVals1 = new ArrayList<String>();
        for (int i = 0; i < yData1.length; i++) {
            // When the first value of a day is zero, the day becomes a single zero bar, so its
            // second and third values are not drawn even if nonzero; otherwise all three are
            // stacked.
            if (yData1[i] == 0) {
                yVals1.add(new BarEntry(0, i)); // float Value, index
            } else {
                yVals1.add(new BarEntry(new float[] { yData1[i], yData2[i],
                        yData3[i] }, i));
            }

        }
        for (int i = 0; i < xData.length; i++) {
            xVals1.add(xData[i]);
        }

        BarDataSet set1 = new BarDataSet(yVals1, "");

        // Stack labels are fixed here rather than passed in, so they appear in the legend whatever
        // data is supplied.
        set1.setStackLabels(new String[] { "เหมาแปลง", "หางลาก", "ช่องทางอื่น" });

        set1.setColors(getColors());
        set1.setBarSpacePercent(40f);

        ArrayList<BarDataSet> dataSets = new ArrayList<BarDataSet>();
        dataSets.add(set1);

        // Bar indexes i line up with xVals1 positions, so xData must be at least as long as yData1
        // for each bar to get a label.
        BarData data = new BarData(xVals1, dataSets);
        data.setValueTextColor(Color.BLACK);
        data.setValueFormatter(new MyValueFormatter());
        data.setValueTextSize(8f);

        Legend l = mChart.getLegend();
        l.setEnabled(true);
        l.setPosition(Legend.LegendPosition.ABOVE_CHART_LEFT);
        mChart.getLegend().setWordWrapEnabled(true);
        mChart.setDescription("");

        mChart.setData(data);
        mChart.getAxisLeft().setTextSize(8f);
        XAxis xAxis1 = mChart.getXAxis();
        xAxis1.setTextSize(8f);
        xAxis1.setLabelsToSkip(0);
        xAxis1.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis1.setLabelRotationAngle(60f);
        mChart.setExtraBottomOffset(20f);
        mChart.setExtraRightOffset(0f);
        mChart.setExtraLeftOffset(0f);

        // Zoom is set twice; the second group of calls below runs last, so pinch and double-tap
        // zoom end up disabled.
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

        mChart.animateXY(500,500);

        mChart.invalidate();


    }

    /**
     * Three-segment stacked bars plus a scatter dot per day. yData4 holds the totals, and LabelArr
     * must have at least four entries, because index 3 labels the scatter series.
     */
    private void addDataCombineChart3(CombinedChart mChart, float[] yData1, float[] yData2,
                                      float[] yData3, float[] yData4, String[] xData, String[] LabelArr,String LogType) {

        mChart.setBackgroundColor(Color.WHITE);

        // draw bars behind lines
        mChart.setDrawGridBackground(false);
        mChart.setDrawBarShadow(false);
        // Bars are drawn first and scatter last, so the total dots sit on top of the stacks
        // instead of being hidden behind them.
        mChart.setDrawOrder(new CombinedChart.DrawOrder[] {
                CombinedChart.DrawOrder.BAR, CombinedChart.DrawOrder.BUBBLE, CombinedChart.DrawOrder.CANDLE, CombinedChart.DrawOrder.LINE, CombinedChart.DrawOrder.SCATTER
        });

        ArrayList<String> xVals1 = new ArrayList<String>();
        for (int i = 0; i < xData.length; i++) {
            xVals1.add(xData[i]);
        }

        // The x labels are fixed when the CombinedData is created; every bar and scatter entry
        // refers to them by index.
        CombinedData data = new CombinedData(xVals1);

        // Both sub-datasets are attached to the same CombinedData before setData is called on the
        // chart, so the chart computes its axes from bars and dots together.
        data.setData(generateBarDataProduction3(yData1,yData2,yData3,LabelArr));
        data.setData(generateScatterData(yData4,LabelArr[3]));

        Legend l = mChart.getLegend();
        l.setEnabled(true);
        l.setPosition(Legend.LegendPosition.ABOVE_CHART_LEFT);
        mChart.getLegend().setWordWrapEnabled(true);
        mChart.setDescription("");
        mChart.setData(data);

        mChart.getAxisLeft().setTextSize(8f);

        XAxis xAxis1 = mChart.getXAxis();
        xAxis1.setTextSize(8f);
        // Zero skipped labels means every day gets its own x label, rotated 60 degrees so
        // two-digit days don't overlap.
        xAxis1.setLabelsToSkip(0);
        xAxis1.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis1.setLabelRotationAngle(60f);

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

        // These later calls override the earlier true settings, so the finished chart does not
        // pinch-zoom or double-tap-zoom, although dragging is left to the chart's defaults.
        mChart.highlightValues(null);
        mChart.setPinchZoom(false);
        mChart.setDoubleTapToZoomEnabled(false);

        // Animates both axes over 500 ms; invalidate then requests the redraw with the new data.
        mChart.animateXY(500,500);

        mChart.invalidate();

    }

    /**
     * Two-segment variant: yData1 and yData2 are stacked, yData3 is the scatter total labelled by
     * LabelArr[2], so LabelArr needs at least three entries.
     */
    private void addDataCombineChartProduction2(CombinedChart mChart, float[] yData1, float[] yData2,
                                                float[] yData3,  String[] xData, String[] LabelArr) {


        mChart.setBackgroundColor(Color.WHITE);

        // draw bars behind lines
        mChart.setDrawGridBackground(false);
        mChart.setDrawBarShadow(false);
        mChart.setDrawOrder(new CombinedChart.DrawOrder[] {
                CombinedChart.DrawOrder.BAR, CombinedChart.DrawOrder.BUBBLE, CombinedChart.DrawOrder.CANDLE, CombinedChart.DrawOrder.LINE, CombinedChart.DrawOrder.SCATTER
        });

        ArrayList<String> xVals1 = new ArrayList<String>();
        for (int i = 0; i < xData.length; i++) {
            xVals1.add(xData[i]);
        }

        CombinedData data = new CombinedData(xVals1);

        data.setData(generateBarDataProduction2(yData1,yData2,LabelArr));

        // The scatter's legend label comes from index 2, which the chip branches fill with their
        // total labels.
        data.setData(generateScatterData(yData3,LabelArr[2]));

        Legend l = mChart.getLegend();
        l.setEnabled(true);
        l.setPosition(Legend.LegendPosition.ABOVE_CHART_LEFT);
        mChart.getLegend().setWordWrapEnabled(true);
        mChart.setDescription("");
        mChart.setData(data);
        mChart.getAxisLeft().setTextSize(8f);

        XAxis xAxis1 = mChart.getXAxis();
        xAxis1.setTextSize(8f);
        xAxis1.setLabelsToSkip(0);
        xAxis1.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis1.setLabelRotationAngle(60f);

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

        mChart.animateXY(500,500);

        mChart.invalidate();

    }

    /**
     * Identical to addDataCombineChartProduction2 except that its bars come from
     * generateBarDataProduction22, which uses the blue palette.
     */
    private void addDataCombineChartProduction22(CombinedChart mChart, float[] yData1, float[] yData2,
                                                float[] yData3,  String[] xData, String[] LabelArr) {


        mChart.setBackgroundColor(Color.WHITE);

        // draw bars behind lines
        mChart.setDrawGridBackground(false);
        mChart.setDrawBarShadow(false);
        mChart.setDrawOrder(new CombinedChart.DrawOrder[] {
                CombinedChart.DrawOrder.BAR, CombinedChart.DrawOrder.BUBBLE, CombinedChart.DrawOrder.CANDLE, CombinedChart.DrawOrder.LINE, CombinedChart.DrawOrder.SCATTER
        });

        ArrayList<String> xVals1 = new ArrayList<String>();
        for (int i = 0; i < xData.length; i++) {
            xVals1.add(xData[i]);
        }

        CombinedData data = new CombinedData(xVals1);

        data.setData(generateBarDataProduction22(yData1,yData2,LabelArr));

        data.setData(generateScatterData(yData3,LabelArr[2]));

        Legend l = mChart.getLegend();
        l.setEnabled(true);
        l.setPosition(Legend.LegendPosition.ABOVE_CHART_LEFT);
        mChart.getLegend().setWordWrapEnabled(true);
        mChart.setDescription("");
        mChart.setData(data);
        mChart.getAxisLeft().setTextSize(8f);

        XAxis xAxis1 = mChart.getXAxis();
        xAxis1.setTextSize(8f);
        xAxis1.setLabelsToSkip(0);
        xAxis1.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis1.setLabelRotationAngle(60f);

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

        mChart.animateXY(500,500);

        mChart.invalidate();

    }

    /**
     * Four stacked series plus yData5 as the total dot; LabelArr needs five entries, and index 4
     * labels the scatter series.
     */
    private void addDataCombineChartProduction4(CombinedChart mChart, float[] yData1, float[] yData2, float[] yData3, float[] yData4,
                                                float[] yData5,  String[] xData, String[] LabelArr) {


        mChart.setBackgroundColor(Color.WHITE);

        // draw bars behind lines
        mChart.setDrawGridBackground(false);
        mChart.setDrawBarShadow(false);
        mChart.setDrawOrder(new CombinedChart.DrawOrder[] {
                CombinedChart.DrawOrder.BAR, CombinedChart.DrawOrder.BUBBLE, CombinedChart.DrawOrder.CANDLE, CombinedChart.DrawOrder.LINE, CombinedChart.DrawOrder.SCATTER
        });

        ArrayList<String> xVals1 = new ArrayList<String>();
        for (int i = 0; i < xData.length; i++) {
            xVals1.add(xData[i]);
        }

        CombinedData data = new CombinedData(xVals1);

        data.setData(generateBarDataProduction4(yData1,yData2,yData3,yData4,LabelArr));

        // For a day with parts 5, 3, 0 and 2, the stack reaches 10 and the dot drawn at 10 marks
        // the same height.
        data.setData(generateScatterData(yData5,LabelArr[4]));

        Legend l = mChart.getLegend();
        l.setEnabled(true);
        l.setPosition(Legend.LegendPosition.ABOVE_CHART_LEFT);
        mChart.getLegend().setWordWrapEnabled(true);
        mChart.setDescription("");
        mChart.setData(data);
        mChart.getAxisLeft().setTextSize(8f);

        XAxis xAxis1 = mChart.getXAxis();
        xAxis1.setTextSize(8f);
        xAxis1.setLabelsToSkip(0);
        xAxis1.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis1.setLabelRotationAngle(60f);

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

        mChart.animateXY(500,500);

        mChart.invalidate();

    }

    /**
     * Thirteen stacked series plus yData14 as the total; LabelArr needs fourteen entries, with
     * index 13 for the scatter label.
     */
    private void addDataCombineChartProduction9(CombinedChart mChart, float[] yData1, float[] yData2, float[] yData3, float[] yData4,
                                                float[] yData5, float[] yData6, float[] yData7, float[] yData8, float[] yData9,
                                                float[] yData10, float[] yData11, float[] yData12, float[] yData13, float[] yData14,
                                                String[] xData, String[] LabelArr) {


        mChart.setBackgroundColor(Color.WHITE);

        // draw bars behind lines
        mChart.setDrawGridBackground(false);
        mChart.setDrawBarShadow(false);
        mChart.setDrawOrder(new CombinedChart.DrawOrder[] {
                CombinedChart.DrawOrder.BAR, CombinedChart.DrawOrder.BUBBLE, CombinedChart.DrawOrder.CANDLE, CombinedChart.DrawOrder.LINE, CombinedChart.DrawOrder.SCATTER
        });

        ArrayList<String> xVals1 = new ArrayList<String>();
        for (int i = 0; i < xData.length; i++) {
            xVals1.add(xData[i]);
        }

        CombinedData data = new CombinedData(xVals1);

        // All thirteen arrays must be at least as long as yData1, because the bar builder indexes
        // them all by yData1's positions.
        data.setData(generateBarDataProduction9(yData1,yData2,yData3,yData4,yData5,yData6,yData7,yData8,yData9,yData10,yData11,yData12,yData13,LabelArr));

        data.setData(generateScatterData(yData14,LabelArr[13]));

        Legend l = mChart.getLegend();
        l.setEnabled(true);
        l.setPosition(Legend.LegendPosition.ABOVE_CHART_LEFT);
        mChart.getLegend().setWordWrapEnabled(true);
        mChart.setDescription("");
        mChart.setData(data);
        mChart.getAxisLeft().setTextSize(8f);

        XAxis xAxis1 = mChart.getXAxis();
        xAxis1.setTextSize(8f);
        xAxis1.setLabelsToSkip(0);
        xAxis1.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis1.setLabelRotationAngle(60f);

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

        mChart.animateXY(500,500);

        mChart.invalidate();

    }

    /**
     * Builds one dataset of two-value stacked entries, one per index of yData1; yData2 must be at
     * least as long, or the loop throws ArrayIndexOutOfBoundsException.
     */
    private BarData generateBarDataProduction2(float[] yData1,float[] yData2,String[] LabelArr) {

        BarData d = new BarData();

        ArrayList<BarEntry> entries1 = new ArrayList<BarEntry>();

        for(int i = 0;i <yData1.length ;i++) {
            entries1.add(new BarEntry(new float[] { yData1[i], yData2[i]}, i));
        }

        BarDataSet set1 = new BarDataSet(entries1,"");
        // Stack labels become legend entries in the same order as the values in each entry, so
        // LabelArr[0] names the bottom segment.
        set1.setStackLabels(new String[] { LabelArr[0], LabelArr[1] });
        set1.setColors(getColors2());
        set1.setBarSpacePercent(40f);
        set1.setValueTextSize(8f);
        set1.setValueTextColor(Color.BLACK);
        set1.setDrawValues(true);
        set1.setValueFormatter(new MyValueFormatter());
        set1.setValueTextSize(8f);
        set1.setValueTextColor(Color.rgb(0, 0, 0));

        d.addDataSet(set1);

        return d;

    }

    /**
     * Same as generateBarDataProduction2, but colored by getColors22.
     */
    private BarData generateBarDataProduction22(float[] yData1,float[] yData2,String[] LabelArr) {

        BarData d = new BarData();

        ArrayList<BarEntry> entries1 = new ArrayList<BarEntry>();

        for(int i = 0;i <yData1.length ;i++) {
            entries1.add(new BarEntry(new float[] { yData1[i], yData2[i]}, i));
        }

        BarDataSet set1 = new BarDataSet(entries1,"");
        set1.setStackLabels(new String[] { LabelArr[0], LabelArr[1] });
        set1.setColors(getColors22());
        set1.setBarSpacePercent(40f);
        set1.setValueTextSize(8f);
        set1.setValueTextColor(Color.BLACK);
        set1.setDrawValues(true);
        set1.setValueFormatter(new MyValueFormatter());
        set1.setValueTextSize(8f);
        set1.setValueTextColor(Color.rgb(0, 0, 0));

        d.addDataSet(set1);

        return d;

    }

    /**
     * Four-value stacks with slightly smaller value text (7 instead of 8), because four labels
     * share each bar.
     */
    private BarData generateBarDataProduction4(float[] yData1,float[] yData2,float[] yData3,float[] yData4,String[] LabelArr) {

        BarData d = new BarData();

        ArrayList<BarEntry> entries1 = new ArrayList<BarEntry>();

        for(int i = 0;i <yData1.length ;i++) {
            entries1.add(new BarEntry(new float[] { yData1[i], yData2[i], yData3[i], yData4[i]}, i));
        }

        BarDataSet set1 = new BarDataSet(entries1,"");
        set1.setStackLabels(new String[] { LabelArr[0], LabelArr[1] ,LabelArr[2], LabelArr[3]});
        set1.setColors(getColors4());
        set1.setBarSpacePercent(40f);
        set1.setValueTextSize(7f);
        set1.setValueTextColor(Color.BLACK);
        set1.setDrawValues(true);
        set1.setValueFormatter(new MyValueFormatter());
        set1.setValueTextSize(7f);
        set1.setValueTextColor(Color.rgb(0, 0, 0));

        d.addDataSet(set1);

        return d;

    }

    /**
     * Three-value stacks used by addDataCombineChart3; yData2 and yData3 must be at least as long
     * as yData1.
     */
    private BarData generateBarDataProduction3(float[] yData1,float[] yData2,float[] yData3,
                                               String[] LabelArr) {

        BarData d = new BarData();

        ArrayList<BarEntry> entries1 = new ArrayList<BarEntry>();

        for(int i = 0;i <yData1.length ;i++) {
            entries1.add(new BarEntry(new float[] { yData1[i], yData2[i], yData3[i]}, i));
        }

        BarDataSet set1 = new BarDataSet(entries1,"");
        set1.setStackLabels(new String[] { LabelArr[0], LabelArr[1], LabelArr[2] });
        set1.setColors(getColors());
        set1.setBarSpacePercent(40f);
        set1.setValueTextSize(8f);
        set1.setValueTextColor(Color.BLACK);
        set1.setDrawValues(true);
        set1.setValueFormatter(new MyValueFormatter());
        set1.setValueTextSize(8f);
        set1.setValueTextColor(Color.rgb(0, 0, 0));

        d.addDataSet(set1);

        return d;

    }

    /**
     * Thirteen-value stacks; each entry's array order must match the label order and the
     * getColors9 order, or segments get the wrong names and colors.
     */
    private BarData generateBarDataProduction9(float[] yData1,float[] yData2,float[] yData3,
                                               float[] yData4,float[] yData5,float[] yData6,
                                               float[] yData7,float[] yData8,float[] yData9,
                                               float[] yData10,float[] yData11,float[] yData12,
                                               float[] yData13,String[] LabelArr) {

        BarData d = new BarData();

        ArrayList<BarEntry> entries1 = new ArrayList<BarEntry>();

        for(int i = 0;i <yData1.length ;i++) {
            entries1.add(new BarEntry(new float[] { yData1[i], yData2[i], yData3[i], yData4[i], yData5[i],
                                                    yData6[i], yData7[i], yData8[i], yData9[i], yData10[i],
                                                    yData11[i], yData12[i], yData13[i]}, i));
        }

        BarDataSet set1 = new BarDataSet(entries1,"");
        set1.setStackLabels(new String[] { LabelArr[0], LabelArr[1], LabelArr[2], LabelArr[3],
                                           LabelArr[4], LabelArr[5], LabelArr[6], LabelArr[7],
                                           LabelArr[8], LabelArr[9], LabelArr[10], LabelArr[11],LabelArr[12] });
        set1.setColors(getColors9());
        set1.setBarSpacePercent(40f);
        set1.setValueTextSize(8f);
        set1.setValueTextColor(Color.BLACK);
        set1.setDrawValues(true);
        set1.setValueFormatter(new MyValueFormatter());
        set1.setValueTextSize(8f);
        set1.setValueTextColor(Color.rgb(0, 0, 0));

        d.addDataSet(set1);

        return d;

    }

    /**
     * One yellow circle per day at the total's height, with its value printed; the x index matches
     * the bar index so each dot lands on its own day's stack.
     */
    protected ScatterData generateScatterData(float[] yData, String Label) {

        ScatterData d = new ScatterData();

        ArrayList<Entry> entries = new ArrayList<Entry>();

        // BarEntry is used as the entry type; it is a subclass of Entry, so the scatter dataset
        // accepts it.
        for (int index = 0; index < yData.length; index++)
            entries.add(new BarEntry(yData[index], index));

        ScatterDataSet set = new ScatterDataSet(entries, Label);
        set.setColor(Color.YELLOW);
        set.setScatterShape(ScatterChart.ScatterShape.CIRCLE);
        set.setScatterShapeSize(5f);
        set.setDrawValues(true);
        set.setValueTextSize(8f);
        set.setValueTextColor(Color.rgb(0, 0, 0));

        d.addDataSet(set);

        return d;
    }

    /**
     * Builds a smoothed yellow line on the left axis from the same total values a scatter series
     * would use; the combined helpers shown attach scatter data, not this.
     */
    private  LineData generateLineData(float[] yData,String Label) {

        LineData d = new LineData();

        ArrayList<Entry> entries = new ArrayList<Entry>();

        for (int index = 0; index < yData.length; index++)
            entries.add(new BarEntry(yData[index], index));

        LineDataSet set = new LineDataSet(entries, Label);
        set.setColor(Color.rgb(240, 238, 70));
        set.setLineWidth(2.5f);
        set.setCircleColor(Color.rgb(240, 238, 70));
        set.setCircleSize(5f);
        set.setFillColor(Color.rgb(240, 238, 70));
        // Cubic drawing curves the line between points instead of joining them with straight
        // segments.
        set.setDrawCubic(true);
        set.setDrawValues(true);
        set.setValueTextSize(8f);
        set.setValueTextColor(Color.rgb(0, 0, 0));
        set.setAxisDependency(YAxis.AxisDependency.LEFT);

        d.addDataSet(set);

        return d;
    }




    /**
     * Labels chart values as whole numbers with thousands separators and leaves zero values blank,
     * so empty stack segments carry no text.
     */
    public class MyValueFormatter implements ValueFormatter {
        private DecimalFormat mFormat;

        public MyValueFormatter() {

            // The pattern has no decimal places, so values are rounded to integers using
            // DecimalFormat's default half-even rounding: 1234.6 becomes "1,235" and -1500 becomes
            // "-1,500".
            mFormat = new DecimalFormat("#,###,###");
        }

        @Override
        public String getFormattedValue(float value, Entry entry, int dataSetIndex,
                                        ViewPortHandler viewPortHandler) {
            // zero values are left unlabeled
            if (value > 0||value < 0){
                // The test fails for NaN as well as zero, so a NaN value also gets an empty label.
                return mFormat.format(value);
            }
            else
                return "";


        }

    }

    /**
     * Turns a month number string into a three-letter English abbreviation: "03" parses to 3 and
     * gives "Mar". Numbers outside 1 to 12, such as "13", give an empty string.
     */
    public String CheckMonth(String strMonthIn)
    {
        String strMonthOut = "";

        // Integer.valueOf accepts leading zeros, so "09" works, but non-numeric text such as "ab"
        // throws NumberFormatException instead of reaching the default case.
        switch (Integer.valueOf(strMonthIn)) {
            case 1:
                strMonthOut = "Jan";
                break;
            case 2:
                strMonthOut = "Feb";
                break;
            case 3:
                strMonthOut = "Mar";
                break;
            case 4:
                strMonthOut = "Apr";
                break;
            case 5:
                strMonthOut = "May";
                break;
            case 6:
                strMonthOut = "Jun";
                break;
            case 7:
                strMonthOut = "Jul";
                break;
            case 8:
                strMonthOut = "Aug";
                break;
            case 9:
                strMonthOut = "Sep";
                break;
            case 10:
                strMonthOut = "Oct";
                break;
            case 11:
                strMonthOut = "Nov";
                break;
            case 12:
                strMonthOut = "Dec";
                break;
            default:
                strMonthOut = "";
        }

        return strMonthOut;
    }
}
