/*
 * Shows two live camera pages for the code name HPI2 and opens a full-screen view when one is
 * tapped. Each onResume starts a CCTV list request and a page-visit log request, shows a progress
 * dialog with a 15-second timeout, and registers MyReceiver for "IPSWebService" broadcasts. The
 * receiver dispatches on the broadcast's "return" tag. A "CCTV" reply is parsed as a JSON array
 * whose first two Url values load into the two WebViews. onPause blanks both pages, hands the
 * timer to MyUtilities.release and unregisters the receiver, pairing with the registration in
 * onResume.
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

public class HPI_NestCam extends AppCompatActivity {

    private static final int CLICK_ON_URL = 2;
    private static final int CLICK_ON_WEBVIEW = 1;

    private WebView webView1, webView2;

    ArrayList<HashMap<String, String>> MyArrList;

    ProgressDialog PD, PD2;
    MyReceiver myReceiverObj;
    private WebViewClient client;
    /**
     * Checked by the timeout before it touches the dialog; it starts true.
     */
    static boolean active = true;
    /**
     * Recreated on every onResume and passed to MyUtilities.release in onPause.
     */
    CountDownTimer mCount1;

    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hpi__nest_cam);
        webView1 = (WebView) findViewById(R.id.webView1);
        webView2 = (WebView) findViewById(R.id.webView2);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("HPI Nest Cam");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationIcon(R.drawable.ic_action_back);

        // Built once here, then registered in each onResume and unregistered in each onPause.
        myReceiverObj = new MyReceiver();
    }

    @Override
    protected void onResume() {
        // Grab the data from External WebService
        String Url = "";
        Url = "https://wms.company.example/WS2/api/IPS/getCCTV?CodeName=HPI2";
        // The "CCTV" tag is the value the receiver below matches to handle the list reply.
        MyUtilities.StartWebService(HPI_NestCam.this, Url, "CCTV");
        // Any dialog left from an earlier resume is passed to release before PD is replaced with a
        // new one.
        MyUtilities.release(null, PD);
        PD = ProgressDialog.show(HPI_NestCam.this, "IPS CCTV", "Connecting server....");

        // 100 * 150 = 15000 ms with 1000 ms ticks, and onTick does nothing. If the dialog is still
        // showing after 15 s, no list reply has dismissed it, so it is dismissed with an error
        // toast.
        mCount1 = new CountDownTimer(100 * 150, 1000) {

            @Override
            public void onTick(long l) {
            }

            @Override
            public void onFinish() {

                if (active && PD != null && PD.isShowing()) {
                    PD.dismiss();
                    Toast.makeText(HPI_NestCam.this, "Network Connection Error", Toast.LENGTH_SHORT).show();
                }
            }
        }.start();

        // Log Report user ------------------------------------------
        String ip = getResources().getString(R.string.hostWSName);
        String strAgentId = getResources().getString(R.string.agentid);
        String strAgentCode = getResources().getString(R.string.agentcode);
        // Only the account is URI-encoded. The string resources and EmpId are appended as they
        // are. The "IpsLog" reply is only logged.
        String url2 = ip + "/ws/api/IPS/AppLog/";
        url2 += "?AppName=" + getResources().getString(R.string.app_name2);
        url2 += "&PageName=HPI_NestCam";
        url2 += "&EmpId=" + session.EmpId;
        url2 += "&Account=" + Uri.encode(session.UserAccount);
        url2 += "&agentid=" + strAgentId;
        url2 += "&agentcode=" + strAgentCode;
        MyUtilities.StartWebService(HPI_NestCam.this, url2, "IpsLog");

        IntentFilter filter = new IntentFilter("IPSWebService");
        LocalBroadcastManager.getInstance(this).registerReceiver(myReceiverObj, filter);
        super.onResume();
    }

    @Override
    protected void onPause() {
        // Loading about:blank replaces the camera pages while the screen is hidden. The pages come
        // back only when a new CCTV reply with two or more entries arrives after the next
        // onResume.
        webView1.loadUrl("about:blank");
        webView2.loadUrl("about:blank");
        MyUtilities.release(mCount1, null);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(myReceiverObj);
        super.onPause();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onBackPressed() {

        finish();
    }

    /**
     * Replies tagged anything other than "CCTV" or "IpsLog" are ignored.
     */
    private class MyReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context arg0, Intent arg1) {
            String strReturn = arg1.getStringExtra("return");
            String jsonStr = arg1.getStringExtra("data");

            if (strReturn.equals("CCTV")) {
                try {

                    // Dismissing first means the 15-second timer later finds the dialog not
                    // showing and shows no error toast.
                    PD.dismiss();
                    JSONArray menuItemArray = new JSONArray(jsonStr);
                    JSONObject menuItem;
                    MyArrList = new ArrayList<HashMap<String, String>>();

                    // A list with fewer than two entries only shows a toast and leaves both WebViews
                    // as they are.
                    if (menuItemArray.length() < 2) {
                        Toast.makeText(HPI_NestCam.this, "No CCTV Data", Toast.LENGTH_LONG).show();
                    } else {
                        // The arrays are sized to the entry count. Each entry must carry all eight
                        // string keys: if one is missing, getString throws a JSONException, the
                        // loop stops, and neither WebView loads.
                        String IPSCodeName[] = new String[menuItemArray.length()];
                        String CCTVSiteName[] = new String[menuItemArray.length()];
                        String CCTVAreaName[] = new String[menuItemArray.length()];
                        String DVRName[] = new String[menuItemArray.length()];
                        String CAMName[] = new String[menuItemArray.length()];
                        String CH[] = new String[menuItemArray.length()];
                        // Final because the anonymous touch listeners below capture it. Only
                        // Url[0] and Url[1] reach the screen.
                        final String[] Url = new String[menuItemArray.length()];
                        String UrlHd[] = new String[menuItemArray.length()];
                        for (int i = 0; i < menuItemArray.length(); i++) {
                            menuItem = menuItemArray.getJSONObject(i);
                            HashMap<String, String> Item = new HashMap<String, String>();

                            IPSCodeName[i] = (menuItem.getString("IPSCodeName"));
                            CCTVSiteName[i] = (menuItem.getString("CCTVSiteName"));
                            CCTVAreaName[i] = (menuItem.getString("CCTVAreaName"));
                            DVRName[i] = (menuItem.getString("DVRName"));
                            CAMName[i] = (menuItem.getString("CAMName"));
                            CH[i] = (menuItem.getString("CH"));
                            Url[i] = (menuItem.getString("Url"));
                            UrlHd[i] = (menuItem.getString("UrlHd"));
                        }

                        webView1 = (WebView) findViewById(R.id.webView1);
                        // JavaScript, a WebChromeClient and playback without a user gesture let
                        // the camera page start its stream on load.
                        webView1.getSettings().setJavaScriptEnabled(true);
                        webView1.setWebChromeClient(new WebChromeClient());
                        webView1.getSettings().setMediaPlaybackRequiresUserGesture(false);
                        webView1.loadUrl(Url[0]);
                        // The listener starts the full-screen screen with the same URL when a
                        // touch ends. It returns false so the WebView still handles the touch
                        // itself.
                        webView1.setOnTouchListener(new View.OnTouchListener() {@Override
                        public boolean onTouch(View v, MotionEvent event) {
                            int action = event.getAction();
                            //action==1是松开的动作
                            if (action==1) {

                                Intent intent = new Intent(HPI_NestCam.this,IPS_NestCam_Full.class);
                                intent.putExtra("Url",Url[0]);
                                startActivity(intent);

                            }

                            return false;
                        }
                        });

                        // Same setup as webView1, showing the second entry's URL.
                        webView2 = (WebView) findViewById(R.id.webView2);
                        webView2.getSettings().setJavaScriptEnabled(true);
                        webView2.setWebChromeClient(new WebChromeClient());
                        webView2.getSettings().setMediaPlaybackRequiresUserGesture(false);
                        webView2.loadUrl(Url[1]);
                        webView2.setOnTouchListener(new View.OnTouchListener() {@Override
                        public boolean onTouch(View v, MotionEvent event) {
                            int action = event.getAction();
                            //action==1是松开的动作
                            if (action==1) {

                                Intent intent = new Intent(HPI_NestCam.this,IPS_NestCam_Full.class);
                                intent.putExtra("Url",Url[1]);
                                startActivity(intent);

                            }

                            return false;
                        }
                        });

                    }

                } catch (JSONException e) {

                    Log.d("err", e.getMessage());
                    Toast.makeText(HPI_NestCam.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            } else if (strReturn.equals("IpsLog")) {

                Log.d("IpsLog Record", "IpsLog Recorded");
            }
        }
    }

    /**
     * Cancels a dialog still showing so it does not outlive the screen, then blanks both pages
     * again.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (PD != null && PD.isShowing()) {
            PD.cancel();
        }

        webView1.loadUrl("about:blank");
        webView2.loadUrl("about:blank");
    }
}
