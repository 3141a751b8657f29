/*
 * Shows two live camera feeds in web views, taken from a camera list fetched each time the screen
 * resumes. onResume starts a camera-list request tagged CCTV and a page-visit log request tagged
 * IpsLog. It also opens a progress dialog, starts a 15-second timeout and registers MyReceiver for
 * IPSWebService local broadcasts. MyReceiver tells the replies apart by their return extra, closes
 * the dialog and loads entries 4 and 5 of the list into webView5 and webView6; lifting a finger
 * from either view opens IPS_NestCam_Full. onPause blanks both views, cancels the timer and
 * unregisters the receiver, so replies are handled only while the screen is resumed.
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
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HPI_NestCam3 extends AppCompatActivity{
    private WebViewClient client;
    private static final int CLICK_ON_WEBVIEW = 1;
    private static final int CLICK_ON_URL = 2;
    private final Handler handler = new Handler();
    private WebView webView5;
    private WebView webView6;
    ArrayList<HashMap<String, String>> MyArrList;
    CountDownTimer mCount1;

    /**
     * Checked together with PD by the timeout's onFinish before it touches the dialog; being
     * static, it is one value shared by every instance of this class.
     */
    static boolean active = true;

    MyReceiver myReceiverObj;
    /**
     * Progress dialog recreated on each resume; it is closed by the CCTV reply, by the timeout, or
     * by onDestroy.
     */
    ProgressDialog PD;
    ProgressDialog PD2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hpi__nest_cam3);

        webView5 = (WebView) findViewById(R.id.webView5);
        webView6 = (WebView) findViewById(R.id.webView6);

        //Deal with Toolbar
        Toolbar myToolbar = (Toolbar) findViewById(R.id.toolbar);
        myToolbar.setTitle("HPI Nest Cam");
        setSupportActionBar(myToolbar);

        // Enables the up arrow, reported to onOptionsItemSelected as android.R.id.home; the
        // navigation icon set just below replaces its image.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        myToolbar.setNavigationIcon(R.drawable.ic_action_back);

        // Made once and reused: onResume registers this same object and onPause unregisters it.
        myReceiverObj = new MyReceiver();

    }


    @Override
    protected void onResume() {
        // Process Webservice
        String MyIPSService = "https://wms.cctv-host.example/WS2/api/IPS/getCCTV?CodeName=HPI2";
        // The answer comes back as an IPSWebService broadcast with return extra CCTV, handled in
        // MyReceiver.
        MyUtilities.StartWebService(this, "" + MyIPSService,"CCTV");

        // Any dialog left from a previous resume is passed to MyUtilities.release before PD is
        // replaced.
        MyUtilities.release(null, PD);
        PD = ProgressDialog.show(HPI_NestCam3.this, "IPS CCTV", "Connecting server....");
        //=============== if takes more than 15 seconds dismiss it =================

        mCount1 = new CountDownTimer(15000, 1000) {
            public void onTick(long millisUntilFinished) {}

            public void onFinish() {
                if (active && PD != null){
                    if ( PD.isShowing()) {
                        PD.dismiss();
                        Toast.makeText(HPI_NestCam3.this, "Network Connection Error", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }.start();

        String tIP = getResources().getString(R.string.hostWSName);
        String aid = getResources().getString(R.string.agentid);
        String aco = getResources().getString(R.string.agentcode);
        String AppName = getResources().getString(R.string.app_name2);

        // Builds the visit-log request from string resources and session fields: host,
        // /ws/api/IPS/AppLog/, then AppName, PageName, EmpId, Account, agentid and agentcode as
        // query parameters. Only Account is run through Uri.encode.
        String Url="";
        Url = tIP + "/ws/api/IPS/AppLog/";
        Url = Url + "?AppName=" + AppName;
        Url = Url + "&PageName=HPI_NestCam3";
        Url = Url + "&EmpId=" + session.EmpId;
        Url = Url + "&Account=" + Uri.encode(session.UserAccount);
        Url = Url + "&agentid=" + aid;
        Url = Url + "&agentcode=" + aco;

        MyUtilities.StartWebService(HPI_NestCam3.this, Url,"IpsLog");

        // MyReceiver receives only broadcasts with action IPSWebService, which carry the results
        // of both requests above.
        IntentFilter mFilter1 = new IntentFilter("IPSWebService");
        LocalBroadcastManager.getInstance(this).registerReceiver(myReceiverObj, mFilter1);

        super.onResume();
    }

    @Override
    protected void onPause() {
        // A blank page stops both camera streams while the screen is in the background; the next
        // CCTV reply loads them again.
        webView5.loadUrl("about:blank");
        webView6.loadUrl("about:blank");

        MyUtilities.release(mCount1, null);

        // Matches the registration in onResume. Skipping it would leave the receiver active while
        // paused and register it twice on the next resume.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(myReceiverObj);
        super.onPause();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuitem) {
        // The up arrow finishes the activity rather than navigating to a parent; other items go to
        // the default handling.
        switch(menuitem.getItemId()){
            // ID of the clicked item
            case android.R.id.home:
                // the home button is pressed
                finish();
                return true;
        }
        return super.onOptionsItemSelected(menuitem);
    }

    @Override
    public void onBackPressed() {
        // The back button is pressed
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling a dialog that is still showing keeps its window from leaking once the
        // activity is destroyed.
        if (PD != null)
        {
            if (PD.isShowing())
            {PD.cancel();}
        }
        webView5.loadUrl("about:blank");
        webView6.loadUrl("about:blank");
    }


    /**
     * Processes each IPSWebService broadcast while registered: the return extra names the request,
     * and the data extra holds the response text.
     */
    private class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            String myReturn = "";
            String myresult = "";

            myReturn = intent.getStringExtra("return");
            myresult = intent.getStringExtra("data");

            // CCTV and IpsLog are the same tags that onResume passes as the third argument to
            // StartWebService.
            if (myReturn.equals("CCTV"))
            {
                try {
                    // The dialog closes as soon as the reply arrives, before parsing, so the later
                    // timeout finds it not showing and shows no error.
                    PD.dismiss();
                    JSONArray myjson = new JSONArray(myresult);
                    MyArrList = new ArrayList<HashMap<String, String>>();

                    // A list with fewer than six entries only shows a toast and the web views stay blank.
                    if (myjson.length() < 6) {
                        Toast.makeText(HPI_NestCam3.this, "No CCTV Data", Toast.LENGTH_LONG).show();
                    } else {
                        String[] IPSCodeName = new String[myjson.length()];
                        String[] CCTVSiteName = new String[myjson.length()];
                        String[] CCTVAreaName = new String[myjson.length()];
                        String[] DVRName         = new String[myjson.length()];
                        String[] CAMName    = new String[myjson.length()];
                        String[] CH         = new String[myjson.length()];
                        // Declared final so the anonymous touch listeners below can capture it and
                        // pass the right URL to the full-screen page.
                        final String[] Url         = new String[myjson.length()];
                        String[] UrlHd = new String[myjson.length()];

                        // Each element must be an object with all eight string keys. Any missing
                        // key throws JSONException, which skips the web-view setup and reports the
                        // message in the catch.
                        for (int i = 0; i < myjson.length(); i++) {
                            JSONObject obj=myjson.getJSONObject(i);
                            HashMap<String, String> item = new HashMap<String, String>();
                            IPSCodeName[i]        = obj.getString("IPSCodeName");
                            CCTVSiteName[i]        = obj.getString("CCTVSiteName");
                            CCTVAreaName[i]        = obj.getString("CCTVAreaName");
                            DVRName[i] = obj.getString("DVRName");
                            CAMName[i]         = obj.getString("CAMName");
                            CH[i]         = obj.getString("CH");
                            Url[i]         = obj.getString("Url");
                            UrlHd[i]          = obj.getString("UrlHd");
                        }

                        webView5 =(WebView) findViewById(R.id.webView5);
                        // JavaScript plus a WebChromeClient let the camera page run its player,
                        // and disabling the user-gesture requirement lets playback start on its
                        // own.
                        webView5.getSettings().setJavaScriptEnabled(true);
                        webView5.setWebChromeClient(new WebChromeClient());
                        webView5.getSettings().setMediaPlaybackRequiresUserGesture(false);
                        // Index 4 is the fifth entry. The check above guarantees at least six
                        // entries, so Url[4] and Url[5] both exist; with exactly six, they are the
                        // last two.
                        webView5.loadUrl(Url[4]);

                        webView5.setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View v, MotionEvent event) {

                                // Lifting the finger opens the full-screen page with this view's URL.
                                // Returning false leaves the event to the WebView.
                                final int MOTION_EVENT = event.getAction();
                                switch (MOTION_EVENT) {

                                    case MotionEvent.ACTION_DOWN:
                                        break;
                                    case MotionEvent.ACTION_UP:
                                        Intent i = new Intent(HPI_NestCam3.this, IPS_NestCam_Full.class);
                                        i.putExtra( "Url", Url[4] );
                                        startActivity(i);
                                        break;

                                    case MotionEvent.ACTION_MOVE:
                                        break;
                                }
                                return false;
                            }
                        });

                        webView6 =(WebView) findViewById(R.id.webView6);
                        webView6.getSettings().setJavaScriptEnabled(true);
                        webView6.setWebChromeClient(new WebChromeClient());
                        webView6.getSettings().setMediaPlaybackRequiresUserGesture(false);
                        // Same setup as webView5, but for the sixth entry, Url[5].
                        webView6.loadUrl(Url[5]);

                        webView6.setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View v, MotionEvent event) {

                                final int MOTION_EVENT = event.getAction();
                                switch (MOTION_EVENT) {

                                    case MotionEvent.ACTION_DOWN:
                                        break;
                                    // As in webView5's listener, any touch ending with the finger
                                    // lifted, even after a drag, starts IPS_NestCam_Full, here
                                    // with Url[5].
                                    case MotionEvent.ACTION_UP:
                                        Intent i = new Intent(HPI_NestCam3.this, IPS_NestCam_Full.class);
                                        i.putExtra( "Url", Url[5] );
                                        startActivity(i);
                                        break;

                                    case MotionEvent.ACTION_MOVE:
                                        break;
                                }
                                return false;
                            }
                        });
                    }

                }
                catch (JSONException e) {
                    // Reached when the reply is not a JSON array or an element lacks a key; the
                    // web views stay on whatever page they already show.
                    Log.d("err", e.getMessage());
                    Toast.makeText(HPI_NestCam3.this, e.getMessage(),
                            Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }

            else if (myReturn.equals("IpsLog"))
            {
                // Nothing from the log reply is used on screen; it is only recorded in the log.
                Log.d("IpsLog Record","IpsLog Recorded");
            }
        }
    }
}
