/*
 * Shows a live production dashboard for one paper machine. It sends report requests through
 * MyUtilities.StartWebService and receives each JSON reply in MyReceiver, which picks its branch
 * by the tag passed with the request. The branches fill text views, a status colour panel, line
 * charts and bar charts. A Handler reruns m_Runnable every 60 seconds to refresh the status and
 * the hourly and daily charts, while the weekly and yearly totals are requested only once, in
 * onCreate. The receiver is registered in onResume and removed in onPause, and the refresh
 * callback is cancelled on pause, back and home. A cost list and its detail dialog are built from
 * MyArrList when a GetProductionCost reply arrives.
 */
package com.aa.network.ips;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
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

/**
 * The activity holds view references, the refresh Handler, and the chart and cost-list state that
 * the receiver's branches write and that ImageAdapter reads.
 */
public class Alizay_Overview extends AppCompatActivity {
    TextView txtAlizay_01;
    /**
     * These text fields are assigned by findViewById inside the status branch on every reply, not
     * in onCreate, so they stay null until the first status reply has been handled.
     */
    TextView txtAlizayValue, txtAlizayGrade, txtAlizaySpeed, txtAlizayCost, txtAlizayDif, txtAlizayDifPercent;
    TextView txtMaxW, txtMinW, txtAvgD, txtAvgW, txtBudget;
    LinearLayout LinearLayout11;
    /**
     * The receiver is created once in onCreate, so the object unregistered in onPause is the same
     * one that was registered in onResume.
     */
    MyReceiver myReceiverObj;
    /**
     * onCreate replaces this Handler with a new one. Both are built on the main thread, so
     * m_Runnable and every repost of it run on the UI thread and can touch views directly.
     */
    Handler mHandler = new Handler();
    /**
     * The weekly and yearly total branches recreate these series and label lists on each reply, so
     * nothing carries over from one reply to the next.
     */
    ArrayList<String> xDataArrayList, LabelDataArrayList, LabelDataArrayListClick,LabelDataArrayListMaster;
    ArrayList<float[]> yDataArrayList, yDataArrayListClick,yDataArrayListMaster;
    ArrayList<float[]> zDataArrayList, zDataArrayListMaster;
    /**
     * Holds the rows of the cost report, one map of string fields per JSON object. It stays null
     * until a GetProductionCost reply arrives, and ImageAdapter and the item dialog both index
     * into it by list position.
     */
    ArrayList<HashMap<String, String>> MyArrList = null;
    /**
     * Periodic refresh: requests the current status and the hourly and daily chart series, then
     * posts itself again 60 seconds later. It keeps repeating until removeCallbacks cancels it.
     */
    private final Runnable m_Runnable = new Runnable() {
        @Override
        public void run() {
            // Base address of the report service, read from string resources. Each request appends
            // its own endpoint path and query string to it.
            String Host = getResources().getString(R.string.hostWSName);

            String agentid = getResources().getString(R.string.agentid);
            String agentcode = getResources().getString(R.string.agentcode);
            Calendar cal = Calendar.getInstance();
            // The date, the hour and the minute are all taken from three minutes back. For
            // example, at 14:10 the query uses timeStr "1407", and at 14:01 it uses "1358".
            cal.add(Calendar.MINUTE, -3);
            // Every SimpleDateFormat here uses the device's default time zone, so the queried
            // window follows the phone's clock and zone. All three parts are formatted from the
            // same shifted instant, so the date, hour and minute cannot disagree.
            SimpleDateFormat sdf2 = new SimpleDateFormat("yyyyMMdd");
            String dateid = sdf2.format(cal.getTime());
            sdf2 = new SimpleDateFormat("HH");
            String dateH = sdf2.format(cal.getTime());
            sdf2 = new SimpleDateFormat("mm");
            String dateM = sdf2.format(cal.getTime());

            // The status request leaves dateStr and timeStr empty. Its reply is handled by the
            // "PulpPaper" branch of MyReceiver.
            MyUtilities.StartWebService(Alizay_Overview.this, Host + "/ws/api/DCSReport/ViewPulpPaperRawStatDetail/?dateStr=&timeStr=", "PulpPaper");
            // The third argument is the tag that comes back in the broadcast's "return" extra and
            // selects the receiver branch. The hourly and daily replies are drawn into
            // chartPMHourly and chartPMDaily.
            MyUtilities.StartWebService(Alizay_Overview.this, Host + "/ws/api/DCSReport/ViewProductionPulpPaperChartHourly/?dateStr=" + dateid + "&timeStr=" + dateH + dateM, "GetPMHourly");
            MyUtilities.StartWebService(Alizay_Overview.this, Host + "/ws/api/DCSReport/ViewProductionPulpPaperChartDaily/?dateStr=" + dateid + "&timeStr=" + dateH + dateM, "GetPMDaily");

            // Reposting from inside run keeps exactly one pending callback chain. removeCallbacks
            // in onResume, onPause and the two exit paths clears it.
            mHandler.postDelayed(m_Runnable, 60000);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain every view id the receiver looks up later, because those lookups
        // happen only when replies arrive.
        setContentView(R.layout.activity_alizay__overview);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Paper Production");
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here because setSupportActionBar was called just before.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationIcon(R.drawable.ic_action_back);

        myReceiverObj = new MyReceiver();
        mHandler = new Handler();
        // The first refresh is scheduled a minute out because the same requests are sent right
        // below for the initial load. onResume, which runs after onCreate, removes and reposts
        // this callback, so only one chain exists.
        mHandler.postDelayed(m_Runnable, 60000);
        //Init data
        String Host = getResources().getString(R.string.hostWSName);
        String agentid = getResources().getString(R.string.agentid);
        String agentcode = getResources().getString(R.string.agentcode);
        Calendar cal = Calendar.getInstance();
        // Uses the same three-minute shift as m_Runnable, so the initial charts cover the same
        // time window the periodic refresh uses.
        cal.add(Calendar.MINUTE, -3);
        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyyMMdd");
        String dateid = sdf2.format(cal.getTime());
        sdf2 = new SimpleDateFormat("HH");
        String dateH = sdf2.format(cal.getTime());
        sdf2 = new SimpleDateFormat("mm");
        String dateM = sdf2.format(cal.getTime());
        // Initial load for the three tags that m_Runnable later refreshes: PulpPaper, GetPMHourly
        // and GetPMDaily.
        MyUtilities.StartWebService(this, Host + "/ws/api/DCSReport/ViewPulpPaperRawStatDetail/?dateStr=&timeStr=", "PulpPaper");
        MyUtilities.StartWebService(this, Host + "/ws/api/DCSReport/ViewProductionPaperChartHourly/?dateStr=" + dateid + "&timeStr=" + dateH + dateM, "GetPMHourly");
        MyUtilities.StartWebService(this, Host + "/ws/api/DCSReport/ViewProductionPaperChartDaily/?dateStr=" + dateid + "&timeStr=" + dateH + dateM, "GetPMDaily");

        // The weekly and yearly totals are requested only here, never in m_Runnable, so the two
        // bar charts keep their first values until the activity is created again. agentid and
        // agentcode from resources identify the caller in the query.
        MyUtilities.StartWebService(this, Host + "/ws/api/DCSReport/ViewProductionPaperTotalProductDayWeekly/?agentid=" + agentid + "&agentcode=" + agentcode, "GetPMTotalWeekly");
        MyUtilities.StartWebService(this, Host + "/ws/api/DCSReport/ViewProductionPaperTotalProductDayYearly/?agentid=" + agentid + "&agentcode=" + agentcode, "GetPMTotalYearly");

        // The detail button opens PaperDailyChart for the daily production report.
        ImageView image1 = (ImageView) findViewById(R.id.btMoreDetail2);
        image1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The time window is recomputed when the button is clicked, so the daily chart
                // query uses the click time minus three minutes, not the load time.
                Calendar cal = Calendar.getInstance();
                cal.add(Calendar.MINUTE, -3);
                SimpleDateFormat sdf2 = new SimpleDateFormat("yyyyMMdd");
                String dateid = sdf2.format(cal.getTime());
                sdf2 = new SimpleDateFormat("HH");
                String dateH = sdf2.format(cal.getTime());
                sdf2 = new SimpleDateFormat("mm");
                String dateM = sdf2.format(cal.getTime());
                // The request for the next screen is passed through static session fields instead
                // of intent extras, so all four fields must be set before startActivity. The tag
                // GetPMDaily is the same one this activity uses for its own daily series.
                session.Power_Url = "https://reports.example/ws/api/DCSReport/ViewProductionPaperChartDaily/?dateStr=" + dateid + "&timeStr=" + dateH + dateM;
                session.Power_Site = "Alizay";
                session.Power_Recieve_Name = "GetPMDaily";
                session.Power_Chart_Name = "Alizay Production Daily Report";
                Intent objIntent = new Intent(Alizay_Overview.this, PaperDailyChart.class);
                startActivity(objIntent);
            }
        });
    }

    @Override
    protected void onResume() {
        // Each time the page becomes visible, a usage log entry is sent with the page name,
        // employee id and account.
        String Host = getResources().getString(R.string.hostWSName);
        String agentid = getResources().getString(R.string.agentid);
        String agentcode = getResources().getString(R.string.agentcode);
        // The account name goes through Uri.encode so that spaces or "&" cannot break the query
        // string. The reply only reaches the "IpsLog" branch, which writes a log line.
        MyUtilities.StartWebService(this, Host + "/ws/api/IPS/AppLog/?AppName=" + getResources().getString(R.string.app_name2) + "&PageName=Alizay_Overview&EmpId=" + session.EmpId + "&Account=" + Uri.encode(session.UserAccount) + "&agentid=" + agentid + "&agentcode=" + agentcode, "IpsLog");
        //Receive message from service
        IntentFilter Bloodfilter = new IntentFilter("IPSWebService");
        // The receiver is active only between onResume and onPause. Replies broadcast while the
        // activity is paused are not delivered to it, so the views keep their older values.
        LocalBroadcastManager.getInstance(this).registerReceiver(myReceiverObj, Bloodfilter);
        // Removing before posting prevents a second chain: onCreate has already posted one, and
        // without this each resume would add another 60-second loop.
        mHandler.removeCallbacks(m_Runnable);
        mHandler.postDelayed(m_Runnable, 60000);
        super.onResume();
    }

    @Override
    protected void onPause() {
        // Stops the refresh while the activity is paused. onResume starts it again with a fresh
        // 60-second delay.
        mHandler.removeCallbacks(m_Runnable);
        // Unregisters the receiver registered in onResume; the two calls must stay paired.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(myReceiverObj);
        super.onPause();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's back arrow cancels the pending refresh, closes the activity and consumes
        // the event.
        if (id == android.R.id.home) {
            mHandler.removeCallbacks(m_Runnable);
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // The back key closes the activity directly, without calling super, after cancelling the
        // pending refresh.
        mHandler.removeCallbacks(m_Runnable);
        finish();
    }

    /**
     * Handles each service reply by its "return" tag, with "data" holding the JSON text. Each
     * branch parses the data and fills views or charts. JSON errors are printed and otherwise
     * ignored, so a bad reply leaves the previous display in place.
     */
    private class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String mReturn = intent.getStringExtra("return");
            String mData = intent.getStringExtra("data");
            if (mReturn.equals("PulpPaper")) {
                try {
                    JSONObject dataJSONObj = null;
                    // Only the first object of the reply array is used. An empty array makes
                    // getJSONObject(0) throw JSONException, which the catch below turns into a
                    // toast.
                    JSONArray MyData = new JSONArray(mData);
                    dataJSONObj = MyData.getJSONObject(0);
                    // Every successful status reply shows a toast with the server timestamp, so
                    // with the 60-second refresh one toast appears each minute.
                    Toast.makeText(Alizay_Overview.this, "Data Update : " + dataJSONObj.getString("DATECREATE"), Toast.LENGTH_SHORT).show();
                    TextView txt1 = (TextView) findViewById(R.id.txtUpdate);
                    txt1.setText("Updated:" + dataJSONObj.getString("DATECREATE"));

                    // The defaults are overwritten by getString, which returns the text "null" for
                    // JSON nulls; the checks below compare against that text.
                    String itemValue = "0.0", itemDiff = "0.0", itemDiffPercent = "0.0";
                    itemValue = dataJSONObj.getString("Alizay");
                    itemDiff = dataJSONObj.getString("AlizayDif");
                    // The percent text ends in "%)" and gets its opening bracket below. A diff of
                    // 2.5 with percent 1.2 becomes "+2.5" and "(+1.2%)", while -3 and -0.8 become
                    // "-3" and "(-0.8%)".
                    itemDiffPercent = dataJSONObj.getString("AlizayDifPercent") + "%)";

                    try {
                        // Only a strictly positive diff gets a "+". A negative diff keeps the
                        // minus sign from the server text, and zero gets no sign.
                        if (Double.parseDouble(itemDiff) > 0) {
                            itemDiff = "+" + itemDiff;
                            itemDiffPercent = "(+" + itemDiffPercent;
                        } else {
                            itemDiffPercent = "(" + itemDiffPercent;
                        }
                    } catch (Exception e) {
                        // A non-numeric difference resets the difference texts and keeps the
                        // value. Only a "null" value becomes "0.0", which the status checks below
                        // show as the red disabled state.
                        if (itemValue.equals("null")) itemValue = "0.0";
                        itemDiff = "0";
                        itemDiffPercent = "(0%)";
                    }

                    // The generator animation and the panel colour are chosen from the sign of
                    // itemDiff, but an itemValue of zero or below always switches to the disabled
                    // animation on red. With value 120, a diff of 5 gives green, -2 gives orange
                    // and 0 gives yellow; with value 0 and diff 5 the panel is red.
                    GifMovieView gif1 = (GifMovieView) findViewById(R.id.gifMovieView1);
                    LinearLayout11 = (LinearLayout) findViewById(R.id.LinearLayout11);

                    // itemDiff may carry a leading "+", which Double.parseDouble accepts, so "+5"
                    // parses as 5. An itemValue that is neither numeric nor "null" throws
                    // NumberFormatException here, which ends in the outer catch with a toast.
                    if (Double.parseDouble(itemDiff) > 0) {
                        if(Double.parseDouble(itemValue) <= 0) {
                            gif1.setMovieResource(R.drawable.generator_disable);
                            LinearLayout11.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_red));
                        }else {
                            gif1.setMovieResource(R.drawable.generator);
                            LinearLayout11.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_green));
                        }
                    } else if (Double.parseDouble(itemDiff) < 0) {
                        if(Double.parseDouble(itemValue) <= 0) {
                            gif1.setMovieResource(R.drawable.generator_disable);
                            LinearLayout11.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_red));
                        }else {
                            gif1.setMovieResource(R.drawable.generator);
                            LinearLayout11.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_orange));
                        }
                    } else if (Double.parseDouble(itemDiff) == 0) {
                        if(Double.parseDouble(itemValue) <= 0) {
                            gif1.setMovieResource(R.drawable.generator_disable);
                            LinearLayout11.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_red));
                        }else {
                            gif1.setMovieResource(R.drawable.generator);
                            LinearLayout11.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_yellow));
                        }
                    } else {
                        gif1.setMovieResource(R.drawable.generator);
                        LinearLayout11.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_yellow));
                    }

                    // Units are appended as plain text with no null check, so a JSON null here
                    // shows as, for example, "null t/d".
                    String Value_01, Value_02, Value_03, Value_04, Value_05, Value_06, Value_07, Value_08, Value_09;
                    Value_01 = dataJSONObj.getString("AlizayProdDay") + " Ton";
                    Value_02 = dataJSONObj.getString("Alizay") + " t/d";
                    Value_03 = dataJSONObj.getString("AlizayMaxW") + " t/d";
                    Value_04 = dataJSONObj.getString("AlizayMinW") + " t/d";
                    Value_05 = dataJSONObj.getString("AlizayAvgD") + " t/d";
                    Value_06 = dataJSONObj.getString("AlizayAvgW") + " t/d";
                    Value_07 = dataJSONObj.getString("AlizayBW") + " g/m2";
                    // The speed stays raw text here and is formatted with grouping and two
                    // decimals below.
                    Value_08 = dataJSONObj.getString("AlizaySpeed");
                    Value_09 = dataJSONObj.getString("AlizayAvgW") + " t/d";

                    // Views are looked up on every reply rather than once, and the fields keep the
                    // latest references.
                    txtAlizayValue = (TextView) findViewById(R.id.ItemValue);
                    txtAlizayValue.setText(itemValue);

                    txtAlizayDif = (TextView) findViewById(R.id.ItemDiff);
                    txtAlizayDif.setText(itemDiff);

                    txtAlizayDifPercent = (TextView) findViewById(R.id.ItemDiffPerCent);
                    txtAlizayDifPercent.setText(itemDiffPercent);

                    txtAlizayGrade = (TextView) findViewById(R.id.txtPM_02);
                    txtAlizayGrade.setText(Value_07);

                    // The pattern groups thousands and always shows two decimals, so a speed of
                    // 1234.5 appears as "1,234.50 m/min".
                    DecimalFormat decimalFormat01 = new DecimalFormat("#,###,##0.00");
                    txtAlizaySpeed = (TextView) findViewById(R.id.txtPM_01);
                    try {
                        txtAlizaySpeed.setText(decimalFormat01.format(Float.valueOf(Value_08)) + " m/min");
                    } catch (NumberFormatException e) {
                        txtAlizaySpeed.setText(decimalFormat01.format(0) + " m/min");
                    }

                    txtAlizay_01 = (TextView) findViewById(R.id.txtPM_03);
                    txtAlizay_01.setText(Value_01);

                    txtMaxW = (TextView) findViewById(R.id.txtMaxW);
                    txtMaxW.setText(Value_03);

                    txtMinW = (TextView) findViewById(R.id.txtMinW);
                    txtMinW.setText(Value_04);

                    txtAvgD = (TextView) findViewById(R.id.txtAvgD);
                    txtAvgD.setText(Value_05);

                    txtAvgW = (TextView) findViewById(R.id.txtAvgW);
                    txtAvgW.setText(Value_06);

                    txtBudget = (TextView) findViewById(R.id.txtBudget);
                    txtBudget.setText(Value_09);

                } catch (JSONException | NumberFormatException e) {
                    Log.d("err", e.getMessage());
                    Toast.makeText(Alizay_Overview.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }else if(mReturn.equals("GetProductionCost")){
                try {
                    JSONArray dataJSONArr = new JSONArray(mData);
                    // The list is replaced on each reply, so the list view shows only the latest
                    // report.
                    MyArrList = new ArrayList<HashMap<String, String>>();

                    // Each row copies the named fields as strings. A missing key throws
                    // JSONException and stops the loop, leaving MyArrList with only the rows read
                    // before it.
                    for (int i = 0; i < dataJSONArr.length(); i++) {
                        JSONObject CostObj = dataJSONArr.getJSONObject(i);
                        Log.d("Costing=", CostObj.getString("ProdDate"));
                        HashMap<String, String> map = new HashMap<String, String>();
                        map.put("PlantID", CostObj.getString("PlantID"));
                        map.put("PlantName", CostObj.getString("PlantName"));
                        map.put("ShiftName", CostObj.getString("ShiftName"));
                        map.put("GradeID", CostObj.getString("GradeID"));
                        map.put("Grade", CostObj.getString("Grade"));
                        map.put("ProdDate", CostObj.getString("ProdDate"));
                        map.put("ProdTime", CostObj.getString("ProdTime"));
                        map.put("NBKP_Qton", CostObj.getString("NBKP_Qton"));
                        map.put("Slurry_Qton", CostObj.getString("Slurry_Qton"));
                        map.put("WetBale_Qton", CostObj.getString("WetBale_Qton"));
                        map.put("Dry_Qton", CostObj.getString("Dry_Qton"));
                        map.put("LbkpImport_Qton", CostObj.getString("LbkpImport_Qton"));
                        map.put("Broke_Qton", CostObj.getString("Broke_Qton"));
                        map.put("Filler_Qton", CostObj.getString("Filler_Qton"));
                        map.put("Starch_related_Qton", CostObj.getString("Starch_related_Qton"));
                        map.put("Other_Chem_Qton", CostObj.getString("Other_Chem_Qton"));
                        map.put("Utilities_Qton", CostObj.getString("Utilities_Qton"));
                        map.put("Total_Variable_jumbo_Qton", CostObj.getString("Total_Variable_jumbo_Qton"));
                        map.put("NBKP_Bton", CostObj.getString("NBKP_Bton"));
                        map.put("Slurry_Bton", CostObj.getString("Slurry_Bton"));
                        map.put("WetBale_Bton", CostObj.getString("WetBale_Bton"));
                        map.put("Dry_Bton", CostObj.getString("Dry_Bton"));
                        map.put("LbkpImport_Bton", CostObj.getString("LbkpImport_Bton"));
                        map.put("Broke_Bton", CostObj.getString("Broke_Bton"));
                        map.put("Filler_Bton", CostObj.getString("Filler_Bton"));
                        map.put("Starch_related_Bton", CostObj.getString("Starch_related_Bton"));
                        map.put("Other_Chem_Bton", CostObj.getString("Other_Chem_Bton"));
                        map.put("Utilities_Bton", CostObj.getString("Utilities_Bton"));
                        map.put("Total_Variable_jumbo_Bton", CostObj.getString("Total_Variable_jumbo_Bton"));
                        map.put("Production_Bton", CostObj.getString("Production_Bton"));
                        map.put("SBCost_Bton", CostObj.getString("SBCost_Bton"));
                        map.put("Loss_Time", CostObj.getString("Loss_Time"));
                        MyArrList.add(map);

                        // The adapter, context menu and click listener are set again on every pass
                        // of the loop. ImageAdapter reads the MyArrList field rather than a copy,
                        // so the list ends up showing every row that was added.
                        ListView lv = (ListView) findViewById(R.id.listView1);
                        lv.setAdapter(new ImageAdapter(Alizay_Overview.this));
                        registerForContextMenu(lv);


                        // One builder is shared by all clicks. Each click puts a fresh view, title
                        // and button on it and shows a new dialog.
                        final AlertDialog.Builder imageDialog = new AlertDialog.Builder(Alizay_Overview.this);
                        final LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
                        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                                // A new dialog layout is inflated for each click, so the
                                // visibility changes below never carry over to the next dialog.
                                View layout = inflater.inflate(R.layout.custom_dialog_cost, (ViewGroup) findViewById(R.id.layout_root));
                                ImageView image = (ImageView) layout.findViewById(R.id.fullimage1);
                                // The icon is looked up by name at run time; getIdentifier returns
                                // 0 when no drawable of that name exists.
                                image.setImageResource(getResources().getIdentifier("ic_grade2", "drawable", getPackageName()));


                                TextView txtPlantValue = (TextView) layout.findViewById(R.id.txtPlantValue);
                                TextView txtGradeValue = (TextView) layout.findViewById(R.id.txtGradeValue);
                                LinearLayout NBKP = (LinearLayout) layout.findViewById(R.id.NBKP);
                                TextView NBKP0 = (TextView) layout.findViewById(R.id.NBKP0);
                                TextView NBKP1 = (TextView) layout.findViewById(R.id.NBKP1);
                                TextView NBKP2 = (TextView) layout.findViewById(R.id.NBKP2);
                                LinearLayout Slurry = (LinearLayout) layout.findViewById(R.id.Slurry);
                                TextView Slurry0 = (TextView) layout.findViewById(R.id.Slurry0);
                                TextView Slurry1 = (TextView) layout.findViewById(R.id.Slurry1);
                                TextView Slurry2 = (TextView) layout.findViewById(R.id.Slurry2);
                                LinearLayout Wetbale = (LinearLayout) layout.findViewById(R.id.Wetbale);
                                TextView Wetbale0 = (TextView) layout.findViewById(R.id.Wetbale0);
                                TextView Wetbale1 = (TextView) layout.findViewById(R.id.Wetbale1);
                                TextView Wetbale2 = (TextView) layout.findViewById(R.id.Wetbale2);
                                LinearLayout Dry = (LinearLayout) layout.findViewById(R.id.Dry);
                                TextView Dry0 = (TextView) layout.findViewById(R.id.Dry0);
                                TextView Dry1 = (TextView) layout.findViewById(R.id.Dry1);
                                TextView Dry2 = (TextView) layout.findViewById(R.id.Dry2);
                                LinearLayout Import = (LinearLayout) layout.findViewById(R.id.Import);
                                TextView Import0 = (TextView) layout.findViewById(R.id.Import0);
                                TextView Import1 = (TextView) layout.findViewById(R.id.Import1);
                                TextView Import2 = (TextView) layout.findViewById(R.id.Import2);
                                LinearLayout Broke = (LinearLayout) layout.findViewById(R.id.Broke);
                                TextView Broke0 = (TextView) layout.findViewById(R.id.Broke0);
                                TextView Broke1 = (TextView) layout.findViewById(R.id.Broke1);
                                TextView Broke2 = (TextView) layout.findViewById(R.id.Broke2);
                                LinearLayout Filler = (LinearLayout) layout.findViewById(R.id.Filler);
                                TextView Filler0 = (TextView) layout.findViewById(R.id.Filler0);
                                TextView Filler1 = (TextView) layout.findViewById(R.id.Filler1);
                                TextView Filler2 = (TextView) layout.findViewById(R.id.Filler2);
                                LinearLayout Strach = (LinearLayout) layout.findViewById(R.id.Strach);
                                TextView Strach0 = (TextView) layout.findViewById(R.id.Strach0);
                                TextView Strach1 = (TextView) layout.findViewById(R.id.Strach1);
                                TextView Strach2 = (TextView) layout.findViewById(R.id.Strach2);
                                LinearLayout Chemical = (LinearLayout) layout.findViewById(R.id.Chemical);
                                TextView Chemical0 = (TextView) layout.findViewById(R.id.Chemical0);
                                TextView Chemical1 = (TextView) layout.findViewById(R.id.Chemical1);
                                TextView Chemical2 = (TextView) layout.findViewById(R.id.Chemical2);
                                LinearLayout Utilities = (LinearLayout) layout.findViewById(R.id.Utilities);
                                TextView Utilities0 = (TextView) layout.findViewById(R.id.Utilities0);
                                TextView Utilities1 = (TextView) layout.findViewById(R.id.Utilities1);
                                TextView Utilities2 = (TextView) layout.findViewById(R.id.Utilities2);
                                TextView Total2 = (TextView) layout.findViewById(R.id.Total2);
                                TextView Production1 = (TextView) layout.findViewById(R.id.Production1);
                                TextView Production2 = (TextView) layout.findViewById(R.id.Production2);

                                // position indexes MyArrList directly, matching the adapter's
                                // order of one list row per map.
                                txtPlantValue.setText(MyArrList.get(position).get("PlantName"));
                                txtGradeValue.setText(MyArrList.get(position).get("Grade"));

                                DecimalFormat decimalFormat = new DecimalFormat("#,###,##0.00");
                                // A component's container and its three text views are hidden only
                                // when both its Qton and Bton texts are exactly "0.0". A server
                                // text such as "0" or "0.00" does not match, so that row stays
                                // visible.
                                if(MyArrList.get(position).get("NBKP_Qton").equals("0.0") && MyArrList.get(position).get("NBKP_Bton").equals("0.0")) {
                                    NBKP.setVisibility(View.GONE);
                                    NBKP0.setVisibility(View.GONE);
                                    NBKP1.setVisibility(View.GONE);
                                    NBKP2.setVisibility(View.GONE);
                                }
                                // The ratio is the component's Qton divided by Production_Bton,
                                // shown with two decimals: NBKP_Qton 50 with Production_Bton 200
                                // gives "0.25". A zero Qton shows "-" instead. A non-numeric text
                                // throws NumberFormatException, which this click handler does not
                                // catch.
                                Float nbkp = Float.valueOf(MyArrList.get(position).get("NBKP_Qton")) / Float.valueOf(MyArrList.get(position).get("Production_Bton"));
                                if(MyArrList.get(position).get("NBKP_Qton").equals("0.0"))
                                    NBKP1.setText("-");
                                else
                                    NBKP1.setText(decimalFormat.format(nbkp));
                                // The second figure is the component's Bton value as sent,
                                // formatted with grouping and two decimals.
                                NBKP2.setText(decimalFormat.format(Float.valueOf(MyArrList.get(position).get("NBKP_Bton"))));

                                // Slurry follows the same hide-if-both-zero, ratio and figure
                                // steps as NBKP, as do the components after it.
                                if(MyArrList.get(position).get("Slurry_Qton").equals("0.0") && MyArrList.get(position).get("Slurry_Bton").equals("0.0")) {
                                    Slurry.setVisibility(View.GONE);
                                    Slurry0.setVisibility(View.GONE);
                                    Slurry1.setVisibility(View.GONE);
                                    Slurry2.setVisibility(View.GONE);
                                }
                                Float slurry = Float.valueOf(MyArrList.get(position).get("Slurry_Qton")) / Float.valueOf(MyArrList.get(position).get("Production_Bton"));
                                if(MyArrList.get(position).get("Slurry_Qton").equals("0.0"))
                                    Slurry1.setText("-");
                                else
                                    Slurry1.setText(decimalFormat.format(slurry));
                                Slurry2.setText(decimalFormat.format(Float.valueOf(MyArrList.get(position).get("Slurry_Bton"))));

                                if(MyArrList.get(position).get("WetBale_Qton").equals("0.0") && MyArrList.get(position).get("WetBale_Bton").equals("0.0")) {
                                    Wetbale.setVisibility(View.GONE);
                                    Wetbale0.setVisibility(View.GONE);
                                    Wetbale1.setVisibility(View.GONE);
                                    Wetbale2.setVisibility(View.GONE);
                                }
                                Float wetbale = Float.valueOf(MyArrList.get(position).get("WetBale_Qton")) / Float.valueOf(MyArrList.get(position).get("Production_Bton"));
                                if(MyArrList.get(position).get("WetBale_Qton").equals("0.0"))
                                    Wetbale1.setText("-");
                                else
                                    Wetbale1.setText(decimalFormat.format(wetbale));
                                Wetbale2.setText(decimalFormat.format(Float.valueOf(MyArrList.get(position).get("WetBale_Bton"))));

                                if(MyArrList.get(position).get("Dry_Qton").equals("0.0") && MyArrList.get(position).get("Dry_Bton").equals("0.0")) {
                                    Dry.setVisibility(View.GONE);
                                    Dry0.setVisibility(View.GONE);
                                    Dry1.setVisibility(View.GONE);
                                    Dry2.setVisibility(View.GONE);
                                }
                                Float dry = Float.valueOf(MyArrList.get(position).get("Dry_Qton")) / Float.valueOf(MyArrList.get(position).get("Production_Bton"));
                                if(MyArrList.get(position).get("Dry_Qton").equals("0.0"))
                                    Dry1.setText("-");
                                else
                                    Dry1.setText(decimalFormat.format(dry));
                                Dry2.setText(decimalFormat.format(Float.valueOf(MyArrList.get(position).get("Dry_Bton"))));

                                if(MyArrList.get(position).get("LbkpImport_Qton").equals("0.0") && MyArrList.get(position).get("LbkpImport_Bton").equals("0.0")) {
                                    Import.setVisibility(View.GONE);
                                    Import0.setVisibility(View.GONE);
                                    Import1.setVisibility(View.GONE);
                                    Import2.setVisibility(View.GONE);
                                }
                                Float imported = Float.valueOf(MyArrList.get(position).get("LbkpImport_Qton")) / Float.valueOf(MyArrList.get(position).get("Production_Bton"));
                                if(MyArrList.get(position).get("LbkpImport_Qton").equals("0.0"))
                                    Import1.setText("-");
                                else
                                    Import1.setText(decimalFormat.format(imported));
                                Import2.setText(decimalFormat.format(Float.valueOf(MyArrList.get(position).get("LbkpImport_Bton"))));

                                if(MyArrList.get(position).get("Broke_Qton").equals("0.0") && MyArrList.get(position).get("Broke_Bton").equals("0.0")) {
                                    Broke.setVisibility(View.GONE);
                                    Broke0.setVisibility(View.GONE);
                                    Broke1.setVisibility(View.GONE);
                                    Broke2.setVisibility(View.GONE);
                                }
                                Float broke = Float.valueOf(MyArrList.get(position).get("Broke_Qton")) / Float.valueOf(MyArrList.get(position).get("Production_Bton"));
                                if(MyArrList.get(position).get("Broke_Qton").equals("0.0"))
                                    Broke1.setText("-");
                                else
                                    Broke1.setText(decimalFormat.format(broke));
                                Broke2.setText(decimalFormat.format(Float.valueOf(MyArrList.get(position).get("Broke_Bton"))));

                                if(MyArrList.get(position).get("Filler_Qton").equals("0.0") && MyArrList.get(position).get("Filler_Bton").equals("0.0")) {
                                    Filler.setVisibility(View.GONE);
                                    Filler0.setVisibility(View.GONE);
                                    Filler1.setVisibility(View.GONE);
                                    Filler2.setVisibility(View.GONE);
                                }
                                Float filler = Float.valueOf(MyArrList.get(position).get("Filler_Qton")) / Float.valueOf(MyArrList.get(position).get("Production_Bton"));
                                if(MyArrList.get(position).get("Filler_Qton").equals("0.0"))
                                    Filler1.setText("-");
                                else
                                    Filler1.setText(decimalFormat.format(filler));
                                Filler2.setText(decimalFormat.format(Float.valueOf(MyArrList.get(position).get("Filler_Bton"))));

                                // The starch, chemical and utilities ratios are shown in their
                                // rows but are not included in the Production1 sum below.
                                if(MyArrList.get(position).get("Starch_related_Qton").equals("0.0") && MyArrList.get(position).get("Starch_related_Bton").equals("0.0")) {
                                    Strach.setVisibility(View.GONE);
                                    Strach0.setVisibility(View.GONE);
                                    Strach1.setVisibility(View.GONE);
                                    Strach2.setVisibility(View.GONE);
                                }
                                Float strach = Float.valueOf(MyArrList.get(position).get("Starch_related_Qton")) / Float.valueOf(MyArrList.get(position).get("Production_Bton"));
                                if(MyArrList.get(position).get("Starch_related_Qton").equals("0.0"))
                                    Strach1.setText("-");
                                else
                                    Strach1.setText(decimalFormat.format(strach));
                                Strach2.setText(decimalFormat.format(Float.valueOf(MyArrList.get(position).get("Starch_related_Bton"))));

                                if(MyArrList.get(position).get("Other_Chem_Qton").equals("0.0") && MyArrList.get(position).get("Other_Chem_Bton").equals("0.0")) {
                                    Chemical.setVisibility(View.GONE);
                                    Chemical0.setVisibility(View.GONE);
                                    Chemical1.setVisibility(View.GONE);
                                    Chemical2.setVisibility(View.GONE);
                                }
                                Float chemical = Float.valueOf(MyArrList.get(position).get("Other_Chem_Qton")) / Float.valueOf(MyArrList.get(position).get("Production_Bton"));
                                if(MyArrList.get(position).get("Other_Chem_Qton").equals("0.0"))
                                    Chemical1.setText("-");
                                else
                                    Chemical1.setText(decimalFormat.format(chemical));
                                Chemical2.setText(decimalFormat.format(Float.valueOf(MyArrList.get(position).get("Other_Chem_Bton"))));

                                if(MyArrList.get(position).get("Utilities_Qton").equals("0.0") && MyArrList.get(position).get("Utilities_Bton").equals("0.0")) {
                                    Utilities.setVisibility(View.GONE);
                                    Utilities0.setVisibility(View.GONE);
                                    Utilities1.setVisibility(View.GONE);
                                    Utilities2.setVisibility(View.GONE);
                                }
                                Float utilities = Float.valueOf(MyArrList.get(position).get("Utilities_Qton")) / Float.valueOf(MyArrList.get(position).get("Production_Bton"));
                                if(MyArrList.get(position).get("Utilities_Qton").equals("0.0"))
                                    Utilities1.setText("-");
                                else
                                    Utilities1.setText(decimalFormat.format(utilities));
                                Utilities2.setText(decimalFormat.format(Float.valueOf(MyArrList.get(position).get("Utilities_Bton"))));

                                // Total2 shows Total_Variable_jumbo_Bton as sent, not a sum of the
                                // per-component figures.
                                Total2.setText(decimalFormat.format(Float.valueOf(MyArrList.get(position).get("Total_Variable_jumbo_Bton"))));
                                // Production1 adds the seven ratios from NBKP to Filler, including
                                // ones whose rows are hidden. With NBKP 0.25, Slurry 0.10 and the
                                // others 0, it shows "0.35".
                                Production1.setText(decimalFormat.format(Float.valueOf(nbkp + slurry + wetbale + dry + imported + broke + filler)));
                                Production2.setText(decimalFormat.format(Float.valueOf(MyArrList.get(position).get("Production_Bton"))));

                                imageDialog.setIcon(android.R.drawable.btn_star_big_on);
                                // The dialog title is the grade of the clicked row.
                                imageDialog.setTitle("" + MyArrList.get(position).get("Grade"));
                                imageDialog.setView(layout);
                                imageDialog.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int arg1) {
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
            }else if (mReturn.equals("GetPMHourly")) {
                try {
                    JSONObject dataJSONObj = null;
                    JSONArray dataJSONArr = new JSONArray(mData);
                    // The arrays are sized to the reply length, giving one production point and
                    // one speed point per JSON row. An empty reply produces empty series and an
                    // empty chart.
                    float[] yData0 = new float[dataJSONArr.length()];
                    float[] yData1 = new float[dataJSONArr.length()];
                    String[] xData1 = new String[dataJSONArr.length()];
                    // The legend names of the production line and the speed line.
                    String[] xData2 = new String[2];
                    xData2[0] = "Production (t/d)";
                    xData2[1] = "Speed(m/min)";
                    for (int i = 0; i < dataJSONArr.length(); i++) {
                        dataJSONObj = dataJSONArr.getJSONObject(i);
                        String itemValue = dataJSONObj.getString("Alizay");
                        String itemValue2 = dataJSONObj.getString("AlizaySpeed");
                        // JSON nulls come back as the text "null" and are plotted as 0, so missing
                        // readings show as drops to zero rather than gaps in the line.
                        if (itemValue.equals("null"))
                            itemValue = "0";
                        if (itemValue2.equals("null"))
                            itemValue2 = "0";
                        // DATEID is read as a fixed-position stamp whose characters 8–9 and 10–11
                        // are the hour and minute, so "yyyyMMdd1430" labels the point "14:30". A
                        // shorter stamp throws StringIndexOutOfBoundsException, which the
                        // JSONException catch does not cover.
                        xData1[i] = dataJSONObj.getString("DATEID").substring(8, 10) + ":" + dataJSONObj.getString("DATEID").substring(10, 12);
                        yData0[i] = Float.parseFloat(itemValue);
                        yData1[i] = Float.parseFloat(itemValue2);
                    }
                    Log.d("PM Record", "Hourly Record count:" + dataJSONArr.length());
                    LineChart mchart = (LineChart) findViewById(R.id.chartPMHourly);
                    mchart.setDescription("");
                    // Both series are drawn against the same x labels, and xData2 supplies their
                    // two legend names.
                    addDataLine2(mchart, yData0, yData1, xData1, xData2);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (mReturn.equals("IpsLog")) {
                // The reply content is ignored; only a log line records that the usage entry was
                // sent.
                Log.d("IpsLog Record", "IpsLog Recorded");
            } else if (mReturn.equals("GetPMDaily")) {
                // Parses the same way as the hourly branch and draws into chartPMDaily. Labels
                // again keep only the HH:mm part of DATEID, so rows from different days with the
                // same time get the same label.
                try {
                    JSONObject dataJSONObj = null;
                    JSONArray dataJSONArr = new JSONArray(mData);
                    float[] yData0 = new float[dataJSONArr.length()];
                    float[] yData1 = new float[dataJSONArr.length()];
                    String[] xData1 = new String[dataJSONArr.length()];
                    String[] xData2 = new String[2];
                    xData2[0] = "Production (t/d)";
                    xData2[1] = "Speed(m/min)";
                    for (int i = 0; i < dataJSONArr.length(); i++) {
                        dataJSONObj = dataJSONArr.getJSONObject(i);
                        String itemValue = dataJSONObj.getString("Alizay");
                        String itemValue2 = dataJSONObj.getString("AlizaySpeed");
                        if (itemValue.equals("null"))
                            itemValue = "0";
                        if (itemValue2.equals("null"))
                            itemValue2 = "0";
                        xData1[i] = dataJSONObj.getString("DATEID").substring(8, 10) + ":" + dataJSONObj.getString("DATEID").substring(10, 12);
                        yData0[i] = Float.parseFloat(itemValue);
                        yData1[i] = Float.parseFloat(itemValue2);
                    }
                    Log.d("PM Record", "Hourly Record count:" + dataJSONArr.length());
                    LineChart mchart = (LineChart) findViewById(R.id.chartPMDaily);
                    mchart.setDescription("");
                    addDataLine2(mchart, yData0, yData1, xData1, xData2);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (mReturn.equals("GetPMWeekly")) {
                String[] mDate = mData.split(":");
                try {
                    JSONArray Jarray = new JSONArray(mData);
                    float yData0[] = new float[Jarray.length()];
                    String xData1[] = new String[Jarray.length()];

                    for (int k0 = 0; k0 < Jarray.length(); k0++) {
                        JSONObject Jobject = Jarray.getJSONObject(k0);
                        // Reorders a yyyyMMddHHmm stamp into dd-MM-yyyy HH:mm by taking fixed
                        // substrings.
                        xData1[k0] = Jobject.getString("DATEID").substring(6, 8) + "-" + Jobject.getString("DATEID").substring(4, 6) + "-" + Jobject.getString("DATEID").substring(0, 4) + " " + Jobject.getString("DATEID").substring(8, 10) + ":" + Jobject.getString("DATEID").substring(10, 12);
                        // Unlike the hourly branch, there is no "null" check here, so a null
                        // Alizay value throws NumberFormatException, which this catch does not
                        // cover.
                        yData0[k0] = Float.parseFloat(Jobject.getString("Alizay"));
                    }
                    Log.d("Alizay Record", "Weekly Record count:" + Jarray.length());
                    LineChart mchart = (LineChart) findViewById(R.id.chartPMWeekly);
                    mchart.setDescription("");
                    addDataLine(mchart, yData0, xData1);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (mReturn.equals("GetPMTotalWeekly")) {
                try {
                    // The reply is a flat list of DateI, PlantName and PlantValue rows. Only rows
                    // named AlizayProdDay are kept, in reply order.
                    JSONArray Jarray = new JSONArray(mData);
                    double TotalProdDay = 0;
                    // The arrays are sized at one sixth of the row count, assuming six rows per
                    // day with one AlizayProdDay among them: 42 rows give 7 slots. More matching
                    // rows than slots throw ArrayIndexOutOfBoundsException, and fewer leave
                    // trailing null labels and zero bars. Only index 0 of xData2 is ever written.
                    String xData[] = new String[Jarray.length()/6];
                    String xData2[] = new String[11];
                    float yData0[] = new float[Jarray.length()/6];
                    // An empty reply skips all drawing and keeps the previous chart.
                    if (Jarray.length() > 0) {
                        Log.d("ValueGraphTag", "DataArray=" + Jarray.length());
                        yDataArrayList = new ArrayList<float[]>();
                        LabelDataArrayList = new ArrayList<String>();
                        LabelDataArrayListMaster = new ArrayList<String>();
                        int k0 = 0;
                        for (int k = 0; k < Jarray.length(); k++) {
                            JSONObject Jobject = Jarray.getJSONObject(k);
                            String DateOrder = Jobject.getString("DateI");
                            String PlantName = Jobject.getString("PlantName");
                            String PlantValue = Jobject.getString("PlantValue");
                            // A null value counts as 0, both in the total and as a bar.
                            if (PlantValue.equals("null")) PlantValue = "0";
                            if (PlantName.equals("AlizayProdDay")){
                                TotalProdDay += Double.valueOf(PlantValue);
                                // DateI is read with the month at characters 5–6 and the day at
                                // 8–9, as in a yyyy-MM-dd form, so day "07" and month "03" give
                                // the label "07 Mar.".
                                xData[k0] = DateOrder.substring(8, 10) + " " + CheckMonth(DateOrder.substring(5, 7) ) + "." ;
                                xData2[0] = PlantName;
                                yData0[k0] = Float.parseFloat(PlantValue);
                                Log.d("ValueGraphTag", "[k0]=" + k0);
                                Log.d("ValueGraphTag", "[xData2]=" + PlantName + ",[xData1]=" + DateOrder.substring(8, 10) + ",[yData0]=" + PlantValue);
                                k0++;
                            }

                        }
                        yDataArrayListMaster = new ArrayList<float[]>();
                        yDataArrayListMaster.add(yData0);
                        // Integer.valueOf("0") + 1 is 1, so this loop runs exactly once and copies
                        // only the first label.
                        for (int k1 = 0; k1 < Integer.valueOf("0") + 1; k1++) {
                            LabelDataArrayListMaster.add(xData2[k1]);
                        }
                        yDataArrayList.add(yDataArrayListMaster.get(0));
                        LabelDataArrayList.add(xData2[0]);

                        // The total is rounded to whole tons with grouping, so 12345.6 shows as
                        // "12,346".
                        DecimalFormat decimalFormat = new DecimalFormat("#,###,##0");
                        String TotalTxt = decimalFormat.format(TotalProdDay);

                        BarChart mchart = (BarChart) findViewById(R.id.chartPMWeekly);
                        // The summed total becomes the dataset label, so it appears as the legend
                        // above the chart. The weekly variant prints a value on every bar,
                        // including zeros.
                        addDataBarWeek(mchart, yDataArrayListMaster.get(0), xData, "Total Production = "+TotalTxt+" Ton");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (mReturn.equals("GetPMTotalYearly")) {
                try {
                    JSONArray Jarray = new JSONArray(mData);
                    double TotalProdDay = 0;
                    String xData[] = new String[Jarray.length()/6];
                    String xData2[] = new String[11];
                    float yData0[] = new float[Jarray.length()/6];
                    if (Jarray.length() > 0) {
                        Log.d("ValueGraphTag", "DataArray=" + Jarray.length());
                        yDataArrayList = new ArrayList<float[]>();
                        LabelDataArrayList = new ArrayList<String>();
                        LabelDataArrayListMaster = new ArrayList<String>();
                        int k0 = 0;
                        for (int k = 0; k < Jarray.length(); k++) {
                            JSONObject Jobject = Jarray.getJSONObject(k);
                            // MonthID is read with the month at characters 4–5, as in yyyyMM, so
                            // "03" labels the bar "Mar.". Filtering on AlizayProdDay and the
                            // one-sixth array sizing are the same as in the weekly branch.
                            String DateOrder = Jobject.getString("MonthID");
                            String PlantName = Jobject.getString("PlantName");
                            String PlantValue = Jobject.getString("PlantValue");
                            if (PlantValue.equals("null")) PlantValue = "0";
                            if (PlantName.equals("AlizayProdDay")){
                                TotalProdDay += Double.valueOf(PlantValue);
                                xData[k0] = CheckMonth(DateOrder.substring(4, 6) ) + "." ;
                                xData2[0] = PlantName;
                                yData0[k0] = Float.parseFloat(PlantValue);
                                Log.d("ValueGraphTag", "[k0]=" + k0);
                                Log.d("ValueGraphTag", "[xData2]=" + PlantName + ",[xData1]=" + DateOrder.substring(4, 6) + ",[yData0]=" + PlantValue);
                                k0++;
                            }

                        }
                        yDataArrayListMaster = new ArrayList<float[]>();
                        yDataArrayListMaster.add(yData0);
                        for (int k1 = 0; k1 < Integer.valueOf("0") + 1; k1++) {
                            LabelDataArrayListMaster.add(xData2[k1]);
                        }
                        yDataArrayList.add(yDataArrayListMaster.get(0));
                        LabelDataArrayList.add(xData2[0]);

                        DecimalFormat decimalFormat = new DecimalFormat("#,###,##0");
                        String TotalTxt = decimalFormat.format(TotalProdDay);


                        BarChart mchart = (BarChart) findViewById(R.id.chartPMMonthly);
                        // Draws into chartPMMonthly with MyValueFormatter, which leaves months
                        // with a value of zero unlabelled.
                        addDataBar(mchart, yDataArrayListMaster.get(0), xData, "Total Production = "+TotalTxt+" Ton");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                // Any other tag is only logged, so a new request tag needs its own branch above to
                // have any effect.
                Log.d("Error25", "Error25 : BroadcastReceiver unknown intent filter");
            }
        }
    }

    /**
     * Turns a month number given as text into a three-letter English name by parsing it as an
     * integer, so "03" and "3" both give "Mar". Numbers outside 1–12 give an empty string, and
     * non-numeric text throws NumberFormatException.
     */
    public String CheckMonth(String Month) {
        String Mth = "";
        switch (Integer.valueOf(Month)) {
            case 1:
                Mth = "Jan";
                break;
            case 2:
                Mth = "Feb";
                break;
            case 3:
                Mth = "Mar";
                break;
            case 4:
                Mth = "Apr";
                break;
            case 5:
                Mth = "May";
                break;
            case 6:
                Mth = "Jun";
                break;
            case 7:
                Mth = "Jul";
                break;
            case 8:
                Mth = "Aug";
                break;
            case 9:
                Mth = "Sep";
                break;
            case 10:
                Mth = "Oct";
                break;
            case 11:
                Mth = "Nov";
                break;
            case 12:
                Mth = "Dec";
                break;
        }
        return Mth;
    }

    /**
     * Draws one smoothed, filled line with no legend, circles or value labels. Each value becomes
     * an Entry at its array index, and xData gives the label for that index, so both arrays should
     * be the same length.
     */
    private void addDataLine(LineChart mChart, float[] yData, String[] xData) {
        mChart.getLegend().setEnabled(false);
        ArrayList<Entry> yVals1 = new ArrayList<Entry>();

        for (int i = 0; i < yData.length; i++) {
            yVals1.add(new Entry(yData[i], i));
        }

        ArrayList<String> xVals = new ArrayList<String>();
        for (int i = 0; i < xData.length; i++) {
            xVals.add(xData[i]);
        }

        // create a dataset and give it a type
        LineDataSet set1 = new LineDataSet(yVals1, "");
        set1.setDrawCircleHole(false);
        set1.setDrawCircles(false);
        set1.setDrawCubic(true);
        set1.setDrawValues(false);
        set1.setDrawFilled(true);

        // set1 gets the pastel template colours followed by holo blue.
        ArrayList<Integer> colors = new ArrayList<Integer>();
        for (int c : ColorTemplate.PASTEL_COLORS)
            colors.add(c);
        colors.add(ColorTemplate.getHoloBlue());

        set1.setColors(colors);

        // create a data object with the datasets
        LineData data = new LineData(xVals, set1);
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.BLACK);

        // set data
        mChart.setData(data);
        // undo all highlights
        mChart.highlightValues(null);
        // Pinch and double-tap zoom are turned off, and invalidate forces a redraw with the new
        // data.
        mChart.setPinchZoom(false);
        mChart.setDoubleTapToZoomEnabled(false);
        mChart.invalidate();
    }

    /**
     * Draws one bar series in a fixed view: dragging and scaling are off, every x label is shown
     * rotated under the chart, and the right axis is hidden. ChartName is the dataset label and
     * the only legend entry, placed above the chart on the left.
     */
    private void addDataBar(BarChart mChart, float[] yData, String[] xData, String ChartName) {
        mChart.getLegend().setEnabled(true);
        mChart.setDragEnabled(false);
        mChart.setScaleEnabled(false);
        mChart.setBorderWidth(200);

        ArrayList<BarEntry> yVals1 = new ArrayList<BarEntry>();
        // Each value becomes a BarEntry at its array index, which lines up with the label at the
        // same index in xVals.
        for (int i = 0; i < yData.length; i++) {
            if(yData[i] == 0)
                yVals1.add(new BarEntry(0, i));
            else
                yVals1.add(new BarEntry(yData[i], i));
        }

        ArrayList<String> xVals = new ArrayList<String>();
        for (int i = 0; i < xData.length; i++) {
            xVals.add(xData[i]);
        }
        // create a dataset and give it a type
        BarDataSet set1 = new BarDataSet(yVals1, ChartName);
        set1.setColor(Color.rgb(0, 128, 255));
        // Half of each slot is left as space between bars.
        set1.setBarSpacePercent(50f);

        ArrayList<BarDataSet> dataSets = new ArrayList<BarDataSet>();
        dataSets.add(set1);

        BarData data = new BarData(xVals, dataSets);
        data.setValueTextSize(8f);
        data.setValueTextColor(Color.BLACK);
        // Bar values go through MyValueFormatter, which hides zero and negative values.
        data.setValueFormatter(new MyValueFormatter());

        Legend l = mChart.getLegend();
        l.setEnabled(true);
        l.setPosition(Legend.LegendPosition.ABOVE_CHART_LEFT);
        mChart.getLegend().setWordWrapEnabled(true);
        mChart.setDescription("");

        mChart.setData(data);
        XAxis x = mChart.getXAxis();
        // setLabelsToSkip(0) draws every x label, so all twelve month names show. The 45-degree
        // rotation and the extra bottom offset give the rotated labels room.
        x.setLabelsToSkip(0);
        x.setPosition(XAxis.XAxisPosition.BOTTOM);
        x.setLabelRotationAngle(45f);
        x.setTextSize(8f);
        mChart.setExtraBottomOffset(15f);
        mChart.setExtraRightOffset(5f);
        mChart.getAxisRight().setEnabled(false);

        // undo all highlights
        mChart.highlightValues(null);
        mChart.setPinchZoom(false);
        mChart.setDoubleTapToZoomEnabled(false);
        // The bars animate in over 500 ms on both axes each time new data arrives.
        mChart.animateXY(500, 500);
        mChart.invalidate();
    }

    /**
     * Sets up the chart exactly like addDataBar. The only difference is MyValueFormatterWeek,
     * which prints every value, including 0.
     */
    private void addDataBarWeek(BarChart mChart, float[] yData, String[] xData, String ChartName) {
        mChart.getLegend().setEnabled(true);
        mChart.setDragEnabled(false);
        mChart.setScaleEnabled(false);
        mChart.setBorderWidth(200);

        ArrayList<BarEntry> yVals1 = new ArrayList<BarEntry>();
        for (int i = 0; i < yData.length; i++) {
            if(yData[i] == 0)
                yVals1.add(new BarEntry(0, i));
            else
                yVals1.add(new BarEntry(yData[i], i));
        }

        ArrayList<String> xVals = new ArrayList<String>();
        for (int i = 0; i < xData.length; i++) {
            xVals.add(xData[i]);
        }
        // create a dataset and give it a type
        BarDataSet set1 = new BarDataSet(yVals1, ChartName);
        set1.setColor(Color.rgb(0, 128, 255));
        set1.setBarSpacePercent(50f);

        ArrayList<BarDataSet> dataSets = new ArrayList<BarDataSet>();
        dataSets.add(set1);

        BarData data = new BarData(xVals, dataSets);
        data.setValueTextSize(8f);
        data.setValueTextColor(Color.BLACK);
        data.setValueFormatter(new MyValueFormatterWeek());

        Legend l = mChart.getLegend();
        l.setEnabled(true);
        l.setPosition(Legend.LegendPosition.ABOVE_CHART_LEFT);
        mChart.getLegend().setWordWrapEnabled(true);
        mChart.setDescription("");

        mChart.setData(data);
        XAxis x = mChart.getXAxis();
        x.setLabelsToSkip(0);
        x.setPosition(XAxis.XAxisPosition.BOTTOM);
        x.setLabelRotationAngle(45f);
        x.setTextSize(8f);
        mChart.setExtraBottomOffset(15f);
        mChart.setExtraRightOffset(5f);
        mChart.getAxisRight().setEnabled(false);

        // undo all highlights
        mChart.highlightValues(null);
        mChart.setPinchZoom(false);
        mChart.setDoubleTapToZoomEnabled(false);
        mChart.animateXY(500, 500);
        mChart.invalidate();
    }

    /**
     * Formats bar values as whole numbers with thousands grouping and no decimals, so 1234.6 shows
     * as "1,235".
     */
    public class MyValueFormatter implements ValueFormatter {

        private DecimalFormat mFormat;

        public MyValueFormatter() {
            mFormat = new DecimalFormat("#,###,###");
        }

        @Override
        public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
            // zero and negative bars show no label
            if (value > 0)
                return mFormat.format(value);
            else
                return "";
        }
    }

    /**
     * Uses the same whole-number format without filtering, so zero bars show "0" and negative
     * values keep their sign.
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
     * Draws two smoothed, filled lines that share the xData labels. yData is blue with the
     * BlueChart fill and legend name xName[0]; yData2 is green with the GreenChart fill and legend
     * name xName[1]. xName must have at least two entries.
     */
    private void addDataLine2(LineChart mChart, float[] yData, float[] yData2, String[] xData, String[] xName) {

        mChart.getLegend().setEnabled(true);
        ArrayList<Entry> yVals1 = new ArrayList<Entry>();

        for (int i = 0; i < yData.length; i++) {
            yVals1.add(new Entry(yData[i], i));
        }

        ArrayList<Entry> yVals2 = new ArrayList<Entry>();

        for (int i = 0; i < yData2.length; i++) {
            yVals2.add(new Entry(yData2[i], i));
        }

        ArrayList<String> xVals = new ArrayList<String>();
        for (int i = 0; i < xData.length; i++) {
            xVals.add(xData[i]);
        }

        // create a dataset and give it a type
        LineDataSet set1 = new LineDataSet(yVals1, xName[0]);
        set1.setColor(Color.rgb(0, 128, 255));
        set1.setDrawCircleHole(false);
        set1.setDrawCircles(false);
        set1.setDrawCubic(true);
        set1.setDrawValues(false);
        set1.setDrawFilled(true);
        set1.setFillColor(getResources().getColor(R.color.BlueChart));

        // The second series is indexed like the first, so yData2 should match xData in length for
        // its points to line up with the labels.
        LineDataSet set2 = new LineDataSet(yVals2, xName[1]);
        set2.setColor(Color.rgb(0, 153, 0));
        set2.setDrawCircleHole(false);
        set2.setDrawCircles(false);
        set2.setDrawCubic(true);
        set2.setDrawValues(false);
        set2.setDrawFilled(true);
        set2.setFillColor(getResources().getColor(R.color.GreenChart));

        ArrayList<LineDataSet> dataSets = new ArrayList<LineDataSet>();
        dataSets.add(set1);
        dataSets.add(set2);

        ArrayList<Integer> colors = new ArrayList<Integer>();
        for (int c : ColorTemplate.PASTEL_COLORS)
            colors.add(c);

        // create a data object with the datasets
        LineData data = new LineData(xVals, dataSets);
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.BLACK);

        Legend l = mChart.getLegend();
        l.setEnabled(true);
        // The legend sits below the chart on the left and wraps when the two names do not fit on
        // one line.
        l.setPosition(Legend.LegendPosition.BELOW_CHART_LEFT);
        mChart.getLegend().setWordWrapEnabled(true);

        // set data
        mChart.setData(data);
        // undo all highlights
        mChart.highlightValues(null);
        mChart.setPinchZoom(false);
        mChart.setDoubleTapToZoomEnabled(false);
        // The chart animates on every update, so with the 60-second refresh the hourly and daily
        // charts replay their animation each minute.
        mChart.animateXY(500, 500);
        mChart.invalidate();
    }

    /**
     * List adapter over the MyArrList field. The count is the list size, and each row shows date,
     * time, shift, grade and cost from the map at that position. It reads the field on every call,
     * so replacing MyArrList changes what the list shows on the next layout pass.
     */
    public class ImageAdapter extends BaseAdapter {
        private Context context;

        public ImageAdapter(Context c) {
            // The context is kept only to get the layout inflater in getView.
            context = c;
        }

        public int getCount() {
            return MyArrList.size();
        }

        public Object getItem(int position) {
            // Returns the position itself rather than the map; callers use MyArrList.get(position)
            // directly.
            return position;
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(final int position, View mView, ViewGroup parent) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(LAYOUT_INFLATER_SERVICE);
            // A recycled row is reused when one is passed in, so every text view below is set on
            // each call to overwrite the previous row's values.
            if (mView == null) {
                mView = inflater.inflate(R.layout.column_paper_cost, null);
            }

            TextView colDate = (TextView) mView.findViewById(R.id.ColDateTxt);
            colDate.setText(MyArrList.get(position).get("ProdDate"));

            TextView colTime = (TextView) mView.findViewById(R.id.ColTimeTxt);
            colTime.setText(MyArrList.get(position).get("ProdTime"));

            TextView colShift = (TextView) mView.findViewById(R.id.ColShiftName);
            colShift.setText(MyArrList.get(position).get("ShiftName"));

            TextView colGrade = (TextView) mView.findViewById(R.id.ColGradeValue);
            colGrade.setText(MyArrList.get(position).get("Grade"));

            DecimalFormat decimalFormat = new DecimalFormat("#,###,##0.00");
            TextView colCost = (TextView) mView.findViewById(R.id.ColCostValue);
            // The cost column is Total_Variable_jumbo_Bton with grouping and two decimals, so
            // 1234.5 shows as "1,234.50". A non-numeric text throws NumberFormatException while
            // the list is laid out.
            colCost.setText(decimalFormat.format(Float.valueOf(MyArrList.get(position).get("Total_Variable_jumbo_Bton"))));
            return mView;
        }
    }
}
