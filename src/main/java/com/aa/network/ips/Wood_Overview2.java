package com.aa.network.ips;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Wood production overview screen: the status blinkers, the item value and
 * difference labels, the web service polling, and the navigation to the
 * detail menus.
 */
public class Wood_Overview2 extends AppCompatActivity {

    /**
     * Each status panel has its own Handler and its own color flag, so one panel's blinking can be
     * started or stopped without touching the others.
     */
    Handler handler = new Handler();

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
     * True means the next tick paints the panel red. Each tick flips the flag, so at INTERVAL =
     * 700 ms one full red/white cycle takes 1400 ms.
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


    MyReceiver myReceiverObj;
    private String LOG_TAG = "WoodOverview";

    Handler mHandler = new Handler();
    // blink interval of the status panels, in milliseconds
    final static int INTERVAL = 700;

    /**
     * Polling task. Each run rebuilds the URL from string resources, so a changed host or agent
     * setting takes effect on the next tick. The URL has the form host +
     * "/ws/api/DCSReport/GetViewE85RawStatMain/?agentid=" + ID + "&agentcode=" + code.
     */
    private final Runnable m_Runnable = new Runnable() {
        public void run()
        {

            String mainURL = getResources().getString(R.string.hostWSName);

            String ID = getResources().getString(R.string.agentid);
            String code =  getResources().getString(R.string.agentcode);

            //URL for WebSvc
            mainURL += "/ws/api/DCSReport/GetViewE85RawStatMain/";

            //parameters
            mainURL += "?agentid=" + ID;
            mainURL += "&agentcode=" + code;

            // The third argument is the tag passed to MyUtilities.StartWebService with this
            // request.
            MyUtilities.StartWebService(Wood_Overview2.this, mainURL,"GetViewWoodRawStatMain2");
            // reschedule the refresh in one minute
            mHandler.postDelayed(m_Runnable, 60000);
        }

    };

    /**
     * These are looked up again with findViewById on every tick rather than cached once, so they
     * always point into the current content view.
     */
    private static View myViewWood1 ;
    private static View myViewWood2;
    private static View myViewSLD;
    private static View myViewPTC;
    private static View myViewSAK;
    private static View myViewBKD;
    private static View myViewHTL;
    private static View myViewCTR;
    private static View myViewWTN;
    private static View myViewCBD;
    private static View myViewNOB;
    private static View myViewPNS;
    private static View myViewMAL;
    private static View myViewPSD;
    private static View myViewBPK;

    /**
     * Blinker for one panel. Start it at most once. If two copies are queued, the color flips
     * twice per interval, which cancels out and leaves the panel looking steady.
     */
    private final Runnable m_RunnableWood2 = new Runnable() {
        public void run()
        {
            // This needs setContentView to have run. If the layout has no view with this id,
            // findViewById returns null and the next line throws.
            myViewWood2  =  findViewById(R.id.LinearLayoutWood2);

            if (whichColorWood2 == true)
            {
                myViewWood2.setBackgroundResource(R.drawable.status_red);
                whichColorWood2 = false;
            } else {
                myViewWood2.setBackgroundResource(R.drawable.status_white);
                whichColorWood2 = true;
            }

            // This re-arms the blink. Only mHandlerWood2.removeCallbacks(m_RunnableWood2) stops
            // it. The same pattern repeats for every panel below.
            mHandlerWood2.postDelayed(m_RunnableWood2, INTERVAL);
        }

    };

    private final Runnable m_RunnableWood1 = new Runnable() {
        public void run()
        {
            myViewWood1  =  findViewById(R.id.LinearLayoutWood1);

            if (whichColorWood1 == true)
            {
                myViewWood1.setBackgroundResource(R.drawable.status_red);
                whichColorWood1 = false;
            } else {
                myViewWood1.setBackgroundResource(R.drawable.status_white);
                whichColorWood1 = true;
            }

            mHandlerWood1.postDelayed(m_RunnableWood1, INTERVAL);
        }

    };

    private final Runnable m_RunnableSLD = new Runnable() {
        public void run()
        {
            myViewSLD  =  findViewById(R.id.LinearLayoutSLD);

            if (whichColorSLD == true)
            {
                myViewSLD.setBackgroundResource(R.drawable.status_red);
                whichColorSLD = false;
            } else {
                myViewSLD.setBackgroundResource(R.drawable.status_white);
                whichColorSLD = true;
            }

            mHandlerSLD.postDelayed(m_RunnableSLD, INTERVAL);
        }

    };

    private final Runnable m_RunnablePTC = new Runnable() {
        public void run()
        {
            myViewPTC  =  findViewById(R.id.LinearLayoutPTC);

            if (whichColorPTC == true)
            {
                myViewPTC.setBackgroundResource(R.drawable.status_red);
                whichColorPTC = false;
            } else {
                myViewPTC.setBackgroundResource(R.drawable.status_white);
                whichColorPTC = true;
            }

            mHandlerPTC.postDelayed(m_RunnablePTC, INTERVAL);
        }

    };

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

            mHandlerSAK.postDelayed(m_RunnableSAK, INTERVAL);
        }

    };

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

            mHandlerBKD.postDelayed(m_RunnableBKD, INTERVAL);
        }

    };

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

            mHandlerHTL.postDelayed(m_RunnableHTL, INTERVAL);
        }

    };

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

            mHandlerCTR.postDelayed(m_RunnableCTR, INTERVAL);
        }

    };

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

            mHandlerWTN.postDelayed(m_RunnableWTN, INTERVAL);
        }

    };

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

            mHandlerCBD.postDelayed(m_RunnableCBD, INTERVAL);
        }

    };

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

            mHandlerNOB.postDelayed(m_RunnableNOB, INTERVAL);
        }

    };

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

            mHandlerPNS.postDelayed(m_RunnablePNS, INTERVAL);
        }

    };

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

            mHandlerMAL.postDelayed(m_RunnableMAL, INTERVAL);
        }

    };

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

            mHandlerBPK.postDelayed(m_RunnableBPK, INTERVAL);
        }

    };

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

            mHandlerPSD.postDelayed(m_RunnablePSD, INTERVAL);
        }

    };

    private Boolean exit = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before any findViewById call, including the toolbar lookup and
        // the blinker lookups.
        setContentView(R.layout.activity_wood__overview2);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Wood Production Overview");
        setSupportActionBar(toolbar);
        // getSupportActionBar() is non-null here only because setSupportActionBar was called on
        // the line above.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        toolbar.setNavigationIcon(R.drawable.ic_action_back);

        myReceiverObj = new MyReceiver();

        // 1 * 1 * 60 * 1000 = 60000 ms, so the first periodic refresh comes one minute after
        // creation. The direct request at the end of onCreate fills the screen before then.
        mHandler = new Handler();
        mHandler.postDelayed(m_Runnable, 1 * 1 * 60 * 1000);


        // These replace the Handlers created by the field initializers. Anything posted to the old
        // instances before this point would not be removed through these fields.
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


        String mainURL = getResources().getString(R.string.hostWSName);

        String ID = getResources().getString(R.string.agentid);
        String code =  getResources().getString(R.string.agentcode);

        //URL for WebSvc
        mainURL += "/ws/api/DCSReport/GetViewWoodChipRawStatMain/";

        //parameters
        mainURL += "?agentid=" + ID;
        mainURL += "&agentcode=" + code;


        MyUtilities.StartWebService(Wood_Overview2.this, mainURL,"GetViewWoodChipRawStatMain2");


    }


    /**
     * The layout's onClick attributes call these handlers by name. Each must stay public void with
     * a single View parameter, or the click fails at runtime. Every handler stops polling before
     * opening the detail menu.
     */
    public void clickWood1(View v) {

        mHandler.removeCallbacks(m_Runnable);
        Intent intent = new Intent(this, Wood_Wood1_Overview_Menu.class);
        startActivity(intent);
    }

    public void clickWood2(View v) {
        mHandler.removeCallbacks(m_Runnable);
        Intent intent = new Intent(this, Wood_Wood2_Overview_Menu.class);
        startActivity(intent);
    }

    public void clickSLD(View v) {
        mHandler.removeCallbacks(m_Runnable);
        Intent intent = new Intent(this, Wood_SLD_Overview_Menu.class);
        startActivity(intent);
    }

    public void clickPTC(View v) {
        mHandler.removeCallbacks(m_Runnable);
        Intent intent = new Intent(this, Wood_PTC_Overview_Menu.class);
        startActivity(intent);
    }

    public void clickSAK(View v) {
        mHandler.removeCallbacks(m_Runnable);
        Intent intent = new Intent(this, Wood_SAK_Overview_Menu.class);
        startActivity(intent);
    }

    public void clickBKD(View v) {
        mHandler.removeCallbacks(m_Runnable);
        Intent intent = new Intent(this, Wood_BAK_Overview_Menu.class);
        startActivity(intent);
    }

    public void clickHTL(View v) {
        mHandler.removeCallbacks(m_Runnable);
        Intent intent = new Intent(this, Wood_HTL_Overview_Menu.class);
        startActivity(intent);
    }

    public void clickCTR(View v) {
        mHandler.removeCallbacks(m_Runnable);
        Intent intent = new Intent(this, Wood_CTR_Overview_Menu.class);
        startActivity(intent);
    }

    public void clickWTN(View v) {
        mHandler.removeCallbacks(m_Runnable);
        Intent intent = new Intent(this, Wood_WTN_Overview_Menu.class);
        startActivity(intent);
    }

    public void clickCBD(View v) {
        mHandler.removeCallbacks(m_Runnable);
        Intent intent = new Intent(this, Wood_CBD_Overview_Menu.class);
        startActivity(intent);
    }

    public void clickNOB(View v) {
        mHandler.removeCallbacks(m_Runnable);
        Intent intent = new Intent(this, Wood_NOB_Overview_Menu.class);
        startActivity(intent);
    }

    public void clickPNS(View v) {
        mHandler.removeCallbacks(m_Runnable);
        Intent intent = new Intent(this, Wood_PNS_Overview_Menu.class);
        startActivity(intent);
    }

    public void clickMAL(View v) {
        mHandler.removeCallbacks(m_Runnable);
        Intent intent = new Intent(this, Wood_MAL_Overview_Menu.class);
        startActivity(intent);
    }

    public void clickPSD(View v) {
        mHandler.removeCallbacks(m_Runnable);
        Intent intent = new Intent(this, Wood_PSD_Overview_Menu.class);
        startActivity(intent);
    }

    public void clickBPK(View v) {
        mHandler.removeCallbacks(m_Runnable);
        Intent intent = new Intent(this, Wood_BPK_Overview_Menu.class);
        startActivity(intent);
    }

    //HELP
    public void clickHelp(View v) {

        mHandler.removeCallbacks(m_Runnable);

        Intent intent = new Intent(this, Help.class);
        // Help receives the production type as a String extra under the key "ProductionType".
        intent.putExtra("ProductionType", "Power");
        startActivity(intent);
    }


    @Override
    protected void onResume() {

        //LOG OUR APP
        String mainURL = getResources().getString(R.string.hostWSName);

        String ID = getResources().getString(R.string.agentid);
        String code =  getResources().getString(R.string.agentcode);

        //URL for WebSvc
        mainURL += "/ws/api/IPS/AppLog/";

        //parameters
        mainURL += "?AppName=" + getResources().getString(R.string.app_name2);
        mainURL += "&PageName=Wood_Overview2";
        mainURL += "&EmpId=" + session.EmpId;
        mainURL += "&Account=" + session.UserAccount;
        mainURL += "&agentid=" + ID;
        mainURL += "&agentcode=" + code;

        MyUtilities.StartWebService(this, mainURL, "IpsLog");

        // The receiver handles only local broadcasts with the action "IPSWebService".
        IntentFilter intentFilter = new IntentFilter("IPSWebService");

        // Registration here is paired with unregistration in onPause. Broadcasts sent while the
        // screen is paused are not delivered to myReceiverObj.
        LocalBroadcastManager.getInstance(this).registerReceiver(myReceiverObj, intentFilter);

        super.onResume();
    }

    @Override
    protected void onPause() {
        // Polling stops and the receiver is unregistered before the superclass pause runs. Nothing
        // from this screen keeps polling while it is in the background.
        mHandler.removeCallbacks(m_Runnable);

        LocalBroadcastManager.getInstance(this).unregisterReceiver(myReceiverObj);

        super.onPause();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Home/Up button goes back to the dashboard.
        switch (item.getItemId())
        {
            // Home/Up does not finish this activity. It starts the dashboard with "position" =
            // "0". The value is a String, so the dashboard must read it with getStringExtra.
            case android.R.id.home: {
                mHandler.removeCallbacks(m_Runnable);

                Intent intent = new Intent(this, Dashbord_Paper.class);
                intent.putExtra("position", "0");
                startActivity(intent);

                return true;
            }

            default: return super.onOptionsItemSelected(item);
        }

    }

    /**
     * super.onBackPressed() is not called, so the default finish does not happen. Back opens the
     * dashboard on top, with the same "position" extra as Home/Up, and this screen stays in the
     * back stack beneath it.
     */
    @Override
    public void onBackPressed() {

            mHandler.removeCallbacks(m_Runnable);

            Intent intent = new Intent(this, Dashbord_Paper.class);
            intent.putExtra("position", "0");
            startActivity(intent);
    }

    /**
     * Each unit has three labels: the item value, its difference, and the difference as a
     * percentage.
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

}//end wood overview
