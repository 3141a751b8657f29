/*
 * Shows the paper dashboard, fetches the live-room record for the "Paper" plant and logs the
 * visit. onResume fires two web-service requests, tagged "GetViewZoomLiveRoomMaster" and "IpsLog",
 * then registers a local receiver for "IPSWebService" broadcasts that onPause removes. The
 * receiver dispatches on the "return" extra and, for the room reply, parses the JSON in "data"
 * into the static session room fields or clears them. Six click handlers open the production,
 * converting, wood, AGF and stock screens. Up and back both start MainActivity with "position"
 * "0".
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

public class Dashbord_Paper extends AppCompatActivity {

    private Boolean exit = false;
    MyReceiver myReceiverObj;


    @Override
    protected void onCreate(Bundle savedInstanceState){

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashbord__paper);

        // Created before the toolbar setup; onResume runs after onCreate, so the receiver exists
        // before its first registration.
        myReceiverObj = new MyReceiver();

        Toolbar toolbar = (Toolbar)findViewById(R.id.toolbar);
        // Unlike the subtitle, the title comes from a string resource.
        toolbar.setTitle(getResources().getString(R.string.title_activity_dashbord_paper));
        toolbar.setSubtitle("By Network & Telecom");

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // Set after the display-home calls, which put their own up indicator on the toolbar and
        // would otherwise replace this icon.
        toolbar.setNavigationIcon(R.drawable.ic_action_back);


    }

    @Override
    protected void onResume() {

        String hostWsName = getResources().getString(R.string.hostWSName);
        String agentid = getResources().getString(R.string.agentid);
        String agentcode = getResources().getString(R.string.agentcode);


        String api = hostWsName + "/ws/api/DCSReport/GetViewZoomLiveRoomMaster/";
        // PlantSearch picks the plant whose room is returned; the receiver labels a successful
        // result with type "Paper".
        api = api + "?PlantSearch=Paper";
        api = api + "&agentid=" + agentid;
        api = api + "&agentcode=" + agentcode;

        // Both requests run on every resume, so returning from any sub-screen reloads the session
        // room fields.
        MyUtilities.StartWebService(Dashbord_Paper.this, api, "GetViewZoomLiveRoomMaster");


        //Record
        api = hostWsName + "/ws/api/IPS/AppLog/";
        api = api + "?AppName=" + getResources().getString(R.string.app_name2);
        // Only Account is encoded. AppName, EmpId, agentid and agentcode are appended as they are,
        // so they must not contain '&', '=' or spaces.
        api = api + "&PageName=Dashbord_Paper";
        api = api + "&EmpId=" + session.EmpId;
        api = api + "&Account=" + Uri.encode(session.UserAccount);
        api = api + "&agentid=" + agentid;
        api = api + "&agentcode=" + agentcode;

        // One log entry is sent per resume, with PageName identifying this screen.
        MyUtilities.StartWebService(Dashbord_Paper.this, api, "IpsLog");

        IntentFilter intentFilter = new IntentFilter("IPSWebService");
        // Registered after both requests are started and before super.onResume.
        LocalBroadcastManager.getInstance(this).registerReceiver(myReceiverObj, intentFilter);


        super.onResume();
    }


    @Override
    protected void onPause() {

        // Removes the same instance registered in onResume, so replies arriving while paused are
        // not delivered to it.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(myReceiverObj);


        super.onPause();
    }


    public void clickPaperProduction(View view){
        // Each click handler only starts the named screen and passes no extras.
        startActivity(new Intent(Dashbord_Paper.this,Paper_Overview.class));
    }

    public void clickPulpProduction(View view){
        startActivity(new Intent(Dashbord_Paper.this,Pulp_Overview.class));
    }
    public void clickConverting(View view){
        startActivity(new Intent(Dashbord_Paper.this,Yield_Overview_Menu.class));
    }
    public void clickWood(View view){
        startActivity(new Intent(Dashbord_Paper.this,Wood_Overview_Menu.class));
    }
    public void clickAgf(View view){
        startActivity(new Intent(Dashbord_Paper.this,AGF_Overview.class));
    }
    public void clickStock(View view){
        startActivity(new Intent(Dashbord_Paper.this,Stock_Overview_Menu.class));
    }

    public void clickZoomLive(View view){
    }




    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                // android.R.id.home is the up arrow enabled in onCreate; returning true consumes
                // it, and other items go to the default handling.
                Intent i = new Intent(Dashbord_Paper.this, MainActivity.class);
                i.putExtra("position", "0");
                startActivity(i);
                return true;
        }
        return super.onOptionsItemSelected(item);

    }

    @Override
    public void onBackPressed() {

        // super.onBackPressed is not called, so this screen is not finished and stays beneath the
        // new MainActivity.
        Intent i = new Intent(Dashbord_Paper.this, MainActivity.class);
        i.putExtra("position", "0");
        startActivity(i);

    }

    private class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent pIntent) {

            // "return" is compared with the tags passed to StartWebService, and "data" carries the
            // raw reply text.
            String result = pIntent.getStringExtra("return");
            String resultvalue = pIntent.getStringExtra("data");

            if (result.equals("IpsLog")) {
                Log.d("IpsLog Record", "IpsLog Recorded");
            }

            else if (result.equals("GetViewZoomLiveRoomMaster")) {
                try {
                    Log.d("GetZoomLiveRoomMaster ", pIntent.getStringExtra("data"));
                    // Expected shape, for example
                    // {"ResultTable":[{"Result":"OK"}],"Table0":[{"ROOMID":"5","ROOMNAME":"Mill"}]};
                    // ResultTable[0].Result is checked before Table0[0] is read.
                    JSONObject jsonData = new JSONObject(pIntent.getStringExtra("data"));
                    JSONArray jsonArrResult = jsonData.getJSONArray("ResultTable");
                    JSONObject jsonObjResult = jsonArrResult.getJSONObject(0);
                    String result_str = jsonObjResult.getString("Result");

                    // Exact, case-sensitive match; "ok" or an empty string take the else branch.
                    if (result_str.equals("OK")){
                        Log.d("ResultTable ", "ok");
                        JSONArray jsonArrData = jsonData.getJSONArray("Table0");
                        JSONObject jsonObjData = jsonArrData.getJSONObject(0);
                        // With the example above the id becomes "5" and the name "Mill"; being
                        // static, these values outlive this screen.
                        session.ZoomLiveRoomId = jsonObjData.getString("ROOMID");
                        session.ZoomLiveRoomName = jsonObjData.getString("ROOMNAME");
                        // The type is set by this screen, not taken from the reply.
                        session.ZoomLiveRoomType = "Paper";
                        Log.d("ZoomLiveRoomId ", session.ZoomLiveRoomId);
                        Log.d("ZoomLiveRoomName ", session.ZoomLiveRoomName);
                    }
                    else {
                        // Only the id and name are cleared; ZoomLiveRoomType keeps its earlier
                        // value.
                        session.ZoomLiveRoomId = "";
                        session.ZoomLiveRoomName = "";
                        Log.d("Result_str", "Error For Result:"+ pIntent.getStringExtra("data"));
                        // The user sees the whole raw reply text as the toast message.
                        Toast.makeText(Dashbord_Paper.this, pIntent.getStringExtra("data"), Toast.LENGTH_LONG).show();
                    }


                }catch (Exception e){
                    // Malformed JSON or missing keys end here. The room id and name are cleared
                    // and the user is told the room could not be loaded.
                    session.ZoomLiveRoomId = "";
                    session.ZoomLiveRoomName = "";
                    Log.d("ReadRdaJSONFeedTask", e.getLocalizedMessage() != null ? e.getLocalizedMessage() : "");
                    Log.d("Result_str", e.getMessage().toString());
                    Toast.makeText(Dashbord_Paper.this, "Unable to load live room", Toast.LENGTH_LONG).show();
                }
            }

        }
    }


}
