/*
 * Shows three bar charts of cassava chip powder figures (received, sent to product, and stock
 * balance), each filled from its own web request. onCreate registers MyReceiver for
 * "IPSWebService" broadcasts and starts the three requests through MyUtilities.StartWebService,
 * each tagged with a return name. MyReceiver matches the "return" extra against those names,
 * parses the "data" extra as a JSON array, and passes the values and day labels to addDataBar for
 * the matching chart. A progress dialog opened in onCreate is closed either by the stock reply or
 * by a 10-second timer. onResume also sends a page-view log request whose reply is only written to
 * the log.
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

public class E85_CassavaChipPowder_Overview extends AppCompatActivity {
    CountDownTimer mCount1;
    Handler mHandler = new Handler();
    /**
     * Each run posts itself again 60,000 ms later, so once posted it repeats every minute until
     * onPause, the home button or back removes it from mHandler.
     */
    private final Runnable m_Runnable = new Runnable() {
        public void run() {
            String hostWSName=getResources().getString(R.string.hostWSName);
            String agentid=getResources().getString(R.string.agentid);
            String agentcode=getResources().getString(R.string.agentcode);

            mHandler.postDelayed(m_Runnable, 60000);
        }
    };
    /**
     * Being static, this flag is shared by every instance of the screen; the timer dismisses the
     * dialog only while it is true.
     */
    static boolean active=true;

    /**
     * Formats the values drawn above the bars with thousands separators and no decimals, e.g.
     * 12500.4 becomes "12,500".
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

    ProgressDialog PD;
    LinearLayout LinearLayout11;

    ArrayList<String> LabelDataArrayList;
    ArrayList<float[]> yDataArrayList;
    ArrayList<float[]> zDataArrayList;

    ArrayList<String> xDataArrayList;

    ArrayList<float[]> yDataArrayListMaster;
    ArrayList<String> LabelDataArrayListMaster;
    ArrayList<float[]> zDataArrayListMaster;

    ArrayList<float[]> yDataArrayListClick;
    ArrayList<String> LabelDataArrayListClick;

    ArrayList<HashMap<String, String>> MyArrList;
    MyReceiver myReceiverObj;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_e85__cassava_chip_powder__overview);
        //Define toolbar and activate back button
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Cassava Powder Stock Detail");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationIcon(R.drawable.ic_action_back);

        myReceiverObj = new MyReceiver();
        // The receiver lives from onCreate to onDestroy, so a reply that arrives while the screen
        // is paused is still shown.
        LocalBroadcastManager.getInstance(this).registerReceiver(myReceiverObj, new IntentFilter("IPSWebService"));
        String hostWSName=getResources().getString(R.string.hostWSName);
        String agentid=getResources().getString(R.string.agentid);
        String agentcode=getResources().getString(R.string.agentcode);
        // Each request carries its own return name, which the receiver uses to choose the chart to
        // fill.
        String url1 =  "http://wms.cassava-plant.example/WS2/API/IPS/ReceiveCasavaChipPowderE85";
        MyUtilities.StartWebService(this,url1,"ReceiveCasavaChipPowderE85");
        String url2 =  "http://wms.cassava-plant.example/WS2/API/IPS/ToProductCasavaChipPowderE85";
        MyUtilities.StartWebService(this,url2,"ToProductCasavaChipPowderE85");
        String url =  "http://wms.cassava-plant.example/WS2/API/IPS/StockCasavaChipPowderE85";
        MyUtilities.StartWebService(this,url,"StockCasavaChipPowderE85");
        // The dialog opens after the requests are started; the stock branch of the receiver
        // dismisses it.
        PD = ProgressDialog.show(this,"MIS","Connecting server....");
        // Runs 10,000 ms in 1,000 ms ticks that do nothing; onFinish is the fallback that closes
        // the dialog if no stock reply has closed it yet.
        mCount1 = new CountDownTimer(10000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                if(active) {
                    if (PD != null && PD.isShowing()) {
                        PD.dismiss();
                    }
                }
            }
        }.start();

    }
    @Override
    protected void onResume() {
        String hostWSName = getResources().getString(R.string.hostWSName);
        String agentid=getResources().getString(R.string.agentid);
        String agentcode=getResources().getString(R.string.agentcode);
        // The log URL carries the app name, page name, employee id, account, agent id and agent
        // code as query parameters; only the account is URI-encoded, and the other values are
        // appended as they are.
        String url =  hostWSName+"/ws/api/IPS/AppLog/";

        url = url+"?AppName="+getResources().getString(R.string.app_name2);

        url = url+"&PageName="+"E85_CassavaChipPowder_Overview";
        url = url+"&EmpId="+session.EmpId;
        url = url+"&Account="+Uri.encode(session.UserAccount);
        url += "&agentid=" + agentid;
        url += "&agentcode=" + agentcode;
        // The reply comes back under the name "IpsLog", and the receiver only writes a log line
        // for it.
        MyUtilities.StartWebService(this, url,"IpsLog");

        super.onResume();
    }


    @Override
    protected void onPause() {
        mHandler.removeCallbacks(m_Runnable);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Undoes the registration made in onCreate, then hands the timer and the dialog to
        // MyUtilities.release before the activity is torn down.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(myReceiverObj);
        MyUtilities.release(mCount1, PD);
        super.onDestroy();
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                // Removing the pending runnable first stops it from running again after the screen
                // finishes.
                mHandler.removeCallbacks(m_Runnable);
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }

    }

    @Override
    public void onBackPressed() {
        // Replaces the default back behaviour so that pending handler callbacks are cleared before
        // finishing.
        mHandler.removeCallbacks(m_Runnable);
        finish();
    }

    private class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            // "return" names the request that replied, and "data" holds its result as JSON array
            // text.
            String returnName = intent.getStringExtra("return");
            String returnData =  intent.getStringExtra("data");

            // These names must match the ones passed to StartWebService in onCreate and onResume,
            // or the reply falls through to the unknown-intent log line.
            if( returnName.equals("ReceiveCasavaChipPowderE85") ) {
                Calendar calendar = Calendar.getInstance();
                // Shows the device time at which the received-powder reply arrived, formatted as
                // day-month-year:hour:minute.
                SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy:HH:mm");
                String timestamp = sdf.format(calendar.getTime());

                TextView txtUpdate = (TextView)findViewById(R.id.txtUpdate);
                txtUpdate.setText("Updated:"+timestamp);
                try {
                    JSONArray ja = new JSONArray(returnData);
                    float[] yTemp = new float[ja.length()];
                    String[]InvNo = new String[ja.length()];

                    for (int i = 0; i < ja.length(); i++) {
                        // reading values
                        JSONObject jo = ja.getJSONObject(i);
                        String val;

                        // label as "d Mon", dropping a leading zero from the day
                        if (jo.getString("DateIn").substring(8,9).equals("0")) {
                            // DateIn is read with the month at characters 5–6 and the day at 8–9,
                            // as in "yyyy-MM-dd"; for example, day "07" and month "04" give "7
                            // Apr".
                            InvNo[i] = jo.getString("DateIn").substring(9, 10)+" " + CheckMonth(jo.getString("DateIn").substring(5, 7));
                        } else {
                            InvNo[i] = jo.getString("DateIn").substring(8, 10)+" " + CheckMonth(jo.getString("DateIn").substring(5, 7));
                        }

                        //parse the jsonstring into floats
                        val = jo.getString("CasavaChipPowder");
                        // A value that is not numeric throws NumberFormatException, which is
                        // caught below, so one bad record drops the whole reply and the chart
                        // keeps its earlier content.
                        float d = Float.parseFloat(val);
                        yTemp[i] = d;
                    }
                    Log.d("Dryer Record", "Daily Record count:" + ja.length());
                    BarChart chart = (BarChart) findViewById(R.id.chartBarStarchRecieve);
                    chart.setDescription("");
                    addDataBar(chart,yTemp,InvNo,"Cassava Powder Recieve");
                } catch (JSONException | NumberFormatException e) {
                    e.printStackTrace();
                }
            }else if (returnName.equals("ToProductCasavaChipPowderE85"))
            {
                try {
                    JSONArray ja = new JSONArray(returnData);

                    float[] yData = new float[ja.length()];
                    String[]InvNo= new String[ja.length()];
                    for (int i = 0; i < ja.length(); i++) {
                        // reading values
                        JSONObject jo = ja.getJSONObject(i);
                        String val;
                        // Builds the same "d Mon" labels as the received branch, but from DateOut.
                        if (jo.getString("DateOut").substring(8,9).equals("0")) {
                            InvNo[i] = jo.getString("DateOut").substring(9, 10)+" " + CheckMonth(jo.getString("DateOut").substring(5, 7));
                        } else {
                            InvNo[i] = jo.getString("DateOut").substring(8, 10)+" " + CheckMonth(jo.getString("DateOut").substring(5, 7));
                        }
                        //parse the jsonstring into floats
                        val = jo.getString("CasavaChipPowder");
                        float d = Float.parseFloat(val);
                        yData[i] = d;
                    }
                    Log.d("DryStrach Record", "Daily Record count:" + ja.length());
                    BarChart chart = (BarChart) findViewById(R.id.chartBarStarchIssue);
                    chart.setDescription("");
                    addDataBar(chart,yData,InvNo,"Cassava Powder To Product");
                } catch (JSONException | NumberFormatException e) {
                    e.printStackTrace();
                }

            }else if (returnName.equals("StockCasavaChipPowderE85"))
            {
                try {

                    // The dialog is dismissed before parsing, so it closes even when the stock
                    // data fails to parse.
                    PD.dismiss();
                    JSONArray ja = new JSONArray(returnData);
                    float[] yTemp = new float[ja.length()];
                    String[]InvNo = new String[ja.length()];

                    for (int i = 0; i < ja.length(); i++) {
                        // reading values
                        JSONObject jo = ja.getJSONObject(i);
                        String val;


                        // Builds the same day-month labels from DDate.
                        if (jo.getString("DDate").substring(8,9).equals("0")) {
                            InvNo[i] = jo.getString("DDate").substring(9, 10)+" " + CheckMonth(jo.getString("DDate").substring(5, 7));
                        } else {
                            InvNo[i] = jo.getString("DDate").substring(8, 10)+" " + CheckMonth(jo.getString("DDate").substring(5, 7));
                        }

                        //parse the jsonstring into floats
                        val = jo.getString("CasavaChipPowder");
                        float d = Float.parseFloat(val);
                        yTemp[i] = d;
                    }
                    Log.d("Dryer Record", "Daily Record count:" + ja.length());
                    BarChart chart = (BarChart) findViewById(R.id.chartBarStarchBalance);
                    chart.setDescription("");
                    addDataBar(chart,yTemp,InvNo,"Cassava Powder Balance");
                } catch (JSONException | NumberFormatException e) {
                    e.printStackTrace();
                }
            } else if(returnName.equals("IpsLog") ){
                Log.d("IpsLog Record", "IpsLog Recorded");
            } else {
                Log.d("Error25", "Error25 : BroadcastReceiver unknown intent filter");
            }
        }
    }
    //convert float to BarEntry
    private void addDataBar(BarChart chart, float[] data,String[] hrsText,String DataName) {
        // Position i in data becomes the bar at x index i, labelled by hrsText[i]; each caller
        // builds both arrays from the same JSON array, so their lengths match.
        chart.getLegend().setEnabled(true);
        chart.setDragEnabled(true);
        chart.setScaleEnabled(true);
        chart.setBorderWidth(200);
        ArrayList<BarEntry> yVals = new ArrayList<>();
        for (int i = 0; i < data.length; i++) {

            // A value equal to zero, including -0.0f, is stored as a plain 0.
            if(data[i]==0){
                yVals.add(new BarEntry((float) (0), i));
            }else{
                yVals.add(new BarEntry(data[i], i));
            }

        }
        ArrayList<String> xVals = new ArrayList<>();
        for (int i = 0; i < hrsText.length; i++) {
            xVals.add(hrsText[i]);
        }
        BarDataSet set1 = new BarDataSet(yVals, DataName);
        // The colour is chosen by the data set name: green for received, red for to product, blue
        // for balance; any other name keeps the library's default colour.
        if(DataName.equals("Cassava Powder Recieve"))
        {
            set1.setColor(Color.rgb(0,153,0));
        }else if (DataName.equals("Cassava Powder To Product"))
        {
            set1.setColor(Color.rgb(255,51,51));
        } else if  (DataName.equals("Cassava Powder Balance"))
        {
            set1.setColor(Color.rgb(51,153,255));
        }

        // Leaves 20 percent of each bar slot empty as space between bars.
        set1.setBarSpacePercent(20);
        ArrayList<BarDataSet> dataSets = new ArrayList<>();
        dataSets.add(set1);
        //Change text and color
        BarData data1 = new BarData(xVals, dataSets);
        data1.setValueTextSize(8);
        data1.setValueTextColor(Color.BLACK);

        MyValueFormatter MVF= new MyValueFormatter();
        data1.setValueFormatter(MVF);


        //change legend position
        Legend legend = chart.getLegend();
        legend.setEnabled(true);
        legend.setPosition(Legend.LegendPosition.ABOVE_CHART_LEFT);

        //Wrap text for legend
        chart.getLegend().setWordWrapEnabled(true);

        chart.setDescription("");
        chart.setData(data1);
        XAxis xAxis = chart.getXAxis();
        // A skip count of 0 draws every day label; the 45-degree rotation and the extra bottom
        // offset of 15 make room for the slanted text.
        xAxis.setLabelsToSkip(0);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setLabelRotationAngle(45);
        xAxis.setTextSize(8);
        chart.setExtraBottomOffset(15);
        chart.setExtraRightOffset(5);

        chart.getAxisRight().setEnabled(false);
        chart.getAxisLeft().setDrawGridLines(true);
        chart.getXAxis().setDrawGridLines(false);

        // Clears any highlight left over from earlier data before the new set is shown.
        chart.highlightValues(null);
        chart.setPinchZoom(false);
        chart.setDoubleTapToZoomEnabled(false);

        // Animates both axes over 500 ms, and invalidate requests a redraw with the new data.
        chart.animateXY(500, 500);
        chart.invalidate();

    }
    /**
     * Turns a two-digit month string into a three-letter name, e.g. "04" gives "Apr"; numbers
     * outside 1–12 give "", and non-numeric text throws NumberFormatException, which the
     * receiver's catch clauses handle.
     */
    public String CheckMonth(String MM )
    {
        String month = "";
        // Integer.valueOf accepts a leading zero, so "09" parses as 9.
        switch (Integer.valueOf(MM))
        {
            case 1:
                month = "Jan";
                break;
            case 2:
                month = "Feb";
                break;
            case 3:
                month = "Mar";
                break;
            case 4:
                month = "Apr";
                break;
            case 5:
                month = "May";
                break;
            case 6:
                month = "Jun";
                break;
            case 7:
                month = "Jul";
                break;
            case 8:
                month = "Aug";
                break;
            case 9:
                month = "Sep";
                break;
            case 10:
                month = "Oct";
                break;
            case 11:
                month = "Nov";
                break;
            case 12:
                month = "Dec";
                break;
            default: month = "";
        }
        return month;
    }
}
