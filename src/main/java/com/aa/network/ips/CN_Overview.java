/*
 * Shows live and historical paper-machine figures for DAJS. onCreate sends five tagged requests
 * through MyUtilities.StartWebService; MyReceiver, registered from onResume to onPause for
 * "IPSWebService" broadcasts, compares each "return" extra with those tags to choose a parser.
 * Parsed values go straight into TextViews and a status panel, or into arrays drawn by
 * addDataLine2, addDataBar or addDataBarWeek. m_Runnable repeats three of the requests every 60
 * seconds on mHandler; onResume reposts it, while onPause, the up button and back remove it.
 * MyArrList is shared by the cost branch, ImageAdapter and the row-click dialog.
 */
package com.aa.network.ips;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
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
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CN_Overview extends AppCompatActivity {
    /**
     * Views for the current DAJS figures. Each one is looked up again with findViewById on every
     * PulpPaper response before its text is set, so these fields only hold the latest lookup.
     */
    TextView txtDAJSValue;
    TextView txtDAJSSpeed;
    TextView txtDAJSGrade;
    TextView txtDAJSCost;
    TextView txtDAJSDif;
    TextView txtDAJSDifPercent;
    TextView txtDAJS_01;

    /**
     * Views for the weekly maximum, minimum and average, the daily average and the budget, plus
     * the status panel. The panel's background drawable is chosen from the sign of the difference
     * and whether production is above zero.
     */
    TextView txtMaxW;
    TextView txtMinW;
    TextView txtAvgD;
    TextView txtAvgW;
    TextView txtBudget;
    LinearLayout LinearLayout11;

    /**
     * Created in onCreate and registered only between onResume and onPause, so results broadcast
     * while the activity is paused are never handled by it.
     */
    MyReceiver myReceiverObj;
    /**
     * Replaced by a fresh Handler in onCreate before the first post. Every later post and
     * removeCallbacks call goes to that replacement, so all timer callbacks sit on one queue.
     */
    Handler mHandler = new Handler();
    /**
     * Rows of the GetProductionCost response, one map of column name to string value per JSON
     * object. It is rebuilt on each such response, and ImageAdapter and the row-click dialog read
     * it by list position.
     */
    ArrayList<HashMap<String, String>> MyArrList;

    ArrayList<String> xDataArrayList;
    ArrayList<float[]> yDataArrayList;

    /**
     * Label and series lists rebuilt by both the GetPMTotalWeekly and GetPMTotalYearly branches.
     * Each time they hold the single DAJSProdDay series and its name, so whichever of the two
     * responses arrives last decides their contents.
     */
    ArrayList<String> LabelDataArrayList;
    ArrayList<String> LabelDataArrayListMaster;
    ArrayList<String> LabelDataArrayListClick;

    ArrayList<float[]> yDataArrayListMaster;
    ArrayList<float[]> yDataArrayListClick;

    ArrayList<float[]> zDataArrayList;
    ArrayList<float[]> zDataArrayListMaster;
    /**
     * Refresh task for the live figures. It re-sends the PulpPaper, hourly and daily requests and
     * then posts itself again after 60000 ms, so it repeats until removeCallbacks is called from
     * onPause, the up button or onBackPressed.
     */
    private final Runnable m_Runnable = new Runnable()
    {
        public void run()

        {
            String wsName, wsFunct, wsText,agentid,agentcode;
            wsName = getResources().getString(R.string.hostWSName);
            agentid = getResources().getString(R.string.agentid);
            agentcode = getResources().getString(R.string.agentcode);

            Calendar myCal = Calendar.getInstance();
            // The patterns give a compact date plus a zero-padded 24-hour hour and minute, so
            // timeStr always has exactly four digits.
            SimpleDateFormat mSdf12 = new SimpleDateFormat("yyyyMMdd");
            SimpleDateFormat mSdfH = new SimpleDateFormat("HH");
            SimpleDateFormat mSdfM = new SimpleDateFormat("mm");

            // Date, hour and minute are all read after stepping back three minutes. For example,
            // 14:30 sends timeStr "1427".
            myCal.add(Calendar.MINUTE, -3);
            String BY_DATE = mSdf12.format(myCal.getTime());
            String BY_HOUR = mSdfH.format(myCal.getTime());
            String BY_MINUTE = mSdfM.format(myCal.getTime());

            // The PulpPaper request sends both query parameters with empty values. Its reply feeds
            // the headline values, the difference and the status colour.
            wsFunct = "/ws/api/DCSReport/ViewPulpPaperRawStatDetail/";
            wsText = wsName + wsFunct;
            wsText += "?dateStr=";
            wsText += "&timeStr=";
            // The third argument is the tag that MyReceiver.onReceive compares with the "return"
            // extra to pick the matching parser.
            MyUtilities.StartWebService(CN_Overview.this, wsText, "PulpPaper");

            wsFunct = "/ws/api/DCSReport/ViewProductionPaperChartHourly/";
            wsText = wsName + wsFunct;
            wsText += "?dateStr=" + BY_DATE;
            wsText += "&timeStr=" + BY_HOUR + BY_MINUTE;
            MyUtilities.StartWebService(CN_Overview.this, wsText, "GetPMHourly");

            wsFunct = "/ws/api/DCSReport/ViewProductionPaperChartDaily/";
            wsText = wsName + wsFunct;
            wsText += "?dateStr=" + BY_DATE;
            wsText += "&timeStr=" + BY_HOUR + BY_MINUTE;
            MyUtilities.StartWebService(CN_Overview.this, wsText, "GetPMDaily");
            // Posting from inside run keeps the chain going. Because only this line reschedules, a
            // single removeCallbacks stops all further refreshes.
            mHandler.postDelayed(m_Runnable, 60000L);
        }

    };

    /**
     * Sets up the toolbar, starts the one-minute refresh, sends the first round of requests and
     * wires the detail button. The weekly and yearly totals requests sent here are not part of
     * m_Runnable, so those two bar charts are filled once per activity creation.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cn__overview);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Paper Production");
        setSupportActionBar(toolbar);
        // Shows the back arrow. Taps on it reach onOptionsItemSelected as android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationIcon(R.drawable.ic_action_back);

        String wsName, wsFunct, wsText,agentid,agentcode;
        // Must exist before onResume, which registers this instance; onPause unregisters the same
        // object.
        myReceiverObj = new MyReceiver();

        // set timer every 1 min
        mHandler = new Handler();
        mHandler.postDelayed(m_Runnable, 60000L);
        wsName = getResources().getString(R.string.hostWSName);
        agentid = getResources().getString(R.string.agentid);
        agentcode = getResources().getString(R.string.agentcode);

        Calendar myCal = Calendar.getInstance();
        SimpleDateFormat mSdf12 = new SimpleDateFormat("yyyyMMdd");
        SimpleDateFormat mSdfH = new SimpleDateFormat("HH");
        SimpleDateFormat mSdfM = new SimpleDateFormat("mm");

        // Same three-minute step back as in m_Runnable, so the first requests use the same time
        // window as the later refreshes.
        myCal.add(Calendar.MINUTE, -3);
        String BY_DATE = mSdf12.format(myCal.getTime());
        String BY_HOUR = mSdfH.format(myCal.getTime());
        String BY_MINUTE = mSdfM.format(myCal.getTime());

        wsFunct = "/ws/api/DCSReport/ViewPulpPaperRawStatDetail/";
        wsText = wsName + wsFunct;
        wsText += "?dateStr=";
        wsText += "&timeStr=";
        MyUtilities.StartWebService(CN_Overview.this, wsText, "PulpPaper");

        wsFunct = "/ws/api/DCSReport/ViewProductionPaperChartHourly/";
        wsText = wsName + wsFunct;
        wsText += "?dateStr=" + BY_DATE;
        wsText += "&timeStr=" + BY_HOUR + BY_MINUTE;
        MyUtilities.StartWebService(CN_Overview.this, wsText, "GetPMHourly");

        wsFunct = "/ws/api/DCSReport/ViewProductionPaperChartDaily/";
        wsText = wsName + wsFunct;
        wsText += "?dateStr=" + BY_DATE;
        wsText += "&timeStr=" + BY_HOUR + BY_MINUTE;
        MyUtilities.StartWebService(CN_Overview.this, wsText, "GetPMDaily");

        // The weekly and yearly totals take the agent id and code from resources instead of a
        // date. The receiver sizes its arrays for these replies as length / 6, so it expects six
        // rows per period.
        wsFunct = "/ws/api/DCSReport/ViewProductionPaperTotalProductDayWeekly/";
        wsText = wsName + wsFunct;
        wsText += "?agentid=" + agentid;
        wsText += "&agentcode=" + agentcode;
        MyUtilities.StartWebService(CN_Overview.this, wsText, "GetPMTotalWeekly");

        wsFunct = "/ws/api/DCSReport/ViewProductionPaperTotalProductDayYearly/";
        wsText = wsName + wsFunct;
        wsText += "?agentid=" + agentid;
        wsText += "&agentcode=" + agentcode;
        MyUtilities.StartWebService(CN_Overview.this, wsText, "GetPMTotalYearly");

        // Opens PaperDailyChart for the daily report. The click computes its own timestamp, so the
        // request reflects the moment of the tap rather than the moment of onCreate.
        ImageView btnDetail = (ImageView) findViewById(R.id.btMoreDetail2);
        btnDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Calendar myCal2 = Calendar.getInstance();
                SimpleDateFormat mSdf13 = new SimpleDateFormat("yyyyMMdd");
                SimpleDateFormat mSdfH2 = new SimpleDateFormat("HH");
                SimpleDateFormat mSdfM2 = new SimpleDateFormat("mm");
                myCal2.add(Calendar.MINUTE, -3);
                String BY_DATE2 = mSdf13.format(myCal2.getTime());
                String BY_HOUR2 = mSdfH2.format(myCal2.getTime());
                String BY_MINUTE2 = mSdfM2.format(myCal2.getTime());

                // Uses the same daily-chart endpoint and query as the GetPMDaily request, but the
                // host is written out here instead of being taken from hostWSName.
                session.Power_Url = "https://mobiledev.paperplant.example/ws/api/DCSReport/ViewProductionPaperChartDaily/";
                session.Power_Url += "?dateStr=" + BY_DATE2;
                session.Power_Url += "&timeStr=" + BY_HOUR2 + BY_MINUTE2;
                // These session fields are set before the Intent is started. The Intent carries no
                // extras, so these fields are the only data passed along from this click.
                session.Power_Site = "DAJS";
                session.Power_Recieve_Name = "GetPMDaily";
                session.Power_Chart_Name="DAJS Production Daily Report";

                Intent intent = new Intent(CN_Overview.this, com.aa.network.ips.PaperDailyChart.class);
                startActivity(intent);
            }
        });
        }

    /**
     * Sends a usage-log request tagged IpsLog, whose reply only writes a debug line. It then
     * registers the receiver for "IPSWebService" broadcasts and restarts the refresh timer.
     */
    protected void onResume() {
        String wsName, wsFunct, wsText,agentid,agentcode;
        wsName = getResources().getString(R.string.hostWSName);
        agentid = getResources().getString(R.string.agentid);
        agentcode = getResources().getString(R.string.agentcode);
        wsFunct = "/ws/api/IPS/AppLog/";
        wsText = wsName + wsFunct;
        wsText += "?AppName=" + getResources().getString(R.string.app_name2);
        wsText += "&PageName=CN_Overview";
        wsText += "&EmpId=" + session.EmpId;
        // Only the account name is URI-encoded; EmpId, agentid and agentcode are appended as they
        // are.
        wsText += "&Account=" + Uri.encode(session.UserAccount);
        wsText += "&agentid=" + agentid;
        wsText += "&agentcode=" + agentcode;
        MyUtilities.StartWebService(CN_Overview.this, wsText, "IpsLog");
        IntentFilter wsIntentFilter = new IntentFilter("IPSWebService");
        LocalBroadcastManager.getInstance(this).registerReceiver(myReceiverObj, wsIntentFilter);
        // Removing the callback first keeps a single pending refresh. onCreate has already posted
        // one, and without this removal the first resume would start a second chain and the
        // requests would go out twice a minute.
        mHandler.removeCallbacks(m_Runnable);
        mHandler.postDelayed(m_Runnable, 60000L);
        super.onResume();
    }

    /**
     * Stops the refresh and unregisters the receiver, so no requests are scheduled and no results
     * are handled while the activity is in the background. onResume restores both.
     */
    protected void onPause() {
        mHandler.removeCallbacks(m_Runnable);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(myReceiverObj);
        super.onPause();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            // Cancels the self-reposting runnable before finishing, so no further request round is
            // scheduled from this screen.
            mHandler.removeCallbacks(m_Runnable);
            CN_Overview.this.finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called. The timer is cancelled and the activity is closed
        // directly with finish.
        mHandler.removeCallbacks(m_Runnable);
        CN_Overview.this.finish();
    }

    /**
     * Routes each broadcast by its "return" extra and parses the "data" extra as a JSON array.
     * Every broadcast must carry a "return" string, because equals is called on it directly. An
     * unrecognised tag only writes an error log.
     */
    private class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String myReturn = intent.getStringExtra("return");
            String myData = intent.getStringExtra("data");
            // Only the first array element is read. An empty array throws JSONException, which
            // shows the message in a toast and leaves the value views unchanged.
            if (myReturn.equals("PulpPaper")) {
                try {
                    JSONArray jArray = new JSONArray(myData);
                    JSONObject json_data = jArray.getJSONObject(0);
                    // The update time goes to both a toast and txtUpdate before any number is
                    // parsed, so it still changes even when a later parse fails.
                    Toast.makeText(CN_Overview.this, "Data Update : " + json_data.getString("DATECREATE"), Toast.LENGTH_SHORT).show(); ((TextView) findViewById(R.id.txtUpdate)).setText("Updated:"+json_data.getString("DATECREATE"));

                    String dajs = json_data.getString("DAJS");
                    String dif = json_data.getString("DAJSDif");
                    // The percent text already ends with "%)", so the steps below only add the
                    // opening bracket and sign.
                    String percent = json_data.getString("DAJSDifPercent")+"%)";;

                    // Defaults kept when the difference cannot be parsed, for example when the
                    // service sends "null".
                    String percent2 = "(0%)";
                    String dif2 = "0";

                    //check dif
                    try {
                        // A positive difference gets an explicit plus sign; zero and negative
                        // values keep their own text. For example, dif "12.5" with percent "3.1"
                        // gives "+12.5" and "(+3.1%)", while dif "-4" with percent "-2" gives "-4"
                        // and "(-2%)".
                        String numString = dif;
                        double no = Double.parseDouble(numString);
                        if (no>0){
                            dif2 = "+" + dif;
                            percent2 = "(+"+percent;
                        } else {
                            dif2 = dif;
                            percent2 = "("+percent;
                        }
                    } catch (Exception ex2) {
                        // DAJS becomes "0.0" only on this path. If the difference parses but DAJS
                        // is "null", the parseDouble calls below throw, and the
                        // NumberFormatException handler ends the update with the value views
                        // unchanged.
                        if (dajs.equals("null")) dajs = "0.0";
                    }

                    GifMovieView gif = (GifMovieView)findViewById(R.id.gifMovieView1);
                    LinearLayout11 = (LinearLayout)findViewById(R.id.LinearLayout11);

                    // status color from the difference and the current production
                    if (Double.parseDouble(dif2) > 0) {
                        // Reached when the difference is positive; dif2 may start with "+", which
                        // Double.parseDouble accepts. In this branch and the next two, a DAJS of
                        // zero or less shows the disabled animation on red. Positive production
                        // shows green here, orange for a negative difference and yellow for zero.
                        if (Double.parseDouble(dajs) <=0)
                        {
                            gif.setMovieResource(R.drawable.generator_disable);
                            Drawable background = getResources().getDrawable( R.drawable.status_red );
                            LinearLayout11.setBackgroundDrawable( background );
                        }else{
                            gif.setMovieResource(R.drawable.generator);
                            Drawable background = getResources().getDrawable( R.drawable.status_green );
                            LinearLayout11.setBackgroundDrawable( background );
                        }

                    } else if (Double.parseDouble(dif2) < 0) {
                        if (Double.parseDouble(dajs) <=0)
                        {
                            gif.setMovieResource(R.drawable.generator_disable);
                            Drawable background = getResources().getDrawable( R.drawable.status_red );
                            LinearLayout11.setBackgroundDrawable( background );
                        }else {
                            gif.setMovieResource(R.drawable.generator);
                            Drawable background = getResources().getDrawable(R.drawable.status_orange);
                            LinearLayout11.setBackgroundDrawable(background);
                        }
                    } else if (Double.parseDouble(dif2) == 0) {
                        if (Double.parseDouble(dajs) <=0)
                        {
                            gif.setMovieResource(R.drawable.generator_disable);
                            Drawable background = getResources().getDrawable( R.drawable.status_red );
                            LinearLayout11.setBackgroundDrawable( background );
                        }else {
                            gif.setMovieResource(R.drawable.generator);
                            Drawable background = getResources().getDrawable( R.drawable.status_yellow );
                            LinearLayout11.setBackgroundDrawable( background );
                        }
                    } else {
                        // Reached only when dif2 parses to NaN, because all three comparisons
                        // above are then false. DAJS is not checked here, so such a difference
                        // always shows the running animation on yellow.
                        gif.setMovieResource(R.drawable.generator);
                        Drawable background = getResources().getDrawable( R.drawable.status_yellow );
                        LinearLayout11.setBackgroundDrawable( background );
                    }

                    // Raw service strings get their units appended without being parsed. A "null"
                    // value therefore appears as text such as "null t/d".
                    String PaperMonth = json_data.getString("DAJSProdDay")+" Ton";
                    String Paper = json_data.getString("DAJS")+" t/d";

                    String PaperMaxW = json_data.getString("DAJSMaxW")+" t/d";
                    String PaperMinW = json_data.getString("DAJSMinW")+" t/d";
                    String PaperAvgD = json_data.getString("DAJSAvgD")+" t/d";
                    String PaperAvgW = json_data.getString("DAJSAvgW")+" t/d";

                    String Paperspeed = json_data.getString("DAJSSpeed");
                    String PaperGrade = json_data.getString("DAJSBW")+" g/m2";
                    // The budget view is filled from DAJSAvgW, the same value that txtAvgW shows.
                    String PaperBudget = json_data.getString("DAJSAvgW")+" t/d";

                    txtDAJSValue = (TextView) findViewById(R.id.ItemValue);
                    txtDAJSValue.setText(dajs);

                    txtDAJSDif = (TextView) findViewById(R.id.ItemDiff);
                    txtDAJSDif.setText(dif2);

                    txtDAJSDifPercent = (TextView) findViewById(R.id.ItemDiffPerCent);
                    txtDAJSDifPercent.setText(percent2);

                    txtDAJSGrade = (TextView) findViewById(R.id.txtPM_02);
                    txtDAJSGrade.setText(PaperGrade);

                    // Speed is the only value that is reformatted: "1234.5" becomes "1,234.50
                    // m/min". A non-numeric speed throws NumberFormatException here, and every
                    // view set after this point keeps its previous text.
                    DecimalFormat mDf = new DecimalFormat("#,###,##0.00");
                    txtDAJSSpeed = (TextView) findViewById(R.id.txtPM_01);
                    txtDAJSSpeed.setText(mDf.format(Float.valueOf(Paperspeed))+" m/min");

                    txtDAJS_01 = (TextView) findViewById(R.id.txtPM_03);
                    txtDAJS_01.setText(PaperMonth);

                    txtMaxW = (TextView) findViewById(R.id.txtMaxW);
                    txtMaxW.setText(PaperMaxW);
                    txtMinW = (TextView) findViewById(R.id.txtMinW);
                    txtMinW.setText(PaperMinW);
                    txtAvgD = (TextView) findViewById(R.id.txtAvgD);
                    txtAvgD.setText(PaperAvgD);
                    txtAvgW = (TextView) findViewById(R.id.txtAvgW);
                    txtAvgW.setText(PaperAvgW);
                    txtBudget = (TextView) findViewById(R.id.txtBudget);
                    txtBudget.setText(PaperBudget);

                } catch (JSONException e) {
                    // A JSON failure is logged, shown in a toast and printed. By this point the
                    // update time may already have been written.
                    Log.d("err", e.getMessage()); Toast.makeText(CN_Overview.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                } catch (NumberFormatException e) {
                    // Number failures are only printed; no toast is shown, unlike the JSON handler
                    // above.
                    e.printStackTrace();
                }

            } else if (myReturn.equals("GetProductionCost")) {
                // Rebuilds MyArrList from the cost rows and attaches the list adapter and the
                // row-click dialog. A missing key in any row throws JSONException, which is only
                // printed; rows read before that point stay in MyArrList and in the list.
                try {
                    JSONArray jArray = new JSONArray(myData);
                    HashMap<String, String> hashMap;
                    MyArrList = new ArrayList<HashMap<String, String>>();
                    for (int i = 0; i < jArray.length(); i++) {
                        JSONObject json_data = jArray.getJSONObject(i);
                        Log.d("Costing=",json_data.getString("ProdDate"));
                        hashMap = new HashMap<String, String>();
                        hashMap.put("PlantID", json_data.getString("PlantID"));
                        hashMap.put("PlantName", json_data.getString("PlantName"));
                        hashMap.put("ShiftName", json_data.getString("ShiftName"));
                        hashMap.put("GradeID", json_data.getString("GradeID"));
                        hashMap.put("Grade", json_data.getString("Grade"));
                        hashMap.put("ProdDate", json_data.getString("ProdDate"));
                        hashMap.put("ProdTime", json_data.getString("ProdTime"));
                        hashMap.put("NBKP_Qton", json_data.getString("NBKP_Qton"));
                        hashMap.put("Slurry_Qton", json_data.getString("Slurry_Qton"));
                        hashMap.put("WetBale_Qton", json_data.getString("WetBale_Qton"));
                        hashMap.put("Dry_Qton", json_data.getString("Dry_Qton"));
                        hashMap.put("LbkpImport_Qton", json_data.getString("LbkpImport_Qton"));
                        hashMap.put("Broke_Qton", json_data.getString("Broke_Qton"));
                        hashMap.put("Filler_Qton", json_data.getString("Filler_Qton"));
                        hashMap.put("Starch_related_Qton", json_data.getString("Starch_related_Qton"));
                        hashMap.put("Other_Chem_Qton", json_data.getString("Other_Chem_Qton"));
                        hashMap.put("Utilities_Qton", json_data.getString("Utilities_Qton"));
                        hashMap.put("Total_Variable_jumbo_Qton", json_data.getString("Total_Variable_jumbo_Qton"));
                        hashMap.put("NBKP_Bton", json_data.getString("NBKP_Bton"));
                        hashMap.put("Slurry_Bton", json_data.getString("Slurry_Bton"));
                        hashMap.put("WetBale_Bton", json_data.getString("WetBale_Bton"));
                        hashMap.put("Dry_Bton", json_data.getString("Dry_Bton"));
                        hashMap.put("LbkpImport_Bton", json_data.getString("LbkpImport_Bton"));
                        hashMap.put("Broke_Bton", json_data.getString("Broke_Bton"));
                        hashMap.put("Filler_Bton", json_data.getString("Filler_Bton"));
                        hashMap.put("Starch_related_Bton", json_data.getString("Starch_related_Bton"));
                        hashMap.put("Other_Chem_Bton", json_data.getString("Other_Chem_Bton"));
                        hashMap.put("Utilities_Bton", json_data.getString("Utilities_Bton"));
                        hashMap.put("Total_Variable_jumbo_Bton", json_data.getString("Total_Variable_jumbo_Bton"));
                        hashMap.put("Production_Bton", json_data.getString("Production_Bton"));
                        hashMap.put("SBCost_Bton", json_data.getString("SBCost_Bton"));
                        hashMap.put("Loss_Time", json_data.getString("Loss_Time"));
                        MyArrList.add(hashMap);

                        // The adapter, context menu and click listener are set inside the loop,
                        // once per row. Each adapter reads MyArrList live, so the adapter left by
                        // the last pass covers all rows.
                        ListView listview = (ListView) findViewById(R.id.listView1);
                        listview.setAdapter(new ImageAdapter(CN_Overview.this));
                        registerForContextMenu(listview);

                        // One builder is shared by every click on this listener. Each click gives
                        // it a new view, title and button before showing it.
                        final AlertDialog.Builder imageDialog = new AlertDialog.Builder(CN_Overview.this);
                        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);

                        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                                // A freshly inflated layout on each click means rows hidden for
                                // one cost record do not stay hidden for the next.
                                View layout = inflater.inflate(R.layout.custom_dialog_cost,
                                        (ViewGroup) findViewById(R.id.layout_root));
                                ImageView image = (ImageView) layout.findViewById(R.id.fullimage1);
                                int resgradeid = getResources().getIdentifier("ic_grade2", "drawable", getPackageName());
                                image.setImageResource(resgradeid);
                                TextView txtPlantValue = (TextView) layout.findViewById(R.id.txtPlantValue);
                                TextView txtGradeValue = (TextView) layout.findViewById(R.id.txtGradeValue);
                                LinearLayout LinearNBKP = (LinearLayout) layout.findViewById(R.id.NBKP);
                                TextView TextNBKP0 = (TextView) layout.findViewById(R.id.NBKP0);
                                TextView TextNBKP1 = (TextView) layout.findViewById(R.id.NBKP1);
                                TextView TextNBKP2 = (TextView) layout.findViewById(R.id.NBKP2);
                                LinearLayout LinearSlurry = (LinearLayout) layout.findViewById(R.id.Slurry);
                                TextView TextSlurry0 = (TextView) layout.findViewById(R.id.Slurry0);
                                TextView TextSlurry1 = (TextView) layout.findViewById(R.id.Slurry1);
                                TextView TextSlurry2 = (TextView) layout.findViewById(R.id.Slurry2);
                                LinearLayout LinearWetbale = (LinearLayout) layout.findViewById(R.id.Wetbale);
                                TextView TextWetbale0 = (TextView) layout.findViewById(R.id.Wetbale0);
                                TextView TextWetbale1 = (TextView) layout.findViewById(R.id.Wetbale1);
                                TextView TextWetbale2 = (TextView) layout.findViewById(R.id.Wetbale2);
                                LinearLayout LinearDry = (LinearLayout) layout.findViewById(R.id.Dry);
                                TextView TextDry0 = (TextView) layout.findViewById(R.id.Dry0);
                                TextView TextDry1 = (TextView) layout.findViewById(R.id.Dry1);
                                TextView TextDry2 = (TextView) layout.findViewById(R.id.Dry2);
                                LinearLayout LinearImport = (LinearLayout) layout.findViewById(R.id.Import);
                                TextView TextImport0 = (TextView) layout.findViewById(R.id.Import0);
                                TextView TextImport1 = (TextView) layout.findViewById(R.id.Import1);
                                TextView TextImport2 = (TextView) layout.findViewById(R.id.Import2);
                                LinearLayout LinearBroke = (LinearLayout) layout.findViewById(R.id.Broke);
                                TextView TextBroke0 = (TextView) layout.findViewById(R.id.Broke0);
                                TextView TextBroke1 = (TextView) layout.findViewById(R.id.Broke1);
                                TextView TextBroke2 = (TextView) layout.findViewById(R.id.Broke2);
                                LinearLayout LinearFiller = (LinearLayout) layout.findViewById(R.id.Filler);
                                TextView TextFiller0 = (TextView) layout.findViewById(R.id.Filler0);
                                TextView TextFiller1 = (TextView) layout.findViewById(R.id.Filler1);
                                TextView TextFiller2 = (TextView) layout.findViewById(R.id.Filler2);
                                LinearLayout LinearStrach = (LinearLayout) layout.findViewById(R.id.Strach);
                                TextView TextStrach0 = (TextView) layout.findViewById(R.id.Strach0);
                                TextView TextStrach1 = (TextView) layout.findViewById(R.id.Strach1);
                                TextView TextStrach2 = (TextView) layout.findViewById(R.id.Strach2);
                                LinearLayout LinearChemical = (LinearLayout) layout.findViewById(R.id.Chemical);
                                TextView TextChemical0 = (TextView) layout.findViewById(R.id.Chemical0);
                                TextView TextChemical1 = (TextView) layout.findViewById(R.id.Chemical1);
                                TextView TextChemical2 = (TextView) layout.findViewById(R.id.Chemical2);
                                LinearLayout LinearUtilities = (LinearLayout) layout.findViewById(R.id.Utilities);
                                TextView TextUtilities0 = (TextView) layout.findViewById(R.id.Utilities0);
                                TextView TextUtilities1 = (TextView) layout.findViewById(R.id.Utilities1);
                                TextView TextUtilities2 = (TextView) layout.findViewById(R.id.Utilities2);
                                TextView TextTotal2 = (TextView) layout.findViewById(R.id.Total2);
                                TextView TextProduction1 = (TextView) layout.findViewById(R.id.Production1);
                                TextView TextProduction2 = (TextView) layout.findViewById(R.id.Production2);

                                txtPlantValue.setText(MyArrList.get(position).get("PlantName"));
                                txtGradeValue.setText(MyArrList.get(position).get("Grade"));

                                Float NBKP1,Slurry1,Wetbale1,Dry1,Import1,Broke1,Filler1,Strach1,Chemical1,Utilities1;

                                DecimalFormat mDf = new DecimalFormat("#,###,##0.00");

                                // A component row is hidden only when both strings are exactly
                                // "0.0". Because this is a text comparison, a service value of "0"
                                // or "0.00" keeps the row visible.
                                if (MyArrList.get(position).get("NBKP_Qton").equals("0.0") && MyArrList.get(position).get("NBKP_Bton").equals("0.0")){
                                    LinearNBKP.setVisibility(View.GONE);
                                    TextNBKP0.setVisibility(View.GONE);
                                    TextNBKP1.setVisibility(View.GONE);
                                    TextNBKP2.setVisibility(View.GONE);
                                }
                                // Per-ton ratio is the quantity divided by Production_Bton; for
                                // example, NBKP_Qton "50.0" and Production_Bton "200.0" give 0.25,
                                // shown as "0.25". A Production_Bton of zero gives Infinity or NaN
                                // in float arithmetic rather than an exception. Any unparseable
                                // string throws NumberFormatException out of onItemClick, which
                                // catches nothing.
                                NBKP1 = Float.valueOf(MyArrList.get(position).get("NBKP_Qton")) / Float.valueOf(MyArrList.get(position).get("Production_Bton"));
                                // The ratio is computed even for a zero quantity because it still
                                // feeds the production total below; only its display is replaced
                                // by "-".
                                if(MyArrList.get(position).get("NBKP_Qton").equals("0.0")){
                                    TextNBKP1.setText("-");
                                }else {
                                    TextNBKP1.setText(mDf.format(NBKP1));
                                }
                                // The second column is the Bton value itself, grouped and shown to
                                // two decimals, so "1234.5" is shown as "1,234.50".
                                TextNBKP2.setText(mDf.format(Float.valueOf(MyArrList.get(position).get("NBKP_Bton"))));

                                // The slurry, wet bale, dry, import, broke, filler, starch,
                                // chemical and utilities rows below repeat the NBKP steps, each
                                // with its own Qton and Bton keys.
                                if (MyArrList.get(position).get("Slurry_Qton").equals("0.0") && MyArrList.get(position).get("Slurry_Bton").equals("0.0")){
                                    LinearSlurry.setVisibility(View.GONE);
                                    TextSlurry0.setVisibility(View.GONE);
                                    TextSlurry1.setVisibility(View.GONE);
                                    TextSlurry2.setVisibility(View.GONE);
                                }
                                Slurry1 = Float.valueOf(MyArrList.get(position).get("Slurry_Qton")) / Float.valueOf(MyArrList.get(position).get("Production_Bton"));
                                if(MyArrList.get(position).get("Slurry_Qton").equals("0.0")){
                                    TextSlurry1.setText("-");
                                }else {
                                    TextSlurry1.setText(mDf.format(Slurry1));
                                }
                                TextSlurry2.setText(mDf.format(Float.valueOf(MyArrList.get(position).get("Slurry_Bton"))));

                                if (MyArrList.get(position).get("WetBale_Qton").equals("0.0") && MyArrList.get(position).get("WetBale_Bton").equals("0.0")){
                                    LinearWetbale.setVisibility(View.GONE);
                                    TextWetbale0.setVisibility(View.GONE);
                                    TextWetbale1.setVisibility(View.GONE);
                                    TextWetbale2.setVisibility(View.GONE);
                                }
                                Wetbale1 = Float.valueOf(MyArrList.get(position).get("WetBale_Qton")) / Float.valueOf(MyArrList.get(position).get("Production_Bton"));
                                if(MyArrList.get(position).get("WetBale_Qton").equals("0.0")){
                                    TextWetbale1.setText("-");
                                }else {
                                    TextWetbale1.setText(mDf.format(Wetbale1));
                                }
                                TextWetbale2.setText(mDf.format(Float.valueOf(MyArrList.get(position).get("WetBale_Bton"))));

                                if (MyArrList.get(position).get("Dry_Qton").equals("0.0") && MyArrList.get(position).get("Dry_Bton").equals("0.0")){
                                    LinearDry.setVisibility(View.GONE);
                                    TextDry0.setVisibility(View.GONE);
                                    TextDry1.setVisibility(View.GONE);
                                    TextDry2.setVisibility(View.GONE);
                                }
                                Dry1 = Float.valueOf(MyArrList.get(position).get("Dry_Qton")) / Float.valueOf(MyArrList.get(position).get("Production_Bton"));
                                if(MyArrList.get(position).get("Dry_Qton").equals("0.0")){
                                    TextDry1.setText("-");
                                }else {
                                    TextDry1.setText(mDf.format(Dry1));
                                }
                                TextDry2.setText(mDf.format(Float.valueOf(MyArrList.get(position).get("Dry_Bton"))));

                                if (MyArrList.get(position).get("LbkpImport_Qton").equals("0.0") && MyArrList.get(position).get("LbkpImport_Bton").equals("0.0")){
                                    LinearImport.setVisibility(View.GONE);
                                    TextImport0.setVisibility(View.GONE);
                                    TextImport1.setVisibility(View.GONE);
                                    TextImport2.setVisibility(View.GONE);
                                }
                                Import1 = Float.valueOf(MyArrList.get(position).get("LbkpImport_Qton")) / Float.valueOf(MyArrList.get(position).get("Production_Bton"));
                                if(MyArrList.get(position).get("LbkpImport_Qton").equals("0.0")){
                                    TextImport1.setText("-");
                                }else {
                                    TextImport1.setText(mDf.format(Import1));
                                }
                                TextImport2.setText(mDf.format(Float.valueOf(MyArrList.get(position).get("LbkpImport_Bton"))));

                                if (MyArrList.get(position).get("Broke_Qton").equals("0.0") && MyArrList.get(position).get("Broke_Bton").equals("0.0")){
                                    LinearBroke.setVisibility(View.GONE);
                                    TextBroke0.setVisibility(View.GONE);
                                    TextBroke1.setVisibility(View.GONE);
                                    TextBroke2.setVisibility(View.GONE);
                                }
                                Broke1 = Float.valueOf(MyArrList.get(position).get("Broke_Qton")) / Float.valueOf(MyArrList.get(position).get("Production_Bton"));
                                if(MyArrList.get(position).get("Broke_Qton").equals("0.0")){
                                    TextBroke1.setText("-");
                                }else {
                                    TextBroke1.setText(mDf.format(Broke1));
                                }
                                TextBroke2.setText(mDf.format(Float.valueOf(MyArrList.get(position).get("Broke_Bton"))));

                                if (MyArrList.get(position).get("Filler_Qton").equals("0.0") && MyArrList.get(position).get("Filler_Bton").equals("0.0")){
                                    LinearFiller.setVisibility(View.GONE);
                                    TextFiller0.setVisibility(View.GONE);
                                    TextFiller1.setVisibility(View.GONE);
                                    TextFiller2.setVisibility(View.GONE);
                                }
                                Filler1 = Float.valueOf(MyArrList.get(position).get("Filler_Qton")) / Float.valueOf(MyArrList.get(position).get("Production_Bton"));
                                if(MyArrList.get(position).get("Filler_Qton").equals("0.0")){
                                    TextFiller1.setText("-");
                                }else {
                                    TextFiller1.setText(mDf.format(Filler1));
                                }
                                TextFiller2.setText(mDf.format(Float.valueOf(MyArrList.get(position).get("Filler_Bton"))));

                                if (MyArrList.get(position).get("Starch_related_Qton").equals("0.0") && MyArrList.get(position).get("Starch_related_Bton").equals("0.0")){
                                    LinearStrach.setVisibility(View.GONE);
                                    TextStrach0.setVisibility(View.GONE);
                                    TextStrach1.setVisibility(View.GONE);
                                    TextStrach2.setVisibility(View.GONE);
                                }
                                // The starch ratio is displayed but is not added into
                                // TextProduction1, and the same holds for the chemical and
                                // utilities ratios.
                                Strach1 = Float.valueOf(MyArrList.get(position).get("Starch_related_Qton")) / Float.valueOf(MyArrList.get(position).get("Production_Bton"));
                                if(MyArrList.get(position).get("Starch_related_Qton").equals("0.0")){
                                    TextStrach1.setText("-");
                                }else {
                                    TextStrach1.setText(mDf.format(Strach1));
                                }
                                TextStrach2.setText(mDf.format(Float.valueOf(MyArrList.get(position).get("Starch_related_Bton"))));

                                if (MyArrList.get(position).get("Other_Chem_Qton").equals("0.0") && MyArrList.get(position).get("Other_Chem_Bton").equals("0.0")){
                                    LinearChemical.setVisibility(View.GONE);
                                    TextChemical0.setVisibility(View.GONE);
                                    TextChemical1.setVisibility(View.GONE);
                                    TextChemical2.setVisibility(View.GONE);
                                }
                                Chemical1 = Float.valueOf(MyArrList.get(position).get("Other_Chem_Qton")) / Float.valueOf(MyArrList.get(position).get("Production_Bton"));
                                if(MyArrList.get(position).get("Other_Chem_Qton").equals("0.0")){
                                    TextChemical1.setText("-");
                                }else {
                                    TextChemical1.setText(mDf.format(Chemical1));
                                }
                                TextChemical2.setText(mDf.format(Float.valueOf(MyArrList.get(position).get("Other_Chem_Bton"))));

                                if (MyArrList.get(position).get("Utilities_Qton").equals("0.0") && MyArrList.get(position).get("Utilities_Bton").equals("0.0")){
                                    LinearUtilities.setVisibility(View.GONE);
                                    TextUtilities0.setVisibility(View.GONE);
                                    TextUtilities1.setVisibility(View.GONE);
                                    TextUtilities2.setVisibility(View.GONE);
                                }
                                Utilities1 = Float.valueOf(MyArrList.get(position).get("Utilities_Qton")) / Float.valueOf(MyArrList.get(position).get("Production_Bton"));
                                if(MyArrList.get(position).get("Utilities_Qton").equals("0.0")){
                                    TextUtilities1.setText("-");
                                }else {
                                    TextUtilities1.setText(mDf.format(Utilities1));
                                }
                                TextUtilities2.setText(mDf.format(Float.valueOf(MyArrList.get(position).get("Utilities_Bton"))));

                                // The total comes from the service's Total_Variable_jumbo_Bton; it
                                // is not summed from the Bton values displayed above.
                                TextTotal2.setText(mDf.format(Float.valueOf(MyArrList.get(position).get("Total_Variable_jumbo_Bton"))));

                                // Adds up the per-ton ratios of the first seven components, NBKP
                                // through Filler. A zero quantity contributes 0 here even though
                                // its row shows "-".
                                TextProduction1.setText(mDf.format(Float.valueOf(NBKP1+Slurry1+Wetbale1+Dry1+Import1+Broke1+Filler1)));
                                TextProduction2.setText(mDf.format(Float.valueOf(MyArrList.get(position).get("Production_Bton"))));

                                imageDialog.setIcon(
                                        android.R.drawable.btn_star_big_on);
                                // Prefixing "" turns a null grade into the text "null" instead of
                                // passing null to the title.
                                imageDialog.setTitle("" + MyArrList.get(position).get("Grade"));
                                imageDialog.setView(layout);
                                imageDialog.setPositiveButton(android.R.string.ok,
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        });
                                imageDialog.create();
                                imageDialog.show();
                            }
                        });


                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            } else if (myReturn.equals("GetPMHourly")) {
                // Builds two aligned series, production and speed, with one x label per row. A
                // "null" reading becomes 0, so that point is plotted at zero rather than dropped.
                // Only JSONException is caught; a DATEID shorter than 12 characters or a
                // non-numeric reading throws out of onReceive.
                try {
                    JSONArray jArray = new JSONArray(myData);
                    float[] yData0 = new float[jArray.length()];
                    float[] yData1 = new float[jArray.length()];
                    String[] xData1 = new String[jArray.length()];
                    // The array holds the two legend labels.
                    String[] plantName = new String[2];
                    plantName[0] = "Production (t/d)";
                    plantName[1] = "Speed(m/min)";
                    for (int i = 0; i < jArray.length(); i++) {
                        JSONObject json_data = jArray.getJSONObject(i);
                        String paperValue = json_data.getString("DAJS");
                        String paperSpeedValue = json_data.getString("DAJSSpeed");
                        if (paperValue.equals("null")) {
                            paperValue = "0";
                        }
                        if (paperSpeedValue.equals("null")) {
                            paperSpeedValue = "0";
                        }
                        // DATEID characters 8–9 and 10–11 are read as hour and minute, so a
                        // yyyyMMddHHmm value whose last four digits are "1430" is labelled
                        // "14:30".
                        xData1[i] = json_data.getString("DATEID").substring(8, 10) + ":" + json_data.getString("DATEID").substring(10, 12);
                        yData0[i] = Float.parseFloat(paperValue);
                        yData1[i] = Float.parseFloat(paperSpeedValue);
                    }
                    Log.d("PM Record", "Hourly Record count:" + jArray.length());
                    LineChart chart = (LineChart) findViewById(R.id.chartPMHourly);
                    chart.setDescription("");
                    addDataLine2(chart, yData0, yData1, xData1, plantName);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (myReturn.equals("IpsLog")) {
                // The log request needs no handling beyond confirming that its reply arrived.
                Log.d("IpsLog Record", "IpsLog Recorded");
            } else if (myReturn.equals("GetPMDaily")) {
                try {
                    JSONArray jArray = new JSONArray(myData);
                    float[] yData0 = new float[jArray.length()];
                    float[] yData1 = new float[jArray.length()];
                    String[] xData1 = new String[jArray.length()];
                    String[] plantName = new String[2];
                    plantName[0] = "Production (t/d)";
                    plantName[1] = "Speed(m/min)";
                    for (int i = 0; i < jArray.length(); i++) {
                        JSONObject json_data = jArray.getJSONObject(i);
                        String paperValue = json_data.getString("DAJS");
                        String paperSpeedValue = json_data.getString("DAJSSpeed");
                        if (paperValue.equals("null")) {
                            paperValue = "0";
                        }
                        if (paperSpeedValue.equals("null")) {
                            paperSpeedValue = "0";
                        }
                        xData1[i] = json_data.getString("DATEID").substring(8, 10) + ":" + json_data.getString("DATEID").substring(10, 12);
                        yData0[i] = Float.parseFloat(paperValue);
                        yData1[i] = Float.parseFloat(paperSpeedValue);
                    }
                    Log.d("PM Record", "Hourly Record count:" + jArray.length());
                    LineChart chart = (LineChart) findViewById(R.id.chartPMDaily);
                    chart.setDescription("");
                    addDataLine2(chart, yData0, yData1, xData1, plantName);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (myReturn.equals("GetPMWeekly")) {
                String[] DataSet = myData.split(":");
                try {
                    JSONArray jArray = new JSONArray(myData);
                    float[] yData0 = new float[jArray.length()];
                    String[] xData1 = new String[jArray.length()];
                    for (int i = 0; i < jArray.length(); i++) {
                        JSONObject json_data = jArray.getJSONObject(i);
                        // The full label is rearranged from a yyyyMMddHHmm DATEID into "dd-MM-yyyy
                        // HH:mm".
                        xData1[i] = json_data.getString("DATEID").substring(6, 8) + "-"
                                + json_data.getString("DATEID").substring(4, 6) + "-"
                                + json_data.getString("DATEID").substring(0, 4) + " "
                                + json_data.getString("DATEID").substring(8, 10) + ":"
                                + json_data.getString("DATEID").substring(10, 12);
                        // Unlike the hourly and daily branches, "null" readings are not replaced.
                        // They throw NumberFormatException, which is not caught here.
                        yData0[i] = Float.parseFloat(json_data.getString("DAJS"));
                    }
                    Log.d("DAJS Record", "Weekly Record count:" + jArray.length());
                    LineChart chart = (LineChart) findViewById(R.id.chartPMWeekly);
                    chart.setDescription("");
                    addDataLine(chart, yData0, xData1);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (myReturn.equals("GetPMTotalWeekly")) {
                // Builds the weekly bar chart from rows tagged by PlantName. Only DAJSProdDay rows
                // are kept, and their values are summed for the legend text.
                try {

                    JSONArray DataSet = new JSONArray(myData);
                    // Arrays are sized at one sixth of the row count, on the basis that each day
                    // arrives as six rows of which one is DAJSProdDay; 42 rows give 7 bars. More
                    // matching rows than that throw ArrayIndexOutOfBoundsException, while fewer
                    // leave trailing null labels and zero-height bars.
                    String[] xData2 = new String[DataSet.length() / 6];
                    String[] ChartName = new String[11];
                    float[] yData0 = new float[DataSet.length() / 6];
                    double totalSum=0;
                    // An empty array skips the whole update, so the previous bars stay on screen.
                    if (DataSet.length() > 0) {
                        int k1 = 0;
                        Log.d("ValueGraphTag","DataArray="+DataSet.length());
                        yDataArrayList = new ArrayList<float[]>();
                        LabelDataArrayList = new ArrayList<String>();
                        LabelDataArrayListMaster = new ArrayList<String>();

                        for (int i = 0; i < DataSet.length(); i++) {
                            JSONObject json_data1 = DataSet.getJSONObject(i);
                            String xData1 = json_data1.getString("DateI");
                            String xData2_get = json_data1.getString("PlantName");
                            String yData0_get = json_data1.getString("PlantValue");
                            // A JSON null value is counted as 0 in both the bar and the total.
                            if (yData0_get.equals("null")) yData0_get = "0";

                            if (!xData2_get.equals("")) {
                                if (xData2_get.equals("DAJSProdDay"))
                                {
                                    totalSum+=Double.valueOf(yData0_get);
                                    // The label is the day followed by the month name, read from
                                    // fixed positions in DateI. Characters 8–9 of "07" and 5–6 of
                                    // "03" give "07 Mar.".
                                    xData2[k1] = xData1.substring(8, 10) + " "
                                            +CheckMonth(xData1.substring(5, 7) )+ ".";
                                    ChartName[0] = xData2_get;
                                    yData0[k1] = Float.parseFloat(yData0_get);

                                    Log.d("ValueGraphTag", "[k0]="+k1);
                                    Log.d("ValueGraphTag", "[xData2]="+xData2_get+",[xData1]="+xData1.substring(8,10)+",[yData0]="+yData0_get);
                                    k1++;
                                }

                            }
                        }
                        yDataArrayListMaster = new ArrayList<float[]>();
                        yDataArrayListMaster.add(yData0);

                        // Integer.valueOf("0") + 1 is 1, so exactly one label, ChartName[0], is
                        // copied. That label is still null when no DAJSProdDay row arrived.
                        for (int i = 0; i < (Integer.valueOf("0") + 1); i++) {
                            LabelDataArrayListMaster.add(ChartName[i]);
                        }

                            yDataArrayList.add(yDataArrayListMaster.get(0));
                            LabelDataArrayList.add(ChartName[0]);

                        // The legend shows the total in whole tons with grouping; a sum of 12345.6
                        // is shown as "12,346".
                        DecimalFormat mDf = new DecimalFormat("#,###,##0");
                        String total = mDf.format(totalSum);

                        BarChart chart = (BarChart) findViewById(R.id.chartPMWeekly);
                        // Drawn through addDataBarWeek, whose formatter labels every bar,
                        // including zero.
                        addDataBarWeek(chart, yDataArrayListMaster.get(0), xData2, "Total Production = "+total+" Ton");

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (myReturn.equals("GetPMTotalYearly")) {
                // Same filtering, null handling and summing as the weekly branch. Here each bar is
                // labelled by month only and drawn with addDataBar into chartPMMonthly, where bars
                // of zero or less carry no value label.
                try {

                    JSONArray DataSet = new JSONArray(myData);
                    String[] xData2 = new String[DataSet.length() / 6];
                    String[] ChartName = new String[11];
                    float[] yData0 = new float[DataSet.length() / 6];
                    double totalSum=0;
                    if (DataSet.length() > 0) {
                        int k1 = 0;
                        Log.d("ValueGraphTag","DataArray="+DataSet.length());
                        yDataArrayList = new ArrayList<float[]>();
                        LabelDataArrayList = new ArrayList<String>();
                        LabelDataArrayListMaster = new ArrayList<String>();

                        for (int i = 0; i < DataSet.length(); i++) {
                            JSONObject json_data1 = DataSet.getJSONObject(i);
                            String xData1 = json_data1.getString("MonthID");
                            String xData2_get = json_data1.getString("PlantName");
                            String yData0_get = json_data1.getString("PlantValue");
                            if (yData0_get.equals("null")) yData0_get = "0";

                            if (!xData2_get.equals("")) {
                                if (xData2_get.equals("DAJSProdDay"))
                                {
                                    totalSum+=Double.valueOf(yData0_get);
                                    // MonthID characters 4–5 give the month, so a yyyyMM value
                                    // ending in "11" is labelled "Nov.".
                                    xData2[k1] = CheckMonth(xData1.substring(4, 6) )+ ".";
                                    ChartName[0] = xData2_get;
                                    yData0[k1] = Float.parseFloat(yData0_get);

                                    Log.d("ValueGraphTag", "[k0]="+k1);
                                    Log.d("ValueGraphTag", "[xData2]="+xData2_get+",[xData1]="+xData1.substring(4,6)+",[yData0]="+yData0_get);
                                    k1++;
                                }

                            }
                        }
                        yDataArrayListMaster = new ArrayList<float[]>();
                        yDataArrayListMaster.add(yData0);

                        for (int i = 0; i < (Integer.valueOf("0") + 1); i++) {
                            LabelDataArrayListMaster.add(ChartName[i]);
                        }

                        yDataArrayList.add(yDataArrayListMaster.get(0));
                        LabelDataArrayList.add(ChartName[0]);

                        DecimalFormat mDf = new DecimalFormat("#,###,##0");
                        String total = mDf.format(totalSum);

                        BarChart chart = (BarChart) findViewById(R.id.chartPMMonthly);
                        addDataBar(chart, yDataArrayListMaster.get(0), xData2, "Total Production = "+total+" Ton");

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }else{
                // Any tag not matched above, including one sent by a request outside this screen,
                // only produces this log line.
                Log.d("Error25", "Error25 : BroadcastReceiver unknown intent filter");
            }

        }
    }

    /**
     * Draws one filled, smoothed series with no legend, circles or value labels. Each value is
     * placed at its array index and x labels are matched to points by that same index, so yData0
     * and xData1 are expected to have equal length.
     */
    private void addDataLine(LineChart mChart, float[] yData0, String[] xData1) {
        mChart.getLegend().setEnabled(false);
        ArrayList<Entry> yVals1 = new ArrayList<Entry>();
        ArrayList<String> xVals = new ArrayList<String>();
        for (int i1 = 0; i1 < (yData0.length); i1++) {
            yVals1.add(new Entry(yData0[i1], i1));
        }

        for (int i = 0; i < xData1.length; i++) {
            xVals.add(xData1[i]);
        }

        LineDataSet set1 = new LineDataSet(yVals1, "");
        set1.setDrawCircleHole(false);
        set1.setDrawCircles(false);
        set1.setDrawCubic(true);
        set1.setDrawValues(false);
        set1.setDrawFilled(true);
        ArrayList<Integer> colors = new ArrayList<>();
        for (int c : ColorTemplate.PASTEL_COLORS)
            colors.add(c);
        colors.add(ColorTemplate.getHoloBlue());
        set1.setColors(colors);
        LineData dataLine = new LineData(xVals, set1);
        dataLine.setValueTextSize(11);
        dataLine.setValueTextColor(Color.BLACK);
        mChart.setData(dataLine);
        // Clearing highlights drops any selection left over from the previous data.
        mChart.highlightValues(null);
        mChart.setPinchZoom(false);
        mChart.setDoubleTapToZoomEnabled(false);
        mChart.invalidate();
    }

    /**
     * Value labels for the monthly bars are whole numbers with grouping. For example, 1234.5
     * becomes "1,234", because DecimalFormat rounds half to even.
     */
    public class MyValueFormatter implements ValueFormatter {
        private DecimalFormat mFormat;

        public MyValueFormatter() {
            mFormat = new DecimalFormat("#,###,###");
        }

        @Override
        public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
            // zero and negative values are left unlabeled
            if (value > 0) {
                return mFormat.format(value);
            } else {
                return "";
            }
        }
    }

    /**
     * Maps a two-digit month string to an English short name; "03" parses to 3 and gives "Mar".
     * Numbers outside 1–12 return an empty string, and text that is not an integer throws
     * NumberFormatException from Integer.valueOf.
     */
    public String CheckMonth(String xData1) {
        String mResult = "";

        switch (Integer.valueOf(xData1)) {
            case (1):
                mResult = "Jan";
                break;
            case (2):
                mResult = "Feb";
                break;
            case (3):
                mResult = "Mar";
                break;
            case (4):
                mResult = "Apr";
                break;
            case (5):
                mResult = "May";
                break;
            case (6):
                mResult = "Jun";
                break;
            case (7):
                mResult = "Jul";
                break;
            case (8):
                mResult = "Aug";
                break;
            case (9):
                mResult = "Sep";
                break;
            case (10):
                mResult = "Oct";
                break;
            case (11):
                mResult = "Nov";
                break;
            case (12):
                mResult = "Dec";
                break;
        }
        return mResult;
    }

    /**
     * Draws one blue bar series, with a legend above the chart showing plantName, which is the
     * total-production text here. Each bar's x position is its array index and matches the label
     * at the same index in xData2. Dragging, scaling and zooming are turned off, and the right
     * axis is hidden.
     */
    private void addDataBar(BarChart mChart22, float[] yData, String[] xData2, String plantName) {
        ArrayList<String> xVals;
        ArrayList<BarEntry> yVals1;
        mChart22.getLegend().setEnabled(true);
        mChart22.setDragEnabled(false);
        mChart22.setScaleEnabled(false);
        mChart22.setBorderWidth(200);

        yVals1 = new ArrayList<BarEntry>();
        for (int i1 = 0; i1 < yData.length; i1++) {
            // -0.0 compares equal to 0, so it is stored as a plain 0; every other value passes
            // through unchanged.
            if (yData[i1] == 0) {
                yVals1.add(new BarEntry((float) 0, i1));
            } else {
                yVals1.add(new BarEntry(yData[i1], i1));
            }
        }
        xVals = new ArrayList<String>();
        for (int i = 0; i < xData2.length; i++) {
            xVals.add(xData2[i]);
        }
        BarDataSet barDataSet = new BarDataSet(yVals1, plantName);
        barDataSet.setColor(Color.rgb(0, 128, 255));
        // The gap between bars is half of each bar's slot.
        barDataSet.setBarSpacePercent(50);

        ArrayList<BarDataSet> dataSets = new ArrayList<BarDataSet>();

        dataSets.add(barDataSet);

        BarData barChartData = new BarData(xVals, dataSets);
        barChartData.setValueTextSize(8);
        barChartData.setValueTextColor(Color.BLACK);
        barChartData.setValueFormatter(new MyValueFormatter());

        //Legend setting
        Legend l = mChart22.getLegend();
        l.setEnabled(true);
        l.setPosition(Legend.LegendPosition.ABOVE_CHART_LEFT);
        mChart22.getLegend().setWordWrapEnabled(true);

        mChart22.setDescription("");    // Hide the description
        mChart22.setData(barChartData);


        XAxis xAxis = mChart22.getXAxis();
        // Skipping no labels keeps a label under every bar. The extra 15 dp bottom offset adds
        // space below the chart, where the slanted 45° labels are drawn.
        xAxis.setLabelsToSkip(0);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setLabelRotationAngle(45);
        xAxis.setTextSize(8f);
        mChart22.setExtraBottomOffset(15);
        mChart22.setExtraRightOffset(5);

        mChart22.getAxisRight().setEnabled(false);

        mChart22.highlightValues(null);

        mChart22.setPinchZoom(false);

        mChart22.setDoubleTapToZoomEnabled(false);

        // The bars animate on both axes over 500 ms each time the data is set.
        mChart22.animateXY(500, 500);

        mChart22.invalidate();
    }

    /**
     * Identical to addDataBar except that it uses MyValueFormatterWeek, so zero and negative bars
     * still get a value label.
     */
    private void addDataBarWeek(BarChart mChart222, float[] yData, String[] xData2, String plantName) {
        ArrayList<String> xVals;
        ArrayList<BarEntry> yVals1;
        mChart222.getLegend().setEnabled(true);
        mChart222.setDragEnabled(false);
        mChart222.setScaleEnabled(false);
        mChart222.setBorderWidth(200);

        yVals1 = new ArrayList<BarEntry>();
        for (int i1 = 0; i1 < yData.length; i1++) {
            if (yData[i1] == 0) {
                yVals1.add(new BarEntry((float) 0, i1));
            } else {
                yVals1.add(new BarEntry(yData[i1], i1));
            }
        }
        xVals = new ArrayList<String>();
        for (int i = 0; i < xData2.length; i++) {
            xVals.add(xData2[i]);
        }
        BarDataSet barDataSet = new BarDataSet(yVals1, plantName);
        barDataSet.setColor(Color.rgb(0, 128, 255));
        barDataSet.setBarSpacePercent(50);

        ArrayList<BarDataSet> dataSets = new ArrayList<BarDataSet>();

        dataSets.add(barDataSet);

        BarData barChartData = new BarData(xVals, dataSets);
        barChartData.setValueTextSize(8);
        barChartData.setValueTextColor(Color.BLACK);
        barChartData.setValueFormatter(new MyValueFormatterWeek());

        //Legend setting
        Legend l = mChart222.getLegend();
        l.setEnabled(true);
        l.setPosition(Legend.LegendPosition.ABOVE_CHART_LEFT);
        mChart222.getLegend().setWordWrapEnabled(true);

        mChart222.setDescription("");    // Hide the description
        mChart222.setData(barChartData);


        XAxis xAxis = mChart222.getXAxis();
        xAxis.setLabelsToSkip(0);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setLabelRotationAngle(45);
        xAxis.setTextSize(8f);
        mChart222.setExtraBottomOffset(15);
        mChart222.setExtraRightOffset(5);

        mChart222.getAxisRight().setEnabled(false);

        mChart222.highlightValues(null);

        mChart222.setPinchZoom(false);

        mChart222.setDoubleTapToZoomEnabled(false);

        mChart222.animateXY(500, 500);

        mChart222.invalidate();
    }

    /**
     * Labels every value as a grouped whole number: 0 shows as "0" and 1234.7 as "1,235".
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
     * Draws production and speed as two filled, smoothed lines sharing one x label list. They are
     * coloured blue and green, with fills from BlueChart and GreenChart, and a legend below uses
     * plantName[0] and plantName[1]. Both series are indexed from 0, so entry i of each lines up
     * with label i; the hourly and daily branches always pass arrays of equal length.
     */
    private void addDataLine2(LineChart mChart2, float[] yData0, float[] yData1, String[] xData1, String[] plantName) {

        mChart2.getLegend().setEnabled(true);
        // data
        ArrayList<Entry> yVals1 = new ArrayList<Entry>();
        for (int i1 = 0; i1 < yData0.length; i1++) {
            yVals1.add(new Entry(yData0[i1], i1));
        }
        ArrayList<Entry> yVals2 = new ArrayList<Entry>();
        for (int i1 = 0; i1 < yData1.length; i1++) {
            yVals2.add(new Entry(yData1[i1], i1));
        }
        ArrayList<String> xVals = new ArrayList<String>();
        for (int i = 0; i < xData1.length; i++) {
            xVals.add(xData1[i]);
        }

        LineDataSet set1 = new LineDataSet(yVals1, plantName[0]);
        set1.setColor(Color.rgb(0, 128, 255));
        set1.setDrawCircleHole(false);
        set1.setDrawCircles(false);
        set1.setDrawCubic(true);
        set1.setDrawValues(false);
        set1.setDrawFilled(true);
        set1.setFillColor(getResources().getColor(R.color.BlueChart));

        LineDataSet set2 = new LineDataSet(yVals2, plantName[1]);
        set2.setColor(Color.rgb(0, 153, 0));
        set2.setDrawCircleHole(false);
        set2.setDrawCircles(false);
        set2.setDrawCubic(true);
        set2.setDrawValues(false);
        set2.setDrawFilled(true);
        set2.setFillColor(getResources().getColor(R.color.GreenChart));

        ArrayList<LineDataSet> dataSets = new ArrayList<LineDataSet>();
        dataSets.add(set1); // add the datasets
        dataSets.add(set2); // add the datasets

        ArrayList<Integer> colors = new ArrayList<>();
        for (int c : ColorTemplate.PASTEL_COLORS) {
            colors.add(c);
        }

        // create a data object with the datasets
        LineData dataLine = new LineData(xVals, dataSets);
        dataLine.setValueTextSize(11);
        dataLine.setValueTextColor(Color.BLACK);

        //Legend settings
        Legend l = mChart2.getLegend();
        l.setEnabled(true);
        // The legend sits below the chart and wraps, so both series names stay readable on narrow
        // screens.
        l.setPosition(Legend.LegendPosition.BELOW_CHART_LEFT);
        mChart2.getLegend().setWordWrapEnabled(true);

        mChart2.setData(dataLine);
        mChart2.highlightValues(null);
        mChart2.setPinchZoom(false);
        mChart2.setDoubleTapToZoomEnabled(false);

        // The 500 ms animation replays on every refresh, because the timer re-sends the hourly and
        // daily requests each minute.
        mChart2.animateXY(500, 500);
        mChart2.invalidate();
    }

    /**
     * List adapter over MyArrList that shows one cost row per entry. getCount reads the list
     * directly, so MyArrList must be built before the adapter is attached.
     */
    public class ImageAdapter extends BaseAdapter {

        private Context context;

        public ImageAdapter(Context ImglocalContext) {
            context = ImglocalContext;
        }

        @Override
        public int getCount() {
            return MyArrList.size();
        }

        @Override
        public Object getItem(int position) {
            // The position serves as both the item and its id; the click handler looks rows up in
            // MyArrList by that position.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }



        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(LAYOUT_INFLATER_SERVICE);

            View itemView = convertView;
            // A recycled row is reused and only its texts are overwritten, so every field below
            // has to be set for each position.
            if (convertView == null) {
                itemView = inflater.inflate(R.layout.column_paper_cost, null);
            }

            TextView txtColColValue1 = (TextView) itemView.findViewById(R.id.ColDateTxt);
            TextView txtColColValue2 = (TextView) itemView.findViewById(R.id.ColTimeTxt);
            TextView txtColShiftValue3 = (TextView) itemView.findViewById(R.id.ColShiftName);
            TextView txtColColValue3 = (TextView) itemView.findViewById(R.id.ColGradeValue);
            TextView txtColColValue4 = (TextView) itemView.findViewById(R.id.ColCostValue);

            txtColColValue1.setText(MyArrList.get(position).get("ProdDate"));
            txtColColValue2.setText(MyArrList.get(position).get("ProdTime"));
            txtColShiftValue3.setText(MyArrList.get(position).get("ShiftName"));
            txtColColValue3.setText(MyArrList.get(position).get("Grade"));

            DecimalFormat mDf = new DecimalFormat("#,###,##0.00");
            // The cost column shows Total_Variable_jumbo_Bton with grouping and two decimals. A
            // non-numeric value throws NumberFormatException while the row is being laid out.
            txtColColValue4.setText(mDf.format(Float.valueOf(MyArrList.get(position).get("Total_Variable_jumbo_Bton"))));

            return itemView;
        }

    }
}
