/*
 * Displays a live paper-production board with one tile per line (PM1, PM2, PM3, CZ57 and HTP).
 * Each tile shows a value, a signed difference, a speed, a status label and a background colour,
 * and every tile except CZ57 also has a siren GIF, all taken from a JSON report requested from a
 * web service. onCreate sends the first request and shows a progress dialog that a 15 s timer
 * closes if no reply comes. onResume registers MyReceiver for "IPSWebService" broadcasts, logs the
 * page visit and schedules m_Runnable to repeat the request, and onPause undoes the schedule and
 * the registration. Each report is decoded in MyReceiver.onReceive, which runs the same status
 * tree for the five tiles, starts or stops each tile's 700 ms red-and-white blink Runnable, and
 * builds a spoken summary in session.AIReportGStr that MyTTS may read aloud.
 */
package com.aa.network.ips;

import android.animation.ObjectAnimator;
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
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Everything here runs on the main thread: lifecycle callbacks, click handlers, Runnables posted
 * to the no-argument Handlers, and the receiver registered with LocalBroadcastManager. That is why
 * the views and the shared whichColor flags are read and written without any locking. The
 * activity, and so its Handlers, is constructed on that thread.
 */
public class Paper_Overview extends AppCompatActivity {

    /**
     * Carries m_Runnable, the repeating report request. The click handlers, onPause, onDestroy,
     * and the home and back paths remove m_Runnable from this handler before leaving. onResume
     * removes it before posting it again, so at most one request chain is pending on it.
     */
    Handler mHandler = new Handler();
    /**
     * One blink handler per tile Runnable. A Runnable posts itself back to its own handler, so
     * removeCallbacks with that handler and that Runnable stops one tile's blinking without
     * touching the others or the report refresh.
     */
    Handler mHandlerPulpDyer = new Handler();
    Handler mHandlerPM1 = new Handler();
    Handler mHandlerPM2 = new Handler();
    Handler mHandlerPM3 = new Handler();
    Handler mHandlerHTP = new Handler();
    Handler mHandlerAlizay = new Handler();
    Handler mHandlerJiangsu = new Handler();
    Handler mHandlerPulp1 = new Handler();
    Handler mHandlerPulp2 = new Handler();
    Handler mHandlerCZ57 = new Handler();

    private Toolbar toolbar;
    private String LOG_TAG = "PaperOverview";
    /**
     * Value, difference and speed views, assigned from findViewById on each report in onReceive.
     * The suffix follows the layout id: 03 is PM1, 04 is PM2, 06 is PM3, 07 is HTP and CZ57 is
     * CZ57. The ItemDiffPerCent views are the ones that receive the formatted speed with " m/min".
     */
    TextView ItemValue01,ItemValue02,ItemValue03,ItemValue04,ItemValue05,ItemValue06,ItemValue07,ItemValueCZ57;
    TextView ItemDiff01,ItemDiff02,ItemDiff03,ItemDiff04,ItemDiff05,ItemDiff06,ItemDiff07,ItemDiffCZ57;
    TextView ItemDiffPerCent01,ItemDiffPerCent02,ItemDiffPerCent03,ItemDiffPerCent04,ItemDiffPerCent05,ItemDiffPerCent06,ItemDiffPerCent07,ItemDiffPerCentCZ57;
    /**
     * Tile containers used only inside the blink Runnables. Each Runnable assigns its own field
     * from findViewById at the start of every step before painting it, so a value left from an
     * earlier step is never relied on.
     */
    private static View myViewPM1,myViewPM2,myViewPM3,myViewHTP,myViewAlizay,myViewJiangsu,myViewPulp1,myViewPulp2,myViewPulpDryer;
    private static View myViewCZ57;
    public int color1;
    public int color2;
    public int red1,red2,green1,green2,blue1,blue2;

    /**
     * Blink phase per tile, read and flipped only by that tile's Runnable. All start true, and
     * nothing in this class sets them back when blinking stops, so a blink that is restarted later
     * can begin on either colour.
     */
    boolean whichColorPM1 = true;
    boolean whichColorPM2 = true;
    boolean whichColorPulp1 = true;
    boolean whichColorPulp2 = true;
    boolean whichColorPM3 = true;
    boolean whichColorPulpDryer = true;
    boolean whichColorHTP = true;
    boolean whichColorJiangsu = true;
    boolean whichColorAlizay = true;
    boolean whichColorCZ57 = true;
    /**
     * Created once in onCreate and kept in this field because unregisterReceiver in onPause must
     * be given the very object that onResume registered. A fresh receiver at either point would
     * leave the registered one in place.
     */
    MyReceiver myReceiverObj;
    /**
     * Opened in onCreate. It is closed by onReceive on a "PulpPaperMain" reply, by mCount1 after
     * 15 s if still showing, or through MyUtilities.release in onDestroy. onReceive calls dismiss
     * on every report reply, including the periodic ones that arrive after the dialog is long
     * gone.
     */
    ProgressDialog PD;
    /**
     * Kept in a field only so that onDestroy can hand the running timer to MyUtilities.release
     * together with the dialog.
     */
    CountDownTimer mCount1;
    ObjectAnimator anim;
    /**
     * Delay in milliseconds between two blink steps. One full red-and-white cycle therefore takes
     * 2 × 700 = 1400 ms, and the first step after a start comes 700 ms after the post.
     */
    static final int INTERVAL = 700;
    private ViewGroup mContainerView;
    View v;
    /**
     * Static, so it is shared by every instance of this activity. mCount1.onFinish reads it before
     * touching the dialog. This class only reads it and never assigns it after its initial true.
     */
    static boolean active = true;
    private Boolean exit = false;

    /**
     * Tile backgrounds coloured by the status tree in onReceive. LinearLayout21 is PM1, 22 is PM2
     * and 32 is PM3. LinearLayout41 holds the HTP tile found by R.id.LinearLayoutHitech, and
     * LinearLayoutCZ57 is CZ57. The blink Runnables look up the same ids on their own, so both
     * paint one container.
     */
    LinearLayout LinearLayout11,LinearLayout12,LinearLayout21,LinearLayout22,LinearLayout31,LinearLayout32,LinearLayout41,LinearLayout42,LinearLayoutCZ57;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById here, in the receiver or in the blink
        // Runnables. Without it those lookups return null and the first setText or background call
        // throws.
        setContentView(R.layout.activity_paper__overview);

        // setSupportActionBar must run before getSupportActionBar, which returns the bar built
        // from this toolbar. Enabling home-as-up makes a tap on the navigation icon arrive in
        // onOptionsItemSelected as android.R.id.home.
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        toolbar.setTitle("Paper Production");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationIcon(R.drawable.ic_action_back);

        // Only created here. Registration waits for onResume and ends in onPause, so report
        // replies update the board only between those two callbacks.
        myReceiverObj = new MyReceiver();

        // Replacing the field's Handler is harmless because nothing was posted to the old one.
        // m_Runnable goes on this new object, so later removeCallbacks calls on mHandler find it.
        mHandler = new Handler();
        // The first scheduled refresh runs 300000 ms (5 minutes) after creation or resume. The
        // immediate fetch below covers the time before that. After the first run, m_Runnable
        // reschedules itself every 60 s.
        mHandler.postDelayed(m_Runnable, 300000);

        mHandlerPulpDyer = new Handler();
        mHandlerPM1 = new Handler();
        mHandlerPM2 = new Handler();
        mHandlerPM3 = new Handler();
        mHandlerPulp1 = new Handler();
        mHandlerPulp2 = new Handler();
        mHandlerHTP = new Handler();
        mHandlerJiangsu = new Handler();
        mHandlerAlizay = new Handler();
        mHandlerCZ57 = new Handler();

        // Cal url
        String hostWSName = getResources().getString(R.string.hostWSName);
        String service = getResources().getString(R.string.service);
        String agentid = getResources().getString(R.string.agentid);
        String agentcode = getResources().getString(R.string.agentcode);
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        String currentDate = sdf.format(cal.getTime());
        sdf = new SimpleDateFormat("HH");
        String hr = sdf.format(cal.getTime());
        sdf = new SimpleDateFormat("mm");
        cal.add(Calendar.MINUTE, -3);
        String mi = sdf.format(cal.getTime());

        // The report URL is the host string, then this path, then a query whose date and time
        // values are empty: hostWSName +
        // "/ws/api/DCSReport/ViewPulpPaperRawStatMain/?dateStr=&timeStr=". m_Runnable builds the
        // identical URL, so a change to the request has to be made in both places.
        String webservice = "/ws/api/DCSReport/ViewPulpPaperRawStatMain/";
        String parameter = "?dateStr=";
        parameter += "&timeStr=";
        String url = hostWSName + webservice + parameter;
        // The third argument is the tag that MyReceiver compares with the "return" extra of each
        // broadcast. "PulpPaperMain" must therefore match the branch in onReceive that decodes the
        // report, or the reply is silently ignored.
        MyUtilities.StartWebService(this, url, "PulpPaperMain");
        // The dialog is shown right after the request is started and blocks the board until a
        // reply or the timeout. Only onReceive, the timer below or onDestroy close it in this
        // class.
        PD = ProgressDialog.show(this, "MIS", "Connecting server....");

        // The timer waits 15 s (15000 ms, with 1000 ms ticks that do nothing). If the progress
        // dialog is still showing by then, it is closed with a network error toast. A reply that
        // arrives in time dismisses the dialog first, so the isShowing test prevents the error
        // toast even though a reply does not cancel the timer; only onDestroy does.
        mCount1 = new CountDownTimer(15000,1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }
            @Override
            public void onFinish() {
                // When the static active flag is false, the timer ends without closing the dialog
                // and without the network error toast.
                if(active==true) {
                    if (PD != null && PD.isShowing()) {
                        PD.dismiss();
                        Toast.makeText(Paper_Overview.this, "Network Connection Error", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }.start();

    }

    /**
     * Same pattern as the other click handlers: the report refresh is removed at once, then the
     * next screen starts. onPause removes it again when this activity leaves the foreground.
     * finish is not called, so this activity stays on the back stack beneath the new one.
     */
    public void clickPulp1(View view){
        mHandler.removeCallbacks(m_Runnable);
        Intent intent = new Intent(this,Pulp1_Overview_Menu.class);
        startActivity(intent);

    }
    /**
     * Opens CN_Overview_Menu with no extras, following the same removal pattern as clickPulp1.
     */
    public void clickCN(View view){
        mHandler.removeCallbacks(m_Runnable);
        Intent intent = new Intent(this,CN_Overview_Menu.class);
        startActivity(intent);

    }
    public void clickPulp2(View view){
        mHandler.removeCallbacks(m_Runnable);
        Intent intent = new Intent(this,Pulp2_Overview_Menu.class);
        startActivity(intent);

    }
    /**
     * Opens PM1_Overview_Menu. Like the other handlers, it stops only the report refresh; any tile
     * blink keeps its own handler and is not touched here.
     */
    public void clickPM1(View view){
        mHandler.removeCallbacks(m_Runnable);
        Intent intent = new Intent(Paper_Overview.this,PM1_Overview_Menu.class);
        startActivity(intent);

    }
    public void clickPM2(View view){
        mHandler.removeCallbacks(m_Runnable);
        Intent intent = new Intent(Paper_Overview.this,PM2_Overview_Menu.class);
        startActivity(intent);

    }
    public void clickPM3(View view){
        mHandler.removeCallbacks(m_Runnable);
        Intent intent = new Intent(Paper_Overview.this,PM3_Overview_Menu.class);
        startActivity(intent);

    }

    public void clickCZ57(View view){
        mHandler.removeCallbacks(m_Runnable);
        Intent intent = new Intent(Paper_Overview.this,CZ57_Overview_Menu.class);
        startActivity(intent);

    }

    public void clickDRYER(View view){
        mHandler.removeCallbacks(m_Runnable);
        Intent intent = new Intent(Paper_Overview.this,Dryer_Overview_Menu.class);
        startActivity(intent);

    }

    /**
     * The only click handler here that passes data: the help screen receives "ProductionType" set
     * to the string "Paper".
     */
    public void clickHelp(View view){
        mHandler.removeCallbacks(m_Runnable);
        Intent intent = new Intent(this,Help.class);
        intent.putExtra("ProductionType","Paper");
        startActivity(intent);

    }

    public void clickHTP(View view){
        mHandler.removeCallbacks(m_Runnable);
        Intent intent = new Intent(Paper_Overview.this,Hitech_Overview_Menu.class);
        startActivity(intent);

    }
    public void clickAlizay(View view){
        mHandler.removeCallbacks(m_Runnable);
        Intent intent = new Intent(Paper_Overview.this,Alizay_Overview_Menu.class);
        startActivity(intent);

    }
    public void clickReport(View view){
        mHandler.removeCallbacks(m_Runnable);
        Intent intent = new Intent(Paper_Overview.this,Alizay_Overview_Menu.class);
        startActivity(intent);

    }
    @Override
    protected void onDestroy() {
        // The refresh, the blink loops, any speech, the 15 s timer and the progress dialog are
        // stopped before super.onDestroy().
        mHandler.removeCallbacks(m_Runnable);
        // These are the five blink chains that onReceive can start: PM1, PM2, PM3, CZ57 and HTP.
        // Each is removed from its own handler so no step runs against the destroyed activity's
        // views.
        mHandlerPM1.removeCallbacks(m_RunnablePM1);
        mHandlerPM2.removeCallbacks(m_RunnablePM2);
        mHandlerPM3.removeCallbacks(m_RunnablePM3);
        mHandlerCZ57.removeCallbacks(m_RunnableCZ57);
        mHandlerHTP.removeCallbacks(m_RunnableHTP);
        MyTTS.getInstance(Paper_Overview.this).Stopspeak();
        MyUtilities.release(mCount1, PD);
        super.onDestroy();
    }

    /**
     * Each time the activity comes to the foreground, it sends a visit record to the AppLog
     * endpoint, registers the receiver and restarts the refresh delay. The visit record is sent on
     * every resume, including returns from the detail screens opened by the click handlers.
     */
    @Override
    protected void onResume() {
        // Cal url
        String hostWSName = getResources().getString(R.string.hostWSName);
        String agentid = getResources().getString(R.string.agentid);
        String agentcode = getResources().getString(R.string.agentcode);
        String service = getResources().getString(R.string.app_name2);

        // The log URL takes the form hostWSName + "/ws/api/IPS/AppLog/?AppName=" + the app_name2
        // string + "&PageName=PulpPaper_Production&EmpId=" + session.EmpId + "&Account=" + the
        // encoded account + "&agentid=" + agentid + "&agentcode=" + agentcode.
        String webservice = "/ws/api/IPS/AppLog/";
        String parameter = "?AppName=" + service;
        parameter += "&PageName=PulpPaper_Production";
        parameter += "&EmpId=" + session.EmpId;
        // Only the account passes through Uri.encode, so a space or "&" in it cannot split the
        // query. For example, "a b" is sent as "a%20b" and "x&y" as "x%26y". The other values are
        // appended as they are.
        parameter += "&Account=" + Uri.encode(session.UserAccount);
        parameter += "&agentid=" + agentid;
        parameter += "&agentcode=" + agentcode;
        String url = hostWSName + webservice + parameter;
        // The reply to this request comes back tagged "IpsLog", which onReceive only logs.
        MyUtilities.StartWebService(this, url, "IpsLog");

        // Only broadcasts with the action "IPSWebService" reach MyReceiver. LocalBroadcastManager
        // delivers nothing to it while it is unregistered, so replies sent between onPause and the
        // next onResume do not update the board.
        IntentFilter intentFilter = new IntentFilter("IPSWebService");
        LocalBroadcastManager.getInstance(this).registerReceiver(myReceiverObj,intentFilter);
        // Removing before posting keeps a single chain. onCreate has already posted m_Runnable, so
        // without the removal the first resume would leave two pending copies. Each copy reposts
        // itself, which would double the request rate from then on.
        mHandler.removeCallbacks(m_Runnable);
        mHandler.postDelayed(m_Runnable, 300000);
        super.onResume();

    }

    @Override
    protected void onPause() {
        // These three steps mirror onResume, so the schedule and the registration stay paired
        // across every pause and resume. Speech is also cut off as soon as the activity leaves the
        // foreground.
        mHandler.removeCallbacks(m_Runnable);
        MyTTS.getInstance(Paper_Overview.this).Stopspeak();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(myReceiverObj);
        super.onPause();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Only the toolbar home item is handled. It opens Dashbord_Paper with "position" set to
        // the string "0" and returns true, so no further handling runs. Any other item falls
        // through to the superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                mHandler.removeCallbacks(m_Runnable);
                Intent intent = new Intent(this,Dashbord_Paper.class);
                intent.putExtra("position",("0"));
                startActivity(intent);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so back does not finish this activity. Instead it
        // stops the refresh and the speech and opens Dashbord_Paper with the same "position" extra
        // as the home item.
        mHandler.removeCallbacks(m_Runnable);
        MyTTS.getInstance(Paper_Overview.this).Stopspeak();
        Intent intent = new Intent(this,Dashbord_Paper.class);
        intent.putExtra("position",("0"));
        startActivity(intent);
    }

    /**
     * Requests the report and reposts itself on mHandler. The next run is scheduled right after
     * the request starts, not when a reply arrives, so the 60 s spacing holds even when replies
     * are late or never come. It needs a Context, hence Paper_Overview.this in the call below,
     * since plain this would be the Runnable.
     */
    private final Runnable m_Runnable = new Runnable()
    {
        public void run()

        {
            // Cal url
            String hostWSName = getResources().getString(R.string.hostWSName);
            Calendar cal = Calendar.getInstance();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
            String currentDate = sdf.format(cal.getTime());
            sdf = new SimpleDateFormat("HH");
            String hr = sdf.format(cal.getTime());
            sdf = new SimpleDateFormat("mm");
            cal.add(Calendar.MINUTE, -3);
            String mi = sdf.format(cal.getTime());

            // Same path and empty date and time query as the request in onCreate.
            String webservice = "/ws/api/DCSReport/ViewPulpPaperRawStatMain/";
            String parameter = "?dateStr=";
            parameter += "&timeStr=";

            String url = hostWSName + webservice + parameter;
            MyUtilities.StartWebService(Paper_Overview.this, url, "PulpPaperMain");

            // 60 × 1000 = 60000 ms between runs after the first, which waited the 300000 ms set in
            // onCreate or onResume.
            mHandler.postDelayed(m_Runnable,60*1000);
        }

    };

    /**
     * Blink step for the tile with id R.id.LinearLayout11, shaped like the other blink Runnables.
     * It finds the tile, paints it by its flag, flips the flag and posts itself again after
     * INTERVAL. It keeps going until removeCallbacks is called with this Runnable on
     * mHandlerPulp1.
     */
    private final Runnable m_RunnablePulp1 = new Runnable()
    {
        public void run()

        {
            // The view is looked up on every step rather than cached, so the step does not depend
            // on any earlier assignment of the field. The lookup needs the content view set in
            // onCreate.
            myViewPulp1 = findViewById(R.id.LinearLayout11);
            myViewPulp1.setBackgroundResource(R.drawable.status_red);
            // Trace from the initial flag: the first run paints red and sets false, the run 700 ms
            // later paints white and sets true, and the next paints red again. The tile alternates
            // on each INTERVAL.
            if (whichColorPulp1 == true) {
                myViewPulp1.setBackgroundResource(R.drawable.status_red);
                whichColorPulp1 = false;
            } else {
                myViewPulp1.setBackgroundResource(R.drawable.status_white);
                whichColorPulp1 = true;
            }
            // Posting to this tile's own handler rather than mHandler keeps the chains apart.
            // Removing the report refresh leaves the blink running, and stopping the blink leaves
            // the refresh alone.
            mHandlerPulp1.postDelayed(m_RunnablePulp1, INTERVAL);
        }

    };

    /**
     * Blink step for R.id.LinearLayout12 using mHandlerPulp2 and whichColorPulp2, with the same
     * cycle as the Pulp1 step.
     */
    private final Runnable m_RunnablePulp2 = new Runnable()
    {
        public void run()

        {
            myViewPulp2 = findViewById(R.id.LinearLayout12);
            myViewPulp2.setBackgroundResource(R.drawable.status_red);
            if (whichColorPulp2 == true) {
                myViewPulp2.setBackgroundResource(R.drawable.status_red);
                whichColorPulp2 = false;
            } else {
                myViewPulp2.setBackgroundResource(R.drawable.status_white);
                whichColorPulp2 = true;
            }
            mHandlerPulp2.postDelayed(m_RunnablePulp2, INTERVAL);
        }

    };

    /**
     * PM1 blink on LinearLayout21, the same container the PM1 status tree colours. onReceive
     * starts it for stopped-line states and removes it in every other case. Each removing branch
     * also sets a fixed background, so the tile never stays on the last blink colour.
     */
    private final Runnable m_RunnablePM1 = new Runnable()
    {
        public void run()

        {
            myViewPM1 = findViewById(R.id.LinearLayout21);
            myViewPM1.setBackgroundResource(R.drawable.status_red);
            if (whichColorPM1 == true) {
                myViewPM1.setBackgroundResource(R.drawable.status_red);
                whichColorPM1 = false;
            } else {
                myViewPM1.setBackgroundResource(R.drawable.status_white);
                whichColorPM1 = true;
            }
            mHandlerPM1.postDelayed(m_RunnablePM1, INTERVAL);
        }

    };

    private final Runnable m_RunnablePM2 = new Runnable()
    {
        public void run()

        {
            myViewPM2 = findViewById(R.id.LinearLayout22);
            myViewPM2.setBackgroundResource(R.drawable.status_red);
            if (whichColorPM2 == true) {
                myViewPM2.setBackgroundResource(R.drawable.status_red);
                whichColorPM2 = false;
            } else {
                myViewPM2.setBackgroundResource(R.drawable.status_white);
                whichColorPM2 = true;
            }
            mHandlerPM2.postDelayed(m_RunnablePM2, INTERVAL);
        }

    };

    /**
     * PM3 blink on R.id.LinearLayout32, the container held in LinearLayout32 by the PM3 section of
     * onReceive.
     */
    private final Runnable m_RunnablePM3 = new Runnable()
    {
        public void run()

        {
            myViewPM3 = findViewById(R.id.LinearLayout32);
            myViewPM3.setBackgroundResource(R.drawable.status_red);
            if (whichColorPM3 == true) {
                myViewPM3.setBackgroundResource(R.drawable.status_red);
                whichColorPM3 = false;
            } else {
                myViewPM3.setBackgroundResource(R.drawable.status_white);
                whichColorPM3 = true;
            }
            mHandlerPM3.postDelayed(m_RunnablePM3, INTERVAL);
        }

    };

    /**
     * CZ57 blink on R.id.LinearLayoutCZ57, started and removed by the CZ57 section of onReceive on
     * mHandlerCZ57.
     */
    private final Runnable m_RunnableCZ57 = new Runnable()
    {
        public void run()

        {
            myViewCZ57 = findViewById(R.id.LinearLayoutCZ57);
            myViewCZ57.setBackgroundResource(R.drawable.status_red);
            if (whichColorCZ57 == true) {
                myViewCZ57.setBackgroundResource(R.drawable.status_red);
                whichColorCZ57 = false;
            } else {
                myViewCZ57.setBackgroundResource(R.drawable.status_white);
                whichColorCZ57 = true;
            }
            mHandlerCZ57.postDelayed(m_RunnableCZ57, INTERVAL);
        }

    };

    /**
     * HTP blink on R.id.LinearLayoutHitech, the container that the HTP section of onReceive stores
     * in LinearLayout41.
     */
    private final Runnable m_RunnableHTP = new Runnable()
    {
        public void run()

        {
            myViewHTP = findViewById(R.id.LinearLayoutHitech);
            myViewHTP.setBackgroundResource(R.drawable.status_red);
            if (whichColorHTP == true) {
                myViewHTP.setBackgroundResource(R.drawable.status_red);
                whichColorHTP = false;
            } else {
                myViewHTP.setBackgroundResource(R.drawable.status_white);
                whichColorHTP = true;
            }
            mHandlerHTP.postDelayed(m_RunnableHTP, INTERVAL);
        }

    };

    /**
     * Blink step for R.id.LinearLayoutCN, driven by mHandlerJiangsu and the whichColorJiangsu
     * flag.
     */
    private final Runnable m_RunnableJiangsu = new Runnable()
    {
        public void run()

        {
            myViewJiangsu = findViewById(R.id.LinearLayoutCN);
            myViewJiangsu.setBackgroundResource(R.drawable.status_red);
            if (whichColorJiangsu == true) {
                myViewJiangsu.setBackgroundResource(R.drawable.status_red);
                whichColorJiangsu = false;
            } else {
                myViewJiangsu.setBackgroundResource(R.drawable.status_white);
                whichColorJiangsu = true;
            }
            mHandlerJiangsu.postDelayed(m_RunnableJiangsu, INTERVAL);
        }

    };

    /**
     * Blink step for R.id.LinearLayoutAZ, driven by mHandlerAlizay and the whichColorAlizay flag.
     */
    private final Runnable m_RunnableAlizay = new Runnable()
    {
        public void run()

        {
            myViewAlizay = findViewById(R.id.LinearLayoutAZ);
            myViewAlizay.setBackgroundResource(R.drawable.status_red);
            if (whichColorAlizay == true) {
                myViewAlizay.setBackgroundResource(R.drawable.status_red);
                whichColorAlizay = false;
            } else {
                myViewAlizay.setBackgroundResource(R.drawable.status_white);
                whichColorAlizay = true;
            }
            mHandlerAlizay.postDelayed(m_RunnableAlizay, INTERVAL);
        }

    };

    /**
     * Blink step for R.id.LinearLayout31. It is posted on the handler field spelled
     * mHandlerPulpDyer and flips whichColorPulpDryer.
     */
    private final Runnable m_RunnablePulpDryer = new Runnable()
    {
        public void run()

        {
            myViewPulpDryer = findViewById(R.id.LinearLayout31);
            if (whichColorPulpDryer == true) {
                myViewPulpDryer.setBackgroundResource(R.drawable.status_red);
                whichColorPulpDryer = false;
            } else {
                myViewPulpDryer.setBackgroundResource(R.drawable.status_white);
                whichColorPulpDryer= true;
            }
            mHandlerPulpDyer.postDelayed(m_RunnablePulpDryer, INTERVAL);
        }

    };

    /**
     * Dispatches on the "return" extra. "PulpPaperMain" carries the report text in "data" and
     * updates all five tiles, and "IpsLog" is only logged. A broadcast with any other tag passes
     * through with no effect.
     */
    private class MyReceiver extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            String method = intent.getStringExtra("return");
            String data = intent.getStringExtra("data");

            if(method.equals("PulpPaperMain")){
                try {
                    // The dialog is closed before any parsing. A malformed reply therefore still
                    // removes the connecting dialog, and the catch shows the error message
                    // instead. When the 15 s timer ends, it finds the dialog closed and stays
                    // silent.
                    PD.dismiss();
                    Log.d(LOG_TAG, data);
                    // The reply must be a JSON array whose first object holds every field used
                    // below. An empty array, a non-array text or a missing key throws
                    // JSONException, which the catch at the end turns into a toast.
                    JSONArray jsonArray = new JSONArray(data);
                    JSONObject jsonObjPulpPaperMain = jsonArray.getJSONObject(0);
                    // DateCreate is shown exactly as received, in the toast and in txtUpdate,
                    // without being parsed. Its format is whatever the server sends, and it is not
                    // used to build the spoken date.
                    Toast.makeText(Paper_Overview.this, "Data Update : " + jsonObjPulpPaperMain.getString("DateCreate"), Toast.LENGTH_SHORT).show();
                    TextView txtUpdate = (TextView) findViewById(R.id.txtUpdate);
                    txtUpdate.setText("Updated:" + jsonObjPulpPaperMain.getString("DateCreate"));

                    // The spoken date and time come from the device clock when the reply is
                    // handled, not from DateCreate. A reply handled at 14:05 gives "14:05", and
                    // the date reads as two-digit day, two-digit month and four-digit year
                    // separated by slashes.
                    Calendar c = Calendar.getInstance();
                    SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy");
                    String formattedDate = df.format(c.getTime());
                    SimpleDateFormat df2 = new SimpleDateFormat("HH:mm");
                    String formattedTime = df2.format(c.getTime());

                    // These Thai prefixes open the spoken report. They are joined directly to the
                    // date and time with no space or punctuation in between.
                    String DateStr="ประจำวันที่"+formattedDate;
                    String timeStr="เวลา"+formattedTime;

                    //PM1 status
                    String PM1Speed = jsonObjPulpPaperMain.getString("PM1Speed");
                    // Field mapping for PM1: the "PM1Shutdown" key goes into PM1AlarmBreakdown,
                    // and "PM1PlanShutdown" goes into PM1Shutdown, so below PM1Shutdown means the
                    // plan-shutdown flag. getString returns the text of any JSON value, so a JSON
                    // null reads as "null" and the number 12.5 as "12.5".
                    String PM1AlarmBreakdown = jsonObjPulpPaperMain.getString("PM1Shutdown");
                    String PM1Signal = jsonObjPulpPaperMain.getString("PM1OPCQuality");
                    String PM1Shutdown = jsonObjPulpPaperMain.getString("PM1PlanShutdown");
                    String PM1AlarmSheetbreak = jsonObjPulpPaperMain.getString("PM1Sheetbreak");
                    String PM1Value = jsonObjPulpPaperMain.getString("PM1");
                    String PM1Different = jsonObjPulpPaperMain.getString("PM1Dif");
                    String PM1DiffPercent = jsonObjPulpPaperMain.getString("PM1DifPercent") + "%";
                    // A positive difference gets a leading "+" for display. For example, "12.5"
                    // becomes "+12.5". The later Double.parseDouble calls still read "+12.5" as
                    // 12.5, so the comparisons below are not affected. If the difference is not
                    // numeric, the catch sets the difference to "0" and keeps the value; only a
                    // "null" value becomes "0.0", which the tree treats as a stopped line.
                    try {
                        if (Double.parseDouble(PM1Different) > 0) {
                            PM1Different = "+" + PM1Different;
                            PM1DiffPercent = "+" + PM1DiffPercent;
                        }
                    } catch (Exception e) {
                        PM1Different = "0";
                        if (PM1Value.equals("null")) PM1Value = "0.0";
                    }
                    // Status label of the PM1 tile. Only the Higher, Lower and Normal branches
                    // call setVisibility on it. The stopped-line branches change its text and
                    // leave its visibility as it was.
                    final TextView ItemStatus03 = (TextView) findViewById(R.id.ItemStatus03);
                    // The siren is loaded and shown on every reply. The Higher, Lower and Normal
                    // branches hide it, and the stopped-line branches leave it shown.
                    GifMovieView gif1 = (GifMovieView) findViewById(R.id.gifMoviePM1);
                    gif1.setMovieResource(R.drawable.siren);
                    gif1.setVisibility(View.VISIBLE);
                    // Looked up again on each report, then coloured by the branch taken below.
                    // While the PM1 blink Runnable is running, it paints this same container every
                    // 700 ms.
                    LinearLayout21 = (LinearLayout) findViewById(R.id.LinearLayout21);
                    // Starts empty. Every leaf of the PM1 tree assigns a Thai status phrase, and
                    // the signal check may replace it, before it is joined into the report.
                    String AIReportStatus="";

                    // The tree splits first on the sign of the difference, then on whether the
                    // value is at most zero. A stopped line (value <= 0) is handled the same under
                    // all three signs. Only a running line's label and colour follow the sign:
                    // Higher on green, Lower on orange, Normal on yellow. Example: PM1Dif "-4.1"
                    // with PM1 "812.3" gives Lower on orange.
                    if (Double.parseDouble(PM1Different) > 0) {
                        // Parsing the value can still throw NumberFormatException when the
                        // difference parsed. For example, a difference of "3" with a value of
                        // "null" throws here, and the outer catch then ends the whole update from
                        // this point on.
                        if (Double.parseDouble(PM1Value) <= 0) {
                            // Only the exact text "false" for the plan-shutdown flag selects the
                            // blinking breakdown path. "true", "null" or any other text selects
                            // the steady plan-shutdown path below.
                            if (PM1Shutdown.equals("false")) {
                                // In both stopped paths, the label is SheetBreak only when
                                // PM1AlarmBreakdown is not "false" and PM1AlarmSheetbreak is
                                // "true". Every other combination gives Breakdown here, or Plan
                                // Shutdown in the plan-shutdown path. Example: "true" and "true"
                                // gives SheetBreak, while "false" and "true" gives Breakdown.
                                if (PM1AlarmBreakdown.equals("false")) {
                                    ItemStatus03.setText("Breakdown");
                                    AIReportStatus="สถานะเบรคดาว";
                                    // The removal before posting matters because a stopped tile
                                    // hits this branch on every report. Posting without removing
                                    // would add a second chain, and two chains flip the same
                                    // whichColorPM1 flag, so the colour would change twice per
                                    // interval and could look frozen. The removal also restarts
                                    // the timing, so the next step comes 700 ms after this report.
                                    mHandlerPM1.removeCallbacks(m_RunnablePM1);
                                    mHandlerPM1.postDelayed(m_RunnablePM1, INTERVAL);
                                } else if (PM1AlarmSheetbreak.equals("true")) {
                                    ItemStatus03.setText("SheetBreak");
                                    AIReportStatus="สถานะชีทเบรค";
                                    mHandlerPM1.removeCallbacks(m_RunnablePM1);
                                    mHandlerPM1.postDelayed(m_RunnablePM1, INTERVAL);
                                } else {
                                    ItemStatus03.setText("Breakdown");
                                    AIReportStatus="สถานะเบรคดาว";
                                    mHandlerPM1.removeCallbacks(m_RunnablePM1);
                                    mHandlerPM1.postDelayed(m_RunnablePM1, INTERVAL);
                                }
                            } else {
                                //Plan Shutdown
                                if (PM1AlarmBreakdown.equals("false")) {
                                    // In the plan-shutdown path, the tile is steady white instead
                                    // of blinking. The blink is removed first, because a step
                                    // already queued would otherwise repaint the tile after this
                                    // update and start the flicker again.
                                    ItemStatus03.setText("Plan Shutdown");
                                    AIReportStatus="สถานะแพลนชัตดาว";
                                    mHandlerPM1.removeCallbacks(m_RunnablePM1);
                                    LinearLayout21.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_white));
                                } else if (PM1AlarmSheetbreak.equals("true")) {
                                    ItemStatus03.setText("SheetBreak");
                                    AIReportStatus="สถานะชีทเบรค";
                                    mHandlerPM1.removeCallbacks(m_RunnablePM1);
                                    LinearLayout21.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_white));
                                } else {
                                    ItemStatus03.setText("Plan Shutdown");
                                    AIReportStatus="สถานะแพลนชัตดาว";
                                    mHandlerPM1.removeCallbacks(m_RunnablePM1);
                                    LinearLayout21.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_white));
                                }
                            }
                        } else {
                            // Running line with a rising difference: the label is made visible,
                            // the siren hidden, the blink removed and the tile set to steady
                            // green.
                            ItemStatus03.setVisibility(View.VISIBLE);
                            ItemStatus03.setText("Higher");
                            gif1.setVisibility(View.GONE);
                            AIReportStatus="สถานะเพิ่มขึ้น";
                            mHandlerPM1.removeCallbacks(m_RunnablePM1);
                            LinearLayout21.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_green));
                        }
                    } else if (Double.parseDouble(PM1Different) < 0) {
                        if (Double.parseDouble(PM1Value) <= 0) {
                            if (PM1Shutdown.equals("false")) {
                                if (PM1AlarmBreakdown.equals("false")) {
                                    ItemStatus03.setText("Breakdown");
                                    AIReportStatus="สถานะเบรคดาว";
                                    mHandlerPM1.removeCallbacks(m_RunnablePM1);
                                    mHandlerPM1.postDelayed(m_RunnablePM1, INTERVAL);
                                } else if (PM1AlarmSheetbreak.equals("true")) {
                                    ItemStatus03.setText("SheetBreak");
                                    AIReportStatus="สถานะชีทเบรค";
                                    mHandlerPM1.removeCallbacks(m_RunnablePM1);
                                    mHandlerPM1.postDelayed(m_RunnablePM1, INTERVAL);
                                } else {
                                    ItemStatus03.setText("Breakdown");
                                    AIReportStatus="สถานะเบรคดาว";
                                    mHandlerPM1.removeCallbacks(m_RunnablePM1);
                                    mHandlerPM1.postDelayed(m_RunnablePM1, INTERVAL);
                                }
                            } else {
                                //Plan Shutdown
                                if (PM1AlarmBreakdown.equals("false")) {
                                    ItemStatus03.setText("Plan Shutdown");
                                    AIReportStatus="สถานะแพลนชัตดาว";
                                    mHandlerPM1.removeCallbacks(m_RunnablePM1);
                                    LinearLayout21.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_white));
                                } else if (PM1AlarmSheetbreak.equals("true")) {
                                    ItemStatus03.setText("SheetBreak");
                                    AIReportStatus="สถานะชีทเบรค";
                                    mHandlerPM1.removeCallbacks(m_RunnablePM1);
                                    LinearLayout21.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_white));
                                } else {
                                    ItemStatus03.setText("Plan Shutdown");
                                    AIReportStatus="สถานะแพลนชัตดาว";
                                    mHandlerPM1.removeCallbacks(m_RunnablePM1);
                                    LinearLayout21.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_white));
                                }
                            }
                        } else {
                            // Running line with a falling difference: the same steps as the Higher
                            // branch, with the label Lower and a steady orange tile.
                            ItemStatus03.setVisibility(View.VISIBLE);
                            ItemStatus03.setText("Lower");
                            gif1.setVisibility(View.GONE);
                            AIReportStatus="สถานะลดลง";
                            mHandlerPM1.removeCallbacks(m_RunnablePM1);
                            LinearLayout21.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_orange));
                        }
                    } else if (Double.parseDouble(PM1Different) == 0) {
                        // A difference that parses to zero lands in this branch, such as "0",
                        // "0.00" or "-0", because -0.0 == 0 is true in Java. This includes the "0"
                        // written by the catch above when the difference could not be parsed.
                        if (Double.parseDouble(PM1Value) <= 0) {
                            if (PM1Shutdown.equals("false")) {
                                if (PM1AlarmBreakdown.equals("false")) {
                                    ItemStatus03.setText("Breakdown");
                                    AIReportStatus="สถานะเบรคดาว";
                                    mHandlerPM1.removeCallbacks(m_RunnablePM1);
                                    mHandlerPM1.postDelayed(m_RunnablePM1, INTERVAL);
                                } else if (PM1AlarmSheetbreak.equals("true")) {
                                    ItemStatus03.setText("SheetBreak");
                                    AIReportStatus="สถานะชีทเบรค";
                                    mHandlerPM1.removeCallbacks(m_RunnablePM1);
                                    mHandlerPM1.postDelayed(m_RunnablePM1, INTERVAL);
                                } else {
                                    ItemStatus03.setText("Breakdown");
                                    AIReportStatus="สถานะเบรคดาว";
                                    mHandlerPM1.removeCallbacks(m_RunnablePM1);
                                    mHandlerPM1.postDelayed(m_RunnablePM1, INTERVAL);
                                }
                            } else {
                                //Plan Shutdown
                                if (PM1AlarmBreakdown.equals("false")) {
                                    ItemStatus03.setText("Plan Shutdown");
                                    AIReportStatus="สถานะแพลนชัตดาว";
                                    mHandlerPM1.removeCallbacks(m_RunnablePM1);
                                    LinearLayout21.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_white));
                                } else if (PM1AlarmSheetbreak.equals("true")) {
                                    ItemStatus03.setText("SheetBreak");
                                    AIReportStatus="สถานะชีทเบรค";
                                    mHandlerPM1.removeCallbacks(m_RunnablePM1);
                                    LinearLayout21.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_white));
                                } else {
                                    ItemStatus03.setText("Plan Shutdown");
                                    AIReportStatus="สถานะแพลนชัตดาว";
                                    mHandlerPM1.removeCallbacks(m_RunnablePM1);
                                    LinearLayout21.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_white));
                                }
                            }
                        } else {
                            // Running line with a zero difference: Normal on steady yellow, with
                            // the siren hidden and the blink removed.
                            ItemStatus03.setVisibility(View.VISIBLE);
                            ItemStatus03.setText("Normal");
                            gif1.setVisibility(View.GONE);
                            AIReportStatus="สถานะปกติ";
                            mHandlerPM1.removeCallbacks(m_RunnablePM1);
                            LinearLayout21.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_yellow));
                        }
                    } else {
                        // Difference is not a number
                        ItemStatus03.setVisibility(View.VISIBLE);
                        ItemStatus03.setText("Normal");
                        gif1.setVisibility(View.GONE);
                        AIReportStatus="สถานะปกติ";
                        mHandlerPM1.removeCallbacks(m_RunnablePM1);
                        LinearLayout21.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_yellow));
                    }

                    // The signal check runs after the tree and overrides its label, phrase, blink
                    // and background. Any PM1OPCQuality text other than "192" gives No Signal on
                    // steady white. It leaves the siren and label visibility as the tree set them,
                    // so a stopped line without signal keeps its siren.
                    if (!PM1Signal.equals("192")){
                        //Signal loss
                        ItemStatus03.setText("No Signal");
                        AIReportStatus="สถานะขาดการเชื่อมต่อ";
                        mHandlerPM1.removeCallbacks(m_RunnablePM1);
                        LinearLayout21.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_white));
                    }

                    ItemValue03 = (TextView) findViewById(R.id.ItemValue03);
                    // Values at or below zero are displayed as "0.00" only after the tree has used
                    // the original number. For example, "-3.2" is treated as stopped and shown as
                    // "0.00". The spoken production phrase below is built from this replaced text
                    // too.
                    if (Double.parseDouble(PM1Value) <= 0) {
                        PM1Value = "0.00";
                    }
                    // The pattern groups digits in threes and prints exactly two decimals, so a
                    // speed of "1234.5" becomes "1,234.50" and "0" becomes "0.00". The separators
                    // follow the default locale. The later tiles reuse this formatter, so it must
                    // stay declared before their sections.
                    DecimalFormat decim = new DecimalFormat("#,###,##0.00");
                    // Float.valueOf throws NumberFormatException for text such as "null", which
                    // ends the update through the outer catch. Going through float keeps only
                    // about seven significant digits before formatting.
                    String PM1SpeedStr = decim.format(Float.valueOf(PM1Speed));
                    ItemValue03.setText(PM1Value);

                    // The production phrase for the spoken report, built from the displayed value.
                    // Each later tile reassigns this same variable, so it must stay declared here.
                    String CNAIReportStr = "มีอัตราการผลิต"+PM1Value+"ตันต่อวัน";

                    ItemDiff03= (TextView)findViewById(R.id.ItemDiff03);
                    // Shown with the plus sign added above for a rise, for example "+12.5", or as
                    // received for a fall, such as "-4.1".
                    ItemDiff03.setText(PM1Different);
                    ItemDiffPerCent03= (TextView)findViewById(R.id.ItemDiffPerCent03);
                    ItemDiffPerCent03.setText(PM1SpeedStr + " m/min");

                    // PM1 assigns the report with = rather than appending, which clears the
                    // previous reply's text whenever an update gets this far. Each later tile
                    // appends, so the text runs in this order: date and time, PM1, PM2, PM3, CZ57,
                    // then HTP. Moving a section moves its part in the spoken report.
                    session.AIReportGStr =("รายงานผลผลิตกลุ่มกระดาษ"+DateStr + timeStr) +"PM1"+ AIReportStatus+CNAIReportStr;
                    Log.d("Paper_Overview","AIReportGStr1"+session.AIReportGStr);

                    //PM2 status
                    String PM2Speed = jsonObjPulpPaperMain.getString("PM2Speed");
                    // PM2 reads the same keys with a PM2 prefix and uses the same mapping as PM1:
                    // "PM2Shutdown" into PM2AlarmBreakdown and "PM2PlanShutdown" into PM2Shutdown.
                    String PM2AlarmBreakdown = jsonObjPulpPaperMain.getString("PM2Shutdown");
                    String PM2Signal = jsonObjPulpPaperMain.getString("PM2OPCQuality");
                    String PM2Shutdown = jsonObjPulpPaperMain.getString("PM2PlanShutdown");
                    String PM2AlarmSheetbreak = jsonObjPulpPaperMain.getString("PM2Sheetbreak");
                    String PM2Value = jsonObjPulpPaperMain.getString("PM2");
                    String PM2Different = jsonObjPulpPaperMain.getString("PM2Dif");
                    String PM2DiffPercent = jsonObjPulpPaperMain.getString("PM2DifPercent") + "%";
                    // Same sign step as PM1. Here the null check comes before the difference is
                    // reset, and the two statements do not depend on each other.
                    try{
                        if (Double.parseDouble(PM2Different) > 0) {
                            PM2Different = "+"+PM2Different;
                            PM2DiffPercent = "+" + PM2DiffPercent;
                        }
                    }catch (Exception e){
                        if (PM2Value.equals("null")) PM2Value = "0.0";
                        PM2Different = "0";
                    }

                    // PM2 uses ItemStatus04, the gifMoviePM2 siren and LinearLayout22, and it
                    // starts or removes m_RunnablePM2 on mHandlerPM2.
                    final TextView ItemStatus04 = (TextView) findViewById(R.id.ItemStatus04);
                    GifMovieView gif2 = (GifMovieView) findViewById(R.id.gifMoviePM2);
                    gif2.setMovieResource(R.drawable.siren);
                    gif2.setVisibility(View.VISIBLE);
                    LinearLayout22 = (LinearLayout) findViewById(R.id.LinearLayout22);
                    String AIReportStatus2="";

                    // Same tree as PM1, with the same SheetBreak test on "true" and the same
                    // colours and blink rules for each case.
                    if (Double.parseDouble(PM2Different) > 0) {
                        if (Double.parseDouble(PM2Value) <= 0) {
                            if (PM2Shutdown.equals("false")) {
                                if (PM2AlarmBreakdown.equals("false")) {
                                    ItemStatus04.setText("Breakdown");
                                    AIReportStatus2="สถานะเบรคดาว";
                                    mHandlerPM2.removeCallbacks(m_RunnablePM2);
                                    mHandlerPM2.postDelayed(m_RunnablePM2, INTERVAL);
                                } else if (PM2AlarmSheetbreak.equals("true")) {
                                    ItemStatus04.setText("SheetBreak");
                                    AIReportStatus2="สถานะชีทเบรค";
                                    mHandlerPM2.removeCallbacks(m_RunnablePM2);
                                    mHandlerPM2.postDelayed(m_RunnablePM2, INTERVAL);
                                } else {
                                    ItemStatus04.setText("Breakdown");
                                    AIReportStatus2="สถานะเบรคดาว";
                                    mHandlerPM2.removeCallbacks(m_RunnablePM2);
                                    mHandlerPM2.postDelayed(m_RunnablePM2, INTERVAL);
                                }
                            } else {
                                //Plan Shutdown
                                if (PM2AlarmBreakdown.equals("false")) {
                                    ItemStatus04.setText("Plan Shutdown");
                                    AIReportStatus2="สถานะแพลนชัตดาว";
                                    mHandlerPM2.removeCallbacks(m_RunnablePM2);
                                    LinearLayout22.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_white));
                                } else if (PM2AlarmSheetbreak.equals("true")) {
                                    ItemStatus04.setText("SheetBreak");
                                    AIReportStatus2="สถานะชีทเบรค";
                                    mHandlerPM2.removeCallbacks(m_RunnablePM2);
                                    LinearLayout22.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_white));
                                } else {
                                    ItemStatus04.setText("Plan Shutdown");
                                    AIReportStatus2="สถานะแพลนชัตดาว";
                                    mHandlerPM2.removeCallbacks(m_RunnablePM2);
                                    LinearLayout22.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_white));
                                }
                            }
                        } else {
                            ItemStatus04.setVisibility(View.VISIBLE);
                            ItemStatus04.setText("Higher");
                            gif2.setVisibility(View.GONE);
                            AIReportStatus2="สถานะเพิ่มขึ้น";
                            mHandlerPM2.removeCallbacks(m_RunnablePM2);
                            LinearLayout22.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_green));
                        }
                    } else if (Double.parseDouble(PM2Different) < 0) {
                        if (Double.parseDouble(PM2Value) <= 0) {
                            if (PM2Shutdown.equals("false")) {
                                if (PM2AlarmBreakdown.equals("false")) {
                                    ItemStatus04.setText("Breakdown");
                                    AIReportStatus2="สถานะเบรคดาว";
                                    mHandlerPM2.removeCallbacks(m_RunnablePM2);
                                    mHandlerPM2.postDelayed(m_RunnablePM2, INTERVAL);
                                } else if (PM2AlarmSheetbreak.equals("true")) {
                                    ItemStatus04.setText("SheetBreak");
                                    AIReportStatus2="สถานะชีทเบรค";
                                    mHandlerPM2.removeCallbacks(m_RunnablePM2);
                                    mHandlerPM2.postDelayed(m_RunnablePM2, INTERVAL);
                                } else {
                                    ItemStatus04.setText("Breakdown");
                                    AIReportStatus2="สถานะเบรคดาว";
                                    mHandlerPM2.removeCallbacks(m_RunnablePM2);
                                    mHandlerPM2.postDelayed(m_RunnablePM2, INTERVAL);
                                }
                            } else {
                                //Plan Shutdown
                                if (PM2AlarmBreakdown.equals("false")) {
                                    ItemStatus04.setText("Plan Shutdown");
                                    AIReportStatus2="";
                                    mHandlerPM2.removeCallbacks(m_RunnablePM2);
                                    LinearLayout22.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_white));
                                } else if (PM2AlarmSheetbreak.equals("true")) {
                                    ItemStatus04.setText("SheetBreak");
                                    AIReportStatus2="สถานะชีทเบรค";
                                    mHandlerPM2.removeCallbacks(m_RunnablePM2);
                                    LinearLayout22.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_white));
                                } else {
                                    ItemStatus04.setText("Plan Shutdown");
                                    AIReportStatus2="สถานะแพลนชัตดาว";
                                    mHandlerPM2.removeCallbacks(m_RunnablePM2);
                                    LinearLayout22.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_white));
                                }
                            }
                        } else {
                            ItemStatus04.setVisibility(View.VISIBLE);
                            ItemStatus04.setText("Lower");
                            gif2.setVisibility(View.GONE);
                            AIReportStatus2="สถานะลดลง";
                            mHandlerPM2.removeCallbacks(m_RunnablePM2);
                            LinearLayout22.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_orange));
                        }
                    } else if (Double.parseDouble(PM2Different) == 0) {
                        if (Double.parseDouble(PM2Value) <= 0) {
                            if (PM2Shutdown.equals("false")) {
                                if (PM2AlarmBreakdown.equals("false")) {
                                    ItemStatus04.setText("Breakdown");
                                    AIReportStatus2="สถานะเบรคดาว";
                                    mHandlerPM2.removeCallbacks(m_RunnablePM2);
                                    mHandlerPM2.postDelayed(m_RunnablePM2, INTERVAL);
                                } else if (PM2AlarmSheetbreak.equals("true")) {
                                    ItemStatus04.setText("SheetBreak");
                                    AIReportStatus2="สถานะชีทเบรค";
                                    mHandlerPM2.removeCallbacks(m_RunnablePM2);
                                    mHandlerPM2.postDelayed(m_RunnablePM2, INTERVAL);
                                } else {
                                    ItemStatus04.setText("Breakdown");
                                    AIReportStatus2="สถานะเบรคดาว";
                                    mHandlerPM2.removeCallbacks(m_RunnablePM2);
                                    mHandlerPM2.postDelayed(m_RunnablePM2, INTERVAL);
                                }
                            } else {
                                //Plan Shutdown
                                if (PM2AlarmBreakdown.equals("false")) {
                                    ItemStatus04.setText("Plan Shutdown");
                                    AIReportStatus2="";
                                    mHandlerPM2.removeCallbacks(m_RunnablePM2);
                                    LinearLayout22.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_white));
                                } else if (PM2AlarmSheetbreak.equals("true")) {
                                    ItemStatus04.setText("SheetBreak");
                                    AIReportStatus2="สถานะชีทเบรค";
                                    mHandlerPM2.removeCallbacks(m_RunnablePM2);
                                    LinearLayout22.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_white));
                                } else {
                                    ItemStatus04.setText("Plan Shutdown");
                                    AIReportStatus2="สถานะแพลนชัตดาว";
                                    mHandlerPM2.removeCallbacks(m_RunnablePM2);
                                    LinearLayout22.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_white));
                                }
                            }
                        } else {
                            ItemStatus04.setVisibility(View.VISIBLE);
                            ItemStatus04.setText("Normal");
                            gif2.setVisibility(View.GONE);
                            AIReportStatus2="สถานะปกติ";
                            mHandlerPM2.removeCallbacks(m_RunnablePM2);
                            LinearLayout22.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_yellow));
                        }
                    } else {
                        // Difference is not a number
                        ItemStatus04.setVisibility(View.VISIBLE);
                        ItemStatus04.setText("Normal");
                        gif2.setVisibility(View.GONE);
                        AIReportStatus2="สถานะปกติ";
                        mHandlerPM2.removeCallbacks(m_RunnablePM2);
                        LinearLayout22.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_yellow));
                    }
                    // The raw quality text is logged under the tag "signal" on every PM2 update,
                    // before the same "192" test used for PM1.
                    Log.d("signal",PM2Signal);
                    if (!PM2Signal.equals("192")) {
                        //Signal loss
                        ItemStatus04.setText("No Signal");
                        AIReportStatus2="สถานะขาดการเชื่อมต่อ";
                        mHandlerPM2.removeCallbacks(m_RunnablePM2);
                        LinearLayout22.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_white));
                    }
                    ItemValue04 = (TextView) findViewById(R.id.ItemValue04);
                    if (Double.parseDouble(PM2Value) <= 0) {
                        PM2Value = "0.00";
                    }
                    String PM2SpeedStr = decim.format(Float.valueOf(PM2Speed));
                    ItemValue04.setText(PM2Value);

                    // Reassigns the phrase left by PM1 with the clamped PM2 value, before it is
                    // appended with "PM2" and the status phrase.
                    CNAIReportStr = "มีอัตราการผลิต"+PM2Value+"ตันต่อวัน";

                    ItemDiff04= (TextView)findViewById(R.id.ItemDiff04);
                    ItemDiff04.setText(PM2Different);
                    ItemDiffPerCent04= (TextView)findViewById(R.id.ItemDiffPerCent04);
                    ItemDiffPerCent04.setText(PM2SpeedStr + " m/min");

                    // The pieces are concatenated with no separator between the tile name, its
                    // status phrase and its production phrase, so the spoken text runs on from PM1
                    // directly into PM2.
                    session.AIReportGStr = session.AIReportGStr +"PM2"+ AIReportStatus2+CNAIReportStr;

                    Log.d("Paper_Overview","AIReportGStr2"+session.AIReportGStr);

                    //PM3 status
                    String PM3Speed = jsonObjPulpPaperMain.getString("APM3Speed");
                    // PM3 fields come from keys with an "APM3" prefix. "APM3Shutdown" goes into
                    // PM3AlarmBreakdown and "APM3PlanShutdown" into PM3Shutdown, following the
                    // same pattern as the other lines.
                    String PM3AlarmSheetbreak = jsonObjPulpPaperMain.getString("APM3Sheetbreak");
                    String PM3AlarmBreakdown = jsonObjPulpPaperMain.getString("APM3Shutdown");
                    String PM3Shutdown = jsonObjPulpPaperMain.getString("APM3PlanShutdown");
                    String PM3Signal = jsonObjPulpPaperMain.getString("APM3OPCQuality");
                    String PM3Value = jsonObjPulpPaperMain.getString("APM3");
                    String PM3Different = jsonObjPulpPaperMain.getString("APM3Dif");
                    String PM3DiffPercent = jsonObjPulpPaperMain.getString("APM3DifPercent") + "%";
                    try{
                        if (Double.parseDouble(PM3Different) > 0) {
                            PM3Different = "+"+PM3Different;
                            PM3DiffPercent = "+" + PM3DiffPercent;
                        }
                    }catch (Exception e){
                        if (PM3Value.equals("null")) PM3Value = "0.0";
                        PM3Different = "0";
                    }

                    // PM3 is shown in ItemStatus06, ItemValue06, ItemDiff06 and ItemDiffPerCent06,
                    // with the gifMoviePM3 siren hidden only in the running-line branches.
                    final TextView ItemStatus06 = (TextView) findViewById(R.id.ItemStatus06);
                    GifMovieView gif3 = (GifMovieView) findViewById(R.id.gifMoviePM3);
                    gif3.setMovieResource(R.drawable.siren);
                    gif3.setVisibility(View.VISIBLE);

                    // The PM3 tile is LinearLayout32, the container that m_RunnablePM3 looks up
                    // and blinks.
                    LinearLayout32 = (LinearLayout) findViewById(R.id.LinearLayout32);
                    String AIReportStatus3="";

                    // Same split on sign and value as PM1. The running-line branches set Higher,
                    // Lower or Normal with green, orange or yellow, hide the siren and stop the
                    // blink.
                    if (Double.parseDouble(PM3Different) > 0) {
                        if (Double.parseDouble(PM3Value) <= 0) {
                            if (PM3Shutdown.equals("false")) {
                                if (PM3AlarmBreakdown.equals("false")) {
                                    ItemStatus06.setText("Breakdown");
                                    AIReportStatus3="สถานะเบรคดาว";
                                    mHandlerPM3.removeCallbacks(m_RunnablePM3);
                                    mHandlerPM3.postDelayed(m_RunnablePM3, INTERVAL);
                                } else if (PM3AlarmSheetbreak.equals("false")) {
                                    ItemStatus06.setText("SheetBreak");
                                    AIReportStatus3="สถานะชีทเบรค";
                                    mHandlerPM3.removeCallbacks(m_RunnablePM3);
                                    mHandlerPM3.postDelayed(m_RunnablePM3, INTERVAL);
                                } else {
                                    ItemStatus06.setText("Breakdown");
                                    AIReportStatus3="สถานะเบรคดาว";
                                    mHandlerPM3.removeCallbacks(m_RunnablePM3);
                                    mHandlerPM3.postDelayed(m_RunnablePM3, INTERVAL);
                                }
                            } else {
                                //Plan Shutdown
                                if (PM3AlarmBreakdown.equals("false")) {
                                    ItemStatus06.setText("Plan Shutdown");
                                    AIReportStatus3="สถานะแพลนชัตดาว";
                                    mHandlerPM3.removeCallbacks(m_RunnablePM3);
                                    LinearLayout32.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_white));
                                } else if (PM3AlarmSheetbreak.equals("false")) {
                                    ItemStatus06.setText("SheetBreak");
                                    AIReportStatus3="สถานะชีทเบรค";
                                    mHandlerPM3.removeCallbacks(m_RunnablePM3);
                                    LinearLayout32.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_white));
                                } else {
                                    ItemStatus06.setText("Plan Shutdown");
                                    AIReportStatus3="สถานะแพลนชัตดาว";
                                    mHandlerPM3.removeCallbacks(m_RunnablePM3);
                                    LinearLayout32.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_white));
                                }
                            }
                        } else {
                            ItemStatus06.setVisibility(View.VISIBLE);
                            ItemStatus06.setText("Higher");
                            gif3.setVisibility(View.GONE);
                            AIReportStatus3="สถานะเพิ่มขึ้น";
                            mHandlerPM3.removeCallbacks(m_RunnablePM3);
                            LinearLayout32.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_green));
                        }
                    } else if (Double.parseDouble(PM3Different) < 0) {
                        if (Double.parseDouble(PM3Value) <= 0) {
                            if (PM3Shutdown.equals("false")) {
                                if (PM3AlarmBreakdown.equals("false")) {
                                    ItemStatus06.setText("Breakdown");
                                    AIReportStatus3="สถานะเบรคดาว";
                                    mHandlerPM3.removeCallbacks(m_RunnablePM3);
                                    mHandlerPM3.postDelayed(m_RunnablePM3, INTERVAL);
                                } else if (PM3AlarmSheetbreak.equals("false")) {
                                    ItemStatus06.setText("SheetBreak");
                                    AIReportStatus3="สถานะชีทเบรค";
                                    mHandlerPM3.removeCallbacks(m_RunnablePM3);
                                    mHandlerPM3.postDelayed(m_RunnablePM3, INTERVAL);
                                } else {
                                    ItemStatus06.setText("Breakdown");
                                    AIReportStatus3="สถานะเบรคดาว";
                                    mHandlerPM3.removeCallbacks(m_RunnablePM3);
                                    mHandlerPM3.postDelayed(m_RunnablePM3, INTERVAL);
                                }
                            } else {
                                //Plan Shutdown
                                if (PM3AlarmBreakdown.equals("false")) {
                                    ItemStatus06.setText("Plan Shutdown");
                                    AIReportStatus3="สถานะแพลนชัตดาว";
                                    mHandlerPM3.removeCallbacks(m_RunnablePM3);
                                    LinearLayout32.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_white));
                                } else if (PM3AlarmSheetbreak.equals("false")) {
                                    ItemStatus06.setText("SheetBreak");
                                    AIReportStatus3="สถานะชีทเบรค";
                                    mHandlerPM3.removeCallbacks(m_RunnablePM3);
                                    LinearLayout32.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_white));
                                } else {
                                    ItemStatus06.setText("Plan Shutdown");
                                    AIReportStatus3="สถานะแพลนชัตดาว";
                                    mHandlerPM3.removeCallbacks(m_RunnablePM3);
                                    LinearLayout32.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_white));
                                }
                            }
                        } else {
                            ItemStatus06.setVisibility(View.VISIBLE);
                            ItemStatus06.setText("Lower");
                            gif3.setVisibility(View.GONE);
                            AIReportStatus3="สถานะลดลง";
                            mHandlerPM3.removeCallbacks(m_RunnablePM3);
                            LinearLayout32.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_orange));
                        }
                    } else if (Double.parseDouble(PM3Different) == 0) {
                        if (Double.parseDouble(PM3Value) <= 0) {
                            if (PM3Shutdown.equals("false")) {
                                if (PM3AlarmBreakdown.equals("false")) {
                                    ItemStatus06.setText("Breakdown");
                                    AIReportStatus3="สถานะเบรคดาว";
                                    mHandlerPM3.removeCallbacks(m_RunnablePM3);
                                    mHandlerPM3.postDelayed(m_RunnablePM3, INTERVAL);
                                } else if (PM3AlarmSheetbreak.equals("false")) {
                                    ItemStatus06.setText("SheetBreak");
                                    AIReportStatus3="สถานะชีทเบรค";
                                    mHandlerPM3.removeCallbacks(m_RunnablePM3);
                                    mHandlerPM3.postDelayed(m_RunnablePM3, INTERVAL);
                                } else {
                                    ItemStatus06.setText("Breakdown");
                                    AIReportStatus3="สถานะเบรคดาว";
                                    mHandlerPM3.removeCallbacks(m_RunnablePM3);
                                    mHandlerPM3.postDelayed(m_RunnablePM3, INTERVAL);
                                }
                            } else {
                                //Plan Shutdown
                                if (PM3AlarmBreakdown.equals("false")) {
                                    ItemStatus06.setText("Plan Shutdown");
                                    AIReportStatus3="สถานะแพลนชัตดาว";
                                    mHandlerPM3.removeCallbacks(m_RunnablePM3);
                                    LinearLayout32.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_white));
                                } else if (PM3AlarmSheetbreak.equals("false")) {
                                    ItemStatus06.setText("SheetBreak");
                                    AIReportStatus3="สถานะชีทเบรค";
                                    mHandlerPM3.removeCallbacks(m_RunnablePM3);
                                    LinearLayout32.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_white));
                                } else {
                                    ItemStatus06.setText("Plan Shutdown");
                                    AIReportStatus3="สถานะแพลนชัตดาว";
                                    mHandlerPM3.removeCallbacks(m_RunnablePM3);
                                    LinearLayout32.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_white));
                                }
                            }
                        } else {
                            ItemStatus06.setVisibility(View.VISIBLE);
                            ItemStatus06.setText("Normal");
                            gif3.setVisibility(View.GONE);
                            AIReportStatus3="สถานะปกติ";
                            mHandlerPM3.removeCallbacks(m_RunnablePM3);
                            LinearLayout32.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_yellow));
                        }
                    }else{
                        // Difference is not a number
                        ItemStatus06.setVisibility(View.VISIBLE);
                        ItemStatus06.setText("Normal");
                        gif3.setVisibility(View.GONE);
                        AIReportStatus3="สถานะปกติ";
                        mHandlerPM3.removeCallbacks(m_RunnablePM3);
                        LinearLayout32.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_yellow));
                    }
                    // PM3 signal override from APM3OPCQuality, applied after the tree in the same
                    // way as for PM1 and PM2.
                    if (!PM3Signal.equals("192")){
                        //Signal loss
                        ItemStatus06.setText("No Signal");
                        AIReportStatus3="สถานะขาดการเชื่อมต่อ";
                        mHandlerPM3.removeCallbacks(m_RunnablePM3);
                        LinearLayout32.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_white));
                    }

                    ItemValue06 = (TextView) findViewById(R.id.ItemValue06);
                    // Same clamp as PM1: a value at or below zero is shown, and spoken, as "0.00".
                    if (Double.parseDouble(PM3Value) <= 0) {
                        PM3Value = "0.00";
                    }
                    String PM3SpeedStr = decim.format(Float.valueOf(PM3Speed));
                    ItemValue06.setText(PM3Value);

                    CNAIReportStr = "มีอัตราการผลิต"+PM3Value+"ตันต่อวัน";

                    ItemDiff06= (TextView)findViewById(R.id.ItemDiff06);
                    ItemDiff06.setText(PM3Different);
                    ItemDiffPerCent06= (TextView)findViewById(R.id.ItemDiffPerCent06);
                    ItemDiffPerCent06.setText(PM3SpeedStr + " m/min");

                    // Appends "PM3" followed by its status and production phrases to the text
                    // built by PM1 and PM2.
                    session.AIReportGStr = session.AIReportGStr +"PM3"+ AIReportStatus3+CNAIReportStr;
                    Log.d("Paper_Overview","AIReportGStr3"+session.AIReportGStr);


                    //CZ57 status
                    String CZ57Speed = jsonObjPulpPaperMain.getString("APM3Speed");
                    // The CZ57 section fills its own views (ItemStatusCZ57, ItemValueCZ57,
                    // ItemDiffCZ57 and ItemDiffPerCentCZ57) from the values read here. It drives
                    // m_RunnableCZ57 on mHandlerCZ57.
                    String CZ57AlarmSheetbreak = jsonObjPulpPaperMain.getString("APM3Sheetbreak");
                    String CZ57AlarmBreakdown = jsonObjPulpPaperMain.getString("APM3Shutdown");
                    String CZ57Shutdown = jsonObjPulpPaperMain.getString("APM3PlanShutdown");
                    String CZ57Signal = jsonObjPulpPaperMain.getString("APM3OPCQuality");
                    String CZ57Value = jsonObjPulpPaperMain.getString("APM3");
                    String CZ57Different = jsonObjPulpPaperMain.getString("APM3Dif");
                    String CZ57DiffPercent = jsonObjPulpPaperMain.getString("APM3DifPercent") + "%";
                    try{
                        if (Double.parseDouble(CZ57Different) > 0) {
                            CZ57Different = "+"+CZ57Different;
                            CZ57DiffPercent = "+" + CZ57DiffPercent;
                        }
                    }catch (Exception e){
                        // A difference that cannot be parsed becomes "0" for CZ57 here. The value
                        // is kept, and only a "null" value becomes "0.0", a stopped line.
                        CZ57Different = "0";
                        if (CZ57Value.equals("null")) CZ57Value = "0.0";
                    }

                    // CZ57 has no siren view, so its branches change only the label text, the
                    // background and the blink. In the running-line branches, the label is also
                    // made visible.
                    final TextView ItemStatusCZ57 = (TextView) findViewById(R.id.ItemStatusCZ57);

                    LinearLayoutCZ57 = (LinearLayout) findViewById(R.id.LinearLayoutCZ57);
                    String AIReportStatus4="";

                    // Same split on sign and value as the other tiles, with the blink started only
                    // in the stopped-line, non-plan path.
                    if (Double.parseDouble(CZ57Different) > 0) {
                        if (Double.parseDouble(CZ57Value) <= 0) {
                            if (CZ57Shutdown.equals("false")) {
                                if (CZ57AlarmBreakdown.equals("false")) {
                                    ItemStatusCZ57.setText("Breakdown");
                                    AIReportStatus4="สถานะเบรคดาว";
                                    mHandlerCZ57.removeCallbacks(m_RunnableCZ57);
                                    mHandlerCZ57.postDelayed(m_RunnableCZ57, INTERVAL);
                                } else if (CZ57AlarmSheetbreak.equals("false")) {
                                    ItemStatusCZ57.setText("SheetBreak");
                                    AIReportStatus4="สถานะชีทเบรค";
                                    mHandlerCZ57.removeCallbacks(m_RunnableCZ57);
                                    mHandlerCZ57.postDelayed(m_RunnableCZ57, INTERVAL);
                                } else {
                                    ItemStatusCZ57.setText("Breakdown");
                                    AIReportStatus4="สถานะเบรคดาว";
                                    mHandlerCZ57.removeCallbacks(m_RunnableCZ57);
                                    mHandlerCZ57.postDelayed(m_RunnableCZ57, INTERVAL);
                                }
                            } else {
                                //Plan Shutdown
                                if (CZ57AlarmBreakdown.equals("false")) {
                                    ItemStatusCZ57.setText("Plan Shutdown");
                                    AIReportStatus4="สถานะแพลนชัตดาว";
                                    mHandlerCZ57.removeCallbacks(m_RunnableCZ57);
                                    LinearLayoutCZ57.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_white));
                                } else if (CZ57AlarmSheetbreak.equals("false")) {
                                    ItemStatusCZ57.setText("SheetBreak");
                                    AIReportStatus4="สถานะชีทเบรค";
                                    mHandlerCZ57.removeCallbacks(m_RunnableCZ57);
                                    LinearLayoutCZ57.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_white));
                                } else {
                                    ItemStatusCZ57.setText("Plan Shutdown");
                                    AIReportStatus4="สถานะแพลนชัตดาว";
                                    mHandlerCZ57.removeCallbacks(m_RunnableCZ57);
                                    LinearLayoutCZ57.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_white));
                                }
                            }
                        } else {
                            // Higher branch for CZ57: the same steps as for the other tiles, with
                            // no siren to hide.
                            ItemStatusCZ57.setVisibility(View.VISIBLE);
                            ItemStatusCZ57.setText("Higher");
                            AIReportStatus4="สถานะเพิ่มขึ้น";
                            mHandlerCZ57.removeCallbacks(m_RunnableCZ57);
                            LinearLayoutCZ57.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_green));
                        }
                    } else if (Double.parseDouble(CZ57Different) < 0) {
                        if (Double.parseDouble(CZ57Value) <= 0) {
                            if (CZ57Shutdown.equals("false")) {
                                if (CZ57AlarmBreakdown.equals("false")) {
                                    ItemStatusCZ57.setText("Breakdown");
                                    AIReportStatus4="สถานะเบรคดาว";
                                    mHandlerCZ57.removeCallbacks(m_RunnableCZ57);
                                    mHandlerCZ57.postDelayed(m_RunnableCZ57, INTERVAL);
                                } else if (CZ57AlarmSheetbreak.equals("false")) {
                                    ItemStatusCZ57.setText("SheetBreak");
                                    AIReportStatus4="สถานะชีทเบรค";
                                    mHandlerCZ57.removeCallbacks(m_RunnableCZ57);
                                    mHandlerCZ57.postDelayed(m_RunnableCZ57, INTERVAL);
                                } else {
                                    ItemStatusCZ57.setText("Breakdown");
                                    AIReportStatus4="สถานะเบรคดาว";
                                    mHandlerCZ57.removeCallbacks(m_RunnableCZ57);
                                    mHandlerCZ57.postDelayed(m_RunnableCZ57, INTERVAL);
                                }
                            } else {
                                //Plan Shutdown
                                if (CZ57AlarmBreakdown.equals("false")) {
                                    ItemStatusCZ57.setText("Plan Shutdown");
                                    AIReportStatus4="สถานะแพลนชัตดาว";
                                    mHandlerCZ57.removeCallbacks(m_RunnableCZ57);
                                    LinearLayoutCZ57.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_white));
                                } else if (CZ57AlarmSheetbreak.equals("false")) {
                                    ItemStatusCZ57.setText("SheetBreak");
                                    AIReportStatus4="สถานะชีทเบรค";
                                    mHandlerCZ57.removeCallbacks(m_RunnableCZ57);
                                    LinearLayoutCZ57.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_white));
                                } else {
                                    ItemStatusCZ57.setText("Plan Shutdown");
                                    AIReportStatus4="สถานะแพลนชัตดาว";
                                    mHandlerCZ57.removeCallbacks(m_RunnableCZ57);
                                    LinearLayoutCZ57.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_white));
                                }
                            }
                        } else {
                            ItemStatusCZ57.setVisibility(View.VISIBLE);
                            ItemStatusCZ57.setText("Lower");
                            AIReportStatus4="สถานะลดลง";
                            mHandlerCZ57.removeCallbacks(m_RunnableCZ57);
                            LinearLayoutCZ57.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_orange));
                        }
                    } else if (Double.parseDouble(CZ57Different) == 0) {
                        if (Double.parseDouble(CZ57Value) <= 0) {
                            if (CZ57Shutdown.equals("false")) {
                                if (CZ57AlarmBreakdown.equals("false")) {
                                    ItemStatusCZ57.setText("Breakdown");
                                    AIReportStatus4="สถานะเบรคดาว";
                                    mHandlerCZ57.removeCallbacks(m_RunnableCZ57);
                                    mHandlerCZ57.postDelayed(m_RunnableCZ57, INTERVAL);
                                } else if (CZ57AlarmSheetbreak.equals("false")) {
                                    ItemStatusCZ57.setText("SheetBreak");
                                    AIReportStatus4="สถานะชีทเบรค";
                                    mHandlerCZ57.removeCallbacks(m_RunnableCZ57);
                                    mHandlerCZ57.postDelayed(m_RunnableCZ57, INTERVAL);
                                } else {
                                    ItemStatusCZ57.setText("Breakdown");
                                    AIReportStatus4="สถานะเบรคดาว";
                                    mHandlerCZ57.removeCallbacks(m_RunnableCZ57);
                                    mHandlerCZ57.postDelayed(m_RunnableCZ57, INTERVAL);
                                }
                            } else {
                                //Plan Shutdown
                                if (CZ57AlarmBreakdown.equals("false")) {
                                    ItemStatusCZ57.setText("Plan Shutdown");
                                    AIReportStatus4="สถานะแพลนชัตดาว";
                                    mHandlerCZ57.removeCallbacks(m_RunnableCZ57);
                                    LinearLayoutCZ57.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_white));
                                } else if (CZ57AlarmSheetbreak.equals("false")) {
                                    ItemStatusCZ57.setText("SheetBreak");
                                    AIReportStatus4="สถานะชีทเบรค";
                                    mHandlerCZ57.removeCallbacks(m_RunnableCZ57);
                                    LinearLayoutCZ57.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_white));
                                } else {
                                    ItemStatusCZ57.setText("Plan Shutdown");
                                    AIReportStatus4="สถานะแพลนชัตดาว";
                                    mHandlerCZ57.removeCallbacks(m_RunnableCZ57);
                                    LinearLayoutCZ57.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_white));
                                }
                            }
                        } else {
                            ItemStatusCZ57.setVisibility(View.VISIBLE);
                            ItemStatusCZ57.setText("Normal");
                            AIReportStatus4="สถานะปกติ";
                            mHandlerCZ57.removeCallbacks(m_RunnableCZ57);
                            LinearLayoutCZ57.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_yellow));
                        }
                    }else{
                        // Difference is not a number
                        ItemStatusCZ57.setVisibility(View.VISIBLE);
                        ItemStatusCZ57.setText("Normal");
                        AIReportStatus4="สถานะปกติ";
                        mHandlerCZ57.removeCallbacks(m_RunnableCZ57);
                        LinearLayoutCZ57.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_yellow));
                    }
                    // CZ57 signal override. Any quality text other than "192" sets No Signal,
                    // stops the blink and turns the tile white.
                    if (!CZ57Signal.equals("192")){
                        //Signal loss
                        ItemStatusCZ57.setText("No Signal");
                        AIReportStatus4="สถานะขาดการเชื่อมต่อ";
                        mHandlerCZ57.removeCallbacks(m_RunnableCZ57);
                        LinearLayoutCZ57.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_white));
                    }

                    // Same clamp as the other tiles, applied after the tree and before display and
                    // speech.
                    ItemValueCZ57 = (TextView) findViewById(R.id.ItemValueCZ57);
                    if (Double.parseDouble(CZ57Value) <= 0) {
                        CZ57Value = "0.00";
                    }
                    String CZ57SpeedStr = decim.format(Float.valueOf(CZ57Speed));
                    ItemValueCZ57.setText(CZ57Value);

                    // Unlike the other tiles, CZ57's phrase starts with its status phrase rather
                    // than the production prefix. The append below adds only "CZ57" in front of
                    // it, so the status appears once in this part of the report.
                    CNAIReportStr = AIReportStatus4+CZ57Value+"ตันต่อวัน";

                    ItemDiffCZ57= (TextView)findViewById(R.id.ItemDiffCZ57);
                    ItemDiffCZ57.setText(CZ57Different);
                    ItemDiffPerCentCZ57= (TextView)findViewById(R.id.ItemDiffPerCentCZ57);
                    ItemDiffPerCentCZ57.setText(CZ57SpeedStr + " m/min");

                    session.AIReportGStr = session.AIReportGStr +"CZ57"+CNAIReportStr;
                    Log.d("Paper_Overview","AIReportGStr3"+session.AIReportGStr);

                    //HTP status
                    String AZSpeed = jsonObjPulpPaperMain.getString("HTPSpeed");
                    // The HTP fields are held in AZ-named locals: "HTPShutdown" goes into
                    // AZAlarmBreakdown, "HTPPlanShutdown" into AZShutdown, and the value,
                    // difference, speed and quality keys follow the same pattern.
                    String AZAlarmSheetbreak = jsonObjPulpPaperMain.getString("HTPSheetbreak");
                    String AZAlarmBreakdown = jsonObjPulpPaperMain.getString("HTPShutdown");
                    String AZShutdown = jsonObjPulpPaperMain.getString("HTPPlanShutdown");
                    String AZSignal = jsonObjPulpPaperMain.getString("HTPOPCQuality");
                    String AZValue = jsonObjPulpPaperMain.getString("HTP");
                    String AZDifferent = jsonObjPulpPaperMain.getString("HTPDif");
                    String AZDiffPercent = jsonObjPulpPaperMain.getString("HTPDifPercent") + "%";
                    try{
                        if (Double.parseDouble(AZDifferent) > 0) {
                            AZDifferent = "+"+AZDifferent;
                            AZDiffPercent = "+" + AZDiffPercent;
                        }
                    }catch (Exception e){
                        if (AZValue.equals("null")) AZValue = "0.0";
                        AZDifferent = "0";
                    }

                    // HTP uses ItemStatus07, the gifMovieHitech siren and LinearLayout41, and it
                    // starts or removes m_RunnableHTP on mHandlerHTP.
                    final TextView ItemStatus07 = (TextView) findViewById(R.id.ItemStatus07);
                    GifMovieView gif4 = (GifMovieView) findViewById(R.id.gifMovieHitech);
                    gif4.setMovieResource(R.drawable.siren);
                    gif4.setVisibility(View.VISIBLE);
                    LinearLayout41 = (LinearLayout) findViewById(R.id.LinearLayoutHitech);
                    String AIReportStatus7="";

                    // Same tree and SheetBreak test as PM1, so the same trace applies with the HTP
                    // keys in place of the PM1 keys.
                    if (Double.parseDouble(AZDifferent) > 0) {
                        if (Double.parseDouble(AZValue) <= 0) {
                            if (AZShutdown.equals("false")) {
                                if (AZAlarmBreakdown.equals("false")) {
                                    ItemStatus07.setText("Breakdown");
                                    AIReportStatus7="สถานะเบรคดาว";
                                    mHandlerHTP.removeCallbacks(m_RunnableHTP);
                                    mHandlerHTP.postDelayed(m_RunnableHTP, INTERVAL);
                                } else if (AZAlarmSheetbreak.equals("true")) {
                                    ItemStatus07.setText("SheetBreak");
                                    AIReportStatus7="สถานะชีทเบรค";
                                    mHandlerHTP.removeCallbacks(m_RunnableHTP);
                                    mHandlerHTP.postDelayed(m_RunnableHTP, INTERVAL);
                                } else {
                                    ItemStatus07.setText("Breakdown");
                                    AIReportStatus7="สถานะเบรคดาว";
                                    mHandlerHTP.removeCallbacks(m_RunnableHTP);
                                    mHandlerHTP.postDelayed(m_RunnableHTP, INTERVAL);
                                }
                            } else {
                                //Plan Shutdown
                                if (AZAlarmBreakdown.equals("false")) {
                                    ItemStatus07.setText("Plan Shutdown");
                                    AIReportStatus7="สถานะแพลนชัตดาว";
                                    mHandlerHTP.removeCallbacks(m_RunnableHTP);
                                    LinearLayout41.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_white));
                                } else if (AZAlarmSheetbreak.equals("true")) {
                                    ItemStatus07.setText("SheetBreak");
                                    AIReportStatus7="สถานะชีทเบรค";
                                    mHandlerHTP.removeCallbacks(m_RunnableHTP);
                                    LinearLayout41.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_white));
                                } else {
                                    ItemStatus07.setText("Plan Shutdown");
                                    AIReportStatus7="สถานะแพลนชัตดาว";
                                    mHandlerHTP.removeCallbacks(m_RunnableHTP);
                                    LinearLayout41.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_white));
                                }
                            }
                        } else {
                            ItemStatus07.setVisibility(View.VISIBLE);
                            ItemStatus07.setText("Higher");
                            gif4.setVisibility(View.GONE);
                            AIReportStatus7="สถานะเพิ่มขึ้น";
                            mHandlerHTP.removeCallbacks(m_RunnableHTP);
                            LinearLayout41.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_green));
                        }
                    } else if (Double.parseDouble(AZDifferent) < 0) {
                        if (Double.parseDouble(AZValue) <= 0) {
                            if (AZShutdown.equals("false")) {
                                if (AZAlarmBreakdown.equals("false")) {
                                    ItemStatus07.setText("Breakdown");
                                    AIReportStatus7="สถานะเบรคดาว";
                                    mHandlerHTP.removeCallbacks(m_RunnableHTP);
                                    mHandlerHTP.postDelayed(m_RunnableHTP, INTERVAL);
                                } else if (AZAlarmSheetbreak.equals("true")) {
                                    ItemStatus07.setText("SheetBreak");
                                    AIReportStatus7="สถานะชีทเบรค";
                                    mHandlerHTP.removeCallbacks(m_RunnableHTP);
                                    mHandlerHTP.postDelayed(m_RunnableHTP, INTERVAL);
                                } else {
                                    ItemStatus07.setText("Breakdown");
                                    AIReportStatus7="สถานะเบรคดาว";
                                    mHandlerHTP.removeCallbacks(m_RunnableHTP);
                                    mHandlerHTP.postDelayed(m_RunnableHTP, INTERVAL);
                                }
                            } else {
                                //Plan Shutdown
                                if (AZAlarmBreakdown.equals("false")) {
                                    ItemStatus07.setText("Plan Shutdown");
                                    AIReportStatus7="สถานะแพลนชัตดาว";
                                    mHandlerHTP.removeCallbacks(m_RunnableHTP);
                                    LinearLayout41.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_white));
                                } else if (AZAlarmSheetbreak.equals("true")) {
                                    ItemStatus07.setText("SheetBreak");
                                    AIReportStatus7="สถานะชีทเบรค";
                                    mHandlerHTP.removeCallbacks(m_RunnableHTP);
                                    LinearLayout41.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_white));
                                } else {
                                    ItemStatus07.setText("Plan Shutdown");
                                    AIReportStatus7="สถานะแพลนชัตดาว";
                                    mHandlerHTP.removeCallbacks(m_RunnableHTP);
                                    LinearLayout41.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_white));
                                }
                            }
                        } else {
                            ItemStatus07.setVisibility(View.VISIBLE);
                            ItemStatus07.setText("Lower");
                            gif4.setVisibility(View.GONE);
                            AIReportStatus7="สถานะลดลง";
                            mHandlerHTP.removeCallbacks(m_RunnableHTP);
                            LinearLayout41.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_orange));
                        }
                    } else if (Double.parseDouble(AZDifferent) == 0) {
                        if (Double.parseDouble(AZValue) <= 0) {
                            if (AZShutdown.equals("false")) {
                                if (AZAlarmBreakdown.equals("false")) {
                                    ItemStatus07.setText("Breakdown");
                                    AIReportStatus7="สถานะเบรคดาว";
                                    mHandlerHTP.removeCallbacks(m_RunnableHTP);
                                    mHandlerHTP.postDelayed(m_RunnableHTP, INTERVAL);
                                } else if (AZAlarmSheetbreak.equals("true")) {
                                    ItemStatus07.setText("SheetBreak");
                                    AIReportStatus7="สถานะชีทเบรค";
                                    mHandlerHTP.removeCallbacks(m_RunnableHTP);
                                    mHandlerHTP.postDelayed(m_RunnableHTP, INTERVAL);
                                } else {
                                    ItemStatus07.setText("Breakdown");
                                    AIReportStatus7="สถานะเบรคดาว";
                                    mHandlerHTP.removeCallbacks(m_RunnableHTP);
                                    mHandlerHTP.postDelayed(m_RunnableHTP, INTERVAL);
                                }
                            } else {
                                //Plan Shutdown
                                if (AZAlarmBreakdown.equals("false")) {
                                    ItemStatus07.setText("Plan Shutdown");
                                    AIReportStatus7="สถานะแพลนชัตดาว";
                                    mHandlerHTP.removeCallbacks(m_RunnableHTP);
                                    LinearLayout41.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_white));
                                } else if (AZAlarmSheetbreak.equals("true")) {
                                    ItemStatus07.setText("SheetBreak");
                                    AIReportStatus7="สถานะชีทเบรค";
                                    mHandlerHTP.removeCallbacks(m_RunnableHTP);
                                    LinearLayout41.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_white));
                                } else {
                                    ItemStatus07.setText("Plan Shutdown");
                                    AIReportStatus7="สถานะแพลนชัตดาว";
                                    mHandlerHTP.removeCallbacks(m_RunnableHTP);
                                    LinearLayout41.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_white));
                                }
                            }
                        } else {
                            ItemStatus07.setVisibility(View.VISIBLE);
                            ItemStatus07.setText("Normal");
                            gif4.setVisibility(View.GONE);
                            AIReportStatus7="สถานะปกติ";
                            mHandlerHTP.removeCallbacks(m_RunnableHTP);
                            LinearLayout41.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_yellow));
                        }
                    }else{
                        // Difference is not a number
                        ItemStatus07.setVisibility(View.VISIBLE);
                        ItemStatus07.setText("Normal");
                        gif4.setVisibility(View.GONE);
                        AIReportStatus7="สถานะปกติ";
                        mHandlerHTP.removeCallbacks(m_RunnableHTP);
                        LinearLayout41.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_yellow));
                    }
                    // HTP signal override from HTPOPCQuality, run after the tree like the others.
                    if (!AZSignal.equals("192")){
                        //Signal loss
                        ItemStatus07.setText("No Signal");
                        AIReportStatus7="สถานะขาดการเชื่อมต่อ";
                        mHandlerHTP.removeCallbacks(m_RunnableHTP);
                        LinearLayout41.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_white));
                    }

                    ItemValue07 = (TextView) findViewById(R.id.ItemValue07);
                    if (Double.parseDouble(AZValue) <= 0) {
                        AZValue = "0.00";
                    }
                    String AZSpeedStr = decim.format(Float.valueOf(AZSpeed));
                    ItemValue07.setText(AZValue);

                    CNAIReportStr = "มีอัตราการผลิต"+AZValue+"ตันต่อวัน";

                    ItemDiff07= (TextView)findViewById(R.id.ItemDiff07);
                    ItemDiff07.setText(AZDifferent);
                    ItemDiffPerCent07= (TextView)findViewById(R.id.ItemDiffPerCent07);
                    ItemDiffPerCent07.setText(AZSpeedStr + " m/min");

                    // HTP's part opens with a Thai name instead of a short code like "PM3",
                    // followed by its status and production phrases.
                    session.AIReportGStr = session.AIReportGStr +"ไฮเทคเปเปอร์"+ AIReportStatus7+CNAIReportStr;
                    Log.d("Paper_Overview","AIReportGStr4"+session.AIReportGStr);

//-----------------------Chek Notification and Speak Start------------------------------------//
                    if (session.Notification_Alert.equals("OFF")) {
                        Log.d("Paper_Overview","session.Notification_Alert=OFF");
                    } else {
                        if (session.Notification_Alert_Paper.equals("OFF")) {
                            Log.d("Paper_Overview","session.Notification_Alert_Paper=OFF");
                        } else {
                            // The whole accumulated report is spoken only after all five tiles are
                            // updated, so an exception earlier in the update speaks nothing.
                            // Google's engine and a Thai locale are set on the shared MyTTS
                            // instance each time, and a closing Thai phrase is appended to the
                            // report text.
                            MyTTS.getInstance(Paper_Overview.this)
                                    .setEngine("com.google.android.tts")
                                    .setLocale(new Locale("th"))
                                    .speak(session.AIReportGStr+", จบการรายงาน");
                        }
                    }
                    //-----------------------Chek Notification and Speak End------------------------------------//


                } catch (JSONException | NumberFormatException e) {
                    // A JSON or number failure stops the update partway through. Tiles already
                    // updated keep their new state, and the rest keep the old one. Because PM1
                    // resets the report string first, a failure after PM1 leaves a partial report
                    // in the session.
                    Log.d("err",e.getMessage());
                    // The toast shows only the exception message, with no other context. The stack
                    // trace goes to the log.
                    Toast.makeText(Paper_Overview.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }else if(method.equals("IpsLog")) {
                // The visit record's reply is only logged. Its "data" extra is not read, and the
                // board is not touched.
                Log.d("IpsLog Record","IpsLog Recorded");

            }

        }
    }


}
