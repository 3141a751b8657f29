/*
 * Shows three bar charts of dry starch figures: amounts received, amounts issued to product, and
 * stock balance. onCreate registers a local broadcast receiver for "IPSWebService", starts one web
 * service request per chart, and shows a progress dialog guarded by a 15-second timer. Each reply
 * comes back as a broadcast whose "return" extra names the request; MyReceiver parses its JSON
 * array into day-month labels and float values and hands them to addDataBar. Only the stock
 * balance reply dismisses the dialog. onResume also sends a page-visit log request, and onDestroy
 * unregisters the receiver.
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
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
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

public class E85_DayStarch_Overview extends AppCompatActivity {
    ArrayList <String> xDataArrayList;

    ArrayList<float[]> yDataArrayList;
    ArrayList<String> LabelDataArrayList;

    ArrayList<float[]> yDataArrayListClick;
    ArrayList<String> LabelDataArrayListClick;

    //Master
    ArrayList<float[]> yDataArrayListMaster;
    ArrayList<float[]> zDataArrayListMaster;
    ArrayList<String> LabelDataArrayListMaster;
    ArrayList<float[]> zDataArrayList;

    LinearLayout LinearLayout11;
    ArrayList<HashMap<String, String>> MyArrList;
    ProgressDialog PD;
    MyReceiver myReceiverObj;
    CountDownTimer mCount1;

    Handler mHandler = new Handler();
    // Reschedules itself every minute once posted
    private final Runnable m_Runnable = new Runnable() {
        public void run() {
            String hostWS= getResources().getString(R.string.hostWSName);
            String agentid = getResources().getString(R.string.agentid);
            String agentcode = getResources().getString(R.string.agentcode);
            mHandler.postDelayed(m_Runnable, 60000);
        }
    };




    /**
     * Formats each bar's value label with thousands separators and no decimals, so 12345.6 is
     * drawn as "12,346".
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
     * Read by the timeout's onFinish, which does nothing while this is false.
     */
    static boolean active = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_e85__day_starch__overview);
        // The back arrow set here is handled by the android.R.id.home case in
        // onOptionsItemSelected.
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Starch Stock Detail");;
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationIcon(R.drawable.ic_action_back);

        myReceiverObj = new MyReceiver();
        // The receiver lives from onCreate to onDestroy, so a reply that arrives while the screen
        // is paused is still shown.
        LocalBroadcastManager.getInstance(this).registerReceiver(myReceiverObj, new IntentFilter("IPSWebService"));

        String hostWS= getResources().getString(R.string.hostWSName);
        String agentid = getResources().getString(R.string.agentid);
        String agentcode = getResources().getString(R.string.agentcode);

        String WSReceiveDryandE85 = "http://wms.company.example/WS2/API/IPS/ReceiveDryStarchE85";
        String WSToProductDryandE85 = "http://wms.company.example/WS2/API/IPS/ToProductDryStarchE85";
        String WSBalanceDryandE85 = "http://wms.company.example/WS2/API/IPS/StockDryStarchE85";


        // The third argument is the tag that MyReceiver compares with the broadcast's "return"
        // extra to choose which chart a reply fills.
        MyUtilities.StartWebService(this , "" + (WSReceiveDryandE85), "ReceiveDryStarchE85");
        MyUtilities.StartWebService(this , "" + (WSToProductDryandE85), "ToProductDryStarchE85");
        MyUtilities.StartWebService(this , "" + (WSBalanceDryandE85), "StockDryStarchE85");

        //----------------ProgressDialog -----------
        PD = ProgressDialog.show(this, "MIS", "Connecting server....");
        // Report a network error if the dialog is still showing after 15 seconds
        mCount1 = new CountDownTimer(15000, 1000 ){
            public void onTick(long millisUntilFinished) {
            }
            // Fires once, 15 seconds after start; it only reports an error if the stock balance
            // reply has not already dismissed the dialog.
            public void onFinish()
            {
                if ( !E85_DayStarch_Overview.active) {
                    return;
                }
                if( PD!= null){
                    if (PD.isShowing() == true) {
                        PD.dismiss();
                        Toast.makeText(E85_DayStarch_Overview.this, "Network Connection Error", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }.start();

    }

    @Override
    protected void onResume() {
        //Log page visit to WebService
        String hostWS= getResources().getString(R.string.hostWSName);
        String agentid = getResources().getString(R.string.agentid);
        String agentcode = getResources().getString(R.string.agentcode);
        // Builds a GET query of the form
        // host/ws/api/IPS/AppLog/?AppName=..&PageName=..&EmpId=..&Account=..&agentid=..&agentcode=..;
        // the reply is tagged "IpsLog" and is only logged by the receiver.
        String WebserviceNameParm = hostWS + "/ws/api/IPS/AppLog/";
        WebserviceNameParm = WebserviceNameParm + "?AppName=" + getResources().getString(R.string.app_name2);
        WebserviceNameParm = WebserviceNameParm + "&PageName=" + "E85_DayStarch_Overview";
        // The account is passed through Uri.encode so characters such as spaces or '&' do not
        // split the query string.
        WebserviceNameParm = (WebserviceNameParm + "&EmpId="+ session.EmpId + "&Account=" + Uri.encode(session.UserAccount) + "&agentid=" + agentid + "&agentcode=" + agentcode);
        MyUtilities.StartWebService(E85_DayStarch_Overview.this, "" + (WebserviceNameParm), "IpsLog");
        super.onResume();

    }

    @Override
    protected void onPause() {
        // Stops the self-rescheduling runnable while the screen is not in the foreground.
        mHandler.removeCallbacks(m_Runnable);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(myReceiverObj);
        MyUtilities.release(mCount1, PD);
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                mHandler.removeCallbacks(m_Runnable);
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Calls finish directly instead of super, after removing any pending runnable, matching the
     * toolbar home case.
     */
    @Override
    public void onBackPressed() {
        mHandler.removeCallbacks(m_Runnable);
        finish();
    }

    /**
     * Draws one data set on the given chart; data[i] becomes the bar at x index i and datetime[i]
     * its label, so both arrays must be the same length and in the same order.
     */
    private void addDataBar(BarChart chart, float[] data, String[] datetime, String kindDescription) {
        chart.getLegend().setEnabled(true);
        chart.setDragEnabled(true);
        chart.setScaleEnabled(true);
        chart.setBorderWidth(200);

        ArrayList<BarEntry> valueSet1 = new ArrayList<BarEntry>();
        BarEntry v1e1 = null;
        for (int i=0; i<data.length; i++) {
            if (data[i]==0) {
                v1e1 = new BarEntry(0, i);
            }
            else {
                v1e1 = new BarEntry(data[i], i);
            }
            valueSet1.add(v1e1);
        }

        ArrayList<String> labels = new ArrayList<String>();
        for (int i=0; i<datetime.length; i++) {
            labels.add(datetime[i]);
        }

        // The colour is picked by exact match on kindDescription (green, red or blue); any other
        // description keeps the library's default colour.
        BarDataSet BarDataSet1 = new BarDataSet(valueSet1, kindDescription);
        //Check Kind Description
        if (kindDescription.equals("Starch Recieve")) {
            BarDataSet1.setColor(Color.rgb(0,153,0));
        }
        else if (kindDescription.equals("Starch To Product")) {
            BarDataSet1.setColor(Color.rgb(255,51,51));
        }
        else if (kindDescription.equals("Starch Balance")) {
            BarDataSet1.setColor(Color.rgb(51, 153, 255));
        }

        // Leaves 20 percent of each bar slot empty as spacing between bars.
        BarDataSet1.setBarSpacePercent(20f);

        ArrayList<BarDataSet> dataSets = new ArrayList<BarDataSet>();
        dataSets.add(BarDataSet1); // add the datasets
        // The x labels and entries are matched by index, so labels.get(i) sits under the entry
        // created with x index i.
        BarData data1 = new BarData(labels, dataSets);
        data1.setValueTextSize(8f);
        data1.setValueTextColor(Color.BLACK);

        //MyValueFormatter
        data1.setValueFormatter(new MyValueFormatter());

        Legend legend = chart.getLegend();
        //Enable and place left
        legend.setEnabled(true);
        legend.setPosition(Legend.LegendPosition.ABOVE_CHART_LEFT);
        chart.getLegend().setWordWrapEnabled(true);

        // disable description text
        chart.setDescription("");

        chart.setData(data1);

        //make XAxis display
        XAxis xAxis = chart.getXAxis();
        // Skipping zero labels draws a date under every bar, even when bars are narrow.
        xAxis.setLabelsToSkip(0);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        //日期旋轉45度顯示
        xAxis.setLabelRotationAngle(45f);
        xAxis.setTextSize(8f);
        // Extra bottom space keeps the 45-degree rotated date labels from being clipped.
        chart.setExtraBottomOffset(15);
        chart.setExtraRightOffset(5);

        //Disable right Y textual
        chart.getAxisRight().setEnabled(false);
        //Draw grid lines on the left Y axis only
        chart.getAxisLeft().setDrawGridLines(true);
        chart.getXAxis().setDrawGridLines(false);

        // Clears any highlight left over from a previous data set before the new data is animated
        // in.
        chart.highlightValues(null);
        // if disabled, scaling can be done on x- and y-axis separately
        chart.setPinchZoom(false);
        //Disable double click
        chart.setDoubleTapToZoomEnabled(false);

        // Animates both axes over 500 ms; invalidate then forces a redraw with the new data.
        chart.animateXY(500, 500);
        // update data
        chart.invalidate();
    }

    /**
     * Handles every "IpsLog"-style reply broadcast on the main thread, choosing a chart by the
     * "return" tag and reading the JSON array text from the "data" extra.
     */
    private class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String s = intent.getStringExtra("return");
            String response = intent.getStringExtra("data");

            if (s.equals("ReceiveDryStarchE85")){
                Calendar c = Calendar.getInstance();
                // Pattern gives day-month-year, a colon, then hour:minute of the moment this reply
                // was received.
                SimpleDateFormat data = new SimpleDateFormat("dd-MM-yyyy:HH:mm");
                String SuccessDate = data.format(c.getTime()); // 設定顯示日期與時間格式
                ((TextView) findViewById(R.id.txtUpdate)).setText("Updated:" + SuccessDate);
                try {
                    JSONArray jsonArray = new JSONArray(response);
                    float[] data1 = new float[ jsonArray.length() ];
                    String[] data2 = new String[ jsonArray.length() ];
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject obj = jsonArray.getJSONObject(i);
                        // The date string is read by position: characters 5-6 are the month and
                        // 8-9 the day, so a day "07" in month "03" becomes "7 Mar", while day "15"
                        // in month "11" stays "15 Nov".
                        if ((obj.getString("DateIn").substring(8, 9).equals("0"))) {
                            // Drop the leading zero of the day
                            data2[i] = (obj.getString("DateIn").substring(9, 10) + " " + CheckMonth(obj.getString("DateIn").substring(5, 7)));
                        }
                        else {
                            data2[i] = (obj.getString("DateIn").substring(8, 10) + " " + CheckMonth(obj.getString("DateIn").substring(5, 7)));
                        }
                        // The amount arrives as a string; a non-numeric value throws
                        // NumberFormatException, which skips drawing this chart entirely.
                        data1[i] = Float.parseFloat(obj.getString("DryStarch"));
                    }
                    Log.d("Dryer Record", "Daily Record count:" + jsonArray.length());
                    BarChart chart = (BarChart) findViewById(R.id.chartBarStarchRecieve);
                    chart.setDescription("");
                    addDataBar(chart, data1, data2, "Starch Recieve");
                }
                catch (JSONException | NumberFormatException e) {
                    e.printStackTrace();
                }
            }
            else if (s.equals("ToProductDryStarchE85")) {

                    try {
                        JSONArray jsonArray = new JSONArray(response);
                        float[] data1 = new float[ jsonArray.length() ];
                        String[] data2 = new String[ jsonArray.length() ];
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject obj = jsonArray.getJSONObject(i);
                            // Same positional date handling as the receive branch, using the
                            // DateOut field.
                            if ((obj.getString("DateOut").substring(8, 9).equals("0"))) {
                                data2[i] = (obj.getString("DateOut").substring(9, 10) + " " + CheckMonth(obj.getString("DateOut").substring(5, 7)));
                            }
                            else {
                                data2[i] = (obj.getString("DateOut").substring(8, 10) + " " + CheckMonth(obj.getString("DateOut").substring(5, 7)));
                            }
                            data1[i] = Float.parseFloat(obj.getString("DryStarch"));
                        }
                        Log.d("DryStrach Record", "Daily Record count:" + jsonArray.length());
                        // Fills the issue chart; unlike the receive branch, this reply does not
                        // update the "Updated:" text.
                        BarChart chart = (BarChart) findViewById(R.id.chartBarStarchIssue);
                        chart.setDescription("");
                        addDataBar(chart, data1, data2, "Starch To Product");
                    }
                    catch (JSONException | NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
            else if (s.equals("StockDryStarchE85")) {
                try {
                    // Dismissed before parsing so the dialog closes even when the data is invalid;
                    // the 15-second timer then finds it no longer showing and stays silent.
                    PD.dismiss();
                    JSONArray jsonArray = new JSONArray(response);
                    float[] data1 = new float[ jsonArray.length() ];
                    String[] data2 = new String[ jsonArray.length() ];
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject obj = jsonArray.getJSONObject(i);
                        // Same positional date handling, using the DDate field.
                        if ((obj.getString("DDate").substring(8, 9).equals("0"))) {
                            // Drop the leading zero of the day
                            data2[i] = (obj.getString("DDate").substring(9, 10) + " " + CheckMonth(obj.getString("DDate").substring(5, 7)));
                        }
                        else {
                            data2[i] = (obj.getString("DDate").substring(8, 10) + " " + CheckMonth(obj.getString("DDate").substring(5, 7)));
                        }
                        data1[i] = Float.parseFloat(obj.getString("DryStarch"));
                    }
                    Log.d("Dryer Record", "Daily Record count:" + jsonArray.length());
                    BarChart chart = (BarChart) findViewById(R.id.chartBarStarchBalance);
                    chart.setDescription("");
                    addDataBar(chart, data1, data2, "Starch Balance");
                }
                catch (JSONException | NumberFormatException e) {
                    e.printStackTrace();
                    // Only the stock balance branch tells the user about unreadable data; the
                    // other two fail silently.
                    Toast.makeText(E85_DayStarch_Overview.this, "Invalid data from server", Toast.LENGTH_SHORT).show();
                }
            }
            else if (s.equals("IpsLog")) {
                // The page-visit log reply needs no handling beyond a debug line.
                Log.d("IpsLog Record", "IpsLog Recorded");
            }
            else {
                // Reached for any "return" tag not requested by this screen.
                Log.d("Error25", "Error25 : BroadcastReceiver unknown intent filter" );
            }
        }
    };

    /**
     * Turns a two-digit month such as "09" into "Sep" by parsing it as an integer, so "9" and "09"
     * give the same result. A number outside 1-12 returns an empty string, and non-numeric text
     * throws NumberFormatException, which the receiver's catch blocks handle.
     */
    public String CheckMonth(String Month1) {
        String FromDateM = "";
        switch (Integer.valueOf(Month1)) {
            case 1:
                FromDateM = "Jan";
                break;
            case 2:
                FromDateM = "Feb";
                break;
            case 3:
                FromDateM = "Mar";
                break;
            case 4:
                FromDateM = "Apr";
                break;
            case 5:
                FromDateM = "May";
                break;
            case 6:
                FromDateM = "Jun";
                break;
            case 7:
                FromDateM = "Jul";
                break;
            case 8:
                FromDateM = "Aug";
                break;
            case 9:
                FromDateM = "Sep";
                break;
            case 10:
                FromDateM = "Oct";
                break;
            case 11:
                FromDateM = "Nov";
                break;
            case 12:
                FromDateM = "Dec";
                break;
        }
        return FromDateM;
    }
}
