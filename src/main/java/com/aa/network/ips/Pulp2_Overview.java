/*
 * Shows a pulp line's live production status and its hourly, daily, weekly and yearly charts, all
 * filled from web service replies. Each request carries a tag. The reply arrives as an
 * "IPSWebService" local broadcast whose "return" extra repeats that tag and whose "data" extra
 * holds the JSON, and MyReceiver picks the branch that handles it by that tag. The receiver is
 * registered in onResume and unregistered in onPause, so it handles no reply while the screen is
 * paused. A Handler re-requests the status, hourly and daily data every minute until pause, back
 * or home stops it, while the weekly and yearly totals are requested once in onCreate. The two
 * detail buttons put a request URL and labels into session fields and then open a chart screen.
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
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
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
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every view is filled asynchronously: onCreate and m_Runnable only send requests, and the screen
 * changes only when MyReceiver handles a matching reply.
 */
public class Pulp2_Overview extends AppCompatActivity {

    /**
     * Created once in onCreate, so the same instance is registered in onResume and unregistered in
     * onPause, which unregistering needs.
     */
    MyReceiver myReceiverObj;
    /**
     * Assigned again through findViewById each time a status reply is handled, so the fields are
     * null until the first "PulpPaper" reply.
     */
    TextView txtPulp2Value,txtPulp2Dif,txtPulp2DifPercent;
    TextView txtPulp2_01,txtPulp2BrownStock;
    TextView txtMaxW,txtMinW,txtAvgD,txtAvgW,txtBudget,txtPulp2Cost;

    LinearLayout LinearLayout11;
    /**
     * Status panel whose background drawable encodes the value and difference rule in the
     * "PulpPaper" branch; it is looked up again on each reply.
     */
    LinearLayout LinearLayout111;

    /**
     * The label and series lists are rebuilt on each weekly or yearly total reply, and both
     * branches write the same fields, so they hold whichever reply was handled last.
     */
    ArrayList<String> xDataArrayList;
    ArrayList<float[]> yDataArrayList;
    ArrayList<float[]> zDataArrayList;
    ArrayList<String> LabelDataArrayList;
    ArrayList<float[]> yDataArrayListClick;
    ArrayList<float[]> zDataArrayListMaster;
    ArrayList<float[]> yDataArrayListMaster;
    ArrayList<String> LabelDataArrayListMaster;
    ArrayList<String> LabelDataArrayListClick;
    /**
     * onCreate replaces this instance before the first post, so every post and removeCallbacks
     * goes through the one created there; it is bound to the main thread's looper.
     */
    Handler mHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call below, or those calls return null.
        setContentView(R.layout.activity_pulp2__overview);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Pulp 2 Production");
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null only because setSupportActionBar was called on the line
        // above.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationIcon(R.drawable.ic_action_back);

        myReceiverObj=new MyReceiver();

        mHandler = new Handler();
        // The first refresh is due a minute after creation, and m_Runnable re-posts itself after
        // that. onPause removes it, and onResume posts it again.
        mHandler.postDelayed(m_Runnable, 60000);

        // The host prefix and the agent id and code come from string resources, so every request
        // URL below starts with the same host.
        String str_WSName =getResources().getString(R.string.hostWSName);
        String str_AgentId =getResources().getString(R.string.agentid);
        String str_AgentCode =getResources().getString(R.string.agentcode);
        String str_str_WS="";
        // The weekly and yearly requests below do not use this calendar; only the hourly and daily
        // ones send the shifted date and time.
        Calendar cal=Calendar.getInstance();
        cal.add(Calendar.MINUTE,-3);
        SimpleDateFormat sdfDate=new SimpleDateFormat("yyyyMMdd");
        String str_dateStr=sdfDate.format(cal.getTime());
        SimpleDateFormat sdfHH=new SimpleDateFormat("HH");
        // The date, hour and minute all come from three minutes earlier. For example, 14:30
        // gives "14" + "27" = "1427", and 10:01 gives "0958".
        String str_timeStr=sdfHH.format(cal.getTime());
        SimpleDateFormat sdfMM=new SimpleDateFormat("mm");
        String str_timeStr2 =sdfMM.format(cal.getTime());

        // The status request sends dateStr and timeStr with empty values, unlike the chart
        // requests that follow.
        str_str_WS=str_WSName+"/ws/api/DCSReport/ViewPulpRawStatdetail/";
        str_str_WS=str_str_WS+"?dateStr=";
        str_str_WS=str_str_WS+"&timeStr=";
        // The tag "PulpPaper" comes back as the broadcast's return extra and selects the status
        // branch in MyReceiver; the other tags below work the same way.
        MyUtilities.StartWebService(this, str_str_WS, "PulpPaper");

        str_str_WS=str_WSName+"/ws/api/DCSReport/ViewProductionPulpChartHourly/";
        str_str_WS=str_str_WS+"?dateStr="+str_dateStr;
        str_str_WS=str_str_WS+"&timeStr="+str_timeStr+str_timeStr2;
        MyUtilities.StartWebService(this, str_str_WS, "GetPMHourly");

        str_str_WS=str_WSName+"/ws/api/DCSReport/ViewProductionPulpChartDaily/";
        str_str_WS=str_str_WS+"?dateStr="+str_dateStr;
        str_str_WS=str_str_WS+"&timeStr="+str_timeStr+str_timeStr2;
        MyUtilities.StartWebService(this,str_str_WS,"GetPMDaily");

        // Weekly and yearly totals are identified by agent id and code instead of a time, and only
        // this method requests them, so they load once per creation.
        str_str_WS=str_WSName+"/ws/api/DCSReport/GetViewProductionPulpTotalProductDayWeekly/";
        str_str_WS=str_str_WS+"?agentid="+str_AgentId;
        str_str_WS=str_str_WS+"&agentcode="+str_AgentCode;
        MyUtilities.StartWebService(this, str_str_WS, "GetPMTotalWeekly");

        str_str_WS=str_WSName+"/ws/api/DCSReport/GetViewProductionPulpTotalProductDayYearly/";
        str_str_WS=str_str_WS+"?agentid="+str_AgentId;
        str_str_WS=str_str_WS+"&agentcode="+str_AgentCode;
        MyUtilities.StartWebService(this,str_str_WS,"GetPMTotalYearly");

        ImageView btMoreDetail2 =(ImageView)findViewById(R.id.btMoreDetail2);
        // Opens the daily production chart screen for this site.
        btMoreDetail2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar cal = Calendar.getInstance();
                cal.add(Calendar.MINUTE, -3);
                SimpleDateFormat sdfDate = new SimpleDateFormat("yyyyMMdd");
                String str_dateStr = sdfDate.format(cal.getTime());
                SimpleDateFormat sdfHH = new SimpleDateFormat("HH");
                String str_timeStr = sdfHH.format(cal.getTime());
                SimpleDateFormat sdfMM = new SimpleDateFormat("mm");
                String str_timeStr2 = sdfMM.format(cal.getTime());
                // Builds the daily chart URL against a fixed host, not the hostWSName resource,
                // with the same three-minutes-earlier date and time as onCreate.
                String str_Url = "https://mobiledev.example/ws/api/DCSReport/ViewProductionPulpChartDaily/?dateStr=" + str_dateStr + "&timeStr=" + str_timeStr + str_timeStr2;
                // The URL, site, reply tag and title are written to session before startActivity,
                // so they hold these values when the chart screen starts.
                session.Power_Url = str_Url;
                session.Power_Site = "PULP2";
                session.Power_Recieve_Name = "GetPMDaily";
                session.Power_Chart_Name = "PULP 2 Production Daily Report";
                Intent intent = new Intent(Pulp2_Overview.this, PulpDailyChart.class);
                startActivity(intent);
            }
        });

        ImageView btMoreDetail3 =(ImageView)findViewById(R.id.btMoreDetail3);
        // Same as the other detail button except for the title and the target activity, which is
        // the cooking daily chart.
        btMoreDetail3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar cal = Calendar.getInstance();
                cal.add(Calendar.MINUTE, -3);
                SimpleDateFormat sdfDate = new SimpleDateFormat("yyyyMMdd");
                String str_dateStr = sdfDate.format(cal.getTime());
                SimpleDateFormat sdfHH = new SimpleDateFormat("HH");
                String str_timeStr = sdfHH.format(cal.getTime());
                SimpleDateFormat sdfMM = new SimpleDateFormat("mm");
                String str_timeStr2 = sdfMM.format(cal.getTime());
                String str_Url = "https://mobiledev.example/ws/api/DCSReport/ViewProductionPulpChartDaily/?dateStr=" + str_dateStr + "&timeStr=" + str_timeStr + str_timeStr2;
                session.Power_Url = str_Url;
                session.Power_Site = "PULP2";
                session.Power_Recieve_Name = "GetPMDaily";
                session.Power_Chart_Name = "PULP 2 Cooking Daily Report";
                Intent intent = new Intent(Pulp2_Overview.this, PulpCookDailyChart.class);
                startActivity(intent);
            }
        });

    }

    protected void onResume() {

        // Each resume sends one page-visit log request; its reply tag "IpsLog" only produces a log
        // line in MyReceiver.
        String str_WSName =getResources().getString(R.string.hostWSName);
        String str_AgentId =getResources().getString(R.string.agentid);
        String str_AgentCode =getResources().getString(R.string.agentcode);
        String str_str_WS=str_WSName+"/ws/api/IPS/AppLog/";
        str_str_WS=str_str_WS+"?AppName="+getResources().getString(R.string.app_name2);
        str_str_WS=str_str_WS+"&PageName="+"Pulp2_Overview";
        str_str_WS=str_str_WS+"&EmpId="+session.EmpId;
        // The account is passed through Uri.encode, which percent-escapes characters that would
        // otherwise split the query, while EmpId is appended as it is.
        str_str_WS=str_str_WS+"&Account="+Uri.encode(session.UserAccount);
        str_str_WS=str_str_WS+"&agentid="+str_AgentId;
        str_str_WS=str_str_WS+"&agentcode="+str_AgentCode;
        MyUtilities.StartWebService(this, str_str_WS,"IpsLog");


        // Registration happens on every resume and is paired with the unregister in onPause, so
        // the receiver is never registered twice.
        IntentFilter intentFilter=new IntentFilter("IPSWebService");
        LocalBroadcastManager.getInstance(this).registerReceiver(myReceiverObj, intentFilter);
        // Removing before posting leaves exactly one pending run. On the first resume this cancels
        // the post made in onCreate, so the first refresh comes a minute after resume.
        mHandler.removeCallbacks(m_Runnable);
        mHandler.postDelayed(m_Runnable, 60000);
        super.onResume();
    }

    protected void onPause() {
        // Stops the minute loop before unregistering, so no refresh requests are sent while their
        // replies have no receiver.
        mHandler.removeCallbacks(m_Runnable);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(myReceiverObj);
        super.onPause();
    }

    /**
     * Dispatches each reply by its return tag to the branch that parses the JSON and fills the
     * matching views or chart. The branches are independent ifs, and only the one whose tag
     * matches does any work.
     */
    private class MyReceiver extends BroadcastReceiver {
        public void onReceive(Context context, Intent intent) {

            // Every broadcast on this action is expected to carry a return extra, since equals is
            // called on it directly below.
            String str_ResultAction=intent.getStringExtra("return");
            String str_Data=intent.getStringExtra("data");

            if(str_ResultAction.equals("PulpPaper")){
                try {
                    // Only the first element of the status array is read; any further rows are
                    // ignored.
                    JSONArray StatArr = new JSONArray(str_Data);
                    JSONObject work;

                        work = StatArr.getJSONObject(0);
                        Toast.makeText(Pulp2_Overview.this,"Data Update : "+ work.getString("DATECREATE"),Toast.LENGTH_SHORT).show();
                        TextView textView = (TextView) findViewById(R.id.txtUpdate);
                        textView.setText("Updated:" + work.getString("DATECREATE"));
                        String str_Value = "";
                        // getInt also accepts numeric strings and decimal values, truncating them,
                        // and a negative reading is shown as "0".
                        if (work.getInt("Pulp2") < 0) {
                            str_Value = "0";
                        } else {
                            str_Value = work.getString("Pulp2");
                        }
                        String str_Dif = work.getString("Pulp2Dif");
                        // The closing ")%" is added here, and the opening bracket and sign are
                        // added below. For example, Dif "12.5" with percent "3.1" gives "+12.5"
                        // and "(+3.1%)", and Dif "-4" with percent "-1.2" gives "-4" and
                        // "(-1.2%)".
                        String str_DifPercent = work.getString("Pulp2DifPercent") + "%)";

                        try {
                            if (Double.parseDouble(str_Dif) > 0) {
                                str_Dif = "+" + str_Dif;
                                str_DifPercent = "(+" + str_DifPercent;
                            } else {
                                str_DifPercent = "(" + str_DifPercent;
                            }
                        } catch (Exception e) {
                            str_Dif = "0";
                            str_DifPercent = "(0%)";

                        }

                        LinearLayout111 = (LinearLayout) findViewById(R.id.linearLayout11);

                        // A value of zero or less is always red. Otherwise the colour follows the
                        // difference: positive is green, negative is orange and zero is yellow.
                        // The final else is reached only by a difference of "NaN", for which every
                        // comparison is false.
                        if (Double.parseDouble(str_Dif) > 0) {
                            if (Double.parseDouble(str_Value) <= 0 ) {
                                LinearLayout111.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_red));
                            } else {
                                LinearLayout111.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_green));
                            }
                        } else if (Double.parseDouble(str_Dif) < 0) {
                            if (Double.parseDouble(str_Value) <= 0) {
                                LinearLayout111.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_red));
                            } else {
                                LinearLayout111.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_orange));
                            }
                        } else if (Double.parseDouble(str_Dif) == 0) {
                            if (Double.parseDouble(str_Value) <= 0) {
                                LinearLayout111.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_red));
                            } else {
                                LinearLayout111.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_yellow));
                            }
                        } else {
                            LinearLayout111.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_yellow));
                        }

                        String str_BL;
                        String str_MaxW;
                        String str_MinW;
                        String str_AvgD;
                        String str_AvgW;
                        String str_Budget;
                        String str_Cost;
                        String str_BrownStock;
                        // Each figure gets its unit appended, and the current value, the weekly
                        // minimum and the brown stock are clamped to 0 when negative.
                        if (work.getInt("Pulp2") < 0) {
                            str_BL = "0 ADt/d";
                        } else {
                            str_BL = work.getString("Pulp2") + " ADt/d";
                        }
                        str_MaxW = work.getString("Pulp2MaxW") + " ADt/d";
                        if (work.getInt("Pulp2MinW") < 0) {
                            str_MinW = "0 ADt/d";
                        } else {
                            str_MinW = work.getString("Pulp2MinW") + "ADt/d";
                        }
                        str_AvgD = work.getString("Pulp2AvgD") + " ADt/d";
                        str_AvgW = work.getString("Pulp2AvgW") + " ADt/d";
                        str_Budget = work.getString("Pulp2Target") + " ADt/d";
                        str_Cost = work.getString("Pulp2Cost") + " Baht/ADt";
                        if(work.getDouble("Pulp2BrownStock")<0){
                            str_BrownStock ="BrownStock: 0 ADt/d";
                        }else {
                            str_BrownStock ="BrownStock: "+work.getString("Pulp2BrownStock")+" ADt/d";
                        }
                        // The views are looked up again on every reply and written in turn; the
                        // cost string is built above, but no view here is set from it.
                        txtPulp2Value = (TextView) findViewById(R.id.ItemValue);
                        txtPulp2Value.setText(str_Value);

                        txtPulp2Dif = (TextView) findViewById(R.id.ItemDif);
                        txtPulp2Dif.setText(str_Dif);

                        txtPulp2DifPercent = (TextView) findViewById(R.id.ItemDifPerCent);
                        txtPulp2DifPercent.setText(str_DifPercent);

                        txtPulp2BrownStock = (TextView) findViewById(R.id.txtPulp2BrownStock);
                        txtPulp2BrownStock.setText(str_BrownStock);

                        txtPulp2_01 = (TextView) findViewById(R.id.txtPulp2_01);
                        txtPulp2_01.setText("Bleaching: " + str_BL);

                        txtMaxW = (TextView) findViewById(R.id.txtMaxW);
                        txtMaxW.setText(str_MaxW);

                        txtMinW = (TextView) findViewById(R.id.txtMinW);
                        txtMinW.setText(str_MinW);

                        txtAvgD = (TextView) findViewById(R.id.txtAvgD);
                        txtAvgD.setText(str_AvgD);

                        txtAvgW = (TextView) findViewById(R.id.txtAvgW);
                        txtAvgW.setText(str_AvgW);

                        txtBudget = (TextView) findViewById(R.id.txtBudget);
                        txtBudget.setText(str_Budget);

                } catch (JSONException e) {
                    String TAG="err";
                    Log.d(TAG, e.getMessage());
                    Toast myToast = Toast.makeText(Pulp2_Overview.this, e.getMessage(), Toast.LENGTH_SHORT);
                    myToast.show();
                    e.printStackTrace();
                }


            }

            // Each row supplies one time label and three series: bleaching and brown stock share
            // one chart, and cooking has its own chart.
            if(str_ResultAction.equals("GetPMHourly")){
                try {
                    JSONArray TableArray = new JSONArray(str_Data);
                    float[] yData0 = new float[TableArray.length()];
                    float[] yData1 = new float[TableArray.length()];
                    float[] yData1_1 = new float[TableArray.length()];
                    float[] yData2 = new float[TableArray.length()];
                    String[] xData = new String[TableArray.length()];
                    String[] xData2 = {"Bleaching(ADt/d)","BrownStock(ADt/d)"};
                    String str_Pulp2 = "";
                    String str_Pulp2BrownStock = "";
                    String str_Pulp2Bleaching = "";
                    String str_Pulp2CookingProd = "";
                    for (int k = 0; k < TableArray.length(); k++) {
                        JSONObject JsonData = TableArray.getJSONObject(k);
                        str_Pulp2 = JsonData.getString("Pulp1");
                        str_Pulp2BrownStock = JsonData.getString("Pulp2BrownStock");
                        str_Pulp2Bleaching = JsonData.getString("Pulp2Bleaching");
                        str_Pulp2CookingProd = JsonData.getString("Pulp2CookingProd");

                        // getString returns the text "null" for a JSON null, so that text is
                        // checked first. Any reading below 1, including a negative one, is plotted
                        // as 0.
                        if (!str_Pulp2Bleaching.equals("null")) {
                            if (Float.valueOf(str_Pulp2Bleaching) < 1) {
                                str_Pulp2Bleaching = "0";
                            }
                        } else {
                            str_Pulp2Bleaching = "0";
                        }
                        if (!str_Pulp2BrownStock.equals("null")) {
                            if (Float.valueOf(str_Pulp2BrownStock) < 1) {
                                str_Pulp2BrownStock = "0";
                            }
                        } else {
                            str_Pulp2BrownStock = "0";
                        }
                        if (!str_Pulp2CookingProd.equals("null")) {
                            if (Float.valueOf(str_Pulp2CookingProd) < 1) {
                                str_Pulp2CookingProd = "0";
                            }
                        } else {
                            str_Pulp2CookingProd = "0";
                        }

                        // The label is characters 8 to 11 of DATEID split as hours and minutes, so
                        // a DATEID whose characters 8 to 11 are 1430 gives "14:30"; DATEID must be
                        // at least 12 characters long.
                        xData[k] = JsonData.getString("DATEID").substring(8, 10)+":"+JsonData.getString("DATEID").substring(10, 12);
                        yData0[k] = Float.parseFloat(str_Pulp2Bleaching);
                        yData1[k] = Float.parseFloat(str_Pulp2BrownStock);
                        yData2[k] = Float.parseFloat(str_Pulp2CookingProd);
                    }

                    Log.d("PP9 MainSteam Record", "Hourly Record count:" + TableArray.length());
                    LineChart chart = (LineChart) findViewById(R.id.chartPMHourly);
                    chart.setDescription("");
                    // The legend names come from xData2 in order, so index 0 must stay bleaching
                    // to match yData0 and index 1 brown stock to match yData1.
                    addDataLine2(chart, yData0, yData1, xData, xData2);

                    LineChart chart2 = (LineChart) findViewById(R.id.chartPMHourlyCooking);
                    chart2.setDescription("");
                    addDataLine(chart2, yData2, xData);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Parses the same way as the hourly branch, with the same null and below-1 rules and
            // the same HH:mm labels, but draws into the two daily charts.
            if(str_ResultAction.equals("GetPMDaily")){
                    try {
                        JSONArray TableArray = new JSONArray(str_Data);
                        float[] yData0 = new float[TableArray.length()];
                        float[] yData1 = new float[TableArray.length()];
                        float[] yData2 = new float[TableArray.length()];
                        String[] xData = new String[TableArray.length()];
                        String[] xData2 = {"Bleaching(ADt/d)","BrownStock(ADt/d)"};
                        String str_Pulp2 = "";
                        String str_Pulp2BrownStock = "";
                        String str_Pulp2CookingProd = "";
                        String str_Pulp2Bleaching = "";
                        for (int k = 0; k < TableArray.length(); k++) {
                            JSONObject JsonData = TableArray.getJSONObject(k);
                            str_Pulp2 = JsonData.getString("Pulp2");
                            str_Pulp2BrownStock = JsonData.getString("Pulp2BrownStock");
                            str_Pulp2Bleaching = JsonData.getString("Pulp2Bleaching");
                            str_Pulp2CookingProd = JsonData.getString("Pulp2CookingProd");

                            // A "null" reading and any reading below 1 both become "0", so the
                            // series never holds a negative or fractional value under 1.
                            if (str_Pulp2Bleaching.equals("null")) {
                                str_Pulp2Bleaching = "0";
                            } else {
                                if (Float.valueOf(str_Pulp2Bleaching) < 1) {
                                    str_Pulp2Bleaching = "0";
                                }
                            }

                            if (str_Pulp2BrownStock.equals("null")) {
                                str_Pulp2BrownStock = "0";
                            } else {
                                if (Float.valueOf(str_Pulp2BrownStock) < 1) {
                                    str_Pulp2BrownStock = "0";
                                }
                            }

                            if (str_Pulp2CookingProd.equals("null")) {
                                str_Pulp2CookingProd = "0";
                            } else {
                                if (Float.valueOf(str_Pulp2CookingProd) < 1) {
                                    str_Pulp2CookingProd = "0";
                                }
                            }

                            xData[k] = JsonData.getString("DATEID").substring(8, 10)+":"+JsonData.getString("DATEID").substring(10, 12);
                            yData0[k] = Float.parseFloat(str_Pulp2Bleaching);
                            yData1[k] = Float.parseFloat(str_Pulp2BrownStock);
                            yData2[k] = Float.parseFloat(str_Pulp2CookingProd);
                        }

                        Log.d("Pulp2 Record", "Daily Record count:" + TableArray.length());
                        LineChart chart = (LineChart) findViewById(R.id.chartPMDaily);
                        chart.setDescription("");
                        addDataLine2(chart, yData0, yData1, xData, xData2);

                        LineChart chart2 = (LineChart) findViewById(R.id.chartPMDailyCooking);
                        chart2.setDescription("");
                        addDataLine(chart2, yData2, xData);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }


            if(str_ResultAction.equals("GetPMWeekly")){
                str_Data.split(":");
                try {
                    JSONArray TableArray = new JSONArray(str_Data);
                    float[] yData0 = new float[TableArray.length()];
                    String[] xData = new String[TableArray.length()];
                    String str_Pulp2 = "";
                    for(int k = 0; k < TableArray.length(); k++)
                    {
                        JSONObject JsonData = TableArray.getJSONObject(k);
                        str_Pulp2 = JsonData.getString("Pulp2");
                        xData[k] = JsonData.getString("DATEID").substring(6, 8)+"-"+
                                JsonData.getString("DATEID").substring(4, 6)+"-"+
                                JsonData.getString("DATEID").substring(0, 4)+" "+
                                JsonData.getString("DATEID").substring(8, 10)+":"+
                                JsonData.getString("DATEID").substring(10, 12);
                        yData0[k] = Float.parseFloat(str_Pulp2);
                    }



                    Log.d("Pulp2 Record", "Weekly Record count:" +TableArray.length());
                    LineChart chart = (LineChart) findViewById(R.id.chartPMWeekly);
                    chart.setDescription("");
                    addDataLine(chart, yData0, xData);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // The reply is an object whose ResultTable first row gives a status string and whose
            // Table0 rows each carry a date, a plant name and a value.
            if(str_ResultAction.equals("GetPMTotalWeekly")){
                try {
                        JSONObject work;
                        JSONObject Result = new JSONObject(str_Data);
                        JSONArray jsonRACode = Result.getJSONArray("ResultTable");
                        work = jsonRACode.getJSONObject(0);
                        String str_Result = work.getString("Result");

                        // Any status other than "OK" is shown as a toast, and the chart stays as
                        // it was.
                        if (str_Result.equals("OK")) {
                            JSONArray JArry = Result.getJSONArray("Table0");
                            JSONObject Jobj;
                            // The arrays are sized on the basis that each date has ten rows, one
                            // of them Pulp2ProdDay. For example, 70 rows give 7 slots. If more
                            // rows match than length / 10, xData1 and yData0 grow.
                            int revenueArr = JArry.length() / 10;
                            int k0 = 0;
                            int k1 = 0;
                            int k2 = 0;
                            String str_DateI = "";
                            String str_PlantName = "";
                            String str_PlantValue = "";
                            String[] xData1 = new String[revenueArr];
                            String[] xData2 = new String[10 + 1];
                            float[] yData0 = new float[revenueArr];
                            int str_DataLength = JArry.length();
                            double d_TD = 0;
                            if (str_DataLength > 0) {
                                Log.d("ValueGraphTag", "DataArray=" + JArry.length());
                                yDataArrayList = new ArrayList<float[]>();
                                LabelDataArrayList = new ArrayList<String>();
                                LabelDataArrayListMaster = new ArrayList<String>();

                                for (k0 = 0; k0 < str_DataLength; k0++) {
                                    Jobj = JArry.getJSONObject(k0);
                                    str_DateI = Jobj.getString("DateI");
                                    str_PlantName = Jobj.getString("PlantName");
                                    str_PlantValue = Jobj.getString("PlantValue");

                                  // Only rows named Pulp2ProdDay are plotted and summed, and every
                                  // other plant name is skipped.
                                  if(str_PlantName.equals("Pulp2ProdDay")) {
                                        if (str_PlantValue.equals("null")) {
                                            str_PlantValue = "0";
                                        }
                                        // d_TD adds up the plotted values, with "null" counted as
                                        // 0, for the total shown in the legend.
                                        d_TD = d_TD + Double.valueOf(str_PlantValue);
                                        // Grows both arrays by one slot when a match finds them
                                        // full. For example, 65 rows give 6 slots, and a seventh
                                        // match extends them to 7. If fewer rows match than there
                                        // are slots, the trailing slots keep null labels and 0
                                        // values and are still passed to the chart.
                                        if (k1 == xData1.length) {
                                            xData1 = Arrays.copyOf(xData1, k1 + 1);
                                            yData0 = Arrays.copyOf(yData0, k1 + 1);
                                        }
                                        // The label takes characters 8 and 9 as the day and 5 and
                                        // 6 as the month, so a DateI with day 14 and month 07
                                        // gives "14 Jul".
                                        xData1[k1] = str_DateI.substring(8, 10) + " " + CheckMonth(str_DateI.substring(5, 7));
                                        xData2[0] = str_PlantName;
                                        Log.d("str_PlantValue", "str_PlantValue1=" + str_PlantValue);
                                        Log.d("str_PlantValue", "str_PlantValue2=" + str_PlantValue);
                                        yData0[k1] = Float.parseFloat(str_PlantValue);
                                        Log.d("ValueGraphTag", "[k0]=" + k1);
                                        Log.d("ValueGraphTag", "[xData2]=" + str_PlantName + ",[xData1]=" + str_DateI.substring(8, 10) + ",[yData0]=" + str_PlantValue);
                                        k1++;
                                    }
                                    }


                                    yDataArrayListMaster = new ArrayList<float[]>();
                                    yDataArrayListMaster.add(yData0);

                                // The bound works out to 1, so this adds only xData2[0], which is
                                // "Pulp2ProdDay" once any row matched and null otherwise.
                                for (k2 = 0; k2 < Integer.valueOf("0") + 1; k2++) {
                                        LabelDataArrayListMaster.add(xData2[k2]);
                                    }


                                yDataArrayList.add(yDataArrayListMaster.get(0));

                                LabelDataArrayList.add(xData2[0]);

                                // The pattern groups by thousands and keeps no decimals; 12345.6
                                // becomes "12,346".
                                NumberFormat myFrmat = new DecimalFormat("#,###,##0");
                                String str_TD2 = myFrmat.format(d_TD);

                                BarChart chart3 = (BarChart) findViewById(R.id.chartPMWeekly);
                                // The total goes into the legend label, and the week formatter
                                // prints a value on every bar, zeros included.
                                addDataBarWeek(chart3, yDataArrayListMaster.get(0), xData1,"Total Production = " + str_TD2 + " Ton" );

                                }
                            }
                            else
                            {
                                Toast.makeText(Pulp2_Overview.this, jsonRACode.getJSONObject(0).getString("Result"), Toast.LENGTH_SHORT).show();
                            }

                }catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Follows the same steps as the weekly total, but it labels by month, draws into the
            // monthly chart and uses the formatter that hides labels for zero and negative bars.
            if(str_ResultAction.equals("GetPMTotalYearly")){
                try {
                    JSONObject work;
                    JSONObject Result = new JSONObject(str_Data);
                    JSONArray jsonRACode = Result.getJSONArray("ResultTable");
                    work = jsonRACode.getJSONObject(0);
                    String str_Result = work.getString("Result");

                    if (str_Result.equals("OK")) {
                        JSONArray JArry = Result.getJSONArray("Table0");
                        JSONObject Jobj;
                        // This uses the same ten-rows-per-period sizing as the weekly total, and
                        // the arrays grow the same way. Here each period is a month.
                        int revenueArr = JArry.length() / 10;
                        int k0 = 0;
                        int k1 = 0;
                        int k2 = 0;
                        String str_MonthID = "";
                        String str_PlantName = "";
                        String str_PlantValue = "";
                        String[] xData1 = new String[revenueArr];
                        String[] xData2= new String[10 + 1];
                        float[] yData0 = new float[revenueArr];
                        int str_DataLength = JArry.length();
                        double d_TD = 0;
                        if (str_DataLength > 0) {
                            Log.d("ValueGraphTag", "DataArray=" + JArry.length());
                            yDataArrayList = new ArrayList<float[]>();
                            LabelDataArrayList=new ArrayList<String>();
                            LabelDataArrayListMaster=new ArrayList<String>();

                            for (k0 = 0; k0 < str_DataLength; k0++) {
                                Jobj = JArry.getJSONObject(k0);
                                str_MonthID = Jobj.getString("MonthID");
                                str_PlantName=Jobj.getString("PlantName");
                                str_PlantValue = Jobj.getString("PlantValue");



                                if(str_PlantName.equals("Pulp2ProdDay")) {
                                    if (str_PlantValue.equals("null")) {
                                        str_PlantValue = "0";
                                    }
                                    d_TD=d_TD+Double.valueOf(str_PlantValue);
                                    if (k1 == xData1.length) {
                                        xData1 = Arrays.copyOf(xData1, k1 + 1);
                                        yData0 = Arrays.copyOf(yData0, k1 + 1);
                                    }

                                    // Characters 4 and 5 of MonthID give the month number, so a
                                    // MonthID whose characters 4 and 5 are 03 becomes "Mar".
                                    xData1[k1] = ""+CheckMonth(str_MonthID.substring(4, 6));
                                    xData2[0] = str_PlantName;

                                    yData0[k1]=Float.parseFloat(str_PlantValue);
                                    Log.d("ValueGraphTag","[k0]="+k1);
                                    Log.d("ValueGraphTag","[xData2]="+str_PlantName+",[xData1]="+str_MonthID.substring(4, 6)+",[yData0]="+str_PlantValue);
                                    k1++;
                                }
                            }

                            yDataArrayListMaster=new ArrayList<float[]>();
                            yDataArrayListMaster.add(yData0);

                            for (k2 = 0; k2 < Integer.valueOf("0") + 1; k2++) {
                                LabelDataArrayListMaster.add(xData2[k2]);
                            }


                                yDataArrayList.add(yDataArrayListMaster.get(0));

                                LabelDataArrayList.add(xData2[0]);

                                NumberFormat myFrmat = new DecimalFormat("#,###,##0");
                                String str_TD2=myFrmat.format(d_TD);

                                BarChart chart3 = (BarChart) findViewById(R.id.chartPMMonthly);
                                addDataBar(chart3, yDataArrayListMaster.get(0), xData1,"Total Production = " + str_TD2 + " Ton" );


                            }

                        }else
                        {
                            Toast.makeText(Pulp2_Overview.this, jsonRACode.getJSONObject(0).getString("Result"), Toast.LENGTH_SHORT).show();
                        }

                } catch (JSONException e) {
                        e.printStackTrace();
                    }
            }

            if(str_ResultAction.equals("IpsLog")){
                Log.d("IpsLog Record", "IpsLog Recorded");
            }
        }
    }

    /**
     * Maps a one- or two-digit month string to a three-letter English name, so "07" and "7" both
     * give "Jul". A number outside 1 to 12 returns an empty string, and text that is not a number
     * makes Integer.valueOf throw NumberFormatException.
     */
    public String CheckMonth(String str_Month){

        String str_MonthName="";

        switch (Integer.valueOf(str_Month)) {
            case 1:
                str_MonthName="Jan";
                break;
            case 2:
                str_MonthName="Feb";
                break;
            case 3:
                str_MonthName="Mar";
                break;
            case 4:
                str_MonthName="Apr";
                break;
            case 5:
                str_MonthName="May";
                break;
            case 6:
                str_MonthName="Jun";
                break;
            case 7:
                str_MonthName="Jul";
                break;
            case 8:
                str_MonthName="Aug";
                break;
            case 9:
                str_MonthName="Sep";
                break;
            case 10:
                str_MonthName="Oct";
                break;
            case 11:
                str_MonthName="Nov";
                break;
            case 12:
                str_MonthName="Dec";
                break;
        }

        return str_MonthName;
    }

    // Reloads the status and the hourly and daily charts every minute.
    private final Runnable m_Runnable = new Runnable()
    {
        // Sends only the status, hourly and daily requests; the weekly and yearly totals are not
        // refreshed here.
        public void run()
        {

            String str_WSName =getResources().getString(R.string.hostWSName);
            String str_str_WS="";
            Calendar cal=Calendar.getInstance();
            // The time parameter is built the same way as in onCreate: date, hour and minute all
            // from three minutes earlier.
            cal.add(Calendar.MINUTE, -3);
            SimpleDateFormat sdfDate=new SimpleDateFormat("yyyyMMdd");
            String str_dateStr=sdfDate.format(cal.getTime());
            SimpleDateFormat sdfHH=new SimpleDateFormat("HH");
            String str_timeStr=sdfHH.format(cal.getTime());
            SimpleDateFormat sdfMM=new SimpleDateFormat("mm");
            String str_timeStr2 =sdfMM.format(cal.getTime());

            str_str_WS=str_WSName+"/ws/api/DCSReport/ViewPulpRawStatdetail/";
            str_str_WS=str_str_WS+"?dateStr=";
            str_str_WS=str_str_WS+"&timeStr=";
            // The activity is passed as the context, so replies come back to this screen's
            // receiver when it is registered.
            MyUtilities.StartWebService(Pulp2_Overview.this, str_str_WS, "PulpPaper");

            str_str_WS=str_WSName+"/ws/api/DCSReport/ViewProductionPulpChartHourly/";
            str_str_WS=str_str_WS+"?dateStr="+str_dateStr;
            str_str_WS=str_str_WS+"&timeStr="+str_timeStr+str_timeStr2;
            MyUtilities.StartWebService(Pulp2_Overview.this, str_str_WS, "GetPMHourly");

            str_str_WS=str_WSName+"/ws/api/DCSReport/ViewProductionPulpChartDaily/";
            str_str_WS=str_str_WS+"?dateStr="+str_dateStr;
            str_str_WS=str_str_WS+"&timeStr="+str_timeStr+str_timeStr2;
            MyUtilities.StartWebService(Pulp2_Overview.this,str_str_WS,"GetPMDaily");

            // Re-posting at the end keeps the loop going. Any removeCallbacks on this runnable, in
            // onPause, onResume, back or home, ends the current chain.
            mHandler.postDelayed(m_Runnable, 60000);
        }
    };

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case android.R.id.home:
                // app icon in action bar clicked; goto parent activity.
                mHandler.removeCallbacks(m_Runnable);
                finish();

                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onBackPressed() {

        // Stops the refresh loop and then finishes directly, without calling the superclass, so
        // leaving by back matches the home button.
        mHandler.removeCallbacks(m_Runnable);

        finish();
    }

    /**
     * Draws one smoothed, filled series with the legend hidden. Each value's x position is its
     * array index, and xData supplies the label for that index, so both arrays are expected to be
     * the same length.
     */
    private void addDataLine(LineChart chart, float[] yData, String[] xData) {

        Legend l = chart.getLegend();
        l.setEnabled(false);
        ArrayList<Entry> yVals1 = new ArrayList<Entry>();

        for (int i = 0; i < yData.length; i++) {
            yVals1.add(new Entry(yData[i], i));
        }

        ArrayList<String> xVals = new ArrayList<String>();
        for (int i = 0; i < xData.length; i++) {
            xVals.add(xData[i]);
        }

        // create a dataset
        LineDataSet set1 = new LineDataSet(yVals1, "");
        set1.setDrawCircleHole(false);
        set1.setDrawCircles(false);
        set1.setDrawCubic(true);
        set1.setDrawValues(false);
        set1.setDrawFilled(true);

        ArrayList<Integer> colors1 = new ArrayList<Integer>();
        // The line colours are the pastel template followed by holo blue.
        for (int c : ColorTemplate.PASTEL_COLORS)
            colors1.add(c);

        colors1.add(ColorTemplate.getHoloBlue());
        set1.setColors(colors1);

        // Setting new data replaces any series drawn before, so each reply redraws the chart from
        // scratch.
        LineData data1 = new LineData(xVals, set1);
        data1.setValueTextSize(11f);
        data1.setValueTextColor(Color.BLACK);
        chart.setData(data1);
        chart.highlightValues(null);

        // if disabled, scaling can be done on x- and y-axis separately
        chart.setPinchZoom(false);
        chart.setDoubleTapToZoomEnabled(false);

        // redraw
        chart.invalidate();
    }

    /**
     * Draws two smoothed series on one chart with a legend below it. xData2[0] names the yData0
     * series and xData2[1] names the yData1 series, and both series share the labels in xData.
     */
    private void addDataLine2(LineChart chart, float[] yData0, float[] yData1, String[] xData, String[] xData2) {

        chart.getLegend().setEnabled(true);

        ArrayList<Entry> yVal0 = new ArrayList<Entry>();
        for (int i = 0; i < yData0.length; i++) {
            yVal0.add(new Entry(yData0[i], i));
        }

        ArrayList<Entry> yVal1 = new ArrayList<Entry>();
        for (int i = 0; i < yData1.length; i++) {
            yVal1.add(new Entry(yData1[i], i));
        }

        ArrayList<String> xVals = new ArrayList<String>();
        for (int i = 0; i < xData.length; i++) {
            xVals.add(xData[i]);
        }

        LineDataSet dataSet0 = new LineDataSet(yVal0, xData2[0]);
        // Fixed line colours tell the two series apart: blue for the first and green for the
        // second.
        dataSet0.setColor(Color.rgb(0, 128, 255));;
        dataSet0.setDrawCircleHole(false);
        dataSet0.setDrawCircles(false);
        dataSet0.setDrawCubic(true);
        dataSet0.setDrawValues(false);
        dataSet0.setFillColor(getResources().getColor(R.color.BlueChart));

        LineDataSet dataSet1 = new LineDataSet(yVal1, xData2[1]);
        dataSet1.setColor(Color.rgb(0, 153, 0));
        dataSet1.setDrawCircleHole(false);
        dataSet1.setDrawCircles(false);
        dataSet1.setDrawCubic(true);
        dataSet1.setDrawValues(false);
        dataSet1.setFillColor(getResources().getColor(R.color.GreenChart));


        ArrayList<LineDataSet> dataSets = new ArrayList<LineDataSet>();
        dataSets.add(dataSet0);
        dataSets.add(dataSet1);

        ArrayList<Integer> colors1 = new ArrayList<Integer>();
        for (int c : ColorTemplate.PASTEL_COLORS)
            colors1.add(c);

        LineData data = new LineData(xVals, dataSets);
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.BLACK);

        Legend l = chart.getLegend();
        l.setEnabled(true);
        l.setPosition(Legend.LegendPosition.BELOW_CHART_LEFT);

        chart.getLegend().setWordWrapEnabled(true);
        chart.setData(data);
        chart.highlightValues(null);

        // if disabled, scaling can be done on x- and y-axis separately
        chart.setPinchZoom(false);
        chart.setDoubleTapToZoomEnabled(false);

        // redraw
        chart.animateXY(500, 500);
        chart.invalidate();


    }

    /**
     * Draws one bar series whose legend text is label1, used here for the yearly total. Dragging
     * and scaling are disabled, and bar values go through MyValueFormatter, which leaves zero and
     * negative bars unlabelled.
     */
    private void addDataBar(BarChart chart, float[] yData0, String[] xData, String label1) {
        chart.getLegend().setEnabled(true);

        chart.setDragEnabled(false);
        chart.setScaleEnabled(false);

        chart.setBorderWidth(200f);

        ArrayList<BarEntry> yVal0 = new ArrayList<BarEntry>();
        for (int i = 0; i < yData0.length; i++) {
            if(yData0[i]==0){
                yVal0.add(new BarEntry(0f, i));
            }else {
            yVal0.add(new BarEntry(yData0[i], i));
        }
        }

        ArrayList<String> xVals = new ArrayList<String>();
        for (int i = 0; i < xData.length; i++) {
            xVals.add(xData[i]);
        }

        BarDataSet dataSet0 = new BarDataSet(yVal0, label1);
        dataSet0.setColor(Color.rgb(0, 128, 255));
        // Half of each bar's slot is left as space between bars.
        dataSet0.setBarSpacePercent(50f);


        ArrayList<BarDataSet> dataSets = new ArrayList<BarDataSet>();
        dataSets.add(dataSet0);

        BarData data = new BarData(xVals,dataSets);
        data.setValueTextSize(8f);
        data.setValueTextColor(Color.BLACK);
        data.setValueFormatter(new MyValueFormatter());

        Legend l = chart.getLegend();
        l.setEnabled(true);
        l.setPosition(Legend.LegendPosition.ABOVE_CHART_LEFT);


        chart.getLegend().setWordWrapEnabled(true);
        chart.setDescription("");
        chart.setData(data);


        XAxis xAxis = chart.getXAxis();
        // Skipping no labels draws every month under its bar; the 45-degree rotation and the extra
        // bottom offset leave room for them.
        xAxis.setLabelsToSkip(0);

        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setLabelRotationAngle(45);
        xAxis.setTextSize(8f);

        chart.setExtraBottomOffset(15f);
        chart.setExtraRightOffset(5f);

        YAxis rightAxis = chart.getAxisRight();
        // Only the left value axis is shown.
        rightAxis.setEnabled(false);


        // redraw
        chart.highlightValues(null);
        chart.setPinchZoom(false);
        chart.setDoubleTapToZoomEnabled(false);
        chart.animateXY(500, 500);
        chart.invalidate();

    }

    /**
     * Matches addDataBar step for step and differs only in the value formatter, which here prints
     * zero and negative values as well.
     */
    private void addDataBarWeek(BarChart chart, float[] yData0, String[] xData, String label1) {
        chart.getLegend().setEnabled(true);

        chart.setDragEnabled(false);
        chart.setScaleEnabled(false);

        chart.setBorderWidth(200f);

        ArrayList<BarEntry> yVal0 = new ArrayList<BarEntry>();
        for (int i = 0; i < yData0.length; i++) {
            if(yData0[i]==0){
                yVal0.add(new BarEntry(0f, i));
            }else {
            yVal0.add(new BarEntry(yData0[i], i));
            }
        }

        ArrayList<String> xVals = new ArrayList<String>();
        for (int i = 0; i < xData.length; i++) {
            xVals.add(xData[i]);
        }

        BarDataSet dataSet0 = new BarDataSet(yVal0, label1);
        dataSet0.setColor(Color.rgb(0, 128, 255));;
        dataSet0.setBarSpacePercent(50f);


        ArrayList<BarDataSet> dataSets = new ArrayList<BarDataSet>();
        dataSets.add(dataSet0);

        BarData data = new BarData(xVals,dataSets);
        data.setValueTextSize(8f);
        data.setValueTextColor(Color.BLACK);
        data.setValueFormatter(new MyValueFormatterWeek());

        Legend l = chart.getLegend();
        l.setEnabled(true);
        l.setPosition(Legend.LegendPosition.ABOVE_CHART_LEFT);


        chart.getLegend().setWordWrapEnabled(true);
        chart.setDescription("");
        chart.setData(data);


        XAxis xAxis = chart.getXAxis();
        xAxis.setLabelsToSkip(0);

        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setLabelRotationAngle(45);
        xAxis.setTextSize(8f);

        chart.setExtraBottomOffset(15f);
        chart.setExtraRightOffset(5f);

        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setEnabled(false);


        // redraw
        chart.highlightValues(null);
        chart.setPinchZoom(false);
        chart.setDoubleTapToZoomEnabled(false);
        chart.animateXY(500, 500);
        chart.invalidate();

    }

    /**
     * Formats every bar value with thousands grouping and no decimals, so 1234.6 prints as "1,235"
     * and zero still gets a label.
     */
    public class MyValueFormatterWeek implements ValueFormatter  {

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
     * Same pattern as MyValueFormatterWeek, so 2500.4 prints as "2,500".
     */
    public class MyValueFormatter implements ValueFormatter {

        private DecimalFormat mFormat;

        public MyValueFormatter() {
            mFormat = new DecimalFormat("#,###,###");
        }

        @Override
        public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
            // zero and negative values are shown without a label
            if(value>0){
                return mFormat.format(value);
            }
            else
            {
                return "";
            }
        }
    }
}
