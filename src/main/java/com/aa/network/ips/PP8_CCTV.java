/*
 * Shows a grid of live camera streams for code name PP-8. Each resume does four things: it starts
 * a camera-list request, shows a progress dialog guarded by a 15-second timer, starts an app-log
 * request, and registers a local receiver for "IPSWebService" broadcasts, which onPause
 * unregisters. The receiver picks its branch from the "return" extra. A "CCTV" reply is parsed
 * from a JSON array into MyArrList, and ImageAdapter reads that list by position to bind one
 * VideoView per camera. Touching a playing tile opens its HD URL in another app, and a shared flag
 * cleared by mHandler drops further touches for 100 ms.
 */
package com.aa.network.ips;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PP8_CCTV extends AppCompatActivity {

    /**
     * Built once in onCreate and reused, so the instance registered in onResume is the same one
     * unregistered in onPause.
     */
    MyReceiver myReceiverObj;
    /**
     * Replaced by a new dialog on every resume; closed either by the CCTV reply in onReceive or by
     * the timer's onFinish, whichever comes first.
     */
    ProgressDialog PD;
    /**
     * Read by the timeout before it dismisses the dialog; being static, one value is shared by
     * every instance of this screen.
     */
    static boolean active = true;
    CountDownTimer mCount1; //timer
    /**
     * One map per camera, keyed by the JSON field names. It stays null until the first non-empty
     * CCTV reply, and ImageAdapter reads it live by position.
     */
    ArrayList<HashMap<String,String>> MyArrList;
    /**
     * Shared by the touch listeners of all tiles: set on a handled press and cleared 100 ms later,
     * so a press on any tile inside that window is ignored.
     */
    private boolean bVideoIsBeingTouched = false;

    /**
     * Created during construction on the UI thread, so the delayed flag reset runs on the same
     * thread that reads the flag in onTouch.
     */
    private Handler mHandler = new Handler(); //resets the touch guard
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pp8__cctv);


        //** Tool Bar
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("PP8 CCTV");
        setSupportActionBar(toolbar);
        // Up arrives in onOptionsItemSelected as android.R.id.home, which finishes this activity.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationIcon(R.drawable.ic_action_back);

        // Registration waits for onResume, so broadcasts are only handled while the screen is in
        // the foreground.
        myReceiverObj = new MyReceiver();
    }

    @Override
    protected void onResume() {

        //service
        String urlCCTV = "" + "https://cctv-server.example/WS2/api/IPS/getCCTV?CodeName=PP-8";
        // The tag "CCTV" comes back in the broadcast's "return" extra, which selects the parsing
        // branch in onReceive.
        MyUtilities.StartWebService(PP8_CCTV.this, String.format("%s", urlCCTV), "CCTV");
        PD = ProgressDialog.show(PP8_CCTV.this, "IPS CCTV", "Connecting server....");

        /** detect time out while connectiing Web service*/
        mCount1 = new CountDownTimer(15000, 1000) {
            public void onTick(long millisUntilFinished) {}
            // The ticks do nothing and only the 15000 ms finish matters. If the dialog is still
            // showing then, no reply has dismissed it, so it is closed with an error toast. A
            // reply that arrived earlier already dismissed it, so isShowing is false and no toast
            // appears.
            public void onFinish() {
                if (active && PD != null && PD.isShowing()) {
                    PD.dismiss();
                    Toast.makeText(PP8_CCTV.this, "Network Connection Error", Toast.LENGTH_SHORT).show();
                }
            }
        }.start(); //timer

        //** log
        //AppLog
        String WS_Host = getResources().getString(R.string.hostWSName);
        String UUID = getResources().getString(R.string.agentid);
        String BU = getResources().getString(R.string.agentcode);
        // The query is appended one parameter at a time: app name, this page's name, EmpId and
        // account from session, then agent id and agent code from string resources. Only the
        // account value passes through Uri.encode.
        String urlLog = "" + WS_Host + "/ws/api/IPS/AppLog/";
        urlLog = String.format("%s?AppName=%s", urlLog, getResources().getString(R.string.app_name2));
        urlLog = String.format("%s&PageName=%s", urlLog, "PP8_CCTV");
        urlLog = String.format("%s&EmpId=%s", urlLog, session.EmpId);
        urlLog = String.format("%s&Account=%s", urlLog, Uri.encode(session.UserAccount));

        urlLog = String.format("%s&agentid=%s", urlLog, UUID);
        urlLog = String.format("%s&agentcode=%s", urlLog, BU);

        // Tagged "IpsLog"; onReceive only writes a debug line for that reply.
        MyUtilities.StartWebService(PP8_CCTV.this, String.format("%s", urlLog), "IpsLog");


        // 當有接收到 service 時廣播, 設計可用 C#中的 Delegate 來記錄, 以下是註冊廣播
        IntentFilter mFilter = new IntentFilter("IPSWebService");
        // onResume runs on every return to the screen, so both requests, the timer, the dialog and
        // this registration repeat each time and are matched by the unregister in onPause.
        LocalBroadcastManager.getInstance(PP8_CCTV.this).registerReceiver(myReceiverObj, mFilter);
        super.onResume();

    } // end onResume

    @Override
    protected void onPause() {
        // Unregistering first stops replies that arrive after pause from reaching this screen's
        // dialog or grid.
        LocalBroadcastManager.getInstance(PP8_CCTV.this).unregisterReceiver(myReceiverObj);
        MyUtilities.release(mCount1, PD);
        super.onPause();
    } // end onPause

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // 建立回應 Up 導航鍵
        switch (item.getItemId()) {
            // Up closes the screen; every other item falls through to the default handling.
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Same as Up: finishes this screen, returning to the one that opened it.
        finish();
    }

    /**
     * Handles each "IPSWebService" broadcast while registered. "return" names the request and
     * "data" carries its body, which for CCTV is a JSON array. A tag other than "CCTV" or "IpsLog"
     * matches neither branch and is ignored.
     */
    private class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            String strReturn = intent.getStringExtra("return");
            String strData = intent.getStringExtra("data");
            if (strReturn.equals("CCTV")) {

                try {
                    // Dismissed before parsing, so the dialog closes even when the JSON is bad and
                    // the catch below runs.
                    PD.dismiss();
                    JSONArray jsonArray = new JSONArray(strData);

                    // An empty array leaves MyArrList and the grid as they were and only shows a
                    // toast.
                    int CCTV_lenth = jsonArray.length();
                    if (CCTV_lenth == 0) {
                        Toast.makeText(PP8_CCTV.this, "No CCTV Data" , Toast.LENGTH_LONG).show();
                    }
                    else
                    {
                        // The list is replaced on every non-empty reply, so repeated resumes do
                        // not append duplicate cameras.
                        MyArrList = new ArrayList<HashMap<String, String>>();
                        // The grid takes the new list at once: a reply that fails on its first
                        // row leaves an empty grid, not an adapter still counting the old rows.
                        ((GridView) findViewById(R.id.gridView)).setAdapter(new ImageAdapter(PP8_CCTV.this));

                        // Each row copies eight string fields. getString throws JSONException when
                        // a field is missing, which ends the loop; rows added before that stay in
                        // MyArrList and on screen.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            // Creating the JSON Object
                            JSONObject jsonData = jsonArray.getJSONObject(i);

                            HashMap<String, String> map = new HashMap<String, String>();
                            map.put("IPSCodeName", jsonData.getString("IPSCodeName"));
                            map.put("CCTVSiteName", jsonData.getString("CCTVSiteName"));
                            map.put("CCTVAreaName", jsonData.getString("CCTVAreaName"));
                            map.put("DVRName", jsonData.getString("DVRName"));
                            map.put("CAMName", jsonData.getString("CAMName"));
                            map.put("CH", jsonData.getString("CH"));
                            map.put("Url", jsonData.getString("Url"));
                            map.put("UrlHd", jsonData.getString("UrlHd"));

                            MyArrList.add(map);

                            // Binding adapter
                            GridView gridview = (GridView) findViewById(R.id.gridView);
                            // The adapter is rebound after each added row, so the grid shows the
                            // rows parsed so far. With three cameras it is set once empty before
                            // the loop and then three more times.
                            gridview.setAdapter(new ImageAdapter(PP8_CCTV.this));
                            registerForContextMenu(gridview);
                        }
                    }
                } catch (JSONException e) {
                    // The parse error is logged, shown as a toast and printed; the dialog was
                    // already dismissed above.
                    Log.d("err", e.getMessage());
                    Toast.makeText(PP8_CCTV.this, e.getMessage(), Toast.LENGTH_SHORT).show(); //Error Msg
                    e.printStackTrace();
                }
            }//End strReturn CCTV

            //AppLog
            else if (strReturn.equals("IpsLog")){
                Log.d("IpsLog Record","IpsLog Recorded");
            }


        } //end OnReceive
    }//end class MyReceiver


    /**
     * Inner class that reads the activity's MyArrList directly, so its count and rows follow the
     * current list instead of a copy.
     */
    public class ImageAdapter extends BaseAdapter {
        private Context context;

        public ImageAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            // Counts the live list, so rows added after this adapter was bound are included on the
            // next layout.
            return MyArrList.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself, not the map; camera data is read from MyArrList by
            // index.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            ViewHolder holder = null;

            // A recycled view keeps its ViewHolder in the tag, so inflation and findViewById only
            // run for new cells.
            if (convertView == null) {

                LayoutInflater inflater = ((Activity) context).getLayoutInflater();
                convertView = inflater.inflate(R.layout.grid_item_layout, null);

                holder = new ViewHolder();
                holder.VideoTitle = (TextView) convertView
                        .findViewById(R.id.text1);
                holder.Video = (VideoView) convertView
                        .findViewById(R.id.videoView);

                convertView.setTag(holder);

            } else {

                holder = (ViewHolder) convertView.getTag();
            }

            // The title joins three fields with "#": IPSCodeName "PP-8", CH "2" and CAMName "Dock"
            // give "PP-8#2#Dock".
            holder.VideoTitle.setText(MyArrList.get(position).get("IPSCodeName") +
                            "#" +
                            MyArrList.get(position).get("CH") +
                            "#" +
                            MyArrList.get(position).get("CAMName")
            );

            Log.d("video link:", MyArrList.get(position).get("Url"));
            // The tile plays the standard Url; UrlHd is only used when the tile is touched.
            Uri uri = Uri.parse(MyArrList.get(position).get("Url"));
            holder.Video.setVideoURI(uri);
            holder.Video.setBackgroundColor(Color.TRANSPARENT);
            // Playback starts on every bind, so a recycled cell rebound to a new position switches
            // to that camera's stream.
            holder.Video.start();

            final Uri videoUriHd = Uri.parse(MyArrList.get(position).get("UrlHd"));

            // The final copy lets the anonymous listener reach this cell's VideoView. Each bind
            // installs a new listener, so the captured HD URI always matches the current position.
            final ViewHolder finalHolder = holder;
            holder.Video.setOnTouchListener(new View.OnTouchListener() {
                // Only an event whose getAction equals ACTION_DOWN counts. A playing tile opens
                // its HD stream in another app, and a tile that is not playing is resumed in
                // place. The guard is set before either branch and cleared 100 ms later.
                @Override
                public boolean onTouch(View v, MotionEvent event) {

                    // ignore repeated touches within a short interval
                    if (event.getAction() == MotionEvent.ACTION_DOWN && !bVideoIsBeingTouched) {
                        bVideoIsBeingTouched = true;

                        if (finalHolder.Video.isPlaying()) {

                            // open the HD stream in an external player
                            Intent intent = new Intent(Intent.ACTION_VIEW, videoUriHd);
                            try {
                                // Without an app for the URI, startActivity throws
                                // ActivityNotFoundException, which is caught and turned into a
                                // toast.
                                startActivity(intent);
                            } catch (ActivityNotFoundException e) {
                                Toast.makeText(PP8_CCTV.this, "No app can open this video", Toast.LENGTH_SHORT).show();
                            }

                        } else {
                            finalHolder.Video.resume();

                        }

                        // The 100 ms reset is posted whichever branch ran.
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                bVideoIsBeingTouched = false;
                            }
                        }, 100);

                    }

                    // Returns true for every event, so the VideoView's own touch handling never
                    // runs.
                    return true;
                }

            });

            return convertView;
        }

        class ViewHolder {
            TextView VideoTitle;
            VideoView Video;
        } //end ViewHolder

    }//end ImageAdapter


}
