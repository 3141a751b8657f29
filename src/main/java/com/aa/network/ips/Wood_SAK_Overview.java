/*
 * Shows current and historical wood chip production for one fixed branch: sticky, not-sticky and
 * unspecified quantities, their total and difference, and summary statistics. onCreate registers
 * MyReceiver for local "IPSWebService" broadcasts and starts four web service calls. Each call is
 * tagged with a name that MyReceiver.onReceive matches against the intent's "return" extra before
 * it parses the JSON in the "data" extra. Each matched response fills text views or one of four
 * CombinedCharts, built by helpers that stack the three quantities in a bar and add a scatter dot
 * for their sum. A Handler runnable re-requests the current figures and the hourly chart every
 * minute while the activity is resumed, and onResume also sends a page-view log request.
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
 * Lifecycle order matters here: onCreate registers the receiver and posts the first refresh,
 * onResume reposts it, onPause and the two exit paths remove it, and onDestroy unregisters the
 * receiver.
 */
public class Wood_SAK_Overview extends AppCompatActivity {
    /**
     * Replaced by a new Handler in onCreate. Every post and every removeCallbacks for m_Runnable
     * must go through the same instance, because a removal on another Handler would miss the
     * pending refresh.
     */
    Handler mHandler = new Handler();
    /**
     * The instance registered in onCreate must be the same one passed to unregisterReceiver in
     * onDestroy.
     */
    MyReceiver myReceiverObj ;
    ArrayList<String> xDataArrayList;
    ArrayList<String> LabelDataArrayList ;
    ArrayList<String> LabelDataArrayListMaster ;
    ArrayList<String> LabelDataArrayListClick ;
    ArrayList<float[]> yDataArrayListMaster;
    ArrayList<float[]> zDataArrayListMaster;
    ArrayList<float[]> yDataArrayList;
    ArrayList<float[]> yDataArrayListClick;
    ArrayList<float[]> zDataArrayList;

    /**
     * These view fields are looked up with findViewById inside each current-figures response, so
     * they stay null until the first such response has been handled.
     */
    TextView txtSAK_Value;
    TextView txtSAK_Dif;
    TextView txtSAK_DifPercent;

    TextView txtSAK__01;
    TextView txtSAK__02;
    TextView txtSAK__03;
    TextView txtSAK__04;
    TextView txtSAK__05;
    TextView txtSAK__06;

    TextView txtMaxW;
    TextView txtMinW;
    TextView txtAvgD;
    TextView txtAvgW;

    LinearLayout LinearLayout11;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wood__sak__overview);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("SAK Detail");
        setSupportActionBar(toolbar);
        // Shows the up arrow. Its click arrives in onOptionsItemSelected as android.R.id.home,
        // which stops the refresh and finishes the activity.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationIcon(R.drawable.ic_action_back);

        String server_url = "";
        myReceiverObj = new MyReceiver();
        // The receiver is registered here and unregistered in onDestroy, so web service results
        // are also handled while the activity is paused. Both calls must stay paired, because
        // unregistering a receiver that was never registered throws.
        IntentFilter intentFilter = new IntentFilter("IPSWebService");
        LocalBroadcastManager.getInstance(this).registerReceiver(myReceiverObj, intentFilter);

        // The first refresh is posted sixty seconds out. onResume runs right after onCreate and
        // removes and reposts it, so only one pending copy exists once the screen appears.
        mHandler = new Handler();
        mHandler.postDelayed(m_Runnable, 1000 * 60);

        Calendar cal1 = Calendar.getInstance();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
        String date1 = dateFormat.format(cal1.getTime());

        SimpleDateFormat hourFormat = new SimpleDateFormat("HH");
        String hour1 = hourFormat.format(cal1.getTime());

        SimpleDateFormat minFormat = new SimpleDateFormat("mm");
        cal1.add(Calendar.MINUTE,-3); //minus 3 min
        String min1 = minFormat.format(cal1.getTime());

        String hostName = getResources().getString(R.string.hostWSName);
        String paramAgent = getResources().getString(R.string.agentid);
        String paramCode = getResources().getString(R.string.agentcode);

        //URL for get raw material value.
        server_url = hostName+"/ws/api/DCSReport/GetViewProductionWoodChipBranchRawStatDetail/";
        // Each request URL is the server name from a string resource plus the endpoint path, with
        // branchid, agentid and agentcode appended as query parameters. The agent id and code also
        // come from string resources.
        server_url = server_url +"?branchid=525";
        server_url = server_url +"&agentid="+ paramAgent;
        server_url = server_url +"&agentcode="+ paramCode;
        // The third argument is the tag that the receiver compares with the intent's "return"
        // extra. Changing a tag here without changing the matching branch in onReceive leaves that
        // response unhandled.
        MyUtilities.StartWebService(this, server_url, "GetViewWoodChipRawStatDetail"); //Load Raw Material

        //URL for get daily comsumption foe drawing chart.
        server_url = hostName+"/ws/api/DCSReport/GetViewProductionWoodChipbranchChartDaily/";
        server_url = server_url +"?branchid=525";
        server_url = server_url +"&agentid="+ paramAgent;
        server_url = server_url +"&agentcode="+ paramCode;
        // Fills the hour-by-hour chart; the receiver's branch for this tag takes the hour from
        // DATEID.
        MyUtilities.StartWebService(this, server_url, "GetViewProductionWoodChipChartDaily"); //Load Daily chart

        //URL for get daily weekly for drawing chart.
        server_url = hostName+"/ws/api/DCSReport/GetViewProductionWoodChipbranchChartWeekly/";
        server_url = server_url +"?branchid=525";
        server_url = server_url +"&agentid="+ paramAgent;
        server_url = server_url +"&agentcode="+ paramCode;
        // Fills the weekly chart, whose labels are the day and month taken from DATEID.
        MyUtilities.StartWebService(this, server_url, "GetViewProductionWoodChipTotalProductDayWeekly"); //Load Weekly chart

        //URL for get yearly data for drawing chart.
        server_url = hostName+"/ws/api/DCSReport/GetViewProductionWoodChipTotalProductDayYearly/";
        server_url = server_url +"?agentid="+ paramAgent;
        server_url = server_url +"&agentcode="+ paramCode;


        //URL for get yearly data for drawing chart.
        server_url = hostName+"/ws/api/DCSReport/GetViewProductionWoodChipbranchChartYearly/";
        server_url = server_url +"?branchid=525";
        server_url = server_url +"&agentid="+ paramAgent;
        server_url = server_url +"&agentcode="+ paramCode;
        // This tag matches the yearly chart's response. Its branch reads MonthID and the ProdDay
        // fields rather than DATEID.
        MyUtilities.StartWebService(this, server_url, "GetViewProductionWoodChipTotalProductDayYearly"); //Load Yearly chart


        //URL for log app.
        server_url = "";
        server_url = server_url + "https://wms.example/WS2/API/IPS/LogToProductionTatoomweekly";
        server_url = server_url +"?agentid="+ paramAgent;
        server_url = server_url +"&agentcode="+ paramCode;

    }

    @Override
    protected void onResume() {
        // Runs on every resume, including the first one after onCreate, so each visit to the
        // screen sends one log request with the app name, page name and signed-in employee.
        String hostName = getResources().getString(R.string.hostWSName);
        String paramAgent = getResources().getString(R.string.agentid);
        String paramCode = getResources().getString(R.string.agentcode);
        String paramApp = getResources().getString(R.string.app_name2);
        String paramPage = "Wood_SAK_Overview";
        String paramEmp = session.EmpId;
        // The account is percent-encoded with Uri.encode so that characters such as spaces or @
        // survive inside the query string.
        String paramAccount = Uri.encode(session.UserAccount);

        //URL for log app.
        String server_url = "";
        server_url = hostName+"/ws/api/IPS/AppLog/";
        server_url = server_url +"?AppName="+ paramApp;
        server_url = server_url +"&PageName="+ paramPage;
        server_url = server_url +"&EmpId="+ paramEmp;
        server_url = server_url +"&Account="+ paramAccount;
        server_url = server_url +"&agentid="+ paramAgent;
        server_url = server_url +"&agentcode="+ paramCode;
        // The receiver only writes the "IpsLog" response to the debug log; nothing on screen
        // depends on it.
        MyUtilities.StartWebService(this, server_url, "IpsLog"); //Log App.


        // Removing before posting keeps a single refresh chain. Without it, the post made in
        // onCreate and this one would both run, giving two chains that each repost themselves.
        mHandler.removeCallbacks(m_Runnable);
        mHandler.postDelayed(m_Runnable, 1000 * 60);
        super.onResume();
    }


    @Override
    protected void onPause() {
        // Stops the one-minute refresh chain. onResume posts it again.
        mHandler.removeCallbacks(m_Runnable);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in onCreate. After this the receiver gets no more
        // broadcasts, so no response can reach the views of a destroyed activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(myReceiverObj);
        super.onDestroy();
    }

    // Reloads the raw material values and the daily chart every minute.
    private final Runnable m_Runnable = new Runnable()
    {
        @Override
        public void run()

        {
            // Only the current-figures and hourly requests repeat; the weekly and yearly charts
            // load once, in onCreate. Calls use Wood_SAK_Overview.this because inside the
            // anonymous Runnable a plain this would be the Runnable.
            String server_url = "";

            String hostName = getResources().getString(R.string.hostWSName);
            String paramAgent = getResources().getString(R.string.agentid);
            String paramCode = getResources().getString(R.string.agentcode);

            //URL for get raw material value.
            server_url = hostName+"/ws/api/DCSReport/GetViewProductionWoodChipBranchRawStatDetail/";
            server_url = server_url +"?branchid=525";
            server_url = server_url +"&agentid="+paramAgent;
            server_url = server_url +"&agentcode="+paramCode;
            MyUtilities.StartWebService(Wood_SAK_Overview.this, server_url, "GetViewWoodChipRawStatDetail"); //Load Raw Material

            //URL for get daily comsumption foe drawing chart.
            server_url = hostName+"/ws/api/DCSReport/GetViewProductionWoodChipbranchChartDaily/";
            server_url = server_url +"?branchid=525";
            server_url = server_url +"&agentid="+paramAgent;
            server_url = server_url +"&agentcode="+paramCode;
            MyUtilities.StartWebService(Wood_SAK_Overview.this, server_url, "GetViewProductionWoodChipChartDaily"); //Load Daily chart

            // Reposting at the end turns the single delayed post into a repeating one-minute
            // chain. It runs until removeCallbacks is called in onPause, onBackPressed or the home
            // handler.
            mHandler.postDelayed(m_Runnable, 1000 * 60);

        }
    };

    /**
     * LocalBroadcastManager delivers broadcasts on the main thread, so onReceive can update views
     * and show toasts directly. Each branch below is a separate if on the tag, and a tag that
     * matches none of them is ignored.
     */
    private class MyReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // "return" carries the request tag and "data" carries the raw JSON text of the
            // response.
            String strStaus = intent.getStringExtra("return");
            String strResponse = intent.getStringExtra("data");

            // Current figures: only the first row of Table0 is used, and an empty Table0 leaves
            // the screen as it was.
            if (strStaus.equals("GetViewWoodChipRawStatDetail")) {
                try {

                    JSONObject objRespone = new JSONObject(strResponse);

                    JSONArray arrResultTable = objRespone.getJSONArray("ResultTable");
                    // Every response carries a ResultTable whose first row holds Result. Any value
                    // other than "OK" is shown as a toast and Table0 is not read. An empty
                    // ResultTable makes getJSONObject(0) throw JSONException, which the catch
                    // below shows as a toast.
                    if (arrResultTable.getJSONObject(0).getString("Result").equals("OK")) {
                        JSONArray arrAndroid = objRespone.getJSONArray("Table0");
                        if (arrAndroid.length() > 0) {
                            JSONObject jsonObjRec = arrAndroid.getJSONObject(0);//assume one

                            // Shows the server's DateCreate each time fresh figures arrive, so
                            // with the minute refresh this toast appears about once a minute.
                            Toast.makeText(Wood_SAK_Overview.this, "Data Update : " + jsonObjRec.getString("DateCreate"), Toast.LENGTH_SHORT).show(); //Toast.LENGTH_SHORT

                            TextView textView = (TextView) findViewById(R.id.txtUpdate); //แสดง อัพเดทล่าสุด
                            String strDataUpdate = jsonObjRec.getString("DateCreate");
                            textView.setText("Updated:" + strDataUpdate);

                            String dataProd = jsonObjRec.getString("PROD");
                            String dataProdDif = jsonObjRec.getString("PRODDif");
                            String dataProdDifPercent = jsonObjRec.getString("PRODDifPercent") + "%)";
                            //เช็ค dataProdDif ถ้าไม่มีค่า ให้ set เป็น 100%
                            if (dataProdDif.equals("null")){
                                // Falls back to treating the whole production as the difference.
                                // With PROD "12.5" and PRODDif read as "null", the difference
                                // becomes 12.5 and the percent "100%)", later shown as "+12.50"
                                // and "(+100%)".
                                dataProdDif = dataProd;
                                dataProdDifPercent = "100%)";
                            }
                            String dataStickyProd = jsonObjRec.getString("STICKY_PROD");
                            String dataNotStickyProd = jsonObjRec.getString("NOTSTICKY_PROD");
                            String dataNotSpecifyProd = jsonObjRec.getString("NOTSPECIFY_PROD");
                            // Reads the same PROD field as dataProd; it is formatted separately
                            // for the product-per-day text view.
                            String dataProdDay = jsonObjRec.getString("PROD");

                            String statMaxW = jsonObjRec.getString("PRD_MaxW");
                            String statMinW = jsonObjRec.getString("PRD_MinW");
                            String statAvgD = jsonObjRec.getString("PRD_AvgD");
                            String statAvgW = jsonObjRec.getString("PRD_AvgW");

                            // The status color is set as this layout's background drawable.
                            LinearLayout11 = (LinearLayout) findViewById(R.id.LinearLayout11);

                            //LOGIC FOR ICON
                            //Prod Dif > 0 = Green
                            if (Double.parseDouble(dataProdDif) > 0){
                                if (Double.parseDouble(dataProd) <= 1){
                                    LinearLayout11.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_red));
                                }else {
                                    LinearLayout11.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_green));
                                }
                            }else if (Double.parseDouble(dataProdDif) < 0){ //Prod Dif < 0 = Orange
                                if (Double.parseDouble(dataProd) <= 1){
                                    LinearLayout11.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_red));
                                }else {
                                    LinearLayout11.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_orange));
                                }
                            }else if (Double.parseDouble(dataProdDif) == 0){ //Prod Dif = 0 = Yellow
                                if (Double.parseDouble(dataProd) <= 1){
                                    LinearLayout11.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_red));
                                }else {
                                    LinearLayout11.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_yellow));
                                }
                            }else {//dataProdDif = NaN = Yellow
                                LinearLayout11.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_yellow));
                            }


                            // Groups thousands and keeps two decimals, so 1234.5 becomes
                            // "1,234.50" and 0.5 becomes "0.50". Values pass through Float.valueOf
                            // first, so they are rounded to float precision before formatting.
                            DecimalFormat formatter = new DecimalFormat("#,###,##0.00");

                            String txtdataProd = formatter.format(Float.valueOf(dataProd));
                            String txtdataProdDif = formatter.format(Float.valueOf(dataProdDif));

                            // The statistics are formatted before any text view is set. A
                            // non-numeric statistic therefore jumps to the catch before the main
                            // value and difference are shown, though the status color has already
                            // been changed.
                            String stat_txt_maxw = formatter.format(Float.valueOf(statMaxW));
                            String stat_txt_minw = formatter.format(Float.valueOf(statMinW));
                            String stat_txt_avgd = formatter.format(Float.valueOf(statAvgD));
                            String stat_txt_avgw = formatter.format(Float.valueOf(statAvgW));

                            // The opening bracket is added here because dataProdDifPercent already
                            // ends with "%)". PRODDif 5 with PRODDifPercent 12 gives "+5.00" and
                            // "(+12%)". PRODDif -3.2 with PRODDifPercent -7 gives "-3.20" and
                            // "(-7%)". A zero difference gets no plus sign.
                            String txtdataProdDifPercent = "(0%)";
                            try {
                                if (Double.parseDouble(dataProdDif) > 0) {
                                    txtdataProdDif = "+" + txtdataProdDif;
                                    txtdataProdDifPercent = "(+" + dataProdDifPercent;
                                }else {
                                    txtdataProdDifPercent = "(" + dataProdDifPercent;
                                }
                            }catch(Exception e){
                                txtdataProd = "0.0";
                                txtdataProdDif = "0";
                            }

                            //ผลิตได้จริง
                            txtSAK_Value = (TextView) findViewById(R.id.ItemValue);
                            txtSAK_Value.setText(txtdataProd);

                            //ส่วนต่าง
                            txtSAK_Dif = (TextView) findViewById(R.id.ItemDiff);
                            txtSAK_Dif.setText(txtdataProdDif);

                            //เปอร์เซนต์ ส่วนต่าง
                            txtSAK_DifPercent = (TextView) findViewById(R.id.ItemDiffPerCent);
                            txtSAK_DifPercent.setText(txtdataProdDifPercent);

                            txtSAK__01 = (TextView) findViewById(R.id.txtWoodLValue);
                            DecimalFormat formatterS01 = new DecimalFormat("#,###,##0.00");
                            // Each category value uses the same two-decimal pattern with a " t/hr"
                            // suffix. A non-numeric value throws NumberFormatException, which
                            // skips the remaining updates in this branch and shows the error as a
                            // toast.
                            String txt_stickValue = formatterS01.format(Float.valueOf(dataStickyProd));
                            txtSAK__01.setText(txt_stickValue + " t/hr");

                            txtSAK__02 = (TextView) findViewById(R.id.txtWoodRValue);
                            DecimalFormat formatterS02 = new DecimalFormat("#,###,##0.00");
                            String txt_notstickValue = formatterS02.format(Float.valueOf(dataNotStickyProd));
                            txtSAK__02.setText(txt_notstickValue + " t/hr");

                            //ไม่ระบุ
                            txtSAK__03 = (TextView) findViewById(R.id.txtWoodValue3);
                            DecimalFormat formatterS03 = new DecimalFormat("#,###,##0.00");
                            String txt_notSpecifyValue = formatterS03.format(Float.valueOf(dataNotSpecifyProd));
                            txtSAK__03.setText(txt_notSpecifyValue  + " t/hr");

                            //ผลผลิต
                            txtSAK__06 = (TextView) findViewById(R.id.txtProductDayValue);
                            DecimalFormat formatterS06 = new DecimalFormat("#,###,##0.00");
                            String txt_prodDayValue = formatterS06.format(Float.valueOf(dataProdDay));
                            txtSAK__06.setText(txt_prodDayValue + " t/hr");


                            //สถิติย้อนหลัง
                            txtMaxW = (TextView) findViewById(R.id.txtMaxW);
                            txtMaxW.setText(stat_txt_maxw + " t/hr");

                            txtMinW = (TextView) findViewById(R.id.txtMinW);
                            txtMinW.setText(stat_txt_minw + " t/hr");

                            txtAvgD = (TextView) findViewById(R.id.txtAvgD);
                            txtAvgD.setText(stat_txt_avgd + " t/hr");

                            txtAvgW = (TextView) findViewById(R.id.txtAvgW);
                            txtAvgW.setText(stat_txt_avgw + " t/hr");

                            //Draw CombindChart.
                            float[] yDataValue = new float[1] ;
                            float[] yDataValue2 = new float[1] ;
                            float[] yDataValue3 = new float[1] ;
                            float[] zDataValue2 = new float[1] ;
                            String[] xDataString = new String[1] ;
                            // Four legend labels: the first three name the bar's stack segments in
                            // order and the fourth names the total dot. Their order must match the
                            // order in which the values are passed to the chart helper.
                            String[] yDataString2line = new String[] { "\u0e44\u0e21\u0e49\u0e40\u0e2b\u0e19\u0e35\u0e22\u0e27" ,  "\u0e44\u0e21\u0e49\u0e44\u0e21\u0e48\u0e40\u0e2b\u0e19\u0e35\u0e48\u0e22\u0e27", "\u0e44\u0e21\u0e48\u0e23\u0e30\u0e1a\u0e38", "\u0e1c\u0e25\u0e1c\u0e25\u0e34\u0e15\u0e23\u0e27\u0e21"};

                            yDataValue[0] = Float.valueOf(dataStickyProd);
                            yDataValue2[0] = Float.valueOf(dataNotStickyProd);
                            yDataValue3[0] = Float.valueOf(dataNotSpecifyProd);
                            // The dot sits on top of the stacked bar: sticky 10.2, not-sticky 4.6
                            // and unspecified 0.7 give a total of 15.5.
                            zDataValue2[0] = yDataValue[0] + yDataValue2[0] + yDataValue3[0];
                            xDataString[0] = strDataUpdate;

                            CombinedChart mCombinedChart = (CombinedChart) findViewById(R.id.CombinedChartWoodHourly);
                            // Uses the variant with unrotated x labels, which suits a single
                            // label.
                            addDataCombineChartProduction3(mCombinedChart, yDataValue, yDataValue2, yDataValue3, zDataValue2,  xDataString, yDataString2line);

                        }
                    }else{
                        Toast.makeText(Wood_SAK_Overview.this, arrResultTable.getJSONObject(0).getString("Result"), Toast.LENGTH_SHORT).show(); //Toast.LENGTH_SHORT
                    }
                } catch (JSONException | NumberFormatException e) {
                    e.printStackTrace();
                    Log.d("err", e.getMessage());
                    Toast.makeText(Wood_SAK_Overview.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }//GetViewWoodChipRawStatDetail

            // Hour-by-hour history: one x position per Table0 row, in the order the server returns
            // the rows.
            if (strStaus.equals("GetViewProductionWoodChipChartDaily")) {
                try {

                    JSONObject objRespone = new JSONObject(strResponse);

                    JSONArray arrResultTable = objRespone.getJSONArray("ResultTable");
                    if (arrResultTable.getJSONObject(0).getString("Result").equals("OK")) {
                        JSONArray arrAndroid = objRespone.getJSONArray("Table0");


                        if (arrAndroid.length() <= 0) {
                            // Returns from onReceive entirely. Because the tags are distinct, no
                            // later branch would have matched this intent anyway.
                            return;
                        } else {
                            // All five arrays have Table0's length, because the chart helpers
                            // index the value arrays and the x labels by the same position.
                            String[] xDataString = new String[arrAndroid.length()];
                            float[] yDataValue1 = new float[arrAndroid.length()];
                            float[] yDataValue2 = new float[arrAndroid.length()];
                            float[] yDataValue3 = new float[arrAndroid.length()];
                            float[] zDataValue2 = new float[arrAndroid.length()];
                            String[] yDataString2line = new String[] { "\u0e44\u0e21\u0e49\u0e40\u0e2b\u0e19\u0e35\u0e22\u0e27" ,  "\u0e44\u0e21\u0e49\u0e44\u0e21\u0e48\u0e40\u0e2b\u0e19\u0e35\u0e22\u0e27" , "\u0e44\u0e21\u0e48\u0e23\u0e30\u0e1a\u0e38", "\u0e1c\u0e25\u0e1c\u0e25\u0e34\u0e15\u0e23\u0e27\u0e21"};


                            for (int i = 0; i < arrAndroid.length(); i++) {
                                JSONObject jsonObjRec = arrAndroid.getJSONObject(i);

                                // hour part of DATEID
                                String formattedDate = jsonObjRec.getString("DATEID").substring(8, 10);

                                // A DATEID in yyyyMMddHH form keeps its last two characters, so
                                // one ending in 14 is labelled "14:00". DATEID must be at least
                                // ten characters long for the substring call.
                                xDataString[i] = formattedDate + ":00";

                                yDataValue1[i] = Float.parseFloat(jsonObjRec.getString("STICKY"));
                                yDataValue2[i] = Float.parseFloat(jsonObjRec.getString("NOTSTICKY"));
                                yDataValue3[i] = Float.parseFloat(jsonObjRec.getString("NOTSPECIFY"));
                                // The same total as the current-figures chart: the dot at each
                                // hour marks the top of that hour's stacked bar.
                                zDataValue2[i] = yDataValue1[i] + yDataValue2[i] + yDataValue3[i];//สะสม สามกราฟ

                                Log.d("Log Data Record", "Data Record :" + yDataValue1[i] + "," + yDataValue2[i] + "," + yDataValue3[i]);
                            }

                            Log.d("Log Record", " Record count:" + arrAndroid.length());

                            CombinedChart mCombinedChart = (CombinedChart) findViewById(R.id.CombinedChartWoodDaily);
                            // Uses the variant with 45-degree x labels, so that many hour labels
                            // fit under the chart.
                            addDataCombineChartProduction32(mCombinedChart, yDataValue1, yDataValue2, yDataValue3, zDataValue2,  xDataString, yDataString2line);

                        } //END IF
                    }else{
                        Toast.makeText(Wood_SAK_Overview.this, arrResultTable.getJSONObject(0).getString("Result"), Toast.LENGTH_SHORT).show(); //Toast.LENGTH_SHORT
                    }
                } catch (JSONException | NumberFormatException e) {
                    e.printStackTrace();
                    Log.d("err", e.getMessage());
                    Toast.makeText(Wood_SAK_Overview.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }//GetViewProductionWoodChipChartDaily


            // Weekly history: one x position per day, with the same three values and total as the
            // hourly chart.
            if (strStaus.equals("GetViewProductionWoodChipTotalProductDayWeekly")) {
                try {

                    JSONObject objRespone = new JSONObject(strResponse);

                    JSONArray arrResultTable = objRespone.getJSONArray("ResultTable");
                    if (arrResultTable.getJSONObject(0).getString("Result").equals("OK")) {
                        JSONArray arrAndroid = objRespone.getJSONArray("Table0");

                        if (arrAndroid.length() <= 0) {
                            return;
                        } else {
                            String[] xDataString = new String[arrAndroid.length()];
                            float[] yDataValue1 = new float[arrAndroid.length()];
                            float[] yDataValue2 = new float[arrAndroid.length()];
                            float[] yDataValue3 = new float[arrAndroid.length()];
                            float[] zDataValue2 = new float[arrAndroid.length()];
                            String[] yDataString2line = new String[] { "\u0e44\u0e21\u0e49\u0e40\u0e2b\u0e19\u0e35\u0e22\u0e27" ,  "\u0e44\u0e21\u0e49\u0e44\u0e21\u0e48\u0e40\u0e2b\u0e19\u0e35\u0e22\u0e27" , "\u0e44\u0e21\u0e48\u0e23\u0e30\u0e1a\u0e38", "\u0e1c\u0e25\u0e1c\u0e25\u0e34\u0e15\u0e23\u0e27\u0e21"};

                            for (int i = 0; i < arrAndroid.length(); i++) {
                                JSONObject jsonObjRec = arrAndroid.getJSONObject(i);

                                // day and month from DATEID
                                String dayID = jsonObjRec.getString("DATEID").substring(6, 8);
                                // Characters 6 and 7 of DATEID give the day and characters 4 and 5
                                // give the month. A DATEID in yyyyMMdd form with month 07 and day
                                // 05 is labelled "05 Jul".
                                String monthID = CheckMonth(jsonObjRec.getString("DATEID").substring(4, 6));

                                xDataString[i] = dayID + " "+ monthID;

                                yDataValue1[i] = Float.parseFloat(jsonObjRec.getString("STICKY"));
                                yDataValue2[i] = Float.parseFloat(jsonObjRec.getString("NOTSTICKY"));
                                yDataValue3[i] = Float.parseFloat(jsonObjRec.getString("NOTSPECIFY"));
                                zDataValue2[i] = yDataValue1[i] + yDataValue2[i] + yDataValue3[i];//สะสม สามกราฟ

                                Log.d("Log Data Record", "Data Record :" + yDataValue1[i] + "," + yDataValue2[i] + "," + yDataValue3[i]);
                            }

                            Log.d("Log Record", " Record count:" + arrAndroid.length());

                            CombinedChart mCombinedChart = (CombinedChart) findViewById(R.id.CombinedChartWoodWeekly);
                            addDataCombineChartProduction32(mCombinedChart, yDataValue1, yDataValue2, yDataValue3, zDataValue2,  xDataString, yDataString2line);

                        } //END IF

                    }else{
                        Toast.makeText(Wood_SAK_Overview.this, arrResultTable.getJSONObject(0).getString("Result"), Toast.LENGTH_SHORT).show(); //Toast.LENGTH_SHORT
                    }
                } catch (JSONException | NumberFormatException e) {
                    e.printStackTrace();
                    Log.d("err", e.getMessage());
                    Toast.makeText(Wood_SAK_Overview.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }//GetViewProductionWoodChipTotalProductDayWeekly


            // Yearly history: one x position per month, labelled with the month name only.
            if (strStaus.equals("GetViewProductionWoodChipTotalProductDayYearly")) {
                try {

                    JSONObject objRespone = new JSONObject(strResponse);

                    JSONArray arrResultTable = objRespone.getJSONArray("ResultTable");
                    if (arrResultTable.getJSONObject(0).getString("Result").equals("OK")) {
                        JSONArray arrAndroid = objRespone.getJSONArray("Table0");

                        if (arrAndroid.length() <= 0) {
                            return;
                        } else {
                            String[] xDataString = new String[arrAndroid.length()];
                            float[] yDataValue1 = new float[arrAndroid.length()];
                            float[] yDataValue2 = new float[arrAndroid.length()];
                            float[] yDataValue3 = new float[arrAndroid.length()];
                            float[] zDataValue2 = new float[arrAndroid.length()];
                            String[] yDataString2line = new String[] { "\u0e44\u0e21\u0e49\u0e40\u0e2b\u0e19\u0e35\u0e22\u0e27" ,  "\u0e44\u0e21\u0e49\u0e44\u0e21\u0e48\u0e40\u0e2b\u0e19\u0e35\u0e22\u0e27" , "\u0e44\u0e21\u0e48\u0e23\u0e30\u0e1a\u0e38", "\u0e1c\u0e25\u0e1c\u0e25\u0e34\u0e15\u0e23\u0e27\u0e21"};

                            for (int i = 0; i < arrAndroid.length(); i++) {
                                JSONObject jsonObjRec = arrAndroid.getJSONObject(i);

                                // month from MonthID
                                String monthID = CheckMonth(jsonObjRec.getString("MonthID").substring(4, 6));

                                // Characters 4 and 5 of MonthID give the month, so a MonthID in
                                // yyyyMM form ending in 11 is labelled "Nov". A month outside 1 to
                                // 12 gives an empty label.
                                xDataString[i] = monthID;

                                // This endpoint returns the categories under ProdDay field names,
                                // not the plain names used in the hourly and weekly rows.
                                yDataValue1[i] = Float.parseFloat(jsonObjRec.getString("STICKYProdDay"));
                                yDataValue2[i] = Float.parseFloat(jsonObjRec.getString("NOTSTICKYProdDay"));
                                yDataValue3[i] = Float.parseFloat(jsonObjRec.getString("NOTSPECIFYProdDay"));
                                zDataValue2[i] = yDataValue1[i] + yDataValue2[i] + yDataValue3[i];//สะสม สามกราฟ

                                Log.d("Log Data Record", "Data Record :" + yDataValue1[i] + "," + yDataValue2[i] + "," + yDataValue3[i]);
                            }

                            Log.d("Log Record", " Record count:" + arrAndroid.length());

                            CombinedChart mCombinedChart = (CombinedChart) findViewById(R.id.CombinedChartWoodYearly);
                            addDataCombineChartProduction32(mCombinedChart, yDataValue1, yDataValue2, yDataValue3, zDataValue2,  xDataString, yDataString2line);

                        } //END IF

                    }else{
                        Toast.makeText(Wood_SAK_Overview.this, arrResultTable.getJSONObject(0).getString("Result"), Toast.LENGTH_SHORT).show(); //Toast.LENGTH_SHORT
                    }
                } catch (JSONException | NumberFormatException e) {
                    e.printStackTrace();
                    Log.d("err", e.getMessage());
                    Toast.makeText(Wood_SAK_Overview.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }//GetViewProductionWoodChipTotalProductDayYearly

            // Log responses need nothing from the JSON; they are only recorded in the debug log.
            if (strStaus.equals("IpsLog")) {
                Log.d("IpsLog Record", "IpsLog Recorded");
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            // The toolbar's up arrow stops the refresh before finishing. Returning true marks the
            // click as handled, so the superclass does not process it as well.
            case android.R.id.home:
                mHandler.removeCallbacks(m_Runnable);
                finish();
                return true;

        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Replaces the default back handling with finish(), after first removing the pending
        // refresh so it cannot run while the activity is closing.
        mHandler.removeCallbacks(m_Runnable);

        finish();
    }

    private void addDataLine(LineChart mLineChart , float[] yData, String[] xAxisStamp) {

        Legend legend = mLineChart.getLegend();
        legend.setEnabled(false);

        ArrayList<Entry> yVals1 = new ArrayList<Entry>();

        for (int i = 0; i < yData.length; i++) {
            yVals1.add(new Entry(yData[i], i));
        }

        ArrayList<String> xVals1 = new ArrayList<String>();

        for (int k = 0; k < xAxisStamp.length; k++) {
            xVals1.add(xAxisStamp[k]);
        }


        LineDataSet set1 = new LineDataSet(yVals1, "");
        set1.setDrawCircleHole(false);
        set1.setDrawCircles(false);
        set1.setDrawCubic(true);
        set1.setDrawValues(false);

        set1.setDrawFilled(true);
        ArrayList<Integer> colors = new ArrayList<Integer>();

        for (int c : ColorTemplate.PASTEL_COLORS) colors.add(c);
        colors.add(ColorTemplate.getHoloBlue());

        set1.setColors(colors);
        LineData data = new LineData(xVals1, set1);
        data.setValueTextSize(11);
        data.setValueTextColor(Color.BLACK);
        mLineChart.setData(data);

        // don't forget to refresh the drawing
        mLineChart.highlightValues(null);
        mLineChart.setPinchZoom(false);
        mLineChart.setDoubleTapToZoomEnabled(false);
        mLineChart.invalidate();
    }

    /**
     * Formats chart values as whole numbers with thousands grouping, so a segment of 1234.6 is
     * shown as "1,235". The entry, data set index and view port arguments are ignored.
     */
    public class MyValueFormatter implements ValueFormatter {

        private DecimalFormat mFormat;

        public MyValueFormatter() {
            // DecimalFormat rounds HALF_EVEN by default, so an exact half such as 4.5 is shown as
            // "4" and 5.5 as "6".
            mFormat = new DecimalFormat("#,###,###"); // use no decimals
        }

        @Override
        public String getFormattedValue(float value, Entry entry, int dataSetIndex,
                                        ViewPortHandler viewPortHandler) {
            return mFormat.format(value);
        }
    }

    private void addDataBar(BarChart mBarChart, float[] yValue, String [] xStamp,  String label) {
        Legend l = mBarChart.getLegend();
        l.setEnabled(true);
        mBarChart.setDragEnabled(false);
        mBarChart.setScaleEnabled(false);
        mBarChart.setBorderWidth(200);

        ArrayList<BarEntry> yVals1 = new ArrayList<BarEntry>();

        for (int i = 0; i < yValue.length; i++) {
            if(yValue[i] == 0){
                yVals1.add(new BarEntry((float) (0), i));
            }else{
                yVals1.add(new BarEntry(yValue[i], i));
            }
        }

        ArrayList<String> xVals1 = new ArrayList<String>();

        for (int k = 0; k < xStamp.length; k++) {
            xVals1.add(xStamp[k]);
        }

        BarDataSet set1 = new BarDataSet(yVals1, label);

        set1.setColor(Color.rgb(92, 146, 37));
        set1.setBarSpacePercent(50f);

        ArrayList<BarDataSet> dataSets = new ArrayList<BarDataSet>();

        dataSets.add(set1);

        BarData data = new BarData(xVals1, dataSets);
        data.setValueTextSize(8f);
        data.setValueTextColor(Color.BLACK);
        data.setValueFormatter(new MyValueFormatter());

        Legend legend = mBarChart.getLegend();
        legend.setEnabled(true);
        legend.setPosition(Legend.LegendPosition.ABOVE_CHART_LEFT);
        mBarChart.getLegend().setWordWrapEnabled(true);

        mBarChart.setDescription("");
        mBarChart.setData(data);


        XAxis xa = mBarChart.getXAxis();
        xa.setLabelsToSkip(0);
        xa.setPosition(XAxis.XAxisPosition.BOTTOM);
        xa.setLabelRotationAngle(45f);
        xa.setTextSize(8);

        mBarChart.setExtraBottomOffset(15);
        mBarChart.setExtraRightOffset(5);
        YAxis rightYAxis = mBarChart.getAxisRight();
        rightYAxis.setEnabled(false); // hide

        mBarChart.highlightValues(null);
        mBarChart.setPinchZoom(false);
        mBarChart.setDoubleTapToZoomEnabled(false);
        mBarChart.animateXY(500, 500);

        mBarChart.invalidate();
    }

    /**
     * Turns a one- or two-digit month string into a three-letter English name: "07" parses to 7
     * and gives "Jul". Numbers outside 1 to 12 give an empty string. Non-digit text makes
     * Integer.valueOf throw NumberFormatException, which the calling branches catch and show as a
     * toast.
     */
    public String CheckMonth(String monthOrigin) {
        String month = "";
        switch(Integer.valueOf(monthOrigin)) {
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
        }

        return month;
    }

    /**
     * Draws three stacked bar segments per x position plus a scatter dot for the total, with
     * horizontal x labels. Each entry index refers to one label in xDataLine. The bar builder
     * loops to yDataStickLine's length and indexes the other two value arrays by the same
     * position, so those must be at least as long. yDataLabelLine needs four labels.
     */
    private void addDataCombineChartProduction3(CombinedChart mCombinedChart, float[] yDataStickLine, float[] yDataNotStickLine, float[] yDataNotSpecifyLine, float[] dataZDotLine, String [] xDataLine, String[] yDataLabelLine) {
        mCombinedChart.setBackgroundColor(Color.WHITE);

        mCombinedChart.setDrawGridBackground(false);
        mCombinedChart.setDrawBarShadow(false);
        // Bars are drawn first and scatter last, so each total dot is painted over its bar instead
        // of being hidden by it.
        mCombinedChart.setDrawOrder(new CombinedChart.DrawOrder[]{
                CombinedChart.DrawOrder.BAR, CombinedChart.DrawOrder.BUBBLE, CombinedChart.DrawOrder.CANDLE, CombinedChart.DrawOrder.LINE, CombinedChart.DrawOrder.SCATTER
        });

        // Set X values
        ArrayList<String> xDataArrys = new ArrayList<String>();
        for (int k = 0; k < xDataLine.length; k++) {
            xDataArrys.add(xDataLine[k]);
        }

        // CombinedData in this charting API takes the x labels up front, and an entry with index i
        // is drawn at label xDataArrys.get(i).
        CombinedData data = new CombinedData(xDataArrys);
        // Both data kinds go into the same CombinedData. Labels 0 to 2 name the stack segments and
        // label 3 names the dot series in the legend.
        data.setData(generateBarDataProduction3(yDataStickLine, yDataNotStickLine, yDataNotSpecifyLine, yDataLabelLine));
        data.setData(generateScatterData(dataZDotLine, yDataLabelLine[3]));

        Legend l = mCombinedChart.getLegend();
        l.setEnabled(true);
        l.setPosition(Legend.LegendPosition.ABOVE_CHART_LEFT);
        mCombinedChart.getLegend().setWordWrapEnabled(true);

        mCombinedChart.setDescription("");
        mCombinedChart.setData(data);

        YAxis l1 = mCombinedChart.getAxisLeft();
        l1.setTextSize(8);

        XAxis xa = mCombinedChart.getXAxis();
        xa.setTextSize(8);
        // Skipping zero labels means every x label is drawn, even when labels crowd together;
        // rotation 0 keeps them horizontal.
        xa.setLabelsToSkip(0);
        xa.setPosition(XAxis.XAxisPosition.BOTTOM);
        xa.setLabelRotationAngle(0f);

        mCombinedChart.setExtraBottomOffset(20);
        mCombinedChart.setExtraRightOffset(0);
        mCombinedChart.setExtraLeftOffset(0);

        mCombinedChart.highlightValues(null);
        mCombinedChart.setPinchZoom(true);
        mCombinedChart.setDoubleTapToZoomEnabled(true);

        YAxis rightYAxis = mCombinedChart.getAxisRight();
        rightYAxis.setEnabled(false); // hide

        YAxis leftYAxis = mCombinedChart.getAxisLeft();
        leftYAxis.setDrawGridLines(true);

        XAxis xVals = mCombinedChart.getXAxis();
        xVals.setDrawGridLines(false);

        // Value labels are drawn inside the bar segments rather than above the bar, so each
        // segment shows its own value.
        mCombinedChart.setDrawValueAboveBar(false);

        mCombinedChart.highlightValues(null);
        // These later calls replace the earlier true settings, so the chart ends with pinch zoom
        // and double-tap zoom turned off.
        mCombinedChart.setPinchZoom(false);
        mCombinedChart.setDoubleTapToZoomEnabled(false);

        // Animates both axes over 500 ms each; invalidate then requests the redraw.
        mCombinedChart.animateXY(500, 500);
        mCombinedChart.invalidate();
    }

    /**
     * Uses the same chart setup as addDataCombineChartProduction3 and draws the hourly, weekly and
     * yearly charts. The only difference is the 45-degree x label rotation, which keeps many
     * labels readable.
     */
    private void addDataCombineChartProduction32(CombinedChart mCombinedChart, float[] yDataStickLine, float[] yDataNotStickLine, float[] yDataNotSpecifyLine, float[] dataZDotLine, String [] xDataLine, String[] yDataLabelLine) {
        mCombinedChart.setBackgroundColor(Color.WHITE);

        mCombinedChart.setDrawGridBackground(false);
        mCombinedChart.setDrawBarShadow(false);
        mCombinedChart.setDrawOrder(new CombinedChart.DrawOrder[]{
                CombinedChart.DrawOrder.BAR, CombinedChart.DrawOrder.BUBBLE, CombinedChart.DrawOrder.CANDLE, CombinedChart.DrawOrder.LINE, CombinedChart.DrawOrder.SCATTER
        });

        // Set X values
        ArrayList<String> xDataArrys = new ArrayList<String>();
        for (int k = 0; k < xDataLine.length; k++) {
            xDataArrys.add(xDataLine[k]);
        }

        CombinedData data = new CombinedData(xDataArrys);
        data.setData(generateBarDataProduction3(yDataStickLine, yDataNotStickLine, yDataNotSpecifyLine, yDataLabelLine));
        data.setData(generateScatterData(dataZDotLine, yDataLabelLine[3]));

        Legend l = mCombinedChart.getLegend();
        l.setEnabled(true);
        l.setPosition(Legend.LegendPosition.ABOVE_CHART_LEFT);
        mCombinedChart.getLegend().setWordWrapEnabled(true);

        mCombinedChart.setDescription("");
        mCombinedChart.setData(data);

        YAxis l1 = mCombinedChart.getAxisLeft();
        l1.setTextSize(8);

        XAxis xa = mCombinedChart.getXAxis();
        xa.setTextSize(8);
        xa.setLabelsToSkip(0);
        xa.setPosition(XAxis.XAxisPosition.BOTTOM);
        xa.setLabelRotationAngle(45f);

        mCombinedChart.setExtraBottomOffset(20);
        mCombinedChart.setExtraRightOffset(0);
        mCombinedChart.setExtraLeftOffset(0);

        mCombinedChart.highlightValues(null);
        mCombinedChart.setPinchZoom(true);
        mCombinedChart.setDoubleTapToZoomEnabled(true);

        YAxis rightYAxis = mCombinedChart.getAxisRight();
        rightYAxis.setEnabled(false); // hide

        YAxis leftYAxis = mCombinedChart.getAxisLeft();
        leftYAxis.setDrawGridLines(true);

        XAxis xVals = mCombinedChart.getXAxis();
        xVals.setDrawGridLines(false);

        mCombinedChart.setDrawValueAboveBar(false);

        mCombinedChart.highlightValues(null);
        mCombinedChart.setPinchZoom(false);
        mCombinedChart.setDoubleTapToZoomEnabled(false);

        mCombinedChart.animateXY(500, 500);
        mCombinedChart.invalidate();
    }

    private void addDataCombineChartProduction2(CombinedChart mCombinedChart, float[] yDataStickLine, float[] yDataNotStickLine, float[] dataZDotLine, String [] xDataLine, String[] yDataLabelLine) {
        mCombinedChart.setBackgroundColor(Color.WHITE);

        mCombinedChart.setDrawGridBackground(false);
        mCombinedChart.setDrawBarShadow(false);
        mCombinedChart.setDrawOrder(new CombinedChart.DrawOrder[]{
                CombinedChart.DrawOrder.BAR, CombinedChart.DrawOrder.BUBBLE, CombinedChart.DrawOrder.CANDLE, CombinedChart.DrawOrder.LINE, CombinedChart.DrawOrder.SCATTER
        });

        // Set X values
        ArrayList<String> xDataArrys = new ArrayList<String>();
        for (int k = 0; k < xDataLine.length; k++) {
            xDataArrys.add(xDataLine[k]);
        }

        CombinedData data = new CombinedData(xDataArrys);
        data.setData(generateBarDataProduction2(yDataStickLine, yDataNotStickLine, yDataLabelLine));
        data.setData(generateScatterData(dataZDotLine, yDataLabelLine[2]));

        Legend l = mCombinedChart.getLegend();
        l.setEnabled(true);
        l.setPosition(Legend.LegendPosition.ABOVE_CHART_LEFT);
        mCombinedChart.getLegend().setWordWrapEnabled(true);

        mCombinedChart.setDescription("");
        mCombinedChart.setData(data);

        YAxis l1 = mCombinedChart.getAxisLeft();
        l1.setTextSize(8);

        XAxis xa = mCombinedChart.getXAxis();
        xa.setTextSize(8);
        xa.setLabelsToSkip(0);
        xa.setPosition(XAxis.XAxisPosition.BOTTOM);
        xa.setLabelRotationAngle(60f);

        mCombinedChart.setExtraBottomOffset(20);
        mCombinedChart.setExtraRightOffset(0);
        mCombinedChart.setExtraLeftOffset(0);

        mCombinedChart.highlightValues(null);
        mCombinedChart.setPinchZoom(true);
        mCombinedChart.setDoubleTapToZoomEnabled(true);

        YAxis rightYAxis = mCombinedChart.getAxisRight();
        rightYAxis.setEnabled(false); // hide

        YAxis leftYAxis = mCombinedChart.getAxisLeft();
        leftYAxis.setDrawGridLines(true);

        XAxis xVals = mCombinedChart.getXAxis();
        xVals.setDrawGridLines(false);

        mCombinedChart.setDrawValueAboveBar(false);

        mCombinedChart.highlightValues(null);
        mCombinedChart.setPinchZoom(false);
        mCombinedChart.setDoubleTapToZoomEnabled(false);

        mCombinedChart.animateXY(500, 500);
        mCombinedChart.invalidate();
    }

    /** bar chart data */
    private BarData generateBarDataProduction2(float[] yDataStickLine, float[] yDataNotStickLine, String[] yDataLabelLine) {

        BarData d = new BarData();

        ArrayList<BarEntry> entriesprincipal = new ArrayList<>();
        for (int index = 0; index < yDataStickLine.length; index++)
            entriesprincipal.add(new BarEntry(new float[]{yDataStickLine[index],yDataNotStickLine[index]}, index));

        BarDataSet set = new BarDataSet(entriesprincipal, "");
        set.setStackLabels(new String[]{yDataLabelLine[0],yDataLabelLine[1]});
        set.setColors(getColors22());
        set.setBarSpacePercent(40f);
        set.setValueTextSize(8.0f);
        set.setValueTextColor(Color.BLACK);
        set.setDrawValues(true);
        set.setValueFormatter(new MyValueFormatter());
        set.setValueTextSize(8f);
        set.setValueTextColor(Color.rgb(0, 0, 0));

        d.addDataSet(set);


        return d;
    }

    /** bar chart data */
    private BarData generateBarDataProduction3(float[] yDataStickLine, float[] yDataNotStickLine, float[] yDataNotSpecifyLine, String[] yDataLabelLine) {

        // Builds one stacked BarEntry per position from the three arrays. With values 10.2, 4.6
        // and 0.7 at index 0, the first x position shows one column split into three segments
        // reaching 15.5.
        BarData d = new BarData();

        ArrayList<BarEntry> entriesprincipal = new ArrayList<>();
        for (int index = 0; index < yDataStickLine.length; index++)
            entriesprincipal.add(new BarEntry(new float[]{yDataStickLine[index],yDataNotStickLine[index],yDataNotSpecifyLine[index]}, index));

        BarDataSet set = new BarDataSet(entriesprincipal, "");
        // Stack labels and colors are matched to segments by position: segment 0 gets label 0 and
        // the first color from getColors3.
        set.setStackLabels(new String[]{yDataLabelLine[0],yDataLabelLine[1],yDataLabelLine[2]});
        set.setColors(getColors3());
        // Leaves 40 percent of each x position's width as a gap between bars.
        set.setBarSpacePercent(40f);
        set.setValueTextSize(8.0f);
        set.setValueTextColor(Color.BLACK);
        set.setDrawValues(true);
        // Segment values go through MyValueFormatter, so each segment's number is shown rounded to
        // a whole value.
        set.setValueFormatter(new MyValueFormatter());
        set.setValueTextSize(8f);
        set.setValueTextColor(Color.rgb(0, 0, 0));

        d.addDataSet(set);


        return d;
    }

    /** scatter chart data */
    protected ScatterData generateScatterData(float[] yDataZDotLine, String yDataLabel) {

        // Builds the total series: one circle of size 5 per position, placed at that position's
        // total and named by yDataLabel in the legend.
        ScatterData d = new ScatterData();

        ArrayList<Entry> entries = new ArrayList<>();

        for (int index = 0; index < yDataZDotLine.length; index++)
            entries.add(new BarEntry(yDataZDotLine[index], index));

        ScatterDataSet set = new ScatterDataSet(entries, yDataLabel);

        set.setColor(Color.rgb(0, 18, 6));
        set.setScatterShape(ScatterChart.ScatterShape.CIRCLE);
        set.setScatterShapeSize(5f);
        // Values are drawn next to each dot. No formatter is set on this set, so the totals use
        // the library's default value formatting rather than MyValueFormatter's whole numbers.
        set.setDrawValues(true);
        set.setValueTextSize(8f);

        set.setValueTextColor(Color.rgb(0, 0, 0));

        d.addDataSet(set);

        return d;
    }

    private int[] getColors2() {
        // have as many colors as stack-values per entry
        int[] colors = new int[2];
        System.arraycopy(new int[]{Color.rgb( 255 ,182,193),Color.rgb( 255 ,255,0)},0 , colors, 0, 2);

        return colors;
    }

    private int[] getColors22() {
        // have as many colors as stack-values per entry
        int[] colors = new int[2];
        System.arraycopy(new int[]{Color.rgb( 92 ,146,37),Color.rgb( 208 ,236,180)},0 , colors, 0, 2);

        return colors;
    }

    /**
     * Returns one color per stack segment, in segment order: green for the first, light green for
     * the second and light yellow for the third.
     */
    private int[] getColors3() {
        // have as many colors as stack-values per entry
        int[] colors = new int[3];
        System.arraycopy(new int[]{Color.rgb( 92 ,146,37), Color.rgb( 208 ,236,180), Color.rgb( 255 ,255,102)},0 , colors, 0, 3);

        return colors;
    }

}
