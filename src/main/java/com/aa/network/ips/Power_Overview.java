/*
 * Shows a live board of ten production rows, filled from one JSON reply. Each row has a value, a
 * diff, a diff percent and a colored status panel. onCreate and the minute-long m_Runnable chain
 * request the data through MyUtilities.StartWebService under the tag PowerMain. MyReceiver is
 * registered on the local broadcast action IPSWebService only between onResume and onPause; it
 * takes the first object of the reply and sets the rows from its keys in a fixed order. A row
 * whose value is at or below its low limit, and which is not flagged as a planned shutdown, gets
 * Breakdown and a self-reposting runnable that swaps its panel between red and white. Each row
 * owns its own handler, runnable and phase flag; onPause stops every chain, and onResume restarts
 * the poll and any row still reading Breakdown.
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

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Power_Overview extends AppCompatActivity {
    Handler handler = new Handler();
    // Need handler for callbacks to the UI thread
    Handler mHandler = new Handler();
    /**
     * One handler per row, each used only for that row's blink runnable, so removeCallbacks on one
     * row's handler cannot cancel another row's blink. onCreate replaces all of them with new
     * handlers before anything is posted. The activity is built and created on the main thread, so
     * the no-argument Handler constructor binds both sets to the main looper, and their runnables
     * may touch views.
     */
    Handler mHandlerPP3 = new Handler();
    Handler mHandlerPP3B = new Handler();
    Handler mHandlerPP5 = new Handler();
    Handler mHandlerPP10 = new Handler();
    Handler mHandlerPP6 = new Handler();
    Handler mHandlerPP7 = new Handler();
    Handler mHandlerPP8 = new Handler();
    Handler mHandlerPP11 = new Handler();
    Handler mHandlerPP9 = new Handler();
    Handler mHandlerPP2 = new Handler();
    /**
     * Value, diff and percent views per row. They are looked up again with findViewById on every
     * PowerMain reply rather than once at start. The PP3B trio is bound to the views whose ids end
     * in PP4.
     */
    TextView ItemValuePP3, ItemDiffPP3, ItemDiffPerCentPP3;
    TextView ItemValuePP3B, ItemDiffPP3B, ItemDiffPerCentPP3B;
    TextView ItemValuePP5, ItemDiffPP5, ItemDiffPerCentPP5;
    TextView ItemValuePP10, ItemDiffPP10, ItemDiffPerCentPP10;
    TextView ItemValuePP9, ItemDiffPP9, ItemDiffPerCentPP9;
    TextView ItemValuePP6, ItemDiffPP6, ItemDiffPerCentPP6;
    TextView ItemValuePP7, ItemDiffPP7, ItemDiffPerCentPP7;
    TextView ItemValuePP8, ItemDiffPP8, ItemDiffPerCentPP8;
    TextView ItemValuePP11, ItemDiffPP11, ItemDiffPerCentPP11;
    TextView ItemValuePP2, ItemDiffPP2, ItemDiffPerCentPP2;
    /**
     * Row panels whose background carries the status color. MyReceiver paints them through these
     * fields, while the blink runnables find the same panels again by id, so both act on one view.
     */
    LinearLayout LinearLayoutPP3, LinearLayoutPP3B, LinearLayoutPP5, LinearLayoutPP10, LinearLayoutPP6, LinearLayoutPP7, LinearLayoutPP8, LinearLayoutPP9, LinearLayoutPP11, LinearLayoutPP2;
    boolean whichColor = true;
    /**
     * Blink phase per row: true means the next blink step paints red, false means white. Because
     * each flag starts at true, the first step after a Breakdown paints red. Nothing resets a flag
     * when its chain stops, so a restarted chain continues from the phase the last one reached.
     * For example, a row paused right after a red step starts its new chain with white.
     */
    boolean whichColorPP3 = true;
    boolean whichColorPP3B = true;
    boolean whichColorPP10 = true;
    boolean whichColorPP9 = true;
    boolean whichColorPP5 = true;
    boolean whichColorPP6 = true;
    boolean whichColorPP7 = true;
    boolean whichColorPP8 = true;
    boolean whichColorPP11 = true;
    boolean whichColorPP2 = true;
    /**
     * Delay in milliseconds between blink steps, and also before the first one. A full
     * red-then-white cycle therefore lasts 1400 ms.
     */
    static final int INTERVAL = 700;
    private static View myView;
    /**
     * Each blink runnable stores here the panel it has just found, then paints it. These fields
     * are static, so they are shared by every instance of this activity. Each run overwrites its
     * own field, so the value always comes from the latest lookup.
     */
    private static View myViewPP3;
    private static View myViewPP3B;
    private static View myViewPP5;
    private static View myViewPP10;
    private static View myViewPP6;
    private static View myViewPP7;
    private static View myViewPP8;
    private static View myViewPP11;
    private static View myViewPP9;
    private static View myViewPP2;

    /**
     * The same receiver object is registered in onResume and unregistered in onPause.
     * LocalBroadcastManager matches the unregister call by object, so this field must keep the
     * same instance between the two calls.
     */
    MyReceiver myReceiverObj;
    /**
     * Tag used only for logging the raw PowerMain JSON in MyReceiver.
     */
    private String LOG_TAG = "PowerOverview";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_power__overview);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Shows the Up arrow. Its press reaches onOptionsItemSelected as android.R.id.home, which
        // opens Dashbord_Power instead of finishing this screen.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationIcon(R.drawable.ic_action_back);

        // Built here but registered only in onResume, so no reply is handled before the first
        // resume.
        myReceiverObj = new MyReceiver();

        // The first timed poll is set for 60,000 ms from now. onResume always follows onCreate,
        // and it removes this post and posts a fresh one, so a single poll chain is left.
        mHandler = new Handler();
        // Call Runnable with delay
        mHandler.postDelayed(m_Runnable, 1 * 60 * 1000);    //post sometime later
        // These assignments replace the handlers built at field initialization. Nothing has been
        // posted to the old ones yet, because the blink chains start only from MyReceiver and
        // onResume, and both run after this point.
        mHandlerPP3 = new Handler();
        mHandlerPP3B = new Handler();
        mHandlerPP5 = new Handler();
        mHandlerPP10 = new Handler();
        mHandlerPP9 = new Handler();
        mHandlerPP6 = new Handler();
        mHandlerPP7 = new Handler();
        mHandlerPP8 = new Handler();
        mHandlerPP11 = new Handler();
        mHandlerPP2 = new Handler();

        // Base address of the web service, taken from a string resource. Each URL built in this
        // activity starts with it.
        String HostName = getResources().getString(R.string.hostWSName);

        //Get current time
        Calendar c1 = Calendar.getInstance(); // today
        SimpleDateFormat CurrYYMMDD = new SimpleDateFormat("yyyyMMdd");
        String CurrYYMMDDStr = CurrYYMMDD.format(c1.getTime());
        SimpleDateFormat CurrHour = new SimpleDateFormat("HH");
        String CurrHourStr = CurrHour.format(c1.getTime());
        SimpleDateFormat CurrMin = new SimpleDateFormat("mm");
        c1.add(Calendar.MINUTE, -3); // subtract 3 min
        String CurrMinStr = CurrMin.format(c1.getTime());

        // The first request goes out at once, with dateStr and timeStr sent empty, so the board
        // fills without waiting a minute. Its reply arrives as an IPSWebService local broadcast
        // tagged PowerMain. MyReceiver handles it only while registered, between onResume and
        // onPause.
        String finalUrl = HostName + "/ws/api/DCSReport/ViewPowerRawStatMain/";
        finalUrl = finalUrl + "?dateStr=";
        finalUrl = finalUrl + "&timeStr=";

        MyUtilities.StartWebService(this, finalUrl, "PowerMain");
    }

    /**
     * Polls the same service as onCreate and re-posts itself every 60,000 ms. The chain stops only
     * when mHandler.removeCallbacks(m_Runnable) is called: in onPause, the click handlers, Up,
     * help and back. onResume posts it again.
     */
    private final Runnable m_Runnable = new Runnable() {
        @Override
        public void run() {
            // Rebuilds on each run the same URL that onCreate builds. A change to the request has
            // to be made in both places, or the first load and the minute polls will differ.
            String HostName = getResources().getString(R.string.hostWSName);

            //Get current time
            Calendar c1 = Calendar.getInstance(); // today
            SimpleDateFormat CurrYYMMDD = new SimpleDateFormat("yyyyMMdd");
            String CurrYYMMDDStr = CurrYYMMDD.format(c1.getTime());
            SimpleDateFormat CurrHour = new SimpleDateFormat("HH");
            String CurrHourStr = CurrHour.format(c1.getTime());
            SimpleDateFormat CurrMin = new SimpleDateFormat("mm");
            c1.add(Calendar.MINUTE, -3); // subtract 3 min
            String CurrMinStr = CurrMin.format(c1.getTime());

            String finalUrl = HostName + "/ws/api/DCSReport/ViewPowerRawStatMain/";
            finalUrl = finalUrl + "?dateStr=";
            finalUrl = finalUrl + "&timeStr=";

            MyUtilities.StartWebService(Power_Overview.this, finalUrl, "PowerMain");
            // Re-posting last makes the next poll one minute after this call to StartWebService
            // returns. onResume removes before it posts, so after the first resume at most one
            // poll is pending.
            mHandler.postDelayed(m_Runnable, 1 * 60 * 1000);
        }
    };

    /**
     * Handles every IPSWebService local broadcast received while registered, and routes it by the
     * return extra. PowerMain replies refresh the board, IpsLog replies are only logged, and any
     * other tag falls through both tests without effect.
     */
    private class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The return extra is compared below with the same tags that are passed to
            // StartWebService. The data extra holds the reply body as JSON text.
            String strReturn = intent.getStringExtra("return");
            String jsonData = intent.getStringExtra("data");


            if (strReturn.equals("PowerMain")) {
                try {
                    Log.d(LOG_TAG, jsonData);
                    // The body must parse as a JSON array, and only its first object is read.
                    // Every row's keys come from that one object.
                    JSONArray myJSONArray = new JSONArray(jsonData);
                    JSONObject JSonObject = null;

                    // An empty array makes getJSONObject(0) throw JSONException. The catch at the
                    // end then shows the message in a toast, and no view changes, not even the
                    // update time.
                    JSonObject = myJSONArray.getJSONObject(0);

                    // DateCreate is shown twice: in a short toast and in txtUpdate after the word
                    // Updated. The toast comes before any row is processed, so it appears even
                    // when a later row fails. A dated toast therefore does not prove the board was
                    // fully refreshed.
                    final String JSonDateCreate = JSonObject.getString("DateCreate");

                    CharSequence text1 = "Data Update : " + JSonDateCreate;
                    int duration1 = Toast.LENGTH_SHORT;
                    Toast toast1 = Toast.makeText(Power_Overview.this, text1, duration1);
                    toast1.show();
                    TextView txtUpdate = (TextView) findViewById(R.id.txtUpdate);
                    txtUpdate.setText("Updated:" + JSonDateCreate);

                    {
                        //region PP5
                        String ItemQualityPP5 = JSonObject.getString("PP5OPCQuality");
                        // Each row reads five keys: a quality code, a plan shutdown flag, the
                        // value, the diff and the diff percent. Rows are filled in the order PP5,
                        // PP5A, PP6, PP7, PP8, PP9, PP11, PP3, PP3B, PP2. A missing key throws
                        // JSONException out of the whole block, so all later rows keep the content
                        // of the previous reply.
                        String ItemPlanShutdownPP5 = JSonObject.getString("PP5PlanShutdown");
                        String ItemIncreditsPP5 = JSonObject.getString("PP5");
                        String ItemDiffPP5StrValue = JSonObject.getString("PP5Dif");
                        // The percent text gets its % sign before the sign test. A reply of 2.5
                        // shows as 2.5%, or as +2.5% when the diff is positive. The percent is
                        // never parsed, so its text is shown as received.
                        String ItemDiffPerCentPP5StrValue = JSonObject.getString("PP5DifPercent") + "%";
                        try {
                            // Only the diff decides the sign prefix. A diff of 12.5 becomes +12.5;
                            // Double.parseDouble accepts a leading plus, so the tests below still
                            // read 12.5. Zero and negative diffs keep their own text, such as
                            // -3.1.
                            if (Double.parseDouble(ItemDiffPP5StrValue) > 0) {
                                ItemDiffPP5StrValue = "+" + ItemDiffPP5StrValue;
                                ItemDiffPerCentPP5StrValue = "+" + ItemDiffPerCentPP5StrValue;
                            }
                        } catch (Exception ex) {
                            // Reached when the diff text does not parse, e.g. an empty string or
                            // "null". The diff and percent are reset so the diff parses below as
                            // 0; the value is kept. A "null" value becomes "0.00" below. Example:
                            // diff "0" with value "0.00" takes the Diff = 0 branch with value <= 0,
                            // so the panel shows Breakdown or Plan Shutdown.
                            ItemDiffPerCentPP5StrValue = "0%";
                            ItemDiffPP5StrValue = "0";
                        }
                        // Only the exact text null is replaced. Because 0.00 passes the zero test
                        // below, a null value with a false flag reads Breakdown. Any other value
                        // text that does not parse, such as an empty string, makes parseDouble
                        // throw NumberFormatException in the tests below and ends the whole reply
                        // at the outer catch.
                        if (ItemIncreditsPP5.equals("null")) {
                            ItemIncreditsPP5 = "0.00";
                        }
                        // The status text is found again and kept local; only the panel is also
                        // stored in a field. Both lookups run on every reply.
                        TextView ItemStatusPP5 = (TextView) findViewById(R.id.ItemStatusPP5);
                        LinearLayoutPP5 = (LinearLayout) findViewById(R.id.LinearLayoutPP5);

                        // Diff > 0
                        if (Double.parseDouble(ItemDiffPP5StrValue) > 0) {
                            //Kg <= 0
                            if (Double.parseDouble(ItemIncreditsPP5) <= 0) {
                                //check plan shutdown
                                if (ItemPlanShutdownPP5.equals("false")) {
                                    //BreakDown
                                    ItemStatusPP5.setText("Breakdown");
                                    // Breakdown does not paint the panel here, so the panel keeps
                                    // its current color until m_RunnablePP5 first runs 700 ms
                                    // later. The remove before the post keeps one chain per row. A
                                    // reply that reports Breakdown again each minute would
                                    // otherwise start another self-reposting chain every time, and
                                    // their flips of the shared whichColorPP5 would break the
                                    // red-white alternation.
                                    mHandlerPP5.removeCallbacks(m_RunnablePP5);
                                    mHandlerPP5.postDelayed(m_RunnablePP5, INTERVAL);
                                } else {
                                    //PlanShutdown white
                                    ItemStatusPP5.setText("Plan Shutdown");
                                    // The blink is stopped before white is painted. Otherwise a
                                    // chain started by an earlier Breakdown would repaint this
                                    // panel red within 700 ms.
                                    mHandlerPP5.removeCallbacks(m_RunnablePP5);
                                    LinearLayoutPP5.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_white));
                                }
                            } else {
                                //higer green
                                ItemStatusPP5.setText("Higher");
                                ItemStatusPP5.setVisibility(View.VISIBLE);
                                // Higher on green needs both a positive diff and a value above
                                // zero. Stopping the blink keeps an earlier Breakdown chain from
                                // painting over the green.
                                mHandlerPP5.removeCallbacks(m_RunnablePP5);
                                LinearLayoutPP5.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_green));
                            }
                        }
                        // Diff < 0
                        else if (Double.parseDouble(ItemDiffPP5StrValue) < 0) {
                            //Check Kg <= 0
                            if (Double.parseDouble(ItemIncreditsPP5) <= 0) {
                                //check plan shutdown
                                if (ItemPlanShutdownPP5.equals("false")) {
                                    //BreakDown
                                    ItemStatusPP5.setText("Breakdown");
                                    // The low-value test repeats under every diff sign, so a value
                                    // at or below zero reads Breakdown or Plan Shutdown whatever
                                    // the diff is. The diff only chooses among Higher, Lower and
                                    // Normal for a running value.
                                    mHandlerPP5.removeCallbacks(m_RunnablePP5);
                                    mHandlerPP5.postDelayed(m_RunnablePP5, INTERVAL);
                                } else {
                                    //PlanShutdown white
                                    ItemStatusPP5.setText("Plan Shutdown");
                                    mHandlerPP5.removeCallbacks(m_RunnablePP5);
                                    LinearLayoutPP5.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_white));
                                }
                            } else {
                                //lower orange
                                ItemStatusPP5.setText("Lower");
                                ItemStatusPP5.setVisibility(View.VISIBLE);
                                // Example: a diff of -4.2 with a value of 150 lands here as Lower
                                // on orange, and the diff text keeps its minus sign.
                                mHandlerPP5.removeCallbacks(m_RunnablePP5);
                                LinearLayoutPP5.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_orange));
                            }
                        }
                        // Diff = 0
                        else if (Double.parseDouble(ItemDiffPP5StrValue) == 0) {
                            //Check Kg <= 0
                            if (Double.parseDouble(ItemIncreditsPP5) <= 0) {
                                //check plan shutdown
                                if (ItemPlanShutdownPP5.equals("false")) {
                                    //BreakDown
                                    ItemStatusPP5.setText("Breakdown");
                                    mHandlerPP5.removeCallbacks(m_RunnablePP5);
                                    mHandlerPP5.postDelayed(m_RunnablePP5, INTERVAL);
                                } else {
                                    //PlanShutdown white
                                    ItemStatusPP5.setText("Plan Shutdown");
                                    mHandlerPP5.removeCallbacks(m_RunnablePP5);
                                    LinearLayoutPP5.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_white));
                                }
                            } else {
                                //Normal yellow
                                ItemStatusPP5.setText("Normal");
                                ItemStatusPP5.setVisibility(View.VISIBLE);
                                // A zero diff with a value above zero shows Normal on yellow. This
                                // includes the 0 that the parse-failure catch sets.
                                mHandlerPP5.removeCallbacks(m_RunnablePP5);
                                LinearLayoutPP5.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_yellow));
                            }
                        } else {
                            //Normal yellow
                            ItemStatusPP5.setText("Normal");
                            // Reached only when the diff is neither above, below nor equal to
                            // zero, which for a double means NaN, as from the text NaN. It is
                            // shown as Normal on yellow.
                            ItemStatusPP5.setVisibility(View.VISIBLE);
                            mHandlerPP5.removeCallbacks(m_RunnablePP5);
                            LinearLayoutPP5.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_yellow));
                        }

                        //if not has data
                        if (!ItemQualityPP5.equals("192")) {
                            // This check runs after the diff branches and overrides their text,
                            // color and blink. It compares text, so any quality other than exactly
                            // 192 gives No Signal on white. For example, a Breakdown result with
                            // quality 0 ends as No Signal with its blink stopped.
                            ItemStatusPP5.setText("No Signal");
                            mHandlerPP5.removeCallbacks(m_RunnablePP5);
                            LinearLayoutPP5.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_white));
                        }

                        //Set Incredits
                        ItemValuePP5 = (TextView) findViewById(R.id.ItemValuePP5);
                        // Shows the value text as received, or "0.00" for a "null" value.
                        // The "+" prefix is never added to the value.
                        ItemValuePP5.setText(ItemIncreditsPP5);

                        // The diff and percent show the text built above: a plus only on positive
                        // diffs, the received text otherwise, or 0 and 0% after a parse failure.
                        ItemDiffPP5 = (TextView) findViewById(R.id.ItemDiffPP5);
                        ItemDiffPP5.setText(ItemDiffPP5StrValue);

                        ItemDiffPerCentPP5 = (TextView) findViewById(R.id.ItemDiffPerCentPP5);
                        ItemDiffPerCentPP5.setText(ItemDiffPerCentPP5StrValue);
                        //endregion PP5

                    }
                    {
                        //region PP10
                        String ItemQualityPP10 = JSonObject.getString("PP5AOPCQuality");
                        // This block reads the PP5A keys from the reply but fills the views,
                        // panel, handler and runnable named PP10. The PP10 names belong to the
                        // layout ids and fields only.
                        String ItemPlanShutdownPP10 = JSonObject.getString("PP5APlanShutdown");
                        String ItemIncreditsPP10 = JSonObject.getString("PP5A");
                        String ItemDiffPP10StrValue = JSonObject.getString("PP5ADif");
                        String ItemDiffPerCentPP10StrValue = JSonObject.getString("PP5ADifPercent") + "%";
                        // Same sign prefix and fallback as the first row: a diff that does not
                        // parse is shown as 0 with 0%, and it is tested as zero below.
                        try {
                            if (Double.parseDouble(ItemDiffPP10StrValue) > 0) {
                                ItemDiffPP10StrValue = "+" + ItemDiffPP10StrValue;
                                ItemDiffPerCentPP10StrValue = "+" + ItemDiffPerCentPP10StrValue;
                            }
                        } catch (Exception ex) {
                            ItemDiffPerCentPP10StrValue = "0%";
                            ItemDiffPP10StrValue = "0";
                        }
                        if (ItemIncreditsPP10.equals("null")) {
                            ItemIncreditsPP10 = "0.00";
                        }
                        TextView ItemStatusPP10 = (TextView) findViewById(R.id.ItemStatusPP10);
                        LinearLayoutPP10 = (LinearLayout) findViewById(R.id.LinearLayoutPP10);

                        // Diff > 0
                        if (Double.parseDouble(ItemDiffPP10StrValue) > 0) {
                            //Kg <= 0
                            if (Double.parseDouble(ItemIncreditsPP10) <= 0) {
                                //check plan shutdown
                                if (ItemPlanShutdownPP10.equals("false")) {
                                    //BreakDown
                                    ItemStatusPP10.setText("Breakdown");
                                    // As in every row, the first red step comes 700 ms after this
                                    // post. The chain then keeps re-posting itself through
                                    // mHandlerPP10 until a later reply or onPause removes it.
                                    mHandlerPP10.removeCallbacks(m_RunnablePP10);
                                    mHandlerPP10.postDelayed(m_RunnablePP10, INTERVAL);
                                } else {
                                    //PlanShutdown white
                                    ItemStatusPP10.setText("Plan Shutdown");
                                    mHandlerPP10.removeCallbacks(m_RunnablePP10);
                                    LinearLayoutPP10.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_white));
                                }
                            } else {
                                //higer green
                                ItemStatusPP10.setText("Higher");
                                ItemStatusPP10.setVisibility(View.VISIBLE);
                                mHandlerPP10.removeCallbacks(m_RunnablePP10);
                                LinearLayoutPP10.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_green));
                            }
                        }
                        // Diff < 0
                        else if (Double.parseDouble(ItemDiffPP10StrValue) < 0) {
                            //Check Kg <= 0
                            if (Double.parseDouble(ItemIncreditsPP10) <= 0) {
                                //check plan shutdown
                                if (ItemPlanShutdownPP10.equals("false")) {
                                    //BreakDown
                                    ItemStatusPP10.setText("Breakdown");
                                    mHandlerPP10.removeCallbacks(m_RunnablePP10);
                                    mHandlerPP10.postDelayed(m_RunnablePP10, INTERVAL);
                                } else {
                                    //PlanShutdown white
                                    ItemStatusPP10.setText("Plan Shutdown");
                                    mHandlerPP10.removeCallbacks(m_RunnablePP10);
                                    LinearLayoutPP10.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_white));
                                }
                            } else {
                                //lower orange
                                ItemStatusPP10.setText("Lower");
                                ItemStatusPP10.setVisibility(View.VISIBLE);
                                mHandlerPP10.removeCallbacks(m_RunnablePP10);
                                LinearLayoutPP10.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_orange));
                            }
                        }
                        // Diff = 0
                        else if (Double.parseDouble(ItemDiffPP10StrValue) == 0) {
                            //Check Kg <= 0
                            if (Double.parseDouble(ItemIncreditsPP10) <= 0) {
                                // Only this branch of this row hides the status text, and the
                                // Breakdown or Plan Shutdown text set right after stays hidden.
                                // None of this row's Breakdown, Plan Shutdown or No Signal paths
                                // set it visible again, so the text returns only when a later
                                // reply gives Higher, Lower or Normal.
                                ItemStatusPP10.setVisibility(View.GONE);
                                //check plan shutdown
                                if (ItemPlanShutdownPP10.equals("false")) {
                                    //BreakDown
                                    ItemStatusPP10.setText("Breakdown");
                                    mHandlerPP10.removeCallbacks(m_RunnablePP10);
                                    // The panel still blinks while the text is hidden, because
                                    // m_RunnablePP10 works on the LinearLayoutPP10 panel, not on
                                    // the status text. resumeBlink also still reads Breakdown from
                                    // the hidden text and restarts the chain after a pause.
                                    mHandlerPP10.postDelayed(m_RunnablePP10, INTERVAL);
                                } else {
                                    //PlanShutdown white
                                    ItemStatusPP10.setText("Plan Shutdown");
                                    mHandlerPP10.removeCallbacks(m_RunnablePP10);
                                    LinearLayoutPP10.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_white));
                                }
                            } else {
                                //Normal yellow
                                ItemStatusPP10.setText("Normal");
                                ItemStatusPP10.setVisibility(View.VISIBLE);
                                mHandlerPP10.removeCallbacks(m_RunnablePP10);
                                LinearLayoutPP10.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_yellow));
                            }
                        } else {
                            //Normal yellow
                            ItemStatusPP10.setText("Normal");
                            ItemStatusPP10.setVisibility(View.VISIBLE);
                            mHandlerPP10.removeCallbacks(m_RunnablePP10);
                            LinearLayoutPP10.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_yellow));
                        }

                        //if not has data
                        if (!ItemQualityPP10.equals("192")) {
                            // No Signal leaves visibility alone as well, so a status hidden by the
                            // zero-diff branch above stays hidden when No Signal replaces its
                            // text.
                            ItemStatusPP10.setText("No Signal");
                            mHandlerPP10.removeCallbacks(m_RunnablePP10);
                            LinearLayoutPP10.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_white));
                        }

                        //Set Incredits
                        ItemValuePP10 = (TextView) findViewById(R.id.ItemValuePP10);
                        // The value is written after all the status work. Its text is the received
                        // value, or 0.00 for null, and it is never signed.
                        ItemValuePP10.setText(ItemIncreditsPP10);

                        ItemDiffPP10 = (TextView) findViewById(R.id.ItemDiffPP10);
                        ItemDiffPP10.setText(ItemDiffPP10StrValue);

                        ItemDiffPerCentPP10 = (TextView) findViewById(R.id.ItemDiffPerCentPP10);
                        ItemDiffPerCentPP10.setText(ItemDiffPerCentPP10StrValue);
                        //endregion PP10

                    }

                    {
                        //region PP6
                        String ItemQualityPP6 = JSonObject.getString("PP6OPCQuality");
                        // The plan shutdown flag is read as text and compared only with false. Any
                        // other text, including true, null or FALSE, counts as a planned shutdown
                        // and turns a down value into Plan Shutdown rather than Breakdown.
                        String ItemPlanShutdownPP6 = JSonObject.getString("PP6PlanShutdown");
                        String ItemIncreditsPP6 = JSonObject.getString("PP6");
                        String ItemDiffPP6StrValue = JSonObject.getString("PP6Dif");
                        String ItemDiffPerCentPP6StrValue = JSonObject.getString("PP6DifPercent") + "%";
                        try {
                            if (Double.parseDouble(ItemDiffPP6StrValue) > 0) {
                                ItemDiffPP6StrValue = "+" + ItemDiffPP6StrValue;
                                ItemDiffPerCentPP6StrValue = "+" + ItemDiffPerCentPP6StrValue;
                            }
                        } catch (Exception ex) {
                            ItemDiffPerCentPP6StrValue = "0%";
                            ItemDiffPP6StrValue = "0";
                        }
                        if (ItemIncreditsPP6.equals("null")) {
                            ItemIncreditsPP6 = "0.00";
                        }
                        TextView ItemStatusPP6 = (TextView) findViewById(R.id.ItemStatusPP6);
                        // The field keeps the panel found on this reply. The direct paints later
                        // in this block and the setBackgroundResource calls in m_RunnablePP6
                        // replace the same background, so whichever runs last decides the color
                        // shown.
                        LinearLayoutPP6 = (LinearLayout) findViewById(R.id.LinearLayoutPP6);

                        // Diff > 0
                        if (Double.parseDouble(ItemDiffPP6StrValue) > 0) {
                            //Kg <= 0
                            if (Double.parseDouble(ItemIncreditsPP6) <= 0) {
                                //check plan shutdown
                                if (ItemPlanShutdownPP6.equals("false")) {
                                    //BreakDown
                                    ItemStatusPP6.setText("Breakdown");
                                    // Example: a reply at t=0 with value 0, flag false and quality
                                    // 192 shows Breakdown. The panel then turns red at 700 ms,
                                    // white at 1400 ms, red at 2100 ms, and so on until the chain
                                    // is removed.
                                    mHandlerPP6.removeCallbacks(m_RunnablePP6);
                                    mHandlerPP6.postDelayed(m_RunnablePP6, INTERVAL);
                                } else {
                                    //PlanShutdown white
                                    ItemStatusPP6.setText("Plan Shutdown");
                                    mHandlerPP6.removeCallbacks(m_RunnablePP6);
                                    LinearLayoutPP6.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_white));
                                }
                            } else {
                                //higer green
                                ItemStatusPP6.setText("Higher");
                                ItemStatusPP6.setVisibility(View.VISIBLE);
                                mHandlerPP6.removeCallbacks(m_RunnablePP6);
                                LinearLayoutPP6.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_green));
                            }
                        }
                        // Diff < 0
                        else if (Double.parseDouble(ItemDiffPP6StrValue) < 0) {
                            //Check Kg <= 0
                            if (Double.parseDouble(ItemIncreditsPP6) <= 0) {
                                //check plan shutdown
                                if (ItemPlanShutdownPP6.equals("false")) {
                                    //BreakDown
                                    ItemStatusPP6.setText("Breakdown");
                                    mHandlerPP6.removeCallbacks(m_RunnablePP6);
                                    mHandlerPP6.postDelayed(m_RunnablePP6, INTERVAL);
                                } else {
                                    //PlanShutdown white
                                    ItemStatusPP6.setText("Plan Shutdown");
                                    mHandlerPP6.removeCallbacks(m_RunnablePP6);
                                    LinearLayoutPP6.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_white));
                                }
                            } else {
                                //lower orange
                                ItemStatusPP6.setText("Lower");
                                ItemStatusPP6.setVisibility(View.VISIBLE);
                                mHandlerPP6.removeCallbacks(m_RunnablePP6);
                                LinearLayoutPP6.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_orange));
                            }
                        }
                        // Diff = 0
                        else if (Double.parseDouble(ItemDiffPP6StrValue) == 0) {
                            //Check Kg <= 0
                            if (Double.parseDouble(ItemIncreditsPP6) <= 0) {
                                //check plan shutdown
                                if (ItemPlanShutdownPP6.equals("false")) {
                                    //BreakDown
                                    ItemStatusPP6.setText("Breakdown");
                                    mHandlerPP6.removeCallbacks(m_RunnablePP6);
                                    mHandlerPP6.postDelayed(m_RunnablePP6, INTERVAL);
                                } else {
                                    //PlanShutdown white
                                    ItemStatusPP6.setText("Plan Shutdown");
                                    mHandlerPP6.removeCallbacks(m_RunnablePP6);
                                    LinearLayoutPP6.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_white));
                                }
                            } else {
                                //Normal yellow
                                ItemStatusPP6.setText("Normal");
                                ItemStatusPP6.setVisibility(View.VISIBLE);
                                mHandlerPP6.removeCallbacks(m_RunnablePP6);
                                LinearLayoutPP6.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_yellow));
                            }
                        } else {
                            //Normal yellow
                            ItemStatusPP6.setText("Normal");
                            ItemStatusPP6.setVisibility(View.VISIBLE);
                            mHandlerPP6.removeCallbacks(m_RunnablePP6);
                            LinearLayoutPP6.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_yellow));
                        }

                        //if not has data
                        if (!ItemQualityPP6.equals("192")) {
                            ItemStatusPP6.setText("No Signal");
                            mHandlerPP6.removeCallbacks(m_RunnablePP6);
                            LinearLayoutPP6.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_white));
                        }

                        //Set Incredits
                        ItemValuePP6 = (TextView) findViewById(R.id.ItemValuePP6);
                        // The value, diff and percent texts are set after the status work. A value
                        // that fails to parse in this row's tests throws before any status change,
                        // so the status, panel and these three texts all keep the previous reply,
                        // as do all later rows.
                        ItemValuePP6.setText(ItemIncreditsPP6);


                        ItemDiffPP6 = (TextView) findViewById(R.id.ItemDiffPP6);
                        ItemDiffPP6.setText(ItemDiffPP6StrValue);

                        ItemDiffPerCentPP6 = (TextView) findViewById(R.id.ItemDiffPerCentPP6);
                        ItemDiffPerCentPP6.setText(ItemDiffPerCentPP6StrValue);
                        //endregion PP6
                    }
                    {
                        //region PP7
                        String ItemQualityPP7 = JSonObject.getString("PP7OPCQuality");
                        String ItemPlanShutdownPP7 = JSonObject.getString("PP7PlanShutdown");
                        // This row is tested against zero, as are PP5, PP5A, PP6, PP8, PP11, PP3
                        // and PP3B. Only the PP9 and PP2 rows use a limit of 1.
                        String ItemIncreditsPP7 = JSonObject.getString("PP7");
                        String ItemDiffPP7StrValue = JSonObject.getString("PP7Dif");
                        String ItemDiffPerCentPP7StrValue = JSonObject.getString("PP7DifPercent") + "%";
                        try {
                            if (Double.parseDouble(ItemDiffPP7StrValue) > 0) {
                                ItemDiffPP7StrValue = "+" + ItemDiffPP7StrValue;
                                ItemDiffPerCentPP7StrValue = "+" + ItemDiffPerCentPP7StrValue;
                            }
                        } catch (Exception ex) {
                            ItemDiffPerCentPP7StrValue = "0%";
                            ItemDiffPP7StrValue = "0";
                        }
                        if (ItemIncreditsPP7.equals("null")) {
                            ItemIncreditsPP7 = "0.00";
                        }
                        TextView ItemStatusPP7 = (TextView) findViewById(R.id.ItemStatusPP7);
                        LinearLayoutPP7 = (LinearLayout) findViewById(R.id.LinearLayoutPP7);

                        // Diff > 0
                        if (Double.parseDouble(ItemDiffPP7StrValue) > 0) {
                            //Kg <= 0
                            if (Double.parseDouble(ItemIncreditsPP7) <= 0) {
                                //check plan shutdown
                                if (ItemPlanShutdownPP7.equals("false")) {
                                    //BreakDown
                                    ItemStatusPP7.setText("Breakdown");
                                    // The Breakdown branch sets only the text and the blink. A
                                    // panel left green by an earlier Higher therefore stays green
                                    // for the first 700 ms, until the first blink step paints it
                                    // red.
                                    mHandlerPP7.removeCallbacks(m_RunnablePP7);
                                    mHandlerPP7.postDelayed(m_RunnablePP7, INTERVAL);
                                } else {
                                    //PlanShutdown white
                                    ItemStatusPP7.setText("Plan Shutdown");
                                    mHandlerPP7.removeCallbacks(m_RunnablePP7);
                                    LinearLayoutPP7.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_white));
                                }
                            } else {
                                //higer green
                                ItemStatusPP7.setText("Higher");
                                ItemStatusPP7.setVisibility(View.VISIBLE);
                                mHandlerPP7.removeCallbacks(m_RunnablePP7);
                                LinearLayoutPP7.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_green));
                            }
                        }
                        // Diff < 0
                        else if (Double.parseDouble(ItemDiffPP7StrValue) < 0) {
                            //Check Kg <= 0
                            if (Double.parseDouble(ItemIncreditsPP7) <= 0) {
                                //check plan shutdown
                                if (ItemPlanShutdownPP7.equals("false")) {
                                    //BreakDown
                                    ItemStatusPP7.setText("Breakdown");
                                    mHandlerPP7.removeCallbacks(m_RunnablePP7);
                                    mHandlerPP7.postDelayed(m_RunnablePP7, INTERVAL);
                                } else {
                                    //PlanShutdown white
                                    ItemStatusPP7.setText("Plan Shutdown");
                                    mHandlerPP7.removeCallbacks(m_RunnablePP7);
                                    LinearLayoutPP7.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_white));
                                }
                            } else {
                                //lower orange
                                ItemStatusPP7.setText("Lower");
                                ItemStatusPP7.setVisibility(View.VISIBLE);
                                mHandlerPP7.removeCallbacks(m_RunnablePP7);
                                LinearLayoutPP7.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_orange));
                            }
                        }
                        // Diff = 0
                        else if (Double.parseDouble(ItemDiffPP7StrValue) == 0) {
                            //Check Kg <=0
                            if (Double.parseDouble(ItemIncreditsPP7) <= 0) {
                                //check plan shutdown
                                if (ItemPlanShutdownPP7.equals("false")) {
                                    //BreakDown
                                    ItemStatusPP7.setText("Breakdown");
                                    mHandlerPP7.removeCallbacks(m_RunnablePP7);
                                    mHandlerPP7.postDelayed(m_RunnablePP7, INTERVAL);
                                } else {
                                    //PlanShutdown white
                                    ItemStatusPP7.setText("Plan Shutdown");
                                    mHandlerPP7.removeCallbacks(m_RunnablePP7);
                                    LinearLayoutPP7.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_white));
                                }
                            } else {
                                //Normal yellow
                                ItemStatusPP7.setText("Normal");
                                ItemStatusPP7.setVisibility(View.VISIBLE);
                                mHandlerPP7.removeCallbacks(m_RunnablePP7);
                                LinearLayoutPP7.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_yellow));
                            }
                        } else {
                            //Normal yellow
                            ItemStatusPP7.setText("Normal");
                            ItemStatusPP7.setVisibility(View.VISIBLE);
                            mHandlerPP7.removeCallbacks(m_RunnablePP7);
                            LinearLayoutPP7.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_yellow));
                        }

                        //if not has data
                        if (!ItemQualityPP7.equals("192")) {
                            // No Signal stops the blink and paints white. A row that was blinking
                            // therefore ends on white, not on whichever color its last step
                            // painted.
                            ItemStatusPP7.setText("No Signal");
                            mHandlerPP7.removeCallbacks(m_RunnablePP7);
                            LinearLayoutPP7.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_white));
                        }

                        //Set Incredits
                        ItemValuePP7 = (TextView) findViewById(R.id.ItemValuePP7);
                        ItemValuePP7.setText(ItemIncreditsPP7);

                        ItemDiffPP7 = (TextView) findViewById(R.id.ItemDiffPP7);
                        ItemDiffPP7.setText(ItemDiffPP7StrValue);

                        ItemDiffPerCentPP7 = (TextView) findViewById(R.id.ItemDiffPerCentPP7);
                        ItemDiffPerCentPP7.setText(ItemDiffPerCentPP7StrValue);
                        //endregion PP7

                    }

                    {
                        //region PP8
                        String ItemQualityPP8 = JSonObject.getString("PP8OPCQuality");
                        // All five keys are read before any parsing or view change. A missing key
                        // in this row therefore stops the reply with none of this row's views
                        // touched.
                        String ItemPlanShutdownPP8 = JSonObject.getString("PP8PlanShutdown");
                        String ItemIncreditsPP8 = JSonObject.getString("PP8");
                        String ItemDiffPP8StrValue = JSonObject.getString("PP8Dif");
                        String ItemDiffPerCentPP8StrValue = JSonObject.getString("PP8DifPercent") + "%";
                        try {
                            if (Double.parseDouble(ItemDiffPP8StrValue) > 0) {
                                ItemDiffPP8StrValue = "+" + ItemDiffPP8StrValue;
                                ItemDiffPerCentPP8StrValue = "+" + ItemDiffPerCentPP8StrValue;
                            }
                        } catch (Exception ex) {
                            ItemDiffPerCentPP8StrValue = "0%";
                            ItemDiffPP8StrValue = "0";
                        }
                        if (ItemIncreditsPP8.equals("null")) {
                            ItemIncreditsPP8 = "0.00";
                        }
                        TextView ItemStatusPP8 = (TextView) findViewById(R.id.ItemStatusPP8);
                        LinearLayoutPP8 = (LinearLayout) findViewById(R.id.LinearLayoutPP8);

                        // Diff > 0
                        if (Double.parseDouble(ItemDiffPP8StrValue) > 0) {
                            //Kg <= 0
                            if (Double.parseDouble(ItemIncreditsPP8) <= 0) {
                                //check plan shutdown
                                if (ItemPlanShutdownPP8.equals("false")) {
                                    //BreakDown
                                    ItemStatusPP8.setText("Breakdown");
                                    mHandlerPP8.removeCallbacks(m_RunnablePP8);
                                    mHandlerPP8.postDelayed(m_RunnablePP8, INTERVAL);
                                } else {
                                    //PlanShutdown white
                                    ItemStatusPP8.setText("Plan Shutdown");
                                    mHandlerPP8.removeCallbacks(m_RunnablePP8);
                                    LinearLayoutPP8.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_white));
                                }
                            } else {
                                //higer green
                                ItemStatusPP8.setText("Higher");
                                ItemStatusPP8.setVisibility(View.VISIBLE);
                                mHandlerPP8.removeCallbacks(m_RunnablePP8);
                                LinearLayoutPP8.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_green));
                            }
                        }
                        // Diff < 0
                        else if (Double.parseDouble(ItemDiffPP8StrValue) < 0) {
                            //Check Kg <= 0
                            if (Double.parseDouble(ItemIncreditsPP8) <= 0) {
                                //check plan shutdown
                                if (ItemPlanShutdownPP8.equals("false")) {
                                    //BreakDown
                                    ItemStatusPP8.setText("Breakdown");
                                    mHandlerPP8.removeCallbacks(m_RunnablePP8);
                                    mHandlerPP8.postDelayed(m_RunnablePP8, INTERVAL);
                                } else {
                                    //PlanShutdown white
                                    ItemStatusPP8.setText("Plan Shutdown");
                                    mHandlerPP8.removeCallbacks(m_RunnablePP8);
                                    LinearLayoutPP8.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_white));
                                }
                            } else {
                                //lower orange
                                ItemStatusPP8.setText("Lower");
                                ItemStatusPP8.setVisibility(View.VISIBLE);
                                mHandlerPP8.removeCallbacks(m_RunnablePP8);
                                LinearLayoutPP8.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_orange));
                            }
                        }
                        // Diff = 0
                        else if (Double.parseDouble(ItemDiffPP8StrValue) == 0) {
                            //Check Kg <=0
                            if (Double.parseDouble(ItemIncreditsPP8) <= 0) {
                                //check plan shutdown
                                if (ItemPlanShutdownPP8.equals("false")) {
                                    //BreakDown
                                    ItemStatusPP8.setText("Breakdown");
                                    mHandlerPP8.removeCallbacks(m_RunnablePP8);
                                    mHandlerPP8.postDelayed(m_RunnablePP8, INTERVAL);
                                } else {
                                    //PlanShutdown white
                                    ItemStatusPP8.setText("Plan Shutdown");
                                    mHandlerPP8.removeCallbacks(m_RunnablePP8);
                                    LinearLayoutPP8.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_white));
                                }
                            } else {
                                //Normal yellow
                                ItemStatusPP8.setText("Normal");
                                ItemStatusPP8.setVisibility(View.VISIBLE);
                                mHandlerPP8.removeCallbacks(m_RunnablePP8);
                                LinearLayoutPP8.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_yellow));
                            }
                        } else {
                            //Normal yellow
                            ItemStatusPP8.setText("Normal");
                            ItemStatusPP8.setVisibility(View.VISIBLE);
                            mHandlerPP8.removeCallbacks(m_RunnablePP8);
                            LinearLayoutPP8.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_yellow));
                        }

                        //if not has data
                        if (!ItemQualityPP8.equals("192")) {
                            // A row can show No Signal while the value and diff texts set below
                            // still show this reply's numbers. The quality check changes only the
                            // status, panel and blink, not those texts.
                            ItemStatusPP8.setText("No Signal");
                            mHandlerPP8.removeCallbacks(m_RunnablePP8);
                            LinearLayoutPP8.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_white));
                        }

                        //Set Incredits
                        ItemValuePP8 = (TextView) findViewById(R.id.ItemValuePP8);
                        ItemValuePP8.setText(ItemIncreditsPP8);

                        ItemDiffPP8 = (TextView) findViewById(R.id.ItemDiffPP8);
                        ItemDiffPP8.setText(ItemDiffPP8StrValue);

                        ItemDiffPerCentPP8 = (TextView) findViewById(R.id.ItemDiffPerCentPP8);
                        ItemDiffPerCentPP8.setText(ItemDiffPerCentPP8StrValue);
                        //endregion PP8
                    }

                    {
                        //region PP9
                        String ItemQualityPP9 = JSonObject.getString("PP9OPCQuality");
                        String ItemPlanShutdownPP9 = JSonObject.getString("PP9PlanShutdown");
                        String ItemIncreditsPP9 = JSonObject.getString("PP9");
                        String ItemDiffPP9StrValue = JSonObject.getString("PP9Dif");
                        String ItemDiffPerCentPP9StrValue = JSonObject.getString("PP9DifPercent") + "%";
                        try {
                            if (Double.parseDouble(ItemDiffPP9StrValue) > 0) {
                                ItemDiffPP9StrValue = "+" + ItemDiffPP9StrValue;
                                ItemDiffPerCentPP9StrValue = "+" + ItemDiffPerCentPP9StrValue;
                            }
                        } catch (Exception ex) {
                            ItemDiffPerCentPP9StrValue = "0%";
                            ItemDiffPP9StrValue = "0";
                        }
                        if (ItemIncreditsPP9.equals("null")) {
                            ItemIncreditsPP9 = "0.00";
                        }
                        TextView ItemStatusPP9 = (TextView) findViewById(R.id.ItemStatusPP9);
                        LinearLayoutPP9 = (LinearLayout) findViewById(R.id.LinearLayoutPP9);

                        // Diff > 0
                        if (Double.parseDouble(ItemDiffPP9StrValue) > 0) {
                            //Kg <= 1
                            if (Double.parseDouble(ItemIncreditsPP9) <= 1) {
                                //check plan shutdown
                                if (ItemPlanShutdownPP9.equals("false")) {
                                    //BreakDown
                                    ItemStatusPP9.setText("Breakdown");
                                    // This row uses a limit of 1 when the diff is positive or
                                    // negative, but 0 when it is zero. With a diff of +2, a value
                                    // of 0.8 or exactly 1 reads Breakdown or Plan Shutdown. With a
                                    // diff of 0, the same 0.8 reads Normal.
                                    mHandlerPP9.removeCallbacks(m_RunnablePP9);
                                    mHandlerPP9.postDelayed(m_RunnablePP9, INTERVAL);
                                } else {
                                    //PlanShutdown white
                                    ItemStatusPP9.setText("Plan Shutdown");
                                    mHandlerPP9.removeCallbacks(m_RunnablePP9);
                                    LinearLayoutPP9.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_white));
                                }
                            } else {
                                //higer green
                                ItemStatusPP9.setText("Higher");
                                ItemStatusPP9.setVisibility(View.VISIBLE);
                                mHandlerPP9.removeCallbacks(m_RunnablePP9);
                                LinearLayoutPP9.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_green));
                            }
                        }
                        // Diff < 0
                        else if (Double.parseDouble(ItemDiffPP9StrValue) < 0) {
                            //Check Kg <= 1
                            if (Double.parseDouble(ItemIncreditsPP9) <= 1) {
                                //check plan shutdown
                                if (ItemPlanShutdownPP9.equals("false")) {
                                    //BreakDown
                                    ItemStatusPP9.setText("Breakdown");
                                    mHandlerPP9.removeCallbacks(m_RunnablePP9);
                                    mHandlerPP9.postDelayed(m_RunnablePP9, INTERVAL);
                                } else {
                                    //PlanShutdown white
                                    ItemStatusPP9.setText("Plan Shutdown");
                                    mHandlerPP9.removeCallbacks(m_RunnablePP9);
                                    LinearLayoutPP9.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_white));
                                }
                            } else {
                                //lower orange
                                ItemStatusPP9.setText("Lower");
                                ItemStatusPP9.setVisibility(View.VISIBLE);
                                mHandlerPP9.removeCallbacks(m_RunnablePP9);
                                LinearLayoutPP9.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_orange));
                            }
                        }
                        // Diff = 0
                        else if (Double.parseDouble(ItemDiffPP9StrValue) == 0) {
                            //Check Kg <= 0
                            if (Double.parseDouble(ItemIncreditsPP9) <= 0) {
                                //check plan shutdown
                                if (ItemPlanShutdownPP9.equals("false")) {
                                    //BreakDown
                                    ItemStatusPP9.setText("Breakdown");
                                    // Here the limit is 0, unlike the two branches above, so only
                                    // a value at or below zero reaches Breakdown or Plan Shutdown
                                    // when the diff is zero.
                                    mHandlerPP9.removeCallbacks(m_RunnablePP9);
                                    mHandlerPP9.postDelayed(m_RunnablePP9, INTERVAL);
                                } else {
                                    //PlanShutdown white
                                    ItemStatusPP9.setText("Plan Shutdown");
                                    mHandlerPP9.removeCallbacks(m_RunnablePP9);
                                    LinearLayoutPP9.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_white));
                                }
                            } else {
                                //Normal yellow
                                ItemStatusPP9.setText("Normal");
                                ItemStatusPP9.setVisibility(View.VISIBLE);
                                mHandlerPP9.removeCallbacks(m_RunnablePP9);
                                LinearLayoutPP9.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_yellow));
                            }
                        } else {
                            //Normal yellow
                            ItemStatusPP9.setText("Normal");
                            ItemStatusPP9.setVisibility(View.VISIBLE);
                            mHandlerPP9.removeCallbacks(m_RunnablePP9);
                            LinearLayoutPP9.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_yellow));
                        }

                        //if not has data
                        if (!ItemQualityPP9.equals("192")) {
                            ItemStatusPP9.setText("No Signal");
                            mHandlerPP9.removeCallbacks(m_RunnablePP9);
                            LinearLayoutPP9.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_white));
                        }

                        //Set Incredits
                        ItemValuePP9 = (TextView) findViewById(R.id.ItemValuePP9);
                        ItemValuePP9.setText(ItemIncreditsPP9);

                        ItemDiffPP9 = (TextView) findViewById(R.id.ItemDiffPP9);
                        ItemDiffPP9.setText(ItemDiffPP9StrValue);

                        ItemDiffPerCentPP9 = (TextView) findViewById(R.id.ItemDiffPerCentPP9);
                        ItemDiffPerCentPP9.setText(ItemDiffPerCentPP9StrValue);
                        //endregion PP9

                    }

                    {
                        //region PP11
                        String ItemQualityPP11 = JSonObject.getString("PP11OPCQuality");
                        String ItemPlanShutdownPP11 = JSonObject.getString("PP11PlanShutdown");
                        String ItemIncreditsPP11 = JSonObject.getString("PP11");
                        String ItemDiffPP11StrValue = JSonObject.getString("PP11Dif");
                        String ItemDiffPerCentPP11StrValue = JSonObject.getString("PP11DifPercent") + "%";
                        try {
                            if (Double.parseDouble(ItemDiffPP11StrValue) > 0) {
                                ItemDiffPP11StrValue = "+" + ItemDiffPP11StrValue;
                                ItemDiffPerCentPP11StrValue = "+" + ItemDiffPerCentPP11StrValue;
                            }
                        } catch (Exception ex) {
                            ItemDiffPerCentPP11StrValue = "0%";
                            ItemDiffPP11StrValue = "0";
                        }
                        if (ItemIncreditsPP11.equals("null")) {
                            ItemIncreditsPP11 = "0.00";
                        }
                        TextView ItemStatusPP11 = (TextView) findViewById(R.id.ItemStatusPP11);
                        LinearLayoutPP11 = (LinearLayout) findViewById(R.id.LinearLayoutPP11);

                        // Diff > 0
                        if (Double.parseDouble(ItemDiffPP11StrValue) > 0) {
                            //Kg <= 0
                            if (Double.parseDouble(ItemIncreditsPP11) <= 0) {
                                //check plan shutdown
                                if (ItemPlanShutdownPP11.equals("false")) {
                                    //BreakDown
                                    ItemStatusPP11.setText("Breakdown");
                                    // The tests in this row match the PP5 row, with a limit of
                                    // zero under all three diff signs.
                                    mHandlerPP11.removeCallbacks(m_RunnablePP11);
                                    mHandlerPP11.postDelayed(m_RunnablePP11, INTERVAL);
                                } else {
                                    //PlanShutdown white
                                    ItemStatusPP11.setText("Plan Shutdown");
                                    mHandlerPP11.removeCallbacks(m_RunnablePP11);
                                    LinearLayoutPP11.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_white));
                                }
                            } else {
                                //higer green
                                ItemStatusPP11.setText("Higher");
                                ItemStatusPP11.setVisibility(View.VISIBLE);
                                mHandlerPP11.removeCallbacks(m_RunnablePP11);
                                LinearLayoutPP11.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_green));
                            }
                        }
                        // Diff < 0
                        else if (Double.parseDouble(ItemDiffPP11StrValue) < 0) {
                            //Check Kg <= 0
                            if (Double.parseDouble(ItemIncreditsPP11) <= 0) {
                                //check plan shutdown
                                if (ItemPlanShutdownPP11.equals("false")) {
                                    //BreakDown
                                    ItemStatusPP11.setText("Breakdown");
                                    mHandlerPP11.removeCallbacks(m_RunnablePP11);
                                    mHandlerPP11.postDelayed(m_RunnablePP11, INTERVAL);
                                } else {
                                    //PlanShutdown white
                                    ItemStatusPP11.setText("Plan Shutdown");
                                    mHandlerPP11.removeCallbacks(m_RunnablePP11);
                                    LinearLayoutPP11.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_white));
                                }
                            } else {
                                //lower orange
                                ItemStatusPP11.setText("Lower");
                                ItemStatusPP11.setVisibility(View.VISIBLE);
                                mHandlerPP11.removeCallbacks(m_RunnablePP11);
                                LinearLayoutPP11.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_orange));
                            }
                        }
                        // Diff = 0
                        else if (Double.parseDouble(ItemDiffPP11StrValue) == 0) {
                            //Check Kg <= 0
                            if (Double.parseDouble(ItemIncreditsPP11) <= 0) {
                                //check plan shutdown
                                if (ItemPlanShutdownPP11.equals("false")) {
                                    //BreakDown
                                    ItemStatusPP11.setText("Breakdown");
                                    mHandlerPP11.removeCallbacks(m_RunnablePP11);
                                    mHandlerPP11.postDelayed(m_RunnablePP11, INTERVAL);
                                } else {
                                    //PlanShutdown white
                                    ItemStatusPP11.setText("Plan Shutdown");
                                    mHandlerPP11.removeCallbacks(m_RunnablePP11);
                                    LinearLayoutPP11.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_white));
                                }
                            } else {
                                //Normal yellow
                                ItemStatusPP11.setText("Normal");
                                ItemStatusPP11.setVisibility(View.VISIBLE);
                                mHandlerPP11.removeCallbacks(m_RunnablePP11);
                                LinearLayoutPP11.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_yellow));
                            }
                        }

                        //if not has data
                        if (!ItemQualityPP11.equals("192")) {
                            // This row has no final else after the zero-diff test. A NaN diff
                            // therefore changes neither status, color nor blink, and they keep
                            // what the previous reply left unless this quality check replaces them
                            // with No Signal.
                            ItemStatusPP11.setText("No Signal");
                            mHandlerPP11.removeCallbacks(m_RunnablePP11);
                            LinearLayoutPP11.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_white));
                        }

                        //Set Incredits
                        ItemValuePP11 = (TextView) findViewById(R.id.ItemValuePP11);
                        ItemValuePP11.setText(ItemIncreditsPP11);

                        ItemDiffPP11 = (TextView) findViewById(R.id.ItemDiffPP11);
                        ItemDiffPP11.setText(ItemDiffPP11StrValue);

                        ItemDiffPerCentPP11 = (TextView) findViewById(R.id.ItemDiffPerCentPP11);
                        ItemDiffPerCentPP11.setText(ItemDiffPerCentPP11StrValue);
                        //endregion PP11
                    }

                    {
                        //region PP3
                        //Txt PP3
                        String ItemQualityPP3 = JSonObject.getString("PP3OPCQuality");
                        // The quality code is read first but tested last, after the value and diff
                        // have chosen a status. It can then replace that status entirely.
                        String ItemPlanShutdownPP3 = JSonObject.getString("PP3PlanShutdown");
                        String ItemIncreditsPP3 = JSonObject.getString("PP3");
                        String ItemDiffPP3StrValue = JSonObject.getString("PP3Dif");
                        String ItemDiffPerCentPP3StrValue = JSonObject.getString("PP3DifPercent") + "%";
                        try {
                            if (Double.parseDouble(ItemDiffPP3StrValue) > 0) {
                                ItemDiffPP3StrValue = "+" + ItemDiffPP3StrValue;
                                ItemDiffPerCentPP3StrValue = "+" + ItemDiffPerCentPP3StrValue;
                            }
                        } catch (Exception ex) {
                            ItemDiffPerCentPP3StrValue = "0%";
                            ItemDiffPP3StrValue = "0";
                        }
                        if (ItemIncreditsPP3.equals("null")) {
                            ItemIncreditsPP3 = "0.00";
                        }
                        // ItemStatusPP3 is the id that resumeBlink reads for this row. Its text
                        // after each reply decides whether the blink restarts when the screen
                        // comes back from a pause.
                        TextView ItemStatusPP3 = (TextView) findViewById(R.id.ItemStatusPP3);
                        LinearLayoutPP3 = (LinearLayout) findViewById(R.id.LinearLayoutPP3);

                        // Diff > 0
                        if (Double.parseDouble(ItemDiffPP3StrValue) > 0) {
                            //Kg <= 0
                            if (Double.parseDouble(ItemIncreditsPP3) <= 0) {
                                //check plan shutdown
                                if (ItemPlanShutdownPP3.equals("false")) {
                                    //BreakDown
                                    ItemStatusPP3.setText("Breakdown");
                                    mHandlerPP3.removeCallbacks(m_RunnablePP3);
                                    mHandlerPP3.postDelayed(m_RunnablePP3, INTERVAL);
                                } else {
                                    //PlanShutdown white
                                    ItemStatusPP3.setText("Plan Shutdown");
                                    mHandlerPP3.removeCallbacks(m_RunnablePP3);
                                    LinearLayoutPP3.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_white));
                                }
                            } else {
                                //higer green
                                ItemStatusPP3.setText("Higher");
                                ItemStatusPP3.setVisibility(View.VISIBLE);
                                mHandlerPP3.removeCallbacks(m_RunnablePP3);
                                LinearLayoutPP3.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_green));
                            }
                        }
                        // Diff < 0
                        else if (Double.parseDouble(ItemDiffPP3StrValue) < 0) {
                            //Check Kg <=0
                            if (Double.parseDouble(ItemIncreditsPP3) <= 0) {
                                //check plan shutdown
                                if (ItemPlanShutdownPP3.equals("false")) {
                                    //BreakDown
                                    ItemStatusPP3.setText("Breakdown");
                                    mHandlerPP3.removeCallbacks(m_RunnablePP3);
                                    mHandlerPP3.postDelayed(m_RunnablePP3, INTERVAL);
                                } else {
                                    //PlanShutdown white
                                    ItemStatusPP3.setText("Plan Shutdown");
                                    mHandlerPP3.removeCallbacks(m_RunnablePP3);
                                    LinearLayoutPP3.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_white));
                                }
                            } else {
                                //lower orange
                                ItemStatusPP3.setText("Lower");
                                ItemStatusPP3.setVisibility(View.VISIBLE);
                                mHandlerPP3.removeCallbacks(m_RunnablePP3);
                                LinearLayoutPP3.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_orange));
                            }
                        }
                        // Diff = 0
                        else if (Double.parseDouble(ItemDiffPP3StrValue) == 0) {
                            //Check Kg <=0
                            if (Double.parseDouble(ItemIncreditsPP3) <= 0) {
                                //check plan shutdown
                                if (ItemPlanShutdownPP3.equals("false")) {
                                    //BreakDown
                                    ItemStatusPP3.setText("Breakdown");
                                    mHandlerPP3.removeCallbacks(m_RunnablePP3);
                                    mHandlerPP3.postDelayed(m_RunnablePP3, INTERVAL);
                                } else {
                                    //PlanShutdown white
                                    ItemStatusPP3.setText("Plan Shutdown");
                                    mHandlerPP3.removeCallbacks(m_RunnablePP3);
                                    LinearLayoutPP3.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_white));
                                }
                            } else {
                                //Normal yellow
                                ItemStatusPP3.setText("Normal");
                                ItemStatusPP3.setVisibility(View.VISIBLE);
                                mHandlerPP3.removeCallbacks(m_RunnablePP3);
                                LinearLayoutPP3.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_yellow));
                            }
                        } else {
                            //Normal yellow
                            ItemStatusPP3.setText("Normal");
                            ItemStatusPP3.setVisibility(View.VISIBLE);
                            mHandlerPP3.removeCallbacks(m_RunnablePP3);
                            LinearLayoutPP3.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_yellow));
                        }

                        //if not has data
                        if (!ItemQualityPP3.equals("192")) {
                            ItemStatusPP3.setText("No Signal");
                            mHandlerPP3.removeCallbacks(m_RunnablePP3);
                            LinearLayoutPP3.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_white));
                        }

                        //Set Incredits
                        ItemValuePP3 = (TextView) findViewById(R.id.ItemValuePP3);
                        ItemValuePP3.setText(ItemIncreditsPP3);

                        ItemDiffPP3 = (TextView) findViewById(R.id.ItemDiffPP3);
                        ItemDiffPP3.setText(ItemDiffPP3StrValue);

                        ItemDiffPerCentPP3 = (TextView) findViewById(R.id.ItemDiffPerCentPP3);
                        ItemDiffPerCentPP3.setText(ItemDiffPerCentPP3StrValue);
                        //endregion PP3

                    }

                    {
                        //region PP4 (shows PP3B data)
                        //Txt PP4
                        String ItemQualityPP3B = JSonObject.getString("PP3BOPCQuality");
                        // This block reads the PP3B keys and writes only to views with PP4 ids.
                        // m_RunnablePP3B also blinks LinearLayoutPP4, and resumeBlink checks
                        // ItemStatusPP4 for it, so all three refer to one row.
                        String ItemPlanShutdownPP3B = JSonObject.getString("PP3BPlanShutdown");
                        String ItemIncreditsPP3B = JSonObject.getString("PP3B");
                        String ItemDiffPP3BStrValue = JSonObject.getString("PP3BDif");
                        String ItemDiffPerCentPP3BStrValue = JSonObject.getString("PP3BDifPercent") + "%";
                        try {
                            if (Double.parseDouble(ItemDiffPP3BStrValue) > 0) {
                                ItemDiffPP3BStrValue = "+" + ItemDiffPP3BStrValue;
                                ItemDiffPerCentPP3BStrValue = "+" + ItemDiffPerCentPP3BStrValue;
                            }
                        } catch (Exception ex) {
                            ItemDiffPerCentPP3BStrValue = "0%";
                            ItemDiffPP3BStrValue = "0";
                        }
                        if (ItemIncreditsPP3B.equals("null")) {
                            ItemIncreditsPP3B = "0.00";
                        }

                        TextView ItemStatusPP3B = (TextView) findViewById(R.id.ItemStatusPP4);
                        LinearLayoutPP3B = (LinearLayout) findViewById(R.id.LinearLayoutPP4);

                        // Diff > 0
                        if (Double.parseDouble(ItemDiffPP3BStrValue) > 0) {
                            //Kg <= 0
                            if (Double.parseDouble(ItemIncreditsPP3B) <= 0) {
                                //check plan shutdown
                                if (ItemPlanShutdownPP3B.equals("false")) {
                                    //BreakDown
                                    ItemStatusPP3B.setText("Breakdown");
                                    mHandlerPP3B.removeCallbacks(m_RunnablePP3B);
                                    mHandlerPP3B.postDelayed(m_RunnablePP3B, INTERVAL);
                                } else {
                                    //PlanShutdown white
                                    ItemStatusPP3B.setText("Plan Shutdown");
                                    mHandlerPP3B.removeCallbacks(m_RunnablePP3B);
                                    LinearLayoutPP3B.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_white));
                                }
                            } else {
                                //higer green
                                ItemStatusPP3B.setText("Higher");
                                ItemStatusPP3B.setVisibility(View.VISIBLE);
                                mHandlerPP3B.removeCallbacks(m_RunnablePP3B);
                                LinearLayoutPP3B.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_green));
                            }
                        }
                        // Diff < 0
                        else if (Double.parseDouble(ItemDiffPP3BStrValue) < 0) {
                            //Check Kg <= 0
                            if (Double.parseDouble(ItemIncreditsPP3B) <= 0) {
                                //check plan shutdown
                                if (ItemPlanShutdownPP3B.equals("false")) {
                                    //BreakDown
                                    ItemStatusPP3B.setText("Breakdown");
                                    mHandlerPP3B.removeCallbacks(m_RunnablePP3B);
                                    mHandlerPP3B.postDelayed(m_RunnablePP3B, INTERVAL);
                                } else {
                                    //PlanShutdown white
                                    ItemStatusPP3B.setText("Plan Shutdown");
                                    mHandlerPP3B.removeCallbacks(m_RunnablePP3B);
                                    LinearLayoutPP3B.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_white));
                                }
                            } else {
                                //lower orange
                                ItemStatusPP3B.setText("Lower");
                                ItemStatusPP3B.setVisibility(View.VISIBLE);
                                mHandlerPP3B.removeCallbacks(m_RunnablePP3B);
                                LinearLayoutPP3B.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_orange));
                            }
                        }
                        // Diff = 0
                        else if (Double.parseDouble(ItemDiffPP3BStrValue) == 0) {
                            //Check Kg <=0
                            if (Double.parseDouble(ItemIncreditsPP3B) <= 0) {
                                //check plan shutdown
                                if (ItemPlanShutdownPP3B.equals("false")) {
                                    //BreakDown
                                    ItemStatusPP3B.setText("Breakdown");
                                    mHandlerPP3B.removeCallbacks(m_RunnablePP3B);
                                    mHandlerPP3B.postDelayed(m_RunnablePP3B, INTERVAL);
                                } else {
                                    //PlanShutdown white
                                    ItemStatusPP3B.setText("Plan Shutdown");
                                    mHandlerPP3B.removeCallbacks(m_RunnablePP3B);
                                    LinearLayoutPP3B.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_white));
                                }
                            } else {
                                //Normal yellow
                                ItemStatusPP3B.setText("Normal");
                                ItemStatusPP3B.setVisibility(View.VISIBLE);
                                mHandlerPP3B.removeCallbacks(m_RunnablePP3B);
                                LinearLayoutPP3B.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_yellow));
                            }
                        } else {
                            //Normal yellow
                            ItemStatusPP3B.setText("Normal");
                            ItemStatusPP3B.setVisibility(View.VISIBLE);
                            mHandlerPP3B.removeCallbacks(m_RunnablePP3B);
                            LinearLayoutPP3B.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_yellow));
                        }

                        //if not has data
                        if (!ItemQualityPP3B.equals("192")) {
                            ItemStatusPP3B.setText("No Signal");
                            mHandlerPP3B.removeCallbacks(m_RunnablePP3B);
                            LinearLayoutPP3B.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_white));
                        }

                        //Set Incredits
                        ItemValuePP3B = (TextView) findViewById(R.id.ItemValuePP4);
                        // The value, diff and percent go to the PP4 views, the same row whose
                        // status and panel were set above from the PP3B keys.
                        ItemValuePP3B.setText(ItemIncreditsPP3B);

                        ItemDiffPP3B = (TextView) findViewById(R.id.ItemDiffPP4);
                        ItemDiffPP3B.setText(ItemDiffPP3BStrValue);

                        ItemDiffPerCentPP3B = (TextView) findViewById(R.id.ItemDiffPerCentPP4);
                        ItemDiffPerCentPP3B.setText(ItemDiffPerCentPP3BStrValue);
                        //endregion PP4

                    }

                    {

                        //Txt PP2
                        String ItemQualityPP2 = JSonObject.getString("PP2OPCQuality");
                        String ItemPlanShutdownPP2 = JSonObject.getString("PP2PlanShutdown");
                        String ItemIncreditsPP2 = JSonObject.getString("PP2");
                        String ItemDiffPP2StrValue = JSonObject.getString("PP2Dif");
                        String ItemDiffPerCentPP2StrValue = JSonObject.getString("PP2DifPercent") + "%";
                        try {
                            if (Double.parseDouble(ItemDiffPP2StrValue) > 0) {
                                ItemDiffPP2StrValue = "+" + ItemDiffPP2StrValue;
                                ItemDiffPerCentPP2StrValue = "+" + ItemDiffPerCentPP2StrValue;
                            }
                        } catch (Exception ex) {
                            ItemDiffPerCentPP2StrValue = "0%";
                            ItemDiffPP2StrValue = "0";
                        }
                        if (ItemIncreditsPP2.equals("null")) {
                            ItemIncreditsPP2 = "0.00";
                        }

                        TextView ItemStatusPP2 = (TextView) findViewById(R.id.ItemStatusPP2);
                        LinearLayoutPP2 = (LinearLayout) findViewById(R.id.LinearLayoutPP2);

                        // Diff > 0
                        if (Double.parseDouble(ItemDiffPP2StrValue) > 0) {
                            //Kg < 1
                            if (Double.parseDouble(ItemIncreditsPP2) < 1) {
                                //check plan shutdown
                                if (ItemPlanShutdownPP2.equals("false")) {
                                    //BreakDown
                                    ItemStatusPP2.setText("Breakdown");
                                    // This row uses value < 1 under every diff sign, so 0.99 is
                                    // down while exactly 1 is running. In the PP9 row's
                                    // nonzero-diff branches, 1 counts as down.
                                    mHandlerPP2.removeCallbacks(m_RunnablePP2);
                                    mHandlerPP2.postDelayed(m_RunnablePP2, INTERVAL);
                                } else {
                                    //PlanShutdown white
                                    ItemStatusPP2.setText("Plan Shutdown");
                                    mHandlerPP2.removeCallbacks(m_RunnablePP2);
                                    LinearLayoutPP2.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_white));
                                }
                            } else {
                                //higer green
                                ItemStatusPP2.setText("Higher");
                                ItemStatusPP2.setVisibility(View.VISIBLE);
                                mHandlerPP2.removeCallbacks(m_RunnablePP2);
                                LinearLayoutPP2.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_green));
                            }
                        }
                        // Diff < 0
                        else if (Double.parseDouble(ItemDiffPP2StrValue) < 0) {
                            //Check Kg < 1
                            if (Double.parseDouble(ItemIncreditsPP2) < 1) {
                                //check plan shutdown
                                if (ItemPlanShutdownPP2.equals("false")) {
                                    //BreakDown
                                    ItemStatusPP2.setText("Breakdown");
                                    mHandlerPP2.removeCallbacks(m_RunnablePP2);
                                    mHandlerPP2.postDelayed(m_RunnablePP2, INTERVAL);
                                } else {
                                    //PlanShutdown white
                                    ItemStatusPP2.setText("Plan Shutdown");
                                    mHandlerPP2.removeCallbacks(m_RunnablePP2);
                                    LinearLayoutPP2.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_white));
                                }
                            } else {
                                //lower orange
                                ItemStatusPP2.setText("Lower");
                                ItemStatusPP2.setVisibility(View.VISIBLE);
                                mHandlerPP2.removeCallbacks(m_RunnablePP2);
                                LinearLayoutPP2.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_orange));
                            }
                        }
                        // Diff = 0
                        else if (Double.parseDouble(ItemDiffPP2StrValue) == 0) {
                            //Check Kg < 1
                            if (Double.parseDouble(ItemIncreditsPP2) < 1) {
                                //check plan shutdown
                                if (ItemPlanShutdownPP2.equals("false")) {
                                    //BreakDown
                                    ItemStatusPP2.setText("Breakdown");
                                    mHandlerPP2.removeCallbacks(m_RunnablePP2);
                                    mHandlerPP2.postDelayed(m_RunnablePP2, INTERVAL);
                                } else {
                                    //PlanShutdown white
                                    ItemStatusPP2.setText("Plan Shutdown");
                                    mHandlerPP2.removeCallbacks(m_RunnablePP2);
                                    LinearLayoutPP2.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_white));
                                }
                            } else {
                                //Normal yellow
                                ItemStatusPP2.setText("Normal");
                                ItemStatusPP2.setVisibility(View.VISIBLE);
                                mHandlerPP2.removeCallbacks(m_RunnablePP2);
                                LinearLayoutPP2.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_yellow));
                            }
                        }

                        //if not has data
                        if (!ItemQualityPP2.equals("192")) {
                            // Like PP11, this row has no final else, so a NaN diff leaves its
                            // status, color and blink as the previous reply set them, unless this
                            // check turns them into No Signal.
                            ItemStatusPP2.setText("No Signal");
                            mHandlerPP2.removeCallbacks(m_RunnablePP2);
                            LinearLayoutPP2.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_white));
                        }

                        //Set Incredits
                        ItemValuePP2 = (TextView) findViewById(R.id.ItemValuePP2);
                        ItemValuePP2.setText(ItemIncreditsPP2);

                        ItemDiffPP2 = (TextView) findViewById(R.id.ItemDiffPP2);
                        ItemDiffPP2.setText(ItemDiffPP2StrValue);

                        ItemDiffPerCentPP2 = (TextView) findViewById(R.id.ItemDiffPerCentPP2);
                        ItemDiffPerCentPP2.setText(ItemDiffPerCentPP2StrValue);
                        //endregion PP2
                    }
                } catch (JSONException | NumberFormatException e) {
                    // Catches a missing key, a body that is not a JSON array, an empty array, or a
                    // value text that is neither a number nor null. Rows handled before the
                    // failure keep their new content and later rows keep their old. The message is
                    // logged and shown in a toast.
                    Log.d("err", e.getMessage());
                    Toast.makeText(Power_Overview.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            } else if (strReturn.equals("IpsLog")) {
                // Replies to the page-view log sent from onResume carry this tag. Only a fixed
                // line is logged here, and their data is not read.
                Log.d("IpsLog Record", "IpsLog Recorded");
            }
        }
    }


    /**
     * Blinks the PP3 row by swapping red and white every INTERVAL: 700 ms red, then 700 ms white,
     * a 1400 ms cycle. It re-posts itself on every run, so it keeps going until
     * mHandlerPP3.removeCallbacks is called. Only MyReceiver and onPause make that call.
     */
    private final Runnable m_RunnablePP3 = new Runnable() {
        @Override
        public void run() {
            // Looked up on every step rather than once, so each step paints the panel found in the
            // current layout.
            myViewPP3 = findViewById(R.id.LinearLayoutPP3);

            // The flag belongs to this row only, so rows that blink at the same time keep separate
            // phases.
            if (whichColorPP3) {
                myViewPP3.setBackgroundResource(R.drawable.status_red);
                whichColorPP3 = false;
            } else {
                myViewPP3.setBackgroundResource(R.drawable.status_white);
                whichColorPP3 = true;
            }
            mHandlerPP3.postDelayed(m_RunnablePP3, INTERVAL);
        }
    };

    /**
     * The same red/white toggle as m_RunnablePP3, applied to the LinearLayoutPP4 row that shows
     * PP3B data. It is stopped only through mHandlerPP3B in MyReceiver and onPause.
     */
    private final Runnable m_RunnablePP3B = new Runnable() {
        @Override
        public void run() {
            // LinearLayoutPP4 is the panel MyReceiver fills from the PP3B keys, so this chain
            // blinks the row those keys describe.
            myViewPP3B = findViewById(R.id.LinearLayoutPP4);

            if (whichColorPP3B) {
                myViewPP3B.setBackgroundResource(R.drawable.status_red);
                whichColorPP3B = false;
            } else {
                myViewPP3B.setBackgroundResource(R.drawable.status_white);
                whichColorPP3B = true;
            }
            mHandlerPP3B.postDelayed(m_RunnablePP3B, INTERVAL);
        }
    };

    /**
     * The same red/white toggle as m_RunnablePP3 for the PP5 row. It is stopped only through
     * mHandlerPP5 in MyReceiver and onPause.
     */
    private final Runnable m_RunnablePP5 = new Runnable() {
        @Override
        public void run() {
            myViewPP5 = findViewById(R.id.LinearLayoutPP5);

            if (whichColorPP5) {
                myViewPP5.setBackgroundResource(R.drawable.status_red);
                whichColorPP5 = false;
            } else {
                myViewPP5.setBackgroundResource(R.drawable.status_white);
                whichColorPP5 = true;
            }
            mHandlerPP5.postDelayed(m_RunnablePP5, INTERVAL);
        }
    };

    /**
     * Blinks the LinearLayoutPP10 panel, which shows the PP5A keys, with the same red and white
     * steps as the other rows. Only mHandlerPP10 in MyReceiver and onPause stops it, and
     * resumeBlink restarts it when ItemStatusPP10 reads Breakdown, even while that text is hidden.
     */
    private final Runnable m_RunnablePP10 = new Runnable() {
        @Override
        public void run() {
            myViewPP10 = findViewById(R.id.LinearLayoutPP10);

            if (whichColorPP10) {
                myViewPP10.setBackgroundResource(R.drawable.status_red);
                whichColorPP10 = false;
            } else {
                myViewPP10.setBackgroundResource(R.drawable.status_white);
                whichColorPP10 = true;
            }
            mHandlerPP10.postDelayed(m_RunnablePP10, INTERVAL);
        }
    };

    /**
     * The same red/white toggle as m_RunnablePP3 for the PP6 row. It is stopped only through
     * mHandlerPP6 in MyReceiver and onPause.
     */
    private final Runnable m_RunnablePP6 = new Runnable() {
        @Override
        public void run() {
            myViewPP6 = findViewById(R.id.LinearLayoutPP6);

            if (whichColorPP6) {
                myViewPP6.setBackgroundResource(R.drawable.status_red);
                whichColorPP6 = false;
            } else {
                myViewPP6.setBackgroundResource(R.drawable.status_white);
                whichColorPP6 = true;
            }
            mHandlerPP6.postDelayed(m_RunnablePP6, INTERVAL);
        }
    };

    /**
     * The same red/white toggle as m_RunnablePP3 for the PP7 row. It is stopped only through
     * mHandlerPP7 in MyReceiver and onPause.
     */
    private final Runnable m_RunnablePP7 = new Runnable() {
        @Override
        public void run() {
            myViewPP7 = findViewById(R.id.LinearLayoutPP7);

            // When the chain is removed mid-cycle, the panel keeps the color of its last step
            // until MyReceiver paints it. After onPause that can be red or white.
            if (whichColorPP7) {
                myViewPP7.setBackgroundResource(R.drawable.status_red);
                whichColorPP7 = false;
            } else {
                myViewPP7.setBackgroundResource(R.drawable.status_white);
                whichColorPP7 = true;
            }
            mHandlerPP7.postDelayed(m_RunnablePP7, INTERVAL);
        }
    };

    /**
     * The same red/white toggle as m_RunnablePP3 for the PP8 row. It is stopped only through
     * mHandlerPP8 in MyReceiver and onPause.
     */
    private final Runnable m_RunnablePP8 = new Runnable() {
        @Override
        public void run() {
            myViewPP8 = findViewById(R.id.LinearLayoutPP8);

            if (whichColorPP8) {
                myViewPP8.setBackgroundResource(R.drawable.status_red);
                whichColorPP8 = false;
            } else {
                myViewPP8.setBackgroundResource(R.drawable.status_white);
                whichColorPP8 = true;
            }
            mHandlerPP8.postDelayed(m_RunnablePP8, INTERVAL);
        }
    };

    /**
     * The same red/white toggle as m_RunnablePP3 for the PP11 row. It is stopped only through
     * mHandlerPP11 in MyReceiver and onPause.
     */
    private final Runnable m_RunnablePP11 = new Runnable() {
        @Override
        public void run() {
            myViewPP11 = findViewById(R.id.LinearLayoutPP11);

            if (whichColorPP11) {
                myViewPP11.setBackgroundResource(R.drawable.status_red);
                whichColorPP11 = false;
            } else {
                myViewPP11.setBackgroundResource(R.drawable.status_white);
                whichColorPP11 = true;
            }
            mHandlerPP11.postDelayed(m_RunnablePP11, INTERVAL);
        }
    };

    /**
     * The same red/white toggle as m_RunnablePP3 for the PP2 row. It is stopped only through
     * mHandlerPP2 in MyReceiver and onPause.
     */
    private final Runnable m_RunnablePP2 = new Runnable() {
        @Override
        public void run() {
            myViewPP2 = findViewById(R.id.LinearLayoutPP2);

            if (whichColorPP2) {
                myViewPP2.setBackgroundResource(R.drawable.status_red);
                whichColorPP2 = false;
            } else {
                myViewPP2.setBackgroundResource(R.drawable.status_white);
                whichColorPP2 = true;
            }
            mHandlerPP2.postDelayed(m_RunnablePP2, INTERVAL);
        }
    };

    /**
     * The same red/white toggle as m_RunnablePP3 for the PP9 row. It is stopped only through
     * mHandlerPP9 in MyReceiver and onPause.
     */
    private final Runnable m_RunnablePP9 = new Runnable() {
        @Override
        public void run() {
            myViewPP9 = findViewById(R.id.LinearLayoutPP9);

            if (whichColorPP9) {
                myViewPP9.setBackgroundResource(R.drawable.status_red);
                whichColorPP9 = false;
            } else {
                myViewPP9.setBackgroundResource(R.drawable.status_white);
                whichColorPP9 = true;
            }
            mHandlerPP9.postDelayed(m_RunnablePP9, INTERVAL);
        }
    };

    /**
     * Each row's click cancels the pending poll and opens that row's menu screen. onPause would
     * cancel the poll as well, and onResume posts a fresh one when this screen returns.
     */
    public void clickPP2(View view) {
        mHandler.removeCallbacks(m_Runnable);
        startActivity(new Intent(this, PP2_Overview_Menu.class));
    }

    public void clickPP3(View view) {
        mHandler.removeCallbacks(m_Runnable);
        startActivity(new Intent(this, PP3_Overview_Menu.class));
    }

    /**
     * Opens PP4_Overview_Menu. The board row whose views carry PP4 ids shows the PP3B keys.
     */
    public void clickPP4(View view) {
        mHandler.removeCallbacks(m_Runnable);
        startActivity(new Intent(this, PP4_Overview_Menu.class));
    }

    public void clickPP5(View view) {
        mHandler.removeCallbacks(m_Runnable);
        startActivity(new Intent(this, PP5_Overview_Menu.class));
    }

    public void clickPP6(View view) {
        mHandler.removeCallbacks(m_Runnable);
        startActivity(new Intent(this, PP6_Overview_Menu.class));
    }

    public void clickPP7(View view) {
        mHandler.removeCallbacks(m_Runnable);
        startActivity(new Intent(this, PP7_Overview_Menu.class));
    }

    public void clickPP8(View view) {
        mHandler.removeCallbacks(m_Runnable);
        startActivity(new Intent(this, PP8_Overview_Menu.class));
    }

    public void clickPP9(View view) {
        mHandler.removeCallbacks(m_Runnable);
        startActivity(new Intent(this, PP9_Overview_Menu.class));
    }

    public void clickPP10(View view) {
        mHandler.removeCallbacks(m_Runnable);
        startActivity(new Intent(this, PP10_Overview_Menu.class));
    }

    public void clickPP11(View view) {
        mHandler.removeCallbacks(m_Runnable);
        startActivity(new Intent(this, PP11_Overview_Menu.class));
    }

    /**
     * Sends ProductionType Power to the help screen. The toolbar help item opens the same Help
     * class without that extra.
     */
    public void clickHelp(View view) {
        mHandler.removeCallbacks(m_Runnable);
        Intent intent = new Intent(this, com.aa.network.ips.Help.class);

        intent.putExtra("ProductionType", "Power");
        startActivity(intent);
    }

    private Boolean exit = false;

    @Override
    protected void onResume() {
        // Every resume logs a page view. The request names the page Power_Production and carries
        // the user fields from session and the agent id and code from string resources.
        String HostName = getResources().getString(R.string.hostWSName);
        String agentid1 = getResources().getString(R.string.agentid);
        String agentcode = getResources().getString(R.string.agentcode);

        // Log Here
        String finalUrl = HostName + "/ws/api/IPS/AppLog/";
        finalUrl = finalUrl + "?AppName=" + getResources().getString(R.string.app_name2);
        finalUrl = finalUrl + "&PageName=Power_Production";
        finalUrl = finalUrl + "&EmpId=" + session.EmpId;
        // The account passes through Uri.encode, so a space or an & in it cannot split the query
        // string.
        finalUrl = finalUrl + "&Account=" + Uri.encode(session.UserAccount);
        finalUrl = finalUrl + "&agentid=" + agentid1;
        finalUrl = finalUrl + "&agentcode=" + agentcode;
        MyUtilities.StartWebService(this, finalUrl, "IpsLog");

        // Registering here and unregistering in onPause means replies are handled only while this
        // screen is in front. The filter action has to match the action the replies are broadcast
        // under, or none arrive.
        IntentFilter filter = new IntentFilter("IPSWebService");
        LocalBroadcastManager.getInstance(this).registerReceiver(myReceiverObj, filter);
        // Removing before posting leaves one poll chain. onCreate has already posted one, and
        // without the remove the first resume would leave two chains, each re-posting every
        // minute.
        mHandler.removeCallbacks(m_Runnable);
        mHandler.postDelayed(m_Runnable, 1 * 60 * 1000);
        // Blink chains are restarted from the status texts left by the last reply. onPause stopped
        // the chains, but the views kept their text and colors.
        resumeBlink(mHandlerPP3, m_RunnablePP3, R.id.ItemStatusPP3);
        resumeBlink(mHandlerPP3B, m_RunnablePP3B, R.id.ItemStatusPP4);
        resumeBlink(mHandlerPP5, m_RunnablePP5, R.id.ItemStatusPP5);
        resumeBlink(mHandlerPP10, m_RunnablePP10, R.id.ItemStatusPP10);
        resumeBlink(mHandlerPP6, m_RunnablePP6, R.id.ItemStatusPP6);
        resumeBlink(mHandlerPP7, m_RunnablePP7, R.id.ItemStatusPP7);
        resumeBlink(mHandlerPP8, m_RunnablePP8, R.id.ItemStatusPP8);
        resumeBlink(mHandlerPP11, m_RunnablePP11, R.id.ItemStatusPP11);
        resumeBlink(mHandlerPP9, m_RunnablePP9, R.id.ItemStatusPP9);
        resumeBlink(mHandlerPP2, m_RunnablePP2, R.id.ItemStatusPP2);
        super.onResume();
    }

    @Override
    protected void onPause() {
        // Stops the minute poll and the blink chains while the screen is not in front; onResume
        // starts them again. Replies that arrive after the unregister below are not handled.
        mHandler.removeCallbacks(m_Runnable);
        mHandlerPP3.removeCallbacks(m_RunnablePP3);
        mHandlerPP3B.removeCallbacks(m_RunnablePP3B);
        mHandlerPP5.removeCallbacks(m_RunnablePP5);
        mHandlerPP10.removeCallbacks(m_RunnablePP10);
        mHandlerPP6.removeCallbacks(m_RunnablePP6);
        mHandlerPP7.removeCallbacks(m_RunnablePP7);
        mHandlerPP8.removeCallbacks(m_RunnablePP8);
        mHandlerPP11.removeCallbacks(m_RunnablePP11);
        mHandlerPP9.removeCallbacks(m_RunnablePP9);
        mHandlerPP2.removeCallbacks(m_RunnablePP2);
        //important: unregister the receiver
        LocalBroadcastManager.getInstance(this).unregisterReceiver(myReceiverObj);
        super.onPause();
    }

    /**
     * Restarts a row's blink chain when its status still reads Breakdown.
     */
    private void resumeBlink(Handler blinkHandler, Runnable blinkRunnable, int statusId) {
        // Example: a row paused while reading Breakdown gets a new chain 700 ms after resume. A
        // row reading No Signal, Plan Shutdown or Normal gets none, and its pending posts are
        // cleared.
        TextView status = (TextView) findViewById(statusId);
        // The remove comes first, so a call made while a chain is already pending does not add a
        // second chain to the same handler.
        blinkHandler.removeCallbacks(blinkRunnable);
        if ("Breakdown".equals(status.getText().toString())) {
            blinkHandler.postDelayed(blinkRunnable, INTERVAL);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_power__overview, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Handle item selection
        switch (id) {
            // The Up arrow starts Dashbord_Power with position passed as the String 0, not an int.
            // This activity is not finished here, and its onPause then stops the blinks and
            // unregisters the receiver.
            case android.R.id.home:
                mHandler.removeCallbacks(m_Runnable);
                Intent upIntent = new Intent(this, Dashbord_Power.class);
                upIntent.putExtra("position", "0");
                startActivity(upIntent);
                return true;

            // Opens Help with no ProductionType extra, unlike clickHelp.
            case R.id.action_help:
                mHandler.removeCallbacks(m_Runnable);
                startActivity(new Intent(this, Help.class));
                return true;
        }

        // Any other menu item goes to the default handling.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back does not call super.onBackPressed, so it does not finish this activity. It starts
        // Dashbord_Power with the same position extra as the Up arrow, and onPause then stops the
        // blinks.
        mHandler.removeCallbacks(m_Runnable);
        Intent intent = new Intent(this, Dashbord_Power.class);
        intent.putExtra("position", "0");
        startActivity(intent);
    }
}
