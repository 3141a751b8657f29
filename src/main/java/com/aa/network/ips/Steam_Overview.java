/*
 * Shows a live board for nine units, PP3 to PP11, each with HP, MP and LP plan and actual values
 * from a web service. onCreate sends a "PowerMain" request through MyUtilities.StartWebService and
 * shows a progress dialog with a 15 second timeout. Replies are expected as local broadcasts with
 * action "IPSWebService". MyReceiver picks them out by their "return" tag, fills the text views
 * and colours each unit's panel. m_Runnable repeats the request every 60 seconds on mHandler,
 * while onResume and onPause pair the receiver registration with starting and stopping that poll.
 * Per-unit blink runnables toggle a panel between red and white, and every status update cancels
 * that unit's blink before it sets a fixed colour.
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

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity for the steam production overview. Its state falls into groups: panel layouts and views
 * per unit, one Handler and colour flag per blink runnable, the polling Handler mHandler, the
 * receiver, and the startup dialog and timer. The Handlers are created while the activity is
 * constructed on the main thread, so everything they post runs on that thread and may touch views.
 */
public class Steam_Overview extends AppCompatActivity {

    TextView ItemValuePP3Hp, ItemValuePP3Mp, ItemValuePP3Lp,
            ItemValuePP4Hp,ItemValuePP4Mp,ItemValuePP4Lp,
            ItemValuePP5Hp,ItemValuePP5Mp,ItemValuePP5Lp,
            ItemValuePP6Hp,ItemValuePP6Mp,ItemValuePP6Lp,
            ItemValuePP7Hp,ItemValuePP7Mp,ItemValuePP7Lp,
            ItemValuePP8Hp,ItemValuePP8Mp,ItemValuePP8Lp,
            ItemValuePP9Hp,ItemValuePP9Mp,ItemValuePP9Lp,
            ItemValuePP10Hp,ItemValuePP10Mp,ItemValuePP10Lp,
            ItemValuePP11Hp,ItemValuePP11Mp,ItemValuePP11Lp;

    TextView ItemValuePP3Hp_Plan, ItemValuePP3Mp_Plan, ItemValuePP3Lp_Plan,
            ItemValuePP4Hp_Plan,ItemValuePP4Mp_Plan,ItemValuePP4Lp_Plan,
            ItemValuePP5Hp_Plan,ItemValuePP5Mp_Plan,ItemValuePP5Lp_Plan,
            ItemValuePP6Hp_Plan,ItemValuePP6Mp_Plan,ItemValuePP6Lp_Plan,
            ItemValuePP7Hp_Plan,ItemValuePP7Mp_Plan,ItemValuePP7Lp_Plan,
            ItemValuePP8Hp_Plan,ItemValuePP8Mp_Plan,ItemValuePP8Lp_Plan,
            ItemValuePP9Hp_Plan,ItemValuePP9Mp_Plan,ItemValuePP9Lp_Plan,
            ItemValuePP10Hp_Plan,ItemValuePP10Mp_Plan,ItemValuePP10Lp_Plan,
            ItemValuePP11Hp_Plan,ItemValuePP11Mp_Plan,ItemValuePP11Lp_Plan;

    /**
     * Container of each unit's panel. MyReceiver looks each one up again on every "PowerMain"
     * reply before setting its background, so after a reply these hold the current layout's views.
     */
    LinearLayout LinearLayoutPP3, LinearLayoutPP4, LinearLayoutPP5, LinearLayoutPP6,
            LinearLayoutPP7, LinearLayoutPP8, LinearLayoutPP9, LinearLayoutPP10, LinearLayoutPP11;

    /**
     * Panel views as last looked up by the matching blink runnable. Each run() refreshes its own
     * field before painting it.
     */
    private static View myView, myViewPP3, myViewPP4, myViewPP5, myViewPP6,
            myViewPP7, myViewPP8, myViewPP9, myViewPP10, myViewPP11;

    Handler handler = new Handler();

    /**
     * Drives the 60 second poll. onCreate and onResume post m_Runnable here; onPause and every
     * navigation method remove it. Only one Runnable instance is used, so one
     * removeCallbacks(m_Runnable) call cancels any pending poll.
     */
    Handler mHandler = new Handler();
    /**
     * One Handler per unit's blink runnable, so stopping one unit's blink with removeCallbacks
     * leaves the other units and the poll alone. The no-argument constructor binds each Handler to
     * the Looper of the thread that builds the activity.
     */
    Handler mHandlerPP3 = new Handler();
    Handler mHandlerPP4 = new Handler();
    Handler mHandlerPP5 = new Handler();
    Handler mHandlerPP6 = new Handler();
    Handler mHandlerPP7 = new Handler();
    Handler mHandlerPP8 = new Handler();
    Handler mHandlerPP9 = new Handler();
    Handler mHandlerPP10 = new Handler();
    Handler mHandlerPP11 = new Handler();

    /**
     * Receiver for web service replies. It is built in onCreate, registered in onResume and
     * unregistered in onPause, so replies are handled only between those two calls.
     */
    MyReceiver myReceiverObj;
    /**
     * Blink phase per unit. True means the next tick paints the panel red and flips the flag to
     * false; false paints it white and flips it back. Starting at true makes the first tick red.
     */
    boolean whichColorPP3 = true;
    boolean whichColorPP4 = true;
    boolean whichColorPP5 = true;
    boolean whichColorPP6 = true;
    boolean whichColorPP7 = true;
    boolean whichColorPP8 = true;
    boolean whichColorPP9 = true;
    boolean whichColorPP10 = true;
    boolean whichColorPP11 = true;

    /**
     * Checked by the startup timeout before it dismisses the dialog and shows the network error
     * toast.
     */
    static boolean active = true;
    /**
     * Tag for the raw-response debug log in MyReceiver.
     */
    private String LOG_TAG = "PowerOverview";
    /**
     * Startup progress dialog. It is shown at the end of onCreate and dismissed by the first
     * "PowerMain" reply or by mCount1 after 15 seconds, whichever comes first.
     */
    ProgressDialog PD;

    private Boolean exit = false;
    boolean whichColor = true;

    /**
     * Blink period in milliseconds. Each tick flips one colour, so a full red-then-white cycle of
     * a panel takes 1400 ms.
     */
    static final int INTERVAL = 700;

    /**
     * Startup timeout timer, kept in a field so onDestroy can pass it to MyUtilities.release
     * together with the dialog.
     */
    CountDownTimer mCount1;

    /**
     * Builds the screen, sends the first "PowerMain" request at once and schedules the first poll.
     * It then starts a 15 second guard that reports a network error if no reply has dismissed the
     * dialog by then. The receiver is only created here; it begins listening in onResume, which
     * runs after onCreate.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The layout must provide every id used later: toolbar, txtUpdate, ItemStatusPPn,
        // LinearLayoutPPn and the ItemValuePPn_xx views. If one is missing, findViewById returns
        // null and the setText or setBackground call on it throws.
        setContentView(R.layout.activity_steam_overview);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Power Stream Production");
        setSupportActionBar(toolbar);
        // Shows the up arrow. Its click reaches onOptionsItemSelected as android.R.id.home, which
        // opens Dashbord_Power.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // Replaces the navigation icon with ic_action_back. Clicks on it are still handled under
        // android.R.id.home.
        toolbar.setNavigationIcon(R.drawable.ic_action_back);

        // Created here but registered only in onResume. The same instance must be passed to
        // unregisterReceiver in onPause.
        myReceiverObj = new MyReceiver();
        mHandler = new Handler();

        // Schedules the first poll 60 seconds out. onResume runs next, removes this post and
        // schedules a new one, so only one poll is pending at a time.
        mHandler.postDelayed(m_Runnable, 60000);

        mHandlerPP3 = new Handler();
        mHandlerPP4 = new Handler();
        mHandlerPP5 = new Handler();
        mHandlerPP6 = new Handler();
        mHandlerPP7 = new Handler();
        mHandlerPP8 = new Handler();
        mHandlerPP9 = new Handler();
        mHandlerPP10 = new Handler();
        mHandlerPP11 = new Handler();

        // Host base and agent values come from string resources. m_Runnable reads them the same
        // way on each poll.
        String hostWSName = getResources().getString(R.string.hostWSName);
        String agentid = getResources().getString(R.string.agentid);
        String agentcode = getResources().getString(R.string.agentcode);

        Calendar c = Calendar.getInstance();

        SimpleDateFormat sdfShortDateBD = new SimpleDateFormat("yyyyMMdd");
        String datetime1 = sdfShortDateBD.format(c.getTime());

        SimpleDateFormat sdfHH = new SimpleDateFormat("HH");
        String datetime2 = sdfHH.format(c.getTime());

        SimpleDateFormat sdfmm = new SimpleDateFormat("mm");
        c.add(Calendar.MINUTE, -3);
        String datetime3 = sdfmm.format(c.getTime());

        // Request URL built as host + path + "?agentid=" + agentid + "&agentcode=" + agentcode.
        // With host H, id A and code C the result is
        // H/misapi/api/DCSReport/GetViewProductionPowerSteamRawStateMain/?agentid=A&agentcode=C,
        // which m_Runnable rebuilds the same way.
        String url = hostWSName + "/misapi/api/DCSReport/GetViewProductionPowerSteamRawStateMain/";
        String url1 = url + "?agentid=" + agentid;
        String url2 = url1 + "&agentcode=" + agentcode;

        // MyReceiver compares the tag "PowerMain" with the reply's "return" extra. Renaming it
        // here means renaming it in m_Runnable and in the receiver too.
        MyUtilities.StartWebService(Steam_Overview.this, url2, "PowerMain");

        // Shown after the request is started. The receiver calls dismiss on every "PowerMain"
        // reply, including later poll replies that arrive after the dialog is already gone.
        PD = ProgressDialog.show(this, "MIS", "Connecting server....");
        // 15 second guard that ticks every 1000 ms. Only onFinish does any work; onTick is empty.
        mCount1 = new CountDownTimer(15000, 1000) {
            public void onTick(long millisUntilFinished) {

            }

            public void onFinish() {
                // If a reply came in first, PD is no longer showing and nothing happens. A dialog
                // still up after 15 seconds while active is true is dismissed and reported as a
                // network error.
                if (active && PD != null && PD.isShowing()) {
                    PD.dismiss();
                    Toast.makeText(Steam_Overview.this, "Network Connection Error", Toast.LENGTH_SHORT).show();
                }
            }
        }.start();
    }

//////////// START PP3 RUNNABLE /////////////////

    private final Runnable m_RunnablePP3 = new Runnable() {
        // Each tick looks up the PP3 panel, paints the colour chosen by whichColorPP3, flips that
        // flag and posts itself again on mHandlerPP3 after INTERVAL. It keeps repeating until
        // mHandlerPP3.removeCallbacks(m_RunnablePP3) is called, which MyReceiver does before it
        // sets a fixed colour.
        public void run() {
            // Looked up on every tick rather than cached, and stored in the static myViewPP3.
            myViewPP3 = findViewById(R.id.LinearLayoutPP3);
            // Example: starting from true, ticks at 0, 700 and 1400 ms paint red, white and red
            // again.
            if (whichColorPP3)
            {
                myViewPP3.setBackgroundResource(R.drawable.status_red);
                whichColorPP3 = false;
            }
            else {
                myViewPP3.setBackgroundResource(R.drawable.status_white);
                whichColorPP3 = true;
            }
            //Keep on repeating.
            mHandlerPP3.postDelayed(m_RunnablePP3, INTERVAL);
        }

    };

    //////////// END PP3 RUNNABLE /////////////////

    //////////// START PP4 RUNNABLE /////////////////

    private final Runnable m_RunnablePP4 = new Runnable() {
        // Same red and white toggle as the PP3 runnable, for the PP4 panel. It uses whichColorPP4
        // and reposts on mHandlerPP4.
        public void run() {
            myViewPP4 = findViewById(R.id.LinearLayoutPP4);
            // The flag alternates on each tick, so the panel colour alternates with it.
            if (whichColorPP4)
            {
                myViewPP4.setBackgroundResource(R.drawable.status_red);
                whichColorPP4 = false;
            }
            else {
                myViewPP4.setBackgroundResource(R.drawable.status_white);
                whichColorPP4 = true;
            }
            //Keep on repeating.
            mHandlerPP4.postDelayed(m_RunnablePP4, INTERVAL);
        }

    };

    //////////// END PP4 RUNNABLE /////////////////

    //////////// START PP5 RUNNABLE /////////////////

    private final Runnable m_RunnablePP5 = new Runnable() {
        // PP5 blink tick. It toggles LinearLayoutPP5 between status_red and status_white and
        // reposts on mHandlerPP5 every 700 ms until that handler's callbacks are removed.
        public void run() {
            myViewPP5 = findViewById(R.id.LinearLayoutPP5);
            if (whichColorPP5)
            {
                myViewPP5.setBackgroundResource(R.drawable.status_red);
                whichColorPP5 = false;
            }
            else {
                myViewPP5.setBackgroundResource(R.drawable.status_white);
                whichColorPP5 = true;
            }
            //Keep on repeating.
            mHandlerPP5.postDelayed(m_RunnablePP5, INTERVAL);
        }

    };

    //////////// END PP5 RUNNABLE /////////////////

    //////////// START PP10 RUNNABLE /////////////////

    private final Runnable m_RunnablePP10 = new Runnable() {
        // PP10 blink tick. It sits between PP5 and PP6 in the class, but field order has no
        // effect, because each runnable refers only to its own view id, flag and handler.
        public void run() {
            myViewPP10 = findViewById(R.id.LinearLayoutPP10);
            // Flag true paints red, false paints white, and the flag flips each time.
            if (whichColorPP10)
            {
                myViewPP10.setBackgroundResource(R.drawable.status_red);
                whichColorPP10 = false;
            }
            else {
                myViewPP10.setBackgroundResource(R.drawable.status_white);
                whichColorPP10 = true;
            }
            //Keep on repeating.
            mHandlerPP10.postDelayed(m_RunnablePP10, INTERVAL);
        }

    };

    //////////// END PP10 RUNNABLE /////////////////

    //////////// START PP6 RUNNABLE /////////////////

    private final Runnable m_RunnablePP6 = new Runnable() {
        // PP6 blink tick. It paints LinearLayoutPP6 red or white by whichColorPP6 and reposts on
        // mHandlerPP6.
        public void run() {
            myViewPP6 = findViewById(R.id.LinearLayoutPP6);
            if (whichColorPP6)
            {
                myViewPP6.setBackgroundResource(R.drawable.status_red);
                whichColorPP6 = false;
            }
            else {
                myViewPP6.setBackgroundResource(R.drawable.status_white);
                whichColorPP6 = true;
            }
            //Keep on repeating.
            mHandlerPP6.postDelayed(m_RunnablePP6, INTERVAL);
        }

    };

    //////////// END PP6 RUNNABLE /////////////////

    //////////// START PP7 RUNNABLE /////////////////

    private final Runnable m_RunnablePP7 = new Runnable() {
        // PP7 blink tick. It alternates the PP7 panel colour every INTERVAL ms until MyReceiver
        // removes it from mHandlerPP7.
        public void run() {
            myViewPP7 = findViewById(R.id.LinearLayoutPP7);
            if (whichColorPP7)
            {
                myViewPP7.setBackgroundResource(R.drawable.status_red);
                whichColorPP7 = false;
            }
            else {
                myViewPP7.setBackgroundResource(R.drawable.status_white);
                whichColorPP7 = true;
            }
            //Keep on repeating.
            mHandlerPP7.postDelayed(m_RunnablePP7, INTERVAL);
        }

    };

    //////////// END PP7 RUNNABLE /////////////////

    //////////// START PP8 RUNNABLE /////////////////

    private final Runnable m_RunnablePP8 = new Runnable() {
        // PP8 blink tick. It keeps its own whichColorPP8 phase, so its rhythm is independent of
        // the other units.
        public void run() {
            myViewPP8 = findViewById(R.id.LinearLayoutPP8);
            if (whichColorPP8)
            {
                myViewPP8.setBackgroundResource(R.drawable.status_red);
                whichColorPP8 = false;
            }
            else {
                myViewPP8.setBackgroundResource(R.drawable.status_white);
                whichColorPP8 = true;
            }
            //Keep on repeating.
            mHandlerPP8.postDelayed(m_RunnablePP8, INTERVAL);
        }

    };

    //////////// END PP8 RUNNABLE /////////////////

    //////////// START PP11 RUNNABLE /////////////////

    private final Runnable m_RunnablePP11 = new Runnable() {
        // PP11 blink tick. It follows the same toggle-and-repost pattern on mHandlerPP11.
        public void run() {
            myViewPP11 = findViewById(R.id.LinearLayoutPP11);
            if (whichColorPP11)
            {
                myViewPP11.setBackgroundResource(R.drawable.status_red);
                whichColorPP11 = false;
            }
            else {
                myViewPP11.setBackgroundResource(R.drawable.status_white);
                whichColorPP11 = true;
            }
            //Keep on repeating.
            mHandlerPP11.postDelayed(m_RunnablePP11, INTERVAL);
        }

    };

    //////////// END PP11 RUNNABLE /////////////////

    //////////// START PP9 RUNNABLE /////////////////

    private final Runnable m_RunnablePP9 = new Runnable() {
        // PP9 blink tick. It toggles the PP9 panel and reposts on mHandlerPP9, and MyReceiver
        // stops it before applying a status colour.
        public void run() {
            myViewPP9 = findViewById(R.id.LinearLayoutPP9);
            if (whichColorPP9)
            {
                myViewPP9.setBackgroundResource(R.drawable.status_red);
                whichColorPP9 = false;
            }
            else {
                myViewPP9.setBackgroundResource(R.drawable.status_white);
                whichColorPP9 = true;
            }
            //Keep on repeating.
            mHandlerPP9.postDelayed(m_RunnablePP9, INTERVAL);
        }

    };

    //////////// END PP9 RUNNABLE /////////////////

    private class MyReceiver extends BroadcastReceiver {

        /**
         * Dispatches on the "return" extra. "PowerMain" replies carry the JSON overview in "data"
         * and refresh all nine panels; "IpsLog" replies are only logged. Any other tag leaves the
         * screen as it was.
         */
        @Override
        public void onReceive(Context context, Intent intent) {

            // returnStr tells which request this reply answers. It matches the tag passed to
            // MyUtilities.StartWebService.
            String returnStr = intent.getStringExtra("return");
            String responseStr = intent.getStringExtra("data");

            // The first request from onCreate and every poll share the "PowerMain" tag, so one
            // branch handles both.
            if (returnStr.equals("PowerMain")) {
                try {

                    // Dismissed before parsing, so the startup dialog goes away even when the body
                    // is malformed and the catch below runs.
                    PD.dismiss();
                    // Logs the full raw body under PowerOverview, which helps when checking the
                    // keys read below against what the server sends.
                    Log.d(LOG_TAG, responseStr);

                    // Expected shape: an object with "ResultTable", an array whose first element
                    // holds "Result". When Result is "OK" it also has "Table0", an array of rows.
                    // A missing key or an empty ResultTable throws JSONException and ends in the
                    // catch.
                    JSONObject jsonRootObject1 = new JSONObject(responseStr);
                    JSONArray jsonArrayResultTable = jsonRootObject1.getJSONArray("ResultTable");
                    JSONObject jsonObjResultTable = jsonArrayResultTable.getJSONObject(0);

                    // Only the exact string "OK" counts as success. Any other Result text is shown
                    // to the user as a toast.
                    String status = jsonObjResultTable.getString("Result");

                    if (status.equals("OK")) {
                        JSONArray jsonArrayTable0 = jsonRootObject1.getJSONArray("Table0");

                        // An empty Table0 is not treated as an error. It goes to the else branch,
                        // which marks every panel "No Signal".
                        if (jsonArrayTable0.length() > 0 ) {

                            // Only the first row is read; any further rows are ignored.
                            JSONObject jsonObjTable0 = jsonArrayTable0.getJSONObject(0);

                            // DateCreate is shown as received, both in a toast and in txtUpdate as
                            // "Updated:" followed by the value.
                            String DateCreate = jsonObjTable0.getString("DateCreate");

                            Toast.makeText(Steam_Overview.this, "Data Update : " + DateCreate, Toast.LENGTH_SHORT).show();
                            TextView txtUpdate = (TextView)findViewById(R.id.txtUpdate);
                            txtUpdate.setText("Updated:" + DateCreate);

                            // Each unit's block reads eleven keys with its TG prefix: OPC quality,
                            // plan shutdown flag, actual HP, MP and LP, their plan values and
                            // their diffs. getString throws JSONException for an absent key, which
                            // skips the rest of this reply. Units processed earlier keep their new
                            // values and later units keep their old ones.
                            String TG3OPCQuality = jsonObjTable0.getString("TG3OPCQuality");
                            String TG3PlanShutdown = jsonObjTable0.getString("TG3PlanShutdown");
                            String TG3_HP = jsonObjTable0.getString("TG3_HP");
                            String TG3_MP = jsonObjTable0.getString("TG3_MP");
                            String TG3_LP = jsonObjTable0.getString("TG3_LP");

                            // Plan values are only displayed. They play no part in choosing the
                            // status.
                            String TG3_HP_PLAN = jsonObjTable0.getString("TG3_HP_PLAN");
                            String TG3_MP_PLAN = jsonObjTable0.getString("TG3_MP_PLAN");
                            String TG3_LP_PLAN = jsonObjTable0.getString("TG3_LP_PLAN");

                            // Diffs stay strings here and are parsed only when the status rules
                            // below reach them.
                            String TG3_HP_Diff = jsonObjTable0.getString("TG3_HP_Diff");
                            String TG3_MP_Diff = jsonObjTable0.getString("TG3_MP_Diff");
                            String TG3_LP_Diff = jsonObjTable0.getString("TG3_LP_Diff");

                            // Status label and panel for PP3. The panel is also stored in the
                            // LinearLayoutPP3 field.
                            TextView ItemStatusPP3 = (TextView)findViewById(R.id.ItemStatusPP3);
                            LinearLayoutPP3 = (LinearLayout)findViewById(R.id.LinearLayoutPP3);
                            // Status rule: "Lower" on orange only when all three diffs are zero or
                            // below, "Higher" on green only when all three are above zero, and
                            // "Normal" on yellow for any mix. Example: HP 1.5 with MP -0.2 gives
                            // Normal after reading just two diffs; HP 1.5, MP 2, LP 0.1 gives
                            // Higher; HP 0, MP 0, LP -3 gives Lower. Zero counts with the below
                            // side.
                            if ( Double.parseDouble(TG3_HP_Diff) <= 0 ) {
                                // When HP is at or below zero and MP is above zero, LP is not
                                // parsed, so a non-numeric LP diff raises no error on that path.
                                if (Double.parseDouble(TG3_MP_Diff) <= 0) {
                                    if (Double.parseDouble(TG3_LP_Diff) <= 0) {
                                        ItemStatusPP3.setText("Lower");
                                        // Each outcome first stops any pending PP3 blink.
                                        // Otherwise the blink would repaint the panel red or white
                                        // within 700 ms and hide the fixed colour.
                                        mHandlerPP3.removeCallbacks(m_RunnablePP3);
                                        LinearLayoutPP3.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_orange));
                                    } else {
                                        ItemStatusPP3.setText("Normal");
                                        mHandlerPP3.removeCallbacks(m_RunnablePP3);
                                        LinearLayoutPP3.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_yellow));
                                    }
                                }else{
                                    ItemStatusPP3.setText("Normal");
                                    mHandlerPP3.removeCallbacks(m_RunnablePP3);
                                    LinearLayoutPP3.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_yellow));
                                }
                            } else {
                                // HP above zero: Higher also needs MP and LP above zero. The first
                                // of them that is not gives Normal.
                                if (Double.parseDouble(TG3_MP_Diff) <= 0) {
                                    ItemStatusPP3.setText("Normal");
                                    mHandlerPP3.removeCallbacks(m_RunnablePP3);
                                    LinearLayoutPP3.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_yellow));
                                } else if (Double.parseDouble(TG3_LP_Diff) <= 0) {
                                    ItemStatusPP3.setText("Normal");
                                    mHandlerPP3.removeCallbacks(m_RunnablePP3);
                                    LinearLayoutPP3.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_yellow));
                                } else {
                                    ItemStatusPP3.setText("Higher");
                                    mHandlerPP3.removeCallbacks(m_RunnablePP3);
                                    LinearLayoutPP3.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_green));
                                }
                            }
                            // Applied after the diff status, so a plan shutdown flag of "1"
                            // replaces the text and colour chosen above with "Plan Shutdown" on
                            // white. Only the exact string "1" matches.
                            if (TG3PlanShutdown.equals("1")) {
                                ItemStatusPP3.setText("Plan Shutdown");
                                mHandlerPP3.removeCallbacks(m_RunnablePP3);
                                LinearLayoutPP3.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_white));
                            }

                            // Checked last, so it wins over both the diff status and plan
                            // shutdown: any quality string other than "192" shows "No Signal" on
                            // white. Example: quality "0" with PlanShutdown "1" ends as "No
                            // Signal". The diffs are parsed before this check, so a bad diff
                            // throws even when the panel would have ended as No Signal.
                            if (!TG3OPCQuality.equals("192")) {
                                ItemStatusPP3.setText("No Signal");
                                mHandlerPP3.removeCallbacks(m_RunnablePP3);
                                LinearLayoutPP3.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_white));
                            }

                            // The _21, _31 and _41 views take the HP, MP and LP plan values, and
                            // _22, _32 and _42 take the actuals. The raw strings are set without
                            // parsing or formatting.
                            TextView ItemValuePP3_21 = (TextView)findViewById(R.id.ItemValuePP3_21);
                            TextView ItemValuePP3_31 = (TextView)findViewById(R.id.ItemValuePP3_31);
                            TextView ItemValuePP3_41 = (TextView)findViewById(R.id.ItemValuePP3_41);

                            TextView ItemValuePP3_22 = (TextView)findViewById(R.id.ItemValuePP3_22);
                            TextView ItemValuePP3_32 = (TextView)findViewById(R.id.ItemValuePP3_32);
                            TextView ItemValuePP3_42 = (TextView)findViewById(R.id.ItemValuePP3_42);

                            ItemValuePP3_21.setText(TG3_HP_PLAN);
                            ItemValuePP3_31.setText(TG3_MP_PLAN);
                            ItemValuePP3_41.setText(TG3_LP_PLAN);

                            ItemValuePP3_22.setText(TG3_HP);
                            ItemValuePP3_32.setText(TG3_MP);
                            ItemValuePP3_42.setText(TG3_LP);

                            // PP4 block: the same eleven keys with the TG4 prefix and the same
                            // rules and overrides as PP3, applied to the PP4 views and
                            // mHandlerPP4.
                            String TG4OPCQuality = jsonObjTable0.getString("TG4OPCQuality");
                            String TG4PlanShutdown = jsonObjTable0.getString("TG4PlanShutdown");
                            String TG4_HP = jsonObjTable0.getString("TG4_HP");
                            String TG4_MP = jsonObjTable0.getString("TG4_MP");
                            String TG4_LP = jsonObjTable0.getString("TG4_LP");

                            String TG4_HP_PLAN = jsonObjTable0.getString("TG4_HP_PLAN");
                            String TG4_MP_PLAN = jsonObjTable0.getString("TG4_MP_PLAN");
                            String TG4_LP_PLAN = jsonObjTable0.getString("TG4_LP_PLAN");

                            String TG4_HP_Diff = jsonObjTable0.getString("TG4_HP_Diff");
                            String TG4_MP_Diff = jsonObjTable0.getString("TG4_MP_Diff");
                            String TG4_LP_Diff = jsonObjTable0.getString("TG4_LP_Diff");

                            // These lookups run on every reply. Between replies only the
                            // LinearLayoutPP4 field keeps the panel.
                            TextView ItemStatusPP4 = (TextView)findViewById(R.id.ItemStatusPP4) ;
                            LinearLayoutPP4 = (LinearLayout)findViewById(R.id.LinearLayoutPP4);

                            // On the HP-above-zero side the LP check is nested in an else rather
                            // than written as else-if as in PP3, but the outcomes match: Higher
                            // only when all three diffs exceed zero. Example: HP 2, MP 3, LP -1
                            // gives Normal on yellow.
                            if ( Double.parseDouble(TG4_HP_Diff) <= 0 ) {
                                if (Double.parseDouble(TG4_MP_Diff) <= 0) {
                                    if (Double.parseDouble(TG4_LP_Diff) <= 0) {
                                        ItemStatusPP4.setText("Lower");
                                        // Stopping the PP4 blink before each colour change keeps a
                                        // pending toggle from overwriting it.
                                        mHandlerPP4.removeCallbacks(m_RunnablePP4);
                                        LinearLayoutPP4.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_orange));
                                    } else {
                                        ItemStatusPP4.setText("Normal");
                                        mHandlerPP4.removeCallbacks(m_RunnablePP4);
                                        LinearLayoutPP4.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_yellow));
                                    }
                                }else{
                                    ItemStatusPP4.setText("Normal");
                                    mHandlerPP4.removeCallbacks(m_RunnablePP4);
                                    LinearLayoutPP4.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_yellow));
                                }
                            } else {
                                if (Double.parseDouble(TG4_MP_Diff) <= 0) {
                                    ItemStatusPP4.setText("Normal");
                                    mHandlerPP4.removeCallbacks(m_RunnablePP4);
                                    LinearLayoutPP4.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_yellow));
                                } else {
                                    if (Double.parseDouble(TG4_LP_Diff) <= 0) {
                                        ItemStatusPP4.setText("Normal");
                                        mHandlerPP4.removeCallbacks(m_RunnablePP4);
                                        LinearLayoutPP4.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_yellow));
                                    } else {
                                        ItemStatusPP4.setText("Higher");
                                        mHandlerPP4.removeCallbacks(m_RunnablePP4);
                                        LinearLayoutPP4.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_green));
                                    }
                                }
                            }

                            // Plan shutdown override for PP4, applied after the diff status and
                            // before the signal check.
                            if (TG4PlanShutdown.equals("1")) {
                                ItemStatusPP4.setText("Plan Shutdown");
                                mHandlerPP4.removeCallbacks(m_RunnablePP4);
                                LinearLayoutPP4.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_white));
                            }

                            // Signal check for PP4. It comes last, so it overrides everything
                            // above it.
                            if (!TG4OPCQuality.equals("192")) {
                                ItemStatusPP4.setText("No Signal");
                                mHandlerPP4.removeCallbacks(m_RunnablePP4);
                                LinearLayoutPP4.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_white));
                            }

                            // Plan values go to the _21, _31 and _41 views and actuals to _22, _32
                            // and _42, as for PP3.
                            TextView ItemValuePP4_21 = (TextView)findViewById(R.id.ItemValuePP4_21);
                            TextView ItemValuePP4_31 = (TextView)findViewById(R.id.ItemValuePP4_31);
                            TextView ItemValuePP4_41 = (TextView)findViewById(R.id.ItemValuePP4_41);

                            TextView ItemValuePP4_22 = (TextView)findViewById(R.id.ItemValuePP4_22);
                            TextView ItemValuePP4_32 = (TextView)findViewById(R.id.ItemValuePP4_32);
                            TextView ItemValuePP4_42 = (TextView)findViewById(R.id.ItemValuePP4_42);

                            ItemValuePP4_21.setText(TG4_HP_PLAN);
                            ItemValuePP4_31.setText(TG4_MP_PLAN);
                            ItemValuePP4_41.setText(TG4_LP_PLAN);

                            ItemValuePP4_22.setText(TG4_HP);
                            ItemValuePP4_32.setText(TG4_MP);
                            ItemValuePP4_42.setText(TG4_LP);

                            // PP5 block, reading TG5-prefixed keys. A JSONException from any of
                            // them leaves PP5 and every later unit showing what they showed
                            // before.
                            String TG5OPCQuality = jsonObjTable0.getString("TG5OPCQuality");
                            String TG5PlanShutdown = jsonObjTable0.getString("TG5PlanShutdown");
                            String TG5_HP = jsonObjTable0.getString("TG5_HP");
                            String TG5_MP = jsonObjTable0.getString("TG5_MP");
                            String TG5_LP = jsonObjTable0.getString("TG5_LP");

                            String TG5_HP_PLAN = jsonObjTable0.getString("TG5_HP_PLAN");
                            String TG5_MP_PLAN = jsonObjTable0.getString("TG5_MP_PLAN");
                            String TG5_LP_PLAN = jsonObjTable0.getString("TG5_LP_PLAN");

                            String TG5_HP_Diff = jsonObjTable0.getString("TG5_HP_Diff");
                            String TG5_MP_Diff = jsonObjTable0.getString("TG5_MP_Diff");
                            String TG5_LP_Diff = jsonObjTable0.getString("TG5_LP_Diff");

                            TextView ItemStatusPP5 = (TextView)findViewById(R.id.ItemStatusPP5) ;
                            LinearLayoutPP5 = (LinearLayout)findViewById(R.id.LinearLayoutPP5);

                            // Example for PP5: diffs HP -1, MP -1, LP 4 give Normal on yellow,
                            // because Lower needs LP at or below zero too.
                            if ( Double.parseDouble(TG5_HP_Diff) <= 0 ) {
                                if (Double.parseDouble(TG5_MP_Diff) <= 0) {
                                    if (Double.parseDouble(TG5_LP_Diff) <= 0) {
                                        ItemStatusPP5.setText("Lower");
                                        mHandlerPP5.removeCallbacks(m_RunnablePP5);
                                        LinearLayoutPP5.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_orange));
                                    } else {
                                        ItemStatusPP5.setText("Normal");
                                        mHandlerPP5.removeCallbacks(m_RunnablePP5);
                                        LinearLayoutPP5.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_yellow));
                                    }
                                }else{
                                    ItemStatusPP5.setText("Normal");
                                    mHandlerPP5.removeCallbacks(m_RunnablePP5);
                                    LinearLayoutPP5.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_yellow));
                                }
                            } else {
                                if (Double.parseDouble(TG5_MP_Diff) <= 0) {
                                    ItemStatusPP5.setText("Normal");
                                    mHandlerPP5.removeCallbacks(m_RunnablePP5);
                                    LinearLayoutPP5.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_yellow));
                                } else {
                                    if (Double.parseDouble(TG5_LP_Diff) <= 0) {
                                        ItemStatusPP5.setText("Normal");
                                        mHandlerPP5.removeCallbacks(m_RunnablePP5);
                                        LinearLayoutPP5.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_yellow));
                                    } else {
                                        ItemStatusPP5.setText("Higher");
                                        mHandlerPP5.removeCallbacks(m_RunnablePP5);
                                        LinearLayoutPP5.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_green));
                                    }
                                }
                            }

                            // "1" here turns the PP5 panel white with "Plan Shutdown", unless the
                            // quality check below replaces that with "No Signal".
                            if (TG5PlanShutdown.equals("1")) {
                                ItemStatusPP5.setText("Plan Shutdown");
                                mHandlerPP5.removeCallbacks(m_RunnablePP5);
                                LinearLayoutPP5.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_white));
                            }

                            // A quality other than "192" gives "No Signal" for PP5, whatever was
                            // set before.
                            if (!TG5OPCQuality.equals("192")) {
                                ItemStatusPP5.setText("No Signal");
                                mHandlerPP5.removeCallbacks(m_RunnablePP5);
                                LinearLayoutPP5.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_white));
                            }

                            // PP5 value views: plan in the first group, actual in the second, each
                            // set straight from the JSON strings.
                            TextView ItemValuePP5_21 = (TextView)findViewById(R.id.ItemValuePP5_21);
                            TextView ItemValuePP5_31 = (TextView)findViewById(R.id.ItemValuePP5_31);
                            TextView ItemValuePP5_41 = (TextView)findViewById(R.id.ItemValuePP5_41);

                            TextView ItemValuePP5_22 = (TextView)findViewById(R.id.ItemValuePP5_22);
                            TextView ItemValuePP5_32 = (TextView)findViewById(R.id.ItemValuePP5_32);
                            TextView ItemValuePP5_42 = (TextView)findViewById(R.id.ItemValuePP5_42);

                            ItemValuePP5_21.setText(TG5_HP_PLAN);
                            ItemValuePP5_31.setText(TG5_MP_PLAN);
                            ItemValuePP5_41.setText(TG5_LP_PLAN);

                            ItemValuePP5_22.setText(TG5_HP);
                            ItemValuePP5_32.setText(TG5_MP);
                            ItemValuePP5_42.setText(TG5_LP);

                            // PP6 block with TG6-prefixed keys, following the same structure as
                            // the units before it.
                            String TG6OPCQuality = jsonObjTable0.getString("TG6OPCQuality");
                            String TG6PlanShutdown = jsonObjTable0.getString("TG6PlanShutdown");
                            String TG6_HP = jsonObjTable0.getString("TG6_HP");
                            String TG6_MP = jsonObjTable0.getString("TG6_MP");
                            String TG6_LP = jsonObjTable0.getString("TG6_LP");

                            String TG6_HP_PLAN = jsonObjTable0.getString("TG6_HP_PLAN");
                            String TG6_MP_PLAN = jsonObjTable0.getString("TG6_MP_PLAN");
                            String TG6_LP_PLAN = jsonObjTable0.getString("TG6_LP_PLAN");

                            String TG6_HP_Diff = jsonObjTable0.getString("TG6_HP_Diff");
                            String TG6_MP_Diff = jsonObjTable0.getString("TG6_MP_Diff");
                            String TG6_LP_Diff = jsonObjTable0.getString("TG6_LP_Diff");

                            TextView ItemStatusPP6 = (TextView)findViewById(R.id.ItemStatusPP6) ;
                            LinearLayoutPP6 = (LinearLayout)findViewById(R.id.LinearLayoutPP6);

                            // Example: HP 0.0, MP 0.0, LP 0.0 gives Lower on orange, because each
                            // test is "<= 0".
                            if ( Double.parseDouble(TG6_HP_Diff) <= 0 ) {
                                if (Double.parseDouble(TG6_MP_Diff) <= 0) {
                                    if (Double.parseDouble(TG6_LP_Diff) <= 0) {
                                        ItemStatusPP6.setText("Lower");
                                        mHandlerPP6.removeCallbacks(m_RunnablePP6);
                                        LinearLayoutPP6.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_orange));
                                    } else {
                                        ItemStatusPP6.setText("Normal");
                                        mHandlerPP6.removeCallbacks(m_RunnablePP6);
                                        LinearLayoutPP6.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_yellow));
                                    }
                                }else{
                                    ItemStatusPP6.setText("Normal");
                                    mHandlerPP6.removeCallbacks(m_RunnablePP6);
                                    LinearLayoutPP6.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_yellow));
                                }
                            } else {
                                if (Double.parseDouble(TG6_MP_Diff) <= 0) {
                                    ItemStatusPP6.setText("Normal");
                                    mHandlerPP6.removeCallbacks(m_RunnablePP6);
                                    LinearLayoutPP6.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_yellow));
                                } else {
                                    if (Double.parseDouble(TG6_LP_Diff) <= 0) {
                                        ItemStatusPP6.setText("Normal");
                                        mHandlerPP6.removeCallbacks(m_RunnablePP6);
                                        LinearLayoutPP6.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_yellow));
                                    } else {
                                        ItemStatusPP6.setText("Higher");
                                        mHandlerPP6.removeCallbacks(m_RunnablePP6);
                                        LinearLayoutPP6.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_green));
                                    }
                                }
                            }

                            // Plan shutdown override for PP6.
                            if (TG6PlanShutdown.equals("1")) {
                                ItemStatusPP6.setText("Plan Shutdown");
                                mHandlerPP6.removeCallbacks(m_RunnablePP6);
                                LinearLayoutPP6.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_white));
                            }

                            // Signal override for PP6, the final word on its status text and
                            // colour.
                            if (!TG6OPCQuality.equals("192")) {
                                ItemStatusPP6.setText("No Signal");
                                mHandlerPP6.removeCallbacks(m_RunnablePP6);
                                LinearLayoutPP6.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_white));
                            }

                            // PP6 plan and actual value views, filled with the raw strings read
                            // above.
                            TextView ItemValuePP6_21 = (TextView)findViewById(R.id.ItemValuePP6_21);
                            TextView ItemValuePP6_31 = (TextView)findViewById(R.id.ItemValuePP6_31);
                            TextView ItemValuePP6_41 = (TextView)findViewById(R.id.ItemValuePP6_41);

                            TextView ItemValuePP6_22 = (TextView)findViewById(R.id.ItemValuePP6_22);
                            TextView ItemValuePP6_32 = (TextView)findViewById(R.id.ItemValuePP6_32);
                            TextView ItemValuePP6_42 = (TextView)findViewById(R.id.ItemValuePP6_42);

                            ItemValuePP6_21.setText(TG6_HP_PLAN);
                            ItemValuePP6_31.setText(TG6_MP_PLAN);
                            ItemValuePP6_41.setText(TG6_LP_PLAN);

                            ItemValuePP6_22.setText(TG6_HP);
                            ItemValuePP6_32.setText(TG6_MP);
                            ItemValuePP6_42.setText(TG6_LP);

                            // PP7 block with TG7-prefixed keys. Its rules are the same as for the
                            // earlier units.
                            String TG7OPCQuality = jsonObjTable0.getString("TG7OPCQuality");
                            String TG7PlanShutdown = jsonObjTable0.getString("TG7PlanShutdown");
                            String TG7_HP = jsonObjTable0.getString("TG7_HP");
                            String TG7_MP = jsonObjTable0.getString("TG7_MP");
                            String TG7_LP = jsonObjTable0.getString("TG7_LP");

                            String TG7_HP_PLAN = jsonObjTable0.getString("TG7_HP_PLAN");
                            String TG7_MP_PLAN = jsonObjTable0.getString("TG7_MP_PLAN");
                            String TG7_LP_PLAN = jsonObjTable0.getString("TG7_LP_PLAN");

                            String TG7_HP_Diff = jsonObjTable0.getString("TG7_HP_Diff");
                            String TG7_MP_Diff = jsonObjTable0.getString("TG7_MP_Diff");
                            String TG7_LP_Diff = jsonObjTable0.getString("TG7_LP_Diff");

                            TextView ItemStatusPP7 = (TextView)findViewById(R.id.ItemStatusPP7) ;
                            LinearLayoutPP7 = (LinearLayout)findViewById(R.id.LinearLayoutPP7);

                            // Example: a diff string such as "abc" makes Double.parseDouble throw
                            // NumberFormatException. The catch below handles it, and PP7 and every
                            // later unit keep their previous display.
                            if ( Double.parseDouble(TG7_HP_Diff) <= 0 ) {
                                if (Double.parseDouble(TG7_MP_Diff) <= 0) {
                                    if (Double.parseDouble(TG7_LP_Diff) <= 0) {
                                        ItemStatusPP7.setText("Lower");
                                        mHandlerPP7.removeCallbacks(m_RunnablePP7);
                                        LinearLayoutPP7.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_orange));
                                    } else {
                                        ItemStatusPP7.setText("Normal");
                                        mHandlerPP7.removeCallbacks(m_RunnablePP7);
                                        LinearLayoutPP7.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_yellow));
                                    }
                                }else{
                                    ItemStatusPP7.setText("Normal");
                                    mHandlerPP7.removeCallbacks(m_RunnablePP7);
                                    LinearLayoutPP7.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_yellow));
                                }
                            } else {
                                if (Double.parseDouble(TG7_MP_Diff) <= 0) {
                                    ItemStatusPP7.setText("Normal");
                                    mHandlerPP7.removeCallbacks(m_RunnablePP7);
                                    LinearLayoutPP7.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_yellow));
                                } else {
                                    if (Double.parseDouble(TG7_LP_Diff) <= 0) {
                                        ItemStatusPP7.setText("Normal");
                                        mHandlerPP7.removeCallbacks(m_RunnablePP7);
                                        LinearLayoutPP7.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_yellow));
                                    } else {
                                        ItemStatusPP7.setText("Higher");
                                        mHandlerPP7.removeCallbacks(m_RunnablePP7);
                                        LinearLayoutPP7.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_green));
                                    }
                                }
                            }

                            // Plan shutdown override for PP7, applied over the diff status.
                            if (TG7PlanShutdown.equals("1")) {
                                ItemStatusPP7.setText("Plan Shutdown");
                                mHandlerPP7.removeCallbacks(m_RunnablePP7);
                                LinearLayoutPP7.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_white));
                            }

                            // Signal override for PP7, applied over both the diff status and plan
                            // shutdown.
                            if (!TG7OPCQuality.equals("192")) {
                                ItemStatusPP7.setText("No Signal");
                                mHandlerPP7.removeCallbacks(m_RunnablePP7);
                                LinearLayoutPP7.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_white));
                            }

                            // PP7 plan and actual value views.
                            TextView ItemValuePP7_21 = (TextView)findViewById(R.id.ItemValuePP7_21);
                            TextView ItemValuePP7_31 = (TextView)findViewById(R.id.ItemValuePP7_31);
                            TextView ItemValuePP7_41 = (TextView)findViewById(R.id.ItemValuePP7_41);

                            TextView ItemValuePP7_22 = (TextView)findViewById(R.id.ItemValuePP7_22);
                            TextView ItemValuePP7_32 = (TextView)findViewById(R.id.ItemValuePP7_32);
                            TextView ItemValuePP7_42 = (TextView)findViewById(R.id.ItemValuePP7_42);

                            ItemValuePP7_21.setText(TG7_HP_PLAN);
                            ItemValuePP7_31.setText(TG7_MP_PLAN);
                            ItemValuePP7_41.setText(TG7_LP_PLAN);

                            ItemValuePP7_22.setText(TG7_HP);
                            ItemValuePP7_32.setText(TG7_MP);
                            ItemValuePP7_42.setText(TG7_LP);

                            // PP8 block with TG8-prefixed keys.
                            String TG8OPCQuality = jsonObjTable0.getString("TG8OPCQuality");
                            String TG8PlanShutdown = jsonObjTable0.getString("TG8PlanShutdown");
                            String TG8_HP = jsonObjTable0.getString("TG8_HP");
                            String TG8_MP = jsonObjTable0.getString("TG8_MP");
                            String TG8_LP = jsonObjTable0.getString("TG8_LP");

                            String TG8_HP_PLAN = jsonObjTable0.getString("TG8_HP_PLAN");
                            String TG8_MP_PLAN = jsonObjTable0.getString("TG8_MP_PLAN");
                            String TG8_LP_PLAN = jsonObjTable0.getString("TG8_LP_PLAN");

                            String TG8_HP_Diff = jsonObjTable0.getString("TG8_HP_Diff");
                            String TG8_MP_Diff = jsonObjTable0.getString("TG8_MP_Diff");
                            String TG8_LP_Diff = jsonObjTable0.getString("TG8_LP_Diff");

                            TextView ItemStatusPP8 = (TextView)findViewById(R.id.ItemStatusPP8) ;
                            LinearLayoutPP8 = (LinearLayout)findViewById(R.id.LinearLayoutPP8);

                            // Example: HP 5, MP -5 gives Normal without LP being read, since the
                            // MP test decides first.
                            if ( Double.parseDouble(TG8_HP_Diff) <= 0 ) {
                                if (Double.parseDouble(TG8_MP_Diff) <= 0) {
                                    if (Double.parseDouble(TG8_LP_Diff) <= 0) {
                                        ItemStatusPP8.setText("Lower");
                                        mHandlerPP8.removeCallbacks(m_RunnablePP8);
                                        LinearLayoutPP8.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_orange));
                                    } else {
                                        ItemStatusPP8.setText("Normal");
                                        mHandlerPP8.removeCallbacks(m_RunnablePP8);
                                        LinearLayoutPP8.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_yellow));
                                    }
                                }else{
                                    ItemStatusPP8.setText("Normal");
                                    mHandlerPP8.removeCallbacks(m_RunnablePP8);
                                    LinearLayoutPP8.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_yellow));
                                }
                            } else {
                                if (Double.parseDouble(TG8_MP_Diff) <= 0) {
                                    ItemStatusPP8.setText("Normal");
                                    mHandlerPP8.removeCallbacks(m_RunnablePP8);
                                    LinearLayoutPP8.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_yellow));
                                } else {
                                    if (Double.parseDouble(TG8_LP_Diff) <= 0) {
                                        ItemStatusPP8.setText("Normal");
                                        mHandlerPP8.removeCallbacks(m_RunnablePP8);
                                        LinearLayoutPP8.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_yellow));
                                    } else {
                                        ItemStatusPP8.setText("Higher");
                                        mHandlerPP8.removeCallbacks(m_RunnablePP8);
                                        LinearLayoutPP8.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_green));
                                    }
                                }
                            }

                            // Plan shutdown override for PP8.
                            if (TG8PlanShutdown.equals("1")) {
                                ItemStatusPP8.setText("Plan Shutdown");
                                mHandlerPP8.removeCallbacks(m_RunnablePP8);
                                LinearLayoutPP8.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_white));
                            }

                            // Signal override for PP8.
                            if (!TG8OPCQuality.equals("192")) {
                                ItemStatusPP8.setText("No Signal");
                                mHandlerPP8.removeCallbacks(m_RunnablePP8);
                                LinearLayoutPP8.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_white));
                            }

                            // PP8 plan and actual value views.
                            TextView ItemValuePP8_21 = (TextView)findViewById(R.id.ItemValuePP8_21);
                            TextView ItemValuePP8_31 = (TextView)findViewById(R.id.ItemValuePP8_31);
                            TextView ItemValuePP8_41 = (TextView)findViewById(R.id.ItemValuePP8_41);

                            TextView ItemValuePP8_22 = (TextView)findViewById(R.id.ItemValuePP8_22);
                            TextView ItemValuePP8_32 = (TextView)findViewById(R.id.ItemValuePP8_32);
                            TextView ItemValuePP8_42 = (TextView)findViewById(R.id.ItemValuePP8_42);

                            ItemValuePP8_21.setText(TG8_HP_PLAN);
                            ItemValuePP8_31.setText(TG8_MP_PLAN);
                            ItemValuePP8_41.setText(TG8_LP_PLAN);

                            ItemValuePP8_22.setText(TG8_HP);
                            ItemValuePP8_32.setText(TG8_MP);
                            ItemValuePP8_42.setText(TG8_LP);

                            // PP9 block with TG9-prefixed keys.
                            String TG9OPCQuality = jsonObjTable0.getString("TG9OPCQuality");
                            String TG9PlanShutdown = jsonObjTable0.getString("TG9PlanShutdown");
                            String TG9_HP = jsonObjTable0.getString("TG9_HP");
                            String TG9_MP = jsonObjTable0.getString("TG9_MP");
                            String TG9_LP = jsonObjTable0.getString("TG9_LP");

                            String TG9_HP_PLAN = jsonObjTable0.getString("TG9_HP_PLAN");
                            String TG9_MP_PLAN = jsonObjTable0.getString("TG9_MP_PLAN");
                            String TG9_LP_PLAN = jsonObjTable0.getString("TG9_LP_PLAN");

                            String TG9_HP_Diff = jsonObjTable0.getString("TG9_HP_Diff");
                            String TG9_MP_Diff = jsonObjTable0.getString("TG9_MP_Diff");
                            String TG9_LP_Diff = jsonObjTable0.getString("TG9_LP_Diff");

                            TextView ItemStatusPP9 = (TextView)findViewById(R.id.ItemStatusPP9) ;
                            LinearLayoutPP9 = (LinearLayout)findViewById(R.id.LinearLayoutPP9);

                            // Example: HP -0.5, MP 0.5 gives Normal on yellow, and LP is not
                            // parsed on that path.
                            if ( Double.parseDouble(TG9_HP_Diff) <= 0 ) {
                                if (Double.parseDouble(TG9_MP_Diff) <= 0) {
                                    if (Double.parseDouble(TG9_LP_Diff) <= 0) {
                                        ItemStatusPP9.setText("Lower");
                                        mHandlerPP9.removeCallbacks(m_RunnablePP9);
                                        LinearLayoutPP9.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_orange));
                                    } else {
                                        ItemStatusPP9.setText("Normal");
                                        mHandlerPP9.removeCallbacks(m_RunnablePP9);
                                        LinearLayoutPP9.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_yellow));
                                    }
                                }else{
                                    ItemStatusPP9.setText("Normal");
                                    mHandlerPP9.removeCallbacks(m_RunnablePP9);
                                    LinearLayoutPP9.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_yellow));
                                }
                            } else {
                                if (Double.parseDouble(TG9_MP_Diff) <= 0) {
                                    ItemStatusPP9.setText("Normal");
                                    mHandlerPP9.removeCallbacks(m_RunnablePP9);
                                    LinearLayoutPP9.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_yellow));
                                } else {
                                    if (Double.parseDouble(TG9_LP_Diff) <= 0) {
                                        ItemStatusPP9.setText("Normal");
                                        mHandlerPP9.removeCallbacks(m_RunnablePP9);
                                        LinearLayoutPP9.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_yellow));
                                    } else {
                                        ItemStatusPP9.setText("Higher");
                                        mHandlerPP9.removeCallbacks(m_RunnablePP9);
                                        LinearLayoutPP9.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_green));
                                    }
                                }
                            }

                            // Plan shutdown override for PP9.
                            if (TG9PlanShutdown.equals("1")) {
                                ItemStatusPP9.setText("Plan Shutdown");
                                mHandlerPP9.removeCallbacks(m_RunnablePP9);
                                LinearLayoutPP9.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_white));
                            }

                            // Signal override for PP9.
                            if (!TG9OPCQuality.equals("192")) {
                                ItemStatusPP9.setText("No Signal");
                                mHandlerPP9.removeCallbacks(m_RunnablePP9);
                                LinearLayoutPP9.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_white));
                            }

                            // PP9 plan and actual value views.
                            TextView ItemValuePP9_21 = (TextView)findViewById(R.id.ItemValuePP9_21);
                            TextView ItemValuePP9_31 = (TextView)findViewById(R.id.ItemValuePP9_31);
                            TextView ItemValuePP9_41 = (TextView)findViewById(R.id.ItemValuePP9_41);

                            TextView ItemValuePP9_22 = (TextView)findViewById(R.id.ItemValuePP9_22);
                            TextView ItemValuePP9_32 = (TextView)findViewById(R.id.ItemValuePP9_32);
                            TextView ItemValuePP9_42 = (TextView)findViewById(R.id.ItemValuePP9_42);

                            ItemValuePP9_21.setText(TG9_HP_PLAN);
                            ItemValuePP9_31.setText(TG9_MP_PLAN);
                            ItemValuePP9_41.setText(TG9_LP_PLAN);

                            ItemValuePP9_22.setText(TG9_HP);
                            ItemValuePP9_32.setText(TG9_MP);
                            ItemValuePP9_42.setText(TG9_LP);

                            // PP10 block with TG10-prefixed keys.
                            String TG10OPCQuality = jsonObjTable0.getString("TG10OPCQuality");
                            String TG10PlanShutdown = jsonObjTable0.getString("TG10PlanShutdown");
                            String TG10_HP = jsonObjTable0.getString("TG10_HP");
                            String TG10_MP = jsonObjTable0.getString("TG10_MP");
                            String TG10_LP = jsonObjTable0.getString("TG10_LP");

                            String TG10_HP_PLAN = jsonObjTable0.getString("TG10_HP_PLAN");
                            String TG10_MP_PLAN = jsonObjTable0.getString("TG10_MP_PLAN");
                            String TG10_LP_PLAN = jsonObjTable0.getString("TG10_LP_PLAN");

                            String TG10_HP_Diff = jsonObjTable0.getString("TG10_HP_Diff");
                            String TG10_MP_Diff = jsonObjTable0.getString("TG10_MP_Diff");
                            String TG10_LP_Diff = jsonObjTable0.getString("TG10_LP_Diff");

                            TextView ItemStatusPP10 = (TextView)findViewById(R.id.ItemStatusPP10) ;
                            LinearLayoutPP10 = (LinearLayout)findViewById(R.id.LinearLayoutPP10);

                            // Example: HP 3, MP 4, LP 5 gives Higher on green, the only outcome
                            // that needs every diff above zero.
                            if ( Double.parseDouble(TG10_HP_Diff) <= 0 ) {
                                if (Double.parseDouble(TG10_MP_Diff) <= 0) {
                                    if (Double.parseDouble(TG10_LP_Diff) <= 0) {
                                        ItemStatusPP10.setText("Lower");
                                        mHandlerPP10.removeCallbacks(m_RunnablePP10);
                                        LinearLayoutPP10.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_orange));
                                    } else {
                                        ItemStatusPP10.setText("Normal");
                                        mHandlerPP10.removeCallbacks(m_RunnablePP10);
                                        LinearLayoutPP10.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_yellow));
                                    }
                                }else{
                                    ItemStatusPP10.setText("Normal");
                                    mHandlerPP10.removeCallbacks(m_RunnablePP10);
                                    LinearLayoutPP10.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_yellow));
                                }
                            } else {
                                if (Double.parseDouble(TG10_MP_Diff) <= 0) {
                                    ItemStatusPP10.setText("Normal");
                                    mHandlerPP10.removeCallbacks(m_RunnablePP10);
                                    LinearLayoutPP10.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_yellow));
                                } else {
                                    if (Double.parseDouble(TG10_LP_Diff) <= 0) {
                                        ItemStatusPP10.setText("Normal");
                                        mHandlerPP10.removeCallbacks(m_RunnablePP10);
                                        LinearLayoutPP10.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_yellow));
                                    } else {
                                        ItemStatusPP10.setText("Higher");
                                        mHandlerPP10.removeCallbacks(m_RunnablePP10);
                                        LinearLayoutPP10.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_green));
                                    }
                                }
                            }

                            // Plan shutdown override for PP10.
                            if (TG10PlanShutdown.equals("1")) {
                                ItemStatusPP10.setText("Plan Shutdown");
                                mHandlerPP10.removeCallbacks(m_RunnablePP10);
                                LinearLayoutPP10.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_white));
                            }

                            // Signal override for PP10.
                            if (!TG10OPCQuality.equals("192")) {
                                ItemStatusPP10.setText("No Signal");
                                mHandlerPP10.removeCallbacks(m_RunnablePP10);
                                LinearLayoutPP10.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_white));
                            }

                            // PP10 plan and actual value views.
                            TextView ItemValuePP10_21 = (TextView)findViewById(R.id.ItemValuePP10_21);
                            TextView ItemValuePP10_31 = (TextView)findViewById(R.id.ItemValuePP10_31);
                            TextView ItemValuePP10_41 = (TextView)findViewById(R.id.ItemValuePP10_41);

                            TextView ItemValuePP10_22 = (TextView)findViewById(R.id.ItemValuePP10_22);
                            TextView ItemValuePP10_32 = (TextView)findViewById(R.id.ItemValuePP10_32);
                            TextView ItemValuePP10_42 = (TextView)findViewById(R.id.ItemValuePP10_42);

                            ItemValuePP10_21.setText(TG10_HP_PLAN);
                            ItemValuePP10_31.setText(TG10_MP_PLAN);
                            ItemValuePP10_41.setText(TG10_LP_PLAN);

                            ItemValuePP10_22.setText(TG10_HP);
                            ItemValuePP10_32.setText(TG10_MP);
                            ItemValuePP10_42.setText(TG10_LP);

                            // PP11 block with TG11-prefixed keys, the last unit in the reply.
                            String TG11OPCQuality = jsonObjTable0.getString("TG11OPCQuality");
                            String TG11PlanShutdown = jsonObjTable0.getString("TG11PlanShutdown");
                            String TG11_HP = jsonObjTable0.getString("TG11_HP");
                            String TG11_MP = jsonObjTable0.getString("TG11_MP");
                            String TG11_LP = jsonObjTable0.getString("TG11_LP");

                            String TG11_HP_PLAN = jsonObjTable0.getString("TG11_HP_PLAN");
                            String TG11_MP_PLAN = jsonObjTable0.getString("TG11_MP_PLAN");
                            String TG11_LP_PLAN = jsonObjTable0.getString("TG11_LP_PLAN");

                            String TG11_HP_Diff = jsonObjTable0.getString("TG11_HP_Diff");
                            String TG11_MP_Diff = jsonObjTable0.getString("TG11_MP_Diff");
                            String TG11_LP_Diff = jsonObjTable0.getString("TG11_LP_Diff");

                            TextView ItemStatusPP11 = (TextView)findViewById(R.id.ItemStatusPP11) ;
                            LinearLayoutPP11 = (LinearLayout)findViewById(R.id.LinearLayoutPP11);

                            // Same three-way rule as the other units. Lower needs every diff at or
                            // below zero, Higher needs every diff above zero, and anything else is
                            // Normal.
                            if ( Double.parseDouble(TG11_HP_Diff) <= 0 ) {
                                if (Double.parseDouble(TG11_MP_Diff) <= 0) {
                                    if (Double.parseDouble(TG11_LP_Diff) <= 0) {
                                        ItemStatusPP11.setText("Lower");
                                        mHandlerPP11.removeCallbacks(m_RunnablePP11);
                                        LinearLayoutPP11.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_orange));
                                    } else {
                                        ItemStatusPP11.setText("Normal");
                                        mHandlerPP11.removeCallbacks(m_RunnablePP11);
                                        LinearLayoutPP11.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_yellow));
                                    }
                                }else{
                                    ItemStatusPP11.setText("Normal");
                                    mHandlerPP11.removeCallbacks(m_RunnablePP11);
                                    LinearLayoutPP11.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_yellow));
                                }
                            } else {
                                if (Double.parseDouble(TG11_MP_Diff) <= 0) {
                                    ItemStatusPP11.setText("Normal");
                                    mHandlerPP11.removeCallbacks(m_RunnablePP11);
                                    LinearLayoutPP11.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_yellow));
                                } else {
                                    if (Double.parseDouble(TG11_LP_Diff) <= 0) {
                                        ItemStatusPP11.setText("Normal");
                                        mHandlerPP11.removeCallbacks(m_RunnablePP11);
                                        LinearLayoutPP11.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_yellow));
                                    } else {
                                        ItemStatusPP11.setText("Higher");
                                        mHandlerPP11.removeCallbacks(m_RunnablePP11);
                                        LinearLayoutPP11.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_green));
                                    }
                                }
                            }

                            // Plan shutdown override for PP11.
                            if (TG11PlanShutdown.equals("1")) {
                                ItemStatusPP11.setText("Plan Shutdown");
                                mHandlerPP11.removeCallbacks(m_RunnablePP11);
                                LinearLayoutPP11.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_white));
                            }

                            // Signal override for PP11.
                            if (!TG11OPCQuality.equals("192")) {
                                ItemStatusPP11.setText("No Signal");
                                mHandlerPP11.removeCallbacks(m_RunnablePP11);
                                LinearLayoutPP11.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_white));
                            }

                            // PP11 plan and actual value views. Once they are set, the whole reply
                            // has been applied.
                            TextView ItemValuePP11_21 = (TextView)findViewById(R.id.ItemValuePP11_21);
                            TextView ItemValuePP11_31 = (TextView)findViewById(R.id.ItemValuePP11_31);
                            TextView ItemValuePP11_41 = (TextView)findViewById(R.id.ItemValuePP11_41);

                            TextView ItemValuePP11_22 = (TextView)findViewById(R.id.ItemValuePP11_22);
                            TextView ItemValuePP11_32 = (TextView)findViewById(R.id.ItemValuePP11_32);
                            TextView ItemValuePP11_42 = (TextView)findViewById(R.id.ItemValuePP11_42);

                            ItemValuePP11_21.setText(TG11_HP_PLAN);
                            ItemValuePP11_31.setText(TG11_MP_PLAN);
                            ItemValuePP11_41.setText(TG11_LP_PLAN);

                            ItemValuePP11_22.setText(TG11_HP);
                            ItemValuePP11_32.setText(TG11_MP);
                            ItemValuePP11_42.setText(TG11_LP);

                        }else {

                            // Empty Table0 path. All nine status labels read "No Signal", all nine
                            // panels turn white, and a toast says so. The plan and actual value
                            // views are not touched, so they keep whatever they last showed.
                            TextView ItemStatusPP3 = (TextView)findViewById(R.id.ItemStatusPP3);
                            TextView ItemStatusPP4 = (TextView)findViewById(R.id.ItemStatusPP4);
                            TextView ItemStatusPP5 = (TextView)findViewById(R.id.ItemStatusPP5);
                            TextView ItemStatusPP6 = (TextView)findViewById(R.id.ItemStatusPP6);
                            TextView ItemStatusPP7 = (TextView)findViewById(R.id.ItemStatusPP7);
                            TextView ItemStatusPP8 = (TextView)findViewById(R.id.ItemStatusPP8);
                            TextView ItemStatusPP9 = (TextView)findViewById(R.id.ItemStatusPP9);
                            TextView ItemStatusPP10 = (TextView)findViewById(R.id.ItemStatusPP10);
                            TextView ItemStatusPP11 = (TextView)findViewById(R.id.ItemStatusPP11);

                            ItemStatusPP3.setText("No Signal");
                            ItemStatusPP4.setText("No Signal");
                            ItemStatusPP5.setText("No Signal");
                            ItemStatusPP6.setText("No Signal");
                            ItemStatusPP7.setText("No Signal");
                            ItemStatusPP8.setText("No Signal");
                            ItemStatusPP9.setText("No Signal");
                            ItemStatusPP10.setText("No Signal");
                            ItemStatusPP11.setText("No Signal");

                            // The panel fields are looked up again here, as in the success path,
                            // so they hold this layout's views.
                            LinearLayoutPP3 = (LinearLayout)findViewById(R.id.LinearLayoutPP3);
                            LinearLayoutPP4 = (LinearLayout)findViewById(R.id.LinearLayoutPP4);
                            LinearLayoutPP5 = (LinearLayout)findViewById(R.id.LinearLayoutPP5);
                            LinearLayoutPP6 = (LinearLayout)findViewById(R.id.LinearLayoutPP6);
                            LinearLayoutPP7 = (LinearLayout)findViewById(R.id.LinearLayoutPP7);
                            LinearLayoutPP8 = (LinearLayout)findViewById(R.id.LinearLayoutPP8);
                            LinearLayoutPP9 = (LinearLayout)findViewById(R.id.LinearLayoutPP9);
                            LinearLayoutPP10 = (LinearLayout)findViewById(R.id.LinearLayoutPP10);
                            LinearLayoutPP11 = (LinearLayout)findViewById(R.id.LinearLayoutPP11);

                            LinearLayoutPP3.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_white));
                            LinearLayoutPP4.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_white));
                            LinearLayoutPP5.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_white));
                            LinearLayoutPP6.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_white));
                            LinearLayoutPP7.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_white));
                            LinearLayoutPP8.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_white));
                            LinearLayoutPP9.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_white));
                            LinearLayoutPP10.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_white));
                            LinearLayoutPP11.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_white));
                            // One toast covers all nine units.
                            Toast.makeText(Steam_Overview.this, "No Signal", Toast.LENGTH_SHORT).show();

                        }

                    } else {
                        // This is the same first ResultTable element read above. Its Result text
                        // is shown as-is in the toast.
                        JSONObject jsonRootObjectRT = jsonArrayResultTable.getJSONObject(0);

                        Toast.makeText(Steam_Overview.this, jsonRootObjectRT.getString("Result"),
                                Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException | NumberFormatException e) {
                    // A non-numeric diff, such as "null", raises NumberFormatException from
                    // Double.parseDouble, which is handled here like a JSONException.
                    e.printStackTrace();
                    // The exception message is logged and shown as a toast. Units handled before
                    // the failure keep their new values; the rest keep their old ones.
                    Log.d("err", e.getMessage());
                    Toast.makeText(Steam_Overview.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }else if (returnStr.equals("IpsLog")) {
                // The page-view log request sent from onResume needs nothing beyond this debug
                // line.
                Log.d("IpsLog Record","IpsLog Recorded");
            }

        }
    }

    /**
     * Polling loop: sends the same "PowerMain" request as onCreate, then reposts itself for 60000
     * ms later. It runs until removeCallbacks on mHandler. onPause and every navigation path
     * remove it, and onResume posts it again.
     */
    private final Runnable m_Runnable = new Runnable() {
        public void run() {
            // Host and agent values are re-read on each tick, so every poll uses the current
            // resource values.
            String hostWSName = getResources().getString(R.string.hostWSName);
            String agentid = getResources().getString(R.string.agentid);
            String agentcode = getResources().getString(R.string.agentcode);

            Calendar c = Calendar.getInstance();

            SimpleDateFormat sdfShortDateBD = new SimpleDateFormat("yyyyMMdd");
            String datetime1 = sdfShortDateBD.format(c.getTime());

            SimpleDateFormat sdfHH = new SimpleDateFormat("HH");
            String datetime2 = sdfHH.format(c.getTime());

            SimpleDateFormat sdfmm = new SimpleDateFormat("mm");
            c.add(Calendar.MINUTE, -3);
            String datetime3 = sdfmm.format(c.getTime());

            // Same URL and tag as the first request in onCreate, so poll replies go through the
            // same receiver branch.
            String url = hostWSName + "/misapi/api/DCSReport/GetViewProductionPowerSteamRawStateMain/";
            String url1 = url + "?agentid=" + agentid;
            String url2 = url1 + "&agentcode=" + agentcode;

            // The request is sent before the next poll is scheduled, so the one-minute gap runs
            // from this send.
            MyUtilities.StartWebService(Steam_Overview.this, url2, "PowerMain");
            // Refresh again in one minute.
            mHandler.postDelayed(m_Runnable, 60000);
        }
    };

    /**
     * Runs on every return to this screen. It logs a page view through the "IpsLog" request and
     * registers myReceiverObj, which must stay paired with the unregister in onPause. It posts
     * m_Runnable again.
     */
    @Override
    protected void onResume() {

        // Host and agent values come from the same string resources as the overview request.
        String hostWSName = getResources().getString(R.string.hostWSName);
        String agentid = getResources().getString(R.string.agentid);
        String agentcode = getResources().getString(R.string.agentcode);

        // Log URL built as host + "/ws/api/IPS/AppLog/?AppName=" + app_name2 +
        // "&PageName=Power_Stream_Production&EmpId=" + EmpId + "&Account=" + the encoded account +
        // "&agentid=" + agentid + "&agentcode=" + agentcode.
        String url = hostWSName + "/ws/api/IPS/AppLog/";
        String url1 = url + "?AppName=" + getResources().getString(R.string.app_name2);
        String url2 = url1 + "&PageName=Power_Stream_Production";
        // session.EmpId and session.UserAccount are read again on each resume.
        String url3 = url2 + "&EmpId=" + session.EmpId;
        // Uri.encode escapes characters such as spaces or "&" in the account name, so it stays a
        // single query value. An account of "a b" becomes Account=a%20b.
        String url4 = url3 + "&Account=" + Uri.encode(session.UserAccount);
        String url5 = url4 + "&agentid=" + agentid;

        // url2 is reused for the finished URL. Its earlier value is already part of url5.
        url2 = url5 + "&agentcode=" + agentcode;

        // Tagged "IpsLog", so the reply reaches only the logging branch of MyReceiver.
        MyUtilities.StartWebService(Steam_Overview.this, url2, "IpsLog");

        // Only broadcasts with the action "IPSWebService" reach the receiver, so the sender must
        // use exactly this action.
        IntentFilter intentFilter = new IntentFilter("IPSWebService");
        LocalBroadcastManager.getInstance(this).registerReceiver(myReceiverObj, intentFilter);
        // Removing before posting keeps at most one poll pending. Right after onCreate this
        // replaces the post made there, so the first poll comes 60 seconds after this resume.
        mHandler.removeCallbacks(m_Runnable);
        mHandler.postDelayed(m_Runnable, 60000);

        super.onResume();
    }

    /**
     * Counterpart of onResume. It stops polling and unregisters the receiver, so no poll fires and
     * no reply is handled while another screen is in front.
     */
    @Override
    protected void onPause() {

        // Cancelling here as well as in the navigation methods also covers leaving the screen by
        // other routes, such as pressing Home.
        mHandler.removeCallbacks(m_Runnable);
        // Must use the same myReceiverObj instance that onResume registered.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(myReceiverObj);

        super.onPause();
    }

    /**
     * Passes the startup timer and dialog created in onCreate to MyUtilities.release before the
     * activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        MyUtilities.release(mCount1, PD);
        super.onDestroy();
    }

    /**
     * Inflates menu_steam_overview; returning true shows the menu.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_steam_overview, menu);
        return true;
    }

    /**
     * Handles the help item and the toolbar up arrow. Both cancel polling before they start
     * another screen, and any other item goes to the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            // Opens Help without the "ProductionType" extra that clickHelp sends.
            case R.id.action_help:
                mHandler.removeCallbacks(m_Runnable);
                Intent i = new Intent(this, Help.class);
                startActivity(i);
                return true;
            // The up arrow set up in onCreate reports this id.
            case android.R.id.home:
                mHandler.removeCallbacks(m_Runnable);
                Intent intent = new Intent(this, Dashbord_Power.class);
                // Passes position "0" to Dashbord_Power, the same extra onBackPressed sends.
                intent.putExtra("position","0");
                startActivity(intent);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Help button handler. Unlike the menu route, it tells Help that ProductionType is "Power".
     * Its public void (View) signature is the form an XML android:onClick attribute needs.
     */
    public void clickHelp(View view) {
        mHandler.removeCallbacks(m_Runnable);
        Intent i = new Intent(this, Help.class);
        i.putExtra("ProductionType", "Power");
        startActivity(i);
    }

    /**
     * Opens the PP3 detail screen; polling is cancelled first and is restarted by onResume when
     * this screen comes back.
     */
    public void clickPP3(View view) {
        mHandler.removeCallbacks(m_Runnable);
        Intent i = new Intent(this, PP3_Steam.class);
        startActivity(i);
    }

    /**
     * PP4 tile handler. It cancels the poll and opens PP4_Steam, as clickPP3 does for PP3.
     */
    public void clickPP4(View view) {
        mHandler.removeCallbacks(m_Runnable);
        Intent i = new Intent(this, PP4_Steam.class);
        startActivity(i);
    }

    /**
     * PP5 tile handler. It cancels the poll and opens PP5_Steam; onResume restarts polling on
     * return.
     */
    public void clickPP5(View view) {
        mHandler.removeCallbacks(m_Runnable);
        Intent i = new Intent(this, PP5_Steam.class);
        startActivity(i);
    }

    /**
     * PP6 tile handler. It cancels the poll and opens PP6_Steam.
     */
    public void clickPP6(View view) {
        mHandler.removeCallbacks(m_Runnable);
        Intent i = new Intent(this, PP6_Steam.class);
        startActivity(i);
    }

    /**
     * PP7 tile handler. It cancels the poll and opens PP7_Steam.
     */
    public void clickPP7(View view) {
        mHandler.removeCallbacks(m_Runnable);
        Intent i = new Intent(this, PP7_Steam.class);
        startActivity(i);
    }

    /**
     * PP8 tile handler. It cancels the poll and opens PP8_Steam.
     */
    public void clickPP8(View view) {
        mHandler.removeCallbacks(m_Runnable);
        Intent i = new Intent(this, PP8_Steam.class);
        startActivity(i);
    }

    /**
     * PP9 tile handler. It cancels the poll and opens PP9_Steam.
     */
    public void clickPP9(View view) {
        mHandler.removeCallbacks(m_Runnable);
        Intent i = new Intent(this, PP9_Steam.class);
        startActivity(i);
    }

    /**
     * PP10 tile handler. It cancels the poll and opens PP10_Steam.
     */
    public void clickPP10(View view) {
        mHandler.removeCallbacks(m_Runnable);
        Intent i = new Intent(this, PP10_Steam.class);
        startActivity(i);
    }

    /**
     * PP11 tile handler. It cancels the poll and opens PP11_Steam.
     */
    public void clickPP11(View view) {
        mHandler.removeCallbacks(m_Runnable);
        Intent i = new Intent(this, PP11_Steam.class);
        startActivity(i);
    }


    /**
     * Replaces the default back behaviour. super.onBackPressed is not called, so instead of
     * finishing, this screen cancels polling and opens Dashbord_Power with position "0", the same
     * target as the up arrow.
     */
    @Override
    public void onBackPressed() {
        mHandler.removeCallbacks(m_Runnable);
        Intent intent = new Intent(this, Dashbord_Power.class);
        intent.putExtra("position","0");
        startActivity(intent);
    }

}
