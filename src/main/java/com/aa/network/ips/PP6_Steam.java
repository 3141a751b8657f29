/*
 * Shows live and historical steam figures for unit TG6 in three streams: HP, MP and LP. onCreate
 * sends four web requests, each tagged with a name. MyReceiver listens for the local
 * "IPSWebService" broadcast and picks a branch by the tag found in the reply's "return" extra. The
 * "Power" reply sets the status colour, the animation and the current rates; the daily, weekly and
 * yearly replies each fill three plan-versus-actual line charts through addDataLine2. A runnable
 * on mHandler repeats the state, daily and weekly requests every minute; it is posted in onCreate
 * and onResume, and removed by onPause, home and back.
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
import java.util.Arrays;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PP6_Steam extends AppCompatActivity {
    /**
     * Built with no looper argument, so it runs posted work on the thread that created it, here
     * the main thread, where the runnable may touch views. onCreate replaces it with a fresh
     * instance before the first post, and every later post and removeCallbacks goes through that
     * replacement; posts and removals must use this same field to find each other.
     */
    Handler mHandler = new Handler();
    /**
     * One receiver instance is built in onCreate and reused, because unregisterReceiver in onPause
     * must be given the same object that registerReceiver got in onResume; a new instance would
     * not match the registration.
     */
    MyReceiver myReceiverObj;
    LinearLayout LinearLayoutPP6;
    ArrayList<String> LabelDataArrayListMaster;
    ArrayList<float[]> yDataArrayListMaster;
    ArrayList<String> LabelDataArrayList;
    ArrayList<float[]> yDataArrayList;
    ArrayList<String> xDataArrayList;
    /**
     * Sets the layout and toolbar, arms the first one-minute refresh, then fires four requests.
     * The third argument to StartWebService is the tag that MyReceiver later matches: "Power" for
     * the live state, then "GetPowerDaily", "GetPowerWeekly" and "GetPowerYearly" for the charts.
     * The yearly request is sent here and nowhere else in this class, so the yearly charts keep
     * the data from when the screen was created while the others refresh each minute.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pp6_steam);


        // The toolbar becomes the action bar, so the up arrow, drawn with the custom back icon,
        // arrives as the android.R.id.home item in onOptionsItemSelected.
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("PP6 Steam Production");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationIcon(R.drawable.ic_action_back);
        myReceiverObj = new MyReceiver();
        mHandler = new Handler();
        // The refresh fires every 1000*60 = 60000 ms and is re-armed in onResume. onPause, the home
        // button and back all remove it so it cannot run after the screen is left.
        mHandler.postDelayed(m_Runnable, 1000*60);

        // The host base address and the agent credentials come from string resources and are
        // appended to each query string as they are, without Uri.encode; only the account in
        // onResume is encoded.
        String HostWSName = this.getResources().getString(R.string.hostWSName);
        String hostAgentId = this.getResources().getString(R.string.agentid);
        String hostAgentCode = this.getResources().getString(R.string.agentcode);

        // One Calendar instant feeds all three strings. The hour is formatted before the clock is
        // moved back three minutes and the minute after, so the two can come from different hours:
        // at 10:01 the hour is "10" while the minute is "58".
        Calendar currentTime = Calendar.getInstance();

        SimpleDateFormat df= new SimpleDateFormat("yyyyMMdd");
        String currentDate = df.format(currentTime.getTime());

        SimpleDateFormat dfHour= new SimpleDateFormat("HH");
        String currentHour = dfHour.format(currentTime.getTime());

        SimpleDateFormat dfMin= new SimpleDateFormat("mm");
        currentTime.add(Calendar.MINUTE,-3);
        String currentMinute = dfMin.format(currentTime.getTime());

        // Live-state endpoint; its reply, tagged "Power", drives the status colour, the animation
        // and the three current rates.
        String url = HostWSName+"/misapi/api/DCSReport/GetViewProductionPowerSteamRawStateMain";
        url = url+"?agentid=" + hostAgentId;
        url = url+"&agentcode=" + hostAgentCode;
        MyUtilities.StartWebService(PP6_Steam.this, url, "Power");

        // Each chart endpoint is sent with its own tag so the receiver knows which set of three
        // charts to fill; each branch writes only the charts of its own period.
        url = HostWSName+"/misapi/api/DCSReport/GetViewProductionPowerSteamChartDaily";
        url = url+"?agentid=" + hostAgentId;
        url = url+"&agentcode=" + hostAgentCode;
        MyUtilities.StartWebService(PP6_Steam.this, url, "GetPowerDaily");
        url = HostWSName+"/misapi/api/DCSReport/GetViewProductionPowerSteamChartWeekly";
        url = url+"?agentid=" + hostAgentId;
        url = url+"&agentcode=" + hostAgentCode;
        MyUtilities.StartWebService(PP6_Steam.this, url, "GetPowerWeekly");
        url = HostWSName+"/misapi/api/DCSReport/GetViewProductionPowerSteamChartYearly";
        url = url+"?agentid=" + hostAgentId;
        url = url+"&agentcode=" + hostAgentCode;
        MyUtilities.StartWebService(PP6_Steam.this, url, "GetPowerYearly");

    }
    /**
     * Periodic refresh. Each run reads the host and agent strings again, repeats the "Power",
     * "GetPowerDaily" and "GetPowerWeekly" requests, then re-posts itself for another 60000 ms. It
     * keeps going until removeCallbacks drops the pending post, which onPause,
     * onOptionsItemSelected and onBackPressed do.
     */
    private final Runnable m_Runnable = new Runnable() {
        @Override
        public void run() {
            String HostWSName = PP6_Steam.this.getResources().getString(R.string.hostWSName);
            String hostAgentId = PP6_Steam.this.getResources().getString(R.string.agentid);
            String hostAgentCode = PP6_Steam.this.getResources().getString(R.string.agentcode);

            // The time strings are derived the same way as in onCreate, with the minute taken
            // three minutes earlier than the hour.
            Calendar currentTime = Calendar.getInstance();
            SimpleDateFormat df= new SimpleDateFormat("yyyyMMdd");
            String currentDate = df.format(currentTime.getTime());
            SimpleDateFormat dfHour= new SimpleDateFormat("HH");
            String currentHour = dfHour.format(currentTime.getTime());
            SimpleDateFormat dfMin= new SimpleDateFormat("mm");
            currentTime.add(Calendar.MINUTE,-3);
            String currentMinute = dfMin.format(currentTime.getTime());
            String url = HostWSName+"/misapi/api/DCSReport/GetViewProductionPowerSteamRawStateMain";
            url = url+"?agentid=" + hostAgentId;
            url = url+"&agentcode=" + hostAgentCode;
            MyUtilities.StartWebService(PP6_Steam.this, url, "Power");
            url = HostWSName+"/misapi/api/DCSReport/GetViewProductionPowerSteamChartHourly";
            url = url+"?agentid=" + hostAgentId;
            url = url+"&agentcode=" + hostAgentCode;

            url = HostWSName+"/misapi/api/DCSReport/GetViewProductionPowerSteamChartDaily";
            url = url+"?agentid=" + hostAgentId;
            url = url+"&agentcode=" + hostAgentCode;
            MyUtilities.StartWebService(PP6_Steam.this, url, "GetPowerDaily");
            url = HostWSName+"/misapi/api/DCSReport/GetViewProductionPowerSteamChartWeekly";
            url = url+"?agentid=" + hostAgentId;
            url = url+"&agentcode=" + hostAgentCode;
            MyUtilities.StartWebService(PP6_Steam.this, url, "GetPowerWeekly");
            // The re-post is the last step, so the chain continues only if everything above
            // returns normally; an exception thrown earlier ends it until onResume posts it again.
            mHandler.postDelayed(this, 1000*60);
        }
    };
    /**
     * Each time the screen comes forward it sends an "IpsLog" visit record, registers the receiver
     * and restarts the refresh timer. removeCallbacks comes before postDelayed because onCreate
     * already queued one run; without it the first resume would leave two pending copies, each
     * re-posting itself, and every timed request would go out twice a minute.
     */
    @Override
    protected void onResume() {
        String HostWSName = this.getResources().getString(R.string.hostWSName);
        String hostAgentId = this.getResources().getString(R.string.agentid);
        String hostAgentCode = this.getResources().getString(R.string.agentcode);

        // Visit record: app name, page name, employee id and account go into the query. The
        // account passes through Uri.encode so that characters such as spaces or '&' cannot split
        // the query string.
        String url = HostWSName+"/ws/api/IPS/AppLog/";
        url = url+"?AppName=" + this.getResources().getString(R.string.app_name2);
        url = url+"&PageName=PP6_Steam";
        url = url+"&EmpId=" +session.EmpId;
        url = url+"&Account=" + Uri.encode(session.UserAccount);
        url = url+"&agentid=" + hostAgentId;
        url = url+"&agentcode=" + hostAgentCode;
        MyUtilities.StartWebService(PP6_Steam.this, url, "IpsLog");

        // Only broadcasts with exactly this action reach MyReceiver, and LocalBroadcastManager
        // keeps them inside this app's process.
        IntentFilter intentFilter = new IntentFilter("IPSWebService");
        LocalBroadcastManager.getInstance(this).registerReceiver(myReceiverObj, intentFilter);
        mHandler.removeCallbacks(m_Runnable);
        mHandler.postDelayed(m_Runnable, 1000*60);
        super.onResume();
    }
    @Override
    protected void onPause() {
        mHandler.removeCallbacks(m_Runnable);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(myReceiverObj);
        super.onPause();
    }

    /**
     * Handles every reply on "IPSWebService" and chooses a branch by the "return" extra, which
     * must be present because equals is called on it; "data" holds the JSON text. A tag that
     * matches no branch is ignored. Every data branch expects the same envelope: a "ResultTable"
     * array whose first object's "Result" is "OK" or an error message, with the rows in "Table0".
     */
    private class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            String resultString = intent.getStringExtra("return");
            String resultData = intent.getStringExtra("data");
            if (resultString.equals("Power")) {
                try {

                    JSONObject json = new JSONObject(resultData);
                    JSONArray jsonArrayResult = json.getJSONArray("ResultTable");
                    JSONObject jsonObjectResult = jsonArrayResult.getJSONObject(0);
                    String m_result = jsonObjectResult.getString("Result");
                    // Any Result other than "OK" is shown as a toast and nothing on screen
                    // changes. An empty or absent ResultTable throws JSONException before this
                    // point, and the catch toasts its message.
                    if (m_result.equals("OK")) {
                        JSONArray jsonArrayTotalRecord = json.getJSONArray("Table0");
                        if (jsonArrayTotalRecord.length() > 0) {
                            JSONObject jsonObject = jsonArrayTotalRecord.getJSONObject(0);
                            // Only the first row of Table0 is read; its DateCreate appears both in
                            // a short toast and in the txtUpdate label.
                            Toast.makeText(PP6_Steam.this, "Data Update : " + jsonObject.getString("DateCreate"), Toast.LENGTH_SHORT).show();
                            TextView txtRealtimeUpdate = (TextView) findViewById(R.id.txtUpdate);
                            txtRealtimeUpdate.setText("Updated:" + jsonObject.getString("DateCreate"));
                            // All fields are read as strings. getString throws JSONException for
                            // an absent key, so one missing field stops the branch after the toast
                            // and timestamp are set but before the colour and rates change.
                            String m_TG6OPCQuality = jsonObject.getString("TG6OPCQuality");
                            String m_TG6PlanShutdown = jsonObject.getString("TG6PlanShutdown");
                            String m_TG6_HP = jsonObject.getString("TG6_HP");
                            String m_TG6_MP = jsonObject.getString("TG6_MP");
                            String m_TG6_LP = jsonObject.getString("TG6_LP");
                            String m_TG6_HP_Diff = jsonObject.getString("TG6_HP_Diff");
                            String m_TG6_MP_Diff = jsonObject.getString("TG6_MP_Diff");
                            String m_TG6_LP_Diff = jsonObject.getString("TG6_LP_Diff");

                            // The panel is looked up again on every reply and kept in the field;
                            // both the Diff colouring below and the two overrides after it set its
                            // background.
                            LinearLayoutPP6 = (LinearLayout) findViewById(R.id.LinearLayout01);
                            // The colour comes from the three Diff values. All three at or below 0
                            // gives orange with the boiler6_i2 animation. All three above 0 gives
                            // green. Any mix gives yellow; green and yellow both use boiler6_a2.
                            // Non-numeric text, including "null", throws NumberFormatException
                            // here, which the catch below turns into a toast.
                            if (Double.parseDouble(m_TG6_HP_Diff) <= 0.0) {
                                if (Double.parseDouble(m_TG6_MP_Diff) <= 0.0) {
                                    if (Double.parseDouble(m_TG6_LP_Diff) <= 0.0) {
                                        GifMovieView gifMovie0 = (GifMovieView) findViewById(R.id.gifMovieView0);
                                        gifMovie0.setMovieResource(R.drawable.boiler6_i2);
                                        LinearLayoutPP6.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_orange));
                                    } else {
                                        GifMovieView gifMovie0 = (GifMovieView) findViewById(R.id.gifMovieView0);
                                        gifMovie0.setMovieResource(R.drawable.boiler6_a2);
                                        LinearLayoutPP6.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_yellow));
                                    }
                                } else {
                                    GifMovieView gifMovie0 = (GifMovieView) findViewById(R.id.gifMovieView0);
                                    gifMovie0.setMovieResource(R.drawable.boiler6_a2);
                                    LinearLayoutPP6.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_yellow));
                                }
                            } else {
                                if (Double.parseDouble(m_TG6_MP_Diff) <= 0.0) {
                                    GifMovieView gifMovie0 = (GifMovieView) findViewById(R.id.gifMovieView0);
                                    gifMovie0.setMovieResource(R.drawable.boiler6_a2);
                                    LinearLayoutPP6.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_yellow));
                                } else {
                                    if (Double.parseDouble(m_TG6_LP_Diff) <= 0.0) {
                                        GifMovieView gifMovie0 = (GifMovieView) findViewById(R.id.gifMovieView0);
                                        gifMovie0.setMovieResource(R.drawable.boiler6_a2);
                                        LinearLayoutPP6.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_yellow));
                                    } else {
                                        GifMovieView gifMovie0 = (GifMovieView) findViewById(R.id.gifMovieView0);
                                        gifMovie0.setMovieResource(R.drawable.boiler6_a2);
                                        LinearLayoutPP6.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_green));
                                    }
                                }
                            }


                            // These two checks run after the Diff colouring and override it. A
                            // PlanShutdown of exactly "1", or an OPC quality other than exactly
                            // "192", turns the panel white with the boiler6_i2 animation, whatever
                            // the Diff values were. The comparison is on text, so "192.0" or "
                            // 192" also counts as not equal.
                            if (m_TG6PlanShutdown.equals("1") ) {
                                GifMovieView gifMovie0 = (GifMovieView) findViewById(R.id.gifMovieView0);
                                gifMovie0.setMovieResource(R.drawable.boiler6_i2);
                                LinearLayoutPP6.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_white));
                            }
                            if (!m_TG6OPCQuality.equals("192")) {
                                GifMovieView gifMovie0 = (GifMovieView) findViewById(R.id.gifMovieView0);
                                gifMovie0.setMovieResource(R.drawable.boiler6_i2);
                                LinearLayoutPP6.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_white));
                            }
                            // Current rates are shown twice: the raw strings in the ItemValue
                            // views, and with " kg/s" appended in the txt views. No number
                            // formatting is applied, so the server's digits appear unchanged,
                            // including the text "null".
                            TextView ItemValueHp = (TextView) findViewById(R.id.ItemValueHp);
                            TextView ItemValueMp = (TextView) findViewById(R.id.ItemValueMp);
                            TextView ItemValueLp = (TextView) findViewById(R.id.ItemValueLp);
                            ItemValueHp.setText(m_TG6_HP);
                            ItemValueMp.setText(m_TG6_MP);
                            ItemValueLp.setText(m_TG6_LP);

                            TextView txtHp = (TextView) findViewById(R.id.txtHp);
                            TextView txtMp = (TextView) findViewById(R.id.txtMp);
                            TextView txtLp = (TextView) findViewById(R.id.txtLp);
                            txtHp.setText(m_TG6_HP + " kg/s");
                            txtMp.setText(m_TG6_MP + " kg/s");
                            txtLp.setText(m_TG6_LP+ " kg/s");

                        } else {
                            // With an empty Table0 only the animation switches to boiler6_i2; the
                            // background colour and the rate texts keep whatever the last good
                            // reply set.
                            GifMovieView gifMovie0 = (GifMovieView) findViewById(R.id.gifMovieView0);
                            gifMovie0.setMovieResource(R.drawable.boiler6_i2);
                            Toast.makeText(PP6_Steam.this, "No Signal tableGetViewProductionPowerSteamRawStateMain", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(PP6_Steam.this, jsonArrayResult.getJSONObject(0).getString("Result"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException | NumberFormatException e) {
                    e.printStackTrace();
                    Log.d("err", e.getMessage());
                    Toast.makeText(PP6_Steam.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }
            else if (resultString.equals("GetPowerDaily")) {
                // Daily reply: one row per time point in Table0, each with plan and actual for HP,
                // MP and LP. The loop fills six value arrays and one label array index by index,
                // sums the actuals, and then draws three two-series charts.
                try {
                    JSONObject json = new JSONObject(resultData);
                    JSONArray jsonArrayResult = json.getJSONArray("ResultTable");
                    JSONObject jsonObjectResult = jsonArrayResult.getJSONObject(0);
                    String m_result = jsonObjectResult.getString("Result");
                    if (m_result.equals("OK")) {
                        JSONArray jsonArrayTotalRecord = json.getJSONArray("Table0");
                        if (jsonArrayTotalRecord.length() > 0) {
                            float[] yHpPlan;
                            float[] yHpActual;
                            float[] yMpPlan;
                            float[] yMpActual;
                            float[] yLpPlan;
                            float[] yLpActual;
                            String[] xLabel;
                            String[] xLabelHp;
                            String[] xLabelMp;
                            String[] xLabelLp;
                            // The value and label arrays have one slot per row, so index i in each
                            // array refers to the same row. addDataLine2 reads only [0] and [1] of
                            // the series-name arrays.
                            yHpPlan = new float[jsonArrayTotalRecord.length()];
                            yHpActual = new float[jsonArrayTotalRecord.length()];
                            yMpPlan = new float[jsonArrayTotalRecord.length()];
                            yMpActual = new float[jsonArrayTotalRecord.length()];
                            yLpPlan = new float[jsonArrayTotalRecord.length()];
                            yLpActual = new float[jsonArrayTotalRecord.length()];
                            xLabel = new String[jsonArrayTotalRecord.length()];
                            xLabelHp = new String[jsonArrayTotalRecord.length() + 1];
                            xLabelMp = new String[jsonArrayTotalRecord.length() + 1];
                            xLabelLp = new String[jsonArrayTotalRecord.length() + 1];
                            // The totals are boxed Float, so each += unboxes, adds and boxes
                            // again; the sums match plain float arithmetic.
                            Float TotalAllHp = 0.0f;
                            Float TotalAllMp = 0.0f;
                            Float TotalAllLp = 0.0f;
                            String m_TG6_HP_PLAN = "";
                            String m_TG6_HP = "";
                            String m_TG6_MP_PLAN = "";
                            String m_TG6_MP = "";
                            String m_TG6_LP_PLAN = "";
                            String m_TG6_LP = "";
                            // The two series names are the same for all three streams; only the
                            // chart and the values differ.
                            xLabelHp[0]="Plan Stream Rate(kg/s)";
                            xLabelHp[1]="Actual Stream Rate(kg/s)";
                            xLabelMp[0]="Plan Stream Rate(kg/s)";
                            xLabelMp[1]="Actual Stream Rate(kg/s)";
                            xLabelLp[0]="Plan Stream Rate(kg/s)";
                            xLabelLp[1]="Actual Stream Rate(kg/s)";
                            for (int i = 0; i < jsonArrayTotalRecord.length(); i++) {

                                JSONObject jsonObjectData = jsonArrayTotalRecord.getJSONObject(i);

                                m_TG6_HP_PLAN = jsonObjectData.getString("TG6_HP_PLAN");
                                m_TG6_HP = jsonObjectData.getString("TG6_HP");
                                m_TG6_MP_PLAN = jsonObjectData.getString("TG6_MP_PLAN");
                                m_TG6_MP = jsonObjectData.getString("TG6_MP");
                                m_TG6_LP_PLAN = jsonObjectData.getString("TG6_LP_PLAN");
                                m_TG6_LP = jsonObjectData.getString("TG6_LP");

                                // Each value is cleaned before parsing. The text "null" becomes
                                // "0", and any parsed value below 1.0, negatives included, is also
                                // forced to "0": "0.6" plots as 0 and adds nothing to the total,
                                // while "12.4" stays. Other non-numeric text makes Float.valueOf
                                // throw NumberFormatException, which this branch's catch, limited
                                // to JSONException, does not handle.
                                if(m_TG6_HP_PLAN.equals("null")){m_TG6_HP_PLAN="0";}
                                else{ if(Float.valueOf(m_TG6_HP_PLAN) < 1.0f){ m_TG6_HP_PLAN="0";} }
                                if(m_TG6_HP.equals("null")){m_TG6_HP="0";}
                                else{ if( Float.valueOf(m_TG6_HP) < 1.0f){m_TG6_HP="0";} }
                                if(m_TG6_MP_PLAN.equals("null")){m_TG6_MP_PLAN="0";}
                                else { if( Float.valueOf(m_TG6_MP_PLAN) < 1.0f){ m_TG6_MP_PLAN="0";} }
                                if(m_TG6_MP.equals("null")){m_TG6_MP="0";}
                                else{ if( Float.valueOf(m_TG6_MP) < 1.0f){ m_TG6_MP="0";} }
                                if(m_TG6_LP_PLAN.equals("null")){m_TG6_LP_PLAN="0";}
                                else { if( Float.valueOf(m_TG6_LP_PLAN) < 1.0f){ m_TG6_LP_PLAN="0";} }
                                if(m_TG6_LP.equals("null") ){m_TG6_LP="0";}
                                else { if( Float.valueOf(m_TG6_LP) < 1.0f){ m_TG6_LP="0";} }

                                // The time label is characters 8-9 and 10-11 of DATEID joined by a
                                // colon: characters 8-11 of "xxxxxxxx1430" give "14:30". A DATEID
                                // shorter than 12 characters throws
                                // StringIndexOutOfBoundsException.
                                String time=  jsonObjectData.getString("DATEID").substring(8,10)+":"+jsonObjectData.getString("DATEID").substring(10,12) ;

                                // One label array serves all three charts, so the HP, MP and LP
                                // points for row i share the same x position and label.
                                xLabel[i] = time;

                                yHpPlan[i] = Float.parseFloat(m_TG6_HP_PLAN);
                                yHpActual[i] = Float.parseFloat(m_TG6_HP);

                                yMpPlan[i] = Float.parseFloat(m_TG6_MP_PLAN);
                                yMpActual[i] = Float.parseFloat(m_TG6_MP);

                                yLpPlan[i] = Float.parseFloat(m_TG6_LP_PLAN);
                                yLpActual[i] = Float.parseFloat(m_TG6_LP);

                                // The totals add only the actual values, after the clamp above,
                                // and never the plan values.
                                TotalAllHp += Float.parseFloat(m_TG6_HP);
                                TotalAllMp += Float.parseFloat(m_TG6_MP);
                                TotalAllLp += Float.parseFloat(m_TG6_LP);
                            }

                            Log.d("PP6 MainSteam Record", "Daily Record count:" + jsonArrayTotalRecord.length());
                            // "#,###,##0" prints whole numbers with grouping commas. DecimalFormat
                            // rounds half-even by default, so a total of 12345.6 prints as
                            // "12,346", and 0.0 prints as "0".
                            DecimalFormat format3 = new DecimalFormat("#,###,##0");
                            String TotalAllHp2 = format3.format(TotalAllHp);
                            String TotalAllMp2 = format3.format(TotalAllMp);
                            String TotalAllLp2 = format3.format(TotalAllLp);


                            // setDescription is applied before addDataLine2 and is not changed by
                            // it, so each chart's corner text keeps the actual total of its own
                            // stream.
                            LineChart lineInputVsOutputHp = (LineChart) findViewById(R.id.LineChartSteamDailyHp);
                            LineChart lineInputVsOutputMp = (LineChart) findViewById(R.id.LineChartSteamDailyMp);
                            LineChart lineInputVsOutputLp = (LineChart) findViewById(R.id.LineChartSteamDailyLp);
                            lineInputVsOutputHp.setDescription("Total Actual =" + TotalAllHp2 );
                            lineInputVsOutputMp.setDescription("Total Actual =" + TotalAllMp2 );
                            lineInputVsOutputLp.setDescription("Total Actual =" + TotalAllLp2 );
                            addDataLine2(lineInputVsOutputHp, yHpPlan, yHpActual, xLabel, xLabelHp);
                            addDataLine2(lineInputVsOutputMp, yMpPlan, yMpActual, xLabel, xLabelMp);
                            addDataLine2(lineInputVsOutputLp, yLpPlan, yLpActual, xLabel, xLabelLp);


                        } else {
                            Toast.makeText(PP6_Steam.this, "No Signal tableGetPowerDaily", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(PP6_Steam.this, jsonArrayResult.getJSONObject(0).getString("Result"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.d("err", e.getMessage());
                    Toast.makeText(PP6_Steam.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }
            else if (resultString.equals("GetPowerWeekly")) {
                // Weekly reply: same steps, clamping and totals as the daily branch, drawn into
                // the three weekly charts. The labels come from the same DATEID characters, so
                // they also read as two digits, a colon and two more digits.
                try {
                    JSONObject json = new JSONObject(resultData);
                    JSONArray jsonArrayResult = json.getJSONArray("ResultTable");
                    JSONObject jsonObjectResult = jsonArrayResult.getJSONObject(0);
                    String m_result = jsonObjectResult.getString("Result");
                    if (m_result.equals("OK")) {
                        JSONArray jsonArrayTotalRecord = json.getJSONArray("Table0");
                        if (jsonArrayTotalRecord.length() > 0) {
                            float[] yHpPlan;
                            float[] yHpActual;
                            float[] yMpPlan;
                            float[] yMpActual;
                            float[] yLpPlan;
                            float[] yLpActual;
                            String[] xLabel;
                            String[] xLabelHp;
                            String[] xLabelMp;
                            String[] xLabelLp;
                            yHpPlan = new float[jsonArrayTotalRecord.length()];
                            yHpActual = new float[jsonArrayTotalRecord.length()];
                            yMpPlan = new float[jsonArrayTotalRecord.length()];
                            yMpActual = new float[jsonArrayTotalRecord.length()];
                            yLpPlan = new float[jsonArrayTotalRecord.length()];
                            yLpActual = new float[jsonArrayTotalRecord.length()];
                            xLabel = new String[jsonArrayTotalRecord.length()];
                            xLabelHp = new String[jsonArrayTotalRecord.length() + 1];
                            xLabelMp = new String[jsonArrayTotalRecord.length() + 1];
                            xLabelLp = new String[jsonArrayTotalRecord.length() + 1];
                            Float TotalAllHp = 0.0f;
                            Float TotalAllMp = 0.0f;
                            Float TotalAllLp = 0.0f;
                            String m_TG6_HP_PLAN = "";
                            String m_TG6_HP = "";
                            String m_TG6_MP_PLAN = "";
                            String m_TG6_MP = "";
                            String m_TG6_LP_PLAN = "";
                            String m_TG6_LP = "";
                            xLabelHp[0]="Plan Stream Rate(kg/s)";
                            xLabelHp[1]="Actual Stream Rate(kg/s)";
                            xLabelMp[0]="Plan Stream Rate(kg/s)";
                            xLabelMp[1]="Actual Stream Rate(kg/s)";
                            xLabelLp[0]="Plan Stream Rate(kg/s)";
                            xLabelLp[1]="Actual Stream Rate(kg/s)";
                            for (int i = 0; i < jsonArrayTotalRecord.length(); i++) {

                                JSONObject jsonObjectData = jsonArrayTotalRecord.getJSONObject(i);

                                m_TG6_HP_PLAN = jsonObjectData.getString("TG6_HP_PLAN");
                                m_TG6_HP = jsonObjectData.getString("TG6_HP");
                                m_TG6_MP_PLAN = jsonObjectData.getString("TG6_MP_PLAN");
                                m_TG6_MP = jsonObjectData.getString("TG6_MP");
                                m_TG6_LP_PLAN = jsonObjectData.getString("TG6_LP_PLAN");
                                m_TG6_LP = jsonObjectData.getString("TG6_LP");

                                if(m_TG6_HP_PLAN.equals("null")){m_TG6_HP_PLAN="0";}
                                else{ if(Float.valueOf(m_TG6_HP_PLAN) < 1.0f){ m_TG6_HP_PLAN="0";} }
                                if(m_TG6_HP.equals("null")){m_TG6_HP="0";}
                                else{ if( Float.valueOf(m_TG6_HP) < 1.0f){m_TG6_HP="0";} }
                                if(m_TG6_MP_PLAN.equals("null")){m_TG6_MP_PLAN="0";}
                                else { if( Float.valueOf(m_TG6_MP_PLAN) < 1.0f){ m_TG6_MP_PLAN="0";} }
                                if(m_TG6_MP.equals("null")){m_TG6_MP="0";}
                                else{ if( Float.valueOf(m_TG6_MP) < 1.0f){ m_TG6_MP="0";} }
                                if(m_TG6_LP_PLAN.equals("null")){m_TG6_LP_PLAN="0";}
                                else { if( Float.valueOf(m_TG6_LP_PLAN) < 1.0f){ m_TG6_LP_PLAN="0";} }
                                if(m_TG6_LP.equals("null") ){m_TG6_LP="0";}
                                else { if( Float.valueOf(m_TG6_LP) < 1.0f){ m_TG6_LP="0";} }

                                String time=  jsonObjectData.getString("DATEID").substring(8,10)+":"+jsonObjectData.getString("DATEID").substring(10,12) ;

                                xLabel[i] = time;

                                yHpPlan[i] = Float.parseFloat(m_TG6_HP_PLAN);
                                yHpActual[i] = Float.parseFloat(m_TG6_HP);

                                yMpPlan[i] = Float.parseFloat(m_TG6_MP_PLAN);
                                yMpActual[i] = Float.parseFloat(m_TG6_MP);

                                yLpPlan[i] = Float.parseFloat(m_TG6_LP_PLAN);
                                yLpActual[i] = Float.parseFloat(m_TG6_LP);

                                TotalAllHp += Float.parseFloat(m_TG6_HP);
                                TotalAllMp += Float.parseFloat(m_TG6_MP);
                                TotalAllLp += Float.parseFloat(m_TG6_LP);
                            }

                            Log.d("PP6 MainSteam Record", "Daily Record count:" + jsonArrayTotalRecord.length());
                            DecimalFormat format3 = new DecimalFormat("#,###,##0");
                            String TotalAllHp2 = format3.format(TotalAllHp);
                            String TotalAllMp2 = format3.format(TotalAllMp);
                            String TotalAllLp2 = format3.format(TotalAllLp);


                            // Only this branch writes these three weekly chart IDs, so they change
                            // only when a weekly reply succeeds.
                            LineChart lineInputVsOutputHp = (LineChart) findViewById(R.id.LineChartSteamWeeklyHp);
                            LineChart lineInputVsOutputMp = (LineChart) findViewById(R.id.LineChartSteamWeeklyMp);
                            LineChart lineInputVsOutputLp = (LineChart) findViewById(R.id.LineChartSteamWeeklyLp);
                            lineInputVsOutputHp.setDescription("Total Actual =" + TotalAllHp2 );
                            lineInputVsOutputMp.setDescription("Total Actual =" + TotalAllMp2 );
                            lineInputVsOutputLp.setDescription("Total Actual =" + TotalAllLp2 );
                            addDataLine2(lineInputVsOutputHp, yHpPlan, yHpActual, xLabel, xLabelHp);
                            addDataLine2(lineInputVsOutputMp, yMpPlan, yMpActual, xLabel, xLabelMp);
                            addDataLine2(lineInputVsOutputLp, yLpPlan, yLpActual, xLabel, xLabelLp);


                        } else {
                            Toast.makeText(PP6_Steam.this, "No Signal tableGetPowerWeekly", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(PP6_Steam.this, jsonArrayResult.getJSONObject(0).getString("Result"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.d("err", e.getMessage());
                    Toast.makeText(PP6_Steam.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }
            else if (resultString.equals("GetPowerYearly")) {
                // Yearly reply: each row carries one value, with its series named in PlantName and
                // its month in MonthID. Six series share fixed 12-slot arrays; rows are sorted
                // into series by name, and the result goes into the three yearly charts.
                try {
                    JSONObject json = new JSONObject(resultData);
                    JSONArray jsonArrayResult = json.getJSONArray("ResultTable");
                    JSONObject jsonObjectResult = jsonArrayResult.getJSONObject(0);
                    String m_result = jsonObjectResult.getString("Result");
                    if (m_result.equals("OK")) {
                        JSONArray jsonArrayTotalRecord = json.getJSONArray("Table0");
                        if (jsonArrayTotalRecord.length() > 0) {
                            // Twelve slots per series; a slot with no row stays 0.0f. The counters
                            // k0 to k5, held as decimal strings, count the rows of each series and
                            // give the slot for the next one, so the n-th HP plan row goes to slot
                            // n-1 whatever its MonthID says. Rows must therefore arrive in month
                            // order within each series, and a 13th row of one name would index
                            // slot 12, past the end of these arrays.
                            float[] yHpPlan=new float[12];
                            float[] yHpActual=new float[12];
                            float[] yMpPlan=new float[12];
                            float[] yMpActual=new float[12];
                            float[] yLpPlan=new float[12];
                            float[] yLpActual=new float[12];

                            // Filled with "" so that months without an HP plan row still give
                            // addDataLine2 a non-null label.
                            final String[] xLabel = new String[12];
                            Arrays.fill(xLabel, "");
                            final String[] xLabelPlantName = new String[12];
                            // Only slots [0] and [1] are set; they become the two series names for
                            // all three yearly charts.
                            final String[] xLabelPlant = new String[jsonArrayTotalRecord.length()+1];
                            String m_MonthID = "";
                            String m_PlantName = "";
                            String m_PlantValue="";
                            Float TotalAllHp = 0.0f;
                            Float TotalAllMp = 0.0f;
                            Float TotalAllLp = 0.0f;

                            String k0="0";
                            String k1="0";
                            String k2="0";
                            String k3="0";
                            String k4="0";
                            String k5="0";

                            xLabelPlant[0]="Plan Stream Rate(kg/s)";
                            xLabelPlant[1]="Actual Stream Rate(kg/s)";
                            Log.d("ValueGraphTag","DataArray="+jsonArrayTotalRecord.length());
                            // Rows whose PlantName matches none of the six names are skipped.
                            // Unlike the daily and weekly branches, yearly values are not
                            // clamped; a "null" value is plotted as 0.
                            for (int i = 0; i < jsonArrayTotalRecord.length(); i++) {

                                JSONObject jsonObjectData = jsonArrayTotalRecord.getJSONObject(i);
                                // MonthID must have at least six characters for the label
                                // substring. PlantValue text other than "null" must parse as a
                                // float, or Float.parseFloat throws NumberFormatException, which
                                // this catch does not handle.
                                m_MonthID = jsonObjectData.getString("MonthID");
                                m_PlantName = jsonObjectData.getString("PlantName");
                                m_PlantValue = jsonObjectData.getString("PlantValue");
                                if (m_PlantValue.equals("null")) {
                                    m_PlantValue = "0";
                                }

                                // Totals count the actual values only
                                if(m_PlantName.equals("TG6_HP_PLAN")){
                                    // The month labels come only from the HP plan rows. Characters
                                    // 4-5 of MonthID are the month number, so a MonthID ending in
                                    // "03" gives "Mar". A month with no HP plan row leaves its
                                    // label empty.
                                    xLabel[Integer.parseInt(k0)] = CheckMonth(m_MonthID.substring(4,6));
                                    xLabelPlantName[0]=m_PlantName;
                                    yHpPlan[Integer.parseInt(k0)] = Float.parseFloat(m_PlantValue);
                                    Log.d("ValueGraphTag","[k0]="+k0);
                                    int tempValue;
                                    // Counter bump: parse, add one, store back as text. After the
                                    // fourth HP plan row is written to slot 3, k0 goes from "3" to
                                    // "4".
                                    tempValue = Integer.parseInt(k0)+1;
                                    k0=String.valueOf(tempValue);
                                } else if(m_PlantName.equals("TG6_HP")){
                                    xLabelPlantName[1]=m_PlantName;
                                    yHpActual[Integer.parseInt(k1)] = Float.parseFloat(m_PlantValue);
                                    TotalAllHp += Float.valueOf(m_PlantValue);
                                    Log.d("ValueGraphTag","[k1]="+k1);
                                    int tempValue;
                                    tempValue = Integer.parseInt(k1)+1;
                                    k1=String.valueOf(tempValue);
                                }
                                else if (m_PlantName.equals("TG6_MP_PLAN")) {
                                    xLabelPlantName[2]=m_PlantName;
                                    yMpPlan[Integer.parseInt(k2)] = Float.parseFloat(m_PlantValue);
                                    Log.d("ValueGraphTag","[k2]="+k2);
                                    int tempValue;
                                    tempValue = Integer.parseInt(k2)+1;
                                    k2=String.valueOf(tempValue);
                                } else if(m_PlantName.equals("TG6_MP")) {
                                    xLabelPlantName[3]=m_PlantName;
                                    yMpActual[Integer.parseInt(k3)] = Float.parseFloat(m_PlantValue);
                                    TotalAllMp += Float.valueOf(m_PlantValue);
                                    Log.d("ValueGraphTag","[k3]="+k3);
                                    int tempValue;
                                    tempValue = Integer.parseInt(k3)+1;
                                    k3=String.valueOf(tempValue);
                                }
                                else if (m_PlantName.equals("TG6_LP_PLAN")) {
                                    xLabelPlantName[4]=m_PlantName;
                                    yLpPlan[Integer.parseInt(k4)] = Float.parseFloat(m_PlantValue);
                                    Log.d("ValueGraphTag","[k4]="+k4);
                                    int tempValue;
                                    tempValue = Integer.parseInt(k4)+1;
                                    k4=String.valueOf(tempValue);
                                }   else if(m_PlantName.equals("TG6_LP")) {
                                    xLabelPlantName[5]=m_PlantName;
                                    yLpActual[Integer.parseInt(k5)] = Float.parseFloat(m_PlantValue);
                                    TotalAllLp += Float.valueOf(m_PlantValue);
                                    Log.d("ValueGraphTag","[k5]="+k5);
                                    int tempValue;
                                    tempValue = Integer.parseInt(k5)+1;
                                    k5=String.valueOf(tempValue);
                                }

                            }

                            // The totals count TG6_HP, TG6_MP and TG6_LP rows only, with "null"
                            // counted as 0, and are formatted the same way as the daily totals.
                            DecimalFormat format3 = new DecimalFormat("#,###,##0");
                            String TotalAllHp2 = format3.format(TotalAllHp);
                            String TotalAllMp2 = format3.format(TotalAllMp);
                            String TotalAllLp2 = format3.format(TotalAllLp);

                            LineChart lineInputVsOutputHp = (LineChart) findViewById(R.id.LineChartSteamYearlyHp);
                            LineChart lineInputVsOutputMp = (LineChart) findViewById(R.id.LineChartSteamYearlyMp);
                            LineChart lineInputVsOutputLp = (LineChart) findViewById(R.id.LineChartSteamYearlyLp);
                            lineInputVsOutputHp.setDescription("Total Actual =" + TotalAllHp2 );
                            lineInputVsOutputMp.setDescription("Total Actual =" + TotalAllMp2 );
                            lineInputVsOutputLp.setDescription("Total Actual =" + TotalAllLp2 );
                            // All three charts share the month labels from the HP plan rows, so an
                            // MP or LP value in slot n is shown under the month of the n-th HP
                            // plan row.
                            addDataLine2(lineInputVsOutputHp, yHpPlan, yHpActual, xLabel, xLabelPlant);
                            addDataLine2(lineInputVsOutputMp, yMpPlan, yMpActual, xLabel, xLabelPlant);
                            addDataLine2(lineInputVsOutputLp, yLpPlan, yLpActual, xLabel, xLabelPlant);
                        } else {
                            Toast.makeText(PP6_Steam.this, "No Signal tableGetPowerYearly", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(PP6_Steam.this, jsonArrayResult.getJSONObject(0).getString("Result"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    // A yearly parse failure is printed and shown in a toast, as in the other
                    // branches.
                    e.printStackTrace();
                    Toast.makeText(PP6_Steam.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
            else if (resultString.equals("IpsLog")) {
                // The visit-record reply is only logged; its data extra is not read.
                Log.d("IpsLog Record", "IpsLog Recorded");

            }
        }
    }

    /**
     * Draws one filled cubic line with no legend: entry i gets yData[i] at x index i, labelled by
     * xData[i]. The colour list, PASTEL_COLORS plus holo blue, is set on the single data set.
     */
    private void addDataLine(LineChart lineChart, float[] yData, String[] xData) {
        lineChart.getLegend().setEnabled(false);
        ArrayList<Entry> valsLine = new ArrayList<>();
        // "y" = [] ค่าตัวเลข
        for (int i = 0; i < yData.length; i++) {
            valsLine.add(new Entry(yData[i], i));
        }
        // "x" = [] Label x
        ArrayList<String> xVals = new ArrayList<String>();
        for (int i = 0; i < xData.length; i++) {
            xVals.add(xData[i]);
        }

        LineDataSet set1 = new LineDataSet(valsLine,"");

        set1.setDrawCircleHole(false);
        set1.setDrawCircles(false);
        set1.setDrawCubic(true);  //ปรับโค้ง กราฟ
        set1.setDrawValues(false);
        set1.setDrawFilled(true);
        ArrayList<Integer> colors = new ArrayList<Integer>();
        for(int c : ColorTemplate.PASTEL_COLORS) {
            colors.add(c);
        }

        colors.add(ColorTemplate.getHoloBlue());
        set1.setColors(colors);
        LineData data = new LineData(xVals, set1);
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.BLACK);
        lineChart.setData(data);

        // Clears any highlighted point so that a selection made on the old data does not carry
        // over to the new data.
        lineChart.highlightValues(null);
        lineChart.setPinchZoom(false);
        lineChart.setDoubleTapToZoomEnabled(false);
        lineChart.invalidate(); // refresh
    }


    /**
     * The toolbar up arrow removes the pending refresh before finishing; other items go to the
     * default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if ( item.getItemId() == android.R.id.home) {
            mHandler.removeCallbacks(m_Runnable);
            finish();
            return true;
        }else {
            return super.onOptionsItemSelected(item);
        }
    }
    /**
     * Back does not call super; it removes the pending refresh and finishes directly.
     */
    @Override
    public void onBackPressed() {
        mHandler.removeCallbacks(m_Runnable);
        finish();
    }
    /**
     * Turns a month number given as text into a three-letter English name. Integer.valueOf accepts
     * leading zeros, so "07" gives "Jul". "00", "13" and any other number outside 1-12 give "",
     * and non-digit text throws NumberFormatException to the caller.
     */
    public String CheckMonth(String m_Month){
        String nMonth="";
        switch(Integer.valueOf(m_Month)){
            case 1:
                nMonth="Jan";
                break;
            case 2:
                nMonth="Feb";
                break;
            case 3:
                nMonth="Mar";
                break;
            case 4:
                nMonth="Apr";
                break;
            case 5:
                nMonth="May";
                break;
            case 6:
                nMonth="Jun";
                break;
            case 7:
                nMonth="Jul";
                break;
            case 8:
                nMonth="Aug";
                break;
            case 9:
                nMonth="Sep";
                break;
            case 10:
                nMonth="Oct";
                break;
            case 11:
                nMonth="Nov";
                break;
            case 12:
                nMonth="Dec";
                break;
            default:
                nMonth="";

        }
        return nMonth;
    }
    /**
     * Builds a combined chart of stacked bars from yData and yData2, with a yellow scatter point
     * for each non-zero yData3 value. The scatter legend entry carries the sum of yData3 over the
     * first xData.length indices, in tons, so yData3 must be at least that long. Bars are drawn
     * first and scatter last, so the points sit on top of the bars.
     */
    private void addDataCombineChartProduction2(CombinedChart lineInputVsOutput, float[] yData, float[] yData2, float[] yData3,
                                                String[] xData, String[] xLabel) {

        lineInputVsOutput.setBackgroundColor(Color.WHITE);
        lineInputVsOutput.setDrawGridBackground(false);
        lineInputVsOutput.setDrawBarShadow(false);
        lineInputVsOutput.setDrawOrder(new CombinedChart.DrawOrder[] {
                CombinedChart.DrawOrder.BAR, CombinedChart.DrawOrder.BUBBLE, CombinedChart.DrawOrder.CANDLE,
                CombinedChart.DrawOrder.LINE, CombinedChart.DrawOrder.SCATTER
        });

        ArrayList<String> xVals = new ArrayList<String>();
        float Sum = 0.0f;
        for (int i = 0; i < xData.length; i++) {
            xVals.add(xData[i]);
            Sum = Sum + yData3[i];
        }
        // CombinedData holds the x labels, and each setData call adds one layer; the bar and
        // scatter entries use the same indices as these labels.
        CombinedData data = new CombinedData(xVals);
        DecimalFormat format3 = new DecimalFormat("#,###,##0");
        String TotalAllActual2 = format3.format(Sum);

        data.setData(generateBarDataProduction2(yData, yData2, xLabel));
        data.setData(generateScatterData(yData3, "Total All = "+TotalAllActual2+" Ton"));
        Legend legend = lineInputVsOutput.getLegend();
        legend.setEnabled(true);
        legend.setPosition(Legend.LegendPosition.BELOW_CHART_CENTER);
        lineInputVsOutput.getLegend().setWordWrapEnabled(true);

        lineInputVsOutput.setDescription("Unit:Ton");
        lineInputVsOutput.setData(data);

        YAxis leftAxis = lineInputVsOutput.getAxisLeft();
        leftAxis.setTextSize(8f);
        XAxis xAxis = lineInputVsOutput.getXAxis();
        xAxis.setTextSize(8f);
        // Skipping no labels forces every x label to be drawn. The 60-degree rotation and the
        // extra bottom offset of 20 leave room for them below the axis.
        xAxis.setLabelsToSkip(0);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

        xAxis.setLabelRotationAngle(60);
        lineInputVsOutput.setExtraBottomOffset(20);
        lineInputVsOutput.setExtraRightOffset(0);
        lineInputVsOutput.setExtraLeftOffset(0);

        lineInputVsOutput.highlightValues(null);
        lineInputVsOutput.setPinchZoom(true); //Prevent zooming by x and y axis separately
        lineInputVsOutput.setDoubleTapToZoomEnabled(true);
        lineInputVsOutput.getAxisRight().setEnabled(false);
        lineInputVsOutput.getAxisLeft().setDrawGridLines(true);
        lineInputVsOutput.getXAxis().setDrawGridLines(false);
        lineInputVsOutput.setDrawValueAboveBar(false);

        // These later settings override the earlier ones, so pinch zoom and double-tap zoom both
        // end up off.
        lineInputVsOutput.highlightValues(null);
        lineInputVsOutput.setPinchZoom(false);
        lineInputVsOutput.setDoubleTapToZoomEnabled(false);
        lineInputVsOutput.animateXY(500, 500);
        lineInputVsOutput.invalidate();
    }
    /**
     * Same as addDataCombineChartProduction2, except that the chart background is left as it is
     * and the description and scatter legend say MW instead of Ton.
     */
    private void addDataCombineChartProduction22(CombinedChart lineInputVsOutput, float[] yData, float[] yData2, float[] yData3,
                                                 String[] xData, String[] xLabel) {

        lineInputVsOutput.setDrawGridBackground(false);
        lineInputVsOutput.setDrawBarShadow(false);
        lineInputVsOutput.setDrawOrder(new CombinedChart.DrawOrder[] {
                CombinedChart.DrawOrder.BAR, CombinedChart.DrawOrder.BUBBLE, CombinedChart.DrawOrder.CANDLE,
                CombinedChart.DrawOrder.LINE, CombinedChart.DrawOrder.SCATTER
        });

        ArrayList<String> xVals = new ArrayList<String>();
        float Sum = 0.0f;
        for (int i = 0; i < xData.length; i++) {
            xVals.add(xData[i]);
            Sum = Sum + yData3[i];
        }
        CombinedData data = new CombinedData(xVals);
        DecimalFormat format3 = new DecimalFormat("#,###,##0");
        String TotalAllActual2 = format3.format(Sum);

        data.setData(generateBarDataProduction2(yData, yData2, xLabel));
        data.setData(generateScatterData(yData3, "Total All = "+TotalAllActual2+" MW"));
        Legend legend = lineInputVsOutput.getLegend();
        legend.setEnabled(true);
        legend.setPosition(Legend.LegendPosition.BELOW_CHART_CENTER);
        lineInputVsOutput.getLegend().setWordWrapEnabled(true);

        lineInputVsOutput.setDescription("Unit:MW");
        lineInputVsOutput.setData(data);

        YAxis leftAxis = lineInputVsOutput.getAxisLeft();
        leftAxis.setTextSize(8f);
        XAxis xAxis = lineInputVsOutput.getXAxis();
        xAxis.setTextSize(8f);
        xAxis.setLabelsToSkip(0);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

        xAxis.setLabelRotationAngle(60);
        lineInputVsOutput.setExtraBottomOffset(20);
        lineInputVsOutput.setExtraRightOffset(0);
        lineInputVsOutput.setExtraLeftOffset(0);

        lineInputVsOutput.highlightValues(null);
        lineInputVsOutput.setPinchZoom(true); //Prevent zooming by x and y axis separately
        lineInputVsOutput.setDoubleTapToZoomEnabled(true);
        lineInputVsOutput.getAxisRight().setEnabled(false);
        lineInputVsOutput.getAxisLeft().setDrawGridLines(true);
        lineInputVsOutput.getXAxis().setDrawGridLines(false);
        lineInputVsOutput.setDrawValueAboveBar(false);

        lineInputVsOutput.highlightValues(null);
        lineInputVsOutput.setPinchZoom(false);
        lineInputVsOutput.setDoubleTapToZoomEnabled(false);
        lineInputVsOutput.animateXY(500, 500);
        lineInputVsOutput.invalidate();
    }

    /**
     * One colour per stack value, in stack order: the first value of each stacked bar is blue and
     * the second green.
     */
    private int[] getColors2() {

        // have as many colors as stack-values per entry
        int[] colors = new int[2];

        colors[0] = Color.rgb(51,153,255);
        colors[1] = Color.rgb(0,153, 0);

        return colors;
    }
    /**
     * Builds one stacked bar per index from xData and xData2, labelled Series[0] and Series[1].
     * When both values are 0 the entry is a plain 0 bar instead of a stack; otherwise, for
     * example, 30 and 20 stack to a height of 50, with the 30 in blue at the bottom. xData2 needs
     * at least xData.length entries and Series at least two.
     */
    private BarData generateBarDataProduction2(float[] xData, float[] xData2, String[] Series) {

        BarData barData = new BarData();

        ArrayList<BarEntry> entries = new ArrayList<BarEntry>();
        for (int i = 0; i < xData.length; i++) {
            // The exact float comparison treats only true zeros as empty; 0.001 still produces a
            // stack.
            if((xData[i]==0) && (xData2[i]==0)){
                entries.add(new BarEntry(0, i));
            }
            else {
                entries.add(new BarEntry(new float[]{xData[i], xData2[i]}, i));
                float fdata1 = xData[i];
                float fdata2 = xData2[i];
            }
        }


        BarDataSet set = new BarDataSet(entries, "");
        set.setStackLabels(new String[]{Series[0], Series[1]});
        set.setColors(getColors2());
        set.setBarSpacePercent(40f);
        set.setValueTextSize(8f);
        set.setValueTextColor(Color.BLACK);
        set.setDrawValues(true);
        // MyValueFormatter blanks zero values, so empty slots show no "0" labels.
        set.setValueFormatter(new MyValueFormatter());
        set.setValueTextSize(8f);
        set.setValueTextColor(Color.rgb(0, 0, 0)); //BLACK
        barData.addDataSet(set);

        return barData;
    }

    /**
     * Makes scatter points only for non-zero values: [5, 0, 7] gives points at indices 0 and 2 and
     * leaves index 1 empty. The entries are BarEntry objects, which the scatter set accepts
     * because BarEntry extends Entry.
     */
    protected ScatterData generateScatterData(float[] xData, String Series) {

        ScatterData d = new ScatterData();

        ArrayList<Entry> entries = new ArrayList<Entry>();
        for (int i = 0; i < xData.length; i++) {
            if(xData[i]==0){} //NoData
            else{entries.add(new BarEntry(xData[i], i));}
        }
        ScatterDataSet ds = new ScatterDataSet(entries, Series);
        ds.setValueFormatter(new MyValueFormatter());
        ds.setColor(Color.YELLOW);
        ds.setScatterShape(ScatterChart.ScatterShape.CIRCLE);
        ds.setScatterShapeSize(7f);
        ds.setDrawValues(true);
        ds.setValueTextSize(8f);
        ds.setValueTextColor(Color.rgb(0, 0, 0)); //BLACK
        d.addDataSet(ds);
        return d;
    }
    /**
     * Draws a single blue bar series named Series: bar i has height yData[i] at label xData[i].
     * Dragging and scaling are off, labels are rotated 45 degrees, and the legend sits above the
     * chart on the left. Values go through MyValueFormatter, so zero bars show no label.
     */
    private void addDataBar(BarChart lineInputVsOutput, float[] yData, String[] xData, String Series) {

        lineInputVsOutput.getLegend().setEnabled(true);
        lineInputVsOutput.setDragEnabled(false);
        lineInputVsOutput.setScaleEnabled(false);
        lineInputVsOutput.setBorderWidth(200);
        ArrayList<BarEntry> valsLine = new ArrayList<>();
        // "y" = [] ค่าตัวเลข
        for (int i = 0; i < yData.length; i++) {
            if(yData[i]==0){valsLine.add(new BarEntry(0, i));}
            else{
                valsLine.add(new BarEntry(yData[i], i));
            }

        }
        // "x" = [] Label x
        ArrayList<String> xVals = new ArrayList<String>();
        for (int i = 0; i < xData.length; i++) {
            xVals.add(xData[i]);
        }

        BarDataSet set1 = new BarDataSet(valsLine, Series);
        int colorLine = Color.rgb(0, 128, 255);
        set1.setColor(colorLine);
        set1.setBarSpacePercent(50f);
        ArrayList<BarDataSet> dataSets = new ArrayList<>();
        dataSets.add(set1);
        // The bar data is built from the label list and the one data set; bar i lines up with
        // label i.
        BarData data = new BarData(xVals, dataSets);
        data.setValueTextSize(8f);
        data.setValueTextColor(Color.BLACK);
        data.setValueFormatter(new MyValueFormatter());


        Legend legend = lineInputVsOutput.getLegend();
        legend.setEnabled(true);
        legend.setPosition(Legend.LegendPosition.ABOVE_CHART_LEFT);
        lineInputVsOutput.getLegend().setWordWrapEnabled(true);
        lineInputVsOutput.setDescription("Unit:MW");
        lineInputVsOutput.setData(data);
        XAxis xAxis = lineInputVsOutput.getXAxis();
        xAxis.setLabelsToSkip(0);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setLabelRotationAngle(45);
        xAxis.setTextSize(8f);
        lineInputVsOutput.setExtraBottomOffset(15);
        lineInputVsOutput.setExtraRightOffset(5);
        lineInputVsOutput.getAxisRight().setEnabled(false);
        lineInputVsOutput.highlightValues(null);
        lineInputVsOutput.setPinchZoom(false);
        lineInputVsOutput.setDoubleTapToZoomEnabled(false);
        lineInputVsOutput.animateXY(500, 500);
        lineInputVsOutput.invalidate(); // refresh
    }

    /**
     * Draws two cubic lines on one chart: yData as the first series, blue and named SeriesName[0],
     * and yData2 as the second, green and named SeriesName[1]. Point i of each sits at x index i
     * with label xData[i]. setData replaces whatever the chart held, so each refresh redraws the
     * lines instead of appending to them.
     */
    private void addDataLine2(LineChart lineInputVsOutput, float[] yData,float[] yData2, String[] xData,String[] SeriesName) {

        lineInputVsOutput.getLegend().setEnabled(true);
        ArrayList<Entry> valsLine = new ArrayList<>();
        // "y" = [] ค่าตัวเลข
        for (int i = 0; i < yData.length; i++) {
            valsLine.add(new Entry(yData[i], i));
        }

        //Actual
        ArrayList<Entry> valsLine2 = new ArrayList<>();
        // "y" = [] ค่าตัวเลข
        for (int i = 0; i < yData2.length; i++) {
            valsLine2.add(new Entry(yData2[i], i));
        }

        // "x" = [] Label x
        ArrayList<String> xVals = new ArrayList<String>();
        for (int i = 0; i < xData.length; i++) {
            xVals.add(xData[i]);
        }

        LineDataSet set1 = new LineDataSet(valsLine, SeriesName[0]);

        int colorLine = Color.rgb(0, 128, 255);

        set1.setColor(colorLine);
        set1.setDrawCircleHole(false);
        set1.setDrawCircles(false);
        set1.setDrawCubic(true);  //ปรับโค้ง กราฟ
        // Values are not printed on the line, so the formatter settings on the LineData below have
        // nothing to format for this set.
        set1.setDrawValues(false);

        set1.setFillColor(getResources().getColor(R.color.BlueChart));


        LineDataSet set2 = new LineDataSet(valsLine2, SeriesName[1]);

        colorLine = Color.rgb(0, 153, 0);
        set2.setColor(colorLine);
        set2.setDrawCircleHole(false);
        set2.setDrawCircles(false);
        set2.setDrawCubic(true);  //ปรับโค้ง กราฟ
        set2.setDrawValues(false);
        set2.setFillColor(getResources().getColor(R.color.GreenChart));


        ArrayList<LineDataSet> dataSets = new ArrayList<>();
        dataSets.add(set1); // add the datasets
        dataSets.add(set2);


        final ArrayList<Integer> colors1 = new ArrayList<>();
        for (int c : ColorTemplate.PASTEL_COLORS){
            colors1.add(c);
        }

        // The LineData pairs the x labels with both sets, in the order added; that order decides
        // which series is listed first in the legend.
        LineData data = new LineData(xVals, dataSets);

        data.setValueTextSize(11f);
        data.setValueTextColor(Color.BLACK);


        Legend legend = lineInputVsOutput.getLegend();
        legend.setEnabled(true);
        // The legend sits below the chart on the left and wraps, so the two long series names stay
        // on screen.
        legend.setPosition(Legend.LegendPosition.BELOW_CHART_LEFT);
        lineInputVsOutput.getLegend().setWordWrapEnabled(true);
        lineInputVsOutput.setData(data);
        lineInputVsOutput.highlightValues(null);
        lineInputVsOutput.setPinchZoom(false);
        lineInputVsOutput.setDoubleTapToZoomEnabled(false);
        lineInputVsOutput.animateXY(500, 500);
        lineInputVsOutput.invalidate(); // refresh
    }
    /**
     * Same as addDataLine2, with a third red series from yData3 named SeriesName[2], so SeriesName
     * needs at least three entries.
     */
    private void addDataLine3(LineChart lineInputVsOutput, float[] yData,float[] yData2, float[] yData3, String[] xData,String[] SeriesName) {

        lineInputVsOutput.getLegend().setEnabled(true);
        ArrayList<Entry> valsLine = new ArrayList<>();
        // "y" = [] ค่าตัวเลข
        for (int i = 0; i < yData.length; i++) {
            valsLine.add(new Entry(yData[i], i));
        }

        //Actual
        ArrayList<Entry> valsLine2 = new ArrayList<>();
        // "y" = [] ค่าตัวเลข
        for (int i = 0; i < yData2.length; i++) {
            valsLine2.add(new Entry(yData2[i], i));
        }

        ArrayList<Entry> valsLine3 = new ArrayList<>();
        // "y" = [] ค่าตัวเลข
        for (int i = 0; i < yData3.length; i++) {
            valsLine3.add(new Entry(yData3[i], i));
        }

        // "x" = [] Label x
        ArrayList<String> xVals = new ArrayList<String>();
        for (int i = 0; i < xData.length; i++) {
            xVals.add(xData[i]);
        }

        LineDataSet set1 = new LineDataSet(valsLine, SeriesName[0]);

        int colorLine = Color.rgb(0, 128, 255);

        set1.setColor(colorLine);
        set1.setDrawCircleHole(false);
        set1.setDrawCircles(false);
        set1.setDrawCubic(true);  //ปรับโค้ง กราฟ
        set1.setDrawValues(false);
        set1.setFillColor(getResources().getColor(R.color.BlueChart));


        LineDataSet set2 = new LineDataSet(valsLine2, SeriesName[1]);

        colorLine = Color.rgb(0, 153, 0);
        set2.setColor(colorLine);
        set2.setDrawCircleHole(false);
        set2.setDrawCircles(false);
        set2.setDrawCubic(true);  //ปรับโค้ง กราฟ
        set2.setDrawValues(false);
        set2.setFillColor(getResources().getColor(R.color.GreenChart));

        LineDataSet set3 = new LineDataSet(valsLine3, SeriesName[2]);

        colorLine = Color.rgb(255, 0, 0);
        set3.setColor(colorLine);
        set3.setDrawCircleHole(false);
        set3.setDrawCircles(false);
        set3.setDrawCubic(true);  //ปรับโค้ง กราฟ
        set3.setDrawValues(false);
        set3.setFillColor(getResources().getColor(R.color.RedChart));

        ArrayList<LineDataSet> dataSets = new ArrayList<>();
        dataSets.add(set1); // add the datasets
        dataSets.add(set2);
        dataSets.add(set3);


        final ArrayList<Integer> colors1 = new ArrayList<>();
        for (int c : ColorTemplate.PASTEL_COLORS){
            colors1.add(c);
        }

        LineData data = new LineData(xVals, dataSets);

        data.setValueTextSize(11f);
        data.setValueTextColor(Color.BLACK);


        Legend legend = lineInputVsOutput.getLegend();
        legend.setEnabled(true);
        legend.setPosition(Legend.LegendPosition.BELOW_CHART_LEFT);
        lineInputVsOutput.getLegend().setWordWrapEnabled(true);

        lineInputVsOutput.setData(data);
        lineInputVsOutput.highlightValues(null);
        lineInputVsOutput.setPinchZoom(false);
        lineInputVsOutput.setDoubleTapToZoomEnabled(false);
        lineInputVsOutput.animateXY(500, 500);
        lineInputVsOutput.invalidate(); // refresh
    }
    /**
     * Formats chart value labels with grouping commas and no decimals, rounding half-even: 1234.6
     * gives "1,235" and -5 gives "-5".
     */
    public class MyValueFormatter implements ValueFormatter {

        private DecimalFormat mFormat;

        public MyValueFormatter() {
            mFormat = new DecimalFormat("#,###,###");
        }

        @Override
        public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
            // Zero gives "", and so does NaN, because neither comparison holds for it.
            if((value > 0) || (value < 0)) {
                return mFormat.format(value);
            }
            else{
                return "";
            }
        }
    }
}
