/*
 * Lists the camera feeds of the current plant in a grid and plays each visible one. onResume
 * requests the list for session.Production_Name, shows a progress dialog, arms a 15-second
 * timeout, sends a page log and registers the receiver, and onPause unregisters it. The receiver
 * fills MyArrList from the "CCTV" reply and sets an ImageAdapter. Its getView starts each cell's
 * stream and hands the HD stream to another app when a playing video is tapped. The fetch sits in
 * onResume, so the list reloads each time the page returns.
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

/**
 * CCTV tab of the plant menus: the camera streams of session.Production_Name in a grid, as PP5_CCTV
 * shows those of PP-5.
 */
public class IPS_CCTV extends AppCompatActivity {

    /**
     * Shown in each onResume and closed by whichever comes first: the "CCTV" reply or the timeout.
     */
    ProgressDialog PD;
    /**
     * ImageAdapter reads this field directly through the enclosing activity, so assigning a new
     * list changes what an adapter already on the grid reports.
     */
    ArrayList<HashMap<String, String>> MyArrList;
    CountDownTimer mCount1;

    MyReceiver myReceiverObj;
    static boolean active = true;

    /**
     * Set on a video's touch-down and cleared 100 ms later through mHandler, so touch-downs inside
     * that window are ignored.
     */
    private boolean bVideoIsBeingTouched = false;
    private Handler mHandler = new Handler();


    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ips__cctv);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // session.Production_Name is written by the plant tab menus when a button is checked. The
        // same value selects the cameras in onResume.
        toolbar.setTitle(session.Production_Name + " CCTV");

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        toolbar.setNavigationIcon(R.drawable.ic_action_back);

        myReceiverObj = new MyReceiver();

    }

    @Override
    protected void onResume() {
        String URL = "https://wms.example/WS2/api/IPS/getCCTV?CodeName=" + Uri.encode(session.Production_Name);
        MyUtilities.StartWebService(this, URL, "CCTV");
        PD = ProgressDialog.show(this,"IPS CCTV","Connecting server....");
        // Timeout: after 15000 ms, a dialog still showing means no CCTV reply arrived, so it
        // closes with an error toast. If the reply came first, PD is no longer showing and nothing
        // happens. The 1000 ms tick does nothing.
        mCount1 = new CountDownTimer(15000,1000){
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                if(active){
                    if (PD != null && PD.isShowing()) {
                        PD.dismiss();
                        Toast.makeText(IPS_CCTV.this,"Network Connection Error", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }.start();

        String hostname = this.getResources().getString(R.string.hostWSName);
        String apiurl = "/ws/api/IPS/AppLog/";
        String agentid = this.getResources().getString(R.string.agentid);
        String agentcode = this.getResources().getString(R.string.agentcode);
        // Page-log request tagged "IpsLog". The receiver only writes its reply to the debug log.
        URL = hostname + apiurl + "?AppName=" + this.getResources().getString(R.string.app_name2);
        URL = URL + "&PageName=IPS_CCTV";
        URL = URL + "&EmpId=" + session.EmpId;
        URL = URL + "&Account=" + Uri.encode(session.UserAccount);
        URL = URL + "&agentid=" + agentid;
        URL = URL + "&agentcode=" + agentcode;

        MyUtilities.StartWebService(this, URL , "IpsLog");

        IntentFilter aIntentFilter = new IntentFilter("IPSWebService");
        LocalBroadcastManager.getInstance(this).registerReceiver(myReceiverObj, aIntentFilter);
        super.onResume();
    }

    @Override
    protected void onPause() {
        // Replies that arrive while the page is paused are dropped, and the next onResume fetches
        // again.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(myReceiverObj);
        MyUtilities.release(mCount1, PD);
        super.onPause();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item){
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    private class MyReceiver extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            String Name = intent.getStringExtra("return");
            String APIResult = intent.getStringExtra("data");

            // Replies are told apart by the "return" extra: "CCTV" for the camera list and
            // "IpsLog" for the log call. Any other tag is ignored.
            if(Name.equals("CCTV")){
                try{
                    // Dismissed before parsing, so a malformed reply still closes the dialog and
                    // the timeout then shows no toast.
                    PD.dismiss();

                    // Expects a bare JSON array. A reply of any other shape throws, and the parser
                    // message is shown.
                    JSONArray jsonArray = new JSONArray(APIResult);

                    if (jsonArray.length() == 0)
                    {
                        Toast.makeText(IPS_CCTV.this, "No CCTV Data",Toast.LENGTH_LONG).show();
                    }
                    else
                    {
                        MyArrList = new ArrayList<HashMap<String, String>>();
                        GridView oldGrid = (GridView) findViewById(R.id.gridView);
                        // The old adapter reads the field just replaced, so this refresh redraws
                        // the grid against the new, still empty list until the loop sets a fresh
                        // adapter.
                        if (oldGrid.getAdapter() != null) {
                            ((BaseAdapter) oldGrid.getAdapter()).notifyDataSetChanged();
                        }
                        for(int i=0;i<jsonArray.length();i++){
                            JSONObject json_data = jsonArray.getJSONObject(i);
                            HashMap<String, String> map = new HashMap<String, String>();
                            // Every one of these fields must be present or getString throws. For
                            // example, if the third element lacks UrlHd, the first two rows stay
                            // in MyArrList and show through the adapter set in the earlier passes,
                            // and the catch shows the error.
                            map.put("IPSCodeName", json_data.getString("IPSCodeName"));
                            map.put("CCTVSiteName", json_data.getString("CCTVSiteName"));
                            map.put("CCTVAreaName", json_data.getString("CCTVAreaName"));
                            map.put("DVRName", json_data.getString("DVRName"));
                            map.put("CAMName", json_data.getString("CAMName"));
                            map.put("CH", json_data.getString("CH"));
                            map.put("Url", json_data.getString("Url"));
                            map.put("UrlHd", json_data.getString("UrlHd"));
                            MyArrList.add(map);

                            final GridView gridView = (GridView) findViewById(R.id.gridView);
                            // Set on every pass, so after the last pass the grid's adapter covers
                            // all rows.
                            gridView.setAdapter(new ImageAdapter(IPS_CCTV.this));
                            registerForContextMenu(gridView);
                        }
                    }
                }catch (JSONException e) {
                    Log.d("err",e.getMessage());
                    Toast.makeText(IPS_CCTV.this, e.getMessage(),Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }else if(Name.equals("IpsLog")){
                Log.d("IpsLog Record","IpsLog Recorded");
            }
        }

    }

    public class ImageAdapter extends BaseAdapter{
        private Context context;

        public ImageAdapter(Context c){
            context = c;
        }

        public int getCount(){
            return MyArrList.size();
        }

        public Object getItem(int position){
            return position;
        }

        public long getItemId(int position){
            return position;
        }

        public View getView(int position,View convertView, ViewGroup parent)
        {
            ViewHolder holder = null;
            // Inflates a cell only when the grid offers none to reuse. Its views are kept in a
            // ViewHolder tag, so recycled cells skip the lookups.
            if(convertView==null)
            {
                convertView = ((Activity) context).getLayoutInflater().inflate(R.layout.grid_item_layout, null);
                holder = new ViewHolder();
                holder.VideoTitle = (TextView)convertView.findViewById(R.id.text1);
                holder.Video = (VideoView)convertView.findViewById(R.id.videoView);

                convertView.setTag(holder);
            }
            else
                holder = (ViewHolder)convertView.getTag();;

            // The title joins code name, channel and camera with "#", for example "A1#3#Gate".
            holder.VideoTitle.setText( MyArrList.get(position).get("IPSCodeName") + "#" + MyArrList.get(position).get("CH") +  "#" +  MyArrList.get(position).get("CAMName"));




            Log.d("video link:",MyArrList.get(position).get("Url"));

            Uri VideoUrl = Uri.parse(MyArrList.get(position).get("Url"));
            // Each bind sets the row's stream and starts it, so every visible cell plays at once
            // and a recycled cell switches to its new row's stream.
            holder.Video.setVideoURI(VideoUrl);

            holder.Video.setBackgroundColor(Color.TRANSPARENT);



            holder.Video.start();

            // Captured per bind along with the holder, so the listener below opens the HD stream
            // of the row the cell shows now.
            final Uri HdVideoUrl = Uri.parse(MyArrList.get(position).get("UrlHd"));
            final ViewHolder finalHolder = holder;
            holder.Video.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Acts on touch-down only, at most once per 100 ms. A playing video hands its
                    // HD URI to an app that handles ACTION_VIEW, and a stopped one is resumed in
                    // place.
                    if (event.getAction() == MotionEvent.ACTION_DOWN && !bVideoIsBeingTouched) {
                        bVideoIsBeingTouched = true;
                        if (finalHolder.Video.isPlaying()){
                            Intent intent = new Intent(Intent.ACTION_VIEW, HdVideoUrl);
                            try {
                                startActivity(intent);
                            } catch (ActivityNotFoundException e) {
                                Toast.makeText(IPS_CCTV.this, "No app can open this video", Toast.LENGTH_SHORT).show();
                            }
                        }
                        else {
                            finalHolder.Video.resume();
                        }
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                bVideoIsBeingTouched = false;
                            }
                        }, 100);
                    }
                    // Consumes every event, so the video area gives the grid no click.
                    return true;
                }
            });

            return convertView;
        }

        class ViewHolder{
            TextView VideoTitle;
            VideoView Video;
        }
    }


}
