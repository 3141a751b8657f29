/*
 * Shows live production figures for one branch from a web service as text values, a coloured
 * status block and four bar-and-dot charts. Requests go out through MyUtilities.StartWebService
 * with a string tag. Replies arrive as local broadcasts on the "IPSWebService" action, and
 * MyReceiver picks a handler by matching the "return" extra against those tags. Each handler
 * checks ResultTable[0].Result for "OK", reads Table0 rows into parallel float arrays and passes
 * them to a chart builder that stacks three parts as bars and plots their sum as dots. A Handler
 * runnable repeats the status and daily requests every 60 seconds while the screen is in the
 * foreground.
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

/**
 * The timed runnable and the local broadcast receiver both run on the main thread, so the view and
 * chart updates in them need no locking.
 */
public class Wood_MAL_Overview extends AppCompatActivity {

    /**
     * Reassigned in onCreate before anything is posted. removeCallbacks only cancels runs posted
     * to the same Handler instance, so this field must not change while a run is pending.
     */
    Handler mHandler = new Handler();
    /**
     * Each run sends the status request and the daily chart request and returns at once. The views
     * change only later, when MyReceiver handles the reply broadcasts.
     */
    private final Runnable m_Runnable = new Runnable()
    {
        public void run()

        {
            String Server= getResources().getString(R.string.hostWSName);
            String hdagentid = getResources().getString(R.string.agentid);
            String hdagentcode = getResources().getString(R.string.agentcode);
           // Query values are concatenated without URL encoding, so agentid and agentcode must
           // already be URL-safe. branchid is fixed at 697 for both requests.
           String WS_Url = Server + "/ws/api/DCSReport/GetViewProductionWoodChipBranchRawStatDetail/" ;
            WS_Url = WS_Url + "?branchid=697";
            WS_Url = WS_Url + "&agentid="+ hdagentid;
            WS_Url = WS_Url + "&agentcode="+ hdagentcode;
            // The third argument is the tag that MyReceiver compares with the "return" extra. It
            // differs from the endpoint name here, but it must match the string tested in
            // onReceive or the reply is ignored.
            MyUtilities.StartWebService(Wood_MAL_Overview.this, WS_Url, "GetViewWoodChipRawStatDetail");
            WS_Url = Server + "/ws/api/DCSReport/GetViewProductionWoodChipbranchChartDaily/" ;
            WS_Url = WS_Url + "?branchid=697";
            WS_Url = WS_Url + "&agentid="+ hdagentid;
            WS_Url = WS_Url + "&agentcode="+ hdagentcode;
            MyUtilities.StartWebService(Wood_MAL_Overview.this, WS_Url, "GetViewProductionWoodChipChartDaily");
            // Re-posts itself, so while posted this refreshes the status block and the daily chart
            // every 60 seconds. The weekly and yearly charts are requested only in onCreate.
            // onCreate, onResume and this method post the runnable; onPause, the home button and
            // back remove it.
            mHandler.postDelayed(m_Runnable,60000);
        }

    };
  //
    ArrayList<String> LabelDataArrayList ;
    ArrayList<String> LabelDataArrayListMaster ;
    ArrayList<String> LabelDataArrayListClick ;

    ArrayList<String> xDataArrayList ;
    ArrayList<float[]> yDataArrayList ;
    ArrayList<float[]> zDataArrayList ;
    ArrayList<float[]> yDataArrayListClick ;
    ArrayList<float[]> yDataArrayListMaster ;
    ArrayList<float[]> zDataArrayListMaster ;

    /**
     * These TextView fields are set by findViewById inside the status handler on every reply, not
     * in onCreate, so they are null until the first status reply has been processed.
     */
    TextView txtMAL__01 ;
    TextView txtMAL__02 ;
    TextView txtMAL__03 ;
    TextView txtMAL__04 ;
    TextView txtMAL__05 ;
    TextView txtMAL__06 ;

    LinearLayout LinearLayout11;

    TextView txtMAL_Value ;
    TextView txtMAL_Dif ;
    TextView txtMAL_DifPercent ;

    TextView txtMaxW ;
    TextView txtMinW ;
    TextView txtAvgD ;
    TextView txtAvgW ;

    /**
     * Kept in a field so that onDestroy unregisters the same instance that onCreate registered.
     */
    MyReceiver myReceiverObj;

    //
    public class MyValueFormatter implements ValueFormatter {

        /**
         * The pattern "#,###,###" has no fraction digits, so values are rounded to whole numbers
         * with grouping: 1234.6 becomes "1,235". The grouping separator comes from the default
         * locale.
         */
        private DecimalFormat mFormat;

        public MyValueFormatter() {
            mFormat = new DecimalFormat("#,###,###");
        }

        /**
         * Called by the chart for each drawn value label. Only the value is used, so every data
         * set with this formatter shows the same whole-number style whatever the entry or set
         * index.
         */
        @Override
        public String getFormattedValue(float value, Entry entry, int dataSetIndex,
                                        ViewPortHandler viewPortHandler) {

            return mFormat.format(value);
        }
    }
    //
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wood__mal__overview);
        //=========== toolbar =========================//
        Toolbar myToolbar = (Toolbar) findViewById(R.id.toolbar);
        myToolbar.setTitle("MAL Detail");
        setSupportActionBar(myToolbar);
        // Shows the toolbar's up arrow. Its press arrives in onOptionsItemSelected as
        // android.R.id.home, which closes the screen.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        myToolbar.setNavigationIcon(R.drawable.ic_action_back);

        //============ MyReceiver ============//
        myReceiverObj = new MyReceiver();
        // Replies are read from broadcasts with action "IPSWebService". MyReceiver tells them
        // apart only by their "return" extra.
        IntentFilter intentFilter = new IntentFilter("IPSWebService");
        // Replies are handled between this registration and the unregistration in onDestroy, so
        // those arriving while the screen is paused are kept. LocalBroadcastManager does not queue
        // broadcasts for receivers that are not registered.
        LocalBroadcastManager.getInstance(this).registerReceiver(myReceiverObj,intentFilter);
        //
        mHandler=new Handler();
        // The first timed refresh is due 60 seconds after creation, and the requests below fill
        // the screen at once. onResume, which runs next, removes this post and posts again, so one
        // run stays pending.
        mHandler.postDelayed(m_Runnable,60000);
        /////========================================================
        String Server= getResources().getString(R.string.hostWSName);
        String hdagentid = getResources().getString(R.string.agentid);
        String hdagentcode = getResources().getString(R.string.agentcode);
        // Server retrieve Raw Stat
        Calendar repcalendar = Calendar.getInstance();
        // Three strings come from one Calendar. yyyyMMdd and HH are taken from the current time,
        // and mm only after moving the calendar back three minutes. At 10:01 that gives rephr "10"
        // and repmm "58".
        SimpleDateFormat repdateformat = new SimpleDateFormat("yyyyMMdd");
        String repdt = repdateformat.format(repcalendar.getTime());
        SimpleDateFormat repdateformat2 = new SimpleDateFormat("HH");
        String rephr = repdateformat2.format(repcalendar.getTime());
        SimpleDateFormat repdateformat3 = new SimpleDateFormat("mm");
        repcalendar.add(Calendar.MINUTE,-3);
        String repmm = repdateformat3.format(repcalendar.getTime());
        // These are the same status and daily requests as in the runnable. They are sent here so
        // the screen fills without waiting for the first timed run.
        String WS_Url = Server + "/ws/api/DCSReport/GetViewProductionWoodChipBranchRawStatDetail/" ;
        WS_Url = WS_Url + "?branchid=697";
        WS_Url = WS_Url + "&agentid="+ hdagentid;
        WS_Url = WS_Url + "&agentcode="+ hdagentcode;
        MyUtilities.StartWebService(this, WS_Url, "GetViewWoodChipRawStatDetail");
        WS_Url = Server + "/ws/api/DCSReport/GetViewProductionWoodChipbranchChartDaily/" ;
        WS_Url = WS_Url + "?branchid=697";
        WS_Url = WS_Url + "&agentid="+ hdagentid;
        WS_Url = WS_Url + "&agentcode="+ hdagentcode;
        MyUtilities.StartWebService(this, WS_Url, "GetViewProductionWoodChipChartDaily");
         //  Log data //
        WS_Url = "" ;
        WS_Url += "https://wms.company.example/WS2/API/IPS/LogToProductionTatoomweekly";
        WS_Url += "?agentid="+ hdagentid;
        WS_Url += "&agentcode="+ hdagentcode;
        // WEEKLY
        WS_Url = Server + "/ws/api/DCSReport/GetViewProductionWoodChipbranchChartWeekly/" ;
        WS_Url = WS_Url + "?branchid=697";
        WS_Url = WS_Url + "&agentid="+ hdagentid;
        WS_Url = WS_Url + "&agentcode="+ hdagentcode;
        // This tag must equal the weekly branch string in MyReceiver, which reads STICKY,
        // NOTSTICKY, NOTSPECIFY and DATEID from each row.
        MyUtilities.StartWebService(this, WS_Url, "GetViewProductionWoodChipTotalProductDayWeekly");
        // YEARLY
        WS_Url = Server + "/ws/api/DCSReport/GetViewProductionWoodChipTotalProductDayYearly/" ;
        WS_Url = WS_Url + "?agentid="+ hdagentid;
        WS_Url = WS_Url + "&agentcode="+ hdagentcode;
        // Year Avg
        WS_Url = Server + "/ws/api/DCSReport/GetViewProductionWoodChipbranchChartYearly/" ;
        WS_Url = WS_Url + "?branchid=697";
        WS_Url = WS_Url + "&agentid="+ hdagentid;
        WS_Url = WS_Url + "&agentcode="+ hdagentcode;
        // The yearly chart endpoint is sent under the tag that the yearly branch of MyReceiver
        // expects. That branch reads MonthID and the ProdDay fields instead of DATEID.
        MyUtilities.StartWebService(this, WS_Url, "GetViewProductionWoodChipTotalProductDayYearly");

    }
    //******************************
    @Override
    protected void onResume() {
        // Each time the screen comes to the front, this sends a page-view log request with tag
        // "IpsLog", whose reply MyReceiver only logs, and then restarts the timed refresh.
        String Server= getResources().getString(R.string.hostWSName);
        String hdagentid = getResources().getString(R.string.agentid);
        String hdagentcode = getResources().getString(R.string.agentcode);
        //
        String WS_Url = Server + "/ws/api/IPS/AppLog/" ;
        WS_Url = WS_Url + "?AppName="+ getResources().getString(R.string.app_name2);
        WS_Url = WS_Url + "&PageName="+"Wood_MAL_Overview";
        WS_Url = WS_Url + "&EmpId="+session.EmpId;
        // Only the account value is percent-encoded with Uri.encode, so characters such as spaces
        // or & in it cannot split the query. EmpId and the agent values are appended as they are.
        WS_Url = WS_Url + "&Account="+Uri.encode(session.UserAccount);
        WS_Url = WS_Url + "&agentid="+ hdagentid ;
        WS_Url = WS_Url + "&agentcode="+ hdagentcode;
        MyUtilities.StartWebService(this, WS_Url, "IpsLog");
        // Removing before posting keeps a single pending run. Without it, a resume after
        // onCreate's post would leave two self-reposting runs and double the request rate.
        mHandler.removeCallbacks(m_Runnable);
        mHandler.postDelayed(m_Runnable,60000);
        super.onResume();
    }
    //*************
    @Override
    protected void onPause() {
        // Stops the refresh chain while the screen is hidden. onResume starts it again with a
        // fresh 60 second delay.
        mHandler.removeCallbacks(m_Runnable);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Must pair with the registration in onCreate; unregistering a receiver that is not
        // registered throws IllegalArgumentException.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(myReceiverObj);
        super.onDestroy();
    }

    //*************************
    private class MyReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Every broadcast on this action must carry a "return" extra; with none, rCode is null
            // and equals throws. Tags not listed below are ignored.
            String rCode = intent.getStringExtra("return");
            String rData = intent.getStringExtra("data");
            // Latest reading: only row 0 of Table0 is read. It drives the status colour, the value
            // and difference texts, the rates for each part and a one-bar chart.
            if (rCode.equals("GetViewWoodChipRawStatDetail")) {
                JSONObject jObj;
                JSONArray jArray;
                try {
                    //=====================//
                    //==== status =========//
                    jObj = new JSONObject(rData);
                    // Replies share one shape: ResultTable[0].Result is "OK" on success, and
                    // otherwise its text is shown as a toast. An empty ResultTable makes
                    // getJSONObject(0) throw JSONException, which the catch below reports.
                    JSONArray jArray11 = jObj.getJSONArray("ResultTable");
                    JSONObject jObj11 = jArray11.getJSONObject(0);
                    if(jObj11.getString("Result").equals("OK")) {
                        //===========  TAG MAL =================//
                        jArray = jObj.getJSONArray("Table0");
                        // With an empty Table0, nothing on screen changes and no message is shown.
                        if (jArray.length() > 0) {
                            JSONObject reObj = jArray.getJSONObject(0);
                            // Each status reply shows a short toast with its DateCreate, so one
                            // appears every 60 seconds while the refresh runs.
                            Toast.makeText(Wood_MAL_Overview.this, "Data Update : " + reObj.getString("DateCreate"), Toast.LENGTH_SHORT).show();
                            // Update Footer
                            TextView txtMAL_Product_Label = (TextView) findViewById(R.id.txtUpdate);
                            txtMAL_Product_Label.setText("Updated:" + reObj.getString("DateCreate"));
                            //============================== LOOP ==============================================
                            String stotal =  reObj.getString("PROD");
                            String sdiff = reObj.getString("PRODDif");
                            // The closing parenthesis is added here, and the opening one, with a
                            // sign for gains, in the try below. A PRODDifPercent of "3.2" with a
                            // positive difference ends up as "(+3.2%)".
                            String sdiffpercent = reObj.getString("PRODDifPercent") + "%)";
                            // getString returns a JSON null as the text "null". The difference is
                            // then taken as the whole production and the percent as 100, so PROD
                            // "12.5" shows "+12.50" and "(+100%)".
                            if (sdiff.equals("null")) {
                                sdiff = stotal;
                                sdiffpercent = "100%)";
                            }
                            String  sticky_prod = reObj.getString("STICKY_PROD") ;
                            String not_sticky_prod = reObj.getString("NOTSTICKY_PROD");
                            String notspecify_prod = reObj.getString("NOTSPECIFY_PROD");
                            String stotal_01 =  reObj.getString("PROD");
                            LinearLayout11 = (LinearLayout) findViewById(R.id.LinearLayout11);
                            // If PRODDif is neither a number nor null, parseDouble throws
                            // NumberFormatException and the catch below shows its message. The
                            // footer and toast are already updated, but no view after this point
                            // changes.
                            double prodDif = Double.parseDouble(sdiff);
                            // Status colour: production of 1 or less is red whatever the trend.
                            // Above that, a rise is green, a fall orange and no change yellow.
                            // Example: PRODDif -0.3 with PROD 5 gives orange.
                            if(prodDif >  0) {
                                if(Double.parseDouble(reObj.getString("PROD")) <= 1 ) {
                                    LinearLayout11.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_red));
                                }
                                else{
                                    LinearLayout11.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_green));
                                }
                            }
                            else if(prodDif <  0) {
                                if(Double.parseDouble(reObj.getString("PROD")) <= 1 ) {
                                    LinearLayout11.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_red));
                                }
                                else{
                                    LinearLayout11.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_orange));
                                }
                            }
                            else if(prodDif ==  0) {
                                if(Double.parseDouble(reObj.getString("PROD")) <= 1 ) {
                                    LinearLayout11.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_red));
                                }
                                else{
                                    LinearLayout11.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_yellow));
                                }
                            }
                            else{
                                // Reached only when the difference is NaN, because every
                                // comparison with NaN is false, as when PRODDif is "NaN". The
                                // block is then yellow even when production is 1 or less.
                                LinearLayout11.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_yellow));
                            }

                            //=========================
                            DecimalFormat formatter = new DecimalFormat("#,###,##0.00");
                            stotal =  formatter.format( Float.valueOf(stotal));
                            sdiff = formatter.format( Float.valueOf(sdiff));
                            // Each of these four fields must parse as a float. A "null" or empty
                            // value throws NumberFormatException and leaves every view after this
                            // point unchanged.
                            String max_w =  reObj.getString("PRD_MaxW");
                            max_w  = formatter.format( Float.valueOf(max_w));
                            String min_w =  reObj.getString("PRD_MinW");
                            min_w  = formatter.format( Float.valueOf(min_w));
                            String avg_d =  reObj.getString("PRD_AvgD");
                            avg_d  = formatter.format( Float.valueOf(avg_d));
                            String avg_w = reObj.getString("PRD_AvgW");
                            avg_w  = formatter.format( Float.valueOf(avg_w));
                            String sdiffpercentText = "(0%)";
                            try {
                                // Gains get a "+" on both texts. Falls already carry "-" from the
                                // formatter, and zero is shown unsigned. Example: PRODDif -2.5
                                // with percent "-4" shows "-2.50" and "(-4%)".
                                if (prodDif > 0) {
                                    sdiff = "+" + sdiff;
                                    sdiffpercentText = "(+" + sdiffpercent;
                                } else {
                                    sdiffpercentText = "(" + sdiffpercent;
                                }
                            }
                            catch (Exception ex){
                                // Fallback shown if this block throws. sdiffpercentText keeps
                                // whatever value it had at that point.
                                stotal = "0.0";
                                sdiff= "0";
                            }

                            // mal
                            txtMAL_Value = (TextView) findViewById(R.id.ItemValue);
                            txtMAL_Value.setText(stotal);
                            txtMAL_Dif = (TextView) findViewById(R.id.ItemDiff);
                            txtMAL_Dif.setText(sdiff);
                            txtMAL_DifPercent = (TextView) findViewById(R.id.ItemDiffPerCent);
                            txtMAL_DifPercent.setText(sdiffpercentText);

                            //
                            txtMAL__01 =(TextView) findViewById(R.id.txtWoodLValue) ;
                            DecimalFormat formatter_0 = new DecimalFormat("#,###,##0.00");
                            String sticky_prod_text =  formatter_0.format(Float.valueOf(sticky_prod));
                            txtMAL__01.setText(sticky_prod_text + " t/hr");
                            //
                            txtMAL__02 =(TextView) findViewById(R.id.txtWoodRValue) ;
                            String not_sticky_prod_text =  formatter_0.format(Float.valueOf(not_sticky_prod));
                            txtMAL__02.setText(not_sticky_prod_text + " t/hr");
                            //
                            txtMAL__03 =(TextView) findViewById(R.id.txtWoodValue3) ;
                            String notspecify_prod_text =  formatter_0.format(Float.valueOf(notspecify_prod));
                            txtMAL__03.setText(notspecify_prod_text + " t/hr");
                            //
                            txtMAL__06 =(TextView) findViewById(R.id.txtProductDayValue) ;
                            // PROD is formatted a second time from its original text. It gives the
                            // same number as the main figure, this time with the " t/hr" suffix.
                            stotal_01 =  formatter_0.format(Float.valueOf(stotal_01));
                            txtMAL__06.setText(stotal_01  + " t/hr");

                            txtMaxW =(TextView) findViewById(R.id.txtMaxW) ;
                            txtMaxW.setText(max_w + " t/hr");

                            txtMinW =(TextView) findViewById(R.id.txtMinW) ;
                            txtMinW.setText(min_w + " t/hr");

                            txtAvgD =(TextView) findViewById(R.id.txtAvgD) ;
                            txtAvgD.setText(avg_d + " t/hr");

                            txtAvgW =(TextView) findViewById(R.id.txtAvgW) ;
                            txtAvgW.setText(avg_w + " t/hr");

                            // One-element arrays, so the hourly chart shows a single stacked bar
                            // for the latest reading, labelled with its DateCreate text.
                            float[] yData1 = new float[1];
                            float[] yData2 = new float[1];
                            float[] yData3 = new float[1];
                            float[] yTotal = new float[1];
                            //  Bar
                            String[] mId = new String[1];
                            // Four legend labels in escaped Unicode. Entries 0 to 2 name the
                            // stacked bar segments in the order of the three parts, and entry 3
                            // names the dot series of totals. The chart builders index this array
                            // directly, so it must keep four entries.
                            String[] stackId = new String[4];
                            stackId[0] = "\u0e44\u0e21\u0e49\u0e40\u0e2b\u0e19\u0e35\u0e22\u0e27";
                            stackId[1] = "\u0e44\u0e21\u0e49\u0e44\u0e21\u0e48\u0e40\u0e2b\u0e19\u0e35\u0e48\u0e22\u0e27";
                            stackId[2] = "\u0e44\u0e21\u0e48\u0e23\u0e30\u0e1a\u0e38";
                            stackId[3] = "\u0e1c\u0e25\u0e1c\u0e25\u0e34\u0e15\u0e23\u0e27\u0e21";
                            yData1[0]  = Float.valueOf(sticky_prod);
                            yData2[0] = Float.valueOf(not_sticky_prod);
                            yData3[0] = Float.valueOf(notspecify_prod);
                            //
                            yTotal[0] = yData1[0] + yData2[0] + yData3[0];
                            mId[0] = reObj.getString("DateCreate");
                            //
                            CombinedChart chart = (CombinedChart) findViewById(R.id.CombinedChartWoodHourly);
                            // Uses the builder that keeps the x labels at 0 degrees, suited to
                            // this chart's single DateCreate label.
                            addDataCombineChartProduction3(chart,  yData1 , yData2  , yData3  ,  yTotal ,  mId ,stackId);

                            //============================== End LOOP ==============================================
                        }
                    }
                    else{
                        Toast.makeText(Wood_MAL_Overview.this, jArray11.getJSONObject(0).getString("Result"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException | NumberFormatException e) {
                    // JSON and number parsing errors are caught; substring errors leave onReceive
                    // uncaught.
                    e.printStackTrace();
                    Log.d("err",e.getMessage());
                    Toast.makeText(Wood_MAL_Overview.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }
            else if (rCode.equals("GetViewProductionWoodChipChartDaily")) {
                JSONObject jObj;
                JSONArray jArray;
                try {
                    //--------------------------
                    jObj = new JSONObject(rData);
                    JSONArray jArray_01 = jObj.getJSONArray("ResultTable");
                    JSONObject jObj_01 = jArray_01.getJSONObject(0);
                    if(jObj_01.getString("Result").equals("OK")) {
                        //===========  TAG MAL =================//
                        jArray = jObj.getJSONArray("Table0");
                        if (jArray.length() > 0) {

                            // Parallel arrays with one slot per row. generateBarDataProduction3
                            // walks them by the length of the first, so all four must be equally
                            // long.
                            float[] yValues1 = new float[jArray.length()];
                            float[] yValues2 = new float[jArray.length()];
                            float[] yValues3 = new float[jArray.length()];
                            float[] yTotal = new float[jArray.length()];
                            //  Bar
                            String[] mId = new String[jArray.length()];
                            String[] mStack = new String[4];
                            //
                            mStack[0] = "\u0e44\u0e21\u0e49\u0e40\u0e2b\u0e19\u0e35\u0e22\u0e27";
                            mStack[1] = "\u0e44\u0e21\u0e49\u0e44\u0e21\u0e48\u0e40\u0e2b\u0e19\u0e35\u0e22\u0e27";
                            mStack[2] = "\u0e44\u0e21\u0e48\u0e23\u0e30\u0e1a\u0e38";
                            mStack[3] = "\u0e1c\u0e25\u0e1c\u0e25\u0e34\u0e15\u0e23\u0e27\u0e21";
                            //
                            //============================== LOOP ==============================================
                            for (int i = 0; i < jArray.length(); i++) {
                                JSONObject reObj = jArray.getJSONObject(i);
                                //
                                mId[i] = reObj.getString("DATEID");
                                // Characters 8 and 9 of DATEID become the label, so a value whose
                                // characters 8 and 9 are "14" gives "14:00". DATEID needs at least
                                // ten characters.
                                mId[i] = mId[i].substring(8, 10);
                                mId[i] = mId[i] + ":00";
                                //
                                yValues1[i]= Float.parseFloat(reObj.getString("STICKY"));
                                yValues2[i]= Float.parseFloat(reObj.getString("NOTSTICKY"));
                                yValues3[i]= Float.parseFloat(reObj.getString("NOTSPECIFY"));
                                yTotal[i] = yValues1[i] + yValues2[i] + yValues3[i] ;
                                Log.d("Log Data Record", "Data Record :"+ yValues1[i]  + "," +  yValues2[i] + "," +  yValues3[i]);
                            }
                            Log.d("Log Record", " Record count:"+ jArray.length() );
                            //
                            CombinedChart chart = (CombinedChart) findViewById(R.id.CombinedChartWoodDaily);
                            // The builder used here draws the same combined chart as the status
                            // one, but rotates the x labels 45 degrees.
                            addDataCombineChartProduction32(chart,  yValues1 , yValues2  , yValues3  ,  yTotal ,  mId ,mStack);

                            //
                        }
                        //----------------------------- End Loop -------------------------------------//
                    }
                    else{
                        Toast.makeText(Wood_MAL_Overview.this, jArray_01.getJSONObject(0).getString("Result"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException | NumberFormatException e) {
                    e.printStackTrace();
                    Log.d("err",e.getMessage());
                    Toast.makeText(Wood_MAL_Overview.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }
            else if (rCode.equals("GetViewProductionWoodChipTotalProductDayWeekly")) {
                JSONObject jObj;
                JSONArray jArray;
                try {
                    //--------------------------
                    jObj = new JSONObject(rData);
                    JSONArray jArray_01 = jObj.getJSONArray("ResultTable");
                    JSONObject jObj_01 = jArray_01.getJSONObject(0);
                    if(jObj_01.getString("Result").equals("OK")) {
                        //===========  TAG MAL =================//
                        jArray = jObj.getJSONArray("Table0");
                        if (jArray.length() > 0) {

                            float[] yValues1 = new float[jArray.length()];
                            float[] yValues2 = new float[jArray.length()];
                            float[] yValues3 = new float[jArray.length()];
                            float[] yTotal = new float[jArray.length()];
                            //  Bar
                            String[] mId = new String[jArray.length()];
                            String[] mStack = new String[4];
                            //
                            mStack[0] = "\u0e44\u0e21\u0e49\u0e40\u0e2b\u0e19\u0e35\u0e22\u0e27";
                            mStack[1] = "\u0e44\u0e21\u0e49\u0e44\u0e21\u0e48\u0e40\u0e2b\u0e19\u0e35\u0e22\u0e27";
                            mStack[2] = "\u0e44\u0e21\u0e48\u0e23\u0e30\u0e1a\u0e38";
                            mStack[3] = "\u0e1c\u0e25\u0e1c\u0e25\u0e34\u0e15\u0e23\u0e27\u0e21";
                            //
                            //============================== LOOP ==============================================
                            for (int i = 0; i < jArray.length(); i++) {
                                // Labels come from DATEID. With characters 4 and 5 "03" and
                                // characters 6 and 7 "05", the label is "05 Mar". A month outside
                                // 01 to 12 gives an empty month name, and non-digits make
                                // CheckMonth throw NumberFormatException, which ends the branch in
                                // the catch.
                                JSONObject reObj = jArray.getJSONObject(i);
                                //
                                mId[i] = reObj.getString("DATEID");
                                // day of month followed by the month abbreviation
                                mId[i]  = mId[i].substring(6, 8) + " " + CheckMonth(reObj.getString("DATEID").substring(4, 6));
                                //
                                yValues1[i]= Float.parseFloat(reObj.getString("STICKY"));
                                yValues2[i]= Float.parseFloat(reObj.getString("NOTSTICKY"));
                                yValues3[i]= Float.parseFloat(reObj.getString("NOTSPECIFY"));
                                yTotal[i] = yValues1[i] + yValues2[i] + yValues3[i] ;
                                Log.d("Log Data Record", "Data Record :"+ yValues1[i]  + "," +  yValues2[i] + "," +  yValues3[i]);
                            }
                            //
                            ////////////////////////////////////////////////////////////////////////////
                            Log.d("Log Record", " Record count:"+ jArray.length() );
                            //
                            CombinedChart chart = (CombinedChart) findViewById(R.id.CombinedChartWoodWeekly);
                            addDataCombineChartProduction32(chart,  yValues1 , yValues2  , yValues3  ,  yTotal ,  mId ,mStack);

                        }
                        //----------------------------- End Loop -------------------------------------//
                    }
                    else{
                        Toast.makeText(Wood_MAL_Overview.this, jArray_01.getJSONObject(0).getString("Result"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException | NumberFormatException e) {
                    e.printStackTrace();
                    Log.d("err",e.getMessage());
                    Toast.makeText(Wood_MAL_Overview.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }
            else if (rCode.equals("GetViewProductionWoodChipTotalProductDayYearly")) {
                JSONObject jObj;
                JSONArray jArray;
                try {
                    //--------------------------
                    jObj = new JSONObject(rData);
                    JSONArray jArray_01 = jObj.getJSONArray("ResultTable");
                    JSONObject jObj_01 = jArray_01.getJSONObject(0);
                    if(jObj_01.getString("Result").equals("OK")) {
                        //===========  TAG MAL =================//
                        jArray = jObj.getJSONArray("Table0");
                        if (jArray.length() > 0) {

                            float[] yValues1 = new float[jArray.length()];
                            float[] yValues2 = new float[jArray.length()];
                            float[] yValues3 = new float[jArray.length()];
                            float[] yTotal = new float[jArray.length()];
                            //  Bar
                            String[] mId = new String[jArray.length()];
                            String[] mStack = new String[4];
                            //
                            mStack[0] = "\u0e44\u0e21\u0e49\u0e40\u0e2b\u0e19\u0e35\u0e22\u0e27";
                            mStack[1] = "\u0e44\u0e21\u0e49\u0e44\u0e21\u0e48\u0e40\u0e2b\u0e19\u0e35\u0e22\u0e27";
                            mStack[2] = "\u0e44\u0e21\u0e48\u0e23\u0e30\u0e1a\u0e38";
                            mStack[3] = "\u0e1c\u0e25\u0e1c\u0e25\u0e34\u0e15\u0e23\u0e27\u0e21";
                            //
                            //============================== LOOP ==============================================
                            for (int i = 0; i < jArray.length(); i++) {
                                // Only characters 4 and 5 of MonthID are used, turned into a month
                                // abbreviation by CheckMonth, so "11" there gives "Nov". Two rows
                                // of the same month get the same label.
                                JSONObject reObj = jArray.getJSONObject(i);
                                //
                                mId[i] = CheckMonth(reObj.getString("MonthID").substring(4, 6));
                                //
                                yValues1[i]= Float.parseFloat(reObj.getString("STICKYProdDay"));
                                yValues2[i]= Float.parseFloat(reObj.getString("NOTSTICKYProdDay"));
                                yValues3[i]= Float.parseFloat(reObj.getString("NOTSPECIFYProdDay"));
                                yTotal[i] = yValues1[i] + yValues2[i] + yValues3[i] ;
                                Log.d("Log Data Record", "Data Record :"+ yValues1[i]  + "," +  yValues2[i] + "," +  yValues3[i]);
                            }
                            //
                            ////////////////////////////////////////////////////////////////////////////
                            Log.d("Log Record", " Record count:"+ jArray.length() );
                            //
                            CombinedChart chart = (CombinedChart) findViewById(R.id.CombinedChartWoodYearly);
                            addDataCombineChartProduction32(chart,  yValues1 , yValues2  , yValues3  ,  yTotal ,  mId ,mStack);
                        }
                        //----------------------------- End Loop -------------------------------------//
                    }
                    else{
                        Toast.makeText(Wood_MAL_Overview.this, jArray_01.getJSONObject(0).getString("Result"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException | NumberFormatException e) {
                    e.printStackTrace();
                    Log.d("err",e.getMessage());
                    Toast.makeText(Wood_MAL_Overview.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }
            else if (rCode.equals("IpsLog")) {
                // The page-log reply carries nothing the screen uses, so its arrival is only
                // logged.
                Log.d("IpsLog Record", "IpsLog Recorded");
            }
        }
    }
    //===============================================  ================================================//
    private void addDataLine(LineChart chart,float[] yData,String[] mXValues)
    {
        // Draws yData as a smooth filled line with no dots, value labels or legend. Each Entry
        // takes its index as the x position, which selects the label at the same index in
        // mXValues, so both arrays should be equally long.
        Legend l = chart.getLegend();
        l.setEnabled(false);
        ArrayList<Entry> yVals1 = new ArrayList<>();
        //
        for (int i = 0; i < yData.length; i++)
        {
            yVals1.add(new Entry(yData[i], i));
        }
        //
        ArrayList<String> xVals = new ArrayList<String>();
        for (int i = 0; i < mXValues.length; i++)
        {
            xVals.add(mXValues[i]);
        }
        LineDataSet set1;
        // create a dataset and give it a type
        set1 = new LineDataSet(yVals1, "");
        set1.setDrawCircleHole(false);
        set1.setDrawCircles(false);
        set1.setDrawCubic(true);
        set1.setDrawValues(false);
        set1.setDrawFilled(true);
        //
        ArrayList<Integer> colors = new ArrayList<>();
        // The colour list holds the pastel template colours followed by holo blue.
        for (int c : ColorTemplate.PASTEL_COLORS) {
            colors.add(c);
        }
        colors.add(ColorTemplate.getHoloBlue());
        set1.setColors(colors);
        //
        LineData data = new LineData(xVals, set1);
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.BLACK);
        //

        chart.setData(data);
        // Clears any highlighted value left from earlier data before the chart redraws.
        chart.highlightValues(null);
        chart.setPinchZoom(false);
        chart.setDoubleTapToZoomEnabled(false);
        //
        chart.invalidate();
    }
    //=============================== toolbar Action =================================================================//
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            // Up arrow: stops the refresh chain at once and closes this screen instead of
            // navigating to a parent activity.
            case android.R.id.home:
                mHandler.removeCallbacks(m_Runnable);
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
    //
    @Override
    public void onBackPressed() {
        // Calls finish directly, not super.onBackPressed, after stopping the refresh chain. The
        // receiver stays registered until onDestroy.
        mHandler.removeCallbacks(m_Runnable);
        finish();
    }
    //=============================== sTo try Coding ================================================================//
    private void addDataBar(BarChart chart,float[] yData,String[] mXValues,String mStageName)
    {
        // Single-colour bar chart with a legend, no drag or scaling, whole-number value labels
        // from MyValueFormatter and x labels rotated 45 degrees. Entry i is placed at x index i,
        // matching the label at mXValues[i].
        Legend l = chart.getLegend();
        l.setEnabled(true);
        chart.setDragEnabled(false);
        chart.setScaleEnabled(false);
        chart.setBorderWidth(200f);
        ArrayList<BarEntry> yVals1 = new ArrayList<>();
        for (int i = 0; i < yData.length; i++)
        {
            // A zero value, including -0.0 because it compares equal to 0, is stored as plain 0.
            if (yData[i] == 0) {
                yVals1.add(new BarEntry(0, i));
            } else {
                yVals1.add(new BarEntry(yData[i], i));
            }
        }
        //
        ArrayList<String> xVals = new ArrayList<String>();
        for (int i = 0; i < mXValues.length; i++)
        {
            xVals.add(mXValues[i]);
        }
        BarDataSet set1;
        // create a dataset and give it a type
        set1 = new BarDataSet(yVals1,mStageName);
        set1.setColor(Color.rgb(92, 146, 37));
        // A bar spacing of 50 percent narrows each bar and leaves gaps between neighbours.
        set1.setBarSpacePercent(50f);
        ArrayList<BarDataSet> dataSets = new ArrayList<BarDataSet>();
        dataSets.add(set1); // add the datasets
        // create a data object with the datasets
        BarData data = new BarData(xVals, dataSets);
        data.setValueTextSize(8f);
        data.setValueTextColor(Color.BLACK);
        data.setValueFormatter(new MyValueFormatter());
        //
        Legend legend = chart.getLegend();
        legend.setEnabled(true);
        legend.setPosition(Legend.LegendPosition.ABOVE_CHART_LEFT);
        chart.getLegend().setWordWrapEnabled(true);
        chart.setDescription("");
        //
        chart.setData(data);
        XAxis xAxis = chart.getXAxis();
        // Skipping 0 labels forces every x label to be drawn, even where they overlap.
        xAxis.setLabelsToSkip(0);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setLabelRotationAngle(45f);
        xAxis.setTextSize(8f);

        // Extra space at the bottom and right leaves room for the rotated labels.
        chart.setExtraBottomOffset(15f);
        chart.setExtraRightOffset(5f);
        chart.getAxisRight().setEnabled(false);

        chart.highlightValues(null);
        chart.setPinchZoom(false);
        chart.setDoubleTapToZoomEnabled(false);
        //
        chart.animateXY(500,500);
        chart.invalidate();
    }
    //
    public String CheckMonth(String mMonth){
        String oMonth = "";
        switch (Integer.valueOf(mMonth)){
            case 1 :
                oMonth = "Jan";
                break;
            case 2 :
                oMonth = "Feb";
                break;
            case 3 :
                oMonth = "Mar";
                break;
            case 4 :
                oMonth = "Apr";
                break;
            case 5 :
                oMonth = "May";
                break;
            case 6 :
                oMonth = "Jun";
                break;
            case 7 :
                oMonth = "Jul";
                break;
            case 8 :
                oMonth = "Aug";
                break;
            case 9 :
                oMonth = "Sep";
                break;
            case 10 :
                oMonth = "Oct";
                break;
            case 11 :
                oMonth = "Nov";
                break;
            case 12 :
                oMonth = "Dec";
                break;
            default:
                oMonth = "";
                break;
        }
        return oMonth;
    }
    //#5C9225
    // ======================== START Chart Bar ================================================//
    private void addDataCombineChartProduction3(CombinedChart chart,float[] yData1,float[] yData2,float[] yData3, float[] yData4,String[] mXValues ,String[] mStackValues) {
        // Builds the latest-reading chart: a stacked bar of the three parts plus dots for their
        // totals, sharing one x label list. mStackValues needs four entries, since index 3 names
        // the dot series, and the float arrays should be as long as mXValues.
        chart.setBackgroundColor(Color.WHITE);
        chart.setDrawGridBackground(false);
        chart.setDrawBarShadow(false);

        // Scatter is listed after bar, so the total dots are drawn over the bars.
        chart.setDrawOrder(new CombinedChart.DrawOrder[] {
                CombinedChart.DrawOrder.BAR, CombinedChart.DrawOrder.BUBBLE, CombinedChart.DrawOrder.CANDLE, CombinedChart.DrawOrder.LINE, CombinedChart.DrawOrder.SCATTER
        });

        String[] mYValuesStack = mStackValues;
        //
        ArrayList<String> xVals = new ArrayList<String>();
        for (int i = 0; i < mXValues.length; i++)
        {
            xVals.add(mXValues[i]);
        }
        //
        CombinedData data = new CombinedData(xVals);
        //
        data.setData(generateBarDataProduction3(yData1 ,yData2, yData3,mYValuesStack));
        //
        data.setData(generateScatterData(yData4,mYValuesStack[3]));
        //
        Legend legend = chart.getLegend();
        legend.setEnabled(true);
        legend.setPosition(Legend.LegendPosition.ABOVE_CHART_LEFT);
        chart.getLegend().setWordWrapEnabled(true);
        chart.setDescription("");
        //
        chart.setData(data);
        chart.getAxisLeft().setTextSize(8f);
        XAxis xAxis = chart.getXAxis();
        xAxis.setTextSize(8f);
        xAxis.setLabelsToSkip(0);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // Labels stay at 0 degrees here, while the 32 builder uses 45. Apart from this angle, the
        // two builders make identical calls.
        xAxis.setLabelRotationAngle(0f);

        chart.setExtraBottomOffset(20f);
        chart.setExtraRightOffset(0f);
        chart.setExtraLeftOffset(0f);
        //
        chart.highlightValues(null);
        // Zoom is enabled here and disabled again a few calls later. The later calls win, so pinch
        // and double-tap zoom end up off.
        chart.setPinchZoom(true);
        chart.setDoubleTapToZoomEnabled(true);

        chart.getAxisRight().setEnabled(false);
        chart.getAxisLeft().setDrawGridLines(true);
        chart.getXAxis().setDrawGridLines(false);
        // Value labels are drawn inside the bars, not above them.
        chart.setDrawValueAboveBar(false);

        chart.highlightValues(null);
        chart.setPinchZoom(false);
        chart.setDoubleTapToZoomEnabled(false);
        // A 500 ms animation on both axes plays again on each refresh, because every new reply
        // calls this method again.
        chart.animateXY(500,500);
        chart.invalidate();
    }
    //
    private void addDataCombineChartProduction32(CombinedChart chart,float[] yData1,float[] yData2,float[] yData3, float[] yData4,String[] mXValues ,String[] mStackValues) {
        // Same combined stacked-bar and dot chart as addDataCombineChartProduction3, but with x
        // labels rotated 45 degrees. It is used for the daily, weekly and yearly charts, which
        // have many labels.
        chart.setBackgroundColor(Color.WHITE);
        chart.setDrawGridBackground(false);
        chart.setDrawBarShadow(false);

        chart.setDrawOrder(new CombinedChart.DrawOrder[] {
                CombinedChart.DrawOrder.BAR, CombinedChart.DrawOrder.BUBBLE, CombinedChart.DrawOrder.CANDLE, CombinedChart.DrawOrder.LINE, CombinedChart.DrawOrder.SCATTER
        });

        String[] mYValuesStack = mStackValues;
        //
        ArrayList<String> xVals = new ArrayList<String>();
        for (int i = 0; i < mXValues.length; i++)
        {
            xVals.add(mXValues[i]);
        }
        //
        CombinedData data = new CombinedData(xVals);
        //
        data.setData(generateBarDataProduction3(yData1 ,yData2, yData3,mYValuesStack));
        //
        data.setData(generateScatterData(yData4,mYValuesStack[3]));
        //
        Legend legend = chart.getLegend();
        legend.setEnabled(true);
        legend.setPosition(Legend.LegendPosition.ABOVE_CHART_LEFT);
        chart.getLegend().setWordWrapEnabled(true);
        chart.setDescription("");
        //
        chart.setData(data);
        chart.getAxisLeft().setTextSize(8f);
        XAxis xAxis = chart.getXAxis();
        xAxis.setTextSize(8f);
        xAxis.setLabelsToSkip(0);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setLabelRotationAngle(45f);

        chart.setExtraBottomOffset(20f);
        chart.setExtraRightOffset(0f);
        chart.setExtraLeftOffset(0f);
        //
        chart.highlightValues(null);
        chart.setPinchZoom(true);
        chart.setDoubleTapToZoomEnabled(true);

        chart.getAxisRight().setEnabled(false);
        chart.getAxisLeft().setDrawGridLines(true);
        chart.getXAxis().setDrawGridLines(false);
        chart.setDrawValueAboveBar(false);

        chart.highlightValues(null);
        chart.setPinchZoom(false);
        chart.setDoubleTapToZoomEnabled(false);
        chart.animateXY(500,500);
        chart.invalidate();
    }
    //
    private void addDataCombineChartProduction2(CombinedChart chart,float[] yData1,float[] yData2,float[] yData3 ,String[] mXValues ,String[] mStackValues) {
        // Two-part builder: bars stack yData1 and yData2 with labels 0 and 1, dots come from
        // yData3 under label 2, and x labels are rotated 60 degrees.
        chart.setBackgroundColor(Color.WHITE);
        chart.setDrawGridBackground(false);
        chart.setDrawBarShadow(false);

        chart.setDrawOrder(new CombinedChart.DrawOrder[] {
                CombinedChart.DrawOrder.BAR, CombinedChart.DrawOrder.BUBBLE, CombinedChart.DrawOrder.CANDLE, CombinedChart.DrawOrder.LINE, CombinedChart.DrawOrder.SCATTER
        });

        String[] mYValuesStack = mStackValues;
        //
        ArrayList<String> xVals = new ArrayList<String>();
        for (int i = 0; i < mXValues.length; i++)
        {
            xVals.add(mXValues[i]);
        }
        //
        CombinedData data = new CombinedData(xVals);
        //
        data.setData(generateBarDataProduction2(yData1 ,yData2,mYValuesStack));
        //
        data.setData(generateScatterData(yData3,mYValuesStack[2]));
        //
        Legend legend = chart.getLegend();
        legend.setEnabled(true);
        legend.setPosition(Legend.LegendPosition.ABOVE_CHART_LEFT);
        chart.getLegend().setWordWrapEnabled(true);
        chart.setDescription("");
        //
        chart.setData(data);
        chart.getAxisLeft().setTextSize(8f);
        XAxis xAxis = chart.getXAxis();
        xAxis.setTextSize(8f);
        xAxis.setLabelsToSkip(0);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setLabelRotationAngle(60f);

        chart.setExtraBottomOffset(20f);
        chart.setExtraRightOffset(0f);
        chart.setExtraLeftOffset(0f);
        //
        chart.highlightValues(null);
        chart.setPinchZoom(true);
        chart.setDoubleTapToZoomEnabled(true);

        chart.getAxisRight().setEnabled(false);
        chart.getAxisLeft().setDrawGridLines(true);
        chart.getXAxis().setDrawGridLines(false);
        chart.setDrawValueAboveBar(false);

        chart.highlightValues(null);
        chart.setPinchZoom(false);
        chart.setDoubleTapToZoomEnabled(false);
        chart.animateXY(500,500);
        chart.invalidate();
    }
    //
    private BarData generateBarDataProduction2(float[] yData1,float[] yData2 ,String[] mStackValues) {
        // Builds one stacked BarEntry per index holding two values, and the two colours from
        // getColors22 are applied to the segments in order. yData2 must be at least as long as
        // yData1.
        BarData d = new BarData();
        ArrayList<BarEntry> entries = new ArrayList<BarEntry>();
        for (int index = 0; index < yData1.length; index++) {
            entries.add(new BarEntry(new float[]{ yData1[index],yData2[index]} , index));
        }
        BarDataSet set = new BarDataSet(entries, "");
        set.setStackLabels(new String[]{mStackValues[0],mStackValues[1] });
        set.setColors(getColors22());
        set.setBarSpacePercent(40f);
        set.setValueTextSize(8f);
        set.setValueTextColor(Color.BLACK);
        set.setDrawValues(true);
        set.setValueFormatter(new MyValueFormatter());
        set.setValueTextSize(8f);
        set.setValueTextColor(Color.rgb(0, 0, 0));
        d.addDataSet(set);
        //
        return d;
    }
    //
    private BarData generateBarDataProduction3(float[] yData1,float[] yData2,float[] yData3 ,String[] mStackValues) {
        // Builds one stacked BarEntry per index with three segments in the order yData1, yData2,
        // yData3. The loop runs over the length of yData1, so a shorter second or third array
        // throws ArrayIndexOutOfBoundsException. The three stack labels and the three colours of
        // getColors3 line up with those segments.
        BarData d = new BarData();
        ArrayList<BarEntry> entries = new ArrayList<BarEntry>();
        for (int index = 0; index < yData1.length; index++) {
            entries.add(new BarEntry(new float[]{ yData1[index],yData2[index], yData3[index]} , index));
        }
        //
        BarDataSet set = new BarDataSet(entries, "");
        set.setStackLabels(new String[]{mStackValues[0],mStackValues[1],mStackValues[2] });
        set.setColors(getColors3());
        // A bar spacing of 40 percent, which is narrower than the 50 percent used in addDataBar.
        set.setBarSpacePercent(40f);
        set.setValueTextSize(8f);
        set.setValueTextColor(Color.BLACK);
        set.setDrawValues(true);
        // Segment values use MyValueFormatter, so a rate like 3.46 appears as "3" on the bar while
        // the text views show "3.46".
        set.setValueFormatter(new MyValueFormatter());
        set.setValueTextSize(8f);
        set.setValueTextColor(Color.rgb(0, 0, 0));
        d.addDataSet(set);
        //
        return d;
    }
    //
    protected ScatterData generateScatterData(float[] yData1,String mName) {

        // Dot series for totals: one point per index at the summed value, named mName in the
        // legend. The entries are BarEntry objects, which the list accepts because BarEntry is a
        // subclass of Entry.
        ScatterData d = new ScatterData();
        //
        ArrayList<Entry> entries = new ArrayList<Entry>();
        for (int index = 0; index < yData1.length; index++)
            entries.add(new BarEntry(yData1[index], index));
        //
        ScatterDataSet set = new ScatterDataSet(entries, mName);
        set.setColor(Color.rgb(0, 18, 6));
        set.setScatterShape(ScatterChart.ScatterShape.CIRCLE);
        set.setScatterShapeSize(5f);
        // The dot values are labelled too, and unlike the bar sets this set gets no
        // MyValueFormatter.
        set.setDrawValues(true);
        set.setValueTextSize(8f);
        set.setValueTextColor(Color.rgb(0, 0, 0));
        d.addDataSet(set);
        //
        return d;
    }
    //
    private int[] getColors2() {
        // Light pink and yellow pair of colours for a two-part stack.
        int[] cst = new int[2];
        cst[0] = Color.rgb(255, 182, 193);
        cst[1] = Color.rgb(255, 255, 0);
        return  cst;
    }
    //
    private int[] getColors22() {
        // Dark green and pale green. rgb(92, 146, 37) is the #5C9225 noted above
        // addDataCombineChartProduction3.
        int[] cst = new int[2];
        cst[0] = Color.rgb(92, 146, 37);
        cst[1] = Color.rgb(208, 236, 180);
        return  cst;
    }
    //
    private int[] getColors3() {
        // The same two greens as getColors22 plus light yellow. Stack colours are taken in segment
        // order, so with three segments the third part is always light yellow.
        int[] cst = new int[3];
        cst[0] = Color.rgb(92, 146, 37);
        cst[1] = Color.rgb(208, 236, 180);
        cst[2] = Color.rgb(255, 255, 102);
        return  cst;
    }
    //
    // ======================== END Chart Bar ================================================//
}
