/*
 * Shows the PP-5 cameras as a grid of live video cells. Each onResume asks one web service for the
 * camera list and another for an app-log entry, shows a progress dialog with a 15-second timeout,
 * and registers MyReceiver for "IPSWebService" local broadcasts; onPause unregisters it and passes
 * the timer and dialog to MyUtilities.release. MyReceiver tells replies apart by their "return"
 * extra and turns the "CCTV" JSON array into MyArrList, which ImageAdapter reads. Touching a
 * playing cell opens its HD stream in another app.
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

public class PP5_CCTV extends AppCompatActivity {

    /**
     * Shared by onResume, the timeout timer and MyReceiver; a CCTV reply dismisses it, which is
     * how the timer knows the reply came.
     */
    ProgressDialog PD;
    /**
     * One map per camera, with the eight keys read in MyReceiver; replaced on each non-empty reply
     * and read live by ImageAdapter.
     */
    ArrayList<HashMap<String, String>> MyArrList;
    CountDownTimer mCount1;

    //抓webservice
    MyReceiver myReceiverObj;
    /**
     * Static and starts true; the timeout shows its error only while it is true.
     */
    static boolean active = true;

    //click event
    private boolean bVideoIsBeingTouched = false;
    private Handler mHandler = new Handler();


    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pp5__cctv);

        /*******************************/
        /* 上面的toolbar                */
        /*******************************/
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("PP5 CCTV");

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        //使用自定義隻的圖示
        toolbar.setNavigationIcon(R.drawable.ic_action_back);

        // Made once per activity; the same object is registered on each resume and unregistered on
        // each pause.
        myReceiverObj = new MyReceiver();

    }

    @Override
    protected void onResume() {
        // The reply is matched by the name "CCTV", the same name MyReceiver checks in the "return"
        // extra.
        String URL = "https://wms.company.example/WS2/api/IPS/getCCTV?CodeName=PP-5";
        MyUtilities.StartWebService(this, URL, "CCTV");
        PD = ProgressDialog.show(this,"IPS CCTV","Connecting server....");
        // 15000 ms in total with 1000 ms ticks that do nothing. If the dialog is still up at the
        // end, no CCTV reply has dismissed it, so it is closed with a network error toast.
        mCount1 = new CountDownTimer(15000,1000){
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                if(active){
                    if (PD != null && PD.isShowing()) {
                        PD.dismiss();
                        Toast.makeText(PP5_CCTV.this,"Network Connection Error", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }.start();

        //記錄到ips Log
        String hostname = this.getResources().getString(R.string.hostWSName);
        String apiurl = "/ws/api/IPS/AppLog/";
        String agentid = this.getResources().getString(R.string.agentid);
        String agentcode = this.getResources().getString(R.string.agentcode);
        // The result is host +
        // "/ws/api/IPS/AppLog/?AppName=…&PageName=PP5_CCTV&EmpId=…&Account=…&agentid=…&agentcode=…";
        // only Account is encoded, so an account "a b&c" is sent as "a%20b%26c" and stays one
        // value.
        URL = hostname + apiurl + "?AppName=" + this.getResources().getString(R.string.app_name2);
        URL = URL + "&PageName=PP5_CCTV";
        URL = URL + "&EmpId=" + session.EmpId;
        URL = URL + "&Account=" + Uri.encode(session.UserAccount);
        URL = URL + "&agentid=" + agentid;
        URL = URL + "&agentcode=" + agentcode;

        MyUtilities.StartWebService(this, URL , "IpsLog");

        // Registered only while resumed, so replies that arrive while paused never reach this
        // screen.
        IntentFilter aIntentFilter = new IntentFilter("IPSWebService");
        LocalBroadcastManager.getInstance(this).registerReceiver(myReceiverObj, aIntentFilter);
        super.onResume();
    }

    @Override
    protected void onPause() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(myReceiverObj);
        MyUtilities.release(mCount1, PD);
        super.onPause();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item){

        // The toolbar's back arrow arrives as android.R.id.home and finishes the screen; other
        // items get the default handling.
        switch(item.getItemId()){
            case android.R.id.home:{
                //選了ActionBar畫面上最上方回到主頁面的按鈕
                finish();

                return true;
            }
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Like the toolbar home button, Back finishes this screen, returning to the one that opened it.
     */
    @Override
    public void onBackPressed()
    {
        finish();
    }

    /******************************************************************************/
    //抓webservice

    private class MyReceiver extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            String Name = intent.getStringExtra("return");
            String APIResult = intent.getStringExtra("data");

            // Only the two names started in onResume are handled; any other name is ignored.
            if(Name.equals("CCTV")){
                try{
                    // Dismissing here also keeps the timer's onFinish from reporting an error,
                    // since it checks isShowing.
                    PD.dismiss(); //動畫消失

                    JSONArray jsonArray = new JSONArray(APIResult);

                    if (jsonArray.length() == 0) //if the result is 0
                    {
                        Toast.makeText(PP5_CCTV.this, "No CCTV Data",Toast.LENGTH_LONG).show();
                    }
                    else
                    {
                        MyArrList = new ArrayList<HashMap<String, String>>();
                        // The grid takes the new list at once: a reply that fails on its first
                        // row leaves an empty grid, not an adapter still counting the old rows.
                        ((GridView) findViewById(R.id.gridView)).setAdapter(new ImageAdapter(PP5_CCTV.this));
                        // getString throws JSONException for a missing key, so one bad row ends
                        // the loop and the catch shows its message; rows read before it stay in
                        // MyArrList.
                        for(int i=0;i<jsonArray.length();i++){
                            JSONObject json_data = jsonArray.getJSONObject(i);
                            HashMap<String, String> map = new HashMap<String, String>();
                            map.put("IPSCodeName", json_data.getString("IPSCodeName"));
                            map.put("CCTVSiteName", json_data.getString("CCTVSiteName"));
                            map.put("CCTVAreaName", json_data.getString("CCTVAreaName"));
                            map.put("DVRName", json_data.getString("DVRName"));
                            map.put("CAMName", json_data.getString("CAMName"));
                            map.put("CH", json_data.getString("CH"));
                            map.put("Url", json_data.getString("Url"));
                            map.put("UrlHd", json_data.getString("UrlHd"));
                            MyArrList.add(map);

                            // A new adapter is set after each row is added, so after the last pass
                            // the grid holds every row.
                            final GridView gridView = (GridView) findViewById(R.id.gridView);
                            gridView.setAdapter(new ImageAdapter(PP5_CCTV.this));
                            registerForContextMenu(gridView);
                        }
                    }
                }catch (JSONException e) {
                    Log.d("err",e.getMessage());
                    Toast.makeText(PP5_CCTV.this, e.getMessage(),Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }else if(Name.equals("IpsLog")){
                // The log reply's data is not read; only its arrival is logged.
                Log.d("IpsLog Record","IpsLog Recorded");
            }
        }

    }
    /******************************************************************************/

    public class ImageAdapter extends BaseAdapter{
        /**
         * Must be an Activity, because getView casts it to reach the layout inflater.
         */
        private Context context;

        public ImageAdapter(Context c){
            context = c;
        }

        public int getCount(){
            return MyArrList.size();
        }

        /**
         * Returns the position, not the row's map; row data is read from MyArrList directly.
         */
        public Object getItem(int position){
            return position;
        }

        public long getItemId(int position){
            return position;
        }

        //call everytime
        public View getView(int position,View convertView, ViewGroup parent)
        {
            ViewHolder holder = null;
            // A cell is inflated only when none can be recycled; its views are cached in a
            // ViewHolder stored as the tag, so reuse skips the lookups.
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

            // Fields are joined with "#": IPSCodeName "PP-5", CH "3" and CAMName "Gate" show as
            // "PP-5#3#Gate".
            holder.VideoTitle.setText( MyArrList.get(position).get("IPSCodeName") + "#" + MyArrList.get(position).get("CH") +  "#" +  MyArrList.get(position).get("CAMName"));




            Log.d("video link:",MyArrList.get(position).get("Url"));

            Uri VideoUrl = Uri.parse(MyArrList.get(position).get("Url"));
            // Every bind points the view at this row's Url and starts it, so a recycled cell
            // switches to the camera it now shows.
            holder.Video.setVideoURI(VideoUrl);

            holder.Video.setBackgroundColor(Color.TRANSPARENT);



            holder.Video.start();

            //click need start a new video player
            final Uri HdVideoUrl = Uri.parse(MyArrList.get(position).get("UrlHd"));
            // A final copy is needed because holder is reassigned above, and the anonymous
            // listener can capture only effectively final locals.
            final ViewHolder finalHolder = holder;
            holder.Video.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Only the finger going down acts, and the flag then ignores touches for
                    // 100 ms. The flag is shared by all cells.
                    if (event.getAction() == MotionEvent.ACTION_DOWN && !bVideoIsBeingTouched) {
                        bVideoIsBeingTouched = true;
                        // A playing cell hands the HD address to any app that handles ACTION_VIEW
                        // for it; a cell that is not playing is resumed in place.
                        if (finalHolder.Video.isPlaying()){
                            Intent intent = new Intent(Intent.ACTION_VIEW, HdVideoUrl);
                            try {
                                startActivity(intent);
                            } catch (ActivityNotFoundException e) {
                                Toast.makeText(PP5_CCTV.this, "No app can open this video", Toast.LENGTH_SHORT).show();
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
                    // Every touch is consumed, even those the check above ignores, so the event
                    // goes no further.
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
