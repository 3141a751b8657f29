/*
 * Shows a Pulp 2 cost dashboard: three web service requests (overview, cost detail and weekly)
 * fill summary text views, a row list and a budget-versus-actual bar chart. Each request is
 * started through MyUtilities.StartWebService with a tag. MyReceiver listens for local broadcasts
 * with the action "IPSWebService" and branches on the "return" extra that matches that tag.
 * onCreate fetches once and shows a progress dialog, which the weekly reply or a 15-second timer
 * dismisses; m_Runnable repeats the three fetches every 60 seconds on mHandler. onResume registers
 * the receiver and restarts the refresh and onPause undoes both, so replies are handled only
 * between those calls. MyArrList is shared state: the detail branch rebuilds it and
 * ImageAdapterPulp reads it on every draw.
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

public class Pulp2_CostBudget extends AppCompatActivity {

    /**
     * Rows of the cost detail list, one map per row keyed GroupID, ReportGroupName, Price, Yield,
     * ADT and FixADT. ImageAdapterPulp reads it by position, so it must be assigned before any
     * adapter is set on the list.
     */
    ArrayList<HashMap<String, String>> MyArrList ;
    ArrayList<HashMap<String, String>> MyArrList2 ;
    ArrayList<HashMap<String, String>> MyArrList3 ;
    ArrayList<HashMap<String, String>> MyArrList12 ;
    ArrayList<HashMap<String, String>> MyArrList13 ;

    MyReceiver myReceiverObj;
    TextView txtHardBordCost, txtHardBordDif, txtHardBordDifPercent,
            txtHardBord_01,txtHardBordSpeed,txtHardBordGrade,txtHardBordValue;
    TextView txtAvgD, txtMaxW,txtMinW, txtAvgW;

    /**
     * Runs m_Runnable. onCreate replaces this instance, and every later post and remove goes
     * through the replacement. That matters because removeCallbacks only removes callbacks posted
     * on the same Handler.
     */
    Handler mHandler = new Handler();

    /**
     * Checked by the timer's onFinish before it touches the dialog; it starts as true.
     */
    static boolean active = true;
    /**
     * Progress dialog shown in onCreate. The weekly reply dismisses it, and the timer dismisses it
     * if it is still showing after 15 seconds.
     */
    ProgressDialog PD;
    CountDownTimer mCount1;

    LinearLayout LinearLayout11 ;
    ArrayList<String> xDataArrayList;
    ArrayList<float[]> yDataArrayList;
    ArrayList<float[]> zDataArrayList;
    ArrayList<String> LabelDataArrayList;

    ArrayList<float[]> yDataArrayListClick;
    ArrayList<float[]> yDataArrayListMaster;
    ArrayList<float[]> zDataArrayListMaster;

    ArrayList<String> LabelDataArrayListClick;
    ArrayList<String> LabelDataArrayListMaster;


    private class MyReceiver extends BroadcastReceiver {
        public void onReceive(Context ctx, Intent intent)
        {
            // May need to check result and show dialogue box if requrired
            String returnCode = intent.getStringExtra("return");
            // The data extra holds the JSON body. Each branch expects a ResultTable array whose
            // first object has Result "OK" before it reads Table0.
            String ReturnData = intent.getStringExtra("data");
            JSONObject reader;
            String Result ;
            Log.d("returnCode", returnCode);


            //--------check P1 KPI----------------------------

            if (returnCode.equals("GetViewPulpCostOverview")){

                try {
                    reader = new JSONObject((ReturnData));
                    Log.d("ReturnData", ReturnData);

                    //----- check result from ws
                    JSONArray TableResult = reader.getJSONArray("ResultTable");
                    // getJSONObject(0) throws JSONException when ResultTable is empty, which lands
                    // in the catch below and shows the message as a toast.
                    JSONObject jObjTable = TableResult.getJSONObject(0);
                    Result = jObjTable.getString("Result");
                    if (Result.equals("OK")) {

                        //---loop collect data from arraylist ----
                        JSONArray TableArray = reader.getJSONArray("Table0");
                        if (TableArray.length() > 0) {

                            // Only the first row of Table0 is used; any further rows are ignored.
                            JSONObject jListItem = TableArray.getJSONObject(0);

                            //----check " null"
                            String ReturnYield = "0.00";
                            // A JSON null comes back from getString as the text "null", so it is
                            // replaced by "0.00" before parsing. A missing key throws and ends the
                            // whole branch in the catch.
                            if(!jListItem.getString("Yield").equals("null")){
                                ReturnYield = jListItem.getString("Yield") ;
                            }
                            String Ratio = "0.00";
                            if(!jListItem.getString("Ratio").equals("null")){
                                Ratio = jListItem.getString("Ratio") ;
                            }
                            String kappa = "0.00";
                            if(!jListItem.getString("Kappa").equals("null")){
                                kappa = jListItem.getString("Kappa") ;
                            }

                            String Chips = "0.00";
                            if(!jListItem.getString("ChipDry").equals("null")){
                                Chips = jListItem.getString("ChipDry") ;
                            }


                            // No fraction digits are shown, so "1234.56" is displayed as "1,235".
                            DecimalFormat df = new DecimalFormat("#,###,##0");

                            TextView txtview = (TextView) findViewById(R.id.textYield);
                            txtview.setText(df.format(Double.valueOf(ReturnYield)));
                            TextView txtRatio = (TextView) findViewById(R.id.textRatio);
                            txtRatio.setText(df.format(Double.valueOf(Ratio)));
                            TextView txtKappa = (TextView) findViewById(R.id.textKappa);
                            txtKappa.setText(df.format(Double.valueOf(kappa)));
                            TextView txtChip = (TextView) findViewById(R.id.textChipDryness);
                            txtChip.setText(df.format(Double.valueOf(Chips)));

                            //---Covert string date
                            SimpleDateFormat writeFormat = new SimpleDateFormat("dd-MM-yyyy");
                            String strDateStart = "" ;
                            // ReportDate is read as yyyy-MM-dd and rewritten as dd-MM-yyyy. parse
                            // reads from the start of the text, so trailing text such as a time
                            // part does not stop it. On failure the label keeps its old text and
                            // the toast shows an empty date.
                            String strRead = jListItem.getString("ReportDate");
                            SimpleDateFormat readFormat = new SimpleDateFormat("yyyy-MM-dd");
                            Date date;

                            try {
                                date = readFormat.parse(strRead);
                                strDateStart = writeFormat.format(date);

                                TextView txtDate = (TextView) findViewById(R.id.txtUpdate);
                                txtDate.setText("Updated:" + strDateStart);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            Log.d("strDateStart", "strDateStart" + strDateStart);
                            // Shown on every successful overview reply, so it also appears on each
                            // 60-second refresh.
                            Toast.makeText(Pulp2_CostBudget.this, "Update : " + strDateStart, Toast.LENGTH_SHORT).show();
                            //----


                        } else {
                            //Add alert box here if No data
                            Toast.makeText(Pulp2_CostBudget.this, "No Data 1 ", Toast.LENGTH_SHORT).show();
                        }

                    } else {
                        //--- result != OK go here
                        Toast.makeText(Pulp2_CostBudget.this, "Error:Json No Data  ", Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    //return shows error    for BroadcastReceiver(cls)
                    Log.d("err", e.getMessage());
                    Toast.makeText(Pulp2_CostBudget.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    e.printStackTrace();

                }

            }//------ end if wsret  GetViewPulpCostOverview

            //--------end P1 KPI ----------------------------

            else if (returnCode.equals("GetViewPulpCostDetail")){

                try {
                    reader = new JSONObject((ReturnData));

                    //----- check result from ws
                    JSONArray TableResult = reader.getJSONArray("ResultTable");
                    JSONObject jObjTable = TableResult.getJSONObject(0);
                    Result = jObjTable.getString("Result");
                    if (Result.equals("OK")) {

                        //---loop collect data from arraylist ----
                        JSONArray TableArray = reader.getJSONArray("Table0");
                        // MyArrList is replaced only when Result is OK; on any other Result the
                        // previous rows stay on screen.
                        MyArrList = new ArrayList<HashMap<String, String>>();
                        int cnt = 0 ;
                        if (TableArray.length() > 0) {

                            double TotalADT = 0.0 ;
                            double TotalFix = 0.0 ;
                            String strTotalADT ;
                            String strTotalFix ;

                            for (cnt = 0; cnt < TableArray.length(); cnt++) {

                                JSONObject jListItem = TableArray.getJSONObject(cnt);
                                HashMap<String, String> item = new HashMap<String, String>();
                                // GroupID is the 1-based row number, not a value taken from the
                                // reply.
                                item.put("GroupID", String.valueOf(cnt+1));
                                item.put("ReportGroupName", jListItem.getString("ReportGroupName"));

                                // a failing value keeps the row with the values read so far
                                try {
                                    // Missing values become "-", which ImageAdapterPulp prints as
                                    // it is instead of formatting it as a number.
                                    if(jListItem.getString("Price").equals("null")){
                                        item.put("Price", "-");
                                    }
                                    else{
                                        item.put("Price", jListItem.getString("Price"));
                                    }

                                    if(jListItem.getString("Yield").equals("null")){
                                        item.put("Yield", "-");
                                    }
                                    else{
                                        item.put("Yield", jListItem.getString("Yield"));
                                    }

                                    if(jListItem.getString("ADT").equals("null")){
                                        item.put("ADT", "-");
                                    }
                                    else{
                                        item.put("ADT", jListItem.getString("ADT"));
                                        // Rows named "Production" are listed but left out of both
                                        // totals. Example: ADT values "100.5", "900" (Production)
                                        // and "200" give TotalADT 300.5, shown as "300.50".
                                        if( !jListItem.getString("ReportGroupName").equals("Production")) {
                                            TotalADT = TotalADT + Float.valueOf(jListItem.getString("ADT"));
                                        }
                                    }

                                    if(jListItem.getString("FixADT").equals("null")){
                                        item.put("FixADT", "-");
                                    }
                                    else{
                                        item.put("FixADT", jListItem.getString("FixADT"));
                                        if( !jListItem.getString("ReportGroupName").equals("Production")) {
                                            TotalFix = TotalFix + Float.valueOf(jListItem.getString("FixADT"));
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                // Rows are appended to MyArrList, the list ImageAdapterPulp reads;
                                // only this branch starts it anew.
                                MyArrList.add(item);
                                // The adapter is set again and the list is resized after each
                                // appended row, so the height computed on the last pass is the one
                                // that stays. setEnabled(false) makes the rows ignore touches.
                                ListView myList = (ListView) findViewById(R.id.listViewCostingDetail);
                                myList.setAdapter(new ImageAdapterPulp(Pulp2_CostBudget.this));
                                setListViewHeightBasedOnChildren(myList);
                                myList.setEnabled(false);
                                registerForContextMenu(myList);
                            }

                            //--------calculate summary value
                            DecimalFormat decimalFormat = new DecimalFormat("#,###,##0.00");
                            strTotalADT = decimalFormat.format(TotalADT);
                            TextView txtName = (TextView) findViewById(R.id.textViewTotalCostAct);
                            txtName.setText(String.valueOf(strTotalADT));
                            strTotalFix =decimalFormat.format(TotalFix);
                            TextView txtName1 = (TextView) findViewById(R.id.textViewTotalCostBG);
                            txtName1.setText(String.valueOf(strTotalFix));

                        } else {
                            //---dummy data
                            Log.d("AgencyName=", "No Data");
                            // An empty Table0 becomes a single "No Data" row with empty strings,
                            // which the adapter shows unformatted. The two total labels keep their
                            // earlier text.
                            HashMap<String, String> item = new HashMap<String, String>();
                            item.put("GroupID", "");
                            item.put("ReportGroupName", "No Data");
                            item.put("Price", "");
                            item.put("Yield", "");
                            item.put("ADT", "");
                            item.put("FixADT", "");
                            MyArrList.add(item);
                            ListView myList = (ListView) findViewById(R.id.listViewCostingDetail);
                            myList.setAdapter(new ImageAdapterPulp(Pulp2_CostBudget.this));
                            registerForContextMenu(myList);
                            myList.setEnabled(false);
                            setListViewHeightBasedOnChildren(myList);
                        }

                    } else {
                        //--- result != OK go here
                    }

                } catch (JSONException e) {
                    //return shows error    for BroadcastReceiver(cls)
                    Log.d("err", e.getMessage());
                    Toast.makeText(Pulp2_CostBudget.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }

            }//------ end if wsret GetViewPulpCostDetail

            //--------end P2 Cost Detail ----------------------------

            else if (returnCode.equals("GetViewPulpCostWeekly")){

                try {
                    // The dialog is dismissed before parsing, so any weekly reply closes it, even
                    // one that then fails. The 15-second timer then finds it no longer showing and
                    // shows no error.
                    PD.dismiss();
                    reader = new JSONObject((ReturnData));
                    JSONArray TableResult = reader.getJSONArray("ResultTable");
                    JSONObject jObjTable = TableResult.getJSONObject(0);
                    Result = jObjTable.getString("Result");


                    if (Result.equals("OK")) {

                        JSONArray TableArray = reader.getJSONArray("Table0");

                        if (TableArray.length() > 0) {
                            String xData1[] = new String[TableArray.length()];
                            float[] yData1 = new float[TableArray.length()];
                            float[] yData2 = new float[TableArray.length()];

                            for (int i = 0; i < TableArray.length(); i++) {

                                JSONObject jListItem = TableArray.getJSONObject(i);
                                String ADT = jListItem.getString("ADT");
                                String BGADT = jListItem.getString("BGADT");

                                // ReportDate needs at least 10 characters in yyyy-MM-dd order:
                                // characters 8–9 give the day and 5–6 the month. Example: day "07"
                                // becomes 7 and month "03" becomes "Mar", giving the label "7
                                // Mar".
                                String substrDate = jListItem.getString("ReportDate").substring(8, 10);
                                String substrMonth = jListItem.getString("ReportDate").substring(5, 7);
                                int intSubstrDate = Integer.valueOf(substrDate);
                                //for x label
                                xData1[i] = String.valueOf(intSubstrDate)+ ' '+ CheckMonth(substrMonth);
                                //for y data
                                yData1[i] =  Float.parseFloat(BGADT);
                                yData2[i] =  Float.parseFloat(ADT);

                                Log.d("PulpCost Record", "xData1=[" + i + "]=" + xData1[i] + ", yData1[" + i + "]=" + yData1[i] + ",yData2["+ i +"]="+yData2[i]);

                            }

                            // The chart is redrawn only when Table0 has rows; an empty reply
                            // leaves the previous chart as it was.
                            BarChart b1 = (BarChart) findViewById(R.id.chartBarPulpWeekly);
                            addDataBar2(b1, yData1, yData2,xData1,"Weekly");
                        }


                    } else {

                        // Shows the server's Result text itself as the message.
                        Toast.makeText(Pulp2_CostBudget.this, jObjTable.getString("Result"), Toast.LENGTH_SHORT).show();

                    }

                } catch (JSONException | NumberFormatException e) {
                    e.printStackTrace();
                }

            }//------ end if wsret GetViewPulpCostWeekly

            //-------- sent log use ----------------------------
            else if(returnCode.equals("IpsLog"))
            {
                // The page-visit log reply is only logged; nothing on screen changes.
                Log.d("IpsLog Record", "IpsLog Recorded");
            }//------ end if wsret
            //--------end sent log------------------------------
            else{
                //return shows error    for BroadcastReceiver(cls)
                Toast.makeText(Pulp2_CostBudget.this , "Error25 : BroadcastReceiver unknown intent filter", Toast.LENGTH_SHORT).show();
                // Any return code not handled above lands here, including replies to requests this
                // activity did not send.
                Log.d("Error25", "Error25 : BroadcastReceiver unknown intent filter");
            }
        }//--end onReceive
    }//--end class MyReceiver

    /**
     * Sets the list's height to the sum of its rows' measured heights plus one divider between
     * each pair of rows, so every row is shown at full height. Example: three rows of 40 px and a
     * 2 px divider give 120 + 2 × 2 = 124 px. Every caller in this class passes a list with at
     * least one row.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            // pre-condition
            return;
        }

        int totalHeight = 0;
        View v = null;
        // The width is wrapped in an AT_MOST spec, so rows are measured wrapped to the list width.
        int vs = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.AT_MOST);
        for (int i = 0; i < listAdapter.getCount(); i++) {
            // The same view is handed back as convertView, so the adapter can reuse one view for
            // every measurement instead of inflating one per row.
            v = listAdapter.getView(i, v, listView);
            if (i==0)
                v.setLayoutParams(new ViewGroup.LayoutParams(vs, ViewGroup.LayoutParams.WRAP_CONTENT));
            // The height spec is UNSPECIFIED, so each row reports its full height at the given
            // width.
            v.measure(vs, View.MeasureSpec.UNSPECIFIED);
            totalHeight += v.getMeasuredHeight();
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pulp2__cost_budget);

        android.support.v7.widget.Toolbar mToolbar = (android.support.v7.widget.Toolbar) findViewById(R.id.toolbar);
        mToolbar.setTitle("Pulp 2 Cost Overview");
        setSupportActionBar(mToolbar);

        // The back arrow shown here arrives as android.R.id.home in onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        mToolbar.setNavigationIcon(R.drawable.ic_action_back);

        myReceiverObj = new MyReceiver();
        mHandler = new Handler();
        // The first periodic refresh runs 60 seconds after creation, since the lines below already
        // fetch once. onPause removes this callback and onResume posts it again.
        mHandler.postDelayed(m_Runnable, 60000);


            // The host, agent id and agent code come from string resources and are appended to
            // every request URL.
            String strHost = getResources().getString(R.string.hostWSName);
            String agentid = getResources().getString(R.string.agentid);
            String agentcode = getResources().getString(R.string.agentcode);

            //----3 minutes before
            Calendar cal = Calendar.getInstance();
            SimpleDateFormat sdfDate = new SimpleDateFormat("yyyyMMdd");
            SimpleDateFormat sdfHour = new SimpleDateFormat("HH");
            SimpleDateFormat sdfMinute = new SimpleDateFormat("mm");
            String CurDate = sdfDate.format(cal.getTime());
            String Hrs = sdfHour.format(cal.getTime());
            cal.add(Calendar.MINUTE, -3);
            String Minute = sdfMinute.format(cal.getTime());

            //-----
            String strUrlGetViewPulpCostOverview = strHost + "/ws/api/DCSReport/GetViewPulpCostOverview/";
            //-----plant id---------
            strUrlGetViewPulpCostOverview = strUrlGetViewPulpCostOverview + "?PlantId=2";
            strUrlGetViewPulpCostOverview = strUrlGetViewPulpCostOverview + "&PlantName=Pulp2";
            //-----
            strUrlGetViewPulpCostOverview = strUrlGetViewPulpCostOverview + "&agentid=" + agentid;
            strUrlGetViewPulpCostOverview = strUrlGetViewPulpCostOverview + "&agentcode=" + agentcode;
            // The third argument is the return code MyReceiver branches on. Each branch updates
            // only its own views, so the three replies can arrive in any order.
            MyUtilities.StartWebService(Pulp2_CostBudget.this, strUrlGetViewPulpCostOverview,"GetViewPulpCostOverview");

            //-------Pulp2 cost detail
            String strUrlGetViewPulpCostDetail = strHost + "/ws/api/DCSReport/GetViewPulpCostDetail/";
            //-----plant id---------
            strUrlGetViewPulpCostDetail = strUrlGetViewPulpCostDetail + "?PlantId=2";
            strUrlGetViewPulpCostDetail = strUrlGetViewPulpCostDetail + "&PlantName=Pulp2";
            //-----
            strUrlGetViewPulpCostDetail = strUrlGetViewPulpCostDetail + "&agentid=" + agentid;
            strUrlGetViewPulpCostDetail = strUrlGetViewPulpCostDetail + "&agentcode=" + agentcode;
            MyUtilities.StartWebService(Pulp2_CostBudget.this, strUrlGetViewPulpCostDetail,"GetViewPulpCostDetail");

            String strUrlGetViewPulpCostWeekly = strHost + "/ws/api/DCSReport/GetViewPulpCostWeekly/";
            //-----plant id---------
            strUrlGetViewPulpCostWeekly = strUrlGetViewPulpCostWeekly + "?PlantId=2";
            strUrlGetViewPulpCostWeekly = strUrlGetViewPulpCostWeekly + "&PlantName=Pulp2";
            //-----
            strUrlGetViewPulpCostWeekly = strUrlGetViewPulpCostWeekly + "&agentid=" + agentid;
            strUrlGetViewPulpCostWeekly = strUrlGetViewPulpCostWeekly + "&agentcode=" + agentcode;
            MyUtilities.StartWebService(Pulp2_CostBudget.this, strUrlGetViewPulpCostWeekly,"GetViewPulpCostWeekly");


            //----- show progress dialog
            PD = ProgressDialog.show(Pulp2_CostBudget.this, "MIS", "Connecting server....");

            // A 15-second timeout whose 1-second ticks do nothing. If the dialog is still showing
            // at the end, no weekly reply has dismissed it, so it is closed and a network error
            // toast is shown.
            mCount1 = new CountDownTimer(15000, 1000) {

                @Override
                public void onTick(long millisUntilFinished) {

                }
                @Override
                public void onFinish() {
                    if( active) {
                        if (PD != null && PD.isShowing()) {
                            PD.dismiss();
                            Toast.makeText(Pulp2_CostBudget.this, "Network Connection Error", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }.start();

    }



    //-----------------------------------------------------------------------
    protected void onResume() {

        // Each resume sends a page-visit log to the AppLog service with the employee id and
        // account from session. Only the account is passed through Uri.encode.
        String strHost = getResources().getString(R.string.hostWSName);
        String agentid = getResources().getString(R.string.agentid);
        String agentcode = getResources().getString(R.string.agentcode);

        String strUrlLog = strHost + "/ws/api/IPS/AppLog/";
        strUrlLog = strUrlLog + "?AppName="  + getResources().getString(R.string.app_name2);
        strUrlLog = strUrlLog + "&PageName=" + "Pulp2_CostBudget";
        strUrlLog = strUrlLog + "&EmpId=" + session.EmpId;
        strUrlLog = strUrlLog + "&Account=" + Uri.encode(session.UserAccount);
        strUrlLog = strUrlLog + "&agentid=" + agentid;
        strUrlLog = strUrlLog + "&agentcode=" + agentcode;
        MyUtilities.StartWebService(Pulp2_CostBudget.this, strUrlLog, "IpsLog");

        IntentFilter mIntentFilter;
        mIntentFilter = new IntentFilter("IPSWebService");
        // Pairs with the unregister in onPause, so the receiver is registered once for each
        // visible period.
        LocalBroadcastManager.getInstance(this).registerReceiver(myReceiverObj, mIntentFilter);
        // Removing before posting keeps a single pending refresh, since onCreate has already
        // posted one before the first onResume.
        mHandler.removeCallbacks(m_Runnable);
        mHandler.postDelayed(m_Runnable, 60000);

        super.onResume();
    }


    protected void onPause() {

        // Stops the periodic refresh. onResume posts it again.
        mHandler.removeCallbacks(m_Runnable);

        // After this, replies to requests still in flight are no longer delivered to this
        // receiver.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(myReceiverObj);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        MyUtilities.release(mCount1, PD);
        super.onDestroy();
    }

    /**
     * Repeats the three fetches of onCreate without the progress dialog or timer, then posts
     * itself again. It keeps running every 60 seconds until removeCallbacks runs in onPause, in
     * the home handler or on back.
     */
    private final Runnable m_Runnable = new Runnable(){
        public void run()
        {
            String strHost = getResources().getString(R.string.hostWSName);
            String agentid = getResources().getString(R.string.agentid);
            String agentcode = getResources().getString(R.string.agentcode);

            SimpleDateFormat s = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String format = s.format(new Date());

            // The label first shows the device's current time; a later overview reply overwrites
            // it with the report date in dd-MM-yyyy.
            TextView txtUpdate = (TextView) findViewById(R.id.txtUpdate);
            txtUpdate.setText("Updated:"+ format );
            Toast.makeText(Pulp2_CostBudget.this, "Update : "+ format , Toast.LENGTH_SHORT).show();

            //-----3 minutes before
            Calendar cal = Calendar.getInstance();
            SimpleDateFormat sdfDate = new SimpleDateFormat("yyyyMMdd");
            SimpleDateFormat sdfHour = new SimpleDateFormat("HH");
            SimpleDateFormat sdfMinute = new SimpleDateFormat("mm");
            String CurDate = sdfDate.format(cal.getTime());
            String Hrs = sdfHour.format(cal.getTime());
            cal.add(Calendar.MINUTE, -3);
            String Minute = sdfMinute.format(cal.getTime());

            //-----mis
            String strUrlGetViewPulpCostOverview = strHost + "/ws/api/DCSReport/GetViewPulpCostOverview/";
            //-----plant id---------
            strUrlGetViewPulpCostOverview = strUrlGetViewPulpCostOverview + "?PlantId=2";
            strUrlGetViewPulpCostOverview = strUrlGetViewPulpCostOverview + "&PlantName=Pulp2";
            //-----
            strUrlGetViewPulpCostOverview = strUrlGetViewPulpCostOverview + "&agentid=" + agentid;
            strUrlGetViewPulpCostOverview = strUrlGetViewPulpCostOverview + "&agentcode=" + agentcode;
            MyUtilities.StartWebService(Pulp2_CostBudget.this, strUrlGetViewPulpCostOverview,"GetViewPulpCostOverview");

            String strUrlGetViewPulpCostDetail = strHost + "/ws/api/DCSReport/GetViewPulpCostDetail/";
            //-----plant id---------
            strUrlGetViewPulpCostDetail = strUrlGetViewPulpCostDetail + "?PlantId=2";
            strUrlGetViewPulpCostDetail = strUrlGetViewPulpCostDetail + "&PlantName=Pulp2";
            //-----agent info
            strUrlGetViewPulpCostDetail = strUrlGetViewPulpCostDetail + "&agentid=" + agentid;
            strUrlGetViewPulpCostDetail = strUrlGetViewPulpCostDetail + "&agentcode=" + agentcode;
            MyUtilities.StartWebService(Pulp2_CostBudget.this, strUrlGetViewPulpCostDetail,"GetViewPulpCostDetail");


            String strUrlGetViewPulpCostWeekly = strHost + "/ws/api/DCSReport/GetViewPulpCostWeekly/";
            //-----plant id---------
            strUrlGetViewPulpCostWeekly = strUrlGetViewPulpCostWeekly + "?PlantId=2";
            strUrlGetViewPulpCostWeekly = strUrlGetViewPulpCostWeekly + "&PlantName=Pulp2";
            //-----
            strUrlGetViewPulpCostWeekly = strUrlGetViewPulpCostWeekly + "&agentid=" + agentid;
            strUrlGetViewPulpCostWeekly = strUrlGetViewPulpCostWeekly + "&agentcode=" + agentcode;
            MyUtilities.StartWebService(Pulp2_CostBudget.this, strUrlGetViewPulpCostWeekly,"GetViewPulpCostWeekly");


            //---- what ever you do here will be done after 60 seconds delay----
            mHandler.postDelayed(m_Runnable, 60000);
        }
    };

    //-----------------------------------------------------------------------
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            // The refresh is stopped before finishing, so no fetch is posted for an activity that
            // is closing.
            mHandler.removeCallbacks(m_Runnable);
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onBackPressed() {
        // super is not called: the refresh is stopped and the activity finishes directly.
        mHandler.removeCallbacks(m_Runnable);
        finish();
    }

    //-----------------------------------------------------------------------

    public String CheckMonth(String intMonth){

        String rtn ="";

        // Integer.valueOf accepts the zero-padded text, so "03" becomes 3. A non-numeric string
        // throws NumberFormatException, which the weekly branch catches. Values outside 1–12
        // return an empty string.
        switch (Integer.valueOf(intMonth)){
            // Labels 01 to 07 are octal literals with the same values as 1 to 7. 8 and 9 are
            // written without the zero because 08 and 09 are not valid octal literals.
            case 01:
                rtn = "Jan";
                break;
            case 02:
                rtn = "Feb";
                break;
            case 03:
                rtn = "Mar";
                break;
            case 04:
                rtn = "Apr";
                break;
            case 05:
                rtn = "May";
                break;
            case 06:
                rtn = "Jun";
                break;
            case 07:
                rtn = "Jul";
                break;
            case 8:
                rtn = "Aug";
                break;
            case 9:
                rtn = "Sep";
                break;
            case 10:
                rtn = "Oct";
                break;
            case 11:
                rtn = "Nov";
                break;
            case 12:
                rtn = "Dec";
                break;
        }
        return rtn;
    }



    //-------------cost detail list adapter
    public class ImageAdapterPulp extends BaseAdapter {

        private Context context ;

        public ImageAdapterPulp(Context context) {
            this.context = context ;
        }

        public int getCount() {
            // The size is read from MyArrList at call time, so the adapter follows whatever list
            // the detail branch built last.
            return MyArrList .size();
        }
        public Object getItem(int position) {
            // Returns the position rather than the row map; getView reads the rows directly from
            // MyArrList.
            return position;
        }
        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {

            LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // A new row view is inflated only when there is none to recycle.
            // setListViewHeightBasedOnChildren relies on this when it passes its single view back
            // in.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.column_pulp_cost, null);

            }

            //Format it to coma 9999.00
            DecimalFormat format = new DecimalFormat("#,###,##0.00");

            String strGetFullName = MyArrList.get(position).get("ReportGroupName");
            TextView colName = (TextView)convertView.findViewById(R.id.ColDes);
            colName.setText(strGetFullName);


            //---
            String strGetCostPrice = MyArrList.get(position).get("Price");
            TextView colCCost = (TextView)convertView.findViewById(R.id.ColPrice);
            // Only real numbers are formatted: "-" (missing) and "" (the No Data row) are shown as
            // they are. Example: "1234.5" becomes "1,234.50".
            if(!strGetCostPrice.equals("-") && !strGetCostPrice.isEmpty())
            {
                colCCost.setText(format.format(Float.valueOf(MyArrList.get(position).get("Price"))));
            }
            else
            {
                colCCost.setText(MyArrList.get(position).get("Price"));
            }

            //---

            String strGetCostYield = MyArrList.get(position).get("Yield");
            TextView colWCost = (TextView)convertView.findViewById(R.id.ColYield);
            if(!strGetCostYield.equals("-") && !strGetCostYield.isEmpty())
            {
                colWCost.setText(format.format(Float.valueOf(MyArrList.get(position).get("Yield"))));
            }
            else
            {
                colWCost.setText(MyArrList.get(position).get("Yield"));
            }

            //---

            String strGetCostAVBDT = MyArrList.get(position).get("ADT");
            TextView colCAvg = (TextView)convertView.findViewById(R.id.ColCostAct);
            if(!strGetCostAVBDT.equals("-") && !strGetCostAVBDT.isEmpty())
            {
                colCAvg.setText(format.format(Float.valueOf(MyArrList.get(position).get("ADT"))));
            }

            else
            {
                colCAvg.setText(MyArrList.get(position).get("ADT"));
            }

            //---

            String strGetCostBudget = MyArrList.get(position).get("FixADT");
            TextView colWAvg = (TextView)convertView.findViewById(R.id.ColCostBg);
            if(!strGetCostBudget.equals("-") && !strGetCostBudget.isEmpty())
            {
                colWAvg.setText(format.format(Float.valueOf(MyArrList.get(position).get("FixADT"))));
            }
            else
            {
                colWAvg.setText(MyArrList.get(position).get("FixADT"));
            }


            Log.d( "Test","Record ok");
            return convertView;
        }//---end get view

    }

    /**
     * Builds two bar sets over the labels in dataX, Budget from dataY1 and Actual from dataY2, and
     * redraws the chart with dragging, scaling and zoom turned off.
     */
    private void addDataBar2(BarChart chart, float[] dataY1, float[] dataY2, String[] dataX,  String leg1) {


        chart.getLegend().setEnabled(true);

        chart.setDragEnabled(false);
        chart.setScaleEnabled(false);
        chart.setBorderWidth(200);

        ArrayList<BarEntry> yVals1 = new ArrayList<BarEntry>();

        for (int i = 0; i < dataY1.length; i++){
            // Zero values get no entry, but each entry keeps its index i as its x position, so
            // later bars still sit over their own labels. Example: {5, 0, 7} gives entries at x 0
            // and 2 only.
            if( dataY1[i] != 0 ){
                yVals1.add(new BarEntry(dataY1[i], i));
            }
        }


        ArrayList<BarEntry> yVals2 = new ArrayList<BarEntry>();

        for (int i = 0; i < dataY2.length; i++){
            if( dataY2[i] != 0 ){
                yVals2.add(new BarEntry(dataY2[i], i));
            }
        }


        ArrayList<String> xVals = new ArrayList<String>();


        for( int i = 0; i < dataX.length; i++ ){

            xVals.add(dataX[i]);
        }

        BarDataSet set1 = new BarDataSet(yVals1, "Budget");

        set1.setColor(Color.rgb(51, 153, 255));

        BarDataSet set2 = new BarDataSet(yVals2, "Actual");
        set2.setColor(Color.rgb(0, 153, 0));
        ArrayList<BarDataSet> dataSets = new ArrayList<BarDataSet>();
        dataSets.add(set1);
        dataSets.add(set2);

        // Budget is added to dataSets first, so it is drawn and listed in the legend before
        // Actual.
        BarData data = new BarData(xVals, dataSets);
        data.setValueTextSize(8f);
        data.setValueTextColor(Color.BLACK);
        // Every bar value is drawn through MyValueFormatter, so values show no fraction digits.
        data.setValueFormatter(new MyValueFormatter());



        Legend legend = chart.getLegend();

        legend.setEnabled(true);
        legend.setPosition(Legend.LegendPosition.BELOW_CHART_CENTER);
        chart.getLegend().setWordWrapEnabled(true);

        chart.setDescription("");

        chart.setData(data);

        XAxis xAxis = chart.getXAxis();
        // A skip of 0 draws every x label. The 15-degree rotation and the extra bottom offset
        // leave room for labels such as "7 Mar".
        xAxis.setLabelsToSkip(0);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setLabelRotationAngle(15);
        xAxis.setTextSize(8f);

        chart.setExtraBottomOffset(15);
        chart.setExtraRightOffset(20);
        chart.getAxisRight().setEnabled(false);

        // Passing null clears any highlight left from the previous data.
        chart.highlightValues(null);
        chart.setPinchZoom(false);
        chart.setDoubleTapToZoomEnabled(false);

        chart.animateXY(500, 500);

        // dont forget to refresh the drawing
        chart.invalidate();

    }

    /**
     * Formats bar values with thousands separators and no fraction digits, ignoring the entry,
     * data set and viewport arguments. Example: 12345.6 becomes "12,346".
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
}
