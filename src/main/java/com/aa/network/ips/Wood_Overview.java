/*
 * Shows a live status board for two wood-chip production lines, filling each line's panel from a
 * web-service report and colouring it by comparing flow figures. The report is requested once in
 * onCreate and then every 60 seconds by a runnable that reposts itself. The JSON answer comes back
 * as a local broadcast handled by MyReceiver, which is registered only between onResume and
 * onPause. For each line the receiver picks a status text and background from the flow difference,
 * the current flow, the shutdown flag and the signal quality, and a Breakdown status starts a
 * per-line loop that alternates the panel between red and white. onPause cancels the refresh and
 * both blink loops, and onResume restarts the refresh and any blink whose panel still reads
 * Breakdown.
 */
package com.aa.network.ips;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The handlers and runnables below are shared by the lifecycle callbacks and the receiver, and all
 * run on the main thread because each Handler is built without a Looper argument while the
 * activity is being constructed.
 */
public class Wood_Overview extends AppCompatActivity {

    Handler handler = new Handler();
    Handler mHandlerWood1 = new Handler();
    /**
     * Each whichColor flag records which drawable the next blink tick applies: true paints red and
     * flips to false, so the panel alternates red, white, red.
     */
    boolean whichColorWood1 = true;
    Handler mHandlerWood2 = new Handler();
    boolean whichColorWood2 = true;
    /**
     * Delay between blink ticks in milliseconds, so one full red-then-white cycle takes two ticks,
     * 1400 ms.
     */
    static final int INTERVAL = 700;
    private View myViewWood1;
    private View myViewWood2;
    /**
     * One instance is kept for the activity's life so that onPause unregisters exactly the
     * receiver that onResume registered.
     */
    MyReceiver myReceiverObj;

    LinearLayout LinearLayoutWood1;
    TextView ItemValueWood1;
    TextView ItemDiffWood1;
    TextView ItemDiffPerCentWood1;
    LinearLayout LinearLayoutWood2;
    TextView ItemValueWood2;
    TextView ItemDiffWood2;
    TextView ItemDiffPerCentWood2;
    private String LOG_TAG = "WoodOverview";
    /**
     * Drives the 60-second refresh; onCreate replaces it with a new Handler before anything is
     * posted, so only that instance ever holds m_Runnable.
     */
    Handler mHandler = new Handler();
    /**
     * Builds the same report URL as onCreate from string resources, requests it, then reposts
     * itself 60000 ms out, so the chain keeps refreshing until removeCallbacks on mHandler stops
     * it.
     */
    private final Runnable m_Runnable = new Runnable() {

        public void run() {
            String HostWS = getResources().getString(R.string.hostWSName);
            String agentid = getResources().getString(R.string.agentid);
            String agentcode = getResources().getString(R.string.agentcode);
            String url = HostWS + "/ws/api/DCSReport/GetViewWoodChipRawStatMain/";
            url += "?agentid=" + agentid;
            url += "&agentcode=" + agentcode;
            // The request name must match the string the receiver compares with the broadcast's
            // return extra, or the result is not applied.
            MyUtilities.StartWebService(Wood_Overview.this, url, "GetViewWoodChipRawStatMain");
            mHandler.postDelayed(m_Runnable, 60000L);
        }

    };

    /**
     * Blink loop for the second line's panel: each run looks the panel up again, paints the
     * drawable chosen by whichColorWood2, flips the flag and reposts after INTERVAL, so it
     * continues until removeCallbacks is called on mHandlerWood2.
     */
    private final Runnable m_RunnableWood2 = new Runnable() {
        public void run() {
            myViewWood2 = findViewById(R.id.LinearLayoutWood2);
            if(whichColorWood2==true) {

                myViewWood2.setBackgroundResource(R.drawable.status_red);
                whichColorWood2 = false;
            }
            else {
                myViewWood2.setBackgroundResource(R.drawable.status_white);
                whichColorWood2 = true;

            }
            mHandlerWood2.postDelayed(m_RunnableWood2, INTERVAL);

        }
    };

    /**
     * The same blink loop for the first line, driven by mHandlerWood1 and whichColorWood1; the
     * receiver removes pending runs before each repost, so the line keeps a single chain.
     */
    private final Runnable m_RunnableWood1 = new Runnable() {
        public void run() {
            myViewWood1 = findViewById(R.id.LinearLayoutWood1);

            if(whichColorWood1==true) {

                myViewWood1.setBackgroundResource(R.drawable.status_red);
                whichColorWood1 = false;
            }
            else {
                myViewWood1.setBackgroundResource(R.drawable.status_white);
                whichColorWood1 = true;

            }
            mHandlerWood1.postDelayed(m_RunnableWood1, INTERVAL);

        }
    };

    @Override
    protected void onCreate( Bundle savedInstanceState )
    {
        super.onCreate(savedInstanceState);

        // Has to come before every findViewById below, because the toolbar, status labels and
        // panels all come from this layout.
        setContentView(R.layout.activity_wood__overview);

        // Appliction custom toolbar
        Toolbar toolbar = (Toolbar)findViewById(R.id.toolbar);
        toolbar.setTitle("Wood Production Overview");
        // Must run before the getSupportActionBar calls below so that they configure this toolbar.
        setSupportActionBar(toolbar);

        // Application have back and cancel button
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationIcon(R.drawable.ic_action_back);

        myReceiverObj = new MyReceiver();

        // The first timed refresh is queued 60 s out; onResume, which follows onCreate, removes
        // and reposts it, so only one refresh is ever pending.
        mHandler = new Handler();
        mHandler.postDelayed(m_Runnable, 60000L);

        // Fresh handlers for the blink loops; the receiver and onResume post to these instances
        // and onPause removes from them.
        mHandlerWood1 = new Handler();
        mHandlerWood2 = new Handler();

        String HostWS=getResources().getString(R.string.hostWSName);
        String agentid=getResources().getString(R.string.agentid);
        String agentcode=getResources().getString(R.string.agentcode);

        String url=HostWS +  "/ws/api/DCSReport/GetViewWoodChipRawStatMain/";
        url +="?agentid=" + agentid;
        url +="&agentcode=" + agentcode;

        // Initial request, so data can appear without waiting for the first timed refresh.
        MyUtilities.StartWebService(Wood_Overview.this, url, "GetViewWoodChipRawStatMain" );


    }

    /**
     * Each click handler cancels the pending refresh before opening another screen, so no timed
     * request fires while that screen is in front; onResume restarts the timer on return.
     */
    public void clickWood1(View v){
        mHandler.removeCallbacks(m_Runnable);
        Intent intent = new Intent(this, Wood_Wood1_Overview_Menu.class );
        startActivity(intent);
    }

    public void clickWood2(View v){
        mHandler.removeCallbacks(m_Runnable);
        Intent intent = new Intent(this, Wood_Wood2_Overview_Menu.class );
        startActivity(intent);
    }

    /**
     * Opens the help screen with a ProductionType extra, stopping the refresh first like the other
     * navigation handlers.
     */
    public void clickHelp(View v){
        mHandler.removeCallbacks(m_Runnable);
        Intent intent = new Intent(this, com.aa.network.ips.Help.class );
        intent.putExtra("ProductionType", "Power");
        startActivity(intent);
    }

    /**
     * Receives the IPSWebService broadcasts: the return extra names the request that produced the
     * result and the data extra carries the JSON body.
     */
    private class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String returnName = intent.getStringExtra("return");
            String data = intent.getStringExtra("data");



            // Only the report result updates the screen; the IpsLog result from the page visit
            // logged in onResume is just written to the log.
            if (returnName.equals("GetViewWoodChipRawStatMain")) {
                try {
                    JSONObject obj;
                    Log.d(LOG_TAG, data);
                    obj = new JSONObject(data);
                    // The first ResultTable row must carry Result OK before the data tables are
                    // read; a missing key throws JSONException, which the catch below turns into a
                    // toast.
                    String Result = obj.getJSONArray("ResultTable").getJSONObject(0).getString("Result");
                    if (Result.equals("OK")) {
                        JSONArray jArray;
                        jArray = obj.getJSONArray("Table0");
                        obj.getJSONArray("Table1");
                        // Only the first row is shown
                        if (jArray.length() > 0) {
                            // obj now points at the first data row, so every later getString reads
                            // that row's LINE1 and LINE2 fields.
                            obj = jArray.getJSONObject(0);
                            Toast.makeText(Wood_Overview.this, "Data Update : " + obj.getString("DateCreate"), Toast.LENGTH_SHORT).show();
                            TextView DateUpdate;
                            DateUpdate = (TextView) findViewById(R.id.txtUpdate);
                            // The toast and the txtUpdate label both show the row's DateCreate, so
                            // each successful refresh pops a toast as well as updating the label.
                            DateUpdate.setText("Updated:" + obj.getString("DateCreate"));
                            String OPCQualityLine,PlanShutDown,PROD_FLOW,PROD_FLOW_Dif,PROD_FLOW_Percent;
                            OPCQualityLine=obj.getString("LINE1OPCQuality");
                            PlanShutDown=obj.getString("LINE1PlanShutdown");
                            PROD_FLOW=obj.getString("LINE1_PRODFLOW");
                            PROD_FLOW_Dif=obj.getString("LINE1_PROD_FLOW_Dif");
                            // The percent text is the raw field plus a sign, for example 4.2
                            // becomes 4.2%, and it is never reformatted as a number.
                            PROD_FLOW_Percent=obj.getString("LINE1_PROD_FLOW_DifPercent")+"%";
                            TextView ItemStatusWood1 = (TextView) findViewById(R.id.ItemStatusWood1);
                            LinearLayoutWood1 = (LinearLayout) findViewById(R.id.LinearLayoutWood1);
                            String modifiedPROD_FLOW="";
                            String modifiedPROD_FLOW_Dif="";
                            String modifiedPROD_FLOW_Percent="";

                            // Within each sign of the difference, a flow at or below zero means
                            // Breakdown with blinking when LINE1PlanShutdown is exactly "0",
                            // otherwise Plan Shutdown on white; a positive flow gives
                            // Higher/green, Lower/orange or Normal/yellow by that sign. For
                            // example flow 0 with shutdown "0" gives Breakdown, and flow 120.5
                            // with difference -3 gives Lower.
                            if ((Double.parseDouble(PROD_FLOW_Dif) > 0)){
                                if (Double.parseDouble(PROD_FLOW) <=0) {
                                    if (PlanShutDown.equals("0")) {
                                        ItemStatusWood1.setText("Breakdown");
                                        mHandlerWood1.removeCallbacks(m_RunnableWood1);
                                        // Removing first keeps one blink chain even when
                                        // consecutive refreshes both report Breakdown; the chain
                                        // stops on a later non-Breakdown status, on the signal
                                        // check below, or in onPause.
                                        mHandlerWood1.postDelayed(m_RunnableWood1, INTERVAL);

                                    } else {
                                        ItemStatusWood1.setText("Plan Shutdown");
                                        mHandlerWood1.removeCallbacks(m_RunnableWood1);
                                        LinearLayoutWood1.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_white));
                                    }
                                }else{
                                    ItemStatusWood1.setText("Higher");
                                    // The status text is shown whenever a measured status is set.
                                    ItemStatusWood1.setVisibility(View.VISIBLE);
                                    mHandlerWood1.removeCallbacks(m_RunnableWood1);
                                    LinearLayoutWood1.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_green));
                                }

                            }else if ((Double.parseDouble(PROD_FLOW_Dif) < 0)){
                                if (Double.parseDouble(PROD_FLOW) <=0) {
                                    if (PlanShutDown.equals("0")) {
                                        ItemStatusWood1.setText("Breakdown");
                                        mHandlerWood1.removeCallbacks(m_RunnableWood1);
                                        mHandlerWood1.postDelayed(m_RunnableWood1, INTERVAL);
                                    } else {
                                        ItemStatusWood1.setText("Plan Shutdown");
                                        mHandlerWood1.removeCallbacks(m_RunnableWood1);
                                        LinearLayoutWood1.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_white));
                                    }
                                }else{
                                    ItemStatusWood1.setText("Lower");
                                    ItemStatusWood1.setVisibility(View.VISIBLE);
                                    mHandlerWood1.removeCallbacks(m_RunnableWood1);
                                    LinearLayoutWood1.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_orange));
                                }

                            }else  if ((Double.parseDouble(PROD_FLOW_Dif) == 0)){
                                    if (Double.parseDouble(PROD_FLOW) <=0) {
                                        if (PlanShutDown.equals("0")) {
                                            ItemStatusWood1.setText("Breakdown");
                                            mHandlerWood1.removeCallbacks(m_RunnableWood1);
                                            mHandlerWood1.postDelayed(m_RunnableWood1, INTERVAL);
                                        } else {
                                            ItemStatusWood1.setText("Plan Shutdown");
                                            mHandlerWood1.removeCallbacks(m_RunnableWood1);
                                            LinearLayoutWood1.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_white));
                                        }
                                    }else{
                                        ItemStatusWood1.setText("Normal");
                                        ItemStatusWood1.setVisibility(View.VISIBLE);
                                        mHandlerWood1.removeCallbacks(m_RunnableWood1);
                                        LinearLayoutWood1.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_yellow));
                                    }

                            }else{
                                    ItemStatusWood1.setText("Normal");
                                    ItemStatusWood1.setVisibility(View.VISIBLE);
                                    mHandlerWood1.removeCallbacks(m_RunnableWood1);
                                    LinearLayoutWood1.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_yellow));
                            }
                            // Runs after the status was chosen and overrides it: any quality value
                            // other than the string "192" shows No Signal, stops the blink and
                            // whitens the panel, whatever the flow figures say.
                            if (!OPCQualityLine.equals("192")  ){
                                    ItemStatusWood1.setText("No Signal");
                                mHandlerWood1.removeCallbacks(m_RunnableWood1);
                                LinearLayoutWood1.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_white));
                            }

                            // Groups thousands and keeps two decimals, for example 1234.5 becomes
                            // 1,234.50 and -3 becomes -3.00; Float.valueOf throws
                            // NumberFormatException on non-numeric text, and that goes to the
                            // outer catch, not to the fallback below.
                            DecimalFormat formatter = new DecimalFormat("#,###,##0.00");
                            modifiedPROD_FLOW=formatter.format(Float.valueOf(PROD_FLOW));
                            modifiedPROD_FLOW_Dif=formatter.format(Float.valueOf(PROD_FLOW_Dif));
                            modifiedPROD_FLOW_Percent=PROD_FLOW_Percent;
                            // Only a positive difference gets an explicit plus on both the amount
                            // and the percent, for example 12.3 and 4.2 become +12.30 and +4.2%;
                            // negative values already carry their minus. If this check throws, the
                            // catch sets all three texts to zero values.
                            try {
                                if ((Double.parseDouble(PROD_FLOW_Dif) > 0)) {
                                    modifiedPROD_FLOW_Dif = "+" + modifiedPROD_FLOW_Dif;
                                    modifiedPROD_FLOW_Percent = "+" + modifiedPROD_FLOW_Percent;
                                }
                            }catch (Exception ex){
                                modifiedPROD_FLOW="0.00";
                                modifiedPROD_FLOW_Dif="0";
                                modifiedPROD_FLOW_Percent="0%";
                            }


                            // The value views are looked up on every refresh and stored in the
                            // fields, so the fields hold the latest lookups.
                            ItemValueWood1 = (TextView) findViewById(R.id.ItemValueWood1);
                            ItemValueWood1.setText(modifiedPROD_FLOW);
                            ItemDiffWood1 = (TextView) findViewById(R.id.ItemDiffWood1);
                            ItemDiffWood1.setText(modifiedPROD_FLOW_Dif);
                            ItemDiffPerCentWood1 = (TextView) findViewById(R.id.ItemDiffPerCentWood1);
                            ItemDiffPerCentWood1.setText(modifiedPROD_FLOW_Percent);

                            //Wood2
                            OPCQualityLine=obj.getString("LINE2OPCQuality");
                            PlanShutDown=obj.getString("LINE2PlanShutdown");
                            PROD_FLOW=obj.getString("LINE2_PRODFLOW");
                            PROD_FLOW_Dif=obj.getString("LINE2_PROD_FLOW_Dif");
                            PROD_FLOW_Percent=obj.getString("LINE2_PROD_FLOW_DifPercent")+"%";

                            TextView ItemStatusWood2 = (TextView) findViewById(R.id.ItemStatusWood2);
                            LinearLayoutWood2 = (LinearLayout) findViewById(R.id.LinearLayoutWood2);
                            modifiedPROD_FLOW="";
                            modifiedPROD_FLOW_Dif="";
                            modifiedPROD_FLOW_Percent="";

                            if ((Double.parseDouble(PROD_FLOW_Dif) > 0)){
                                if (Double.parseDouble(PROD_FLOW) <=0) {
                                    if (PlanShutDown.equals("0")) {
                                        ItemStatusWood2.setText("Breakdown");
                                        mHandlerWood2.removeCallbacks(m_RunnableWood2);
                                        mHandlerWood2.postDelayed(m_RunnableWood2, INTERVAL);

                                    } else {
                                        ItemStatusWood2.setText("Plan Shutdown");
                                        mHandlerWood2.removeCallbacks(m_RunnableWood2);
                                        LinearLayoutWood2.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_white));
                                    }
                                }else{
                                    ItemStatusWood2.setText("Higher");
                                    ItemStatusWood2.setVisibility(View.VISIBLE);
                                    mHandlerWood2.removeCallbacks(m_RunnableWood2);
                                    LinearLayoutWood2.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_green));
                                }

                            }else if ((Double.parseDouble(PROD_FLOW_Dif) < 0)){
                                if (Double.parseDouble(PROD_FLOW) <=0) {
                                    if (PlanShutDown.equals("0")) {
                                        ItemStatusWood2.setText("Breakdown");
                                        mHandlerWood2.removeCallbacks(m_RunnableWood2);
                                        mHandlerWood2.postDelayed(m_RunnableWood2, INTERVAL);
                                    } else {
                                        ItemStatusWood2.setText("Plan Shutdown");
                                        mHandlerWood2.removeCallbacks(m_RunnableWood2);
                                        LinearLayoutWood2.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_white));
                                    }
                                }else{
                                    ItemStatusWood2.setText("Lower");
                                    ItemStatusWood2.setVisibility(View.VISIBLE);
                                    mHandlerWood2.removeCallbacks(m_RunnableWood2);
                                    LinearLayoutWood2.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_orange));
                                }

                            }else  if ((Double.parseDouble(PROD_FLOW_Dif) == 0)){
                                if (Double.parseDouble(PROD_FLOW) <=0) {
                                    if (PlanShutDown.equals("0")) {
                                        ItemStatusWood2.setText("Breakdown");
                                        mHandlerWood2.removeCallbacks(m_RunnableWood2);
                                        mHandlerWood2.postDelayed(m_RunnableWood2, INTERVAL);
                                    } else {
                                        ItemStatusWood2.setText("Plan Shutdown");
                                        mHandlerWood2.removeCallbacks(m_RunnableWood2);
                                        LinearLayoutWood2.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_white));
                                    }
                                }else{
                                    ItemStatusWood2.setText("Normal");
                                    ItemStatusWood2.setVisibility(View.VISIBLE);
                                    mHandlerWood2.removeCallbacks(m_RunnableWood2);
                                    LinearLayoutWood2.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_yellow));
                                }

                            }else{
                                ItemStatusWood2.setText("Normal");
                                ItemStatusWood2.setVisibility(View.VISIBLE);
                                mHandlerWood2.removeCallbacks(m_RunnableWood2);
                                LinearLayoutWood2.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_yellow));
                            }
                            if (!OPCQualityLine.equals("192")  ){
                                ItemStatusWood2.setText("No Signal");
                                mHandlerWood2.removeCallbacks(m_RunnableWood2);
                                LinearLayoutWood2.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_white));
                            }

                            DecimalFormat formatter2 = new DecimalFormat("#,###,##0.00");
                            modifiedPROD_FLOW=formatter2.format(Float.valueOf(PROD_FLOW));
                            modifiedPROD_FLOW_Dif=formatter2.format(Float.valueOf(PROD_FLOW_Dif));
                            modifiedPROD_FLOW_Percent=PROD_FLOW_Percent;
                            try {

                            if ((Double.parseDouble(PROD_FLOW_Dif) > 0)){

                                modifiedPROD_FLOW_Dif="+"+modifiedPROD_FLOW_Dif;
                                modifiedPROD_FLOW_Percent="+"+modifiedPROD_FLOW_Percent;
                            }
                            }catch (Exception ex){
                                modifiedPROD_FLOW="0.00";
                                modifiedPROD_FLOW_Dif="0";
                                modifiedPROD_FLOW_Percent="0%";
                            }

                            ItemValueWood2 = (TextView) findViewById(R.id.ItemValueWood2);
                            ItemValueWood2.setText(modifiedPROD_FLOW);
                            ItemDiffWood2 = (TextView) findViewById(R.id.ItemDiffWood2);
                            ItemDiffWood2.setText(modifiedPROD_FLOW_Dif);
                            ItemDiffPerCentWood2 = (TextView) findViewById(R.id.ItemDiffPerCentWood2);
                            ItemDiffPerCentWood2.setText(modifiedPROD_FLOW_Percent);





                        }

                    } else {
                        // A non-OK Result is toasted as-is, and both panels keep whatever the
                        // previous report put there.
                        Toast.makeText(Wood_Overview.this, obj.getJSONArray("ResultTable").getJSONObject(0).getString("Result"), Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException | NumberFormatException e) {
                    e.printStackTrace();
                    Log.d("err", e.getMessage());
                    Toast.makeText(Wood_Overview.this, e.getMessage(), Toast.LENGTH_SHORT).show();


                    e.printStackTrace();
                }
            }else if (returnName.equals("IpsLog")){
                Log.d("IpsLog Record", "IpsLog Recorded");
            }
        }
    }

    @Override
    protected void onResume() {

        // Logs the page visit through the AppLog service with the app name, this page's name and
        // the session's employee id and account, then registers the receiver so that results are
        // handled only while the activity is in the foreground.
        String HostWS=getResources().getString(R.string.hostWSName);
        String agentid=getResources().getString(R.string.agentid);
        String agentcode=getResources().getString(R.string.agentcode);

        String url=HostWS +  "/ws/api/IPS/AppLog/";
        url +="?AppName=" + getResources().getString(R.string.app_name2);
        url += "&PageName=Wood_Overview";
        url +="&EmpId=" + session.EmpId;
        // Uri.encode keeps characters such as spaces or & in the account name from breaking the
        // query string.
        url +="&Account=" + Uri.encode(session.UserAccount);

        url +="&agentid=" + agentid;
        url +="&agentcode=" + agentcode;

        MyUtilities.StartWebService(this, url, "IpsLog" );


        IntentFilter filternew = new IntentFilter("IPSWebService");
        // Pairs with the unregister in onPause; a result broadcast while the activity is paused is
        // not applied to the panels.
        LocalBroadcastManager.getInstance(this).registerReceiver(myReceiverObj, filternew);

        // Removing before posting stops the refresh queued in onCreate from being doubled when
        // onResume runs right after it.
        mHandler.removeCallbacks(m_Runnable);
        mHandler.postDelayed(m_Runnable, 60000L);
        // onPause cancelled both blink loops, so a panel still labelled Breakdown from the last
        // report starts blinking again; panels with any other status stay static.
        if ("Breakdown".equals(((TextView) findViewById(R.id.ItemStatusWood1)).getText().toString())) {
            mHandlerWood1.postDelayed(m_RunnableWood1, INTERVAL);
        }
        if ("Breakdown".equals(((TextView) findViewById(R.id.ItemStatusWood2)).getText().toString())) {
            mHandlerWood2.postDelayed(m_RunnableWood2, INTERVAL);
        }

        super.onResume();
    }

    @Override
    protected void onPause() {
        // Stops the refresh and both blink loops and unregisters the receiver, so no requests are
        // posted or panels painted while paused; onResume restores each of these.
        mHandler.removeCallbacks(m_Runnable);
        mHandlerWood1.removeCallbacks(m_RunnableWood1);
        mHandlerWood2.removeCallbacks(m_RunnableWood2);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(myReceiverObj);
        super.onPause();
    }

    @Override
    public boolean onCreateOptionsMenu( Menu menu )
    {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // Returning true makes the inflated menu_main items appear in the toolbar.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected( MenuItem item )
    {
        // Handle item selection
        switch ( item.getItemId() )
        {
            case android.R.id.home:
                mHandler.removeCallbacks( m_Runnable );
                // Up navigation stops the refresh and opens the paper dashboard with position "0"
                // rather than finishing this activity.
                Intent intent = new Intent(this, Dashbord_Paper.class);
                intent.putExtra("position", "0");
                startActivity(intent);
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private Boolean exit = false;

    @Override
    public void onBackPressed()

    {

        // super.onBackPressed is never called, so Back behaves like Up, opening the dashboard at
        // position "0" instead of the default handling.
        mHandler.removeCallbacks(m_Runnable);
        Intent intent = new Intent(this, Dashbord_Paper.class);
        intent.putExtra("position", "0");
        startActivity(intent);


    }
}
