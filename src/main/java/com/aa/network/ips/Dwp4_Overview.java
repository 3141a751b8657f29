/*
 * Shows live and historical DWP 4 production figures. It sends web-service requests through
 * MyUtilities.StartWebService, each tagged with a return name, and MyReceiver handles the replies,
 * which arrive as local broadcasts on "IPSWebService" carrying "return" and "data" extras. The
 * "PulpPaper" reply fills the status tile and summary texts, the hourly and daily replies feed
 * line charts, and the weekly and yearly totals feed bar charts. A Handler re-runs the live,
 * hourly and daily requests every 60 seconds. onResume registers the receiver and schedules that
 * refresh, and onPause undoes both, so replies are handled only between those two calls.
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
import java.util.Arrays;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Dwp4_Overview extends AppCompatActivity {

    /**
     * Created once in onCreate and reused after that. onResume registers it for "IPSWebService"
     * broadcasts and onPause unregisters it, so the instance must already exist by the first
     * onResume.
     */
    MyReceiver myReceiverObj;
    TextView txtDWP4Value,txtDWP4Dif,txtDWP4DifPercent;
    TextView txtMax,txtMin,txtAvgD,txtAvgW,txtBudget;
    LinearLayout LinearLayout11,LinearLayout111;
    /**
     * onCreate replaces this Handler with a new one. The refresh Runnable reads the field each
     * time it posts, so it always reschedules on the current Handler.
     */
    Handler mHandler = new Handler();
    /**
     * Refreshes the three time-dependent requests (live values, hourly chart and daily chart),
     * then reposts itself. The weekly and yearly totals are not part of this refresh.
     */
    private final Runnable m_Runnable = new Runnable() {
        public void run() {

            String sWSHOST = getResources().getString(R.string.hostWSName);
            String sURL = "";
            String sDate = "";
            String sTime = "";
            Calendar cal = Calendar.getInstance();

            // The time is shifted three minutes back before anything is formatted, so timeStr is
            // HHmm of that shifted time. For example, 14:30 gives "1427" and 14:01 gives "1358".
            cal.add(Calendar.MINUTE, -3);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
            sDate = sdf.format(cal.getTime());
            sdf = new SimpleDateFormat("HH");
            sTime = sdf.format(cal.getTime());
            sdf = new SimpleDateFormat("mm");
            sTime += sdf.format(cal.getTime());
            // The live-value request goes out with empty dateStr and timeStr, so the shifted date
            // and time apply only to the two chart requests below.
            sURL = sWSHOST+"/ws/api/DCSReport/ViewPulpRawStatDetail/";
            sURL+="?"+"dateStr=";
            sURL+="&"+"timeStr=";
            MyUtilities.StartWebService(Dwp4_Overview.this, sURL, "PulpPaper");

            sURL = sWSHOST+"/ws/api/DCSReport/ViewProductionPulpChartHourly/";
            sURL+="?"+"dateStr="+sDate;
            sURL+="&"+"timeStr="+sTime;
            MyUtilities.StartWebService(Dwp4_Overview.this, sURL, "GetPMHourly");

            sURL = sWSHOST+"/ws/api/DCSReport/ViewProductionPulpChartDaily/";
            sURL+="?"+"dateStr="+sDate;
            sURL+="&"+"timeStr="+sTime;
            MyUtilities.StartWebService(Dwp4_Overview.this, sURL, "GetPMDaily");

            // Without this re-post the screen would refresh only once. onPause, the home button
            // and back all remove it, and onResume posts it again.
            mHandler.postDelayed(m_Runnable, 60000);
        }
    };

    ArrayList<String > xDataArrayList;
    /**
     * Both total-chart branches rebuild yDataArrayList, yDataArrayListMaster, LabelDataArrayList
     * and LabelDataArrayListMaster on every reply. The weekly and yearly replies share these
     * fields, so whichever reply arrives later leaves its data here.
     */
    ArrayList<float[]> yDataArrayList,zDataArrayList,yDataArrayListClick,zDataArrayListMaster,yDataArrayListMaster;
    ArrayList<String > LabelDataArrayList,LabelDataArrayListClick,LabelDataArrayListMaster;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dwp4__overview);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("DWP 4 Production");
        setSupportActionBar(toolbar);
        // With up navigation enabled, the toolbar arrow reaches onOptionsItemSelected as
        // android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationIcon(R.drawable.ic_action_back);
        myReceiverObj = new MyReceiver();

        // From here on, the Runnable posts to this Handler, because it reads the mHandler field.
        mHandler = new Handler();
        // Schedules the first refresh a minute from now. onResume removes this post and posts
        // again, so only one run stays pending.
        mHandler.postDelayed(m_Runnable, 60000);

        String sWSHOST = getResources().getString(R.string.hostWSName);
        String sURL = "";
        String sAgentid = getResources().getString(R.string.agentid);
        String sAgentcode = getResources().getString(R.string.agentcode);


        String sDate = "";
        String sTime = "";
        Calendar cal = Calendar.getInstance();

        // Uses the same three-minute shift as the Runnable, so the first chart requests follow the
        // same time rule as the later refreshes.
        cal.add(Calendar.MINUTE, -3);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        sDate = sdf.format(cal.getTime());
        sdf = new SimpleDateFormat("HH");
        sTime = sdf.format(cal.getTime());
        sdf = new SimpleDateFormat("mm");
        sTime += sdf.format(cal.getTime());
        sURL = sWSHOST+"/ws/api/DCSReport/ViewPulpRawStatDetail/";
        sURL+="?"+"dateStr=";
        sURL+="&"+"timeStr=";
        MyUtilities.StartWebService(Dwp4_Overview.this, sURL, "PulpPaper");

        sURL = sWSHOST+"/ws/api/DCSReport/ViewProductionPulpChartHourly/";
        sURL+="?"+"dateStr="+sDate;
        sURL+="&"+"timeStr="+sTime;
        MyUtilities.StartWebService(Dwp4_Overview.this, sURL, "GetPMHourly");

        sURL = sWSHOST+"/ws/api/DCSReport/ViewProductionPulpChartDaily/";
        sURL+="?"+"dateStr="+sDate;
        sURL+="&"+"timeStr="+sTime;
        MyUtilities.StartWebService(Dwp4_Overview.this, sURL, "GetPMDaily");

        // The weekly and yearly totals are requested only here, keyed by the agentid and agentcode
        // resources. They therefore load once per activity creation and are never refreshed by the
        // Runnable.
        sURL = sWSHOST+"/ws/api/DCSReport/GetViewProductionPulpTotalProductDayWeekly/";
        sURL+="?"+"agentid="+sAgentid;
        sURL+="&"+"agentcode="+sAgentcode;
        MyUtilities.StartWebService(Dwp4_Overview.this, sURL, "GetPMTotalWeekly");

        sURL = sWSHOST+"/ws/api/DCSReport/GetViewProductionPulpTotalProductDayYearly/";
        sURL+="?"+"agentid="+sAgentid;
        sURL+="&"+"agentcode="+sAgentcode;
        MyUtilities.StartWebService(Dwp4_Overview.this, sURL, "GetPMTotalYearly");




    }
    @Override
    protected void onResume() {
        // Each resume sends an app-log request. Its "IpsLog" reply only writes a debug log line in
        // MyReceiver.
        String sWSHOST = getResources().getString(R.string.hostWSName);
        String sURL = "";
        String sAgentid = getResources().getString(R.string.agentid);
        String sAgentcode = getResources().getString(R.string.agentcode);
        sURL = sWSHOST+"/ws/api/IPS/AppLog/";
        sURL+="?"+"AppName="+getResources().getString(R.string.app_name2);
        sURL+="&"+"PageName="+"WetBale2_Overview";
        sURL+="&"+"EmpId="+session.EmpId;
        // Only the account value is URL-encoded; every other query value is appended as it is.
        sURL+="&"+"Account="+Uri.encode(session.UserAccount);
        sURL+="&"+"agentid="+sAgentid;
        sURL+="&"+"agentcode="+sAgentcode;
        MyUtilities.StartWebService(Dwp4_Overview.this, sURL, "IpsLog");
        IntentFilter filter;
        filter = new IntentFilter("IPSWebService");
        // The receiver is registered here and not in onCreate. Replies to the requests sent from
        // onCreate are therefore handled only if they are broadcast after this point.
        LocalBroadcastManager.getInstance(this).registerReceiver(myReceiverObj, filter);
        // Removing the callback before posting keeps at most one refresh pending, even though
        // onCreate has already posted one.
        mHandler.removeCallbacks(m_Runnable);
        mHandler.postDelayed(m_Runnable, 60000);
        super.onResume();

    }
    @Override
    protected void onPause() {
        // Pairs with onResume: the refresh stops and the receiver is removed. Replies broadcast
        // while the activity is paused do not reach this receiver.
        mHandler.removeCallbacks(m_Runnable);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(myReceiverObj);
        super.onPause();
    }



    /**
     * Dispatches each web-service reply by its "return" tag. The GetPMWeekly, GetPMTotalWeekly and
     * GetPMTotalYearly checks form one if/else-if chain, while the other tags are separate if
     * statements.
     */
    private class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            // Each broadcast must carry a "return" extra, because equals is called on it directly.
            // The "data" body is then parsed in whatever shape that tag expects.
            String sReturn = intent.getStringExtra("return");
            final String sData = intent.getStringExtra("data");
            if(sReturn.equals("PulpPaper")) {

                try {
                    JSONArray jsonArray = new JSONArray(sData);
                    // Only the first row of the returned array is read; any later rows are
                    // ignored.
                    JSONObject jsonObject = jsonArray.getJSONObject(0);
                    Toast.makeText(Dwp4_Overview.this, "Data Update : "+jsonObject.getString("DATECREATE"), Toast.LENGTH_SHORT).show();

                    TextView txtUpdate = (TextView) findViewById(R.id.txtUpdate);
                    txtUpdate.setText("Updated:"+jsonObject.getString("DATECREATE"));
                    String sDWP4Value="0";
                    String sDWP4Dif="0";
                    String sDWP4DifPercent="0%)";
                    // A negative production reading is shown as 0. Any other reading is shown as
                    // the raw string, without the " ADt/d" suffix the other texts get.
                    if (jsonObject.getDouble("DWP4Prod") < 0) {
                        sDWP4Value="0";
                    }else{
                        sDWP4Value=jsonObject.getString("DWP4Prod");
                    }
                    sDWP4Dif=jsonObject.getString("DWP4ProdDif");
                    sDWP4DifPercent=jsonObject.getString("DWP4ProdDifPercent")+"%)";
                    // A positive difference gets a plus sign in both texts. For example, Dif
                    // "12.5" with percent "3.2" gives "+12.5" and "(+3.2%)", and Dif "-4" with
                    // percent "-1.1" gives "-4" and "(-1.1%)". A difference that does not parse
                    // falls back to "0" and "(0%)".
                    try {
                        if (Double.parseDouble(sDWP4Dif) > 0) {
                            sDWP4Dif = "+" + sDWP4Dif;
                            sDWP4DifPercent = "(+"+sDWP4DifPercent;
                        } else {
                            sDWP4DifPercent = "("+sDWP4DifPercent;
                        }
                    } catch (Exception e) {
                        sDWP4Dif = "0";
                        sDWP4DifPercent = "(0%)";
                    }
                    // Tile colour: a shown value of 0 or less is red in every branch. Otherwise a
                    // negative difference gives orange, and a zero or positive difference gives
                    // green. The final else is reached only when the difference parses to NaN, as
                    // with Dif "NaN", and it also gives green.
                    LinearLayout111 = (LinearLayout) findViewById(R.id.linearLayout11);

                    // Both strings parse here without error. The inner try leaves sDWP4Dif numeric
                    // or "0", and the earlier getDouble already required DWP4Prod to be numeric.
                    if(Double.parseDouble(sDWP4Dif)>0){
                        if(Double.parseDouble(sDWP4Value)<=0){
                            LinearLayout111.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_red));
                        }else{
                            LinearLayout111.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_green));
                        }
                    }else if(Double.parseDouble(sDWP4Dif)<0){
                        if(Double.parseDouble(sDWP4Value)<=0){
                            LinearLayout111.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_red));
                        }else{
                            LinearLayout111.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_orange));
                        }
                    }else if(Double.parseDouble(sDWP4Dif)==0){
                        if(Double.parseDouble(sDWP4Value)<=0){
                            LinearLayout111.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_red));
                        }else{
                            LinearLayout111.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_green));
                        }
                    }else{
                        LinearLayout111.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_green));

                    }
                    String sDWPMv = "";
                    String sDWPSetPoint = "";
                    String sDWPTotal = "";
                    String sMaxW = "";
                    String sMinW = "";
                    String sAvgD = "";
                    String sAvgW = "";
                    String sBudget = "";
                    if (jsonObject.getInt("DWP4Prod") >= 0) {
                        sDWPMv = jsonObject.getString("DWP4Prod")+" ADt/d";
                    }
                    sMaxW = jsonObject.getString("DWP4ProdMaxW")+" ADt/d";
                    // A negative weekly minimum is shown as "0 ADt/d". The maximum, both averages
                    // and the target are shown exactly as received, with the unit appended.
                    if (jsonObject.getInt("DWP4ProdMinW") < 0) {
                        sMinW = "0 ADt/d";
                    }else{
                        sMinW = jsonObject.getString("DWP4ProdMinW")+" ADt/d";
                    }
                    sAvgD = jsonObject.getString("DWP4ProdAvgD")+" ADt/d";
                    sAvgW = jsonObject.getString("DWP4ProdAvgW")+" ADt/d";
                    sBudget = jsonObject.getString("DWP4ProdTarget")+" ADt/d";
                    // MV, set point and total are always set from the reply here, whatever the
                    // getInt check above decided.
                    sDWPMv = jsonObject.getString("DWP4Prod")+" ADt/d";
                    sDWPSetPoint = jsonObject.getString("DWP4SP")+" ADt/d";
                    sDWPTotal = jsonObject.getString("DWP4TOT")+" ADt/d";
                    // The views are looked up again on every reply and kept in the fields, so the
                    // fields hold valid views only after the first successful "PulpPaper" reply.
                    txtDWP4Value = (TextView) findViewById(R.id.ItemValue);
                    txtDWP4Value.setText(sDWP4Value);
                    txtDWP4Dif = (TextView) findViewById(R.id.ItemDif);
                    txtDWP4Dif.setText(sDWP4Dif);
                    txtDWP4DifPercent = (TextView) findViewById(R.id.ItemDifPerCent);
                    txtDWP4DifPercent.setText(sDWP4DifPercent);
                    TextView txtDWPMv = (TextView) findViewById(R.id.txtDWPMv);
                    txtDWPMv.setText("MV: "+sDWPMv);
                    TextView txtDWPSetPoint = (TextView) findViewById(R.id.txtDWPSetPoint);
                    txtDWPSetPoint.setText("Set Point: "+sDWPSetPoint);
                    TextView txtDWPTotal = (TextView) findViewById(R.id.txtDWPTotal);
                    txtDWPTotal.setText("Total: "+sDWPTotal);
                    //Summary
                    txtMax = (TextView) findViewById(R.id.txtMaxW);
                    txtMax.setText(sMaxW);
                    txtMin = (TextView) findViewById(R.id.txtMinW);
                    txtMin.setText(sMinW);
                    txtAvgD = (TextView) findViewById(R.id.txtAvgD);
                    txtAvgD.setText(sAvgD);
                    txtAvgW = (TextView) findViewById(R.id.txtAvgW);
                    txtAvgW.setText(sAvgW);
                    txtBudget = (TextView) findViewById(R.id.txtBudget);
                    txtBudget.setText(sBudget);
                }catch (JSONException e) {
                    // something went wrong: show a Toast
                    // with the exception message
                    Log.d("err",e.getMessage());
                    // A missing key or malformed body ends the branch here. The texts already set
                    // earlier in this reply stay as they are.
                    Toast.makeText(Dwp4_Overview.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }
            if(sReturn.equals("GetPMHourly")) {
                String[] lstData = sData.split(":");
                try {
                    // Each array element becomes one chart point, in array order, and its position
                    // in the array is its x index.
                    JSONArray jsonArray = new JSONArray(sData);
                    float[] yData = new float[jsonArray.length()];
                    String[] xData = new String[jsonArray.length()];
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        // DATEID characters 8 to 12 are read as HHmm, so a DATEID shaped
                        // yyyyMMddHHmm gives "HH:mm". A shorter value throws
                        // StringIndexOutOfBoundsException, which is not caught below. A
                        // non-numeric DWP4Prod is caught below together with JSONException.
                        xData[i] = jsonObject.getString("DATEID").substring(8, 10)+":"+jsonObject.getString("DATEID").substring(10, 12);
                        yData[i] = Float.parseFloat(jsonObject.getString("DWP4Prod"));
                    }
                    Log.d("Pulp1 Record", "Hourly Record count:" + jsonArray.length());

                    LineChart chart = (LineChart) findViewById(R.id.chartPMHourly);
                    chart.setDescription("");
                    // The values are passed first and the labels second, matching the order of
                    // addDataLine's parameters.
                    addDataLine(chart, yData, xData);
                }catch (JSONException | NumberFormatException e) {
                    e.printStackTrace();
                }
            }
            // Uses the same parsing, catch and label rule as the hourly branch, so daily points
            // are also labelled HH:mm from DATEID.
            if(sReturn.equals("GetPMDaily")) {
                String[] lstData = sData.split(":");
                try {
                    JSONArray jsonArray = new JSONArray(sData);
                    float[] yData = new float[jsonArray.length()];
                    String[] xData = new String[jsonArray.length()];
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        xData[i] = jsonObject.getString("DATEID").substring(8, 10)+":"+jsonObject.getString("DATEID").substring(10, 12);
                        yData[i] = Float.parseFloat(jsonObject.getString("DWP4Prod"));
                    }
                    Log.d("Pulp1 Record", "Daily Record count:" + jsonArray.length());

                    LineChart chart = (LineChart) findViewById(R.id.chartPMDaily);
                    chart.setDescription("");
                    addDataLine(chart, yData, xData);
                }catch (JSONException | NumberFormatException e) {
                    e.printStackTrace();
                }
            }
            // This branch catches only JSONException, so a non-numeric DWP4Prod or a DATEID
            // shorter than twelve characters is not handled here.
            if(sReturn.equals("GetPMWeekly")) {
                String[] lstData = sData.split(":");
                try {
                    JSONArray jsonArray = new JSONArray(sData);
                    float[] yData = new float[jsonArray.length()];
                    String[] xData = new String[jsonArray.length()];
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        // A DATEID shaped yyyyMMddHHmm is rearranged into "dd-MM-yyyy HH:mm", so
                        // these labels carry the full date and not just the time.
                        xData[i] = jsonObject.getString("DATEID").substring(6, 8)+"-"+jsonObject.getString("DATEID").substring(4, 6)+"-"+jsonObject.getString("DATEID").substring(0, 4)+" "+jsonObject.getString("DATEID").substring(8, 10)+":"+jsonObject.getString("DATEID").substring(10, 12);
                        yData[i] = Float.parseFloat(jsonObject.getString("DWP4Prod"));
                    }
                    Log.d("Pulp1 Record", "Weekly Record count:" + jsonArray.length());

                    LineChart chart = (LineChart) findViewById(R.id.chartPMWeekly);
                    chart.setDescription("");
                    addDataLine(chart, yData, xData);
                }catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (sReturn.equals("GetPMTotalWeekly")) {
                try {
                    JSONObject jsonobject = new JSONObject(sData);

                    JSONArray jsonarray = jsonobject.getJSONArray("ResultTable");
                    JSONObject jObjTable = jsonarray.getJSONObject(0);
                    if (jObjTable.getString("Result").equals("OK")) {
                        JSONArray jData = jsonobject.getJSONArray("Table0");
                        // Both arrays get one slot per ten rows, so 70 rows give 7 slots. More
                        // DWP4Prod rows than that grow the arrays. Slots left unfilled stay 0 and
                        // are still drawn as bars.
                        String xData0[] = new String[jData.length()/10];
                        // Only index 0 of this array is ever used. It holds "DWP4Prod" when at
                        // least one row matches and stays null when none does.
                        String xData02[] = new String[11];
                        float yData0[] = new float[jData.length()/10];
                        // An empty Table0 leaves the bar chart as it was.
                        if (jData.length() > 0) {
                            double dlbPlantValue0 = 0;
                            int k0 = 0;
                            Log.d("ValueGraphTag", "DataArray=" + jData.length());
                            yDataArrayList = new ArrayList<float[]>();
                            LabelDataArrayList = new ArrayList<String>();
                            LabelDataArrayListMaster = new ArrayList<String>();
                            for (int index0 = 0; (index0 < (jData.length())); index0++) {
                                JSONObject jPlantObj0 = jData.getJSONObject(index0);

                                String xData2 = jPlantObj0.getString("DateI");
                                String xData1 = jPlantObj0.getString("PlantName");
                                String yData0xx = jPlantObj0.getString("PlantValue");
                                if(xData1.equals("DWP4Prod")) {
                                    // This running sum is the total shown in the legend. A
                                    // non-numeric PlantValue throws NumberFormatException, which
                                    // the JSONException catch does not handle.
                                    dlbPlantValue0 = dlbPlantValue0 + Double.valueOf(yData0xx);
                                    // Once every slot is filled, both arrays grow by one. This
                                    // gives each matching row its own bar, in row order.
                                    if (k0 == xData0.length) {
                                        xData0 = Arrays.copyOf(xData0, k0 + 1);
                                        yData0 = Arrays.copyOf(yData0, k0 + 1);
                                    }
                                    // DateI characters 5–6 are read as the month and 8–9 as the
                                    // day. A value shaped yyyy-MM-dd with month 03 and day 07
                                    // therefore gives the label "07 Mar".
                                    xData0[k0] = xData2.substring(8, 10) + " " + CheckMonth(xData2.substring(5, 7));
                                    xData02[0] = xData1;
                                    yData0[k0] = Float.parseFloat(yData0xx);
                                    Log.d("ValueGraphTag", "[k0]=" + k0);
                                    Log.d("ValueGraphTag", "[xData2]=" + xData1 + ",[xData1]=" + xData2.substring(8, 10) + ",[yData0]=" + yData0xx);
                                    k0++;
                                }
                            }
                            yDataArrayListMaster = new ArrayList<float[]>();
                            yDataArrayListMaster.add(yData0);
                            // The loop bound works out to 1, so the loop copies only xData02[0].
                            for (int i = 0; i < ((Integer.valueOf("0")) + 1); i++) {
                                LabelDataArrayListMaster.add(xData02[i]);
                            }
                            // yDataArrayList and yDataArrayListMaster now refer to the same float
                            // array.
                            yDataArrayList.add(yDataArrayListMaster.get(0));
                            LabelDataArrayList.add(xData02[0]);
                            // The sum is rounded to a whole number with thousands separators. For
                            // example, 12345.6 becomes "12,346", so the legend reads "Total
                            // Production = 12,346 Ton".
                            DecimalFormat ShowDecimal = new DecimalFormat("#,###,##0");
                            String ShowTotal = ShowDecimal.format(dlbPlantValue0);
                            // Drawn with addDataBarWeek, whose formatter puts a label on every
                            // bar, zero bars included.
                            BarChart chart = (BarChart) findViewById(R.id.chartPMWeekly);
                            addDataBarWeek(chart, yDataArrayListMaster.get(0), xData0, "Total Production = "+ShowTotal+" Ton");
                        }
                    } else {
                        // When Result is anything other than "OK", its text is shown as a toast
                        // and Table0 is not read.
                        Toast.makeText(Dwp4_Overview.this, jsonarray.getJSONObject(0).getString("Result"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }else if(sReturn.equals("GetPMTotalYearly")) {

                try {
                    JSONObject jsonobject = new JSONObject(sData);

                    JSONArray jsonarray = jsonobject.getJSONArray("ResultTable");
                    JSONObject jObjTable = jsonarray.getJSONObject(0);
                    if (jObjTable.getString("Result").equals("OK")) {
                        JSONArray jData = jsonobject.getJSONArray("Table0");
                        // Same sizing as the weekly branch: one slot per ten rows. More DWP4Prod
                        // rows than that grow the arrays, and fewer leave trailing zero bars, whose
                        // labels MyValueFormatter hides.
                        String xData0[] = new String[jData.length()/10];
                        String xData02[] = new String[11];
                        float yData0[] = new float[jData.length()/10];
                        if (jData.length() > 0) {
                            double dlbPlantValue0 = 0;
                            int k0 = 0;
                            Log.d("ValueGraphTag", "DataArray=" + jData.length());
                            yDataArrayList = new ArrayList<float[]>();
                            LabelDataArrayList = new ArrayList<String>();
                            LabelDataArrayListMaster = new ArrayList<String>();
                            for (int index0 = 0; (index0 < (jData.length())); index0++) {
                                JSONObject jPlantObj0 = jData.getJSONObject(index0);

                                // MonthID characters 4–5 are read as the month, so a value shaped
                                // yyyyMM with month 11 gives the label "Nov". The labels carry no
                                // year.
                                String xData2 = jPlantObj0.getString("MonthID");
                                String xData1 = jPlantObj0.getString("PlantName");
                                String yData0xx = jPlantObj0.getString("PlantValue");
                                if(xData1.equals("DWP4Prod")) {
                                    dlbPlantValue0 = dlbPlantValue0 + Double.valueOf(yData0xx);
                                    if (k0 == xData0.length) {
                                        xData0 = Arrays.copyOf(xData0, k0 + 1);
                                        yData0 = Arrays.copyOf(yData0, k0 + 1);
                                    }
                                    xData0[k0] = "" + CheckMonth(xData2.substring(4, 6));
                                    xData02[0] = xData1;
                                    yData0[k0] = Float.parseFloat(yData0xx);
                                    Log.d("ValueGraphTag", "[k0]=" + k0);
                                    Log.d("ValueGraphTag", "[xData2]=" + xData1 + ",[xData1]=" + xData2.substring(4, 6) + ",[yData0]=" + yData0xx);
                                    k0++;
                                }
                            }
                            yDataArrayListMaster = new ArrayList<float[]>();
                            yDataArrayListMaster.add(yData0);
                            for (int i = 0; i < ((Integer.valueOf("0")) + 1); i++) {
                                LabelDataArrayListMaster.add(xData02[i]);
                            }
                            yDataArrayList.add(yDataArrayListMaster.get(0));
                            LabelDataArrayList.add(xData02[0]);
                            DecimalFormat ShowDecimal = new DecimalFormat("#,###,##0");
                            String ShowTotal = ShowDecimal.format(dlbPlantValue0);
                            // Drawn with addDataBar, whose formatter hides the labels of zero and
                            // negative bars.
                            BarChart chart = (BarChart) findViewById(R.id.chartPMMonthly);
                            addDataBar(chart, yDataArrayListMaster.get(0), xData0, "Total Production = "+ShowTotal+" Ton");
                        }
                    } else {
                        Toast.makeText(Dwp4_Overview.this, jsonarray.getJSONObject(0).getString("Result"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // The app-log reply is only confirmed in the debug log; its body is not read.
            if(sReturn.equals("IpsLog")) {
                Log.d("IpsLog Record", "IpsLog Recorded");
            }

        }

    }

    /**
     * Despite the parameter names, xData holds the point values and yData holds the axis labels.
     * The value at index i becomes an Entry at x index i, labelled by yData[i].
     */
    private void addDataLine(LineChart chart, float[] xData, String[] yData) {
        chart.getLegend().setEnabled(false);
        ArrayList<Entry> yVals1 = new ArrayList<Entry>();
        for (int i = 0; i < xData.length; i++) {
            yVals1.add(new Entry(xData[i], i));
        }
        ArrayList<String> xVals = new ArrayList<String>();
        for (int i = 0; i < yData.length; i++) xVals.add(yData[i]);
        // create a dataset and give it a type
        LineDataSet set1 = new LineDataSet(yVals1, "");

        set1.setDrawCircleHole(false);
        set1.setDrawCircles(false);
        set1.setDrawCubic(true);
        // No value text is drawn on the points; only the filled cubic curve is shown.
        set1.setDrawValues(false);
        set1.setDrawFilled(true);

        ArrayList<Integer> colors = new ArrayList<Integer>();
        for (int c : ColorTemplate.PASTEL_COLORS)
            colors.add(c);
        // The colour list is the pastel template plus holo blue, all assigned to the single data
        // set.
        colors.add(ColorTemplate.getHoloBlue());
        set1.setColors(colors);


        // create a data object with the datasets
        LineData data = new LineData(xVals, set1);
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.BLACK);

        // set data
        chart.setData(data);

        // Clears any selected point left from earlier data, since each refresh sets new data on
        // the same chart object.
        chart.highlightValues(null);
        chart.setPinchZoom(false);
        chart.setDoubleTapToZoomEnabled(false);
        chart.invalidate();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The toolbar up arrow stops the pending refresh, then opens Pulp_Overview with "position"
        // passed as the string "0".
        if (item.getItemId() == android.R.id.home) {
            mHandler.removeCallbacks(m_Runnable);
            Intent intent = new Intent(this, Pulp_Overview.class);
            intent.putExtra("position", "0");
            startActivity(intent);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so this replaces the default back handling with
        // opening Pulp_Overview.
        mHandler.removeCallbacks(m_Runnable);
        Intent intent = new Intent(this, Pulp_Overview.class);
        intent.putExtra("position", "0");
        startActivity(intent);
    }

    /**
     * Draws one blue bar per value in xData, labelled by yData at the same index. Here too, the
     * values come first and the labels second. It is used for the yearly chart.
     */
    private void addDataBar(BarChart chart, float[] xData, String[] yData, String sLegend) {
        chart.getLegend().setEnabled(true);
        chart.setDragEnabled(false);
        chart.setScaleEnabled(false);

        chart.setBorderWidth(200);

        ArrayList<BarEntry> yVals1 = new ArrayList<BarEntry>();

        // Each value becomes a BarEntry at its array index, so the bars keep the order of the
        // source rows.
        for (int i = 0; i < xData.length; i++) {
            if(xData[i]==0) {
                yVals1.add(new BarEntry(0, i));
            }else{
                yVals1.add(new BarEntry(xData[i], i));
            }
        }
        ArrayList<String> xVals = new ArrayList<String>();
        for (int i = 0; i < yData.length; i++) xVals.add(yData[i]);
        // create a dataset and give it a type
        BarDataSet set1 = new BarDataSet(yVals1, sLegend);
        set1.setColor(Color.rgb(0, 128, 255));
        set1.setBarSpacePercent(50f);

        ArrayList<BarDataSet> dataSets = new ArrayList<BarDataSet>();
        dataSets.add(set1);
        BarData data = new BarData(xVals, dataSets);
        data.setValueTextSize(8f);
        data.setValueTextColor(Color.BLACK);
        // MyValueFormatter returns no text for 0 or negative values, so zero-filled slots show no
        // number.
        data.setValueFormatter(new MyValueFormatter());
        Legend legend = chart.getLegend();
        legend.setEnabled(true);
        // The legend carries the total-production text. It sits above the chart on the left and
        // wraps when the text is long.
        legend.setPosition(Legend.LegendPosition.ABOVE_CHART_LEFT);
        legend.setWordWrapEnabled(true);

        // Label
        chart.setDescription("");


        // set data
        chart.setData(data);

        // X Line
        XAxis xAxis = chart.getXAxis();
        // Every label is drawn, rotated 45 degrees. The extra bottom offset below leaves room for
        // the rotated text.
        xAxis.setLabelsToSkip(0);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setLabelRotationAngle(45f);
        xAxis.setTextSize(8f);
        chart.setExtraBottomOffset(15); //space for x-axis
        chart.setExtraRightOffset(5);

        chart.getAxisRight().setEnabled(false);

        chart.highlightValues(null);
        chart.setPinchZoom(false);
        chart.setDoubleTapToZoomEnabled(false);
        // Both axes animate over 500 ms each time new data is set.
        chart.animateXY(500, 500);
        chart.invalidate();

    }
    /**
     * Formats bar values with thousands separators and no decimals, so 1234.6 becomes "1,235".
     * Unlike MyValueFormatter, it labels zero and negative values too.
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
     * Uses the same number format as MyValueFormatterWeek, but returns an empty string for any
     * value that is not above zero.
     */
    public class MyValueFormatter implements ValueFormatter {

        private DecimalFormat mFormat;

        public MyValueFormatter() {
            mFormat = new DecimalFormat("#,###,###");
        }

        @Override
        public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
            // only positive values get a label
            if(value>0.0){
                return mFormat.format(value);
            }else{
                return "";
            }
        }
    }

    /**
     * Same steps as addDataBar except for the value formatter, MyValueFormatterWeek, so every bar
     * gets a number. It is used for the weekly totals chart.
     */
    private void addDataBarWeek(BarChart chart, float[] xData, String[] yData, String sLegend) {
        chart.getLegend().setEnabled(true);
        chart.setDragEnabled(false);
        chart.setScaleEnabled(false);

        chart.setBorderWidth(200);

        ArrayList<BarEntry> yVals1 = new ArrayList<BarEntry>();
        for (int i = 0; i < xData.length; i++) {
            // A zero value still becomes a bar entry, so its slot and label position stay in the
            // chart.
            if(xData[i]==0) {
                yVals1.add(new BarEntry(0, i));
            }else{
                yVals1.add(new BarEntry(xData[i], i));
            }
        }
        ArrayList<String> xVals = new ArrayList<String>();
        for (int i = 0; i < yData.length; i++) xVals.add(yData[i]);
        // create a dataset and give it a type
        BarDataSet set1 = new BarDataSet(yVals1, sLegend);
        set1.setColor(Color.rgb(0, 128, 255));
        set1.setBarSpacePercent(50f);

        ArrayList<BarDataSet> dataSets = new ArrayList<BarDataSet>();
        dataSets.add(set1);
        BarData data = new BarData(xVals, dataSets);
        data.setValueTextSize(8f);
        data.setValueTextColor(Color.BLACK);
        data.setValueFormatter(new MyValueFormatterWeek());
        Legend legend = chart.getLegend();
        legend.setEnabled(true);
        legend.setPosition(Legend.LegendPosition.ABOVE_CHART_LEFT);
        legend.setWordWrapEnabled(true);

        // Label
        chart.setDescription("");


        // set data
        chart.setData(data);

        // X Line
        XAxis xAxis = chart.getXAxis();
        xAxis.setLabelsToSkip(0);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setLabelRotationAngle(45f);
        xAxis.setTextSize(8f);
        chart.setExtraBottomOffset(15); //space for x-axis
        chart.setExtraRightOffset(5);

        chart.getAxisRight().setEnabled(false);

        chart.highlightValues(null);
        chart.setPinchZoom(false);
        chart.setDoubleTapToZoomEnabled(false);
        chart.animateXY(500, 500);
        chart.invalidate();

    }

    /**
     * Maps a month number to a three-letter English abbreviation; "03" and "3" both give "Mar".
     * Numbers outside 1–12 give an empty string, and non-numeric text throws NumberFormatException
     * from Integer.valueOf.
     */
    public String CheckMonth(String sMonth) {
        String str = "";

        switch (Integer.valueOf(sMonth)) {
            case 1:
                str = "Jan";
                break;
            case 2:
                str = "Feb";
                break;
            case 3:
                str = "Mar";
                break;
            case 4:
                str = "Apr";
                break;
            case 5:
                str = "May";
                break;
            case 6:
                str = "Jun";
                break;
            case 7:
                str = "Jul";
                break;
            case 8:
                str = "Aug";
                break;
            case 9:
                str = "Sep";
                break;
            case 10:
                str = "Oct";
                break;
            case 11:
                str = "Nov";
                break;
            case 12:
                str = "Dec";
                break;

        }
        return str;
    }

}
