/*
 * Shows a live status panel for four silo readings (SILO1, SILO2, BOTTOMSILO1, BOTTOMSILO2),
 * refreshed once a minute from a DCSReport web service endpoint. Requests go out through
 * MyUtilities.StartWebService. Replies come back as local "IPSWebService" broadcasts to the inner
 * MyReceiver, which is registered only from onResume until onPause. The receiver reads the first
 * row of Table0 and gives each panel a status label and a background colour. For a breakdown it
 * starts a 700 ms red/white blink runnable instead of a fixed colour. A progress dialog with a
 * 15-second countdown covers the first request, and every navigation away cancels the minute poll
 * before starting the next screen.
 */
package com.aa.network.ips;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps one Handler, flag and Runnable per panel for blinking, plus mHandler for the minute poll.
 * All Handlers are built without a Looper argument on the thread creating the activity, so every
 * runnable runs on the main thread and may touch views directly.
 */
public class FireAsh_Overview extends AppCompatActivity {
    /**
     * Value, difference and percent-difference text views for the four panels. The receiver looks
     * them up again with findViewById on every successful reply and writes the formatted strings
     * into them.
     */
    TextView ItemValueSILO1;
    TextView ItemDiffSILO1;
    TextView ItemDiffPerCentSILO1;
    TextView ItemValueSILO2;
    TextView ItemDiffSILO2;
    TextView ItemDiffPerCentSILO2;
    TextView ItemValueBOTTOMSILO1;
    TextView ItemDiffBOTTOMSILO1;
    TextView ItemDiffPerCentBOTTOMSILO1;
    TextView ItemValueBOTTOMSILO2;
    TextView ItemDiffBOTTOMSILO2;
    TextView ItemDiffPerCentBOTTOMSILO2;
    /**
     * Containers whose background drawable shows the status colour. The receiver reassigns them on
     * each reply, while the blink runnables look the same views up through their own myView
     * fields.
     */
    LinearLayout LinearLayoutSILO1;
    LinearLayout LinearLayoutSILO2;
    LinearLayout LinearLayoutBOTTOMSILO1;
    LinearLayout LinearLayoutBOTTOMSILO2;

    private View myView;

    Handler handler = new Handler();

    /**
     * Blink state for the SILO1 panel: the view it recolours, the Handler that schedules it, and a
     * flag choosing the next colour. The other three panels repeat this trio with their own names.
     */
    private View myViewSILO1;
    Handler mHandlerSILO1 = new Handler();
    /**
     * Blink half-period in milliseconds. The background changes every 700 ms, so one full
     * red-then-white cycle lasts 1400 ms.
     */
    static final int INTERVAL = 700;
    /**
     * True means the next tick paints red and false means white. The flag flips on every tick and
     * is not reset when a blink is stopped, so a restarted blink may begin on either colour.
     */
    boolean whichColorSILO1 = true;

    private View myViewSILO2;
    Handler mHandlerSILO2 = new Handler();
    boolean whichColorSILO2 = true;

    private View myViewBOTTOMSILO1;
    Handler mHandlerBOTTOMSILO1 = new Handler();
    boolean whichColorBOTTOMSILO1 = true;

    private View myViewBOTTOMSILO2;
    Handler mHandlerBOTTOMSILO2 = new Handler();
    boolean whichColorBOTTOMSILO2 = true;

    /**
     * Receiver for web service replies. It is created once in onCreate, registered with the local
     * broadcast manager in onResume and unregistered in onPause.
     */
    MyReceiver myReceiverObj;
    private String LOG_TAG = "Fly Ash Overview";

    Handler mHandler = new Handler();
    boolean whichColor = true;
    /**
     * Progress dialog shown while the first request is pending. The receiver dismisses it on a
     * fly-ash reply, and the 15-second countdown dismisses it otherwise.
     */
    ProgressDialog PD;
    /**
     * Countdown that gives the first request 15 seconds before the dialog is closed with an error
     * toast. It is handed to MyUtilities.release in onDestroy.
     */
    CountDownTimer mCount1;
    /**
     * Checked in the countdown's onFinish before the dialog is touched. It starts true, and
     * nothing in this class assigns it.
     */
    static boolean active = true;
    /**
     * Minute poll: rebuilds the fly-ash request URL from string resources, fires the request, then
     * reposts itself on mHandler. The chain runs until mHandler.removeCallbacks(m_Runnable) is
     * called, which onPause, the click handlers, the up arrow and back all do.
     */
    private final Runnable m_Runnable = new Runnable() {
        public void run() {
            Calendar now = Calendar.getInstance();
            SimpleDateFormat simpleDateformat = new SimpleDateFormat("yyyyMMdd");
            String TodayDate = simpleDateformat.format(now.getTime());

            SimpleDateFormat simpleDateformatHour = new SimpleDateFormat("HH");
            String TodayHour = simpleDateformatHour.format(now.getTime());

            now.add(Calendar.MINUTE, -3);
            SimpleDateFormat simpleDateformatMinutes = new SimpleDateFormat("mm");
            String TodayMinutes = simpleDateformatMinutes.format(now.getTime());

            String hostWSName = getResources().getString(R.string.hostWSName);
            String agentid = getResources().getString(R.string.agentid);
            String agentcode = getResources().getString(R.string.agentcode);
            // The URL takes the form hostWSName +
            // "/ws/api/DCSReport/GetViewProductionFlyAshRawStatMain/?agentid=<agentid>&agentcode=<agentcode>".
            // Both values are appended without encoding, so the resources must hold URL-safe text.
            String WebServiceUrl = hostWSName+"/ws/api/DCSReport/GetViewProductionFlyAshRawStatMain/";
            WebServiceUrl = WebServiceUrl + "?agentid="+agentid;
            WebServiceUrl = WebServiceUrl + "&agentcode="+agentcode;

            // The third argument is the tag that MyReceiver compares with the broadcast's "return"
            // extra to choose the fly-ash parsing branch.
            MyUtilities.StartWebService(FireAsh_Overview.this, WebServiceUrl,"GetViewProductionFlyAshRawStatMain");

            // Reposting from inside run keeps one request per minute. Because onResume removes
            // pending callbacks before posting, a resumed screen does not end up with two poll
            // chains.
            mHandler.postDelayed(m_Runnable, 60000); // 60000 = 60 Second = 1 minute
        }

    };
    /**
     * Blink tick for SILO2: looks up LinearLayoutSILO2 and swaps between the red and white
     * drawables according to whichColorSILO2. It then flips the flag and schedules itself again
     * 700 ms later.
     */
    private final Runnable m_RunnableSILO2 = new Runnable() {
        public void run() {
            // The view is looked up on every tick rather than cached, so the runnable works even
            // before the receiver has assigned the LinearLayoutSILO2 field.
            myViewSILO2 = findViewById(R.id.LinearLayoutSILO2);

            if(whichColorSILO2){
                myViewSILO2.setBackgroundResource(R.drawable.status_red);//Set red color
                whichColorSILO2 = false;
            }else{
                myViewSILO2.setBackgroundResource(R.drawable.status_white);//Set white color
                whichColorSILO2 = true;
            }
            // The blink repeats until something removes it. The receiver does so for any
            // non-breakdown status or a quality override, and onDestroy does so on exit.
            mHandlerSILO2.postDelayed(m_RunnableSILO2, INTERVAL);
        }

    };
    /**
     * Same red/white toggle as the SILO2 runnable, applied to LinearLayoutSILO1 with
     * whichColorSILO1 and mHandlerSILO1.
     */
    private final Runnable m_RunnableSILO1 = new Runnable() {
        public void run() {
            myViewSILO1 = findViewById(R.id.LinearLayoutSILO1);

            if(whichColorSILO1){
                myViewSILO1.setBackgroundResource(R.drawable.status_red);//Set red color
                whichColorSILO1 = false;
            }else{
                myViewSILO1.setBackgroundResource(R.drawable.status_white);//Set white color
                whichColorSILO1 = true;
            }
            mHandlerSILO1.postDelayed(m_RunnableSILO1, INTERVAL);
        }

    };
    /**
     * Same toggle for the BOTTOMSILO2 panel, driven by mHandlerBOTTOMSILO2 and
     * whichColorBOTTOMSILO2.
     */
    private final Runnable m_RunnableBOTTOMSILO2 = new Runnable() {
        public void run() {
            myViewBOTTOMSILO2 = findViewById(R.id.LinearLayoutBOTTOMSILO2);

            if(whichColorBOTTOMSILO2){
                myViewBOTTOMSILO2.setBackgroundResource(R.drawable.status_red);//Set red color
                whichColorBOTTOMSILO2 = false;
            }else{
                myViewBOTTOMSILO2.setBackgroundResource(R.drawable.status_white);//Set white color
                whichColorBOTTOMSILO2 = true;
            }
            mHandlerBOTTOMSILO2.postDelayed(m_RunnableBOTTOMSILO2, INTERVAL);
        }

    };
    /**
     * Same toggle for the BOTTOMSILO1 panel, driven by mHandlerBOTTOMSILO1 and
     * whichColorBOTTOMSILO1.
     */
    private final Runnable m_RunnableBOTTOMSILO1 = new Runnable() {
        public void run() {
            myViewBOTTOMSILO1 = findViewById(R.id.LinearLayoutBOTTOMSILO1);

            if(whichColorBOTTOMSILO1){
                myViewBOTTOMSILO1.setBackgroundResource(R.drawable.status_red);//Set red color
                whichColorBOTTOMSILO1 = false;
            }else{
                myViewBOTTOMSILO1.setBackgroundResource(R.drawable.status_white);//Set white color
                whichColorBOTTOMSILO1 = true;
            }
            mHandlerBOTTOMSILO1.postDelayed(m_RunnableBOTTOMSILO1, INTERVAL);
        }

    };
    /**
     * Sets up the toolbar, schedules the minute poll, fires the first request at once and shows
     * the progress dialog with a 15-second timeout. The receiver is not registered here; onResume,
     * which follows onCreate, does that.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // set text in toolbar
        setContentView(R.layout.activity_fire_ash__overview);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Fly Ash Production");
        setSupportActionBar(toolbar);

        // Enables the toolbar's up arrow, whose press reaches onOptionsItemSelected as
        // android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationIcon(R.drawable.ic_action_back);

        myReceiverObj  = new MyReceiver();

        // Replaces the field-initialized Handler, and the first poll falls due 60 seconds from
        // now. onResume immediately removes that callback and posts it again, so the timing
        // restarts there.
        mHandler = new Handler();
        mHandler.postDelayed(m_Runnable, 60000);

        // Fresh Handlers for the two upper panels; the bottom-panel Handlers keep their
        // field-initialized instances. All are bound to the main thread's Looper.
        mHandlerSILO1 = new Handler();
        mHandlerSILO2 = new Handler();

        Calendar now = Calendar.getInstance();
        SimpleDateFormat simpleDateformat = new SimpleDateFormat("yyyyMMdd");
        String TodayDate = simpleDateformat.format(now.getTime());

        SimpleDateFormat simpleDateformatHour = new SimpleDateFormat("HH");
        String TodayHour = simpleDateformatHour.format(now.getTime());

        now.add(Calendar.MINUTE, -3);
        SimpleDateFormat simpleDateformatMinutes = new SimpleDateFormat("mm");
        String TodayMinutes = simpleDateformatMinutes.format(now.getTime());

        String hostWSName = getResources().getString(R.string.hostWSName);
        String agentid = getResources().getString(R.string.agentid);
        String agentcode = getResources().getString(R.string.agentcode);
        String WebServiceUrl = hostWSName+"/ws/api/DCSReport/GetViewProductionFlyAshRawStatMain/";
        WebServiceUrl = WebServiceUrl + "?agentid="+agentid;
        WebServiceUrl = WebServiceUrl + "&agentcode="+agentcode;

        // Initial request, so data appears without waiting for the first minute tick. Its reply is
        // what normally dismisses PD.
        MyUtilities.StartWebService(FireAsh_Overview.this, WebServiceUrl,"GetViewProductionFlyAshRawStatMain");
        // Shown right after the request starts. It closes either in the receiver or in mCount1's
        // onFinish, whichever comes first.
        PD = ProgressDialog.show(this,"MIS","Connecting server....");
        // 15 000 ms in total with 1 000 ms ticks. onTick does nothing, so only onFinish has an
        // effect.
        mCount1 = new CountDownTimer(15000,1000){
            @Override
            public void onTick(long millisUntilFinished) {
            }
            @Override
            public void onFinish() {
                if (active) {
                    if(PD!=null){
                        // If the reply arrived first, the receiver has already dismissed the
                        // dialog and this check skips the error toast. Otherwise the dialog is
                        // closed and "Network Connection Error" is shown.
                        if(PD.isShowing()){
                            PD.dismiss();
                            Toast.makeText(FireAsh_Overview.this,"Network Connection Error",Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
        };
        // Started after PD exists, so onFinish has a dialog to test.
        mCount1.start();
    }

    /**
     * Opens the SILO1 detail menu. The minute poll is cancelled first so no request fires while
     * another screen is in front; onResume restarts it on return.
     */
    public void clickSILO1(View view) {
        mHandler.removeCallbacks(m_Runnable);
        Intent intent = new Intent(FireAsh_Overview.this,FireAsh_Silo1_Overview_Menu.class);
        startActivity(intent);
    }

    /**
     * Same pattern for the SILO2 menu: the poll is cancelled, then the screen starts.
     */
    public void clickSILO2(View view) {
        mHandler.removeCallbacks(m_Runnable);
        Intent intent = new Intent(FireAsh_Overview.this,FireAsh_Silo2_Overview_Menu.class);
        startActivity(intent);
    }
    /**
     * Same pattern for the BOTTOMSILO1 menu.
     */
    public void clickBOTTOMSILO1(View view) {
        mHandler.removeCallbacks(m_Runnable);
        Intent intent = new Intent(FireAsh_Overview.this,FireAsh_Bottom_Silo1_Overview_Menu.class);
        startActivity(intent);
    }
    /**
     * Same pattern for the BOTTOMSILO2 menu.
     */
    public void clickBOTTOMSILO2(View view) {
        mHandler.removeCallbacks(m_Runnable);
        Intent intent = new Intent(FireAsh_Overview.this,FireAsh_Bottom_Silo2_Overview_Menu.class);
        startActivity(intent);

    }
    /**
     * Opens the help screen after cancelling the minute poll.
     */
    public void clickHelp(View view) {
        mHandler.removeCallbacks(m_Runnable);
        Intent goHelp = new Intent(FireAsh_Overview.this,Help.class);
        // The help screen receives "ProductionType" set to "Power".
        goHelp.putExtra("ProductionType","Power");
        startActivity(goHelp);
    }
    /**
     * Logs the page visit, registers the receiver for "IPSWebService" broadcasts and restarts the
     * minute poll. The receiver's "IpsLog" branch only writes a debug line for the visit log.
     */
    @Override
    protected void onResume() {

        String hostWSName = getResources().getString(R.string.hostWSName);
        String agentid = getResources().getString(R.string.agentid);
        String agentcode = getResources().getString(R.string.agentcode);
        // AppLog URL: hostWSName +
        // "/ws/api/IPS/AppLog/?AppName=<app_name2>&PageName=FlyAsh_Production&EmpId=<id>&Account=<encoded>&agentid=...&agentcode=...".
        // EmpId and UserAccount are read from the session class.
        String WebServiceUrl = hostWSName + "/ws/api/IPS/AppLog/";
        WebServiceUrl += "?AppName=" + getResources().getString(R.string.app_name2);
        WebServiceUrl += "&PageName=FlyAsh_Production";
        WebServiceUrl += "&EmpId=" + session.EmpId;
        // Uri.encode escapes reserved characters, so an account such as "a b&c" becomes
        // "a%20b%26c" and cannot split the query string.
        WebServiceUrl += "&Account=" + Uri.encode(session.UserAccount);
        WebServiceUrl = WebServiceUrl + "&agentid=" + agentid;
        WebServiceUrl = WebServiceUrl + "&agentcode=" + agentcode;

        MyUtilities.StartWebService(FireAsh_Overview.this, WebServiceUrl, "IpsLog");

        IntentFilter filter = new IntentFilter("IPSWebService");
        // Because it is registered here and unregistered in onPause, the receiver handles replies
        // only while the screen is resumed. A reply broadcast while paused is not received.
        LocalBroadcastManager.getInstance(FireAsh_Overview.this).registerReceiver(myReceiverObj, filter);

        // Removing before posting keeps a single poll chain even though onCreate already posted
        // one. The next request goes out 60 seconds after resuming.
        mHandler.removeCallbacks(m_Runnable);
        mHandler.postDelayed(m_Runnable, 60000);

        super.onResume();
    }

    /**
     * Stops the minute poll and unregisters the receiver. Blink runnables keep running while
     * paused and are removed only in onDestroy.
     */
    @Override
    protected void onPause() {
        mHandler.removeCallbacks(m_Runnable);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(myReceiverObj);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Stops any blinking panel so no runnable touches the views after destruction. The minute
        // poll was already removed in onPause.
        mHandlerSILO1.removeCallbacks(m_RunnableSILO1);
        mHandlerSILO2.removeCallbacks(m_RunnableSILO2);
        mHandlerBOTTOMSILO1.removeCallbacks(m_RunnableBOTTOMSILO1);
        mHandlerBOTTOMSILO2.removeCallbacks(m_RunnableBOTTOMSILO2);
        // Hands the countdown and dialog to MyUtilities.release before the activity goes away.
        MyUtilities.release(mCount1, PD);
        super.onDestroy();
    }

    /**
     * Handles local "IPSWebService" broadcasts: the "return" extra names the request and "data"
     * holds its JSON text. LocalBroadcastManager delivers on the main thread, so views are updated
     * directly here.
     */
    private class MyReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Both extras are read before branching, but only the fly-ash branch uses "data".
            String WebServiceReturn = intent.getStringExtra("return");
            String WebServiceReturnData = intent.getStringExtra("data");
            // A fly-ash reply is expected as {"ResultTable":[{"Result":"OK"}],"Table0":[{...}]}. A
            // Result other than "OK" is toasted and an empty Table0 changes nothing. A JSON or
            // number error stops the remaining panels and is toasted.
            if(WebServiceReturn.equals("GetViewProductionFlyAshRawStatMain")){
                try {
                    // Dismissed before parsing, so the dialog closes even when parsing later
                    // fails.
                    PD.dismiss();
                    Log.d(LOG_TAG,WebServiceReturnData);
                    JSONObject joService = new JSONObject(WebServiceReturnData);
                    JSONArray jaReturnTable = joService.getJSONArray("ResultTable");
                    JSONObject joReturnTable = jaReturnTable.getJSONObject(0);
                    String serviceResult = joReturnTable.getString("Result");
                    // The outcome comes from the first ResultTable row. Table0 is read only when
                    // Result equals "OK" exactly, with matching case.
                    if(serviceResult.equals("OK")) {

                        JSONArray jaTable0 = joService.getJSONArray("Table0");
                        // Only the first row of Table0 is read; any further rows are ignored.
                        if (jaTable0.length() > 0) {


                            JSONObject joTable0 = jaTable0.getJSONObject(0);

                            // DateCreate is shown both as a toast and in txtUpdate, prefixed with
                            // "Updated:" and otherwise left as the server sent it.
                            Toast.makeText(FireAsh_Overview.this,"Data Update : "+joTable0.getString("DateCreate"),Toast.LENGTH_SHORT).show();
                            TextView txtUpdate = (TextView) findViewById(R.id.txtUpdate);
                            txtUpdate.setText("Updated:"+joTable0.getString("DateCreate"));

                            //////////////////////////////////////////////////////////////////////////////////////////////////////
                            ////////////////////////////////S I L O  1       ////////////////////////////////////////////////////
                            //////////////////////////////////////////////////////////////////////////////////////////////////////

                            //Best Qualit, BreakDown, Plan Shutdown,Normal
                            String mQuality = joTable0.getString("FLYASH_SL_LV1OPCQualityOPCQuality");
                            // Five keys feed the panel: quality code, plan-shutdown flag, current
                            // value, difference and percent difference. getString throws
                            // JSONException if a key is missing, which ends the whole update.
                            String mPlanShutdown = joTable0.getString("FLYASH_SL_LV1PlanShutdown");
                            String mValue = joTable0.getString("FLYASH_SL_LV1");
                            String mDiff = joTable0.getString("FLYASH_SL_LV1_Dif");
                            // The "%" is appended here, so "3.5" displays as "3.5%" and becomes
                            // "+3.5%" when the difference is positive.
                            String mPercentDiff = joTable0.getString("FLYASH_SL_LV1_DifPercent")+"%";
                            TextView ItemStatusSILO1 = (TextView) findViewById(R.id.ItemStatusSILO1);
                            LinearLayoutSILO1 = (LinearLayout) findViewById(R.id.LinearLayoutSILO1);
                            // The status is chosen in this order. A value <= 0 gives Breakdown
                            // (blinking) when the flag is "false" and Plan Shutdown (white)
                            // otherwise. A positive value gives Higher (green) for a positive
                            // difference, Lower (orange) for a negative one and Normal (yellow)
                            // for zero. Example: value 120, diff -4 gives Lower on orange.
                            if(Double.parseDouble(mDiff)>0){
                                if(Double.parseDouble(mValue)<=0){
                                    // The comparison is exact and case-sensitive, so any other
                                    // flag text, including "False" or "true", counts as a planned
                                    // shutdown.
                                    if(mPlanShutdown.equals("false")){
                                        ItemStatusSILO1.setText("Breakdown");
                                        mHandlerSILO1.removeCallbacks(m_RunnableSILO1);
                                        // Removing first keeps one blink chain when successive
                                        // replies report a breakdown. No background is set here;
                                        // the runnable paints the panel on its first tick 700 ms
                                        // later.
                                        mHandlerSILO1.postDelayed(m_RunnableSILO1,INTERVAL);
                                    }else{
                                        ItemStatusSILO1.setText("Plan Shutdown");
                                        mHandlerSILO1.removeCallbacks(m_RunnableSILO1);
                                        // Cancels any blink left from an earlier breakdown before
                                        // painting white; otherwise the runnable would keep
                                        // overwriting the new colour.
                                        LinearLayoutSILO1.setBackgroundDrawable(getResources().getDrawable( R.drawable.status_white ));
                                    }
                                }else{
                                    ItemStatusSILO1.setText("Higher");
                                    // Only the Higher, Lower and Normal branches set the status
                                    // text visible. Breakdown and Plan Shutdown rely on the view's
                                    // current visibility.
                                    ItemStatusSILO1.setVisibility(View.VISIBLE);
                                    mHandlerSILO1.removeCallbacks(m_RunnableSILO1);
                                    LinearLayoutSILO1.setBackgroundDrawable(getResources().getDrawable( R.drawable.status_green ));
                                }
                            }else if(Double.parseDouble(mDiff)<0){
                                if(Double.parseDouble(mValue)<=0){
                                    if(mPlanShutdown.equals("false")){
                                        ItemStatusSILO1.setText("Breakdown");
                                        mHandlerSILO1.removeCallbacks(m_RunnableSILO1);
                                        mHandlerSILO1.postDelayed(m_RunnableSILO1,INTERVAL);
                                    }else{
                                        ItemStatusSILO1.setText("Plan Shutdown");
                                        mHandlerSILO1.removeCallbacks(m_RunnableSILO1);
                                        LinearLayoutSILO1.setBackgroundDrawable(getResources().getDrawable( R.drawable.status_white ));
                                    }
                                }else{
                                    ItemStatusSILO1.setText("Lower");
                                    ItemStatusSILO1.setVisibility(View.VISIBLE);
                                    mHandlerSILO1.removeCallbacks(m_RunnableSILO1);
                                    LinearLayoutSILO1.setBackgroundDrawable(getResources().getDrawable( R.drawable.status_orange ));
                                }


                            }else if(Double.parseDouble(mDiff)==0){
                                // With a zero difference the value test runs the same way: at or
                                // below zero it is Breakdown or Plan Shutdown, above zero it is
                                // Normal.
                                if(Double.parseDouble(mValue)<=0){
                                    if(mPlanShutdown.equals("false")){
                                        ItemStatusSILO1.setText("Breakdown");
                                        mHandlerSILO1.removeCallbacks(m_RunnableSILO1);
                                        mHandlerSILO1.postDelayed(m_RunnableSILO1,INTERVAL);
                                    }else{
                                        ItemStatusSILO1.setText("Plan Shutdown");
                                        mHandlerSILO1.removeCallbacks(m_RunnableSILO1);
                                        LinearLayoutSILO1.setBackgroundDrawable(getResources().getDrawable( R.drawable.status_white ));
                                    }
                                }else{
                                    ItemStatusSILO1.setText("Normal");
                                    ItemStatusSILO1.setVisibility(View.VISIBLE);
                                    mHandlerSILO1.removeCallbacks(m_RunnableSILO1);
                                    LinearLayoutSILO1.setBackgroundDrawable(getResources().getDrawable( R.drawable.status_yellow ));
                                }
                            }else{
                                // Reached when parseDouble returns NaN, for example for a
                                // difference of "NaN", because every comparison with NaN is false.
                                // The panel then shows Normal on yellow whatever the value.
                                ItemStatusSILO1.setText("Normal");
                                ItemStatusSILO1.setVisibility(View.VISIBLE);
                                mHandlerSILO1.removeCallbacks(m_RunnableSILO1);
                                LinearLayoutSILO1.setBackgroundDrawable(getResources().getDrawable( R.drawable.status_yellow ));
                            }

                            // Applied after the status choice, so it overrides every case. Any
                            // quality string other than "192" shows No Signal on white and stops
                            // the blink.
                            if(!mQuality.equals("192")){
                                ItemStatusSILO1.setText("No Signal");
                                mHandlerSILO1.removeCallbacks(m_RunnableSILO1);
                                LinearLayoutSILO1.setBackgroundDrawable(getResources().getDrawable( R.drawable.status_white ));
                            }
                            // Formats with two decimals and comma grouping: "1234.5" becomes
                            // "1,234.50" and "-3" becomes "-3.00". Float.valueOf throws
                            // NumberFormatException on non-numeric text, and the outer catch
                            // handles it.
                            DecimalFormat format = new DecimalFormat("#,###,##0.00");

                            //Value
                            String NewValue = format.format(Float.valueOf(mValue));
                            //Diff
                            String NewValueDiff = format.format(Float.valueOf(mDiff));
                            //PercentDiff
                            String NewValuePercentDiff = mPercentDiff;
                            // A positive difference gets a leading "+" on both the difference and
                            // the percent, so 12.5 and "4.2%" become "+12.50" and "+4.2%". Zero
                            // and negative values stay as formatted.
                            try{
                                if(Double.parseDouble(mDiff)>0){
                                    NewValueDiff = "+"+NewValueDiff;
                                    NewValuePercentDiff = "+"+NewValuePercentDiff;
                                }
                            }catch (Exception ex){
                                // Fallback display strings used if parsing the difference throws
                                // inside this block.
                                NewValue="0.00";
                                NewValueDiff="0";
                                NewValuePercentDiff="0%";
                            }
                            // The text views are looked up again on every reply and stored in the
                            // fields before being written.
                            ItemValueSILO1 = (TextView) findViewById(R.id.ItemValueSILO1);
                            ItemValueSILO1.setText(NewValue);
                            ItemDiffSILO1 = (TextView) findViewById(R.id.ItemDiffSILO1);
                            ItemDiffSILO1.setText(NewValueDiff);
                            ItemDiffPerCentSILO1 = (TextView) findViewById(R.id.ItemDiffPerCentSILO1);
                            ItemDiffPerCentSILO1.setText(NewValuePercentDiff);
                            //////////////////////////////////////////////////////////////////////////////////////////////////////
                            ////////////////////////////////S I L O  2       ////////////////////////////////////////////////////
                            //////////////////////////////////////////////////////////////////////////////////////////////////////

                            //Best Qualit, BreakDown, Plan Shutdown,Normal
                            mQuality = joTable0.getString("FLYASH_SL_LV2OPCQuality");
                            // SILO2 repeats the SILO1 logic with the FLYASH_SL_LV2 keys, its own
                            // text views and mHandlerSILO2 with m_RunnableSILO2.
                            mPlanShutdown = joTable0.getString("FLYASH_SL_LV2PlanShutdown");
                            mValue = joTable0.getString("FLYASH_SL_LV2");
                            mDiff = joTable0.getString("FLYASH_SL_LV2_Dif");
                            mPercentDiff = joTable0.getString("FLYASH_SL_LV2_DifPercent")+"%";
                            TextView ItemStatusSILO2 = (TextView) findViewById(R.id.ItemStatusSILO2);
                            LinearLayoutSILO2 = (LinearLayout) findViewById(R.id.LinearLayoutSILO2);
                            // Same decision order as SILO1: breakdown or plan shutdown when the
                            // value is at or below zero, otherwise green, orange or yellow from
                            // the sign of the difference.
                            if(Double.parseDouble(mDiff)>0){
                                if(Double.parseDouble(mValue)<=0){
                                    if(mPlanShutdown.equals("false")){
                                        ItemStatusSILO2.setText("Breakdown");
                                        mHandlerSILO2.removeCallbacks(m_RunnableSILO2);
                                        // Restarts the SILO2 blink without stacking a second
                                        // chain, as for SILO1.
                                        mHandlerSILO2.postDelayed(m_RunnableSILO2,INTERVAL);
                                    }else{
                                        ItemStatusSILO2.setText("Plan Shutdown");
                                        mHandlerSILO2.removeCallbacks(m_RunnableSILO2);
                                        LinearLayoutSILO2.setBackgroundDrawable(getResources().getDrawable( R.drawable.status_white ));
                                    }
                                }else{
                                    ItemStatusSILO2.setText("Higher");
                                    ItemStatusSILO2.setVisibility(View.VISIBLE);
                                    mHandlerSILO2.removeCallbacks(m_RunnableSILO2);
                                    LinearLayoutSILO2.setBackgroundDrawable(getResources().getDrawable( R.drawable.status_green ));
                                }
                            }else if(Double.parseDouble(mDiff)<0){
                                if(Double.parseDouble(mValue)<=0){
                                    if(mPlanShutdown.equals("false")){
                                        ItemStatusSILO2.setText("Breakdown");
                                        mHandlerSILO2.removeCallbacks(m_RunnableSILO2);
                                        mHandlerSILO2.postDelayed(m_RunnableSILO2,INTERVAL);
                                    }else{
                                        ItemStatusSILO2.setText("Plan Shutdown");
                                        mHandlerSILO2.removeCallbacks(m_RunnableSILO2);
                                        LinearLayoutSILO2.setBackgroundDrawable(getResources().getDrawable( R.drawable.status_white ));
                                    }
                                }else{
                                    ItemStatusSILO2.setText("Lower");
                                    ItemStatusSILO2.setVisibility(View.VISIBLE);
                                    mHandlerSILO2.removeCallbacks(m_RunnableSILO2);
                                    LinearLayoutSILO2.setBackgroundDrawable(getResources().getDrawable( R.drawable.status_orange ));
                                }


                            }else if(Double.parseDouble(mDiff)==0){
                                if(Double.parseDouble(mValue)<=0){
                                    if(mPlanShutdown.equals("false")){
                                        ItemStatusSILO2.setText("Breakdown");
                                        mHandlerSILO2.removeCallbacks(m_RunnableSILO2);
                                        mHandlerSILO2.postDelayed(m_RunnableSILO2,INTERVAL);
                                    }else{
                                        ItemStatusSILO2.setText("Plan Shutdown");
                                        mHandlerSILO2.removeCallbacks(m_RunnableSILO2);
                                        LinearLayoutSILO2.setBackgroundDrawable(getResources().getDrawable( R.drawable.status_white ));
                                    }
                                }else{
                                    ItemStatusSILO2.setText("Normal");
                                    ItemStatusSILO2.setVisibility(View.VISIBLE);
                                    mHandlerSILO2.removeCallbacks(m_RunnableSILO2);
                                    LinearLayoutSILO2.setBackgroundDrawable(getResources().getDrawable( R.drawable.status_yellow ));
                                }
                            }else{
                                ItemStatusSILO2.setText("Normal");
                                ItemStatusSILO2.setVisibility(View.VISIBLE);
                                mHandlerSILO2.removeCallbacks(m_RunnableSILO2);
                                LinearLayoutSILO2.setBackgroundDrawable(getResources().getDrawable( R.drawable.status_yellow ));
                            }

                            // The quality override for SILO2 again takes precedence over the
                            // colour chosen above.
                            if(!mQuality.equals("192")){
                                ItemStatusSILO2.setText("No Signal");
                                mHandlerSILO2.removeCallbacks(m_RunnableSILO2);
                                LinearLayoutSILO2.setBackgroundDrawable(getResources().getDrawable( R.drawable.status_white ));
                            }
                            // A new formatter with the same pattern, so SILO2 values are formatted
                            // and signed exactly as for SILO1.
                            format = new DecimalFormat("#,###,##0.00");
                            //Value
                            NewValue = format.format(Float.valueOf(mValue));
                            //Diff
                            NewValueDiff = format.format(Float.valueOf(mDiff));
                            //PercentDiff
                            NewValuePercentDiff = mPercentDiff;
                            try{
                                if(Double.parseDouble(mDiff)>0){
                                    NewValueDiff = "+"+NewValueDiff;
                                    NewValuePercentDiff = "+"+NewValuePercentDiff;
                                }
                            }catch (Exception ex){
                                NewValue="0.00";
                                NewValueDiff="0";
                                NewValuePercentDiff="0%";
                            }
                            // The SILO2 text views are refreshed in the same order: value,
                            // difference, percent.
                            ItemValueSILO2 = (TextView) findViewById(R.id.ItemValueSILO2);
                            ItemValueSILO2.setText(NewValue);
                            ItemDiffSILO2 = (TextView) findViewById(R.id.ItemDiffSILO2);
                            ItemDiffSILO2.setText(NewValueDiff);
                            ItemDiffPerCentSILO2 = (TextView) findViewById(R.id.ItemDiffPerCentSILO2);
                            ItemDiffPerCentSILO2.setText(NewValuePercentDiff);

                            //////////////////////////////////////////////////////////////////////////////////////////////////////
                            ////////////////////////////////BOTTOM     S I L O   1       ////////////////////////////////////////////////////
                            //////////////////////////////////////////////////////////////////////////////////////////////////////

                            //Best Qualit, BreakDown, Plan Shutdown,Normal
                            mQuality = joTable0.getString("FLYASH_SL_BT1OPCQuality");
                            // BOTTOMSILO1 repeats the logic with the FLYASH_SL_BT1 keys and
                            // mHandlerBOTTOMSILO1.
                            mPlanShutdown = joTable0.getString("FLYASH_SL_BT1PlanShutdown");
                            mValue = joTable0.getString("FLYASH_SL_BT1");
                            mDiff = joTable0.getString("FLYASH_SL_BT1_Dif");
                            mPercentDiff = joTable0.getString("FLYASH_SL_BT1_DifPercent")+"%";
                            TextView ItemStatusBOTTOMSILO1 = (TextView) findViewById(R.id.ItemStatusBOTTOMSILO1);
                            LinearLayoutBOTTOMSILO1 = (LinearLayout) findViewById(R.id.LinearLayoutBOTTOMSILO1);
                            // A NumberFormatException from this point on leaves this panel and
                            // BOTTOMSILO2 showing the previous reply, because the outer catch
                            // skips the rest. SILO1 and SILO2 keep their new values.
                            if(Double.parseDouble(mDiff)>0){
                                if(Double.parseDouble(mValue)<=0){
                                    if(mPlanShutdown.equals("false")){
                                        ItemStatusBOTTOMSILO1.setText("Breakdown");
                                        mHandlerBOTTOMSILO1.removeCallbacks(m_RunnableBOTTOMSILO1);
                                        mHandlerBOTTOMSILO1.postDelayed(m_RunnableBOTTOMSILO1,INTERVAL);
                                    }else{
                                        ItemStatusBOTTOMSILO1.setText("Plan Shutdown");
                                        mHandlerBOTTOMSILO1.removeCallbacks(m_RunnableBOTTOMSILO1);
                                        LinearLayoutBOTTOMSILO1.setBackgroundDrawable(getResources().getDrawable( R.drawable.status_white ));
                                    }
                                }else{
                                    ItemStatusBOTTOMSILO1.setText("Higher");
                                    ItemStatusBOTTOMSILO1.setVisibility(View.VISIBLE);
                                    mHandlerBOTTOMSILO1.removeCallbacks(m_RunnableBOTTOMSILO1);
                                    LinearLayoutBOTTOMSILO1.setBackgroundDrawable(getResources().getDrawable( R.drawable.status_green ));
                                }
                            }else if(Double.parseDouble(mDiff)<0){
                                if(Double.parseDouble(mValue)<=0){
                                    if(mPlanShutdown.equals("false")){
                                        ItemStatusBOTTOMSILO1.setText("Breakdown");
                                        mHandlerBOTTOMSILO1.removeCallbacks(m_RunnableBOTTOMSILO1);
                                        mHandlerBOTTOMSILO1.postDelayed(m_RunnableBOTTOMSILO1,INTERVAL);
                                    }else{
                                        ItemStatusBOTTOMSILO1.setText("Plan Shutdown");
                                        mHandlerBOTTOMSILO1.removeCallbacks(m_RunnableBOTTOMSILO1);
                                        LinearLayoutBOTTOMSILO1.setBackgroundDrawable(getResources().getDrawable( R.drawable.status_white ));
                                    }
                                }else{
                                    ItemStatusBOTTOMSILO1.setText("Lower");
                                    ItemStatusBOTTOMSILO1.setVisibility(View.VISIBLE);
                                    mHandlerBOTTOMSILO1.removeCallbacks(m_RunnableBOTTOMSILO1);
                                    LinearLayoutBOTTOMSILO1.setBackgroundDrawable(getResources().getDrawable( R.drawable.status_orange ));
                                }


                            }else if(Double.parseDouble(mDiff)==0){
                                if(Double.parseDouble(mValue)<=0){
                                    if(mPlanShutdown.equals("false")){
                                        ItemStatusBOTTOMSILO1.setText("Breakdown");
                                        mHandlerBOTTOMSILO1.removeCallbacks(m_RunnableBOTTOMSILO1);
                                        mHandlerBOTTOMSILO1.postDelayed(m_RunnableBOTTOMSILO1,INTERVAL);
                                    }else{
                                        ItemStatusBOTTOMSILO1.setText("Plan Shutdown");
                                        mHandlerBOTTOMSILO1.removeCallbacks(m_RunnableBOTTOMSILO1);
                                        LinearLayoutBOTTOMSILO1.setBackgroundDrawable(getResources().getDrawable( R.drawable.status_white ));
                                    }
                                }else{
                                    ItemStatusBOTTOMSILO1.setText("Normal");
                                    ItemStatusBOTTOMSILO1.setVisibility(View.VISIBLE);
                                    mHandlerBOTTOMSILO1.removeCallbacks(m_RunnableBOTTOMSILO1);
                                    LinearLayoutBOTTOMSILO1.setBackgroundDrawable(getResources().getDrawable( R.drawable.status_yellow ));
                                }
                            }else{
                                ItemStatusBOTTOMSILO1.setText("Normal");
                                ItemStatusBOTTOMSILO1.setVisibility(View.VISIBLE);
                                mHandlerBOTTOMSILO1.removeCallbacks(m_RunnableBOTTOMSILO1);
                                LinearLayoutBOTTOMSILO1.setBackgroundDrawable(getResources().getDrawable( R.drawable.status_yellow ));
                            }

                            // The quality override for BOTTOMSILO1 stops its blink and paints
                            // white.
                            if(!mQuality.equals("192")){
                                ItemStatusBOTTOMSILO1.setText("No Signal");
                                mHandlerBOTTOMSILO1.removeCallbacks(m_RunnableBOTTOMSILO1);
                                LinearLayoutBOTTOMSILO1.setBackgroundDrawable(getResources().getDrawable( R.drawable.status_white ));
                            }
                            // Same two-decimal formatting as the upper panels.
                            format = new DecimalFormat("#,###,##0.00");
                            //Value
                            NewValue = format.format(Float.valueOf(mValue));
                            //Diff
                            NewValueDiff = format.format(Float.valueOf(mDiff));
                            //PercentDiff
                            NewValuePercentDiff = mPercentDiff;
                            try{
                                if(Double.parseDouble(mDiff)>0){
                                    NewValueDiff = "+"+NewValueDiff;
                                    NewValuePercentDiff = "+"+NewValuePercentDiff;
                                }
                            }catch (Exception ex){
                                NewValue="0.00";
                                NewValueDiff="0";
                                NewValuePercentDiff="0%";
                            }
                            ItemValueBOTTOMSILO1 = (TextView) findViewById(R.id.ItemValueBOTTOMSILO1);
                            ItemValueBOTTOMSILO1.setText(NewValue);
                            ItemDiffBOTTOMSILO1 = (TextView) findViewById(R.id.ItemDiffBOTTOMSILO1);
                            ItemDiffBOTTOMSILO1.setText(NewValueDiff);
                            ItemDiffPerCentBOTTOMSILO1 = (TextView) findViewById(R.id.ItemDiffPerCentBOTTOMSILO1);
                            ItemDiffPerCentBOTTOMSILO1.setText(NewValuePercentDiff);

                            //////////////////////////////////////////////////////////////////////////////////////////////////////
                            ////////////////////////////////BOTTOM     S I L O   2       ////////////////////////////////////////////////////
                            //////////////////////////////////////////////////////////////////////////////////////////////////////

                            //Best Qualit, BreakDown, Plan Shutdown,Normal
                            mQuality = joTable0.getString("FLYASH_SL_BT2OPCQuality");
                            // BOTTOMSILO2 repeats the logic with the FLYASH_SL_BT2 keys and
                            // mHandlerBOTTOMSILO2.
                            mPlanShutdown = joTable0.getString("FLYASH_SL_BT2PlanShutdown");
                            mValue = joTable0.getString("FLYASH_SL_BT2");
                            mDiff = joTable0.getString("FLYASH_SL_BT2_Dif");
                            mPercentDiff = joTable0.getString("FLYASH_SL_BT2_DifPercent")+"%";
                            TextView ItemStatusBOTTOMSILO2 = (TextView) findViewById(R.id.ItemStatusBOTTOMSILO2);
                            LinearLayoutBOTTOMSILO2 = (LinearLayout) findViewById(R.id.LinearLayoutBOTTOMSILO2);
                            // Same decision order; the breakdown branches start
                            // m_RunnableBOTTOMSILO2 instead of setting a colour.
                            if(Double.parseDouble(mDiff)>0){
                                if(Double.parseDouble(mValue)<=0){
                                    if(mPlanShutdown.equals("false")){
                                        ItemStatusBOTTOMSILO2.setText("Breakdown");
                                        mHandlerBOTTOMSILO2.removeCallbacks(m_RunnableBOTTOMSILO2);
                                        mHandlerBOTTOMSILO2.postDelayed(m_RunnableBOTTOMSILO2,INTERVAL);
                                    }else{
                                        ItemStatusBOTTOMSILO2.setText("Plan Shutdown");
                                        mHandlerBOTTOMSILO2.removeCallbacks(m_RunnableBOTTOMSILO2);
                                        LinearLayoutBOTTOMSILO2.setBackgroundDrawable(getResources().getDrawable( R.drawable.status_white ));
                                    }
                                }else{
                                    ItemStatusBOTTOMSILO2.setText("Higher");
                                    ItemStatusBOTTOMSILO2.setVisibility(View.VISIBLE);
                                    mHandlerBOTTOMSILO2.removeCallbacks(m_RunnableBOTTOMSILO2);
                                    LinearLayoutBOTTOMSILO2.setBackgroundDrawable(getResources().getDrawable( R.drawable.status_green ));
                                }
                            }else if(Double.parseDouble(mDiff)<0){
                                if(Double.parseDouble(mValue)<=0){
                                    if(mPlanShutdown.equals("false")){
                                        ItemStatusBOTTOMSILO2.setText("Breakdown");
                                        mHandlerBOTTOMSILO2.removeCallbacks(m_RunnableBOTTOMSILO2);
                                        mHandlerBOTTOMSILO2.postDelayed(m_RunnableBOTTOMSILO2,INTERVAL);
                                    }else{
                                        ItemStatusBOTTOMSILO2.setText("Plan Shutdown");
                                        mHandlerBOTTOMSILO2.removeCallbacks(m_RunnableBOTTOMSILO2);
                                        LinearLayoutBOTTOMSILO2.setBackgroundDrawable(getResources().getDrawable( R.drawable.status_white ));
                                    }
                                }else{
                                    ItemStatusBOTTOMSILO2.setText("Lower");
                                    ItemStatusBOTTOMSILO2.setVisibility(View.VISIBLE);
                                    mHandlerBOTTOMSILO2.removeCallbacks(m_RunnableBOTTOMSILO2);
                                    LinearLayoutBOTTOMSILO2.setBackgroundDrawable(getResources().getDrawable( R.drawable.status_orange ));
                                }


                            }else if(Double.parseDouble(mDiff)==0){
                                if(Double.parseDouble(mValue)<=0){
                                    if(mPlanShutdown.equals("false")){
                                        ItemStatusBOTTOMSILO2.setText("Breakdown");
                                        mHandlerBOTTOMSILO2.removeCallbacks(m_RunnableBOTTOMSILO2);
                                        mHandlerBOTTOMSILO2.postDelayed(m_RunnableBOTTOMSILO2,INTERVAL);
                                    }else{
                                        ItemStatusBOTTOMSILO2.setText("Plan Shutdown");
                                        mHandlerBOTTOMSILO2.removeCallbacks(m_RunnableBOTTOMSILO2);
                                        LinearLayoutBOTTOMSILO2.setBackgroundDrawable(getResources().getDrawable( R.drawable.status_white ));
                                    }
                                }else{
                                    ItemStatusBOTTOMSILO2.setText("Normal");
                                    ItemStatusBOTTOMSILO2.setVisibility(View.VISIBLE);
                                    mHandlerBOTTOMSILO2.removeCallbacks(m_RunnableBOTTOMSILO2);
                                    LinearLayoutBOTTOMSILO2.setBackgroundDrawable(getResources().getDrawable( R.drawable.status_yellow ));
                                }
                            }else{
                                ItemStatusBOTTOMSILO2.setText("Normal");
                                ItemStatusBOTTOMSILO2.setVisibility(View.VISIBLE);
                                mHandlerBOTTOMSILO2.removeCallbacks(m_RunnableBOTTOMSILO2);
                                LinearLayoutBOTTOMSILO2.setBackgroundDrawable(getResources().getDrawable( R.drawable.status_yellow ));
                            }

                            // The quality override for BOTTOMSILO2 takes precedence over the
                            // status chosen above.
                            if(!mQuality.equals("192")){
                                ItemStatusBOTTOMSILO2.setText("No Signal");
                                mHandlerBOTTOMSILO2.removeCallbacks(m_RunnableBOTTOMSILO2);
                                LinearLayoutBOTTOMSILO2.setBackgroundDrawable(getResources().getDrawable( R.drawable.status_white ));
                            }
                            format = new DecimalFormat("#,###,##0.00");
                            //Value
                            NewValue = format.format(Float.valueOf(mValue));
                            //Diff
                            NewValueDiff = format.format(Float.valueOf(mDiff));
                            //PercentDiff
                            NewValuePercentDiff = mPercentDiff;
                            // Adds the "+" prefix for a positive BOTTOMSILO2 difference, as in the
                            // other panels.
                            try{
                                if(Double.parseDouble(mDiff)>0){
                                    NewValueDiff = "+"+NewValueDiff;
                                    NewValuePercentDiff = "+"+NewValuePercentDiff;
                                }
                            }catch (Exception ex){
                                NewValue="0.00";
                                NewValueDiff="0";
                                NewValuePercentDiff="0%";
                            }
                            // This is the last panel. After it, all four panels reflect the same
                            // Table0 row.
                            ItemValueBOTTOMSILO2 = (TextView) findViewById(R.id.ItemValueBOTTOMSILO2);
                            ItemValueBOTTOMSILO2.setText(NewValue);
                            ItemDiffBOTTOMSILO2 = (TextView) findViewById(R.id.ItemDiffBOTTOMSILO2);
                            ItemDiffBOTTOMSILO2.setText(NewValueDiff);
                            ItemDiffPerCentBOTTOMSILO2 = (TextView) findViewById(R.id.ItemDiffPerCentBOTTOMSILO2);
                            ItemDiffPerCentBOTTOMSILO2.setText(NewValuePercentDiff);


                        }


                    }else{
                        // A non-OK Result text is shown as a toast and no panel changes.
                        Toast.makeText(FireAsh_Overview.this,joReturnTable.getString("Result"),Toast.LENGTH_SHORT).show();
                    }
                }catch (JSONException | NumberFormatException je){
                    // A malformed reply or non-numeric field is logged and its message toasted.
                    // Panels processed before the failure keep their new values.
                    je.printStackTrace();
                    Log.d("err",je.getMessage());
                    Toast.makeText(FireAsh_Overview.this,je.getMessage(),Toast.LENGTH_SHORT).show();
                    je.printStackTrace();
                }

            }else if (WebServiceReturn.equals("IpsLog")) {
                // The AppLog reply needs only a debug line here; any other "return" value is
                // ignored.
                Log.d("IpsLog Record", "IpsLog Recorded");
            }
        }

    }


    //onCreateOptionMenu
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates menu_main. Items other than home fall through to the superclass in
        // onOptionsItemSelected.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            // The up arrow cancels the poll and starts Dashbord_Power with "position" set to "0",
            // rather than finishing this screen.
            mHandler.removeCallbacks(m_Runnable);
            Intent goDashboard = new Intent(FireAsh_Overview.this,Dashbord_Power.class);
            goDashboard.putExtra("position","0");
            startActivity(goDashboard);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private Boolean exit = false;
    @Override
    public void onBackPressed() {
        // Back does the same as the up arrow and never calls super, so the back key does not
        // finish this activity itself.
        mHandler.removeCallbacks(m_Runnable);
        Intent goDashboard = new Intent(FireAsh_Overview.this,Dashbord_Power.class);
        goDashboard.putExtra("position", "0");
        startActivity(goDashboard);
        return;
    }
}
