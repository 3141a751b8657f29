/*
 * Shows three bar charts for the Wecake E85 figures: received, sent to product and stock balance.
 * onCreate fires three web-service requests, each tagged with a return name. The inner receiver
 * listens for local broadcasts on IPSWebService, matches the intent's "return" extra against those
 * tags, parses the "data" extra as a JSON array and passes values and day labels to addDataBar. A
 * progress dialog opened in onCreate is closed by the stock reply or, after 15 seconds, by a
 * countdown that then reports a network error. Each onResume also sends a page-visit log request
 * whose reply lands in the IpsLog branch.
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
import com.github.mikephil.charting.components.YAxis;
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

public class E85_Wecake_Overview extends AppCompatActivity {

    /**
     * Progress dialog shared by onCreate, the stock reply branch and the countdown; the countdown
     * reports an error only if the dialog is still showing.
     */
    ProgressDialog PD;
    MyReceiver myReceiverObj;
    /**
     * Checked together with PD by the countdown before it touches the dialog; it starts as true.
     */
    static boolean active = true;
    /**
     * 15-second timeout started in onCreate and handed to MyUtilities.release together with the
     * dialog in onDestroy.
     */
    CountDownTimer mCount1;
    Handler mHandler = new Handler();
    /**
     * Once posted on mHandler, reads the host and agent resources and re-posts itself every 60000
     * ms. It repeats until removeCallbacks runs in onPause, on back or on the toolbar home button.
     */
    private final Runnable m_Runnable = new Runnable()
    {
        public void run()

        {  String hostWSName = " ";
            String agentid ;
            String agentcode ;

            hostWSName = getResources().getString(R.string.hostWSName);
            agentid = getResources().getString(R.string.agentid);
            agentcode = getResources().getString(R.string.agentcode);

            mHandler.postDelayed(m_Runnable,60000);
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_e85__wecake__overview);

        Toolbar toolbar=(Toolbar)findViewById(R.id.toolbar);
        toolbar.setTitle("Wecake Stock Detail");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationIcon(R.drawable.ic_action_back);

        myReceiverObj = new MyReceiver();
        // The receiver lives from onCreate to onDestroy, so a reply that arrives while the screen
        // is paused is still shown.
        LocalBroadcastManager.getInstance(this).registerReceiver(myReceiverObj, new IntentFilter("IPSWebService"));

        String hostWSName = " ";
        String agentid ;
        String agentcode ;

        hostWSName = getResources().getString(R.string.hostWSName);
        agentid = getResources().getString(R.string.agentid);
        agentcode = getResources().getString(R.string.agentcode);

        // The third argument of each call is the tag the receiver compares with the "return"
        // extra, so it must match one of its branches exactly.
        MyUtilities.StartWebService(this, "http://wms.example/WS2/API/IPS/ReceiveWecakeE85", "ReceiveWecakeE85");
        MyUtilities.StartWebService(this, "http://wms.example/WS2/API/IPS/ToProductWecakeE85", "ToProductWecakeE85");
        MyUtilities.StartWebService(this, "http://wms.example/WS2/API/IPS/StockWecakeE85", "StockWecakeE85");

        // The dialog stays up until the StockWecakeE85 reply dismisses it; the other two replies
        // leave it showing.
        PD = ProgressDialog.show(this, "MIS", "Connecting server....");
        // Runs for 15000 ms with 1000 ms ticks; onTick does nothing, so only onFinish has an
        // effect.
        mCount1 = new CountDownTimer(15000, 1000) {

            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                // If the stock reply has already dismissed the dialog, isShowing is false and no
                // error toast appears.
                if (active && PD != null) {
                    if (PD.isShowing()) {
                        PD.dismiss();
                        Toast.makeText(E85_Wecake_Overview.this, "Network Connection Error", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }.start();
    }

    @Override
    protected void onResume() {
        String hostWSName = " ";
        String agentid ;
        String agentcode ;

        hostWSName = getResources().getString(R.string.hostWSName);
        agentid = getResources().getString(R.string.agentid);
        agentcode = getResources().getString(R.string.agentcode);

        // Builds the visit-log query from app name, page name, employee id, account, agent id and
        // agent code; only the account goes through Uri.encode, and the other values are appended
        // as they are.
        String Url = hostWSName + "/ws/api/IPS/AppLog/" ;

        Url = Url + "?AppName=" + getResources().getString(R.string.app_name2);
        Url = Url + "&PageName=" + "E85_Wecake_Overview";
        Url = Url + "&EmpId=" + session.EmpId;
        Url = Url + "&Account=" + Uri.encode(session.UserAccount);
        Url = Url + "&agentid=" + agentid;
        Url = Url + "&agentcode=" + agentcode;


        // The reply comes back tagged IpsLog, and the receiver only logs it.
        MyUtilities.StartWebService(this,Url ,"IpsLog");
        super.onResume();
    }
    @Override
    protected void onPause() {
        // Cancels any pending run of the repeating runnable while the screen is not in front.
        mHandler.removeCallbacks(m_Runnable);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in onCreate; this is the only place the receiver is
        // unregistered.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(myReceiverObj);
        MyUtilities.release(mCount1, PD);
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id;

        id = item.getItemId();
        // Toolbar up arrow: stops the runnable and closes the screen, returning true so the event
        // counts as handled.
        if (id == android.R.id.home) {
            mHandler.removeCallbacks(m_Runnable);

            E85_Wecake_Overview.this.finish();

            return true;
        }
        else{
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onBackPressed() {
        // Closes the screen the same way as the toolbar up arrow, without calling the superclass
        // handler.
        mHandler.removeCallbacks(m_Runnable);

        E85_Wecake_Overview.this.finish();

    }



    /**
     * Dispatches on the "return" extra; each chart branch turns a JSON array of objects into
     * parallel arrays of values and "d Mon" labels for addDataBar.
     */
    private class MyReceiver extends BroadcastReceiver
    {

        @Override
        public void onReceive(Context context, Intent intent)
        {

            String strResult;
            String returnType    =  intent.getStringExtra("return");

            strResult = intent.getStringExtra("data");

            // Only this reply refreshes the Updated text, stamped with the device's current time
            // as dd-MM-yyyy:HH:mm.
            if(returnType.equals("ReceiveWecakeE85")) {   //*** Daily Receive Chart ***//
                Calendar cal = Calendar.getInstance();
                SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy:HH:mm");
                String updated = sdf.format(cal.getTime());
                TextView _txtUpdate = (TextView) findViewById(R.id.txtUpdate);
                _txtUpdate.setText("Updated:" + updated);



                JSONArray jArrayObj;
                try
                {
                    jArrayObj = new JSONArray(strResult);

                    float[] mral_ab = new float[jArrayObj.length()];
                    String[] xDrugTime = new String[jArrayObj.length()];
                    for (int i=0;i<jArrayObj.length();i++)
                    {
                        JSONObject obj = jArrayObj.getJSONObject(i);
                        // DateIn is read as yyyy-MM-dd: characters 5-7 hold the month and 8-10 the
                        // day. A leading zero in the day is dropped, so day 07 of month 03 becomes
                        // "7 Mar".
                        if (obj.getString("DateIn").substring(8, 9).equals("0")) {
                            xDrugTime[i] = obj.getString("DateIn").substring(9, 10) + " " + CheckMonth((obj.getString("DateIn").substring(5, 7)));
                        } else {
                            xDrugTime[i] = obj.getString("DateIn").substring(8, 10) + " " + CheckMonth((obj.getString("DateIn").substring(5, 7)));
                        }
                        // Wecake is read as a string and parsed; a non-numeric value throws
                        // NumberFormatException, caught below, and then addDataBar is not called
                        // for this chart.
                        mral_ab[i] =Float.parseFloat(obj.getString("Wecake"));

                    }
                    Log.d("Dryer Record", "Daily Record count:" + jArrayObj.length());
                    BarChart chart1 = (BarChart) findViewById(R.id.chartBarStarchRecieve);
                    chart1.setDescription("");
                    addDataBar(chart1, mral_ab, xDrugTime, "Wecake Recieve");

                }
                catch (JSONException | NumberFormatException e)
                {
                    // Parse failures here are only printed; unlike the stock branch, no toast is
                    // shown.
                    e.printStackTrace();
                }

            }
            else if(returnType.equals("ToProductWecakeE85")){  //*** Summary To Product Chart ***//
                JSONArray jArrayObj;
                try
                {
                    jArrayObj = new JSONArray(strResult);

                    float[] mral_ab = new float[jArrayObj.length()];
                    String[] xDrugTime = new String[jArrayObj.length()];
                    for (int i=0;i<jArrayObj.length();i++)
                    {
                        JSONObject obj = jArrayObj.getJSONObject(i);
                        // Same label and value handling as the receive branch, but the label comes
                        // from DateOut and the result is drawn on the issue chart.
                        if (obj.getString("DateOut").substring(8, 9).equals("0")) {
                            xDrugTime[i] = obj.getString("DateOut").substring(9, 10) + " " + CheckMonth((obj.getString("DateOut").substring(5, 7)));
                        } else {
                            xDrugTime[i] = obj.getString("DateOut").substring(8, 10) + " " + CheckMonth((obj.getString("DateOut").substring(5, 7)));
                        }
                        mral_ab[i] =Float.parseFloat(obj.getString("Wecake"));

                    }
                    Log.d("DryStrach Record", "Daily Record count:" + jArrayObj.length());
                    BarChart chart1 = (BarChart) findViewById(R.id.chartBarStarchIssue);
                    chart1.setDescription("");
                    addDataBar(chart1, mral_ab, xDrugTime, "Wecake To Product");

                }
                catch (JSONException | NumberFormatException e)
                {
                    e.printStackTrace();
                }

            }
            else if(returnType.equals("StockWecakeE85")) {  //*** Stock Balance Chart ***//
                JSONArray jArrayObj;
                try
                {
                    // Dismissed before parsing, so the dialog closes even when the data cannot be
                    // read, and the countdown then finds it no longer showing.
                    PD.dismiss();
                    jArrayObj = new JSONArray(strResult);
                    float[] mral_ab = new float[jArrayObj.length()];
                    String[] xDrugTime = new String[jArrayObj.length()];
                    for (int i=0;i<jArrayObj.length();i++)
                    {
                        JSONObject obj = jArrayObj.getJSONObject(i);
                        // Labels come from DDate, with the same day and month handling as the
                        // other branches.
                        if (obj.getString("DDate").substring(8, 9).equals("0")) {
                            xDrugTime[i] = obj.getString("DDate").substring(9, 10) + " " + CheckMonth((obj.getString("DDate").substring(5, 7)));
                        } else {
                            xDrugTime[i] = obj.getString("DDate").substring(8, 10) + " " + CheckMonth((obj.getString("DDate").substring(5, 7)));
                        }
                        mral_ab[i] =Float.parseFloat(obj.getString("Wecake"));

                    }
                    Log.d("Dryer Record", "Daily Record count:" + jArrayObj.length());
                    BarChart chart1 = (BarChart) findViewById(R.id.chartBarStarchBalance);
                    chart1.setDescription("");
                    addDataBar(chart1, mral_ab, xDrugTime, "Wecake Balance");

                }
                catch (JSONException | NumberFormatException e)
                {
                    e.printStackTrace();
                    // Only this branch tells the user that the data could not be read.
                    Toast.makeText(E85_Wecake_Overview.this, "Data Error", Toast.LENGTH_SHORT).show();
                }

            }
            else if(returnType.equals("IpsLog")) {
                Log.d("IpsLog Record", "IpsLog Recorded");
            }
            else
            {
                // Any other tag arriving on the IPSWebService channel is only logged.
                Log.d("Error25", "Error25 : BroadcastReceiver unknown intent filter");
            }
        }

    }


    /**
     * Formats bar value labels with thousands separators and no decimals; for example, 1234567.6
     * prints as 1,234,568.
     */
    public class MyValueFormatter implements ValueFormatter {

        private DecimalFormat mFormat;

        public MyValueFormatter() {
            mFormat = new DecimalFormat("#,###,###");
        }

        @Override
        public String getFormattedValue(float value, Entry entry, int dataSetIndex,
                                        ViewPortHandler viewPortHandler) {
            return mFormat.format(value);
        }
    }




    ArrayList<HashMap<String, String>> MyArrList;
    ArrayList<String> xDataArrayList;
    ArrayList<float[]> yDataArrayList;
    ArrayList<float[]> zDataArrayList;
    ArrayList<String> LabelDataArrayList;

    ArrayList<float[]> yDataArrayListMaster;
    ArrayList<float[]> zDataArrayListMaster;
    ArrayList<String> LabelDataArrayListMaster;

    ArrayList<float[]> yDataArrayListClick;
    ArrayList<String> LabelDataArrayListClick;

    LinearLayout LinearLayout11;

    /**
     * Builds one data set and draws it on chart. Entry i uses a[i] at x index i and is labelled
     * day[i]; the callers size both arrays from the same JSON length. msg serves as both the
     * legend text and the key for the bar colour.
     */
    private void addDataBar(BarChart chart, float[] a,String[] day,String msg) {
        chart.getLegend().setEnabled(true);
        chart.setDragEnabled(true);
        chart.setScaleEnabled(true);
        chart.setBorderWidth(2 * 100);

        ArrayList<BarEntry> yVals1 = new ArrayList<BarEntry>();

        for (int i = 0; i < a.length; i++) {
            // Zero values still get an entry, so every index i stays aligned with its label.
            if (a[i]==0){
                yVals1.add(new BarEntry(0, i));
            }
            else{
                yVals1.add(new BarEntry(a[i], i));
            }
        }

        ArrayList<String> xVals = new ArrayList<String>();
        for (int i = 0; i < day.length; i++) {
            xVals.add(day[i]);
        }

            BarDataSet set1 = new BarDataSet(yVals1, msg);
            // Colours are keyed on the exact label strings passed by the receiver branches; for
            // any other msg, this method sets no colour.
            if (msg.equals("Wecake Recieve")) {
                set1.setColor(Color.rgb(0, 153, 0));

            }
            else if (msg.equals("Wecake To Product")) {
                set1.setColor(Color.rgb(255, 51, 51));
            }
            else if (msg.equals("Wecake Balance")) {
                set1.setColor(Color.rgb(51, 153, 255));

            }

        // Leaves 20 percent of each slot as space between bars.
        set1.setBarSpacePercent(20f);

            ArrayList<BarDataSet> dataSets = new ArrayList<BarDataSet>();
            dataSets.add(set1); // add the datasets


        // create a data object with the datasets
        BarData data = new BarData(xVals, dataSets);
        data.setValueTextSize(8f);
        data.setValueTextColor(Color.BLACK);
        data.setValueFormatter(new MyValueFormatter());
        Legend legend = chart.getLegend();
        legend.setEnabled(true);
        legend.setPosition(Legend.LegendPosition.ABOVE_CHART_LEFT);
        chart.getLegend().setWordWrapEnabled(true);

        chart.setDescription("");
        // Data is attached before the axes are configured; the invalidate call at the end requests
        // a redraw with the final settings.
        chart.setData(data);


        XAxis xAxis = chart.getXAxis();
        // A skip of zero makes every day label draw; the 45-degree rotation keeps adjacent labels
        // from overlapping.
        xAxis.setLabelsToSkip(0);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setLabelRotationAngle(45f);
        xAxis.setTextSize(8f);
        chart.setExtraBottomOffset(15f); //extra bottom offset in dp. Call this method to prevent the bottom of the xvalues chart to be cut off.
        chart.setExtraRightOffset(5f); //extra right offset in dp. Call this method to prevent the right of the xvalues chart to be cut off.

        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setEnabled(false);

        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setDrawGridLines(true);

        chart.getXAxis().setDrawGridLines(false);
        // Clears any highlighted bar left on this chart from an earlier reply.
        chart.highlightValues(null);
        chart.setPinchZoom(false);
        chart.setDoubleTapToZoomEnabled(false);

        chart.animateXY(500, 500);
        chart.invalidate();
    }


    /**
     * Turns a two-digit month string into a three-letter English name; for example, "03" parses to
     * 3 and returns "Mar". Numbers outside 1-12 return an empty string, and non-numeric text
     * throws NumberFormatException, which the receiver branches catch.
     */
    public String CheckMonth(String month)
    {   String Mth_name = "";
        int themonth1 = Integer.valueOf(month).intValue();

        switch(themonth1){
            case 1:

                Mth_name = "Jan";
                break;
            case 2:

                Mth_name = "Feb";
                break;

            case 3:

                Mth_name = "Mar";
                break;

            case 4:

                Mth_name = "Apr";
                break;

            case 5:

                Mth_name = "May";
                break;

            case 6:

                Mth_name = "Jun";
                break;

            case 7:

                Mth_name = "Jul";
                break;

            case 8:

                Mth_name = "Aug";
                break;

            case 9:

                Mth_name = "Sep";
                break;

            case 10:

                Mth_name = "Oct";
                break;

            case 11:

                Mth_name = "Nov";
                break;

            case 12:

                Mth_name = "Dec";
                break;

        }
        return Mth_name;
    }



}
