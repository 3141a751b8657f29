/*
 * Shows the I-Town dashboard, fetches the live-room record for this plant and logs the visit.
 * onResume fires two web-service requests, tagged "GetViewZoomLiveRoomMaster" and "IpsLog", then
 * registers a local receiver for "IPSWebService" broadcasts that onPause removes. The receiver
 * tells replies apart by their "return" extra. For the room reply it parses the JSON in "data" and
 * stores the room id and name in the static session fields, or clears them when the server does
 * not answer OK. Up and back both start MainActivity with "position" "0".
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

public class Dashbord_Itown extends AppCompatActivity {

    private Boolean exit = false;
    MyReceiver myReceiverObj;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashbord__itown);

        Toolbar toolbar = (Toolbar)findViewById(R.id.toolbar);
        toolbar.setTitle("I-Town Group ");
        toolbar.setSubtitle("By Network & Telecom");

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // Set after the display-home calls, which put their own up indicator on the toolbar and
        // would otherwise replace this icon.
        toolbar.setNavigationIcon(R.drawable.ic_action_back);


        // The single receiver instance used by both the register call in onResume and the
        // unregister call in onPause.
        myReceiverObj = new MyReceiver();

    }


    @Override
    protected void onResume() {

        String hostWsName = getResources().getString(R.string.hostWSName);
        String agentid = getResources().getString(R.string.agentid);
        String agentcode = getResources().getString(R.string.agentcode);



        //getZoomLiveRoomMaster
        String api = hostWsName + "/ws/api/DCSReport/GetViewZoomLiveRoomMaster/";
        // PlantSearch picks which plant's room is asked for; the receiver stamps the matching room
        // type "I-Town" on success.
        api = api + "?PlantSearch=Itown";
        api = api + "&agentid=" + agentid;
        api = api + "&agentcode=" + agentcode;

        // Both requests go out on every resume, so each return to this screen refreshes the
        // session room fields and logs another visit.
        MyUtilities.StartWebService(Dashbord_Itown.this, api, "GetViewZoomLiveRoomMaster");

        //Record
        api = hostWsName + "/ws/api/IPS/AppLog/";
        api = api + "?AppName=" + getResources().getString(R.string.app_name2);
        api = api + "&PageName=Dashbord_Itown";
        // EmpId and Account pass through Uri.encode here, so a space or '&' in them stays inside
        // the value instead of splitting the query.
        api = api + "&EmpId=" + Uri.encode(session.EmpId);
        api = api + "&Account=" + Uri.encode(session.UserAccount);
        api = api + "&agentid=" + agentid;
        api = api + "&agentcode=" + agentcode;

        MyUtilities.StartWebService(Dashbord_Itown.this, api, "IpsLog");


        IntentFilter intentFilter = new IntentFilter("IPSWebService");
        // Registered only after both requests are started; the same object is removed in onPause.
        LocalBroadcastManager.getInstance(this).registerReceiver(myReceiverObj, intentFilter);



        super.onResume();
    }



    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                // Same target as onBackPressed; the "position" extra is passed as the string "0",
                // not an int.
                Intent i = new Intent(Dashbord_Itown.this, MainActivity.class);
                i.putExtra("position", "0");
                startActivity(i);
                return true;
        }
        return super.onOptionsItemSelected(item);

    }

    @Override
    public void onBackPressed() {

        // super.onBackPressed is not called, so this screen stays in the stack under the new
        // MainActivity.
        Intent i = new Intent(Dashbord_Itown.this, MainActivity.class);
        i.putExtra("position", "0");
        startActivity(i);

    }

    public void clickTawa(View view){

        startActivity(new Intent(Dashbord_Itown.this,Tawa_Overview_Menu.class));

    }

    public void clickHpi(View view){
        startActivity(new Intent(Dashbord_Itown.this,HPI_Overview_Menu.class));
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

            // "return" is compared with the tags passed to StartWebService in onResume, and "data"
            // holds the raw reply text.
            String result = pIntent.getStringExtra("return");
            String resultvalue = pIntent.getStringExtra("data");

            if (result.equals("IpsLog")) {
                Log.d("IpsLog Record", "IpsLog Recorded");
            }

            else if (result.equals("GetViewZoomLiveRoomMaster")) {
               try {
                   Log.d("GetZoomLiveRoomMaster ", pIntent.getStringExtra("data"));
                   // Expected shape, for example
                   // {"ResultTable":[{"Result":"OK"}],"Table0":[{"ROOMID":"7","ROOMNAME":"Main"}]};
                   // ResultTable[0].Result is checked first and Table0[0] is read only when it is
                   // "OK".
                   JSONObject jsonData = new JSONObject(pIntent.getStringExtra("data"));
                   JSONArray jsonArrResult = jsonData.getJSONArray("ResultTable");
                   JSONObject jsonObjResult = jsonArrResult.getJSONObject(0);
                   String result_str = jsonObjResult.getString("Result");

                   // The match is exact and case-sensitive, so "ok" or "OK " take the else branch.
                   if (result_str.equals("OK")){
                       Log.d("ResultTable ", "ok");
                       JSONArray jsonArrData = jsonData.getJSONArray("Table0");
                       JSONObject jsonObjData = jsonArrData.getJSONObject(0);
                       // With the example above, the id becomes "7" and the name "Main"; these
                       // static fields stay set after this screen closes.
                       session.ZoomLiveRoomId = jsonObjData.getString("ROOMID");
                       session.ZoomLiveRoomName = jsonObjData.getString("ROOMNAME");
                       // The room type is fixed by this screen and not read from the reply.
                       session.ZoomLiveRoomType = "I-Town";
                       Log.d("ZoomLiveRoomId ", session.ZoomLiveRoomId);
                       Log.d("ZoomLiveRoomName ", session.ZoomLiveRoomName);
              }
              else {
                     // Only the id and name are cleared; ZoomLiveRoomType keeps whatever an
                     // earlier successful reply set.
                     session.ZoomLiveRoomId = "";
                     session.ZoomLiveRoomName = "";
                     Log.d("Result_str", "Error For Result:"+ pIntent.getStringExtra("data"));
                     // The whole raw reply text is shown to the user as the toast message.
                     Toast.makeText(Dashbord_Itown.this, pIntent.getStringExtra("data"), Toast.LENGTH_LONG).show();
              }


               }catch (Exception e){
                   // Reached on malformed JSON, missing keys or empty arrays. The room id and
                   // name are cleared and the user is told the room could not be loaded.
                   session.ZoomLiveRoomId = "";
                   session.ZoomLiveRoomName = "";
                   Log.d("ReadRdaJSONFeedTask", e.getLocalizedMessage() != null ? e.getLocalizedMessage() : "");
                   Log.d("Result_str", e.getMessage().toString());
                   Toast.makeText(Dashbord_Itown.this, "Unable to load live room", Toast.LENGTH_LONG).show();
               }
            }

        }
    }

}
