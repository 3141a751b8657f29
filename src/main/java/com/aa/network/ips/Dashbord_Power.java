/*
 * Shows the power dashboard. Its button handlers open the related overview screens, and each
 * resume fetches the live room for the power plant and posts a usage log entry. onResume starts
 * both web requests and registers MyReceiver for the "IPSWebService" local broadcast, and onPause
 * unregisters it, so replies are handled only while the screen is in the foreground. MyReceiver
 * tells the two replies apart by their "return" tag and writes the live room id, name and type
 * into the shared session fields. Back and Home both open MainActivity with position "0" instead
 * of finishing.
 */
package com.aa.network.ips;

import activity.MainActivity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONObject;

public class Dashbord_Power extends AppCompatActivity {

    /**
     * Created once in onCreate and reused by every onResume/onPause pair, so the same instance is
     * registered and then unregistered.
     */
    MyReceiver myReceiverObj;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashbord__power);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getResources().getString(R.string.title_activity_dashbord_power));
        toolbar.setSubtitle("By Network & Telecom");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationIcon(R.drawable.ic_action_back);
        myReceiverObj = new MyReceiver();

    }
    public void clickProduction(View v) {
        Intent intent = new Intent(this, Power_Overview2.class);
        startActivity(intent);

    }
    public void clickE85(View v) {

        Intent intent = new Intent(this, Dashbord_E85.class);
        startActivity(intent);

    }
    public void clickAgf(View v) {
        Intent intent = new Intent(this, AGF_Overview.class);
        startActivity(intent);
    }
    public void clickStream (View v) {
        startActivity(new Intent(this,Steam_Overview.class));
    }
    public void clickUtilities(View v) {
        // Only shows a short toast; no screen is opened for this button.
        Toast.makeText (this,"Coming Soon",Toast.LENGTH_SHORT).show();
    }
    public void clickStockFule(View v) {
        Intent intent = new Intent(this, MnMenu.class);
        startActivity(intent);
    }

    public void clickFireAsh(View v) {
        Intent intent = new Intent(this, FireAsh_Overview.class);
        startActivity(intent);
    }
    public void clickSolar(View v) {
        Intent intent = new Intent(this, Solar_Overview.class);
        startActivity(intent);
    }



    @Override
    protected void onResume() {
        // S.1 set variables
        String UrlWS = getResources().getString(R.string.hostWSName) + "/ws/api/DCSReport/GetViewZoomLiveRoomMaster/";
        // The plant filter is fixed to Power, and the agent id and code come from string
        // resources, giving a URL such as
        // ".../GetViewZoomLiveRoomMaster/?PlantSearch=Power&agentid=A&agentcode=B".
        String Params = "?PlantSearch=Power";
        Params += "&agentid=" + getResources().getString(R.string.agentid);
        Params += "&agentcode=" + getResources().getString(R.string.agentcode);
        UrlWS += Params;
        // S.2 Record Application log
        String UrlLog = getResources().getString(R.string.hostWSName) + "/ws/api/IPS/AppLog/";
        String ParamsLog = "?AppName=" + getResources().getString(R.string.app_name2) + "&PageName=Dashbord_Power";
        ParamsLog += "&EmpId=" + session.EmpId;
        // Only the account goes through Uri.encode; the employee id and resource values are
        // appended as they are.
        ParamsLog += "&Account=" + Uri.encode(session.UserAccount);
        ParamsLog += "&agentid=" + getResources().getString(R.string.agentid);
        ParamsLog += "&agentcode=" + getResources().getString(R.string.agentcode);
        UrlLog += ParamsLog;
        // These tags are the values MyReceiver compares with the "return" extra to tell the log
        // reply from the live-room reply.
        MyUtilities.StartWebService(this, UrlLog,"IpsLog");
        MyUtilities.StartWebService(this, UrlWS,"GetViewZoomLiveRoomMaster");
        //End S.2

        //Start S.3 Register local broadcast manager
        IntentFilter intentFilter = new IntentFilter("IPSWebService");
        // Registered on every resume and removed in onPause, so each registration is paired with
        // one removal.
        LocalBroadcastManager.getInstance(this).registerReceiver(
                myReceiverObj , intentFilter);
        //End S.3

        super.onResume();
    }

    /**
     * Home starts MainActivity with position "0" instead of leaving this activity; any other item
     * falls through to the superclass.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                Intent intent= new Intent(this, MainActivity.class);
                intent.putExtra("position","0");
                startActivity(intent);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
    @Override
    public void onBackPressed() {
        // Super is not called, so Back does the same as Home: it starts MainActivity with position
        // "0" and does not finish this screen here.
        Intent intent= new Intent(this, MainActivity.class);
        intent.putExtra("position","0");
        startActivity(intent);
    }

    protected void onPause() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(myReceiverObj);
        super.onPause();
    }
    // Start S.3.1 Create broadcast receiver private class
    private class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String ReturnTag = "";
            String returns = intent.getStringExtra("return");
            String ResultStr = intent.getStringExtra("data");

            // The "return" tag decides which reply this is: a log reply is only logged, and any
            // tag other than the two handled ones is ignored.
            if(returns.equals("IpsLog")) {
                Log.d("IpsLog Record", "IpsLog Recorded");
            } else if (returns.equals("GetViewZoomLiveRoomMaster")) {
                try {
                    Log.d("GetZoomLiveRoomMaster ", ResultStr);
                    JSONObject jsonResponse = new JSONObject(ResultStr);
                    JSONArray ResultArray = jsonResponse.getJSONArray("ResultTable");
                    // Only the first ResultTable row is read, and its "Result" must be exactly
                    // "OK" before Table0 is read at all.
                    JSONObject MyResultObj = ResultArray.getJSONObject(0);
                    String Result_str = MyResultObj.getString("Result");
                    if (Result_str.equals("OK")) {
                        Log.d("ResultTable ", "ok");
                        JSONArray jsonMainNode = jsonResponse.getJSONArray("Table0");
                        // Only the first Table0 row is used; a reply
                        // {"ResultTable":[{"Result":"OK"}],"Table0":[{"ROOMID":"12","ROOMNAME":"Boiler
                        // 1"}]} leaves the session with id "12", name "Boiler 1" and type "Power".
                        JSONObject jsonChildNode = jsonMainNode.getJSONObject(0);
                        session.ZoomLiveRoomId = jsonChildNode.getString("ROOMID");
                        session.ZoomLiveRoomName = jsonChildNode.getString("ROOMNAME");
                        session.ZoomLiveRoomType = "Power";
                        Log.d("ZoomLiveRoomId ", session.ZoomLiveRoomId);
                        Log.d("ZoomLiveRoomName ", session.ZoomLiveRoomName);
                    } else {
                        // Any other result clears the stored room, so a room from an earlier reply
                        // does not stay in the session, and the whole raw reply is shown to the
                        // user.
                        session.ZoomLiveRoomId = "";
                        session.ZoomLiveRoomName = "";
                        Log.d("Result_str", "Error For Result:" + ResultStr);
                        Toast.makeText(Dashbord_Power.this, ResultStr, Toast.LENGTH_LONG).show();

                    }
                } catch (Exception e) {
                    // A malformed reply clears the room id and name and tells the user.
                    session.ZoomLiveRoomId = "";
                    session.ZoomLiveRoomName = "";
                    // Falls back to ReturnTag, which is still the empty string, when the exception
                    // has no localized message.
                    Log.d("ReadRdaJSONFeedTask", e.getLocalizedMessage() != null ? e.getLocalizedMessage() : ReturnTag);
                    Log.d("Result_str", e.getMessage().toString());
                    Toast.makeText(Dashbord_Power.this, "Unable to load live room", Toast.LENGTH_LONG).show();
                }
            }
        }
    }
    // End S.3
    public void clickZoomLive(View v) {

    }
}
