/*
 * Shows a live status grid for thirteen production units, polling a web service about once a
 * minute and painting each unit's panel from the reply. onCreate sends the first request and sets
 * up the Handlers. onResume logs the visit, registers MyReceiver for IPSWebService broadcasts and
 * schedules m_Runnable, which re-sends the request and reposts itself every 60 s until onPause or
 * a navigation click removes it. MyReceiver reads row 0 of Table1 and, for each unit, sets a
 * status label, a background drawable and value and difference texts, using one of two rule sets
 * chosen by the returned command name. A red-white blink on a panel is a self-reposting Runnable
 * on that unit's own Handler; the receiver starts and stops it, and onDestroy clears all of them.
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
 * Wood production overview screen: the status blinkers, the item value and
 * difference labels, the web service polling, and the navigation to the
 * detail menus.
 */
public class Wood_Overview2 extends AppCompatActivity {

    Handler handler = new Handler();

    /**
     * One Handler per blinking panel, so each blink Runnable is posted to and removed from its own
     * queue. removeCallbacks only drops posts of that Runnable on that Handler, so a start and its
     * stop must always use the matching pair, such as mHandlerSLD with m_RunnableSLD. onCreate
     * replaces all fifteen Handlers before anything has been posted to them, so no pending frame
     * is lost when they are swapped.
     */
    Handler mHandlerWood1 = new Handler();
    Handler mHandlerWood2 = new Handler();
    Handler mHandlerSLD = new Handler();
    Handler mHandlerSAK = new Handler();
    Handler mHandlerHTL = new Handler();
    Handler mHandlerPTC = new Handler();
    Handler mHandlerBKD = new Handler();
    Handler mHandlerCTR = new Handler();
    Handler mHandlerWTN = new Handler();
    Handler mHandlerCBD = new Handler();
    Handler mHandlerNOB = new Handler();
    Handler mHandlerPNS = new Handler();
    Handler mHandlerMAL = new Handler();
    Handler mHandlerPSD = new Handler();
    Handler mHandlerBPK = new Handler();


    /**
     * Blink phase per panel. True means the next tick paints status_red and flips the flag to
     * false; false paints status_white and flips it back. Only the matching Runnable reads or
     * writes each flag. Stopping a blink does not reset it, so a restarted blink begins on
     * whichever colour the last stopped run would have shown next.
     */
    boolean whichColorWood1 = true;
    boolean whichColorWood2 = true;
    boolean whichColorSLD = true;
    boolean whichColorPTC = true;
    boolean whichColorSAK = true;
    boolean whichColorBKD = true;
    boolean whichColorHTL = true;
    boolean whichColorCTR = true;
    boolean whichColorWTN = true;
    boolean whichColorCBD = true;
    boolean whichColorNOB = true;
    boolean whichColorPNS = true;
    boolean whichColorMAL = true;
    boolean whichColorPSD = true;
    boolean whichColorBPK = true;


    /**
     * Created once in onCreate and reused. onResume registers this exact instance and onPause
     * unregisters it, and LocalBroadcastManager matches receivers by instance, so the field must
     * keep pointing to the same object between those two calls.
     */
    MyReceiver myReceiverObj;
    /**
     * Tag under which both data branches of MyReceiver log the raw reply body before parsing it.
     */
    private String LOG_TAG = "WoodOverview";

    /**
     * Queue for the one-minute poll. m_Runnable is the only Runnable posted to it, which lets
     * onPause, onResume, the click handlers and the back and home actions stop polling with a
     * single removeCallbacks. onCreate assigns a fresh Handler to this field before the first
     * post.
     */
    Handler mHandler = new Handler();
    // blink interval of the status panels, in milliseconds
    final static int INTERVAL = 700;

    /**
     * Polling task. Each run rebuilds the URL from string resources, so a changed host or agent
     * setting takes effect on the next tick. The URL has the form host +
     * "/ws/api/DCSReport/GetViewWoodChipRawStatMain/?agentid=" + ID + "&agentcode=" + code.
     */
    private final Runnable m_Runnable = new Runnable() {
        // Runs on the main thread, because mHandler is created there in onCreate. The tag passed
        // below, GetViewWoodChipRawStatMain2, equals the command name that MyReceiver checks
        // before it uses the colour-driven rules rather than the production-difference rules.
        public void run()
        {

            // The host resource is joined to the path exactly as stored. If it ended in a slash,
            // the request would carry a doubled slash before ws, because no trimming happens here.
            String mainURL = getResources().getString(R.string.hostWSName);

            // Agent id and code are appended without encoding, unlike the account in onResume,
            // which goes through Uri.encode. They must therefore hold only characters that are
            // legal in a query string; an ampersand or a space in either would split or break the
            // query.
            String ID = getResources().getString(R.string.agentid);
            String code =  getResources().getString(R.string.agentcode);

            //URL for WebSvc
            mainURL += "/ws/api/DCSReport/GetViewWoodChipRawStatMain/";

            //parameters
            mainURL += "?agentid=" + ID;
            mainURL += "&agentcode=" + code;

            // No result is read here. The screen changes only when MyReceiver receives an
            // IPSWebService broadcast, and that receiver is registered only between onResume and
            // onPause.
            MyUtilities.StartWebService(Wood_Overview2.this, mainURL,"GetViewWoodChipRawStatMain2");
            // reschedule the refresh in one minute
            mHandler.postDelayed(m_Runnable, 60000);
        }

    };

    /**
     * Panels resolved by the blink Runnables. Each tick runs findViewById again and stores the
     * result here, so each field holds the view from the last frame. The receiver paints the same
     * panels through the LinearLayout fields declared further down, which resolve to the same ids.
     */
    private View myViewWood1 ;
    private View myViewWood2;
    private View myViewSLD;
    private View myViewPTC;
    private View myViewSAK;
    private View myViewBKD;
    private View myViewHTL;
    private View myViewCTR;
    private View myViewWTN;
    private View myViewCBD;
    private View myViewNOB;
    private View myViewPNS;
    private View myViewMAL;
    private View myViewPSD;
    private View myViewBPK;

    /**
     * One blink frame for the second wood panel. It paints red or white according to
     * whichColorWood2, flips the flag and posts itself again INTERVAL ms later on mHandlerWood2. A
     * full red-white cycle therefore lasts 1400 ms, and the chain runs until a removeCallbacks on
     * this Handler clears it.
     */
    private final Runnable m_RunnableWood2 = new Runnable() {
        public void run()
        {
            // The panel is looked up on every tick rather than cached, so the layout must contain
            // LinearLayoutWood2. A missing id gives null here, and setBackgroundResource would
            // then throw on the first frame.
            myViewWood2  =  findViewById(R.id.LinearLayoutWood2);

            // Trace with the flag at its initial true: frames at 700, 1400 and 2100 ms after the
            // start show red, white and red, and the flag is false after the third frame.
            if (whichColorWood2 == true)
            {
                myViewWood2.setBackgroundResource(R.drawable.status_red);
                whichColorWood2 = false;
            } else {
                myViewWood2.setBackgroundResource(R.drawable.status_white);
                whichColorWood2 = true;
            }

            // Reposting from inside run is what keeps the blink going. Any code that starts this
            // chain again must first remove the pending post. Otherwise two chains would toggle
            // the same flag, and the panel would change colour twice per interval.
            mHandlerWood2.postDelayed(m_RunnableWood2, INTERVAL);
        }

    };

    /**
     * Same frame logic for the first wood panel, driven by whichColorWood1 and mHandlerWood1. Its
     * pending post is removed in onDestroy together with the other fourteen chains.
     */
    private final Runnable m_RunnableWood1 = new Runnable() {
        public void run()
        {
            // Looked up fresh on each frame and kept in myViewWood1 only until the next frame
            // overwrites it.
            myViewWood1  =  findViewById(R.id.LinearLayoutWood1);

            if (whichColorWood1 == true)
            {
                myViewWood1.setBackgroundResource(R.drawable.status_red);
                whichColorWood1 = false;
            } else {
                myViewWood1.setBackgroundResource(R.drawable.status_white);
                whichColorWood1 = true;
            }

            // Repost on the Wood1 Handler; a removeCallbacks issued on any other unit's Handler
            // leaves this chain running.
            mHandlerWood1.postDelayed(m_RunnableWood1, INTERVAL);
        }

    };

    /**
     * Blink frame for the SLD panel. The receiver starts it in every Breakdown case of the
     * difference rules and in the RED case of the colour rules, always removing a pending copy
     * first. It removes the chain again before painting any fixed colour on this panel.
     */
    private final Runnable m_RunnableSLD = new Runnable() {
        public void run()
        {
            // Frames use setBackgroundResource while the receiver uses setBackgroundDrawable. Both
            // replace the whole background of the same LinearLayoutSLD view, so whichever runs
            // last decides the colour shown.
            myViewSLD  =  findViewById(R.id.LinearLayoutSLD);

            if (whichColorSLD == true)
            {
                myViewSLD.setBackgroundResource(R.drawable.status_red);
                whichColorSLD = false;
            } else {
                myViewSLD.setBackgroundResource(R.drawable.status_white);
                whichColorSLD = true;
            }

            // This delay comes from INTERVAL, while the receiver's first post uses the literal
            // 700. The two values match, so the first frame and all later frames are evenly
            // spaced.
            mHandlerSLD.postDelayed(m_RunnableSLD, INTERVAL);
        }

    };

    /**
     * Blink frame for the PTC panel. It is started from the PTC Breakdown and RED cases and
     * reposts on mHandlerPTC every INTERVAL ms until a fixed status removes it.
     */
    private final Runnable m_RunnablePTC = new Runnable() {
        public void run()
        {
            // The view id must match the one the receiver stores in LinearLayoutPTC, so that the
            // receiver's static colours and these frames act on one panel.
            myViewPTC  =  findViewById(R.id.LinearLayoutPTC);

            if (whichColorPTC == true)
            {
                myViewPTC.setBackgroundResource(R.drawable.status_red);
                whichColorPTC = false;
            } else {
                myViewPTC.setBackgroundResource(R.drawable.status_white);
                whichColorPTC = true;
            }

            // Self-posting on mHandlerPTC only, so stopping this panel needs exactly
            // mHandlerPTC.removeCallbacks(m_RunnablePTC).
            mHandlerPTC.postDelayed(m_RunnablePTC, INTERVAL);
        }

    };

    /**
     * Blink frame for the SAK panel. Only the background is touched, so whatever text the receiver
     * last set on ItemStatusSAK stays visible while the panel flashes.
     */
    private final Runnable m_RunnableSAK = new Runnable() {
        public void run()
        {
            myViewSAK  =  findViewById(R.id.LinearLayoutSAK);

            if (whichColorSAK == true)
            {
                myViewSAK.setBackgroundResource(R.drawable.status_red);
                whichColorSAK = false;
            } else {
                myViewSAK.setBackgroundResource(R.drawable.status_white);
                whichColorSAK = true;
            }

            // The next frame is always scheduled, whichever colour was painted, so the chain never
            // ends on its own.
            mHandlerSAK.postDelayed(m_RunnableSAK, INTERVAL);
        }

    };

    /**
     * Blink frame for the BKD panel. Its detail menu is Wood_BAK_Overview_Menu and its colour key
     * under the colour rules is BAK_COLOR, but the frame itself depends only on the
     * LinearLayoutBKD id.
     */
    private final Runnable m_RunnableBKD = new Runnable() {
        public void run()
        {
            myViewBKD  =  findViewById(R.id.LinearLayoutBKD);

            if (whichColorBKD == true)
            {
                myViewBKD.setBackgroundResource(R.drawable.status_red);
                whichColorBKD = false;
            } else {
                myViewBKD.setBackgroundResource(R.drawable.status_white);
                whichColorBKD = true;
            }

            // Reposts on mHandlerBKD; onDestroy removes this chain when the activity is destroyed.
            mHandlerBKD.postDelayed(m_RunnableBKD, INTERVAL);
        }

    };

    /**
     * Blink frame for the HTL panel. Because the flag survives a stop, a blink that stopped right
     * after a red frame opens on white when a later reply starts it again.
     */
    private final Runnable m_RunnableHTL = new Runnable() {
        public void run()
        {
            myViewHTL  =  findViewById(R.id.LinearLayoutHTL);

            if (whichColorHTL == true)
            {
                myViewHTL.setBackgroundResource(R.drawable.status_red);
                whichColorHTL = false;
            } else {
                myViewHTL.setBackgroundResource(R.drawable.status_white);
                whichColorHTL = true;
            }

            // One pending frame at most, provided every start first removes the previous post, as
            // the receiver does.
            mHandlerHTL.postDelayed(m_RunnableHTL, INTERVAL);
        }

    };

    /**
     * Blink frame for the CTR panel. A full cycle is two frames of INTERVAL each, 1400 ms, however
     * long the receiver leaves it running.
     */
    private final Runnable m_RunnableCTR = new Runnable() {
        public void run()
        {
            myViewCTR  =  findViewById(R.id.LinearLayoutCTR);

            if (whichColorCTR == true)
            {
                myViewCTR.setBackgroundResource(R.drawable.status_red);
                whichColorCTR = false;
            } else {
                myViewCTR.setBackgroundResource(R.drawable.status_white);
                whichColorCTR = true;
            }

            // Reposts on mHandlerCTR so that the receiver's mHandlerCTR.removeCallbacks calls can
            // stop it.
            mHandlerCTR.postDelayed(m_RunnableCTR, INTERVAL);
        }

    };

    /**
     * Blink frame for the WTN panel. The receiver removes this chain before every static colour it
     * sets on LinearLayoutWTN, since a frame still pending would otherwise repaint red or white
     * over that colour within 700 ms.
     */
    private final Runnable m_RunnableWTN = new Runnable() {
        public void run()
        {
            myViewWTN  =  findViewById(R.id.LinearLayoutWTN);

            if (whichColorWTN == true)
            {
                myViewWTN.setBackgroundResource(R.drawable.status_red);
                whichColorWTN = false;
            } else {
                myViewWTN.setBackgroundResource(R.drawable.status_white);
                whichColorWTN = true;
            }

            // Self-repost on the WTN Handler keeps the blink alive between polls.
            mHandlerWTN.postDelayed(m_RunnableWTN, INTERVAL);
        }

    };

    /**
     * Blink frame for the CBD panel. It runs both for a CBD Breakdown under the difference rules
     * and for CBD_COLOR equal to RED under the colour rules.
     */
    private final Runnable m_RunnableCBD = new Runnable() {
        public void run()
        {
            myViewCBD  =  findViewById(R.id.LinearLayoutCBD);

            if (whichColorCBD == true)
            {
                myViewCBD.setBackgroundResource(R.drawable.status_red);
                whichColorCBD = false;
            } else {
                myViewCBD.setBackgroundResource(R.drawable.status_white);
                whichColorCBD = true;
            }

            // Next CBD frame in INTERVAL ms on the CBD Handler.
            mHandlerCBD.postDelayed(m_RunnableCBD, INTERVAL);
        }

    };

    /**
     * Blink frame for the NOB panel. It is restarted rather than duplicated when consecutive
     * replies keep NOB in Breakdown or RED, because each start removes the pending frame first.
     */
    private final Runnable m_RunnableNOB = new Runnable() {
        public void run()
        {
            myViewNOB  =  findViewById(R.id.LinearLayoutNOB);

            if (whichColorNOB == true)
            {
                myViewNOB.setBackgroundResource(R.drawable.status_red);
                whichColorNOB = false;
            } else {
                myViewNOB.setBackgroundResource(R.drawable.status_white);
                whichColorNOB = true;
            }

            // The chain continues on mHandlerNOB until the receiver or onDestroy removes it.
            mHandlerNOB.postDelayed(m_RunnableNOB, INTERVAL);
        }

    };

    /**
     * Blink frame for the PNS panel, using whichColorPNS for its phase and mHandlerPNS for its
     * schedule.
     */
    private final Runnable m_RunnablePNS = new Runnable() {
        public void run()
        {
            myViewPNS  =  findViewById(R.id.LinearLayoutPNS);

            if (whichColorPNS == true)
            {
                myViewPNS.setBackgroundResource(R.drawable.status_red);
                whichColorPNS = false;
            } else {
                myViewPNS.setBackgroundResource(R.drawable.status_white);
                whichColorPNS = true;
            }

            // Reposting here is the only thing that continues the PNS blink; one removeCallbacks
            // on mHandlerPNS ends it.
            mHandlerPNS.postDelayed(m_RunnablePNS, INTERVAL);
        }

    };

    /**
     * Blink frame for the MAL panel, started from the MAL Breakdown and RED cases.
     */
    private final Runnable m_RunnableMAL = new Runnable() {
        public void run()
        {
            myViewMAL  =  findViewById(R.id.LinearLayoutMAL);

            if (whichColorMAL == true)
            {
                myViewMAL.setBackgroundResource(R.drawable.status_red);
                whichColorMAL = false;
            } else {
                myViewMAL.setBackgroundResource(R.drawable.status_white);
                whichColorMAL = true;
            }

            // The MAL chain keeps running while other screens are in front, because only onDestroy
            // and the receiver remove it.
            mHandlerMAL.postDelayed(m_RunnableMAL, INTERVAL);
        }

    };

    /**
     * Blink frame for the BPK panel, the last unit the receiver paints in both rule sets.
     */
    private final Runnable m_RunnableBPK = new Runnable() {
        public void run()
        {
            myViewBPK  =  findViewById(R.id.LinearLayoutBPK);

            if (whichColorBPK == true)
            {
                myViewBPK.setBackgroundResource(R.drawable.status_red);
                whichColorBPK = false;
            } else {
                myViewBPK.setBackgroundResource(R.drawable.status_white);
                whichColorBPK = true;
            }

            // Reposts on mHandlerBPK every INTERVAL ms.
            mHandlerBPK.postDelayed(m_RunnableBPK, INTERVAL);
        }

    };

    /**
     * Blink frame for the PSD panel, started from the PSD Breakdown and RED cases.
     */
    private final Runnable m_RunnablePSD = new Runnable() {
        public void run()
        {
            myViewPSD  =  findViewById(R.id.LinearLayoutPSD);

            if (whichColorPSD == true)
            {
                myViewPSD.setBackgroundResource(R.drawable.status_red);
                whichColorPSD = false;
            } else {
                myViewPSD.setBackgroundResource(R.drawable.status_white);
                whichColorPSD = true;
            }

            // Reposts on mHandlerPSD; the receiver stops it before any fixed PSD colour.
            mHandlerPSD.postDelayed(m_RunnablePSD, INTERVAL);
        }

    };

    private Boolean exit = false;

    /**
     * Sets up the toolbar, the receiver and the Handlers, then sends the first data request at
     * once. The receiver is only registered later, in onResume.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Every id looked up later, from the toolbar to the ItemStatus, ItemValue and LinearLayout
        // views of all thirteen units, must exist in this layout, because the lookups are used
        // without null checks.
        setContentView(R.layout.activity_wood__overview2);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The title is set on the Toolbar before it becomes the action bar, so the action bar
        // shows it from the start.
        toolbar.setTitle("Wood Production Overview");
        setSupportActionBar(toolbar);
        // These flags make the toolbar show a navigation button, whose clicks reach
        // onOptionsItemSelected as android.R.id.home. getSupportActionBar is non-null here because
        // setSupportActionBar has just run.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // Set after the action-bar flags, so this drawable replaces the default up indicator that
        // those flags install.
        toolbar.setNavigationIcon(R.drawable.ic_action_back);

        // The receiver object exists from here on, but it receives nothing until onResume
        // registers it.
        myReceiverObj = new MyReceiver();

        // A fresh Handler for the poll, bound to the main thread on which onCreate runs.
        mHandler = new Handler();
        // 1 * 1 * 60 * 1000 is 60000 ms. onResume always follows onCreate, and its removeCallbacks
        // drops this post and posts again, so the first timed poll comes 60 s after the first
        // resume.
        mHandler.postDelayed(m_Runnable, 1 * 1 * 60 * 1000);


        // Fresh Handlers for all fifteen blink chains. Nothing has been posted to the ones created
        // by the field initializers, so replacing them loses no frames.
        mHandlerWood1 = new Handler();
        mHandlerWood2 = new Handler();
        mHandlerSLD = new Handler();
        mHandlerSAK = new Handler();
        mHandlerHTL = new Handler();
        mHandlerPTC = new Handler();
        mHandlerBKD = new Handler();
        mHandlerCTR = new Handler();
        mHandlerWTN = new Handler();
        mHandlerCBD = new Handler();
        mHandlerNOB = new Handler();
        mHandlerPNS = new Handler();
        mHandlerMAL = new Handler();
        mHandlerPSD = new Handler();
        mHandlerBPK = new Handler();


        // The first request goes out immediately, so the grid can fill without waiting for the
        // first timer tick. The URL is built exactly as in m_Runnable, so a change to the query
        // must be made in both places.
        String mainURL = getResources().getString(R.string.hostWSName);

        String ID = getResources().getString(R.string.agentid);
        // Same agent id and code resources as the timer request; both are appended without
        // encoding.
        String code =  getResources().getString(R.string.agentcode);

        //URL for WebSvc
        mainURL += "/ws/api/DCSReport/GetViewWoodChipRawStatMain/";

        //parameters
        mainURL += "?agentid=" + ID;
        mainURL += "&agentcode=" + code;


        // This request is sent before onResume registers MyReceiver, so its reply is handled only
        // if its broadcast is sent once the receiver is registered.
        MyUtilities.StartWebService(Wood_Overview2.this, mainURL,"GetViewWoodChipRawStatMain2");


    }


    /**
     * Opens the first wood detail menu. The View argument only satisfies the click-handler
     * signature and is not read.
     */
    public void clickWood1(View v) {

        // Clears the pending poll before the next screen starts. onPause clears it again, and
        // removing a callback that is not queued does nothing. Blink chains are not touched here,
        // so they keep ticking behind the new screen until onDestroy.
        mHandler.removeCallbacks(m_Runnable);
        Intent intent = new Intent(this, Wood_Wood1_Overview_Menu.class);
        startActivity(intent);
    }

    /**
     * Opens the second wood detail menu with no extras. On return, onResume schedules the next
     * poll 60 s later rather than fetching at once.
     */
    public void clickWood2(View v) {
        mHandler.removeCallbacks(m_Runnable);
        Intent intent = new Intent(this, Wood_Wood2_Overview_Menu.class);
        startActivity(intent);
    }

    /**
     * Opens the SLD detail menu. Returning here runs onResume, which logs another visit and waits
     * a full minute before the next poll, so the panels keep their old values meanwhile.
     */
    public void clickSLD(View v) {
        mHandler.removeCallbacks(m_Runnable);
        Intent intent = new Intent(this, Wood_SLD_Overview_Menu.class);
        startActivity(intent);
    }

    /**
     * Opens the PTC detail menu. This activity is not finished, so it stays on the back stack
     * beneath the menu.
     */
    public void clickPTC(View v) {
        mHandler.removeCallbacks(m_Runnable);
        Intent intent = new Intent(this, Wood_PTC_Overview_Menu.class);
        startActivity(intent);
    }

    /**
     * Opens the SAK detail menu. The poll is stopped first, and the SAK blink, if running,
     * continues.
     */
    public void clickSAK(View v) {
        mHandler.removeCallbacks(m_Runnable);
        Intent intent = new Intent(this, Wood_SAK_Overview_Menu.class);
        startActivity(intent);
    }

    /**
     * The BKD panel opens Wood_BAK_Overview_Menu, the same BAK spelling used for this unit's
     * colour key in the receiver.
     */
    public void clickBKD(View v) {
        mHandler.removeCallbacks(m_Runnable);
        Intent intent = new Intent(this, Wood_BAK_Overview_Menu.class);
        startActivity(intent);
    }

    /**
     * Opens the HTL detail menu after clearing the pending poll.
     */
    public void clickHTL(View v) {
        mHandler.removeCallbacks(m_Runnable);
        Intent intent = new Intent(this, Wood_HTL_Overview_Menu.class);
        startActivity(intent);
    }

    /**
     * Opens the CTR detail menu. Polling resumes through onResume when the user comes back.
     */
    public void clickCTR(View v) {
        mHandler.removeCallbacks(m_Runnable);
        Intent intent = new Intent(this, Wood_CTR_Overview_Menu.class);
        startActivity(intent);
    }

    /**
     * Opens the WTN detail menu with a plain Intent and no extras.
     */
    public void clickWTN(View v) {
        mHandler.removeCallbacks(m_Runnable);
        Intent intent = new Intent(this, Wood_WTN_Overview_Menu.class);
        startActivity(intent);
    }

    /**
     * Opens the CBD detail menu. While it is in front, onPause has unregistered MyReceiver, so no
     * CBD update is painted here.
     */
    public void clickCBD(View v) {
        mHandler.removeCallbacks(m_Runnable);
        Intent intent = new Intent(this, Wood_CBD_Overview_Menu.class);
        startActivity(intent);
    }

    /**
     * Opens the NOB detail menu after removing the pending poll from mHandler.
     */
    public void clickNOB(View v) {
        mHandler.removeCallbacks(m_Runnable);
        Intent intent = new Intent(this, Wood_NOB_Overview_Menu.class);
        startActivity(intent);
    }

    /**
     * Opens the PNS detail menu; the View parameter is ignored.
     */
    public void clickPNS(View v) {
        mHandler.removeCallbacks(m_Runnable);
        Intent intent = new Intent(this, Wood_PNS_Overview_Menu.class);
        startActivity(intent);
    }

    /**
     * Opens the MAL detail menu. Only m_Runnable is removed; the MAL blink keeps its own chain.
     */
    public void clickMAL(View v) {
        mHandler.removeCallbacks(m_Runnable);
        Intent intent = new Intent(this, Wood_MAL_Overview_Menu.class);
        startActivity(intent);
    }

    /**
     * Opens the PSD detail menu after stopping the poll.
     */
    public void clickPSD(View v) {
        mHandler.removeCallbacks(m_Runnable);
        Intent intent = new Intent(this, Wood_PSD_Overview_Menu.class);
        startActivity(intent);
    }

    /**
     * Opens the BPK detail menu after stopping the poll, as every navigation handler here does.
     */
    public void clickBPK(View v) {
        mHandler.removeCallbacks(m_Runnable);
        Intent intent = new Intent(this, Wood_BPK_Overview_Menu.class);
        startActivity(intent);
    }

    //HELP
    public void clickHelp(View v) {

        // The help screen is started like the detail menus, with the poll cleared first.
        mHandler.removeCallbacks(m_Runnable);

        Intent intent = new Intent(this, Help.class);
        // Help receives ProductionType with the value Power as a String extra.
        intent.putExtra("ProductionType", "Power");
        startActivity(intent);
    }


    /**
     * Runs on every return to the foreground. It sends a visit log, registers MyReceiver and
     * restarts the one-minute poll. super.onResume is called last, which Android allows as long as
     * it is called.
     */
    @Override
    protected void onResume() {

        //LOG OUR APP
        String mainURL = getResources().getString(R.string.hostWSName);

        // Agent id and code are appended to the log request unencoded, as in the data requests.
        String ID = getResources().getString(R.string.agentid);
        String code =  getResources().getString(R.string.agentcode);

        //URL for WebSvc
        mainURL += "/ws/api/IPS/AppLog/";

        //parameters
        mainURL += "?AppName=" + getResources().getString(R.string.app_name2);
        // The page name is fixed text, so every visit is logged under the same name.
        mainURL += "&PageName=Wood_Overview2";
        // EmpId is appended as it is read from session, without encoding.
        mainURL += "&EmpId=" + session.EmpId;
        // Uri.encode escapes reserved characters, so an account such as a b&c is sent as
        // a%20b%26c, and its ampersand cannot start a new parameter.
        mainURL += "&Account=" + Uri.encode(session.UserAccount);
        mainURL += "&agentid=" + ID;
        mainURL += "&agentcode=" + code;

        // The tag IpsLog matches the last branch of MyReceiver, which only writes a fixed log
        // line. The request goes out on every resume, so each return from a detail menu logs
        // another visit.
        MyUtilities.StartWebService(this, mainURL, "IpsLog");

        // Only broadcasts whose action is IPSWebService reach the receiver.
        IntentFilter intentFilter = new IntentFilter("IPSWebService");

        // Registration pairs with the unregister call in onPause, so the receiver is active only
        // while this screen is in front.
        LocalBroadcastManager.getInstance(this).registerReceiver(myReceiverObj, intentFilter);

        // Remove-then-post keeps exactly one pending poll. After onCreate, its own 60 s post is
        // dropped here and replaced, so polling always restarts from this moment.
        mHandler.removeCallbacks(m_Runnable);
        mHandler.postDelayed(m_Runnable, 60000);

        super.onResume();
    }

    @Override
    protected void onPause() {
        // Stops the timer so no request is sent while another screen is in front.
        mHandler.removeCallbacks(m_Runnable);

        // Without this unregister, the receiver would keep painting views of a screen that is not
        // visible. It must use the same object that onResume registered.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(myReceiverObj);

        // Blink chains are not stopped on pause; they keep running until onDestroy.
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Clears all fifteen blink chains. Each chain reposts itself, so without this the main
        // thread would keep running frames for a destroyed activity and keep it reachable. The
        // poll is not cleared here because onPause has already removed it.
        mHandlerWood1.removeCallbacks(m_RunnableWood1);
        mHandlerWood2.removeCallbacks(m_RunnableWood2);
        mHandlerSLD.removeCallbacks(m_RunnableSLD);
        mHandlerSAK.removeCallbacks(m_RunnableSAK);
        mHandlerHTL.removeCallbacks(m_RunnableHTL);
        mHandlerPTC.removeCallbacks(m_RunnablePTC);
        mHandlerBKD.removeCallbacks(m_RunnableBKD);
        mHandlerCTR.removeCallbacks(m_RunnableCTR);
        mHandlerWTN.removeCallbacks(m_RunnableWTN);
        mHandlerCBD.removeCallbacks(m_RunnableCBD);
        mHandlerNOB.removeCallbacks(m_RunnableNOB);
        mHandlerPNS.removeCallbacks(m_RunnablePNS);
        mHandlerMAL.removeCallbacks(m_RunnableMAL);
        mHandlerPSD.removeCallbacks(m_RunnablePSD);
        mHandlerBPK.removeCallbacks(m_RunnableBPK);
        super.onDestroy();
    }

    /**
     * Inflates menu_main into the toolbar.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // Returning true makes the inflated items appear.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Home/Up button goes back to the dashboard.
        switch (item.getItemId())
        {
            // The up arrow is handled like the back key: the poll is cleared and the dashboard is
            // started.
            case android.R.id.home: {
                mHandler.removeCallbacks(m_Runnable);

                Intent intent = new Intent(this, Dashbord_Paper.class);
                // position is passed as the String 0, not as an int.
                intent.putExtra("position", "0");
                startActivity(intent);

                // Returning true marks the event as handled, so super is not called. This activity
                // is not finished and stays on the back stack.
                return true;
            }

            // Any other item, including those from menu_main, goes to the default handling.
            default: return super.onOptionsItemSelected(item);
        }

    }

    /**
     * Replaces the default back behaviour. super is not called, so this activity is not finished;
     * the dashboard is started on top with position set to the String 0.
     */
    @Override
    public void onBackPressed() {

            // Clears the poll before leaving; onPause clears it again when the dashboard takes
            // over.
            mHandler.removeCallbacks(m_Runnable);

            Intent intent = new Intent(this, Dashbord_Paper.class);
            intent.putExtra("position", "0");
            startActivity(intent);
    }

    /**
     * Value, difference and percentage labels per unit. Each is assigned by findViewById when a
     * successful reply is handled and is written straight away, so these fields stay null until
     * the first reply that has at least one Table1 row.
     */
    TextView ItemValueWood1;
    TextView ItemDiffWood1;
    TextView ItemDiffPerCentWood1;

    TextView ItemValueWood2;
    TextView ItemDiffWood2;
    TextView ItemDiffPerCentWood2;

    TextView ItemValueBPK;
    TextView ItemDiffBPK;
    TextView ItemDiffPerCentBPK;

    TextView ItemValueSLD;
    TextView ItemDiffSLD;
    TextView ItemDiffPerCentSLD;

    TextView ItemValuePNS;
    TextView ItemDiffPNS;
    TextView ItemDiffPerCentPNS;

    TextView ItemValuePSD;
    TextView ItemDiffPSD;
    TextView ItemDiffPerCentPSD;

    TextView ItemValueBKD;
    TextView ItemDiffBKD;
    TextView ItemDiffPerCentBKD;

    TextView ItemValueCBD;
    TextView ItemDiffCBD;
    TextView ItemDiffPerCentCBD;

    TextView ItemValueNOB;
    TextView ItemDiffNOB;
    TextView ItemDiffPerCentNOB;

    TextView ItemValueMAL;
    TextView ItemDiffMAL;
    TextView ItemDiffPerCentMAL;

    TextView ItemValueSAK;
    TextView ItemDiffSAK;
    TextView ItemDiffPerCentSAK;

    TextView ItemValuePTC;
    TextView ItemDiffPTC;
    TextView ItemDiffPerCentPTC;

    TextView ItemValueHTL;
    TextView ItemDiffHTL;
    TextView ItemDiffPerCentHTL;

    TextView ItemValueCTR;
    TextView ItemDiffCTR;
    TextView ItemDiffPerCentCTR;

    TextView ItemValueWTN;
    TextView ItemDiffWTN;
    TextView ItemDiffPerCentWTN;

    /**
     * Panels the receiver paints with fixed colours. They resolve to the same views the blink
     * Runnables repaint, which is why every fixed colour is set only after the unit's blink chain
     * has been removed. Otherwise the next frame would overwrite the colour.
     */
    LinearLayout LinearLayoutWood1;
    LinearLayout LinearLayoutWood2;
    LinearLayout LinearLayoutSLD;
    LinearLayout LinearLayoutPTC;
    LinearLayout LinearLayoutSAK;
    LinearLayout LinearLayoutBKD;
    LinearLayout LinearLayoutHTL;
    LinearLayout LinearLayoutCTR;
    LinearLayout LinearLayoutWTN;
    LinearLayout LinearLayoutCBD;
    LinearLayout LinearLayoutNOB;
    LinearLayout LinearLayoutPNS;
    LinearLayout LinearLayoutMAL;
    LinearLayout LinearLayoutPSD;
    LinearLayout LinearLayoutBPK;

    /**
     * Handles each IPSWebService broadcast. LocalBroadcastManager delivers on the main thread, so
     * the view updates below run on the UI thread. The return extra selects one of three branches:
     * GetViewWoodChipRawStatMain for the production-difference rules, GetViewWoodChipRawStatMain2
     * for the server colour rules, and IpsLog. Any other value is ignored.
     */
    private class MyReceiver extends BroadcastReceiver
    {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Both extras are read as Strings. return must be present, since equals is called on
            // it directly and a missing extra gives null.
            String apicommand = intent.getStringExtra("return");
            String apidata = intent.getStringExtra("data");

            // Exact, case-sensitive match on the command name.
            if (apicommand.equals("GetViewWoodChipRawStatMain")) {
                try {
                    // The raw body is logged before parsing, so a malformed reply still appears in
                    // the log before the JSONException is raised.
                    Log.d(LOG_TAG, apidata);
                    // Malformed JSON throws here and goes to the catch at the end of this branch,
                    // and no panel changes.
                    JSONObject jsonResponse = new JSONObject(apidata);

                    // Only the first entry of ResultTable is read. An empty array makes
                    // getJSONObject(0) throw JSONException, which ends in the error toast.
                    JSONArray jsonMainNode = jsonResponse.getJSONArray("ResultTable");
                    JSONObject objResult = jsonMainNode.getJSONObject(0);
                    // The check is exact and case-sensitive: ok or a value with a trailing space
                    // fails, and the Result text itself is shown as a toast.
                    if (objResult.getString("Result").equals("OK")) {

                        // The value of Table0 is discarded, but getJSONArray still throws
                        // JSONException when the key is missing. The reply must therefore carry
                        // Table0 for any unit to be updated.
                        jsonResponse.getJSONArray("Table0");
                        JSONArray arrTable1 = jsonResponse.getJSONArray("Table1");
                        // i stays 0, so only the first row of Table1 is used and any further rows
                        // are ignored.
                        int i = 0;

                        // An empty Table1 changes nothing: there is no toast and no date, and
                        // every panel keeps its last state and blink.
                        if (arrTable1.length() > 0) {

                            JSONObject jsonNode = arrTable1.getJSONObject(i);

                            // A toast on every successful reply. With the one-minute timer, this
                            // means one toast per minute while the screen is in front.
                            Toast.makeText(Wood_Overview2.this,
                                    "Data Update : " + jsonNode.getString("DateCreate"), Toast.LENGTH_SHORT).show();
                            TextView txtUpdate = (TextView) findViewById(R.id.txtUpdate);
                            // DateCreate is shown as received after Updated:, with no space and no
                            // date parsing.
                            txtUpdate.setText("Updated:" + jsonNode.getString("DateCreate"));

                            // Status follows the production difference; a unit without production
                            // shows Breakdown or Plan Shutdown instead
                            String mSLD_OPCQuality = jsonNode.getString("SLDOPCQuality");
                            // Plan shutdown is compared as text. Only exactly 0 leads to
                            // Breakdown; 0.0, 1 or any other text gives Plan Shutdown.
                            String mSLD_PlanShutdown = jsonNode.getString("SLDPlanShutdown");
                            String mSLD_PROD = jsonNode.getString("SLD_PROD");
                            String mSLD_PRD_Dif = jsonNode.getString("SLD_PRD_Dif");
                            // The percentage is the server text plus a percent sign, not
                            // reformatted: 3.256 shows as 3.256%. Only a positive difference later
                            // adds a leading plus.
                            String mSLD_PRD_DifPer = jsonNode.getString("SLD_PRD_DifPercent") + "%";
                            TextView txtStatus = (TextView) findViewById(R.id.ItemStatusSLD);
                            // The same view that m_RunnableSLD repaints, so every static colour
                            // below is set only after that Runnable's pending post is removed.
                            LinearLayoutSLD = (LinearLayout) findViewById(R.id.LinearLayoutSLD);
                            // Every arm of this tree checks production first. Production at or
                            // below zero gives Breakdown or Plan Shutdown whatever the sign of the
                            // difference. Only a unit with output above zero gets a sign-based
                            // status. Examples: diff 5, prod 100 gives Higher on green. Diff -5,
                            // prod 100 gives Lower on orange. Diff 0, prod 100 gives Normal on
                            // yellow. Diff -3, prod 0 gives Breakdown or Plan Shutdown, not Lower.
                            // A value that is not a number makes parseDouble throw
                            // NumberFormatException, which the catch below takes with
                            // JSONException: this unit and every later unit keep their old
                            // display, and the message is shown as a toast.
                            if (Double.parseDouble(mSLD_PRD_Dif) > 0) {
                                // Production at or below zero overrides a positive difference.
                                // Diff 4 with prod -0.5 is still treated as a stopped unit.
                                if (Double.parseDouble(mSLD_PROD) <= 0) {
                                    // A plan flag of exactly 0 means the stop is shown as
                                    // Breakdown with a blink; anything else gives a steady white
                                    // Plan Shutdown.
                                    if (mSLD_PlanShutdown.equals("0")) {
                                        txtStatus.setText("Breakdown");
                                        mHandlerSLD.removeCallbacks(m_RunnableSLD);
                                        // Remove before post keeps exactly one blink chain. A unit
                                        // that stays in Breakdown across polls restarts its chain
                                        // each minute instead of gaining a second one.
                                        mHandlerSLD.postDelayed(m_RunnableSLD, 700);
                                    } else {
                                        txtStatus.setText("Plan Shutdown");
                                        mHandlerSLD.removeCallbacks(m_RunnableSLD);
                                        // The static white replaces whatever frame the stopped
                                        // blink left behind, red or white.
                                        LinearLayoutSLD.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_white));
                                    }
                                } else {
                                    txtStatus.setText("Higher");
                                    // Only the sign-based labels force the status view visible.
                                    // Breakdown, Plan Shutdown and No Signal leave visibility
                                    // unchanged, so they show only if the view is already visible.
                                    txtStatus.setVisibility(View.VISIBLE);
                                    mHandlerSLD.removeCallbacks(m_RunnableSLD);
                                    LinearLayoutSLD.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_green));
                                }
                            } else {
                                // Reached for a zero, negative or NaN difference. -0 parses to
                                // -0.0, which is neither above nor below zero, so it falls through
                                // to the zero test.
                                if (Double.parseDouble(mSLD_PRD_Dif) < 0) {
                                    // As in the positive arm, production is checked before the
                                    // negative sign decides the label.
                                    if (Double.parseDouble(mSLD_PROD) <= 0) {
                                        if (mSLD_PlanShutdown.equals("0")) {
                                            txtStatus.setText("Breakdown");
                                            mHandlerSLD.removeCallbacks(m_RunnableSLD);
                                            mHandlerSLD.postDelayed(m_RunnableSLD, 700);
                                        } else {
                                            txtStatus.setText("Plan Shutdown");
                                            mHandlerSLD.removeCallbacks(m_RunnableSLD);
                                            LinearLayoutSLD.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_white));
                                        }
                                    } else {
                                        // Lower is painted with status_orange in these rules.
                                        txtStatus.setText("Lower");
                                        txtStatus.setVisibility(View.VISIBLE);
                                        mHandlerSLD.removeCallbacks(m_RunnableSLD);
                                        LinearLayoutSLD.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_orange));
                                    }
                                } else {
                                    // A zero difference, including -0, passes this test. The final
                                    // else only runs when the difference is NaN, since parseDouble
                                    // accepts the text NaN and every comparison with NaN is false.
                                    if (Double.parseDouble(mSLD_PRD_Dif) == 0) {
                                        if (Double.parseDouble(mSLD_PROD) <= 0) {
                                            if (mSLD_PlanShutdown.equals("0")) {
                                                txtStatus.setText("Breakdown");
                                                mHandlerSLD.removeCallbacks(m_RunnableSLD);
                                                mHandlerSLD.postDelayed(m_RunnableSLD, 700);
                                            } else {
                                                txtStatus.setText("Plan Shutdown");
                                                mHandlerSLD.removeCallbacks(m_RunnableSLD);
                                                LinearLayoutSLD.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_white));
                                            }
                                        } else {
                                            // Normal is painted with status_yellow in these rules.
                                            txtStatus.setText("Normal");
                                            txtStatus.setVisibility(View.VISIBLE);
                                            mHandlerSLD.removeCallbacks(m_RunnableSLD);
                                            LinearLayoutSLD.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_yellow));
                                        }
                                    } else {
                                        // NaN case: a diff of NaN fails all three tests and lands
                                        // here as Normal on yellow without checking production, so
                                        // even prod 0 shows Normal.
                                        txtStatus.setText("Normal");
                                        txtStatus.setVisibility(View.VISIBLE);
                                        mHandlerSLD.removeCallbacks(m_RunnableSLD);
                                        LinearLayoutSLD.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_yellow));
                                    }
                                }
                            }

                            // Applied after the tree, so it overrides any result. Diff -3, prod 0
                            // and plan 0 first set Breakdown and start the blink; a quality of 0
                            // then replaces that with No Signal, removes the blink and paints
                            // white. The comparison is on text, so 192.0 does not match.
                            if (!mSLD_OPCQuality.equals("192")) {
                                txtStatus.setText("No Signal");
                                mHandlerSLD.removeCallbacks(m_RunnableSLD);
                                LinearLayoutSLD.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_white));
                            }

                            // The pattern groups by three digits and always shows two decimals. In
                            // a locale with comma grouping and a decimal point, 1234567.5 becomes
                            // 1,234,567.50 and 0 becomes 0.00. The separators follow the device's
                            // default locale.
                            DecimalFormat dfSLD = new DecimalFormat("#,###,##0.00");
                            // Parsing to float keeps about seven significant digits: a production
                            // of 12345678.91 is stored as 12345679 and shown as 12,345,679.00. A
                            // non-numeric value throws here, outside the inner try, and goes to
                            // the outer catch.
                            String mSLD_PROD_Text = dfSLD.format(Float.parseFloat(mSLD_PROD));
                            String mSLD_PRD_Dif_Text = dfSLD.format(Float.parseFloat(mSLD_PRD_Dif));
                            // Only a strictly positive difference gets a plus sign, on both texts.
                            // Diff 12.5 with percent 3.1 shows +12.50 and +3.1%; diff -4 shows
                            // -4.00 with its own minus; zero stays 0.00 with no sign.
                            try {
                                if (Double.parseDouble(mSLD_PRD_Dif) > 0) {
                                    mSLD_PRD_Dif_Text = "+" + mSLD_PRD_Dif_Text;
                                    mSLD_PRD_DifPer = "+" + mSLD_PRD_DifPer;
                                }
                            } catch (Exception ex) {
                                // If the sign test throws, all three labels for this unit get zero
                                // texts instead of the formatted ones.
                                mSLD_PROD_Text = "0.00";
                                mSLD_PRD_Dif_Text = "0";
                                mSLD_PRD_DifPer = "0%";
                            }
                            // Labels are resolved and written on every reply. The fields keep the
                            // last lookup, which is the same view each time.
                            ItemValueSLD = (TextView) findViewById(R.id.ItemValueSLD);
                            ItemValueSLD.setText(mSLD_PROD_Text);
                            ItemDiffSLD = (TextView) findViewById(R.id.ItemDiffSLD);
                            ItemDiffSLD.setText(mSLD_PRD_Dif_Text);
                            ItemDiffPerCentSLD = (TextView) findViewById(R.id.ItemDiffPerCentSLD);
                            ItemDiffPerCentSLD.setText(mSLD_PRD_DifPer);

                            // PTC follows the same rules as SLD, using PTC keys, mHandlerPTC and
                            // m_RunnablePTC. Trace: diff 0, prod 0, plan 1 and quality 192 reach
                            // the zero-difference arm, find no production and a plan flag other
                            // than 0, and show Plan Shutdown on white with no blink.
                            String mPTC_OPCQuality = jsonNode.getString("PTCOPCQuality");
                            String mPTC_PlanShutdown = jsonNode.getString("PTCPlanShutdown");
                            String mPTC_PROD = jsonNode.getString("PTC_PROD");
                            String mPTC_PRD_Dif = jsonNode.getString("PTC_PRD_Dif");
                            String mPTC_PRD_DifPer = jsonNode.getString("PTC_PRD_DifPercent") + "%";
                            TextView txtStatusPTC = (TextView) findViewById(R.id.ItemStatusPTC);
                            LinearLayoutPTC = (LinearLayout) findViewById(R.id.LinearLayoutPTC);
                            // If PTC_PRD_Dif is not numeric, the exception here ends the handler.
                            // SLD has already been painted, but PTC and every later unit keep
                            // their previous display.
                            if (Double.parseDouble(mPTC_PRD_Dif) > 0) {
                                if (Double.parseDouble(mPTC_PROD) <= 0) {
                                    if (mPTC_PlanShutdown.equals("0")) {
                                        txtStatusPTC.setText("Breakdown");
                                        mHandlerPTC.removeCallbacks(m_RunnablePTC);
                                        mHandlerPTC.postDelayed(m_RunnablePTC, 700);
                                    } else {
                                        txtStatusPTC.setText("Plan Shutdown");
                                        mHandlerPTC.removeCallbacks(m_RunnablePTC);
                                        LinearLayoutPTC.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_white));
                                    }
                                } else {
                                    txtStatusPTC.setText("Higher");
                                    txtStatusPTC.setVisibility(View.VISIBLE);
                                    mHandlerPTC.removeCallbacks(m_RunnablePTC);
                                    LinearLayoutPTC.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_green));
                                }
                            } else {
                                if (Double.parseDouble(mPTC_PRD_Dif) < 0) {
                                    if (Double.parseDouble(mPTC_PROD) <= 0) {
                                        if (mPTC_PlanShutdown.equals("0")) {
                                            txtStatusPTC.setText("Breakdown");
                                            mHandlerPTC.removeCallbacks(m_RunnablePTC);
                                            mHandlerPTC.postDelayed(m_RunnablePTC, 700);
                                        } else {
                                            txtStatusPTC.setText("Plan Shutdown");
                                            mHandlerPTC.removeCallbacks(m_RunnablePTC);
                                            LinearLayoutPTC.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_white));
                                        }
                                    } else {
                                        txtStatusPTC.setText("Lower");
                                        txtStatusPTC.setVisibility(View.VISIBLE);
                                        mHandlerPTC.removeCallbacks(m_RunnablePTC);
                                        LinearLayoutPTC.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_orange));
                                    }
                                } else {
                                    if (Double.parseDouble(mPTC_PRD_Dif) == 0) {
                                        if (Double.parseDouble(mPTC_PROD) <= 0) {
                                            if (mPTC_PlanShutdown.equals("0")) {
                                                txtStatusPTC.setText("Breakdown");
                                                mHandlerPTC.removeCallbacks(m_RunnablePTC);
                                                mHandlerPTC.postDelayed(m_RunnablePTC, 700);
                                            } else {
                                                txtStatusPTC.setText("Plan Shutdown");
                                                mHandlerPTC.removeCallbacks(m_RunnablePTC);
                                                LinearLayoutPTC.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_white));
                                            }
                                        } else {
                                            txtStatusPTC.setText("Normal");
                                            txtStatusPTC.setVisibility(View.VISIBLE);
                                            mHandlerPTC.removeCallbacks(m_RunnablePTC);
                                            LinearLayoutPTC.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_yellow));
                                        }
                                    } else {
                                        txtStatusPTC.setText("Normal");
                                        txtStatusPTC.setVisibility(View.VISIBLE);
                                        mHandlerPTC.removeCallbacks(m_RunnablePTC);
                                        LinearLayoutPTC.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_yellow));
                                    }
                                }
                            }

                            // The No Signal test for PTC runs after the tree, so its
                            // removeCallbacks also cancels a blink the tree started a moment
                            // earlier.
                            if (!mPTC_OPCQuality.equals("192")) {
                                txtStatusPTC.setText("No Signal");
                                mHandlerPTC.removeCallbacks(m_RunnablePTC);
                                LinearLayoutPTC.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_white));
                            }

                            DecimalFormat dfPTC = new DecimalFormat("#,###,##0.00");
                            String mPTC_PROD_Text = dfPTC.format(Float.parseFloat(mPTC_PROD));
                            // The formatted difference keeps the sign of the parsed number. A
                            // difference of -0.004 rounds to -0.00 under this pattern and gets no
                            // plus.
                            String mPTC_PRD_Dif_Text = dfPTC.format(Float.parseFloat(mPTC_PRD_Dif));
                            try {
                                if (Double.parseDouble(mPTC_PRD_Dif) > 0) {
                                    mPTC_PRD_Dif_Text = "+" + mPTC_PRD_Dif_Text;
                                    mPTC_PRD_DifPer = "+" + mPTC_PRD_DifPer;
                                }
                            } catch (Exception ex) {
                                mPTC_PROD_Text = "0.00";
                                mPTC_PRD_Dif_Text = "0";
                                mPTC_PRD_DifPer = "0%";
                            }

                            // The PTC labels are written after the status, so a status change and
                            // its numbers appear together on the same pass.
                            ItemValuePTC = (TextView) findViewById(R.id.ItemValuePTC);
                            ItemValuePTC.setText(mPTC_PROD_Text);
                            ItemDiffPTC = (TextView) findViewById(R.id.ItemDiffPTC);
                            ItemDiffPTC.setText(mPTC_PRD_Dif_Text);
                            ItemDiffPerCentPTC = (TextView) findViewById(R.id.ItemDiffPerCentPTC);
                            ItemDiffPerCentPTC.setText(mPTC_PRD_DifPer);


                            // SAK trace: diff 2.5, prod -1, plan 0 and quality 192 take the
                            // positive arm, find production not above zero, and show Breakdown
                            // with m_RunnableSAK blinking. The value label shows -1.00 and the
                            // difference +2.50.
                            String mSAK_OPCQuality = jsonNode.getString("SAKOPCQuality");
                            String mSAK_PlanShutdown = jsonNode.getString("SAKPlanShutdown");
                            String mSAK_PROD = jsonNode.getString("SAK_PROD");
                            String mSAK_PRD_Dif = jsonNode.getString("SAK_PRD_Dif");
                            String mSAK_PRD_DifPer = jsonNode.getString("SAK_PRD_DifPercent") + "%";
                            TextView txtStatusSAK = (TextView) findViewById(R.id.ItemStatusSAK);
                            LinearLayoutSAK = (LinearLayout) findViewById(R.id.LinearLayoutSAK);
                            // The order of tests is the same for every unit, so any change to the
                            // status rules must be repeated in all thirteen blocks of this branch.
                            if (Double.parseDouble(mSAK_PRD_Dif) > 0) {
                                if (Double.parseDouble(mSAK_PROD) <= 0) {
                                    if (mSAK_PlanShutdown.equals("0")) {
                                        txtStatusSAK.setText("Breakdown");
                                        mHandlerSAK.removeCallbacks(m_RunnableSAK);
                                        mHandlerSAK.postDelayed(m_RunnableSAK, 700);
                                    } else {
                                        txtStatusSAK.setText("Plan Shutdown");
                                        mHandlerSAK.removeCallbacks(m_RunnableSAK);
                                        LinearLayoutSAK.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_white));
                                    }
                                } else {
                                    txtStatusSAK.setText("Higher");
                                    txtStatusSAK.setVisibility(View.VISIBLE);
                                    mHandlerSAK.removeCallbacks(m_RunnableSAK);
                                    LinearLayoutSAK.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_green));
                                }
                            } else {
                                if (Double.parseDouble(mSAK_PRD_Dif) < 0) {
                                    if (Double.parseDouble(mSAK_PROD) <= 0) {
                                        if (mSAK_PlanShutdown.equals("0")) {
                                            txtStatusSAK.setText("Breakdown");
                                            mHandlerSAK.removeCallbacks(m_RunnableSAK);
                                            mHandlerSAK.postDelayed(m_RunnableSAK, 700);
                                        } else {
                                            txtStatusSAK.setText("Plan Shutdown");
                                            mHandlerSAK.removeCallbacks(m_RunnableSAK);
                                            LinearLayoutSAK.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_white));
                                        }
                                    } else {
                                        txtStatusSAK.setText("Lower");
                                        txtStatusSAK.setVisibility(View.VISIBLE);
                                        mHandlerSAK.removeCallbacks(m_RunnableSAK);
                                        LinearLayoutSAK.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_orange));
                                    }
                                } else {
                                    if (Double.parseDouble(mSAK_PRD_Dif) == 0) {
                                        if (Double.parseDouble(mSAK_PROD) <= 0) {
                                            if (mSAK_PlanShutdown.equals("0")) {
                                                txtStatusSAK.setText("Breakdown");
                                                mHandlerSAK.removeCallbacks(m_RunnableSAK);
                                                mHandlerSAK.postDelayed(m_RunnableSAK, 700);
                                            } else {
                                                txtStatusSAK.setText("Plan Shutdown");
                                                mHandlerSAK.removeCallbacks(m_RunnableSAK);
                                                LinearLayoutSAK.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_white));
                                            }
                                        } else {
                                            txtStatusSAK.setText("Normal");
                                            txtStatusSAK.setVisibility(View.VISIBLE);
                                            mHandlerSAK.removeCallbacks(m_RunnableSAK);
                                            LinearLayoutSAK.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_yellow));
                                        }
                                    } else {
                                        txtStatusSAK.setText("Normal");
                                        txtStatusSAK.setVisibility(View.VISIBLE);
                                        mHandlerSAK.removeCallbacks(m_RunnableSAK);
                                        LinearLayoutSAK.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_yellow));
                                    }
                                }
                            }

                            // A SAK quality other than 192 gives No Signal on white whatever the
                            // tree decided.
                            if (!mSAK_OPCQuality.equals("192")) {
                                txtStatusSAK.setText("No Signal");
                                mHandlerSAK.removeCallbacks(m_RunnableSAK);
                                LinearLayoutSAK.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_white));
                            }

                            DecimalFormat dfSAK = new DecimalFormat("#,###,##0.00");
                            String mSAK_PROD_Text = dfSAK.format(Float.parseFloat(mSAK_PROD));
                            String mSAK_PRD_Dif_Text = dfSAK.format(Float.parseFloat(mSAK_PRD_Dif));
                            // Sign handling for SAK matches the other units: a plus is added only
                            // above zero.
                            try {
                                if (Double.parseDouble(mSAK_PRD_Dif) > 0) {
                                    mSAK_PRD_Dif_Text = "+" + mSAK_PRD_Dif_Text;
                                    mSAK_PRD_DifPer = "+" + mSAK_PRD_DifPer;
                                }
                            } catch (Exception ex) {
                                mSAK_PROD_Text = "0.00";
                                mSAK_PRD_Dif_Text = "0";
                                mSAK_PRD_DifPer = "0%";
                            }

                            // SAK labels are looked up by id on each reply, like every other
                            // unit's.
                            ItemValueSAK = (TextView) findViewById(R.id.ItemValueSAK);
                            ItemValueSAK.setText(mSAK_PROD_Text);
                            ItemDiffSAK = (TextView) findViewById(R.id.ItemDiffSAK);
                            ItemDiffSAK.setText(mSAK_PRD_Dif_Text);
                            ItemDiffPerCentSAK = (TextView) findViewById(R.id.ItemDiffPerCentSAK);
                            ItemDiffPerCentSAK.setText(mSAK_PRD_DifPer);


                            // BKD trace: diff -12, prod 340 and quality 192 show Lower on
                            // status_orange and stop any BKD blink. The labels read 340.00, -12.00
                            // and the server percentage with % appended.
                            String mBKD_OPCQuality = jsonNode.getString("BKDOPCQuality");
                            String mBKD_PlanShutdown = jsonNode.getString("BKDPlanShutdown");
                            String mBKD_PROD = jsonNode.getString("BKD_PROD");
                            String mBKD_PRD_Dif = jsonNode.getString("BKD_PRD_Dif");
                            String mBKD_PRD_DifPer = jsonNode.getString("BKD_PRD_DifPercent") + "%";
                            TextView txtStatusBKD = (TextView) findViewById(R.id.ItemStatusBKD);
                            LinearLayoutBKD = (LinearLayout) findViewById(R.id.LinearLayoutBKD);
                            if (Double.parseDouble(mBKD_PRD_Dif) > 0) {
                                if (Double.parseDouble(mBKD_PROD) <= 0) {
                                    if (mBKD_PlanShutdown.equals("0")) {
                                        txtStatusBKD.setText("Breakdown");
                                        mHandlerBKD.removeCallbacks(m_RunnableBKD);
                                        mHandlerBKD.postDelayed(m_RunnableBKD, 700);
                                    } else {
                                        txtStatusBKD.setText("Plan Shutdown");
                                        mHandlerBKD.removeCallbacks(m_RunnableBKD);
                                        LinearLayoutBKD.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_white));
                                    }
                                } else {
                                    txtStatusBKD.setText("Higher");
                                    txtStatusBKD.setVisibility(View.VISIBLE);
                                    mHandlerBKD.removeCallbacks(m_RunnableBKD);
                                    LinearLayoutBKD.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_green));
                                }
                            } else {
                                if (Double.parseDouble(mBKD_PRD_Dif) < 0) {
                                    if (Double.parseDouble(mBKD_PROD) <= 0) {
                                        if (mBKD_PlanShutdown.equals("0")) {
                                            txtStatusBKD.setText("Breakdown");
                                            mHandlerBKD.removeCallbacks(m_RunnableBKD);
                                            mHandlerBKD.postDelayed(m_RunnableBKD, 700);
                                        } else {
                                            txtStatusBKD.setText("Plan Shutdown");
                                            mHandlerBKD.removeCallbacks(m_RunnableBKD);
                                            LinearLayoutBKD.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_white));
                                        }
                                    } else {
                                        txtStatusBKD.setText("Lower");
                                        txtStatusBKD.setVisibility(View.VISIBLE);
                                        mHandlerBKD.removeCallbacks(m_RunnableBKD);
                                        LinearLayoutBKD.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_orange));
                                    }
                                } else {
                                    if (Double.parseDouble(mBKD_PRD_Dif) == 0) {
                                        if (Double.parseDouble(mBKD_PROD) <= 0) {
                                            if (mBKD_PlanShutdown.equals("0")) {
                                                txtStatusBKD.setText("Breakdown");
                                                mHandlerBKD.removeCallbacks(m_RunnableBKD);
                                                mHandlerBKD.postDelayed(m_RunnableBKD, 700);
                                            } else {
                                                txtStatusBKD.setText("Plan Shutdown");
                                                mHandlerBKD.removeCallbacks(m_RunnableBKD);
                                                LinearLayoutBKD.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_white));
                                            }
                                        } else {
                                            txtStatusBKD.setText("Normal");
                                            txtStatusBKD.setVisibility(View.VISIBLE);
                                            mHandlerBKD.removeCallbacks(m_RunnableBKD);
                                            LinearLayoutBKD.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_yellow));
                                        }
                                    } else {
                                        txtStatusBKD.setText("Normal");
                                        txtStatusBKD.setVisibility(View.VISIBLE);
                                        mHandlerBKD.removeCallbacks(m_RunnableBKD);
                                        LinearLayoutBKD.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_yellow));
                                    }
                                }
                            }

                            // No Signal override for BKD, applied last as for the other units.
                            if (!mBKD_OPCQuality.equals("192")) {
                                txtStatusBKD.setText("No Signal");
                                mHandlerBKD.removeCallbacks(m_RunnableBKD);
                                LinearLayoutBKD.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_white));
                            }

                            // A new DecimalFormat is built for each unit on each reply; each one
                            // has the same pattern, so all panels format alike.
                            DecimalFormat dfBKD = new DecimalFormat("#,###,##0.00");
                            String mBKD_PROD_Text = dfBKD.format(Float.parseFloat(mBKD_PROD));
                            String mBKD_PRD_Dif_Text = dfBKD.format(Float.parseFloat(mBKD_PRD_Dif));
                            try {
                                if (Double.parseDouble(mBKD_PRD_Dif) > 0) {
                                    mBKD_PRD_Dif_Text = "+" + mBKD_PRD_Dif_Text;
                                    mBKD_PRD_DifPer = "+" + mBKD_PRD_DifPer;
                                }
                            } catch (Exception ex) {
                                mBKD_PROD_Text = "0.00";
                                mBKD_PRD_Dif_Text = "0";
                                mBKD_PRD_DifPer = "0%";
                            }


                            // The BKD labels take their ids from the BKD names, while the detail
                            // menu and the colour key elsewhere use BAK.
                            ItemValueBKD = (TextView) findViewById(R.id.ItemValueBKD);
                            ItemValueBKD.setText(mBKD_PROD_Text);
                            ItemDiffBKD = (TextView) findViewById(R.id.ItemDiffBKD);
                            ItemDiffBKD.setText(mBKD_PRD_Dif_Text);
                            ItemDiffPerCentBKD = (TextView) findViewById(R.id.ItemDiffPerCentBKD);
                            ItemDiffPerCentBKD.setText(mBKD_PRD_DifPer);


                            // HTL trace: diff 0, prod 55.5 and quality 192 show Normal on
                            // status_yellow. The difference label shows 0.00 without a plus,
                            // because the sign test needs a value above zero.
                            String mHTL_OPCQuality = jsonNode.getString("HTLOPCQuality");
                            String mHTL_PlanShutdown = jsonNode.getString("HTLPlanShutdown");
                            String mHTL_PROD = jsonNode.getString("HTL_PROD");
                            String mHTL_PRD_Dif = jsonNode.getString("HTL_PRD_Dif");
                            String mHTL_PRD_DifPer = jsonNode.getString("HTL_PRD_DifPercent") + "%";
                            TextView txtStatusHTL = (TextView) findViewById(R.id.ItemStatusHTL);
                            LinearLayoutHTL = (LinearLayout) findViewById(R.id.LinearLayoutHTL);
                            if (Double.parseDouble(mHTL_PRD_Dif) > 0) {
                                if (Double.parseDouble(mHTL_PROD) <= 0) {
                                    if (mHTL_PlanShutdown.equals("0")) {
                                        txtStatusHTL.setText("Breakdown");
                                        mHandlerHTL.removeCallbacks(m_RunnableHTL);
                                        mHandlerHTL.postDelayed(m_RunnableHTL, 700);
                                    } else {
                                        txtStatusHTL.setText("Plan Shutdown");
                                        mHandlerHTL.removeCallbacks(m_RunnableHTL);
                                        LinearLayoutHTL.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_white));
                                    }
                                } else {
                                    txtStatusHTL.setText("Higher");
                                    txtStatusHTL.setVisibility(View.VISIBLE);
                                    mHandlerHTL.removeCallbacks(m_RunnableHTL);
                                    LinearLayoutHTL.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_green));
                                }
                            } else {
                                if (Double.parseDouble(mHTL_PRD_Dif) < 0) {
                                    if (Double.parseDouble(mHTL_PROD) <= 0) {
                                        if (mHTL_PlanShutdown.equals("0")) {
                                            txtStatusHTL.setText("Breakdown");
                                            mHandlerHTL.removeCallbacks(m_RunnableHTL);
                                            mHandlerHTL.postDelayed(m_RunnableHTL, 700);
                                        } else {
                                            txtStatusHTL.setText("Plan Shutdown");
                                            mHandlerHTL.removeCallbacks(m_RunnableHTL);
                                            LinearLayoutHTL.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_white));
                                        }
                                    } else {
                                        txtStatusHTL.setText("Lower");
                                        txtStatusHTL.setVisibility(View.VISIBLE);
                                        mHandlerHTL.removeCallbacks(m_RunnableHTL);
                                        LinearLayoutHTL.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_orange));
                                    }
                                } else {
                                    if (Double.parseDouble(mHTL_PRD_Dif) == 0) {
                                        if (Double.parseDouble(mHTL_PROD) <= 0) {
                                            if (mHTL_PlanShutdown.equals("0")) {
                                                txtStatusHTL.setText("Breakdown");
                                                mHandlerHTL.removeCallbacks(m_RunnableHTL);
                                                mHandlerHTL.postDelayed(m_RunnableHTL, 700);
                                            } else {
                                                txtStatusHTL.setText("Plan Shutdown");
                                                mHandlerHTL.removeCallbacks(m_RunnableHTL);
                                                LinearLayoutHTL.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_white));
                                            }
                                        } else {
                                            txtStatusHTL.setText("Normal");
                                            txtStatusHTL.setVisibility(View.VISIBLE);
                                            mHandlerHTL.removeCallbacks(m_RunnableHTL);
                                            LinearLayoutHTL.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_yellow));
                                        }
                                    } else {
                                        txtStatusHTL.setText("Normal");
                                        txtStatusHTL.setVisibility(View.VISIBLE);
                                        mHandlerHTL.removeCallbacks(m_RunnableHTL);
                                        LinearLayoutHTL.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_yellow));
                                    }
                                }
                            }

                            // A quality other than 192 ends HTL as No Signal and clears any HTL
                            // blink.
                            if (!mHTL_OPCQuality.equals("192")) {
                                txtStatusHTL.setText("No Signal");
                                mHandlerHTL.removeCallbacks(m_RunnableHTL);
                                LinearLayoutHTL.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_white));
                            }

                            DecimalFormat dfHTL = new DecimalFormat("#,###,##0.00");
                            String mHTL_PROD_Text = dfHTL.format(Float.parseFloat(mHTL_PROD));
                            String mHTL_PRD_Dif_Text = dfHTL.format(Float.parseFloat(mHTL_PRD_Dif));
                            // For HTL, a positive difference adds the plus to the percentage text
                            // as well, so 2.4 becomes +2.4%.
                            try {
                                if (Double.parseDouble(mHTL_PRD_Dif) > 0) {
                                    mHTL_PRD_Dif_Text = "+" + mHTL_PRD_Dif_Text;
                                    mHTL_PRD_DifPer = "+" + mHTL_PRD_DifPer;
                                }
                            } catch (Exception ex) {
                                mHTL_PROD_Text = "0.00";
                                mHTL_PRD_Dif_Text = "0";
                                mHTL_PRD_DifPer = "0%";
                            }

                            ItemValueHTL = (TextView) findViewById(R.id.ItemValueHTL);
                            ItemValueHTL.setText(mHTL_PROD_Text);
                            ItemDiffHTL = (TextView) findViewById(R.id.ItemDiffHTL);
                            ItemDiffHTL.setText(mHTL_PRD_Dif_Text);
                            ItemDiffPerCentHTL = (TextView) findViewById(R.id.ItemDiffPerCentHTL);
                            ItemDiffPerCentHTL.setText(mHTL_PRD_DifPer);


                            // CTR trace: diff 8, prod 120 and quality 192 show Higher on
                            // status_green, with labels 120.00 and +8.00 and a plus before the
                            // percentage.
                            String mCTR_OPCQuality = jsonNode.getString("CTROPCQuality");
                            String mCTR_PlanShutdown = jsonNode.getString("CTRPlanShutdown");
                            String mCTR_PROD = jsonNode.getString("CTR_PROD");
                            String mCTR_PRD_Dif = jsonNode.getString("CTR_PRD_Dif");
                            String mCTR_PRD_DifPer = jsonNode.getString("CTR_PRD_DifPercent") + "%";
                            TextView txtStatusCTR = (TextView) findViewById(R.id.ItemStatusCTR);
                            LinearLayoutCTR = (LinearLayout) findViewById(R.id.LinearLayoutCTR);
                            if (Double.parseDouble(mCTR_PRD_Dif) > 0) {
                                if (Double.parseDouble(mCTR_PROD) <= 0) {
                                    if (mCTR_PlanShutdown.equals("0")) {
                                        txtStatusCTR.setText("Breakdown");
                                        mHandlerCTR.removeCallbacks(m_RunnableCTR);
                                        mHandlerCTR.postDelayed(m_RunnableCTR, 700);
                                    } else {
                                        txtStatusCTR.setText("Plan Shutdown");
                                        mHandlerCTR.removeCallbacks(m_RunnableCTR);
                                        LinearLayoutCTR.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_white));
                                    }
                                } else {
                                    txtStatusCTR.setText("Higher");
                                    txtStatusCTR.setVisibility(View.VISIBLE);
                                    mHandlerCTR.removeCallbacks(m_RunnableCTR);
                                    LinearLayoutCTR.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_green));
                                }
                            } else {
                                if (Double.parseDouble(mCTR_PRD_Dif) < 0) {
                                    if (Double.parseDouble(mCTR_PROD) <= 0) {
                                        if (mCTR_PlanShutdown.equals("0")) {
                                            txtStatusCTR.setText("Breakdown");
                                            mHandlerCTR.removeCallbacks(m_RunnableCTR);
                                            mHandlerCTR.postDelayed(m_RunnableCTR, 700);
                                        } else {
                                            txtStatusCTR.setText("Plan Shutdown");
                                            mHandlerCTR.removeCallbacks(m_RunnableCTR);
                                            LinearLayoutCTR.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_white));
                                        }
                                    } else {
                                        txtStatusCTR.setText("Lower");
                                        txtStatusCTR.setVisibility(View.VISIBLE);
                                        mHandlerCTR.removeCallbacks(m_RunnableCTR);
                                        LinearLayoutCTR.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_orange));
                                    }
                                } else {
                                    if (Double.parseDouble(mCTR_PRD_Dif) == 0) {
                                        if (Double.parseDouble(mCTR_PROD) <= 0) {
                                            if (mCTR_PlanShutdown.equals("0")) {
                                                txtStatusCTR.setText("Breakdown");
                                                mHandlerCTR.removeCallbacks(m_RunnableCTR);
                                                mHandlerCTR.postDelayed(m_RunnableCTR, 700);
                                            } else {
                                                txtStatusCTR.setText("Plan Shutdown");
                                                mHandlerCTR.removeCallbacks(m_RunnableCTR);
                                                LinearLayoutCTR.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_white));
                                            }
                                        } else {
                                            txtStatusCTR.setText("Normal");
                                            txtStatusCTR.setVisibility(View.VISIBLE);
                                            mHandlerCTR.removeCallbacks(m_RunnableCTR);
                                            LinearLayoutCTR.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_yellow));
                                        }
                                    } else {
                                        txtStatusCTR.setText("Normal");
                                        txtStatusCTR.setVisibility(View.VISIBLE);
                                        mHandlerCTR.removeCallbacks(m_RunnableCTR);
                                        LinearLayoutCTR.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_yellow));
                                    }
                                }
                            }

                            // No Signal override for CTR, after the status tree.
                            if (!mCTR_OPCQuality.equals("192")) {
                                txtStatusCTR.setText("No Signal");
                                mHandlerCTR.removeCallbacks(m_RunnableCTR);
                                LinearLayoutCTR.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_white));
                            }

                            DecimalFormat dfCTR = new DecimalFormat("#,###,##0.00");
                            // A CTR_PRD_Dif such as 1,5 fails here in any locale, because
                            // parseFloat does not accept a comma.
                            String mCTR_PROD_Text = dfCTR.format(Float.parseFloat(mCTR_PROD));
                            String mCTR_PRD_Dif_Text = dfCTR.format(Float.parseFloat(mCTR_PRD_Dif));
                            try {
                                if (Double.parseDouble(mCTR_PRD_Dif) > 0) {
                                    mCTR_PRD_Dif_Text = "+" + mCTR_PRD_Dif_Text;
                                    mCTR_PRD_DifPer = "+" + mCTR_PRD_DifPer;
                                }
                            } catch (Exception ex) {
                                mCTR_PROD_Text = "0.00";
                                mCTR_PRD_Dif_Text = "0";
                                mCTR_PRD_DifPer = "0%";
                            }

                            ItemValueCTR = (TextView) findViewById(R.id.ItemValueCTR);
                            ItemValueCTR.setText(mCTR_PROD_Text);
                            ItemDiffCTR = (TextView) findViewById(R.id.ItemDiffCTR);
                            ItemDiffCTR.setText(mCTR_PRD_Dif_Text);
                            ItemDiffPerCentCTR = (TextView) findViewById(R.id.ItemDiffPerCentCTR);
                            ItemDiffPerCentCTR.setText(mCTR_PRD_DifPer);


                            // WTN trace: diff 3, prod 90 and quality 65 first give Higher on green
                            // from the tree; the quality test then replaces that with No Signal on
                            // white. The value labels are still updated from the same row.
                            String mWTN_OPCQuality = jsonNode.getString("WTNOPCQuality");
                            String mWTN_PlanShutdown = jsonNode.getString("WTNPlanShutdown");
                            String mWTN_PROD = jsonNode.getString("WTN_PROD");
                            String mWTN_PRD_Dif = jsonNode.getString("WTN_PRD_Dif");
                            String mWTN_PRD_DifPer = jsonNode.getString("WTN_PRD_DifPercent") + "%";
                            TextView txtStatusWTN = (TextView) findViewById(R.id.ItemStatusWTN);
                            LinearLayoutWTN = (LinearLayout) findViewById(R.id.LinearLayoutWTN);
                            if (Double.parseDouble(mWTN_PRD_Dif) > 0) {
                                if (Double.parseDouble(mWTN_PROD) <= 0) {
                                    if (mWTN_PlanShutdown.equals("0")) {
                                        txtStatusWTN.setText("Breakdown");
                                        mHandlerWTN.removeCallbacks(m_RunnableWTN);
                                        mHandlerWTN.postDelayed(m_RunnableWTN, 700);
                                    } else {
                                        txtStatusWTN.setText("Plan Shutdown");
                                        mHandlerWTN.removeCallbacks(m_RunnableWTN);
                                        LinearLayoutWTN.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_white));
                                    }
                                } else {
                                    txtStatusWTN.setText("Higher");
                                    txtStatusWTN.setVisibility(View.VISIBLE);
                                    mHandlerWTN.removeCallbacks(m_RunnableWTN);
                                    LinearLayoutWTN.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_green));
                                }
                            } else {
                                if (Double.parseDouble(mWTN_PRD_Dif) < 0) {
                                    if (Double.parseDouble(mWTN_PROD) <= 0) {
                                        if (mWTN_PlanShutdown.equals("0")) {
                                            txtStatusWTN.setText("Breakdown");
                                            mHandlerWTN.removeCallbacks(m_RunnableWTN);
                                            mHandlerWTN.postDelayed(m_RunnableWTN, 700);
                                        } else {
                                            txtStatusWTN.setText("Plan Shutdown");
                                            mHandlerWTN.removeCallbacks(m_RunnableWTN);
                                            LinearLayoutWTN.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_white));
                                        }
                                    } else {
                                        txtStatusWTN.setText("Lower");
                                        txtStatusWTN.setVisibility(View.VISIBLE);
                                        mHandlerWTN.removeCallbacks(m_RunnableWTN);
                                        LinearLayoutWTN.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_orange));
                                    }
                                } else {
                                    if (Double.parseDouble(mWTN_PRD_Dif) == 0) {
                                        if (Double.parseDouble(mWTN_PROD) <= 0) {
                                            if (mWTN_PlanShutdown.equals("0")) {
                                                txtStatusWTN.setText("Breakdown");
                                                mHandlerWTN.removeCallbacks(m_RunnableWTN);
                                                mHandlerWTN.postDelayed(m_RunnableWTN, 700);
                                            } else {
                                                txtStatusWTN.setText("Plan Shutdown");
                                                mHandlerWTN.removeCallbacks(m_RunnableWTN);
                                                LinearLayoutWTN.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_white));
                                            }
                                        } else {
                                            txtStatusWTN.setText("Normal");
                                            txtStatusWTN.setVisibility(View.VISIBLE);
                                            mHandlerWTN.removeCallbacks(m_RunnableWTN);
                                            LinearLayoutWTN.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_yellow));
                                        }
                                    } else {
                                        txtStatusWTN.setText("Normal");
                                        txtStatusWTN.setVisibility(View.VISIBLE);
                                        mHandlerWTN.removeCallbacks(m_RunnableWTN);
                                        LinearLayoutWTN.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_yellow));
                                    }
                                }
                            }

                            // Because this runs after the tree, a WTN panel with any quality other
                            // than 192 is always white and never blinking.
                            if (!mWTN_OPCQuality.equals("192")) {
                                txtStatusWTN.setText("No Signal");
                                mHandlerWTN.removeCallbacks(m_RunnableWTN);
                                LinearLayoutWTN.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_white));
                            }

                            DecimalFormat dfWTN = new DecimalFormat("#,###,##0.00");
                            String mWTN_PROD_Text = dfWTN.format(Float.parseFloat(mWTN_PROD));
                            String mWTN_PRD_Dif_Text = dfWTN.format(Float.parseFloat(mWTN_PRD_Dif));
                            try {
                                if (Double.parseDouble(mWTN_PRD_Dif) > 0) {
                                    mWTN_PRD_Dif_Text = "+" + mWTN_PRD_Dif_Text;
                                    mWTN_PRD_DifPer = "+" + mWTN_PRD_DifPer;
                                }
                            } catch (Exception ex) {
                                mWTN_PROD_Text = "0.00";
                                mWTN_PRD_Dif_Text = "0";
                                mWTN_PRD_DifPer = "0%";
                            }

                            ItemValueWTN = (TextView) findViewById(R.id.ItemValueWTN);
                            ItemValueWTN.setText(mWTN_PROD_Text);
                            ItemDiffWTN = (TextView) findViewById(R.id.ItemDiffWTN);
                            ItemDiffWTN.setText(mWTN_PRD_Dif_Text);
                            ItemDiffPerCentWTN = (TextView) findViewById(R.id.ItemDiffPerCentWTN);
                            ItemDiffPerCentWTN.setText(mWTN_PRD_DifPer);


                            // CBD trace: diff -1, prod 0 and plan 2 take the negative arm, find no
                            // production and a plan flag other than 0, and show Plan Shutdown on
                            // white. A CBD blink left from an earlier poll is removed at the same
                            // time.
                            String mCBD_OPCQuality = jsonNode.getString("CBDOPCQuality");
                            String mCBD_PlanShutdown = jsonNode.getString("CBDPlanShutdown");
                            String mCBD_PROD = jsonNode.getString("CBD_PROD");
                            String mCBD_PRD_Dif = jsonNode.getString("CBD_PRD_Dif");
                            String mCBD_PRD_DifPer = jsonNode.getString("CBD_PRD_DifPercent") + "%";
                            TextView txtStatusCBD = (TextView) findViewById(R.id.ItemStatusCBD);
                            LinearLayoutCBD = (LinearLayout) findViewById(R.id.LinearLayoutCBD);
                            if (Double.parseDouble(mCBD_PRD_Dif) > 0) {
                                if (Double.parseDouble(mCBD_PROD) <= 0) {
                                    if (mCBD_PlanShutdown.equals("0")) {
                                        txtStatusCBD.setText("Breakdown");
                                        mHandlerCBD.removeCallbacks(m_RunnableCBD);
                                        mHandlerCBD.postDelayed(m_RunnableCBD, 700);
                                    } else {
                                        txtStatusCBD.setText("Plan Shutdown");
                                        mHandlerCBD.removeCallbacks(m_RunnableCBD);
                                        LinearLayoutCBD.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_white));
                                    }
                                } else {
                                    txtStatusCBD.setText("Higher");
                                    txtStatusCBD.setVisibility(View.VISIBLE);
                                    mHandlerCBD.removeCallbacks(m_RunnableCBD);
                                    LinearLayoutCBD.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_green));
                                }
                            } else {
                                if (Double.parseDouble(mCBD_PRD_Dif) < 0) {
                                    if (Double.parseDouble(mCBD_PROD) <= 0) {
                                        if (mCBD_PlanShutdown.equals("0")) {
                                            txtStatusCBD.setText("Breakdown");
                                            mHandlerCBD.removeCallbacks(m_RunnableCBD);
                                            mHandlerCBD.postDelayed(m_RunnableCBD, 700);
                                        } else {
                                            txtStatusCBD.setText("Plan Shutdown");
                                            mHandlerCBD.removeCallbacks(m_RunnableCBD);
                                            LinearLayoutCBD.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_white));
                                        }
                                    } else {
                                        txtStatusCBD.setText("Lower");
                                        txtStatusCBD.setVisibility(View.VISIBLE);
                                        mHandlerCBD.removeCallbacks(m_RunnableCBD);
                                        LinearLayoutCBD.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_orange));
                                    }
                                } else {
                                    if (Double.parseDouble(mCBD_PRD_Dif) == 0) {
                                        if (Double.parseDouble(mCBD_PROD) <= 0) {
                                            if (mCBD_PlanShutdown.equals("0")) {
                                                txtStatusCBD.setText("Breakdown");
                                                mHandlerCBD.removeCallbacks(m_RunnableCBD);
                                                mHandlerCBD.postDelayed(m_RunnableCBD, 700);
                                            } else {
                                                txtStatusCBD.setText("Plan Shutdown");
                                                mHandlerCBD.removeCallbacks(m_RunnableCBD);
                                                LinearLayoutCBD.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_white));
                                            }
                                        } else {
                                            txtStatusCBD.setText("Normal");
                                            txtStatusCBD.setVisibility(View.VISIBLE);
                                            mHandlerCBD.removeCallbacks(m_RunnableCBD);
                                            LinearLayoutCBD.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_yellow));
                                        }
                                    } else {
                                        txtStatusCBD.setText("Normal");
                                        txtStatusCBD.setVisibility(View.VISIBLE);
                                        mHandlerCBD.removeCallbacks(m_RunnableCBD);
                                        LinearLayoutCBD.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_yellow));
                                    }
                                }
                            }

                            // No Signal override for CBD.
                            if (!mCBD_OPCQuality.equals("192")) {
                                txtStatusCBD.setText("No Signal");
                                mHandlerCBD.removeCallbacks(m_RunnableCBD);
                                LinearLayoutCBD.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_white));
                            }

                            DecimalFormat dfCBD = new DecimalFormat("#,###,##0.00");
                            String mCBD_PROD_Text = dfCBD.format(Float.parseFloat(mCBD_PROD));
                            String mCBD_PRD_Dif_Text = dfCBD.format(Float.parseFloat(mCBD_PRD_Dif));
                            try {
                                if (Double.parseDouble(mCBD_PRD_Dif) > 0) {
                                    mCBD_PRD_Dif_Text = "+" + mCBD_PRD_Dif_Text;
                                    mCBD_PRD_DifPer = "+" + mCBD_PRD_DifPer;
                                }
                            } catch (Exception ex) {
                                mCBD_PROD_Text = "0.00";
                                mCBD_PRD_Dif_Text = "0";
                                mCBD_PRD_DifPer = "0%";
                            }


                            ItemValueCBD = (TextView) findViewById(R.id.ItemValueCBD);
                            ItemValueCBD.setText(mCBD_PROD_Text);
                            ItemDiffCBD = (TextView) findViewById(R.id.ItemDiffCBD);
                            ItemDiffCBD.setText(mCBD_PRD_Dif_Text);
                            ItemDiffPerCentCBD = (TextView) findViewById(R.id.ItemDiffPerCentCBD);
                            ItemDiffPerCentCBD.setText(mCBD_PRD_DifPer);


                            // NOB trace: diff 0, prod 0, plan 0 and quality 192 show Breakdown and
                            // blink, so a unit with no output and no difference is flagged the
                            // same way as one that fell behind.
                            String mNOB_OPCQuality = jsonNode.getString("NOBOPCQuality");
                            String mNOB_PlanShutdown = jsonNode.getString("NOBPlanShutdown");
                            String mNOB_PROD = jsonNode.getString("NOB_PROD");
                            String mNOB_PRD_Dif = jsonNode.getString("NOB_PRD_Dif");
                            String mNOB_PRD_DifPer = jsonNode.getString("NOB_PRD_DifPercent") + "%";
                            TextView txtStatusNOB = (TextView) findViewById(R.id.ItemStatusNOB);
                            LinearLayoutNOB = (LinearLayout) findViewById(R.id.LinearLayoutNOB);
                            if (Double.parseDouble(mNOB_PRD_Dif) > 0) {
                                if (Double.parseDouble(mNOB_PROD) <= 0) {
                                    if (mNOB_PlanShutdown.equals("0")) {
                                        txtStatusNOB.setText("Breakdown");
                                        mHandlerNOB.removeCallbacks(m_RunnableNOB);
                                        mHandlerNOB.postDelayed(m_RunnableNOB, 700);
                                    } else {
                                        txtStatusNOB.setText("Plan Shutdown");
                                        mHandlerNOB.removeCallbacks(m_RunnableNOB);
                                        LinearLayoutNOB.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_white));
                                    }
                                } else {
                                    txtStatusNOB.setText("Higher");
                                    txtStatusNOB.setVisibility(View.VISIBLE);
                                    mHandlerNOB.removeCallbacks(m_RunnableNOB);
                                    LinearLayoutNOB.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_green));
                                }
                            } else {
                                if (Double.parseDouble(mNOB_PRD_Dif) < 0) {
                                    if (Double.parseDouble(mNOB_PROD) <= 0) {
                                        if (mNOB_PlanShutdown.equals("0")) {
                                            txtStatusNOB.setText("Breakdown");
                                            mHandlerNOB.removeCallbacks(m_RunnableNOB);
                                            mHandlerNOB.postDelayed(m_RunnableNOB, 700);
                                        } else {
                                            txtStatusNOB.setText("Plan Shutdown");
                                            mHandlerNOB.removeCallbacks(m_RunnableNOB);
                                            LinearLayoutNOB.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_white));
                                        }
                                    } else {
                                        txtStatusNOB.setText("Lower");
                                        txtStatusNOB.setVisibility(View.VISIBLE);
                                        mHandlerNOB.removeCallbacks(m_RunnableNOB);
                                        LinearLayoutNOB.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_orange));
                                    }
                                } else {
                                    if (Double.parseDouble(mNOB_PRD_Dif) == 0) {
                                        if (Double.parseDouble(mNOB_PROD) <= 0) {
                                            if (mNOB_PlanShutdown.equals("0")) {
                                                txtStatusNOB.setText("Breakdown");
                                                mHandlerNOB.removeCallbacks(m_RunnableNOB);
                                                mHandlerNOB.postDelayed(m_RunnableNOB, 700);
                                            } else {
                                                txtStatusNOB.setText("Plan Shutdown");
                                                mHandlerNOB.removeCallbacks(m_RunnableNOB);
                                                LinearLayoutNOB.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_white));
                                            }
                                        } else {
                                            txtStatusNOB.setText("Normal");
                                            txtStatusNOB.setVisibility(View.VISIBLE);
                                            mHandlerNOB.removeCallbacks(m_RunnableNOB);
                                            LinearLayoutNOB.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_yellow));
                                        }
                                    } else {
                                        txtStatusNOB.setText("Normal");
                                        txtStatusNOB.setVisibility(View.VISIBLE);
                                        mHandlerNOB.removeCallbacks(m_RunnableNOB);
                                        LinearLayoutNOB.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_yellow));
                                    }
                                }
                            }

                            // No Signal override for NOB, cancelling a Breakdown blink started
                            // just above.
                            if (!mNOB_OPCQuality.equals("192")) {
                                txtStatusNOB.setText("No Signal");
                                mHandlerNOB.removeCallbacks(m_RunnableNOB);
                                LinearLayoutNOB.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_white));
                            }

                            DecimalFormat dfNOB = new DecimalFormat("#,###,##0.00");
                            String mNOB_PROD_Text = dfNOB.format(Float.parseFloat(mNOB_PROD));
                            String mNOB_PRD_Dif_Text = dfNOB.format(Float.parseFloat(mNOB_PRD_Dif));
                            try {
                                if (Double.parseDouble(mNOB_PRD_Dif) > 0) {
                                    mNOB_PRD_Dif_Text = "+" + mNOB_PRD_Dif_Text;
                                    mNOB_PRD_DifPer = "+" + mNOB_PRD_DifPer;
                                }
                            } catch (Exception ex) {
                                mNOB_PROD_Text = "0.00";
                                mNOB_PRD_Dif_Text = "0";
                                mNOB_PRD_DifPer = "0%";
                            }

                            ItemValueNOB = (TextView) findViewById(R.id.ItemValueNOB);
                            ItemValueNOB.setText(mNOB_PROD_Text);
                            ItemDiffNOB = (TextView) findViewById(R.id.ItemDiffNOB);
                            ItemDiffNOB.setText(mNOB_PRD_Dif_Text);
                            ItemDiffPerCentNOB = (TextView) findViewById(R.id.ItemDiffPerCentNOB);
                            ItemDiffPerCentNOB.setText(mNOB_PRD_DifPer);


                            // PNS trace: diff -0.5 with prod 0.01 counts as running, because
                            // production is above zero, so the label is Lower on orange rather
                            // than Breakdown.
                            String mPNS_OPCQuality = jsonNode.getString("PNSOPCQuality");
                            String mPNS_PlanShutdown = jsonNode.getString("PNSPlanShutdown");
                            String mPNS_PROD = jsonNode.getString("PNS_PROD");
                            String mPNS_PRD_Dif = jsonNode.getString("PNS_PRD_Dif");
                            String mPNS_PRD_DifPer = jsonNode.getString("PNS_PRD_DifPercent") + "%";
                            TextView txtStatusPNS = (TextView) findViewById(R.id.ItemStatusPNS);
                            LinearLayoutPNS = (LinearLayout) findViewById(R.id.LinearLayoutPNS);
                            if (Double.parseDouble(mPNS_PRD_Dif) > 0) {
                                if (Double.parseDouble(mPNS_PROD) <= 0) {
                                    if (mPNS_PlanShutdown.equals("0")) {
                                        txtStatusPNS.setText("Breakdown");
                                        mHandlerPNS.removeCallbacks(m_RunnablePNS);
                                        mHandlerPNS.postDelayed(m_RunnablePNS, 700);
                                    } else {
                                        txtStatusPNS.setText("Plan Shutdown");
                                        mHandlerPNS.removeCallbacks(m_RunnablePNS);
                                        LinearLayoutPNS.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_white));
                                    }
                                } else {
                                    txtStatusPNS.setText("Higher");
                                    txtStatusPNS.setVisibility(View.VISIBLE);
                                    mHandlerPNS.removeCallbacks(m_RunnablePNS);
                                    LinearLayoutPNS.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_green));
                                }
                            } else {
                                if (Double.parseDouble(mPNS_PRD_Dif) < 0) {
                                    if (Double.parseDouble(mPNS_PROD) <= 0) {
                                        if (mPNS_PlanShutdown.equals("0")) {
                                            txtStatusPNS.setText("Breakdown");
                                            mHandlerPNS.removeCallbacks(m_RunnablePNS);
                                            mHandlerPNS.postDelayed(m_RunnablePNS, 700);
                                        } else {
                                            txtStatusPNS.setText("Plan Shutdown");
                                            mHandlerPNS.removeCallbacks(m_RunnablePNS);
                                            LinearLayoutPNS.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_white));
                                        }
                                    } else {
                                        txtStatusPNS.setText("Lower");
                                        txtStatusPNS.setVisibility(View.VISIBLE);
                                        mHandlerPNS.removeCallbacks(m_RunnablePNS);
                                        LinearLayoutPNS.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_orange));
                                    }
                                } else {
                                    if (Double.parseDouble(mPNS_PRD_Dif) == 0) {
                                        if (Double.parseDouble(mPNS_PROD) <= 0) {
                                            if (mPNS_PlanShutdown.equals("0")) {
                                                txtStatusPNS.setText("Breakdown");
                                                mHandlerPNS.removeCallbacks(m_RunnablePNS);
                                                mHandlerPNS.postDelayed(m_RunnablePNS, 700);
                                            } else {
                                                txtStatusPNS.setText("Plan Shutdown");
                                                mHandlerPNS.removeCallbacks(m_RunnablePNS);
                                                LinearLayoutPNS.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_white));
                                            }
                                        } else {
                                            txtStatusPNS.setText("Normal");
                                            txtStatusPNS.setVisibility(View.VISIBLE);
                                            mHandlerPNS.removeCallbacks(m_RunnablePNS);
                                            LinearLayoutPNS.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_yellow));
                                        }
                                    } else {
                                        txtStatusPNS.setText("Normal");
                                        txtStatusPNS.setVisibility(View.VISIBLE);
                                        mHandlerPNS.removeCallbacks(m_RunnablePNS);
                                        LinearLayoutPNS.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_yellow));
                                    }
                                }
                            }

                            // No Signal override for PNS.
                            if (!mPNS_OPCQuality.equals("192")) {
                                txtStatusPNS.setText("No Signal");
                                mHandlerPNS.removeCallbacks(m_RunnablePNS);
                                LinearLayoutPNS.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_white));
                            }

                            DecimalFormat dfPNS = new DecimalFormat("#,###,##0.00");
                            String mPNS_PROD_Text = dfPNS.format(Float.parseFloat(mPNS_PROD));
                            String mPNS_PRD_Dif_Text = dfPNS.format(Float.parseFloat(mPNS_PRD_Dif));
                            try {
                                if (Double.parseDouble(mPNS_PRD_Dif) > 0) {
                                    mPNS_PRD_Dif_Text = "+" + mPNS_PRD_Dif_Text;
                                    mPNS_PRD_DifPer = "+" + mPNS_PRD_DifPer;
                                }
                            } catch (Exception ex) {
                                mPNS_PROD_Text = "0.00";
                                mPNS_PRD_Dif_Text = "0";
                                mPNS_PRD_DifPer = "0%";
                            }

                            ItemValuePNS = (TextView) findViewById(R.id.ItemValuePNS);
                            ItemValuePNS.setText(mPNS_PROD_Text);
                            ItemDiffPNS = (TextView) findViewById(R.id.ItemDiffPNS);
                            ItemDiffPNS.setText(mPNS_PRD_Dif_Text);
                            ItemDiffPerCentPNS = (TextView) findViewById(R.id.ItemDiffPerCentPNS);
                            ItemDiffPerCentPNS.setText(mPNS_PRD_DifPer);


                            // MAL trace: a diff of 1,200 fails parseDouble because of the comma.
                            // The NumberFormatException ends the handler with SLD through PNS
                            // already painted and MAL, PSD and BPK unchanged.
                            String mMAL_OPCQuality = jsonNode.getString("MALOPCQuality");
                            String mMAL_PlanShutdown = jsonNode.getString("MALPlanShutdown");
                            String mMAL_PROD = jsonNode.getString("MAL_PROD");
                            String mMAL_PRD_Dif = jsonNode.getString("MAL_PRD_Dif");
                            String mMAL_PRD_DifPer = jsonNode.getString("MAL_PRD_DifPercent") + "%";
                            TextView txtStatusMAL = (TextView) findViewById(R.id.ItemStatusMAL);
                            LinearLayoutMAL = (LinearLayout) findViewById(R.id.LinearLayoutMAL);
                            if (Double.parseDouble(mMAL_PRD_Dif) > 0) {
                                if (Double.parseDouble(mMAL_PROD) <= 0) {
                                    if (mMAL_PlanShutdown.equals("0")) {
                                        txtStatusMAL.setText("Breakdown");
                                        mHandlerMAL.removeCallbacks(m_RunnableMAL);
                                        mHandlerMAL.postDelayed(m_RunnableMAL, 700);
                                    } else {
                                        txtStatusMAL.setText("Plan Shutdown");
                                        mHandlerMAL.removeCallbacks(m_RunnableMAL);
                                        LinearLayoutMAL.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_white));
                                    }
                                } else {
                                    txtStatusMAL.setText("Higher");
                                    txtStatusMAL.setVisibility(View.VISIBLE);
                                    mHandlerMAL.removeCallbacks(m_RunnableMAL);
                                    LinearLayoutMAL.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_green));
                                }
                            } else {
                                if (Double.parseDouble(mMAL_PRD_Dif) < 0) {
                                    if (Double.parseDouble(mMAL_PROD) <= 0) {
                                        if (mMAL_PlanShutdown.equals("0")) {
                                            txtStatusMAL.setText("Breakdown");
                                            mHandlerMAL.removeCallbacks(m_RunnableMAL);
                                            mHandlerMAL.postDelayed(m_RunnableMAL, 700);
                                        } else {
                                            txtStatusMAL.setText("Plan Shutdown");
                                            mHandlerMAL.removeCallbacks(m_RunnableMAL);
                                            LinearLayoutMAL.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_white));
                                        }
                                    } else {
                                        txtStatusMAL.setText("Lower");
                                        txtStatusMAL.setVisibility(View.VISIBLE);
                                        mHandlerMAL.removeCallbacks(m_RunnableMAL);
                                        LinearLayoutMAL.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_orange));
                                    }
                                } else {
                                    if (Double.parseDouble(mMAL_PRD_Dif) == 0) {
                                        if (Double.parseDouble(mMAL_PROD) <= 0) {
                                            if (mMAL_PlanShutdown.equals("0")) {
                                                txtStatusMAL.setText("Breakdown");
                                                mHandlerMAL.removeCallbacks(m_RunnableMAL);
                                                mHandlerMAL.postDelayed(m_RunnableMAL, 700);
                                            } else {
                                                txtStatusMAL.setText("Plan Shutdown");
                                                mHandlerMAL.removeCallbacks(m_RunnableMAL);
                                                LinearLayoutMAL.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_white));
                                            }
                                        } else {
                                            txtStatusMAL.setText("Normal");
                                            txtStatusMAL.setVisibility(View.VISIBLE);
                                            mHandlerMAL.removeCallbacks(m_RunnableMAL);
                                            LinearLayoutMAL.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_yellow));
                                        }
                                    } else {
                                        txtStatusMAL.setText("Normal");
                                        txtStatusMAL.setVisibility(View.VISIBLE);
                                        mHandlerMAL.removeCallbacks(m_RunnableMAL);
                                        LinearLayoutMAL.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_yellow));
                                    }
                                }
                            }

                            // No Signal override for MAL.
                            if (!mMAL_OPCQuality.equals("192")) {
                                txtStatusMAL.setText("No Signal");
                                mHandlerMAL.removeCallbacks(m_RunnableMAL);
                                LinearLayoutMAL.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_white));
                            }

                            DecimalFormat dfMAL = new DecimalFormat("#,###,##0.00");
                            String mMAL_PROD_Text = dfMAL.format(Float.parseFloat(mMAL_PROD));
                            String mMAL_PRD_Dif_Text = dfMAL.format(Float.parseFloat(mMAL_PRD_Dif));
                            try {
                                if (Double.parseDouble(mMAL_PRD_Dif) > 0) {
                                    mMAL_PRD_Dif_Text = "+" + mMAL_PRD_Dif_Text;
                                    mMAL_PRD_DifPer = "+" + mMAL_PRD_DifPer;
                                }
                            } catch (Exception ex) {
                                mMAL_PROD_Text = "0.00";
                                mMAL_PRD_Dif_Text = "0";
                                mMAL_PRD_DifPer = "0%";
                            }

                            ItemValueMAL = (TextView) findViewById(R.id.ItemValueMAL);
                            ItemValueMAL.setText(mMAL_PROD_Text);
                            ItemDiffMAL = (TextView) findViewById(R.id.ItemDiffMAL);
                            ItemDiffMAL.setText(mMAL_PRD_Dif_Text);
                            ItemDiffPerCentMAL = (TextView) findViewById(R.id.ItemDiffPerCentMAL);
                            ItemDiffPerCentMAL.setText(mMAL_PRD_DifPer);


                            // PSD trace: diff 5, prod 0, plan 0 and quality 192 show Breakdown
                            // even though the difference is positive. The value label shows 0.00
                            // next to +5.00.
                            String mPSD_OPCQuality = jsonNode.getString("PSDOPCQuality");
                            String mPSD_PlanShutdown = jsonNode.getString("PSDPlanShutdown");
                            String mPSD_PROD = jsonNode.getString("PSD_PROD");
                            String mPSD_PRD_Dif = jsonNode.getString("PSD_PRD_Dif");
                            String mPSD_PRD_DifPer = jsonNode.getString("PSD_PRD_DifPercent") + "%";
                            TextView txtStatusPSD = (TextView) findViewById(R.id.ItemStatusPSD);
                            LinearLayoutPSD = (LinearLayout) findViewById(R.id.LinearLayoutPSD);
                            if (Double.parseDouble(mPSD_PRD_Dif) > 0) {
                                if (Double.parseDouble(mPSD_PROD) <= 0) {
                                    if (mPSD_PlanShutdown.equals("0")) {
                                        txtStatusPSD.setText("Breakdown");
                                        mHandlerPSD.removeCallbacks(m_RunnablePSD);
                                        mHandlerPSD.postDelayed(m_RunnablePSD, 700);
                                    } else {
                                        txtStatusPSD.setText("Plan Shutdown");
                                        mHandlerPSD.removeCallbacks(m_RunnablePSD);
                                        LinearLayoutPSD.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_white));
                                    }
                                } else {
                                    txtStatusPSD.setText("Higher");
                                    txtStatusPSD.setVisibility(View.VISIBLE);
                                    mHandlerPSD.removeCallbacks(m_RunnablePSD);
                                    LinearLayoutPSD.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_green));
                                }
                            } else {
                                if (Double.parseDouble(mPSD_PRD_Dif) < 0) {
                                    if (Double.parseDouble(mPSD_PROD) <= 0) {
                                        if (mPSD_PlanShutdown.equals("0")) {
                                            txtStatusPSD.setText("Breakdown");
                                            mHandlerPSD.removeCallbacks(m_RunnablePSD);
                                            mHandlerPSD.postDelayed(m_RunnablePSD, 700);
                                        } else {
                                            txtStatusPSD.setText("Plan Shutdown");
                                            mHandlerPSD.removeCallbacks(m_RunnablePSD);
                                            LinearLayoutPSD.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_white));
                                        }
                                    } else {
                                        txtStatusPSD.setText("Lower");
                                        txtStatusPSD.setVisibility(View.VISIBLE);
                                        mHandlerPSD.removeCallbacks(m_RunnablePSD);
                                        LinearLayoutPSD.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_orange));
                                    }
                                } else {
                                    if (Double.parseDouble(mPSD_PRD_Dif) == 0) {
                                        if (Double.parseDouble(mPSD_PROD) <= 0) {
                                            if (mPSD_PlanShutdown.equals("0")) {
                                                txtStatusPSD.setText("Breakdown");
                                                mHandlerPSD.removeCallbacks(m_RunnablePSD);
                                                mHandlerPSD.postDelayed(m_RunnablePSD, 700);
                                            } else {
                                                txtStatusPSD.setText("Plan Shutdown");
                                                mHandlerPSD.removeCallbacks(m_RunnablePSD);
                                                LinearLayoutPSD.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_white));
                                            }
                                        } else {
                                            txtStatusPSD.setText("Normal");
                                            txtStatusPSD.setVisibility(View.VISIBLE);
                                            mHandlerPSD.removeCallbacks(m_RunnablePSD);
                                            LinearLayoutPSD.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_yellow));
                                        }
                                    } else {
                                        txtStatusPSD.setText("Normal");
                                        txtStatusPSD.setVisibility(View.VISIBLE);
                                        mHandlerPSD.removeCallbacks(m_RunnablePSD);
                                        LinearLayoutPSD.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_yellow));
                                    }
                                }
                            }

                            // No Signal override for PSD.
                            if (!mPSD_OPCQuality.equals("192")) {
                                txtStatusPSD.setText("No Signal");
                                mHandlerPSD.removeCallbacks(m_RunnablePSD);
                                LinearLayoutPSD.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_white));
                            }

                            DecimalFormat dfPSD = new DecimalFormat("#,###,##0.00");
                            String mPSD_PROD_Text = dfPSD.format(Float.parseFloat(mPSD_PROD));
                            String mPSD_PRD_Dif_Text = dfPSD.format(Float.parseFloat(mPSD_PRD_Dif));
                            try {
                                if (Double.parseDouble(mPSD_PRD_Dif) > 0) {
                                    mPSD_PRD_Dif_Text = "+" + mPSD_PRD_Dif_Text;
                                    mPSD_PRD_DifPer = "+" + mPSD_PRD_DifPer;
                                }
                            } catch (Exception ex) {
                                mPSD_PROD_Text = "0.00";
                                mPSD_PRD_Dif_Text = "0";
                                mPSD_PRD_DifPer = "0%";
                            }

                            ItemValuePSD = (TextView) findViewById(R.id.ItemValuePSD);
                            ItemValuePSD.setText(mPSD_PROD_Text);
                            ItemDiffPSD = (TextView) findViewById(R.id.ItemDiffPSD);
                            ItemDiffPSD.setText(mPSD_PRD_Dif_Text);
                            ItemDiffPerCentPSD = (TextView) findViewById(R.id.ItemDiffPerCentPSD);
                            ItemDiffPerCentPSD.setText(mPSD_PRD_DifPer);


                            // BPK is the last unit in this branch, so it is painted only when
                            // every earlier unit's values parsed. Trace: diff -2.25, prod 48 and
                            // quality 192 give Lower on orange, with labels 48.00 and -2.25.
                            String mBPK_OPCQuality = jsonNode.getString("BPKOPCQuality");
                            String mBPK_PlanShutdown = jsonNode.getString("BPKPlanShutdown");
                            String mBPK_PROD = jsonNode.getString("BPK_PROD");
                            String mBPK_PRD_Dif = jsonNode.getString("BPK_PRD_Dif");
                            String mBPK_PRD_DifPer = jsonNode.getString("BPK_PRD_DifPercent") + "%";
                            TextView txtStatusBPK = (TextView) findViewById(R.id.ItemStatusBPK);
                            LinearLayoutBPK = (LinearLayout) findViewById(R.id.LinearLayoutBPK);
                            if (Double.parseDouble(mBPK_PRD_Dif) > 0) {
                                if (Double.parseDouble(mBPK_PROD) <= 0) {
                                    if (mBPK_PlanShutdown.equals("0")) {
                                        txtStatusBPK.setText("Breakdown");
                                        mHandlerBPK.removeCallbacks(m_RunnableBPK);
                                        mHandlerBPK.postDelayed(m_RunnableBPK, 700);
                                    } else {
                                        txtStatusBPK.setText("Plan Shutdown");
                                        mHandlerBPK.removeCallbacks(m_RunnableBPK);
                                        LinearLayoutBPK.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_white));
                                    }
                                } else {
                                    txtStatusBPK.setText("Higher");
                                    txtStatusBPK.setVisibility(View.VISIBLE);
                                    mHandlerBPK.removeCallbacks(m_RunnableBPK);
                                    LinearLayoutBPK.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_green));
                                }
                            } else {
                                if (Double.parseDouble(mBPK_PRD_Dif) < 0) {
                                    if (Double.parseDouble(mBPK_PROD) <= 0) {
                                        if (mBPK_PlanShutdown.equals("0")) {
                                            txtStatusBPK.setText("Breakdown");
                                            mHandlerBPK.removeCallbacks(m_RunnableBPK);
                                            mHandlerBPK.postDelayed(m_RunnableBPK, 700);
                                        } else {
                                            txtStatusBPK.setText("Plan Shutdown");
                                            mHandlerBPK.removeCallbacks(m_RunnableBPK);
                                            LinearLayoutBPK.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_white));
                                        }
                                    } else {
                                        txtStatusBPK.setText("Lower");
                                        txtStatusBPK.setVisibility(View.VISIBLE);
                                        mHandlerBPK.removeCallbacks(m_RunnableBPK);
                                        LinearLayoutBPK.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_orange));
                                    }
                                } else {
                                    if (Double.parseDouble(mBPK_PRD_Dif) == 0) {
                                        if (Double.parseDouble(mBPK_PROD) <= 0) {
                                            if (mBPK_PlanShutdown.equals("0")) {
                                                txtStatusBPK.setText("Breakdown");
                                                mHandlerBPK.removeCallbacks(m_RunnableBPK);
                                                mHandlerBPK.postDelayed(m_RunnableBPK, 700);
                                            } else {
                                                txtStatusBPK.setText("Plan Shutdown");
                                                mHandlerBPK.removeCallbacks(m_RunnableBPK);
                                                LinearLayoutBPK.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_white));
                                            }
                                        } else {
                                            txtStatusBPK.setText("Normal");
                                            txtStatusBPK.setVisibility(View.VISIBLE);
                                            mHandlerBPK.removeCallbacks(m_RunnableBPK);
                                            LinearLayoutBPK.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_yellow));
                                        }
                                    } else {
                                        txtStatusBPK.setText("Normal");
                                        txtStatusBPK.setVisibility(View.VISIBLE);
                                        mHandlerBPK.removeCallbacks(m_RunnableBPK);
                                        LinearLayoutBPK.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_yellow));
                                    }
                                }
                            }

                            // No Signal override for BPK, the last status decision of this branch.
                            if (!mBPK_OPCQuality.equals("192")) {
                                txtStatusBPK.setText("No Signal");
                                mHandlerBPK.removeCallbacks(m_RunnableBPK);
                                LinearLayoutBPK.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_white));
                            }

                            DecimalFormat dfBPK = new DecimalFormat("#,###,##0.00");
                            String mBPK_PROD_Text = dfBPK.format(Float.parseFloat(mBPK_PROD));
                            String mBPK_PRD_Dif_Text = dfBPK.format(Float.parseFloat(mBPK_PRD_Dif));
                            try {
                                if (Double.parseDouble(mBPK_PRD_Dif) > 0) {
                                    mBPK_PRD_Dif_Text = "+" + mBPK_PRD_Dif_Text;
                                    mBPK_PRD_DifPer = "+" + mBPK_PRD_DifPer;
                                }
                            } catch (Exception ex) {
                                mBPK_PROD_Text = "0.00";
                                mBPK_PRD_Dif_Text = "0";
                                mBPK_PRD_DifPer = "0%";
                            }

                            // After these BPK labels the branch ends; the Wood1 and Wood2 panels
                            // are not changed by it.
                            ItemValueBPK = (TextView) findViewById(R.id.ItemValueBPK);
                            ItemValueBPK.setText(mBPK_PROD_Text);
                            ItemDiffBPK = (TextView) findViewById(R.id.ItemDiffBPK);
                            ItemDiffBPK.setText(mBPK_PRD_Dif_Text);
                            ItemDiffPerCentBPK = (TextView) findViewById(R.id.ItemDiffPerCentBPK);
                            ItemDiffPerCentBPK.setText(mBPK_PRD_DifPer);


                        }
                    } else {
                        // A result other than OK leaves every panel as it was and shows the
                        // server's Result text as a toast.
                        Toast.makeText(Wood_Overview2.this, objResult.getString("Result"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException | NumberFormatException e) {
                    // Both JSON and number failures land here. Units painted before the failure
                    // keep their new values, later units keep their old ones, and the exception
                    // message is shown as a toast.
                    e.printStackTrace();
                    Log.d("err", e.getMessage());
                    Toast.makeText(Wood_Overview2.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            } else if (apicommand.equals("GetViewWoodChipRawStatMain2")) {
                try {
                    // The raw reply is logged under the same tag as in the first branch.
                    Log.d(LOG_TAG, apidata);
                    // Malformed JSON throws here, before any panel changes.
                    JSONObject jsonResponse = new JSONObject(apidata);

                    // An empty ResultTable throws at getJSONObject(0) and ends in the error toast.
                    JSONArray jsonMainNode = jsonResponse.getJSONArray("ResultTable");
                    JSONObject objResult = jsonMainNode.getJSONObject(0);
                    // Same exact, case-sensitive OK check as the first branch.
                    if (objResult.getString("Result").equals("OK")) {

                        // The value is discarded, but a missing Table0 still throws and stops
                        // every update.
                        jsonResponse.getJSONArray("Table0");
                        JSONArray arrTable1 = jsonResponse.getJSONArray("Table1");

                        // An empty Table1 changes nothing on screen and shows no toast.
                        if (arrTable1.length() > 0) {

                            // Only row 0 of Table1 is read.
                            JSONObject jsonNode = arrTable1.getJSONObject(0);

                            Toast.makeText(Wood_Overview2.this,
                                    "Data Update : " + jsonNode.getString("DateCreate"), Toast.LENGTH_SHORT).show();
                            TextView txtUpdate = (TextView) findViewById(R.id.txtUpdate);
                            // Same Updated: text as the first branch, taken as received.
                            txtUpdate.setText("Updated:" + jsonNode.getString("DateCreate"));

                            // Status follows the colour reported by the server for each unit
                            String mSLD_OPCQuality = jsonNode.getString("SLDOPCQuality");
                            // The plan-shutdown value is read and dropped. getString still throws
                            // when SLDPlanShutdown is missing, so the key must stay in the reply
                            // even though these rules do not use it.
                            jsonNode.getString("SLDPlanShutdown");
                            String mSLD_PROD = jsonNode.getString("SLD_PROD");
                            String mSLD_PRD_Dif = jsonNode.getString("SLD_PRD_Dif");
                            String mSLD_PRD_DifPer = jsonNode.getString("SLD_PRD_DifPercent") + "%";
                            // The colour must be exactly RED, YELLOW, ORANGE or GREEN in upper
                            // case. Any other text, such as Red, matches no case and leaves the
                            // label, background and blink state from the previous poll.
                            String mSLD_Color = jsonNode.getString("SLD_COLOR");
                            TextView txtStatus = (TextView) findViewById(R.id.ItemStatusSLD);
                            LinearLayoutSLD = (LinearLayout) findViewById(R.id.LinearLayoutSLD);
                            // Signal quality is tested first here, with the colour cases nested
                            // inside. The outcome equals the first branch's trailing override: a
                            // quality other than 192 always ends as No Signal on white.
                            if (mSLD_OPCQuality.equals("192")) {
                                // RED is the only case that blinks. Remove-then-post restarts the
                                // chain, so repeated RED polls keep a single pending frame.
                                if (mSLD_Color.equals("RED")) {
                                    txtStatus.setText("No Activity > 4 hr");
                                    mHandlerSLD.removeCallbacks(m_RunnableSLD);
                                    mHandlerSLD.postDelayed(m_RunnableSLD, 700);
                                } else if (mSLD_Color.equals("YELLOW")) {
                                    txtStatus.setText("Lower");
                                    mHandlerSLD.removeCallbacks(m_RunnableSLD);
                                    LinearLayoutSLD.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_yellow));
                                } else if (mSLD_Color.equals("ORANGE")) {
                                    txtStatus.setText("No Log In\nProcess 1-4 hr");
                                    mHandlerSLD.removeCallbacks(m_RunnableSLD);
                                    LinearLayoutSLD.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_orange));
                                } else if (mSLD_Color.equals("GREEN")) {
                                    // No case in this branch calls setVisibility, so the label's
                                    // visibility is whatever the layout or an earlier first-branch
                                    // reply left.
                                    txtStatus.setText("Normal");
                                    mHandlerSLD.removeCallbacks(m_RunnableSLD);
                                    LinearLayoutSLD.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_green));
                                }
                            } else {
                                // No Signal is the only outcome for a quality other than 192,
                                // whatever SLD_COLOR holds.
                                txtStatus.setText("No Signal");
                                mHandlerSLD.removeCallbacks(m_RunnableSLD);
                                LinearLayoutSLD.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_white));
                            }

                            // Formatting is identical to the first branch. A non-numeric SLD_PROD
                            // throws here, after the status has been set, so the SLD panel can
                            // show a new status next to old numbers.
                            DecimalFormat dfSLD = new DecimalFormat("#,###,##0.00");
                            String mSLD_PROD_Text = dfSLD.format(Float.parseFloat(mSLD_PROD));
                            String mSLD_PRD_Dif_Text = dfSLD.format(Float.parseFloat(mSLD_PRD_Dif));
                            // The plus sign depends on the parsed difference, not on the colour,
                            // so a YELLOW Lower panel can still show +3.00.
                            try {
                                if (Double.parseDouble(mSLD_PRD_Dif) > 0) {
                                    mSLD_PRD_Dif_Text = "+" + mSLD_PRD_Dif_Text;
                                    mSLD_PRD_DifPer = "+" + mSLD_PRD_DifPer;
                                }
                            } catch (Exception ex) {
                                mSLD_PROD_Text = "0.00";
                                mSLD_PRD_Dif_Text = "0";
                                mSLD_PRD_DifPer = "0%";
                            }
                            // The SLD labels are refreshed on every reply, whatever colour came
                            // back.
                            ItemValueSLD = (TextView) findViewById(R.id.ItemValueSLD);
                            ItemValueSLD.setText(mSLD_PROD_Text);
                            ItemDiffSLD = (TextView) findViewById(R.id.ItemDiffSLD);
                            ItemDiffSLD.setText(mSLD_PRD_Dif_Text);
                            ItemDiffPerCentSLD = (TextView) findViewById(R.id.ItemDiffPerCentSLD);
                            ItemDiffPerCentSLD.setText(mSLD_PRD_DifPer);

                            // PTC under the colour rules: quality 192 with PTC_COLOR ORANGE shows
                            // the two-line No Log In text on orange and stops any PTC blink.
                            String mPTC_OPCQuality = jsonNode.getString("PTCOPCQuality");
                            jsonNode.getString("PTCPlanShutdown");
                            String mPTC_PROD = jsonNode.getString("PTC_PROD");
                            String mPTC_PRD_Dif = jsonNode.getString("PTC_PRD_Dif");
                            String mPTC_PRD_DifPer = jsonNode.getString("PTC_PRD_DifPercent") + "%";
                            String mPTC_Color = jsonNode.getString("PTC_COLOR");
                            TextView txtStatusPTC = (TextView) findViewById(R.id.ItemStatusPTC);
                            LinearLayoutPTC = (LinearLayout) findViewById(R.id.LinearLayoutPTC);
                            // Quality first, then colour, as for SLD.
                            if (mPTC_OPCQuality.equals("192")) {
                                if (mPTC_Color.equals("RED")) {
                                    txtStatusPTC.setText("No Activity > 4 hr");
                                    mHandlerPTC.removeCallbacks(m_RunnablePTC);
                                    mHandlerPTC.postDelayed(m_RunnablePTC, 700);
                                } else if (mPTC_Color.equals("YELLOW")) {
                                    txtStatusPTC.setText("Lower");
                                    mHandlerPTC.removeCallbacks(m_RunnablePTC);
                                    LinearLayoutPTC.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_yellow));
                                } else if (mPTC_Color.equals("ORANGE")) {
                                    txtStatusPTC.setText("No Log In\nProcess 1-4 hr");
                                    mHandlerPTC.removeCallbacks(m_RunnablePTC);
                                    LinearLayoutPTC.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_orange));
                                } else if (mPTC_Color.equals("GREEN")) {
                                    txtStatusPTC.setText("Normal");
                                    mHandlerPTC.removeCallbacks(m_RunnablePTC);
                                    LinearLayoutPTC.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_green));
                                }
                            } else {
                                txtStatusPTC.setText("No Signal");
                                mHandlerPTC.removeCallbacks(m_RunnablePTC);
                                LinearLayoutPTC.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_white));
                            }

                            DecimalFormat dfPTC = new DecimalFormat("#,###,##0.00");
                            String mPTC_PROD_Text = dfPTC.format(Float.parseFloat(mPTC_PROD));
                            String mPTC_PRD_Dif_Text = dfPTC.format(Float.parseFloat(mPTC_PRD_Dif));
                            try {
                                if (Double.parseDouble(mPTC_PRD_Dif) > 0) {
                                    mPTC_PRD_Dif_Text = "+" + mPTC_PRD_Dif_Text;
                                    mPTC_PRD_DifPer = "+" + mPTC_PRD_DifPer;
                                }
                            } catch (Exception ex) {
                                mPTC_PROD_Text = "0.00";
                                mPTC_PRD_Dif_Text = "0";
                                mPTC_PRD_DifPer = "0%";
                            }
                            ItemValuePTC = (TextView) findViewById(R.id.ItemValuePTC);
                            ItemValuePTC.setText(mPTC_PROD_Text);
                            ItemDiffPTC = (TextView) findViewById(R.id.ItemDiffPTC);
                            ItemDiffPTC.setText(mPTC_PRD_Dif_Text);
                            ItemDiffPerCentPTC = (TextView) findViewById(R.id.ItemDiffPerCentPTC);
                            ItemDiffPerCentPTC.setText(mPTC_PRD_DifPer);

                            // SAK trace: quality 192 with SAK_COLOR RED shows No Activity > 4 hr
                            // and restarts m_RunnableSAK. The value labels below still update from
                            // SAK_PROD and SAK_PRD_Dif.
                            String mSAK_OPCQuality = jsonNode.getString("SAKOPCQuality");
                            jsonNode.getString("SAKPlanShutdown");
                            String mSAK_PROD = jsonNode.getString("SAK_PROD");
                            String mSAK_PRD_Dif = jsonNode.getString("SAK_PRD_Dif");
                            String mSAK_PRD_DifPer = jsonNode.getString("SAK_PRD_DifPercent") + "%";
                            String mSAK_Color = jsonNode.getString("SAK_COLOR");
                            TextView txtStatusSAK = (TextView) findViewById(R.id.ItemStatusSAK);
                            LinearLayoutSAK = (LinearLayout) findViewById(R.id.LinearLayoutSAK);
                            if (mSAK_OPCQuality.equals("192")) {
                                if (mSAK_Color.equals("RED")) {
                                    txtStatusSAK.setText("No Activity > 4 hr");
                                    mHandlerSAK.removeCallbacks(m_RunnableSAK);
                                    mHandlerSAK.postDelayed(m_RunnableSAK, 700);
                                } else if (mSAK_Color.equals("YELLOW")) {
                                    txtStatusSAK.setText("Lower");
                                    mHandlerSAK.removeCallbacks(m_RunnableSAK);
                                    LinearLayoutSAK.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_yellow));
                                } else if (mSAK_Color.equals("ORANGE")) {
                                    txtStatusSAK.setText("No Log In\nProcess 1-4 hr");
                                    mHandlerSAK.removeCallbacks(m_RunnableSAK);
                                    LinearLayoutSAK.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_orange));
                                } else if (mSAK_Color.equals("GREEN")) {
                                    txtStatusSAK.setText("Normal");
                                    mHandlerSAK.removeCallbacks(m_RunnableSAK);
                                    LinearLayoutSAK.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_green));
                                }
                            } else {
                                txtStatusSAK.setText("No Signal");
                                mHandlerSAK.removeCallbacks(m_RunnableSAK);
                                LinearLayoutSAK.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_white));
                            }

                            DecimalFormat dfSAK = new DecimalFormat("#,###,##0.00");
                            String mSAK_PROD_Text = dfSAK.format(Float.parseFloat(mSAK_PROD));
                            String mSAK_PRD_Dif_Text = dfSAK.format(Float.parseFloat(mSAK_PRD_Dif));
                            try {
                                if (Double.parseDouble(mSAK_PRD_Dif) > 0) {
                                    mSAK_PRD_Dif_Text = "+" + mSAK_PRD_Dif_Text;
                                    mSAK_PRD_DifPer = "+" + mSAK_PRD_DifPer;
                                }
                            } catch (Exception ex) {
                                mSAK_PROD_Text = "0.00";
                                mSAK_PRD_Dif_Text = "0";
                                mSAK_PRD_DifPer = "0%";
                            }
                            ItemValueSAK = (TextView) findViewById(R.id.ItemValueSAK);
                            ItemValueSAK.setText(mSAK_PROD_Text);
                            ItemDiffSAK = (TextView) findViewById(R.id.ItemDiffSAK);
                            ItemDiffSAK.setText(mSAK_PRD_Dif_Text);
                            ItemDiffPerCentSAK = (TextView) findViewById(R.id.ItemDiffPerCentSAK);
                            ItemDiffPerCentSAK.setText(mSAK_PRD_DifPer);

                            // BKD trace: quality 192 with GREEN gives Normal on status_green. A
                            // BKD blink left from an earlier RED or Breakdown state is removed
                            // first.
                            String mBKD_OPCQuality = jsonNode.getString("BKDOPCQuality");
                            jsonNode.getString("BKDPlanShutdown");
                            String mBKD_PROD = jsonNode.getString("BKD_PROD");
                            String mBKD_PRD_Dif = jsonNode.getString("BKD_PRD_Dif");
                            String mBKD_PRD_DifPer = jsonNode.getString("BKD_PRD_DifPercent") + "%";
                            // The colour key for this panel is BAK_COLOR, while its other fields
                            // use the BKD prefix. A reply carrying only BKD_COLOR would throw
                            // here.
                            String mBKD_Color = jsonNode.getString("BAK_COLOR");
                            TextView txtStatusBKD = (TextView) findViewById(R.id.ItemStatusBKD);
                            LinearLayoutBKD = (LinearLayout) findViewById(R.id.LinearLayoutBKD);
                            if (mBKD_OPCQuality.equals("192")) {
                                if (mBKD_Color.equals("RED")) {
                                    txtStatusBKD.setText("No Activity > 4 hr");
                                    mHandlerBKD.removeCallbacks(m_RunnableBKD);
                                    mHandlerBKD.postDelayed(m_RunnableBKD, 700);
                                } else if (mBKD_Color.equals("YELLOW")) {
                                    txtStatusBKD.setText("Lower");
                                    mHandlerBKD.removeCallbacks(m_RunnableBKD);
                                    LinearLayoutBKD.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_yellow));
                                } else if (mBKD_Color.equals("ORANGE")) {
                                    txtStatusBKD.setText("No Log In\nProcess 1-4 hr");
                                    mHandlerBKD.removeCallbacks(m_RunnableBKD);
                                    LinearLayoutBKD.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_orange));
                                } else if (mBKD_Color.equals("GREEN")) {
                                    txtStatusBKD.setText("Normal");
                                    mHandlerBKD.removeCallbacks(m_RunnableBKD);
                                    LinearLayoutBKD.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_green));
                                }
                            } else {
                                txtStatusBKD.setText("No Signal");
                                mHandlerBKD.removeCallbacks(m_RunnableBKD);
                                LinearLayoutBKD.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_white));
                            }

                            DecimalFormat dfBKD = new DecimalFormat("#,###,##0.00");
                            String mBKD_PROD_Text = dfBKD.format(Float.parseFloat(mBKD_PROD));
                            String mBKD_PRD_Dif_Text = dfBKD.format(Float.parseFloat(mBKD_PRD_Dif));
                            try {
                                if (Double.parseDouble(mBKD_PRD_Dif) > 0) {
                                    mBKD_PRD_Dif_Text = "+" + mBKD_PRD_Dif_Text;
                                    mBKD_PRD_DifPer = "+" + mBKD_PRD_DifPer;
                                }
                            } catch (Exception ex) {
                                mBKD_PROD_Text = "0.00";
                                mBKD_PRD_Dif_Text = "0";
                                mBKD_PRD_DifPer = "0%";
                            }
                            ItemValueBKD = (TextView) findViewById(R.id.ItemValueBKD);
                            ItemValueBKD.setText(mBKD_PROD_Text);
                            ItemDiffBKD = (TextView) findViewById(R.id.ItemDiffBKD);
                            ItemDiffBKD.setText(mBKD_PRD_Dif_Text);
                            ItemDiffPerCentBKD = (TextView) findViewById(R.id.ItemDiffPerCentBKD);
                            ItemDiffPerCentBKD.setText(mBKD_PRD_DifPer);

                            // HTL trace: quality 192 with YELLOW shows Lower on yellow. The status
                            // does not depend on HTL_PRD_Dif, so a positive difference still shows
                            // Lower when the server sends YELLOW.
                            String mHTL_OPCQuality = jsonNode.getString("HTLOPCQuality");
                            jsonNode.getString("HTLPlanShutdown");
                            String mHTL_PROD = jsonNode.getString("HTL_PROD");
                            String mHTL_PRD_Dif = jsonNode.getString("HTL_PRD_Dif");
                            String mHTL_PRD_DifPer = jsonNode.getString("HTL_PRD_DifPercent") + "%";
                            TextView txtStatusHTL = (TextView) findViewById(R.id.ItemStatusHTL);
                            // The colour is read after the status view is found; the order does
                            // not change the result, since both happen before any painting.
                            String mHTL_Color = jsonNode.getString("HTL_COLOR");
                            LinearLayoutHTL = (LinearLayout) findViewById(R.id.LinearLayoutHTL);
                            if (mHTL_OPCQuality.equals("192")) {
                                if (mHTL_Color.equals("RED")) {
                                    txtStatusHTL.setText("No Activity > 4 hr");
                                    mHandlerHTL.removeCallbacks(m_RunnableHTL);
                                    mHandlerHTL.postDelayed(m_RunnableHTL, 700);
                                } else if (mHTL_Color.equals("YELLOW")) {
                                    txtStatusHTL.setText("Lower");
                                    mHandlerHTL.removeCallbacks(m_RunnableHTL);
                                    LinearLayoutHTL.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_yellow));
                                } else if (mHTL_Color.equals("ORANGE")) {
                                    txtStatusHTL.setText("No Log In\nProcess 1-4 hr");
                                    mHandlerHTL.removeCallbacks(m_RunnableHTL);
                                    LinearLayoutHTL.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_orange));
                                } else if (mHTL_Color.equals("GREEN")) {
                                    txtStatusHTL.setText("Normal");
                                    mHandlerHTL.removeCallbacks(m_RunnableHTL);
                                    LinearLayoutHTL.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_green));
                                }
                            } else {
                                txtStatusHTL.setText("No Signal");
                                mHandlerHTL.removeCallbacks(m_RunnableHTL);
                                LinearLayoutHTL.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_white));
                            }

                            DecimalFormat dfHTL = new DecimalFormat("#,###,##0.00");
                            String mHTL_PROD_Text = dfHTL.format(Float.parseFloat(mHTL_PROD));
                            String mHTL_PRD_Dif_Text = dfHTL.format(Float.parseFloat(mHTL_PRD_Dif));
                            try {
                                if (Double.parseDouble(mHTL_PRD_Dif) > 0) {
                                    mHTL_PRD_Dif_Text = "+" + mHTL_PRD_Dif_Text;
                                    mHTL_PRD_DifPer = "+" + mHTL_PRD_DifPer;
                                }
                            } catch (Exception ex) {
                                mHTL_PROD_Text = "0.00";
                                mHTL_PRD_Dif_Text = "0";
                                mHTL_PRD_DifPer = "0%";
                            }
                            ItemValueHTL = (TextView) findViewById(R.id.ItemValueHTL);
                            ItemValueHTL.setText(mHTL_PROD_Text);
                            ItemDiffHTL = (TextView) findViewById(R.id.ItemDiffHTL);
                            ItemDiffHTL.setText(mHTL_PRD_Dif_Text);
                            ItemDiffPerCentHTL = (TextView) findViewById(R.id.ItemDiffPerCentHTL);
                            ItemDiffPerCentHTL.setText(mHTL_PRD_DifPer);

                            // CTR trace: quality 192 with a colour of BLUE matches no case, so the
                            // CTR status text and panel colour stay as the previous poll left
                            // them, while the numbers below are refreshed.
                            String mCTR_OPCQuality = jsonNode.getString("CTROPCQuality");
                            jsonNode.getString("CTRPlanShutdown");
                            String mCTR_PROD = jsonNode.getString("CTR_PROD");
                            String mCTR_PRD_Dif = jsonNode.getString("CTR_PRD_Dif");
                            String mCTR_PRD_DifPer = jsonNode.getString("CTR_PRD_DifPercent") + "%";
                            String mCTR_Color = jsonNode.getString("CTR_COLOR");
                            TextView txtStatusCTR = (TextView) findViewById(R.id.ItemStatusCTR);
                            LinearLayoutCTR = (LinearLayout) findViewById(R.id.LinearLayoutCTR);
                            if (mCTR_OPCQuality.equals("192")) {
                                if (mCTR_Color.equals("RED")) {
                                    txtStatusCTR.setText("No Activity > 4 hr");
                                    mHandlerCTR.removeCallbacks(m_RunnableCTR);
                                    mHandlerCTR.postDelayed(m_RunnableCTR, 700);
                                } else if (mCTR_Color.equals("YELLOW")) {
                                    txtStatusCTR.setText("Lower");
                                    mHandlerCTR.removeCallbacks(m_RunnableCTR);
                                    LinearLayoutCTR.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_yellow));
                                } else if (mCTR_Color.equals("ORANGE")) {
                                    txtStatusCTR.setText("No Log In\nProcess 1-4 hr");
                                    mHandlerCTR.removeCallbacks(m_RunnableCTR);
                                    LinearLayoutCTR.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_orange));
                                } else if (mCTR_Color.equals("GREEN")) {
                                    txtStatusCTR.setText("Normal");
                                    mHandlerCTR.removeCallbacks(m_RunnableCTR);
                                    LinearLayoutCTR.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_green));
                                }
                            } else {
                                txtStatusCTR.setText("No Signal");
                                mHandlerCTR.removeCallbacks(m_RunnableCTR);
                                LinearLayoutCTR.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_white));
                            }

                            DecimalFormat dfCTR = new DecimalFormat("#,###,##0.00");
                            String mCTR_PROD_Text = dfCTR.format(Float.parseFloat(mCTR_PROD));
                            String mCTR_PRD_Dif_Text = dfCTR.format(Float.parseFloat(mCTR_PRD_Dif));
                            try {
                                if (Double.parseDouble(mCTR_PRD_Dif) > 0) {
                                    mCTR_PRD_Dif_Text = "+" + mCTR_PRD_Dif_Text;
                                    mCTR_PRD_DifPer = "+" + mCTR_PRD_DifPer;
                                }
                            } catch (Exception ex) {
                                mCTR_PROD_Text = "0.00";
                                mCTR_PRD_Dif_Text = "0";
                                mCTR_PRD_DifPer = "0%";
                            }
                            ItemValueCTR = (TextView) findViewById(R.id.ItemValueCTR);
                            ItemValueCTR.setText(mCTR_PROD_Text);
                            ItemDiffCTR = (TextView) findViewById(R.id.ItemDiffCTR);
                            ItemDiffCTR.setText(mCTR_PRD_Dif_Text);
                            ItemDiffPerCentCTR = (TextView) findViewById(R.id.ItemDiffPerCentCTR);
                            ItemDiffPerCentCTR.setText(mCTR_PRD_DifPer);

                            // WTN trace: a quality of 0 skips the colour entirely and shows No
                            // Signal on white, even when WTN_COLOR is GREEN.
                            String mWTN_OPCQuality = jsonNode.getString("WTNOPCQuality");
                            jsonNode.getString("WTNPlanShutdown");
                            String mWTN_PROD = jsonNode.getString("WTN_PROD");
                            String mWTN_PRD_Dif = jsonNode.getString("WTN_PRD_Dif");
                            String mWTN_PRD_DifPer = jsonNode.getString("WTN_PRD_DifPercent") + "%";
                            String mWTN_Color = jsonNode.getString("WTN_COLOR");
                            TextView txtStatusWTN = (TextView) findViewById(R.id.ItemStatusWTN);
                            LinearLayoutWTN = (LinearLayout) findViewById(R.id.LinearLayoutWTN);
                            if (mWTN_OPCQuality.equals("192")) {
                                if (mWTN_Color.equals("RED")) {
                                    txtStatusWTN.setText("No Activity > 4 hr");
                                    mHandlerWTN.removeCallbacks(m_RunnableWTN);
                                    mHandlerWTN.postDelayed(m_RunnableWTN, 700);
                                } else if (mWTN_Color.equals("YELLOW")) {
                                    txtStatusWTN.setText("Lower");
                                    mHandlerWTN.removeCallbacks(m_RunnableWTN);
                                    LinearLayoutWTN.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_yellow));
                                } else if (mWTN_Color.equals("ORANGE")) {
                                    txtStatusWTN.setText("No Log In\nProcess 1-4 hr");
                                    mHandlerWTN.removeCallbacks(m_RunnableWTN);
                                    LinearLayoutWTN.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_orange));
                                } else if (mWTN_Color.equals("GREEN")) {
                                    txtStatusWTN.setText("Normal");
                                    mHandlerWTN.removeCallbacks(m_RunnableWTN);
                                    LinearLayoutWTN.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_green));
                                }
                            } else {
                                txtStatusWTN.setText("No Signal");
                                mHandlerWTN.removeCallbacks(m_RunnableWTN);
                                LinearLayoutWTN.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_white));
                            }

                            DecimalFormat dfWTN = new DecimalFormat("#,###,##0.00");
                            String mWTN_PROD_Text = dfWTN.format(Float.parseFloat(mWTN_PROD));
                            String mWTN_PRD_Dif_Text = dfWTN.format(Float.parseFloat(mWTN_PRD_Dif));
                            try {
                                if (Double.parseDouble(mWTN_PRD_Dif) > 0) {
                                    mWTN_PRD_Dif_Text = "+" + mWTN_PRD_Dif_Text;
                                    mWTN_PRD_DifPer = "+" + mWTN_PRD_DifPer;
                                }
                            } catch (Exception ex) {
                                mWTN_PROD_Text = "0.00";
                                mWTN_PRD_Dif_Text = "0";
                                mWTN_PRD_DifPer = "0%";
                            }
                            ItemValueWTN = (TextView) findViewById(R.id.ItemValueWTN);
                            ItemValueWTN.setText(mWTN_PROD_Text);
                            ItemDiffWTN = (TextView) findViewById(R.id.ItemDiffWTN);
                            ItemDiffWTN.setText(mWTN_PRD_Dif_Text);
                            ItemDiffPerCentWTN = (TextView) findViewById(R.id.ItemDiffPerCentWTN);
                            ItemDiffPerCentWTN.setText(mWTN_PRD_DifPer);

                            // The CBD panel uses the same colour rules as SLD in this mode,
                            // reading CBD_COLOR.
                            String mCBD_OPCQuality = jsonNode.getString("CBDOPCQuality");
                            // CBDPlanShutdown must be present even though these rules take no
                            // value from it, as for every unit in this branch.
                            jsonNode.getString("CBDPlanShutdown");
                            String mCBD_PROD = jsonNode.getString("CBD_PROD");
                            String mCBD_PRD_Dif = jsonNode.getString("CBD_PRD_Dif");
                            String mCBD_PRD_DifPer = jsonNode.getString("CBD_PRD_DifPercent") + "%";
                            String mCBD_Color = jsonNode.getString("CBD_COLOR");
                            TextView txtStatusCBD = (TextView) findViewById(R.id.ItemStatusCBD);
                            LinearLayoutCBD = (LinearLayout) findViewById(R.id.LinearLayoutCBD);
                            if (mCBD_OPCQuality.equals("192")) {
                                if (mCBD_Color.equals("RED")) {
                                    txtStatusCBD.setText("No Activity > 4 hr");
                                    mHandlerCBD.removeCallbacks(m_RunnableCBD);
                                    mHandlerCBD.postDelayed(m_RunnableCBD, 700);
                                } else if (mCBD_Color.equals("YELLOW")) {
                                    txtStatusCBD.setText("Lower");
                                    mHandlerCBD.removeCallbacks(m_RunnableCBD);
                                    LinearLayoutCBD.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_yellow));
                                } else if (mCBD_Color.equals("ORANGE")) {
                                    txtStatusCBD.setText("No Log In\nProcess 1-4 hr");
                                    mHandlerCBD.removeCallbacks(m_RunnableCBD);
                                    LinearLayoutCBD.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_orange));
                                } else if (mCBD_Color.equals("GREEN")) {
                                    txtStatusCBD.setText("Normal");
                                    mHandlerCBD.removeCallbacks(m_RunnableCBD);
                                    LinearLayoutCBD.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_green));
                                }
                            } else {
                                txtStatusCBD.setText("No Signal");
                                mHandlerCBD.removeCallbacks(m_RunnableCBD);
                                LinearLayoutCBD.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_white));
                            }

                            DecimalFormat dfCBD = new DecimalFormat("#,###,##0.00");
                            String mCBD_PROD_Text = dfCBD.format(Float.parseFloat(mCBD_PROD));
                            String mCBD_PRD_Dif_Text = dfCBD.format(Float.parseFloat(mCBD_PRD_Dif));
                            try {
                                if (Double.parseDouble(mCBD_PRD_Dif) > 0) {
                                    mCBD_PRD_Dif_Text = "+" + mCBD_PRD_Dif_Text;
                                    mCBD_PRD_DifPer = "+" + mCBD_PRD_DifPer;
                                }
                            } catch (Exception ex) {
                                mCBD_PROD_Text = "0.00";
                                mCBD_PRD_Dif_Text = "0";
                                mCBD_PRD_DifPer = "0%";
                            }
                            ItemValueCBD = (TextView) findViewById(R.id.ItemValueCBD);
                            ItemValueCBD.setText(mCBD_PROD_Text);
                            ItemDiffCBD = (TextView) findViewById(R.id.ItemDiffCBD);
                            ItemDiffCBD.setText(mCBD_PRD_Dif_Text);
                            ItemDiffPerCentCBD = (TextView) findViewById(R.id.ItemDiffPerCentCBD);
                            ItemDiffPerCentCBD.setText(mCBD_PRD_DifPer);

                            // NOB trace: quality 192 with RED on two polls in a row keeps one
                            // blink chain, because each RED reply removes the pending frame before
                            // posting a new one 700 ms later.
                            String mNOB_OPCQuality = jsonNode.getString("NOBOPCQuality");
                            jsonNode.getString("NOBPlanShutdown");
                            String mNOB_PROD = jsonNode.getString("NOB_PROD");
                            String mNOB_PRD_Dif = jsonNode.getString("NOB_PRD_Dif");
                            String mNOB_PRD_DifPer = jsonNode.getString("NOB_PRD_DifPercent") + "%";
                            String mNOB_Color = jsonNode.getString("NOB_COLOR");
                            TextView txtStatusNOB = (TextView) findViewById(R.id.ItemStatusNOB);
                            LinearLayoutNOB = (LinearLayout) findViewById(R.id.LinearLayoutNOB);
                            if (mNOB_OPCQuality.equals("192")) {
                                if (mNOB_Color.equals("RED")) {
                                    txtStatusNOB.setText("No Activity > 4 hr");
                                    mHandlerNOB.removeCallbacks(m_RunnableNOB);
                                    mHandlerNOB.postDelayed(m_RunnableNOB, 700);
                                } else if (mNOB_Color.equals("YELLOW")) {
                                    txtStatusNOB.setText("Lower");
                                    mHandlerNOB.removeCallbacks(m_RunnableNOB);
                                    LinearLayoutNOB.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_yellow));
                                } else if (mNOB_Color.equals("ORANGE")) {
                                    txtStatusNOB.setText("No Log In\nProcess 1-4 hr");
                                    mHandlerNOB.removeCallbacks(m_RunnableNOB);
                                    LinearLayoutNOB.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_orange));
                                } else if (mNOB_Color.equals("GREEN")) {
                                    txtStatusNOB.setText("Normal");
                                    mHandlerNOB.removeCallbacks(m_RunnableNOB);
                                    LinearLayoutNOB.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_green));
                                }
                            } else {
                                txtStatusNOB.setText("No Signal");
                                mHandlerNOB.removeCallbacks(m_RunnableNOB);
                                LinearLayoutNOB.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_white));
                            }

                            DecimalFormat dfNOB = new DecimalFormat("#,###,##0.00");
                            String mNOB_PROD_Text = dfNOB.format(Float.parseFloat(mNOB_PROD));
                            String mNOB_PRD_Dif_Text = dfNOB.format(Float.parseFloat(mNOB_PRD_Dif));
                            try {
                                if (Double.parseDouble(mNOB_PRD_Dif) > 0) {
                                    mNOB_PRD_Dif_Text = "+" + mNOB_PRD_Dif_Text;
                                    mNOB_PRD_DifPer = "+" + mNOB_PRD_DifPer;
                                }
                            } catch (Exception ex) {
                                mNOB_PROD_Text = "0.00";
                                mNOB_PRD_Dif_Text = "0";
                                mNOB_PRD_DifPer = "0%";
                            }
                            ItemValueNOB = (TextView) findViewById(R.id.ItemValueNOB);
                            ItemValueNOB.setText(mNOB_PROD_Text);
                            ItemDiffNOB = (TextView) findViewById(R.id.ItemDiffNOB);
                            ItemDiffNOB.setText(mNOB_PRD_Dif_Text);
                            ItemDiffPerCentNOB = (TextView) findViewById(R.id.ItemDiffPerCentNOB);
                            ItemDiffPerCentNOB.setText(mNOB_PRD_DifPer);

                            // PNS is read with PNS keys throughout. A missing PNS_COLOR throws
                            // JSONException after SLD through NOB are painted, leaving PNS, MAL,
                            // PSD and BPK unchanged and showing the message as a toast.
                            String mPNS_OPCQuality = jsonNode.getString("PNSOPCQuality");
                            jsonNode.getString("PNSPlanShutdown");
                            String mPNS_PROD = jsonNode.getString("PNS_PROD");
                            String mPNS_PRD_Dif = jsonNode.getString("PNS_PRD_Dif");
                            String mPNS_PRD_DifPer = jsonNode.getString("PNS_PRD_DifPercent") + "%";
                            String mPNS_Color = jsonNode.getString("PNS_COLOR");
                            TextView txtStatusPNS = (TextView) findViewById(R.id.ItemStatusPNS);
                            LinearLayoutPNS = (LinearLayout) findViewById(R.id.LinearLayoutPNS);
                            if (mPNS_OPCQuality.equals("192")) {
                                if (mPNS_Color.equals("RED")) {
                                    txtStatusPNS.setText("No Activity > 4 hr");
                                    mHandlerPNS.removeCallbacks(m_RunnablePNS);
                                    mHandlerPNS.postDelayed(m_RunnablePNS, 700);
                                } else if (mPNS_Color.equals("YELLOW")) {
                                    txtStatusPNS.setText("Lower");
                                    mHandlerPNS.removeCallbacks(m_RunnablePNS);
                                    LinearLayoutPNS.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_yellow));
                                } else if (mPNS_Color.equals("ORANGE")) {
                                    txtStatusPNS.setText("No Log In\nProcess 1-4 hr");
                                    mHandlerPNS.removeCallbacks(m_RunnablePNS);
                                    LinearLayoutPNS.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_orange));
                                } else if (mPNS_Color.equals("GREEN")) {
                                    txtStatusPNS.setText("Normal");
                                    mHandlerPNS.removeCallbacks(m_RunnablePNS);
                                    LinearLayoutPNS.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_green));
                                }
                            } else {
                                txtStatusPNS.setText("No Signal");
                                mHandlerPNS.removeCallbacks(m_RunnablePNS);
                                LinearLayoutPNS.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_white));
                            }

                            DecimalFormat dfPNS = new DecimalFormat("#,###,##0.00");
                            String mPNS_PROD_Text = dfPNS.format(Float.parseFloat(mPNS_PROD));
                            String mPNS_PRD_Dif_Text = dfPNS.format(Float.parseFloat(mPNS_PRD_Dif));
                            try {
                                if (Double.parseDouble(mPNS_PRD_Dif) > 0) {
                                    mPNS_PRD_Dif_Text = "+" + mPNS_PRD_Dif_Text;
                                    mPNS_PRD_DifPer = "+" + mPNS_PRD_DifPer;
                                }
                            } catch (Exception ex) {
                                mPNS_PROD_Text = "0.00";
                                mPNS_PRD_Dif_Text = "0";
                                mPNS_PRD_DifPer = "0%";
                            }
                            ItemValuePNS = (TextView) findViewById(R.id.ItemValuePNS);
                            ItemValuePNS.setText(mPNS_PROD_Text);
                            ItemDiffPNS = (TextView) findViewById(R.id.ItemDiffPNS);
                            ItemDiffPNS.setText(mPNS_PRD_Dif_Text);
                            ItemDiffPerCentPNS = (TextView) findViewById(R.id.ItemDiffPerCentPNS);
                            ItemDiffPerCentPNS.setText(mPNS_PRD_DifPer);

                            // MAL trace: quality 192, colour ORANGE, prod 75 and diff -5 give the
                            // two-line orange status and the labels 75.00 and -5.00.
                            String mMAL_OPCQuality = jsonNode.getString("MALOPCQuality");
                            jsonNode.getString("MALPlanShutdown");
                            String mMAL_PROD = jsonNode.getString("MAL_PROD");
                            String mMAL_PRD_Dif = jsonNode.getString("MAL_PRD_Dif");
                            String mMAL_PRD_DifPer = jsonNode.getString("MAL_PRD_DifPercent") + "%";
                            String mMAL_Color = jsonNode.getString("MAL_COLOR");
                            TextView txtStatusMAL = (TextView) findViewById(R.id.ItemStatusMAL);
                            LinearLayoutMAL = (LinearLayout) findViewById(R.id.LinearLayoutMAL);
                            if (mMAL_OPCQuality.equals("192")) {
                                if (mMAL_Color.equals("RED")) {
                                    txtStatusMAL.setText("No Activity > 4 hr");
                                    mHandlerMAL.removeCallbacks(m_RunnableMAL);
                                    mHandlerMAL.postDelayed(m_RunnableMAL, 700);
                                } else if (mMAL_Color.equals("YELLOW")) {
                                    txtStatusMAL.setText("Lower");
                                    mHandlerMAL.removeCallbacks(m_RunnableMAL);
                                    LinearLayoutMAL.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_yellow));
                                } else if (mMAL_Color.equals("ORANGE")) {
                                    txtStatusMAL.setText("No Log In\nProcess 1-4 hr");
                                    mHandlerMAL.removeCallbacks(m_RunnableMAL);
                                    LinearLayoutMAL.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_orange));
                                } else if (mMAL_Color.equals("GREEN")) {
                                    txtStatusMAL.setText("Normal");
                                    mHandlerMAL.removeCallbacks(m_RunnableMAL);
                                    LinearLayoutMAL.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_green));
                                }
                            } else {
                                txtStatusMAL.setText("No Signal");
                                mHandlerMAL.removeCallbacks(m_RunnableMAL);
                                LinearLayoutMAL.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_white));
                            }

                            DecimalFormat dfMAL = new DecimalFormat("#,###,##0.00");
                            String mMAL_PROD_Text = dfMAL.format(Float.parseFloat(mMAL_PROD));
                            String mMAL_PRD_Dif_Text = dfMAL.format(Float.parseFloat(mMAL_PRD_Dif));
                            try {
                                if (Double.parseDouble(mMAL_PRD_Dif) > 0) {
                                    mMAL_PRD_Dif_Text = "+" + mMAL_PRD_Dif_Text;
                                    mMAL_PRD_DifPer = "+" + mMAL_PRD_DifPer;
                                }
                            } catch (Exception ex) {
                                mMAL_PROD_Text = "0.00";
                                mMAL_PRD_Dif_Text = "0";
                                mMAL_PRD_DifPer = "0%";
                            }
                            ItemValueMAL = (TextView) findViewById(R.id.ItemValueMAL);
                            ItemValueMAL.setText(mMAL_PROD_Text);
                            ItemDiffMAL = (TextView) findViewById(R.id.ItemDiffMAL);
                            ItemDiffMAL.setText(mMAL_PRD_Dif_Text);
                            ItemDiffPerCentMAL = (TextView) findViewById(R.id.ItemDiffPerCentMAL);
                            ItemDiffPerCentMAL.setText(mMAL_PRD_DifPer);

                            // PSD trace: quality 192 with GREEN shows Normal on green and clears
                            // any PSD blink, even if PSD_PROD is 0.
                            String mPSD_OPCQuality = jsonNode.getString("PSDOPCQuality");
                            jsonNode.getString("PSDPlanShutdown");
                            String mPSD_PROD = jsonNode.getString("PSD_PROD");
                            String mPSD_PRD_Dif = jsonNode.getString("PSD_PRD_Dif");
                            String mPSD_PRD_DifPer = jsonNode.getString("PSD_PRD_DifPercent") + "%";
                            String mPSD_Color = jsonNode.getString("PSD_COLOR");
                            TextView txtStatusPSD = (TextView) findViewById(R.id.ItemStatusPSD);
                            LinearLayoutPSD = (LinearLayout) findViewById(R.id.LinearLayoutPSD);
                            if (mPSD_OPCQuality.equals("192")) {
                                if (mPSD_Color.equals("RED")) {
                                    txtStatusPSD.setText("No Activity > 4 hr");
                                    mHandlerPSD.removeCallbacks(m_RunnablePSD);
                                    mHandlerPSD.postDelayed(m_RunnablePSD, 700);
                                } else if (mPSD_Color.equals("YELLOW")) {
                                    txtStatusPSD.setText("Lower");
                                    mHandlerPSD.removeCallbacks(m_RunnablePSD);
                                    LinearLayoutPSD.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_yellow));
                                } else if (mPSD_Color.equals("ORANGE")) {
                                    txtStatusPSD.setText("No Log In\nProcess 1-4 hr");
                                    mHandlerPSD.removeCallbacks(m_RunnablePSD);
                                    LinearLayoutPSD.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_orange));
                                } else if (mPSD_Color.equals("GREEN")) {
                                    txtStatusPSD.setText("Normal");
                                    mHandlerPSD.removeCallbacks(m_RunnablePSD);
                                    LinearLayoutPSD.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_green));
                                }
                            } else {
                                txtStatusPSD.setText("No Signal");
                                mHandlerPSD.removeCallbacks(m_RunnablePSD);
                                LinearLayoutPSD.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_white));
                            }

                            DecimalFormat dfPSD = new DecimalFormat("#,###,##0.00");
                            String mPSD_PROD_Text = dfPSD.format(Float.parseFloat(mPSD_PROD));
                            String mPSD_PRD_Dif_Text = dfPSD.format(Float.parseFloat(mPSD_PRD_Dif));
                            try {
                                if (Double.parseDouble(mPSD_PRD_Dif) > 0) {
                                    mPSD_PRD_Dif_Text = "+" + mPSD_PRD_Dif_Text;
                                    mPSD_PRD_DifPer = "+" + mPSD_PRD_DifPer;
                                }
                            } catch (Exception ex) {
                                mPSD_PROD_Text = "0.00";
                                mPSD_PRD_Dif_Text = "0";
                                mPSD_PRD_DifPer = "0%";
                            }
                            ItemValuePSD = (TextView) findViewById(R.id.ItemValuePSD);
                            ItemValuePSD.setText(mPSD_PROD_Text);
                            ItemDiffPSD = (TextView) findViewById(R.id.ItemDiffPSD);
                            ItemDiffPSD.setText(mPSD_PRD_Dif_Text);
                            ItemDiffPerCentPSD = (TextView) findViewById(R.id.ItemDiffPerCentPSD);
                            ItemDiffPerCentPSD.setText(mPSD_PRD_DifPer);

                            // BPK is the last unit of the colour rules; it is painted only when
                            // every earlier unit's keys were present and numeric.
                            String mBPK_OPCQuality = jsonNode.getString("BPKOPCQuality");
                            jsonNode.getString("BPKPlanShutdown");
                            String mBPK_PROD = jsonNode.getString("BPK_PROD");
                            String mBPK_PRD_Dif = jsonNode.getString("BPK_PRD_Dif");
                            String mBPK_PRD_DifPer = jsonNode.getString("BPK_PRD_DifPercent") + "%";
                            String mBPK_Color = jsonNode.getString("BPK_COLOR");
                            TextView txtStatusBPK = (TextView) findViewById(R.id.ItemStatusBPK);
                            LinearLayoutBPK = (LinearLayout) findViewById(R.id.LinearLayoutBPK);
                            // Same quality-then-colour test as the other units, with the BPK
                            // Handler and Runnable.
                            if (mBPK_OPCQuality.equals("192")) {
                                if (mBPK_Color.equals("RED")) {
                                    txtStatusBPK.setText("No Activity > 4 hr");
                                    mHandlerBPK.removeCallbacks(m_RunnableBPK);
                                    mHandlerBPK.postDelayed(m_RunnableBPK, 700);
                                } else if (mBPK_Color.equals("YELLOW")) {
                                    txtStatusBPK.setText("Lower");
                                    mHandlerBPK.removeCallbacks(m_RunnableBPK);
                                    LinearLayoutBPK.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_yellow));
                                } else if (mBPK_Color.equals("ORANGE")) {
                                    txtStatusBPK.setText("No Log In\nProcess 1-4 hr");
                                    mHandlerBPK.removeCallbacks(m_RunnableBPK);
                                    LinearLayoutBPK.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_orange));
                                } else if (mBPK_Color.equals("GREEN")) {
                                    txtStatusBPK.setText("Normal");
                                    mHandlerBPK.removeCallbacks(m_RunnableBPK);
                                    LinearLayoutBPK.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_green));
                                }
                            } else {
                                txtStatusBPK.setText("No Signal");
                                mHandlerBPK.removeCallbacks(m_RunnableBPK);
                                LinearLayoutBPK.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_white));
                            }

                            DecimalFormat dfBPK = new DecimalFormat("#,###,##0.00");
                            String mBPK_PROD_Text = dfBPK.format(Float.parseFloat(mBPK_PROD));
                            String mBPK_PRD_Dif_Text = dfBPK.format(Float.parseFloat(mBPK_PRD_Dif));
                            try {
                                if (Double.parseDouble(mBPK_PRD_Dif) > 0) {
                                    mBPK_PRD_Dif_Text = "+" + mBPK_PRD_Dif_Text;
                                    mBPK_PRD_DifPer = "+" + mBPK_PRD_DifPer;
                                }
                            } catch (Exception ex) {
                                mBPK_PROD_Text = "0.00";
                                mBPK_PRD_Dif_Text = "0";
                                mBPK_PRD_DifPer = "0%";
                            }
                            // The final label writes of this branch; the Wood1 and Wood2 panels
                            // are not updated by either rule set.
                            ItemValueBPK = (TextView) findViewById(R.id.ItemValueBPK);
                            ItemValueBPK.setText(mBPK_PROD_Text);
                            ItemDiffBPK = (TextView) findViewById(R.id.ItemDiffBPK);
                            ItemDiffBPK.setText(mBPK_PRD_Dif_Text);
                            ItemDiffPerCentBPK = (TextView) findViewById(R.id.ItemDiffPerCentBPK);
                            ItemDiffPerCentBPK.setText(mBPK_PRD_DifPer);
                        }
                    } else {
                        // A result other than OK leaves every panel as it was and toasts the
                        // server's Result text.
                        Toast.makeText(Wood_Overview2.this, objResult.getString("Result"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException | NumberFormatException e) {
                    // A failure part-way through leaves earlier units updated and later ones
                    // unchanged, and the exception message is shown as a toast.
                    e.printStackTrace();
                    Log.d("err", e.getMessage());
                    Toast.makeText(Wood_Overview2.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            } else if (apicommand.equals("IpsLog")) {
                // Only a fixed line is written, whatever the log request returned.
                Log.d("IpsLog Record", "IpsLog Recorded");
            }
        }
    }
}//end wood overview
