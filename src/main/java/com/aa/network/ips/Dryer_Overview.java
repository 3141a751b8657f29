/*
 * Shows pulp dryer production: a status panel with the latest reading plus hourly and daily line
 * charts and weekly and monthly bar charts. Each request is sent through
 * MyUtilities.StartWebService with a tag such as "PulpDryer" or "GetPMHourly", and MyReceiver
 * picks the parsing branch by comparing the "return" extra of an "IPSWebService" local broadcast
 * with those tags. onCreate sends all five data requests once; m_Runnable then re-sends the
 * status, hourly and daily requests every 60 seconds. onResume and onPause register and unregister
 * the receiver and restart and stop that timer, so charts are redrawn only while the activity is
 * in the foreground.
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

public class Dryer_Overview extends AppCompatActivity {
    /**
     * Status panel whose background drawable is chosen from the sign of the difference and the
     * current value each time a "PulpDryer" response arrives.
     */
    LinearLayout LinearLayout111;
    /**
     * onCreate replaces this handler before the first post, so every later post and
     * removeCallbacks in this class goes to that same instance.
     */
    Handler mHandler = new Handler();
    /**
     * Created in onCreate and registered only between onResume and onPause, so broadcasts sent
     * while paused are not handled here.
     */
    MyReceiver myReceiverObj;
    TextView txtDryerValue, txtDryerDif, txtDryerDifPercent, txtDryerCost, txtDryer_01, txtMaxW, txtMinW, txtAvgD, txtAvgW, txtBudget;
    /**
     * Series and label lists are rebuilt from scratch each time a weekly or yearly total response
     * is parsed; each branch stores one series and one label.
     */
    ArrayList<float[]> yDataArrayList;
    ArrayList<float[]> yDataArrayListClick;
    ArrayList<float[]> zDataArrayList;
    ArrayList<String> LabelDataArrayList;
    ArrayList<String> LabelDataArrayListClick;
    ArrayList<float[]> yDataArrayListMaster, zDataArrayListMaster;
    ArrayList<String> LabelDataArrayListMaster;
    ArrayList<String> xDataArrayList;
    LinearLayout LinearLayout11;
    /**
     * Periodic refresh that re-sends the status, hourly and daily requests and then schedules
     * itself again; the weekly and yearly totals are not part of it.
     */
    private final Runnable m_Runnable = new Runnable()
    {
        public void run()
        {
            String host ="";
            String Url="";
            host = getResources().getString(R.string.hostWSName);
            // This status request carries dateStr and timeStr with no values, unlike the two chart
            // requests below, which get the shifted date and time.
            Url = host + "/ws/api/DCSReport/ViewPulpRawStatdetail/";
            Calendar c = Calendar.getInstance();
            c.add(Calendar.MINUTE, - 3);
            SimpleDateFormat dateformat1 = new SimpleDateFormat("yyyyMMdd");
            String datestr = dateformat1.format(c.getTime());
            // Date, hour and minutes are all read three minutes back, so a run at 14:30 sends
            // timeStr "1427".
            SimpleDateFormat dateformat2 = new SimpleDateFormat("HH");
            String timestr = dateformat2.format(c.getTime());
            SimpleDateFormat dateformat3 = new SimpleDateFormat("mm");
            String timestrminute  = dateformat3.format(c.getTime());
            Url = Url + "?dateStr=";
            Url = Url + "&timeStr=";
            // The third argument is the tag that MyReceiver compares with the "return" extra to
            // choose how to parse the response.
            MyUtilities.StartWebService(Dryer_Overview.this,Url,"PulpDryer");
            //PM Hourly
            Url = host + "/ws/api/DCSReport/ViewProductionPulpChartHourly/";
            Url = Url + "?dateStr=" + datestr;
            Url = Url + "&timeStr=" +timestr + timestrminute;
            MyUtilities.StartWebService(Dryer_Overview.this,Url,"GetPMHourly");
            //PM Daily
            Url = host + "/ws/api/DCSReport/ViewProductionPulpPaperChartDaily/";
            Url = Url + "?dateStr=" + datestr;
            Url = Url + "&timeStr=" +timestr + timestrminute;
            MyUtilities.StartWebService(Dryer_Overview.this,Url,"GetPMDaily");
            // Re-posting at the end keeps the cycle going at 60-second intervals until onPause,
            // the home button or back removes the pending callback.
            mHandler.postDelayed(m_Runnable, 60000);
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dryer__overview);
        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Pulp Dryer Production");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationIcon(R.drawable.ic_action_back);
        myReceiverObj = new MyReceiver();
        // A fresh handler is made before the first post so that removeCallbacks in onResume,
        // onPause and the exit paths finds the runnable.
        mHandler = new Handler();
        mHandler.postDelayed(m_Runnable, 60000);

        String host ="";
        String Url="";
        host = getResources().getString(R.string.hostWSName);
        // agentid and agentcode come from string resources and are sent only with the weekly and
        // yearly total requests and the page log.
        String agentid = getResources().getString(R.string.agentid);
        String agentcode = getResources().getString(R.string.agentcode);
        Calendar c = Calendar.getInstance();
        c.add(Calendar.MINUTE, - 3);
        SimpleDateFormat dateformat1 = new SimpleDateFormat("yyyyMMdd");
        String datestr = dateformat1.format(c.getTime());
        SimpleDateFormat dateformat2 = new SimpleDateFormat("HH");
        String timestr = dateformat2.format(c.getTime());
        // Same as the refresh: date, hour and minutes from three minutes earlier, so 14:30
        // gives "1427".
        SimpleDateFormat dateformat3 = new SimpleDateFormat("mm");
        String timestrminute  = dateformat3.format(c.getTime());
        Url = host + "/ws/api/DCSReport/ViewPulpRawStatdetail/";
        Url = Url + "?dateStr=";
        Url = Url + "&timeStr=";
        MyUtilities.StartWebService(Dryer_Overview.this,Url,"PulpDryer");
        //PM Hourly
        Url = host + "/ws/api/DCSReport/ViewProductionPulpChartHourly/";
        Url = Url + "?dateStr=" + datestr;
        Url = Url + "&timeStr=" +timestr + timestrminute;
        MyUtilities.StartWebService(Dryer_Overview.this,Url,"GetPMHourly");
        //PM Daily
        Url = host + "/ws/api/DCSReport/ViewProductionPulpPaperChartDaily/";
        Url = Url + "?dateStr=" + datestr;
        Url = Url + "&timeStr=" +timestr + timestrminute;
        MyUtilities.StartWebService(Dryer_Overview.this,Url,"GetPMDaily");
        //PM Weekly DCSReport
        Url = host + "/ws/api/DCSReport/GetViewProductionPulpTotalProductDayWeekly/";
        Url = Url + "?agentid=" + agentid;
        Url = Url + "&agentcode="+agentcode;
        MyUtilities.StartWebService(Dryer_Overview.this,Url,"GetPMTotalWeekly");
        //PM Yearly DCSReport
        Url = host + "/ws/api/DCSReport/GetViewProductionPulpTotalProductDayYearly/";
        Url = Url + "?agentid=" + agentid;
        Url = Url + "&agentcode="+agentcode;
        MyUtilities.StartWebService(Dryer_Overview.this,Url,"GetPMTotalYearly");
    }
    /**
     * Sends a page-view log request, registers the receiver, and restarts the refresh timer so
     * exactly one refresh is pending.
     */
    protected void onResume()
    {
        String host = "";
        String Url = "";
        host = getResources().getString(R.string.hostWSName);
        String agentid = getResources().getString(R.string.agentid);
        String agentcode = getResources().getString(R.string.agentcode);
        Url = host + "/ws/api/IPS/AppLog/";
        Url = Url + "?AppName=" + getResources().getString(R.string.app_name2);
        Url = Url + "&PageName=" + "Dryer_Overview";
        Url = Url + "&EmpId=" + session.EmpId;
        // Only the account is URL-encoded; the other values are added to the query as they are.
        Url = Url + "&Account=" + Uri.encode(session.UserAccount);
        Url = Url + "&agentid="+ agentid;
        Url = Url + "&agentcode="+ agentcode;
        MyUtilities.StartWebService(Dryer_Overview.this, Url, "IpsLog");
        //Register Receiver
        IntentFilter filter = new IntentFilter("IPSWebService");
        // Registering here, after the onCreate requests were started, means the receiver handles
        // only broadcasts that arrive once the activity has resumed.
        LocalBroadcastManager.getInstance(this).registerReceiver(myReceiverObj, filter);
        // Removing first keeps a single pending refresh: onCreate already posted one, and without
        // this call both would run and each would re-post itself.
        mHandler.removeCallbacks(m_Runnable);
        mHandler.postDelayed(m_Runnable, 60000);
        super.onResume();
    }
    /**
     * Mirrors onResume so the receiver is registered only once and the runnable never runs while
     * the activity is paused.
     */
    protected void onPause()
    {
        //Stop refreshing and unregister Receiver
        mHandler.removeCallbacks(m_Runnable);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(myReceiverObj);
        super.onPause();
    }

    /**
     * Parses each web-service reply and updates the matching view; the branches are independent
     * ifs keyed on the tag, so one broadcast triggers at most one branch.
     */
    private class MyReceiver extends BroadcastReceiver
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            String msg="",responseData="";
            // msg is compared with equals below, so every broadcast on this filter is expected to
            // carry a "return" extra.
            msg = intent.getStringExtra("return");
            responseData = intent.getStringExtra("data");

            if (msg.equals("PulpDryer")) {

                String Dryervalue = "0";
                String Dryerdif = "0";
                String Dryerdifpercent = "0";
                String Dryerdifpercenttxt = "0";
                String Dryer01value = "0";
                String MaxValuevalue = "0";
                String MinValuevalue = "0";
                String AvgDValuevalue = "0";
                String AvgWValuevalue = "0";
                String Budgetvalue = "0";
                String Costvalue = "0";
                try {

                    // Only the first element of the array is read; an empty array throws
                    // JSONException and the message is shown as a toast.
                    JSONArray jsonArray = new JSONArray(responseData);
                    JSONObject object = jsonArray.getJSONObject(0);
                    Toast.makeText(Dryer_Overview.this, "Data Update : "+object.getString("DATECREATE") , Toast.LENGTH_SHORT).show();
                    TextView lblUpdate = (TextView) findViewById(R.id.txtUpdate);
                    lblUpdate.setText("Updated:"+object.getString("DATECREATE"));
                    // getInt throws JSONException when the value cannot be read as a number, which
                    // skips the whole status update; a negative reading is shown as 0.
                    if (object.getInt("PulpDryer")<0){
                        Dryervalue = "0";
                    }else {
                        Dryervalue = object.getString("PulpDryer");
                    }
                    Dryerdif = object.getString("PulpDryerDif");
                    Dryerdifpercent = object.getString("PulpDryerDifPercent");
                    // The closing part is built first and the opening bracket and sign are added
                    // below, so a percent of 3.1 ends up as "(+3.1%)" and -2 as "(-2%)".
                    Dryerdifpercenttxt = Dryerdifpercent + "%)";

                    // If PulpDryerDif is not a number, the difference and percentage fall back
                    // to zero text; the value is kept.
                    boolean isDouble = true;
                    try {
                        Double.parseDouble(Dryerdif);
                    } catch(Exception ex){
                        isDouble = false;
                        Dryerdif = "0";
                        Dryerdifpercenttxt = "(0%)";
                    }

                    if (isDouble){
                        // Only positive differences gain a "+"; negative values already carry
                        // their own minus sign, and zero gets neither.
                        if (Double.parseDouble(Dryerdif)>0){
                            Dryerdif = "+" + Dryerdif;
                            Dryerdifpercenttxt = "(+"+ Dryerdifpercenttxt;
                        }else {
                            Dryerdifpercenttxt = "("+ Dryerdifpercenttxt;
                        }
                    }

                    // Double.parseDouble accepts the "+" prefix added above. A positive value
                    // makes the panel green when the difference is positive, orange when it is
                    // negative, and yellow when it is zero; a value of 0 or less, including a
                    // negative reading forced to "0", makes it yellow.
                    if (Double.parseDouble(Dryerdif)>0){
                        LinearLayout111 = (LinearLayout) findViewById(R.id.linearLayout11);
                        if (Double.parseDouble(Dryervalue)<=0){
                            LinearLayout111.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_yellow));
                        }else {
                            LinearLayout111.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_green));
                        }
                    }else if (Double.parseDouble(Dryerdif)<0){
                        LinearLayout111 = (LinearLayout) findViewById(R.id.linearLayout11);
                        if (Double.parseDouble(Dryervalue)<=0){
                            LinearLayout111.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_yellow));
                        }else {
                            LinearLayout111.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_orange));
                        }
                    }else if (Double.parseDouble(Dryerdif)==0){
                        LinearLayout111 = (LinearLayout) findViewById(R.id.linearLayout11);
                        if (Double.parseDouble(Dryervalue)<=0){
                            LinearLayout111.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_yellow));
                        }else {
                            LinearLayout111.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_yellow));
                        }
                    }else {
                        LinearLayout111 = (LinearLayout) findViewById(R.id.linearLayout11);
                        LinearLayout111.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_yellow));
                    }

                    // Main reading and minimum are clamped to "0 ADt/d" when negative; max,
                    // averages and target are shown as received.
                    Dryer01value = object.getInt("PulpDryer")<0?"0 ADt/d":object.getString("PulpDryer")+" ADt/d";
                    MaxValuevalue = object.getString("PulpDryerMaxW")+" ADt/d";
                    MinValuevalue =  object.getInt("PulpDryerMinW")<0?"0 ADt/d":object.getString("PulpDryerMinW")+" ADt/d" ;
                    AvgDValuevalue = object.getString("PulpDryerAvgD")+" ADt/d" ;
                    AvgWValuevalue = object.getString("PulpDryerAvgW")+" ADt/d" ;
                    Budgetvalue = object.getString("PulpDryerTarget")+" ADt/d" ;
                    // Cost uses its own unit suffix; all values are taken as strings so the
                    // server's formatting is kept.
                    Costvalue = object.getString("PulpDryerCost")+" Baht/ADT" ;

                    // Views are looked up again on every update and the fields are overwritten
                    // each time.
                    txtDryerValue = (TextView) findViewById(R.id.ItemValue);
                    txtDryerValue.setText(Dryervalue);
                    txtDryerDif  = (TextView) findViewById(R.id.ItemDif);
                    txtDryerDif.setText(Dryerdif);
                    txtDryerDifPercent = (TextView) findViewById(R.id.ItemDifPerCent);
                    txtDryerDifPercent.setText(Dryerdifpercenttxt);
                    txtDryerCost = (TextView)findViewById(R.id.txtDryerCost);
                    txtDryerCost.setText(Costvalue);
                    txtDryer_01 = (TextView) findViewById(R.id.txtDryer_01);
                    txtDryer_01.setText(Dryer01value);
                    txtMaxW = (TextView) findViewById(R.id.txtMaxW);
                    txtMaxW.setText(MaxValuevalue);
                    txtMinW = (TextView) findViewById(R.id.txtMinW);
                    txtMinW.setText(MinValuevalue);
                    txtAvgD = (TextView) findViewById(R.id.txtAvgD);
                    txtAvgD.setText(AvgDValuevalue);
                    txtAvgW = (TextView) findViewById(R.id.txtAvgW);
                    txtAvgW.setText(AvgWValuevalue);
                    txtBudget   = (TextView) findViewById(R.id.txtBudget);
                    txtBudget.setText(Budgetvalue);

                } catch (JSONException e) {
                    Log.d("err", e.getMessage());
                    Toast.makeText(Dryer_Overview.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }

            // Hourly line chart: one point per row, labelled with hour and minute, zero or null
            // readings filled from the next rows.
            if (msg.equals("GetPMHourly")) {
                responseData.split(":");

                try {
                    JSONArray jsonArray = new JSONArray(responseData);

                    float[] yData = new float[jsonArray.length()];
                    String[] xData = new String[jsonArray.length()];
                    float[] yData1 = new float[jsonArray.length()];
                    float[] yData2 = new float[jsonArray.length()];
                    JSONObject object;
                    // Zero or null readings are filled from the next row, or failing that the one
                    // after it, before charting.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        object = jsonArray.getJSONObject(i);
                        // Characters 8 to 11 of DATEID are taken as hour and minute, so a DATEID
                        // whose characters 8 to 11 are "1430" is labelled "14:30"; a shorter
                        // DATEID throws StringIndexOutOfBoundsException.
                        xData[i] = object.getString("DATEID").substring(8, 10) + ":" + object.getString("DATEID").substring(10, 12);
                        // The literal text "null" becomes 0 so the fill step below can replace it;
                        // any other non-numeric text throws NumberFormatException.
                        yData[i] = object.getString("PulpDryer").equals("null") ? 0 : Float.parseFloat(object.getString("PulpDryer"));

                        JSONObject obj1,obj2;
                        // Both neighbours are read inside one try, so if row i+2 is missing or
                        // either value fails to parse, both look-ahead values become 0. The last
                        // two rows therefore can never be filled. Example: readings 0, 0, 7 give 7
                        // for row 0, while rows 1 and 2 keep their own values.
                        try{
                            obj1 = jsonArray.getJSONObject(i+1);
                            obj2 = jsonArray.getJSONObject(i+2);
                            yData1[i] = Float.parseFloat(obj1.getString("PulpDryer"));
                            yData2[i] = Float.parseFloat(obj2.getString("PulpDryer"));
                        }catch (Exception ex){
                            yData1[i] = 0;
                            yData2[i] = 0;
                        }

                        // a zero reading takes the next or the one after it instead
                        if (yData[i] == 0){
                            if (yData1[i] == 0){
                                if (yData2[i] == 0){
                                    yData[i] = 0;
                                }else {
                                    yData[i] = yData2[i];
                                }
                            }else {
                                yData[i] = yData1[i];
                            }
                        }
                    }
                    // Logs the row count of the raw response, which equals the number of points
                    // drawn.
                    Log.d("Dryer Record","Hourly Record count:"+jsonArray.length());
                    LineChart chart = (LineChart) findViewById(R.id.chartPMHourly);
                    chart.setDescription("");
                    // Points are plotted after filling, so a gap in the raw data does not show as
                    // a drop to zero unless the next two rows are also zero or unusable.
                    addDataLine(chart, yData, xData);

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            // Daily line chart, parsed exactly like the hourly one, including the look-ahead fill
            // of zero readings, and drawn into its own chart view.
            if (msg.equals("GetPMDaily")) {
                responseData.split(":");

                try {
                    JSONArray jsonArray = new JSONArray(responseData);

                    float[] yData = new float[jsonArray.length()];
                    String[] xData = new String[jsonArray.length()];
                    float[] yData1 = new float[jsonArray.length()];
                    float[] yData2 = new float[jsonArray.length()];
                    JSONObject object;
                    for (int i = 0; i < jsonArray.length(); i++) {
                        object = jsonArray.getJSONObject(i);
                        // Labels come from the same hour and minute characters as the hourly
                        // chart, not from the date part of DATEID.
                        xData[i] = object.getString("DATEID").substring(8, 10) + ":" + object.getString("DATEID").substring(10, 12);
                        yData[i] = object.getString("PulpDryer").equals("null") ? 0 : Float.parseFloat(object.getString("PulpDryer"));

                        JSONObject obj1,obj2;
                        try{
                            obj1 = jsonArray.getJSONObject(i+1);
                            obj2 = jsonArray.getJSONObject(i+2);
                            yData1[i] = Float.parseFloat(obj1.getString("PulpDryer"));
                            yData2[i] = Float.parseFloat(obj2.getString("PulpDryer"));
                        }catch (Exception ex){
                            yData1[i] = 0;
                            yData2[i] = 0;
                        }
                        if (yData[i] == 0){
                            if (yData1[i] == 0){
                                if (yData2[i] == 0){
                                    yData[i] = 0;
                                }else {
                                    yData[i] = yData2[i];
                                }
                            }else {
                                yData[i] = yData1[i];
                            }
                        }
                    }
                    Log.d("Dryer Record","Daily Record count:"+jsonArray.length());
                    LineChart chart = (LineChart) findViewById(R.id.chartPMDaily);
                    chart.setDescription("");
                    addDataLine(chart, yData, xData);

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            // Line-chart branch for the "GetPMWeekly" tag, with full timestamp labels and no zero
            // filling; here a "null" reading throws NumberFormatException.
            if (msg.equals("GetPMWeekly")) {
                responseData.split(":");

                try {
                    JSONArray jsonArray = new JSONArray(responseData);

                    float[] yData = new float[jsonArray.length()];
                    String[] xData = new String[jsonArray.length()];
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject object = jsonArray.getJSONObject(i);
                        // Builds "dd-MM-yyyy HH:mm" from a DATEID laid out as yyyyMMddHHmm by
                        // slicing characters 6-7, 4-5, 0-3, 8-9 and 10-11.
                        xData[i] = object.getString("DATEID").substring(6, 8) + "-" + object.getString("DATEID").substring(4, 6) + "-" + object.getString("DATEID").substring(0, 4) + " " + object.getString("DATEID").substring(8, 10) + ":" + object.getString("DATEID").substring(10, 12);
                        yData[i] = Float.parseFloat(object.getString("PulpDryer"));
                    }

                    Log.d("Dryer Record","Weekly Record count:"+jsonArray.length());
                    LineChart chart = (LineChart) findViewById(R.id.chartPMWeekly);
                    chart.setDescription("");
                    addDataLine(chart, yData, xData);

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            // Weekly totals response is an object with a "ResultTable" status row and a "Table0"
            // data array; only rows for one plant name are charted as bars.
            if (msg.equals("GetPMTotalWeekly")) {
                try {
                    JSONObject responseJSON = new JSONObject(responseData);
                    JSONArray resultJSON = responseJSON.getJSONArray("ResultTable");
                    JSONObject result = resultJSON.getJSONObject(0);
                    String resultstr = result.getString("Result");
                    // Any result other than "OK" is shown as a toast and nothing is drawn.
                    if (resultstr.equals("OK")) {
                        JSONArray DataArray = responseJSON.getJSONArray("Table0");
                        // Bar arrays are sized at one tenth of the row count, so k stays in bounds
                        // only when at most one row in ten has the charted plant name; 70 rows
                        // give 7 slots.
                        String[] xData1 = new String[DataArray.length() / 10];
                        String[] xData2 = new String[11];
                        float[] yData0 = new float[DataArray.length() / 10];
                        double sum = 0;
                        String sumstr = "0";
                        if (DataArray.length() > 0) {
                            Log.d("ValueGraphTag","DataArray="+DataArray.length());
                            yDataArrayList = new ArrayList<>();
                            LabelDataArrayList = new ArrayList<>();
                            LabelDataArrayListMaster = new ArrayList<>();
                            String tempDate;
                            String tempMonth;
                            String tempMonthNum;
                            String tempDateStr;
                            int k = 0;
                            int dif = 0;
                            for (int i = 0; i < DataArray.length(); i++) {
                                JSONObject object = DataArray.getJSONObject(i);
                                String DateI = object.getString("DateI");
                                String PlantName = object.getString("PlantName");
                                String PlantValue = object.getString("PlantValue");
                                if (PlantValue.equals("null")) PlantValue = "0";
                                // Only rows named "ProdDayToDryPulp" contribute; other plant names
                                // are skipped and leave no gap in the bars.
                                if (PlantName.equals("ProdDayToDryPulp")){
                                    // The running total is a double, used only for the legend;
                                    // "null" values were already turned into "0" above.
                                    sum += Double.valueOf(PlantValue);
                                    tempDateStr = DateI.substring(8, 10);
                                    tempMonth = DateI.substring(5, 7);
                                    // DateI characters 5-6 are the month and 8-9 the day, so a
                                    // month "03" and day "14" gives the label "14 Mar".
                                    tempMonthNum = CheckMonth(tempMonth);
                                    tempDate = "" + tempDateStr + " " + tempMonthNum;
                                    xData1[k] = tempDate;
                                    xData2[0] = PlantName;
                                    yData0[k] = Float.parseFloat(PlantValue);
                                    Log.d("ValueGraphTag", "[k0]=" + k);
                                    Log.d("ValueGraphTag", "[xData2]=" + PlantName + ",[xData1]=" + DateI.substring(8, 10) + ",[yData0]=" + PlantValue);
                                    k++;
                                }
                            }
                            // The one series is stored in the master list and also copied into
                            // yDataArrayList together with its plant-name label.
                            yDataArrayListMaster = new ArrayList<>();
                            yDataArrayListMaster.add(yData0);
                            int newX = Integer.valueOf("0");
                            dif = newX + 1;
                            // dif is always 1 here, so this loop adds only the first plant name to
                            // the label list.
                            for (int i = 0; i < dif; i++) {
                                LabelDataArrayListMaster.add(xData2[i]);
                            }
                            yDataArrayList.add(yDataArrayListMaster.get(0));
                            LabelDataArrayList.add(xData2[0]);
                            // The pattern groups thousands and rounds to whole units, so a total
                            // of 12345.6 becomes "12,346" in the legend "Total Production = 12,346
                            // Ton".
                            DecimalFormat formatter = new DecimalFormat("#,###,##0");
                            sumstr = formatter.format(sum);
                            BarChart chart = (BarChart) findViewById(R.id.chartPMWeekly);
                            // Weekly bars use the formatter that labels every value, zeros
                            // included.
                            addDataBarWeek(chart, yDataArrayListMaster.get(0), xData1, "Total Production = "+sumstr+" Ton");
                        }
                    } else {
                        Toast.makeText(Dryer_Overview.this, resultJSON.getJSONObject(0).getString("Result"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Monthly totals, handled like the weekly branch but keyed on MonthID and labelled
            // with the month name only.
            if (msg.equals("GetPMTotalYearly")) {
                try {
                    JSONObject responseJSON = new JSONObject(responseData);
                    JSONArray resultJSON = responseJSON.getJSONArray("ResultTable");
                    JSONObject result = resultJSON.getJSONObject(0);
                    String resultstr = result.getString("Result");
                    if (resultstr.equals("OK")) {
                        JSONArray DataArray = responseJSON.getJSONArray("Table0");
                        // Same one-in-ten sizing as the weekly branch; k goes past the end if more
                        // rows than that match the plant name.
                        String[] xData1 = new String[DataArray.length() / 10];
                        String[] xData2 = new String[11];
                        float[] yData0 = new float[DataArray.length() / 10];
                        double sum = 0;
                        String sumstr = "0";
                        if (DataArray.length() > 0) {
                            Log.d("ValueGraphTag","DataArray="+DataArray.length());
                            yDataArrayList = new ArrayList<>();
                            LabelDataArrayList = new ArrayList<>();
                            LabelDataArrayListMaster = new ArrayList<>();
                            String tempDate;
                            String tempMonth, tempMonthNum;
                            int k = 0;
                            int dif = 0;
                            for (int i = 0; i < DataArray.length(); i++) {
                                JSONObject object = DataArray.getJSONObject(i);
                                String DateI = object.getString("MonthID");
                                String PlantName = object.getString("PlantName");
                                String PlantValue = object.getString("PlantValue");
                                if (PlantValue.equals("null")) PlantValue = "0";
                                if (PlantName.equals("ProdDayToDryPulp")){
                                    sum += Double.valueOf(PlantValue);
                                    tempDate = "";
                                    // Characters 4-5 of MonthID give the month, so a MonthID whose
                                    // characters 4 and 5 are "07" is labelled "Jul".
                                    tempMonth = DateI.substring(4, 6);
                                    tempMonthNum = CheckMonth(tempMonth);
                                    tempDate = "" + tempDate + "" + tempMonthNum;
                                    xData1[k] = tempDate;
                                    xData2[0] = PlantName;
                                    yData0[k] = Float.parseFloat(PlantValue);
                                    Log.d("ValueGraphTag", "[k0]=" + k);
                                    Log.d("ValueGraphTag", "[xData2]=" + PlantName + ",[xData1]=" + DateI.substring(4, 6) + ",[yData0]=" + PlantValue);
                                    k++;
                                }
                            }
                            yDataArrayListMaster = new ArrayList<>();
                            yDataArrayListMaster.add(yData0);
                            int newX = Integer.valueOf("0");
                            dif = newX + 1;
                            for (int i = 0; i < dif; i++) {
                                LabelDataArrayListMaster.add(xData2[i]);
                            }
                            yDataArrayList.add(yDataArrayListMaster.get(0));
                            LabelDataArrayList.add(xData2[0]);
                            DecimalFormat formatter = new DecimalFormat("#,###,##0");
                            sumstr = formatter.format(sum);
                            // Monthly bars use addDataBar, whose formatter hides labels on zero or
                            // negative bars.
                            BarChart chart = (BarChart) findViewById(R.id.chartPMMonthly);
                            addDataBar(chart, yDataArrayListMaster.get(0), xData1, "Total Production = "+sumstr+" Ton");
                        }
                    } else {
                        Toast.makeText(Dryer_Overview.this, resultJSON.getJSONObject(0).getString("Result"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            // The page log reply is only written to the debug log; its content is not parsed.
            if(msg.equals("IpsLog")){
                Log.d("IpsLog Record","IpsLog Recorded");

            }
        }//onReceive
    }

    /**
     * Draws one filled cubic line with no markers, value labels or legend, and points indexed by
     * position in yData.
     */
    private void addDataLine(LineChart chart, float[] yData, String[] xData) {
        chart.getLegend().setEnabled(false);
        ArrayList<Entry> yVals = new ArrayList<Entry>();
        for (int i = 0; i < yData.length; i++) {
            // Each point's x position is its array index, and xVals supplies the label for that
            // index, so both arrays are expected to be the same length.
            yVals.add(new Entry(yData[i], i));
        }
        ArrayList<String> xVals = new ArrayList<String>();
        for (int i = 0; i < xData.length; i++) {
            xVals.add(xData[i]);
        }
        LineDataSet set1;

        set1 = new LineDataSet(yVals, "");
        set1.setDrawCircleHole(false);
        set1.setDrawCircles(false);
        set1.setDrawCubic(true);
        set1.setDrawValues(false);
        set1.setDrawFilled(true);

        ArrayList<Integer> colors = new ArrayList<Integer>();
        // The set gets the pastel template colours plus holo blue as its colour list.
        for (int c : ColorTemplate.PASTEL_COLORS)
        {
            colors.add(c);
        }
        colors.add(ColorTemplate.getHoloBlue());

        set1.setColors(colors);

        // Building the data with the label list pairs each x index with its time label on the
        // axis.
        LineData data = new LineData(xVals, set1);
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.BLACK);

        chart.setData(data);
        // Passing null clears any highlight left from the previous data before the redraw.
        chart.highlightValues(null);

        // scaling can now only be done on x- and y-axis separately
        chart.setPinchZoom(false);

        // With pinch zoom off and double-tap zoom off, only axis-separate gesture scaling remains.
        chart.setDoubleTapToZoomEnabled(false);

        chart.invalidate();
    }

    /**
     * The toolbar back arrow stops the pending refresh before finishing, so the runnable cannot
     * fire after the activity closes.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id){
            case android.R.id.home:
                mHandler.removeCallbacks(m_Runnable);
                finish();
                return true;
            default:break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Finishes directly after stopping the refresh instead of calling the superclass.
     */
    @Override
    public void onBackPressed() {
        mHandler.removeCallbacks(m_Runnable);
        finish();
    }

    /**
     * Bar value labels with thousands grouping and no decimals, so 1234567.8 shows as "1,234,568".
     */
    public class MyValueFormatter implements ValueFormatter {

        private DecimalFormat mFormat;

        public MyValueFormatter() {
            mFormat = new DecimalFormat("#,###,###");
        }

        @Override
        public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
            // non-positive values get no label
            if (value > 0) {
                return mFormat.format(value);
            }else {
                return "";
            }
        }
    }
    /**
     * Same grouping as MyValueFormatter but without the positive-only check, so every bar gets a
     * label.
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
     * Bar chart for the monthly totals: one blue series, legend above left holding the total text,
     * rotated labels and no dragging, scaling or zoom.
     */
    private void addDataBar(BarChart chart, float[] yData, String[] xData, String des){
        chart.getLegend().setEnabled(true);
        chart.setDragEnabled(false);
        chart.setScaleEnabled(false);

        chart.setBorderWidth(200.0f);

        ArrayList<BarEntry> yVals = new ArrayList<BarEntry>();

        for (int i = 0; i < yData.length; i++) {
            // Both branches add the same value, so every bar keeps its index whether or not it is
            // zero.
            if (yData[i]==0){
                yVals.add(new BarEntry(0.0f, i));
            }else {
                yVals.add(new BarEntry(yData[i], i));
            }
        }

        ArrayList<String> xVals = new ArrayList<String>();
        for (int i = 0; i < xData.length; i++) {
            xVals.add(xData[i]);
        }

        BarDataSet set1 = new BarDataSet(yVals, des);
        set1.setColor(Color.rgb(0, 128, 255));
        // Half of each slot is left as space, so bars take half the width available per label.
        set1.setBarSpacePercent(50f);

        ArrayList<BarDataSet> dataSets = new ArrayList<BarDataSet>();
        dataSets.add(set1);

        BarData data = new BarData(xVals, dataSets);
        data.setValueTextSize(8f);
        data.setValueTextColor(Color.BLACK);
        // Hides labels on bars that are zero or negative, such as months without data.
        data.setValueFormatter(new MyValueFormatter());

        Legend lgd = chart.getLegend();
        lgd.setEnabled(true);
        lgd.setPosition(Legend.LegendPosition.ABOVE_CHART_LEFT);
        chart.getLegend().setWordWrapEnabled(true);

        chart.setDescription("");
        chart.setData(data);
        XAxis x = chart.getXAxis();
        // Skipping zero labels forces every x label to be drawn; the 45-degree rotation and extra
        // bottom offset make room for them.
        x.setLabelsToSkip(0);
        x.setPosition(XAxis.XAxisPosition.BOTTOM);
        x.setLabelRotationAngle(45f);
        x.setTextSize(8f);
        // Extra bottom offset keeps the rotated labels from being clipped at the chart edge.
        chart.setExtraBottomOffset(15f);
        chart.setExtraRightOffset(5f);
        chart.getAxisRight().setEnabled(false);
        chart.highlightValues(null);

        chart.setPinchZoom(false);
        chart.setDoubleTapToZoomEnabled(false);
        // Animates both axes over 500 ms each time new data is set.
        chart.animateXY(500, 500);
        chart.invalidate();
    }

    /**
     * Same layout as addDataBar, used for the weekly totals; the only difference is that every bar
     * value is labelled.
     */
    private void addDataBarWeek(BarChart chart, float[] yData, String[] xData, String des){
        chart.getLegend().setEnabled(true);
        chart.setDragEnabled(false);
        chart.setScaleEnabled(false);

        chart.setBorderWidth(200.0f);

        ArrayList<BarEntry> yVals = new ArrayList<BarEntry>();

        for (int i = 0; i < yData.length; i++) {
            if (yData[i]==0){
                yVals.add(new BarEntry(0.0f, i));
            }else {
                yVals.add(new BarEntry(yData[i], i));
            }
        }

        ArrayList<String> xVals = new ArrayList<String>();
        for (int i = 0; i < xData.length; i++) {
            xVals.add(xData[i]);
        }

        BarDataSet set1 = new BarDataSet(yVals, des);
        set1.setColor(Color.rgb(0, 128, 255));
        set1.setBarSpacePercent(50f);

        ArrayList<BarDataSet> dataSets = new ArrayList<BarDataSet>();
        dataSets.add(set1);

        BarData data = new BarData(xVals, dataSets);
        data.setValueTextSize(8f);
        data.setValueTextColor(Color.BLACK);
        // Zero bars are labelled here, unlike the monthly chart.
        data.setValueFormatter(new MyValueFormatterWeek());

        Legend lgd = chart.getLegend();
        lgd.setEnabled(true);
        lgd.setPosition(Legend.LegendPosition.ABOVE_CHART_LEFT);
        chart.getLegend().setWordWrapEnabled(true);

        chart.setDescription("");
        chart.setData(data);
        XAxis x = chart.getXAxis();
        x.setLabelsToSkip(0);
        x.setPosition(XAxis.XAxisPosition.BOTTOM);
        x.setLabelRotationAngle(45f);
        x.setTextSize(8f);
        chart.setExtraBottomOffset(15f);
        chart.setExtraRightOffset(5f);
        chart.getAxisRight().setEnabled(false);
        chart.highlightValues(null);

        chart.setPinchZoom(false);
        chart.setDoubleTapToZoomEnabled(false);
        chart.animateXY(500, 500);
        chart.invalidate();
    }

    /**
     * Turns a month number string into a three-letter English name, so "07" becomes "Jul"; values
     * outside 1 to 12 return an empty string.
     */
    public String CheckMonth(String Month) {
        String tempMonth = "";
        // Integer.valueOf accepts leading zeros, so "07" parses as 7; non-numeric text throws
        // NumberFormatException to the caller.
        int temp = Integer.valueOf(Month);
        switch (temp) {
            case 1:
                tempMonth = "Jan";
                break;
            case 2:
                tempMonth = "Feb";
                break;
            case 3:
                tempMonth = "Mar";
                break;
            case 4:
                tempMonth = "Apr";
                break;
            case 5:
                tempMonth = "May";
                break;
            case 6:
                tempMonth = "Jun";
                break;
            case 7:
                tempMonth = "Jul";
                break;
            case 8:
                tempMonth = "Aug";
                break;
            case 9:
                tempMonth = "Sep";
                break;
            case 10:
                tempMonth = "Oct";
                break;
            case 11:
                tempMonth = "Nov";
                break;
            case 12:
                tempMonth = "Dec";
                break;
        }
        // Callers use this result directly as a bar label, so an out-of-range month gives a blank
        // label.
        return tempMonth;
    }
}
