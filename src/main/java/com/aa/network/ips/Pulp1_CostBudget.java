/*
 * Shows pulp cost figures for one plant: four overview numbers, a table of cost groups and a
 * weekly budget-versus-actual bar chart. onCreate sends three web-service requests through
 * MyUtilities.StartWebService, and m_Runnable sends them again every 60 seconds through mHandler.
 * Replies come back as local broadcasts with the action "IPSWebService", and MyReceiver handles
 * them, choosing a branch by the "return" tag. MyReceiver is registered in onResume and
 * unregistered in onPause. The detail reply rebuilds MyArrList, which ImageAdapterPulp reads to
 * draw rows, and the weekly reply passes its arrays to addDataBar2. A 5-second CountDownTimer
 * dismisses the progress dialog if the weekly reply has not already closed it.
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
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Pulp1_CostBudget extends AppCompatActivity {
    /**
     * Shown in onCreate, dismissed either by the weekly reply or by mCount1 after 5 seconds, and
     * passed to MyUtilities.release in onDestroy.
     */
    ProgressDialog PD;
    MyReceiver myReceiverObj;
    /**
     * Static, so one flag is shared by every instance of this screen; the timer dismisses PD only
     * while it is true, and it starts true.
     */
    static boolean active = true;
    TextView txtAvgD, txtAvgW, txtMaxW, txtMinW, txtHardBord_01,txtHardBordCost,txtHardBordSpeed,txtHardBordDif,txtHardBordDifPercent;
    TextView txtHardBordValue,txtHardBordGrade;
    LinearLayout LinearLayout11;
    ArrayList<float[]> yDataArrayList;
    ArrayList<float[]> yDataArrayListMaster;
    ArrayList<float[]> yDataArrayListClick;
    ArrayList<float[]> zDataArrayList;
    ArrayList<float[]> zDataArrayListMaster;
    ArrayList<String> xDataArrayList;
    ArrayList<String> LabelDataArrayList;
    ArrayList<String> LabelDataArrayListMaster;
    ArrayList<String> LabelDataArrayListClick;
    CountDownTimer mCount1;
    /**
     * This first handler is replaced in onCreate before anything is posted to it, so m_Runnable
     * always posts to the handler created there.
     */
    Handler mHandler = new Handler();
    /**
     * MyArrList holds one map per cost group, with the keys GroupID, ReportGroupName, Price,
     * Yield, ADT and FixADT. Each successful detail reply replaces it, and ImageAdapterPulp reads
     * it live, so the adapter must only be attached after a reply has assigned it.
     */
    ArrayList<HashMap<String, String>> MyArrList, MyArrList2 , MyArrList3, MyArrList12,MyArrList13;

    /**
     * Makes a ListView as tall as all its rows so that it never scrolls inside the page. Each row
     * is measured at the list's current width and the divider heights between rows are added. For
     * example, 3 rows of 40 px with 1 px dividers give 40*3 + 1*2 = 122 px.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            // pre-condition
            return;
        }

        int totalHeight = 0;
        // AT_MOST caps each row at the list's width, and rows may be narrower; if the list has not
        // been laid out yet, that width is 0.
        int desiredWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.AT_MOST);
        View listItem = null;
        for (int i = 0; i < listAdapter.getCount(); i++) {
            // Passing the previous row back as convertView lets one view be reused for every
            // position; its height is read before the next pass overwrites it.
            listItem = listAdapter.getView(i, listItem, listView);
            if (i == 0) {
                // Since the same view is reused, layout params are needed only on the first pass;
                // a freshly inflated row would otherwise have none for measure to use.
                listItem.setLayoutParams(new ViewGroup.LayoutParams(desiredWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            listItem.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
            totalHeight += listItem.getMeasuredHeight();
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // There is one divider between each pair of rows, hence count minus one.
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
    }


    /**
     * One refresh tick. It stamps the local time on txtUpdate, shows a toast, requests the same
     * three reports as onCreate, and then re-posts itself. The chain therefore runs every 60
     * seconds until removeCallbacks is called in onPause, on the home arrow or on back.
     */
    private final Runnable m_Runnable = new Runnable() {
        public void run() {
            String strHost = getResources().getString(R.string.hostWSName);
            //-----Agent Info------
            String agentid = getResources().getString(R.string.agentid);
            String agentcode = getResources().getString(R.string.agentcode);
            //--------------------
            String strFullWSAddr = null;
            // This local clock time is only provisional; the overview reply overwrites txtUpdate
            // with the report's own date.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String currentDateString = sdf.format(new Date());
            TextView txtUpdate = ((TextView) findViewById(R.id.txtUpdate));
            txtUpdate.setText("Updated:"+currentDateString);
            Toast.makeText(Pulp1_CostBudget.this, "Update : " + currentDateString , Toast.LENGTH_SHORT).show();
            //Calendar Date Time
            Calendar calNow = Calendar.getInstance();
            // defining  the Calendar dates
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
            String StrDate = format.format(calNow.getTime());
            SimpleDateFormat format2 = new SimpleDateFormat("HH");
            String StrHour = format2.format(calNow.getTime());
            SimpleDateFormat format3 = new SimpleDateFormat("mm");
            // The minute is taken 3 minutes earlier, but the hour was formatted before the shift.
            // At 10:02, for example, StrHour is "10" while StrMinute is "59".
            calNow.add(Calendar.MINUTE, -3);
            String StrMinute = format3.format(calNow.getTime());
            //---------------------------------------
            strFullWSAddr = strHost + "/ws/api/DCSReport/GetViewPulpCostOverview/";
            strFullWSAddr = strFullWSAddr + "?PlantId=1" ;
            strFullWSAddr = strFullWSAddr + "&PlantName=Pulp1" ;
            strFullWSAddr = strFullWSAddr + "&agentid="+agentid;
            strFullWSAddr = strFullWSAddr + "&agentcode="+agentcode;
            MyUtilities.StartWebService(Pulp1_CostBudget.this, strFullWSAddr, "GetViewPulpCostOverview");
            //---------------------------------------------------------------------------------------
            strFullWSAddr = strHost + "/ws/api/DCSReport/GetViewPulpCostDetail/";
            strFullWSAddr = strFullWSAddr + "?PlantId=1" ;
            strFullWSAddr = strFullWSAddr + "&PlantName=Pulp1" ;
            strFullWSAddr = strFullWSAddr + "&agentid="+agentid;
            strFullWSAddr = strFullWSAddr + "&agentcode="+agentcode;
            MyUtilities.StartWebService(Pulp1_CostBudget.this, strFullWSAddr, "GetViewPulpCostDetail");
            //---------------------------------------------------------------------------------------
            strFullWSAddr = strHost + "/ws/api/DCSReport/GetViewPulpCostWeekly/";
            strFullWSAddr = strFullWSAddr + "?PlantId=1" ;
            strFullWSAddr = strFullWSAddr + "&PlantName=Pulp1" ;
            strFullWSAddr = strFullWSAddr + "&agentid="+agentid;
            strFullWSAddr = strFullWSAddr + "&agentcode="+agentcode;
            MyUtilities.StartWebService(Pulp1_CostBudget.this, strFullWSAddr, "GetViewPulpCostWeekly");
            //---------------------------------------------------------------------------------------
            mHandler.postDelayed(m_Runnable, 60000);
        }
    };


    /**
     * Sets up the toolbar with a back arrow, creates the receiver, schedules the first refresh
     * tick, sends the three initial requests at once and shows the progress dialog.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pulp1__cost_budget);
        Toolbar toolbar = (Toolbar)
                findViewById(R.id.toolbar);
        toolbar.setTitle("Pulp Cost Overview");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true); // Show Back Button
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationIcon(R.drawable.ic_action_back);
        //---------------------------------
        myReceiverObj = new MyReceiver();
        mHandler = new Handler();
        // onResume removes this callback and posts it again, so the first tick actually comes 60
        // seconds after onResume.
        mHandler.postDelayed(m_Runnable, 60000);
        //---------------Start Data Refresh----------------------------------------
        String strHost = getResources().getString(R.string.hostWSName);
        //-----Agent Info------
        String agentid = getResources().getString(R.string.agentid);
        String agentcode = getResources().getString(R.string.agentcode);
        //--------------------
        String strFullWSAddr = null;
        //Calendar Date Time
        Calendar calNow = Calendar.getInstance();
        // defining  the Calendar dates
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        String StrDate = format.format(calNow.getTime());
        SimpleDateFormat format2 = new SimpleDateFormat("HH");
        String StrHour = format2.format(calNow.getTime());
        SimpleDateFormat format3 = new SimpleDateFormat("mm");
        calNow.add(Calendar.MINUTE, -3);
        String StrMinute = format3.format(calNow.getTime());
        //---------------------------------------
        strFullWSAddr = strHost + "/ws/api/DCSReport/GetViewPulpCostOverview/";
        strFullWSAddr = strFullWSAddr + "?PlantId=1" ;
        strFullWSAddr = strFullWSAddr + "&PlantName=Pulp1" ;
        strFullWSAddr = strFullWSAddr + "&agentid="+agentid;
        strFullWSAddr = strFullWSAddr + "&agentcode="+agentcode;
        MyUtilities.StartWebService(Pulp1_CostBudget.this, strFullWSAddr, "GetViewPulpCostOverview");
        //---------------------------------------------------------------------------------------
        strFullWSAddr = strHost + "/ws/api/DCSReport/GetViewPulpCostDetail/";
        strFullWSAddr = strFullWSAddr + "?PlantId=1" ;
        strFullWSAddr = strFullWSAddr + "&PlantName=Pulp1" ;
        strFullWSAddr = strFullWSAddr + "&agentid="+agentid;
        strFullWSAddr = strFullWSAddr + "&agentcode="+agentcode;
        MyUtilities.StartWebService(Pulp1_CostBudget.this, strFullWSAddr, "GetViewPulpCostDetail");
        //---------------------------------------------------------------------------------------
        strFullWSAddr = strHost + "/ws/api/DCSReport/GetViewPulpCostWeekly/";
        strFullWSAddr = strFullWSAddr + "?PlantId=1" ;
        strFullWSAddr = strFullWSAddr + "&PlantName=Pulp1" ;
        strFullWSAddr = strFullWSAddr + "&agentid="+agentid;
        strFullWSAddr = strFullWSAddr + "&agentcode="+agentcode;
        MyUtilities.StartWebService(Pulp1_CostBudget.this, strFullWSAddr, "GetViewPulpCostWeekly");
        //---------------------------------------------------------------------------------------

        //------ShowProcess Dialog while Connecting-------------------------
        PD = ProgressDialog.show(this, "MIS", "Connecting server....");
        // Interval and total are both 5000 ms, so onTick does nothing and onFinish fires once,
        // after 5 seconds.
        mCount1 = new CountDownTimer(5000, 5000) {

            public void onTick(long millsSeconds) {

            }

            public void onFinish() {
                //after 5 Sec
                if (active && PD != null && PD.isShowing()) {
                    PD.dismiss();
                }
            }
        }.start();
        //---------------------------------------------------------------------------------------
    }


    /**
     * Logs the page visit with the app name, page name, employee id and account taken from
     * session, then registers the receiver and restarts the refresh chain.
     */
    @Override
    protected void onResume() {
        //Log
        String strHost = getResources().getString(R.string.hostWSName);
        //-----Agent Info------
        String agentid = getResources().getString(R.string.agentid);
        String agentcode = getResources().getString(R.string.agentcode);
        //--------------------
        String strFullWSAddr = null;
        strFullWSAddr = strHost + "/ws/api/IPS/AppLog/";
        strFullWSAddr = strFullWSAddr + "?AppName=" + getResources().getString(R.string.app_name2);
        strFullWSAddr += "&PageName=Pulp1_CostBudget";
        strFullWSAddr += "&EmpId=" + session.EmpId;
        // Uri.encode keeps characters such as & or spaces in the account name from breaking the
        // query string.
        strFullWSAddr += "&Account=" + Uri.encode(session.UserAccount);
        strFullWSAddr = strFullWSAddr + "&agentid="+agentid;
        strFullWSAddr = strFullWSAddr + "&agentcode="+agentcode;
        MyUtilities.StartWebService(Pulp1_CostBudget.this, strFullWSAddr, "IpsLog");
        //---------------------------------------------------------------------------------------
        IntentFilter intentFilterObj = new IntentFilter("IPSWebService");
        // Broadcasts sent while the screen is paused reach nothing here, because onPause
        // unregisters the receiver.
        LocalBroadcastManager.getInstance(this).registerReceiver(myReceiverObj, intentFilterObj);
        // Removing first keeps only one tick pending. Otherwise the post from onCreate plus this
        // one would start two refresh chains, each sending its own requests every 60 seconds.
        mHandler.removeCallbacks(m_Runnable);
        mHandler.postDelayed(m_Runnable, 60000);
        super.onResume();
    }
    @Override
    protected void onPause() {
        // Stops refreshing while the screen is not visible; onResume starts it again.
        mHandler.removeCallbacks(m_Runnable);
        LocalBroadcastManager.getInstance(Pulp1_CostBudget.this).unregisterReceiver(myReceiverObj);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        MyUtilities.release(mCount1, PD);
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's home arrow behaves like back: it stops the refresh chain and closes the
        // screen.
        if (id == android.R.id.home) {
            mHandler.removeCallbacks(m_Runnable);
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
    @Override
    public void onBackPressed() {
        // Calls finish directly instead of super.onBackPressed, after stopping the pending refresh
        // tick.
        mHandler.removeCallbacks(m_Runnable);
        finish();
    }

    /**
     * Every reply is expected to hold a JSON object with ResultTable[0].Result and a Table0 row
     * array. Only "OK" results go on to fill the views, and each known tag updates its own part of
     * the screen.
     */
    private class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent myIntent) {
            // Each broadcast on this action must carry a "return" extra; the equals calls below
            // are made on that value.
            String strReturn = myIntent.getStringExtra("return");
            String strReturnData = myIntent.getStringExtra("data");
            if (strReturn.equals("GetViewPulpCostOverview")) {
                try {
                    JSONObject item = new JSONObject(strReturnData);
                    Log.d("ReturnData", strReturnData);

                    JSONArray result = item.getJSONArray("ResultTable");
                    String strResult = result.getJSONObject(0).getString("Result");
                    if (strResult.equals("OK")) {
                        JSONArray Items = item.getJSONArray("Table0");
                        if (Items.length() > 0) {
                            JSONObject c = Items.getJSONObject(0);
                            String strYield = c.getString("Yield");
                            // org.json returns the text "null" from getString for a JSON null, so
                            // that case is replaced with "0.00" to keep Double.valueOf from
                            // throwing.
                            strYield = (strYield.equals("null") ? "0.00" : c.getString("Yield"));
                            String strRatio = c.getString("Ratio");
                            strRatio = (strRatio.equals("null") ? "0.00" : c.getString("Ratio"));
                            String strKappa = c.getString("Kappa");
                            strKappa = (strKappa.equals("null") ? "0.00" : c.getString("Kappa"));
                            String strChipDryness = c.getString("ChipDry");
                            strChipDryness = (strChipDryness.equals("null") ? "0.00" : c.getString("ChipDry"));

                            // This pattern has no decimals, so a Yield of 87.6 is shown as "88".
                            DecimalFormat df = new DecimalFormat("#,###,##0");
                            ((TextView) findViewById(R.id.textYield)).setText(df.format(Double.valueOf(strYield)));
                            ((TextView) findViewById(R.id.textRatio)).setText(df.format(Double.valueOf(strRatio)));
                            ((TextView) findViewById(R.id.textKappa)).setText(df.format(Double.valueOf(strKappa)));
                            ((TextView) findViewById(R.id.textChipDryness)).setText(df.format(Double.valueOf(strChipDryness)));
                            TextView txtUpdate = ((TextView) findViewById(R.id.txtUpdate));

                            //Date
                            String strDateNew = "";
                            // Converts ReportDate from year-month-day to day-month-year. If
                            // parsing fails, txtUpdate keeps its previous text and the toast shows
                            // an empty date.
                            SimpleDateFormat formatNew = new SimpleDateFormat("dd-MM-yyyy");
                            String _date = c.getString("ReportDate");
                            SimpleDateFormat formatOld = new SimpleDateFormat("yyyy-MM-dd");
                            try {
                                strDateNew = formatNew.format(formatOld.parse(_date));
                                txtUpdate.setText("Updated:"+strDateNew);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            Log.d("strDateStart","strDateStart" + strDateNew);
                            Toast.makeText(Pulp1_CostBudget.this, "Update : " + strDateNew, Toast.LENGTH_SHORT).show();

                        } else {
                            // An OK result with no rows in Table0.
                            Toast.makeText(Pulp1_CostBudget.this, "No Data 1 ", Toast.LENGTH_SHORT).show();

                        }
                    } else {
                        Toast.makeText(Pulp1_CostBudget.this, "Error:Json No Data  ", Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    // A malformed reply or a missing key ends this branch, and the message is
                    // shown as a toast.
                    Log.d("err", e.getMessage());
                    Toast.makeText(Pulp1_CostBudget.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            } else if (strReturn.equals("GetViewPulpCostDetail")) {
                try {
                    JSONObject item = new JSONObject(strReturnData);
                    JSONArray result = item.getJSONArray("ResultTable");
                    String strResult = result.getJSONObject(0).getString("Result");
                    // When Result is not "OK", nothing is changed here, and MyArrList keeps the
                    // rows from the previous reply.
                    if (strResult.equals("OK")) {
                        JSONArray Items = item.getJSONArray("Table0");
                        // A new list on each reply keeps rows from earlier refreshes from piling
                        // up.
                        MyArrList = new ArrayList<>();
                        if (Items.length() > 0) {
                            double dblPulpSUMADT = 0;
                            double dblPulpSUMFixADT = 0;
                            for (int I = 0; I < Items.length(); I++) {
                                JSONObject c = Items.getJSONObject(I);
                                HashMap<String, String> map = new HashMap<>();
                                // GroupID is the row's 1-based position in Table0.
                                map.put("GroupID", String.valueOf(I + 1));
                                map.put("ReportGroupName", c.getString("ReportGroupName"));
                                // If anything in this block throws, the keys after the failing one
                                // stay unset for this row, but the row is still added below.
                                try {
                                    if(c.getString("Price").equals("null")){
                                        map.put("Price", "-");
                                    }else{
                                        map.put("Price", c.getString("Price"));
                                    }

                                    if(c.getString("Yield").equals("null")){
                                        map.put("Yield", "-");
                                    }else{
                                        map.put("Yield", c.getString("Yield"));
                                    }

                                    if(c.getString("ADT").equals("null")){
                                        map.put("ADT", "-");
                                    }else{
                                        map.put("ADT", c.getString("ADT"));
                                        // The Production row is left out of both totals, so that
                                        // they add up only the cost groups. For example, groups
                                        // with ADT 10.5 and 4.5 plus Production at 100 give a
                                        // total of 15.00.
                                        if (c.getString("ReportGroupName").equals("Production") == false) {
                                            // Each value is parsed as a float and widened into the
                                            // double sum, so the sum carries float rounding.
                                            dblPulpSUMADT += Float.valueOf(c.getString("ADT"));
                                        }
                                    }

                                    if(c.getString("FixADT").equals("null")){
                                        map.put("FixADT", "-");
                                    }else{
                                        map.put("FixADT", c.getString("FixADT"));
                                        if (c.getString("ReportGroupName").equals("Production") == false) {
                                            dblPulpSUMFixADT += Float.valueOf(c.getString("FixADT"));
                                        }
                                    }


                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                MyArrList.add(map);

                                // Link to create the ListView
                                ListView listViewCostingDetail = (ListView) Pulp1_CostBudget.this.findViewById(R.id.listViewCostingDetail);
                                listViewCostingDetail.setAdapter(new ImageAdapterPulp(Pulp1_CostBudget.this)); //Custom link to cell's layout
                                setListViewHeightBasedOnChildren(listViewCostingDetail); //ReSize Height of ListView
                                // Disabled so that the table rows do not react to taps.
                                listViewCostingDetail.setEnabled(false);
                                registerForContextMenu(listViewCostingDetail); //Use when select Context menu
                            }
                            // Both totals are shown with two decimals and thousands separators,
                            // for example 1234.5 becomes "1,234.50".
                            DecimalFormat df = new DecimalFormat("#,###,##0.00");
                            String strTotalCostADT = df.format(dblPulpSUMADT);
                            ((TextView) findViewById(R.id.textViewTotalCostAct)).setText(String.valueOf(strTotalCostADT)); //Set Value
                            String strFixADT = df.format(dblPulpSUMFixADT);
                            ((TextView) findViewById(R.id.textViewTotalCostBG)).setText(String.valueOf(strFixADT)); //Set Value

                        } else {
                            // An empty Table0 still gets one placeholder row. Its "-" values are
                            // shown as they are, so the adapter never tries to parse them.
                            Log.d("AgencyName=", "No Data");
                            HashMap<String, String> map = new HashMap<>();

                            //---- ListView-------
                            map.put("GroupID", "");
                            map.put("ReportGroupName", "No Data");
                            map.put("Price", "-");
                            map.put("Yield", "-");
                            map.put("ADT", "-");
                            map.put("FixADT", "-");
                            // adding HashList to ArrayList
                            MyArrList.add(map);


                            // Link to create the ListView
                            ListView listViewCostingDetail = (ListView) Pulp1_CostBudget.this.findViewById(R.id.listViewCostingDetail);
                            listViewCostingDetail.setAdapter(new ImageAdapterPulp(Pulp1_CostBudget.this)); //Custom link to cell's layout
                            registerForContextMenu(listViewCostingDetail); //Use when select Context menu
                            listViewCostingDetail.setEnabled(false);
                            setListViewHeightBasedOnChildren(listViewCostingDetail); //ReSize Height of ListView
                        }
                    }
                } catch (JSONException e) {

                    Log.d("err", e.getMessage());
                    Toast.makeText(Pulp1_CostBudget.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
                //---------------------------------------------------------------------------------------

            } else if (strReturn.equals("GetViewPulpCostWeekly")) {
                try {
                    // The dialog is dismissed as soon as the weekly reply arrives, even if parsing
                    // below fails.
                    PD.dismiss();
                    JSONObject item = new JSONObject(strReturnData);
                    JSONArray result = item.getJSONArray("ResultTable");
                    String strResult = result.getJSONObject(0).getString("Result");
                    if (strResult.equals("OK")) {
                        JSONArray Items = item.getJSONArray("Table0");

                        if (Items.length() > 0) {
                            String[] xData = new String[Items.length()];
                            float[] yData1 = new float[Items.length()];
                            float[] yData2 = new float[Items.length()];
                            for (int i = 0; i < Items.length(); i++) {
                                JSONObject c = Items.getJSONObject(i);
                                String strADT = c.getString("ADT");
                                String strBGADT = c.getString("BGADT");

                                // The label is the day with no leading zero, followed by the month
                                // name. A ReportDate whose month part is 03 and day part 07 gives
                                // "7 Mar".
                                xData[i] = Integer.valueOf(c.getString("ReportDate").substring(8, 10))  + " " + CheckMonth(c.getString("ReportDate").substring(5, 7));
                                // yData1 holds the budget (BGADT) and yData2 the actual values
                                // (ADT). A "null" or non-numeric value throws
                                // NumberFormatException, which is caught below, and the chart then
                                // keeps its old data.
                                yData1[i] = Float.parseFloat(strBGADT);
                                yData2[i] = Float.parseFloat(strADT);
                                Log.d("PulpCost Record","xData1=["+i+"]="+xData[i] +", yData1["+i+"]="+yData1[i]+",yData2["+i+"]="+yData2[i]);
                            }

                            //---------Create Bar Chart--------------
                            BarChart mChart = (BarChart) findViewById(R.id.chartBarPulpWeekly);
                            addDataBar2(mChart,yData1,yData2, xData, "Weekly");


                        }
                    } else {
                        // When Result is not "OK", its text is shown as the toast.
                        Toast.makeText(Pulp1_CostBudget.this, result.getJSONObject(0).getString("Result"), Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException | NumberFormatException e) {
                    e.printStackTrace();
                }
                //---------------------------------------------------------------------------------------
            } else if (strReturn.equals("IpsLog")) {
                Log.d("IpsLog Record", "IpsLog Recorded");
            } else {
                Toast.makeText(Pulp1_CostBudget.this, "Error25 : BroadcastReceiver unknown intent filter", Toast.LENGTH_SHORT).show();
                Log.d("Error25", "Error25 : BroadcastReceiver unknown intent filter");
            }
        }

    }

    /**
     * Turns a month string from "01" to "12" into a three-letter name. Numbers outside 1 to 12
     * give "", and text that is not a number throws NumberFormatException.
     */
    public String CheckMonth(String month) {
        switch (Integer.valueOf(month)) {

            case 1:
                return "Jan";
            case 2:
                return "Feb";
            case 3:
                return "Mar";
            case 4:
                return "Apr";
            case 5:
                return "May";
            case 6:
                return "Jun";
            case 7:
                return "Jul";
            case 8:
                return "Aug";
            case 9:
                return "Sep";
            case 10:
                return "Oct";
            case 11:
                return "Nov";
            case 12:
                return "Dec";
        }
        return "";
    }

    /**
     * Draws one table row per entry of the outer MyArrList. getCount and getView read that list at
     * call time, and getItem returns only the position.
     */
    public class ImageAdapterPulp extends BaseAdapter {
        /**
         * The context.
         */
        private Context context;
        /**
         * Instantiates a new image adapter.
         *
         * @param localContext the local context
         */
        public ImageAdapterPulp(Context localContext) {
            context = localContext;
        }

        /* (non-Javadoc)
        * @see android.widget.Adapter#getCount()
        */
        public int getCount() {
            return MyArrList.size();
        }

        /* (non-Javadoc)
         * @see android.widget.Adapter#getItem(int)
         */
        public Object getItem(int position) {
            return position;
        }

        /* (non-Javadoc)
         * @see android.widget.Adapter#getItemId(int)
         */
        public long getItemId(int position) {
            return position;
        }

        /* (non-Javadoc)
         * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
         */
        public View getView(final int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflate a new layout only when there is no view to reuse
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.column_pulp_cost, null);
            }
            TextView txtDes, txtPrice, txtYield, txtCostAct, txtCostBg;
            txtDes = (TextView) convertView.findViewById(R.id.ColDes);
            DecimalFormat df = new DecimalFormat("#,###,##0.00");
            txtDes.setText(MyArrList.get(position).get("ReportGroupName"));

            txtPrice = (TextView) convertView.findViewById(R.id.ColPrice);
            // A "-" placeholder is shown as it is; any other value is parsed as a float and
            // formatted with two decimals, so "1234.5" shows as "1,234.50".
            if(MyArrList.get(position).get("Price").equals("-")){
                txtPrice.setText(MyArrList.get(position).get("Price"));
            }else{
                txtPrice.setText(df.format(Float.valueOf(MyArrList.get(position).get("Price"))));
            }

            txtYield = (TextView) convertView.findViewById(R.id.ColYield);
            if(MyArrList.get(position).get("Yield").equals("-")){
                txtYield.setText(MyArrList.get(position).get("Yield"));
            }else{
                txtYield.setText(df.format(Float.valueOf(MyArrList.get(position).get("Yield"))));
            }


            txtCostAct = (TextView) convertView.findViewById(R.id.ColCostAct);
            if(MyArrList.get(position).get("ADT").equals("-")){
                txtCostAct.setText(MyArrList.get(position).get("ADT"));
            }else{
                txtCostAct.setText(df.format(Float.valueOf(MyArrList.get(position).get("ADT"))));
            }

            txtCostBg = (TextView) convertView.findViewById(R.id.ColCostBg);
            if(MyArrList.get(position).get("FixADT").equals("-")){
                txtCostBg.setText(MyArrList.get(position).get("FixADT"));
            }else{
                txtCostBg.setText(df.format(Float.valueOf(MyArrList.get(position).get("FixADT"))));
            }

            Log.d("Test","Record ok");
            return convertView;
        }
    }

    /**
     * Formats bar value labels as whole numbers with thousands separators, so 12345.6 is drawn as
     * "12,346".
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
     * Builds a grouped bar chart with a blue Budget set from float_y1 and a green Actual set from
     * float_y2, one group per label in string_x. Dragging, scaling and zooming are turned off, and
     * the right axis is hidden.
     */
    private void addDataBar2(BarChart mChart,float[] float_y1,float[] float_y2, String[] string_x , String _groupName) {

        Legend lgLine = mChart.getLegend();
        lgLine.setEnabled(true);

        mChart.setDragEnabled(false);
        mChart.setScaleEnabled(false);
        mChart.setBorderWidth(200f);

        ArrayList<BarEntry> valsBudget = new ArrayList<BarEntry>();
        for (int i = 0; i < float_y1.length; i++) {
            // Zero values get no bar, but each BarEntry keeps its x-index i. If the budget for
            // week 2 is 0, that week shows only its actual bar, and the other bars stay under
            // their labels.
            if(float_y1[i] != 0){
                valsBudget.add(new BarEntry(float_y1[i], i));
            }
        }

        ArrayList<BarEntry> valsAct = new ArrayList<BarEntry>();
        for (int i = 0; i < float_y2.length; i++) {
            if(float_y2[i] != 0){
                valsAct.add(new BarEntry(float_y2[i], i));
            }
        }

        // All labels are kept, including weeks whose bars were skipped, so the x-indexes above
        // still match.
        ArrayList<String> xVals = new ArrayList<String>();
        for (int i = 0; i < string_x.length; i++) {
            xVals.add( string_x[i]);
        }


        BarDataSet setComp1 = new BarDataSet(valsBudget, "Budget");
        setComp1.setColor(Color.rgb(51, 153, 255));

        BarDataSet setComp2 = new BarDataSet(valsAct, "Actual");
        setComp2.setColor(Color.rgb(0, 153, 0));

        ArrayList<BarDataSet> dataSets = new ArrayList<BarDataSet>();
        dataSets.add(setComp1);
        dataSets.add(setComp2);
        // With two data sets over the same labels, the chart draws each budget and actual pair
        // side by side.
        BarData data = new BarData(xVals, dataSets);

        data.setValueTextSize(8f);
        data.setValueTextColor(Color.BLACK);
        data.setValueFormatter(new MyValueFormatter());


        Legend l = mChart.getLegend();
        l.setEnabled(true);
        l.setPosition(Legend.LegendPosition.BELOW_CHART_CENTER);

        mChart.getLegend().setWordWrapEnabled(true);
        mChart.setDescription("");
        mChart.setData(data);


        XAxis xAxis = mChart.getXAxis();
        // Setting 0 forces every label to be drawn; the 15-degree rotation and the extra bottom
        // offset below give them room.
        xAxis.setLabelsToSkip(0);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setLabelRotationAngle(15f);
        xAxis.setTextSize(8f);



        //Extra OffeSet
        mChart.setExtraBottomOffset(15f);
        mChart.setExtraRightOffset(20f);

        //Hide Right Y Axis
        YAxis rightAxis = mChart.getAxisRight();
        rightAxis.setEnabled(false);

        // Clears any highlight left over from the previous data before the new data is drawn.
        mChart.highlightValues(null);
        mChart.setPinchZoom(false);
        mChart.setDoubleTapToZoomEnabled(false);
        // The chart animates again on every refresh, because this method runs for each weekly
        // reply.
        mChart.animateXY(500, 500);
        mChart.invalidate();
    }
}
