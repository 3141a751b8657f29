/*
 * Shows the logistic dashboard with buttons for land and marine screens and logs each visit.
 * onResume starts one web-service request, tagged "IpsLog", then registers a local receiver for
 * "IPSWebService" broadcasts that onPause removes. The receiver also has a branch for a
 * "GetViewZoomLiveRoomMaster" reply: it parses the JSON room record and writes it to the static
 * session fields with room type "MIB", or clears the id and name when the server does not answer
 * OK. Up and back both start MainActivity with "position" "0".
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

public class Dashbord_Logistic extends AppCompatActivity {

    private Boolean exit = false;
    MyReceiver myReceiverObj;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashbord__logistic);
        Toolbar toolbar = (Toolbar)findViewById(R.id.toolbar);
        toolbar.setTitle("Logistic Group ");
        toolbar.setSubtitle("By Network & Telecom");

        setSupportActionBar(toolbar);
        // getSupportActionBar returns the toolbar's bar only after setSupportActionBar, so these
        // calls must stay below it.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // Set after the display-home calls, which install their own up indicator and would
        // otherwise replace this icon.
        toolbar.setNavigationIcon(R.drawable.ic_action_back);

        // One receiver instance, shared by the register call in onResume and the unregister call
        // in onPause.
        myReceiverObj = new MyReceiver();
    }

    @Override
    protected void onResume() {

        // Host, agent id and agent code are read from string resources on every resume.
        String hostWsName = getResources().getString(R.string.hostWSName);
        String agentid = getResources().getString(R.string.agentid);
        String agentcode = getResources().getString(R.string.agentcode);

        String api = hostWsName + "/ws/api/IPS/AppLog/";
        api = api + "?AppName=" + getResources().getString(R.string.app_name2);
        api = api + "&PageName=Dashbord_Logistic";
        // EmpId and Account are encoded, so a space or '&' in them stays inside the value instead
        // of starting a new parameter.
        api = api + "&EmpId=" + Uri.encode(session.EmpId);
        api = api + "&Account=" + Uri.encode(session.UserAccount);
        api = api + "&agentid=" + agentid;
        api = api + "&agentcode=" + agentcode;

        // Sent on every resume, so returning from the land or marine screen logs another visit.
        MyUtilities.StartWebService(Dashbord_Logistic.this, api, "IpsLog");


        IntentFilter intentFilter = new IntentFilter("IPSWebService");
        // Registered after the request is started and before super.onResume.
        LocalBroadcastManager.getInstance(this).registerReceiver(myReceiverObj, intentFilter);

        super.onResume();
    }




    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // android.R.id.home is the up arrow enabled in onCreate; returning true consumes the event
        // and other items go to the default handling.
        switch (item.getItemId()) {
            case android.R.id.home:
                Intent i = new Intent(Dashbord_Logistic.this, MainActivity.class);
                i.putExtra("position", "0");
                startActivity(i);
                return true;
        }
        return super.onOptionsItemSelected(item);

    }

    @Override
    public void onBackPressed() {

        // super.onBackPressed is not called, so this screen is not finished and stays in the stack
        // under the new MainActivity.
        Intent i = new Intent(Dashbord_Logistic.this, MainActivity.class);
        i.putExtra("position", "0");
        startActivity(i);

    }


    public void clickLogisticLand(View view){
        startActivity(new Intent(Dashbord_Logistic.this,logistic_land_home3.class));
    }
    public void clickLogisticMarine(View view){
        startActivity(new Intent(Dashbord_Logistic.this,logistic_marine_home.class));
    }
    public void clickZoomLive(View view){
    }

    @Override
    protected void onPause() {

        LocalBroadcastManager.getInstance(this).unregisterReceiver(myReceiverObj);


        super.onPause();
    }

    private class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent pIntent) {

            // "return" is compared against tag strings, and "data" holds the raw reply text.
            String result = pIntent.getStringExtra("return");
            String resultvalue = pIntent.getStringExtra("data");

            if (result.equals("IpsLog")) {
                Log.d("IpsLog Record", "IpsLog Recorded");
            }
            else if (result.equals("GetViewZoomLiveRoomMaster")) {
                try {
                    Log.d("GetZoomLiveRoomMaster ", pIntent.getStringExtra("data"));
                    // Expected shape, for example
                    // {"ResultTable":[{"Result":"OK"}],"Table0":[{"ROOMID":"3","ROOMNAME":"Dock"}]};
                    // Table0 is read only after ResultTable[0].Result is checked.
                    JSONObject jsonData = new JSONObject(pIntent.getStringExtra("data"));
                    JSONArray jsonArrResult = jsonData.getJSONArray("ResultTable");
                    JSONObject jsonObjResult = jsonArrResult.getJSONObject(0);
                    String result_str = jsonObjResult.getString("Result");

                    // The check is exact and case-sensitive; any other text, "ok" included, goes
                    // to the else branch.
                    if (result_str.equals("OK")){
                        Log.d("ResultTable ", "ok");
                        JSONArray jsonArrData = jsonData.getJSONArray("Table0");
                        JSONObject jsonObjData = jsonArrData.getJSONObject(0);
                        // With the example above the id becomes "3" and the name "Dock"; these are
                        // static fields, so other screens read the same values.
                        session.ZoomLiveRoomId = jsonObjData.getString("ROOMID");
                        session.ZoomLiveRoomName = jsonObjData.getString("ROOMNAME");
                        // The type is fixed here rather than read from the reply.
                        session.ZoomLiveRoomType = "MIB";
                        Log.d("ZoomLiveRoomId ", session.ZoomLiveRoomId);
                        Log.d("ZoomLiveRoomName ", session.ZoomLiveRoomName);
                    }
                    else {
                        // ZoomLiveRoomType is left as it was; only the id and name are cleared.
                        session.ZoomLiveRoomId = "";
                        session.ZoomLiveRoomName = "";
                        Log.d("Result_str", "Error For Result:"+ pIntent.getStringExtra("data"));
                        // The raw reply text itself is the toast message.
                        Toast.makeText(Dashbord_Logistic.this, pIntent.getStringExtra("data"), Toast.LENGTH_LONG).show();
                    }


                }catch (Exception e){
                    // Parse errors and missing keys end here and the user is told the room could
                    // not be loaded. Fields assigned before the failure keep their new values.
                    Log.d("ReadRdaJSONFeedTask", e.getLocalizedMessage() != null ? e.getLocalizedMessage() : "");
                    Log.d("Result_str", e.getMessage().toString());
                    Toast.makeText(Dashbord_Logistic.this, "Unable to load live room", Toast.LENGTH_LONG).show();
                }
            }


        }
    }

}
