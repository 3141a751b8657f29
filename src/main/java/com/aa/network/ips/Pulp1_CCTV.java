/*
 * Shows a grid of live camera streams for the Pulp-1 site. Each time the screen comes to the
 * front, onResume requests the camera list and an access-log entry through
 * MyUtilities.StartWebService. It also shows a progress dialog guarded by a 15 second timer and
 * registers MyReceiver for "IPSWebService" broadcasts; onPause undoes the registration and
 * releases the timer and dialog. MyReceiver turns the "CCTV" reply's JSON array into MyArrList,
 * which ImageAdapter reads by position to give each cell a title and a playing VideoView. Touching
 * a playing cell hands its HD stream URL to another app, and touching a stopped one resumes it.
 */
package com.aa.network.ips;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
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

public class Pulp1_CCTV extends AppCompatActivity {

    /**
     * Created again on each onResume, then closed by the "CCTV" reply, by the timer after 15 s, or
     * by MyUtilities.release in onPause.
     */
    ProgressDialog PD;
    /**
     * One map per camera, keyed IPSCodeName, CCTVSiteName, CCTVAreaName, DVRName, CAMName, CH, Url
     * and UrlHd. It is rebuilt on every non-empty "CCTV" reply and read directly by ImageAdapter.
     */
    ArrayList<HashMap<String, String>> MyArrList ;
    /**
     * Static, so one value is shared by every instance of this screen; the timer's onFinish only
     * closes the dialog and warns while it is true.
     */
    static boolean active = true;
    /**
     * Created once in onCreate, then registered in each onResume and unregistered in the matching
     * onPause, so it listens only while the screen is in front.
     */
    MyReceiver myReceiverObj;
    /**
     * Replaced by a new timer on each onResume and passed to MyUtilities.release in onPause.
     */
    CountDownTimer mCount1;

    //video on touch
    private boolean bVideoIsBeingTouched = false;
    /**
     * Built during construction on the thread that creates the activity, so the delayed reset of
     * bVideoIsBeingTouched runs on the same thread as the touch listener that sets it.
     */
    private Handler mHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must hold R.id.toolbar and R.id.gridView, both looked up later by id.
        setContentView(R.layout.activity_pulp1__cctv);
        //toolbar
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Pulp1 CCTV");
        setSupportActionBar(toolbar);
        // The up arrow's press arrives in onOptionsItemSelected as android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationIcon(R.drawable.ic_action_back);

        //listen web service call for all class
        myReceiverObj = new MyReceiver();
    }

    @Override
    protected void onResume() {
        String strUrl = "";
        // Fixed request for the Pulp-1 camera list. MyReceiver branches on the "return" extras
        // "CCTV" and "IpsLog", the same strings passed as the third argument to StartWebService
        // here and for the log call below.
        strUrl = "https://wms.example/WS2/api/IPS/getCCTV?CodeName=Pulp-1";

        //Web Service call and show progress dialog
        MyUtilities.StartWebService(Pulp1_CCTV.this, strUrl, "CCTV");
        // The timer started next fires onFinish once after 15000 ms; its 1000 ms ticks do nothing.
        PD = ProgressDialog.show(this, "IPS CCTV", "Connecting server....");
        //CountDownTime
        mCount1 = new CountDownTimer(15000, 1000) {
            public void onTick(long millisUntilFinished) {
            }
            // If the dialog is still showing after 15 s, no CCTV reply has closed it, so it is
            // dismissed with a network error toast.
            public void onFinish() {
                if (active == true){
                    // A reply that arrived in time has already dismissed the dialog, so this
                    // branch is skipped.
                    if(PD != null && PD.isShowing()) {
                        PD.dismiss();
                        Toast.makeText(Pulp1_CCTV.this, "Network Connection Error", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }.start();

        //web service for insert log
        Resources r = getResources();
        String strWSPrefix = r.getString(R.string.hostWSName);
        String strAgentid = r.getString(R.string.agentid);
        String strAgentcode = r.getString(R.string.agentcode);
        strUrl = "";
        // The log URL is built from resource strings and session values, for example
        // PageName=Pulp1_CCTV; only the account is passed through Uri.encode, and the other values
        // are appended as they are.
        strUrl = strWSPrefix + "/ws/api/IPS/AppLog/";
        strUrl = strUrl + "?AppName=" + r.getString(R.string.app_name2);
        strUrl = strUrl + "&PageName=Pulp1_CCTV";
        strUrl = strUrl + "&EmpId=" + session.EmpId;
        strUrl = strUrl + "&Account=" + Uri.encode(session.UserAccount);
        strUrl = strUrl + "&agentid=" + strAgentid;
        strUrl = strUrl + "&agentcode=" + strAgentcode;
        // Its reply only writes a debug line in MyReceiver's "IpsLog" branch.
        MyUtilities.StartWebService(Pulp1_CCTV.this, strUrl, "IpsLog");

        //web service listenar
        IntentFilter intentFilter = new IntentFilter("IPSWebService");
        // Registration here and removal in onPause keep a single registration while the screen is
        // visible.
        LocalBroadcastManager.getInstance(Pulp1_CCTV.this).registerReceiver(myReceiverObj, intentFilter);
        super.onResume();
    }

    @Override
    protected void onPause() {
        // Unregistering first means no reply is handled after the dialog and timer have been
        // released.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(myReceiverObj);
        MyUtilities.release(mCount1, PD);
        super.onPause();
    }

    //toolbar
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id){
            case android.R.id.home:
                // Finishes this screen, returning to the one that opened it.
                finish();
                return true;
        }
        // Any other menu item falls through to the default handling.
        return super.onOptionsItemSelected(item);
    }

    //back button
    @Override
    public void onBackPressed() {
        // Back does the same as the toolbar home button: it finishes this screen.
        finish();
    }

    /**
     * Gets every "IPSWebService" broadcast while the screen is resumed: "return" names the request
     * and "data" holds the reply body as text. Return values other than "CCTV" and "IpsLog" are
     * ignored.
     */
    private class MyReceiver extends BroadcastReceiver
    {
        @Override
        public void onReceive(Context context, Intent intent) {

            String strReturn = intent.getStringExtra("return");
            String strData = intent.getStringExtra("data");

            if (strReturn.equals("CCTV"))
            {
                try
                {
                    // The dialog is closed before parsing, so it goes away even when the data is
                    // not valid JSON.
                    PD.dismiss();
                    // Text that does not parse as a JSON array throws JSONException, and the catch
                    // below shows its message.
                    JSONArray ja = new JSONArray(strData);

                    // An empty array leaves MyArrList and the grid as they were and only shows a
                    // toast.
                    if (ja.length() == 0)
                    {
                        Toast.makeText(Pulp1_CCTV.this, "No CCTV Data", Toast.LENGTH_LONG).show();
                    }
                    else
                    {
                        MyArrList = new ArrayList<HashMap<String, String>>();
                        // An adapter left from an earlier reply reads this new list, so it is told.
                        GridView oldGrid = (GridView) findViewById(R.id.gridView);
                        if (oldGrid.getAdapter() != null) ((BaseAdapter) oldGrid.getAdapter()).notifyDataSetChanged();
                        // Each element must have all eight keys; a missing key makes getString
                        // throw, which ends the loop with the rows already added still in
                        // MyArrList.
                        for (int i = 0; i < ja.length(); i++)
                        {
                            JSONObject jo = ja.getJSONObject(i);
                            HashMap<String,String> map=new HashMap<>();
                            map.put("IPSCodeName",jo.getString("IPSCodeName"));
                            map.put("CCTVSiteName",jo.getString("CCTVSiteName"));
                            map.put("CCTVAreaName",jo.getString("CCTVAreaName"));
                            map.put("DVRName",jo.getString("DVRName"));
                            map.put("CAMName",jo.getString("CAMName"));
                            map.put("CH",jo.getString("CH"));
                            map.put("Url",jo.getString("Url"));
                            map.put("UrlHd",jo.getString("UrlHd"));

                            MyArrList.add(map);

                            // A fresh ImageAdapter is set after each row; the one set on the last
                            // pass stays, and because it reads MyArrList directly it sees every
                            // row.
                            GridView gridView = (GridView) findViewById(R.id.gridView);
                            gridView.setAdapter(new ImageAdapter(Pulp1_CCTV.this));
                            registerForContextMenu(gridView);
                        }
                    }
                }
                catch (JSONException e) {
                    // The parse error's message is both logged and shown to the user.
                    Log.d("err", e.getMessage());
                    Toast.makeText(Pulp1_CCTV.this, e.getMessage(),Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }

            }else if(strReturn.equals("IpsLog")){
                //record log
                Log.d("IpsLog Record","IpsLog Recorded");
            }
        }
    }

    //GridView Adapter
    public class ImageAdapter extends BaseAdapter
    {
        private Context context;

        /**
         * The context must be an Activity, because getView casts it to get a LayoutInflater.
         */
        public ImageAdapter(Context localContext)
        {
            context = localContext;
        }

        @Override
        public int getCount()
        {
            // The count is read from the MyArrList field on each call, so it follows whichever
            // list the field holds at that moment.
            return MyArrList.size();
        }

        @Override
        public Object getItem(int position)
        {
            // Returns the position itself, not the camera map; callers that need a row's data
            // index MyArrList.
            return position;
        }

        @Override
        public long getItemId(int position)
        {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent)
        {
            final ViewHolder holder;
            // A new cell is inflated once and its subviews are stored in the tag; a recycled cell
            // reuses that holder without further lookups.
            if (convertView == null)
            {

                LayoutInflater inflater = ((Activity) context).getLayoutInflater();
                convertView = inflater.inflate(R.layout.grid_item_layout, null);

                holder = new ViewHolder();
                holder.VideoTitle = (TextView) convertView.findViewById(R.id.text1);
                holder.Video = (VideoView) convertView.findViewById(R.id.videoView);

                convertView.setTag(holder);
            }
            else
            {
                holder = (ViewHolder) convertView.getTag();
            }
            // Joins three fields with '#'; for example IPSCodeName "P1", CH "3" and CAMName "Gate"
            // give "P1#3#Gate".
            holder.VideoTitle.setText(MyArrList.get(position).get("IPSCodeName")+ "#"  + MyArrList.get(position).get("CH")+ "#"+MyArrList.get(position).get("CAMName"));

            Log.d("video link:",MyArrList.get(position).get("Url"));
            Uri uri = Uri.parse(MyArrList.get(position).get("Url"));
            // Each bind points the VideoView at this row's Url and starts it, so a recycled cell
            // switches to the stream of the row it now shows.
            holder.Video.setVideoURI(uri);
            holder.Video.setBackgroundColor(Color.TRANSPARENT);
            holder.Video.start();

            // Captured on each bind, and a new listener replaces the old one, so a recycled cell
            // opens the HD URL of its current row.
            final Uri hdUri = Uri.parse(MyArrList.get(position).get("UrlHd"));
            holder.Video.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Only the finger going down acts, and the flag then ignores touches for
                    // 100 ms. The flag is shared by all cells.
                    if (event.getActionMasked() == MotionEvent.ACTION_DOWN && bVideoIsBeingTouched == false) {
                        bVideoIsBeingTouched = true;
                        // A playing video opens the HD stream elsewhere, while a stopped one is
                        // resumed in place.
                        if (holder.Video.isPlaying()) {
                            //open the HD stream in a viewer app
                            Intent dialIntent = new Intent(Intent.ACTION_VIEW, hdUri);
                            try {
                                // Android picks an installed app for the URI; when none can handle
                                // it, ActivityNotFoundException is raised and caught below.
                                startActivity(dialIntent);
                            } catch (ActivityNotFoundException e) {
                                Toast.makeText(Pulp1_CCTV.this, "No app can open this video", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            holder.Video.resume();
                        }

                        //Ask the handler to wait unbounce milliseconds before applying a change to bVideoIsBeingTouched
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                bVideoIsBeingTouched = false;
                            }
                        }, 100);
                    }
                    // Returning true consumes every touch event, so the VideoView's own
                    // onTouchEvent never runs.
                    return true;
                }
            });
            return convertView;
        }

        /**
         * Holds a cell's title and video views, found once when the cell is inflated.
         */
        class ViewHolder
        {
            VideoView Video;
            TextView VideoTitle;
        }
    }
}
