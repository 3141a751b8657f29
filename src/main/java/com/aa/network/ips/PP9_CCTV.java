/*
 * Shows the CCTV camera feeds for the PP-9 site as a grid of playing videos. Each onResume asks
 * the web service for the camera list, shows a progress dialog and starts a 15-second timeout,
 * sends a page-visit log request, then registers MyReceiver. The receiver parses the camera JSON
 * into MyArrList and gives the grid a new ImageAdapter. ImageAdapter reads MyArrList straight from
 * the activity. Tapping a playing cell opens its HD stream in another app; tapping one that is not
 * playing resumes it.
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

public class PP9_CCTV extends AppCompatActivity {
    /**
     * Created on the main thread, so the delayed flag reset posted from the touch handler also
     * runs there.
     */
    private Handler mHandler = new Handler();
    private boolean bVideoIsBeingTouched = false;
    /**
     * Static, so it is shared by every instance of this activity. The timeout callback reads it
     * before it touches the dialog.
     */
    static boolean active = true;
    /**
     * Timeout for the camera request. It is recreated on every onResume and handed to
     * MyUtilities.release with the dialog in onPause.
     */
    CountDownTimer mCount1;
    ProgressDialog PD;
    /**
     * Camera rows, one map per camera, each with the same eight string keys. It stays null until
     * the first non-empty CCTV reply.
     */
    ArrayList<HashMap<String, String>> MyArrList;
    /**
     * Created once here, but registered only between onResume and onPause, so replies reach it
     * only while the screen is in front.
     */
    MyReceiver myReceiverObj;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pp9__cctv);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("PP9 CCTV");
        // setSupportActionBar must come before getSupportActionBar, which otherwise has no toolbar
        // to return for the Up settings below.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationIcon(R.drawable.ic_action_back);
        myReceiverObj = new MyReceiver();
    }
    @Override
    protected void onResume() {
        String Production_Url = "https://wms.company.example/WS2/api/IPS/getCCTV?CodeName=PP-9";
        // The tag "CCTV" is what MyReceiver later compares with the reply's return extra to pick
        // the grid-filling branch.
        MyUtilities.StartWebService(PP9_CCTV.this, Production_Url + "" , "CCTV");
        PD = ProgressDialog.show(PP9_CCTV.this, "IPS CCTV", "Connecting server....");
        // Only onFinish matters; the one-second ticks are ignored. If the reply has already
        // dismissed the dialog, isShowing is false and no error toast appears.
        mCount1 = new CountDownTimer(15000, 1000) {
            public void onTick(long millisUntilFinished) {
                // not used
            }
            public void onFinish() {
                if (active && PD != null && PD.isShowing()) {
                    PD.dismiss();
                    Toast.makeText(PP9_CCTV.this, "Network Connection Error", Toast.LENGTH_SHORT).show();
                }
            }
        }.start();
        String hostWSName = getResources().getString(R.string.hostWSName);
        String agentId = getResources().getString(R.string.agentid);
        String agentCode = getResources().getString(R.string.agentcode);
        // The log URL is built from string resources and session values. Only the account is
        // Uri-encoded; the other values go in as they are.
        Production_Url = hostWSName + "/ws/api/IPS/AppLog/";
        Production_Url += "?AppName=" + getResources().getString(R.string.app_name2);
        Production_Url +="&PageName=PP9_CCTV";
        Production_Url +="&EmpId=" + session.EmpId;
        Production_Url +="&Account=" + Uri.encode(session.UserAccount);
        Production_Url +="&agentid=" + agentId;
        Production_Url +="&agentcode=" + agentCode;
        MyUtilities.StartWebService(PP9_CCTV.this, Production_Url , "IpsLog");
        // Replies from both requests arrive under the single action IPSWebService; the return
        // extra tells them apart.
        IntentFilter intentFilter = new IntentFilter("IPSWebService");
        LocalBroadcastManager.getInstance(this).registerReceiver(myReceiverObj, intentFilter);
        super.onResume();
    }
    @Override
    protected void onPause() {
        // Unregistering here pairs with the registration in onResume, so replies that arrive while
        // paused are not handled.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(myReceiverObj);
        MyUtilities.release(mCount1, PD);
        super.onPause();
    }
    // select control item
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Up finishes this activity, returning to the screen that opened it.
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
    @Override
    public void onBackPressed() {
        // Back does the same as Up: it finishes this activity.
        finish();
    }
    /**
     * The adapter reads MyArrList from the activity on every call, so the grid is given a new
     * adapter whenever the list is replaced or grows.
     */
    public class ImageAdapter extends BaseAdapter {
        private Context context;
        public ImageAdapter(Context context) {
            this.context = context;
        }
        @Override
        public int getCount() {
            return MyArrList.size();
        }
        /**
         * Returns the position itself, not the camera map, so callers of getItem get an Integer.
         */
        @Override
        public Object getItem(int position) {
            return position;
        }
        @Override
        public long getItemId(int position) {
            return position;
        }
        /**
         * Cached in the row view's tag so recycled rows skip the findViewById lookups.
         */
        class ViewHolder {
            TextView VideoTitle;
            VideoView Video ;
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                // The cast requires the context to be an Activity. Every adapter in this class is
                // built with PP9_CCTV.this.
                convertView = ((Activity) context).getLayoutInflater().inflate(R.layout.grid_item_layout, null);
                holder = new ViewHolder();
                holder.VideoTitle = (TextView) convertView.findViewById(R.id.text1);
                holder.Video = (VideoView) convertView.findViewById(R.id.videoView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // The title joins three fields with "#", e.g. IPSCodeName PP-9, CH 3 and CAMName Gate
            // give "PP-9#3#Gate".
            holder.VideoTitle.setText(MyArrList.get(position).get("IPSCodeName")+"#"+ MyArrList.get(position).get("CH")+"#"+MyArrList.get(position).get("CAMName"));
            Log.d("video link:",MyArrList.get(position).get("Url"));
            // Every getView call sets the low-resolution stream and starts it, including on
            // recycled rows, where the previous camera's URI is replaced.
            Uri video =  Uri.parse(MyArrList.get(position).get("Url"));
            holder.Video.setVideoURI(video);
            holder.Video.setBackgroundColor(Color.TRANSPARENT);
            holder.Video.start();
            // The HD URL and finalHolder are final copies so the anonymous touch listener can
            // capture them for this row.
            final Uri uriVideo =  Uri.parse(MyArrList.get(position).get("UrlHd"));
            ViewHolder finalHolder = holder;
            holder.Video.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // This is a debounce. Only ACTION_DOWN acts, and the flag is set here and
                    // cleared 100 ms later to make one gesture act once. The flag is shared by
                    // every cell in the grid.
                    if ( ! bVideoIsBeingTouched && event.getActionMasked() == MotionEvent.ACTION_DOWN ) {
                        bVideoIsBeingTouched = true;
                        if (finalHolder.Video.isPlaying()) {
                            // ACTION_VIEW hands the HD stream to whichever installed app handles
                            // video URIs; with none, the catch shows a toast instead of crashing.
                            Intent _intent = new Intent(Intent.ACTION_VIEW, uriVideo);
                            try {
                                startActivity(_intent);
                            } catch (ActivityNotFoundException e) {
                                Toast.makeText(PP9_CCTV.this, "No app can open this video", Toast.LENGTH_SHORT).show();
                            }
                        }
                        else {
                            finalHolder.Video.resume();
                        }
                        // delay and clear the flag
                        mHandler.postDelayed(
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        bVideoIsBeingTouched = false;
                                    }
                                }, 100);
                    }
                    // Every touch event is consumed, including those the debounce ignores, so no
                    // later handler sees them.
                    return true;
                }
            });
            return convertView;
        }
    }
    ////////////////////////////////////////////////////////////////////////////////////////////////
    // class MyReceiver
    ////////////////////////////////////////////////////////////////////////////////////////////////
    private class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context _context, Intent _intent) {
            String _return = _intent.getStringExtra("return");
            String _data = _intent.getStringExtra("data");
            // The return extra echoes the tag passed to StartWebService: CCTV fills the grid,
            // IpsLog is only logged, and any other tag is ignored.
            if (_return.equals("CCTV")) {
                try {
                    // process JSON data
                    PD.dismiss();
                    JSONArray json = new JSONArray(_data);
                    // An empty array shows a toast and leaves the grid as it was.
                    if(json.length() == 0) Toast.makeText(PP9_CCTV.this, "No CCTV Data", Toast.LENGTH_LONG).show();
                    else {
                        MyArrList = new ArrayList<>();
                        // The grid takes the new list at once: a reply that fails on its first
                        // row leaves an empty grid, not an adapter still counting the old rows.
                        ((GridView) findViewById(R.id.gridView)).setAdapter(new ImageAdapter(PP9_CCTV.this));
                        for (int i = 0; i < json.length(); ++i) {
                            // getJSONObject and each getString throw JSONException on a missing
                            // key, which stops the loop. Rows already added stay in the grid.
                            JSONObject jsonData = json.getJSONObject(i);
                            HashMap<String, String> map = new HashMap<>();
                            map.put("IPSCodeName", jsonData.getString("IPSCodeName"));
                            map.put("CCTVSiteName", jsonData.getString("CCTVSiteName"));
                            map.put("CCTVAreaName", jsonData.getString("CCTVAreaName"));
                            map.put("DVRName", jsonData.getString("DVRName"));
                            map.put("CAMName", jsonData.getString("CAMName"));
                            map.put("CH", jsonData.getString("CH"));
                            map.put("Url", jsonData.getString("Url"));
                            map.put("UrlHd", jsonData.getString("UrlHd"));
                            MyArrList.add(map);
                            GridView gridView = (GridView) findViewById(R.id.gridView);
                            gridView.setAdapter(new ImageAdapter(PP9_CCTV.this));
                            registerForContextMenu(gridView);
                        }
                    }
                } catch (JSONException e) {
                    Log.d("err", e.getMessage());
                    // The JSON error text itself is shown to the user.
                    Toast.makeText(PP9_CCTV.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }else if(_return.equals("IpsLog")){
                // The log reply's data is not read; only its arrival is logged.
                Log.d("IpsLog Record", "IpsLog Recorded");
            }
        }
    }// end class MyReceiver
}
