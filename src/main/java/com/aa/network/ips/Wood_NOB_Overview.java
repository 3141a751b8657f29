/*
 * Shows a live wood-chip production dashboard for one fixed branch: a headline production figure
 * with its change and a coloured status panel, component rates with min, max and average figures,
 * and four charts that pair stacked bars with a dot for their total. onCreate registers MyReceiver
 * for local "IPSWebService" broadcasts and then starts the web requests. Each request carries a
 * tag that returns in the broadcast's "return" extra, and MyReceiver uses that tag to pick which
 * JSON parser and which chart to update. m_Runnable repeats the current-reading and hourly
 * requests every 60 seconds through mHandler, and the lifecycle methods stop and restart that
 * loop.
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
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.ScatterChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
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
import com.github.mikephil.charting.utils.ColorTemplate;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Wood_NOB_Overview extends AppCompatActivity {

    /**
     * Runs m_Runnable on the UI thread. removeCallbacks cancels only posts made through the same
     * Handler, so every post and every removal in this class goes through this field.
     */
    Handler mHandler= new Handler();

    /**
     * These view fields are looked up again with findViewById each time a raw-stat reply arrives.
     * Inside MyReceiver, local Strings named txtNOB_Dif and txtNOB_DifPercent hide two of them, so
     * those fields are reached there only through Wood_NOB_Overview.this.
     */
    TextView txtNOB_Value,txtNOB_Dif,txtNOB_DifPercent, txtNOB__01, txtNOB__02, txtNOB__03, txtNOB__04, txtNOB__05, txtNOB__06;
    LinearLayout LinearLayout11;
    /**
     * Kept as a field so onDestroy can unregister the same instance that onCreate registered.
     */
    MyReceiver myReceiverObj;
    TextView txtMaxW,txtMinW,txtAvgD,txtAvgW;
    ArrayList<String> xDataArrayList;
    ArrayList<float[]> yDataArrayList;
    ArrayList<float[]> zDataArrayList;
    ArrayList<String> LabelDataArrayList;
    ArrayList<float[]> yDataArrayListClick;
    ArrayList<String> LabelDataArrayListClick;

    //for Master data
    ArrayList<float[]> yDataArrayListMaster;
    ArrayList<float[]> zDataArrayListMaster;
    ArrayList<String> LabelDataArrayListMaster;

    /**
     * Refresh loop body. It re-requests only the current raw statistics and the hourly chart data;
     * the weekly and yearly charts are fetched once, in onCreate. Replies come back asynchronously
     * through MyReceiver, so run returns at once.
     */
    private final Runnable m_Runnable=new Runnable()
    {
        public void run()
        {

            //Get data Raw data 1 ----------------------------
            String hostWebService        = getResources().getString(R.string.hostWSName);
            String agentid= getResources().getString(R.string.agentid);
            String agentcode = getResources().getString(R.string.agentcode);
            String sql = "";
            String ipsWebService = "";

            // The query string is built by hand with a fixed branch id plus the agent id and code
            // read from string resources. The same three parameters are repeated for every
            // dashboard request below.
            ipsWebService =  hostWebService+"/ws/api/DCSReport/GetViewProductionWoodChipBranchRawStatDetail/";
            sql         = "branchid=533";
            sql         = sql + "&agentid=" + agentid;
            sql         = sql + "&agentcode=" + agentcode;
            ipsWebService = ipsWebService + "?" + sql;
            // The third argument is the tag that MyReceiver compares against the broadcast's
            // "return" extra. It must match the string tested there exactly, or the reply is
            // ignored.
            MyUtilities.StartWebService(Wood_NOB_Overview.this, ipsWebService, "GetViewWoodChipRawStatDetail");
            //Get data Raw data 2 ----------------------------
            ipsWebService =  hostWebService+"/ws/api/DCSReport/GetViewProductionWoodChipbranchChartDaily/";
            sql         = "branchid=533";
            sql         = sql + "&agentid=" + agentid;
            sql         = sql + "&agentcode=" + agentcode;
            ipsWebService = ipsWebService + "?" + sql;
            // After both requests start, run posts itself again with a 60000 ms delay, which keeps
            // the loop going until some lifecycle method removes the pending callback.
            MyUtilities.StartWebService(Wood_NOB_Overview.this, ipsWebService, "GetViewProductionWoodChipChartDaily");
            //Refresh every 1 Minute
            mHandler.postDelayed(m_Runnable, 60000);
        }

    };


    /**
     * Sets up the toolbar, registers the receiver, schedules the refresh loop, then fires the
     * first round of requests so the screen fills without waiting for the first 60-second tick.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wood__nob__overview);

        // The toolbar replaces the action bar. The up button it shows is handled in
        // onOptionsItemSelected through android.R.id.home.
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("NOB Detail");
        setSupportActionBar(toolbar);

        //show back button
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);  //Show back button
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationIcon (R.drawable.ic_action_back);

        myReceiverObj= new MyReceiver();
        // The receiver is registered here and unregistered in onDestroy, so results broadcast
        // while the activity is paused are still delivered to it.
        IntentFilter intentFilter= new IntentFilter("IPSWebService");
        // Registration happens before any request below is started, so no reply can arrive before
        // a receiver exists to take it.
        LocalBroadcastManager.getInstance(this).registerReceiver(myReceiverObj, intentFilter);

        //Recall data every 1 minute
        this.mHandler= new Handler();
        // The first refresh is due 60 s after creation. onResume runs right after onCreate,
        // removes this post and posts again, so only one refresh is ever pending.
        this.mHandler.postDelayed(this.m_Runnable, 60000);

        Calendar cal = Calendar.getInstance();
        SimpleDateFormat dateFormatYMD = new SimpleDateFormat("yyyyMMdd");
        String strSeledate = dateFormatYMD.format(cal.getTime());

        SimpleDateFormat dateFormatH = new SimpleDateFormat("HH");
        String strSeleHH = dateFormatH.format(cal.getTime());

        //set minus 3 minute
        SimpleDateFormat dateFormatM = new SimpleDateFormat("mm");
        cal.add(Calendar.MINUTE, -3);
        String strSeleMM2 = dateFormatM.format(cal.getTime());


        //Get data Raw data 1 ----------------------------
        String hostWebService        = getResources().getString(R.string.hostWSName);
        String agentid= getResources().getString(R.string.agentid);
        String agentcode = getResources().getString(R.string.agentcode);
        String sql = "";
        String ipsWebService = "";

        // Initial current-reading request. It uses the same endpoint, query and tag as m_Runnable,
        // so its reply goes through the same parsing branch.
        ipsWebService =  hostWebService+"/ws/api/DCSReport/GetViewProductionWoodChipBranchRawStatDetail/";
        sql         = "branchid=533";
        sql         = sql + "&agentid=" + agentid;
        sql         = sql + "&agentcode=" + agentcode;
        ipsWebService = ipsWebService + "?" + sql;
        MyUtilities.StartWebService(Wood_NOB_Overview.this, ipsWebService, "GetViewWoodChipRawStatDetail");

        //Get data Raw data 2 ----------------------------
        ipsWebService =  hostWebService+"/ws/api/DCSReport/GetViewProductionWoodChipbranchChartDaily/";
        sql         = "branchid=533";
        sql         = sql + "&agentid=" + agentid;
        sql         = sql + "&agentcode=" + agentcode;
        ipsWebService = ipsWebService + "?" + sql;
        MyUtilities.StartWebService(Wood_NOB_Overview.this, ipsWebService, "GetViewProductionWoodChipChartDaily");

        String hostLog =    "https://reports.example/WS2/API/IPS/LogToProductionTatoomweekly";
        ipsWebService=hostLog;
        sql         = "?agentid=" + agentid;
        sql         = sql + "&agentcode=" + agentcode;
        ipsWebService = ipsWebService + sql;

        //Get data weekly ----------------------------
        ipsWebService =  hostWebService+"/ws/api/DCSReport/GetViewProductionWoodChipbranchChartWeekly/";
        sql         = "branchid=533";
        sql         = sql + "&agentid=" + agentid;
        sql         = sql + "&agentcode=" + agentcode;
        ipsWebService = ipsWebService + "?" + sql;
        MyUtilities.StartWebService(Wood_NOB_Overview.this, ipsWebService, "GetViewProductionWoodChipTotalProductDayWeekly");


        ipsWebService =  hostWebService+"/ws/api/DCSReport/GetViewProductionWoodChipTotalProductDayYearly/";
        sql         = "agentid=" + agentid;
        sql         = sql + "&agentcode=" + agentcode;
        ipsWebService = ipsWebService + "?" + sql;



        //Get data yearly ----------------------------
        ipsWebService =  hostWebService+"/ws/api/DCSReport/GetViewProductionWoodChipbranchChartYearly/";
        sql         = "branchid=533";
        sql         = sql + "&agentid=" + agentid;
        sql         = sql + "&agentcode=" + agentcode;
        ipsWebService = ipsWebService + "?" + sql;
        MyUtilities.StartWebService(Wood_NOB_Overview.this, ipsWebService, "GetViewProductionWoodChipTotalProductDayYearly");




    }

    /**
     * Logs a page view on every resume, then restarts the refresh timer so the next refresh is a
     * full 60 s away.
     */
    @Override
    protected void onResume(){
        //Call webservice here -----------------------------------
        String IPSLogWebService       = getResources().getString(R.string.hostWSName) + "/ws/api/IPS/AppLog/";
        String agentid= getResources().getString(R.string.agentid);
        String agentcode = getResources().getString(R.string.agentcode);
        String sql = "";
        sql         = "AppName=" + getResources().getString(R.string.app_name2);
        sql         = sql + "&PageName=" + "Wood_NOB_Overview";
        sql         = sql + "&EmpId=" + session.EmpId;
        // The account name is URI-encoded because it goes straight into a query string. The other
        // values are appended as they are.
        sql         = sql + "&Account=" + Uri.encode(session.UserAccount);
        sql         = sql + "&agentid=" + agentid;
        sql         = sql + "&agentcode=" + agentcode;
        IPSLogWebService = IPSLogWebService + "?" + sql;
        // The "IpsLog" tag brings the reply back to MyReceiver, which only writes a debug log line
        // for it.
        MyUtilities.StartWebService(this, IPSLogWebService, "IpsLog");

        // Removing first and then posting leaves exactly one pending refresh, even though onCreate
        // already posted one and onResume can run many times.
        this.mHandler.removeCallbacks(this.m_Runnable);
        this.mHandler.postDelayed(this.m_Runnable, 60000);
        super.onResume();
    }

    @Override
    protected void onPause(){
        // The refresh loop is stopped while the activity is paused; onResume starts it again.
        this.mHandler.removeCallbacks(this.m_Runnable);
        super.onPause();
    }

    @Override
    protected void onDestroy(){
        // Unregistering in onDestroy matches the registration in onCreate. After this, any late
        // web-service reply is dropped instead of reaching a destroyed activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(myReceiverObj);
        super.onDestroy();
    }

    /**
     * Fills a LineChart with a filled, smoothed series whose points have no circles or value
     * labels. Point i takes x index i, so inputData[i] is drawn above xLabel[i].
     */
    private void addDataLine(LineChart mChartLine, float[] inputData ,String[] xLabel) {

        mChartLine.getLegend().setEnabled(false);

        ArrayList<Entry> dataVals1 = new ArrayList<Entry>();
        ArrayList<String> dataXVals = new ArrayList<String>();

        for (int i = 0; i < inputData.length; i++) {
            // Entry takes the value first and the x index second here, which lines each value up
            // with the label list built next.
            dataVals1.add(new Entry(inputData[i], i));
        }
        for (int i = 0; i < xLabel.length; i++) {
            dataXVals.add(xLabel[i]);
        }

        LineDataSet lineDataSet1 = new LineDataSet(dataVals1, "");

        lineDataSet1.setDrawCircleHole(false);
        lineDataSet1.setDrawCircles(false);
        lineDataSet1.setDrawCubic(true);
        lineDataSet1.setDrawValues(false);
        lineDataSet1.setDrawFilled(true);

        ArrayList<Integer> colors = new ArrayList<Integer>();
        // The colour list is the pastel template plus holo blue. setColors takes the whole list,
        // and the data set picks colours from it by position.
        for (int cc : ColorTemplate.PASTEL_COLORS)
            colors.add(cc);
        colors.add(ColorTemplate.getHoloBlue());

        lineDataSet1.setColors(colors);

        // LineData pairs the x labels with the single data set. Value text settings apply only if
        // values are drawn, which the data set turns off.
        LineData lineData = new LineData(dataXVals,lineDataSet1);
        lineData.setValueTextSize(11f);
        lineData.setValueTextColor(Color.BLACK);

        // set data
        mChartLine.setData(lineData);
        // no highlight
        mChartLine.highlightValues(null);
        // disable zoom gestures
        mChartLine.setPinchZoom(false);
        mChartLine.setDoubleTapToZoomEnabled(false);
        mChartLine.invalidate();
    }

    /**
     * The toolbar up button stops the refresh loop before finishing, so no refresh fires while the
     * activity is going away.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId())
        {
            case android.R.id.home:
                mHandler.removeCallbacks(m_Runnable);
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Finishes directly after stopping the refresh loop instead of calling the default back
     * handling.
     */
    @Override
    public void onBackPressed() {
        this.mHandler.removeCallbacks(this.m_Runnable);
        this.finish();

    }

    /**
     * Dispatches each web-service reply by its tag. Every data branch expects a JSON object whose
     * ResultTable[0].Result is "OK" before it reads rows from Table0; otherwise it shows the
     * Result text as a toast.
     */
    private class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // "return" carries the request tag given to StartWebService, and "data" carries the
            // raw JSON reply text.
            String strReturn=intent.getStringExtra("return");
            String resultObj=intent.getStringExtra("data");
            // Current-reading branch. It fills the headline figure, its change and percentage, the
            // status colour, the component rates and the min, max and average rates, then draws
            // the single-bar Hourly chart.
            if(strReturn.equals("GetViewWoodChipRawStatDetail")){
                try {

                    JSONObject tempJsonObj=new JSONObject(resultObj);
                    // getJSONArray and getJSONObject throw JSONException when a key or index is
                    // missing. The multi-catch at the end of this branch handles that by showing
                    // the message as a toast.
                    JSONArray ja_ResultTable = tempJsonObj.getJSONArray("ResultTable");
                    JSONObject ja_ResultTable_Data = ja_ResultTable.getJSONObject(0);

                    String strResult=ja_ResultTable_Data.getString("Result");

                    if(strResult.equals("OK")){
                        JSONArray ja_Table0 = tempJsonObj.getJSONArray("Table0");

                        // An empty Table0 leaves every view as it was and shows no message.
                        if (ja_Table0.length()>0){

                            JSONObject ja_Table0_Object = ja_Table0.getJSONObject(0);
                            // These locals take string values, and two of them hide the TextView
                            // fields of the same names.
                            String strDate_Create,strNOB_Value,txtNOB_Dif,txtNOB_DifPercent, strNOB__01, strNOB__02, strNOB__03,strNOB__06;

                            // The toast and the txtUpdate view both show DateCreate, so each
                            // successful refresh tells the user when the server produced the data.
                            Toast.makeText(Wood_NOB_Overview.this, "Data Update : " + ja_Table0_Object.getString("DateCreate"), Toast.LENGTH_SHORT).show();
                            TextView txtNOBDate = (TextView) findViewById(R.id.txtUpdate);
                            strDate_Create=ja_Table0_Object.getString("DateCreate");
                            txtNOBDate.setText("Updated:"+strDate_Create);

                            strNOB_Value=ja_Table0_Object.getString("PROD");
                            txtNOB_Dif=ja_Table0_Object.getString("PRODDif");
                            // Only the closing ")%" part is built here. The opening "(" and any
                            // "+" sign are added after the sign of the difference is known.
                            txtNOB_DifPercent=ja_Table0_Object.getString("PRODDifPercent")+"%)";
                            // org.json returns the text "null" for a JSON null. In that case the
                            // difference becomes the whole value and the percentage 100, so PROD
                            // "5.2" with a null PRODDif gives "+5.20" and "(+100%)".
                            if(("null").equals(txtNOB_Dif)){
                                txtNOB_Dif=strNOB_Value;
                                txtNOB_DifPercent = "100%)";
                            }


                            strNOB__01=ja_Table0_Object.getString("STICKY_PROD");
                            strNOB__02=ja_Table0_Object.getString("NOTSTICKY_PROD");
                            strNOB__03=ja_Table0_Object.getString("NOTSPECIFY_PROD");

                            strNOB__06=ja_Table0_Object.getString("PROD");

                            String strMaxW=ja_Table0_Object.getString("PRD_MaxW");
                            String strMinW=ja_Table0_Object.getString("PRD_MinW");
                            String strAvgD=ja_Table0_Object.getString("PRD_AvgD");
                            String strAvgW=ja_Table0_Object.getString("PRD_AvgW");


                            //Status color ..........................................................
                            LinearLayout11 = (LinearLayout) findViewById(R.id.LinearLayout11);
                            // Status colour rule: a production value of 1 or less is always red.
                            // Otherwise a positive difference is green, a negative one orange and
                            // zero yellow. Double.parseDouble throws NumberFormatException on a
                            // non-numeric string, which is caught with JSONException around this
                            // block.
                            if(Double.parseDouble(txtNOB_Dif)>0){
                                if (Double.parseDouble(strNOB_Value)<=1){
                                    LinearLayout11.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_red));
                                }else {
                                    LinearLayout11.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_green));
                                }


                            }else if(Double.parseDouble(txtNOB_Dif) <0){
                                if (Double.parseDouble(strNOB_Value)<=1){
                                    LinearLayout11.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_red));
                                }else {
                                    LinearLayout11.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_orange));
                                }
                            }else if(Double.parseDouble(txtNOB_Dif)==0){
                                if (Double.parseDouble(strNOB_Value)<=1){
                                    LinearLayout11.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_red));
                                }else {
                                    LinearLayout11.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_yellow));
                                }
                            }else{
                                LinearLayout11.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_yellow));
                            }




                            //Cut 2 digit ***********************
                            DecimalFormat deciFormatter_Value = new DecimalFormat("#,###,##0.00");
                            strNOB_Value = deciFormatter_Value.format(Float.valueOf(strNOB_Value));
                            // The formatted difference keeps the minus sign of negative values.
                            // Positive values get their "+" in the try block below.
                            String strNOB_Dif = deciFormatter_Value.format(Float.valueOf(txtNOB_Dif));

                            strMaxW = deciFormatter_Value.format(Float.valueOf(strMaxW));
                            strMinW = deciFormatter_Value.format(Float.valueOf(strMinW));
                            strAvgD = deciFormatter_Value.format(Float.valueOf(strAvgD));
                            strAvgW = deciFormatter_Value.format(Float.valueOf(strAvgW));

                            try {

                                // With a difference of 2.5 and a percent field of "3.1", the texts
                                // become "+2.50" and "(+3.1%)". A difference of -2.5 keeps its
                                // minus sign and gives "(-3.1%)". A zero difference gets no sign.
                                if(Double.parseDouble(txtNOB_Dif) > 0){
                                    strNOB_Dif = "+" + strNOB_Dif;
                                    txtNOB_DifPercent = "(+" + txtNOB_DifPercent;

                                }else{
                                    txtNOB_DifPercent = "(" + txtNOB_DifPercent;
                                }

                            }catch (Exception e){
                                strNOB_Value = "0.0" ;
                                strNOB_Dif = "0" ;
                                txtNOB_DifPercent = "(0%)" ;
                            }


                            //Display Data **************************
                            Wood_NOB_Overview.this.txtNOB_Value = (TextView) findViewById(R.id.ItemValue);
                            Wood_NOB_Overview.this.txtNOB_Value.setText(strNOB_Value);

                            Wood_NOB_Overview.this.txtNOB_Dif    = (TextView) findViewById(R.id.ItemDiff);
                            Wood_NOB_Overview.this.txtNOB_Dif   .setText(strNOB_Dif)    ;

                            Wood_NOB_Overview.this.txtNOB_DifPercent = (TextView) findViewById(R.id.ItemDiffPerCent);
                            Wood_NOB_Overview.this.txtNOB_DifPercent.setText(txtNOB_DifPercent);

                            Wood_NOB_Overview.this.txtNOB__01    = (TextView) findViewById(R.id.txtWoodLValue);
                            DecimalFormat deciFormatter_Value2 = new DecimalFormat("#,###,##0.00");
                            // The sticky, non-sticky and unspecified rates are each shown with two
                            // decimals and a " t/hr" suffix. The raw strings stay unformatted
                            // because the chart below parses them again.
                            String strNOB__01Display = deciFormatter_Value2.format(Float.valueOf(strNOB__01));
                            Wood_NOB_Overview.this.txtNOB__01   .setText(strNOB__01Display+" t/hr")    ;

                            Wood_NOB_Overview.this.txtNOB__02    = (TextView) findViewById(R.id.txtWoodRValue);
                            DecimalFormat deciFormatter_Value3 = new DecimalFormat("#,###,##0.00");
                            String strNOB__02Display = deciFormatter_Value3.format(Float.valueOf(strNOB__02));
                            Wood_NOB_Overview.this.txtNOB__02   .setText(strNOB__02Display+" t/hr")    ;

                            Wood_NOB_Overview.this.txtNOB__03    = (TextView) findViewById(R.id.txtWoodValue3);
                            DecimalFormat deciFormatter_Value4 = new DecimalFormat("#,###,##0.00");
                            String strNOB__03Display = deciFormatter_Value4.format(Float.valueOf(strNOB__03));
                            Wood_NOB_Overview.this.txtNOB__03   .setText(strNOB__03Display+" t/hr")    ;

                            // txtProductDayValue shows PROD again, formatted the same way as the
                            // headline value.
                            Wood_NOB_Overview.this.txtNOB__06    = (TextView) findViewById(R.id.txtProductDayValue);
                            DecimalFormat deciFormatter_Value7 = new DecimalFormat("#,###,##0.00");
                            strNOB__06 = deciFormatter_Value7.format(Float.valueOf(strNOB__06));
                            Wood_NOB_Overview.this.txtNOB__06   .setText(strNOB__06+" t/hr")    ;




                            // Max, min and average figures come from the PRD_* fields and were
                            // formatted to two decimals above.
                            Wood_NOB_Overview.this.txtMaxW    = (TextView) findViewById(R.id.txtMaxW);
                            Wood_NOB_Overview.this.txtMaxW   .setText(strMaxW+" t/hr")    ;

                            Wood_NOB_Overview.this.txtMinW    = (TextView) findViewById(R.id.txtMinW);
                            Wood_NOB_Overview.this.txtMinW   .setText(strMinW+" t/hr")    ;

                            Wood_NOB_Overview.this.txtAvgD    = (TextView) findViewById(R.id.txtAvgD);
                            Wood_NOB_Overview.this.txtAvgD   .setText(strAvgD+" t/hr")    ;

                            Wood_NOB_Overview.this.txtAvgW    = (TextView) findViewById(R.id.txtAvgW);
                            Wood_NOB_Overview.this.txtAvgW   .setText(strAvgW+" t/hr")    ;



                            //Show graph........................................................
                            String[] stackData2 = new String[4];
                            stackData2[0]="ไม้เหนียว";
                            stackData2[1]="ไม้ไม่เหนี่ยว";
                            stackData2[2]="ไม่ระบุ";
                            stackData2[3]="ผลผลิตรวม";
                            // One-element arrays give a single stacked bar at x index 0, labelled
                            // with DateCreate.
                            float[] valStiky2 = new float[1];
                            float[] valNotStiky2 = new float[1];
                            float[] valNotSpecify2 = new float[1];
                            float[] valTotal2 = new float[1];
                            String[] yLabelStrings2 = new String[1];

                            valStiky2[0]=Float.valueOf(strNOB__01);
                            valNotStiky2[0]=Float.valueOf(strNOB__02);
                            valNotSpecify2[0]=Float.valueOf(strNOB__03);
                            // The dot marks the sum of the three parts. For example, 12.5 + 3.0 +
                            // 0.5 puts it at 16.0, at the top of the bar.
                            valTotal2[0]=valStiky2[0]+valNotStiky2[0]+valNotSpecify2[0];
                            yLabelStrings2[0] = strDate_Create;
                            CombinedChart mComCombineChartProduction3 = (CombinedChart) findViewById(R.id.CombinedChartWoodHourly);
                            // This helper keeps x labels horizontal, which suits the single date
                            // label.
                            addDataCombineChartProduction3(mComCombineChartProduction3, valStiky2, valNotStiky2, valNotSpecify2, valTotal2, yLabelStrings2, stackData2);

                        }

                    }else {
                        // A non-"OK" Result is shown to the user as it is.
                        Toast.makeText(Wood_NOB_Overview.this, ja_ResultTable_Data.getString("Result"), Toast.LENGTH_SHORT).show();
                    }

                }catch(JSONException | NumberFormatException e){
                    e.printStackTrace();
                    Log.d("err",e.getMessage());
                    Toast.makeText(Wood_NOB_Overview.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }



            }

            //GetViewProductionWoodChipChartDaily
            if(strReturn.equals("GetViewProductionWoodChipChartDaily")){
                try {

                    JSONObject tempJsonObj=new JSONObject(resultObj);
                    JSONArray ja_ResultTable = tempJsonObj.getJSONArray("ResultTable");
                    JSONObject ja_ResultTable_Data = ja_ResultTable.getJSONObject(0);

                    String strResult=ja_ResultTable_Data.getString("Result");

                    if(strResult.equals("OK")){
                        JSONArray ja_Table0 = tempJsonObj.getJSONArray("Table0");

                        if (ja_Table0.length()>0){

                            //Show graph........................................................
                            float[] valStiky2 = new float[ja_Table0.length()];
                            float[] valNotStiky2 = new float[ja_Table0.length()];
                            float[] valNotSpecify2 = new float[ja_Table0.length()];
                            float[] valTotal2 = new float[ja_Table0.length()];

                            String[] yLabelStrings2 = new String[ja_Table0.length()];
                            String[] stackData2 = new String[4];
                            stackData2[0]="ไม้เหนียว";
                            stackData2[1]="ไม้ไม่เหนียว";
                            stackData2[2]="ไม่ระบุ";
                            stackData2[3]="ผลผลิตรวม";
                            for(int i = 0; i  < ja_Table0.length(); i++){
                                JSONObject record =  ja_Table0.getJSONObject(i);

                                // Takes characters 8 and 9 of DATEID as the hour, so DATEID must
                                // be at least 10 characters long. A row whose hour digits are "14"
                                // is labelled "14:00".
                                yLabelStrings2[i]=record.getString("DATEID").substring(8,10)+":00";
                                // Each component is parsed from its string form. A JSON null reads
                                // as "null" and throws NumberFormatException, which drops the
                                // whole chart update.
                                valStiky2[i]=Float.parseFloat(record.getString("STICKY"));
                                valNotStiky2[i]=Float.parseFloat(record.getString("NOTSTICKY"));
                                valNotSpecify2[i]=Float.parseFloat(record.getString("NOTSPECIFY"));
                                // The total is recomputed on the client from the three parts
                                // rather than read from the reply.
                                valTotal2[i]=valStiky2[i]+valNotStiky2[i]+valNotSpecify2[i];

                                Log.d("Log Data Record", "Data Record :"+valStiky2[i]+","+valNotStiky2[i]+","+valNotSpecify2[i]);
                            }
                            Log.d("Log Record", " Record count:"+ja_Table0.length());

                            CombinedChart mComCombineChartProduction3 = (CombinedChart) findViewById(R.id.CombinedChartWoodDaily);
                            // The 45-degree label variant is used because this chart has one label
                            // per row.
                            addDataCombineChartProduction32(mComCombineChartProduction3, valStiky2, valNotStiky2, valNotSpecify2,valTotal2, yLabelStrings2, stackData2);


                        }

                    }else {
                        Toast.makeText(Wood_NOB_Overview.this, ja_ResultTable_Data.getString("Result"), Toast.LENGTH_SHORT).show();
                    }

                }catch(JSONException | NumberFormatException e){
                    e.printStackTrace();
                    Log.d("err",e.getMessage());
                    Toast.makeText(Wood_NOB_Overview.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }

            }

            //GetViewProductionWoodChipTotalProductDayWeekly
            if(strReturn.equals("GetViewProductionWoodChipTotalProductDayWeekly")){
                try {

                    JSONObject tempJsonObj=new JSONObject(resultObj);
                    JSONArray ja_ResultTable = tempJsonObj.getJSONArray("ResultTable");
                    JSONObject ja_ResultTable_Data = ja_ResultTable.getJSONObject(0);

                    String strResult=ja_ResultTable_Data.getString("Result");

                    if(strResult.equals("OK")){
                        JSONArray ja_Table0 = tempJsonObj.getJSONArray("Table0");

                        if (ja_Table0.length()>0){

                            //Show graph........................................................
                            float[] valStiky2 = new float[ja_Table0.length()];
                            float[] valNotStiky2 = new float[ja_Table0.length()];
                            float[] valNotSpecify2 = new float[ja_Table0.length()];
                            float[] valTotal2 = new float[ja_Table0.length()];


                            String[] yLabelStrings2 = new String[ja_Table0.length()];
                            String[] stackData2 = new String[4];
                            stackData2[0]="ไม้เหนียว";
                            stackData2[1]="ไม้ไม่เหนียว";
                            stackData2[2]="ไม่ระบุ";
                            stackData2[3]="ผลผลิตรวม";
                            for(int i = 0; i  < ja_Table0.length(); i++){
                                JSONObject record =  ja_Table0.getJSONObject(i);

                                // Characters 6 and 7 of DATEID give the day and characters 4 and 5
                                // go through CheckMonth, so "07" turns into "Jul". DATEID must be
                                // at least 8 characters long.
                                yLabelStrings2[i]=record.getString("DATEID").substring(6,8)+" "+CheckMonth(record.getString("DATEID").substring(4,6));
                                valStiky2[i]=Float.parseFloat(record.getString("STICKY"));
                                valNotStiky2[i]=Float.parseFloat(record.getString("NOTSTICKY"));
                                valNotSpecify2[i]=Float.parseFloat(record.getString("NOTSPECIFY"));
                                valTotal2[i]=valStiky2[i]+valNotStiky2[i]+valNotSpecify2[i];

                                Log.d("Log Data Record", "Data Record :"+valStiky2[i]+","+valNotStiky2[i]+","+valNotSpecify2[i]);
                            }
                            Log.d("Log Record", " Record count:"+ja_Table0.length());

                            CombinedChart mComCombineChartProduction3 = (CombinedChart) findViewById(R.id.CombinedChartWoodWeekly);
                            // Draws into CombinedChartWoodWeekly with rotated labels.
                            addDataCombineChartProduction32(mComCombineChartProduction3, valStiky2, valNotStiky2, valNotSpecify2,valTotal2, yLabelStrings2, stackData2);

                        }

                    }else {
                        Toast.makeText(Wood_NOB_Overview.this, ja_ResultTable_Data.getString("Result"), Toast.LENGTH_SHORT).show();
                    }

                }catch(JSONException | NumberFormatException e){
                    e.printStackTrace();
                    Log.d("err",e.getMessage());
                    Toast.makeText(Wood_NOB_Overview.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }


            }


            //GetViewProductionWoodChipTotalProductDayYearly
            if(strReturn.equals("GetViewProductionWoodChipTotalProductDayYearly")){
                try {

                    JSONObject tempJsonObj=new JSONObject(resultObj);
                    JSONArray ja_ResultTable = tempJsonObj.getJSONArray("ResultTable");
                    JSONObject ja_ResultTable_Data = ja_ResultTable.getJSONObject(0);

                    String strResult=ja_ResultTable_Data.getString("Result");

                    if(strResult.equals("OK")){
                        JSONArray ja_Table0 = tempJsonObj.getJSONArray("Table0");

                        if (ja_Table0.length()>0){

                            //Show graph........................................................
                            float[] valStiky2 = new float[ja_Table0.length()];
                            float[] valNotStiky2 = new float[ja_Table0.length()];
                            float[] valNotSpecify2 = new float[ja_Table0.length()];
                            float[] valTotal2 = new float[ja_Table0.length()];

                            String[] yLabelStrings2 = new String[ja_Table0.length()];

                            String[] stackData2 = new String[4];
                            stackData2[0]="ไม้เหนียว";
                            stackData2[1]="ไม้ไม่เหนียว";
                            stackData2[2]="ไม่ระบุ";
                            stackData2[3]="ผลผลิตรวม";

                            for(int i = 0; i  < ja_Table0.length(); i++){
                                JSONObject record =  ja_Table0.getJSONObject(i);

                                // Only the month name is shown, taken from characters 4 and 5 of
                                // MonthID. A month number outside 1 to 12 gives an empty label.
                                yLabelStrings2[i]=CheckMonth(record.getString("MonthID").substring(4,6));

                                // The ProdDay fields are summed into the total dot just as in the
                                // hourly and weekly branches.
                                valStiky2[i]=Float.parseFloat(record.getString("STICKYProdDay"));
                                valNotStiky2[i]=Float.parseFloat(record.getString("NOTSTICKYProdDay"));
                                valNotSpecify2[i]=Float.parseFloat(record.getString("NOTSPECIFYProdDay"));
                                valTotal2[i]=valStiky2[i]+valNotStiky2[i]+valNotSpecify2[i];

                                Log.d("Log Data Record", "Data Record :"+valStiky2[i]+","+valNotStiky2[i]+","+valNotSpecify2[i]);
                            }
                            Log.d("Log Record", " Record count:"+ja_Table0.length());

                            CombinedChart mComCombineChartProduction3 = (CombinedChart) findViewById(R.id.CombinedChartWoodYearly);
                            addDataCombineChartProduction32(mComCombineChartProduction3, valStiky2, valNotStiky2, valNotSpecify2,valTotal2, yLabelStrings2, stackData2);


                        }

                    }else {
                        Toast.makeText(Wood_NOB_Overview.this, ja_ResultTable_Data.getString("Result"), Toast.LENGTH_SHORT).show();
                    }

                }catch(JSONException | NumberFormatException e){
                    e.printStackTrace();
                    Log.d("err",e.getMessage());
                    Toast.makeText(Wood_NOB_Overview.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }






            }


            // The page-view log reply carries no data to show, so it is only logged.
            if(strReturn.equals("IpsLog")){

                Log.d("IpsLog Record", "IpsLog Recorded");

            }


        }



    }


    /**
     * Builds a single-series bar chart with dragging and scaling off. yData[i] becomes bar i under
     * xLabel[i], and LabelText names the series in the legend.
     */
    private void addDataBar(BarChart mChart,float[] yData,String[] xLabel,String LabelText) {

        mChart.getLegend().setEnabled(true);
        mChart.setDragEnabled(false);
        mChart.setScaleEnabled(false);

        mChart.setBorderWidth(200);

        ArrayList<BarEntry> dataVals = new ArrayList<BarEntry>();

        for (int i = 0; i < yData.length; i++) {

            if (yData[i]==0){
                dataVals.add(new BarEntry(0, i));
            }else{
                dataVals.add(new BarEntry(yData[i], i));
            }
        }


        ArrayList<String> dataXVals = new ArrayList<String>();
        for (int i = 0; i < xLabel.length; i++) {
            dataXVals.add(xLabel[i]);
        }

        BarDataSet dataSet = new BarDataSet(dataVals, LabelText);

        dataSet.setColor(Color.rgb(92,146,37));
        dataSet.setBarSpacePercent(50f);

        ArrayList<BarDataSet> dataSets = new ArrayList<BarDataSet>();
        dataSets.add(dataSet);

        BarData barData = new BarData(dataXVals,dataSets);
        barData.setValueTextSize(8f);
        barData.setValueTextColor(Color.BLACK);
        // Bar values are printed as whole numbers with grouping, through MyValueFormatter.
        barData.setValueFormatter(new MyValueFormatter());

        Legend legend = mChart.getLegend();
        legend.setEnabled(true);
        legend.setPosition(Legend.LegendPosition.ABOVE_CHART_LEFT);
        mChart.getLegend().setWordWrapEnabled(true);

        mChart.setDescription("");
        mChart.setData(barData);

        XAxis xAxis = mChart.getXAxis();
        // Skipping zero labels draws every x label, and the 45-degree rotation keeps neighbouring
        // labels from overlapping.
        xAxis.setLabelsToSkip(0);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setLabelRotationAngle(45f);
        xAxis.setTextSize(8f);


        // The extra bottom offset leaves room for the rotated labels.
        mChart.setExtraBottomOffset(15f);
        mChart.setExtraRightOffset(5f);

        mChart.getAxisRight().setEnabled(false);

        mChart.highlightValues(null);
        mChart.setPinchZoom(false);
        mChart.setDoubleTapToZoomEnabled(false);
        mChart.animateXY(500, 500);
        mChart.invalidate();

    }

    /**
     * Maps a month number given as text to a three-letter English name. Integer.valueOf accepts
     * leading zeros, so "03" becomes "Mar". Numbers outside 1 to 12 give an empty string, and text
     * that is not a number throws NumberFormatException.
     */
    public String CheckMonth(String number) {
        String returnMonth = "";

        switch (Integer.valueOf(number)) {

            case 1:
                returnMonth="Jan";
                break;
            case 2:
                returnMonth="Feb";
                break;
            case 3:
                returnMonth="Mar";
                break;
            case 4:
                returnMonth="Apr";
                break;
            case 5:
                returnMonth="May";
                break;
            case 6:
                returnMonth="Jun";
                break;
            case 7:
                returnMonth="Jul";
                break;
            case 8:
                returnMonth="Aug";
                break;
            case 9:
                returnMonth="Sep";
                break;
            case 10:
                returnMonth="Oct";
                break;
            case 11:
                returnMonth="Nov";
                break;
            case 12:
                returnMonth="Dec";
                break;
            default:
                returnMonth="";
                break;
        }

        return returnMonth;
    }




    /**
     * Draws three-part stacked bars plus a dot series for the total on one CombinedChart. yData,
     * yData2 and yData3 are the stack parts, yData4 the totals, xLabel the x labels, and LabelText
     * needs at least four entries.
     */
    private void addDataCombineChartProduction3(CombinedChart mChart,float[] yData,float[] yData2,float[] yData3,float[] yData4,String[] xLabel,String[] LabelText) {

        mChart.setBackgroundColor(Color.WHITE);
        mChart.setDrawGridBackground(false);
        mChart.setDrawBarShadow(false);

        // Bars come first and scatter last, so the total dots are painted on top of the stacked
        // bars.
        mChart.setDrawOrder(new CombinedChart.DrawOrder[]{
                CombinedChart.DrawOrder.BAR, CombinedChart.DrawOrder.BUBBLE,
                CombinedChart.DrawOrder.CANDLE, CombinedChart.DrawOrder.LINE,
                CombinedChart.DrawOrder.SCATTER
        });

        ArrayList<String> dataXVals = new ArrayList<String>();
        for (int i = 0; i < xLabel.length; i++) {
            dataXVals.add(xLabel[i]);
        }


        // Both the bar data and the scatter data index their entries by x position, and
        // CombinedData shares this one label list between them.
        CombinedData data = new CombinedData(dataXVals);
        data.setData(generateBarDataProduction3(yData,yData2,yData3,LabelText));
        // LabelText[3] names the total series, so a LabelText shorter than four entries throws
        // ArrayIndexOutOfBoundsException.
        data.setData(generateScatterData(yData4,LabelText[3]));



        Legend legend = mChart.getLegend();
        legend.setEnabled(true);
        legend.setPosition(Legend.LegendPosition.ABOVE_CHART_LEFT);

        mChart.getLegend().setWordWrapEnabled(true);
        mChart.setDescription("");
        mChart.setData(data);


        mChart.getAxisLeft().setTextSize(8f);

        XAxis xAxisCombine = mChart.getXAxis();
        xAxisCombine.setTextSize(8f);
        xAxisCombine.setLabelsToSkip(0);
        xAxisCombine.setPosition(XAxis.XAxisPosition.BOTTOM);
        // Labels stay horizontal here; this is the only difference from
        // addDataCombineChartProduction32.
        xAxisCombine.setLabelRotationAngle(0f);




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

        // These calls come after the zoom settings above, so the chart ends up with pinch and
        // double-tap zoom turned off.
        mChart.highlightValues(null);
        mChart.setPinchZoom(false);
        mChart.setDoubleTapToZoomEnabled(false);
        mChart.animateXY(500, 500);
        mChart.invalidate();


    }

    /**
     * Same as addDataCombineChartProduction3 except that x labels are rotated 45 degrees, which
     * fits charts with many rows.
     */
    private void addDataCombineChartProduction32(CombinedChart mChart,float[] yData,float[] yData2,float[] yData3,float[] yData4,String[] xLabel,String[] LabelText) {

        mChart.setBackgroundColor(Color.WHITE);
        mChart.setDrawGridBackground(false);
        mChart.setDrawBarShadow(false);

        mChart.setDrawOrder(new CombinedChart.DrawOrder[]{
                CombinedChart.DrawOrder.BAR, CombinedChart.DrawOrder.BUBBLE,
                CombinedChart.DrawOrder.CANDLE, CombinedChart.DrawOrder.LINE,
                CombinedChart.DrawOrder.SCATTER
        });

        ArrayList<String> dataXVals = new ArrayList<String>();
        for (int i = 0; i < xLabel.length; i++) {
            dataXVals.add(xLabel[i]);
        }


        CombinedData data = new CombinedData(dataXVals);
        data.setData(generateBarDataProduction3(yData,yData2,yData3,LabelText));
        data.setData(generateScatterData(yData4,LabelText[3]));




        Legend legend = mChart.getLegend();
        legend.setEnabled(true);
        legend.setPosition(Legend.LegendPosition.ABOVE_CHART_LEFT);

        mChart.getLegend().setWordWrapEnabled(true);
        mChart.setDescription("");
        mChart.setData(data);


        mChart.getAxisLeft().setTextSize(8f);

        XAxis xAxisCombine = mChart.getXAxis();
        xAxisCombine.setTextSize(8f);
        xAxisCombine.setLabelsToSkip(0);
        xAxisCombine.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxisCombine.setLabelRotationAngle(45f);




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
        mChart.animateXY(500, 500);
        mChart.invalidate();


    }

    /**
     * Two-part version of the combined chart. yData and yData2 form the stack, yData3 gives the
     * dots, LabelText[2] names the dot series, and labels are rotated 60 degrees.
     */
    private void addDataCombineChartProduction2(CombinedChart mChart,float[] yData,float[] yData2,float[] yData3,String[] xLabel,String[] LabelText) {

        mChart.setBackgroundColor(Color.WHITE);
        mChart.setDrawGridBackground(false);
        mChart.setDrawBarShadow(false);

        mChart.setDrawOrder(new CombinedChart.DrawOrder[]{
                CombinedChart.DrawOrder.BAR, CombinedChart.DrawOrder.BUBBLE,
                CombinedChart.DrawOrder.CANDLE, CombinedChart.DrawOrder.LINE,
                CombinedChart.DrawOrder.SCATTER
        });

        ArrayList<String> dataXVals = new ArrayList<String>();
        for (int i = 0; i < xLabel.length; i++) {
            dataXVals.add(xLabel[i]);
        }

        CombinedData data = new CombinedData(dataXVals);
        data.setData(generateBarDataProduction2(yData,yData2,LabelText));
        data.setData(generateScatterData(yData3,LabelText[2]));

        Legend legend = mChart.getLegend();
        legend.setEnabled(true);
        legend.setPosition(Legend.LegendPosition.ABOVE_CHART_LEFT);

        mChart.getLegend().setWordWrapEnabled(true);
        mChart.setDescription("");
        mChart.setData(data);


        mChart.getAxisLeft().setTextSize(8f);

        XAxis xAxisCombine = mChart.getXAxis();
        xAxisCombine.setTextSize(8f);
        xAxisCombine.setLabelsToSkip(0);
        xAxisCombine.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxisCombine.setLabelRotationAngle(60f);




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
        mChart.animateXY(500, 500);
        mChart.invalidate();

    }




    /**
     * Builds one stacked BarDataSet with two segments per bar. yData2 must be at least as long as
     * yData, because it is read at every index of yData.
     */
    private BarData generateBarDataProduction2(float[] yData,float[] yData2,String[] LabelText ) {

        BarData d = new BarData();

        ArrayList<BarEntry> entries = new ArrayList<BarEntry>();


        for (int index = 0; index <yData.length; index++){
            // The order of the stack values matches the order of the stack labels and of the
            // colours from getColors22.
            float[] ints = new float[]{yData[index], yData2[index]};
            entries.add(new BarEntry(ints, index));
        }

        BarDataSet set = new BarDataSet(entries, "");
        set.setStackLabels(new String[]{LabelText[0], LabelText[1]});
        set.setColors(getColors22());
        set.setBarSpacePercent(40f);
        set.setValueTextSize(8f);
        set.setValueTextColor(Color.BLACK);

        set.setDrawValues(true);
        // Segment values are printed as whole numbers with grouping.
        set.setValueFormatter(new MyValueFormatter());
        set.setValueTextSize(8f);
        set.setValueTextColor(Color.rgb(0, 0, 0));


        d.addDataSet(set);
        return d;
    }

    /**
     * Builds one stacked BarDataSet with three segments per bar. yData2 and yData3 must each be at
     * least as long as yData.
     */
    private BarData generateBarDataProduction3(float[] yData,float[] yData2,float[] yData3,String[] LabelText ) {

        BarData d = new BarData();
        ArrayList<BarEntry> entries = new ArrayList<BarEntry>();

        for (int index = 0; index < yData.length; index++){
            // Segments stack bottom-up in this order, so LabelText[0] names the bottom segment,
            // drawn in the first colour of getColors3.
            float[] ints = new float[]{yData[index], yData2[index], yData3[index]};
            entries.add(new BarEntry(ints, index));
        }
        BarDataSet set = new BarDataSet(entries, "");

        set.setStackLabels(new String[]{LabelText[0], LabelText[1],LabelText[2]});

        // Three colours, one for each stack segment in order.
        set.setColors(getColors3());
        set.setBarSpacePercent(40f);
        set.setValueTextSize(8f);
        set.setValueTextColor(Color.BLACK);


        set.setDrawValues(true);
        set.setValueFormatter(new MyValueFormatter());
        set.setValueTextSize(8f);
        set.setValueTextColor(Color.rgb(0, 0, 0));

        d.addDataSet(set);
        return d;
    }

    /**
     * Turns the totals into a scatter series of small circles with their values shown, so each
     * total appears as a labelled dot above its bar.
     */
    protected ScatterData generateScatterData(float[] yData,String LabelText) {

        ScatterData d = new ScatterData();

        ArrayList<Entry> entries = new ArrayList<Entry>();

        for (int index = 0; index < yData.length; index++) {
            // BarEntry extends Entry, so it fits this list. The second argument is the x index
            // that lines each dot up with its bar.
            entries.add(new BarEntry(yData[index], index));
        }

        ScatterDataSet set = new ScatterDataSet(entries, LabelText);
        set.setColor(Color.rgb(0, 18, 6));
        set.setScatterShape(ScatterChart.ScatterShape.CIRCLE);
        set.setScatterShapeSize(5f);
        set.setDrawValues(true);
        set.setValueTextSize(8f);
        set.setValueTextColor(Color.rgb(0, 0, 0));

        d.addDataSet(set);

        return d;
    }

    private int[] getColors2() {
        int red =  Color.rgb(255,182,193);
        int green = Color.rgb(255,255,0);
        return new int[]{red,green};
    }

    private int[] getColors22() {
        int red =  Color.rgb(92,146,37);
        int green = Color.rgb(208,236,180);
        return new int[]{red,green};
    }

    /**
     * Colours in stack order: dark green for the bottom segment, light green for the middle and
     * yellow for the top.
     */
    private int[] getColors3() {
        int red =  Color.rgb(92,146,37);
        int green = Color.rgb(208,236,180);
        int yellow = Color.rgb(255,255,102);
        return new int[]{red,green,yellow};
    }

    /**
     * Prints chart values with thousands grouping and no decimals. A single instance is created
     * for each data set that uses it.
     */
    public class MyValueFormatter implements ValueFormatter {

        private DecimalFormat mFormat;

        public MyValueFormatter() {
            // Rounds to a whole number, so 1234.56 prints as "1,235".
            mFormat = new DecimalFormat("#,###,###"); // no decimals
        }

        @Override
        public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
            return mFormat.format(value);
        }
    }






}
