/*
 * Shows live status for two hardboard lines by requesting a report from a web service when created
 * and then every 60 seconds, and painting each line's panel from the reply. A receiver registered
 * for local "IPSWebService" broadcasts branches on the "return" extra, which it compares with the
 * tags passed to MyUtilities.StartWebService. For each line the reply picks Normal, Breakdown,
 * Plan Shutdown or No Signal and sets the panel colour. Breakdown also starts a per-line runnable
 * that flips the panel between red and white. The poll is cancelled on pause, on navigation and on
 * exit, but the blink runnables stop only on a reply that is not Breakdown, or in onDestroy.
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
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AGF_HardBord_Overview extends AppCompatActivity {
    /**
     * Half-period of the breakdown blink in milliseconds: each run shows one colour for 700 ms, so
     * a full red-and-white cycle takes 1.4 s.
     */
    static final  int INTERVAL = 700;
    TextView  ItemDiffHB_LINE1;
    TextView  ItemDiffPerCentHB_LINE1;
    TextView  ItemDiffHB_LINE2;
    TextView  ItemDiffPerCentHB_LINE2;
    TextView ItemValueHB_LINE1;
    TextView ItemValueHB_LINE2;
    LinearLayout LinearLayoutHB_LINE1;
    MyReceiver myReceiverObj;
    LinearLayout LinearLayoutHB_LINE2;
    Handler handler = new Handler();
    Handler mHandlerHB_LINE1 = new Handler();
    boolean whichColorHB_LINE1=true;
    private static View myViewHB_LINE1;
    Handler mHandlerHB_LINE2 = new Handler();
    boolean whichColorHB_LINE2=true;
    private static View myViewHB_LINE2;
    private Boolean exit = false;
    private String LOG_TAG = "E85Overview";
    Handler mHandler = new Handler();
    boolean whichColor=true;
    /**
     * Periodic poll: builds the report URL from the host, agent id and agent code string
     * resources, and starts a request tagged "GetViewAGFRawStatMain". It then reposts itself, so
     * one post keeps the loop going until removeCallbacks is called.
     */
    private final Runnable m_Runnable = new Runnable()
    {
        public void run()
        {

            Calendar c = Calendar.getInstance();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
            String formattedDate = sdf.format(c.getTime());

            SimpleDateFormat sdf_Hour = new SimpleDateFormat("HH");
            String formattedDateHour = sdf_Hour.format(c.getTime());

            SimpleDateFormat sdf_Min = new SimpleDateFormat("mm");
            c.add(Calendar.MINUTE, -3);
            String formattedDateMin = sdf_Min.format(c.getTime());

            String hostWSName = getResources().getString(R.string.hostWSName) ;
            String str_agentid= getResources().getString(R.string.agentid);
            String str_agentcode= getResources().getString(R.string.agentcode);
            String url = hostWSName + "/ws/api/DCSReport/GetViewAGFRawStatMain2/";
            url = url + "?agentid=" + str_agentid;
            url = url + "&agentcode=" + str_agentcode;
            MyUtilities.StartWebService(AGF_HardBord_Overview.this,url,"GetViewAGFRawStatMain");
            // 5*12*1000 = 60000 ms, so the next poll runs one minute later. The receiver's
            // handling of the reply, not this runnable, updates the screen.
            AGF_HardBord_Overview.this.mHandler.postDelayed(AGF_HardBord_Overview.this.m_Runnable, 5*12*1000);
        }
    };
    public void clickHB_LINE1 (View view)
    {
        mHandler.removeCallbacks(m_Runnable);
        Intent i = new Intent(this, AGF_HardBord1_Overview_Menu.class);
        startActivity(i);
    }

    public void clickHB_LINE2 (View view)
    {
        mHandler.removeCallbacks(m_Runnable);
        Intent i = new Intent(this, AGF_HardBord2_Overview_Menu.class);
        startActivity(i);

    }
    private final Runnable m_RunnableHB_LINE2 = new Runnable()
    {
        public void run()
        {
            myViewHB_LINE2 = findViewById(R.id.LinearLayoutHB_LINE2);
            if(whichColorHB_LINE2){
                myViewHB_LINE2.setBackgroundResource(R.drawable.status_red);
                whichColorHB_LINE2=false;
            }else{
                myViewHB_LINE2.setBackgroundResource(R.drawable.status_white);
                whichColorHB_LINE2 = true;
            }

            // ตั้งเวลาให้ฟังก์ชันนี้ทำงานอีกครั้งภายหลัง 0.7 วินาที
            // ถ้าไม่เรียก ก็จะทำงาน Runnable แค่ครั้งเดียว
            AGF_HardBord_Overview.this.mHandlerHB_LINE2.postDelayed(AGF_HardBord_Overview.this.m_RunnableHB_LINE2, INTERVAL);
        }
    };
    private final Runnable m_RunnableHB_LINE1= new Runnable()
    {
        public void run()
        {
            myViewHB_LINE1 = findViewById(R.id.LinearLayoutHB_LINE1);
            if(whichColorHB_LINE1){
                myViewHB_LINE1.setBackgroundResource(R.drawable.status_red);
                whichColorHB_LINE1=false;
            }else{
                myViewHB_LINE1.setBackgroundResource(R.drawable.status_white);
                whichColorHB_LINE1 = true;
            }

            // ตั้งเวลาให้ฟังก์ชันนี้ทำงานอีกครั้งภายหลัง 0.7 วินาที
            // ถ้าไม่เรียก ก็จะทำงาน Runnable แค่ครั้งเดียว
            AGF_HardBord_Overview.this.mHandlerHB_LINE1.postDelayed(AGF_HardBord_Overview.this.m_RunnableHB_LINE1, INTERVAL);

        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agf__hard_bord__overview);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("AGF HardBord Production");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationIcon(R.drawable.ic_action_back);
        // Created here but registered only in onResume, so replies are handled only between
        // onResume and onPause.
        myReceiverObj = new MyReceiver();
        mHandler = new Handler();
        // First scheduled poll, 60 s away. onResume removes and reposts it, so only one poll is
        // ever pending.
        mHandler.postDelayed(m_Runnable, 5*12*1000);
        mHandlerHB_LINE1=new Handler();
        mHandlerHB_LINE2=new Handler();
        Calendar c = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        String formattedDate = sdf.format(c.getTime());

        SimpleDateFormat sdf_Hour = new SimpleDateFormat("HH");
        String formattedDateHour = sdf_Hour.format(c.getTime());

        SimpleDateFormat sdf_Min = new SimpleDateFormat("mm");
        c.add(Calendar.MINUTE, -3);
        String formattedDateMin = sdf_Min.format(c.getTime());

        String hostWSName = getResources().getString(R.string.hostWSName) ;
        String str_agentid= getResources().getString(R.string.agentid);
        String str_agentcode= getResources().getString(R.string.agentcode);
        String url = hostWSName + "/ws/api/DCSReport/GetViewAGFRawStatMain2/";
        url = url + "?agentid=" + str_agentid;
        url = url + "&agentcode=" + str_agentcode;
        // Immediate fetch, so the screen fills without waiting 60 s for the first scheduled poll.
        MyUtilities.StartWebService(AGF_HardBord_Overview.this,url,"GetViewAGFRawStatMain");
    }

    @Override
    protected void onResume() {
        String hostWSName = getResources().getString(R.string.hostWSName) ;
        String str_agentid= getResources().getString(R.string.agentid);
        String str_agentcode= getResources().getString(R.string.agentcode);

        String url = hostWSName + "/ws/api/IPS/AppLog/";
        url = url + "?AppName=" + getResources().getString(R.string.app_name2);
        url = url + "&PageName=AGF_HardBord_Overview";
        // Page-view log request. Only the account is URL-encoded; the other values are appended as
        // they are. The "IpsLog" reply is only logged by the receiver.
        url = url + "&EmpId=" + session.EmpId;
        url = url + "&Account=" + Uri.encode(session.UserAccount);
        url = url + "&agentid=" + str_agentid;
        url = url + "&agentcode=" + str_agentcode;

        MyUtilities.StartWebService(this,url,"IpsLog");
        IntentFilter intentFilter = new IntentFilter("IPSWebService");
        LocalBroadcastManager.getInstance(this).registerReceiver(myReceiverObj, intentFilter);
        // Removing before posting keeps a single pending poll, even though onCreate has already
        // posted one before the first onResume.
        mHandler.removeCallbacks(m_Runnable);
        mHandler.postDelayed(m_Runnable, 5*12*1000);
        super.onResume();
    }

    @Override
    protected void onPause() {
        // While paused, polling stops and the receiver is unregistered. The blink runnables are
        // not removed here, so they keep running.
        mHandler.removeCallbacks(m_Runnable);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(myReceiverObj);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // The blink loops repost themselves endlessly, so they must be removed here; the static
        // panel views are cleared as well.
        mHandlerHB_LINE1.removeCallbacks(m_RunnableHB_LINE1);
        mHandlerHB_LINE2.removeCallbacks(m_RunnableHB_LINE2);
        myViewHB_LINE1 = null;
        myViewHB_LINE2 = null;
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                // Cancels the poll before finishing, as onBackPressed does.
                mHandler.removeCallbacks(m_Runnable);
                finish();
                return true;

        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed()
    {
        mHandler.removeCallbacks(m_Runnable);
        finish();
    } //end onBackPressed method

    /**
     * Handles web-service replies. The report tag updates both line panels, the log tag only
     * writes a debug line, and any other tag is ignored.
     */
    private class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, final Intent intent) {
            String strReturn = intent.getStringExtra("return");
            String strData = intent.getStringExtra("data");
            if (strReturn.equals("GetViewAGFRawStatMain")) {
                try {
                    Log.d(LOG_TAG,strData);
                    JSONObject jsonAllData = new JSONObject(strData);
                    JSONArray jsonResultTable = jsonAllData.getJSONArray("ResultTable");
                    // Only the first ResultTable row is checked. An empty array throws
                    // JSONException, which is caught below and shown as a toast.
                    JSONObject jsonResultTable0 = jsonResultTable.getJSONObject(0);
                    String strResult = jsonResultTable0.getString("Result");
                    if (strResult.equals("OK")) {
                        JSONArray jsonTable0 = jsonAllData.getJSONArray("Table0");
                        // Only row 0 of Table0 is shown. An empty Table0 leaves the screen
                        // unchanged and shows no toast.
                        if (jsonTable0.length() > 0) {
                            JSONObject json;
                            json = jsonTable0.getJSONObject(0);
                            Toast.makeText(AGF_HardBord_Overview.this, "Data Update : " + json.getString("DateCreate"), Toast.LENGTH_SHORT).show();
                            TextView txtUpdate = (TextView)findViewById(R.id.txtUpdate);
                            txtUpdate.setText("Updated:"+json.getString("DateCreate"));
                            String HB_LINE1OPCQuality = json.getString("HB_LINE1OPCQuality");
                            String HB_LINE1PlanShutdown = json.getString("HB_LINE1PlanShutdown");
                            String HB_LINE1_PRESS = json.getString("HB_LINE1_PRESS");
                            String HB_LINE1_SPEED = json.getString("HB_LINE1_SPEED");
                            TextView ItemStatus= (TextView)findViewById(R.id.ItemStatusHB_LINE1);
                            LinearLayoutHB_LINE1 = (LinearLayout) findViewById(R.id.LinearLayoutHB_LINE1);
                            Double line1_Speed=Double.parseDouble(HB_LINE1_SPEED );
                            // Status order: a speed above zero is Normal (green, blink stopped).
                            // Otherwise a plan-shutdown flag of exactly "false" is Breakdown (red
                            // plus blink), and any other flag value is Plan Shutdown (yellow).
                            // Example: speed "0" with flag "false" gives Breakdown.
                            if (!(line1_Speed <= (double) 0)){

                                ItemStatus.setText("Normal");
                                ItemStatus.setVisibility(View.VISIBLE);
                                mHandlerHB_LINE1.removeCallbacks(m_RunnableHB_LINE1);
                                LinearLayoutHB_LINE1.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_green));
                            }
                            else if  (HB_LINE1PlanShutdown.equals("false")){
                                ItemStatus.setText("Breakdown");
                                mHandlerHB_LINE1.removeCallbacks(m_RunnableHB_LINE1);
                                // Removing before posting means repeated Breakdown replies never
                                // stack a second blink loop on the same handler.
                                mHandlerHB_LINE1.postDelayed(m_RunnableHB_LINE1, INTERVAL);

                                //function blink red color
                                LinearLayoutHB_LINE1.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_red));
                            }
                            else{
                                ItemStatus.setText("Plan Shutdown");
                                mHandlerHB_LINE1.removeCallbacks(m_RunnableHB_LINE1);
                                LinearLayoutHB_LINE1.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_yellow));
                            }
                            // Runs after the speed check, so it overrides it: any quality string
                            // other than "192" gives No Signal on white and stops the blink.
                            // Example: speed 0, flag "false", quality "0" ends as No Signal.
                            if(!HB_LINE1OPCQuality.equals("192")){
                                ItemStatus.setText("No Signal");
                                mHandlerHB_LINE1.removeCallbacks(m_RunnableHB_LINE1);
                                LinearLayoutHB_LINE1.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_white));
                            }

                            // Press value is shown with digit grouping and two decimals; for
                            // example, 1234.5 becomes "1,234.50".
                            DecimalFormat formatmyAGB = new DecimalFormat("#,###,##0.00");
                            String MyformattmyAGB = formatmyAGB.format(Float.valueOf(HB_LINE1_PRESS));
                            ItemValueHB_LINE1 = (TextView) findViewById(R.id.ItemValueHB_LINE1);
                            ItemValueHB_LINE1.setText(MyformattmyAGB);


                            //HardBord2
                            String HB_LINE2OPCQuality = json.getString("HB_LINE2OPCQuality");
                            String HB_LINE2PlanShutdown = json.getString("HB_LINE2PlanShutdown");
                            String HB_LINE2_PRESS = json.getString("HB_LINE2_PRESS");
                            String HB_LINE2_SPEED = json.getString("HB_LINE2_SPEED");
                            TextView ItemStatusHB_LINE2= (TextView)findViewById(R.id.ItemStatusHB_LINE2);
                            LinearLayoutHB_LINE2 = (LinearLayout) findViewById(R.id.LinearLayoutHB_LINE2);
                            Double HB_LINE2_SPEED2=Double.parseDouble(HB_LINE2_SPEED );
                            if (!(HB_LINE2_SPEED2 <= (double) 0)){
                                ItemStatusHB_LINE2.setText("Normal");
                                ItemStatusHB_LINE2.setVisibility(View.VISIBLE);
                                mHandlerHB_LINE2.removeCallbacks(m_RunnableHB_LINE2);
                                LinearLayoutHB_LINE2.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_green));
                            }
                            else if  (HB_LINE2PlanShutdown.equals("false")){
                                ItemStatusHB_LINE2.setText("Breakdown");
                                mHandlerHB_LINE2.removeCallbacks(m_RunnableHB_LINE2);
                                mHandlerHB_LINE2.postDelayed(m_RunnableHB_LINE2, INTERVAL);
                                //function blink red color
                                LinearLayoutHB_LINE2.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_red));
                            }
                            else{
                                ItemStatusHB_LINE2.setText("Plan Shutdown");
                                mHandlerHB_LINE2.removeCallbacks(m_RunnableHB_LINE2);
                                LinearLayoutHB_LINE2.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_yellow));
                            }
                            if(!HB_LINE2OPCQuality.equals("192")){
                                ItemStatusHB_LINE2.setText("No Signal");
                                mHandlerHB_LINE2.removeCallbacks(m_RunnableHB_LINE2);
                                LinearLayoutHB_LINE2.setBackgroundDrawable(getResources().getDrawable(R.drawable.status_white));
                            }
                            DecimalFormat HB_LINE2_PRESS2 = new DecimalFormat("#,###,##0.00");
                            String MyformattHB_LINE2_PRESS = HB_LINE2_PRESS2.format(Float.valueOf(HB_LINE2_PRESS));
                            ItemValueHB_LINE2 = (TextView) findViewById(R.id.ItemValueHB_LINE2);
                            ItemValueHB_LINE2.setText(MyformattHB_LINE2_PRESS);

                        }

                    } else {
                        // Any Result other than "OK" is shown as a toast containing the Result
                        // text itself.
                        jsonResultTable = jsonAllData.getJSONArray("ResultTable");
                        jsonResultTable0 = jsonResultTable.getJSONObject(0);
                        Toast.makeText(AGF_HardBord_Overview.this, jsonResultTable0.getString("Result"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    // A missing key or malformed reply ends up here; the message is logged and
                    // shown as a toast. Views updated before the failing key keep their new
                    // values.
                    e.printStackTrace();
                    String err = e.getMessage();
                    Log.d("err", err);
                    Toast.makeText(AGF_HardBord_Overview.this, err, Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            } else if (strReturn.equals("IpsLog")) {
                Log.d("IpsLog Record", "IpsLog Recorded");
            }
        }

    }

}
