/*
 * Shows the dryer area's cameras as a grid of playing videos. Each resume requests the camera list
 * and an app log entry, shows a progress dialog and starts a 15-second timer; if no reply has
 * closed the dialog by then, the timer closes it and shows an error toast. MyReceiver, registered
 * for "IPSWebService" until onPause, turns the camera reply into MyArrList. ImageAdapter reads
 * that list on every call, binds each row to a tile that starts its stream, and opens the row's HD
 * stream in another app when a playing tile is touched.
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

public class Dryer_CCTV extends AppCompatActivity {
    MyReceiver myReceiverObj;
    /**
     * Checked by the timer before it dismisses the dialog; nothing in this class assigns it.
     */
    static boolean active = true;
    ProgressDialog PD;
    CountDownTimer mCount1;

    /**
     * One map per camera row holding the eight keys copied from the reply; each non-empty reply
     * replaces it, and ImageAdapter reads whatever list the field holds.
     */
    ArrayList<HashMap<String, String>> MyArrList;

    /**
     * Set by a touch and cleared 100 ms later through mHandler; one flag serves the whole grid, so
     * a touch on one tile blocks touches on every tile for that time.
     */
    private boolean bVideoIsBeingTouched = false;
    private Handler mHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dryer__cctv);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Dryer  CCTV ");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationIcon(R.drawable.ic_action_back);
        myReceiverObj = new MyReceiver();
    }

    @Override
    protected void onResume() {
        String Url="",Params="";
        // S.1 set variables
        Url = "" + "";
        // The camera list is requested by area name in CodeName, and the "CCTV" tag is what
        // MyReceiver matches.
        Url += "https://wms.example/WS2/api/IPS/getCCTV?CodeName=Dryer";
        MyUtilities.StartWebService(this,Url,"CCTV");
        PD=ProgressDialog.show(this,"IPS CCTV","Connecting server....");
        // Runs 15000 ms with 1000 ms ticks; onTick does nothing, so only onFinish has an effect.
        mCount1 = new CountDownTimer(15000,1000){
            @Override
            public void onTick(long milisUntilFinished){

            }
            @Override
            public void onFinish(){
                if(active){
                    // Warns only if the dialog is still showing, which means no CCTV reply has
                    // arrived and dismissed it first.
                    if(PD!=null&&PD.isShowing()){
                        PD.dismiss();
                        Toast.makeText (Dryer_CCTV.this, "Network Connection Error", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }.start();

        // S.2 Record Application log
        Url = getResources().getString(R.string.hostWSName)+"/ws/api/IPS/AppLog/";
        Params = "?AppName="+getResources().getString(R.string.app_name2)+"&PageName=Dryer_CCTV";
        Params += "&EmpId="+session.EmpId;
        // Only the account is URI-encoded; the other values are appended as they are.
        Params += "&Account="+Uri.encode(session.UserAccount);
        Params += "&agentid="+getResources().getString(R.string.agentid);
        Params += "&agentcode="+getResources().getString(R.string.agentcode);
        Url += Params;
        MyUtilities.StartWebService(this, Url,"IpsLog");

        //End S.2

        //Start S.3 Register local broadcast manager
        IntentFilter intentFilter = new IntentFilter("IPSWebService");
        LocalBroadcastManager.getInstance(this).registerReceiver(
                myReceiverObj , intentFilter);
        //End S.3

        super.onResume();
    }

    protected void onPause() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(myReceiverObj);
        MyUtilities.release(mCount1, PD);
        super.onPause();
    }

    /**
     * Home and Back both just finish, returning to whichever screen opened this one.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
    @Override
    public void onBackPressed() {
        finish();
    }

    // Start S.3.1 Create broadcast receiver private class
    private class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String returns = intent.getStringExtra("return");
            String ResultStr = intent.getStringExtra("data");
            if (returns.equals("CCTV")) {
                try {
                    // The dialog closes as soon as a CCTV reply arrives, before parsing, so the
                    // timer later finds it hidden and shows no network error.
                    PD.dismiss();
                    // The reply must be a bare JSON array of camera rows; anything else raises
                    // JSONException, and its message is shown in a toast.
                    JSONArray jsonTable0 = new JSONArray(ResultStr);
                    if (jsonTable0.length() == 0) {
                        Toast.makeText(Dryer_CCTV.this, "No CCTV Data", Toast.LENGTH_LONG).show();
                    } else {
                        MyArrList = new ArrayList<HashMap<String, String>>();
                        // an adapter left from an earlier reply reads this new list, so it is told
                        GridView oldGrid = (GridView) findViewById(R.id.gridView);
                        if (oldGrid.getAdapter() != null) ((BaseAdapter) oldGrid.getAdapter()).notifyDataSetChanged();
                        // A row missing any of the eight keys throws JSONException, which stops
                        // the loop with only the rows read so far in MyArrList.
                        for (int i = 0; i < jsonTable0.length(); i++) {
                            JSONObject e = jsonTable0.getJSONObject(i);
                            HashMap<String, String> map = new HashMap<String, String>();
                            map.put("IPSCodeName", e.getString("IPSCodeName"));
                            map.put("CCTVSiteName", e.getString("CCTVSiteName"));
                            map.put("CCTVAreaName", e.getString("CCTVAreaName"));
                            map.put("DVRName", e.getString("DVRName"));
                            map.put("CAMName", e.getString("CAMName"));
                            map.put("CH", e.getString("CH"));
                            map.put("Url", e.getString("Url"));
                            map.put("UrlHd", e.getString("UrlHd"));
                            MyArrList.add(map);
                            GridView gridview = (GridView) findViewById(R.id.gridView);
                            // A new adapter is set on each pass, but every adapter reads
                            // MyArrList, so the one left after the loop covers all rows.
                            gridview.setAdapter(new ImageAdapter(Dryer_CCTV.this));
                            registerForContextMenu(gridview);
                        }
                    }
                } catch (JSONException e) {
                    Log.d("err", e.getMessage());
                    Toast.makeText(Dryer_CCTV.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }
            else if (returns.equals("IpsLog")) {
                Log.d("IpsLog Record", "IpsLog Recorded");
                return;
            }
        }
    }
    // End S.3
    public class ImageAdapter extends BaseAdapter {
        private android.content.Context context;

        public ImageAdapter(android.content.Context c) {
            context = c;
        }

        /**
         * Size of whatever list MyArrList holds now, so it follows the most recently parsed reply.
         */
        public int getCount() {

            return MyArrList.size();
        }

        /**
         * Returns the position itself rather than the row map.
         */
        public Object getItem(int position) {

            return position;
        }

        public long getItemId(int position) {
            return position;
        }

        // create a video item for each camera referenced by the Adapter
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Inflates a tile only when there is no recycled view; a recycled view carries its
            // ViewHolder in the tag, which avoids the findViewById lookups.
            if (convertView == null) {
                convertView = ((Activity) context).getLayoutInflater().inflate(R.layout.grid_item_layout, null);
                holder = new ViewHolder();
                holder.VideoTitle = ((TextView) convertView.findViewById(R.id.text1));
                holder.Video = ((VideoView) convertView.findViewById(R.id.videoView));
                convertView.setTag(holder);

            } else {
                holder = (ViewHolder) convertView.getTag();

            }
            // The title joins IPSCodeName, CH and CAMName with '#', for example "Dryer#3#Gate".
            holder.VideoTitle.setText(MyArrList.get(position).get("IPSCodeName") + "#" + MyArrList.get(position).get("CH") + "#" + MyArrList.get(position).get("CAMName") );
            Log.d("video link:",MyArrList.get(position).get("Url"));
            Uri videoUri = Uri.parse(MyArrList.get(position).get("Url"));
            // The stream is set and started on every bind, so a recycled tile switches to this
            // row's camera.
            holder.Video .setVideoURI(videoUri);
            holder.Video.setBackgroundColor(Color.TRANSPARENT);
            holder.Video.start();
            final ViewHolder touchHolder=holder;
            // The holder and the HD link are captured as finals, so the listener uses this
            // position's UrlHd as it was at bind time.
            final Uri hdUri = Uri.parse(MyArrList.get(position).get("UrlHd"));

            // a touch opens the HD stream while playing, otherwise resumes playback
            holder.Video.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {

                    // Reacts only to ACTION_DOWN and only while the flag is clear; move and up
                    // events pass through unused.
                    if (event.getAction() == MotionEvent.ACTION_DOWN && !bVideoIsBeingTouched) {
                        bVideoIsBeingTouched = true;
                        if (touchHolder.Video.isPlaying()) {
                            // ACTION_VIEW hands the HD stream to another installed app; if none
                            // can open it, the exception is caught and a toast is shown.
                            Intent intent = new Intent(Intent.ACTION_VIEW, hdUri);
                            try {
                                startActivity(intent);
                            } catch (ActivityNotFoundException e) {
                                Toast.makeText(Dryer_CCTV.this, "No app can open this video", Toast.LENGTH_SHORT).show();
                            }
                        }
                        else {
                            touchHolder.Video.resume();
                    }

                        // Clears the flag after 100 ms, so a second press within that time does
                        // nothing.
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                bVideoIsBeingTouched = false;
                            }
                        }, 100);
                    }
                // Returning true consumes every touch on the video, including the ones ignored
                // above.
                return true;
            }
        });


            return convertView;
        }
         class ViewHolder {
            VideoView Video;
            TextView VideoTitle;
        }

    }
}
